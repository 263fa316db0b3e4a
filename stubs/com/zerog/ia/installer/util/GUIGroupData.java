// Stand-in for the installer runtime (host program, not part of this project): a group of
// controls of a user input step. The group type says how it is edited (0 text field, 1 label,
// 2 choice, 3 file chooser); the component type says which control it shows (an index into
// componentTypeNames). The additional value is the orientation of a choice (an Integer) or the
// start folder of a file chooser (a MagicFolder).
package com.zerog.ia.installer.util;

import java.util.Vector;

public class GUIGroupData {

    public static final String[] componentTypeNames = {
        "Text Field", "Label", "Wrapping Label", "Checkbox", "Radio Button", "Popup Menu",
        "List", "Directory Chooser", "File Chooser", "Password Field"
    };

    private int groupType;
    private int componentType;
    private String caption;
    private Vector components = new Vector();
    private Object additional = new Integer(0);

    public int getGroupType() { return groupType; }
    public void setGroupType(int groupType) { this.groupType = groupType; }
    public int getComponentType() { return componentType; }
    public void setComponentType(int componentType) { this.componentType = componentType; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
    public Vector getComponents() { return components; }
    public void setComponents(Vector components) { this.components = components != null ? components : new Vector(); }
    public Object getAdditional() { return additional; }
    public void setAdditional(Object additional) { this.additional = additional; }
}
