/*
 * Drives the login page. A phone number plus a code requested through the unit's submit_1 action
 * logs in through submit_2, and a WEIXIN authorization feeds the portal unit's user_wx action,
 * with optional tourist registration through tourist_reg. Page texts and the back command come
 * from unit data in onConstructUnitData, while styling is applied in initView. The activity is
 * itself the TextWatcher for all three input fields, so every edit recomputes the clear buttons
 * and the enabled state of the resend and login buttons. A Handler shares timeCount with those
 * checks to run a 60-second resend countdown, and each server reply's rt.s flag chooses between
 * running the returned cmd_next command and showing rt.d.msg.
 */
package cn.net.valnoza.study.units.user_login.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.AtyManager;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.LogUtil;
import cn.net.valnoza.study.widgets.StateButton;
import cn.net.valnoza.study.widgets.dialog.BindMobileDialog;
import cn.net.valnoza.study.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.liantigou.pdu.dp.Dp;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * View fields stay null until ButterKnife binds them at the start of initView.
 */
public class UserLoginActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.ll_pager1)
    LinearLayout llPager1;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.img_wx)
    ImageView img_wx;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_agreement)
    TextView btnAgreement;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    /**
     * Agreement checkbox state toggled by iv_check. It starts false to match the unchecked image
     * set in initView, and both phone login and WEIXIN login refuse to start while it is false.
     */
    boolean isCheck = false;
    private String back_url;
    private String btn_left_cmdType;
    private String btn_left_param;
    private InputMethodManager manager;
    /**
     * Idle label of the resend button; onTextChanged compares the button text with it to tell the
     * idle state from a running countdown.
     */
    private String btn_submit_1 = "获取";

    /**
     * Seconds left in the resend countdown; the handler puts it back to 60 when it reaches zero so
     * the next countdown starts full.
     */
    private int timeCount = 60;

    /**
     * Runs one countdown step per message 1, each posted one second after the previous. From 60
     * the first step shows 59s, and the step that shows 0s restores the label, the count and the
     * enabled state in the same call. Only the resend success path starts the chain, and onDestroy
     * drops any pending step.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==1) {
                timeCount--;
                btnResend.setText(timeCount + "s");
                if (timeCount > 0) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    timeCount = 60;
                    btnResend.setText(btn_submit_1);
                    btnResend.setEnabled(true);
                }
            }
            return false;
        }
    });

    @Override
    public int bindLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Icon path for the back arrow; it is tinted and loaded into ivTopbarLeft near the end of
        // initView's styling.
        back_url = SkbApp.style.icon("back");
        //微信授权删除
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because every view field used below is null until ButterKnife
        // fills it from contentView.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The same watcher is registered on the phone, password and code fields, so a change in
        // any of them reruns onTextChanged for all buttons.
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPhone.requestFocus();

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);

        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        btnAgreement.setTextColor(Style.themeA1);

        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);

        loging.setTextSize(SkbApp.style.fontsize(36, false));
        // Three state colors for the login button; it starts disabled, and onTextChanged enables
        // it once phone and code are both non-empty.
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        loging.setEnabled(false);
        forgetPassword.setTextSize(SkbApp.style.fontsize(28, false));
        forgetPassword.setTextColor(Style.gray2);

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
//------------绑定手机号验证码-------------------------------------------------------------------------------------------------------------------
        btnResend.setText(btn_submit_1);
        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Starts disabled because the phone field is still empty; onTextChanged enables it once a
        // number is typed.
        btnResend.setEnabled(false);
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the phone text as {"mobile": phone} to the unit's submit_1 action; only an
                // empty value is rejected here.
                String phone=etPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject params=new JSONObject();
                params.put("mobile",phone);
                loading.start();
                Api api=new Api(unit.unitKey, "submit_1", params.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean f) {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject rt = JsonUtil.toJSONObject(success_result);
                        String ret = JsonUtil.getJsonData(rt, "rt.s");
                        // rt.s is compared as the string "true", so a missing path or any other
                        // value skips the countdown. On success the button is disabled and the
                        // first step is queued for one second later.
                        if ("true".equals(ret)) {
                            btnResend.setEnabled(false);
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                        }
                        // The server's rt.d.msg is shown whether or not the request succeeded.
                        String msg = JsonUtil.getJsonData(rt, "rt.d.msg");
                        Alert.open(msg);

                        passivecmd();

                    }

                    @Override
                    public void onError(String failed_result) {
                        // A transport failure only hides the loading indicator, and the resend
                        // button stays enabled for another try.
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                    }
                },UserLoginActivity.this);
                api.request();
            }
        });
        // The code field also drives onTextChanged, since the login button depends on it.
        etAuthcode.addTextChangedListener(this);
        authcodeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAuthcode.setText("");
            }
        });
        ivCheck.setImageResource(R.drawable.ic_un_mq_check);
        SpannableString spannableStringPhone = new SpannableString("我已阅读并同意《用户协议及隐私条款》");
        // Colors the text from character index 7 to the end, so the first seven characters keep
        // the default color; a tap on the text opens the agreement through the tv_check click.
        spannableStringPhone.setSpan(new ForegroundColorSpan(Style.blue1), 7, spannableStringPhone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCheck.setText(spannableStringPhone);
    }

    @Override
    public void onConstructUnitData(String rt, boolean f, String type) {
        // Values are read by dotted paths into the unit data. The back command pair is kept in
        // fields for the topbar-left click and onBackPressed.
        JSONObject data = JsonUtil.toJSONObject(rt);
        btn_left_cmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(data, "data.title");
        String input_mobile = JsonUtil.getJsonData(data, "data.form.input_mobile.placeholder");
        String input_password = JsonUtil.getJsonData(data, "data.form.input_password.placeholder");
        String btn_submit_2 = JsonUtil.getJsonData(data, "data.form.btn_submit_2.text");
        String link_findpassword = JsonUtil.getJsonData(data, "data.form.link_findpassword.text");

        tvTitle.setText(title);
        etPhone.setHint(input_mobile);
        etPassword.setHint(input_password);
        loging.setText(btn_submit_2);
        forgetPassword.setText(link_findpassword);

        // The code field is styled here rather than in initView, so this takes effect only after
        // the unit data arrives.
        etAuthcode.setTextSize(SkbApp.style.fontsize(32, false));
        etAuthcode.setHintTextColor(Style.gray3);
        etAuthcode.setTextColor(Style.black1);
        etAuthcode.setPrimaryColor(Style.themeA1);
        etAuthcode.setUnderlineColor(Style.gray3);
    }

    @Override
    public void doBusiness() {
       // btn_left_cmdType and btn_left_param stay null until onConstructUnitData assigns them, so
       // a back action before that passes null to Pdu.cmd.run.
       constructUnitData();
    }

    @Override
    public void reload(String params) {

    }

    //微信授权
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI, which needs it to deliver the authorization outcome to
        // the listener registered in wxAuth.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.loging, R.id.ll_topbar_Left, R.id.forget_password, R.id.phone_clear, R.id.password_clear, R.id.img_wx, R.id.iv_check, R.id.btn_agreement, R.id.tv_check})
    public void onClick(View view) {
        // Scratch values shared by the cases below; each case that uses cmd_next, obj or json
        // rebuilds it.
        String cmd_next = "";
        Map<String,Object> obj = new HashMap<>();
        JSONObject json = new JSONObject();
        JSONObject wv;
        switch (view.getId()) {
            //登录
            case R.id.loging:
                // Login requires the agreement box to be checked; the empty-field check happens
                // inside login().
                if (!isCheck) {
                    Alert.open("请阅读并勾选用户协议及隐私条款");
                    return;
                }
                login();
                break;
            //返回
            case R.id.ll_topbar_Left:
                // Runs the back command taken from the unit data rather than finishing the
                // activity directly.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            //忘记密码
            case R.id.forget_password:
                // Opens user_findpassword with local unit data, built by genParam, that pre-fills
                // the typed phone number.
                cmd_next = CommonUtil.genClickEventJson("user_findpassword", genParam(), "");
                Pdu.cmd.run(this, "openUnit", cmd_next);
                break;
            //手机号删除
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            //密码删除
            case R.id.password_clear:
                etPassword.setText("");
                break;
            //微信登录
            case R.id.img_wx:
                if(!isCheck){
                    Alert.open("请阅读并勾选用户协议及隐私条款");
                    return ;
                }
                wxAuth();
                break;
            // Flips the agreement state and swaps the checkbox image to match.
            case R.id.iv_check:
                if (isCheck) {
                    ivCheck.setImageResource(R.drawable.ic_un_mq_check);
                    isCheck = false;
                } else {
                    ivCheck.setImageResource(R.drawable.ic_mq_check);
                    isCheck = true;
                }
                break;
            case R.id.btn_agreement:
                Log.e("dev_log", Dp.getInstance(this).get("c.other.agree.url"));
                // Builds {"constructParam":{"wv":{"url":agreementUrl,"model":"url"}}} and opens it
                // in the user_webview unit.
                obj.put("url", Dp.getInstance(this).get("c.other.agree.url"));
                obj.put("model", "url");
                wv = new JSONObject();
                wv.put("wv", new JSONObject(obj));
                json = new JSONObject();
                json.put("constructParam", wv);
                cmd_next = CommonUtil.genClickEventJson("user_webview", json, "");
                Pdu.cmd.run(this, "openUnit", cmd_next);
                break;
            case R.id.tv_check:
                // Same web view request as btn_agreement, except the agreement URL is read through
                // Pdu.dp instead of Dp.getInstance(this).
                String url = Pdu.dp.get("c.other.agree.url");
                obj = new HashMap<>();
                obj.put("url", url);
                obj.put("model", "url");
                wv = new JSONObject();
                wv.put("wv", new JSONObject(obj));
                json = new JSONObject();
                json.put("constructParam", wv);
                cmd_next = CommonUtil.genClickEventJson("user_webview", json, "");
                Pdu.cmd.run(this, "openUnit", cmd_next);
                break;
            default:
                break;
        }
    }

    //微信授权
    private void wxAuth() {
        // The indicator is hidden here on error or cancel; after a completed authorization it is
        // hidden by wxLogin's callbacks.
        loading.start();

        UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("ok", " onStart = share_media"+share_media);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // openid and unionid come from the authorization result map and are passed on
                // unchanged, which is null when a key is absent.
                String openid = map.get("openid");
                String unionid = map.get("unionid");

                wxLogin(openid, unionid);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Log.e("ok", " error i= "+i+" throwable ="+throwable.getMessage());

                Alert.open("微信登录失败");
                loading.finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Log.e("ok", " onCancel = i"+i);

                loading.finish();
            }
        });
    }

    /**
     * Posts the WEIXIN ids to the portal unit's user_wx action and acts on the command the server
     * returns.
     */
    private void wxLogin(final String openid, final String unionid) {
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("unionid", unionid);
        JSONObject jsonParam = new JSONObject(map);
        Api api = new Api("portal", "user_wx", jsonParam.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean f) {
                loading.finish();
                Log.e("ok", "success_result = "+success_result);
                // Here rt.s is read as a Boolean from the rt object, unlike the string comparison
                // used for submit_1 and submit_2.
                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                Boolean isSuccess = rt.getBoolean("s");

                if (isSuccess) {
                    final String cmdType = JsonUtil.getJsonData(rt, "d.cmd_next.cmdType");
                    final String param = JsonUtil.getJsonData(rt, "d.cmd_next.param");
                    String e=rt.getString("e");
                    // When the e field equals "10086", BindMobileDialog lets the user choose.
                    // Confirming runs the server's cmd_next, and declining registers a tourist
                    // account with the same ids through postTouristReg.
                    if("10086".equals(e)){
                        BindMobileDialog bindMobileDialog = new BindMobileDialog(UserLoginActivity.this, R.style.AlertDialogStyle, new BindMobileDialog.OnCloseListener() {
                            @Override
                            public void onClick(boolean confirm) {
                                if (confirm) {
                                    Pdu.cmd.run(UserLoginActivity.this,cmdType,param);
                                } else {
                                    postTouristReg(openid, unionid);
                                }
                            }
                        });
                        bindMobileDialog.show();
                    }else{
                        Pdu.cmd.run(UserLoginActivity.this,cmdType,param);
                    }
                } else {
                    // When rt.s is false, only the server message is shown and no command runs.
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
            }
        }, this);
        api.request();
    }

    //登录
    private void login() {
        // Both values are trimmed, so whitespace-only input counts as empty and is rejected before
        // any request.
        final String mobile = etPhone.getText().toString().trim();
        final String authcode = etAuthcode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(authcode)) {
            Alert.open("用户名或验证码不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("authcode", authcode);
        JSONObject jsonParam = new JSONObject(map);
        // Sends {"mobile":..., "authcode":...} to the unit's submit_2 action. The loading
        // indicator starts only after the Api object is built, just before the request.
        Api api = new Api(this.unit.unitKey, "submit_2", jsonParam.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean f) {
                if (loading != null)
                    loading.finish();

                JSONObject rt = JsonUtil.toJSONObject(success_result);
                String ret = JsonUtil.getJsonData(rt, "rt.s");
                if ("true".equals(ret)) {

                    // If no tourist_binding activity is open, the server's cmd_next runs; if one
                    // or more are open, this unit closes with a reload event instead.
                    if (AtyManager.getInstance().getUnitActivityNum("tourist_binding") == 0) {
                        String cmdType;
                        String param;
                        cmdType = JsonUtil.getJsonData(rt, "rt.d.cmd_next.cmdType");
                        param = JsonUtil.getJsonData(rt, "rt.d.cmd_next.param");
                        Pdu.cmd.run(UserLoginActivity.this, cmdType, param);
                    } else {
                        String cmd_next = CommonUtil.genClickEventJson(null, null, "reload");
                        Pdu.cmd.run(UserLoginActivity.this, "closeUnit", cmd_next);
                    }

                } else {
                    // 登录失败
                    String msg = JsonUtil.getJsonData(rt, "rt.d.msg");
                    // The server message is shown and the raw reply is logged; the input fields
                    // keep their content.
                    Alert.open(msg);
                    LogUtil.e("登录失败,success_result=" + success_result);
                }
            }

            @Override
            public void onError(String failed_result) {
                // A transport failure only hides the indicator and logs; the fields keep their
                // input for a retry.
                loading.finish();
                LogUtil.e("登录失败,failed_result=" + failed_result);
            }
        }, this);
        loading.start();
        api.request();
    }

    //游客注册
    private void postTouristReg(final String openid, final String unionid){
        // Registers a tourist account through the portal unit's tourist_reg action, using the
        // WEIXIN ids passed from wxLogin.
        loading.start();
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("unionid", unionid);
        JSONObject jsonParam = new JSONObject(map);
        Api api = new Api("portal", "tourist_reg", jsonParam.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean f) {
                loading.finish();
                JSONObject json = JsonUtil.toJSONObject(success_result);
                // If the reply does not parse, the page stays as it is and only the indicator is
                // hidden.
                if (json != null) {
                    JSONObject rt = json.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        JSONObject cmdNext = d.getJSONObject("cmd_next");
                        String cmdType = cmdNext.getString("cmdType");
                        JSONObject cmdParam = cmdNext.getJSONObject("param");
                        // param becomes the cmd_next.param object serialized to JSON, or an empty
                        // string when the reply has no param object.
                        String param = "";
                        if (cmdParam != null) {
                            param = cmdParam.toJSONString();
                        }
                        Pdu.cmd.run(UserLoginActivity.this, cmdType, param);
                    } else {
                        Alert.open(d.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
            }
        }, this);
        api.request();
    }

    /**
     * Builds the local unit data for user_findpassword. For a typed phone 123 the result is
     * {"construct":"Local","unitData":[{"k":"data.default_mobile","v":"123"},{"k":"data.nextaction","v":"login"}]}.
     */
    private JSONObject genParam() {
        String phone = etPhone.getText().toString().trim();
        return JsonUtil.toJSONObject("{\"construct\": \"Local\",\"unitData\": [{\"k\": \"data.default_mobile\",\"v\": \""
                + (TextUtils.isEmpty(phone)?"":phone) + "\"},{\"k\": \"data.nextaction\",\"v\": \"login\"}]}", JSONObject.class);
    }

    //监听输入框的输入内容
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //监听输入框的输入内容
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each clear button shows only while its own field has text, and all three are checked on
        // any change.
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
        authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

        // The resend button is enabled only while it shows its idle label and no countdown step
        // is pending, so typing during the countdown (its first second included) cannot re-enable it.
        if(etPhone.getText().length() > 0 && btn_submit_1.equals(btnResend.getText().toString().trim()) && !handler.hasMessages(1)){
            btnResend.setEnabled(true);
        }else{
            btnResend.setEnabled(false);
        }
        // Enabling the login button depends on phone and code only; the password field plays no
        // part in it.
        if (etPhone.getText().length() > 0 && etAuthcode.getText().length() > 0) {
            loging.setEnabled(true);
        } else {
            loging.setEnabled(false);
        }
    }

    //监听输入框的输入内容
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // Back runs the same unit-data command as the topbar-left button instead of the default
        // finish.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading indicator in case a request is still pending when the activity is
        // destroyed, and drops the countdown's pending step.
        loading.finish();
        handler.removeMessages(1);
    }
}
