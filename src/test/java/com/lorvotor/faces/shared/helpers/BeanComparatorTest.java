/*
 * Checks how BeanComparator orders beans by a property that a SortExpression names. One test mixes
 * Comparable and non-Comparable values, and the other sorts strings in a given locale. Both tests
 * read the property through Row's getter, so a value of any type can sit under the same key.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

import com.lorvotor.faces.shared.event.SortExpression;

public class BeanComparatorTest {

	public static class Plain {
		final int n;
		Plain(int n) { this.n = n; }
	}

	/**
	 * Comparable only through n. compareTo casts the other side to Plain, so a Ranked can be
	 * compared with a plain Plain as well.
	 */
	public static class Ranked extends Plain implements Comparable {
		Ranked(int n) { super(n); }
		public int compareTo(Object o) { return n - ((Plain) o).n; }
	}

	public static class Row {
		private final Object value;
		Row(Object value) { this.value = value; }
		public Object getValue() { return value; }
	}

	@Test
	public void onlySecondValueComparableKeepsTheOrder() {
		BeanComparator c = new BeanComparator(Row.class, new SortExpression[] {new SortExpression("value", true)});
		// Plain 1 against Ranked 2 must be negative and Plain 3 against Ranked 2 positive. So the
		// result follows the numeric order of n even when only the second value is Comparable.
		assertEquals(-1, Integer.signum(c.compare(new Row(new Plain(1)), new Row(new Ranked(2)))));
		assertEquals(1, Integer.signum(c.compare(new Row(new Plain(3)), new Row(new Ranked(2)))));
	}

	@Test
	public void stringsSortByTheExpressionsLocale() {
		BeanComparator c = new BeanComparator(Row.class, new SortExpression[] {new SortExpression("value", true, Locale.GERMAN)});
		// Under German collation Äda comes before anna, and anna before Zoe. Plain
		// String.compareTo would put Zoe first and Äda last.
		assertTrue(c.compare(new Row("\u00c4da"), new Row("anna")) < 0 && c.compare(new Row("anna"), new Row("Zoe")) < 0);
	}
}
