package com.lorvotor.faces.shared.json;

/**
 * JSONTokenizer class
 * Reads characters and values from a JSON text for JSONObject and JSONArray.
 */

public class JSONTokenizer {
	
	private String text;
	
	/**
	 * Index of the next char to read.
	 */
	int currentPosition;
	
	public JSONTokenizer(String text) {
		this.text = text;
	}
	
	/**
	 * Skips white space and returns the next char, or 0 at the end of the text.
	 */
	public char getNextCharWithoutWhiteSpace() {
		while(currentPosition < text.length()) {
			char c = text.charAt(currentPosition++);
			if(!Character.isWhitespace(c)) {
				return c;
			}
		}
		currentPosition++;
		return 0;
	}
	
	/**
	 * Steps back one char, so that it is read again.
	 */
	public void back() {
		if(currentPosition > 0) {
			currentPosition--;
		}
	}
	
	/**
	 * Reads the next value: a String, an Integer, Long or Double, a Boolean, null, a JSONObject
	 * or a JSONArray.
	 */
	public Object getNextValue() throws JSONException {
		char c = getNextCharWithoutWhiteSpace();
		switch(c) {
		case '"':
			return getNextString();
		case '{':
			back();
			return new JSONObject(this);
		case '[':
			back();
			return new JSONArray(this);
		}
		
		int start = currentPosition - 1;
		while(currentPosition < text.length() && ",:]};".indexOf(text.charAt(currentPosition)) < 0
				&& !Character.isWhitespace(text.charAt(currentPosition))) {
			currentPosition++;
		}
		String s = start < text.length() ? text.substring(start, currentPosition) : "";
		if(s.equals("true")) {
			return Boolean.TRUE;
		}
		if(s.equals("false")) {
			return Boolean.FALSE;
		}
		if(s.equals("null")) {
			return null;
		}
		try {
			if(s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
				return Double.valueOf(s);
			}
			Long l = Long.valueOf(s);
			if(l.longValue() == l.intValue()) {
				return new Integer(l.intValue());
			}
			return l;
		} catch(NumberFormatException e) {
			throw new JSONException("Unexpected value '" + s + "' at position " + start);
		}
	}
	
	/**
	 * Reads a string after its opening quote, up to and including the closing quote.
	 */
	private String getNextString() throws JSONException {
		StringBuffer sb = new StringBuffer();
		while(currentPosition < text.length()) {
			char c = text.charAt(currentPosition++);
			if(c == '"') {
				return sb.toString();
			}
			if(c == '\\' && currentPosition < text.length()) {
				c = text.charAt(currentPosition++);
				switch(c) {
				case 'b': c = '\b'; break;
				case 'f': c = '\f'; break;
				case 'n': c = '\n'; break;
				case 'r': c = '\r'; break;
				case 't': c = '\t'; break;
				case 'u':
					try {
						c = (char)Integer.parseInt(text.substring(currentPosition, currentPosition + 4), 16);
					} catch(RuntimeException e) {
						throw new JSONException("Bad \\u escape at position " + currentPosition);
					}
					currentPosition += 4;
					break;
				}
			}
			sb.append(c);
		}
		throw new JSONException("Unterminated string");
	}
}
