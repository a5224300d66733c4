/*
 * Describes the "user_subject" unit for the BaseUnit framework. The constructor fixes its
 * settings, and getMainPage() names UserSubjectActivity as the page to open. The Parcelable
 * methods let the unit be written to and rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor handle the same eight fields in the same order, and they must stay in step.
 */
package cn.net.valnoza.study.units.user_subject;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_subject.page.UserSubjectActivity;

public class User_subject extends BaseUnit implements Parcelable {
    /**
     * constructParam and unitDataUpdatdPack are not set here and keep whatever BaseUnit gives
     * them.
     */
    public User_subject() {
        super();
        unitKey = "user_subject";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
    }

    @Override
    public Class<?> getMainPage() {
        return UserSubjectActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Overwrites every field from the parcel, reading them in writeToParcel's order. Reordering
     * either method would put strings into the wrong fields.
     */
    protected User_subject(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<User_subject> CREATOR = new Creator<User_subject>() {
        @Override
        public User_subject createFromParcel(Parcel source) {
            return new User_subject(source);
        }

        @Override
        public User_subject[] newArray(int size) {
            return new User_subject[size];
        }
    };
}
