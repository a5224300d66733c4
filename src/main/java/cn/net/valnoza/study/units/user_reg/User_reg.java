/*
 * Describes the register unit: the constructor sets how it opens, getMainPage names
 * UserRegActivity as its page, and CREATOR rebuilds it from a Parcel.
 */
package cn.net.valnoza.study.units.user_reg;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_reg.page.UserRegActivity;

/**
 * Unit descriptor of the register page, which the server opens for a mobile that has no account yet.
 */
public class User_reg extends BaseUnit {
    public User_reg() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        // unitKey user_reg is also the key that UserRegActivity's Api calls use through
        // unit.unitKey.
        this.unitKey = "user_reg";
    }

    @Override
    public Class<?> getMainPage() {
        return UserRegActivity.class;
    }

    /**
     * Parcelable creator; the Parcel constructor leaves all field reading to BaseUnit.
     */
    public static final Creator<User_reg> CREATOR = new Creator<User_reg>() {
        @Override
        public User_reg createFromParcel(Parcel source) {
            return new User_reg(source);
        }

        @Override
        public User_reg[] newArray(int size) {
            return new User_reg[size];
        }
    };

    protected User_reg(Parcel in) {
        super(in);
    }
}
