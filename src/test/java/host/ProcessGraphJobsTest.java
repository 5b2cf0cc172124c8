/*
 * Tests wfProcessGraph2 in two modes. When opened, it writes the applet page, whose param elements
 * carry the object id, data URL, codebase, locale, frame URL, edit mode and status. When a report=
 * URL naming the WFGraph2CmdImpl processor is given, it also prints the XML graph report. Edit
 * mode depends on the kind of process and on the admin flag in the data file, which one test flips
 * in a temporary copy. The browser test sets system properties and clears them in finally, so
 * later tests see the defaults.
 */
package host;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import static host.Jobs.assertHas;
import static host.Jobs.run;
import static host.Jobs.runOn;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** The process graph page and the graph data report its applet reads. */
class ProcessGraphJobsTest {
    /**
     * The reporting URL; the tests append &UUID and &EDITMODE query parts to it.
     */
    private static final String REPORT = "report=http://localhost:8080/lca/reporting?processor="
            + "com.ds.lcajwfcommon.lcajwfcmncmds.controller.WFGraph2CmdImpl";

    private static String param(String name, String value) {
        // The same single-quoted param element form that the applet writer produces.
        return "param name='" + name + "' value='" + value + "'";
    }

    @Test
    void graphPageWritesTheAppletPageOfTheObjectPicked() {
        String out = run("wfProcessGraph2", "P1");
        assertHas(out, param("UUID", "P1"));
        // The '&' in the data URL is written as &amp; because the URL sits inside an attribute.
        assertHas(out, param("SERVERDATAURL", "http://localhost:8080/lca/reporting?processor="
                + "com.ds.lcajwfcommon.lcajwfcmncmds.controller.WFGraph2CmdImpl&amp;UUID=P1"));
        assertHas(out, " CODEBASE='http://localhost:8080/lca/file/docs/java/'");
        assertHas(out, param("language", "en"));
        assertHas(out, param("country", "US"));
        assertHas(out, param("FRAMEURL", "http://localhost:8080/lca/dialog?name=wfProcessGraph2"));
        assertHas(out, "_dialogBox: title=Workflow Process Graph - Purchase approval");
    }

    @Test
    void graphPageRedrawsForAShowGraphNotificationAndStacksTheIdCardForAnOpenOne() {
        // The first notification redraws the page for RP1, changing its UUID and giving the title
        // Order 4711. The onopen notification stacks A1's ID card.
        String out = run("wfProcessGraph2", "P1", "notify=wfProcessGraph2:RP1", "notify=wfProcessGraph2onopen:A1");
        assertHas(out, "  _frame: 1 child(ren), shown\n");
        assertHas(out, param("UUID", "RP1"));
        assertHas(out, "_dialogBox: title=Workflow Process Graph - Order 4711");
        assertHas(out, "stacked lcaIDCardOpen on A1");
    }

    @Test
    void graphPageWithAnUnknownObjectUnstacks() {
        String out = run("wfProcessGraph2", "NOPE");
        // For an unknown object the frame stays empty and the dialog unstacks itself.
        assertHas(out, "  _frame: 0 child(ren)\n");
        assertHas(out, "unstacked wfProcessGraph2");
    }

    @Test
    void editModeIsForDesignerProcessesAndForAdminsOnSuspendedOrCreatedOnes() throws Exception {
        // P1 is editable, RP1 is not because it is Running, and RP2 is editable while the sample
        // data has admin="true".
        assertHas(run("wfProcessGraph2", "P1"), param("EDITMODE", "true"));
        String running = run("wfProcessGraph2", "RP1");
        assertHas(running, param("EDITMODE", "false"));
        assertHas(running, param("PROCESSSTATUS", "Running"));
        assertHas(run("wfProcessGraph2", "RP2"), param("EDITMODE", "true"));
        Path data = Files.createTempFile("data", ".xml");
        // The copy sets admin to false. RP2 then loses edit mode, while the designer process P1
        // keeps it.
        Files.writeString(data, Files.readString(Path.of(Jobs.DATA)).replace("admin=\"true\"", "admin=\"false\""));
        assertHas(runOn(data.toString(), "wfProcessGraph2", "RP2"), param("EDITMODE", "false"));
        assertHas(runOn(data.toString(), "wfProcessGraph2", "P1"), param("EDITMODE", "true"));
        Files.delete(data);
    }

    @Test
    void aTemplateIsNotEditableAndHasNoStatus() {
        String out = run("wfProcessGraph2", "TPL1");
        // A template is marked not editable, carries no status, and its title uses TPL-ORDER. P1
        // also carries no status.
        assertHas(out, param("ISEDITABLE", "false"));
        assertFalse(out.contains("PROCESSSTATUS"), out);
        assertHas(out, "_dialogBox: title=Workflow Process Graph - TPL-ORDER");
        assertFalse(run("wfProcessGraph2", "P1").contains("PROCESSSTATUS"));
    }

    @Test
    void graphReportReportsTheGraphWithATransitionAddedInTheSession() {
        String out = run("wfAddTransition", "P1", "_fromActivity=Approve order", "_toActivity=Route by amount",
                "_transitionType=Conditional", "--", "wfProcessGraph2", "P1", REPORT + "&UUID=P1&EDITMODE=true");
        assertHas(out, "  report text/plain:\n<?xml");
        // The transition added earlier in the run appears in the report as a Link of type 1, the
        // position of Conditional.
        assertHas(out, "<Graph designer=\"true\" editMode=\"true\" start=\"BEGIN\">\n    <Node id=\"BEGIN\" name=\"BEGIN\" type=\"BEGIN\"/>\n"
                + "    <Node id=\"Review order\" name=\"Review order\" type=\"Manual\"/>");
        assertHas(out, "    <Link from=\"Approve order\" to=\"END\" type=\"0\"/>\n    <Link from=\"Approve order\" to=\"Route by amount\" type=\"1\"/>\n"
                + "    <ActivityType id=\"Manual\" name=\"Manual\"/>");
        assertHas(out, "<TransitionType id=\"2\" name=\"2\"/>");
        // With no EDITMODE in the URL, the running process RP1 reports designer and editMode as
        // false.
        assertHas(run("wfProcessGraph2", "RP1", REPORT + "&UUID=RP1"), "<Graph designer=\"false\" editMode=\"false\" start=\"BEGIN\">");
    }

    @Test
    void graphReportReadsALibraryTemplateFromItsDocumentStartingAtStart() {
        String out = run("wfProcessGraph2", "TPL1", REPORT + "&UUID=TPL1&EDITMODE=true");
        // TPL1's graph starts at its Start node, of type Route; node ids and names can differ, and
        // no ActivityType elements are listed.
        assertHas(out, "<Graph designer=\"false\" editMode=\"true\" start=\"Start\">\n    <Node id=\"Start\" name=\"Start\" type=\"Route\"/>\n"
                + "    <Node id=\"Order\" name=\"Place order\" type=\"Manual\"/>");
        assertHas(out, "<Link from=\"Order\" to=\"Stop\" type=\"0\"/>\n</Graph>");
        assertFalse(out.contains("ActivityType"), out);
    }

    @Test
    void graphReportWithoutAUuidOrWithAnUnknownOneReportsNothing() {
        // With no UUID, or an unknown one, the report body is empty, so a blank line follows the
        // header.
        assertHas(run("wfProcessGraph2", "P1", REPORT), "  report text/plain:\n\n");
        assertHas(run("wfProcessGraph2", "P1", REPORT + "&UUID=NOPE"), "  report text/plain:\n\n");
    }

    @Test
    void browserTypeFiveOnAixGetsATableInsteadOfAnObjectTag() {
        // Type 5 with an AIX user agent gives a table wrapper. Changing only the type to 4 brings
        // back the OBJECT tag.
        System.setProperty("browser.type", "5");
        System.setProperty("browser.userAgent", "Mozilla/5.0 (X11; AIX 7.2)");
        try {
            String out = run("wfProcessGraph2", "P1");
            assertHas(out, "writehtml(\"\\u003Ctable style='width:100%; height:100%'\\u003E");
            assertHas(out, "\\u003C/td\\u003E\\u003C/tr\\u003E\\u003C/tbody\\u003E\\u003C/table\\u003E\");");
            System.setProperty("browser.type", "4");
            assertHas(run("wfProcessGraph2", "P1"), "writehtml(\"\\u003COBJECT classid=");
        } finally {
            System.clearProperty("browser.type");
            System.clearProperty("browser.userAgent");
        }
    }
}
