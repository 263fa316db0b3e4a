/*
 * Describes a file or resource location by directory and name, with display text, an owning
 * object, and optional children and parents. Two entries are equal when their directory and name
 * match, and the comparator orders entries by the path string that getPath builds.
 */
package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class PathEntry {
   public String directory = null;
   public String name = null;
   public String title = null;
   public String description = null;
   public Object owner = null;
   public Object data = null;
   private static ZGPathManager pathManager;
   private Vector children;
   public String label;
   public String comment;
   public Class type;
   private Vector parents;

   public PathEntry(Object owner, String directory, String title, String name, String description) {
      this.children = null;
      this.label = null;
      this.comment = null;
      this.type = null;
      this.owner = owner;
      this.directory = directory;
      this.name = name;
      this.title = title;
      this.description = description;
   }

   public String getClassName() {
      String description = ClassDescriptions.getDescription(this.owner.getClass());
      // When the class description contains "classDescription", null is returned instead of the
      // description.
      return description.indexOf("classDescription") != -1 ? null : description;
   }

   public static java.util.Comparator getComparator() {
      return new java.util.Comparator() {
         public int compare(Object first, Object second) {
            PathEntry firstEntry = (PathEntry)first;
            PathEntry secondEntry = (PathEntry)second;
            return firstEntry.getPath().compareTo(secondEntry.getPath());
         }
      };
   }

   public boolean hasChildren() {
      return this.children != null;
   }

   public void addChild(PathEntry child) {
      // children stays null until the first addChild, so hasChildren is false before then and
      // getChildren needs at least one child added.
      if (this.children == null) {
         this.children = new Vector();
      }

      this.children.addElement(child);
   }

   public Enumeration getChildren() {
      return this.children.elements();
   }

   public boolean matches(String directory, String name) {
      if (directory != null && this.directory != null && name != null && this.name != null) {
         return directory.equals(this.directory) && name.equals(this.name);
      } else {
         // Any null makes the result false unless all four values are null. For example, both
         // directories null with both names "a" gives false.
         return directory == null && this.directory == null && name == null && this.name == null ? true : directory != null && directory.equals(this.directory) && name != null && name.equals(this.name);
      }
   }

   public boolean equals(Object other) {
      return other == this || this.matches(((PathEntry)other).directory, ((PathEntry)other).name);
   }

   // resource paths and variable-based paths are joined as plain text, others resolved as files
   public String getPath() {
      // Example: directory "lib" and name "a.jar" become the absolute path of lib/a.jar. A
      // directory that starts with "$" or contains "com/zerog/" is joined to the name with no
      // separator added.
      return this.name != null ? (this.directory.indexOf("com/zerog/") == -1 && !this.directory.startsWith("$") ? (new File(this.directory, this.name)).getAbsolutePath() : this.directory + this.name) : this.directory;
   }

   public String toString() {
      return this.getPath();
   }

   public void addParent(PathEntry parent) {
      if (this.parents == null) {
         this.parents = new Vector();
      }

      if (parent != null && !this.parents.contains(parent)) {
         this.parents.addElement(parent);
         // The link is made both ways. The inner call finds this parent already listed and stops.
         // contains uses equals, so entries with the same directory and name count as the same
         // parent.
         parent.addParent(this);
      }

   }

   static {
      pathManager = ZGPathManager.getInstance();
   }
}
