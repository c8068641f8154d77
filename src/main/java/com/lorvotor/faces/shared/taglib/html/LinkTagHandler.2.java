package com.lorvotor.faces.shared.taglib.html;

/**
 * Link tag handler for facelets
 */
public class LinkTagHandler extends com.sun.facelets.tag.jsf.ComponentHandler
{
    /**
     * Each field holds the tag attribute of the same name, or null when the page omits it.
     * onComponentCreated sets only the properties whose attribute is present.
     */
    private com.sun.facelets.tag.TagAttribute action = getAttribute("action");
    private com.sun.facelets.tag.TagAttribute actionListener = getAttribute("actionListener");
    private com.sun.facelets.tag.TagAttribute converter = getAttribute("converter");
    private com.sun.facelets.tag.TagAttribute disabled = getAttribute("disabled");
    private com.sun.facelets.tag.TagAttribute hoverIconUrl = getAttribute("hoverIconUrl");
    private com.sun.facelets.tag.TagAttribute hoverStyleClass = getAttribute("hoverStyleClass");
    private com.sun.facelets.tag.TagAttribute iconPosition = getAttribute("iconPosition");
    private com.sun.facelets.tag.TagAttribute iconUrl = getAttribute("iconUrl");
    private com.sun.facelets.tag.TagAttribute immediate = getAttribute("immediate");
    private com.sun.facelets.tag.TagAttribute shortcut = getAttribute("shortcut");
    private com.sun.facelets.tag.TagAttribute style = getAttribute("style");
    private com.sun.facelets.tag.TagAttribute styleClass = getAttribute("styleClass");
    private com.sun.facelets.tag.TagAttribute target = getAttribute("target");
    private com.sun.facelets.tag.TagAttribute tooltip = getAttribute("tooltip");
    private com.sun.facelets.tag.TagAttribute url = getAttribute("url");
    private com.sun.facelets.tag.TagAttribute value = getAttribute("value");
    
    public LinkTagHandler(com.sun.facelets.tag.jsf.ComponentConfig config)
    {
        super(config);
    }

    /**
     * Copies the tag attributes onto the new HtmlLink. Text that
     * UnifiedComponentTag.isValueExpression accepts is stored as a binding and evaluated later.
     * Any other text is converted and set once as a fixed value.
     */
    protected void onComponentCreated(com.sun.facelets.FaceletContext ctx, javax.faces.component.UIComponent c, javax.faces.component.UIComponent parent)
    {
        com.lorvotor.faces.shared.component.html.HtmlLink targetComponent = (com.lorvotor.faces.shared.component.html.HtmlLink)c;
        if (this.action != null)
        {
            // Action methods take no arguments, so both branches pass an empty parameter type
            // array.
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.action.getValue()))
            {
				com.lorvotor.faces.shared.version.UnifiedMethodExpression vb = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedMethodExpression(ctx.getFacesContext(), this.action.getValue(), new Class[0]);
                targetComponent.setUnifiedAction(vb);
            }
            else
            {
				// Plain text is wrapped in a constant method expression. The component then always
				// receives a method expression, whether the page wrote an expression or a fixed
				// string.
				com.lorvotor.faces.shared.version.UnifiedMethodExpression vb = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedMethodExpression(ctx.getFacesContext(),
						com.lorvotor.faces.shared.version.UnificationHelper.createConstantUnifiedMethodExpression(this.action.getValue()), new Class[0]);
                targetComponent.setUnifiedAction(vb);
            }
        }
        if (this.actionListener != null)
        {
			// This runs for every actionListener attribute, expression or not, and always before
			// the listener is bound.
			com.lorvotor.faces.shared.taglib.faceletsDuplicityFix.ActionListenerFix.fix10650(ctx, targetComponent, this.actionListener );
            // Only an expression is bound as a listener here; plain text sets no listener in this
            // branch.
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.actionListener.getValue()))
            {
                // The listener method takes one ActionEvent. The class is looked up on first use,
                // then kept in the static field and shared by all later handlers.
                Class[] args = new Class[] {com.lorvotor.faces.shared.taglib.html.LinkTagHandler.actionEventClass == null?(com.lorvotor.faces.shared.taglib.html.LinkTagHandler.actionEventClass = com.lorvotor.faces.shared.taglib.html.LinkTagHandler.loadClass("javax.faces.event.ActionEvent")):com.lorvotor.faces.shared.taglib.html.LinkTagHandler.actionEventClass};
                com.lorvotor.faces.shared.version.UnifiedMethodExpression vb = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedMethodExpression(ctx.getFacesContext(), this.actionListener.getValue(), args);
                targetComponent.setUnifiedActionListener(vb);
            }
        }
        if (this.converter != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.converter.getValue()))
            {
				com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.converter.getValue());
                // A literal expression carries the converter id itself, so the converter is
                // created now instead of being bound.
                if (expr.isLiteral())
                {
                    String val = expr.getExpressionString();
                    javax.faces.convert.Converter converterValue = ctx.getFacesContext().getApplication().createConverter(val);
                    targetComponent.setConverter(converterValue);
                }
                else
                    targetComponent.setUnifiedValueExpression("converter", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.converter.getValue()));
            }
            else 
            {
                // Plain text is taken as a converter id. Application.createConverter throws a
                // FacesException when nothing is registered under that id.
                javax.faces.convert.Converter converterValue = ctx.getFacesContext().getApplication().createConverter(this.converter.getValue());
                targetComponent.setConverter(converterValue);
            }
        }
        if (this.disabled != null)
        {
            // Plain text goes through Boolean.valueOf: only "true", in any case, gives true, so
            // "yes" or "1" gives false. The same holds for immediate below.
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.disabled.getValue()))
                targetComponent.setUnifiedValueExpression("disabled", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.disabled.getValue()));
            else 
                targetComponent.setDisabled(Boolean.valueOf(this.disabled.getValue()));
        }
        if (this.hoverIconUrl != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.hoverIconUrl.getValue()))
                targetComponent.setUnifiedValueExpression("hoverIconUrl", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.hoverIconUrl.getValue()));
            else 
                targetComponent.setHoverIconUrl(this.hoverIconUrl.getValue());
        }
        if (this.hoverStyleClass != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.hoverStyleClass.getValue()))
                targetComponent.setUnifiedValueExpression("hoverStyleClass", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.hoverStyleClass.getValue()));
            else 
                targetComponent.setHoverStyleClass(this.hoverStyleClass.getValue());
        }
        if (this.iconPosition != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.iconPosition.getValue()))
                targetComponent.setUnifiedValueExpression("iconPosition", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.iconPosition.getValue()));
            else 
                targetComponent.setIconPosition(this.iconPosition.getValue());
        }
        if (this.iconUrl != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.iconUrl.getValue()))
                targetComponent.setUnifiedValueExpression("iconUrl", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.iconUrl.getValue()));
            else 
                targetComponent.setIconUrl(this.iconUrl.getValue());
        }
        if (this.immediate != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.immediate.getValue()))
                targetComponent.setUnifiedValueExpression("immediate", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.immediate.getValue()));
            else 
                targetComponent.setImmediate(Boolean.valueOf(this.immediate.getValue()));
        }
        if (this.shortcut != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.shortcut.getValue()))
                targetComponent.setUnifiedValueExpression("shortcut", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.shortcut.getValue()));
            else 
                targetComponent.setShortcut(this.shortcut.getValue());
        }
        if (this.style != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.style.getValue()))
                targetComponent.setUnifiedValueExpression("style", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.style.getValue()));
            else 
                targetComponent.setStyle(this.style.getValue());
        }
        if (this.styleClass != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.styleClass.getValue()))
                targetComponent.setUnifiedValueExpression("styleClass", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.styleClass.getValue()));
            else 
                targetComponent.setStyleClass(this.styleClass.getValue());
        }
        if (this.target != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.target.getValue()))
                targetComponent.setUnifiedValueExpression("target", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.target.getValue()));
            else 
                targetComponent.setTarget(this.target.getValue());
        }
        if (this.tooltip != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.tooltip.getValue()))
                targetComponent.setUnifiedValueExpression("tooltip", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.tooltip.getValue()));
            else 
                targetComponent.setTooltip(this.tooltip.getValue());
        }
        if (this.url != null)
        {
            // There are three cases. An expression is bound, and literal text is set as is.
            // Anything else is evaluated once against the Facelet context, and that result stays
            // fixed. The cast throws ClassCastException if the result is not a String.
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.url.getValue()))
                targetComponent.setUnifiedValueExpression("url", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.url.getValue()));
            else if (this.url.isLiteral())
                targetComponent.setUrl(this.url.getValue());
            else
            {
                Object o = this.url.getObject(ctx);
                targetComponent.setUrl((String)o);
            }
        }
        if (this.value != null)
        {
            // Same as url, except that any result type is accepted, since setValue takes an
            // Object.
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.value.getValue()))
                targetComponent.setUnifiedValueExpression("value", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.value.getValue()));
            else if (this.value.isLiteral())
                targetComponent.setValue(this.value.getValue());
            else
            {
                Object o = this.value.getObject(ctx);
                targetComponent.setValue(o);
            }
        }
    }
    
    /**
     * Stays null until the actionListener branch first needs it.
     */
    static Class actionEventClass;

    /**
     * Loads a class by name and turns ClassNotFoundException into a NoClassDefFoundError with the
     * original as its cause. Callers therefore handle no checked exception.
     */
    static Class loadClass(final String className)
    {
        try
        {
            try
            {
                return Class.forName(className);
            }
            catch (final ClassNotFoundException exc)
            {
                throw new NoClassDefFoundError().initCause(exc);
            }
        }
        catch (final Throwable t)
        {
            // Every Throwable caught here, including the NoClassDefFoundError above, propagates
            // unchanged.
            throw rethrow(t);
        }
    }

    /**
     * The cast to T is erased, so t is thrown as it is, checked or not, without being declared or
     * wrapped. The RuntimeException return type only lets callers write "throw rethrow(t)" so the
     * compiler sees the path end. The method never returns.
     */
    private static <T extends Throwable>  RuntimeException rethrow(final Throwable t) throws T
    {
        throw (T)t;
    }
}
