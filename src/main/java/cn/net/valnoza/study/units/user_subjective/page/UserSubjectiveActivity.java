/*
 * Shows a pull-to-refresh, paged list of the user's subjective entries from the
 * "get_subjective_list" API, and lets the user open an entry in SubjectiveInfoActivity or delete
 * it through "delete_nos". initView sets up the list, the adapter and the listeners. doBusiness
 * then requests the unit configuration and the first page. onConstructUnitData fills the title,
 * back icon, back command and empty-view tip from that configuration, and the back button, the
 * back key and the detail-page intent all reuse those values. The lastId field is the paging
 * cursor that refresh, load-more and the response handler share.
 */
package cn.net.valnoza.study.units.user_subjective.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import cn.net.valnoza.study.units.user_subjective.adapter.UserSubjectiveAdapter;
import cn.net.valnoza.study.units.user_subjective.model.UserSubjectiveModel;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSubjectiveActivity extends BaseActivity {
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
    /**
     * Empty-state view built from the configured no-item tip. It stays null until
     * onConstructUnitData runs, and while it is null an empty list shows no empty view.
     */
    View emptyView;
    UserSubjectiveAdapter subjectiveAdapter;
    /**
     * Paging cursor holding the id of the last item in the adapter, or "" to start from the first
     * page. Refresh resets it to "", and each successful non-empty response moves it to the new
     * last item.
     */
    String lastId = "";
    /**
     * Back-button settings read from the unit configuration. The top bar button and the back key
     * use them, and they are forwarded to the detail page.
     */
    String backIcon;
    String leftCmdType;
    String leftParam;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_subjective;
    }

    @Override
    public void initView(Bundle bundle, View view) {
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        topbarUnderline.setBackgroundColor(Style.gray4);
        // The left button does not just finish the activity: it runs the configured command with
        // its parameter, so what it does depends on the configuration loaded in
        // onConstructUnitData.
        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(UserSubjectiveActivity.this, leftCmdType, leftParam);
            }
        });
        ervNews.setBackgroundColor(Style.gray5);
        ervNews.setLayoutManager(new LinearLayoutManager(this));
        ervNews.addItemDecoration(new DividerDecoration(Style.gray5, DensityUtil.dp2px(this, 1)));

        ervNews.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor first makes getList ask for the first page, and makes its
                // response clear the adapter before adding the new items.
                lastId = "";
                getList(lastId);
            }
        });

        subjectiveAdapter = new UserSubjectiveAdapter(this);
        ervNews.setAdapter(subjectiveAdapter);
        // Load-more passes the current cursor so the request asks for items after the last one
        // shown; setNoMore gives the footer layout for when no more pages remain.
        subjectiveAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getList(lastId);
            }
        });
        subjectiveAdapter.setNoMore(R.layout.view_nomore);
        subjectiveAdapter.setOnItemClickListener(new UserSubjectiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserSubjectiveModel data) {
                // The detail page receives the same back-button settings and unit, so its top bar
                // behaves like this one, plus the id of the chosen item.
                Intent intent = new Intent(getApplicationContext(), SubjectiveInfoActivity.class);
                intent.putExtra("backIcon", backIcon);
                intent.putExtra("leftCmdType", leftCmdType);
                intent.putExtra("leftParam", leftParam);
                intent.putExtra("id", data.id);
                intent.putExtra("unit", unit);
                startActivity(intent);
            }

            @Override
            public void onDelete(UserSubjectiveModel data) {
                delete(data);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void doBusiness() {
        // Both requests start here. The title and the empty view depend on the configuration
        // callback, not on the list request.
        constructUnitData();
        getList(lastId);
    }

    /**
     * Requests one page after lastId. The parameter shadows the cursor field: the callback checks
     * the value passed in, so a call made with "" clears the adapter when its response arrives,
     * while the field is what gets advanced.
     */
    public void getList(String lastId) {
        Map<String, Object> map = new HashMap<>();
        // An empty cursor goes into the request map as null rather than "". For example, a refresh
        // puts null and a load-more after an item with id "42" puts "42".
        map.put("id", TextUtils.isEmpty(lastId) ? null : lastId);
        String json = new JSONObject(map).toJSONString();
        new Api(unit.unitKey, "get_subjective_list", json, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean success) {
                Log.e("ok", "get_subjective_list = "+response);
                // The refresh spinner is stopped on every response, whether it succeeded or not.
                ervNews.setRefreshing(false);
                if ("".equals(lastId)) {
                    subjectiveAdapter.clear();
                }
                // The expected shape is {"rt":{"s":bool,"d":{...}}}. On success d.data holds the
                // item array; on failure d.msg holds the message shown to the user. A response
                // that cannot be parsed only pauses load-more.
                JSONObject object = JsonUtil.toJSONObject(response);
                if (object != null) {
                    JSONObject rt = object.getJSONObject("rt");
                    boolean isSuccess = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (isSuccess) {
                        List<UserSubjectiveModel> dataList = d.getJSONArray("data").toJavaList(UserSubjectiveModel.class);
                        subjectiveAdapter.addAll(dataList);

                        //判断是否显示空视图
                        if (subjectiveAdapter.getAllData().size() <= 0) {
                            if (emptyView != null) {
                                ervNews.setEmptyView(emptyView);
                                ervNews.showEmpty();
                            }
                        } else {
                            // Moves the cursor field (not the parameter) to the id of the last
                            // item now in the adapter. For example, after items 7, 8 and 9 arrive
                            // it becomes "9" for the next load-more.
                            UserSubjectiveActivity.this.lastId = subjectiveAdapter.getItem(subjectiveAdapter.getCount() - 1).id;
                        }

                    } else {
                        // A server-reported failure pauses load-more and shows the returned
                        // message.
                        subjectiveAdapter.pauseMore();
                        Alert.open(d.getString("msg"));
                    }
                } else {
                    subjectiveAdapter.pauseMore();
                }

            }

            @Override
            public void onError(String error) {
                // On a request error the message is shown and the spinner stopped. The adapter and
                // cursor are left as they were, so a later refresh or load-more starts from the
                // same point.
                LogUtil.e(error);
                Alert.open(error);
                ervNews.setRefreshing(false);
            }
        }, this).request();
    }

    /**
     * Removes the item from the adapter only after the server reports success for its id. The
     * loading indicator starts before the request and is finished in both callbacks.
     */
    public void delete(UserSubjectiveModel data) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", data.id);
        String json = new JSONObject(map).toJSONString();
        Api api = new Api(unit.unitKey, "delete_nos", json, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean success) {
                loading.finish();
                JSONObject object = JsonUtil.toJSONObject(response);
                if (object != null) {
                    JSONObject rt = object.getJSONObject("rt");
                    boolean isSuccess = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (isSuccess) {
                        subjectiveAdapter.remove(data);
                    }
                } else {
                    subjectiveAdapter.pauseMore();
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
                Alert.open(error);
                loading.finish();
            }
        }, this);
        loading.start();
        api.request();
    }

    @Override
    public void onBackPressed() {
        // Does not call super. It runs the same configured left command as the top bar button.
        Pdu.cmd.run(UserSubjectiveActivity.this, leftCmdType, leftParam);
    }

    @Override
    public void reload(String pageName) {

    }

    /**
     * Reads the unit configuration by dotted paths, for example "data.topbar.title" for the title
     * and "data.topbar.btn_left.cmd_click.cmdType" for the back command. It stores the values the
     * rest of the page uses, converting the icon name with the app style before tinting and
     * showing it.
     */
    @Override
    public void onConstructUnitData(String data, boolean isSuccess, String errMsg) {
        JSONObject object = JsonUtil.toJSONObject(data);
        String noItemTip = JsonUtil.getJsonData(object, "data.list.noitem");
        tvTopbarTitle.setText(JsonUtil.getJsonData(object, "data.topbar.title"));
        String leftIcon = JsonUtil.getJsonData(object, "data.topbar.btn_left.icon");
        backIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(backIcon,Style.gray2,ivTopbarLeft);
        leftCmdType = JsonUtil.getJsonData(object, "data.topbar.btn_left.cmd_click.cmdType");
        leftParam = JsonUtil.getJsonData(object, "data.topbar.btn_left.cmd_click.param");
        // Built here so that getList can show it once a response leaves the list empty.
        emptyView = CommonUtil.getEmptyView(noItemTip);
    }
}
