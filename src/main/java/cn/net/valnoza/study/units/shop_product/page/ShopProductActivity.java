/*
 * Shows one shop product, picked by the "no" in the unit's construct param from a products map in
 * the unit data. Once the data is built, onConstructUnitData fills each section: pictures, name
 * and prices, tag and prompt, coupons, teacher, package contents, introduction HTML and
 * recommended goods. Each section, with its divider, is hidden when its source is empty or
 * missing. Clicks add to the cart, fetch a coupon, buy, share or run the top-bar commands, and all
 * of them except back wait until a product has been found. The top bar fades in as the scroll view
 * moves past the picture pager, and the cart badge counts the cart array in the framework's data
 * store.
 */
package cn.net.valnoza.study.units.shop_product.page;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import cn.net.valnoza.study.pdu.utils.URLActionWebView;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.shop_product.adapter.ComboListAdapter;
import cn.net.valnoza.study.units.shop_product.adapter.MyViewPagerAdapter;
import cn.net.valnoza.study.units.shop_productlist.model.ProductListBean;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.EasyShapeUtils;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.widgets.MyScrollView;
import cn.net.valnoza.study.widgets.dialog.GetCouponDialog;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Active:ShopProductActivity
 * 商品详情: the product of constructParam no, out of the shop's products in the unit data
 * (construct Local): pictures, price, coupons, teacher, package contents, introduction and
 * recommended goods, with the cart, buy and share. The top bar fades in as the page scrolls.
 */
public class ShopProductActivity extends BaseActivity {
    @BindView(R.id.bar_layout)
    RelativeLayout llGoodDetail;
    @BindView(R.id.banner_view_pager)
    ViewPager ivPhoto;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tv_title;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.v_recommend)
    View vRecommend;
    @BindView(R.id.iv_commend)
    ImageView ivCommend;
    @BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_job)
    TextView tvTeacherJob;
    @BindView(R.id.tv_teacher_commend)
    TextView tvTeacherCommend;
    @BindView(R.id.rl_commend)
    RelativeLayout rlCommend;
    @BindView(R.id.tv_combo)
    TextView tvCombo;
    @BindView(R.id.rv_combo)
    RecyclerView rvCombo;
    @BindView(R.id.tv_combo_price_label)
    TextView tvComboPriceLabel;
    @BindView(R.id.tv_combo_old_price)
    TextView tvComboOldPrice;
    @BindView(R.id.tv_combo_price)
    TextView tvComboPrice;
    @BindView(R.id.ll_combo)
    LinearLayout llCombo;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.webView)
    URLActionWebView webView;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.tv_goods_recommend)
    TextView tvGoodsRecommend;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.ll_goods_recommend)
    LinearLayout llGoodsRecommend;
    @BindView(R.id.tv_join_cart)
    TextView tvJoinCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tran_photo)
    ImageView tranPhoto;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.iv_mark_left)
    ImageView ivMarkLeft;
    @BindView(R.id.iv_mark_right)
    ImageView ivMarkRight;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.v_combo)
    View vCombo;
    @BindView(R.id.v_introduction)
    View vIntroduction;
    @BindView(R.id.v_goods_recommend)
    View vGoodsRecommend;

    /**
     * The "data" object of the last build. Its top-bar commands are read by onBackPressed and the
     * right button.
     */
    JSONObject data;
    /** The product shown (constructParam no) and its data. */
    String no;
    JSONObject product;

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_product;
    }

    @Override
    public void initData(Bundle bundle) {
        // Read before any data is built. It is the key looked up under data.products and the
        // number sent with every server request.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public void initView(Bundle bundle, View view) {
        ButterKnife.bind(this, view);
        tv_title.setTextSize(SkbApp.style.fontsize(36, false));
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvGoodsName.setTextColor(Style.black1);
        tvIntro.setTextColor(Style.gray2);
        tvPrice.setTextColor(Style.red1);
        tvOldPrice.setTextColor(Style.gray3);
        // setFlags replaces the paint's flags as a whole, so both old prices end up struck through
        // and anti-aliased.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvComboOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvComboPrice.setTextColor(Style.red1);
        tvCoupon.setTextColor(Style.red1);
        tvCouponsDesc.setTextColor(Style.red1);
        tvGetCoupon.setTextColor(Style.white1);
        EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.red1, DensityUtil.dp2px(this, 12));
        tvCarNum.setTextColor(Style.white1);
        EasyShapeUtils.setShapeCorner_Color(tvCarNum, Style.red1, DensityUtil.dp2px(this, 8));
        tvJoinCart.setBackgroundColor(Style.yellow1);
        tvBuy.setBackgroundColor(Style.red1);
        rvCombo.setLayoutManager(new LinearLayoutManager(this));
        rvCommend.setLayoutManager(new LinearLayoutManager(this));
        ivPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: the third of five pictures shows "3/5".
                tvIndex.setText((position + 1) + "/" + ivPhoto.getAdapter().getCount());
            }
        });
        // 顶栏: clear over the pictures, solid once they have scrolled away.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Alpha grows from 0 to 1 over the scroll distance the pager needs before its
                // bottom reaches the top bar's bottom. With a 600px pager and a 100px bar, alpha
                // is 0.5 at scrollY 250 and 1 from 500 on. Math.max(1, …) keeps the divisor at
                // least 1 when the bar is as tall as the pager or before layout, and Math.min caps
                // alpha at 1.
                float alpha = Math.min(1f, (float) scrollY / Math.max(1, ivPhoto.getHeight() - llGoodDetail.getHeight()));
                tranPhoto.setAlpha(alpha);
                tv_title.setAlpha(alpha);
                topbarUnderline.setAlpha(alpha);
            }
        });
        // The top bar starts clear, matching a scroll position of 0 before any scroll event.
        tranPhoto.setAlpha(0f);
        tv_title.setAlpha(0f);
        topbarUnderline.setAlpha(0f);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        // Looks the product up as data.products.<no>. A missing data object or product shows an
        // alert and stops, and leaves product null, which blocks every click except back.
        data = JsonUtil.toJSONObject(unitData).getJSONObject("data");
        product = data == null ? null : JsonUtil.toJSONObject(JsonUtil.getJsonData(data, "products." + no));
        if (product == null) {
            Alert.open("商品不存在");
            return;
        }
        tv_title.setText(JsonUtil.getJsonData(data, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")),
                Style.gray1, ivTopbarLeft);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_right.icon")),
                Style.gray1, ivTopbarRight);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("share"), Style.gray2, ivShare);
        showCartCount();
        // 图片
        List<String> imgs = JsonUtil.toJSONArray(JsonUtil.getJsonData(product, "imgs"), String.class);
        ivPhoto.setAdapter(new MyViewPagerAdapter(this, imgs,
                ContextCompat.getDrawable(this, R.drawable.shop_photo_error)));
        // Sets the counter for the first picture here. The listener above updates it only when the
        // page changes.
        tvIndex.setText("1/" + ivPhoto.getAdapter().getCount());
        // 名称、价格
        tvGoodsName.setText(product.getString("name"));
        tvIntro.setText(product.getString("intro"));
        tvPrice.setText("￥" + product.getString("price"));
        // The old price is blank when it is empty or missing, and otherwise gets the ￥ sign. Its
        // strike-through comes from initView.
        tvOldPrice.setText(TextUtils.isEmpty(product.getString("old_price")) ? "" : "￥" + product.getString("old_price"));
        tvCoupon.setText(product.getString("tag"));
        // The tag's icon and text are hidden together when the tag is empty or missing.
        visible(!TextUtils.isEmpty(product.getString("tag")), ivCoupon, tvCoupon);
        tvPrompt.setText(product.getString("prompt"));
        llPromptBg.setBackgroundColor(Style.red2);
        visible(!TextUtils.isEmpty(product.getString("prompt")), llPrompt);
        // 优惠券
        tvCouponsDesc.setText(JsonUtil.getJsonData(product, "coupons.desc"));
        tvGetCoupon.setText(JsonUtil.getJsonData(product, "coupons.btn"));
        // The coupon row is shown whenever a coupons object exists, even if its desc or btn is
        // missing.
        visible(product.getJSONObject("coupons") != null, llCoupons);
        // 老师推荐
        tvTeacherName.setText(JsonUtil.getJsonData(product, "teacher.name"));
        tvTeacherJob.setText(JsonUtil.getJsonData(product, "teacher.job"));
        tvTeacherCommend.setText(JsonUtil.getJsonData(product, "teacher.commend"));
        // The teacher block and its divider are shown only when a teacher object exists.
        visible(product.getJSONObject("teacher") != null, rlCommend, vRecommend);
        // 套餐内容
        ComboListAdapter comboAdapter = new ComboListAdapter(this, "￥");
        List<ProductListBean.PackageContentBean> combo = JsonUtil.toJSONArray(
                JsonUtil.getJsonData(product, "combo.list"), ProductListBean.PackageContentBean.class);
        comboAdapter.addAll(combo);
        rvCombo.setAdapter(comboAdapter);
        tvCombo.setText(JsonUtil.getJsonData(product, "combo.title"));
        tvComboPriceLabel.setText(JsonUtil.getJsonData(product, "combo.price_label"));
        tvComboOldPrice.setText(JsonUtil.getJsonData(product, "combo.old_price"));
        tvComboPrice.setText(JsonUtil.getJsonData(product, "combo.price"));
        // The package section and its divider are shown only when the combo list has entries.
        visible(!combo.isEmpty(), llCombo, vCombo);
        // 商品介绍
        tvIntroduction.setText(JsonUtil.getJsonData(product, "introduction.title"));
        String html = JsonUtil.getJsonData(product, "introduction.html");
        // Loads the HTML with no base URL. The section is hidden below when the HTML is empty, but
        // the WebView is loaded either way.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        visible(!TextUtils.isEmpty(html), llIntroduction, vIntroduction);
        // 推荐商品
        tvGoodsRecommend.setText(JsonUtil.getJsonData(product, "recommend.title"));
        final RecommendAdapter recommend = new RecommendAdapter();
        // recommend.list holds product numbers, and each one is looked up in data.products.
        // Numbers with no product are skipped. Each product found gets its number written under
        // "no", which the tap handler reads to open it. A missing list gives no recommendations.
        JSONArray nos = JsonUtil.toJSONArray(JsonUtil.getJsonData(product, "recommend.list"));
        List<JSONObject> goods = new ArrayList<>();
        for (int i = 0; nos != null && i < nos.size(); i++) {
            JSONObject each = data.getJSONObject("products").getJSONObject(nos.getString(i));
            if (each != null) {
                goods.add(each.fluentPut("no", nos.getString(i)));
            }
        }
        recommend.addAll(goods);
        recommend.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                JSONObject options = new JSONObject();
                // A tap opens this same unit key with the tapped product's no as constructParam,
                // so it opens a detail page for that product.
                options.put("constructParam", JsonUtil.toJSONObject("{}").fluentPut("no", recommend.getItem(position).getString("no")));
                Pdu.cmd.run(ShopProductActivity.this, "openUnit", CommonUtil.genClickEventJson(unit.unitKey, options, ""));
            }
        });
        rvCommend.setAdapter(recommend);
        visible(recommend.getCount() > 0, llGoodsRecommend, vGoodsRecommend);
    }

    /**
     * Applies one visibility to several views, such as a section and its divider.
     */
    private static void visible(boolean shown, View... views) {
        for (View view : views) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** The badge on the cart: how many products the account's cart holds. */
    void showCartCount() {
        // The badge shows the size of the array at p.user.cart in the framework's data store. An
        // absent array counts as 0 and hides the badge.
        JSONArray cart = Pdu.dp.getJsonArray("p.user.cart");
        int count = cart == null ? 0 : cart.size();
        tvCarNum.setText(String.valueOf(count));
        tvCarNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    void onViewClicked(View view) {
        // Until a product has been found, only back is handled, so the cases below can rely on
        // product not being null.
        if (product == null && view.getId() != R.id.ll_topbar_Left) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.ll_topbar_right:
                // The right button runs whatever command the unit data names for it.
                Pdu.cmd.run(this, JsonUtil.getJsonData(data, "topbar.btn_right.cmd_click.cmdType"),
                        JsonUtil.getJsonData(data, "topbar.btn_right.cmd_click.param"));
                break;
            case R.id.tv_join_cart:
                request("add_cart", new ApiCallBack() {
                    @Override
                    public void onResponse(String res, boolean isCache) {
                        // On success, shows the server's rt.d.msg and reads the badge count again.
                        Alert.open(JsonUtil.getJsonData(JsonUtil.toJSONObject(res), "rt.d.msg"));
                        showCartCount();
                    }

                    @Override
                    public void onError(String error) {
                        Alert.open(error);
                    }
                });
                break;
            case R.id.tv_buy:
                // Buy opens the transaction unit in product mode with this product's number and
                // its case. This is the same template the cart's checkout uses.
                JSONObject json = JsonUtil.toJSONObject("{\"unitKey\":\"user_transaction\",\"options\":{\"constructParam\":{\"mode\":\"product\",\"action\":\"transaction\"}}}");
                JSONObject constructParam = json.getJSONObject("options").getJSONObject("constructParam");
                constructParam.put("product", no);
                constructParam.put("case", product.getString("case"));
                Pdu.cmd.run(this, "openUnit", json.toJSONString());
                break;
            case R.id.ll_share:
                JSONObject share = new JSONObject();
                share.put("widget", "share_page");
                // Passes the product's share object to the share_page widget as its options.
                share.put("options", product.getJSONObject("share"));
                Pdu.cmd.run(this, "openWidget", share.toJSONString());
                break;
            case R.id.tv_get_coupon:
                request("get_coupon", new ApiCallBack() {
                    @Override
                    public void onResponse(String res, boolean isCache) {
                        // When rt.s is false, shows rt.d.msg and stops. Otherwise it shows a
                        // coupon dialog built from rt.d.
                        JSONObject rt = JsonUtil.toJSONObject(res).getJSONObject("rt");
                        if (!rt.getBooleanValue("s")) {
                            Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                            return;
                        }
                        GetCouponDialog dialog = new GetCouponDialog(ShopProductActivity.this, R.style.AlertDialogStyle);
                        dialog.setDes(rt.getJSONObject("d"));
                        dialog.setCanceleButton(true);
                        dialog.show();
                    }

                    @Override
                    public void onError(String error) {
                        Alert.open(error);
                    }
                });
                break;
        }
    }

    /** Asks the server's shop for the action on this product. */
    private void request(String action, ApiCallBack callBack) {
        // Sends the action to this unit's key with a body of the form {"no": …} for the current
        // product.
        new Api(unit.unitKey, action, "{\"no\":\"" + no + "\"}", callBack, this).request();
    }

    @Override
    public void onBackPressed() {
        // Back runs the command that the unit data names for the left button.
        Pdu.cmd.run(this, JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType"),
                JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param"));
    }

    /** Back from the cart: its count may have changed. */
    @Override
    public void reload(String param) {
        // Only the cart badge is refreshed on reload. The rest of the page keeps what it showed.
        showCartCount();
    }

    /** 推荐商品: picture, name and price; a tap opens that product. */
    class RecommendAdapter extends RecyclerArrayAdapter<JSONObject> {
        RecommendAdapter() {
            super(ShopProductActivity.this);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder<JSONObject>(parent, R.layout.item_shop_goods) {
                @Override
                public void setData(JSONObject goods) {
                    // Uses the first picture of the product's imgs as the thumbnail, so every
                    // recommended product needs at least one picture.
                    Glide.with(ShopProductActivity.this).load(goods.getJSONArray("imgs").getString(0)).into((ImageView) $(R.id.iv_goods));
                    ((TextView) $(R.id.tv_name)).setText(goods.getString("name"));
                    ((TextView) $(R.id.tv_goods_price)).setText("￥" + goods.getString("price"));
                }
            };
        }
    }
}
