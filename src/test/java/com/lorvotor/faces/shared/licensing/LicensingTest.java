/*
 * Checks the licensing helpers: key validation in LicenseManagerAndProvider, and the licence file
 * that GuidUtils.main writes into a given folder.
 */
package com.lorvotor.faces.shared.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicensingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void refusesKeyWhoseCheckDigitsDoNotMatch() throws Exception {
		// well formed (digits, prefix, serial), but made up: only the check digits can refuse it
		assertFalse(LicenseManagerAndProvider.IsKeyValid("12", "120101A01234567890"));
	}

	@Test
	public void guidUtilsWritesOneLineLicenceFile() throws Exception {
		File dir = folder.getRoot();
		// The first argument is the key with dashes, and the second is the folder to write into.
		GuidUtils.main(new String[] {"AB-CD-EF", dir.getPath()});
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		BufferedReader in = new BufferedReader(new FileReader(files[0]));
		String line = in.readLine();
		// A second readLine gives null, so the file holds exactly one line.
		assertEquals(null, in.readLine());
		in.close();
		// Split on commas, the line has three parts: the product name first and the key without
		// dashes last. The middle part is not checked.
		String[] parts = line.split(",");
		assertEquals(3, parts.length);
		assertEquals(GuidUtils.PRODUCT_NAME, parts[0]);
		assertEquals("ABCDEF", parts[2]);
		assertTrue(files[0].getName().endsWith(".lic"));
	}
}
