package cn.net.valnoza.study.units.exam_doexam;

import android.os.Parcel;

import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.exam_doexam.page.activity.ExamCoverActivity;

/**
 * Unit descriptor of an exam paper; the server's construct reply holds the paper named by no in
 * constructParam, with the account's last attempt.
 */
public class Exam_doexam extends BaseUnit {
    public Exam_doexam() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = false;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "exam_doexam";
    }

    @Override
    public Class<?> getMainPage() {
        return ExamCoverActivity.class;
    }

    public static final Creator<Exam_doexam> CREATOR = new Creator<Exam_doexam>() {
        @Override
        public Exam_doexam createFromParcel(Parcel source) {
            return new Exam_doexam(source);
        }

        @Override
        public Exam_doexam[] newArray(int size) {
            return new Exam_doexam[size];
        }
    };

    protected Exam_doexam(Parcel in) {
        super(in);
    }
}
