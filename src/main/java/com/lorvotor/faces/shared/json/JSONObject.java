/*
 * Parses a braced JSON object from a JSONTokenizer into a HashMap by reading key, colon and value
 * triples until '}', and serializes that map back through JSONSerializer in toString.
 */
package com.lorvotor.faces.shared.json;

import java.util.Collection;
import java.util.HashMap;

/**
 * JSONObject class
 * Provides standard JSON Object deserialization to JSON intermediate form.
 */

public class JSONObject {

	HashMap map = new HashMap();
	
	public Object get(String s) {
		return map.get(s);
	}
	
	public Collection getValues() {
		return map.values();
	}
	
	public JSONObject(JSONTokenizer jsonTokenizer) throws JSONException {
		char c = jsonTokenizer.getNextCharWithoutWhiteSpace();
		if(c != '{') {
			throw new JSONException("A JSONObject text must start with '{'");
		}
		
		if(jsonTokenizer.getNextCharWithoutWhiteSpace() == '}') {
			return;
		}
		
		boolean shouldNotStop = true;
		jsonTokenizer.back();
		while(shouldNotStop) {
			
			c = jsonTokenizer.getNextCharWithoutWhiteSpace(); 
			switch(c) {
			// A zero char is reported as a missing closing brace.
			case 0: 
				throw new JSONException("A JSONObject text must end with '}'");
			case '}':
				shouldNotStop = false;
				break;
			default:
				jsonTokenizer.back();
				// The key is whatever value the tokenizer returns, not only a string, and a
				// repeated key overwrites the earlier value in the map.
				Object key = jsonTokenizer.getNextValue();
				c = jsonTokenizer.getNextCharWithoutWhiteSpace();
				if(c != ':') {
					throw new JSONException("Expected ':' at position " + jsonTokenizer.currentPosition);
				}
				
				map.put(key, jsonTokenizer.getNextValue());
				c = jsonTokenizer.getNextCharWithoutWhiteSpace();
				if(c == '}') {
					shouldNotStop = false;
				} else if(c == ',') {
					c = jsonTokenizer.getNextCharWithoutWhiteSpace();
					if(c == '}') {
						shouldNotStop = false;
					} else {
						jsonTokenizer.back();
					}
				} else {
					throw new JSONException("Expected ',' or '}' at position " + jsonTokenizer.currentPosition);
				}
			} // switch
		}
	}
	
	public String toString() {
		return JSONSerializer.toJSON(map);
	}
}
