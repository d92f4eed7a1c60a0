/*
 * Lazily creates one greenDAO DaoSession over map_data.db. init stores the application context;
 * the first getDaoSession opens a writable database through DaoMaster.OpenHelper and keeps the
 * session for all later calls.
 */
package com.zalvivex.tankeapp.dao;

import android.content.Context;

/**
 * The one database of the search runs and their leads, opened on first use and shared by the
 * DAO helpers.
 */
public class DaoManager {

    private static final String DB_NAME = "map_data.db";

    /**
     * volatile makes the double-checked creation in getInstance see a fully built instance.
     */
    private static volatile DaoManager sInstance;

    private Context mContext;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (sInstance == null) {
            synchronized (DaoManager.class) {
                if (sInstance == null) {
                    sInstance = new DaoManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init(Context context) {
        if (mContext == null) {
            // Only the first context is kept; its application context is used, so the singleton
            // holds no Activity.
            mContext = context.getApplicationContext();
        }
    }

    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            if (mContext == null) {
                // Calling getDaoSession before init fails here rather than with a null context.
                throw new IllegalStateException("DaoManager.init(context) must run first");
            }
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(mContext, DB_NAME);
            // Opening the database for the first time runs OpenHelper.onCreate, which creates the
            // tables.
            mDaoMaster = new DaoMaster(helper.getWritableDb());
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }
}
