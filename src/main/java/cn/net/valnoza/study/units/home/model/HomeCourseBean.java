/*
 * Plain holder of five public String fields, with no behaviour.
 */
package cn.net.valnoza.study.units.home.model;

public class HomeCourseBean {
    public String img;
    public String no;
    public String name;
    public String price;
    public String num;
}
