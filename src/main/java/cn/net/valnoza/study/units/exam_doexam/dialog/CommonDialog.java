/*
 * Shows a confirmation dialog with a title, a description and one or two buttons, and tells an
 * OnCloseListener which button was pressed. The chained setters only store strings; initView
 * copies them into the views when onCreate runs, so call the setters before the dialog is first
 * shown. Back presses and outside touches cannot cancel the dialog, so it closes itself only when
 * a button is pressed.
 */
package cn.net.valnoza.study.units.exam_doexam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;

public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView cancelTxt, submitTxt;
    /**
     * Only the value 1 has an effect: it turns a non-empty description red.
     */
    private int timeColor;
    private String title, desc, positiveName,negativeName;
    private OnCloseListener listener;
    private TextView tv_desc;
    private TextView tv_title;

    /**
     * Leaves the listener null and timeColor 0, so a click only dismisses the dialog and the
     * description keeps its layout colour.
     */
    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId, int timeColor,OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.timeColor = timeColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);

        initView();
    }

    private void initView() {

        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_title = (TextView) findViewById(R.id.tv_title);
        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        // With no negative label the cancel button is removed from the layout, which leaves a
        // single submit button.
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setVisibility(View.VISIBLE);
            cancelTxt.setText(negativeName);
        }else {
            cancelTxt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            tv_desc.setText(desc);
            if(timeColor == 1){
                tv_desc.setTextColor(Style.red1);
            }
        }
        setCancelable(false);
    }


    /**
     * Stores the title only; a String argument picks this overload rather than Dialog's setTitle
     * for the window title.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public CommonDialog setPositiveButton(String title) {
        positiveName = title;
        return this;
    }
    public CommonDialog setNegativeButton(String text){
        negativeName = text;
        return this;
    }

    /**
     * The listener is told before dismiss runs; confirm is true for submit and false for cancel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;

            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                dismiss();
                break;
        }
    }


    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
