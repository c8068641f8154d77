/*
 * Looks up localized strings in an ordered list of resource bundles, formats them with
 * MessageFormat and wraps them in FacesMessage objects. Instances come from the static getBundle
 * factories; the two-argument one puts the caller's bundle ahead of the shared and standard ones
 * and records a class loader. getString walks the list until a key is found, then substitutes
 * parameters. The getMessage overloads build parameter arrays, take the locale from the current
 * view root and call getString for the summary key and for the key plus _detail.
 */
package com.lorvotor.faces.shared.helpers;

import java.beans.Beans;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

/**
 * <p>Utility methods for initializing and formatting localized messages,
 * according to resource bundles.</p>
 *
 *
 */

public class Bundle {

    // Private members
    private String[] bundles = null;
    /**
     * Null when built by the no-argument constructor, which makes getClassLoader fall back to the
     * thread context loader.
     */
    private ClassLoader classLoader = null;
    
    // Private constructor
    private Bundle() {
        // Search these bundles in the order listed
        bundles = new String[] {
            "com.lorvotor.faces.shared.Messages",
            "javax.faces.Messages"
        };
    }
    
    private Bundle(String bundle, ClassLoader loader) {
        // Search these bundles in the order listed
        bundles = new String[] {
            bundle,
            "com.lorvotor.faces.shared.Messages",
            "javax.faces.Messages"
        };
        classLoader = loader;
    }
    
    
    /**
     * The loader comes from the explicit loader, then the thread context loader, then the loader
     * of fallbackObject's runtime class.
     */
    protected ClassLoader getClassLoader( final Object fallbackObject ) {
        ClassLoader loader = classLoader;
        if( loader == null ) {
            loader = Thread.currentThread().getContextClassLoader();
        }
        if( loader == null ) {
            // fallbackObject is dereferenced only when both earlier sources are null; the callers
            // in this class pass this.
            loader = fallbackObject.getClass().getClassLoader();
        }
        return loader;
    }
    
    private Locale getLocale() {
        Locale locale = null;
        FacesContext context = FacesContext.getCurrentInstance();
        // The view locale is used only when both the context and its view root exist; otherwise,
        // or when that locale is null, the JVM default applies, so this never returns null.
        if ((context != null) && (context.getViewRoot() != null)) {
            locale = context.getViewRoot().getLocale();

            if (locale == null)
                locale = Locale.getDefault();
        } else {
            // no context, or view, default to current locale
            locale = Locale.getDefault();
        }
        
        return locale;
    }

    
    // Public methods
    
    public FacesMessage getMessage(FacesContext context, String key) {
        // The cast selects the Object[] overload rather than the single-Object one, so no
        // parameters are substituted instead of one null parameter.
        return getMessage(context, key,  (Object[]) null);
    }

    
    public FacesMessage getMessage(FacesContext context, String key, Object param0) {
        return getMessage(context, key,  new Object[]{param0});
    }

    
    public FacesMessage getMessage(FacesContext context, String key, Object param0,
        Object param1) {
        return getMessage(context, key,  new Object[]{param0, param1});
    }
    
  
    public FacesMessage getMessage(FacesContext context, String key, Object param0,
        Object param1, Object param2) {
        return getMessage(context, key,  new Object[]{param0, param1, param2});
    }
    
    
    public FacesMessage getMessage(FacesContext context, String key, Object param0,
        Object param1, Object param2, Object param3) {
        return getMessage(context, key,  new Object[]{param0, param1, param2,param3});
    }
    
    
    /**
     * The passed context does not supply the locale; getLocale reads the current FacesContext
     * instance.
     */
    public FacesMessage getMessage(FacesContext context, String key, Object params[]) {
        return getMessage(this.getLocale(), key, params, null );
    }
    
    public FacesMessage getMessage(FacesContext context, UIComponent component, String messageid) {
        return getMessage( context, component, messageid, (Object[]) null );
    }

    public FacesMessage getMessage(FacesContext context, UIComponent component, String messageid, FacesMessage.Severity severity) {
        return getMessage( context, component, messageid, (Object[]) null, severity );
    }

    public FacesMessage getMessage(FacesContext context, UIComponent component, String messageid, Object params[]) {
        return getMessage( context, component, messageid, params, null );
    }

    public FacesMessage getMessage(FacesContext context, UIComponent component, String messageid, Object params[], FacesMessage.Severity severity) {
        
        String label = "";
        if( component != null && component.getId()!= null ) {
            // For id name the label is a space, the quoted id, a colon and a space; without a
            // component or id it stays empty.
            label = " \"" + component.getId() + "\"" + ": ";
        }

        int length = 1;
        if( params!= null )
           length = params.length + 1 ;
        Object newparams[] = new Object[ length ];
        if( params!= null ) {
            for( int i=0; i<params.length; ++i )
                newparams[i]=params[i];
        }
        // The label always takes the last slot: with params {"x"} the array becomes {"x", label},
        // so a pattern refers to it as {1}; with no params it is {0}.
        newparams[length-1]=label;
        
        return getMessage(this.getLocale(), messageid, newparams, severity );
    }

    
    public FacesMessage getMessage(Locale locale, String summary, Object params[], FacesMessage.Severity severity) {
        String summarytext = getString(locale, summary, params);

        // A missing summary key yields null instead of a message, while a missing detail key only
        // leaves the detail text null.
        if( summarytext == null ) 
            return null;
        
        String detailtext = getString(locale, summary + "_detail",  params);

        FacesMessage message = new FacesMessage( summarytext, detailtext );
        if( severity != null )
            message.setSeverity( severity );

        return message;
    }

    
    public FacesMessage getMessage(String key, Object params[]) {
        return getMessage(this.getLocale(), key, params, null );
    }
    
    
    public String getString(Locale locale, String key, Object params[] ) {
        ResourceBundle bundle = null;
        String result = null;
        
        // The result==null test stops at the first bundle holding the key, so earlier bundles
        // override later ones.
        for( int i=0; i<bundles.length && result==null; i++ ) {
            
            String bname = bundles[i];
                    
            // At design time, bundles under this prefix are first tried with a -dt suffix.
            // getBundle and getString both throw MissingResourceException when a bundle or key is
            // absent, and the empty catches move on to the next candidate.
            if( Beans.isDesignTime() && bname.startsWith("com.lorvotor.faces")) {
                try {

                    bundle = ResourceBundle.getBundle( bname + "-dt", locale, getClassLoader(this));
                    if( bundle != null )
                        result = bundle.getString(key);
                            
                } catch (MissingResourceException ex) {}
                
            }

            if( result == null ) {
                try {

                    bundle = ResourceBundle.getBundle( bname, locale, getClassLoader(this));
                    if( bundle != null )
                        result = bundle.getString(key);
                
                } catch (MissingResourceException ex) {}
            }
        }
        
        // Runs even when no bundle had the key; a null result passes through unchanged.
        result = substituteParams(locale, result, params);

        return result;
    }
    
    public String getString(String key) {
        return getString( getLocale(), key, (Object[]) null );
    }
    
    
    public String getString(String key, Object params[] ) {
        return getString( getLocale(), key, params );
    }



    /** Create a static method to return a bundle instance.
     */
    public static Bundle getBundle() {
        return new Bundle();
    }

    public static Bundle getBundle( String bundleName, ClassLoader classLoader ) {
        return new Bundle( bundleName, classLoader );
    }

    // Protected methods

    /**
     * <p>Substitute any parameters into the located parameter string,
     * and return the substituted one or the unchanged one (if there are
     * no parameters).</p>
     *
     * @param locale The locale used for formatting
     * @param msgtext The message text (with substitution parameters) to be used
     * @param params An Object array containing substitution parameters (if any)
     */
    protected String substituteParams(Locale locale, String msgtext, Object params[]) {
        // Short-circuit processing select cases
        if ((params == null) || (msgtext == null)) {
            // Without parameters the stored text is returned as is, so its quotes and braces are
            // not processed by MessageFormat.
            return (msgtext);
        }
        
        String localizedStr=null;
        StringBuffer b = new StringBuffer(100);
        // The pattern is applied again after setLocale so that numbers and dates follow the given
        // locale: pattern "Max {0}" with params {1000} under English gives "Max 1,000". A null
        // locale leaves the result null.
        MessageFormat mf = new MessageFormat(msgtext);
        if(locale != null) {
            mf.setLocale(locale);
            mf.applyPattern(msgtext);
            b.append(mf.format(params));
            localizedStr = b.toString();
        }
        
        return localizedStr;
    }
}
