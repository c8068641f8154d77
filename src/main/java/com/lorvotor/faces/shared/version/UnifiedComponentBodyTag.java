package com.lorvotor.faces.shared.version;

import javax.faces.webapp.UIComponentELTag;

/**
 * Class Acting as Base Tag Class for all Components.
 * Make it general and unified for supporting Faces 1.1 and Faces 1.2 without recompile
 * 
 * 
 */
public abstract class UnifiedComponentBodyTag extends UIComponentELTag
{
}
