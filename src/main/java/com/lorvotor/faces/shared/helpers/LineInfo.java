package com.lorvotor.faces.shared.helpers;

/**
 * Assists with tracking line number info
 * 
 */
class LineInfo
{

	/**
	 * Field fileID
	 */
	private Integer fileID;

	/**
	 * Field inputStartLine
	 */
	private int inputStartLine;

	/**
	 * Field outputStartLineBegin
	 */
	private int outputStartLineBegin;

	/**
	 * Field outputStartLineEnd
	 */
	private int outputStartLineEnd;

	/**
	 * Class Constructor.
	 *
	 * @param fileID
	 * @param inputStartLine
	 * @param outputStartLineBegin
	 * @param outputStartLineEnd
	 */
	public LineInfo(Integer fileID, int inputStartLine, int outputStartLineBegin,
			int outputStartLineEnd)
	{
		// Plain mutable holder. No check ties begin to end or requires positive lines, so callers
		// keep those values consistent. equals and hashCode are not overridden, so two instances
		// with equal fields are still different keys in a map. fileID may be null.
		this.fileID = fileID;
		this.inputStartLine = inputStartLine;
		this.outputStartLineBegin = outputStartLineBegin;
		this.outputStartLineEnd = outputStartLineEnd;
	}

	/**
	 * Returns the fileID of this LineInfo object.
	 *
	 * @return the fileID (type Integer) of this LineInfo object.
	 */
	public Integer getFileID()
	{
		return this.fileID;
	}

	/**
	 * Sets the fileID of this LineInfo object.
	 *
	 * @param fileID the fileID of this LineInfo object.
	 *
	 */
	public void setFileID(Integer fileID)
	{
		this.fileID = fileID;
	}

	/**
	 * Returns the inputStartLine of this LineInfo object.
	 *
	 * @return the inputStartLine (type int) of this LineInfo object.
	 */
	public int getInputStartLine()
	{
		return this.inputStartLine;
	}

	/**
	 * Sets the inputStartLine of this LineInfo object.
	 *
	 * @param inputStartLine the inputStartLine of this LineInfo object.
	 *
	 */
	public void setInputStartLine(int inputStartLine)
	{
		this.inputStartLine = inputStartLine;
	}

	/**
	 * Returns the outputStartLineBegin of this LineInfo object.
	 *
	 * @return the outputStartLineBegin (type int) of this LineInfo object.
	 */
	public int getOutputStartLineBegin()
	{
		return this.outputStartLineBegin;
	}

	/**
	 * Sets the outputStartLineBegin of this LineInfo object.
	 *
	 * @param outputStartLineBegin the outputStartLineBegin of this LineInfo object.
	 *
	 */
	public void setOutputStartLineBegin(int outputStartLineBegin)
	{
		this.outputStartLineBegin = outputStartLineBegin;
	}

	/**
	 * Returns the outputStartLineEnd of this LineInfo object.
	 *
	 * @return the outputStartLineEnd (type int) of this LineInfo object.
	 */
	public int getOutputStartLineEnd()
	{
		return this.outputStartLineEnd;
	}

	/**
	 * Sets the outputStartLineEnd of this LineInfo object.
	 *
	 * @param outputStartLineEnd the outputStartLineEnd of this LineInfo object.
	 *
	 */
	public void setOutputStartLineEnd(int outputStartLineEnd)
	{
		this.outputStartLineEnd = outputStartLineEnd;
	}
}
