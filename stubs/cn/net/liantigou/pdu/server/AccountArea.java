package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the server stand-in: accounts. It sends SMS codes (the code is printed to the log, in
 * place of the SMS gateway), logs in by mobile and code, registers, resets passwords, logs in
 * with WeChat (e "10086" while the WeChat account has no mobile), makes tourist accounts and
 * binds a mobile to them.
 */
class AccountArea extends Area {
    private final SecureRandom random = new SecureRandom();
    /** Mobile to the last SMS code sent to it and not yet used. */
    final Map<String, String> codes = new HashMap<>();
    /** Mobile to password. */
    private final Map<String, String> passwords = new HashMap<>();
    /** WeChat unionid to the account (a mobile, or a tourist's key). */
    final Map<String, String> wechat = new HashMap<>();

    AccountArea() {
        super("account.json");
    }

    @Override
    boolean answer(Call call) {
        String mobile = call.p.getString("mobile");
        if ("submit_1".equals(call.action) && data.getJSONObject("units").containsKey(call.unitKey)) {
            sendCode(call, mobile);
        } else if (call.is("user_login", "submit_2")) {
            if (checkCode(call, mobile)) {
                if (Server.accounts.containsKey(mobile)) {
                    codes.remove(mobile);
                    Server.login(call, mobile);
                    call.next(Server.openUnit("home"));
                } else {
                    call.next(withMobile(Server.openUnit("user_reg"), mobile));
                }
            }
        } else if (call.is("user_reg", "submit_2")) {
            if (Server.accounts.containsKey(mobile)) {
                call.fail("该手机号已注册，请直接登录");
            } else if (checkCode(call, mobile)) {
                codes.remove(mobile);
                Server.newAccount(mobile, call.p.getString("nickname"));
                passwords.put(mobile, call.p.getString("password"));
                Server.login(call, mobile);
                call.next(Server.openUnit("home"));
            }
        } else if (call.is("user_findpassword", "submit_2")) {
            if (!Server.accounts.containsKey(mobile)) {
                call.fail("该手机号尚未注册");
            } else if (checkCode(call, mobile)) {
                codes.remove(mobile);
                passwords.put(mobile, call.p.getString("password"));
                call.d.put("msg", "密码已重置，请登录");
            }
        } else if (call.is("portal", "user_wx")) {
            String account = wechat.get(call.p.getString("unionid"));
            if (account != null && !account.startsWith("tourist:")) {
                Server.login(call, account);
                call.next(Server.openUnit("home"));
            } else {
                JSONObject binding = new JSONObject();
                binding.put("type", "1");
                binding.put("openid", call.p.getString("openid"));
                binding.put("unionid", call.p.getString("unionid"));
                JSONObject options = new JSONObject();
                options.put("constructParam", binding);
                JSONObject next = Server.openUnit("tourist_binding");
                next.getJSONObject("param").put("options", options);
                call.code("10086");
                call.next(next);
            }
        } else if (call.is("portal", "tourist_reg")) {
            String unionid = call.p.getString("unionid");
            String account = wechat.get(unionid);
            if (account == null) {
                account = "tourist:" + unionid;
                Server.newAccount(account, "游客" + unionid.substring(unionid.length() - 4))
                        .getJSONObject("profile").put("mobile", "");
                wechat.put(unionid, account);
            }
            Server.login(call, account);
            call.next(Server.openUnit("home"));
        } else if (call.is("tourist_binding", "submit_2")) {
            bind(call, mobile);
        } else {
            return false;
        }
        return true;
    }

    private void sendCode(Call call, String mobile) {
        if (mobile == null || mobile.trim().isEmpty()) {
            call.fail("手机号不能为空");
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[SMS] " + mobile + " 验证码：" + code);
        call.d.put("msg", "验证码已发送");
    }

    private boolean checkCode(Call call, String mobile) {
        String code = mobile == null ? null : codes.get(mobile);
        if (code == null || !code.equals(call.p.getString("authcode"))) {
            call.fail("验证码错误");
            return false;
        }
        return true;
    }

    /**
     * Binds the mobile to the WeChat account named by the params (type "1") or to the tourist
     * who is logged in: a tourist account takes the mobile; a mobile that has an account already
     * keeps it, and the WeChat account joins it.
     */
    private void bind(Call call, String mobile) {
        boolean wx = "1".equals(call.p.getString("type"));
        String unionid = call.p.getString("unionid");
        String tourist = wx ? wechat.get(unionid) : call.account;
        if (!wx && (tourist == null || !tourist.startsWith("tourist:"))) {
            call.fail(tourist == null ? "请先登录" : "该账号已绑定手机号");
            return;
        }
        if (!checkCode(call, mobile)) {
            return;
        }
        if (Server.accounts.containsKey(mobile)) {
            if (!wx) {
                call.fail("该手机号已注册，请用它登录");
                return;
            }
        } else if (tourist != null && Server.accounts.containsKey(tourist)) {
            JSONObject user = Server.accounts.remove(tourist);
            user.getJSONObject("profile").put("mobile", mobile);
            Server.accounts.put(mobile, user);
        } else {
            Server.newAccount(mobile, "");
        }
        codes.remove(mobile);
        for (Map.Entry<String, String> link : wechat.entrySet()) {
            if (link.getValue().equals(tourist)) {
                link.setValue(mobile);
            }
        }
        if (wx) {
            wechat.put(unionid, mobile);
        }
        Server.login(call, mobile);
        call.next(Server.openUnit("home"));
    }

    /** The command with Local unit data data.default_mobile, for the page to show the mobile. */
    private static JSONObject withMobile(JSONObject command, String mobile) {
        JSONObject patch = new JSONObject();
        patch.put("k", "data.default_mobile");
        patch.put("v", mobile);
        JSONArray unitData = new JSONArray();
        unitData.add(patch);
        JSONObject options = new JSONObject();
        options.put("unitData", unitData);
        command.getJSONObject("param").put("options", options);
        return command;
    }
}
