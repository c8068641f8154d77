/*
 * Exercises Bundle over the TestMessages resource bundle, loaded through the test class loader. It
 * covers formatting a looked-up string with arguments per locale, null for an unknown key, and
 * building a FacesMessage whose detail comes from a second text and which carries a given
 * severity.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import javax.faces.application.FacesMessage;

import org.junit.Test;

public class BundleTest {

	/**
	 * One Bundle per test instance. The keys greeting and plain must exist in TestMessages for
	 * English and French.
	 */
	private final Bundle bundle = Bundle.getBundle("com.lorvotor.faces.shared.helpers.TestMessages",
			BundleTest.class.getClassLoader());

	@Test
	public void formatsStringsAndMessagesWithTheirDetail() {
		assertEquals("Bonjour Ann", bundle.getString(Locale.FRENCH, "greeting", new Object[] { "Ann" }));
		assertEquals("Nothing to format", bundle.getString(Locale.ENGLISH, "plain", null));
		assertNull(bundle.getString(Locale.ENGLISH, "missing", null));
		// The second argument, !, is only used by the detail text, so the summary ignores
		// arguments it has no placeholder for.
		FacesMessage message = bundle.getMessage(Locale.ENGLISH, "greeting", new Object[] { "Ann", "!" }, null);
		assertEquals("Hello Ann", message.getSummary());
		assertEquals("Dear Ann, welcome!", message.getDetail());
	}

	@Test
	public void formatsNumbersInTheGivenLocale() {
		// Separators follow the German locale, so 1234.5 under the pattern #,##0.00 becomes
		// 1.234,50.
		assertEquals("1.234,50", bundle.substituteParams(Locale.GERMAN, "{0,number,#,##0.00}", new Object[] { new Double(1234.5) }));
	}

	@Test
	public void messageCarriesTheGivenSeverity() {
		FacesMessage message = bundle.getMessage(Locale.ENGLISH, "greeting", new Object[] { "Ann" },
				FacesMessage.SEVERITY_ERROR);
		assertEquals(FacesMessage.SEVERITY_ERROR, message.getSeverity());
	}
}
