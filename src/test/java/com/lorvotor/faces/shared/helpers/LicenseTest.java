/*
 * Checks that License reads a serial from a stream, or from a product's licence file found through
 * the context class loader, and that the serial it reads is refused.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void refusesAMadeUpSerial() {
		License license = License.readFromStream(new ByteArrayInputStream(
				"serial=7205-1000-1234-5678-90\n".getBytes()));
		SerialNumber serial = license.getSerialNumber();
		// The product name is taken from the serial itself, so validity is checked against the
		// serial's own product.
		assertFalse(license.isValid(serial.getProductName()));
	}

	@Test
	public void readFromFileReadsTheProductsLicenceFile() throws Exception {
		String product = new SerialNumber("").getProductName();
		// the file holds a made-up serial: it must be read, and refused
		FileWriter out = new FileWriter(new File(folder.getRoot(), License.getFilename(product)));
		out.write("serial=7205-1000-1234-5678-90\n");
		out.close();
		Thread thread = Thread.currentThread();
		ClassLoader old = thread.getContextClassLoader();
		// A class loader over just the temporary folder, with a null parent, so readFromFile can
		// only find the file written there. The previous loader is restored in finally.
		thread.setContextClassLoader(new URLClassLoader(new URL[] {folder.getRoot().toURI().toURL()}, null));
		try {
			// The serial must still be parsed from the file even though isValid refuses it.
			License license = License.readFromFile(product);
			assertNotNull(license.getSerialNumber());
			assertFalse(license.isValid(product));
		} finally {
			thread.setContextClassLoader(old);
		}
	}
}
