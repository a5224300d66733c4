/*
 * Holds app-wide string keys and integer codes as static constants, with no other state. The
 * unit-name strings are what callers put into the unit-opening command; LaunchActivity, for
 * example, passes STARTUP to CommonUtil.genClickEventJson and then runs openUnit with the result.
 * The integer codes pair a request with its result for exchanges between screens. VIDEO_URL and
 * M3U8NAME name a storage folder and a playlist file name.
 */
package cn.net.valnoza.study;

import android.os.Environment;

/**
 * Keys, unit names and integer codes shared across the app. The unit names match sub-package names
 * under cn.net.valnoza.study.units, such as startup and startup_first, which is the package
 * handed to Pdu.init. Keep a value and its package in step when renaming either.
 */
public class Config {

    /**
     * units
     */

    public static final String STARTUP_FIRST = "startup_first";
    /**
     * LaunchActivity opens this unit as the last step of its startUp method, so renaming it
     * changes which unit the app opens first.
     */
    public static final String STARTUP = "startup";
    public static final String HOME = "home";
    public static final String PORTAL = "portal";
    public static final String USER_LOGIN = "user_login";
    public static final String USER_FINDPASSWORD = "user_findpassword";
    public static final String USER_REG = "user_reg";

    public static final String USER_CENTER = "user_center";
    public static final String USER_NEWS = "user_news";
    public static final String USER_COURSE_CENTER = "user_course_center";
    public static final String USER_COURSE = "user_course";
    public static final String USER_COURSE_VOD = "user_course_vod";
    public static final String USER_COURSE_LIVE = "user_course_live";
    public static final String USER_IDENTITY_CENTER = "user_identity_center";
    public static final String USER_IDENTITY = "user_identity";
    public static final String USER_PORTFOLIO = "user_portfolio";
    public static final String USER_WRONGS = "user_wrongs";
    public static final String USER_SUBJECTIVE = "user_subjective";
    public static final String USER_NOTE = "user_note";
    public static final String USER_SUBJECT = "user_subject";
    public static final String USER_FAVORITE = "user_favorite";
    public static final String USER_WEBVIEW = "user_webview";
    public static final String USER_FEEDBACK = "user_feedback";
    public static final String USER_EBOOK = "user_ebook";
    public static final String USER_QUESTION_SET = "user_question_set";
    public static final String TOURIST_BINDING = "tourist_binding";
	public static final String USER_QUESTION_SET_LIST = "user_question_set_list";
    public static final String SHOP_CART = "shop_cart";
    public static final String SHOP_PRODUCT = "shop_product";
    public static final String SHOP_PRODUCTLIST = "shop_productlist";
    public static final String USER_ORDER = "user_order";
    public static final String USER_ORDER_DETAILS = "user_order_details";
    public static final String USER_ADDRESS = "user_address";
    public static final String COUPON_MY = "coupon_my";
    public static final String USER_TRANSACTION = "user_transaction";
    public static final String COUPON_DETAILS = "coupon_details";
    public static final String EXAM_ITEM = "exam_item";
    public static final String EXAM_DOEXAM = "exam_doexam";
    public static final String EXER_CHAPTER = "exer_chapter";
    public static final String EXER_DOEXERCISE = "exer_doexercise";
    public static final String DISTRIBUTION = "distribution";
    public static final String DOWNLOAD_DOWNLOADING = "download_downloading";
    public static final String DOWNLOAD_MY = "download_my";
    public static final String DOWNLOAD_PREPARE_COURSEVIDEO = "download_prepare_coursevideo";
    public static final String USER_AREA = "user_area";

    /**
     * serverTime
     */
    public static final String serverTime = "serverTime";
    public static final String REBOOTTIME = "reboot";


    /**
     * requestCode & resultCode units页面通信代码
     */
    public static final int UNIT_REQUEST_CODE = 1;
    /**
     * Codes 1 to 4 and the exercise, note, user-centre and address codes below, which run from 5
     * to 16, share one numbering. Apart from the two IM values, no two ints in this class are
     * equal. A new code should take the next free number so that request and result checks cannot
     * match the wrong case.
     */
    public static final int UNIT_RESULT_CODE = 2;
    public static final int BACK_CODE = 3;
    public static final int CLOSE_UNIT_CODE = 4;
    /**
     * 微信支付
     */
    public static final String ACTION = "WXPayCallBack";
    
    /**
     * 解析
     */
    public static final int EXER_PARSE_REQUEST_CODE = 5;
    /**
     * Each request code below is odd and its result code is the next even number. For example,
     * EXER_PARSE uses 5 and 6, and USER_ADDRESS uses 15 and 16; a new pair should keep this
     * pattern.
     */
    public static final int EXER_PARSE_RESULT_CODE = 6;
    public static final int EXER_WRITE_NOTE_REQUEST_CODE = 7;
    public static final int EXER_WRITE_NOTE_RESULT_CODE = 8;
    public static final int EXER_MORE_NOTE_REQUEST_CODE = 9;
    public static final int EXER_MORE_NOTE_RESULT_CODE = 10;
    public static final int USER_NOTE_LIST_REQUEST_CODE = 11;
    public static final int USER_NOTE_LIST_RESULT_CODE = 12;
    public static final int USER_CENTER_REQUEST_CODE = 13;
    public static final int USER_CENTER_RESULT_CODE = 14;
    public static final int USER_ADDRESS_REQUEST_CODE = 15;
    public static final int USER_ADDRESS_RESULT_CODE = 16;

    /*
     *ts下载文件地址
     */
    public static final String VIDEO_URL = Environment.getExternalStorageDirectory() + "/zjt/video/";
    /**
     * This value carries its own leading separator, so it can be appended directly to a folder
     * path that has no trailing slash.
     */
    public static final String M3U8NAME = "/v.f220.m3u8";
    /**
     * TX IM 参数
     */
    public static final int TX_IM_SDK_APPID = 0;
    public static final int TX_IM_ACCOUNT_TYPE = 25984;

}
