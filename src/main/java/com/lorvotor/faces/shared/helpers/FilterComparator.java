/*
 * Removes rows from a List that fail a set of column filters, reading each row's value by
 * reflection or by map key and testing it against a typed filter value. The constructor resolves,
 * per filter, a single getter, a getter chain for dotted paths, or nothing for Map rows, and
 * builds per-filter collators. filter(List) then walks the filters in order, and for each one sets
 * the shared rule and value fields before calling get and doesFitCriteria on every row.
 * doesFitCriteria and the compare methods read rule from that field, so they match the current
 * filter only after filter(List) has set it. Relative date rules build their ranges from the
 * current clock through the span helpers.
 */
package com.lorvotor.faces.shared.helpers;

import com.lorvotor.faces.shared.event.Filter;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.text.Collator;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FilterComparator {

    /**
     * Offsets passed to the span helpers to pick the current, previous or following week, month,
     * quarter or year; getYearSpan, getQuarterSpan and getMonthSpan treat any other value like
     * DATE_OFFSET_THIS.
     */
    private static final int DATE_OFFSET_THIS = 0;
    private static final int DATE_OFFSET_LAST = -1;
    private static final int DATE_OFFSET_NEXT = 1;

    /**
     * Class of the filtered beans
     */
    private Class beanClass = null;

    /**
     * Reads values from correspondent beans, according to column filters
     */
    private Method[] readBeanMethods = null;

    /**
     * Reads values from nested beans, according to column filter
     * Sometimes property path can contain several dots, which means that sorter
     * has to access not only top level bean property, but also sub-methods of it.
     * F.e. filterBy = "Order.All.Last", so first filter has to extract "Order",
     * then it calls "All", and finally "Last" from it.
     */
    private ArrayList[] nestedBeanMethods = null;

    /**
     * The data listed in table can be represent as list of object or as list of map.
     * For every row that object filtered by FilterRule.
     */
    private boolean isMap = false;

    /**
     * Rule of the filter which is currently applied
     */
    private int rule = 1;
    /**
     * Filter text of the filter being applied, set by filter(List); for boolean filters it is
     * null, "true" or "false" derived from the rule instead of the typed text.
     */
    private String value = null;

    /**
     * Set of filters, which were set for columns
     */
    Filter[] columnFilters;

    /**
     * String comparator for sort pattern
     */
    Collator[] collators;

    /**
     * Constructs the filter comparator
     */
    public FilterComparator (final Class beanClass, final Filter[] columnFilters) {

        this.beanClass = beanClass;

        this.columnFilters = columnFilters;

        // readBeanMethods must exist before initReadMethods fills it, and initReadMethods throws
        // IllegalArgumentException when a property path does not resolve, so an unknown filterBy
        // makes construction fail.
        this.readBeanMethods = new Method[columnFilters.length];
        initReadMethods();

        this.collators = new Collator[columnFilters.length];
        initCollators();
    }

    /**
     * returns property from specified bean
     */
    @SuppressWarnings("unchecked")
    private Object get (Object object, int filterIndex) {

        // Tries three sources in order: the top-level getter, then the getter chain, then the map
        // key; each later source is used only while the result is still null. Any exception from
        // the reflective calls or the Map cast ends the lookup and is swallowed, returning
        // whatever ret held at that point.
        Object ret = null;

        try
        {

            // FilterBy property may be defined only in top level bean
            if (readBeanMethods[filterIndex] != null) {
                // A null argument array means the getter is called with no arguments.
                ret = readBeanMethods[filterIndex].invoke (object, null);
            }

            // or in nested beans
            if (ret == null && nestedBeanMethods != null && nestedBeanMethods[filterIndex] != null) {
                //
                // example:
                //  handle "Order.All.Last"
                //
                ret = object;
                for (int i = 0; i < nestedBeanMethods[filterIndex].size(); i++) {
                    // Each getter runs on the previous result; if one returns null, the next
                    // invoke has no target and throws, the catch swallows it, and the row reads as
                    // null.
                    ret = ((Method)nestedBeanMethods[filterIndex].get (i)).invoke (ret, null);
                }

            }

            // or in cases of dynamic bindings
            if (ret==null && isMap) {
                // The key is the whole filterBy string, dots included.
                ret = ((Map)object).get (columnFilters[filterIndex].getFilterBy());
            }
        }
        catch (Exception ex)
        {
        }

        return ret;
    }

    /**
     * Arrays are not filtered; this method does nothing.
     * @param data
     */
    public void filter (Object[] data) {
    }

    /**
     * Filters of any other type are skipped by filter(List) and remove nothing.
     */
    private boolean isStandardFilter(String filterType) {
        return "date".equals(filterType)
               || "string".equals(filterType)
               || "number".equals(filterType)
               || "boolean".equals(filterType);
    }

    /**
     * Filters apply one after another, so a row stays only if it passes all of them; rows are
     * removed in place, so the list must support remove(int).
     */
    public void filter(List list)
    {
        for (int filterIndex = 0; filterIndex < columnFilters.length; filterIndex++)
        {

            Object convertedValue = null;
            Filter filter = columnFilters[filterIndex];
            String filterType = filter.getFilterType();

            if (!isStandardFilter(filterType)) {
                continue;
            }

            rule = filter.getFilterRule();
            // Boolean filters take their meaning from the rule rather than the typed text:
            // BOOLEAN_TRUE gives "true", BOOLEAN_FALSE gives "false", and BOOLEAN_ALL gives null,
            // which lets every row pass.
            value = "boolean".equals(filterType) ? ( (rule == Filter.BOOLEAN_ALL) ? null : String.valueOf(rule==Filter.BOOLEAN_TRUE)) :
                                  filter.getFilterValue();

            int i, size = list.size();
            // Walking from the end keeps the indexes of unvisited rows valid when remove shifts
            // later elements left.
            for(i = size-1 ; i >= 0; --i)
            {
                Object o = list.get (i);
                // This local shadows the field of the same name; the filter text is reached
                // through this.value.
                Object value = get(o, filterIndex);
                // The filter text is converted once per filter, typed after the first row whose
                // value is non-null; later rows reuse that object. An empty filter text, or number
                // text that does not parse, stays null, so every row passes but for the relative
                // date rules.
                try {
                    convertedValue = convertedValue == null && value != null ? convertTypeAs(this.value, value) : convertedValue;
                } catch (NumberFormatException ex) {
                }
                if(!doesFitCriteria (value, convertedValue)) {
                    // i is an int, so this calls remove by index, not remove by element.
                    list.remove(i);
                }
            }
        }
    }

    /**
     * Gives to the incoming property value type using already known property instance.
     * All filter values are coming from client in string form. So if the property of the bean for
     * sorting is a float or double the string version value of it has to be converted in float or double object.
     * data object.
     *
     * The method returns new instance of the same type as property of the specified data object.
     */
    @SuppressWarnings("deprecation")
    private Object convertTypeAs(String convertedValue, Object convertingValue) {

        // A null or empty filter text gives null, which doesFitCriteria treats as no filter.
        if(convertedValue==null || convertedValue.length()==0)
            return null;

        // The numeric constructors throw NumberFormatException on text that does not parse;
        // filter(List) catches it and treats the text like an empty filter.
        if (convertingValue instanceof BigInteger)
            return new BigInteger (convertedValue);

        else if (convertingValue instanceof Integer)
            return new Integer(convertedValue);

        else if (convertingValue instanceof Float)
            return new Float(convertedValue);

        else if (convertingValue instanceof Double)
            return new Double(convertedValue);

        else if (convertingValue instanceof Long)
            return new Long(convertedValue);

        else if (convertingValue instanceof Short)
            return new Short(convertedValue);

        else if (convertingValue instanceof Byte)
            return new Byte(convertedValue);

        else if (convertingValue instanceof Date)
        {
            Date date = null;
            // Strict month/day/year parsing; parse with a ParsePosition returns null instead of
            // throwing on text it cannot read, such as "abc", so the filter then acts as empty.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            formatter.setLenient(false);

            date = formatter.parse(convertedValue, new ParsePosition(0));

            return date;
        }

        else if (convertingValue instanceof Boolean)
            return new Boolean(convertedValue);

        // Strings and all other row types get the text unchanged.
        return convertedValue;
    }

    /**
     * Iterates through the columns filters and creates read methods for their
     */
    private void initReadMethods() throws IllegalArgumentException {

        // Rows whose class implements Map are read by key in get and need no read methods.
        isMap = Map.class.isAssignableFrom(beanClass);

        // for each filter property search for read method
        for (int filterIndex = 0; filterIndex < columnFilters.length; filterIndex++)
        {

            String filterBy = columnFilters[filterIndex].getFilterBy();

            // Only a dot after the first character marks a nested path; a name starting with a dot
            // goes to the single-property branch.
            int delimeter = filterBy.indexOf('.');
            if (delimeter>0) {

                // initialize methods array
                if (nestedBeanMethods == null)
                    nestedBeanMethods = new ArrayList[columnFilters.length];

                // Resolves the path segment by segment: for "Order.All.Last" it finds Order on the
                // bean class, All on the return type of Order's getter, then Last on the type All
                // returns, storing three getters. The last segment is taken when indexOf gives -1,
                // and the loop breaks after adding it.
                Class nextClass = beanClass;
                while (true)
                {

                    String next = (delimeter < 0) ? filterBy : filterBy.substring(0, delimeter);

                    PropertyDescriptor pd = getPropertyDescriptor (nextClass, next);
                    // An unknown segment aborts construction, so a bad path surfaces at once
                    // rather than at filtering time.
                    if (pd == null)
                        throw new IllegalArgumentException();

                    if (nestedBeanMethods[filterIndex] == null)
                        nestedBeanMethods[filterIndex] = new ArrayList();

                    nestedBeanMethods[filterIndex].add (pd.getReadMethod());

                    // Lookup uses the getter's declared return type, not the runtime class of the
                    // values, so a property that exists only on a subclass of that type is not
                    // found.
                    nextClass = pd.getReadMethod().getReturnType();

                    if (delimeter < 0)
                        break;

                    filterBy = filterBy.substring (delimeter + 1);
                    delimeter = filterBy.indexOf('.');
                }

            }
            else if (!isMap)
            {
                PropertyDescriptor pd = getPropertyDescriptor (beanClass, filterBy);
                if (pd == null)
                    throw new IllegalArgumentException();

                // getReadMethod gives null for a property without a getter; get then skips this
                // source, and the row reads as null.
                readBeanMethods[filterIndex] = pd.getReadMethod();
            }
        }
    }
    /**
     * Searches every property Introspector reports for the class, inherited ones included;
     * introspection errors give null just like an unknown name, and the callers turn that null
     * into IllegalArgumentException.
     */
    private PropertyDescriptor getPropertyDescriptor (final Class beanClass,
            final String propertyName) {

        if (beanClass == null || propertyName == null)
            return null;

        try {

            PropertyDescriptor[] pds = Introspector
                    .getBeanInfo(beanClass, Introspector.USE_ALL_BEANINFO)
                    .getPropertyDescriptors();

            for (int i = 0; i < pds.length; i++) {
                PropertyDescriptor pd = pds[i];
                if (propertyName.equals(pd.getName()))
                    return pd;
            }
        }
        catch (Exception ex)
        {
            return null;
        }

        return null;
    }

    private void initCollators () {

        // One collator per filter, indexed like columnFilters; a filter without a locale keeps
        // null at its slot.
        for (int filterIndex = 0; filterIndex < columnFilters.length; filterIndex++) {

            if (columnFilters[filterIndex].getLocale() != null) {
                collators[filterIndex] = Collator.getInstance (columnFilters[filterIndex].getLocale());
            }
            else {
                collators[filterIndex] = null;
            }

        }
    }

    /**
     * Checks whether a value matches the current filter rule.
     * @param o1 the value of the filtered object
     * @param o2 the converted filter value
     * @return true when the value passes the filter
     */
    @SuppressWarnings("unchecked")
    public boolean doesFitCriteria(Object o1, Object o2) {

        // A missing filter value lets every row pass, but for Date rows under the relative rules
        // (above 3), which need no value.
        if(o2 == null && !(o1 instanceof Date && rule > Filter.DATE_AFTER))
            return true;

        // Dispatch is on the runtime type of the row value; a null row value, or one of another
        // type such as Character, reaches the final return and passes.
        if (o1 instanceof String)
        {
            return compareStrings(o1, (String)o2);
        }
        else if (o1 instanceof Number)
        {
            // o2 was built by convertTypeAs from a row value, so it normally has the same numeric
            // class as o1.
            return compareNumbers(o1, o2);
        }
        else if (o1 instanceof Date)
        {
             return compareDates (o1, o2);
        }
        else if(o1 instanceof Boolean){
            // Boolean row values always arrive here with a non-null o2, because a null o2 already
            // returned true above.
            return compareBooleans(o1, (Boolean)o2);
        }

        return true;

    }

    /**
     * @param filteredValue the filtered string
     * @param filteringValue the filter value
     */
    private boolean compareStrings(Object filteredValue, String filteringValue) {
        String s2 = (String)filteredValue;
        // Matching is case-sensitive: with TEXT_BEGINS_WITH and filter "Ab", the value "Abc"
        // passes and "abc" is removed.
        switch(rule)
        {
            case Filter.TEXT_ALL:
                return true;
            case Filter.TEXT_EQUALS:
                return s2.equals(filteringValue); // what with case sensitive
            case Filter.TEXT_DOES_NOT_EQUAL:
                return !s2.equals(filteringValue); // what with case sensitive
            case Filter.TEXT_BEGINS_WITH:
                return s2.startsWith(filteringValue);
            case Filter.TEXT_ENDS_WITH:
                return s2.endsWith(filteringValue);
            case Filter.TEXT_CONTAINS:
                return s2.indexOf(filteringValue) >= 0;
            case Filter.TEXT_DOES_NOT_CONTAIN:
                return s2.indexOf(filteringValue) < 0;
            default:
                return true;
        }

    }

    private boolean compareBooleans(Object o1, Boolean o2){
        boolean b1 = (Boolean)o1;
        // A row passes under BOOLEAN_TRUE or BOOLEAN_FALSE only if its value equals b2; any other
        // rule lets it pass.
        boolean b2 = o2==null ? (rule==Filter.BOOLEAN_TRUE) : o2.booleanValue();

        if(Filter.BOOLEAN_FALSE == rule ||
               Filter.BOOLEAN_TRUE == rule)
           return b1 == b2;

        return true;
    }

    /**
     * Compares two numbers of the same type
     * @param filteredValue
     * @param filteringValue
     * @return
     */
    @SuppressWarnings("unchecked")
    private boolean compareNumbers(Object filteredValue, Object filteringValue) {
        // equals on boxed numbers checks the class as well as the value, so the same numeric type
        // on both sides matters; with NUMBER_GREATER_THAN and filter text "10", a row value of 12
        // passes and 10 is removed.
        switch (rule) {
            case Filter.NUMBER_ALL:
                return true;
            case Filter.NUMBER_EQUALS:
                return filteredValue.equals(filteringValue);
            case Filter.NUMBER_DOES_NOT_EQUAL:
                return !filteredValue.equals(filteringValue);
            case Filter.NUMBER_GREATER_THAN:
                return ((Comparable)filteredValue).compareTo(filteringValue) > 0;
            case Filter.NUMBER_GT_OR_ET:
                return ((Comparable)filteredValue).compareTo(filteringValue) >= 0;
            case Filter.NUMBER_LESS_THAN:
                return ((Comparable)filteredValue).compareTo(filteringValue) < 0;
            case Filter.NUMBER_LT_OR_ET:
                return ((Comparable)filteredValue).compareTo(filteringValue) <= 0;
            default:
                return true;
        }
    }

    /**
     * Compares two date
     * @param filteredObject
     * @param filteringObject
     * @return
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    private boolean compareDates(Object filteredObject, Object filteringObject) {

        Date fromDate = null;
        Date toDate = null;
        Date[] dates = null;

        Calendar c1 = null, c2 = null, d = null;
        // The three fixed-date rules cut both sides to midnight in the default time zone, so they
        // compare calendar days and ignore the time of day. The relative rules ignore
        // filteringObject and test the row against an inclusive range from 00:00:00.000 of the
        // first day to 23:59:59.999 of the last.
        switch (rule) {
            case Filter.DATE_EQUALS: //eq
                c1 = Calendar.getInstance();
                c2 = Calendar.getInstance();
                c1.setTime((Date)filteredObject);
                c2.setTime((Date)filteringObject);
                c1.set(Calendar.HOUR_OF_DAY, 0 );
                c1.set(Calendar.MINUTE,0);
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND,0);
                c2.set(Calendar.HOUR_OF_DAY, 0 );
                c2.set(Calendar.MINUTE,0);
                c2.set(Calendar.SECOND, 0);
                c2.set(Calendar.MILLISECOND,0);
                return c1.compareTo(c2) == 0;
            case Filter.DATE_BEFORE: //before
                c1 = Calendar.getInstance();
                c2 = Calendar.getInstance();
                c1.setTime((Date)filteredObject);
                c2.setTime((Date)filteringObject);
                c1.set(Calendar.HOUR_OF_DAY, 0 );
                c1.set(Calendar.MINUTE,0);
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND,0);
                c2.set(Calendar.HOUR_OF_DAY, 0 );
                c2.set(Calendar.MINUTE,0);
                c2.set(Calendar.SECOND, 0);
                c2.set(Calendar.MILLISECOND,0);
                return c1.compareTo(c2) < 0;
            case Filter.DATE_AFTER: //after
                c1 = Calendar.getInstance();
                c2 = Calendar.getInstance();
                c1.setTime((Date)filteredObject);
                c2.setTime((Date)filteringObject);
                c1.set(Calendar.HOUR_OF_DAY, 0 );
                c1.set(Calendar.MINUTE,0);
                c1.set(Calendar.SECOND, 0);
                c1.set(Calendar.MILLISECOND,0);
                c2.set(Calendar.HOUR_OF_DAY, 0 );
                c2.set(Calendar.MINUTE,0);
                c2.set(Calendar.SECOND, 0);
                c2.set(Calendar.MILLISECOND,0);
                return c1.compareTo(c2) > 0;
            case Filter.DATE_TOMORROW: //tomorrow
                // The range is the whole of the day after today.
                d = Calendar.getInstance();
                d.add(Calendar.DATE, 1);

                d.set( Calendar.HOUR_OF_DAY, 0 );
                d.set( Calendar.MINUTE, 0 );
                d.set( Calendar.SECOND, 0 );
                d.set( Calendar.MILLISECOND, 0 );
                fromDate = d.getTime();

                d.set( Calendar.HOUR_OF_DAY, 23 );
                d.set( Calendar.MINUTE, 59 );
                d.set( Calendar.SECOND, 59 );
                d.set( Calendar.MILLISECOND, 999 );
                toDate = d.getTime();

                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;
            case Filter.DATE_TODAY: //t
                d = Calendar.getInstance();

                d.set( Calendar.HOUR_OF_DAY, 0 );
                d.set( Calendar.MINUTE, 0 );
                d.set( Calendar.SECOND, 0 );
                d.set( Calendar.MILLISECOND, 0 );
                fromDate = d.getTime();

                d.set( Calendar.HOUR_OF_DAY, 23 );
                d.set( Calendar.MINUTE, 59 );
                d.set( Calendar.SECOND, 59 );
                d.set( Calendar.MILLISECOND, 999 );
                toDate = d.getTime();

                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;
            case Filter.DATE_YESTERDAY: //tm1
                d = Calendar.getInstance();
                d.add(Calendar.DATE, -1);

                d.set( Calendar.HOUR_OF_DAY, 0 );
                d.set( Calendar.MINUTE, 0 );
                d.set( Calendar.SECOND, 0 );
                d.set( Calendar.MILLISECOND, 0 );
                fromDate = d.getTime();

                d.set( Calendar.HOUR_OF_DAY, 23 );
                d.set( Calendar.MINUTE, 59 );
                d.set( Calendar.SECOND, 59 );
                d.set( Calendar.MILLISECOND, 999 );
                toDate = d.getTime();
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_NEXT_WEEK: //nw
                dates = getWeekSpan(DATE_OFFSET_NEXT);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_THIS_WEEK: //tw
                dates = getWeekSpan(DATE_OFFSET_THIS);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_LAST_WEEK: //lw
                dates = getWeekSpan(DATE_OFFSET_LAST);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_NEXT_MONTH: //nm
                dates = getMonthSpan(DATE_OFFSET_NEXT);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_THIS_MONTH: //tm
                dates = getMonthSpan(DATE_OFFSET_THIS);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_LAST_MONTH: //lm
                dates = getMonthSpan(DATE_OFFSET_LAST);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_NEXT_QUARTER: //nq
                dates = getQuarterSpan(DATE_OFFSET_NEXT);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_THIS_QUARTER: //tq
                dates = getQuarterSpan(DATE_OFFSET_THIS);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_LAST_QUARTER: //lq
                dates = getQuarterSpan(DATE_OFFSET_LAST);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_NEXT_YEAR: //ny
                dates = getYearSpan(DATE_OFFSET_NEXT);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_THIS_YEAR: //ty
                dates = getYearSpan(DATE_OFFSET_THIS);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_LAST_YEAR: //ly
                dates = getYearSpan(DATE_OFFSET_LAST);
                fromDate = dates[0];
                toDate = dates[1];
                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            case Filter.DATE_YEAR_TO_DATE: //ytd
                // The range runs from January 1 at midnight of the current year through the end of
                // today.
                Calendar cdate = Calendar.getInstance();

                cdate.set( cdate.get(Calendar.YEAR), cdate.JANUARY, 1, 0, 0, 0 );
                cdate.set( Calendar.MILLISECOND, 0 );
                fromDate = cdate.getTime();

                d = Calendar.getInstance();

                d.set( Calendar.HOUR_OF_DAY, 23 );
                d.set( Calendar.MINUTE, 59 );
                d.set( Calendar.SECOND, 59 );
                d.set( Calendar.MILLISECOND, 999 );
                toDate = d.getTime();

                return ((Comparable)filteredObject).compareTo(fromDate) >= 0 && ((Comparable)filteredObject).compareTo(toDate) <= 0;

            // Rules not listed here let every row pass.
            default: return true;
        }
    }

    private int compareAsStrings (Object o1, Object o2) {
        return 0;
    }

    /**
     * Returns January 1 at 00:00:00.000 through December 31 at 23:59:59.999 of the current year
     * shifted by offset.
     */
    private Date[] getYearSpan (int offset) {

        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);

        switch (offset) {
            case DATE_OFFSET_LAST:
                --year;
                break;
            case DATE_OFFSET_NEXT:
                ++year;
                break;
        }

        Calendar cdate = Calendar.getInstance();
        // clear() zeroes the time fields, so fromDate starts at midnight with zero milliseconds;
        // without it the current time of day would remain.
        cdate.clear();

        cdate.set( year, cdate.JANUARY, 1 );
        Date fromDate = cdate.getTime();

        // A fresh instance keeps the current time, but the next two calls overwrite date, time and
        // milliseconds.
        cdate = Calendar.getInstance();

        cdate.set( year, cdate.DECEMBER, 31, 23, 59, 59 );
        cdate.set( Calendar.MILLISECOND, 999 );
        Date toDate = cdate.getTime();

        Date[] dates = new Date[2];
        dates[0] = fromDate;
        dates[1] = toDate;

        return dates;
    }

    private Date[] getQuarterSpan (int offset) {

        Calendar c = Calendar.getInstance();

        // Calendar.MONTH is zero-based, so integer division by 3 plus 1 gives quarters 1 to 4; for
        // example month 4 (May) gives 2.
        double quarter =  c.get(Calendar.MONTH) / 3 + 1;
        int year = c.get(Calendar.YEAR);

        // Offsets wrap across years: the quarter before quarter 1 is quarter 4 of the previous
        // year, and the one after quarter 4 is quarter 1 of the next.
        switch (offset) {
            case DATE_OFFSET_LAST:
                if(quarter == 1) {
                    quarter = 4;
                    --year;
                }
                else
                    quarter -= 1;
                break;
            case DATE_OFFSET_NEXT:
                if(quarter == 4) {
                    quarter = 1;
                    ++year;
                }
                else
                    quarter += 1;
                break;
        }

        // Maps the quarter to zero-based months: quarter 2 gives endMonth 5 (June) and startMonth
        // 3 (April).
        int endMonth = (int)quarter * 3 - 1;
        int startMonth = endMonth - 2;

        Calendar cdate = Calendar.getInstance();
        cdate.clear();

        cdate.set( year, startMonth, 1 );
        Date fromDate = cdate.getTime();

        cdate = Calendar.getInstance();

        // Setting day 1 first keeps a current day such as 31 from rolling the calendar into the
        // following month before the month length is read, for example 30 for June.
        cdate.set( year, endMonth, 1 );

        int lastDay = cdate.getActualMaximum(Calendar.DAY_OF_MONTH);
        cdate.set( year, endMonth, lastDay, 23, 59, 59 );
        cdate.set( Calendar.MILLISECOND, 999 );
        Date toDate = cdate.getTime();

        Date[] dates = new Date[2];
        dates[0] = fromDate;
        dates[1] = toDate;

        return dates;
    }

    private Date[] getWeekSpan (int offset) {

        Calendar today = Calendar.getInstance();

        // beginWeek is the count of days back to the latest Sunday, zero or negative: on a
        // Wednesday, DAY_OF_WEEK 4, it is 1 - 4 = -3.
        int beginWeek = Calendar.SUNDAY - today.get (Calendar.DAY_OF_WEEK);
        int weekOffset = 0;

        switch (offset) {
            case DATE_OFFSET_LAST:
                weekOffset = -7;
                break;
            case DATE_OFFSET_NEXT:
                weekOffset = 7;
                break;
            default:
                break;
        }

        Calendar cdate = Calendar.getInstance();
        // Adding -7 or +7 on top moves to the previous or next Sunday.
        cdate.add(Calendar.DATE, beginWeek + weekOffset);
        cdate.set( Calendar.HOUR_OF_DAY, 0 );
        cdate.set( Calendar.MINUTE, 0 );
        cdate.set( Calendar.SECOND, 0 );
        cdate.set( Calendar.MILLISECOND, 0 );
        Date fromDate = cdate.getTime();

        // Six more days reach Saturday, ending the Sunday-to-Saturday week.
        cdate.add( Calendar.DATE, 6 );

        cdate.set( Calendar.HOUR_OF_DAY, 23 );
        cdate.set( Calendar.MINUTE, 59 );
        cdate.set( Calendar.SECOND, 59 );
        cdate.set( Calendar.MILLISECOND, 999 );

        Date toDate = cdate.getTime();

        Date[] dates = new Date[2];
        dates[0] = fromDate;
        dates[1] = toDate;

        return dates;
    }

    private Date[] getMonthSpan (int offset){

        Calendar c = Calendar.getInstance();

        // Calendar.MONTH is zero-based, 0 for January through 11 for December.
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);

        switch (offset){
            case DATE_OFFSET_LAST:
                if(month == 1) {
                    month = 12;
                    --year;
                }
                else
                    --month;
                break;
            case DATE_OFFSET_NEXT:
                if(month == 12) {
                    month = 1;
                    ++year;
                }
                else
                    ++month;
                break;
        }

        Calendar cdate = Calendar.getInstance();
        cdate.clear();

        // Calendar is lenient by default, so a month value of -1 or 12 passed to set resolves into
        // the adjacent year.
        cdate.set( year, month, 1 );
        Date fromDate = cdate.getTime();

        // cdate holds the first of the chosen month here, so this gives that month's length; the
        // fresh instance below then takes its last day at 23:59:59.999.
        int lastDay = cdate.getActualMaximum(Calendar.DAY_OF_MONTH);
        cdate = Calendar.getInstance();

        cdate.set( year, month, lastDay, 23, 59, 59 );
        cdate.set( Calendar.MILLISECOND, 999 );
        Date toDate = cdate.getTime();

        Date[] dates = new Date[2];
        dates[0] = fromDate;
        dates[1] = toDate;

        return dates;
    }
}
