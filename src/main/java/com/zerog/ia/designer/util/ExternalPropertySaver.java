package com.zerog.ia.designer.util;

import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.script.AbstractScriptObject;
import com.zerog.ia.script.ScriptObject;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.ClassNameRegistry;
import unnamed.CommonUtil;
import unnamed.Features;
import unnamed.JvmLocales;
import unnamed.LocalizedStrings;
import unnamed.MacFileInfo;
import unnamed.PreferredVariantProvider;
import unnamed.ReferenceResolver;
import unnamed.SortKeyProvider;

/**
 * Writes the externalized strings of a project out to its locale files.
 * This is meant for design and build time.  Retrieval at install time is done
 * by the ExternalPropertyLoader.
 */
public class ExternalPropertySaver {
    /**
     * The filename for the actual storage of the properties is the BUNDLE_PREFIX followed by the locale in the form ll_CC
     */
    public static final String BUNDLE_PREFIX = "custom_";

    /**
     * The platform's file separator.
     */
    private static final String fileSeparator = System.getProperty("file.separator");

    /**
     * These are built-in ID's and need to be saved but are not mapped to an object's properties.
     */
    public static final String CUSTOM_CODE_PROP_IDENTIFIER = "_ia.";

    /**
     * The locale whose file is used as the root set of properties when unifying the locale files.
     */
    private static final Locale defaultLocale = Locale.ENGLISH;

    /**
     * When set, this locale is used instead of the default one of each saver.
     */
    private static Locale forcedLocale = null;

    /**
     * Shared resolver from reference IDs to objects.
     */
    private static final ReferenceResolver propertyResolver = ReferenceResolver.getInstance();

    private Locale locale = new Locale("en", "");
    private Installer installer = null;
    private Properties properties = null;

    /**
     * This is true when the properties has changed and requires a save to be sure that it remained consistent.
     */
    private boolean dirty = false;
    
    public static Vector availableLocales = null;

    public ExternalPropertySaver(Installer i) {
        this.installer = i;
        propertyResolver.addInstaller(i);
        if(!Beans.isDesignTime()) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   This method should never be called at install-time "
                               + "(see ExternalPropertyLoader)");
            Thread.dumpStack();
        }

        if(forcedLocale != null) {
            this.locale = forcedLocale;
        }
    }

    /**
     * Save every external property for the current project.
     */
    public void saveAllExternalPropertiesForProject() {
        if (installer.getLocalesToBuild().size() < 0) {
            return;
        }

        Hashtable localeProps = new Hashtable();

        //Save the tree of the installer, the pre and post install actions and the custom install set.
        saveObjectTree(installer, localeProps);

        Enumeration e6 = installer.getPreInstallActions().elements();
        while (e6.hasMoreElements()) {
            saveObjectTree((HierarchicalScriptObject)e6.nextElement(), 
                           localeProps);
        }

        e6 = installer.getPostInstallActions().elements();
        while (e6.hasMoreElements()) {
            saveObjectTree((HierarchicalScriptObject)e6.nextElement(), 
                           localeProps);
        }

        if (installer.hasCustomInstallSet()) {
            saveObjectTree(installer.getCustomInstallSet(), localeProps);
        }

        mergeMissingFromLocaleFile(localeProps);
    }

    /**
     * Copy into the properties cache every entry of the current locale file that was not
     * saved in this pass.
     *
     * @param localeProps The list of locale properties.
     */
    private void mergeMissingFromLocaleFile(Dictionary localeProps) {
        Properties props = null;
        
        try {
            props = new Properties();
            props.load(new FileInputStream(getDefaultLocaleFilePath()));
        }
        catch(IOException ioe) {
            //This is ok at this point.
            return;
        }
        
        Enumeration e = props.keys();
        while(e.hasMoreElements()) {
            String key = (String)e.nextElement();
            if(localeProps.get(key) == null) {
                properties.put(key, props.get(key));
            }
        }
    }

    /**
     * Save the tree of objects descending from the given object.
     *
     * @param rootObject The object whose tree of properties is being saved.
     */
    private void saveObjectTree(HierarchicalScriptObject rootObject, Dictionary localeProps) {
        //Save the root object.
        saveObjectProperties(rootObject, localeProps);

        Enumeration e = rootObject.getVisualChildren();
        if(e == null) {
            return;
        }

        while(e.hasMoreElements()) {
            HierarchicalScriptObject o = (HierarchicalScriptObject)e.nextElement();
            saveObjectTree(o, localeProps);
        }
    }

    /**
     * Save the external properties for a given object.  This will handle properties that are complex
     * by also saving properties of the complex object's children.
     * The save is a save of the cached value in properties.  In order to commit these changes to
     * the locale file flushProperties needs to be called.  This class will not flush properties.
     *
     * @param obj The ScriptObject whose properties are externalized.
     * @param localeProps The list of complete locale properties stored for the current locale.  This is
     *                    added to by every save.  At the end of the save, this should contain all the
     *                    properties needed for vending.
     */
    private void saveObjectProperties(ScriptObject obj, Dictionary localeProps) {
        String[] props = obj.getExternalizedProperties();
        if(props == null) {
            return;
        }

        for(int i = 0; i < props.length; i++) {
            StringBuffer methodBuff = new StringBuffer(50);
            methodBuff.append("get");
            methodBuff.append(Character.toUpperCase(props[i].charAt(0)));
            methodBuff.append(props[i].substring(1));
            String methodName = methodBuff.toString();

            Object o = null;
            try {
                o = obj.getClass().getMethod(methodName).invoke(obj);
            }
            catch(Exception e) {
                System.err.println(
                    "ExternalPropertySaver.saveObjectsExternalProperties: "
                    + CommonUtil.getObjectClassName(obj) + "." + methodName + "() not found");
                e.printStackTrace();
                continue;
            }

            if(o instanceof String) {
                StringBuffer propertyNameBuff = new StringBuffer(CommonUtil.getObjectClassName(obj));
                propertyNameBuff.append(".");
                propertyNameBuff.append(obj.getReferenceID());
                propertyNameBuff.append(".");
                propertyNameBuff.append(props[i]);
                String propertyName = propertyNameBuff.toString();
                storeProperty(propertyName, (String)o, localeProps);
            }
            else if(o instanceof ScriptObject) {
                //Recurse into the properties of the owned object.
                saveObjectProperties((ScriptObject)o, localeProps);
            }
            else if(o instanceof Vector) {
                String prefix = null;
                Vector v = (Vector) o;

                //If a Vector of Strings, then remove the existing properties for the
                // value in case the number of strings is less now.  Caches the prefix
                // for use while processing below.
                if (v.size() > 0 && v.elementAt(0) instanceof String) {
                    StringBuffer prefixBuff = new StringBuffer(CommonUtil.getObjectClassName(obj));
                    prefixBuff.append(".");
                    prefixBuff.append(obj.getReferenceID());
                    prefixBuff.append(".");
                    prefixBuff.append(props[i]);
                    prefixBuff.append(".");
                    prefix = prefixBuff.toString();
                    
                    //Remove the old so the count stays consistent.
                    removePropertiesWithPrefix(prefix);
                }
                
                int index = 0; //Sequential counter of each element.
                for(Enumeration e = v.elements(); e.hasMoreElements(); ) {
                    Object voe = e.nextElement();
                    if(voe instanceof ScriptObject) {
                        //Recurse into the properties of the owned object.
                        saveObjectProperties((ScriptObject)voe, localeProps);
                    }
                    else if (voe instanceof String) {
                        if (prefix == null) {
                            StringBuffer propertyPrefixBuff = new StringBuffer(CommonUtil.getObjectClassName(obj));
                            propertyPrefixBuff.append(".");
                            propertyPrefixBuff.append(obj.getReferenceID());
                            propertyPrefixBuff.append(".");
                            propertyPrefixBuff.append(props[i]);
                            propertyPrefixBuff.append(".");
                            prefix = propertyPrefixBuff.toString();
                        }

                        StringBuffer propertyNameBuff = new StringBuffer(prefix);
                        propertyNameBuff.append((index < 10)?"0":"");
                        propertyNameBuff.append(index);
                        String propertyName = propertyNameBuff.toString();
                        
                        index++;
                        storeProperty(propertyName, (String)voe, localeProps);
                    }
                    else {
                        System.err.println(
                            "ExternalPropertySaver.saveObjectsExternalProperties: "
                            + CommonUtil.getObjectClassName(obj) + "." + props[i] + "()");
                        System.err.println(
                            "    returned a vector to be externalized, but the vector contained objects");
                        System.err.println("    of an unsupported type: "
                            + ((voe != null)?CommonUtil.getObjectClassName(voe):"null"));
                        //The rest of the vector is skipped.
                        break;
                    }
                }
            }
            else if (o != null) {
                System.err.println("ExternalPropertySaver.saveObjectsExternalProperties: "
                    + CommonUtil.getObjectClassName(obj) + "." + props[i] + "()");
                System.err.println("    returned an unsupported type for externalization: "
                    + o.getClass());
            }
        }

    }

    /**
     * Remove the properties whose object can no longer be found, keeping the
     * custom code properties.
     *
     * @param localeProps The set of locale properties to clean.
     */
    private void removeStaleProperties(Properties localeProps) {
        if(localeProps == null) {
            return;
        }

        Enumeration e = localeProps.keys();
        while(e.hasMoreElements()) {
            String key = (String)e.nextElement();
            //Splits the key into its class name, reference ID, property and index portions.
            ExternalPropertySaverClosure namePortions = new ExternalPropertySaverClosure(this, key, true);

            String objID = namePortions.referenceId;
            if(objID == null) {
                continue;
            }

            Object foundObject = propertyResolver.resolve(objID);
            if(foundObject == null) {
                if(key.startsWith(CUSTOM_CODE_PROP_IDENTIFIER)) {
                    continue;
                }
                localeProps.remove(key);
            }
        }
    }
    
    /**
     * Go through the entire properties for the current locale and update any ID's that
     * match for the mapping dictionary.
     * This updates the properties in memory as well as the existing locale files.
     *
     * @param mappingDictionary A dictionary whose values map the old ID to the new ID.
     *                 Key is the old ID and value is the corresponding new ID.
     */
    public void updatePropertiesForRedirection(Hashtable mappingDictionary) {
        mappingDictionary.keys();
        
        //Accumulate the old properties and the corresponding redirected properties here
        // and then go back and remove the old keys from the properties.
        Hashtable oldToNewProps = new Hashtable();

        //Map entries in root properties.
        loadPropertiesIfNeeded();
        Enumeration propertiesEnum = properties.keys();
        while(propertiesEnum.hasMoreElements()) {
            String propertyName = (String)propertiesEnum.nextElement();
            ExternalPropertySaverClosure namePortions = new ExternalPropertySaverClosure(this, propertyName);
            String oldID = namePortions.referenceId; //Reference ID.

            if(oldID == null) {
                //If not a property over an InstallAnywhere object, then skip it.
                continue;
            }

            String newID = (String)mappingDictionary.get(oldID);

            if(newID != null) {
                if(!CommonUtil.getObjectClassName(propertyResolver.resolve(newID)).equals(namePortions.className)) {
                    continue;
                }
                
                StringBuffer propertyNameBuff = new StringBuffer(namePortions.className);
                propertyNameBuff.append(".");
                propertyNameBuff.append(newID);
                propertyNameBuff.append(".");
                propertyNameBuff.append(namePortions.propertyName);
                if(namePortions.index != -1) {
                    propertyNameBuff.append(".");
                    propertyNameBuff.append(namePortions.index);
                }
                oldToNewProps.put(propertyName, propertyNameBuff.toString());
            }
        }

        Vector localeFiles = null; //Vector of File's
        if (Beans.isDesignTime()) {
            //See if any existing locale files need to be updated.
            File localesDir = new File(getLocalesDirectory());
            if(localesDir.exists()) {
                String files[] = localesDir.list();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].startsWith(BUNDLE_PREFIX) &&
                        files[i].length() != BUNDLE_PREFIX.length()) {
                        if (localeFiles == null) {
                            localeFiles = new Vector();
                        }
                        localeFiles.addElement(new File(localesDir, files[i]));
                    }
                }
            }
        }
        
        //Only update the in-memory properties if there's something to redirect...
        if(!oldToNewProps.isEmpty()) {
            Locale locales[] = null;
            Properties localeProps[] = null;
            if(localeFiles != null) {
                //Load those locale files to update them too.
                int numFiles = localeFiles.size();
                localeProps = new Properties[numFiles];
                locales = new Locale[numFiles];
                for(int i = 0; i < numFiles; i++) {
                    try {
                        File localeFile = (File)localeFiles.elementAt(i);
                        FileInputStream fis = new FileInputStream(localeFile);
                        localeProps[i] = new Properties();
                        localeProps[i].load(fis);
                        fis.close();
                        
                        locales[i] = new Locale(
                            localeFile.getName().substring(BUNDLE_PREFIX.length()), "");
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            
            Enumeration oldProps = oldToNewProps.keys();
            while(oldProps.hasMoreElements()) {
                String oldProp = (String)oldProps.nextElement();
                String newProp = (String)oldToNewProps.get(oldProp);

                //Update the root properties.
                String oldPropValue = properties.getProperty(oldProp, null);
                if(oldPropValue != null) {
                    properties.remove(oldProp);
                    properties.put(newProp, oldPropValue);
                }

                if(localeProps != null) {
                    //Update the locale props if there are any.
                    for(int i = 0; i < localeProps.length; i++) {
                        oldPropValue = localeProps[i].getProperty(oldProp, null);
                        if(oldPropValue != null) {
                            localeProps[i].remove(oldProp);
                            localeProps[i].put(newProp, oldPropValue);
                        }
                    }
                }
                
            }
            
            //Update install set and install bundle name external ID properties too.
            remapActionIds(properties, mappingDictionary);
            if(localeProps != null) {
                for(int i = 0; i < localeProps.length; i++) {
                    remapActionIds(localeProps[i], mappingDictionary);
                    writeLocaleFile(locales[i], localeProps[i], properties);
                }
                writeExternalIDInfoToFile();
                
                //Delete the external_id_info file from the locales directory.
                File definitionsFile = new File(getLocalesDirectory(), "external_id_info");
                definitionsFile.delete();
            }
        }
    }

    /**
     * Look for any install set and bundle name properties and map the old ID
     * for the object to the new ID.
     *
     * @param props The Properties to update for redirection.  This assumes the format
     *              standard to a locale properties file.
     * @param mappingDictionary A dictionary whose values map the old ID to the new ID.
     *                 Key is the old ID and value is the corresponding new ID.
     */
    private void remapActionIds(Properties props, Hashtable mappingDictionary) {
        Enumeration propertiesEnum = props.keys();
        while(propertiesEnum.hasMoreElements()) {
            String propertyName = (String)propertiesEnum.nextElement();
            
            //Filters for just the two external ID types.
            if(!(propertyName.startsWith("InstallSet.custom.")
                 || propertyName.startsWith("InstallSet.typical.")
                 || propertyName.startsWith("InstallSet.minimal.")
                 || propertyName.startsWith("InstallBundle.application.")
                 || propertyName.startsWith("InstallBundle.help."))) {
                continue;
            }

            //We have an External ID.
            //Break it into four parts.
            StringTokenizer st = new StringTokenizer(propertyName, ".");
            if(st.countTokens() != 4) {
                continue; //Something is wacky here -- not our format.
            }
            
            String objectType = st.nextToken();
            st.nextToken();
            String oldID = st.nextToken();
            String propName = st.nextToken();
            String newID = (String)mappingDictionary.get(oldID);

            if(newID != null) {
                //The old ID needs to be redirected.
                StringBuffer propertyNameBuff = new StringBuffer(objectType);
                propertyNameBuff.append(".");
                propertyNameBuff.append(newID);
                propertyNameBuff.append(".");
                propertyNameBuff.append(propName);
                String oldPropValue = props.getProperty(propertyName, "");
                props.remove(propertyName); //Remove old entry.
                props.put(propertyNameBuff.toString(), oldPropValue);
            }

        }
    }

    /**
     * Store the given property/value pair into the cached properties and into the given
     * locale properties if the value is not null.
     */
    private void storeProperty(String propertyName, String propertyValue, Dictionary localeProps) {
        loadPropertiesIfNeeded();

        //Only store if there is a value.
        if(propertyValue != null) {
            properties.put(propertyName, propertyValue);
            dirty = true;
            localeProps.put(propertyName, propertyValue);
        }
    }

    /**
     * Remove all properties that begin with the given prefix.
     *
     * @param prefix The prefix to use to remove properties.
     */
    private void removePropertiesWithPrefix(String prefix) {
        loadPropertiesIfNeeded();
        Enumeration propertiesEnum = properties.keys();
        while(propertiesEnum.hasMoreElements()) {
            String key = (String)propertiesEnum.nextElement();
            if(!key.startsWith(prefix)) {
                continue;
            }
            properties.remove(key);
        }
    }

    /**
     * Load the properties from the current locale file unless they are already loaded.
     */
    private void loadPropertiesIfNeeded() {
        if(!Beans.isDesignTime()) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   This method should never be called at install-time "
                               + "(see ExternalPropertyLoader)");
            Thread.dumpStack();
            return;
        }

        if(properties != null) {
            return;
        }
        
        properties = new Properties();

        try {
            InputStream ins = new FileInputStream(new File(getDefaultLocaleFilePath()));
            properties.load(ins);
            ins.close();
        }
        catch(Exception e) {
            //There may be no locale file yet.
            System.err.println("ExternalPropertySaver.loadPropertiesIfNeeded(): locale file...");
            System.err.println("    ..." + getDefaultLocaleFilePath() + " does not exist "
                   + "and will be created.");
        }

        //Ready to save if needed.
        dirty = false;
    }

    /**
     * Flush the properties file to the disk.
     */
    public void flushProperties() {
        if(!Beans.isDesignTime()) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   This method should never be called at install-time "
                               + "(see ExternalPropertyLoader)");
            Thread.dumpStack();
            return;
        }

        if(!dirty || properties == null) {
            return;
        }

        try {
            File externalResourceFile = new File(getDefaultLocaleFilePath());
            FileOutputStream fos = new FileOutputStream(externalResourceFile);
            properties.save(fos, "External strings for " + locale);
            fos.close();
            
            //Set the Mac file type and creator.
            MacFileInfo.setTypeAndCreator(externalResourceFile, "TEXT", "ttxt"); 

            dirty = false;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Take an array of filenames and translate each locale file name into a locale.
     *
     * @param filenames The array of filenames which may be of the form local file or full path.
     *
     * @return An array of the distinct Locales for the locale files in the given filename list.
     */
    private static Locale[] localesFromFileNames(String filenames[]) {
        if(filenames == null) {
            return null;
        }

        Vector v = new Vector();

        for (int i = 0; i < filenames.length; i++) {
            if (filenames[i].indexOf(BUNDLE_PREFIX) != -1) {
                Locale loc = parseLocale(filenames[i].substring(BUNDLE_PREFIX.length()));
                if (!v.contains(loc)) {
                    v.addElement(loc);
                }
            }
        }

        Locale[] locales = new Locale[v.size()];
        v.copyInto(locales);
        return locales;
    }

    /**
     * Translate an IA-format string into a locale.
     *
     * @param localeStr "ll", "ll_CC", or "ll_CC_VV", where ll is the
     * language, CC is the country, and VV is the variant
     *
     * @return The locale that the locale string represents.  at a
     * minimum the language exists - the others may be empty strings.
     */
    private static Locale parseLocale(String localeStr) {
        String l = "";
        String c = "";
        String v = "";

        if(localeStr.length() >= 2) {
            l = localeStr.substring(0, 2);
            if(localeStr.length() >= 5) {
                c = localeStr.substring(3, 5);
                if(localeStr.length() >= 8) {
                    v = localeStr.substring(6, 8);
                }
            }
        }

        return new Locale(l, c, v);
    }

    /**
     * Get the full path to the locale file for the current locale.
     *
     * @return The path value of the current locale.
     */
    private String getDefaultLocaleFilePath() {
        return getLocaleFilePath(this.locale);
    }

    /**
     * Get the full path to the locale file for a given locale.
     *
     * @param forLocale The locale whose file path is desired.
     *
     * @return The path to the locale file for the locale in question.
     */
    private String getLocaleFilePath(Locale forLocale) {
        StringBuffer ret = new StringBuffer(getLocalesDirectory());
        ret.append(fileSeparator);
        ret.append(BUNDLE_PREFIX);
        ret.append(forLocale);
        return ret.toString();
    }

    /**
     * Get the directory to use to store locales.
     *
     * @return The path of the directory where all locale files can be found for the current project.
     */
    private String getLocalesDirectory() {
        String projectFilePath = installer.getProjectFile().getAbsolutePath();
        String path = projectFilePath.substring(0, projectFilePath.lastIndexOf(".iap"));
        path = path + "locales";

        //Make sure the directory exists.
        if(installer.getLocalesToBuild().size() >= 0) {
            new File(path).mkdirs();
        }

        return path;
    }
    
    /**
     * Return a vector of dynamic filenames for the build.
     *
     * @return the vector of filenames, one for each locale if the locale is selected for build,
     *         plus the one for "en".
     */
    public Vector getBuildDynamicFilenames() {
        String dirName = getLocalesDirectory();
        
        installer.getLocalesToBuild();
        
        String allFiles[] = new File(dirName).list();
        if (allFiles == null) {
            allFiles = new String[0];
        }
        
        Locale locales[] = localesFromFileNames(allFiles);
        
        Vector built = new Vector(locales.length); //For filename strings.
        
        String directoryWithPathSeparator = dirName + fileSeparator;
        for(int i = 0; i < locales.length; i++) {
            if(wantToBuildLocale(locales[i].toString())) {
                built.addElement(directoryWithPathSeparator + BUNDLE_PREFIX + locales[i]);
            }
        }
        //Add en always.
        built.addElement(directoryWithPathSeparator + BUNDLE_PREFIX + "en");
        
        return built;
    }

    /**
     * Return a vector of static filenames for the build.
     *
     * @return the vector of filenames for the locales selected for build, plus the one for "en".
     */
    public Vector getBuildStaticFilenames() {
        String dirName = CommonUtil.getResourceBasePath("i18nresources") + "i18nresources";
        
        installer.getLocalesToBuild();
        
        File staticBundleDir = new File(dirName);
        String allFiles[] = staticBundleDir.list();
        if (allFiles == null) {
            allFiles = new String[0];
        }
        
        Locale locales[] = localesFromFileNames(allFiles);
        
        Vector built = new Vector(locales.length);
        
        String directoryWithPathSeparator = dirName + fileSeparator;
        for(int i = 0; i < locales.length; i++) {
            if(wantToBuildLocale(locales[i].toString())) {
                for(int j = 0; j < allFiles.length; j++) {
                    if(allFiles[j] != null && allFiles[j].endsWith(locales[i].toString())) {
                        built.addElement(directoryWithPathSeparator + allFiles[j]);
                    }
                }
            }
        }
        //Add en always.
        built.addElement(directoryWithPathSeparator + BUNDLE_PREFIX + "en");

        return built;
    }

    /**
     * Given a list of Locales, filter out all of the ones that are not available in the JDK.
     *
     * @param fromLocales An array of locales that need to be checked for availability
     * in the JDK.
     *
     * @return The array of locales that exist in the JDK.
     */ 
    private static Locale[] filterLocalesByAvailability(Locale fromLocales[]) {
        //Get the list of locales.
        Vector jvmLocales = JvmLocales.getAvailableLocales();
        Vector availableLocales = new Vector();

        //Check each alleged locale against the JVM's list - remember it if appropriate.
        for(int i = 0; i < fromLocales.length; i++) {
            if(jvmLocales.contains(fromLocales[i])) {
                availableLocales.addElement(fromLocales[i]);
            }
        }

        Locale filteredLocales[] = new Locale[availableLocales.size()];
        availableLocales.copyInto(filteredLocales);
        return filteredLocales;
    }

    /**
     * @return A vector of Locales for all the locales available for building
     *         this project.
     */
    public static Vector localesAvailableForBuilding() {
        if(!Beans.isDesignTime()) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   This method should never be called at install-time "
                               + "(see ExternalPropertyLoader)");
            Thread.dumpStack();
            return null;
        }

        if (availableLocales == null) {
            File staticBundleDir = new File(CommonUtil.getResourceBasePath("i18nresources"), "i18nresources");
            
            String allFiles[] = staticBundleDir.list();
            if (allFiles == null) {
                allFiles = new String[0];
            }
            
            //Get the unique set of locales/variants in the bundle...
            Locale locales[] = localesFromFileNames(allFiles);
            locales = filterLocalesByAvailability(locales);
            
            //Make a vector out of the base locales for sorting.
            availableLocales = new Vector(locales.length);
            for(int i = 0; i < locales.length; i++) {
                availableLocales.addElement(locales[i]);
            }
            
            //Sort it.
            sortAvailableLocales();
        }

        return availableLocales;
    }
    
    /**
     * Should the given locale be used for the build?
     *
     * @param ln  The language/country/variant combination string for the locale for which build is considered.
     *
     * @return <code>true</code> if the locale should be built; <code>false</code> otherwise.
     */
    public boolean wantToBuildLocale(String ln) {
        //If the feature is turned off, then don't build anything.
        if(!Features.isEnabled(Features.LOCALIZATION)) {
            return false;
        }
        
        //The vector of locales to build will return true/false as needed.
        return installer.getLocalesToBuild().contains(ln);
    }

    /**
     * Sort the vector availableLocales by display strings.
     */
    private static void sortAvailableLocales() {
        //Sort that list by display language name.
        Locale[] templates = new Locale[availableLocales.size()];
        availableLocales.copyInto(templates);
        CommonUtil.sortByKey(templates, 0, templates.length - 1, new SortKeyProvider() {
                public String getSortKey(Object toCmp) {
                    return ((Locale)toCmp).getDisplayName();
                }            
            });
        availableLocales = null;
        availableLocales = new Vector(templates.length);
        for(int i = 0; i < templates.length; i++) {
            availableLocales.addElement(templates[i]);
        }
    }

    /**
     * Go through the locales selected for build and give each one's file the same set
     * of properties as the default locale's file.
     */
    public void unifyBuildDynamicFiles() {
        if(!Beans.isDesignTime()) {
            System.err.println("Please report the following to IA Engineering:");
            System.err.println("   This method should never be called at install-time "
                               + "(see ExternalPropertyLoader)");
            Thread.dumpStack();
            return;
        }

        //Get root and root properties.
        Properties rootLocaleProps = loadDefaultLocaleProperties(true);
        if(rootLocaleProps == null) {
            //Problem loading properties.
            return;
        }
        
        Properties keysFinal = createEmptyCopy(rootLocaleProps);

        Vector localesAvailable = localesAvailableForBuilding();
        Vector localesToBuild = installer.getLocalesToBuild();
        

        for(Enumeration locales = localesAvailable.elements(); locales.hasMoreElements(); ) {
            Locale currentLocale = (Locale)locales.nextElement();
            
            //Only amend the locale files selected for build.
            if(!localesToBuild.contains(currentLocale.toString())) {
                continue;
            }
            
            //Update with cache of keys.
            Properties keysFinalized = mergeLocaleValues(keysFinal, currentLocale);
            
            //Load this locale's file properties.
            Properties existProps = loadLocaleProperties(currentLocale);
            //Fix the file with the cache of keys.
            Properties newProps = combineProperties(existProps, keysFinalized);
            writeLocaleFile(currentLocale, newProps, rootLocaleProps);
        }
    }
    
    /**
     * Load the default locale's file.
     *
     * @param removeStaleProperties If <code>true</code>, remove all stale
     *        properties before returning
     *
     * @return The properties for the default locale file or <code>null</code> if
     *         it could not be read.
     */
    private Properties loadDefaultLocaleProperties(boolean removeStaleProperties) {
        Properties rootLocaleProps = null;
        //Load the properties for defaultLocale.
        try {
            rootLocaleProps = new Properties();
            FileInputStream fis = new FileInputStream(
                new File(getLocaleFilePath(defaultLocale)));
            rootLocaleProps.load(fis);
            fis.close();
            
            //The file exists so clean any garbage out of it.
            if(removeStaleProperties) {
                removeStaleProperties(rootLocaleProps);
            }
        }
        catch(IOException ioe) {
            System.err.println("ExternalPropertySaver: The file for the default locale "
                               + defaultLocale + " doesn't exist.");
            System.err.println("Can't unify build dynamic files.");
            ioe.printStackTrace();
            return null;
        }
        
        return rootLocaleProps;
    }
    
    /**
     * Given a Properties and using property name set from it, create a new Properties only setting those
     * keys to empty strings.
     *
     * @param existingPropertiesToStole The Properties to use to create a new set of Properties from.
     */
    private Properties createEmptyCopy(Properties existingPropertiesToStole) {
        Properties keysFinal = new Properties();
        for (Enumeration e = existingPropertiesToStole.propertyNames(); e.hasMoreElements(); ) {
            keysFinal.put((String)e.nextElement(), "");
        }
        return keysFinal;
    }
    
    /**
     * Given a set of property values (i.e., Properties), put together a complete set such that for
     * every key present in the given propsToMerge, the value is the same as in the given locale currentLocale.
     *
     * @param propsToMerge The set of Properties that has an entry for all keys in the returned Properties.
     * @param currentLocale The locale to use for the values in the returned Properties.
     *
     * @return A Properties that has the same set of keys as propsToMerge with values from currentLocale.
     */
    private Properties mergeLocaleValues(Properties propsToMerge, Locale currentLocale) {
        Properties keysFinized = new Properties(propsToMerge);
        
        for (Enumeration e = propsToMerge.propertyNames(); e.hasMoreElements(); ) {
            String propertyKey = (String)e.nextElement();
            ExternalPropertySaverClosure namePortions = new ExternalPropertySaverClosure(this, propertyKey);
            
            String objID = namePortions.referenceId;
            String externalIDNeeded = null;
            
            //Skip the keys that aren't for an object.
            if(objID == null) {
                continue;
            }
            
            Object foundObject = propertyResolver.resolve(objID);
            if(foundObject instanceof PreferredVariantProvider) {
                externalIDNeeded = ((PreferredVariantProvider)foundObject).getPreferredLocalizationVariant();
            }
            
            StringBuffer propertyString = null;
            if(externalIDNeeded != null) {
                //Adjust the key for the external ID.
                propertyString = new StringBuffer(namePortions.className);
                propertyString.append(".");
                propertyString.append(externalIDNeeded);
                propertyString.append(".");
                propertyString.append(namePortions.propertyName);
            }
            else {
                propertyString = new StringBuffer(namePortions.className);
                propertyString.append(".");
                propertyString.append(namePortions.propertyName);
            }
            
            if(namePortions.index != -1) {
                //Index into a vector property.
                propertyString.append(".");
                propertyString.append(namePortions.index < 10 ? "0" : "");
                propertyString.append(namePortions.index);
            }
            
            String propertyValue = LocalizedStrings.getString(propertyString.toString(),
                currentLocale);
            if(propertyValue != null) {
                keysFinized.put(propertyKey, propertyValue);
            }
        }
        
        return keysFinized;
    }
    
    /**
     * Load the locale file properties for the given locale.
     *
     * @param word The locale whose file is loaded.
     * @return The properties of the file.  If empty, then possibly no locale file exists for word.
     */
    private Properties loadLocaleProperties(Locale word) {
        Properties realProps = new Properties();
        try {
            FileInputStream fis2 = new FileInputStream(new File(getLocaleFilePath(word)));
            realProps.load(fis2);
            fis2.close();
        }
        catch(IOException ioe) {
            //The file will be created when written.
        }
        return realProps;
    }
    
    /**
     * Combine the properties in the given properties with the value from the other,
     * ensuring that only the keys in the other are possibly used.
     * This will give precedence to the values supplied in the first parameter.
     * Custom code properties of the first parameter are kept as well.
     *
     * @param props The values to use from all the values it has.  If a value does not
     *              have a key in other, then its value is not used.
     * @param other The values to use from all the keys it has; however, if props also
     *              has a value for a given key, that value in other is ignored.
     *
     * @return The combined properties.
     */
    private Properties combineProperties(Properties props, Properties other) {
        Properties newProps = new Properties();
        for (Enumeration e = other.propertyNames(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            String val = props.getProperty(key);
            if(val == null) {
                val = other.getProperty(key);
            }
            newProps.put(key, val);
        }

        //Have to preserve these built-in ID's too.
        for(Enumeration e = props.propertyNames(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            if(!key.startsWith(CUSTOM_CODE_PROP_IDENTIFIER) || key.length() <= 4) {
                continue;
            }
            
            String val = newProps.getProperty(key, null);
            if(val == null) {
                val = props.getProperty(key);
                if(val == null) {
                    val = "";
                }
                newProps.put(key, val);
            }
        }
        
        return newProps;
    }
    
    /**
     * Write the given properties as the content of the file for the given locale.
     *
     * @param currentLocale The locale whose file is written.
     * @param newProps The properties to write.
     * @param rootProps The default locale's properties, shown as comments.
     */
    private void writeLocaleFile(Locale currentLocale, Properties newProps, Properties rootProps) {
        Enumeration propertyKeys = sortedEnumeration(newProps.propertyNames());
        File outputFile = new File(getLocaleFilePath(currentLocale));
        PrintStream output = null;

        try {
            output = new PrintStream(new FileOutputStream(outputFile));
        }
        catch(IOException ioe) {
            System.err.println("ExternalPropertySaver: can't open locale "
                               + currentLocale + " file for writing.");
            System.err.println("Locale skipped.");
            ioe.printStackTrace();
            return;
        }
        
        output.println("# InstallAnywhere Localization File");
        output.println("#");
        output.print("# External strings for locale: ");
        output.print(currentLocale.getDisplayName());
        output.print(" (");
        output.print(currentLocale);
        output.println(")");
        output.print("# See the '");
        output.print("ProjectLocalizationInfo.txt");
        output.println("' file in this same directory for information ");
        output.println("#     regarding mappings between the properties shown below and your InstallAnywhere");
        output.println("#     project.");
        output.println("#");
        output.println("# External/Locale property names can take one of three forms:");
        output.println("#     <ActionName>.<ReferenceID>.<ActionProperty>          (e.g., Installer.858175031081.productName)");
        output.println("#     <ActionName>.<ReferenceID>.<ActionProperty>.<Index>  (e.g., Installer.858175031081.installLabels.01)");
        output.println("#         - where the <ActionProperty> is a Vector and the <Index> represents the place within the");
        output.println("#           Vector where the value of the property should be inserted");
        output.println("#     _ia.<SomeProperty>                                   (e.g., _ia.MyCustomCodePanelProperty)");
        output.println("#         - where <SomeProperty> is used as an identifier for a localized value by custom code");
        output.println("#");
        output.println("# External/Locale property values should be plain text strings.  Special or i18n characters");
        output.println("#     that cannot be represented by ASCII characters should be written using escaped unicode.");
        output.println("#     - see the utility 'native2ascii' distributed with your JDK");
        output.println("#");
        output.print("# Product Name: ");
        output.println(installer.getProductName());
        output.print("# Project File: ");
        output.println(installer.getProjectFile());
        output.print("# Generated:    ");
        output.println(new Date());
        output.println();
        output.println();

        while(propertyKeys.hasMoreElements()) {
            String key = (String)propertyKeys.nextElement();
            String e1 = rootProps.getProperty(key);
            
            //Comment with the value from the root locale if there is one.
            String comment = null;
            if(e1 == null) {
                if (key.startsWith(CUSTOM_CODE_PROP_IDENTIFIER)) {
                    comment = "# Custom Code Resource: " + key.substring(4);
                }
                else {
                    comment = "# This property is not defined in the default locale's property file";
                }
            }
            else {
                comment = "# " + key + '=' + CommonUtil.escape(e1, true, true, '\\');
            }
            output.println(comment);
            output.println(key + '=' + CommonUtil.escape(newProps.getProperty(key), 
                                                      true, true, '\\'));
            output.println();
        }
        
        output.close();

        MacFileInfo.setTypeAndCreator(outputFile, "TEXT", "ttxt");
    }

    /**
     * Get a sorted Enumeration of the given enumeration.
     *
     * @param source The enumeration to sort.
     *
     * @return a sorted Enumeration containing the same objects as the given enumeration.
     */
    private static Enumeration sortedEnumeration(Enumeration source) {
        Vector listProps = new Vector();
        while(source.hasMoreElements()) {
            listProps.addElement(source.nextElement());
        }
        String[] propertyKeys = new String[listProps.size()];
        for(int i = 0; i < propertyKeys.length; i++) {
            propertyKeys[i] = (String)listProps.elementAt(i);
        }
        CommonUtil.sortStrings(propertyKeys, 0, propertyKeys.length - 1);
        listProps.removeAllElements();
        for(int i = 0; i < propertyKeys.length; i++) {
            listProps.addElement(propertyKeys[i]);
        }

        return listProps.elements();
    }

    /**
     * Write the known information about action external ID's to disk in the locales directory.
     * This always rewrites the information.  This assumes that it has the set from the
     * current in-memory project.
     */
    public void writeExternalIDInfoToFile() {
        File outputFile = new File(getLocalesDirectory(), "ProjectLocalizationInfo.txt");
        PrintStream fileOutput = null;
        
        try {
            fileOutput = new PrintStream(new FileOutputStream(outputFile));
        }
        catch(IOException ioe) {
            System.err.println("ExternalPropertySaver cannot open 'ProjectLocalizationInfo.txt' file for writing.");
            System.err.println("File will not be written.");
            ioe.printStackTrace();
            return;
        }

        fileOutput.println("# InstallAnywhere Localization Information and Mapping File");
        fileOutput.println("#");
        fileOutput.println("# This file provides information for the mappings of localization properties");
        fileOutput.println("#     to the action for which the localization is provided.  This file is meant");
        fileOutput.println("#     to be used in conjunction with the custom_xx files found in the same");
        fileOutput.println("#     directory.");
        fileOutput.println("#");
        fileOutput.println("# Notes on the conventions used in this file:");
        fileOutput.println("#     '+--'  denotes a data object that belongs to another given object (it");
        fileOutput.println("#            defines some portion of the properties of its owner object).  This");
        fileOutput.println("#            data object possesses one or more properties that are localizable");
        fileOutput.println("#     '|--'  denotes a parent-child relationship between two objects (typically,");
        fileOutput.println("#            this relationship is represented visually as a hierarchy or nesting");
        fileOutput.println("#            in the Install task of InstallAnywhere's Advanced Designer)");
        fileOutput.println("#     'NoEP' denotes an object that exists in the tree, but does not possess any");
        fileOutput.println("#            externalizable/localizable properties");
        fileOutput.println("#");
        fileOutput.println("#     The relationships described above can be used to help identify the correct");
        fileOutput.println("#     property to configure an object when working with the custom_xx files.");
        fileOutput.println("#");

        fileOutput.print("# Product Name: ");
        fileOutput.println(installer.getProductName());
        fileOutput.print("# Project File: ");
        fileOutput.println(installer.getProjectFile());
        fileOutput.print("# Generated:    ");
        fileOutput.println(new Date());
        fileOutput.println();
        fileOutput.println();

        fileOutput.println("---- PRE-INSTALL ACTIONS ----");
        printActionTree(installer.getPreInstallActions(), fileOutput);
        fileOutput.println();
        fileOutput.println();

        fileOutput.println("---- POST-INSTALL ACTIONS ----");
        printActionTree(installer.getPostInstallActions(), fileOutput);
        fileOutput.println();
        fileOutput.println();

        fileOutput.println("---- EXTERNAL ID TREE ----");
        printObjectTree(installer, fileOutput, "", false);
        fileOutput.println();
        fileOutput.println();

        fileOutput.println("---- LEGEND ----");
        printClassLegend(fileOutput);

        fileOutput.close();
        MacFileInfo.setTypeAndCreator(outputFile, "TEXT", "ttxt");
    }
    
    private void printActionTree(Vector topLevelActions, PrintStream fileOutput) {
        for(Enumeration e = topLevelActions.elements(); e.hasMoreElements(); ) {
            printObjectEntry((ScriptObject)e.nextElement(), fileOutput, "", false);
        }
    }

    private void printObjectTree(HierarchicalScriptObject currentObj, PrintStream fileOutput,
                                 String indentString, boolean lastChildInList) {
        //Allows caller to not check for null/empty collections.
        if(!hasExternalizableContent(currentObj)) {
            return;
        }
        
        Enumeration children = null;
        if(currentObj instanceof Installer) {
            children = ((Installer)currentObj).getVisualChildren(true);
        }
        else {
            children = currentObj.getVisualChildren();
        }
        
        ScriptObject myObj = currentObj; 
        printObjectEntry(myObj, fileOutput, indentString, false);
        
        if(children == null) {
            return;
        }
                
        StringBuffer childIndentStringBuff = new StringBuffer(indentString);
        if(lastChildInList) {
            replaceLastCharWithSpace(childIndentStringBuff);
        }
        childIndentStringBuff.append("   ");
        childIndentStringBuff.append("|");
        String childIndentString = childIndentStringBuff.toString();
        
        while(children.hasMoreElements()) {
            printObjectTree((HierarchicalScriptObject)children.nextElement(), fileOutput, childIndentString,
                            !children.hasMoreElements());
        }
    }
    
    /**
     * Print one object and the data objects that hold its externalizable properties.
     *
     * @param indentString The indentation to print before the entry.
     */
    private void printObjectEntry(ScriptObject currentObj, PrintStream fileOutput,
                                  String indentString, boolean lastChildInList) {
        fileOutput.print(indentString);
        fileOutput.print("-- ");
        String objName = CommonUtil.getObjectClassName(currentObj);
        fileOutput.print(objName);
        fileOutput.print(".");
        fileOutput.print(currentObj.getReferenceID());
        
        String[] props = currentObj.getExternalizedProperties();
        if(props == null) {
            fileOutput.println(" (NoEP)"); //Special flag for no props.
        }
        else {
            fileOutput.println();
            
            //Do indent string for data for each "inside" element.
            StringBuffer innerIndentStringBuff = new StringBuffer(indentString);
            if(lastChildInList) {
                replaceLastCharWithSpace(innerIndentStringBuff);
            }
            innerIndentStringBuff.append("   ");
            innerIndentStringBuff.append("+");
            String innerIndentString = innerIndentStringBuff.toString();
            
            for(int i = 0; i < props.length; i++) {
                StringBuffer methodBuff = new StringBuffer(50);
                methodBuff.append("get");
                methodBuff.append(Character.toUpperCase(props[i].charAt(0)));
                methodBuff.append(props[i].substring(1));
                String methodName = methodBuff.toString();
                
                Object o = null;
                try {
                    o = currentObj.getClass().getMethod(methodName).invoke(currentObj);
                }
                catch(Exception e) {
                    System.err.println(
                        "ExternalPropertySaver.printExternalizableScriptObjectInfo: "
                        + CommonUtil.getObjectClassName(currentObj) + "." + methodName + "() not found");
                    e.printStackTrace();
                    continue;
                }
                
                if(!(o instanceof String)) {
                    if(o instanceof Vector || o instanceof ScriptObject) {
                        //This is where the data is for vectors of scriptobjects.
                        if(o instanceof Vector) {
                            Vector v = (Vector)o;
                            if(v.size() > 0) {
                                Object voe = v.elementAt(0);
                                if(voe instanceof ScriptObject) {
                                    printObjectEntry((ScriptObject)voe, fileOutput, innerIndentString, true);
                                }
                            }
                        }
                        else {
                            printObjectEntry((ScriptObject)o, fileOutput, innerIndentString, true);
                        }
                    }
                    else if (o != null) {
                        System.err.println("ExternalPropertySaver.printExternalizableScriptObjectInfo():");
                        System.err.println("    "+ CommonUtil.getObjectClassName(currentObj) + "." + methodName
                                           + "() returned an unlocalizable value: " + CommonUtil.getObjectClassName(o));
                    }
                }
            }
        }
    }
    
    private void replaceLastCharWithSpace(StringBuffer buff) {
        int len = buff.length();
        if(len > 0) {
            buff.replace(len - 1, len, " ");
        }
    }
    
    private static boolean hasExternalizableContent(HierarchicalScriptObject currentObj) {
        if(currentObj == null) {
            return false;
        }
        if(currentObj.getExternalizedProperties() != null) {
            return true;
        }
        
        Enumeration children = currentObj.getVisualChildren();
        if(children == null) {
            return false;
        }
        
        while(children.hasMoreElements()) {
            //If any child has externalizable content, then so does this object.
            if(hasExternalizableContent((InstallPiece)children.nextElement())) {
                return true;
            }
        }

        return false;
    }
    
    private void printClassLegend(PrintStream out) {
        //Will write in the form of:
        // ClassName             ==>    ShortName-Of-Object
        //
        
        Vector legendLines = new Vector();
        for(Enumeration e = ClassNameRegistry.getClassTable().keys(); e.hasMoreElements(); ) {
            Class currentClass = (Class)e.nextElement();
            //Make an instance of the class.
            AbstractScriptObject currentEntry = null;
            try {
                if(currentClass.equals(Installer.class)) {
                    continue;
                }
                currentEntry = (InstallPiece)currentClass.newInstance();
            }
            catch(Exception e2) {
                continue;
            }
            
            //If it provides externalizable properties, print an entry.
            String[] props = currentEntry.getExternalizedProperties();
            if(props != null) {
                StringBuffer entryBuff = new StringBuffer(CommonUtil.getClassName(currentClass));
                int numSpaces = 40 - entryBuff.length();
                for(int k = 0; k < numSpaces; k++) {
                    entryBuff.append(" ");
                }
                entryBuff.append("==>      ");
                entryBuff.append(ClassNameRegistry.getShortName(currentClass));
                legendLines.addElement(entryBuff.toString());
            }
        }

        //Sort by classname.
        for(Enumeration e = sortedEnumeration(legendLines.elements()); e.hasMoreElements(); ) {
            out.println((String)e.nextElement());
        }
    }
}
