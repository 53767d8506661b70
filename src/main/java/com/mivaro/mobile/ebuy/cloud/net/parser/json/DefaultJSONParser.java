/*
 * Turns a JSON response body into a tree of JSONDataHolder values and passes the top-level map to
 * the listener. parse reads the entity as UTF-8, builds a JSONObject and converts it recursively.
 * Objects become maps, arrays become lists of maps, and everything else becomes text. Results in
 * handle and errors in onFailure reach the listener only when it is a DefaultJsonListener; any
 * other listener gets nothing from this class.
 */
package com.mivaro.mobile.ebuy.cloud.net.parser.json;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把Json数据流解析成 key -> JSONDataHolder 的Map，交给监听者
 *
 */
public class DefaultJSONParser extends AbstractJsonParser {

    protected JsonListener jsonListener;

    public DefaultJSONParser(JsonListener jsonListener) {
        this.jsonListener = jsonListener;
    }

    @Override
    public void onFailure(int statusCode, String message, Object... obj) {
        // The extra obj arguments are not passed on to the listener.
        if (jsonListener instanceof DefaultJsonListener) {
            ((DefaultJsonListener) jsonListener).onError(statusCode, message);
        }
    }

    /**
     * Reads the body as UTF-8 text and parses it as one JSON object. A failed read or a body that
     * is not a JSON object is thrown on, so the response handler reports it as a parse error.
     */
    @Override
    public void parse(HttpEntity entity, Object... obj) {
        Map<String, JSONDataHolder> result;
        try {
            if (entity == null) {
                throw new IOException("The entity object is null when parse HttpEntity");
            }
            result = parseObject(new JSONObject(EntityUtils.toString(entity, "UTF-8")));
        } catch (IOException e) {
            // Checked exceptions are rethrown unchecked, so handle is never reached when reading
            // or parsing fails.
            throw new RuntimeException(e);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        handle(result, obj);
    }

    /**
     * Delivers the parsed result to the listener
     */
    protected void handle(Map<String, JSONDataHolder> result, Object... obj) {
        // A subclass can override this delivery; this version ignores obj.
        if (jsonListener instanceof DefaultJsonListener) {
            ((DefaultJsonListener) jsonListener).onSuccess(result);
        }
    }

    private static HashMap<String, JSONDataHolder> parseObject(JSONObject json) {
        // A HashMap keeps no key order, so callers must look values up by name, not by their
        // position in the JSON text.
        HashMap<String, JSONDataHolder> map = new HashMap<String, JSONDataHolder>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toHolder(json.opt(key)));
        }
        return map;
    }

    /**
     * Objects in an array become maps; other elements are not kept, as callers read lists of
     * objects only.
     */
    private static ArrayList<Map<String, JSONDataHolder>> parseArray(JSONArray array) {
        ArrayList<Map<String, JSONDataHolder>> list = new ArrayList<Map<String, JSONDataHolder>>();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item instanceof JSONObject) {
                list.add(parseObject((JSONObject) item));
            }
        }
        return list;
    }

    private static JSONDataHolder toHolder(Object value) {
        if (value instanceof JSONObject) {
            return new JSONDataHolder(parseObject((JSONObject) value));
        }
        if (value instanceof JSONArray) {
            return new JSONDataHolder(parseArray((JSONArray) value));
        }
        // opt gives JSONObject.NULL for an explicit JSON null; both it and a plain null become a
        // holder whose string is null. The cast selects the String constructor, since a bare null
        // would be ambiguous among the three.
        if (value == null || value == JSONObject.NULL) {
            return new JSONDataHolder((String) null);
        }
        // Numbers and booleans keep their JSON text. Example: {"a":1,"b":[{"c":true},2]} gives
        // a="1", and b becomes a list holding one map with c="true"; the 2 is dropped.
        return new JSONDataHolder(value.toString());
    }

    /**
     * One parsed value: a string (numbers and booleans as their text), an object as a map or an
     * array of objects as a list of maps.
     */
    public static class JSONDataHolder implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Exactly one of these three fields is set, by whichever constructor built the holder; the
         * other two stay null.
         */
        private String value;

        private Map<String, JSONDataHolder> jsonObjectMap;

        private List<Map<String, JSONDataHolder>> list;

        public JSONDataHolder(String value) {
            this.value = value;
        }

        public JSONDataHolder(Map<String, JSONDataHolder> jsonObjectMap) {
            this.jsonObjectMap = jsonObjectMap;
        }

        public JSONDataHolder(List<Map<String, JSONDataHolder>> list) {
            this.list = list;
        }

        /**
         * The text of a string, number or boolean; null for a JSON null, an object or an array.
         */
        public String getString() {
            return value;
        }

        /**
         * Throws NumberFormatException when the value is not a whole number.
         */
        public int getInt() {
            // trim allows surrounding spaces, so " 12 " gives 12. A holder built from an object,
            // an array or a null has no value and throws NullPointerException.
            return Integer.parseInt(value.trim());
        }

        public boolean getbool() {
            // True only for "true" in any letter case; null and any other text give false.
            return Boolean.parseBoolean(value);
        }

        public Map<String, JSONDataHolder> getJsonObjectMap() {
            return jsonObjectMap;
        }

        public List<Map<String, JSONDataHolder>> getList() {
            return list;
        }
    }
}
