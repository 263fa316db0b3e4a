package dorvonex.Library;

import java.util.Vector;

/**
 * <p>Description: extracts fields out of a router reply by a format string.</p>
 *
 * A format is a row of fields, each one:  %[width]type[-]['anchor']...[.'end']
 * <ul>
 * <li>type: s = token (no white space), d = decimal digits, x = hex digits (with an
 *     optional 0x before them), S = the rest of the text, T = free text up to the end
 *     text or else up to the end of the line</li>
 * <li>width: at most that many characters are taken</li>
 * <li>'-': the search goes on after the previous field; without it the search
 *     starts again at the start of the text</li>
 * <li>'anchor': text searched for (one after the other) before the field; the
 *     field begins right after the last one</li>
 * <li>.'end': text that ends the field; it is skipped</li>
 * </ul>
 * parseStr gives one string per field, "" for a field that is not found.
 */
public class StringParser
{
    private String m_strData = "";

    public StringParser()
    {
    }

    public StringParser(String strData)
    {
        setString(strData);
    }

    public void setString(String strData)
    {
        m_strData = (strData == null) ? "" : strData;
    }

    public String[] parseStr(String strFormat) throws ParseFormatException
    {
        FormatDescriptorList[] fields = parseFormat(strFormat);
        String[] result = new String[fields.length];
        int pos = 0;

        for (int i = 0; i < fields.length; i++)
        {
            FormatDescriptorList field = fields[i];
            int start = pos;
            int limit = m_strData.length();
            int next = -1;
            boolean found = true;

            for (int j = 0; j < field.dscCount && found; j++)
            {
                FormatDescriptor fd = field.fd[j];
                if (fd.isEndDelimiter)
                {
                    int end = m_strData.indexOf(fd.delimiter, start);
                    if (end != -1)
                    {
                        limit = end;
                        next = end + fd.delimiter.length();
                    }
                }
                else
                {
                    int at = m_strData.indexOf(fd.delimiter, fd.globalSearch ? 0 : start);
                    if (at == -1)
                        found = false;
                    else
                        start = at + fd.delimiter.length();
                }
            }

            if (!found)
            {
                result[i] = "";
                continue;
            }

            int[] span = readField(field, start, limit);
            result[i] = m_strData.substring(span[0], span[1]);
            pos = (next != -1) ? next : span[1];
        }
        return result;
    }

    // Returns the begin and the end of the field that is looked for from start on.
    private int[] readField(FormatDescriptorList field, int start, int limit)
    {
        int p = start;
        char type = (char) field.fSpecifier;

        if (type == 'T')
        {
            while (p < limit && (m_strData.charAt(p) == ' ' || m_strData.charAt(p) == '\t'))
                p++;
        }
        else if (type != 'S')
        {
            while (p < limit && Character.isWhitespace(m_strData.charAt(p)))
                p++;
        }
        if (field.charsToExtract > 0 && p + field.charsToExtract < limit)
            limit = p + field.charsToExtract;

        int begin = p;
        switch (type)
        {
        case 's':
            while (p < limit && !Character.isWhitespace(m_strData.charAt(p)))
                p++;
            break;
        case 'd':
            while (p < limit && Character.isDigit(m_strData.charAt(p)))
                p++;
            break;
        case 'x':
            if (p + 1 < limit && m_strData.charAt(p) == '0'
                && Character.toLowerCase(m_strData.charAt(p + 1)) == 'x')
                p += 2;
            while (p < limit && Character.digit(m_strData.charAt(p), 16) != -1)
                p++;
            if (p == begin + 2 && Character.digit(m_strData.charAt(begin + 1), 16) == -1)
                p = begin;          // a lone "0x" is no number
            break;
        case 'T':
            while (p < limit && m_strData.charAt(p) != '\r' && m_strData.charAt(p) != '\n')
                p++;
            break;
        default: // 'S'
            p = limit;
            break;
        }
        return new int[] {begin, p};
    }

    private static FormatDescriptorList[] parseFormat(String strFormat) throws ParseFormatException
    {
        Vector fields = new Vector();
        int p = 0;
        int n = strFormat.length();

        while (p < n)
        {
            if (strFormat.charAt(p) != '%')
                throw new ParseFormatException("'%' expected at " + p + " in " + strFormat);
            p++;

            FormatDescriptorList field = new FormatDescriptorList();
            field.findex = fields.size();
            int w = p;
            while (p < n && Character.isDigit(strFormat.charAt(p)))
                p++;
            field.charsToExtract = (p > w) ? Integer.parseInt(strFormat.substring(w, p)) : 0;
            if (p >= n || "sdxST".indexOf(strFormat.charAt(p)) == -1)
                throw new ParseFormatException("unknown field type at " + p + " in " + strFormat);
            field.fSpecifier = strFormat.charAt(p++);

            boolean bGlobal = true;
            if (p < n && strFormat.charAt(p) == '-')
            {
                bGlobal = false;
                p++;
            }

            // first descriptor: where the search for the field starts ("" = right there)
            Vector dsc = new Vector();
            FormatDescriptor fd = new FormatDescriptor();
            fd.delimiter = "";
            fd.globalSearch = bGlobal;
            dsc.addElement(fd);

            while (p < n && (strFormat.charAt(p) == '\'' || strFormat.charAt(p) == '.'))
            {
                fd = new FormatDescriptor();
                fd.globalSearch = false;
                if (strFormat.charAt(p) == '.')
                {
                    fd.isEndDelimiter = true;
                    p++;
                    if (p >= n || strFormat.charAt(p) != '\'')
                        throw new ParseFormatException("end text expected at " + p + " in " + strFormat);
                }
                int close = strFormat.indexOf('\'', p + 1);
                if (close == -1)
                    throw new ParseFormatException("unclosed text at " + p + " in " + strFormat);
                fd.delimiter = strFormat.substring(p + 1, close);
                dsc.addElement(fd);
                p = close + 1;
            }
            field.dscCount = dsc.size();
            field.fd = new FormatDescriptor[field.dscCount];
            dsc.copyInto(field.fd);
            fields.addElement(field);
        }

        FormatDescriptorList[] result = new FormatDescriptorList[fields.size()];
        fields.copyInto(result);
        for (int i = 0; i < result.length; i++)
            for (int j = 0; j < result[i].dscCount; j++)
                result[i].fd[j].fCnt = result.length;
        return result;
    }
}
