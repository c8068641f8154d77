package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the type of load on demand to use.
 */
public class LoadOnDemandType extends Enumeration
{
	
  /**
   * Kept above the constants so they can add themselves during static initialization.
   */
  private static Collection values = new ArrayList();
	
  /**
   * None.
   */
  public static final LoadOnDemandType NONE = new LoadOnDemandType( 0, "default" );
  /**
   * Single.
   */
  public static final LoadOnDemandType SINGLE = new LoadOnDemandType( 1, "partitioned" );
	
  /**
   * Returns the collection of LoadOnDemandType values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the LoadOnDemandType to return.
   */
  public static LoadOnDemandType valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    return ( LoadOnDemandType ) LoadOnDemandType.valueOf( name, values() );
  }
	
  /**
   * Names differ from the constant names: NONE is "default" and SINGLE is "partitioned". name()
   * and toString() return those strings.
   */
  private LoadOnDemandType( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
	
  private static final long serialVersionUID = 0;
}
