// Stand-in for the installer runtime (host program, not part of this project): a node of an
// installer project. A piece has a visual tree (parent and visual children, as the designer's
// trees show it), an install tree (install parents and install children: sets -> bundles ->
// components -> file actions), rules that decide whether it is installed, target listeners
// (editors that watch it) and the dirty flags of the project it belongs to.
package com.zerog.ia.installer;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.function.Supplier;

import com.zerog.ia.installer.actions.SharedValues;
import com.zerog.ia.installer.util.ZipLayer;
import com.zerog.util.ZipEngine;

public abstract class InstallPiece extends HierarchicalScriptObject implements Cloneable {

    /** Resource folder of the runtime's icons: one PNG per piece class (simple name) and rule badge. */
    public static final String ICON_FOLDER = "com/zerog/ia/installer/images/";

    public Vector installParents = new Vector();
    protected Vector installChildren = new Vector();
    protected Vector visualChildren = new Vector();
    protected Vector rules = new Vector();
    protected InstallPiece visualParent;
    protected Installer installer;
    protected Project project;
    private String description;
    private String externalID;
    private boolean nodeExpanded;
    /** Holders of the values this piece shares as bean properties with kinds of piece of other class lines, made on first use. */
    private Vector sharedValues;
    private transient Vector targetListeners = new Vector();
    private transient Object lastEvent;

    public InstallPiece() {
    }

    // ---------------------------------------------------------------- static class checks

    /** Whether the designer offers this kind of piece in its lists of actions. */
    public static boolean canBeDisplayed() {
        return true;
    }

    /** Whether this kind of piece may run before the installation (pre-install actions). */
    public static boolean canBePreAction() {
        return false;
    }

    /** Whether this kind of piece may run after the installation (post-install actions). */
    public static boolean canBePostAction() {
        return false;
    }

    // ---------------------------------------------------------------- names

    public abstract String getVisualNameSelf();

    public String getVisualName() {
        return getVisualNameSelf();
    }

    public String toString() {
        String name = getVisualName();
        return name != null ? name : super.toString();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    // ---------------------------------------------------------------- owner

    public Installer getInstaller() {
        if (installer == null && visualParent != null && visualParent != this) {
            return visualParent.getInstaller();
        }
        return installer;
    }

    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /** Marks the project as changed (to be saved and built again). */
    public void setDirtyFlags() {
        Installer owner = getInstaller();
        if (owner != null && owner != this) {
            owner.setDirtyFlags();
        }
    }

    // ---------------------------------------------------------------- visual tree

    public Enumeration getVisualChildren() {
        return visualChildren.elements();
    }

    public Vector getVisualChildrenVector() {
        return visualChildren;
    }

    /**
     * Shows the given pieces below this one. Their own visual parents stay as they are, so a
     * piece can serve as a display root over pieces that live elsewhere (e.g. an action list).
     */
    public void setVisualChildren(Vector children) {
        visualChildren = children != null ? children : new Vector();
    }

    public int getNumberVisualChildren() {
        return visualChildren.size();
    }

    public InstallPiece getVisualParent() {
        return visualParent;
    }

    public void setVisualParent(InstallPiece parent) {
        this.visualParent = parent;
    }

    /** Appends the piece below this one, taking it away from its former visual parent. */
    public void addVisualChild(InstallPiece child) {
        insertVisualChild(child, visualChildren.size());
    }

    public void insertVisualChild(InstallPiece child, int index) {
        if (child == null || child == this) {
            return;
        }
        InstallPiece former = child.getVisualParent();
        if (former != null && former != this) {
            former.removeVisualChild(child);
        }
        int at = visualChildren.indexOf(child);
        if (at >= 0) {
            visualChildren.removeElementAt(at);
            if (at < index) {
                index--;
            }
        }
        index = Math.max(0, Math.min(index, visualChildren.size()));
        visualChildren.insertElementAt(child, index);
        child.visualParent = this;
        Installer owner = getInstaller();
        if (owner != null && child.installer == null) {
            child.setInstaller(owner);
        }
    }

    public void removeVisualChild(InstallPiece child) {
        if (visualChildren.removeElement(child) && child.visualParent == this) {
            child.visualParent = null;
        }
    }

    /** All pieces below this one (at any depth) that are of the given class. */
    public Enumeration getChildrenOfType(Class type) {
        Vector found = new Vector();
        collectChildrenOfType(type, found);
        return found.elements();
    }

    private void collectChildrenOfType(Class type, Vector found) {
        for (int i = 0; i < visualChildren.size(); i++) {
            Object child = visualChildren.elementAt(i);
            if (type.isInstance(child) && !found.contains(child)) {
                found.addElement(child);
            }
            if (child instanceof InstallPiece) {
                ((InstallPiece) child).collectChildrenOfType(type, found);
            }
        }
    }

    public boolean isNodeExpanded() {
        return nodeExpanded;
    }

    public void setNodeExpanded(boolean expanded) {
        this.nodeExpanded = expanded;
    }

    // ---------------------------------------------------------------- install tree

    public Enumeration getInstallChildren() {
        return installChildren.elements();
    }

    public Vector getInstallChildrenVector() {
        return installChildren;
    }

    public Enumeration getInstallParents() {
        return installParents.elements();
    }

    public Vector getInstallParentsVector() {
        return installParents;
    }

    public void addInstallChild(InstallPiece child) {
        if (child == null || child == this) {
            return;
        }
        if (!installChildren.contains(child)) {
            installChildren.addElement(child);
        }
        if (!child.installParents.contains(this)) {
            child.installParents.addElement(this);
        }
    }

    public void addInstallParent(InstallPiece parent) {
        if (parent != null) {
            parent.addInstallChild(this);
        }
    }

    public void removeInstallChild(InstallPiece child) {
        installChildren.removeElement(child);
        if (child != null) {
            child.installParents.removeElement(this);
        }
    }

    public void removeInstallParent(InstallPiece parent) {
        if (parent != null) {
            parent.removeInstallChild(this);
        }
    }

    /** Makes the piece and every piece below it in its visual tree install children of this one. */
    public void addInstallChildAndItsVisualChildren(InstallPiece child) {
        addInstallChild(child);
        Enumeration children = child.getVisualChildren();
        while (children != null && children.hasMoreElements()) {
            Object grandChild = children.nextElement();
            if (grandChild instanceof InstallPiece) {
                addInstallChildAndItsVisualChildren((InstallPiece) grandChild);
            }
        }
    }

    /**
     * Takes the piece out of both trees: out of its visual parent, out of its install parents and
     * away from its install children, and out of the installer's lists.
     */
    public void removeFromTrees() {
        if (visualParent != null) {
            visualParent.removeVisualChild(this);
            visualParent = null;
        }
        Object[] parents = installParents.toArray();
        for (int i = 0; i < parents.length; i++) {
            ((InstallPiece) parents[i]).removeInstallChild(this);
        }
        Object[] children = installChildren.toArray();
        for (int i = 0; i < children.length; i++) {
            removeInstallChild((InstallPiece) children[i]);
        }
        Installer owner = getInstaller();
        if (owner != null && owner != this) {
            owner.forgetPiece(this);
        }
    }

    // ---------------------------------------------------------------- rules

    public Enumeration getRules() {
        return rules.elements();
    }

    public Vector getRulesVector() {
        return rules;
    }

    public void addRule(Rule rule) {
        if (rule != null && !rules.contains(rule)) {
            rules.addElement(rule);
            rule.setContainer(this);
        }
    }

    public void removeRule(Rule rule) {
        if (rules.removeElement(rule) && rule.getContainer() == this) {
            rule.setContainer(null);
        }
    }

    public void removeAllRules() {
        Object[] all = rules.toArray();
        for (int i = 0; i < all.length; i++) {
            removeRule((Rule) all[i]);
        }
    }

    /**
     * Whether this piece goes into a build for the given build conditions (platform names etc.):
     * true when none of its rules rules it out.
     */
    public boolean checkRulesSelf(Hashtable buildConditions) {
        for (int i = 0; i < rules.size(); i++) {
            if (!((Rule) rules.elementAt(i)).checkRuleForBuild(buildConditions)) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- copies

    /**
     * A deep copy: the copy has its own copies of the visual children and the rules, a new
     * reference id, no visual parent, and the same install parents as this piece (a copied
     * action lands in the same components). Install children are not copied.
     */
    public InstallPiece getCopy() {
        InstallPiece copy;
        try {
            copy = (InstallPiece) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
        copy.setReferenceID(null);
        copy.visualParent = null;
        copy.targetListeners = new Vector();
        copy.installChildren = new Vector();
        copy.installParents = new Vector();
        for (int i = 0; i < installParents.size(); i++) {
            ((InstallPiece) installParents.elementAt(i)).addInstallChild(copy);
        }
        copy.visualChildren = new Vector();
        for (int i = 0; i < visualChildren.size(); i++) {
            Object child = visualChildren.elementAt(i);
            if (child instanceof InstallPiece) {
                InstallPiece childCopy = ((InstallPiece) child).getCopy();
                copy.visualChildren.addElement(childCopy);
                childCopy.visualParent = copy;
            }
        }
        copy.rules = new Vector();
        for (int i = 0; i < rules.size(); i++) {
            copy.addRule((Rule) ((Rule) rules.elementAt(i)).getCopy());
        }
        if (sharedValues != null) {
            copy.sharedValues = new Vector();
            for (int i = 0; i < sharedValues.size(); i++) {
                copy.sharedValues.addElement(((SharedValues) sharedValues.elementAt(i)).copy());
            }
        }
        copy.copyBeanValues(this);
        return copy;
    }

    /**
     * This piece's holder of the given class of shared values (see SharedValues): the one it
     * has, else a new one from make.
     */
    public SharedValues sharedValues(Class type, Supplier make) {
        if (sharedValues == null) {
            sharedValues = new Vector();
        }
        for (int i = 0; i < sharedValues.size(); i++) {
            if (sharedValues.elementAt(i).getClass() == type) {
                return (SharedValues) sharedValues.elementAt(i);
            }
        }
        SharedValues values = (SharedValues) make.get();
        sharedValues.addElement(values);
        return values;
    }

    /**
     * Called on a fresh copy: subclasses that hold mutable values (vectors, tables, owned beans)
     * give the copy its own instances here.
     */
    protected void copyBeanValues(InstallPiece original) {
    }

    // ---------------------------------------------------------------- listeners and events

    /** Registers an editor that watches this piece; it is told through targetChanged(event). */
    public void addTargetListener(Object listener) {
        if (listener != null && !targetListeners.contains(listener)) {
            targetListeners.addElement(listener);
        }
    }

    public void removeTargetListener(Object listener) {
        targetListeners.removeElement(listener);
    }

    /** Calls targetChanged(event) on every registered listener, the event's source being this piece. */
    public void notifyAllTargetListeners() {
        Object[] listeners = targetListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            Method method = findTargetChanged(listeners[i].getClass());
            if (method == null) {
                continue;
            }
            try {
                method.invoke(listeners[i], new Object[] {makeEvent(method.getParameterTypes()[0])});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Method findTargetChanged(Class type) {
        Method[] methods = type.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals("targetChanged") && methods[i].getParameterTypes().length == 1) {
                return methods[i];
            }
        }
        return null;
    }

    private Object makeEvent(Class eventType) {
        Constructor[] constructors = eventType.getConstructors();
        for (int i = 0; i < constructors.length; i++) {
            Class[] params = constructors[i].getParameterTypes();
            if (params.length == 1 && params[0].isInstance(this)) {
                try {
                    return constructors[i].newInstance(new Object[] {this});
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Takes an event of the build (zip start, zip end, ...) about this piece. */
    public void processEvent(Object event) {
        lastEvent = event;
    }

    public Object getLastEvent() {
        return lastEvent;
    }

    // ---------------------------------------------------------------- icons

    /**
     * The images that make up this piece's icon in the trees: the image of its class, and the
     * rules badge when it has rules. Images that are not on the class path are left out.
     */
    public Vector getInstanceIcons() {
        Vector images = new Vector();
        addImage(images, ICON_FOLDER + getClass().getSimpleName() + ".png");
        if (!rules.isEmpty()) {
            addImage(images, ICON_FOLDER + "rulesBadge.png");
        }
        return images;
    }

    private static void addImage(Vector images, String resource) {
        URL url = InstallPiece.class.getClassLoader().getResource(resource);
        if (url != null) {
            Image image = Toolkit.getDefaultToolkit().getImage(url);
            if (image != null) {
                images.addElement(image);
            }
        }
    }

    // ---------------------------------------------------------------- build

    /** Adds what this piece installs to the installer archive; by default, its visual children's. */
    public void zipTo(ZipLayer zipLayer, Hashtable buildConditions) throws IOException {
        Enumeration children = getVisualChildren();
        while (children != null && children.hasMoreElements()) {
            InstallPiece child = (InstallPiece) children.nextElement();
            if (buildConditions == null || child.checkRulesSelf(buildConditions)) {
                child.zipTo(zipLayer, buildConditions);
            }
        }
    }

    /** Adds the custom code this piece needs to the custom code archive; by default, its children's. */
    public void zipCustomCode(ZipEngine zipEngine, Hashtable buildConditions) throws IOException {
        Enumeration children = getVisualChildren();
        while (children != null && children.hasMoreElements()) {
            InstallPiece child = (InstallPiece) children.nextElement();
            if (buildConditions == null || child.checkRulesSelf(buildConditions)) {
                child.zipCustomCode(zipEngine, buildConditions);
            }
        }
    }
}
