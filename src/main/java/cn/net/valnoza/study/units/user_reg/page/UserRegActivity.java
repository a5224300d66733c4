/*
 * Registration form driven by the user_reg unit data. onConstructUnitData takes labels, hints, the
 * back command and an optional default mobile, and the text watcher keeps the clear buttons, code
 * button and submit button in step with the four inputs. The code button calls submit_1 and, on
 * success, starts a 60-second countdown through the handler, during which the button shows the
 * seconds left. Submitting needs the agreement tick and all four fields, calls submit_2 and runs
 * the server's cmd_next on success. onDestroy drops any pending countdown tick.
 */
package cn.net.valnoza.study.units.user_reg.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
 * Registers an account: nickname, mobile with its SMS code (user_reg/submit_1), password and the
 * agreement tick, sent to user_reg/submit_2; then it runs the server's cmd_next. A mobile given
 * as unit data data.default_mobile is filled in.
 */
public class UserRegActivity extends BaseActivity implements TextWatcher {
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
    @BindView(R.id.et_nick)
    MaterialEditText etNick;
    @BindView(R.id.nick_clear)
    Button nickClear;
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
    @BindView(R.id.btn_agreement)
    TextView btnAgreement;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    /**
     * Agreement tick state, toggled only by iv_check; register is refused while it is false.
     */
    boolean isCheck = false;
    /**
     * Left button command from the unit data, run by onBackPressed.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Label of the code button while no countdown runs; the server's btn_submit_1 text replaces
     * the default, and onTextChanged compares the button text to it to tell whether a countdown is
     * running.
     */
    private String btn_submit_1 = "获取";
    /**
     * Seconds left in the countdown; it is reset to 60 when a countdown ends.
     */
    private int timeCount = 60;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each what==1 message is one tick: subtract a second, show it, and post the next tick
            // 1 s later until zero. From 60 the first tick shows "59s"; the sixtieth shows "0s"
            // and at once restores the label and enables the button.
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
            return false;
        }
    });

    @Override
    public int bindLayout() {
        return R.layout.activity_user_reg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        // All four inputs share one style and use this activity as their TextWatcher, so any edit
        // reruns onTextChanged.
        for (MaterialEditText et : new MaterialEditText[]{etNick, etPhone, etAuthcode, etPassword}) {
            et.setTextSize(SkbApp.style.fontsize(32, false));
            et.setHintTextColor(Style.gray3);
            et.setTextColor(Style.black1);
            et.setPrimaryColor(Style.themeA1);
            et.setUnderlineColor(Style.gray3);
            et.addTextChangedListener(this);
        }
        btnAgreement.setTextColor(Style.themeA1);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Both buttons start disabled; onTextChanged enables them once the fields they need have
        // text.
        loging.setEnabled(false);
        btnResend.setText(btn_submit_1);
        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setEnabled(false);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
        ivCheck.setImageResource(R.drawable.ic_un_mq_check);
        SpannableString agreement = new SpannableString("我已阅读并同意《用户协议及隐私条款》");
        // Colours from index 7, the 《 after the seven-character lead-in, to the end, so only the
        // bracketed agreement title is blue.
        agreement.setSpan(new ForegroundColorSpan(Style.blue1), 7, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCheck.setText(agreement);
    }

    @Override
    public void onConstructUnitData(String rt, boolean f, String type) {
        // Paths are read from the root of the unit data, hence the data. prefix on each of them.
        JSONObject data = JsonUtil.toJSONObject(rt);
        btn_left_cmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        tvTitle.setText(JsonUtil.getJsonData(data, "data.title"));
        etNick.setHint(JsonUtil.getJsonData(data, "data.form.input_nickname.placeholder"));
        etPhone.setHint(JsonUtil.getJsonData(data, "data.form.input_mobile.placeholder"));
        etAuthcode.setHint(JsonUtil.getJsonData(data, "data.form.input_authcode.placeholder"));
        etPassword.setHint(JsonUtil.getJsonData(data, "data.form.input_password.placeholder"));
        loging.setText(JsonUtil.getJsonData(data, "data.form.btn_submit_2.text"));
        String label = JsonUtil.getJsonData(data, "data.form.btn_submit_1.text");
        // An empty server label keeps the default "获取", so the label compared in onTextChanged
        // cannot become empty.
        if (!TextUtils.isEmpty(label)) {
            btn_submit_1 = label;
            btnResend.setText(label);
        }
        String mobile = JsonUtil.getJsonData(data, "data.default_mobile");
        if (!TextUtils.isEmpty(mobile)) {
            // setText fires the text watcher, so a prefilled mobile enables the code button
            // straight away.
            etPhone.setText(mobile);
        }
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String params) {
    }

    /**
     * ButterKnife wires these ids to onClick when initView binds the views.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.nick_clear, R.id.phone_clear, R.id.authcode_clear, R.id.btn_resend,
            R.id.password_clear, R.id.loging, R.id.btn_agreement, R.id.iv_check, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.nick_clear:
                etNick.setText("");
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
                // The tick is checked first; the field checks happen in register.
                if (!isCheck) {
                    Alert.open("请阅读并勾选用户协议及隐私条款");
                    return;
                }
                register();
                break;
            case R.id.iv_check:
                isCheck = !isCheck;
                ivCheck.setImageResource(isCheck ? R.drawable.ic_mq_check : R.drawable.ic_un_mq_check);
                break;
            case R.id.btn_agreement:
            case R.id.tv_check:
                // Opens the user_webview unit in url mode at the address stored under
                // c.other.agree.url, passed as constructParam.wv.
                JSONObject wv = new JSONObject();
                wv.put("url", Pdu.dp.get("c.other.agree.url"));
                wv.put("model", "url");
                JSONObject options = new JSONObject();
                options.put("constructParam", new JSONObject());
                options.getJSONObject("constructParam").put("wv", wv);
                Pdu.cmd.run(this, "openUnit", CommonUtil.genClickEventJson("user_webview", options, ""));
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        // The phone is sent as typed, untrimmed; only emptiness is checked here.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Alert.open("手机号不能为空");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("mobile", phone);
        loading.start();
        new Api(unit.unitKey, "submit_1", params.toString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean f) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(result);
                // rt.s is compared as the text "true"; only then is the code button disabled and
                // the first tick posted 1 s later. The server message is shown either way.
                if ("true".equals(JsonUtil.getJsonData(rt, "rt.s"))) {
                    btnResend.setEnabled(false);
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                }
                Alert.open(JsonUtil.getJsonData(rt, "rt.d.msg"));
                // passivecmd runs after every response, whether or not it succeeded.
                passivecmd();
            }

            @Override
            public void onError(String error) {
                // On error only the loading indicator is closed; no message is shown and no
                // countdown starts.
                loading.finish();
            }
        }, this).request();
    }

    private void register() {
        String nickname = etNick.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();
        String authcode = etAuthcode.getText().toString().trim();
        // The password is kept untrimmed, so leading or trailing spaces count; the other three are
        // trimmed before the empty check, so "  " counts as empty for them.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(authcode)
                || TextUtils.isEmpty(password)) {
            Alert.open("请填写完整的注册信息");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("nickname", nickname);
        params.put("mobile", mobile);
        params.put("authcode", authcode);
        params.put("password", password);
        loading.start();
        new Api(unit.unitKey, "submit_2", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean f) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(result);
                if ("true".equals(JsonUtil.getJsonData(rt, "rt.s"))) {
                    // On success the page runs the server's next command, rt.d.cmd_next, instead
                    // of finishing itself.
                    Pdu.cmd.run(UserRegActivity.this, JsonUtil.getJsonData(rt, "rt.d.cmd_next.cmdType"),
                            JsonUtil.getJsonData(rt, "rt.d.cmd_next.param"));
                } else {
                    Alert.open(JsonUtil.getJsonData(rt, "rt.d.msg"));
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
        // Each clear button shows only while its field has text.
        nickClear.setVisibility(etNick.getText().length() == 0 ? View.GONE : View.VISIBLE);
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
        // The code button is enabled only with a mobile and while it shows its label; during a
        // countdown it shows "Ns", so edits cannot re-enable it early.
        btnResend.setEnabled(etPhone.getText().length() > 0 && btn_submit_1.equals(btnResend.getText().toString().trim()));
        // Submit is enabled on mobile and code alone; nickname, password and the tick are checked
        // on click.
        loging.setEnabled(etPhone.getText().length() > 0 && etAuthcode.getText().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onBackPressed() {
        // Runs the unit data's left command; before the data arrives both values are null.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler stops updating btnResend after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        loading.finish();
    }
}
