// Stand-in for Umeng share (com.umeng.socialize, served from its maker's hosts, not reachable here):
// the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
