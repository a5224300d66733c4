/*
 * Plain holder for one entry and its nested ChildBean list; each child carries the parent's name,
 * time, folder, id, type, process and free fields but not number or number_text.
 */
package cn.net.valnoza.study.units.user_course.model;

import java.util.List;

public class UserCourseVodBean {
	public int id;
	public int type;
	public int process;
	public int free;
	public int number;
	public String name;
	public String number_text;
	public String time;
	public String folder;

	public List<ChildBean> child;

	public static class ChildBean {
		public String name;
		public String time;
		public String folder;
		public int id;
		public int type;
		public int process;
		public int free;
	}
}
