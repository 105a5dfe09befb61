import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

/**
 * 
 * The EntryPanel class contains a JTable and a JToolbar that hosts the
 * controls for the entry list.
 * 
 */

public class EntryPanel extends JComponent implements ActionListener,
		MouseListener, ItemListener {

	// Reference to the top-level GUI class
	private MainFrame controller;
	// Reference to the settings container
	private AppConfig settings;
	// Vector to store parsed data string
	private Vector parsedFields;
	// Stores the currently selected key
	private String selectedKey;
	// Values entered in the edit dialog
	private String filterKey, filterValue;
	boolean rowUpdated;
	// Base table components
	private ColorCodedTable entryTable;
	private EntryTableModel tableModel;
	private FilteredTableModel columnStateModel;
	private SortedTableModel sortedModel;
	private JScrollPane tableScroll;
	// Popup menu components
	private JPopupMenu popupMenu;
	private JMenu viewMenu;
	private JMenuItem detailsItem, deleteItem, copyItem, openItem, removeItem,
			selectItem, editItem, colorItem, renameItem, infoItem;
	// Tool bar components
	private JToolBar toolBar;
	private JToggleButton firstToggle, thirdToggle, secondToggle, fourthToggle;
	private JButton refreshButton, clearButton;
	private JToggleButton editToggle;
	private JComboBox searchCombo;
	private JLabel titleLabel, countLabel;
	// Cached classes for the default renderers
	private static Class rendererClassA, rendererClassB;

	/**
	 * Updates the selected key from the given table row
	 */

	private void updateSelection(int rowIndex) {
		if (rowIndex == -1 || rowIndex >= entryTable.getRowCount())
			selectedKey = "";
		else
			selectedKey = (String) entryTable.getValueAt(rowIndex, entryTable
					.indexOfColumn(decrypt("")));
	}

	/**
	 * Returns the nickname held by the controller
	 */

	public String getCurrentName() {
		return controller.getNickname();
	}

	/**
	 * Builds the popup menu components
	 */

	private void createMenus() {
		deleteItem = new JMenuItem(decrypt(""));
		openItem = new JMenuItem(decrypt(""));
		removeItem = new JMenuItem(decrypt(""));
		selectItem = new JMenuItem(decrypt(""));
		editItem = new JMenuItem(decrypt(""));
		colorItem = new JMenuItem(decrypt(""));
		renameItem = new JMenuItem(decrypt(""));
		copyItem = new JMenuItem(decrypt(""));
		detailsItem = new JMenuItem(decrypt(""));
		infoItem = new JMenuItem(decrypt(""));
		// Add listeners to new menu items
		selectItem.addActionListener(this);
		openItem.addActionListener(this);
		removeItem.addActionListener(this);
		deleteItem.addActionListener(this);
		copyItem.addActionListener(this);
		editItem.addActionListener(this);
		colorItem.addActionListener(this);
		renameItem.addActionListener(this);
		detailsItem.addActionListener(this);
		infoItem.addActionListener(this);
		selectItem.setRequestFocusEnabled(false);
		openItem.setRequestFocusEnabled(false);
		removeItem.setRequestFocusEnabled(false);
		deleteItem.setRequestFocusEnabled(false);
		copyItem.setRequestFocusEnabled(false);
		editItem.setRequestFocusEnabled(false);
		colorItem.setRequestFocusEnabled(false);
		renameItem.setRequestFocusEnabled(false);
		detailsItem.setRequestFocusEnabled(false);
		infoItem.setRequestFocusEnabled(false);
		// Create the view submenu
		viewMenu = new JMenu(decrypt(""));
		viewMenu.add(colorItem);
		viewMenu.add(editItem);
		// Create the popup menu
		popupMenu = new JPopupMenu();
		popupMenu.add(detailsItem);
		popupMenu.addSeparator();
		popupMenu.add(selectItem);
		popupMenu.add(openItem);
		popupMenu.add(removeItem);
		popupMenu.addSeparator();
		popupMenu.add(viewMenu);
		popupMenu.addSeparator();
		popupMenu.add(deleteItem);
		popupMenu.addSeparator();
		popupMenu.add(infoItem);
		popupMenu.add(copyItem);
		popupMenu.add(renameItem);
		// Set the popup menu's invoker to the table
		popupMenu.setInvoker(entryTable);
	}

	/**
	 * Sets the font used to render all cell values
	 */

	public void setTableFont(String fontName, int fontSize) {
		entryTable.setFont(new Font(fontName, Font.PLAIN, fontSize));
		entryTable.setRowHeight(fontSize + 5);
	}

	/**
	 * Mouse event listener
	 */

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * If an entry is selected, updates the table tooltip when the combo box
	 * selection changes
	 */

	public void itemStateChanged(ItemEvent e) {
		// If the search combobox is the source element
		if ((e.getSource().equals(searchCombo)) && (selectedKey != "")) {
			entryTable.setToolTipText(formatTooltip(selectedKey));
		}
	}

	/**
	 * Passes the given key to the controller
	 */

	public void setFilter(String key) {
		controller.addUser(key);
	}

	/**
	 * Returns true if the row for the given name carries the fixed marker
	 * value, false otherwise
	 */

	private boolean isMarked(String username) {
		// Iterate through all the entries in the base table
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			// If the iterated value is equal to the specified name
			if ((tableModel.getValueAt(i, tableModel
					.findColumn(decrypt(""))))
					.equals(username)) {
				if ((tableModel.getValueAt(i, tableModel.findColumn(decrypt(
						"")))).equals(decrypt("")))
					return true;
				else
					return false;
			}
		}
		return false;
	}

	/**
	 * Interface implementation to hook events to popup items/buttons
	 */

	public void actionPerformed(ActionEvent e) {
		{
			// If the copy item was selected
			if (e.getSource().equals(copyItem)) {
				controller.sendCommand(decrypt("")
						+ selectedKey);
			} else if ((e.getSource().equals(detailsItem))
					|| (e.getSource().equals(refreshButton))) {
				String cmd = ((JTextField) searchCombo.getEditor()
						.getEditorComponent()).getText();
				if (cmd.equalsIgnoreCase(decrypt("")))
					cmd = " ";
				// Send the selected key together with the combo box text
				controller
						.sendCommand(decrypt("")
								+ selectedKey + " " + cmd);
			} else if (e.getSource().equals(clearButton)) {
				// Clear all rows from the base table
				clearRows();
				controller.sendCommand(decrypt(""));
			} else if (e.getSource().equals(selectItem)) {
				controller.sendCommand(decrypt("")
						+ selectedKey);
				controller.selectFirstTab();
			}
			// If the open item was selected
			else if (e.getSource().equals(openItem)) {
				controller.sendCommand(decrypt("")
						+ selectedKey);
			}
			// If the remove item was selected
			else if (e.getSource().equals(removeItem)) {
				controller.sendCommand(decrypt(""));
			}
			// If the info item was selected
			else if (e.getSource().equals(infoItem)) {
				// Request the parsed values from the table
				Object[] entryData = getDetails(selectedKey);
				Object msg[] = new Object[] { entryData[0], entryData[1],
						entryData[2] };
				// Show the info dialog
				JOptionPane.showMessageDialog(this, msg, decrypt("")
						+ selectedKey, JOptionPane.INFORMATION_MESSAGE,
						new ImageIcon((String) entryData[3]));
				// Redraw the entry table
				entryTable.repaint();
				entryData = null;
			}
			// If the edit item was selected
			else if (e.getSource().equals(editItem)) {
				setFilter(selectedKey);
			}
			// If the set color item was selected
			else if (e.getSource().equals(colorItem)) {
				controller
						.setChannelColor(selectedKey, Color.blue, new Double(0));
			}
			// If the rename item was selected
			else if (e.getSource().equals(renameItem)) {
				controller.sendCommand(decrypt("")
						+ selectedKey);
			}
			// If the delete item was selected
			else if (e.getSource().equals(deleteItem)) {
				controller.addChannelTab(selectedKey);
			}
			// If the edit toggle button was pressed
			else if (e.getSource().equals(editToggle)) {
				if (editToggle.isSelected()) {
					InputDialog messageBox = (InputDialog) controller
							.createInfoDialog(filterKey, filterValue);
					messageBox.setVisible(true);
					// gets the decision the user made on the prompt
					switch (messageBox.getResult()) {
					// the dialog was cancelled
					case 0:
						editToggle.setSelected(false);
						break;
					// the dialog was confirmed, take the entered values
					case 1:
						filterKey = messageBox.getInputText();
						filterValue = messageBox.getComboText();
						break;
					}
					messageBox.dispose();
				}
			}
			// If one of the column display toggle buttons was pressed
			else if ((e.getSource().equals(firstToggle))
					|| (e.getSource().equals(secondToggle))
					|| (e.getSource().equals(thirdToggle))
					|| (e.getSource().equals(fourthToggle))) {
				// Create an array of boolean values used to disable/enable the
				// columns from the data model
				boolean myFilter[] = new boolean[4];
				myFilter[0] = firstToggle.isSelected();
				myFilter[1] = secondToggle.isSelected();
				myFilter[2] = thirdToggle.isSelected();
				myFilter[3] = fourthToggle.isSelected();
				// Applies the new filter to the table
				setColumnFlags(myFilter);
				// Store the toggle states in the settings object
				settings.enableSearch = firstToggle.isSelected();
				settings.enableUndo = secondToggle.isSelected();
				settings.enableRedo = thirdToggle.isSelected();
				settings.enableFilter = fourthToggle.isSelected();
			}

		}
	}

	/**
	 * Mouse event listeners
	 */

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Returns the color the controller holds for the String <b>key</b>
	 */

	public Color getColor(String key) {
		return controller.colorFor(key);
	}

	/**
	 * Re-evaluates the UI class of all managed components
	 */

	public void refreshLookAndFeel() {
		// Update the UI classes for all components
		SwingUtilities.updateComponentTreeUI(popupMenu);
		entryTable.getParent().setBackground(entryTable.getBackground());
	}

	/**
	 * Stores the order and widths of the current columns into the settings
	 * object
	 */

	public void saveColumnState() {
		// Store the name of the sort column
		settings.headerText = sortedModel.getColumnName(sortedModel
				.getSortColumn());
		// Store the state of each toggle button in the settings container
		settings.enableUndo = secondToggle.isSelected();
		settings.enableRedo = thirdToggle.isSelected();
		settings.enableSearch = firstToggle.isSelected();
		settings.enableFilter = fourthToggle.isSelected();
		settings.footerText = ((JTextField) searchCombo.getEditor()
				.getEditorComponent()).getText();
		settings.titleText = entryTable.getColumnName(0);
		settings.labelText = entryTable.getColumnName(1);
		settings.buttonText = entryTable.getColumnName(2);
		settings.errorText = entryTable.getColumnName(3);
		settings.warningText = entryTable.getColumnName(4);
		settings.infoText = entryTable.getColumnName(5);
		settings.successText = entryTable.getColumnName(6);
		settings.cancelText = entryTable.getColumnName(7);
		settings.okText = entryTable.getColumnName(8);
		settings.helpText = entryTable.getColumnName(9);
		settings.closeText = entryTable.getColumnName(10);
		// Store the widths of each column
		settings.minRows = entryTable.getColumnModel().getColumn(0).getWidth();
		settings.minColumns = entryTable.getColumnModel().getColumn(1)
				.getWidth();
		settings.maxRows = entryTable.getColumnModel().getColumn(2).getWidth();
		settings.maxColumns = entryTable.getColumnModel().getColumn(3)
				.getWidth();
		settings.pageSize = entryTable.getColumnModel().getColumn(4).getWidth();
		settings.pageMargin = entryTable.getColumnModel().getColumn(5)
				.getWidth();
		settings.thumbnailSize = entryTable.getColumnModel().getColumn(6)
				.getWidth();
		settings.cellWidth = entryTable.getColumnModel().getColumn(7)
				.getWidth();
		settings.cellHeight = entryTable.getColumnModel().getColumn(8)
				.getWidth();
		settings.iconSpacing = entryTable.getColumnModel().getColumn(9)
				.getWidth();
		settings.columnWidth = entryTable.getColumnModel().getColumn(10)
				.getWidth();
	}

	/**
	 * Resets the marker value of the row specified by the String value key
	 */

	public void resetRow(String key) {
		// iterate through all the values in the table
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			// if the current row value matches the key
			if ((tableModel.getValueAt(i, tableModel.findColumn(decrypt(""))))
					.equals(key)) {
				tableModel.setValueAt(decrypt(""), i, 9);
				// notify the table of the change
				tableModel.fireTableRowsUpdated(i, i);
				return;
			}
		}
	}

	/**
	 * Returns the text of the combo box editor, or a single space when it
	 * equals a fixed value
	 */

	public String getEditorText() {
		String myVal = ((JTextField) searchCombo.getEditor()
				.getEditorComponent()).getText();
		if (myVal.equalsIgnoreCase(decrypt("")))
			myVal = " ";
		return myVal;
	}

	/**
	 * Initializes the components of the base table
	 */

	private void initTable() {
		int mode = AppConfig.environmentFlag;
		// Create a new model for the base table object
		tableModel = new EntryTableModel(new Object[] { decrypt(""),
				decrypt(""), decrypt(""), decrypt(""),
				decrypt(""), decrypt(""),
				decrypt(""), decrypt(""),
				decrypt(""), decrypt(""),
				decrypt(""), decrypt(""), decrypt("") });
		// Wrap the base model in the column filter model
		columnStateModel = new FilteredTableModel(tableModel);
		// Wrap the filter model in the sorting model
		sortedModel = new SortedTableModel(columnStateModel);
		sortedModel.setSortColumn(sortedModel.findColumn(settings.headerText));
		entryTable = new ColorCodedTable(this, sortedModel);
		// Create a new cell renderer
		CellRenderer renderer = new CellRenderer();
		entryTable.setModel(sortedModel);
		// Register the renderer for two classes loaded by name
		entryTable.setDefaultRenderer(
				mode == 0 ? ((rendererClassA != null) ? rendererClassA
						: (rendererClassA = Double.class)) : rendererClassA,
				renderer);
		entryTable.setDefaultRenderer(
				mode == 0 ? ((rendererClassB != null) ? rendererClassB
						: (rendererClassB = Float.class))
						: rendererClassB, renderer);
		sortedModel.installHeaderListener(entryTable);
		// Register the table to listen to mouse press events
		entryTable.addMouseListener(this);
		// Hide two columns from the view
		entryTable.removeColumn(entryTable.getColumnModel().getColumn(11));
		entryTable.removeColumn(entryTable.getColumnModel().getColumn(11));
		// Reorder the columns from the state stored in the settings object
		entryTable.moveColumn(entryTable.indexOfColumn(settings.titleText), 0);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.labelText), 1);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.buttonText), 2);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.errorText), 3);
		entryTable
				.moveColumn(entryTable.indexOfColumn(settings.warningText), 4);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.infoText), 5);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.successText), 6);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.cancelText), 7);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.okText), 8);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.helpText), 9);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.closeText), 10);
		// Set each column to the specified width from the settings object
		entryTable.getColumnModel().getColumn(0).setPreferredWidth(
				settings.minRows);
		entryTable.getColumnModel().getColumn(1).setPreferredWidth(
				settings.minColumns);
		entryTable.getColumnModel().getColumn(2).setPreferredWidth(
				settings.maxRows);
		entryTable.getColumnModel().getColumn(3).setPreferredWidth(
				settings.maxColumns);
		entryTable.getColumnModel().getColumn(4).setPreferredWidth(
				settings.pageSize);
		entryTable.getColumnModel().getColumn(5).setPreferredWidth(
				settings.pageMargin);
		entryTable.getColumnModel().getColumn(6).setPreferredWidth(
				settings.thumbnailSize);
		entryTable.getColumnModel().getColumn(7).setPreferredWidth(
				settings.cellWidth);
		entryTable.getColumnModel().getColumn(8).setPreferredWidth(
				settings.cellHeight);
		entryTable.getColumnModel().getColumn(9).setPreferredWidth(
				settings.iconSpacing);
		entryTable.getColumnModel().getColumn(10).setPreferredWidth(
				settings.columnWidth);
		// Re-apply the column display flags
		setColumnFlags(new boolean[] { settings.enableSearch,
				settings.enableUndo, settings.enableRedo, settings.enableFilter });
		// Create a new scroll pane to host the table and column headers
		tableScroll = new JScrollPane(entryTable);
		// Set the viewport background color to the table color
		entryTable.getParent().setBackground(entryTable.getBackground());
		setTableFont(settings.storagePath, settings.fontSize);
	}

	/**
	 * Formats a tooltip for the given name
	 */

	private String formatTooltip(String uname) {
		// Get the first value of the given entry
		double userWeight = ((Double) getRowValues(uname)[0]).doubleValue();
		// Get the values of the current name's entry
		Object[] valArray = getRowValues(getCurrentName());
		double ratingValue = ((Double) valArray[0]).doubleValue();
		int yearCount = ((Integer) valArray[1]).intValue();

		// Parse the value from the combobox
		double searchValue;
		try {
			searchValue = Integer
					.parseInt(((JTextField) searchCombo.getEditor()
							.getEditorComponent()).getText());
		} catch (NumberFormatException e) {
			searchValue = 0;
		}
		// Logistic function of the difference between both values
		double sFactor = 1 / (1 + Math.pow(10, (Math
				.abs(ratingValue - userWeight)
				* Math.sqrt(searchValue) / 2000)));
		boolean positiveDiff = ratingValue > userWeight;
		double primaryFactor = Math.max(1, 5
				- (yearCount / 100));
		double primaryPoints = (primaryFactor * 4)
				* Math.sqrt(searchValue)
				* (positiveDiff ? sFactor : (1 - sFactor));
		double secondaryPoints = (primaryFactor * 4)
				* Math.sqrt(searchValue)
				* (positiveDiff ? (1 - sFactor) : sFactor);
		// Round both values to two decimals and assemble the string
		double ds = (int) Math.round(primaryPoints * 100) / 100d;
		double us = (int) Math.round(secondaryPoints * 100) / 100d;
		return decrypt("")
				+ ds + decrypt("") + us;
	}

	/**
	 * Returns five row values for the name specified
	 */

	public Object[] getRowValues(String uname) {
		// the row data
		Object[] tRow = { new Double(0), new Integer(0), decrypt(""),
				decrypt(""), decrypt("") };
		for (int k = 0; k < tableModel.getRowCount(); k++) {
			// if the iterated value is equal to the specified name
			if ((tableModel.getValueAt(k, sortedModel
					.findColumn(decrypt(""))))
					.equals(uname)) {
				// Init the row values array to the current row values
				tRow[0] = tableModel.getValueAt(k, 2);
				tRow[1] = tableModel.getValueAt(k, 3);
				tRow[2] = tableModel.getValueAt(k, 5);
				tRow[3] = tableModel.getValueAt(k, 8);
				tRow[4] = tableModel.getValueAt(k, 1);
			}
		}
		return tRow;
	}

	/**
	 * Mouse event listeners
	 */

	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			// if we have a valid selection
			if (selectedKey.length() > 0) {
				popupMenu.setLabel(selectedKey);
				// show the popup menu
				popupMenu.show(entryTable, e.getX(), e.getY());
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		// Get the row that was clicked on
		int rowNum = entryTable.rowAtPoint(e.getPoint());
		// Update the selected entry
		updateSelection(rowNum);
		// If the right mouse button was pressed
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			// Update the entry table
			entryTable.repaint();
			// Show the entry popup menu
			popupMenu.setLabel(selectedKey);
			popupMenu.show(entryTable, e.getX(), e.getY());
		}
		entryTable.setToolTipText(formatTooltip(selectedKey));
	}

	/**
	 * Returns whether the controller knows the given key
	 */

	public boolean containsEntry(String key) {
		return controller.isKeyListed(key);
	}

	/**
	 * Initializes the UI elements
	 */

	public EntryPanel(MainFrame controller, AppConfig settings) {
		this.controller = controller;
		this.settings = settings;
		parsedFields = new Vector();
		// Initialize the entry table
		initTable();
		// Initiate the popup menus
		createMenus();
		initToolBar();
		selectedKey = "";
		filterKey = "";
		filterValue = "";
		rowUpdated = true;
		// Create the UI
		setLayout(new BorderLayout());
		add(tableScroll, BorderLayout.CENTER);
		add(toolBar, BorderLayout.NORTH);
	}

	/**
	 * Returns whether the controller has the given user
	 */

	public boolean isAvailable(String username) {
		return controller.hasRow(username);
	}

	/**
	 * Returns a boolean value indicating if the table contains an entry for the
	 * given key
	 */

	public boolean containsKey(String key) {
		// Reference to the discovery flag
		boolean discovered = false;
		// iterate through all the values
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			// if the iterated value is equal to the specified name
			if ((tableModel.getValueAt(i, tableModel
					.findColumn(decrypt(""))))
					.equals(key)) {
				discovered = true;
			}
		}
		// return whether the search was successful or not
		return discovered;
	}

	/**
	 * Returns the formatted values for the entry specified by name
	 */

	private Object[] getDetails(String uname) {
		String[] tmp = new String[5];
		// iterate through all the values
		for (int k = 0; k < tableModel.getRowCount(); k++) {
			// if the iterated value is equal to the specified name
			if ((tableModel.getValueAt(k, sortedModel
					.findColumn(decrypt(""))))
					.equals(uname)) {
				// Format the first value as a combination of the two values
				tmp[0] = decrypt("")
						+ ((String) tableModel.getValueAt(k, tableModel
								.findColumn(decrypt(""))))
						+ " "
						+ ((String) tableModel.getValueAt(k, tableModel
								.findColumn(decrypt(""))));
				tmp[1] = decrypt("")
						+ ((String) tableModel.getValueAt(k, tableModel
								.findColumn(decrypt(""))));
				tmp[2] = decrypt("")
						+ ((String) tableModel.getValueAt(k, tableModel
								.findColumn(decrypt(""))));
				tmp[3] = ((ImageIcon) tableModel.getValueAt(k, 10))
						.getDescription();
			}
		}
		return tmp;
	}

	/**
	 * Applies a column visibility filter to the base table
	 */

	private void setColumnFlags(boolean[] flagArray) {
		// apply the new filter to the model
		columnStateModel.applyFilter(flagArray);
		// notify the ui that the structure has been updated
		columnStateModel.fireTableChanged(new TableModelEvent(tableModel));
	}

	/**
	 * Initializes tool bar components
	 */

	private void initToolBar() {
		int mode = AppConfig.environmentFlag;
		// Create a new toolbar object
		toolBar = new JToolBar();
		// Set the toolbar floatability to false
		toolBar.setFloatable(false);
		// Create the column enable/disable toggle buttons
		firstToggle = new JToggleButton(IconLoader.getIcon(6),
				settings.enableSearch);
		firstToggle.setMargin(new Insets(1, 1, 1, 1));
		firstToggle.setToolTipText(decrypt(""));
		secondToggle = new JToggleButton(IconLoader
				.getIcon(8), settings.enableUndo);
		secondToggle.setMargin(new Insets(1, 1, 1, 1));
		secondToggle.setToolTipText(decrypt(""));
		thirdToggle = new JToggleButton(IconLoader
				.getIcon(9), settings.enableRedo);
		thirdToggle.setMargin(new Insets(1, 1, 1, 1));
		thirdToggle.setToolTipText(decrypt(""));
		fourthToggle = new JToggleButton(IconLoader
				.getIcon(7), settings.enableFilter);
		fourthToggle.setMargin(new Insets(1, 1, 1, 1));
		fourthToggle.setToolTipText(decrypt(""));
		// Create a refresh button
		refreshButton = new JButton(IconLoader
				.getIcon(28));
		refreshButton.setMargin(new Insets(1, 1, 1, 1));
		refreshButton.setToolTipText(decrypt(""));
		clearButton = new JButton(IconLoader
				.getIcon(37));
		clearButton.setMargin(new Insets(1, 1, 1, 1));
		clearButton.setToolTipText(decrypt(""));
		// Create an edit toggle button
		editToggle = new JToggleButton(IconLoader
				.getIcon(47), false);
		editToggle.setMargin(new Insets(1, 1, 1, 1));
		editToggle.setToolTipText(decrypt(""));

		// Create the label shown before the combobox
		titleLabel = new JLabel(decrypt(""), SwingConstants.LEFT);
		titleLabel.setPreferredSize(new Dimension(25, 20));
		titleLabel.setMinimumSize(new Dimension(25, 20));
		// Create a new combobox with the preset values
		searchCombo = new JComboBox((new Object[] { decrypt(""), "",
				"", "", "", "", decrypt(""),
				decrypt("") }));
		// Update the tooltip when the combobox selection changes
		searchCombo.addItemListener(this);
		// Select the value stored in the settings object
		searchCombo.setSelectedItem(settings.footerText);
		if (mode == 0) {
			if (searchCombo.getSelectedIndex() == 0) {
				if (!searchCombo.getSelectedItem()
						.equals(settings.footerText)) {
					searchCombo.insertItemAt(settings.footerText, 0);
					searchCombo.setSelectedIndex(0);
				}
			}
			// Enable the editor in the combobox
			searchCombo.setEditable(true);
			searchCombo.setToolTipText(decrypt(""));
			// Resize the combobox
			searchCombo.setPreferredSize(new Dimension(80, 20));
			searchCombo.setMaximumSize(new Dimension(80, 20));
			searchCombo.setRequestFocusEnabled(false);
			// Initialize the row count label
			countLabel = new JLabel(decrypt(""),
					SwingConstants.CENTER);
			countLabel.setPreferredSize(new Dimension(80, 20));
			countLabel.setMinimumSize(new Dimension(40, 20));
			// Add the components to the tool bar
			toolBar.add(firstToggle);
			toolBar.add(secondToggle);
			toolBar.add(thirdToggle);
			toolBar.add(fourthToggle);
			toolBar.add(Box.createHorizontalStrut(10));
			toolBar.add(titleLabel);
			// Add the searchCombo-related components
			toolBar.add(searchCombo);
			toolBar.add(refreshButton);
			toolBar.addSeparator();
			// Add the table-related components
			toolBar.add(editToggle);
			toolBar.addSeparator();
			toolBar.add(clearButton);
			toolBar.add(Box.createHorizontalGlue());
			toolBar.add(countLabel);
		}
		// Add the reference to this object to each widget
		firstToggle.addActionListener(this);
		secondToggle.addActionListener(this);
		thirdToggle.addActionListener(this);
		fourthToggle.addActionListener(this);
		refreshButton.addActionListener(this);
		clearButton.addActionListener(this);
		editToggle.addActionListener(this);
		firstToggle.setRequestFocusEnabled(false);
		secondToggle.setRequestFocusEnabled(false);
		thirdToggle.setRequestFocusEnabled(false);
		fourthToggle.setRequestFocusEnabled(false);
		refreshButton.setRequestFocusEnabled(false);
		clearButton.setRequestFocusEnabled(false);
		clearButton.setRequestFocusEnabled(false);
		editToggle.setRequestFocusEnabled(false);
	}

	/**
	 * Re-applies the last saved table layout from the settings object
	 */

	public void restoreLayout() {
		// Assign the toggle button states from the settings object
		secondToggle.setSelected(settings.enableUndo);
		firstToggle.setSelected(settings.enableSearch);
		thirdToggle.setSelected(settings.enableRedo);
		fourthToggle.setSelected(settings.enableFilter);
		// Update the base table column visibility
		setColumnFlags(new boolean[] { firstToggle.isSelected(),
				secondToggle.isSelected(), thirdToggle.isSelected(),
				fourthToggle.isSelected() });
		// Re-apply the column order from the settings object
		entryTable.moveColumn(entryTable.indexOfColumn(settings.titleText), 0);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.labelText), 1);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.buttonText), 2);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.errorText), 3);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.warningText), 4);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.infoText), 5);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.successText), 6);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.cancelText), 7);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.okText), 8);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.helpText), 9);
		entryTable.moveColumn(entryTable.indexOfColumn(settings.closeText), 10);
		// Assign the widths to each column from the settings object
		entryTable.getColumnModel().getColumn(0).setPreferredWidth(
				settings.minRows);
		entryTable.getColumnModel().getColumn(1).setPreferredWidth(
				settings.minColumns);
		entryTable.getColumnModel().getColumn(2).setPreferredWidth(
				settings.maxRows);
		entryTable.getColumnModel().getColumn(3).setPreferredWidth(
				settings.maxColumns);
		entryTable.getColumnModel().getColumn(4).setPreferredWidth(
				settings.pageSize);
		entryTable.getColumnModel().getColumn(5).setPreferredWidth(
				settings.pageMargin);
		entryTable.getColumnModel().getColumn(6).setPreferredWidth(
				settings.thumbnailSize);
		entryTable.getColumnModel().getColumn(7).setPreferredWidth(
				settings.cellWidth);
		entryTable.getColumnModel().getColumn(8).setPreferredWidth(
				settings.cellHeight);
		entryTable.getColumnModel().getColumn(9).setPreferredWidth(
				settings.iconSpacing);
		entryTable.getColumnModel().getColumn(10).setPreferredWidth(
				settings.columnWidth);
		// Update the item displayed in the combobox based on the settings value
		searchCombo.setSelectedItem(settings.footerText);
		if (searchCombo.getSelectedIndex() == 0) {
			if (!searchCombo.getSelectedItem().equals(settings.footerText)) {
				searchCombo.insertItemAt(settings.footerText, 0);
				searchCombo.setSelectedIndex(0);
			}
		}
		// Apply the font from the settings object
		setTableFont(settings.storagePath, settings.fontSize);
	}

	/**
	 * Updates or adds an entry to the base data table
	 */

	public void applyUpdate(TrackInfo player) {
		rowUpdated = true;
		if ((editToggle.isSelected())) {
			// Send the dialog values when the update matches them
			if (((player.name.equals(filterKey)) && (!controller
					.getHostMode()) && player.ready && !player.playing)
					|| ((player.name.equals(controller.getNickname())) && (isMarked(filterKey)) && !player.playing))
				controller.sendCommand(decrypt("")
								+ filterKey + " " + filterValue);
		}
		// Update the existing row
		if (controller.isJoined()) {
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				// if the iterated value is equal to the specified name
				if ((tableModel.getValueAt(i, tableModel
						.findColumn(decrypt(""))))
						.equals(player.name)) {
					// Update the currently displayed values with the new value
					// set
					tableModel.setValueAt(player.status, i, 1);
					tableModel.setValueAt(player.rating, i, 2);
					tableModel.setValueAt(player.experience, i, 3);
					tableModel.setValueAt(player.idleText, i, 4);
					tableModel.setValueAt(player.email, i, 6);
					tableModel.setValueAt(player.hostname, i, 7);
					tableModel.setValueAt(player.opponent, i, 9);
					tableModel.fireTableRowsUpdated(i, i);
					rowUpdated = false;
					break;
				}
			}
		}
		if ((!controller.isJoined()) || (rowUpdated)) {
			// If the client is a parseable record
			if (RecordCodec.isValidRecord(player.client)) {
				parsedFields = RecordCodec.parseRecord(player.client);
				// Store the translated second field as the country
				player.country = LayoutUtil
						.translateSimpleName((String) parsedFields
								.elementAt(1));
				tableModel
						.addRow(new Object[] {
								player.name,
								player.status,
								player.rating,
								player.experience,
								player.idleText,
								player.country,
								player.email,
								player.hostname,
								(String) parsedFields.elementAt(4),
								player.opponent,
								// Pick the icon from the first parsed field
								((Integer) parsedFields.elementAt(0)).intValue() == 0 ? IconLoader
										.getIcon(51)
										: ((Integer) parsedFields.elementAt(0))
												.intValue() == 2 ? IconLoader
												.getIcon(52)
												: ((Integer) parsedFields
														.elementAt(0))
														.intValue() == 3 ? IconLoader
														.getIcon(53)
														: ((Integer) parsedFields
																.elementAt(0))
																.intValue() == 1 ? IconLoader
																.getIcon(54)
																: IconLoader
																		.getIcon(100),
								((String) parsedFields.elementAt(2)).replace(
										'_', ' '),
								((String) parsedFields.elementAt(3)).replace(
										'_', ' ') });
			}
			// If the client is not parseable
			else {
				// Add the new row to the table without parsing the client
				tableModel
						.addRow(new Object[] {
								player.name,
								player.status,
								player.rating,
								player.experience,
								player.idleText,
								player.country,
								player.email,
								player.hostname,
								player.client,
								player.opponent,
								IconLoader.getIcon(100),
								// Insert blank values for the last two columns
								"", "" });
			}
			// Update the table to notify that rows have been inserted
			tableModel.fireTableRowsInserted(tableModel.getRowCount() - 1, tableModel
					.getRowCount() - 1);
			updateCount();
		}
	}

	/**
	 * Removes the row for the given key from the base table. If the row
	 * references another row, that row is reset first
	 */

	public void removeEntry(String key) {
		if (key.equals(selectedKey))
			selectedKey = "";
		// iterate through all the values
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			// if the iterated value is equal to the specified name
			if ((tableModel.getValueAt(i, tableModel
					.findColumn(decrypt(""))))
					.equals(key)) {
				// If the row references another row
				if (!(tableModel.getValueAt(i, 9)).equals(""))
					resetRow((String) tableModel.getValueAt(i, 9));
				// Remove the row containing the iterated value
				tableModel.removeRow(i);
				break;
			}
		}
		updateCount();
	}

	/**
	 * Updates the row count label
	 */

	private void updateCount() {
		// Update the label text with the number of rows in the table
		countLabel.setText(decrypt("")
				+ String.valueOf(tableModel.getRowCount()));
	}

	/**
	 * Removes all entries from the base table
	 */

	public void clearRows() {
		// Set the number of rows in the table to 0
		tableModel.setNumRows(0);
		// Notify the sorting model of the change
		sortedModel.fireTableDataChanged();
		updateCount();
	}

	/**
	 * Returns the currently selected key
	 */

	public String getSelection() {
		return selectedKey;
	}

	private static String decrypt(String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;
		// XOR each character with a repeating five-value key
		while (index < length) {
			chars[index] = (char) (chars[index] ^ (index % 5 == 0 ? 33
					: index % 5 == 1 ? 110 : index % 5 == 2 ? 47
							: index % 5 == 3 ? 5 : 70));
			index++;
		}
		return new String(chars);
	}

}
