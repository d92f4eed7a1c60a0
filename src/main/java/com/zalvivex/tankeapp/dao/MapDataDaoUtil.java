/*
 * CRUD helpers for MapDataEntity rows, built on the session held by the DaoManager singleton. The
 * constructor initialises the manager with a context, and each method then fetches the session
 * again for its call. All writes except insertMapData catch any exception, print its stack trace
 * and return false. Queries let exceptions propagate.
 */
package com.zalvivex.tankeapp.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MapDataDaoUtil {

    private final static String TAG = "MapDataDaoUtil";
    /**
     * Taken from the singleton when the helper is created, so every helper instance shares one
     * manager and its session.
     */
    private DaoManager mManager = DaoManager.getInstance();

    public MapDataDaoUtil(Context context) {
        mManager.init(context);
    }

    /**
     * 完成指定MapDataEntity的插入，成功返回true
     */
    public boolean insertMapData(MapDataEntity user) {
        boolean flag = false;
        // insert returns the new row id, so any value other than -1 counts as success. Unlike the
        // other writes, an exception here is not caught.
        flag = mManager.getDaoSession().getMapDataEntityDao().insert(user) != -1;
        Log.i(TAG, "insert MapDataEntity :" + flag + "-->" + user.toString());
        return flag;
    }

    /**
     * 在一个事务中插入一个集合的MapDataEntity对象
     */
    public boolean insertMultiMapDataEntity(final List<MapDataEntity> MapDataEntityList) {
        boolean flag = false;
        try {
            // All rows go in one transaction, so an exception from any row rolls back the whole
            // batch and the method returns false. Rows whose key already exists are replaced
            // rather than rejected. An empty list commits nothing and still returns true.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (MapDataEntity MapDataEntity : MapDataEntityList) {
                        mManager.getDaoSession().insertOrReplace(MapDataEntity);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }


    /**
     * 修改一个MapDataEntity对象
     */
    public boolean updateMapDataEntity(MapDataEntity MapDataEntity) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(MapDataEntity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * 删除单个MapDataEntity对象
     */
    public boolean deleteMapDataEntity(MapDataEntity MapDataEntity) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(MapDataEntity);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * 删除所有MapDataEntity对象
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            // Removes every MapDataEntity row, whatever its user.
            mManager.getDaoSession().deleteAll(MapDataEntity.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * 查询用户的mapdata 列表
     */
    public List<MapDataEntity> queryAllMapDataEntity(String userId) {
        // Returns only rows whose UserId equals userId, as an empty list when none match.
        return mManager.getDaoSession().queryBuilder(MapDataEntity.class).where(MapDataEntityDao.Properties.UserId.eq(userId)).list();
    }

    /**
     * 根据主键id查询
     */
    public MapDataEntity queryMapDataEntityById(long key) {
        // Returns null when no row has this key, and may return an instance already cached in the
        // session's identity scope.
        return mManager.getDaoSession().load(MapDataEntity.class, key);
    }

    /**
     * 使用native sql进行查询操作
     */
    public List<MapDataEntity> queryMapDataEntityByNativeSql(String sql, String[] conditions) {
        // The strings in conditions fill the ? placeholders in sql, in order.
        return mManager.getDaoSession().queryRaw(MapDataEntity.class, sql, conditions);
    }


    /**
     * 使用queryBuilder进行查询
     */
    public List<MapDataEntity> queryMapDataEntityByQueryBuilder(long id) {
        QueryBuilder<MapDataEntity> queryBuilder = mManager.getDaoSession().queryBuilder(MapDataEntity.class);
        // Unlike queryMapDataEntityById, this returns a list, which is empty rather than null when
        // nothing matches.
        return queryBuilder.where(MapDataEntityDao.Properties.Id.eq(id)).list();
    }

}
