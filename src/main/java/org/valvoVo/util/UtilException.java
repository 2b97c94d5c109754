package org.valvoVo.util;

/**
 * Unchecked exception of the utility classes.
 */
public class UtilException extends RuntimeException
{
    public UtilException(String message)
    {
        super(message);
    }

    public UtilException(Throwable throwable)
    {
        super(throwable);
    }
}
