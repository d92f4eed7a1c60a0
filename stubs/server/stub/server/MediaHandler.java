// Stand-in server for the app's backend: the picture and video tools' endpoints (video materials, link
// extraction of a shared video, video and picture to words with the user's video-words records, and the
// form upload of the upload host with the files it keeps; the plain pictures that the data and the app name).
// Data: media_materials.tsv and
// media_share_videos.tsv of the data dir; records, tokens and uploads are kept while running.
package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public final class MediaHandler extends ScreenHandler {
    static final int PAGE_SIZE = 10;
    /** Where the server's video files are published (the app reaches them through the server setting). */
    static final String FILES = "https://files.example/media/";
    /** Every clip the server makes carries this mark and its video id, so a clip posted back is known. */
    static final String CLIP_MARK = "tanke-media:";
    /** A path that names a picture, and the side of the plain pictures served for them. */
    static final Pattern PICTURE = Pattern.compile(".*\\.(jpe?g|png|gif)", Pattern.CASE_INSENSITIVE);
    static final int PICTURE_SIZE = 240;
    static final Pattern LINK = Pattern.compile("https?://[^\\s\"'<>]+");

    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Video-words records of each account (appuser_id), newest first. */
    private final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();
    /** Upload tokens handed out and not yet expired. */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    @Override
    public void register(Map<String, Route> routes, DataStore data) {
        this.data = data;
        routes.put("/app/mediamaterial/getList", call -> signedIn(call, this::materials));
        routes.put("/app/crawler/DelDyWatermark", call -> signedIn(call, this::extractLink));
        routes.put("/app/video/createVideoToWords", call -> signedIn(call, this::linkToWords));
        routes.put("/app/video/videoToWords", call -> upload(call, (user, fields, fileName, file) -> videoToWords(user, file)));
        routes.put("/app/ocr/imageToWords", call -> upload(call, (user, fields, fileName, file) -> imageToWords(file)));
        routes.put("/app/video/getUserTransformRecord", call -> signedIn(call, this::recordList));
        routes.put("/app/video/editUserTransform", call -> signedIn(call, this::editRecord));
        routes.put("/app/video/delUserTransform", call -> signedIn(call, this::deleteRecord));
        routes.put("/media/*", this::clip);
        // Every picture that no other route keeps (posters, covers, circle images, icons): the nearest route of all.
        routes.put("/*", MediaHandler::picture);
        // The upload host: its token, its form upload (posted to the host's root) and the files it keeps.
        routes.put("/app/common/getUploadToken", call -> signedIn(call, this::uploadToken));
        routes.put("/", this::formUpload);
        routes.put("/ydx/*", call -> {
            byte[] file = data.uploads.get(call.path.substring(1));
            return file == null ? Call.fail("404", "no such file: " + call.path) : file;
        });
    }

    private List<Map<String, Object>> recordsOf(Map<String, Object> user) {
        return records.computeIfAbsent(id(user), k -> new CopyOnWriteArrayList<>());
    }

    // ---- video materials ----

    /** One page (10) of a material type's videos, newest first; an empty type id lists every type. */
    private Object materials(Call call, Map<String, Object> user) throws IOException {
        String type = call.param("materialtype_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> row : data.table("media_materials.tsv")) {
            if (type.isEmpty() || type.equals(row.get("materialtype_id"))) {
                Map<String, Object> item = pick(row, "mediamaterialimage_id", "materialtype_id", "title", "type", "hot", "cover",
                        "material_url", "update_time");
                item.put("type", number(row.get("type"), 2));
                item.put("hot", number(row.get("hot"), 0));
                item.put("material_url", FILES + "videos/" + row.get("mediamaterialimage_id") + ".mp4");
                rows.add(item);
            }
        }
        rows.sort((a, b) -> String.valueOf(b.get("update_time")).compareTo(String.valueOf(a.get("update_time"))));
        return Call.ok("获取成功", page(rows, call, PAGE_SIZE));
    }

    /**
     * A clip of the server: /media/videos/ID.mp4 (a material) or /media/share/ID.mp4 (a shared video); other files
     * under /media (the covers) are pictures.
     */
    private Object clip(Call call) throws IOException {
        Matcher m = Pattern.compile("/media/(videos|share)/([^/]+)\\.mp4").matcher(call.path);
        if (!m.matches()) {
            return picture(call);
        }
        String table = m.group(1).equals("videos") ? "media_materials.tsv" : "media_share_videos.tsv";
        String idColumn = m.group(1).equals("videos") ? "mediamaterialimage_id" : "video_id";
        for (Map<String, String> row : data.table(table)) {
            if (m.group(2).equals(row.get(idColumn))) {
                return clipBytes(row.get(idColumn), number(row.get("seconds"), 10));
            }
        }
        return Call.fail("404", "no such file: " + call.path);
    }

    /**
     * An MP4 file of the given length holding no picture or sound: ftyp, a free box with the clip's mark,
     * and moov with its movie header.
     */
    static byte[] clipBytes(String id, int seconds) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box(out, "ftyp", concat("isom".getBytes(StandardCharsets.US_ASCII), int32(512), "isomiso2mp41".getBytes(StandardCharsets.US_ASCII)));
        box(out, "free", (CLIP_MARK + id + ";").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        mvhd.write(int32(0));                  // version and flags
        mvhd.write(int32(0));                  // creation time
        mvhd.write(int32(0));                  // modification time
        mvhd.write(int32(1000));               // time scale: milliseconds
        mvhd.write(int32(seconds * 1000));     // duration
        mvhd.write(int32(0x00010000));         // rate 1.0
        mvhd.write(new byte[]{1, 0});          // volume 1.0
        mvhd.write(new byte[10]);              // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : matrix) {
            mvhd.write(int32(v));
        }
        mvhd.write(new byte[24]);              // pre-defined
        mvhd.write(int32(1));                  // next track id
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        box(moov, "mvhd", mvhd.toByteArray());
        box(out, "moov", moov.toByteArray());
        return out.toByteArray();
    }

    /**
     * The picture a path names (.jpg, .jpeg, .png or .gif), as a plain picture of that format in one colour made
     * from the path; a path that names no picture is no file of the server.
     */
    static Object picture(Call call) throws IOException {
        Matcher m = PICTURE.matcher(call.path);
        if (!m.matches()) {
            return Call.fail("404", "no such endpoint or file: " + call.path);
        }
        BufferedImage image = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[PICTURE_SIZE * PICTURE_SIZE];
        java.util.Arrays.fill(pixels, call.path.hashCode() & 0xFFFFFF);
        image.setRGB(0, 0, PICTURE_SIZE, PICTURE_SIZE, pixels, 0, PICTURE_SIZE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, m.group(1).toLowerCase(), out);
        return out.toByteArray();
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        out.write(int32(8 + body.length));
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    // ---- links of shared videos ----

    /** The shared video a share text points at (by the last part of its link), or null. */
    private Map<String, String> sharedVideo(String text) throws IOException {
        Matcher m = LINK.matcher(text);
        while (m.find()) {
            String[] parts = m.group().replaceAll("/+$", "").split("/");
            String code = parts[parts.length - 1];
            for (Map<String, String> row : data.table("media_share_videos.tsv")) {
                if (code.equals(row.get("share_code"))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The watermark-free video of a shared link: data is the address of the video file. Members only. */
    private Object extractLink(Call call, Map<String, Object> user) throws IOException {
        if (!member(user)) {
            return Call.fail("02", "未开通会员，开通会员后可使用视频去水印");
        }
        String text = call.param("url").trim();
        if (text.isEmpty()) {
            return Call.fail("02", "请输入视频分享链接");
        }
        if (!LINK.matcher(text).find()) {
            return Call.fail("02", "未识别到链接，请粘贴完整的分享内容");
        }
        Map<String, String> video = sharedVideo(text);
        if (video == null) {
            return Call.fail("02", "未解析到视频，请检查链接是否有效");
        }
        return Call.ok("解析成功", FILES + "share/" + video.get("video_id") + ".mp4");
    }

    /** The words spoken in a shared link's video, kept as a new record. Members only. */
    private Object linkToWords(Call call, Map<String, Object> user) throws IOException {
        if (!member(user)) {
            return Call.fail("02", "未开通会员，开通会员后可使用文案提取");
        }
        String text = call.param("url").trim();
        if (text.isEmpty() || !LINK.matcher(text).find()) {
            return Call.fail("02", "请输入视频分享链接");
        }
        Map<String, String> video = sharedVideo(text);
        if (video == null) {
            return Call.fail("02", "未解析到视频，请检查链接是否有效");
        }
        Map<String, Object> record = addRecord(user, video.get("title"), video.get("words"));
        return Call.ok("提取成功", record);
    }

    // ---- video and picture to words ----

    /**
     * The words of a posted video (multipart: session_id, file). A clip of this server is known by its
     * mark and answers with that video's words, which are kept as a record; any other video has none.
     */
    private Object videoToWords(Map<String, Object> user, byte[] file) throws IOException {
        if (file == null || file.length == 0) {
            return Call.fail("02", "请选择视频");
        }
        Map<String, String> video = markedVideo(file);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("words", video == null ? "" : video.get("words"));
        if (video != null && !video.get("words").isEmpty()) {
            out.put("videotransformrecord_id", addRecord(user, video.get("title"), video.get("words")).get("videotransformrecord_id"));
        }
        return Call.ok("识别成功", out);
    }

    /** The row of the video whose clip carries the server's mark, among the materials and shared videos. */
    private Map<String, String> markedVideo(byte[] file) throws IOException {
        String text = new String(file, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(CLIP_MARK);
        if (at < 0) {
            return null;
        }
        int end = text.indexOf(';', at);
        String id = end < 0 ? "" : new String(file, at + CLIP_MARK.length(), end - at - CLIP_MARK.length(), StandardCharsets.UTF_8);
        for (Map<String, String> row : data.table("media_share_videos.tsv")) {
            if (id.equals(row.get("video_id"))) {
                return row;
            }
        }
        for (Map<String, String> row : data.table("media_materials.tsv")) {
            if (id.equals(row.get("mediamaterialimage_id"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * The text read from a posted picture (multipart: session_id, file): the contents of the QR codes or
     * bar codes in it; "" when it holds none. A file that is no picture is refused.
     */
    private Object imageToWords(byte[] file) throws IOException {
        if (file == null || file.length == 0) {
            return Call.fail("02", "请选择图片");
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
        if (image == null) {
            return Call.fail("02", "图片格式无法识别");
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        String words;
        try {
            words = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (NotFoundException e) {
            words = "";
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("words", words);
        return Call.ok("识别成功", out);
    }

    // ---- video-words records ----

    private Map<String, Object> addRecord(Map<String, Object> user, String title, String content) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("videotransformrecord_id", String.valueOf(nextId.getAndIncrement()));
        record.put("user_id", id(user));
        record.put("title", title);
        record.put("content", content);
        record.put("create_time", now());
        record.put("status", 1);
        recordsOf(user).add(0, record);
        return record;
    }

    private Map<String, Object> ownRecord(Call call, Map<String, Object> user) {
        for (Map<String, Object> r : recordsOf(user)) {
            if (r.get("videotransformrecord_id").equals(call.param("videotransformrecord_id"))) {
                return r;
            }
        }
        return null;
    }

    private Object recordList(Call call, Map<String, Object> user) {
        return Call.ok("获取成功", page(recordsOf(user), call, PAGE_SIZE));
    }

    private Object editRecord(Call call, Map<String, Object> user) {
        Map<String, Object> record = ownRecord(call, user);
        if (record == null) {
            return Call.fail("02", "记录不存在");
        }
        if (call.param("content").trim().isEmpty()) {
            return Call.fail("02", "请输入文案内容");
        }
        record.put("content", call.param("content"));
        return Call.ok("修改成功", null);
    }

    private Object deleteRecord(Call call, Map<String, Object> user) {
        Map<String, Object> record = ownRecord(call, user);
        if (record == null) {
            return Call.fail("02", "记录不存在");
        }
        recordsOf(user).remove(record);
        return Call.ok("删除成功", null);
    }

    // ---- the upload host ----

    /** An upload token in the upload host's form (key:sign:policy), good for an hour. */
    private Object uploadToken(Call call, Map<String, Object> user) {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"ydx\",\"deadline\":" + deadline + "}";
        String token = "stub" + user.get("appuser_id") + ":" + data.newToken(28) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("token", token);
        return Call.ok("获取成功", out);
    }

    /**
     * A form upload (multipart: token, key, file); the file is kept under its key. Replies as the host does:
     * {key, hash}, and a refusal is an HTTP error (thrown, so the server answers 500 with the reason).
     */
    private Object formUpload(Call call) {
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = call.multipart(fields, new String[1]);
        String token = fields.getOrDefault("token", "");
        if (!tokens.contains(token) || expired(token)) {
            throw new IllegalArgumentException("bad token");
        }
        String key = fields.getOrDefault("key", "");
        if (file == null || key.isEmpty()) {
            throw new IllegalArgumentException("file or key missing");
        }
        data.uploads.put(key, file);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("key", key);
        out.put("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
        return out;
    }

    private static boolean expired(String token) {
        try {
            String policy = new String(Base64.getUrlDecoder().decode(token.substring(token.lastIndexOf(':') + 1)), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"deadline\":(\\d+)").matcher(policy);
            return !m.find() || Long.parseLong(m.group(1)) < System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return true;
        }
    }
}
