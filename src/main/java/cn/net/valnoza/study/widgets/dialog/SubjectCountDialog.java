/*
 * Offers a purchase choice that shows a price and a list of identity entries parsed from a JSON
 * string. The constructor turns the identity string into SubjectIdentity items for
 * SubjectDialogAdapter and configures the window. initView then binds the price, the list and
 * three exits. The close icon only dismisses, while the left and right buttons dismiss and then
 * call onBuyCount or onBuyIdentity, so a non-null listener is expected.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.widgets.dialog.adapter.SubjectDialogAdapter;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class SubjectCountDialog extends Dialog {
    private TextView tvGold, tvDiamond, tvLeft, tvRight,tvPrice;
    private ImageView imgClose;
    private Activity context;
        List<SubjectDialogAdapter.SubjectIdentity> list;
    String price;
    private OnCloseListener listener;
    private ListView listView;

    public SubjectCountDialog(Activity context,  String price,String identity, OnCloseListener listener) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.listener = listener;
       this.price=price;
        // Starts empty, so the adapter still gets an empty list when the identity string is null
        // or empty or JsonUtil cannot turn it into an array.
        list = new ArrayList<>();
        // Logs the raw identity string at error level under the tag "ok".
        Log.e("ok"," indenty  = "+identity);
        if (!TextUtils.isEmpty(identity)) {
            JSONArray js = JsonUtil.toJSONArray(identity);
            if (js!=null){
                // toJavaList maps each element of the array onto a SubjectIdentity object.
                list.addAll(js.toJavaList(SubjectDialogAdapter.SubjectIdentity.class));
            }

        }
        // Must come before setContentView, which is why window setup happens here rather than in
        // onCreate.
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
        setContentView(R.layout.dialog_subjective_count);
        initView();
    }

    private void initView() {
        tvPrice = (TextView) findViewById(R.id.tv_price);
        // The price string is shown exactly as passed in, with no formatting.
        tvPrice.setText(price);
        listView=(ListView)findViewById(R.id.listView);
        SubjectDialogAdapter adapter = new SubjectDialogAdapter(getContext(), list);
        listView.setAdapter(adapter);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        imgClose = (ImageView) findViewById(R.id.iv_close);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the listener runs with the dialog already
                // closing.
                dismiss();
                listener.onBuyCount();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onBuyIdentity();
            }
        });
        // Together with setCanceledOnTouchOutside(false), this makes the dialog ignore Back and
        // outside taps, leaving the icon and the two buttons as the on-screen exits.
        setCancelable(false);
    }

    public interface OnCloseListener {
        void onBuyCount();

        void onBuyIdentity();
    }
}
