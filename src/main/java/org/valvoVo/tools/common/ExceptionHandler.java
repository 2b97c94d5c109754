/*
 * Keeps one default handler for the whole process. getDefault creates a DialogExceptionHandler the
 * first time it is called with none set, and setDefault(null) brings that creation back.
 */
package org.valvoVo.tools.common;

public abstract class ExceptionHandler
{
    private static ExceptionHandler defaultHandler;

    public abstract void raise(Throwable throwable);

    public static ExceptionHandler getDefault()
    {
        if (defaultHandler == null)
        {
            defaultHandler = new DialogExceptionHandler();
        }

        return(defaultHandler);
    }

    public static void setDefault(ExceptionHandler handler)
    {
        defaultHandler = handler;
    }
}
