package com.lorvotor.faces.shared.component;

import com.lorvotor.faces.shared.context.FacesContextHelper;
import com.lorvotor.faces.shared.enumeration.DataToExport;
import com.lorvotor.faces.shared.enumeration.ExportFormat;
import com.lorvotor.faces.shared.event.DataRepeaterWrapperEvent;
import com.lorvotor.faces.shared.helpers.Bundle;
import com.lorvotor.faces.shared.helpers.ClassHelper;
import com.lorvotor.faces.shared.helpers.DataBindingHelper;
import com.lorvotor.faces.shared.helpers.ObjectHelper;
import com.lorvotor.faces.shared.helpers.UIComponentHelper;
import com.lorvotor.faces.shared.io.DataIO;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedComponent;
import com.lorvotor.faces.shared.version.UnifiedValueExpression;

import java.beans.Beans;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesEvent;
import javax.faces.model.DataModel;

/**
 * DataRepeter is a component that iterates over a DataModel like the JSF Repeater, but
 * allows usage of both databound mode (where datasource attribute is set) and unbound mode (where it is not)
 * and provides an option to export both unbound and bound data.
 */
public class DataRepeater extends NAComponentBase implements NamingContainer, UnifiedComponent
{

	/**
	 * ATTRIBUTES
	 */
	private static Bundle bundle = Bundle.getBundle("com.lorvotor.faces.shared.Messages", DataRepeater.class.getClassLoader());
	private static String MESSAGE_MISSING_DATAROW_ID = "com.lorvotor.faces.shared.MISSING_DATAROW";
	
	/**
	 * Contains information about the key value for the data row where this component was formed.
	 */
	protected static final String ATTRIBUTE_DATA_KEY_VALUE = "com_lorvotor_shared_DATA_KEY_VALUE";
	/**
	 * Contains information about the index of the row where this component was formed.
	 */
	protected static final String ATTRIBUTE_ROW_INDEX = "com_lorvotor_shared_ROW_INDEX";
	/**
	 * Family of the component.
	 */
	public static String COMPONENT_FAMILY = "com.lorvotor.faces.shared.DataRepeater";
	/**
	 * Type of the component.
	 */
	public static String COMPONENT_TYPE = "com.lorvotor.faces.shared.DataRepeater";
	/**
	 * Stack of the data rows.
	 */
	protected static final String DATA_ROWS = "com.lorvotor.faces.DATA_ROWS";
	/**
	 * Value binding key (var value) of the last pushed data row.
	 */
	public static final String DATA_ROW = "DATA_ROW";
	/**
	 * Renderer Type of the component.
	 */
	public static String RENDERER_TYPE = "com.lorvotor.faces.shared.DataRepeaterRenderer";
	/**
	 * Value of the request attribute where information about template item in the process of instantiation is kept.
	 */
	protected static final String TEMPLATE_ITEM_INSTANCE = "com.lorvotor.faces.TEMPLATE_ITEM_INSTANCE";
	/**
	 * Facet where the template items of DataRepeater are stored.
	 */
	protected static final String TEMPLATE_ITEMS = "com.lorvotor.faces.TEMPLATE_ITEMS";
	/**
	 * Component Id used for the children of the facet which holds the template items.
	 */
	protected static final String TEMPLATE_ITEMS_ID = "templateItems";
	
	/**
	 * Attribute for skipping the DataRepeater from Load on Demand phase.
	 */
	protected String loadOnDemand = null;
	/**
	 * Load on demand is called for the observed DataRepeater.
	 */
	protected boolean currentEventLoD = false;
	
	/**
	 * This is the StartIndex used to actually determine which
	 * sections of data are being displayed.
	 */
	protected Integer startIndex = new Integer(0);
	
	/**
	 * This is the EndInex used to actually determine which
	 * sections of data are being displayed.
	 */
	protected Integer endIndex = new Integer(0);
	
	/**
	 * Value of the LoD mechanism where each tile with data
	 * will hold the selected Template Items and generate them
	 * for each data row in the tile only.
	 */
	protected static final String LOAD_ON_DEMAND_DEFAULT = "default";
	/**
	 * Value of the LoD mechanism where each tile with data
	 * will hold the selected Template Items but generate them
	 * for each data row in the section only (if the Template Items
	 * are not templated).
	 */
	protected static final String LOAD_ON_DEMAND_PARTITIONED = "partitioned";
	
	/**
	 * Template items states.
	 */
	private Hashtable templateItemsStates = new Hashtable();

	/**
	 * Used to hold the results of the function IsDataBindingRequired().
	 */
	protected transient Boolean dataBindingRequired = null;
	/**
	 * The key field in the data source used to create unique identifiers for the rows in the data source.
	 */
	private String dataKeyName = null;
	/**
	 * The data source used to create components in the repeater.
	 */
	private DataModel dataSource = null;

	/**
	 * Helper method for checking that equality between the data key value in data row
	 * and data key value of the check. This method is needed if the data key value
	 * is composite.
	 * @param context current FacesContext
	 * @param dataKeyName version of the data key name used by this data repeater.
	 * @param dataKeyValue the current data key we are looking to find.
	 * @param dataRow should correspond to the type of the objects used for every data row in the data model.
	 */
	protected static boolean areDataKeyEqual(
		FacesContext context,
		String dataKeyName,
		Object dataKeyValue,
		Object dataRow)
	{
		boolean result = false;
		if (context != null &&
			dataKeyName != null &&
			dataKeyValue != null &&
			dataRow != null)
		{
		    // A separate variable name is used so that binding the candidate row does not replace
		    // the row currently bound under this repeater's var.
		    String varName = "IG_TMP_DATA_ROW";
	    	pushDataRow(context, dataRow, varName);
	    	Object tmpDataKeyValue = evaluateDataKeyValue(context, dataKeyName, varName);
	    	if (tmpDataKeyValue != null)
	    	{
	    		// Compound keys are compared as the joined string built by evaluateDataKeyValue.
	    		// The stored value must come from that same method, as saveDataRowInformation
	    		// does.
	    		result = tmpDataKeyValue.equals(dataKeyValue);
	    	}
	    	popDataRow(context, varName);			
		}
		return result;
	}

	/**
	 * Helper method for evaluating the data key value from a dataKeyName. If the
	 * dataKeyValue is compound then the values are appended
	 * with ; characters in-between. Useful for evals and comparisons in areDataKeyEqual().
	 * 
	 * @param context the current FacesContext parameter
	 * @param primaryKeyName the name of the field to evaluate the dataKeyValue from
	 * @param varName the name of the variable in the value binding part of the expression
	 */
	protected static Object evaluateDataKeyValue(FacesContext context, String primaryKeyName, String varName) {
		Object result = null;
		if (context != null &&
			primaryKeyName != null &&
			varName != null)
		{
			String[] keys = primaryKeyName.split(";");
			if (keys != null)
			{
			    // single key
				if (keys.length == 1)
				{
				    UnifiedValueExpression vb = UnificationHelper.createUnifiedValueExpression(context, "#{" + varName + "." + primaryKeyName + "}");
				    if (vb != null)
				    {
				    	result = vb.getValue(context);
				    }
				}
				// compound key. 
				else
				{
				    StringBuffer buffer = new StringBuffer();
				    for (int i = 0; i < keys.length; i++)
				    {
			            UnifiedValueExpression vb = UnificationHelper.createUnifiedValueExpression(
		                    context, 
		                    "#{" + varName + "." + keys[i] + "}");
			            if (vb != null)
			            {
				            Object tmp = vb.getValue(context);
				            if (tmp != null)
				            {
				            	buffer.append(tmp.toString());
				            }
			            }
			            buffer.append(";");
					}
				    // Compound keys always end with ";", so the buffer is never empty here and the
				    // result is never null. A null part becomes an empty segment. For example,
				    // keys "id;code" with values 7 and null give "7;;".
				    result = buffer.length() > 0 ? buffer.toString() : null;
				}
			}
		}
		return result;
    }

    /**
     * Finds an attribute from current component up to the root of the tree.
     * @param component the starting component (it's attributes are checked first)
     * @param attributeName the name of the attribute to get
     */
    private static Object findAttributeUpward(UIComponent component, String attributeName) {
		Object result = null;
		UIComponent tmpComponent = component;
		while (tmpComponent != null && attributeName != null) {
			// The nearest component carrying the attribute wins, so a row instance inside a nested
			// repeater sees its own row's index before an outer one.
			result = tmpComponent.getAttributes().get(attributeName);
			if (result != null)
			{
			    break;
			}
			tmpComponent = tmpComponent.getParent();
		}
		return result;
	}

	/**
     * Iterates over a dataSource data model as a checks if this is the data row for the current data repeater.
     * @param context the current FacesContext
     * @param dataSource the datasource of the parent DataRepeater.
     * @param parentComponent the parent DataRepeater
     * @param component the component whose row index and data key value are used to find the data row.
     */
	protected static Object findDataRowInParentDataSource(FacesContext context,
			DataModel dataSource, DataRepeater parentComponent, UIComponent component) {
		Object dataRow = null;
		if (context != null &&
			dataSource != null &&
			parentComponent != null &&
			component != null)
		{
	        String dataKeyName = parentComponent.getDataKeyName();
	        Object dataKeyValue = getDataKeyValue(component);
	        int rowIndex = getRowIndex(component);
			// A missing row index gives -1. A JSF DataModel reports no row available at -1, so the
			// result is null.
			dataSource.setRowIndex(rowIndex);
			if (dataSource.isRowAvailable()) 
			{
			    Object tmpDataRow = dataSource.getRowData();
			    // Check if the current row index corresponds to the data row.
			    if (dataKeyName != null && dataKeyValue != null) 
				{
					// Otherwise search all rows for the matching data key value
		            if (!areDataKeyEqual(context, dataKeyName, dataKeyValue, tmpDataRow)) 
					{
					    // The row at the saved index no longer carries the saved key, so every row
					    // is scanned from 0 until one matches. If none matches, dataRow stays
					    // null. The data model is left positioned wherever the scan stopped.
					    int i = 0;
					    dataSource.setRowIndex(i++);
			            while (dataSource.isRowAvailable()) 
			            {
				            tmpDataRow = dataSource.getRowData();
				            if (areDataKeyEqual(context, dataKeyName, dataKeyValue, tmpDataRow)) 
						    {
						    	dataRow = tmpDataRow;						    	
			                    break;
	                        }
			            	dataSource.setRowIndex(i++);
			            }
				    }
					else 
					{
					    dataRow = tmpDataRow;
		            }
				}
				else
				{
					dataRow = tmpDataRow;
				}
			} 
		}
		return dataRow;
	}

	/**
	 * Gets the data key value of the row where this component was created. 
	 * @param component usually this is current component, but sometimes it could be something else if member components are searched for data rows, etc.
	 */
    public static Object getDataKeyValue(UIComponent component) {
		return findAttributeUpward(component, ATTRIBUTE_DATA_KEY_VALUE);
	}

	/**
	 * Gets the data row bound to the component.
	 * @param aComponent the component to get the data row for.
	 */
	public static Object getDataRow(UIComponent aComponent) {
		String key = getDataRowKey(aComponent);
		Object dataRow = FacesContextHelper.getFromRequest(FacesContext.getCurrentInstance(), key);
		if (dataRow == null) {
		    UIComponent parentComponent = null;
		    DataModel parentDataSource = null; 
		    for (parentComponent = aComponent.getParent(); 
		    	 parentComponent != null; 
		    	 parentComponent = parentComponent.getParent()) 
		    {
	            if (parentComponent instanceof DataRepeater) 
				{
	            	DataRepeater dr = (DataRepeater) parentComponent;
	                parentDataSource = dr.getDataModel();
	                if (parentDataSource != null) 
					{
	                    // We found the nearest databound parent.
	                    break;
	                }
	            }
	            // When the loop breaks, aComponent is the direct child of the databound repeater,
	            // which is where the row index and key attributes were put.
	            aComponent = parentComponent;
		    }
		    if (parentDataSource != null) 
			{
	            // Check if the nearest parent is DataRepeater. If it is, then
			    // check if the current row index corresponds to the data row.
				dataRow = findDataRowInParentDataSource(FacesContext.getCurrentInstance(), parentDataSource, (DataRepeater) parentComponent, aComponent);
				// The row is cached per client id for the rest of the request. A null result is
				// looked up again on the next call. Without a databound ancestor nothing is
				// cached.
				FacesContextHelper.putInRequest(FacesContext.getCurrentInstance(), key, dataRow);
			}
			return dataRow;
		}
		return dataRow;
	}

	/**
	 * Gets the data row key value for the request scope. 
	 * @param component the component to get the value for.
	 */
    private static String getDataRowKey(UIComponent component) {
		// Client ids of row instances differ by the "_<index>" suffix added in updateId, so each
		// row's components get their own cache entry.
		return component.getClientId(FacesContext.getCurrentInstance()) + "_DATAROW";
	}

    /**
     * Gets the row index of the row where this component was formed.
     * @param component this is current component, but sometimes it could be member or something else.
     */
    private static int getRowIndex(UIComponent component) {
        // -1 means no row index was found on the component or any ancestor.
        int result = -1;
        Object tmp = findAttributeUpward(component, ATTRIBUTE_ROW_INDEX);
        if (tmp != null && tmp instanceof Integer)
        {
            result = ((Integer)tmp).intValue();
        }
        return result;
	}
    
    /**
     * Handles missing dataRow error (e.g. could be result of removal of a row from the databinding)
     * by sending a message with an error message informing the user that the data row is missing 
     * (maybe there was some issue with the postback if the use action was just undone).
     * In addition the remaining phases up to Render Response are skipped.
     * @param context the current FacesContext
     * @param component the component that generates the message will be attached to the error.
     */
    public static void handleMissingDataRow(FacesContext context, UIComponent component)
    {
    	// The message is attached to the repeater's client id, and the remaining phases are
    	// skipped straight to Render Response.
    	FacesMessage facesMessage = bundle.getMessage(context, component, MESSAGE_MISSING_DATAROW_ID, FacesMessage.SEVERITY_ERROR);
    	context.addMessage(component.getClientId(context), facesMessage);
    	// Off to Render Response.
    	context.renderResponse();
    }

	/**
	 * Pops the stack with the data rows. 
	 * @param context the current context.
	 */	
	public static void popDataRow(FacesContext context, String varName) 
	{
		if (context != null && varName != null)
		{
		    Stack dataRows = (Stack) FacesContextHelper.getFromRequest(context, DATA_ROWS);
		    if (dataRows != null) 
			{
		        // The stack is shared per request by all repeaters and var names, so pushes and
		        // pops must stay strictly paired and nested.
		        dataRows.pop();
				// Restore the value of the previous datarow in the valuebinding so can use it at EncodeChildren()
		        if (dataRows.isEmpty())
		        {
		            FacesContextHelper.removeFromRequest(context, varName);
		        }
		        else
		        {
				    // The shared var is rebound to the row now on top, so an enclosing repeater's
				    // row becomes visible again after a nested one finishes.
				    FacesContextHelper.putInRequest(context, varName, dataRows.peek());
		        }
			}
			else 
			{
				FacesContextHelper.logMessage("Could not restore the dataRow stack in popDataRow()");
		
				// Clean up the entry from the valuebinding
			    FacesContextHelper.removeFromRequest(context, varName);
		    }
		}
	}
	
	/**
	 * A method for processing correctly the DataRepeater's children which have to store the value
	 * in the dataRow. It's set on the stack for the duration of the processing and then is 
	 * removed.
	 * @param component the DataRepeater that is currently being processed.
	 */
    private static void processUpdates(FacesContext context, UIComponent component) 
    {
		if (context == null)
		{
			throw new NullPointerException();
		}

		// Skip processing our children if not currently rendered
        if (!component.isRendered())
        {
            return;
        }
        
        // Recursively call process updates on each relavent child of this component
        Iterator kids = component.getChildren().iterator();
        while (kids.hasNext()) 
        {
            UIComponent kid = (UIComponent) kids.next();
            if (UIComponentHelper.isDirty(kid) == false) 
            {
                processUpdates(context, kid);
            } 
            else 
            {
                Object dataRow = getDataRow(kid);
                if (dataRow == null) 
                {
                    // The error is reported on the repeater and Render Response is requested. The
                    // remaining children are skipped, but facets below are still processed.
                    handleMissingDataRow(context, component);
                    break;
                }

        	    // Push the current row object onto the DATA_ROWS stack.
        	    pushDataRow(context, dataRow, DATA_ROW); 
        	    
                EditableValueHolder evh = (EditableValueHolder) kid;
                Object tmpValue = evh.getLocalValue();
                // A dirty child must be an EditableValueHolder, or this cast fails. Its local
                // value is captured here because UIInput.updateModel clears it after pushing it to
                // the model. It is written back afterwards with localValueSet cleared, so the
                // component keeps its value but reads through its binding again.
                kid.processUpdates(context);
        	    evh.setValue(tmpValue);
        	    evh.setLocalValueSet(false);

        	    // Pop the DATA_ROW stack when done.
        	    popDataRow(context, DATA_ROW);
            }
        }
        
        // Recursively call process updates on each relavent facet of this component
        kids = UIComponentHelper.getFacets(component).iterator();
        while (kids.hasNext()) 
        {
            UIComponent kid = (UIComponent) kids.next();
            if (kid.isRendered()) 
            {
                kid.processUpdates(context);
            }
        }        
    }
    
    /**
     * The purpose of this method is to "process validators" on 
     * each one of the templated child components the same way they would be processed
     * in the data row on which they exist.
     * @param component the component to process validators for
     */
    private static void processValidators(FacesContext context, UIComponent component) 
    {
		if (context == null) 
		{
			throw new NullPointerException();
		}

		// Skip processing our children if not currently rendered
        if (!component.isRendered())
        {
            return;
        }
        
        // Recursively call process validators on each relavent child of this component
        Iterator kids = component.getChildren().iterator();
        while (kids.hasNext()) 
        {
            UIComponent kid = (UIComponent) kids.next();
            // Validation selects children with willBeDirty, while update selects them with
            // isDirty.
            if (UIComponentHelper.willBeDirty(kid) == false) 
            {
                processValidators(context, kid);
            } 
            else 
            {
                Object dataRow = getDataRow(kid);
                if (dataRow == null) 
                {
                    handleMissingDataRow(context, component);
                    break;
                }

        	    // Push the current row object onto the DATA_ROWS stack.
        	    pushDataRow(context, dataRow, DATA_ROW); 
        	    
        	    kid.processValidators(context);

        	    // Pop the DATA_ROW stack when done.
        	    popDataRow(context, DATA_ROW);
            }
        }
        
        // Recursively call process validators on each relavent facet of this component
        kids = UIComponentHelper.getFacets(component).iterator();
        while (kids.hasNext()) 
        {
            UIComponent kid = (UIComponent) kids.next();
            if (kid.isRendered()) 
            {
                kid.processValidators(context);
            }
        }        
    }

	/**
	 * Pushes a given data row on the stack. 
	 * @param context the current context.
	 */	
	public static void pushDataRow(FacesContext context, Object dataRow, String varName) 
	{
		if (context != null && varName != null)
		{
		    Stack dataRows = (Stack) FacesContextHelper.getFromRequest(context, DATA_ROWS);
		    if (dataRows == null) 
			{
		        dataRows = new Stack();	    
		        FacesContextHelper.putInRequest(context, DATA_ROWS, dataRows);
		    }
		    dataRows.push(dataRow);

			// Put the datarow in the context under the name of the var so we can 
			// turn it into a reference at EncodeChildren()
		    
		    // No need to worry about the order of the variable names
		    // because it will be the same. Nested changes will be managed in the order
			// of the push and pop statements.
			
		    FacesContextHelper.putInRequest(context, varName, dataRow);
		}
	}

	/**
	 * Constructs a new DataRepeater component. 
	 */
	public DataRepeater() 
	{
        // A DataRepeater must have a Render Type.
		super();
		setRendererType(RENDERER_TYPE);
	}
	
	/**
	 * Broadcasts the given event. Wrapped events are delivered to their original
	 * component while the data row of that component is pushed on the stack.
	 * @param event event to broadcast
	 * @exception AbortProcessingException Signal the JavaServer Faces implementation that no further processing on the current event should be performed
	 */
	public void broadcast(FacesEvent event) throws AbortProcessingException {
		
	    if(event == null){
	        return;
	    }
	    
	    if (event instanceof DataRepeaterWrapperEvent) {
            DataRepeaterWrapperEvent revent = (DataRepeaterWrapperEvent) event;
            FacesEvent originalEvent = revent.getOriginalEvent(); 
            UIComponent component = originalEvent.getComponent(); 
            if (component != null) {
                if (isDataRowNeededDuringBroadcast()) {
                    // Push the current row object onto the DATA_ROWS stack.
                    Object dataRow = getDataRow(component);
                    String varName = getVar();
                    FacesContext context = FacesContext.getCurrentInstance(); 
                    pushDataRow(context, dataRow, varName);
                    try {
                        component.broadcast(originalEvent);
                    } finally {
                        // Pop the DATA_ROW stack after an action is executed during the Invoke Application phase
                        popDataRow(context, varName);
                    }
                } else {
                    component.broadcast(originalEvent);
                }
            }
	    } else {
	        super.broadcast(event);
	    }		
	}
	
	/**
	 * Creates a child hierarchy for a given data row. This method is a helper that
	 * is used by the more complex createChildHeirarchy routine below.
	 */
	protected void createChildForDataRow(Object dataRow, int index)
	{
		String varName = getVar();
		// The row must stay pushed until saveDataRowInformation and evaluateBindings have run,
		// because both evaluate expressions against it.
		pushDataRow(getFacesContext(), dataRow, varName);
		List newlyCreatedItems = createItemsFromTemplateItems(getTemplateItems());
		if (newlyCreatedItems != null)
		{
			String primaryKeyName = getDataKeyName();
		    Iterator inci = newlyCreatedItems.iterator();
		    while (inci.hasNext())
		    {
		    	UIComponent item = (UIComponent)inci.next();
		    	getChildren().add(item);
		    	// Mark the root component with the flag that it is part of the template instantiation.
		        item.getAttributes().put(TEMPLATE_ITEM_INSTANCE, Boolean.TRUE);
		    	// For row 3, a template root "panel" with child "name" becomes "panel_3" and
		    	// "name_3". The TEMPLATE_ITEM_INSTANCE marker put just above is a component
		    	// attribute. It is what removeTemplateItemsFromChildrenList keeps.
		    	updateId(item, "_"+Integer.toString(index));
		    	saveDataRowInformation(getFacesContext(), this, item, primaryKeyName, index);
		    	evaluateBindings(getFacesContext(), item);
		    }			
		}
		popDataRow(getFacesContext(), varName);
	}
	
	/**
     * This routine creates the child hierarchy of this DataRepeater when databound.
     */
	protected void createChildHierarchy()
	{
	    /*
	     * The purpose here is to clear the Children collection and instantiate the hierarchy
	     * for each of the data in the data source. Any children are instantiated from the
	     * Template that the UI Designer draws. The templateItems are an UNBOUND set of children
	     * hierarchy that represents on UNBOUND data row. There will be as many children sets
	     * as there are bound values, and each will then be initialized by the relavent bindings
	     * from its corresponding data source element.
	     */

		// Remove the children unless the current LoD event uses the default mechanism,
		// because we have to recreate them (they could have been changed by user).
		if (loadOnDemand == null || !currentEventLoD || ((currentEventLoD == true) && (loadOnDemand != null) && loadOnDemand.equals(LOAD_ON_DEMAND_PARTITIONED)))
		{
			// Children are kept only during a load-on-demand event in a mode other than
			// "partitioned". In every other case the previous row instances are discarded and
			// rebuilt from the template.
			getChildren().clear();
		}

        // DataRepeater supports datasources using DataModel objects.
		DataModel dataModel = getDataModel();
		// Iteration starts at the model's current row index, so the model must already be on the
		// first row to instantiate. Rows before that index get no children.
		while (dataModel.isRowAvailable())
		{
			Object childDataRow = dataModel.getRowData();
            createChildForDataRow(childDataRow, dataModel.getRowIndex());
    		dataModel.setRowIndex(dataModel.getRowIndex() + 1);
		}
			
	}
	
	/**
	 * Creates a UIComponent item result from an original UIComponent that is
	 * one of the TemplateItems.
	 * @param original the original component to create the new instance of
	 */
	protected UIComponent createItemFromTemplateItem(UIComponent original)
	{
		return UIComponentHelper.cloneUIComponent(original, templateItemsStates);
	}

	/**
	 * Creates for every Template Item a new instance of UIComponent.
	 */
	protected List createItemsFromTemplateItems(List templateItems)
	{
		List result = new ArrayList();
		Iterator iti = templateItems.iterator();
		while (iti.hasNext())
		{
			UIComponent original = (UIComponent)iti.next();
			UIComponent item = createItemFromTemplateItem(original);
			result.add(item);
		}
		return result;
	}
	
	/**
	 * Clears the children of the DataRepeater and creates children for
	 * each of the datarows in its data source like the JSF repeater would do.
	 */
	public void dataBind()
	{
	    // Reset Data Source & DataRow
        FacesContextHelper.removeFromRequest(getFacesContext(), getDataRowKey(this));
        // Both request caches are cleared so the rebind evaluates the data source and row lookup
        // afresh.
        FacesContextHelper.removeFromRequest(getFacesContext(), getDataSourceKey());
	    
        // If a data source is set then we are in bound mode
        if (isBoundMode()) 
		{
		    // If templateItems have not been initialized
			if (needToInitializeTemplateItems()) 
			{
			    // Create the templateItems facet.
                initializeTemplateItems();
		    }
            createChildHierarchy();
		}
        // The flag is cleared so encodeBegin does not rebuild the children again until
        // setDataSource or a new dataSource binding sets it.
        dataBindingRequired = new Boolean(false);
	}
	
	/**
     * Actually renders this component.
     */
	public void encodeBegin(FacesContext context) throws IOException 
	{			
        if (context != null) 
        {
            dataBindIfRequired(context);
        }
		// The values may have gotten dirty so re-evaluate
		super.encodeBegin(context);
	}

    /**
     * Method that calls dataBind() if necessary.
     * @param context
     */
	public void dataBindIfRequired(FacesContext context)
    {
        // Initialize children with data source data
        if (isBoundMode())
        {
            if (isDataBindingRequired()) 
            {
                dataBind();
            } 
            // This runs even without a rebind, so any child not created from the template is
            // dropped before rendering.
            removeTemplateItemsFromChildrenList();
        }
    }

    /**
     * Actually renders this component.
     */
	public void encodeEnd(FacesContext context) throws IOException 
	{	
        // Encode the UI
		super.encodeEnd(context);
	}

	/**
	 * Evaluates the bindings of a component.
	 * Value bindings are only set after the children have been setup.
	 */
	protected void evaluateBindings(FacesContext context, UIComponent component)
	{
		if (context != null && component != null)
		{
			PropertyDescriptor[] attributes = ClassHelper.getPropertyDescriptors(component);
			for (int i = 0; i < attributes.length; i++)
			{
			    PropertyDescriptor anAttribute = attributes[i];
			    String attributeName = anAttribute.getName();
				Object vb = UnificationHelper.getUnifiedValueExpression(component, attributeName);
				if (vb != null)
				{
					Object value = null;
                    if (Beans.isDesignTime())
                    {
                        try
                        {
                            value = component.getAttributes().get(attributeName);
                        }
                        catch (Exception ex)
                        {
                            // Skip attributes that cannot be evaluated at design time
                            continue;
                        }
                    }
                    else
                    {
                        value = component.getAttributes().get(attributeName);
                    }

                    // A nested repeater's dataSource is left as an expression so it is evaluated
                    // later against that repeater's own row, not frozen here.
                    if (!(attributeName.equalsIgnoreCase("dataSource") && component instanceof DataRepeater))
					{
				        // Writing through the attribute map calls the property setter, turning the
				        // current row's evaluated value into a literal on this clone.
				        if (attributeName != null && value != null)
				            component.getAttributes().put(attributeName, value);
				        
						if (attributeName.equalsIgnoreCase("value"))
						{
						    // You should only set this for EditableValueHolders
							// and in the case of the descendants of a DataRepeater
							// which are also DataRepeaters.
							if (component instanceof EditableValueHolder)
							{
							    // UIInput.setValue marks a local value as set. Clearing the flag
							    // keeps the frozen row value from being treated as user input.
							    component.getAttributes().put("localValueSet", Boolean.FALSE);
							}
						}
					}
				}
			}
			Iterator kids = component.getChildren().iterator();
			while (kids.hasNext()) 
			{
				UIComponent kid = (UIComponent) kids.next();
				// Don't check the bindings of child DataRepeater's
				if (!(kid instanceof DataRepeater))
				{
				    evaluateBindings(context, kid);
				}
			}
		}			
	}
	
	/**
	 * Specialized version of the getDataRowFieldsUsed() method that is only used by the DataRepeater.
	 */
	protected void getDataRowFieldsUsed(List uiComponents, String exprStart, Vector results)
	{
	    Iterator i = uiComponents.iterator();
	    while (i.hasNext())
	    {
	        UIComponent uiComp = (UIComponent) i.next();
	        if (uiComp instanceof UIOutput)
	        {
	            UIOutput uiOutput = (UIOutput) uiComp;
	            ValueBinding valueBinding = uiOutput.getValueBinding("value");
	            if (valueBinding != null)
	            {
	                String exprValue = valueBinding.getExpressionString();
	                if (exprValue.startsWith(exprStart))
	                {
	                    // With exprStart "#{DATA_ROW." the expression "#{DATA_ROW.price}" yields
	                    // "price". Only UIOutput value bindings are read. A field used by several
	                    // components is added once per use.
	                    String field = exprValue.substring(exprStart.length(), exprValue.length() - 1); // subtract the exprStart length and the closing } from the expression string 
	                    results.add(field);
	                }
	            }
	        }
	        
	        // Subtrees of nested repeaters are skipped, so their fields are not exported with this
	        // repeater's rows.
	        if ((uiComp.getChildCount() > 0) && (!(uiComp instanceof DataRepeater)))
	        {
	            getDataRowFieldsUsed(uiComp.getChildren(), exprStart, results);
	        }
	    }
	}

    /**
     * Exports the data of the DataRepeater to the response as an attachment, then completes the
     * response.
     * @param data which data to export
     * @param format what the data will be converted to
     */
    public void export(DataToExport data, ExportFormat format)
    {
        if (format != null)
        {
            DataIO de = getDataIO(format);
            String contentType = de.getMimeType();
            String[][] headers = { { "Content-Disposition", "attachment; filename=data" + de.getDefaultFileExtension() } };
            FacesContextHelper.setupResponseStream(contentType, headers);
            export(getFacesContext().getResponseStream(), data, format);
            getFacesContext().responseComplete();
        }
        
    }

    /**
     * Method that allows export to different output streams, mainly for testing purposes
     * @param os
     * @param data ALL means export all data bound to the DataRepeater, CURRENT means
     * export only the  data currently displayed in the DataRepeater.
     * @param format what the data will be converted to.
     */
    protected void export(OutputStream os, DataToExport data, ExportFormat format)
    {
    
        if (os != null && format != null)
        {
            DataIO de = getDataIO(format);    
            if (de != null) 
            {
                if (data == DataToExport.ALL) 
                {
                    List ti = getTemplateItems();
                    Vector fields = new Vector();
                    String exprStart = "#{" + getVar() + ".";
                    getDataRowFieldsUsed(ti, exprStart, fields);
                    // If no template component binds a row field, nothing is written to the
                    // stream.
                    if (fields.size() > 0)
                    {
                        String[] fieldsArray = new String[fields.size()];
                        for (int i = 0; i < fields.size(); i++)
                        {
                            fieldsArray[i] = (String) fields.get(i);
                        }
                        de.exportDataModel(os, getDataSource(), fieldsArray);
                    }

                }
                else
                {
                    String[][] dm = getDataToExport(data);
                    de.exportData(os, dm);
                }
            }
        }
    }
    
    /**
     * Gets an object handling the given export format.
     * @param format what the data will be converted to
     * @return object the handles the export format.
     */
    protected DataIO getDataIO(ExportFormat format)
    {
        DataIO de = null;
        if (format != null)
        {
            String className = format.name();
            de = (DataIO) ObjectHelper.instantiate(className);
        }
        return de;
    }
	/**
     * Gets the key value of the persistence data structure underlying the DataRepeater's data. 
	 */
    public String getDataKeyName() 
    {
        // The name may be a literal or an expression result. Several fields joined with ";" form a
        // compound key.
        return DataBindingHelper.getBoundProperty(getFacesContext(), dataKeyName, getUnifiedValueExpression("dataKeyName"));    
    }
    
	/**
	 * Gets the current data model to be used for the component.
	 */
	protected DataModel getDataModel()
	{
		// Positioned at the first row, as DataList positions its model, so a reused model is
		// iterated from its start.
		DataModel dm = getDataSource();
		if (dm != null)
			dm.setRowIndex(0);
		return dm;
	}

	/**
     * Actually gets the DataSource object associated with this component.
	 */
	public DataModel getDataSource()
	{
		DataModel result = dataSource;
		// Lookup order is a DataModel set directly, then this request's cached model, then the
		// dataSource expression. The evaluated model is cached, so the expression runs at most
		// once per request.
		if (result == null)
		{
			String key = getDataSourceKey();
			result = (DataModel)FacesContextHelper.getFromRequest(getFacesContext(), key);
			if (result == null)
			{
				UnifiedValueExpression vb = UnificationHelper.getUnifiedValueExpression(this, "dataSource");
				if (vb != null)
				{
					// If the expression references the parent's data row,
					// that data row has to be pushed before evaluating it.
					if (isDataRowExpression(vb.getExpressionString()))
					{
						Object dr = getDataRow(this);
						if (dr != null)
						{
							pushDataRow(getFacesContext(), dr, getVar());
						    result = getDataSourceValueBinding(vb);
							popDataRow(getFacesContext(), getVar());
						}
						else
						{
	                    	result = getDataSourceValueBinding(vb);
						}
					}
					else
					{
						result = getDataSourceValueBinding(vb);
					}

					FacesContextHelper.putInRequest(getFacesContext(), key, result);
				}
			}
			
		}
		return result;
	}

	/**
	 * Gets the key used to store the datasource in the request.
	 */
	private String getDataSourceKey()
	{
		return getClientId(getFacesContext()) + "_DATASOURCE";
	}

	/**
     * Gets the ValueBinding associated with "dataSource".
	 */
	private DataModel getDataSourceValueBinding(UnifiedValueExpression vb)
	{
		// Use the parameterized method with this component as the parameter.
		Object[] params = new Object[]{this};
		// The repeater itself is passed as the parameter of a parameterised binding.
		Object tmp = DataBindingHelper.getParameterisedBoundProperty(getFacesContext(), vb, params, this);
		return DataBindingHelper.getDataModel(tmp);
	}

    /**
     * Method that returns the data that will be exported.
     * @param dte the desired data.
     * @return
     */
    protected String[][] getDataToExport(DataToExport dte)
    {
        String[][] result = null;
        List tmp = new ArrayList();
        
        if (dte == null)
        {
            // Null and SELECTION both export the currently rendered rows. ALL reaching this method
            // yields an empty array.
            dte = DataToExport.CURRENT;
        }
        else if (dte == DataToExport.SELECTION)
        {
            // Selection is exported as CURRENT.
            dte = DataToExport.CURRENT;
        }
        
        if (dte == DataToExport.CURRENT)
        {    
            Iterator kids = getChildren().iterator();
            while (kids.hasNext())
            {
                UIComponent kid = (UIComponent) kids.next();
                // Each child of the repeater contributes one exported row of string values.
                tmp.add(UIComponentHelper.getChildrenValues(kid));
            }
        }
        result = new String[tmp.size()][];
        tmp.toArray(result);
        return result;
    }

	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponent#getFamily()
	 */
	public String getFamily() 
	{
		return COMPONENT_FAMILY;
	}

	/**
	 * Gets the Template item collection
	 */
	public List getTemplateItems()
	{
		List result = null;
		TemplateItemsHolder templateItems = (TemplateItemsHolder)getFacet(TEMPLATE_ITEMS);
		if (templateItems == null)
		{
		    templateItems = new TemplateItemsHolder();
		    templateItems.setId(TEMPLATE_ITEMS_ID);
		    UIComponentHelper.setFacet(this, TEMPLATE_ITEMS, templateItems);
		    // A new template facet invalidates clone states kept for any earlier template.
		    templateItemsStates.clear();
		}
		result = templateItems.getChildren();
		return result;
	}

	/**
	 * Gets the variable name to be used to represent a row of data in the model.
	 */
	protected String getVar()
	{
		// Every repeater uses the same var name. Nesting works only because pushDataRow and
		// popDataRow rebind it in stack order.
		return DATA_ROW;
	}

	/**
     * Initializes the template items to represent the template for
	 * each item that will be databound.
	 */
	protected void initializeTemplateItems()
	{
		// Initialize the Template
		List templateItems = getTemplateItems();
		List kids = getChildren();
		// Children are always taken from index 0, so they move into the template in their original
		// order. Id-less children get an id here without a suffix.
		while (kids.size() > 0)
		{
			UIComponent kid = (UIComponent)kids.remove(0);
			// Give kids without id - id
			updateId(kid, null);
			
	    	// Add the kid to the Template Library
			templateItems.add(kid);
		}
	}

	/**
	 * Determines if the current version of the component should be databound
	 * or static.
	 */
	protected boolean isBoundMode()
	{
        // A directly set DataModel or a dataSource expression alone is enough for bound mode, even
        // if the expression later evaluates to null.
        boolean result = dataSource != null;
        if (!result)
        {
            UnifiedValueExpression vb = UnificationHelper.getUnifiedValueExpression(this, "dataSource");            
            result = vb != null;
        }
		return result;
	}

	/**
	 * Notifies if a data binding is necessary.
	 */
	protected boolean isDataBindingRequired()
	{
		// No value, as with a fresh component, means no rebind.
		return dataBindingRequired != null ? dataBindingRequired.booleanValue() : false;
	}

	/**
	 * Method that determines if an expression is based on a datarow.
	 * @param expression
	 * @return
	 */
	private boolean isDataRowExpression(String expression)
	{
		boolean result = false;
		if (expression != null)
		{
		    // Any occurrence of "#{" followed by the var marks the expression as row-based,
		    // wherever it appears.
		    result = expression.indexOf("#{"+getVar()) != -1;
		}
		return result; 
	}

    /**
     * Determines if a datarow is needed during broadcast.
     */
    private boolean isDataRowNeededDuringBroadcast()
    {
        boolean result = true;
        return result;
    }
    
	/**
	 * Determines if there is any childHierarchy in the TemplateItems.
	 */
	protected boolean needToInitializeTemplateItems()
	{
		// An empty template facet means the template has not been taken from the children yet.
		return getTemplateItems().size() < 1;
	}
	
	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponent#processUpdates(javax.faces.context.FacesContext)
	 */
	public void processUpdates(FacesContext context)
	{
	    processUpdates(context, this);
	}
	
	/* (non-Javadoc)
	 * @see javax.faces.component.UIComponent#processValidators(javax.faces.context.FacesContext)
	 */
	public void processValidators(FacesContext context)
	{
		// Perform validation on testing children
	    processValidators(context, this);
	}

	/**
     * Registers a FacesEvent with this DataRepeater.
	 */
	public void queueEvent(FacesEvent event)
	{
	    // Every event is wrapped with this repeater as its source, and broadcast() unwraps it. An
	    // event from a nested repeater is wrapped once per enclosing repeater. Each level then
	    // unwraps one layer and pushes its own row, so outer rows are on the stack before inner
	    // ones.
	    super.queueEvent(new DataRepeaterWrapperEvent(this, event));
	}
	
	/**
	 * Removes the children that were not created from the template items.
	 */
	protected void removeTemplateItemsFromChildrenList()
	{
	    Iterator children = getChildren().iterator();
	    while (children.hasNext())
	    {
	        UIComponent child = (UIComponent) children.next();
	        if (child.getAttributes().get(TEMPLATE_ITEM_INSTANCE) == null)
	        {
	            children.remove();
	        }
	    }
	}
	
	/**
	 * @see javax.faces.component.StateHolder#restoreState(javax.faces.context.FacesContext, java.lang.Object)
	 */
	public void restoreState(FacesContext context, Object state)
	{
		Object values[] = (Object[])state;
		super.restoreState(context, values[0]);
		dataKeyName = (String)values[1];
		loadOnDemand = (String)values[2];
		// Slot positions must match those written in saveState.
		dataBindingRequired = (Boolean)values[3];
		dataSource = (DataModel)restoreAttachedState(context, values[4]);
        startIndex = (Integer) values[5];
        endIndex = (Integer) values[6];
	}
	
	protected void saveDataRowInformation(FacesContext context, DataRepeater component, UIComponent clone, String primaryKeyName, int index)
	{
		if (context != null &&
			component != null &&
			clone != null)
		{
		    // The index and key are stored on the row's root component. Lookups start lower and
		    // walk upward, so any descendant finds them.
		    clone.getAttributes().put(ATTRIBUTE_ROW_INDEX, new Integer(index));
            // Save the data key value of the data row as an attribute. The data key value could be compound
            Object dataKeyValue = null;
            // This must run while the row is bound under getVar(). A null key stores no key
            // attribute, and matching then relies on the row index alone.
            dataKeyValue = evaluateDataKeyValue(context, primaryKeyName, getVar());
            if (dataKeyValue != null) 
            {
                clone.getAttributes().put(ATTRIBUTE_DATA_KEY_VALUE, dataKeyValue);
            }
		}
	}

	/**
	 * Returns no default tag name.
	 */
	public String getDefaultTagName()
	{
	    return null;
	}
	
	/**
	 * @see javax.faces.component.StateHolder#saveState(javax.faces.context.FacesContext)
	 */
	public Object saveState(FacesContext context)
	{
		// The slot layout must stay in step with restoreState. dataBindingRequired is saved here
		// even though the field is transient.
		Object values[] = new Object[7];
		values[0] = super.saveState(context);
	    values[1] = dataKeyName;
	    values[2] = loadOnDemand;
	    values[3] = dataBindingRequired;
        values[4] = saveAttachedState(context, dataSource);
        values[5] = startIndex;
        values[6] = endIndex;
		return values; 
	}

	/**
     * Sets the name of the data key field.
	 */
	public void setDataKeyName(String dataKeyName)
	{
		this.dataKeyName = dataKeyName;
	}

	/**
     * Sets the DataSource to be used during DataBinding of the component.
	 */
	public void setDataSource(DataModel model)
	{
		dataSource = model;
		// Setting a new model forces the children to be rebuilt at the next encodeBegin.
		dataBindingRequired = Boolean.TRUE;
	}
	
    /**
     * @see javax.faces.component.UIComponent#setValueBinding(java.lang.String, javax.faces.el.ValueBinding)
     */
    public void setValueBinding(String name, ValueBinding binding) {
        super.setValueBinding(name, binding);
        // The name match ignores case, so both "dataSource" and "datasource" trigger a rebind.
        if ("datasource".equalsIgnoreCase(name)) {
            dataBindingRequired = Boolean.TRUE;        
        }
    }

    /**
     * @see DataRepeater#setValueBinding(java.lang.String, javax.faces.el.ValueBinding)
     */
    public void setUnifiedValueExpression(String name, Object binding) {
        UnificationHelper.setUnifiedValueExpression(this, name, ((UnifiedValueExpression)binding).getValueExpression());
        if ("datasource".equalsIgnoreCase(name)) {
            dataBindingRequired = Boolean.TRUE;        
        }
    }

	/**
	 * Updates the ID of the given component to be unique in the DataRepeater Template.
	 * @param component
	 */
	protected void updateId(UIComponent component, String suffixId)
	{
		if (component != null)
		{
			String currentId = component.getId();
			if (suffixId == null)
			{
				// A null suffix keeps existing ids unchanged, as used when the template is first
				// initialized.
				suffixId = "";
			}
			if (currentId == null)
			{
				// Components without an id get a fresh unique id with no row suffix. Their
				// descendants still receive the suffix.
				currentId = FacesContextHelper.getUniqueId(getFacesContext());			
				component.setId(currentId);			
			}
			else
			{
				component.setId(currentId+suffixId);
			}
			Iterator kids = component.getFacetsAndChildren();
			while (kids.hasNext())
			{
				UIComponent kid = (UIComponent)kids.next();
				updateId(kid, suffixId);
			}
			
		}
	}
    /* (non-Javadoc)
     * @see com.lorvotor.faces.shared.version.UnifiedComponent#getUnifiedValueExpression(java.lang.String)
     */
    public UnifiedValueExpression getUnifiedValueExpression(String name) {
        return UnificationHelper.getUnifiedValueExpression(this, name);
    }
    /* (non-Javadoc)
     * @see com.lorvotor.faces.shared.version.UnifiedComponent#saveAttachedState(javax.faces.context.FacesContext, java.lang.Object)
     */
    public static Object saveAttachedState(FacesContext context, Object object) {
        return UnificationHelper.saveAttachedState(context, object);
    }
    /* (non-Javadoc)
     * @see com.lorvotor.faces.shared.version.UnifiedComponent#restoreAttachedState(javax.faces.context.FacesContext, java.lang.Object)
     */
    public static Object restoreAttachedState(FacesContext context, Object stateObj) throws IllegalStateException {
        return UnificationHelper.restoreAttachedState(context, stateObj);
    }
    /* (non-Javadoc)
     * @see com.lorvotor.faces.shared.version.UnifiedComponent#getExtendedClientId(javax.faces.context.FacesContext)
     */
    public String getExtendedClientId(FacesContext context) {
        return this.getClientId(context);
    }
    /* (non-Javadoc)
     * @see com.lorvotor.faces.shared.version.UnifiedComponent#getMainComponent()
     */
    public UnifiedComponent getMainComponent() {
        return this;
    }
	
}
