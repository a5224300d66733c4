package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the maker's server, which can't be had: the Api stand-in calls it in process. Each
 * area of it answers the actions of its units from its JSON data file and from the state kept
 * here. The reply is {"rt":{"s","e","d"}, "dp":{path: value}, "passive":[command]}: "dp" are
 * changes to the app's data pool, "passive" commands for the page to run when it asks.
 */
public class Server {
    static final List<Area> AREAS = Arrays.<Area>asList(
            new StartupArea(),
            new EbookArea(),
            new MessageArea(),
            new ShopArea(),
            new QuestionSetArea(),
            new HomeArea(),
            new SubjectiveArea(),
            new ExerciseArea(),
            new AccountArea(),
            new IdentityArea(),
            new SubjectArea(),
            new CourseArea(),
            new ExerChapterArea(),
            new ExamArea());
    /** Session token to the account's mobile. */
    static final Map<String, String> sessions = new HashMap<>();
    /** Mobile to the account's user data (p.user); the data files' accounts are there from the start. */
    static final Map<String, JSONObject> accounts = new HashMap<>();

    static {
        for (Map.Entry<String, Object> account : merged("accounts").entrySet()) {
            newAccount(account.getKey(), (String) account.getValue());
        }
    }

    public static synchronized String answer(String unitKey, String action, String params, JSONObject client) {
        Call call = new Call(unitKey, action, params, client, sessions.get(client.getString("token")));
        for (Area area : AREAS) {
            if (area.answer(call)) {
                return call.reply();
            }
        }
        if (call.is(unitKey, "construct") && unitData(unitKey) != null) {
            return call.reply();
        }
        return call.fail("unknown action " + unitKey + "/" + action).reply();
    }

    /** The unit data that an area's data file gives for the unit, or null. */
    static JSONObject unitData(String unitKey) {
        for (Area area : AREAS) {
            JSONObject units = area.data.getJSONObject("units");
            if (units != null && units.containsKey(unitKey)) {
                return units.getJSONObject(unitKey);
            }
        }
        return null;
    }

    /** The pool part that every area's data file gives under key ("c" config, "p" catalog). */
    static JSONObject merged(String key) {
        JSONObject all = new JSONObject();
        for (Area area : AREAS) {
            JSONObject part = area.data.getJSONObject(key);
            if (part != null) {
                merge(all, (JSONObject) JSON.parse(part.toJSONString()));
            }
        }
        return all;
    }

    private static void merge(JSONObject into, JSONObject part) {
        for (Map.Entry<String, Object> entry : part.entrySet()) {
            Object old = into.get(entry.getKey());
            if (old instanceof JSONObject && entry.getValue() instanceof JSONObject) {
                merge((JSONObject) old, (JSONObject) entry.getValue());
            } else {
                into.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The user's pool data p: the catalog and the account. A tourist (an account without a
     * mobile) finds the offer to bind one first among the home banners of each subject group.
     */
    static JSONObject userData(String mobile) {
        JSONObject p = merged("p");
        p.put("user", accounts.get(mobile));
        if (mobile.startsWith("tourist:")) {
            JSONObject offer = merged("tourist").getJSONObject("home_banner");
            JSONArray banners = p.getJSONObject("advertising").getJSONObject("home_banner").getJSONArray("datas");
            for (String group : p.getJSONObject("subject").keySet()) {
                JSONObject banner = (JSONObject) offer.clone();
                banner.put("sg_key", group);
                banners.add(0, banner);
            }
        }
        return p;
    }

    /** Makes an account for the mobile from the new-user template; it owns and holds nothing. */
    static JSONObject newAccount(String mobile, String nickname) {
        JSONObject user = load("user.json");
        user.getJSONObject("profile").put("mobile", mobile);
        user.getJSONObject("profile").put("nickname", nickname);
        accounts.put(mobile, user);
        return user;
    }

    /** Starts a session for the account: the device keeps the token, the pool gets p. */
    static void login(Call call, String mobile) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, mobile);
        call.account = mobile;
        call.set("l.token", token);
        call.set("p", userData(mobile));
    }

    static JSONObject openUnit(String unitKey) {
        JSONObject param = new JSONObject();
        param.put("unitKey", unitKey);
        JSONObject command = new JSONObject();
        command.put("cmdType", "openUnit");
        command.put("param", param);
        return command;
    }

    static JSONObject load(String name) {
        try (InputStream in = Server.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
