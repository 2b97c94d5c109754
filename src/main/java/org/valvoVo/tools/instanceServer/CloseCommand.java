/*
 * Closes open instances chosen by their one-based positions in the server's open list, stopping
 * each one and then removing it from that list. Every number is resolved to an instance before any
 * is removed, so removals cannot shift the positions still to be read. Any failure prints its
 * message; a bad number found while resolving closes none.
 */
package org.valvoVo.tools.instanceServer;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.valvoVo.kernel.Instance;
import org.valvoVo.util.Command;

/**
 * Close the specified instances.
 */
class CloseCommand extends Command
{
    public CloseCommand()
    {
        super("close");
    }

    public void run(ArrayList<String> arguments, PrintWriter out)
    {
        if (arguments.size() == 0)
        {
            out.println("Invalid argument.");
            return;
        }
        InstanceList instances = InstanceServer.getInstances();
        try
        {
            // The numbers are read before any instance is removed, so "close 1 2" closes both.
            ArrayList<Instance> closing = new ArrayList<Instance>();
            for (int i = 0; i < arguments.size(); i++)
            {
                closing.add(instances.get((Integer.parseInt(arguments.get(i)) - 1)));
            }
            for (Instance instance : closing)
            {
                instance.stop();
                instances.remove(instance);
            }
        }
        catch (Exception e)
        {
            out.println(e.getMessage());
        }
    }
}
