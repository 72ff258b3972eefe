/*
 * Stores StoryRecord objects in an eight-column SQLite table through greenDAO's AbstractDao, which
 * calls these overrides on every write and load. bindValues puts the id, six text fields and the
 * int pagePos into statement slots 1 to 8. readKey and the two readEntity methods read the same
 * fields from cursor positions offset to offset+7. After an insert, updateKeyAfterInsert gives the
 * entity its new row id, which getKey and hasKey then report. Each field's Properties ordinal, DDL
 * position, bind slot minus one and cursor position minus offset must be equal.
 */
package com.aldalix.dasheng.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.aldalix.dasheng.greendao.bean.StoryRecord;

/**
 * DAO for table "STORY_RECORD".
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator):
 * keep the Properties, the DDL, bindValues and readEntity in step with the entity.
 */
public class StoryRecordDao extends AbstractDao<StoryRecord, Long> {

    public static final String TABLENAME = "STORY_RECORD";

    /**
     * Properties of entity StoryRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" primary key, bound to slot 1 and read from offset+0, and gives
         * the DAO its Long key type.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StoryId = new Property(1, String.class, "storyId", false, "STORY_ID");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        /**
         * PagePos is the only primitive field, so it can never be null. That is why the DDL marks
         * it NOT NULL and the bind and read code skip the null checks used for the other fields.
         */
        public final static Property PagePos = new Property(5, int.class, "pagePos", false, "PAGE_POS");
        /**
         * As an example of the position rule, ordinal 6 is bound to slot 7 and read from cursor
         * position offset+6.
         */
        public final static Property PreChapterId = new Property(6, String.class, "preChapterId", false, "PRE_CHAPTER_ID");
        public final static Property NextChapterId = new Property(7, String.class, "nextChapterId", false, "NEXT_CHAPTER_ID");
    }

    public StoryRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS "STORY_RECORD" (...), so the call is harmless on
        // an existing table; false makes it fail there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STORY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STORY_ID\" TEXT ," + // 1: storyId
                "\"BOOK_ID\" TEXT ," + // 2: bookId
                "\"CHAPTER_ID\" TEXT ," + // 3: chapterId
                "\"CHAPTER_NAME\" TEXT ," + // 4: chapterName
                "\"PAGE_POS\" INTEGER NOT NULL ," + // 5: pagePos
                "\"PRE_CHAPTER_ID\" TEXT ," + // 6: preChapterId
                "\"NEXT_CHAPTER_ID\" TEXT);"); // 7: nextChapterId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StoryRecord entity) {
        // Null string fields are skipped below. Clearing the reused statement first makes each
        // skipped slot NULL instead of the previous record's value.
        stmt.clearBindings();

        // An unbound id goes in as NULL, and SQLite then picks the row id for the INTEGER PRIMARY
        // KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String storyId = entity.getStoryId();
        if (storyId != null) {
            stmt.bindString(2, storyId);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        // The int is widened to long and bound on every call. A record with pagePos 0 still writes
        // 0, never NULL.
        stmt.bindLong(6, entity.getPagePos());

        String preChapterId = entity.getPreChapterId();
        if (preChapterId != null) {
            stmt.bindString(7, preChapterId);
        }

        String nextChapterId = entity.getNextChapterId();
        if (nextChapterId != null) {
            stmt.bindString(8, nextChapterId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StoryRecord entity) {
        // Must make the same bindings as the DatabaseStatement overload, slot for slot; this
        // overload takes Android's native statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String storyId = entity.getStoryId();
        if (storyId != null) {
            stmt.bindString(2, storyId);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }
        stmt.bindLong(6, entity.getPagePos());

        String preChapterId = entity.getPreChapterId();
        if (preChapterId != null) {
            stmt.bindString(7, preChapterId);
        }

        String nextChapterId = entity.getNextChapterId();
        if (nextChapterId != null) {
            stmt.bindString(8, nextChapterId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StoryRecord readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. With offset 3, for example, id is
        // read from column 3, pagePos from column 8 and nextChapterId from column 10.
        StoryRecord entity = new StoryRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // storyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
            cursor.getInt(offset + 5), // pagePos
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // preChapterId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // nextChapterId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StoryRecord entity, int offset) {
        // Updates an existing StoryRecord in place from the same eight positions the constructor
        // form reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Read without an isNull check, relying on the NOT NULL column.
        entity.setPagePos(cursor.getInt(offset + 5));
        entity.setPreChapterId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNextChapterId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(StoryRecord entity, long rowId) {
        // Copies the insert's rowId, for example 42, into the entity so later updates and deletes
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StoryRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StoryRecord entity) {
        // Unlike getKey, this dereferences the entity without a check, so it must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
