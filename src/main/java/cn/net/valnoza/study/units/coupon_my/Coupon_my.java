/*
 * Describes the coupon_my unit for BaseUnit: its page is CouponMyActivity and its unit data comes
 * from the server.
 */
package cn.net.valnoza.study.units.coupon_my;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.coupon_my.page.CouponMyActivity;

/**
 * Unit descriptor of my coupons: the server lists the coupons the user has taken.
 */
public class Coupon_my extends BaseUnit {
    public Coupon_my() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        // With "Server", buildUnitData sends a construct request before it hands over the data;
        // animat true makes open slide the page in from the bottom.
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "coupon_my";
    }

    @Override
    public Class<?> getMainPage() {
        return CouponMyActivity.class;
    }

    public static final Creator<Coupon_my> CREATOR = new Creator<Coupon_my>() {
        @Override
        public Coupon_my createFromParcel(Parcel source) {
            return new Coupon_my(source);
        }

        @Override
        public Coupon_my[] newArray(int size) {
            return new Coupon_my[size];
        }
    };

    /**
     * Fields are read from the parcel, so the no-arg defaults do not apply here.
     */
    protected Coupon_my(Parcel in) {
        super(in);
    }
}
