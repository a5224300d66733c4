package cn.net.valnoza.study.units.user_course;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_course.page.CoursePackgeActivity;
import cn.net.valnoza.study.units.user_course.page.UserCourseDetailActivity;
import cn.net.valnoza.study.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Unit descriptor of a course or course package, p.course.<no> for the no of constructParam.
 */
public class User_course extends BaseUnit {
    public User_course() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_course";
    }

    /**
     * A free or owned (virtual goods) package shows its courses, a free or owned course its
     * lessons; one the user doesn't own opens on the page that sells it.
     */
    @Override
    protected Class<?> getMainPage() {
        String no = JsonUtil.toJSONObject(constructParam).getString("no");
        JSONObject course = Pdu.dp.getJsonObject("p.course." + no);
        if (!"free".equals(course.getString("usability")) && !CommonUtil.checkVirtualGoods("course", no)) {
            return UserCourseShoppingGuideActivity.class;
        }
        JSONArray child = course.getJSONArray("child");
        return child != null && !child.isEmpty() ? CoursePackgeActivity.class : UserCourseDetailActivity.class;
    }

    public static final Creator<User_course> CREATOR = new Creator<User_course>() {
        @Override
        public User_course createFromParcel(Parcel source) {
            return new User_course(source);
        }

        @Override
        public User_course[] newArray(int size) {
            return new User_course[size];
        }
    };

    protected User_course(Parcel in) {
        super(in);
    }
}
