package dorvonex.Library;

/**
 * <p>Description: Format descriptor use by line extractor in a data streamf.</p>
 */
class FormatDescriptor {
    public String delimiter; // field delimiter string
    public int fCnt = 0; // number of fields in line
    public boolean caseSensitive = true; // true if strings are case sensitive
    public boolean isEndDelimiter = false; // true if format has to skip an ending delimiter (at EOL)
    public boolean globalSearch = true; // should we search for the first matching occurrence of the first field in the stream: true, or shall before hit the corresponding line: false
}
