package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the different options a customer can use when implementing this enumeration.
 */
public class HPosition extends Enumeration
{
	
	/**
	 * Declared before the constants because each constructor adds itself here.
	 */
	private static Collection values = new ArrayList();
	
  /**
   * Left.
   */
  public static final HPosition LEFT = new HPosition(0, "left");
  /**
   * Center.
   */
  public static final HPosition CENTER = new HPosition(1, "center");
  /**
   * Right.
   */
  public static final HPosition RIGHT = new HPosition(2, "right");
  
  /**
   * Returns the collection of HPosition enum object values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the HPosition to return.
   */
  public static HPosition valueOf(String name) throws NullPointerException, IllegalArgumentException
  {
    // Case is ignored, so "Center" gives CENTER. Names outside left, center and right throw
    // IllegalArgumentException.
    return (HPosition)HPosition.valueOf( name, values() );
  }
  
  private HPosition(int ordinal, String name)
  {
    super( ordinal, name );
    values().add( this );
  }
  
  private static final long serialVersionUID = 0;
}
