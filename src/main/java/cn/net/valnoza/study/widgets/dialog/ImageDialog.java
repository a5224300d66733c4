/*
 * Shows a vertical stack of images, each loaded from a URL and bound to its own command, which
 * runs on tap before the dialog closes. setDes supplies the image array and a width percentage,
 * and setCanceleButton chooses whether the close icon shows. initView reads both when onCreate
 * first runs, so they must be set before the first show. Unlike the hint dialogs, this one does
 * not turn off cancelable, so Back still dismisses it.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class ImageDialog extends Dialog {
    private Activity context;
    private JSONArray imageArray;
    ImageView iv_close;
    LinearLayout ll_image;
    private boolean cancle;
    /**
     * Percentage of screen width used for the image column, where 0 means 80%.
     */
    private int width = 0;

    public ImageDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public ImageDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题
        Window window = this.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));//这句设置背景透明，才能看到4个脚。
        window.setGravity(Gravity.CENTER);//这句设置居中
        window.setWindowAnimations(R.style.setting_anim);//动画
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_image);
        initView();
    }

    /**
     * Each array entry is expected to hold a "url" string and a "cmd" object. A missing "width"
     * reads as 0.
     */
    public void setDes(JSONObject js) {
        imageArray = js.getJSONArray("images");
        width = js.getIntValue("width");
    }

    public void setCanceleButton(boolean cancle) {
        this.cancle = cancle;
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Clears any children from the layout so that only the views built from imageArray appear.
        ll_image.removeAllViews();
        int imageWidth;
        // A width of 0 gives 80% of the screen width, computed as screen width / 10 * 8 with
        // integer truncation.
        if (width==0){
            imageWidth=ScreenUtils.getScreenWidth()/10*8;
        }else{
            // A 720px screen with width 75 gives 720*75/100 = 540.
            imageWidth=ScreenUtils.getScreenWidth()*width/100;
        }
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_image.setLayoutParams(params);
        for (int i = 0; i < imageArray.size(); i++) {
            ImageView imageView = new ImageView(context);
            // MATCH_PARENT makes every image as wide as the column set above, and its height
            // follows the loaded image.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params1);
            // Glide.with on the activity ties each load to this activity's lifecycle.
            Glide.with(context)
                    .load(imageArray.getJSONObject(i).getString("url"))
                    .into(imageView);
            // Each listener holds its own entry's cmd object, so tapping the third image runs the
            // third entry's command.
            imageView.setOnClickListener(new ImageItemOnClick(imageArray.getJSONObject(i).getJSONObject("cmd")));
            ll_image.addView(imageView);
        }
        if (cancle) {
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
    }

    private class ImageItemOnClick implements View.OnClickListener {
        private JSONObject cmd;

        public ImageItemOnClick(JSONObject cmd) {
            this.cmd = cmd;
        }

        @Override
        public void onClick(View view) {
            String cmdType = JsonUtil.getJsonData(cmd, "cmdType");
            String param = JsonUtil.getJsonData(cmd, "param");
            // Runs the command before dismissing. cmdType and param come from that entry's cmd
            // object.
            Pdu.cmd.run(context, cmdType, param);
            dismiss();
        }
    }
}
