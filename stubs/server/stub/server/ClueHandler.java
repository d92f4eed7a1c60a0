// Stand-in server for the app's backend: the visitor clues of the signed-in user (clue/getList, filtered by
// nickname, phone and source, paged), the visits of one clue (clue/getRecordList; opening them marks the clue read)
// and the count of unread clues (clue/getNewCount), from clues.tsv and clue_visits.tsv of the data dir.
package stub.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ClueHandler extends ScreenHandler {

    /** Clues on one page of clue/getList (currentPage counts from 1). */
    static final int PAGE_SIZE = 10;

    /** The clues each account (appuser_id) has opened the visits of: its read clues. */
    private final Map<String, Set<String>> read = new ConcurrentHashMap<>();

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        this.data = data;
        routes.put("/app/clue/getList", call -> signedIn(call, this::clueList));
        routes.put("/app/clue/getRecordList", call -> signedIn(call, this::visits));
        routes.put("/app/clue/getNewCount", call -> signedIn(call, (c, user) -> Call.ok("获取成功", String.valueOf(unread(user)))));
    }

    private Set<String> readBy(Map<String, Object> user) {
        return read.computeIfAbsent(id(user), k -> ConcurrentHashMap.newKeySet());
    }

    /** How many of the user's clues the user has not opened yet. */
    private int unread(Map<String, Object> user) throws IOException {
        int count = 0;
        for (Map<String, String> clue : data.table("clues.tsv")) {
            if (ownedBy(clue, user) && !readBy(user).contains(clue.get("clue_id"))) {
                count++;
            }
        }
        return count;
    }

    /** A clue belongs to the account whose phone is in owner_phone; an empty owner_phone is a demo clue every account sees. */
    static boolean ownedBy(Map<String, String> clue, Map<String, Object> user) {
        String owner = clue.get("owner_phone");
        return owner == null || owner.isEmpty() || owner.equals(String.valueOf(user.get("phone")));
    }

    /** {total, culeList:[...]}: the user's clues matching keywords (nickname), have_phone and source ("1,3"), newest visit first. */
    private Object clueList(Call call, Map<String, Object> user) throws IOException {
        String keywords = call.param("keywords").trim();
        List<String> sources = call.param("source").isEmpty() ? null : Arrays.asList(call.param("source").split(","));
        boolean phoneOnly = "1".equals(call.param("have_phone"));
        List<Map<String, String>> visits = data.table("clue_visits.tsv");
        List<Map<String, Object>> matches = new ArrayList<>();
        for (Map<String, String> clue : data.table("clues.tsv")) {
            if (!ownedBy(clue, user)
                    || (!keywords.isEmpty() && !clue.get("nickname").contains(keywords))
                    || (sources != null && !sources.contains(clue.get("source")))
                    || (phoneOnly && clue.get("phone").isEmpty())) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("clue_id", clue.get("clue_id"));
            item.put("appuser_id", user.get("appuser_id"));
            item.put("wechatuser_id", clue.get("wechatuser_id"));
            item.put("nickname", clue.get("nickname"));
            item.put("headimgurl", clue.get("headimgurl"));
            item.put("source", Integer.parseInt(clue.get("source")));
            item.put("is_client", Integer.parseInt(clue.get("is_client")));
            item.put("is_read", readBy(user).contains(clue.get("clue_id")) ? 1 : 0);
            item.put("status", 1);
            item.put("create_time", clue.get("create_time"));
            int cards = 0, articles = 0, datas = 0;
            String last = clue.get("create_time");
            for (Map<String, String> visit : visits) {
                if (!visit.get("clue_id").equals(clue.get("clue_id"))) {
                    continue;
                }
                switch (visit.get("kind")) {
                    case "card": cards++; break;
                    case "article": articles++; break;
                    default: datas++; break;
                }
                if (visit.get("create_time").compareTo(last) > 0) {
                    last = visit.get("create_time");
                }
            }
            item.put("visit_num", cards);
            item.put("view_article_num", articles);
            item.put("view_data_num", datas);
            item.put("update_time", last);
            matches.add(item);
        }
        matches.sort((a, b) -> String.valueOf(b.get("update_time")).compareTo(String.valueOf(a.get("update_time"))));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", matches.size());
        out.put("culeList", page(matches, call, PAGE_SIZE));
        return Call.ok("获取成功", out);
    }

    /** The visits of the posted clue_id, newest first, the clue now read; a clue of another account is refused. */
    private Object visits(Call call, Map<String, Object> user) throws IOException {
        String clueId = call.param("clue_id");
        Map<String, String> clue = null;
        for (Map<String, String> row : data.table("clues.tsv")) {
            if (row.get("clue_id").equals(clueId) && ownedBy(row, user)) {
                clue = row;
            }
        }
        if (clue == null) {
            return Call.fail("02", "线索不存在");
        }
        readBy(user).add(clueId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> visit : data.table("clue_visits.tsv")) {
            if (visit.get("clue_id").equals(clueId)) {
                out.add(pick(visit, "kind", "content", "create_time"));
            }
        }
        out.sort((a, b) -> String.valueOf(b.get("create_time")).compareTo(String.valueOf(a.get("create_time"))));
        return Call.ok("获取成功", out);
    }
}
