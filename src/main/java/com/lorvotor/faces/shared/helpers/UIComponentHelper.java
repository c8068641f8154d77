package com.lorvotor.faces.shared.helpers;

import com.lorvotor.faces.shared.component.DataRepeater;
import com.sun.facelets.tag.jsf.ComponentSupport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.faces.FacesException;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;

/**
 * Static helpers for walking, rendering and copying component trees.
 */
public class UIComponentHelper
{
	/**
	 * Returns the attribute (or property) of that name as a string, or null when it has no value.
	 */
	public static String getAttributeAsString(UIComponent component, String name)
	{
		Object value = component.getAttributes().get(name);
		return value == null ? null : value.toString();
	}

	/**
	 * Encodes a rendered component completely: its beginning, its children and its end.
	 */
	public static void renderComponent(FacesContext context, UIComponent component) throws IOException
	{
		// encodeAll skips a component that is not rendered, and lets the component draw its
		// children when it renders them itself.
		component.encodeAll(context);
	}

	/**
	 * Splits a comma separated list of ids, trimming each and skipping empty ones. Never null.
	 */
	public static String[] getComponentIdsAsArray(String ids)
	{
		List result = new ArrayList();
		if (ids != null)
		{
			StringTokenizer tokens = new StringTokenizer(ids, ",");
			while (tokens.hasMoreTokens())
			{
				String id = tokens.nextToken().trim();
				if (id.length() > 0)
				{
					result.add(id);
				}
			}
		}
		return (String[])result.toArray(new String[result.size()]);
	}

	/**
	 * Adds to result every component under root (root included) whose client id is in clientIds.
	 * The subtree of a component found is not searched further.
	 */
	public static void findComponents(FacesContext context, UIComponent root, Set clientIds, List result)
	{
		if (clientIds.contains(root.getClientId(context)))
		{
			result.add(root);
			return;
		}
		Iterator kids = root.getFacetsAndChildren();
		while (kids.hasNext())
		{
			findComponents(context, (UIComponent)kids.next(), clientIds, result);
		}
	}

	/**
	 * Returns the component of the current view with that id, or null. The id may be the
	 * component's own id, wherever it sits in the view, or a search expression that
	 * UIComponent.findComponent accepts from the view root.
	 */
	public static UIComponent findComponent(String id)
	{
		UIComponent result = null;
		FacesContext context = FacesContext.getCurrentInstance();
		if (id != null && context != null && context.getViewRoot() != null)
		{
			try
			{
				result = context.getViewRoot().findComponent(id);
			}
			catch (IllegalArgumentException e)
			{
				// an id naming a component that is not a naming container
			}
			if (result == null)
			{
				result = findComponentById(context.getViewRoot(), id);
			}
		}
		return result;
	}

	private static UIComponent findComponentById(UIComponent component, String id)
	{
		if (id.equals(component.getId()))
		{
			return component;
		}
		Iterator kids = component.getFacetsAndChildren();
		while (kids.hasNext())
		{
			UIComponent found = findComponentById((UIComponent)kids.next(), id);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/**
	 * Puts the facet under that name, or removes the facet when it is null.
	 */
	public static void setFacet(UIComponent component, String name, UIComponent facet)
	{
		if (facet == null)
		{
			component.getFacets().remove(name);
		}
		else
		{
			component.getFacets().put(name, facet);
		}
	}

	/**
	 * True for an EditableValueHolder whose local value has been set.
	 */
	public static boolean isDirty(UIComponent component)
	{
		return component instanceof EditableValueHolder && ((EditableValueHolder)component).isLocalValueSet();
	}

	/**
	 * True for an EditableValueHolder that holds a submitted value.
	 */
	public static boolean willBeDirty(UIComponent component)
	{
		return component instanceof EditableValueHolder && ((EditableValueHolder)component).getSubmittedValue() != null;
	}

	/**
	 * Returns the facet components of the component.
	 */
	public static Collection getFacets(UIComponent component)
	{
		// getFacets would create an empty facet map on a component that has none.
		return component.getFacetCount() == 0 ? Collections.EMPTY_LIST : component.getFacets().values();
	}

	/**
	 * Makes an independent copy of a template component and its children and facets: the same
	 * class, with the state (id, attributes, properties, value expressions, listeners) of the
	 * original. Each component's state is kept serialized in states, keyed by the original, so
	 * one template can be copied for many rows and no copy shares a map or list with another.
	 * Facelets' "created" marker is not copied: Facelets would otherwise take a copy for the
	 * component its tag builds on postback, or drop it. Components that cannot be built with a
	 * public no-arg constructor (Facelets' literal text) are left out.
	 */
	public static UIComponent cloneUIComponent(UIComponent original, Hashtable states)
	{
		UIComponent clone;
		try
		{
			clone = (UIComponent)original.getClass().newInstance();
		}
		catch (InstantiationException e)
		{
			return null;
		}
		catch (IllegalAccessException e)
		{
			return null;
		}
		FacesContext context = FacesContext.getCurrentInstance();
		byte[] state = (byte[])states.get(original);
		if (state == null)
		{
			state = ObjectHelper.objectToByteArray(original.saveState(context));
			if (state == null)
			{
				throw new FacesException("The state of " + original.getClientId(context) + " cannot be copied");
			}
			states.put(original, state);
		}
		clone.restoreState(context, ObjectHelper.deserialize(new ByteArrayInputStream(state)));
		clone.getAttributes().remove(ComponentSupport.MARK_CREATED);

		Iterator kids = original.getChildren().iterator();
		while (kids.hasNext())
		{
			UIComponent kid = cloneUIComponent((UIComponent)kids.next(), states);
			if (kid != null)
			{
				clone.getChildren().add(kid);
			}
		}
		if (original.getFacetCount() > 0)
		{
			Iterator facets = original.getFacets().entrySet().iterator();
			while (facets.hasNext())
			{
				Map.Entry entry = (Map.Entry)facets.next();
				UIComponent facet = cloneUIComponent((UIComponent)entry.getValue(), states);
				if (facet != null)
				{
					clone.getFacets().put((String)entry.getKey(), facet);
				}
			}
		}
		return clone;
	}

	/**
	 * Returns the values of the value holders in a repeater row (the row component and what it
	 * holds, nested repeaters left out), in tree order; a null value gives "".
	 */
	public static String[] getChildrenValues(UIComponent row)
	{
		List values = new ArrayList();
		addValues(row, values);
		return (String[])values.toArray(new String[values.size()]);
	}

	private static void addValues(UIComponent component, List values)
	{
		if (component instanceof ValueHolder)
		{
			Object value = ((ValueHolder)component).getValue();
			values.add(value == null ? "" : value.toString());
		}
		Iterator kids = component.getChildren().iterator();
		while (kids.hasNext())
		{
			UIComponent kid = (UIComponent)kids.next();
			if (!(kid instanceof DataRepeater))
			{
				addValues(kid, values);
			}
		}
	}
}
