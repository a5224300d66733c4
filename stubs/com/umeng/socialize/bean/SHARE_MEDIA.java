package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's share/sign-in SDK (a service that can't be had here): the platforms the
 * app names.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}
