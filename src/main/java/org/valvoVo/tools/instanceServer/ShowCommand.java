/*
 * Prints each open instance with its one-based position, name and state, for example "1 - name
 * (Running)". These positions are the numbers that the close, save, start and stop commands take.
 */
package org.valvoVo.tools.instanceServer;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.valvoVo.kernel.Instance;
import org.valvoVo.util.Command;

/**
 * List current open instances.
 */
class ShowCommand extends Command
{
    public ShowCommand()
    {
        super("show");
    }

    public void run(ArrayList<String> arguments, PrintWriter out)
    {
        // This command takes no arguments; if any are given, it rejects them with a message and
        // prints nothing else.
        if (arguments.size() > 0)
        {
            out.println("Invalid argument.");
            return;
        }
        InstanceList instances = InstanceServer.getInstances();
        for (int i = 0; i < instances.size(); i++)
        {
            Instance instance = instances.get(i);
            out.print(i + 1);
            out.print(" - ");
            out.print(instance.getName());
            out.print(" (");
            if (instance.isRunning())
            {
                out.print("Running");
            }
            else
            {
                out.print("Stopped");
            }
            out.println(")");
        }
    }
}
