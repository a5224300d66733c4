/*
 * Holds one subjective answer as private fields, each with a plain getter and setter. This is the
 * bean shape that JSON mapping libraries such as fastjson fill by property name. Both file lists
 * hold ImageBean entries.
 */
package cn.net.valnoza.study.units.user_subjective.model;

import cn.net.valnoza.study.units.exer_doexercise.model.ImageBean;

import java.util.List;

/**
 * One subjective answer as get_subjective_info gives it: the question, my text, files and voice
 * (ezreal), the teacher's comment and files, and the status (0 not marked yet).
 */
public class SubjectiveInfoModel {
    private String qid;
    private String question;
    private String video;
    private String a_v;
    /**
     * created is kept as a raw string, unparsed.
     */
    private String created;
    private String text;
    /**
     * This list is left null, not empty, when no value is set, so callers check it before
     * iterating; t_file behaves the same.
     */
    private List<ImageBean> file;
    private String ezreal;
    private String t_text;
    private List<ImageBean> t_file;
    /**
     * An int defaults to 0, so an answer with no status set reads as not marked.
     */
    private int status;

    public String getQid() { return qid; }
    public void setQid(String qid) { this.qid = qid; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
    public String getA_v() { return a_v; }
    public void setA_v(String a_v) { this.a_v = a_v; }
    public String getCreated() { return created; }
    public void setCreated(String created) { this.created = created; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public List<ImageBean> getFile() { return file; }
    public void setFile(List<ImageBean> file) { this.file = file; }
    public String getEzreal() { return ezreal; }
    public void setEzreal(String ezreal) { this.ezreal = ezreal; }
    public String getT_text() { return t_text; }
    public void setT_text(String t_text) { this.t_text = t_text; }
    public List<ImageBean> getT_file() { return t_file; }
    public void setT_file(List<ImageBean> t_file) { this.t_file = t_file; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
