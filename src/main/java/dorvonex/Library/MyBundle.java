package dorvonex.Library;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class MyBundle
{
	
  protected final static String strProductSpecificRoot = "Model";
  
  protected static ResourceBundle _bundleProduct = null;
  
  // If this is 0, we haven't tried to get it yet.
  protected static int _iModelCheck = 0;

  // This is our Messages resource bundle
  protected final static String	strResourceNameBase = "Messages";

  // This is our MessagesLite resource bundle
  protected final static String	strResourceNameLite = "MessagesLite";

  // This is our Messages resource bundles (text strings)
  protected static ResourceBundle _bundleBase = null;
  protected static ResourceBundle _bundleLite = null;

  
  /**
   *  Looks only in the product-specific resource bundle.
   * 
   * @param strKey	KEY
   * @return The product-specific entry for strKey. If error, or empty string, prints error.
   * */
  public static String getProductString(String strKey)
  {
	  if ( _bundleProduct == null) {
		  _bundleProduct = loadProductBundle();
		  if ( _bundleProduct == null)
		  {
			  return "";
		  }
	  }	  
	  
	  try {
	      String strValue = _bundleProduct.getString(strKey);
	      if (strValue.length() == 0)
	        System.out.println("ERROR: No value for key \"" + strKey +
	                           "\" in product-specific resource bundle.");
	      return strValue;
	    } catch (MissingResourceException ex)
	    {
	      System.out.println("ERROR: No product-specific resource entry: " + strKey);
	      return "";
	    }
	    
	}
  
  
  protected static ResourceBundle loadProductBundle()
  {
	
	  String strLang = "";
	  int model;
	  String strModelNum;
	  
	  // Create the model-specific resource bundle object.
	  model = CFirmwareVersion.getModel();
      boolean wireless = CFirmwareVersion.isWirelessSupported();
	  
	  if (model == 5)
	  {
	      strModelNum = (wireless)? "9106" : "9105" ;
	  }
      else if (model == 10)
	  {
	      strModelNum = (wireless)? "9108" : "9107" ;
	  }
      else
	  {
		  System.out.println("ERROR: Called MyBundle.getProductString() when the model is unknown.");
		  return null;
	  }
  
      System.out.println("MyBundle: loading Model" + strModelNum + " bundle." );

  	  return ResourceBundle.getBundle(strProductSpecificRoot + strModelNum);
     
  }
  
  
  /**
   * @param strKey KEY
   * @return The MessagesLite entry for a given key if that bundle is loaded and has it,
   *         otherwise the Messages entry
   */
  public static String getString(String strKey)
  {
    if ( _bundleBase == null)
    {
      loadBundleBase(true);
    }

    if ( _iModelCheck == 0)
    {
      _iModelCheck = CFirmwareVersion.getModel();
      
      // The firmware version should be known by now.
      if ( _iModelCheck != 0)
      {
        loadBundleWireless(true);
      }
    } 
    
    // If _bundleLite was loaded, then check that bundle first
    try {
      if (_bundleLite != null)
      {
        String strValue = _bundleLite.getString(strKey);
        if (strValue.length() == 0)
          System.out.println("Warning: No value for key \"" + strKey +
                             "\" in Lite resource bundle.");
        return strValue;
      }
    } catch (MissingResourceException ex)
    {
        System.out.println("Warning: No Lite resource entry: " + strKey);
    }
    
    // Fall back to the base bundle
    try {
      String strValue = _bundleBase.getString(strKey);
      if (strValue.length() == 0)
        System.out.println("Warning: No value for key \"" + strKey +
                           "\" in Base resource bundle.");
      return strValue;
    } catch (MissingResourceException ex)
    {
      System.out.println("ERROR: No Base resource entry: " + strKey);
      return "";
    }
  }
  

  public static Color getColor(String strColorTag)
  {
    String strHex = getString("Color_" + strColorTag);
    try
    {
      return Color.decode(strHex);       // Handles RBG or 0xRGB
    } catch (NumberFormatException ex)
    {
      System.out.println("Error: color tag " + strColorTag + "'s value \"" +
                         strHex + "\" cannot be interpreted.");
      return Color.black;
    }
  }

  
  /**
   * Get <code>true</code> if the value for the key is "true", else
   *  <code>false</code>.
   * 
   * @param strKey KEY
   */
  public static boolean getBoolean(String strKey)
  {	  
	  return new Boolean(getString(strKey)).booleanValue();
  }
  
  // ########################## load Bundle base ############################//

  protected static void loadBundleBase(boolean bDebug)
  {
    Locale localDefault = Locale.getDefault();
    String strLanguage = localDefault.getLanguage();
    String strCountry = localDefault.getCountry();
    
    if (bDebug)
      System.out.println("MyBundle: default locale's language(" + strLanguage +
                         ") and country(" + strCountry + ").");

    // Variant stays empty unless a custom language or country is given.

    String strVariant = "";

    try
    {
      CFileIni ini;
      final String strFileName = "easyconfig.ini";

      // Open the "easyconfig.ini" file.
      ini = new CFileIni(strFileName);

      // ############################################################
      // Read the key "language" and "country" custom locales from the
      // "[CUSTOM]" section.
      // ############################################################

      String strLanguageCustom = ini.readString("CUSTOM", "language");
      String strCountryCustom = ini.readString("CUSTOM", "country");
      
      if ((strLanguageCustom.length() > 0) || (strCountryCustom.length() > 0))
      {
        if (strLanguageCustom.length() > 0)
        {
          if (bDebug)
            System.out.println("MyBundle: custom language (" + strLanguageCustom + ")");

          strLanguage = strLanguageCustom;
        }

        if (bDebug)
          System.out.println("MyBundle: custom country (" + strCountryCustom + ")");

        strCountry = strCountryCustom;

        // Read the custom variant as well.
        strVariant = ini.readString("CUSTOM", "variant");
        if (bDebug && (strVariant.length() > 0))
          System.out.println("MyBundle: custom variant (" + strVariant + ")");
      } // end if language or country custom resources were specified
    } catch (FileNotFoundException ex1)
    {
      System.out.println("MyBundle: unable to open ini file : " +
                         ex1.getMessage());
    } catch (IOException ex2)
    {
      System.out.println("MyBundle: unable to read ini file : " +
                         ex2.getMessage());
    }

    // ############################################################
    // Set the locale
    // ############################################################

    Locale locale = new Locale(strLanguage, strCountry, strVariant);
    
    Locale.setDefault(locale);

    if (bDebug)
      System.out.println("MyBundle: loading Messages bundle for language(" +
      			   locale.getLanguage() + ") and country(" + locale.getCountry() +
                         ") and variant("  + locale.getVariant() + ").");

    _bundleBase = ResourceBundle.getBundle(strResourceNameBase);

  }
  
  // ########################## load Bundle wireless ############################//
  
  protected static void loadBundleWireless(boolean bDebug)
  {
	  
	  // The Lite bundle is only needed when wireless is not supported.
		  
	  if ( CFirmwareVersion.isWirelessSupported() )
		   return;	// 	 dont bother to create a bundle
		  	  
	  if (bDebug)
    {
	      Locale l = Locale.getDefault();
	      System.out.println("MyBundle: loading " + strResourceNameLite + " bundle for language(" +
	    		   		  l.getLanguage() + ") and country(" + l.getCountry() + ").");
    }	  
	  
	 _bundleLite = ResourceBundle.getBundle(strResourceNameLite);

  }
  
  
  
  
}
