/*
 * Product info that holds a full name plus a month, day and year, passing only the name to the
 * base class with the other fields null or zero.
 */
package com.lorvotor.faces.shared.licensing;

/**
 * 
 * @exclude
 */

public class BetaProductInfo extends UltraProductInfoBase
{
	private int _Month;
	private int _Day;
	private int _Year;
	
	public BetaProductInfo( String pFullName, int MM, int dd, int yyyy )
	{
		super( pFullName, null, null, null, 0, 0 );
		_Month = MM;
		_Day = dd;
		_Year = yyyy;
	}

	/**
	 * 
	 * @exclude
	 */
	public int getMonth() {
		return _Month;
	}

	public int getDay() {
		return _Day;
	}

	public int getYear() {
		return _Year;
	}
}
