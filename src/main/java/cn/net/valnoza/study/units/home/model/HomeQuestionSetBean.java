/*
 * Holder for a question set's number and image, both strings.
 */
package cn.net.valnoza.study.units.home.model;

public class HomeQuestionSetBean {

    /**
     * no : qs-040202
     */

    public String no;
    public String img;
}
