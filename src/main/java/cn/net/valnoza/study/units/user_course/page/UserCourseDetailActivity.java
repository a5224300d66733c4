/*
 * Shows a course the user may study. initData reads the course no from constructParam, initView
 * styles the top bar and sends its left button to onBackPressed, and doBusiness requests unit
 * data. onConstructUnitData then keeps the back command from data.pages.detail.topbar, colors its
 * icon, titles the page from p.course.<no>.name and adds the lesson list, handing it the unit key,
 * the no and the area_list.live settings.
 */
package cn.net.valnoza.study.units.user_course.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * The page of a course the user may study: its lessons (UserCourseLiveListFragment), and the
 * cache bar, which the lesson list shows when the server says the course can be cached.
 */
public class UserCourseDetailActivity extends BaseActivity {
    View llCache;
    TextView tvTopbarTitle;
    ImageView ivTopbarLeft;
    String no;
    String leftCmdType;
    String leftParam;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_detail;
    }

    @Override
    public void initData(Bundle bundle) {
        no = JsonUtil.toJSONObject(unit.constructParam).getString("no");
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        llCache = findViewById(R.id.ll_cache);
        tvTopbarTitle = findViewById(R.id.tv_topbar_title);
        ivTopbarLeft = findViewById(R.id.iv_topbar_left);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        llCache.setBackgroundColor(Style.themeA5);
        findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
        JSONObject data = JsonUtil.toJSONObject(unitData);
        leftCmdType = JsonUtil.getJsonData(data, "data.pages.detail.topbar.btn_left.cmd_click.cmdType");
        leftParam = JsonUtil.getJsonData(data, "data.pages.detail.topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.pages.detail.topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(Pdu.dp.get("p.course." + no + ".name"));
        // The fragment is added only while fl_content is empty, so a second unit-data callback, or
        // an activity recreated with its fragments restored, does not stack a second lesson list.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, UserCourseLiveListFragment.newInstance(
                    unit.unitKey, no, JsonUtil.getJsonData(data, "data.pages.detail.area_list.live"))).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the top-bar button run the btn_left command from the unit
        // data rather than closing the page; until that data arrives both fields are still null.
        Pdu.cmd.run(this, leftCmdType, leftParam);
    }

    @Override
    public void reload(String param) {
    }
}
