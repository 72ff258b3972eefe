/*
 * Maps AutoBuyBean objects to rows of AUTO_BUY_BEAN for greenDAO, keyed by a book id string, with
 * a book name and an auto-buy flag. The base AbstractDao drives every insert, update and query. It
 * calls bindValues to copy an entity into a prepared statement, and readEntity or readKey to turn
 * a cursor row back into one. Column positions in the DDL, the Properties ordinals, the bind
 * indexes and the cursor offsets must all agree.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.AutoBuyBean;

/**
 * DAO for table "AUTO_BUY_BEAN".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class AutoBuyBeanDao extends AbstractDao<AutoBuyBean, String> {

    public static final String TABLENAME = "AUTO_BUY_BEAN";

    /**
     * Properties of entity AutoBuyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag set makes bookId the primary key; each ordinal is also that
         * column's place in every row this DAO reads.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "BOOK_NAME");
        public final static Property IsAutoBuy = new Property(2, boolean.class, "isAutoBuy", false, "IS_AUTO_BUY");
    }

    public AutoBuyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUTO_BUY_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"BOOK_NAME\" TEXT ," + // 1: bookName
                "\"IS_AUTO_BUY\" INTEGER NOT NULL);"); // 2: isAutoBuy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTO_BUY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AutoBuyBean entity) {
        // The statement is reused across entities, so clearing first keeps a null bookName from
        // writing the previous entity's name at binding 2.
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back with != 0.
        stmt.bindLong(3, entity.getIsAutoBuy() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AutoBuyBean entity) {
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
        stmt.bindLong(3, entity.getIsAutoBuy() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset + 0 that readEntity uses, so the base
        // class can find the key without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AutoBuyBean readEntity(Cursor cursor, int offset) {
        AutoBuyBean entity = new AutoBuyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookName
            cursor.getShort(offset + 2) != 0 // isAutoBuy
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AutoBuyBean entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsAutoBuy(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(AutoBuyBean entity, long rowId) {
        // The key is the book id, not the SQLite rowid, so rowId is ignored and the entity keeps
        // the key it was inserted with.
        return entity.getBookId();
    }

    @Override
    public String getKey(AutoBuyBean entity) {
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AutoBuyBean entity) {
        // A null bookId reports no key; inserting such an entity leaves binding 1 NULL, and the
        // NOT NULL primary key rejects the row.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
