/*
 * Declares the point-practice unit. The constructor sets the fields BaseUnit reads, turning
 * animation off, unlike the chapter unit. getMainPage, which is public here, returns the practice
 * activity. CREATOR rebuilds the descriptor from a Parcel by way of the protected constructor and
 * BaseUnit.
 */
package cn.net.valnoza.study.units.exer_doexercise;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.exer_doexercise.page.ExerDoexerciseActivity;

/**
 * Unit descriptor of a point's practice; the server's construct reply holds the questions of the
 * point named in constructParam.
 */
public class Exer_doexercise extends BaseUnit {
    public Exer_doexercise() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = false;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "exer_doexercise";
    }

    @Override
    public Class<?> getMainPage() {
        return ExerDoexerciseActivity.class;
    }

    /**
     * Parcelable requires this public static field named CREATOR. Both of its methods only
     * construct, leaving every field to BaseUnit's Parcel constructor.
     */
    public static final Creator<Exer_doexercise> CREATOR = new Creator<Exer_doexercise>() {
        @Override
        public Exer_doexercise createFromParcel(Parcel source) {
            return new Exer_doexercise(source);
        }

        @Override
        public Exer_doexercise[] newArray(int size) {
            return new Exer_doexercise[size];
        }
    };

    protected Exer_doexercise(Parcel in) {
        super(in);
    }
}
