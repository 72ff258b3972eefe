/*
 * Describes one wheel prize by id, name and image address. Its id is what a draw result's id is
 * matched against.
 */
package com.aldalix.dasheng.bean;

/**
 * 抽奖转盘上的一个奖品
 */
public class PrizeDataBean {
    private String id;
    private String prize;
    private String prize_img;

    public String getId() {
        return id;
    }

    public String getPrize() {
        return prize;
    }

    public String getPrize_img() {
        return prize_img;
    }
}
