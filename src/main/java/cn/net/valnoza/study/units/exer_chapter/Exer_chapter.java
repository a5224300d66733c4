/*
 * Declares the chapter-list unit. The constructor fills the fields that BaseUnit reads, and
 * getMainPage names the activity to open. CREATOR and the Parcel constructor let the descriptor
 * travel in a Parcel, with the field reading left to BaseUnit.
 */
package cn.net.valnoza.study.units.exer_chapter;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.exer_chapter.page.ExerChapterActivity;

/**
 * Unit descriptor of the chapter list: a subject's chapters and points with the user's progress.
 */
public class Exer_chapter extends BaseUnit {
    public Exer_chapter() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "exer_chapter";
    }

    @Override
    protected Class<?> getMainPage() {
        return ExerChapterActivity.class;
    }

    /**
     * Parcelable looks up a public static field named exactly CREATOR. It rebuilds through the
     * protected Parcel constructor, so restoring the fields falls to BaseUnit's own Parcel
     * constructor.
     */
    public static final Creator<Exer_chapter> CREATOR = new Creator<Exer_chapter>() {
        @Override
        public Exer_chapter createFromParcel(Parcel source) {
            return new Exer_chapter(source);
        }

        @Override
        public Exer_chapter[] newArray(int size) {
            return new Exer_chapter[size];
        }
    };

    protected Exer_chapter(Parcel in) {
        super(in);
    }
}
