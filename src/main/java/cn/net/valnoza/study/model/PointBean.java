package cn.net.valnoza.study.model;

/**
 * A chapter, section or point of p.point.
 */
public class PointBean {
    public String key;
    public String name;

    /** One offer of a case_list: its id, price, original price and period. */
    public static class CaseData {
        public String id;
        public String amount;
        public String period_value;
        public String amount_original;
    }
}
