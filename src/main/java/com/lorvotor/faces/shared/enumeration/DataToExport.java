package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the different options of what to export
 */
public class DataToExport extends Enumeration
{
	
  /**
   * Kept above the constants so it exists when their constructors add to it.
   */
  private static Collection values = new ArrayList();
	
  /**
   * All.
   */
  public static final DataToExport ALL = new DataToExport( 0x03, "all" );
  /**
   * Current.
   */
  public static final DataToExport CURRENT = new DataToExport( 0x02, "current" );
  /**
   * Selection.
   */
  public static final DataToExport SELECTION = new DataToExport( 0x00, "selection" );
	
  /**
   * Returns the collection of DataToExport values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the DataToExport to return.
   */
  public static DataToExport valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    return ( DataToExport ) DataToExport.valueOf( name, values() );
  }
	
  /**
   * Ordinals do not follow declaration order: ALL is 0x03, CURRENT 0x02, SELECTION 0x00. values()
   * yields ALL, CURRENT, SELECTION, while sorting through compareTo yields SELECTION, CURRENT,
   * ALL.
   */
  private DataToExport( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
	
  private static final long serialVersionUID = 0;
}
