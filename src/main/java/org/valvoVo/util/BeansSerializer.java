/*
 * Converts objects to and from XML with the java.beans XMLEncoder and XMLDecoder, so only what
 * those classes can persist makes the round trip. The string forms are that same XML decoded or
 * encoded as UTF-8; a null object becomes an empty string and a blank string becomes null. Enum
 * values are written through a delegate that records them as a valueOf call with the constant's
 * name.
 */
package org.valvoVo.util;

import java.beans.Encoder;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BeansSerializer extends ALSerializer
{
    @Override
    public Object transformToObject(byte[] array)
    {
        XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(array));
        return decoder.readObject();
    }

    @Override
    public byte[] transformToByteArray(Object obj)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        XMLEncoder encoder = new XMLEncoder(baos);
        if(obj instanceof Enum)
        {
            // Registered only for the class of the object passed in, and only when that object is
            // itself an enum.
            encoder.setPersistenceDelegate(obj.getClass(), new EnumPersistenceDelegate());
        }
        encoder.writeObject(obj);
        // Closing flushes the encoder and writes the closing XML, so reading the buffer earlier
        // would give incomplete output.
        encoder.close();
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
            byte[] array = this.transformToByteArray(object);
            return new String(array, "UTF-8");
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
                byte[] array = string.getBytes("UTF-8");
                return this.transformToObject(array);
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
    
    private class EnumPersistenceDelegate extends PersistenceDelegate
    {
        @Override
        protected boolean mutatesTo(Object oldInstance, Object newInstance)
        {
            // Enum constants are single instances, so an existing value can stand in for a new one
            // only when it is the same constant.
            return (oldInstance == newInstance);
        }

        @Override
        protected Expression instantiate(Object oldInstance, Encoder out)
        {
            Enum e = (Enum)oldInstance;
            // For example, a constant RED of an enum Color is recorded as Color.valueOf("RED").
            return new Expression(e, e.getClass(), "valueOf",
                                  new Object[]
                                  {
                                      e.name()
                                  });
        }
    }
}
