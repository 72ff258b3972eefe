/*
 * Maps rows of DSCHAPTER_INFO_BEAN to DSChapterInfoBean objects and back, keyed by the string
 * CHAPTER_ID column rather than a SQLite row id. The six Properties ordinals, the createTable
 * column order, the bind indexes in both bindValues overloads and the cursor offsets in both
 * readEntity methods describe one layout. In it, ordinal n is bind index n + 1 and cursor column
 * offset + n. Inherited greenDAO code calls these methods when saving and loading entities, and
 * DaoSession creates the instance on a per-session config.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;

/**
 * DAO for table "DSCHAPTER_INFO_BEAN".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class DSChapterInfoBeanDao extends AbstractDao<DSChapterInfoBean, String> {

    public static final String TABLENAME = "DSCHAPTER_INFO_BEAN";

    /**
     * Properties of entity DSChapterInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Chapter_id is the only primary-key property, so each chapter id can occupy at most one
         * row.
         */
        public final static Property Chapter_id = new Property(0, String.class, "chapter_id", true, "CHAPTER_ID");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Chapter_name = new Property(2, String.class, "chapter_name", false, "CHAPTER_NAME");
        /**
         * Price is kept as TEXT and may be null, unlike the two int columns that follow.
         */
        public final static Property Price = new Property(3, String.class, "price", false, "PRICE");
        public final static Property Is_lock = new Property(4, int.class, "is_lock", false, "IS_LOCK");
        public final static Property Already_buy = new Property(5, int.class, "already_buy", false, "ALREADY_BUY");
    }

    public DSChapterInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so a second call on an existing table is a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DSCHAPTER_INFO_BEAN\" (" + //
                "\"CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: chapter_id
                "\"BOOK_ID\" TEXT ," + // 1: book_id
                "\"CHAPTER_NAME\" TEXT ," + // 2: chapter_name
                "\"PRICE\" TEXT ," + // 3: price
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 4: is_lock
                "\"ALREADY_BUY\" INTEGER NOT NULL);"); // 5: already_buy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does not raise an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DSCHAPTER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DSChapterInfoBean entity) {
        // Clearing matters because the statement is reused: a null chapter_id, book_id,
        // chapter_name or price is simply not bound, so it must fall back to NULL and not to the
        // previous entity's value.
        stmt.clearBindings();

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(1, chapter_id);
        }

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }

        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
        // is_lock and already_buy are ints at ordinals 4 and 5, so they take indexes 5 and 6 and
        // are bound on every call.
        stmt.bindLong(5, entity.getIs_lock());
        stmt.bindLong(6, entity.getAlready_buy());
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind
     * identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DSChapterInfoBean entity) {
        stmt.clearBindings();

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(1, chapter_id);
        }

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }

        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
        stmt.bindLong(5, entity.getIs_lock());
        stmt.bindLong(6, entity.getAlready_buy());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DSChapterInfoBean readEntity(Cursor cursor, int offset) {
        // An SQL NULL in a text column becomes a Java null; the int columns are read directly
        // since the table forbids NULL there.
        DSChapterInfoBean entity = new DSChapterInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chapter_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // price
            cursor.getInt(offset + 4), // is_lock
            cursor.getInt(offset + 5) // already_buy
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DSChapterInfoBean entity, int offset) {
        entity.setChapter_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_lock(cursor.getInt(offset + 4));
        entity.setAlready_buy(cursor.getInt(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(DSChapterInfoBean entity, long rowId) {
        // rowId is not used, because the string key is set on the entity before insertion.
        return entity.getChapter_id();
    }

    @Override
    public String getKey(DSChapterInfoBean entity) {
        if(entity != null) {
            return entity.getChapter_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DSChapterInfoBean entity) {
        // Reports whether a chapter id has been assigned.
        return entity.getChapter_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
