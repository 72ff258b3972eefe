/*
 * Stores SearchHistoryKey objects in a two-column SQLite table, with greenDAO's AbstractDao
 * calling the methods here to move data between objects and rows. bindValues fills statement slots
 * 1 and 2 with id and historyKey. readKey and the readEntity pair read cursor positions offset and
 * offset+1. updateKeyAfterInsert stores the new row id in the entity, and getKey and hasKey then
 * report it. Changing a column means changing the Properties, the DDL, both bindValues and both
 * readEntity methods together.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.SearchHistoryKey;

/**
 * DAO for table "SEARCH_HISTORY_KEY".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class SearchHistoryKeyDao extends AbstractDao<SearchHistoryKey, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY_KEY";

    /**
     * Properties of entity SearchHistoryKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to bind slot 1 and cursor offset+0. Being flagged as primary key on "_id"
         * makes this the Long key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HistoryKey = new Property(1, String.class, "historyKey", false, "HISTORY_KEY");
    }

    public SearchHistoryKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True makes the DDL read CREATE TABLE IF NOT EXISTS "SEARCH_HISTORY_KEY" (...), so a
        // repeated call is a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_KEY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HISTORY_KEY\" TEXT);"); // 1: historyKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryKey entity) {
        // The statement is reused between entities, and null fields are left unbound. Clearing
        // here makes each skipped slot NULL rather than a stale value.
        stmt.clearBindings();

        // Left unbound when null, so SQLite assigns the row id for the INTEGER PRIMARY KEY column
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String historyKey = entity.getHistoryKey();
        if (historyKey != null) {
            stmt.bindString(2, historyKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryKey entity) {
        // Mirrors the DatabaseStatement overload for Android's own statement class; keep the slot
        // numbers identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String historyKey = entity.getHistoryKey();
        if (historyKey != null) {
            stmt.bindString(2, historyKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistoryKey readEntity(Cursor cursor, int offset) {
        // The offset positions this entity inside a wider cursor. With offset 1, for example, id
        // is read from column 1 and historyKey from column 2.
        SearchHistoryKey entity = new SearchHistoryKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // historyKey
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryKey entity, int offset) {
        // Refills an existing entity in place from the same two positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistoryKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryKey entity, long rowId) {
        // The rowId returned by the insert, for example 12, is written into the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryKey entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryKey entity) {
        // No null check here, unlike getKey, so the entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
