package cn.net.valnoza.study.units.user_subject.model;

import java.util.List;

/**
 * The subject page's data (unit data "data"): the subject groups, each with its subjects (and
 * their children) and its extended options. isSelected marks what p.user.setting holds.
 */
public class SubjectGroupModel {
    public List<SubjectgroupBean> subjectgroup;

    public static class SubjectgroupBean {
        public String key;
        public String name;
        public boolean isSelected;
        public List<SubjectBean> subject;
        public List<SubjectExtendBean> subject_extend;

        public static class SubjectBean {
            public String key;
            public String name;
            public String subtitle;
            public boolean isSelected;
            public int process;
            public List<ChildSubjectBean> child;
        }

        public static class ChildSubjectBean {
            public String key;
            public String name;
            public String subtitle;
            public boolean isSelected;
            public int process;
            public boolean isLastIndex;
        }

        /** An extended setting of the group: field is its name under p.user.setting. */
        public static class SubjectExtendBean {
            public String field;
            public String fieldname;
            public String subTitle;
            public List<OptionsBean> options;
        }

        public static class OptionsBean {
            public String label;
            public String value;
            public boolean isSelected;
        }
    }
}
