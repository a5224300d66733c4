/*
 * Serializable tree for a menu group: a name and a list of MenusBean entries. Each entry has an
 * icon, a name, a status, subject keys and a ClickBean, whose cmdType and ParamBean describe a
 * command. Every nested class implements Serializable, so the whole tree can be written into a
 * Bundle or Intent.
 */
package cn.net.valnoza.study.units.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable {

    /**
     * name : 教材
     * menus : [{"subject_key":["s-001-02","s-002-03","s-003-03"],"name":"教材","click":{"cmdType":"UI.Id","param":{"unitKey":"u.text","action":"1"}},"status":"Hidden"}]
     */

    public String name;
    public List<MenusBean> menus;

    public static class MenusBean implements Serializable {
        /**
         * subject_key : ["s-001-02","s-002-03","s-003-03"]
         * name : 教材
         * click : {"cmdType":"UI.Id","param":{"unitKey":"u.text","action":"1"}}
         * status : Hidden
         */

        public String icon;
        public String name;
        public ClickBean click;
        public String status;
        public List<String> subject_key;

        public static class ClickBean implements Serializable {
            /**
             * cmdType : UI.Id
             * param : {"unitKey":"u.text","action":"1"}
             */

            public String cmdType;
            public ParamBean param;

            public static class ParamBean implements Serializable {
                /**
                 * unitKey : u.text
                 * action : 1
                 */

                public String unitKey;
                public String action;
                /**
                 * Untyped, so its JSON shape is not fixed here; for the tree to serialize,
                 * whatever object lands here must itself be Serializable.
                 */
                public Object options;

            }
        }
    }
}
