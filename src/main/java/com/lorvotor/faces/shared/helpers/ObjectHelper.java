package com.lorvotor.faces.shared.helpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Provides mechanisms for serializing and deserialization java objects.
 * 
 */
public class ObjectHelper
{
	/**
	 * Returns and instance of the class specified.
	 * 
	 * @param className
	 * @return Object - or null if not instantiable.
	 */
	public static Object instantiate( String className )
	{
		// Needs a public no-argument constructor. Any failure, such as an unknown class or an
		// abstract class, silently gives null.
		Object result = null;
		if ( className != null )
		{
			try
			{
				Class clazz = Class.forName( className );
				result = clazz.newInstance();
			}
			catch ( Exception e )
			{
			}
		}
		return result;
	}

	/**
	 * Compares two objects based on their serialized byte array equivalents.
	 * 
	 * @param obj1 - the first object.
	 * @param obj2 - the second object.
	 * @return boolean - true if the objects are different or either is null. 
	 */
	public static boolean areObjectsDifferent( Object obj1, Object obj2 )
	{
		// Reports "different" when either object is null, including when both are. Equal lengths
		// are checked first so that unequal arrays skip the byte comparison. An object that cannot
		// be serialized gives no bytes and also counts as different.
		boolean result = true;
		if ( obj1 != null && obj2 != null )
		{
			byte[] obj1AsBytes = objectToByteArray( obj1 );
			byte[] obj2AsBytes = objectToByteArray( obj2 );
			if ( obj1AsBytes != null && obj2AsBytes != null && obj1AsBytes.length == obj2AsBytes.length )
			{
				result = !Arrays.equals( obj1AsBytes, obj2AsBytes );
			}
		}
		return result;
	}

	/**
	 * Calls a method on an object safely without having to have a compile time reference to the calling classes methods.
	 * <br /><br />
	 * The result of using this type of reflection is that exceptions may not be properly propogated as a user may expect.
	 * 
	 * @param obj
	 * @param methodName
	 * @param args
	 * @return the method's result, or null if the call failed.
	 */
	public static Object callMethod( Object obj, String methodName, Object[] args )
	{
		// Parameter types come from the runtime classes of args. getMethod then finds only public
		// methods declared with exactly those types, so a method taking a primitive or a supertype
		// is not matched. args must not contain null. Null args means a no-argument method. A
		// failed call also returns null, which cannot be told apart from a method returning null.
		Object result = null;
		Class[] classes = null;
		if ( args != null )
		{
			classes = new Class[args.length];
			for ( int i = 0; i < args.length; i++ )
			{
				classes[i] = args[i].getClass();
			}
		}
		try
		{
			Method method = obj.getClass().getMethod( methodName, classes );
			result = method.invoke( obj, args );
		}
		catch ( Exception e )
		{
			System.out.println( "EXCEPTION: The following error occured in Util.callMethod calling the method " + methodName + e.toString() );
		}
		return result;
	}

	/**
	 * Deserializes an object from an InputStream.
	 * 
	 * @param inputStream
	 * @return Object
	 */
	public static Object deserialize( InputStream inputStream )
	{
		Object object = null;
		if ( inputStream != null )
		{
			try
			{
				// Closing the object stream also closes the given stream. Any failure gives null.
				ObjectInputStream objectStream = new ObjectInputStream( inputStream );
				try
				{
					object = objectStream.readObject();
				}
				finally
				{
					objectStream.close();
				}
			}
			catch ( Exception e )
			{
				System.out.println( "Lorvotor - Error deserializing object : " + e.toString() );
			}
		}
		return object;
	}

	/**
	 * Serializes a given object into a byte array.
	 * 
	 * @param object
	 * @return byte[] - null if there is not object passed or an error occurs.
	 */
	public static byte[] objectToByteArray( Object object )
	{
		byte[] result = null;
		if ( object != null )
		{
			try
			{
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				// Written here rather than through serialize, which swallows a write failure. Reading
				// the bytes after closing the stream is fine, because closing a ByteArrayOutputStream
				// has no effect.
				ObjectOutputStream objectStream = new ObjectOutputStream( byteStream );
				objectStream.writeObject( object );
				objectStream.close();
				result = byteStream.toByteArray();
			}
			catch ( Exception e )
			{
				System.out.println( "Lorvotor - The following error occured while serializing an object : " + e.toString() );
			}
		}
		return result;
	}

	/**
	 * Serializes a given object to a given OutputStream.
	 * The caller is not responsible for closing the outputStream.
	 * 
	 * @param object
	 * @param outputStream
	 */
	public static void serialize( Object object, OutputStream outputStream )
	{
		if ( object != null && outputStream != null )
		{
			try
			{
				// Closing the object stream also closes the given stream, which is why the caller
				// need not close it.
				ObjectOutputStream objectStream = new ObjectOutputStream( outputStream );
				objectStream.writeObject( object );
				objectStream.close();
			}
			catch ( Exception e )
			{
				System.out.println( "Lorvotor - The following error occured while serializing an object : " + e.toString() );
			}
		}
	}
}
