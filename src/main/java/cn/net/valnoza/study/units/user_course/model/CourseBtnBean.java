/*
 * Holds icon, label, type and content strings as public fields; toString prints all four in
 * declaration order.
 */
package cn.net.valnoza.study.units.user_course.model;

public class CourseBtnBean {
    public String icon;
    public String label;
    public String type;
    public String content;

    @Override
    public String toString() {
        return "CourseBtnBean{" +
                "icon='" + icon + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
