/*
 * Keeps a persistent list of favorite file chooser locations in a properties file under the
 * settings directory's preferences folder. getInstance builds the single instance, registers it
 * with ShutdownHooks, then loads any existing file. addFavorite appends a path and saves at once,
 * and getFavorites reads the list back. Entries are stored under keys favorite.0, favorite.1 and
 * so on, contiguous from zero. The list ends at the first missing key or at the
 * IA_FAVORITES_TERMINATOR value. getMacFavorites reads the user's Library/Favorites folder and
 * does not touch the stored list.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

public class FileChooserFavorites {
    
    private Properties properties;
    private File file;
    /**
     * Written as the comment block at the top of the saved properties file.
     */
    private static String header = "@(#)com.zerog.ia.FileChooserFavorites.properties\n#\n#Resource strings for InstallAnywhere File Chooser Dialogs";
    private boolean loaded = false;
    private static FileChooserFavorites instance = null;
    
    
    private FileChooserFavorites(){
        properties = new Properties();
        file = new File((CommonUtil.getSettingsDirectory().getPath()) + File.separator
                           + "preferences" + File.separator
                           + "com.zerog.ia.FileChooserFavorites.properties");
    }
    
    
    /**
     * Saves again when the object is finalized, so the file on disk matches the in-memory
     * properties.
     */
    public void finalize(){
        save();
    }
    
    
    public static FileChooserFavorites getInstance(){
        if(instance == null){
            instance = new FileChooserFavorites();
            // Registration comes before load, so the instance is hooked up even if loading fails.
            ShutdownHooks.register(instance);
            instance.load();
        }
        return instance;
    }
    
    
    /**
     * If the file is missing, properties stay empty. On an IOException the error is printed and
     * any keys already read are kept.
     */
    private void load(){
        if(!file.exists()){
            return;
        }
        try{
            properties.load(new FileInputStream(file));
        }
        catch(IOException e){
            System.err.println(e);
        }
    }
    
    /**
     * Creates the preferences directory first, because FileOutputStream fails when the parent
     * directory does not exist.
     */
    private void save(){
        try{
            File parent = new File(file.getParent());
            if(!parent.exists()){
                parent.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            properties.save(fos, header);
            fos.flush();
            fos.close();
        }
        catch(IOException e){
            System.err.println(e);
            System.err.println("Your properties file is probably locked!");
        }
    }
    
    
    /**
     * Scans for the first free or terminator slot and then writes a new terminator after it. For
     * example, with favorite.0=/a and favorite.1=IA_FAVORITES_TERMINATOR, n stops at 1, /b goes to
     * favorite.1 and the terminator moves to favorite.2. No duplicate check is made.
     */
    public void addFavorite(File file){
        int n = 0;
        String path = properties.getProperty("favorite." + n, null);
        while(path != null && !path.equals("IA_FAVORITES_TERMINATOR")){
            n++;
            path = properties.getProperty("favorite." + n, null);
        }
        properties.put("favorite." + n, file.getAbsolutePath());
        n++;
        properties.put("favorite." + n, "IA_FAVORITES_TERMINATOR");
        save();
    }
    
    
    /**
     * Returns null when the list is empty, meaning favorite.0 is missing or is the terminator.
     * Otherwise it returns only the paths that still exist. Missing paths are skipped, but the
     * scan goes on past them.
     */
    public File[] getFavorites(){
        File[] toReturn = null;
        String path = null;
        int n = 0;
        path = properties.getProperty("favorite." + n, null);
        
        if(path != null && !path.equals("IA_FAVORITES_TERMINATOR")){
            Vector temp = new Vector(5);
            File file = null;
            
            while(path != null && !path.equals("IA_FAVORITES_TERMINATOR")){
                file = new File(path);
                if(file.exists()){
                    temp.addElement(file);
                }
                n++;
                path = properties.getProperty("favorite." + n, null);
            }
            
            toReturn = new File[temp.size()];
            temp.copyInto(toReturn);
        }
        return toReturn;
    }


    /**
     * Returns the directories in ~/Library/Favorites on Mac OS X, or null.
     */
    public File[] getMacFavorites() {
    	File[] toReturn = null;
    	if (Platform.isMacOSX) {
    		File macDirectory = new File(System.getProperty("user.home"),"Library/Favorites");
    		if (macDirectory.exists()) {
    			// Resolves each entry's canonical path so that links pointing to directories are
    			// counted. If canonicalizing throws, it falls back to the absolute path.
    			File[] noShortcuts = macDirectory.listFiles(new FileFilter() {
    				public boolean accept(File file) {
    					String fixedPath = null;
    					try {
    						fixedPath = file.getCanonicalPath();
    					} 
    					catch(Exception e) {
    						fixedPath = file.getAbsolutePath();
    					}
    					File fixedFile = new File(fixedPath);
    					return fixedFile.isDirectory();
    				}
    			});
    			// listFiles returns null on an I/O error, and the method then returns null.
    			if (noShortcuts != null) {
    				int len = noShortcuts.length;
    				toReturn = new File[len];
    				for (int i = 0; i < len; i++) {
    					toReturn[i] = new File(noShortcuts[i].getAbsolutePath());
    				}
    			}
    		}
    	}
    	return toReturn;
    }
    
    
}
