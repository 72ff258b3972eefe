/*
 * Event whose count is a public field assigned in the constructor.
 */
package com.aldalix.dasheng.bean;

/**
 * 书架编辑时选中的书的数量
 */
public class ShuJiaCheckSumEvent {
    public int checkSum;

    public ShuJiaCheckSumEvent(int checkSum) {
        this.checkSum = checkSum;
    }
}
