package org.valvoVo.tools.instanceManager;

import javax.swing.JFrame;

import org.valvoVo.tools.catalog.ImportCatalogItemDialog;
import org.valvoVo.tools.common.Command;
import org.valvoVo.tools.common.ExceptionHandler;
import org.valvoVo.tools.common.SwingWorkerDialog;
import org.jdesktop.swingworker.SwingWorker;

/**
 * Command used to import components from a catalog.
 * 
 * <p>
 * Displays a SwingWorkerDialog to show a wait dialog and executes a
 * SwingWorker to load the catalog in a Swing background thread
 */
public class ShowCatalogCommand extends Command {

    private JFrame frame;
    /**
     * Stays null until a catalog has loaded and been shown.
     */
    private ImportCatalogItemDialog dialog;

    /**
     * Constructor
     * 
     * @param frame Parent JFrame
     */
    public ShowCatalogCommand(JFrame frame) {
        super();
        this.frame = frame;
    }

    public ImportCatalogItemDialog getDialog() {
        return dialog;
    }

    /**
     * Shows the catalog
     */
    public void execute() {

        SwingWorkerDialog worker = new SwingWorkerDialog(frame,
            "Loading catalog",
            new SwingWorker<Object, Object>() {

            @Override
            public Object doInBackground() {
                // A 500 ms pause comes before the dialog is built. An interrupt or any other
                // failure goes to the default handler and gives null.
                try {
                    // short pause before loading
                    Thread.sleep(500);

                    // open ImportCatalogItemDialog
                    return new ImportCatalogItemDialog(frame);

                }
                catch(Throwable t) {
                    ExceptionHandler.getDefault().raise(t);
                    return null;
                }
            }

            @Override
            protected void done() {
                
            }
        });
        // The background result comes back here. Null, after a failure, shows nothing and keeps
        // the previous dialog.
        Object obj = worker.execute();
        if (obj != null) {
            dialog = (ImportCatalogItemDialog)obj;
            dialog.setVisible(true);
        }
    }
}
