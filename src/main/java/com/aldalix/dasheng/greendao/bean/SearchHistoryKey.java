/*
 * A plain holder of a search term and its Long id. It can be built with both values, or built
 * empty and then filled through the setters.
 */
package com.aldalix.dasheng.greendao.bean;

/**
 * 搜索历史词。id 是保存时的毫秒时间，按 id 倒序即最新的在前。
 */
public class SearchHistoryKey {
    private Long id;
    private String historyKey;

    /**
     * Both values are stored as given, and the id may be null because its type is Long.
     */
    public SearchHistoryKey(Long id, String historyKey) {
        this.id = id;
        this.historyKey = historyKey;
    }

    public SearchHistoryKey() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistoryKey() {
        return this.historyKey;
    }

    public void setHistoryKey(String historyKey) {
        this.historyKey = historyKey;
    }
}
