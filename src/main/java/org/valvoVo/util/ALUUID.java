package org.valvoVo.util;

import java.io.Serializable;
import java.util.UUID;

/**
 * A universally unique identifier. It is a bean, so the serializers can store it.
 */
public class ALUUID implements Serializable
{
    private String id;

    /**
     * Creates a new random identifier.
     */
    public ALUUID()
    {
        this.id = UUID.randomUUID().toString();
    }

    /**
     * Creates the identifier written as text by toString.
     */
    public ALUUID(String id)
    {
        this.id = UUID.fromString(id.trim()).toString();
    }

    public String getId()
    {
        return this.id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof ALUUID) && this.id.equals(((ALUUID)obj).id);
    }

    @Override
    public int hashCode()
    {
        return this.id.hashCode();
    }

    @Override
    public String toString()
    {
        return this.id;
    }
}
