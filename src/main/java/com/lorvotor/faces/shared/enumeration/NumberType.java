package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the different options for formatting numbers.
 */
public class NumberType extends Enumeration
{
	
  /**
   * Declared before the constants because each constructor appends to it.
   */
  private static Collection values = new ArrayList();
	
  /**
   * bigDecimal.
   */
  public static final NumberType BIGDECIMAL = new NumberType( 0, "bigDecimal" );
  /**
   * bigInteger.
   */
  public static final NumberType BIGINTEGER = new NumberType( 1, "bigInteger" );
  /**
   * double.
   */
  public static final NumberType DOUBLE = new NumberType( 2, "double" );
  /**
   * float.
   */
  public static final NumberType FLOAT = new NumberType( 3, "float" );
  /**
   * byte.
   */
  public static final NumberType BYTE = new NumberType( 4, "byte" );
  /**
   * short.
   */
  public static final NumberType SHORT = new NumberType( 5, "short" );
  /**
   * integer.
   */
  public static final NumberType INTEGER = new NumberType( 6, "integer" );
  /**
   * long.
   */
  public static final NumberType LONG = new NumberType( 7, "long" );
	
  /**
   * Returns the collection of NumberType Enum values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the NumberType to return.
   */
  public static NumberType valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    // Names are camel case, but matching ignores case, so "BIGDECIMAL" gives BIGDECIMAL. The
    // long-form name "integer" is expected, and "int" throws IllegalArgumentException.
    return ( NumberType ) NumberType.valueOf( name, values() );
  }
	
  /**
   * Ordinals 0 to 7 follow declaration order, and deserialization resolves instances by these
   * numbers.
   */
  private NumberType( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
	
  private static final long serialVersionUID = 0;
	
}
