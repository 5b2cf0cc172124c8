// Stand-in for the server's web type, read from a <webtype> element of the server stand-in's data file:
// its noun, the command name for each command key, the web type of each relationship, its create
// command, and the attribute that each create parameter sets.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import server.Server;

import java.util.HashMap;
import java.util.Map;

public class ENOVWebType {
    private final String _noun;
    private final String _create;
    private final Map<String, String> _commands = new HashMap<>();
    private final Map<String, String> _relationships = new HashMap<>();
    private final Map<String, String> _attributes = new HashMap<>();

    public ENOVWebType(Element element) {
        _noun = element.getAttribute("noun");
        _create = element.hasAttribute("create") ? element.getAttribute("create") : null;
        read(element, "command", "key", "name", _commands);
        read(element, "relationship", "name", "webtype", _relationships);
        read(element, "attr", "param", "name", _attributes);
    }

    private static void read(Element element, String tag, String key, String value, Map<String, String> into) {
        NodeList list = element.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            into.put(e.getAttribute(key), e.getAttribute(value));
        }
    }

    public static ENOVWebType getWebType(String noun) {
        return Server.current().getWebType(noun);
    }

    public String getCreateCommand() {
        return _create;
    }

    public String getNoun() {
        return _noun;
    }

    public String getCommandName(String key) {
        return _commands.get(key);
    }

    public String getRelationshipWebType(String relationship) {
        return _relationships.get(relationship);
    }

    public java.util.Set<String> getRelationships() {
        return _relationships.keySet();
    }

    /** The attribute a create parameter sets: as declared, else V_ and the parameter's name in lower case. */
    public String getAttributeName(String parameter) {
        return _attributes.getOrDefault(parameter, "V_" + parameter.toLowerCase());
    }
}
