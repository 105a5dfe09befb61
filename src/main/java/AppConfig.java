/*
 * Holds the application's settings as public fields that other code reads and writes directly. The
 * constructor first fills every field with defaults, then asks ConfigStore for a user name and
 * lets ConfigStore.load overwrite the defaults only when that name is non-empty. Text defaults and
 * the system property name used for platform detection pass through unscramble, a character-wise
 * XOR. Window and panel sizes come from the primary screen size and the static environmentFlag.
 * RecordCodec also reads environmentFlag and compares it with OPTION_NONE.
 */
import java.awt.Color;
import java.awt.Toolkit;
import java.io.File;

public class AppConfig {

    /**
     * detectPlatform returns the OPTION_ values, which end up in displayMode, and
     * RecordCodec.buildCode compares environmentFlag against OPTION_NONE.
     */
    public static final int OPTION_NONE = 0;
    public static final int OPTION_ONE = 1;
    public static final int OPTION_TWO = 2;
    public static final int OPTION_THREE = 3;

    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;

    public float scaleFactor;
    public String userName;
    public String sessionKey;
    public boolean enabled;

    public String hostName;
    public String serverAddress;
    public int retryCount;

    public String dataPath;
    public String workingDirectory;
    public String cachePath;
    public int portNumber;
    public String logPath;
    public String tempPath;
    public String configPath;
    public String storagePath;

    public int labelWidth;
    public int rowHeight;
    public int rowSpacing;
    public int fontSize;

    public Color borderColor;
    public Color headerColor;
    public Color titleColor;
    public Color backgroundColor;
    public Color foregroundColor;
    public Color gridColor;
    public Color selectionBackground;
    public Color highlightColor;
    public Color linkColor;
    public Color warningColor;
    public Color textColor;
    public Color alertColor;
    public Color shadowColor;

    public String imagesPath;
    public String iconsPath;
    public String soundsPath;
    public String backupPath;
    public String exportPath;
    public String importPath;
    public String reportPath;
    public String templatesPath;
    public String pluginsPath;
    public String themesPath;
    public String helpPath;
    public String localePath;
    public String skinPath;

    public boolean showToolbar;
    public boolean showStatusBar;
    public boolean autoSave;
    public boolean showGrid;
    public boolean confirmExit;
    public boolean playSounds;
    public boolean showTooltips;
    public boolean animate;
    public boolean wrapText;
    public boolean antialias;
    public boolean checkUpdates;
    public boolean saveOnExit;
    public boolean debugMode;

    public String fontName;
    public boolean compact;
    public int zoomLevel;
    public int opacity;
    public int historyLimit;

    public boolean useProxy;
    public boolean logEnabled;

    public String proxyHost;
    public String proxyUser;
    public String proxyPassword;
    public String proxyDomain;

    public boolean autoLogin;
    public boolean rememberLogin;
    public boolean offlineMode;
    public boolean verboseLogging;

    public boolean showHints;
    public boolean strictMode;
    public boolean readOnly;
    public boolean hideEmpty;
    public boolean sortRows;

    public boolean groupRows;
    public boolean expandAll;
    public boolean selectMulti;
    public boolean enableUndo;
    public boolean enableRedo;
    public boolean enableSearch;
    public boolean enableFilter;
    public boolean showHidden;
    public boolean forceRefresh;

    public int displayMode;
    public int offsetX;
    public int offsetY;
    public int windowWidth;
    public int windowHeight;
    public int panelWidth;
    public int listWidth;
    public int previewWidth;
    public int iconWidth;
    public boolean hasCustomLayout;

    public String headerText;
    public String footerText;
    public String titleText;
    public String labelText;
    public String buttonText;
    public String errorText;
    public String warningText;
    public String infoText;
    public String successText;
    public String cancelText;
    public String okText;
    public String helpText;
    public String closeText;

    public String lastOpenedFile;
    public String lastSavedFile;
    public String lastExportFile;
    public String lastImportFile;

    public int minRows;
    public int minColumns;
    public int maxRows;
    public int maxColumns;
    public int pageSize;
    public int pageMargin;
    public int thumbnailSize;
    public int cellWidth;
    public int cellHeight;
    public int iconSpacing;
    public int columnWidth;
    public int gapX;
    public int gapY;
    public int paddingTop;
    public int paddingBottom;

    /**
     * Shared by every instance and by RecordCodec. loadDefaults reads it once into a local, so it
     * must be set before an AppConfig is built for the sizes to follow it. Zero selects the fixed
     * or capped sizes; any other value gives each width field the full screen width and
     * windowHeight the full screen height.
     */
    public static int environmentFlag;

    /**
     * Defaults must be in place before ConfigStore runs, so any field it does not set keeps a
     * usable value.
     */
    public AppConfig() {
        loadDefaults();
        // This replaces the empty default user name with whatever readUserName returns, which may
        // be null. A null or empty result skips load and leaves every other field at its default.
        userName = ConfigStore.readUserName(this);
        if (userName != null && userName.length() > 0) {
            ConfigStore.load(this);
        }
    }

    /**
     * Public and assigns every listed field, so calling it again resets the whole configuration,
     * userName included, back to defaults.
     */
    public void loadDefaults() {
        int env = environmentFlag;

        scaleFactor = 1.003f;
        userName = "";
        sessionKey = "";
        enabled = false;

        hostName = "";
        serverAddress = "";
        retryCount = 3;
        dataPath = unscramble("");
        // An empty path resolved to absolute form is the JVM's current working directory at the
        // time of the call.
        workingDirectory = new File("").getAbsolutePath();
        cachePath = unscramble("");
        portNumber = 4321;
        logPath = unscramble("");
        tempPath = unscramble("");
        configPath = unscramble("");
        storagePath = unscramble("");

        labelWidth = 11;
        rowHeight = 12;
        rowSpacing = 12;
        fontSize = 11;

        proxyHost = unscramble("");
        proxyPassword = unscramble("");
        proxyUser = unscramble("");
        proxyDomain = unscramble("");

        // Color(int) takes a packed 0xRRGGBB value, ignores higher bits and makes the color fully
        // opaque.
        headerColor = new Color(11503694);
        titleColor = new Color(13876625);
        borderColor = new Color(24873);
        backgroundColor = Color.white;
        foregroundColor = Color.black;
        gridColor = new Color(8983572);
        selectionBackground = Color.white;
        highlightColor = new Color(5384704);
        linkColor = new Color(4658944);
        warningColor = new Color(16773360);
        textColor = Color.black;
        alertColor = Color.yellow;
        shadowColor = Color.black;

        // Each path is two unscrambled parts joined by the platform's separator, so the separator
        // matches the host OS.
        backupPath = unscramble("") + File.separator + unscramble("");
        exportPath = unscramble("") + File.separator + unscramble("");
        imagesPath = unscramble("") + File.separator + unscramble("");
        importPath = unscramble("") + File.separator + unscramble("");
        reportPath = unscramble("") + File.separator + unscramble("");
        templatesPath = unscramble("") + File.separator + unscramble("");
        pluginsPath = unscramble("") + File.separator + unscramble("");
        iconsPath = unscramble("") + File.separator + unscramble("");
        soundsPath = unscramble("") + File.separator + unscramble("");
        themesPath = unscramble("") + File.separator + unscramble("");
        helpPath = unscramble("") + File.separator + unscramble("");
        localePath = unscramble("") + File.separator + unscramble("");
        skinPath = unscramble("");

        showToolbar = true;
        showStatusBar = true;
        autoSave = true;
        showGrid = true;
        confirmExit = true;
        playSounds = true;
        showTooltips = true;
        animate = true;
        wrapText = true;
        antialias = true;
        checkUpdates = true;
        saveOnExit = true;
        debugMode = false;

        fontName = unscramble("");
        compact = false;
        zoomLevel = 1;
        opacity = 255;
        historyLimit = 400;

        autoLogin = false;
        rememberLogin = false;
        offlineMode = false;
        verboseLogging = false;

        showHints = true;
        strictMode = false;
        readOnly = false;
        hideEmpty = false;
        sortRows = false;

        groupRows = false;
        expandAll = false;
        selectMulti = false;
        enableUndo = true;
        enableRedo = true;
        enableSearch = true;
        enableFilter = true;
        showHidden = false;
        forceRefresh = false;

        // Depends on the os property read inside detectPlatform, so displayMode can differ between
        // machines even with identical stored settings.
        displayMode = detectPlatform();
        offsetX = 0;
        offsetY = 0;

        // getScreenSize reports the primary screen in pixels and throws HeadlessException in a
        // headless JVM, so loadDefaults, and with it the constructor, needs a display.
        int w = Toolkit.getDefaultToolkit().getScreenSize().width;
        // With flag zero, a 1280-pixel screen is not below 1024, so the window gets 840; an
        // 800-pixel screen is below it, so the window keeps the full 800. Any nonzero flag keeps
        // the full width.
        w = env == 0 ? (w < 1024 ? Toolkit.getDefaultToolkit().getScreenSize().width : 840) : w;
        windowWidth = w;

        int h = Toolkit.getDefaultToolkit().getScreenSize().height;
        // Same rule for height: a 1024-pixel-high screen gives 700, while a 600-pixel-high screen
        // keeps 600.
        h = env == 0 ? (h < 768 ? Toolkit.getDefaultToolkit().getScreenSize().height : 700) : h;
        windowHeight = h;

        int pw = Toolkit.getDefaultToolkit().getScreenSize().width;
        // Unlike the window size, the panel, list, preview and icon widths pick between two fixed
        // values by screen width, such as 395 below 1024 and 435 at or above it.
        pw = env == 0 ? (pw < 1024 ? 395 : 435) : pw;
        panelWidth = pw;

        int lw = Toolkit.getDefaultToolkit().getScreenSize().width;
        lw = env == 0 ? (lw < 1024 ? 400 : 420) : lw;
        listWidth = lw;

        int prw = Toolkit.getDefaultToolkit().getScreenSize().width;
        prw = env == 0 ? (prw < 1024 ? 450 : 480) : prw;
        previewWidth = prw;

        int iw = Toolkit.getDefaultToolkit().getScreenSize().width;
        iw = env == 0 ? (iw < 1024 ? 100 : 120) : iw;
        iconWidth = iw;
        hasCustomLayout = false;

        headerText = unscramble("");
        footerText = unscramble("");
        titleText = unscramble("");
        labelText = unscramble("");
        buttonText = unscramble("");
        errorText = unscramble("");
        warningText = unscramble("");
        infoText = unscramble("");
        successText = unscramble("");
        cancelText = unscramble("");
        okText = unscramble("");
        helpText = unscramble("");
        closeText = unscramble("");

        lastOpenedFile = "";
        lastSavedFile = "";
        lastExportFile = "";
        lastImportFile = "";

        minRows = 100;
        minColumns = 40;
        maxRows = 50;
        maxColumns = 60;
        pageSize = 50;
        pageMargin = 40;
        thumbnailSize = 80;
        cellWidth = 150;
        cellHeight = 150;
        iconSpacing = 90;
        columnWidth = 100;
        gapX = 100;
        gapY = 100;
        paddingTop = 100;
        paddingBottom = 100;
    }

    /**
     * Returns OPTION_TWO if the first substring occurs in the property, otherwise OPTION_THREE if
     * the second does, otherwise OPTION_NONE. The first test wins when both match, and a missing
     * property gives OPTION_NONE.
     */
    private int detectPlatform() {
        String os = System.getProperties().getProperty(unscramble(""));
        if (os != null && os.indexOf(unscramble("")) != -1) return AppConfig.OPTION_TWO;
        if (os != null && os.indexOf(unscramble("")) != -1) return AppConfig.OPTION_THREE;
        return AppConfig.OPTION_NONE;
    }

    // XORs each character with a repeating five-value key
    private static String unscramble(String input) {
        // The output has the input's length, and XOR with the same key reverses itself, so
        // applying the method twice returns the original text.
        char[] data = input.toCharArray();
        int len = data.length;
        int i = 0;
        while (i < len) {
            // The key value depends only on the position modulo 5; position 7 gives remainder 2,
            // so that character is XORed with 0x29.
            int mask = switch (i % 5) {
                case 0 ->
                        0x1a;
                case 1 ->
                        0x2c;
                case 2 ->
                        0x29;
                case 3 ->
                        0x19;
                default ->
                        0x68;
            };
            data[i] = (char) (data[i] ^ mask);
            i++;
        }
        return new String(data);
    }
}
