// Stand-in for the graph library's XML writer: the process graph as XML, with the start node, the
// activities and transitions (of the process object given, from its Activities and Transitions, or of
// the template process given), and the activity and transition types handed in.
package com.dassault_systemes.lcajwfcommon.lcajwfgraphcmdimpl.graphutils;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovworkflow.ewf0graphutil.objects.WFProcess;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class ENOVWFBldGraphXMLWriter {
    private final List<String[]> _activities = new ArrayList<>();
    private final List<String[]> _transitions = new ArrayList<>();
    private final boolean _designer;
    private final Vector _activityTypes;
    private final Vector _transitionTypes;

    public ENOVWFBldGraphXMLWriter(ENOVIDataObject process, WFProcess template, boolean designer,
                                   Vector activityTypes, Vector transitionTypes, Locale locale) {
        if (process != null) {
            for (ENOVIDataObject a : process.getRelatedObjects("Activities")) {
                _activities.add(new String[] {a.getAttrString("V_name"), a.getAttrString("V_name"), a.getAttrString("V_type")});
            }
            for (ENOVIDataObject t : process.getRelatedObjects("Transitions")) {
                _transitions.add(new String[] {t.getAttrString("V_from"), t.getAttrString("V_to"), t.getAttrString("V_type")});
            }
        } else if (template != null) {
            _activities.addAll(template.activities);
            _transitions.addAll(template.transitions);
        }
        _designer = designer;
        _activityTypes = activityTypes;
        _transitionTypes = transitionTypes;
    }

    public String generateXML(String start, boolean editMode) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element graph = doc.createElement("Graph");
            doc.appendChild(graph);
            graph.setAttribute("start", start);
            graph.setAttribute("editMode", String.valueOf(editMode));
            graph.setAttribute("designer", String.valueOf(_designer));
            if (_activities.stream().noneMatch(a -> start.equals(a[0]))) {
                add(graph, "Node", new String[] {"id", "name", "type"}, new String[] {start, start, start});
            }
            _activities.forEach(a -> add(graph, "Node", new String[] {"id", "name", "type"}, a));
            _transitions.forEach(t -> add(graph, "Link", new String[] {"from", "to", "type"}, t));
            addTypes(graph, "ActivityType", _activityTypes);
            addTypes(graph, "TransitionType", _transitionTypes);
            StringWriter out = new StringWriter();
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static void addTypes(Element graph, String tag, Vector types) {
        for (int i = 0; types != null && i < types.size(); i++) {
            ENOVApplicationParamHelper type = (ENOVApplicationParamHelper) types.elementAt(i);
            add(graph, tag, new String[] {"id", "name"}, new String[] {type.getId(), type.getName()});
        }
    }

    private static void add(Element parent, String tag, String[] names, String[] values) {
        Element e = parent.getOwnerDocument().createElement(tag);
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null) {
                e.setAttribute(names[i], values[i]);
            }
        }
        parent.appendChild(e);
    }
}
