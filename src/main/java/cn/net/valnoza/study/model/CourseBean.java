package cn.net.valnoza.study.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A course or course package of p.course. A package lists its courses' nos in child. status and
 * statusText are not in the data: the package's course list works them out per row.
 */
public class CourseBean {
    public String no;
    public String name;
    public String home_img;
    /** "free", "identity", "product" or "course". */
    public String usability;
    public String identity_name;
    public List<String> child;
    public List<CaseListBean> case_list;
    public int status;
    public String statusText;

    public static class CaseListBean {
        public String id;
        public String amount;
        @JSONField(name = "default")
        public boolean defaultX;
    }
}
