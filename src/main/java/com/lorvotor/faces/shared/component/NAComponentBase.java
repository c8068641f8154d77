package com.lorvotor.faces.shared.component;

import javax.faces.component.UIComponentBase;

/**
 * Common base of the components that are not commands, inputs or outputs
 * (<code>UnifiedComponentBase</code>, <code>DataRepeater</code>).
 * Everything they call through it is the <code>UIComponentBase</code> API.
 */
public abstract class NAComponentBase extends UIComponentBase
{
}
