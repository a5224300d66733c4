/*
 * Holds one listed answer: its id, grading status, question text and creation label.
 */
package cn.net.valnoza.study.units.user_subjective.model;

public class UserSubjectiveModel {
    public String id;
    public int status;
    public String question;
    public String created;
}
