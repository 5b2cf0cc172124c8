// Stand-in for the server's data object: an <object> of the server stand-in's data file (UUID, object
// type, web type noun, attributes, related objects by relation name, stored document), or one made by a
// create command.
package server;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataObject implements ENOVIDataObject {
    private final String _uuid;
    private final String _type;
    private final String _webType;
    private File _document;
    private final Map<String, String> _attrs = new LinkedHashMap<>();
    private final Map<String, List<String>> _related = new LinkedHashMap<>();

    DataObject(String uuid, String type, String webType) {
        _uuid = uuid;
        _type = type;
        _webType = webType;
    }

    DataObject(Element e, File folder) {
        this(e.getAttribute("uuid"), e.getAttribute("type"), e.hasAttribute("webtype") ? e.getAttribute("webtype") : null);
        if (e.hasAttribute("document")) {
            _document = new File(folder, e.getAttribute("document"));
        }
        NodeList attrs = e.getElementsByTagName("attr");
        for (int i = 0; i < attrs.getLength(); i++) {
            Element a = (Element) attrs.item(i);
            setAttr(a.getAttribute("name"), a.getAttribute("value"));
        }
        NodeList related = e.getElementsByTagName("related");
        for (int i = 0; i < related.getLength(); i++) {
            Element r = (Element) related.item(i);
            for (String uuid : r.getAttribute("uuid").trim().split("\\s+")) {
                relate(r.getAttribute("name"), uuid);
            }
        }
    }

    void setAttr(String name, String value) {
        _attrs.put(name, value);
    }

    void relate(String relationship, String uuid) {
        _related.computeIfAbsent(relationship, r -> new ArrayList<>()).add(uuid);
    }

    public File getDocument() {
        return _document;
    }

    public ENOVIDataObject[] getRelatedObjects(String relationship) {
        List<DataObject> objects = new ArrayList<>();
        for (String uuid : _related.getOrDefault(relationship, new ArrayList<>())) {
            if (Server.current().getObject(uuid) != null) {
                objects.add(Server.current().getObject(uuid));
            }
        }
        return objects.toArray(new ENOVIDataObject[0]);
    }

    public Object getAttrValue(String name) {
        return _attrs.get(name);
    }

    public String getAttrString(String name) {
        return _attrs.get(name);
    }

    public ENOVWebType getWebType() {
        return Server.current().getWebType(_webType);
    }

    public String getObjectType() {
        return _type;
    }

    public String getRelationshipWebType(String relationship) {
        return getWebType() == null ? null : getWebType().getRelationshipWebType(relationship);
    }

    public String getObjectUUID() {
        return _uuid;
    }

    public String toString() {
        return _uuid;
    }
}
