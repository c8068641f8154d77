/*
 * Holds one column filter as its filter-by key, a type string, a value, an integer rule, an
 * optional locale, a column index and an enumeration entry. The rule codes are grouped by family,
 * so the same number means different things depending on the type. Null inputs are normalized once
 * in the constructor, and the getters return the stored values unchanged.
 */
package com.lorvotor.faces.shared.event;

import com.lorvotor.faces.shared.enumeration.Enumeration;

import java.io.Serializable;
import java.util.Locale;

public class Filter implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Each family starts at 0 for ALL and the families share numbers, so a rule code is only
	 * meaningful together with the filter type.
	 */
	public static final int TEXT_ALL = 0;
	public static final int TEXT_EQUALS = 1;
	public static final int TEXT_DOES_NOT_EQUAL = 2;
	public static final int TEXT_BEGINS_WITH = 3;
	public static final int TEXT_ENDS_WITH = 4;
	public static final int TEXT_CONTAINS = 5;
	public static final int TEXT_DOES_NOT_CONTAIN = 6;

	public static final int NUMBER_ALL = 0;
	public static final int NUMBER_EQUALS = 1;
	public static final int NUMBER_DOES_NOT_EQUAL = 2;
	public static final int NUMBER_GREATER_THAN = 3;
	public static final int NUMBER_GT_OR_ET = 4;
	public static final int NUMBER_LESS_THAN = 5;
	public static final int NUMBER_LT_OR_ET = 6;	

	public static final int DATE_ALL = 0;
	public static final int DATE_EQUALS = 1;
	public static final int DATE_BEFORE = 2;
	public static final int DATE_AFTER = 3;
	public static final int DATE_TOMORROW = 4;
	public static final int DATE_TODAY = 5;
	public static final int DATE_YESTERDAY = 6;
	public static final int DATE_NEXT_WEEK = 7;
	public static final int DATE_THIS_WEEK = 8;
	public static final int DATE_LAST_WEEK = 9;
	public static final int DATE_NEXT_MONTH = 10;
	public static final int DATE_THIS_MONTH = 11;
	public static final int DATE_LAST_MONTH = 12;
	public static final int DATE_NEXT_QUARTER = 13;
	public static final int DATE_THIS_QUARTER = 14;
	public static final int DATE_LAST_QUARTER = 15;
	public static final int DATE_NEXT_YEAR = 16;
	public static final int DATE_THIS_YEAR = 17;
	public static final int DATE_LAST_YEAR = 18;
	public static final int DATE_YEAR_TO_DATE = 19;

	public static final int BOOLEAN_ALL = 0;
	public static final int BOOLEAN_FALSE = 1;
	public static final int BOOLEAN_TRUE = 2;

	private String type = null;
	private String value = null;
	/**
	 * 0 is the ALL code in every family, so a filter built with a null rule selects everything.
	 */
	private int rule = 0;
	private Locale locale = null;
	/**
	 * -1 means no column index has been assigned; only setColumnIndex changes it.
	 */
	private int columnIndex = -1;
	private String filterBy = null;
	private Enumeration filter = null;

	public Locale getLocale() {
		return this.locale;
	}

	public Filter(String filterBy, String filterType, String value, String rule, Enumeration filter) {
		this.filter = filter;
		this.filterBy = filterBy;
		this.type = filterType;
		this.value = value == null ? "" : value;
		// Integer.parseInt throws NumberFormatException for a non-numeric rule such as "eq"; "3"
		// gives 3, which is BEGINS_WITH for text but GREATER_THAN for numbers.
		this.rule = rule == null ? 0 : Integer.parseInt(rule);
	}

	public Filter(String filterBy, String filterType, String value, String rule, Enumeration filter, Locale locale) {
		// Delegates so the null defaults for value and rule apply here too; the locale is the only
		// addition.
		this(filterBy, filterType, value, rule, filter);
		this.locale = locale;
	}

	public String getFilterBy() {
		return this.filterBy;
	}   

	public String getFilterType() {
		return this.type;
	}   

	public String getFilterValue() {
		return this.value;
	}   

	public int getFilterRule() {
		return this.rule;
	}   

	public String getName() {
		// Needs a non-null filter enumeration; the name comes from that entry, not from filterBy.
		return this.filter.name();
	}   

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setColumnIndex(int index) {
		this.columnIndex = index;
	}

	public int getColumnIndex() {
		return this.columnIndex;
	}         
}
