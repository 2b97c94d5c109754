/*
 * Converts a Skeleton to and from a DOM element tree. Writing emits an Instance element with a
 * Key, a Components tree and a Properties list. Reading walks Key, Model/Key, Properties and
 * Components back into objects. Both directions recurse, because each Component element carries
 * its own Components and Properties children. Value text goes through the inherited
 * transformToString and transformToObject(String) helpers, and children are located with the
 * inherited findChildElement.
 */
package org.valvoVo.kernel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class SkeletonXmlAdapter extends XmlAdapter {
    public SkeletonXmlAdapter() {
    }

    /**
     * Any object other than a Skeleton is rejected with a KernelException, so no element is
     * produced.
     */
    public Node transformToNode(Object object, Document document) {
        if (object instanceof Skeleton) {
            return createSkeletonElement((Skeleton) object, document);
        } else {
            throw new KernelException("Skeleton object expected.");
        }
    }

    /**
     * Only DOM Element nodes are accepted; text or document nodes raise a KernelException.
     */
    public Object transformToObject(Node node) {
        if (node instanceof Element) {
            return transformToSkeleton((Element) node);
        } else {
            throw new KernelException("Element object expected.");
        }
    }

    private Element createSkeletonElement(Skeleton skeleton, Document document) {
        // A null key is refused before any element is created.
        if (skeleton.getKey() == null) {
            throw new KernelException("Invalid key.");
        }

        Element element = document.createElement("Instance");

        // Key
        Element childElement = document.createElement("Key");
        childElement.setTextContent(transformToString(skeleton.getKey()));
        element.appendChild(childElement);

        element.appendChild(createSkeletonNodesElement(skeleton.getNodes(), document));
        element.appendChild(createPropertiesElement(skeleton.getProperties(), document));

        return element;
    }

    private Element createSkeletonNodesElement(SkeletonNodeList skeletonNodes, Document document) {
        Element element = document.createElement("Components");

        for (int i = 0; i < skeletonNodes.size(); i++) {
            element.appendChild(createSkeletonNodeElement(skeletonNodes.get(i), document));
        }

        return element;
    }

    /**
     * Nested nodes write no Key element; only the root Instance carries one. Calling
     * createSkeletonNodesElement again repeats the same layout at every depth.
     */
    private Element createSkeletonNodeElement(SkeletonNode skeletonNode, Document document) {
        Element element = document.createElement("Component");
        element.appendChild(createSkeletonNodesElement(skeletonNode.getNodes(), document));
        element.appendChild(createPropertiesElement(skeletonNode.getProperties(), document));
        return element;
    }

    private Element createPropertiesElement(PropertyList properties, Document document) {
        Element element = document.createElement("Properties");

        for (int i = 0; i < properties.size(); i++) {
            element.appendChild(createPropertyElement(properties.get(i), document));
        }

        return element;
    }

    private Element createPropertyElement(Property property, Document document) {
        Element element = document.createElement("Property");

        // Name
        Element childElement = document.createElement("Name");
        childElement.setTextContent(property.getName());
        element.appendChild(childElement);

        // Value
        childElement = document.createElement("Value");
        // Names are stored as raw text, while values pass through transformToString and are read
        // back through transformToObject(String).
        childElement.setTextContent(transformToString(property.getValue()));
        element.appendChild(childElement);

        return element;
    }

    private Skeleton transformToSkeleton(Element element) {
        Skeleton skeleton = new Skeleton();

        // Key
        String value = findChildElement("Key", element).getTextContent();
        // The argument is a String, so this resolves to the inherited string overload, not this
        // class's Node-taking transformToObject.
        skeleton.setKey(transformToObject(value));

        // Model Key
        value = findChildElement("Key", findChildElement("Model", element)).getTextContent();
        skeleton.setModelKey(transformToObject(value));

        // Properties
        skeleton.setProperties(transformToPropertyList(findChildElement("Properties", element)));

        // Sub Skeleton Nodes
        addSubSkeletonNodes(element, skeleton);

        return skeleton;
    }

    /**
     * The parent is typed as SkeletonNode, so the same method serves both the root skeleton and
     * nested nodes. Each child is added to its parent's list before its own Components are read,
     * so the tree is built top-down.
     */
    private void addSubSkeletonNodes(Element element, SkeletonNode parentSkeletonNode) {
        NodeList nodes = findChildElement("Components", element).getChildNodes();

        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);

            if (node instanceof Element) {
                SkeletonNode skeletonNode = transformToSkeletonNode((Element) node);
                parentSkeletonNode.getNodes().add(skeletonNode);
                addSubSkeletonNodes((Element) node, skeletonNode);
            }
        }
    }

    /**
     * Reads only Properties; children are attached afterwards by addSubSkeletonNodes.
     */
    private SkeletonNode transformToSkeletonNode(Element element) {
        SkeletonNode skeletonNode = new SkeletonNode();

        // Properties
        skeletonNode.setProperties(transformToPropertyList(findChildElement("Properties", element)));

        return skeletonNode;
    }

    private PropertyList transformToPropertyList(Element element) {
        PropertyList properties = new PropertyList();

        NodeList nodes = element.getChildNodes();

        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);

            // Only element children become properties. For example, a Properties element with two
            // Property children and whitespace text between them yields a two-item list.
            if (node instanceof Element) {
                properties.add(transformToProperty((Element) node));
            }
        }

        return properties;
    }

    private Property transformToProperty(Element element) {
        Property property = new Property();

        // Name
        property.setName(findChildElement("Name", element).getTextContent());

        // Value
        String value = findChildElement("Value", element).getTextContent();
        property.setValue(transformToObject(value));

        return property;
    }
}
