package cn.net.liantigou.pdu.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the server stand-in: the shop of shop.json. An account's cart is kept in its user data
 * (p.user.cart, the product nos, each once); the cart page gets the cart's products; a product's
 * coupons join the coupons the account has taken (IdentityArea). A product bought alone goes
 * through user_transaction as any product (product()); the products of a cart, or a product of any
 * area bought by count, make one order here.
 * Orders stay unpaid.
 */
class ShopArea extends Area {
    private int orders;

    ShopArea() {
        super("shop.json");
    }

    @Override
    boolean answer(Call call) {
        if (call.is("user_transaction", "construct") && call.p.containsKey("products")) {
            order(call, call.p.getJSONArray("products"));
            return true;
        }
        if (!call.is("shop_product", "add_cart") && !call.is("shop_product", "get_coupon")
                && !call.is("shop_cart", "construct") && !call.is("shop_cart", "delete")) {
            return false;
        }
        if (call.user() == null) {
            call.fail("请先登录");
            return true;
        }
        JSONArray cart = call.user().getJSONArray("cart");
        if (cart == null) {
            cart = new JSONArray();
            call.user().put("cart", cart);
        }
        String no = call.p.getString("no");
        if (call.is("shop_product", "add_cart")) {
            if (no == null || products().getJSONObject(no) == null) {
                call.fail("商品不存在");
                return true;
            }
            if (cart.contains(no)) {
                call.fail("已在购物车中");
                return true;
            }
            cart.add(no);
            call.d.put("msg", "已加入购物车");
        } else if (call.is("shop_product", "get_coupon")) {
            JSONObject coupons = no == null || products().getJSONObject(no) == null ? null
                    : products().getJSONObject(no).getJSONObject("coupons");
            if (coupons == null) {
                call.fail("暂无可领取的优惠券");
                return true;
            }
            JSONArray mine = IdentityArea.taken.get(call.account);
            if (mine == null) {
                mine = new JSONArray();
                IdentityArea.taken.put(call.account, mine);
            }
            for (Object coupon : coupons.getJSONArray("coupon")) {
                if (!mine.contains(coupon)) {
                    mine.add(coupon);
                }
            }
            call.d.putAll(coupons);
        } else if (call.is("shop_cart", "construct")) {
            JSONObject unit = (JSONObject) JSON.parse(Server.unitData("shop_cart").toJSONString());
            JSONArray items = unit.getJSONObject("data").getJSONObject("list").getJSONArray("items");
            for (Object each : cart) {
                JSONObject product = products().getJSONObject((String) each);
                JSONObject item = new JSONObject();
                item.put("no", each);
                item.put("name", product.getString("name"));
                item.put("img", product.getJSONArray("imgs").getString(0));
                item.put("price", product.getString("price"));
                item.put("case", product.getString("case"));
                items.add(item);
            }
            call.set("u.shop_cart", unit);
        } else {
            cart.remove(no);
        }
        call.set("p.user.cart", cart);
        return true;
    }

    /**
     * One order for the products [{no, case, count}] of a cart or of a product bought by count
     * (count 1 when not given), each sold by any area; it stays unpaid.
     */
    private void order(Call call, JSONArray products) {
        List<String> names = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (int i = 0; i < products.size(); i++) {
            JSONObject item = products.getJSONObject(i);
            JSONObject offer = offer(item.getString("no"), item.getString("case"));
            if (offer == null) {
                call.fail("商品不存在");
                return;
            }
            names.add(offer.getString("name"));
            String count = item.containsKey("count") ? item.getString("count") : "1";
            amount = amount.add(new BigDecimal(offer.getString("amount")).multiply(new BigDecimal(count)));
        }
        JSONObject order = new JSONObject();
        order.put("no", "o-c" + (++orders));
        order.put("products", products);
        order.put("name", TextUtils.join("、", names));
        order.put("amount", amount.toPlainString());
        order.put("period_value", "");
        order.put("paid", false);
        call.d.put("order", order);
    }

    /** A product of the shop is sold at its price for its period. */
    @Override
    JSONObject product(String no) {
        JSONObject product = no == null ? null : products().getJSONObject(no);
        if (product == null) {
            return null;
        }
        JSONObject offer = new JSONObject();
        offer.put("id", product.getString("case"));
        offer.put("amount", product.getString("price"));
        offer.put("period_value", product.getString("period_value"));
        JSONObject sold = new JSONObject();
        sold.put("name", product.getString("name"));
        sold.put("case_list", new JSONArray());
        sold.getJSONArray("case_list").add(offer);
        return sold;
    }

    private JSONObject products() {
        return data.getJSONObject("units").getJSONObject("shop_product").getJSONObject("data").getJSONObject("products");
    }
}
