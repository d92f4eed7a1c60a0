/*
 * Builds a greenDAO session for the MapDataEntity and MapInfoEntity tables. For each table, the
 * config from the supplied map is cloned, given an identity scope of the requested type, wrapped
 * in its DAO, and registered under the entity class, so the session's generic insert, update,
 * delete and query calls route to the right DAO.
 */
package com.zalvivex.tankeapp.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mapDataEntityDaoConfig;
    private final DaoConfig mapInfoEntityDaoConfig;

    private final MapDataEntityDao mapDataEntityDao;
    private final MapInfoEntityDao mapInfoEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config copy, so the identity scope set up here stays
        // out of the shared map entry.
        mapDataEntityDaoConfig = daoConfigMap.get(MapDataEntityDao.class).clone();
        mapDataEntityDaoConfig.initIdentityScope(type);

        mapInfoEntityDaoConfig = daoConfigMap.get(MapInfoEntityDao.class).clone();
        mapInfoEntityDaoConfig.initIdentityScope(type);

        mapDataEntityDao = new MapDataEntityDao(mapDataEntityDaoConfig, this);
        mapInfoEntityDao = new MapInfoEntityDao(mapInfoEntityDaoConfig, this);

        registerDao(MapDataEntity.class, mapDataEntityDao);
        registerDao(MapInfoEntity.class, mapInfoEntityDao);
    }

    /**
     * Empties both identity caches, so later loads read the database instead of returning
     * previously cached entity instances.
     */
    public void clear() {
        mapDataEntityDaoConfig.clearIdentityScope();
        mapInfoEntityDaoConfig.clearIdentityScope();
    }

    public MapDataEntityDao getMapDataEntityDao() {
        return mapDataEntityDao;
    }

    public MapInfoEntityDao getMapInfoEntityDao() {
        return mapInfoEntityDao;
    }

}
