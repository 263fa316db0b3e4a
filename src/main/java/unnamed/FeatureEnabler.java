/*
 * Checks a product serial against a platform-specific prefix and segment and records which
 * platform passed. After a pass, installKeyFile writes a key file to the install directory and
 * saves a formatted copy of the code in preferences. The static block picks keyVariant and
 * keyPrefix once from the platform tests, and validateSerial and isValidated repeat the same test
 * order, so the three must be kept in step. A stored code has three extra digits after its first
 * two characters: formatProductCode inserts them and stripProductCode removes them before a
 * recheck.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.SerialNumberManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public  class FeatureEnabler {

	private static String keyPrefix;

	/**
	 * Indexes both the checkSerial result and validFlags; stays 2 when no platform test matches.
	 */
	private static int keyVariant=2;

	/**
	 * One flag per variant 0 to 4. The shown code only ever sets flags to true and never resets
	 * them.
	 */
	private static boolean [] validFlags = new boolean[5];

	private static String productKey;

	private static String installDir;

	private static String parentDir;

	private static String keyResourceDir;

	private static String keyFilePath;

	static
	{
		try
		{
			installDir=Platform.getHomeDirectory().getAbsolutePath()+System.getProperty("file.separator");
			parentDir=installDir+".."+System.getProperty("file.separator");
			keyResourceDir="com/zerog/ia/designer/wizard/";
			keyFilePath=installDir+"IAKey.class";

			// Select the key variant and prefix for the current platform
			if(PlatformUtil.isPlatform(30))
			{
				keyVariant=4;
				keyPrefix="ZT4";
			}
			else
				if(PlatformUtil.isPlatform(17))
				{
					keyVariant=3;
					keyPrefix="ZM4";
				}
				else
					if(PlatformUtil.isPlatform(20))
					{
						keyVariant=0;
						keyPrefix="ZX4";
					}
					else
						if(PlatformUtil.isPlatform(15))
						{
							keyVariant=1;
							keyPrefix="ZP4";
						}
						else
						{
							keyVariant=2;
							keyPrefix="ZN4";
						}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * -1 marks that no random id has been chosen yet.
	 */
	static private int cachedRandom=-1;

	/**
	 * Returns 0 when valid, 1 when this platform's segment fails, and 3 when isValidated finds
	 * this platform's flag unset.
	 */
	static public int validateSerial(String productCode)
	{
		// Saved even when the check fails; storeProductCode later formats whatever value is here.
		productKey=productCode;

		if(PlatformUtil.isPlatform(30))
		{
			if(checkSerialSegment(productKey, 4))
				validFlags[4]=true;
			else
				return(1);
		}
		else
			if(PlatformUtil.isPlatform(17))
			{
				if(checkSerialSegment(productKey, 3))
					validFlags[3]=true;
				else
					return(1);
			}
			else
				if(PlatformUtil.isPlatform(20))
				{
					if(checkSerialSegment(productKey, 0))
						validFlags[0]=true;
					else
						return(1);
				}
				else
					if(PlatformUtil.isPlatform(15))
					{
						if(checkSerialSegment(productKey, 1))
							validFlags[1]=true;
						else
							return(1);
					}
					else
					{
						if(checkSerialSegment(productKey, 2))
							validFlags[2]=true;
						else
							return(1);
					}

		if(!isValidated())
			return 3;

		return 0;
	}

	static private boolean checkSerialSegment(String serial, int segment)
	{
		// These serials are rejected before any segment check, ignoring case.
		String [] antiSerials={"ZR4X7Z98F6", "ZX4JNEGQ89"};

		for(int orl=0;orl<antiSerials.length;orl++)
		{
			if(antiSerials[orl].equalsIgnoreCase(serial))
				return(false);
		}

		SerialNumberManager snm=new SerialNumberManager();
		snm.setSeed(19841);
		boolean [] serialSegments=snm.checkSerial(serial,5,true,keyPrefix,10);

		// The result is indexed by segment, so segment must fall within the returned array;
		// callers pass 0 to 4.
		return(serialSegments[segment]);
	}

	static private boolean isValidated()
	{
		if(PlatformUtil.isPlatform(30))
			return(validFlags[4]);
		if(PlatformUtil.isPlatform(17))
			return(validFlags[3]);

		if(PlatformUtil.isPlatform(20))
			return(validFlags[0]);
		if(PlatformUtil.isPlatform(15))
			return(validFlags[1]);

		return(validFlags[2]);
	}

	/**
	 * Returns 0 when the key is copied, 2 when the copy fails. A DesignerException in
	 * storeProductCode still yields 0, but nothing is saved.
	 */
	static public int installKeyFile()
	{
		int keyResult=0;

		if(tryCopyKey())
		{
			storeProductCode();
		}
		else
			keyResult=2;

		return(keyResult);
	}

	static private boolean tryCopyKey()
	{
		String keyVariantLetter=Integer.toString(keyVariant);

		String keyResourcePath=keyResourceDir+"WNewFile"+".class";
		try
		{
			copyKey(keyResourcePath, keyFilePath);
			return(true);
		}
		catch(IOException ioe)
		{
			return(false);
		}
	}

	static private void copyKey(String keySource, String keyDest) throws IOException
	{
		InputStream is1=FeatureEnabler.class.getClassLoader().getResourceAsStream(keySource);

		if(is1==null)
			throw new IOException("FeatureEnabler.copyKey() could not get an InputStream for the key");
		// Wraps the resource in MaskedInputStream before copying; FileOutputStream overwrites any
		// existing file at keyDest.
		is1=new MaskedInputStream(is1, (byte)123);
		OutputStream os1=new FileOutputStream(keyDest);
		BuildUtils.copyWithBuffer(is1, os1, new byte[65536]);
		os1.flush();
		is1.close();
		os1.close();
	}

	static private void storeProductCode()
	{
		String productCodeStr="";

		try
		{
			// A null or empty key stores an empty string.
			if(productKey!=null&&!productKey.equals(""))
				productCodeStr=formatProductCode(productKey);
		}
		catch(DesignerException zgw)
		{
			zgw.printStackTrace();
			return;
		}
		
		Preferences prefs=Preferences.getInstance();
		prefs.setValue("ProductCode", productCodeStr);
		prefs.save();
	}

	/**
	 * Chosen once and then fixed for the life of the process, so repeated formatting inserts the
	 * same digits. A negative draw is negated.
	 */
	static public int getRandomId()
	{
		while(cachedRandom==-1)
		{
			Random rand=new Random(System.currentTimeMillis());
			int r=rand.nextInt();
			if(r<0)
				r=-r;
			cachedRandom=r;
		}

		return(cachedRandom);
	}

	/**
	 * Example: code "abcdefg" with id 4829173 gives randomStr "482" and returns "AB482CDEFG". An
	 * id with fewer than three digits, or a code shorter than two characters, makes substring
	 * throw, which is rethrown as DesignerException.
	 */
	static public String formatProductCode(String productCode) throws DesignerException
	{
		int r=getRandomId();
		String randomStr="";
		String ret="";

		try
		{
			randomStr=Integer.toString(r).substring(0, 3);
			ret=productCode.substring(0, 2)+randomStr+productCode.substring(2);
		}
		catch(Exception e)
		{
			throw new DesignerException(e.getMessage());
		}

		return(ret.toUpperCase());
	}

	static private String stripProductCode(String code)
	{
		String ret="";
		if((code==null)||(code.length()<5))
			return(ret);

		// Undoes formatProductCode. For example, "AB482CDEFG" becomes "AB" + "CDEFG". Codes
		// shorter than 5 characters give "".
		ret=code.substring(0, 2)+code.substring(5);

		return(ret);
	}

	static public boolean isProductCodeValid()
	{
		String storedCode=getStoredProductCode();

		boolean valid=false;

		if((storedCode!=null)&&!storedCode.trim().equals(""))
		{
			valid=checkSerialSegment(stripProductCode(storedCode), keyVariant);
		}

		return(valid);
	}

	static public String getStoredProductCode()
	{
		return Preferences.getInstance().getValue("ProductCode", "");
	}

	/**
	 * Deletes the key file and blanks the stored code, so isProductCodeValid then returns false.
	 */
	static public void clearProductCode()
	{
		File keyF=new File(keyFilePath);
		keyF.delete();

		Preferences prefs=Preferences.getInstance();
		prefs.setValue("ProductCode", "");
		prefs.save();
	}
}
