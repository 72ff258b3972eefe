/*
 * Opens the app's greenDAO database lazily and shares one DaoSession across the process.
 * Double-checked locking on the volatile instance lets only one thread build the helper and the
 * session.
 */
package com.aldalix.dasheng.data;

import com.app.utils.util.AppContext;
import com.aldalix.dasheng.greendao.gen.DaoMaster;
import com.aldalix.dasheng.greendao.gen.DaoSession;

/**
 * 打开数据库并持有唯一的 DaoSession。数据库在第一次 getInstance 时用 Application 的 context 打开，
 * 所以要在 AppContext 设置好之后使用。
 */
public class DbManager {
    private static final String DB_NAME = "dasheng.db";
    private volatile static DbManager instance;
    private DaoSession session;

    private DbManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                AppContext.getInstance().getContext(), DB_NAME);
        // getWritableDb opens the database file, or creates it, on the calling thread, so the
        // first getInstance call does disk work on whatever thread makes it.
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
