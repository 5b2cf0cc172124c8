/*
 * Checks the HTML that ENOVBldAppletWriter writes. The write helper has the writer write into a
 * StringWriter and returns the text. The tests look for escaped attribute values inside the
 * writehtml script string, and for which parameters also become EMBED attributes.
 */
package com.ds.lcajwfcommon.lcajwfcmncmds.controller;

import com.dassault_systemes.catjsystem.CATSession;
import org.junit.jupiter.api.Test;

import java.io.StringWriter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The applet page's escaping, and the parameter names the EMBED tag leaves out. */
class ENOVBldAppletWriterTest {
    private static String write(ENOVBldAppletWriter writer) {
        // A session is created before writing, and the reference is not kept.
        new CATSession();
        StringWriter html = new StringWriter();
        writer.writeAppletHtml(html);
        return html.toString();
    }

    @Test
    void escapesValuesForTheAttributeAndTheScriptString() {
        ENOVBldAppletWriter writer = new ENOVBldAppletWriter("http://host/a'b/");
        writer.setParameter("TITLE", "x\"<y>&'\\");
        String html = write(writer);
        assertTrue(html.contains("\\u003Cparam name='TITLE' value='x&quot;&lt;y&gt;&amp;&#39;\\\\'/\\u003E"), html);
        // The codebase is an attribute too, so its apostrophe becomes &#39;.
        assertTrue(html.contains(" CODEBASE='http://host/a&#39;b/'"), html);
        assertTrue(html.startsWith("\n<SCRIPT>writehtml(\"") && html.endsWith("\");</SCRIPT>\n"), html);
    }

    @Test
    void leavesNamesThatWouldBreakTheEmbedTagToTheParamElement() {
        ENOVBldAppletWriter writer = new ENOVBldAppletWriter("cb");
        // A name with a space or an '=' is written only as a param element. GOOD appears both
        // ways, and a parameter set to null is written nowhere.
        writer.setParameter("bad name", "1");
        writer.setParameter("a=b", "2");
        writer.setParameter("GOOD", "3");
        writer.setParameter("SKIPPED", null);
        String html = write(writer);
        assertTrue(html.contains("param name='bad name' value='1'") && html.contains("param name='a=b' value='2'"), html);
        assertTrue(html.contains(" GOOD='3' "), html);
        assertFalse(html.contains(" bad name='1'") || html.contains(" a=b='2'") || html.contains("SKIPPED"), html);
    }
}
