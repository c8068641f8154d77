package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the Position options for Html elements.
 */
public class Position extends Enumeration
{
	
  /**
   * Must precede the constants, which append themselves during static initialization.
   */
  private static Collection values = new ArrayList();
	
  /**
   * Left.
   */
  public static final Position LEFT = new Position( 0, "left" );
  /**
   * Bottom.
   */
  public static final Position BOTTOM = new Position( 1, "bottom" );
  /**
   * Right.
   */
  public static final Position RIGHT = new Position( 2, "right" );
  /**
   * Top.
   */
  public static final Position TOP = new Position( 3, "top" );
	
  /**
   * Returns the collection of Position enum values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the object that matches the specified name.
   *
   * @param name The name of the Position object to return.
   */
  public static Position valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    return ( Position ) Position.valueOf( name, values() );
  }
	
  /**
   * Ordinals are LEFT 0, BOTTOM 1, RIGHT 2, TOP 3, so sorting through compareTo yields that order,
   * not TOP first.
   */
  private Position( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
	
  private static final long serialVersionUID = 0;
}
