/*
 * Holds one home-screen category entry and converts it to and from org.json objects. fillFromJSON
 * copies scalar keys with per-key fallbacks, builds string lists from the optional keywords and
 * typeCodes arrays, and reads three rule values from a nested extraRules object. toJSON writes the
 * same keys back, with firm_name appearing as displayName on both sides. Setters store and getters
 * return the field values directly, so a list passed in or out is shared with this object.
 */
package com.zalvivex.tankeapp.model.home.category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCategory implements Serializable {

    private String id;
    private String firm_name;
    private String icon;
    private String placeholderIcon;
    private int sort;
    private boolean showOnHome;
    private boolean hotFlag;
    private String hotTag;
    private String categoryType;
    private List<String> keywords;
    private List<String> typeCodes;
    private String useMapType;
    private boolean needPhoneFilter;
    private boolean cityLimit;

    /**
     * Mutates this instance in place. keywords, typeCodes and the three extraRules fields change
     * only when their array or object is present, so calling it on a reused object can keep
     * earlier values. A getString failure propagates as the declared JSONException after earlier
     * fields are already set.
     */
    public void fillFromJSON(JSONObject json) throws JSONException {
        setId(json.optString("id"));
        setFirm_name(json.optString("displayName"));
        setIcon(json.optString("icon"));
        setPlaceholderIcon(json.optString("placeholderIcon"));
        // The fallbacks 0 and true apply only here. An instance that was never filled keeps the
        // Java defaults, so its showOnHome is false.
        setSort(json.optInt("sort", 0));
        setShowOnHome(json.optBoolean("showOnHome", true));
        setHotFlag(json.optBoolean("hotFlag", false));
        setHotTag(json.optString("hotTag"));
        setCategoryType(json.optString("categoryType"));

        JSONArray keywordsArray = json.optJSONArray("keywords");
        if (keywordsArray != null) {
            List<String> keywordList = new ArrayList<>();
            for (int i = 0; i < keywordsArray.length(); i++) {
                keywordList.add(keywordsArray.getString(i));
            }
            setKeywords(keywordList);
        }

        JSONArray typeCodesArray = json.optJSONArray("typeCodes");
        if (typeCodesArray != null) {
            List<String> typeCodeList = new ArrayList<>();
            for (int i = 0; i < typeCodesArray.length(); i++) {
                typeCodeList.add(typeCodesArray.getString(i));
            }
            setTypeCodes(typeCodeList);
        }

        // The auto/true/true defaults cover only keys missing inside an existing extraRules.
        // Without extraRules, the fields stay null/false/false. toJSON then writes needPhoneFilter
        // false and cityLimit false, and reading that back gives useMapType auto, needPhoneFilter
        // false and cityLimit false.
        JSONObject extraRules = json.optJSONObject("extraRules");
        if (extraRules != null) {
            setUseMapType(extraRules.optString("useMapType", "auto"));
            setNeedPhoneFilter(extraRules.optBoolean("needPhoneFilter", true));
            setCityLimit(extraRules.optBoolean("cityLimit", true));
        }
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getFirm_name() {
        return firm_name;
    }

    public String getHotTag() {
        return hotTag;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getPlaceholderIcon() {
        return placeholderIcon;
    }

    public int getSort() {
        return sort;
    }

    public List<String> getTypeCodes() {
        return typeCodes;
    }

    public String getUseMapType() {
        return useMapType;
    }

    public boolean isCityLimit() {
        return cityLimit;
    }

    public boolean isHotFlag() {
        return hotFlag;
    }

    public boolean isNeedPhoneFilter() {
        return needPhoneFilter;
    }

    public boolean isShowOnHome() {
        return showOnHome;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    public void setFirm_name(String firm_name) {
        this.firm_name = firm_name;
    }

    public void setHotFlag(boolean hotFlag) {
        this.hotFlag = hotFlag;
    }

    public void setHotTag(String hotTag) {
        this.hotTag = hotTag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setNeedPhoneFilter(boolean needPhoneFilter) {
        this.needPhoneFilter = needPhoneFilter;
    }

    public void setPlaceholderIcon(String placeholderIcon) {
        this.placeholderIcon = placeholderIcon;
    }

    public void setShowOnHome(boolean showOnHome) {
        this.showOnHome = showOnHome;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTypeCodes(List<String> typeCodes) {
        this.typeCodes = typeCodes;
    }

    public void setUseMapType(String useMapType) {
        this.useMapType = useMapType;
    }

    public JSONObject toJSON() throws JSONException {

        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("displayName", firm_name);
        json.put("icon", icon);
        json.put("placeholderIcon", placeholderIcon);
        json.put("sort", sort);
        json.put("showOnHome", showOnHome);
        json.put("hotFlag", hotFlag);
        json.put("hotTag", hotTag);
        json.put("categoryType", categoryType);

        // A null list omits the key, while an empty list writes an empty array. When read back,
        // the first leaves the field untouched and the second yields an empty list.
        if (keywords != null) {
            JSONArray keywordsArray = new JSONArray();
            for (String k : keywords) {
                keywordsArray.put(k);
            }
            json.put("keywords", keywordsArray);
        }

        if (typeCodes != null) {
            JSONArray typeCodesArray = new JSONArray();
            for (String t : typeCodes) {
                typeCodesArray.put(t);
            }
            json.put("typeCodes", typeCodesArray);
        }

        // Written unconditionally, unlike the lists. org.json's put with a null value removes the
        // key, so a null useMapType, or a null string above, is left out of the output.
        JSONObject extraRules = new JSONObject();
        extraRules.put("useMapType", useMapType);
        extraRules.put("needPhoneFilter", needPhoneFilter);
        extraRules.put("cityLimit", cityLimit);
        json.put("extraRules", extraRules);

        return json;
    }
}
