/*
 * Shows the signed-in user's message list and lets the user open or delete messages. initData
 * reads scaled font sizes and a page-settings JSON string. initView then uses them to set up the
 * topbar, and builds an empty MessageAdapter whose click and delete callbacks call back into this
 * activity. So initView relies on initData having run first. doBusiness and reload both call
 * getMessage, which replaces the adapter's contents. delete asks the server to remove one message
 * and, on success, calls getMessage again. Both requests start the shared loading indicator before
 * sending and finish it in each callback branch.
 */
package cn.net.valnoza.study.units.user_message.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.user_message.adapter.MessageAdapter;
import cn.net.valnoza.study.units.user_message.model.UserMessageModel;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Active:UserMessageActivity
 * 消息列表
 */
public class UserMessageActivity extends BaseActivity {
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
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    /**
     * Command type and parameter for the left topbar button, read from the settings in initView.
     * Both the button click and the back key run this same command, so they stay null until
     * initView has run.
     */
    private String pages_setting,btn_left_cmdType,btn_left_param;
    /**
     * Text sizes derived once from SkbApp.style for design sizes 28, 30 and 36.
     */
    private int sp28,sp30,sp36;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp36 = SkbApp.style.fontsize(36, false);
        // Kept as a raw string here and parsed into JSON only in initView.
        pages_setting = savedInstanceState.getString("pages_setting");
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must run before any @BindView field is used, since those fields are null until bound.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(sp36);
        topbarUnderline.setBackgroundColor(Style.gray4);
        //topbar区域
        JSONObject settings = JsonUtil.toJSONObject(pages_setting);
        // Dotted paths walk nested objects in the settings, e.g. topbar, then btn_left, then
        // cmd_click, then cmdType.
        btn_left_cmdType = JsonUtil.getJsonData(settings, "topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(settings, "topbar.btn_left.cmd_click.param");
        JsonUtil.getJsonData(settings,"topbar.title");
        String iconLeft = JsonUtil.getJsonData(settings,"topbar.btn_left.icon");

        // The icon name from the settings is resolved through the style and drawn tinted with
        // Style.gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconLeft), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText("我的消息");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list and is filled only when getMessage receives a successful
        // response.
        adapter = new MessageAdapter(this,new ArrayList<UserMessageModel>());
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserMessageModel data) {
                // Items without an action do nothing on tap. Otherwise the action's command type
                // and its param object, serialized to a JSON string, go to Pdu.cmd.run.
                if(data.getAction() != null){
                    Pdu.cmd.run(UserMessageActivity.this,data.getAction().getCmdType(),data.getAction().getParam().toJSONString());

                }
            }

            @Override
            public void onDelete(UserMessageModel data) {
                // Only sends the delete request. The visible list changes after the server
                // confirms and getMessage reloads it.
                UserMessageActivity.this.delete(data.getId());

            }

        });
        recyclerView.setAdapter(adapter);



    }

    /**
     * Shared between initView, which creates it, and getMessage's callback, which fills it.
     */
    MessageAdapter adapter;

    @Override
    public void doBusiness() {
        getMessage();

    }

    @Override
    public void reload(String extra) {
        getMessage();
    }

    /**
     * Sends the "init" action of "user_message" with an empty JSON body. The reply is expected as
     * rt.s (success flag) plus rt.d, which holds either a data array or a msg string.
     */
    public void getMessage() {
        Api api = new Api("user_message", "init", new JSONObject().toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                // Finished first so the indicator closes on every response path, including the
                // error alerts below.
                loading.finish();
                Log.e("ok", "user_message = " + response);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(response);
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean s = rt.getBoolean("s");
                        if (s) {
                            JSONObject d = rt.getJSONObject("d");
                            JSONArray data = d.getJSONArray("data");
                            // A missing data array leaves the current list untouched. A present
                            // one, even if empty, replaces it.
                            if(data != null){
                                List<UserMessageModel> objects = data.toJavaList(UserMessageModel.class);
                                adapter.setData(objects);
                            }
                        } else {
                            Alert.open(rt.getJSONObject("d").getString("msg"));
                        }
                    } else {
                        // A reply without rt and an empty reply both produce the same "server
                        // busy" alert.
                        Alert.open("服务器忙");
                    }
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String error) {
                Alert.open("网络异常");
                loading.finish();
            }
        }, this);
        // Started before the request is sent, so the finish call in either callback always pairs
        // with it.
        loading.start();
        api.request();
    }

    /**
     * Sends the message id as {"id": id} to the "delete_message" action. On success it triggers a
     * full reload, which starts the loading indicator again.
     */
    public void delete(String id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        Api api = new Api("user_message", "delete_message", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                loading.finish();
                Log.e("ok", "delete = " + response);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(response);
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        // Shown before the success check, so the server's message appears whether
                        // the delete succeeded or not.
                        Alert.open(rt.getJSONObject("d").getString("msg"));
                        boolean s = rt.getBoolean("s");
                        if (s) {
                            // Refetches the whole list rather than removing the item locally, so
                            // the list matches the server.
                            getMessage();
                        }
                    } else {
                        Alert.open("服务器忙");
                    }
                } else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String error) {
                Alert.open("网络异常");
                loading.finish();
            }
        }, this);
        loading.start();
        api.request();
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Same command as the back key, taken from the page settings.
                Pdu.cmd.run(this,btn_left_cmdType,btn_left_param);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not happen here. Leaving
        // the page depends entirely on the configured command.
        Pdu.cmd.run(this,btn_left_cmdType,btn_left_param);
    }

    @Override
    public void onConstructUnitData(String pack, boolean isSuccess, String unitKey) {

    }
}
