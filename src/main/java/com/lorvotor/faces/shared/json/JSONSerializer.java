package com.lorvotor.faces.shared.json;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * JSONSerializer class
 * Writes maps, arrays and their values as standard JSON text.
 */

public class JSONSerializer {
	
	public static String toJSON(Map map) {
		StringBuffer sb = new StringBuffer();
		append(sb, map);
		return sb.toString();
	}
	
	public static String toJSON(Object[] array) {
		StringBuffer sb = new StringBuffer();
		append(sb, array);
		return sb.toString();
	}
	
	/**
	 * Nested maps, arrays, collections, JSONObjects and JSONArrays are written recursively;
	 * numbers and booleans as they print; any other object as the quoted text of toString().
	 */
	private static void append(StringBuffer sb, Object value) {
		if(value == null) {
			sb.append("null");
		} else if(value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else if(value instanceof JSONObject) {
			append(sb, ((JSONObject)value).map);
		} else if(value instanceof JSONArray) {
			append(sb, ((JSONArray)value).getValues());
		} else if(value instanceof Collection) {
			append(sb, ((Collection)value).toArray());
		} else if(value instanceof Object[]) {
			Object[] array = (Object[])value;
			sb.append('[');
			for(int i = 0; i < array.length; i++) {
				if(i > 0) {
					sb.append(',');
				}
				append(sb, array[i]);
			}
			sb.append(']');
		} else if(value instanceof Map) {
			sb.append('{');
			Iterator it = ((Map)value).entrySet().iterator();
			while(it.hasNext()) {
				Map.Entry entry = (Map.Entry)it.next();
				quote(sb, String.valueOf(entry.getKey()));
				sb.append(':');
				append(sb, entry.getValue());
				if(it.hasNext()) {
					sb.append(',');
				}
			}
			sb.append('}');
		} else {
			quote(sb, value.toString());
		}
	}
	
	private static void quote(StringBuffer sb, String s) {
		sb.append('"');
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\b': sb.append("\\b"); break;
			case '\f': sb.append("\\f"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if(c < ' ') {
					String hex = Integer.toHexString(c);
					sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}
}
