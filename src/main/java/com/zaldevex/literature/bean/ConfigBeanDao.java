/*
 * Stores ConfigBean recharge options in the SQLite table CONFIG_BEAN through greenDAO, in the same
 * pattern as the other DAOs. There are four TEXT columns, each Property ordinal matches its column
 * position, bind index (ordinal + 1) and cursor offset. The schema has no key and no UNIQUE
 * column, so each insert adds a row and identical rows can pile up. The key methods return null or
 * false.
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
 * DAO for table "CONFIG_BEAN".
 */
public class ConfigBeanDao extends AbstractDao<ConfigBean, Void> {

    public static final String TABLENAME = "CONFIG_BEAN";

    /**
     * Properties of entity ConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the CREATE TABLE column order and the bind and read indexes
         * below.
         */
        public final static Property Amount = new Property(0, String.class, "amount", false, "AMOUNT");
        public final static Property Ratio = new Property(1, String.class, "ratio", false, "RATIO");
        public final static Property Is_default = new Property(2, String.class, "is_default", false, "IS_DEFAULT");
        public final static Property Chapterid = new Property(3, String.class, "chapterid", false, "CHAPTERID");
    }


    public ConfigBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike BOOK_INFO_BEAN, no column is UNIQUE, so nothing merges rows that share a
        // chapterid.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_BEAN\" (" + //
                "\"AMOUNT\" TEXT," + // 0: amount
                "\"RATIO\" TEXT," + // 1: ratio
                "\"IS_DEFAULT\" TEXT," + // 2: is_default
                "\"CHAPTERID\" TEXT);"); // 3: chapterid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigBean entity) {
        // Clearing resets every parameter to NULL. This matters because null fields are skipped
        // below, and a reused statement would otherwise keep the previous option's value.
        stmt.clearBindings();
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(1, amount);
        }
 
        String ratio = entity.getRatio();
        if (ratio != null) {
            stmt.bindString(2, ratio);
        }
 
        String is_default = entity.getIs_default();
        if (is_default != null) {
            stmt.bindString(3, is_default);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            // Index 4 is the last of four placeholders.
            stmt.bindString(4, chapterid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigBean entity) {
        // Same bindings as the DatabaseStatement overload above; keep the two identical.
        stmt.clearBindings();
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(1, amount);
        }
 
        String ratio = entity.getRatio();
        if (ratio != null) {
            stmt.bindString(2, ratio);
        }
 
        String is_default = entity.getIs_default();
        if (is_default != null) {
            stmt.bindString(3, is_default);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(4, chapterid);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public ConfigBean readEntity(Cursor cursor, int offset) {
        // For example, with offset 0, amount is read from column 0 and chapterid from column 3; a
        // NULL cell gives a null field.
        ConfigBean entity = new ConfigBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // amount
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ratio
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // is_default
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // chapterid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConfigBean entity, int offset) {
        // Overwrites all four fields in place, setting a field to null when its cell is NULL.
        entity.setAmount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRatio(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_default(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The SQLite rowId is thrown away, so a saved option cannot be traced back to its row.
     */
    @Override
    protected final Void updateKeyAfterInsert(ConfigBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(ConfigBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(ConfigBean entity) {
        // Always false: the DAO treats every ConfigBean as keyless.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
