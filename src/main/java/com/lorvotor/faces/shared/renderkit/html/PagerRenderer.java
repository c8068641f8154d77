package com.lorvotor.faces.shared.renderkit.html;

import com.lorvotor.faces.shared.component.DataList;
import com.lorvotor.faces.shared.component.Pager;
import com.lorvotor.faces.shared.component.html.HtmlPager;
import com.lorvotor.faces.shared.context.FacesContextHelper;
import com.lorvotor.faces.shared.event.ClientEvent;
import com.lorvotor.faces.shared.helpers.Bundle;
import com.lorvotor.faces.shared.helpers.UIComponentHelper;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.component.UIOutput;
import javax.faces.component.html.HtmlGraphicImage;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * Handles the server-client and client-server communication for 
 * Pager component.
 */
public class PagerRenderer extends BaseHtmlRenderer
{
  /**
   * One bundle shared by all instances, used for the default stepper tooltips.
   */
  private static Bundle bundle = Bundle.getBundle();

  /** CSS classes of the page steppers */
  private static final String CSSCLASS_PAGE_STEPPERS = "igPageSteppers";
  private static final String CSSCLASS_PAGE_STEPPERS_DISABLED = "igPageSteppersDisabled";
  private static final String CSSCLASS_PAGE_STEPPERS_HOVER = "igPageSteppersHover";
  
  /**
   *   Internal CSS classes for display  
   */
  private static final String DEFAULT_CSS_PAGE_NUMBER = "igPageNumber";
  private static final String DEFAULT_CSS_PAGE_NUMBER_HOVER = "igPageNumberHover";
  private static final String DEFAULT_CSS_PAGE_NUMBER_SELECTED = "igPageNumberSelected";
  private static final String DEFAULT_CSS_PAGER = "igPager";
  
  /** Holds the name of the argument to the server-side event */
  private static final String EVENT_ARGUMENT_PAGE_INDEX = "pi";
  
  /**
   * Default stepper images and the bundle keys for their titles, used only when the pager supplies
   * no stepper component of its own.
   */
  private static final String ICON_FIRST_PAGE = "igsh_pagerfp.gif";
  private static final String ICON_LAST_PAGE = "igsh_pagerlp.gif";
  private static final String ICON_NEXT_PAGE = "igsh_pagernp.gif";
  private static final String ICON_PREVIOUS_PAGE = "igsh_pagerpp.gif";
  private static final String LABEL_FIRST_PAGE = "com.lorvotor.faces.shared.Pager.FIRST_PAGE";
  private static final String LABEL_LAST_PAGE = "com.lorvotor.faces.shared.Pager.LAST_PAGE";
  private static final String LABEL_NEXT_PAGE = "com.lorvotor.faces.shared.Pager.NEXT_PAGE";
  private static final String LABEL_PREVIOUS_PAGE = "com.lorvotor.faces.shared.Pager.PREVIOUS_PAGE";

  /**
   * Decodes the input provided by Pager component.
   * @see javax.faces.render.Renderer#decode(javax.faces.context.FacesContext,
   *      javax.faces.component.UIComponent) Fires a page change
   *      on the paged component using data received from the client.
   */
  public void decode(FacesContext context, UIComponent component)
  {
    if (context != null && component != null && component instanceof Pager)
    {
      if (this.isSourceOfEvent(context, component))
      {
        ClientEvent cse = FacesContextHelper.getClientEventSource(context);
        // The page index arrives as the "pi" event argument, written by renderPageIndex as
        // "pi:<index>".
        String eventArgument = cse.getEventArgument(PagerRenderer.EVENT_ARGUMENT_PAGE_INDEX);

        try
        {
          // A missing or non-numeric argument throws here. The catch below logs it and skips the
          // page change.
          int pageIdx = Integer.parseInt( eventArgument );

          Pager pager = (Pager) component;
          DataList forComponent = pager.getForComponent();
          
          if ( forComponent != null )
          {
            // The index is not range-checked here. Whatever the client sent is passed on as is.
            forComponent.firePageChangeEvent( pageIdx );
          }
        } catch (Exception e) {
          // Log and ignore
          FacesContextHelper.logMessage("Exception in PagerRenderer.decode: "+e.toString());
        }
      }
    }
  }
  
  /**
   * @throws IOException if errors occur during the writing of the response.
   */
  public void encodeChildren(FacesContext context, UIComponent component)
    throws IOException {
  }
  
  /**
   * Encodes the beginning of the markup to create an instance of Pager
   * on the client.
   * @throws IOException if errors occur during the writing of the response.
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

    if (component instanceof HtmlPager)
    {
      HtmlPager pager = (HtmlPager) component;
      ResponseWriter writer = context.getResponseWriter();

      // Only the table and its single row are opened here. All cells are written in encodeEnd,
      // which closes the row and the table.
      writer.startElement("table", pager);
      this.writeAttribute(writer, "style", this.getCurrentCssStyle( component ), "style" );
      this.writeAttribute(writer, "class", this.getCurrentCssClass( component ), "styleClass" );
      
      this.writeJsUiComponent( writer, context, pager, "UIComponent" );
      
      // igfcid is written only when the paged component is a UIComponent with a client id.
      final Object forComponent = pager.getForComponent();
      
      if ( forComponent instanceof UIComponent )
      {
        final String clientID = ((UIComponent)forComponent).getClientId(context);
        if(clientID != null)
        {
          this.writeAttribute(writer, "igfcid", clientID, null );
        }
      }
      
      // Page-number classes are written once on the table for client-side hover and selection
      // swaps. Steppers carry their own odc/ohc instead.
      this.writeAttribute(writer, "odcPagerLink", this.getCssClass_pageNumber( pager ), null );
      this.writeAttribute(writer, "ohcPagerLink", this.getCssClass_pageNumberHover( pager ), null );
      this.writeAttribute(writer, "oscPagerLink", this.getCssClass_pageNumberSelected( pager ), null );
      writer.startElement("tr", pager);
    }

  }

  /**
   * Encodes the end of the markup to create an instance of Pager
   * on the client.
   * @throws IOException if errors occur during the writing of the response.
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

    if (component instanceof HtmlPager)
    {
      ResponseWriter writer = context.getResponseWriter();
      HtmlPager pager = (HtmlPager) component;
      DataList pagedComponent = pager.getForComponent();

      // Without a paged component, an empty row is still written so the table stays well-formed.
      if (pagedComponent != null)
      {
        if ( pager.isFirstLastRendered() )
        {
          // A pager-supplied component is used as is. Otherwise a default image is built with a
          // localized title.
          UIComponent firstPage = pager.getFirstPage();
          if ( firstPage == null )
          {
            HtmlGraphicImage link = (HtmlGraphicImage) context.getApplication()
              .createComponent( "javax.faces.HtmlGraphicImage" );
            link.setValue(
                this.getRelativeImageUrl( context, PagerRenderer.ICON_FIRST_PAGE, null ) );
            String label = bundle.getString( LABEL_FIRST_PAGE );
            link.setTitle( label );
            firstPage = link;
          }
          // Cell order is first, previous, page numbers, next, last. The first stepper always
          // targets index 0, so on page 0 it renders as the current page without a link.
          renderPageIndex( context, writer, pager, firstPage, 0,
              pagedComponent.getPageIndex(), pagedComponent
                  .getPageCount(), true );
        }

        if ( pager.isPreviousNextRendered() )
        {
          UIComponent previousPage = pager.getPreviousPage();
          if ( previousPage == null )
          {
            HtmlGraphicImage link = (HtmlGraphicImage) context.getApplication()
              .createComponent( "javax.faces.HtmlGraphicImage" );
            link.setValue(
                this.getRelativeImageUrl( context, PagerRenderer.ICON_PREVIOUS_PAGE, null ) );
            String label = bundle.getString( LABEL_PREVIOUS_PAGE );
            link.setTitle( label );
            previousPage = link;
          }
          // On page 0 this targets -1, which renderPageIndex shows as a disabled stepper.
          renderPageIndex( context, writer, pager, previousPage, pagedComponent
              .getPageIndex() - 1, pagedComponent.getPageIndex(),
              pagedComponent.getPageCount(), true );
        }

        if ( pager.isPageNumbersRendered() )
        {
          // render page number
          writePageIndexes( context, writer, pager, pagedComponent.getPageIndex(),
              pagedComponent.getPageCount() );
        }

        if ( pager.isPreviousNextRendered() )
        {
          UIComponent nextPage = pager.getNextPage();
          if ( nextPage == null )
          {
            HtmlGraphicImage link = (HtmlGraphicImage) context.getApplication()
              .createComponent( "javax.faces.HtmlGraphicImage" );
            link.setValue(
                this.getRelativeImageUrl( context, PagerRenderer.ICON_NEXT_PAGE, null ) );
            String label = bundle.getString( LABEL_NEXT_PAGE );
            link.setTitle( label );
            nextPage = link;
          }
          // On the last page this targets pageCount, which is out of range and so rendered
          // disabled.
          renderPageIndex( context, writer, pager, nextPage, pagedComponent
              .getPageIndex() + 1, pagedComponent.getPageIndex(),
              pagedComponent.getPageCount(), true );
        }
        
        if ( pager.isFirstLastRendered() )
        {
          UIComponent lastPage = pager.getLastPage();
          if ( lastPage == null )
          {
            HtmlGraphicImage link = (HtmlGraphicImage) context.getApplication()
              .createComponent( "javax.faces.HtmlGraphicImage" );
            link.setValue(
                this.getRelativeImageUrl( context, PagerRenderer.ICON_LAST_PAGE, null ) );
            String label = bundle.getString( LABEL_LAST_PAGE );
            link.setTitle( label );
            lastPage = link;
          }
          // With zero pages this targets -1 and is rendered disabled.
          renderPageIndex( context, writer, pager, lastPage, pagedComponent.getPageCount() - 1,
              pagedComponent.getPageIndex(), pagedComponent.getPageCount(),
              true );
        }
      }

      writer.endElement("tr");
      writer.endElement("table");
    }

  }

  /**
   * Returns the CSS class for the page number link.
   * @param pager the pager to get the css class for.
   * @return the CSS class for the page number link.
   */
  protected String getCssClass_pageNumber( HtmlPager pager )
  {
    return this.getCssClass( pager,
        pager.getPageNumberStyleClass(),
        PagerRenderer.DEFAULT_CSS_PAGE_NUMBER );
  }
  
  /**
   * Returns the CSS class for the page number link if it is hovered.
   * @param pager the pager to get the css class for.
   * @return the CSS class for the page number link if it is hovered.
   */
  protected String getCssClass_pageNumberHover( HtmlPager pager )
  {
    return this.getCssClass( pager,
        pager.getPageNumberHoverStyleClass(),
        PagerRenderer.DEFAULT_CSS_PAGE_NUMBER_HOVER );
  }
  
  /**
   * Returns the CSS class for the selected page number link.
   * @param pager the pager to get the css class for.
   * @return the CSS class for the selected page number link.
   */
  protected String getCssClass_pageNumberSelected( HtmlPager pager )
  {
    return this.getCssClass( pager,
        pager.getPageNumberSelectedStyleClass(),
        PagerRenderer.DEFAULT_CSS_PAGE_NUMBER_SELECTED );
  }
  
  /**
   * Returns the CSS class for the pager, which is rendered
   * to the wrapping table.
   * 
   * @param component the component to get the css class for.
   * @return the CSS class for the pager.
   */
  protected String getCurrentCssClass( UIComponent component )
  {
    return this.getCssClass( component,
        UIComponentHelper.getAttributeAsString( component, "styleClass" ),
        PagerRenderer.DEFAULT_CSS_PAGER );
  }
  
  /**
   * Indicates whether the renderer handles the rendering of the child components.
   * @return <c>true</c> if the renderer handles the rendering of the 
   * child components; otherwise <c>false</c>.
   */
  public boolean getRendersChildren()
  {
    // Together with the empty encodeChildren, this keeps the framework from rendering children
    // itself. Stepper contents are rendered inside cells by renderPageIndex.
    return true;
  }
 
  /**
   * Renders a page number cell of the pager.
   * 
   * @param context
   *          the <code>FacesContext</code>.
   * @param writer
   *          the <code>ResponseWriter</code> that is wrapping the response.
   * @param pager
   *          the pager component.
   * @param pageIndexToWrite
   *          the index of the page to render in the pager.
   * @param pageIndex
   *          the index of the current page.
   * @param pageCount
   *          the number of pages (to detect end of pagination).
   * @throws IOException if errors occur during the writing of the response.
   */
  private void renderPageIndex( FacesContext context, ResponseWriter writer,
      HtmlPager pager, int pageIndexToWrite, int pageIndex, int pageCount )
      throws IOException
  {
    UIOutput linkContent = (UIOutput) context.getApplication()
      .createComponent( "javax.faces.Output" );
    // Indexes are 0-based but labels are 1-based. For example, index 4 shows "5".
    linkContent.setValue( Integer.toString( pageIndexToWrite + 1 ) );
    renderPageIndex( context, writer, pager, linkContent, pageIndexToWrite,
        pageIndex, pageCount, false );
  }
  
  /**
   * Renders a cell of the pager containing the given content, as a link
   * unless the page is the current one or out of range.
   * 
   * @param context
   *          the <code>FacesContext</code>.
   * @param writer
   *          the <code>ResponseWriter</code> that is wrapping the response.
   * @param pager
   *          the pager component.
   * @param linkContent
   *          the component rendered inside the cell.
   * @param pageIndexToWrite
   *          the index of the page the cell leads to.
   * @param pageIndex
   *          the index of the current page.
   * @param pageCount
   *          the number of pages (to detect end of pagination).
   * @param isStepper
   *          whether the cell is a page stepper rather than a page number.
   * @throws IOException if errors occur during the writing of the response.
   */
  private void renderPageIndex( FacesContext context, ResponseWriter writer,
      HtmlPager pager, UIComponent linkContent, int pageIndexToWrite, 
      int pageIndex, int pageCount, boolean isStepper )
      throws IOException
  {
    writer.startElement("td", pager);

    // An out-of-range target is shown as a disabled stepper span without a link. The page-number
    // loop never produces such an index.
    if ( pageIndexToWrite < 0 || pageIndexToWrite > pageCount - 1 )
    {
      // Render containing span
      writer.startElement("span", pager);
      this.writeAttribute( writer, "class", this.getCssClass( pager, null,
          CSSCLASS_PAGE_STEPPERS_DISABLED ), null );
      UIComponentHelper.renderComponent( context, linkContent );
      writer.endElement("span");
    }
    else
    {
      // The current page is shown as a span with no link. For a page number it uses the selected
      // class; for a stepper it uses the disabled class.
      if ( pageIndexToWrite != pageIndex )
      {
        String onclick = null;
        String dataListID = null;
        DataList dl = pager.getForComponent();
        if ( dl != null )
        {
          dataListID = dl.getClientId(context);
        }

        // Render link
        if(pager.isUseNewAjax())
        {
          // The new Ajax path builds the call from the paged component and the target index alone.
          onclick = getAjaxPageChangeCallURL(context, pager.getForComponent(), pageIndexToWrite);
        }
        else
        {
          // Posts a "gotopage" event with "pi:<index>", for example "pi:3". The data list's client
          // id is the smart refresh target.
          onclick = this.getSmartSubmitURL( context, pager.getClientId( context ),
            "gotopage", PagerRenderer.EVENT_ARGUMENT_PAGE_INDEX+":"+Integer.toString( pageIndexToWrite ),
            dataListID, pager.getCallBack() );
        }
        
        String onclickCallback = pager.getClientEventHandler() ;
        if ( onclickCallback != null )
        {
          // The handler text is followed by current index, target index and the quoted submit
          // call. For example, handler "f(" with current 2 and target 3 gives f(2,3,"<submit>");.
          // The handler must therefore open a call.
          onclick = new StringBuffer( onclickCallback ).append(pageIndex).append(",")
              .append(pageIndexToWrite).append(",\"").append(
                  onclick).append("\");").toString();
        }

        this.startLink_submit( writer, pager, onclick, null, null, null );
        // Marks the anchor as a pager link for client-side handling.
        this.writeAttribute(writer, "otype", "PagerLink", null);
        String cssClass = isStepper ? CSSCLASS_PAGE_STEPPERS : getCssClass_pageNumber( pager );
        this.writeAttribute( writer, "class", cssClass, null );
        if ( isStepper )
        {
          // Steppers carry their own default and hover classes for client-side swapping. Page
          // numbers rely on the classes written on the table.
          this.writeAttribute( writer, "odc", cssClass, null );
          this.writeAttribute( writer, "ohc", CSSCLASS_PAGE_STEPPERS_HOVER, null );
        }
        
        UIComponentHelper.renderComponent( context, linkContent );
        this.endSubmitLink(writer);
      }
      else
      {
        // render span
        writer.startElement("span", pager);
        String cssClass = isStepper ? CSSCLASS_PAGE_STEPPERS_DISABLED : getCssClass_pageNumberSelected( pager );
        this.writeAttribute( writer, "class", cssClass, null );
        UIComponentHelper.renderComponent( context, linkContent );
        writer.endElement("span");
      }
    }
    writer.endElement("td");
  }
  
  /**
   * Iterates through the range of pages to write depending on the page
   * size and calls <code>renderPageIndex()</code> for each page number
   * to write.
   * 
   * @param context the <code>FacesContext</code>.
   * @param writer the <code>ResponseWriter</code> that is wrapping the response.
   * @param pager the pager component.
   * @param pageIndex the index of the current page in the DataList object.
   * @param pageCount the number of pages.
   * @throws IOException if errors occur during the writing of the response.
   */
  private void writePageIndexes( FacesContext context, ResponseWriter writer,
      HtmlPager pager, int pageIndex, int pageCount )
    throws IOException
  {
    // Zero or one page renders no page numbers.
    if ( pageCount <= 1 )
      return;
    
    int maxPages = pager.getMaximumPageNumbers();
    
    // A maximum below 1 means no limit, so every page is shown.
    if ( maxPages < 1 )
    {
      maxPages = pageCount;
    }

    int nbPages = pageCount < maxPages ? pageCount : maxPages;
    int firstPage = 0;

    // Slides the window so the current page stays near the middle. For example, with 20 pages and
    // at most 5 shown, page index 10 starts at 8 (indexes 8 to 12). Index 18 starts at 15, clamped
    // so the window ends at index 19. Index 2 starts at 0.
    if ( pageCount > maxPages && pageIndex > maxPages / 2 )
    {
      firstPage = pageIndex - maxPages / 2;
      if ( firstPage + maxPages > pageCount )
      {
        firstPage = pageCount - maxPages;
      }
    }

    int lastPage = firstPage + nbPages;

    for ( int i = firstPage; i < lastPage; i ++ )
    {
      this.renderPageIndex( context, writer, pager, i, pageIndex, pageCount );
    } // for
  }
}
