package cn.net.valnoza.study.units.home.model;

public class HomeProcessBean {

    /**
     * cmdtype : Page.PrimaryUnit
     * cmdparam : 2
     * num : 57
     * title : 期末出征预测
     */

    public String cmdtype;
    public String cmdparam;
    /**
     * num is text like every field here, even though the sample value is numeric.
     */
    public String num;
    public String title;
}
