/*
 * Bottom sheet for buying an item: it shows a title, a price, an optional struck-through old
 * price, a description and a buy button. setDes stores the texts, and onCreate copies them into
 * the views on the first show, so setDes must run before the first show. The buy button calls the
 * buyClick callback and then closes the sheet.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.utils.EasyShapeUtils;

public class BottomBuyDialog extends Dialog {

    public buyClick buyClick;
    private TextView tv_title, tv_price, tv_old_price, tv_info, btn_buy;
    String title, price, oldPrice, description;
    private Activity context;

    public BottomBuyDialog(Activity context) {

        super(context);
    }

    /**
     * Only this constructor keeps the activity and sets up the title-less, bottom-anchored,
     * animated window with a transparent background.
     */
    public BottomBuyDialog(Activity context, int theme) {

        super(context, theme);
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(0xffffff));

        window.setGravity(Gravity.BOTTOM);//显示的位置为底部居中

        window.setWindowAnimations(R.style.setting_anim);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_bottom_buy);
        initView();
        // If setDes was never called, string concatenation gives "null购买".
        tv_title.setText(title + "购买");
        EasyShapeUtils.setShapeCorner_Color(btn_buy, Style.themeA1, 5);
        tv_price.setText(price);
        tv_info.setText(description);
        // An empty or null old price hides the strike-through line instead of showing an empty
        // row.
        if (TextUtils.isEmpty(oldPrice)) {
            tv_old_price.setVisibility(View.GONE);
        } else {
            tv_old_price.setText(oldPrice);
            tv_old_price.setVisibility(View.VISIBLE);
        }

    }

    public void setDes(String title, String price, String content, String oldPrice) {
        this.title = title;
        this.description = content;
        this.price = price;
        this.oldPrice = oldPrice;
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_old_price = (TextView) findViewById(R.id.tv_old_price);
        tv_info = (TextView) findViewById(R.id.tv_info);
        btn_buy = (TextView) findViewById(R.id.btn_buy);
        tv_price.setTextColor(Style.themeA1);
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setBuyClick must have been called before the
                // button can be tapped.
                buyClick.buy();
                dismiss();
            }
        });
    }

    public void setBuyClick(BottomBuyDialog.buyClick buyClick) {
        this.buyClick = buyClick;
    }

    public interface buyClick {
        void buy();
    }

}
