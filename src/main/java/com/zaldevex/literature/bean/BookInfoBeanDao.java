/*
 * Stores BookInfoBean objects in the SQLite table BOOK_INFO_BEAN through greenDAO. createTable and
 * dropTable manage the schema. The two bindValues overloads copy an entity's fifteen string fields
 * into a prepared statement, and the two readEntity overloads build or refill an entity from a
 * cursor row. One column order ties it all together: Properties ordinals, the CREATE TABLE column
 * list, bind indexes (ordinal + 1) and cursor offsets (offset + ordinal). Reordering, adding or
 * removing a column means changing all four in step. The entity has no key type, so every key
 * method returns null or false.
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
 * DAO for table "BOOK_INFO_BEAN". ARTICLEID is unique, so insertOrReplace replaces a book's row.
 */
public class BookInfoBeanDao extends AbstractDao<BookInfoBean, Void> {

    /**
     * Only a constant: the SQL strings below spell the table name out themselves, so renaming the
     * table means editing them as well.
     */
    public static final String TABLENAME = "BOOK_INFO_BEAN";

    /**
     * Properties of entity BookInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag (false for every column
         * here) and column name. The ordinal equals the column's position, so Articleid (0) is
         * bound at index 1 and read at offset + 0.
         */
        public final static Property Articleid = new Property(0, String.class, "articleid", false, "ARTICLEID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Imagefname = new Property(2, String.class, "imagefname", false, "IMAGEFNAME");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Is_paid = new Property(5, String.class, "is_paid", false, "IS_PAID");
        public final static Property Is_free = new Property(6, String.class, "is_free", false, "IS_FREE");
        public final static Property Is_collect = new Property(7, String.class, "is_collect", false, "IS_COLLECT");
        public final static Property Finishflag = new Property(8, String.class, "finishflag", false, "FINISHFLAG");
        public final static Property Length_type = new Property(9, String.class, "length_type", false, "LENGTH_TYPE");
        public final static Property Visible = new Property(10, String.class, "visible", false, "VISIBLE");
        public final static Property Cartoon_type = new Property(11, String.class, "cartoon_type", false, "CARTOON_TYPE");
        public final static Property BookType = new Property(12, String.class, "bookType", false, "BOOK_TYPE");
        public final static Property Wordtotal = new Property(13, String.class, "wordtotal", false, "WORDTOTAL");
        public final static Property RecentlyRead = new Property(14, String.class, "recentlyRead", false, "RECENTLY_READ");
    }


    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public BookInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also links the DAO to a DaoSession.
     */
    public BookInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space matters: with ifNotExists true the statement starts "CREATE TABLE IF
        // NOT EXISTS "BOOK_INFO_BEAN" (", and with false it starts "CREATE TABLE "BOOK_INFO_BEAN"
        // (", which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT, even flags and word totals. ARTICLEID is the only constrained
        // column, and there is no PRIMARY KEY, so SQLite falls back on its implicit rowid. Under
        // SQLite's UNIQUE rule several rows may still hold a NULL ARTICLEID.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO_BEAN\" (" + //
                "\"ARTICLEID\" TEXT UNIQUE ," + // 0: articleid
                "\"TITLE\" TEXT," + // 1: title
                "\"IMAGEFNAME\" TEXT," + // 2: imagefname
                "\"AUTHOR\" TEXT," + // 3: author
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"IS_PAID\" TEXT," + // 5: is_paid
                "\"IS_FREE\" TEXT," + // 6: is_free
                "\"IS_COLLECT\" TEXT," + // 7: is_collect
                "\"FINISHFLAG\" TEXT," + // 8: finishflag
                "\"LENGTH_TYPE\" TEXT," + // 9: length_type
                "\"VISIBLE\" TEXT," + // 10: visible
                "\"CARTOON_TYPE\" TEXT," + // 11: cartoon_type
                "\"BOOK_TYPE\" TEXT," + // 12: bookType
                "\"WORDTOTAL\" TEXT," + // 13: wordtotal
                "\"RECENTLY_READ\" TEXT);"); // 14: recentlyRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this becomes "DROP TABLE "BOOK_INFO_BEAN"", which fails when the
        // table is absent; with true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookInfoBean entity) {
        // The statement is reused across entities, and null fields are skipped below rather than
        // bound. Clearing first resets every parameter to NULL; without it, a null field would
        // keep the previous entity's value at that index.
        stmt.clearBindings();
 
        // A null field is left unbound and so is stored as SQL NULL. The index is the property
        // ordinal plus one, because statement parameters count from 1.
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(1, articleid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String imagefname = entity.getImagefname();
        if (imagefname != null) {
            stmt.bindString(3, imagefname);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String is_paid = entity.getIs_paid();
        if (is_paid != null) {
            stmt.bindString(6, is_paid);
        }
 
        String is_free = entity.getIs_free();
        if (is_free != null) {
            stmt.bindString(7, is_free);
        }
 
        String is_collect = entity.getIs_collect();
        if (is_collect != null) {
            stmt.bindString(8, is_collect);
        }
 
        String finishflag = entity.getFinishflag();
        if (finishflag != null) {
            stmt.bindString(9, finishflag);
        }
 
        String length_type = entity.getLength_type();
        if (length_type != null) {
            stmt.bindString(10, length_type);
        }
 
        String visible = entity.getVisible();
        if (visible != null) {
            stmt.bindString(11, visible);
        }
 
        String cartoon_type = entity.getCartoon_type();
        if (cartoon_type != null) {
            stmt.bindString(12, cartoon_type);
        }
 
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(13, bookType);
        }
 
        String wordtotal = entity.getWordtotal();
        if (wordtotal != null) {
            stmt.bindString(14, wordtotal);
        }
 
        String recentlyRead = entity.getRecentlyRead();
        if (recentlyRead != null) {
            // Index 15 is the last parameter. The statement must have exactly fifteen placeholders
            // in the same order as the CREATE TABLE columns.
            stmt.bindString(15, recentlyRead);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload above, with the same indexes and null rule, for
     * Android's own SQLiteStatement. An edit to one overload must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookInfoBean entity) {
        stmt.clearBindings();
 
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(1, articleid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String imagefname = entity.getImagefname();
        if (imagefname != null) {
            stmt.bindString(3, imagefname);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String is_paid = entity.getIs_paid();
        if (is_paid != null) {
            stmt.bindString(6, is_paid);
        }
 
        String is_free = entity.getIs_free();
        if (is_free != null) {
            stmt.bindString(7, is_free);
        }
 
        String is_collect = entity.getIs_collect();
        if (is_collect != null) {
            stmt.bindString(8, is_collect);
        }
 
        String finishflag = entity.getFinishflag();
        if (finishflag != null) {
            stmt.bindString(9, finishflag);
        }
 
        String length_type = entity.getLength_type();
        if (length_type != null) {
            stmt.bindString(10, length_type);
        }
 
        String visible = entity.getVisible();
        if (visible != null) {
            stmt.bindString(11, visible);
        }
 
        String cartoon_type = entity.getCartoon_type();
        if (cartoon_type != null) {
            stmt.bindString(12, cartoon_type);
        }
 
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(13, bookType);
        }
 
        String wordtotal = entity.getWordtotal();
        if (wordtotal != null) {
            stmt.bindString(14, wordtotal);
        }
 
        String recentlyRead = entity.getRecentlyRead();
        if (recentlyRead != null) {
            stmt.bindString(15, recentlyRead);
        }
    }

    /**
     * There is no key column to read, so the cursor is never touched.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public BookInfoBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin (0 when the query selects
        // only this table). For example, with offset 0, title comes from column 1 and recentlyRead
        // from column 14. Each column is tested with isNull first, so a NULL cell becomes a null
        // field.
        BookInfoBean entity = new BookInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // articleid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imagefname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // is_paid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // is_free
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // is_collect
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // finishflag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // length_type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // visible
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cartoon_type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bookType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // wordtotal
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // recentlyRead
        );
        // Returns a fresh object; the refill overload below reuses an existing one instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookInfoBean entity, int offset) {
        // Refills an existing entity in place. Every field is overwritten, and a NULL cell sets
        // that field back to null instead of keeping the old value.
        entity.setArticleid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImagefname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_paid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_free(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_collect(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFinishflag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLength_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVisible(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCartoon_type(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBookType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWordtotal(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRecentlyRead(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * The rowId SQLite assigns on insert is dropped here and never stored on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(BookInfoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * With a Void key type there is never a key to return for an entity.
     */
    @Override
    public Void getKey(BookInfoBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(BookInfoBean entity) {
        // Always false, so the entity counts as keyless whatever its field values are.
        return false;
    }

    /**
     * Returning true lets the base class refill entities in place through the three-argument
     * readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
