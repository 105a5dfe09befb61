/*
 * Draws a 24-point game board as a Swing component from image files and paints the pieces, bar,
 * borne-off trays, dice and cube, plus drag feedback. The constructor loads every image (most
 * piece images get their alpha replaced by the tint), waits for them, and fills the die- and
 * cube-indexed lookup arrays. paintItem receives each new BoardState: applyState copies its fields
 * into this view and repaints, and copyState keeps a private clone for later comparison and for
 * reset. While a drag is active, setPointer records the pointer, and dirtyRect limits repaints to
 * the area the dragged piece and highlighted targets touched.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.util.Random;

import javax.swing.ImageIcon;

class BoardView extends AbstractChartComponent
{
	
	/**
	 * Image loading must finish before the lookup arrays and frameRect are filled, since frameRect
	 * reads the background's size. The attrs string picks the image subdirectory and is also
	 * passed to ShapeLayout, which supplies all drawing positions.
	 */
	public BoardView(String attrs, boolean flag, int colorIndex)
	{
		super(attrs, flag);
		tint = colorIndex;
		playerSide = flag;
		currentItem = new BoardState();
		shapeSet = new ShapeLayout(attrs, flag);
		rng = new Random();
		// loadImages assigns the image fields, prepareImages starts their preparation, and the
		// tracker then blocks until all of them are done. The tracker must come after loadImages
		// because it registers the field values.
		loadImages(attrs);
		prepareImages();
		tracker = new MediaTracker(this);
		tracker.addImage(imgBackground, 0);
		tracker.addImage(imgCursor, 0);
		tracker.addImage(imgCursorHover, 0);
		tracker.addImage(imgCursorAlt, 0);
		tracker.addImage(imgSelector, 0);
		tracker.addImage(imgPieceA, 0);
		tracker.addImage(imgPieceB, 0);
		tracker.addImage(imgPieceC, 0);
		tracker.addImage(imgPieceD, 0);
		tracker.addImage(imgPieceE, 0);
		tracker.addImage(imgPieceF, 0);
		tracker.addImage(imgCaptureA, 0);
		tracker.addImage(imgCaptureB, 0);
		tracker.addImage(imgCaptureC, 0);
		tracker.addImage(imgCaptureD, 0);
		tracker.addImage(imgCaptureE, 0);
		tracker.addImage(imgCaptureF, 0);
		tracker.addImage(imgNumberG, 0);
		tracker.addImage(imgNumberA, 0);
		tracker.addImage(imgNumberB, 0);
		tracker.addImage(imgNumberC, 0);
		tracker.addImage(imgNumberD, 0);
		tracker.addImage(imgNumberE, 0);
		tracker.addImage(imgNumberF, 0);
		tracker.addImage(imgMarker, 0);
		tracker.addImage(imgFrame, 0);
		tracker.addImage(imgOverlay, 0);
		tracker.addImage(imgSideA, 0);
		tracker.addImage(imgSideB, 0);
		tracker.addImage(imgSideC, 0);
		tracker.addImage(imgSideD, 0);
		try
		{
			// An interrupt is ignored, so construction continues even if some images are not fully
			// loaded.
			tracker.waitForAll();
		}
		catch(InterruptedException e) { }
		// Index 0 repeats the index 1 image so a die value can index these arrays directly; a 3
		// picks imgPieceC or imgCaptureC. drawDice only draws when both dice are above zero.
		imgPieces[0] = imgPieceA;
		imgPieces[1] = imgPieceA;
		imgPieces[2] = imgPieceB;
		imgPieces[3] = imgPieceC;
		imgPieces[4] = imgPieceD;
		imgPieces[5] = imgPieceE;
		imgPieces[6] = imgPieceF;
		imgCaptures[0] = imgCaptureA;
		imgCaptures[1] = imgCaptureA;
		imgCaptures[2] = imgCaptureB;
		imgCaptures[3] = imgCaptureC;
		imgCaptures[4] = imgCaptureD;
		imgCaptures[5] = imgCaptureE;
		imgCaptures[6] = imgCaptureF;
		// Slot 0 serves cube values 0 and 1, slots 1 to 5 serve 2, 4, 8, 16 and 32, and slot 6
		// serves any other value (see drawCursor).
		imgNumbers[0] = imgNumberG;
		imgNumbers[1] = imgNumberA;
		imgNumbers[2] = imgNumberB;
		imgNumbers[3] = imgNumberC;
		imgNumbers[4] = imgNumberD;
		imgNumbers[5] = imgNumberE;
		imgNumbers[6] = imgNumberF;
		// The full-frame repaint area that dirtyRect uses after a drag starts. If the background
		// had not loaded, getWidth and getHeight would return -1.
		frameRect = new Rectangle(imgBackground.getWidth(this), imgBackground.getHeight(this));
		// Starting layout until the first paintItem: positive counts belong to one side and
		// negative counts to the other. Each side totals 15 (2+5+3+5 and 5+3+5+2).
		pointCounts[1] = 2;
		pointCounts[6] = -5;
		pointCounts[8] = -3;
		pointCounts[12] = 5;
		pointCounts[13] = -5;
		pointCounts[17] = 3;
		pointCounts[19] = 5;
		pointCounts[24] = -2;
	}

	private void prepareImages()
	{
		prepareImage(imgBackground, this);
		prepareImage(imgCursor, this);
		prepareImage(imgCursorHover, this);
		prepareImage(imgCursorAlt, this);
		prepareImage(imgSelector, this);
		prepareImage(imgPieceA, this);
		prepareImage(imgPieceB, this);
		prepareImage(imgPieceC, this);
		prepareImage(imgPieceD, this);
		prepareImage(imgPieceE, this);
		prepareImage(imgPieceF, this);
		prepareImage(imgCaptureA, this);
		prepareImage(imgCaptureB, this);
		prepareImage(imgCaptureC, this);
		prepareImage(imgCaptureD, this);
		prepareImage(imgCaptureE, this);
		prepareImage(imgCaptureF, this);
		prepareImage(imgNumberG, this);
		prepareImage(imgNumberA, this);
		prepareImage(imgNumberB, this);
		prepareImage(imgNumberC, this);
		prepareImage(imgNumberD, this);
		prepareImage(imgNumberE, this);
		prepareImage(imgNumberF, this);
		prepareImage(imgMarker, this);
		prepareImage(imgFrame, this);
		prepareImage(imgOverlay, this);
		prepareImage(imgSideA, this);
		prepareImage(imgSideB, this);
		prepareImage(imgSideC, this);
		prepareImage(imgSideD, this);
	}

	/**
	 * Releases the resources each image holds and drops the reference to the component's UI
	 * delegate.
	 */
	public void update()
	{
		 ui = null;
		 imgBackground.flush();
		 imgCursor.flush();
		 imgCursorAlt.flush();
		 imgCursorHover.flush();
		 imgSelector.flush();
		 imgOverlay.flush();
		 imgFrame.flush();
		 imgMarker.flush();
		 imgSideA.flush();
		 imgSideB.flush();
		 imgSideC.flush();
		 imgSideD.flush();
		 imgPieceA.flush();
		 imgPieceB.flush();
		 imgPieceC.flush();
		 imgPieceD.flush();
		 imgPieceE.flush();
		 imgPieceF.flush();
		 imgCaptureA.flush();
		 imgCaptureB.flush();
		 imgCaptureC.flush();
		 imgCaptureD.flush();
		 imgCaptureE.flush();
		 imgCaptureF.flush();
		 imgNumberA.flush();
		 imgNumberB.flush();
		 imgNumberC.flush();
		 imgNumberD.flush();
		 imgNumberE.flush();
		 imgNumberF.flush();
		 imgNumberG.flush();
	}

	/**
	 * Reads the file synchronously through ImageIcon and draws it into a buffer of type 2
	 * (TYPE_INT_ARGB). Every pixel whose alpha is above zero then gets alpha equal to tint, and
	 * fully transparent pixels stay transparent. For example, with tint 128, an opaque pixel
	 * becomes half transparent and a soft edge pixel with alpha 40 becomes 128.
	 */
	private Image loadTintedImage(String s)
	{
		imageicon = new ImageIcon(s);
		image = imageicon.getImage();
		bufferedImage = new BufferedImage(imageicon.getIconWidth(), imageicon.getIconHeight(), 2);
		g = bufferedImage.createGraphics();
		g.drawImage(image, 0, 0, this);
		pixels = bufferedImage.getRaster();
		// getPixels returns four ints per pixel (R, G, B, A), so alpha sits at indices 3, 7, 11,
		// and so on. That is why the loop below starts at 3 and steps by 4.
		pixels2 = new int[pixels.getWidth() * pixels.getHeight() * 4];
		pixels2 = pixels.getPixels(0, 0, pixels.getWidth(), pixels.getHeight(), pixels2);
		for(int i = 3; i < pixels2.length; i += 4)
			if(pixels2[i] > 0)
				pixels2[i] = tint;

		pixels.setPixels(0, 0, pixels.getWidth(), pixels.getHeight(), pixels2);
		bufferedImage.setData(pixels);
		return bufferedImage;
	}

	/**
	 * Builds the image directory from a decoded base path plus attrs. Each file is then found by a
	 * decoded name prefix within that directory's listing.
	 */
	private void loadImages(String s)
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		String s1 = xorTransform("") + File.separator + s;
		File file = new File(s1);
		// With environmentFlag 0 and no such directory, every image field stays null.
		if(AppConfig.environmentFlag == 0 && !file.exists())
			return;
		File afile[] = file.listFiles();
		// Background, cube numbers, flags, overlay, frame, marker and side images load through the
		// Toolkit, untinted. Cursor, selector, piece and capture images go through loadTintedImage
		// so they carry the tint alpha.
		imgBackground = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgCursor = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgCursorAlt = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgCursorHover = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgSelector = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgPieceA = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgPieceB = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgPieceC = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgPieceD = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgPieceE = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgPieceF = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgCaptureA = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgCaptureB = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgCaptureC = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgCaptureD = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgCaptureE = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgCaptureF = loadTintedImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgNumberA = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgNumberB = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgNumberC = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgNumberD = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgNumberE = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgNumberF = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgNumberG = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgFlags[0] = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgFlags[1] = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgFlags[2] = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgOverlay = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgFrame = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgMarker = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgSideA = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgSideB = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgSideC = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
		imgSideD = toolkit.getImage(s1 + File.separator + findFileByPrefix(afile, xorTransform("")));
	}

	/**
	 * Returns the name of the first file in listing order whose name starts with the prefix, or ""
	 * when none matches. File.listFiles gives no ordering guarantee, so two files sharing a prefix
	 * may resolve either way.
	 */
	private String findFileByPrefix(File afile[], String s)
	{
		String s1 = "";
		for(int i = 0; i < afile.length; i++)
		{
			if(!afile[i].getName().startsWith((new StringBuffer()).append(s).append("").toString()))
				continue;
			s1 = afile[i].getName();
			break;
		}

		return s1;
	}

	/**
	 * Points the view's fields at the state's values. The arrays are shared references, not
	 * copies. A full repaint is used normally, but during a drag only the area dirtyRect computes
	 * is repainted.
	 */
	private void applyState(BoardState boardstate)
	{
		pointCounts = boardstate.pointCounts;
		whiteOnBar = boardstate.whiteOnBar;
		blackOnBar = boardstate.blackOnBar;
		whiteOff = boardstate.whiteOff;
		blackOff = boardstate.blackOff;
		whiteDice = boardstate.whiteDice;
		blackDice = boardstate.blackDice;
		cubeValue = boardstate.cubeValue;
		cubeRightSide = boardstate.cubeRightSide;
		cubeAtBottom = boardstate.cubeAtBottom;
		showCursor = boardstate.showCursor;
		showCube = boardstate.showCube;
		showBearOff = boardstate.showBearOff;
		playerChar = boardstate.playerChar;
		numbersReversed = boardstate.numbersReversed;
		if(!dragging)
			repaint();
		else
			repaint(dirtyRect());
	}

	/**
	 * Clones the three arrays so currentItem does not change when the caller later changes the
	 * state it passed in. paintItem compares dice against this copy, and reset repaints from it.
	 */
	private void copyState(BoardState boardstate)
	{
		currentItem = new BoardState((int[])boardstate.pointCounts.clone(), boardstate.whiteOnBar, boardstate.blackOnBar, boardstate.whiteOff, boardstate.blackOff, (int[])boardstate.whiteDice.clone(), (int[])boardstate.blackDice.clone(), boardstate.cubeValue, boardstate.cubeRightSide, boardstate.cubeAtBottom, boardstate.showCursor, boardstate.showCube, boardstate.showBearOff, boardstate.playerChar, boardstate.numbersReversed);
	}

	public Rectangle computeBounds()
	{
		return shapeSet.getFrameRect();
	}

	public void layoutItems()
	{
	}

	/**
	 * Paint order matters: background and sides first, then frame, pieces, dice and cube, then
	 * marker, flag and overlay on top. The drag extras are drawn last so they cover the board. A
	 * NullPointerException from any unloaded image or layout piece is caught, which ends this
	 * paint silently.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		try
		{
			g.drawImage(imgBackground, 0, 0, this);
			drawSideImages(g);
			g.drawImage(imgFrame, shapeSet.boundsPos.x, shapeSet.boundsPos.y, this);
			drawPoints(g);
			drawDice(g);
			drawCursor(g);
			if(showCursor)
				g.drawImage(imgMarker, shapeSet.leftZonePos.x, shapeSet.leftZonePos.y, this);
			if(showBearOff)
				drawFlag(g);
			// The overlay shows only when the cube is on the right side, the first die is zero,
			// the cube is visible and the marker is hidden.
			if(cubeRightSide && whiteDice[0] == 0 && showCube && !showCursor)
				g.drawImage(imgOverlay, shapeSet.topZonePos.x, shapeSet.topZonePos.y, this);
			if(!dragging)
				return;
			// A target above 24 stands for the tall bar rectangle; any other value indexes
			// shapeSet.polygons. The target under the pointer gets a yellow 2-pixel outline, and
			// the others get a green 1-pixel outline.
			if(showTargets)
				for(int i = 0; i < targets.size(); i++)
				{
					if(((Integer)targets.elementAt(i)).intValue() > 24)
					{
						if(shapeSet.tallBar.contains(pointerX, pointerY))
						{
							g.setColor(Color.yellow);
							((Graphics2D)g).setStroke(new BasicStroke(2.0F));
						} else
						{
							((Graphics2D)g).setStroke(new BasicStroke(1.0F));
							g.setColor(Color.green);
						}
						g.drawRect((int)shapeSet.tallBar.getX(), (int)shapeSet.tallBar.getY(), (int)shapeSet.tallBar.getWidth(), (int)shapeSet.tallBar.getHeight());
					} else
					{
						if(shapeSet.polygons[((Integer)targets.elementAt(i)).intValue()].contains(pointerX, pointerY))
						{
							g.setColor(Color.yellow);
							((Graphics2D)g).setStroke(new BasicStroke(2.0F));
						} else
						{
							g.setColor(Color.green);
							((Graphics2D)g).setStroke(new BasicStroke(1.0F));
						}
						g.drawPolygon(shapeSet.polygons[((Integer)targets.elementAt(i)).intValue()]);
					}
				}

			// The dragged piece is centred on the pointer. Over the tall bar it uses the tall-bar
			// image and cell size; elsewhere it uses the upper-bar cell size.
			if(shapeSet.getTallBar().contains(new Point(pointerX, pointerY)))
				g.drawImage(imgCursorHover, pointerX - shapeSet.tallBarCell.width / 2, pointerY - shapeSet.tallBarCell.height / 2, this);
			else
				g.drawImage(imgCursor, pointerX - shapeSet.upperBarCell.width / 2, pointerY - shapeSet.upperBarCell.height / 2, this);
			// Saved so the next dirtyRect can cover both the old and the new piece position.
			lastPointerX = pointerX;
			lastPointerY = pointerY;
		}
		catch(NullPointerException _ex) { }
	}

	// Number of layers a stack needs: 5 pieces in the first layer, then 4, 3, 2 and 1
	private static int stackLayers(int count)
	{
		// Example: 7 pieces need 2 layers (5 + 2), and 13 pieces need 4 (5 + 4 + 3 + 1).
		if(count <= 5)
			return 1;
		if(count <= 9)
			return 2;
		if(count <= 12)
			return 3;
		return count <= 14 ? 4 : 5;
	}

	/**
	 * pointCounts uses indices 1 to 24, and pointPositions is indexed from 0, hence i - 1. Each
	 * piece is centred horizontally in its point, and each extra layer is offset by half a cell so
	 * it sits between the pieces below. For example, 7 pieces draw 5 in layer 0 at offsets 0 to 4
	 * cells, then 2 in layer 1 at 0.5 and 1.5 cells.
	 */
	private void drawPoints(Graphics g)
	{
		// points 1-12: stacks grow downwards
		for(int i = 1; i < 13; i++)
		{
			if(pointCounts[i] > 0)
			{
				int left = pointCounts[i];
				for(int layer = 0; layer < stackLayers(pointCounts[i]); layer++)
				{
					for(int k = 0; k < Math.min(left, 5 - layer); k++)
						g.drawImage(imgCursor, shapeSet.pointPositions[i - 1].x + (shapeSet.pointSize.width / 2 - shapeSet.upperBarCell.width / 2), shapeSet.pointPositions[i - 1].y + k * shapeSet.upperBarCell.height + (layer * shapeSet.upperBarCell.height) / 2, this);
					// left can go negative on later layers, and Math.min then yields no iterations
					// there.
					left -= 5 - layer;
				}
			} else
			if(pointCounts[i] < 0)
			{
				int left = -pointCounts[i];
				for(int layer = 0; layer < stackLayers(-pointCounts[i]); layer++)
				{
					for(int k = 0; k < Math.min(left, 5 - layer); k++)
						g.drawImage(imgCursorAlt, shapeSet.pointPositions[i - 1].x + (shapeSet.pointSize.width / 2 - shapeSet.upperBarCell.width / 2), shapeSet.pointPositions[i - 1].y + k * shapeSet.upperBarCell.height + (layer * shapeSet.upperBarCell.height) / 2, this);
					left -= 5 - layer;
				}
			}
		}

		// points 13-24: stacks grow upwards
		for(int i = 13; i < 25; i++)
		{
			if(pointCounts[i] > 0)
			{
				int left = pointCounts[i];
				for(int layer = 0; layer < stackLayers(pointCounts[i]); layer++)
				{
					for(int k = 0; k < Math.min(left, 5 - layer); k++)
						g.drawImage(imgCursor, shapeSet.pointPositions[i - 1].x + (shapeSet.pointSize.width / 2 - shapeSet.upperBarCell.width / 2), shapeSet.pointPositions[i - 1].y - (k + 1) * shapeSet.upperBarCell.height - (layer * shapeSet.upperBarCell.height) / 2, this);
					left -= 5 - layer;
				}
			} else
			if(pointCounts[i] < 0)
			{
				int left = -pointCounts[i];
				for(int layer = 0; layer < stackLayers(-pointCounts[i]); layer++)
				{
					for(int k = 0; k < Math.min(left, 5 - layer); k++)
						g.drawImage(imgCursorAlt, shapeSet.pointPositions[i - 1].x + (shapeSet.pointSize.width / 2 - shapeSet.upperBarCell.width / 2), shapeSet.pointPositions[i - 1].y - (k + 1) * shapeSet.upperBarCell.height - (layer * shapeSet.upperBarCell.height) / 2, this);
					left -= 5 - layer;
				}
			}
		}

		// Bar pieces use the same layering as points: the negative side grows down from its bar
		// position and the positive side grows up from its own. A count of 0 gives one layer with
		// nothing drawn.
		int left = blackOnBar;
		for(int layer = 0; layer < stackLayers(blackOnBar); layer++)
		{
			for(int k = 0; k < Math.min(left, 5 - layer); k++)
				g.drawImage(imgCursorAlt, shapeSet.upperBarAltPos.x, shapeSet.upperBarAltPos.y + k * shapeSet.upperBarCell.height + (layer * shapeSet.upperBarCell.height) / 2, this);
			left -= 5 - layer;
		}

		left = whiteOnBar;
		for(int layer = 0; layer < stackLayers(whiteOnBar); layer++)
		{
			for(int k = 0; k < Math.min(left, 5 - layer); k++)
				g.drawImage(imgCursor, shapeSet.upperBarPos.x, shapeSet.upperBarPos.y - (k + 1) * shapeSet.upperBarCell.height - (layer * shapeSet.upperBarCell.height) / 2, this);
			left -= 5 - layer;
		}

		// Borne-off pieces are drawn one per cell with no layering: one side grows up from
		// tallBarPos, the other down from tallBarAltPos.
		for(int k = 0; k < whiteOff; k++)
			g.drawImage(imgCursorHover, shapeSet.tallBarPos.x, shapeSet.tallBarPos.y - (k + 1) * shapeSet.tallBarCell.height, this);

		for(int k = 0; k < blackOff; k++)
			g.drawImage(imgSelector, shapeSet.tallBarAltPos.x, shapeSet.tallBarAltPos.y + k * shapeSet.tallBarCell.height, this);
	}

	/**
	 * Draws only when one side has both dice above zero, and the black dice win when both sides
	 * qualify. Die values 1 to 6 index the image arrays. The offsets from paintItem or reset shift
	 * each die from its base position.
	 */
	private void drawDice(Graphics g)
	{
		if(blackDice[0] > 0 && blackDice[1] > 0 || whiteDice[0] > 0 && whiteDice[1] > 0)
			if(blackDice[0] > 0 && blackDice[1] > 0)
			{
				g.drawImage(imgCaptures[blackDice[0]], shapeSet.hitAltStart.x + offsetX1, shapeSet.hitAltStart.y + offsetY1, this);
				g.drawImage(imgCaptures[blackDice[1]], shapeSet.hitAltEnd.x + offsetX2, shapeSet.hitAltEnd.y + offsetY2, this);
			} else
			{
				g.drawImage(imgPieces[whiteDice[0]], shapeSet.hitStart.x + offsetX1, shapeSet.hitStart.y + offsetY1, this);
				g.drawImage(imgPieces[whiteDice[1]], shapeSet.hitEnd.x + offsetX2, shapeSet.hitEnd.y + offsetY2, this);
			}
	}

	/**
	 * Only 'n', 'g' and 'b' have a flag image; any other character draws nothing.
	 */
	private void drawFlag(Graphics g)
	{
		switch(playerChar)
		{
		case 'n':
			g.drawImage(imgFlags[0], shapeSet.rightZonePos.x, shapeSet.rightZonePos.y, this);
			break;

		case 'g':
			g.drawImage(imgFlags[1], shapeSet.rightZonePos.x, shapeSet.rightZonePos.y, this);
			break;

		case 'b':
			g.drawImage(imgFlags[2], shapeSet.rightZonePos.x, shapeSet.rightZonePos.y, this);
			break;
		}
	}

	/**
	 * A cube value of 0 or 1 sits in the first slot. Higher values go to the bottom position if
	 * cubeAtBottom is set, otherwise to the right or alternate second slot. A value outside the
	 * listed powers of two, such as 64, falls to imgNumbers[6].
	 */
	private void drawCursor(Graphics g)
	{
		Point point;
		if(cubeValue <= 1)
		{
			point = new Point(shapeSet.firstSlotPos);
		} else
		{
			if(cubeAtBottom)
				point = shapeSet.frameRectPos;
			else
			if(cubeRightSide)
				point = shapeSet.secondSlotPos;
			else
				point = shapeSet.secondSlotAltPos;
		}
		switch(cubeValue)
		{
		case 0:
		case 1:
			g.drawImage(imgNumbers[0], point.x, point.y, this);
			break;

		case 2:
			g.drawImage(imgNumbers[1], point.x, point.y, this);
			break;

		case 4:
			g.drawImage(imgNumbers[2], point.x, point.y, this);
			break;

		case 8:
			g.drawImage(imgNumbers[3], point.x, point.y, this);
			break;

		case 16:
			g.drawImage(imgNumbers[4], point.x, point.y, this);
			break;

		case 32:
			g.drawImage(imgNumbers[5], point.x, point.y, this);
			break;

		default:
			g.drawImage(imgNumbers[6], point.x, point.y, this);
			break;
		}
	}

	/**
	 * The area accessors delegate to ShapeLayout under different names: right returns the hit
	 * area, center the left zone, and left the right zone.
	 */
	public Rectangle getTopArea()
	{
		return shapeSet.getTopZone();
	}

	public Rectangle getRightArea()
	{
		return shapeSet.getHitArea();
	}

	public Rectangle getCenterArea()
	{
		return shapeSet.getLeftZone();
	}

	public Rectangle getBottomArea()
	{
		return shapeSet.getBaseZone();
	}

	public Rectangle getLeftArea()
	{
		return shapeSet.getRightZone();
	}

	/**
	 * The four combinations of numbersReversed and playerSide each choose one pair of side images
	 * and swap which goes at auxStart and which at auxEnd.
	 */
	public void drawSideImages(Graphics g)
	{
		if(numbersReversed && !playerSide)
		{
			g.drawImage(imgSideB, shapeSet.auxStart.x, shapeSet.auxStart.y, this);
			g.drawImage(imgSideC, shapeSet.auxEnd.x, shapeSet.auxEnd.y, this);
		} else
		if(numbersReversed && playerSide)
		{
			g.drawImage(imgSideA, shapeSet.auxStart.x, shapeSet.auxStart.y, this);
			g.drawImage(imgSideD, shapeSet.auxEnd.x, shapeSet.auxEnd.y, this);
		} else
		if(!numbersReversed && !playerSide)
		{
			g.drawImage(imgSideC, shapeSet.auxStart.x, shapeSet.auxStart.y, this);
			g.drawImage(imgSideB, shapeSet.auxEnd.x, shapeSet.auxEnd.y, this);
		} else
		if(!numbersReversed && playerSide)
		{
			g.drawImage(imgSideD, shapeSet.auxStart.x, shapeSet.auxStart.y, this);
			g.drawImage(imgSideA, shapeSet.auxEnd.x, shapeSet.auxEnd.y, this);
		}
	}

	public Rectangle getLabelArea()
	{
		return shapeSet.getBounds();
	}

	public Rectangle getKnobArea()
	{
		return shapeSet.getTallBar();
	}

	public Rectangle getTickArea()
	{
		return shapeSet.getUpperBar();
	}

	public Rectangle[] getSegments()
	{
		return shapeSet.getSlots();
	}

	public Polygon[] getShapes()
	{
		return shapeSet.getPolygons();
	}

	// Decodes a string by XOR with a repeating five-character key
	private static String xorTransform(String s)
	{
		// The key character is chosen by i % 5, and index 4 uses the default case. Because XOR is
		// its own inverse, applying this twice returns the input.
		char ac[] = s.toCharArray();
		int j = ac.length;
		int i = 0;
		while (i < j)
		{
			char c = ac[i];
			char c1;
			switch(i % 5)
			{
			default:
				c1 = 'O';
				break;

			case 0:
				c1 = 'x';
				break;

			case 1:
				c1 = '\001';
				break;

			case 2:
				c1 = '\r';
				break;

			case 3:
				c1 = ';';
				break;
			}
			ac[i] = (char)(c ^ c1);
			i++;
		}
		return new String(ac);
	}

	/**
	 * New random dice offsets are drawn when either side's first die changes between zero and
	 * nonzero, or after reset. Each offset lies in [-size/2, size/2); a hit width of 20 gives x
	 * offsets from -10 to 9.
	 */
	public void paintItem(BoardState boardstate)
	{
		if(currentItem.whiteDice[0] == 0 && boardstate.whiteDice[0] != 0 || currentItem.whiteDice[0] != 0 && boardstate.whiteDice[0] == 0 || currentItem.blackDice[0] == 0 && boardstate.blackDice[0] != 0 || currentItem.blackDice[0] != 0 && boardstate.blackDice[0] == 0 || randomized)
		{
			offsetX1 = (int)(rng.nextFloat() * shapeSet.hitSize.width - shapeSet.hitSize.width / 2);
			offsetX2 = (int)(rng.nextFloat() * shapeSet.hitSize.width - shapeSet.hitSize.width / 2);
			offsetY1 = (int)(rng.nextFloat() * shapeSet.hitSize.height - shapeSet.hitSize.height / 2);
			offsetY2 = (int)(rng.nextFloat() * shapeSet.hitSize.height - shapeSet.hitSize.height / 2);
		}
		// applyState runs first so painting uses the incoming state. copyState then records a
		// clone for the next comparison.
		applyState(boardstate);
		copyState(boardstate);
		randomized = false;
	}

	public void reset()
	{
		// Fixed offsets used until the next paintItem. randomized then forces that call to draw
		// fresh random offsets whatever the dice do.
		offsetX1 = shapeSet.hitSize.width + shapeSet.hitEnd.x - shapeSet.hitStart.x;
		offsetX2 = shapeSet.hitSize.width;
		offsetY1 = -shapeSet.hitSize.height / 2 - 1;
		offsetY2 = shapeSet.hitSize.height / 2 + 1;
		// After this call the view's arrays are those of currentItem, not of any caller's state.
		applyState(currentItem);
		randomized = true;
	}

	/**
	 * Covers the dragged piece's old and new squares, each half the cursor width plus 1 around the
	 * pointer. It also covers the bounds of any target under either pointer, then pads 2 pixels
	 * per side. Example: cursor width 20 gives 11; pointer moving from (100,100) to (110,104)
	 * spans x 89..121 and y 89..115, giving Rectangle(87, 87, 37, 31).
	 */
	private Rectangle dirtyRect()
	{
		int i = imgCursor.getWidth(this) / 2 + 1;
		double d = Math.min(lastPointerX - i, pointerX - i);
		double d1 = Math.max(lastPointerX + i, pointerX + i);
		double d2 = Math.min(lastPointerY - i, pointerY - i);
		double d3 = Math.max(lastPointerY + i, pointerY + i);
		// The first repaint after a drag starts covers the whole frame, then the flag is cleared
		// so later moves use the small area.
		if(!pendingFullRepaint)
		{
			for(int j = 0; j < targets.size(); j++)
				if(((Integer)targets.elementAt(j)).intValue() > 24)
				{
					if(shapeSet.tallBar.contains(pointerX, pointerY) || shapeSet.tallBar.contains(lastPointerX, lastPointerY))
					{
						d = Math.min(shapeSet.tallBar.getBounds().getMinX(), d);
						d1 = Math.max(shapeSet.tallBar.getBounds().getMaxX(), d1);
						d2 = Math.min(shapeSet.tallBar.getBounds().getMinY(), d2);
						d3 = Math.max(shapeSet.tallBar.getBounds().getMaxY(), d3);
					}
				} else
				if(shapeSet.polygons[((Integer)targets.elementAt(j)).intValue()].contains(pointerX, pointerY) || shapeSet.polygons[((Integer)targets.elementAt(j)).intValue()].contains(lastPointerX, lastPointerY))
				{
					d = Math.min(shapeSet.polygons[((Integer)targets.elementAt(j)).intValue()].getBounds().getMinX(), d);
					d1 = Math.max(shapeSet.polygons[((Integer)targets.elementAt(j)).intValue()].getBounds().getMaxX(), d1);
					d2 = Math.min(shapeSet.polygons[((Integer)targets.elementAt(j)).intValue()].getBounds().getMinY(), d2);
					d3 = Math.max(shapeSet.polygons[((Integer)targets.elementAt(j)).intValue()].getBounds().getMaxY(), d3);
				}

		} else
		{
			d = frameRect.getMinX();
			d1 = frameRect.getMaxX();
			d2 = frameRect.getMinY();
			d3 = frameRect.getMaxY();
			pendingFullRepaint = false;
		}
		return new Rectangle((int)d - 2, (int)d2 - 2, (int)(d1 - d) + 5, (int)(d3 - d2) + 5);
	}

	/**
	 * flag says whether a drag is in progress. When a drag starts, the last pointer is reset to
	 * the current one so dirtyRect spans no stale position, and a full-frame repaint is requested.
	 */
	public void setPointer(boolean flag, int i, int j)
	{
		if(!dragging)
		{
			lastPointerX = i;
			lastPointerY = j;
			if(flag)
				pendingFullRepaint = true;
		}
		dragging = flag;
		pointerX = i;
		pointerY = j;
	}

	private MediaTracker tracker;
	private ShapeLayout shapeSet;
	private Graphics g;
	private Image imgBackground;
	private Image imgCursor;
	private Image imgCursorAlt;
	private Image imgCursorHover;
	private Image imgSelector;
	private Image imgOverlay;
	private Image imgFrame;
	private Image imgMarker;
	private Image imgSideA;
	private Image imgSideB;
	private Image imgSideC;
	private Image imgSideD;
	private Image imgPieceA;
	private Image imgPieceB;
	private Image imgPieceC;
	private Image imgPieceD;
	private Image imgPieceE;
	private Image imgPieceF;
	private Image imgCaptureA;
	private Image imgCaptureB;
	private Image imgCaptureC;
	private Image imgCaptureD;
	private Image imgCaptureE;
	private Image imgCaptureF;
	private Image imgNumberA;
	private Image imgNumberB;
	private Image imgNumberC;
	private Image imgNumberD;
	private Image imgNumberE;
	private Image imgNumberF;
	private Image imgNumberG;
	/**
	 * Indexed by die value 0 to 6; see the constructor for the aliasing of index 0.
	 */
	private Image imgPieces[] = new Image[7];
	private Image imgCaptures[] = new Image[7];
	private Image imgNumbers[] = new Image[7];
	private Image imgFlags[] = new Image[3];
	private Rectangle frameRect;
	private boolean pendingFullRepaint;
	/**
	 * Indices 1 to 24 are board points. The sign picks the side and the magnitude is the piece
	 * count.
	 */
	private int pointCounts[] = new int[26];
	private int whiteDice[] = new int[2];
	private int blackDice[] = new int[2];
	private int whiteOnBar;
	private int blackOnBar;
	private int whiteOff;
	private int blackOff;
	private int cubeValue;
	private boolean cubeRightSide;
	private boolean cubeAtBottom;
	private boolean showCursor;
	private boolean showCube;
	private boolean showBearOff;
	private char playerChar = ' ';
	private boolean numbersReversed;
	private boolean playerSide;
	/**
	 * The private clone of the last state painted; paintItem compares against it and reset
	 * reapplies it.
	 */
	private BoardState currentItem;
	private boolean randomized = false;
	/**
	 * The alpha value that loadTintedImage gives every non-transparent pixel.
	 */
	private int tint;
	private Random rng;
	/**
	 * Scratch fields reused by each loadTintedImage call.
	 */
	private ImageIcon imageicon;
	private Image image;
	private BufferedImage bufferedImage;
	private Graphics g2;
	private WritableRaster pixels;
	private int pixels2[] = new int[0];
	/**
	 * Pixel offsets that jitter the two dice from their base positions; they are set by paintItem
	 * and reset.
	 */
	private int offsetX1;
	private int offsetY1;
	private int offsetX2;
	private int offsetY2;
}
