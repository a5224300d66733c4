/*
 * Builds one fragment per UI-data string whose first uiList entry has type 3, skipping the rest.
 * setuiDataList clears and refills the fragment list and then notifies the pager. getItemPosition
 * forces the pager to rebuild every page on each notify. newPage is the hook that a subclass
 * overrides to build a different page for the same data.
 */
package cn.net.valnoza.study.units.exer_doexercise.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.valnoza.study.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import cn.net.valnoza.study.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per UI-data string whose uiList starts with a question (type 3).
 */
public class ExerDoPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public ExerDoPagerAdapter(FragmentManager fm, List<String> uiDataList) {
        super(fm);
        setuiDataList(uiDataList);
    }

    /** Builds the pages anew from the UI data. */
    public void setuiDataList(List<String> uiDataList) {
        // The list is cleared first, so a second call replaces the pages rather than appending to
        // them.
        fragmentList.clear();
        for (String uiData : uiDataList) {
            // Strings whose first types are 3, 2 and 3 yield two pages; the type-2 string is
            // dropped. A string with no uiList, or with an empty one, throws here.
            if (JsonUtil.toJSONObject(uiData).getJSONArray("uiList").getJSONObject(0).getIntValue("type") == 3) {
                // The position is the index among the pages kept so far, not among the input
                // strings. In the example above, the third string gets 1.
                fragmentList.add(newPage(uiData, fragmentList.size()));
            }
        }
        notifyDataSetChanged();
    }

    /** The page for one UI-data string at the given position. */
    protected Fragment newPage(String uiData, int position) {
        return ExerDoexerciseParentFragmentExer.newInstance(uiData);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every current page as removed after
        // notifyDataSetChanged, so all pages are recreated from the new fragmentList.
        return POSITION_NONE;
    }
}
