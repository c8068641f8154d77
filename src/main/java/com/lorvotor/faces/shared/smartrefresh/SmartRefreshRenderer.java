package com.lorvotor.faces.shared.smartrefresh;

import com.lorvotor.faces.shared.context.FacesContextHelper;
import com.lorvotor.faces.shared.helpers.UIComponentHelper;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedComponent;

import java.io.IOException;

import javax.faces.FacesException;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The SmartRefreshRenderer renders the XML response in reply
 * to a SmartRefreshed request. It consists of fragments of the
 * page wrapped in XML. The component fragments consist of
 * the id of each of the client identified components
 * and the content of the components. The state fragment
 * consists of the view state. The content of each
 * fragment should be processed according to the fragment type
 * of the component or state.
 */
public class SmartRefreshRenderer {

	/**
	 * This charset is used only when the request, the "pageEncoding" init parameter and the
	 * response all give no encoding.
	 */
	private static final String MIME_TEXT_XML_DEFAULT_CHARSET = ";charset=ISO-8859-1";
	private static final String MIME_TEXT_XML = "text/xml";
	private static final String FRAGMENTS = "fragments";
	private static final String FRAGMENT_COMPONENT = "component";
	private static final String FRAGMENT_STATE = "state";
	private static final String CONTENT = "content";

    private void endFragment(FacesContext context, String fragmentName) throws IOException {
        if (context != null) {
            ResponseWriter writer = context.getResponseWriter();
            // The "cdata" end goes through SmartRefreshResponseWriter. It writes any pending table
            // closing tags and then "]]>", so it must come before the raw content and fragment end
            // tags.
            writer.endElement("cdata");
            writer.write("</" + CONTENT + ">");
            writer.write("</" + fragmentName + ">");
        }
    }

    
    private void endXmlDocument(FacesContext context) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		writer.endElement(FRAGMENTS);
	}


	/**
	 * Render the specified faces context.
	 * <br><br>
	 * The document root 'fragments' contains the following elements:
	 * <br><br>
	 * 1-n 'component' elements: these are UIComponents rendered
	 * in their respective XML fragment.<br>
	 * A component element contains a 'content' element with a CDATA
	 * wrapped UI component as content:<br>
	 * '&lt;component&gt;&lt;content&gt&lt;![CDATA[<UIComponent>
	 * HTML or XML]]&gt;&lt;/content&gt;&lt;/component&gt;'<br><br>
	 * a single 'state' element: this is the view state written
	 * for subsequent refresh and full page submits.<br>
	 * A state element contains a 'content' element with a CDATA
	 * wrapped state element as content:<br>
	 * '&lt;state&gt;&lt;content&gt&lt;![CDATA[...]]&gt;&lt;/content&gt;&lt;/state&gt;'
	 * <br><br>
	 * If there is no view root or it has no children,
	 * only an 'action' element with 'fullPageSubmit' as its content is rendered:<br>
	 * '&lt;action&gt;fullPageSubmit&lt;/action&gt;'
	 * <br><br>
	 * @param context	The Faces context of the request and response.
	 */
	public void render(FacesContext context) throws IOException {
		if (context != null) {
			UIViewRoot viewRoot = context.getViewRoot();
			// The response writer must be set up before startXmlDocument(), which writes through
			// context.getResponseWriter().
			setupResponseWriter(context);
			startXmlDocument(context);

			// With no view root or an empty one, the client is told to do a full page submit
			// instead of getting component and state fragments.
			if (viewRoot != null && viewRoot.getChildCount()>0) {
				// render the current SmartRefresh'ed elements
				renderComponent(context, viewRoot);
				// render the ViewState info required
				// by the next request
				renderState(context);
			}
			else
			{
				// client wants full page parse 
				renderFullPageSubmit(context);
			}
			endXmlDocument(context);
			// Marking the response complete stops JSF from also rendering the normal page once
			// this listener returns.
			context.responseComplete();
		}
	}
	
	private void renderFullPageSubmit(FacesContext context) throws IOException {
		if (context != null) {
			ResponseWriter writer = context.getResponseWriter();
			writer.write("<action>fullPageSubmit</action>");
		}
	}

	private void renderComponent(FacesContext context, UIComponent component) throws IOException {
		if (context != null && component != null) {
			String clientId = null;
			if(component instanceof UnifiedComponent) {
				UnifiedComponent unifiedComponent = (UnifiedComponent)component;
                // UnifiedComponent ids come from getExtendedClientId(). The same choice is made
                // for the parent id below.
                clientId = unifiedComponent.getExtendedClientId(context);
            }
            else {
				clientId = component.getClientId(context);
            }
			
			// Pass the parent ID to the client for use as a search base ID by sub-components.
			String parentId = null;
			if (component.getParent() != null) {
				UIComponent parent = component.getParent();
				if(parent instanceof UnifiedComponent) {
					UnifiedComponent unifiedComponent = (UnifiedComponent)parent;
	                parentId = unifiedComponent.getExtendedClientId(context);
	            }
	            else {
					parentId = parent.getClientId(context);
	            }
			}
			startFragment(context, FRAGMENT_COMPONENT, clientId, parentId);
			UIComponentHelper.renderComponent(context, component);
			endFragment(context, FRAGMENT_COMPONENT);
		}
	}
	
	// render a component fragment for each SmartRefresh component
	private void renderComponent(FacesContext context, UIViewRoot viewRoot) throws IOException {
		// The components are resolved against the current view root now, which also caches them in
		// the manager.
		UIComponent[] kids = SmartRefreshManager.getCurrentInstance().getSmartRefreshComponents();
		if (kids != null) {
			for (int i=0; i<kids.length; i++) {
				UIComponent kid = kids[i];
				renderComponent(context, kid);
			}
		}
	}
	
	private void renderState(FacesContext context) throws IOException {
		startFragment(context, FRAGMENT_STATE, null, null);
		try {
			// An IOException passes through unchanged to match this method's signature. Any other
			// exception is wrapped.
			UnificationHelper.writeState(context);
		}
		catch( IOException e ){throw e;}
		catch( Exception e ) {
			throw new FacesException("LORVOTOR: Unexpected exception occurred during a partial refresh request", e);
		}
		endFragment(context, FRAGMENT_STATE);
	}

	private void setupResponseWriter(FacesContext context) {
		String contentType = MIME_TEXT_XML;
		// build the contentType and reference the writer's encoding
		// during the write
		if (context != null) {
			ExternalContext externalContext = context.getExternalContext();
			if (externalContext.getResponse() instanceof HttpServletResponse &&
				externalContext.getRequest() instanceof HttpServletRequest) {
				
				HttpServletResponse response = (HttpServletResponse)externalContext.getResponse();
				HttpServletRequest request = (HttpServletRequest)externalContext.getRequest();
				// The encoding is taken in order from the request, the "pageEncoding" init
				// parameter, the response, and finally ISO-8859-1. For example, a UTF-8 request
				// gives "text/xml;charset=UTF-8".
				String encoding = request.getCharacterEncoding();
				
				if (encoding == null) {
					encoding=externalContext.getInitParameter("pageEncoding");
				}
				if (encoding == null) {
					encoding=response.getCharacterEncoding();
				}
				// default to ISO-8859-1
				if (encoding == null) {
					contentType+=SmartRefreshRenderer.MIME_TEXT_XML_DEFAULT_CHARSET;
				}
				else {
					contentType+=";charset=" + encoding;
				}
				UIViewRoot viewRoot = context.getViewRoot();

				if (viewRoot != null) {
					response.setLocale(viewRoot.getLocale());
				}
			}
		}

		FacesContextHelper.setupResponseWriter(contentType, null);
		// The writer installed just above is wrapped so that "cdata" elements become CDATA section
		// markers.
		ResponseWriter writer = context.getResponseWriter();
		writer = new SmartRefreshResponseWriter(writer);
		context.setResponseWriter(writer);
	}

	// start the Fragment including an optional ID, an optional parent ID and a content section.
	private void startFragment(FacesContext context, String fragmentName, String id, String parentId) throws IOException {
		if (context != null && fragmentName != null) {
			ResponseWriter writer = context.getResponseWriter();
			// The fragment and content tags are written raw rather than through startElement(), so
			// they never trigger the table-wrapping logic.
			writer.write("<" + fragmentName);
			if (id != null) {
				writer.write(" id='"); 
				writer.write(id);
				writer.write("'");
			}
			if (parentId != null) {
				writer.write(" parentId='"); 
				writer.write(parentId);
				writer.write("'");
			}
			writer.write(">");
			writer.write("<" + CONTENT + ">");
			// The "cdata" start must come last, so that the first element rendered inside it is
			// the one checked for table wrappers.
			writer.startElement("cdata", null);
		}
	}

	private void startXmlDocument(FacesContext context) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		// The XML declaration is written raw before the root element opens.
		writer.write("<?xml version='1.0'?>");
		writer.startElement(SmartRefreshRenderer.FRAGMENTS, null);
	}
}
