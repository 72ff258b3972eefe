/*
 * Measures and empties a directory tree recursively. Both methods walk it depth-first through
 * listFiles.
 */
package com.app.utils.util.file;

import java.io.File;

/**
 * 类名称：FileUtils<br>
 * 类描述：缓存目录的大小与清理<br>
 */
public class FileUtils {

    /**
     * 目录（含子目录）里所有文件的字节数，是文件时为它的大小，不存在时为 0
     */
    public static double getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // The size is returned as a double. listFiles gives null for an unreadable directory,
        // which then adds 0.
        double size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录里的所有文件和子目录，目录本身保留
     */
    public static void clearCache(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child directory is emptied before it is deleted because File.delete removes
                // only empty directories. The top directory itself is never deleted, and a failed
                // delete leaves that entry in place without notice.
                clearCache(child);
                child.delete();
            }
        }
    }
}
