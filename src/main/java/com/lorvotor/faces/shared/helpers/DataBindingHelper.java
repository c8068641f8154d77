/*
 * Resolves component property values that may be set directly or through a binding expression, and
 * adapts collections to data models. Each getBoundProperty overload returns the explicit property
 * when it is non-null; otherwise it evaluates the ValueBinding or UnifiedValueExpression, keeps
 * the result only if it has the expected type, and falls back to a default. getDataModel wraps any
 * value in a DataModel, and the DataModel overloads use it. getParameterisedBoundProperty tries a
 * value read first and then a method call. The sort, filter, insert and remove methods pick a
 * CollectionHelper operation by model type; every member is static and no state is shared.
 */
package com.lorvotor.faces.shared.helpers;

import com.lorvotor.faces.shared.context.FacesContextHelper;
import com.lorvotor.faces.shared.enumeration.Enumeration;
import com.lorvotor.faces.shared.event.Filter;
import com.lorvotor.faces.shared.event.SortExpression;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;
import com.lorvotor.faces.shared.version.UnifiedValueExpression;

import java.awt.Color;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.el.MethodBinding;
import javax.faces.el.PropertyNotFoundException;
import javax.faces.el.ValueBinding;
import javax.faces.model.ArrayDataModel;
import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;
import javax.faces.model.ResultSetDataModel;
import javax.faces.model.ScalarDataModel;

/** 
 * Contains extension methods for resolving properties bound through 
 * data binding expressions as well as other data binding utility methods.
 * Examples of such properties include an arbitrary string, a List, a DataModel etc.
 */
public class DataBindingHelper
{
	/**
	 * The explicit property always wins, and the binding is read only when it is null. A bound
	 * value that is not a Boolean gives defaultValue; for example, the String "true" yields
	 * defaultValue, not true.
	 */
	public static boolean getBoundProperty(FacesContext context, Boolean property, ValueBinding binding, boolean defaultValue)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof Boolean) ? (Boolean)object : null;	
		}
        return (property != null) ? property.booleanValue() : defaultValue;
	}
	
	public static boolean getBoundProperty(FacesContext context, Boolean property, UnifiedValueExpression binding, boolean defaultValue)
	{
        if (property == null && binding != null)
        {
			// Unlike the ValueBinding overload, a String value is parsed here.
			// Boolean.valueOf ignores case, so "TRUE" yields true, while "yes" or "1" yields
			// false, not the default.
			Object object = binding.getValue(context);
			
			// String values are parsed; any other type gives the default
			property = (object != null) ? (object instanceof Boolean) ? (Boolean)object : (object instanceof String) ? Boolean.valueOf((String)object) : null : null;			
		}
        // Worked case: property null, binding yields Integer 1; it is neither Boolean nor String,
        // so property stays null and defaultValue is returned.
        return (property != null) ? property.booleanValue() : defaultValue;
	}
	
	/**
	 * Because defaultValue is a Boolean object, passing null lets the caller tell "not set
	 * anywhere" apart from false.
	 */
	public static Boolean getBoundProperty(FacesContext context, Boolean property, ValueBinding binding, Boolean defaultValue)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof Boolean) ? (Boolean)object : null;	
		}
        return (property != null) ? property : defaultValue;
	}
	
	
	
	/**
	 * Unlike the primitive UnifiedValueExpression overload, this one does not parse Strings, so a
	 * bound "true" gives defaultValue.
	 */
	public static Boolean getBoundProperty(FacesContext context, Boolean property, UnifiedValueExpression binding, Boolean defaultValue)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof Boolean) ? (Boolean)object : null;	
		}
        return (property != null) ? property : defaultValue;
	}
	
	/**
	 * With a null default, a bound value that is not a Color yields null.
	 */
	public static Color getBoundProperty(FacesContext context, Color property, ValueBinding binding)
	{
		return getBoundProperty(context, property, binding, null);
	}

	/**
	 * default_value is applied only inside the branch that reads the binding: with property null
	 * and binding null the method returns null, not default_value. A bound value that is not a
	 * Color, such as a String, gives default_value.
	 */
	public static Color getBoundProperty(FacesContext context, Color property, ValueBinding binding, Color default_value)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);
			property = (object != null && object instanceof Color) ? (Color)object : default_value;
		}
        return property; 
	}
	
	
	
	public static Color getBoundProperty(FacesContext context, Color property, UnifiedValueExpression binding, Color default_value)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);
			property = (object != null && object instanceof Color) ? (Color)object : default_value;
		}
        return property; 
	}
	
	/**
	 * Any object that implements Converter is accepted; anything else, or a null binding, yields
	 * null.
	 */
	public static Converter getBoundProperty(FacesContext context, Converter property, ValueBinding binding)
	{
		if (property == null && binding != null) {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof Converter ) ? (Converter)object : null;			
		}
		return property;
	}
	
	public static Converter getBoundProperty(FacesContext context, Converter property, UnifiedValueExpression binding)
	{
		if (property == null && binding != null) {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof Converter ) ? (Converter)object : null;			
		}
		return property;
	}
	
	public static Currency getBoundProperty(FacesContext context, Currency property, ValueBinding binding)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);
			property = (object != null && object instanceof Currency) ? (Currency)object : null;
		}
        return property;
	}
	
	
	
	public static Currency getBoundProperty(FacesContext context, Currency property, UnifiedValueExpression binding)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);
			property = (object != null && object instanceof Currency) ? (Currency)object : null;
		}
        return property;
	}
	
	
	public static DataModel getBoundProperty(FacesContext context, DataModel property, ValueBinding binding)
	{
		return getBoundProperty(context, property, binding, (DataModel)null);
	}
	
	
	
	public static DataModel getBoundProperty(FacesContext context, DataModel property, UnifiedValueExpression binding)
	{
		return getBoundProperty(context, property, binding, (DataModel)null);
	}
	
	
	/**
	 * The bound value goes through getDataModel, which never returns null, so once the binding is
	 * read the instanceof test always passes. A null value becomes an empty ListDataModel, not
	 * defaultValue. defaultValue is returned only when both property and binding are null.
	 */
	public static DataModel getBoundProperty(FacesContext context, DataModel property, ValueBinding binding, DataModel defaultValue)
	{
        if (property == null && binding != null)
        {
        	Object object = getDataModel(binding.getValue(context));
            property = (object != null && object instanceof DataModel) ? (DataModel)object : null;
        }
        
        return (property != null) ? property : defaultValue;
	}
	
	
	
	public static DataModel getBoundProperty(FacesContext context, DataModel property, UnifiedValueExpression binding, DataModel defaultValue)
	{
        if (property == null && binding != null)
        {
        	Object object = getDataModel(binding.getValue(context));
            property = (object != null && object instanceof DataModel) ? (DataModel)object : null;
        }
        
        return (property != null) ? property : defaultValue;
	}
	
	/**
	 * instanceof accepts Date subclasses, so a bound java.sql.Timestamp is returned as is. Any
	 * other type, such as a Long of milliseconds, yields null.
	 */
	public static Date getBoundProperty(FacesContext context, Date property, ValueBinding binding)
	{
		if (property == null && binding != null) {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof Date) ? (Date)object : null;	
		}
        return property;
	}
	
	
	public static Date getBoundProperty(FacesContext context, Date property, UnifiedValueExpression binding)
	{
		if (property == null && binding != null) {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof Date) ? (Date)object : null;	
		}
        return property;
	}
	
	/**
	 * Only an exact Double is accepted: a bound Float 1.5f or Integer 2 makes this return 0.0.
	 */
	public static double getBoundProperty(FacesContext context, Double property, ValueBinding binding)
	{
		return getBoundProperty(context, property, binding, 0.0);
	}
	
	public static double getBoundProperty(FacesContext context, Double property, ValueBinding binding, double defaultValue)
	{
        if (property == null && binding != null)
        {
        	Object object = binding.getValue(context);
            property = (object != null && object instanceof Double) ? (Double)object : null;
        }
        return (property != null) ? property.doubleValue() : defaultValue;
	}
	
	
	// Enum conversion 
	public static String getBoundProperty(FacesContext context, Enumeration property, ValueBinding binding)
	{
		// Returns the enumeration's string form rather than the Enumeration itself; with a null
		// default, an unset value comes back as null.
		return getBoundProperty(context, property, binding, (Enumeration)null);
	}
	
	
	
	public static String getBoundProperty(FacesContext context, Enumeration property, UnifiedValueExpression binding)
	{
		return getBoundProperty(context, property, binding, (Enumeration)null);
	}
	
	// Enum conversion 
	public static String getBoundProperty(FacesContext context, Enumeration property, ValueBinding binding, Enumeration defaultValue)
	{
		// The explicit Enumeration is turned into its toString form. The binding must yield a
		// String: if it yields an Enumeration object, that value is ignored and the default's
		// string is returned.
		String result = (property != null) ? property.toString() : null;

		// the binding is consulted only when the property is not set
		if (property == null && binding != null)
		{
			Object object = binding.getValue(context);
			if (object != null && object instanceof String)
			{
				result = (String)object;
			}
		}
		
		// NULL property - if null binding or null result from the binding - return the default 
		return (result != null) ? result : (defaultValue != null) ? defaultValue.toString() : null;
	}
	
	
	
	public static String getBoundProperty(FacesContext context, Enumeration property, UnifiedValueExpression binding, Enumeration defaultValue)
	{
		String result = (property != null) ? property.toString() : null;

		// the binding is consulted only when the property is not set
		if (property == null && binding != null)
		{
			// When isEmpty reports true the expression is not evaluated at all, result stays null,
			// and the default's string is returned.
			if (binding.isEmpty(context))
			{
				result = null;
			}
			else
			{
				Object object = binding.getValue(context);
				if (object != null && object instanceof String)
				{
					result = (String)object;
				}	
			}			
		}
		
		// NULL property - if null binding or null result from the binding - return the default 
		return (result != null) ? result : (defaultValue != null) ? defaultValue.toString() : null;
	}
	

	/**
	 * Only an exact Float is accepted; a bound Double 2.0 makes this return 0.0f.
	 */
	public static float getBoundProperty(FacesContext context, Float property, ValueBinding binding)
	{
		return getBoundProperty(context, property, binding, 0.0f);
	}
	
	
	
	public static float getBoundProperty(FacesContext context, Float property, UnifiedValueExpression binding)
	{
		return getBoundProperty(context, property, binding, 0.0f);
	}
	
	public static float getBoundProperty(FacesContext context, Float property, ValueBinding binding, float defaultValue)
	{
        if (property == null && binding != null)
        {
        	Object object = binding.getValue(context);
            property = (object != null && object instanceof Float) ? (Float)object : null;
        }
        return (property != null) ? property.floatValue() : defaultValue;
	}
	
	
	
	public static float getBoundProperty(FacesContext context, Float property, UnifiedValueExpression binding, float defaultValue)
	{
        if (property == null && binding != null)
        {
        	Object object = binding.getValue(context);
            property = (object != null && object instanceof Float) ? (Float)object : null;
        }
        return (property != null) ? property.floatValue() : defaultValue;
	}
	
	/**
	 * Only an exact int[] is accepted, so an Integer[] or a List of Integers yields null. There is
	 * no default, so callers must handle null.
	 */
	public static int[] getBoundProperty(FacesContext context, int[] property, ValueBinding binding)
	{
        if (property == null && binding != null)
        {
        	Object object = binding.getValue(context);
            property = (object != null && object instanceof int[]) ? (int[])object : null;
        }

        return property;
	}
	
	/**
	 * Unset or mistyped values become 0, which cannot be told apart from a bound 0.
	 */
	public static int getBoundProperty(FacesContext context, Integer property, ValueBinding binding)
	{
		return getBoundProperty(context, property, binding, 0);
	}

	
	
	public static int getBoundProperty(FacesContext context, Integer property, UnifiedValueExpression binding)
	{
		return getBoundProperty(context, property, binding, 0);
	}
	
	/**
	 * Only Integer passes the test: a bound Long 5L or a String "5" makes this return
	 * defaultValue.
	 */
	public static int getBoundProperty(FacesContext context, Integer property, ValueBinding binding, int defaultValue)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			
			property = (object != null && object instanceof Integer) ? (Integer)object : null;	                
        }
        return (property != null) ? property.intValue() : defaultValue;
	}
	
	
	
	public static int getBoundProperty(FacesContext context, Integer property, UnifiedValueExpression binding, int defaultValue)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			
			property = (object != null && object instanceof Integer) ? (Integer)object : null;	                
        }
        return (property != null) ? property.intValue() : defaultValue;
	}
	
	// Can return null.
	public static List getBoundProperty(FacesContext context, List property, ValueBinding binding, List defaultValue)
	{
        // Any List implementation is accepted. The result is null when property, binding and
        // defaultValue all give nothing.
        if (property == null && binding != null)
        {
        	Object object = binding.getValue(context);
            property = (object != null && object instanceof List) ? (List)object : null;
        }
        return (property != null) ? property : defaultValue;
	}
	
	/**
	 * getDefaultLocale is called on every call, even when property is already set, because Java
	 * evaluates arguments before the overload runs.
	 */
	public static Locale getBoundProperty(FacesContext context, Locale property, ValueBinding binding)
	{
		return getBoundProperty(context, property, binding, FacesContextHelper.getDefaultLocale());
	}
	
	
	
	public static Locale getBoundProperty(FacesContext context, Locale property, UnifiedValueExpression binding)
	{
		return getBoundProperty(context, property, binding, FacesContextHelper.getDefaultLocale());
	}
	
	/**
	 * A bound value of another type, such as the String "en", is not parsed and yields
	 * defaultValue.
	 */
	public static Locale getBoundProperty(FacesContext context, Locale property, ValueBinding binding, Locale defaultValue)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			
			property = (object != null && object instanceof Locale) ? (Locale)object : null;	                
        }
        return (property != null) ? property : defaultValue;
	}
	
	
	public static Locale getBoundProperty(FacesContext context, Locale property, UnifiedValueExpression binding, Locale defaultValue)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			
			property = (object != null && object instanceof Locale) ? (Locale)object : null;	                
        }
        return (property != null) ? property : defaultValue;
	}
	
	/**
	 * Accepts any Number subclass. A caller whose argument has static type Integer, Float or
	 * Double reaches its own overload instead, so this one applies when the static type is Number.
	 */
	public static Number getBoundProperty(FacesContext context, Number property, ValueBinding binding)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof Number) ? (Number)object : null;	
		}
        return property;
	}
	
	
	
	public static Number getBoundProperty(FacesContext context, Number property, UnifiedValueExpression binding)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof Number) ? (Number)object : null;	
		}
        return property;
	}
	
	/**
	 * Values are not converted with toString: a bound Integer 5 yields null, not "5".
	 */
	public static String getBoundProperty(FacesContext context, String property, ValueBinding binding)
	{
		return getBoundProperty(context, property, binding, (String)null);
	}
	
	
	
	public static String getBoundProperty(FacesContext context, String property, UnifiedValueExpression binding)
	{
		return getBoundProperty(context, property, binding, (String)null);
	}
	
	public static String getBoundProperty(FacesContext context, String property, ValueBinding binding, String defaultValue)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof String) ? (String)object : null;	
		}
        return (property != null) ? property : defaultValue;
	}
	
	
	public static String getBoundProperty(FacesContext context, String property, UnifiedValueExpression binding, String defaultValue)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			property = (object != null && object instanceof String) ? (String)object : null;	
		}
        return (property != null) ? property : defaultValue;
	}
	
	/**
	 * Only TimeZone instances are accepted; a zone ID String such as "UTC" yields null.
	 */
	public static TimeZone getBoundProperty(FacesContext context, TimeZone property, ValueBinding binding)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			
			property = (object != null && object instanceof TimeZone) ? (TimeZone)object : null;	
		}
        return property;
	}
	
	
	
	public static TimeZone getBoundProperty(FacesContext context, TimeZone property, UnifiedValueExpression binding)
	{
        if (property == null && binding != null)
        {
			Object object = binding.getValue(context);	
			
			property = (object != null && object instanceof TimeZone) ? (TimeZone)object : null;	
		}
        return property;
	}
	
	/** 
     * Converts a source object to a {@link DataModel} object.
     * 
     * @param	object
     * 			Source object which is to be converted to a {@link DataModel}.
     * @return	Resulting {@link DataModel}  based on the type of the source object.
     */
	public static DataModel getDataModel(Object object)
	{
        // The checks run in order, so an existing DataModel is passed through unchanged before the
        // List test. Null maps to an empty ListDataModel, so this method never returns null.
        // Example: an ArrayList of 3 rows becomes a ListDataModel with 3 rows.
        DataModel model = null;
        if (object == null)
        {
            model = new ListDataModel(Collections.EMPTY_LIST);
        }
        else if (object instanceof DataModel)
        {
            model = (DataModel)object;
        }
        else if (object instanceof List)
        {
            model = new ListDataModel((List)object);
        }
		else if (DataBindingHelper.isObjectArray(object)) 
		{
			// isObjectArray is true for any reference-type array such as String[], through array
			// covariance, but false for a primitive array such as int[], which falls through to
			// ScalarDataModel.
			model = new ArrayDataModel((Object[])object);
		}
		else if (object instanceof ResultSet)
		{
		    model = new ResultSetDataModel((ResultSet)object);
		}
        else 
        {
            // Every other value, including a single bean, a Set or a primitive array, becomes a
            // one-row model.
            model = new ScalarDataModel(object);
        }
        return model;
	}
	
	public static Object getObjectBoundProperty(FacesContext context, Object property, ValueBinding binding)
	{
		return getObjectBoundProperty(context, property, binding, (Object)null);
	}
	
	
	
	public static Object getObjectBoundProperty(FacesContext context, Object property, UnifiedValueExpression binding)
	{
		return getObjectBoundProperty(context, property, binding, (Object)null);
	}
	
	/**
	 * No type filter is applied: whatever the binding returns is used, and only null falls back to
	 * defaultValue.
	 */
	public static Object getObjectBoundProperty(FacesContext context, Object property, ValueBinding binding, Object defaultValue)
	{
        if (property == null && binding != null)
        {
			property = binding.getValue(context);	
		}
        return (property != null) ? property : defaultValue;
	}
	
	
	
	public static Object getObjectBoundProperty(FacesContext context, Object property, UnifiedValueExpression binding, Object defaultValue)
	{
        if (property == null && binding != null)
        {
			property = binding.getValue(context);	
		}
        return (property != null) ? property : defaultValue;
	}	

	
	/**
	 * Reads vb as a value. If that fails because the property does not exist, it rewrites the
	 * expression into a getter name and calls it with params as a method. Failures are logged, and
	 * an error message is added for source; the result is then null. Returns null when vb is null.
	 */
	public static Object getParameterisedBoundProperty(
			FacesContext context,
			ValueBinding vb,
			Object[] params,
			UIComponent source)
	{
		Object result = null;
		
		if (vb != null)
		{
			// The value expression is tried first. Only a PropertyNotFoundException switches to
			// the method-call path. Any other exception is reported as a failed call is, no method
			// is tried, and the result stays null.
			boolean existValueBinding = true;
			try
			{
				result = vb.getValue(context);
			}
			catch (PropertyNotFoundException e)
			{
				// there is not a value-binding to an object - try to use MethodBinding on a method
				existValueBinding = false;
			}
			catch (Exception e)
			{
				// an error has occured but it is not connected with the absence of the Value Binding
				FacesContextHelper.logMessage("Data source could not be loaded for component: " + source.getId(), e);
				// The message is queued under the component's client id so it appears next to that
				// component. source must be non-null on any error path, since its id is read here.
				FacesMessage message = new FacesMessage("data source could not be loaded");
				message.setSeverity(FacesMessage.SEVERITY_ERROR);
				context.addMessage(source.getClientId(context), message);
			}
		
			if (!existValueBinding)
			{
				Class[] paramsClass = null;

				if (params != null) 
				{
					// Parameter types are the runtime classes of the arguments, for example
					// Integer for a boxed 5, so each element of params must be non-null.
					paramsClass = new Class[params.length];
					for (int i = 0; i < params.length; i++)
					{
						paramsClass[i] = params[i].getClass();
					}
				}
				
				String mbExpression = vb.getExpressionString();
				
				if (mbExpression != null) 
				{
					// fixes the expression such as "{bean.method}" to "{bean.getMethod}" when it is a function
					int i = mbExpression.lastIndexOf(".");
					if (i != -1) 
					{
						// Worked case: "#{bean.items}" splits at the last dot into "#{bean" and
						// "items}"; the first letter is upper-cased to "Items}", giving
						// "#{bean.getItems}", with the closing brace kept. Only the last segment
						// changes: "#{a.b.c}" becomes "#{a.b.getC}". An expression without a dot
						// is used unchanged.
						String left = mbExpression.substring(0, i);
						String right = mbExpression.substring(i + 1);
						
						if (right != null)
						{
							right = right.substring(0, 1).toUpperCase() + right.substring(1);
						}
						
						mbExpression = left + ".get" + right;
					}
				}
				
				// A null paramsClass, when params is null, asks for a method with no arguments.
				MethodBinding mb = context.getApplication().createMethodBinding(mbExpression, paramsClass);
			
				try
				{
					if (mb != null)
					{
						// Any exception thrown by the invoked method is caught below and reported
						// like a failed value read.
						result = mb.invoke(context,params);
					}
				}
				catch (Exception e)
				{
					FacesContextHelper.logMessage("Data source could not be loaded for component: " + source.getId(), e);
					
					FacesMessage message = new FacesMessage("data source could not be loaded");
					message.setSeverity(FacesMessage.SEVERITY_ERROR);
					context.addMessage(source.getClientId(context), message);
				}
			}
		}
		
		// Null here means vb was null, the value itself was null, or one of the paths failed.
		return result;		
	}
	
	
	/**
	 * Follows the same two steps as the ValueBinding variant. The differences are that it
	 * classifies exceptions through UnificationHelper and builds the method expression through it
	 * too.
	 */
	public static Object getParameterisedBoundProperty(
			FacesContext context,
			UnifiedValueExpression vb,
			Object[] params,
			UIComponent source)
	{
		Object result = null;
		
		if (vb != null)
		{
			boolean existValueBinding = true;
			try
			{
				result = vb.getValue(context);
			}
			catch (Exception e)
			{
				// Every exception is caught, and UnificationHelper decides which ones count as
				// "property not found"; only those switch to the method-call path.
				if (UnificationHelper.isPropertyNotFoundException(e))
				{
					existValueBinding = false;
				}
				else
				{
					// an error has occured but it is not connected with the absence of the Value Binding
					FacesContextHelper.logMessage("Data source could not be loaded for component: " + source.getId(), e);
					FacesMessage message = new FacesMessage("data source could not be loaded");
					message.setSeverity(FacesMessage.SEVERITY_ERROR);
					context.addMessage(source.getClientId(context), message);
				}
			}
		
			if (!existValueBinding)
			{
				Class[] paramsClass = null;

				if (params != null) 
				{
					paramsClass = new Class[params.length];
					for (int i = 0; i < params.length; i++)
					{
						paramsClass[i] = params[i].getClass();
					}
				}
				
				String mbExpression = vb.getExpressionString();
				
				if (mbExpression != null) 
				{
					// fixes the expression such as "{bean.method}" to "{bean.getMethod}" when it is a function
					int i = mbExpression.lastIndexOf(".");
					if (i != -1) 
					{
						String left = mbExpression.substring(0, i);
						String right = mbExpression.substring(i + 1);
						
						if (right != null)
						{
							right = right.substring(0, 1).toUpperCase() + right.substring(1);
						}
						
						mbExpression = left + ".get" + right;
					}
				}
				
				// Built through UnificationHelper rather than the application's
				// createMethodBinding; a null result skips the call and leaves result null.
				UnifiedMethodExpression mb = UnificationHelper.createUnifiedMethodExpression(context, mbExpression, paramsClass);
			
				try
				{
					if (mb != null)
					{
						result = mb.invoke(context,params);
					}
				}
				catch (Exception e)
				{
					FacesContextHelper.logMessage("Data source could not be loaded for component: " + source.getId(), e);
					
					FacesMessage message = new FacesMessage("data source could not be loaded");
					message.setSeverity(FacesMessage.SEVERITY_ERROR);
					context.addMessage(source.getClientId(context), message);
				}
			}
		}
		
		return result;		
	}
	
	
	/**
	 * A non-null property short-circuits. Otherwise the binding is evaluated on every call, so one
	 * that currently yields null counts as unset.
	 */
	public static boolean hasBoundProperty(FacesContext context, Object property, ValueBinding binding)
	{
		return property != null || (binding != null && binding.getValue(context) != null);
	}
	
	public static boolean hasBoundProperty(FacesContext context, Object property, UnifiedValueExpression binding)
	{
		return property != null || (binding != null && binding.getValue(context) != null);
	}
	
    /**
     * current must be non-null, because getClass is called on it; getDataModel tests null before
     * calling this. isAssignableFrom on the Object[] class is true for String[] or Integer[], but
     * false for int[].
     */
    private static boolean isObjectArray(Object current)
    {
        Object[] array = new Object[0];
        
        return array.getClass().isAssignableFrom(current.getClass());
     }
    
    /** 
     * Sorts a {@link DataModel} using the specified sort expressions. Supports only {@link DataModel}s 
     * that wrap around a {@link List} or an an object array or are of type {@link ListDataModel}, 
     * {@link ArrayDataModel}, {@link ResultSetDataModel}.
     * 
     * @param	dataModel
     * 			The {@link DataModel} to be sorted.
     * 
     * @param	sortExpressions
     * 			The sort expressions to be used for the sorting.
     */
	public static void sortDataModel(DataModel dataModel, SortExpression[] sortExpressions) 
	{	
		// Does nothing when either argument is null. The concrete model types are tested first, so
		// a ListDataModel is sorted through its model form rather than its wrapped List.
		if (dataModel != null && sortExpressions != null ) 
		{
			if (dataModel instanceof ListDataModel) 
			{
				CollectionHelper.sort((ListDataModel)dataModel, sortExpressions);
			}
			else if (dataModel instanceof ArrayDataModel) 
			{
				CollectionHelper.sort((ArrayDataModel)dataModel, sortExpressions);	
			}
			else if (dataModel instanceof ResultSetDataModel) 
			{
				CollectionHelper.sort((ResultSetDataModel)dataModel, sortExpressions);
			}
			else if (dataModel.getWrappedData() instanceof List ) 
			{
				// Reached only by other model types whose wrapped data is a List, such as a
				// ScalarDataModel wrapping a List.
				CollectionHelper.sort((List)dataModel.getWrappedData(), sortExpressions);
			}
			else if (dataModel.getWrappedData() instanceof Object[]) 
			{
				// Any other combination falls through silently, with no sort and no error.
				CollectionHelper.sort((Object[])dataModel.getWrappedData(), sortExpressions);
			}		
		}
	}
	
	/** 
     * Removes an object from a {@link DataModel} . Supports only {@link DataModel}s 
     * of type {@link ListDataModel} and {@link ArrayDataModel}.
     * 
     * @param	dataModel
     * 			The {@link DataModel} from which an object is to be removed.
     * 
     * @param	data
     * 			Object to be removed from the {@link DataModel}
     * 
     * @return	whether the object was removed from the {@link DataModel}.
     */
	public static boolean removeFromDataModel(DataModel dataModel, Object data)
	{
		// Returns false for null arguments or for any other model type, including
		// ResultSetDataModel. Otherwise the result is whatever CollectionHelper.remove reports.
		boolean result = false;
		
		if (dataModel != null && data != null)
		{
			if (dataModel instanceof ListDataModel)
			{
				result = CollectionHelper.remove((ListDataModel)dataModel, data);
			}
			else if (dataModel instanceof ArrayDataModel)
			{
				result = CollectionHelper.remove((ArrayDataModel)dataModel, data);
			}
		}
		
		return result;
	}
	
	/** 
     * Inserts an object to a {@link DataModel}. Supports only {@link DataModel}s 
     * of type {@link ListDataModel} and {@link ArrayDataModel}.
     * 
     * @param	dataModel
     * 			The {@link DataModel} to which an object is to be inserted.
     * 
     * @param	data
     * 			Object which is to be inserted into the {@link DataModel}.
     * 
     * @return	the result reported by the underlying collection operation.
     */
	public static boolean insertIntoDataModel(DataModel dataModel, Object data)
	{
		// Same dispatch as removeFromDataModel; null arguments or other model types give false
		// with no change.
		boolean result = false;
		
		if (dataModel != null && data != null)
		{
			if (dataModel instanceof ListDataModel)
			{
				result = CollectionHelper.add((ListDataModel)dataModel, data);
			}
			else if (dataModel instanceof ArrayDataModel)
			{
				result = CollectionHelper.add((ArrayDataModel)dataModel, data);
			}
		}
		
		return result;
	}
	
	/** 
     * Filters a {@link DataModel} using the specified column filters. Supports only {@link DataModel}s 
     * that wrap around a {@link List} or an an object array or are of type {@link ListDataModel}, 
     * {@link ArrayDataModel}, {@link ResultSetDataModel}.
     * 
     * @param	dataModel
     * 			The {@link DataModel} to be filtered
     * 
     * @param	columnFilters
     * 			The column filters to be used for the filtering.
     */
	public static void filterDataModel(DataModel dataModel, Filter[] columnFilters)
	{	
		// Uses the same type dispatch and the same silent no-op as sortDataModel, but with
		// CollectionHelper's filter operations.
		if (dataModel != null && columnFilters != null )
		{
			if (dataModel instanceof ListDataModel) 
			{
				CollectionHelper.filter((ListDataModel)dataModel, columnFilters);
			}
			else if (dataModel instanceof ArrayDataModel)
			{
				CollectionHelper.filter((ArrayDataModel)dataModel, columnFilters);	
			}
			else if (dataModel instanceof ResultSetDataModel) 
			{
				CollectionHelper.filter((ResultSetDataModel)dataModel, columnFilters);
			}
			else if (dataModel.getWrappedData() instanceof List ) 
			{
				CollectionHelper.filter((List)dataModel.getWrappedData(), columnFilters);
			}
			else if (dataModel.getWrappedData() instanceof Object[]) 
			{
				CollectionHelper.filter((Object[])dataModel.getWrappedData(), columnFilters);
			}		
		}
	}

}
