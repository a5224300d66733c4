/*
 * Resets a password in two requests to the unit's API. initView binds and styles the views and
 * adds this activity as the watcher of all three fields, and doBusiness requests unit data.
 * onConstructUnitData then sets texts, hints and the back command. onTextChanged keeps the clear
 * buttons and both action buttons in step with the fields. sendCode posts the mobile to submit_1
 * and, on success, starts the handler's countdown, which disables resending for about a minute.
 * resetPassword posts mobile, code and password to submit_2. The countdown label, btn_submit_1 and
 * timeCount are shared by the handler, the watcher and sendCode.
 */
package cn.net.valnoza.study.units.user_findpassword.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.widgets.StateButton;
import cn.net.valnoza.study.widgets.edittext.MaterialEditText;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Sets a new password for a mobile: SMS code by user_findpassword/submit_1, the new password by
 * submit_2. Unit data data.default_mobile fills the mobile in; with data.nextaction "login" a
 * success closes the unit, back to login.
 */
public class UserFindpasswordActivity extends BaseActivity implements TextWatcher {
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
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.loging)
    StateButton loging;
    private String btn_left_cmdType;
    private String btn_left_param;
    private String nextaction;
    /**
     * The resend button's idle label: the default here until the unit data gives
     * btn_submit_1.text. onTextChanged compares the button's text with it to tell the idle state
     * from a running countdown.
     */
    private String btn_submit_1 = "获取";
    /**
     * Seconds left in the countdown, always restored to 60 when it ends.
     */
    private int timeCount = 60;

    /**
     * Each message 1 takes one second off and shows it, then queues the next message one second
     * later while time remains. From 60 the button shows 59s down to 1s; the tick that reaches 0
     * resets the count to 60, restores the label and enables the button at once, so "0s" is
     * replaced in the same step.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCount--;
                btnResend.setText(timeCount + "s");
                if (timeCount > 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                } else {
                    timeCount = 60;
                    btnResend.setText(btn_submit_1);
                    btnResend.setEnabled(true);
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which this plain
            // Handler does not override.
            return false;
        }
    });

    @Override
    public int bindLayout() {
        return R.layout.activity_user_findpassword;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first; every styling line below uses the bound fields.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        for (MaterialEditText et : new MaterialEditText[]{etPhone, etAuthcode, etPassword}) {
            et.setTextSize(SkbApp.style.fontsize(32, false));
            et.setHintTextColor(Style.gray3);
            et.setTextColor(Style.black1);
            et.setPrimaryColor(Style.themeA1);
            et.setUnderlineColor(Style.gray3);
            // One watcher serves all three fields, and onTextChanged re-checks all of them on any
            // edit.
            et.addTextChangedListener(this);
        }
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Submit stays disabled until all three fields have text.
        loging.setEnabled(false);
        btnResend.setText(btn_submit_1);
        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Resend stays disabled until a mobile is typed or filled in from the unit data.
        btnResend.setEnabled(false);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
    }

    @Override
    public void onConstructUnitData(String rt, boolean f, String type) {
        JSONObject data = JsonUtil.toJSONObject(rt);
        btn_left_cmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        nextaction = JsonUtil.getJsonData(data, "data.nextaction");
        tvTitle.setText(JsonUtil.getJsonData(data, "data.title"));
        etPhone.setHint(JsonUtil.getJsonData(data, "data.form.input_mobile.placeholder"));
        etAuthcode.setHint(JsonUtil.getJsonData(data, "data.form.input_authcode.placeholder"));
        etPassword.setHint(JsonUtil.getJsonData(data, "data.form.input_password.placeholder"));
        loging.setText(JsonUtil.getJsonData(data, "data.form.btn_submit_2.text"));
        String label = JsonUtil.getJsonData(data, "data.form.btn_submit_1.text");
        // An empty label keeps the default, so the idle comparison in onTextChanged still has a
        // label to match.
        if (!TextUtils.isEmpty(label)) {
            btn_submit_1 = label;
            btnResend.setText(label);
        }
        // The watcher is already attached, so filling in a default mobile also runs onTextChanged
        // and enables the resend button.
        etPhone.setText(JsonUtil.getJsonData(data, "data.default_mobile"));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String params) {
    }

    @OnClick({R.id.ll_topbar_Left, R.id.phone_clear, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.loging})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.btn_resend:
                sendCode();
                break;
            case R.id.loging:
                resetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Only an empty mobile is stopped here; any other input is sent. The response's rt.d.msg is
     * shown whether or not it succeeded, and passivecmd runs after each response.
     */
    private void sendCode() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Alert.open("手机号不能为空");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("mobile", phone);
        // Each request pairs loading.start with a finish in both onResponse and onError, so the
        // loading ends on failure too.
        loading.start();
        new Api(unit.unitKey, "submit_1", params.toString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean f) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(result);
                // rt.s is compared as the string "true"; any other value, or a missing one, leaves
                // the button as it was and starts no countdown.
                if ("true".equals(JsonUtil.getJsonData(rt, "rt.s"))) {
                    btnResend.setEnabled(false);
                    // The first tick comes one second later, so the button keeps its idle text,
                    // disabled, during that second.
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                }
                Alert.open(JsonUtil.getJsonData(rt, "rt.d.msg"));
                passivecmd();
            }

            @Override
            public void onError(String error) {
                loading.finish();
            }
        }, this).request();
    }

    /**
     * Mobile and code are trimmed before the check and the request, but the password is sent
     * exactly as typed, spaces included.
     */
    private void resetPassword() {
        String mobile = etPhone.getText().toString().trim();
        String authcode = etAuthcode.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(authcode) || TextUtils.isEmpty(password)) {
            Alert.open("手机号、验证码和新密码不能为空");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("mobile", mobile);
        params.put("authcode", authcode);
        params.put("password", password);
        loading.start();
        new Api(unit.unitKey, "submit_2", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean f) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(result);
                Alert.open(JsonUtil.getJsonData(rt, "rt.d.msg"));
                // The unit closes only when the reset succeeds and the unit data asked to go back
                // to login; in every other case the page stays open after the message.
                if ("true".equals(JsonUtil.getJsonData(rt, "rt.s")) && "login".equals(nextaction)) {
                    Pdu.cmd.run(UserFindpasswordActivity.this, "closeUnit", CommonUtil.genClickEventJson(null, null, null));
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
            }
        }, this).request();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A clear button shows only while its field has text.
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
        // While the countdown shows, for example "42s", the text differs from the idle label, so
        // typing in a field cannot re-enable resending before the countdown ends.
        btnResend.setEnabled(etPhone.getText().length() > 0 && btn_submit_1.equals(btnResend.getText().toString().trim()));
        loging.setEnabled(etPhone.getText().length() > 0 && etAuthcode.getText().length() > 0
                && etPassword.getText().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onBackPressed() {
        // Back, from the key or the top-bar button, runs the btn_left command from data.topbar;
        // before the unit data arrives both values are null.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops the countdown from touching the views of a destroyed
        // page, and loading is ended in case a request was still in flight.
        handler.removeCallbacksAndMessages(null);
        loading.finish();
    }
}
