/*
 * Test helpers. run puts the sample data path in front of the arguments. runOn passes the
 * arguments to a Launcher that prints into an in-memory UTF-8 stream and returns that text.
 * assertHas checks the text for a fragment.
 */
package host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Runs the launcher as a user does, on the sample data or another data file, and returns what it printed. */
final class Jobs {
    static final String DATA = "stubs/sample-data.xml";

    private Jobs() {
    }

    static void assertHas(String out, String expected) {
        // The failure message is built only when the check fails, and it includes the whole
        // output.
        assertTrue(out.contains(expected), () -> "missing: " + expected + "\n--- output ---\n" + out);
    }

    static String run(String... args) {
        String[] all = new String[args.length + 1];
        all[0] = DATA;
        // The data file must be the first argument; the command and its inputs follow.
        System.arraycopy(args, 0, all, 1, args.length);
        return runOn(all);
    }

    static String runOn(String... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Any exception from the launcher is rethrown as an AssertionError, so the tests need no
        // throws clause.
        try {
            // The print stream flushes automatically and writes UTF-8, the same charset used to
            // decode the bytes below.
            new Launcher(new PrintStream(out, true, StandardCharsets.UTF_8)).run(args);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
