/*
 * Checks that StyleRenderer.getScrollableStyle keeps the declarations it is given and adds auto
 * overflow on both axes, reading its output back into a map through CssStyleHelper.tokenize.
 */
package com.lorvotor.faces.shared.renderkit.html;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

import com.lorvotor.faces.shared.helpers.css.CssStyleHelper;

public class StyleRendererTest {

	@Test
	public void scrollableStyleKeepsWidthAndAddsOverflow() {
		Map css = CssStyleHelper.tokenize(StyleRenderer.getScrollableStyle("width:10px"));
		assertEquals("10px", css.get("width"));
		assertEquals("auto", css.get("overflow-x"));
		assertEquals("auto", css.get("overflow-y"));

		// An overflow-x already in the style must stay, while the other axis still gets auto.
		css = CssStyleHelper.tokenize(StyleRenderer.getScrollableStyle("overflow-x:hidden"));
		assertEquals("hidden", css.get("overflow-x"));
		assertEquals("auto", css.get("overflow-y"));
	}
}
