package com.zalvivex.tankeapp.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Field names in the annotations are the serialized keys; renaming a Java field does not change
 * the key it binds to.
 */
public final class ProvinceCityData implements q3.a_2 {
    @k5.b_2("city")
    private List<CityEntry> city;
    @k5.b_2("province_base")
    private String provinceBase;
    @k5.b_2("name")
    private String name;

    /**
     * One city inside a province: its name plus a list of area names.
     */
    public static final class CityEntry {
        @k5.b_2("area")
        private List<String> area;
        @k5.b_2("name")
        private String name;

        public final List<String> getArea() {
            return this.area;
        }

        public final String getName() {
            return this.name;
        }

        public final void setArea(ArrayList<String> list) {
            this.area = list;
        }

        public final void setName(String str) {
            this.name = str;
        }
    }

    public final List<CityEntry> getCity() {
        return this.city;
    }

    /**
     * Interface accessor; returns the same value as getName().
     */
    @Override
    public final String a() {
        return this.name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCity(ArrayList<CityEntry> list) {
        this.city = list;
    }

    public final void setName(String str) {
        this.name = str;
    }
}
