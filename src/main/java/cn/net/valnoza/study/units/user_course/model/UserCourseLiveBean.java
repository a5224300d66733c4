/*
 * Plain holder of public fields with no methods: strings for id, three colors, two texts, icon,
 * times, folder, title, code and platform, plus int vod_lastaction, free and live_status.
 */
package cn.net.valnoza.study.units.user_course.model;

public class UserCourseLiveBean {
	public String id;
	public String color1;
	public String color2;
	public String color3;
	public String text1;
	public String text2;
	public String icon;
	public String time;
	public String folder;
	public String title;
	public String vod_time;
	public String code;
	public String live_platform;
	public int vod_lastaction;
	public int free;

	public int live_status;
}
