package com.lorvotor.faces.shared.renderkit.html;

import com.lorvotor.faces.shared.component.html.Style;
import com.lorvotor.faces.shared.helpers.css.CssStyleHelper;

/**
 * Helper class for rendering additional Style Attributes on the client.
 */
public class StyleRenderer
{
  /**
   * Returns a modified value for the @style attribute of a DOM
   * in case of scrollable DOM element.
   * 
   * The new style will have the styles overflow-x and
   * overflow-y set to auto, while keeping any existing
   * values of them untouched.
   * 
   * @param style the initial value for the style attribute
   * @return the modified style string
   */
  public static String getScrollableStyle(String style)
  {
    String result = style;
    // The style is parsed into attributes so existing overflow values can be checked before adding
    // defaults.
    Style tmp = CssStyleHelper.fromString(result);
    
    // See if attributes are already there, and don't change them
    if (tmp.getAttribute("overflow-x") == null)
    {
        tmp.setAttribute("overflow-x", "auto");
    }
    if (tmp.getAttribute("overflow-y") == null)
    {
        tmp.setAttribute("overflow-y", "auto");
    }
    result = CssStyleHelper.toString(tmp);
    
    return result;
  }
  

  /**
   * Adds (or changes) the value for a property.
   * 
   * @param style the initial value for the style attribute
   * @param propertyName the name of the property to add/change
   * @param propertyValue the value of the property to add/change
   * 
   * @return the modified style string
   */
  public static String addCssProperty(String style,
                                      String propertyName, 
                                      String propertyValue)
  {
      String result = style;
      // The property is parsed as the last declaration, so it overwrites any existing value for
      // this property, parsed or custom.
      Style tmp = CssStyleHelper.fromString((result != null ? result + ";" : "") + propertyName + ":" + propertyValue);
      
      result = CssStyleHelper.toString(tmp);
      
      return result;
  }
}
