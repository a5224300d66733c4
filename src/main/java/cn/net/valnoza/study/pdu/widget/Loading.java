/*
 * Shows and hides one LoadingDialog for a page, always on the main thread. start and finish set
 * the volatile show flag at once and then post the dialog work. The flag is read only when the
 * post runs, so a finish that comes first cancels a pending start.
 */
package cn.net.valnoza.study.pdu.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.net.valnoza.study.widgets.dialog.LoadingDialog;

/**
 * A page's loading indicator. It may be started and finished from any thread, finished when it
 * never started, and outlives its page without harm.
 */
public class Loading {
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LoadingDialog dialog;
    /**
     * The wanted state rather than whether the dialog is up; isShow reports this flag.
     */
    private volatile boolean show;

    public Loading(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        show = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                // A finishing page gets no dialog, and the dialog is made once and then reused.
                if (show && !activity.isFinishing()) {
                    if (dialog == null) {
                        dialog = new LoadingDialog(activity);
                    }
                    dialog.show();
                }
            }
        });
    }

    public void finish() {
        show = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public boolean isShow() {
        return show;
    }
}
