package com.aldalix.dasheng.custom.share;

/**
 * The invite targets an H5 page can share to.
 */
public interface ShareListener {

    /**
     * 微信好友
     */
    void wxInvite();

    /**
     * 微信朋友圈
     */
    void wxFriendsInvite();

    /**
     * QQ好友
     */
    void qqInvite();
}
