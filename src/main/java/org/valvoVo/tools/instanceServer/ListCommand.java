/*
 * Prints the saved instances loaded from the default persistence manager, one per line, in the
 * form "1 - name". These one-based numbers are the ones OpenCommand takes; they are positions in
 * the saved list, not in the list of open instances.
 */
package org.valvoVo.tools.instanceServer;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.util.Command;

/**
 * List current saved instances.
 */
class ListCommand extends Command
{
    public ListCommand()
    {
        super("list");
    }

    public void run(ArrayList<String> arguments, PrintWriter out)
    {
        if (arguments.size() > 0)
        {
            out.println("Invalid argument.");
            return;
        }
        try
        {
            ArrayList<InstanceInfo> instances = KernelPersistenceManager.getDefault().loadInstanceList();
            for (int i = 0; i < instances.size(); i++)
            {
                out.print((i + 1));
                out.print(" - ");
                out.println(instances.get(i).getName());
            }
        }
        catch (Exception e)
        {
            // A failure while loading or printing ends the listing, possibly after some lines were
            // already printed.
            out.println(e.getMessage());
        }
    }
}
