/*
 * Describes the user message unit: the no-arg constructor fixes its loading settings, getMainPage
 * names UserMessageActivity as its screen, and the Parcelable methods carry its eight settings
 * fields across a Parcel.
 */
package cn.net.valnoza.study.units.user_message;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_message.page.UserMessageActivity;

public class User_message extends BaseUnit implements Parcelable {

    public User_message(){
        containerKey = null;
        rootstack = false;
        animat = true;

        //设定加载策略
        construct = "Server";
        constructMode = "Sync";

        unitKey = "user_message";//单元信息
    }

    @Override
    public Class<?> getMainPage() {
        return UserMessageActivity.class;
    }

    @Override
    public void open(String key, Activity activity) {
        super.open(key, activity);

    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order; adding or reordering a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as a single byte, 1 or 0, and are read back as true for any nonzero
        // byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // The no-arg constructor does not set constructParam or unitDataUpdatdPack, so these carry
        // whatever BaseUnit left in them; writeString accepts null.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_message(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR so the platform can rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<User_message> CREATOR = new Parcelable.Creator<User_message>() {
        @Override
        public User_message createFromParcel(Parcel source) {
            return new User_message(source);
        }

        @Override
        public User_message[] newArray(int size) {
            return new User_message[size];
        }
    };
}
