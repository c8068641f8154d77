package com.lorvotor.faces.shared.context;

import com.lorvotor.faces.shared.event.ClientEvent;
import com.lorvotor.faces.shared.helpers.ObjectHelper;
import com.lorvotor.faces.shared.helpers.Util;
import com.lorvotor.faces.shared.smartrefresh.SmartRefreshManager;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedValueExpression;

import java.beans.Beans;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

import javax.faces.FactoryFinder;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseStream;
import javax.faces.context.ResponseWriter;
import javax.faces.render.RenderKit;
import javax.faces.render.RenderKitFactory;
import javax.portlet.PortletResponse;
import javax.portlet.RenderResponse;

// Static class used to help common operations with
// the FacesContext (getting parameters, setting attributes...)
public class FacesContextHelper
{

	/**
	 * Shared by every caller in the class loader; createUniqueId hands out its values.
	 */
	private static long id = 0;
	/**
	 * Computed on first use and then kept for the life of the class, so later changes to the init
	 * parameter are not seen.
	 */
	private static String lorvotorResourcesFolder = null;

	public FacesContextHelper()
	{
		super();
	}

	/**
	 * Returns 0, 1, 2 and so on, and restarts at 0 instead of overflowing to a negative value, so
	 * ids repeat only after wraparound.
	 */
	public final static synchronized long createUniqueId()
	{
		if (id == Long.MAX_VALUE)
		{
			id = 0;
		}
		return id++;
	}

	/**
	 * Returns the event triggered instance of ClientEvent
	 * 
	 * @param context FacesContext instance
	 * @return ClientEvent the event
	 */
	public static ClientEvent getClientEventSource(FacesContext context)
	{
		ClientEvent cse = null;

		// The event is built once per request and cached in the request map, so every caller in
		// the same request gets the same instance.
		Object obj = getFromRequest(context, LORVOTOR_CLIENT_SIDE_EVENT);

		if (obj instanceof ClientEvent)
		{
			cse = (ClientEvent) getFromRequest(context, LORVOTOR_CLIENT_SIDE_EVENT);
		}

		if (cse == null)
		{
			// The raw value, which is null when the parameter was not posted, is passed to
			// ClientEvent as is.
			String cseAsString = getSubmittedValue(context, LORVOTOR_CLIENT_SIDE_EVENT);
			cse = new ClientEvent(cseAsString);
			putInRequest(context, LORVOTOR_CLIENT_SIDE_EVENT, cse);
		}

		return cse;
	}

	/**
	 * Returns the ClientSniffer that corresponds to the user agent string retrieved
	 * from the request headers associated with the current FacesContext.
	 * Returns null if the context is null.
	 * 
	 * @see ClientSniffer
	 * @return ClientSniffer
	 */
	public static final ClientSniffer getClientSniffer(FacesContext context)
	{
		ClientSniffer sniffer = null;

		if (context == null)
		{
			return sniffer;
		}

		// One sniffer per request: the user agent is parsed on the first call and the cached
		// instance is reused afterwards.
		sniffer = (ClientSniffer) FacesContextHelper.getFromRequest(context, LORVOTOR_SNIFFER);

		if (sniffer == null)
		{
			sniffer = new ClientSniffer(FacesContextHelper.getUserAgent(context));
			FacesContextHelper.putInRequest(context, LORVOTOR_SNIFFER, sniffer);
		}
		return sniffer;
	}

	/**
	 * Returns the default locale for the current view root, the application
	 * itself or the default JVM locale. This method will never return null!
	 * 
	 * @return Locale default location
	 */
	public static final Locale getDefaultLocale()
	{
		Locale locale = null;
		FacesContext context = FacesContext.getCurrentInstance();

		// Resolution order is view root locale, then application default, then JVM default, so the
		// result is never null.
		if (context != null && context.getViewRoot() != null && context.getViewRoot().getLocale() != null)
		{
			locale = context.getViewRoot().getLocale();
		}

		if (context != null && locale == null)
		{
			locale = context.getApplication().getDefaultLocale();
		}

		if (locale == null)
		{
			locale = Locale.getDefault();
		}

		return locale;
	}

	/**
	 * Retrieves an object from the request map or null if it cannot be found
	 * 
	 * @param context FacesContext instance to retrieve the object from
	 * @param key index key
	 * @return Object requested
	 */
	public static final Object getFromRequest(FacesContext context, Object key)
	{
		if (context == null || key == null)
		{
			return null;
		}
		Map map = context.getExternalContext().getRequestMap();

		return map != null ? map.get(key) : null;
	}

	/**
	 * Resolves the path to the lorvotor folder containing resources, such as images, scripts...<br>
	 * It reads the init parameter com.lorvotor.faces.RESOURCES_FOLDER, relative to the
	 * application root, and falls back to /resources/lorvotor.
	 * 
	 * @param context JSF FacesContext to invoke the check under
	 * @return String name of the lorvotor folder
	 */
	public static String getLorvotorFolder(FacesContext context)
	{
		if (lorvotorResourcesFolder == null)
		{
			// context must be non-null on the first call; later calls return the cached value
			// without touching it.
			lorvotorResourcesFolder = context.getExternalContext().getInitParameter(
					"com.lorvotor.faces.RESOURCES_FOLDER");
			if (Util.isEmptyString(FacesContextHelper.lorvotorResourcesFolder))
			{
				// A missing or empty parameter falls back here, which also gives the charAt(0)
				// check below a character to read.
				lorvotorResourcesFolder = "/resources/lorvotor";
			}

			// At design time the leading slash is removed from the path.
			if (Beans.isDesignTime() && FacesContextHelper.lorvotorResourcesFolder.charAt(0) == '/')
			{
				FacesContextHelper.lorvotorResourcesFolder =
					FacesContextHelper.lorvotorResourcesFolder.substring(1);
			}

		}

		return lorvotorResourcesFolder;
	}

	/**
	 * Returns a value indicating if the request for an lorvotor component is postback or Smart refresh.
	 *  
	 * @return true for postback or smart refresh request.
	 */
	public static final boolean getIsPostback()
	{
		return getIsPostback(FacesContext.getCurrentInstance());
	}

	/**
	 * Returns a value indicating if the request for an lorvotor component is postback or Smart refresh.
	 * 
	 * @param context	The current context.
	 * @return true for postback or smart refresh request.
	 */
	public static final boolean getIsPostback(FacesContext context)
	{
		if (context == null)
		{
			return false;
		}

		// A missing flag counts as not postback; only setIsPostback stores it.
		Boolean isPostback = (Boolean) getFromRequest(context, LORVOTOR_IS_POSTBACK);
		return isPostback != null ? isPostback.booleanValue() : false;
	}

	/**
	 * Returns the real path of the root of the application
	 * 
	 * @return root fo the application
	 */
	public static String getRealRoot()
	{
		FacesContext context = FacesContext.getCurrentInstance();
		ExternalContext externalContext = context != null ? context.getExternalContext() : null;
		Object realContext = externalContext != null ? externalContext.getContext() : null;
		// getRealPath is invoked by name through ObjectHelper, so the concrete type of the context
		// object need not be known here.
		String root = realContext != null ? (String) ObjectHelper.callMethod(realContext, "getRealPath",
				new Object[] { "/" }) : null;

		// A trailing separator is added so a relative path can be appended, e.g. "/srv/app"
		// becomes "/srv/app/".
		if (root != null && !root.endsWith("/") && !root.endsWith("\\"))
		{
			root += "/";
		}

		return root;
	}

	/**
	 * Returns the real path for the file or directory as specified by the
	 * parameter. The path has to be app root relative.
	 * 
	 * @param path the relative path to resolve (app root relative)
	 *  
	 * @return the full path after concatenation with the application root
	 */
	public static String getRealPath(String path)
	{
		String root = getRealRoot();

		if (path == null)
		{
			return root;
		}

		if (root == null)
		{
			return path;
		}

		// Plain concatenation, e.g. root "/srv/app/" and "img/a.gif" give "/srv/app/img/a.gif"; a
		// leading slash in path would double the separator.
		return root + path;
	}

	/**
	 * Returns the submitted request parameter value for the key, null if one is not found.
	 * 
	 * @return String submitted value or null
	 */
	public static final String getSubmittedValue(FacesContext context, String key)
	{
		String result = null;
		if (context != null && key != null)
		{
			Map map = context.getExternalContext().getRequestParameterMap();

			if (map != null)
			{
				result = (String) map.get(key);
			}
		}
		return result;
	}

	/**
	 * Returns the submitted request parameter values for the key, null if none are found.
	 * 
	 * @return String[] submitted values or null
	 */
	public static final String[] getSubmittedValues(FacesContext context, String key)
	{
		String[] result = null;
		if (context != null && key != null)
		{
			Map map = context.getExternalContext().getRequestParameterValuesMap();

			if (map != null)
			{
				result = (String[]) map.get(key);
			}
		}
		return result;
	}

	/**
	 * Returns the Theme for the rendered component. The theme
	 * resolution is done when the method is called...
	 */
	public static String getTheme()
	{
		String result = null;

		FacesContext context = FacesContext.getCurrentInstance();

		if (context != null)
		{
			try {
				// The expression has no scope prefix, so it is looked up across request, session
				// and application scopes, which includes the session value written by setTheme.
				UnifiedValueExpression vb =
					UnificationHelper.createUnifiedValueExpression(context,
								"#{" + LORVOTOR_THEME + "}");
				result = (String)vb.getValue(context);
			}
			catch (Exception ex)
			{
			}


			// Any failure while evaluating the expression is ignored, and resolution falls through
			// to the init parameter and then to "blue".
			if (result == null)
			{
				result = FacesContext
						.getCurrentInstance()
						.getExternalContext()
						.getInitParameter("com.lorvotor.faces.THEME");
			}
		}
		if (result == null)
		{
			//Default Theme Name -- this is the general skin theme (blue)
			result = "blue";
		}

		return result;
	}

	/**
	 * Generate a unique String id to use in querying for this runtime environment
	 * 
	 * @param context FacesContext
	 * @return String containing the unique id.
	 */
	public static final String getUniqueId(FacesContext context)
	{
		// Without a context or view root the bare prefix "_ig" is returned with no counter
		// appended.
		String result = "_ig";

		if (context != null)
		{
			UIViewRoot viewRoot = context.getViewRoot();

			if (viewRoot != null)
			{
				// The counter lives in the view root attributes, so ids are unique within one
				// view: the first call gives "_ig0", the next "_ig1".
				Long lastId = (Long) viewRoot.getAttributes().get(LORVOTOR_LAST_ID);

				if (lastId == null)
				{
					lastId = new Long(0);
				}
				else if (lastId.longValue() == Long.MAX_VALUE)
				{
					// Wraps to 0 rather than overflowing into a negative number.
					lastId = new Long(0);
				}
				else
				{
					lastId = new Long(lastId.longValue() + 1);
				}

				viewRoot.getAttributes().put(LORVOTOR_LAST_ID, lastId);

				result += lastId.toString();
			}
		}

		return result;
	}

	/**
	 * Returns the user agent string of the current context, null if one is not found.
	 * 
	 * @see ClientSniffer
	 * @return String user agent or null
	 */
	public static final String getUserAgent(FacesContext context)
	{
		if (context == null)
		{
			return null;
		}

		String userAgent = (String) context.getExternalContext().getRequestHeaderMap().get("User-Agent");

		return userAgent;
	}

	/**
	 * Determines whether a html page that follows the current request will run inside a portal.
	 */
	public static final boolean isPortlet(FacesContext context)
	{
		// Always false, so isSmartRefreshSupported always returns true.
		return false;
	}

	/**
	 * Verifies if current partial request is SmartRefresh
	 * @return true if it is SmartRefresh request
	 */
	public final static boolean isSmartRefreshRequest()
	{
		boolean isSmartRefresh = false;

		SmartRefreshManager srm = SmartRefreshManager.getCurrentInstance();

		if (srm != null)
		{
			isSmartRefresh = srm.isSmartRefresh(FacesContext.getCurrentInstance());
		}

		return isSmartRefresh;
	}

	/**
	 * Determines if the current context supports Smart Refresh
	 * @param context
	 * @return true if the context supports smart refresh
	 */
	public final static boolean isSmartRefreshSupported(FacesContext context)
	{
		return !isPortlet(context);
	}

	public static final String LORVOTOR_NAMESPACE = "com.lorvotor.faces.";

	public static final String LORVOTOR_CLIENT_SIDE_EVENT = LORVOTOR_NAMESPACE + "CLIENT_SIDE_EVENT";

	private static final String LORVOTOR_IS_POSTBACK = LORVOTOR_NAMESPACE + "IS_POSTBACK";

	private static final String LORVOTOR_SNIFFER = LORVOTOR_NAMESPACE + "SNIFFER";

	private static final String LORVOTOR_THEME = "com_lorvotor_faces_THEME";

	public static final String LORVOTOR_LAST_ID = LORVOTOR_NAMESPACE + "lastId";

	private static boolean external_log_checked = false;
	private static boolean external_log = false;

	/**
	 * checks if externalContext.log(...) should be used for logging
	 */
	private static void checkIfExternalLogIsEnabled()
	{
		// The parameter is read only once per class. The first call needs a current FacesContext;
		// later calls do not.
		if (external_log_checked)
			return;
		String param = FacesContext.getCurrentInstance().getExternalContext().getInitParameter("com.lorvotor.faces.EXTERNAL_LOG");
		// Only "on" or "true", in any letter case, enable external logging.
		if (param != null && (param.equalsIgnoreCase("on") || param.equalsIgnoreCase("true")))
			external_log = true;
		external_log_checked = true;
	}

	/**
	 * use the external context logging if turned on
	 * 
	 * @param msg
	 */
	public static void logMessage(String msg)
	{
		if (msg != null)
		{
			checkIfExternalLogIsEnabled();
			if (external_log)
			{
				FacesContext context = FacesContext.getCurrentInstance();
				if (context != null)
				{
					context.getExternalContext().log("LORVOTOR: " + msg);
				}
			}
		}
	}

	/**
	 * use the external context logging if turned on
	 * 
	 * @param msg
	 * @param t
	 */
	public static void logMessage(String msg, Throwable t)
	{
		if (msg != null)
		{
			checkIfExternalLogIsEnabled();
			if (external_log)
			{
				FacesContext context = FacesContext.getCurrentInstance();
				if (context != null)
				{
					context.getExternalContext().log("LORVOTOR: " + msg, t);
				}
			}
		}
	}

	/**
	 * Stores an Object by specified key in the information request map
	 * to be easily retrieved by a call to getFromRequest.
	 * 
	 * @param context FacesContext instance to operate on
	 * @param key index of the object
	 * @param object to store
	 */
	public static final void putInRequest(FacesContext context, Object key, Object object)
	{
		// A null object is ignored rather than stored, so this cannot clear a key;
		// removeFromRequest does that.
		if (context == null || object == null || key == null)
		{
			return;
		}

		Map map = context.getExternalContext().getRequestMap();

		if (map != null)
		{
			map.put(key, object);
		}
	}

	/**
	 * Removes an object indexed by key in the request map of the FacesContext 
	 * instance specified by the <code>context</code> parameter.
	 * 
	 * @param context FacesContext instance
	 * @param key name of the object within the request map
	 * @return Object removed
	 */
	public static final Object removeFromRequest(FacesContext context, String key)
	{
		if (context == null || key == null)
		{
			return null;
		}

		Map map = context.getExternalContext().getRequestMap();

		return map != null ? map.remove(key) : null;
	}

	/**
	 * Specifies the isPostback state
	 * 
	 * @param context FacesContext
	 * @param isPostback Whether or not this is a "postback" type of request
	 * 	and thus whether or not form fields will be submitted.
	 */
	public static final void setIsPostback(FacesContext context, boolean isPostback)
	{
		if (context == null)
		{
			return;
		}

		putInRequest(context, LORVOTOR_IS_POSTBACK, new Boolean(isPostback));

	}

	/**
	 * Sets the Theme for the rendered component.
	 * 
	 */
	public static void setTheme(String theme)
	{
		FacesContext context = FacesContext.getCurrentInstance();

		if (context != null)
		{
                	// Stored in session scope so the theme lasts for later requests of the same
                	// session and is found by getTheme's expression.
                	UnifiedValueExpression vb = UnificationHelper.createUnifiedValueExpression(context, "#{sessionScope." + LORVOTOR_THEME + "}");
			vb.setValue(context,theme);
		}
	}

	/**
	 * Returns an indication if the response object is from portal/portlet run of the page.
	 * 
	 * @param responseObject the ServletResponse or RenderResponse which will be set.
	 *
	 */
	public static boolean runsInPortal(Object responseObject)
	{
		return responseObject instanceof PortletResponse;
	}

	/**
	 * Sets headers and content type on a response object (servlet or portlet response)
	 * 
	 * @param responseObject the ServletResponse or RenderResponse which will be set.
	 *
	 * @param contentType the content type string.
	 *
	 * @param headers	specifies the headers that should be set, in the form of array of string arrays. </br>
	 * The rule is: one headers represented by one array with two elements - first is the header name the second - the header value.  </br>
	 * This must be one line of headers /response.setHeader( headers[i][0], headers[i][1] )/.
	 */
	public static void setupResponse(Object responseObject, String contentType, String[][] headers)
	{
		// In a portal the response must be a RenderResponse, or the cast below throws
		// ClassCastException.
		if (responseObject == null)
		{
			return;
		}

		// In a portal the content type is always text/html
		if (runsInPortal(responseObject))
		{
			((RenderResponse) responseObject).setContentType("text/html");
		}
		else if (contentType != null)
		{
			// The content type is set before the headers, and the call is made by method name, so
			// any response exposing setContentType(String) works.
			ObjectHelper.callMethod(responseObject, "setContentType", new Object[] { contentType });
		}

		if (headers != null)
		{
			for (int i = 0; i < headers.length; i++)
			{
				// Each inner array needs at least two elements, name first and value second; any
				// further elements are ignored.
				String headerName = headers[i][0];
				String headerValue = headers[i][1];
				ObjectHelper.callMethod(responseObject, "setHeader", new Object[] { headerName, headerValue });
			}
		}
	}

	/**
	 * Sets up a FacesContext for writing of response streams or writers. That is FacesContext.getResponseWriter() or FacesContext.getResponseStream() will afterwards return respectively valid instance
	 * 
	 * @param headers	specifies the headers that should be set, in the form of array of string arrays. </br>
	 * The rule is: one headers represented by one array with two elements - first is the header name the second - the header value.  </br>
	 * This must be one line of headers /response.setHeader( headers[i][0], headers[i][1] )/.
	 */
	public static void setupResponseWriter(String contentType, String[][] headers)
	{
		FacesContext context = FacesContext.getCurrentInstance();

		// Returns early when a writer or stream already exists, except for portlet render
		// responses, which always get a fresh writer.
		if (context == null || ((context.getResponseStream() != null || context.getResponseWriter() != null)
					&& !(context.getExternalContext().getResponse() instanceof RenderResponse)))
		{
			return;
		}

		Object response = context.getExternalContext().getResponse();

		setupResponse(response, contentType, headers);

		// Portlet responses are asked for their writer directly
		Writer writer = null;

		if (context.getExternalContext().getResponse() instanceof RenderResponse)
		{
			try
			{
				writer = ((RenderResponse) response).getWriter();
			}
			catch (IOException e)
			{
				// Rethrown unchecked because this method declares no IOException.
				throw new RuntimeException(e);
			}
		}
		else
		{
			writer = (Writer) ObjectHelper.callMethod(response, "getWriter", null);
		}

		RenderKitFactory renderFactory = (RenderKitFactory) FactoryFinder
				.getFactory(FactoryFinder.RENDER_KIT_FACTORY);
		// Requires a view root, since its render kit id selects the RenderKit.
		RenderKit renderKit = renderFactory.getRenderKit(context, context.getViewRoot().getRenderKitId());
		// The writer is always created as text/html, whatever contentType was passed; a null
		// encoding leaves the choice to the render kit.
		ResponseWriter responseWriter = renderKit.createResponseWriter(writer, "text/html",
	null);

		context.setResponseWriter(responseWriter);
	}

	/**
	 * Sets up a FacesContext for writing response streams. That is FacesContext.getResponseStream() will afterwards return a valid instance
	 * 
	 * @param contentType the content type string.
	 * 
	 * @param headers	specifies the headers that should be set, in the form of array of string arrays. </br>
	 * The rule is: one headers represented by one array with two elements - first is the header name the second - the header value.  </br>
	 * This must be one line of headers /response.setHeader( headers[i][0], headers[i][1] )/.
	 */
	public static void setupResponseStream(String contentType, String[][] headers)
	{
		FacesContext context = FacesContext.getCurrentInstance();

		// Unlike setupResponseWriter there is no portlet exception: an existing writer or stream
		// always ends the call.
		if (context == null || context.getResponseStream() != null || context.getResponseWriter() != null)
		{
			return;
		}

		Object response = context.getExternalContext().getResponse();

		setupResponse(response, contentType, headers);

		// getOutputStream is called by name, so the response only needs to expose that method.
		OutputStream os = (OutputStream) ObjectHelper.callMethod(response, "getOutputStream",
				null);
		RenderKitFactory renderFactory = (RenderKitFactory) FactoryFinder
				.getFactory(FactoryFinder.RENDER_KIT_FACTORY);
		RenderKit renderKit = renderFactory.getRenderKit(context, context.getViewRoot().getRenderKitId());
		ResponseStream responseStream = renderKit.createResponseStream(os);

		context.setResponseStream(responseStream);
	}
}
