/*
 * Holds one lead as a plain bean with one private field per column, reached through getters and
 * setters. The full constructor sets every field in declaration order, and the no-arg one leaves
 * references null, numbers at 0 and flags false. Several flags and the name have two accessor
 * pairs that read or write the same field, so a change made through either pair is seen by both.
 */
package com.zalvivex.tankeapp.dao;

/**
 * One lead (a shop or a company with its phone) found by a search run; the rows of
 * MAP_INFO_ENTITY, linked to their run (MapDataEntity) through mId. isCheck marks a row picked
 * in the list, the other flags what the user has done with the lead.
 */
public class MapInfoEntity {

    /**
     * Row key, boxed so that it can stay null before the row is first stored.
     */
    private Long id;
    /**
     * Kept and returned exactly as set; no code shown here reads it.
     */
    private Long Cid;
    /**
     * Boxed like id; setMId can clear it to null, while setmId below can only store a number.
     */
    private Long mId;
    /**
     * The text fields from industry down to company_image are stored exactly as set, with no
     * parsing or trimming, so any formats they carry are the sender's.
     */
    private String industry;
    private String entType;
    private String phone;
    private String entName;
    private String regAddr;
    private String scope;
    private String districtCode;
    private String regCapital;
    private String legalPerson;
    private String startDate;
    private String telephone;
    private String email;
    private String openStatus;
    private String company_image;
    /**
     * Stored as a plain int, and no values for it are defined here.
     */
    private int mapType;
    /**
     * Latitude and longitude default to 0.0, so an entity that never had them set reads as a point
     * at 0, 0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * The seven flags are independent, and none of the setters changes another flag.
     */
    private boolean isCheck;
    private boolean isCalled;
    private boolean isExport;
    private boolean isSentMsg;
    private boolean isWECHAT;
    private boolean isCRM;
    private boolean isNAV;

    public MapInfoEntity() {
    }

    /**
     * Positional with 27 parameters, several of them the same type in a row, so a caller that
     * swaps two Strings or two booleans still compiles but fills the wrong columns.
     */
    public MapInfoEntity(Long id, Long Cid, Long mId, String industry, String entType, String phone, String entName, String regAddr, String scope, String districtCode, String regCapital, String legalPerson, String startDate, String telephone, String email, String openStatus, String company_image, int mapType, double latitude, double longitude, boolean isCheck, boolean isCalled, boolean isExport, boolean isSentMsg, boolean isWECHAT, boolean isCRM, boolean isNAV) {
        this.id = id;
        this.Cid = Cid;
        this.mId = mId;
        this.industry = industry;
        this.entType = entType;
        this.phone = phone;
        this.entName = entName;
        this.regAddr = regAddr;
        this.scope = scope;
        this.districtCode = districtCode;
        this.regCapital = regCapital;
        this.legalPerson = legalPerson;
        this.startDate = startDate;
        this.telephone = telephone;
        this.email = email;
        this.openStatus = openStatus;
        this.company_image = company_image;
        this.mapType = mapType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isCheck = isCheck;
        this.isCalled = isCalled;
        this.isExport = isExport;
        this.isSentMsg = isSentMsg;
        this.isWECHAT = isWECHAT;
        this.isCRM = isCRM;
        this.isNAV = isNAV;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCid() {
        return Cid;
    }

    public void setCid(Long Cid) {
        this.Cid = Cid;
    }

    public Long getMId() {
        return mId;
    }

    public void setMId(Long mId) {
        this.mId = mId;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getEntType() {
        return entType;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getRegAddr() {
        return regAddr;
    }

    public void setRegAddr(String regAddr) {
        this.regAddr = regAddr;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getRegCapital() {
        return regCapital;
    }

    public void setRegCapital(String regCapital) {
        this.regCapital = regCapital;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * Exposes the snake_case field company_image under a camel-case accessor name.
     */
    public String getCompanyImage() {
        return company_image;
    }

    public void setCompanyImage(String company_image) {
        this.company_image = company_image;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * getIsCheck and isCheck both return isCheck, and setIsCheck and setCheck both write it.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean getIsCalled() {
        return isCalled;
    }

    public void setIsCalled(boolean isCalled) {
        this.isCalled = isCalled;
    }

    public boolean getIsExport() {
        return isExport;
    }

    public void setIsExport(boolean isExport) {
        this.isExport = isExport;
    }

    public boolean getIsSentMsg() {
        return isSentMsg;
    }

    public void setIsSentMsg(boolean isSentMsg) {
        this.isSentMsg = isSentMsg;
    }

    /**
     * Reads isWECHAT; setIsWechat and setWechat both write it.
     */
    public boolean getIsWechat() {
        return isWECHAT;
    }

    public void setIsWechat(boolean isWECHAT) {
        this.isWECHAT = isWECHAT;
    }

    public boolean getIsCRM() {
        return isCRM;
    }

    public void setIsCRM(boolean isCRM) {
        this.isCRM = isCRM;
    }

    public boolean getIsNav() {
        return isNAV;
    }

    public void setIsNav(boolean isNAV) {
        this.isNAV = isNAV;
    }

    /**
     * The is-prefixed form of getIsCheck, backed by the same field.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    /**
     * Same write as setIsExport. setWechat, setCRM and setNav below likewise duplicate
     * setIsWechat, setIsCRM and setIsNav.
     */
    public void setExport(boolean export) {
        this.isExport = export;
    }

    public void setWechat(boolean wechat) {
        this.isWECHAT = wechat;
    }

    public void setCRM(boolean crm) {
        this.isCRM = crm;
    }

    public void setNav(boolean nav) {
        this.isNAV = nav;
    }

    /**
     * Takes a primitive, so it can never store null; use setMId to clear the link.
     */
    public void setmId(long mId) {
        this.mId = mId;
    }

    /** The name shown for the lead; the same value as entName. */
    public String getStoreName() {
        return entName;
    }

    /**
     * Writes entName, so getEntName returns the new value as well.
     */
    public void setStoreName(String storeName) {
        this.entName = storeName;
    }
}
