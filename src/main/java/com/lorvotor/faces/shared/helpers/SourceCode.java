package com.lorvotor.faces.shared.helpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The lines of a source file, read once when it is created.
 */
public class SourceCode
{
	private ArrayList lines = new ArrayList();

	/**
	 * A read error is only printed; the lines read before it are kept.
	 */
	public SourceCode( File file )
	{
		try
		{
			BufferedReader reader = new BufferedReader( new FileReader( file ) );
			try
			{
				String line;
				while ( ( line = reader.readLine() ) != null )
				{
					lines.add( line );
				}
			}
			finally
			{
				reader.close();
			}
		}
		catch ( IOException e )
		{
			System.out.println( "Lorvotor - Error reading source file : " + e.toString() );
		}
	}

	/**
	 * @param lineNumber 1 for the first line
	 * @return the line, or null outside the file
	 */
	public String sourceLine( int lineNumber )
	{
		if ( lineNumber < 1 || lineNumber > lines.size() )
		{
			return null;
		}
		return (String)lines.get( lineNumber - 1 );
	}

	public int size()
	{
		return lines.size();
	}
}
