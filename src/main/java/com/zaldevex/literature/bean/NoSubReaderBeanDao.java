/*
 * Maps NoSubReaderBean to the six-column NO_SUB_READER_BEAN table through greenDAO's AbstractDao,
 * with all columns nullable text. bindValues writes each non-null field at slot ordinal + 1, and
 * readEntity reads it back at offset + ordinal. This DAO also keeps the DaoSession and hands it to
 * each entity it attaches, which lets the entity load its ConfigBean list on demand. The table has
 * no key, so the key hooks return null or false.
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
 * DAO for table "NO_SUB_READER_BEAN".
 */
public class NoSubReaderBeanDao extends AbstractDao<NoSubReaderBean, Void> {

    public static final String TABLENAME = "NO_SUB_READER_BEAN";

    /**
     * Properties of entity NoSubReaderBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 fix both the column order in createTable and the cursor offsets in
         * readEntity; the config list has no Property and is not stored in this table.
         */
        public final static Property Articleid = new Property(0, String.class, "articleid", false, "ARTICLEID");
        public final static Property Chapterid = new Property(1, String.class, "chapterid", false, "CHAPTERID");
        public final static Property Displayorder = new Property(2, String.class, "displayorder", false, "DISPLAYORDER");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property TotalPrice = new Property(4, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property Is_first = new Property(5, String.class, "is_first", false, "IS_FIRST");
    }


    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null, and
     * entities cannot load their config list lazily.
     */
    private DaoSession daoSession;


    public NoSubReaderBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NoSubReaderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here because attachEntity needs it to hand to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither chapterid nor displayorder is unique, so the same chapter can be stored more
        // than once.
        db.execSQL("CREATE TABLE " + constraint + "\"NO_SUB_READER_BEAN\" (" + //
                "\"ARTICLEID\" TEXT," + // 0: articleid
                "\"CHAPTERID\" TEXT," + // 1: chapterid
                "\"DISPLAYORDER\" TEXT," + // 2: displayorder
                "\"CONTENT\" TEXT," + // 3: content
                "\"TOTAL_PRICE\" TEXT," + // 4: totalPrice
                "\"IS_FIRST\" TEXT);"); // 5: is_first
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NO_SUB_READER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoSubReaderBean entity) {
        // Bindings are cleared first because the statement is reused; a null field is left unbound
        // and so becomes NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(1, articleid);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(2, chapterid);
        }
 
        // Persisting displayorder is what lets a row read back later reach its ConfigBean rows
        // through getConfig.
        String displayorder = entity.getDisplayorder();
        if (displayorder != null) {
            stmt.bindString(3, displayorder);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(5, totalPrice);
        }
 
        String is_first = entity.getIs_first();
        if (is_first != null) {
            stmt.bindString(6, is_first);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoSubReaderBean entity) {
        // This is the same binding as the DatabaseStatement overload, on Android's
        // SQLiteStatement; both overloads must change together when a column changes.
        stmt.clearBindings();
 
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(1, articleid);
        }
 
        String chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindString(2, chapterid);
        }
 
        String displayorder = entity.getDisplayorder();
        if (displayorder != null) {
            stmt.bindString(3, displayorder);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(5, totalPrice);
        }
 
        String is_first = entity.getIs_first();
        if (is_first != null) {
            stmt.bindString(6, is_first);
        }
    }

    @Override
    protected final void attachEntity(NoSubReaderBean entity) {
        // The base attach runs first, then the session is set, so any entity the base class hands
        // here can afterwards query ConfigBeanDao from getConfig.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public NoSubReaderBean readEntity(Cursor cursor, int offset) {
        // The config list is not restored here; it stays null until getConfig queries it through
        // the session set in attachEntity.
        NoSubReaderBean entity = new NoSubReaderBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // articleid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapterid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayorder
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // totalPrice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // is_first
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoSubReaderBean entity, int offset) {
        // Refills an existing instance in place; its config list, if already loaded, is left as it
        // was and may no longer match a changed displayorder.
        entity.setArticleid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChapterid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayorder(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_first(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The insert row id is discarded because the entity has no field for it.
     */
    @Override
    protected final Void updateKeyAfterInsert(NoSubReaderBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(NoSubReaderBean entity) {
        return null;
    }

    /**
     * Always false, so every instance is treated as keyless.
     */
    @Override
    public boolean hasKey(NoSubReaderBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
