/*
 * Plain holder of label and score strings for one group of exam results.
 */
package cn.net.valnoza.study.units.exam_doexam.model;

public class ExamGroupBean {
    public String  label;
    public String score;
    public String zongfen;
    public String defen;
    public String myScore;
}
