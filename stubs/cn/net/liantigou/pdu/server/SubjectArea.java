package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The subject unit (user_subject): its data lists the subject groups of subject.json with the
 * catalog's subjects (p.subject; a subject naming a "parent" shows under it), each with the
 * account's progress, and the groups' extended settings; save_subject sets the account's subject
 * group, subject and extended settings (p.user.setting) when the subject is of that group.
 */
class SubjectArea extends Area {
    SubjectArea() {
        super("subject.json");
    }

    @Override
    boolean answer(Call call) {
        if (!call.is("user_subject", "construct") && !call.is("user_subject", "save_subject")) {
            return false;
        }
        JSONObject user = call.user();
        if (user == null) {
            call.fail("请先登录");
            return true;
        }
        JSONObject catalog = Server.merged("p");
        JSONObject setting = user.getJSONObject("setting");
        if (call.is("user_subject", "construct")) {
            JSONObject unit = (JSONObject) JSON.parse(Server.unitData("user_subject").toJSONString());
            JSONArray groups = new JSONArray();
            for (int i = 0; i < data.getJSONArray("subjectgroup").size(); i++) {
                groups.add(group(data.getJSONArray("subjectgroup").getJSONObject(i), catalog, user,
                        unit.getJSONObject("data").getString("unset")));
            }
            unit.getJSONObject("data").put("subjectgroup", groups);
            call.set("u.user_subject", unit);
            return true;
        }
        String group = call.p.getString("subjectgroup");
        String subject = call.p.getString("subject");
        JSONArray subjects = catalog.getJSONObject("subject").getJSONArray(group);
        boolean found = false;
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            found |= subjects.getJSONObject(i).getString("key").equals(subject);
        }
        if (!found) {
            call.fail("该科目不属于所选科目组");
            return true;
        }
        setting.put("subjectgroup", group);
        setting.put("subject", subject);
        JSONArray extend = data.getJSONObject("subject_extend").getJSONArray(group);
        for (int i = 0; extend != null && i < extend.size(); i++) {
            String field = extend.getJSONObject(i).getString("field");
            JSONArray options = extend.getJSONObject(i).getJSONArray("options");
            for (int j = 0; j < options.size(); j++) {
                if (options.getJSONObject(j).getString("value").equals(call.p.getString(field))) {
                    setting.put(field, call.p.getString(field));
                }
            }
        }
        call.set("p.user.setting", setting);
        call.d.put("msg", "设置成功");
        return true;
    }

    /** A group for the page: its subjects (children under their parent) and extended settings. */
    private JSONObject group(JSONObject source, JSONObject catalog, JSONObject user, String unset) {
        JSONObject setting = user.getJSONObject("setting");
        boolean chosen = source.getString("key").equals(setting.getString("subjectgroup"));
        JSONObject group = new JSONObject();
        group.put("key", source.getString("key"));
        group.put("name", source.getString("name"));
        group.put("isSelected", chosen);
        JSONArray subjects = catalog.getJSONObject("subject").getJSONArray(source.getString("key"));
        JSONArray list = new JSONArray();
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            JSONObject s = subjects.getJSONObject(i);
            if (s.getString("parent") != null) {
                continue;
            }
            JSONObject bean = subject(s, catalog, user, chosen);
            JSONArray child = new JSONArray();
            for (int j = 0; j < subjects.size(); j++) {
                if (s.getString("key").equals(subjects.getJSONObject(j).getString("parent"))) {
                    child.add(subject(subjects.getJSONObject(j), catalog, user, chosen));
                }
            }
            if (!child.isEmpty()) {
                bean.put("child", child);
                bean.put("subtitle", "共" + child.size() + "科");
            }
            list.add(bean);
        }
        group.put("subject", list);
        JSONArray extend = data.getJSONObject("subject_extend").getJSONArray(source.getString("key"));
        extend = extend == null ? new JSONArray() : (JSONArray) JSON.parse(extend.toJSONString());
        for (int i = 0; i < extend.size(); i++) {
            JSONObject field = extend.getJSONObject(i);
            field.put("subTitle", unset);
            for (int j = 0; j < field.getJSONArray("options").size(); j++) {
                JSONObject option = field.getJSONArray("options").getJSONObject(j);
                option.put("isSelected", option.getString("value").equals(setting.getString(field.getString("field"))));
                if (option.getBooleanValue("isSelected")) {
                    field.put("subTitle", option.getString("label"));
                }
            }
        }
        group.put("subject_extend", extend);
        return group;
    }

    /** A subject with the account's progress: questions done of its chapters' total, in percent. */
    private static JSONObject subject(JSONObject s, JSONObject catalog, JSONObject user, boolean chosenGroup) {
        JSONArray chapters = catalog.getJSONObject("point").getJSONArray(s.getString("key"));
        JSONObject done = user.getJSONObject("process").getJSONObject("exercise").getJSONObject("chapter")
                .getJSONObject("point");
        int total = 0;
        for (int i = 0; chapters != null && i < chapters.size(); i++) {
            total += chapters.getJSONObject(i).getIntValue("questiontotal");
        }
        int count = done(chapters, done);
        JSONObject bean = new JSONObject();
        bean.put("key", s.getString("key"));
        bean.put("name", s.getString("name"));
        bean.put("subtitle", "已做 " + count + "/" + total + " 题");
        bean.put("process", total == 0 ? 0 : Math.min(100, count * 100 / total));
        bean.put("isSelected", chosenGroup && s.getString("key").equals(user.getJSONObject("setting").getString("subject")));
        return bean;
    }

    /** The questions done in the chapters and all their sections and points. */
    private static int done(JSONArray nodes, JSONObject process) {
        int count = 0;
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject point = process.getJSONObject(nodes.getJSONObject(i).getString("key"));
            count += (point == null ? 0 : point.getIntValue("done")) + done(nodes.getJSONObject(i).getJSONArray("child"), process);
        }
        return count;
    }
}
