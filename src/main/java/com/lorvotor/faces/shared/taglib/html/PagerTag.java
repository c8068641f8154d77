/*
 * Copies the attributes of a pager tag onto an HtmlPager component. The tag container fills the
 * private fields through the ValueExpression setters. setProperties then visits each non-null
 * field in turn and either sets a fixed value on the component or binds the expression to it by
 * property name. Boolean and integer attributes whose expression is a literal are converted once
 * and set directly. release clears every field, so a reused handler starts with no attributes.
 */
package com.lorvotor.faces.shared.taglib.html;

import com.lorvotor.faces.shared.component.html.HtmlPager;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedComponent;
import com.lorvotor.faces.shared.version.UnifiedComponentTag;
import com.lorvotor.faces.shared.version.UnifiedValueExpression;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;

/**
 * <p>Tag handler for the {@link HtmlPager} component.</p>
 */
public class PagerTag extends UnifiedComponentTag {

    //
    //  Private Fields
    //

    private Object firstLastRendered;
    /**
     * Every attribute field stays null until its setter runs. setProperties skips a null field, so
     * the component keeps its own value for any attribute the page did not give.
     */
    private Object forComponentId;
    private Object maximumPageNumbers;
    private Object pageNumberHoverStyleClass;
    private Object pageNumberSelectedStyleClass;
    private Object pageNumbersRendered;
    private Object pageNumberStyleClass;
    private Object previousNextRendered;
    private Object style;
    private Object styleClass;

    //
    //  Overridden Properties
    //

    public String getComponentType() {
        // Taken from the component's own constant, so a change to HtmlPager's type name needs no
        // change here.
        return HtmlPager.COMPONENT_TYPE;
    }

    public String getRendererType() {
        return HtmlPager.RENDERER_TYPE;
    }

    //
    //  Overridden Methods
    //

    public void release() {
        // The superclass state is released first, then every attribute field is nulled. Without
        // this, a pooled handler could carry an attribute from one use of the tag into the next.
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

    //
    //  Public Properties
    //

    public void setFirstLastRendered(ValueExpression newValue) {
        // Each setter stores the expression unevaluated; conversion or binding happens only in
        // setProperties.
        this.firstLastRendered = newValue;
    }

    public void setForComponentId(ValueExpression newValue) {
        this.forComponentId = newValue;
    }

    public void setMaximumPageNumbers(ValueExpression newValue) {
        this.maximumPageNumbers = newValue;
    }

    public void setPageNumberHoverStyleClass(ValueExpression newValue) {
        this.pageNumberHoverStyleClass = newValue;
    }

    public void setPageNumberSelectedStyleClass(ValueExpression newValue) {
        this.pageNumberSelectedStyleClass = newValue;
    }

    public void setPageNumbersRendered(ValueExpression newValue) {
        this.pageNumbersRendered = newValue;
    }

    public void setPageNumberStyleClass(ValueExpression newValue) {
        this.pageNumberStyleClass = newValue;
    }

    public void setPreviousNextRendered(ValueExpression newValue) {
        this.previousNextRendered = newValue;
    }

    public void setStyle(ValueExpression newValue) {
        this.style = newValue;
    }

    public void setStyleClass(ValueExpression newValue) {
        this.styleClass = newValue;
    }

    //
    //  Protected Methods
    //

    /**
     * Copies the tag attributes to the component; literal expressions are applied
     * directly, other expressions are bound to the component.
     */
    protected void setProperties(UIComponent component) {
        // The superclass properties are applied before the pager-specific ones. The cast to
        // HtmlPager assumes the component was created from this tag's component type.
        super.setProperties(component);
        HtmlPager targetComponent = (HtmlPager)component;
        if (null != firstLastRendered) {
            if (isValueExpression(firstLastRendered)) {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), firstLastRendered);
                // A literal expression is parsed once and stored as a fixed Boolean: "true" or
                // "TRUE" gives true, while any other text such as "yes" gives false. A non-literal
                // expression is bound under the property name so the component evaluates it
                // itself.
                if (expr.isLiteral()) targetComponent.setFirstLastRendered(Boolean.valueOf(expr.getExpressionString()));
                else ((UnifiedComponent)component).setUnifiedValueExpression("firstLastRendered", expr);
            } else {
                // The non-expression path casts the field to String and parses it with the same
                // Boolean.valueOf rule.
                targetComponent.setFirstLastRendered(Boolean.valueOf((String)firstLastRendered));
            }
        }
        if (null != forComponentId) {
            if (isValueExpression(forComponentId)) {
                // String attributes are bound as expressions even when literal, unlike the boolean
                // and integer ones, because no conversion is needed.
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), forComponentId);
                ((UnifiedComponent)component).setUnifiedValueExpression("forComponentId", expr);
            } else {
                targetComponent.setForComponentId((String)forComponentId);
            }
        }
        if (null != maximumPageNumbers) {
            if (isValueExpression(maximumPageNumbers)) {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), maximumPageNumbers);
                // A literal such as "10" is parsed to 10 and set directly. Text that is not a
                // decimal integer, such as "ten", makes Integer.parseInt throw
                // NumberFormatException, which ends setProperties before the remaining attributes
                // are copied.
                if (expr.isLiteral()) targetComponent.setMaximumPageNumbers(Integer.parseInt(expr.getExpressionString()));
                else ((UnifiedComponent)component).setUnifiedValueExpression("maximumPageNumbers", expr);
            } else {
                // Plain text goes through the same Integer.parseInt, with the same exception on
                // non-numeric input.
                targetComponent.setMaximumPageNumbers(Integer.parseInt((String)maximumPageNumbers));
            }
        }
        if (null != pageNumberHoverStyleClass) {
            if (isValueExpression(pageNumberHoverStyleClass)) {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), pageNumberHoverStyleClass);
                ((UnifiedComponent)component).setUnifiedValueExpression("pageNumberHoverStyleClass", expr);
            } else {
                targetComponent.setPageNumberHoverStyleClass((String)pageNumberHoverStyleClass);
            }
        }
        if (null != pageNumberSelectedStyleClass) {
            if (isValueExpression(pageNumberSelectedStyleClass)) {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), pageNumberSelectedStyleClass);
                ((UnifiedComponent)component).setUnifiedValueExpression("pageNumberSelectedStyleClass", expr);
            } else {
                targetComponent.setPageNumberSelectedStyleClass((String)pageNumberSelectedStyleClass);
            }
        }
        if (null != pageNumbersRendered) {
            if (isValueExpression(pageNumbersRendered)) {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), pageNumbersRendered);
                // Same literal-versus-bound rule as firstLastRendered: literal text becomes a
                // fixed Boolean, anything else is bound.
                if (expr.isLiteral()) targetComponent.setPageNumbersRendered(Boolean.valueOf(expr.getExpressionString()));
                else ((UnifiedComponent)component).setUnifiedValueExpression("pageNumbersRendered", expr);
            } else {
                targetComponent.setPageNumbersRendered(Boolean.valueOf((String)pageNumbersRendered));
            }
        }
        if (null != pageNumberStyleClass) {
            if (isValueExpression(pageNumberStyleClass)) {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), pageNumberStyleClass);
                ((UnifiedComponent)component).setUnifiedValueExpression("pageNumberStyleClass", expr);
            } else {
                targetComponent.setPageNumberStyleClass((String)pageNumberStyleClass);
            }
        }
        if (null != previousNextRendered) {
            if (isValueExpression(previousNextRendered)) {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), previousNextRendered);
                // Same literal-versus-bound rule; previous/next rendering can therefore be
                // switched per request only when given as a non-literal expression.
                if (expr.isLiteral()) targetComponent.setPreviousNextRendered(Boolean.valueOf(expr.getExpressionString()));
                else ((UnifiedComponent)component).setUnifiedValueExpression("previousNextRendered", expr);
            } else {
                targetComponent.setPreviousNextRendered(Boolean.valueOf((String)previousNextRendered));
            }
        }
        if (null != style) {
            if (isValueExpression(style)) {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), style);
                ((UnifiedComponent)component).setUnifiedValueExpression("style", expr);
            } else {
                // style is a plain string and is set unchanged; it is never parsed.
                targetComponent.setStyle((String)style);
            }
        }
        if (null != styleClass) {
            if (isValueExpression(styleClass)) {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), styleClass);
                ((UnifiedComponent)component).setUnifiedValueExpression("styleClass", expr);
            } else {
                // Each block is independent of the others, so their order matters only when a
                // parse exception above stops the method early.
                targetComponent.setStyleClass((String)styleClass);
            }
        }
    }

}
