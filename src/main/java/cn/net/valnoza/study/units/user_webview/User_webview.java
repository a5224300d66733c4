/*
 * Describes the user_webview unit: its page is UserWebviewActivity, its data is constructed
 * locally and asynchronously, and it opens animated, not as a stack root, with no container. The
 * Parcel constructor and CREATOR rebuild it from a Parcel through BaseUnit.
 */
package cn.net.valnoza.study.units.user_webview;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_webview.page.UserWebviewActivity;

/**
 * Unit descriptor of the web page that shows the url of its constructParam wv.url.
 */
public class User_webview extends BaseUnit {
    public User_webview() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_webview";
    }

    @Override
    public Class<?> getMainPage() {
        return UserWebviewActivity.class;
    }

    public static final Creator<User_webview> CREATOR = new Creator<User_webview>() {
        @Override
        public User_webview createFromParcel(Parcel source) {
            return new User_webview(source);
        }

        @Override
        public User_webview[] newArray(int size) {
            return new User_webview[size];
        }
    };

    protected User_webview(Parcel in) {
        super(in);
    }
}
