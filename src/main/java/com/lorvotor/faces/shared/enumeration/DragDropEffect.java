package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the Drag and Drop Effects.
 */
public class DragDropEffect extends Enumeration
{
	
	/**
	 * Declared before the constants because each constructor appends itself to this list.
	 */
	private static Collection values = new ArrayList();
	
	/**
   * None.
   */
	public static final DragDropEffect NONE = new DragDropEffect( 0, "None");
  /**
   * Move.
   */
	public static final DragDropEffect MOVE = new DragDropEffect( 1, "Move" );
  /**
   * Copy.
   */
	public static final DragDropEffect COPY = new DragDropEffect( 2, "Copy" );

    /**
     * Returns the collection of DragDropEffect values.
     */
	public static Collection values()
	{
		return values;
	}
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the DragDropEffect to return.
   */
	public static DragDropEffect valueOf( String name ) throws NullPointerException, IllegalArgumentException
	{
		// Case is ignored, so "move" resolves to MOVE. An unknown name throws
		// IllegalArgumentException.
		return ( DragDropEffect ) DragDropEffect.valueOf( name, values() );
	}
	
	private DragDropEffect( int ordinal, String name )
	{
		super( ordinal, name );
		values().add( this );
	}
	
	private static final long serialVersionUID = 0;
}
