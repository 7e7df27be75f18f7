/*
 * Checks that the PDF viewer downloads a document from a URL, counts its pages and shows them in a
 * pager placed in its content area. A local StubServer serves the bytes over HTTP. The shadow
 * classes named in the Config replace the platform PDF renderer under Robolectric.
 */
package com.telbevo.ui.dashboard.drawer.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;

import com.telbevo.AppTestSupport;
import com.telbevo.MvpApp;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.ShadowPdfRenderer;
import stubs.StubServer;

/** Q4: a remote PDF fetched and shown one page a pager page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MvpApp.class, shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.Page.class})
public class PdfViewerActivityTest {

    // A minimal document whose page tree lists three page objects, matching the page count
    // asserted below.
    static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R 5 0 R]/Count 3>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\n4 0 obj<</Type/Page/Parent 2 0 R>>endobj\n5 0 obj<</Type/Page/Parent 2 0 R>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";

    @Test
    public void remotePdfIsShownPageByPage() throws Exception {
        StubServer files = new StubServer();
        // ISO_8859_1 maps each character of the string to exactly one byte, so the served body
        // holds the bytes as written.
        files.route("GET", "/files/atlas.pdf", r -> StubServer.bytes("application/pdf", PDF.getBytes(StandardCharsets.ISO_8859_1)));
        String url = files.start() + "/files/atlas.pdf";
        // The server is stopped in finally, so its port is released even when an assertion fails.
        try {
            PdfViewerActivity a = Robolectric.buildActivity(PdfViewerActivity.class,
                    PdfViewerActivity.createIntent(ApplicationProvider.getApplicationContext(), url)).setup().get();
            AppTestSupport.await(() -> a.pdfAdapter != null);
            assertEquals(3, a.pdfAdapter.getCount());
            // Once the document is shown, the pager is the first child of the content container.
            assertSame(a.pdfViewPager, a.pdfContent.getChildAt(0));
        } finally {
            files.stop();
        }
    }
}
