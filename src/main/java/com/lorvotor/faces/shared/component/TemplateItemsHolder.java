package com.lorvotor.faces.shared.component;

import javax.faces.component.UIComponentBase;

/**
 * The facet in which a DataRepeater keeps its template items. The children are only templates
 * for the row components: they are never decoded, validated, updated or rendered themselves.
 */
public class TemplateItemsHolder extends UIComponentBase
{
	/**
	 * Family of the component.
	 */
	public static String COMPONENT_FAMILY = "com.lorvotor.faces.shared.TemplateItemsHolder";

	public TemplateItemsHolder()
	{
	}

	public String getFamily()
	{
		return COMPONENT_FAMILY;
	}

	/**
	 * Always false, which keeps the lifecycle phases and the rendering out of the templates; their
	 * state is still saved and restored.
	 */
	public boolean isRendered()
	{
		return false;
	}
}
