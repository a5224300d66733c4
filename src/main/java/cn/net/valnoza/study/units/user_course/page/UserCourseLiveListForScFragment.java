/*
 * Shows a course's live sessions in a pull-to-refresh list on the shopping guide page, where every
 * live state is gated behind buying the course. newInstance packs unitKey, no and areaList into
 * the arguments, and onCreate reads them back. The first onCreateView inflates and binds the
 * layout, then initView reads the click commands and style from areaList, builds the adapter and
 * starts the first load. onRefresh sends get_live_list and replaces the adapter's items on
 * success. onItemClick shows alerts for live states and plays only free replays, as a trial,
 * through the vod command; the host must be a UserCourseShoppingGuideActivity, captured in
 * onAttach.
 */
package cn.net.valnoza.study.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.valnoza.study.units.download_my.util.CacheVideoUtil;
import cn.net.valnoza.study.units.user_course.adapter.UserCourseLiveAdapter;
import cn.net.valnoza.study.units.user_course.model.UserCourseLiveBean;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物指南页直播列表
 */
public class UserCourseLiveListForScFragment extends ShoppingGuideWebviewFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Bundle keys for unitKey, no and areaList; newInstance writes them and onCreate reads them,
     * so both must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String unitKey;
    private String no;
    private String areaList;

    /**
     * The inflated root, kept across view recreations so the list, the adapter and the loaded
     * items survive; onCreateView inflates only while this is null.
     */
    private View view;
    private UserCourseLiveAdapter adapter;
    /**
     * Set in onAttach and used as the Context for the layout manager, the adapter, the API call
     * and the commands, so it is null before attachment.
     */
    private UserCourseShoppingGuideActivity activity;
    private String liveCmdType;
    private String liveParam;
    /**
     * Click command for replay items; onItemClick rewrites vodParam and stores the result back, so
     * its id, open and try nodes always hold the values from the last replay click.
     */
    private String vodCmdType;
    private String vodParam;

    @BindView(R.id.erv_live)
    EasyRecyclerView ervLive;
    /**
     * Last is_cache value from get_live_list; it is null until a reply arrives, or when the reply
     * has no d.is_cache.
     */
    String is_cache;

    public UserCourseLiveListForScFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param unitKey the unit that answers get_live_list.
     * @param no the course no in p.course.
     * @param areaList the page's area_list entry (JSON): click commands and style.
     * @return A new instance of fragment UserCourseLiveListForScFragment.
     */
    public static UserCourseLiveListForScFragment newInstance (String unitKey, String no, String areaList) {
        // The arguments go in a Bundle rather than constructor fields so the platform can restore
        // them when it recreates the fragment through the empty constructor.
        UserCourseLiveListForScFragment fragment = new UserCourseLiveListForScFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, unitKey);
        args.putString(ARG_PARAM2, no);
        args.putString(ARG_PARAM3, areaList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields stay null, so onRefresh sends a null no and initView
        // parses a null areaList.
        if (getArguments() != null) {
            unitKey = getArguments().getString(ARG_PARAM1);
            no = getArguments().getString(ARG_PARAM2);
            areaList = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the layout is inflated and bound; binding must come before initView
        // because initView uses ervLive.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_live, null);
            ButterKnife.bind(this, view);
            this.initData();
            this.initView();
        } else {
            // On later calls the kept view may still sit in its old container, so it is detached
            // before being returned, since a view that has a parent cannot be added to a new one.
            // The log only records which parent held it.
            ViewGroup parent = (ViewGroup)view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removeSelfFromParent(view);
        }
        return view;
    }

    private void initView () {
        ervLive.setLayoutManager(new LinearLayoutManager(activity));
        // areaList is JSON such as {"vod_cmd_click":{"cmdType":…,"param":…},"style":…}; dotted
        // paths address the nested keys.
        JSONObject areaListJson = JsonUtil.toJSONObject(areaList);
        liveCmdType = JsonUtil.getJsonData(areaListJson, "live_cmd_click.cmdType");
        liveParam = JsonUtil.getJsonData(areaListJson, "live_cmd_click.param");
        vodCmdType = JsonUtil.getJsonData(areaListJson, "vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(areaListJson, "vod_cmd_click.param");
        String style = JsonUtil.getJsonData(areaListJson, "style");
        // style is passed to the adapter as the raw string read from areaList.
        adapter = new UserCourseLiveAdapter(activity, style);
        ervLive.setAdapter(adapter);
        // Pull gestures call onRefresh on this fragment.
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);
        // The first load runs as soon as the list is wired, and only on first inflation, because
        // initView runs only then.
        this.refreshList();
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        activity = (UserCourseShoppingGuideActivity) context;
    }

    @Override
    public void onRefresh () {
        // The request body is {"no": no}; unitKey goes in as the first Api argument.
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(unitKey, "get_live_list", param, new ApiCallBack() {
            @Override
            public void onResponse (String res, boolean isCancel) {
                // Every reply ends the refresh, whatever it holds.
                if (ervLive != null) {
                    ervLive.setRefreshing(false);
                }
                JSONObject jsonRes = JsonUtil.toJSONObject(res);
                if (jsonRes == null) {
                    return;
                }
                // Expected shape: {"rt":{"s":…,"d":{"is_cache":…,"live_data":[…]}}}. Only an
                // unparsable reply is skipped; a missing rt throws NullPointerException, a
                // missing d leaves is_cache empty.
                JSONObject jsonSucc = jsonRes.getJSONObject("rt");
                is_cache = JsonUtil.getJsonData(jsonSucc, "d.is_cache");
                if (jsonSucc.getBooleanValue("s")) {
                    List<UserCourseLiveBean> data = jsonSucc.getJSONObject("d").getJSONArray("live_data").toJavaList(UserCourseLiveBean.class);
                    // A successful reply replaces the whole list; a reply with s false leaves the
                    // current items unchanged.
                    adapter.clear();
                    adapter.addAll(data);
                    if (is_cache != null) {
                        if (is_cache.equals("1")) {
                        }
                    }
                }
            }

            @Override
            public void onError (String res) {
                if (ervLive != null) {
                    ervLive.setRefreshing(false);
                }
            }
        }, activity);
        api.request();
    }

    /**
     * Shows the refresh spinner and sends the request directly, for loads not started by a pull
     * gesture; onRefresh turns the spinner off on both reply and error.
     */
    public void refreshList () {
        if (ervLive != null) {
            ervLive.setRefreshing(true);
        }
        this.onRefresh();
    }

    @Override
    public void onItemClick (int position) {
        // A negative position is clamped to 0, so a click reported as -1 is handled as the first
        // item.
        if (position < 0) {
            position = 0;
        }
        UserCourseLiveBean itemData = adapter.getItem(position);
        // Statuses 0, 1 and 2 all show the same buy-the-course alert here; any status outside 0 to
        // 3 does nothing.
        switch (itemData.live_status) {
            // 未开始
            case 0:
                Alert.open("请购买课程后观看");
                break;
            // 进行中
            case 1:
                Alert.open("请购买课程后观看");
                break;
            // 已结束
            case 2:
                Alert.open("请购买课程后观看");
                break;
            // 回放
            case 3:
                // Only replays marked free == 1 play. open is set to local when CacheVideoUtil
                // holds a video with this id and to empty otherwise, and try is set to try before
                // the vod command runs.
                if(itemData.free == 1){
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.id", itemData.id);
                    if (CacheVideoUtil.getInstance().getVideoById(itemData.id) != null) {
                        vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "local");
                    } else {
                        vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "");
                    }
                    vodParam = Pdu.dp.updateNode(vodParam,"options.constructParam.try","try");
                    Pdu.cmd.run(activity, vodCmdType, vodParam);
                }else{
                    Alert.open("该回放不能试看");
                }

                break;
            default:
                break;
        }
    }

    private void initData () {

    }

}
