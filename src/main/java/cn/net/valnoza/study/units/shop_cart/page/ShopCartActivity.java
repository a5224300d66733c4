/*
 * Shows the account's cart. It asks for the unit data to be built, then fills the top bar, the
 * product list and the total from the result. The top bar's right button flips a flag that makes
 * every row show its remove button. A remove asks the server to delete the product and then
 * rebuilds the unit data, which redraws the whole list. Checkout puts every listed product into
 * one transaction with count 1, and back runs the command that the unit data names for the left
 * button.
 */
package cn.net.valnoza.study.units.shop_cart.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.math.BigDecimal;

/**
 * Active:ShopCartActivity
 * 购物车: the products of the account's cart, as the server builds them, with their total. The
 * right top-bar button turns removing on and off; checkout orders all of them at once.
 */
public class ShopCartActivity extends BaseActivity {
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_price_label)
    TextView tvPriceLabel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_view)
    LinearLayout llView;

    /**
     * The "data" object of the last build. It stays null until the first build arrives, and
     * onBackPressed reads its top-bar commands.
     */
    JSONObject data;
    CartAdapter adapter;
    /** Each row shows its remove button. */
    boolean removing;

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle bundle, View view) {
        // Fills the @BindView fields from the given view. This must run before any of them are
        // used below.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvPriceLabel.setTextColor(Style.gray1);
        tvPrice.setTextColor(Style.red1);
        tvBuy.setBackgroundColor(Style.red1);
        tvBuy.setTextColor(Style.white1);
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new CartAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        // A failed build shows the message at rt.d.msg in extra, but still goes on to parse
        // unitData.
        if (!ok) {
            Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(extra), "rt.d.msg"));
        }
        data = JsonUtil.toJSONObject(unitData).getJSONObject("data");
        // If the build has no data object, the page is left as it was.
        if (data == null) {
            return;
        }
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")),
                Style.gray1, (ImageView) findViewById(R.id.iv_topbar_left));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_right.icon")),
                Style.gray1, ivTopbarRight);
        recyclerView.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(data, "list.noitem")));
        // Clearing first means a rebuild after a delete replaces the rows instead of appending to
        // them.
        adapter.clear();
        adapter.addAll(JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "list.items"), JSONObject.class));
        // Prices are added as BigDecimal, so decimal strings sum exactly: "19.9" and "0.1" give
        // 20.0, shown as ￥20.0. toPlainString keeps the total out of exponent form. Each item's
        // price must therefore be a decimal string.
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject item : adapter.getAllData()) {
            total = total.add(new BigDecimal(item.getString("price")));
        }
        tvPrice.setText("￥" + total.toPlainString());
        // An empty cart shows the empty view set above and hides the bottom bar that holds the
        // total and checkout.
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
        llView.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Handles the top-bar right button and checkout by view id. Other ids fall through and do
     * nothing.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_right:
                // Only redraws the rows. The cart itself is unchanged until a remove button is
                // tapped.
                removing = !removing;
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_buy:
                // Every listed product goes into the order with count 1, together with its no and
                // case.
                JSONArray products = new JSONArray();
                for (JSONObject item : adapter.getAllData()) {
                    JSONObject product = new JSONObject();
                    product.put("no", item.getString("no"));
                    product.put("count", 1);
                    product.put("case", item.getString("case"));
                    products.add(product);
                }
                // Command template for opening the transaction unit in product mode. The products
                // array is added under options.constructParam.
                JSONObject json = JsonUtil.toJSONObject("{\"unitKey\":\"user_transaction\",\"options\":{\"constructParam\":{\"mode\":\"product\",\"action\":\"transaction\"}}}");
                json.getJSONObject("options").getJSONObject("constructParam").put("products", products);
                Pdu.cmd.run(this, "openUnit", json.toJSONString());
                break;
        }
    }

    /** Takes the product out of the cart on the server, then shows the cart anew. */
    void delete(String no) {
        // The body carries the product number, and the unit's own key routes the call. On success
        // the response is ignored and the unit data is rebuilt, so the list and total come from
        // the server again. An error only shows its text, and the list stays as it was.
        new Api(unit.unitKey, "delete", "{\"no\":\"" + no + "\"}", new ApiCallBack() {
            @Override
            public void onResponse(String res, boolean isCache) {
                constructUnitData();
            }

            @Override
            public void onError(String error) {
                Alert.open(error);
            }
        }, this).request();
    }

    /**
     * Back does not simply finish the page. It runs whatever command the unit data names for the
     * left button.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType"),
                JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param"));
    }

    @Override
    public void reload(String param) {
    }

    /** A product of the cart: picture, name, price and, while removing, its remove button. */
    class CartAdapter extends RecyclerArrayAdapter<JSONObject> {
        CartAdapter() {
            super(ShopCartActivity.this);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the item_shop_goods layout. The remove button's visibility is read from
            // removing when a row binds, which is why toggling the flag calls
            // notifyDataSetChanged.
            return new BaseViewHolder<JSONObject>(parent, R.layout.item_shop_goods) {
                @Override
                public void setData(final JSONObject item) {
                    Glide.with(ShopCartActivity.this).load(item.getString("img")).into((ImageView) $(R.id.iv_goods));
                    ((TextView) $(R.id.tv_name)).setText(item.getString("name"));
                    ((TextView) $(R.id.tv_goods_price)).setText("￥" + item.getString("price"));
                    View delete = $(R.id.tv_delete);
                    delete.setVisibility(removing ? View.VISIBLE : View.GONE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete(item.getString("no"));
                        }
                    });
                }
            };
        }
    }
}
