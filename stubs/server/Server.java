// Stand-in for the server that the dialogs command: the user, web types and objects of an XML data
// file, held in memory. It is also the logon token of the data file's user, and it logs each command
// it receives.
package server;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Server implements ENOVILogonToken {
    private static Server _current;
    private final Map<String, ENOVWebType> _webTypes = new LinkedHashMap<>();
    private final Map<String, DataObject> _objects = new LinkedHashMap<>();
    private final List<String> _log = new ArrayList<>();
    private final boolean _admin;
    private final Locale _locale;
    private int _created;

    private Server(File file) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        Element user = (Element) root.getElementsByTagName("user").item(0);
        _admin = Boolean.parseBoolean(user.getAttribute("admin"));
        _locale = Locale.forLanguageTag(user.getAttribute("locale"));
        NodeList webTypes = root.getElementsByTagName("webtype");
        for (int i = 0; i < webTypes.getLength(); i++) {
            ENOVWebType webType = new ENOVWebType((Element) webTypes.item(i));
            _webTypes.put(webType.getNoun(), webType);
        }
        NodeList objects = root.getElementsByTagName("object");
        for (int i = 0; i < objects.getLength(); i++) {
            DataObject object = new DataObject((Element) objects.item(i), file.getAbsoluteFile().getParentFile());
            _objects.put(object.getObjectUUID(), object);
        }
    }

    /** Reads the data file; the server it makes is the current one. */
    public static Server load(File file) throws Exception {
        _current = new Server(file);
        return _current;
    }

    public static Server current() {
        return _current;
    }

    public Locale getLocale() {
        return _locale;
    }

    public boolean isAdmin() {
        return _admin;
    }

    public ENOVWebType getWebType(String noun) {
        return noun == null ? null : _webTypes.get(noun);
    }

    public DataObject getObject(String uuid) {
        return uuid == null ? null : _objects.get(uuid);
    }

    /** The objects whose type is one of those given. */
    public List<DataObject> search(String[] types) {
        List<DataObject> found = new ArrayList<>();
        for (DataObject object : _objects.values()) {
            if (Arrays.asList(types).contains(object.getObjectType())) {
                found.add(object);
            }
        }
        return found;
    }

    /** A new object of the relationship's web type, related to the parent, its attributes made from the parameters. */
    DataObject create(DataObject parent, String relationship, ENOVWebType webType, Map<String, Object> parameters) {
        DataObject object = new DataObject(webType.getNoun() + "-" + (++_created), webType.getNoun(), webType.getNoun());
        parameters.forEach((name, value) -> {
            if (!name.equals("object")) {
                object.setAttr(webType.getAttributeName(name), Command.text(value));
            }
        });
        _objects.put(object.getObjectUUID(), object);
        parent.relate(relationship, object.getObjectUUID());
        return object;
    }

    void log(String entry) {
        _log.add(entry);
    }

    /** Each command received, with its parameters and result, in order. */
    public List<String> getLog() {
        return _log;
    }
}
