package com.lorvotor.faces.shared.helpers;

/**
 * The source file and line of a reported error, with the source lines around it.
 */
public class ErrorInfo
{
	private String fileName;

	private int lineNumber;

	private String snippet;

	public ErrorInfo( String fileName, int lineNumber )
	{
		this.fileName = fileName;
		this.lineNumber = lineNumber;
	}

	public String getFileName()
	{
		return fileName;
	}

	public int getLineNumber()
	{
		return lineNumber;
	}

	public String getSnippet()
	{
		return snippet;
	}

	public void setSnippet( String snippet )
	{
		this.snippet = snippet;
	}
}
