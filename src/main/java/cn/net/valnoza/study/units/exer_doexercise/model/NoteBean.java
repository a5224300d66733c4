package cn.net.valnoza.study.units.exer_doexercise.model;

/**
 * A note on a question: its writer, time and content c. isSelf marks the user's own note, isEnd
 * the last note of the list.
 */
public class NoteBean {
    public String nickname;
    public String time;
    public String c;
    public boolean isSelf;
    public boolean isEnd;
}
