/*
 * Subclasses the UMeng Weibo share callback activity, inheriting all its behavior unchanged.
 */
package cn.net.valnoza.study;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
