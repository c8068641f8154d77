package com.lorvotor.faces.shared.helpers;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts colours between CSS text and java.awt.Color.
 */
public class TagHelper
{
	/**
	 * The colour keywords of CSS 2.1.
	 */
	private static final Map COLORS = new HashMap();
	static
	{
		String[] names = { "black", "silver", "gray", "white", "maroon", "red", "purple", "fuchsia",
				"green", "lime", "olive", "yellow", "navy", "blue", "teal", "aqua", "orange" };
		int[] values = { 0x000000, 0xc0c0c0, 0x808080, 0xffffff, 0x800000, 0xff0000, 0x800080, 0xff00ff,
				0x008000, 0x00ff00, 0x808000, 0xffff00, 0x000080, 0x0000ff, 0x008080, 0x00ffff, 0xffa500 };
		for ( int i = 0; i < names.length; i++ )
		{
			COLORS.put( names[i], new Color( values[i] ) );
		}
	}

	/**
	 * Parses a colour keyword, #rgb, #rrggbb or rgb(r, g, b).
	 * 
	 * @param str
	 * @return Color - or null for any text that is not a colour.
	 */
	public static Color parseColor( String str )
	{
		if ( str == null )
		{
			return null;
		}
		String s = str.trim().toLowerCase();
		try
		{
			if ( s.startsWith( "#" ) )
			{
				if ( s.length() == 4 )
				{
					s = new StringBuffer( "#" ).append( s.charAt( 1 ) ).append( s.charAt( 1 ) )
							.append( s.charAt( 2 ) ).append( s.charAt( 2 ) )
							.append( s.charAt( 3 ) ).append( s.charAt( 3 ) ).toString();
				}
				if ( s.length() == 7 )
				{
					return new Color( Integer.parseInt( s.substring( 1 ), 16 ) );
				}
			}
			else if ( s.startsWith( "rgb(" ) && s.endsWith( ")" ) )
			{
				String[] parts = s.substring( 4, s.length() - 1 ).split( "," );
				if ( parts.length == 3 )
				{
					return new Color( Integer.parseInt( parts[0].trim() ), Integer.parseInt( parts[1].trim() ),
							Integer.parseInt( parts[2].trim() ) );
				}
			}
			else
			{
				return (Color)COLORS.get( s );
			}
		}
		catch ( IllegalArgumentException e )
		{
			// not a number, or a component outside 0..255
		}
		return null;
	}

	/**
	 * @param color
	 * @return String - the colour as "#rrggbb".
	 */
	public static String toCss( Color color )
	{
		String hex = Integer.toHexString( color.getRGB() & 0xffffff );
		return "#000000".substring( 0, 7 - hex.length() ) + hex;
	}
}
