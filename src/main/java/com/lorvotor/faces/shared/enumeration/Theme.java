package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the different skinning options.
 */
public class Theme extends Enumeration
{
	
  /**
   * Must precede the constants, which register themselves here as they are built.
   */
  private static Collection values = new ArrayList();
	
  /**
   * Office.
   */
  public static final Theme OFFICE = new Theme( 0, "office" );
  /**
   * Classic.
   */
  public static final Theme CLASSIC = new Theme( 1, "classic" );
  /**
   * XP.
   */
  public static final Theme XP = new Theme( 2, "XP" );
  /**
   * Aqua.
   */
  public static final Theme AQUA = new Theme( 3, "aqua" );
  /**
   * Book.
   */
  public static final Theme BOOK = new Theme( 4, "book" );
	
  /**
   * Returns the collection of Theme values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the Theme to return.
   */
  public static Theme valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    // XP's name is upper case while the rest are lower case. toString() reflects that, but lookup
    // ignores case, so "xp" still gives XP.
    return ( Theme ) Theme.valueOf( name, values() );
  }
	
  private Theme( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
	
  private static final long serialVersionUID = 0;
}
