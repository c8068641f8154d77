/*
 * Runs ClassHelper's reflection utilities against a small Base/Item hierarchy. It covers setter
 * and getter calls by property name, static and instance method calls by name, creating a new
 * instance of an object's class, listing fields and a constant method binding.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ClassHelperTest {

	public static class Base {
		private String name;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
	}

	/**
	 * count is declared only here and name only in Base, so getAllFields has to walk up the
	 * superclass chain to report both.
	 */
	public static class Item extends Base {
		private int count;
	}

	@Test
	public void getsSetsCallsAndInstantiates() {
		Item item = new Item();
		ClassHelper.callSetter(item, "name", "box");
		assertEquals("box", ClassHelper.callGetter(item, "name"));
		assertEquals(new Integer(5), ClassHelper.callMethod(Integer.class, "valueOf", new Object[] { "5" }));
		// An unknown method name gives null instead of an exception.
		assertNull(ClassHelper.callMethod(item, "noSuchMethod", null));
		Object copy = ClassHelper.newInstance(item);
		assertTrue(copy instanceof Item);
		assertNotSame(item, copy);
		// Integer has no no-argument constructor, so instantiation gives null.
		assertNull(ClassHelper.newInstance(Integer.class));
		Set names = new HashSet();
		Field[] fields = ClassHelper.getAllFields(Item.class);
		for (int i = 0; i < fields.length; i++)
			names.add(fields[i].getName());
		assertTrue(names.contains("count") && names.contains("name"));
		// The binding returns its constant on invoke, whatever the null context and arguments.
		assertEquals("done", ClassHelper.createConstantMethodBinding("done").invoke(null, null));
	}
}
