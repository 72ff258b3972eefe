package com.aldalix.dasheng.bean;

/**
 * 版本信息; status "2" 强制更新, "1" 可选更新, 其它为已是最新; url 是 apk 地址
 */
public class CheckVersionData {
    private String status;
    private String update_log;
    private String url;

    public String getStatus() {
        return status;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getUrl() {
        return url;
    }
}
