// Stand-in server for the app's backend: map marking (mapmark/*) — the maps a shop can be marked on (mapmark_maps.tsv of
// the data dir), a new application of the signed-in user, the list of their applications and one application with the
// progress on each map it asked for. Applications are kept while the server runs.
package stub.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public final class MapMarkHandler extends ScreenHandler {
    static final Pattern MOBILE = Pattern.compile("1[0-9]{10}");

    /** Every application made while running, oldest first; each is a map of the fields applyInfo returns. */
    private final List<Map<String, Object>> marks = new ArrayList<>();
    private final AtomicLong nextId = new AtomicLong(1);

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        this.data = data;
        routes.put("/app/mapmark/mapList", call -> signedIn(data, call) ? Call.ok("获取成功", maps()) : AccountHandler.signedOut());
        routes.put("/app/mapmark/apply", call -> signedIn(data, call) ? apply(call) : AccountHandler.signedOut());
        routes.put("/app/mapmark/applyList", call -> signedIn(data, call) ? applyList(call) : AccountHandler.signedOut());
        routes.put("/app/mapmark/applyInfo", call -> signedIn(data, call) ? applyInfo(call) : AccountHandler.signedOut());
    }

    /** [{m_type, name, logo}] in the file's order. */
    private List<Object> maps() throws IOException {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : data.table("mapmark_maps.tsv")) {
            out.add(pick(row, "m_type", "name", "logo"));
        }
        return out;
    }

    /** Checks what is posted the way the form does, then keeps the application with one pending entry per map. */
    private synchronized Object apply(Call call) throws IOException {
        String name = call.param("name").trim();
        if (name.isEmpty()) {
            return Call.fail("02", "请输入公司/店铺名");
        }
        if (call.param("industry").trim().isEmpty()) {
            return Call.fail("02", "请选择行业类型");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(call.param("lat"));
            lng = Double.parseDouble(call.param("lng"));
        } catch (NumberFormatException e) {
            return Call.fail("02", "请选择位置");
        }
        if (lng == 0 || lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            return Call.fail("02", "请选择位置");
        }
        if (call.param("address").trim().isEmpty()) {
            return Call.fail("02", "请输入详细地址");
        }
        if (!MOBILE.matcher(call.param("phone").trim()).matches()) {
            return Call.fail("02", "请输入正确的手机号码");
        }
        if (call.param("business_licence").trim().isEmpty()) {
            return Call.fail("02", "请上传工商营业执照");
        }
        String[] images = call.param("images").split(",");
        if (images.length != 3 || images[0].trim().isEmpty() || images[1].trim().isEmpty() || images[2].trim().isEmpty()) {
            return Call.fail("02", "请上传门店照片");
        }
        List<String> known = new ArrayList<>();
        for (Map<String, String> row : data.table("mapmark_maps.tsv")) {
            known.add(row.get("m_type"));
        }
        List<Object> applyInfos = new ArrayList<>();
        for (String type : call.param("m_type").split(",")) {
            if (!known.contains(type.trim())) {
                return Call.fail("02", "请选择要标注的地图类型");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("map_type", type.trim());
            info.put("status", "0");
            info.put("update_time", "");
            info.put("remark", "");
            applyInfos.add(info);
        }
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("mapmark_id", String.valueOf(nextId.getAndIncrement()));
        mark.put("appuser_id", id(data.userOf(call)));
        mark.put("name", name);
        mark.put("industry", call.param("industry").trim());
        mark.put("lat", String.valueOf(lat));
        mark.put("lng", String.valueOf(lng));
        mark.put("address", call.param("address").trim());
        mark.put("phone", call.param("phone").trim());
        mark.put("tel", call.param("tel").trim());
        mark.put("business_hours", call.param("business_hours").trim());
        mark.put("business_licence", call.param("business_licence").trim());
        mark.put("images", call.param("images").trim());
        mark.put("m_type", call.param("m_type").trim());
        mark.put("create_time", now());
        mark.put("applyInfos", applyInfos);
        marks.add(mark);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("mapmark_id", mark.get("mapmark_id"));
        return Call.ok("提交成功", out);
    }

    /** The signed-in user's applications, newest first: [{mapmark_id, name, address, create_time}]. */
    private synchronized Object applyList(Call call) {
        String owner = id(data.userOf(call));
        List<Object> out = new ArrayList<>();
        for (int i = marks.size() - 1; i >= 0; i--) {
            Map<String, Object> mark = marks.get(i);
            if (!owner.equals(mark.get("appuser_id"))) {
                continue;
            }
            out.add(pick(mark, "mapmark_id", "name", "address", "create_time"));
        }
        return Call.ok("获取成功", out);
    }

    /** One application of the signed-in user with its applyInfos; another user's or an unknown id is refused. */
    private synchronized Object applyInfo(Call call) {
        String owner = id(data.userOf(call));
        for (Map<String, Object> mark : marks) {
            if (mark.get("mapmark_id").equals(call.param("mapmark_id")) && owner.equals(mark.get("appuser_id"))) {
                return Call.ok("获取成功", mark);
            }
        }
        return Call.fail("02", "标注记录不存在");
    }
}
