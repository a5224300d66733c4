package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the server stand-in: courses. It lists a course's lessons (user_course/get_live_list,
 * lessons of course.json with the course's is_cache) and sells a course or package of p.course
 * under its no, with its case_list; the order stays unpaid like every other.
 */
class CourseArea extends Area {
    CourseArea() {
        super("course.json");
    }

    @Override
    boolean answer(Call call) {
        if (!call.is("user_course", "get_live_list")) {
            return false;
        }
        JSONObject lessons = data.getJSONObject("lessons").getJSONObject(call.p.getString("no"));
        if (lessons == null) {
            call.fail("课程不存在");
            call.d.put("is_cache", "0");
            return true;
        }
        call.d.putAll(lessons);
        return true;
    }

    @Override
    JSONObject product(String no) {
        JSONObject course = Server.merged("p").getJSONObject("course").getJSONObject(no);
        return course == null || course.getJSONArray("case_list") == null || course.getJSONArray("case_list").isEmpty() ? null : course;
    }
}
