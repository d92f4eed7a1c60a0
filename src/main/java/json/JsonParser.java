package json;

import com.google.gson.Gson;

/**
 * Turns one JSON object of a server reply into the entity class its fields are named for
 * (through gson's SerializedName), and an entity back into JSON.
 */
public class JsonParser {

    private final Gson gson = new Gson();

    public <T> T fromJson(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T parse(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public <T> T parseObject(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
