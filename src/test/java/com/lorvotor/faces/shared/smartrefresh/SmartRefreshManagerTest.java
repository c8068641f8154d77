/*
 * Checks how SmartRefreshManager merges a comma-separated list of client ids into its set: an id
 * nested under another listed id by a colon is dropped, while ids that merely share a text prefix,
 * such as form:g, form:grid and form:grid2, all stay.
 */
package com.lorvotor.faces.shared.smartrefresh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SmartRefreshManagerTest {

	@Test
	public void addingAnIdRemovesOnlyItsTrueDescendants() {
		SmartRefreshManager manager = new SmartRefreshManager();
		manager.addSmartRefreshId("form:grid2,form:grid:row,form:grid,form:g");
		assertTrue(manager.isInSmartRefreshIds("form:grid2"));
		assertTrue(manager.isInSmartRefreshIds("form:grid"));
		assertTrue(manager.isInSmartRefreshIds("form:g"));
		assertFalse(manager.isInSmartRefreshIds("form:grid:row"));
	}
}
