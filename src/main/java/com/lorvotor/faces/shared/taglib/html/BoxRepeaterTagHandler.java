/*
 * Applies the box repeater attributes when the component is built from a Facelets view. The
 * constructor reads the attributes once from the tag configuration; an absent attribute yields
 * null. onComponentCreated runs when the component is first built. For each present attribute, it
 * tests the raw text with isValueExpression, then either binds a unified value expression under
 * the property name or calls the typed setter with the text.
 */
package com.lorvotor.faces.shared.taglib.html;

import com.lorvotor.faces.shared.component.html.HtmlBoxRepeater;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedComponentTag;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.sun.facelets.tag.jsf.ComponentHandler;

import javax.faces.component.UIComponent;

public class BoxRepeaterTagHandler extends ComponentHandler 
{
    /**
     * Null when the attribute is absent from the tag, in which case the component's property is
     * left untouched.
     */
    private TagAttribute dataKeyName;    
    private TagAttribute dataSource;    
    private TagAttribute orientation;
    private TagAttribute size;
    private TagAttribute style;
    private TagAttribute styleClass;
    
    public BoxRepeaterTagHandler(ComponentConfig config) 
    {
        super(config);
        
        dataKeyName = getAttribute("dataKeyName");
        dataSource = getAttribute("dataSource");
        orientation = getAttribute("orientation");
        size = getAttribute("size");
        style = getAttribute("style");
        styleClass = getAttribute("styleClass");
    }
    
    @Override
    protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent) 
    {
        // Throws ClassCastException if the handler is configured for a component that is not an
        // HtmlBoxRepeater.
        HtmlBoxRepeater targetComponent = (HtmlBoxRepeater)c;
        if (dataKeyName != null) 
        {
            // getValue returns the attribute's unevaluated text, so the check is made on what the
            // page author wrote, not on its result.
            if (UnifiedComponentTag.isValueExpression(dataKeyName.getValue())) 
            {
                targetComponent.setUnifiedValueExpression("dataKeyName", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), dataKeyName.getValue()));
            } 
            else 
            {
                targetComponent.setDataKeyName(dataKeyName.getValue());
            }
        }
            
        if (dataSource != null) 
        {
            if (UnifiedComponentTag.isValueExpression(dataSource.getValue())) 
            {
                targetComponent.setUnifiedValueExpression("dataSource", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), dataSource.getValue()));
            }
            else if (!dataSource.isLiteral())
            {
                Object ref = dataSource.getObject(ctx);
                if (ref != null && ref instanceof String && UnifiedComponentTag.isValueExpression((String)ref)) 
                {
                    targetComponent.setUnifiedValueExpression("dataSource", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), (String)ref));
                }
            }
        }
            
        if (orientation != null) 
        {
            if (UnifiedComponentTag.isValueExpression(orientation.getValue())) 
            {
                targetComponent.setUnifiedValueExpression("orientation", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), orientation.getValue()));
            } 
            else 
            {
                targetComponent.setOrientation(orientation.getValue());
            }
        }
        
        if (size != null) 
        {
            if (UnifiedComponentTag.isValueExpression(size.getValue())) 
            {
                targetComponent.setUnifiedValueExpression("size", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), size.getValue()));
            } 
            else 
            {
                // Non-expression text must be a decimal int: "12" sets size 12, while "12px" or
                // empty text throws NumberFormatException during view building.
                targetComponent.setSize(Integer.parseInt(size.getValue()));
            }
        }
        
        if (style != null) 
        {
            if (UnifiedComponentTag.isValueExpression(style.getValue())) 
            {
                targetComponent.setUnifiedValueExpression("style", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), style.getValue()));
            } 
            else 
            {
                targetComponent.setStyle(style.getValue());
            }
        }
        
        if (styleClass != null) 
        {
            if (UnifiedComponentTag.isValueExpression(styleClass.getValue())) 
            {
                targetComponent.setUnifiedValueExpression("styleClass", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), styleClass.getValue()));
            } 
            else 
            {
                targetComponent.setStyleClass(styleClass.getValue());
            }
        }
    }
}
