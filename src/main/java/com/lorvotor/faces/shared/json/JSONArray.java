/*
 * Parses a bracketed JSON array from a JSONTokenizer into a list of values, and turns the list
 * back into JSON text through JSONSerializer.
 */
package com.lorvotor.faces.shared.json;

import java.util.ArrayList;
import java.util.List;

/**
 * JSONArray class
 * Provides standard JSON Array deserialization to JSON intermediate form.
 */

public class JSONArray {
	
	private ArrayList jsonArray = new ArrayList();
	
	public JSONArray(JSONTokenizer jsonTokenizer) throws JSONException {
		char c = jsonTokenizer.getNextCharWithoutWhiteSpace();
		if(c != '[') {
			throw new JSONException("A JSONArray text must start with '['");
		}
		
		// An immediate ']' leaves the list empty; otherwise back() returns that char to the
		// tokenizer so the loop rereads it.
		if(jsonTokenizer.getNextCharWithoutWhiteSpace() == ']') {
			return;
		}
		
		boolean shouldNotStop = true;
		jsonTokenizer.back();
		while(shouldNotStop) {
			c = jsonTokenizer.getNextCharWithoutWhiteSpace(); 
			
			// A bare comma records a null element, so [1,,2] yields 1, null, 2.
			if(c == ',') { // Empty member - null
				jsonArray.add(null);
			} else {
				jsonTokenizer.back();
				jsonArray.add(jsonTokenizer.getNextValue());
				c = jsonTokenizer.getNextCharWithoutWhiteSpace();
			}

			
			switch(c) {
			case ']':
				shouldNotStop = false;
				break;
			case ',':
			// A semicolon separates elements like a comma, and a separator right before ']' ends
			// the array, so a trailing comma is accepted.
			case ';':
				if(jsonTokenizer.getNextCharWithoutWhiteSpace() == ']') {
					shouldNotStop = false;
				} else {
					jsonTokenizer.back();
				}
				break;
			default:
				throw new JSONException("Expected a ',' or ']'");
			}
			
		}
	}
	
	public Object get(int index) {
		return jsonArray.get(index);
	}
	
	public List getValues(){
		return jsonArray;
	}
	
	public String toString() {
		Object[] array = jsonArray.toArray();
		return JSONSerializer.toJSON(array);
	}
}
