package cn.net.valnoza.study.units.user_feedback.model;

/**
 * A button or tag: its type ("label", or one containing "qq" for a QQ group), its text btn and,
 * for a QQ group, the key to join it by.
 */
public class FeedbackBtnBean {
    public String type;
    public String btn;
    public DataBean data;

    public static class DataBean {
        public String androidkey;
    }
}
