package cn.net.valnoza.study.units.home.model;

/**
 * All fields are strings, even the numeric-looking no, type and id; url may be empty.
 */
public class HomeSpecialBean {

    /**
     * no : 0
     * type : 1
     * id : 1
     * param : Xf4LLlR0pS
     * title : 2016部编版八汉分层教材
     * desc : 塞下曲 、别董大...
     * cmdtype : UI.H5
     * url :
     */

    public String no;
    public String type;
    public String typeNo;
    public String id;
    public String param;
    public String title;
    public String desc;
    public String cmdtype;
    public String url;
}
