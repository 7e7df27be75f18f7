package es.voghdev.pdfviewpager.library.util;

/** Stand-in: the pdfviewpager library's file helper (not served). */
public class FileUtil {
    /** The last path segment of a URL, without query or fragment. */
    public static String extractFileNameFromURL(String url) {
        String path = url.replaceAll("[?#].*$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
