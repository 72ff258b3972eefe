package com.aldalix.dasheng.bean;

/**
 * 一个可下载的文件: ITag 是下载任务的标记(一般是地址), IPath 是保存的文件名(不含 .apk)
 */
public interface IDownload {

    String getITag();

    String getIPath();
}
