/*
 * Runs the launcher on the sample data for the commands that define parts of a process:
 * applications and their parameters, parameter bindings, inputs and outputs, relevant data,
 * transitions, expressions and templates. The tests read three kinds of transcript lines: combo
 * contents, where a star marks the selection; "server:" lines, which give the command, its
 * arguments and its result; and stacked or unstacked dialogs. Several tests create an item and
 * then, after '--', open a second command in the same run to show that the session already lists
 * the new item.
 */
package host;

import org.junit.jupiter.api.Test;

import static host.Jobs.assertHas;
import static host.Jobs.run;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Applications, parameters, data, transitions, expressions, templates. */
class DefinitionJobsTest {
    /**
     * The failure printed when the object offers no command to create the item; P2 in the sample
     * data is the object used for this case.
     */
    private static final String NO_CREATE_METHOD = "message: ERROR lcaAttachWizard/Message.NoCreateMethod.Msg\n  status: failure";

    @Test
    void addApplicationCreatesWhatApplToActivityThenLists() {
        // The application added to P1 becomes a choice for activity A1 later in the same run.
        String out = run("wfAddApplication", "P1", "_ApplicationID=Invoicer", "_ApplicationTypes=PROCEDURE",
                "--", "wfSetApplToActivity", "A1", "_applicationList=Invoicer");
        assertHas(out, "  _ApplicationTypes: [*TOOL, PROCEDURE]");
        assertHas(out, "server: wfcreateapplication {object=P1, Id=Invoicer, Type=PROCEDURE} -> true");
        // After the create, P1's ID card is stacked even though the registry holds no dialog for
        // it.
        assertHas(out, "stacked lcaIDCardOpen on P1 (no dialog of this registry)");
        // Invoicer is appended after the two applications from the sample data.
        assertHas(out, "  _applicationList: [*OrderChecker, Mailer, Invoicer]");
        assertHas(out, "server: setappltoactivity {object=A1, Application=Invoicer} -> true");
    }

    @Test
    void addApplicationOrTransitionWithoutACreateCommandSaysNoCreateMethod() {
        assertHas(run("wfAddApplication", "P2", "_ApplicationID=X"), NO_CREATE_METHOD);
        assertHas(run("wfAddTransition", "P2"), NO_CREATE_METHOD);
    }

    @Test
    void addApplParamSendsInOrOutFromTheCommandName() {
        // The mode comes from the command name: wfaddinparam sends IN and wfaddoutparam sends OUT.
        // The parameter goes to application AP1, with P1 as the object.
        String in = run("wfaddinparam", "AP1", "_nameVal=qty", "_typeVal=Integer");
        assertHas(in, "  _typeVal: [*String, Integer, Real, Boolean, Date, WF_Document, WF_Part]");
        assertHas(in, "server: wfaddapplparam {application=AP1, object=P1, Name=qty, Type=Integer, Mode=IN} -> true");
        assertHas(run("wfaddoutparam", "AP1", "_nameVal=doc", "_typeVal=WF_Document"),
                "server: wfaddapplparam {application=AP1, object=P1, Name=doc, Type=WF_Document, Mode=OUT} -> true");
    }

    @Test
    void bindParamBindsInOrOutFromTheCommandName() {
        // With nothing picked, the first activity datum and the first application parameter are
        // bound; for OUT on A1, each list has a single entry.
        String out = run("wfbindoutparam", "A1");
        assertHas(out, "  _activityParamVal: [*approved]\n  _applParamVal: [*verdict]");
        assertHas(out, "server: GetApplicationParametersCmd {object=A1, TYPE=OUT, MODE=OUT} -> true");
        assertHas(out, "server: ParameterBindCmd {object=A1, Parameter=verdict, Input=approved, MODE=OUT} -> true");
        // The IN binding on A1 defaults to orderId bound to amount.
        assertHas(run("wfbindinparam", "A1"), "server: ParameterBindCmd {object=A1, Parameter=orderId, Input=amount, MODE=IN} -> true");
    }

    @Test
    void bindParamWithNothingToPickSendsNothing() {
        // A2 offers nothing to bind, so input validation fails and no bind command is sent.
        String out = run("wfbindinparam", "A2");
        assertHas(out, "message: ERROR LCAJWfCommonMsgs/Message.InputValidationFailed\n  status: failure");
        assertFalse(out.contains("ParameterBindCmd"), out);
    }

    @Test
    void addInputAddsWhatBindParamThenLists() {
        // The input "order" added to A1 becomes a choice in the bind dialog of the same run.
        String out = run("wfaddinput", "A1", "_relDataNames=order", "--", "wfbindinparam", "A1", "_activityParamVal=order");
        assertHas(out, "  _relDataNames: [*amount, approved, order]");
        assertHas(out, "server: wfaddinput {object=A1, Name=order} -> true");
        assertHas(out, "server: ParameterBindCmd {object=A1, Parameter=orderId, Input=order, MODE=IN} -> true");
        assertHas(run("wfaddoutput", "A1", "_relDataNames=approved"), "server: wfaddoutput {object=A1, Name=approved} -> true");
        // On P2 the add-input dialog makes no server call.
        assertFalse(run("wfaddinput", "P2").contains("server:"));
    }

    @Test
    void addRelevantDataSendsTheTypesLateTypeAndAddInputThenListsTheData() {
        String out = run("wfAddRelevantData", "P1", "_RelDataNameVal=spec", "_RelDataTypeVal=Document", "_RelDataDefaultValue=none",
                "--", "wfaddinput", "A1");
        assertHas(out, "  _RelDataTypeVal: [*String, Integer, Real, Boolean, Date, Document, Part]");
        // The type shown as Document is sent as WF_Document, while Integer is sent unchanged.
        // Afterwards P1's ID card is stacked, and A1's input list shows "spec".
        assertHas(out, "server: wfcreaterelevantdata {object=P1, Name=spec, Type=WF_Document, Value=none} -> true");
        assertHas(out, "stacked lcaIDCardOpen on P1");
        assertHas(out, "  _relDataNames: [*amount, approved, order, spec]");
        // A default value left blank is sent as an empty Value.
        assertHas(run("wfAddRelevantData", "P1", "_RelDataNameVal=count", "_RelDataTypeVal=Integer"),
                "server: wfcreaterelevantdata {object=P1, Name=count, Type=Integer, Value=} -> true");
    }

    @Test
    void addTransitionSendsTheTransitionWithItsTypeId() {
        // The from list starts with BEGIN and the to list starts with END, each followed by the
        // activities. Otherwise is sent as Type=2, which is its position in Regular, Conditional,
        // Otherwise.
        String out = run("wfAddTransition", "P1", "_fromActivity=Review order", "_toActivity=END", "_transitionType=Otherwise",
                "_condition=amount<=100");
        assertHas(out, "  _fromActivity: [*BEGIN, Review order, Approve order, Route by amount]\n"
                + "  _toActivity: [*END, Review order, Approve order, Route by amount]\n  _transitionType: [*Regular, Conditional, Otherwise]");
        assertHas(out, "server: wfcreatetransition {object=P1, From=Review order, To=END, Type=2, Condition=amount<=100} -> true");
    }

    @Test
    void setExpressionListsTheExpressionsAfterABlankEntry() {
        String out = run("wfSetExpression", "A1", "_expressionList=manager(initiator)");
        // A blank entry comes first, so running with no pick sends an empty V_expression.
        assertHas(out, "  _expressionList: [*, initiator(), manager(initiator)]");
        assertHas(out, "server: UpdateAttrCmd {object=A1, V_expression=manager(initiator)} -> true");
        assertHas(run("wfSetExpression", "A1"), "server: UpdateAttrCmd {object=A1, V_expression=} -> true");
    }

    @Test
    void applToActivityWithoutTheCommandOnTheActivitySendsNothing() {
        // A3 still lists the applications, but no server call follows.
        String out = run("wfSetApplToActivity", "A3");
        assertHas(out, "  _applicationList: [*OrderChecker, Mailer]");
        assertFalse(out.contains("server:"), out);
    }

    @Test
    void subflowTemplateSetsTheTemplatePickedAsGenerator() {
        // TPL1 is picked from the search results, yet the call sends that template's generator id,
        // TPL-ORDER. With no pick, nothing is sent.
        String out = run("wfsetsubflowtemplate", "A2", "select=TPL1");
        assertHas(out, "  result TPL1 WFTemplate Order template\n  result TPL2 WFTemplate Review template");
        assertHas(out, "server: UpdateAttrCmd {object=A2, V_generatorId=TPL-ORDER} -> true");
        assertFalse(run("wfsetsubflowtemplate", "A2").contains("server:"));
    }

    @Test
    void copyFromTemplateCopiesTheTemplatePickedWithItsButtonTitles() {
        String out = run("wfcopyfromtemplate", "P1", "select=TPL2");
        // The copy takes two dialog boxes: a search box with Search and Count buttons, which lists
        // the results, and then a box with Copy and Criteria buttons, where the pick is made.
        assertHas(out, "  _dialogBox: title=null, OK=Search, Apply=Count\n  result TPL1");
        assertHas(out, "  _dialogBox: title=null, OK=Copy, Apply=Criteria\n> select=TPL2");
        assertHas(out, "server: wfcopyfromtemplate {object=P1, template=TPL2} -> true");
        assertFalse(run("wfcopyfromtemplate", "P1").contains("server:"));
    }
}
