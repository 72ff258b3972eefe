/*
 * Persists a cache of per-chapter lock state in CACHE_CHAPTER_IS_LOCK: book id, chapter id, an
 * integer lock value and a VIP marker string, under a numeric row id. The key here is SQLite's own
 * row id, because _id is declared INTEGER PRIMARY KEY. An insert with a null id therefore gets a
 * fresh number, and updateKeyAfterInsert writes that number back onto the entity. The DDL puts no
 * uniqueness on the book and chapter columns, so the same pair can appear in several rows.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.CacheChapterIsLock;

/**
 * DAO for table "CACHE_CHAPTER_IS_LOCK".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class CacheChapterIsLockDao extends AbstractDao<CacheChapterIsLock, Long> {

    public static final String TABLENAME = "CACHE_CHAPTER_IS_LOCK";

    /**
     * Properties of entity CacheChapterIsLock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is named _id rather than ID; the last Property argument is the name queries
         * use, so renaming it also means changing the DDL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Chapter_id = new Property(2, String.class, "chapter_id", false, "CHAPTER_ID");
        /**
         * is_lock is a primitive int, so it is always bound and never null; is_vip is a String and
         * may be stored as NULL.
         */
        public final static Property Is_lock = new Property(3, int.class, "is_lock", false, "IS_LOCK");
        public final static Property Is_vip = new Property(4, String.class, "is_vip", false, "IS_VIP");
    }

    public CacheChapterIsLockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_CHAPTER_IS_LOCK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_ID\" TEXT ," + // 1: book_id
                "\"CHAPTER_ID\" TEXT ," + // 2: chapter_id
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 3: is_lock
                "\"IS_VIP\" TEXT);"); // 4: is_vip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_CHAPTER_IS_LOCK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheChapterIsLock entity) {
        stmt.clearBindings();

        // A null id leaves binding 1 NULL, which for an INTEGER PRIMARY KEY column lets SQLite
        // choose the row id; a set id writes that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
        // Always bound, even when 0, because the column is NOT NULL and the entity field cannot be
        // null.
        stmt.bindLong(4, entity.getIs_lock());

        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(5, is_vip);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheChapterIsLock entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(3, chapter_id);
        }
        stmt.bindLong(4, entity.getIs_lock());

        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(5, is_vip);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Without the isNull check, a NULL would come back from getLong as 0 and look like row 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CacheChapterIsLock readEntity(Cursor cursor, int offset) {
        CacheChapterIsLock entity = new CacheChapterIsLock( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_id
            cursor.getInt(offset + 3), // is_lock
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // is_vip
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CacheChapterIsLock entity, int offset) {
        // Refills an existing object in place, replacing its id as well as its data with the row's
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_lock(cursor.getInt(offset + 3));
        entity.setIs_vip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CacheChapterIsLock entity, long rowId) {
        // Example: inserting with id null, SQLite assigns row id 7, and the entity's id becomes 7,
        // so later updates or deletes through the same object hit that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CacheChapterIsLock entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheChapterIsLock entity) {
        // An entity with no id counts as new, so a save inserts it rather than updating.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
