/*
 * Defines four conversions between objects and byte arrays or strings, and holds a process-wide
 * default implementation. getDefault creates a BeansSerializer on first use, and again after
 * setDefault(null).
 */
package org.valvoVo.util;

public abstract class ALSerializer
{
    private static ALSerializer serializer;

    public abstract Object transformToObject(byte[] array);

    public abstract byte[] transformToByteArray(Object obj);
    
    public abstract String transformToString(Object obj);
    
    public abstract Object transformToObject(String str);

    public static ALSerializer getDefault()
    {
        if(serializer == null)
        {
            serializer = new BeansSerializer();
        }
        
        return serializer;
    }
    
    public static void setDefault(ALSerializer defaultSerializer)
    {
        serializer = defaultSerializer;
    }
}
