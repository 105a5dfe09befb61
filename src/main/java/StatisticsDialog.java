import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class displays the statistics data. It is organized as
 * a tabbed panel with two separate tabs: One tab allows to explore
 * the data numerically and the other tab allows to explore the data
 * graphically in the form of a chart diagram. Note that the individual
 * tabs are separate instances of a JPanel class and their layout and
 * functionality is implemented within this class.
 */
public class StatisticsDialog extends JDialog implements ActionListener, ListSelectionListener, ItemListener, ChangeListener {

    /**
     * This is the datamodel we have been using in the statistics
     * dialog
     */
    private RecordLog dataModel;

    /**
     * This is a vector that holds all entries of the current data
     * model
     */
    private Vector entries;

    /**
     * This is the collection of all history data from the data model.
     */
    private Vector history;

    /** This tells whether the entry for the current time was prepended. */
    private boolean latestPrepended;

    /** This is the tabbed pane that contains all of our tabs. */
    private JTabbedPane tabbedPane;

    /** This is the name of the subject */
    private String subjectName;

    /** This is the panel of the chart tab. */
    private JPanel settingsPanel;

    // THE FOLLOWING FIELDS ARE USED IN THE SETTINGS TAB

    private JRadioButton monthButton;

    private JRadioButton weekButton;

    private JRadioButton dayButton;

    private JRadioButton twoDayButton;

    private JPanel radioPanel;

    private ButtonGroup periodGroup;

    private GraphPanel chart;

    private JPanel chartPanel;

    private JPanel summaryPanel;

    private JLabel maxCaption, maxValue;

    private JLabel minCaption, minValue;

    private JLabel latestValue;

    // THE FOLLOWING FIELDS ARE USED IN THE SELECTION TAB

    /** This once more is a panel for all our components in the selection
        tab. */
    private JPanel selectionPanel;

    /** Contains the list of all items */
    private JPanel listPanel;

    /** Contains all widgets to set the threshold value */
    private JPanel thresholdPanel, limitPanel;

    /** This is the list of all item names we have in our data */
    private JList itemList;

    /** This is the slider to set the threshold value */
    private JSlider thresholdSlider, limitSlider;

    /** This is the ComboBox that holds all the categories we have in our data */
    private JComboBox categoryCombo;

    /** This is the vector that holds the names of all items in the current data */
    private Vector itemNames;

    /** This is the vector that holds all names of categories in the current data.*/
    private Vector categoryNames;

    /** This is the scroll pane that lets the user select an item name. */
    private JScrollPane listScrollPane;

    /** And finally this is a simple panel that lets the user select a category. */
    private JPanel categoryPanel;

    /** This is the button that opens the details dialog. */
    private JButton detailsButton;

    /** This is the panel that holds the button */
    private JPanel buttonPanel;

    /** This is a panel that will contain the basic statistics */
    private JPanel overviewPanel;

    /** This is a panel for our totals */
    private JPanel overviewTotalsPanel;

    /** All the remaining components that we need in the lower half of the dialog. First the overview totals part. */
    private JLabel overviewTotalsCountCaption, overviewTotalsCountValue, overviewTotalsPositiveCaption, overviewTotalsPositiveValue, overviewTotalsNegativeCaption, overviewTotalsNegativeValue, overviewTotalsPercentCaption, overviewTotalsPercentValue;

    /** And finally the details panel */
    private JPanel overviewDetailPanel;

    /** And the fields */
    private JLabel overviewDetailCountCaption, overviewDetailCountValue, overviewDetailPositiveCaption, overviewDetailPositiveValue, overviewDetailNegativeCaption, overviewDetailNegativeValue, overviewDetailPercentCaption, overviewDetailPercentValue;

    /** This is a panel for all components that represent the stats of the selected category. */
    private JPanel categoryStatsPanel;

    /** This is the panel for the category totals. */
    private JPanel categoryTotalsPanel;

    /** And all fields belonging to the category totals */
    private JLabel categoryTotalsCountCaption, categoryTotalsCountValue, categoryTotalsPositiveCaption, categoryTotalsPositiveValue, categoryTotalsNegativeCaption, categoryTotalsNegativeValue, categoryTotalsPercentCaption, categoryTotalsPercentValue;

    /** This is the category details panel. */
    private JPanel categoryDetailPanel;

    /** And the fields */
    private JLabel categoryDetailCountCaption, categoryDetailCountValue, categoryDetailPositiveCaption, categoryDetailPositiveValue, categoryDetailNegativeCaption, categoryDetailNegativeValue, categoryDetailPercentCaption, categoryDetailPercentValue;

    /** And here come the components for the limit stats. This is a panel for all components that represent the stats within the limit. */
    private JPanel limitStatsPanel;

    /** This is the panel for the limit totals. */
    private JPanel limitTotalsPanel;

    /** And all fields belonging to the limit totals */
    private JLabel limitTotalsCountCaption, limitTotalsCountValue, limitTotalsPositiveCaption, limitTotalsPositiveValue, limitTotalsNegativeCaption, limitTotalsNegativeValue, limitTotalsPercentCaption, limitTotalsPercentValue;

    /** This is the limit details panel. */
    private JPanel limitDetailPanel;

    /** And the fields */
    private JLabel limitDetailCountCaption, limitDetailCountValue, limitDetailPositiveCaption, limitDetailPositiveValue, limitDetailNegativeCaption, limitDetailNegativeValue, limitDetailPercentCaption, limitDetailPercentValue;

    /** And here come the components for the combined stats. This is a panel for all components that represent the combined stats. */
    private JPanel combinedStatsPanel;

    /** This is the panel for the combined totals. */
    private JPanel combinedTotalsPanel;

    /** And all fields belonging to the combined totals */
    private JLabel combinedTotalsCountCaption, combinedTotalsCountValue, combinedTotalsPositiveCaption, combinedTotalsPositiveValue, combinedTotalsNegativeCaption, combinedTotalsNegativeValue, combinedTotalsPercentCaption, combinedTotalsPercentValue;

    /** This is the combined details panel. */
    private JPanel combinedDetailPanel;

    /** And the fields */
    private JLabel combinedDetailCountCaption, combinedDetailCountValue, combinedDetailPositiveCaption, combinedDetailPositiveValue, combinedDetailNegativeCaption, combinedDetailNegativeValue, combinedDetailPercentCaption, combinedDetailPercentValue;

    /**
     * This is the event listener for the selection in the item list.
     *
     * @param actionEvent This is the list selection event that occured.
     */
    public void valueChanged(ListSelectionEvent actionEvent) {
        // After an item has been selected we need to recalculate all
        // the other panels
        if (actionEvent.getSource().equals(itemList)) {
            // Make sure all panels display data for the selected object
            updateItemStats((String) itemList.getSelectedValue());
            updateCategoryStats((String) itemList.getSelectedValue(), String.valueOf(thresholdSlider.getValue()));
            updateLimitDetail((String) itemList.getSelectedValue(), limitSlider.getValue());
            updateCombinedDetail((String) itemList.getSelectedValue(), String.valueOf(thresholdSlider.getValue()), limitSlider.getValue());
            updateCombinedStats(String.valueOf(thresholdSlider.getValue()), limitSlider.getValue());

            // Make sure the combo box selection is reset.
            categoryCombo.setSelectedItem(null);

            // Enable details button
            detailsButton.setEnabled(true);
        }
    }

    /**
     * This method builds the components for the first tab and adds them
     * to the first tab panel.
     */
    private void buildSelectionTab() {
        int decodeState = AppConfig.environmentFlag;
        // Create the main panel first and give it a nice border.
        selectionPanel = new JPanel(new GridBagLayout());
        selectionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(subjectName).toString()));

        // Collect the names of all categories and items. Names are only
        // added while the environment flag is zero.
        categoryNames = new Vector();
        itemNames = new Vector();
        int i = 0;
        boolean checkBounds = decodeState == 0;
        while (true) {
            boolean isKnown;
            if (checkBounds) {
                if (i < entries.size()) {
                    checkBounds = false;
                    continue;
                }

                // Create the list of items
                Collections.sort(categoryNames);
                Collections.sort(itemNames);
                itemList = new JList(itemNames);
                listScrollPane = new JScrollPane(itemList,
                        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                listPanel = new JPanel(new GridBagLayout());
                listPanel.setPreferredSize(new Dimension(120, 180));
                listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
                LayoutUtil.addComponent(listPanel, listScrollPane, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

                // Add the category combo box
                categoryCombo = new JComboBox(categoryNames);
                categoryPanel = new JPanel(new GridBagLayout());
                categoryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
                LayoutUtil.addComponent(categoryPanel, categoryCombo, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

                // Add the details button
                detailsButton = new JButton(decode(""));
                detailsButton.setRequestFocusEnabled(false);
                detailsButton.setEnabled(false);
                detailsButton.addActionListener(this);
                buttonPanel = new JPanel();
                buttonPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
                buttonPanel.add(detailsButton);
                // Create the sliders and the statistics panels. Order is
                // important, the statistics panels read the slider values
                buildThresholdSlider();
                buildLimitSlider();
                buildOverviewPanel();
                buildCategoryStatsPanel();
                buildLimitStatsPanel();
                buildCombinedStatsPanel();


                // And eventually paste them together
                LayoutUtil.addComponent(selectionPanel, listPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 5);
                LayoutUtil.addComponent(selectionPanel, categoryPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 5);
                LayoutUtil.addComponent(selectionPanel, buttonPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 5);
                LayoutUtil.addComponent(selectionPanel, overviewPanel, 1, 0, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 5);
                LayoutUtil.addComponent(selectionPanel, categoryStatsPanel, 2, 0, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 5);
                LayoutUtil.addComponent(selectionPanel, thresholdPanel, 1, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 5);
                LayoutUtil.addComponent(selectionPanel, limitStatsPanel, 3, 0, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 5);
                LayoutUtil.addComponent(selectionPanel, combinedStatsPanel, 4, 0, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
                LayoutUtil.addComponent(selectionPanel, limitPanel, 3, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);

                // Add listeners
                itemList.addListSelectionListener(this);
                categoryCombo.addItemListener(this);
                limitSlider.addChangeListener(this);
                thresholdSlider.addChangeListener(this);

                if (decodeState == 0) {
                    return;
                }
                isKnown = itemNames.contains(((LogEntry) entries.elementAt(i)).getOpponent());
            } else {
                isKnown = categoryNames.contains(((LogEntry) entries.elementAt(i)).getLength());
                if (decodeState == 0) {
                    if (!isKnown) {
                        categoryNames.add(((LogEntry) entries.elementAt(i)).getLength());
                    }
                    isKnown = itemNames.contains(((LogEntry) entries.elementAt(i)).getOpponent());
                }
            }
            if (decodeState == 0 && !isKnown) {
                itemNames.add(((LogEntry) entries.elementAt(i)).getOpponent());
            }
            i++;
            checkBounds = true;
        }
    }

    /**
     * This method may be called each time the totals panel has to be
     * refreshed.
     */
    private void refreshTotals() {
        int iCount = 0, iPositive = 0;

        // Determine the positive count
        for (iCount = 0; iCount < entries.size(); iCount++) {
            if (((LogEntry) entries.elementAt(iCount)).isWon()) {
                iPositive++;
            }
        }

        // Now pass the data to the appropriate field.
        overviewTotalsCountValue.setText(String.valueOf(entries.size()));
        overviewTotalsPositiveValue.setText(String.valueOf(iPositive));
        overviewTotalsNegativeValue.setText(String.valueOf(entries.size() - iPositive));
        overviewTotalsPercentValue.setText(new StringBuffer().
                append(entries.size() != 0 ? String.valueOf(iPositive * 1000 / entries.size() / 10.0) : decode("")).append("").toString());
    }

    /** This is the constructor where we construct the entire dialog. */
    public StatisticsDialog(Frame parent, RecordLog dataModel, AppConfig configData) {
        // Construct the dialog first. Make sure we construct a
        // modal dialog and make the main frame the parent
        super(parent, decode(""), true);

        // Keep the data model and the subject name
        this.dataModel = dataModel;
        this.subjectName = configData.userName;

        // Initialize the two main data vectors
        history = this.dataModel.readRatings(configData);
        entries = this.dataModel.readMatches(configData);

        // Now construct the two tabs for the dialog
        buildSettingsTab();
        buildSelectionTab();

        // Now add all the panels to the dialog
        tabbedPane = new JTabbedPane();
        tabbedPane.add(selectionPanel, decode(""));
        tabbedPane.add(settingsPanel, decode(""));

        refreshTotals();
        updateLimitStats(limitSlider.getValue());

        // Now do some stuff with the dialog itself
        getContentPane().add(tabbedPane);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocation((parent.getLocation().x +
                (parent.getSize().width / 2)) -
                (getSize().width / 2), (parent.getLocation().y +
                (parent.getSize().height / 2)) -
                (getSize().height / 2));
        // Select the day period and display the data for it
        dayButton.setSelected(true);
        refreshPeriod(0);

    }

    /**
     * This method is called each time the selection in the category
     * drop down combo box changes
     */
    public void itemStateChanged(ItemEvent itemEvent) {
        // When the category selection changes we have to notify all
        // affected panels about the new situation
        if (itemEvent.getSource().equals(categoryCombo)) {
            updateCategoryStats((String) itemList.getSelectedValue(), (String) categoryCombo.getSelectedItem());

            // Update combined panel
            if (itemList.getSelectedValue() != null) {
                updateCombinedDetail((String) itemList.getSelectedValue(), (String) categoryCombo.getSelectedItem(), limitSlider.getValue());
            }

            // Set the threshold value to the category value
            try {
                thresholdSlider.setValue(Integer.parseInt((String) categoryCombo.getSelectedItem()));
            } catch (NumberFormatException exception) {
            }
        }
    }

    /**
     * This method is called each time a state changed event is
     * generated.
     */
    public void stateChanged(ChangeEvent changeEvent) {
        // Check which widget fired the event
        if (changeEvent.getSource().equals(thresholdSlider)) {
            // Adjust the title of our threshold panel as we now have a new
            // threshold value
            thresholdPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(String.valueOf(thresholdSlider.getValue())).toString()));
            // Adjust the threshold settings right away
            updateCategoryStats((String) itemList.getSelectedValue(), String.valueOf(thresholdSlider.getValue()));
            updateCombinedStats(String.valueOf(thresholdSlider.getValue()), limitSlider.getValue());
            if (itemList.getSelectedIndex() != -1) {
                updateCombinedDetail((String) itemList.getSelectedValue(), String.valueOf(thresholdSlider.getValue()), limitSlider.getValue());
            }
        } else if (changeEvent.getSource().equals(limitSlider)) {
            // Set new border title
            limitPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer()
                    .append(decode("")).append(String.valueOf(limitSlider.getValue())).append(decode("")).toString()));
            // Readjust all panels
            updateLimitStats(limitSlider.getValue());
            updateCombinedStats(String.valueOf(thresholdSlider.getValue()), limitSlider.getValue());
            // Only do the following if an item has been selected
            if (itemList.getSelectedIndex() != -1) {
                updateCombinedDetail((String) itemList.getSelectedValue(), String.valueOf(thresholdSlider.getValue()), limitSlider.getValue());
                updateLimitDetail((String) itemList.getSelectedValue(), limitSlider.getValue());
            }
        }
    }

    /** This method builds the overview detail panel. */
    private void buildOverviewDetailPanel() {
        // Construct the panel and set border title
        overviewDetailPanel = new JPanel(new GridBagLayout());
        overviewDetailPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));

        // Create all fields and labels for the overview detail section
        overviewDetailCountCaption = new JLabel(decode(""), SwingConstants.LEFT);
        overviewDetailCountValue = new JLabel("", SwingConstants.RIGHT);
        overviewDetailPositiveCaption = new JLabel(decode(""), SwingConstants.LEFT);
        overviewDetailPositiveValue = new JLabel("", SwingConstants.RIGHT);
        overviewDetailNegativeCaption = new JLabel(decode(""), SwingConstants.LEFT);
        overviewDetailNegativeValue = new JLabel("", SwingConstants.RIGHT);
        overviewDetailPercentCaption = new JLabel(decode(""), SwingConstants.LEFT);
        overviewDetailPercentValue = new JLabel(decode(""), SwingConstants.RIGHT);

        // Now paste all the components into the panel
        LayoutUtil.addComponent(overviewDetailPanel, overviewDetailCountCaption, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(overviewDetailPanel, overviewDetailCountValue, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(overviewDetailPanel, overviewDetailPositiveCaption, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(overviewDetailPanel, overviewDetailPositiveValue, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(overviewDetailPanel, overviewDetailNegativeCaption, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(overviewDetailPanel, overviewDetailNegativeValue, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(overviewDetailPanel, overviewDetailPercentCaption, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(overviewDetailPanel, overviewDetailPercentValue, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /** This method builds the panel for the limit totals section */
    private void buildLimitTotalsPanel() {
        // Construct the panel and set border title
        limitTotalsPanel = new JPanel(new GridBagLayout());
        limitTotalsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));

        // Create all fields and labels for the limit totals section
        limitTotalsCountCaption = new JLabel(decode(""), SwingConstants.LEFT);
        limitTotalsCountValue = new JLabel("", SwingConstants.RIGHT);
        limitTotalsPositiveCaption = new JLabel(decode(""), SwingConstants.LEFT);
        limitTotalsPositiveValue = new JLabel("", SwingConstants.RIGHT);
        limitTotalsNegativeCaption = new JLabel(decode(""), SwingConstants.LEFT);
        limitTotalsNegativeValue = new JLabel("", SwingConstants.RIGHT);
        limitTotalsPercentCaption = new JLabel(decode(""), SwingConstants.LEFT);
        limitTotalsPercentValue = new JLabel(decode(""), SwingConstants.RIGHT);

        // Now paste all the components into the panel
        LayoutUtil.addComponent(limitTotalsPanel, limitTotalsCountCaption, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(limitTotalsPanel, limitTotalsCountValue, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(limitTotalsPanel, limitTotalsPositiveCaption, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(limitTotalsPanel, limitTotalsPositiveValue, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(limitTotalsPanel, limitTotalsNegativeCaption, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(limitTotalsPanel, limitTotalsNegativeValue, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(limitTotalsPanel, limitTotalsPercentCaption, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(limitTotalsPanel, limitTotalsPercentValue, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /** This method is used to build the chart tab panel. */
    private void buildSettingsTab() {
        // Construct the global settings panel.
        settingsPanel = new JPanel(new GridBagLayout());
        settingsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(subjectName).toString()));

        // Create a panel that holds the period radio buttons
        radioPanel = new JPanel(new GridLayout(4, 1));
        radioPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
        radioPanel.setPreferredSize(new Dimension(100, 110));

        // The following components are the radio buttons that set the time period.
        monthButton = new JRadioButton(decode(""));
        monthButton.setRequestFocusEnabled(false);
        weekButton = new JRadioButton(decode(""));
        weekButton.setRequestFocusEnabled(false);
        dayButton = new JRadioButton(decode(""));
        dayButton.setRequestFocusEnabled(false);
        twoDayButton = new JRadioButton(decode(""));
        twoDayButton.setRequestFocusEnabled(false);
        periodGroup = new ButtonGroup();
        // With the button group each time one button of them is selected
        // the other buttons are automatically deselected
        periodGroup.add(dayButton);
        periodGroup.add(twoDayButton);
        periodGroup.add(weekButton);
        periodGroup.add(monthButton);
        radioPanel.add(dayButton);
        radioPanel.add(twoDayButton);
        radioPanel.add(weekButton);
        radioPanel.add(monthButton);

        // This next component is a line that holds the latest value
        // of the data model
        latestValue = new JLabel(decode(""), SwingConstants.LEFT);
        latestValue.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
        latestValue.setPreferredSize(new Dimension(100, 40));

        summaryPanel = new JPanel(new GridBagLayout());
        summaryPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
        summaryPanel.setPreferredSize(new Dimension(100, 70));
        maxCaption = new JLabel(decode(""), SwingConstants.LEFT);
        maxValue = new JLabel(decode(""), SwingConstants.RIGHT);
        minCaption = new JLabel(decode(""), SwingConstants.LEFT);
        minValue = new JLabel(decode(""), SwingConstants.RIGHT);

        // Add components to summary panel
        LayoutUtil.addComponent(summaryPanel, maxCaption, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(summaryPanel, maxValue, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(summaryPanel, minCaption, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(summaryPanel, minValue, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);

        // Construct the chart panel
        chart = new GraphPanel();
        chartPanel = new JPanel(new GridBagLayout());
        chartPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
        LayoutUtil.addComponent(chartPanel, chart, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 10, 10, 10, 10);

        // Now paste all the components into the settings panel
        LayoutUtil.addComponent(settingsPanel, radioPanel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(settingsPanel, latestValue, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(settingsPanel, summaryPanel, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(settingsPanel, chartPanel, 1, 0, 1, 3, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);

        // Display the data of the day period
        refreshPeriod(0);

        // Finally add button listeners
        monthButton.addActionListener(this);
        weekButton.addActionListener(this);
        dayButton.addActionListener(this);
        twoDayButton.addActionListener(this);
    }

    /** This method allows to update the combined stats panel. */
    private void updateCombinedStats(String category, int limit) {
        int counter = 0, positive = 0;

        // Adjust border title
        combinedStatsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(String.valueOf(limit)).append(decode("")).append(category).toString()));

        // Calculate the core values
        for (int i = 0; (i < entries.size()) && (counter < limit); i++) {
            if (((LogEntry) entries.elementAt(i)).getLength().equals(category)) {
                counter++;
                if (((LogEntry) entries.elementAt(i)).isWon()) {
                    positive++;
                }
            }
        }

        // Now pass the data to the appropriate field.
        combinedTotalsCountValue.setText(String.valueOf(counter));
        combinedTotalsPositiveValue.setText(String.valueOf(positive));
        combinedTotalsNegativeValue.setText(String.valueOf(counter - positive));
        combinedTotalsPercentValue.setText(new StringBuffer().
                append(counter != 0 ? String.valueOf(positive * 1000 / counter / 10.0) : decode("")).append("").toString());
    }

    /** This method allows to update the limit stats panel. */
    private void updateLimitStats(int limit) {
        int counter = 0, positive = 0;

        // Adjust border title
        limitStatsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(String.valueOf(limit)).toString()));

        // Calculate the core values
        while ((counter < entries.size()) && (counter < limit)) {
            counter++;
            if (((LogEntry) entries.elementAt(counter - 1)).isWon()) {
                positive++;
            }
        }

        // Now pass the data to the appropriate field.
        limitTotalsCountValue.setText(String.valueOf(counter));
        limitTotalsPositiveValue.setText(String.valueOf(positive));
        limitTotalsNegativeValue.setText(String.valueOf(counter - positive));
        limitTotalsPercentValue.setText(new StringBuffer().
                append(counter != 0 ? String.valueOf(positive * 1000 / counter / 10.0) : decode("")).append("").toString());
    }

    /** This method builds the category totals panel. */
    private void buildCategoryTotalsPanel() {
        // Construct the panel and set border title
        categoryTotalsPanel = new JPanel(new GridBagLayout());
        categoryTotalsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));

        // Create all fields and labels for the category totals section
        categoryTotalsCountCaption = new JLabel(decode(""), SwingConstants.LEFT);
        categoryTotalsCountValue = new JLabel("", SwingConstants.RIGHT);
        categoryTotalsPositiveCaption = new JLabel(decode(""), SwingConstants.LEFT);
        categoryTotalsPositiveValue = new JLabel("", SwingConstants.RIGHT);
        categoryTotalsNegativeCaption = new JLabel(decode(""), SwingConstants.LEFT);
        categoryTotalsNegativeValue = new JLabel("", SwingConstants.RIGHT);
        categoryTotalsPercentCaption = new JLabel(decode(""), SwingConstants.LEFT);
        categoryTotalsPercentValue = new JLabel(decode(""), SwingConstants.RIGHT);

        // Now paste all the components into the panel
        LayoutUtil.addComponent(categoryTotalsPanel, categoryTotalsCountCaption, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(categoryTotalsPanel, categoryTotalsCountValue, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(categoryTotalsPanel, categoryTotalsPositiveCaption, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(categoryTotalsPanel, categoryTotalsPositiveValue, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(categoryTotalsPanel, categoryTotalsNegativeCaption, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(categoryTotalsPanel, categoryTotalsNegativeValue, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(categoryTotalsPanel, categoryTotalsPercentCaption, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(categoryTotalsPanel, categoryTotalsPercentValue, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /** This method builds the panel for the combined totals section. */
    private void buildCombinedTotalsPanel() {
        // Construct the panel and set border title
        combinedTotalsPanel = new JPanel(new GridBagLayout());
        combinedTotalsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));

        // Create all fields and labels for the combined totals section
        combinedTotalsCountCaption = new JLabel(decode(""), SwingConstants.LEFT);
        combinedTotalsCountValue = new JLabel("", SwingConstants.RIGHT);
        combinedTotalsPositiveCaption = new JLabel(decode(""), SwingConstants.LEFT);
        combinedTotalsPositiveValue = new JLabel("", SwingConstants.RIGHT);
        combinedTotalsNegativeCaption = new JLabel(decode(""), SwingConstants.LEFT);
        combinedTotalsNegativeValue = new JLabel("", SwingConstants.RIGHT);
        combinedTotalsPercentCaption = new JLabel(decode(""), SwingConstants.LEFT);
        combinedTotalsPercentValue = new JLabel(decode(""), SwingConstants.RIGHT);

        // Now paste all the components into the panel
        LayoutUtil.addComponent(combinedTotalsPanel, combinedTotalsCountCaption, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(combinedTotalsPanel, combinedTotalsCountValue, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(combinedTotalsPanel, combinedTotalsPositiveCaption, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(combinedTotalsPanel, combinedTotalsPositiveValue, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(combinedTotalsPanel, combinedTotalsNegativeCaption, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(combinedTotalsPanel, combinedTotalsNegativeValue, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(combinedTotalsPanel, combinedTotalsPercentCaption, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(combinedTotalsPanel, combinedTotalsPercentValue, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /** This builds the components for the limit stats panel. */
    private void buildLimitStatsPanel() {
        // First fill the subpanels
        buildLimitTotalsPanel();
        buildLimitDetailPanel();

        // Construct the panel itself
        limitStatsPanel = new JPanel(new GridBagLayout());
        limitStatsPanel.setPreferredSize(new Dimension(150, 220));
        limitStatsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(String.valueOf(limitSlider.getValue())).toString()));
        LayoutUtil.addComponent(limitStatsPanel, limitTotalsPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(limitStatsPanel, limitDetailPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * This method allows to update the category stats panel in the
     * selection tab.
     */
    private void updateCategoryStats(String itemName, String categoryName) {
        int iDetailCount = 0, iDetailPositive = 0;
        int iTotalsCount = 0, iTotalsPositive = 0;

        // Adjust border title appropriately
        categoryStatsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(categoryName).toString()));

        // Calculate the core values
        for (int i = 0; i < entries.size(); i++) {
            if (((LogEntry) entries.elementAt(i)).getLength().equals(categoryName)) {
                iTotalsCount++;
                if (((LogEntry) entries.elementAt(i)).isWon()) {
                    iTotalsPositive++;
                }
                if (((LogEntry) entries.elementAt(i)).getOpponent().equals(itemName)) {
                    iDetailCount++;
                    if (((LogEntry) entries.elementAt(i)).isWon()) {
                        iDetailPositive++;
                    }
                }
            }
        }

        // Now pass the data to the appropriate fields.
        categoryTotalsCountValue.setText(String.valueOf(iTotalsCount));
        categoryTotalsPositiveValue.setText(String.valueOf(iTotalsPositive));
        categoryTotalsNegativeValue.setText(String.valueOf(iTotalsCount - iTotalsPositive));
        categoryTotalsPercentValue.setText(new StringBuffer().
                append(iTotalsCount != 0 ? String.valueOf(iTotalsPositive * 1000 / iTotalsCount / 10.0) : decode("")).append("").toString());
        categoryDetailCountValue.setText(String.valueOf(iDetailCount));
        categoryDetailPositiveValue.setText(String.valueOf(iDetailPositive));
        categoryDetailNegativeValue.setText(String.valueOf(iDetailCount - iDetailPositive));
        categoryDetailPercentValue.setText(new StringBuffer().
                append(iDetailCount != 0 ? String.valueOf(iDetailPositive * 1000 / iDetailCount / 10.0) : decode("")).append("").toString());
    }

    /**
     * This method builds the components that will form the threshold
     * slider and its surrounding panel.
     */
    private void buildThresholdSlider() {
        // Construct the slider
        thresholdSlider = new JSlider(JSlider.HORIZONTAL, 0, 99, 0);
        thresholdSlider.setMajorTickSpacing(10);
        thresholdSlider.setMinorTickSpacing(5);
        thresholdSlider.setPaintTicks(true);
        // Construct the corresponding panel that embeds the slider
        thresholdPanel = new JPanel(new GridBagLayout());
        thresholdPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(String.valueOf(thresholdSlider.getValue())).toString()));
        LayoutUtil.addComponent(thresholdPanel, thresholdSlider, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * This method allows to update the statistics of the selected item
     * within the selection tab
     */
    private void updateItemStats(String itemName) {
        int iTotalsCount = 0, iTotalsPositive = 0;

        categoryNames.removeAllElements();

        // Adjust border titles
        overviewDetailPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(itemName).toString()));
        categoryDetailPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(itemName).toString()));

        // Calculate the core values
        for (int i = 0; i < entries.size(); i++) {
            if (((LogEntry) entries.elementAt(i)).getOpponent().equals(itemName)) {
                iTotalsCount++;
                if (((LogEntry) entries.elementAt(i)).isWon()) {
                    iTotalsPositive++;
                }
                if (!categoryNames.contains(((LogEntry) entries.elementAt(i)).getLength())) {
                    categoryNames.add(((LogEntry) entries.elementAt(i)).getLength());
                }
            }
        }

        // Now pass the data to the appropriate fields.
        overviewDetailCountValue.setText(String.valueOf(iTotalsCount));
        overviewDetailPositiveValue.setText(String.valueOf(iTotalsPositive));
        overviewDetailNegativeValue.setText(String.valueOf(iTotalsCount - iTotalsPositive));
        overviewDetailPercentValue.setText(new StringBuffer().
                append(iTotalsCount != 0 ? String.valueOf(iTotalsPositive * 1000 / iTotalsCount / 10.0) : decode("")).append("").toString());
    }

    /** This method updates the details panel of the limit stats. */
    private void updateLimitDetail(String itemName, int limit) {
        int iCount = 0, iPositive = 0;

        // Adjust border title
        limitDetailPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(itemName).toString()));

        // Calculate the core values
        for (int i = 0; (i < entries.size()) && (iCount < limit); i++) {
            if (((LogEntry) entries.elementAt(i)).getOpponent().equals(itemName)) {
                iCount++;
                if (((LogEntry) entries.elementAt(i)).isWon()) {
                    iPositive++;
                }
            }
        }

        // Now pass the data to the appropriate fields.
        limitDetailCountValue.setText(String.valueOf(iCount));
        limitDetailPositiveValue.setText(String.valueOf(iPositive));
        limitDetailNegativeValue.setText(String.valueOf(iCount - iPositive));
        limitDetailPercentValue.setText(new StringBuffer().
                append(iCount != 0 ? String.valueOf(iPositive * 1000 / iCount / 10.0) : decode("")).append("").toString());
    }

    /** This method builds the overview totals panel. */
    private void buildOverviewTotalsPanel() {
        // Construct the panel and set border title
        overviewTotalsPanel = new JPanel(new GridBagLayout());
        overviewTotalsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));

        // Create all fields and labels for the overview totals section
        overviewTotalsCountCaption = new JLabel(decode(""), SwingConstants.LEFT);
        overviewTotalsCountValue = new JLabel("", SwingConstants.RIGHT);
        overviewTotalsPositiveCaption = new JLabel(decode(""), SwingConstants.LEFT);
        overviewTotalsPositiveValue = new JLabel("", SwingConstants.RIGHT);
        overviewTotalsNegativeCaption = new JLabel(decode(""), SwingConstants.LEFT);
        overviewTotalsNegativeValue = new JLabel("", SwingConstants.RIGHT);
        overviewTotalsPercentCaption = new JLabel(decode(""), SwingConstants.LEFT);
        overviewTotalsPercentValue = new JLabel(decode(""), SwingConstants.RIGHT);

        // Now paste all the components into the panel
        LayoutUtil.addComponent(overviewTotalsPanel, overviewTotalsCountCaption, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(overviewTotalsPanel, overviewTotalsCountValue, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(overviewTotalsPanel, overviewTotalsPositiveCaption, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(overviewTotalsPanel, overviewTotalsPositiveValue, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(overviewTotalsPanel, overviewTotalsNegativeCaption, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(overviewTotalsPanel, overviewTotalsNegativeValue, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(overviewTotalsPanel, overviewTotalsPercentCaption, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(overviewTotalsPanel, overviewTotalsPercentValue, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * This method builds the panel of the selection tab that contains
     * all the statistics for the currently selected category.
     */
    private void buildCategoryStatsPanel() {
        // First fill the subpanels
        buildCategoryTotalsPanel();
        buildCategoryItemPanel();

        // Now combine them into a single panel
        categoryStatsPanel = new JPanel(new GridBagLayout());
        categoryStatsPanel.setPreferredSize(new Dimension(150, 220));
        categoryStatsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
        LayoutUtil.addComponent(categoryStatsPanel, categoryTotalsPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(categoryStatsPanel, categoryDetailPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * This method may be invoked each time the details for the combined
     * panel need to change.
     */
    private void updateCombinedDetail(String itemName, String category, int limit) {
        int iCount = 0, iPositive = 0;

        // Adjust border title
        combinedDetailPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(itemName).toString()));

        // Calculate the core values
        for (int i = 0; (i < entries.size()) && (iCount < limit); i++) {
            if (((LogEntry) entries.elementAt(i)).getLength().equals(category)) {
                if (((LogEntry) entries.elementAt(i)).getOpponent().equals(itemName)) {
                    iCount++;
                    if (((LogEntry) entries.elementAt(i)).isWon()) {
                        iPositive++;
                    }
                }
            }
        }

        // Now pass the data to the appropriate fields.
        combinedDetailCountValue.setText(String.valueOf(iCount));
        combinedDetailPositiveValue.setText(String.valueOf(iPositive));
        combinedDetailNegativeValue.setText(String.valueOf(iCount - iPositive));
        combinedDetailPercentValue.setText(new StringBuffer().
                append(iCount != 0 ? String.valueOf(iPositive * 1000 / iCount / 10.0) : decode("")).append("").toString());
    }

    /** This method is used to build the limit details panel. */
    private void buildLimitDetailPanel() {
        // Construct the panel and set border title
        limitDetailPanel = new JPanel(new GridBagLayout());
        limitDetailPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));

        // Create all fields and labels for the detail panel
        limitDetailCountCaption = new JLabel(decode(""), SwingConstants.LEFT);
        limitDetailCountValue = new JLabel("", SwingConstants.RIGHT);
        limitDetailPositiveCaption = new JLabel(decode(""), SwingConstants.LEFT);
        limitDetailPositiveValue = new JLabel("", SwingConstants.RIGHT);
        limitDetailNegativeCaption = new JLabel(decode(""), SwingConstants.LEFT);
        limitDetailNegativeValue = new JLabel("", SwingConstants.RIGHT);
        limitDetailPercentCaption = new JLabel(decode(""), SwingConstants.LEFT);
        limitDetailPercentValue = new JLabel(decode(""), SwingConstants.RIGHT);

        // Now paste all the components into the panel
        LayoutUtil.addComponent(limitDetailPanel, limitDetailCountCaption, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(limitDetailPanel, limitDetailCountValue, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(limitDetailPanel, limitDetailPositiveCaption, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(limitDetailPanel, limitDetailPositiveValue, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(limitDetailPanel, limitDetailNegativeCaption, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(limitDetailPanel, limitDetailNegativeValue, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(limitDetailPanel, limitDetailPercentCaption, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(limitDetailPanel, limitDetailPercentValue, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * This method builds the panel for the combined stats section and
     * its subcomponents.
     */
    private void buildCombinedStatsPanel() {
        // First fill the subpanels
        buildCombinedTotalsPanel();
        buildCombinedDetailPanel();

        // Construct the panel itself
        combinedStatsPanel = new JPanel(new GridBagLayout());
        combinedStatsPanel.setPreferredSize(new Dimension(150, 220));
        combinedStatsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(String.valueOf(limitSlider.getValue())).append(decode("")).append(String.valueOf(thresholdSlider.getValue())).toString()));
        LayoutUtil.addComponent(combinedStatsPanel, combinedTotalsPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(combinedStatsPanel, combinedDetailPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * This method builds the category detail/item detail panel below
     * the category totals panel.
     */
    private void buildCategoryItemPanel() {
        // Construct the panel and set border title
        categoryDetailPanel = new JPanel(new GridBagLayout());
        categoryDetailPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));

        // Create all fields and labels for the detail panel
        categoryDetailCountCaption = new JLabel(decode(""), SwingConstants.LEFT);
        categoryDetailCountValue = new JLabel("", SwingConstants.RIGHT);
        categoryDetailPositiveCaption = new JLabel(decode(""), SwingConstants.LEFT);
        categoryDetailPositiveValue = new JLabel("", SwingConstants.RIGHT);
        categoryDetailNegativeCaption = new JLabel(decode(""), SwingConstants.LEFT);
        categoryDetailNegativeValue = new JLabel("", SwingConstants.RIGHT);
        categoryDetailPercentCaption = new JLabel(decode(""), SwingConstants.LEFT);
        categoryDetailPercentValue = new JLabel(decode(""), SwingConstants.RIGHT);

        // Now paste all the components into the panel
        LayoutUtil.addComponent(categoryDetailPanel, categoryDetailCountCaption, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(categoryDetailPanel, categoryDetailCountValue, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(categoryDetailPanel, categoryDetailPositiveCaption, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(categoryDetailPanel, categoryDetailPositiveValue, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(categoryDetailPanel, categoryDetailNegativeCaption, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(categoryDetailPanel, categoryDetailNegativeValue, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(categoryDetailPanel, categoryDetailPercentCaption, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(categoryDetailPanel, categoryDetailPercentValue, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * This method builds the panel of the selection tab that
     * contains all the overview items.
     */
    private void buildOverviewPanel() {
        // First fill the subpanels
        buildOverviewTotalsPanel();
        buildOverviewDetailPanel();

        // Now construct the panel itself
        overviewPanel = new JPanel(new GridBagLayout());
        overviewPanel.setPreferredSize(new Dimension(150, 220));
        overviewPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));
        LayoutUtil.addComponent(overviewPanel, overviewTotalsPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(overviewPanel, overviewDetailPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /** This method builds the components of the combined detail panel. */
    private void buildCombinedDetailPanel() {
        // Construct the panel and set border title
        combinedDetailPanel = new JPanel(new GridBagLayout());
        combinedDetailPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decode("")));

        // Create all fields and labels for the detail panel
        combinedDetailCountCaption = new JLabel(decode(""), SwingConstants.LEFT);
        combinedDetailCountValue = new JLabel("", SwingConstants.RIGHT);
        combinedDetailPositiveCaption = new JLabel(decode(""), SwingConstants.LEFT);
        combinedDetailPositiveValue = new JLabel("", SwingConstants.RIGHT);
        combinedDetailNegativeCaption = new JLabel(decode(""), SwingConstants.LEFT);
        combinedDetailNegativeValue = new JLabel("", SwingConstants.RIGHT);
        combinedDetailPercentCaption = new JLabel(decode(""), SwingConstants.LEFT);
        combinedDetailPercentValue = new JLabel(decode(""), SwingConstants.RIGHT);

        // Now paste all the components into the panel
        LayoutUtil.addComponent(combinedDetailPanel, combinedDetailCountCaption, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(combinedDetailPanel, combinedDetailCountValue, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(combinedDetailPanel, combinedDetailPositiveCaption, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(combinedDetailPanel, combinedDetailPositiveValue, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(combinedDetailPanel, combinedDetailNegativeCaption, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(combinedDetailPanel, combinedDetailNegativeValue, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
        LayoutUtil.addComponent(combinedDetailPanel, combinedDetailPercentCaption, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 0, 0, 0, 5);
        LayoutUtil.addComponent(combinedDetailPanel, combinedDetailPercentValue, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * This method builds the component for the selection of the
     * limit in the selection tab.
     */
    private void buildLimitSlider() {
        // Construct the slider
        limitSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 10);
        limitSlider.setMajorTickSpacing(10);
        limitSlider.setMinorTickSpacing(5);
        limitSlider.setPaintTicks(true);
        // Construct the corresponding panel that embeds the slider
        limitPanel = new JPanel(new GridBagLayout());
        limitPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), new StringBuffer().append(decode("")).append(String.valueOf(limitSlider.getValue())).append(decode("")).toString()));
        LayoutUtil.addComponent(limitPanel, limitSlider, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
    }

    /**
     * This method is called each time the display period is changed.
     *
     * @param iPeriod This is the new period setting, meaning how to interpret
     *                the corresponding timestamp.
     */
    private void refreshPeriod(int iPeriod) {
        long dayStart = Long.parseLong("0" + decode(""));
        long weekStart = Long.parseLong("0" + decode(""));
        long monthStart = Long.parseLong("0" + decode(""));
        long allStart = Long.parseLong("0" + decode(""));
        long startTime = System.currentTimeMillis();
        long tempTime = startTime;
        long timeFrame;
        Vector currentNumbers = new Vector();
        Date endDate;
        float priceMax = -10000, priceMin = 10000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(startTime));

        // Now that we have prepared all necessary data we may copy
        // the required data to a new vector
        switch (iPeriod) {
            case 0:
                // End at the coming midnight and go back by the day period
                calendar.add(Calendar.DATE, 1);
                calendar.getTime();
                calendar.set(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE),
                        0, 0, 0);
                endDate = calendar.getTime();
                tempTime = endDate.getTime();
                startTime = tempTime - dayStart;
                break;
            case 1:
                // Same thing goes here, but go back by the week period
                calendar.add(Calendar.DATE, 1);
                calendar.getTime();
                calendar.set(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE),
                        0, 0, 0);
                endDate = calendar.getTime();
                tempTime = endDate.getTime();
                startTime = tempTime - weekStart;
                break;
            case 2:
                // End at the FIRST day of the next month and go back by the
                // month period
                calendar.add(Calendar.MONTH, 1);
                calendar.getTime();
                calendar.set(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        1, 0, 0, 0);
                endDate = calendar.getTime();
                tempTime = endDate.getTime();
                startTime = tempTime - monthStart;
                break;
            case 3:
                // End at the coming midnight and go back by two day periods
                calendar.add(Calendar.DATE, 1);
                calendar.getTime();
                calendar.set(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE),
                        0, 0, 0);
                endDate = calendar.getTime();
                tempTime = endDate.getTime();
                startTime = tempTime - dayStart * 2;
                break;
            default:
                calendar.set(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE),
                        23, 59, 59);
                endDate = calendar.getTime();
                tempTime = endDate.getTime();
                startTime = tempTime - allStart;
                break;
        }


        // And copy all data we need to the new data vector
        for (int i = 0; i < history.size(); i++) {
            if ((Long) (((Object[]) history.elementAt(i))[0]) > startTime) {
                currentNumbers.add(history.elementAt(i));
                if ((Float) (((Object[]) history.elementAt(i))[1]) > priceMax) {
                    priceMax = (Float) (((Object[]) history.elementAt(i))[1]);
                }
                if ((Float) (((Object[]) history.elementAt(i))[1]) < priceMin) {
                    priceMin = (Float) (((Object[]) history.elementAt(i))[1]);
                }
            }
        }

        // Here we paste the current data to all components that show
        // the latest values of the data model
        latestValue.setText(!history.isEmpty() ? String.valueOf(((Float) (((Object[]) history.firstElement())[1])).floatValue()) : decode(""));
        // Show the highest and lowest value, or a placeholder if there
        // is none
        maxValue.setText(priceMax == -10000 ? decode("") : String.valueOf(priceMax));
        minValue.setText(priceMin == 10000 ? decode("") : String.valueOf(priceMin));

        // Now enter the complete data set to the chart.
        chart.setData(currentNumbers, startTime, endDate.getTime(), priceMin, priceMax, iPeriod);

        // Prepend an entry with the current time and the latest value, once
        if (!history.isEmpty() && !latestPrepended) {
            latestPrepended = true;
            history.insertElementAt(new Object[]{new Long(System.currentTimeMillis()),
                            (Float) (((Object[]) history.firstElement())[1])},
                    0);
        }
    }

    /**
     * This is the action listener.
     *
     * @param actionEvent This is the action event object.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(monthButton)) {
            refreshPeriod(2);
        } else if (actionEvent.getSource().equals(weekButton)) {
            refreshPeriod(1);
        } else if (actionEvent.getSource().equals(twoDayButton)) {
            refreshPeriod(3);
        } else if (actionEvent.getSource().equals(dayButton)) {
            refreshPeriod(0);
        } else if (actionEvent.getSource().equals(detailsButton)) {
            Vector vectorList = new Vector();
            int itemCounter = 0;
            for (int i = 0; (i < entries.size()) && ((limitSlider.getValue() == 0) || (itemCounter < limitSlider.getValue())); i++) {
                if (((categoryCombo.getSelectedItem() == null) || ((LogEntry) entries.elementAt(i)).getLength().equals(categoryCombo.getSelectedItem())) && ((LogEntry) entries.elementAt(i)).getOpponent().equals(itemList.getSelectedValue())) {
                    vectorList.add((LogEntry) entries.elementAt(i));
                    itemCounter++;
                }
            }
            new DetailsDialog(this, subjectName, (String) itemList.getSelectedValue(), vectorList).show();
        }
    }

    /**
     * Decodes an obfuscated string by combining each character with
     * a repeating key of five values.
     * @param string a string to decode.
     * @return the decoded string.
     */
    private static String decode(String string) {
        char[] charArray = string.toCharArray();
        int n = charArray.length;
        int i = 0;
        while (i < n) {
            switch (i % 5) {
                case 0:
                    charArray[i] = (char) (charArray[i] ^ 115);
                    break;
                case 1:
                    charArray[i] = (char) (charArray[i] ^ 127);
                    break;
                case 2:
                    charArray[i] = (char) (charArray[i] ^ 60);
                    break;
                case 3:
                    charArray[i] = (char) (charArray[i] ^ 57);
                    break;
                default:
                    charArray[i] = (char) (charArray[i] ^ 79);
            }
            i++;
        }
        return new String(charArray);
    }

}
