/*
 * Holds one province and its cities as read by Gson, with each city carrying its list of area
 * names; the SerializedName annotations tie the fields to the JSON keys. The getters return the
 * stored lists themselves, so changes made through them alter this object.
 */
package com.zalvivex.tankeapp.utils;

import java.util.ArrayList;
import java.util.List;

public final class ProvinceCityData {
    @com.google.gson.annotations.SerializedName("city")
    private List<CityEntry> city;
    @com.google.gson.annotations.SerializedName("province_base")
    private String provinceBase;
    @com.google.gson.annotations.SerializedName("name")
    private String name;

    /**
     * One city inside a province, with its area names.
     */
    public static final class CityEntry {
        @com.google.gson.annotations.SerializedName("area")
        private List<String> area;
        @com.google.gson.annotations.SerializedName("name")
        private String name;

        /**
         * Returns the stored list as is; it is null if the JSON had no area key.
         */
        public final List<String> getArea() {
            return this.area;
        }

        public final String getName() {
            return this.name;
        }

        public final void setArea(ArrayList<String> list) {
            this.area = list;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }

    public final List<CityEntry> getCity() {
        return this.city;
    }

    /**
     * The text the area picker shows; the same value as getName().
     */
    public final String getPickerViewText() {
        return this.name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCity(ArrayList<CityEntry> list) {
        this.city = list;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
