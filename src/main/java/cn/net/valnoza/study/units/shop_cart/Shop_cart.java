/*
 * Describes the cart unit to the unit framework: its key, its main page, whether it is a root
 * stack and animated, and that its data is built on the server, asynchronously. The CREATOR makes
 * it a Parcelable that is rebuilt through the Parcel constructor.
 */
package cn.net.valnoza.study.units.shop_cart;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.shop_cart.page.ShopCartActivity;

/**
 * Unit descriptor of the cart: the server builds its unit data from the account's cart.
 */
public class Shop_cart extends BaseUnit {
    public Shop_cart() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "shop_cart";
    }

    @Override
    protected Class<?> getMainPage() {
        return ShopCartActivity.class;
    }

    /**
     * Rebuilds a Shop_cart from a Parcel through the protected constructor, which leaves the
     * reading to BaseUnit.
     */
    public static final Creator<Shop_cart> CREATOR = new Creator<Shop_cart>() {
        @Override
        public Shop_cart createFromParcel(Parcel source) {
            return new Shop_cart(source);
        }

        @Override
        public Shop_cart[] newArray(int size) {
            return new Shop_cart[size];
        }
    };

    protected Shop_cart(Parcel in) {
        super(in);
    }
}
