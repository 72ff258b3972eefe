/*
 * Holds one string given at construction; the getter and setter read and replace it with no
 * checks.
 */
package com.aldalix.dasheng.bean;

public class CardItem {
    private String mTextResource;

    public CardItem(String text) {
        mTextResource = text;
    }

    public String getmTextResource() {
        return mTextResource;
    }

    public void setmTextResource(String mTextResource) {
        this.mTextResource = mTextResource;
    }
}
