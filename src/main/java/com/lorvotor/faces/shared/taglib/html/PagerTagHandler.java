package com.lorvotor.faces.shared.taglib.html;

/**
 * Facelets counterpart of PagerTag. It sets the same properties, once, when the component is
 * created.
 */
public class PagerTagHandler extends com.sun.facelets.tag.jsf.ComponentHandler
{
    /**
     * Null when the page omits the attribute; the matching property is then left untouched.
     */
    private com.sun.facelets.tag.TagAttribute firstLastRendered = getAttribute("firstLastRendered");
    private com.sun.facelets.tag.TagAttribute forComponentId = getAttribute("forComponentId");
    private com.sun.facelets.tag.TagAttribute maximumPageNumbers = getAttribute("maximumPageNumbers");
    private com.sun.facelets.tag.TagAttribute pageNumberHoverStyleClass = getAttribute("pageNumberHoverStyleClass");
    private com.sun.facelets.tag.TagAttribute pageNumberSelectedStyleClass = getAttribute("pageNumberSelectedStyleClass");
    private com.sun.facelets.tag.TagAttribute pageNumbersRendered = getAttribute("pageNumbersRendered");
    private com.sun.facelets.tag.TagAttribute pageNumberStyleClass = getAttribute("pageNumberStyleClass");
    private com.sun.facelets.tag.TagAttribute previousNextRendered = getAttribute("previousNextRendered");
    private com.sun.facelets.tag.TagAttribute style = getAttribute("style");
    private com.sun.facelets.tag.TagAttribute styleClass = getAttribute("styleClass");

    public PagerTagHandler(com.sun.facelets.tag.jsf.ComponentConfig config)
    {
        super(config);
    }

    /**
     * For each attribute, an expression is bound for later evaluation, and plain text is converted
     * and set once.
     */
    protected void onComponentCreated(com.sun.facelets.FaceletContext ctx, javax.faces.component.UIComponent c, javax.faces.component.UIComponent parent)
    {
        com.lorvotor.faces.shared.component.html.HtmlPager targetComponent = (com.lorvotor.faces.shared.component.html.HtmlPager)c;
        if (this.firstLastRendered != null)
        {
            // Unlike pageNumbersRendered and previousNextRendered, a literal expression here is
            // still stored as a binding rather than converted.
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.firstLastRendered.getValue()))
                targetComponent.setUnifiedValueExpression("firstLastRendered", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.firstLastRendered.getValue()));
            else 
                targetComponent.setFirstLastRendered(Boolean.valueOf(this.firstLastRendered.getValue()));
        }
        if (this.forComponentId != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.forComponentId.getValue()))
                targetComponent.setUnifiedValueExpression("forComponentId", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.forComponentId.getValue()));
            else 
                targetComponent.setForComponentId(this.forComponentId.getValue());
        }
        if (this.maximumPageNumbers != null)
        {
            // Plain text is parsed with Integer.parseInt: "10" sets 10, while empty or non-numeric
            // text throws NumberFormatException while the view is being built.
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.maximumPageNumbers.getValue()))
                targetComponent.setUnifiedValueExpression("maximumPageNumbers", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.maximumPageNumbers.getValue()));
            else 
                targetComponent.setMaximumPageNumbers(Integer.parseInt(this.maximumPageNumbers.getValue()));
        }
        if (this.pageNumberHoverStyleClass != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.pageNumberHoverStyleClass.getValue()))
                targetComponent.setUnifiedValueExpression("pageNumberHoverStyleClass", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.pageNumberHoverStyleClass.getValue()));
            else 
                targetComponent.setPageNumberHoverStyleClass(this.pageNumberHoverStyleClass.getValue());
        }
        if (this.pageNumberSelectedStyleClass != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.pageNumberSelectedStyleClass.getValue()))
                targetComponent.setUnifiedValueExpression("pageNumberSelectedStyleClass", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.pageNumberSelectedStyleClass.getValue()));
            else 
                targetComponent.setPageNumberSelectedStyleClass(this.pageNumberSelectedStyleClass.getValue());
        }
        if (this.pageNumbersRendered != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.pageNumbersRendered.getValue()))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.pageNumbersRendered.getValue());
                // A literal expression is converted at once. Boolean.valueOf yields true only for
                // "true" in any case, so "1" gives false.
                if (expr.isLiteral())
                    targetComponent.setPageNumbersRendered(Boolean.valueOf(expr.getExpressionString()));
                else
                    targetComponent.setUnifiedValueExpression("pageNumbersRendered", expr);
            }
            else
                targetComponent.setPageNumbersRendered(Boolean.valueOf(this.pageNumbersRendered.getValue()));
        }
        if (this.pageNumberStyleClass != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.pageNumberStyleClass.getValue()))
                targetComponent.setUnifiedValueExpression("pageNumberStyleClass", com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.pageNumberStyleClass.getValue()));
            else 
                targetComponent.setPageNumberStyleClass(this.pageNumberStyleClass.getValue());
        }
        if (this.previousNextRendered != null)
        {
            if (com.lorvotor.faces.shared.version.UnifiedComponentTag.isValueExpression(this.previousNextRendered.getValue()))
            {
                com.lorvotor.faces.shared.version.UnifiedValueExpression expr = com.lorvotor.faces.shared.version.UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.previousNextRendered.getValue());
                if (expr.isLiteral())
                    targetComponent.setPreviousNextRendered(Boolean.valueOf(expr.getExpressionString()));
                else
                    targetComponent.setUnifiedValueExpression("previousNextRendered", expr);
            }
            else
                targetComponent.setPreviousNextRendered(Boolean.valueOf(this.previousNextRendered.getValue()));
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
    }
}
