package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A point's practice (unit exer_doexercise): the questions of a point by groups, with their
 * analysis, the notes on them and each account's record of them (favourite, mastered state
 * wstatus 1 not yet / 3 mastered, answered); notes, error reports, the analysis video's free
 * views, and the answers of a finished practice, graded here, counted into each question's
 * totals and into the account's progress on the points that hold the questions
 * (p.user.process.exercise.chapter.point).
 */
class ExerciseArea extends Area {
    /** Mobile to {qid: record}. */
    private final Map<String, JSONObject> records = new HashMap<>();
    /** Mobile to {qid: own note}. */
    private final Map<String, JSONObject> notes = new HashMap<>();
    /** Mobile to the analysis video views used. */
    private final Map<String, Integer> viewsUsed = new HashMap<>();
    final JSONArray corrections = new JSONArray();

    ExerciseArea() {
        super("exercise.json");
    }

    @Override
    boolean answer(Call call) {
        if (!"exer_doexercise".equals(call.unitKey)) {
            return false;
        }
        if (call.user() == null) {
            call.fail("请先登录");
            return true;
        }
        switch (call.action) {
            case "construct":
                construct(call);
                break;
            case "mark":
                JSONObject record = record(call, call.p.getString("qid"));
                record.put("favorite", call.p.getBooleanValue("favorite"));
                record.put("wstatus", call.p.getIntValue("wstatus"));
                break;
            case "write_note":
                own(notes, call).put(call.p.getString("qid"), call.p.getString("content"));
                call.d.put("msg", "笔记已保存");
                break;
            case "correction":
                if (call.p.getString("type").isEmpty()) {
                    call.fail("请选择错误类型");
                    break;
                }
                call.p.put("mobile", call.account);
                corrections.add(call.p);
                call.d.put("msg", "感谢您的纠错");
                break;
            case "get_analysis_view":
                analysisView(call);
                break;
            case "submit_asv":
                if (viewsLeft(call) > 0) {
                    viewsUsed.put(call.account, used(call) + 1);
                }
                break;
            case "submit":
                submit(call);
                break;
            default:
                call.fail("unknown action exer_doexercise/" + call.action);
        }
        return true;
    }

    /**
     * The point's questions; a chapter or section of the catalog (p.point) that has none of its
     * own gathers the groups of the points under it. Null when there are none.
     */
    private JSONObject point(String key) {
        JSONObject own = data.getJSONObject("points").getJSONObject(key);
        if (own != null) {
            return own;
        }
        for (Object subject : Server.merged("p").getJSONObject("point").values()) {
            JSONObject node = find((JSONArray) subject, key);
            if (node != null) {
                JSONObject gathered = new JSONObject();
                gathered.put("name", node.getString("name"));
                gathered.put("groups", new JSONArray());
                gather(node, gathered.getJSONArray("groups"));
                return gathered.getJSONArray("groups").isEmpty() ? null : gathered;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray nodes, String key) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            JSONObject found = key.equals(node.getString("key")) ? node : find(node.getJSONArray("child"), key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void gather(JSONObject node, JSONArray groups) {
        JSONObject own = data.getJSONObject("points").getJSONObject(node.getString("key"));
        if (own != null) {
            groups.addAll(own.getJSONArray("groups"));
        }
        JSONArray children = node.getJSONArray("child");
        for (int i = 0; children != null && i < children.size(); i++) {
            gather(children.getJSONObject(i), groups);
        }
    }

    private void construct(Call call) {
        if (sold(call, call.p.getString("point"))) {
            call.fail("请先购买后再练习");
            return;
        }
        JSONObject point = point(call.p.getString("point"));
        if (point == null) {
            call.fail("该知识点暂无试题");
            return;
        }
        JSONObject own = own(records, call);
        JSONObject shown = new JSONObject();
        JSONArray groups = new JSONArray();
        for (Object g : point.getJSONArray("groups")) {
            JSONObject group = (JSONObject) ((JSONObject) g).clone();
            JSONArray questions = new JSONArray();
            for (Object q : group.getJSONArray("questions")) {
                JSONObject question = (JSONObject) q;
                String qid = question.getString("id");
                JSONObject entry = new JSONObject();
                entry.put("question", question);
                entry.put("note", note(call, qid));
                entry.put("parseman", data.getJSONObject("parseman"));
                questions.add(entry);
                JSONObject record = own.getJSONObject(qid);
                if (record != null) {
                    shown.put(qid, kept(record));
                }
            }
            group.put("questions", questions);
            groups.add(group);
        }
        call.d.put("title", point.getString("name"));
        call.d.put("groups", groups);
        call.d.put("records", shown);
    }

    /** What the pages keep of a record: favourite and mastered state. */
    private static JSONObject kept(JSONObject record) {
        JSONObject kept = new JSONObject();
        kept.put("favorite", record.getBooleanValue("favorite"));
        kept.put("wstatus", record.getIntValue("wstatus"));
        return kept;
    }

    /** The account's own note first, then at most three of the others' notes. */
    private JSONObject note(Call call, String qid) {
        JSONObject self = new JSONObject();
        self.put("nickname", call.user().getJSONObject("profile").getString("nickname"));
        self.put("c", own(notes, call).getString(qid) == null ? "" : own(notes, call).getString(qid));
        JSONArray others = new JSONArray();
        JSONArray given = data.getJSONObject("notes").getJSONArray(qid);
        if (given != null) {
            others.addAll(given);
        }
        for (Map.Entry<String, JSONObject> entry : notes.entrySet()) {
            String c = entry.getValue().getString(qid);
            if (!entry.getKey().equals(call.account) && c != null && !c.isEmpty()) {
                JSONObject other = new JSONObject();
                other.put("nickname", Server.accounts.get(entry.getKey()).getJSONObject("profile").getString("nickname"));
                other.put("c", c);
                others.add(other);
            }
        }
        JSONObject note = new JSONObject();
        note.put("self", self);
        note.put("other", new JSONArray(others.subList(0, Math.min(3, others.size()))));
        note.put("more", others.size() > 3);
        return note;
    }

    /** purchased when the account owns the video, else number while free views are left, else purchase. */
    private void analysisView(Call call) {
        JSONObject video = data.getJSONObject("analysis_video");
        JSONArray owned = call.user().getJSONObject("virtual_goods").getJSONArray("analysis_video");
        call.d.put("identity", video.getJSONObject("identity"));
        if (owned != null && owned.contains(call.p.getString("qid"))) {
            call.d.put("type", "purchased");
        } else if (viewsLeft(call) > 0) {
            call.d.put("type", "number");
            call.d.put("number", String.valueOf(viewsLeft(call)));
        } else {
            call.d.put("type", "purchase");
            call.d.put("product", video.getJSONObject("product"));
        }
    }

    private int used(Call call) {
        Integer used = viewsUsed.get(call.account);
        return used == null ? 0 : used;
    }

    private int viewsLeft(Call call) {
        return data.getJSONObject("analysis_video").getIntValue("free_views") - used(call);
    }

    /**
     * Grades each answer against the question (a subjective answer handed in counts as right),
     * counts it into the question's totals, marks a wrong one not yet mastered, and records the
     * progress of each point whose questions were practised: questions done, wrong ever (wstatus
     * 1 or 3) and mastered (3). The reply gives the questions' records, as construct does.
     */
    private void submit(Call call) {
        JSONObject point = point(call.p.getString("point"));
        if (point == null) {
            call.fail("该知识点暂无试题");
            return;
        }
        JSONObject answers = call.p.getJSONObject("answers");
        JSONObject shown = new JSONObject();
        for (Map.Entry<String, Object> own : data.getJSONObject("points").entrySet()) {
            JSONArray groups = ((JSONObject) own.getValue()).getJSONArray("groups");
            if (!point.getJSONArray("groups").containsAll(groups)) {
                continue;
            }
            int done = 0;
            int wrong = 0;
            int consolidate = 0;
            for (Object g : groups) {
                for (Object q : ((JSONObject) g).getJSONArray("questions")) {
                    JSONObject question = (JSONObject) q;
                    String qid = question.getString("id");
                    JSONObject record = record(call, qid);
                    JSONObject answer = answers.getJSONObject(qid);
                    if (answer != null) {
                        boolean right = "subjective".equals(question.getString("t"))
                                || answer.getString("a").equals(question.getJSONObject("a").getString("a"));
                        question.put("t_n", question.getIntValue("t_n") + 1);
                        question.put("w_n", question.getIntValue("w_n") + (right ? 0 : 1));
                        record.put("answered", true);
                        if (!right) {
                            record.put("wstatus", 1);
                        }
                    }
                    done += record.getBooleanValue("answered") ? 1 : 0;
                    wrong += record.getIntValue("wstatus") == 1 || record.getIntValue("wstatus") == 3 ? 1 : 0;
                    consolidate += record.getIntValue("wstatus") == 3 ? 1 : 0;
                    shown.put(qid, kept(record));
                }
            }
            JSONObject progress = new JSONObject();
            progress.put("done", done);
            progress.put("consolidate", consolidate);
            progress.put("wrong", wrong);
            call.user().getJSONObject("process").getJSONObject("exercise").getJSONObject("chapter")
                    .getJSONObject("point").put(own.getKey(), progress);
            call.set("p.user.process.exercise.chapter.point." + own.getKey(), progress);
        }
        call.d.put("records", shown);
    }

    /**
     * Whether the point of the catalog lies in a subject or under a chapter that is sold
     * (usability other than free) and not among the account's virtual goods (subject, point).
     */
    private static boolean sold(Call call, String key) {
        JSONObject catalog = Server.merged("p");
        JSONObject goods = call.user().getJSONObject("virtual_goods");
        for (String subjectKey : catalog.getJSONObject("point").keySet()) {
            JSONObject node = find(catalog.getJSONObject("point").getJSONArray(subjectKey), key);
            if (node == null) {
                continue;
            }
            String owned = node.getString("product_key") == null ? key : node.getString("product_key");
            boolean subjectSold = false;
            for (Object group : catalog.getJSONObject("subject").values()) {
                for (Object subject : (JSONArray) group) {
                    subjectSold |= subjectKey.equals(((JSONObject) subject).getString("key"))
                            && !"free".equals(((JSONObject) subject).getString("usability"));
                }
            }
            return subjectSold && !owns(goods, "subject", subjectKey)
                    || !"free".equals(node.getString("usability")) && !owns(goods, "point", owned);
        }
        return false;
    }

    private static boolean owns(JSONObject goods, String category, String key) {
        return goods.getJSONArray(category) != null && goods.getJSONArray(category).contains(key);
    }

    private JSONObject record(Call call, String qid) {
        JSONObject own = own(records, call);
        if (own.getJSONObject(qid) == null) {
            own.put(qid, new JSONObject());
        }
        return own.getJSONObject(qid);
    }

    private static JSONObject own(Map<String, JSONObject> byAccount, Call call) {
        if (!byAccount.containsKey(call.account)) {
            byAccount.put(call.account, new JSONObject());
        }
        return byAccount.get(call.account);
    }
}
