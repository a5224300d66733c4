package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Stand-in for PdfViewPager's remote pager: it downloads the PDF at url into the cache folder under
 * the file name of the url, reporting progress, success or failure to the listener on the main
 * thread, never before the constructor has returned. The app then gives it a PDFPagerAdapter.
 */
public class RemotePDFViewPager extends PDFViewPager {
    public RemotePDFViewPager(Context context, final String url, final DownloadFile.Listener listener) {
        super(context);
        Handler main = new Handler(Looper.getMainLooper());
        File dest = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        final String path = dest.getAbsolutePath();
        try {
            URLConnection connection = new java.net.URL(url).openConnection();
            final int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = done;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressUpdate(progress, total);
                        }
                    });
                }
            }
        } catch (final Exception e) {
            dest.delete();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(e);
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(url, path);
            }
        });
    }
}
