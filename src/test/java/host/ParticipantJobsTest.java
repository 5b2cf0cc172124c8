/*
 * Runs wfAddParticipant on P1 and follows each of its four choices into the dialog it stacks. The
 * choices are: search for a person, pick a role and organisation row from a context table, type an
 * expression, or type a role and then pick an organisation. Each path ends in one
 * wfcreateparticipant call, and its fields depend on the path. The last test checks that a second
 * add in the same run does not carry over fields from the first.
 */
package host;

import org.junit.jupiter.api.Test;

import static host.Jobs.assertHas;
import static host.Jobs.run;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** Adding a participant to a process. */
class ParticipantJobsTest {
    @Test
    void addParticipantShowsFourKindsAndStacksTheChosenDialog() {
        // _rb0 is the default and leads to the person search. _rb1 leads to the context table,
        // _rb2 to the expression dialog and _rb3 to the role dialog.
        String out = run("wfAddParticipant", "P1", "_rbg=_rb2");
        assertHas(out, "  _rb0: (*)\n  _rb1: ( )\n  _rb2: ( )\n  _rb3: ( )\n");
        assertHas(out, "  unstacked wfAddParticipant\n  stacked wfSetParticipantExpression on P1\n== wfSetParticipantExpression on P1");
        assertHas(run("wfAddParticipant", "P1", "_rbg=_rb3"), "stacked wfSetRoleParticipantRole on P1");
        assertHas(run("wfAddParticipant", "P1"), "stacked wfSearchPerson on P1");
    }

    @Test
    void searchPersonSendsThePersonPicked() {
        // After '--', select=PER2 picks the second search result. Its login, full name and last
        // name are sent with Type HUMAN, and the search dialog is unstacked.
        String out = run("wfAddParticipant", "P1", "--", "select=PER2");
        assertHas(out, "  result PER1 RscPerson John Smith\n  result PER2 RscPerson Mary Brown");
        assertHas(out, "server: wfcreateparticipant {object=P1, Id=mbrown, Name=Mary Brown, LastName=Brown, Type=HUMAN} -> true");
        assertHas(out, "unstacked wfSearchPerson");
    }

    @Test
    void searchPersonWithNoResultPickedSendsNothing() {
        // With no pick, nothing is sent and the search dialog stays stacked.
        String out = run("wfAddParticipant", "P1", "--");
        assertFalse(out.contains("wfcreateparticipant"), out);
        assertFalse(out.contains("unstacked wfSearchPerson"), out);
    }

    @Test
    void setContextSendsRoleDotOrgOfTheRowPicked() {
        // Row 3 is APPROVER | PURCHASING | BETA, so both Id and Name are Role.Org and the row's
        // project is sent.
        String out = run("wfAddParticipant", "P1", "_rbg=_rb1", "--", "_contextTable=3");
        assertHas(out, "  _contextTable: Role | Organisation | Project\n    0: REVIEWER | PURCHASING | ALPHA");
        assertHas(out, "server: wfcreateparticipant {object=P1, Id=APPROVER.PURCHASING, Type=ROLE, Name=APPROVER.PURCHASING, "
                + "Project=BETA, Org=PURCHASING, Role=APPROVER} -> true");
    }

    @Test
    void setContextAfterASortTakesTheRowShown() {
        // A descending sort on column 1 (Organisation) lists PURCHASING, PURCHASING, FINANCE,
        // ENGINEERING. The two PURCHASING rows come out in reverse of their stored order. Row 0
        // then means the row shown first, APPROVER.
        String out = run("wfAddParticipant", "P1", "_rbg=_rb1", "--", "_contextTable.sort=1,desc", "_contextTable=0");
        assertHas(out, "    0: APPROVER | PURCHASING | BETA\n    1: REVIEWER | PURCHASING | ALPHA\n    2: APPROVER | FINANCE | ALPHA\n"
                + "    3: DESIGNER | ENGINEERING | BETA");
        assertHas(out, "Id=APPROVER.PURCHASING, Type=ROLE, Name=APPROVER.PURCHASING, Project=BETA");
    }

    @Test
    void setContextWithNoRowPickedSendsNothing() {
        String out = run("wfAddParticipant", "P1", "_rbg=_rb1", "--");
        assertFalse(out.contains("wfcreateparticipant"), out);
    }

    @Test
    void participantExpressionSendsTheTypedIdAsProjectOrgAndRole() {
        // The typed id fills Id, Project, Org and Role, and the expression becomes the Name; P1 is
        // then reported as updated.
        String out = run("wfAddParticipant", "P1", "_rbg=_rb2", "--", "_participantId=mgr2", "_participantExpression=boss(initiator)");
        assertHas(out, "server: wfcreateparticipant {object=P1, Id=mgr2, Type=EXPRESSION, Name=boss(initiator), "
                + "Project=mgr2, Org=mgr2, Role=mgr2} -> true");
        assertHas(out, "updated: [P1]");
        // For an unknown object, no error is printed and no server call is made.
        String none = run("wfSetParticipantExpression", "NOPE", "_participantId=x", "_participantExpression=y");
        assertFalse(none.contains("error in") || none.contains("server:"), none);
    }

    @Test
    void roleParticipantSendsTypedRoleUpperCasedAndTrimmedWithTheOrgPicked() {
        // The role " approver " is trimmed and upper-cased, and row 1 of the organisation-only
        // table is FINANCE. This gives APPROVER.FINANCE, sent with PrivateContext=true and no
        // Project.
        String out = run("wfAddParticipant", "P1", "_rbg=_rb3", "--", "_newRoleID= approver ", "--", "_contextTable=1");
        assertHas(out, "server: WFLUtil_GetRoleList {} -> true");
        assertHas(out, "  _contextTable: Organisation\n    0: PURCHASING\n    1: FINANCE\n    2: ENGINEERING");
        assertHas(out, "server: wfcreateparticipant {object=P1, Id=APPROVER.FINANCE, Type=ROLE, Name=APPROVER.FINANCE, "
                + "Org=FINANCE, Role=APPROVER, PrivateContext=true} -> true");
    }

    @Test
    void roleParticipantBlankRoleFallsBackToTheRowPickedOrStops() {
        // With a blank role, the role is taken from row 2 of the first table (DESIGNER) and joined
        // with organisation row 0 (PURCHASING).
        assertHas(run("wfAddParticipant", "P1", "_rbg=_rb3", "--", "_newRoleID=  ", "_contextTable=2", "--", "_contextTable=0"),
                "Id=DESIGNER.PURCHASING");
        // A blank role with no row picked never stacks the organisation dialog.
        String out = run("wfAddParticipant", "P1", "_rbg=_rb3", "--", "--");
        assertFalse(out.contains("wfSetRoleParticipantOrg"), out);
    }

    @Test
    void addParticipantClearsWhatAnEarlierAddLeftInTheSession() {
        // The first add sends a HUMAN. The second add, made through the context table, must send
        // the ROLE fields in order from Id through Project.
        String out = run("wfAddParticipant", "P1", "--", "select=PER2",
                "--", "wfAddParticipant", "P1", "_rbg=_rb1", "--", "_contextTable=0");
        assertHas(out, "LastName=Brown, Type=HUMAN");
        assertHas(out, "server: wfcreateparticipant {object=P1, Id=REVIEWER.PURCHASING, Type=ROLE, Name=REVIEWER.PURCHASING, Project=ALPHA");
    }
}
