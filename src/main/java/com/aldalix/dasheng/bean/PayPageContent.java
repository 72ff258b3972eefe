package com.aldalix.dasheng.bean;

/**
 * 充值档位: key1 价格(元), key2 书币, key3 赠送代金券, img 角标图片
 */
public class PayPageContent {
    private int key1;
    private int key2;
    private int key3;
    private String img;

    public int getKey1() {
        return key1;
    }

    public int getKey2() {
        return key2;
    }

    public int getKey3() {
        return key3;
    }

    public String getImg() {
        return img;
    }
}
