// Stand-in server for the app's backend: its data (plain files under the data dir, read at start) and the
// state the endpoints keep while running (accounts, sessions, issued codes, uploaded files).
package stub.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class DataStore {
    public final Path dir;
    public final SecureRandom random = new SecureRandom();

    /** Accounts by phone number; each account is a map of the fields getAppUser returns. */
    public final Map<String, Map<String, Object>> usersByPhone = new ConcurrentHashMap<>();
    /** Phone number of each live session id. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Files posted to the upload host (by the app or the PC upload page), by key. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public DataStore(Path dir) {
        this.dir = dir;
    }

    /** A key=value file of the data dir (UTF-8); empty when missing. */
    public Properties properties(String name) throws IOException {
        Properties p = new Properties();
        Path file = dir.resolve(name);
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                p.load(reader);
            }
        }
        return p;
    }

    /** A tab-separated file of the data dir whose first line names the columns; '#' lines are skipped. */
    public List<Map<String, String>> table(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        Path file = dir.resolve(name);
        if (!Files.exists(file)) {
            return rows;
        }
        String[] columns = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (columns == null) {
                columns = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], i < cells.length ? cells[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }

    /** The account signed in under session_id, or null when the session is unknown or ended. */
    public Map<String, Object> userOf(Call call) {
        return userOf(call, call.params);
    }

    /** The same, where session_id may also be one of fields (the text fields of a multipart post). */
    public Map<String, Object> userOf(Call call, Map<String, String> fields) {
        String phone = sessions.get(fields.getOrDefault("session_id", call.param("session_id")));
        return phone == null ? null : usersByPhone.get(phone);
    }

    public String newToken(int hexChars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < hexChars) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }
}
