/*
 * Runs the identity list page. onConstructUnitData reads the unit JSON to set the topbar title and
 * back icon, the back command, the row-click command and the empty-page view, and stores them in
 * fields. Those fields are used later: back press and the left icon run the left command, and a
 * row tap writes the row's no into listParam and runs the list command. getList calls the
 * "get_user_identity" API. It clears the adapter, then fills it from the response, or shows the
 * empty view or an alert.
 */
package cn.net.valnoza.study.units.user_identity_center.page;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.user_identity_center.adapter.UserIndentityAdapter;
import cn.net.valnoza.study.units.user_identity_center.model.IndentityModel;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;

public class UserIndentityActivity extends BaseActivity {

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
    @BindView(R.id.erv_news)
    EasyRecyclerView ervNews;

    View emptyView; // 空页面
    UserIndentityAdapter indentityAdapter; // 列表

    String leftCmdType;
    String leftParam;
    String listCmdType;
    String listParam;
    String backIcon;

    @Override
    public void onBackPressed() {
        // Back press runs the configured left command instead of the default behaviour;
        // leftCmdType and leftParam stay null until onConstructUnitData sets them.
        Pdu.cmd.run(this, leftCmdType, leftParam);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_indentity_center;
    }


    @Override
    public void initView(Bundle savedInstanceState, View view) {

        // Binds the @BindView fields into the given view; every view setup below depends on this
        // running first.
        ButterKnife.bind(this,view);
        // The title size and underline colour come from the app-wide style.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        topbarUnderline.setBackgroundColor(Style.gray4);
        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(UserIndentityActivity.this, leftCmdType, leftParam);
            }
        });

        ervNews.setBackgroundColor(Style.gray5);
        ervNews.setLayoutManager(new LinearLayoutManager(this));
        ervNews.addItemDecoration(new DividerDecoration(Style.gray5, DensityUtil.dp2px(this, 1.0F)));
        // Pull-to-refresh calls getList again, which clears the list and reloads it.
        ervNews.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }
        });
        indentityAdapter = new UserIndentityAdapter(this);
        ervNews.setAdapter(indentityAdapter);
        //设置没有更多数据显示布局
        indentityAdapter.setNoMore(R.layout.view_nomore);

        indentityAdapter.setOnItemClickListener(new UserIndentityAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(IndentityModel data) {
                // Writes the tapped row's no into listParam at options.constructParam.no and
                // stores the result back in the field, so each later tap replaces the value at
                // that same path before the list command runs.
                listParam =Pdu.dp.updateNode(listParam,"options.constructParam.no",data.no);
                Pdu.cmd.run(UserIndentityActivity.this,listCmdType,listParam);
            }
        });
    }


    /**
     * 请求列表
     */
    public void getList() {
        // With an empty map the request parameter is the JSON text "{}".
        HashMap<String, Object> map = new HashMap<>();
        String param = new JSONObject(map).toJSONString();
        // The request runs under this unit's key with the action name "get_user_identity";
        // request() sends it and the result comes back through the callback below.
        new Api(unit.unitKey, "get_user_identity"
                , param
                , new ApiCallBack() {
            @Override
            public void onResponse(String res, boolean isCache) {
                Log.e("ok","get_user_identity = "+res);
                // Stops the refresh spinner before parsing, so it ends even when parsing returns
                // early.
                ervNews.setRefreshing(false);
                // Clears old rows first, so a response that cannot be parsed leaves an empty list
                // instead of stale rows.
                indentityAdapter.clear();
                JSONObject response = JsonUtil.toJSONObject(res);
                if (response == null) {
                    return;
                }
                // The expected shape is {"rt":{"s":...,"d":{...}}}: when s is true, d.data is the
                // identity array; when it is false, d.msg holds the message to show.
                JSONObject rt = response.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                JSONObject d = rt.getJSONObject("d");
                if (s) {
                    // 身份列表
                    List<IndentityModel> data = d.getJSONArray("data").toJavaList(IndentityModel.class);
                    indentityAdapter.addAll(data);
                    // 填充空页面
                    if (indentityAdapter.getAllData().size() == 0 && emptyView != null) {
                        ervNews.setEmptyView(emptyView);
                        ervNews.showEmpty();
                    }
                } else {
                    // 提示错误信息
                    String msg = d.getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String error) {
                // On error the message is logged and shown and the spinner is stopped; the adapter
                // is not cleared, so any rows shown earlier stay on screen.
                LogUtil.e(error);
                Alert.open( error);
                ervNews.setRefreshing(false);
            }
        }, this).request();
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 构造单元数据并请求列表
     */
    @Override
    public void doBusiness() {
        // Builds the unit data first and then requests the list; the back and row-click commands
        // and the empty view all come from onConstructUnitData.
        constructUnitData();
        getList();
    }

    /**
     * 用单元数据填充页面
     *
     * @param cacheData 单元数据
     * @param isSuccess
     * @param msg
     */
    @Override
    public void onConstructUnitData(String cacheData, boolean isSuccess, String msg) {
        // Each value is read by a dotted path into the unit JSON, such as "data.topbar.title" for
        // the title.
        JSONObject response = JsonUtil.toJSONObject(cacheData);
        String noitemContent = JsonUtil.getJsonData(response,"data.list.noitem");
        // 标题
        tvTopbarTitle.setText(JsonUtil.getJsonData(response,"data.topbar.title"));
        // 左侧返回按钮
        String icon = JsonUtil.getJsonData(response,"data.topbar.btn_left.icon");
        // The icon name from the JSON is mapped through the app style to an icon string and drawn
        // on the left image in gray2.
        backIcon = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(backIcon,Style.gray2,ivTopbarLeft);
        leftCmdType = JsonUtil.getJsonData(response,"data.topbar.btn_left.cmd_click.cmdType");
        leftParam = JsonUtil.getJsonData(response,"data.topbar.btn_left.cmd_click.param");
        // 列表点击条件
        listCmdType= JsonUtil.getJsonData(response,"data.list.cmd_click.cmdType");
        listParam= JsonUtil.getJsonData(response,"data.list.cmd_click.param");
        // Built from the "data.list.noitem" text; getList shows it only when the response returns
        // no rows.
        emptyView = CommonUtil.getEmptyView(noitemContent);
    }

    /**
     * 重新加载
     * @param param
     */
    @Override
    public void reload(String param) {
    }


}
