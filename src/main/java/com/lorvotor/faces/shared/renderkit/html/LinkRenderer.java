package com.lorvotor.faces.shared.renderkit.html;

import com.lorvotor.faces.shared.component.html.HtmlLink;
import com.lorvotor.faces.shared.enumeration.HPosition;
import com.lorvotor.faces.shared.smartrefresh.SmartRefreshManager;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.event.ActionEvent;

/**
 * Renderer for <code>HtmlLink</code> components.
 * Handles the server-client and client-server communication for events
 * on the link element. Handles the server-client communication for styles of
 * the link element.
 */
public class LinkRenderer extends BaseHtmlRenderer
{
  /**
   * Holds the name of the default icon class.
   */
  private static final String DEFAULT_CSSCLASS_ICON     = "igLinkIcon";

  /**
   * Holds the css class applied to a disabled link.
   */
  protected static final String DEFAULT_CSSCLASS_LINK_DISABLED = "igDisabled";

  /**
   * Holds the user interface element type for the Link component.
   * Used to encode it's type on the client.
   */
  public static final String JS_TYPE_LINK               = "Link";

  /**
   * Attribute name under which the link's tooltip is written on the icon image.
   */
  public static final String IMAGE_PROPERTY_TITLE       = "title";


  /**
   * Decodes the Link's server side event.
   * The created <code>ActionEvent</code> is queued to be posted
   * at a later point in the lifecycle.
   */
  public void decode(FacesContext context, UIComponent component)
  {
    if (context != null && component != null)
    {
      if (this.isSourceOfEvent(context, component))
      {
        // The event is only queued here, so the action runs later in the lifecycle, not during
        // decode.
        ActionEvent event = new ActionEvent(component);
        event.queue();   
      }
    }
  }

  /**
   * Encodes the beginning of the Link component.
   * The opening tag of the markup is written
   * and component's attributes are rendered.
   * 
   * @throws IOException
   *           if errors occur during the writing of the response.
   */
  public void encodeBegin(FacesContext context, UIComponent component)
      throws IOException
  {
    if (context == null || component == null)
    {
      return; // nothing to do
    }

    if (!component.isRendered())
    {
      return; // nothing to do
    }

    // Render a start tag
    if (component instanceof HtmlLink)
    {
      HtmlLink link = (HtmlLink) component;
      // The bootstrap script is written only on a full render, never during a smart refresh, and
      // it precedes the anchor.
      ResponseWriter writer = context.getResponseWriter();
      
      // Write <script> tag with bootstrapping code 
      if (!SmartRefreshManager.getCurrentInstance().isSmartRefresh(context))
        writeIgfBootstrap(context, writer);

      if (link.isDisabled())
      {
        // A disabled link gets no href, tooltip or shortcut, so it neither navigates nor submits.
        this.startLink_void(writer, link, null, null, null);
      }
      else
      {
        // ** determine href
        String href = link.getUrl();
        if ( href != null )
        {
          // The URL is passed through the external context so the container can rewrite it before
          // output.
          href = context.getExternalContext().encodeResourceURL(href);
        }
        
        String target = link.getTarget();
        
        // ** determine tooltip
        String tooltip = link.getTooltip();

        // ** determine shortcut
        String shortcut = link.getShortcut();
        
        // With a URL the anchor is a plain navigation link and posts nothing back. Without one it
        // becomes a submit link, so decode can detect this link as the event source.
        if ( href != null )
        {
          this.startLink(writer, link, href, tooltip, shortcut, null, target);
        }
        else
        {
          String smartRefreshComponents = link.getSmartRefreshIds();
          String onclick = "";

          // Listing smart refresh ids turns the click into a partial submit of those components.
          // Otherwise it is a full submit that honours the target.
          if ( smartRefreshComponents != null )
          {
            String id      = link.getClientId( context );
            onclick = this.getSmartSubmitURL( context, id, null, null, smartRefreshComponents, null);
          }
          else {
            onclick = this.getSubmitURL(link.getClientId(context), null,
                null, target);
          }
        
        
          this.startLink_submit(writer, link, onclick, tooltip, shortcut, null);
        }
      }

      // ** might return null value => no extra composite styling will be required
      String style  = this.getCurrentCssStyle( component );
      // Style and class must be written right after the anchor starts and before the label span
      // opens. Otherwise they would not land on the anchor.
      this.writeAttribute(writer, "style", style, "style");
      
      // ** might return null value => no css class will be rendered
      String cssClass  = this.getCurrentCssClass( component );
      this.writeAttribute(writer, "class", cssClass, "styleClass");

      // ** render all custom attributes here
      this.writeCustomAttributes(context, writer, link);

      // ** determine icon alignment
      if (HPosition.LEFT.name().equalsIgnoreCase(link.getIconPosition()))
      {
        // ** render icon
        this.renderIcon(context, writer, link);
      }

      // ** render label
      writer.startElement("span", link);
      // The label sits in its own span. The icon goes before it only for LEFT and after it only
      // for RIGHT, compared case-insensitively. A null or other position renders no icon.
      this.writeText( writer, link.getValue(), null );
      writer.endElement("span");

      // ** determine icon alignment
      if (HPosition.RIGHT.name().equalsIgnoreCase(link.getIconPosition()))
      {
        // ** render icon
        this.renderIcon(context, writer, link);
      }
    }
  }

  /**
   * Encode end tag of the link component.
   * 
   * @throws IOException
   *           If errors occur during the writing of the response.
   * @see javax.faces.render.Renderer#encodeEnd(javax.faces.context.FacesContext,
   *      javax.faces.component.UIComponent)
   */
  public void encodeEnd(FacesContext context, UIComponent component)
      throws IOException
  {
    if (context == null || component == null)
    {
      return; // nothing to do
    }

    if (!component.isRendered())
    {
      return; // nothing to do
    }

    if (component instanceof HtmlLink)
    {
      ResponseWriter writer = context.getResponseWriter();
      // Closes the anchor opened in encodeBegin. Both methods use the same rendered and HtmlLink
      // checks, which keeps the tags balanced.
      writer.endElement("a"); // close link
    }
  }

  /**
   * Determines the appropriate css class to be applied to the link component.
   * 
   * @param component
   *          the component to be rendered.
   * @return the css class to be applied to the rendered component.
   */
  protected String getCurrentCssClass(UIComponent component)
  {
    String result = null;

    if (component != null && component instanceof HtmlLink)
    {
      HtmlLink link = (HtmlLink) component;

      // The disabled class replaces the styleClass rather than being added to it.
      if ( link.isDisabled() )
      {
        result = LinkRenderer.DEFAULT_CSSCLASS_LINK_DISABLED;
      }
      else
      {
        // hard styling
        result = link.getStyleClass();
      }
    }

    return result;
  }

  /**
   * Returns the URI of the icon to be used at the current moment.
   * @return the URI of the icon to be used at the current moment.
   */
  protected String getCurrentIcon(HtmlLink link)
  {
    // Overridable hook. Here it always returns the plain icon URL.
    return link.getIconUrl();
  }
  
  /**
   * Gets an identifier for the user interface element associated with the
   * related data.
   * 
   * @param component
   *          the UIComponent associated with the renderer.
   * @return an identifier for the user interface element associated with the
   *         renderer.
   */
  protected String getUIElementType(UIComponent component)
  {
    return this.getUIElementType(component, JS_TYPE_LINK);
  }

  /**
   * Renders the icon of the link.
   * 
   * @param link the link to render.
   */
  private void renderIcon(FacesContext context, ResponseWriter writer,
      HtmlLink link) throws IOException
  {
    String imageUrl = this.getCurrentIcon( link );

    if ( imageUrl != null )
    {
      String src = this.getImageUrl(context, imageUrl);
      // The icon id is the link's client id plus "i". For example, "form:lnk" gives "form:lnki".
      String id  = new StringBuffer().append(link.getClientId(context)).append("i").toString();

      this.startElement_IMG(writer, src, id, link);
      this.writeAttribute(writer, "align", "middle", null);
      this.writeAttribute(writer, "class", LinkRenderer.DEFAULT_CSSCLASS_ICON, null);
      this.writeAttribute(writer, IMAGE_PROPERTY_TITLE, link.getTooltip(), null);
      writer.endElement("img");
    }
  }
  
  /**
   * Renders the client side attributes of the link.
   * 
   * @throws IOException if errors occur during the writing of he response.
   */
  protected void writeCustomAttributes(FacesContext context, ResponseWriter writer, HtmlLink link) 
      throws IOException
  {
    // ** write java script handler declaration
    this.writeJsUiElement( writer, context, link, this.getUIElementType( link ) );

    // ** hard styling
    if ( link.isDisabled() )
    {
      // Client-side marker that the link is disabled.
      this.writeAttribute( writer, "odsbld", "true", "disabled" );
    }

    // ** client side style swaps
    // Default: if the default style class is set, the default style class will be rendered as attribute "odc"
    String defaultCss = link.getDefaultStyleClass() != null ? link.getDefaultStyleClass() : link.getStyleClass();
    // Falls back to styleClass when no default style class is set, so the client has a class to
    // restore after hover ends.
    this.writeAttribute( writer, "odc", defaultCss, null );
    
    this.writeAttribute( writer, "ohc", link.getHoverStyleClass(), null );
    // The default and hover icon URLs are written for client-side icon swapping. Both use
    // getIconUrl directly rather than getCurrentIcon.
    this.writeAttribute( writer, "odiu", this.getImageUrl(context, link.getIconUrl()), null );
    this.writeAttribute( writer, "ohiu", this.getImageUrl(context, link.getHoverIconUrl()), null );
  }
}
