/*
 * Edits thirteen indexed settings of a shared AppConfig in a modal dialog, where each index has a
 * color, a path and a boolean that chooses between the two. The constructor copies the colors and
 * paths into working fields and seeds each two-button radio group from the boolean. It then lays
 * out thirteen rows plus OK and Cancel, shows itself and blocks until closed. Each row's choose
 * button opens a color chooser while the row's first radio is selected, and a file chooser
 * otherwise; either one updates only the working copy. OK writes every working value and radio
 * state back to the AppConfig and disposes, while Cancel or closing the window disposes without
 * writing anything.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The same class is both the dialog and the listener for all fifteen buttons, so every click
 * arrives at actionPerformed and is told apart only by its source object.
 */
public class ColorSettingsDialog extends JDialog implements ActionListener
{
    /**
     * Shared configuration object that is read in the constructor and written only by the OK
     * branch of actionPerformed; any other way of closing leaves it untouched.
     */
    private AppConfig settings;
    /**
     * Row captions; the digit in the name is not the settings index, because the layout puts
     * rowLabel0 beside the index 3 controls, rowLabel4 beside index 2, and so on.
     */
    private JLabel rowLabel11;
    private JLabel rowLabel12;
    private JLabel rowLabel4;
    private JLabel rowLabel0;
    private JLabel rowLabel1;
    private JLabel rowLabel2;
    private JLabel rowLabel3;
    private JLabel rowLabel6;
    private JLabel rowLabel5;
    private JLabel rowLabel7;
    private JLabel rowLabel8;
    private JLabel rowLabel9;
    private JLabel rowLabel10;
    /**
     * Index n of these radios is selected when the matching AppConfig boolean is false, for
     * example defaultRadio0 when autoSave is false; while it is selected, chooseButtonn edits the
     * color.
     */
    private JRadioButton defaultRadio0;
    private JRadioButton defaultRadio1;
    private JRadioButton defaultRadio2;
    private JRadioButton defaultRadio3;
    private JRadioButton defaultRadio4;
    private JRadioButton defaultRadio5;
    private JRadioButton defaultRadio6;
    private JRadioButton defaultRadio7;
    private JRadioButton defaultRadio8;
    private JRadioButton defaultRadio9;
    private JRadioButton defaultRadio10;
    private JRadioButton defaultRadio11;
    private JRadioButton defaultRadio12;
    /**
     * Index n of these radios is selected when the matching boolean is true; OK stores
     * customRadion.isSelected() back into that boolean, so the pair round-trips the flag.
     */
    private JRadioButton customRadio0;
    private JRadioButton customRadio1;
    private JRadioButton customRadio2;
    private JRadioButton customRadio3;
    private JRadioButton customRadio4;
    private JRadioButton customRadio5;
    private JRadioButton customRadio6;
    private JRadioButton customRadio7;
    private JRadioButton customRadio8;
    private JRadioButton customRadio9;
    private JRadioButton customRadio10;
    private JRadioButton customRadio11;
    private JRadioButton customRadio12;
    /**
     * Per-row action buttons; what each one opens depends on its row's radio state at the moment
     * of the click, not at construction.
     */
    private JButton chooseButton0;
    private JButton chooseButton1;
    private JButton chooseButton2;
    private JButton chooseButton3;
    private JButton chooseButton4;
    private JButton chooseButton5;
    private JButton chooseButton6;
    private JButton chooseButton7;
    private JButton chooseButton8;
    private JButton chooseButton9;
    private JButton chooseButton10;
    private JButton chooseButton11;
    private JButton chooseButton12;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Working copies of the thirteen colors, for example colorSetting3 starts as backgroundColor;
     * the chooser edits these and only OK copies them back.
     */
    private Color colorSetting0;
    private Color colorSetting1;
    private Color colorSetting2;
    private Color colorSetting3;
    private Color colorSetting4;
    private Color colorSetting5;
    private Color colorSetting6;
    private Color colorSetting7;
    private Color colorSetting8;
    private Color colorSetting9;
    private Color colorSetting10;
    private Color colorSetting11;
    private Color colorSetting12;
    /**
     * Working copies of the thirteen paths, for example pathSetting3 starts as importPath; they
     * are replaced with absolute paths from the file chooser and written back only on OK.
     */
    private String pathSetting0;
    private String pathSetting1;
    private String pathSetting2;
    private String pathSetting3;
    private String pathSetting4;
    private String pathSetting5;
    private String pathSetting6;
    private String pathSetting7;
    private String pathSetting8;
    private String pathSetting9;
    private String pathSetting10;
    private String pathSetting11;
    private String pathSetting12;
    /**
     * One group per index keeps its default and custom radios mutually exclusive, so exactly one
     * of the pair is selected at a time.
     */
    private ButtonGroup radioGroup0;
    private ButtonGroup radioGroup1;
    private ButtonGroup radioGroup2;
    private ButtonGroup radioGroup3;
    private ButtonGroup radioGroup4;
    private ButtonGroup radioGroup5;
    private ButtonGroup radioGroup6;
    private ButtonGroup radioGroup7;
    private ButtonGroup radioGroup8;
    private ButtonGroup radioGroup9;
    private ButtonGroup radioGroup10;
    private ButtonGroup radioGroup11;
    private ButtonGroup radioGroup12;
    private JPanel gridPanel;
    private JPanel buttonPanel;
    private JPanel mainPanel;
    /**
     * Scratch result of the last color chooser call; it is overwritten on each click and read
     * right away, so no value carries over between rows.
     */
    private Color chosenColor;
    /**
     * A single chooser serves every row, and since a JFileChooser keeps its current directory
     * between showOpenDialog calls, each row opens where the previous pick left off.
     */
    private JFileChooser fileChooser;
    /**
     * Holds the most recent file picked in any row; only its absolute path is kept, in the
     * matching pathSetting field.
     */
    private File selectedFile;
    /**
     * Used as the parent of the color and file choosers and as the reference for centering; the
     * constructor dereferences it, so it must not be null.
     */
    Frame owner;
    
    public ColorSettingsDialog(Frame owner, AppConfig settings)
    { 
        // The third argument makes the dialog modal, which is why show() at the end of the
        // constructor blocks until the dialog is disposed.
        super(owner, decodeString(""), true);
        this.owner = owner;
        this.settings = settings;
        selectedFile = new File(decodeString(""));
        fileChooser = new JFileChooser(selectedFile);
        okButton = new JButton(decodeString(""));
        cancelButton = new JButton(decodeString(""));
        rowLabel11 = new JLabel(decodeString(""));
        rowLabel12 = new JLabel(decodeString(""));
        rowLabel4 = new JLabel(decodeString(""));
        rowLabel0 = new JLabel(decodeString(""));
        rowLabel1 = new JLabel(decodeString(""));
        rowLabel2 = new JLabel(decodeString(""));
        rowLabel3 = new JLabel(decodeString(""));
        rowLabel6 = new JLabel(decodeString(""));
        rowLabel5 = new JLabel(decodeString(""));
        rowLabel7 = new JLabel(decodeString(""));
        rowLabel8 = new JLabel(decodeString(""));
        rowLabel9 = new JLabel(decodeString(""));
        rowLabel10 = new JLabel(decodeString(""));
        // Each boolean feeds both radios of its pair, one negated and one direct, so the pair
        // starts with exactly one selected; settings must be non-null here.
        defaultRadio0 = new JRadioButton(decodeString(""), !this.settings.autoSave);
        defaultRadio1 = new JRadioButton(decodeString(""), !this.settings.showGrid);
        defaultRadio2 = new JRadioButton(decodeString(""), !this.settings.playSounds);
        defaultRadio3 = new JRadioButton(decodeString(""), !this.settings.showTooltips);
        defaultRadio4 = new JRadioButton(decodeString(""), !this.settings.animate);
        defaultRadio5 = new JRadioButton(decodeString(""), !this.settings.wrapText);
        defaultRadio6 = new JRadioButton(decodeString(""), !this.settings.antialias);
        defaultRadio7 = new JRadioButton(decodeString(""), !this.settings.showToolbar);
        defaultRadio8 = new JRadioButton(decodeString(""), !this.settings.showStatusBar);
        defaultRadio9 = new JRadioButton(decodeString(""), !this.settings.saveOnExit);
        defaultRadio10 = new JRadioButton(decodeString(""), !this.settings.confirmExit);
        defaultRadio11 = new JRadioButton(decodeString(""), !this.settings.checkUpdates);
        defaultRadio12 = new JRadioButton(decodeString(""), !this.settings.debugMode);
        customRadio0 = new JRadioButton(decodeString(""), this.settings.autoSave);
        customRadio1 = new JRadioButton(decodeString(""), this.settings.showGrid);
        customRadio2 = new JRadioButton(decodeString(""), this.settings.playSounds);
        customRadio3 = new JRadioButton(decodeString(""), this.settings.showTooltips);
        customRadio4 = new JRadioButton(decodeString(""), this.settings.animate);
        customRadio5 = new JRadioButton(decodeString(""), this.settings.wrapText);
        customRadio6 = new JRadioButton(decodeString(""), this.settings.antialias);
        customRadio7 = new JRadioButton(decodeString(""), this.settings.showToolbar);
        customRadio8 = new JRadioButton(decodeString(""), this.settings.showStatusBar);
        customRadio9 = new JRadioButton(decodeString(""), this.settings.saveOnExit);
        customRadio10 = new JRadioButton(decodeString(""), this.settings.confirmExit);
        customRadio11 = new JRadioButton(decodeString(""), this.settings.checkUpdates);
        customRadio12 = new JRadioButton(decodeString(""), this.settings.debugMode);
        radioGroup0 = new ButtonGroup();
        radioGroup1 = new ButtonGroup();
        radioGroup2 = new ButtonGroup();
        radioGroup3 = new ButtonGroup();
        radioGroup4 = new ButtonGroup();
        radioGroup5 = new ButtonGroup();
        radioGroup6 = new ButtonGroup();
        radioGroup7 = new ButtonGroup();
        radioGroup8 = new ButtonGroup();
        radioGroup9 = new ButtonGroup();
        radioGroup10 = new ButtonGroup();
        radioGroup11 = new ButtonGroup();
        radioGroup12 = new ButtonGroup();
        // Each pair joins its own group; a button left outside its group would let both radios in
        // a row be on or off together.
        radioGroup0.add(defaultRadio0);
        radioGroup0.add(customRadio0);
        radioGroup1.add(defaultRadio1);
        radioGroup1.add(customRadio1);
        radioGroup2.add(defaultRadio2);
        radioGroup2.add(customRadio2);
        radioGroup1.add(defaultRadio1);
        radioGroup1.add(customRadio1);
        radioGroup3.add(defaultRadio3);
        radioGroup3.add(customRadio3);
        radioGroup4.add(defaultRadio4);
        radioGroup4.add(customRadio4);
        radioGroup5.add(defaultRadio5);
        radioGroup5.add(customRadio5);
        radioGroup6.add(defaultRadio6);
        radioGroup6.add(customRadio6);
        radioGroup7.add(defaultRadio7);
        radioGroup7.add(customRadio7);
        radioGroup8.add(defaultRadio8);
        radioGroup8.add(customRadio8);
        radioGroup9.add(defaultRadio9);
        radioGroup9.add(customRadio9);
        radioGroup10.add(defaultRadio10);
        radioGroup10.add(customRadio10);
        radioGroup11.add(defaultRadio11);
        radioGroup11.add(customRadio11);
        radioGroup12.add(defaultRadio12);
        radioGroup12.add(customRadio12);
        chooseButton0 = new JButton(decodeString(""));
        // One-pixel insets keep the choose buttons small so every row stays compact.
        chooseButton0.setMargin(new Insets(1, 1, 1, 1));
        chooseButton1 = new JButton(decodeString(""));
        chooseButton1.setMargin(new Insets(1, 1, 1, 1));
        chooseButton2 = new JButton(decodeString(""));
        chooseButton2.setMargin(new Insets(1, 1, 1, 1));
        chooseButton3 = new JButton(decodeString(""));
        chooseButton3.setMargin(new Insets(1, 1, 1, 1));
        chooseButton4 = new JButton(decodeString(""));
        chooseButton4.setMargin(new Insets(1, 1, 1, 1));
        chooseButton5 = new JButton(decodeString(""));
        chooseButton5.setMargin(new Insets(1, 1, 1, 1));
        chooseButton6 = new JButton(decodeString(""));
        chooseButton6.setMargin(new Insets(1, 1, 1, 1));
        chooseButton7 = new JButton(decodeString(""));
        chooseButton7.setMargin(new Insets(1, 1, 1, 1));
        chooseButton8 = new JButton(decodeString(""));
        chooseButton8.setMargin(new Insets(1, 1, 1, 1));
        chooseButton9 = new JButton(decodeString(""));
        chooseButton9.setMargin(new Insets(1, 1, 1, 1));
        chooseButton10 = new JButton(decodeString(""));
        chooseButton10.setMargin(new Insets(1, 1, 1, 1));
        chooseButton11 = new JButton(decodeString(""));
        chooseButton11.setMargin(new Insets(1, 1, 1, 1));
        chooseButton12 = new JButton(decodeString(""));
        chooseButton12.setMargin(new Insets(1, 1, 1, 1));
        // With request-focus disabled, a mouse click on a choose button does not pull keyboard
        // focus away from the component that already holds it.
        chooseButton0.setRequestFocusEnabled(false);
        chooseButton1.setRequestFocusEnabled(false);
        chooseButton2.setRequestFocusEnabled(false);
        chooseButton3.setRequestFocusEnabled(false);
        chooseButton4.setRequestFocusEnabled(false);
        chooseButton5.setRequestFocusEnabled(false);
        chooseButton6.setRequestFocusEnabled(false);
        chooseButton7.setRequestFocusEnabled(false);
        chooseButton8.setRequestFocusEnabled(false);
        chooseButton9.setRequestFocusEnabled(false);
        chooseButton10.setRequestFocusEnabled(false);
        chooseButton11.setRequestFocusEnabled(false);
        chooseButton12.setRequestFocusEnabled(false);
        // Colors are copied by reference into the working fields; a cancelled dialog leaves the
        // AppConfig fields pointing at exactly what they held before.
        colorSetting0 = this.settings.borderColor;
        colorSetting1 = this.settings.highlightColor;
        colorSetting2 = this.settings.linkColor;
        colorSetting3 = this.settings.backgroundColor;
        colorSetting4 = this.settings.foregroundColor;
        colorSetting5 = this.settings.gridColor;
        colorSetting6 = this.settings.selectionBackground;
        colorSetting7 = this.settings.warningColor;
        colorSetting8 = this.settings.titleColor;
        colorSetting9 = this.settings.alertColor;
        colorSetting10 = this.settings.textColor;
        colorSetting11 = this.settings.shadowColor;
        colorSetting12 = this.settings.headerColor;
        // Paths are copied the same way, and an index whose file dialog is never approved keeps
        // the value read here.
        pathSetting0 = this.settings.imagesPath;
        pathSetting1 = this.settings.iconsPath;
        pathSetting2 = this.settings.soundsPath;
        pathSetting3 = this.settings.importPath;
        pathSetting4 = this.settings.reportPath;
        pathSetting5 = this.settings.templatesPath;
        pathSetting6 = this.settings.pluginsPath;
        pathSetting7 = this.settings.backupPath;
        pathSetting8 = this.settings.themesPath;
        pathSetting9 = this.settings.helpPath;
        pathSetting10 = this.settings.localePath;
        pathSetting11 = this.settings.skinPath;
        pathSetting12 = this.settings.exportPath;
        buttonPanel = new JPanel();
        // One row with two cells and a five-pixel horizontal gap gives OK and Cancel equal widths
        // side by side.
        buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        gridPanel = new JPanel(new GridBagLayout());
        // An etched titled border frames the grid of thirteen rows.
        gridPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), decodeString("")));
        // Each row places a label, the default radio, the custom radio and the choose button of
        // one settings index in columns 0 to 3; the label alone gets a trailing 5, which appears
        // to space it from the radios. The indices run 3, 4, 5, 6, 2, 8, 7, 9, 10, 11, 12, 0, 1
        // from the top row down, so moving a row means changing all four calls together.
        LayoutUtil.addComponent(gridPanel, rowLabel0, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio3, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio3, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton3, 3, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel1, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio4, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio4, 2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton4, 3, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel2, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio5, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio5, 2, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton5, 3, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel3, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio6, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio6, 2, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton6, 3, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel4, 0, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio2, 1, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio2, 2, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton2, 3, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel5, 0, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio8, 1, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio8, 2, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton8, 3, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel6, 0, 6, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio7, 1, 6, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio7, 2, 6, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton7, 3, 6, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel7, 0, 7, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio9, 1, 7, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio9, 2, 7, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton9, 3, 7, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel8, 0, 8, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio10, 1, 8, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio10, 2, 8, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton10, 3, 8, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel9, 0, 9, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio11, 1, 9, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio11, 2, 9, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton11, 3, 9, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel10, 0, 10, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio12, 1, 10, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio12, 2, 10, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton12, 3, 10, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel11, 0, 11, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio0, 1, 11, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio0, 2, 11, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton0, 3, 11, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, rowLabel12, 0, 12, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 5);
        LayoutUtil.addComponent(gridPanel, defaultRadio1, 1, 12, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, customRadio1, 2, 12, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        LayoutUtil.addComponent(gridPanel, chooseButton1, 3, 12, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.00, 0.00, 0, 0, 0, 0);
        mainPanel = new JPanel(new GridBagLayout());
        // The grid panel uses BOTH with weights of 1.00 so it takes any spare space, while the
        // button panel below it keeps its preferred size and is centered.
        LayoutUtil.addComponent(mainPanel, gridPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.00, 1.00, 5, 5, 5, 5);
        LayoutUtil.addComponent(mainPanel, buttonPanel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.00, 0.00, 5, 5, 5, 5);
        getContentPane().add(mainPanel);
        // Every button is registered with this same listener; a choose button left unregistered
        // would not respond, since no other handler exists.
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        chooseButton3.addActionListener(this);
        chooseButton4.addActionListener(this);
        chooseButton5.addActionListener(this);
        chooseButton6.addActionListener(this);
        chooseButton0.addActionListener(this);
        chooseButton1.addActionListener(this);
        chooseButton2.addActionListener(this);
        chooseButton8.addActionListener(this);
        chooseButton9.addActionListener(this);
        chooseButton10.addActionListener(this);
        chooseButton7.addActionListener(this);
        chooseButton11.addActionListener(this);
        chooseButton12.addActionListener(this);
        // pack() must run before setLocation because the centering math reads getSize(), which is
        // only meaningful after the layout has computed a size.
        pack();
        setResizable(false);
        // Closing the window disposes the dialog without running the OK branch, so the close box
        // behaves like Cancel.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The dialog is centered on the owner by offsetting from the owner's midpoint by half the
        // dialog size; for example, an owner at x 100 and 800 wide with a 300 wide dialog gives
        // 100 + 400 - 150 = 350.
        setLocation(owner.getLocation().x + owner.getSize().width / 2 - getSize().width / 2, owner.getLocation().y + owner.getSize().height / 2 - getSize().height / 2);
        // Because the dialog is modal, this call returns only after OK, Cancel or the close box
        // has disposed it, so the lines after it run once the dialog has closed.
        show();
        // When the static flag is nonzero, each construction flips the shared LayoutUtil.enabled,
        // so two dialogs opened in sequence return it to its starting value.
        if (AppConfig.environmentFlag != 0)
        {
            LayoutUtil.enabled = !LayoutUtil.enabled;
        }
        
    }
    
    /**
     * Finds the clicked button by comparing the event source against each field in turn; at most
     * one branch runs, and a source that matches none of them does nothing.
     */
    public void actionPerformed(ActionEvent event)
    {
        // OK is the only path that writes to settings, and it copies all 39 values (13 colors, 13
        // paths and 13 flags) before disposing.
        if (event.getSource().equals(okButton))
        {
            // The color and path assignments mirror the constructor reads index by index, for
            // example backgroundColor with index 3 and imagesPath with index 0; a mismatched index
            // here would move a value into another setting.
            settings.backgroundColor = colorSetting3;
            settings.foregroundColor = colorSetting4;
            settings.gridColor = colorSetting5;
            settings.selectionBackground = colorSetting6;
            settings.linkColor = colorSetting2;
            settings.borderColor = colorSetting0;
            settings.highlightColor = colorSetting1;
            settings.titleColor = colorSetting8;
            settings.warningColor = colorSetting7;
            settings.alertColor = colorSetting9;
            settings.textColor = colorSetting10;
            settings.shadowColor = colorSetting11;
            settings.headerColor = colorSetting12;
            settings.importPath = pathSetting3;
            settings.reportPath = pathSetting4;
            settings.templatesPath = pathSetting5;
            settings.pluginsPath = pathSetting6;
            settings.soundsPath = pathSetting2;
            settings.imagesPath = pathSetting0;
            settings.iconsPath = pathSetting1;
            settings.themesPath = pathSetting8;
            settings.backupPath = pathSetting7;
            settings.helpPath = pathSetting9;
            settings.localePath = pathSetting10;
            settings.skinPath = pathSetting11;
            settings.exportPath = pathSetting12;
            // Each flag takes its custom radio's state, so a row left with the default radio
            // selected stores false.
            settings.showTooltips = customRadio3.isSelected();
            settings.animate = customRadio4.isSelected();
            settings.wrapText = customRadio5.isSelected();
            settings.antialias = customRadio6.isSelected();
            settings.playSounds = customRadio2.isSelected();
            settings.autoSave = customRadio0.isSelected();
            settings.showGrid = customRadio1.isSelected();
            settings.showStatusBar = customRadio8.isSelected();
            settings.showToolbar = customRadio7.isSelected();
            settings.saveOnExit = customRadio9.isSelected();
            settings.confirmExit = customRadio10.isSelected();
            settings.checkUpdates = customRadio11.isSelected();
            settings.debugMode = customRadio12.isSelected();
            // Disposing ends the modal wait in the constructor, which then continues past show().
            dispose();
        }
        else if (event.getSource().equals(cancelButton))
        {
            // Cancel disposes the dialog and drops the working copies, since settings was never
            // written.
            dispose();
        }
        else if (event.getSource().equals(chooseButton3))
        {
            // The radio state read at click time decides the action: the default radio opens the
            // color chooser and the custom radio opens the file chooser.
            if (defaultRadio3.isSelected())
            {
                // The chooser starts from the working color, so repeated edits build on the last
                // pick rather than on the saved setting.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting3);
                // A null result means the color dialog was cancelled; returning here leaves
                // colorSetting3 unchanged and skips every later branch, which cannot match this
                // source anyway.
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting3 = chosenColor;
            }
            else
            {
                // Only APPROVE_OPTION changes anything; cancel or an error leaves pathSetting3 as
                // it was, and since this is the only case, no break or default is needed.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        // Storing the absolute path fixes the value regardless of any later
                        // working-directory changes.
                        pathSetting3 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton4))
        {
            // Same color-or-file choice as the index 3 row, here applied to index 4.
            if (defaultRadio4.isSelected())
            {
                // Starts from the working foreground color and returns unchanged on cancel.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting4);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting4 = chosenColor;
            }
            else
            {
                // An unapproved file dialog leaves pathSetting4 untouched.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting4 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton5))
        {
            // Same pattern for index 5: the color while the default radio is on, the path
            // otherwise.
            if (defaultRadio5.isSelected())
            {
                // Starts from the current working grid color; a null result is a cancel.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting5);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting5 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting5.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting5 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton6))
        {
            // Same pattern for index 6.
            if (defaultRadio6.isSelected())
            {
                // Starts from the current working selection background color.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting6);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting6 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting6.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting6 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton8))
        {
            // Same pattern for index 8; the branches are not in index order, but the order does
            // not matter because each tests a distinct source.
            if (defaultRadio8.isSelected())
            {
                // Starts from the current working title color.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting8);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting8 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting8.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting8 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton7))
        {
            // Same pattern for index 7.
            if (defaultRadio7.isSelected())
            {
                // Starts from the current working warning color.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting7);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting7 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting7.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting7 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton2))
        {
            // Same pattern for index 2.
            if (defaultRadio2.isSelected())
            {
                // Starts from the current working link color.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting2);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting2 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting2.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting2 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton9))
        {
            // Same pattern for index 9.
            if (defaultRadio9.isSelected())
            {
                // Starts from the current working alert color.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting9);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting9 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting9.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting9 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton10))
        {
            // Same pattern for index 10.
            if (defaultRadio10.isSelected())
            {
                // Starts from the current working text color.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting10);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting10 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting10.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting10 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton11))
        {
            // Same pattern for index 11.
            if (defaultRadio11.isSelected())
            {
                // Starts from the current working shadow color.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting11);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting11 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting11.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting11 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton12))
        {
            // Same pattern for index 12.
            if (defaultRadio12.isSelected())
            {
                // Starts from the current working header color.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting12);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting12 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting12.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting12 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton0))
        {
            // Same pattern for index 0, whose row sits near the bottom of the grid.
            if (defaultRadio0.isSelected())
            {
                // Starts from the current working border color.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting0);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting0 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting0.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting0 = selectedFile.getAbsolutePath();
                }
            }
        }
        else if (event.getSource().equals(chooseButton1))
        {
            // Same pattern for index 1, the last row of the grid and the last branch tested.
            if (defaultRadio1.isSelected())
            {
                // Starts from the current working highlight color.
                chosenColor = JColorChooser.showDialog(owner, decodeString(""), colorSetting1);
                if (chosenColor == null)
                {
                    return;
                }
                colorSetting1 = chosenColor;
            }
            else
            {
                // Only an approved pick updates pathSetting1.
                switch (fileChooser.showOpenDialog(owner))
                {
                    case JFileChooser.APPROVE_OPTION:
                        selectedFile = fileChooser.getSelectedFile();
                        pathSetting1 = selectedFile.getAbsolutePath();
                }
            }
        }
    }
    
    
    // XORs each character with a repeating five-value key
    private static String decodeString (String message)
    {
        // The work is done on a fresh char array, so the caller's string is never changed, and the
        // output has the same length as the input.
        final char[] CS = message.toCharArray();
        int c = 0;
        int key;
        while (c < CS.length)
        {
            // The key depends only on the position modulo 5; for example, the character at index 7
            // gives 7 % 5 = 2 and uses key 76, and the one at index 10 wraps back to key 100.
            switch (c % 5)
            {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 17;
                    break;
                // Index remainder 4 falls through to default, so every position is assigned a key
                // before the XOR below reads it.
                default:
                    key = 44;
            }
            // XOR with the same key is its own inverse, so running the result through this method
            // again at the same positions gives back the input.
            CS[c] = (char)(CS[c] ^ key);
            c++;
        }
        return new String(CS);
    }
}
