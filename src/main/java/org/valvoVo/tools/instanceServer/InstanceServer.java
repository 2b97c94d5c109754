package org.valvoVo.tools.instanceServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.valvoVo.kernel.Instance;
import org.valvoVo.kernel.InstanceInfo;
import org.valvoVo.kernel.KernelPersistenceManager;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ErrorLog;
import org.valvoVo.tools.common.ALTool;
import org.valvoVo.util.ALClassLoader;

/**
 * Artificial Life Instance Server.
 * 
 * 
 * InstanceServer (main class) - handles connection requests and passes them on.
 */
public class InstanceServer implements Runnable
{
    private static InstanceList instances = new InstanceList();

    /**
     * The thread accepting connections
     */
    private Thread thread;

    /**
     * The instance server socket
     */
    private ServerSocket serverSocket;

    /**
     * The list of open connections
     */
    private ArrayList<SocketHandler> sockets;

    /**
     * Has the server been shut down.
     */
    private boolean shutdown;

    /**
     * Was the system initialized by this server.
     */
    private boolean initializeSystem;

    /**
     * Intantiate a new server process, defaulting to not manage system initialization.
     */
    public InstanceServer()
    {
        this(false);
    }

    /**
     * Intantiate a new server process, indicating if system initialization is managed by this server..
     */
    public InstanceServer(boolean initializeSystem)
    {
        this.initializeSystem = initializeSystem;
        if (initializeSystem)
        {
            // Stored components are created through the extension loader, as the tools set it up
            // in ext/; the connection threads inherit it.
            ArrayList<String> extensionClasspath = new ArrayList<String>();
            extensionClasspath.add(ALTool.EXTENSION_PATH);
            ALClassLoader.setALClassLoader(new ALClassLoader(extensionClasspath, Thread.currentThread().getContextClassLoader()));
            Thread.currentThread().setContextClassLoader(ALClassLoader.getALClassLoader());
            ALSystem.initialize();
        }
        sockets = new ArrayList<SocketHandler>();
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Get the list of instances.
     */
    public static InstanceList getInstances()
    {
        return instances;
    }

    /**
     * Shutdown the server
     */
    public void shutdown()
    {
        if (!shutdown)
        {
            try
            {
                serverSocket.close();
            }
            catch (IOException e)
            {
                throw new InstanceServerException(e);
            }
            for (int i = 0; i < sockets.size(); i++)
            {
                SocketHandler socket = sockets.get(i);
                if (!socket.isClosed())
                {
                    sockets.get(i).shutdown();
                }
            }
            for (int i = 0; i < instances.size(); i++)
            {
                instances.get(i).stop();
            }
            if (initializeSystem)
            {
                ALSystem.shutdown();
            }
            shutdown = true;
        }
    }

    /**
     * Start the server running in socket mode.
     */
    public void run()
    {
        try 
        {
            serverSocket = new ServerSocket(40000);
            while (!serverSocket.isClosed())
            {
                try
                {
                    sockets.add(new SocketHandler(this, serverSocket.accept()));
                }
                catch (IOException e)
                {
                    if (serverSocket.isClosed())
                    {
                        break;
                    }
                    throw e;
                }
                for (int i = 0; i < sockets.size(); i++)
                {
                    if (sockets.get(i).isClosed())
                    {
                        sockets.remove(i);
                        i--;
                    }
                }
            }
        }
        catch (Exception e)
        {
            ALSystem.logs.log(new ErrorLog("Instance Server", "Instance Server has been stopped abnormally.", e));
        }
    }

    /**
     * Main entry point.
     */
    public static void main(String[] args)
    {
        InstanceServer is = null;
        try
        {
            is = new InstanceServer(true);
            if (args.length > 0)
            {
                ArrayList<InstanceInfo> instances = KernelPersistenceManager.getDefault().loadInstanceList();
                for (int i = 0; i < args.length; i++)
                {
                    Instance instance = instances.get(Integer.parseInt(args[i]) - 1).getInstance();
                    InstanceServer.getInstances().add(instance);
                    instance.start();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (is != null)
            {
                try
                {
                    is.shutdown();
                }
                catch (Exception err)
                {
                    err.printStackTrace();
                }
            }
        }
    }
}
