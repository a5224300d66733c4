/*
 * Describes the "user_identity_center" unit and lets it travel between Android components inside a
 * Parcel. The no-argument constructor fills in default settings, and getMainPage names
 * UserIndentityActivity as the page the unit opens. writeToParcel and the Parcel constructor must
 * handle the same eight fields in the same order, because a Parcel is read back strictly in
 * sequence. Android looks up the static CREATOR field by name to rebuild instances from a Parcel.
 */
package cn.net.valnoza.study.units.user_identity_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_identity_center.page.UserIndentityActivity;

public class User_identity_center extends BaseUnit implements Parcelable {

    /**
     * Default settings: no container key, not a root container, opening is animated, Local
     * construction run in Async mode; constructParam and unitDataUpdatdPack are not set here.
     */
    public User_identity_center() {
        containerKey = null;      // 容器关键字
        rootstack = false;            // 是否是根容器
        animat = true;                // 打开模块的时候，是否有动画
        construct = "Local";             // 模块构造方式
        constructMode = "Async";         // 模块构造默认的方式
        unitKey =  "user_identity_center";             // 单元的关键字。
    }

    /**
     * 返回主页面
     */
    @Override
    public Class<?> getMainPage() {
        return UserIndentityActivity.class;   // 模块的主页面
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay in step with the reads in the Parcel constructor; adding
        // or moving a field on one side only shifts every later read.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are written as one byte, 1 for true and 0 for false, and are read back as true
        // for any nonzero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected User_identity_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_identity_center> CREATOR = new Creator<User_identity_center>() {
        @Override
        public User_identity_center createFromParcel(Parcel source) {
            return new User_identity_center(source);
        }

        @Override
        public User_identity_center[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel to fill.
            return new User_identity_center[size];
        }
    };
}
