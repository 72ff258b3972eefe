/*
 * Builds the local file path of a cached chapter from a book id and a chapter name. getBookFile
 * also creates the book's folder so a writer can then create the file, while isChapterCached only
 * checks whether the file exists and creates nothing.
 */
package com.aldalix.dasheng.data;

import com.aldalix.dasheng.config.BookPaths;

import java.io.File;

/**
 * 章节缓存文件：BookPaths.BOOK_DIR/书籍id/章节名.nb，与 CollBookManager 读取和删除的路径相同。
 */
public class ChapterCacheUtil {
    private static final String SUFFIX = ".nb";

    /**
     * 章节文件，必要时先建好书的目录（文件本身由写入方创建）
     */
    public static File getBookFile(String bookId, String name) {
        File file = chapterFile(bookId, name);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }

    /**
     * 章节是否已缓存到本地
     */
    public static boolean isChapterCached(String bookId, String name) {
        return chapterFile(bookId, name).exists();
    }

    private static File chapterFile(String bookId, String name) {
        // BOOK_DIR is joined with the id as is, so it must end with a separator; for example, book
        // 12 with chapter c1 gives BOOK_DIR + "12/c1.nb".
        return new File(BookPaths.BOOK_DIR + bookId + File.separator + name + SUFFIX);
    }
}
