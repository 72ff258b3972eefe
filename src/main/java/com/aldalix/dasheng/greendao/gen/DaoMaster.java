/*
 * Holds the schema for thirteen DAO classes at version 1: the static methods create or drop every
 * table, and the constructor registers each DAO class so a config exists for it. newSession hands
 * those configs to a DaoSession. The nested helpers plug this into Android's open-or-upgrade
 * cycle, creating all tables on a fresh database and, in DevOpenHelper, rebuilding them on a
 * version change.
 */
package com.aldalix.dasheng.greendao.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; raising it makes an existing database run
     * onUpgrade, which in DevOpenHelper discards every stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call creates one table, so a new entity needs a line here, in dropAllTables and in
        // the constructor.
        AutoBuyBeanDao.createTable(db, ifNotExists);
        BookRecordBeanDao.createTable(db, ifNotExists);
        CacheChapterIsLockDao.createTable(db, ifNotExists);
        ChapterAlreadyBuyBeanDao.createTable(db, ifNotExists);
        CollectBookBeanDao.createTable(db, ifNotExists);
        DSBookChapterBeanDao.createTable(db, ifNotExists);
        DSChapterInfoBeanDao.createTable(db, ifNotExists);
        DownBookEndBeanDao.createTable(db, ifNotExists);
        HuoDongShowHistoryDao.createTable(db, ifNotExists);
        ReadDeatlsReadStateDao.createTable(db, ifNotExists);
        SearchHistoryKeyDao.createTable(db, ifNotExists);
        StoryRecordDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AutoBuyBeanDao.dropTable(db, ifExists);
        BookRecordBeanDao.dropTable(db, ifExists);
        CacheChapterIsLockDao.dropTable(db, ifExists);
        ChapterAlreadyBuyBeanDao.dropTable(db, ifExists);
        CollectBookBeanDao.dropTable(db, ifExists);
        DSBookChapterBeanDao.dropTable(db, ifExists);
        DSChapterInfoBeanDao.dropTable(db, ifExists);
        DownBookEndBeanDao.dropTable(db, ifExists);
        HuoDongShowHistoryDao.dropTable(db, ifExists);
        ReadDeatlsReadStateDao.dropTable(db, ifExists);
        SearchHistoryKeyDao.dropTable(db, ifExists);
        StoryRecordDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the DaoConfig for each class into daoConfigMap, which DaoSession
        // looks up by DAO class; a class left out here has no entry there.
        registerDaoClass(AutoBuyBeanDao.class);
        registerDaoClass(BookRecordBeanDao.class);
        registerDaoClass(CacheChapterIsLockDao.class);
        registerDaoClass(ChapterAlreadyBuyBeanDao.class);
        registerDaoClass(CollectBookBeanDao.class);
        registerDaoClass(DSBookChapterBeanDao.class);
        registerDaoClass(DSChapterInfoBeanDao.class);
        registerDaoClass(DownBookEndBeanDao.class);
        registerDaoClass(HuoDongShowHistoryDao.class);
        registerDaoClass(ReadDeatlsReadStateDao.class);
        registerDaoClass(SearchHistoryKeyDao.class);
        registerDaoClass(StoryRecordDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    public DaoSession newSession() {
        // Session scope gives each session its own identity cache, so loading the same key twice
        // in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs on a database that has no tables yet; an
            // existing table would make this fail.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true tolerates tables absent from the old schema, then
            // onCreate rebuilds the current ones empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
