/*
 * Checks every Enumeration subclass listed in CLASSES through reflection. Each one's values()
 * collection is not empty, and each constant is found again by valueOf with its name in upper
 * case. Serializing a constant and reading it back yields the very same instance. A second test
 * checks that a constant's equals is false for null and for other types.
 */
package com.lorvotor.faces.shared.enumeration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import com.lorvotor.faces.shared.helpers.ObjectHelper;

public class EnumerationTest {

	/**
	 * A new Enumeration subclass is covered only once it is added to this array.
	 */
	private static final Class[] CLASSES = { BorderStyle.class, ButtonMouseState.class, ClientUIFlags.class,
			DataToExport.class, DefaultableBoolean.class, DragDropEffect.class, DragDropPoint.class,
			ExportFormat.class, GradientType.class, HPosition.class, LengthUnit.class, LoadOnDemandType.class,
			MouseClick.class, NumberType.class, Orientation.class, Padding.class, Position.class,
			SelectionMode.class, Theme.class };

	@Test
	public void everyEnumerationFindsItsValuesByNameAnyCaseAndSurvivesSerialization() throws Exception {
		for (int c = 0; c < CLASSES.length; c++) {
			Collection values = (Collection) CLASSES[c].getMethod("values", null).invoke(null, null);
			assertFalse(CLASSES[c].getName(), values.isEmpty());
			for (Iterator it = values.iterator(); it.hasNext();) {
				Enumeration value = (Enumeration) it.next();
				Object found = CLASSES[c].getMethod("valueOf", new Class[] { String.class })
						.invoke(null, new Object[] { value.name().toUpperCase() });
				assertSame(CLASSES[c].getName() + "." + value, value, found);
				// assertSame after the byte round trip requires deserialization to resolve to the
				// existing constant, so comparisons by identity keep working.
				Object copy = ObjectHelper.deserialize(new ByteArrayInputStream(ObjectHelper.objectToByteArray(value)));
				assertSame(value, copy);
				assertEquals(value, copy);
			}
		}
	}

	@Test
	public void aConstantEqualsNoNullAndNoOtherType() {
		// List.contains calls the constant's equals on each element, so equals must return false
		// for the string "Visible" and for null without throwing.
		List mixed = Arrays.asList(new Object[] { "Visible", null, ClientUIFlags.Visible });
		assertTrue(mixed.contains(ClientUIFlags.Visible));
		assertFalse(mixed.contains(ClientUIFlags.Enabled));
	}
}
