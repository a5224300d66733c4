/*
 * Configures and launches the tourist-binding screen, and lets the unit be passed to that screen
 * inside an Intent. The instance initializer sets the configuration fields. open() copies the
 * "constructParam" object from the event JSON into constructParam, then starts
 * TouristBinddingActivity with this unit in its extras under "unit". writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, after the superclass part.
 */
package cn.net.valnoza.study.units.tourist_binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.utils.BaseUnit;
import cn.net.valnoza.study.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.valnoza.study.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class Tourist_binding extends BaseUnit {
    {
        containerKey=null;
        rootstack=false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "tourist_binding";
    }


    public Tourist_binding() {
    }

    @Override
    protected Class<?> getMainPage() {
        return TouristBinddingActivity.class;
    }


    @Override
    protected void open(String event, Activity activity) {
        Intent intent = new Intent(activity, getMainPage());
        Bundle data = new Bundle();
        // A null or empty event leaves constructParam as it already was.
        if (!TextUtils.isEmpty(event)) {
            JSONObject eventjson = JsonUtil.toJSONObject(event);
            constructParam = eventjson.getJSONObject("constructParam").toJSONString();
        }

        // The page reads this back as "unit", so the key must match what it expects.
        data.putParcelable("unit",this);
        intent.putExtras(data);

        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part comes first. The Parcel constructor reads it back with super(in)
        // before these eight fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte, 1 or 0. When read back, any nonzero byte counts as
        // true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);

    }

    protected Tourist_binding(Parcel in) {
        super(in);
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack=in.readString();

    }

    /**
     * Android uses this static CREATOR to rebuild a Tourist_binding from the bundle.
     */
    public static final Parcelable.Creator<Tourist_binding> CREATOR = new Parcelable.Creator<Tourist_binding>() {
        public Tourist_binding createFromParcel(Parcel source) {
            return new Tourist_binding(source);
        }

        public Tourist_binding[] newArray(int size) {
            return new Tourist_binding[size];
        }
    };
}
