/*
 * Immutable holder of a product name, product id and CD key; the first constructor argument
 * becomes the name and the second the id, and toString lists the key first.
 */
package com.lorvotor.faces.shared.licensing;

/**
 * 
 * @exclude
 */
public class InfoTriplet
{
	
	private String productName;
	private String productId;
	private String cdKey;

	public InfoTriplet( String pUserName, String pCompanyName, String pCDKey )
	{
		productName = pUserName;
		productId = pCompanyName;
		cdKey = pCDKey;
	}

	public String getProductName()
	{
		return productName;
	}

	public String getProductId()
	{
		return productId;
	}

	public String getCDKey()
	{
		return cdKey;
	}
	
	public String toString()
	{
	    return cdKey + ", " + productName + ", " + productId;
	}
	
	
}
