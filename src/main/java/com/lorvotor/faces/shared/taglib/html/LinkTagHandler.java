/*
 * Copies a link tag's attributes onto a newly created HtmlLink component in a Facelets page. Each
 * attribute is looked up once into a field when the handler is built. When the component is
 * created, onComponentCreated visits each attribute that is present and makes one choice per
 * attribute. Expression text is bound to the component as a value or method expression and
 * evaluated later; other text is converted or evaluated now and passed to the matching setter.
 * Attributes missing from the tag are skipped, so the component keeps its own defaults for them.
 */
package com.lorvotor.faces.shared.taglib.html;

import com.lorvotor.faces.shared.component.html.HtmlLink;
import com.lorvotor.faces.shared.taglib.faceletsDuplicityFix.ActionListenerFix;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedComponentTag;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;
import com.lorvotor.faces.shared.version.UnifiedValueExpression;
import com.sun.facelets.FaceletContext;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.jsf.ComponentConfig;
import com.sun.facelets.tag.jsf.ComponentHandler;

import javax.faces.component.UIComponent;
import javax.faces.convert.Converter;
import javax.faces.event.ActionEvent;

public class LinkTagHandler extends ComponentHandler {

    /**
     * Field initializers run after super(config) has stored the tag configuration, so getAttribute
     * can see the tag; each field is null when the tag does not carry that attribute.
     */
    private TagAttribute action = getAttribute("action");

    private TagAttribute actionListener = getAttribute("actionListener");

    private TagAttribute converter = getAttribute("converter");

    private TagAttribute disabled = getAttribute("disabled");

    private TagAttribute hoverIconUrl = getAttribute("hoverIconUrl");

    private TagAttribute hoverStyleClass = getAttribute("hoverStyleClass");

    private TagAttribute iconPosition = getAttribute("iconPosition");

    private TagAttribute iconUrl = getAttribute("iconUrl");

    private TagAttribute immediate = getAttribute("immediate");

    private TagAttribute shortcut = getAttribute("shortcut");

    private TagAttribute style = getAttribute("style");

    private TagAttribute styleClass = getAttribute("styleClass");

    private TagAttribute target = getAttribute("target");

    private TagAttribute tooltip = getAttribute("tooltip");

    private TagAttribute url = getAttribute("url");

    private TagAttribute value = getAttribute("value");

    public LinkTagHandler(ComponentConfig config) {
        super(config);
    }

    protected void onComponentCreated(FaceletContext ctx, UIComponent c, UIComponent parent) {
        // The cast requires the component created for this tag to be an HtmlLink; any other type
        // throws ClassCastException here.
        HtmlLink targetComponent = (HtmlLink) c;

        if (this.action != null) {
            // isValueExpression decides between binding and setting a value; the same test is made
            // for every attribute below.
            if (UnifiedComponentTag.isValueExpression(this.action.getValue())) {
                // The empty Class array declares that the action method takes no parameters.
                UnifiedMethodExpression vb = UnificationHelper.createUnifiedMethodExpression(ctx.getFacesContext(), this.action.getValue(), new Class[0]);
                targetComponent.setUnifiedAction(vb);
            } else {
                // Plain action text is first wrapped by createConstantUnifiedMethodExpression and
                // then goes through the same no-parameter method-expression path as an expression.
                UnifiedMethodExpression vb = UnificationHelper.createUnifiedMethodExpression(ctx.getFacesContext(), UnificationHelper.createConstantUnifiedMethodExpression(this.action.getValue()), new Class[0]);
                targetComponent.setUnifiedAction(vb);
            }
        }

        if (this.actionListener != null) {
			// Called for every actionListener attribute, whether it is an expression or not,
			// before anything is bound.
			ActionListenerFix.fix10650(ctx, targetComponent, actionListener);
			// Only an expression produces a listener; plain actionListener text sets no listener
			// in this handler.
			if (UnifiedComponentTag.isValueExpression(this.actionListener.getValue())) {
				// The listener method takes one ActionEvent.
				Class[] args = { ActionEvent.class };
				UnifiedMethodExpression vb = UnificationHelper.createUnifiedMethodExpression(ctx.getFacesContext(), this.actionListener.getValue(), args);
				targetComponent.setUnifiedActionListener(vb);
			}
        }

        if (this.converter != null) {
            if (UnifiedComponentTag.isValueExpression(this.converter.getValue())) {
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.converter.getValue());
                // When the unified expression reports itself literal, its expression string is
                // used as a converter id and resolved now; otherwise the expression is stored
                // under "converter" and evaluated later.
                if (expr.isLiteral()) {
            		String val = expr.getExpressionString();
                    Converter _converter = ctx.getFacesContext().getApplication().createConverter(val);
                    targetComponent.setConverter(_converter);
                } else {
                    targetComponent.setUnifiedValueExpression("converter", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.converter.getValue()));
                }
            } else {
                // Plain text is a converter id, resolved by the application when the component is
                // created. Application.createConverter throws a FacesException when nothing is
                // registered under that id.
                Converter _converter = ctx.getFacesContext().getApplication().createConverter(this.converter.getValue());
                targetComponent.setConverter(_converter);
            }
        }

        if (this.disabled != null) {
            if (UnifiedComponentTag.isValueExpression(this.disabled.getValue())) {
                targetComponent.setUnifiedValueExpression("disabled", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.disabled.getValue()));
            } else {
                // Boolean.valueOf gives true only for "true" in any letter case; text such as
                // "yes" or "1" gives false.
                targetComponent.setDisabled(Boolean.valueOf(this.disabled.getValue()));
            }
        }

        if (this.hoverIconUrl != null) {
            if (UnifiedComponentTag.isValueExpression(this.hoverIconUrl.getValue())) {
                targetComponent.setUnifiedValueExpression("hoverIconUrl", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.hoverIconUrl.getValue()));
            } else {
                // Plain text is passed on unchanged; the string attributes that follow, up to
                // tooltip, use the same rule.
                targetComponent.setHoverIconUrl(this.hoverIconUrl.getValue());
            }
        }

        if (this.hoverStyleClass != null) {
            if (UnifiedComponentTag.isValueExpression(this.hoverStyleClass.getValue())) {
                targetComponent.setUnifiedValueExpression("hoverStyleClass", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.hoverStyleClass.getValue()));
            } else {
                targetComponent.setHoverStyleClass(this.hoverStyleClass.getValue());
            }
        }

        if (this.iconPosition != null) {
            if (UnifiedComponentTag.isValueExpression(this.iconPosition.getValue())) {
                targetComponent.setUnifiedValueExpression("iconPosition", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.iconPosition.getValue()));
            } else {
                targetComponent.setIconPosition(this.iconPosition.getValue());
            }
        }

        if (this.iconUrl != null) {
            if (UnifiedComponentTag.isValueExpression(this.iconUrl.getValue())) {
                targetComponent.setUnifiedValueExpression("iconUrl", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.iconUrl.getValue()));
            } else {
                targetComponent.setIconUrl(this.iconUrl.getValue());
            }
        }

        if (this.immediate != null) {
            if (UnifiedComponentTag.isValueExpression(this.immediate.getValue())) {
                // Stored under the key "immediate", so it is evaluated later instead of being
                // fixed at creation time.
                targetComponent.setUnifiedValueExpression("immediate", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.immediate.getValue()));
            } else {
                // The same Boolean.valueOf rule applies, so any text other than "true" sets
                // immediate to false.
                targetComponent.setImmediate(Boolean.valueOf(this.immediate.getValue()));
            }
        }

        if (this.shortcut != null) {
            if (UnifiedComponentTag.isValueExpression(this.shortcut.getValue())) {
                targetComponent.setUnifiedValueExpression("shortcut", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.shortcut.getValue()));
            } else {
                targetComponent.setShortcut(this.shortcut.getValue());
            }
        }

        if (this.style != null) {
            if (UnifiedComponentTag.isValueExpression(this.style.getValue())) {
                targetComponent.setUnifiedValueExpression("style", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.style.getValue()));
            } else {
                targetComponent.setStyle(this.style.getValue());
            }
        }

        if (this.styleClass != null) {
            if (UnifiedComponentTag.isValueExpression(this.styleClass.getValue())) {
                targetComponent.setUnifiedValueExpression("styleClass", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.styleClass.getValue()));
            } else {
                targetComponent.setStyleClass(this.styleClass.getValue());
            }
        }

        if (this.target != null) {
            if (UnifiedComponentTag.isValueExpression(this.target.getValue())) {
                targetComponent.setUnifiedValueExpression("target", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.target.getValue()));
            } else {
                targetComponent.setTarget(this.target.getValue());
            }
        }

        if (this.tooltip != null) {
            if (UnifiedComponentTag.isValueExpression(this.tooltip.getValue())) {
                targetComponent.setUnifiedValueExpression("tooltip", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.tooltip.getValue()));
            } else {
                targetComponent.setTooltip(this.tooltip.getValue());
            }
        }

        if (this.url != null) {
            // An expression is bound, literal text is set as is, and anything else is evaluated
            // once against the Facelet context; that result stays fixed.
            if (UnifiedComponentTag.isValueExpression(this.url.getValue())) {
                targetComponent.setUnifiedValueExpression("url", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.url.getValue()));
            } else if (this.url.isLiteral()) {
                targetComponent.setUrl(this.url.getValue());
            } else {
                Object o = this.url.getObject(ctx);
                // The evaluated result is cast to String: a null passes through, and any other
                // non-String result throws ClassCastException.
                targetComponent.setUrl((String) o);
            }
        }

        if (this.value != null) {
            if (UnifiedComponentTag.isValueExpression(this.value.getValue())) {
                // Value works like url, except that what is stored is not limited to strings.
                targetComponent.setUnifiedValueExpression("value", UnificationHelper.createUnifiedValueExpression(ctx.getFacesContext(), this.value.getValue()));
            } else if (this.value.isLiteral()) {
                // Literal text is stored as a String value.
                targetComponent.setValue(this.value.getValue());
            } else {
                Object o = this.value.getObject(ctx);
                // Unlike url, the evaluated result is stored as any Object without a cast, so a
                // converter may need to handle it when the link renders.
                targetComponent.setValue(o);
            }
        }

    }
}
