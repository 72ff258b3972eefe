package com.aldalix.dasheng.utils;

import java.io.File;

/**
 * File helpers for the book cache.
 */
public class FileUtils {

    /**
     * Deletes the file, or the folder with everything in it. A missing path is left alone.
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
