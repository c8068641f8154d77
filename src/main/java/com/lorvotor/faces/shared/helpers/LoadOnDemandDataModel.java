package com.lorvotor.faces.shared.helpers;

import javax.faces.model.DataModel;
import javax.faces.model.DataModelListener;

/**
 * The LoadOnDemandDataModel is a wrapper class that exposes the DataModel but limits
 * the available rows to a range of the underlying DataModel.
 *
 */
public class LoadOnDemandDataModel extends DataModel
{
    private int startIndex = 0;
    private int endIndex = 0;
    private DataModel srcDataModel = null;
    
    /**
	 * Constructor for the LoadOnDemandDataModel, sets the range of rows that should be
	 * exposed from the underlying dataModel. For a PagedDataModel the range is relative
	 * to the start of its current page.
	 *
	 * @param srcDataModel
	 * @param type
	 * @param rowFetchSize
	 * @param startIndex - index of the first row.
	 * @param endIndex  - index of the last row; a negative value does not limit the rows.
	 */
	public LoadOnDemandDataModel(DataModel srcDataModel, String type, int rowFetchSize, int startIndex, int endIndex)
    {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.srcDataModel = srcDataModel;
		// For a paged source the range is shifted by the first row of its current page. Page 2 of
		// size 10 starts at row 20, so start 5 and end 9 become rows 25 to 29.
		if(srcDataModel instanceof PagedDataModel)
		{
			int pageIndex = ((PagedDataModel) srcDataModel).getPageIndex();
			int pageSize = ((PagedDataModel) srcDataModel).getPageSize();
			// Same value as pageIndex * pageSize in both branches, since page 0 gives 0 either
			// way.
			int rowIndex = ((pageIndex==0)? 0 : (pageIndex * pageSize));
			this.endIndex = rowIndex+endIndex;
			this.setRowIndex(rowIndex+startIndex);
		}
		else
		{
			this.setRowIndex(this.startIndex);
		}
    }

    public void addDataModelListener(DataModelListener listener)
	{
	    srcDataModel.addDataModelListener(listener);
	}

	public boolean equals(Object obj)
	{
	    return srcDataModel.equals(obj);
	}

	public DataModelListener[] getDataModelListeners()
    {
	    return srcDataModel.getDataModelListeners();
	}

	/**
	 * Reports the source's full count, not the size of the exposed range.
	 */
	public int getRowCount()
    {
	    return srcDataModel.getRowCount();
	}

    public Object getRowData()
    {
		return isRowAvailable()?srcDataModel.getRowData():null;
	}

	
	public int getRowIndex()
	{
	    return srcDataModel.getRowIndex();
	}

	public Object getWrappedData()
	{
	    return srcDataModel.getWrappedData();
	}

	public int hashCode()
	{
	    return srcDataModel.hashCode();
	}

	public void removeDataModelListener(DataModelListener listener)
	{
	    srcDataModel.removeDataModelListener(listener);
	}

	public void setRowIndex(int rowIndex)
	{
	    srcDataModel.setRowIndex(rowIndex );
	}
	
	public void setWrappedData(Object data)
	{
	    srcDataModel.setWrappedData(data);
	}
	
	/**
	 * Only the upper bound is enforced. Rows before startIndex still read as available if the
	 * index is moved back. A negative endIndex means no limit.
	 */
	public boolean isRowAvailable()
	{
		boolean result = srcDataModel.isRowAvailable();
		if (endIndex >= 0)
		{
			if (getRowIndex() > endIndex)
			{
				result = false;
			}
		}
		return result;
	}
    
}
