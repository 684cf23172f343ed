// Stand-in for the Umeng share SDK: only the members this app calls. WeChat is never installed here.
package com.umeng.socialize.bean;

/** Share and sign-in platforms (only the one this app names). */
public enum SHARE_MEDIA {
    WEIXIN
}
