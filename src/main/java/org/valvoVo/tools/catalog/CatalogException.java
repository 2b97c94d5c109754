/*
 * Unchecked exception for catalog failures, wrapping a cause or carrying a message.
 */
package org.valvoVo.tools.catalog;

public class CatalogException extends RuntimeException
{
    public CatalogException(Throwable throwable)
    {
        super(throwable);
    }
    
    public CatalogException(String message)
    {
        super(message);
    }
}
