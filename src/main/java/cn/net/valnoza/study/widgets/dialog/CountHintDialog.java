/*
 * Shows a hint with a count in tv_max and three exits: a close icon that only dismisses, a left
 * button, and a right button. The left button's label and callback depend on whether the count
 * string is "0", while the right button always calls onBuyIdentity. Each button dismisses the
 * dialog before notifying the listener, so a non-null listener is expected.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;

public class CountHintDialog extends Dialog {
    private TextView tvMax, tvLeft, tvRight;
    private ImageView imgClose;
    private Activity context;
    String number;
    private OnCloseListener listener;

    public CountHintDialog(Activity context, String number, OnCloseListener listener) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.listener = listener;
        this.number = number;
        // requestWindowFeature must run before any content is set, which is why the window is
        // configured here rather than in onCreate.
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
        setContentView(R.layout.dialog_count_hintl);
        initView();
    }

    private void initView() {
        tvMax = (TextView) findViewById(R.id.tv_max);
        tvMax.setText(number);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        imgClose = (ImageView) findViewById(R.id.iv_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Compares against the string "0". Number "0" gives the label 单次购买 (single purchase) and
        // the onBuyCount callback, while "3" or null gives 继续查看 (continue viewing) and onWatch.
        if ("0".equals(number)){
            tvLeft.setText("单次购买");
        }else{
            tvLeft.setText("继续查看");
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Re-checks the same condition used for the label, so the callback matches the
                // text shown.
                if ("0".equals(number)) {
                    listener.onBuyCount();
                } else {
                    listener.onWatch();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onBuyIdentity();
            }
        });
        // Combined with setCanceledOnTouchOutside(false) in the constructor, neither Back nor a
        // tap outside closes the dialog. That leaves the icon and the two buttons as the on-screen
        // exits.
        setCancelable(false);
    }

    public interface OnCloseListener {
        void onBuyCount();

        void onBuyIdentity();

        void onWatch();
    }
}
