package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the Mouse Click options for different types of functionality.
 */
public class MouseClick extends Enumeration
{
	
  /**
   * Must precede SINGLE and DOUBLE, which add themselves here.
   */
  private static Collection values = new ArrayList();
	
  /**
   * Mouse Single Click.
   */
  public static final MouseClick SINGLE = new MouseClick( 1, "single" );
  /**
   * Mouse Double Click.
   */
  public static final MouseClick DOUBLE = new MouseClick( 2, "double" );
	
  /**
   * Returns the collection of MouseClick values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the MouseClick to return.
   */
  public static MouseClick valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    return ( MouseClick ) MouseClick.valueOf( name, values() );
  }
	
  /**
   * Ordinals start at 1, so no constant has ordinal 0. A stream carrying 0 fails to resolve with
   * InvalidObjectException.
   */
  private MouseClick( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
	
  private static final long serialVersionUID = 0;
}
