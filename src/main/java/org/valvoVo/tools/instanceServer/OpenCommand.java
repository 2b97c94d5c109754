/*
 * Opens saved instances chosen by the one-based numbers that ListCommand prints, and adds each to
 * the server's open list without starting it. An instance that is already open, as matched by its
 * info, is not added again, so "open 2 2" adds it once. A bad number prints its error and stops
 * there, and instances opened before it stay open.
 */
package org.valvoVo.tools.instanceServer;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.util.Command;

/**
 * Open the specified instances.
 */
class OpenCommand extends Command
{
    public OpenCommand()
    {
        super("open");
    }

    public void run(ArrayList<String> arguments, PrintWriter out)
    {
        if (arguments.size() == 0)
        {
            out.println("Invalid argument.");
            return;
        }
        try
        {
            ArrayList<InstanceInfo> instances = KernelPersistenceManager.getDefault().loadInstanceList();
            for (int i = 0; i < arguments.size(); i++)
            {
                InstanceInfo instance = instances.get((Integer.parseInt(arguments.get(i)) - 1));
                if (InstanceServer.getInstances().find(instance) == null)
                {
                    InstanceServer.getInstances().add(instance.getInstance());
                }
            }
        }
        catch (Exception e)
        {
            out.println(e.getMessage());
        }
    }
}
