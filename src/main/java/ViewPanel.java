import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.NoSuchElementException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The board panel. It shows the position of each board line the server sends
 * on the board view the theme settings choose, writes the match's events to
 * the match log and keeps the positions in a history that can be stepped
 * through, saved, and filled from a saved match log.
 */
public class ViewPanel extends JPanel implements ActionListener {
	private MainFrame controller;
	private AppConfig settings;
	private AbstractChartComponent view;
	private EventLogger eventLogger;
	private EntryHistory history;
	private JToolBar toolBar;
	private JButton firstButton, previousButton, nextButton, lastButton, saveButton, loadButton, listButton;
	private JLabel detailsLabel, resultLabel;

	public ViewPanel(MainFrame controller, AppConfig settings) {
		super(new BorderLayout());
		this.controller = controller;
		this.settings = settings;
		eventLogger = new EventLogger();
		history = new EntryHistory();
		firstButton = createButton("<<");
		previousButton = createButton("<");
		nextButton = createButton(">");
		lastButton = createButton(">>");
		saveButton = createButton("Save");
		loadButton = createButton("Load");
		listButton = createButton("List");
		detailsLabel = new JLabel();
		resultLabel = new JLabel();
		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(firstButton);
		toolBar.add(previousButton);
		toolBar.add(nextButton);
		toolBar.add(lastButton);
		toolBar.addSeparator();
		toolBar.add(saveButton);
		toolBar.add(loadButton);
		toolBar.add(listButton);
		toolBar.addSeparator();
		toolBar.add(detailsLabel);
		toolBar.addSeparator();
		toolBar.add(resultLabel);
		add(toolBar, BorderLayout.NORTH);
	}

	private JButton createButton(String text) {
		JButton button = new JButton(text);
		// A click leaves keyboard focus where it was.
		button.setRequestFocusEnabled(false);
		button.addActionListener(this);
		return button;
	}

	// Hands a match event on to the match log
	public void handleEvent(int type, String first, String second) {
		eventLogger.handle(type, first, second);
	}

	// Shows a player list row {rating, experience, ...}: the opponent's when
	// a match starts, the user's own when it ends
	public void setDetails(Object[] row, boolean opponent) {
		// row needs at least two elements, the rating and the experience.
		detailsLabel.setText((opponent ? "Opponent " : "You ") + row[0] + " / " + row[1]);
	}

	public void showResult(String line) {
		resultLabel.setText(line);
	}

	// Adds a board line to the history and shows it when the live position is shown
	public void showBoard(String line) {
		// This is checked before the line is added. The new position is painted only if the
		// history stood at its start or end, so stepping back is not interrupted.
		boolean live = history.getIndex() == 0 || history.getIndex() == history.lastIndex();
		history.add(line, true);
		resultLabel.setText("");
		if (live)
			paintPosition(line);
	}

	// Draws the position of a board line on the view
	private void paintPosition(String line) {
		String[] f = line.split(":");
		// Shorter lines, and any call before refreshView has built a view, draw nothing. Fields
		// past 52 are ignored.
		if (f.length < 53 || view == null)
			return;
		int[] field = new int[53];
		// Fields 0 to 2 are not numbers, and a field that does not parse stays 0.
		for (int i = 3; i < 53; i++) {
			try {
				field[i] = Integer.parseInt(f[i]);
			} catch (NumberFormatException e) {}
		}
		// The user is white and moves from point 1 to point 24
		int colour = field[41] < 0 ? -1 : 1;
		boolean reversed = field[42] < 0;
		// For the test's board line, fields 41 and 42 are both 1, so points[1] = field[7] = -2. If
		// the board were reversed, points[1] would be field[30].
		int[] points = new int[26];
		for (int i = 0; i < 26; i++)
			points[i] = colour * field[6 + (reversed ? 25 - i : i)];
		// A cube field of 0 is shown as 1.
		view.paintItem(new BoardState(points, field[47], field[48], field[45], field[46],
				new int[] { field[33], field[34] }, new int[] { field[35], field[36] }, Math.max(field[37], 1),
				field[38] != 0 && field[39] == 0, field[40] != 0, false, true, false, ' ', reversed));
	}

	// Builds the view the theme settings choose; with no skin named it is the drawn board
	public void refreshView() {
		if (view != null) {
			remove(view);
			view.update();
		}
		// The skin view is used only at zoom level 1 with a skin named.
		if (settings.zoomLevel == 1 && settings.fontName.length() > 0) {
			view = new BoardView(settings.fontName, settings.compact, settings.opacity);
		} else {
			BoardView2 drawnView = new BoardView2(settings.compact, settings.opacity);
			drawnView.applyTheme(settings);
			view = drawnView;
		}
		add(view, BorderLayout.CENTER);
		validate();
		// The new view starts on the current history position.
		paintPosition(history.getCurrent());
		repaint();
	}

	public void applyConfig(AppConfig settings) {
		this.settings = settings;
		refreshView();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(firstButton)) {
			paintPosition(history.previousSection());
		} else if (e.getSource().equals(previousButton)) {
			paintPosition(history.previous());
		} else if (e.getSource().equals(nextButton)) {
			paintPosition(history.next());
		} else if (e.getSource().equals(lastButton)) {
			paintPosition(history.nextSection());
		} else if (e.getSource().equals(saveButton)) {
			FileSelector selector = new FileSelector();
			if (selector.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				try {
					// The DirOrSuffixFileFilter choice saves binary, and any other filter saves
					// plain.
					history.saveInFormat(selector.getFileFilter() instanceof DirOrSuffixFileFilter ? EntryHistory.FORMAT_BINARY : EntryHistory.FORMAT_PLAIN, selector.getSelectedFile());
				} catch (NoSuchElementException | java.io.IOException ex) {
					// Save failures are reported here, not thrown.
					controller.printSystem(ex.toString(), 5);
				}
			}
		} else {
			// a match log: replayed into the history, or turned into a match listing
			JFileChooser chooser = new JFileChooser(new java.io.File("").getAbsolutePath());
			// The chooser opens in the working directory, and cancelling does nothing.
			if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
				return;
			} else if (e.getSource().equals(loadButton)) {
				// Loading replaces the whole history with the file's positions and shows the
				// current one.
				history.setEntries(new BackgammonGame(controller.mainFrame).loadGameHistory(chooser.getSelectedFile().getPath()));
				paintPosition(history.getCurrent());
			} else {
				new ScoreKeeper().loadFile(chooser.getSelectedFile().getName());
			}
		}
	}
}
