package org.valvoVo.tools.instanceServer;

/**
 * Wrapper exception for standard exceptions that we don't want to deal with.
 */
public class InstanceServerException extends RuntimeException
{
    public InstanceServerException(Throwable throwable)
    {
        super(throwable);
    }

    public InstanceServerException(String message)
    {
        super(message);
    }
    
}
