// Stand-in server for the app's backend: the store finder's endpoints (industries, store categories, search records
// and notices, recommended words, the web POI search and address tips over the shared places file).
package stub.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MapStoreHandler extends ScreenHandler {

    /** Rows of one web POI search page (crawler/getGaode); pages are counted from 0. */
    static final int PAGE_SIZE = 20;
    /** Most address tips one crawler/getTips answer holds. */
    static final int TIPS_LIMIT = 10;
    /** Most recommended words lenovowords/getAboutKeyword gives. */
    static final int WORDS_LIMIT = 5;

    /** Search records (searchrecord/addRecord) of each user id, oldest first. */
    final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();
    /** Notices (searchrecord/sendNoice) of each user id, oldest first. */
    final Map<String, List<Map<String, Object>>> notices = new ConcurrentHashMap<>();

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        // Several screens call these; a group registered earlier keeps its own.
        routes.putIfAbsent("/app/gatherfirm/getAll", call -> signedIn(data, call) ? Call.ok("获取成功", industries(data)) : AccountHandler.signedOut());
        routes.putIfAbsent("/app/store/categories", call -> signedIn(data, call) ? Call.ok("获取成功", categories(data)) : AccountHandler.signedOut());
        routes.putIfAbsent("/app/searchrecord/addRecord", call -> addTo(records, data, call, "添加成功"));
        routes.putIfAbsent("/app/searchrecord/sendNoice", call -> addTo(notices, data, call, "发送成功"));
        routes.putIfAbsent("/app/lenovowords/getAboutKeyword", call -> signedIn(data, call) ? Call.ok("获取成功", aboutWords(data, call)) : AccountHandler.signedOut());
        routes.putIfAbsent("/app/crawler/getGaode", call -> signedIn(data, call) ? webSearch(data, call) : AccountHandler.signedOut());
        routes.putIfAbsent("/app/crawler/getTips", call -> signedIn(data, call) ? tips(data, call) : AccountHandler.signedOut());
    }

    /** The industries of gatherfirms.tsv in their sort order. */
    static List<Object> industries(DataStore data) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>(data.table("gatherfirms.tsv"));
        rows.sort(Comparator.comparingInt(r -> number(r.get("sort"), 0)));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> item = pick(row, "gatherfirm_id", "name", "sort", "create_time");
            item.put("sort", number(row.get("sort"), 0));
            out.add(item);
        }
        return out;
    }

    /** The categories of store_categories.tsv in their sort order, with their keyword and type code lists. */
    static List<Object> categories(DataStore data) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>(data.table("store_categories.tsv"));
        rows.sort(Comparator.comparingInt(r -> number(r.get("sort"), 0)));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> item = pick(row, "id", "name");
            item.put("displayName", row.get("name"));
            item.put("sort", number(row.get("sort"), 0));
            item.put("icon", row.get("icon"));
            item.put("keywords", split(row.get("keywords")));
            item.put("typeCodes", split(row.get("type_codes")));
            out.add(item);
        }
        return out;
    }

    /** Stores the posted keywords with the time under the signed-in user. */
    private static Object addTo(Map<String, List<Map<String, Object>>> store, DataStore data, Call call, String message) {
        if (!signedIn(data, call)) {
            return AccountHandler.signedOut();
        }
        String keywords = call.param("keywords").trim();
        if (keywords.isEmpty()) {
            return Call.fail("02", "关键词不能为空");
        }
        List<Map<String, Object>> list = store.computeIfAbsent(id(data.userOf(call)), k -> Collections.synchronizedList(new ArrayList<>()));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", list.size() + 1);
        item.put("keywords", keywords);
        item.put("create_time", now());
        list.add(item);
        return Call.ok(message, item);
    }

    /**
     * The words of the user's latest search records, newest first and each once (at most
     * WORDS_LIMIT), space-separated; a user with no records gets the default words.
     */
    String aboutWords(DataStore data, Call call) throws IOException {
        Set<String> words = new LinkedHashSet<>();
        List<Map<String, Object>> mine = records.getOrDefault(id(data.userOf(call)), Collections.emptyList());
        synchronized (mine) {
            for (int i = mine.size() - 1; i >= 0 && words.size() < WORDS_LIMIT; i--) {
                for (String w : String.valueOf(mine.get(i).get("keywords")).split("\\s+")) {
                    if (!w.isEmpty() && words.size() < WORDS_LIMIT) {
                        words.add(w);
                    }
                }
            }
        }
        if (words.isEmpty()) {
            return data.properties("lenovowords.properties").getProperty("default", "").trim();
        }
        return String.join(" ", words);
    }

    /**
     * The places of the posted region (a district, city or province adcode) matching every word
     * of keywords, page page_num (from 0) of PAGE_SIZE, as {count, pois:[{name, tel, location
     * "lng,lat", pname, cityname, adname, address, type}]}. A region that is no adcode gets "02".
     */
    static Object webSearch(DataStore data, Call call) throws IOException {
        String region = call.param("region").trim();
        if (!region.matches("\\d{6}")) {
            return Call.fail("02", "该区域暂无数据");
        }
        String keywords = call.param("keywords").trim();
        int page = Math.max(0, number(call.param("page_num"), 0));
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> place : places(data)) {
            if (inRegion(place.get("adcode"), region) && matches(place, keywords)) {
                hits.add(place);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("count", hits.size());
        result.put("pois", pois(hits, page, PAGE_SIZE, true));
        return Call.ok("获取成功", result);
    }

    /**
     * Page page (from 0, size places) of hits as the web searches answer them: {id, name, type, tel, location
     * "lng,lat", pname, cityname, adname, adcode (where withAdcode), address}.
     */
    static List<Object> pois(List<Map<String, String>> hits, int page, int size, boolean withAdcode) {
        List<Object> pois = new ArrayList<>();
        for (int i = page * size; i < hits.size() && i < (page + 1) * size; i++) {
            Map<String, String> p = hits.get(i);
            Map<String, Object> poi = pick(p, "id", "name", "type", "tel");
            poi.put("location", p.get("lng") + "," + p.get("lat"));
            poi.put("pname", p.get("province"));
            poi.put("cityname", p.get("city"));
            poi.put("adname", p.get("district"));
            if (withAdcode) {
                poi.put("adcode", p.get("adcode"));
            }
            poi.put("address", p.get("address"));
            pois.add(poi);
        }
        return pois;
    }

    /** Address tips: the places whose name or address holds every word of keywords, as [{name, district, adcode, location, address}]. */
    static Object tips(DataStore data, Call call) throws IOException {
        String keywords = call.param("keywords").trim();
        if (keywords.isEmpty()) {
            return Call.fail("02", "请输入地址");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, String> place : places(data)) {
            if (out.size() >= TIPS_LIMIT) {
                break;
            }
            if (matches(place, keywords)) {
                Map<String, Object> tip = new LinkedHashMap<>();
                tip.put("id", place.get("id"));
                tip.put("name", place.get("name"));
                tip.put("district", place.get("province") + (place.get("city").equals(place.get("province")) ? "" : place.get("city")) + place.get("district"));
                tip.put("adcode", place.get("adcode"));
                tip.put("location", place.get("lng") + "," + place.get("lat"));
                tip.put("address", place.get("address"));
                out.add(tip);
            }
        }
        return Call.ok("获取成功", out);
    }

    /** A district adcode is in region when equal to it, or under it when region is a city (xxxx00) or province (xx0000). */
    static boolean inRegion(String adcode, String region) {
        if (region.endsWith("0000")) {
            return adcode.startsWith(region.substring(0, 2));
        }
        if (region.endsWith("00")) {
            return adcode.startsWith(region.substring(0, 4));
        }
        return adcode.equals(region);
    }

    /** Every space-separated word of keywords occurs in the place's name, type or address (no words: all match). */
    static boolean matches(Map<String, String> place, String keywords) {
        String hay = place.get("name") + " " + place.get("type") + " " + place.get("address");
        for (String w : keywords.split("\\s+")) {
            if (!w.isEmpty() && !hay.contains(w)) {
                return false;
            }
        }
        return true;
    }

    private static final String[] PLACE_COLUMNS = {"id", "name", "typeCode", "type", "province", "city", "district", "adcode", "citycode", "address", "tel", "email", "lat", "lng"};

    /** The rows of places.tsv (shared with the AMap search stand-in; its column names are in a '#' line). */
    static List<Map<String, String>> places(DataStore data) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        Path file = data.dir.resolve("places.tsv");
        if (!Files.exists(file)) {
            return rows;
        }
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (cells.length < PLACE_COLUMNS.length) {
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < PLACE_COLUMNS.length; i++) {
                row.put(PLACE_COLUMNS[i], cells[i]);
            }
            rows.add(row);
        }
        return rows;
    }
}
