/*
 * Drives the account pages end to end under Robolectric against the test server, acting as a
 * person would. Each test starts the app with privacy accepted and follows the started activities
 * to the login page. It then types, clicks and idles the main looper before checking toasts, pages
 * and the data pool. pages keeps every built controller in start order, so closePages can destroy
 * them after the test. Verification codes are read from AccountState once a page has asked for
 * one.
 */
package cn.net.valnoza.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.server.AccountState;
import cn.net.valnoza.study.container.MainPage;
import cn.net.valnoza.study.units.tourist_binding.page.TouristBinddingActivity;
import cn.net.valnoza.study.units.tourist_binding.page.TouristSuccessActivity;
import cn.net.valnoza.study.units.user_findpassword.page.UserFindpasswordActivity;
import cn.net.valnoza.study.units.user_login.page.UserLoginActivity;
import cn.net.valnoza.study.units.user_reg.page.UserRegActivity;
import cn.net.valnoza.study.units.user_webview.page.UserWebviewActivity;
import cn.net.valnoza.study.widgets.dialog.BindMobileDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Holds controllers rather than activities so each page can be destroyed later; next appends
     * to it and closePages walks it backwards.
     */
    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();

    @Before
    public void forgetWeChat() {
        // Server state carries over between tests, so a mobile bound to the WeChat account in one
        // test would make a later test's WeChat login skip the bind dialog.
        AccountState.reset();
    }

    /** Closes every page the test opened, so the next test finds none of them open. */
    @After
    public void closePages() {
        // Newest first, so each page is destroyed before the page that started it.
        for (int i = pages.size() - 1; i >= 0; i--) {
            pages.get(i).destroy();
        }
    }

    /** Starts the app as before (privacy accepted) and follows it to the login page. */
    private Activity login() {
        // A stored hasHint of true skips the privacy dialog, as LaunchActivityTest shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("hongshi", Context.MODE_PRIVATE)
                .edit().putBoolean("hasHint", true).commit();
        pages.add(Robolectric.buildActivity(LaunchActivity.class).setup());
        Activity page = null;
        // Builds each started page in turn until none is started; the last one built must be the
        // login page.
        for (Activity next; (next = next()) != null; ) {
            page = next;
        }
        assertTrue(page instanceof UserLoginActivity);
        return page;
    }

    /** Runs what is pending and builds the page that was started, or gives null. */
    private Activity next() {
        // Idling first lets posted work start its activity before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // Built from its own intent so the page sees the extras its starter put in; setup runs
            // it up to resumed.
            pages.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup());
            return pages.get(pages.size() - 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        // Idling after the click lets the work the click posted, such as a server reply, run
        // before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code on the page and gives the one that the server sent. */
    private static String requestCode(Activity page, int phoneId, int buttonId, String mobile) {
        type(page, phoneId, mobile);
        click(page, buttonId);
        assertEquals("验证码已发送", toast());
        // Read after the toast, so it is the code just sent to this mobile.
        return AccountState.code(mobile);
    }

    private static void smsLogin(Activity login, String mobile) {
        String code = requestCode(login, R.id.et_phone, R.id.btn_resend, mobile);
        type(login, R.id.et_authcode, code);
        // iv_check is the agreement tick; loginNeedsTheAgreementTick shows that both ways in are
        // refused without it.
        click(login, R.id.iv_check);
        click(login, R.id.loging);
    }

    @Test
    public void smsLoginOpensHome() {
        AccountState.account("13900000001");
        Activity login = login();
        smsLogin(login, "13900000001");

        // The resend button is disabled once a code has been sent.
        assertFalse(login.findViewById(R.id.btn_resend).isEnabled());
        assertEquals("13900000001", Pdu.dp.get("p.user.profile.mobile"));
        // A successful login goes on to start the home page, which next then builds.
        assertTrue(next() instanceof MainPage);
    }

    @Test
    public void codesAreCheckedAgainstTheirPhone() {
        AccountState.account("13900000002");
        AccountState.account("13900000003");
        Activity login = login();
        String code = requestCode(login, R.id.et_phone, R.id.btn_resend, "13900000002");
        click(login, R.id.iv_check);

        // Chooses a code that cannot match the one sent: 000001 if the sent code is 000000,
        // otherwise 000000.
        type(login, R.id.et_authcode, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.loging);
        assertEquals("验证码错误", toast());

        // The right code under another account's mobile is refused too, so a code only holds for
        // the phone it was sent to.
        type(login, R.id.et_phone, "13900000003");
        type(login, R.id.et_authcode, code);
        click(login, R.id.loging);
        assertEquals("验证码错误", toast());
        // Neither attempt logs anyone in, so p.user stays unset.
        assertNull(Pdu.dp.get("p.user"));
    }

    @Test
    public void loginNeedsTheAgreementTick() {
        AccountState.account("13900000004");
        Activity login = login();
        String code = requestCode(login, R.id.et_phone, R.id.btn_resend, "13900000004");
        type(login, R.id.et_authcode, code);

        // With the tick left off, the code login and the WeChat login give the same toast, and no
        // bind dialog opens.
        click(login, R.id.loging);
        assertEquals("请阅读并勾选用户协议及隐私条款", toast());
        click(login, R.id.img_wx);
        assertEquals("请阅读并勾选用户协议及隐私条款", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof BindMobileDialog);
        assertNull(Pdu.dp.get("p.user"));
    }

    @Test
    public void newPhoneRegisters() {
        // No account exists for this mobile, so the code login leads on to registration, where the
        // mobile is already filled in.
        Activity login = login();
        smsLogin(login, "13900000005");
        Activity reg = next();
        assertTrue(reg instanceof UserRegActivity);
        assertEquals("13900000005", text(reg, R.id.et_phone));

        String code = requestCode(reg, R.id.et_phone, R.id.btn_resend, "13900000005");
        type(reg, R.id.et_nick, "小明");
        type(reg, R.id.et_authcode, code);
        type(reg, R.id.et_password, "secret");
        click(reg, R.id.iv_check);
        click(reg, R.id.loging);

        assertEquals("小明", Pdu.dp.get("p.user.profile.nickname"));
        assertTrue(next() instanceof MainPage);
    }

    @Test
    public void forgottenPasswordIsResetAndBackToLogin() {
        AccountState.account("13900000006");
        Activity login = login();
        type(login, R.id.et_phone, "13900000006");
        // The mobile typed on login is carried over to the reset page.
        click(login, R.id.forget_password);
        Activity find = next();
        assertTrue(find instanceof UserFindpasswordActivity);
        assertEquals("13900000006", text(find, R.id.et_phone));

        String code = requestCode(find, R.id.et_phone, R.id.btn_resend, "13900000006");
        type(find, R.id.et_authcode, code);
        type(find, R.id.et_password, "new-secret");
        click(find, R.id.loging);

        assertEquals("密码已重置，请登录", toast());
        // A successful reset closes only its own page, leaving login open beneath it.
        assertTrue(find.isFinishing());
        assertFalse(login.isFinishing());
    }

    /** The stand-in WeChat account has no mobile: the 10086 dialog, then tourist or binding. */
    @Test
    public void weChatWithoutMobileAsksToBind() {
        Activity login = login();
        click(login, R.id.iv_check);
        click(login, R.id.img_wx);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("游客登录", ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tourist choice logs in with an empty mobile and opens home.
        assertEquals("", Pdu.dp.get("p.user.profile.mobile"));
        assertTrue(next() instanceof MainPage);

        // A second WeChat tap asks again; this time submit leads to binding, where the login
        // button is hidden on this route.
        click(login, R.id.img_wx);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Activity bind = next();
        assertTrue(bind instanceof TouristBinddingActivity);
        assertEquals(View.GONE, bind.findViewById(R.id.btn_login).getVisibility());
        type(bind, R.id.et_code, requestCode(bind, R.id.et_phone, R.id.btn_send, "13900000007"));
        click(bind, R.id.btn_binding);
        assertEquals("13900000007", Pdu.dp.get("p.user.profile.mobile"));

        // Bound now: WeChat logs in without asking.
        Pdu.dp.set("p", null);
        // Clearing p drops the logged-in user; the WeChat account now has a mobile, so login skips
        // the dialog and restores that mobile.
        click(login, R.id.img_wx);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BindMobileDialog);
        assertEquals("13900000007", Pdu.dp.get("p.user.profile.mobile"));
    }

    /** A tourist taps home's first banner, the server's offer to bind a mobile. */
    private Activity touristBinding(Activity login) {
        click(login, R.id.iv_check);
        click(login, R.id.img_wx);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Activity home = next();
        assertTrue(home instanceof MainPage);
        // The banner view's first child holds the banners, and its own first child is the first
        // banner.
        ViewGroup banners = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        banners.getChildAt(0).performClick();
        Activity bind = next();
        assertTrue(bind instanceof TouristBinddingActivity);
        return bind;
    }

    @Test
    public void touristBindsMobile() {
        Activity bind = touristBinding(login());
        click(bind, R.id.btn_send);
        // Sending with no mobile typed is refused with a toast.
        assertEquals("手机号不能为空", toast());
        type(bind, R.id.et_code, requestCode(bind, R.id.et_phone, R.id.btn_send, "13900000008"));
        click(bind, R.id.btn_binding);
        // Once bound, the advertising data no longer holds the binding offer.
        assertFalse(Pdu.dp.get("p.advertising").contains("tourist_binding"));

        Activity success = next();
        assertTrue(success instanceof TouristSuccessActivity);
        assertEquals("绑定成功", text(success, R.id.tv_title));
        assertEquals("已绑定手机号：13900000008", text(success, R.id.tv_result));
        assertEquals("完成", text(success, R.id.btn_back));
        click(success, R.id.btn_back);
        assertTrue(success.isFinishing());
        // Done closes the success page and the binding page beneath it.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void loginFromBindingReloadsToSuccess() {
        AccountState.account("13900000009");
        Activity bind = touristBinding(login());
        // On this route binding offers login; logging in closes the login page and opens success
        // for that account's mobile.
        click(bind, R.id.btn_login);
        Activity login = next();
        assertTrue(login instanceof UserLoginActivity);

        smsLogin(login, "13900000009");
        assertTrue(login.isFinishing());
        Activity success = next();
        assertTrue(success instanceof TouristSuccessActivity);
        assertEquals("已绑定手机号：13900000009", text(success, R.id.tv_result));
    }

    @Test
    public void agreementOpensTheLocalPage() {
        // The agreement link loads a file bundled in the app's assets.
        click(login(), R.id.btn_agreement);
        Activity page = next();
        assertTrue(page instanceof UserWebviewActivity);
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
