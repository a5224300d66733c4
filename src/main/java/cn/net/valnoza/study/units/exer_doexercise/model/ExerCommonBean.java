package cn.net.valnoza.study.units.exer_doexercise.model;

/**
 * The exercise unit's shared settings: the text and command that offer the analysis for sale.
 */
public class ExerCommonBean {
    public ParseBean parse;

    public static class ParseBean {
        public String shopping_text;
        public String shopping_btn;
        public CmdClickBean cmd_click;

        public static class CmdClickBean {
            public String cmdType;
            public ParamBean param;

            public static class ParamBean {
                public String unitKey;
                public String action;
                public Object options;
            }
        }
    }
}
