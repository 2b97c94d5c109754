/*
 * Encodes an object by writing it with Java serialization into memory and turning the bytes into
 * standard Base64 text. Decoding reverses this, and each class named in the stream is resolved
 * through ALClassLoader when one is set, or by the default resolution otherwise.
 */
package org.valvoVo.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * Writes serializable objects as Base64 text and reads them back, resolving classes through the
 * extension class loader.
 */
public class Base64
{
    public static String encodeObject(Serializable object) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // Closing flushes the bytes the object stream still buffers into baos; taking the array
        // before this could give incomplete text.
        oos.close();
        return java.util.Base64.getEncoder().encodeToString(baos.toByteArray());
    }

    public static Object decodeToObject(String string) throws IOException, ClassNotFoundException
    {
        // Trimming drops surrounding whitespace such as a trailing newline, which the basic
        // decoder rejects.
        byte[] array = java.util.Base64.getDecoder().decode(string.trim());
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(array))
        {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
            {
                ClassLoader loader = ALClassLoader.getALClassLoader();
                if(loader == null)
                {
                    return super.resolveClass(desc);
                }
                // Passing false loads the class without running its static initializers.
                return Class.forName(desc.getName(), false, loader);
            }
        };
        // The finally block closes the stream whether readObject returns or throws.
        try
        {
            return ois.readObject();
        }
        finally
        {
            ois.close();
        }
    }
}
