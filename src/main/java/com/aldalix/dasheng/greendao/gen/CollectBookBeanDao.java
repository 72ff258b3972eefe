/*
 * Stores the user's collected books in COLLECT_BOOK_BEAN, one row per book id string. Each row
 * holds name, cover, author, intro, jindu, local path, last-read and last-chapter text, a chapter
 * count, update and local flags, and a status. AbstractDao calls bindValues for each insert or
 * update and readEntity for each row a query returns, so all thirteen columns must line up across
 * ordinals, DDL, bind indexes and cursor offsets. Unlike the other tables here, this DAO keeps its
 * DaoSession and hands it to every entity it attaches.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.CollectBookBean;

/**
 * DAO for table "COLLECT_BOOK_BEAN".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class CollectBookBeanDao extends AbstractDao<CollectBookBean, String> {

    public static final String TABLENAME = "COLLECT_BOOK_BEAN";

    /**
     * Properties of entity CollectBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * book_id is ordinal 0 and the key; the field names keep their underscores, so queries
         * refer to Properties.Book_id.
         */
        public final static Property Book_id = new Property(0, String.class, "book_id", true, "BOOK_ID");
        public final static Property Book_name = new Property(1, String.class, "book_name", false, "BOOK_NAME");
        public final static Property Cover = new Property(2, String.class, "cover", false, "COVER");
        public final static Property Author_name = new Property(3, String.class, "author_name", false, "AUTHOR_NAME");
        public final static Property Intro = new Property(4, String.class, "intro", false, "INTRO");
        /**
         * jindu is a free text column like the other strings, so nothing here requires it to hold
         * a number.
         */
        public final static Property Jindu = new Property(5, String.class, "jindu", false, "JINDU");
        public final static Property LocalPath = new Property(6, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property LastRead = new Property(7, String.class, "lastRead", false, "LAST_READ");
        /**
         * chaptersCount is a primitive int mapped to INTEGER NOT NULL, so a book whose count was
         * never set stores 0.
         */
        public final static Property ChaptersCount = new Property(8, int.class, "chaptersCount", false, "CHAPTERS_COUNT");
        public final static Property LastChapter = new Property(9, String.class, "lastChapter", false, "LAST_CHAPTER");
        /**
         * Both flags are primitive booleans stored as INTEGER 1 or 0, never NULL.
         */
        public final static Property IsUpdate = new Property(10, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property IsLocal = new Property(11, boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property Status = new Property(12, String.class, "status", false, "STATUS");
    }

    /**
     * The concrete session type, kept beside the base class's own reference because attachEntity
     * passes it on to each entity.
     */
    private DaoSession daoSession;

    public CollectBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must appear in ordinal order, since readEntity reads them by position, not by
        // name.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_BOOK_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: book_id
                "\"BOOK_NAME\" TEXT ," + // 1: book_name
                "\"COVER\" TEXT ," + // 2: cover
                "\"AUTHOR_NAME\" TEXT ," + // 3: author_name
                "\"INTRO\" TEXT ," + // 4: intro
                "\"JINDU\" TEXT ," + // 5: jindu
                "\"LOCAL_PATH\" TEXT ," + // 6: localPath
                "\"LAST_READ\" TEXT ," + // 7: lastRead
                "\"CHAPTERS_COUNT\" INTEGER NOT NULL ," + // 8: chaptersCount
                "\"LAST_CHAPTER\" TEXT ," + // 9: lastChapter
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 10: isUpdate
                "\"IS_LOCAL\" INTEGER NOT NULL ," + // 11: isLocal
                "\"STATUS\" TEXT);"); // 12: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectBookBean entity) {
        // Clearing first lets any null string field leave its binding NULL instead of carrying
        // over the value from the last entity written through this statement.
        stmt.clearBindings();

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(1, book_id);
        }

        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(2, book_name);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(4, author_name);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }

        String jindu = entity.getJindu();
        if (jindu != null) {
            stmt.bindString(6, jindu);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(7, localPath);
        }

        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(8, lastRead);
        }
        // Index example: chaptersCount is ordinal 8, so it binds at 9 and is read back from offset
        // + 8.
        stmt.bindLong(9, entity.getChaptersCount());

        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(10, lastChapter);
        }
        // Stored as 1 or 0, because SQLite has no boolean column type.
        stmt.bindLong(11, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsLocal() ? 1L: 0L);

        // status is the last column, ordinal 12, bound at 13. A new column would follow it here
        // and would also have to be added to the DDL, the other overload and both readEntity
        // methods.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
    }

    /**
     * Binds the same thirteen values as the DatabaseStatement overload for when the statement is a
     * plain Android SQLiteStatement, so any change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectBookBean entity) {
        stmt.clearBindings();

        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(1, book_id);
        }

        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(2, book_name);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(3, cover);
        }

        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(4, author_name);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }

        String jindu = entity.getJindu();
        if (jindu != null) {
            stmt.bindString(6, jindu);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(7, localPath);
        }

        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(8, lastRead);
        }
        stmt.bindLong(9, entity.getChaptersCount());

        String lastChapter = entity.getLastChapter();
        if (lastChapter != null) {
            stmt.bindString(10, lastChapter);
        }
        stmt.bindLong(11, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsLocal() ? 1L: 0L);

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The null check keeps a NULL key from reading as some string; the key column is NOT NULL,
        // so stored rows always have one.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CollectBookBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the thirteen-argument constructor, so the argument order
        // must match that constructor's parameters as well as the column order.
        CollectBookBean entity = new CollectBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // book_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cover
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // intro
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jindu
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // localPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastRead
            cursor.getInt(offset + 8), // chaptersCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastChapter
            cursor.getShort(offset + 10) != 0, // isUpdate
            cursor.getShort(offset + 11) != 0, // isLocal
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectBookBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, including the key, with NULL
        // text columns becoming null fields.
        entity.setBook_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBook_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntro(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJindu(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocalPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastRead(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChaptersCount(cursor.getInt(offset + 8));
        entity.setLastChapter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean; any nonzero value reads
        // as true.
        entity.setIsUpdate(cursor.getShort(offset + 10) != 0);
        entity.setIsLocal(cursor.getShort(offset + 11) != 0);
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(CollectBookBean entity, long rowId) {
        // The key is the book id, so the SQLite rowId is ignored and the entity keeps the id it
        // was inserted with.
        return entity.getBook_id();
    }

    @Override
    public String getKey(CollectBookBean entity) {
        if(entity != null) {
            return entity.getBook_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectBookBean entity) {
        // A null book_id reports no key, and the NOT NULL primary key would refuse to insert such
        // a row.
        return entity.getBook_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * greenDAO calls this for entities it loads or inserts through this DAO.
     */
    @Override
    protected final void attachEntity(CollectBookBean entity) {
        // The base class does its own attach work first; then the entity gets this DAO's session
        // through its __setDaoSession method.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
}
