package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Subjective answers (exer_doexercise's submit_subjective and get_subjective, unit
 * user_subjective): each account's answers, newest first, with the question's analysis. A new
 * answer uses one marking count (p.user.degree); nothing sells counts (the order stays unpaid).
 * An answer waiting longer than the data's marking.after_hours is marked with its comment and
 * files; every account starts with the data's examples, handed in long enough ago to be marked.
 */
class SubjectiveArea extends Area {
    /** Mobile to the account's answers, newest first. */
    private final Map<String, JSONArray> answers = new HashMap<>();
    private int ids;

    SubjectiveArea() {
        super("subjective.json");
    }

    @Override
    boolean answer(Call call) {
        boolean mine = call.is("exer_doexercise", "submit_subjective") || call.is("exer_doexercise", "get_subjective")
                || ("user_subjective".equals(call.unitKey) && !"construct".equals(call.action));
        if (!mine) {
            return false;
        }
        if (call.user() == null) {
            call.fail("请先登录");
            return true;
        }
        JSONArray own = own(call);
        switch (call.action) {
            case "get_subjective":
                JSONObject buy = data.getJSONObject("buy");
                call.d.putAll((JSONObject) JSON.parse(buy.toJSONString()));
                break;
            case "submit_subjective":
                submit(call, own);
                break;
            case "get_subjective_list":
                int from = 0;
                for (int i = 0; call.p.getString("id") != null && i < own.size(); i++) {
                    if (own.getJSONObject(i).getString("id").equals(call.p.getString("id"))) {
                        from = i + 1;
                    }
                }
                JSONArray page = new JSONArray();
                for (int i = from; i < Math.min(own.size(), from + data.getIntValue("page_size")); i++) {
                    JSONObject row = new JSONObject();
                    for (String key : new String[]{"id", "status", "question", "created"}) {
                        row.put(key, own.getJSONObject(i).get(key));
                    }
                    page.add(row);
                }
                call.d.put("data", page);
                break;
            case "get_subjective_info":
                JSONObject found = find(own, call.p.getString("id"));
                if (found == null) {
                    call.fail("答案不存在");
                } else {
                    call.d.put("data", found);
                }
                break;
            case "delete_nos":
                if (!own.remove(find(own, call.p.getString("id")))) {
                    call.fail("答案不存在");
                }
                break;
            default:
                call.fail("unknown action " + call.unitKey + "/" + call.action);
        }
        return true;
    }

    /** A new answer takes one marking count; an update changes an answer not marked yet. */
    private void submit(Call call, JSONArray own) {
        JSONObject datas = call.p.getJSONObject("datas");
        JSONObject question = question(call.p.getString("qid"));
        String id = call.p.getString("id");
        JSONObject answer = id == null ? null : find(own, id);
        if (question == null || id != null && answer == null) {
            call.fail("题目不存在");
        } else if (datas.getString("text").isEmpty() && datas.getJSONArray("file").isEmpty()
                && datas.getString("ezreal") == null) {
            call.fail("请填写答案");
        } else if (answer != null && answer.getIntValue("status") != 0) {
            call.fail("答案已批改，不能修改");
        } else if (answer == null && Integer.parseInt(call.user().getString("degree")) <= 0) {
            call.fail("批改次数不足");
        } else {
            if (answer == null) {
                String degree = String.valueOf(Integer.parseInt(call.user().getString("degree")) - 1);
                call.user().put("degree", degree);
                call.set("p.user.degree", degree);
                answer = answer(question, System.currentTimeMillis());
                own.add(0, answer);
            }
            answer.put("text", datas.getString("text"));
            answer.put("file", datas.getJSONArray("file"));
            answer.put("ezreal", datas.getString("ezreal"));
            call.d.put("msg", "提交成功，请等待老师批改");
        }
    }

    private JSONObject answer(JSONObject question, long time) {
        JSONObject p = new JSONObject();
        p.put("pm", exercise().getJSONObject("parseman"));
        p.put("c", question.getJSONObject("p").getString("c"));
        JSONObject answer = new JSONObject();
        answer.put("id", "sa-" + (++ids));
        answer.put("qid", question.getString("id"));
        answer.put("question", question.getJSONObject("c").getString("c"));
        answer.put("video", question.getString("q_v"));
        answer.put("a_v", question.getString("a_v"));
        answer.put("p", p);
        answer.put("time", time);
        answer.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
        answer.put("status", 0);
        answer.put("t_text", "");
        answer.put("t_file", new JSONArray());
        return answer;
    }

    /** The account's answers, the examples first given, and those waited long enough marked. */
    private JSONArray own(Call call) {
        if (!answers.containsKey(call.account)) {
            JSONArray own = new JSONArray();
            for (Object each : data.getJSONArray("examples")) {
                JSONObject example = (JSONObject) each;
                JSONObject answer = answer(question(example.getString("qid")),
                        System.currentTimeMillis() - example.getLongValue("hours_ago") * 3600000L);
                answer.put("text", example.getString("text"));
                answer.put("file", example.getJSONArray("file"));
                own.add(answer);
            }
            answers.put(call.account, own);
        }
        JSONObject marking = data.getJSONObject("marking");
        for (Object each : answers.get(call.account)) {
            JSONObject answer = (JSONObject) each;
            if (answer.getIntValue("status") == 0
                    && System.currentTimeMillis() - answer.getLongValue("time") > marking.getLongValue("after_hours") * 3600000L) {
                answer.put("status", 1);
                answer.put("t_text", marking.getString("t_text"));
                answer.put("t_file", marking.getJSONArray("t_file"));
            }
        }
        return answers.get(call.account);
    }

    private static JSONObject find(JSONArray own, String id) {
        for (Object each : own) {
            if (((JSONObject) each).getString("id").equals(id)) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    /** The practice's question of that id, or null. */
    static JSONObject question(String qid) {
        for (Object point : exercise().getJSONObject("points").values()) {
            for (Object group : ((JSONObject) point).getJSONArray("groups")) {
                for (Object q : ((JSONObject) group).getJSONArray("questions")) {
                    if (((JSONObject) q).getString("id").equals(qid)) {
                        return (JSONObject) q;
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject exercise() {
        for (Area area : Server.AREAS) {
            if (area instanceof ExerciseArea) {
                return area.data;
            }
        }
        throw new IllegalStateException("no exercise area");
    }

    @Override
    JSONObject product(String no) {
        return "subjective-marking".equals(no) ? data.getJSONObject("product") : null;
    }
}
