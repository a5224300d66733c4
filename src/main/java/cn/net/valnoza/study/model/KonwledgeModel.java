package cn.net.valnoza.study.model;

import java.util.List;

/**
 * The knowledge points of a subject (p.point.<subject>).
 */
public class KonwledgeModel {
    public List<PointBean> point;
}
