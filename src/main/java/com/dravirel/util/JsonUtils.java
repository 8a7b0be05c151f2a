/*
 * Turns parsed JSON into plain Java collections by recursion: toList and toMap pass each element
 * through toValue, which converts nested objects and arrays and maps JSONObject.NULL to null. For
 * example [{"a":[1,null]}] becomes a list holding the map {a=[1, null]}.
 */
package com.dravirel.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************************
 * Description: JSON 取值与转换（对象转为 HashMap，数组转为 ArrayList）
 ***************************************************************************/
public final class JsonUtils {

	/** 字段不存在或为 null 时返回 null */
	public static String getString(JSONObject json, String key) {
		// isNull is true both for a missing key and for an explicit JSON null.
		if (json.isNull(key))
			return null;
		return json.optString(key);
	}

	public static ArrayList<Object> toList(JSONArray array) {
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			list.add(toValue(array.opt(i)));
		}
		return list;
	}

	private static HashMap<String, Object> toMap(JSONObject json) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			map.put(key, toValue(json.opt(key)));
		}
		return map;
	}

	private static Object toValue(Object value) {
		if (value instanceof JSONObject)
			return toMap((JSONObject) value);
		if (value instanceof JSONArray)
			return toList((JSONArray) value);
		return value == JSONObject.NULL ? null : value;
	}

	/** 字段不存在时补上空字符串，之后的 getString 不再抛出异常 */
	public static void checkField(JSONObject json, String key) {
		// A key that holds JSON null is present, so it is left as it is.
		if (!json.has(key)) {
			try {
				json.put(key, "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
