/*
 * Screen for binding a mobile number: the user asks for a verification code and then submits the
 * number and code together. initData reads type, openid and unionid from the unit's
 * constructParam, and initView hides the login button when type is "1". doBusiness asks for unit
 * data, and onConstructUnitData fills every label and stores the login command from that data.
 * Clicks call the unit's "submit_1" API to send a code and "submit_2" to bind. A Handler counts 60
 * seconds on the send button, and a successful bind either runs the command the server returns or
 * opens TouristSuccessActivity.
 */
package cn.net.valnoza.study.units.tourist_binding.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.EasyShapeUtils;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.widgets.StateButton;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

public class TouristBinddingActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_send)
    StateButton btnSend;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.btn_binding)
    StateButton btnBinding;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Filled from constructParam. When type is non-empty, all three are added to the bind request.
     */
    String type;
    String openid;
    String unionid;
    String loginParam;
    String loginType;
    /**
     * Kept so the send button's text can be put back when the countdown ends.
     */
    String getCodeLabel;

    /**
     * Seconds left on the resend countdown. It is set back to 60 once it reaches 0.
     */
    private int timeCount=60;
    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_bindding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.e("ok","constructParam = "+unit.constructParam);
        // If the param is missing or fails to parse, all three fields stay null. The login button
        // then stays visible, and the bind request carries only mobile and authcode.
        if (!TextUtils.isEmpty(unit.constructParam)) {
            JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
            if (param != null) {
                type = param.getString("type");
                openid = param.getString("openid");
                unionid = param.getString("unionid");
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        ButterKnife.bind(this, rootView);
        EasyShapeUtils.setShapeCorner_Color_Stroke(etPhone, Style.white1, 6, Style.themeA1, 1);
        EasyShapeUtils.setShapeCorner_Color_Stroke(llCode, Style.white1, 6, Style.themeA1, 1);

        btnSend.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnSend.setStateStrokeWidth(1, 1, 1);
        btnSend.setTextColor(Style.white1);

        btnBinding.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnBinding.setStateStrokeWidth(1, 1, 1);
        btnBinding.setTextColor(Style.white1);

        btnLogin.setStateStrokeColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnLogin.setStateStrokeWidth(1, 1, 1);
        btnLogin.setTextColor(Style.themeA1);
        // Depends on initData having already set type. A null type counts as "not 1", so the
        // button is shown.
        if("1".equals(type)){
            btnLogin.setVisibility(View.GONE);
        }else{
            btnLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isDone, String updatePack) {
        // Every lookup below adds its path to this prefix. For example, the title comes from
        // "data.pages.main.area_title.text".
        String page = "data.pages.main.";
        JSONObject rt = JsonUtil.toJSONObject(data);
        String backIcon = JsonUtil.getJsonData(rt,page+"topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(backIcon),Style.gray2,ivTopbarLeft);
        tvTitle.setText(JsonUtil.getJsonData(rt,page + "area_title.text"));
        String tip = JsonUtil.getJsonData(rt,page + "area_prompt.label");
        String tiptext = JsonUtil.getJsonData(rt,page + "area_prompt.text");
        // Adding the char '\n' puts the prompt label and the prompt text on separate lines.
        tvTip.setText(tip+'\n'+tiptext);
        // Saved here for the btn_login click, which passes this pair to Pdu.cmd.run.
        loginType=JsonUtil.getJsonData(rt,page + "area_login.cmd_click.cmdType");
        loginParam=JsonUtil.getJsonData(rt,page + "area_login.cmd_click.param");
        btnLogin.setText(JsonUtil.getJsonData(rt,page + "area_login.text"));
        btnBinding.setText(JsonUtil.getJsonData(rt,page + "area_submit.text"));
        getCodeLabel=JsonUtil.getJsonData(rt,page + "area_form.input_authcode.btn.label");
        btnSend.setText(getCodeLabel);
        tvCode.setText(JsonUtil.getJsonData(rt,page + "area_form.input_authcode.label"));
        etCode.setHint(JsonUtil.getJsonData(rt,page + "area_form.input_authcode.placeholder"));
        tvPhone.setText(JsonUtil.getJsonData(rt,page + "area_form.input_mobile.label"));
        etPhone.setHint(JsonUtil.getJsonData(rt,page + "area_form.input_mobile.placeholder"));
    }

    @Override
    public void reload(String updatePack) {
        // Opens the success screen and passes the same unit on to it.
        Intent intent = new Intent(this, TouristSuccessActivity.class);
        intent.putExtra("unit",unit);
        startActivity(intent);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_send, R.id.btn_binding, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.btn_send:
                // The only check is for an empty string. The number is sent as "mobile" without
                // trimming.
                final String phone = etPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    Alert.open("手机号不能为空");
                    return;
                }
                final JSONObject param = new JSONObject();
                param.put("mobile",phone);
                loading.start();
                Api api = new Api(unit.unitKey, "submit_1", param.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String data, boolean isDone) {
                        loading.finish();
                        JSONObject rt = JsonUtil.toJSONObject(data);
                        String s=JsonUtil.getJsonData(rt,"rt.s");
                        // Only the exact string "true" counts as success. The button is then
                        // disabled, and the first countdown tick is posted 1000 ms later. The
                        // rt.d.msg alert appears whether or not the call succeeded.
                        if("true".equals(s)){
                            btnSend.setEnabled(false);
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg,1000);
                        }
                        Alert.open(JsonUtil.getJsonData(rt,"rt.d.msg"));
                        passivecmd();
                    }

                    @Override
                    public void onError(String error) {
                        loading.finish();
                    }
                },this);
                api.request();
                break;
            case R.id.btn_binding:
                final String p=etPhone.getText().toString();
                // The code is trimmed but the phone number is not. Neither field is checked for
                // empty before sending.
                final String code=etCode.getText().toString().trim();
                JSONObject params = new JSONObject();
                params.put("mobile",p);
                params.put("authcode",code);
                // openid and unionid are sent only when type is non-empty, even if they are
                // themselves null.
                if(!TextUtils.isEmpty(type)){
                    params.put("type",type);
                    params.put("openid",openid);
                    params.put("unionid",unionid);
                }

                Api api1 = new Api(unit.unitKey, "submit_2", params.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String data, boolean isDone) {
                        loading.finish();
                        Log.e("ok","bind = "+data);
                        JSONObject rt = JsonUtil.toJSONObject(data);
                        String s=JsonUtil.getJsonData(rt,"rt.s");
                        if("true".equals(s)){
                            // This checks the field type. The local variable declared inside the
                            // block hides it from then on. For type "1", the server's cmd_next
                            // command runs; for any other type, the success screen opens.
                            if("1".equals(type)){
                                String type = JsonUtil.getJsonData(rt,"rt.d.cmd_next.cmdType");
                                String param = JsonUtil.getJsonData(rt,"rt.d.cmd_next.param");
                                Pdu.cmd.run(TouristBinddingActivity.this,type,param);
                            }else{
                                Intent intent = new Intent(TouristBinddingActivity.this, TouristSuccessActivity.class);
                                intent.putExtra("unit",unit);
                                startActivity(intent);
                            }
                        }else{
                            Alert.open(JsonUtil.getJsonData(rt,"rt.d.msg"));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        loading.finish();
                    }
                },this);
                // The spinner starts after the Api object is built and just before the request
                // goes out. Both callbacks stop it.
                loading.start();
                api1.request();
                break;
            case R.id.btn_login:
                Pdu.cmd.run(this,loginType,loginParam);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish the activity. It sends a "closeUnit" command, then plays the
        // slide-out animation.
        String json1 = CommonUtil.genClickEventJson(null, null, null);
        Pdu.cmd.run(this, "closeUnit", json1);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any pending countdown tick so the handler never updates btnSend after the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                // Each tick subtracts one before showing the value, so starting from 60 the first
                // tick shows "59s". When the count goes from 1 to 0, the else branch runs in the
                // same tick: it resets the count to 60, restores the label and enables the button
                // again.
                timeCount--;
                btnSend.setText(timeCount+"s");
                if (timeCount>0) {
                    Message msg = handler.obtainMessage(1);
                    handler.sendMessageDelayed(msg, 1000);
                } else {
                    timeCount=60;
                    btnSend.setText(getCodeLabel);
                    btnSend.setEnabled(true);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well. The message is
            // still handled here either way.
            return false;
        }
    });
}
