package cn.net.valnoza.study.units.home.model;

public class HomeNewsBean {

    /**
     * title : 2017-2018教材更新汇总 清知停br 2018-07-24汇总！ [科目新加入] 游戏开发、机器视觉、NLP、Android开发（进阶）...
     * number : 02-24 18:59
     * tag : 今日
     */

    public String title;
    public String time;
    /**
     * In the sample above this holds the short timestamp text.
     */
    public String number;
    public String url;
    public String tag;
}
