package com.lorvotor.faces.shared.taglib.html;

/**
 * JSP tag for HtmlPager. Each attribute arrives through its setter, is held until setProperties
 * copies it onto the component, and is cleared by release.
 */
public class PagerTag extends com.lorvotor.faces.shared.version.UnifiedComponentTag
{
    /**
     * The fields are typed Object because setProperties treats each one either as an expression
     * or, after a cast to String, as plain text. A plain value that is not a String throws
     * ClassCastException.
     */
    private Object firstLastRendered;

    private Object forComponentId;

    private Object maximumPageNumbers;

    private Object pageNumberHoverStyleClass;

    private Object pageNumberSelectedStyleClass;

    private Object pageNumbersRendered;

    private Object pageNumberStyleClass;

    private Object previousNextRendered;

    private Object style;

    private Object styleClass;

    public String getComponentType()
    {
        return com.lorvotor.faces.shared.component.html.HtmlPager.COMPONENT_TYPE;
    }

    public String getRendererType()
    {
        return com.lorvotor.faces.shared.component.html.HtmlPager.RENDERER_TYPE;
    }

    /**
     * JSP containers may pool and reuse tag instances, so every attribute is cleared here. A field
     * left set would carry into the next use of the tag.
     */
    public void release()
    {
        super.release();
        this.firstLastRendered = null;
        this.forComponentId = null;
        this.maximumPageNumbers = null;
        this.pageNumberHoverStyleClass = null;
        this.pageNumberSelectedStyleClass = null;
        this.pageNumbersRendered = null;
        this.pageNumberStyleClass = null;
        this.previousNextRendered = null;
        this.style = null;
        this.styleClass = null;
    }

    public void setFirstLastRendered(javax.el.ValueExpression newValue)
    {
        this.firstLastRendered = newValue;
    }

    public void setForComponentId(javax.el.ValueExpression newValue)
    {
        this.forComponentId = newValue;
    }

    public void setMaximumPageNumbers(javax.el.ValueExpression newValue)
    {
        this.maximumPageNumbers = newValue;
    }

    public void setPageNumberHoverStyleClass(javax.el.ValueExpression newValue)
    {
        this.pageNumberHoverStyleClass = newValue;
    }

    public void setPageNumberSelectedStyleClass(javax.el.ValueExpression newValue)
    {
        this.pageNumberSelectedStyleClass = newValue;
    }

    public void setPageNumbersRendered(javax.el.ValueExpression newValue)
    {
        this.pageNumbersRendered = newValue;
    }

    public void setPageNumberStyleClass(javax.el.ValueExpression newValue)
    {
        this.pageNumberStyleClass = newValue;
    }

    public void setPreviousNextRendered(javax.el.ValueExpression newValue)
    {
        this.previousNextRendered = newValue;
    }

    public void setStyle(javax.el.ValueExpression newValue)
    {
        this.style = newValue;
    }

    public void setStyleClass(javax.el.ValueExpression newValue)
    {
        this.styleClass = newValue;
    }

    /**
     * super runs first so the shared component attributes are in place before the pager ones.
     */
    protected void setProperties(javax.faces.component.UIComponent component)
    {
        super.setProperties(component);
        com.lorvotor.faces.shared.component.html.HtmlPager targetComponent = (com.lorvotor.faces.shared.component.html.HtmlPager)component;
        if (this.firstLastRendered != null)
        {
            // A literal boolean expression is set directly with Boolean.valueOf, so the component
            // stores a plain value instead of a binding. "TRUE" gives true; any other text gives
            // false.
            if (isValueExpression(this.firstLastRendered))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(getFacesContext(), this.firstLastRendered);
                if (expr.isLiteral())
                    targetComponent.setFirstLastRendered(Boolean.valueOf(expr.getExpressionString()));
                else
                    ((com.lorvotor.faces.shared.version.UnifiedComponent)component).setUnifiedValueExpression("firstLastRendered", expr);
            }
            else
                targetComponent.setFirstLastRendered(Boolean.valueOf((String)this.firstLastRendered));
        }
        if (this.forComponentId != null)
        {
            // String attributes are bound even when the expression is literal. Only the boolean
            // and integer attributes take the literal shortcut.
            if (isValueExpression(this.forComponentId))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(getFacesContext(), this.forComponentId);
                ((com.lorvotor.faces.shared.version.UnifiedComponent)component).setUnifiedValueExpression("forComponentId", expr);
            }
            else
                targetComponent.setForComponentId((String)this.forComponentId);
        }
        if (this.maximumPageNumbers != null)
        {
            // A literal is parsed at once: "10" sets 10, while "ten" or an empty string throws
            // NumberFormatException while the component is being configured.
            if (isValueExpression(this.maximumPageNumbers))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(getFacesContext(), this.maximumPageNumbers);
                if (expr.isLiteral())
                    targetComponent.setMaximumPageNumbers(Integer.parseInt(expr.getExpressionString()));
                else
                    ((com.lorvotor.faces.shared.version.UnifiedComponent)component).setUnifiedValueExpression("maximumPageNumbers", expr);
            }
            else
                targetComponent.setMaximumPageNumbers(Integer.parseInt((String)this.maximumPageNumbers));
        }
        if (this.pageNumberHoverStyleClass != null)
        {
            if (isValueExpression(this.pageNumberHoverStyleClass))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(getFacesContext(), this.pageNumberHoverStyleClass);
                ((com.lorvotor.faces.shared.version.UnifiedComponent)component).setUnifiedValueExpression("pageNumberHoverStyleClass", expr);
            }
            else
                targetComponent.setPageNumberHoverStyleClass((String)this.pageNumberHoverStyleClass);
        }
        if (this.pageNumberSelectedStyleClass != null)
        {
            if (isValueExpression(this.pageNumberSelectedStyleClass))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(getFacesContext(), this.pageNumberSelectedStyleClass);
                ((com.lorvotor.faces.shared.version.UnifiedComponent)component).setUnifiedValueExpression("pageNumberSelectedStyleClass", expr);
            }
            else
                targetComponent.setPageNumberSelectedStyleClass((String)this.pageNumberSelectedStyleClass);
        }
        if (this.pageNumbersRendered != null)
        {
            if (isValueExpression(this.pageNumbersRendered))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(getFacesContext(), this.pageNumbersRendered);
                if (expr.isLiteral())
                    targetComponent.setPageNumbersRendered(Boolean.valueOf(expr.getExpressionString()));
                else
                    ((com.lorvotor.faces.shared.version.UnifiedComponent)component).setUnifiedValueExpression("pageNumbersRendered", expr);
            }
            else
                targetComponent.setPageNumbersRendered(Boolean.valueOf((String)this.pageNumbersRendered));
        }
        if (this.pageNumberStyleClass != null)
        {
            if (isValueExpression(this.pageNumberStyleClass))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(getFacesContext(), this.pageNumberStyleClass);
                ((com.lorvotor.faces.shared.version.UnifiedComponent)component).setUnifiedValueExpression("pageNumberStyleClass", expr);
            }
            else
                targetComponent.setPageNumberStyleClass((String)this.pageNumberStyleClass);
        }
        if (this.previousNextRendered != null)
        {
            if (isValueExpression(this.previousNextRendered))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(getFacesContext(), this.previousNextRendered);
                if (expr.isLiteral())
                    targetComponent.setPreviousNextRendered(Boolean.valueOf(expr.getExpressionString()));
                else
                    ((com.lorvotor.faces.shared.version.UnifiedComponent)component).setUnifiedValueExpression("previousNextRendered", expr);
            }
            else
                targetComponent.setPreviousNextRendered(Boolean.valueOf((String)this.previousNextRendered));
        }
        if (this.style != null)
        {
            if (isValueExpression(this.style))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(getFacesContext(), this.style);
                ((com.lorvotor.faces.shared.version.UnifiedComponent)component).setUnifiedValueExpression("style", expr);
            }
            else
                targetComponent.setStyle((String)this.style);
        }
        if (this.styleClass != null)
        {
            if (isValueExpression(this.styleClass))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(getFacesContext(), this.styleClass);
                ((com.lorvotor.faces.shared.version.UnifiedComponent)component).setUnifiedValueExpression("styleClass", expr);
            }
            else
                targetComponent.setStyleClass((String)this.styleClass);
        }
    }

}
