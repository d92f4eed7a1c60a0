// Stand-in server for the app's backend: app-wide data (latest version, system parameters, the area tree),
// read from the data dir, and the user-behaviour log rows the app posts (kept while running).
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppInfoHandler extends ScreenHandler {

    /** The rows posted to userLog/addV2, oldest first: the posted fields, the account's id (when signed in), the time. */
    final List<Map<String, Object>> userLog = new CopyOnWriteArrayList<>();

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        // Signed in (session_id) or not yet (the sign-in funnel, which sends the device's equipment_id).
        routes.put("/app/userLog/addV2", call -> {
            Map<String, Object> user = data.userOf(call);
            if (user == null && !call.param("session_id").isEmpty()) {
                return AccountHandler.signedOut();
            }
            Map<String, Object> row = new LinkedHashMap<>(call.params);
            row.remove("session_id");
            row.put("appuser_id", user == null ? "" : id(user));
            row.put("create_time", now());
            userLog.add(row);
            return Call.ok("添加成功", null);
        });
        routes.put("/app/version/getNewVersion", call -> {
            String systemType = call.param("system_type");
            for (Map<String, String> row : data.table("versions.tsv")) {
                if (row.get("system_type").equals(systemType)) {
                    Map<String, Object> version = new LinkedHashMap<>(row);
                    version.put("is_must_update", Integer.parseInt(row.get("is_must_update")));
                    return Call.ok("获取成功", version);
                }
            }
            return Call.fail("02", "暂无版本信息");
        });
        Route systemParams = call -> {
            if (data.userOf(call) == null) {
                return AccountHandler.signedOut();
            }
            Properties params = data.properties("systemparams.properties");
            Map<String, Object> values = new LinkedHashMap<>();
            for (String name : params.stringPropertyNames()) {
                values.put(name, params.getProperty(name));
            }
            return Call.ok("获取成功", values);
        };
        routes.put("/app/systemparam/getSystemParamDetail", systemParams);
        // The same parameters, which the app reads at its start for the map key (gaode).
        routes.put("/app/systemparam/getList", systemParams);
        routes.put("/app/area/getAllAreaList", call -> {
            if (data.userOf(call) == null) {
                return AccountHandler.signedOut();
            }
            return Call.ok("获取成功", areaTree(data.table("areas.tsv")));
        });
    }

    /** Provinces with their cities and each city's areas, as [{id, code, province, province_base, cityList:[{id, code, city, areaList:[{id, code, area}]}]}]. */
    static List<Object> areaTree(List<Map<String, String>> rows) {
        Map<String, Map<String, Object>> byCode = new LinkedHashMap<>();
        List<Object> provinces = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("id", row.get("code"));
            node.put("code", row.get("code"));
            String level = row.get("level");
            Map<String, Object> parent = byCode.get(row.get("parent_code"));
            if ("province".equals(level)) {
                node.put("province", row.get("name"));
                node.put("province_base", row.get("code"));
                node.put("cityList", new ArrayList<Object>());
                provinces.add(node);
            } else if ("city".equals(level) && parent != null) {
                node.put("city", row.get("name"));
                node.put("areaList", new ArrayList<Object>());
                listOf(parent, "cityList").add(node);
            } else if ("area".equals(level) && parent != null) {
                node.put("area", row.get("name"));
                listOf(parent, "areaList").add(node);
            }
            byCode.put(row.get("code"), node);
        }
        return provinces;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Map<String, Object> node, String key) {
        return (List<Object>) node.get(key);
    }
}
