/*
 * Maps chapter rows of table DSBOOK_CHAPTER_BEAN to DSBookChapterBean objects and back, keyed by
 * the string ID column. The Properties ordinals, the column order in createTable, the bind indexes
 * in both bindValues overloads and the cursor offsets in both readEntity methods all describe the
 * same twelve-column layout. In that layout ordinal n is bind index n + 1 and cursor column offset
 * + n. Inherited greenDAO code calls bindValues before an insert or update, and readEntity or
 * readKey when loading rows. _queryCollectBookBean_BookChapterList returns a CollectBookBean's
 * chapter list by book id.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;

/**
 * DAO for table "DSBOOK_CHAPTER_BEAN".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class DSBookChapterBeanDao extends AbstractDao<DSBookChapterBean, String> {

    /**
     * Must match the quoted table name written literally into createTable and dropTable.
     */
    public static final String TABLENAME = "DSBOOK_CHAPTER_BEAN";

    /**
     * Properties of entity DSBookChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * only Id is the key, so a row is identified by its ID string rather than a SQLite row id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Chapter_id = new Property(1, String.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_name = new Property(2, String.class, "chapter_name", false, "CHAPTER_NAME");
        /**
         * is_lock, start and end are primitives, which is why their columns are declared NOT NULL
         * and are read below without an isNull check.
         */
        public final static Property Is_lock = new Property(3, int.class, "is_lock", false, "IS_LOCK");
        public final static Property Is_vip = new Property(4, String.class, "is_vip", false, "IS_VIP");
        public final static Property Vip_desc = new Property(5, String.class, "vip_desc", false, "VIP_DESC");
        public final static Property Volume = new Property(6, String.class, "volume", false, "VOLUME");
        public final static Property Volume_id = new Property(7, String.class, "volume_id", false, "VOLUME_ID");
        public final static Property TaskName = new Property(8, String.class, "taskName", false, "TASK_NAME");
        public final static Property BookId = new Property(9, String.class, "bookId", false, "BOOK_ID");
        public final static Property Start = new Property(10, long.class, "start", false, "START");
        public final static Property End = new Property(11, long.class, "end", false, "END");
    }

    /**
     * Built lazily on the first call to _queryCollectBookBean_BookChapterList and reused
     * afterwards; it is created under this DAO's monitor.
     */
    private Query<DSBookChapterBean> collectBookBean_BookChapterListQuery;

    public DSBookChapterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID and the three primitive-backed columns are NOT NULL; every other TEXT column
        // accepts NULL, which is what an unbound null field in bindValues produces.
        db.execSQL("CREATE TABLE " + constraint + "\"DSBOOK_CHAPTER_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CHAPTER_ID\" TEXT ," + // 1: chapter_id
                "\"CHAPTER_NAME\" TEXT ," + // 2: chapter_name
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 3: is_lock
                "\"IS_VIP\" TEXT ," + // 4: is_vip
                "\"VIP_DESC\" TEXT ," + // 5: vip_desc
                "\"VOLUME\" TEXT ," + // 6: volume
                "\"VOLUME_ID\" TEXT ," + // 7: volume_id
                "\"TASK_NAME\" TEXT ," + // 8: taskName
                "\"BOOK_ID\" TEXT ," + // 9: bookId
                "\"START\" INTEGER NOT NULL ," + // 10: start
                "\"END\" INTEGER NOT NULL);"); // 11: end
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns a missing table into a no-op rather than an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DSBOOK_CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DSBookChapterBean entity) {
        // The statement is reused across entities and SQLite keeps old bindings until cleared;
        // clearing first makes every skipped null field bind as NULL instead of the previous
        // entity's value.
        stmt.clearBindings();

        // Bind index is the Property ordinal plus one because SQLite parameters start at 1: Id is
        // ordinal 0, so it binds at index 1.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }

        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }
        // The int is_lock widens to long for bindLong and, being primitive, has no null case.
        stmt.bindLong(4, entity.getIs_lock());

        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(5, is_vip);
        }

        String vip_desc = entity.getVip_desc();
        if (vip_desc != null) {
            stmt.bindString(6, vip_desc);
        }

        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(7, volume);
        }

        String volume_id = entity.getVolume_id();
        if (volume_id != null) {
            stmt.bindString(8, volume_id);
        }

        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(9, taskName);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(10, bookId);
        }
        // Ordinals 10 and 11 go to indexes 11 and 12, the last two placeholders.
        stmt.bindLong(11, entity.getStart());
        stmt.bindLong(12, entity.getEnd());
    }

    /**
     * Same bindings as the DatabaseStatement overload but on Android's SQLiteStatement; the two
     * must change together or the two write paths would store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DSBookChapterBean entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindString(2, chapter_id);
        }

        String chapter_name = entity.getChapter_name();
        if (chapter_name != null) {
            stmt.bindString(3, chapter_name);
        }
        stmt.bindLong(4, entity.getIs_lock());

        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(5, is_vip);
        }

        String vip_desc = entity.getVip_desc();
        if (vip_desc != null) {
            stmt.bindString(6, vip_desc);
        }

        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(7, volume);
        }

        String volume_id = entity.getVolume_id();
        if (volume_id != null) {
            stmt.bindString(8, volume_id);
        }

        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(9, taskName);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(10, bookId);
        }
        stmt.bindLong(11, entity.getStart());
        stmt.bindLong(12, entity.getEnd());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, Id's ordinal; offset lets a caller read this entity
        // from a cursor whose columns start later, so offset 12 reads ID from column 12.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DSBookChapterBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order; with offset 0, columns 0 through 11 map
        // straight to id through end, and an SQL NULL in a TEXT column becomes a Java null.
        DSBookChapterBean entity = new DSBookChapterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapter_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_name
            cursor.getInt(offset + 3), // is_lock
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // is_vip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vip_desc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // volume
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // volume_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // taskName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bookId
            cursor.getLong(offset + 10), // start
            cursor.getLong(offset + 11) // end
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DSBookChapterBean entity, int offset) {
        // Fills an existing instance in place with the same column-to-field mapping as the
        // constructor path above, so a held object can be refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChapter_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_lock(cursor.getInt(offset + 3));
        entity.setIs_vip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVip_desc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVolume(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVolume_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTaskName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBookId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStart(cursor.getLong(offset + 10));
        entity.setEnd(cursor.getLong(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(DSBookChapterBean entity, long rowId) {
        // rowId is ignored: the key is the entity's own ID string, which insertion does not
        // change.
        return entity.getId();
    }

    @Override
    public String getKey(DSBookChapterBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DSBookChapterBean entity) {
        // False while the ID has not been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the inherited update operations on this entity type.
        return true;
    }

    /** Internal query to resolve the "bookChapterList" to-many relationship of CollectBookBean. */
    public List<DSBookChapterBean> _queryCollectBookBean_BookChapterList(String bookId) {
        // Building under this DAO's lock means concurrent first callers create the query only
        // once.
        synchronized (this) {
            if (collectBookBean_BookChapterListQuery == null) {
                QueryBuilder<DSBookChapterBean> queryBuilder = queryBuilder();
                // eq(null) leaves a parameter slot that setParameter(0, ...) fills on every call,
                // so the one built query serves all book ids.
                queryBuilder.where(Properties.BookId.eq(null));
                collectBookBean_BookChapterListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // cannot alter another thread's call; with bookId "42" the list holds every row whose
        // BOOK_ID equals "42".
        Query<DSBookChapterBean> query = collectBookBean_BookChapterListQuery.forCurrentThread();
        query.setParameter(0, bookId);
        return query.list();
    }
}
