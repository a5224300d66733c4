package es.voghdev.pdfviewpager.library.util;

/**
 * Stand-in for PdfViewPager's file helper.
 */
public class FileUtil {
    /** The last path segment of the url, without query: the name its download is saved under. */
    public static String extractFileNameFromURL(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
