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
 * Read-only Map view over a ResourceBundle of internationalization Strings.
 * 
 * The bundle is loaded from the configured base name. When no locale is
 * given, the locale of the current view root is used.
 * For more information about Locale and I18N names, please refer to
 * java.util.Locale documentation.
 *
 */
public class JsfResourceBundle implements Map, Serializable
{
    /**
     * Entries here take precedence over the bundle in get. Only the first non-null map passed to
     * initBundleLibelles is kept.
     */
    private Map<String, String> bundleLibelles = null;
    /**
     * Loaded on first use and then cached. Later changes to baseName or locale do not reload it.
     */
    private ResourceBundle applicationResourcesBundle = null;
	private String baseName = null;
	private Locale locale = null;
	
	public JsfResourceBundle(){
	}
	
	public JsfResourceBundle(Locale locale){
		this.locale = locale;
	}
	
    /**
     * Builds a new set on every call, so changes to it never reach the bundle. The set is empty
     * when no base name is set.
     */
    public Set keySet()
    {
    	ResourceBundle bundle = getApplicationResourcesBundle();
    	Set keySet = new HashSet();
        if(bundle!=null)
        {
	        Enumeration keys = bundle.getKeys();
	        while (keys.hasMoreElements()) {
	            Object key = keys.nextElement();
	            keySet.add(key);
	        }
        }
		return keySet;
    }
    
    public Set entrySet()
    {
		HashMap mappings = new HashMap();
    	ResourceBundle bundle = getApplicationResourcesBundle();
		if(bundle!=null)
		{
	        Enumeration keys = bundle.getKeys();
	        while (keys.hasMoreElements()) {
	            Object key = keys.nextElement();
	            Object value = bundle.getObject((String)key);
	            mappings.put(key, value);
	        }
		}
		return mappings.entrySet();
    }
    
    public Collection values()
    {
		ArrayList result = new ArrayList();
    	ResourceBundle bundle = getApplicationResourcesBundle();
        if (bundle != null)
        {
        	Enumeration keys = bundle.getKeys();
        	while (keys.hasMoreElements()) {
        		String key = (String)keys.nextElement();
        		result.add(bundle.getObject(key));
        	}
        }
		return result;
    }
    
    /**
     * Any failure, including a null key, yields false instead of an exception.
     */
    public boolean containsKey(Object key)
    {
    	try
    	{
    	    return keySet().contains(key.toString());
    	}
    	catch (Exception ex)
    	{
    		return false;
    	}
    }
    
    public boolean containsValue(Object value)
    {
    	try
    	{
		    return values().contains(value.toString());
    	}
    	catch (Exception ex)
    	{
    		return false;
    	}
    }
    
    public boolean equals(Object obj)
    {
    	if(obj!=null&&obj instanceof Map){
    		if(entrySet().equals(((Map)obj).entrySet())){
    			return true;
    		}else{
    			return false;	
    		}
    	}else{
    		return false;
    	}
    }

    /**
     * Lookup order is a null key, then the "baseName" key in any case, then the override map, then
     * the bundle. A key found in none of them ends in MissingResourceException, and so does any
     * key when no base name is set.
     */
    public Object get(Object key)
    {
    	if(key==null)
    	{
    		return null;
    	}
    	if("baseName".equalsIgnoreCase(key.toString()))
    	{
    		return getBaseName();
    	}
    	if(bundleLibelles!=null){
    		Object value = bundleLibelles.get(key);
    		if(value!=null){
    			return value;
    		}
    	}
    	try
    	{
			return getApplicationResourcesBundle().getObject(key.toString());
    	}
    	catch (Exception ex)
    	{
    		throw new MissingResourceException("missing resource key=["+key.toString()+"]", "resource class", key.toString());
    	}
    }
    
    private ResourceBundle getApplicationResourcesBundle()
    {
    	// The locale is fixed when the bundle is first loaded. An explicit locale wins over the
    	// view root's locale.
    	if(applicationResourcesBundle==null)
    	{
    		if(baseName!=null)
    		{
    			Locale tmpLocale = locale; 
    			if(tmpLocale==null)
    			{
	                FacesContext context = FacesContext.getCurrentInstance();
	                if(context!=null){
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
	
	/**
	 * Derived from the cached bundle, so it stays stable once the bundle is loaded. It is 0 while
	 * no base name is set.
	 */
	public int hashCode()
    {
		ResourceBundle bundle = getApplicationResourcesBundle();
    	return (bundle != null) ? bundle.hashCode() : 0;
    }

	public boolean isEmpty() {
		return keySet().isEmpty();
	}

    /* (non-Javadoc)
     * @see java.util.Map#clear()
     */
    public void clear()
    {
    	throw new UnsupportedOperationException("JsfResourceBundle.clear()");
    }

    /* (non-Javadoc)
     * @see java.util.Map#put(java.lang.Object, java.lang.Object)
     */
    public Object put(Object k, Object v)
    {
    	// "baseName" in any case is the only writable key. Every other key throws. Setting it
    	// after the first lookup has no effect on the cached bundle.
    	if("baseName".equalsIgnoreCase(k.toString()))
    	{
    		setBaseName(v.toString());
    		return v;
    	}
    	throw new UnsupportedOperationException("JsfResourceBundle.put(\""+k.toString()+"\", v) not supported");
    }

    /* (non-Javadoc)
     * @see java.util.Map#putAll(java.util.Map)
     */
    public void putAll(Map t)
    {
    	throw new UnsupportedOperationException("JsfResourceBundle.putAll()");
    }

    /* (non-Javadoc)
     * @see java.util.Map#remove(java.lang.Object)
     */
    public Object remove(Object k)
    {
    	throw new UnsupportedOperationException("JsfResourceBundle.remove(\""+k.toString()+"\")");
    }

	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}
	
	public int size()
	{
		return keySet().size();
	}

	public void initBundleLibelles(Map<String, String> libs){
		if(bundleLibelles==null){
			this.bundleLibelles = libs;
		}
	}
}
