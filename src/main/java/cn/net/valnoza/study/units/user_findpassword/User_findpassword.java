/*
 * Describes the find-password unit: the no-argument constructor sets key "user_findpassword", a
 * "Server" construct in "Async" mode, no container, rootstack false and animat true, and
 * getMainPage opens UserFindpasswordActivity. CREATOR rebuilds a parcelled copy through the Parcel
 * constructor, which skips those defaults and leaves the values to BaseUnit's Parcel constructor.
 */
package cn.net.valnoza.study.units.user_findpassword;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_findpassword.page.UserFindpasswordActivity;

/**
 * Unit descriptor of the find-password page that login opens.
 */
public class User_findpassword extends BaseUnit {
    public User_findpassword() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_findpassword";
    }

    @Override
    public Class<?> getMainPage() {
        return UserFindpasswordActivity.class;
    }

    public static final Creator<User_findpassword> CREATOR = new Creator<User_findpassword>() {
        @Override
        public User_findpassword createFromParcel(Parcel source) {
            return new User_findpassword(source);
        }

        @Override
        public User_findpassword[] newArray(int size) {
            return new User_findpassword[size];
        }
    };

    protected User_findpassword(Parcel in) {
        super(in);
    }
}
