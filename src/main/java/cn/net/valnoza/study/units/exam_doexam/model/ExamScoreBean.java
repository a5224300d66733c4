/*
 * Score record for one key; child nests further records of the same shape.
 */
package cn.net.valnoza.study.units.exam_doexam.model;

import java.util.List;

public class ExamScoreBean {

    public String key;
    public String name;
    public  String score;
    public String a_score;
    public  String rate;

    public List<ExamScoreBean> child;
}
