/*
 * Describes the user_login unit on top of BaseUnit. A default instance names UserLoginActivity as
 * its main page. The Parcelable members let the unit's settings travel inside an Intent or Bundle
 * and be rebuilt on the other side.
 */
package cn.net.valnoza.study.units.user_login;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_login.page.UserLoginActivity;

public class User_login extends BaseUnit implements Parcelable {
    /**
     * Defaults for a fresh unit: no container key, not a stack root, animated, built from the
     * server in async mode under the key user_login. constructParam and unitDataUpdatdPack are
     * left as BaseUnit sets them.
     */
    public User_login() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_login";
    }

    @Override
    public Class<?> getMainPage() {
        return UserLoginActivity.class;
    }

    public static final Creator<User_login> CREATOR = new Creator<User_login>() {
        @Override
        public User_login createFromParcel(Parcel source) {
            return new User_login(source);
        }

        @Override
        public User_login[] newArray(int size) {
            return new User_login[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, so a
        // new field has to be written and read at the same position in both.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean goes as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Rebuilds a unit from a Parcel in the order writeToParcel wrote it; CREATOR calls this.
     */
    protected User_login(Parcel in) {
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
}
