package com.lorvotor.faces.shared.helpers;

import com.lorvotor.faces.shared.licensing.GuidUtils;
import com.lorvotor.faces.shared.licensing.IGLicenseException;
import com.lorvotor.faces.shared.licensing.LicenseManagerAndProvider;

import java.io.Serializable;

/**
 * The serial of a licence file: a CD key, with or without '-' separators. It is valid only
 * when LicenseManagerAndProvider accepts it for one of the product's key prefixes.
 */
public class SerialNumber implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The first word of the product that GuidUtils writes licence files for; License.getFilename
	 * turns it into the file name of the product's registry path.
	 */
	private static final String PRODUCT_NAME = GuidUtils.PRODUCT_NAME.substring( 0, GuidUtils.PRODUCT_NAME.indexOf( ' ' ) );

	/**
	 * The key prefixes BaseHtmlRenderer's product entries list.
	 */
	private static final String[] KEY_PREFIXES = { "7205", "7206", "9106", "9107", "9108" };

	private String serial;

	public SerialNumber( String serial )
	{
		this.serial = serial;
	}

	public String getProductName()
	{
		return PRODUCT_NAME;
	}

	/**
	 * False unless the product name is this serial's product and the key passes
	 * LicenseManagerAndProvider.IsKeyValid for one of its prefixes.
	 */
	public boolean isValid( String productName )
	{
		if ( !PRODUCT_NAME.equalsIgnoreCase( productName ) )
		{
			return false;
		}
		String key = new GuidUtils().formatCDKey( serial );
		for ( int i = 0; i < KEY_PREFIXES.length; i++ )
		{
			try
			{
				if ( LicenseManagerAndProvider.IsKeyValid( KEY_PREFIXES[i], key ) )
				{
					return true;
				}
			}
			catch ( IGLicenseException e )
			{
				return false;
			}
		}
		return false;
	}
}
