package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class LicenseTest {

	@Test
	public void refusesAMadeUpSerial() {
		License license = License.readFromStream(new ByteArrayInputStream(
				"serial=7205-1000-1234-5678-90\n".getBytes()));
		SerialNumber serial = license.getSerialNumber();
		assertFalse(license.isValid(serial.getProductName()));
	}
}
