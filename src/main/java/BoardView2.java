/*
 * Draws a backgammon board in a Swing component: points with stacked checkers, the bar, two
 * bear-off trays, dice, the doubling cube, point numbers and a checker being dragged. A caller
 * hands a BoardState to paintItem. That method copies it into the fields, computeRepaintBounds
 * compares it with lastState to find the region that changed, and repaint(dirtyRect) asks Swing to
 * redraw only that region. saveState then keeps a copy for the next comparison. paintComponent
 * draws everything from the fields in a fixed layer order. componentResized recomputes the
 * LayoutGeometry, fonts and checker shapes, and applyTheme, update and setColors fill the paints
 * and colours that the draw methods read.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;

import javax.swing.ImageIcon;

class BoardView2
extends AbstractChartComponent
implements ComponentListener
{

  /**
   * Set by setPointer when a drag begins. computeRepaintBounds uses it once to add the target
   * highlights to the dirty region and then clears it, so the targets are added only on the first
   * update of each drag.
   */
  private boolean boundsChanged;


  /**
   * Indexes 1 to 24 are the points drawn by drawCheckers and drawPointNumbers. A positive count
   * means white checkers and a negative count means black ones. Entries 0 and 25 are never drawn
   * here.
   */
  int pointCounts[] = new int[26];
  /**
   * Each pair is shown only when both values are above zero. drawDice shows white dice in
   * preference to black ones, so both sets never appear together.
   */
  int whiteDice[] = new int[2];
  int blackDice[] = new int[2];
  int whiteOnBar;
  int blackOnBar;
  int whiteOff;
  int blackOff;
  /**
   * A value of 1 puts the cube in centerPolygon with a rotated text label. Any larger value places
   * the cube by cubeAtBottom and cubeRightSide and prints the number.
   */
  int cubeValue;
  boolean cubeRightSide;
  boolean cubeAtBottom;
  boolean showCursor;
  boolean showCube;
  boolean showBearOff;
  /**
   * Only 'b', 'g' and 'n' draw a label in the bear-off area; any other character leaves it blank.
   */
  char playerChar = ' ';
  boolean numbersReversed;
  /**
   * Component size cut down to a 1.4 width-to-height ratio in componentResized; it starts at 1x1
   * in the constructor.
   */
  Dimension boardSize;

  /**
   * Alpha from 0 to 255 given to both checker colours and to every non-transparent pixel of a
   * checker texture.
   */
  private int fillAlpha;

  /**
   * Deep copy of the last state passed to paintItem, used as the "before" side of the next
   * dirty-region comparison.
   */
  private BoardState lastState;
  /**
   * One rectangle reused for every partial repaint. It is set to 0x0 when no tracked part of the
   * state changed.
   */
  private Rectangle dirtyRect;

  private LayoutGeometry layout;

  int rightEdgeX;
  int leftEdgeX;
  int boardWidth;

  private Color barColor;
  private Color blackColor;
  private Color blackShadeColor;
  private Color boardColor;
  private Color checkerHighlight;
  private Color dotColor;
  private Color highlightColor;
  private Color labelColor;
  private Color pointColor;
  private Color pointShadeColor;
  private Color shadowColor;
  private Color textColor;
  private Color whiteColor;
  private Color whiteShadeColor;

  private Font checkerFont;
  private Font labelFont;
  private Font pointFont;


  /**
   * Each of these paints is either a solid Color or a TexturePaint chosen in applyTheme. In
   * drawBoard, pointFillA fills the board panel, whitePointFill fills the frame, pointLineB fills
   * the tray polygons, pointLineA fills the odd points and pointFillB fills the even points.
   */
  private Paint pointFillA;
  private Paint pointFillB;
  private Paint pointLineA;
  private Paint pointLineB;
  private Paint whitePointFill;
  private Paint whiteFill;
  private Paint whiteEdge;
  private Paint blackFill;
  private Paint blackEdge;

  private Paint cubeFill; // Colour of the cube
  private Paint trayPaint; // Colour of the bear-off trays
  private Paint dotPaint; // Colour of the point numbers
  private Paint labelPaint; // Colour of the label
  private Paint textPaint; // Colour of the text

  /**
   * Both ellipses are rebuilt on every resize. The fill is inset one pixel inside the outline so
   * the darker outline stays visible around it.
   */
  private Shape checkerShape; // The player's checker being moved
  private Shape checkerOutline; // Edge of the player's checker

  /**
   * Scratch objects shared by loadTintedImage and applyTheme. Each image load overwrites them, so
   * their contents are valid only until the next load.
   */
  private WritableRaster pixelRaster;
  private int pixelBuffer[] = new int[0];
  private Image loadedImage;
  private BufferedImage imageBuffer;
  private Graphics offscreenGraphics; // Offscreen graphics

  private ImageIcon imageIcon;

  /**
   * Set at the end of each drag frame painted. On the next non-drag update, computeRepaintBounds
   * turns it into one full-board repaint and clears it, which clears the marks left by the drag.
   */
  private boolean repaintAll;

  private int partialX[] = new int[2];



  /**
   * Builds the union of the screen areas whose contents differ between the two states and stores
   * it in dirtyRect. The minimums start at the board size and the maximums at zero, so each
   * Math.min and Math.max call only widens the box. For example, if a point polygon spans x 40 to
   * 80 and y 10 to 200 and nothing else changed, dirtyRect becomes x 40, y 10, width 41, height
   * 191.
   */
  private void computeRepaintBounds(BoardState newState, BoardState oldState)
  {

    double minX = boardSize.width;
    double maxX = 0;
    double minY = boardSize.height;
    double maxY = 0;


    // While dragging, the region starts as a box covering one checker-sized square centred on the
    // old pointer and one centred on the new pointer. With slotItemSize 40, old pointer (100,200)
    // and new pointer (130,190), half-size 20 gives x 80 to 150 and y 170 to 220.
    if(dragging)
    {
      int i = layout.slotItemSize / 2;

      minX = Math.min(lastPointerX - i, pointerX - i);
      maxX = Math.max(lastPointerX + i, pointerX + i);

      minY = Math.min(lastPointerY - i, pointerY - i);
      maxY = Math.max(lastPointerY + i, pointerY + i);

    }

    else

    if(repaintAll)
    {

      minX = 0;
      maxX = boardSize.width;

      minY = 0;
      maxY = boardSize.height;

      repaintAll = false;

    }


    // Target numbers above 24 stand for the white tray rightMarkerPolygonB. Every other number
    // indexes a point polygon directly, so a target must lie between 1 and 24 or above 24.
    if(showTargets && boundsChanged)
    {

      for(int i = 0; i < targets.size(); i++)
        if(((Integer)targets.elementAt(i)).intValue() > 24)
        {

          minX = Math.min(layout.rightMarkerPolygonB.getBounds().getMinX(), minX);
          maxX = Math.max(layout.rightMarkerPolygonB.getBounds().getMaxX(), maxX);

          minY = Math.min(layout.rightMarkerPolygonB.getBounds().getMinY(), minY);
          maxY = Math.max(layout.rightMarkerPolygonB.getBounds().getMaxY(), maxY);

        } else

        {
          minX = Math.min(layout.polygons[((Integer)targets.elementAt(i)).intValue()].getBounds().getMinX(), minX);
          maxX = Math.max(layout.polygons[((Integer)targets.elementAt(i)).intValue()].getBounds().getMaxX(), maxX);

          minY = Math.min(layout.polygons[((Integer)targets.elementAt(i)).intValue()].getBounds().getMinY(), minY);
          maxY = Math.max(layout.polygons[((Integer)targets.elementAt(i)).intValue()].getBounds().getMaxY(), maxY);

        }

      boundsChanged = false;

    }

    // Only indexes 1 to 24 are compared, matching the points that drawCheckers draws. The bound
    // comes from oldState, so both arrays must be at least that long.
    for(int i = 1; i < oldState.pointCounts.length - 1; i++)

      if(newState.pointCounts[i] != oldState.pointCounts[i])
      {
        minX = Math.min(layout.polygons[i].getBounds().getMinX(), minX);
        maxX = Math.max(layout.polygons[i].getBounds().getMaxX(), maxX);

        minY = Math.min(layout.polygons[i].getBounds().getMinY(), minY);
        maxY = Math.max(layout.polygons[i].getBounds().getMaxY(), maxY);

      }

    // White borne-off checkers are drawn in rightMarkerPolygonB and black ones in
    // rightMarkerPolygonA, so each count dirties its own tray.
    if(newState.whiteOff != oldState.whiteOff)
    {
      minX = Math.min(layout.rightMarkerPolygonB.getBounds().getMinX(), minX);
      maxX = Math.max(layout.rightMarkerPolygonB.getBounds().getMaxX(), maxX);

      minY = Math.min(layout.rightMarkerPolygonB.getBounds().getMinY(), minY);
      maxY = Math.max(layout.rightMarkerPolygonB.getBounds().getMaxY(), maxY);

    }


    if(newState.blackOff != oldState.blackOff)
    {
      minX = Math.min(layout.rightMarkerPolygonA.getBounds().getMinX(), minX);
      maxX = Math.max(layout.rightMarkerPolygonA.getBounds().getMaxX(), maxX);

      minY = Math.min(layout.rightMarkerPolygonA.getBounds().getMinY(), minY);
      maxY = Math.max(layout.rightMarkerPolygonA.getBounds().getMaxY(), maxY);

    }


    // Bar changes dirty lowerRect for white and markerRect for black.
    if(newState.whiteOnBar != oldState.whiteOnBar)
    {
      minX = Math.min(layout.lowerRect.getMinX(), minX);
      maxX = Math.max(layout.lowerRect.getMaxX(), maxX);

      minY = Math.min(layout.lowerRect.getMinY(), minY);
      maxY = Math.max(layout.lowerRect.getMaxY(), maxY);

    }


    if(newState.blackOnBar != oldState.blackOnBar)
    {
      minX = Math.min(layout.markerRect.getMinX(), minX);
      maxX = Math.max(layout.markerRect.getMaxX(), maxX);

      minY = Math.min(layout.markerRect.getMinY(), minY);
      maxY = Math.max(layout.markerRect.getMaxY(), maxY);

    }


    // Black dice are drawn in boxes A and B, so the region spans from the left and top of A to the
    // right and bottom of B.
    if(newState.blackDice[0] != oldState.blackDice[0] || newState.blackDice[1] != oldState.blackDice[1])
    {
      minX = Math.min(layout.bottomPolygonA.getBounds().getMinX(), minX);
      maxX = Math.max(layout.bottomPolygonB.getBounds().getMaxX(), maxX);

      minY = Math.min(layout.bottomPolygonA.getBounds().getMinY(), minY);
      maxY = Math.max(layout.bottomPolygonB.getBounds().getMaxY(), maxY);

    }


    // White dice sit in boxes C and D. The horizontal span runs from the bar's right edge to the
    // start of the right frame.
    if(newState.whiteDice[0] != oldState.whiteDice[0] || newState.whiteDice[1] != oldState.whiteDice[1])
    {
      minX = Math.min(layout.barEndX, minX);
      maxX = Math.max(layout.rightFrameStartX, maxX);

      minY = Math.min(layout.bottomPolygonC.getBounds().getMinY(), minY);
      maxY = Math.max(layout.bottomPolygonD.getBounds().getMaxY(), maxY);

    }


    if(newState.showCursor != oldState.showCursor)
    {
      minX = Math.min(layout.titleRect.getMinX(), minX);
      maxX = Math.max(layout.titleRect.getMaxX(), maxX);

      minY = Math.min(layout.titleRect.getMinY(), minY);
      maxY = Math.max(layout.titleRect.getMaxY(), maxY);

    }


    // The bear-off area spans boxes A and B across and centerPolygon2 top to bottom, covering the
    // trays and the label that drawBearOffArea draws.
    if(newState.showBearOff != oldState.showBearOff)
    {
      minX = Math.min(layout.bottomPolygonA.getBounds().getMinX(), minX);
      maxX = Math.max(layout.bottomPolygonB.getBounds().getMaxX(), maxX);

      minY = Math.min(layout.centerPolygon2.getBounds().getMinY(), minY);
      maxY = Math.max(layout.centerPolygon2.getBounds().getMaxY(), maxY);

    }


    // The cube can sit in the centre, the bottom slot or either side slot. The box therefore spans
    // from centerPolygon to the side polygons, and the bottom edge is the top of sidePolygonB plus
    // its width, because the cube is square and sized from that width.
    if(newState.cubeAtBottom != oldState.cubeAtBottom || newState.cubeValue != oldState.cubeValue)
    {
      minX = Math.min(layout.centerPolygon.getBounds().getMinX(), minX);
      maxX = Math.max(layout.centerRightPolygon.getBounds().getMaxX(), maxX);
      maxX = Math.max(layout.sidePolygonB.getBounds().getMaxX(), maxX);

      maxY = Math.max(layout.sidePolygonB.getBounds().getMinY() + layout.sidePolygonB.getBounds().getWidth(), maxY);
      minY = Math.min(layout.sidePolygonA.getBounds().getMinY(), minY);

    }

    // Toggling the cube dirties leftRect, the area where drawCenterLabel writes its text.
    if(newState.showCube != oldState.showCube)
    {
      minX = Math.min(layout.leftRect.getMinX(), minX);
      maxX = Math.max(layout.leftRect.getMaxX(), maxX);

      minY = Math.min(layout.leftRect.getMinY(), minY);
      maxY = Math.max(layout.leftRect.getMaxY(), maxY);

    }

    // Both maximums still at zero means no block above added an area, so the repaint region is
    // made empty.
    if(maxX == 0.0D && maxY == 0.0D)
    {
      dirtyRect.setBounds(0, 0, 0, 0);
      return;
    }

    // One pixel is added to each size so the last column and row, which lie at maxX and maxY, are
    // included.
    dirtyRect.setRect(minX, minY, (maxX - minX) + 1.0D, (maxY - minY) + 1.0D);

  }

  /**
   * Centres the decoded label horizontally in leftRect. The baseline sits half a font size below
   * the centre, which roughly centres the glyphs vertically.
   */
  private void drawCenterLabel(Graphics graphics)
  {

    ((Graphics2D)graphics).setPaint(textPaint);
    ((Graphics2D)graphics).setFont(labelFont);
    ((Graphics2D)graphics).drawString(decrypt(""), (int)(layout.leftRect.getCenterX() - graphics.getFontMetrics().stringWidth(decrypt("")) / 2), (int)(layout.leftRect.getCenterY() + graphics.getFont().getSize() / 2));

  }

  public void componentShown(ComponentEvent componentevent)
  {
  }

  /**
   * Clamps the component size to a 1.4 ratio before laying out. For 800x500, the width becomes
   * min(800, 700) = 700 and the height stays 500, because 700/1.4 = 500. For 600x600, the width
   * stays 600 and the height becomes 428. The fonts and checker ellipses are then resized from the
   * new layout.
   */
  public void componentResized(ComponentEvent componentevent)
  {

    double d1 = 1.4D;
    boardSize = getSize();

    boardSize.width = (int)(boardSize.width < boardSize.height * d1 ? (double)boardSize.width : (double)boardSize.height * d1);


    boardSize.height = (int)(boardSize.height < (double)boardSize.width / d1 ? (double)boardSize.height : (double)boardSize .width / d1);


    layout.layout(boardSize);

    pointFont = new Font(decrypt(""), Font.PLAIN, layout.markerHeight);
    checkerFont = new Font(decrypt(""), Font.BOLD, layout.markerWidth);
    labelFont = new Font(decrypt(""), Font.BOLD, layout.markerGap);
    checkerShape = new Ellipse2D.Double(1.0D, 1.0D, layout.slotItemSize - 2, layout.slotItemSize - 2);
    checkerOutline = new Ellipse2D.Double(0.0D, 0.0D, layout.slotItemSize - 1, layout.slotItemSize - 1);
    repaint();

  }

  /**
   * Points 1 to 12 are labelled along the top edge and points 13 to 24 along the bottom, each
   * centred on its polygon.
   */
  private void drawPointNumbers(Graphics graphics)
  {

    graphics.setFont(pointFont);

    FontMetrics fontmetrics = graphics.getFontMetrics();
    ((Graphics2D)graphics).setPaint(dotPaint);

    // When reversed, each label equals its polygon index. Otherwise the label is 25 minus the
    // index, so polygon 1 shows 24 and polygon 24 shows 1.
    if(numbersReversed)
    {
      for(int i = 1; i < 13; i++)
        graphics.drawString(String.valueOf(i), (int)(layout.polygons[i].getBounds().getCenterX() - fontmetrics.stringWidth(String.valueOf(i)) / 2), layout.topFrameEndY - 2);


      for(int i = 13; i < 25; i++)
        graphics.drawString(String.valueOf(i), (int)(layout.polygons[i].getBounds().getCenterX() - fontmetrics.stringWidth(String.valueOf(i)) / 2), layout.bottomEdgeY - 2);



    } else
    {

      for(int i = 1; i < 13; i++)
        graphics.drawString(String.valueOf(25 - i), (int)(layout.polygons[i].getBounds().getCenterX() - fontmetrics.stringWidth(String.valueOf(25 - i)) / 2), layout.topFrameEndY - 2);


      for(int i = 13; i < 25; i++)
        graphics.drawString(String.valueOf(25 - i), (int)(layout.polygons[i].getBounds().getCenterX() - fontmetrics.stringWidth(String.valueOf(25 - i)) / 2), layout.bottomEdgeY - 2);


    }
  }

  public void componentHidden(ComponentEvent componentevent)
  {
  }

  /**
   * The geometry getters return shapes from the most recent layout call, so they change after
   * every resize.
   */
  public Polygon[] getPointPolygons()
  {
    return layout.getPolygons();
  }

  public Rectangle getBarBounds()
  {
    return layout.getLowerRect();
  }

  /**
   * Draws one die as a square 90% of box C's width. It has darker left and bottom edges and
   * brighter top and right edges for a raised look. Pips are zero-length lines drawn with a
   * round-capped stroke, which leaves round dots, placed at multiples of cellWidth from the die's
   * corner.
   */
  private void drawDieFace(Graphics graphics, boolean isWhite, int value, int x, int y)
  {
    int size = (int)((double)layout.bottomPolygonC.getBounds().width * 0.9D);

    ((Graphics2D)graphics).setPaint(isWhite ? whiteColor : blackColor);
    ((Graphics2D)graphics).fillRect(x, y, size, size);

    ((Graphics2D)graphics).setPaint(isWhite ? whiteColor.darker() : blackColor .darker());
    ((Graphics2D)graphics).drawLine(x, y, x, y + size);
    ((Graphics2D)graphics).drawLine(x, y + size, x + size, y + size);

    ((Graphics2D)graphics).setPaint(isWhite ? whiteColor.brighter() : blackColor .brighter());
    ((Graphics2D)graphics).drawLine(x, y, x + size, y);
    ((Graphics2D)graphics).drawLine(x + size, y, x + size, y + size);

    ((Graphics2D)graphics).setPaint(isWhite ? whiteEdge : blackEdge);
    ((Graphics2D)graphics).setStroke(new BasicStroke(layout.cellWidth * 1.6F, 1, 1));

    // Pips on a 2-4-6 grid; later cases add the pips shared with smaller faces
    switch(value)
    {

      // A value of 1 draws nothing in the switch; its single pip is the centre dot added after it.
      case 1:
        break;
      // Five draws the top-left and bottom-right pips, then falls into case 3 for the other two
      // corners. The centre dot added after the switch completes it.
      case 5:
        graphics.drawLine((int)((float)x + layout.cellWidth * 2.0F), (int)((float)y + layout.cellWidth * 2.0F), (int)((float)x + layout.cellWidth * 2.0F), (int)((float)y + layout.cellWidth * 2.0F));

        graphics.drawLine((int)((float)x + layout.cellWidth * 6F), (int)((float)y + layout.cellWidth * 6F), (int)((float)x + layout.cellWidth * 6F), (int)((float)y + layout.cellWidth * 6F));
      // Three draws the top-right and bottom-left pips and stops. With the centre dot this gives a
      // diagonal of three.
      case 3:
        graphics.drawLine((int)((float)x + layout.cellWidth * 6F), (int)((float)y + layout.cellWidth * 2.0F), (int)((float)x + layout.cellWidth * 6F), (int)((float)y + layout.cellWidth * 2.0F));

        graphics.drawLine((int)((float)x + layout.cellWidth * 2.0F), (int)((float)y + layout.cellWidth * 6F), (int)((float)x + layout.cellWidth * 2.0F), (int)((float)y + layout.cellWidth * 6F));
        break;
      // Six draws the top-middle and bottom-middle pips, then falls through 4 and 2 for all four
      // corners, giving two rows of three.
      case 6:
        graphics.drawLine((int)((float)x + layout.cellWidth * 4F), (int)((float)y + layout.cellWidth * 2.0F), (int)((float)x + layout.cellWidth * 4F), (int)((float)y + layout.cellWidth * 2.0F));

        graphics.drawLine((int)((float)x + layout.cellWidth * 4F), (int)((float)y + layout.cellWidth * 6F), (int)((float)x + layout.cellWidth * 4F), (int)((float)y + layout.cellWidth * 6F));
      // Four draws the top-left and bottom-right pips, then falls into case 2 for the other two
      // corners.
      case 4:
        graphics.drawLine((int)((float)x + layout.cellWidth * 2.0F), (int)((float)y + layout.cellWidth * 2.0F), (int)((float)x + layout.cellWidth * 2.0F), (int)((float)y + layout.cellWidth * 2.0F));

        graphics.drawLine((int)((float)x + layout.cellWidth * 6F), (int)((float)y + layout.cellWidth * 6F), (int)((float)x + layout.cellWidth * 6F), (int)((float)y + layout.cellWidth * 6F));
      case 2:
        graphics.drawLine((int)((float)x + layout.cellWidth * 6F), (int)((float)y + layout.cellWidth * 2.0F), (int)((float)x + layout.cellWidth * 6F), (int)((float)y + layout.cellWidth * 2.0F));

        graphics.drawLine((int)((float)x + layout.cellWidth * 2.0F), (int)((float)y + layout.cellWidth * 6F), (int)((float)x + layout.cellWidth * 2.0F), (int)((float)y + layout.cellWidth * 6F));
        break;
      // A value outside 1 to 6 leaves a blank bevelled square.
      default:
        break;
    }

    // Odd values get the centre pip; even values never do.
    if(value == 1 || value == 3 || value == 5)
      graphics.drawLine((int)((float)x + layout.cellWidth * 4F), (int)((float)y + layout.cellWidth * 4F), (int)((float)x + layout.cellWidth * 4F), (int)((float)y + layout.cellWidth * 4F));

    ((Graphics2D)graphics).setStroke(new BasicStroke(1.0F));

  }


  /**
   * Replaces every listed paint with plain black. The Color fields that drawChecker, drawDieFace
   * and drawCube use for edges, and trayPaint, keep their earlier values.
   */
  public void update()
  {

    ui = null;
    whiteFill = Color.black;
    whiteEdge = Color.black;
    blackFill = Color.black;
    blackEdge = Color.black;
    whitePointFill = Color.black;
    pointFillA = Color.black;
    pointLineB = Color.black;
    pointLineA = Color.black;
    pointFillB = Color.black;
    cubeFill = Color.black;
    labelPaint = Color.black;
    dotPaint = Color.black;
    textPaint = Color.black;

  }

  /**
   * Draws the cube as a square 90% of sidePolygonB's width, centred in its slot by the leftover
   * margin. For a width of 50 the side is 45 and the margin is 2. The graphics origin is moved to
   * the cube's corner and moved back at the end, so the caller's transform is left as it was.
   */
  private void drawCube(Graphics graphics)
  {

    int i = (int)(layout.sidePolygonB.getBounds().getWidth() * 0.9D);

    int j = (int)(((double)layout.sidePolygonB.getBounds().getWidth() - (double)i) / 2D);
    int k = (int)(((double)layout.sidePolygonB.getBounds().getWidth() - (double)i) / 2D);

    // The position is chosen as follows. A value of 1 uses centerPolygon. A larger value uses
    // middleRect when cubeAtBottom is set, otherwise sidePolygonB when cubeRightSide is set,
    // otherwise sidePolygonA. The y position follows the same choice.
    int l = cubeValue > 1 ? cubeAtBottom ? (int)(j + layout.middleRect.getMinX()) : cubeRightSide ? (int)(j + layout.sidePolygonB.getBounds().getMinX()) : (int)(j + layout.sidePolygonA.getBounds().getMinX()) : (int)(j + layout.centerPolygon.getBounds().getMinX());
    int j1 = cubeValue > 1 ? cubeAtBottom ? (int)(k + layout.middleRect.getMinY()) : cubeRightSide ? (int)(k + layout.sidePolygonB.getBounds().getMinY()) : (int)(k + layout.sidePolygonA.getBounds().getMinY()) : (int)(k + layout.centerPolygon.getBounds().getMinY());



    ((Graphics2D)graphics).translate(l, j1);
    ((Graphics2D)graphics).setPaint(cubeFill);
    graphics.fillRect(0, 0, i, i);

    ((Graphics2D)graphics).setPaint(highlightColor.brighter());
    graphics.drawLine(0, 0, i, 0);
    graphics.drawLine(i, 0, i, i);

    ((Graphics2D)graphics).setPaint(highlightColor.darker());
    graphics.drawLine(0, 0, 0, i);
    graphics.drawLine(0, i, i, i);

    ((Graphics2D)graphics).setPaint(labelPaint);
    graphics.setFont(checkerFont);

    switch(cubeValue)
    {

      // For the value-1 cube the text is drawn after a quarter-turn counter-clockwise, so its x
      // coordinate is negative in the rotated frame. The turn is undone before the break so the
      // later translate back still lines up.
      case 1:
        ((Graphics2D)graphics).rotate(-Math.PI / 2);
        graphics.drawString(decrypt(""), (-i - graphics.getFontMetrics().stringWidth(decrypt(""))) / 2 - (layout.leftMarkerEndX - layout.leftMarkerStartX - i) / 2, (i + graphics.getFont().getSize()) / 2);

        ((Graphics2D)graphics).rotate(Math.PI / 2);
        break;
      case 2:
      case 4:
      case 8:
      case 16:
      case 32:
      // Every value other than 1 prints its number centred in the square. The baseline is half a
      // font size below the cube's centre.
      default:
        graphics.drawString(String.valueOf(cubeValue), (i - graphics.getFontMetrics().stringWidth(String.valueOf(cubeValue))) / 2, (i + graphics.getFont().getSize()) / 2);
        break;
    }

    ((Graphics2D)graphics).translate(-l, -j1);

  }


  /**
   * The x argument is the checker's centre and y is its top edge. The origin is moved so the
   * shapes can be drawn at zero.
   */
  private void drawChecker(Graphics graphics, boolean isWhite, double x, int y)
  {

    ((Graphics2D)graphics).translate((int)(x - layout.slotItemSize / 2), y);


    // A checker whose anchor point lies in tray B, or in tray A while no drag is in progress, is
    // drawn flat: a rectangle slotItemSize wide and slotItemGap tall. All others, including a
    // dragged checker over tray A, are drawn round.
    if(!layout.rightMarkerPolygonB.contains((int)x, y) && (!layout.rightMarkerPolygonA.contains((int)x, y) || dragging))
    {

      ((Graphics2D)graphics).setStroke(new BasicStroke(1.2F));
      ((Graphics2D)graphics).setPaint(isWhite ? whiteColor.darker().darker() : blackColor.darker().darker());
      ((Graphics2D)graphics).draw(checkerOutline);
      ((Graphics2D)graphics).setStroke(new BasicStroke(1.0F));
      ((Graphics2D)graphics).setPaint(isWhite ? whiteFill : blackFill);
      ((Graphics2D)graphics).fill(checkerShape);



    } else
    {

      ((Graphics2D)graphics).setPaint(isWhite ? whiteFill : blackFill);
      // Flat checkers stack edge to edge because drawCheckers steps each one by slotItemGap.
      graphics.fillRect(0, 0, layout.slotItemSize, layout.slotItemGap);
      ((Graphics2D)graphics).setPaint(isWhite ? whiteColor.darker().darker() : blackColor.darker().darker());
      graphics.drawRect(0, 0, layout.slotItemSize, layout.slotItemGap);

    }
    ((Graphics2D)graphics).translate((int)(-(x - layout.slotItemSize / 2)), -y);

  }

  /**
   * Fills both trays with trayPaint, then draws a bevel on centerPolygon2's bounding box: brighter
   * top and right edges, darker left and bottom edges. A label follows, chosen by playerChar.
   */
  private void drawBearOffArea(Graphics graphics)
  {

    ((Graphics2D)graphics).setPaint(trayPaint);

    ((Graphics2D)graphics).fillPolygon(layout.bottomPolygonA);
    ((Graphics2D)graphics).fillPolygon(layout.bottomPolygonB);

    ((Graphics2D)graphics).setPaint(boardColor.brighter());
    ((Graphics2D)graphics).drawLine((int)layout.centerPolygon2.getBounds().getMinX(), (int)layout.centerPolygon2.getBounds().getMinY(), (int)layout.centerPolygon2.getBounds().getMaxX(), (int)layout.centerPolygon2.getBounds().getMinY());

    ((Graphics2D)graphics).drawLine((int)layout.centerPolygon2.getBounds().getMaxX(), (int)layout.centerPolygon2.getBounds().getMinY(), (int)layout.centerPolygon2.getBounds().getMaxX(), (int)layout.centerPolygon2.getBounds().getMaxY());

    ((Graphics2D)graphics).setPaint(boardColor.darker());
    graphics.drawLine((int)layout.centerPolygon2.getBounds().getMinX(), (int)layout.centerPolygon2.getBounds().getMinY(), (int)layout.centerPolygon2.getBounds().getMinX(), (int)layout.centerPolygon2.getBounds().getMaxY());

    graphics.drawLine((int)layout.centerPolygon2.getBounds().getMinX(), (int)layout.centerPolygon2.getBounds().getMaxY(), (int)layout.centerPolygon2.getBounds().getMaxX(), (int)layout.centerPolygon2.getBounds().getMaxY());

    ((Graphics2D)graphics).setFont(labelFont);
    ((Graphics2D)graphics).setPaint(textPaint);

    // Each recognised character draws its string centred in centerPolygon2 and returns. Any other
    // character draws no text.
    switch(playerChar)
    {

      case 'b':
        ((Graphics2D)graphics).drawString("", (int)(layout.centerPolygon2.getBounds().getCenterX() - (double)(graphics.getFontMetrics() .stringWidth("") / 2)), (int)(layout.centerPolygon2.getBounds().getCenterY() + (double)(graphics.getFont().getSize() / 2)));
        return;
      case 'g':
        ((Graphics2D)graphics).drawString("", (int)(layout.centerPolygon2.getBounds().getCenterX() - (double)(graphics.getFontMetrics() .stringWidth("") / 2)), (int)(layout.centerPolygon2.getBounds().getCenterY() + (double)(graphics.getFont().getSize() / 2)));
        return;
      case 'n':
        ((Graphics2D)graphics).drawString("", (int)(layout.centerPolygon2.getBounds().getCenterX() - (double)(graphics.getFontMetrics() .stringWidth("") / 2)), (int)(layout.centerPolygon2.getBounds().getCenterY() + (double)(graphics.getFont().getSize() / 2)));
        return;
    }

  }


  /**
   * Stacks checkers in up to five layers. Layer l holds up to 5 - l checkers and is shifted half a
   * slot so it sits between the checkers below. The layer counts 5, 4, 3, 2 and 1 give running
   * totals of 5, 9, 12, 14 and 15, matching the thresholds in the loop condition, so at most 15
   * checkers appear on one point. For a count of 7: layer 0 draws 5, then layer 1 draws the
   * remaining 2.
   */
  private void drawCheckers(Graphics graphics)
  {

    // Top-row points grow downward from just below the top frame. The sign of the count picks
    // white (positive) or black (negative).
    for(int i = 1; i < 13; i++)
      if(pointCounts[i] > 0)
      {
        int l2 = pointCounts[i];
        for(int l = 0; l < (pointCounts[i] > 5 ? pointCounts[i] > 9 ? pointCounts[i] > 12 ? pointCounts[i] > 14 ? 5 : 4 : 3 : 2 : 1); l++)
        {
          for(int k1 = 0; k1 < Math.min(l2, 5 - l); k1++)
            drawChecker(graphics, true, layout.polygons[i].getBounds().getCenterX(), layout.topFrameEndY + k1 * layout.slotItemSize + (l * layout.slotItemSize) / 2 + 1);

          l2 -= 5 - l;
        }

      } else
      if(pointCounts[i] < 0)
      {
        int i3 = -pointCounts[i];
        for(int i1 = 0; i1 < (-pointCounts[i] > 5 ? -pointCounts[i] > 9 ? -pointCounts[i] > 12 ? -pointCounts[i] > 14 ? 5 : 4 : 3 : 2 : 1); i1++)
        {
          for(int l1 = 0; l1 < Math.min(i3, 5 - i1); l1++)
            drawChecker(graphics, false, layout.polygons[i].getBounds().getCenterX(), layout.topFrameEndY + l1 * layout.slotItemSize + (i1 * layout.slotItemSize) / 2 + 1);

          i3 -= 5 - i1;
        }

      }

    // Bottom-row points grow upward. Each checker's top edge is placed one or more slots above
    // bottomFrameStartY.
    for(int j = 13; j < 25; j++)
      if(pointCounts[j] > 0)
      {
        int i3 = pointCounts[j];
        for(int j1 = 0; j1 < (pointCounts[j] > 5 ? pointCounts[j] > 9 ? pointCounts[j] > 12 ? pointCounts[j] > 14 ? 5 : 4 : 3 : 2 : 1); j1++)
        {
          for(int i2 = 0; i2 < Math.min(i3, 5 - j1); i2++)
            drawChecker(graphics, true, layout.polygons[j].getBounds().getCenterX(), layout.bottomFrameStartY - (i2 + 1) * layout.slotItemSize - (j1 * layout.slotItemSize) / 2);

          i3 -= 5 - j1;
        }

      } else
      if(pointCounts[j] < 0)
      {
        int i4 = -pointCounts[j];
        for(int k1 = 0; k1 < (-pointCounts[j] > 5 ? -pointCounts[j] > 9 ? -pointCounts[j] > 12 ? -pointCounts[j] > 14 ? 5 : 4 : 3 : 2 : 1); k1++)
        {
          for(int j2 = 0; j2 < Math.min(i4, 5 - k1); j2++)
            drawChecker(graphics, false, layout.polygons[j].getBounds().getCenterX(), layout.bottomFrameStartY - (j2 + 1) * layout.slotItemSize - (k1 * layout.slotItemSize) / 2);

          i4 -= 5 - k1;
        }

      }

    // On the bar, black checkers grow downward from lowerSlotEndY and white ones grow upward from
    // upperSlotEndY, both centred on bottomRect. The same five-layer rule applies.
    int k = blackOnBar;
    for(int l1 = 0; l1 < (blackOnBar > 5 ? blackOnBar > 9 ? blackOnBar > 12 ? blackOnBar > 14 ? 5 : 4 : 3 : 2 : 1); l1++)
    {
      for(int k2 = 0; k2 < Math.min(k, 5 - l1); k2++)
        drawChecker(graphics, false, layout.bottomRect.getBounds().getCenterX(), layout.lowerSlotEndY + k2 * layout.slotItemSize + (l1 * layout.slotItemSize) / 2);

      k -= 5 - l1;
    }


    int l = whiteOnBar;
    for(int i2 = 0; i2 < (whiteOnBar > 5 ? whiteOnBar > 9 ? whiteOnBar > 12 ? whiteOnBar > 14 ? 5 : 4 : 3 : 2 : 1); i2++)
    {
      for(int l2 = 0; l2 < Math.min(l, 5 - i2); l2++)
        drawChecker(graphics, true, layout.bottomRect.getBounds().getCenterX(), layout.upperSlotEndY - (l2 + 1) * layout.slotItemSize - (i2 * layout.slotItemSize) / 2);

      l -= 5 - i2;
    }

    // Borne-off checkers are stacked by slotItemGap. White ones rise from the bottom of tray B and
    // black ones descend from the top of tray A. Because these anchor points fall inside the
    // trays, drawChecker draws them flat.
    for(k = 0; k < whiteOff; k++)
      drawChecker(graphics, true, layout.rightMarkerPolygonB.getBounds().getCenterX(), (int)(layout.rightMarkerPolygonB.getBounds().getMaxY() - 1.0D - (double)((k + 1) * layout.slotItemGap)));

    for(k = 0; k < blackOff; k++)
      drawChecker(graphics, false, layout.rightMarkerPolygonA.getBounds().getCenterX(), (int)(layout.rightMarkerPolygonA.getBounds().getMinY() + 1.0D + (double)(k * layout.slotItemGap)));

  }

  /**
   * Both margins are 5% of box A's width. For a box 60 pixels wide, each die is offset 3 pixels
   * from its box corner.
   */
  private void drawDice(Graphics graphics)
  {

    int i = (int)(((double)layout.boxAEndX - (double)layout.boxAStartX) * 0.05D);

    int j = (int)(((double)layout.boxAEndX - (double)layout.boxAStartX) * 0.05D);

    graphics.setFont(checkerFont);

    // White dice take precedence: black dice are drawn only when white ones are not both set.
    if(whiteDice[0] > 0 && whiteDice[1] > 0)
    {
      drawDieFace(graphics, true, whiteDice[0], i + (int)layout.bottomPolygonC.getBounds().getMinX(), j + (int)layout.bottomPolygonC.getBounds().getMinY());

      drawDieFace(graphics, true, whiteDice[1], i + (int)layout.bottomPolygonD.getBounds().getMinX(), j + (int)layout.bottomPolygonD.getBounds().getMinY());

    } else
    if(blackDice[0] > 0 && blackDice[1] > 0)
    {
      drawDieFace(graphics, false, blackDice[0], i + (int)layout.bottomPolygonA.getBounds().getMinX(), j + (int)layout.bottomPolygonA.getBounds().getMinY());

      drawDieFace(graphics, false, blackDice[1], i + (int)layout.bottomPolygonB.getBounds().getMinX(), j + (int)layout.bottomPolygonB.getBounds().getMinY());

    }

  }

  /**
   * Draws a red cross with round ends through the box spanned by the right tray's x range and the
   * dice boxes' y range, then restores a plain stroke.
   */
  private void drawCursor(Graphics graphics)
  {

    graphics.setColor(Color.red);
    ((Graphics2D)graphics).setStroke(new BasicStroke(2.2F, 1, 1));

    graphics.drawLine(layout.rightMarkerStartX, layout.boxTopY, layout.rightMarkerEndX, layout.boxBottomY);
    graphics.drawLine(layout.rightMarkerEndX, layout.boxTopY, layout.rightMarkerStartX, layout.boxBottomY);

    ((Graphics2D)graphics).setStroke(new BasicStroke(1.0F, 1, 1));

  }

  public Rectangle getBoardBounds()
  {
    return layout.getUpperRect();
  }

  /**
   * Paints the board in layers so that later fills cover earlier ones. The panel goes first, then
   * the frame, the trays, and the odd and even points. Brighter and darker lines are then drawn
   * along the edges for a bevelled look, and the point numbers are drawn last so they lie over
   * everything else.
   */
  private void drawBoard(Graphics graphics)
  {
    int xPoints[] = new int[4];

    ((Graphics2D)graphics).setPaint(pointFillA);
    graphics.fillPolygon(layout.panelPolygon);

    ((Graphics2D)graphics).setPaint(whitePointFill);
    graphics.fillPolygon(layout.topLeftPolygon);
    graphics.fillPolygon(layout.bottomLeftPolygon);
    graphics.fillPolygon(layout.leftPolygon);
    graphics.fillPolygon(layout.rightEdgePolygon);
    graphics.fillPolygon(layout.rightPolygon);

    ((Graphics2D)graphics).setPaint(pointLineB);
    graphics.fillPolygon(layout.leftMarkerPolygonA);
    graphics.fillPolygon(layout.leftMarkerPolygonB);
    graphics.fillPolygon(layout.rightMarkerPolygonA);
    graphics.fillPolygon(layout.rightMarkerPolygonB);



    ((Graphics2D)graphics).setPaint(pointLineA);

    // Odd and even points get different paints, so neighbouring points alternate.
    for(int i = 1; i <= 23; i += 2)
      graphics.fillPolygon(layout.polygons[i]);


    ((Graphics2D)graphics).setPaint(pointFillB);

    for(int i = 2; i <= 24; i += 2)
      graphics.fillPolygon(layout.polygons[i]);


    graphics.setColor(pointColor.brighter());
    graphics.drawLine(layout.leftMarkerStartX, layout.upperSlotEndY, layout.leftMarkerEndX, layout.upperSlotEndY);

    graphics.setColor(pointColor.darker());
    graphics.drawLine(layout.leftMarkerEndX, layout.topFrameEndY, layout.leftMarkerEndX, layout.bottomFrameStartY);
    graphics.drawLine(layout.barStartX, layout.topFrameEndY, layout.barStartX, layout.bottomFrameStartY);
    graphics.drawLine(layout.rightFrameStartX, layout.topFrameEndY, layout.rightFrameStartX, layout.bottomFrameStartY);
    graphics.drawLine(layout.leftEdgeX, layout.topEdgeY, layout.leftEdgeX, layout.bottomEdgeY);
    graphics.drawLine(layout.leftEdgeX, layout.bottomEdgeY, layout.rightEdgeX, layout.bottomEdgeY);
    graphics.drawLine(layout.leftMarkerStartX, layout.lowerSlotEndY, layout.leftMarkerEndX, layout.lowerSlotEndY);
    graphics.drawLine(layout.rightMarkerStartX, layout.lowerSlotEndY, layout.rightMarkerEndX, layout.lowerSlotEndY);
    graphics.drawLine(layout.leftFrameEndX, layout.topFrameEndY, layout.barStartX, layout.topFrameEndY);
    graphics.drawLine(layout.barEndX, layout.topFrameEndY, layout.rightMarkerEndX, layout.topFrameEndY);


    graphics.setColor(pointColor.brighter());
    graphics.drawLine(layout.barEndX, layout.topFrameEndY, layout.barEndX, layout.bottomFrameStartY);
    graphics.drawLine(layout.leftFrameEndX, layout.topFrameEndY, layout.leftFrameEndX, layout.bottomFrameStartY);
    graphics.drawLine(layout.leftMarkerStartX, layout.topFrameEndY, layout.leftMarkerStartX, layout.bottomFrameStartY);
    graphics.drawLine(layout.rightMarkerStartX, layout.topFrameEndY, layout.rightMarkerStartX, layout.bottomFrameStartY);
    graphics.drawLine(layout.leftEdgeX, layout.topEdgeY, layout.rightEdgeX, layout.topEdgeY);
    graphics.drawLine(layout.rightEdgeX, layout.topEdgeY, layout.rightEdgeX, layout.bottomEdgeY);
    graphics.drawLine(layout.leftMarkerStartX, layout.bottomFrameStartY, layout.barStartX, layout.bottomFrameStartY);
    graphics.drawLine(layout.rightMarkerStartX, layout.bottomFrameStartY, layout.rightMarkerEndX, layout.bottomFrameStartY);
    graphics.drawLine(layout.rightMarkerStartX, layout.bottomFrameStartY, layout.rightMarkerEndX, layout.bottomFrameStartY);
    graphics.drawLine(layout.rightMarkerStartX, layout.upperSlotEndY, layout.rightMarkerEndX, layout.upperSlotEndY);
    graphics.drawLine(layout.barEndX, layout.bottomFrameStartY, layout.rightMarkerEndX, layout.bottomFrameStartY);

    graphics.setColor(pointColor.darker());
    graphics.drawLine(layout.leftMarkerStartX, layout.topFrameEndY, layout.barStartX, layout.topFrameEndY);
    graphics.drawLine(layout.rightFrameStartX, layout.topFrameEndY, layout.rightMarkerStartX, layout.topFrameEndY);
    graphics.drawLine(layout.rightMarkerEndX, layout.topFrameEndY, layout.rightMarkerEndX, layout.bottomFrameStartY);


    graphics.setColor(pointColor.brighter());
    // Two one-pixel lines on either side of the horizontal centre form the centre divider. The gap
    // between boxTopY and boxBottomY is left open.
    graphics.drawLine(layout.rightEdgeX / 2 - 1, layout.topEdgeY, layout.rightEdgeX / 2 - 1, layout.boxTopY);
    graphics.drawLine(layout.rightEdgeX / 2 - 1, layout.boxBottomY, layout.rightEdgeX / 2 - 1, layout.bottomEdgeY);

    graphics.setColor(pointColor.darker());
    graphics.drawLine(layout.rightEdgeX / 2 + 1, layout.topEdgeY, layout.rightEdgeX / 2 + 1, layout.boxTopY);
    graphics.drawLine(layout.rightEdgeX / 2 + 1, layout.boxBottomY, layout.rightEdgeX / 2 + 1, layout.bottomEdgeY);

    graphics.setColor(pointColor.brighter());
    // Only the first three entries of xPoints are used. One polyline draws the top and right edges
    // of the bar box in the brighter colour and the next draws its left and bottom edges in the
    // darker one.
    xPoints[0] = layout.barInnerStartX;
    xPoints[1] = layout.barInnerEndX;
    xPoints[2] = layout.barInnerEndX;
    int yPoints[] = new int[3];
    yPoints[0] = layout.boxTopY;
    yPoints[1] = layout.boxTopY;
    yPoints[2] = layout.boxBottomY;
    graphics.drawPolyline(xPoints, yPoints, 3);

    graphics.setColor(pointColor.darker());
    xPoints[0] = layout.barInnerStartX;
    xPoints[1] = layout.barInnerStartX;
    xPoints[2] = layout.barInnerEndX;
    yPoints[0] = layout.boxTopY;
    yPoints[1] = layout.boxBottomY;
    yPoints[2] = layout.boxBottomY;
    graphics.drawPolyline(xPoints, yPoints, 3);
    drawPointNumbers(graphics);

  }

  /**
   * Draws straight onto the component's current graphics rather than during paintComponent. It
   * refills the two white-dice boxes with the panel paint, which covers any dice drawn there, and
   * the next full repaint draws over it again. The setPaint call replaces the colour set just
   * before it.
   */
  public void reset()
  {

    offscreenGraphics = getGraphics();
    offscreenGraphics.setColor(boardColor);
    ((Graphics2D)offscreenGraphics).setPaint(pointFillA);
    offscreenGraphics.fillPolygon(layout.bottomPolygonC);
    offscreenGraphics.fillPolygon(layout.bottomPolygonD);

    // The sunken look comes from darker top and right edges and brighter left and bottom edges,
    // the reverse of the raised bevel used on the dice.
    offscreenGraphics.setColor(boardColor.darker());
    int xPoints[] = new int[3];
    xPoints[0] = layout.boxCStartX;
    xPoints[1] = layout.boxCEndX;
    xPoints[2] = layout.boxCEndX;
    int yPoints[] = new int[3];
    yPoints[0] = layout.boxTopY;
    yPoints[1] = layout.boxTopY;
    yPoints[2] = layout.boxBottomY;
    offscreenGraphics.drawPolyline(xPoints, yPoints, 3);

    xPoints[0] = layout.boxDStartX;
    xPoints[1] = layout.boxDEndX;
    xPoints[2] = layout.boxDEndX;
    yPoints[0] = layout.boxTopY;
    yPoints[1] = layout.boxTopY;
    yPoints[2] = layout.boxBottomY;
    offscreenGraphics.drawPolyline(xPoints, yPoints, 3);


    offscreenGraphics.setColor(boardColor.brighter());
    xPoints[0] = layout.boxCStartX;
    xPoints[1] = layout.boxCStartX;
    xPoints[2] = layout.boxCEndX;
    yPoints[0] = layout.boxTopY;
    yPoints[1] = layout.boxBottomY;
    yPoints[2] = layout.boxBottomY;
    offscreenGraphics.drawPolyline(xPoints, yPoints, 3);

    xPoints[0] = layout.boxDStartX;
    xPoints[1] = layout.boxDStartX;
    xPoints[2] = layout.boxDEndX;
    yPoints[0] = layout.boxTopY;
    yPoints[1] = layout.boxBottomY;
    yPoints[2] = layout.boxBottomY;
    offscreenGraphics.drawPolyline(xPoints, yPoints, 3);

  }



  /**
   * The flag goes to both the superclass and LayoutGeometry. The first layout uses whatever size
   * the component has at construction, and componentResized lays out again when a real size
   * arrives. The component registers itself for resize events so that relayout happens.
   */
  public BoardView2(boolean flag, int fillAlpha)
  {

    super(flag);

    this.fillAlpha = fillAlpha;

    lastState = new BoardState();

    dirtyRect = new Rectangle();
    boardSize = new Dimension(1, 1);

    // Nearly transparent black, with alpha 0.03.
    shadowColor = new Color(0.0F, 0.0F, 0.0F, 0.03F);

    layout = new LayoutGeometry(flag);
    layout.layout(getSize());

    boardWidth = layout.labelOffset;

    setDoubleBuffered(true);
    addComponentListener(this);

  }

  /**
   * Clones each array so the snapshot cannot change when the caller later edits its state object.
   * Without the copy, the next comparison could see no differences.
   */
  private void saveState(BoardState state) throws CloneNotSupportedException
  {

    lastState = new BoardState((int[])state.pointCounts.clone(), state.whiteOnBar, state.blackOnBar, state.whiteOff, state.blackOff, (int[])state.whiteDice.clone(), (int[])state.blackDice.clone(), state.cubeValue, state.cubeRightSide, state.cubeAtBottom, state.showCursor, state.showCube, state.showBearOff, state.playerChar, state.numbersReversed);

  }



  /**
   * Loads an image into an ARGB buffer (type 2) and replaces every non-zero alpha with the given
   * value, keeping fully transparent pixels transparent. With alpha 180, a pixel of alpha 255
   * becomes 180 and a pixel of alpha 0 stays 0. The returned buffer is also left in imageBuffer,
   * and offscreenGraphics points at it.
   */
  private BufferedImage loadTintedImage(int alpha, String path)
  {

    imageIcon = new ImageIcon(path);
    loadedImage = imageIcon.getImage();

    imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon .getIconHeight(), 2);
    offscreenGraphics = imageBuffer.createGraphics();

    offscreenGraphics.drawImage(loadedImage, 0, 0, this);

    pixelRaster = imageBuffer.getRaster();

    // getPixels on this raster yields four samples per pixel, so the buffer holds width times
    // height times 4 entries.
    pixelBuffer = new int[pixelRaster.getWidth() * pixelRaster.getHeight() * 4];
    pixelBuffer = pixelRaster.getPixels(0, 0, pixelRaster.getWidth(), pixelRaster.getHeight(), pixelBuffer);

    // Starting at index 3 and stepping by four visits only the alpha sample of each pixel.
    for(int i = 3; i < pixelBuffer.length; i += 4)
      if(pixelBuffer[i] > 0)
        pixelBuffer[i] = alpha;

    pixelRaster.setPixels(0, 0, pixelRaster.getWidth(), pixelRaster.getHeight(), pixelBuffer);
    imageBuffer.setData(pixelRaster);

    return imageBuffer;

  }


  public Rectangle getWhiteTrayBounds()
  {
    return layout.getRightMarkerBounds();
  }

  public Rectangle getBlackTrayBounds()
  {
    return layout.getRightBandRect();
  }

  public Rectangle getWhiteDiceBounds()
  {
    return layout.getRightRect();
  }

  public Rectangle getBlackDiceBounds()
  {
    return layout.getCenterPolygonBounds();
  }

  public Rectangle getCubeBounds()
  {
    return layout.getMiddleRect();
  }

  public Rectangle getCursorBounds()
  {
    return layout.getTitleRect();
  }

  public Rectangle getLabelBounds()
  {
    return layout.getLeftRect();
  }

  public Rectangle[] getCubeSlotBounds()
  {
    return layout.getCenterSideBounds();
  }


  /**
   * Expects at least ten colours in this fixed order; a shorter array throws
   * ArrayIndexOutOfBoundsException partway through. Only the Color fields change, not the Paint
   * fields, so fills keep their paints while edges and shading take the new colours.
   */
  public void setColors(Color colors[])
  {

    whiteColor = colors[0];
    whiteShadeColor = colors[1];
    blackColor = colors[2];
    blackShadeColor = colors[3];
    checkerHighlight = colors[4];
    pointShadeColor = colors[5];
    boardColor = colors[6];
    pointColor = colors[7];
    barColor = colors[8];
    highlightColor = colors[9];

    repaint();
  }



  public void componentMoved(ComponentEvent componentevent)
  {

  }


  /**
   * Rendering hints turn on antialiasing but favour speed for colour, dithering and alpha. Draw
   * order sets the layering: board, checkers, dice, cube, cursor, bear-off area, label, then the
   * drag overlay. A NullPointerException anywhere in drawing ends the paint quietly, leaving
   * whatever had been drawn so far.
   */
  public void paintComponent(Graphics graphics)
  {

    try
    {

      ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);

      ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DISABLE);

      ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);

      ((Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);

      drawBoard(graphics);
      drawCheckers(graphics);
      drawDice(graphics);
      drawCube(graphics);

      if(showCursor)
        drawCursor(graphics);

      if(showBearOff)
        drawBearOffArea(graphics);

      graphics.setColor(whiteColor);

      // The label in leftRect is shown only when the cube is on the right, no white die is set,
      // the cube is shown and the cursor is hidden.
      if(cubeRightSide && whiteDice[0] == 0 && showCube && !showCursor)
        drawCenterLabel(graphics);

      // Everything after this point is drawn only during a drag.
      if(!dragging)
        return;

      if(showTargets)
      {
        ((Graphics2D)graphics).setStroke(new BasicStroke(1.0F));
        graphics.setColor(Color.green);

        // Targets above 24 outline markerBounds, and the rest outline their point's bounding box,
        // in green.
        for(int j = 0; j < targets.size(); j++)
          if(((Integer)targets.elementAt(j)).intValue() > 24)
          {

            graphics.drawRect((int)layout.markerBounds.getX(), (int)layout.markerBounds .getY(), (int)layout.markerBounds.getWidth(), (int)layout.markerBounds .getHeight());

          } else
          {

            graphics.drawRect(layout.polygons[((Integer)targets.elementAt(j)).intValue()].getBounds().x, layout.polygons[((Integer)targets.elementAt(j)).intValue()].getBounds().y, layout.polygons[((Integer)targets.elementAt(j)).intValue()].getBounds().width, layout.polygons[((Integer)targets.elementAt(j)).intValue()].getBounds().height);

          }
      }

      // The dragged checker is drawn last so it sits on top. Storing the pointer as the last
      // position lets the next dirty box span only the latest movement.
      drawDraggedChecker(graphics);
      lastPointerX = pointerX;
      lastPointerY = pointerY;
       repaintAll = true;
      return;

    }catch (NullPointerException e) { return; }

  }

  public void refresh()
  {

  }

  /**
   * The dragged checker is always drawn white. Its top edge is half a slot above the pointer, so
   * the checker is centred on it vertically and horizontally.
   */
  private void drawDraggedChecker(Graphics graphics)
  {

    drawChecker(graphics, true, pointerX, pointerY - layout.slotItemSize / 2);

  }

  /**
   * The test reads the old drag flag before it is overwritten. When no drag was active, the last
   * pointer is set to the current one so the first dirty box does not stretch back to a stale
   * position. A new drag also flags the targets for one repaint.
   */
  public void setPointer(boolean dragging, int pointerX, int pointerY)
  {
    if(!this.dragging)
    {
      lastPointerX = pointerX;
      lastPointerY = pointerY;

      if(dragging)
        boundsChanged = true;
    }
    this.dragging = dragging;
     this.pointerX = pointerX;
     this.pointerY = pointerY;
  }

  /**
   * Keeps the colour's red, green and blue and replaces its alpha. The Color constructor throws
   * IllegalArgumentException for alpha outside 0 to 255.
   */
  private Color withAlpha(int alpha, Color color)
  {
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
  }
  /**
   * pointCounts is cloned, but the dice arrays are shared with the caller's state. Fields are
   * assigned before repaint because repaint only schedules the paint, and paintComponent reads the
   * fields later. saveState must run after the comparison, or the two states would always match
   * and nothing would be repainted.
   */
  public void paintItem(BoardState state)
  {

    try
    {
      pointCounts = (int[])state.pointCounts.clone();
      whiteOnBar = state.whiteOnBar;
      blackOnBar = state.blackOnBar;
      whiteOff = state.whiteOff;
      blackOff = state.blackOff;
      whiteDice = state.whiteDice;
      blackDice = state.blackDice;
      cubeValue = state.cubeValue;
      cubeRightSide = state.cubeRightSide;
      cubeAtBottom = state.cubeAtBottom;
      showCursor = state.showCursor;
      showCube = state.showCube;
      showBearOff = state.showBearOff;
      playerChar = state.playerChar;
      numbersReversed = state.numbersReversed;

      computeRepaintBounds(state, lastState);
      repaint(dirtyRect);
      saveState(state);
    } catch (Throwable thrown)
    {
      // Any throwable, checked or not, leaves unchanged and unwrapped.
      throw sneakyThrow(thrown);
    }

  }

  // Rethrows the given exception unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is erased at run time, so the original object is thrown. The declared return
    // type only lets callers write throw in front of the call.
    throw (T)thrown;
  }

  /**
   * Sets each paint and its matching colour from the configuration, group by group. In each group,
   * a configuration boolean decides whether an image file is tried. If the boolean is false, or
   * the path is not an existing file, a solid configuration colour is used. Otherwise the image is
   * loaded into an RGB buffer (type 1), used as a TexturePaint, and its top-left pixel becomes the
   * matching colour. When environmentFlag is nonzero, the groups end with their configuration
   * colour, except the board group, which only rebuilds trayPaint.
   */
  public void applyTheme(AppConfig config)
  {

    int environmentFlag = AppConfig.environmentFlag;

    Graphics2D graphics2d = (Graphics2D)getGraphics();

    // These starting objects are what the texture and flush steps act on when no file replaces
    // them during this call.
    imageBuffer = new BufferedImage(50, 50, 1);
    loadedImage = new ImageIcon(new byte[] {
      12, 45
    }).getImage();

    boardTheme:
    {
      if(environmentFlag == 0)
      {
        if(config.autoSave)
        {

          boolean flag = new File(config.imagesPath).isFile();
          if(environmentFlag == 0)
          {
            if(!flag)
            {
              // Without a board image the tray becomes the board colour at alpha 150.
              boardColor = config.borderColor;
              pointFillA = boardColor;
              trayPaint = withAlpha(150, boardColor);
              break boardTheme;
            }

            imageIcon = new ImageIcon(config.imagesPath);
            loadedImage = imageIcon.getImage();

            imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

            imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

          }
          // The tray uses a version of the same image re-tinted to alpha 180. loadTintedImage runs
          // before the Rectangle is built, so the tile size comes from its buffer, which has the
          // same size as the board image.
          pointFillA = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

          boardColor = new Color(imageBuffer.getRGB(0, 0));
          trayPaint = new TexturePaint(loadTintedImage(180, config .imagesPath), new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

          if(environmentFlag != 0)
          {
            pointFillA = boardColor = config.borderColor;
            trayPaint = withAlpha(150, boardColor);
          }

        } else
        {
          pointFillA = boardColor = config.borderColor;
          trayPaint = withAlpha(150, boardColor);

        }
      } else
      {
        // This path reads the boardColor already set, because nothing in this group assigns it.
        trayPaint = withAlpha(150, boardColor);
      }
    }



    boolean flag = config.showGrid;

    pointTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          pointColor = config.highlightColor;
          whitePointFill = pointColor;
          break pointTheme;
        }

        flag = new File(config.iconsPath).isFile();
      }
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          pointColor = config.highlightColor;
          whitePointFill = pointColor;
          break pointTheme;
        }

        imageIcon = new ImageIcon(config.iconsPath);
        loadedImage = imageIcon.getImage();

        imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

        imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

      }
      // When environmentFlag is nonzero, this texture is built from whatever imageBuffer holds and
      // is then replaced by the configuration colour below.
      whitePointFill = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

      pointColor = new Color(imageBuffer.getRGB(0, 0));

      if(environmentFlag != 0)
      {
        pointColor = config.highlightColor;
        whitePointFill = pointColor;
      }
    }


    flag = config.playSounds;

    barTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          barColor = config.linkColor;
          pointLineB = barColor;
          break barTheme;
        }
        flag = new File(config.soundsPath).isFile();
      }
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          barColor = config.linkColor;
          pointLineB = barColor;
          break barTheme;
        }
        imageIcon = new ImageIcon(config.soundsPath);
        loadedImage = imageIcon.getImage();

        imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

        imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

      }
      // This tile's origin is shifted 3 pixels right and 2 down, so the bar texture is offset from
      // the others.
      pointLineB = new TexturePaint(imageBuffer, new Rectangle(3, 2, imageBuffer.getWidth(), imageBuffer .getHeight()));

      barColor = new Color(imageBuffer.getRGB(0, 0));

      if(environmentFlag != 0)
      {
        barColor = config.linkColor;
        pointLineB = barColor;
      }
    }

    flag = config.showTooltips;
    whiteCheckerTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          // Checker colours always carry fillAlpha, whether they come from configuration or from
          // the image.
          whiteColor = withAlpha(fillAlpha, config.backgroundColor);
          whiteFill = whiteColor;
          break whiteCheckerTheme;
        }
        flag = new File(config.importPath).isFile();
      }
      // Checker images go through loadTintedImage, so their opaque pixels also take fillAlpha. A
      // missing file or a nonzero environmentFlag falls to the solid colour.
      if(flag && environmentFlag == 0)
      {
        imageBuffer = loadTintedImage(fillAlpha, config.importPath);

        whiteFill = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));


        whiteColor = withAlpha(fillAlpha, new Color(imageBuffer.getRGB(0, 0)));

        if(environmentFlag != 0)
        {
          whiteColor = withAlpha(fillAlpha, config.backgroundColor);
          whiteFill = whiteColor;
        }
      } else
      {
        whiteColor = withAlpha(fillAlpha, config.backgroundColor);
        whiteFill = whiteColor;

      }
    }

    flag = config.animate;
    whitePipTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          whiteShadeColor = config.foregroundColor;
          whiteEdge = whiteShadeColor;
          break whitePipTheme;
        }
        flag = new File(config.reportPath).isFile();
      }
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          whiteShadeColor = config.foregroundColor;
          whiteEdge = whiteShadeColor;
          break whitePipTheme;
        }
        imageIcon = new ImageIcon(config.reportPath);
        loadedImage = imageIcon.getImage();

        imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

        imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

      }
      // The white edge paint is the stroke used for white die pips, so a texture here textures the
      // pips.
      whiteEdge = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

      whiteShadeColor = new Color(imageBuffer.getRGB(0, 0));

      if(environmentFlag != 0)
      {
        whiteShadeColor = config.foregroundColor;
        whiteEdge = whiteShadeColor;
      }
    }

    flag = config.wrapText;
    blackCheckerTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          blackColor = withAlpha(fillAlpha, config.gridColor);
          blackFill = blackColor;
          break blackCheckerTheme;
        }
        flag = new File(config.templatesPath).isFile();
      }
      if(flag && environmentFlag == 0)
      {
        imageBuffer = loadTintedImage(fillAlpha, config.templatesPath);

        blackFill = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));


        blackColor = withAlpha(fillAlpha, new Color(imageBuffer.getRGB(0, 0)));

        if(environmentFlag != 0)
        {
          blackColor = withAlpha(fillAlpha, config.gridColor);
          blackFill = blackColor;
        }
      } else
      {
        blackColor = withAlpha(fillAlpha, config.gridColor);
        blackFill = blackColor;

      }
    }

    flag = config.antialias;
    blackPipTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          blackShadeColor = config.selectionBackground;
          blackEdge = blackShadeColor;
          break blackPipTheme;
        }
        flag = new File(config.pluginsPath).isFile();
      }
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          blackShadeColor = config.selectionBackground;
          blackEdge = blackShadeColor;
          break blackPipTheme;
        }
        imageIcon = new ImageIcon(config.pluginsPath);
        loadedImage = imageIcon.getImage();

        imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

        imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

      }
      // The black edge paint is the stroke used for black die pips.
      blackEdge = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

      blackShadeColor = new Color(imageBuffer.getRGB(0, 0));

      if(environmentFlag != 0)
      {
        blackShadeColor = config.selectionBackground;
        blackEdge = blackShadeColor;
      }
    }

    flag = config.showToolbar;
    oddPointTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          checkerHighlight = config.warningColor;
          pointLineA = checkerHighlight;
          break oddPointTheme;
        }
        flag = new File(config.backupPath).isFile();
      }
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          checkerHighlight = config.warningColor;
          pointLineA = checkerHighlight;
          break oddPointTheme;
        }
        imageIcon = new ImageIcon(config.backupPath);
        loadedImage = imageIcon.getImage();

        imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

        imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

      }
      // This paint fills the odd-numbered points; checkerHighlight takes the image's corner
      // colour.
      pointLineA = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

      checkerHighlight = new Color(imageBuffer.getRGB(0, 0));

      if(environmentFlag != 0)
      {
        checkerHighlight = config.warningColor;
        pointLineA = checkerHighlight;
      }
    }

    flag = config.showStatusBar;
    evenPointTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          pointShadeColor = config.titleColor;
          pointFillB = pointShadeColor;
          break evenPointTheme;
        }
        flag = new File(config.themesPath).isFile();
      }
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          pointShadeColor = config.titleColor;
          pointFillB = pointShadeColor;
          break evenPointTheme;
        }
        imageIcon = new ImageIcon(config.themesPath);
        loadedImage = imageIcon.getImage();

        imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

        imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

      }
      // This paint fills the even-numbered points.
      pointFillB = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

      pointShadeColor = new Color(imageBuffer.getRGB(0, 0));

      if(environmentFlag != 0)
      {
        pointShadeColor = config.titleColor;
        pointFillB = pointShadeColor;
      }
    }


    flag = config.saveOnExit;
    cubeTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          highlightColor = config.alertColor;
          cubeFill = highlightColor;
          break cubeTheme;
        }
        flag = new File(config.helpPath).isFile();
      }
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          highlightColor = config.alertColor;
          cubeFill = highlightColor;
          break cubeTheme;
        }
        imageIcon = new ImageIcon(config.helpPath);
        loadedImage = imageIcon.getImage();

        imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

        imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

      }
      // The cube's face fill. highlightColor gives its brighter and darker edges in drawCube.
      cubeFill = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

      highlightColor = new Color(imageBuffer.getRGB(0, 0));

      if(environmentFlag != 0)
      {
        highlightColor = config.alertColor;
        cubeFill = highlightColor;
      }
    }

    flag = config.confirmExit;
    cubeLabelTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          labelColor = config.textColor;
          labelPaint = labelColor;
          break cubeLabelTheme;
        }
        flag = new File(config.localePath).isFile();
      }
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          labelColor = config.textColor;
          labelPaint = labelColor;
          break cubeLabelTheme;
        }
        imageIcon = new ImageIcon(config.localePath);
        loadedImage = imageIcon.getImage();

        imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

        imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

      }
      // Only the cube-label paint is textured here; labelColor keeps its old value on the image
      // path.
      labelPaint = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

      if(environmentFlag != 0)
      {
        labelColor = config.textColor;
        labelPaint = labelColor;
      }
    }

    flag = config.checkUpdates;
    numberTheme:
    {
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          dotColor = config.shadowColor;
          dotPaint = dotColor;
          break numberTheme;
        }
        flag = new File(config.skinPath).isFile();
      }
      if(environmentFlag == 0)
      {
        if(!flag)
        {
          dotColor = config.shadowColor;
          dotPaint = dotColor;
          break numberTheme;
        }
        imageIcon = new ImageIcon(config.skinPath);
        loadedImage = imageIcon.getImage();

        imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

        imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

      }
      // Point numbers are drawn with this paint; dotColor keeps its old value on the image path.
      dotPaint = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

      if(environmentFlag != 0)
      {
        dotColor = config.shadowColor;
        dotPaint = dotColor;
      }
    }

    // The last group, for text paint, also releases the image buffers and drops the icon on every
    // exit path, so each call ends with them flushed.
    flag = config.debugMode;
    if(environmentFlag == 0)
    {
      if(!flag)
      {
        textColor = config.headerColor;
        textPaint = textColor;
        imageBuffer.flush();
        loadedImage.flush();

        imageIcon = null;

        return;
      }

      flag = new File(config.exportPath).isFile();
    }
    if(environmentFlag == 0)
    {
      if(!flag)
      {
        textColor = config.headerColor;
        textPaint = textColor;
        imageBuffer.flush();
        loadedImage.flush();

        imageIcon = null;
        return;
      }
      imageIcon = new ImageIcon(config.exportPath);
      loadedImage = imageIcon.getImage();

      imageBuffer = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(), 1);

      imageBuffer.createGraphics().drawImage(loadedImage, 0, 0, this);

    }
    textPaint = new TexturePaint(imageBuffer, new Rectangle(0, 0, imageBuffer.getWidth(), imageBuffer.getHeight()));

    if(environmentFlag != 0)
    {
      textColor = config.headerColor;
      textPaint = textColor;
    }
    imageBuffer.flush();
    loadedImage.flush();

    imageIcon = null;

  }



  // Decodes a string literal masked by XOR with a repeating five-value key.
  private static String decrypt(String s)
  {

    char[] charArr = s.toCharArray();
    int length = charArr.length;
    int j = 0;

    while (j < length)
    {
      char c = charArr[j];
      int key;
      // The key is picked by position modulo 5, so the sixth character reuses the first key. XOR
      // is its own inverse, so the same routine masks and unmasks.
      switch(j % 5)
      {
        case 0:
          key = 115;
          break;

        case 1:
          key = 58;
          break;

        case 2:
          key = 23;
          break;

        case 3:
          key = 125;
          break;

        default:
          key = 69;
          break;
      }
      // Each character is changed in place in the copied array, so the input string itself is left
      // as it was.
      charArr[j] = (char)(c ^ key);
      j++;
    }

    return new String(charArr);
  }


}
