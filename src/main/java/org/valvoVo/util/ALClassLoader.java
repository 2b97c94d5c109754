/*
 * Acts as a replaceable class loader by forwarding class and resource lookups to an inner loader
 * built over a list of classpath entries, with one shared instance held statically. release closes
 * the current inner loader and marks it released. The next lookup, made through the synchronized
 * getInnerClassLoader, then builds a fresh inner loader over the same list and the closed loader's
 * parent. reloadAll replaces the inner loader at once and chains the old one as its parent.
 * Resource enumerations come back with repeated URLs removed.
 */
package org.valvoVo.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import org.valvoVo.bootstrap.BootstrapClassLoader;

public class ALClassLoader extends ClassLoader
{
    private static ALClassLoader alClassLoader;
    private ClassLoader innerClassLoader;
    /**
     * Replacement inner loaders are built over this same list object, so they use whatever entries
     * it holds at that moment.
     */
    private ArrayList<String> classpath;
    /**
     * Set by releaseFiles and cleared by getInnerClassLoader once a replacement exists.
     */
    private boolean released;

    public ALClassLoader(ArrayList<String> classpath)
    {
        this.innerClassLoader = new InnerClassLoader(classpath);
        this.classpath = classpath;
    }
    
    public ALClassLoader(ArrayList<String> classpath, ClassLoader parent)
    {
        this.innerClassLoader = new InnerClassLoader(classpath, parent);
        this.classpath = classpath;
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException
    {
        return this.getInnerClassLoader().loadClass(name);
    }

    @Override
    public URL getResource(String name)
    {
        return this.getInnerClassLoader().getResource(name);
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException
    {
        return this.getInnerClassLoader().getResources(name);
    }

    @Override
    public InputStream getResourceAsStream(String name)
    {
        return this.getInnerClassLoader().getResourceAsStream(name);
    }

    public void reloadAll()
    {
        // The previous inner loader becomes the parent of the new one, so each call adds one
        // loader to the chain.
        this.innerClassLoader = new InnerClassLoader(this.classpath, innerClassLoader);
    }
    
    public static ALClassLoader getALClassLoader()
    {
        return alClassLoader;
    }
    
    public static void setALClassLoader(ALClassLoader classLoader)
    {
        alClassLoader = classLoader;
    }

    /**
     * Lets go of the extension files: the next load reads the extension path as it is then.
     */
    public static void release()
    {
        // Does nothing when no shared loader has been set.
        if(alClassLoader != null)
        {
            alClassLoader.releaseFiles();
        }
    }

    private synchronized void releaseFiles()
    {
        try
        {
            ((InnerClassLoader)this.innerClassLoader).close();
        }
        catch(IOException e)
        {
            throw new UtilException(e);
        }
        this.released = true;
    }

    private synchronized ClassLoader getInnerClassLoader()
    {
        if(this.released)
        {
            // Takes the closed loader's parent rather than the closed loader itself, so the closed
            // loader is left out of the new chain.
            this.innerClassLoader = new InnerClassLoader(this.classpath, this.innerClassLoader.getParent());
            this.released = false;
        }
        return this.innerClassLoader;
    }

    private class InnerClassLoader extends BootstrapClassLoader
    {
        public InnerClassLoader(ArrayList<String> classpath)
        {
            super(classpath);
        }

        public InnerClassLoader(ArrayList<String> classpath, ClassLoader parent)
        {
            super(classpath, parent);
        }

        @Override
        public Enumeration<URL> getResources(String name) throws IOException
        {
            return this.filterURLs(super.getResources(name));
        }

        /**
         * Keeps the first occurrence of each URL in the original order, comparing with URL.equals;
         * for example a, b, a becomes a, b.
         */
        private Enumeration<URL> filterURLs(Enumeration<URL> urls)
        {
            ArrayList<URL> filteredURLs = new ArrayList<URL>();
            while(urls.hasMoreElements())
            {
                URL url = urls.nextElement();
                if(!filteredURLs.contains(url))
                {
                    filteredURLs.add(url);
                }
            }
            return Collections.enumeration(filteredURLs);
        }
    }
}
