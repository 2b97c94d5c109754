/*
 * Fetches a catalog XML document over HTTP when constructed and turns it into a tree of Catalog,
 * Category, Item and Extension objects on load. The constructor keeps the parsed document and its
 * top-level Catalog element. load walks that element and recurses through nested Categories, each
 * of which may hold further Categories and Items. Every lookup goes through findChildElement,
 * which inspects direct children only. After the tree is built, load rejects a catalog whose
 * version and major revision differ from the running system's.
 */
package org.valvoVo.tools.catalog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ALVersion;
import org.valvoVo.system.Setting;
import org.valvoVo.util.ALUUID;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlPersistenceManager extends CatalogPersistenceManager {
	private Document document;
	private Element catalog;
	private String uri;

	/**
	 * Both the parser setup and the download wrap any failure in CatalogException, so a bad URI, a
	 * timeout or malformed XML surfaces here rather than in load.
	 */
	public XmlPersistenceManager(String uri) {
		this.uri = uri;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			// The catalog comes from a remote host: do not resolve external entities.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			builder = factory.newDocumentBuilder();
		}
		catch(Exception e) {
			throw new CatalogException(e);
		}
		try {
			URL url = new URL(uri);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("GET");
			// An absent setting is registered with 10000 ms and used for this connection;
			// otherwise its value is cast to Integer.
			Setting setting = ALSystem.settings.get("CATALOG_CONNECTION_TIMEOUT");
			if (setting == null) {
				ALSystem.settings.setDefault("CATALOG_CONNECTION_TIMEOUT", 10000);
				connection.setConnectTimeout(10000);
			}
			else connection.setConnectTimeout((Integer)setting.getValue());
			connection.connect();
			document = builder.parse(connection.getInputStream());
		}
		catch(Exception e) {
			throw new CatalogException(e);
		}
		// Null when the document's root element is not named Catalog.
		catalog = findChildElement("Catalog", document);
	}

	/**
	 * Builds the full tree before checking the version, so content errors are reported first and a
	 * wrong version only fails after parsing succeeds.
	 */
	@Override
	public Catalog load() {
		Catalog c = new Catalog();
		c.setName(findChildElement("Name", catalog).getTextContent());
		c.setVersion(transformToVersion(findChildElement("ALVersion", catalog)));
		Element element = findChildElement("Categories", catalog);
		// Categories and Items are optional at the top level, while Name and ALVersion are read
		// without a null check.
		if (element != null) addCategories(element, c);
		element = findChildElement("Items", catalog);
		if (element != null) addItems(element, c);
		ALVersion version = ALVersion.getALVersion();
		// Only the first two parts are compared: a catalog with Version 2 and MajorRevision 4
		// loads on a 2.4 runtime and is rejected on 2.5 or 3.4.
		if ((version.getVersion() != c.getVersion().getVersion()) || (version.getMajorRevision() != c.getVersion().getMajorRevision()))
			throw new CatalogException("Invalid catalog version.");
		return c;
	}

	private ALVersion transformToVersion(Element element) {
		ALVersion version = new ALVersion();
		version.setVersion(Integer.parseInt(findChildElement("Version", element).getTextContent()));
		version.setMajorRevision(Integer.parseInt(findChildElement("MajorRevision", element).getTextContent()));
		return version;
	}

	/**
	 * Every element child becomes a Category whatever its tag name, and the instanceof test skips
	 * whitespace text nodes. A Catalog is accepted here as the top-level Category.
	 */
	private void addCategories(Element element, Category category) {
		NodeList nodes = element.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if ((node instanceof Element))
				category.addComponent(transformToCategory((Element)node));
		}
	}

	/**
	 * Recurses through addCategories, so the nesting depth follows the XML.
	 */
	private Category transformToCategory(Element element) {
		Category category = new Category();
		category.setName(findChildElement("Name", element).getTextContent());
		Element e = findChildElement("Categories", element);
		if (e != null) addCategories(e, category);
		e = findChildElement("Items", element);
		if (e != null) addItems(e, category);
		return category;
	}

	private void addItems(Element element, Category category) {
		NodeList nodes = element.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if ((node instanceof Element))
				category.addComponent(transformToItem((Element)node));
		}
	}

	/**
	 * Extensions is the only child tested for absence; InstanceRevision must parse as an int.
	 */
	private Item transformToItem(Element element) {
		Item item = new Item();
		item.setInstanceUniqueIdentifier(new ALUUID(findChildElement("InstanceUniqueIdentifier", element).getTextContent()));
		item.setInstanceRevision(Integer.parseInt(findChildElement("InstanceRevision", element).getTextContent()));
		item.setInstanceName(findChildElement("InstanceName", element).getTextContent());
		item.setDescription(findChildElement("Description", element).getTextContent());
		item.setSkeletonPath(findChildElement("SkeletonPath", element).getTextContent());
		Element extensionsElement = findChildElement("Extensions", element);
		if (extensionsElement != null) addExtensions(extensionsElement, item);
		item.setUpgradeClassName(findChildElement("UpgradeClassName", element).getTextContent());
		return item;
	}

	private void addExtensions(Element element, Item item) {
		// Appends to the item's own list rather than replacing it.
		ArrayList<Extension> extensions = item.getExtensions();
		NodeList nodes = element.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if ((node instanceof Element))
				extensions.add(transformToExtension((Element)node));
		}
	}

	private Extension transformToExtension(Element element) {
		Extension extension = new Extension();
		extension.setFileName(findChildElement("FileName", element).getTextContent());
		extension.setPath(findChildElement("Path", element).getTextContent());
		return extension;
	}

	/**
	 * Throws a CatalogException naming the tag where findChildElement would return null.
	 */
	public Element safeFindChildElement(String tagName, Node node) {
		Element element = findChildElement(tagName, node);
		if (element == null)
			throw new CatalogException("Child element "+tagName+" not found.");
		return element;
	}

	/**
	 * Searches direct children only and returns the first element whose tag matches exactly and
	 * case-sensitively; grandchildren are not searched and later duplicates are ignored.
	 */
	public Element findChildElement(String tagName, Node node) {
		NodeList nodes = node.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				Element element = (Element)nodes.item(i);
				if (element.getTagName().equals(tagName))
					return element;
			}
		}
		return null;
	}
}
