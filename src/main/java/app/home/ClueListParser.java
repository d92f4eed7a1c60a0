/*
 * Turns a JSON response string into a list of model objects and returns an empty list rather than
 * null on any problem. parseClues reads the array under data.culeList as ClueItem objects.
 * parseList reads an array placed directly under data as objects of a caller-given class. Both
 * pass each element's JSON text to the shared JsonParser.
 */
package app.home;

import com.zalvivex.tankeapp.model.home.clue.ClueItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import json.JsonParser;
import text.StringUtils;

public final class ClueListParser {

    public final JsonParser parser = new JsonParser();

    public ArrayList parseClues(String json) {
        ArrayList result = new ArrayList();
        if (StringUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject object = new JSONObject(json).optJSONObject("data");
            if (object == null) {
                return result;
            }
            JSONArray array = object.optJSONArray("culeList");
            if (array == null || array.length() == 0) {
                return result;
            }
            for (int i = 0; i < array.length(); i++) {
                result.add(parser.fromJson(ClueItem.class, array.optJSONObject(i).toString()));
            }
        } catch (Exception e) {
            // Any failure is logged here, including a non-object element whose null optJSONObject
            // result throws on toString. Items added before the failure are still returned.
            e.printStackTrace();
        }
        return result;
    }

    public ArrayList parseList(Class type, String json) {
        ArrayList result = new ArrayList();
        if (StringUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray array = new JSONObject(json).optJSONArray("data");
            if (array == null || array.length() == 0) {
                return result;
            }
            for (int i = 0; i < array.length(); i++) {
                result.add(parser.fromJson(type, array.optJSONObject(i).toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
