/*
 * Swing panel that puts a plan environment view in the center and, to its east, a two-row column
 * of property sheets: the upper one shows a service and the lower one a view. Callers build it,
 * then hand it the service, the view and the environment through the setters. The display
 * settings, start, stop and the event listener are passed straight to the inner environment panel,
 * so this class keeps no state beyond its child components. The constructor must run
 * initComponents first, because every later step uses the fields it fills.
 */
package org.valvoVo.components.entities;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.valvoVo.events.QueuedEventListener;
import org.valvoVo.kernel.Service;
import org.valvoVo.kernel.View;
import org.valvoVo.tools.common.PropertySheetPanel;

/**
 * Panel showing a plan environment next to the properties of a service and a view.
 */
public class ConfigurablePlanEnvironmentPanel extends javax.swing.JPanel {

    /**
     * Environment 2D panel of the class.
     */
    private PlanEnvironment2DPanel environmentPanel;

    /**
     * Property sheet panel containing the service.
     */
    private PropertySheetPanel servicePropertySheetPanel;

    /**
     * Property sheet panel containing the view.
     */
    private PropertySheetPanel viewPropertySheetPanel;

    /**
     * Main panel to handle the properties.
     */
    private JPanel propertiesPanel;

    /**
     * Panel to handle the service properties.
     */
    private JPanel servicePropertiesPanel;

    /**
     * Header of the service properties panel.
     */
    private JPanel servicePropertyHeaderPanel;

    /**
     * Panel containing the property of the view.
     */
    private JPanel viewPropertiesPanel;

    /**
     * Header of the view properties panel.
     */
    private JPanel viewPropertyHeaderPanel;

    /**
     * Label for the service.
     */
    private JLabel serviceLabel;

    /**
     * Label for the view.
     */
    private JLabel viewLabel;


    /**
     * Creates new form ConfigurablePlanEnvironmentPanel
     */
    public ConfigurablePlanEnvironmentPanel() {
        // Builds and lays out every child first; the divider and font steps below call methods on
        // the sheets and labels it creates, and before it runs those fields are null, so moving
        // this call would throw a NullPointerException.
        this.initComponents();
        // Both sheets get the same divider value of 30, so the service and view sheets match.
        this.servicePropertySheetPanel.setDividerLocation(30);
        this.viewPropertySheetPanel.setDividerLocation(30);

        // The bold font takes its name and size from the service label only, and that one instance
        // is then given to both labels, so the two headers look alike; the view label's own font
        // is never read.
        Font font = this.serviceLabel.getFont();
        font = new Font(font.getName(), Font.BOLD, font.getSize());
        this.serviceLabel.setFont(font);
        this.viewLabel.setFont(font);
    }


    /**
     * Assigns the service.
     *
     * @param  service  Service to assign
     */
    public void setService(Service service) {
        this.servicePropertySheetPanel.setBean(service);
    }


    /**
     * Assigns the environment.
     *
     * @param  environment  Environment to assign
     */
    public void setEnvironment(Environment environment) {
        // Only the environment panel receives the environment; the property sheets are not tied to
        // it.
        this.environmentPanel.setEnvironment(environment);
    }


    /**
     * Assigns the view.
     *
     * @param  view  View to assign
     */
    public void setView(View view) {
        // The service and the view go to separate sheets, so setting one never replaces the other.
        this.viewPropertySheetPanel.setBean(view);
    }


    /**
     * This getter and the setters, start, stop and listener accessor below forward to the
     * environment panel without checks, so their ranges and side effects are those of
     * PlanEnvironment2DPanel.
     */
    public int getBorderWidth() {
        return this.environmentPanel.getBorderWidth();
    }


    public void setBorderWidth(int borderWidth) {
        this.environmentPanel.setBorderWidth(borderWidth);
    }


    public int getRefreshRate() {
        return this.environmentPanel.getRefreshRate();
    }


    public void setRefreshRate(int refreshRate) {
        this.environmentPanel.setRefreshRate(refreshRate);
    }


    public double getScale() {
        return this.environmentPanel.getScale();
    }


    public void setScale(double scale) {
        this.environmentPanel.setScale(scale);
    }


    public int getGridSpacing() {
        return this.environmentPanel.getGridSpacing();
    }


    public void setGridSpacing(int gridSpacing) {
        this.environmentPanel.setGridSpacing(gridSpacing);
    }


    public int getPointScale() {
        return this.environmentPanel.getPointScale();
    }


    public void setPointScale(int pointScale) {
        this.environmentPanel.setPointScale(pointScale);
    }


    public void start() {
        this.environmentPanel.start();
    }


    public void stop() {
        this.environmentPanel.stop();
    }


    public QueuedEventListener getEnvironmentEventListener() {
        return this.environmentPanel.getEnvironmentEventListener();
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every component is created before any is configured or added, so the nesting below can
        // refer to any of them.
        this.environmentPanel = new PlanEnvironment2DPanel();
        this.propertiesPanel = new javax.swing.JPanel();
        this.servicePropertiesPanel = new javax.swing.JPanel();
        this.servicePropertyHeaderPanel = new javax.swing.JPanel();
        this.serviceLabel = new javax.swing.JLabel();
        this.servicePropertySheetPanel = new PropertySheetPanel();
        this.viewPropertiesPanel = new javax.swing.JPanel();
        this.viewPropertyHeaderPanel = new javax.swing.JPanel();
        this.viewLabel = new javax.swing.JLabel();
        this.viewPropertySheetPanel = new PropertySheetPanel();

        // The outer layout leaves 5-pixel gaps between the central environment and the east
        // properties column.
        this.setLayout(new java.awt.BorderLayout(5, 5));

        // BorderLayout gives the center whatever space the east column leaves, so this 200 by 100
        // size is only a starting request and the environment grows with the window.
        this.environmentPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        this.add(this.environmentPanel, java.awt.BorderLayout.CENTER);

        this.propertiesPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Two rows and one column: GridLayout gives the service half and the view half equal
        // height, whatever their contents ask for.
        this.propertiesPanel.setLayout(new java.awt.GridLayout(2, 1));

        // Each block puts a header in NORTH over its sheet in CENTER, with a 5-pixel horizontal
        // gap and no vertical gap, so header and sheet touch.
        this.servicePropertiesPanel.setLayout(new java.awt.BorderLayout(5, 0));

        this.servicePropertyHeaderPanel.setLayout(new java.awt.BorderLayout(5, 5));

        this.serviceLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.serviceLabel.setText("Service");
        this.serviceLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        this.servicePropertyHeaderPanel.add(this.serviceLabel, java.awt.BorderLayout.CENTER);

        this.servicePropertiesPanel.add(this.servicePropertyHeaderPanel, java.awt.BorderLayout.NORTH);

        // The service sheet asks for 250 wide against 200 for the view sheet; GridLayout takes the
        // widest child, so the column asks for 250 plus the etched border.
        this.servicePropertySheetPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        this.servicePropertiesPanel.add(this.servicePropertySheetPanel, java.awt.BorderLayout.CENTER);

        this.propertiesPanel.add(this.servicePropertiesPanel);

        this.viewPropertiesPanel.setLayout(new java.awt.BorderLayout(5, 0));

        this.viewPropertyHeaderPanel.setLayout(new java.awt.BorderLayout(5, 5));

        this.viewLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.viewLabel.setText("View");
        this.viewPropertyHeaderPanel.add(this.viewLabel, java.awt.BorderLayout.CENTER);

        this.viewPropertiesPanel.add(this.viewPropertyHeaderPanel, java.awt.BorderLayout.NORTH);

        this.viewPropertySheetPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        this.viewPropertiesPanel.add(this.viewPropertySheetPanel, java.awt.BorderLayout.CENTER);

        this.propertiesPanel.add(this.viewPropertiesPanel);

        // EAST keeps its preferred width, so the properties column stays at that width while the
        // center takes up any resize.
        this.add(this.propertiesPanel, java.awt.BorderLayout.EAST);
    }

}
