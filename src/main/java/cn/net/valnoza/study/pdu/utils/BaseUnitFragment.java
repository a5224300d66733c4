package cn.net.valnoza.study.pdu.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * A unit shown as a fragment of a container page (container.MainPage for containerKey "main").
 * It takes its unit from the argument "unit" and builds the unit data first when its view is
 * made, as BaseActivity's pages do with constructUnitData.
 */
public abstract class BaseUnitFragment extends Fragment implements BaseUnit.OnConstructListener {
    public BaseUnit unit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unit = getArguments().getParcelable("unit");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        constructUnitData();
    }

    public void constructUnitData() {
        unit.buildUnitData(unit.construct, getActivity(), this);
    }

    @Override
    public abstract void onConstructUnitData(String unitData, boolean ok, String extra);

    public abstract void reload(String param);
}
