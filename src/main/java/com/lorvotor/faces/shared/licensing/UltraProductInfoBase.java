/*
 * Holds a product's name, registry path, key prefix, GUID and major and minor version, set only
 * through the constructor and read through getters.
 */
package com.lorvotor.faces.shared.licensing;

/**
 * INTERNAL USE ONLY
 */
public class UltraProductInfoBase
{
	private String _FullName;
	private String _RegistryPath;
	/**
	 * Validate and VerifyCheckSum call substring(0,2) on this prefix, so it must be non-null and
	 * at least two characters long.
	 */
	private String _KeyPrefix;
	private String _Guid;
	private int _Major;
	private int _Minor;

	/**
	 * Leaves every field null or zero.
	 */
	public UltraProductInfoBase(){}

	public UltraProductInfoBase( String pFullName, String pRegistryPath, String pKeyPrefix, String pGuid, int pMajor, int pMinor )
	{
		_FullName = pFullName;
		_RegistryPath = pRegistryPath;
		_KeyPrefix = pKeyPrefix;
		_Guid = pGuid;
		_Minor = pMinor;
		_Major = pMajor;
	}

	public String getFullName() { return _FullName; }
	public String getRegistryPath() { return _RegistryPath; }
	public String getKeyPrefix() { return _KeyPrefix; }
	public String getGuid() { return _Guid; }
	public int getMajor() { return _Major; }
	public int getMinor() { return _Minor; }
 }
