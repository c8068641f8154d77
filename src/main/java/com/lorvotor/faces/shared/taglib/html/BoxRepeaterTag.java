/*
 * Carries the box repeater attributes from a JSP-style tag to an HtmlBoxRepeater component. The
 * container calls the setters with ValueExpression objects, which are kept in untyped fields.
 * setProperties then copies each non-null field onto the component. It either binds the value as a
 * unified value expression under the matching property name or, when isValueExpression rejects it,
 * casts it to String and calls the typed setter. release clears the fields after the base state.
 */
package com.lorvotor.faces.shared.taglib.html;

import com.lorvotor.faces.shared.component.html.HtmlBoxRepeater;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedComponent;
import com.lorvotor.faces.shared.version.UnifiedComponentTag;
import com.lorvotor.faces.shared.version.UnifiedValueExpression;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;

public class BoxRepeaterTag extends UnifiedComponentTag {
	
	/**
	 * Each field stays null until its setter runs, and setProperties skips a null field, so the
	 * component keeps its own default for that property.
	 */
	private Object dataKeyName;
    private Object dataSource;
	private Object orientation;
	private Object size;
    private Object style;
    private Object styleClass;
    
    @Override
    public String getComponentType()
    {
        return HtmlBoxRepeater.COMPONENT_TYPE;
    }
    
    @Override
    public String getRendererType()
    {
        return HtmlBoxRepeater.RENDERER_TYPE;
    }
    
    @Override
    public void release()
    {
        super.release();
        // Dropping the stored expressions means none of them is applied by a later setProperties
        // call on this instance.
        dataKeyName = null;
        dataSource = null;
        orientation = null;
        size = null;
        style = null;
        styleClass = null;
    }
    
    public void setDataKeyName(ValueExpression newValue)
    {
        dataKeyName = newValue;
    }
    
    public void setDataSource(ValueExpression newValue)
    {
        dataSource = newValue;
    }
    
    public void setOrientation(ValueExpression newValue)
    {
        orientation = newValue;
    }
    
    public void setSize(ValueExpression newValue)
    {
        size = newValue;
    }
    
    public void setStyle(ValueExpression newValue)
    {
        style = newValue;
    }
    
    public void setStyleClass(ValueExpression newValue)
    {
        styleClass = newValue;
    }
    
    @Override
    protected void setProperties(UIComponent component)
    {
        // Base properties are applied first; this method only adds the repeater-specific ones.
        super.setProperties(component);
        // The cast relies on the component having been created from getComponentType; any other
        // component type throws ClassCastException here.
        HtmlBoxRepeater targetComponent = (HtmlBoxRepeater)component;
        
        if (dataKeyName != null) 
        {
            if (isValueExpression(dataKeyName)) 
            {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), dataKeyName);
                ((UnifiedComponent)component).setUnifiedValueExpression("dataKeyName", expr);
            } 
            else 
            {
                targetComponent.setDataKeyName((String)dataKeyName);
            }
        }
        
        if (dataSource != null) 
        {
            // Unlike the other attributes, dataSource has no direct setter branch: a value that
            // isValueExpression rejects leaves the component's data source unset.
            if (isValueExpression(dataSource)) 
            {
                ((UnifiedComponent)component).setUnifiedValueExpression("dataSource", UnificationHelper.createUnifiedValueExpression(getFacesContext(), dataSource));
            } 
        } 
        
        if (orientation != null) 
        {
            if (isValueExpression(orientation)) 
            {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), orientation);
                ((UnifiedComponent)component).setUnifiedValueExpression("orientation", expr);
            } 
            else 
            {
                targetComponent.setOrientation((String)orientation);
            }
        }
        
        if (size != null) 
        {
            if (isValueExpression(size)) 
            {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), size);
                // A literal expression is resolved now rather than stored: its text is parsed as
                // an int, so an expression string of "3" sets size 3, while non-numeric text
                // throws NumberFormatException.
                if (expr.isLiteral()) 
                {
                    targetComponent.setSize(Integer.parseInt(expr.getExpressionString()));
                }
                else
                {
                    ((UnifiedComponent)component).setUnifiedValueExpression("size", expr);
                }
            } 
            else 
            {
                // The plain-value path casts to String, so a non-String value throws
                // ClassCastException, and parseInt throws on text such as "3px".
                targetComponent.setSize(Integer.parseInt((String)size));
            }
        }
        
        if (style != null) 
        {
            if (isValueExpression(style)) 
            {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), style);
                ((UnifiedComponent)component).setUnifiedValueExpression("style", expr);
            } 
            else 
            {
                targetComponent.setStyle((String)style);
            }
        }
        
        if (styleClass != null) 
        {
            if (isValueExpression(styleClass)) 
            {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), styleClass);
                ((UnifiedComponent)component).setUnifiedValueExpression("styleClass", expr);
            } 
            else 
            {
                targetComponent.setStyleClass((String)styleClass);
            }
        }
    }
}
