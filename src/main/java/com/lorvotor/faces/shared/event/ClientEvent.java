package com.lorvotor.faces.shared.event;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/**
 * The <code>ClientEvent</code> class represents
 * the JavaScript event serialized by the client side (JavaScript).
 */
public class ClientEvent implements Serializable {
	
	private static final long serialVersionUID = -5524043246794878873L;
	
	private static final String MAIN_SEPARATOR = "::";
	private static final String ARGUMENTS_SEPARATOR = ";";
	private static final String NAME_VALUE_SEPARATOR = ":";


	private Map eventArguments = new Hashtable();
	private String eventName = null;
	private String eventSource = null;

	/**
	* Creates a new instance of <code>ClientEvent</code> event.
	*/
	public ClientEvent() {
	}

	/**
	* Creates a new instance of <code>ClientEvent</code> event with client serialized data.
	* @param content string containing a client side serialization.
	*/
	public ClientEvent(String content) {
		if (content != null) {

			// Expected format is source::name::args. For example "grid1:adr:5::click::row:3;col:2"
			// gives source "grid1", name "click" and arguments row=3 and col=2. split drops
			// trailing empty pieces, so "grid1::" yields only a source.
			String [] result = content.split(MAIN_SEPARATOR);

			// parse event source, if any
			if (result.length > 0) {

				// Anything from ":adr:" onward is not part of the source.
				int pos = result[0].indexOf(":adr:");
				if (pos >= 0) {
					eventSource = result[0].substring(0, pos);
				} else {
					eventSource = result[0];
				}
			}

			// parse event name, if any
			if (result.length > 1) {
				eventName = result[1];
			}

			// parse event arguments, if any
			if (result.length > 2) {
				String [] arguments = result[2].split(ARGUMENTS_SEPARATOR);				

				for (int i=0; i<arguments.length; i++) {
					
					String anArgument = arguments[i];					
					if (anArgument != null) {
						
						int pos = anArgument.indexOf(NAME_VALUE_SEPARATOR);
					
						if (pos != -1) {
						
							String argName = anArgument.substring(0, pos).trim();
							String argValue = anArgument.substring(pos+1).trim();
							
							// A pair whose name or value is empty after trimming is dropped, while
							// a bare name with no ':' is kept with an empty value. A repeated name
							// replaces the earlier value.
							if (argName != null && argName.length() > 0 &&
								argValue != null && argValue.length() > 0) {
								eventArguments.put(argName, decodeArgumentValue(argValue));
							}
							
						} else {
							anArgument = anArgument.trim();
							eventArguments.put(anArgument, "");
						}
					
					}
				}
			}
			
		}
	}

	/**
	 * Undoes the client escaping: "#b" becomes ';', "#a" becomes ':' and "##" becomes '#'. Any
	 * other "#x" stays as is, and a trailing lone '#' is dropped. For example "a#b#ac" becomes
	 * "a;:c".
	 */
	private String decodeArgumentValue(String inString) {
		
		if (inString.indexOf('#') == -1)
			return inString;
		
		String outString = "";
	
		boolean maskFound = false;
		
		for (int i = 0; i < inString.length(); i++) {
				
			if (maskFound) {
				
				switch (inString.charAt(i)) {
				case 'b':
					outString += ';';
					break;
				case 'a':
					outString += ':';
					break;
				case '#':
					outString += '#';
					break;								
				default:
					outString += '#';
					outString += inString.charAt(i);	
				}
	
				maskFound = false;					
	
			} else {
				
				if (inString.charAt(i) == '#')
					maskFound = true;	
				else
					outString += inString.charAt(i);	
	
			}			
		}
		
		return outString;		
	}	
		
	/**
	* Returns a collection of all event arguments.
	*/
	public Map getEventArguments() {
		// The live map is returned, so changes made by callers alter this event's arguments.
		return eventArguments;
	}	
	
	
	/**
	* Returns the specified event argument, if any, as string.
	*/
	public String getEventArgument(String argumentName) {
		// Null when the argument is absent, and empty for an argument sent without a value.
		return (String)getEventArguments().get(argumentName);
	}

	/**
	* Returns string containing the wrapped client event name, or empty string in case there is no associated client event, or the event name is not specified. 
	*/
	public String getEventName() {
		return eventName != null ? eventName : "";
	}   

	/**
	* Returns string containing the client event source, or empty string in case there is no associated client event, or the source is not specified. 
	*/
	public String getEventSource() {
		return eventSource != null ? eventSource : "";
	}   

}
