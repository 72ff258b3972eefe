/*
 * Stores HuoDongShowHistory objects in a two-column SQLite table, with greenDAO's AbstractDao
 * driving every read and write through the overrides here. Writes go through bindValues, which
 * puts id and huodongId into statement slots 1 and 2. Reads go through readKey and the two
 * readEntity methods, which take the same columns from cursor positions offset and offset+1. After
 * an insert, updateKeyAfterInsert copies the new row id back into the entity, so getKey and hasKey
 * then see it. The Properties ordinals, the DDL column order, the bind slots and the cursor
 * positions must all line up.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.HuoDongShowHistory;

/**
 * DAO for table "HUO_DONG_SHOW_HISTORY".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class HuoDongShowHistoryDao extends AbstractDao<HuoDongShowHistory, Long> {

    public static final String TABLENAME = "HUO_DONG_SHOW_HISTORY";

    /**
     * Properties of entity HuoDongShowHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor position offset+0 and bind slot 1. The "_id" column name and
         * the true primary-key flag make this the DAO's Long key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HuodongId = new Property(1, String.class, "huodongId", false, "HUODONG_ID");
    }

    public HuoDongShowHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS
        // "HUO_DONG_SHOW_HISTORY" (...), so running it against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HUO_DONG_SHOW_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HUODONG_ID\" TEXT);"); // 1: huodongId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HUO_DONG_SHOW_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HuoDongShowHistory entity) {
        // The statement is reused, and a null field below is skipped rather than bound. Without
        // this clear, a skipped slot would keep the previous entity's value instead of going in as
        // NULL.
        stmt.clearBindings();

        // An unbound id leaves _id NULL on insert. Because "_id" is an INTEGER PRIMARY KEY, SQLite
        // then assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String huodongId = entity.getHuodongId();
        if (huodongId != null) {
            stmt.bindString(2, huodongId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HuoDongShowHistory entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for Android's native
        // statement type; the two overloads must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String huodongId = entity.getHuodongId();
        if (huodongId != null) {
            stmt.bindString(2, huodongId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HuoDongShowHistory readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider cursor. With offset 2,
        // for example, id comes from column 2 and huodongId from column 3.
        HuoDongShowHistory entity = new HuoDongShowHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // huodongId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HuoDongShowHistory entity, int offset) {
        // Refreshes an existing object in place, reading the same positions as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHuodongId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(HuoDongShowHistory entity, long rowId) {
        // The insert's rowId becomes the entity's id. For example, a first insert into an empty
        // table gives 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HuoDongShowHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HuoDongShowHistory entity) {
        // Unlike getKey, this has no null guard, so entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
