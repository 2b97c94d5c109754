/*
 * Reports each throwable passed to raiseCallBack by logging it and showing an error dialog through
 * ALTool.
 */
package org.valvoVo.tools.common;

public class DialogExceptionHandler extends QueuedExceptionHandler
{
    protected void raiseCallBack(Throwable throwable)
    {
        ALTool.displayException(throwable);
    }
}
