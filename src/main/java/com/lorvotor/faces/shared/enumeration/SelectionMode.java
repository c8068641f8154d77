package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the Selection Mode options for different types of functionality.
 */
public class SelectionMode extends Enumeration
{
	
  /**
   * Kept above the constants so each constructor can add to it.
   */
  private static Collection values = new ArrayList();
	
  /**
   * None.
   */
  public static final SelectionMode NONE = new SelectionMode( 0, "none" );
  /**
   * Single.
   */
  public static final SelectionMode SINGLE = new SelectionMode( 1, "single" );
  /**
   * Extended.
   */
  public static final SelectionMode EXTENDED = new SelectionMode( 2, "extended" );
	
  /**
   * Returns the collection of SelectionMode values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the SelectionMode to return.
   */
  public static SelectionMode valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    // Case is ignored, so "Extended" gives EXTENDED. An unknown name throws
    // IllegalArgumentException.
    return ( SelectionMode ) SelectionMode.valueOf( name, values() );
  }
	
  private SelectionMode( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
	
  private static final long serialVersionUID = 0;
}
