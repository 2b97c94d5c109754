package org.valvoVo.util;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * A typed command: a word followed by arguments separated by spaces.
 */
public abstract class Command
{
    private String name;

    public Command(String name)
    {
        this.name = name;
    }

    /**
     * Split the arguments line on spaces and run the command with them.
     */
    public void run(String arguments, PrintWriter out)
    {
        ArrayList<String> list = new ArrayList<String>();
        for (String argument : arguments.trim().split(" +"))
        {
            if (argument.length() > 0)
            {
                list.add(argument);
            }
        }
        run(list, out);
    }

    public abstract void run(ArrayList<String> arguments, PrintWriter out);

    /**
     * Find the command with the given word in the list, or null if there is none.
     */
    public static Command find(String name, ArrayList<Command> commands)
    {
        for (Command command : commands)
        {
            if (command.name.equals(name))
            {
                return command;
            }
        }
        return null;
    }
}
