package cn.net.valnoza.study.model;

/**
 * A chapter, section or point of a subject's catalog: its key and name.
 */
public class PointBean {
    public String key;
    public String name;
}
