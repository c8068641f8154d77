/*
 * Provides a base for constants identified by an integer ordinal and a name. Subclasses build
 * their constants through the protected constructor and keep them in a static collection that a
 * static values() method exposes. valueOf searches such a collection by name, and readResolve uses
 * values() to swap a deserialized copy for the matching constant. Equality and ordering depend
 * only on class and ordinal.
 */
package com.lorvotor.faces.shared.enumeration;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

public abstract class Enumeration implements Comparable, Serializable
{
	private int ordinal;
	private String name;
  
  protected Object clone() throws CloneNotSupportedException
  {
    throw new CloneNotSupportedException();
  }
  
  /**
   * Orders by ordinal, so ordinal 2 against ordinal 5 gives -1. An argument of another class
   * throws ClassCastException.
   */
  public int compareTo( Object object ) throws ClassCastException
  {
    if ( getClass() != object.getClass() )
      throw new ClassCastException( getClass().getName() + " cf " + object.getClass().getName() );

    Enumeration enumeration = ( Enumeration ) object;
    return ordinal < enumeration.ordinal ? -1 :
           ordinal > enumeration.ordinal ? 1 : 0;
  }
  
  /**
   * Constants of one class with the same ordinal are equal even if their names differ.
   */
  public boolean equals( Object object )
  {
    if ( object == null || getClass() != object.getClass() )
      return false;
    
    Enumeration enumeration = ( Enumeration ) object;
    return ordinal == enumeration.ordinal;
  }
  
  public String name()
  {
    return name;
  }
	
	public int ordinal()
  {
    return ordinal;
  }
  
  public String toString()
  {
    return name;
  }
  
  /**
   * Returns the first element, in iteration order, whose name matches ignoring case, so "SOLID"
   * finds "solid". A null name throws NullPointerException, and no match throws
   * IllegalArgumentException.
   */
  public static Enumeration valueOf(String name, Collection values) throws NullPointerException, IllegalArgumentException
  {
    if ( name == null )
      throw new NullPointerException();
      
    Iterator it = values.iterator();
    while ( it.hasNext() ){
      Enumeration enumeration = ( Enumeration ) it.next();
      if ( enumeration.name().equalsIgnoreCase( name ) )
      	return enumeration;
    }
    throw new IllegalArgumentException( "Unknown enumeration value: " + name );
  }

  // Maps a deserialized instance back to the constant with the same ordinal,
  // found through the subclass's static values() method.
  protected Object readResolve() throws ObjectStreamException
  {
    Collection values = null;
    
    try {
      Class clss = getClass();

      // Any failure to find or call a public static no-argument values() becomes
      // IllegalArgumentException.
      Method method = clss.getMethod("values", null);
      values = (Collection)method.invoke(null, null); 
    } catch ( Exception ex ){
      throw new IllegalArgumentException();
    }
    Iterator it = values.iterator();
    while (it.hasNext()){
      Enumeration enumeration = (Enumeration)it.next();
      if (enumeration.ordinal() == ordinal())
        return enumeration;
    }
    throw new InvalidObjectException("Invalid enumeration ID");
  }

  protected Enumeration( int ordinal, String name )
  {
    this.ordinal = ordinal;
    this.name = name;
  }
}
