/*
 * Acts as the app's single entry point for local book data. Most methods go through one greenDAO
 * session taken from DbManager: saved books, chapter lists, reading records, auto-buy flags,
 * search history, user info, chapter price and lock state, purchase state and shown activity ids.
 * Chapter text is kept in files under BookPaths.BOOK_DIR rather than in the database. Callers
 * obtain the shared instance with getInstance(); the Async variants queue work on a greenDAO async
 * session, and the Rx variants defer their queries until subscription. Many reads catch exceptions
 * and fall back to null, an empty list or a default bean, so callers rarely see database errors.
 */
package com.aldalix.dasheng.data;

import android.text.TextUtils;
import android.util.Log;

import com.app.utils.util.StringUtil;
import com.aldalix.dasheng.config.BookPaths;
import com.aldalix.dasheng.greendao.bean.AutoBuyBean;
import com.aldalix.dasheng.greendao.bean.BookRecordBean;
import com.aldalix.dasheng.greendao.bean.CacheChapterIsLock;
import com.aldalix.dasheng.greendao.bean.ChapterAlreadyBuyBean;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;
import com.aldalix.dasheng.greendao.bean.DownBookEndBean;
import com.aldalix.dasheng.greendao.bean.HuoDongShowHistory;
import com.aldalix.dasheng.greendao.bean.ReadDeatlsReadState;
import com.aldalix.dasheng.greendao.bean.SearchHistoryKey;
import com.aldalix.dasheng.greendao.bean.StoryRecord;
import com.aldalix.dasheng.greendao.bean.UserInfo;
import com.aldalix.dasheng.greendao.gen.AutoBuyBeanDao;
import com.aldalix.dasheng.greendao.gen.BookRecordBeanDao;
import com.aldalix.dasheng.greendao.gen.CacheChapterIsLockDao;
import com.aldalix.dasheng.greendao.gen.ChapterAlreadyBuyBeanDao;
import com.aldalix.dasheng.greendao.gen.CollectBookBeanDao;
import com.aldalix.dasheng.greendao.gen.DSBookChapterBeanDao;
import com.aldalix.dasheng.greendao.gen.DSChapterInfoBeanDao;
import com.aldalix.dasheng.greendao.gen.DaoSession;
import com.aldalix.dasheng.greendao.gen.DownBookEndBeanDao;
import com.aldalix.dasheng.greendao.gen.HuoDongShowHistoryDao;
import com.aldalix.dasheng.greendao.gen.ReadDeatlsReadStateDao;
import com.aldalix.dasheng.greendao.gen.SearchHistoryKeyDao;
import com.aldalix.dasheng.greendao.gen.StoryRecordDao;
import com.aldalix.dasheng.greendao.gen.UserInfoDao;
import com.aldalix.dasheng.utils.FileUtils;
import com.aldalix.dasheng.utils.IoUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库相关的操作类，相当于 repository
 */

public class CollBookManager {
    /**
     * Log tag; only the chapter-list save writes with it.
     */
    private static final String TAG = "CollBookManager";
    /**
     * Cached DAO for saved books, taken once from the session so the book methods skip repeated
     * session lookups.
     */
    private CollectBookBeanDao collectBookDao;
    /**
     * The one session every DAO call here goes through, so all methods share its entity caches.
     */
    private DaoSession session;
    /**
     * Volatile so that a thread reading a non-null instance in getInstance also sees the fields
     * the constructor set.
     */
    private volatile static CollBookManager instance;

    /**
     * Private so that getInstance is the only way in; it needs DbManager to already supply a
     * session.
     */
    private CollBookManager() {
        session = DbManager.getInstance().getSession();
        collectBookDao = session.getCollectBookBeanDao();
    }

    /**
     * 单例模式
     */
    public static CollBookManager getInstance() {
        // Double-checked locking: the unlocked check avoids synchronising on every call once the
        // instance exists, and the second check inside the lock stops two racing threads from each
        // building one.
        if (instance == null) {
            synchronized (CollBookManager.class) {
                if (instance == null) {
                    instance = new CollBookManager();
                }
            }
        }
        return instance;
    }

    /**
     * 异步存储CollectBookBean
     */
    public void saveCollBookWithAsync(final CollectBookBean bean) {
        try {
            // The work runs later on the async session's thread, so this catch only covers
            // failures while queueing, not errors inside the transaction.
            session.startAsyncSession().runInTx(() -> {
                saveCollBookInTx(bean);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储CollectBookBean的章节列表
     */
    private void saveCollBookInTx(CollectBookBean bean) {
        // Chapters are written before the book row, inside the same transaction; a book with no
        // chapter list just saves the book itself.
        if (bean.getBookChapters() != null) {
            session.getDSBookChapterBeanDao().insertOrReplaceInTx(bean.getBookChapters());
        }
        collectBookDao.insertOrReplace(bean);
    }

    /**
     * 异步存储CollBooks
     */
    public void saveCollBooksWithAsync(final List<CollectBookBean> beans) {
        // No catch here, unlike the single-book variant, so a queueing failure reaches the caller.
        session.startAsyncSession().runInTx(() -> {
            saveCollBooksInTx(beans);
        });
    }

    /**
     * Writes each book's chapters first, then all the books in one batch; a null list would throw
     * at the loop.
     */
    private void saveCollBooksInTx(List<CollectBookBean> beans) {
        for (CollectBookBean collBook : beans) {
            if (collBook.getBookChapters() != null) {
                session.getDSBookChapterBeanDao()
                        .insertOrReplaceInTx(
                                collBook.getBookChapters());
            }
        }
        collectBookDao.insertOrReplaceInTx(beans);
    }

    /**
     * 存储CollectBook
     */
    public void saveCollBook(CollectBookBean collBook) {
        try {
            // Saves only the book row; any chapter list on the bean is not written by this method.
            collectBookDao.insertOrReplace(collBook);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储CollectBooks
     */
    public void saveCollBooks(final List<CollectBookBean> collBooks) {

        try {
            // Errors in the batch are printed and dropped, so the caller cannot tell whether the
            // books were saved.
            collectBookDao.insertOrReplaceInTx(collBooks);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步存储章节
     */
    public void saveBookChaptersWithAsync(final List<DSBookChapterBean> beans) {
        try {
            session.startAsyncSession().runInTx(() -> {
                saveBookChaptersInTx(beans);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储章节
     */

    private void saveBookChaptersInTx(List<DSBookChapterBean> beans) {
        // Insert-or-replace means a chapter whose key is already stored is overwritten, not
        // duplicated.
        session.getDSBookChapterBeanDao()
                .insertOrReplaceInTx(beans);
        Log.d(TAG, "saveBookChaptersWithAsync: 进行存储");
    }

    /**
     * 存储章节内容
     */
    public void saveChapterInfo(String bookId, String chapterId,
                                String content) {
        // The target file comes from ChapterCacheUtil, so this method does not build the path
        // itself, unlike the reader below.
        File file = ChapterCacheUtil.getBookFile(bookId, chapterId);
        BufferedWriter bfw = null;
        try {
            // FileWriter without an append flag replaces any existing file, so saving a chapter
            // again overwrites its old text.
            bfw = new BufferedWriter(new FileWriter(file));
            bfw.write(content);
            bfw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the handle is released even when the write fails.
            IoUtils.close(bfw);
        }
    }

    public CollectBookBean getCollBook(String bookId) {
        try {
            // greenDAO's unique() throws when more than one row matches; that case lands in the
            // catch and the method returns null, just as when no book is found.
            return collectBookDao.queryBuilder()
                    .where(CollectBookBeanDao.Properties.Book_id.eq(bookId))
                    .unique();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    //按照阅读时间排序
    public List<CollectBookBean> getCollBooks() {
        try {
            // Most recently read first, ordered by the LastRead column; on error the caller gets
            // an empty list instead of null.
            return collectBookDao.queryBuilder().orderDesc(CollectBookBeanDao.Properties.LastRead).list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * RxJava形式获取一本书的章节列表
     */
    public Single<List<DSBookChapterBean>> getBookChaptersInRx(final String bookId) {
        // Nothing is queried until subscription, and the query runs on the subscribing thread; a
        // database error thrown here goes to the subscriber's error path.
        return Single.create(new SingleOnSubscribe<List<DSBookChapterBean>>() {
            @Override
            public void subscribe(SingleEmitter<List<DSBookChapterBean>> e) throws Exception {
                e.onSuccess(session.getDSBookChapterBeanDao().queryBuilder()
                        .where(DSBookChapterBeanDao.Properties.BookId.eq(bookId)).list());
            }
        });
    }

    /**
     * 获取本地的BookRecord
     */
    public BookRecordBean getBookRecord(String bookId) {
        try {
            // Null when no record exists, or when several match and unique() throws.
            return session.getBookRecordBeanDao().queryBuilder()
                    .where(BookRecordBeanDao.Properties.BookId.eq(bookId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 存储书籍记录BookRecordBean
     */
    public void saveBookRecord(BookRecordBean bean) {

        try {
            // Insert-or-replace, so saving a record with an existing key replaces the stored one.
            session.getBookRecordBeanDao()
                    .insertOrReplace(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储阅读记录StoryRecord
     */
    public void saveStoryRecord(StoryRecord storyRecord) {
        // A null record is ignored; the lookup by book id below is done, but its result is not
        // used for the save.
        if (storyRecord != null) {
            try {
                List<StoryRecord> storyRecords = session.getStoryRecordDao().queryBuilder().where(StoryRecordDao.Properties.BookId.eq(storyRecord.getBookId())).list();
                if (storyRecords != null) {
                    storyRecords.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The save is in its own try, so a failure in the lookup above does not stop it.
                session.getStoryRecordDao()
                        .insertOrReplace(storyRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public StoryRecord getStoryRecord(String bookId, String chapterId) {
        try {
            // Matches on both book and chapter id; null when no record exists or when the lookup
            // fails.
            return session.getStoryRecordDao().queryBuilder().where(StoryRecordDao.Properties.BookId.eq(bookId), StoryRecordDao.Properties.ChapterId.eq(chapterId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取用户的最后一个阅读记录
     */
    public StoryRecord getEndStoryRecord() {
        List<StoryRecord> list = null;
        try {
            // The record with the largest Id counts as the last one; the whole table is loaded to
            // take its first row.
            list = session.getStoryRecordDao().queryBuilder().orderDesc(StoryRecordDao.Properties.Id).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers both an empty table and a failed query.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 取出当前book的最后一个阅读记录
     */
    public StoryRecord getEndStoryRecordFromBookId(String bookId) {
        List<StoryRecord> list = null;
        try {
            // Same rule as getEndStoryRecord, restricted to one book: the largest Id wins.
            list = session.getStoryRecordDao().queryBuilder().where(StoryRecordDao.Properties.BookId.eq(bookId)).orderDesc(StoryRecordDao.Properties.Id).list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取本地存储的Chapter内容
     */
    public DSChapterInfoBean getDSChapterInfoBean(String bookId, String chapterId) {
        // Path layout: BOOK_DIR, then the book id as a folder, then the chapter id with a .nb
        // extension; for book 12 and chapter 34 that is BOOK_DIR + "12/34.nb".
        File file = new File(BookPaths.BOOK_DIR + bookId + File.separator + chapterId + ".nb");
        // A missing file returns null, so callers can tell "not cached" apart from an empty
        // chapter.
        if (!file.exists()) {
            return null;
        }
        BufferedReader bfr = null;
        StringBuilder sb = new StringBuilder();
        try {
            String line = "";
            bfr = new BufferedReader(new FileReader(file));
            // readLine strips line breaks, so the lines are joined with no separator between them.
            while ((line = bfr.readLine()) != null) {
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(bfr);
        }
        // Built even when reading failed, in which case the content holds whatever was read so
        // far; the chapter id goes into the name field.
        DSChapterInfoBean dsChapterInfoBean = new DSChapterInfoBean();
        dsChapterInfoBean.setChapter_name(chapterId);
        dsChapterInfoBean.setContent(sb.toString());

        return dsChapterInfoBean;
    }


    /**
     * RxJava形式来删除Book
     */
    public Single<DeleteCollectResult> deleteCollBookInRx(final CollectBookBean book) {
        // Runs in order on subscription: delete the book's folder, run the download-task step,
        // then remove the book row, and emit a fresh result.
        return io.reactivex.Single.create(new SingleOnSubscribe<DeleteCollectResult>() {
            @Override
            public void subscribe(SingleEmitter<DeleteCollectResult> e) throws Exception {
                //删除本地文件
                deleteBook(book.getBook_id());
                //删除下载任务
                deleteDownloadTask(book.getBook_id());
                // Goes through getInstance, which returns this same singleton.
                CollBookManager.getInstance().deleteCollBook(book);
                e.onSuccess(new DeleteCollectResult());
            }
        });
    }

    /**
     * Takes a book id and does nothing with it.
     */
    public void deleteDownloadTask(String book_id) {
    }

    /**
     * 删除书籍的章节记录
     */
    public void deleteBookChapter(String bookId) {
        // Deletes straight in SQL by book id; entities already held in the session cache stay in
        // memory.
        session
                .getDSBookChapterBeanDao()
                .queryBuilder()
                .where(DSBookChapterBeanDao.Properties.BookId.eq(bookId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除CollectBookBean
     */
    public void deleteCollBook(CollectBookBean bean) {
        // Removes only the book row; chapters, records and files need their own delete methods.
        collectBookDao.delete(bean);
    }

    /**
     * 删除BookFile
     */
    public void deleteBook(final String bookName) {
        // The whole per-book folder under BOOK_DIR is removed, which is where the chapter files
        // are stored.
        FileUtils.deleteFile(BookPaths.BOOK_DIR + bookName);
    }

    /**
     * 删除单个FileChapter
     */
    public void deleteBookChapterFile(String bookId, String chapterId) {
        // Same path rule as getDSChapterInfoBean, so this removes exactly the file that method
        // reads.
        FileUtils.deleteFile(BookPaths.BOOK_DIR + bookId
                + File.separator + chapterId + ".nb");
    }

    /**
     * 删除本地BookRecord的记录
     */
    public void deleteBookRecord(String bookId) {
        // SQL delete by book id, leaving any cached BookRecordBean instances in the session
        // attached.
        session.getBookRecordBeanDao().queryBuilder()
                .where(BookRecordBeanDao.Properties.BookId.eq(bookId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Exposes the shared session so callers can reach DAOs this class has no wrapper for.
     */
    public DaoSession getSession() {
        return session;
    }

    //********************** 是否自动购买本书 ***********************************

    /**
     * 获取本本书是否需要自动购买
     */
    public boolean getBookIsAutoBuy(String bookId) {
        // A missing row or a failed query both fall through to a default bean built with false, so
        // the answer is false unless a row says otherwise.
        AutoBuyBean entity = null;
        try {
            entity = session.getAutoBuyBeanDao()
                    .queryBuilder()
                    .where(AutoBuyBeanDao.Properties.BookId.eq(bookId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entity == null) {
            entity = new AutoBuyBean(bookId, "", false);
        }
        return entity.getIsAutoBuy();
    }

    /**
     * 所有自动购买
     */
    public List<AutoBuyBean> getAllBookIsAutoBuyList() {
        List<AutoBuyBean> entity = null;
        // No catch, so a query failure reaches the caller rather than giving an empty list.
        entity = session.getAutoBuyBeanDao()
                .queryBuilder()
                .where(AutoBuyBeanDao.Properties.IsAutoBuy.eq(true))
                .list();
        return entity;
    }

    /**
     * 删除一本书的自动购买信息
     */
    public void delAutoBuyForBookId(String bookId) {
        // A failed lookup leaves entity null and nothing is deleted; the delete itself is not
        // inside the try.
        AutoBuyBean entity = null;
        try {
            entity = session.getAutoBuyBeanDao()
                    .queryBuilder()
                    .where(AutoBuyBeanDao.Properties.BookId.eq(bookId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entity != null) {
            //进行删除操作
            session.getAutoBuyBeanDao().delete(entity);
        }
    }

    /**
     * 保存一本书的自动购买信息
     */
    public void saveBookAutoBuy(String bookId, String bookName, boolean isAutoBuy) {
        // A new bean each time, relying on insert-or-replace to overwrite the earlier row for the
        // same key.
        AutoBuyBean autoBuyBean = new AutoBuyBean(bookId, bookName, isAutoBuy);
        session.getAutoBuyBeanDao().insertOrReplace(autoBuyBean);
    }

    /**
     * 获取所有的搜索历史词
     */
    public List<String> getSearchHistoryKey() {
        // Newest first, because each save uses the current time as the Id.
        List<SearchHistoryKey> list = session.getSearchHistoryKeyDao().queryBuilder().orderDesc(SearchHistoryKeyDao.Properties.Id).list();
        List<String> listKey = new ArrayList<>();

        listKey.clear();
        if (list != null && list.size() > 0) {
            for (SearchHistoryKey key : list) {
                listKey.add(key.getHistoryKey());
            }
        }
        return listKey;
    }

    /**
     * 保存搜索关键词到数据库
     */
    public void saveSearchHistoryKey(String key) {
        // Empty or null keys are never stored.
        if (TextUtils.isEmpty(key)) return;
        SearchHistoryKey historyKey = new SearchHistoryKey(System.currentTimeMillis(), key);
        // Any earlier rows with the same text are removed first, so a repeated search moves to the
        // top instead of showing twice. Saving "a" at time 100, "b" at 200 and "a" again at 300
        // gives the list ["a", "b"].
        List<SearchHistoryKey> list = session.getSearchHistoryKeyDao().queryBuilder().where(SearchHistoryKeyDao.Properties.HistoryKey.eq(key)).list();
        if (list != null && list.size() > 0) {
            session.getSearchHistoryKeyDao().deleteInTx(list);
        }
        session.getSearchHistoryKeyDao().insertOrReplace(historyKey);
    }

    /**
     * 删除所有搜索词
     */
    public void delAllSearchHistoryKey() {
        // Clears every stored search key at once.
        session.getSearchHistoryKeyDao().deleteAll();
    }

    /**
     * 书籍的数据是否已经结束
     */
    public boolean getBookDownEnd(String bookId) {
        DownBookEndBean entity = null;
        try {
            entity = session.getDownBookEndBeanDao()
                    .queryBuilder()
                    .where(DownBookEndBeanDao.Properties.BookId.eq(bookId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No row, or a failed query, means false.
        if (entity == null) {
            entity = new DownBookEndBean(bookId, false);
        }
        return entity.getIsDownloadEnd();
    }

    /**
     * 保存书籍是否已下载结束
     */
    public void saveBookDownEnd(String bookId, boolean isDownEnd) {
        // Insert-or-replace, so each save overwrites the earlier flag for the book.
        DownBookEndBean entity = new DownBookEndBean(bookId, isDownEnd);
        session.getDownBookEndBeanDao().insertOrReplace(entity);
    }

    public UserInfo getUserInfoFormDB() {
        UserInfo info = null;
        try {
            // The user is kept as a single row with Id 1.
            info = session.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a stored row a default object with Id 1 is returned; it is not written to the
        // database.
        if (info == null) {
            info = new UserInfo(1L, "0", "", "", "", "", "");
        }
        return info;
    }

    public void delUserInfoFormDB() {
        // Removes every user row, so the next read returns the default object.
        session.getUserInfoDao().deleteAll();
    }

    /**
     * Merges fields: only the non-empty values from info replace the stored ones, so a blank token
     * or amount keeps the value already saved.
     */
    public void saveUserInfoToDB(UserInfo info) {
        UserInfo userInfo = getUserInfoFormDB();
        if (!TextUtils.isEmpty(info.getNicker())) {
            userInfo.setNicker(info.getNicker());
        }
        if (!TextUtils.isEmpty(info.getUid())) {
            userInfo.setUid(info.getUid());
        }
        if (!TextUtils.isEmpty(info.getHeardimg())) {
            userInfo.setHeardimg(info.getHeardimg());
        }
        if (!TextUtils.isEmpty(info.getAmount())) {
            userInfo.setAmount(info.getAmount());
        }
        if (!TextUtils.isEmpty(info.getCoupons())) {
            userInfo.setCoupons(info.getCoupons());
        }
        if (!TextUtils.isEmpty(info.getToken())) {
            userInfo.setToken(info.getToken());
        }
        info.setId(1L);
        // What gets saved is the merged object, whose Id comes from getUserInfoFormDB and is
        // therefore 1.
        session.getUserInfoDao().insertOrReplace(userInfo);
    }

    //保存章节定价信息
    public void saveChapterPriceInfo(DSChapterInfoBean infoBean) {
        try {
            // Insert-or-replace on the chapter info table; errors are printed and dropped.
            session.getDSChapterInfoBeanDao().insertOrReplace(infoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DSChapterInfoBean getChapterPriceInfo(String chapterId) {
        DSChapterInfoBean infoBean = null;
        try {
            // Looks up by chapter id only, with no book id in the query.
            infoBean = session.getDSChapterInfoBeanDao().queryBuilder().where(DSChapterInfoBeanDao.Properties.Chapter_id.eq(chapterId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a miss or a failure the caller gets a bean built from default values; it is not
        // saved.
        if (infoBean == null) {
            infoBean = new DSChapterInfoBean(chapterId, "", "", "0", 1, 1);
        }
        return infoBean;
    }

    /**
     * 保存章节是否收费信息
     */
    public void saveCacheChapterIsLock(String bookId, String chapterId, int is_lock, String vip) {
        // A failed lookup is treated like a missing row, so a new row is created.
        CacheChapterIsLock isLock = null;
        try {
            isLock = session.getCacheChapterIsLockDao().queryBuilder().where(CacheChapterIsLockDao.Properties.Book_id.eq(bookId), CacheChapterIsLockDao.Properties.Chapter_id.eq(chapterId)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Merges the new value with the stored one. Stored 1 or 3: new 1 gives 3, anything else
        // gives 2. Stored 2 or any other value: the new value is taken as is. For example, stored
        // 1 then new 0 saves 2.
        if (isLock != null) {
            if (isLock.getIs_lock() == 1) {
                if (is_lock == 1) {
                    isLock.setIs_lock(3);
                } else {
                    isLock.setIs_lock(2);
                }
            } else if (isLock.getIs_lock() == 2) {
                isLock.setIs_lock(is_lock);
            } else if (isLock.getIs_lock() == 3) {
                if (is_lock == 1) {
                    isLock.setIs_lock(3);
                } else {
                    isLock.setIs_lock(2);
                }
            } else {
                isLock.setIs_lock(is_lock);
            }
            isLock.setIs_vip(vip);
        } else {
            // New rows take the current time in milliseconds as their key.
            isLock = new CacheChapterIsLock(System.currentTimeMillis(), bookId, chapterId, is_lock, vip);
        }

        session.getCacheChapterIsLockDao().insertOrReplace(isLock);
    }

    public CacheChapterIsLock getCacheChapterIsNoLock(String bookId, String chapterId) {
        CacheChapterIsLock isLock = null;
        try {
            isLock = session.getCacheChapterIsLockDao().queryBuilder().where(CacheChapterIsLockDao.Properties.Book_id.eq(bookId), CacheChapterIsLockDao.Properties.Chapter_id.eq(chapterId)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored 0 comes back as 2; the change is made on the returned object and is not saved.
        if (isLock != null) {
            if (isLock.getIs_lock() == 0) {
                isLock.setIs_lock(2);
            }
            return isLock;
        }
        // With no row, a default bean with lock value 2 and vip "2" is returned but not saved; its
        // key is in seconds, unlike the milliseconds used in saveCacheChapterIsLock.
        isLock = new CacheChapterIsLock(System.currentTimeMillis() / 1000, bookId, chapterId, 2, "2");
        return isLock;
    }

    /**
     * 删除一个章节是否被锁的 记录
     */
    public void delCacheChapterIsNoLock(String bookId, String chapterId) {
        // SQL delete on the book and chapter pair, leaving cached entities attached.
        session.getCacheChapterIsLockDao().queryBuilder().where(CacheChapterIsLockDao.Properties.Book_id.eq(bookId), CacheChapterIsLockDao.Properties.Chapter_id.eq(chapterId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void saveReadDetailsReadStatus(String bookId) {
        ReadDeatlsReadState readState = null;
        try {
            readState = session.getReadDeatlsReadStateDao().queryBuilder().where(ReadDeatlsReadStateDao.Properties.BookId.eq(bookId)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a missing row creates a new one, keyed by the current time; an existing row is
        // written back unchanged.
        if (readState == null) {
            readState = new ReadDeatlsReadState(System.currentTimeMillis(), bookId);
        }
        session.getReadDeatlsReadStateDao().insertOrReplace(readState);
    }

    public boolean getIsReadDetails(String bookId) {
        ReadDeatlsReadState readState = null;
        try {
            readState = session.getReadDeatlsReadStateDao().queryBuilder().where(ReadDeatlsReadStateDao.Properties.BookId.eq(bookId)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True as soon as any row exists for the book; a failed query reads as false.
        return readState != null;
    }

    //判断当前章节是否已经进行免费购买了
    public int getBookAlreadyFreeBuy(String chapterId) {
        ChapterAlreadyBuyBean buyBean = null;
        try {
            // The chapter id is parsed to a long, and text that does not parse looks up chapter 0.
            buyBean = session.getChapterAlreadyBuyBeanDao().queryBuilder().where(ChapterAlreadyBuyBeanDao.Properties.ChapterId.eq(StringUtil.toLong(chapterId, 0L))).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is returned when no row exists; otherwise the stored value is returned as is.
        if (buyBean == null) {
            return 0;
        } else {
            return buyBean.getAlreadyBuy();
        }
    }

    public void saveBookAlreadyBuy(String chapterId, int isBuy) {
        ChapterAlreadyBuyBean buyBean = null;
        try {
            buyBean = session.getChapterAlreadyBuyBeanDao().queryBuilder()
                    .where(ChapterAlreadyBuyBeanDao.Properties.ChapterId.eq(StringUtil.toLong(chapterId, 0L))).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Updates the existing row or creates one keyed by the parsed chapter id; the write below
        // is outside the try.
        if (buyBean != null) {
            buyBean.setAlreadyBuy(isBuy);
        } else {
            buyBean = new ChapterAlreadyBuyBean(StringUtil.toLong(chapterId, 0L), isBuy);
        }
        //进行存储
        session.getChapterAlreadyBuyBeanDao().insertOrReplace(buyBean);
    }

    /**
     * 更新章节的购买状态：2 变为 3，0 变为 4
     */
    public void saveBookAlreadyBuy3(String chapterId) {
        ChapterAlreadyBuyBean buyBean = null;
        try {
            buyBean = session.getChapterAlreadyBuyBeanDao().queryBuilder()
                    .where(ChapterAlreadyBuyBeanDao.Properties.ChapterId.eq(StringUtil.toLong(chapterId, 0L))).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No row means no change. Stored 2 becomes 3 and stored 0 becomes 4; any other value is
        // left unchanged and not written.
        if (buyBean != null) {
            if (buyBean.getAlreadyBuy() == 2) {
                buyBean.setAlreadyBuy(3);
                session.getChapterAlreadyBuyBeanDao().insertOrReplace(buyBean);
            } else if (buyBean.getAlreadyBuy() == 0) {
                buyBean.setAlreadyBuy(4);
                session.getChapterAlreadyBuyBeanDao().insertOrReplace(buyBean);
            }
        }
    }

    // ***************激活活动相关******************

    /**
     * 保存已经显示过的活动相关信息
     */
    public void saveHuodongId(String id) {
        // The key is the current time in seconds and the activity id is stored beside it, so the
        // same id saved twice makes two rows.
        HuoDongShowHistory history = new HuoDongShowHistory(System.currentTimeMillis() / 1000, id);
        session.getHuoDongShowHistoryDao().insertOrReplace(history);
    }

    /**
     * 获取当前活动id是否显示过了
     */
    public boolean getIsShowHuodong(String id) {
        HuoDongShowHistory history = null;
        try {
            // If the same id has been saved more than once, unique() throws, which is caught,
            // leaving history null so the method returns false.
            history = session.getHuoDongShowHistoryDao().queryBuilder().where(HuoDongShowHistoryDao.Properties.HuodongId.eq(id)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return history != null;
    }


}
