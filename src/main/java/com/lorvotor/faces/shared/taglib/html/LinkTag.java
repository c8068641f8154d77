/*
 * Transfers link attributes from a JSP-style tag onto an HtmlLink component. The container hands
 * each attribute to a setter as a ValueExpression, which is stored untyped until setProperties
 * runs. After the base class, that method visits each non-null field. It binds the field as a
 * unified value or method expression, resolves a literal expression immediately for converter,
 * disabled and immediate, or applies the plain value through HtmlLink's typed setter. release
 * clears all fields after the base state.
 */
package com.lorvotor.faces.shared.taglib.html;

import com.lorvotor.faces.shared.component.html.HtmlLink;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedComponent;
import com.lorvotor.faces.shared.version.UnifiedComponentTag;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;
import com.lorvotor.faces.shared.version.UnifiedValueExpression;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.convert.Converter;
import javax.faces.event.ActionEvent;

public class LinkTag extends UnifiedComponentTag {

/**
 * Every field is null until its setter runs; setProperties skips null fields, so unset attributes
 * keep the component's defaults.
 */
private Object action;
private Object actionListener;
private Object converter;
private Object disabled;
private Object hoverIconUrl;
private Object hoverStyleClass;
private Object iconPosition;
private Object iconUrl;
private Object immediate;
private Object shortcut;
private Object style;
private Object styleClass;
private Object target;
private Object tooltip;
private Object url;
private Object value;
private Object smartRefreshIds;

@Override
public String getComponentType() {
	return HtmlLink.COMPONENT_TYPE;
}

@Override
public String getRendererType() {
	return HtmlLink.RENDERER_TYPE;
}

@Override
public void release() {
	super.release();
	
	// Clearing each field drops the stored expressions, so none of them reaches a later
	// setProperties call on this instance.
	action = null;
	actionListener = null;
	converter = null;
	disabled = null;
	hoverIconUrl = null;
	hoverStyleClass = null;
	iconPosition = null;
	smartRefreshIds = null;
	iconUrl = null;
	immediate = null;
	shortcut = null;
	style = null;
	styleClass = null;
	target = null;
	tooltip = null;
	url = null;
	value = null;
}

public void setAction(ValueExpression newValue) {
	action = newValue;
}

public void setActionListener(ValueExpression newValue) {
	actionListener = newValue;
}

public void setConverter(ValueExpression newValue) {
	converter = newValue;
}
public void setSmartRefreshIds(ValueExpression ids)
{
	smartRefreshIds = ids;
}

public void setDisabled(ValueExpression newValue) {
	disabled = newValue;
}

public void setHoverIconUrl(ValueExpression newValue) {
	hoverIconUrl = newValue;
}

public void setHoverStyleClass(ValueExpression newValue) {
	hoverStyleClass = newValue;
}

public void setIconPosition(ValueExpression newValue) {
	iconPosition = newValue;
}

public void setIconUrl(ValueExpression newValue) {
	iconUrl = newValue;
}

public void setImmediate(ValueExpression newValue) {
	immediate = newValue;
}

public void setShortcut(ValueExpression newValue) {
	shortcut = newValue;
}

public void setStyle(ValueExpression newValue) {
	style = newValue;
}

public void setStyleClass(ValueExpression newValue) {
	styleClass = newValue;
}

public void setTarget(ValueExpression newValue) {
	target = newValue;
}

public void setTooltip(ValueExpression newValue) {
	tooltip = newValue;
}

public void setUrl(ValueExpression newValue) {
	url = newValue;
}

public void setValue(ValueExpression newValue) {
	value = newValue;
}

@Override
protected void setProperties(UIComponent component) {
	super.setProperties(component);
	
	// The cast assumes the component was created from getComponentType; any other type throws
	// ClassCastException.
	HtmlLink targetComponent = (HtmlLink)component;
	
	// Shared by the action and actionListener branches; each builds its own expression before
	// assigning it.
	UnifiedMethodExpression vb;

	if (action != null) {
		if (isValueExpression(action)) {
			// An empty parameter array means the bound action method takes no arguments.
			vb = UnificationHelper.createUnifiedMethodExpression(getFacesContext(), action, new Class[0]);
			targetComponent.setUnifiedAction(vb);				
		} else {
			// A non-expression action is first turned into a constant method expression from its
			// string, so the component receives a method expression for its action in both
			// branches.
			vb = UnificationHelper.createUnifiedMethodExpression(getFacesContext(), UnificationHelper.createConstantUnifiedMethodExpression((String)action), new Class[0]);
			targetComponent.setUnifiedAction(vb);
		}
	}		

	// Only expressions are accepted for actionListener; any other value is ignored and no listener
	// is set.
	if (actionListener != null && isValueExpression(actionListener)) {
		// The listener method expression takes exactly one ActionEvent parameter.
		Class[] args = {ActionEvent.class};			
		vb = UnificationHelper.createUnifiedMethodExpression(getFacesContext(), actionListener, args);
		targetComponent.setUnifiedActionListener(vb);
	}
		
	if (converter != null) {
		if (isValueExpression(converter)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), converter);
			// A literal converter expression is taken as a converter id and resolved now through
			// the Application, so the component holds a Converter instance instead of an
			// expression.
			if(expr.isLiteral()) 
			{
				String val = expr.getExpressionString();
				Converter conv = getFacesContext().getApplication().createConverter(val);
				targetComponent.setConverter(conv);
			}
			else
			{
				// A non-literal converter is bound as a freshly created value expression under
				// "converter".
				targetComponent.setUnifiedValueExpression("converter", UnificationHelper.createUnifiedValueExpression(getFacesContext(), converter));
			}
				
		} else {
			// A plain converter string is likewise treated as a converter id;
			// Application.createConverter throws FacesException when no converter can be created
			// for it.
			Converter conv = getFacesContext().getApplication().createConverter((String)converter);
			targetComponent.setConverter(conv);
			
		}
	}
	
	if (disabled != null) {
		if (isValueExpression(disabled)) {
			// The expression is created once and then either resolved now or stored, depending on
			// whether it is literal.
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), disabled);
			if(expr.isLiteral()) 
			{
				// Boolean.valueOf yields true only for "true" in any letter case, so a literal
				// "yes" or "1" leaves the link enabled.
				targetComponent.setDisabled(Boolean.valueOf(expr.getExpressionString()));
			}
			else
			{
				((UnifiedComponent)component).setUnifiedValueExpression("disabled", expr);
			}				
		} else {
			targetComponent.setDisabled(Boolean.valueOf((String)disabled));
		}
	}
	
	// smartRefreshIds and most attributes after it follow one pattern: an expression is bound
	// under the property's own name, and any other value is cast to String and passed to the typed
	// setter, throwing ClassCastException if it is not a String. immediate and value are the
	// exceptions.
	if (smartRefreshIds != null) {
		if (isValueExpression(smartRefreshIds)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), smartRefreshIds);
			((UnifiedComponent)component).setUnifiedValueExpression("smartRefreshIds", expr);				
		} else {
			targetComponent.setSmartRefreshIds((String)smartRefreshIds);
		}
	}
	
	if (hoverIconUrl != null) {
		if (isValueExpression(hoverIconUrl)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), hoverIconUrl);
			((UnifiedComponent)component).setUnifiedValueExpression("hoverIconUrl", expr);				
		} else {
			targetComponent.setHoverIconUrl((String)hoverIconUrl);
		}
	}
	
	if (hoverStyleClass != null) {
		if (isValueExpression(hoverStyleClass)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), hoverStyleClass);
			((UnifiedComponent)component).setUnifiedValueExpression("hoverStyleClass", expr);				
		} else {
			targetComponent.setHoverStyleClass((String)hoverStyleClass);
		}
	}
	
	if (iconPosition != null) {
		if (isValueExpression(iconPosition)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), iconPosition);
			((UnifiedComponent)component).setUnifiedValueExpression("iconPosition", expr);				
		} else {
			targetComponent.setIconPosition((String)iconPosition);
		}
	}
	
	if (iconUrl != null) {
		if (isValueExpression(iconUrl)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), iconUrl);
			((UnifiedComponent)component).setUnifiedValueExpression("iconUrl", expr);				
		} else {
			targetComponent.setIconUrl((String)iconUrl);
		}
	}
	
	if (immediate != null) {
		if (isValueExpression(immediate)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), immediate);
			// Same literal handling as disabled: "TRUE" gives true, and any other text gives
			// false.
			if(expr.isLiteral()) 
			{
				targetComponent.setImmediate(Boolean.valueOf(expr.getExpressionString()));
			}
			else
			{
				((UnifiedComponent)component).setUnifiedValueExpression("immediate", expr);
			}
		} else {
			targetComponent.setImmediate(Boolean.valueOf((String)immediate));
		}
	}
	
	if (shortcut != null) {
		if (isValueExpression(shortcut)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), shortcut);
			((UnifiedComponent)component).setUnifiedValueExpression("shortcut", expr);				
		} else {
			targetComponent.setShortcut((String)shortcut);
		}
	}
	
	if (style != null) {
		if (isValueExpression(style)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), style);
			((UnifiedComponent)component).setUnifiedValueExpression("style", expr);				
		} else {
			targetComponent.setStyle((String)style);
		}
	}
	
	if (styleClass != null) {
		if (isValueExpression(styleClass)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), styleClass);
			((UnifiedComponent)component).setUnifiedValueExpression("styleClass", expr);				
		} else {
			targetComponent.setStyleClass((String)styleClass);
		}
	}
	
	if (target != null) {
		if (isValueExpression(target)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), target);
			((UnifiedComponent)component).setUnifiedValueExpression("target", expr);				
		} else {
			targetComponent.setTarget((String)target);
		}
	}
	
	if (tooltip != null) {
		if (isValueExpression(tooltip)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), tooltip);
			((UnifiedComponent)component).setUnifiedValueExpression("tooltip", expr);				
		} else {
			targetComponent.setTooltip((String)tooltip);
		}
	}
	
	// url is applied like the other text attributes; nothing here resolves or checks the address.
	if (url != null) {
		if (isValueExpression(url)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), url);
			((UnifiedComponent)component).setUnifiedValueExpression("url", expr);				
		} else {
			targetComponent.setUrl((String)url);
		}
	}
	
	if (value != null) {
		if (isValueExpression(value)) {
			UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(getFacesContext(), value);
			((UnifiedComponent)component).setUnifiedValueExpression("value", expr);				
		} else {
			// Unlike the other plain values, value is passed as an Object without a String cast.
			targetComponent.setValue(value);
		}
	}

}
}
