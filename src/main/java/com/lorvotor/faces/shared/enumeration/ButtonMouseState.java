package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the ButtonMouseState values.
 */
public class ButtonMouseState extends Enumeration
{
	
	/**
	 * Must precede the constants, since each constructor adds itself here and static fields
	 * initialize top to bottom.
	 */
	private static Collection values = new ArrayList();
	
	/**
   * None.
   */
  public static final ButtonMouseState NONE = new ButtonMouseState( 0, "none");
  /**
   * Hover.
   */
  public static final ButtonMouseState HOVER = new ButtonMouseState( 1, "hover" );
  /**
   * Down.
   */
  public static final ButtonMouseState DOWN = new ButtonMouseState( 2, "down" );
 	/**
   * Hover and Down.
   */
  public static final ButtonMouseState HOVER_AND_DOWN = new ButtonMouseState( 3, "hover-and-down" );
  
  /**
   * Returns the collection of ButtonMouseState values.
   */
  public static Collection values()
  {
    return values;
  }
	
  /**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the ButtonMouseState to return.
   */
	public static ButtonMouseState valueOf( String name ) throws NullPointerException, IllegalArgumentException
	{
		// The hyphenated form is required: "hover-and-down" matches HOVER_AND_DOWN, but
		// "hover_and_down" throws IllegalArgumentException.
		return ( ButtonMouseState ) ButtonMouseState.valueOf( name, ButtonMouseState.values() );
	}
  
  private ButtonMouseState( int ordinal, String name )
  {
    super( ordinal, name );
    values().add( this );
  }
  
  private static final long serialVersionUID = 0;

}
