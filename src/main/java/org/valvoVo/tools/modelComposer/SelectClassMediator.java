package org.valvoVo.tools.modelComposer;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.valvoVo.system.ALSystem;
import org.valvoVo.system.Setting;
import org.valvoVo.util.ClassToolkit;

/**
 * Mediates the class selector dialog.
 * 
 */
class SelectClassMediator {

	private static final String SEARCH_PACKAGE_NAME_SETTING_NAME =
		"MODEL_COMPOSER_SEARCH_PACKAGE_NAME";
	private static final String DEFAULT_PACKAGE_NAME = "org.valvoVo";

	private SelectClassDialog dialog;
	private JTextField packageTextField;
	private ClassesTable classesTable;
	private JButton searchButton;
	private JButton selectButton;
	private Class selectedClass;
	private Class rootClass;

	/**
	 * Creates the mediator.
	 */	
	public SelectClassMediator() {
	}

	/**
	 * Gets the selected class.
	 * 
	 * @return The selected class, or null if none.
	 */
	public Class getSelectedClass() {
		return selectedClass;
	}

	/**
	 * Initializes the UI.
	 * 
	 * @param rootClass The root class.
	 */
	public void initialize(Class rootClass) {
		// If the setting is missing, it is registered with the default package and that default is
		// used. Otherwise the stored value must be a String.
		Setting setting =
			ALSystem.settings.get(SEARCH_PACKAGE_NAME_SETTING_NAME);
		String packageName;
		if (null == setting) {
			ALSystem.settings.setDefault(SEARCH_PACKAGE_NAME_SETTING_NAME,
					DEFAULT_PACKAGE_NAME);
			packageName = DEFAULT_PACKAGE_NAME;
		} else {
			packageName = (String) setting.getValue();
		}

		this.rootClass = rootClass;
		packageTextField.setText(packageName);
		// Focus plus select-all lets the user type a new package over the stored one.
		packageTextField.requestFocus();
		packageTextField.selectAll();
		// The search runs before setClass, so the Select button reflects the freshly filled table,
		// which has no selected row.
		search();
		setClass();
	}

	/**
	 * Search for classes.
	 */
	public void search() {
		((ClassesTableModel) classesTable.getModel()).setClasses(
				ClassToolkit.getClasses(
					packageTextField.getText(),
					rootClass, true));
		// The package text is stored after every search, even one that finds no classes, and
		// becomes the starting value next time.
		ALSystem.settings.setValue(SEARCH_PACKAGE_NAME_SETTING_NAME,
				packageTextField.getText());
	}

	/**
	 * Sets the package.
	 */
	public void setPackage() {
		// Empty or whitespace-only text disables Search. For example, "  " trims to length 0.
		if (null == packageTextField.getText() ||
				0 == packageTextField.getText().trim().length()) {
			searchButton.setEnabled(false);
		} else {
			searchButton.setEnabled(true);
		}
	}

	/**
	 * Sets the class.
	 */
	public void setClass() {
		if (-1 == classesTable.getSelectedRow()) {
			selectButton.setEnabled(false);
		} else {
			selectButton.setEnabled(true);
		}
	}

	/**
	 * Selects the class.
	 */
	public void selectClass() {
		// The view row index is used directly as an index into the model's class list, so rows
		// must stay in model order.
		if (-1 != classesTable.getSelectedRow()) {
			selectedClass =
				((ClassesTableModel) classesTable.getModel()).
					getClasses().
						get(classesTable.getSelectedRow());
		}
		// The dialog is hidden in every case. With no row selected, the previous selectedClass is
		// kept.
		dialog.setVisible(false);
	}

	/**
	 * Registers the dialog.
	 * 
	 * @param dialog The dialog.
	 */
	public void registerSelectClassDialog(SelectClassDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Registers the package text field.
	 * 
	 * @param packageTextField The package text field.
	 */
	public void registerPackageTextField(JTextField packageTextField) {
		this.packageTextField = packageTextField;
	}

	/**
	 * Registers the classes table.
	 * 
	 * @param classesTable The classes table.
	 */
	public void registerClassesTable(ClassesTable classesTable) {
		this.classesTable = classesTable;
	}

	/**
	 * Registers the search button.
	 * 
	 * @param searchButton The search button.
	 */
	public void registerSearchButton(JButton searchButton) {
		this.searchButton = searchButton;
	}

	/**
	 * Registers the select button.
	 * 
	 * @param selectButton The select button.
	 */
	public void registerSelectButton(JButton selectButton) {
		this.selectButton = selectButton;
	}
}
