/*
 * Converts objects with standard Java serialization, using raw bytes for the byte-array forms and
 * the Base64 helper for the string forms. When bytes are read, each class is resolved through the
 * shared ALClassLoader, so classes on its classpath can be rebuilt. Exceptions are rethrown
 * wrapped in UtilException; a null object becomes an empty string and a blank string becomes null.
 */
package org.valvoVo.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

public class ObjectSerializer extends ALSerializer
{
    @Override
    public Object transformToObject(byte[] array)
    {
        try
        {
            ObjectInputStream decoder = new CustomObjectInputStream(new ByteArrayInputStream(array), ALClassLoader.getALClassLoader());
            return decoder.readObject();
        }
        catch(Exception e)
        {
            throw new UtilException(e);
        }
    }

    @Override
    public byte[] transformToByteArray(Object obj)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            ObjectOutputStream encoder = new ObjectOutputStream(baos);
            encoder.writeObject(obj);
            // Closing flushes buffered data into baos, so it must happen before toByteArray.
            encoder.close();
        }
        catch(Exception e)
        {
            throw new UtilException(e);
        }
        return baos.toByteArray();
    }

    @Override
    public String transformToString(Object object)
    {
        if(object == null)
        {
            return "";
        }
        try
        {
            // An object that does not implement Serializable fails this cast, and the
            // ClassCastException is wrapped below.
            return Base64.encodeObject((Serializable)object);
        }
        catch(Exception e)
        {
            throw new UtilException(e);
        }
    }

    @Override
    public Object transformToObject(String string)
    {
        if(string != null && string.trim().length() != 0)
        {
            try
            {
                // Decodes through Base64.decodeToObject rather than through
                // transformToObject(byte[]) and its class resolution.
                return Base64.decodeToObject(string);
            }
            catch(Exception e)
            {
                throw new UtilException(e);
            }
        }
        else
        {
            return null;
        }
    }
    
    private class CustomObjectInputStream extends ObjectInputStream
    {
        private ClassLoader classLoader;
        
        public CustomObjectInputStream(InputStream in, ClassLoader classLoader) throws IOException
        {
            super(in);
            this.classLoader = classLoader;
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException
        {
            // Passing false loads classes without initializing them; if no shared loader is set,
            // the null loader makes Class.forName use the bootstrap loader.
            return Class.forName(desc.getName(), false, this.classLoader);
        }
    }
}
