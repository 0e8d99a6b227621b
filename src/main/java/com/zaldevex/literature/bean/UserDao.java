/*
 * Maps User objects to and from rows of a 25-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. Both bindValues overloads copy an entity's fields
 * into a prepared statement. The two readEntity methods rebuild or refill a User from a cursor
 * row. One column order ties it all together: each Properties ordinal is the cursor offset and one
 * less than the bind index, and the CREATE TABLE list follows the same order. The key type is Void
 * and every key method returns null or false, so the base class has no entity key to track rows
 * by.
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
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Void> {

    /**
     * createTable and dropTable write the table name out in full rather than using this constant,
     * so a rename has to touch all three places.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name.
         * The ordinal is the readEntity cursor offset and is one less than the bind index; for
         * example, Username has ordinal 1, binds at index 2 and is read at offset + 1. No property
         * is flagged as primary key, which matches the Void key type.
         */
        public final static Property Userid = new Property(0, int.class, "userid", false, "USERID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Sex = new Property(2, String.class, "sex", false, "SEX");
        /**
         * IsVip is a Java int stored as INTEGER NOT NULL. readEntity reads it with getInt and no
         * null test, so it never comes back as null.
         */
        public final static Property IsVip = new Property(3, int.class, "isVip", false, "IS_VIP");
        public final static Property Remain = new Property(4, String.class, "remain", false, "REMAIN");
        public final static Property Logo = new Property(5, String.class, "logo", false, "LOGO");
        public final static Property Remain2 = new Property(6, String.class, "remain2", false, "REMAIN2");
        public final static Property Vip_level = new Property(7, String.class, "vip_level", false, "VIP_LEVEL");
        public final static Property Badge = new Property(8, String.class, "badge", false, "BADGE");
        public final static Property ReadTime = new Property(9, String.class, "readTime", false, "READ_TIME");
        public final static Property Level = new Property(10, String.class, "level", false, "LEVEL");
        public final static Property Msgnum = new Property(11, String.class, "msgnum", false, "MSGNUM");
        public final static Property WeekReadTime = new Property(12, String.class, "weekReadTime", false, "WEEK_READ_TIME");
        public final static Property Diamond = new Property(13, String.class, "diamond", false, "DIAMOND");
        /**
         * This property name starts with a capital letter, matching getRecommendedVotes and
         * setRecommendedVotes; its column is RECOMMENDED_VOTES.
         */
        public final static Property RecommendedVotes = new Property(14, String.class, "RecommendedVotes", false, "RECOMMENDED_VOTES");
        public final static Property InviteCode = new Property(15, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property Isbind = new Property(16, String.class, "isbind", false, "ISBIND");
        public final static Property Newuser = new Property(17, String.class, "newuser", false, "NEWUSER");
        public final static Property Bindphone = new Property(18, String.class, "bindphone", false, "BINDPHONE");
        public final static Property Is_sign = new Property(19, String.class, "is_sign", false, "IS_SIGN");
        public final static Property RegMsg = new Property(20, String.class, "regMsg", false, "REG_MSG");
        public final static Property LoginMsg = new Property(21, String.class, "loginMsg", false, "LOGIN_MSG");
        public final static Property Is_year_payment = new Property(22, String.class, "is_year_payment", false, "IS_YEAR_PAYMENT");
        public final static Property Sviptime = new Property(23, String.class, "sviptime", false, "SVIPTIME");
        /**
         * This is the last ordinal, 24, which binds at index 25 and is read at offset + 24. A new
         * column would take ordinal 25 and needs matching changes in createTable, both bindValues
         * methods and both readEntity methods.
         */
        public final static Property AccessToken = new Property(24, String.class, "accessToken", false, "ACCESS_TOKEN");
    }


    /**
     * Passes only the table configuration to the base class, with no session attached.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the session to the base class along with the configuration.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space matters: with ifNotExists true the statement begins CREATE TABLE IF
        // NOT EXISTS "USER" (, and with false it begins CREATE TABLE "USER" (, so calling it on an
        // existing table then fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only USERID and IS_VIP are INTEGER NOT NULL, matching the two int fields; every other
        // column is nullable TEXT. The schema declares no PRIMARY KEY and no UNIQUE clause, so
        // several rows may share one USERID value.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"USERID\" INTEGER NOT NULL ," + // 0: userid
                "\"USERNAME\" TEXT," + // 1: username
                "\"SEX\" TEXT," + // 2: sex
                "\"IS_VIP\" INTEGER NOT NULL ," + // 3: isVip
                "\"REMAIN\" TEXT," + // 4: remain
                "\"LOGO\" TEXT," + // 5: logo
                "\"REMAIN2\" TEXT," + // 6: remain2
                "\"VIP_LEVEL\" TEXT," + // 7: vip_level
                "\"BADGE\" TEXT," + // 8: badge
                "\"READ_TIME\" TEXT," + // 9: readTime
                "\"LEVEL\" TEXT," + // 10: level
                "\"MSGNUM\" TEXT," + // 11: msgnum
                "\"WEEK_READ_TIME\" TEXT," + // 12: weekReadTime
                "\"DIAMOND\" TEXT," + // 13: diamond
                "\"RECOMMENDED_VOTES\" TEXT," + // 14: RecommendedVotes
                "\"INVITE_CODE\" TEXT," + // 15: inviteCode
                "\"ISBIND\" TEXT," + // 16: isbind
                "\"NEWUSER\" TEXT," + // 17: newuser
                "\"BINDPHONE\" TEXT," + // 18: bindphone
                "\"IS_SIGN\" TEXT," + // 19: is_sign
                "\"REG_MSG\" TEXT," + // 20: regMsg
                "\"LOGIN_MSG\" TEXT," + // 21: loginMsg
                "\"IS_YEAR_PAYMENT\" TEXT," + // 22: is_year_payment
                "\"SVIPTIME\" TEXT," + // 23: sviptime
                "\"ACCESS_TOKEN\" TEXT);"); // 24: accessToken
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail with an SQL
        // error instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Binds one User into the statement the base class uses to write rows. SQLite parameter
     * indexes start at 1, so each index is the column ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused across entities, and null strings below are skipped rather than
        // bound. Without this reset, a null field would keep the previous entity's value. For
        // example, inserting a user whose username is "x" and then one whose username is null
        // would store "x" twice.
        stmt.clearBindings();
 
        // userid and isVip are primitives, so they are always bound and need no null check.
        stmt.bindLong(1, entity.getUserid());
 
        String username = entity.getUsername();
        // When the value is null the parameter is left unbound, and after clearBindings an unbound
        // parameter is written as SQL NULL.
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }
        stmt.bindLong(4, entity.getIsVip());
 
        String remain = entity.getRemain();
        if (remain != null) {
            stmt.bindString(5, remain);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }
 
        String remain2 = entity.getRemain2();
        if (remain2 != null) {
            stmt.bindString(7, remain2);
        }
 
        String vip_level = entity.getVip_level();
        if (vip_level != null) {
            stmt.bindString(8, vip_level);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(9, badge);
        }
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(10, readTime);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(11, level);
        }
 
        String msgnum = entity.getMsgnum();
        if (msgnum != null) {
            stmt.bindString(12, msgnum);
        }
 
        String weekReadTime = entity.getWeekReadTime();
        if (weekReadTime != null) {
            stmt.bindString(13, weekReadTime);
        }
 
        String diamond = entity.getDiamond();
        if (diamond != null) {
            stmt.bindString(14, diamond);
        }
 
        String RecommendedVotes = entity.getRecommendedVotes();
        if (RecommendedVotes != null) {
            stmt.bindString(15, RecommendedVotes);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(16, inviteCode);
        }
 
        String isbind = entity.getIsbind();
        if (isbind != null) {
            stmt.bindString(17, isbind);
        }
 
        String newuser = entity.getNewuser();
        if (newuser != null) {
            stmt.bindString(18, newuser);
        }
 
        String bindphone = entity.getBindphone();
        if (bindphone != null) {
            stmt.bindString(19, bindphone);
        }
 
        String is_sign = entity.getIs_sign();
        if (is_sign != null) {
            stmt.bindString(20, is_sign);
        }
 
        String regMsg = entity.getRegMsg();
        if (regMsg != null) {
            stmt.bindString(21, regMsg);
        }
 
        String loginMsg = entity.getLoginMsg();
        if (loginMsg != null) {
            stmt.bindString(22, loginMsg);
        }
 
        String is_year_payment = entity.getIs_year_payment();
        if (is_year_payment != null) {
            stmt.bindString(23, is_year_payment);
        }
 
        String sviptime = entity.getSviptime();
        if (sviptime != null) {
            stmt.bindString(24, sviptime);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(25, accessToken);
        }
    }

    /**
     * This overload takes the Android SQLiteStatement type and must keep exactly the same
     * index-to-field mapping as the DatabaseStatement overload, otherwise rows would differ
     * depending on which statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getUserid());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }
        stmt.bindLong(4, entity.getIsVip());
 
        String remain = entity.getRemain();
        if (remain != null) {
            stmt.bindString(5, remain);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }
 
        String remain2 = entity.getRemain2();
        if (remain2 != null) {
            stmt.bindString(7, remain2);
        }
 
        String vip_level = entity.getVip_level();
        if (vip_level != null) {
            stmt.bindString(8, vip_level);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(9, badge);
        }
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(10, readTime);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(11, level);
        }
 
        String msgnum = entity.getMsgnum();
        if (msgnum != null) {
            stmt.bindString(12, msgnum);
        }
 
        String weekReadTime = entity.getWeekReadTime();
        if (weekReadTime != null) {
            stmt.bindString(13, weekReadTime);
        }
 
        String diamond = entity.getDiamond();
        if (diamond != null) {
            stmt.bindString(14, diamond);
        }
 
        String RecommendedVotes = entity.getRecommendedVotes();
        if (RecommendedVotes != null) {
            stmt.bindString(15, RecommendedVotes);
        }
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(16, inviteCode);
        }
 
        String isbind = entity.getIsbind();
        if (isbind != null) {
            stmt.bindString(17, isbind);
        }
 
        String newuser = entity.getNewuser();
        if (newuser != null) {
            stmt.bindString(18, newuser);
        }
 
        String bindphone = entity.getBindphone();
        if (bindphone != null) {
            stmt.bindString(19, bindphone);
        }
 
        String is_sign = entity.getIs_sign();
        if (is_sign != null) {
            stmt.bindString(20, is_sign);
        }
 
        String regMsg = entity.getRegMsg();
        if (regMsg != null) {
            stmt.bindString(21, regMsg);
        }
 
        String loginMsg = entity.getLoginMsg();
        if (loginMsg != null) {
            stmt.bindString(22, loginMsg);
        }
 
        String is_year_payment = entity.getIs_year_payment();
        if (is_year_payment != null) {
            stmt.bindString(23, is_year_payment);
        }
 
        String sviptime = entity.getSviptime();
        if (sviptime != null) {
            stmt.bindString(24, sviptime);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(25, accessToken);
        }
    }

    /**
     * The table has no key column, so no key is read from the cursor and null is returned for
     * every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is the cursor column where this User's 25 columns start. With offset 0, userid is
     * column 0 and accessToken is column 24; with offset 3, they are columns 3 and 27.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The isNull test makes a SQL NULL come back as Java null instead of depending on what
        // getString returns for NULL. The two int columns skip the test because the schema
        // declares them NOT NULL.
        User entity = new User( //
            cursor.getInt(offset + 0), // userid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sex
            cursor.getInt(offset + 3), // isVip
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // remain
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remain2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vip_level
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // badge
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // readTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // level
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // msgnum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // weekReadTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // diamond
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // RecommendedVotes
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // inviteCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // isbind
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // newuser
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // bindphone
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // is_sign
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // regMsg
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // loginMsg
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // is_year_payment
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // sviptime
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // accessToken
        );
        // Returns a new instance on every call; nothing here caches or reuses entities.
        return entity;
    }
     
    /**
     * Refills an existing User in place using the same offsets as the constructor path. Every
     * field is overwritten, including with null, so nothing from the object's earlier state
     * survives.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUserid(cursor.getInt(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsVip(cursor.getInt(offset + 3));
        entity.setRemain(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemain2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVip_level(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBadge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReadTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLevel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsgnum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWeekReadTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDiamond(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRecommendedVotes(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInviteCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsbind(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNewuser(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBindphone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIs_sign(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRegMsg(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLoginMsg(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIs_year_payment(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSviptime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAccessToken(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /**
     * The rowid SQLite assigns on insert is discarded, because User has no key field to receive
     * it.
     */
    @Override
    protected final Void updateKeyAfterInsert(User entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * With a Void key type there is nothing to extract, so null is returned for any entity.
     */
    @Override
    public Void getKey(User entity) {
        return null;
    }

    /**
     * Reports every User as having no key, so the base class cannot match an instance to a row by
     * key.
     */
    @Override
    public boolean hasKey(User entity) {
        return false;
    }

    /**
     * Returning true allows the base class to write into User instances, which relies on User
     * exposing a setter for every column, as the in-place readEntity uses.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
