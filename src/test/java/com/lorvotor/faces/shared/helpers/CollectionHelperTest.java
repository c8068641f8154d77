/*
 * Tests CollectionHelper sorting a list of beans by several SortExpressions, and adding a first
 * item to empty JSF data models. Person.toString joins city and age, so a whole list can be
 * checked as one string.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.model.ArrayDataModel;
import javax.faces.model.ListDataModel;

import org.junit.Test;

import com.lorvotor.faces.shared.event.SortExpression;

public class CollectionHelperTest {

	public static class Person {
		private String city;
		private int age;

		public Person(String city, int age) {
			this.city = city;
			this.age = age;
		}

		public String getCity() {
			return city;
		}

		public int getAge() {
			return age;
		}

		public String toString() {
			return city + age;
		}
	}

	@Test
	public void sortsByTwoExpressionsAscendingThenDescending() {
		List list = new ArrayList();
		list.add(new Person("Oslo", 30));
		list.add(new Person("Bern", 20));
		list.add(new Person("Oslo", 40));
		list.add(new Person("Bern", 50));
		// Sorts by city ascending first, then by age descending within each city. That puts Bern
		// 50 before Bern 20, and Oslo 40 before Oslo 30.
		CollectionHelper.sort(list, new SortExpression[] {
				new SortExpression("city", true), new SortExpression("age", false)});
		assertEquals("[Bern50, Bern20, Oslo40, Oslo30]", list.toString());
	}

	@Test
	public void addPutsTheFirstItemIntoAnEmptyModel() {
		ArrayDataModel array = new ArrayDataModel(new Object[0]);
		// A Java array cannot grow, so after add the model must wrap a one-element array in place
		// of the empty one. The boolean result and the new contents are checked together in one
		// string.
		assertEquals("true [Oslo30]", CollectionHelper.add(array, new Person("Oslo", 30)) + " " + Arrays.asList((Object[]) array.getWrappedData()));
		ListDataModel list = new ListDataModel(new ArrayList());
		assertEquals("true [Bern20]", CollectionHelper.add(list, new Person("Bern", 20)) + " " + list.getWrappedData());
	}
}
