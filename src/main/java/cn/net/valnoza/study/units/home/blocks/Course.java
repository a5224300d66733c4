/*
 * Renders the course block, showing two courses at a time from the current subject's course list.
 * The course ids come from "p.home_block.course.<subject>", and each one is resolved through
 * "p.course.<id>" into a HomeCourseBean. A "换一换" (swap) button moves the static index forward by 2
 * and renders the block again. Because list and index are static, they are shared by every call
 * and every holder. The item click listener reads list at click time. The method returns whether
 * any course is shown.
 */
package cn.net.valnoza.study.units.home.blocks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.units.home.adapter.HomeCourseAdapter;
import cn.net.valnoza.study.units.home.model.HomeCourseBean;
import cn.net.valnoza.study.units.home.adapter.HomeHolder;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

//课程列表（换一换，每次显示集合中的两条数据，故index每次加2）
public class Course {

    /**
     * The page of at most two beans now on screen. The item click handler reads it when clicked,
     * so it always matches the current pair.
     */
    public static List<HomeCourseBean> list = new ArrayList<>();
    /**
     * The start of the current pair within the full course list.
     */
    public static int index = 0;

    public static boolean setUI(HomeHolder.CourseViewHolder courseHolder, Context context, JSONObject contentJson) {
        courseHolder.tvReplace.setTextColor(Style.gray2);

        String tag = JsonUtil.getJsonData(contentJson, "icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(tag), Style.gray2, courseHolder.ivReplace);

        String title = JsonUtil.getJsonData(contentJson, "title");
        courseHolder.tvTitle.setText(title);
        String replace = JsonUtil.getJsonData(contentJson, "text");
        courseHolder.tvReplace.setText(replace);

        // currency goes before a paid course's price, and count is appended to its view number.
        String currency = JsonUtil.getJsonData(contentJson, "list.currency");
        String count = JsonUtil.getJsonData(contentJson, "list.text");
        final String cmdTypeLL = JsonUtil.getJsonData(contentJson, "list.cmd_click.cmdType");
        // The click command's parameter, into which each course's no is written before the command
        // runs.
        final String keyword = JsonUtil.getJsonData(contentJson, "list.cmd_click.param");
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray subject_course = Pdu.dp.getJsonArray("p.home_block.course." + subjectKey);

        boolean course_bl;
        if (subject_course != null) {
            course_bl = true;

            final List<HomeCourseBean> setList = new ArrayList<>();
            for (int i = 0; i < subject_course.size(); i++) {
                JSONObject courseObject = Pdu.dp.getJsonObject("p.course." + subject_course.getString(i));
                HomeCourseBean bean = new HomeCourseBean();

                //付费/免费
                String usability = courseObject.getString("usability");
                // A free course shows "免费" (free). Otherwise the price is currency plus the first
                // case's amount, for example currency "¥" and amount "99" give "¥99".
                if (usability.equals("free"))
                    bean.price = "免费";
                else
                    bean.price = currency + courseObject.getJSONArray("case_list").getJSONObject(0).getString("amount");

                bean.img = courseObject.getString("home_img");
                bean.name = courseObject.getString("name");
                bean.no = courseObject.getString("no");
                // For example, a view_number of "120" becomes "120" followed by the count text.
                bean.num = courseObject.getString("view_number") + count;
                setList.add(bean);
            }

            /* 页面更新，显示俩条数据*/
            list.clear();
            // An offset left past the end by a longer list (another subject's) starts over at 0.
            if (index >= setList.size())
                index = 0;
            // The loop ends at min(index + 2, size). For example, with 5 courses and index 4, only
            // course 4 is added.
            for (int i = index; i < ((index + 2) <= setList.size() ? (index + 2) : setList.size()); i++) {
                list.add(setList.get(i));
            }
            // With an empty course list nothing is shown, the block is hidden, and false is
            // returned.
            if (list.size() > 0) {
                CommonUtil.setRvVisibility(true, courseHolder.llView);

                final HomeCourseAdapter courseAdapter = new HomeCourseAdapter(context, list);
                courseHolder.listView.setAdapter(courseAdapter);
                courseHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //补充课程的构建参数
                        String no = list.get(position).no;
                        // Writes the clicked course's no into options.constructParam.no, then runs
                        // the configured command.
                        String keywordTemp = Pdu.dp.updateNode(keyword, "options.constructParam.no", no);
                        Pdu.cmd.run(context, cmdTypeLL, keywordTemp);
                    }
                });

                // The swap button appears only when more than two courses exist, so there is
                // another pair to move to.
                if (setList.size() > 2)
                    courseHolder.llReplace.setVisibility(View.VISIBLE);
                else
                    courseHolder.llReplace.setVisibility(View.GONE);

            } else {
                CommonUtil.setRvVisibility(false, courseHolder.llView);
                course_bl = false;
            }

            //换一换点击事件
            courseHolder.llReplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with 5 courses the index goes 0, 2, 4, then 6, which wraps to
                    // 0.
                    index += 2;
                    if (index >= setList.size())
                        index = 0;
                    // Re-rendering reads the data store and rebuilds every course bean again, not
                    // only the visible pair.
                    setUI(courseHolder, context, contentJson);
                }
            });
        } else {
            // With no course list for the subject, the block is hidden and false is returned.
            course_bl = false;
            CommonUtil.setRvVisibility(false, courseHolder.llView);
        }
        return course_bl;

    }

}
