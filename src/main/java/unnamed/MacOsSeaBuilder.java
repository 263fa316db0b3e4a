package unnamed;

import com.zerog.util.ZipEngine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * Builds a Mac OS self-extracting archive from a stub extractor and a zip of
 * the given files.
 */
public class MacOsSeaBuilder
{
    private final ExtendedFile unused = null;
}
