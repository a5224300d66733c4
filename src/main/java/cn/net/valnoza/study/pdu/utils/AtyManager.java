package cn.net.valnoza.study.pdu.utils;

import cn.net.valnoza.study.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The unit pages that are open, so that a page can ask whether a unit is showing.
 */
public class AtyManager {
    private static final AtyManager instance = new AtyManager();
    private final List<BaseActivity> activities = new ArrayList<>();

    public static AtyManager getInstance() {
        return instance;
    }

    public void add(BaseActivity activity) {
        activities.add(activity);
    }

    public void remove(BaseActivity activity) {
        activities.remove(activity);
    }

    /** How many open pages belong to the unit with this key. */
    public int getUnitActivityNum(String unitKey) {
        int n = 0;
        for (BaseActivity activity : activities) {
            if (activity.unit != null && unitKey.equals(activity.unit.unitKey)) {
                n++;
            }
        }
        return n;
    }
}
