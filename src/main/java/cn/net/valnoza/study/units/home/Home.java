/*
 * Describes the home unit to the unit framework: the constructor fixes its keys and construct
 * settings, getMainPage names the page class that hosts it, and CREATOR with the Parcel
 * constructor rebuilds it from a Parcel.
 */
package cn.net.valnoza.study.units.home;

import android.os.Parcel;

import cn.net.valnoza.study.container.MainPage;
import cn.net.valnoza.study.pdu.utils.BaseUnit;

/**
 * Unit descriptor of the home page, a unit of the main container, built from the server.
 */
public class Home extends BaseUnit {
    /**
     * The unit is keyed "home" in the "main" container, constructed from the server in async mode.
     */
    public Home() {
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "home";
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    /**
     * The Parcelable creator lets Android restore the unit after it passes through an Intent or
     * Bundle.
     */
    public static final Creator<Home> CREATOR = new Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };

    protected Home(Parcel in) {
        super(in);
    }
}
