/*
 * Builds the ViewPager pages for taking an exam from a list of JSON strings. The type of each
 * string's first uiList entry picks the page: type 2 makes a group cover fragment and type 3 makes
 * a question fragment. Any other type adds no page, so the page count can be smaller than the
 * input list.
 */
package cn.net.valnoza.study.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.valnoza.study.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.valnoza.study.units.exam_doexam.page.fragment.ExamGroupcoverFragmentExer;
import cn.net.valnoza.study.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamDoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fragments are created up front in setuiDataList, and getItem hands back these stored
     * instances.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * @param fm           管理
     * @param examUIDataLs 数据
     */
    public ExamDoPagerAdapter(FragmentManager fm, List<String> examUIDataLs) {
        super(fm);
        setuiDataList(examUIDataLs, true);
    }

    public void setuiDataList(List<String> examUIDataLs, boolean alldata) {
        // Passing true replaces all pages; passing false appends the new pages after the existing
        // ones.
        if (alldata)
            fragmentList.clear();
        for (int i = 0; i < examUIDataLs.size(); i++) {
            String examUIData = examUIDataLs.get(i);
            // Only the first uiList entry decides the page kind, and the whole string is passed on
            // to the fragment's newInstance.
            int type = JsonUtil.toJSONObject(examUIData).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            switch (type) {
                case 2:  //题组
                    fragmentList.add(ExamGroupcoverFragmentExer.newInstance(examUIData));
                    break;
                case 3:  //题目
                    fragmentList.add(ExamDoParentFragmentExer.newInstance(examUIData));
                    break;
                default:
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == fragmentList ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and request again every page after each notify, so a
        // replaced fragment list is shown in full.
        return POSITION_NONE;
    }
}
