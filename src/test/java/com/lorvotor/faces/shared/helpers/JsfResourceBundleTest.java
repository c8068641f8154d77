package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

public class JsfResourceBundleTest {

	@Test
	public void readsTheBundleOfItsLocaleWithOverridesAndSurvivesSerialization() {
		JsfResourceBundle resources = new JsfResourceBundle(Locale.FRENCH);
		resources.put("baseName", "com.lorvotor.faces.shared.helpers.TestMessages");
		Map labels = new HashMap();
		labels.put("plain", "Overridden");
		resources.initBundleLibelles(labels);
		assertEquals("Bonjour {0}", resources.get("greeting"));
		assertEquals("Overridden", resources.get("plain"));
		assertEquals("com.lorvotor.faces.shared.helpers.TestMessages", resources.get("baseName"));
		JsfResourceBundle copy = (JsfResourceBundle) ObjectHelper.deserialize(new ByteArrayInputStream(
				ObjectHelper.objectToByteArray(resources)));
		assertEquals("Bonjour {0}", copy.get("greeting"));
		assertEquals("Overridden", copy.get("plain"));
	}
}
