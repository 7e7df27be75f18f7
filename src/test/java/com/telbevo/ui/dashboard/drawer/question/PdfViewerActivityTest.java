package com.telbevo.ui.dashboard.drawer.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.MvpApp;
import com.telbevo.ui.dashboard.drawer.StandIn;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;

/** Q4: a remote PDF fetched and shown one page a pager page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class, shadows = {PdfViewerActivityTest.Renderer.class, PdfViewerActivityTest.Page.class})
public class PdfViewerActivityTest {

    static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R 5 0 R]/Count 3>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\n4 0 obj<</Type/Page/Parent 2 0 R>>endobj\n5 0 obj<</Type/Page/Parent 2 0 R>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";

    /** The framework renderer is native code, which Robolectric lacks: this one counts the file's page objects. */
    @Implements(PdfRenderer.class)
    public static class Renderer {
        int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            byte[] bytes = new byte[1 << 16];
            int n = new FileInputStream(input.getFileDescriptor()).read(bytes);
            Matcher m = Pattern.compile("/Type\\s*/Page[^s]").matcher(new String(bytes, 0, Math.max(n, 0), StandardCharsets.ISO_8859_1));
            while (m.find()) pages++;
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            return ReflectionHelpers.newInstance(PdfRenderer.Page.class);
        }

        @Implementation
        protected void close() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class Page {
        @Implementation
        protected int getWidth() {
            return 60;
        }

        @Implementation
        protected int getHeight() {
            return 80;
        }

        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    public void remotePdfIsShownPageByPage() throws Exception {
        StubServer files = new StubServer();
        files.route("GET", "/files/atlas.pdf", r -> StubServer.bytes("application/pdf", PDF.getBytes(StandardCharsets.ISO_8859_1)));
        String url = files.start() + "/files/atlas.pdf";
        try {
            PdfViewerActivity a = Robolectric.buildActivity(PdfViewerActivity.class,
                    PdfViewerActivity.createIntent(ApplicationProvider.getApplicationContext(), url)).setup().get();
            StandIn.await(() -> a.pdfAdapter != null);
            assertEquals(3, a.pdfAdapter.getCount());
            assertSame(a.pdfViewPager, a.pdfContent.getChildAt(0));
        } finally {
            files.stop();
        }
    }
}
