/*
 * Modal prompt asking the user to bind a mobile number, with a bind button and a guest-login
 * button. The three-argument constructor sets up a title-less, centred window; onCreate inflates
 * the layout, and initView fills in colours, texts and click handlers. Each button closes the
 * dialog and then reports the choice through OnCloseListener.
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

public class BindMobileDialog extends Dialog{

    private OnCloseListener listener;
    private TextView submitTxt, cancelTxt, tvTitle;

    public BindMobileDialog(Activity context) {

        super(context);

    }

    /**
     * Only this constructor sets the listener and configures the window; without a listener the
     * buttons only close the dialog.
     */
    public BindMobileDialog(Activity context, int theme, OnCloseListener closeListener) {

        super(context, theme);

        this.listener = closeListener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();

        // 0xffffff has alpha zero, so the window background is fully transparent and only the
        // layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));

        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(R.style.setting_anim);

        // Together with setCancelable(false) in initView, neither an outside tap nor the back key
        // closes the dialog, so the user must pick one of the two buttons.
        setCanceledOnTouchOutside(false);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_un_reg);
        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.gray1));
        submitTxt.setTextColor(ContextCompat.getColor(getContext(),R.color.gray1));
        cancelTxt.setTextColor(ContextCompat.getColor(getContext(),R.color.gary_2));
        tvTitle.setText("绑定手机号可以方便您下次快速登录，是否去绑定？");
        submitTxt.setText("立即绑定");
        cancelTxt.setText("游客登录");
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already closing when the listener runs; false
                // marks the guest path.
                dismiss();
                if (listener != null)
                    listener.onClick(false);
            }
        });
        submitTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                dismiss();

                if (listener != null)
                    listener.onClick(true);

            }

        });

        setCancelable(false);
    }



    /**
     * isBind is true for the bind button and false for the guest-login button.
     */
    public interface OnCloseListener{
        void onClick(boolean isBind);
    }

}
