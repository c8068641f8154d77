package com.lorvotor.faces.shared.event;

import java.io.Serializable;
import java.util.Locale;

/**
 * Cannot be changed once built, since there are no setters. The locale is null when the
 * two-argument constructor is used, so string comparisons need a fallback for that case.
 */
public class SortExpression implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean sortAscending = true;
	private Locale locale = null;
	private String sortBy = null;

	/**
	 * Returns the locale used to compare strings;
	 * @return the locale.
	 */
	public Locale getLocale() {
		return locale;
	}
	
	/**
	* Creates a new instance of SortExpression class.
	* 
	* @param sortBy
	*            the sort column.
	* @param sortAscending
	*            true if sorting in ascending direction.
	*/
	public SortExpression(String sortBy, boolean sortAscending) {
		this.sortBy = sortBy;
		this.sortAscending = sortAscending;
	}   

	/**
	* Creates a new instance of SortExpression class.
	* 
	* @param sortBy
	*            the sort column.
	* @param sortAscending
	*            true if sorting in ascending direction.
	* @param locale
	*            the locale for string comparisons.
	*/
	public SortExpression(String sortBy, boolean sortAscending, Locale locale) {
		this.sortBy = sortBy;
		this.sortAscending = sortAscending;
		this.locale = locale;
	}   

	/**
	* Returns a hint, defining the field to sort by.
	* 
	* @return the specified hint.
	*/
	public String getSortBy() {
		return sortBy;
	}   

	/**
	* Returns true if sort direction is ascending.
	* 
	* @return the specified state.
	*/
	public boolean isSortAscending() {
		return sortAscending;
	}   
}
