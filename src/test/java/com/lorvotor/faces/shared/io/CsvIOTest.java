/*
 * Checks CsvIO exporting a one-row ListDataModel of beans to CSV, with the columns named by field.
 * It covers doubling of embedded quotes and an unknown field.
 */
package com.lorvotor.faces.shared.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.faces.model.ListDataModel;

import org.junit.Test;

public class CsvIOTest {

	public static class Row {
		private final String name, note;
		Row(String name, String note) { this.name = name; this.note = note; }
		public String getName() { return name; }
		public String getNote() { return note; }
	}

	/**
	 * Exports one row, Ann with a note holding quotes and a comma, for the given fields, then
	 * trims the trailing line end.
	 */
	private static String export(String[] fields) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new CsvIO().exportDataModel(out, new ListDataModel(Arrays.asList(new Row[] {new Row("Ann", "say \"hi\", then go")})), fields);
		return out.toString().trim();
	}

	@Test
	public void embeddedQuotesAreDoubled() {
		// The value is wrapped in quotes and each inner quote doubled, so the comma stays inside
		// the field.
		assertEquals("\"say \"\"hi\"\", then go\"", export(new String[] {"note"}));
	}

	@Test
	public void unknownFieldKeepsItsColumn() {
		// missing has no getter and leaves an empty, unquoted field, so the later column keeps its
		// place. The same field may appear twice.
		assertEquals("\"Ann\",,\"Ann\"", export(new String[] {"name", "missing", "name"}));
	}
}
