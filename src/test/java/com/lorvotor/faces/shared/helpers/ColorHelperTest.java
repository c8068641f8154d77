/*
 * Checks ColorHelper's colour arithmetic: interpolation, complement, greyscale, palette spreading,
 * and conversions between Color and HSB, RGB and YIQ component arrays.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ColorHelperTest {

	@Test
	public void mixesComplementsAndGreys() {
		// Halfway between red and blue must be pure green, so the interpolation is not a
		// per-channel RGB average, which would give about (128, 0, 128).
		assertEquals(Color.GREEN, ColorHelper.getInterpolation(Color.RED, 0.5f, Color.BLUE));
		assertEquals(Color.CYAN, ColorHelper.getComplement(Color.RED));
		// The grey keeps the alpha of 64. 141 matches 0.299·100 + 0.587·150 + 0.114·200 = 140.75,
		// rounded.
		assertEquals(new Color(141, 141, 141, 64), ColorHelper.getGreyscale(new Color(100, 150, 200, 64)));
	}

	@Test
	public void paletteGivesEachPositionItsOwnColour() {
		// For each palette size from 2 to 12, the positions 0 to count-1 must give count distinct
		// colours. The assert message names the failing size.
		for (int count = 2; count <= 12; count++) {
			Set colours = new HashSet();
			for (int position = 0; position < count; position++)
				colours.add(ColorHelper.getPaletteColor(Color.RED, position, count));
			assertEquals("count " + count, count, colours.size());
		}
	}

	@Test
	public void hsbRgbAndYiqRoundTrips() {
		Color[] colours = { Color.WHITE, Color.BLACK, Color.RED, Color.BLUE, Color.YELLOW, new Color(10, 200, 90, 255) };
		for (int i = 0; i < colours.length; i++) {
			Color c = colours[i];
			float[] hsb = ColorHelper.getHSBAComponents(c);
			assertEquals(c, ColorHelper.getHSBAColor(hsb[0], hsb[1], hsb[2], hsb[3]));
			float[] rgb = ColorHelper.getRGBAComponents(c);
			assertEquals(c, ColorHelper.getRGBAColor(rgb[0], rgb[1], rgb[2], rgb[3]));
			float[] yiq = ColorHelper.getYIQAComponents(c);
			Color back = ColorHelper.getYIQAColor(yiq[0], yiq[1], yiq[2], yiq[3]);
			// YIQ only has to come back within 2 per channel, since converting floats back to
			// 0..255 can round. The HSB and RGB round trips must be exact.
			assertTrue(c + " -> " + back, Math.abs(c.getRed() - back.getRed()) <= 2
					&& Math.abs(c.getGreen() - back.getGreen()) <= 2 && Math.abs(c.getBlue() - back.getBlue()) <= 2);
		}
	}
}
