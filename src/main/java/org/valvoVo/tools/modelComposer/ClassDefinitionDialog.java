/*
 * Shows a modal two-tab editor for one class definition: a General tab holds the name, class name
 * and description, and the Views tab's contents are supplied later. The dialog builds and lays out
 * the Swing components. Each button, the Escape key and each text change in the name or class-name
 * field is forwarded to a ClassDefinitionMediator, and any exception is passed to
 * ExceptionHandler. The caller shows the dialog, which blocks because it is modal. Once it is
 * hidden, the caller reads getUpdated and getClassDefinition to learn whether OK was accepted and
 * to get the edited definition.
 */
package org.valvoVo.tools.modelComposer;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.valvoVo.kernel.ClassDefinition;
import org.valvoVo.kernel.Model;
import org.valvoVo.tools.common.ExceptionHandler;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
class ClassDefinitionDialog
      extends JDialog
   implements ActionListener {
   /**
    * Components are built first because the document listeners and the mediator registrations
    * below need them to exist. classDefinitionType becomes the window title, such as "View" when
    * opened from a views table.
    */
   public ClassDefinitionDialog(Frame parent, Model model, ClassDefinition classDefinition, String classDefinitionType) {
      // Passing true makes the dialog modal, so a caller's setVisible(true) returns only after the
      // mediator hides the dialog on OK, Cancel or Escape.
      super(parent, true);
      initComponents();
      setTitle(classDefinitionType);
      // This runs after initComponents has packed the dialog, so the fixed 450 by 350 size
      // replaces the packed size, and the dialog cannot be resized.
      setSize(450, 350);
      setLocationRelativeTo(parent);
      // Enter in a field triggers OK, but only while the mediator keeps that button enabled.
      getRootPane().setDefaultButton(okButton);

      // Insertions and removals re-check whether OK may be enabled. changedUpdate only reports
      // attribute changes, so it is left empty.
      nameTextField.getDocument().addDocumentListener(new DocumentListener()
      {
         public void insertUpdate(DocumentEvent e) {
            try {
               setUpdate();
            }
            catch (Exception err) {
               ExceptionHandler.getDefault().raise(err);
            }
         }

         public void changedUpdate(DocumentEvent e) {
         }

         public void removeUpdate(DocumentEvent e) {
            try {
               setUpdate();
            }
            catch (Exception err) {
               ExceptionHandler.getDefault().raise(err);
            }
         }
      }
      );
      // The same re-check for the class name, which the "..." button can also fill in through the
      // mediator.
      classNameTextField.getDocument().addDocumentListener(new DocumentListener()
      {
         public void insertUpdate(DocumentEvent e) {
            try {
               setUpdate();
            }
            catch (Exception err) {
               ExceptionHandler.getDefault().raise(err);
            }
         }

         public void changedUpdate(DocumentEvent e) {
         }

         public void removeUpdate(DocumentEvent e) {
            try {
               setUpdate();
            }
            catch (Exception err) {
               ExceptionHandler.getDefault().raise(err);
            }
         }
      }
      );
      // The mediator must be created and given every component before init, since init fills the
      // fields, fills or removes the Views tab and calls setUpdate through these references. The
      // listeners above can be added earlier because they fire only when text changes, which first
      // happens inside init.
      mediator = new ClassDefinitionMediator();
      mediator.registerClassDefinitionDialog(this);
      mediator.registerClassNameTextField(classNameTextField);
      mediator.registerDescriptionTextArea(descriptionTextArea);
      mediator.registerNameTextField(nameTextField);
      mediator.registerTabbedPane(tabbedPane);
      mediator.registerViewsPanel(viewsPanel);
      mediator.registerViewsScrollPane(viewsScrollPane);
      mediator.registerOkButton(okButton);
      mediator.init(classDefinition);
   }

   /**
    * True only after OK passed validation; it stays false after Cancel, Escape or closing the
    * window.
    */
   public boolean getUpdated() {
      return mediator.getUpdated();
   }

   /**
    * Returns the mediator's copy of the definition that was passed in, carrying the same key, with
    * the fields applied if OK was accepted.
    */
   public ClassDefinition getClassDefinition() {
      return mediator.getClassDefinition();
   }

   /**
    * JDialog calls this while it is itself being constructed, before initComponents and before
    * mediator exists. It may therefore only register the listener. Escape is bound with
    * WHEN_IN_FOCUSED_WINDOW, so it reaches actionPerformed whichever field or button has focus.
    */
   protected JRootPane createRootPane() {
      KeyStroke echap = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      JRootPane rootPane = new JRootPane();
      rootPane.registerKeyboardAction(this, echap, JComponent.WHEN_IN_FOCUSED_WINDOW);
      return rootPane;
   }

   /**
    * Reached from the Escape binding set up in createRootPane, and handled exactly like Cancel.
    */
   public void actionPerformed(ActionEvent event) {
      try {
         mediator.cancel();
      }
      catch (Exception e) {
         ExceptionHandler.getDefault().raise(e);
      }
   }

   /**
    * Shared by both document listeners; OK is enabled only when the name and the class name are
    * both non-blank.
    */
   private void setUpdate() {
      try {
         mediator.setUpdate();
      }
      catch (Exception e) {
         ExceptionHandler.getDefault().raise(e);
      }
   }

   /**
    * Creates every component, then lays out three areas: the General tab as a label column beside
    * a field column, the Views tab as one scroll pane, and the content pane with the tabs above
    * right-aligned OK and Cancel buttons.
    */
   private void initComponents() {
      tabbedPane = new JTabbedPane();
      generalPanel = new JPanel();
      nameLabel = new JLabel();
      nameTextField = new JTextField();
      classNameLabel = new JLabel();
      classNameTextField = new JTextField();
      selectClassButton = new JButton();
      descriptionLabel = new JLabel();
      descriptionScrollPane = new JScrollPane();
      descriptionTextArea = new JTextArea();
      viewsPanel = new JPanel();
      viewsScrollPane = new JScrollPane();
      okButton = new JButton();
      cancelButton = new JButton();

      // Closing with the window's close button disposes the dialog without going through the
      // mediator, so getUpdated stays false.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setName(""); // NOI18N
      setResizable(false);
      nameLabel.setText("Name:");
      nameLabel.setMaximumSize(new Dimension(35, 17));
      nameLabel.setMinimumSize(new Dimension(35, 17));
      nameLabel.setPreferredSize(new Dimension(35, 17));

      classNameLabel.setText("Class Name:");

      // The "..." button opens a class chooser through the mediator, which writes the chosen class
      // name into classNameTextField.
      selectClassButton.setText("...");
      selectClassButton.setMaximumSize(new Dimension(50, 25));
      selectClassButton.setMinimumSize(new Dimension(50, 25));
      selectClassButton.setPreferredSize(new Dimension(50, 25));
      selectClassButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt) {
            selectClassButtonActionPerformed(evt);
         }
      }
      );
      descriptionLabel.setText("Description:");

      descriptionTextArea.setColumns(20);
      descriptionTextArea.setRows(5);
      descriptionScrollPane.setViewportView(descriptionTextArea);
      GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
      generalPanel.setLayout(generalPanelLayout);
      // Horizontally, a container gap comes first, then the three labels in one column and a fixed
      // 12-pixel gap. After that come the description, the name field and the class-name field
      // with its button, each stretching to fill the remaining width.
      generalPanelLayout.setHorizontalGroup
      (
         generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(generalPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add
            (
               generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
               .add(descriptionLabel)
               .add(nameLabel, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
               .add(classNameLabel)
            )
            .add(12, 12, 12)
            .add
            (
               generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
               .add(descriptionScrollPane,GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE)
               .add(GroupLayout.TRAILING, nameTextField, GroupLayout.DEFAULT_SIZE, 331, Short.MAX_VALUE)
               .add
               (
                  GroupLayout.TRAILING,
                  generalPanelLayout.createSequentialGroup()
                     .add(classNameTextField, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                     .addPreferredGap(LayoutStyle.RELATED)
                     .add(selectClassButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               )
            )
            .addContainerGap()
         )
      );
      // Vertically, each label shares a baseline with its field, and the description area takes
      // any extra height.
      generalPanelLayout.setVerticalGroup
      (
         generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(generalPanelLayout.createSequentialGroup()
            .addContainerGap()
            .add
            (
               generalPanelLayout.createParallelGroup(GroupLayout.BASELINE)
               .add(nameLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
            .addPreferredGap(LayoutStyle.RELATED)
            .add
            (
               generalPanelLayout.createParallelGroup(GroupLayout.BASELINE)
               .add(classNameLabel)
               .add(selectClassButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(classNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
            .addPreferredGap(LayoutStyle.RELATED)
            .add
            (
               generalPanelLayout.createParallelGroup(GroupLayout.LEADING)
               .add(descriptionLabel)
               .add(descriptionScrollPane,GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
            )
            .addContainerGap()
         )
      );
      tabbedPane.addTab("General", generalPanel);

      // The scroll pane starts empty. The mediator sets its viewport to a views table for
      // definitions that have views, and removes the whole tab otherwise.
      GroupLayout viewsPanelLayout = new GroupLayout(viewsPanel);
      viewsPanel.setLayout(viewsPanelLayout);
      viewsPanelLayout.setHorizontalGroup
      (
         viewsPanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(viewsScrollPane,GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
      );
      viewsPanelLayout.setVerticalGroup
      (
         viewsPanelLayout.createParallelGroup(GroupLayout.LEADING)
         .add(viewsScrollPane,GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
      );
      tabbedPane.addTab("Views", viewsPanel);
      okButton.setText("OK");
      okButton.setMaximumSize(new Dimension(90, 25));
      okButton.setMinimumSize(new Dimension(90, 25));
      okButton.setPreferredSize(new Dimension(90, 25));
      okButton.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent evt) {
            okButtonActionPerformed(evt);
         }
      }
      );
      cancelButton.setText("Cancel");
      cancelButton.setMaximumSize(new Dimension(90, 25));
      cancelButton.setMinimumSize(new Dimension(90, 25));
      cancelButton.setPreferredSize(new Dimension(90, 25));
      cancelButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt) {
            cancelButtonActionPerformed(evt);
         }
      }
      );
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // A leading gap with a preferred 279 pixels that can grow without limit pushes OK and Cancel
      // to the right edge.
      layout.setHorizontalGroup
      (
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .addContainerGap(279, Short.MAX_VALUE)
            .add(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap()
         )
         .add(tabbedPane, GroupLayout.DEFAULT_SIZE, 482, Short.MAX_VALUE)
      );
      // The tab pane takes all spare height, with both buttons on one baseline beneath it.
      layout.setVerticalGroup
      (
         layout.createParallelGroup(GroupLayout.LEADING)
         .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(tabbedPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add
            (
               layout.createParallelGroup(GroupLayout.BASELINE)
               .add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
               .add(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
            .addContainerGap()
         )
      );

      // Packing sizes the dialog from these layouts, though the constructor then sets a fixed
      // size.
      pack();
   }

   private void cancelButtonActionPerformed(ActionEvent evt) {
      try {
         mediator.cancel();
      }
      catch (Exception e) {
         ExceptionHandler.getDefault().raise(e);
      }
   }

   /**
    * The mediator validates the class name and hides the dialog. If validation throws, the
    * exception is reported, and the dialog stays open with getUpdated still false.
    */
   private void okButtonActionPerformed(ActionEvent evt) {
      try {
         mediator.update();
      }
      catch (Exception e) {
         ExceptionHandler.getDefault().raise(e);
      }
   }

   private void selectClassButtonActionPerformed(ActionEvent evt) {
      try {
         mediator.selectClass();
      }
      catch (Exception e) {
         ExceptionHandler.getDefault().raise(e);
      }
   }

   /**
    * Holds all edit state; the dialog itself keeps only its components.
    */
   private ClassDefinitionMediator mediator;
   private JButton cancelButton;
   private JLabel classNameLabel;
   private JTextField classNameTextField;
   private JLabel descriptionLabel;
   private JScrollPane descriptionScrollPane;
   private JTextArea descriptionTextArea;
   private JPanel generalPanel;
   private JLabel nameLabel;
   private JTextField nameTextField;
   private JButton okButton;
   private JButton selectClassButton;
   private JTabbedPane tabbedPane;
   private JPanel viewsPanel;
   private JScrollPane viewsScrollPane;
}
