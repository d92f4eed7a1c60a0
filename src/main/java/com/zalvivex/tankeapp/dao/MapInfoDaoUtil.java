/*
 * Stores search-run leads through the shared DaoManager session, which each instance initialises
 * with the given context. Every write method catches any exception, logs a warning and returns
 * false, so callers learn of failure only through the boolean.
 */
package com.zalvivex.tankeapp.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * Writes the leads (MapInfoEntity) of the search runs.
 */
public class MapInfoDaoUtil {

    private static final String TAG = "MapInfoDaoUtil";

    private final DaoManager mManager = DaoManager.getInstance();

    public MapInfoDaoUtil(Context context) {
        // Runs on every construction, so DaoManager.init must tolerate being called again with
        // another context.
        mManager.init(context);
    }

    /**
     * 在一个事务中插入一个集合的MapInfoEntity对象
     */
    public boolean insertMultiMapInfoEntity(final List<MapInfoEntity> entities) {
        try {
            // All rows go into one transaction, so a failure on any entity reaches the catch below
            // and the call reports false. An empty list commits nothing and returns true, and a
            // null list fails inside run and returns false.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (MapInfoEntity entity : entities) {
                        // insertOrReplace overwrites an existing row with the same key instead of
                        // failing on the duplicate.
                        mManager.getDaoSession().insertOrReplace(entity);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            Log.w(TAG, "insert failed", e);
            return false;
        }
    }

    /**
     * 修改一个MapInfoEntity对象
     */
    public boolean updateMapInfoEntity(MapInfoEntity entity) {
        try {
            mManager.getDaoSession().update(entity);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "update failed", e);
            return false;
        }
    }

    /**
     * 删除单个MapInfoEntity对象
     */
    public boolean deleteMapInfoEntity(MapInfoEntity entity) {
        try {
            mManager.getDaoSession().delete(entity);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "delete failed", e);
            return false;
        }
    }
}
