package org.valvoVo.kernel;

import org.valvoVo.util.ALSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the adapters between kernel objects and XML nodes. Values are written as text by the
 * default ALSerializer.
 */
public abstract class XmlAdapter {

    public abstract Node transformToNode(Object object, Document document);

    public abstract Object transformToObject(Node node);

    public String transformToString(Object value) {
        return ALSerializer.getDefault().transformToString(value);
    }

    public Object transformToObject(String value) {
        return ALSerializer.getDefault().transformToObject(value);
    }

    /**
     * Returns the first child element of parent with this tag name, or null.
     */
    public static Element findChildElement(String name, Node parent) {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if ((node instanceof Element) && node.getNodeName().equals(name)) {
                return (Element) node;
            }
        }
        return null;
    }
}
