/*
 * Describes the "user_news" unit. The constructor fixes its settings: the main container, root
 * stack on, animation on, and Server construction in Async mode. getMainPage names MainPage as the
 * page class. The unit can be passed between components through a Parcel. writeToParcel and the
 * Parcel constructor exchange the same eight fields in the same order.
 */
package cn.net.valnoza.study.units.user_news;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.valnoza.study.container.MainPage;
import cn.net.valnoza.study.pdu.utils.BaseUnit;

public class User_news extends BaseUnit implements Parcelable {


    public User_news() {
        this.containerKey="main";
        this.rootstack=true;
        this.animat=true;
        this.construct="Server";
        this.constructMode="Async";
        this.unitKey="user_news";
    }



    @Override
    public void open(String cmdParam, Activity activity) {
        // Adds nothing beyond BaseUnit.open.
        super.open(cmdParam, activity);

    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as one byte each, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // constructParam and unitDataUpdatdPack are not set in this class's constructor but are
        // still written.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads must mirror writeToParcel's order exactly. Swapping two reads would silently put one
     * string field's value into another.
     */
    protected User_news(Parcel in) {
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
     * Android uses this CREATOR to rebuild instances and arrays when reading them from a Parcel.
     */
    public static final Creator<User_news> CREATOR = new Creator<User_news>() {
        @Override
        public User_news createFromParcel(Parcel source) {
            return new User_news(source);
        }

        @Override
        public User_news[] newArray(int size) {
            return new User_news[size];
        }
    };

}
