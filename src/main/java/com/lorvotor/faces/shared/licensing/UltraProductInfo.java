/*
 * Product descriptor subtype; LicenseManagerAndProvider.Validate checks a trial or key only for
 * instances of this class.
 */
package com.lorvotor.faces.shared.licensing;

/**
 * INTERNAL USE ONLY
 */
public class UltraProductInfo extends UltraProductInfoBase
{
	public UltraProductInfo( String pFullName, String pRegistryPath, String pKeyPrefix, String pGuid, int pMajor, int pMinor )
	{
		super( pFullName, pRegistryPath, pKeyPrefix, pGuid, pMajor, pMinor );
	}
}
