package com.aldalix.dasheng.config;

import android.content.Context;

import com.aldalix.dasheng.AppApplication;

import java.io.File;

/**
 * Where books live: chapter files are kept under BOOK_DIR + bookId + "/" as "<name>.nb", and
 * story chapters in the same folder, BOOK_CACHE_PATH. The folder sits in the app's external files
 * dir, or its internal files dir when no external storage is mounted, so no storage permission
 * is needed. Like AppConfig's paths, it is computed once, when the class is first loaded.
 */
public class BookPaths {

    public static final String ABOUT_URL = "https://app.example/h5/about/";

    public static final String BOOK_CACHE_PATH = filesDir() + File.separator + "book_cache" + File.separator;
    public static final String BOOK_DIR = BOOK_CACHE_PATH;

    private static String filesDir() {
        Context context = AppApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
