// Stand-in for the workflow library's template reader. It reads a stored template document, read with
// the JDK's parser, of this plain form:
//   <Package><Process><Activity id="" name="" type=""/><Transition from="" to="" type=""/></Process></Package>
package com.dassault_systemes.enovworkflow.ewf0graphutil;

import com.dassault_systemes.enovworkflow.ewf0graphutil.objects.WFPackage;
import com.dassault_systemes.enovworkflow.ewf0graphutil.objects.WFProcess;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.util.List;

public class TemplateReader {
    private final WFPackage _package = new WFPackage();

    public TemplateReader(InputStream in) throws Exception {
        NodeList processes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("Process");
        for (int i = 0; i < processes.getLength(); i++) {
            Element e = (Element) processes.item(i);
            WFProcess process = new WFProcess();
            read(e, "Activity", new String[] {"id", "name", "type"}, process.activities);
            read(e, "Transition", new String[] {"from", "to", "type"}, process.transitions);
            _package.processes.add(process);
        }
    }

    private static void read(Element process, String tag, String[] attrs, List<String[]> into) {
        NodeList list = process.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            String[] values = new String[attrs.length];
            for (int a = 0; a < attrs.length; a++) {
                values[a] = ((Element) list.item(i)).getAttribute(attrs[a]);
            }
            into.add(values);
        }
    }

    public WFPackage getPackage() {
        return _package;
    }
}
