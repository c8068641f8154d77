package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the different options a customer can use when implementing this enumeration.
 */
public class DefaultableBoolean extends Enumeration
{
	
	/**
	 * Must precede the constants, which register themselves here as they are constructed.
	 */
	private static Collection values = new ArrayList();
	
  /**
   * Not Set.
   */
	public static final DefaultableBoolean NOTSET = new DefaultableBoolean(0, "NotSet");
	/**
   * True.
   */
	public static final DefaultableBoolean TRUE = new DefaultableBoolean(1, "True");
	/**
   * False
   */
	public static final DefaultableBoolean FALSE = new DefaultableBoolean(2, "False");
	
  /**
   * Returns the collection of DefaultableBoolean values.
   */
	public static Collection values()
	{
		return values;
	}
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the DefaultableBoolean to return.
   */
	public static DefaultableBoolean valueOf(String name) throws NullPointerException, IllegalArgumentException
	{
		// Names are "NotSet", "True" and "False". Case is ignored, so "true" gives TRUE. A null
		// name throws NullPointerException, and any other text throws IllegalArgumentException.
		return (DefaultableBoolean)DefaultableBoolean.valueOf( name, values() );
	}
	
	private DefaultableBoolean(int ordinal, String name)
	{
		super( ordinal, name );
		values().add( this );
	}
	
	private static final long serialVersionUID = 0;
}
