/*
 * Static helpers for the designer that build and reshape an installer project's object tree. One
 * group numbers the wizard panel labels across the pre-install and post-install action lists, and
 * finds the label that a given panel should share. Another group moves actions' Feature grafts
 * onto generated components, finds or creates the component for a changed Feature set, and removes
 * components left without children. The rest create a new installer with host-specific build
 * targets and a default tree, walk visual trees to collect subinstallers or to remove or rebind a
 * merged project's pieces, and hand out cached filename filters. Apart from the cached filters and
 * the cached uninstaller class, every method reads and writes only the Installer or pieces passed
 * to it.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFailedAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.ProjectController;
import unnamed.Features;
import unnamed.LocalizedStrings;
import unnamed.PlatformInfo;

public class DesignerUtil {
    /**
     * Each filter is built by its getter on first request and the same instance is returned
     * afterwards; the getters are not synchronized.
     */
    private static FilenameFilter imageFilenameFilter = null;
    private static FilenameFilter gifFilenameFilter = null;
    private static FilenameFilter iconsFilenameFilter = null;
    private static FilenameFilter codeArchiveFilenameFilter = null;
    
    
    
    /**
     * Replaces the first keyword found with the $SHORTCUT_NAME$ variable, keeping the rest of the
     * string as it was. Keywords are tried in the order shortcut, alias, link, and the match
     * ignores case. Only one occurrence is replaced. "Choose Alias Folder" becomes "Choose
     * $SHORTCUT_NAME$ Folder". "Link to Shortcut" becomes "Link to $SHORTCUT_NAME$", because
     * shortcut is tried before link. A string with none of the keywords is returned unchanged, and
     * a null argument throws.
     */
    public static String replacePlatformShortcutNameWithVar(String s) {            
     String[] KEY_WORDS = {"shortcut","alias","link"};
     int theLength=0;
     int keyIndex=-1;
     
     // The loop stops at the first keyword that occurs anywhere, not at the keyword that occurs
     // earliest in the string.
     for (int i=0;i<KEY_WORDS.length;i++){
         keyIndex = s.toLowerCase().indexOf(KEY_WORDS[i]);
         if (keyIndex != -1){
             theLength=KEY_WORDS[i].length();
             break;
         }
     }
     
     // The index comes from the lowercased copy but is used to cut the original string, so the cut
     // keeps the original casing around the keyword.
     if (keyIndex != -1){
         String start = s.substring(0,keyIndex);
         start += "$SHORTCUT_NAME$";
         start += s.substring(keyIndex+theLength);
         s = start;
     }
     return s;
 }
 
 
    
  /**
   * Rebuilds the installer's label list from scratch and gives every panel a label index and the
   * final label count. Consecutive panels whose titles match, ignoring case and after keyword
   * substitution, share one label. The progress phase always gets an "Installing..." label between
   * the pre-install and post-install groups. For example, pre-install panels Intro, Intro, Summary
   * and a post-install panel Done give the labels [Intro, Summary, Installing..., Done]. The
   * pre-install indexes are 0, 0, 1, the progress index is 2, Done gets 3, and labelCount is 4 on
   * every panel.
   */
  public static void autoPopulateInstallLabelsVector(Installer installer){
    final Vector installLabels = installer.getInstallLabels();
    final Vector preInstallActions = installer.getPreInstallActions();
    final Vector postInstallActions = installer.getPostInstallActions();
    
    int labelIndex=-1;
    String lastTitle=null;
    
    // Clearing first discards any labels set earlier; only titles of the current panels are added
    // back.
    installLabels.removeAllElements();                
    
    for (int i=0;i<preInstallActions.size();i++){
        final Object obj = preInstallActions.elementAt(i);
        if (obj instanceof InstallPanelAction){
            String title = replacePlatformShortcutNameWithVar(((InstallPanelAction)obj).getTitle());
            // lastTitle starts as null and equalsIgnoreCase(null) is false, so the first panel
            // always opens a new label.
            if (!title.equalsIgnoreCase(lastTitle)){
                installLabels.addElement(title);
                labelIndex++;
            }
            ((InstallPanelAction)obj).setLabelOption(2);
            ((InstallPanelAction)obj).setLabelIndex(labelIndex);
            lastTitle=title;
        }
    }
    
    // The progress label always takes the next index after the last pre-install label. With no
    // pre-install panels, labelIndex goes from -1 to 0.
    labelIndex++;
    installLabels.addElement("Installing...");
    installer.setInstallProgressLabelIndex(labelIndex);
    installer.setInstallProgressLabelOption(2);
    
    // Reset so that the first post-install panel always opens a new label, even if its title
    // equals the last pre-install title; the progress label lies between them.
    lastTitle=null;
    for (int i=0;i<postInstallActions.size();i++){
        final Object obj = postInstallActions.elementAt(i);
        if (obj instanceof InstallPanelAction){
            String title = replacePlatformShortcutNameWithVar(((InstallPanelAction)obj).getTitle());
            if (!title.equalsIgnoreCase(lastTitle)){
                installLabels.addElement(title);
                labelIndex++;
            }
            ((InstallPanelAction)obj).setLabelOption(2);
            ((InstallPanelAction)obj).setLabelIndex(labelIndex);
            lastTitle=title;
        }
    }
    
    
    // A second pass is needed because the total is known only after both lists are numbered.
    // labelIndex + 1 is the number of labels added.
    for (int i=0;i<preInstallActions.size();i++){
        final Object obj = preInstallActions.elementAt(i);
        if (obj instanceof InstallPanelAction){
            ((InstallPanelAction)obj).labelCount = labelIndex+1; 
        }
    }  
    
    for (int i=0;i<postInstallActions.size();i++){
        final Object obj = postInstallActions.elementAt(i);
        if (obj instanceof InstallPanelAction){
            ((InstallPanelAction)obj).labelCount = labelIndex+1; 
        }
    }       
  }
  
  
  /**
   * Returns the label index of the nearest panel before the given action in its list, or, if there
   * is none, of the first panel after it. The result is then clamped to the label list. The
   * pre-install list is searched first, then the post-install list. If the action is in neither
   * list, actionIndex stays -1, the backward loop does nothing, and the forward loop starts at 0.
   * The result is then the first post-install panel's label.
   */
  public static int getLabelIndexOfNearestInstallPanel(Installer installer,InstallPanelAction panelAction){
     Vector actions = null;
     int actionIndex =-1;
      actions=installer.getPreInstallActions();
      actionIndex=actions.indexOf(panelAction);
      if (actionIndex==-1){
        actions=installer.getPostInstallActions();
        actionIndex=actions.indexOf(panelAction);  
      }	       
      int labelIndex = -1;
      // Every earlier panel overwrites labelIndex, so the last one before the action, the nearest,
      // wins.
      for (int j=0;j<actionIndex;j++){
        if (actions.elementAt(j) instanceof InstallPanelAction){
          labelIndex = ((InstallPanelAction)(actions.elementAt(j))).getLabelIndex();
        }
      }
      
      // Runs only when no earlier panel was found, and stops at the first panel after the action.
      for (int j=actionIndex+1;(labelIndex==-1) && (j<actions.size());j++){
        if (actions.elementAt(j) instanceof InstallPanelAction){
          labelIndex = ((InstallPanelAction)(actions.elementAt(j))).getLabelIndex();
        }
      }
                    
      // With 3 labels and a found index of 5, the result is 2. A panel with no label (-1) gives 0.
      // With an empty label list, a non-negative index fails the upper check against size - 1 = -1
      // and becomes -1.
      if (labelIndex<0){
        labelIndex=0;
      }else if (labelIndex > installer.getInstallLabels().size()-1){
        labelIndex=installer.getInstallLabels().size()-1;
      }
      
      return labelIndex;
  }
  
  
     public static void convertProjectToComponents(Installer installer)
    {  // A hashtable of all the unique FeatureListString'd components we have made, by the FeatureList as 
	// a key, to the component created.  The FeatureList is stored by the short names of its Features.
	Hashtable components = new Hashtable();
	// A hashtable of all the short names we have used, mapped to the Feature that uses them.
	// This is used to determine name collisions for the purpose of naming new components.  Like this:
	// if a new component is to be named "A" and A is a key in this hashtable, then we need to rename
	// "A" to "1_A".  If "1_A" is an existing key in the hashtable then we should rename to "2_A", etc.
	Hashtable shortNames = new Hashtable();
	// Each top-level action is a root; conversionHelper recurses into its visual children. The two
	// tables are shared by the whole walk, so components and name keys made for one action are
	// reused for later ones.
	Enumeration enumA = installer.getActions();
	while (enumA.hasMoreElements())
	{  InstallPiece ithAction = (InstallPiece)(enumA.nextElement());
	   conversionHelper(installer, shortNames, components, ithAction);
	}
	// Both tables are used only during this walk and are emptied once it ends.
	components.clear();
	shortNames.clear();
        components = null;
        shortNames = null;
    }
    
    // Helper function used in convertProjectToComponents.
    public static void conversionHelper(Installer installer, Hashtable shortNames, Hashtable components, InstallPiece actionRef)
    {  // Create a new component for the Uninstall action.
	// Each uninstaller reached gets its own new component. Its Features are all bundles in the
	// flattened bundle list, and the uninstaller is its key file. The early return means that the
	// uninstaller's visual children are not visited.
	if (actionRef instanceof InstallUninstaller)
	{  InstallComponent uninstallComp = new InstallComponent();
	   uninstallComp.setComponentName("InstallAnywhere Uninstall Component");
	   uninstallComp.setShortName("Uninstall_ZG-IA");
	   uninstallComp.setComment("This component is intended to hold this project's Uninstaller and any resources specific to the uninstallation of the product installed by this project");
	   uninstallComp.setKeyFile((InstallUninstaller)actionRef);
	   Enumeration bundles = installer.getBundleListFlattened().elements();
	   while (bundles.hasMoreElements())
	   {  uninstallComp.addInstallParent((InstallBundle)bundles.nextElement());
	   }
	   actionRef.addInstallParent(uninstallComp);
	   installer.addVisualChild(uninstallComp);
	   return;
	}
	// A non-null enumeration selects the graft branch, even if it has no elements.
	Enumeration parents = actionRef.getInstallParents();
	// If there are grafts then find or make the Component for this set of Features
	// and make the Action a child of it.
	if (parents != null)
	{  // Information needed to create the name of the new component.
	   // Naming example: Features with short names A and B give "C- A, B". If a different Feature
	   // already holds the key A, this Feature uses 1_A and the name is "C- 1_A, B". Keys are
	   // added in enumeration order, so the same Features in another order give a different name
	   // and so a separate component.
	   StringBuffer parentsStr = new StringBuffer("C- ");
	   boolean firstTime = true;
	   while (parents.hasMoreElements())
	   {  InstallBundle currentParent = (InstallBundle)(parents.nextElement());
	      // Separate each FeatureString by a comma.
	      if (!firstTime)
	      {  parentsStr.append(", ");
	      }
	      firstTime = false;
	      String key = currentParent.getShortName();
	      String baseKey = key;
	      int i = 0;
	      // Find if another Feature has used the key and if so choose the 
	      // next availiable key name to key on.
	      Object colliding = shortNames.get(key);
	      // The loop ends on a free key or on the key this Feature already owns, so each Feature
	      // keeps one key for the whole conversion.
	      while (colliding != null && colliding != currentParent)
	      {  i++;
		 key = i + "_" + baseKey;
		 colliding = shortNames.get(key);
	      }
	      // If this is a new Feature then add it to the key'd short names. 
	      if (colliding == null || colliding != currentParent)
	      {  shortNames.put(key, currentParent);
	      }
	      // Add this feature to the set of Features.
	      parentsStr.append(key);
	   }
	   // The built name is also the lookup key, so actions grafted to the same Features in the
	   // same order share one component.
	   InstallComponent comp = (InstallComponent)(components.get(parentsStr.toString()));
	   if (comp == null)
	   {  // Concatinate all the descriptions of the Features to use as the comment of this new Component.
	      // A fresh enumeration is taken because the naming loop used up the first one; the same
	      // is done again for adding parents.
	      Enumeration parents2 = actionRef.getInstallParents();
	      StringBuffer comment = new StringBuffer("AUTOGENERATED COMMENT: The following comment is an autogenerated ");
	      comment.append("aggregation of all the Feature descriptions from from which this ");
	      comment.append("component was generated during project conversion:\n\n");
	      boolean firstTime2 = true;
	      while (parents2.hasMoreElements())
	      {  InstallPiece bundle = (InstallBundle)(parents2.nextElement());
		 if (!firstTime2)
		 {  comment.append("\n\n");
		 }
		 firstTime2 = false;
		 comment.append("-");
		 comment.append(bundle.getDescription());
	      }
	      // Create the new component.
	      comp = new InstallComponent();
	      comp.setComponentName(parentsStr.toString());
	      comp.setComment(comment.toString());
	      // Set the parents of the new component to be the set of Features that its
	      // child functions upon.
	      Enumeration parents3 = actionRef.getInstallParents();
	      while (parents3.hasMoreElements())
	      {  InstallBundle bundle = (InstallBundle)(parents3.nextElement());
		 comp.addInstallParent(bundle);
	      }
	      // Add to the visual tree so that it will be saved.
	      installer.addVisualChild(comp);
	      // Add the new component to the hashtable of known components.
	      components.put(parentsStr.toString(), comp);
	    }
	    // The action becomes an install child of the component it found or created.
	    actionRef.addInstallParent(comp);

	} // Else, unless the action is a non-empty InstallDirectory, apply to the No Features Component.
	else if (!(actionRef instanceof InstallDirectory) || (actionRef instanceof InstallDirectory && (actionRef.getVisualChildren()==null || !actionRef.getVisualChildren().hasMoreElements())))
	{  // Information needed to create the name of the new component.
	   int i = 0;
	   StringBuffer parentsStr = new StringBuffer("No Features Component");
	   boolean firstTime = true;
	    // One "No Features Component" is shared by the whole conversion and is found by name in
	    // the same table. Graft names start with "C- ", so the two cannot collide.
	    InstallComponent comp = (InstallComponent)(components.get(parentsStr.toString()));
	    if (comp == null)
	    {  // Build the fixed comment of the No Features Component.
		StringBuffer comment = new StringBuffer("AUTOGENERATED COMMENT: The following comment is an autogenerated ");
		comment.append("component comment.  This component was created during project conversion as a holder for Actions ");
		comment.append("that exist in your project but have not been assigned to any product features.  Actions assigned ");
		comment.append("to this component will not be installed unless the feature assignments for this component are overridden.");
		// Create the new component.
		comp = new InstallComponent();
		comp.setComponentName(parentsStr.toString());
		comp.setComment(comment.toString());
		// Add to the visual tree so that it will be saved.
		installer.addVisualChild(comp);
		// Add the new component to the hashtable of known components.
		components.put(parentsStr.toString(), comp);
	     }
	     actionRef.addInstallParent(comp);
	}
        
    // Recursion runs after both branches, so files nested in directories are converted too.
    Enumeration enumB = actionRef.getVisualChildren();
    if (enumB != null)
    {  while (enumB.hasMoreElements())
       {  conversionHelper(installer, shortNames, components, (InstallPiece)(enumB.nextElement()));
       }
    }
   }
    
    
    /**
     * Returns the component whose Features are the piece's current Features with the
     * given Feature added or removed.  If no existing component matches exactly, a new
     * one is created and added to the installer.
     */
    public static InstallComponent getInstallComponentForInstallPiece(InstallPiece piece, InstallPiece add, boolean addToIt, Installer installer)
    {  if (add instanceof InstallComponent)
       {  Thread.dumpStack();
       }
       // The Thread.dumpStack call above prints a stack trace and then carries on.
       Vector possibleMatches = null;
       // Set when the resulting Feature list is empty.
       boolean featureListIsNull = false;

       // Only the piece's first install parent is read, and it is cast to InstallComponent; its
       // parents are taken as the piece's current Features.
       Vector v = piece.getInstallParentsVector();
       if (v != null && v.size()!=0)
       {  possibleMatches = ((InstallComponent)v.elementAt(0)).getInstallParentsVector();
       }
       
       // The Features the piece is intended to be in.
       Vector inputListVector = null;
       // Cloned so that adding or removing below does not change the existing component's parent
       // vector.
       if (possibleMatches != null)
       {  inputListVector = (Vector)possibleMatches.clone();
       }
       else
       {  inputListVector = new Vector();
       }
       // Now remove or add, the add element to or from the list.
       if (addToIt)
       {  if (!inputListVector.contains(add))
	  {  inputListVector.addElement(add);
	  }
       }
       else
       {  if (inputListVector.contains(add))
	  {  inputListVector.removeElement(add);
	  }
	  // Is the input list empty?  If it is then act as if the piece hasn't been grafted.
	  if (inputListVector.size()==0){
	      // Only a removal can empty the list; adding always leaves at least one Feature.
	      featureListIsNull = true;
	  }
       }
       // The first existing component matching the input list, or null if none is found.
       InstallComponent match = null;
       // Components are checked in installer order and the first match ends the search.
       Enumeration componentsEnum = installer.getInstallComponents();
       if (componentsEnum != null)
       {  while (componentsEnum.hasMoreElements())
	  {  InstallComponent componentURL = (InstallComponent)(componentsEnum.nextElement());
	     // Skip the special Uninstall component unless the piece qualifies for it.
	     if ("Uninstall_ZG-IA".equals(((InstallComponent)componentURL).getShortName()))
	     {   if (!(piece instanceof InstallUninstaller && piece.getChildrenOfType(uninstallerClass==null?(uninstallerClass=classForName("com.zerog.ia.installer.actions.InstallUninstaller")):uninstallerClass).hasMoreElements()))
		 {  continue;
		 }
	     }
	     // With no Features, match a component that has no parents.
	     if (featureListIsNull)
	     {
	      // For an empty Feature list, a component with no install parents, null or empty, counts
	      // as a match.
	      if (componentURL.getInstallParents()==null || !componentURL.getInstallParents().hasMoreElements())
	      {  match = (InstallComponent)componentURL;
		 break;
	      }
	     }
	     // Otherwise match a component with exactly the same Features.
	     else 
	     {  if (installParentsMatch((InstallComponent)componentURL, inputListVector))
		{  match = (InstallComponent)componentURL;
		   break;
		}
             }
          }
       }
       // With no match, a new component is added to the installer before it gets its name and
       // parents.
       if (match == null)
       {  match = new InstallComponent();
	  // Add the new component to the installer.
	  installer.addVisualChild(match);
	  
	  // Name and comment depend on whether the new component has Features.
	  StringBuffer componentStr = null;
	  StringBuffer descriptionStr = null;
	  if (!featureListIsNull)
	  {  // A StringBuffer to be used to make the component's name.
	     // Example: Features with short names app and help give the name "AG- app, help". The
	     // comment lists both descriptions, each with a leading "-", separated by blank lines.
	     componentStr = new StringBuffer("AG- ");
	     descriptionStr = new StringBuffer("AUTOGENERATED COMMENT: The following comment is an autogenerated ");
	     descriptionStr.append("aggregation of all the Feature descriptions from from which this ");
	     descriptionStr.append("component was generated:\n\n");
	     {  int i = 0;
		int count = inputListVector.size();
		for (i=0;i<count;i++)
		{  InstallBundle current = null;
		   // An element that is not an InstallBundle fails the cast; it is skipped and not added
		   // as a parent.
		   try
		   {  current = (InstallBundle)(inputListVector.elementAt(i));
		   }
		   catch (RuntimeException ex)
		   {  continue;
		   }
		   if (i != 0)
		   {  componentStr.append(", ");
		      descriptionStr.append("\n\n");
		   }
		   componentStr.append(current.getShortName());
		   descriptionStr.append("-");
		   descriptionStr.append(current.getDescription());
		   match.addInstallParent(current);
		}
	     }
	  }
	  else
	  {  componentStr = new StringBuffer("No Features Component");
	     descriptionStr = new StringBuffer("AUTOGENERATED COMMENT: The following comment is an autogenerated ");
	     descriptionStr.append("component comment.  This component was created as a holder for Actions that exist in your ");
	     descriptionStr.append("project but have not been assigned to any product features.  Actions assigned to this component ");
	     descriptionStr.append("will not be installed unless the feature assignments for this component are overridden.");
	   }
	   // Set the component's name and comment.
	   match.setComponentName(componentStr.toString());
	   match.setComment(descriptionStr.toString());
	}
	return match;
    }
    
  
    /**
     * Returns true when every descendant in the visual tree has a first install parent whose own
     * install parents include the feature. The parent passed in is not itself checked. A piece
     * with no install parents, or whose first parent lacks the feature, ends the walk with false.
     * A parent with no visual children gives true. The recursion goes down only through children
     * that passed, so the first failure at any depth returns false.
     */
    public static boolean checkAllChildrenHaveFeature(InstallPiece parent, InstallBundle feature){
        Enumeration enumA = parent.getVisualChildren();
        if (enumA != null){
            while (enumA.hasMoreElements()){
                InstallPiece current = (InstallPiece)enumA.nextElement();
                if ((current.installParents == null) || (current.installParents.size()==0)){
                    return false;
                }
                
                // Only the child's first install parent is consulted, as in
                // getInstallComponentForInstallPiece.
                InstallPiece currentParent = (InstallPiece)(current.installParents.elementAt(0));                
                if ((currentParent.installParents != null) && (currentParent.installParents.contains(feature))){
                    if (!checkAllChildrenHaveFeature(current,feature)){
                        return false;
                    }
                }else{
                    return false;
                }
            }
        }
        
        return true;
    }
    
    
	/**
	 * Checks whether the component's install parents are exactly the given Features.
	 */
     
    
	private static boolean installParentsMatch(InstallComponent test, Vector featureList) {
		// Order is ignored: the sizes must be equal and each listed Feature must be among the
		// component's parents. A component whose parent vector is null never matches, even for an
		// empty list.
		Vector testParents = test.getInstallParentsVector();
		boolean retVal = false;
		if (testParents != null) {
			int count = featureList.size();
			if (count == testParents.size()) {
				retVal = true;
				for (int i = 0; i < count; i++) {
					if (!testParents.contains(featureList.elementAt(i))) {
						retVal = false;
						break;
					}
				}
			}
		}
		return retVal;
	}
    
    
	/**
	 * If the Installer has a special Uninstallation Component it is returned.
	 * If it doesn't, then null is returned.
	 */
    
	public static InstallComponent getSpecialUninstallComponent(Installer installer) {
		// Only the installer's direct visual children are scanned, and the first one with the
		// special uninstall short name is returned.
		Enumeration visualChildren = installer.getVisualChildren();
		if (visualChildren != null) {
			while (visualChildren.hasMoreElements()) {
				Object current = visualChildren.nextElement();
				if (isSpecialIAUninstallComponent(current)) {
					return (InstallComponent)current;
				}
			}
		}
		return null;
	}

	/**
	 * The special component is known only by its short name; any InstallComponent given that short
	 * name qualifies.
	 */
	public static boolean isSpecialIAUninstallComponent(Object current) {
		return (current instanceof InstallComponent && "Uninstall_ZG-IA".equals(((InstallComponent)current).getShortName()));
	}

    /**
     * Loops through all the components, if a component has no children then remove it.
     */
    
  
    
	public static void cleanUnassignedComponents(Installer installer) {
		// The component vector is read directly from the installer's field.
		Vector installDir = installer.installComponents;
		if (installDir != null) {
			Vector children = null;
			Enumeration childrenEnum = null;
			// The loop walks from the end, so the indexes still to visit stay valid if
			// removeFromTrees shrinks this vector.
			for (int i = installDir.size(); i > 0; i--) {
				InstallComponent current = (InstallComponent)installDir.elementAt(i - 1);
				childrenEnum = current.getInstallChildren();
				if (childrenEnum == null || !childrenEnum.hasMoreElements()) {
					current.removeFromTrees();
				}
			}
		}
	}
    
	/**
	 * Builds a table that maps the part after the last dot of each piece's external ID to that
	 * piece's reference ID. It covers the installer, its custom install set, the pre-install and
	 * post-install actions, and all their visual descendants. The table is then passed to the
	 * installer's external property saver. For example, an external ID "abc.def" puts "def" mapped
	 * to the piece's reference ID.
	 */
	public static void convertLegacyExternalProperties(Installer installer, File resSrcDir) {
		Hashtable redirectionTable = new Hashtable();
		Vector topLevelEntries = new Vector();
		topLevelEntries.addElement(installer);
		topLevelEntries.addElement(installer.getCustomInstallSet());
		// The installer and custom install set go in one list so that they and their visual
		// subtrees are scanned like the action lists.
		collectExternalIdReferences(topLevelEntries.elements(), redirectionTable);
		collectExternalIdReferences(installer.getPreInstallActions().elements(), redirectionTable);
		collectExternalIdReferences(installer.getPostInstallActions().elements(), redirectionTable);
        
		ExternalPropertySaver eps = (ExternalPropertySaver)installer.getExternalPropertySaver();
		eps.updatePropertiesForRedirection(redirectionTable);
	}
    
    
	private static void collectExternalIdReferences(Enumeration topLevelElements, Hashtable redirectionTable) {
		if (topLevelElements != null) {
			while (topLevelElements.hasMoreElements()) {
				Object top = topLevelElements.nextElement();
				if (top instanceof InstallPiece) {
					InstallPiece current = (InstallPiece)top;
					String externalID = current.getExternalID();
					if (externalID != null && !externalID.trim().equals("")) {
						// IDs with no dot, and blank or null IDs, are skipped. Two pieces with the
						// same suffix leave the later one in the table.
						int extIndex = externalID.lastIndexOf(".");
						if (extIndex != -1) {
							redirectionTable.put(externalID.substring(extIndex + 1), current.getReferenceID());
						}
					}
					// Recursion runs for every piece, whether or not it had an external ID.
					collectExternalIdReferences(current.getVisualChildren(), redirectionTable);
				}
			}
		}
	}
    
    
	/**
	 * Creates a new project installer. The project file is given to the path manager before the
	 * Installer is built. Build targets are switched on only for the host platform, or for every
	 * platform if the host matches no known check. Settings common to all hosts follow. The
	 * default tree is added before the build is marked dirty and the default project is added.
	 */
	public static Installer installerNewInstaller(File projectFile, String productName) {
        
		ZGDesignTimePathManager.setProjectFile(projectFile);
		Installer installer = new Installer();
        
		MagicFolder.initCustomizableMagicFolders();
		BuildSettings settings = (BuildSettings)(installer.getBuildSettings());
		if (PlatformInfo.isAix) {
			settings.setWantAIX(true);
			settings.setWantAIXNoVM(true);
		} else if (PlatformInfo.isHpUx) {
			settings.setWantHpUx(true);
			settings.setWantHpUxNoVM(true);
		} else if (PlatformInfo.isSolarisSparc || PlatformInfo.isSolarisIntel) {
			settings.setWantSolaris(true);
			settings.setWantSolarisNoVM(true);
		} else if (PlatformInfo.isLinux) {
			settings.setWantLinux(true);
			settings.setWantLinuxNoVM(true);
		} else if (PlatformInfo.isMacOSX || PlatformInfo.isMacOS) {
			// On Mac hosts the no-VM Mac OS X target is always on. Feature flag 17 decides whether
			// the classic Mac OS targets are added. The same flag turns off the AWT and console
			// interfaces below.
			settings.setWantMacOSXNoVM(true);
            
			if( !Features.isEnabled( 17 ) )
	{
		settings.setWantMacOS(true);
		settings.setWantMacOSNoVM(true);
	}
		} else if (PlatformInfo.isOtherUnix) {
			settings.setWantUnixNoVM(true);
		} else if (PlatformInfo.isWindows) {
			settings.setWantWindows(true);
			settings.setWantWindowsNoVM(true);
		} else {
			settings.setWantAIX(true);
			settings.setWantAIXNoVM(true);
			settings.setWantHpUx(true);
			settings.setWantHpUxNoVM(true);
			settings.setWantSolaris(true);
			settings.setWantSolarisNoVM(true);
			settings.setWantLinux(true);
			settings.setWantLinuxNoVM(true);
			settings.setWantUnixNoVM(true);
			settings.setWantMacOSXNoVM(true);
			settings.setWantMacOS(true);
			settings.setWantMacOSNoVM(true);
			settings.setWantWindows(true);
			settings.setWantWindowsNoVM(true);
		}
        
		// These apply on every host: web build on, CD-ROM build off, all per-platform
		// optimizations off, named Unix VM builds off, and GUI as the default Unix mode.
		settings.setWantWeb(true);
		settings.setWantCdRom(false);
		settings.setWantOptimizationByPlatformWeb(false);
		settings.setWantOptimizationByPlatformCdRom(false);
		settings.setWantOptimizationByPlatformMerge(false);
 		settings.setWantNamedUnixVM(false);
		settings.setWantNamedUnixNoVM(false); 
		settings.setDefaultUnixUIMode("GUI");
        
		settings.setWantAuthenticationMacOSX(false);
		settings.setWantAuthenticationMacOSXShowGUI(true);
        
		if( Features.isEnabled( 17 ) )
		{
			installer.setSupportsAWTUI(false);
			installer.setSupportsConsoleUI(false);
		}
        
		installer.setFileModificationTimestampBehavior(1);
		installer.setProjectFile(projectFile);
		installer.setProductName(productName);
		installer.setInstallerName("install");
        
		addDefaultInstallStructure(installer);
		installer.setBuildDirty(true);
        installer.addDefaultProject();      
		return installer;
	}
    
    
	/**
	 * Builds one of two default layouts chosen by feature flag 10. With the flag off, it makes two
	 * sets, Typical and Minimal, and two Features, application and help; Minimal holds only
	 * application. The Common and uninstall components and the billboard sit in both Features.
	 * With the flag on, it makes one Full set holding one application Feature with the billboard
	 * and one Common component. The same flag is tested again near the end, so the component
	 * variables used there are always the ones this branch assigned.
	 */
	private static void addDefaultInstallStructure(Installer installer) {
		// The ghost directory for magic folder 155 is fetched here and again below, where the
		// uninstaller folder is placed in it.
		installer.getGhostDirectory(MagicFolder.get(155));
		//  Create and add the Billboard.
		Billboard billboard = new Billboard();
		installer.addVisualChild(billboard);
		InstallSet defaultSet = new InstallSet();
		InstallSet set1 = null;
		InstallSet set2 = null;
		InstallComponent defaultComponent = null;
		InstallBundle bundle1 = new InstallBundle();
		InstallBundle bundle2 = null;
		InstallComponent commonComp = null;
		InstallComponent uiComp = null;
        
		// Feature flag 10 off: the two-set layout.
		if (!Features.isEnabled(10)) {
			// Create and install the two default sets.
			set1 = new InstallSet();
			set2 = new InstallSet();
            
			set1.setPreferredLocalizationVariant("typical");
			set1.setInstallSetName(LocalizedStrings.getString("InstallSet.typical.installSetName"));
			set1.setDescription(LocalizedStrings.getString("InstallSet.typical.description"));
			set1.setImagePath("com/zerog/ia/installer/images/");
			set1.setImageName("typicalIcon.png");
            
			set2.setPreferredLocalizationVariant("minimal");
			set2.setInstallSetName(LocalizedStrings.getString("InstallSet.minimal.installSetName"));
			set2.setDescription(LocalizedStrings.getString("InstallSet.minimal.description"));
			set2.setImagePath("com/zerog/ia/installer/images/");
			set2.setImageName("minimalIcon.png");
            
            installer.addVisualChild(set1);
			installer.addVisualChild(set2);
			installer.addInstallChild(set1);
			installer.addInstallChild(set2);
            
			// Create, install and add the two default bundles.
			bundle1 = new InstallBundle();
			bundle2 = new InstallBundle();
			bundle1.setPreferredLocalizationVariant("application");
			bundle1.setBundleName(LocalizedStrings.getString("InstallBundle.application.bundleName"));
			bundle1.setDescription(LocalizedStrings.getString("InstallBundle.application.description"));
			bundle2.setPreferredLocalizationVariant("help");
			bundle2.setBundleName(LocalizedStrings.getString("InstallBundle.help.bundleName"));
			bundle2.setDescription(LocalizedStrings.getString("InstallBundle.help.description"));
            
			installer.addVisualChild(bundle1);
			installer.addVisualChild(bundle2);
			set1.addInstallChild(bundle1);
			set1.addInstallChild(bundle2);
			// The minimal set gets only the application Feature, not help.
			set2.addInstallChild(bundle1);
			// Place the Billboard in both features.
			bundle1.addInstallChild(billboard);
			bundle2.addInstallChild(billboard);
            
			// Create the Common and Uninstall components.
			commonComp = new InstallComponent();
			commonComp.setComponentName("Common");
			commonComp.setComment("This component holds resources (e.g., files, folders, actions) common to all Product Features");
            
			uiComp = new InstallComponent();
			uiComp.setComponentName("InstallAnywhere Uninstall Component");
			uiComp.setShortName("Uninstall_ZG-IA");
			uiComp.setComment("This component is intended to hold this project's Uninstaller and any resources specific to the uninstallation of the product installed by this project");
            
			installer.addVisualChild(commonComp);
			installer.addVisualChild(uiComp);
			bundle1.addInstallChild(commonComp);
			bundle2.addInstallChild(commonComp);
			bundle1.addInstallChild(uiComp);
			bundle2.addInstallChild(uiComp);
		} else {
			defaultSet = new InstallSet();
			defaultSet.setPreferredLocalizationVariant("typical");
			defaultSet.setDescription("This will install all the files for your application.");
			defaultSet.setImagePath("com/zerog/ia/installer/images/");
			defaultSet.setImageName("typicalIcon.gif");
			defaultSet.setInstallSetName("Full Install");
			defaultSet.setShortName("Full");
			installer.addVisualChild(defaultSet);
			installer.addInstallChild(defaultSet);
            
			bundle1 = new InstallBundle();
			bundle1.setPreferredLocalizationVariant("application");
			bundle1.setBundleName(LocalizedStrings.getString("InstallBundle.application.bundleName"));
			bundle1.setDescription(LocalizedStrings.getString("InstallBundle.application.description"));
			defaultSet.addInstallChild(bundle1);
			installer.addVisualChild(bundle1);
			bundle1.addInstallChild(billboard);
            
			defaultComponent = new InstallComponent();
			defaultComponent.setComponentName("Common");
			defaultComponent.setComment("This component holds resources (e.g., files, folders, actions) common to all Product Features");
            
			bundle1.addInstallChild(defaultComponent);
            
			installer.addVisualChild(defaultComponent);
			// A second set and Feature are made and attached here; these two, not the Full ones,
			// are the instances removed from the trees at the end.
			defaultSet = new InstallSet();
			bundle1 = new InstallBundle();
			defaultSet.addVisualChild(bundle1);
			defaultSet.addInstallChild(bundle1);
			installer.addInstallChild(defaultSet);
			installer.addVisualChild(defaultSet);
		}
        
		// Default Unix permissions for new projects.
		installer.setUnixPermissions("775");
        
        
		// The default panels get fixed label indexes: intro 0, install folder 1, shortcut folder
		// 2, summary 3. Progress is 4 and completion 5.
		Vector preInstallActions = installer.getPreInstallActions();
		Vector postInstallActions = installer.getPostInstallActions();
		InstallPanelAction action = null;
		action = new IntroAction();
		action.setInstaller(installer);
		action.setLabelIndex(0);
		action.setLabelOption(2);
		preInstallActions.addElement(action);
        
		String defLocation = PlatformInfo.getHomeDirectory().getAbsolutePath();
		if (!defLocation.endsWith("\\")) {
			defLocation = (new StringBuffer(String.valueOf(String.valueOf(defLocation)))).append("\\").toString();
		}
		action = new InstallDirAction();
		action.setInstaller(installer);
		action.setLabelIndex(1);
		action.setLabelOption(2);
		preInstallActions.addElement(action);
        
		action = new ShortcutLocAction();
		action.setInstaller(installer);
		action.setLabelIndex(2);
		action.setLabelOption(2);
		preInstallActions.addElement(action);
        
		action = new InstallSummary();
		action.setInstaller(installer);
		action.setLabelIndex(3);
		action.setLabelOption(2);
		preInstallActions.addElement(action);
        
		installer.setInstallProgressLabelIndex(4);
        
		InstallCompleteAction completeAction = new InstallCompleteAction();
		completeAction.setInstaller(installer);
		completeAction.setLabelIndex(5);
		completeAction.setLabelOption(2);
		postInstallActions.addElement(completeAction);
        
		// The complete and failed panels share label 5. Their rules test whether $INSTALL_SUCCESS$
		// contains ERROR in opposite ways, so for a given value at most one of them passes.
		if (Features.isEnabled(Features.FAILURE_PANEL)) {
			CompareVariable rule = new CompareVariable();
			rule.setOperation("does not contain");
			rule.setOperands("$INSTALL_SUCCESS$", "ERROR");
			completeAction.addRule(rule);
            
			InstallFailedAction failedAction = new InstallFailedAction();
			failedAction.setInstaller(installer);
			failedAction.setLabelIndex(5);
			failedAction.setLabelOption(2);
            
			rule = new CompareVariable();
			rule.setOperation("contains");
			rule.setOperands("$INSTALL_SUCCESS$", "ERROR");
			failedAction.addRule(rule);
			postInstallActions.addElement(failedAction);
		}
        
        
         // In English-only builds, the locales to build are narrowed to just "en".
         if(Features.isEnabled(Features.ENGLISH_ONLY))
         {
            Vector v=new Vector() ;
            v.addElement("en");
            installer.setLocalesToBuild(v);
         }


		// Flag on: the uninstaller folder goes into the Common component. The uninstaller's name
		// is fixed now from the current product name, and addToInstallTree places it.
		if (Features.isEnabled(10)) {
			FileAction currentFileAction = new InstallDirectory();
			currentFileAction.setDestinationName("UninstallerData");
			installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(currentFileAction);
			defaultComponent.addInstallChild(currentFileAction);
            
			FileAction currentAction = new InstallUninstaller(true);
			currentAction.setDestinationName(new StringBuffer("Uninstall ").append(installer.getProductName()).toString());
            
			currentFileAction.addVisualChild(currentAction);
			currentAction.addToInstallTree();
            
			bundle1.removeFromTrees();
			defaultSet.removeFromTrees();
		} else {
			// Flag off: the folder and the uninstaller go into the uninstall component, which gets
			// the uninstaller as its key file. Its name keeps the $PRODUCT_NAME$ variable rather
			// than a fixed name. A Comment action in the folder is assigned to the Common
			// component.
			FileAction currentFileAction = new InstallDirectory();
			currentFileAction.setDestinationName("UninstallerData");
			installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(currentFileAction);
			uiComp.addInstallChild(currentFileAction);
            
			Comment commentAction = new Comment();
			commentAction.setCommentStr(new StringBuffer("IMPORTANT: Avoid adding non-uninstaller specific resources directly to ").append("the InstallAnywhere Uninstall Component (Uninstall) when modifying or adding new actions to your project.  ").append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append("The Uninstall component is only intended to hold this project's Uninstaller and any resources ").append("specific to the uninstallation of the product installed by this project.").append(System.getProperty("line.separator")).append(System.getProperty("line.separator")).append("It is recommended that this comment not be removed.").toString());
			currentFileAction.addVisualChild(commentAction);
			commonComp.addInstallChild(commentAction);
            
			MakeExecutable executableAction = new InstallUninstaller(true);
			executableAction.setDestinationName("Uninstall $PRODUCT_NAME$");
			currentFileAction.addVisualChild(executableAction);
			uiComp.addInstallChild(executableAction);
			uiComp.setKeyFile(executableAction);
		}
	}
    
    
	/**
	 * Returns the piece and all its visual descendants in post-order: each child's subtree comes
	 * first and the piece itself comes last. For A with children B, which holds C, and D, the
	 * result is [C, B, D, A]. A piece with no children gives just [piece].
	 */
	public static Vector getDepthFirstVisualTreeForInstallPiece(InstallPiece piece) {
		Vector retVal = new Vector();
		Enumeration childrenEnum = piece.getVisualChildren();
		Enumeration tempEnum = null;
		while (childrenEnum != null && childrenEnum.hasMoreElements()) {
			tempEnum = getDepthFirstVisualTreeForInstallPiece((InstallPiece)childrenEnum.nextElement()).elements();
			while (tempEnum.hasMoreElements()) {
				retVal.addElement(tempEnum.nextElement());
			}
		}
		retVal.addElement(piece);
		return retVal;
	}
    
    
	public static Vector getAllSubinstallersInInstaller(Installer installer) {
		// The full tree is collected first and then filtered, so subinstallers at any depth are
		// found, in post-order.
		Enumeration allTreeEnum = getDepthFirstVisualTreeForInstallPiece(installer).elements();
		Vector retVal = new Vector();
		Object current = null;
		while (allTreeEnum.hasMoreElements()) {
			current = allTreeEnum.nextElement();
			if (current instanceof Subinstaller) {
				retVal.addElement(current);
			}
		}
		return retVal;
	}
    
    
	public static boolean installerHasInstallTimeSubinstallers(Installer installer) {
		Enumeration subinstallerEnum = getAllSubinstallersInInstaller(installer).elements();
		while (subinstallerEnum.hasMoreElements()) {
			// Stops at the first subinstaller that uses an install-time subinstaller; with none,
			// returns false.
			if (((Subinstaller)subinstallerEnum.nextElement()).getUsesInstallTimeSubInstaller()) {
				return true;
			}
		}
		return false;
	}
    
    
	/**
	 * Removes a merged project's pieces from the installer. The project's pre-install and
	 * post-install actions are dropped by rebuilding both lists without them, and are also removed
	 * from the installer's visual children. The installer's visual tree and each install bundle's
	 * tree are then pruned through recursivelyDestroyProjectInInstallPiece. Pieces are matched by
	 * identity with the project, not by equality.
	 */
	public static void recursivelyDestroyProjectInInstaller(Installer installer, Project project) {
		Enumeration preInstallActions = installer.getPreInstallActions().elements();
		Vector newPreInstallActions = new Vector();
		InstallPiece current;
		while (preInstallActions.hasMoreElements()) {
			current = (InstallPiece)preInstallActions.nextElement();
			if (current.getProject() == project) {
				current.setVisualParent(null);
				installer.removeVisualChild(current);
			} else {
				newPreInstallActions.addElement(current);
			}
		}
		installer.setPreInstallActions(newPreInstallActions);
        
		Vector newPostInstallActions = new Vector();
		Enumeration postInstallActions = installer.getPostInstallActions().elements();
		while (postInstallActions.hasMoreElements()) {
			current = (InstallPiece)postInstallActions.nextElement();
			if (current.getProject() == project) {
				current.setVisualParent(null);
				installer.removeVisualChild(current);
			} else {
				newPostInstallActions.addElement(current);
			}
		}
		installer.setPostInstallActions(newPostInstallActions);
        
		recursivelyDestroyProjectInInstallPiece(installer, project);
		Enumeration expEnum = installer.getInstallBundles();
		InstallPiece currentExp = null;
		while (expEnum.hasMoreElements()) {
			currentExp = (InstallPiece)expEnum.nextElement();
			recursivelyDestroyProjectInInstallPiece((InstallBundle)currentExp, project);
		}
	}
    
	/**
	 * Children are handled from last to first, so removing one does not shift the children not yet
	 * visited. After the recursion, a piece of the project is removed only if it has no visual
	 * children left. A folder therefore stays while it still holds pieces of other projects. A
	 * removed piece is detached from its visual parent, which must exist, and from each install
	 * parent, again walking backwards.
	 */
	public static void recursivelyDestroyProjectInInstallPiece(InstallPiece piece, Project project) {
		Enumeration children = piece.getVisualChildren();
		Vector vectorHolder = piece.getVisualChildrenVector();
		if (vectorHolder != null) {
			for (int i = vectorHolder.size() - 1; i >= 0; i--) {
				recursivelyDestroyProjectInInstallPiece((InstallPiece)vectorHolder.elementAt(i), project);
			}
		}
		if (piece.getProject() == project) {
			if (piece.getVisualChildrenVector() == null || piece.getVisualChildrenVector().size() == 0) {
				piece.getVisualParent().removeVisualChild(piece);
				piece.setVisualParent(null);
                
				Enumeration installParents = piece.getInstallParents();
				vectorHolder = piece.getInstallParentsVector();
				for (int i = vectorHolder.size() - 1; i >= 0; i--) {
					((InstallPiece)vectorHolder.elementAt(i)).removeInstallChild(piece);
				}
			}
		}
	}
    
    
	/**
	 * Rebinds a merged subtree to this installer and project. Each piece gets the installer and
	 * project set. A piece whose visual parent is a ghost directory of another installer moves
	 * under the matching ghost directory here, created if missing. Rules, visual children and
	 * install children are then handled recursively. A piece reachable by more than one of these
	 * paths is visited more than once.
	 */
	public static void recursivelyCleanUpAfterMerge(InstallPiece start, Installer installer, Project project) {
		start.setInstaller(installer);
		InstallPiece visualParent = start.getVisualParent();
		if (visualParent instanceof GhostDirectory) {
			if (visualParent == null || visualParent.getInstaller() != installer) {
				FileAction ghostDir = GhostDirectory.getCorrespondingGhostDirectory(installer, (GhostDirectory)visualParent);
				if (ghostDir == null) {
					ghostDir = GhostDirectory.addCorrespondingGhostDirectory(installer, (GhostDirectory)visualParent);
				}
				// The piece is added under this installer's ghost directory and its visual parent
				// is set; it is not removed from the old directory here.
				ghostDir.addVisualChild(start);
				start.setVisualParent(ghostDir);
			}
		}
		start.setProject(project);
        
		Enumeration ruleEnum = null;
		InstallPiece rule = null;
		// Rules are recursed into first, so they also get the installer and project.
		ruleEnum = start.getRules();
		if (ruleEnum != null) {
			while (ruleEnum.hasMoreElements()) {
				rule = (InstallPiece)ruleEnum.nextElement();
				recursivelyCleanUpAfterMerge(rule, installer, project);
			}
		}
        
		Enumeration visualChildren = start.getVisualChildren();
		InstallPiece displayable = null;
		if (visualChildren != null) {
			while (visualChildren.hasMoreElements()) {
				displayable = (InstallPiece)visualChildren.nextElement();
				recursivelyCleanUpAfterMerge(displayable, installer, project);
			}
		}
        
		Enumeration installChildren = start.getInstallChildren();
		InstallPiece current = null;
		if (installChildren != null) {
			while (installChildren.hasMoreElements()) {
				current = (InstallPiece)installChildren.nextElement();
				recursivelyCleanUpAfterMerge(current, installer, project);
			}
		}
	}
    
    
	/**
	 * The directory argument is ignored; a name is accepted exactly when isImage accepts it.
	 */
	public static FilenameFilter getImageFilenameFilter() {
		if (imageFilenameFilter == null) {
			imageFilenameFilter = new FilenameFilter() {
                
				public boolean accept(File directory, String name) {
					return isImage(name);
				}
			};
		}
		return imageFilenameFilter;
	}
    
    
    /**
     * Accepts names ending in .gif, ignoring case.
     */
    public static FilenameFilter getGifFilenameFilter() {
		if (gifFilenameFilter == null)
		{  gifFilenameFilter = new FilenameFilter()
		   {
			   public boolean accept(File dir, String name)
			   {  return name.toLowerCase().endsWith(".gif");
			   }
		   };
		}
		return gifFilenameFilter;
	}
    
	/**
	 * Accepts names ending in .icns, ignoring case.
	 */
	public static FilenameFilter getIconsFilenameFilter() {
		if (iconsFilenameFilter == null) {
			iconsFilenameFilter = new FilenameFilter() {
                
				public boolean accept(File directory, String name) {
					return (name.toLowerCase().endsWith(".icns"));
				}
			};
		}
		return iconsFilenameFilter;
	}
    
    /**
     * Filter backed by isCodeArchive; the directory argument is ignored.
     */
    public static FilenameFilter getCodeArchiveFilenameFilter() {
        if (codeArchiveFilenameFilter == null) {
            codeArchiveFilenameFilter = new FilenameFilter() {
                
                public boolean accept(File directory, String name) {
                    return isCodeArchive(name);
                }
            };
        }
        return codeArchiveFilenameFilter;
    }
    
    /**
     * Checks the extension ignoring case: "Lib.JAR" and "app.war" give true. A null name gives
     * false.
     */
    public static boolean isCodeArchive(String filename) {
        boolean result = false;
        if (filename != null) {
            filename = filename.toLowerCase();
            result = filename.endsWith(".jar") || 
                     filename.endsWith(".zip") || 
                     filename.endsWith(".ear") || 
                     filename.endsWith(".war");
            }
        return result;
    }
    
    /**
     * Same scheme as isCodeArchive for .jpeg, .jpg, .gif and .png; null gives false.
     */
    public static boolean isImage(String filename) {
        boolean result = false;
        if (filename != null) {
            filename = filename.toLowerCase();
            result = filename.endsWith(".jpeg") || filename.endsWith(".jpg") || filename.endsWith(".gif") || filename.endsWith(".png");
        }
        return result;
    }
    
	/**
	 * Strips the ".iap" extension and a leading "." from a project file name.
	 */
    
	public static String formatProjectFilename(String projectFilename) {
		// Cut everything from the last ".iap" on.
		int extensionOccurence = projectFilename.lastIndexOf(".iap");
		// Cuts at the last ".iap" even if it is not at the end: "a.iap.iap" becomes "a.iap" and
		// "MyProj.iap" becomes "MyProj". An input that is empty after the cut, such as ".iap",
		// makes charAt(0) below throw StringIndexOutOfBoundsException.
		if (extensionOccurence != -1) {
			projectFilename = projectFilename.substring(0, extensionOccurence);
		}
        
		// If the first character is a "." then get rid of it and get rid of the last character.
		// This would cover the case that if the user names their project .Foo.iap
		if (projectFilename.charAt(0) == '.') {
			projectFilename = projectFilename.substring(1, projectFilename.length() - 1);
		}
		return projectFilename;
	}
    
    
    
    /**
     * Names the extras folder under the platform home directory; whether it exists is not checked.
     */
    public static File getResourceExtrasDirectory() {        
        return new File(PlatformInfo.getHomeDirectory(), "extras");
	}
    
    
    
    
    
    
	/**
	 * Filled on first use by getInstallComponentForInstallPiece through classForName and reused
	 * afterwards; public and not synchronized.
	 */
	public static Class uninstallerClass;
    
    
	/**
	 * Picks the update program under the home directory's update folder by host platform. The path
	 * is built without checking that the file exists.
	 */
	public static File getUpdateFile() {
		File updateDir = new File(PlatformInfo.getHomeDirectory(), "update");
		File updateFile = null;
		if (PlatformInfo.isMacOSX) {
			updateFile = new File(updateDir, "PowerUpdate Client.app/Contents/MacOS/JavaApplicationStub");
		} else if (PlatformInfo.isWindows) {
			updateFile = new File(updateDir, "update.exe");
		} else {
			updateFile = new File(updateDir, "update");
		}
		return updateFile;
	}
   
    
	/**
	 * Reports whether the project controller for this installer is building now.
	 */
	public static boolean getBuildingNow(Installer installer) {
		return ((ProjectController)ProjectController.getInstance(installer)).isBuilding();
	}
	
	
    
	/**
	 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError with the same
	 * message, so that callers such as the inline cached lookup need no try block.
	 */
	public static Class classForName(String className){
        
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
        }
		
	}

}
