package cn.net.valnoza.study.model;

/**
 * A subject of p.subject.
 */
public class SubjectBean {
    public String key;
    public String name;
}
