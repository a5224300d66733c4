/*
 * Dialog offering a choice between picture and video. The constructor fixes the theme and stores
 * the MyClick callback; onCreate inflates the layout, and show attaches the button handlers.
 * Picture reports 1, video reports 2, and cancel only closes.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import cn.net.valnoza.study.R;

public class BottomChooseDialog extends Dialog{

    private Activity context;
    MyClick click;

    public BottomChooseDialog(Activity context, MyClick click) {

        super(context, R.style.bottom_dialog);
        this.context = context;
        this.click = click;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(0xffffff));

        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(R.style.setting_anim);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_bottom_choose_pic);

    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the layout exists before initView looks
        // up its views; the handlers are set again on each show.
        super.show();
        initView();
    }

    private void initView(){

        findViewById(R.id.tv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before the callback, which receives 1 for picture and 2 for video; click
                // comes from the constructor and is not checked for null.
                dismiss();
                click.onChoose(1);
            }
        });

        findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                click.onChoose(2);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public interface  MyClick{
        void onChoose(int type);
    }

}
