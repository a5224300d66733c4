/*
 * Shows a coupon list under a top image, inside a rounded white border whose width is a percentage
 * of the screen. setDes copies the width, the top image URL and the coupon array out of a JSON
 * object, and setCanceleButton chooses whether the close icon shows. initView reads both results
 * when onCreate first runs, so both setters must be called before the first show. setDes is
 * required because initView calls size() on the coupon array. Tapping any coupon opens the
 * coupon_my unit and dismisses the dialog.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.ui.adapter.CouponAdapter;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.EasyShapeUtils;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.ScreenUtils;
import cn.net.valnoza.study.widgets.RoundedImageView;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class GetCouponDialog extends Dialog {
    private Activity context;
    private JSONArray dataArray;
    ImageView iv_close;
    RecyclerView rv;
    RoundedImageView iv_image;
    LinearLayout ll_border;

    /**
     * Set by setCanceleButton. Its default, false, hides the close icon.
     */
    private boolean cancle;
    /**
     * Percentage of screen width used for the border, where 0 means 80%.
     */
    private int width = 0;
    private String bgColor;
    private String topImage;

    public GetCouponDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor sets up the window.
     */
    public GetCouponDialog(Activity context, int themeResId) {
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
        setContentView(R.layout.dialog_get_coupon);
        initView();
    }

    /**
     * getIntValue yields 0 when "width" is missing, which selects the 80% default in initView.
     * "topimage.url" is passed to JsonUtil as a key path into a nested object.
     */
    public void setDes(JSONObject js) {
        js.toJSONString();
        width = js.getIntValue("width");
        bgColor = js.getString("bgcolor");
        topImage = JsonUtil.getJsonData(js, "topimage.url");
        dataArray = js.getJSONArray("coupon");
    }

    public void setCanceleButton(boolean cancle) {
        this.cancle = cancle;
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rv = (RecyclerView) findViewById(R.id.rv);
        iv_image = (RoundedImageView) findViewById(R.id.iv_image);
        ll_border = (LinearLayout) findViewById(R.id.ll_border);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetCouponDialog.this.dismiss();
            }
        });
        int borderWidth;
        // On a 1080px screen, 0 gives 1080/10*8 = 864, and width 90 gives 1080*90/100 = 972.
        if (width == 0) {
            // Divides before multiplying, so the default can differ from an explicit width of 80:
            // on a 1085px screen, 1085/10*8 = 864 but 1085*80/100 = 868.
            borderWidth = ScreenUtils.getScreenWidth() / 10 * 8;
        } else {
            borderWidth = ScreenUtils.getScreenWidth() * width / 100;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(borderWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_border.setLayoutParams(params);
        // The corner radius is 4dp, converted to pixels for the current screen density.
        EasyShapeUtils.setShapeCorner_Color(ll_border, Style.white1, DensityUtil.dp2px(context, 4));
        if (cancle) {
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
        // Loads through the application context, so the request follows the application's
        // lifecycle rather than this activity's.
        Glide.with(context.getApplicationContext())
                .load(topImage)
                .into(iv_image);
        rv.setLayoutManager(new LinearLayoutManager(context));
        CouponAdapter adapter = new CouponAdapter(context, dataArray, false);
        rv.setAdapter(adapter);
        // More than three coupons fix the list height at 44*6 = 264dp so it scrolls inside the
        // dialog. Exactly one coupon gets margins instead, and two or three keep the layout's own
        // height.
        if (dataArray.size() > 3) {
            ViewGroup.LayoutParams params1 = rv.getLayoutParams();
            params1.height = DensityUtil.dp2px(context, 44 * 6);
            rv.setLayoutParams(params1);
        } else if (dataArray.size() == 1) {
            CommonUtil.setViewMargin(rv, true, 12, 12, 24, 24);
        }
        adapter.setOnItemClickLinstener(new CouponAdapter.onItemClickLinstener() {
            @Override
            public void onItemClick(View view) {
                // Every item opens the same unit whichever coupon was tapped, because the clicked
                // view is not consulted.
                String param = CommonUtil.genClickEventJson("coupon_my", null, null);
                Pdu.cmd.run(context, "openUnit", param);
                dismiss();
            }
        });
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
            Pdu.cmd.run(context, cmdType, param);
            dismiss();
        }
    }
}
