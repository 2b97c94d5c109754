/*
 * Converts an Instance and its tree of components to a DOM element and back. When writing, an
 * Instance element holds Key, Components, Properties and the model node from ModelXmlAdapter, and
 * each Component element holds its own Components and Properties. When reading, each component is
 * rebuilt from its Properties by instantiating the class named in ClassName, then the key and
 * model are set and children are attached depth-first. Bad input raises KernelException, but child
 * classes that fail to instantiate are logged and skipped.
 */
package org.valvoVo.kernel;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;
import org.valvoVo.util.ClassToolkit;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Adapts an instance to an XML document and vice versa.
 */
class InstanceXmlAdapter extends XmlAdapter {

    public InstanceXmlAdapter() {
    }

    /**
     * Creates a XML element object which represents this instance.
     * @param inst object to be adpated
     * @return XML element object
     */
    @Override
    public Node transformToNode(Object inst, Document doc) {
        // Any other argument, null included, ends in KernelException.
        if (inst instanceof Instance) {
            return createInstanceElement((Instance) inst, doc);
        }
        throw new KernelException("Instance object expected.");
    }

    @Override
    public Object transformToObject(Node e) {
        if (e instanceof Element) {
            return transformToInstance((Element) e);
        }
        throw new KernelException("Element object expected.");
    }

    private Element createInstanceElement(Instance inst, Document doc) {
        Element instElem;
        Element elem;

        // Instances without a key are rejected, since reading sets the key from this Key element's
        // text.
        if (inst.getKey() == null) {
            throw new KernelException("Invalid key.");
        }
        instElem = doc.createElement("Instance");

        // key
        elem = doc.createElement("Key");

        elem.setTextContent(transformToString(inst.getKey()));
        instElem.appendChild(elem);

        // components
        instElem.appendChild(createComponentsElement(inst, doc));

        // properties
        PropertyAdapter pa = new PropertyAdapter(inst);
        // The reader needs a ClassName entry among these properties to recreate the object.
        instElem.appendChild(createPropertiesElement(pa.getProperties(), doc));

        // model
        ModelXmlAdapter ma = new ModelXmlAdapter();
        // The reader finds this node again under a Model child element.
        instElem.appendChild(ma.transformToNode(inst.getModel(), doc));

        return instElem;
    }

    private Element createComponentsElement(ALComponent c, Document doc) {
        Element compsElem = doc.createElement("Components");

        // A leaf still gets an empty Components element, which addSubComponents reads when
        // loading.
        for (int i = 0; i < c.getALComponentSize(); i++) {
            compsElem.appendChild(createComponentElement(c.getALComponent(i), doc));
        }
        return compsElem;
    }

    private Element createComponentElement(ALComponent c, Document doc) {
        Element compElem;

        compElem = doc.createElement("Component");

        // components
        compElem.appendChild(createComponentsElement(c, doc));

        // properties
        PropertyAdapter pa = new PropertyAdapter(c);
        compElem.appendChild(createPropertiesElement(pa.getProperties(), doc));

        return compElem;
    }

    private Element createPropertiesElement(PropertyList pl, Document doc) {
        Element propsElem;

        propsElem = doc.createElement("Properties");
        for (int i = 0; i < pl.size(); i++) {
            propsElem.appendChild(createPropertyElement(pl.get(i), doc));
        }
        return propsElem;
    }

    private Element createPropertyElement(Property prop, Document doc) {
        Element propElem;

        propElem = doc.createElement("Property");
        // name
        Element elem;

        elem = doc.createElement("Name");
        elem.setTextContent(prop.getName());
        propElem.appendChild(elem);

        // value
        elem = doc.createElement("Value");
        elem.setTextContent(transformToString(prop.getValue()));
        propElem.appendChild(elem);
        return propElem;
    }

    private Instance transformToInstance(Element instElem) {
        Instance inst;

        // The root is built like any component, from its ClassName, and the cast assumes that
        // class is an Instance.
        inst = (Instance) transformToComponent(instElem);
        // key
        Element e ;
        String key ;


        e = findChildElement("Key", instElem);
        key = e.getTextContent();
        // The key text goes back through the inherited string overload of transformToObject, the
        // counterpart of transformToString used when writing.
        inst.setKey(transformToObject(key));
        // model
        ModelXmlAdapter ma;
        e = findChildElement("Model", instElem);
        ma = new ModelXmlAdapter();
        inst.setModel((Model) ma.transformToObject(e));

        addSubComponents(instElem, inst);
        return inst;
    }

    private void addSubComponents(Element instElem, ALComponent mc) {
        ALComponent c;
        NodeList nl;

        nl = findChildElement("Components", instElem).getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            // Only Element children count, so whitespace text between elements is ignored.
            if (n instanceof Element) {
                c = transformToComponent((Element) n);
                // Null means the class could not be instantiated and the failure was logged, so
                // that whole subtree is dropped.
                if (c != null) {
                    if (!mc.addALComponent(c)) {
                        throw new KernelException("Failed in adding a component in the list.");
                    }
                    // Recursion happens after the child has joined its parent, so the tree is
                    // rebuilt top-down.
                    addSubComponents((Element) n, c);
                }
            }
        }

        // ListComposite children are sorted once, after all of them are added.
        if (mc instanceof ListComposite) {
            ((ListComposite)mc).sort();
        }
    }

    private ALComponent transformToComponent(Element compElem) {
        ALComponent c;
        PropertyList pl;
        Property p;

        pl = transformToPropertyList(findChildElement("Properties", compElem));

        // ClassName drives reflective instantiation, and an element without it is rejected.
        p = pl.find("ClassName");
        if (p != null) {
            try {
                c = (ALComponent) ClassToolkit.newInstance((String) p.getValue());
            } catch (Exception ex) {
                ALSystem.logs.log(new ErrorLog("Kernel", ex));
                // The failure is logged under Kernel and returned as null, so addSubComponents can
                // skip this subtree.
                return null;
            }
        } else {
            throw new KernelException("ClassName property not found.");
        }
        // All properties, ClassName included, are then applied to the new object.
        new PropertyAdapter(c).setProperties(pl);
        return c;
    }

    private PropertyList transformToPropertyList(Element propsElem) {
        PropertyList pl = new PropertyList();

        NodeList nl;

        nl = propsElem.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element) {
                pl.add(transformToProperty((Element) n));
            }
        }
        return pl;
    }

    private Property transformToProperty(Element propElem) {
        Property p = new Property();
        Element e = findChildElement("Name", propElem);

        p.setName(e.getTextContent());
        e = findChildElement("Value", propElem);
        // Name stays raw text, while Value is converted back through the inherited string overload
        // of transformToObject.
        p.setValue(transformToObject(e.getTextContent()));

        return p;
    }
}
