/*
 * Builds a two-button confirmation dialog. Chained setters store the title, description, button
 * labels and button colors, and initView applies them once to the views when onCreate first runs.
 * An empty label hides its button, and the divider shows only when both buttons show. Either
 * button reports its choice to the OnCloseListener as a boolean and then dismisses the dialog.
 * Every setter must therefore be called before the dialog is first shown.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.valnoza.study.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView submitTxt, cancelTxt;
    private TextView tv_title,tv_desc;
    private View line;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private String title;
    private String desc;
    private String posColor;
    private String negColor;

    /**
     * Leaves listener null, and onClick checks for that, so a button tap then only dismisses the
     * dialog.
     */
    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_confirm);
        initView();
    }

    private void initView() {
        submitTxt = (TextView) this.findViewById(R.id.submit);
        cancelTxt = (TextView) this.findViewById(R.id.cancel);
        tv_desc = (TextView) this.findViewById(R.id.tv_desc);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        line = this.findViewById(R.id.line);
        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        if (TextUtils.isEmpty(positiveName)) {
            submitTxt.setVisibility(View.GONE);
        } else {
            submitTxt.setVisibility(View.VISIBLE);
            submitTxt.setText(positiveName);
        }

        if (TextUtils.isEmpty(negativeName)) {
            cancelTxt.setVisibility(View.GONE);
        } else {
            cancelTxt.setVisibility(View.VISIBLE);
            cancelTxt.setText(negativeName);
        }

        // The divider separates the two buttons, so it is needed only when both show: a positive
        // label alone, such as "OK", leaves the line GONE.
        if (!TextUtils.isEmpty(positiveName) && !TextUtils.isEmpty(negativeName)) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // for a string it cannot parse. posColor is applied whenever it is set, but negColor only
        // when the cancel button is shown.
        if (!TextUtils.isEmpty(posColor)) {
            submitTxt.setTextColor(Color.parseColor(posColor));
        }
        if (!TextUtils.isEmpty(negColor)&&!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setTextColor(Color.parseColor(negColor));
        }
        // An empty title or desc keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(desc)){
            tv_desc.setText(desc);
        }

        // Turns off dismissal by the Back key, so the dialog closes through its buttons or through
        // a dismiss() call from code.
        setCancelable(false);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter. It only stores the text for initView and
     * returns this so calls can chain.
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public ConfirmDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public ConfirmDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public ConfirmDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public ConfirmDialog setPosColor(String posColor){
        this.posColor=posColor;
        return this;
    }

    public ConfirmDialog setNegColor(String negColor){
        this.negColor=negColor;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.cancel:
                if (listener != null) {
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    // confirm is false here and true for the submit button.
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                this.dismiss();
                break;
        }
    }

    /**
     * Receives the dialog and whether the positive button was pressed.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
