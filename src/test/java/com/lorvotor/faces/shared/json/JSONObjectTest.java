/*
 * Parses a JSON object holding a nested array with an escaped quote, true and null, plus an empty
 * object. It checks the same values again after printing and reparsing, so toString has to escape
 * the quote again.
 */
package com.lorvotor.faces.shared.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JSONObjectTest {

	@Test
	public void parsesNestedValuesAndWritesJsonThatParsesBack() throws Exception {
		// In the Java literal, \\\" puts a backslash and a quote into the JSON text, which decodes
		// to a plain quote.
		JSONObject o = new JSONObject(new JSONTokenizer("{\"a\":[1,\"x\\\"y\",true,null],\"b\":{}}"));
		checkValues(o);
		checkValues(new JSONObject(new JSONTokenizer(o.toString())));
	}

	private static void checkValues(JSONObject o) {
		// JSON null comes back as Java null, and a number only has to come back as some Number.
		JSONArray a = (JSONArray)o.get("a");
		assertEquals(4, a.getValues().size());
		assertEquals(1, ((Number)a.get(0)).intValue());
		assertEquals("x\"y", a.get(1));
		assertEquals(Boolean.TRUE, a.get(2));
		assertNull(a.get(3));
		JSONObject b = (JSONObject)o.get("b");
		assertTrue(b.getValues().isEmpty());
		assertEquals(2, o.getValues().size());
	}
}
