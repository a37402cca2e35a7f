/*
 * Parses JSON text into plain Java collections: objects become HashMaps and arrays become
 * ArrayLists, recursing through nested values. Only strings, booleans and Integers are kept as
 * scalars. Any other value, such as a Long, a Double or JSONObject.NULL, becomes null.
 */
package cn.brivovia.aegissdk.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapParser {

	private final static String TAG = "e";
	
	private static Object convertJsonValue(Object jsonValue) throws JSONException {
		if (jsonValue == null)
			return null;
		if (jsonValue instanceof JSONArray) {
			return convertJsonArray((JSONArray) jsonValue);
		} else if (jsonValue instanceof JSONObject) {
			return convertJsonObject((JSONObject) jsonValue);
		} else if (jsonValue instanceof String || jsonValue instanceof Boolean
				|| jsonValue instanceof Integer) {
			return jsonValue;
		}
		return null;
	}

	private static List<Object> convertJsonArray(JSONArray jsonArray)
			throws JSONException {
		if (jsonArray == null)
			return null;

		List<Object> arrayList = new ArrayList<Object>();
		// Null conversions are still added, so element positions are kept; for example, [1, 2.5]
		// becomes [1, null].
		for (int i = 0; i < jsonArray.length(); i++) {
			Object jsonValue = jsonArray.get(i);
			if (jsonValue != null) {
				arrayList.add(convertJsonValue(jsonValue));
			}
		}
		return arrayList;
	}

	public static Map<String, Object> parseJsonMap(String jsonString) {
	        try {
			// Null input returns null, and malformed JSON is printed and also returns null, so
			// callers cannot tell the two cases apart.
			if (jsonString == null) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(jsonString);
			return convertJsonObject(jsonObject);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return null;
	}

	private static Map<String, Object> convertJsonObject(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject == null)
			return null;

		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> it = jsonObject.keys();
		while (it.hasNext()) {
			String key = it.next();
			Object jsonValue = jsonObject.opt(key);
			if (jsonValue != null) {
				// Keys whose value converts to null stay in the map with a null value, so
				// containsKey still reports them; for example, {"a": 1.5} maps "a" to null.
				map.put(key, convertJsonValue(jsonValue));
			}
		}
		return map;
	}

}
