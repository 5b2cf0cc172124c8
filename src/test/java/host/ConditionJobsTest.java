/*
 * Runs the launcher on the sample data for the condition commands and checks the printed
 * transcript. wfChooseCondition lists the condition types and stacks wfSetCondition with the
 * chosen attribute. wfSetCondition and its transition and loop forms build condition text from
 * numbered rows of fields and send it in an UpdateAttrCmd. Within one run, '--' moves on to the
 * next dialog or command, so a test can set a condition and then reopen the dialog to see it.
 */
package host;

import org.junit.jupiter.api.Test;

import static host.Jobs.assertHas;
import static host.Jobs.run;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Choosing and building a condition. */
class ConditionJobsTest {
    /**
     * The attribute field of row 0. A row N also has _andorN, _operN, _valN, _leftparenN and
     * _rightparenN, as the tests below use.
     */
    private static final String ROW0 = "_attr0=amount";

    /** The condition text the condition dialog sends for the transition T1, which has none yet. */
    private static void assertTransitionCondition(String expected, String... inputs) {
        // Two extra slots hold the command name and the transition id ahead of the field inputs.
        String[] args = new String[inputs.length + 2];
        args[0] = "wfsettransitioncondition";
        args[1] = "T1";
        System.arraycopy(inputs, 0, args, 2, inputs.length);
        // T1 has no condition yet, so the text sent is exactly the text the rows build.
        assertHas(run(args), "server: UpdateAttrCmd {object=T1, V_condition=" + expected + "} -> true");
    }

    @Test
    void chooseConditionStacksTheConditionDialogWithTheAttributePicked() {
        String out = run("wfChooseCondition", "A1", "_conditiontype=V_exitCondition");
        // The starred entry is the selection, so the entry condition is the default until the exit
        // condition is picked.
        assertHas(out, "  _conditiontype: [*V_entryCondition, V_exitCondition]");
        // The stacked dialog shows the exit condition already stored on A1.
        assertHas(out, "stacked wfSetCondition on A1 {condattr=V_exitCondition}\n== wfSetCondition on A1\n  _condition: \"amount>100\"");
        assertHas(run("wfChooseCondition", "A1"), "stacked wfSetCondition on A1 {condattr=V_entryCondition}");
    }

    @Test
    void setConditionJoinsTheBuiltRowToTheConditionAndShowsItWhenReopened() {
        String out = run("wfChooseCondition", "A1", "_conditiontype=V_exitCondition", "--", "_andor0=AND", ROW0, "_oper0=<", "_val0=500",
                "--", "wfChooseCondition", "A1", "_conditiontype=V_exitCondition");
        // The existing text is kept and joined with the connector, and each row is written as a
        // space, attribute, operator, value and a space. So "amount>100" + " AND " + " amount<500
        // " gives two spaces after AND.
        assertHas(out, "server: UpdateAttrCmd {object=A1, V_exitCondition=amount>100 AND  amount<500 } -> true");
        assertHas(out, "stacked lcaIDCardOpen on A1");
        // Reopening the dialog shows the stored, joined text.
        assertHas(out, "  _condition: \"amount>100 AND  amount<500 \"");
    }

    @Test
    void setConditionBuildsOneTwoOrThreeRows() {
        assertTransitionCondition(" amount>10 ", ROW0, "_oper0=>", "_val0=10");
        // Row 1 gives no operator and comes out as ==. It is joined as " AND " + " approved==true
        // ".
        assertTransitionCondition(" amount>10  AND  approved==true ", ROW0, "_oper0=>", "_val0=10",
                "_andor1=AND", "_attr1=approved", "_val1=true");
        // A left parenthesis takes the place of the row's leading space, and a right parenthesis
        // takes the place of the trailing space. That gives "(amount>10 " ... "approved==true)"
        // before " OR " + " amount<5 ".
        assertTransitionCondition("(amount>10  AND  approved==true) OR  amount<5 ", "_leftparen0=(", ROW0, "_oper0=>", "_val0=10",
                "_andor1=AND", "_attr1=approved", "_val1=true", "_rightparen1=)", "_andor2=OR", "_attr2=amount", "_oper2=<", "_val2=5");
    }

    @Test
    void setConditionSkipsARowLeftIncompleteAndTheRowsAfterIt() {
        // Row 1 lacks a value, so row 1 is dropped, and so is row 2 even though row 2 is complete.
        assertTransitionCondition(" amount>10 ", ROW0, "_oper0=>", "_val0=10", "_andor1=AND", "_attr1=approved",
                "_andor2=OR", "_attr2=amount", "_val2=5");
        // Row 1 has no connector, so it is dropped as incomplete.
        assertTransitionCondition(" amount>10 ", ROW0, "_oper0=>", "_val0=10", "_attr1=approved", "_val1=true");
        // An attribute alone builds nothing, yet an empty condition is still sent.
        assertTransitionCondition("", ROW0);
    }

    @Test
    void setConditionKeepsTheExistingConditionWithoutAConnector() {
        // L1's stored retries<3 is sent unchanged, because row 0 has no connector to join it with.
        assertHas(run("wfsetloopcondition", "L1", ROW0, "_val0=1"), "server: UpdateAttrCmd {object=L1, V_condition=retries<3} -> true");
        assertHas(run("wfsetloopcondition", "L1", "_andor0=OR", ROW0, "_val0=1"),
                "server: UpdateAttrCmd {object=L1, V_condition=retries<3 OR  amount==1 } -> true");
    }

    @Test
    void setConditionListsRelevantDataAndTheAttributesOfAnObjectType() {
        // P1 gets the relevant data "total" in the same run. A2's attribute list then offers it
        // next to the orderV_ names that come from the wfgetcondattr call on P1.
        String out = run("wfAddRelevantData", "P1", "_RelDataNameVal=total", "--", "wfsetcondition", "A2");
        assertHas(out, "server: wfgetcondattr {object=P1} -> true");
        assertHas(out, "  _attr0: [*amount, approved, orderV_name, orderV_status, total]");
    }

    @Test
    void setConditionWithoutAConditionAttributeSendsNothing() {
        // Opened directly, without going through wfChooseCondition, the dialog has no condition
        // attribute, so it shows an empty condition and makes no server call.
        String out = run("wfSetCondition", "A1", ROW0, "_val0=1");
        assertHas(out, "  _condition: \"\"");
        assertFalse(out.contains("server:"), out);
    }
}
