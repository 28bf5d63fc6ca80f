/*
 * Maps DownloadMusic objects to rows of the DOWNLOAD_MUSIC SQLite table for greenDAO's
 * AbstractDao, keyed by the text ID column. Properties fixes each column's position. bindValues
 * writes each field at that position plus one, readEntity reads it at the cursor offset plus that
 * position, and createTable lays the columns out in the same order, so all three must change
 * together. AbstractDao drives the calls: it binds an entity into a statement, reads rows back
 * through readKey and readEntity, and asks getKey and hasKey for identity.
 */
package com.lormetia.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lormetia.dao.DownloadMusic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_MUSIC", in the form greenDAO's generator gives it.
 */
public class DownloadMusicDao extends AbstractDao<DownloadMusic, String> {

    /**
     * Same name as the quoted table in createTable and dropTable, so change all three together.
     */
    public static final String TABLENAME = "DOWNLOAD_MUSIC";

    /**
     * The first argument is the 0-based column position used by readEntity, and bindValues uses
     * that plus one, so Path at 9 binds at index 10. Only Id carries the primary-key flag.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MusicSetId = new Property(2, String.class, "musicSetId", false, "MUSIC_SET_ID");
        public final static Property Uri = new Property(3, String.class, "uri", false, "URI");
        /**
         * Numeric columns use boxed types so that a missing value is stored and read back as null
         * instead of 0.
         */
        public final static Property Playtime = new Property(4, Integer.class, "playtime", false, "PLAYTIME");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property CreateTime = new Property(6, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property PlayQty = new Property(7, Integer.class, "playQty", false, "PLAY_QTY");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property Path = new Property(9, String.class, "path", false, "PATH");
    }

    public DownloadMusicDao(DaoConfig config) {
        super(config);
    }

    public DownloadMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite raises an error instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is NOT NULL, so for an entity with a null id nothing is bound at parameter 1 and its
        // insert fails this constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_MUSIC\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"NAME\" TEXT," +
                "\"MUSIC_SET_ID\" TEXT," +
                "\"URI\" TEXT," +
                "\"PLAYTIME\" INTEGER," +
                "\"TYPE\" INTEGER," +
                "\"CREATE_TIME\" INTEGER," +
                "\"PLAY_QTY\" INTEGER," +
                "\"USER_ID\" TEXT," +
                "\"PATH\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_MUSIC\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadMusic entity) {
        // Statements are reused, and the null fields below are skipped rather than bound. Clearing
        // first turns every skipped parameter into NULL instead of leaving the previous entity's
        // value in place.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String musicSetId = entity.getMusicSetId();
        if (musicSetId != null) {
            stmt.bindString(3, musicSetId);
        }
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(4, uri);
        }
        Integer playtime = entity.getPlaytime();
        if (playtime != null) {
            stmt.bindLong(5, playtime);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(7, createTime);
        }
        Integer playQty = entity.getPlayQty();
        if (playQty != null) {
            stmt.bindLong(8, playQty);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(10, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadMusic entity) {
        // Wraps the Android statement so that both overloads share the single binding path above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of this row's slice; a NULL ID yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownloadMusic readEntity(Cursor cursor, int offset) {
        DownloadMusic entity = new DownloadMusic();
        // Fills the new object through the three-argument form, so the column mapping lives in one
        // place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadMusic entity, int offset) {
        // Each column is checked for NULL first because getInt and getLong cannot return null;
        // without the check, a NULL PLAYTIME would be read as a number rather than null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMusicSetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlaytime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPlayQty(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadMusic entity, long rowId) {
        // The key is the entity's own text id, so the SQLite row id passed in is not used.
        return entity.getId();
    }

    @Override
    public String getKey(DownloadMusic entity) {
        // A null entity gives a null key here.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownloadMusic entity) {
        // Unlike getKey, this dereferences entity, so it expects a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates against this table.
        return true;
    }
}
