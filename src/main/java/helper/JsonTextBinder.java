package helper;

import android.widget.TextView;

import com.zalvivex.tankeapp.base.SessionCache;

import org.json.JSONObject;

import okhttp3.FormBody;

/**
 * Moves text between the views of a form, the server's JSON replies, the posted form bodies and
 * the values the session keeps (is_vip, is_agent, ...).
 */
public final class JsonTextBinder {

    private JsonTextBinder() {
    }

    /** Adds the view's current text to the form under key. */
    public static void bind(TextView view, FormBody.Builder builder, String key) {
        builder.add(key, view.getText().toString());
    }

    /** Shows json[objectKey][key] in the view; a missing object or key shows "". */
    public static void bind(JSONObject json, String objectKey, String key, TextView view) {
        JSONObject object = json.optJSONObject(objectKey);
        view.setText(object == null ? "" : object.optString(key));
    }

    /** Appends "name<separator>value" of the form field at index to line, for the request log. */
    public static void appendField(FormBody body, int index, StringBuilder line, String separator, int valueIndex) {
        line.append(body.name(index)).append(separator).append(body.value(valueIndex));
    }

    /** Whether the session value under key equals expected (a missing value never does). */
    public static boolean valueEquals(String key, String expected) {
        return expected.equals(SessionCache.getInstance().getString(key));
    }

    /**
     * Whether the session has not yet marked key with expected, that is, whether the step the
     * mark stands for is still to be done.
     */
    public static boolean check(String key, String expected) {
        return !valueEquals(key, expected);
    }

    /** Whether the view's text contains part (the button reads "正在查询 . . ." while busy). */
    public static boolean containsText(TextView view, String part) {
        return view.getText().toString().contains(part);
    }
}
