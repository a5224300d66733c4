package cn.net.valnoza.study.units.user_question_set;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.valnoza.study.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * Unit descriptor of a question set, p.question_set.<no> for the no of constructParam; its page
 * is built by the server.
 */
public class User_question_set extends BaseUnit {
    public User_question_set() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_question_set";
    }

    /** A free or owned (virtual goods) set shows its papers; one the user doesn't own is sold. */
    @Override
    protected Class<?> getMainPage() {
        String no = JsonUtil.toJSONObject(constructParam).getString("no");
        JSONObject set = Pdu.dp.getJsonObject("p.question_set." + no);
        if (!"free".equals(set.getString("usability")) && !CommonUtil.checkVirtualGoods("question_set", no)) {
            return UserQuestionSetShoppingGuideActivity.class;
        }
        return UserQuestionSetDetailActivity.class;
    }

    public static final Creator<User_question_set> CREATOR = new Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };

    protected User_question_set(Parcel in) {
        super(in);
    }
}
