package cn.net.valnoza.study.units.exer_doexercise.model;

import java.util.List;

/**
 * One question of an exercise: type t ("single", "judge", "multiple", "subjective"), stem c.c,
 * answer a.a over the options a.opt, analysis p.c, question and analysis videos, the error-prone
 * option w_a, times answered t_n and answered wrong w_n, and its knowledge points po.
 */
public class ExerQuestionsBean {
    public String id;
    public String t;
    public CBean c;
    public ABean a;
    public PBean p;
    public String q_v;
    public String a_v;
    public String w_a;
    public int t_n;
    public int w_n;
    public List<String> po;

    public static class CBean {
        public String c;
    }

    public static class ABean {
        public String a;
        public String s;
        public List<OptBean> opt;

        public static class OptBean {
            public String k;
            public String c;
        }
    }

    public static class PBean {
        public String c;
    }
}
