/*
 * Serves one client connection on its own thread, which the constructor starts, by reading text
 * commands line by line and writing replies to the same socket. The first word of each line
 * selects one of the built-in commands; "quit" ends only this connection, and "shutdown" shuts
 * down the whole server. The server calls isClosed to prune finished handlers and calls shutdown
 * to close live ones.
 */
package org.valvoVo.tools.instanceServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;
import org.valvoVo.util.Command;

/**
 * Handles a request over a TCP socket.
 */
class SocketHandler implements Runnable
{
    private Thread thread;
    private InstanceServer is;
    private Socket socket;

    public SocketHandler(InstanceServer is, Socket socket)
    {
        this.is = is;
        this.socket = socket;
        thread = new Thread(this);
        thread.start();
    }

    public boolean isClosed()
    {
        return socket.isClosed();
    }

    /**
     * Tells the client before closing. Closing the socket from another thread makes the pending
     * readLine in run throw an IOException, which run treats as a lost connection.
     */
    public void shutdown()
    {
        try
        {
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            out.println("Shutdown requested.");
            out.close();
            socket.close();
        }
        catch (IOException e)
        {
            throw new InstanceServerException(e);
        }
    }

    /**
     * Process the request.
     */
    public void run()
    {
        // Each connection builds its own command objects, so no command object is shared between
        // handler threads.
        ArrayList<Command> commands = new ArrayList<Command>();
        commands.add(new CloseCommand());
        commands.add(new ListCommand());
        commands.add(new OpenCommand());
        commands.add(new SaveCommand());
        commands.add(new ShowCommand());
        commands.add(new StartCommand());
        commands.add(new StopCommand());
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            try
            {
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                try
                {
                    out.println("Welcome to Artificial Life!");
                    String inputLine;
                    while ((inputLine = in.readLine()) != null)
                    {
                        // The line is trimmed and lower-cased, so "  Close 1" matches "close";
                        // blank lines are skipped.
                        inputLine = inputLine.trim().toLowerCase();
                        if (inputLine.length() > 0)
                        {
                            String[] args = inputLine.split(" ");
                            if (args[0].equals("shutdown"))
                            {
                                // This also closes this handler's own socket, because the server
                                // shuts down every handler whose socket is still open, so the
                                // client receives "Shutdown requested." instead of a farewell.
                                is.shutdown();
                                break;
                            }
                            if (args[0].equals("quit"))
                            {
                                out.println("Bye.");
                                break;
                            }
                            Command command = Command.find(args[0], commands);
                            if (command == null)
                            {
                                out.println("'" + args[0] + "' is not a recognised command.");
                                continue;
                            }
                            try
                            {
                                // Passes the rest of the line with its leading space, so "close 1
                                // 2" hands over " 1 2". If a command throws, its message is
                                // printed and the session goes on.
                                command.run(inputLine.substring(args[0].length()), out);
                            }
                            catch (Exception e)
                            {
                                out.println(e.getMessage());
                            }
                        }
                    }
                }
                catch (IOException e)
                {
                    // Connection lost; just clean up.
                }
                finally
                {
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            ALSystem.logs.log(new ErrorLog("Instance Server", "A Socket Handler has been stopped abnormally.", e));
        }
        finally
        {
            // The socket is closed on every exit path, so isClosed turns true and the server drops
            // this handler on its next accept; errors raised while closing are ignored.
            if (!socket.isClosed())
            {
                try
                {
                    socket.close();
                }
                catch (Exception e)
                {
                }
            }
        }
    }
}
