// Stand-in server for the app's backend: the endpoints of the home tabs (home tools, tool tab, recommended keywords
// and catalogues, search box hints, hot articles, business-opportunity posts, enterprise search, hot lists, tutorials
// and agreement texts). Data: the home_*.tsv, input_tips.tsv, tool_page.tsv, firms.tsv, popularize.tsv,
// enterprises.tsv (region names through areas.tsv), courses.tsv, hot_hub*.tsv, industries.tsv and agreements.properties
// files of the data dir; what is posted is kept while running.
package stub.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Pattern;

public final class HomeHandler extends ScreenHandler {
    static final int PAGE_SIZE = 10;
    static final Pattern PHONE = Pattern.compile("1[0-9]{10}");

    /** Home searches the app reported (homesearch/submit), oldest first. */
    final List<Map<String, String>> searches = new CopyOnWriteArrayList<>();
    final Set<String> eventIds = ConcurrentHashMap.newKeySet();
    /** Posts made while running (popularize/add), oldest first. */
    final List<Map<String, Object>> posts = new CopyOnWriteArrayList<>();
    /** Shares recorded per article (sharearticle/add). */
    final Map<String, Integer> shares = new ConcurrentHashMap<>();

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        routes.put("/app/sectorization/getIndexFunctionListV2", call -> signedIn(data, call, () -> homeTools(data, call)));
        routes.put("/app/sectorization/getFunctionList", call -> signedIn(data, call, () -> toolPage(data)));
        routes.put("/app/homesearch/submit", call -> signedIn(data, call, () -> submitSearch(call)));
        routes.put("/app/homesearch/getRecommendKeywords", call -> signedIn(data, call, () -> recommendKeywords(data)));
        routes.put("/app/lenovowords/getInputTip", call -> signedIn(data, call, () -> inputTips(data)));
        routes.put("/app/homesearch/getRecommendCatalogue", call -> signedIn(data, call, () -> catalogues(data, call)));
        routes.put("/app/article/getHotList", call -> signedIn(data, call, () -> hotArticles(data, call)));
        routes.putIfAbsent("/app/sharearticle/add", call -> signedIn(data, call, () -> share(data, call)));
        routes.put("/app/popularize/getTypeList", call -> signedIn(data, call, () -> popularizeList(data, call)));
        routes.put("/app/popularize/add", call -> signedIn(data, call, () -> addPost(data, call)));
        routes.putIfAbsent("/app/firm/getAll", call -> signedIn(data, call, () -> Call.ok("获取成功", firms(data))));
        routes.putIfAbsent("/app/crawler/searchQgqy", call -> signedIn(data, call, () -> searchEnterprises(data, call)));
        routes.putIfAbsent("/app/crawler/getIndustryList1", call -> signedIn(data, call, () -> industryTree(data)));
        routes.putIfAbsent("/app/help/getCourseList", call -> courses(data, call));
        routes.put("/app/help/getAgreement", call -> agreement(data, call));
        routes.put("/app/hotVideo/getHotHubTypeList", call -> Call.ok("获取成功", hubTypes(data)));
        routes.put("/app/hotVideo/getHotHubList", call -> hubList(data, call));
    }

    interface Answer {
        Object get() throws Exception;
    }

    static Object signedIn(DataStore data, Call call, Answer answer) throws Exception {
        return data.userOf(call) == null ? AccountHandler.signedOut() : answer.get();
    }

    static Map<String, Object> tool(Map<String, String> row) {
        return pick(row, "name", "mark_name", "type", "link_url", "icon", "hot_icon", "sign");
    }

    /** The tools of page p_type ("1" or "2") in sort order. */
    Object homeTools(DataStore data, Call call) throws IOException {
        String page = call.param("p_type");
        if (!page.equals("1") && !page.equals("2")) {
            return Call.fail("02", "p_type 只能是 1 或 2");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : data.table("home_tools.tsv")) {
            if (page.equals(row.get("p_type"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(r -> number(r.get("sort"), 0)));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            out.add(tool(row));
        }
        return Call.ok("获取成功", out);
    }

    /** The tool tab: its groups in class_sort order, each with its tools in sort order. */
    Object toolPage(DataStore data) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>(data.table("tool_page.tsv"));
        rows.sort(Comparator.<Map<String, String>>comparingInt(r -> number(r.get("class_sort"), 0))
                .thenComparingInt(r -> number(r.get("sort"), 0)));
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, String> row : rows) {
            groups.computeIfAbsent(row.get("class_name"), k -> new ArrayList<>()).add(tool(row));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> group : groups.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("class_name", group.getKey());
            item.put("list", group.getValue());
            out.add(item);
        }
        return Call.ok("获取成功", out);
    }

    /** Records one home search; an event already recorded (same event_id) is accepted once. */
    Object submitSearch(Call call) {
        String eventId = call.param("event_id").trim();
        String keywords = call.param("keywords").trim();
        if (eventId.isEmpty() || keywords.isEmpty()) {
            return Call.fail("02", "缺少搜索内容");
        }
        if (eventIds.add(eventId)) {
            Map<String, String> search = new LinkedHashMap<>();
            for (String key : new String[]{"event_id", "keywords", "submit_method", "keyword_source", "occurred_at_ms", "app_version"}) {
                search.put(key, call.param(key));
            }
            search.put("session_id", call.param("session_id"));
            searches.add(search);
        }
        return Call.ok("提交成功", null);
    }

    /** The most searched keywords first (ties: the latest search first), then the data file's ones; eight at most. */
    Object recommendKeywords(DataStore data) throws IOException {
        List<Object> out = new ArrayList<>();
        for (String word : keywords(data)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", word);
            out.add(item);
        }
        return Call.ok("获取成功", out);
    }

    /** The hints of the search boxes (input_tips.tsv: type, keyword), "{hot}" in a hint being the first recommended keyword. */
    Object inputTips(DataStore data) throws IOException {
        String hot = keywords(data).isEmpty() ? "" : keywords(data).get(0);
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : data.table("input_tips.tsv")) {
            Map<String, Object> tip = pick(row, "type", "keyword");
            tip.put("keyword", row.get("keyword").replace("{hot}", hot));
            out.add(tip);
        }
        return Call.ok("获取成功", out);
    }

    List<String> keywords(DataStore data) throws IOException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<Map<String, String>> latestFirst = new ArrayList<>(searches);
        Collections.reverse(latestFirst);
        for (Map<String, String> search : latestFirst) {
            counts.merge(search.get("keywords"), 1, Integer::sum);
        }
        List<String> words = new ArrayList<>(counts.keySet());
        words.sort((a, b) -> counts.get(b) - counts.get(a));
        List<Map<String, String>> defaults = new ArrayList<>(data.table("home_keywords.tsv"));
        defaults.sort(Comparator.comparingInt(r -> number(r.get("sort"), 0)));
        for (Map<String, String> row : defaults) {
            if (!words.contains(row.get("title"))) {
                words.add(row.get("title"));
            }
        }
        return words.subList(0, Math.min(8, words.size()));
    }

    /** Catalogues with the number of enterprises their keywords find, paged by currentPage. */
    Object catalogues(DataStore data, Call call) throws IOException {
        List<Map<String, String>> enterprises = data.table("enterprises.tsv");
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : data.table("home_catalogues.tsv")) {
            List<String> keywords = split(row.get("keywords"));
            int count = 0;
            for (Map<String, String> enterprise : enterprises) {
                // counted as the tab's search finds them: the keywords joined with 、, not in the scope
                if (matches(enterprise, String.join("、", keywords), false)) {
                    count++;
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", row.get("title"));
            item.put("keywords", String.join("、", keywords));
            item.put("total_count", String.valueOf(count));
            item.put("update_time", row.get("update_time"));
            out.add(item);
        }
        return Call.ok("获取成功", page(out, call, PAGE_SIZE));
    }

    int shareCount(Map<String, String> article) {
        return number(article.get("share_num"), 0) + shares.getOrDefault(article.get("article_id"), 0);
    }

    /** The articles, most read first, paged by currentPage. */
    Object hotArticles(DataStore data, Call call) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>(data.table("home_articles.tsv"));
        rows.sort((a, b) -> number(b.get("browse_num"), 0) - number(a.get("browse_num"), 0));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> item = pick(row, "article_id", "title", "cover_img", "source_url", "browse_num", "share_num",
                    "recommend_my", "type", "create_time");
            item.put("browse_num", number(row.get("browse_num"), 0));
            item.put("share_num", shareCount(row));
            item.put("recommend_my", number(row.get("recommend_my"), 0));
            item.put("type", number(row.get("type"), 0));
            out.add(item);
        }
        return Call.ok("获取成功", page(out, call, PAGE_SIZE));
    }

    /** Counts one share of a known article. */
    Object share(DataStore data, Call call) throws IOException {
        String id = call.param("article_id");
        for (Map<String, String> row : data.table("home_articles.tsv")) {
            if (row.get("article_id").equals(id)) {
                shares.merge(id, 1, Integer::sum);
                return Call.ok("分享成功", null);
            }
        }
        return Call.fail("02", "文章不存在");
    }

    static List<Object> firms(DataStore data) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>(data.table("firms.tsv"));
        rows.sort(Comparator.comparingInt(r -> number(r.get("sort"), 0)));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> item = pick(row, "firm_id", "firm_name", "icon", "sort", "create_time");
            item.put("sort", number(row.get("sort"), 0));
            out.add(item);
        }
        return out;
    }

    static String firmName(DataStore data, String firmId) throws IOException {
        for (Map<String, String> row : data.table("firms.tsv")) {
            if (row.get("firm_id").equals(firmId)) {
                return row.get("firm_name");
            }
        }
        return null;
    }

    /** The posts of the data file and those made while running, newest first, filtered by type and keywords. */
    Object popularizeList(DataStore data, Call call) throws IOException {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, String> row : data.table("popularize.tsv")) {
            Map<String, Object> item = new LinkedHashMap<>(row);
            item.put("type", number(row.get("type"), 0));
            item.put("firm_name", firmName(data, row.get("firm_id")));
            item.put("is_city", 0);
            item.put("status", "1");
            all.add(item);
        }
        all.addAll(posts);
        all.sort((a, b) -> String.valueOf(b.get("create_time")).compareTo(String.valueOf(a.get("create_time"))));
        String type = call.param("type").trim();
        String keywords = call.param("keywords").trim();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : all) {
            if (!type.isEmpty() && !type.equals(String.valueOf(item.get("type")))) {
                continue;
            }
            if (!call.param("firm_id").isEmpty() && !call.param("firm_id").equals(String.valueOf(item.get("firm_id")))) {
                continue;
            }
            if (!keywords.isEmpty() && !(String.valueOf(item.get("content")).contains(keywords)
                    || String.valueOf(item.get("firm_name")).contains(keywords)
                    || String.valueOf(item.get("name")).contains(keywords))) {
                continue;
            }
            out.add(item);
        }
        return Call.ok("获取成功", page(out, call, PAGE_SIZE));
    }

    /** A new post of the signed-in user: type 1 or 2, a known firm, content and a mobile number. */
    Object addPost(DataStore data, Call call) throws IOException {
        String type = call.param("type");
        String firmName = firmName(data, call.param("firm_id"));
        String content = call.param("content").trim();
        String phone = call.param("phone").trim();
        if (!type.equals("1") && !type.equals("2")) {
            return Call.fail("02", "请选择供应或需求");
        }
        if (firmName == null) {
            return Call.fail("02", "请选择行业");
        }
        if (content.isEmpty()) {
            return Call.fail("02", "请输入内容");
        }
        if (!PHONE.matcher(phone).matches()) {
            return Call.fail("02", "请输入正确的手机号");
        }
        Map<String, Object> user = data.userOf(call);
        String name = call.param("name").trim();
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("popularize_id", "p" + (100 + posts.size()));
        post.put("firm_id", call.param("firm_id"));
        post.put("firm_name", firmName);
        post.put("name", name.isEmpty() ? String.valueOf(user.get("nickname")) : name);
        post.put("phone", phone);
        post.put("type", Integer.parseInt(type));
        post.put("image", call.param("image"));
        post.put("logo_img", String.valueOf(user.getOrDefault("logo_img", "")));
        post.put("content", content);
        post.put("is_city", 0);
        post.put("status", "1");
        post.put("appuser_id", id(user));
        post.put("create_time", now());
        posts.add(post);
        return Call.ok("发布成功", null);
    }

    /** Any of the words joined with 、 in the name or the industry, or with scope in the business scope too. */
    static boolean matches(Map<String, String> enterprise, String keyword, boolean scope) {
        for (String word : keyword.split("、")) {
            if (!word.isEmpty() && (enterprise.get("entName").contains(word) || enterprise.get("industry").contains(word)
                    || scope && enterprise.get("scope").contains(word))) {
                return true;
            }
        }
        return false;
    }

    /** Lower bounds of the registered capital bands (万) and of the staff bands the filters post as "1", "2", ... */
    static final int[] CAPITAL_BANDS = {0, 100, 200, 500, 1000};
    static final int[] STAFF_BANDS = {0, 50, 100, 500, 1000, 5000, 10000};

    /** Whether value lies in band choice (from 1) of bounds. */
    static boolean inBand(int value, int[] bounds, String choice) {
        int n = number(choice, 0);
        return n >= 1 && n <= bounds.length && value >= bounds[n - 1] && (n == bounds.length || value < bounds[n]);
    }

    /** An empty filter passes every row; otherwise one of its ';'-joined choices must. */
    static boolean anyOf(String choices, Predicate<String> passes) {
        if (choices.trim().isEmpty()) {
            return true;
        }
        for (String choice : choices.split(";")) {
            if (passes.test(choice.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Enterprises matching the keyword (in the scope too with scopeFlag 1), the region, the filters and, for a building
     * (hourscompany_id), the companies in it, paged by pageNum.
     */
    Object searchEnterprises(DataStore data, Call call) throws IOException {
        String keyword = call.param("keyword").trim();
        String building = call.param("hourscompany_id").trim();
        String start = call.param("startTime").trim();
        String end = call.param("endTime").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, String> row : data.table("enterprises.tsv")) {
            // a building's search posts the building's name as its keyword: its companies are found by its id
            if (!building.isEmpty() ? !building.equals(row.get("hourscompany_id"))
                    : !keyword.isEmpty() && !matches(row, keyword, call.param("scopeFlag").equals("1"))) {
                continue;
            }
            if (!regionMatches(data, row, call, "provinceBase") || !regionMatches(data, row, call, "cityCode")
                    || !regionMatches(data, row, call, "districtCode")) {
                continue;
            }
            if (call.param("phoneStatus").equals("1") && !row.get("phone").isEmpty()) {
                continue;
            }
            if (call.param("telephoneStatus").equals("1") && !row.get("telephone").isEmpty()) {
                continue;
            }
            if (!anyOf(call.param("openStatus"), v -> v.equals(row.get("openStatus")))
                    || !anyOf(call.param("regCapital"), v -> inBand(number(row.get("regCapital").replace("万", ""), 0), CAPITAL_BANDS, v))
                    || !anyOf(call.param("entType"), v -> v.equals("个体工商户") == row.get("entType").equals("个体工商户"))
                    || !anyOf(call.param("insuredNum"), v -> inBand(number(row.get("insured_num"), 0), STAFF_BANDS, v))
                    || !anyOf(call.param("industry"), v -> row.get("industryCode").startsWith(v))) {
                continue;
            }
            if (!start.isEmpty() && row.get("foundDate").compareTo(start) < 0 || !end.isEmpty() && row.get("foundDate").compareTo(end) > 0) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>(row);
            item.put("id", Long.parseLong(row.get("id")));
            found.add(item);
        }
        int pageNum = Math.max(1, number(call.param("pageNum"), 1));
        int from = Math.min(found.size(), (pageNum - 1) * PAGE_SIZE);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", found.size());
        page.put("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        page.put("pageSize", PAGE_SIZE);
        page.put("pageNum", pageNum);
        page.put("list", new ArrayList<>(found.subList(from, Math.min(found.size(), from + PAGE_SIZE))));
        return Call.ok("查询成功", page);
    }

    /**
     * A region filter that is not posted matches every enterprise; a name stands for its code of areas.tsv (an unknown
     * name matches none); a province or city code matches every district under it.
     */
    static boolean regionMatches(DataStore data, Map<String, String> row, Call call, String field) throws IOException {
        String value = call.param(field).trim();
        if (value.isEmpty()) {
            return true;
        }
        if (!value.matches("[0-9]+")) {
            String name = value;
            value = null;
            for (Map<String, String> area : data.table("areas.tsv")) {
                if (area.get("name").equals(name)) {
                    value = area.get("code");
                    break;
                }
            }
            if (value == null) {
                return false;
            }
        }
        return row.get(field).startsWith(value.replaceAll("(00)+$", ""));
    }

    /** The two-level industry tree under data.terList. */
    Object industryTree(DataStore data) throws IOException {
        List<Map<String, Object>> primaries = new ArrayList<>();
        Map<String, List<Object>> children = new LinkedHashMap<>();
        for (Map<String, String> row : data.table("industries.tsv")) {
            Map<String, Object> item = pick(row, "primInduCode", "primInduName");
            if (row.get("parent").isEmpty()) {
                List<Object> list = new ArrayList<>();
                children.put(row.get("primInduCode"), list);
                item.put("terList", list);
                primaries.add(item);
            } else if (children.containsKey(row.get("parent"))) {
                children.get(row.get("parent")).add(item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("terList", primaries);
        return Call.ok("获取成功", out);
    }

    /** Tutorials of the type asked; with keywords, only the ones named so. */
    Object courses(DataStore data, Call call) throws IOException {
        String type = call.param("type").trim();
        String keywords = call.param("keywords").trim();
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : data.table("courses.tsv")) {
            if (!type.isEmpty() && !type.equals(row.get("type"))) {
                continue;
            }
            if (!keywords.isEmpty() && !split(row.get("keywords")).contains(keywords) && !row.get("title").equals(keywords)) {
                continue;
            }
            Map<String, Object> item = pick(row, "help_id", "title", "url", "update_time");
            item.put("article_type", number(row.get("article_type"), 0));
            out.add(item);
        }
        return Call.ok("获取成功", out);
    }

    Object agreement(DataStore data, Call call) throws IOException {
        Properties texts = data.properties("agreements.properties");
        String content = texts.getProperty(call.param("title"));
        if (content == null) {
            return Call.fail("02", "没有这一页");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("title", call.param("title"));
        out.put("content", content);
        return Call.ok("获取成功", out);
    }

    List<Object> hubTypes(DataStore data) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : data.table("hot_hub_types.tsv")) {
            out.add(pick(row, "type", "name"));
        }
        return out;
    }

    /** The entries of one hot list by index, with the list's subtitle and update time. */
    Object hubList(DataStore data, Call call) throws IOException {
        String type = call.param("type");
        Map<String, String> hub = null;
        for (Map<String, String> row : data.table("hot_hub_types.tsv")) {
            if (row.get("type").equals(type)) {
                hub = row;
            }
        }
        if (hub == null) {
            return Call.fail("02", "没有这个榜单");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : data.table("hot_hub.tsv")) {
            if (row.get("type").equals(type)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(r -> number(r.get("index"), 0)));
        List<Object> list = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> item = new LinkedHashMap<>(row);
            item.put("index", number(row.get("index"), 0));
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("subtitle", hub.get("subtitle"));
        out.put("update_time", hub.get("update_time"));
        out.put("data", list);
        return Call.ok("获取成功", out);
    }
}
