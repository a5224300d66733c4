package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Exam papers (unit exam_doexam), part of the server stand-in: a paper with its last attempt and
 * how many took it; a handed-in paper graded here (a right answer, or a multiple answer whose
 * every pick is in the key, earns the question's score), kept as the account's attempt and
 * ranked among the takers' last scores; the score by knowledge point of the last attempt; the
 * questions marked as favourites; for the analysis, each question's notes (the account's own and
 * the others' from the data file), the analyst, note writing and error reports.
 */
class ExamArea extends Area {
    /** Paper no to {mobile: last attempt}. */
    private final Map<String, JSONObject> attempts = new HashMap<>();
    /** Mobile to {qid: true}. */
    private final Map<String, JSONObject> favorites = new HashMap<>();
    /** Mobile to {qid: own note}. */
    private final Map<String, JSONObject> notes = new HashMap<>();
    final JSONArray corrections = new JSONArray();

    ExamArea() {
        super("exam.json");
    }

    @Override
    boolean answer(Call call) {
        if (!"exam_doexam".equals(call.unitKey)) {
            return false;
        }
        if (call.user() == null) {
            call.fail("请先登录");
            return true;
        }
        JSONObject paper = data.getJSONObject("papers").getJSONObject(
                call.p.getString("get_answer_point".equals(call.action) ? "qv_no" : "no"));
        if (paper == null && !Arrays.asList("favorite", "write_note", "correction").contains(call.action)) {
            call.fail("该试卷不存在");
            return true;
        }
        switch (call.action) {
            case "construct":
                call.d.put("paper", paper);
                call.d.put("last", taken(paper).get(call.account));
                call.d.put("participants", taken(paper).size());
                call.d.put("favorites", own(favorites, call).keySet());
                JSONObject byQuestion = new JSONObject();
                for (Object g : paper.getJSONArray("groups")) {
                    for (Object q : ((JSONObject) g).getJSONArray("questions")) {
                        byQuestion.put(((JSONObject) q).getString("id"), note(call, ((JSONObject) q).getString("id")));
                    }
                }
                call.d.put("notes", byQuestion);
                call.d.put("parseman", data.getJSONObject("parseman"));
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
            case "hand_in":
                handIn(call, paper);
                break;
            case "get_answer_point":
                answerPoint(call, paper);
                break;
            case "favorite":
                if (call.p.getBooleanValue("favorite")) {
                    own(favorites, call).put(call.p.getString("qid"), true);
                } else {
                    own(favorites, call).remove(call.p.getString("qid"));
                }
                break;
            default:
                call.fail("unknown action exam_doexam/" + call.action);
        }
        return true;
    }

    private static JSONObject own(Map<String, JSONObject> byAccount, Call call) {
        if (!byAccount.containsKey(call.account)) {
            byAccount.put(call.account, new JSONObject());
        }
        return byAccount.get(call.account);
    }

    /** The account's own note, then the others' notes on the question kept in the data file. */
    private JSONObject note(Call call, String qid) {
        JSONObject self = new JSONObject();
        self.put("nickname", call.user().getJSONObject("profile").getString("nickname"));
        self.put("c", own(notes, call).getString(qid) == null ? "" : own(notes, call).getString(qid));
        JSONArray others = data.getJSONObject("notes").getJSONArray(qid);
        JSONObject note = new JSONObject();
        note.put("self", self);
        note.put("other", others == null ? new JSONArray() : others);
        note.put("more", false);
        return note;
    }

    private JSONObject taken(JSONObject paper) {
        if (!attempts.containsKey(paper.getString("no"))) {
            attempts.put(paper.getString("no"), new JSONObject());
        }
        return attempts.get(paper.getString("no"));
    }

    /** Grades the answers {qid: a}, keeps the attempt and answers it with the rank and group scores. */
    private void handIn(Call call, JSONObject paper) {
        JSONObject answers = call.p.getJSONObject("answers");
        JSONObject results = new JSONObject();
        JSONArray groups = new JSONArray();
        int score = 0;
        int total = 0;
        for (Object g : paper.getJSONArray("groups")) {
            int groupTotal = 0;
            int groupScore = 0;
            for (Object q : ((JSONObject) g).getJSONArray("questions")) {
                JSONObject question = (JSONObject) q;
                String answer = answers == null ? null : answers.getString(question.getString("id"));
                int s = question.getJSONObject("a").getIntValue("s");
                int r = grade(question.getJSONObject("a").getString("a"), answer);
                JSONObject result = new JSONObject();
                result.put("a", answer == null ? "" : answer);
                result.put("r", r);
                result.put("s", r == 1 || r == 3 ? s : 0);
                results.put(question.getString("id"), result);
                groupTotal += s;
                groupScore += result.getIntValue("s");
            }
            JSONObject group = new JSONObject();
            group.put("label", ((JSONObject) g).getString("title"));
            group.put("zongfen", "总分：");
            group.put("score", String.valueOf(groupTotal));
            group.put("defen", "得分：");
            group.put("myScore", String.valueOf(groupScore));
            groups.add(group);
            score += groupScore;
            total += groupTotal;
        }
        JSONObject attempt = new JSONObject();
        attempt.put("no", paper.getString("no"));
        attempt.put("score", score);
        attempt.put("total", total);
        attempt.put("used", call.p.getIntValue("used"));
        attempt.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        attempt.put("status", score >= paper.getIntValue("pass") ? "及格" : "未及格");
        attempt.put("groups", groups);
        attempt.put("results", results);
        taken(paper).put(call.account, attempt);
        int ranking = 1;
        for (Object other : taken(paper).values()) {
            if (((JSONObject) other).getIntValue("score") > score) {
                ranking++;
            }
        }
        attempt.put("ranking", ranking + "/" + taken(paper).size());
        call.d.putAll(attempt);
    }

    /** 0 unanswered, 1 right, 2 wrong, 3 a multiple answer whose every pick is in the key. */
    static int grade(String key, String answer) {
        if (answer == null || answer.isEmpty()) {
            return 0;
        }
        if (key.equals(answer)) {
            return 1;
        }
        List<String> keys = Arrays.asList(key.split(","));
        return keys.size() > 1 && keys.containsAll(Arrays.asList(answer.split(","))) ? 3 : 2;
    }

    /** The last attempt's score on each point and its child points: total, own score and rate. */
    private void answerPoint(Call call, JSONObject paper) {
        JSONObject attempt = taken(paper).get(call.account) == null ? null : taken(paper).getJSONObject(call.account);
        if (attempt == null) {
            call.fail("还没有交过卷");
            return;
        }
        Map<String, int[]> byPoint = new HashMap<>();
        for (Object g : paper.getJSONArray("groups")) {
            for (Object q : ((JSONObject) g).getJSONArray("questions")) {
                JSONObject question = (JSONObject) q;
                int s = question.getJSONObject("a").getIntValue("s");
                int mine = attempt.getJSONObject("results").getJSONObject(question.getString("id")).getIntValue("s");
                for (Object po : question.getJSONArray("po")) {
                    int[] sums = byPoint.containsKey(po) ? byPoint.get(po) : new int[2];
                    sums[0] += s;
                    sums[1] += mine;
                    byPoint.put((String) po, sums);
                }
            }
        }
        JSONArray points = new JSONArray();
        for (Map.Entry<String, Object> entry : new TreeMap<>(data.getJSONObject("points")).entrySet()) {
            JSONObject point = (JSONObject) entry.getValue();
            JSONArray children = new JSONArray();
            int[] sums = new int[2];
            for (Map.Entry<String, Object> child : new TreeMap<>(point.getJSONObject("child")).entrySet()) {
                int[] own = byPoint.get(child.getKey());
                if (own != null) {
                    children.add(point(child.getKey(), (String) child.getValue(), own));
                    sums[0] += own[0];
                    sums[1] += own[1];
                }
            }
            if (!children.isEmpty()) {
                JSONObject row = point(entry.getKey(), point.getString("name"), sums);
                row.put("child", children);
                points.add(row);
            }
        }
        call.d.put("qv_name", paper.getString("title"));
        call.d.put("point", points);
    }

    private static JSONObject point(String key, String name, int[] sums) {
        JSONObject point = new JSONObject();
        point.put("key", key);
        point.put("name", name);
        point.put("score", String.valueOf(sums[0]));
        point.put("a_score", String.valueOf(sums[1]));
        point.put("rate", String.valueOf(Math.round(100f * sums[1] / sums[0])));
        return point;
    }
}
