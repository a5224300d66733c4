/*
 * Lists the child courses of one package in a vertical list under a configurable top bar. initData
 * reads the package no from the unit's constructParam, doBusiness calls constructUnitData, and
 * onConstructUnitData fills the top bar and the list click command from the returned unit data
 * before expanding the package's children out of the shared p.course store. courseBeanList is the
 * same list object handed to the adapter, so it is cleared and refilled in place. The command
 * fields stay null until onConstructUnitData has run, and a row click runs the list command with
 * the tapped course's no.
 */
package cn.net.valnoza.study.units.user_course.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.model.CourseBean;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.user_course_center.adapter.UserCourseCenterAdapter;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CoursePackgeActivity extends BaseActivity {

    /**
     * Text size taken from the app style for size 36, applied to the title in initView.
     */
    private int sp36;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.tv_topbar_course_mark)
    ImageView tvTopbarCourseMark;
    @BindView(R.id.tv_topbar_course_text)
    TextView tvTopbarCourseText;
    @BindView(R.id.tv_topbar_course_right)
    LinearLayout tvTopbarCourseRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_course)
    RecyclerView ervCourse;
    /**
     * Command type and param of the top bar's left button, filled in onConstructUnitData and run
     * on each left-button click.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String btn_left_icon;
    /**
     * Key of the package in p.course, taken from the no field of constructParam.
     */
    private String no;
    /**
     * Command template for list clicks; each click writes the tapped course's no into its
     * options.constructParam.no node.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    private UserCourseCenterAdapter adapter;
    private List<CourseBean> courseBeanList;

    @Override
    public int bindLayout() {
        return R.layout.activity_course_packge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp36 = SkbApp.style.fontsize(36, false);
        courseBeanList = new ArrayList<>();
        String constructParam = unit.constructParam;
        // Assumes constructParam parses to an object with a no entry, since no is later the key
        // into p.course.
        no = JsonUtil.toJSONObject(constructParam).getString("no");
    }

    @Override
    public void initView(Bundle savedInstanceState, View layout) {
        ButterKnife.bind(this, layout);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until onConstructUnitData has filled the command fields, both arguments here are
                // null.
                Pdu.cmd.run(CoursePackgeActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
            }
        });

        ervCourse.setBackgroundColor(Style.gray5);
        ervCourse.setLayoutManager(new LinearLayoutManager(this));
        // 12 dp of spacing between rows, converted to pixels for this screen's density.
        ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12)));
        // Adapter and activity share courseBeanList, so refilling it in place and calling setData
        // keeps them in step.
        adapter = new UserCourseCenterAdapter(this, courseBeanList);
        ervCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(new UserCourseCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourseBean courseBean = courseBeanList.get(position);
                // The updated template is saved back into cmdListClickParam, so it keeps the last
                // tapped course's no until the next click replaces it.
                cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", courseBean.no);
                JSONObject jsonObject = JsonUtil.toJSONObject(cmdListClickParam);
                // fromPackage is put only into this parsed object; the stored cmdListClickParam
                // string, being immutable, keeps no such key.
                jsonObject.put("fromPackage", 1);
                Pdu.cmd.run(CoursePackgeActivity.this, cmdListClickCmdType, jsonObject.toJSONString());
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String resultType) {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isRespSuccess, String resultMessage) {
        Log.e("ok", " curUnitData= " + curUnitData);
        // Every value below is read from this parsed object by dotted path, e.g.
        // data.pages.detail.topbar.title.
        JSONObject unitDataJsonObject = JsonUtil.toJSONObject(curUnitData);
        //标题栏上的左侧按钮
        topbar_btn_left_cmdType = JsonUtil.getJsonData(unitDataJsonObject, "data.pages.detail.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(unitDataJsonObject, "data.pages.detail.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(unitDataJsonObject, "data.pages.detail.topbar.title");
        tvTopbarTitle.setText(title);
        btn_left_icon = JsonUtil.getJsonData(unitDataJsonObject, "data.pages.detail.topbar.btn_left.icon");
        // The raw icon value from unit data is mapped through the app style before being drawn in
        // gray2 on the left button.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String area_list_course = JsonUtil.getJsonData(unitDataJsonObject, "data.pages.detail.area_list.course");
        // area_list.course comes back as a string and is parsed again so its cmd_click entries can
        // be read.
        JSONObject areaListJsonObject = JsonUtil.toJSONObject(area_list_course);
        cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObject, "cmd_click.cmdType");
        cmdListClickParam = JsonUtil.getJsonData(areaListJsonObject, "cmd_click.param");

        //课程包
        JSONObject pCourseJsonObject = Pdu.dp.getJsonObject("p.course");
        // Looks the package up by no; everything after this expects both p.course and this entry
        // to be present.
        JSONObject jsonObject = pCourseJsonObject.getJSONObject(no);
        CourseBean courseBeanParent = JsonUtil.toJSONObject(jsonObject, CourseBean.class);
        // Replaces the title set from unit data above with the package's own name.
        tvTopbarTitle.setText(courseBeanParent.name);
        // child holds the p.course keys of the package's courses, in display order.
        List<String> child = courseBeanParent.child;

        // Cleared before refilling so a repeated callback does not append the same rows twice.
        courseBeanList.clear();
        if (child != null && child.size() > 0) {
            for (int i = 0; i < child.size(); i++) {
                // Each child key is looked up in the same p.course object, e.g. child ["c1","c2"]
                // yields two rows in that order.
                JSONObject jsonObjectChild = pCourseJsonObject.getJSONObject(child.get(i));
                CourseBean courseBeanChild = JsonUtil.toJSONObject(jsonObjectChild, CourseBean.class);
                courseBeanList.add(courseBeanChild);
            }
        }
        // Needs adapter, so initView must have run before this callback arrives.
        adapter.setData(courseBeanList);
    }


}
