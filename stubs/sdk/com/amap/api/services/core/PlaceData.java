// Part of the AMap search stand-in (a server): loads the shared places file and filters it by keyword, city, type and distance.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The places file is stubs/server/data/places.tsv (shared with the stand-in server); the system
 * property tanke.places names another file. It is looked up from the working folder upwards.
 */
public final class PlaceData {

    private static List<PoiItem> sPlaces;

    private PlaceData() {
    }

    public static synchronized List<PoiItem> all() {
        if (sPlaces == null) {
            sPlaces = load();
        }
        return sPlaces;
    }

    private static File locate() {
        String named = System.getProperty("tanke.places");
        if (named != null && !named.isEmpty()) {
            return new File(named);
        }
        File dir = new File(System.getProperty("user.dir", ".")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/server/data/places.tsv");
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        return null;
    }

    private static List<PoiItem> load() {
        List<PoiItem> list = new ArrayList<>();
        File file = locate();
        if (file == null || !file.isFile()) {
            return list;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] c = line.split("\t", -1);
                if (c.length < 14) {
                    continue;
                }
                LatLonPoint point = new LatLonPoint(Double.parseDouble(c[12]), Double.parseDouble(c[13]));
                PoiItem item = new PoiItem(c[0], point, c[1], c[9]);
                item.setTypeCode(c[2]);
                item.setTypeDes(c[3]);
                item.setProvinceName(c[4]);
                item.setCityName(c[5]);
                item.setAdName(c[6]);
                item.setAdCode(c[7]);
                item.setCityCode(c[8]);
                item.setTel(c[10]);
                item.setEmail(c[11]);
                list.add(item);
            }
        } catch (IOException | RuntimeException e) {
            return list;
        }
        return Collections.unmodifiableList(list);
    }

    /** True when city is empty or names the place's province, city, district, city code or adcode (prefix). */
    public static boolean inCity(PoiItem p, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        if (c.equals(p.getCityCode()) || c.equals(p.getAdCode())) {
            return true;
        }
        if (c.matches("\\d{6}")) {
            // An adcode: a province (xx0000), a city (xxxx00) or a district.
            if (c.endsWith("0000")) {
                return p.getAdCode().startsWith(c.substring(0, 2));
            }
            if (c.endsWith("00")) {
                return p.getAdCode().startsWith(c.substring(0, 4));
            }
            return false;
        }
        return sameName(c, p.getCityName()) || sameName(c, p.getProvinceName()) || sameName(c, p.getAdName());
    }

    private static boolean sameName(String a, String b) {
        if (b == null || b.isEmpty()) {
            return false;
        }
        return strip(a).equals(strip(b));
    }

    private static String strip(String s) {
        return s.replaceAll("(市|省|区|县|自治区|特别行政区)$", "");
    }

    /** True when the keyword is empty or every word of it occurs in the name, type or address. */
    public static boolean matchesKeyword(PoiItem p, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String hay = p.getTitle() + " " + p.getTypeDes() + " " + p.getSnippet();
        for (String w : keyword.trim().split("[\\s|]+")) {
            if (!w.isEmpty() && !hay.contains(w)) {
                return false;
            }
        }
        return true;
    }

    /** True when the type filter is empty or one of its '|' parts is a type code prefix or a word of the type. */
    public static boolean matchesType(PoiItem p, String type) {
        if (type == null || type.trim().isEmpty()) {
            return true;
        }
        for (String t : type.split("\\|")) {
            t = t.trim();
            if (t.isEmpty()) {
                continue;
            }
            String prefix = t.replaceAll("0+$", "");
            if (t.matches("\\d+") ? p.getTypeCode().startsWith(prefix.isEmpty() ? t : prefix) : p.getTypeDes().contains(t)) {
                return true;
            }
        }
        return false;
    }

    /** Great-circle distance in metres. */
    public static int distance(LatLonPoint a, LatLonPoint b) {
        double r = 6371000d;
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * r * Math.asin(Math.min(1d, Math.sqrt(h))));
    }

    /** The place nearest to point, or null when there are none. */
    public static PoiItem nearest(LatLonPoint point) {
        PoiItem best = null;
        int bestD = Integer.MAX_VALUE;
        for (PoiItem p : all()) {
            int d = distance(point, p.getLatLonPoint());
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /**
     * The places matching keyword, type and city (city is ignored when a centre is given, as a
     * bounded search is); with a centre, only those within radius metres, nearest first, each
     * carrying its distance.
     */
    public static List<PoiItem> search(String keyword, String type, String city, LatLonPoint center, int radius) {
        List<PoiItem> out = new ArrayList<>();
        for (PoiItem p : all()) {
            if (!matchesKeyword(p, keyword) || !matchesType(p, type)) {
                continue;
            }
            if (center == null) {
                if (inCity(p, city)) {
                    out.add(p);
                }
            } else {
                int d = distance(center, p.getLatLonPoint());
                if (d <= radius) {
                    out.add(p.withDistance(d));
                }
            }
        }
        if (center != null) {
            Collections.sort(out, (a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        }
        return out;
    }
}
