/*
 * Describes the user_subjective unit to the framework: UserSubjectiveActivity is its page, its
 * data is constructed by the server synchronously, and it opens animated, not as a stack root,
 * with no container. The Parcel constructor and CREATOR rebuild it from a Parcel, with BaseUnit
 * reading the fields.
 */
package cn.net.valnoza.study.units.user_subjective;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_subjective.page.UserSubjectiveActivity;

/**
 * Unit descriptor of my subjective answers: the list page, from which one answer is read.
 */
public class User_subjective extends BaseUnit {
    public User_subjective() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Sync";
        this.unitKey = "user_subjective";
    }

    @Override
    public Class<?> getMainPage() {
        return UserSubjectiveActivity.class;
    }

    public static final Creator<User_subjective> CREATOR = new Creator<User_subjective>() {
        @Override
        public User_subjective createFromParcel(Parcel source) {
            return new User_subjective(source);
        }

        @Override
        public User_subjective[] newArray(int size) {
            return new User_subjective[size];
        }
    };

    protected User_subjective(Parcel in) {
        super(in);
    }
}
