// Stand-in server for the app's backend (the https://*.example/app/... endpoints), plain Java on
// com.sun.net.httpserver. Start: java stub.server.StubServer [port]; the app reaches it when the setting
// tanke.server (or TANKE_SERVER) is http://127.0.0.1:PORT. Its data: plain files under the data dir
// (setting stub.data, default stubs/server/data relative to the working dir).
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int DEFAULT_PORT = 8765;

    private static HttpServer server;
    private static DataStore store;

    /** Every endpoint group of the server. A screen's endpoints go in their own handler class, added here. */
    static List<ScreenHandler> handlers() {
        return Arrays.asList(
                new AccountHandler(),
                new AppInfoHandler(),
                new CrmHandler(),
                new MapStoreHandler(),
                new HomeHandler(),
                new ClueHandler(),
                new SourcesHandler(),
                new MemberCenterHandler(),
                new ContentHandler(),
                new MediaHandler(),
                new MapMarkHandler(),
                new CardHandler(),
                new AiToolsHandler());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.parseInt(setting("stub.port", "STUB_PORT", String.valueOf(DEFAULT_PORT)));
        int bound = start(port);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + bound + " (data: " + dataDir() + ")");
        System.out.println("[stub-server] point the app at it with -Dtanke.server=http://127.0.0.1:" + bound);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) and returns the port it is bound to. */
    public static synchronized int start(int port) throws IOException {
        stop();
        DataStore data = new DataStore(Paths.get(dataDir()));
        store = data;
        Map<String, Route> routes = new HashMap<>();
        for (ScreenHandler handler : handlers()) {
            handler.register(routes, data);
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", exchange -> dispatch(exchange, routes));
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    /**
     * For tests only (no route, setting or data file reaches it): what a purchase gives phone's account, which the
     * billing stand-ins never confirm. field: vip_time_end (a member until that yyyy-MM-dd HH:mm:ss), digital_time
     * (digital human minutes), sms_count (SMS), port_count or senior_port_count (ports for secondary accounts).
     */
    public static synchronized void grant(String phone, String field, String value) {
        if (!Arrays.asList("vip_time_end", "digital_time", "sms_count", "port_count", "senior_port_count").contains(field)) {
            throw new IllegalArgumentException(field);
        }
        Map<String, Object> user = store.usersByPhone.get(phone);
        if (field.equals("vip_time_end")) {
            user.put("is_vip", "1");
        }
        user.put(field, value);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static String dataDir() {
        return setting("stub.data", "STUB_DATA", "stubs/server/data");
    }

    private static String setting(String property, String env, String fallback) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) {
            value = System.getenv(env);
        }
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static void dispatch(HttpExchange exchange, Map<String, Route> routes) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object reply;
        int status = 200;
        try {
            byte[] raw = readAll(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            Route route = routes.get(path);
            // A group of files is served under "/dir/*": the nearest such route takes the path ("/*" the rest).
            for (int slash = path.lastIndexOf('/'); route == null && slash >= 0; slash = path.lastIndexOf('/', slash - 1)) {
                route = routes.get(path.substring(0, slash) + "/*");
            }
            if (route == null) {
                reply = Call.fail("404", "no such endpoint: " + path);
            } else {
                Call call = new Call(exchange.getRequestMethod(), path, params, exchange.getRequestHeaders(), body);
                call.raw = raw;
                reply = route.handle(call);
            }
            // No route, or a file its route does not have: not found.
            if (reply instanceof Map && "404".equals(((Map<?, ?>) reply).get("resultCode"))) {
                status = 404;
                System.out.println("[stub-server] 404 " + path);
            }
        } catch (Exception e) {
            status = 500;
            reply = Call.fail("500", String.valueOf(e));
            e.printStackTrace();
        }
        // A reply of bytes is a file (a picture or video the server keeps), sent as it is.
        byte[] out = reply instanceof byte[] ? (byte[]) reply : Json.write(reply).getBytes(StandardCharsets.UTF_8);
        String contentType = java.net.URLConnection.guessContentTypeFromName(path);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[]
                ? (contentType == null ? "application/octet-stream" : contentType) : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
