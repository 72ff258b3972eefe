/*
 * Stores UserInfo objects in a seven-column SQLite table through greenDAO's AbstractDao, which
 * calls these overrides for every write and load. bindValues places the Long id and six string
 * fields into statement slots 1 to 7. readKey and the two readEntity methods read them from cursor
 * positions offset to offset+6. updateKeyAfterInsert gives a newly inserted entity its row id,
 * which getKey and hasKey then report. Each field's Properties ordinal, DDL position and cursor
 * position minus offset must equal its bind slot minus one.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.UserInfo;

/**
 * DAO for table "USER_INFO".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" primary key: it is bound to slot 1, read from offset+0, and makes
         * Long the DAO's key type.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Nicker = new Property(2, String.class, "nicker", false, "NICKER");
        public final static Property Heardimg = new Property(3, String.class, "heardimg", false, "HEARDIMG");
        /**
         * Amount and Coupons are held as String and stored as TEXT, so no numeric conversion
         * happens in this class.
         */
        public final static Property Amount = new Property(4, String.class, "amount", false, "AMOUNT");
        /**
         * As an example of the position rule, ordinal 5 is bound to slot 6 and read from cursor
         * position offset+5.
         */
        public final static Property Coupons = new Property(5, String.class, "coupons", false, "COUPONS");
        public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True produces CREATE TABLE IF NOT EXISTS "USER_INFO" (...), so a repeated call does
        // nothing; false makes it fail once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT ," + // 1: uid
                "\"NICKER\" TEXT ," + // 2: nicker
                "\"HEARDIMG\" TEXT ," + // 3: heardimg
                "\"AMOUNT\" TEXT ," + // 4: amount
                "\"COUPONS\" TEXT ," + // 5: coupons
                "\"TOKEN\" TEXT);"); // 6: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Every field after the id may be null and is then left unbound. Clearing the reused
        // statement first is what makes those slots NULL rather than the previous user's values.
        stmt.clearBindings();

        // A null id goes in unbound, and SQLite assigns the row id because "_id" is an INTEGER
        // PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String nicker = entity.getNicker();
        if (nicker != null) {
            stmt.bindString(3, nicker);
        }

        String heardimg = entity.getHeardimg();
        if (heardimg != null) {
            stmt.bindString(4, heardimg);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(5, amount);
        }

        String coupons = entity.getCoupons();
        if (coupons != null) {
            stmt.bindString(6, coupons);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Must match the DatabaseStatement overload slot for slot; this one handles Android's
        // native statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String nicker = entity.getNicker();
        if (nicker != null) {
            stmt.bindString(3, nicker);
        }

        String heardimg = entity.getHeardimg();
        if (heardimg != null) {
            stmt.bindString(4, heardimg);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(5, amount);
        }

        String coupons = entity.getCoupons();
        if (coupons != null) {
            stmt.bindString(6, coupons);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(7, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order. With offset 2, for example, id comes from column
        // 2 and token from column 8, and any NULL column yields null.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nicker
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // heardimg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // amount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coupons
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // token
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refreshes an existing UserInfo in place from the same seven positions the constructor
        // form reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNicker(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeardimg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoupons(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The insert's rowId, for example 3, becomes the entity's id and is also returned as its
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Unlike getKey, this has no null guard, so the entity passed in must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
