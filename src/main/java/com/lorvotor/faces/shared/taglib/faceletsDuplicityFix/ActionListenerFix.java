/*
 * Removes from an action source at most one action listener: the first one that wraps a
 * TagMethodExpression whose expression text equals the given tag attribute's raw value. Listeners
 * of any other type, or wrapping any other kind of expression, are left in place.
 */
package com.lorvotor.faces.shared.taglib.faceletsDuplicityFix;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.el.TagMethodExpression;
import com.sun.facelets.tag.TagAttribute;

import javax.faces.component.ActionSource2;
import javax.faces.event.ActionListener;
import javax.faces.event.MethodExpressionActionListener;

public class ActionListenerFix
{

static public void fix10650(FaceletContext ctx, ActionSource2 targetComponent, TagAttribute attribute) 
{
	ActionListener[] listeners = targetComponent.getActionListeners();
	if(listeners == null) 
		return;
	
	for(int i = 0; i < listeners.length; i++)
	{
		ActionListener nextListener = listeners[i];
		// Stays null for listeners that are not method-expression listeners, so the comparison
		// below fails for them.
		String exprString = null;
		if(nextListener instanceof MethodExpressionActionListener)
		{
			// the first element of the saved state holds the listener's method expression
			Object expressionObject = ((Object[])((MethodExpressionActionListener)nextListener).saveState(ctx.getFacesContext()))[0];
			if(expressionObject instanceof TagMethodExpression)
			{
				exprString = ((TagMethodExpression)expressionObject).getExpressionString();
			}
		}
		if(attribute.getValue().equals(exprString))
		{
			targetComponent.removeActionListener(nextListener);
			return;
		}
	}
}
}
