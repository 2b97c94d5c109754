/*
 * Entry point that runs the composer as an ALTool built around ModelComposerFrame; any Throwable
 * thrown by run goes to displayExceptionAndExit.
 */
package org.valvoVo.tools.modelComposer;

import org.valvoVo.tools.common.ALTool;

public class ModelComposer extends ALTool
{
    public ModelComposer()
    {
        super(ModelComposerFrame.class);
    }

    public static void main(String args[])
    {
        try
        {
            new ModelComposer().run();
        }
        catch (Throwable t)
        {
            ALTool.displayExceptionAndExit(t);
        }
    }
}
