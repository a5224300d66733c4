package cn.net.valnoza.study.units.user_transaction;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.user_transaction.page.UserTransactionActivity;

/**
 * Unit descriptor of a purchase: the server makes the order of constructParam
 * {mode, action, product, case} and the page hands it to WeChat pay.
 */
public class User_transaction extends BaseUnit {
    public User_transaction() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "user_transaction";
    }

    @Override
    public Class<?> getMainPage() {
        return UserTransactionActivity.class;
    }

    public static final Creator<User_transaction> CREATOR = new Creator<User_transaction>() {
        @Override
        public User_transaction createFromParcel(Parcel source) {
            return new User_transaction(source);
        }

        @Override
        public User_transaction[] newArray(int size) {
            return new User_transaction[size];
        }
    };

    protected User_transaction(Parcel in) {
        super(in);
    }
}
