/*
 * Facelets tag handler that copies the attributes written on a pager tag onto the HtmlPager
 * component created for it. When Facelets creates the component, onComponentCreated looks at each
 * attribute the tag carries. A value that UnifiedComponentTag reports as an expression is wrapped
 * by UnificationHelper and stored on the component under the matching property name. A plain
 * string is converted and passed to the typed setter instead. Attributes left off the tag leave
 * the component's property as it was.
 */
package com.lorvotor.faces.shared.taglib.html;

import com.lorvotor.faces.shared.component.html.HtmlPager;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedComponentTag;
import com.lorvotor.faces.shared.version.UnifiedValueExpression;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.sun.facelets.tag.jsf.ComponentHandler;

import javax.faces.component.UIComponent;

public class PagerTagHandler extends ComponentHandler
{
    /**
     * Field initializers run after the super constructor returns, so the tag passed in the config
     * is available here. getAttribute gives null when the tag omits the attribute, which is
     * exactly what each null check in onComponentCreated tests.
     */
    private TagAttribute firstLastRendered = getAttribute("firstLastRendered");
    private TagAttribute forComponentId = getAttribute("forComponentId");
    private TagAttribute maximumPageNumbers = getAttribute("maximumPageNumbers");
    private TagAttribute pageNumberHoverStyleClass = getAttribute("pageNumberHoverStyleClass");
    private TagAttribute pageNumberSelectedStyleClass = getAttribute("pageNumberSelectedStyleClass");
    private TagAttribute pageNumbersRendered = getAttribute("pageNumbersRendered");
    private TagAttribute pageNumberStyleClass = getAttribute("pageNumberStyleClass");
    private TagAttribute previousNextRendered = getAttribute("previousNextRendered");
    private TagAttribute style = getAttribute("style");
    private TagAttribute styleClass = getAttribute("styleClass");

    /**
     * Only hands the config to the superclass; the attribute lookups happen afterwards in the
     * field initializers.
     */
    public PagerTagHandler(ComponentConfig config)
    {
        super(config);
    }

    protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent)
    {
        // The cast assumes the component configured for this tag is an HtmlPager; any other
        // component type fails here with a ClassCastException before any attribute is applied.
        HtmlPager targetComponent = (HtmlPager)c;
        // For boolean attributes, a non-expression value goes through Boolean.valueOf, which
        // yields true only for "true" in any letter case; "TRUE" gives true, while "yes" or "1"
        // give false without any error.
        if (this.firstLastRendered != null)
        {
            if (UnifiedComponentTag.isValueExpression(this.firstLastRendered.getValue()))
                targetComponent.setUnifiedValueExpression("firstLastRendered", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.firstLastRendered.getValue()));
            else 
                targetComponent.setFirstLastRendered(Boolean.valueOf(this.firstLastRendered.getValue()));
        }
        if (this.forComponentId != null)
        {
            if (UnifiedComponentTag.isValueExpression(this.forComponentId.getValue()))
                targetComponent.setUnifiedValueExpression("forComponentId", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.forComponentId.getValue()));
            else 
                targetComponent.setForComponentId(this.forComponentId.getValue());
        }
        // Integer.parseInt is applied only to non-expression values; "10" becomes 10, while a
        // value such as "ten" or an empty string throws NumberFormatException and stops the
        // remaining attributes from being applied.
        if (this.maximumPageNumbers != null)
        {
            if (UnifiedComponentTag.isValueExpression(this.maximumPageNumbers.getValue()))
                targetComponent.setUnifiedValueExpression("maximumPageNumbers", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.maximumPageNumbers.getValue()));
            else 
                targetComponent.setMaximumPageNumbers(Integer.parseInt(this.maximumPageNumbers.getValue()));
        }
        if (this.pageNumberHoverStyleClass != null)
        {
            if (UnifiedComponentTag.isValueExpression(this.pageNumberHoverStyleClass.getValue()))
                targetComponent.setUnifiedValueExpression("pageNumberHoverStyleClass", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.pageNumberHoverStyleClass.getValue()));
            else 
                targetComponent.setPageNumberHoverStyleClass(this.pageNumberHoverStyleClass.getValue());
        }
        if (this.pageNumberSelectedStyleClass != null)
        {
            if (UnifiedComponentTag.isValueExpression(this.pageNumberSelectedStyleClass.getValue()))
                targetComponent.setUnifiedValueExpression("pageNumberSelectedStyleClass", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.pageNumberSelectedStyleClass.getValue()));
            else 
                targetComponent.setPageNumberSelectedStyleClass(this.pageNumberSelectedStyleClass.getValue());
        }
        if (this.pageNumbersRendered != null)
        {
            // Unlike most of the attributes, pageNumbersRendered and previousNextRendered check
            // whether the created expression is literal before storing it.
            if (UnifiedComponentTag.isValueExpression(this.pageNumbersRendered.getValue()))
            {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.pageNumbersRendered.getValue());
                // A literal expression is resolved at once: its expression string is parsed as a
                // boolean and set as a fixed value, so "true" sets true and nothing is stored for
                // later evaluation. Only a non-literal expression is kept on the component.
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
            if (UnifiedComponentTag.isValueExpression(this.pageNumberStyleClass.getValue()))
                targetComponent.setUnifiedValueExpression("pageNumberStyleClass", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.pageNumberStyleClass.getValue()));
            else 
                targetComponent.setPageNumberStyleClass(this.pageNumberStyleClass.getValue());
        }
        // Same literal handling as pageNumbersRendered, so both render flags end up either as
        // fixed booleans or as stored expressions.
        if (this.previousNextRendered != null)
        {
            if (UnifiedComponentTag.isValueExpression(this.previousNextRendered.getValue()))
            {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.previousNextRendered.getValue());
                if (expr.isLiteral())
                    targetComponent.setPreviousNextRendered(Boolean.valueOf(expr.getExpressionString()));
                else
                    targetComponent.setUnifiedValueExpression("previousNextRendered", expr);
            }
            else
                targetComponent.setPreviousNextRendered(Boolean.valueOf(this.previousNextRendered.getValue()));
        }
        // style and styleClass are plain strings, so a non-expression value is passed through to
        // the setter unchanged.
        if (this.style != null)
        {
            if (UnifiedComponentTag.isValueExpression(this.style.getValue()))
                targetComponent.setUnifiedValueExpression("style", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.style.getValue()));
            else 
                targetComponent.setStyle(this.style.getValue());
        }
        // Each attribute writes a different property, so the order of these blocks does not affect
        // the result.
        if (this.styleClass != null)
        {
            if (UnifiedComponentTag.isValueExpression(this.styleClass.getValue()))
                targetComponent.setUnifiedValueExpression("styleClass", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.styleClass.getValue()));
            else 
                targetComponent.setStyleClass(this.styleClass.getValue());
        }
    }
}
