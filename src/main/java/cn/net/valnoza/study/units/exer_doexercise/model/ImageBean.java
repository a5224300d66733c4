package cn.net.valnoza.study.units.exer_doexercise.model;

/**
 * An uploaded file of an answer: its url and type (1 image, 2 video).
 */
public class ImageBean {
    public String url;
    public int type;
}
