package cn.net.valnoza.study.pdu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.widgets.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * A question with the buttons that the server's data gives ([{"text", "method"}, ...]: the first
 * the cancel side, the second the confirm side). A button's method, when it names one, is the
 * page's public method(Activity) that the button calls.
 */
public class Confirm {

    public static void open(final Activity activity, String title, String message, String btnsJson) {
        final JSONArray btns = TextUtils.isEmpty(btnsJson) ? new JSONArray() : JSON.parseArray(btnsJson);
        ConfirmDialog dialog = new ConfirmDialog(activity, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                int index = confirm ? 1 : 0;
                String method = index < btns.size() ? btns.getJSONObject(index).getString("method") : null;
                if (!TextUtils.isEmpty(method)) {
                    try {
                        activity.getClass().getMethod(method, Activity.class).invoke(activity, activity);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
        dialog.setTitle(title).setDesc(message);
        if (btns.size() > 0) {
            dialog.setNegativeButton(btns.getJSONObject(0).getString("text"));
        }
        if (btns.size() > 1) {
            dialog.setPositiveButton(btns.getJSONObject(1).getString("text"));
        }
        dialog.show();
    }
}
