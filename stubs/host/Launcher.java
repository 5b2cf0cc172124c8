// The host's part, played by a short launcher: it opens the registry's dialogs on the server stand-in's
// data, binds their widgets, calls their callbacks, applies the user's inputs and prints what the
// dialogs show and do. Arguments: DATA_FILE COMMAND UUID [input ...] [-- input ... | -- COMMAND UUID input ...]
package host;

import com.dassault_systemes.PPRNBJdialog.component.HTMLWriter;
import com.dassault_systemes.PPRNBbase.uid.PortalUID;
import com.dassault_systemes.catjdialog.*;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.catjsystem.catjsyreporting.CATIReportingProcessor;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.controller.LCACmdObject;
import com.dassault_systemes.pprnblcabase.controller.SearchWizardController;
import com.dassault_systemes.pprnblcabase.notifications.LCAHookupNotification;
import com.dassault_systemes.pprnblcabase.utils.LCAJDialogUtils;
import com.dassault_systemes.pprnblcabase.utils.MessageStack;
import server.Server;

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Launcher {
    private static final List<Class<?>> SHOWN = List.of(CATComboBox.class, CATTable.class, CATTextField.class,
            CATDialogBox.class, CATWebPartFrame.class, CATRadioButton.class, CATFrame.class);
    private final PrintStream _out;
    private final CATSession _session = new CATSession();
    private final Properties _registry = new Properties();
    private final Deque<LCACmdObject> _pending = new ArrayDeque<>();
    private int _logShown;
    private int _messagesShown;

    public Launcher(PrintStream out) throws IOException {
        _out = out;
        try (InputStream in = Launcher.class.getResourceAsStream("/commands.properties")) {
            _registry.load(in);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: Launcher DATA_FILE COMMAND UUID [input ...] [-- input ... | -- COMMAND UUID input ...]");
            System.exit(2);
        }
        new Launcher(System.out).run(args);
    }

    public void run(String[] args) throws Exception {
        Server.load(new File(args[0]));
        _session.setProperty(LCAJDialogUtils.LOGON_TOKEN, Server.current());
        List<String> group = new ArrayList<>();
        for (String arg : Arrays.copyOfRange(args, 1, args.length + 1)) {
            if (arg != null && !arg.equals("--")) {
                group.add(arg);
                continue;
            }
            if (group.size() >= 2 && _registry.containsKey(group.get(0)) && !group.get(1).contains("=")) {
                flush();
                open(new LCACmdObject(group.get(0), group.get(1)), group.subList(2, group.size()), true);
            } else if (!_pending.isEmpty()) {
                open(_pending.poll(), group, true);
            } else {
                _out.println("no dialog is open for " + group);
            }
            group = new ArrayList<>();
        }
        flush();
    }

    /** Shows the stacked dialogs that no inputs were given for. */
    private void flush() throws Exception {
        while (!_pending.isEmpty()) {
            open(_pending.poll(), List.of(), false);
        }
    }

    private void open(LCACmdObject command, List<String> inputs, boolean press) throws Exception {
        _out.println("== " + command.getName() + " on " + command.uuid);
        Object controller = Class.forName(_registry.getProperty(command.getName())).getConstructor().newInstance();
        CATDialog dialog = new CATDialog(command.getName(), _session);
        Map<String, Object> widgets = new LinkedHashMap<>();
        for (Class<?> c = controller.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                boolean widget = CATDialog.class.isAssignableFrom(f.getType()) || f.getType() == CATRadioButtonGroup.class;
                if (widget && f.get(controller) == null && Modifier.isPublic(f.getModifiers())) {
                    f.set(controller, f.getType().getConstructor().newInstance());
                }
                if (widget && f.get(controller) != null) {
                    widgets.put(f.getName(), f.get(controller));
                }
            }
        }
        call(controller, dialog, command, "onCreate");
        call(controller, dialog, command, "onDocumentChanged");
        show(widgets);
        if (controller instanceof SearchWizardController) {
            call(controller, dialog, command, "onOK");
            for (ENOVIDataObject result : ((SearchWizardController) controller).getResults()) {
                _out.println("  result " + result.getObjectUUID() + " " + result.getObjectType() + " " + result.getAttrValue("V_name"));
            }
            show(widgets);
        }
        String button = "onOK";
        for (String input : inputs) {
            _out.println("> " + input);
            String[] kv = input.split("=", 2);
            Object w = widgets.get(kv[0]);
            if (input.equals("cancel")) {
                button = "onCancel";
            } else if (kv[0].equals("select")) {
                ((SearchWizardController) controller).select(kv[1]);
            } else if (kv[0].equals("report")) {
                report(kv[1]);
            } else if (kv[0].equals("notify")) {
                String[] nameUuids = kv[1].split(":");
                PortalUID[] uids = Arrays.stream(nameUuids[1].split(",")).map(PortalUID::new).toArray(PortalUID[]::new);
                CATHookup.getHookup(_session).sendNotification(new LCAHookupNotification(uids, nameUuids[0]));
                show(widgets);
            } else if (kv[0].endsWith(".sort")) {
                String[] sort = kv[1].split(",");
                ((CATTable) widgets.get(kv[0].replace(".sort", ""))).sort(Integer.parseInt(sort[0]), sort.length == 1);
                show(widgets);
            } else if (w instanceof CATTextField) {
                ((CATTextField) w).setText(kv[1]);
            } else if (w instanceof CATComboBox) {
                ((CATComboBox) w).select(kv[1]);
            } else if (w instanceof CATTable) {
                ((CATTable) w).select(kv[1].isEmpty() ? new int[0] : Arrays.stream(kv[1].split(",")).mapToInt(Integer::parseInt).toArray());
            } else if (w instanceof CATRadioButtonGroup) {
                ((CATRadioButtonGroup) w).setSelection((CATRadioButton) widgets.get(kv[1]));
            } else {
                _out.println("  no such input");
            }
        }
        if (press) {
            _out.println("> " + (button.equals("onOK") ? "OK" : "Cancel"));
            if (!call(controller, dialog, command, button)) {
                call(controller, dialog, command, "onOk");
            }
        }
        printServer();
        if (command.status != null) {
            _out.println("  status: " + (command.status ? "success" : "failure"));
        }
        if (!command.updated.isEmpty()) {
            _out.println("  updated: " + command.updated);
        }
        if (command.unstacked) {
            _out.println("  unstacked " + command.getName());
            call(controller, dialog, command, "onClose");
        }
        for (LCACmdObject next : command.stacked) {
            Map<String, Object> parameters = new TreeMap<>(next.parameters);
            parameters.remove("UUIDs");
            _out.println("  stacked " + next.getName() + " on " + next.uuid + (parameters.isEmpty() ? "" : " " + parameters)
                    + (_registry.containsKey(next.getName()) ? "" : " (no dialog of this registry)"));
            if (_registry.containsKey(next.getName())) {
                _pending.add(next);
            }
        }
    }

    /** Calls the named callback if the controller has it; false when it has none. */
    private boolean call(Object controller, CATDialog dialog, LCACmdObject command, String name) throws Exception {
        Method method;
        try {
            method = controller.getClass().getMethod(name, CATDialog.class, CATNotification.class, Object.class);
        } catch (NoSuchMethodException e) {
            return false;
        }
        try {
            method.invoke(controller, dialog, new CATNotification(), command);
        } catch (InvocationTargetException e) {
            _out.println("  error in " + name + ": " + e.getCause());
        }
        return true;
    }

    private void show(Map<String, Object> widgets) {
        widgets.forEach((name, w) -> {
            if (w instanceof CATRadioButtonGroup) {
                Object selected = ((CATRadioButtonGroup) w).getSelection();
                widgets.forEach((n, b) -> {
                    if (b == selected) {
                        _out.println("  " + name + ": " + n);
                    }
                });
            } else if (SHOWN.contains(w.getClass())) {
                _out.println("  " + name + ": " + w);
            }
            if (w instanceof CATFrame) {
                for (CATDialog child : ((CATFrame) w).getChildren().keySet()) {
                    StringWriter html = new StringWriter();
                    ((HTMLWriter) child).writeHTML(html);
                    _out.println("  " + name + " HTML:" + html);
                }
            }
        });
        printServer();
    }

    /** The reporting servlet: creates the processor the URL names with the session and the URL's parameters. */
    private void report(String url) throws Exception {
        Hashtable<String, String> parameters = new Hashtable<>();
        for (String p : url.substring(url.indexOf('?') + 1).split("&")) {
            String[] kv = p.split("=", 2);
            parameters.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        CATIReportingProcessor processor = (CATIReportingProcessor) Class.forName(parameters.get("processor"))
                .getConstructor(CATSession.class, Hashtable.class).newInstance(_session, parameters);
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        processor.makeReport(report);
        _out.println("  report " + processor.getReportMIMEType() + ":\n" + report.toString(StandardCharsets.UTF_8));
    }

    /** The commands the server received and the messages raised since last printed. */
    private void printServer() {
        List<String> log = Server.current().getLog();
        for (; _logShown < log.size(); _logShown++) {
            _out.println("  server: " + log.get(_logShown));
        }
        List<String> messages = MessageStack.getMessages(_session);
        for (; _messagesShown < messages.size(); _messagesShown++) {
            _out.println("  message: " + messages.get(_messagesShown));
        }
    }
}
