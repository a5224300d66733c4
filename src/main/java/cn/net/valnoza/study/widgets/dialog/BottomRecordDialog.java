/*
 * Bottom dialog for recording, with a start button, a stop button and an elapsed-time display. The
 * caller starts recording from onStart, switches the views with showRecordTime and feeds elapsed
 * seconds to setLength. Stop closes the dialog, whose dismiss resets the views, and then calls
 * onStop. The view fields are set in onCreate, so setLength, showRecordTime and reset need the
 * dialog to have been shown once.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.valnoza.study.R;

public class BottomRecordDialog extends Dialog{

    private Activity context;
    MyClick click;

    TextView tv_time;
    TextView tv_hint;
    LinearLayout ll_time;

    public BottomRecordDialog(Activity context, MyClick click) {

        super(context, R.style.bottom_dialog);
        this.context = context;
        this.click = click;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(0xffffff));

        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.setting_anim);

    }

    /**
     * Every dismissal after the first show returns the views to the idle state, so the next show
     * starts from "00:00".
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (tv_time != null)
            reset();
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_bottom_record);
        initView();

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Formats seconds as mm:ss: 42 gives "00:42"; 75 gives min 1 and s 15, so "01:15".
     */
    public void setLength(int length){
        String l;
        if(length<60){
           l = "00:" + formatTime(length);
        }else{
            int min = length/60;
            int s = length % 60;
            l =  formatTime(min) + ":" + formatTime(s);
        }
        tv_time.setText(l);
    }

    /**
     * Hides the hint and the start button and shows the timer and the stop button; reset does the
     * reverse.
     */
    public void showRecordTime(){
        ll_time.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.GONE);
        findViewById(R.id.img_record_start).setVisibility(View.GONE);
        findViewById(R.id.img_record_stop).setVisibility(View.VISIBLE);
    }

    public void reset(){
        tv_time.setText("00:00");
        ll_time.setVisibility(View.GONE);
        tv_hint.setVisibility(View.VISIBLE);
        findViewById(R.id.img_record_start).setVisibility(View.VISIBLE);
        findViewById(R.id.img_record_stop).setVisibility(View.GONE);
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", 12 gives "12".
     */
    private String formatTime(int value){
        if(value>=10){
            return value + "";
        }
        else{
            return "0"+value;
        }
    }

    private void initView(){
        ll_time = (LinearLayout)findViewById(R.id.ll_time);
        tv_hint = (TextView)findViewById(R.id.tv_hint);
        tv_time = (TextView)findViewById(R.id.tv_time);
        findViewById(R.id.img_record_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; switching to the recording state is left to the caller
                // through showRecordTime.
                click.onStart();
            }
        });

        findViewById(R.id.img_record_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss also resets the views, so they are idle before onStop runs.
                dismiss();
                click.onStop();
            }
        });
    }


    public interface  MyClick{
        void onStart();
        void onStop();
    }

}
