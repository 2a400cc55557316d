/*
 * Lazily opens one greenDAO session on the application context and hands out that same session;
 * getInstance is synchronized, so concurrent first calls still open the database once.
 */
package com.galleza.hulu.util;

import com.galleza.greendao.gen.DaoMaster;
import com.galleza.greendao.gen.DaoSession;
import com.galleza.hulu.common.HuluApp;

/**
 * Holds the app's one greenDAO session (the search history).
 */
public class DatabaseManager {
    private static final String DB_NAME = "hulu.db";
    private static DatabaseManager instance;
    private final DaoSession daoSession;

    private DatabaseManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(HuluApp.getContext(), DB_NAME);
        // getWritableDb opens the database file on whichever thread makes the first getInstance
        // call.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
