/*
 * Holds one process-wide persistence manager that loads the Catalog. Unless a caller installs one
 * with setDefault, the first getDefault call builds an XmlPersistenceManager. Its address is the
 * configured base URI plus a version folder, and later calls reuse that manager.
 */
package org.valvoVo.tools.catalog;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ALVersion;
import org.valvoVo.system.Setting;

public abstract class CatalogPersistenceManager
{
    private static CatalogPersistenceManager pm;
    
    public abstract Catalog load();
    
    // Lazily builds an XML manager from the configured base URI and the running version.
    public static CatalogPersistenceManager getDefault()
    {
        if(pm == null)
        {
            Setting setting = ALSystem.settings.get("CATALOG_BASE_URI");
            String uri;
            // A missing setting is registered with the same fallback base, so later readers of the
            // setting see it too.
            if(setting == null)
            {
                ALSystem.settings.setDefault("CATALOG_BASE_URI", 
                    "http://www.sample-project.example/catalog");
                uri = "http://www.sample-project.example/catalog";
            }
            else
            {
                uri = (String) setting.getValue();
            }
            
            if(!uri.endsWith("/"))
            {
                uri += "/";
            }
            // For example, a base ending in catalog with version 3 and major revision 2 gives
            // catalog/3.2/Catalog.xml.
            uri += ALVersion.getALVersion().getVersion() + "." +
                ALVersion.getALVersion().getMajorRevision() +
                    "/Catalog.xml";
            
            pm = new XmlPersistenceManager(uri);
        }
        
        return pm;
    }
    
    public static void setDefault(CatalogPersistenceManager persistenceManager)
    {
        pm = persistenceManager;
    }
    
}
