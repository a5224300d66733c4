/*
 * Describes the first start's unit: the no-argument constructor sets key "startup_first", a
 * "Server" construct in "Async" mode, no container, and rootstack and animat false, and
 * getMainPage opens StartupFirstActivity. CREATOR rebuilds a parcelled copy through the Parcel
 * constructor, which skips those defaults, so changing them here does not change a copy read from
 * a Parcel.
 */
package cn.net.valnoza.study.units.startup_first;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.startup_first.page.StartupFirstActivity;

/**
 * Unit descriptor of the first start's page, shown once on a device before the app goes on.
 */
public class Startup_first extends BaseUnit {
    public Startup_first() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = false;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "startup_first";
    }

    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class;
    }

    public static final Creator<Startup_first> CREATOR = new Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel source) {
            return new Startup_first(source);
        }

        @Override
        public Startup_first[] newArray(int size) {
            return new Startup_first[size];
        }
    };

    protected Startup_first(Parcel in) {
        super(in);
    }
}
