/*
 * Main composer window. It builds the Model and Help menus, centres itself on the screen and
 * forwards every menu action, model notification and lifecycle call to a ModelComposerMediator,
 * which holds the editing logic. The constructor hands the mediator this frame and the Save item
 * first, because the mediator's initialize needs both: it adds the composer panel and registers
 * the frame with ModelNotifier. As a ModelObserver, the frame passes each model report straight to
 * the mediator. A static reference to the most recently constructed frame lets other code reach
 * it.
 */
package org.valvoVo.tools.modelComposer;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

import org.valvoVo.kernel.Model;
import org.valvoVo.kernel.ModelInfo;
import org.valvoVo.tools.common.ALFrame;
import org.valvoVo.tools.common.ModelObserver;

public class ModelComposerFrame extends ALFrame implements ModelObserver
{
    private static ModelComposerFrame instance;
    private ModelComposerMediator mediator;

     public ModelComposerFrame()
    {
        initComponents();
        setTitle("Model Composer");
        // The size set here replaces whatever pack() in initComponents chose.
        setSize(700,400);

        // Centres a 700x400 window. On a 1920x1080 screen, x = (1920-700)/2 = 610 and y =
        // (1080-400)/2 = 340.
        int x = ( Toolkit.getDefaultToolkit().getScreenSize().width -700 )/2;
        int y = ( Toolkit.getDefaultToolkit().getScreenSize().height -400 )/2;

        // A screen smaller than the window in either direction gives a negative coordinate, and
        // then the window is placed at the top-left corner instead.
        if ( x >= 0 && y >= 0 )
        {
            setLocation(x,y);
        }
        else
        {
            setLocation(0,0);
        }

        // Registration must come before initialize, because the mediator's initialize adds its
        // panel to the frame and sets the Save item's enabled state.
        mediator=new ModelComposerMediator();
        mediator.registerModelComposerFrame(this);
        mediator.registerSaveModelMenuItem(saveModelMenuItem);
        // Set last, so getInstance returns a frame whose mediator is already wired.
        instance = this;
    }

    /**
     * A frame that is not standalone is opened from another tool's window, where no ALTool calls
     * initialize, so it initializes itself.
     */
    public ModelComposerFrame(boolean standalone)
    {
        this();
        if ( !standalone )
        {
            initialize();
        }
    }

    /**
     * The composer window created last, or null if none was.
     */
    public static ModelComposerFrame getInstance()
    {
        return instance;
    }

    /**
     * ALFrame's initialization runs first; then the mediator creates the composer panel and starts
     * listening for model notifications.
     */
    public void initialize()
    {
        super.initialize();
        mediator.initialize();
    }

    /**
     * Shutdown goes on to ALFrame only if the mediator agrees; the mediator's terminate first
     * offers to save pending changes.
     */
    public boolean terminate()
    {
        if ( mediator.terminate() )
        {
            return super.terminate();
        }
        else
        {
            return false;
        }
    }

    /**
     * When the frame is shown, the mediator refreshes the right side to match the tree's current
     * selection.
     */
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        mediator.setVisible(visible);
    }

    /**
     * The Model object the composer panel is currently editing.
     */
    public Model getCurrentModel()
    {
        return mediator.getCurrentModel();
    }

    public void openModel(Model model)
    {
        mediator.openModel(model);
    }

    public void closeModel(ModelInfo model)
    {
        mediator.closeModel(model);
    }

    public void updateModel(ModelInfo model)
    {
        mediator.updateModel(model);
    }

    public void deleteModel(ModelInfo model)
    {
        mediator.deleteModel(model);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        menuBar = new JMenuBar();
        modelMenu = new JMenu();
        newModelMenuItem = new JMenuItem();
        openModelMenuItem = new JMenuItem();
        saveModelMenuItem = new JMenuItem();
        modelSeparator1 = new JSeparator();
        quitMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();

        // Closing the window only goes through mediator.exit, just like Quit, so a refused
        // shutdown keeps the window.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        modelMenu.setText("Model");
        newModelMenuItem.setText("New");
        newModelMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newModelMenuItemActionPerformed(evt);
            }
        });

        modelMenu.add(newModelMenuItem);

        openModelMenuItem.setText("Open...");
        openModelMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openModelMenuItemActionPerformed(evt);
            }
        });

        modelMenu.add(openModelMenuItem);

        // The mediator disables Save on initialize and enables it only when a model update is
        // reported, so its state signals unsaved changes.
        saveModelMenuItem.setText("Save");
        saveModelMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveModelMenuItemActionPerformed(evt);
            }
        });

        modelMenu.add(saveModelMenuItem);

        modelMenu.add(modelSeparator1);

        quitMenuItem.setText("Quit");
        quitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                quitMenuItemActionPerformed(evt);
            }
        });

        modelMenu.add(quitMenuItem);

        menuBar.add(modelMenu);

        helpMenu.setText("Help");
        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });

        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        pack();
    }//GEN-END:initComponents

    private void saveModelMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveModelMenuItemActionPerformed
        mediator.saveModel();
    }//GEN-LAST:event_saveModelMenuItemActionPerformed

    /**
     * New goes through the mediator's openModel(null), which offers to save pending changes before
     * it replaces the model.
     */
    private void newModelMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newModelMenuItemActionPerformed
        mediator.newModel();
    }//GEN-LAST:event_newModelMenuItemActionPerformed

    /**
     * Opens a chooser dialog; choosing the model that is already being edited changes nothing.
     */
    private void openModelMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_openModelMenuItemActionPerformed
        mediator.openModel();
    }//GEN-LAST:event_openModelMenuItemActionPerformed

    private void aboutMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        mediator.showAbout();
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void quitMenuItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_quitMenuItemActionPerformed
        mediator.exit();
    }//GEN-LAST:event_quitMenuItemActionPerformed

    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        mediator.exit();
    }//GEN-LAST:event_formWindowClosing


    private JMenuItem aboutMenuItem;
    private JMenu helpMenu;
    private JMenuBar menuBar;
    private JMenu modelMenu;
    private JSeparator modelSeparator1;
    private JMenuItem newModelMenuItem;
    private JMenuItem openModelMenuItem;
    private JMenuItem quitMenuItem;
    private JMenuItem saveModelMenuItem;
}
