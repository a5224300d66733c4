package cn.net.valnoza.study.model;

/**
 * A row of the chapter list's options popup (data.pointlist.btn_list): what it does (type
 * "doexercise" or "reset_data"), its icon and its text.
 */
public class PopOptionsBtnBean {
    public String type;
    public String icon;
    public String text;
}
