// Stand-in server for the app's backend: the marketing-content endpoints (article classifications, lists, details,
// writing, reprinting from a link, deleting, sharing and the recommendations under an article; word art types and
// texts; circle posts and likes; the sensitive-word check; posters; the signed-in user's own business posts; image
// upload). Data: the content_*.tsv files of the data dir; what users write is kept while running.
package stub.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ContentHandler extends ScreenHandler {
    static final int PAGE_SIZE = 10;
    /** Most articles recommended under one article. */
    static final int MAX_RECOMMENDED = 3;

    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Articles written or reprinted while running, newest last. */
    private final List<Map<String, Object>> written = new ArrayList<>();
    /** Articles deleted while running (of any origin). */
    private final Set<String> deleted = ConcurrentHashMap.newKeySet();
    /** Reads and shares counted while running, by article id. */
    private final Map<String, Integer> reads = new ConcurrentHashMap<>();
    private final Map<String, Integer> shares = new ConcurrentHashMap<>();
    /** Per account (appuser_id): the articles it shared, most recent last. */
    private final Map<String, LinkedHashSet<String>> sharedBy = new ConcurrentHashMap<>();
    /** Per account: its word art types and texts (seeded from the data files on first use). */
    private final Map<String, List<Map<String, Object>>> wordTypes = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> words = new ConcurrentHashMap<>();
    /** Per account: the circle posts it likes. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** Likes given while running, by circle post. */
    private final Map<String, Integer> likeCounts = new ConcurrentHashMap<>();
    /** Business posts deleted by their owner (kept out of every list). */
    private final Set<String> deletedPosts = ConcurrentHashMap.newKeySet();
    /** Images posted to common/uploadImage, by the path of the address they got. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        this.data = data;
        routes.put("/app/articleclassification/getList", call -> signedIn(call, this::classifications));
        routes.put("/app/article/getList", call -> signedIn(call, this::articleList));
        routes.put("/app/article/getDetail", call -> signedIn(call, this::articleDetail));
        routes.put("/app/article/delete", call -> signedIn(call, this::deleteArticle));
        routes.put("/app/article/getRecommendArticle", call -> signedIn(call, this::recommendations));
        routes.put("/app/article/add", call -> signedIn(call, (c, user) -> writeArticle(c, user, null)));
        routes.put("/app/article/update", call -> signedIn(call, (c, user) -> writeArticle(c, user, c.param("article_id"))));
        routes.put("/app/article/getArticle", call -> signedIn(call, this::fetchArticle));
        routes.put("/app/article/reprinted", call -> signedIn(call, this::reprint));
        routes.put("/app/sharearticle/getList", call -> signedIn(call, this::sharedList));
        // The home feed's articles are shared through the same endpoint: an id this group does not know goes on to
        // the route that was there before.
        Route otherShare = routes.get("/app/sharearticle/add");
        routes.put("/app/sharearticle/add", call -> signedIn(call, (c, user) -> share(c, user, otherShare)));
        routes.putIfAbsent("/app/user/editRecommend", call -> signedIn(call, this::editRecommend));
        routes.putIfAbsent("/app/common/uploadImage", call -> upload(call, (user, fields, fileName, file) -> uploadImage(user, fileName, file)));
        routes.put("/upload/*", call -> uploads.containsKey(call.path) ? uploads.get(call.path) : Call.fail("404", "no such file: " + call.path));

        routes.put("/app/wordsarttype/getList", call -> signedIn(call, (c, user) -> Call.ok("获取成功", types(user))));
        routes.put("/app/wordsarttype/add", call -> signedIn(call, this::addType));
        routes.put("/app/wordsarttype/delete", call -> signedIn(call, this::deleteType));
        routes.put("/app/wordsart/getList", call -> signedIn(call, this::wordList));
        routes.put("/app/wordsart/add", call -> signedIn(call, this::addWord));
        routes.put("/app/wordsart/update", call -> signedIn(call, this::updateWord));
        routes.put("/app/wordsart/delete", call -> signedIn(call, this::deleteWord));

        routes.put("/app/circle/getType", call -> signedIn(call, (c, user) -> sortedTypes("content_circle_types.tsv")));
        routes.put("/app/circle/getList", call -> signedIn(call, this::circleList));
        routes.put("/app/circle/like", call -> signedIn(call, this::like));

        routes.put("/app/videosensitiveword/checkViolationWords", call -> signedIn(call, this::checkWords));

        routes.putIfAbsent("/app/poster/getPosterType", call -> signedIn(call, (c, user) -> sortedTypes("content_poster_types.tsv")));
        routes.putIfAbsent("/app/poster/getPosterList", call -> signedIn(call, this::posterList));

        // My posts: the business posts of the home feed (its route lists them all) that the signed-in user made.
        Route feed = routes.get("/app/popularize/getTypeList");
        if (feed != null) {
            routes.put("/app/popularize/getTypeList", call -> withoutDeleted(feed.handle(call)));
            routes.put("/app/popularize/getList", call -> signedIn(call, (c, user) -> myPosts(c, user, feed)));
            routes.put("/app/popularize/deletePopularize", call -> signedIn(call, (c, user) -> deletePost(c, user, feed)));
        }
    }

    // ---- articles ----

    /** The classification whose list is the signed-in user's own articles (owner_only = 1), or null. */
    private String ownClassification() throws IOException {
        for (Map<String, String> row : data.table("content_article_classes.tsv")) {
            if ("1".equals(row.get("owner_only"))) {
                return row.get("articleclassification_id");
            }
        }
        return null;
    }

    private Object classifications(Call call, Map<String, Object> user) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>(data.table("content_article_classes.tsv"));
        rows.sort((a, b) -> number(a.get("sort"), 0) - number(b.get("sort"), 0));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("articleclassification_id", row.get("articleclassification_id"));
            item.put("classification", row.get("classification"));
            item.put("sort", number(row.get("sort"), 0));
            out.add(item);
        }
        return Call.ok("获取成功", out);
    }

    /** Every article not deleted: the data file's and the written ones, each as the list and detail show it. */
    private List<Map<String, Object>> allArticles() throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, String> classNames = new LinkedHashMap<>();
        for (Map<String, String> row : data.table("content_article_classes.tsv")) {
            classNames.put(row.get("articleclassification_id"), row.get("classification"));
        }
        for (Map<String, String> row : data.table("content_articles.tsv")) {
            Map<String, Object> a = new LinkedHashMap<>(row);
            a.put("appuser_id", "");
            a.put("type", number(row.get("type"), 0));
            a.put("browse_num", number(row.get("browse_num"), 0));
            a.put("share_num", number(row.get("share_num"), 0));
            a.put("classification", classNames.getOrDefault(row.get("articleclassification_id"), ""));
            out.add(a);
        }
        for (Map<String, Object> a : written) {
            out.add(new LinkedHashMap<>(a));
        }
        out.removeIf(a -> deleted.contains(String.valueOf(a.get("article_id"))));
        for (Map<String, Object> a : out) {
            String id = String.valueOf(a.get("article_id"));
            a.put("browse_num", number(a.get("browse_num"), 0) + reads.getOrDefault(id, 0));
            a.put("share_num", number(a.get("share_num"), 0) + shares.getOrDefault(id, 0));
            a.put("status", 1);
            a.put("customer_num", 0);
            a.put("recommend_my", 0);
        }
        return out;
    }

    private Map<String, Object> article(String id) throws IOException {
        for (Map<String, Object> a : allArticles()) {
            if (String.valueOf(a.get("article_id")).equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** One page of a classification, newest first; the own classification lists the user's articles. */
    private Object articleList(Call call, Map<String, Object> user) throws IOException {
        String classification = call.param("articleclassification_id").trim();
        boolean own = classification.equals(ownClassification());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : allArticles()) {
            if (own ? id(user).equals(a.get("appuser_id")) : classification.equals(a.get("articleclassification_id"))) {
                Map<String, Object> item = new LinkedHashMap<>(a);
                item.remove("content");
                out.add(item);
            }
        }
        out.sort((a, b) -> String.valueOf(b.get("create_time")).compareTo(String.valueOf(a.get("create_time"))));
        return Call.ok("获取成功", page(out, call, PAGE_SIZE));
    }

    /** The article with its content; each read counts once. */
    private Object articleDetail(Call call, Map<String, Object> user) throws IOException {
        String id = call.param("article_id");
        if (article(id) == null) {
            return Call.fail("02", "文章不存在");
        }
        reads.merge(id, 1, Integer::sum);
        return Call.ok("获取成功", article(id));
    }

    /** Only the writer may delete an article. */
    private Object deleteArticle(Call call, Map<String, Object> user) throws IOException {
        Map<String, Object> a = article(call.param("article_id"));
        if (a == null) {
            return Call.fail("02", "文章不存在");
        }
        if (!id(user).equals(a.get("appuser_id"))) {
            return Call.fail("02", "只能删除自己发布的文章");
        }
        deleted.add(call.param("article_id"));
        return Call.ok("删除成功", null);
    }

    /**
     * Writes a new article (id null) or edits one of the user's written ones. Title, content, cover and source are
     * needed; a written article can be edited later (type 1).
     */
    private Object writeArticle(Call call, Map<String, Object> user, String id) {
        String title = call.param("title").trim();
        String content = call.param("content").trim();
        if (title.isEmpty()) {
            return Call.fail("02", "请输入标题");
        }
        if (content.isEmpty()) {
            return Call.fail("02", "请输入内容");
        }
        if (call.param("cover_img").trim().isEmpty()) {
            return Call.fail("02", "请选择封面图片");
        }
        if (call.param("article_source").trim().isEmpty()) {
            return Call.fail("02", "请输入来源");
        }
        Map<String, Object> a;
        if (id == null) {
            a = newArticle(user, 1);
        } else {
            a = null;
            for (Map<String, Object> w : written) {
                if (w.get("article_id").equals(id) && !deleted.contains(id)) {
                    a = w;
                }
            }
            if (a == null || !id(user).equals(a.get("appuser_id")) || number(a.get("type"), 0) != 1) {
                return Call.fail("02", "该文章不可编辑");
            }
        }
        a.put("title", title);
        a.put("content", content);
        a.put("cover_img", call.param("cover_img").trim());
        a.put("article_source", call.param("article_source").trim());
        return Call.ok(id == null ? "发布成功" : "修改成功", null);
    }

    private Map<String, Object> newArticle(Map<String, Object> user, int type) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("article_id", "w" + nextId.getAndIncrement());
        a.put("articleclassification_id", "");
        a.put("appuser_id", id(user));
        a.put("type", type);
        a.put("reprinted_source", type == 1 ? 0 : 1);
        a.put("source_url", "");
        a.put("browse_num", 0);
        a.put("share_num", 0);
        a.put("create_time", now());
        written.add(a);
        return a;
    }

    /** The article behind a link (the pages the stand-in knows, content_reprint_pages.tsv). */
    private Object fetchArticle(Call call, Map<String, Object> user) throws IOException {
        String url = call.param("url").trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return Call.fail("02", "请输入正确的文章链接");
        }
        for (Map<String, String> row : data.table("content_reprint_pages.tsv")) {
            if (row.get("url").equals(url)) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("title", row.get("title"));
                out.put("content", row.get("content"));
                out.put("cover_img", row.get("cover_img"));
                out.put("article_source", row.get("article_source"));
                out.put("source_url", url);
                return Call.ok("获取成功", out);
            }
        }
        return Call.fail("02", "无法获取该链接的文章");
    }

    /** Publishes a fetched article as the user's own (not editable, type 0). */
    private Object reprint(Call call, Map<String, Object> user) {
        String title = call.param("title").trim();
        String content = call.param("content").trim();
        if (title.isEmpty() || content.isEmpty()) {
            return Call.fail("02", "文章内容为空，请重新获取");
        }
        if (call.param("cover_img").trim().isEmpty()) {
            return Call.fail("02", "请选择封面图片");
        }
        Map<String, Object> a = newArticle(user, 0);
        a.put("title", title);
        a.put("content", content);
        a.put("cover_img", call.param("cover_img").trim());
        a.put("article_source", call.param("article_source").trim());
        a.put("source_url", call.param("source_url").trim());
        return Call.ok("转载成功", null);
    }

    /** Counts a share of a known article and keeps it in the user's shared list; other ids go on. */
    private Object share(Call call, Map<String, Object> user, Route other) throws Exception {
        String id = call.param("article_id");
        if (article(id) == null) {
            return other != null ? other.handle(call) : Call.fail("02", "文章不存在");
        }
        shares.merge(id, 1, Integer::sum);
        LinkedHashSet<String> mine = sharedBy.computeIfAbsent(id(user), k -> new LinkedHashSet<>());
        mine.remove(id);
        mine.add(id);
        if (other != null) {
            // The home feed counts its own articles' shares as well.
            other.handle(call);
        }
        return Call.ok("分享成功", null);
    }

    /** The articles the user shared, most recent first. */
    private Object sharedList(Call call, Map<String, Object> user) throws IOException {
        List<String> ids = new ArrayList<>(sharedBy.getOrDefault(id(user), new LinkedHashSet<>()));
        List<Object> out = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            Map<String, Object> a = article(ids.get(i));
            if (a != null) {
                a.remove("content");
                out.add(a);
            }
        }
        return Call.ok("获取成功", page(out, call, PAGE_SIZE));
    }

    /**
     * What the user shows under every article of theirs: up to three articles ("id,tab;id,tab"), the pictures
     * ("url,url") and a video with its cover. Only the posted fields change.
     */
    private Object editRecommend(Call call, Map<String, Object> user) throws IOException {
        if (call.params.containsKey("recommend_article")) {
            String value = call.param("recommend_article").trim();
            List<String> entries = new ArrayList<>();
            for (String entry : value.split(";")) {
                if (!entry.trim().isEmpty()) {
                    entries.add(entry.trim());
                }
            }
            if (entries.size() > MAX_RECOMMENDED) {
                return Call.fail("02", "最多选择3篇文章");
            }
            for (String entry : entries) {
                if (article(entry.split(",")[0]) == null) {
                    return Call.fail("02", "文章不存在");
                }
            }
            user.put("recommend_article", String.join(";", entries));
        }
        for (String field : new String[]{"recommend_photos", "recommend_video", "recommend_video_cover"}) {
            if (call.params.containsKey(field)) {
                user.put(field, call.param(field).trim());
            }
        }
        return Call.ok("修改成功", null);
    }

    private Object recommendations(Call call, Map<String, Object> user) throws IOException {
        if (article(call.param("article_id")) == null) {
            return Call.fail("02", "文章不存在");
        }
        String chosen = String.valueOf(user.getOrDefault("recommend_article", ""));
        List<Object> list = new ArrayList<>();
        for (String entry : chosen.split(";")) {
            Map<String, Object> a = entry.isEmpty() ? null : article(entry.split(",")[0]);
            if (a != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("article_id", a.get("article_id"));
                item.put("title", a.get("title"));
                item.put("cover_img", a.get("cover_img"));
                item.put("create_time", a.get("create_time"));
                list.add(item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("articleList", list);
        out.put("recommend_article", chosen);
        out.put("recommend_photos", String.valueOf(user.getOrDefault("recommend_photos", "")));
        out.put("recommend_video", String.valueOf(user.getOrDefault("recommend_video", "")));
        out.put("recommend_video_cover", String.valueOf(user.getOrDefault("recommend_video_cover", "")));
        return Call.ok("获取成功", out);
    }

    /** A file posted as multipart form data (session_id and the file part); answers the address it gets. */
    private Object uploadImage(Map<String, Object> user, String fileName, byte[] file) {
        if (file == null || file.length == 0) {
            return Call.fail("02", "请选择图片");
        }
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot);
        String path = "/upload/" + id(user) + "/" + data.newToken(16) + ext;
        uploads.put(path, file);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("file_url", "https://files.example" + path);
        return Call.ok("图片上传成功", out);
    }

    // ---- word art ----

    private List<Map<String, Object>> types(Map<String, Object> user) throws IOException {
        String owner = id(user);
        if (!wordTypes.containsKey(owner)) {
            List<Map<String, Object>> seeded = new ArrayList<>();
            for (Map<String, String> row : data.table("content_wordsart_types.tsv")) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("wordsarttype_id", owner + "-" + row.get("wordsarttype_id"));
                t.put("appuser_id", owner);
                t.put("name", row.get("name"));
                t.put("sort", number(row.get("sort"), 0));
                t.put("status", 1);
                t.put("create_time", row.get("create_time"));
                seeded.add(t);
            }
            List<Map<String, Object>> texts = new ArrayList<>();
            for (Map<String, String> row : data.table("content_wordsart.tsv")) {
                Map<String, Object> w = new LinkedHashMap<>();
                w.put("wordsart_id", owner + "-" + row.get("wordsart_id"));
                w.put("wordsarttype_id", owner + "-" + row.get("wordsarttype_id"));
                w.put("appuser_id", owner);
                w.put("content", row.get("content"));
                w.put("create_time", row.get("create_time"));
                texts.add(w);
            }
            wordTypes.put(owner, seeded);
            words.put(owner, texts);
        }
        return wordTypes.get(owner);
    }

    private Map<String, Object> type(Map<String, Object> user, String id) throws IOException {
        for (Map<String, Object> t : types(user)) {
            if (t.get("wordsarttype_id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** Own types are a member's feature: the seeded ones are there for everyone. */
    private Object addType(Call call, Map<String, Object> user) throws IOException {
        String name = call.param("name").trim();
        if (!member(user)) {
            return Call.fail("02", "未开通会员，开通会员后可添加话术类型");
        }
        if (name.isEmpty()) {
            return Call.fail("02", "请输入名称");
        }
        for (Map<String, Object> t : types(user)) {
            if (t.get("name").equals(name)) {
                return Call.fail("02", "该类型已存在");
            }
        }
        // A new id takes no seeded type's (owner-t1.. of the data file).
        String typeId;
        do {
            typeId = id(user) + "-t" + nextId.getAndIncrement();
        } while (type(user, typeId) != null);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("wordsarttype_id", typeId);
        t.put("appuser_id", id(user));
        t.put("name", name);
        t.put("sort", types(user).size() + 1);
        t.put("status", 1);
        t.put("create_time", now());
        types(user).add(t);
        return Call.ok("添加成功", null);
    }

    private Object deleteType(Call call, Map<String, Object> user) throws IOException {
        String id = call.param("wordsarttype_id");
        if (type(user, id) == null) {
            return Call.fail("02", "类型不存在");
        }
        types(user).remove(type(user, id));
        words.get(id(user)).removeIf(w -> w.get("wordsarttype_id").equals(id));
        return Call.ok("删除成功", null);
    }

    private Object wordList(Call call, Map<String, Object> user) throws IOException {
        String id = call.param("wordsarttype_id");
        if (type(user, id) == null) {
            return Call.fail("02", "类型不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> w : words.get(id(user))) {
            if (w.get("wordsarttype_id").equals(id)) {
                out.add(w);
            }
        }
        return Call.ok("获取成功", out);
    }

    private Map<String, Object> word(Map<String, Object> user, String id) throws IOException {
        types(user);
        for (Map<String, Object> w : words.get(id(user))) {
            if (w.get("wordsart_id").equals(id)) {
                return w;
            }
        }
        return null;
    }

    private Object addWord(Call call, Map<String, Object> user) throws IOException {
        String content = call.param("content");
        if (content.trim().isEmpty()) {
            return Call.fail("02", "请输入内容");
        }
        if (type(user, call.param("wordsarttype_id")) == null) {
            return Call.fail("02", "类型不存在");
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("wordsart_id", id(user) + "-w" + nextId.getAndIncrement());
        w.put("wordsarttype_id", call.param("wordsarttype_id"));
        w.put("appuser_id", id(user));
        w.put("content", content);
        w.put("create_time", now());
        words.get(id(user)).add(w);
        return Call.ok("添加成功", null);
    }

    private Object updateWord(Call call, Map<String, Object> user) throws IOException {
        Map<String, Object> w = word(user, call.param("wordsart_id"));
        if (w == null) {
            return Call.fail("02", "话术不存在");
        }
        if (call.param("content").trim().isEmpty()) {
            return Call.fail("02", "请输入内容");
        }
        w.put("content", call.param("content"));
        return Call.ok("修改成功", null);
    }

    private Object deleteWord(Call call, Map<String, Object> user) throws IOException {
        Map<String, Object> w = word(user, call.param("wordsart_id"));
        if (w == null) {
            return Call.fail("02", "话术不存在");
        }
        words.get(id(user)).remove(w);
        return Call.ok("删除成功", null);
    }

    // ---- circle posts ----

    /** The types of a types file (circle or poster types) in sort order, sort as a number. */
    private Object sortedTypes(String table) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>(data.table(table));
        rows.sort((a, b) -> number(a.get("sort"), 0) - number(b.get("sort"), 0));
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> item = new LinkedHashMap<>(row);
            item.put("sort", number(row.get("sort"), 0));
            out.add(item);
        }
        return Call.ok("获取成功", out);
    }

    private Object circleList(Call call, Map<String, Object> user) throws IOException {
        String type = call.param("circletype_id");
        Set<String> mine = likes.getOrDefault(id(user), new LinkedHashSet<>());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> row : data.table("content_circles.tsv")) {
            if (!row.get("circletype_id").equals(type)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            String id = row.get("circle_id");
            item.put("circle_id", id);
            item.put("content", row.get("content"));
            item.put("create_time", row.get("create_time"));
            item.put("images", split(row.get("images")));
            item.put("is_like", mine.contains(id) ? 1 : 0);
            item.put("num", String.valueOf(number(row.get("num"), 0) + likeCounts.getOrDefault(id, 0)));
            out.add(item);
        }
        out.sort((a, b) -> String.valueOf(b.get("create_time")).compareTo(String.valueOf(a.get("create_time"))));
        return Call.ok("获取成功", page(out, call, PAGE_SIZE));
    }

    /** Likes a post, or takes the like back when the user already likes it. */
    private Object like(Call call, Map<String, Object> user) throws IOException {
        String id = call.param("circle_id");
        boolean known = false;
        for (Map<String, String> row : data.table("content_circles.tsv")) {
            known |= row.get("circle_id").equals(id);
        }
        if (!known) {
            return Call.fail("02", "内容不存在");
        }
        Set<String> mine = likes.computeIfAbsent(id(user), k -> ConcurrentHashMap.newKeySet());
        if (mine.remove(id)) {
            likeCounts.merge(id, -1, Integer::sum);
            return Call.ok("已取消点赞", 0);
        }
        mine.add(id);
        likeCounts.merge(id, 1, Integer::sum);
        return Call.ok("点赞成功", 1);
    }

    // ---- sensitive words ----

    /** The listed words the text holds, in the order they first appear. */
    private Object checkWords(Call call, Map<String, Object> user) throws IOException {
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            return Call.fail("00", "请输入文案内容");
        }
        List<int[]> found = new ArrayList<>();
        List<String> listed = new ArrayList<>();
        for (Map<String, String> row : data.table("content_sensitive_words.tsv")) {
            String word = row.get("word").trim();
            int at = word.isEmpty() ? -1 : content.indexOf(word);
            if (at >= 0 && !listed.contains(word)) {
                listed.add(word);
                found.add(new int[]{at, listed.size() - 1});
            }
        }
        found.sort((a, b) -> a[0] - b[0]);
        List<Object> out = new ArrayList<>();
        for (int[] f : found) {
            out.add(listed.get(f[1]));
        }
        return Call.ok(out.isEmpty() ? "未查询到风险词" : "存在风险词", out);
    }

    // ---- posters ----

    /** One page of a poster type under "posterList" (the poster screens read it beside "data"). */
    private Object posterList(Call call, Map<String, Object> user) throws IOException {
        String type = call.param("postertype_id");
        List<Object> out = new ArrayList<>();
        for (Map<String, String> row : data.table("content_posters.tsv")) {
            if (type.isEmpty() || row.get("postertype_id").equals(type)) {
                Map<String, Object> item = new LinkedHashMap<>(row);
                item.put("sort", number(row.get("sort"), 0));
                out.add(item);
            }
        }
        Map<String, Object> reply = Call.ok("获取成功", null);
        reply.put("posterList", page(out, call, PAGE_SIZE));
        return reply;
    }

    // ---- my business posts ----

    @SuppressWarnings("unchecked")
    private Object withoutDeleted(Object reply) {
        if (reply instanceof Map && ((Map<String, Object>) reply).get("data") instanceof List) {
            ((List<Object>) ((Map<String, Object>) reply).get("data")).removeIf(
                    item -> item instanceof Map && deletedPosts.contains(String.valueOf(((Map<String, Object>) item).get("popularize_id"))));
        }
        return reply;
    }

    /** Every post of the home feed (its pages read one after the other) that this user made. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> postsOf(Call call, Map<String, Object> user, Route feed) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int page = 1; page < 1000; page++) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("session_id", call.param("session_id"));
            params.put("currentPage", String.valueOf(page));
            Object reply = feed.handle(new Call("POST", "/app/popularize/getTypeList", params, call.headers, ""));
            Object items = reply instanceof Map ? ((Map<String, Object>) reply).get("data") : null;
            if (!(items instanceof List) || ((List<Object>) items).isEmpty()) {
                break;
            }
            for (Object item : (List<Object>) items) {
                Map<String, Object> post = (Map<String, Object>) item;
                if (id(user).equals(String.valueOf(post.get("appuser_id")))
                        && !deletedPosts.contains(String.valueOf(post.get("popularize_id")))) {
                    out.add(post);
                }
            }
        }
        return out;
    }

    /** The user's posts with the asked status (1 passed, 0 in review, 2 refused), one page. */
    private Object myPosts(Call call, Map<String, Object> user, Route feed) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> post : postsOf(call, user, feed)) {
            if (String.valueOf(post.get("status")).equals(call.param("status").trim())) {
                out.add(post);
            }
        }
        return Call.ok("获取成功", page(out, call, PAGE_SIZE));
    }

    private Object deletePost(Call call, Map<String, Object> user, Route feed) throws Exception {
        String id = call.param("popularize_id");
        for (Map<String, Object> post : postsOf(call, user, feed)) {
            if (String.valueOf(post.get("popularize_id")).equals(id)) {
                deletedPosts.add(id);
                return Call.ok("删除成功", null);
            }
        }
        return Call.fail("02", "只能删除自己的发布");
    }
}
