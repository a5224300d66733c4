package cn.net.liantigou.pdu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The messages unit (user_message): each account gets the messages of messages.json, lists them
 * and deletes them one by one.
 */
class MessageArea extends Area {
    /** Mobile to the account's messages. */
    static final Map<String, JSONArray> messages = new HashMap<>();

    MessageArea() {
        super("messages.json");
    }

    @Override
    boolean answer(Call call) {
        if (!call.is("user_message", "init") && !call.is("user_message", "delete_message")) {
            return false;
        }
        if (call.account == null) {
            call.fail("请先登录");
            return true;
        }
        JSONArray list = messages.get(call.account);
        if (list == null) {
            list = JSON.parseArray(data.getJSONArray("messages").toJSONString());
            messages.put(call.account, list);
        }
        if (call.is("user_message", "init")) {
            call.d.put("data", list);
        } else {
            String id = call.p.getString("id");
            for (int i = 0; i < list.size(); i++) {
                if (list.getJSONObject(i).getString("id").equals(id)) {
                    list.remove(i);
                    call.d.put("msg", "删除成功");
                    return true;
                }
            }
            call.fail("消息不存在或已删除");
        }
        return true;
    }
}
