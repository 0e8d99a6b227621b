/*
 * Builds the greenDAO database layer: a DaoMaster registers the seven DAO classes on one Database,
 * and newSession hands out DaoSession objects that share its DAO configuration. OpenHelper creates
 * every table when the database is first created, and DevOpenHelper handles an upgrade by dropping
 * and recreating them. newDevSession chains these steps: open a writable database, wrap it, and
 * start a session.
 */
package com.zaldevex.literature.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both helpers pass this to DatabaseOpenHelper, which compares it with the stored version to
     * decide between onCreate and onUpgrade.
     */
    public static final int SCHEMA_VERSION = 5;
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The version is passed as the literal 5 rather than SCHEMA_VERSION, so raising the schema
        // means changing both.
        super(db, 5);

        registerDaoClass(BookInfoBeanDao.class);
        registerDaoClass(CataLogBeanDao.class);
        registerDaoClass(ConfigBeanDao.class);
        registerDaoClass(FreeVipChapterBeanDao.class);
        registerDaoClass(LoginWayDao.class);
        registerDaoClass(NoSubReaderBeanDao.class);
        registerDaoClass(UserDao.class);
    }
    public DaoSession newSession() {
        // The default scope is IdentityScopeType.Session, which lets a session reuse entity
        // instances it has already loaded.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any upgrade, for example from 4 to 5, deletes all rows in every table before
            // recreating the schema, so stored data is lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    /**
     * onCreate passes false, since the tables cannot exist yet; the create order matches the
     * registration order.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BookInfoBeanDao.createTable(db, ifNotExists);
        CataLogBeanDao.createTable(db, ifNotExists);
        ConfigBeanDao.createTable(db, ifNotExists);
        FreeVipChapterBeanDao.createTable(db, ifNotExists);
        LoginWayDao.createTable(db, ifNotExists);
        NoSubReaderBeanDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }
    public static void dropAllTables(Database db, boolean ifExists) {
        BookInfoBeanDao.dropTable(db, ifExists);
        CataLogBeanDao.dropTable(db, ifExists);
        ConfigBeanDao.dropTable(db, ifExists);
        FreeVipChapterBeanDao.dropTable(db, ifExists);
        LoginWayDao.dropTable(db, ifExists);
        NoSubReaderBeanDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
