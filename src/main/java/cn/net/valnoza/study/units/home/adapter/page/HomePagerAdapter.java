/*
 * Supplies the pages of a view pager, where each page is a HomeListFragment given the blocks
 * config as "param1" and a subject key as "param2". The constructor starts with a single untitled
 * page for one subject. setData rebuilds the page list from the subject group's records in the
 * "p.subject" data node, keeping only keys found in the passed array, and then notifies the pager.
 * Because getItemPosition returns POSITION_NONE, every notify makes the pager drop its current
 * pages and ask getItem for them again.
 */
package cn.net.valnoza.study.units.home.adapter.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.net.valnoza.study.units.home.page.HomeListFragment;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read once when the adapter is built, so setData works from this snapshot and does not see
     * later changes to "p.subject".
     */
    JSONObject subjectObject = Pdu.dp.getJsonObject("p.subject");
    /**
     * titles and fragmentList run in parallel: index i of each belongs to the same page, and
     * getCount uses only titles, so both must always grow and shrink together.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    String blocks_config;

    public HomePagerAdapter(FragmentManager fm, String blocks_config, String subjectKey) {
        super(fm);
        this.blocks_config = blocks_config;
        // The empty title keeps titles the same length as fragmentList, which holds this one page.
        titles.add("");
        HomeListFragment page_fragment = new HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", blocks_config);
        bundle.putString("param2", subjectKey);
        page_fragment.setArguments(bundle);
        fragmentList.add(page_fragment);
    }

    /*给FragmentStatePagerAdapter赋值*/
    public void setData(String blocks_config, String[] arrays, String subject_group_no) {
        this.blocks_config = blocks_config;
        // Page order follows this group array, not the order of arrays.
        JSONArray array = subjectObject.getJSONArray(subject_group_no);
        // Both lists are emptied first, so a missing group (null array) leaves the pager with zero
        // pages.
        fragmentList.clear();
        titles.clear();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                /*只显示subject表参数*/
                String subjectKey = jsonObject.getString("key");
                // The inner loop only tests membership, and the break stops at the first match.
                // For example, arrays {"a","a"} with a record keyed "a" still gives one page.
                for (int j = 0; j < arrays.length; j++) {
                    if (subjectKey.equals(arrays[j])) {
                        String title = jsonObject.getString("shortname"); /*shortname短名称/name长名字*/
                        // A short name that is the empty string falls back to the long name.
                        if (title.equals("")) {
                            title = jsonObject.getString("name");
                        }
                        titles.add(title);
                        /*subjectID的值加入fragment*/
                        HomeListFragment page_fragment = new HomeListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("param1", blocks_config);
                        bundle.putString("param2", subjectKey);
                        page_fragment.setArguments(bundle);
                        fragmentList.add(page_fragment);
                        break;
                    }
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    //每次notifyDataSetChanged都重新创建页面
    @Override
    public int getItemPosition(Object object) {
        // Every existing page is reported as removed, so after setData the pager rebuilds all
        // pages from getItem instead of keeping fragments at their old positions.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        /*不释放旧的fragment*/
    }

}
