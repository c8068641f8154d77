package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the client-side control flags represented with this enumeration.
 */
public class ClientUIFlags extends Enumeration {
	/**
	 * Declared before the constants because each constructor appends to it. Otherwise it would
	 * still be null during construction.
	 */
	private static Collection values = new ArrayList();

  /**
   * Visible.
   */
	public static final ClientUIFlags Visible = new ClientUIFlags( 0x0002, "Visible" );
	/**
   * Enabled.
   */
	public static final ClientUIFlags Enabled = new ClientUIFlags( 0x0008, "Enabled" );
	/**
   * Selectable.
   */
	public static final ClientUIFlags Selectable = new ClientUIFlags( 0x0020, "Selectable" );
	/**
   * Selected.
   */
	public static final ClientUIFlags Selected = new ClientUIFlags( 0x0040, "Selected" );
  /**
   * Hoverable.
   */
  public static final ClientUIFlags Hoverable = new ClientUIFlags( 0x0100, "Hoverable" );
	/**
   * Hovered.
   */
	public static final ClientUIFlags Hovered = new ClientUIFlags( 0x0200, "Hovered" );
	/**
   * Editable.
   */
	public static final ClientUIFlags Editable = new ClientUIFlags( 0x0800, "Editable" );
  /**
   * Focusable.
   */
  public static final ClientUIFlags Focusable = new ClientUIFlags( 0x2000, "Focusable" );
	/**
   * Focused.
   */
	public static final ClientUIFlags Focused = new ClientUIFlags( 0x4000, "Focused" );
	/**
   * Draggable.
   */
	public static final ClientUIFlags Draggable = new ClientUIFlags( 0x10000, "Draggable" );
  /**
   * Droppable.
   */
  public static final ClientUIFlags Droppable = new ClientUIFlags( 0x40000, "Droppable" );
	/**
   * Keyboard Navigable.
   */
	public static final ClientUIFlags KBNavigable = new ClientUIFlags( 0x100000, "KBNavigable" );

  /**
   * Returns the collection of client-side control flag values.
   */
	public static Collection values()
	{
		return values;
	}
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the client-side control flag value to return.
   */
	public static ClientUIFlags valueOf( String name ) throws NullPointerException, IllegalArgumentException
	{
		return ( ClientUIFlags ) ClientUIFlags.valueOf( name, values() );
	}
	
	/**
	 * Ordinals here are single-bit masks rather than positions. For example, Visible (0x0002)
	 * combined with Enabled (0x0008) gives 0x000A. compareTo orders by these masks, and
	 * deserialization resolves by them, so each must stay a distinct value.
	 */
	private ClientUIFlags( int ordinal, String name )
	{
		super( ordinal, name );
		values().add( this );
	}
	
	private static final long serialVersionUID = 0;
}
