package es.voghdev.pdfviewpager.library.remote;

/**
 * Stand-in for PdfViewPager's download: what a RemotePDFViewPager tells of its download.
 */
public interface DownloadFile {
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
