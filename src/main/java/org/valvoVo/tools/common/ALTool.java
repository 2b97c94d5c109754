/*
 * Builds a tool's main frame from the frame class given at construction, prepares the extension
 * class loader and the system, and then shows the frame on the event dispatch thread. run calls
 * initialize first, because that step creates the frame that the look-and-feel update and
 * setVisible then use. An EventQueueProxy pushed onto the system queue sends any throwable thrown
 * while an event is dispatched to whatever ExceptionHandler is the default at that moment.
 * shutdown lets the frame veto; only if it agrees are the queued handler and the system stopped.
 * Startup failures go to displayExceptionAndExit, which logs, shows a dialog and exits with status
 * 1.
 */
package org.valvoVo.tools.common;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.valvoVo.bootstrap.Bootstrap;
import org.valvoVo.bootstrap.Tool;
import org.valvoVo.bootstrap.Version;
import org.valvoVo.system.ALSystem;
import org.valvoVo.system.ALVersion;
import org.valvoVo.system.ErrorLog;
import org.valvoVo.util.ALClassLoader;
import org.valvoVo.util.ClassToolkit;

/**
 * The ALTool class locates the tool Frame and initializes it.
 */
public abstract class ALTool implements Tool
{
    /**
     * Relative directory name that initialize adds as the single entry of the extension classpath.
     */
    public static final String EXTENSION_PATH = "ext";

    private Class<? extends ALFrame> frameClass;
    /**
     * Null until initialize creates it, so getFrame returns null and shutdown cannot be called
     * before run.
     */
    private ALFrame frame;
    private String[] arguments = new String[0];
    private Bootstrap bootstrap;

    public ALTool(Class<? extends ALFrame> frameClass)
    {
        this.frameClass = frameClass;
    }

    public ALFrame getFrame()
    {
        return this.frame;
    }

    public Version getVersion()
    {
        return ALVersion.getALVersion();
    }

    public String[] getArguments()
    {
        return this.arguments;
    }

    public void setArguments(String[] arguments)
    {
        // Normalising null to an empty array means getArguments never returns null, since the
        // field also starts as an empty array.
        if (arguments == null)
        {
            this.arguments = new String[0];
        }
        else
        {
            this.arguments = arguments;
        }
    }

    /**
     * This method initializes the tool and displays its frame.
     */
    public void run()
    {
        try
        {
            this.initialize();

            // The look and feel is set after the frame exists, so updateComponentTreeUI is needed
            // to re-apply it to components built under the old one.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            SwingUtilities.updateComponentTreeUI(this.frame);

            // Hook into the event System to catch exceptions handled in the EDT.
            EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
            queue.push(new EventQueueProxy());

            // Showing the frame is queued on the event dispatch thread, and a failure there also
            // ends the process.
            EventQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        ALTool.this.frame.setVisible(true);
                    }
                    catch (Throwable t)
                    {
                        displayExceptionAndExit(t);
                    }
                }
            });
        }
        catch (Throwable t)
        {
            displayExceptionAndExit(t);
        }
    }

    protected void initialize()
    {
        // Extensions are loaded from the extension directory
        ArrayList<String> extensionClasspath = new ArrayList<String>();
        extensionClasspath.add(EXTENSION_PATH);

        // The new loader's parent is the current context loader, and it is installed both globally
        // and as the context loader before the frame class is instantiated.
        ALClassLoader.setALClassLoader(new ALClassLoader(extensionClasspath, Thread.currentThread().getContextClassLoader()));
        Thread.currentThread().setContextClassLoader(ALClassLoader.getALClassLoader());

        this.frame = (ALFrame)ClassToolkit.newInstance(this.frameClass);
        this.frame.setTool(this);

        ALSystem.initialize();

        // Without an explicit setDefault, getDefault creates a DialogExceptionHandler, which is a
        // QueuedExceptionHandler, so it is started here.
        if (ExceptionHandler.getDefault() instanceof QueuedExceptionHandler)
        {
            ((QueuedExceptionHandler)ExceptionHandler.getDefault()).start();
        }

        // The frame initializes last, after the system is ready and the handler is running.
        this.frame.initialize();
    }

    public boolean shutdown()
    {
        // A false result from the frame cancels the whole shutdown and nothing below runs.
        boolean terminate = this.frame.terminate();

        if (terminate)
        {
            this.frame.setVisible(false);

            try
            {
                if (ExceptionHandler.getDefault() instanceof QueuedExceptionHandler)
                {
                    ((QueuedExceptionHandler)ExceptionHandler.getDefault()).stop();
                }
            }
            catch (Exception e)
            {
            }

            // Each stop step has its own try, so a failure stopping the handler still lets the
            // system shut down.
            try
            {
                ALSystem.shutdown();
            }
            catch (Exception e)
            {
            }
        }

        return(terminate);
    }

    public Bootstrap getBootstrap()
    {
        return this.bootstrap;
    }

    public void setBootstrap(Bootstrap bootstrap)
    {
        this.bootstrap = bootstrap;
    }

    public static void displayExceptionAndExit(Throwable throwable)
    {
        // The finally block makes the exit with status 1 happen even if printing, the dialog or
        // the shutdown throws.
        try
        {
            throwable.printStackTrace();
            ALTool.displayException(throwable);
            
            if (ALSystem.isInitialized())
            {
                try
                {
                    ALSystem.shutdown();
                }
                catch (Exception e1)
                {
                }
            }
        }
        finally
        {
            System.exit(1);
        }
    }

    public static void displayException(Throwable throwable)
    {
        // Swallow exceptions that might happen in the error logging
        // and still display the exception
        try
        {
            // Logging only happens once the system is initialized, and any failure while logging
            // is ignored so the dialog is still shown.
            if (ALSystem.isInitialized())
            {
                ALSystem.logs.log(new ErrorLog("Artificial Life", throwable));
            }
        }
        catch (Throwable t)
        {
        }

        String message = throwable.getMessage();

        // A null or whitespace-only message, for example "  ", is replaced so the dialog never
        // shows blank text.
        if ((message == null) || (message.trim().length() == 0))
        {
            message = "Unknown error.";
        }

        JOptionPane.showMessageDialog(null, message, "Artificial Life", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Pushed onto the system queue, this subclass receives every later event, so each dispatch
     * passes through the catch below.
     */
    private class EventQueueProxy extends EventQueue
    {
        protected void dispatchEvent(AWTEvent newEvent)
        {
            // It must call getDefault each time because the default exception
            // can be changed and the event queue is pushed early in the application
            // initialization.
            try
            {
                super.dispatchEvent(newEvent);
            }
            catch (Throwable t)
            {
                ExceptionHandler.getDefault().raise(t);
            }
        }
    }
}
