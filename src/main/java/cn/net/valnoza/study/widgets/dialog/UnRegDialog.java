/*
 * Asks the user to confirm permanent account deletion, with fixed warning text and two buttons.
 * Only the confirm button reaches the listener, and it always passes confirm as true. The
 * keep-account button just dismisses the dialog. Outside taps and Back are both disabled, so the
 * buttons are the on-screen exits.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.valnoza.study.R;

public class UnRegDialog extends Dialog {
    private TextView submitTxt, cancelTxt;
    private TextView tvTitle;
    private OnCloseListener listener;

    /**
     * Skips the listener and window setup that the other constructor performs.
     */
    public UnRegDialog(Activity context) {
        super(context);
    }

    public UnRegDialog(Activity context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));//这句设置背景透明，才能看到4个脚。
        window.setGravity(Gravity.CENTER);//这句设置居中
        window.setWindowAnimations(R.style.setting_anim);//动画
        setCanceledOnTouchOutside(false);//这句设置点击外部是否让dialog消失，参数是boolean类型
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_un_reg);
        initView();
    }

    private void initView() {
        submitTxt = (TextView) this.findViewById(R.id.submit);
        cancelTxt = (TextView) this.findViewById(R.id.cancel);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        // Fixes the colors and texts here, overriding whatever the layout sets.
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
        submitTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
        cancelTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.gary_2));
        // The warning says that permanent deletion removes all platform records and that user data
        // cannot be recovered. The buttons read 确定注销 (confirm deletion) and 暂不注销 (not now).
        tvTitle.setText("账号一旦永久注销，将删除平台所有记录，在平台上的所有用户数据将无法找回。");
        submitTxt.setText("确定注销");
        cancelTxt.setText("暂不注销");
        // Cancel never notifies the listener, so callers get no callback for it.
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then passes this dialog and true to the listener.
                dismiss();
                listener.onClick(UnRegDialog.this, true);
            }
        });
        setCancelable(false);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
