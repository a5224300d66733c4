/*
 * Holds a title and a type string, which toString prints in one line.
 */
package cn.net.valnoza.study.units.user_course.model;

public class CourseAreaBean {
	public String title;
	public String type;

	@Override
	public String toString() {
		return "CourseAreaBean{" +
				"title='" + title + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
