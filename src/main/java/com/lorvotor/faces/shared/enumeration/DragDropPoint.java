package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the Drag and Drop "dropping" point.
 */
public class DragDropPoint extends Enumeration
{
	
	/**
	 * Must stay above ON, BEFORE and AFTER, which add themselves here as they initialize.
	 */
	private static Collection values = new ArrayList();
	
	/**
   * On.
   */
  public static final DragDropPoint ON = new DragDropPoint( 0, "On");
  /**
   * Before.
   */
  public static final DragDropPoint BEFORE = new DragDropPoint( 1, "Before" );
  /**
   * After.
   */
  public static final DragDropPoint AFTER = new DragDropPoint( 2, "After" );

  /**
   * Returns the collection of DragDropPoint values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the DragDropPoint to return.
   */
  public static DragDropPoint valueOf( String name ) throws NullPointerException, IllegalArgumentException
  {
    // Case is ignored, so "before" gives BEFORE. A null name throws NullPointerException.
    return ( DragDropPoint ) DragDropPoint.valueOf( name, values() );
  }
	
  private DragDropPoint( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
	
  private static final long serialVersionUID = 0;
}
