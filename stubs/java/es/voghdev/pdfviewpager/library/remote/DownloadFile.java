package es.voghdev.pdfviewpager.library.remote;

/** Stand-in: the pdfviewpager library's download callback (not served). */
public interface DownloadFile {
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
