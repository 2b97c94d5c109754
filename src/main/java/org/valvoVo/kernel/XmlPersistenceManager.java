/*
 * Stores instances, models and skeletons in one XML DOM held in memory, and writes the whole
 * document back to the file after each change. The root holds a Models element for standalone
 * models and an Instances element whose children carry a Key, Properties and a nested Model;
 * skeletons are kept in Instances too. The constructors either parse an existing file or stream,
 * or build the empty layout. Lookups scan the container's children, parse each Key text and
 * compare it with the requested key, then hand the matching element to the adapter for that kind
 * of object. Saves replace the element with the same key or append a new one, and objects owned by
 * another persistence manager get their keys reset and fresh ALUUIDs assigned.
 */
package org.valvoVo.kernel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.valvoVo.util.ALUUID;
import org.valvoVo.util.ObjectComparator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlPersistenceManager extends KernelPersistenceManager {

	/**
	 * The single in-memory tree that all loads read from; every save rewrites all of it to the
	 * file.
	 */
	private Document document;
	/**
	 * Stays null when the manager is built from a stream, which makes saveDocument throw.
	 */
	private String file;
	private Element instances, models;
	private InstanceXmlAdapter instanceAdapter;
	private ModelXmlAdapter modelAdapter;
	private SkeletonXmlAdapter skeletonAdapter;

	/**
	 * Constructor.
	 * If the file does not yet exist, an empty document is created.
	 * 
	 * @param path The full file path.
	 */
	public XmlPersistenceManager(String path) {
		// Paths on drive C: get a leading slash
		if (path.startsWith("c:") || path.startsWith("C:"))
			path = "/" + path;
		// Saves go to the path as adjusted above, not the path that was passed in.
		file = path;
		// A new, empty document exists only in memory until the first save writes it.
		if (new File(path).exists())
			try {
				openDocument(new FileInputStream(path));
			} catch (IOException e) {throw new KernelException(e);}
		else
			createDocument();
		instanceAdapter = new InstanceXmlAdapter();
		modelAdapter = new ModelXmlAdapter();
		skeletonAdapter = new SkeletonXmlAdapter();
	}

	/**
	 * Constructor.
	 * 
	 * @param in The input stream over which a persisted XML document is transmitted.
	 */
	public XmlPersistenceManager(InputStream in) {
		// No file is set here, so this manager can load, but every save, delete or copy ends in
		// the KernelException from saveDocument.
		openDocument(in);
		instanceAdapter = new InstanceXmlAdapter();
		modelAdapter = new ModelXmlAdapter();
		skeletonAdapter = new SkeletonXmlAdapter();
	}

	private void createDocument() {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (Exception e) {throw new KernelException(e);}
		document = db.newDocument();
		// The new document holds an ValvoVo root with Models, then Instances, which is the
		// layout openDocument expects to find.
		Element valvoVo = document.createElement("ValvoVo");
		document.appendChild(valvoVo);
		models = document.createElement("Models");
		valvoVo.appendChild(models);
		instances = document.createElement("Instances");
		valvoVo.appendChild(instances);
	}

	private void openDocument(InputStream in){
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		try {
			// No external entities or DTDs are resolved
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			db = dbf.newDocumentBuilder();
		} catch (Exception e) {throw new KernelException(e);}
		try {
			document = db.parse(in);
		} catch (Exception e) {throw new KernelException(e);}
		// The root element's name is not checked; only its Models and Instances children are
		// looked up.
		Element valvoVo = document.getDocumentElement();
		models = XmlAdapter.findChildElement("Models", valvoVo);
		instances = XmlAdapter.findChildElement("Instances", valvoVo);
	}

	/**
	 * Creates the key from a string.
	 * 
	 * @return The parsed key.
	 */
	@Override
	public Object parseKey(String key) {
		// Keys are ALUUIDs, the same type that the save methods assign, so parsed keys compare
		// equal to stored ones.
		return new ALUUID(key);
	}

	/**
	 * Returns a persisted instance.
	 * 
	 * @param key The key.
	 */
	@Override
	public Instance loadInstance(Object key) {
		// Each load builds a new Instance from the XML rather than returning a cached object.
		Instance result = findInstance(key);
		if(result == null)
			throw new KernelException("Instance not found.");
		// Attaching this manager makes a later saveInstance take the replace-by-key path instead
		// of resetting keys.
		result.setPersistenceManager(this);
		result.getModel().setPersistenceManager(this);
		return result;
	}

	/**
	 * Saves an instance.
	 * 
	 * @param value The instance to be saved.
	 */
	@Override
	public void saveInstance(Instance value) {
		// A running instance is stopped while it is serialized, and started again only after the
		// save and the manager assignment.
		boolean wasRunning = false;
		if(value.isRunning()){
			value.stop();
			wasRunning = true;
		}
		// There are three cases: owned here with no key gets new instance and model keys and is
		// appended; owned here with a key replaces its element, or is appended if that element is
		// gone; from another manager has its keys reset and renewed and is appended as a new
		// entry.
		if(value.getPersistenceManager() == this)
			if(value.getKey() == null){
				value.setKey(new ALUUID());
				value.getModel().setKey(new ALUUID());
				instances.appendChild(
						instanceAdapter.transformToNode(value, document));
			}
			else{
				Element oldElement = findInstanceElement(value.getKey());
				if(oldElement == null)
					instances.appendChild(
							instanceAdapter.transformToNode(value, document));
				else{
					// Removing and then appending moves the entry to the end of Instances;
					// loadInstanceList sorts, so the order in the file does not matter there.
					instances.removeChild(oldElement);
					instances.appendChild(
							instanceAdapter.transformToNode(value, document));
				}
			}
		else{
			value.resetKeys();
			value.getModel().resetKeys();
			value.setKey(new ALUUID());
			value.getModel().setKey(new ALUUID());
			instances.appendChild(
					instanceAdapter.transformToNode(value, document));
		}
		saveDocument();
		value.setPersistenceManager(this);
		value.getModel().setPersistenceManager(this);
		if(wasRunning)
			value.start();
	}

	/**
	 * Deletes a persisted instance.
	 * 
	 * @param key The instance's key.
	 */
	@Override
	public void deleteInstance(Object key) {
		// Skeletons are stored in Instances as well, so they are found and deleted by key here
		// too.
		Element oldElement = findInstanceElement(key);
		if(oldElement == null)
			throw new KernelException("Instance not found.");
		instances.removeChild(oldElement);
		saveDocument();
	}

	/**
	 * Returns info about all persisted instances.
	 */
	@Override
	public ArrayList<InstanceInfo> loadInstanceList() {
		ArrayList<InstanceInfo> result = new ArrayList<InstanceInfo>();
		NodeList nodes = instances.getChildNodes();
		for(int i= 0; i < nodes.getLength(); i++){
			Node n = nodes.item(i);
			if(n instanceof Element)
				result.add(transformToInstanceInfo((Element)n));
		}
		// The list is sorted with ObjectComparator, so its order does not follow the document.
		Collections.sort(result, new ObjectComparator());
		return result;
	}

	/**
	 * Makes a copy of an instance and persists the copy.
	 * 
	 * @return Info about the copy.
	 */
	@Override
	public InstanceInfo copyInstance(Object key) {
		Element original = findInstanceElement(key);
		if(original == null)
			throw new KernelException("Instance not found.");
		// A deep clone copies the properties and the nested Model; the copy then gets a new
		// instance key, a renamed Name property, and a new model key and name.
		Element newInstance = (Element)original.cloneNode(true);
		Element keyElement = XmlAdapter.findChildElement("Key", newInstance);
		keyElement.setTextContent(
				instanceAdapter.transformToString(new ALUUID()));
		// If no property is named Name, the copy's model is named just "Copy of ".
		String newInstanceName = "Copy of ";
		NodeList nodes = 
			XmlAdapter.findChildElement("Properties", newInstance).getChildNodes();
		for(int i= 0; i < nodes.getLength(); i++){
			Node n = nodes.item(i);
			if(n instanceof Element)
				if(XmlAdapter.findChildElement("Name", n).getTextContent()
						.equals("Name")){
					Element nameElement = XmlAdapter.findChildElement("Value", n);
					// The stored value is decoded and re-encoded with the adapter. A Name of
					// "Pump" becomes "Copy of Pump", and the model's Name element gets the same
					// text written as plain text.
					newInstanceName += 
						(String)instanceAdapter.transformToObject(
								nameElement.getTextContent());
					nameElement.setTextContent(
							instanceAdapter.transformToString(newInstanceName));
					break;
				}
		}
		// The nested model also gets a fresh key, so findModelElement can tell the copy's model
		// from the original's.
		Element modelElement = XmlAdapter.findChildElement("Model", newInstance);
		keyElement = XmlAdapter.findChildElement("Key", modelElement);
		keyElement.setTextContent(
				instanceAdapter.transformToString(new ALUUID()));
		XmlAdapter.findChildElement("Name", modelElement)
		.setTextContent(newInstanceName);
		instances.appendChild(newInstance);
		saveDocument();
		return transformToInstanceInfo(newInstance);
	}

	/**
	 * Returns a persisted model.
	 * 
	 * @param key The key.
	 */
	@Override
	public Model loadModel(Object key) {
		// findModel searches standalone models first, then the models nested in instances.
		Model result = findModel(key);
		if(result == null)
			throw new KernelException("Model not found.");
		result.setPersistenceManager(this);
		return result;
	}

	/**
	 * Persists a model.
	 * 
	 * @param value The model to be persisted.
	 */
	@Override
	public void saveModel(Model value) {
		if(value.getPersistenceManager() == this)
			if(value.getKey() == null){
				value.setKey(new ALUUID());
				models.appendChild(
						modelAdapter.transformToNode(value, document));
			}
			else{
				// Because includeInstances is true, the match may be a Model nested inside an
				// instance.
				Element oldElement = findModelElement(value.getKey(), true);
				if(oldElement == null)
					models.appendChild(
							modelAdapter.transformToNode(value, document));
				else{
					// The parent is either Models or an instance element, so a nested model is
					// replaced in place and stays with its instance.
					Node parent = oldElement.getParentNode();
					parent.removeChild(oldElement);
					parent
					.appendChild(modelAdapter.transformToNode(value, document));
				}
			}
		else{
			value.resetKeys();
			value.setKey(new ALUUID());
			models.appendChild(modelAdapter.transformToNode(value, document));
			value.setPersistenceManager(this);
		}
		saveDocument();
	}

	/**
	 * Deletes a persisted model.
	 * 
	 * @param key The model's key.
	 */
	@Override
	public void deleteModel(Object key) {
		// Only standalone models are searched, so a model nested in an instance gives "Model not
		// found."
		Element oldElement = findModelElement(key, false);
		if(oldElement == null)
			throw new KernelException("Model not found.");
		models.removeChild(oldElement);
		saveDocument();
	}

	/**
	 * Returns info about the persisted models selected by the flags.
	 */
	@Override
	public ArrayList<ModelInfo> loadModelList
	(boolean allModels, boolean nonInstanceModels) {
		ArrayList<ModelInfo> result = new ArrayList<ModelInfo>();
		// The flags work as follows: allModels true lists both groups; (false, true) lists only
		// Models; (false, false) lists only the models nested in Instances.
		if(allModels || nonInstanceModels){
			NodeList nodes = models.getChildNodes();
			for(int i= 0; i < nodes.getLength(); i++){
				Node n = nodes.item(i);
				if(n instanceof Element)
					result.add(transformToModelInfo((Element)n));
			}
		}
		if(allModels || !nonInstanceModels){
			NodeList nodes = instances.getChildNodes();
			for(int i= 0; i < nodes.getLength(); i++){
				Node n = nodes.item(i);
				if(n instanceof Element)
					result.add(transformToModelInfo(
							XmlAdapter.findChildElement("Model", n)));
			}
		}
		Collections.sort(result, new ObjectComparator());
		return result;
	}

	/**
	 * Returns a persisted skeleton.
	 * 
	 * @param key The key.
	 */
	@Override
	public Skeleton loadSkeleton(Object key) {
		Skeleton result = findSkeleton(key);
		if(result == null)
			throw new KernelException("Instance not found.");
		return result;
	}

	/**
	 * Persists a skeleton.
	 * 
	 * @param value The skeleton to be persisted.
	 */
	@Override
	public void saveSkeleton(Skeleton value, Model model) {
		// A key that is not an ALUUID is replaced too, since findInstanceElement compares against
		// parsed ALUUID keys.
		if(value.getKey() == null || !(value.getKey() instanceof ALUUID))
			value.setKey(new ALUUID());
		if(model.getPersistenceManager() == this)
			if(model.getKey() == null)
				model.setKey(new ALUUID());
			else;
		else{
			model.resetKeys();
			model.setKey(new ALUUID());
		}
		Element newElement = (Element)skeletonAdapter.transformToNode(value, document);
		// The model is nested inside the skeleton element, in the same layout as an instance, so
		// the model lookups and listings find it.
		newElement.appendChild(modelAdapter.transformToNode(model, document));
		// A skeleton entry and an instance entry are matched by the same key search, since both
		// live in Instances.
		Element oldElement = findInstanceElement(value.getKey());
		if(oldElement == null)
			instances.appendChild(newElement);
		else{
			instances.removeChild(oldElement);
			instances.appendChild(newElement);
		}
		saveDocument();
		model.setPersistenceManager(this);
	}

	private void saveDocument(){
		// A manager built from a stream has no file to write to.
		if(file == null)
			throw new KernelException("Cannot save document.");
		try{
			Transformer transformer =   
				TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");  
			DOMSource source = new DOMSource(document);  
			StreamResult result = 
				new StreamResult(new FileOutputStream(file));  
			try{
				transformer.transform(source, result);  
			} finally{result.getOutputStream().close();}
		} catch(Exception e){throw new KernelException(e);}
	}

	private Instance findInstance(Object key){
		Element element = findInstanceElement(key);
		if(element == null)
			return null;
		else
			return
			(Instance)instanceAdapter.transformToObject(element);
	}

	private Model findModel(Object key){
		Element element = findModelElement(key, true);
		if(element == null)
			return null;
		else
			return
			(Model)modelAdapter.transformToObject(element);
	}

	private Skeleton findSkeleton(Object key){
		Element element = findInstanceElement(key);
		if(element == null)
			return null;
		else
			return
			(Skeleton)skeletonAdapter.transformToObject(element);
	}


	/**
	 * This is a linear scan that returns the first child whose parsed Key equals the given key,
	 * using equals on the parsed value.
	 */
	private Element findInstanceElement(Object key){
		NodeList nodes = instances.getChildNodes();
		for(int i= 0; i < nodes.getLength(); i++){
			Node n = nodes.item(i);
			if(n instanceof Element){
				String value =
					XmlAdapter.findChildElement("Key", n).getTextContent();
				if(instanceAdapter.transformToObject(value).equals(key))
					return (Element)n;
			}
		}
		return null;
	}

	private Element findModelElement
	(Object key, boolean includeInstances){
		// Standalone models are searched first, so a Models entry wins over a nested model with
		// the same key.
		NodeList nodes = models.getChildNodes();
		for(int i= 0; i < nodes.getLength(); i++){
			Node n = nodes.item(i);
			if(n instanceof Element){
				String value =
					XmlAdapter.findChildElement("Key", n).getTextContent();
				if(modelAdapter.transformToObject(value).equals(key))
					return (Element)n;
			}
		}
		if(includeInstances){
			nodes = instances.getChildNodes();
			for(int i= 0; i < nodes.getLength(); i++){
				Node n = nodes.item(i);
				if(n instanceof Element){
					n = XmlAdapter.findChildElement("Model", n);
					String value =
						XmlAdapter.findChildElement("Key", n).getTextContent();
					if(modelAdapter.transformToObject(value).equals(key))
						return (Element)n;
				}
			}
		}
		return null;
	}

	/**
	 * The summary is built from the Key and the Name, UniqueIdentifier and Revision properties,
	 * each decoded by the instance adapter.
	 */
	private InstanceInfo transformToInstanceInfo(Element element){
		InstanceInfo result = new InstanceInfo(this);
		Object key = 
			instanceAdapter.transformToObject(
					XmlAdapter.findChildElement("Key", element)
					.getTextContent());
		result.setKey(key);
		result.setName((String)instanceAdapter.transformToObject(
				findPropertyValue("Name", element)));
		result.setUniqueIdentifier(
				(ALUUID)instanceAdapter.transformToObject(
						findPropertyValue("UniqueIdentifier", element)));
		result.setRevision(
				(Integer)instanceAdapter.transformToObject(
						findPropertyValue("Revision", element)));
		return result;
	}

	private ModelInfo transformToModelInfo(Element model){
		ModelInfo result = new ModelInfo(this);
		Object key = 
			modelAdapter.transformToObject(
					XmlAdapter.findChildElement("Key", model)
					.getTextContent());
		result.setKey(key);
		result.setName(
				XmlAdapter.findChildElement("Name", model).getTextContent());
		// Boolean.parseBoolean yields false for any text other than "true", ignoring case.
		result.setIsTemplate(
				Boolean.parseBoolean(
						XmlAdapter.findChildElement("IsTemplate", model).getTextContent()));
		return result;
	}

	/**
	 * Returns the Value text of the first property whose Name matches, or null if there is none.
	 */
	private String findPropertyValue(String name, Element element){
		NodeList nodes = XmlAdapter.findChildElement("Properties", element).getChildNodes();
		for(int i= 0; i < nodes.getLength(); i++){
			Node n = nodes.item(i);
			if(n instanceof Element)
				if(XmlAdapter.findChildElement("Name", n).getTextContent().equals(name))
					return 
					XmlAdapter.findChildElement("Value", n).getTextContent();
		}	
		return null;
	}
}
