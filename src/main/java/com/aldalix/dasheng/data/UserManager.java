/*
 * Caches the logged-in user in memory, loads it lazily through CollBookManager and writes changes
 * back through it. getUserInfo, setUserInfo and clearUserInfo synchronize on the single instance,
 * so the cached copy and the database row change together. After clearUserInfo, the next
 * getUserInfo reloads from the database.
 */
package com.aldalix.dasheng.data;

import android.text.TextUtils;

import com.aldalix.dasheng.greendao.bean.UserInfo;

/**
 * 当前登录的用户。内存里一份，数据库里一份（CollBookManager 的 UserInfo 表，id 为 1 的一行）。
 */
public class UserManager {
    private volatile static UserManager instance;
    private UserInfo userInfo;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * 有 uid（不为 "0"）和 token 即为已登录
     */
    public boolean isLogin() {
        UserInfo info = getUserInfo();
        // A uid of "0" marks the empty user, so it counts as logged out whatever the token holds.
        return !TextUtils.isEmpty(info.getUid()) && !"0".equals(info.getUid())
                && !TextUtils.isEmpty(info.getToken());
    }

    /**
     * 从不返回 null：没有用户时是 uid 为 "0" 的空用户
     */
    public synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = CollBookManager.getInstance().getUserInfoFormDB();
        }
        return userInfo;
    }

    /**
     * 把 info 里不为空的字段合并进已保存的用户（规则同 CollBookManager.saveUserInfoToDB），
     * 所以只带余额的 info 不会清掉 uid 和 token。性别、生日、手机号不入库，只合并到内存里。
     */
    public synchronized void setUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        // Captured before saving, because the reload below drops the memory-only fields. Empty
        // fields in info take their values from here. If nothing was loaded before, old is null
        // and those fields end up as info's values or null.
        UserInfo old = userInfo;
        CollBookManager.getInstance().saveUserInfoToDB(info);
        UserInfo merged = CollBookManager.getInstance().getUserInfoFormDB();
        merged.setGender(pick(info.getGender(), old == null ? null : old.getGender()));
        merged.setBrithday(pick(info.getBrithday(), old == null ? null : old.getBrithday()));
        merged.setTel(pick(info.getTel(), old == null ? null : old.getTel()));
        userInfo = merged;
    }

    private static String pick(String value, String oldValue) {
        return TextUtils.isEmpty(value) ? oldValue : value;
    }

    /**
     * 退出登录：清掉内存和数据库里的用户
     */
    public synchronized void clearUserInfo() {
        CollBookManager.getInstance().delUserInfoFormDB();
        userInfo = null;
    }
}
