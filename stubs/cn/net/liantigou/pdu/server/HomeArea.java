package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The home page's part of the server stand-in: the catalog (subjects, chapters and points,
 * courses, banners, the home blocks), the home unit's data, and the order that user_transaction
 * shows for a product's offer (a case). Paying is not this server's: the order stays unpaid.
 */
class HomeArea extends Area {
    private int orders;

    HomeArea() {
        super("home.json");
    }

    @Override
    boolean answer(Call call) {
        if (call.is("user_transaction", "construct")) {
            String product = call.p.getString("product");
            String caseId = call.p.getString("case");
            JSONObject chosen = offer(product, caseId);
            if (chosen == null) {
                call.fail("商品不存在");
                return true;
            }
            JSONObject order = new JSONObject();
            order.put("no", "o-" + (++orders));
            order.put("product", product);
            order.put("case", caseId);
            order.put("name", chosen.getString("name"));
            order.put("amount", chosen.getString("amount"));
            order.put("period_value", chosen.getString("period_value"));
            order.put("paid", false);
            call.d.put("order", order);
            return true;
        }
        return false;
    }

    /** The subject or chapter of the catalog sold as the product, or null. */
    @Override
    JSONObject product(String product) {
        JSONObject p = data.getJSONObject("p");
        for (String key : new String[]{"subject", "point"}) {
            for (Map.Entry<String, Object> list : p.getJSONObject(key).entrySet()) {
                JSONArray items = (JSONArray) list.getValue();
                for (int i = 0; i < items.size(); i++) {
                    if (product != null && product.equals(items.getJSONObject(i).getString("associated_no"))) {
                        return items.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }
}
