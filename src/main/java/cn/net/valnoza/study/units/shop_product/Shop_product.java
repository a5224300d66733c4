/*
 * Describes the shop product unit for the BaseUnit framework, points it at ShopProductActivity,
 * and lets it be written to and rebuilt from a Parcel. The Parcel constructor and writeToParcel
 * must handle the same eight fields in the same order. If they differ, every field after the
 * mismatch is read from the wrong slot.
 */
package cn.net.valnoza.study.units.shop_product;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.shop_product.page.ShopProductActivity;

public class Shop_product extends BaseUnit implements Parcelable {

    /**
     * Defaults are no container key, not a stack root, animated, and built "Local" in "Async"
     * mode; constructParam and unitDataUpdatdPack stay unset.
     */
    public Shop_product() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "shop_product";
    }


    @Override
    protected Class<?> getMainPage() {
        return ShopProductActivity.class;
    }


    protected Shop_product(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<Shop_product> CREATOR = new Creator<Shop_product>() {
        @Override
        public Shop_product createFromParcel(Parcel in) {
            return new Shop_product(in);
        }

        @Override
        public Shop_product[] newArray(int size) {
            return new Shop_product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }
}
