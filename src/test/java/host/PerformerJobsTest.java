/*
 * Runs the performer choices on activity A1 and the responsible choice on process P1. A1's
 * performer is set with setperformer through a person search, a context row, an expression or a
 * process participant. The participants table includes a participant added earlier in the same
 * run. The responsible list leaves out expression participants. The last test checks that
 * cancelled earlier runs leave nothing behind.
 */
package host;

import org.junit.jupiter.api.Test;

import static host.Jobs.assertHas;
import static host.Jobs.run;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** The performer of an activity and the responsible of a process. */
class PerformerJobsTest {
    @Test
    void activityPerformerStacksTheChosenDialog() {
        // _rb1 stacks the context dialog and _rb3 the participant dialog; the default leads to the
        // person search used in the next test.
        assertHas(run("wfSetActivityPerformer", "A1", "_rbg=_rb1"), "unstacked wfSetActivityPerformer\n  stacked wfSetPerformerContext on A1");
        assertHas(run("wfSetActivityPerformer", "A1", "_rbg=_rb3"), "stacked wfSetParticipantPerformer on A1");
    }

    @Test
    void searchPerformerSendsThePersonPickedAsHuman() {
        // A person is sent as Id, Type HUMAN, Name and LastName, in a different field order from
        // wfcreateparticipant.
        assertHas(run("wfSetActivityPerformer", "A1", "--", "select=PER1"),
                "server: setperformer {object=A1, Id=jsmith, Type=HUMAN, Name=John Smith, LastName=Smith} -> true");
    }

    @Test
    void performerContextSendsRoleDotOrgOfTheRowPickedOrStopsWithoutARow() {
        // Row 2 is DESIGNER | ENGINEERING | BETA. With no row picked, no call is made and the
        // context dialog stays stacked.
        assertHas(run("wfSetActivityPerformer", "A1", "_rbg=_rb1", "--", "_contextTable=2"),
                "server: setperformer {object=A1, Id=DESIGNER.ENGINEERING, Type=ROLE, Name=DESIGNER.ENGINEERING, "
                        + "Project=BETA, Org=ENGINEERING, Role=DESIGNER} -> true");
        String out = run("wfSetActivityPerformer", "A1", "_rbg=_rb1", "--");
        assertFalse(out.contains("setperformer {"), out);
        assertFalse(out.contains("unstacked wfSetPerformerContext"), out);
    }

    @Test
    void performerExpressionSendsTheTypedExpression() {
        // _id fills Id, Project, Org and Role, and _exp becomes the Name. For an unknown object,
        // nothing is sent and no error is printed.
        assertHas(run("wfSetActivityPerformer", "A1", "_rbg=_rb2", "--", "_id=chief", "_exp=chief(initiator)"),
                "server: setperformer {object=A1, Id=chief, Type=EXPRESSION, Name=chief(initiator), Project=chief, Org=chief, Role=chief} -> true");
        String none = run("wfSetPerformerExpression", "NOPE", "_id=x", "_exp=y");
        assertFalse(none.contains("error in") || none.contains("server:"), none);
    }

    @Test
    void participantPerformerListsTheProcessParticipantsWithOneAddedInTheSession() {
        String out = run("wfAddParticipant", "P1", "--", "select=PER2",
                "--", "wfSetActivityPerformer", "A1", "_rbg=_rb3", "--", "_participantsTable=3");
        // mbrown, added in the same run, is appended as row 3 after the three participants from
        // the sample data.
        assertHas(out, "  _participantsTable: Id | Name\n    0: jsmith | John Smith\n    1: REVIEWER.PURCHASING | REVIEWER.PURCHASING\n"
                + "    2: mgr | manager(initiator)\n    3: mbrown | Mary Brown");
        // A participant is sent with Type PARTICIPANT, and its id fills every other field.
        assertHas(out, "server: setperformer {object=A1, Id=mbrown, Type=PARTICIPANT, Name=mbrown, Project=mbrown, Org=mbrown, Role=mbrown} -> true");
        assertFalse(run("wfSetActivityPerformer", "A1", "_rbg=_rb3", "--").contains("setperformer {"));
    }

    @Test
    void processResponsibleLeavesOutExpressionParticipants() {
        // The list keeps John Smith and REVIEWER.PURCHASING. It leaves out mgr from the sample
        // data and boss, which was just added, both of which are expression participants.
        String out = run("wfAddParticipant", "P1", "_rbg=_rb2", "--", "_participantId=boss", "_participantExpression=boss()",
                "--", "wfSetProcessResponsible", "P1", "_participants=REVIEWER.PURCHASING");
        assertHas(out, "  _participants: [*John Smith, REVIEWER.PURCHASING]");
        assertHas(out, "server: wfsetprocessresponsible {object=P1, Responsible=REVIEWER.PURCHASING} -> true");
    }

    @Test
    void activityPerformerClearsWhatAnEarlierRunLeftInTheSession() {
        // An expression choice is cancelled, then a second run is cancelled, and only then is
        // wfSetPerformerExpression run directly. The expected call carries no Type field.
        String out = run("wfSetActivityPerformer", "A1", "_rbg=_rb2", "--", "cancel",
                "--", "wfSetActivityPerformer", "A1", "cancel", "--", "wfSetPerformerExpression", "A1", "_id=x", "_exp=y");
        assertHas(out, "server: setperformer {object=A1, Id=x, Name=y, Project=x, Org=x, Role=x} -> true");
    }
}
