/*
 * Turns an installer project into XML and back. Writing walks the object graph from the installer
 * breadth-first: each object first reached gets the next number and is queued, and its element is
 * written when it is taken off the queue, with fields and items written in place or as references
 * to those numbers. Reading makes passes over the same elements: it first creates each object
 * empty, then fills objects and arrays, then lists and maps, so references resolve whatever their
 * order in the file. Magic-folder settings travel apart from the graph: captureFolders and
 * Input.folders build the id-to-field-values map that applyFolders later writes back.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * The project file (.iap_xml): the project's objects written as plain XML, one element per
 * object. An &lt;object&gt; element has the object's class and one &lt;field&gt; element per instance
 * field (static and transient fields are left out); a &lt;list&gt;, &lt;map&gt; or &lt;array&gt; element
 * has the items of a collection. Where a field or an item holds another of these, it holds a
 * &lt;ref&gt; to that object's element, so objects shared in the project stay shared and the file
 * stays flat. Strings, numbers, files and classes are written in place, the shared magic folders
 * by their id, and other Java values (colours, fonts, dates) in their serialized form. Windows,
 * images, threads and listeners (the designer's change manager) are not part of the project and
 * are written as &lt;null/&gt;. After the objects, &lt;folders&gt; holds the settings of the magic
 * folders (the install folder's name and the like), which the runtime keeps outside the project.
 */
public class ProjectFile
{
    /**
     * Written into the format attribute of the project element by write.
     */
    public static final String FORMAT = "1";

    private ProjectFile()
    {
    }

    /** Writes the project to the stream (UTF-8). */
    public static void write(Installer installer, OutputStream out) throws IOException
    {
        // The writer encodes UTF-8 to match the encoding that the XML declaration on the next line
        // announces to any parser.
        Writer writer = new OutputStreamWriter(out, "UTF-8");
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        // Root is 0 because Output.objects numbers the installer before anything else;
        // Input.objects looks the root up by this attribute.
        writer.write("<project format=\"" + FORMAT + "\" root=\"0\">\n");
        Output output = new Output(writer);
        output.objects(installer);
        // Folder settings come after the objects, so objects that only they reach are written by
        // Output.folders after them but still inside the project element.
        output.folders(captureFolders());
        writer.write("</project>\n");
        // Only flushed, not closed: the stream stays the caller's to close, as ProjectController
        // does in its finally block.
        writer.flush();
    }

    /**
     * Reads a project written by write. The settings of the magic folders that the file holds go
     * into folderStates (folder id to field values), to be set with applyFolders when the project
     * becomes the current one.
     */
    public static Installer read(InputStream in, Map folderStates) throws IOException
    {
        Document document;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references are left unexpanded and, on the next line, any file with a DOCTYPE
            // declaration is rejected, so a project file is read as plain elements and text.
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            document = factory.newDocumentBuilder().parse(in);
        }
        catch (IOException e)
        {
            // I/O failures pass through unchanged, so only parse and configuration errors are
            // reported as not a project file.
            throw e;
        }
        catch (Exception e)
        {
            throw new IOException("not a project file: " + e.getMessage(), e);
        }
        Element root = document.getDocumentElement();
        // A well-formed XML file with another root element fails here, before any object is made.
        if (!"project".equals(root.getTagName()))
            throw new IOException("not a project file: <" + root.getTagName() + ">");
        Input input = new Input();
        // Builds the whole object graph; the root attribute picks the object returned, and a root
        // that is not an Installer is refused below.
        Object project = input.objects(root);
        if (!(project instanceof Installer))
            throw new IOException("the file holds no installer project");
        // Folder states are read only after the objects, since a folder field may hold a ref to an
        // object element made by the passes above.
        List parts = children(root);
        for (int i = 0; i < parts.size(); i++)
        {
            if ("folders".equals(((Element) parts.get(i)).getTagName()))
                input.folders((Element) parts.get(i), folderStates);
        }
        return (Installer) project;
    }

    /**
     * The settings of the magic folders (the install folder's name and base folder per platform
     * and the like), which the runtime keeps in its shared folder objects: folder id to the values
     * of their fields. The folder's project is not part of it.
     */
    public static Map captureFolders()
    {
        // Keyed by folder id as an Integer; each value maps Field to that field's current value,
        // in the order fieldsOf lists them.
        Map states = new HashMap();
        for (Enumeration e = MagicFolder.folders(); e.hasMoreElements();)
        {
            MagicFolder folder = (MagicFolder) e.nextElement();
            Map values = new LinkedHashMap();
            List fields = fieldsOf(folder.getClass());
            for (int i = 0; i < fields.size(); i++)
            {
                Field field = (Field) fields.get(i);
                // Final fields are left out, as are fields holding an Installer, the folder's
                // project that the method comment excludes.
                if (Modifier.isFinal(field.getModifiers()) || Installer.class.isAssignableFrom(field.getType()))
                    continue;
                try
                {
                    values.put(field, field.get(folder));
                }
                catch (IllegalAccessException ex)
                {
                    throw new IllegalStateException(field + ": " + ex);
                }
            }
            states.put(new Integer(folder.getId()), values);
        }
        return states;
    }

    /** Gives the magic folders the settings captured by captureFolders or read from a file. */
    public static void applyFolders(Map states)
    {
        // Each key is a folder id and each value a Field-to-value map, as captureFolders or
        // Input.folders builds it.
        for (Iterator it = states.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            MagicFolder folder = MagicFolder.get(((Integer) entry.getKey()).intValue());
            // An id with no registered folder in this run is passed over instead of failing the
            // whole apply.
            if (folder == null)
                continue;
            for (Iterator values = ((Map) entry.getValue()).entrySet().iterator(); values.hasNext();)
            {
                Map.Entry value = (Map.Entry) values.next();
                try
                {
                    ((Field) value.getKey()).set(folder, value.getValue());
                }
                catch (IllegalAccessException ex)
                {
                    throw new IllegalStateException(value.getKey() + ": " + ex);
                }
            }
        }
    }

    /** Values that belong to the running designer, not to the project. */
    static boolean isSessionObject(Object value)
    {
        // Such values are written as <null/> by Output.value, so on reading the field comes back
        // null, or keeps its starting value when it is primitive. The value must not be null: the
        // proxy test calls getClass on it.
        return value instanceof Component || value instanceof Image || value instanceof Thread
            || value instanceof EventListener || value instanceof ClassLoader
            || value instanceof InputStream || value instanceof OutputStream
            || Proxy.isProxyClass(value.getClass());
    }

    /**
     * Judged only by package prefix: java.util.ArrayList counts, while a class of the designer's
     * own packages does not.
     */
    static boolean isJavaClass(Class type)
    {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("sun.")
            || name.startsWith("jdk.") || name.startsWith("com.sun.");
    }

    /** The instance fields kept in the file, from the class up to its first Java ancestor. */
    static List fieldsOf(Class type)
    {
        List fields = new ArrayList();
        // Walks from the class up through its superclasses and stops at the first one isJavaClass
        // accepts, so fields declared in java or javax ancestors are not kept. Subclass fields
        // come first in the list, which Output.object and findField rely on for hidden fields.
        for (Class c = type; c != null && !isJavaClass(c); c = c.getSuperclass())
        {
            Field[] declared = c.getDeclaredFields();
            for (int i = 0; i < declared.length; i++)
            {
                int mod = declared[i].getModifiers();
                // Static fields belong to the class and transient ones are marked as outside the
                // object's state; both are left out of reading and writing alike.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod))
                    continue;
                // Lets private and package fields be read and set by Output.object, Input.fill and
                // the folder methods.
                declared[i].setAccessible(true);
                fields.add(declared[i]);
            }
        }
        return fields;
    }

    private static List children(Element element)
    {
        List list = new ArrayList();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            // Only element children count; whitespace text between elements is dropped, so
            // indentation in the file never shifts an item's index.
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
                list.add(nodes.item(i));
        }
        return list;
    }

    // ------------------------------------------------------------------ writing

    private static class Output
    {
        private final Writer out;
        /**
         * Object to id by identity, not equals, so two equal but separate objects keep separate
         * elements and a shared object keeps one; its size is also the next id.
         */
        private final IdentityHashMap ids = new IdentityHashMap();
        /**
         * Objects numbered but not yet written, in first-reached order; taking them from the front
         * makes the walk breadth-first.
         */
        private final LinkedList pending = new LinkedList();

        Output(Writer out)
        {
            this.out = out;
        }

        /** Writes the root object and every object it reaches, each once. */
        void objects(Object root) throws IOException
        {
            // Numbering the root first gives it id 0, the value write puts in the root attribute.
            // Writing an object may number and queue more, so the loop runs until none are left.
            idOf(root);
            while (!pending.isEmpty())
                object(pending.removeFirst());
        }

        private Integer idOf(Object v)
        {
            Integer id = (Integer) ids.get(v);
            if (id == null)
            {
                // Ids count up from 0 with no gaps: the third object reached gets 2, since two are
                // already in the map.
                id = new Integer(ids.size());
                ids.put(v, id);
                pending.addLast(v);
            }
            return id;
        }

        private void object(Object v) throws IOException
        {
            Class type = v.getClass();
            // Each element carries its id and class name, which Input.make needs to create the
            // object before any field is read.
            String head = " id=\"" + ids.get(v) + "\" class=\"" + escape(type.getName()) + "\"";
            // Branch order matters: an ArrayList is written as a list and a HashMap as a map even
            // though both are Java classes, and only other Java values fall to the serialized
            // form.
            if (type.isArray())
            {
                out.write("  <array" + head + ">\n");
                int length = Array.getLength(v);
                for (int i = 0; i < length; i++)
                    value(Array.get(v, i), 2);
                out.write("  </array>\n");
            }
            else if (v instanceof Collection)
            {
                out.write("  <list" + head + ">\n");
                for (Iterator it = ((Collection) v).iterator(); it.hasNext();)
                    value(it.next(), 2);
                out.write("  </list>\n");
            }
            else if (v instanceof Map)
            {
                out.write("  <map" + head + ">\n");
                for (Iterator it = ((Map) v).entrySet().iterator(); it.hasNext();)
                {
                    Map.Entry entry = (Map.Entry) it.next();
                    out.write("    <entry>\n");
                    value(entry.getKey(), 3);
                    value(entry.getValue(), 3);
                    out.write("    </entry>\n");
                }
                out.write("  </map>\n");
            }
            else if (isJavaClass(type))
            {
                // Other Java values, such as a Date, are stored as Base64 of their Java
                // serialization; value has already replaced non-Serializable ones with <null/>.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream stream = new ObjectOutputStream(bytes);
                stream.writeObject(v);
                stream.close();
                out.write("  <serial" + head + ">" + Base64.getEncoder().encodeToString(bytes.toByteArray()) + "</serial>\n");
            }
            else
            {
                out.write("  <object" + head + ">\n");
                List fields = fieldsOf(type);
                // Field names already written for this object, so that a superclass field with the
                // same name can be told apart.
                HashMap seen = new HashMap();
                for (int i = 0; i < fields.size(); i++)
                {
                    Field field = (Field) fields.get(i);
                    Object fieldValue;
                    try
                    {
                        fieldValue = field.get(v);
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new IOException(field + ": " + e);
                    }
                    out.write("    <field name=\"" + field.getName() + "\"");
                    // a field hidden by one of a subclass names its class
                    if (seen.containsKey(field.getName()))
                        out.write(" owner=\"" + escape(field.getDeclaringClass().getName()) + "\"");
                    // Example: if class B extends A and both declare a field called name, B.name
                    // comes first in fieldsOf and is written plainly, then A.name gets owner set
                    // to A's full class name because name is already in seen.
                    seen.put(field.getName(), field);
                    out.write(">\n");
                    // Depth 3 indents the value under its field element; indentation only affects
                    // layout, not reading.
                    value(fieldValue, 3);
                    out.write("    </field>\n");
                }
                out.write("  </object>\n");
            }
        }

        /** A value in place: text for strings, numbers and the like, else a reference. */
        private void value(Object v, int depth) throws IOException
        {
            for (int i = 0; i < depth; i++)
                out.write("  ");
            // Session values are written as null here, so they never get an id or an element of
            // their own.
            if (v == null || isSessionObject(v))
            {
                out.write("<null/>\n");
                return;
            }
            Class type = v.getClass();
            // Strings, boxed numbers, booleans, chars, classes, enums and files are written in
            // place with no id, so two fields holding the same such value each carry a copy. Boxed
            // types use their lower-cased simple name as tag, e.g. the Integer 7 becomes
            // <integer>7</integer>, which Input.value matches. A char is written as its code
            // number, 'A' as 65, so control characters fit too. A magic folder is written by id
            // only when it is the registered instance for that id; any other copy is saved as an
            // ordinary object.
            if (v instanceof String)
                text("string", null, (String) v);
            else if (v instanceof Boolean || v instanceof Integer || v instanceof Long || v instanceof Short
                || v instanceof Byte || v instanceof Float || v instanceof Double)
                text(type.getSimpleName().toLowerCase(), null, v.toString());
            else if (v instanceof Character)
                text("char", null, Integer.toString(((Character) v).charValue()));
            else if (v instanceof Class)
                text("class", null, ((Class) v).getName());
            else if (v instanceof Enum)
                text("enum", ((Enum) v).getDeclaringClass().getName(), ((Enum) v).name());
            else if (v instanceof File)
                text("file", type.getName(), ((File) v).getPath());
            else if (v instanceof MagicFolder && MagicFolder.get(((MagicFolder) v).getId()) == v)
                out.write("<folder id=\"" + ((MagicFolder) v).getId() + "\"/>\n");
            else if (isJavaClass(type) && !type.isArray() && !(v instanceof Collection) && !(v instanceof Map) && !(v instanceof Serializable))
            {
                // A Java value that fits none of the shapes above and is not Serializable cannot
                // be stored, so it is reported and its field reads back as null.
                System.err.println("ProjectFile: " + type.getName() + " can't be saved, left out");
                out.write("<null/>\n");
            }
            else
                out.write("<ref id=\"" + idOf(v) + "\"/>\n");
        }

        void folders(Map states) throws IOException
        {
            out.write("  <folders>\n");
            for (Iterator it = states.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry) it.next();
                out.write("    <state id=\"" + entry.getKey() + "\">\n");
                for (Iterator values = ((Map) entry.getValue()).entrySet().iterator(); values.hasNext();)
                {
                    Map.Entry value = (Map.Entry) values.next();
                    Field field = (Field) value.getKey();
                    // The owner is always written for folder fields, so findField matches each one
                    // to its exact declaring class.
                    out.write("      <field name=\"" + field.getName() + "\" owner=\"" + escape(field.getDeclaringClass().getName()) + "\">\n");
                    value(value.getValue(), 4);
                    out.write("      </field>\n");
                }
                out.write("    </state>\n");
            }
            out.write("  </folders>\n");
            // objects that only the folders reach
            while (!pending.isEmpty())
                object(pending.removeFirst());
        }

        private void text(String tag, String className, String text) throws IOException
        {
            out.write("<" + tag);
            if (className != null)
                out.write(" class=\"" + escape(className) + "\"");
            // Text that XML cannot hold is written as Base64 of its UTF-8 bytes and marked with
            // encoding="base64", which Input.text decodes; a string holding the character 0x01,
            // for example, takes this path.
            if (isXmlText(text))
                out.write(">" + escape(text) + "</" + tag + ">\n");
            else
                out.write(" encoding=\"base64\">" + Base64.getEncoder().encodeToString(text.getBytes("UTF-8")) + "</" + tag + ">\n");
        }
    }

    /** Whether XML can carry the text as it is (tabs and line ends are kept by escaping them). */
    private static boolean isXmlText(String text)
    {
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // XML 1.0 allows no control characters other than tab, line feed and carriage return.
            if (c < 0x20 && c != '\t' && c != '\n' && c != '\r')
                return false;
            // U+FFFE and U+FFFF are not XML characters either.
            if (c == 0xFFFE || c == 0xFFFF)
                return false;
            if (Character.isSurrogate(c))
            {
                // A surrogate passes only as a high one directly followed by a low one; the pair
                // is one character, so the index then skips the low half.
                boolean pair = Character.isHighSurrogate(c) && i + 1 < text.length() && Character.isLowSurrogate(text.charAt(i + 1));
                if (!pair)
                    return false;
                i++;
            }
        }
        return true;
    }

    private static String escape(String text)
    {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                // Quotes are escaped because the same method fills the double-quoted class and
                // owner attributes.
                case '"': sb.append("&quot;"); break;
                // Carriage return, tab and line feed become character references because a parser
                // would otherwise normalize them: line ends in content turn into a single line
                // feed, and in attribute values all three turn into spaces.
                case '\r': sb.append("&#13;"); break;
                case '\t': sb.append("&#9;"); break;
                case '\n': sb.append("&#10;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ reading

    private static class Input
    {
        /**
         * File id string to the object made for it; refs in every pass are resolved through this
         * map.
         */
        private final HashMap objects = new HashMap();
        private final HashMap elements = new HashMap();

        /**
         * Makes every object of the file first, then fills the objects' fields and the arrays,
         * then the lists and tables (whose items are complete by then). Returns the root object.
         */
        Object objects(Element project) throws IOException
        {
            // The folders element is skipped here; read handles it after the graph is built.
            List parts = children(project);
            for (int i = 0; i < parts.size(); i++)
            {
                Element e = (Element) parts.get(i);
                if (!"folders".equals(e.getTagName()))
                    make(e);
            }
            // Objects and arrays are filled before lists and maps because a HashMap or HashSet
            // files an item by its hash code, which for a project object may depend on its fields;
            // adding the item while still empty could store it where a later lookup misses it.
            for (int i = 0; i < parts.size(); i++)
            {
                Element e = (Element) parts.get(i);
                if ("object".equals(e.getTagName()) || "array".equals(e.getTagName()))
                    fill(e);
            }
            for (int i = 0; i < parts.size(); i++)
            {
                Element e = (Element) parts.get(i);
                if ("list".equals(e.getTagName()) || "map".equals(e.getTagName()))
                    fill(e);
            }
            // getAttribute gives an empty string when the attribute is missing, which matches no
            // id and so fails below.
            String root = project.getAttribute("root");
            if (!objects.containsKey(root))
                throw new IOException("the file holds no project");
            return objects.get(root);
        }

        private void make(Element e) throws IOException
        {
            String tag = e.getTagName();
            String id = e.getAttribute("id");
            try
            {
                // For an array the class attribute names the array class, e.g.
                // [Ljava.lang.String;, and its component type gives the element type.
                Class type = classNamed(e.getAttribute("class"));
                Object v;
                if (tag.equals("array"))
                {
                    // One slot per child element, so a <null/> child still counts: an array
                    // written with three items is made with length 3 here and filled in the second
                    // pass.
                    v = Array.newInstance(type.getComponentType(), children(e).size());
                }
                else if (tag.equals("serial"))
                {
                    // A serialized value is complete once read back, so it needs no fill pass;
                    // trim removes surrounding whitespace that the Base64 decoder would reject.
                    byte[] bytes = Base64.getDecoder().decode(e.getTextContent().trim());
                    v = new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
                }
                else if (tag.equals("object") || tag.equals("list") || tag.equals("map"))
                {
                    // Lists and maps are made empty from their own class too, so a LinkedHashMap
                    // in the project comes back as a LinkedHashMap.
                    v = newInstance(type);
                }
                else
                {
                    throw new IOException("unknown element <" + tag + ">");
                }
                // Registered under the file's id string so that refs met in any later pass find
                // it.
                objects.put(id, v);
                elements.put(id, e);
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                // Other failures, such as a class that can't be found, are wrapped with the
                // element's tag and class to show which object broke.
                throw new IOException("<" + tag + " " + e.getAttribute("class") + ">: " + ex, ex);
            }
        }

        private void fill(Element e) throws IOException
        {
            String tag = e.getTagName();
            Object v = objects.get(e.getAttribute("id"));
            List items = children(e);
            try
            {
                if (tag.equals("array"))
                {
                    for (int i = 0; i < items.size(); i++)
                        Array.set(v, i, value((Element) items.get(i)));
                }
                else if (tag.equals("list"))
                {
                    for (int i = 0; i < items.size(); i++)
                        ((Collection) v).add(value((Element) items.get(i)));
                }
                else if (tag.equals("map"))
                {
                    for (int i = 0; i < items.size(); i++)
                    {
                        // Each entry holds two elements, key then value, as Output.object wrote
                        // them.
                        List pair = children((Element) items.get(i));
                        ((Map) v).put(value((Element) pair.get(0)), value((Element) pair.get(1)));
                    }
                }
                else
                {
                    // Fields come from the object's class as it is loaded now, so a field of the
                    // class that the file does not mention keeps the value it got from
                    // newInstance.
                    List fields = fieldsOf(v.getClass());
                    for (int i = 0; i < items.size(); i++)
                    {
                        Element fe = (Element) items.get(i);
                        Field field = findField(fields, fe.getAttribute("name"), fe.getAttribute("owner"));
                        // The value is read before the field is checked, so a bad reference fails
                        // the load even for a field the class no longer has.
                        Object fieldValue = value((Element) children(fe).get(0));
                        if (field == null)
                        {
                            // A field the class no longer has is reported and skipped instead of
                            // failing the load.
                            System.err.println("ProjectFile: " + v.getClass().getName() + " has no field " + fe.getAttribute("name") + " any more, left out");
                            continue;
                        }
                        // A null can't be set into a primitive field, so such a field keeps the
                        // value it got when the object was made.
                        if (fieldValue == null && field.getType().isPrimitive())
                            continue;
                        field.set(v, fieldValue);
                    }
                }
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw new IOException("<" + tag + " " + e.getAttribute("class") + ">: " + ex, ex);
            }
        }

        /** A value written in place. */
        Object value(Element e) throws IOException
        {
            String tag = e.getTagName();
            try
            {
                if (tag.equals("null"))
                    return null;
                if (tag.equals("ref"))
                {
                    String id = e.getAttribute("id");
                    if (!objects.containsKey(id))
                        throw new IOException("unknown reference " + id);
                    return objects.get(id);
                }
                // The folder is looked up among the folders registered now; the id does not create
                // one.
                if (tag.equals("folder"))
                    return MagicFolder.get(Integer.parseInt(e.getAttribute("id")));
                if (tag.equals("string"))
                    return text(e);
                if (tag.equals("boolean"))
                    return Boolean.valueOf(text(e));
                if (tag.equals("integer"))
                    return Integer.valueOf(text(e));
                if (tag.equals("long"))
                    return Long.valueOf(text(e));
                if (tag.equals("short"))
                    return Short.valueOf(text(e));
                if (tag.equals("byte"))
                    return Byte.valueOf(text(e));
                if (tag.equals("float"))
                    return Float.valueOf(text(e));
                if (tag.equals("double"))
                    return Double.valueOf(text(e));
                // Chars come back from their code number, e.g. 65 gives 'A'; the cast keeps only
                // the low 16 bits.
                if (tag.equals("char"))
                    return new Character((char) Integer.parseInt(text(e)));
                if (tag.equals("class"))
                    return classNamed(text(e));
                // The enum class comes from the class attribute and the constant from its name in
                // the text.
                if (tag.equals("enum"))
                    return Enum.valueOf(classNamed(e.getAttribute("class")), text(e));
                if (tag.equals("file"))
                    return file(e.getAttribute("class"), text(e));
            }
            catch (IOException ex)
            {
                throw ex;
            }
            catch (Exception ex)
            {
                throw new IOException("<" + tag + ">: " + ex, ex);
            }
            // Reached for any tag not handled above.
            throw new IOException("unknown element <" + tag + ">");
        }

        void folders(Element e, Map states) throws IOException
        {
            List list = children(e);
            for (int i = 0; i < list.size(); i++)
            {
                Element state = (Element) list.get(i);
                // A folder not registered in this run is skipped, so its settings are left out of
                // states.
                Integer id = Integer.valueOf(state.getAttribute("id"));
                MagicFolder folder = MagicFolder.get(id.intValue());
                if (folder == null)
                    continue;
                List fields = fieldsOf(folder.getClass());
                Map values = new LinkedHashMap();
                List items = children(state);
                for (int j = 0; j < items.size(); j++)
                {
                    Element fe = (Element) items.get(j);
                    Field field = findField(fields, fe.getAttribute("name"), fe.getAttribute("owner"));
                    // As in fill, the value is read even for a field that is gone; unknown fields,
                    // and nulls meant for primitive fields, are kept out of the map.
                    Object v = value((Element) children(fe).get(0));
                    if (field != null && !(v == null && field.getType().isPrimitive()))
                        values.put(field, v);
                }
                states.put(id, values);
            }
        }

        private static Field findField(List fields, String name, String owner)
        {
            for (int i = 0; i < fields.size(); i++)
            {
                Field field = (Field) fields.get(i);
                // An empty owner, which getAttribute gives when the attribute is absent, matches
                // the first field of that name, the subclass one since fieldsOf lists subclasses
                // first; a named owner must equal the declaring class.
                if (field.getName().equals(name)
                    && (owner.length() == 0 || field.getDeclaringClass().getName().equals(owner)))
                    return field;
            }
            return null;
        }

        private static String text(Element e) throws IOException
        {
            String text = e.getTextContent();
            // Base64 text is decoded as UTF-8, the charset Output.text encoded it with.
            if ("base64".equals(e.getAttribute("encoding")))
                return new String(Base64.getDecoder().decode(text.trim()), "UTF-8");
            return text;
        }

        private static Class classNamed(String name) throws ClassNotFoundException
        {
            // Looked up without running the class's static initializers, through the loader that
            // loaded ProjectFile.
            return Class.forName(name, false, ProjectFile.class.getClassLoader());
        }

        private static File file(String className, String path) throws Exception
        {
            Class type = classNamed(className);
            // A File subclass with a String constructor is rebuilt as that subclass; otherwise, or
            // for File itself, a plain File with the same path is made.
            if (type != File.class)
            {
                try
                {
                    return (File) type.getConstructor(new Class[] {String.class}).newInstance(new Object[] {path});
                }
                catch (NoSuchMethodException e)
                {
                    // a plain file below
                }
            }
            return new File(path);
        }

        /**
         * A new object of the class by its constructor without arguments; a class without one
         * (a bean made from its values, such as an icon binding) is made without a constructor,
         * its fields then all come from the file.
         */
        private static Object newInstance(Class type) throws Exception
        {
            try
            {
                Constructor constructor = type.getDeclaredConstructor(new Class[0]);
                // setAccessible lets a private no-argument constructor be used too.
                constructor.setAccessible(true);
                return constructor.newInstance(new Object[0]);
            }
            catch (NoSuchMethodException e)
            {
                // ReflectionFactory builds a constructor that allocates the class but runs only
                // Object's constructor, as deserialization does, so the class's own constructors
                // and field initializers are skipped and every field starts at zero or null until
                // fill sets it.
                Class factoryClass = Class.forName("sun.reflect.ReflectionFactory");
                Object factory = factoryClass.getMethod("getReflectionFactory", new Class[0]).invoke(null, new Object[0]);
                Method forSerialization = factoryClass.getMethod("newConstructorForSerialization", new Class[] {Class.class, Constructor.class});
                Constructor constructor = (Constructor) forSerialization.invoke(factory, new Object[] {type, Object.class.getDeclaredConstructor(new Class[0])});
                return constructor.newInstance(new Object[0]);
            }
        }
    }
}
