/*
 * Loads classes through the shared ALClassLoader, checks their types, creates instances and lists
 * the classes of a package. getClasses asks the shared loader for every resource matching the
 * package path and, for each URL, walks a directory tree or reads a jar's entries, turning each
 * .class file into a class name. addClass loads each name and keeps it when it passes the optional
 * type filter and the abstract filter. The methods that work from names depend on setALClassLoader
 * having been called first.
 */
package org.valvoVo.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A class toolkit.
 */
public class ClassToolkit
{
    /**
     * Verifies if the given class name is a specified type.
     *
     * @param className the class name to verify
     * @param c the type with which the class will be compared.
     *
     * @return <code>true</code> if the class is the specified type,
     * <code>false</code> otherwise.
     */
    public static boolean isTypeOf(String className, Class c)
    {
        try
        {
            // Any exception, including a missing class or an unset shared loader, yields false;
            // errors such as NoClassDefFoundError still propagate.
            return isTypeOf(ALClassLoader.getALClassLoader().loadClass(className), c);
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /**
     * Verifies if the given class is a specified type.
     *
     * @param c1 the class to verify.
     * @param c2 the type with which the class will be compared.
     *
     * @return <code>true</code> if the class is the specified type,
     * <code>false</code> otherwise.
     */
    public static boolean isTypeOf(Class c1, Class c2)
    {
        // isAssignableFrom accepts c2 as either a superclass or an interface of c1; otherwise the
        // test repeats on the superclass until a null superclass ends it with false.
        if(c2.isAssignableFrom(c1))
        {
            return true;
        }
        else
        {
            if(c1.getSuperclass() == null)
            {
                return false;
            }
            else
            {
                return isTypeOf(c1.getSuperclass(), c2);
            }
        }
    }

    /**
     * Creates a new instance of the class with the given name.
     *
     * @param className The name of the class
     *
     * @return An object which is a instance of className
     */
    public static Object newInstance(String className)
    {
        try
        {
            return newInstance(ALClassLoader.getALClassLoader().loadClass(className));
        }
        catch(Exception e)
        {
            // Any Exception raised inside the try block is reported with this message.
            throw new UtilException("Class not found. (" + className + ")");
        }
        catch(NoClassDefFoundError e)
        {
            throw new UtilException("No class defined found. (" + className + ")");
        }
    }

    /**
     * Creates a new instance of the class.
     *
     * @param c The class.
     *
     * @return An object which is the instance of the class.
     */
    public static Object newInstance(Class c)
    {
        try
        {
            // Needs an accessible no-argument constructor; each of the three failure kinds becomes
            // a UtilException that names the class.
            return c.newInstance();
        }
        catch(IllegalAccessException e)
        {
            throw new UtilException("Class instantiation illegal access. (" + c.getName() + ")");
        }
        catch(InstantiationException e)
        {
            throw new UtilException("Cannot instantiate the class. (" + c.getName() + ")");
        }
        catch(NoClassDefFoundError e)
        {
            throw new UtilException("No class defined found. (" + c.getName() + ")");
        }
    }

    public static ArrayList<Class> getClasses(String packageName, boolean excludeAbstract)
    {
        return getClasses(packageName, null, excludeAbstract);
    }

    public static ArrayList<Class> getClasses(String packageName, Class typeOf, boolean excludeAbstract)
    {
        ArrayList<Class> classes = new ArrayList<Class>();

        Enumeration<URL> resources = null;
        try
        {
            ClassLoader classLoader = ALClassLoader.getALClassLoader();
            // A package name such as org.example.plugins becomes the resource path
            // org/example/plugins.
            String path = packageName.replace('.', '/');
            resources = classLoader.getResources(path);
        }
        catch(Exception e)
        {
            throw new UtilException(e);
        }

        // A package with no matching resource gives an empty list, not an error.
        if(resources == null || !resources.hasMoreElements())
        {
            return classes;
        }

        while(resources.hasMoreElements())
        {
            URL resource = resources.nextElement();
            // One package can be found in several places, such as a directory and a jar, and each
            // one is scanned into the same list.
            if(resource.getProtocol().equalsIgnoreCase("FILE"))
            {
                loadDirectory(resource, packageName, classes, typeOf, excludeAbstract);
            }
            else if(resource.getProtocol().equalsIgnoreCase("JAR"))
            {
                loadJar(resource, packageName, classes, typeOf, excludeAbstract);
            }
            else
            {
                // Any other protocol aborts the whole scan and discards the classes found so far.
                throw new UtilException("Unknown protocol. (" + resource.toExternalForm() + ")");
            }
        }
        return classes;
    }

    private static void loadDirectory(URL resource, String packageName, ArrayList<Class> classes, Class typeOf, boolean excludeAbstract)
    {
        // Converts the file URL to a filesystem path through its URI.
        String fileName = new File(URI.create(resource.toExternalForm())).getPath();
        loadDirectory(packageName, fileName, classes, typeOf, excludeAbstract);
    }

    private static void loadJar(URL resource, String packageName, ArrayList<Class> classes, Class typeOf, boolean excludeAbstract)
    {
        try
        {
            JarURLConnection connection = (JarURLConnection)resource.openConnection();
            JarFile jarFile = connection.getJarFile();
            Enumeration<JarEntry> entries = jarFile.entries();

            String path = packageName.replace('.', '/');
            while(entries.hasMoreElements())
            {
                JarEntry entry = entries.nextElement();
                // The trailing slash stops a sibling such as org/exampleX from matching
                // org/example, while deeper subpackages still match; entries under the
                // WEB-INF/classes/ prefix of web archives are accepted as well.
                if((entry.getName().startsWith(path + "/") || entry.getName().startsWith("WEB-INF/classes/" + path + "/")) && entry.getName().endsWith(".class"))
                {
                    String className = entry.getName();
                    if(className.startsWith("WEB-INF/classes/"))
                    {
                        className = className.substring("WEB-INF/classes/".length());
                    }
                    if(className.startsWith("/"))
                    {
                        className = className.substring(1);
                    }
                    className = className.replace('/', '.');
                    // Example: WEB-INF/classes/org/example/Foo.class loses its prefix, becomes
                    // org.example.Foo.class and then org.example.Foo; nested classes such as Foo$1
                    // are included the same way.
                    className = className.substring(0, className.length() - ".class".length());

                    addClass(className, classes, typeOf, excludeAbstract);
                }
            }
        }
        catch(IOException e)
        {
            throw new UtilException(e);
        }
    }

    private static void loadDirectory(String packageName, String fullPath, ArrayList<Class> classes, Class typeOf, boolean excludeAbstract)
    {
        File directory = new File(fullPath);
        if(!directory.isDirectory())
        {
            throw new UtilException("Invalid directory. (" + directory.getAbsolutePath() + ")");
        }

        File[] files = directory.listFiles();
        for(File file : files)
        {
            if(file.isDirectory())
            {
                // Each subdirectory name is appended to the package name, so sub/Bar.class under
                // org.example becomes org.example.sub.Bar.
                loadDirectory(packageName + '.' + file.getName(), file.getAbsolutePath(), classes, typeOf, excludeAbstract);
            }
            else if(file.getName().endsWith(".class"))
            {
                String simpleName = file.getName();
                simpleName = simpleName.substring(0, simpleName.length() - ".class".length());
                String className = String.format("%s.%s", packageName, simpleName);

                addClass(className, classes, typeOf, excludeAbstract);
            }
        }
    }

    private static void addClass(String className, ArrayList<Class> classes, Class typeOf, boolean excludeAbstract)
    {
        try
        {
            // Any Exception or NoClassDefFoundError from this point on drops the class without
            // notice.
            Class c = ALClassLoader.getALClassLoader().loadClass(className);
            // A null typeOf accepts every class.
            if(typeOf == null || ClassToolkit.isTypeOf(c, typeOf))
            {
                if(excludeAbstract)
                {
                    // Interfaces carry the abstract modifier, so they are dropped along with
                    // abstract classes.
                    if(!Modifier.isAbstract(c.getModifiers()))
                    {
                        classes.add(c);
                    }
                }
                else
                {
                    classes.add(c);
                }
            }
        }
        catch(Exception e) { }
        catch(NoClassDefFoundError e) { }
    }
}
