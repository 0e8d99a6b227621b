/*
 * Maps FreeVipChapterBean to a two-column SQLite table through greenDAO's AbstractDao. Writes go
 * through bindValues, which places articleid and chapterid in statement slots 1 and 2. Reads go
 * through readEntity, which takes the same columns at cursor offset and offset + 1. The table has
 * no key column, and every key hook returns null or false, so rows cannot be looked up or told
 * apart by identity.
 */
package com.zaldevex.literature.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FREE_VIP_CHAPTER_BEAN".
 */
public class FreeVipChapterBeanDao extends AbstractDao<FreeVipChapterBean, Void> {

    public static final String TABLENAME = "FREE_VIP_CHAPTER_BEAN";

    /**
     * Properties of entity FreeVipChapterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the 0-based ordinal, which must match the column order in
         * createTable and the cursor offsets in readEntity.
         */
        public final static Property Articleid = new Property(0, String.class, "articleid", false, "ARTICLEID");
        public final static Property Chapterid = new Property(1, String.class, "chapterid", false, "CHAPTERID");
    }


    public FreeVipChapterBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FreeVipChapterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // leaves an existing table untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No primary key or unique constraint is declared, so inserting the same articleid and
        // chapterid twice stores two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FREE_VIP_CHAPTER_BEAN\" (" + //
                "\"ARTICLEID\" TEXT," + // 0: articleid
                "\"CHAPTERID\" TEXT);"); // 1: chapterid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREE_VIP_CHAPTER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FreeVipChapterBean entity) {
        // Clearing first matters because the statement is reused: a null field is simply not
        // bound, and without the clear it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(1, articleid);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(2, chapterid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FreeVipChapterBean entity) {
        stmt.clearBindings();
 
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(1, articleid);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(2, chapterid);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public FreeVipChapterBean readEntity(Cursor cursor, int offset) {
        // A NULL column yields a null field rather than a call to getString on it.
        FreeVipChapterBean entity = new FreeVipChapterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // articleid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // chapterid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FreeVipChapterBean entity, int offset) {
        entity.setArticleid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChapterid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The SQLite row id passed in is discarded, since the entity has no field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(FreeVipChapterBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(FreeVipChapterBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(FreeVipChapterBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
