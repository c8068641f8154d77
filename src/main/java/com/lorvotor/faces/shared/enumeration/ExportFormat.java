package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the different options a customer can use when exporting data.
 */
public class ExportFormat extends Enumeration
{
	
  /**
   * Must precede CSV so the constructor can add to it.
   */
  private static Collection values = new ArrayList();
	
  /**
   * CSV.
   */
  public static final ExportFormat CSV = new ExportFormat( 1, "com.lorvotor.faces.shared.io.CsvIO" );
  
  /**
   * Returns the collection of ExportFormat values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the ExportFormat to return.
   */
  public static ExportFormat valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    return ( ExportFormat ) ExportFormat.valueOf( name, values() );
  }
	
  private ExportFormat( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
	
  private static final long serialVersionUID = 0;
}
