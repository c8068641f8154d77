package com.lorvotor.faces.shared.context;

/**
 * ClientSniffer
 * 
 * This class is used at runtime to allow the components to detect the client 
 * userAgent for Javascript browser compatibility (mainly IE, Gecko, Opera). 
 */
public class ClientSniffer
{
	private static final String GECKO = "gecko";
	private static final String MICROSOFT = "msie";
	private static final String OPERA = "opera";

	/**
	 * Creates a sniffer for the given user agent string, which may be null.
	 */
	public ClientSniffer(String userAgent)
	{
		// Lowercasing lets the lowercase family markers match regardless of case. A null agent
		// becomes empty, so the indexOf calls in the parsers never see null.
		ua = userAgent != null ? userAgent.toLowerCase() : "";

		// Go grab and parse the UserAgent string.
		populate();
	}

	/**
	 * Stores the parsed browser family
	 */
	private String family = "";

	/**
	 * Gecko parsing helper method
	 */
	private boolean doGecko(String ua)
	{
		int i;
		// this is recognized as a gecko based client
		if ((i = ua.indexOf(GECKO)) != -1)
		{
			family = GECKO;

			int rvStart = ua.indexOf("rv:");
			if (rvStart == -1)
			{
				// "like Gecko" agents (WebKit) carry no rv: no version to read
				return true;
			}
			int rvEnd = ua.indexOf(")", rvStart);
			// The version runs from just past "rv:" to the next closing parenthesis, or to the end
			// when none follows, e.g. "rv:1.7.12)" gives "1.7.12".
			String rv = ua.substring(rvStart + 3, rvEnd != -1 ? rvEnd : ua.length());

			// Combine the rv parts into a single version value
			String[] rvParts = rv.split("\\.");
			double rvValue = 0;
			int exp = 1;

			for (i = 0; i < rvParts.length; i++)
			{
				int val = Integer.parseInt(toNumeric(rvParts[i]));
				rvValue += (double) val / exp;
				exp *= 100;
			}

			version = rvValue;

			return true;
		}
		return false;
	}

	/**
	 * IE parsing helper method
	 */
	private boolean doIE(String ua)
	{
		int i;

		// this is recognized as an IE client
		if ((i = ua.indexOf(MICROSOFT)) != -1)
		{
			family = MICROSOFT;
			// Skipping five characters passes "msie" and the separator after it, e.g. "msie 6.0;
			// windows" gives "6.0" and a version of 6.0.
			version = Float.parseFloat(toNumeric(ua.substring(Math.min(i + 5, ua.length()))));
			return true;
		}
		return false;
	}

  private boolean doOpera(String ua)
    {
      int i;

      // this is recognized as an Opera client
      if ((i = ua.indexOf(OPERA)) != -1)
      {
				family = OPERA;
      	// Skipping six characters passes "opera" and its separator, e.g. "opera/9.80 (windows)"
      	// gives "9.80" and a version of 9.8.
      	version = Float.parseFloat(toNumeric(ua.substring(Math.min(i + 6, ua.length()))));
				return true;
      }
			return false;
    }

	/**
	 * 
	 * Checks if the client is Gecko based.
	 */
	public boolean isGecko()
	{
		return family.compareTo(GECKO) == 0;
	}

	/**
	 * 
	 * Checks if the client is Gecko based and 
	 * of the specified version or greater.
	 * 
	 * <p>Gecko: Mozilla
	 * 
	 * Usage example:
	 * if (sniffer.isGecko(1.4)) (...)
	 * 
	 */
	public boolean isGecko(double version)
	{
		return isGecko() && (this.version >= version);
	}

	/**
	 * 
	 * Checks if the client is IE based.
	 */
	public boolean isIE()
	{
		return family.compareTo(MICROSOFT) == 0;
	}

	/**
	 * 
	 * Checks if the client is IE based and 
	 * of the specified version or greater.
	 * 
	 * <p>Microsoft: Internet Explorer
	 * 
	 * Usage example:
	 * if (sniffer.isIE(5.5)) (...)
	 * 
	 */
	public boolean isIE(double version)
	{
		return isIE() && (this.version >= version);
	}

	/**
	 * 
	 * Checks if the client is Opera based.
	 */
	public boolean isOpera()
	{
		return family.compareTo(OPERA) == 0;
	}

	/**
	 * 
	 * Checks if the client is Opera based and 
	 * of the specified version or greater.
	 * 
	 * <p>Opera: Opera
	 * 
	 * Usage example:
	 * if (sniffer.isOpera(0)) (...)
	 * 
	 */
	public boolean isOpera(double version)
	{
		return isOpera() && (this.version >= version);
	}
	
	/**
	 * <p>Returns an indication if the user's browser against which this application 
	 * is running is up level, that is IE 5.0 and above,
	 * Opera 7.0 and above or Gecko rv 0.92 and above.
	 */
	public boolean isUpLevel()
	{
		// Each check tests the family before the version, so only the threshold of the detected
		// family applies.
		return isOpera(7) ||
		  isGecko(0.92) ||
			isIE(5.00);
	}

	/**
	 * The parsed browser version.
	 */
	private double version = 0;

	/**
	 * Parses the user agent and sets the browser family and version
	 */
	private void populate()
	{
		System.out.println("POPULATING sniffer with: " + this.ua);
		
		// Opera is tested first and IE second, so an agent naming several families takes the first
		// match. Gecko is parsed only when neither earlier marker is present.
		if (!doOpera(this.ua) && !doIE(this.ua))
		{
			doGecko(this.ua);
		}
	}

	/**
	 * Field initializers run before the constructor body, so these null and zero defaults never
	 * overwrite what populate sets.
	 */
	private String ua = null;

	/**
	 * Returns the leading numeric part (digits and at most one decimal separator)
	 * of the argument, or "0" if the argument is null or does not start with a digit
	 */
	private String toNumeric(String s)
	{
		String tmp = "0";
		boolean bDecimalSeparator = false;

		if (s != null)
		{
			tmp = s;
			for (int i = 0; i < tmp.length(); i++)
			{
				// After the first digit one '.' is allowed, and the next non-digit ends the
				// number, e.g. "7.23.1 beta" gives "7.23".
				if (!Character.isDigit(tmp.charAt(i)))
				{
					if (tmp.charAt(i) == '.' && !bDecimalSeparator && i > 0)
					{
						bDecimalSeparator = true;
					}
					else
					{
						tmp = tmp.substring(0, i);
						break;
					}
				}
			}
		}
		return tmp.length() > 0 ? tmp : "0";
	}
}
