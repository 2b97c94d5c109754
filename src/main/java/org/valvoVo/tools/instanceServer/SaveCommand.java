/*
 * Saves open instances chosen by their one-based positions in the open list, which is the
 * numbering ShowCommand prints, not the saved list. Instances are saved in argument order; a
 * failing number prints its message, and the numbers after it are skipped.
 */
package org.valvoVo.tools.instanceServer;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.valvoVo.util.Command;

/**
 * Save the specified instances.
 */
class SaveCommand extends Command
{
    public SaveCommand()
    {
        super("save");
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
            InstanceList instances = InstanceServer.getInstances();
            for (int i = 0; i < arguments.size(); i++)
            {
                instances.get((Integer.parseInt(arguments.get(i)) - 1)).save();
            }
        }
        catch (Exception e)
        {
            out.println(e.getMessage());
        }
    }
}
