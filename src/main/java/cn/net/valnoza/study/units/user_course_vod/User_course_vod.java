/*
 * Describes the video player unit: the no-argument constructor sets key "user_course_vod", a
 * "Local" construct in "Async" mode, no container, and rootstack and animat false, and getMainPage
 * opens ExerVideoActivity. CREATOR rebuilds a parcelled copy through the Parcel constructor, which
 * skips those defaults and leaves the values to BaseUnit's Parcel constructor.
 */
package cn.net.valnoza.study.units.user_course_vod;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_course_vod.page.ExerVideoActivity;

/**
 * Unit descriptor of the video player.
 */
public class User_course_vod extends BaseUnit {
    public User_course_vod() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = false;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_course_vod";
    }

    @Override
    public Class<?> getMainPage() {
        return ExerVideoActivity.class;
    }

    public static final Creator<User_course_vod> CREATOR = new Creator<User_course_vod>() {
        @Override
        public User_course_vod createFromParcel(Parcel source) {
            return new User_course_vod(source);
        }

        @Override
        public User_course_vod[] newArray(int size) {
            return new User_course_vod[size];
        }
    };

    protected User_course_vod(Parcel in) {
        super(in);
    }
}
