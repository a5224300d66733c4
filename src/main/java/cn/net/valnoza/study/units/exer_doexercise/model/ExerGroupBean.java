package cn.net.valnoza.study.units.exer_doexercise.model;

import java.util.List;

/**
 * One group of an exercise's questions, with how many were answered right and each question's
 * status (0 unanswered, 1 right, 2 wrong).
 */
public class ExerGroupBean {
    public String title;
    public List<ExerQuestionsBean> questionList;
    public int answerCorrectNum;
    public List<QuestionBean> questionListInfo;

    public static class QuestionBean {
        public int answerStatusCode;
        public String answerSelect;
        public String answerScore;
    }
}
