/*
 * Pins down the format language of StringParser.parseStr on sample router replies. Each call
 * builds a fresh parser on the text and gets one string per field, in format order. The fields are
 * %d, %s, %x, %S and %T, each with an optional width, a dash and quoted anchor texts. A field that
 * cannot be found becomes an empty string rather than an error, while a malformed format throws
 * ParseFormatException.
 */
package dorvonex.Library;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The format rules of StringParser, on the router replies that the program parses.
 */
public class StringParserTest
{
    private static final String RULE =
        "===============================================================================\r\n";

    private static String[] parse(String text, String format)
    {
        return new StringParser(text).parseStr(format);
    }

    @Test
    public void anchorsRestartAtTheStartAndTypesStopAtTheirCharacters()
    {
        String adsl = "adsl: ADSL driver and PHY status\r\nStatus: Showtime\r\n"
            + "Upstream rate = 832 Kbps, Downstream rate = 8128 Kbps\r\n";
        // Each field's quoted anchor is searched from the start of the reply, so fields may be
        // asked in any order: Downstream comes before Upstream. %d stops at the space before Kbps,
        // and %s stops at the line end. In the next check, %10x keeps 10 characters, 0x plus eight
        // digits, dropping the trailing ff, and %8d keeps the first 8 of the ten digits.
        assertArrayEquals(new String[] { "8128", "832", "Showtime" },
            parse(adsl, "%d'Downstream rate = '%d'Upstream rate = '%s'Status: '"));
        // width; several anchors one after the other; %x with its 0x
        assertArrayEquals(new String[] { "0x40e4be17", "20060615", "A2pB" },
            parse("Software 2006061512 xx9104 A2pB\r\nData : 0x40e4be17ff\r\n",
                  "%10x'Data'':'%8d'Software'%s'xx9104'"));
    }

    @Test
    public void dashContinuesAfterThePreviousFieldAndCapitalSTakesTheRest()
    {
        String atm = "vcc        ifc  aal   class  pcr  scr  mbs  encapsulation\r\n"
            + "0.8.35     1    aal5  ubr    0    0    0    llcencaps\r\n"
            + "0.0.38     2    aal5  ubr    0    0    0    vcmux\r\n";
        // %S takes everything after its anchor to the end of the text, here both data rows.
        String rows = parse(atm, "%S'encapsulation\r\n'")[0];
        // A dash makes a field go on after the previous field instead of starting over. In %d-'.'
        // the parser skips to the next dot after the previous number, so 0.8.35 splits into 0, 8
        // and 35. The last %S has no dash, so it finds the first line break and returns the second
        // row whole.
        assertArrayEquals(new String[] { "0", "8", "35", "1", "aal5", "ubr", "0", "0", "0", "llcencaps",
            "0.0.38     2    aal5  ubr    0    0    0    vcmux\r\n" },
            parse(rows, "%d%d-'.'%d-'.'%d-%s-%s-%d-%d-%d-%s-%S'\r\n'"));

        String wan = RULE + "VCC        Interface   Service\r\n" + RULE + "0/8/35     ppp_8_35    pppoe_8_35\r\n" + RULE;
        // %s finds the first rule and reads VCC. %S- goes on after VCC to the next rule, which is
        // the second one, and takes the rest: the data row and the closing rule.
        assertArrayEquals(new String[] { "VCC", "0/8/35     ppp_8_35    pppoe_8_35\r\n" + RULE },
            parse(wan, "%s'" + RULE + "'%S-'" + RULE + "'"));
    }

    @Test
    public void freeTextEndsAtItsEndTextAndMissingFieldsAreEmpty()
    {
        // After its anchor, %T has a dot and a second quoted text; it reads free text, spaces
        // included, up to that end text, so "My Net" stops at the line break.
        String format = "%s'tssi: CCK'%s-'close is'%T-'essid is'.'\r\n'%d-'wsec is'%s-'auth is'";
        String wl = "wl: tssi: CCK 1\r\nclose is 0\r\nessid is My Net\r\nwsec is 4\r\n";
        // The reply has no "auth is" line, so the last field is empty.
        assertArrayEquals(new String[] { "1", "0", "My Net", "4", "" }, parse(wl, format));
        // a reply without the wireless lines: every field is "", none throws
        assertArrayEquals(new String[] { "", "", "", "", "" }, parse("swversion show\r\nr1.0 061506 3110.a\r\n> ", format));
        // a number field on text is not found either
        assertArrayEquals(new String[] { "" }, parse("Upstream rate = fast", "%d'Upstream rate = '"));
    }

    @Test(expected = ParseFormatException.class)
    public void aFormatWithoutPercentIsRefused()
    {
        // A field must begin with %, so "s'Status: '" is refused as a whole instead of being read
        // as plain text.
        parse("Status: Idle", "s'Status: '");
    }
}
