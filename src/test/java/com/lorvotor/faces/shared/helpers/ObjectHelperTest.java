/*
 * Exercises ObjectHelper's reflective instantiation and method calls, its byte-array serialization
 * and its difference check. It also covers CollectionHelper.moveItems for lists and maps. A list
 * made through instantiate is serialized, read back and compared, which ties the serialization and
 * comparison helpers together.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ObjectHelperTest {

	@Test
	public void instantiatesCallsSerializesAndCompares() {
		Object list = ObjectHelper.instantiate("java.util.ArrayList");
		assertTrue(list instanceof ArrayList);
		// An abstract class cannot be instantiated, so null comes back instead of an exception.
		assertNull(ObjectHelper.instantiate("java.util.AbstractList"));
		assertEquals("ab", ObjectHelper.callMethod("a", "concat", new Object[] { "b" }));
		((List) list).add("a");
		// The int result of size comes back boxed as an Integer.
		assertEquals(new Integer(1), ObjectHelper.callMethod(list, "size", null));
		Object copy = ObjectHelper.deserialize(new ByteArrayInputStream(ObjectHelper.objectToByteArray(list)));
		assertEquals(list, copy);
		assertFalse(ObjectHelper.areObjectsDifferent(list, copy));
		assertTrue(ObjectHelper.areObjectsDifferent(list, new ArrayList()));
	}

	@Test
	public void givesNoBytesForAnObjectThatCannotBeSerialized() {
		assertNull(ObjectHelper.objectToByteArray(new Object()));
		// new Object() is not serializable, so no bytes come back, and two such objects count as
		// different.
		assertTrue(ObjectHelper.areObjectsDifferent(new Object(), new Object()));
	}

	@Test
	public void movesListAndMapItems() {
		List from = new ArrayList(Arrays.asList(new String[] { "a", "b", "a" }));
		List to = new ArrayList(Arrays.asList(new String[] { "z" }));
		// Every item moves in its order, duplicates included, after what to already held; from
		// ends empty.
		CollectionHelper.moveItems(from, to);
		assertEquals("[] [z, a, b, a]", from + " " + to);
		Map source = new LinkedHashMap();
		source.put("k1", "v1");
		source.put("k2", "v2");
		Map target = new HashMap();
		target.put("k1", "old");
		// The listed key k2 leaves source without reaching target, while k1 moves and replaces
		// old. source ends empty.
		CollectionHelper.moveItems(source, target, new ArrayList(Arrays.asList(new String[] { "k2" })));
		assertEquals("{} {k1=v1}", source + " " + target);
	}
}
