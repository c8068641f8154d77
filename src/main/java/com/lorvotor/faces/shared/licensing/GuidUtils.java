package com.lorvotor.faces.shared.licensing;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.zip.CRC32;

public class GuidUtils {
	public static final String PRODUCT_NAME = "NetAdvantage for JSF Vol2 2009";
	public static final char SEED = '7';
	
	boolean m_testMode = false;
	long m_testDate;
	
	public GuidUtils(){
		
	}
	
	/**
	 * Uses a fixed date instead of the current one, for testing.
	 * 
	 * @param dateinseconds the date in milliseconds
	 */
	public GuidUtils(long dateinseconds){
		m_testMode = true;
		m_testDate = dateinseconds;
	}
	
	/**
	 * Digits map to 0-9 and chars above '9' map to 10 and up. Each mapped value is XORed with the
	 * previous plain value (the seed for the first char) and with the low 4 bits of its position.
	 * Braces and '-' are copied unchanged and do not advance the chain, but they still count as
	 * positions. For example, '5' at position 0 with seed '7' gives 55^5^0 = 50, written as
	 * 50+0x37 = 'i'.
	 */
	private String MangleGuid(char seed, String origGuid){
		String mangledGuid = "";
		int guidSize = origGuid.length();
		
		char[] mangledArray = new char[guidSize];
		int cHoldValue;
		int cValue;
		char cPrevValue = seed;
		
		for(int i=0; i<guidSize; i++){
			cValue = origGuid.charAt(i);
			// make sure cValue != '{' || '}' || '-'
			if(cValue != 0x7b && cValue != 0x7d && cValue != 0x2d){
				
				if(cValue > 0x39) // check to see if its an upper case letter or a number
					cValue = cValue - 0x37; // A=10
				else
					cValue = cValue - 0x30;	
				
				cHoldValue = cValue;
				
				cValue = (cPrevValue ^ cValue ^ (i & 0x0F));
				
				// values above 9 are written as characters, the rest as digits
				if(cValue > 0x09)
					cValue = cValue + 0x37; // A=10
				else
					cValue = cValue + 0x30;
				
				cPrevValue = (char)cHoldValue;
			}
			mangledArray[i] = (char)cValue;
		}
		
		mangledGuid = new String(mangledArray);
		
		return mangledGuid;
		
	}
	
	/**
	 * This inverts MangleGuid by XORing the same terms, chaining on each recovered value. For
	 * example, 'i' at position 0 becomes 50, and 55^50^0 = 5 gives '5'.
	 */
	private static String UnMangleGuid(char seed, String mangledGuid){
		String unmangledGuid = "";
		int guidSize = mangledGuid.length();
		
		char[] mangledArray = new char[guidSize];
		int cValue;
		char cPrevValue = seed;
		
		for(int i=0; i < guidSize; i++){
			cValue = mangledGuid.charAt(i);
			
			// make sure cValue != '{' || '}' || '-'
			if(cValue != 0x7b && cValue != 0x7d && cValue != 0x2d){
				
				if(cValue > 0x39) // check to see if its an upper case letter or a number
					cValue = cValue - 0x37; // A=10
				else
					cValue = cValue - 0x30;
				
				cValue = (cPrevValue ^ cValue ^ (i & 0x0F));
				cPrevValue =(char)cValue;
				
				// values above 9 are written as characters, the rest as digits
				if(cValue > 0x09)
					cValue = cValue + 0x37; // A=10
				else
					cValue = cValue + 0x30;
			
			} 
			mangledArray[i] = (char)cValue;
		}
		
		// set the value of the unmangled array
		unmangledGuid = new String(mangledArray);
		return unmangledGuid;
	}
	
	private long CreateDateGuid(){
		Date installDate;
		if(m_testMode){
			installDate = new Date(m_testDate);
		} else {
			installDate = new Date();
		}
		long GuidDefault = installDate.getTime();
		return GuidDefault;
	}
	
	
	/**
	 * Returns the mangled product id built from the install date in milliseconds and its checksum.
	 */
	public String CreateProductGuid(){
		
		CRC32 checksum = new CRC32();
		// The id has the form "<install millis>-<crc>".
		Long datePart = new Long(CreateDateGuid());
		
		// Only the low byte of the date is hashed. isCheckSumValid must hash the same byte, so
		// change both methods together.
		checksum.update(datePart.byteValue());
		Long checkSumPart = new Long(checksum.getValue());
		
		String unmangledPid = datePart.toString() + "-" + checkSumPart.toString();
		
		String mangledPid = MangleGuid(SEED, unmangledPid);
		
		return mangledPid;	
	}	
	
	public static boolean isTrialValid(String mangledPid, long currentDateInMs, int trialPeriod){
		boolean trialValid = false;
		
		String unmangledPid = UnMangleGuid(SEED, mangledPid);
		
		// A pid with no '-' makes substring throw, and non-digit parts make new Long throw
		// NumberFormatException.
		int endIndex = unmangledPid.indexOf("-");
		String pidDatePart = unmangledPid.substring(0, endIndex);
		String checksumPart = unmangledPid.substring(endIndex+1);
		long installDateMs = new Long(pidDatePart);
		long checksum = new Long(checksumPart);
		
		if (isCheckSumValid(installDateMs, checksum)){
			long msDiff = currentDateInMs - installDateMs;
			// Integer division truncates partial days, so 1.9 days counts as 1.
			int dayDiff = (int)(msDiff / 86400000);
			if (dayDiff < trialPeriod){
				trialValid = true;
			} else {
				trialValid = false;
			}
		} else {
			trialValid = false;
		}
		
		return trialValid;
	}
	
	private static boolean isCheckSumValid(long value, long expectedChecksum){
		CRC32 checksum = new CRC32();
		Long bigLong = new Long(value);
		checksum.update(bigLong.byteValue());
		if(expectedChecksum == checksum.getValue()){
			return true;
		} else {
			return false;
		}
	}
	
	public String formatCDKey(String cdKey){
		String formattedKey = new String();
		int startInd = 0;
		int endInd = 0;
		// All '-' separators are removed, so "AB-CD-EF" becomes "ABCDEF".
		endInd = cdKey.indexOf('-');
		while(endInd > -1){
			formattedKey = formattedKey + cdKey.substring(startInd, endInd);
			startInd = endInd + 1;
			endInd = cdKey.indexOf('-', startInd);
		}
		
		formattedKey = formattedKey + cdKey.substring(startInd, cdKey.length());
		
		return formattedKey;
	}
	
	public void createLicFile(String cdKey, String licDir)
	{
		
		String filename = licDir + File.separator + "lorvotor-netadvantage.lic";
		System.out.println("License File name is " + filename);
		String pid = this.CreateProductGuid();
		
		try{
			// Any existing file of this name is overwritten with one line: product name, pid and
			// the formatted key, separated by commas.
			BufferedWriter out = new BufferedWriter(new FileWriter(filename));
			out.write(PRODUCT_NAME);
			out.write("," + pid);
			out.write("," + this.formatCDKey(cdKey));
			out.close();
		} catch (IOException e){
			System.out.println("Error writting license file. Exception is " + e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Generates the license file and pid from the command line.
	 * 
	 * @param args array with key and license file path
	 */
	public static void main(String[] args) {
		
		System.out.println("Arg count = " + args.length);
		// Fewer than two arguments throws ArrayIndexOutOfBoundsException.
		String cdKey = args[0];
		String licDir = args[1];
		
		GuidUtils gUtils = new GuidUtils();
		
		System.out.println("License dir is " + licDir);
		System.out.println("CD Key is " + cdKey);
		
		gUtils.createLicFile(cdKey, licDir);
		
	}
	
}
