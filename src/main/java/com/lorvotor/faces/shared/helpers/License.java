/*
 * Loads a license as a Properties set from a classpath resource whose name is built from a product
 * name, and reads its "serial" entry as a SerialNumber that decides validity. readFromFile finds
 * the resource and hands the stream to readFromStream. The instance methods all read the loaded
 * properties, and writeToFile stores them back under a name taken from the serial's product name.
 * Errors are printed rather than thrown, so callers get null or false instead.
 */
package com.lorvotor.faces.shared.helpers;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

public class License implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Lower-cases the product name, so "Grid" gives "lorvotor-grid.lic". A null name gives
	 * null.
	 */
	public static String getFilename( String productname )
	{
		String filename = null;
		if(productname!=null)
		{
			filename = new StringBuffer().append("lorvotor-").append(productname.toLowerCase()).append(".lic").toString();
		}
		return filename;
	}
	
	public static License readFromFile( String productName )
	{
		License license = null;
		if(productName!=null)
		{
			try
			{
				// The context class loader is used, so the resource is looked up on the calling
				// thread's classpath. A missing resource leaves the result null.
				ClassLoader loader = Thread.currentThread().getContextClassLoader(); 
				InputStream inputStream = loader.getResourceAsStream(getFilename(productName)); 
				if(inputStream!=null)
				{
					license = readFromStream(inputStream);
					inputStream.close();
				}				
			}
			catch( Exception e )
			{
				System.out.println(new StringBuffer().append("Lorvotor - Error reading license file : ").append(e.toString()).toString());
			}	
		}
		return license;
	}
	
	public static License readFromStream( InputStream fis )
	{
		License license = null;
		if(fis!=null)
		{
			try
			{
				Properties licFile = new Properties();
				licFile.load(fis);
				// The License is created only after load succeeds, so a failed read returns null
				// rather than an empty license.
				license = new License();
				license.properties = licFile;
			}
			catch(Exception e)
			{
				System.out.println(new StringBuffer().append("Lorvotor - Error reading license file : ").append(e.toString()).toString());
			}
		}
		return license;
	}

	private Properties properties = null;
	
	private String getProperty( String name )
	{
		String result = null;
		if ( properties != null )
		{
			Object tmp = properties.get(name);
			// Only String values count, so a non-String entry is treated as absent.
			if(tmp!=null&&tmp instanceof String)
			{
				result = (String)tmp;
			}
		}
		return result;
	}
	
	public String getFilename()
	{
		String result = null;
		SerialNumber sn = getSerialNumber();
		if(sn!=null)
		{
			String productName = sn.getProductName();
			if(productName!=null)
			{
				result = getFilename( productName );
			}
		}
		return result;
	}
	
	public SerialNumber getSerialNumber()
	{
		String serial = getProperty("serial");
		return (serial != null) ? new SerialNumber(serial) : null;
	}

	public boolean isValid( String productName )
	{
		boolean result = false;
		if ( productName != null )
		{
			// A license with no "serial" entry is never valid.
			SerialNumber sn = getSerialNumber();
			if(sn!=null)
			{
				result = sn.isValid(productName);
			}
		}
		return result;
	}
	
	public void writeToFile()
	{
		String filename = getFilename();
		writeToFile(filename);
	}
	
	public void writeToFile( String filename )
	{
		try
		{
			FileOutputStream fos = new FileOutputStream( filename );
			properties.store( fos, null );
			fos.close();
		}
		catch ( Exception e )
		{
			System.out.println(new StringBuffer().append("Lorvotor - Error writing license file : ").append(e.toString()).toString());
		}
	}
	
}
