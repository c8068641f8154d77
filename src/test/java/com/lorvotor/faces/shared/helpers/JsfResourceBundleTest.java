/*
 * Checks JsfResourceBundle used as a map of texts. The base name is stored as an entry, and texts
 * come from TestMessages in the bundle's locale. Entries given to initBundleLibelles override
 * bundle texts. All of this must survive Java serialization and EL lookups from a session.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

import com.lorvotor.faces.shared.web.InRequest;

public class JsfResourceBundleTest {

	@Test
	public void readsTheBundleOfItsLocaleWithOverridesAndSurvivesSerialization() {
		JsfResourceBundle resources = new JsfResourceBundle(Locale.FRENCH);
		// The base name is an ordinary entry and stays readable under its own key.
		resources.put("baseName", "com.lorvotor.faces.shared.helpers.TestMessages");
		Map labels = new HashMap();
		labels.put("plain", "Overridden");
		resources.initBundleLibelles(labels);
		// get returns the French pattern with its placeholder unformatted.
		assertEquals("Bonjour {0}", resources.get("greeting"));
		assertEquals("Overridden", resources.get("plain"));
		assertEquals("com.lorvotor.faces.shared.helpers.TestMessages", resources.get("baseName"));
		// Round trip through bytes; the copy must still give both the bundle text and the
		// override.
		JsfResourceBundle copy = (JsfResourceBundle) ObjectHelper.deserialize(new ByteArrayInputStream(
				ObjectHelper.objectToByteArray(resources)));
		assertEquals("Bonjour {0}", copy.get("greeting"));
		assertEquals("Overridden", copy.get("plain"));
	}

	@Test
	public void answersElInASessionAndStaysSerializable() throws Exception {
		assertEquals("Nothing to format com.lorvotor.faces.shared.helpers.TestMessages true", InRequest.run("/faces/done.xhtml", c -> {
			// resources is resolved by EL, and afterwards its session value must still serialize.
			// objectToByteArray gives null for objects it cannot serialize (see ObjectHelperTest).
			Object text = c.getApplication().evaluateExpressionGet(c, "#{resources.plain} #{resources.baseName}", String.class);
			return text + " " + (ObjectHelper.objectToByteArray(c.getExternalContext().getSessionMap().get("resources")) != null);
		}));
	}
}
