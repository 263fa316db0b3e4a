/*
 * Builds a class loader over a ZIP archive that may sit after other bytes in a file. The
 * constructor scans for the header bytes with findZipHeader and resets the buffered stream to the
 * mark that scan leaves. It then reads every non-directory entry into entryCache, checking each
 * one against its CRC32. loadClass and getResourceAsStream ask the system loader first and fall
 * back to those cached bytes, and classes defined from them are kept in classCache. The file is
 * closed before the constructor returns, so no later lookup reopens it.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class OffsetZipClassLoader extends ClassLoader {

  //========================================================= Inner Class =====

  private class Entry {
    public String entryName;
    public long entrySize;
    public long entryTime;
    public long entryCrc;
    public byte entryData[];
  }

  //===================================================== Instance Data =======

  private Hashtable classCache = new Hashtable();
  /**
   * Maps full entry paths such as a/b/C.class to their entries; classCache instead maps dotted
   * class names to classes already defined.
   */
  private Hashtable entryCache = new Hashtable();
  private File zipFile;
  private boolean verbose = false;

  //=================================================== Public Interface ======

  public OffsetZipClassLoader(File zipFile, boolean verbose) {
    BufferedInputStream is = null;
    this.verbose = verbose;
    this.zipFile = zipFile;
    try {
      is = new BufferedInputStream(new FileInputStream(this.zipFile));
    }
    catch(FileNotFoundException e) {
      System.err.println("OffsetZipClassLoader: Could not find application ZIP.");
    }
    catch(IOException e) {
      System.err.println("OffsetZipClassLoader: Error opening the application file stream.");
    }
    if (is == null)
      System.err.println("OffsetZipClassLoader: Error opening the application ZIP.");
    else {
      // The scan starts at the beginning of the file, and a result of -1 means the stream ended
      // before a full match; that case only prints a message and loading goes on.
      long zipHeaderOffset = findZipHeader(is, new int[] { 80, 75, 3, 4, 10 }, 0);
      if (zipHeaderOffset == -1)
        System.err.println("OffsetZIPClassLoader: Couldn't find the beginning of the ZIP.");
    }
    if (is != null) {
      ZipInputStream zis = null;
      ZipEntry ze = null;
      try {
        // Rewinds to the mark left by findZipHeader so ZipInputStream starts at the header bytes
        // rather than after them.
        is.reset();
      }
      catch(IOException e) {
        System.err.println("OffsetZipClassLoader: Error resetting the application ZIP.");
      }
      zis = new ZipInputStream(is);
      do {
        try {
          ze = zis.getNextEntry();
        }
        catch(IOException e) {
          System.err.println("OffsetZipClassLoader: Error getting the next ZIP entry.");
        }
        // Directory entries, whose names end with a slash, are skipped and never cached.
        if (ze != null && !ze.getName().endsWith("/")) {
          Entry entry = new Entry();
          entry.entryName = ze.getName();
          entry.entrySize = ze.getSize();
          entry.entryTime = ze.getTime();
          entry.entryCrc = ze.getCrc();
          try {
            // ZipInputStream yields only the current entry's bytes until getNextEntry is called,
            // so each entry gets its own data.
            entry.entryData = StreamUtil.readAll(zis);
          }
          catch(IOException e) {
              System.err.println("OffsetZipClassLoader: I/O Error occurred while reading zip entry " + entry.entryName);
          }
          if (verbose) {
            System.err.println("+++ Adding " + entry.entryName + " to zip cache.  It's size is " + entry.entrySize + " and it was last modified on " + (new Date(entry.entryTime)).toString());
            System.err.println("     It has a checksum value of " + entry.entryCrc + " and we have " + entry.entryData.length + " bytes of data in the cache.");
          }
          // A mismatch only prints a message; the entry is cached either way.
          CRC32 checksum = new CRC32();
          checksum.update(entry.entryData);
          if (checksum.getValue() != entry.entryCrc)
            System.err.println("OffsetZipClassLoader: Checksum does not match for " + entry.entryName);
          else if (verbose) {
            System.err.println("     The checksum matches up.");
            System.err.println();
          }
          entryCache.put(ze.getName(), entry);
        }
      } while(ze != null);
      try {
        zis.close();
      }
      catch(IOException e) { }
    }
    if (is != null) {
      try {
        is.close();
      }
      catch(IOException e) { }
    }
  }

  public InputStream getResourceAsStream(String name) {
    InputStream is = null;
    if (verbose)
      System.err.println("=== Attempting to load resource " + name);
    is = ClassLoader.getSystemResourceAsStream(name);
    if (is == null) {
      if (verbose)
        System.err.println("     Looking in our zip cache for it.");
      // Resource names are looked up as full entry paths; each hit gets a new stream over the
      // cached array, and null comes back if neither source has the name.
      Entry entry = (Entry) entryCache.get(name);
      if (entry != null) {
        if (verbose)
          System.err.println("     Found it in the zip cache.");
        is = new ByteArrayInputStream(entry.entryData);
      }
    }
    return is;
  }

  public Class loadClass(String className, boolean resolveIt) throws ClassNotFoundException {
    if (verbose)
      System.err.println("=== Attempting to load " + className);
    Class result;
    byte classData[];
    do {
      result = (Class) classCache.get(className);
      if (result != null) {
        if (verbose)
          System.err.println("     Found in our local cache");
        return result;
      }
      try {
        result = super.findSystemClass(className);
      }
      catch(ClassNotFoundException e) { }
      if (result != null) {
        if (verbose)
          System.err.println("     Found by the system class loader");
        return result;
      }
      if (verbose)
        System.err.println("     Attempting to load from our zip cache.");
      // For example a.b.C becomes a/b/C.class, matching the entry names stored by the constructor.
      String classFile = className.replace('.', '/') + ".class";
      Entry entry = (Entry) entryCache.get(classFile);
      if (entry != null) {
        if (verbose)
          System.err.println("     Found the class.");
        classData = entry.entryData;
        int classDataSize = classData.length;
        result = defineClass(className, classData, 0, classDataSize);
        if (resolveIt)
          super.resolveClass(result);
        // Caching matters because defining the same name twice in one loader throws LinkageError.
        classCache.put(className, result);
        break;
      }
      throw new ClassNotFoundException("OffsetZipClassLoader: Unable to load class " + className);
    } while(true);
    return result;
  }

  /**
   * Scans the stream for the given header bytes, leaving a mark near the start of the match.
   * Returns the number of bytes read, or -1 if the end of the stream was reached.
   */
  public static long findZipHeader(BufferedInputStream bis, int header[], int offset)
  {
      long pos = 0L;
      int b = 0;
      int matchingBytes = 0;
      // This initial mark at the stream start covers a header that begins with the very first byte
      // read.
      bis.mark(1);
      while(b != -1 && matchingBytes < header.length) 
      {
          try
          {
              b = bis.read();
          }
          catch(IOException e)
          {
              b = -1;
          }
          // Only a continuing match adds offset; the restart below compares header[0] without it.
          if(b == header[matchingBytes] + offset)
          {
              matchingBytes++;
          } else
          {
              matchingBytes = 0;
              if(b == header[matchingBytes])
              {
                  matchingBytes++;
              } else
              {
                  // The mark moves past each byte that cannot start the header, with a limit large
                  // enough for reset to reach back over the rest of the scan. For bytes X followed
                  // by the header, the mark lands right after X, on the header's first byte.
                  bis.mark(0x7fffffff);
              }
          }
          pos++;
      }
      // With non-negative header values, end of stream never counts as a match, so reaching it
      // makes the result -1.
      if(b == -1)
          pos = -1L;
      return pos;
  }
}
