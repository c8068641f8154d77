/*
 * Checks how FilterComparator removes list rows that fail a Filter on one property. It covers map
 * rows looked up by key, number filters over null values, filter text that does not parse, and the
 * relative date rules. The filter helper copies the rows into a modifiable list, applies one
 * filter and returns what is left. keeps tells whether a single row at a given time survives a
 * date rule. The date test builds the start of today, this week, month, quarter and year with
 * Calendar, then probes each rule at the edges of its span.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.lorvotor.faces.shared.event.Filter;

public class FilterComparatorTest {

	public static class Row {
		private final Integer n;
		private final Date d;
		Row(Integer n, Date d) { this.n = n; this.d = d; }
		public Integer getN() { return n; }
		public Date getD() { return d; }
		public String toString() { return String.valueOf(n); }
	}

	/**
	 * Arrays.asList gives a fixed-size list, so filtering works on an ArrayList copy. The rule
	 * number is passed to Filter as a string.
	 */
	private static List filter(Class type, List rows, String by, String kind, String value, int rule) {
		List list = new ArrayList(rows);
		new FilterComparator(type, new Filter[] {new Filter(by, kind, value, String.valueOf(rule), null)}).filter(list);
		return list;
	}

	@Test
	public void mapRowsAreFilteredByKey() {
		Map a = new HashMap(), b = new HashMap();
		a.put("city", "Oslo");
		b.put("city", "Bern");
		// Only Bern begins with Be, so only map b remains. With HashMap as the row type, the
		// property is read as a map key.
		assertEquals(Arrays.asList(new Object[] {b}), filter(HashMap.class, Arrays.asList(new Object[] {a, b}), "city", "string", "Be", Filter.TEXT_BEGINS_WITH));
	}

	@Test
	public void numberFilterIsTypedEvenWhenTheFirstRowVisitedIsNull() {
		List rows = Arrays.asList(new Row[] {new Row(5, null), new Row(7, null), new Row(null, null)});
		// 7 is dropped, while the row whose n is null is kept along with 5.
		assertEquals("[5, null]", filter(Row.class, rows, "n", "number", "5", Filter.NUMBER_EQUALS).toString());
	}

	@Test
	public void dateTextThatDoesNotParseLetsTheRowsPass() {
		List rows = Arrays.asList(new Row[] {new Row(1, new Date())});
		// The filter text does not parse as a date, so DATE_BEFORE removes nothing and the row
		// stays.
		assertEquals("[1]", filter(Row.class, rows, "d", "date", "17.12.2026", Filter.DATE_BEFORE).toString());
	}

	@Test
	public void numberTextThatDoesNotParseLetsTheRowsPass() {
		List rows = Arrays.asList(new Row[] {new Row(5, null), new Row(7, null)});
		// five is not a number, so NUMBER_LESS_THAN removes nothing.
		assertEquals("[5, 7]", filter(Row.class, rows, "n", "number", "five", Filter.NUMBER_LESS_THAN).toString());
	}

	private static boolean keeps(int rule, long time) {
		// The filter text is empty; the relative rules take their span from the current date, not
		// from the text.
		return !filter(Row.class, Arrays.asList(new Row[] {new Row(0, new Date(time))}), "d", "date", "", rule).isEmpty();
	}

	@Test
	public void relativeDateRulesSpanWholeDaysWeeksMonthsQuartersAndYears() {
		Calendar day = Calendar.getInstance();
		// Midnight today in the default time zone. set leaves the milliseconds as they were, so
		// the next line clears them.
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		Calendar week = (Calendar) day.clone();
		// Goes back to this week's Sunday. On a Wednesday (4), Sunday (1) minus 4 moves back 3
		// days.
		week.add(Calendar.DATE, Calendar.SUNDAY - week.get(Calendar.DAY_OF_WEEK));
		Calendar month = (Calendar) day.clone();
		month.set(Calendar.DATE, 1);
		Calendar quarter = (Calendar) month.clone();
		// The month index modulo 3 is the number of months since the quarter began; May (index 4)
		// goes back 1 to April.
		quarter.add(Calendar.MONTH, -(month.get(Calendar.MONTH) % 3));
		Calendar year = (Calendar) month.clone();
		year.set(Calendar.MONTH, Calendar.JANUARY);
		// rule, start of the current span, unit, length in units, offset in spans
		Object[][] spans = {
				{Filter.DATE_TOMORROW, day, Calendar.DATE, 1, 1}, {Filter.DATE_TODAY, day, Calendar.DATE, 1, 0},
				{Filter.DATE_YESTERDAY, day, Calendar.DATE, 1, -1}, {Filter.DATE_NEXT_WEEK, week, Calendar.DATE, 7, 1},
				{Filter.DATE_THIS_WEEK, week, Calendar.DATE, 7, 0}, {Filter.DATE_LAST_WEEK, week, Calendar.DATE, 7, -1},
				{Filter.DATE_NEXT_MONTH, month, Calendar.MONTH, 1, 1}, {Filter.DATE_THIS_MONTH, month, Calendar.MONTH, 1, 0},
				{Filter.DATE_LAST_MONTH, month, Calendar.MONTH, 1, -1}, {Filter.DATE_NEXT_QUARTER, quarter, Calendar.MONTH, 3, 1},
				{Filter.DATE_THIS_QUARTER, quarter, Calendar.MONTH, 3, 0}, {Filter.DATE_LAST_QUARTER, quarter, Calendar.MONTH, 3, -1},
				{Filter.DATE_NEXT_YEAR, year, Calendar.YEAR, 1, 1}, {Filter.DATE_THIS_YEAR, year, Calendar.YEAR, 1, 0},
				{Filter.DATE_LAST_YEAR, year, Calendar.YEAR, 1, -1}, {Filter.DATE_YEAR_TO_DATE, year, null, 0, 0}};
		for (int i = 0; i < spans.length; i++) {
			Object[] s = spans[i];
			int rule = ((Integer) s[0]).intValue();
			Calendar from = (Calendar) ((Calendar) s[1]).clone();
			Calendar to = (Calendar) from.clone();
			// Year to date has no unit. It runs from January 1 up to the start of tomorrow, so the
			// whole of today counts.
			if (s[2] == null) {
				to = (Calendar) day.clone();
				to.add(Calendar.DATE, 1);
			} else {
				int unit = ((Integer) s[2]).intValue(), length = ((Integer) s[3]).intValue();
				// Shifts the start by whole spans. Last quarter moves back 3 months, and next week
				// moves forward 7 days.
				from.add(unit, length * ((Integer) s[4]).intValue());
				to = (Calendar) from.clone();
				to.add(unit, length);
			}
			long start = from.getTimeInMillis(), end = to.getTimeInMillis();
			// Each span is half open: its start and end - 1 are kept, while start - 1 and end are
			// not.
			assertEquals("rule " + rule + " at its start, its end, before and after",
					"true true false false", keeps(rule, start) + " " + keeps(rule, end - 1) + " "
							+ keeps(rule, start - 1) + " " + keeps(rule, end));
		}
	}
}
