package com.lorvotor.faces.shared.licensing;

import java.beans.Beans;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.faces.context.FacesContext;

/**
 * INTERNAL USE ONLY
 */
public class LicenseManagerAndProvider
{	
	/**
	 * Passes as soon as any product in the licensed-with list validates, and the loop stops there.
	 * An empty list returns false. At design time it always returns true, without reading any key.
	 */
	public static boolean Validate(FacesContext pFacesContext, IGLicenseInfoBase pLicenseInfo) throws IGLicenseException
	{
		// don't do any actual license validation at design time.
		if (Beans.isDesignTime()) return true;

		boolean valid = false;

		FacesContext context = pFacesContext;

		InfoTriplet triplet = null;

		// getLicensedWithProducts must not return null, or the loop throws.
		UltraProductInfoBase[] licProds = pLicenseInfo.getLicensedWithProducts();
		for (int i=0 ; i < licProds.length && !valid ; i++ )
		{
			// GetTriplet never returns null, but any of the triplet's fields may be null.
			triplet = LicenseManagerAndProvider.GetTriplet( context, licProds[i] );

			if ( licProds[i] instanceof UltraProductInfo )
			{
				// With no key on file, the product is judged by its trial period instead.
				if ( triplet.getCDKey() == null )
				{
					if ( LicenseManagerAndProvider.isTrialValid( triplet.getProductId() ) )
					{
						valid = true;
						continue;
					}
				}
				else
				{
					// The key must pass every checksum check and share its first two characters
					// with the product's key prefix.
					if ( LicenseManagerAndProvider.IsKeyValid( licProds[i].getKeyPrefix(), triplet.getCDKey() ) &&
						licProds[i].getKeyPrefix().substring(0,2).equals( triplet.getCDKey().substring(0,2) ))
					{
						valid = true;
						continue;
					}
				}
			}
			else
			{
				// products other than UltraProductInfo are not checked further
				valid = true;
			}
		}

		return valid;
	}

	/**
	 * Reads the first line of the resource at the product's registry path and splits it on commas
	 * into up to three trimmed fields. Extra fields are ignored. Never returns null: a missing,
	 * empty or unreadable resource gives a triplet of three nulls.
	 */
	public static InfoTriplet GetTriplet( FacesContext pFacesContext, UltraProductInfoBase pInfo )
	{
		FacesContext context = pFacesContext;

		InfoTriplet returnValue = null;
		
		InputStream resource = context.getExternalContext().getResourceAsStream(pInfo.getRegistryPath() );
		if ( resource != null )
		{
			BufferedReader breader = new BufferedReader( new InputStreamReader( resource ));
			String[] data = null;
			// readLine returns null on an empty resource. The exception that follows is swallowed
			// and leaves data null.
			try{ data = breader.readLine().split("," ); }
			catch (Exception e){}
			try{ breader.close(); }
			catch (Exception e){};

			if ( data != null )
			{
				returnValue = new InfoTriplet( 
					data.length > 0 ? data[0].trim() : null,
					data.length > 1 ? data[1].trim() : null,
					data.length > 2 ? data[2].trim() : null );
			}
		}

		if ( returnValue == null )
			returnValue = new InfoTriplet( null, null, null );

		return returnValue;
	}	

	private static boolean isTrialValid(String pProductId)
	{
		try
		{
			// The trial length passed is 30. Any exception from the check counts as an invalid
			// trial.
			return GuidUtils.isTrialValid( pProductId, System.currentTimeMillis(), 30 );
		}
		catch( Exception e )
		{
			return false;
		}
	}

	public static boolean IsKeyValid( String pCodePrefix, String pKey ) throws IGLicenseException
	{
		return VerifyCheckSum( pCodePrefix, pKey );
	}

	/**
	 * Checks run in order: length, character set, prefix shape, first two characters, version,
	 * serial digits, then checksums. Any failure returns false. A checksum failure also sleeps one
	 * second, on top of the half-second sleep in VerifyCDKey.
	 */
	private static boolean VerifyCheckSum( String codePrefix, String key ) throws IGLicenseException
	{
		if (key.length() != SIZEOFCDKEY)
		{
			System.out.println("CDKey is of invalid length. Must be " + SIZEOFCDKEY + " characters long. Given key is "+key.length()+" chars long.");
			return false;
		}

		// check to see if we have only [0..9] and [A..Z]
		for (int i = 0; i < key.length(); i++)
		{
			char currentChar = key.charAt(i);
			if (currentChar < '0' || (currentChar > 'Z' && i > 0))
			{
				System.out.println("CDKey has invalid character '"+currentChar+"' at "+i+". must be one of [0..9, A..Z].");
				return false;
			}
		}

		// check to see if CD key prefix is valid in prefix section
		if (!IsCDKeyPrefixValid(key))
		{
			System.out.println("CDKey has invalid prefix.");
			return false;
		}

		// The key's first two characters must equal the first two of the product's key prefix.
		if ( !codePrefix.substring(0,2).equals( key.substring(0,2) ))
			return false;

		// check version of key compared to version of this product
		if (codePrefix.length() >= 4 && key.length() >= 4 &&
			Character.isDigit(codePrefix.charAt(2)) && Character.isDigit(codePrefix.charAt(3)) &&
			Character.isDigit(key.charAt(2)) && Character.isDigit(key.charAt(3)))
		{
			int keyVer = Integer.parseInt(key.substring(2, 4));
			int prodVer = Integer.parseInt(codePrefix.substring(2, 4));
			if (keyVer < prodVer)
			{
				return false;
			}
		}

		// check validity of serial number (characters 9 thru 18)
		for (int i = 8; i < SIZEOFCDKEY; i++)
		{
			if ( !Character.isDigit(key.charAt(i)))
			{
				System.out.println("CDKey's 9 thru 18 must be numeric. [0..9], char '"+key.charAt(i)+"' is invalid at position "+i+".");
				return false;
			}
		}

		// verify check sums
		KeyStatusSerialNumberPair result = VerifyCDKey(key);

		boolean succeed = (result.getStatus() != SSCDKEYTYPE_INVALID);
		if ( !succeed )
		{
			try{Thread.sleep(1000);}catch(InterruptedException ie){}
		}
		return succeed;
	}

	/// <summary>
	/// Verifies a CD key.
	/// </summary>
	/// <param name="key">CD key</param>
	/// <returns>key status and serial number</returns>
	private static KeyStatusSerialNumberPair VerifyCDKey(String key) throws IGLicenseException
	{
		int newSerial = 0;
		char[] serial = new char[7];

		int serialDigitCompensation = 0;

		// select checksum mask based on cdkey hash
		CDMsk cdMsk = GetCheckDigitMask(key);

		boolean verified = true;
		for (int i = 0; i < 4; i++)
		{
			char checkPos = cdMsk.rgCP[i]; // checksum digit position
			while (i+serialDigitCompensation+8 < checkPos)
			{
				// get the serial #
				serial[5 - serialDigitCompensation] = key.charAt(8 + i + serialDigitCompensation);
				serialDigitCompensation += 1;
			}

			// remove checksum digit for checksum calc
			String r = new String(key.substring(0, checkPos));

			// calc checksum for current promotion level using 1st checkPos chars
			long sum = LicenseCalcCheckSum(r);

			// character at checkPos is checksum digit
			char cd = key.charAt(checkPos);

			// verify checksum digit given
			if (cd != GetCheckDigitFromSum(sum, cdMsk))
				verified = false;
		}

		if (verified)
		{
			// read the serial number and remove the offset cdMsk.nF1, wrapping around below it
			String readString = new String(serial);
			readString = readString.trim();
			// The serial is the read value minus nF1, modulo 1,000,000. For example, with nF1 =
			// 100, a read value of 40 becomes 40 + 999,900 = 999,940.
			long readVal = Long.parseLong(readString, 10);

			if (readVal < cdMsk.nF1)
			{
				readVal += 1000000 - cdMsk.nF1;
			}
			else
				readVal -= cdMsk.nF1;

			newSerial = (int)readVal;
		}

		if ( verified )
		{
			return new KeyStatusSerialNumberPair(LicenseManagerAndProvider.SSCDKEYTYPE_3RDGEN, newSerial);
		}
		else
		{
			// small delay on failure
			try{Thread.sleep(500);}catch(InterruptedException ie){}

			System.out.println("CDKey verification failed.");
			return new KeyStatusSerialNumberPair(LicenseManagerAndProvider.SSCDKEYTYPE_INVALID, newSerial);
		}
	}

	/// <summary>
	/// Return checksum digit (itself a checksum) based on checksum.
	/// </summary>
	/// <param name="sum">Checksum for which to get a checksum.</param>
	/// <param name="cdMsk">Checksum mask.</param>
	/// <returns>Checksum digit as a character '0'..'9'.</returns>
	private static char GetCheckDigitFromSum(long sum, CDMsk cdMsk)
	{
		// Always a character '0'..'9', because the sum is non-negative and the final % 10 bounds
		// it.
		return (char)('0' + (((sum + cdMsk.nF3) % cdMsk.nF2) % 10));
	}

	/// <summary>
	/// Return checksum mask selected from s_CDM[] based on the 1st 8 characters of the key.
	/// </summary>
	/// <param name="key">CD key for which we wish to get the checksum mask.</param>
	/// <returns>Checksum mask based on key.</returns>
	private static CDMsk GetCheckDigitMask(String key) throws IGLicenseException
	{
		// The mask depends only on the first eight characters, so keys sharing those characters
		// always use the same mask.
		if (key == null || key.length() < SIZEOFCDKEY)
			throw new IGLicenseException("License Key not provided or of invalid size");

		String r = key.substring(0, 8);

		long checksum = LicenseCalcCheckSum(r);
		// LicenseCalcCheckSum never returns a negative value, so the index is always within s_CDM.
		return s_CDM[(int)(checksum % s_CDM.length)];
	}

	/// <summary>
	/// Checks CD key prefix and version.
	/// </summary>
	/// <param name="key">CD key to verify.</param>
	/// <returns>'true' if key is valid.</returns>
	private static boolean IsCDKeyPrefixValid(String key)
	{
		if (key == null || key.length() < 7)
			return false;

		// 1st 6 characters are numeric
		for (int i = 0; i < 6; i++)
		{
			if ( !Character.isDigit(key.charAt(i)))
				return false;
		}

		// 5th & 6th characters of cd key cannot both be 0.
		if (key.charAt(4) == '0' && key.charAt(5) == '0')
			return false;

		// 7th character of cd key must be 0 or a letter
		if (key.charAt(6) != '0' && !Character.isLetter(key.charAt(6)))
			return false;

		// 8th character must be 0 or 1
		if (key.charAt(7) != '0' && key.charAt(7) != '1')
			return false;

		return true;
	}

	/**
	 * Order-dependent rolling checksum: each step mixes the current character with three times the
	 * previous one, held in b. d stays within 1..999999, and c ends each step within 1..9999. An
	 * empty string returns the start value 12765.
	 */
	private static long LicenseCalcCheckSum(String s)
	{
        long a = 27, b = 31, c = 12765, d = 376;

		for (int i=0; i<s.length(); i++)
		{
			d +=  a * ((((long)s.charAt(i)*3 + b) * ((long)s.charAt(i)*3 + b)));
			b = s.charAt(i);
			b = b * 3;
			c += d;
			a += 1;

			while (d > 999999)
				d -= 697543;
			while (c > 99999)
				c -= 58567;
			while (c > 9999)
				c -= 9997;
		}

		return c;
	}

	/**
	 * Public and non-final, so any caller can change these. Validate checks Beans.isDesignTime,
	 * not CURRENT_CONTEXT.
	 */
	public static int LICENSE_CONTEXT_DESIGNTIME = 1;
	public static int LICENSE_CONTEXT_RUNTIME = 0;
	public static int CURRENT_CONTEXT = LICENSE_CONTEXT_DESIGNTIME;

	/// <summary>
	/// Number of characters in a cd key.
	/// </summary>
	private static int SIZEOFCDKEY = 18;

	/// <summary>
	/// CD Key type.
	/// </summary>
	private static int SSCDKEYTYPE_INVALID = 0;
	private static int SSCDKEYTYPE_3RDGEN = 3;

	/// <summary>
	/// Array of checksum masks.
	/// </summary>
	private static CDMsk[] s_CDM = new CDMsk[]
	{
		new CDMsk(123456, (char)9, (char)11, (char)13, (char)17, 0x35, 0x6F6),
		new CDMsk(734561, (char)9, (char)11, (char)14, (char)17, 0x45, 0xAD4),
		new CDMsk(217192, (char)9, (char)11, (char)15, (char)17, 0x56, 0x6EB),
		new CDMsk(152473, (char)9, (char)12, (char)14, (char)17, 0x4B, 0x1821),
		new CDMsk(368242, (char)9, (char)12, (char)15, (char)17, 0x5C, 0xCB7),
		new CDMsk(476532, (char)9, (char)13, (char)15, (char)17, 0x61, 0x9F8),
		new CDMsk(885162, (char)10, (char)12, (char)14, (char)17, 0x25, 0x1D3C),
		new CDMsk(49735, (char)10, (char)12, (char)15, (char)17, 0x59, 0x8CB),
		new CDMsk(901278, (char)11, (char)13, (char)15, (char)17, 0x48, 0x610)
	};
}
