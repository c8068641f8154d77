package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the padding options for Html elements.
 */
public class Padding extends Enumeration
{
	
  /**
   * Declared before the constants so it is not null when their constructors add to it.
   */
  private static Collection values = new ArrayList();
	
  /**
   * Left.
   */
  public static final Padding LEFT = new Padding( 0, "left" );
  /**
   * Center.
   */
  public static final Padding CENTER = new Padding( 1, "center" );
  /**
   * Right.
   */
  public static final Padding RIGHT = new Padding( 2, "right" );
  
  /**
   * Returns the collection of Padding enum object values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the object that matches the specified name.
   *
   * @param name The name of the Padding object to return.
   */
  public static Padding valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    // Case is ignored, so "RIGHT" gives RIGHT. Anything other than left, center or right throws
    // IllegalArgumentException.
    return ( Padding )Padding.valueOf( name, values() );
  }
  
  private Padding( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
  
  private static final long serialVersionUID = 0;
}
