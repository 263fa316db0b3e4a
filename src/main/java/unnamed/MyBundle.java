/*
 * Serves message strings by key from the IAMessages bundle and returns an empty string for unknown
 * keys. When _Product is "harplite" at first load, it also loads IAMessagesLite and checks that
 * bundle first. Bundles are loaded once into static fields, so the product and locale in effect at
 * the first load apply to all later lookups.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public
class MyBundle
extends ResourceBundle
{
	protected static final String	strResourceNameHarp	= "IAMessages";
	protected static final String	strResourceNameLite	= "IAMessagesLite";

	protected static ResourceBundle _bundleHarp	= null;
	protected static ResourceBundle _bundleLite	= null;
 
	public static String	_Product	= "harp";     	// harp, harplite
	public static String	_Locale		= "en";
	
	public static ResourceBundle
	get()
	{
	
		// The default locale set here guides which IAMessages variant getBundle picks, but only on
		// the first load.
		Locale.setDefault(new Locale(_Locale, "", ""));
  
		if (null == _bundleHarp)
			loadBundles();

		return new MyBundle();
	}


	public
	Enumeration
	getKeys()
	{
		return new StringTokenizer("dummy");
	}


	protected
	Object
	handleGetObject(String key_sTr)
	{
		if (null == _bundleHarp)
			loadBundles();

		try
		{
			if (null != _bundleLite)
				return _bundleLite.getString(key_sTr);
		}
		catch (MissingResourceException e)
		{
		}

			
		try
		{
			return _bundleHarp.getString(key_sTr);
		}
		catch (MissingResourceException e)
		{
			String	sTr = "";
			return sTr;
		}
	}


	protected static
	void
	loadBundles()
	{
         	_bundleHarp = ResourceBundle.getBundle(strResourceNameHarp);

		if (_Product.compareTo("harplite") == 0)
			_bundleLite = ResourceBundle.getBundle(strResourceNameLite);
	}
}
