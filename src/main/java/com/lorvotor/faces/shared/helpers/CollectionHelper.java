/*
 * Static helpers that move, sort, add to, remove from and filter the data wrapped by JSF
 * ArrayDataModel and ListDataModel, and the plain arrays, lists and maps beneath them. Each model
 * overload unwraps its data and hands it to the array or list overload. That overload builds a
 * BeanComparator or FilterComparator from the runtime class of the first element. Array add and
 * remove swap in a new array of changed length, list versions change the wrapped list in place,
 * and the ResultSetDataModel overloads do nothing.
 */
package com.lorvotor.faces.shared.helpers;

import com.lorvotor.faces.shared.event.Filter;
import com.lorvotor.faces.shared.event.SortExpression;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.faces.model.ArrayDataModel;
import javax.faces.model.ListDataModel;
import javax.faces.model.ResultSetDataModel;

public class CollectionHelper
{	
	public static void moveItems (List sourceList, List destinationList)
	{
//		 move items
		if (sourceList == null || destinationList == null ) return;

		// Each pass takes the head element and removes it by value; since the head equals itself,
		// the first match removed is index 0, so the source always ends empty and the destination
		// keeps the source order.
		while(sourceList.size() > 0){
			Object obj = sourceList.get(0);
			destinationList.add(obj);
			sourceList.remove(obj);
		}
	}

	public static void moveItems (Map sourceMap, Map destinationMap)
	{
		moveItems(sourceMap,destinationMap,null);
	}

	public static void moveItems (Map sourceMap, Map destinationMap,ArrayList exceptionList)
	{
//		 move items
		if (sourceMap == null || destinationMap == null ) return;

		while(sourceMap.size() > 0){
			// Keys are taken in whatever order the map's iterator yields them.
			Object key = sourceMap.keySet().iterator().next();
			if (exceptionList == null || (!exceptionList.contains(key)))
			{
				Object value = sourceMap.get(key);
				destinationMap.put(key,value);
				
			}
			// The key is removed whether or not it was copied, so keys in exceptionList are
			// dropped from the source without reaching the destination, and the source always ends
			// empty.
			sourceMap.remove(key);
			
		}
	}
	
	public static void sort (ArrayDataModel adm, SortExpression[] sortExpressions)
	{
		if(adm == null || sortExpressions == null) return;
		Object[] dataArr = (Object[])adm.getWrappedData();
		sort(dataArr,sortExpressions);
	}

	public static void sort (Object[] array, SortExpression[] sortExpressions)
	{
		if(array == null || sortExpressions == null) return;
		Object obj = null;
		if(array != null && array.length > 0)
			obj = array[0];
		else 
			return;
		
	    // The comparator is built from the first element's class and used for every element; a
	    // null or empty array returns unchanged.
	    BeanComparator comp = new BeanComparator(obj.getClass(), sortExpressions);
	    Arrays.sort(array, comp);	
	}
	
	public static void sort (ListDataModel ldm, SortExpression[] sortExpressions)
	{
		if(ldm == null || sortExpressions == null) return;
		List data = (List<?>)ldm.getWrappedData();
		sort(data,sortExpressions);
	}
	
	@SuppressWarnings("unchecked")
	public static void sort (List list, SortExpression[] sortExpressions)
	{
		if(list == null || sortExpressions == null) return;
		Object obj = null;
		if(list != null && list.size() > 0)
			obj = list.get(0);
		else 
			return;
		
	    // As with arrays, the first element's class drives the comparison, and the list is sorted
	    // in place.
	    BeanComparator comp = new BeanComparator(obj.getClass(), sortExpressions);
	    Collections.sort(list, comp);	
	}

	// Sorting of result set models is not supported
	public static void sort (ResultSetDataModel rsdm, SortExpression[] sortExpressions)
	{
	}
	
	public static boolean remove (ArrayDataModel adm, Object item)
	{
	    if(adm == null || item == null)
	        return false;
	    
	    Object[] dataArr = (Object[])adm.getWrappedData();

	    if(dataArr != null && dataArr.length > 0)
	    {
	        // indexOf compares with equals, so only the first equal element is removed.
	        int index = Arrays.asList(dataArr).indexOf(item);
	        if (index < 0)
	            return false;

            // Example: removing b from [a, b, c] gives index 1; the first copy moves a into
            // result[0], the second copies one element, c, from index 2 into result[1], giving [a,
            // c].
            Object[] result = new Object[dataArr.length - 1];
	        
            System.arraycopy(dataArr, 0, result, 0, index);
            
            System.arraycopy(dataArr, index + 1, result, index, dataArr.length - index - 1);

            // The model now wraps a new array; anyone still holding the old array sees its old
            // contents.
            adm.setWrappedData(result);
	        
	        return true;
	    }
	    else
	        return false;
	}
	
	public static boolean remove (ListDataModel ldm, Object item)
	{
	    if(ldm == null || item == null)
	        return false;

	    List data = (List<?>)ldm.getWrappedData();

	    // A null or empty list returns false without calling remove.
	    if(data != null  && data.size() > 0)
	    {
	        // Returns whether item was present and removed.
	        return data.remove(item);
	    }
	    else
	        return false;
	}
	
	public static boolean add (ArrayDataModel adm, Object item)
	{
	    if(adm == null || item == null)
	        return false;
	    
	    Object[] dataArr = (Object[])adm.getWrappedData();

	    // A null array is left as is and false is returned; an empty one gets its first item.
	    if(dataArr != null)
	    {
            // Example: adding c to [a, b] makes a length-3 array, copies two elements, then stores
            // c at index 2.
            Object[] result = new Object[dataArr.length + 1];
            
            System.arraycopy(dataArr, 0, result, 0, dataArr.length);
            result[dataArr.length] = item;
            
            adm.setWrappedData(result);
	        
	        return true;
	    }
	    else
	        return false;
	}
	
	@SuppressWarnings("unchecked")
	public static boolean add (ListDataModel ldm, Object item)
	{
	    if(ldm == null || item == null)
	        return false;

	    List data = (List<?>)ldm.getWrappedData();

	    // As with arrays, a null list gets nothing added and false is returned.
	    if(data != null)
	    {
	        data.add(item);
	        return true;
	    }
	    else
	        return false;
	}
	
	//######################### FILTER ###############################
	public static void filter (ArrayDataModel adm, Filter[] filterCollection)
	{
		if(adm == null || filterCollection == null) return;
		Object[] dataArr = (Object[])adm.getWrappedData();
		filter(dataArr,filterCollection);
	}

	public static void filter (Object[] array, Filter[] filterCollection)
	{
		if(array == null || filterCollection == null) return;
		Object obj = null;
		if(array != null && array.length > 0)
			obj = array[0];
		else 
			return;
		
		// FilterComparator is given the first element's class, and a null or empty array returns
		// before it is built.
		FilterComparator filter = new FilterComparator(obj.getClass(), filterCollection);
	    filter.filter(array);	
	}
	
	public static void filter (ListDataModel ldm, Filter[] filterCollection)
	{
		if(ldm == null || filterCollection == null) return;
		List data = (List<?>)ldm.getWrappedData();
		filter(data,filterCollection);
	}
	
	public static void filter (List list, Filter[] filterCollection)
	{
		if(list == null || filterCollection == null) return;
		Object obj = null;
		if(list != null && list.size() > 0)
			obj = list.get(0);
		else 
			return;
		
		// Same as the array version: an empty list returns early and the first element's class
		// drives filtering.
		FilterComparator filter = new FilterComparator(obj.getClass(), filterCollection);
	    filter.filter(list);	
	}
	
	// Filtering of result set models is not supported
	public static void filter (ResultSetDataModel rsdm, Filter[] filterCollection)
	{

	}

}
