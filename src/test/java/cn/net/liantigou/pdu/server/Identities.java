/*
 * Test helpers over the server's account and identity data. grant adds an identity number and its
 * expiry to one account's user data, creating the identity list and the expiry map the first time.
 * catalog finds the identity area and returns its list.
 */
package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** For tests: grants an account an identity, and the identities the server lists. */
public class Identities {
    /**
     * The mobile must name an existing account whose user data has a qualification object;
     * granting the same number twice lists it twice but keeps a single expiry, the later one.
     */
    public static void grant(String mobile, String no, String expiry) {
        JSONObject user = Server.accounts.get(mobile);
        JSONObject qualification = user.getJSONObject("qualification");
        if (qualification.getJSONArray("identity") == null) {
            qualification.put("identity", new JSONArray());
        }
        qualification.getJSONArray("identity").add(no);
        if (user.getJSONObject("identity_expiry") == null) {
            user.put("identity_expiry", new JSONObject());
        }
        user.getJSONObject("identity_expiry").put(no, expiry);
    }

    public static JSONArray catalog() {
        for (Area area : Server.AREAS) {
            if (area instanceof IdentityArea) {
                return area.data.getJSONArray("identities");
            }
        }
        throw new IllegalStateException("no identity area");
    }
}
