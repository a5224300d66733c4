package cn.net.valnoza.study.model;

/**
 * A banner of p.advertising.home_banner.datas: its subject group, image and the command of a tap.
 */
public class ADBannerBean {
    public String sg_key;
    public String home_img;
    public ClickBean click;

    public static class ClickBean {
        public String cmdType;
        public ParamBean param;
    }

    public static class ParamBean {
        public String unitKey;
        public String action;
        public Object options;
    }
}
