package cn.net.valnoza.study.model;

import java.util.List;

/**
 * A chapter, section or point of p.point, with the user's counts on it (p.user.process) and,
 * once added up, the counts of it and all under it (comprehensive).
 */
public class PointBean {
    public String key;
    public String name;
    public String area;
    public String usability;
    public String associated_no;
    public int questiontotal;
    public int done;
    public int consolidate;
    public int wrong;
    public Comprehensive comprehensive;
    public List<PointBean> child;
    public List<CaseData> case_list;

    /** The counts of a point and all under it. */
    public static class Comprehensive {
        public int allConsolidate;
        public int allDone;
        public int allWrong;
    }

    /** One offer of a case_list: its id, price, original price and period. */
    public static class CaseData {
        public String id;
        public String amount;
        public String period_value;
        public String amount_original;
    }
}
