/*
 * Maps LoginWay to the nine-column LOGIN_WAY table through greenDAO's AbstractDao. Each entity
 * field has a Property whose ordinal gives both its column position in createTable and its cursor
 * offset in readEntity, while bindValues places it at statement slot ordinal + 1. loginWay is the
 * only non-null column and is always bound; the eight string fields are bound only when non-null.
 * The table has no key, so the key hooks all return null or false and rows cannot be addressed by
 * identity.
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
 * DAO for table "LOGIN_WAY".
 */
public class LoginWayDao extends AbstractDao<LoginWay, Void> {

    public static final String TABLENAME = "LOGIN_WAY";

    /**
     * Properties of entity LoginWay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the int loginWay; ordinals 1 to 8 are the strings, in the same order as the
         * LoginWay constructor parameters, which readEntity relies on.
         */
        public final static Property LoginWay = new Property(0, int.class, "loginWay", false, "LOGIN_WAY");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Openid = new Property(3, String.class, "openid", false, "OPENID");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Logo = new Property(5, String.class, "logo", false, "LOGO");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property Unionid = new Property(7, String.class, "unionid", false, "UNIONID");
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
    }


    public LoginWayDao(DaoConfig config) {
        super(config);
    }
    
    public LoginWayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so repeated creation leaves an existing table and
        // its rows in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOGIN_WAY is declared INTEGER NOT NULL to match the primitive int field, which can never
        // be null. No primary key or unique constraint exists, so several login records can
        // coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_WAY\" (" + //
                "\"LOGIN_WAY\" INTEGER NOT NULL ," + // 0: loginWay
                "\"USERNAME\" TEXT," + // 1: username
                "\"PASSWORD\" TEXT," + // 2: password
                "\"OPENID\" TEXT," + // 3: openid
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"LOGO\" TEXT," + // 5: logo
                "\"SEX\" TEXT," + // 6: sex
                "\"UNIONID\" TEXT," + // 7: unionid
                "\"TOKEN\" TEXT);"); // 8: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes every stored login record with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_WAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginWay entity) {
        // The statement is reused across entities, so bindings are cleared first; a field skipped
        // because it is null then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Slot 1 is bound unconditionally because loginWay is a primitive; for example, loginWay 2
        // binds the value 2 into LOGIN_WAY.
        stmt.bindLong(1, entity.getLoginWay());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        // Each string field goes to slot ordinal + 1, so password, with ordinal 2, binds at index
        // 3.
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(4, openid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(8, unionid);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginWay entity) {
        // This is the same binding as the DatabaseStatement overload, on the Android
        // SQLiteStatement type; the two must be kept in step when a column is added.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getLoginWay());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(4, openid);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(8, unionid);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public LoginWay readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0, username
        // is read from column 1 and token from column 8.
        LoginWay entity = new LoginWay( //
            cursor.getInt(offset + 0), // loginWay
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // openid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unionid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // token
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LoginWay entity, int offset) {
        // Fills an existing instance in place, with the same column mapping as the
        // constructor-based readEntity.
        entity.setLoginWay(cursor.getInt(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpenid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnionid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * The row id SQLite assigns on insert is dropped, since LoginWay has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(LoginWay entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(LoginWay entity) {
        return null;
    }

    /**
     * Always false, so greenDAO treats every instance as keyless.
     */
    @Override
    public boolean hasKey(LoginWay entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
