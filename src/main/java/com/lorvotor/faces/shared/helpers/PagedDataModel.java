package com.lorvotor.faces.shared.helpers;

import javax.faces.model.DataModel;
import javax.faces.model.DataModelListener;

/**
 * The PagedDataModel is an implementation of the DataModel class that
 * pages through the underlying DataSource one page at a time.
 *
 */
public class PagedDataModel extends DataModel
{
    private int pageIndex = 0;
    private int pageSize = 0;
    
    public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Neither setter recomputes endIndex or moves the row. Both only change what getPageIndex and
	 * getPageSize report.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	private int endIndex = 0;
    private DataModel srcDataModel = null;
    
    /**
	 * Constructor for the PagedDataModel, positions the underlying dataModel at the first
	 * row of the given page and limits the available rows to that page.
	 *
	 * @param srcDataModel
	 * @param pageIndex - 0 based index that maps this dataGrid onto the correct page.
	 * @param pageSize 
	 */
	public PagedDataModel(DataModel srcDataModel, int pageIndex, int pageSize)
    {
		this.pageIndex = pageIndex;
	    this.pageSize = pageSize;
		this.srcDataModel = srcDataModel;
		// Page 2 of size 10 starts at row 20 and ends at row 29.
		int currentIndex = pageIndex * pageSize;
		// With page 0 and size 0 this gives -1, which isRowAvailable treats as no limit.
		this.endIndex = currentIndex + pageSize -1;
		this.setRowIndex(currentIndex);
    }

	public void addDataModelListener(DataModelListener listener)
	{
	    srcDataModel.addDataModelListener(listener);
	}

	public boolean equals(Object obj)
	{
	    return this == obj || srcDataModel.equals(obj);
	}

	public DataModelListener[] getDataModelListeners()
    {
	    return srcDataModel.getDataModelListeners();
	}

	/**
	 * Reports the source's full count, not the page size.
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

	/**
	 * Only rows past the page end are hidden. Rows before the page start still read as available
	 * if the index is moved back.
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

    
}
