package com.lorvotor.faces.shared.helpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.context.FacesContext;

/**
 * a JsfResourceBundle is a read-only <code>Map</code> view of a
 * {@link java.util.ResourceBundle} which can be used in EL expressions,
 * e.g. "#{resources.SOME_KEY}"; the bundle is selected through the
 * 'baseName' key
 */
public class JsfResourceBundle implements java.util.Map, Serializable {

	/**
	 * Custom labels that get consults before the bundle. Only the first initBundleLibelles call
	 * sets this map, and it is kept by reference.
	 */
	private Map<String,String> bundleLibelles = null;

	/**
	 * Loaded on first use and then cached. Later changes to baseName or locale do not reload it.
	 * Transient: a deserialized instance loads it again on first use.
	 */
	private transient ResourceBundle applicationResourcesBundle = null;

	private String baseName = null;

	private Locale locale = null;

	public JsfResourceBundle() {
	}

	public JsfResourceBundle(Locale locale) {
		this.locale = locale;
	}

	/**
	 * generate a keySet for internal <code>ResourceBundle</code> (keySet
	 * generation is expensive)
	 */
	public Set keySet() {
		// With no baseName there is no bundle, so keySet, entrySet and values are all empty.
		ResourceBundle bundle = getApplicationResourcesBundle();
		Set keySet = new HashSet();
		if (bundle != null) {
			Enumeration keys = bundle.getKeys();
			while (keys.hasMoreElements()) {
				keySet.add(keys.nextElement());
			}
			return keySet;
		}
		return keySet;
	}

	/**
	 * generate an entrySet for internal <code>ResourceBundle</code> (entrySet
	 * generation is expensive)
	 */
	public Set entrySet() {
		HashMap mappings = new HashMap();
		ResourceBundle bundle = getApplicationResourcesBundle();
		if (bundle != null) {
			Enumeration keys = bundle.getKeys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				Object value = bundle.getObject((String) key);
				mappings.put(key, value);
			}
		}
		return mappings.entrySet();
	}

	/**
	 * generate a values collection for internal <code>ResourceBundle</code>
	 * (values generation is expensive)
	 */
	public Collection values() {
		ArrayList result = new ArrayList();
		ResourceBundle bundle = getApplicationResourcesBundle();
		if (bundle != null) {
			Enumeration keys = bundle.getKeys();
			while (keys.hasMoreElements()) {
				result.add(bundle.getObject((String) keys.nextElement()));
			}
			return result;
		}
		return result;
	}

	/**
	 * works much like the containsKey of internal <code>ResourceBundle</code>
	 * but without raising any exception if the key is not found
	 */
	public boolean containsKey(Object key) {
		try {
			// Keys are matched by their string form, so Integer 5 matches key "5". A null key
			// throws inside the try and yields false.
			return keySet().contains(key.toString());
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * works much like the containsValue of internal <code>ResourceBundle</code>
	 * but without raising any exception if the value is not found
	 */
	public boolean containsValue(Object value) {
		try {
			// The argument is turned into a String, so only String bundle values can match. A null
			// value yields false.
			return values().contains(value.toString());
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * implementation is not efficient, we rely on
	 * <code>entrySet.equals()</code>
	 */
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Map) {
			// Only bundle entries are compared. Custom labels and baseName play no part.
			if (entrySet().equals(((Map) obj).entrySet())) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * looks the key up in the custom labels first, then in the internal
	 * <code>ResourceBundle</code>; a key that cannot be resolved raises a
	 * <code>MissingResourceException</code>
	 */
	public Object get(Object key) {
		if (key == null) return null;
		// "baseName", in any case, is answered from the field and never reaches labels or bundle.
		// A bundle key with that name cannot be read here.
		if ("baseName".equalsIgnoreCase(key.toString())) {
			return getBaseName();
		}
		if (bundleLibelles != null) {
			Object value = bundleLibelles.get(key);
			// A label mapped to null falls through to the bundle.
			if (value != null) {
				return value;
			}
		}
		try {
			return getApplicationResourcesBundle().getObject(key.toString());
		} catch (Exception ex) {
			// Any failure is reported as a missing key. That includes a null bundle when baseName
			// is unset.
			throw new MissingResourceException("missing resource key=[" + key.toString() + "]", "resource class", key.toString());
		}
	}

	private ResourceBundle getApplicationResourcesBundle() {
		// The locale is fixed when the bundle is first loaded. An explicit locale wins over the
		// view root's locale.
		if (applicationResourcesBundle == null) {
			if (baseName != null) {
				Locale tmpLocale = locale;
				// With no locale and no current FacesContext, tmpLocale stays null and
				// ResourceBundle.getBundle throws NullPointerException.
				if (tmpLocale == null) {
					//No locale has been specified, so take the one from the Faces context:
					FacesContext context = FacesContext.getCurrentInstance();
					if (context != null) {
						tmpLocale = context.getViewRoot().getLocale();
					}
				}
				applicationResourcesBundle = ResourceBundle.getBundle(baseName, tmpLocale, Util.getClassLoader(this));
			}
		}
		return applicationResourcesBundle;
	}

	public String getBaseName() {
		return baseName;
	}

	public int hashCode() {
		ResourceBundle bundle = getApplicationResourcesBundle();
		// Returns 0 when no baseName is set.
		return bundle != null ? entrySet().hashCode() : 0;
	}

	public boolean isEmpty() {
		return keySet().isEmpty();
	}

	/**
	 * clear() is not permitted on this class, the
	 * <code>UnsupportedOperationException</code> will be raised
	 * 
	 * @throws UnsupportedOperationException
	 */
	public void clear() {
		throw new UnsupportedOperationException("JsfResourceBundle.clear()");
	}

	/**
	 * put() is not permitted on this class, the
	 * <code>UnsupportedOperationException</code> will be raised except for the
	 * case where the put is done for the 'baseName' key, in that case the
	 * baseName setter will be called
	 * 
	 * @throws UnsupportedOperationException
	 */
	public Object put(Object k, Object v) {
		// Only "baseName", in any case, is accepted, and its value's string form becomes the base
		// name. The new value is returned, not the previous one. Setting it after the first lookup
		// has no effect on the cached bundle.
		if ("baseName".equalsIgnoreCase(k.toString())) {
			setBaseName(v.toString());
			return v;
		}
		throw new UnsupportedOperationException("JsfResourceBundle.put(\"" + k.toString() + "\", v) not supported");
	}

	/**
	 * putAll() is not permitted on this class, the
	 * <code>UnsupportedOperationException</code> will be raised
	 * 
	 * @throws UnsupportedOperationException
	 */
	public void putAll(Map t) {
		throw new UnsupportedOperationException("JsfResourceBundle.putAll()");
	}

	/**
	 * remove() is not permitted on this class, the
	 * <code>UnsupportedOperationException</code> will be raised
	 * 
	 * @throws UnsupportedOperationException
	 */
	public Object remove(Object k) {
		throw new UnsupportedOperationException("JsfResourceBundle.remove(\"" + k.toString() + "\")");
	}

	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	/**
	 * size() that forces the generation of the keySet, this is then really
	 * expensive
	 */
	public int size() {
		return keySet().size();
	}

	public void initBundleLibelles(Map<String,String> libs){
		if(bundleLibelles == null){
			bundleLibelles = libs;
		}
	}
}
