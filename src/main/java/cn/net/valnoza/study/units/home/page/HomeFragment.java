/*
 * Home tab that shows the chosen subject's name, a text button and a ViewPager of block pages.
 * doConstruct runs when the fragment is shown again after being hidden and on reload.
 * onConstructUnitData parses the unit JSON, stores the top-bar button's command and param, and
 * rebuilds the pager from data.blocks_config and the saved subject. The views bound in
 * onCreateView are written there without null checks.
 */
package cn.net.valnoza.study.units.home.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.model.SubjectBean;
import cn.net.valnoza.study.pdu.utils.BaseUnitFragment;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.home.adapter.page.HomePagerAdapter;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

public class HomeFragment extends BaseUnitFragment {

    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_replace)
    TextView tv_replace;
    @BindView(R.id.home_viewpager)
    ViewPager homeViewpager;
    private View view;
    private static final String TAG = "HomeFragment";
    private HomePagerAdapter homePagerAdapter;
    private String subjectCmdType;
    private String subjectParam;
    private String subgroupCmdType;
    private String subgroupParam;
    private boolean uiBind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout root are not applied.
        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        uiBind = true;
        initData();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void doConstruct() {
        constructUnitData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds only when becoming visible; hiding does nothing.
        if (!hidden) {
            doConstruct();
        }
    }

    @Override
    public void onConstructUnitData(String constructUnitData, boolean isDefault, String err) {

        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            // Without a stored subject, the label keeps its previous text.
            tvCourseName.setText(subject.name);
        }

        JSONObject obj = JsonUtil.toJSONObject(constructUnitData);
        Log.e("ok", "result = " + err);

        subjectCmdType = JsonUtil.getJsonData(obj, "data.topbar.right.btn.cmd_click.cmdType");
        // Kept in fields rather than locals because the click listener reads them later. Each
        // construction overwrites them, so a tap runs the latest command.
        subjectParam = JsonUtil.getJsonData(obj, "data.topbar.right.btn.cmd_click.param");

        String  blocks_config = JsonUtil.getJsonData(obj, "data.blocks_config");

        // A fresh adapter is made on every construction, so the pages follow the newest
        // blocks_config and the saved subject key.
        homePagerAdapter = new HomePagerAdapter(getChildFragmentManager(), blocks_config, Pdu.dp.get("p.user.setting.subject"));
        homeViewpager.setAdapter(homePagerAdapter);

        tv_replace.setTextColor(Style.themeA1);
        // Setting a listener replaces the earlier one, so repeated construction leaves a single
        // handler.
        tv_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(getActivity(), subjectCmdType, subjectParam);
            }
        });
    }

    @Override
    public void reload(String reason) {
        doConstruct();
    }

    private void initData() {
    }

    private void initView() {
    }

}
