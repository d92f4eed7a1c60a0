/*
 * Builds a three-level province, city and area tree from a region JSON response and resolves codes
 * against it into a selection of indices, codes and a display name. Index 0 at every level is a
 * placeholder: the list starts with a nationwide entry, each province gets a "全部" city first, and
 * each city gets a "全部" area first. parse throws ExpiredSessionException for resultCode 06, and
 * IllegalArgumentException or another runtime exception for malformed data. find walks the tree
 * from index 1 and falls back to index 0 at the first level that does not match. select then turns
 * the indices into codes and a concatenated name.
 */
package app.region;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public final class RegionList {
    /**
     * Index 0 always holds the nationwide placeholder built in the constructor; parsed provinces
     * follow in response order.
     */
    public final ArrayList<RegionNode> provinces = new ArrayList<>();

    /**
     * The chain nationwide, then all cities, then all areas lets select(0, 0, 0) index all three
     * levels without going out of bounds.
     */
    public RegionList() {
        RegionNode all = new RegionNode("全国", "");
        RegionNode allCities = new RegionNode("全部", "");
        allCities.children.add(new RegionNode("全部", ""));
        all.children.add(allCities);
        provinces.add(all);
    }

    public static RegionList parse(String body) {
        JsonObject root = JsonParser.parseString(body).getAsJsonObject();
        // Checked first so an expiry can be told apart by type. ExpiredSessionException extends
        // IllegalArgumentException, so catching IllegalArgumentException also catches it.
        if ("06".equals(getString(root, "resultCode"))) {
            throw new ExpiredSessionException();
        }
        if (!"01".equals(getString(root, "resultCode")) || !root.has("data")) {
            throw new IllegalArgumentException("Invalid region response");
        }
        JsonElement dataItem = root.get("data");
        if (!(dataItem instanceof JsonArray)) {
            throw new IllegalArgumentException("Invalid region response");
        }
        RegionList result = new RegionList();
        for (JsonElement provinceItem : (JsonArray) root.get("data")) {
            // An array element that is not an object makes getAsJsonObject throw
            // IllegalStateException.
            JsonObject provinceObject = provinceItem.getAsJsonObject();
            String provinceName = getString(provinceObject, "province");
            String provinceCode = getString(provinceObject, "province_base");
            // A nationwide entry from the server is skipped because the constructor already placed
            // one at index 0.
            if ("全国".equals(provinceName)) {
                continue;
            }
            if (provinceName.isEmpty() || provinceCode.isEmpty()) {
                throw new IllegalArgumentException("Invalid province");
            }
            RegionNode province = new RegionNode(provinceName, provinceCode);
            // Placeholder city at index 0 with its own placeholder area, so select(p, 0, 0) can
            // index the area level.
            RegionNode allCities = new RegionNode("全部", "");
            allCities.children.add(new RegionNode("全部", ""));
            province.children.add(allCities);

            JsonElement cityListItem = provinceObject.get("cityList");
            JsonArray cityList;
            // A missing or JsonNull cityList counts as empty, leaving the province with only its
            // placeholder city.
            if ((cityListItem == null || cityListItem instanceof JsonNull)) {
                cityList = new JsonArray();
            } else if (cityListItem instanceof JsonArray) {
                cityList = (JsonArray) cityListItem;
            } else {
                throw new IllegalStateException("Not a JSON Array: " + cityListItem);
            }
            for (JsonElement cityItem : cityList) {
                JsonObject cityObject = cityItem.getAsJsonObject();
                RegionNode city = makeNode(cityObject, "city");
                // The placeholder area is added before the real areas, which puts the real areas
                // at index 1 and up.
                city.children.add(new RegionNode("全部", ""));
                JsonElement areaListItem = cityObject.get("areaList");
                JsonArray areaList;
                if ((areaListItem == null || areaListItem instanceof JsonNull)) {
                    areaList = new JsonArray();
                } else if (areaListItem instanceof JsonArray) {
                    areaList = (JsonArray) areaListItem;
                } else {
                    throw new IllegalStateException("Not a JSON Array: " + areaListItem);
                }
                for (JsonElement areaItem : areaList) {
                    city.children.add(makeNode(areaItem.getAsJsonObject(), "area"));
                }
                province.children.add(city);
            }
            result.provinces.add(province);
        }
        return result;
    }

    /**
     * Both name and "code" must be non-empty; only the name key differs between cities and areas.
     */
    public static RegionNode makeNode(JsonObject o, String nameKey) {
        String name = getString(o, nameKey);
        String code = getString(o, "code");
        if (name.isEmpty() || code.isEmpty()) {
            throw new IllegalArgumentException("Invalid region");
        }
        return new RegionNode(name, code);
    }

    /**
     * A missing key or JSON null yields ""; a JSON object value makes getAsString throw
     * UnsupportedOperationException.
     */
    public static String getString(JsonObject o, String key) {
        JsonElement item = o.get(key);
        return item == null || item instanceof JsonNull ? "" : item.getAsString();
    }

    public static final class ExpiredSessionException extends IllegalArgumentException {}

    /**
     * Each argument is compared with node codes, and each loop starts at 1, so placeholders never
     * match. Because parse rejects empty codes, an empty argument falls back to index 0. For
     * example, a known province and city with an unknown area returns (p, c, 0), an unknown city
     * returns (p, 0, 0), and an unknown province returns (0, 0, 0).
     */
    public final RegionSelection find(String provinceName, String cityName, String areaName) {
        for (int provinceIndex = 1; provinceIndex < provinces.size(); ++provinceIndex) {
            RegionNode province = provinces.get(provinceIndex);
            if (!province.code.equals(provinceName)) {
                continue;
            }
            for (int cityIndex = 1; cityIndex < province.children.size(); ++cityIndex) {
                RegionNode city = province.children.get(cityIndex);
                if (!city.code.equals(cityName)) {
                    continue;
                }
                for (int areaIndex = 1; areaIndex < city.children.size(); ++areaIndex) {
                    if (city.children.get(areaIndex).code.equals(areaName)) {
                        return select(provinceIndex, cityIndex, areaIndex);
                    }
                }
                return select(provinceIndex, cityIndex, 0);
            }
            return select(provinceIndex, 0, 0);
        }
        return select(0, 0, 0);
    }

    /**
     * Indices must exist in the tree or get throws IndexOutOfBoundsException. The lookups run
     * before the nationwide shortcut, so even (0, 0, 0) relies on the placeholder chain.
     */
    public final RegionSelection select(int provinceIndex, int cityIndex, int areaIndex) {
        RegionNode province = provinces.get(provinceIndex);
        RegionNode city = province.children.get(cityIndex);
        RegionNode area = city.children.get(areaIndex);
        if (provinceIndex == 0) return new RegionSelection(0, 0, 0, "", "", "", "全国");
        String fullName = province.name;
        // A name equal to its parent's is not repeated. For example, province A, city A and area B
        // give "AB", while province A, city C and the all-areas placeholder give "AC".
        if (cityIndex > 0 && !city.name.equals(fullName)) fullName += city.name;
        if (areaIndex > 0 && !area.name.equals(city.name)) fullName += area.name;
        // Both codes are empty for the all-cities placeholder; with a city but the all-areas
        // placeholder, areaCode repeats the city code.
        String cityCode = cityIndex == 0 ? "" : city.code;
        // narrowest selected code below the province
        String areaCode = cityIndex == 0 ? "" : areaIndex == 0 ? city.code : area.code;
        return new RegionSelection(provinceIndex, cityIndex, areaIndex, province.code, cityCode, areaCode, fullName);
    }

    /**
     * code is what find matches, and it is empty only for placeholders; name feeds fullName.
     */
    public static final class RegionNode {
        public final String name;
        public final String code;
        public final ArrayList<RegionNode> children = new ArrayList<>();

        public RegionNode(String name, String code) { this.name = name; this.code = code; }
    }

    /**
     * select fills the three name fields with province, city and area codes; only fullName holds
     * display text.
     */
    public static final class RegionSelection {
        public final int provinceIndex;
        public final int cityIndex;
        public final int areaIndex;
        public final String provinceName;
        public final String cityName;
        public final String areaName;
        public final String fullName;

        public RegionSelection(int provinceIndex, int cityIndex, int areaIndex, String provinceName, String cityName, String areaName, String fullName) {
            this.provinceIndex = provinceIndex;
            this.cityIndex = cityIndex;
            this.areaIndex = areaIndex;
            this.provinceName = provinceName;
            this.cityName = cityName;
            this.areaName = areaName;
            this.fullName = fullName;
        }
    }
}
