package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the different options a user can use when specifying length.
 */
public class LengthUnit extends Enumeration
{
	
  /**
   * Must precede the constants, which register themselves here as they are built.
   */
  private static Collection values = new ArrayList();
	
  /**
   * Centimeter.
   */
  public static final LengthUnit CENTIMETER = new LengthUnit( 0, "cm" );
  /**
   * EM.
   */
  public static final LengthUnit EM = new LengthUnit( 1, "em" );
  /**
   * EX.
   */
  public static final LengthUnit EX = new LengthUnit( 2, "ex" );
  /**
   * Inch.
   */
  public static final LengthUnit INCH = new LengthUnit( 3, "in" );
  /**
   * Millimeter.
   */
  public static final LengthUnit MILLIMETER = new LengthUnit( 4, "mm" );
  /**
   * Percentage.
   */
  public static final LengthUnit PERCENTAGE = new LengthUnit( 5, "%" );
  /**
   * Pica.
   */
  public static final LengthUnit PICA = new LengthUnit( 6, "pc" );
  /**
   * Pixel.
   */
  public static final LengthUnit PIXEL = new LengthUnit( 7, "px" );
  /**
   * Point.
   */
  public static final LengthUnit POINT = new LengthUnit( 8, "pt" );
  
  /**
   * Returns the collection of LengthUnit values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the LengthUnit to return.
   */
  public static LengthUnit valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    // Names are the unit abbreviations, not the constant names. "PX" gives PIXEL, "%" gives
    // PERCENTAGE, and "PIXEL" throws IllegalArgumentException.
    return ( LengthUnit ) LengthUnit.valueOf( name, values() );
  }
	
  /**
   * Ordinals follow declaration order from 0 (cm) to 8 (pt), so sorting matches values() order.
   */
  private LengthUnit( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
	
  private static final long serialVersionUID = 0;
}
