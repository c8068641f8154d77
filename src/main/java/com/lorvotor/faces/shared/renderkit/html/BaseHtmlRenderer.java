/*
 * Renders HTML through the JSF ResponseWriter for derived renderers, resolving theme image, script
 * and stylesheet URLs through the application's view handler and building the `ig.*` JavaScript
 * calls that are injected into event handler attributes and links. The shared form controls
 * (checkbox, radio button, drop-down list with nested option groups) are written here, as are
 * hidden fields and inline script blocks. Client events come from each component's hidden
 * `_eventQueue` field. They are parsed into one request-scoped map of lists keyed by event source,
 * so every renderer in the request sees the same lists. isWritten keeps per-request flags so that
 * shared output, such as the bootstrap script tag or the license message, is written once per
 * request. Almost every writer helper quietly skips null writers, contexts or values instead of
 * failing.
 */
package com.lorvotor.faces.shared.renderkit.html;

import com.lorvotor.faces.shared.context.FacesContextHelper;
import com.lorvotor.faces.shared.event.ClientEvent;
import com.lorvotor.faces.shared.helpers.UIComponentHelper;
import com.lorvotor.faces.shared.licensing.IGLicenseException;
import com.lorvotor.faces.shared.licensing.IGLicenseInfoBase;
import com.lorvotor.faces.shared.licensing.LicenseManagerAndProvider;
import com.lorvotor.faces.shared.licensing.UltraProductInfo;
import com.lorvotor.faces.shared.renderkit.BaseRenderer;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedComponent;

import java.beans.Beans;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.convert.Converter;
import javax.faces.model.SelectItem;
import javax.faces.model.SelectItemGroup;

/**
 * BaseHtmlRenderer is the base class for the HTML elements.
 * 
 */
public class BaseHtmlRenderer extends BaseRenderer
{
	/**
	 * Attribute names written onto rendered elements: writeJsUiComponent writes "ocontrol" with
	 * the value "true", and writeJsUiElement writes the client id and the element type.
	 */
	protected static final String PROPERTY_LORVOTOR_CONTROL = "ocontrol";
	protected static final String PROPERTY_ELEMENT_TYPE = "otype";
	protected static final String PROPERTY_ID = "id";
	protected static final String PROPERTY_TARGET = "otarget";

	// supported attributes
    private static final String IG_CLIENT_SIDE_EVENTS = "com.lorvotor.faces.CLIENT_SIDE_EVENTS";

    /**
     * Element type values passed as componentType to writeJsUiComponent; checkbox, radio button
     * and drop-down rendering all use TYPE_INPUT.
     */
    protected static final String TYPE_UICOMPONENT = "UIComponent"; //$NON-NLS-1$
    protected static final String TYPE_INPUT = "Input"; //$NON-NLS-1$
    protected static final String TYPE_INPUT_LIST = "InputList"; //$NON-NLS-1$
    protected static final String ATTRIBUTE_HREF = "href"; //$NON-NLS-1$
    protected static final String ATTRIBUTE_STYLE = "style"; //$NON-NLS-1$
    protected static final String ATTRIBUTE_STYLECLASS = "styleClass"; //$NON-NLS-1$
    protected static final String ATTRIBUTE_STYLECLASS_SELECTED = "selectedStyle"; //$NON-NLS-1$
    protected static final String ATTRIBUTE_STYLECLASS_HOVER = "hoverStyleClass"; //$NON-NLS-1$
    /**
     * Component attribute key that setUIElementType stores and getUIElementType reads back; a
     * stored value overrides the default type the caller passes.
     */
    protected static final String ATTRIBUTE_JAVASCRIPT_ELEMENT_TYPE = "lorvotorElementType"; //$NON-NLS-1$
    protected static final String ATTRIBUTE_TARGET = "target"; //$NON-NLS-1$
    /**
     * Appended to a client id to name the hidden event queue field, so "f:grid" uses
     * "f:grid_eventQueue" both when writeEventQueue writes it and when the queue readers look up
     * its submitted value.
     */
    private static final String EVENT_QUEUE_SUFFIX = "_eventQueue"; //$NON-NLS-1$
    
	// common property names used on the client side
	protected static final String PROPERTY_PARAMETERS = "oprmtrs"; //$NON-NLS-1$
	protected static final String PROPERTY_ALTERNATE_CLASS = "odac"; //$NON-NLS-1$
	protected static final String PROPERTY_DEFAULT_CLASS = "odc"; //$NON-NLS-1$
	protected static final String PROPERTY_SELECTED_CLASS = "osc"; //$NON-NLS-1$
	protected static final String PROPERTY_HOVER_CLASS = "ohc"; //$NON-NLS-1$
	protected static final String PROPERTY_EXPANDED_DEFAULT_CLASS = "oedc"; //$NON-NLS-1$
	protected static final String PROPERTY_EXPANDED_HOVER_CLASS = "oehc"; //$NON-NLS-1$
	protected static final String PROPERTY_SELECTED_ELEMENT_ID = "oseid"; //$NON-NLS-1$
	protected static final String PROPERTY_IS_DRAGGABLE = "odrggbl"; //$NON-NLS-1$
	protected static final String PROPERTY_IS_DISABLED = "odsbld"; //$NON-NLS-1$
	protected static final String PROPERTY_HOVER_ICON_URL = "ohiu"; //$NON-NLS-1$
	protected static final String PROPERTY_DEFAULT_ICON_URL = "odiu"; //$NON-NLS-1$
	protected static final String PROPERTY_IS_MOVABLE = "omvbl"; //$NON-NLS-1$
	protected static final String PROPERTY_IS_RESIZABLE = "orszbl"; //$NON-NLS-1$
	protected static final String PROPERTY_IS_CLOSABLE = "oclsbl"; //$NON-NLS-1$
	protected static final String PROPERTY_IS_COLLAPSABLE = "ocllpsbl"; //$NON-NLS-1$
	protected static final String PROPERTY_IS_MINIMIZABLE = "omnmzbl"; //$NON-NLS-1$
	protected static final String PROPERTY_IS_MAXIMIZABLE = "omxmzbl"; //$NON-NLS-1$
	protected static final String PROPERTY_TARGET_HREF = "ohref"; //$NON-NLS-1$
	protected static final String PROPERTY_ALLOW_DROPS = "ollwdrps"; //$NON-NLS-1$
	protected static final String PROPERTY_ALLOW_DRAGS = "ollwdrgs"; //$NON-NLS-1$
	
	protected static final String PROPERTY_EVENT_NAME = "ovntnm"; //$NON-NLS-1$
	protected static final String PROPERTY_EVENT_ARGUMENTS = "ovntrgmnts"; //$NON-NLS-1$
	protected static final String PROPERTY_EVENT_SOURCE = "ovntsrc"; //$NON-NLS-1$
	protected static final String PROPERTY_FIRE_EVENT = "ofe"; //$NON-NLS-1$
	protected static final String PROPERTY_FLAG = "oflg"; //$NON-NLS-1$

	protected static final String CSS_CLASS_DISABLED = "igDisabled"; //$NON-NLS-1$
    /**
     * Separator between the queued client events
     */
    private static final String CLIENT_EVENT_SEPARATOR = ":;";
	
	/** blank spacer image */
	protected static final String BLANK_IMAGE = "igspacer.gif"; //$NON-NLS-1$

	/** core script library */
    protected static final String SHARED_JAVASCRIPT_LIBRARY_CORE = "igf_core.js"; //$NON-NLS-1$
	/** ui script library */
    protected static final String SHARED_JAVASCRIPT_LIBRARY_UI = "igf_ui.js"; //$NON-NLS-1$
	/** base set of styles for framework */
	protected static final String SHARED_STYLESHEET = "igf_shared.css"; //$NON-NLS-1$
	/** suffix added the ids of hidden fields tied to components */
	protected static final String CLIENT_STATE_ID_SUFFIX = "_clientState"; //$NON-NLS-1$

	/**
	 * <p>
	 * Return a css class for a given component. If a css class was specified
	 * then it is used. Otherwise a default is used.
	 * </p>
	 * 
	 * @param cssClass
	 *            The class that was specified by the user.
	 * 
	 * @return the name of the css class.
	 */
	protected static String getCssClass(UIComponent component, String cssClass, String defaultCssClass)
	{
		// The component argument plays no part in the choice; any non-null cssClass wins,
		// including an empty string, and only null falls back to the default.
		return cssClass != null ? cssClass : defaultCssClass;
	}

    /**
     * Returns the URL to the requested image, resolved through the view handler.
     * 
     * @param context the current context.
     * @param partialUrl the image path to resolve.
     * 
     * @return the resolved url to the image 
     */
	public static String getImageUrl( FacesContext context, String partialUrl)
	{
		// A null partialUrl gives null without touching the context, because getResourceURL skips
		// the view handler in that case.
		return getResourceURL(context, partialUrl);
	}

    
    /**
     * A helper that allows you to specify an image relative to the theme and return a fully qualified url for it.
     * @param partialUrl image to retrieve.
     * @param productName an optional parameter to specify the product that this image belongs to.
     * See getRelativeImagesFolderUrl.
     * 
     * @see #getRelativeImagesFolderUrl(FacesContext, String)
     *
     * @return returns a fully qualified url that can be used to reference the given image in the current application context.
     */
	public static String getImageUrl( FacesContext context, String partialUrl, String productName)
	{
		// With a null context, getRelativeImagesFolderUrl yields null, getRelativeImageUrl passes
		// that null on, and getResourceURL returns null for a null path, so the whole chain gives
		// null instead of throwing.
		return getImageUrl(context, getRelativeImageUrl( context, partialUrl, productName));
	}
    
    /**
     * A helper that allows you to specify an image relative to the theme and return its url relative to the theme folder.
     * @param imageFileName image to retrieve.
     * @param productName an optional parameter to specify the product that this image belongs to.
     * See getRelativeImagesFolderUrl.
     * 
     * @see #getRelativeImagesFolderUrl(FacesContext, String)
     *
     * @return returns a url relative to the current theme that can be used to reference the given image. This url can then be passed to getImageUrl in order 
     * to generate a fully qualified url which can be used in the context of an application. 
     */
    public static String getRelativeImageUrl(FacesContext context, String imageFileName, String productName)
    {
    	// A null folder only happens when there is no context; skipping the append keeps the
    	// result null rather than producing the text "null" followed by the file name.
    	String tmp = getRelativeImagesFolderUrl(context, productName);
    	
    	if (tmp != null)
    		tmp += imageFileName;
    	
    	return tmp;
    }

    /**
     * A helper that will return the partial url to the current theme specific images folder for the products.
     * This url can then be passed on to getImageUrl to generate a fully qualified path for an existing resource. 
     * @param productName the product that will have its images folder returned. If null is passed in the 
     * shared images unique to the theme will be returned.
     * 
     * @return a partial url to the current theme specific images folder for the products
     */
    public static String getRelativeImagesFolderUrl(FacesContext context, String productName)
    {
    	String tmp = null;
    	
    	if (context != null)
    	{
	    	// Builds folder + "/themes/" + optional theme + "/" + product + "/"; if the folder is
	    	// "/res", the theme "blue" and the product "Grid", the result is
	    	// "/res/themes/blue/grid/", and with no theme it is "/res/themes/grid/".
	    	tmp = FacesContextHelper.getLorvotorFolder(context) + "/themes/";
	    	
	    	String theme = FacesContextHelper.getTheme();
	
	    	// if there is a specific theme then add its folder to the url
	    	if (theme != null)
	    		tmp += theme + "/";
	    	
	    	// A null product selects the theme's shared images folder, which is what getSpacerIcon
	    	// relies on.
	    	if (productName == null)
	    		productName = "shared";
	    	
	    	// The product name is lower-cased, so "Grid" and "grid" resolve to the same folder.
	    	tmp += productName.toLowerCase() + "/";
    	}
    	
    	return tmp;
    }
	
	/**
	 * Returns the URL to the requested resource using the JSF VIewHandler.
	 * 
	 * @param path
	 *            the resource path.
	 * 
	 * @return the url.
	 */
	protected static String getResourceURL(FacesContext context, String path)
	{
		// Null is returned for a null path; for any other path the context must be non-null,
		// because the view handler is reached through it.
		String tmp = null;

		if (path != null)
		{
			tmp = context.getApplication().getViewHandler() //
					.getResourceURL(context, path);
		}

		return tmp;
	}

	/**
	 * <p>
	 * Checks if valid license exist
	 * </p>
	 * 
	 * @param context
	 *            the faces context.
	 */
	protected final void checkLicense(FacesContext context, String product)
	{
		// licensed starts false, so a validation exception leaves the request counted as
		// unlicensed, and the exception text is added to the message.
		boolean licensed = false;
		String license_txt = ""; //$NON-NLS-1$
		
		ResponseWriter writer = null;
        
        // A null context leaves the writer null, and a null writer suppresses all output further
        // down.
        if (context != null)
        {
            writer = context.getResponseWriter();
        }
		
		try
		{
			// Validation receives the nested license info, which lists the accepted product
			// entries.
			licensed = LicenseManagerAndProvider.Validate(context, new SampleControlLicenseInfo());
		}
		catch (IGLicenseException ex)
		{
			// The exception text follows a " - " separator right after the failure title in the
			// dialog text.
			license_txt = " - " + ex.getMessage(); //$NON-NLS-1$
		}

		// Because && short-circuits, isWritten is reached only for an unlicensed request with a
		// writer; its first call sets the "License" flag, so the message script is written at most
		// once per request.
		if(!licensed && writer != null && !isWritten(context, "License"))  //$NON-NLS-1$
		{
			try
			{
				// The Java "\\n" puts a literal backslash-n into the JavaScript string literal, so
				// the confirm dialog shows the message on separate lines.
				String msg = "Lorvotor NetAdvantage For JSF License Failure" + //$NON-NLS-1$
				            license_txt + "\\n" + //$NON-NLS-1$
					        "\\n" + //$NON-NLS-1$
							"Visit www.vendor.example for our complete catalog as well as\\n" + //$NON-NLS-1$
							"updates and purchase information"; //$NON-NLS-1$
				
					// The script defines a function and registers it for the window load event;
					// when the user accepts the confirm dialog, the function opens the vendor site
					// in a new window.
					String prg =
						"function LorvotorLicenseMsg() {\n"+ //$NON-NLS-1$
						"\tif(confirm('"+msg+"')) {\n" + //$NON-NLS-1$ //$NON-NLS-2$
						"   \topen('http://www.vendor.example')\n" + //$NON-NLS-1$
						"   }\n" + //$NON-NLS-1$
						"}\n" + //$NON-NLS-1$
						"ig.addEventListener(window, 'load', LorvotorLicenseMsg, false);\n"; //$NON-NLS-1$				
				
				// The bootstrap output is written before the inline script, which calls
				// ig.addEventListener.
				writeIgfBootstrap(context, writer);
				
				writer.startElement("script", null); //$NON-NLS-1$
				writeAttribute(writer, "type", "text/JavaScript", null); //$NON-NLS-1$ //$NON-NLS-2$
				writer.write(prg);
				writer.endElement("script"); //$NON-NLS-1$
			}
			catch (Exception ex)
			{
				// failures while writing the license message are ignored
			}
		}
	}

    /**
     * Closes the style element that startCssRules opened; the caller writes the CSS rules between
     * the two calls.
     */
    protected void endCssRules(ResponseWriter writer) throws IOException
    {
        writer.write("\n"); //$NON-NLS-1$
        writer.endElement("style"); //$NON-NLS-1$
        writer.write("\n"); //$NON-NLS-1$
    }

    /**
     * Closes the anchor that the startLink variants leave open for the caller's content.
     */
    protected void endSubmitLink(ResponseWriter writer) throws IOException
    {
        writer.endElement("a"); //$NON-NLS-1$
    }

	protected String getClientSideEventQueueForComponent(FacesContext context, String componentId)
	{
		// The lookup goes through FacesContext.getCurrentInstance() under
		// "<componentId>_eventQueue"; the value is a single string of serialized events, which the
		// two-argument getClientSideEvents splits on CLIENT_EVENT_SEPARATOR.
		String result = FacesContextHelper.getSubmittedValue(FacesContext.getCurrentInstance(), componentId + EVENT_QUEUE_SUFFIX);
		
		return result;
	}
	
    /**
     * Returns the request-scoped map from event source id to a List of ClientEvent, so every
     * renderer in the same request reads and fills the same lists.
     */
    protected Map getClientSideEvents(FacesContext context)
    {
    	Map result = null;
    	
        Object tmp = FacesContextHelper.getFromRequest(context, IG_CLIENT_SIDE_EVENTS);
        
        if (tmp instanceof Map)
        	result = (Map)tmp;
        
        // A new map is created and stored only when nothing is under the key yet; later calls in
        // the request get the stored map back.
        if (tmp == null)
        {
        	result = new HashMap();
        	
        	FacesContextHelper.putInRequest(context, IG_CLIENT_SIDE_EVENTS, result);
        }

        return result;
    }

    /**
     * Builds a component's event list the first time it is asked for in a request, by parsing that
     * component's queue field; if the list already exists, for example because another component's
     * queue held events for it, its own queue is not parsed again.
     */
    protected List getClientSideEvents(FacesContext context, String componentId)
    {
    	Map clientSideEvents = getClientSideEvents(context);
    	// Values in the shared map are always Lists, because this method is the only place that
    	// puts entries into it.
    	List clientSideEventForComponent = (List)clientSideEvents.get(componentId);
    	
    	if (clientSideEventForComponent == null)
    	{
    		clientSideEventForComponent = new ArrayList(); 
    		
        	// The empty list is stored before the queue is parsed, so events whose source is this
        	// component land in this same list when they are looked up by source below.
        	clientSideEvents.put(componentId, clientSideEventForComponent);

        	String queue = getClientSideEventQueueForComponent(context, componentId);

            if (queue != null)
            {
            	// String.split takes a regular expression, but ":;" has no special characters and
            	// so matches literally; "E1:;E2" gives ["E1","E2"], and a trailing ":;" adds no
            	// empty element.
            	String[] events = queue.split(CLIENT_EVENT_SEPARATOR);
                
                // The guard matters for a queue made only of separators, such as ":;", because
                // splitting it gives an empty array.
                if (events.length > 0)
                {
                	for (int i = 0; i < events.length; i++)
                    {
                		// Empty pieces come from adjacent separators, as in "E1:;:;E2", which
                		// gives ["E1","","E2"]; the empty piece is skipped instead of being parsed
                		// as an event.
                		if (events[i].length() > 0)
                        {
            				ClientEvent cse = new ClientEvent(events[i]);
            				
            				// Each event is filed under its own source, not under componentId, so
            				// one component's queue can hold events for other components, such as
            				// its children.
            				List eventListForComponent = (List)clientSideEvents.get(cse.getEventSource());
            				
            				if (eventListForComponent == null)
            				{
            					eventListForComponent = new ArrayList();
            					
            					clientSideEvents.put(cse.getEventSource(), eventListForComponent);
            				}
            				
            				eventListForComponent.add(cse);
                        }
                    }
                }
            }
    	}

        // The event that the current request reports as its source is added to the matching
        // component's list as well.
        ClientEvent ce = FacesContextHelper.getClientEventSource(context);

        if (ce != null)
        {
        	// Ids are compared without regard to case, as isSourceOfEvent does.
        	if (componentId.equalsIgnoreCase(ce.getEventSource()))
	        {
	        	// indexOf relies on ClientEvent.equals, so whether the request's event counts as a
	        	// duplicate of an equal event parsed from the queue depends on that method.
	        	if (clientSideEventForComponent.indexOf(ce) < 0)
	        		clientSideEventForComponent.add(ce);
	        }
        }
        
    	return clientSideEventForComponent;
    }

    /**
     * Used by components that support container event firing;
     * the container's events are loaded as well.
     */
    protected List getClientSideEvents(FacesContext context, String componentId, String containerId)
    {
    	// The component's list is fetched first and returned; the container call runs only for its
    	// side effect of parsing the container's queue into the shared map, where its events are
    	// filed under their sources.
    	List clientSideEvents = getClientSideEvents(context, componentId);
    	getClientSideEvents(context, containerId);
    	
    	return clientSideEvents;
    }
    
    protected String getComponentQueue(FacesContext context, UIComponent component)
    {
    	// Same lookup as getClientSideEventQueueForComponent, with the field name derived from the
    	// component's client id.
    	String result = FacesContextHelper.getSubmittedValue(FacesContext.getCurrentInstance(), component.getClientId(context) + EVENT_QUEUE_SUFFIX);

    	return result;    	
    }

    protected String getCurrentCssClass( UIComponent iuiComponent )
    {


        // Reads the user's styleClass attribute as a string.
        return UIComponentHelper.getAttributeAsString( iuiComponent, ATTRIBUTE_STYLECLASS );
    }

    
    protected String getCurrentCssStyle( UIComponent iuiComponent )
    {


        // Reads the user's inline style attribute as a string.
        return UIComponentHelper.getAttributeAsString( iuiComponent, ATTRIBUTE_STYLE);
    }

    /**
     * Builds the call with three single-quoted arguments, turning null into an empty string; url
     * "page.jsf", a null id and target "_blank" give ig.navigateToUrl('page.jsf', '', '_blank').
     */
    protected String getNavigateToURL(String url, String clientId, String target) 
    {
        StringBuffer result = new StringBuffer(); 
        result.append("ig.navigateToUrl("); //$NON-NLS-1$
        result.append("'" + (url != null ? url: "") + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        result.append(", '" + (clientId != null ? clientId: "") + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        result.append(", '" + (target != null ? target: "") + "'"); //$NON-NLS-1$//$NON-NLS-2$
        result.append(")"); //$NON-NLS-1$
        
        return result.toString();        
    }
    
	protected String getScriptURL(FacesContext context, String path)
	{
		// Scripts are resolved under folder + "/scripts/"; an empty path leaves a trailing slash,
		// which writeIgfBootstrap removes.
		return getResourceURL(context, FacesContextHelper.getLorvotorFolder(context) + "/scripts/" + path);
	}

	/**
	 * Returns the smart submit call to inject into event handlers.
	 * Falls back to a plain submit when smart refresh is not supported.
	 */
    protected String getSmartSubmitURL(FacesContext context, String eventSource, String eventName, String eventArgument, String smartRefreshComponents, String javascriptCallback)
    {
    	// Without smart refresh support, the call becomes a plain ig.submit with no target URL,
    	// and the refresh list and callback are dropped.
    	if (!FacesContextHelper.isSmartRefreshSupported(context))
    	{
    	   return getSubmitURL(eventSource, eventName, eventArgument, null);
    	}
    	
        StringBuffer result = new StringBuffer(); 
        result.append("ig.smartSubmit("); //$NON-NLS-1$
        
        result.append((eventSource == null) ? "null" : "'" + eventSource + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        result.append((eventName == null) ? ",null" : ",'" + eventName + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        result.append((eventArgument == null) ? ",null" : ",'" + eventArgument + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        if (smartRefreshComponents != null)
        {
        	// The event source always leads the refresh list; source "f:cb" with targets "f:grid"
        	// gives 'f:cb,f:grid', and with no targets the list is just 'f:cb'.
        	smartRefreshComponents = eventSource + "," + smartRefreshComponents;	
        }
        else
        {
        	smartRefreshComponents = eventSource;
        }
        // The full call then reads ig.smartSubmit('f:cb',null,null,'f:cb,f:grid',null); with its
        // own trailing semicolon, which matters where renderers wrap it or concatenate it.
        result.append((smartRefreshComponents == null) ? ",null" : ",'" + smartRefreshComponents + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        result.append((javascriptCallback == null) ? ",null" : ",'" + javascriptCallback + "'");
        result.append(");"); //$NON-NLS-1$
        
        return result.toString();
    }
    
    /**
     * Builds a javascript: URL that looks up the client object of the main component by its
     * extended client id and calls set_pageIndex(pageIndex, '<this component's extended id>') only
     * when that object exists and has the method.
     */
    protected String getAjaxPageChangeCallURL(FacesContext context, UnifiedComponent component, int pageIndex)
    {
    	StringBuffer result = new StringBuffer();
    	result.append("javascript:var component = Sys.Application.findComponent('"); //$NON-NLS-1$
    	result.append(component.getMainComponent().getExtendedClientId(context));
    	result.append("'); ");
    	result.append(" if (component && component.set_pageIndex) {");
    	result.append("component.set_pageIndex(").append(pageIndex).append(", '").append(component.getExtendedClientId(context)).append("' );}");
    	return result.toString();
    }

   
    public String getSpacerIcon(FacesContext context)
    {
    	// The product is null, so the spacer resolves from the theme's shared folder, for example
    	// "/res/themes/blue/shared/igspacer.gif" before the view handler maps it.
    	return getImageUrl( context, BLANK_IMAGE, null );
    }

	private String getStylesheetURL(FacesContext context, String name)
	{
		// Stylesheets are resolved relative to the base folder; writeIgfBootstrap passes
		// "themes/<theme>" and appends the file names itself.
		return getResourceURL(context, FacesContextHelper.getLorvotorFolder(context) + "/" + name);
	}

	/**
	 * Returns the submit url to inject into event handlers.
	 */
    protected String getSubmitURL(String eventSource, String eventName, String eventArgument, String targetUrl)
    {
        // Null arguments become the bare literal null, so source "f:btn" with event "click" gives
        // ig.submit('f:btn','click',null,null);, and the leading "ig." makes startLink treat it as
        // script.
        StringBuffer result = new StringBuffer(); 
        result.append("ig.submit("); //$NON-NLS-1$
        
        result.append((eventSource == null) ? "null" : "'" + eventSource + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        result.append((eventName == null) ? ",null" : ",'" + eventName + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        result.append((eventArgument == null) ? ",null" : ",'" + eventArgument + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        result.append((targetUrl == null) ? ",null" : ",'" + targetUrl + "'"); //$NON-NLS-1$ //$NON-NLS-2$
        result.append(");"); //$NON-NLS-1$
        
        return result.toString();
    }
    
    protected String getUIElementType(UIComponent component, String defaultType)
    {
    	// A value stored by setUIElementType on the component takes precedence over defaultType.
    	String tmp = UIComponentHelper.getAttributeAsString(component, ATTRIBUTE_JAVASCRIPT_ELEMENT_TYPE);
    	
    	if (tmp == null)
    		tmp = defaultType;
    	
    	return tmp;
    }
    
    /**
     * Appends every complete name/value pair; null rows, rows with fewer than two entries and
     * pairs with a null name or value are skipped, and url must be non-null as soon as any pair is
     * appended.
     */
    protected String getUrl(String url, String[][] parameters)
    {
		if ( parameters != null )
		{
			for (int i = 0; i < parameters.length; i++)
			{
				String[] parameter = parameters[i];
				
				if (parameter != null && parameter.length >= 2)
				{
					String parameterName = parameter[0];
					String parameterValue = parameter[1];
					
					if (parameterName != null && parameterValue != null)
					{
						// append parameter to get request on the query string
						if (url.indexOf('?') < 0)
						{
							url += "?"; //$NON-NLS-1$
						}
						
						// Trace for "page.jsf" with pairs a=1 and b=2: the first pair adds "?",
						// then "&" because the last character is '?', giving "page.jsf?&a=1"; the
						// second finds '?' present and '1' last, giving "page.jsf?&a=1&b=2".
						if (url.charAt(url.length() - 1) != '&')
						{
							url += '&';
						}
						
						url += parameterName + "="; //$NON-NLS-1$
						url += parameterValue;
					}
				}
			}
		}
		
		return url;
	}

    /**
     * A linear scan in which null matches only null and any other selected value is tested with
     * its own equals; a null selectedValues array means nothing is selected.
     */
    private boolean isSelected(Object selectItemValue, Object[] selectedValues)
    {
        boolean isSelected = false;
        if (selectedValues != null)
        {

            for (int i = 0; i < selectedValues.length; i++)
            {
                Object selectedValue = selectedValues[i];
                if (selectedValue == null)
                {
                    if (selectItemValue == null)
                    {
                        isSelected = true;
                        break;
                    }
                }
                else if (selectedValue.equals(selectItemValue))
                {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    /**
     * True only when the request's client event names this component's client id, compared without
     * regard to case; a missing event or source gives false.
     */
    protected boolean isSourceOfEvent(FacesContext context, UIComponent component)
    {
    	boolean result = false;
    	
    	String clientId = component.getClientId(context);
    	
        ClientEvent clientSideEvent = FacesContextHelper.getClientEventSource(context);

        if (clientId != null && clientSideEvent != null && clientSideEvent.getEventSource() != null)
        {
        	result = clientId.equalsIgnoreCase(clientSideEvent.getEventSource());
        }
    	
    	return result;
    }

    /**
     * A prefix test, so clientId "f:tree" matches the source "f:tree" itself as well as
     * "f:tree:node3"; unlike isSourceOfEvent, the comparison is case-sensitive.
     */
    protected boolean isDescendantSourceOfEvent(FacesContext context, UIComponent component)
    {
    	boolean result = false;
    	
    	String clientId = component.getClientId(context);
    	
        ClientEvent clientSideEvent = FacesContextHelper.getClientEventSource(context);

        if (clientId != null && clientSideEvent != null && clientSideEvent.getEventSource() != null)
        {
        	result = clientSideEvent.getEventSource().startsWith(clientId);
        }
    	
    	return result;
    }

    /**
     * Test-and-set per request: the first call for an id returns false and records the id, and
     * every later call returns true, so callers write shared output only on a false result; a call
     * marks the id even if the caller then writes nothing.
     */
    protected boolean isWritten(FacesContext context, String id)
    {
    	boolean result = FacesContextHelper.getFromRequest(context, "com.lorvotor.faces.WRITTEN." + id) != null; //$NON-NLS-1$
    	
    	if (result == false)
    	{
    		FacesContextHelper.putInRequest(context, "com.lorvotor.faces.WRITTEN." + id, "true"); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	return result;
    }
    
    protected void registerComponentOnClientSide(FacesContext context, ResponseWriter writer, UIComponent component) throws IOException 
    {
        // Emits ig.registerComponent('<clientId>'); through writeJavascriptEmbeded, so nothing is
        // written at design time.
        String js = "ig.registerComponent('" + component.getClientId(context) + "');"; //$NON-NLS-1$ //$NON-NLS-2$
        
        writeJavascriptEmbeded(context, writer, js);
    }
    
    protected void renderCheckbox(
    	FacesContext context, 
    	ResponseWriter writer, 
    	UIComponent component,
    	String id,
    	String name,
    	Object value,
    	boolean isChecked,
    	String label,
    	String style,
    	String styleClass,
    	boolean isDisabled,
    	boolean isReadOnly,
    	String shortcut,
    	String tooltip,
    	String targetIds,
    	String onFocus,
    	String onBlur,
    	String onChange,
    	String onSelect,
		String onClick) throws IOException
    {
		// Any null among context, writer or component makes the method write nothing.
		if (context != null && writer != null && component != null)
		{
			// The wrapper span carries the style, the class and the "ocontrol", "id" and "otype"
			// attributes, so the span gets the component's client id while the input is identified
			// only by its name.
			writer.startElement("span", component);

			writeAttribute(writer, "style", style, ATTRIBUTE_STYLE);
			writeAttribute(writer, "class", styleClass, ATTRIBUTE_STYLECLASS);
			writeJsUiComponent(writer, context, component, TYPE_INPUT);
			
			writer.startElement("input", component);
			
				writeAttribute(writer, "type", "checkbox", "type");
				writeAttribute(writer, "name", name, null);
				writeAttribute(writer, "value", value, "value");
			
				if (isChecked)
				{
					// Boolean.TRUE is written as the checked attribute, and nothing is written
					// when the box is unchecked.
					writeAttribute(writer, "checked", Boolean.TRUE, "value");
				}
				
				// Read-only also disables the checkbox, because the HTML readonly attribute does
				// not stop a checkbox from being toggled.
				writeCommonInputAttributes(context, writer, isDisabled || isReadOnly, isReadOnly, shortcut, tooltip);
				
				// With no handler of its own, a click with targets runs the smart submit call
				// directly, keyed by the id argument; with neither, no onclick is written.
				if (onClick == null)
				{
					if (targetIds != null && targetIds.length() > 0)
					{
						onClick = getSmartSubmitURL(context, id, null, null, targetIds, null);
					}
				}
				else
				{
					// A caller's onClick must be an unclosed call: "h(this" with targets becomes
					// h(this, "ig.smartSubmit('f:cb',null,null,'f:cb,f:grid',null);"); and without
					// targets it becomes h(this);. The double quotes are safe because the smart
					// submit text uses single quotes.
					if (targetIds != null && targetIds.length() > 0)
					{
						onClick += ", \"" + getSmartSubmitURL( context, 
															   id,
															   null, 
															   null, 
															   targetIds,
															   null ) + "\"";
					}
					
					onClick += ");";
				}
				if ( onClick != null )
				{
				    writeAttribute(writer, "onclick", onClick, "onClick");
				}
				
				if (onFocus != null)
				{
				    writeAttribute(writer, "onfocus", onFocus, "onFocus");
				}
				if (onBlur != null)
				{
				    writeAttribute(writer, "onblur", onBlur, "onBlur");
				}
				if (onChange != null)
				{
				    writeAttribute(writer, "onchange", onChange, "onChange");
				}
				if (onSelect != null)
				{
				    writeAttribute(writer, "onselect", onSelect, "onSelect");
				}
			
			writer.endElement("input");
			
			// The label follows the input and points its "for" attribute at the name argument; no
			// label is written when label is null.
			renderLabel(context, writer, component, label, tooltip, name);
			
			writer.endElement("span");
		}
    }
    
    protected void renderDropDownList(
    	FacesContext context, 
    	ResponseWriter writer, 
    	UIComponent component,
    	String id,
    	String name,
    	String style,
    	String styleClass,
    	boolean isDisabled,
    	boolean isReadOnly,
    	String shortcut,
    	String tooltip,
    	String targetIds,
    	SelectItem[] items,
    	Object[] selectedValues,
    	Converter converter,
    	String onFocus,
    	String onBlur,
    	String onChange,
    	String onSelect,
    	String onClick 
        ) throws IOException
    {
		// Any null among context, writer or component makes the method write nothing.
		if (context != null && writer != null && component != null)
		{
			writer.startElement("select", component);
			
				writeAttribute(writer, "name", name, "clientId");
				writeAttribute(writer, "style", style, ATTRIBUTE_STYLE);
				writeAttribute(writer, "class", styleClass, ATTRIBUTE_STYLECLASS);
				// A size of 1 makes the select render as a drop-down rather than as a list box.
				writeAttribute( writer, "size", "1", "size" );
				
				
				// The client id, the "otype" attribute and the "ocontrol" flag go on the select
				// element itself, since there is no wrapper here.
				writeJsUiComponent(writer, context, component, TYPE_INPUT);
				
				// Unlike the checkbox and the radio button, read-only is passed on as its own
				// attribute rather than being folded into disabled.
				writeCommonInputAttributes(context, writer, isDisabled, isReadOnly, shortcut, tooltip);
				
				if (onFocus != null)
				{
				    writeAttribute(writer, "onfocus", onFocus, "onFocus");
				}
				if (onBlur != null)
				{
				    writeAttribute(writer, "onblur", onBlur, "onBlur");
				}

				String finalOnChange = null;

				if (onChange != null)
				{
					finalOnChange = onChange;
				}
								
				if (targetIds != null && targetIds.length() > 0)
				{
					String smartSubmitURL = getSmartSubmitURL(context, component.getClientId(context), null, null, targetIds, null);
					
					// The caller's onChange and the smart submit call are joined with no
					// separator, so the onChange must end with its own ";", as in "check();"
					// followed by ig.smartSubmit(...); the smart submit here uses the component's
					// client id, not the id argument.
					finalOnChange = finalOnChange == null? smartSubmitURL : finalOnChange + smartSubmitURL;
				}

				if (finalOnChange != null)
				{
					writeAttribute(writer, "onchange", finalOnChange, "onChange");
				}
				
				// Options are written inside the still-open select element, before it is closed.
				renderSelectItems(context, writer, component, items, selectedValues, converter);
				
			writer.endElement("select");
		}
    }
    
    /**
     * A label is written only when both the label text and the target id are present; the text
     * goes through ResponseWriter.writeText, which escapes it.
     */
    protected void renderLabel(FacesContext context, ResponseWriter writer, UIComponent component, String label, String tooltip, String forComponentId) throws IOException
    {
		if (context != null && writer != null && component != null && label != null && forComponentId != null)
		{
			writer.startElement("label", component);
			
				writeAttribute(writer, "for", forComponentId, null);
				writeAttribute(writer, "title", tooltip, "tooltip");
				
				writeText(writer, label, null);
				
			writer.endElement("label");
		}
    }
    
    protected void renderRadioButton(
        	FacesContext context, 
        	ResponseWriter writer, 
        	UIComponent component,
        	String id,
        	String name,
        	Object value,
        	boolean isChecked,
        	String label,
        	String style,
        	String styleClass,
        	boolean isDisabled,
        	boolean isReadOnly,
        	String shortcut,
        	String tooltip, 
        	String targetIds,
        	String onFocus,
        	String onBlur,
        	String onChange,
        	String onSelect,
    		String onClick) throws IOException
    {
    		// Any null among context, writer or component makes the method write nothing;
    		// otherwise the output mirrors renderCheckbox except that the input type is "radio".
    		if (context != null && writer != null && component != null)
    		{
    			writer.startElement("span", component);
    	
    				writeAttribute(writer, "style", style, ATTRIBUTE_STYLE);
    				writeAttribute(writer, "class", styleClass, ATTRIBUTE_STYLECLASS);
    				writeJsUiComponent(writer, context, component, TYPE_INPUT);

    				writer.startElement("input", component);
					
        				writeAttribute(writer, "type", "radio", "type");
        				writeAttribute(writer, "name", name, null);
        				writeAttribute(writer, "value", value, "value");
					
        				if (isChecked)
        				{
        					writeAttribute(writer, "checked", Boolean.TRUE, "value");
        				}

        				// Read-only also disables the input, as in renderCheckbox, because the
        				// HTML readonly attribute does not stop a radio button from being
        				// selected.
        				writeCommonInputAttributes(context, writer, isDisabled || isReadOnly, isReadOnly, shortcut, tooltip);

        				if (onClick == null)
        				{
        					if (targetIds != null && targetIds.length() > 0)
        					{
        						onClick = getSmartSubmitURL(context, id, null, null, targetIds, null);
        					}
        				}
        				else
        				{
        					// As in renderCheckbox, a caller's onClick must be an unclosed call;
        					// the smart submit text is added as a double-quoted argument when
        					// targets exist, and ");" always closes the call.
        					if (targetIds != null && targetIds.length() > 0)
        					{
        						onClick += ", \"" + getSmartSubmitURL( context, 
        															   id,
        															   null, 
        															   null, 
        															   targetIds,
        															   null ) + "\"";
        					}
        					
        					onClick += ");";
        				}
        				if ( onClick != null )
        				{
        				    writeAttribute(writer, "onclick", onClick, "onClick");
        				}

        				if (onFocus != null)
        				{
        				    writeAttribute(writer, "onfocus", onFocus, "onFocus");
        				}
        				if (onBlur != null)
        				{
        				    writeAttribute(writer, "onblur", onBlur, "onBlur");
        				}
        				if (onChange != null)
        				{
        				    writeAttribute(writer, "onchange", onChange, "onChange");
        				}
        				if (onSelect != null)
        				{
        				    writeAttribute(writer, "onselect", onSelect, "onSelect");
        				}

					writer.endElement("input");

    				// The label is tied to the input through the name argument and is skipped when
    				// label is null.
    				renderLabel(context, writer, component, label, tooltip, name);
    				
    			writer.endElement("span");
    		}
    }
    
    protected void renderSelectItems(FacesContext context, ResponseWriter writer, UIComponent component, SelectItem[] selectItems, Object[] selectedValues, Converter converter) throws IOException
    {
    	// Null inputs produce no output instead of an exception.
    	if ( context == null || writer == null || component == null || selectItems == null )
    	{
    		return;
    	}

        for (int i = 0; i < selectItems.length; i++)
        {
			SelectItem item = selectItems[i];

			// Null entries in the array are skipped without writing an element.
			if ( item == null )
			{
				continue;
			}

			// A group becomes an optgroup and its items are rendered recursively inside it with
			// the same selected values and converter, so groups may nest to any depth.
			if (item instanceof SelectItemGroup)
			{
				SelectItemGroup group = (SelectItemGroup)item;

				writer.startElement("optgroup", component);
				
					writeAttribute(writer, "label", group.getLabel(), "label");
					// The group's disabled flag and description become the optgroup's disabled and
					// title attributes; there is no accesskey because the shortcut is null.
					writeCommonInputAttributes(context, writer, group.isDisabled(), false, null, group.getDescription());
					
					renderSelectItems(context, writer, component, group.getSelectItems(), selectedValues, converter);
					
            	writer.endElement("optgroup");
			}
			else
			{
				writer.startElement("option", component);
				
					writeCommonInputAttributes(context, writer, item.isDisabled(), false, null, item.getDescription());
					
					// Default to the String type.
					Class type = String.class;
					
					// Item values are coerced to the component type of the selected array before
					// comparison; with an Integer[] selection, an item value "3" becomes Integer 3
					// and then matches. When the selection is null, String is used.
					if (selectedValues != null)
					{
						type = selectedValues.getClass().getComponentType();
					}

					Object newValue = null;
					if ( item != null )					
					{
						try
			            {
			                newValue = UnificationHelper.getInstance().coerceToType( item.getValue(), type );
			            }
			            catch ( Exception e )
			            {
			                // A failed coercion yields null, which then marks the option selected
			                // only if the selected values contain null.
			                newValue = null;
			            }
					}

					boolean isSelected = isSelected(newValue, selectedValues);

		            if (isSelected)
		            {
						writeAttribute(writer, "selected", Boolean.TRUE, null);
		            }
					
		            // The value attribute holds the converter's string form when a converter is
		            // present and the raw item value otherwise; a null item value writes no value
		            // attribute.
		            writeAttribute(writer, "value", getItemValue(item, context, component, converter), null);
		            
		            // The option text is the item label, escaped by writeText and skipped when
		            // null.
		            writeText(writer, item.getLabel(), null);
		            
				writer.endElement("option");
			}
        }
    }

	/**
	 * The converter is used only when both it and the item value are non-null; otherwise the raw
	 * value, possibly null, is returned.
	 */
	private Object getItemValue(SelectItem selectItem, FacesContext context, UIComponent component, Converter converter) 
	{
		Object itemValue = selectItem.getValue();
		
		if (itemValue != null && converter != null)
		{
			itemValue = converter.getAsString(context, component, itemValue);
		}
		return itemValue;
	}
    
    /**
     * Stores the type on the component, where getUIElementType finds it on later calls; a null
     * component or type changes nothing.
     */
    protected void setUIElementType(UIComponent component, String type)
    {
		if (component != null && type != null)
	    	component.getAttributes().put(ATTRIBUTE_JAVASCRIPT_ELEMENT_TYPE, type);
    }
    
    /**
     * Emits ig.ui.focus('<clientId>'); on the context's current response writer, through
     * writeJavascriptEmbeded, so nothing is written at design time.
     */
    protected void setFocus(FacesContext context, UIComponent component) throws IOException
	{
		if (context != null && component != null)
		{
			ResponseWriter writer = context.getResponseWriter();
			
			String js = "ig.ui.focus('" + component.getClientId(context) + "');";

			writeJavascriptEmbeded(context, writer, js);
		}
	}
    
	/**
	 * Opens a style element of type text/css; the caller writes its rules next and must close it
	 * with endCssRules.
	 */
	protected void startCssRules(ResponseWriter writer) throws IOException
    {
        writer.write("\n"); //$NON-NLS-1$
        writer.startElement("style", null); //$NON-NLS-1$
        writeAttribute(writer, "type", "text/css", null); //$NON-NLS-1$ //$NON-NLS-2$
        writer.write("\n"); //$NON-NLS-1$
    }

    /**
     * The img element is opened only for a non-null uri, so the caller must end it only in that
     * case; a null id or alt is omitted, and border is always "0".
     */
    protected void startElement_IMG(ResponseWriter writer, String uri, String id, String alt, UIComponent component) throws IOException
    {
        if (uri != null)
        {
            writer.startElement("img", component); //$NON-NLS-1$
            writeAttribute(writer, "src", uri, null); //$NON-NLS-1$
            writeAttribute(writer, "id", id, null); //$NON-NLS-1$
	        writeAttribute(writer, "alt", alt, null); //$NON-NLS-1$
	        writeAttribute(writer, "border", "0", null); //$NON-NLS-1$ //$NON-NLS-2$
	    }
	}

	protected void startElement_IMG(ResponseWriter writer, String uri, String id, UIComponent component) throws IOException
	{
	    // Passing "" rather than null makes the overloaded method still write alt="", because
	    // writeAttribute skips only null values.
	    startElement_IMG(writer, uri, id, "", component); //$NON-NLS-1$
	}

	protected void startLink(ResponseWriter writer, UIComponent component, String href, String tooltip, String shortcut, String statusBarMessage, String target) throws IOException
	{
		startLink(writer, component, href, tooltip, shortcut, statusBarMessage, target, false);
	}

	protected void startLink(ResponseWriter writer, UIComponent component, String href, String tooltip, String shortcut, String statusBarMessage, String target, boolean hrefInOnClick) throws IOException
	{
		writer.startElement("a", component);
		
		if (href != null)
		{
		    // In onclick mode the href text runs as the click handler, the href becomes "#", and
		    // the target is dropped because the script does the navigation.
		    if (hrefInOnClick)
		    {
	            writeURIAttribute(writer, "onclick", href, null);
	            writeURIAttribute(writer, "href", "#", null);
	            target = null;
		    }
		    else
		    {
			    // An href starting with "ig." or "Sys." is treated as script:
			    // "ig.submit('f:b',null,null,null);" becomes "javascript:ig.submit(...)", and the
			    // target is cleared because it has no meaning for a script link.
			    if (href.startsWith("ig.") || href.startsWith("Sys.")) //$NON-NLS-1$ //$NON-NLS-2$
			    {
			    	href = "javascript:" + href; //$NON-NLS-1$
				    target = null;
			    }
				writeURIAttribute(writer, "href", href, null);
		    }
		}
		
		writeAttribute(writer, "title", tooltip, null);
		writeAttribute(writer, "accesskey", shortcut, null);

		if (statusBarMessage == null)
		    statusBarMessage = ""; //$NON-NLS-1$
		
        // The mouse-over handler is always written and shows the status message, which is an empty
        // string when none was given.
        writeAttribute(writer, "onmouseover", "ig.showStatusMsg('" + statusBarMessage + "');return true;", null);  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        
		if (target != null)
		{
			writeAttribute(writer, "target", target, null);
		}
	}
	
	protected void startLinkSPAN(ResponseWriter writer, UIComponent component, String href, String tooltip, String shortcut, String statusBarMessage, String target) throws IOException
	{
		// Writes an "a" element in the same way as startLink, but only the "ig." prefix turns the
		// href into a javascript: URL, and there is no onclick mode.
		writer.startElement("a", component);
		
		if (href != null)
		{
		    if (href.startsWith("ig.")) //$NON-NLS-1$
		    {
		    	href = "javascript:" + href; //$NON-NLS-1$
			    target = null;
		    }
			writeURIAttribute(writer, "href", href, null);
		}
		
		writeAttribute(writer, "title", tooltip, null);
		writeAttribute(writer, "accesskey", shortcut, null);

		if (statusBarMessage == null)
		    statusBarMessage = ""; //$NON-NLS-1$
		
        writeAttribute(writer, "onmouseover", "ig.showStatusMsg('" + statusBarMessage + "');return true;", null);  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        
		if (target != null)
		{
			writeAttribute(writer, "target", target, null);
		}
	}
	
	/**
	 * Starts a link to the given submit url.
	 */
	protected void startLink_submit(ResponseWriter writer, UIComponent component, String url , String tooltip, String shortcut, String statusBarMessage) throws IOException
	{
		if (statusBarMessage == null)
		    statusBarMessage = ""; //$NON-NLS-1$
		
		// The url, usually produced by getSubmitURL and starting with "ig.", becomes a javascript:
		// href through startLink; the target is null.
		startLink( writer, component, url, tooltip, shortcut, statusBarMessage, null );
	}
	
	/**
	 * Starts a link that does nothing by default other than show the status bar message
	 * this is useful when you want to add client side actions.
	 */
	protected void startLink_void(ResponseWriter writer, UIComponent component, String tooltip, String shortcut, String statusBarMessage) throws IOException
	{
		if (statusBarMessage == null)
		    statusBarMessage = ""; //$NON-NLS-1$
		
		// The "#" href together with onclick "return false;" keeps the browser from following the
		// link; the onclick is added while the start tag is still open, after startLink returns.
		startLink(writer, component, "#", tooltip, shortcut, statusBarMessage, null); //$NON-NLS-1$
		writeAttribute(writer, "onclick", "return false;", null); //$NON-NLS-1$
	}
    
	/**
	 * Central null filter: a null value leaves the attribute out entirely, and many callers pass
	 * optional values through here for exactly that reason.
	 */
	protected void writeAttribute(ResponseWriter writer, String name, Object value, String property) throws IOException
    {
        if (writer != null && name != null && value != null)
        {
	        writer.writeAttribute(name, value, property);
        }
    }

	protected void writeCommonInputAttributes(
        FacesContext context,
        ResponseWriter writer,
        boolean isDisabled,
        boolean isReadOnly,
        String shortcut,
        String tooltip
	    ) throws IOException
    {
		// disabled and readonly are written as the string "true" and only when set; accesskey and
		// title are written only when non-null.
		if (isDisabled)
		{
			writeAttribute(writer, "disabled", Boolean.TRUE.toString(), "disabled");
		}
		
		if (isReadOnly)
		{
			writeAttribute(writer, "readonly", Boolean.TRUE.toString(), "readonly");
		}
		
		writeAttribute(writer, "accesskey", shortcut, "shortcut");
		writeAttribute(writer, "title", tooltip, "tooltip");
    }
    
	protected void writeIgfBootstrap(FacesContext context, ResponseWriter writer) throws IOException
	{
    	String themeName = FacesContextHelper.getTheme();

    	// The scripts folder URL loses its trailing slash, so "/ctx/res/scripts/" is passed to
    	// igBootstrap as "/ctx/res/scripts".
    	String scriptURL = getScriptURL(context, "");

    	if (scriptURL.endsWith("/"))
    	{
    		scriptURL = scriptURL.substring(0, scriptURL.length() - 1);
    	}

    	String stylesheetURL = getStylesheetURL(context, "themes/" + themeName);
    	
        String library = "igf_bootstrap.js"; //$NON-NLS-1$
        
        // At design time the method writes only link tags for the eight named theme stylesheets,
        // such as ".../themes/<theme>/igf_grid.css", and returns before any script is written.
        if (Beans.isDesignTime())
        {
            String[] stylesheets = { "bar", "grid", "input", "menu", "shared", "tab", "tree", "dialogwindow" };

            // add style sheets for designer
            for (int i = 0; i < stylesheets.length; i++)
            {
                writer.startElement("link", null);

	            writeAttribute(writer, "href", stylesheetURL + "/igf_" + stylesheets[i] + ".css", null);
                writeAttribute(writer, "rel", "stylesheet", null);
                writeAttribute(writer, "type", "text/css", null);

                writer.endElement("link");
            }
            
            // design time doesn't need the rest of the stuff below
            return;
        }

    	// The library name is never null and design time has already returned, so in effect
    	// isWritten alone decides, and the bootstrap script tag is written once per request.
    	if (library != null && context != null && writer != null && !Beans.isDesignTime() && !isWritten(context, library))
    	{
			writer.startElement("script", null);

				writeAttribute(writer, "type", "text/JavaScript", null);
				writeAttribute(writer, "src", getScriptURL(context, library), null);

			writer.endElement("script");
		}

		// pass the script and stylesheet locations to the bootstrap script
	    writeJavascriptEmbeded(context, writer, "igBootstrap(\"" + scriptURL + "\", \"" + stylesheetURL + "\");");

	    // The igBootstrap call and the smartRefreshSupport variable are written on every call,
	    // unlike the script tag above, which is limited to once per request.
	    if (FacesContextHelper.isSmartRefreshSupported(context))
	    {
	    	writeJavascriptEmbeded(context, writer, "var smartRefreshSupport = true;");
	    }
	    else
	    {
	    	writeJavascriptEmbeded(context, writer, "var smartRefreshSupport = false;");
	    }
	}

	protected void writeEventQueue(FacesContext context, ResponseWriter writer, UIComponent component) throws IOException
    {
        // The queue field starts without a value attribute; on postback its submitted value under
        // "<clientId>_eventQueue" is what the queue readers parse.
        writeHiddenField(context, writer, component, component.getClientId(context) + EVENT_QUEUE_SUFFIX, null);
    }

    protected void writeHiddenField(FacesContext context, ResponseWriter writer, UIComponent component, String id, String value) throws IOException
	{
		// Nothing is written at design time; id and name share the same value, so the submitted
		// parameter key equals the element id.
		if (context != null && writer != null && !Beans.isDesignTime())
		{
			writer.startElement("input", null);

				writeAttribute(writer, "type", "hidden", null);
				writeAttribute(writer, "id", id, null);
				writeAttribute(writer, "name", id, null);
				writeAttribute(writer, "value", value, null);
				
			writer.endElement("input");
		}
	}

	/**
	 * Wraps the code in "<!--" and "//-->" markers inside a text/JavaScript script element; a null
	 * context, writer or code, or design time, writes nothing.
	 */
	protected void writeJavascriptEmbeded(FacesContext context, ResponseWriter writer, String jsCode) throws IOException
	{
		if (context != null && writer != null && jsCode != null && !Beans.isDesignTime())
		{
			writer.startElement("script", null);

				writeAttribute(writer, "type", "text/JavaScript", null);
				writer.write("<!--\n");
				writer.write(jsCode);
				writer.write("\n//-->\n");

			writer.endElement("script");
		}
	}

	protected void writeJavascriptEmbededOnLoad(FacesContext context, ResponseWriter writer, String jsCode) throws IOException
	{
		if (context != null && writer != null && jsCode != null && !Beans.isDesignTime())
		{
			writer.startElement("script", null);

				writeAttribute(writer, "type", "text/JavaScript", null);
				writer.write("<!--\n");
				
				// Every double quote is escaped with a backslash so the code can sit inside a
				// double-quoted string: alert("hi") becomes
				// ig.registerOnloadCallback("alert(\"hi\")").
				String tmp = jsCode.replaceAll("\"", "\\\\\"");
				
				writer.write("ig.registerOnloadCallback(\"" + tmp + "\")");
				writer.write("\n//-->\n");

			writer.endElement("script");
		}
	}

	protected void writeJsUiComponent(ResponseWriter writer, FacesContext context, UIComponent component, String componentType) throws IOException
	{
		if (writer != null && context != null && component != null && componentType != null)
		{
			// Must be called while the element's start tag is still open; it adds the "ocontrol"
			// flag on top of the "id" and "otype" attributes that writeJsUiElement writes.
			writeAttribute(writer, PROPERTY_LORVOTOR_CONTROL, "true", null);
			writeJsUiElement(writer, context, component, componentType);
		}
	}

	protected void writeJsUiElement(ResponseWriter writer, FacesContext context, UIComponent component, String componentType) throws IOException
	{
		if (writer != null && context != null && component != null && componentType != null)
		{
			// The client id is written as the element id, which the ig.* calls built elsewhere in
			// this class use to refer to the component.
			writeAttribute(writer, PROPERTY_ID, component.getClientId(context), PROPERTY_ID);
			writeAttribute(writer, PROPERTY_ELEMENT_TYPE, componentType, null);
		}
	}

	protected void writeNonBreakableSpace(ResponseWriter writer) throws IOException
	{
		if (writer != null)
		{
			// Written raw with write rather than writeText, so the entity reaches the page
			// unescaped.
			writer.write("&nbsp;");
		}
	}

	protected void writeText(ResponseWriter writer, Object text, String property) throws IOException
    {
        if (writer != null && text != null)
        {
			writer.writeText(text, property);
        }
    }
    
    protected void writeURIAttribute(ResponseWriter writer, String name, Object value, String property) throws IOException
    {
        if (writer != null && name != null && value != null)
        {
			writer.writeURIAttribute(name, value, property);
        }
    }
    
	/**
	 * Collects the name and value of each UIParameter child as a two-element row, in child order,
	 * for getUrl; the array is empty when the component is null or has no parameters.
	 */
	public static String[][] getParameters( UIComponent iuiComponent)
	{
	    List result = new ArrayList();
			
		if (iuiComponent != null)
		{
			for (Iterator kids = iuiComponent.getChildren().iterator(); kids.hasNext();) 
			{
				Object kid = kids.next();

				if (kid != null && kid instanceof UIParameter)
				{
					UIParameter uiParameter = (UIParameter)kid;

					// The value is cast to String, so a parameter whose value is of another type
					// throws ClassCastException here.
					result.add(new String[] { uiParameter.getName(), (String)uiParameter.getValue() });
				}
			}
		}
	
	    // The size passed to toArray matches the list, so the rows added above fill the returned
	    // array exactly.
	    return (String[][])result.toArray(new String[result.size()][2]);
	}

    /**
     * Writes the hidden field that holds the client state of the component.
     */
    protected void writeClientStateField(FacesContext context, ResponseWriter writer, UIComponent component) throws IOException
    {
        // Writes a hidden input whose id and name are "<clientId>_clientState", with no value
        // attribute; unlike writeHiddenField it has no null or design-time guard, so the writer
        // must be non-null.
        writer.startElement( "input", component );
        writeAttribute( writer, "type", "hidden", "type" );
        String id = component.getClientId( context ) + CLIENT_STATE_ID_SUFFIX;
        writeAttribute( writer, "id", id, "id" );
        writeAttribute( writer, "name", id, "name" );
        writer.endElement( "input" );
    }

    /**
     * License description passed to validation in checkLicense; it lists five product entries that
     * share the name, license file path, identifier and version numbers and differ only in their
     * key prefix.
     */
    private static class SampleControlLicenseInfo extends IGLicenseInfoBase
	{
		private static final String fullName = "NetAdvantage for JSF";
		private static final String registryPath = "/WEB-INF/lorvotor-netadvantage.lic";
		private static final String keyPrefix1 = "7205";
		private static final String keyPrefix2 = "7206";
		private static final String keyPrefixEnt1 = "9106";
		private static final String keyPrefixEnt2 = "9107";
		private static final String keyPrefixEnt3 = "9108";

		private static final String guid = "{7F3E5BDC-706E-4319-99F2-908D930BC87B}";
		private static final int major = 7;
		private static final int minor = 1;
		
		public UltraProductInfo[] getLicensedWithProducts()
		{	
			// The product array is built on the first call and kept in a static field, so later
			// calls and other instances get the same array back.
			if (products == null)
			{
		   		products = new UltraProductInfo[] { 
				        new UltraProductInfo (fullName,
						registryPath,
						keyPrefix1,
						guid,
						major,
						minor),
				        
				        new UltraProductInfo (fullName,
						registryPath,
						keyPrefix2,
						guid,
						major,
						minor),
	
				        new UltraProductInfo (fullName,
						registryPath,
						keyPrefixEnt1,
						guid,
						major,
						minor),
	
				        new UltraProductInfo (fullName,
						registryPath,
						keyPrefixEnt2, 
						guid,
						major,
						minor),
	
				        new UltraProductInfo (fullName,
						registryPath,
						keyPrefixEnt3, 
						guid,
						major,
						minor) };
			}
	
			return products;
		}
		
		/**
		 * Static cache for getLicensedWithProducts; it is null until that method runs for the
		 * first time.
		 */
		private static UltraProductInfo[] products = null;
	}
}
