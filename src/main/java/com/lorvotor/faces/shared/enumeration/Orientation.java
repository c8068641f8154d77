package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the different orientation options a user can use.
 */
public class Orientation extends Enumeration
{
	
  /**
   * Must stay above HORIZONTAL and VERTICAL, which register here as they initialize.
   */
  private static Collection values = new ArrayList();
	
  /**
   * Horizontal.
   */
  public static final Orientation HORIZONTAL = new Orientation(0, "horizontal");
  /**
   * Vertical.
   */
  public static final Orientation VERTICAL = new Orientation(1, "vertical");
  
  /**
   * Returns the collection of Orientation enum values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the Orientation to return.
   */
  public static Orientation valueOf(String name) throws NullPointerException, IllegalArgumentException
  {
    // Case is ignored, so "Vertical" gives VERTICAL. A null name throws NullPointerException.
    return( Orientation )Orientation.valueOf( name, values() );
  }
  
  private Orientation(int ordinal, String name)
  {
    super( ordinal, name );
    values().add( this );
  }
  
  private static final long serialVersionUID = 0;
}
