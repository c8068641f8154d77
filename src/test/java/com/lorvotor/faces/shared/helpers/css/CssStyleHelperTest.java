/*
 * Checks CssStyleHelper parsing CSS text into a Style and writing it back, and how two Styles
 * combine. The round-trip test feeds shorthand properties and expects them split into longhand
 * ones. It then requires that parsing and writing the result again gives the same text. Other
 * tests cover the bold threshold of font-weight, inherit against override, the reflective flag and
 * StyleRenderer.addCssProperty.
 */
package com.lorvotor.faces.shared.helpers.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

import com.lorvotor.faces.shared.component.html.Style;
import com.lorvotor.faces.shared.renderkit.html.StyleRenderer;

public class CssStyleHelperTest {

	@Test
	public void keepsEveryPropertyItReadsAcrossARoundTrip() {
		String css = CssStyleHelper.toString(CssStyleHelper.fromString("cursor: pointer; font: bold italic 12px Arial;"
				+ " border: 1px solid #ff0000; background: #00ff00 url(img/a.png) no-repeat; margin: 0;"
				+ " padding: 1px 2px; border-radius: 4px; shadow-color: #000000; polish-color: #ffffff; polish: 0.5;"
				+ " reflective: true; border-cap-style: cap-round; border-join-style: join-bevel; width: 12.5em"));
		// Shorthands come back split. font gives family, size, weight and style, and background
		// gives colour, image and repeat. padding 1px 2px gives top 1px and left 2px. border and
		// border-radius stay whole, and margin 0 is written with a unit, as 0px.
		String[] expected = { "cursor: pointer;", "font-family: Arial;", "font-size: 12px;", "font-weight: bold;",
				"font-style: italic;", "border: 1px solid #ff0000;", "background-color: #00ff00;",
				"background-image: url(img/a.png);", "background-repeat: no-repeat;", "margin-left: 0px;",
				"margin-top: 0px;", "padding-top: 1px;", "padding-left: 2px;", "border-radius: 4px;",
				"shadow-color: #000000;", "polish-color: #ffffff;", "polish: 0.5;", "reflective: true;",
				"border-cap-style: cap-round;", "border-join-style: join-bevel;", "width: 12.5em;" };
		for (int i = 0; i < expected.length; i++)
			assertTrue(expected[i] + " in " + css, css.indexOf(expected[i]) >= 0);
		// The written form is stable: parsing and writing it once more changes nothing.
		assertEquals(css, CssStyleHelper.toString(CssStyleHelper.fromString(css)));
	}

	@Test
	public void fontWeightSevenHundredIsBoldAndOneHundredIsNot() {
		// 700 counts as bold and 100 does not.
		assertTrue(CssStyleHelper.fromString("font-weight: 700").isFontBold());
		assertFalse(CssStyleHelper.fromString("font-weight: 100").isFontBold());
	}

	@Test
	public void inheritTakesTheTextPropertiesAndOverrideTheRest() {
		Style parent = CssStyleHelper.fromString("color: #0000ff; font-size: 10px; width: 5px; padding: 2px");
		// inherit keeps the child's 20px font size and takes the parent's blue colour, but leaves
		// width unset instead of copying the parent's 5px.
		Style inherited = CssStyleHelper.inherit(CssStyleHelper.fromString("font-size: 20px"), parent);
		assertEquals(Color.BLUE, inherited.getColor());
		assertEquals("20px", inherited.getFontSize().toString());
		assertEquals(null, inherited.getWidth());
		// override keeps the child's 7px width and fills in the parent's padding. The left side is
		// 2px, so a one-value padding sets that side too.
		Style overridden = CssStyleHelper.override(CssStyleHelper.fromString("width: 7px"), parent);
		assertEquals("7px", overridden.getWidth().toString());
		assertEquals("2px", overridden.getPaddingLeft().toString());
	}

	@Test
	public void reflectiveLeftOutIsInheritedAndAFalseOneIsKept() {
		Style parent = CssStyleHelper.fromString("reflective: true");
		// A child that does not mention reflective takes true from its parent.
		assertEquals(Boolean.TRUE, CssStyleHelper.inherit(CssStyleHelper.fromString("color: #ff0000"), parent).getReflective());
		String css = CssStyleHelper.toString(CssStyleHelper.fromString("reflective: false"));
		// reflective: false is written out and read back, and override keeps it over the parent's
		// true, so false counts as set, not as missing.
		assertEquals(Boolean.FALSE, CssStyleHelper.override(CssStyleHelper.fromString(css), parent).getReflective());
	}

	@Test
	public void addCssPropertyReplacesAParsedProperty() {
		// The old width declaration is dropped and the new one appended after color. The
		// declarations come back joined by ; with no space between them.
		assertEquals("color: #ff0000;width: 20px;", StyleRenderer.addCssProperty("width: 10px; color: #ff0000", "width", "20px"));
	}
}
