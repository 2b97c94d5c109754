/*
 * Describes one importable catalog entry and performs its import. importItem opens the remote
 * skeleton document at skeletonPath through getPersistenceManager, uses downloadSkeleton to pick
 * the skeleton whose identifier and revision match this item, then writes each listed extension
 * file into the local ext folder. If no local instances of that identifier and revision are
 * waiting to be upgraded, the skeleton is stored as a new one under the given name. Otherwise each
 * of those local skeletons is upgraded from it. As a leaf of the catalog tree it holds no
 * children.
 */
package org.valvoVo.tools.catalog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.Skeleton;
import org.valvoVo.kernel.SkeletonUpgrade;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.Setting;
import org.valvoVo.util.ALClassLoader;
import org.valvoVo.util.ALUUID;
import org.valvoVo.util.ClassToolkit;

public class Item implements CatalogComponent {
	private CatalogComponent parent;
	private ALUUID instanceUniqueIdentifier;
	private int instanceRevision;
	private String instanceName;
	private String description;
	private String skeletonPath;
	/**
	 * Filled while the catalog is parsed; downloadExtensions fetches the entries in list order.
	 */
	private ArrayList<Extension> extensions;
	/**
	 * A null or blank value selects the default upgrade; otherwise the named class is instantiated
	 * and cast to SkeletonUpgrade.
	 */
	private String upgradeClassName;

	public Item() {
		extensions = new ArrayList<Extension>();
	}

	public ALUUID getInstanceUniqueIdentifier() {
		return instanceUniqueIdentifier;
	}

	public void setInstanceUniqueIdentifier(ALUUID instanceUniqueIdentifier) {
		this.instanceUniqueIdentifier = instanceUniqueIdentifier;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public int getInstanceRevision() {
		return instanceRevision;
	}

	public void setInstanceRevision(int instanceRevision) {
		this.instanceRevision = instanceRevision;
	}

	public String getSkeletonPath() {
		return skeletonPath;
	}

	public void setSkeletonPath(String skeletonPath) {
		this.skeletonPath = skeletonPath;
	}

	public ArrayList<Extension> getExtensions() {
		return extensions;
	}

	public void setExtensions(ArrayList<Extension> extensions) {
		this.extensions = extensions;
	}

	public String getUpgradeClassName() {
		return upgradeClassName;
	}

	public void setUpgradeClassName(String upgradeClassName) {
		this.upgradeClassName = upgradeClassName;
	}

	public CatalogComponent getParentComponent() {
		return parent;
	}

	public void setParentComponent(CatalogComponent parent) {
		this.parent = parent;
	}

	public boolean addComponent(CatalogComponent component) {
		throw new UnsupportedOperationException();
	}

	public CatalogComponent getComponent(int index) {
		throw new UnsupportedOperationException();
	}

	/**
	 * A leaf never has children, so the size is 0 while the other container operations throw
	 * UnsupportedOperationException.
	 */
	public int getComponentSize() {
		return 0;
	}

	public CatalogComponent removeComponent(int index) {
		throw new UnsupportedOperationException();
	}

	public boolean removeComponent(CatalogComponent component) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the new skeleton's key when a fresh skeleton was saved, or null when existing
	 * instances were upgraded instead; newName is only used in the fresh case.
	 */
	public Object importItem(String newName) {
		// Local instances matching this identifier and revision are looked up through the default
		// manager, not the remote one.
		ArrayList<InstanceInfo> instancesToUpgrade = KernelPersistenceManager.getDefault().loadInstanceListToUpgrade(instanceUniqueIdentifier, instanceRevision);
		KernelPersistenceManager pm = getPersistenceManager();
		Skeleton newSkeleton = downloadSkeleton(pm);
		// A remote document without a matching identifier and revision aborts the import before
		// the class loader is released or any extension is written.
		if (newSkeleton == null) throw new CatalogException("No skeleton found.");
		// Release the class loader before the extensions are downloaded.
		ALClassLoader.release();
		downloadExtensions();
		if (instancesToUpgrade.size() == 0) {
			newSkeleton.getProperties().find("Name").setValue(newName);
			newSkeleton.resetKeys();
			// The model is read from the remote document and renamed to match the skeleton before
			// both are saved locally.
			Model model = pm.loadModel(newSkeleton.getModelKey());
			model.setName(newName);
			KernelPersistenceManager.getDefault().saveSkeleton(newSkeleton, model);
			return newSkeleton.getKey();
		}
		// The model is loaded once and reused; its keys are reset at the start of each pass before
		// it is saved alongside the next upgraded skeleton.
		Model model = pm.loadModel(newSkeleton.getModelKey());
		for(int i = 0; i < instancesToUpgrade.size(); i++) {
			InstanceInfo instance = instancesToUpgrade.get(i);
			model.resetKeys();
			Skeleton oldSkeleton = KernelPersistenceManager.getDefault().loadSkeleton(instance.getKey());
			// A whitespace-only name counts as blank, e.g. "  " trims to length 0 and takes the
			// default upgrade.
			if ((upgradeClassName == null) || (upgradeClassName.trim().length() == 0))
				oldSkeleton.upgrade(newSkeleton);
			else
				oldSkeleton.upgrade(newSkeleton, (SkeletonUpgrade)ClassToolkit.newInstance(upgradeClassName));
			KernelPersistenceManager.getDefault().saveSkeleton(oldSkeleton, model);
		}
		return null;
	}

	/**
	 * Opens a GET connection to skeletonPath and wraps its response stream in the kernel's XML
	 * persistence manager; any failure, including a malformed URL or a non-Integer timeout
	 * setting, becomes a CatalogException.
	 */
	private KernelPersistenceManager getPersistenceManager() {
		try {
			URL url = new URL(skeletonPath);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("GET");
			Setting setting = ALSystem.settings.get("CATALOG_CONNECTION_TIMEOUT");
			// When the setting is absent it is registered with a default of 10000 ms (10 seconds),
			// which is also used for this connection.
			if (setting == null) {
				ALSystem.settings.setDefault("CATALOG_CONNECTION_TIMEOUT", 10000);
				connection.setConnectTimeout(10000);
			}
			else connection.setConnectTimeout((Integer)setting.getValue());
			connection.connect();
			return new org.valvoVo.kernel.XmlPersistenceManager(connection.getInputStream());
		}
		catch(Exception e) {
			throw new CatalogException(e);
		}
	}

	private Skeleton downloadSkeleton(KernelPersistenceManager pm) {
		ArrayList<InstanceInfo> instances = pm.loadInstanceList();
		for(int i = 0; i < instances.size(); i++) {
			InstanceInfo instance = instances.get(i);
			// The first entry whose identifier and revision both match wins; null is returned when
			// none match.
			if ((instance.getUniqueIdentifier().equals(instanceUniqueIdentifier)) && (instance.getRevision() == instanceRevision))
				return pm.loadSkeleton(instance.getKey());
		}
		return null;
	}

	private void downloadExtensions() {
		for(int i = 0; i < extensions.size(); i++)
			downloadExtension(extensions.get(i));
	}

	private void downloadExtension(Extension extension) {
		try {
			URL url = new URL(extension.getPath());
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("GET");
			connection.connect();
			File file = new File("ext");
			if (!file.exists()) file.mkdir();
			// Canonical forms resolve ".." segments and links, so the containment check below
			// compares real locations.
			File folder = file.getCanonicalFile();
			file = new File("ext", extension.getFileName());
			File target = file.getCanonicalFile();
			// Rejects names that resolve to the folder itself or outside it, e.g. "../lib.jar"
			// lands beside ext and "." resolves to ext; this CatalogException is caught below and
			// wrapped again.
			if (target.equals(folder) || !target.toPath().startsWith(folder.toPath()))
				throw new CatalogException("Invalid extension file name.");
			// An existing file of that name is removed so the download replaces it.
			if (file.exists()) file.delete();
			try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(file)) {
				// Copies in 1 KB chunks until read signals end of stream; both streams close when
				// the block exits.
				byte[] buffer = new byte[1024];
				int len;
				while((len = is.read(buffer)) > 0) os.write(buffer, 0, len);
			}
		}
		catch(Exception e) {
			throw new CatalogException(e);
		}
	}
}
