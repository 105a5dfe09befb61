/*
 * Builds and runs the main window of a networked client: a Swing frame with menus, a toolbar of
 * toggles plus user-defined buttons, an input row, nested split panes holding a console pane, a
 * chat pane, a nick pane and several table panels. The constructor creates the controller,
 * connection thread, config, record log and sound player, then builds the UI in a fixed init
 * order, restores geometry from config and may log in automatically. Incoming events reach public
 * methods (append*, handle*, onConnected, logEvent) that write styled text into the panes, copy it
 * into consolePane when wrapToggleItem is selected, and may play a sound through notifyLevel.
 * Outgoing text goes through sendCommand or sendText to the connection thread. Because this single
 * object is the action, key, window, component listener and file filter, actionPerformed picks its
 * branch by comparing the event source against the widget fields.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Registered as listener on nearly every widget it creates, so adding a widget means both calling
 * addActionListener(this) and adding a matching getSource branch in actionPerformed.
 */
public class MainFrame implements ActionListener, KeyListener, WindowListener, ComponentListener, FilenameFilter {
  private int iState = 0;
  /**
   * Receives outgoing text through sendMessage and is opened by connectToServer and closed by
   * disconnect and confirmExit.
   */
  private ConnectionThread connection;
  /**
   * Handed to the connection thread at construction; this class does not call it directly.
   */
  private Controller controller;
  /**
   * Shared settings object: toggles and dialogs write into its fields, and ConfigStore persists it
   * on exit and when switching profiles.
   */
  private AppConfig config;
  private RecordLog recordLog;
  private SoundPlayer soundPlayer;
  /**
   * Built by showConnectDialog, showServerDialog or the constructor's auto-login, and sent as-is
   * by sendLogin; stays empty until one of those runs.
   */
  private String loginCommand = "";
  /**
   * Set by onConnected; handleServerLine compares each incoming name with it to find the line
   * describing this user.
   */
  private String nickname = "";
  private boolean connected;
  /**
   * Cleared by setConnectedUi on every connect and disconnect; while false, handleServerLine logs
   * the user's rating for every own line.
   */
  private boolean joined;
  /**
   * Together with lastRating, parsed from fields 5 and 4 of the user's own server line.
   */
  private int lastCount;
  private double lastRating;
  /**
   * Entered when handleServerLine first sees a non-empty partner field, left when that field
   * becomes empty again.
   */
  private boolean hostMode;
  /**
   * Taken from field 0 of the user's own server line; used by logAction and by expandTemplate.
   */
  private String partnerName = "";
  /**
   * Set when host mode starts and cleared by handleResult or when host mode ends; it gates the
   * automatic command in handleResult.
   */
  private boolean hostStarted;
  /**
   * Holds whether field 1 was non-empty on the previous own line, so the command at the transition
   * is sent once rather than on every line.
   */
  private boolean flagged;
  /**
   * Set by logEvent for event type 6 and cleared by handleResult.
   */
  private boolean resultPending;
  private JPanel mainPanel;
  private JPanel contentPanel;
  private Style styleNick;
  private Style styleDefault;
  /**
   * Scratch variable reused whenever a per-name style is registered in setChannelColor and
   * chooseColor.
   */
  private Style styleTemp;
  private Style styleSystem;
  JFrame mainFrame;
  /**
   * These four hold divider positions across a look-and-feel change: saveDividers fills them
   * before the switch and restoreDividers writes them back afterwards.
   */
  private int mainDivider;
  private int rightDivider;
  private int leftDivider;
  private int bottomDivider;
  private StatusBar statusBar;
  private JMenuBar menuBar;
  private JMenu fileMenu;
  private JMenu viewMenu;
  private JMenu filterMenu;
  private JMenu optionsMenu;
  private JMenu themeMenu;
  private JMenuItem connectItem;
  private JMenuItem disconnectItem;
  private JMenuItem channelItem;
  private JMenuItem aboutItem;
  private JMenuItem serverItem;
  private JMenuItem exitItem;
  private JCheckBoxMenuItem showTimeItem;
  private JCheckBoxMenuItem showJoinItem;
  private JCheckBoxMenuItem timestampItem;
  private JCheckBoxMenuItem showNoticeItem;
  private JCheckBoxMenuItem showActionItem;
  private JCheckBoxMenuItem showWhoItem;
  private JCheckBoxMenuItem showModeItem;
  private JMenuItem closeTabItem;
  private JMenuItem newTabItem;
  private JMenuItem renameTabItem;
  private JMenuItem clearTabItem;
  private JMenuItem findItem;
  private JMenuItem copyItem;
  private JMenuItem pasteItem;
  private JMenuItem prefsItem;
  private JMenuItem fontItem;
  private JMenuItem licenseItem;
  private JMenuItem buttonsItem;
  private JMenuItem sendItem;
  private JCheckBoxMenuItem soundItem;
  private JCheckBoxMenuItem toolbarToggleItem;
  private JCheckBoxMenuItem statusToggleItem;
  private JCheckBoxMenuItem wrapToggleItem;
  private JRadioButtonMenuItem lookDefaultItem;
  private JRadioButtonMenuItem lookMotifItem;
  private JRadioButtonMenuItem lookMetalItem;
  private JRadioButtonMenuItem lookWindowsItem;
  private ButtonGroup lookGroup;
  private JMenuItem helpItem;
  private JMenu helpMenu;
  private JMenu extraMenu;
  private JMenuItem updateItem;
  private JMenuItem aliasItem;
  private JMenuItem ignoreItem;
  private JMenu logMenu;
  private JMenuItem saveLogItem;
  private JMenuItem loadLogItem;
  private JPanel inputPanel;
  private JComboBox inputCombo;
  private JComboBox targetCombo;
  private HistoryTextField inputField;
  private JPanel inputRow;
  private JToolBar toolBar;
  private JToggleButton viewToggle;
  private JToggleButton timestampToggle;
  private JToggleButton logToggle;
  private JToggleButton awayToggle;
  private JToggleButton lineWrapToggle;
  private JToggleButton noticeToggle;
  private JToggleButton highlightToggle;
  private JToggleButton beepToggle;
  private JToggleButton sideToggle;
  private JToggleButton connectToggle;
  private JToggleButton statusToggle;
  private JToggleButton fullscreenToggle;
  /**
   * JButtons loaded from ConfigStore or returned by the button editor; each button's action
   * command is a template expanded and sent when it is clicked.
   */
  private Vector toolButtons;
  private QuoteTable quoteTable;
  private JPanel chatPanel;
  private JScrollPane chatScroll;
  private JTabbedPane tabbedPane;
  private JToolBar chatToolBar;
  private JButton bookmarkButton;
  private JButton helpButton;
  private JButton prevButton;
  private JButton nextButton;
  private JButton refreshButton;
  private JButton closeButton;
  private KeyListTable keyListTable;
  private JPanel sidePanel;
  private JScrollPane channelScroll;
  private JToolBar sideToolBar;
  private JButton upButton;
  private JButton downButton;
  private LogScrollPane consolePane;
  /**
   * consoleFrame and imageFrame stay null until first shown and are recreated each time their
   * panel is detached.
   */
  private JFrame consoleFrame;
  private JFrame imageFrame;
  private JSplitPane mainSplit;
  private JSplitPane rightSplit;
  private JSplitPane leftSplit;
  private JTabbedPane tabs;
  private JSplitPane bottomSplit;
  private JScrollPane logScroll;
  private ViewPanel logPanel;
  private EntryPanel catalogPanel;
  private RatingTable statsPanel;
  private LogScrollPane chatPane;
  private LogScrollPane nickPane;
  /**
   * Holds ChatWindow objects keyed by peer name; addChannelTab keeps at most one per name.
   */
  private Vector channelTabs;
  /**
   * Names still waiting for a reply after refreshUserList; handleAction removes each one as its
   * reply arrives.
   */
  private ArrayList pendingKeys = new ArrayList();
  private Color colorRed;
  private Color colorTeal;
  private Color colorBlue;
  private Color colorGreen;
  private Color colorMagenta;
  private Color colorNickBlue;
  private Color colorCrimson;
  private Color colorPlain;
  private Color colorDarkRed;
  private Color colorDarkBlue;
  private Color colorDarkGreen;
  private Color colorGray;

  /**
   * Rebuilds fonts from config after FontSettingsDialog closes; each pane uses its own family and
   * size pair, e.g. consolePane takes config.logPath as the family and config.labelWidth as the
   * point size, and every chat window shares chatPane's pair.
   */
  private void refreshFonts() {
    consolePane.setTextFont(new Font(config.logPath, Font.PLAIN, config.labelWidth));
    chatPane.setTextFont(new Font(config.tempPath, Font.PLAIN, config.rowHeight));
    nickPane.setTextFont(new Font(config.configPath, Font.PLAIN, config.rowSpacing));
    for (int i = 0; i < channelTabs.size(); ++i) {
      ((ChatWindow)channelTabs.elementAt(i)).setTranscriptFont(new Font(config.tempPath, Font.PLAIN, config.rowHeight));
    }
  }

  /**
   * mainSplit is vertical with rightSplit (chat and nick panes) at the bottom, so putting the
   * divider at the full height pushes those panes out of view while their text is still copied
   * into consolePane.
   */
  public void componentShown(ComponentEvent arg0) {
    if (wrapToggleItem.isSelected()) {
      mainSplit.setDividerLocation(mainSplit.getSize().height);
    }
  }

  /**
   * Lines from senders listed in keyListTable are dropped; otherwise four segments are appended,
   * and getStyle(name) picks the colour registered for that sender by setChannelColor.
   */
  public void showMessage(String name, long time, String text) {
    if (!keyListTable.containsKey(name)) {
      chatPane.append(decode(""), chatPane.getStyle(decode("")));
      chatPane.append(decode(""), chatPane.getStyle(""));
      chatPane.append(name, chatPane.getStyle(name));
      chatPane.append(decode("") + text + "\n", chatPane.getStyle(""));
      if (wrapToggleItem.isSelected()) {
        // The console copy uses chatPane's styles, not consolePane's, so per-name colours also
        // appear in the console.
        consolePane.append(decode(""), chatPane.getStyle(decode("")));
        consolePane.append(decode(""), chatPane.getStyle(""));
        consolePane.append(name, chatPane.getStyle(name));
        consolePane.append(decode("") + text + "\n", chatPane.getStyle(""));
      }
      // Sound level 3 is shared by the incoming message handlers.
      notifyLevel(3);
    }

  }

  /**
   * Shows the modal login dialog and acts only on the OK result.
   */
  private void showConnectDialog() {
    LoginDialog loginDlg = new LoginDialog(mainFrame, config);
    loginDlg.show();
    if (loginDlg.getResult() == LoginDialog.OK_RESULT) {
      config.userName = loginDlg.getUserName();
      config.rememberLogin = loginDlg.isSavePassword();
      // The password is kept in config only when the user asked to save it; otherwise sessionKey
      // is cleared.
      config.sessionKey = loginDlg.isSavePassword() ? loginDlg.getPassword() : "";
      // The login command embeds a character computed from config.retryCount plus 60, e.g. a
      // retryCount of 2 gives character code 62, followed by config.dataPath, an encoded host part
      // and the user name and password.
      loginCommand = decode("") + (char)(60 + config.retryCount) + config.dataPath + RecordCodec.buildCode(config.hostName, config.serverAddress) + "" + decode("") + config.userName + " " + loginDlg.getPassword();
      // Only opens the connection; the prepared command is sent later through sendLogin.
      connectToServer();
      statusBar.setSlotText(StatusBar.SLOT_CENTER, decode(""), IconLoader.getIcon(14));
    } else {
      // Cancelling un-presses the connect toggle so it matches the unconnected state.
      connectToggle.setSelected(false);
    }

    // The dialog is disposed only after all of its values have been read.
    loginDlg.dispose();
  }

  public void sendDefault() {
    sendCommand(decode(""));
  }

  /**
   * Same collapse as componentShown, repeated on resize because the frame's new height changes
   * where the bottom edge is.
   */
  public void componentResized(ComponentEvent arg0) {
    if (wrapToggleItem.isSelected()) {
      mainSplit.setDividerLocation(mainSplit.getSize().height);
    }

  }

  /**
   * Builds the input row: a mode combo at column 0 and the text field at column 2, leaving column
   * 1 free for targetCombo, which actionPerformed inserts only for one mode.
   */
  private void initInputRow() {
    inputPanel = new JPanel(new GridBagLayout());
    inputField = new HistoryTextField(12);
    inputCombo = new JComboBox(new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode("")});
    inputCombo.setSelectedIndex(0);
    inputCombo.setEditable(false);
    // The combos take the text field's height so the row lines up.
    inputCombo.setPreferredSize(new Dimension(inputCombo.getPreferredSize().width, inputField.getPreferredSize().height));
    inputCombo.setMaximumSize(new Dimension(inputCombo.getMaximumSize().width, inputField.getMaximumSize().height));
    targetCombo = new JComboBox();
    targetCombo.setMaximumRowCount(5);
    targetCombo.setEditable(true);
    targetCombo.setPreferredSize(inputField.getPreferredSize());
    targetCombo.setMaximumSize(inputField.getMaximumSize());
    inputRow = new JPanel(new GridBagLayout());
    LayoutUtil.addComponent(inputRow, inputCombo, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D, 0, 0, 0, 0);
    LayoutUtil.addComponent(inputRow, inputField, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0D, 0.0D, 0, 0, 0, 0);
    inputCombo.addActionListener(this);
    // Keeps clicks on the combo from taking focus away from inputField.
    inputCombo.setRequestFocusEnabled(false);
    // Key presses in the field reach keyPressed, which handles Enter and the Ctrl shortcuts.
    inputField.addKeyListener(this);
  }

  /**
   * Writes s2 only when highlighting is on or s has a quoteTable row, and s occurs in s2; the text
   * is split around the first occurrence so only that occurrence gets s's colour, e.g. s "bob" and
   * s2 "hi bob there" give "hi ", "bob", " there\n".
   */
  public void appendHighlighted(String s, String s2) {
    if ((highlightToggle.isSelected() || quoteTable.hasRow(s)) && s2.indexOf(s) != -1) {
      nickPane.append(s2.substring(0, s2.indexOf(s)), nickPane.getStyle(""));
      nickPane.append(s, nickPane.getStyle(s));
      nickPane.append(s2.substring(s2.indexOf(s) + s.length()) + "\n", nickPane.getStyle(""));
      if (wrapToggleItem.isSelected()) {
        consolePane.append(s2.substring(0, s2.indexOf(s)), nickPane.getStyle(""));
        consolePane.append(s, nickPane.getStyle(s));
        consolePane.append(s2.substring(s2.indexOf(s) + s.length()) + "\n", nickPane.getStyle(""));
      }
    }

    // Names with a quoteTable row also trigger sound level 11 even when the line itself was not
    // written.
    if (quoteTable.hasRow(s)) {
      notifyLevel(11);
    }

    // Re-enables the first chat window for this peer; appendPartLine is the counterpart that
    // disables it.
    for (int i0 = 0; i0 < channelTabs.size(); ++i0) {
      if (((ChatWindow)channelTabs.elementAt(i0)).getPeerName().equals(s)) {
        ((ChatWindow)channelTabs.elementAt(i0)).setEnabled(true);
        break;
      }
    }

  }

  /**
   * Enter sends the text with a prefix chosen by the selected mode; Ctrl with S, K, Y, W, X or T
   * selects a mode instead.
   */
  public void keyPressed(KeyEvent e) {
    int keyCode = e.getKeyCode();
    if (keyCode == KeyEvent.VK_ENTER) {
      if (inputField.getText().length() > 0) {
        String text = inputField.getText();
        String mode = (String)inputCombo.getSelectedItem();
        // The target is read from the combo's editor component so text typed but not yet committed
        // is used.
        String target = ((JTextField)targetCombo.getEditor().getEditorComponent()).getText();
        String prefix = "";
        if (mode.equals(decode(""))) {
          // One mode prefixes a target name; four other modes prefix the mode string itself; any
          // remaining mode sends the text unchanged.
          prefix = decode("") + target + " ";
        } else if (mode.equals(decode("")) || mode.equals(decode("")) || mode.equals(decode("")) || mode.equals(decode(""))) {
          prefix = mode + " ";
        }

        String command = prefix + text;
        // The field is cleared before sending, so the text is not left behind even if sending
        // takes time.
        inputField.setText("");
        sendCommand(command);
      }

      // Consuming Enter keeps it from reaching other key handlers, whether or not anything was
      // sent.
      e.consume();
    } else if (keyCode == KeyEvent.VK_S && e.isControlDown()) {
      // inputCombo has this class as action listener, so changing its selection here is handled in
      // actionPerformed, which shows or hides targetCombo.
      inputCombo.setSelectedItem(decode(""));
    } else if (keyCode == KeyEvent.VK_K && e.isControlDown()) {
      inputCombo.setSelectedItem(decode(""));
    } else if (keyCode == KeyEvent.VK_Y && e.isControlDown()) {
      inputCombo.setSelectedItem(decode(""));
    } else if (keyCode == KeyEvent.VK_W && e.isControlDown()) {
      inputCombo.setSelectedItem(decode(""));
    } else if (keyCode == KeyEvent.VK_X && e.isControlDown()) {
      inputCombo.setSelectedItem(decode(""));
    } else if (keyCode == KeyEvent.VK_T && e.isControlDown()) {
      inputCombo.setSelectedItem(decode(""));
    }

  }

  /**
   * Used by setImageVisible's directory listing; only names starting with a fixed prefix are
   * accepted.
   */
  public boolean accept(File dir, String name) {
    return name.startsWith(decode(""));
  }

  public void disconnect() {
    connection.disconnect();
  }

  /**
   * Acts only when catalogPanel does not report s through containsEntry; the row values are cast
   * by position (0 Double, 1 Integer, 2 and 3 String), so a row of other types throws
   * ClassCastException.
   */
  public void handleChannelInfo(String s, String s2) {
    if (!catalogPanel.containsEntry(s)) {
      Object[] arr = catalogPanel.getRowValues(s);
      statsPanel.addEntry(s, s2, (Double)arr[0], (Integer)arr[1], (String)arr[2], (String)arr[3]);
      // One of three console messages is printed depending on s2; the third embeds s2 itself.
      if (s2.equals(decode(""))) {
        printSystem(s + decode(""), 6);
      } else if (s2.equals(decode(""))) {
        printSystem(s + decode(""), 6);
      } else {
        printSystem(s + decode("") + s2 + decode(""), 6);
      }

      printSystem(decode("") + s + decode(""), 6);
      notifyLevel(5);
    }

  }

  /**
   * Needs a non-empty name and a pressed connect toggle; a null dialog result means cancel and
   * nothing is sent.
   */
  public void promptAndSend(String s) {
    if (s.length() > 0 && connectToggle.isSelected()) {
      Object object = JOptionPane.showInputDialog(mainFrame, decode("") + s, decode(""), JOptionPane.PLAIN_MESSAGE, null, null, "");
      if (object != null) {
        // The command is a fixed prefix, the name, a space and the text entered.
        sendCommand(decode("") + s + " " + object);
      }
    }

  }

  /**
   * Only YES continues; NO and Cancel both leave the program running.
   */
  public void confirmExit() {
    if (JOptionPane.showConfirmDialog(mainFrame, decode(""), decode(""), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
      // The frame is hidden and disposed before the connection is closed.
      mainFrame.setVisible(false);
      mainFrame.dispose();
      connection.disconnect();
      // Saving is skipped when no user name is set.
      if (config.userName.length() > 0) {
        saveWindowState();
        catalogPanel.saveColumnState();
        ConfigStore.saveLastUser(config);
        ConfigStore.flushSettings(config);
        ConfigStore.saveButtons(config, toolButtons);
        quoteTable.saveRows();
        keyListTable.saveKeys();
      }

      // Ends the JVM after saving, so later code in callers does not run.
      System.exit(0);
    }

  }

  public void windowOpened(WindowEvent arg0) {
  }

  public void windowDeiconified(WindowEvent arg0) {
  }

  public void windowActivated(WindowEvent arg0) {
  }

  public Color colorFor(String s) {
    return quoteTable.getColor(s);
  }

  /**
   * New entries get blue and an initial value of 1500.0; the entered text is trimmed before use.
   */
  public void promptForChannel() {
    Object object = JOptionPane.showInputDialog(mainFrame, decode(""), decode(""), JOptionPane.QUESTION_MESSAGE, null, null, "");
    if (object != null) {
      setChannelColor(((String)object).trim(), Color.blue, new Double(1500.0D));
    }

  }

  /**
   * Adds a row to quoteTable and registers a style named after the entry in both nickPane and
   * chatPane, so later appends that look up getStyle(name) show the name in this colour.
   */
  public void setChannelColor(String name, Color color, Double rating) {
    // An empty name skips the table and styles, but the frame is still repainted.
    if (name.length() > 0) {
      quoteTable.addRow(name, color, rating);
      if (catalogPanel.containsKey(name)) {
        Object[] arr = catalogPanel.getRowValues(name);
        // When catalogPanel already knows the name, its row values fill the new row: element 4 as
        // the status text and element 0 as the Double.
        quoteTable.updateRowValues(name, (String)arr[4], (Double)arr[0]);
      }

      styleTemp = nickPane.addStyle(name, StyleContext.getDefaultStyleContext().getStyle(decode("")));
      StyleConstants.setForeground(styleTemp, color);
      styleTemp = chatPane.addStyle(name, StyleContext.getDefaultStyleContext().getStyle(decode("")));
      StyleConstants.setForeground(styleTemp, color);
    }

    mainFrame.repaint();
  }

  /**
   * Builds menus whose initial check states come from config fields; items that need a connection
   * start disabled and are enabled by setConnectedUi.
   */
  private void initMenus() {
    connectItem = new JMenuItem(decode(""));
    disconnectItem = new JMenuItem(decode(""));
    channelItem = new JMenuItem(decode(""));
    serverItem = new JMenuItem(decode(""));
    aboutItem = new JMenuItem(decode(""));
    exitItem = new JMenuItem(decode(""));
    showTimeItem = new JCheckBoxMenuItem(decode(""));
    timestampItem = new JCheckBoxMenuItem(decode(""), config.readOnly);
    showNoticeItem = new JCheckBoxMenuItem(decode(""));
    showActionItem = new JCheckBoxMenuItem(decode(""));
    showJoinItem = new JCheckBoxMenuItem(decode(""));
    showWhoItem = new JCheckBoxMenuItem(decode(""), config.hideEmpty);
    showModeItem = new JCheckBoxMenuItem(decode(""), config.sortRows);
    closeTabItem = new JMenuItem(decode(""));
    newTabItem = new JMenuItem(decode(""));
    renameTabItem = new JMenuItem(decode(""));
    clearTabItem = new JMenuItem(decode(""));
    findItem = new JMenuItem(decode(""));
    copyItem = new JMenuItem(decode(""));
    saveLogItem = new JMenuItem(decode(""));
    loadLogItem = new JMenuItem(decode(""));
    pasteItem = new JMenuItem(decode(""));
    prefsItem = new JMenuItem(decode(""));
    fontItem = new JMenuItem(decode(""));
    aliasItem = new JMenuItem(decode(""));
    ignoreItem = new JMenuItem(decode(""));
    buttonsItem = new JMenuItem(decode(""));
    sendItem = new JMenuItem(decode(""));
    toolbarToggleItem = new JCheckBoxMenuItem(decode(""), config.showHidden);
    soundItem = new JCheckBoxMenuItem(decode(""), config.autoLogin);
    statusToggleItem = new JCheckBoxMenuItem(decode(""), config.forceRefresh);
    wrapToggleItem = new JCheckBoxMenuItem(decode(""), config.selectMulti);
    // Each look item starts selected when the current look-and-feel name matches its fixed name.
    lookDefaultItem = new JRadioButtonMenuItem(decode(""), UIManager.getLookAndFeel().getName().equals(decode("")));
    lookMotifItem = new JRadioButtonMenuItem(decode(""), UIManager.getLookAndFeel().getName().equals(decode("")));
    lookMetalItem = new JRadioButtonMenuItem(decode(""), UIManager.getLookAndFeel().getName().equals(decode("")));
    lookWindowsItem = new JRadioButtonMenuItem(decode(""), UIManager.getLookAndFeel().getName().equals(decode("")));
    lookDefaultItem.setEnabled(true);
    lookMetalItem.setEnabled(true);
    // The Windows and Motif items start disabled; the check at the end of this method enables at
    // most one of them, depending on the platform's system look-and-feel class.
    lookWindowsItem.setEnabled(false);
    lookMotifItem.setEnabled(false);
    licenseItem = new JMenuItem(decode(""));
    helpItem = new JMenuItem(decode(""));
    updateItem = new JMenuItem(decode(""));
    // Grouping the four look items lets only one be selected at a time.
    lookGroup = new ButtonGroup();
    lookGroup.add(lookDefaultItem);
    lookGroup.add(lookMetalItem);
    lookGroup.add(lookWindowsItem);
    lookGroup.add(lookMotifItem);
    fileMenu = new JMenu(decode(""));
    fileMenu.add(connectItem);
    fileMenu.add(disconnectItem);
    fileMenu.addSeparator();
    fileMenu.add(channelItem);
    fileMenu.addSeparator();
    fileMenu.add(serverItem);
    fileMenu.addSeparator();
    fileMenu.add(aboutItem);
    fileMenu.addSeparator();
    fileMenu.add(exitItem);
    filterMenu = new JMenu(decode(""));
    filterMenu.add(showTimeItem);
    filterMenu.add(showNoticeItem);
    filterMenu.add(timestampItem);
    filterMenu.add(showActionItem);
    filterMenu.add(showJoinItem);
    filterMenu.add(showWhoItem);
    filterMenu.add(showModeItem);
    logMenu = new JMenu(decode(""));
    logMenu.add(saveLogItem);
    logMenu.add(loadLogItem);
    viewMenu = new JMenu(decode(""));
    viewMenu.add(filterMenu);
    viewMenu.addSeparator();
    viewMenu.add(newTabItem);
    viewMenu.add(renameTabItem);
    viewMenu.add(closeTabItem);
    viewMenu.add(clearTabItem);
    viewMenu.add(findItem);
    viewMenu.addSeparator();
    viewMenu.add(copyItem);
    viewMenu.addSeparator();
    viewMenu.add(logMenu);
    themeMenu = new JMenu(decode(""));
    themeMenu.add(lookDefaultItem);
    themeMenu.add(lookMetalItem);
    themeMenu.add(lookWindowsItem);
    themeMenu.add(lookMotifItem);
    optionsMenu = new JMenu(decode(""));
    optionsMenu.add(prefsItem);
    optionsMenu.add(pasteItem);
    optionsMenu.add(sendItem);
    optionsMenu.add(fontItem);
    optionsMenu.add(aliasItem);
    optionsMenu.add(ignoreItem);
    optionsMenu.add(buttonsItem);
    optionsMenu.addSeparator();
    optionsMenu.add(themeMenu);
    optionsMenu.addSeparator();
    optionsMenu.add(soundItem);
    optionsMenu.add(toolbarToggleItem);
    optionsMenu.add(statusToggleItem);
    optionsMenu.add(wrapToggleItem);
    helpMenu = new JMenu(decode(""));
    helpMenu.add(licenseItem);
    helpMenu.add(helpItem);
    extraMenu = new JMenu(decode(""));
    extraMenu.add(updateItem);
    menuBar = new JMenuBar();
    menuBar.add(fileMenu);
    menuBar.add(viewMenu);
    menuBar.add(optionsMenu);
    menuBar.add(helpMenu);
    menuBar.add(extraMenu);
    connectItem.addActionListener(this);
    channelItem.addActionListener(this);
    serverItem.addActionListener(this);
    disconnectItem.addActionListener(this);
    aboutItem.addActionListener(this);
    exitItem.addActionListener(this);
    closeTabItem.addActionListener(this);
    clearTabItem.addActionListener(this);
    findItem.addActionListener(this);
    newTabItem.addActionListener(this);
    renameTabItem.addActionListener(this);
    helpItem.addActionListener(this);
    showTimeItem.addActionListener(this);
    showNoticeItem.addActionListener(this);
    showJoinItem.addActionListener(this);
    showActionItem.addActionListener(this);
    timestampItem.addActionListener(this);
    showWhoItem.addActionListener(this);
    showModeItem.addActionListener(this);
    copyItem.addActionListener(this);
    saveLogItem.addActionListener(this);
    loadLogItem.addActionListener(this);
    pasteItem.addActionListener(this);
    prefsItem.addActionListener(this);
    fontItem.addActionListener(this);
    aliasItem.addActionListener(this);
    ignoreItem.addActionListener(this);
    buttonsItem.addActionListener(this);
    toolbarToggleItem.addActionListener(this);
    soundItem.addActionListener(this);
    sendItem.addActionListener(this);
    wrapToggleItem.addActionListener(this);
    licenseItem.addActionListener(this);
    updateItem.addActionListener(this);
    lookDefaultItem.addActionListener(this);
    lookMetalItem.addActionListener(this);
    lookWindowsItem.addActionListener(this);
    lookMotifItem.addActionListener(this);
    // Menu items do not take focus, so typing continues in inputField after a menu click.
    connectItem.setRequestFocusEnabled(false);
    channelItem.setRequestFocusEnabled(false);
    serverItem.setRequestFocusEnabled(false);
    disconnectItem.setRequestFocusEnabled(false);
    aboutItem.setRequestFocusEnabled(false);
    exitItem.setRequestFocusEnabled(false);
    closeTabItem.setRequestFocusEnabled(false);
    clearTabItem.setRequestFocusEnabled(false);
    findItem.setRequestFocusEnabled(false);
    newTabItem.setRequestFocusEnabled(false);
    renameTabItem.setRequestFocusEnabled(false);
    copyItem.setRequestFocusEnabled(false);
    saveLogItem.setRequestFocusEnabled(false);
    loadLogItem.setRequestFocusEnabled(false);
    showTimeItem.setRequestFocusEnabled(false);
    showNoticeItem.setRequestFocusEnabled(false);
    showJoinItem.setRequestFocusEnabled(false);
    showActionItem.setRequestFocusEnabled(false);
    timestampItem.setRequestFocusEnabled(false);
    showWhoItem.setRequestFocusEnabled(false);
    showModeItem.setRequestFocusEnabled(false);
    pasteItem.setRequestFocusEnabled(false);
    prefsItem.setRequestFocusEnabled(false);
    aliasItem.setRequestFocusEnabled(false);
    ignoreItem.setRequestFocusEnabled(false);
    buttonsItem.setRequestFocusEnabled(false);
    toolbarToggleItem.setRequestFocusEnabled(false);
    soundItem.setRequestFocusEnabled(false);
    statusToggleItem.setRequestFocusEnabled(false);
    sendItem.setRequestFocusEnabled(false);
    wrapToggleItem.setRequestFocusEnabled(false);
    lookDefaultItem.setRequestFocusEnabled(false);
    lookMetalItem.setRequestFocusEnabled(false);
    lookWindowsItem.setRequestFocusEnabled(false);
    lookMotifItem.setRequestFocusEnabled(false);
    updateItem.setRequestFocusEnabled(false);
    filterMenu.setEnabled(false);
    newTabItem.setEnabled(false);
    renameTabItem.setEnabled(false);
    closeTabItem.setEnabled(false);
    clearTabItem.setEnabled(false);
    findItem.setEnabled(false);
    copyItem.setEnabled(false);
    logMenu.setEnabled(false);
    if (UIManager.getSystemLookAndFeelClassName().equals(decode(""))) {
      lookWindowsItem.setEnabled(true);
    } else if (UIManager.getSystemLookAndFeelClassName().equals(decode(""))) {
      lookMotifItem.setEnabled(true);
    }

  }

  /**
   * Handles one parsed server line; lines about this user also drive host mode, partner tracking
   * and rating logs.
   */
  public void handleServerLine(String s0, String[] arr) {
    if (s0.equals(nickname)) {
      // Non-numeric fields 4 or 5 throw NumberFormatException here, before any state changes.
      lastRating = Double.valueOf(arr[4]).doubleValue();
      lastCount = Integer.parseInt(arr[5]);
      // viewToggle is set only when fields 2 and 0 are both empty.
      setViewToggle(arr[2].equals("") && arr[0].equals(""));
      if (!arr[0].equals("")) {
        partnerName = arr[0];
      }

      // Not in host mode and field 0 non-empty starts host mode, e.g. a line with partner "x" sets
      // partnerName "x", shows x's details, sends a command, selects tab 0, logs the rating and
      // plays level 8.
      if (!getHostMode()) {
        if (!arr[0].equals("")) {
          partnerName = arr[0];
          logPanel.setDetails(catalogPanel.getRowValues(partnerName), true);
          setHostMode(true);
          hostStarted = true;
          sendCommand(decode(""));
          tabs.setSelectedIndex(0);
          recordLog.logRating(config, arr[4], arr[5]);
          notifyLevel(8);
        }

        // Sends a command only when field 1 turns non-empty after being empty on the previous own
        // line.
        if (!flagged && !arr[1].equals("")) {
          sendCommand(decode(""));
          tabs.setSelectedIndex(0);
          logEvent(10, " ", " ");
        }

        flagged = !arr[1].equals("");
      } else if (arr[0].equals("")) {
        if (getHostMode()) {
          logPanel.setDetails(catalogPanel.getRowValues(nickname), false);
          recordLog.logRating(config, arr[4], arr[5]);
        }

        setHostMode(false);
        hostStarted = false;
      }

      if (!isJoined()) {
        recordLog.logRating(config, arr[4], arr[5]);
      }
    }

    // Every line, own or not, updates the tables, and its name is removed from statsPanel.
    handleParsedLine(s0, arr);
    statsPanel.removeRowByKey(s0);
  }

  /**
   * Replaces pendingKeys with the current quoteTable names and sends one query per name with echo
   * off; handleAction matches the replies.
   */
  private void refreshUserList() {
    pendingKeys = quoteTable.getKeys();
    Iterator iterator = pendingKeys.iterator();

    while (iterator.hasNext()) {
      sendText(decode("") + iterator.next(), false);
    }

  }

  /**
   * Skips names in keyListTable; otherwise writes the coloured name followed by a space and the
   * text.
   */
  public void appendPlain(String s, String s2) {
    if (!keyListTable.containsKey(s)) {
      nickPane.append(s, nickPane.getStyle(s));
      nickPane.append(" " + s2 + "\n", nickPane.getStyle(""));
      if (wrapToggleItem.isSelected()) {
        consolePane.append(s, nickPane.getStyle(s));
        consolePane.append(" " + s2 + "\n", nickPane.getStyle(""));
      }
    }

  }

  /**
   * Writes the same split line as appendHighlighted, then time-stamps the quoteTable row, drops
   * the name from catalogPanel and statsPanel and disables that peer's chat window.
   */
  public void appendPartLine(String s, String s2) {
    if ((highlightToggle.isSelected() || quoteTable.hasRow(s)) && s2.indexOf(s) != -1) {
      nickPane.append(s2.substring(0, s2.indexOf(s)), nickPane.getStyle(""));
      nickPane.append(s, nickPane.getStyle(s));
      nickPane.append(s2.substring(s2.indexOf(s) + s.length()) + "\n", nickPane.getStyle(""));
      if (wrapToggleItem.isSelected()) {
        consolePane.append(s2.substring(0, s2.indexOf(s)), nickPane.getStyle(""));
        consolePane.append(s, nickPane.getStyle(s));
        consolePane.append(s2.substring(s2.indexOf(s) + s.length()) + "\n", nickPane.getStyle(""));
      }
    }

    quoteTable.setTimestamp(s);
    catalogPanel.removeEntry(s);
    statsPanel.removeRowByKey(s);

    for (int i0 = 0; i0 < channelTabs.size(); ++i0) {
      if (((ChatWindow)channelTabs.elementAt(i0)).getPeerName().equals(s)) {
        ((ChatWindow)channelTabs.elementAt(i0)).setEnabled(false);
        break;
      }
    }

  }

  /**
   * Loads the saved buttons and adds them to the toolbar; the constructor reaches it through
   * initToolBar, and applySettings calls it again.
   */
  private void loadToolButtons() {
    toolButtons = ConfigStore.loadButtons(config);
    addToolButtons();
  }

  /**
   * Takes the current buttons off the toolbar so a reload does not show them twice.
   */
  private void clearToolButtons() {
    for (int i0 = 0; i0 < toolButtons.size(); ++i0) {
      toolBar.remove((JButton)toolButtons.elementAt(i0));
    }

  }

  /**
   * Skips names in keyListTable; the text is first added to that peer's chat window if one exists.
   */
  public void appendNickChange(String s, String s2) {
    boolean found = false;
    if (!keyListTable.containsKey(s)) {
      for (int i0 = 0; i0 < channelTabs.size(); ++i0) {
        if (((ChatWindow)channelTabs.elementAt(i0)).getPeerName().equals(s)) {
          ((ChatWindow)channelTabs.elementAt(i0)).appendMessage(s, s2);
          found = true;
          break;
        }
      }

      chatPane.append(s, chatPane.getStyle(s));
      chatPane.append(decode(""), chatPane.getStyle(decode("")));
      // The found flag picks a different style for the text, so lines also shown in a chat window
      // look different in chatPane.
      chatPane.append(s2 + "\n", chatPane.getStyle(found ? decode("") : ""));
      if (wrapToggleItem.isSelected()) {
        consolePane.append(s, chatPane.getStyle(s));
        consolePane.append(decode(""), chatPane.getStyle(decode("")));
        consolePane.append(s2 + "\n", chatPane.getStyle(found ? decode("") : ""));
      }

      // Puts the sender at the top of the target list so a reply can be addressed quickly.
      addToInputHistory(s);
      notifyLevel(3);
    }

  }

  /**
   * Must run before initNickStyles, initChatStyles and initConsoleStyles, which read these fields;
   * colorBlue and colorNickBlue share the same RGB value.
   */
  private void initColors() {
    colorRed = new Color(200, 0, 0);
    colorTeal = new Color(0, 170, 120);
    colorBlue = new Color(0, 0, 200);
    colorGreen = new Color(50, 150, 0);
    colorMagenta = new Color(190, 10, 150);
    colorNickBlue = new Color(0, 0, 200);
    colorCrimson = new Color(150, 0, 50);
    colorPlain = Color.lightGray;
    colorDarkRed = new Color(150, 0, 0);
    colorDarkBlue = new Color(0, 0, 150);
    colorDarkGreen = new Color(0, 120, 0);
    colorGray = Color.gray;
  }

  /**
   * setSelected does not fire an ActionEvent, so server-driven updates like this do not send the
   * toggle's command back.
   */
  public void setAwayState(boolean flag) {
    awayToggle.setSelected(flag);
    showActionItem.setSelected(flag);
  }

  /**
   * Runs once the server accepts the login; lastLogin is in seconds and is multiplied by 1000 for
   * Date, e.g. 1000000000 becomes 1000000000000 ms.
   */
  public void onConnected(String name, long lastLogin, String lastHost) {
    Date date = Calendar.getInstance().getTime();
    date.setTime(lastLogin * 1000L);
    connected = true;
    // The accepted name overwrites both nickname and config.userName, so getNickname and the name
    // comparisons agree.
    config.userName = nickname = name;
    printSystem(decode("") + name + "", 6);
    printSystem(decode("") + date.toString() + decode("") + lastHost, 6);
    sendCommand(decode(""));
    notifyLevel(17);
    statusBar.setSlotText(StatusBar.SLOT_CENTER, decode(""), IconLoader.getIcon(30));
    // Queries the stored names last, after the connection state and status bar are set.
    refreshUserList();
  }

  public void setTimestampsVisible(boolean flag) {
    showTimeItem.setSelected(flag);
  }

  /**
   * Adds a separator after every sixth button: i0 % 6 == 5 at indices 5, 11 and so on, so 13
   * buttons get separators after the 6th and 12th.
   */
  private void addToolButtons() {
    for (int i0 = 0; i0 < toolButtons.size(); ++i0) {
      toolBar.add((JButton)toolButtons.elementAt(i0));
      ((JButton)toolButtons.elementAt(i0)).addActionListener(this);
      // Each button gets this class as listener; the last branch of actionPerformed finds it by
      // scanning toolButtons.
      if (i0 % 6 == 5) {
        toolBar.addSeparator();
      }
    }

    // Re-lays out the toolbar after buttons are added at runtime.
    toolBar.validate();
  }

  /**
   * Records the match against partnerName; with beepToggle on it also sends the partner the
   * template stored in config.proxyPassword, expanded.
   */
  public void logAction(String length, String score, boolean won) {
    recordLog.logMatch(config, partnerName, length, score, won);
    if (beepToggle.isSelected()) {
      sendCommand(decode("") + partnerName + " " + expandTemplate(config.proxyPassword));
    }

  }

  /**
   * Same four-part layout as showMessage, with no sender filter and no sound.
   */
  public void appendTimestampLine(String s) {
    chatPane.append(decode(""), chatPane.getStyle(decode("")));
    chatPane.append(decode(""), chatPane.getStyle(""));
    chatPane.append(s, chatPane.getStyle(s));
    chatPane.append(decode(""), chatPane.getStyle(""));
    if (wrapToggleItem.isSelected()) {
      consolePane.append(decode(""), chatPane.getStyle(decode("")));
      consolePane.append(decode(""), chatPane.getStyle(""));
      consolePane.append(s, chatPane.getStyle(s));
      consolePane.append(decode(""), chatPane.getStyle(""));
    }

  }

  public void setJoined(boolean flag) {
    joined = flag;
  }

  /**
   * Sends only when s is in keyListTable and either host mode is on or flag is true; sound level
   * 12 plays in every case.
   */
  public void sendIfKnownKey(String s, boolean flag) {
    if (keyListTable.containsKey(s) && (getHostMode() || flag)) {
      sendCommand(decode("") + s);
    }

    notifyLevel(12);
  }

  /**
   * Builds the lower tabbed pane and reloads saved entries; the constructor must create
   * consolePane, chatPane, nickPane and catalogPanel first, since this method inserts consolePane
   * and setChannelColor reads the others.
   */
  private void initTabs() {
    tabbedPane = new JTabbedPane();
    tabbedPane.setRequestFocusEnabled(false);
    chatPanel = new JPanel(new BorderLayout());
    quoteTable = new QuoteTable(this, config);
    chatScroll = new JScrollPane(quoteTable);
    // After wrapping in a scroll pane, the parent is the viewport; giving it the table's
    // background keeps empty space matching the table.
    quoteTable.getParent().setBackground(quoteTable.getBackground());
    sidePanel = new JPanel(new BorderLayout());
    keyListTable = new KeyListTable(this, config);
    channelScroll = new JScrollPane(keyListTable);
    keyListTable.getParent().setBackground(keyListTable.getBackground());
    bookmarkButton = new JButton(IconLoader.getIcon(40));
    bookmarkButton.setMargin(new Insets(1, 1, 1, 1));
    bookmarkButton.setToolTipText(decode(""));
    helpButton = new JButton(IconLoader.getIcon(43));
    helpButton.setMargin(new Insets(1, 1, 1, 1));
    helpButton.setToolTipText(decode(""));
    nextButton = new JButton(IconLoader.getIcon(34));
    nextButton.setMargin(new Insets(1, 1, 1, 1));
    nextButton.setToolTipText(decode(""));
    prevButton = new JButton(IconLoader.getIcon(33));
    prevButton.setMargin(new Insets(1, 1, 1, 1));
    prevButton.setToolTipText(decode(""));
    refreshButton = new JButton(IconLoader.getIcon(36));
    refreshButton.setMargin(new Insets(1, 1, 1, 1));
    refreshButton.setToolTipText(decode(""));
    closeButton = new JButton(IconLoader.getIcon(44));
    closeButton.setMargin(new Insets(1, 1, 1, 1));
    closeButton.setToolTipText(decode(""));
    upButton = new JButton(IconLoader.getIcon(41));
    upButton.setMargin(new Insets(1, 1, 1, 1));
    upButton.setToolTipText(decode(""));
    downButton = new JButton(IconLoader.getIcon(43));
    downButton.setMargin(new Insets(1, 1, 1, 1));
    downButton.setToolTipText(decode(""));
    bookmarkButton.setRequestFocusEnabled(false);
    helpButton.setRequestFocusEnabled(false);
    prevButton.setRequestFocusEnabled(false);
    nextButton.setRequestFocusEnabled(false);
    refreshButton.setRequestFocusEnabled(false);
    closeButton.setRequestFocusEnabled(false);
    upButton.setRequestFocusEnabled(false);
    downButton.setRequestFocusEnabled(false);
    bookmarkButton.addActionListener(this);
    helpButton.addActionListener(this);
    prevButton.addActionListener(this);
    nextButton.addActionListener(this);
    refreshButton.addActionListener(this);
    closeButton.addActionListener(this);
    upButton.addActionListener(this);
    downButton.addActionListener(this);
    chatToolBar = new JToolBar();
    chatToolBar.setFloatable(false);
    chatToolBar.add(bookmarkButton);
    chatToolBar.add(prevButton);
    chatToolBar.add(helpButton);
    chatToolBar.addSeparator();
    chatToolBar.add(refreshButton);
    chatToolBar.add(nextButton);
    chatToolBar.addSeparator();
    chatToolBar.add(closeButton);
    sideToolBar = new JToolBar();
    sideToolBar.setFloatable(false);
    sideToolBar.add(upButton);
    sideToolBar.add(downButton);
    chatPanel.add(chatToolBar, BorderLayout.NORTH);
    chatPanel.add(chatScroll, BorderLayout.CENTER);
    sidePanel.add(sideToolBar, BorderLayout.NORTH);
    sidePanel.add(channelScroll, BorderLayout.CENTER);
    tabbedPane.insertTab(decode(""), IconLoader.getIcon(38), consolePane, decode(""), 0);
    tabbedPane.insertTab(decode(""), IconLoader.getIcon(40), chatPanel, decode(""), 1);
    tabbedPane.insertTab(decode(""), IconLoader.getIcon(41), sidePanel, decode(""), 2);
    // Each saved entry is an Object[] of name, Color and Double, passed straight to
    // setChannelColor.
    Vector vector = ConfigStore.loadBuddies(config);

    for (int i0 = 0; i0 < vector.size(); ++i0) {
      setChannelColor((String)((Object[])vector.elementAt(i0))[0], (Color)((Object[])vector.elementAt(i0))[1], (Double)((Object[])vector.elementAt(i0))[2]);
    }

    // Saved names go through addUser, which ignores empty strings.
    Vector vector2 = ConfigStore.loadIgnored(config);

    for (int i1 = 0; i1 < vector2.size(); ++i1) {
      addUser((String)vector2.elementAt(i1));
    }

  }

  public void keyTyped(KeyEvent arg0) {
  }

  /**
   * Creates chatPane with config.tempPath as the font family and config.rowHeight as the size,
   * then registers fixed named styles, each a child of the default style with its own foreground.
   */
  private void initChatStyles() {
    chatPane = new LogScrollPane();
    chatPane.setTextFont(new Font(config.tempPath, Font.PLAIN, config.rowHeight));
    styleDefault = chatPane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleDefault, colorRed);
    styleDefault = chatPane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleDefault, colorBlue);
    styleDefault = chatPane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleDefault, colorTeal);
    styleDefault = chatPane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleDefault, colorGreen);
    styleDefault = chatPane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleDefault, colorNickBlue);
    styleDefault = chatPane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleDefault, colorCrimson);
    styleDefault = chatPane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleDefault, colorPlain);
  }

  public void selectFirstTab() {
    tabs.setSelectedIndex(0);
  }

  /**
   * Detaches logPanel into its own window, or puts it back in tabs when visible is false.
   */
  public void setImageVisible(boolean visible) {
    if (visible) {
      imageFrame = new JFrame(decode(""));
      imageFrame.setIconImage(IconLoader.getIcon(26).getImage());
      // Looks for files accepted by accept in a folder built from a fixed prefix and
      // config.fontName.
      String skinPath = decode("") + File.separator + config.fontName + File.separator;
      File skinDir = new File(skinPath);
      String[] arr = skinDir.list(this);
      // list returns null for a missing folder, which this check handles; the first match sizes
      // the window, e.g. a 400x300 image and a 24-pixel-high button give 412x394.
      if (config.fontName.length() > 0 && arr != null && arr.length > 0) {
        Icon image = new ImageIcon(skinPath + arr[0]);
        imageFrame.setSize(image.getIconWidth() + 12, image.getIconHeight() + fullscreenToggle.getHeight() + 70);
      } else {
        imageFrame.setSize(tabs.getWidth(), tabs.getHeight());
      }

      // Centres the new window over the main frame, e.g. frame x 100 and width 800 with a 412-wide
      // window give x = 100 + 400 - 206 = 294.
      imageFrame.setLocation(mainFrame.getLocation().x + mainFrame.getSize().width / 2 - imageFrame.getSize().width / 2, mainFrame.getLocation().y + mainFrame.getSize().height / 2 - imageFrame.getSize().height / 2);
      imageFrame.addWindowListener(this);
      tabs.setSelectedIndex(tabs.indexOfTab(decode("")));
      tabs.setEnabledAt(tabs.indexOfTab(decode("")), false);
      // A Swing component has one parent, so adding logPanel here removes it from tabs; the else
      // branch therefore re-inserts it at index 0.
      imageFrame.getContentPane().add(logPanel);
      imageFrame.setVisible(true);
    } else {
      imageFrame.setVisible(false);
      imageFrame.dispose();
      tabs.insertTab(decode(""), IconLoader.getIcon(26), logPanel, decode(""), 0);
    }

    fullscreenToggle.setSelected(visible);
  }

  /**
   * Returns config.userName, which onConnected keeps equal to nickname.
   */
  public String getNickname() {
    return config.userName;
  }

  /**
   * Echoes a message sent to s0: it is added to that peer's chat window under this user's own
   * nickname, with no sender filter and no sound.
   */
  public void appendUserEvent(String s0, String s2) {
    boolean found = false;

    for (int i0 = 0; i0 < channelTabs.size(); ++i0) {
      if (((ChatWindow)channelTabs.elementAt(i0)).getPeerName().equals(s0)) {
        ((ChatWindow)channelTabs.elementAt(i0)).appendMessage(nickname, s2);
        found = true;
        break;
      }
    }

    chatPane.append(decode(""), chatPane.getStyle(decode("")));
    chatPane.append(decode(""), chatPane.getStyle(decode("")));
    chatPane.append(s0 + decode(""), chatPane.getStyle(s0));
    chatPane.append(s2 + "\n", chatPane.getStyle(found ? decode("") : ""));
    if (wrapToggleItem.isSelected()) {
      consolePane.append(decode(""), chatPane.getStyle(decode("")));
      consolePane.append(decode(""), chatPane.getStyle(decode("")));
      consolePane.append(s0 + decode(""), chatPane.getStyle(s0));
      consolePane.append(s2 + "\n", chatPane.getStyle(found ? decode("") : ""));
    }

    addToInputHistory(s0);
  }

  /**
   * DO_NOTHING_ON_CLOSE hands closing to windowClosing, which asks confirmExit; menuBar and
   * mainPanel must already exist when this runs.
   */
  private void initMainFrame() {
    mainFrame = new JFrame(decode(""));
    mainFrame.setIconImage(IconLoader.getIcon(0).getImage());
    mainFrame.setJMenuBar(menuBar);
    mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    mainFrame.addWindowListener(this);
    mainFrame.getContentPane().add(mainPanel);
    mainFrame.addComponentListener(this);
  }

  /**
   * Parents the dialog on the detached catalog window when that window is visible, so it opens in
   * front of it.
   */
  public JDialog createInfoDialog(String s, String s2) {
    return new InputDialog(consoleFrame != null && consoleFrame.isVisible() ? consoleFrame : mainFrame, s, s2);
  }

  public void keyReleased(KeyEvent arg0) {
  }

  public void windowClosed(WindowEvent arg0) {
  }

  /**
   * Opens a chat window only when connected and the name is known to catalogPanel.
   */
  public void showImage(String s0) {
    if (s0.length() > 0 && connectToggle.isSelected() && catalogPanel.containsKey(s0)) {
      addChannelTab(s0);
    }

  }

  /**
   * Re-applies settings after a profile switch; the look and feel is reset only when the current
   * look-and-feel name does not already match the one for config.displayMode.
   */
  private void applySettings() {
    if ((!UIManager.getLookAndFeel().getName().equals(decode("")) || config.displayMode != 2) && (!UIManager.getLookAndFeel().getName().equals(decode("")) || config.displayMode != 0) && (!UIManager.getLookAndFeel().getName().equals(decode("")) || config.displayMode != 1) && (!UIManager.getLookAndFeel().getName().equals(decode("")) || config.displayMode != 3)) {
      applyLookAndFeel(config.displayMode);
      refreshLookAndFeel();
    }

    clearToolButtons();
    loadToolButtons();
    // Clears the catalog rows, since they belonged to the previous profile.
    catalogPanel.clearRows();
    timestampToggle.setSelected(config.readOnly);
    timestampItem.setSelected(config.readOnly);
    lineWrapToggle.setSelected(config.hideEmpty);
    showWhoItem.setSelected(config.hideEmpty);
    noticeToggle.setSelected(config.sortRows);
    showModeItem.setSelected(config.sortRows);
    highlightToggle.setSelected(config.groupRows);
    beepToggle.setSelected(config.expandAll);
    wrapToggleItem.setSelected(config.selectMulti);
    statusToggleItem.setSelected(config.forceRefresh);
    soundItem.setSelected(config.autoLogin);
    if (config.autoLogin) {
      soundPlayer.load();
    }

    toolbarToggleItem.setSelected(config.showHidden);
    // Mirrors the status-bar logic of toolbarToggleItem, placing the bar at gridy 3 below the
    // input row.
    if (config.showHidden) {
      LayoutUtil.addComponent(contentPanel, statusBar, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0D, 0.0D, 0, 0, 0, 0);
    } else {
      contentPanel.remove(statusBar);
    }

    contentPanel.validate();
    lookDefaultItem.setSelected(UIManager.getLookAndFeel().getName().equals(decode("")));
    lookMetalItem.setSelected(UIManager.getLookAndFeel().getName().equals(decode("")));
    lookWindowsItem.setSelected(UIManager.getLookAndFeel().getName().equals(decode("")));
    lookMotifItem.setSelected(UIManager.getLookAndFeel().getName().equals(decode("")));
    mainFrame.setLocation(config.offsetX, config.offsetY);
    mainFrame.setSize(config.windowWidth, config.windowHeight);
    mainSplit.setDividerLocation(config.panelWidth);
    rightSplit.setDividerLocation(config.listWidth);
    leftSplit.setDividerLocation(config.previewWidth);
    bottomSplit.setDividerLocation(config.iconWidth);
    logPanel.refreshView();
    // Reloads saved entries and names for the new profile, as initTabs does at start-up.
    Vector vector = ConfigStore.loadBuddies(config);

    for (int i0 = 0; i0 < vector.size(); ++i0) {
      setChannelColor((String)((Object[])vector.elementAt(i0))[0], (Color)((Object[])vector.elementAt(i0))[1], (Double)((Object[])vector.elementAt(i0))[2]);
    }

    Vector vector2 = ConfigStore.loadIgnored(config);

    for (int i1 = 0; i1 < vector2.size(); ++i1) {
      addUser((String)vector2.elementAt(i1));
    }

  }

  /**
   * Drops only the first window for this peer from the list; the window object itself is not
   * touched.
   */
  public void removeChannelTab(String s) {
    for (int i0 = 0; i0 < channelTabs.size(); ++i0) {
      if (((ChatWindow)channelTabs.elementAt(i0)).getPeerName().equals(s)) {
        channelTabs.removeElementAt(i0);
        break;
      }
    }

  }

  /**
   * Creates a chat window only if none exists for this peer.
   */
  public void addChannelTab(String s0) {
    boolean found = false;

    for (int i0 = 0; i0 < channelTabs.size(); ++i0) {
      if (((ChatWindow)channelTabs.elementAt(i0)).getPeerName().equals(s0)) {
        found = true;
        break;
      }
    }

    if (!found) {
      channelTabs.addElement(new ChatWindow(mainFrame, this, s0, config));
    }

  }

  public void windowIconified(WindowEvent arg0) {
  }

  public void setConnectedFlag(boolean flag) {
    connected = flag;
  }

  /**
   * Sends with echo on; sendText decides whether the echo actually appears.
   */
  public void sendCommand(String s) {
    sendText(s, true);
  }

  public void sendText(String s, boolean flag) {
    connection.sendMessage(s, flag);
    // The echo appears only when connected, noticeToggle is selected and flag is true, so the
    // refreshUserList queries, sent with false, never echo.
    if (isConnected() && noticeToggle.isSelected() && flag) {
      printSystem(decode("") + s, 8);
    }

  }

  /**
   * Removes the row and its named style from both panes.
   */
  public void clearChannel(String s) {
    quoteTable.removeRow(s);
    chatPane.removeStyle(s);
    nickPane.removeStyle(s);
  }

  public void chooseColor(String name) {
    // The chooser starts from the colour of the selected row, while the result is applied to name;
    // actionPerformed passes the selected key, so both match there.
    Color color = JColorChooser.showDialog(mainFrame, decode(""), quoteTable.getColor(quoteTable.getSelectedKey()));
    // A null colour means the chooser was cancelled and nothing changes.
    if (color != null) {
      quoteTable.setRowColor(name, color);
      styleTemp = nickPane.addStyle(name, StyleContext.getDefaultStyleContext().getStyle(decode("")));
      StyleConstants.setForeground(styleTemp, color);
      styleTemp = chatPane.addStyle(name, StyleContext.getDefaultStyleContext().getStyle(decode("")));
      StyleConstants.setForeground(styleTemp, color);
    }

  }

  public void sendNick() {
    sendCommand(decode("") + nickname);
  }

  public void connectToServer() {
    // Host comes from config.cachePath and port from config.portNumber.
    connection.connect(config.cachePath, config.portNumber);
  }

  /**
   * Builds the main toolbar; several toggles start pressed from config fields, and the order of
   * adds fixes their positions.
   */
  private void initToolBar() {
    toolBar = new JToolBar();
    connectToggle = new JToggleButton(IconLoader.getIcon(14));
    connectToggle.setMargin(new Insets(1, 1, 1, 1));
    connectToggle.setToolTipText(decode(""));
    viewToggle = new JToggleButton(IconLoader.getIcon(1));
    viewToggle.setMargin(new Insets(1, 1, 1, 1));
    viewToggle.setToolTipText(decode(""));
    timestampToggle = new JToggleButton(IconLoader.getIcon(13), config.readOnly);
    timestampToggle.setMargin(new Insets(1, 1, 1, 1));
    timestampToggle.setToolTipText(decode(""));
    logToggle = new JToggleButton(IconLoader.getIcon(24));
    logToggle.setMargin(new Insets(1, 1, 1, 1));
    logToggle.setToolTipText(decode(""));
    awayToggle = new JToggleButton(IconLoader.getIcon(11));
    awayToggle.setMargin(new Insets(1, 1, 1, 1));
    awayToggle.setToolTipText(decode(""));
    lineWrapToggle = new JToggleButton(IconLoader.getIcon(12), config.hideEmpty);
    lineWrapToggle.setMargin(new Insets(1, 1, 1, 1));
    lineWrapToggle.setToolTipText(decode(""));
    noticeToggle = new JToggleButton(IconLoader.getIcon(23), config.sortRows);
    noticeToggle.setMargin(new Insets(1, 1, 1, 1));
    noticeToggle.setToolTipText(decode(""));
    highlightToggle = new JToggleButton(IconLoader.getIcon(15), config.groupRows);
    highlightToggle.setMargin(new Insets(1, 1, 1, 1));
    highlightToggle.setToolTipText(decode(""));
    beepToggle = new JToggleButton(IconLoader.getIcon(22), config.expandAll);
    beepToggle.setMargin(new Insets(1, 1, 1, 1));
    beepToggle.setToolTipText(decode(""));
    sideToggle = new JToggleButton(IconLoader.getIcon(2));
    sideToggle.setMargin(new Insets(1, 1, 1, 1));
    sideToggle.setToolTipText(decode(""));
    statusToggle = new JToggleButton(IconLoader.getIcon(10));
    statusToggle.setMargin(new Insets(1, 1, 1, 1));
    statusToggle.setToolTipText(decode(""));
    fullscreenToggle = new JToggleButton(IconLoader.getIcon(48));
    fullscreenToggle.setMargin(new Insets(1, 1, 1, 1));
    fullscreenToggle.setToolTipText(decode(""));
    toolBar.add(connectToggle);
    toolBar.addSeparator();
    toolBar.addSeparator();
    toolBar.add(viewToggle);
    toolBar.addSeparator();
    toolBar.add(logToggle);
    toolBar.addSeparator();
    toolBar.add(timestampToggle);
    toolBar.add(awayToggle);
    toolBar.add(lineWrapToggle);
    toolBar.add(noticeToggle);
    toolBar.addSeparator();
    toolBar.add(highlightToggle);
    toolBar.add(beepToggle);
    toolBar.addSeparator();
    toolBar.add(sideToggle);
    toolBar.addSeparator();
    toolBar.add(statusToggle);
    toolBar.add(fullscreenToggle);
    toolBar.addSeparator();
    // Glue takes the spare width, so the user buttons added by loadToolButtons sit at the right
    // end.
    toolBar.add(Box.createGlue());
    connectToggle.addActionListener(this);
    viewToggle.addActionListener(this);
    awayToggle.addActionListener(this);
    logToggle.addActionListener(this);
    timestampToggle.addActionListener(this);
    lineWrapToggle.addActionListener(this);
    noticeToggle.addActionListener(this);
    highlightToggle.addActionListener(this);
    beepToggle.addActionListener(this);
    sideToggle.addActionListener(this);
    statusToggle.addActionListener(this);
    fullscreenToggle.addActionListener(this);
    connectToggle.setRequestFocusEnabled(false);
    viewToggle.setRequestFocusEnabled(false);
    awayToggle.setRequestFocusEnabled(false);
    logToggle.setRequestFocusEnabled(false);
    timestampToggle.setRequestFocusEnabled(false);
    lineWrapToggle.setRequestFocusEnabled(false);
    noticeToggle.setRequestFocusEnabled(false);
    highlightToggle.setRequestFocusEnabled(false);
    beepToggle.setRequestFocusEnabled(false);
    sideToggle.setRequestFocusEnabled(false);
    statusToggle.setRequestFocusEnabled(false);
    fullscreenToggle.setRequestFocusEnabled(false);
    loadToolButtons();
  }

  /**
   * Writes a plain line after two fixed prefixes; the line itself takes the default style.
   */
  public void appendRawLine(String s) {
    chatPane.append(decode(""), chatPane.getStyle(decode("")));
    chatPane.append(decode(""), chatPane.getStyle(decode("")));
    chatPane.append(s + "\n", chatPane.getStyle(""));
    if (wrapToggleItem.isSelected()) {
      consolePane.append(decode(""), chatPane.getStyle(decode("")));
      consolePane.append(decode(""), chatPane.getStyle(decode("")));
      consolePane.append(s + "\n", chatPane.getStyle(""));
    }

  }

  public void setLogToggle(boolean flag) {
    logToggle.setSelected(flag);
    showJoinItem.setSelected(flag);
  }

  /**
   * Enables or disables the connection-dependent controls and resets joined.
   */
  public void setConnectedUi(boolean flag) {
    connectItem.setEnabled(!flag);
    disconnectItem.setEnabled(flag);
    serverItem.setEnabled(!flag);
    connectToggle.setSelected(flag);
    channelItem.setEnabled(!flag);
    copyItem.setEnabled(flag);
    filterMenu.setEnabled(flag);
    newTabItem.setEnabled(flag);
    renameTabItem.setEnabled(flag);
    clearTabItem.setEnabled(flag);
    findItem.setEnabled(flag);
    closeTabItem.setEnabled(flag);
    logMenu.setEnabled(flag);
    setJoined(false);
    // On disconnect every chat window is disabled, and an event is logged: type 16 when host mode
    // was on, otherwise type 10 when flagged.
    if (!flag) {
      sideToggle.setSelected(false);

      for (int i0 = 0; i0 < channelTabs.size(); ++i0) {
        ((ChatWindow)channelTabs.elementAt(i0)).setEnabled(false);
      }

      statusBar.setSlotText(StatusBar.SLOT_CENTER, decode(""), IconLoader.getIcon(30));
      if (getHostMode()) {
        logEvent(16, " ", " ");
      } else if (isFlagged()) {
        logEvent(10, " ", " ");
      }

    } else {
      // On connect only windows whose peer is known to catalogPanel are re-enabled.
      for (int i1 = 0; i1 < channelTabs.size(); ++i1) {
        if (catalogPanel.containsKey(((ChatWindow)channelTabs.elementAt(i1)).getPeerName())) {
          ((ChatWindow)channelTabs.elementAt(i1)).setEnabled(true);
        }
      }

      catalogPanel.restoreLayout();
      quoteTable.refreshRows();
    }
  }

  public boolean isConnected() {
    return connected;
  }

  /**
   * Forwards the event to logPanel and sets the status icon by type; type 6 also marks a result as
   * pending for handleResult.
   */
  public void logEvent(int type, String s, String s2) {
    logPanel.handleEvent(type, s, s2);
    switch (type) {
      case 6:
        resultPending = true;
    }

    statusBar.setSlotIcon(type);
  }

  public void addUser(String s) {
    if (s.length() > 0) {
      keyListTable.addKey(s);
    }

  }

  public void componentHidden(ComponentEvent arg0) {
  }

  public boolean isJoined() {
    return joined;
  }

  /**
   * The same listener serves the main frame and both detached windows; closing a detached window
   * re-docks its panel instead of exiting.
   */
  public void windowClosing(WindowEvent arg0) {
    if (arg0.getSource().equals(mainFrame)) {
      confirmExit();
    } else if (arg0.getSource().equals(consoleFrame)) {
      setCatalogVisible(false);
    } else if (arg0.getSource().equals(imageFrame)) {
      setImageVisible(false);
    }

  }

  public void setHostMode(boolean flag) {
    hostMode = flag;
  }

  /**
   * The type picks the status-bar slot, icon and console style; types 1 and 2 print only while
   * lineWrapToggle is selected, 6 and 8 write to the console only, and values outside 0 to 8 do
   * nothing.
   */
  public void printSystem(String s, int i0) {
    switch (i0) {
      case 0:
        statusBar.setSlotText(StatusBar.SLOT_ICON, s, IconLoader.getIcon(30));
        consolePane.append(s + decode(""), consolePane.getStyle(decode("")));
        break;
      case 1:
        if (lineWrapToggle.isSelected()) {
          statusBar.setSlotText(StatusBar.SLOT_LEFT, s, IconLoader.getIcon(100));
          consolePane.append(s + decode(""), consolePane.getStyle(decode("")));
        }
        break;
      case 2:
        if (lineWrapToggle.isSelected()) {
          statusBar.setSlotText(StatusBar.SLOT_LEFT, s, IconLoader.getIcon(100));
          consolePane.append(s + decode(""), consolePane.getStyle(decode("")));
        }
        break;
      case 3:
        statusBar.setSlotText(StatusBar.SLOT_ICON, s, IconLoader.getIcon(26));
        consolePane.append(s + decode(""), consolePane.getStyle(""));
        break;
      case 4:
        statusBar.setSlotText(StatusBar.SLOT_ICON, s, IconLoader.getIcon(31));
        consolePane.append(s + decode(""), consolePane.getStyle(decode("")));
        break;
      case 5:
        statusBar.setSlotText(StatusBar.SLOT_ICON, s, IconLoader.getIcon(32));
        consolePane.append(s + decode(""), consolePane.getStyle(decode("")));
        break;
      case 6:
        consolePane.append(s + decode(""), consolePane.getStyle(""));
        break;
      case 7:
        statusBar.setSlotText(StatusBar.SLOT_ICON, s, IconLoader.getIcon(29));
        consolePane.append(s + decode(""), consolePane.getStyle(""));
        break;
      case 8:
        consolePane.append(s + decode(""), consolePane.getStyle(decode("")));
    }

  }

  /**
   * Replaces fixed placeholders with the current selection of each table and with partnerName, in
   * this order; text inserted by an earlier step is also scanned by later steps.
   */
  public String expandTemplate(String s) {
    s = replaceAll(s, decode(""), catalogPanel.getSelection());
    s = replaceAll(s, decode(""), quoteTable.getSelectedKey());
    s = replaceAll(s, decode(""), partnerName);
    s = replaceAll(s, decode(""), keyListTable.getSelectedKey());
    s = replaceAll(s, decode(""), statsPanel.getSelectedKey());
    return s;
  }

  /**
   * Saves the current profile and loads another: the status bar is removed because applySettings
   * re-adds it, and per-name styles are removed before quoteTable is reset.
   */
  private void switchProfile(String s) {
    saveWindowState();
    if (config.showHidden) {
      contentPanel.remove(statusBar);
    }

    if (config.autoLogin) {
      soundPlayer.close();
    }

    Iterator iterator = quoteTable.getKeys().iterator();
    String s2 = "";

    while (iterator.hasNext()) {
      s2 = (String)iterator.next();
      chatPane.removeStyle(s2);
      nickPane.removeStyle(s2);
    }

    catalogPanel.saveColumnState();
    ConfigStore.flushSettings(config);
    ConfigStore.saveButtons(config, toolButtons);
    quoteTable.saveRows();
    quoteTable.resetRows();
    keyListTable.saveKeys();
    keyListTable.clearKeys();
    // Defaults are loaded before the new profile's settings so fields missing from it do not keep
    // values from the old profile.
    config.loadDefaults();
    config.userName = s;
    ConfigStore.loadSettings(config);
    applySettings();
    ConfigStore.saveLastUser(config);
  }

  /**
   * A reply for a pending name updates its row and is consumed, so a second reply for the same
   * name is printed instead.
   */
  public void handleAction(String s0, Object[] arr) {
    if (pendingKeys.contains(arr[0])) {
      pendingKeys.remove(arr[0]);
      quoteTable.updateRowFromData(arr);
    } else {
      printSystem(s0, 6);
    }

  }

  /**
   * Replaces the first occurrence repeatedly until none is left, e.g. "a%xb%x" with "%x" to "1"
   * becomes "a1b%x" and then "a1b1"; an empty target returns the text unchanged.
   */
  public String replaceAll(String text, String target, String replacement) {
    String result = text;
    StringBuffer buffer = new StringBuffer(text);

    while (target.length() > 0 && result.indexOf(target) != -1) {
      // Indices found in result fit buffer because result is always buffer's text after the
      // previous step.
      result = buffer.replace(result.indexOf(target), result.indexOf(target) + target.length(), replacement).toString();
    }

    return result;
  }

  private void saveDividers() {
    leftDivider = leftSplit.getDividerLocation();
    rightDivider = rightSplit.getDividerLocation();
    mainDivider = mainSplit.getDividerLocation();
    bottomDivider = bottomSplit.getDividerLocation();
  }

  private void restoreDividers() {
    leftSplit.setDividerLocation(leftDivider);
    rightSplit.setDividerLocation(rightDivider);
    mainSplit.setDividerLocation(mainDivider);
    bottomSplit.setDividerLocation(bottomDivider);
  }

  /**
   * Creates consolePane with config.logPath as the font family and config.labelWidth as the size,
   * and registers its own named styles.
   */
  private void initConsoleStyles() {
    consolePane = new LogScrollPane();
    consolePane.setTextFont(new Font(config.logPath, Font.PLAIN, config.labelWidth));
    styleSystem = consolePane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleSystem, colorDarkRed);
    styleSystem = consolePane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleSystem, colorDarkBlue);
    styleSystem = consolePane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleSystem, colorDarkGreen);
    styleSystem = consolePane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleSystem, colorGray);
  }

  /**
   * One handler for every registered widget; the source comparisons run in order and the last
   * branch handles the user buttons.
   */
  public void actionPerformed(ActionEvent arg0) {
    if (arg0.getSource().equals(inputCombo)) {
      String s = (String)inputCombo.getSelectedItem();
      inputField.requestFocus();
      // One mode inserts targetCombo at column 1 between combo and field; the isShowing checks
      // avoid adding it twice or removing it when absent.
      if (s.equals(decode(""))) {
        if (!targetCombo.isShowing()) {
          LayoutUtil.addComponent(inputRow, targetCombo, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0D, 0.0D, 0, 0, 0, 0);
          inputRow.validate();
        }
      } else if (targetCombo.isShowing()) {
        inputRow.remove(targetCombo);
        inputRow.validate();
      }

      inputRow.repaint();
    } else if (arg0.getSource().equals(connectToggle)) {
      // Pressing the toggle opens the login dialog; releasing it disconnects.
      if (connectToggle.isSelected()) {
        showConnectDialog();
      } else {
        disconnect();
      }
    } else if (arg0.getSource().equals(viewToggle)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(awayToggle)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(logToggle)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(timestampToggle)) {
      printSystem(decode("") + (timestampToggle.isSelected() ? decode("") : decode("")) + decode(""), 0);
      // Stores the new state in config and syncs the menu item; setSelected fires no action, so
      // this does not loop.
      config.readOnly = timestampToggle.isSelected();
      timestampItem.setSelected(timestampToggle.isSelected());
    } else if (arg0.getSource().equals(lineWrapToggle)) {
      printSystem(decode("") + (lineWrapToggle.isSelected() ? decode("") : decode("")) + decode(""), 0);
      config.hideEmpty = lineWrapToggle.isSelected();
    } else if (arg0.getSource().equals(noticeToggle)) {
      printSystem(decode("") + (noticeToggle.isSelected() ? decode("") : decode("")) + decode(""), 0);
      config.sortRows = noticeToggle.isSelected();
    } else if (arg0.getSource().equals(highlightToggle)) {
      // Turning highlighting on asks for the template later sent by handleResult; cancelling turns
      // the toggle back off.
      if (highlightToggle.isSelected()) {
        Object object = JOptionPane.showInputDialog(mainFrame, decode(""), decode(""), JOptionPane.QUESTION_MESSAGE, null, null, config.proxyHost);
        if (object != null) {
          config.proxyHost = (String)object;
        } else {
          highlightToggle.setSelected(false);
        }
      }

      config.groupRows = highlightToggle.isSelected();
    } else if (arg0.getSource().equals(beepToggle)) {
      // Turning this on asks for the text that logAction sends to the partner; cancelling turns
      // the toggle back off.
      if (beepToggle.isSelected()) {
        Object object = JOptionPane.showInputDialog(mainFrame, decode(""), decode(""), JOptionPane.QUESTION_MESSAGE, null, null, config.proxyPassword);
        if (object != null) {
          config.proxyPassword = (String)object;
        } else {
          beepToggle.setSelected(false);
        }
      }

      config.expandAll = beepToggle.isSelected();
    } else if (arg0.getSource().equals(sideToggle)) {
      if (sideToggle.isSelected()) {
        Object object = JOptionPane.showInputDialog(mainFrame, decode(""), decode(""), JOptionPane.QUESTION_MESSAGE, null, null, config.proxyUser);
        // Cancelling returns before any command is sent and un-presses the toggle.
        if (object == null) {
          sideToggle.setSelected(false);
          return;
        }

        config.proxyUser = (String)object;
        sendCommand(decode("") + config.proxyUser);
      } else {
        sendCommand(decode(""));
      }
    } else if (arg0.getSource().equals(wrapToggleItem)) {
      // Stores the choice and collapses the lower panes when it is turned on.
      config.selectMulti = wrapToggleItem.isSelected();
      if (wrapToggleItem.isSelected()) {
        mainSplit.setDividerLocation(mainSplit.getSize().height);
      }
    } else if (arg0.getSource().equals(statusToggle)) {
      setCatalogVisible(statusToggle.isSelected());
    } else if (arg0.getSource().equals(fullscreenToggle)) {
      setImageVisible(fullscreenToggle.isSelected());
    } else if (arg0.getSource().equals(connectItem)) {
      showConnectDialog();
    } else if (arg0.getSource().equals(disconnectItem)) {
      disconnect();
    } else if (arg0.getSource().equals(channelItem)) {
      showServerDialog();
    } else if (arg0.getSource().equals(serverItem)) {
      // Lists subfolders of a folder under config.workingDirectory; if the folder is missing, list
      // returns null and the dialog shows a text field instead of a list.
      Object object = JOptionPane.showInputDialog(mainFrame, decode(""), decode(""), JOptionPane.QUESTION_MESSAGE, null, new File(config.workingDirectory + File.separator + decode("")).list(new DirectoryFilter()), config.userName);
      // Switches only when a different name is chosen.
      if (object != null && !((String)object).equals(config.userName)) {
        switchProfile((String)object);
      }
    } else if (arg0.getSource().equals(aboutItem)) {
      JOptionPane.showMessageDialog(mainFrame, decode(""), decode(""), JOptionPane.PLAIN_MESSAGE, new ImageIcon(decode("") + File.separator + decode("")));
    } else if (arg0.getSource().equals(exitItem)) {
      confirmExit();
    } else if (arg0.getSource().equals(closeTabItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(newTabItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(renameTabItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(clearTabItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(findItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(saveLogItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(loadLogItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(copyItem)) {
      Object object = JOptionPane.showInputDialog(mainFrame, decode(""), decode(""), JOptionPane.QUESTION_MESSAGE, null, null, "");
      if (object != null && ((String)object).indexOf(" ") == -1 && ((String)object).indexOf("") > 0) {
        sendCommand(decode("") + object);
      } else {
        printSystem(decode(""), 5);
      }
    } else if (arg0.getSource().equals(helpItem)) {
      // Opens the statistics dialog backed by recordLog.
      new StatisticsDialog(mainFrame, recordLog, config).show();
    } else if (arg0.getSource().equals(showNoticeItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(showActionItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(showJoinItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(timestampItem)) {
      printSystem(decode("") + (timestampItem.isSelected() ? decode("") : decode("")) + decode(""), 0);
      timestampToggle.setSelected(timestampItem.isSelected());
    } else if (arg0.getSource().equals(showWhoItem)) {
      printSystem(decode("") + (showWhoItem.isSelected() ? decode("") : decode("")) + decode(""), 0);
      lineWrapToggle.setSelected(showWhoItem.isSelected());
    } else if (arg0.getSource().equals(showTimeItem)) {
      sendCommand(decode(""));
    } else if (arg0.getSource().equals(showModeItem)) {
      printSystem(decode("") + (showModeItem.isSelected() ? decode("") : decode("")) + decode(""), 0);
      noticeToggle.setSelected(showModeItem.isSelected());
    } else if (arg0.getSource().equals(pasteItem)) {
      // The view is refreshed only if the dialog was confirmed.
      ThemeChooserDialog settingsDlg = new ThemeChooserDialog(mainFrame, config);
      if (settingsDlg.isConfirmed()) {
        logPanel.refreshView();
      }

      settingsDlg.dispose();
    } else if (arg0.getSource().equals(prefsItem)) {
      new PreferencesDialog(mainFrame, config);
    } else if (arg0.getSource().equals(fontItem)) {
      new OptionsDialog(mainFrame, config);
    } else if (arg0.getSource().equals(licenseItem)) {
      new HelpBrowserWindow(mainFrame);
    } else if (arg0.getSource().equals(lookDefaultItem)) {
      // Divider positions are saved before and restored after the UI refresh; the stored mode
      // number matches the case used in applyLookAndFeel.
      saveDividers();
      applyLookAndFeel(0);
      refreshLookAndFeel();
      restoreDividers();
      config.displayMode = 0;
    } else if (arg0.getSource().equals(lookMetalItem)) {
      saveDividers();
      applyLookAndFeel(1);
      refreshLookAndFeel();
      restoreDividers();
      config.displayMode = 1;
    } else if (arg0.getSource().equals(lookWindowsItem)) {
      saveDividers();
      applyLookAndFeel(2);
      refreshLookAndFeel();
      restoreDividers();
      config.displayMode = 2;
    } else if (arg0.getSource().equals(lookMotifItem)) {
      saveDividers();
      applyLookAndFeel(3);
      refreshLookAndFeel();
      restoreDividers();
      config.displayMode = 3;
    } else if (arg0.getSource().equals(bookmarkButton)) {
      promptForChannel();
    } else if (arg0.getSource().equals(helpButton)) {
      clearChannel(quoteTable.getSelectedKey());
    } else if (arg0.getSource().equals(prevButton)) {
      if (quoteTable.getSelectedKey().length() > 0) {
        chooseColor(quoteTable.getSelectedKey());
      }
    } else if (arg0.getSource().equals(nextButton)) {
      promptAndSend(quoteTable.getSelectedKey());
    } else if (arg0.getSource().equals(refreshButton)) {
      showImage(quoteTable.getSelectedKey());
    } else if (arg0.getSource().equals(closeButton)) {
      String s = quoteTable.getSelectedKey();
      if (s.length() > 0 && connectToggle.isSelected()) {
        sendCommand(decode("") + s);
      }
    } else if (arg0.getSource().equals(upButton)) {
      Object object = JOptionPane.showInputDialog(mainFrame, decode(""), decode(""), JOptionPane.QUESTION_MESSAGE, null, null, "");
      if (object != null) {
        addUser(((String)object).trim());
      }
    } else if (arg0.getSource().equals(downButton)) {
      String s = keyListTable.getSelectedKey();
      keyListTable.removeKey(s);
    } else if (arg0.getSource().equals(aliasItem)) {
      new AliasDialog(mainFrame, config).dispose();
    } else if (arg0.getSource().equals(ignoreItem)) {
      Object object = JOptionPane.showInputDialog(mainFrame, decode(""), decode(""), JOptionPane.QUESTION_MESSAGE, null, null, config.proxyDomain);
      if (object != null && ((String)object).trim().length() > 0) {
        config.proxyDomain = (String)object;
      }
    } else if (arg0.getSource().equals(buttonsItem)) {
      ButtonEditorDialog buttonDlg = new ButtonEditorDialog(mainFrame, toolButtons);
      // Only an approved edit replaces the buttons; the old ones come off the toolbar first.
      switch (buttonDlg.getResult()) {
        case ButtonEditorDialog.RESULT_APPROVE:
          for (int i0 = 0; i0 < toolButtons.size(); ++i0) {
            toolBar.remove((JButton)toolButtons.elementAt(i0));
          }

          toolButtons = buttonDlg.getButtons();
          addToolButtons();
          break;
        default:
          break;
      }

      buttonDlg.dispose();
    } else if (arg0.getSource().equals(sendItem)) {
      // After the font dialog, the panes and the four tables pick up the new sizes; the tables use
      // config.storagePath and config.fontSize.
      new FontSettingsDialog(mainFrame, config);
      refreshFonts();
      catalogPanel.setTableFont(config.storagePath, config.fontSize);
      statsPanel.applyFont(config.storagePath, config.fontSize);
      quoteTable.applyFont(config.storagePath, config.fontSize);
      keyListTable.applyFont(config.storagePath, config.fontSize);
    } else if (arg0.getSource().equals(toolbarToggleItem)) {
      if (toolbarToggleItem.isSelected()) {
        // The status bar goes at gridy 3, under the input row at gridy 2.
        LayoutUtil.addComponent(contentPanel, statusBar, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0D, 0.0D, 0, 0, 0, 0);
      } else {
        contentPanel.remove(statusBar);
      }

      contentPanel.validate();
    } else if (arg0.getSource().equals(soundItem)) {
      if (soundItem.isSelected()) {
        // If the sounds cannot be loaded the item is turned back off and an error is shown;
        // config.autoLogin records the final state.
        if (!soundPlayer.load()) {
          soundItem.setSelected(false);
          JOptionPane.showMessageDialog(mainFrame, decode(""), decode(""), JOptionPane.ERROR_MESSAGE);
        }
      } else {
        soundPlayer.close();
      }

      config.autoLogin = soundItem.isSelected();
    } else if (arg0.getSource().equals(updateItem)) {
      new UpdateDialog(mainFrame);
    } else {
      // Sends the expanded action command of the clicked user button.
      for (int i0 = 0; i0 < toolButtons.size(); ++i0) {
        if (arg0.getSource().equals(toolButtons.elementAt(i0))) {
          sendCommand(expandTemplate(((JButton)toolButtons.elementAt(i0)).getActionCommand()));
        }
      }
    }

  }

  /**
   * Re-skins the main frame and also the parts outside it: targetCombo and statusBar when they are
   * not in the layout, chat windows and detached windows.
   */
  private void refreshLookAndFeel() {
    inputField.requestFocus();
    SwingUtilities.updateComponentTreeUI(mainFrame);
    if (!targetCombo.isShowing()) {
      SwingUtilities.updateComponentTreeUI(targetCombo);
    }

    if (!statusBar.isShowing()) {
      SwingUtilities.updateComponentTreeUI(statusBar);
    }

    for (int i0 = 0; i0 < channelTabs.size(); ++i0) {
      SwingUtilities.updateComponentTreeUI((ChatWindow)channelTabs.elementAt(i0));
    }

    catalogPanel.refreshLookAndFeel();
    statsPanel.updateLookAndFeel();
    if (consoleFrame != null && consoleFrame.isShowing()) {
      SwingUtilities.updateComponentTreeUI(consoleFrame);
    }

    if (imageFrame != null && imageFrame.isShowing()) {
      SwingUtilities.updateComponentTreeUI(imageFrame);
    }

    // The new look may change table backgrounds, so the viewport backgrounds are synced again.
    keyListTable.getParent().setBackground(keyListTable.getBackground());
    quoteTable.getParent().setBackground(quoteTable.getBackground());
    statsPanel.getParent().setBackground(statsPanel.getBackground());
  }

  /**
   * Logs event 10, then copies frame geometry, divider positions and two checkbox states into
   * config for ConfigStore.
   */
  public void saveWindowState() {
    logEvent(10, " ", " ");
    config.offsetX = mainFrame.getLocation().x;
    config.offsetY = mainFrame.getLocation().y;
    config.windowWidth = mainFrame.getWidth();
    config.windowHeight = mainFrame.getHeight();
    config.panelWidth = mainSplit.getDividerLocation();
    config.listWidth = rightSplit.getDividerLocation();
    config.previewWidth = leftSplit.getDividerLocation();
    config.iconWidth = bottomSplit.getDividerLocation();
    config.showHidden = toolbarToggleItem.isSelected();
    config.forceRefresh = statusToggleItem.isSelected();
  }

  public void handleResult(String s) {
    // Sends the highlight template only when a result is pending, host mode was started and
    // highlighting is on; both flags are cleared afterwards in every case.
    if (resultPending && hostStarted && highlightToggle.isSelected()) {
      sendCommand(decode("") + expandTemplate(config.proxyHost));
    }

    logPanel.showResult(s);
    resultPending = false;
    hostStarted = false;
  }

  /**
   * Like showConnectDialog, but for a host and port taken from config; the password is stored in
   * sessionKey without asking.
   */
  public void showServerDialog() {
    LoginDialog2 serverDlg = new LoginDialog2(mainFrame, config.cachePath, config.portNumber);
    serverDlg.show();
    if (serverDlg.getResult() == LoginDialog.OK_RESULT) {
      config.userName = serverDlg.getUserName();
      config.sessionKey = serverDlg.getPassword();
      loginCommand = decode("") + (char)(60 + config.retryCount) + config.dataPath + RecordCodec.buildCode(config.hostName, config.serverAddress) + "" + decode("") + config.userName + " " + config.sessionKey;
      connectToServer();
    }

    serverDlg.dispose();
  }

  /**
   * Moves s to the top of the target list unless it is already typed there, e.g. [a, b] with s = b
   * becomes [b, a]; removing first prevents duplicates.
   */
  public void addToInputHistory(String s) {
    if (!((JTextField)targetCombo.getEditor().getEditorComponent()).getText().equals(s)) {
      targetCombo.removeItem(s);
      targetCombo.insertItemAt(s, 0);
    }

  }

  /**
   * Shown when the sender is not in keyListTable and either logToggle is off or the sender equals
   * one fixed name.
   */
  public void appendNotice(String s, String s2) {
    if (!keyListTable.containsKey(s) && (!logToggle.isSelected() || s.equals(decode("")))) {
      nickPane.append(s, nickPane.getStyle(s));
      nickPane.append(decode(""), nickPane.getStyle(decode("")));
      nickPane.append(s2 + "\n", nickPane.getStyle(""));
      if (wrapToggleItem.isSelected()) {
        consolePane.append(s, nickPane.getStyle(s));
        consolePane.append(decode(""), nickPane.getStyle(decode("")));
        consolePane.append(s2 + "\n", nickPane.getStyle(""));
      }
    }

  }

  public String getCatalogSummary() {
    return catalogPanel.getEditorText();
  }

  public void sendLogin() {
    sendCommand(loginCommand);
  }

  /**
   * 0 selects the system look and feel, 1 the cross-platform one, 2 and 3 fixed class names; other
   * values change nothing, and failures are printed and leave the current look.
   */
  private void applyLookAndFeel(int i0) {
    try {
      switch (i0) {
        case 0:
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
          return;
        case 1:
          UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
          return;
        case 2:
          UIManager.setLookAndFeel(decode(""));
          return;
        case 3:
          UIManager.setLookAndFeel(decode(""));
          return;
        default:
          break;
      }
    } catch (ClassNotFoundException e) {
      System.out.println(decode(""));
      e.printStackTrace();
    } catch (InstantiationException e) {
      System.out.println(decode(""));
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      System.out.println(decode(""));
      e.printStackTrace();
    } catch (UnsupportedLookAndFeelException e) {
      System.out.println(decode(""));
      e.printStackTrace();
    }

  }

  /**
   * Detaches catalogPanel into its own window, or re-inserts it at index 1, or at 0 when tabs is
   * empty.
   */
  public void setCatalogVisible(boolean visible) {
    if (visible) {
      consoleFrame = new JFrame(decode(""));
      consoleFrame.setIconImage(IconLoader.getIcon(50).getImage());
      // The new window copies the size of tabs and is centred over the main frame as in
      // setImageVisible.
      consoleFrame.setSize(tabs.getWidth(), tabs.getHeight());
      consoleFrame.setLocation(mainFrame.getLocation().x + mainFrame.getSize().width / 2 - consoleFrame.getSize().width / 2, mainFrame.getLocation().y + mainFrame.getSize().height / 2 - consoleFrame.getSize().height / 2);
      consoleFrame.addWindowListener(this);
      tabs.setSelectedIndex(tabs.indexOfComponent(catalogPanel));
      tabs.setEnabledAt(tabs.indexOfComponent(catalogPanel), false);
      consoleFrame.getContentPane().add(catalogPanel);
      consoleFrame.setVisible(true);
    } else {
      consoleFrame.setVisible(false);
      consoleFrame.dispose();
      tabs.insertTab(decode(""), IconLoader.getIcon(50), catalogPanel, decode(""), tabs.getComponentCount() <= 0 ? 0 : 1);
    }

    statusToggle.setSelected(visible);
  }

  public Object[] getRowValues(String s) {
    return catalogPanel.getRowValues(s);
  }

  /**
   * Plays a sound only while the sound item is selected.
   */
  public void notifyLevel(int level) {
    if (soundItem.isSelected()) {
      soundPlayer.play(level);
    }

  }

  public boolean isKeyListed(String s) {
    return keyListTable.containsKey(s);
  }

  /**
   * Construction order matters: the look and feel is set before any component exists, colours
   * before styles, menus before the frame, the three panes and catalogPanel before initTabs, and
   * channelTabs before setConnectedUi iterates it.
   */
  public MainFrame() {
    controller = new Controller(this);
    connection = new ConnectionThread(this, controller);
    config = new AppConfig();
    recordLog = new RecordLog();
    soundPlayer = new SoundPlayer();
    // If sounds were on but cannot be loaded, the setting is turned off before the UI reads it.
    if (config.autoLogin && !soundPlayer.load()) {
      config.autoLogin = false;
    }

    applyLookAndFeel(config.displayMode);
    contentPanel = new JPanel(new GridBagLayout());
    mainPanel = new JPanel(new BorderLayout());
    initColors();
    initMenus();
    initMainFrame();
    initToolBar();
    initInputRow();
    initNickStyles();
    initChatStyles();
    initConsoleStyles();
    statusBar = new StatusBar();
    catalogPanel = new EntryPanel(this, config);
    initTabs();
    statsPanel = new RatingTable(this, config);
    logScroll = new JScrollPane(statsPanel);
    statsPanel.getParent().setBackground(statsPanel.getBackground());
    logPanel = new ViewPanel(this, config);
    tabs = new JTabbedPane();
    tabs.setRequestFocusEnabled(false);
    tabs.insertTab(decode(""), IconLoader.getIcon(26), logPanel, decode(""), 0);
    tabs.insertTab(decode(""), IconLoader.getIcon(50), catalogPanel, decode(""), 1);
    // Layout: mainSplit holds leftSplit on top and rightSplit below; leftSplit splits tabs from
    // bottomSplit (statsPanel over tabbedPane), and rightSplit splits chatPane from nickPane.
    bottomSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, logScroll, tabbedPane);
    bottomSplit.setOneTouchExpandable(true);
    rightSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, chatPane, nickPane);
    rightSplit.setOneTouchExpandable(true);
    leftSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, tabs, bottomSplit);
    leftSplit.setOneTouchExpandable(true);
    mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, leftSplit, rightSplit);
    mainSplit.setOneTouchExpandable(true);
    mainSplit.setRequestFocusEnabled(false);
    rightSplit.setRequestFocusEnabled(false);
    leftSplit.setRequestFocusEnabled(false);
    bottomSplit.setRequestFocusEnabled(false);
    tabs.setRequestFocusEnabled(false);
    LayoutUtil.addComponent(contentPanel, mainSplit, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0D, 1.0D, 0, 0, 0, 0);
    LayoutUtil.addComponent(contentPanel, inputRow, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0D, 0.0D, 0, 0, 0, 0);
    if (config.showHidden) {
      LayoutUtil.addComponent(contentPanel, statusBar, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0D, 0.0D, 0, 0, 0, 0);
    }

    mainPanel.add(toolBar, BorderLayout.NORTH);
    mainPanel.add(contentPanel, BorderLayout.CENTER);
    channelTabs = new Vector();
    setConnectedUi(false);
    mainFrame.setLocation(config.offsetX, config.offsetY);
    mainFrame.setSize(config.windowWidth, config.windowHeight);
    bottomSplit.setDividerLocation(config.iconWidth);
    rightSplit.setDividerLocation(config.listWidth);
    leftSplit.setDividerLocation(config.previewWidth);
    mainSplit.setDividerLocation(config.panelWidth);
    logPanel.applyConfig(config);
    // Divider positions from config are applied before the frame is shown.
    mainFrame.show();
    inputField.requestFocus();
    // Logs in automatically only when config.forceRefresh is set and a saved password and user
    // name both exist.
    if (config.forceRefresh && config.sessionKey.length() > 0 && config.userName.length() > 0) {
      loginCommand = decode("") + (char)(60 + config.retryCount) + config.dataPath + RecordCodec.buildCode(config.hostName, config.serverAddress) + "" + decode("") + config.userName + " " + config.sessionKey;
      connectToServer();
    }

  }

  public void windowDeactivated(WindowEvent arg0) {
  }

  public boolean hasRow(String s) {
    return quoteTable.hasRow(s);
  }

  public void appendNickSystemLine(String s) {
    nickPane.append(decode(""), nickPane.getStyle(decode("")));
    nickPane.append(decode(""), nickPane.getStyle(decode("")));
    nickPane.append(s + "\n", nickPane.getStyle(""));
    if (wrapToggleItem.isSelected()) {
      consolePane.append(decode(""), nickPane.getStyle(decode("")));
      consolePane.append(decode(""), nickPane.getStyle(decode("")));
      consolePane.append(s + "\n", nickPane.getStyle(""));
    }

  }

  public void setViewToggle(boolean flag) {
    viewToggle.setSelected(flag);
    showNoticeItem.setSelected(flag);
  }

  public boolean getHostMode() {
    return hostMode;
  }

  public boolean isFlagged() {
    return flagged;
  }

  public void setTimestampToggle(boolean flag) {
    timestampToggle.setSelected(flag);
    timestampItem.setSelected(flag);
  }

  /**
   * Reads indices 1, 2, 3, 9, 11, 14 and 15, so a shorter array throws
   * ArrayIndexOutOfBoundsException; a fixed piece is added to the command for each of flags 9, 1
   * and 11 that is false, and it is sent only if at least one is false.
   */
  public void applyFlags(boolean[] flags) {
    setViewToggle(flags[2]);
    setLogToggle(flags[15]);
    setAwayState(flags[14]);
    setTimestampsVisible(flags[3]);
    String s = decode("") + (flags[9] ? "" : decode("")) + (flags[1] ? "" : decode("")) + (flags[11] ? "" : decode(""));
    if (!flags[9] || !flags[1] || !flags[11]) {
      sendCommand(s);
    }

  }

  public void appendStatusLine(String s) {
    chatPane.append(decode(""), chatPane.getStyle(decode("")));
    chatPane.append(decode(""), chatPane.getStyle(decode("")));
    chatPane.append(s + "\n", chatPane.getStyle(""));
    if (wrapToggleItem.isSelected()) {
      consolePane.append(decode(""), chatPane.getStyle(decode("")));
      consolePane.append(decode(""), chatPane.getStyle(decode("")));
      consolePane.append(s + "\n", chatPane.getStyle(""));
    }

  }

  public void refresh() {
  }

  /**
   * TrackInfo parses the line once; its status and rating update the quoteTable row for s.
   */
  private void handleParsedLine(String s, String[] arr) {
    TrackInfo record = new TrackInfo(s, arr);
    catalogPanel.applyUpdate(record);
    quoteTable.updateRowValues(s, record.status, record.rating);
  }

  /**
   * Skips names in keyListTable; the text also goes to that peer's chat window when one exists.
   */
  public void appendPrivateMessage(String s, String s2) {
    boolean found = false;
    if (!keyListTable.containsKey(s)) {
      for (int i0 = 0; i0 < channelTabs.size(); ++i0) {
        if (((ChatWindow)channelTabs.elementAt(i0)).getPeerName().equals(s)) {
          ((ChatWindow)channelTabs.elementAt(i0)).appendMessage(s, s2);
          found = true;
          break;
        }
      }

      chatPane.append(s, chatPane.getStyle(s));
      chatPane.append(decode(""), chatPane.getStyle(decode("")));
      chatPane.append(s2 + "\n", chatPane.getStyle(found ? decode("") : ""));
      if (wrapToggleItem.isSelected()) {
        consolePane.append(s, chatPane.getStyle(s));
        consolePane.append(decode(""), chatPane.getStyle(decode("")));
        consolePane.append(s2 + "\n", chatPane.getStyle(found ? decode("") : ""));
      }

      addToInputHistory(s);
      notifyLevel(3);
    }

  }

  /**
   * Displayed like a private message; afterwards, in host mode, a sender in keyListTable other
   * than the partner triggers a command naming them, even though that sender's text was not shown.
   */
  public void appendAction(String s, String s2) {
    boolean found = false;
    if (!keyListTable.containsKey(s)) {
      for (int i0 = 0; i0 < channelTabs.size(); ++i0) {
        if (((ChatWindow)channelTabs.elementAt(i0)).getPeerName().equals(s)) {
          ((ChatWindow)channelTabs.elementAt(i0)).appendMessage(s, s2);
          found = true;
          break;
        }
      }

      chatPane.append(s, chatPane.getStyle(s));
      chatPane.append(decode(""), chatPane.getStyle(decode("")));
      chatPane.append(s2 + "\n", chatPane.getStyle(found ? decode("") : ""));
      if (wrapToggleItem.isSelected()) {
        consolePane.append(s, chatPane.getStyle(s));
        consolePane.append(decode(""), chatPane.getStyle(decode("")));
        consolePane.append(s2 + "\n", chatPane.getStyle(found ? decode("") : ""));
      }

      addToInputHistory(s);
      notifyLevel(3);
    }

    if (hostMode && !partnerName.equals(s) && keyListTable.containsKey(s)) {
      sendCommand(decode("") + s);
    }

  }

  /**
   * Creates nickPane with config.configPath as the font family and config.rowSpacing as the size,
   * plus three named colour styles.
   */
  private void initNickStyles() {
    nickPane = new LogScrollPane();
    nickPane.setTextFont(new Font(config.configPath, Font.PLAIN, config.rowSpacing));
    styleNick = nickPane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleNick, colorMagenta);
    styleNick = nickPane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleNick, colorCrimson);
    styleNick = nickPane.addStyle(decode(""), StyleContext.getDefaultStyleContext().getStyle(decode("")));
    StyleConstants.setForeground(styleNick, colorNickBlue);
  }

  public void componentMoved(ComponentEvent arg0) {
  }

  /**
   * Same four-part layout as appendTimestampLine.
   */
  public void appendEventLine(String s) {
    chatPane.append(decode(""), chatPane.getStyle(decode("")));
    chatPane.append(decode(""), chatPane.getStyle(""));
    chatPane.append(s, chatPane.getStyle(s));
    chatPane.append(decode(""), chatPane.getStyle(""));
    if (wrapToggleItem.isSelected()) {
      consolePane.append(decode(""), chatPane.getStyle(decode("")));
      consolePane.append(decode(""), chatPane.getStyle(""));
      consolePane.append(s, chatPane.getStyle(s));
      consolePane.append(decode(""), chatPane.getStyle(""));
    }

  }

  public void applyConfig(AppConfig appConfig) {
    logPanel.applyConfig(appConfig);
  }

  public void showBoard(String s) {
    logPanel.showBoard(s);
  }

  // Decodes an obfuscated string literal by XOR with a repeating five-value key.
  private static String decode(String value) {
    // Works on a copy of the characters, so the argument string is unchanged.
    char[] chars = value.toCharArray();
    int length = chars.length;
    int i = 0;

    while (i < length) {
      int key;
      // The key repeats every five characters: positions 0, 5, 10 use the first value, 1, 6, 11
      // the second, and so on.
      switch (i % 5) {
        case 0:
          key = 90;
          break;
        case 1:
          key = 54;
          break;
        case 2:
          key = 97;
          break;
        case 3:
          key = 74;
          break;
        default:
          key = 78;
      }

      // XOR with the same key twice restores a character, so this routine reverses itself.
      chars[i] = (char)(chars[i] ^ key);
      ++i;
    }

    return new String(chars);
  }
}
