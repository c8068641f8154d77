package com.lorvotor.faces.shared.helpers;

import com.lorvotor.faces.shared.event.SortExpression;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

/**
 * <p>A <strong>Comparator</strong> implementation that sorts beans based on
 * a list of property values, each one used only when the previous
 * values are equal for two beans.</p>
 *
 */

public class BeanComparator
    implements Comparator {

    private Class aClass = null;

    /**
     * One getter per sort expression for plain property names. An entry stays null for dotted
     * paths and for Map classes.
     */
    private Method readBeanMethods[] = null;
    /**
     * Created only when some sort expression contains a dot. Each entry is the getter chain for
     * that expression, in path order.
     */
    private ArrayList nestedBeanMethods[] = null;
    private boolean isMap = false;


/**
     * <p>Construct a property comparator for the specified sort expressions.</p>
     *
     * @param aClass The Class to use containing the properties to be compared
     * @param sortExpressions  Array of SortExpression objects describing the properties to compare
     *
     */
    public BeanComparator(Class aClass,
                          SortExpression [] sortExpressions) {

        // sortExpressions must be non-null. Its length sizes every per-expression array, and it
        // must be stored before initReadMethods reads it.
        this.aClass = aClass;
        this.sortExpression = sortExpressions;
        readBeanMethods = new Method [ sortExpressions.length ];
        initReadMethods ();

        collators = new Collator[ sortExpressions.length ];
        initCollators ();

    }

    Collator collators[];

    /**
     * Get a field value from an object
     */
    private Object get( Object bean, int sortIndex ) {
        Object result = null;

        try {
            if( readBeanMethods[sortIndex] != null )
                result = readBeanMethods[sortIndex].invoke(bean, null);

            // try to find the value in the nested classes
            if( result==null && nestedBeanMethods!=null && nestedBeanMethods[sortIndex] != null) {
                // Each getter is applied to the previous result. A null part-way through makes
                // invoke throw, and the catch turns that into null.
                result = bean;
                for (int i=0; i<nestedBeanMethods[sortIndex].size(); i++ )
                    result = ((Method)(nestedBeanMethods[sortIndex].get(i))).invoke(result, null);
            }

            if( result==null && isMap)
                result = ((Map)bean).get(sortExpression[sortIndex].getSortBy());


        } catch (Exception e) {
        }

    	return result;
    }

    SortExpression [] sortExpression;

    /**
     * <p>Perform comparison on the configured properties, in priority
     * order, until the first non-zero value is returned.</p>
     *
     * @param o1 First object to be compared
     * @param o2 Second object to be compared
     */
    public int compare( Object o1, Object o2) {

        int result = 0;

        // Loop through the expressions (in order) until a nonZero is found
        for (int i = 0; i < sortExpression.length; i++) {

            Object value1 = get(o1, i);
            Object value2 = get(o2, i);

            if( value1!=null && value2!=null ) {
                if (collators[i] != null && value1 instanceof String && value2 instanceof String) {
                    result = collators[i].compare(value1, value2);
                } else if (value1 instanceof Comparable) {
                    result = ((Comparable)value1).compareTo(value2);
                } else if(value2 instanceof Comparable ) {
                    result = -((Comparable)value2).compareTo(value1);
                } else {
                    // Values that are not Comparable are compared by their String.valueOf text.
                    String tempValue1 = String.valueOf(value1);
                    String tempValue2 = String.valueOf(value2);
                    result = tempValue1.compareTo(tempValue2);
                }
            } else {
                // In ascending order, null sorts before any non-null value, and two nulls are
                // equal.
                result = value1 == value2 ? 0 : (value1==null ? -1 : 1);
            }

            // Descending order flips the sign and reduces it to plus or minus 1; for example, 5
            // becomes -1.
            if(!sortExpression[i].isSortAscending() ) {
            	if(result<0) result = 1;
            	else if(result>0) result = -1;
            }

            // Later expressions only break ties left by earlier ones.
            if (result != 0)
                break;
        }

        return result;
    }


    /**
     * Initialize the read methods for the various sort by expressions
     */
    private void initReadMethods()
    throws IllegalArgumentException {

		// Decided from the declared class, not from the runtime type of the beans compared.
		isMap = Map.class.isAssignableFrom(aClass);

        for( int i=0; i<sortExpression.length; ++i ) {
        String sortBy = sortExpression[i].getSortBy();
        // check if there is a nested object path  (e.g. "name1.name2" )
        int index = sortBy.indexOf('.');
        // Requiring index greater than 0 means a name starting with a dot goes to the
        // plain-property branch.
        if( index>0 ) {
            // create a list for holding lists of nested methods
            if( nestedBeanMethods==null)
                nestedBeanMethods = new ArrayList [sortExpression.length];

            Class nextClass = aClass;
            String nestedProperty;

            // iterate through and try to initialize the nested methods (sortBy might hold a nested name like "name1.name2")
            do {
                if (index < 0)
                    nestedProperty = sortBy;
                else
                    nestedProperty = sortBy.substring(0, index);

                PropertyDescriptor desc = getPropertyDescriptor(nextClass, nestedProperty);
                if (desc == null) {
                    // An unknown segment makes the constructor throw IllegalArgumentException.
                    throw  new IllegalArgumentException();
                }

                if (nestedBeanMethods[i] == null) {
                    nestedBeanMethods[i] = new ArrayList();
                }
                nestedBeanMethods[i].add(desc.getReadMethod());

                // The next segment is resolved against the getter's declared return type. For
                // "address.city", city is looked up on the type getAddress returns.
                nextClass = desc.getReadMethod().getReturnType();

                if (index < 0)
                    break;

                // get the next after the '.' (if any) and reset the index to look again for '.'
                sortBy = sortBy.substring( index+1);
                index = sortBy.indexOf('.');
            } while (true);

        } else if( !isMap ) {

            PropertyDescriptor desc = getPropertyDescriptor(aClass, sortBy);
            if (desc == null)
                throw  new IllegalArgumentException();
            readBeanMethods[i] = desc.getReadMethod();
        }

        }
    }

    private PropertyDescriptor getPropertyDescriptor(Class aClass, String sortBy) {
        try {
            /* Introspect the bean's properties and extract the read and write methods*/
            if (aClass == null || sortBy == null)
            	return null;

            // USE_ALL_BEANINFO honours explicit BeanInfo classes. Matching below is exact and
            // case-sensitive on the property name.
            BeanInfo beanInfo = Introspector.getBeanInfo(aClass, Introspector.USE_ALL_BEANINFO);
            PropertyDescriptor propDescriptors[] =
                beanInfo.getPropertyDescriptors();

            for( int j=0; j<propDescriptors.length; ++j ) {
                PropertyDescriptor pd = propDescriptors[j];
                if (sortBy.equals(pd.getName())) {
                    return pd;
                }
            }
            return null;
        }
        catch (Exception e) {
            // An introspection failure is treated like a missing property, which callers turn into
            // IllegalArgumentException.
            return null;
        }
    }



    private void initCollators() {
        for( int i=0; i<sortExpression.length; ++i ) {
            if( sortExpression[i].getLocale()!= null ) {
            	collators[ i ] = Collator.getInstance( sortExpression[i].getLocale() );
            } else {
            	collators[ i ] = null;
            }
        }
    }
}
