/*
 * Checks that JSONArray accepts loose input and prints text it can parse again.
 */
package com.lorvotor.faces.shared.json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JSONArrayTest {

	@Test
	public void toleratesSemicolonsAndTrailingCommasAndPrintsBack() throws Exception {
		// A semicolon works as a separator, and trailing commas are accepted in the object, the
		// inner array and the outer array. Three values result, with no empty fourth one.
		JSONArray a = new JSONArray(new JSONTokenizer("[1; {\"b\": 2.5,}, [\"z\",],]"));
		assertEquals(3, a.getValues().size());
		assertEquals(2.5, ((Number) ((JSONObject) a.get(1)).get("b")).doubleValue(), 0);
		assertEquals("z", ((JSONArray) a.get(2)).get(0));
		// Printing, parsing and printing again gives the same text.
		assertEquals(a.toString(), new JSONArray(new JSONTokenizer(a.toString())).toString());
	}
}
