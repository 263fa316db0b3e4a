/*
 * Holds a single lazily made instance that loads the offered action and rule classes by name once
 * and hands them out, unfiltered or filtered by supertype. Editor panels are looked up first by
 * container and then by model class, so the same panel comes back on each later call. A panel
 * class is found by name from the model class's simple name, with a generic fallback. After a new
 * panel is made, its owner field is filled by reflection. Class loading and panel lookup run under
 * the instance's lock.
 */
package com.zerog.ia.designer.util;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import com.zerog.ia.installer.Rule;

/**
 * Knows the actions and rules the designer offers and makes their editor panels. The panel of a
 * model class is the customizer class named "A" (actions) or "R" (rules) + the class's simple
 * name; a class without one gets ANone or RNone. Each container (an actions container, a rules
 * list) gets its own panel per model class, made on first use and then reused; the panel's public
 * owner field (actionsContainer, ruleOwner) is set to the container.
 */
public class DesignerClassProvider {

    /**
     * Package prefix of every panel class; makeCustomizer appends "A" or "R" and a simple class
     * name to it.
     */
    private static final String CUSTOMIZERS = "com.zerog.ia.designer.customizers.";

    /** The actions the designer offers, in the order they are listed. */
    private static final String[] ACTION_CLASSES = {
        "com.zerog.ia.installer.actions.InstallFile",
        "com.zerog.ia.installer.actions.InstallDirectory",
        "com.zerog.ia.installer.actions.InstallZipfile",
        "com.zerog.ia.installer.actions.MakeExecutable",
        "com.zerog.ia.installer.actions.CreateShortcut",
        "com.zerog.ia.installer.actions.InstallUninstaller",
        "com.zerog.ia.installer.actions.ExpandFile",
        "com.zerog.ia.installer.actions.ExecFile",
        "com.zerog.ia.installer.actions.MakeRegEntry",
        "com.zerog.ia.installer.actions.InstallNTService",
        "com.zerog.ia.installer.actions.InstallDirCont",
        "com.zerog.ia.installer.actions.PowerUpdateClient",
        "com.zerog.ia.installer.actions.CopyFileAction",
        "com.zerog.ia.installer.actions.CopyFolderAction",
        "com.zerog.ia.installer.actions.MoveFileAction",
        "com.zerog.ia.installer.actions.MoveFolderAction",
        "com.zerog.ia.installer.actions.DeleteFileAction",
        "com.zerog.ia.installer.actions.DeleteFolderAction",
        "com.zerog.ia.installer.actions.ASCIIFileManipulator",
        "com.zerog.ia.installer.actions.ASCIIFileManipulatorZip",
        "com.zerog.ia.installer.actions.SpeedASCIIFileManipulator",
        "com.zerog.ia.installer.actions.ModifyXMLFileZip",
        "com.zerog.ia.installer.actions.PerformXSLT",
        "com.zerog.ia.installer.actions.PerformXSLTZip",
        "com.zerog.ia.installer.actions.AntRunner",
        "com.zerog.ia.installer.actions.Exec",
        "com.zerog.ia.installer.actions.ExecuteScript",
        "com.zerog.ia.installer.actions.CustomAction",
        "com.zerog.ia.installer.actions.EditEnvironment",
        "com.zerog.ia.installer.actions.EditMultipleVariables",
        "com.zerog.ia.installer.actions.EditVariableTable",
        "com.zerog.ia.installer.actions.RegistryFindAction",
        "com.zerog.ia.installer.actions.SpeedRegistry",
        "com.zerog.ia.installer.actions.NTServiceController",
        "com.zerog.ia.installer.actions.Subinstaller",
        "com.zerog.ia.installer.actions.Comment",
        "com.zerog.ia.installer.actions.DumpDebugInfo",
        "com.zerog.ia.installer.actions.PrintToConsole",
        "com.zerog.ia.installer.actions.ShowDialogAction",
        "com.zerog.ia.installer.actions.JumpLabel",
        "com.zerog.ia.installer.actions.JumpAction",
        "com.zerog.ia.installer.actions.LaunchDefaultBrowser",
        "com.zerog.ia.installer.actions.InstallPanelAction",
        "com.zerog.ia.installer.actions.IntroAction",
        "com.zerog.ia.installer.actions.LicenseAgrAction",
        "com.zerog.ia.installer.actions.ImportantNoteAction",
        "com.zerog.ia.installer.actions.DisplayMessage",
        "com.zerog.ia.installer.actions.DisplayScrollingMessage",
        "com.zerog.ia.installer.actions.ChooseInstallSetAction",
        "com.zerog.ia.installer.actions.ChooseJavaVMAction",
        "com.zerog.ia.installer.actions.InstallDirAction",
        "com.zerog.ia.installer.actions.ChooseFile",
        "com.zerog.ia.installer.actions.ChooseFolder",
        "com.zerog.ia.installer.actions.ShortcutLocAction",
        "com.zerog.ia.installer.actions.GetUserInput",
        "com.zerog.ia.installer.actions.FindFileOrFolder",
        "com.zerog.ia.installer.actions.CreateDialog",
        "com.zerog.ia.installer.actions.SetSerialNumber",
        "com.zerog.ia.installer.actions.InstallSummary",
        "com.zerog.ia.installer.actions.InstallCompleteAction",
        "com.zerog.ia.installer.actions.InstallFailedAction",
        "com.zerog.ia.installer.actions.InstallConsoleAction",
        "com.zerog.ia.installer.actions.IntroActionConsole",
        "com.zerog.ia.installer.actions.LicenseAgrActionConsole",
        "com.zerog.ia.installer.actions.ImportantNoteActionConsole",
        "com.zerog.ia.installer.actions.DisplayMessageConsole",
        "com.zerog.ia.installer.actions.ChooseInstallSetActionConsole",
        "com.zerog.ia.installer.actions.ChooseJavaVMActionConsole",
        "com.zerog.ia.installer.actions.InstallDirActionConsole",
        "com.zerog.ia.installer.actions.ShortcutLocActionConsole",
        "com.zerog.ia.installer.actions.GetUserInputConsole",
        "com.zerog.ia.installer.actions.PromptUserConsole",
        "com.zerog.ia.installer.actions.SetSerialNumberConsole",
        "com.zerog.ia.installer.actions.InstallSummaryConsole",
        "com.zerog.ia.installer.actions.InstallCompleteActionConsole",
        "com.zerog.ia.installer.actions.InstallFailedActionConsole",
    };

    /** The rules the designer offers. */
    private static final String[] RULE_CLASSES = {
        "com.zerog.ia.installer.rules.CompareVariable",
        "com.zerog.ia.installer.rules.CompareRegExpression",
        "com.zerog.ia.installer.rules.CustomRule",
        "com.zerog.ia.installer.rules.FileChk",
        "com.zerog.ia.installer.rules.FileFolderPathChk",
        "com.zerog.ia.installer.rules.FileModificationCheck",
        "com.zerog.ia.installer.rules.LocaleChk",
        "com.zerog.ia.installer.rules.PlatformChk",
    };

    /**
     * Made by the first getInstance call and shared by every caller after that.
     */
    private static DesignerClassProvider instance;

    /**
     * Null until loadClasses runs; ruleClasses is set in the same step, so the two are always null
     * or loaded together.
     */
    private Vector actionClasses;
    private Vector ruleClasses;
    /**
     * Keyed by container; each value is a Hashtable from model class to the panel made for it in
     * that container.
     */
    private Map customizers = new WeakHashMap();

    /**
     * Synchronized so that two threads calling at the same time cannot make two instances.
     */
    public static synchronized DesignerClassProvider getInstance() {
        if (instance == null) {
            instance = new DesignerClassProvider();
        }
        return instance;
    }

    /**
     * Returns the same shared instance as getInstance.
     */
    public static DesignerClassProvider b() {
        return getInstance();
    }

    /** Loads the action and rule classes the runtime has; those it lacks are left out. */
    public synchronized void loadClasses() {
        // The null check inside the synchronized method means the lists are loaded only once,
        // however many threads call.
        if (actionClasses == null) {
            actionClasses = load(ACTION_CLASSES);
            ruleClasses = load(RULE_CLASSES);
        }
    }

    /**
     * Keeps the order of the names but skips any class the runtime lacks, so an index into the
     * result need not match an index into the array.
     */
    private static Vector load(String[] names) {
        Vector classes = new Vector();
        for (int i = 0; i < names.length; i++) {
            try {
                classes.addElement(Class.forName(names[i]));
            } catch (ClassNotFoundException e) {
                System.err.println("DesignerClassProvider: no class " + names[i]);
            }
        }
        return classes;
    }

    /** The offered actions that are one of the given classes or extend one of them. */
    public Vector a(Class[] kinds) {
        // Loads the lists first if needed, so this method can be called first.
        loadClasses();
        Vector offered = new Vector();
        for (int i = 0; i < actionClasses.size(); i++) {
            Class action = (Class) actionClasses.elementAt(i);
            for (int k = 0; k < kinds.length; k++) {
                // A class assignable to several kinds is still added once, because of the break;
                // an empty kinds array gives an empty result.
                if (kinds[k].isAssignableFrom(action)) {
                    offered.addElement(action);
                    break;
                }
            }
        }
        return offered;
    }

    /**
     * Returns the shared Vector itself, so a change made by one caller is seen by all later
     * callers.
     */
    public Vector getActionClasses() {
        loadClasses();
        return actionClasses;
    }

    public Vector getRuleClasses() {
        loadClasses();
        return ruleClasses;
    }

    /**
     * The editor panel for objects of the model class shown in the container: made on first use
     * and tied to the container (an action dashboard's actionsContainer, a rule panel's ruleOwner).
     */
    public synchronized Component getCustomizer(Container container, Class modelClass) {
        // Synchronized, so two threads asking for the same container and class cannot each make a
        // panel.
        Hashtable panels = (Hashtable) customizers.get(container);
        if (panels == null) {
            panels = new Hashtable();
            customizers.put(container, panels);
        }
        Component panel = (Component) panels.get(modelClass);
        // Made only on the first request; if makeCustomizer throws, nothing is stored for that
        // class and the next call tries again.
        if (panel == null) {
            panel = makeCustomizer(modelClass);
            // The owner field to set depends on whether the model class is a Rule subtype, for
            // example "ruleOwner" for a rule class.
            setOwner(panel, Rule.class.isAssignableFrom(modelClass) ? "ruleOwner" : "actionsContainer", container);
            panels.put(modelClass, panel);
        }
        return panel;
    }

    /** Sets the panel's public owner field when the container is of its type. */
    private static void setOwner(Component panel, String fieldName, Container container) {
        try {
            // getField finds public fields only, inherited ones included.
            Field owner = panel.getClass().getField(fieldName);
            // A null container, or a container of another type, leaves the field unset.
            if (owner.getType().isInstance(container)) {
                owner.set(panel, container);
            }
        } catch (NoSuchFieldException e) {
            // a panel without an owner
        } catch (IllegalAccessException e) {
            // Raised, for example, when the public field is final and so cannot be set this way.
            throw new IllegalStateException(fieldName + ": " + e);
        }
    }

    private static Component makeCustomizer(Class modelClass) {
        boolean rule = Rule.class.isAssignableFrom(modelClass);
        String prefix = rule ? "R" : "A";
        String name = modelClass.getName();
        // Takes the text after the last dot, so "com.zerog.ia.installer.actions.InstallFile" gives
        // "InstallFile" and the panel class looked up is
        // "com.zerog.ia.designer.customizers.AInstallFile".
        name = name.substring(name.lastIndexOf('.') + 1);
        Class type;
        try {
            type = Class.forName(CUSTOMIZERS + prefix + name);
        } catch (ClassNotFoundException e) {
            try {
                // Used for any model class that has no panel of its own, for example a rule class
                // with no matching R class falls back to RNone.
                type = Class.forName(CUSTOMIZERS + prefix + "None");
            } catch (ClassNotFoundException e2) {
                throw new IllegalStateException("no customizer for " + modelClass.getName());
            }
        }
        try {
            // Needs a public no-argument constructor; any failure here, a result that is not a
            // Component included, is reported as an IllegalStateException.
            return (Component) type.getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            throw new IllegalStateException("can't make " + type.getName() + ": " + e);
        }
    }
}
