/*
 * Describes the e-book unit to the unit framework: the no-argument constructor fills inherited
 * settings with fixed values, and getMainPage names EBookActivity as the screen to launch.
 * Parcelable support lets the unit be written to a Parcel and rebuilt from one. writeToParcel and
 * the Parcel constructor must handle the same eight fields in the same order, or each value lands
 * in the wrong field.
 */
package cn.net.valnoza.study.units.user_ebook;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_ebook.page.EBookActivity;

public class User_ebook extends BaseUnit implements Parcelable {
    /**
     * Sets the inherited unit fields to this unit's fixed values; constructParam and
     * unitDataUpdatdPack are not touched here.
     */
    public User_ebook(){
        this.containerKey=null;
        this.rootstack=false;
        this.animat=true;
        this.construct="Server";
        this.constructMode="Async";
        this.unitKey="user_ebook";
    }

    @Override
    public  void open(String pageId, Activity containerP) {
        super.open(pageId, containerP);
    }

    @Override
    public Class<?> getMainPage() {
        return EBookActivity.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes eight fields. Each boolean goes as one byte, 1 for true and 0 for false. The Parcel
     * constructor below must read them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }
    /**
     * Rebuilds a unit from writeToParcel output. Any nonzero byte reads back as true, and a string
     * written as null reads back as null.
     */
    protected User_ebook(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode=in.readString();
        this.unitDataUpdatdPack=in.readString();
    }

    /**
     * The Parcelable contract requires this static CREATOR so Android can rebuild User_ebook
     * objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<User_ebook> CREATOR = new Parcelable.Creator<User_ebook>() {
        @Override
        public User_ebook createFromParcel(Parcel source) {
            return new User_ebook(source);
        }

        @Override
        public User_ebook[] newArray(int size) {
            return new User_ebook[size];
        }
    };

}
