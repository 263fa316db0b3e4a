/*
 * Reads a Java class file from ClassFileInfo.stream just far enough to learn its names and whether
 * it has a main method. It checks the magic number, loads the constant pool, links each entry to
 * the entries its index fields point at, and resolves this_class to fill className, packageName
 * and simpleName. If no UTF-8 constant reads main it stops there; otherwise it skips interfaces
 * and fields and scans the methods. The result is false for a bad magic number, an unreadable pool
 * entry or a missing main constant; hasMain carries the method check.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class ClassFileParser
{
    /**
     * When 1, each new pool entry is marked textOnly if an earlier class entry (tag 7) points at
     * it.
     */
    public static short mode = -1;

    public static boolean parse(ClassFileInfo classInfo) throws IOException
    {
        Object placeholder = null;
        // read input stream
        DataInputStream dataStream = new DataInputStream(classInfo.stream);

        int poolIndex = 0;

        int shortSize = 2;
        // set once a UTF-8 constant reads "main"
        int flagMainMethod = 0;

        // Reset first so a parse that fails never leaves the previous class's true in the shared
        // info.
        classInfo.hasMain = false;

        try
        {
            // check the magic number
            if (dataStream.readInt() != 0xCAFEBABE)
            {
                return false;
            }
        }
        catch (IOException ioException)
        {
            return false;
        }

        // skip the minor and major versions
        dataStream.skipBytes(shortSize); // minor version
        dataStream.skipBytes(shortSize); // major version

        // The count is one more than the number of entries and index 0 is unused, so filling
        // starts at 1.
        ValueNode[] entries = new ValueNode[dataStream.readShort()];
        for (int i = 1; i < entries.length; ++i)
        {
            entries[i] = new ValueNode();

            entries[i].textOnly = false;

            if (ClassFileParser.mode == 1)
            {
                for (int j = 1; j < i; ++j)
                {
                    // an earlier class entry refers to this index
                    if ((entries[j].type == 7) && (entries[j].primaryShort == i))
                    {
                        entries[i].textOnly = true;
                        break;
                    }
                }
            }

            // read the constant pool entry
            if (!entries[i].readValue(dataStream))
            {
                return false;
            }

            // Any UTF-8 constant equal to main, whether a method name or not, allows the method
            // scan later.
            if ((entries[i].text != null) && (entries[i].type == 1) && (entries[i].text.equals("main")))
            {
                flagMainMethod = 1;
            }
            if ((entries[i].type == 5) || (entries[i].type == 6))
            {
                // long and double constants take two slots
                entries[++i] = new ValueNode();
            }
        }
        // Second pass: primaryShort links a sibling and secondaryShort a child, so a class entry
        // with primaryShort 12 gets entries[12], its name text.
        for (int k = 1; k < entries.length; ++k)
        {
            if (entries[k] != null)
            {
                if (entries[k].primaryShort > 0)
                {
                    entries[k].sibling = entries[entries[k].primaryShort];
                }
                if (entries[k].secondaryShort > 0)
                {
                    entries[k].child = entries[entries[k].secondaryShort];
                }
            }
        }

        dataStream.readShort(); // access flags
        ValueNode thisClass = entries[dataStream.readShort()];
        String className = thisClass.sibling.text;
        // get the class name
        classInfo.className = className;

        // com/x/Main gives package com/x and simple name Main.
        if (className.indexOf('/') > 0)
        {
            // generate the package name
            classInfo.packageName = className.substring(0, className.lastIndexOf('/'));
            // generate the simplified class name
            classInfo.simpleName = className.substring(className.lastIndexOf('/') + 1);
        }
        else
        {
            // default package name is an empty string
            classInfo.packageName = "";
            classInfo.simpleName = className;
        }

        // Without a main constant no method can be named main, so the rest is not read and false
        // is returned with the names already set.
        if (flagMainMethod == 0)
        {
            return false;
        }

        dataStream.skipBytes(shortSize); // super class
        short interfaceCount = dataStream.readShort();
        if (interfaceCount != 0)
        {
            for (int i = 0; i < interfaceCount; ++i)
            {
                dataStream.skipBytes(shortSize);
            }
        }
        short fieldCount = dataStream.readShort(); // fields
        if (fieldCount != 0)
        {
            for (int i = 0; i < fieldCount; ++i)
            {
                dataStream.skipBytes(shortSize); // flags
                dataStream.skipBytes(shortSize); // name
                dataStream.skipBytes(shortSize); // descriptor
                short attributeCount = dataStream.readShort();
                if (attributeCount != 0)
                {
                    for (int j = 0; j < attributeCount; ++j)
                    {
                        dataStream.skipBytes(shortSize); // name
                        // Each attribute is skipped by its 4-byte length.
                        dataStream.skipBytes(dataStream.readInt()); // size
                    }
                }
            }
        }
        short methodCount = dataStream.readShort(); // methods
        if (methodCount != 0)
        {
            for (int i = 0; i < methodCount; ++i)
            {
                // The whole method entry is read before the test, so on no match the stream sits
                // at the next method.
                short flags = dataStream.readShort(); // flags
                // method name
                ValueNode methodName = entries[dataStream.readShort()];
                // method description
                ValueNode methodDescriptor = entries[dataStream.readShort()];

                short attributeCount = dataStream.readShort();

                if (attributeCount != 0)
                {
                    for (int j = 0; j < attributeCount; ++j)
                    {
                        dataStream.skipBytes(shortSize); // name
                        dataStream.skipBytes(dataStream.readInt()); // size
                    }
                }

                // 0x9 is ACC_PUBLIC plus ACC_STATIC, so both must be set; the first match ends the
                // scan.
                if ((methodName.text != null) && (methodName.text.equals("main")) && (methodDescriptor.text.equals("([Ljava/lang/String;)V")) && ((flags & 0x9) == 9))
                {
                    classInfo.hasMain = true;
                    Object cleared = null;
                    return true;
                }
            }
        }

        Object cleared = null;
        // A class without such a method still parses successfully, with hasMain false.
        return true;
    }
}
