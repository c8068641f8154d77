package com.lorvotor.faces.shared.helpers;

/**
 * Small static helpers.
 */
public class Util
{
	/**
	 * Returns true for a null or zero-length string.
	 */
	public static boolean isEmptyString(String value)
	{
		return value == null || value.length() == 0;
	}

	/**
	 * Returns the thread context class loader, or the loader of the object's class when the
	 * thread has none, as Bundle.getClassLoader does.
	 */
	public static ClassLoader getClassLoader(Object fallbackObject)
	{
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
		{
			loader = fallbackObject.getClass().getClassLoader();
		}
		return loader;
	}
}
