/*
 * Maps CataLogBean objects to and from rows of the CATA_LOG_BEAN SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the table, bindValues writes an entity's fields
 * into a prepared statement, and the two readEntity methods read a cursor row back, either into a
 * new object or into an existing one. Column positions are shared by Properties, the CREATE TABLE
 * statement, the bind indexes and the cursor offsets, so all four must change together. The table
 * has no primary key, so every key method reports none.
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
 * The key type is Void because no column is a primary key.
 */
public class CataLogBeanDao extends AbstractDao<CataLogBean, Void> {

    public static final String TABLENAME = "CATA_LOG_BEAN";

    /**
     * Properties of entity CataLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used for cursor offsets; the last is the SQL
         * column name used by query builders.
         */
        public final static Property Subhead = new Property(0, String.class, "subhead", false, "SUBHEAD");
        public final static Property Displayorder = new Property(1, String.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Is_vip = new Property(2, String.class, "is_vip", false, "IS_VIP");
        public final static Property Is_paid = new Property(3, String.class, "is_paid", false, "IS_PAID");
        public final static Property Price = new Property(4, String.class, "price", false, "PRICE");
        public final static Property IsCheck = new Property(5, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property IsDownload = new Property(6, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property Is_redpacket = new Property(7, String.class, "is_redpacket", false, "IS_REDPACKET");
        public final static Property Update_time = new Property(8, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Size = new Property(9, long.class, "size", false, "SIZE");
        public final static Property IsCurrentChapter = new Property(10, boolean.class, "isCurrentChapter", false, "IS_CURRENT_CHAPTER");
        public final static Property ChapterId = new Property(11, String.class, "chapterId", false, "CHAPTER_ID");
    }


    /**
     * Used when the DAO runs without a session; the two-argument form also passes a DaoSession.
     */
    public CataLogBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CataLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Boolean and long fields are INTEGER NOT NULL because Java primitives can't be null;
        // string columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CATA_LOG_BEAN\" (" + //
                "\"SUBHEAD\" TEXT," + // 0: subhead
                "\"DISPLAYORDER\" TEXT," + // 1: displayorder
                "\"IS_VIP\" TEXT," + // 2: is_vip
                "\"IS_PAID\" TEXT," + // 3: is_paid
                "\"PRICE\" TEXT," + // 4: price
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 5: isCheck
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 6: isDownload
                "\"IS_REDPACKET\" TEXT," + // 7: is_redpacket
                "\"UPDATE_TIME\" TEXT," + // 8: update_time
                "\"SIZE\" INTEGER NOT NULL ," + // 9: size
                "\"IS_CURRENT_CHAPTER\" INTEGER NOT NULL ," + // 10: isCurrentChapter
                "\"CHAPTER_ID\" TEXT);"); // 11: chapterId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATA_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CataLogBean entity) {
        // Clearing first matters because null strings are skipped rather than bound: without it a
        // reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        String subhead = entity.getSubhead();
        if (subhead != null) {
            // Statement indexes start at 1, one above the Property ordinal, so subhead with
            // ordinal 0 binds at index 1.
            stmt.bindString(1, subhead);
        }
 
        String displayorder = entity.getDisplayorder();
        if (displayorder != null) {
            stmt.bindString(2, displayorder);
        }
 
        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(3, is_vip);
        }
 
        String is_paid = entity.getIs_paid();
        if (is_paid != null) {
            stmt.bindString(4, is_paid);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }
        // Booleans are stored as 1 or 0; readEntity turns them back with getShort != 0.
        stmt.bindLong(6, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDownload() ? 1L: 0L);
 
        String is_redpacket = entity.getIs_redpacket();
        if (is_redpacket != null) {
            stmt.bindString(8, is_redpacket);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(9, update_time);
        }
        // size is a long stored directly in an INTEGER column, which holds 64-bit values, so
        // nothing is narrowed.
        stmt.bindLong(10, entity.getSize());
        stmt.bindLong(11, entity.getIsCurrentChapter() ? 1L: 0L);
 
        String chapterId = entity.getChapterId();
        // chapterId is the one string whose getter can return null, so this check is the only one
        // that can leave a slot unbound as NULL.
        if (chapterId != null) {
            stmt.bindString(12, chapterId);
        }
    }

    /**
     * Same binding as the DatabaseStatement version but for the framework's SQLiteStatement; the
     * two bodies must be kept identical when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CataLogBean entity) {
        stmt.clearBindings();
 
        String subhead = entity.getSubhead();
        if (subhead != null) {
            stmt.bindString(1, subhead);
        }
 
        String displayorder = entity.getDisplayorder();
        if (displayorder != null) {
            stmt.bindString(2, displayorder);
        }
 
        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(3, is_vip);
        }
 
        String is_paid = entity.getIs_paid();
        if (is_paid != null) {
            stmt.bindString(4, is_paid);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }
        stmt.bindLong(6, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDownload() ? 1L: 0L);
 
        String is_redpacket = entity.getIs_redpacket();
        if (is_redpacket != null) {
            stmt.bindString(8, is_redpacket);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(9, update_time);
        }
        stmt.bindLong(10, entity.getSize());
        stmt.bindLong(11, entity.getIsCurrentChapter() ? 1L: 0L);
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(12, chapterId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key exists, so there is nothing to read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CataLogBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, letting the same code read a
        // cursor whose first columns belong to something else; with offset 0, chapterId comes from
        // column 11.
        CataLogBean entity = new CataLogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // subhead
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // displayorder
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // is_vip
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // is_paid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // price
            cursor.getShort(offset + 5) != 0, // isCheck
            cursor.getShort(offset + 6) != 0, // isDownload
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // is_redpacket
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // update_time
            cursor.getLong(offset + 9), // size
            cursor.getShort(offset + 10) != 0, // isCurrentChapter
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // chapterId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CataLogBean entity, int offset) {
        // Refills an existing object in place through the setters, so the instance keeps its
        // identity; NULL text columns become null fields, which the getters then show as "".
        entity.setSubhead(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDisplayorder(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_vip(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_paid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsCheck(cursor.getShort(offset + 5) != 0);
        entity.setIsDownload(cursor.getShort(offset + 6) != 0);
        entity.setIs_redpacket(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSize(cursor.getLong(offset + 9));
        entity.setIsCurrentChapter(cursor.getShort(offset + 10) != 0);
        entity.setChapterId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(CataLogBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Every entity reports a null key, matching the Void key type.
     */
    @Override
    public Void getKey(CataLogBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(CataLogBean entity) {
        return false;
    }

    /**
     * Reports that entities may be refreshed in place, which the three-argument readEntity
     * supports.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
