/*
 * Passes HTML through WebGenInputStream with empty properties. Ordinary tags must pass unchanged,
 * while zgw tags with no matching filter class are removed and their content kept, also when
 * nested. filter reads the stream one byte at a time and decodes it as ISO-8859-1, so each byte
 * maps to one char.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

public class WebGenInputStreamTest {

    private static String filter(String page) throws Exception {
        InputStream in = new WebGenInputStream(new ByteArrayInputStream(page.getBytes("ISO-8859-1")), new Properties());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1)
            out.write(c);
        return out.toString("ISO-8859-1");
    }

    /** A page's own tags pass through; a filter tag with no filter class keeps only its content. */
    @Test(timeout = 10000)
    public void unknownFilterTagsKeepTheirContent() throws Exception {
        assertEquals("<p>a<b>b</b> inner <i>t</i> after</p>",
                filter("<p>a<b>b</b><zgw Unknown=x> inner <i>t</i></zgw> after</p>"));
        // The outer A and inner B tags are both unknown. Removing both pairs of tags leaves "x" +
        // "1" + "2" + "3" + "y".
        assertEquals("x123y", filter("x<zgw A>1<zgw B>2</zgw>3</zgw>y"));
    }
}
