package cn.net.valnoza.study.pdu.utils;

/**
 * The app's look: the colour palette every page draws with, font sizes and icon references.
 */
public class Style {
    public static int themeA1 = 0xFF2F80ED;
    public static int themeA2 = 0xFF1C5FBF;
    public static int themeA3 = 0xFF9CC2F6;
    public static int themeA5 = 0xFFEAF2FD;
    public static int white1 = 0xFFFFFFFF;
    public static int black1 = 0xFF222222;
    public static int blue1 = 0xFF1E88E5;
    public static int gray1 = 0xFF555555;
    public static int gray2 = 0xFF888888;
    public static int gray3 = 0xFFAAAAAA;
    public static int gray4 = 0xFFE3E3E3;
    public static int gray5 = 0xFFF4F4F4;
    public static int gray6 = 0xFFCCCCCC;
    public static int green1 = 0xFF27AE60;
    public static int green2 = 0xFFD8F3E3;
    public static int red1 = 0xFFE53935;
    public static int red2 = 0xFFFBDADA;
    public static int yellow1 = 0xFFF2B01E;

    private static Style instance;

    public static synchronized Style getInstance() {
        if (instance == null) {
            instance = new Style();
        }
        return instance;
    }

    /** A design size, drawn at twice the sp size, in sp. */
    public int fontsize(int size, boolean dynamic) {
        return size / 2;
    }

    /** The image reference of a named icon, for CommonUtil.bindImgWithColor. */
    public String icon(String name) {
        return "android.resource://cn.net.valnoza.study/drawable/icon_" + name;
    }

    /** Maps a unit-data icon value of the form "{icon.name}" to icon(name); other values pass. */
    public String iconStr(String value) {
        if (value != null && value.startsWith("{icon.") && value.endsWith("}")) {
            return icon(value.substring(6, value.length() - 1));
        }
        return value;
    }
}
