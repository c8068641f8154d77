/*
 * Checks how Length parses and prints. Surrounding blanks are ignored, a bare number gets px, a
 * negative length gives null, and text with no number prints as null.
 */
package com.lorvotor.faces.shared.component.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

import com.lorvotor.faces.shared.enumeration.LengthUnit;

public class LengthTest {

	@Test
	public void parsesAndPrintsLengths() {
		Length length = Length.valueOf(" 12.5em ");
		assertEquals(12.5, length.getValue(), 0);
		assertEquals(LengthUnit.EM, length.getUnit());
		assertEquals("12.5em", length.toString());
		assertEquals("10px", Length.valueOf("10").toString());
		assertNull(Length.valueOf("-5px"));
		assertNull(new Length("wide").toString());
	}

	@Test
	public void printsZeroAndIgnoresTheServerLocale() {
		Locale saved = Locale.getDefault();
		// The German default locale writes decimals with a comma, so this catches printing that
		// follows the JVM locale; the finally block restores the locale for later tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("12.5em", Length.valueOf("12.5em").toString());
		} finally {
			Locale.setDefault(saved);
		}
		assertEquals("0px", Length.valueOf("0").toString());
	}
}
