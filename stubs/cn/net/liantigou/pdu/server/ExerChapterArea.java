package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter list's part of the server stand-in (unit exer_chapter): its unit data and the
 * reset of a point's practice record, which clears the account's progress on the point and on
 * the points under it (p.user.process.exercise.chapter.point).
 */
class ExerChapterArea extends Area {

    ExerChapterArea() {
        super("exer_chapter.json");
    }

    @Override
    boolean answer(Call call) {
        if (!call.is("exer_chapter", "reset_data")) {
            return false;
        }
        if (call.user() == null) {
            call.fail("请先登录");
            return true;
        }
        List<String> keys = new ArrayList<>();
        JSONObject catalog = Server.merged("p").getJSONObject("point");
        for (String subject : catalog.keySet()) {
            under(catalog.getJSONArray(subject), call.p.getString("point"), false, keys);
        }
        if (keys.isEmpty()) {
            call.fail("知识点不存在");
            return true;
        }
        JSONObject progress = call.user().getJSONObject("process").getJSONObject("exercise")
                .getJSONObject("chapter").getJSONObject("point");
        for (String key : keys) {
            progress.remove(key);
        }
        call.set("p.user.process.exercise.chapter.point", progress);
        call.d.put("msg", "练习记录已清除");
        return true;
    }

    /** Adds the point's key and the keys under it (all of a list that is under it) to keys. */
    private static void under(JSONArray points, String point, boolean inside, List<String> keys) {
        for (int i = 0; points != null && i < points.size(); i++) {
            JSONObject node = points.getJSONObject(i);
            boolean hit = inside || node.getString("key").equals(point);
            if (hit) {
                keys.add(node.getString("key"));
            }
            under(node.getJSONArray("child"), point, hit, keys);
        }
    }
}
