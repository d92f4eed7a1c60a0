// Stand-in server for the app's backend: the endpoints of the lead-source screens (same-city number segments and
// generated numbers, buildings near a place, the web nearby search and reverse geocoding over the shared places file,
// and enterprise details). Data: phone_segments.tsv, buildings.tsv, places.tsv, enterprises.tsv with
// enterprise_details.tsv and enterprise_shareholders.tsv of the data dir.
package stub.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class SourcesHandler extends ScreenHandler {
    /** What the same-city screen's count choices 1..10 (the posted num) stand for. */
    static final int[] COUNTS = {20, 50, 100, 200, 500, 1000, 2000, 3000, 5000, 9999};
    /** Buildings of one page (currentPage counts from 1). */
    static final int BUILDING_PAGE = 20;
    /** Radius of the building search when none is posted, in metres. */
    static final int DEFAULT_RADIUS = 5000;
    /** Places of one page of the web nearby search (page_num counts from 0). */
    static final int AROUND_PAGE = 20;

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        routes.putIfAbsent("/app/phonenumber/getAreaCode", call -> signedIn(data, call) ? areaCodes(data, call) : AccountHandler.signedOut());
        routes.putIfAbsent("/app/phonenumber/getPhoneList", call -> signedIn(data, call) ? phoneList(data, call) : AccountHandler.signedOut());
        routes.putIfAbsent("/app/hourscompany/getLocationHoursListV2", call -> signedIn(data, call) ? buildings(data, call) : AccountHandler.signedOut());
        routes.putIfAbsent("/app/crawler/getAround", call -> signedIn(data, call) ? around(data, call) : AccountHandler.signedOut());
        routes.putIfAbsent("/app/crawler/getRegeo", call -> signedIn(data, call) ? regeo(data, call) : AccountHandler.signedOut());
        routes.putIfAbsent("/app/crawler/getQgqyDetailsV2", call -> signedIn(data, call) ? enterprise(data, call) : AccountHandler.signedOut());
    }

    /** The segments of the posted city, operator and front_code, as [{phonearea_id, province, city, operator, front_code, area_code}]. */
    static Object areaCodes(DataStore data, Call call) throws IOException {
        List<Object> out = new ArrayList<>();
        int row = 0;
        for (Map<String, String> seg : data.table("phone_segments.tsv")) {
            row++;
            if (segmentOf(seg, call)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("phonearea_id", String.valueOf(row));
                item.put("province", seg.get("province"));
                item.put("city", seg.get("city"));
                item.put("operator", Integer.parseInt(seg.get("operator")));
                item.put("front_code", seg.get("front_code"));
                item.put("area_code", seg.get("area_code"));
                out.add(item);
            }
        }
        return Call.ok("获取成功", out);
    }

    static boolean segmentOf(Map<String, String> seg, Call call) {
        return seg.get("province").equals(call.param("province").trim()) && seg.get("city").equals(call.param("city").trim())
                && seg.get("operator").equals(call.param("operator").trim()) && seg.get("front_code").equals(call.param("front_code").trim());
    }

    /**
     * Numbers of the posted segment (front_code + area_code + 4 digits), as many as the count choice num stands for,
     * each ending in tail_code when one is posted; the same request gives the same numbers. A segment that is not the
     * city's gets "00" with the reason, which the screen shows.
     */
    static Object phoneList(DataStore data, Call call) throws IOException {
        String area = call.param("area_code").trim();
        boolean known = false;
        for (Map<String, String> seg : data.table("phone_segments.tsv")) {
            if (segmentOf(seg, call) && seg.get("area_code").equals(area)) {
                known = true;
                break;
            }
        }
        if (!known) {
            return Call.fail("00", "所选号段不属于该城市");
        }
        int choice = number(call.param("num"), 0);
        if (choice < 1 || choice > COUNTS.length) {
            return Call.fail("00", "请选择生成数量");
        }
        String tail = call.param("tail_code").trim();
        if (!tail.matches("[0-9]{0,4}")) {
            return Call.fail("00", "尾号只能是1到4位数字");
        }
        List<String> suffixes = new ArrayList<>();
        int free = 4 - tail.length();
        int bound = (int) Math.pow(10, free);
        for (int i = 0; i < bound; i++) {
            suffixes.add((free == 0 ? "" : String.format("%0" + free + "d", i)) + tail);
        }
        String front = call.param("front_code").trim();
        Collections.shuffle(suffixes, new Random((front + area + tail).hashCode()));
        List<Object> out = new ArrayList<>();
        for (String suffix : suffixes.subList(0, Math.min(COUNTS[choice - 1], suffixes.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("phone", front + area + suffix);
            out.add(item);
        }
        return Call.ok("生成成功", out);
    }

    /**
     * The buildings within radius (metres) of the posted location "lng,lat", of the posted types ('|'-separated type
     * codes) if any, nearest first, page currentPage (from 1), as [{hourscompany_id, name, location, distance, type,
     * pname, cityname, adname, adcode, citycode, province_base, photos, total_count}], total_count being the companies of
     * enterprises.tsv in the building.
     */
    static Object buildings(DataStore data, Call call) throws IOException {
        double[] at = lngLat(call.param("location"));
        if (at == null) {
            return Call.fail("02", "定位失败，请重新选择位置");
        }
        int radius = number(call.param("radius"), DEFAULT_RADIUS);
        Set<String> types = new LinkedHashSet<>(split(call.param("types")));
        List<Map<String, String>> enterprises = data.table("enterprises.tsv");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, String> b : data.table("buildings.tsv")) {
            double lat = Double.parseDouble(b.get("lat"));
            double lng = Double.parseDouble(b.get("lng"));
            long distance = Math.round(metres(at[1], at[0], lat, lng));
            if (distance > radius || (!types.isEmpty() && !types.contains(b.get("typeCode")))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("hourscompany_id", b.get("hourscompany_id"));
            item.put("name", b.get("name"));
            item.put("location", b.get("lng") + "," + b.get("lat"));
            item.put("distance", String.valueOf(distance));
            item.put("type", b.get("type"));
            item.put("pname", b.get("pname"));
            item.put("cityname", b.get("cityname"));
            item.put("adname", b.get("adname"));
            item.put("adcode", b.get("adcode"));
            item.put("citycode", b.get("citycode"));
            item.put("province_base", b.get("adcode").substring(0, 2) + "0000");
            item.put("photos", b.get("photos"));
            int tenants = 0;
            for (Map<String, String> enterprise : enterprises) {
                if (enterprise.get("hourscompany_id").equals(b.get("hourscompany_id"))) {
                    tenants++;
                }
            }
            item.put("total_count", String.valueOf(tenants));
            hits.add(item);
        }
        hits.sort(Comparator.comparingLong(h -> Long.parseLong((String) h.get("distance"))));
        return Call.ok("查询成功", page(hits, call, BUILDING_PAGE));
    }

    /**
     * The places within radius (metres) of the posted location that match every word of keywords, nearest first, page
     * page_num (from 0), as {request_id, count, pois:[{name, tel, location, pname, cityname, adname, address, type}]};
     * "02" when the location is missing or nothing matches.
     */
    static Object around(DataStore data, Call call) throws IOException {
        double[] at = lngLat(call.param("location"));
        if (at == null) {
            return Call.fail("02", "定位失败，请重新选择位置");
        }
        int radius = number(call.param("radius"), DEFAULT_RADIUS);
        String keywords = call.param("keywords").trim();
        List<Map<String, String>> hits = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        for (Map<String, String> place : MapStoreHandler.places(data)) {
            double d = metres(at[1], at[0], Double.parseDouble(place.get("lat")), Double.parseDouble(place.get("lng")));
            if (d <= radius && MapStoreHandler.matches(place, keywords)) {
                int i = 0;
                while (i < distances.size() && distances.get(i) <= d) {
                    i++;
                }
                hits.add(i, place);
                distances.add(i, d);
            }
        }
        if (hits.isEmpty()) {
            return Call.fail("02", "附近暂无数据");
        }
        int page = Math.max(0, number(call.param("page_num"), 0));
        Map<String, Object> result = new LinkedHashMap<>();
        String requestId = call.param("request_id").trim();
        result.put("request_id", requestId.isEmpty() ? data.newToken(16) : requestId);
        result.put("count", hits.size());
        result.put("pois", MapStoreHandler.pois(hits, page, AROUND_PAGE, false));
        return Call.ok("获取成功", result);
    }

    /** The address of the place nearest to the posted location "lng,lat": {province, city, district, adcode, address}. */
    static Object regeo(DataStore data, Call call) throws IOException {
        double[] at = lngLat(call.param("location"));
        if (at == null) {
            return Call.fail("02", "位置无效");
        }
        Map<String, String> nearest = null;
        double best = Double.MAX_VALUE;
        for (Map<String, String> place : MapStoreHandler.places(data)) {
            double d = metres(at[1], at[0], Double.parseDouble(place.get("lat")), Double.parseDouble(place.get("lng")));
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        if (nearest == null) {
            return Call.fail("02", "暂无该位置的地址");
        }
        return Call.ok("获取成功", pick(nearest, "province", "city", "district", "adcode", "address"));
    }

    /**
     * The enterprise of the posted id: its enterprises.tsv row with startDate, the taxNo, email, webSite and district
     * of enterprise_details.tsv and its shareholders (shareList, null when it has none).
     */
    static Object enterprise(DataStore data, Call call) throws IOException {
        String id = call.param("id").trim();
        Map<String, String> base = null;
        for (Map<String, String> row : data.table("enterprises.tsv")) {
            if (row.get("id").equals(id)) {
                base = row;
                break;
            }
        }
        if (base == null) {
            return Call.fail("02", "未找到该企业");
        }
        Map<String, Object> out = new LinkedHashMap<>(base);
        out.put("startDate", base.get("foundDate"));
        for (String field : new String[]{"taxNo", "email", "webSite", "district"}) {
            out.put(field, "");
        }
        for (Map<String, String> row : data.table("enterprise_details.tsv")) {
            if (row.get("id").equals(id)) {
                for (String field : new String[]{"taxNo", "email", "webSite", "district"}) {
                    out.put(field, row.get(field));
                }
            }
        }
        List<Object> shares = new ArrayList<>();
        for (Map<String, String> row : data.table("enterprise_shareholders.tsv")) {
            if (row.get("id").equals(id)) {
                shares.add(pick(row, "name", "subRate"));
            }
        }
        out.put("shareList", shares.isEmpty() ? null : shares);
        return Call.ok("获取成功", out);
    }

    /** "lng,lat" as {lng, lat}, or null when it is not two numbers. */
    static double[] lngLat(String text) {
        String[] parts = text.trim().split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
