package com.lorvotor.faces.shared.smartrefresh;

import com.lorvotor.faces.shared.context.FacesContextHelper;
import com.lorvotor.faces.shared.helpers.UIComponentHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

/**
 * A manager class responsible for determining if the current request is a
 * SmartRefresh request and will provide information on the SmartRefresh components.
 */
public class SmartRefreshManager {

	private static final String LORVOTOR_SMART_REFRESH_COMPONENTS = "com.lorvotor.faces.SMART_REFRESH_COMPONENTS";
	private static final String LORVOTOR_SMART_REFRESH_MANAGER = "LORVOTOR_SMART_REFRESH_MANAGER";

	/**
	 * Return the current instance of the SmartRefreshManager.
	 * Obtain from the current request, if necessary.
	 * @return 	instance of SmartRefreshManager
	 */
	public static SmartRefreshManager getCurrentInstance() {
		SmartRefreshManager srm = null;
		FacesContext context = FacesContext.getCurrentInstance();
		Object tmp = FacesContextHelper.getFromRequest(context, LORVOTOR_SMART_REFRESH_MANAGER);
		// The manager lives in request scope. Any ids added during the request, not only submitted
		// ones, promote the stored instance to a SmartRefresh request on the next lookup.
		if (tmp != null && tmp instanceof SmartRefreshManager) {
			srm = (SmartRefreshManager)tmp;
			if ( !srm.isSmartRefresh)
				if (srm.getSmartRefreshIds().size() > 0)
					srm.isSmartRefresh = true;
		}
		else {
			// The first lookup in a request creates the manager, reads the submitted ids through
			// init(), and stores the instance so later lookups share it.
			srm = new SmartRefreshManager();
			srm.init();
			FacesContextHelper.putInRequest(context, LORVOTOR_SMART_REFRESH_MANAGER, srm);
		}
		return srm;
	}
	
	private boolean isSmartRefresh = false;
	private Set smartRefreshIds = null;


	/**
	 * Add the specified component identifiers to the set of SmartRefresh components.
	 * An identifier is not added if one of its ancestor identifiers already exists
	 * in this set of SmartRefresh components. When it is added, any descendant
	 * identifiers already in the set are removed and replaced by this identifier.
	 * @param componentIds the component identifiers
	 * to be added as SmartRefresh components.
	 */
	public void addSmartRefreshId(String componentIds) {
		if (componentIds != null) {
			Set srs = getSmartRefreshIds();
			if (srs != null) {
				String[] tmp = UIComponentHelper.getComponentIdsAsArray(componentIds);
				for (int i=0; i < tmp.length; i++) {
					// Each id goes through the overridden add(), which trims it and applies the
					// ancestor and descendant rules.
					srs.add(tmp[i]);
				}
			}
		}
	}
	
	/**
	 * Remove all SmartRefresh components.
	 * Subsequent calls to getSmartRefreshComponents will return an empty array.
	 */
	public void clearSmartRefreshIds() {
		Set srs = getSmartRefreshIds();
		if (srs != null)
			srs.clear();
	}

	/**
	 * Return true if the identifier is in the set of SmartRefresh Identifiers
	 * @param id  A component identifier to test
	 * @return true if the identifier is in the set of SmartRefresh Identifiers
	 */	
	public boolean isInSmartRefreshIds(String id) {
		// getSmartRefreshIds() always creates the set if it is missing, so no null check is
		// needed.
		Set srs = getSmartRefreshIds();
		return srs.contains(id); 
	}

	/**
	 * Return true if the component is in the set of SmartRefresh components
	 * @param component to test
	 * @return true if the component is in the set of SmartRefresh components.
	 */
	public boolean isInSmartRefreshComponents(UIComponent component) {
		// We do not use getSmartRefreshComponents() since it does extra stuff
		// to return an empty collection if there are no SmartRefreshComponents.
		UIComponent[] kids = smartRefreshComponents;
		// This field is set only by getSmartRefreshComponents(). Until that is called, every
		// component tests false.
		if ( null != kids )	// may be null
			for ( int i=0; i<kids.length; i++ )
				if ( kids[i] == component ) // identity test, no equals
					return true;
		return false; // was not in collection
	}
	
	private UIComponent[] smartRefreshComponents = null;

	/**
	 * Return a collection of the UIComponents associated with the set of 
	 * component identifiers specified by addSmartRefreshIds.
	 * Only the ancestor identifiers will be returned in the collection,
	 * any child components with identifiers that match other entries in the collection
	 * will be ommitted.
	 * @return UIComponents associated with the set of SmartRefresh Identifiers.
	 * @see #addSmartRefreshId(String)
	 */
	public UIComponent[] getSmartRefreshComponents() {
		// With no context or view root, an empty array is returned and the cached component array
		// is left as it was.
		UIComponent[] result = new UIComponent[0];
		FacesContext context = FacesContext.getCurrentInstance();
		if (context != null) {
			UIViewRoot viewRoot = context.getViewRoot();
			if (viewRoot != null) {
				Set srs = getSmartRefreshIds();
				if (srs != null) {
					List targetComponents = new ArrayList();
					UIComponentHelper.findComponents(context, viewRoot, srs, targetComponents);
					result = (UIComponent[])targetComponents.toArray(new UIComponent[0]);
					// The result is cached so isInSmartRefreshComponents() can run identity tests
					// without searching the view again.
					smartRefreshComponents = result;
				}
			}
		}
		return result;
	}

	private Set getSmartRefreshIds() {

		if (smartRefreshIds == null) {
			// The set keeps only the outermost ids. Adding a descendant of an existing entry is
			// rejected, and adding an ancestor removes the entries beneath it.
			smartRefreshIds = new HashSet() {
				private static final long serialVersionUID = 1L;
				public boolean add(Object o) {
					boolean result = false;
					// A null element fails here. Anything from ":adr:" onward is dropped, so
					// "form:grid:adr:5" is stored as "form:grid".
					String s = o.toString();
					int pos = s.indexOf(":adr:");
					if (pos >= 0)
						s = s.substring(0, pos);
					// For example, with "form:panel" present, adding "form:panel:grid" returns
					// false. Adding "form" removes "form:panel" and stores "form".
					if (!isKidOfAncestor(s)) {
						removeDescendant(s);
						result = super.add(s);
					}
					return result;
				}
				private boolean isKidOfAncestor(String s) {
					boolean result = false;
					if (s != null) {
						Iterator targets = iterator();
						while (targets.hasNext()) {
							String target = (String) targets.next();
							if ( target != null) {
									// Appending ":" keeps "form:panel2" from counting as a child
									// of "form:panel".
									result = s.startsWith(target + ":");
								if (result) break;
							}
						}
					}
					return result;
				}
				private void removeDescendant(String s) {
					if (s != null) {
						Iterator targets = iterator();
						while (targets.hasNext()) {
							String target = (String) targets.next();
							if ( target != null) {
								// An entry equal to s also matches. It is removed here and then
								// re-added by the caller.
								boolean startsWith = (target + ":").startsWith(s + ":");
								if (startsWith) {
									// Removal goes through the iterator so the loop does not hit a
									// ConcurrentModificationException.
									targets.remove();
								}
							}
						}
					}
				}
			};
		}
		return smartRefreshIds;
	}

	/**
	 * Return the SmartRefresh components specified by the jsf client.
	 * @return the SmartRefresh components specified by the jsf client.
	 */
	private String getSubmittedSmartRefreshIds(FacesContext context) {
		return FacesContextHelper.getSubmittedValue(context, LORVOTOR_SMART_REFRESH_COMPONENTS);
	}

	/**
	 * Initialize the SmartRefresh manager with the SmartRefresh components
	 * specified by the jsf client. This method must be called before
	 * other methods in the SmartRefresh manger are called.
	 */
	protected void init() {
		// This guard makes init() run at most once per instance.
		if (!isSmartRefresh && smartRefreshIds == null) {
			FacesContext context = FacesContext.getCurrentInstance();
			if (context != null) {
				String submittedSmartRefreshIds = getSubmittedSmartRefreshIds(FacesContext.getCurrentInstance());
				// Is this a SmartRefresh request
				isSmartRefresh = submittedSmartRefreshIds != null;
				if (isSmartRefresh) {
					addSmartRefreshId(submittedSmartRefreshIds);
				}
			}
		}
	}
	
	/**
	 * Return true if the current request is a SmartRefresh request.
	 * @return true if the current request is a SmartRefresh request.
	 */
	public boolean isSmartRefresh(FacesContext context) {
		return this.isSmartRefresh;
	}

	/**
	 * Remove the specified component ids from the set of SmartRefresh components.
	 * @param componentIds the component identifiers
	 * to be removed from the SmartRefresh components.
	 * @return	always false.
	 */
	public boolean removeSmartRefreshIds(String componentIds) {
		boolean result = false;
		if (componentIds != null) {
			Set srs = getSmartRefreshIds();
			if (srs != null) {
				String[] tmp = UIComponentHelper.getComponentIdsAsArray(componentIds);
				for (int i=0; i < tmp.length; i++) {
					// Ids are removed as given. No ":adr:" trimming is done here, unlike in add().
					srs.remove(tmp[i]);
				}
			}
		}
		return result;
	}
}
