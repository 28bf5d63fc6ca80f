/*
 * Converts DownloadCourseware objects to and from rows of DOWNLOAD_COURSEWARE for greenDAO. The
 * same column order appears four times and must stay in step: the Properties ordinals, the CREATE
 * TABLE column list, the 1-based bind positions in bindValues (ordinal + 1) and the cursor indexes
 * in readEntity (offset + ordinal). Inserts go through bindValues and reads through readKey and
 * readEntity; after an insert, the generated row id is stored back into the entity.
 */
package com.lormetia.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetia.dao.DownloadCourseware;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_COURSEWARE", in the form greenDAO's generator gives it.
 */
public class DownloadCoursewareDao extends AbstractDao<DownloadCourseware, Long> {

    public static final String TABLENAME = "DOWNLOAD_COURSEWARE";

    public static class Properties {
        /**
         * The key column is named _id, the name Android's CursorAdapter expects; the other columns
         * use upper-case names from the fields. For example, localPath has ordinal 3, column
         * LOCAL_PATH, bind position 4 and cursor index offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property LocalPath = new Property(3, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property CoursewareFrameId = new Property(4, String.class, "coursewareFrameId", false, "COURSEWARE_FRAME_ID");
        public final static Property BgMusicUri = new Property(5, String.class, "bgMusicUri", false, "BG_MUSIC_URI");
        public final static Property Actionai = new Property(6, Integer.class, "actionai", false, "ACTIONAI");
        public final static Property CreateTime = new Property(7, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property LastTime = new Property(8, Long.class, "lastTime", false, "LAST_TIME");
        public final static Property Level = new Property(9, Integer.class, "level", false, "LEVEL");
        public final static Property MusicId = new Property(10, String.class, "musicId", false, "MUSIC_ID");
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "PINYIN");
        public final static Property Status = new Property(12, Integer.class, "status", false, "STATUS");
        public final static Property UserId = new Property(13, String.class, "userId", false, "USER_ID");
    }

    public DownloadCoursewareDao(DaoConfig config) {
        super(config);
    }

    public DownloadCoursewareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, and AUTOINCREMENT keeps the ids of
        // deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_COURSEWARE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TITLE\" TEXT," +
                "\"URL\" TEXT," +
                "\"LOCAL_PATH\" TEXT," +
                "\"COURSEWARE_FRAME_ID\" TEXT," +
                "\"BG_MUSIC_URI\" TEXT," +
                "\"ACTIONAI\" INTEGER," +
                "\"CREATE_TIME\" INTEGER," +
                "\"LAST_TIME\" INTEGER," +
                "\"LEVEL\" INTEGER," +
                "\"MUSIC_ID\" TEXT," +
                "\"PINYIN\" TEXT," +
                "\"STATUS\" INTEGER," +
                "\"USER_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Called from DaoMaster.dropAllTables; with ifExists false the statement throws when the
        // table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_COURSEWARE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadCourseware entity) {
        // Statements are reused between entities, so clearing first makes each field skipped below
        // as null go in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // With a null id nothing is bound at position 1, so the insert stores NULL there and
            // SQLite picks the next row id.
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
        String coursewareFrameId = entity.getCoursewareFrameId();
        if (coursewareFrameId != null) {
            stmt.bindString(5, coursewareFrameId);
        }
        String bgMusicUri = entity.getBgMusicUri();
        if (bgMusicUri != null) {
            stmt.bindString(6, bgMusicUri);
        }
        Integer actionai = entity.getActionai();
        if (actionai != null) {
            // Integer values are widened and bound with bindLong, since SQLite has a single
            // integer type.
            stmt.bindLong(7, actionai);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }
        Long lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindLong(9, lastTime);
        }
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(10, level);
        }
        String musicId = entity.getMusicId();
        if (musicId != null) {
            stmt.bindString(11, musicId);
        }
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(12, pinyin);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(14, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadCourseware entity) {
        // Wraps the raw Android statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's part of the row; offset lets that part start
        // later, as in queries that join other tables.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadCourseware readEntity(Cursor cursor, int offset) {
        DownloadCourseware entity = new DownloadCourseware();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadCourseware entity, int offset) {
        // Each column is tested with isNull first so that SQL NULL becomes a Java null rather than
        // a zero or other default from the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoursewareFrameId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBgMusicUri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setActionai(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLevel(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMusicId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPinyin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUserId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadCourseware entity, long rowId) {
        // rowId is the new row's SQLite row id, which equals _id because that column is INTEGER
        // PRIMARY KEY, so the entity now carries its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadCourseware entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownloadCourseware entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so greenDAO may fill an existing entity object in place through
        // readEntity(cursor, entity, offset), which has a setter for every column.
        return true;
    }
}
