/*
 * Stores ReadDeatlsReadState objects in a two-column SQLite table, with greenDAO's AbstractDao
 * calling the overrides here for every insert, update and load. bindValues writes id and bookId
 * into statement slots 1 and 2. readKey and both readEntity forms read them back from cursor
 * positions offset and offset+1. updateKeyAfterInsert puts the database-assigned row id into the
 * entity so later updates and deletes can find its row. The Properties ordinals, the DDL order,
 * the bind slots and the cursor positions have to match.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.ReadDeatlsReadState;

/**
 * DAO for table "READ_DEATLS_READ_STATE".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class ReadDeatlsReadStateDao extends AbstractDao<ReadDeatlsReadState, Long> {

    public static final String TABLENAME = "READ_DEATLS_READ_STATE";

    /**
     * Properties of entity ReadDeatlsReadState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 pairs with bind slot 1 and cursor position offset+0. The true primary-key flag
         * on "_id" is what makes Long the key type.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
    }

    public ReadDeatlsReadStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true produces CREATE TABLE IF NOT EXISTS "READ_DEATLS_READ_STATE" (...),
        // which is harmless when the table already exists. False makes a second call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_DEATLS_READ_STATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_ID\" TEXT);"); // 1: bookId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_DEATLS_READ_STATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadDeatlsReadState entity) {
        // Null fields are skipped below rather than bound. Clearing first is what turns them into
        // NULL instead of leaving a value from the statement's previous use.
        stmt.clearBindings();

        // A null id stays unbound, and the INTEGER PRIMARY KEY column then receives a row id
        // chosen by SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadDeatlsReadState entity) {
        // Must bind exactly as the DatabaseStatement overload does; this one serves Android's
        // native SQLiteStatement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReadDeatlsReadState readEntity(Cursor cursor, int offset) {
        // Reading with offset 4, for example, takes id from column 4 and bookId from column 5. A
        // NULL column becomes null, not 0 or an empty string.
        ReadDeatlsReadState entity = new ReadDeatlsReadState( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // bookId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadDeatlsReadState entity, int offset) {
        // Overwrites both fields of an object that already exists instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadDeatlsReadState entity, long rowId) {
        // A rowId of 7, for example, becomes id 7, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadDeatlsReadState entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadDeatlsReadState entity) {
        // Has no null guard, unlike getKey, so callers must pass an entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
