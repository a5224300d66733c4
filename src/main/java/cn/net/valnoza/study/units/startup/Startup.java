/*
 * Describes the start-up unit: the no-argument constructor sets key "startup", a "Server"
 * construct in "Async" mode, no container, and rootstack and animat false, and getMainPage opens
 * StartupActivity. CREATOR rebuilds a parcelled copy through the Parcel constructor, which skips
 * those defaults and leaves every value to BaseUnit's Parcel constructor.
 */
package cn.net.valnoza.study.units.startup;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.startup.page.StartupActivity;

/**
 * Unit descriptor of the start-up page, which asks the server where the app goes next.
 */
public class Startup extends BaseUnit {
    public Startup() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = false;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "startup";
    }

    @Override
    public Class<?> getMainPage() {
        return StartupActivity.class;
    }

    public static final Creator<Startup> CREATOR = new Creator<Startup>() {
        @Override
        public Startup createFromParcel(Parcel source) {
            return new Startup(source);
        }

        @Override
        public Startup[] newArray(int size) {
            return new Startup[size];
        }
    };

    protected Startup(Parcel in) {
        super(in);
    }
}
