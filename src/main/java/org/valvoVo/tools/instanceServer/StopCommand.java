/*
 * Stops open instances chosen by their one-based positions in the open list, as ShowCommand
 * numbers them. Unlike CloseCommand, it leaves stopped instances in the open list. On a failure
 * its message is printed, earlier instances stay stopped, and later numbers are skipped.
 */
package org.valvoVo.tools.instanceServer;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.valvoVo.kernel.Instance;
import org.valvoVo.util.Command;

/**
 * Stop the specified instances.
 */
class StopCommand extends Command
{
    public StopCommand()
    {
        super("stop");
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
            for (int i = 0; i < arguments.size(); i++)
            {
                Instance instance = instances.get(Integer.parseInt(arguments.get(i)) - 1);
                instance.stop();
            }
        }
        catch (Exception e)
        {
            out.println(e.getMessage());
        }
    }
}
