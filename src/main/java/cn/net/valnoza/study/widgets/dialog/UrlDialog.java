package cn.net.valnoza.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.net.valnoza.study.R;

/**
 * The privacy dialog: the agreement's text with a confirm and an exit button. Only confirming
 * reaches the listener; exiting closes the page that shows it.
 */
public class UrlDialog extends ConfirmDialog {

    public UrlDialog(final Context context, int themeResId, final OnCloseListener listener) {
        super(context, themeResId, new OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    listener.onClick(dialog, true);
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        setDesc(context.getString(R.string.privacy_text));
    }
}
