/*
 * Stores one row per book id in DOWN_BOOK_END_BEAN with a single boolean flag, mapping it to
 * DownBookEndBean and back. The flag is kept as an INTEGER: bindValues writes 1 or 0 and both
 * readEntity methods turn any nonzero value back into true. The key is the BOOK_ID string, and
 * inherited greenDAO code calls these methods on save and load.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.DownBookEndBean;

/**
 * DAO for table "DOWN_BOOK_END_BEAN".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class DownBookEndBeanDao extends AbstractDao<DownBookEndBean, String> {

    public static final String TABLENAME = "DOWN_BOOK_END_BEAN";

    /**
     * Properties of entity DownBookEndBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * BookId is the primary key, so the table holds at most one row per book id.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property IsDownloadEnd = new Property(1, boolean.class, "isDownloadEnd", false, "IS_DOWNLOAD_END");
    }

    public DownBookEndBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, making a repeat call harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_BOOK_END_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"IS_DOWNLOAD_END\" INTEGER NOT NULL);"); // 1: isDownloadEnd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_BOOK_END_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownBookEndBean entity) {
        // Clearing drops the previous entity's bindings, so a null bookId is bound as NULL rather
        // than reusing an old key.
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        // SQLite has no boolean type, so true is stored as 1L and false as 0L.
        stmt.bindLong(2, entity.getIsDownloadEnd() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownBookEndBean entity) {
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        stmt.bindLong(2, entity.getIsDownloadEnd() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownBookEndBean readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and 2 would also
        // give true.
        DownBookEndBean entity = new DownBookEndBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.getShort(offset + 1) != 0 // isDownloadEnd
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownBookEndBean entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Uses the same nonzero-is-true rule as the constructor path so both read methods agree.
        entity.setIsDownloadEnd(cursor.getShort(offset + 1) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(DownBookEndBean entity, long rowId) {
        // rowId is ignored because the key is the book id string already set on the entity.
        return entity.getBookId();
    }

    @Override
    public String getKey(DownBookEndBean entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownBookEndBean entity) {
        // True once a book id is set.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
