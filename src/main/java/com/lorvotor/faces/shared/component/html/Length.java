package com.lorvotor.faces.shared.component.html;

import com.lorvotor.faces.shared.enumeration.LengthUnit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A length value with an optional unit, as used in CSS.
 */
public class Length {
	
	/**
	 * Gets a Length instance corresponding to the specified string.
	 * @param string The length and unit as a CSS format string.
	 * @return The parsed length, or null if the string cannot be parsed.
	 */
	public static Length valueOf(String string) {
		Length length = null;
		
		if (string != null) {
			int i = 0;
			boolean gotDot = false;
			
			string = string.trim();
			
			// This scans digits and at most one dot. For "12.5em", i stops at 4, giving the number
			// "12.5" and the unit "em". A leading sign stops the scan at 0, so "-5px" yields null.
			for (i = 0; i < string.length(); i++)
				if (!Character.isDigit(string.charAt(i))) {
					if (!gotDot && string.charAt(i) == '.')
						gotDot = true;
					else
						break;
				}
			
			// Any failure, including an empty numeric part, lands in the catch and the method
			// returns null.
			try {
				String tmp = string.substring(0, i);
				double value = Double.parseDouble(tmp);
				LengthUnit unit = null;
				tmp = string.substring(i);
				
				tmp = tmp.trim();
				
				// Text with no unit is read as pixels, so "10" gives 10 PIXEL.
				if (tmp.equals(""))
					unit = LengthUnit.PIXEL;
				else
					unit = LengthUnit.valueOf(tmp);
				
				length = new Length(value, unit);
			}
			catch (Exception e) {
				// unparsable strings yield null
			}
		}
		
		return length;
	}
			
	/**
	 * The length unit of the instance.
	 */
	LengthUnit unit = null;
	/**
	 * The length value of the instance.
	 */
	Double value = null;
	
	/**
	 * Creates a new <code>Length</code> instance with the specified <code>double</code> value.
	 * 
	 * @param value The length value of the instance.
	 */
	public Length(double value) {
		this.value = new Double(value);
	}

	
	/**
	 * Creates a new <code>Length</code> instance with the specified <code>double</code> value and <code>LengthUnit</code>.
	 * 
	 * @param value The length value of the instance.
	 * @param unit The length unit of the instance.
	 */
	public Length(double value, LengthUnit unit) {
		this.value = new Double(value);
		this.unit = unit;
	}

	
	/**
	 * Creates a new <code>Length</code> instance with the specified CSS format string.
	 * 
	 * @param string The length and unit as a CSS format string.
	 */
	public Length(String string) {
		// For unparsable input, value and unit stay null. getValue then gives 0 and toCss gives
		// null.
		Length tmp = valueOf(string);
		
		if (tmp != null) {
			this.value = tmp.value;
			this.unit = tmp.unit;
		}
	}

	
	/**
	 * Gets the length unit.
	 * 
	 * @return The length unit.
	 */
	public LengthUnit getUnit() {
		return this.unit;
	}
	
	/**
	 * Gets the length value.
	 * 
	 * @return The length value.
	 */
	public double getValue() {
		// A null value reads as 0; toCss returns null for it.
		return this.value != null ? this.value.doubleValue() : 0.0d;
	}
	
	/**
	 * Sets the length unit.
	 * 
	 * @param unit The length unit.
	 */
	public void setUnit(LengthUnit unit) {
		this.unit = unit;
	}
	
	
	/**
	 * Sets the length value.
	 * 
	 * @param value The length value.
	 */
	public void setValue(double value) {
		this.value = new Double(value);
	}
		
	
	/**
	 * Sets the length value.
	 * 
	 * @param value The length value.
	 */
	public void setValue(int value) {
		this.value = new Double(value);
	}
		
	
	/**
	 * Gets the CSS format string of the length, or null if it has no value.
	 * 
	 * @return The CSS format string of the length.
	 */
	protected String toCss() {
		String result = null;
		double value = getValue();
		
		// No value yields null; zero gives "0px". The "#.#" pattern keeps at most one decimal, so
		// 12.46 gives "12.5" and 2.0 gives "2", with a dot whatever the default locale.
		if (this.value != null) {
			DecimalFormat formatter = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
			
			result = formatter.format(value);
			
			// A null unit is written as "px", matching the pixel default used by valueOf.
			if (getUnit() != null)
				result += getUnit().toString();
			else
				result += "px";
	
		}			
		
		return result;
	}
	
	/**
	 * Gets the CSS format string of the length.
	 * 
	 * @return The CSS format string of the length.
	 */
	public String toString() {
		return toCss();
	}

}
