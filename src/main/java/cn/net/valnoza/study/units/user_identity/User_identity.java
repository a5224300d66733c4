/*
 * Describes the unit keyed "user_identity" and opens `UserIdentityShoppingGuideActivity` as its
 * main page, and lets the unit travel in a `Parcel`. The no-argument constructor fixes its
 * `BaseUnit` settings. `writeToParcel` and the protected `Parcel` constructor read and write the
 * same eight fields in the same order, and `CREATOR` calls that constructor to rebuild the unit.
 */
package cn.net.valnoza.study.units.user_identity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_identity.page.UserIdentityShoppingGuideActivity;

public class User_identity extends BaseUnit implements Parcelable {
    /**
     * Sets the defaults: no container key, not a root stack, animated, built by "Server" in
     * "Async" mode; `constructParam` and `unitDataUpdatdPack` are not set here.
     */
    public User_identity() {
        super.containerKey = null;
        super.rootstack = false;
        super.animat = true;
        super.construct = "Server";
        super.constructMode = "Async";
        super.unitKey = "user_identity";
    }
    @Override
    public Class<?> getMainPage() {
        return UserIdentityShoppingGuideActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of fields here must match the reading constructor exactly; each boolean is written
     * as one byte, 1 for true and 0 for false.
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
     * Does not apply the no-argument defaults; every field comes from the parcel, so a round trip
     * keeps whatever values were written, and any nonzero byte reads back as true.
     */
    protected User_identity(Parcel in) {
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
     * Required by `Parcelable` to rebuild units from a parcel; `newArray` returns an array of the
     * given size with every slot null.
     */
    public static final Creator<User_identity> CREATOR = new Creator<User_identity>() {
        @Override
        public User_identity createFromParcel(Parcel source) {
            return new User_identity(source);
        }

        @Override
        public User_identity[] newArray(int size) {
            return new User_identity[size];
        }
    };
}
