/*
 * Counts pages by regex over at most 64 KiB from one read, unlike Android, which parses the whole
 * PDF.
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in: the device's PDF renderer (android.graphics.pdf.PdfRenderer, native code Robolectric
 * lacks). It counts the file's page objects; its pages (shadowed by {@link Page}) draw nothing.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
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

        /**
         * Draws nothing, unlike Android, which renders the page into the bitmap.
         */
        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
