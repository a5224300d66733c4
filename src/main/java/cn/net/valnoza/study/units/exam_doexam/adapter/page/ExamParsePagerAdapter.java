/*
 * Builds the ViewPager pages for reviewing exam answers from a list of JSON strings. The type of
 * each string's first uiList entry chooses the page: type 2 makes a parse group cover fragment and
 * type 3 makes a parse question fragment. Any other type is skipped, so the number of pages may be
 * smaller than the number of strings.
 */
package cn.net.valnoza.study.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.valnoza.study.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import cn.net.valnoza.study.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.valnoza.study.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamParsePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds every page fragment, created eagerly; getItem returns these instances rather than
     * building new ones.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * @param fm           管理
     * @param examUIDataLs 数据
     */
    public ExamParsePagerAdapter(FragmentManager fm, List<String> examUIDataLs) {
        super(fm);
        setuiDataList(examUIDataLs, true);
    }

    public void setuiDataList(List<String> examUIDataLs, boolean alldata) {
        // With alldata true, earlier pages are cleared first; with false, the new pages are
        // appended to them.
        if (alldata)
            fragmentList.clear();
        for (int i = 0; i < examUIDataLs.size(); i++) {
            String examUIData = examUIDataLs.get(i);
            // Each string must parse and contain a non-empty uiList, whose first entry's type
            // selects the fragment kind.
            int type = JsonUtil.toJSONObject(examUIData).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            switch (type) {
                case 2:  //题组
                    fragmentList.add(ExamParseGroupcoverFragmentExer.newInstance(examUIData));
                    break;
                case 3:  //题目
                    fragmentList.add(ExamParseParentFragmentExer.newInstance(examUIData));
                    break;
                default:
                    break;
            }
        }
        // The notify runs once, after every page has been added.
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
        // Reporting every item as POSITION_NONE forces the pager to recreate all pages on notify
        // instead of keeping stale fragments.
        return POSITION_NONE;
    }
}
