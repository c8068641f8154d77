/*
 * Describes a pager tied to a DataList, holding four navigation facets and flags for which parts
 * to render; drawing is left to the renderer type set in the constructor. Most getters pass the
 * local field and a same-named value expression to DataBindingHelper.getBoundProperty, and the
 * local fields stay null until a setter runs. getForComponent resolves the target list and caches
 * it. saveState and restoreState carry eight properties in a nine-slot array whose order both
 * methods must share.
 */
package com.lorvotor.faces.shared.component;

import com.lorvotor.faces.shared.helpers.DataBindingHelper;
import com.lorvotor.faces.shared.helpers.UIComponentHelper;
import com.lorvotor.faces.shared.version.UnifiedComponentBase;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * Pager component displays paging elements.
 * 
 */
public class Pager extends UnifiedComponentBase {
	public static String COMPONENT_FAMILY = "com.lorvotor.faces.shared.Pager";

	public static String COMPONENT_TYPE = "com.lorvotor.faces.shared.Pager";

	private static final String FACET_FIRST_PAGE = "firstPage";

	private static final String FACET_LAST_PAGE = "lastPage";

	private static final String FACET_NEXT_PAGE = "nextPage";

	private static final String FACET_PREVIOUS_PAGE = "previousPage";

	public static String RENDERER_TYPE = "com.lorvotor.faces.shared.PagerRenderer";

	//
	// Properties
	//
	private Boolean firstLastRendered = null;

	private String forComponentId = null;

	/**
	 * Transient and left out of saveState, so on a new or restored instance it is null and
	 * getForComponent looks the list up again.
	 */
	transient private DataList forDataList = null;

	/**
	 * Boxed so that null means the setter was never called; the three Boolean flags below work the
	 * same way.
	 */
	private Integer maximumPageNumbers = null;

	private Boolean pageNumbersRendered = null;

	private Boolean previousNextRendered = null;

	public Pager() {
		setRendererType(RENDERER_TYPE);

	}

	public String getFamily() {
		return COMPONENT_FAMILY;
	}

	public UIComponent getFirstPage() {
		return getFacet(FACET_FIRST_PAGE);
	}

	/**
	 * Returns the DataList named by forComponentId, or the parent if no id is set.
	 */
	public DataList getForComponent() {
		// Only a found DataList is cached. If the lookup yields null or another component type,
		// null is returned and the search runs again on the next call. A cached list is kept even
		// if setForComponentId later names another id.
		if (forDataList == null) {
			String id = getForComponentId();
			UIComponent uic = null;

			if (id != null) {
				uic = UIComponentHelper.findComponent(id);
			} else {
				uic = getParent();
			}

			if ((uic != null) && (uic instanceof DataList)) {
				forDataList = (DataList) uic;
			}
		}

		return forDataList;
	}

	public String getForComponentId() {
		return DataBindingHelper.getBoundProperty(getFacesContext(), forComponentId,
				getUnifiedValueExpression("forComponentId"));
	}

	public UIComponent getLastPage() {
		return getFacet(FACET_LAST_PAGE);
	}

	public int getMaximumPageNumbers() {
		// The local Integer, null if unset, and the value expression go to the helper together
		// with 10 as its last argument.
		return DataBindingHelper.getBoundProperty(getFacesContext(), maximumPageNumbers,
				getUnifiedValueExpression("maximumPageNumbers"), 10);
	}

	public UIComponent getNextPage() {
		return getFacet(FACET_NEXT_PAGE);
	}

	public UIComponent getPreviousPage() {
		return getFacet(FACET_PREVIOUS_PAGE);
	}

	public boolean isFirstLastRendered() {
		return DataBindingHelper.getBoundProperty(getFacesContext(),
				firstLastRendered, getUnifiedValueExpression("firstLastRendered"),
				true);
	}

	public boolean isPageNumbersRendered() {
		return DataBindingHelper.getBoundProperty(getFacesContext(), pageNumbersRendered,
				getUnifiedValueExpression("pageNumbersRendered"), true);
	}

	public boolean isPreviousNextRendered() {
		return DataBindingHelper.getBoundProperty(getFacesContext(), previousNextRendered,
				getUnifiedValueExpression("previousNextRendered"), true);
	}

	/**
	 * Slot order must match saveState exactly: 0 is the superclass state, then 1 to 8 in the same
	 * field order.
	 */
	public void restoreState(FacesContext context, Object state) {
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);

		this.firstLastRendered = (Boolean) values[1];
		this.forComponentId = (String) values[2];
		this.maximumPageNumbers = (Integer) values[3];
		this.pageNumbersRendered = (Boolean) values[4];
		this.previousNextRendered = (Boolean) values[5];
		this.clientEventHandler = (String) values[6];
		this.callBack = (String) values[7];
		// Unboxing needs a non-null Boolean in slot 8; saveState always writes one, so arrays
		// built by saveState restore without error.
		this.useNewAjax = ((Boolean) values[8]).booleanValue();

	}

	public Object saveState(FacesContext context) {
		// Slot 0 holds the superclass state and slots 1 to 8 hold the properties; a new property
		// needs a larger array and a matching index in restoreState.
		Object[] values = new Object[9];

		values[0] = super.saveState(context);
		values[1] = this.firstLastRendered;
		values[2] = this.forComponentId;
		values[3] = this.maximumPageNumbers;
		values[4] = this.pageNumbersRendered;
		values[5] = this.previousNextRendered;
		values[6] = this.clientEventHandler;
		values[7] = this.callBack;
		values[8] = new Boolean(this.useNewAjax);

		return values;
	}

	/**
	 * Wrapping the value marks the flag as set locally, so the bound getter receives it instead of
	 * null.
	 */
	public void setFirstLastRendered(boolean firstLastRendered) {
		this.firstLastRendered = new Boolean(firstLastRendered);
	}

	public void setFirstPage(UIComponent theFirstPage) {
		UIComponentHelper.setFacet(this, FACET_FIRST_PAGE, theFirstPage);
	}

	public void setForComponentId(String id) {
		this.forComponentId = id;
	}

	public void setLastPage(UIComponent theLastPage) {
		UIComponentHelper.setFacet(this, FACET_LAST_PAGE, theLastPage);
	}

	public void setMaximumPageNumbers(int max) {
		this.maximumPageNumbers = new Integer(max);
	}

	public void setNextPage(UIComponent theNextPage) {
		UIComponentHelper.setFacet(this, FACET_NEXT_PAGE, theNextPage);
	}

	public void setPageNumbersRendered(boolean pageNumbersRendered) {
		this.pageNumbersRendered = new Boolean(pageNumbersRendered);
	}

	public void setPreviousNextRendered(boolean previousNextRendered) {
		this.previousNextRendered = new Boolean(previousNextRendered);
	}

	public void setPreviousPage(UIComponent previousPage) {
		UIComponentHelper.setFacet(this, FACET_PREVIOUS_PAGE, previousPage);
	}

	/**
	 * Declared here but persisted in slot 6, with callBack in slot 7 and useNewAjax in slot 8.
	 */
	private String clientEventHandler = null;

	/** script handler for the client side event */
	public String getClientEventHandler() {
		return clientEventHandler;
	}

	public void setClientEventHandler(String value) {
		clientEventHandler = value;
	}

	private String callBack = null;

	/** script handler for the client side event */
	public String getCallBack() {
		return callBack;
	}

	public void setCallBack(String value) {
		callBack = value;
	}

	/**
	 * A primitive, so unlike the other properties it has no unset state and is not read through
	 * DataBindingHelper.
	 */
	private boolean useNewAjax = false;

	public boolean isUseNewAjax() {
		return useNewAjax;
	}

	public void setUseNewAjax(boolean useNewAjax) {
		this.useNewAjax = useNewAjax;
	}
}
