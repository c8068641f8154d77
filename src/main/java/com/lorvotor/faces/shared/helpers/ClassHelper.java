package com.lorvotor.faces.shared.helpers;

import com.lorvotor.faces.shared.version.ConstantUnifiedMethodBinding;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Map;

import javax.faces.el.MethodBinding;

/**
 * <p>Various useful methods used to reupplicate common routines
 * to present within a utility layer.</p>
 *
 */
public class ClassHelper {

	/**
	 * Collects fields from the class and all its superclasses, and a subclass field hides a
	 * superclass field of the same name. Returns null for a null class, which also ends the
	 * recursion past Object.
	 */
	public static  Field[] getAllFields( Class clazz) {

		Field result[] = null;
		if( clazz!=null ) {
			Map fieldmap = new Hashtable();

			Field fieldarray[] = clazz.getDeclaredFields();
			if( fieldarray!=null ) {
				for( int i=0; i<fieldarray.length; ++i ) {
					String key =fieldarray[i].getName();
					Field value = fieldarray[i];
					if( key!=null && value !=null )
					fieldmap.put( key, value );
				}
			}

			// The recursion returns the superclass chain's merged fields, already de-duplicated by
			// name.
			fieldarray = getAllFields(clazz.getSuperclass());
			if( fieldarray!=null ) {
				for( int i=0; i<fieldarray.length; ++i ) {
					String key =fieldarray[i].getName();
					Field value = fieldarray[i];

					// only overwrite with subclass fields
					if( key!=null && value !=null && !fieldmap.containsKey(key))
						fieldmap.put( key, value );
				}
			}

			// Order follows Hashtable iteration, not declaration order.
			result = (Field[])fieldmap.values().toArray(new Field[0]);
		}

		return result;
	}

    public static MethodBinding createConstantMethodBinding( final String action ) {
        return new ConstantUnifiedMethodBinding(action);
    }

    /**
     * <p>Retrieve and return the PropertyDescriptor objects for the specified
     * Java class.</p>
     *
     * @param base Base class to be inspected
     */
    public static PropertyDescriptor[] getPropertyDescriptors(Object base) {

        // base must be non-null. Returns null if introspection fails.
        PropertyDescriptor pd[] = null;
        try {
            BeanInfo bi = Introspector.getBeanInfo(base.getClass());
            pd = bi.getPropertyDescriptors();	
        } catch (IntrospectionException ex) {
            System.out.println("The following error occured in Util.getPropertyDescriptors(): " + ex.toString());
        }
        
        return (pd);
    }

    /**
     * <p>Create a new instance of the specified class.</p>
     *
     * @param clazz Class from which the new instance will be created
     */
    public static Object newInstance(Class clazz) {
        Object instance = null;

        try {
            // Needs an accessible no-argument constructor. Any failure is printed and yields null.
            instance = clazz.newInstance();
        } catch (Exception ex) {
            System.out.println("exception in Util.newInstance " + ex.toString());
            instance = null;
        }
        return (instance);
    }
    
    /**
     * <p>Create a new instance of the specified base's class type.</p>
     *
     * @param base Existing object from which the class will be extracted for creating the new instance.  
     */
    public static Object newInstance(Object base) {
        Object instance = null;
        if (base != null) {
            Class clazz = base.getClass();
            try {
                instance = clazz.newInstance();
            } catch (Exception ex) {
                System.out.println("The following error occured in newInstance: " + ex.toString());
                instance = null;
            }
        }
        return (instance);
    }

    /**
     * <p>Get the value of the specified property, using the "get"
     * getter method naming pattern.</p>
     *
     * @param propName Property to be searched
     * @param base Base class to be inspected
     */
    public static Object callGetter(Object base, String propName) {
        // "name" becomes "getName". Boolean "is" getters are not found this way, and an empty
        // propName throws StringIndexOutOfBoundsException.
        String getterName = "get" + propName.substring(0, 1).toUpperCase() + propName.substring(1);
        return callMethod(base, getterName, null);
    }

    /**
     * <p>Set the value of the specified property, using the correct
     * "setter" method naming pattern.</p>
     *
     * @param propName Property to be searched
     * @param base Base class to be inspected
     * @param value Object value to be set
     */
    public static void callSetter(Object base, String propName, Object value) {
        String setterName = "set" + propName.substring(0, 1).toUpperCase() + propName.substring(1);

        // The lookup uses the runtime class of value. A setter taking int or Object will not match
        // an Integer or String argument, and a null value throws NullPointerException before the
        // try.
        Object[] objs = {value};
        callMethod(base, setterName, objs);
    }

    /**
     * <p>Invoke and return the specified method on the specified object
     * or object class.</p>
     *
     * @param methodName Name of the method to be invoked
     * @param objOrClass Either an object or the class itself to call the method on (if static)
     * @param params Method parameter object array to be used
     */
    public static Object callMethod(Object objOrClass, String methodName, Object[] params) {
        Object result = null;

        Object classInstance = null;
        Class typeClass = null;
        // Passing a Class calls a static method, with a null instance.
        if (objOrClass instanceof Class) {
            typeClass = (Class)objOrClass;
        } else {
            classInstance = objOrClass;
            typeClass = classInstance.getClass();
        }

        Class types[] = null;
        // Null or empty params look up a no-argument method.
        if (params != null && params.length > 0) {
            types = new Class[params.length];
            for (int i = 0; i < params.length; i++) {
                types[i] = params[i].getClass();
            }
        }
        try {
            // getMethod finds only public methods, including inherited ones, and needs exact
            // parameter types.
            result = typeClass.getMethod(methodName, types).invoke(classInstance, params);
        } catch(NoSuchMethodException ex) {
            // Failures are printed and return null, the same result as a method that returns null.
            System.out.println("callMethod(" + methodName + ") - No Such Method " + ex.getMessage());
        } catch(InvocationTargetException ex) {
            System.out.println("callMethod(" + methodName + ") - " + ex.getCause().getMessage());
        } catch (Exception ex) {
            System.out.println("callMethod(" + methodName + ") - " + ex.getMessage());
        }

        return result;
    }
}
