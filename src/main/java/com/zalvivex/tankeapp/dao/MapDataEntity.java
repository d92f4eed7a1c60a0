/*
 * Holds one MAP_DATA_ENTITY row as plain fields. MapDataEntityDao fills them with the
 * eleven-argument constructor and attaches its DaoSession, which getMapInfo needs to query the
 * related MapInfoEntity rows.
 */
package com.zalvivex.tankeapp.dao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * One search run of a user (the keywords, area and screen it came from), the rows of
 * MAP_DATA_ENTITY. Its leads are the MapInfoEntity rows whose mId is this id; getMapInfo loads
 * them once from the database and keeps them.
 */
public class MapDataEntity {

    private String title;
    /**
     * Null until the row is inserted; MapDataEntityDao.updateKeyAfterInsert then copies the new
     * row id here.
     */
    private Long id;
    private String userId;
    private String date;
    private String area;
    /**
     * A primitive int because the TYPE column is NOT NULL; a new entity has 0.
     */
    private int type;
    private String source;
    private String mark_name;
    private String phone_status;
    private String export_status;
    private String call_status;

    /**
     * Null means not loaded yet; getMapInfo fills it on first call.
     */
    private List<MapInfoEntity> mapInfo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public MapDataEntity() {
    }

    /**
     * The parameters follow the column order 0 to 10 in which MapDataEntityDao.readEntity passes
     * them.
     */
    public MapDataEntity(String title, Long id, String userId, String date, String area, int type, String source,
            String mark_name, String phone_status, String export_status, String call_status) {
        this.title = title;
        this.id = id;
        this.userId = userId;
        this.date = date;
        this.area = area;
        this.type = type;
        this.source = source;
        this.mark_name = mark_name;
        this.phone_status = phone_status;
        this.export_status = export_status;
        this.call_status = call_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMark_name() {
        return mark_name;
    }

    public void setMark_name(String mark_name) {
        this.mark_name = mark_name;
    }

    public String getPhone_status() {
        return phone_status;
    }

    public void setPhone_status(String phone_status) {
        this.phone_status = phone_status;
    }

    public String getExport_status() {
        return export_status;
    }

    public void setExport_status(String export_status) {
        this.export_status = export_status;
    }

    public String getCall_status() {
        return call_status;
    }

    public void setCall_status(String call_status) {
        this.call_status = call_status;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<MapInfoEntity> getMapInfo() {
        if (mapInfo == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // An entity made with new and never loaded or inserted through the DAO has no
                // session and cannot load its leads.
                throw new DaoException("Entity is detached from DAO context");
            }
            MapInfoEntityDao targetDao = daoSession.getMapInfoEntityDao();
            // Queries the MapInfoEntity rows whose mId equals this entity's id.
            List<MapInfoEntity> mapInfoNew = targetDao._queryMapDataEntity_MapInfo(id);
            // Two threads may both run the query; only the first list is stored, and both return
            // that stored list.
            synchronized (this) {
                if (mapInfo == null) {
                    mapInfo = mapInfoNew;
                }
            }
        }
        return mapInfo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Set by MapDataEntityDao.attachEntity.
        this.daoSession = daoSession;
    }

    @Override
    public String toString() {
        // mark_name and the three status fields are not printed.
        return "MapDataEntity{id=" + id + ", title=" + title + ", userId=" + userId + ", date=" + date
                + ", area=" + area + ", type=" + type + ", source=" + source + "}";
    }
}
