package cn.net.liantigou.pdu.server;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * Tests' way in until login is merged: config in the pool as start-up puts it, and a new account
 * logged in on this device as Server.login does. Returns the account's user data.
 */
public class TestAccount {
    private static int count;

    public static JSONObject login() {
        String mobile = String.format("137%08d", ++count);
        Accounts.login(mobile);
        Pdu.dp.set("c", Server.merged("c"));
        return Server.accounts.get(mobile);
    }

    /** The practice's question of that id as the server keeps it, to change and put back. */
    public static JSONObject question(String qid) {
        return SubjectiveArea.question(qid);
    }

    /** The error reports the exercise server has received. */
    public static int corrections() {
        for (Area area : Server.AREAS) {
            if (area instanceof ExerciseArea) {
                return ((ExerciseArea) area).corrections.size();
            }
        }
        return 0;
    }
}
