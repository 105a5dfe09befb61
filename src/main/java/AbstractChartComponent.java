import java.util.Vector;

import javax.swing.JComponent;

/**
 * The base of the two board views: the drag state that the views draw and
 * that the host sets while a checker is moved.
 */
abstract class AbstractChartComponent extends JComponent {
	// True while a checker is dragged
	protected boolean dragging;
	// True when the legal destinations are shown
	protected boolean showTargets;
	// The legal destination points (Integer)
	protected Vector targets = new Vector();
	// The pointer position, and its position at the previous paint
	protected int pointerX, pointerY, lastPointerX, lastPointerY;

	AbstractChartComponent(String skinDir, boolean mirrored) {
		// Both constructors lead to the one-argument form, so any shared setup belongs there.
		this(mirrored);
	}

	/**
	 * The drag state starts cleared: not dragging, no targets shown, and an empty target list.
	 */
	AbstractChartComponent(boolean mirrored) {
	}

	// Shows a position
	public abstract void paintItem(BoardState state);

	// Lets go of the view's images
	public abstract void update();
}
