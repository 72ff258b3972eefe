/*
 * Carries the signed-in user's profile and session token: account id, nickname, avatar address,
 * coin balance, vouchers and token, plus gender, birthday and phone. The seven-argument
 * constructor fills only the persisted fields, so gender, brithday and tel stay null on an object
 * built that way until their setters run. Balance and vouchers are held as strings; nothing here
 * parses them as numbers.
 */
package com.aldalix.dasheng.greendao.bean;

/**
 * 登录用户，由 Gson 从服务器的用户 JSON 读出（字段名即 JSON 键），并以 id 为 1 的一行存进数据库。
 * 数据库只存 uid、昵称、头像、余额、书券和 token；性别、生日、手机号只在内存里。
 */
public class UserInfo {
    private Long id;
    private String uid;
    /**
     * 昵称
     */
    private String nicker;
    /**
     * 头像地址
     */
    private String heardimg;
    /**
     * 余额（书币）
     */
    private String amount;
    /**
     * 书券
     */
    private String coupons;
    private String token;
    /**
     * 性别，"F"/"f" 为女，不入库
     */
    private String gender;
    /**
     * 生日，不入库
     */
    private String brithday;
    /**
     * 手机号，不入库
     */
    private String tel;

    /**
     * Parameters follow the stored column set in order: id, uid, nicker, heardimg, amount,
     * coupons, token.
     */
    public UserInfo(Long id, String uid, String nicker, String heardimg, String amount,
                    String coupons, String token) {
        this.id = id;
        this.uid = uid;
        this.nicker = nicker;
        this.heardimg = heardimg;
        this.amount = amount;
        this.coupons = coupons;
        this.token = token;
    }

    /**
     * Every field starts null, including id, so the object has no row key until setId runs.
     */
    public UserInfo() {
    }

    /**
     * Replaces both values in one call and leaves the profile fields alone, so an old nickname or
     * balance stays until its own setter runs.
     */
    public void setUidAndToken(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNicker() {
        return this.nicker;
    }

    public void setNicker(String nicker) {
        this.nicker = nicker;
    }

    public String getHeardimg() {
        return this.heardimg;
    }

    /**
     * 与 getHeardimg 是同一个头像地址
     */
    public String getHeaderimg() {
        return this.heardimg;
    }

    public void setHeardimg(String heardimg) {
        this.heardimg = heardimg;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCoupons() {
        return this.coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
