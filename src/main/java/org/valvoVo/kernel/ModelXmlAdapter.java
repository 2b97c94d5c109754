/*
 * Converts a Model to and from a DOM element tree. Writing produces a Model element with Key,
 * Name, Description and IsTemplate children, followed by InstanceViews, InstanceServices,
 * GroupViews, GroupServices and Processes containers. Each service and process holds Name,
 * ClassName and Description plus a nested Views container, while each view holds only those three
 * text fields. Reading walks the same shape: findChildElement looks up children by tag, and every
 * element child of a container is taken as one entry, so both directions must use the same tag
 * names.
 */
package org.valvoVo.kernel;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ModelXmlAdapter extends XmlAdapter {

	public ModelXmlAdapter() {

	}

	@Override
    public Node transformToNode(Object object, Document document) {
		// Anything other than a Model fails with KernelException, including null, since instanceof
		// is false for null.
		if (object instanceof Model) {
			return createModelElement((Model)object, document);
		}
		throw new KernelException("Model object expected.");
	}

	@Override
    public Object transformToObject(Node node) {
		// Only an Element can be read; other node kinds such as text or document nodes are
		// rejected.
		if (node instanceof Element) {
			return transformToModel((Element)node);
		}
		throw new KernelException("Element object expected.");
	}

	private Element createModelElement(Model model, Document document) {

		// The key is required. Name and description may be null, in which case setTextContent
		// leaves those elements without text.
		if (model.getKey() == null) {
			throw new KernelException("Invalid key.");
		}

		Element e = document.createElement("Model");

		Element a = document.createElement("Key");
		a.setTextContent(transformToString(model.getKey()));
		e.appendChild(a);

		a = document.createElement("Name");
		a.setTextContent(model.getName());
		e.appendChild(a);

		a = document.createElement("Description");
		a.setTextContent(model.getDescription());
		e.appendChild(a);

		a = document.createElement("IsTemplate");
		// The flag is written as true or false, which Boolean.parseBoolean reads back in
		// transformToModel.
		a.setTextContent("" + model.getIsTemplate());
		e.appendChild(a);

		// Views and services use shared builders and differ only by the container tag passed in.
		// Reading finds each container by name, so their order here does not matter to
		// transformToModel.
		e.appendChild(createViewsElement(model.getInstanceViews(), "InstanceViews", document));
		e.appendChild(createServicesElement(model.getInstanceServices(), "InstanceServices", document));
		e.appendChild(createViewsElement(model.getGroupViews(), "GroupViews", document));
		e.appendChild(createServicesElement(model.getGroupServices(), "GroupServices", document));
		e.appendChild(createProcessesElement(model.getProcesses(), document));

		return e;
	}

	private Element createServicesElement(ArrayList<ServiceClassDefinition> services, String type, Document document) {
		Element e = document.createElement(type);
		for (int i = 0; i < services.size(); i++) {
			e.appendChild(createServiceElement(services.get(i), document));
		}
		return e;
	}

	private Element createServiceElement(ServiceClassDefinition service, Document document) {
		// Services and processes reuse the common Name, ClassName and Description layout and add a
		// Views container for their own views.
		Element e = createClassDefinitionElement(service, "Service", document);
		e.appendChild(createViewsElement(service.getViews(), "Views", document));
		return e;
	}

	private Element createProcessesElement(ArrayList<ProcessClassDefinition> processes, Document document) {
		Element e = document.createElement("Processes");
		for (int i = 0; i < processes.size(); i++) {
			e.appendChild(createProcessElement(processes.get(i), document));
		}
		return e;
	}

	private Element createProcessElement(ProcessClassDefinition process, Document document) {
		Element e = createClassDefinitionElement(process, "Process", document);
		e.appendChild(createViewsElement(process.getViews(), "Views", document));
		return e;
	}

	private Element createViewsElement(ArrayList<ViewClassDefinition> views, String type, Document document) {
		Element e = document.createElement(type);
		for (int i = 0; i < views.size(); i++) {
			// Every view is written under a View tag, whichever container holds it.
			e.appendChild(createClassDefinitionElement(views.get(i), "View", document));
		}
		return e;
	}

	private Element createClassDefinitionElement(ClassDefinition cd, String type, Document document) {

		Element e = document.createElement(type);

		Element a = document.createElement("Name");
		a.setTextContent(cd.getName());
		e.appendChild(a);

		a = document.createElement("ClassName");
		a.setTextContent(cd.getClassName());
		e.appendChild(a);

		a = document.createElement("Description");
		a.setTextContent(cd.getDescription());
		e.appendChild(a);

		return e;
	}

	private Model transformToModel(Element element) {

		Model model = new Model();

		String value = findChildElement("Key", element).getTextContent();
		// The Key text goes back through transformToObject, the reverse of the transformToString
		// call used when writing.
		model.setKey(transformToObject(value));

		model.setName(findChildElement("Name", element).getTextContent());
		model.setDescription(findChildElement("Description", element).getTextContent());

		value = findChildElement("IsTemplate", element).getTextContent();
		model.setIsTemplate(Boolean.parseBoolean(value));

		model.setInstanceViews(transformToInstanceViewClassDefinitions(element));
		model.setInstanceServices(transformToInstanceServiceClassDefinitions(element));
		model.setGroupViews(transformToGroupViewClassDefinitions(element));
		model.setGroupServices(transformToGroupServiceClassDefinitions(element));
		model.setProcesses(transformToProcessClassDefinitions(element));

		return model;
	}

	private ArrayList<ViewClassDefinition> transformToInstanceViewClassDefinitions(Element element) {
		return transformToViewClassDefinitions(findChildElement("InstanceViews", element));
	}

	private ArrayList<ServiceClassDefinition> transformToInstanceServiceClassDefinitions(Element element) {
		return transformToServiceClassDefinitions(findChildElement("InstanceServices", element));
	}

	private ArrayList<ViewClassDefinition> transformToGroupViewClassDefinitions(Element element) {
		return transformToViewClassDefinitions(findChildElement("GroupViews", element));
	}

	private ArrayList<ServiceClassDefinition> transformToGroupServiceClassDefinitions(Element element) {
		return transformToServiceClassDefinitions(findChildElement("GroupServices", element));
	}

	private ArrayList<ServiceClassDefinition> transformToServiceClassDefinitions(Element element) {

		ArrayList<ServiceClassDefinition> services = new ArrayList<ServiceClassDefinition>();

		// Every element child counts as a service whatever its tag name. Whitespace text and
		// comment nodes between entries are skipped by the instanceof check.
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element) {
				services.add(transformToServiceClassDefinition((Element)node));
			}
		}

		return services;
	}

	private ServiceClassDefinition transformToServiceClassDefinition(Element element) {

		ServiceClassDefinition service = new ServiceClassDefinition();

		service.setName(findChildElement("Name", element).getTextContent());
		service.setClassName(findChildElement("ClassName", element).getTextContent());
		service.setDescription(findChildElement("Description", element).getTextContent());

		service.setViews(transformToViewClassDefinitions(findChildElement("Views", element)));

		return service;
	}

	private ArrayList<ProcessClassDefinition> transformToProcessClassDefinitions(Element element) {

		ArrayList<ProcessClassDefinition> processes = new ArrayList<ProcessClassDefinition>();

		// Unlike the view and service helpers, this method receives the Model element and looks up
		// the Processes container itself.
		NodeList nodes = findChildElement("Processes", element).getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element) {
				processes.add(transformToProcessClassDefinition((Element)node));
			}
		}

		return processes;
	}

	private ProcessClassDefinition transformToProcessClassDefinition(Element element) {

		ProcessClassDefinition process = new ProcessClassDefinition();

		process.setName(findChildElement("Name", element).getTextContent());
		process.setClassName(findChildElement("ClassName", element).getTextContent());
		process.setDescription(findChildElement("Description", element).getTextContent());

		process.setViews(transformToViewClassDefinitions(findChildElement("Views", element)));

		return process;
	}

	private ArrayList<ViewClassDefinition> transformToViewClassDefinitions(Element element) {

		ArrayList<ViewClassDefinition> views = new ArrayList<ViewClassDefinition>();

		// The same rule as for services: each element child of the container becomes one view, and
		// non-element nodes are ignored.
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element) {
				views.add(transformToViewClassDefinition((Element)node));
			}
		}

		return views;
	}

	private ViewClassDefinition transformToViewClassDefinition(Element element) {

		ViewClassDefinition view = new ViewClassDefinition();

		view.setName(findChildElement("Name", element).getTextContent());
		view.setClassName(findChildElement("ClassName", element).getTextContent());
		view.setDescription(findChildElement("Description", element).getTextContent());	

		return view;
	}
}
