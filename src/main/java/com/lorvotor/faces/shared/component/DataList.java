package com.lorvotor.faces.shared.component;

import com.lorvotor.faces.shared.event.Filter;
import com.lorvotor.faces.shared.event.FilterEvent;
import com.lorvotor.faces.shared.event.PageChangeEvent;
import com.lorvotor.faces.shared.event.PageChangeListener;
import com.lorvotor.faces.shared.event.SortEvent;
import com.lorvotor.faces.shared.event.SortExpression;
import com.lorvotor.faces.shared.event.SortListener;
import com.lorvotor.faces.shared.helpers.DataBindingHelper;
import com.lorvotor.faces.shared.helpers.LoadOnDemandDataModel;
import com.lorvotor.faces.shared.helpers.PagedDataModel;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.model.DataModel;

/**
 * Encapsulates the data binding logic, data sorting, filtering and paging,
 * as well as scroll state maintaining.
 */
public class DataList extends DataRepeater {
	/**
	 * The standard component family for this component.
	 */
	public static String COMPONENT_FAMILY = "com.lorvotor.faces.shared.DataList";
	
	/**
     * The standard component type for this component.
     */
	public static String COMPONENT_TYPE = "com.lorvotor.faces.shared.DataList";
	
	/**
     * The standard renderer type for this component.
     */
	public static String RENDERER_TYPE = "com.lorvotor.faces.shared.DataListRenderer";
	
    /**
     * Boxed flags and sizes stay null until set locally, so their getters can fall back to a value
     * expression and then to a default.
     */
    private Boolean customPagingEnabled = null;
    private Boolean customSortingEnabled = null;
    private Boolean customFilteringEnabled = null;
    private Integer itemCount = null;
    private String language = null;
    private String country = null;
    private String variant = null;
    private UnifiedMethodExpression pageChangeListener = null;
    private Integer pageIndex = null;
    private Integer pageSize = null;
    private SortExpression[] sortExpressions = null;
    private Filter[] columnFilters = null;    
    private UnifiedMethodExpression sortListener = null;
    /**
     * Cleared whenever a page, sort or filter change is fired, so the client starts at the top
     * instead of restoring its previous scroll position.
     */
    protected boolean retainScrollState = true;
    /**
     * Rows per load-on-demand window. getDataModel and the broadcast methods call intValue on it,
     * so it must not be null while loadOnDemand is set.
     */
    private Integer rowFetchSize = new Integer(10);
    private int previousVirtualPage = 0;
    private int currentVirtualPage = 0;
	/**
	 * Only set and read through setFiltered and isFiltered, and not part of the saved state.
	 */
	private boolean isFiltered = false;


    public int getPreviousVirtualPage() {
		return previousVirtualPage;
	}

	public int getCurrentVirtualPage() {
		return currentVirtualPage;
	}

	/**
	 * The old current page is copied first so getPreviousVirtualPage reports the page from before
	 * this call.
	 */
	public void setCurrentVirtualPage(int currentVirtualPage) {
		this.previousVirtualPage = this.currentVirtualPage;
		this.currentVirtualPage = currentVirtualPage;
	}

    // **************************************************************************
    // ************************* UIComponent methods ****************************
    // **************************************************************************

    /* (non-Javadoc)
     * @see javax.faces.component.UIComponentBase#getFamily()
     */
    public String getFamily(){return COMPONENT_FAMILY;}

    // **************************************************************************
    // ************************* Event related methods **************************
    // **************************************************************************

    /**
     * Adds a page change event listener to the component.
     *
     * @param listener
     *            the event listener to add.
     */
    public void addPageChangeListener(PageChangeListener listener){
        addFacesListener(listener);
    }

    /**
     * Adds a column sort listener to the component.
     *
     * @param listener
     *            the event listener to add.
     */
    public void addSortListener(SortListener listener){
        addFacesListener(listener);
    }

	/* (non-Javadoc)
	 * broadcasts the events
	 * @see javax.faces.component.UIComponentBase#broadcast(javax.faces.event.FacesEvent)
	 */
	public void broadcast(FacesEvent event) throws AbortProcessingException {
		// Registered listeners receive the event first. The component state change and the bound
		// method expression follow.
		super.broadcast(event);
		if (event instanceof PageChangeEvent) {
			broadcastPageChangeEvent((PageChangeEvent) event);
		}
		if (event instanceof SortEvent) {
			broadcastSortEvent((SortEvent) event);
		}
		if (event instanceof FilterEvent && event.getComponent() instanceof DataList) {
			// Applied as the sort branch applies the new sort; there is no filter listener binding.
			DataList dataList = (DataList) event.getComponent();
			dataList.setColumnFilters(((FilterEvent) event).getNewColumnFilters());
			if (dataList.loadOnDemand != null) {
				dataList.setRowRange(0, dataList.getRowFetchSize().intValue()-1);
			}
		}
	}

	/**
	 * Broadcasts page changed event
	 * @param event
	 */
	private void broadcastPageChangeEvent(PageChangeEvent event) {
		if (event == null)
			return;

		// State is applied to the event's source component, which need not be this one. Events
		// from other component types are ignored.
		UIComponent component = event.getComponent();
		if (!(component instanceof DataList))
			return;

		DataList dataList = (DataList) component;
		// setPageIndex also marks the list for rebinding, so the next data model reflects the new
		// page.
		dataList.setPageIndex(event.getNewPageIndex());
		// With load on demand the window restarts at the first fetch block, e.g. a fetch size of
		// 10 gives rows 0 to 9.
		if (dataList.loadOnDemand != null) {
			dataList.setRowRange(0, dataList.getRowFetchSize().intValue()-1);
		}
		
		// Invoked after the state change, so the bound method already sees the new page index on
		// the component.
		UnifiedMethodExpression mb = dataList.getUnifiedPageChangeListener();
		if (mb != null) {
			mb.invoke(getFacesContext(), new Object[]{event});
		}
	}

	/**
	 * Broadcasts sort event
	 * @param event
	 */
	private void broadcastSortEvent(SortEvent event) {
		if (event == null)
			return;

		UIComponent component = event.getComponent();
		if (!(component instanceof DataList))
			return;

		DataList dataList = (DataList) component;
		// Same order as for page changes: apply the new sort, reset the load-on-demand window,
		// then invoke the bound method.
		dataList.setSortExpressions(event.getNewSortExpressions());
		if (dataList.loadOnDemand != null) {
			dataList.setRowRange(0, dataList.getRowFetchSize().intValue()-1);
		}
				
		UnifiedMethodExpression mb = dataList.getUnifiedSortListener();
		if (mb != null) {
			mb.invoke(getFacesContext(), new Object[]{event});
		}
	}

    /**
     * Fires a page change event.
     *
     * The creation of this event triggers event processing
     * and calls page change event listeners if any.
     *
     * @param newPageIndex the new page index.
     */
    public void firePageChangeEvent(int newPageIndex){
    	
    	// Only scroll and virtual-page state change here. The page index itself is updated when
    	// the queued event is broadcast.
    	retainScrollState = false;
    	currentVirtualPage = 0;
        // The current index, read before any change, travels as the event's old value.
        PageChangeEvent event = new PageChangeEvent(this,
                                                    getPageIndex(),
                                                    newPageIndex);
        queueEvent(event);
    }

    /**
     * Fires a sort event.
     *
     * The creation of this event triggers event processing
     * and calls sort event listeners if any.
     */
    public void fireSortEvent(SortExpression[] newSortExpressions){
    	
    	retainScrollState = false;    	
    	currentVirtualPage = 0;
        SortEvent event = new SortEvent(this,
                                        getSortExpressions(),
                                        newSortExpressions);
        queueEvent(event);
    }

	/**
	 * Resets scroll state like the page and sort events. The filters themselves are not changed
	 * here.
	 */
	public void fireFilterEvent(Filter[] newColumnFilters) {
		retainScrollState = false;
		currentVirtualPage = 0;
		FilterEvent event = new FilterEvent(this, getColumnFilters(), newColumnFilters);
		queueEvent(event);
	}

    // **************************************************************************
    // ******************************** Methods *********************************
    // **************************************************************************

    protected DataModel getDataModel(){
        // Steps run in a fixed order: sort, filter, page, then load-on-demand windowing. Each
        // works on the result of the previous one.
        DataModel dm = super.getDataModel();
        if(dm != null){

            // sort datamodel        
            if(!isCustomSortingEnabled()){
                DataBindingHelper.sortDataModel(dm, getSortExpressions());
            }
            
            // filter datamodel        
            if(!isCustomFilteringEnabled()){
                DataBindingHelper.filterDataModel(dm, getColumnFilters());
                // Filtering can leave the current page past the end. For example, 25 items at page
                // size 10 give 3 pages, so page index 5 resets to 0.
                if (getPageIndex() > getPageCount() - 1)
					setPageIndex(0);
            }           

            // cursor datamodel
            int pageSize = getPageSize();
            // With custom paging the model is passed on unpaged and its row index is left as it
            // is.
            if(!isCustomPagingEnabled()){
                if(pageSize > 0){
                    dm = new PagedDataModel(dm, getPageIndex(), getPageSize());
                }
                else{
                    // A page size of zero or less means no paging: the full model is used,
                    // positioned at its first row.
                    dm.setRowIndex(0);
                }
            }

            // virtualized datamodel
            if(loadOnDemand != null){
            	// An end index of null or 0 counts as unset and becomes the end of the first
            	// window, e.g. 9 for a fetch size of 10.
            	if(endIndex == null || endIndex.intValue() == 0)
            		endIndex = new Integer(rowFetchSize.intValue()-1);
            	
                dm = new LoadOnDemandDataModel(dm,
                                               loadOnDemand,
                                               rowFetchSize,
                                               startIndex,
                                               endIndex);
            }
        }
        return dm;
    }

    /**
     * Determines the number of items in the component.
     *
     * @return the item count.
     */
    public int getItemCount(){
    	
        // A local value wins, then the bound expression. The default of -1 marks both as unset.
        int tmpCount =
            DataBindingHelper.getBoundProperty(getFacesContext(),
                                               this.itemCount,
                                               getUnifiedValueExpression("itemCount"),
                                               -1);
        if(tmpCount < 0)
        {
			DataModel dm = getDataSource();
			if(dm != null)
			{
				tmpCount = dm.getRowCount();
			}
			// A data model may report -1 for an unknown row count. The child count is used then.
			if (tmpCount < 0)
			{
				tmpCount = getChildCount();
			}
		}
		
        return tmpCount;
    }
    
    /**
     * Returns a page change listener method binding.
     *
     * @return the page change listener method binding.
     */
    public MethodBinding getPageChangeListener(){
        return UnificationHelper.convertToMethodBinding(getFacesContext(), pageChangeListener);
    }

    public UnifiedMethodExpression getUnifiedPageChangeListener(){
        return pageChangeListener;
    }

    /**
     * Returns an array of the registered page change listeners.
     *
     * @return the page change listeners.
     */
    public PageChangeListener[] getPageChangeListeners(){
        return (PageChangeListener[])getFacesListeners(PageChangeListener.class);
    }

    /**
     * Returns the number of pages in the component.
     *
     * @return the page count.
     */
    public int getPageCount(){
        int result = 1;
        // Doubles keep the division from truncating: 25 items at page size 10 give ceil(2.5) = 3
        // pages. A page size of zero or less gives one page, and zero items give zero pages.
        double pageSize = getPageSize();
        if(pageSize > 0){
            double rowCount = getItemCount();
            result = (int)Math.ceil(rowCount / pageSize);
        }
        return result;
    }

    /**
     * Returns the paging index of the component.
     *
     * @return the page index.
     */
    public int getPageIndex(){
        return
            DataBindingHelper.getBoundProperty(getFacesContext(),
                                               this.pageIndex,
                                               getUnifiedValueExpression("pageIndex"));
    }

    /**
     * Returns the number of items on each page.
     *
     * @return the page size.
     */
    public int getPageSize(){
        return
            DataBindingHelper.getBoundProperty(getFacesContext(),
                                               this.pageSize,
                                               getUnifiedValueExpression("pageSize"));
    }

    /**
     * Matches getSortBy case-insensitively, takes the first match and skips null entries. Returns
     * -1 when sortBy or the array is null or nothing matches.
     */
    public int getSortExpressionIndex(String sortBy){
        int result = -1;
        if(sortBy != null){
            SortExpression[] sortExpressions = getSortExpressions();
            if(sortExpressions != null){
                for(int i = 0;i < sortExpressions.length;i++){
                    SortExpression sortExpression = sortExpressions[i];
                    if(sortExpression != null &&
                       sortBy.equalsIgnoreCase(sortExpression.getSortBy())){
                        result = i;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public SortExpression[] addSortExpression(SortExpression sortExpression){
        if(sortExpression != null){
            SortExpression[] sortExpressions = getSortExpressions();
            if(sortExpressions == null){
                sortExpressions = new SortExpression[]{sortExpression};
                setSortExpressions(sortExpressions);
            }
            else{
                // An existing expression for the same column is replaced and moved to the end, so
                // the most recent choice is always last.
                int index = getSortExpressionIndex(sortExpression.getSortBy());
                if(index >= 0){
                    //move the clicked sort expression in the last position...
                    for(int i = index;i < sortExpressions.length - 1;i++){
                        sortExpressions[i] = sortExpressions[i + 1];
                    }
                    // For example, [a, b, c] with a new b becomes [a, c, b]. The current array is
                    // changed in place and handed to setSortExpressions, which marks the list for
                    // rebinding.
                    sortExpressions[sortExpressions.length - 1] = sortExpression;
                    setSortExpressions(sortExpressions);
                }
                else{
                    // A new column grows the array by one through setSortExpressions, which also
                    // marks the list for rebinding.
                    SortExpression[] newSortExpressions = new SortExpression[sortExpressions.length + 1];
                    System.arraycopy(sortExpressions,
                                     0,
                                     newSortExpressions,
                                     0,
                                     sortExpressions.length);

                    newSortExpressions[newSortExpressions.length - 1] = sortExpression;
                    setSortExpressions(newSortExpressions);
                }
            }
        }
        return getSortExpressions();
    }

    public SortExpression[] getSortExpressions(){
        return this.sortExpressions;
    }

    /**
     * Unlike setSortExpressions, this leaves dataBindingRequired unchanged.
     */
    public void clearSortExpressions(){
        this.sortExpressions = null;
    }
    
    public void setFiltered(boolean isFiltered)
    {
    	this.isFiltered = isFiltered;
    }
    
    public boolean isFiltered()
    {
    	return isFiltered;
    }

	public Filter[] getColumnFilters() {
		return columnFilters;
	}

	/**
	 * Like clearSortExpressions, this leaves dataBindingRequired unchanged.
	 */
	public void clearColumnFilters() {
		this.columnFilters = null;
	}

	public void setColumnFilters(Filter[] columnFilters) {
		this.columnFilters = columnFilters;
        this.dataBindingRequired = Boolean.TRUE;
	}

	/**
	 * Same matching rule as getSortExpressionIndex, applied to getFilterBy.
	 */
	public int getColumnFilterIndex(String filterBy) {
		int result = -1;
        if(filterBy != null){
            Filter[] columnFilters = getColumnFilters();
            if(columnFilters != null){
                for(int i = 0;i < columnFilters.length;i++){
                	Filter columnFilter = columnFilters[i];
                    if(columnFilter != null &&
                       filterBy.equalsIgnoreCase(columnFilter.getFilterBy())){
                        result = i;
                        break;
                    }
                }
            }
        }
        return result;
	}

	public Filter[] addColumnFilter(Filter columnFilter) {
        if(columnFilter != null){
            Filter[] columnFilters = getColumnFilters();
            if(columnFilters == null){
            	columnFilters = new Filter[]{columnFilter};
            	setColumnFilters(columnFilters);
            }
            else{
                // Same in-place move to the end as addSortExpression, with an extra rule for
                // filter rule 0.
                int index = getColumnFilterIndex(columnFilter.getFilterBy());
                if(index >= 0){
                	// move the clicked filter in the last position...
                    for(int i = index;i < columnFilters.length - 1;i++){
                    	columnFilters[i] = columnFilters[i + 1];
                    }
                    // a filter rule of 0 drops the filter
                    if (columnFilter.getFilterRule() == 0) {
                    	// After the shift the last slot holds a leftover copy, so copying all but
                    	// it removes the filter. For example, [a, b, c] with rule 0 on b gives [a,
                    	// c].
                    	Filter[] newColumnFilters = new Filter[columnFilters.length-1];
                        System.arraycopy(columnFilters,
                                0,
                                newColumnFilters,
                                0,
                                columnFilters.length - 1);
                        setColumnFilters(newColumnFilters);                    
                    } else {
                    	columnFilters[columnFilters.length - 1] = columnFilter; 	
                    	setColumnFilters(columnFilters);
                    }
                    
                }
                else{
                	// A filter for a new column is appended even when its rule is 0. Only an
                	// existing filter is removed by that rule.
                	Filter[] newColumnFilters = new Filter[columnFilters.length + 1];
                    System.arraycopy(columnFilters,
                                     0,
                                     newColumnFilters,
                                     0,
                                     columnFilters.length);

                    newColumnFilters[newColumnFilters.length - 1] = columnFilter;
                    setColumnFilters(newColumnFilters);
                }
            }
        }
        return getColumnFilters();
	}

    /**
     * Returns a sort listener method binding.
     *
     * @return the sort listener method binding.
     */
    public MethodBinding getSortListener(){
        return UnificationHelper.convertToMethodBinding(getFacesContext(), sortListener);
    }

    public UnifiedMethodExpression getUnifiedSortListener(){
        return sortListener;
    }

    /**
     * Returns an array of the registered sort listeners.
     *
     * @return the sort listeners.
     */
    public SortListener[] getSortListeners(){
        return (SortListener[])getFacesListeners(SortListener.class);
    }

    /**
     * Defaults to false, so the built-in paging, sorting and filtering in getDataModel apply
     * unless switched on.
     */
    public boolean isCustomPagingEnabled(){
        return
            DataBindingHelper.getBoundProperty(getFacesContext(),
                                               this.customPagingEnabled,
                                               getUnifiedValueExpression("customPagingEnabled"),
                                               false);
    }
    
    public boolean isCustomSortingEnabled(){
        return
            DataBindingHelper.getBoundProperty(getFacesContext(),
                                               this.customSortingEnabled,
                                               getUnifiedValueExpression("customSortingEnabled"),
                                               false);
    }
    
    public boolean isCustomFilteringEnabled() {
		return DataBindingHelper.getBoundProperty(getFacesContext(), customFilteringEnabled, getUnifiedValueExpression("customFilteringEnabled"), false);
	}

    /**
     * Removes a page change event listener.
     *
     * @param listener
     *            the page change event listener to remove.
     */
    public void removePageChangeListener(PageChangeListener listener){
        removeFacesListener(listener);
    }

    /**
     * Removes a sort event listener.
     *
     * @param listener
     *            the sort event listener to remove.
     */
    public void removeSortListener(SortListener listener){
        removeFacesListener(listener);
    }

    public void restoreState(FacesContext context, Object state){
        // The slot layout must match saveState exactly. A new field needs the same index in both
        // methods and a larger array.
        Object[] values = (Object[])state;
        super.restoreState(context, values[0]);

        this.customPagingEnabled = (Boolean)values[1];
        this.customSortingEnabled = (Boolean)values[2];
        this.itemCount = (Integer)values[3];
        // Listener expressions go through restoreAttachedState, mirroring saveAttachedState in
        // saveState.
        this.pageChangeListener = (UnifiedMethodExpression)restoreAttachedState(context, values[4]);
        this.pageIndex = (Integer)values[5];
        this.pageSize = (Integer)values[6];
        this.sortExpressions = (SortExpression[])values[7];
        this.sortListener = (UnifiedMethodExpression)restoreAttachedState(context, values[8]);
        this.rowFetchSize = (Integer)values[9];
        // saveState always stores a non-null Integer and Boolean in slots 10 and 11, so unboxing
        // does not fail on state it wrote.
        this.currentVirtualPage = ((Integer)values[10]).intValue();
        this.retainScrollState = ((Boolean)values[11]).booleanValue();
        this.language = (String)values[12];
        this.country = (String)values[13];
        this.variant = (String)values[14];
        this.customFilteringEnabled = (Boolean)values[15];
        this.columnFilters = (Filter[])values[16];
    }

    public Object saveState(FacesContext context){
        // Seventeen slots: slot 0 holds the superclass state, and slots 1 to 16 hold this class's
        // fields in the order restoreState reads them.
        Object[] values = new Object[17];
        values[0] = super.saveState(context);
        values[1] = this.customPagingEnabled;
        values[2] = this.customSortingEnabled;
        values[3] = this.itemCount;
        values[4] = saveAttachedState(context, pageChangeListener);
        values[5] = this.pageIndex;
        values[6] = this.pageSize;
        values[7] = this.sortExpressions;
        values[8] = saveAttachedState(context, sortListener);
        values[9] = this.rowFetchSize;
        values[10] = new Integer(this.currentVirtualPage);
        values[11] = new Boolean(this.retainScrollState);
        values[12] = this.language;
        values[13] = this.country;
        values[14] = this.variant;
        values[15] = this.customFilteringEnabled;
        values[16] = this.columnFilters;
        return values;
    }

    /**
     * Determines whether the paging of the data source
     * will be handled solely by the client code.
     *
     * @param customPaging
     *            the custom paging state
     */
    public void setCustomPagingEnabled(boolean customPaging){
        this.customPagingEnabled = new Boolean(customPaging);
    }

    /**
     * Determines whether the sorting of the data source
     * will be handled solely by the client code.
     *
     * @param customSortingEnabled
     *            the custom sorting state
     */
    public void setCustomSortingEnabled(boolean customSortingEnabled){
        this.customSortingEnabled = new Boolean(customSortingEnabled);
    }
    
    /**
     * Determines whether the Filtering operation of the data source 
     * will be handled solely by the client code        
     *
     * @param customFilteringEnabled the custom filtering state
     */
	public void setCustomFilteringEnabled(boolean customFilteringEnabled) { 
		 this.customFilteringEnabled = new Boolean(customFilteringEnabled);
	}    


    /**
     * Sets the number of items in the component.
     *
     * @param itemCount the item count.
     */
    public void setItemCount(int itemCount){
        this.itemCount = new Integer(itemCount);
    }

    /**
     * Sets a page change listener method binding.
     *
     * @param pageChangeListener the page change listener method binding.
     */
    public void setPageChangeListener(MethodBinding pageChangeListener){
        this.pageChangeListener = UnificationHelper.convertToMethodExpression(getFacesContext(), pageChangeListener);
    }

    public void setPageChangeListener(UnifiedMethodExpression pageChangeListener){
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Sets the paging index of the component.
     *
     * @param index the page index.
     */
    public void setPageIndex(int index){
    	this.pageIndex = new Integer(index);
        this.dataBindingRequired = Boolean.TRUE;
    }

    /**
     * Sets the number of items on each page.
     *
     * @param size the page size.
     */
    public void setPageSize(int size){
        this.pageSize = new Integer(size);
        // Clearing the local index makes getPageIndex fall back to its bound expression, so an
        // index meant for the old size is not kept.
        this.pageIndex = null;
        this.dataBindingRequired = Boolean.TRUE;
    }

    public void setSortExpressions(SortExpression[] sortExpressions){
        this.sortExpressions = sortExpressions;
        this.dataBindingRequired = Boolean.TRUE;
    }
    
    /**
     * Sets a sort listener method binding.
     *
     * @param sortListener the sort listener method binding.
     */
    public void setSortListener(MethodBinding sortListener){
        this.sortListener = UnificationHelper.convertToMethodExpression(getFacesContext(), sortListener);
    }

    public void setSortListener(UnifiedMethodExpression sortListener){
        this.sortListener = sortListener;
    }

	public String getLoadOnDemand() {
		return loadOnDemand;
	}

	public void setLoadOnDemand(String loadOnDemand) {
		// Stored lower-cased. A null argument throws NullPointerException.
		this.loadOnDemand = loadOnDemand.toLowerCase();
	}

	public Integer getRowFetchSize() {
		return rowFetchSize;
	}

	public void setRowFetchSize(Integer rowFetchSize) {
		this.rowFetchSize = rowFetchSize;
	}
	
	/**
	 * The end index is inclusive, matching the default window end of rowFetchSize - 1 in
	 * getDataModel. Unlike setStartIndex and setEndIndex, this marks the list for rebinding.
	 */
	public void setRowRange(int startIndex, int endIndex)
	{
		this.startIndex = new Integer(startIndex);
		this.endIndex = new Integer(endIndex);
		this.dataBindingRequired = Boolean.TRUE;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Integer getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(Integer endIndex) {
		this.endIndex = endIndex;
	}
	
	public String generatePagerOnClick(int pageIndexToWrite)
	{
		return null;
	}

	/**
	 * Falls back to an empty string when neither a local value nor an expression supplies one. The
	 * same holds for country and variant.
	 */
	public String getLanguage() {
		return DataBindingHelper.getBoundProperty(getFacesContext(), language,
				getUnifiedValueExpression("language"), "");
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCountry() {
		return DataBindingHelper.getBoundProperty(getFacesContext(), country,
				getUnifiedValueExpression("country"), "");
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getVariant() {
		return DataBindingHelper.getBoundProperty(getFacesContext(), variant,
				getUnifiedValueExpression("variant"), "");
	}

	public void setVariant(String variant) {
		this.variant = variant;
	}
}
