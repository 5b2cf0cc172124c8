// Stand-in for the server's XML helper: an element of a document read with the JDK's DOM parser.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class SimpleXmlNode {
    private final Element _element;

    private SimpleXmlNode(Element element) {
        _element = element;
    }

    /** The root element of the document, or null when there is no stream or it is no XML. */
    public static SimpleXmlNode createNode(InputStream in) {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            return new SimpleXmlNode(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement());
        } catch (Exception e) {
            return null;
        }
    }

    public int getChildCount(String tag) {
        return getChildren(tag).size();
    }

    public Enumeration getAttrValues(String tag, String attr) {
        Vector<String> values = new Vector<>();
        for (SimpleXmlNode child : getChildren(tag)) {
            values.addElement(child.getAttr(attr, null));
        }
        return values.elements();
    }

    public SimpleXmlNode getChildNode(String tag) {
        Vector<SimpleXmlNode> children = getChildren(tag);
        return children.isEmpty() ? null : children.firstElement();
    }

    /** The attribute other of the first child tag whose attribute attr has the value given. */
    public String getAttrFromAnother(String tag, String attr, String value, String other) {
        Vector<SimpleXmlNode> children = getChildren(tag, attr, value);
        return children.isEmpty() ? null : children.firstElement().getAttr(other, null);
    }

    public Vector<SimpleXmlNode> getChildren(String tag) {
        Vector<SimpleXmlNode> children = new Vector<>();
        for (Node n = _element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(tag)) {
                children.addElement(new SimpleXmlNode((Element) n));
            }
        }
        return children;
    }

    public Vector<SimpleXmlNode> getChildren(String tag, String attr, String value) {
        Vector<SimpleXmlNode> children = getChildren(tag);
        children.removeIf(c -> !c._element.getAttribute(attr).equals(value));
        return children;
    }

    public String getAttr(String attr, String defaultValue) {
        return _element.hasAttribute(attr) ? _element.getAttribute(attr) : defaultValue;
    }
}
