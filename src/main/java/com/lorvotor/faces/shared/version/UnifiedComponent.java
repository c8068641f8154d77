package com.lorvotor.faces.shared.version;

import javax.faces.context.FacesContext;

/**
 * Component that mimicks the Faces 1.2 API which we can use instead of the UIComponent
 * 
 * 
 */
public interface UnifiedComponent
{
	/**
	 * Sets an unified value expression
	 * @param name
	 * @param valueExpr
	 */
	public void setUnifiedValueExpression(String name, Object valueExpr);

	/**
	 * Gets an unified value expression
	 * @param name
	 * @return
	 */
	public UnifiedValueExpression getUnifiedValueExpression(String name);
	
	/**
	 * Gets the extended client id in case there is prefix or other thing applied to this part of the <code>ClientId</code>
	 * @param ctx
	 * @return
	 */
	public String getExtendedClientId(FacesContext ctx);
	
	/**
	 * Gets the top most component
	 * @return
	 */
	public UnifiedComponent getMainComponent();
}
