package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the server stand-in: question sets of question_set.json (catalog p.question_set). It
 * builds a set's page for the user_question_set unit: for a free set or one the account owns
 * (virtual_goods.question_set; nothing here grants one) its papers of exam.json with three
 * figures counted from them, else its sales page; it hands out a set's coupons and sells a set
 * under its no with its case_list; the order stays unpaid like every other.
 */
class QuestionSetArea extends Area {
    private final JSONObject papers = Server.load("exam.json").getJSONObject("papers");

    QuestionSetArea() {
        super("question_set.json");
    }

    @Override
    boolean answer(Call call) {
        if (!"user_question_set".equals(call.unitKey)) {
            return false;
        }
        String no = call.p.getString("no");
        JSONObject set = data.getJSONObject("sets").getJSONObject(no);
        JSONObject catalog = product(no);
        if (set == null || catalog == null) {
            call.fail("题库不存在");
            return true;
        }
        if (call.is("user_question_set", "get_coupon")) {
            if (call.user() == null) {
                call.fail("请先登录");
                return true;
            }
            if (!IdentityArea.taken.containsKey(call.account)) {
                IdentityArea.taken.put(call.account, new JSONArray());
            }
            JSONArray mine = IdentityArea.taken.get(call.account);
            for (Object coupon : set.getJSONArray("coupons")) {
                if (!mine.contains(coupon)) {
                    mine.add(coupon);
                }
            }
            call.d.putAll(data.getJSONObject("coupon_dialog"));
            call.d.put("coupon", set.getJSONArray("coupons"));
            return true;
        }
        if (!call.is("user_question_set", "construct")) {
            return false;
        }
        JSONObject unit = (JSONObject) JSON.parse(Server.unitData("user_question_set").toJSONString());
        JSONObject page = unit.getJSONObject("data");
        page.put("info", set.getJSONObject("info"));
        page.put("notice", set.getJSONObject("notice"));
        JSONArray tabs = new JSONArray();
        int count = 0;
        int questions = 0;
        int minutes = 0;
        for (Object each : set.getJSONArray("tabs")) {
            JSONObject tab = (JSONObject) JSON.parse(JSON.toJSONString(each));
            JSONArray rows = new JSONArray();
            for (Object paperNo : tab.getJSONArray("papers")) {
                JSONObject paper = papers.getJSONObject((String) paperNo);
                JSONObject row = new JSONObject();
                row.put("no", paperNo);
                row.put("title", paper.getString("title"));
                row.put("description", paper.getString("description"));
                rows.add(row);
                count++;
                minutes += paper.getIntValue("duration");
                for (Object group : paper.getJSONArray("groups")) {
                    questions += ((JSONObject) group).getJSONArray("questions").size();
                }
            }
            tab.put("papers", rows);
            tabs.add(tab);
        }
        page.put("tabs", tabs);
        if (usable(call, catalog)) {
            page.put("figures", JSON.parseArray("[{\"unit\":\"套\",\"label\":\"试卷\"},{\"unit\":\"道\",\"label\":\"题目\"},"
                    + "{\"unit\":\"分钟\",\"label\":\"总时长\"}]"));
            page.getJSONArray("figures").getJSONObject(0).put("value", count);
            page.getJSONArray("figures").getJSONObject(1).put("value", questions);
            page.getJSONArray("figures").getJSONObject(2).put("value", minutes);
        } else {
            JSONObject buy = (JSONObject) set.getJSONObject("buy").clone();
            buy.put("product", no);
            buy.put("case_list", catalog.getJSONArray("case_list"));
            page.put("buy", buy);
        }
        call.set("u.user_question_set", unit);
        return true;
    }

    /** Free, or owned by the logged-in account. */
    private static boolean usable(Call call, JSONObject catalog) {
        if ("free".equals(catalog.getString("usability"))) {
            return true;
        }
        JSONObject goods = call.user() == null ? null : call.user().getJSONObject("virtual_goods");
        JSONArray owned = goods == null ? null : goods.getJSONArray("question_set");
        return owned != null && owned.contains(catalog.getString("no"));
    }

    /** A question set of the catalog, with its name and case_list. */
    @Override
    JSONObject product(String no) {
        return data.getJSONObject("p").getJSONObject("question_set").getJSONObject(no);
    }
}
