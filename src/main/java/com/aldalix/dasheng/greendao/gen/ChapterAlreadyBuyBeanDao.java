/*
 * Records which chapters have been bought in CHAPTER_ALREADY_BUY_BEAN, one row per chapter, with
 * the chapter id as a primitive long key and an integer bought flag. CHAPTER_ID is an INTEGER
 * PRIMARY KEY, so it is the SQLite row id itself. The chapter id the entity carries is therefore
 * the same number SQLite reports after an insert.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.ChapterAlreadyBuyBean;

/**
 * DAO for table "CHAPTER_ALREADY_BUY_BEAN".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class ChapterAlreadyBuyBeanDao extends AbstractDao<ChapterAlreadyBuyBean, Long> {

    public static final String TABLENAME = "CHAPTER_ALREADY_BUY_BEAN";

    /**
     * Properties of entity ChapterAlreadyBuyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class rather than Long: the key can never be absent, which is why hasKey cannot
         * answer.
         */
        public final static Property ChapterId = new Property(0, long.class, "chapterId", true, "CHAPTER_ID");
        public final static Property AlreadyBuy = new Property(1, int.class, "alreadyBuy", false, "ALREADY_BUY");
    }

    public ChapterAlreadyBuyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_ALREADY_BUY_BEAN\" (" + //
                "\"CHAPTER_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: chapterId
                "\"ALREADY_BUY\" INTEGER NOT NULL);"); // 1: alreadyBuy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_ALREADY_BUY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterAlreadyBuyBean entity) {
        stmt.clearBindings();
        // No null checks, because both fields are primitives; a chapterId of 0 is stored as row 0
        // rather than letting SQLite pick one.
        stmt.bindLong(1, entity.getChapterId());
        stmt.bindLong(2, entity.getAlreadyBuy());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterAlreadyBuyBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChapterId());
        stmt.bindLong(2, entity.getAlreadyBuy());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so it is read without an isNull check.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ChapterAlreadyBuyBean readEntity(Cursor cursor, int offset) {
        ChapterAlreadyBuyBean entity = new ChapterAlreadyBuyBean( //
            cursor.getLong(offset + 0), // chapterId
            cursor.getInt(offset + 1) // alreadyBuy
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterAlreadyBuyBean entity, int offset) {
        entity.setChapterId(cursor.getLong(offset + 0));
        entity.setAlreadyBuy(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChapterAlreadyBuyBean entity, long rowId) {
        // Because the key column is the row id, rowId equals the bound chapterId (1024 in, 1024
        // back), and setting it only restates the value.
        entity.setChapterId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChapterAlreadyBuyBean entity) {
        if(entity != null) {
            return entity.getChapterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterAlreadyBuyBean entity) {
        // A primitive long always holds a value, so there is no unset state to report. Any caller
        // that asks, such as the base class's save, gets this exception and has to call insert,
        // insertOrReplace or update directly.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
