package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the Border Styles.
 */
public class BorderStyle extends Enumeration
{
	
	/**
	 * Must stay above the constants. Static fields initialize in textual order, and each
	 * constructor adds itself to this list, so declaring it later would leave it null when the
	 * first constant is built.
	 */
	private static Collection values = new ArrayList();
	
	/**
   * None.
   */
	public static final BorderStyle NONE = new BorderStyle( 0, "none");
  /**
   * Dotted.
   */
	public static final BorderStyle DOTTED = new BorderStyle( 1, "dotted" );
  /**
   * Dashed.
   */
	public static final BorderStyle DASHED = new BorderStyle( 2, "dashed" );
	/**
   * Solid.
   */
	public static final BorderStyle SOLID = new BorderStyle( 3, "solid" );
	/**
   * Double.
   */
	public static final BorderStyle DOUBLE = new BorderStyle( 4, "double" );
	/**
   * Groove.
   */
	public static final BorderStyle GROOVE = new BorderStyle( 5, "groove" );
  /**
   * Ridge.
   */
	public static final BorderStyle RIDGE = new BorderStyle( 6, "ridge" );
  /**
   * Inset.
   */
	public static final BorderStyle INSET = new BorderStyle( 7, "inset" );
  /**
   * Outset.
   */
	public static final BorderStyle OUTSET = new BorderStyle( 8, "outset" );
  /**
   * Dot Dashed.
   */
	public static final BorderStyle DOTDASHED = new BorderStyle( 10, "dotdashed" );
  /**
   * Dot Dot Dashed.
   */
	public static final BorderStyle DOTDOTDASHED = new BorderStyle( 11, "dotdotdashed" );
  
	/**
   * Returns the collection of BorderStyle values.
   */
	public static Collection values()
	{
		return values;
	}
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the BorderStyle to return.
   */
	public static BorderStyle valueOf( String name ) throws NullPointerException, IllegalArgumentException
	{
		// Matching ignores case and walks the constants in declaration order, so "SOLID" and
		// "solid" both return SOLID.
		return ( BorderStyle ) BorderStyle.valueOf( name, values() );
	}
	
	private BorderStyle( int ordinal, String name )
	{
		super( ordinal, name );
		values().add( this );
	}
	
	/**
	 * Deserialized instances are mapped back to constants by ordinal, so renumbering an ordinal
	 * changes which constant an old stream resolves to.
	 */
	private static final long serialVersionUID = 0;
}
