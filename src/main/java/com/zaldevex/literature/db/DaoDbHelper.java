package com.zaldevex.literature.db;

import android.content.Context;

import com.zaldevex.literature.bean.DaoMaster;
import com.zaldevex.literature.bean.DaoSession;

/** Opens the app's greenDAO database and holds its one session. */
public class DaoDbHelper {

    private static final String DB_NAME = "reader.db";
    private static final DaoDbHelper instance = new DaoDbHelper();
    private DaoSession session;

    public static DaoDbHelper getInstance() {
        return instance;
    }

    /** Opens the database of the given application (ReaderApplication.onCreate). */
    public void init(Context context) {
        session = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb()).newSession();
    }

    public DaoSession getSession() {
        return session;
    }
}
