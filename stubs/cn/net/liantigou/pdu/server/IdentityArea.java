package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the server stand-in: identities (memberships) of identity.json. It lists them with the
 * date each held one lasts until (an account holds an identity when its qualification.identity
 * names it; identity_expiry gives the date; nothing here grants one), builds an identity's page
 * for the user_identity unit, hands out an identity's coupons and lists the coupons taken.
 */
class IdentityArea extends Area {
    /** Mobile to the coupons the account has taken. */
    static final Map<String, JSONArray> taken = new HashMap<>();

    IdentityArea() {
        super("identity.json");
    }

    @Override
    boolean answer(Call call) {
        if (call.is("user_identity", "construct")) {
            JSONObject identity = identity(call.p.getString("no"));
            if (identity == null) {
                call.fail("身份不存在");
                return true;
            }
            JSONObject unit = (JSONObject) JSON.parse(Server.unitData("user_identity").toJSONString());
            unit.getJSONObject("data").putAll(identity.getJSONObject("page"));
            call.set("u.user_identity", unit);
            return true;
        }
        if (!call.is("user_identity_center", "get_user_identity") && !call.is("user_identity", "get_coupon")
                && !call.is("coupon_my", "construct")) {
            return false;
        }
        if (call.user() == null) {
            call.fail("请先登录");
            return true;
        }
        JSONArray mine = taken.get(call.account);
        if (mine == null) {
            mine = new JSONArray();
            taken.put(call.account, mine);
        }
        if (call.is("user_identity_center", "get_user_identity")) {
            JSONArray rows = new JSONArray();
            for (Object each : data.getJSONArray("identities")) {
                JSONObject identity = (JSONObject) each;
                JSONObject row = new JSONObject();
                row.put("no", identity.getString("no"));
                row.put("name", identity.getString("name"));
                row.put("expiry", expiry(call.user(), identity.getString("no")));
                rows.add(row);
            }
            call.d.put("data", rows);
        } else if (call.is("user_identity", "get_coupon")) {
            JSONObject identity = identity(call.p.getString("no"));
            if (identity == null) {
                call.fail("身份不存在");
                return true;
            }
            JSONArray coupons = identity.getJSONArray("coupons");
            for (int i = 0; i < coupons.size(); i++) {
                if (!mine.contains(coupons.get(i))) {
                    mine.add(coupons.get(i));
                }
            }
            call.d.putAll(data.getJSONObject("coupon_dialog"));
            call.d.put("coupon", coupons);
        } else {
            JSONObject unit = (JSONObject) JSON.parse(Server.unitData("coupon_my").toJSONString());
            unit.getJSONObject("data").getJSONObject("list").put("coupon", mine);
            call.set("u.coupon_my", unit);
        }
        return true;
    }

    /** An identity is sold with the price cases of its page. */
    @Override
    JSONObject product(String no) {
        JSONObject identity = identity(no);
        if (identity == null) {
            return null;
        }
        JSONObject product = new JSONObject();
        product.put("name", identity.getString("name"));
        product.put("case_list", identity.getJSONObject("page").getJSONObject("buy").getJSONArray("case_list"));
        return product;
    }

    private JSONObject identity(String no) {
        for (Object each : data.getJSONArray("identities")) {
            if (((JSONObject) each).getString("no").equals(no)) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    /** The date the account's identity lasts until, or "" when it doesn't hold it. */
    private static String expiry(JSONObject user, String no) {
        JSONArray held = user.getJSONObject("qualification").getJSONArray("identity");
        JSONObject dates = user.getJSONObject("identity_expiry");
        return held == null || !held.contains(no) || dates == null ? "" : dates.getString(no);
    }
}
