/*
 * Holds one message as plain data: id, title, content, add time and an action. ActionBean pairs a
 * command type with a JSON param object. Both classes only store values through setters and return
 * them through getters, with no checks or defaults.
 */
package cn.net.valnoza.study.units.user_message.model;

import com.alibaba.fastjson.JSONObject;

/**
 * One message of user_message/init's rt.d.data; a message with an action runs its command
 * when tapped.
 */
public class UserMessageModel {
    private String id;
    private String title;
    private String content;
    private String addtime;
    /**
     * May be null; the bean neither supplies a default action nor checks for one.
     */
    private ActionBean action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    /** The command a message runs: cmdType with its param object. */
    public static class ActionBean {
        private String cmdType;
        /**
         * Kept as a parsed JSON object rather than text; the getter returns this same instance,
         * not a copy.
         */
        private JSONObject param;

        public String getCmdType() {
            return cmdType;
        }

        public void setCmdType(String cmdType) {
            this.cmdType = cmdType;
        }

        public JSONObject getParam() {
            return param;
        }

        public void setParam(JSONObject param) {
            this.param = param;
        }
    }
}
