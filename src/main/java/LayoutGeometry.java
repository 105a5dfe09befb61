/*
 * Turns a panel size into pixel geometry for a fixed layout. The constructor sets every position
 * as a value out of 1000. The layout method scales each value by the current width or height,
 * builds rectangles and polygons from the results, and fills a 25-entry array of triangular slots.
 * The compact flag and the shared AppConfig.environmentFlag decide which side the marker and side
 * polygons land on, the slot order and the derived item sizes; layout may also advance that flag.
 * The shapes the getters return exist only after layout has run.
 */
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.Rectangle;

class LayoutGeometry {
  /**
   * Pixel size from the last layout call; zero until the first call.
   */
  int width;
  int height;

  // relative coordinates are given in thousandths of the available size
  int columnCount;
  /**
   * Width of one triangular slot in thousandths. Layout steps each of the four slot runs by this
   * amount and puts the apex at half of it, so six slots span 360.
   */
  int markerSpacing;
  /**
   * markerHeight, markerWidth and markerGap start at fixed pixel defaults. Layout recomputes them
   * from the scaled geometry only when it runs with the environment flag at zero.
   */
  int markerHeight;
  int markerWidth;
  int markerGap;
  /**
   * Index 0 holds an empty polygon and indexes 1 to 24 hold the slots, six per run. The array
   * object is created once and reused by every layout; only its entries are replaced.
   */
  Polygon[] polygons = new Polygon[25];

  /**
   * Scratch reference used while building the slots; after layout it holds the last slot built,
   * which the loop stores at index 24.
   */
  Polygon slotPolygon;

  /**
   * Horizontal stops, left to right: the left frame runs 0 to 100 with its marker strip at 20 to
   * 80, boxes A and B at 190 to 250 and 310 to 370, the bar at 460 to 540 with an inner band at
   * 470 to 530, boxes C and D at 630 to 690 and 750 to 810, and the right frame 900 to 1000 with
   * markers at 920 to 980.
   */
  int leftEdgeRel;
  int leftMarkerStartRel;
  int leftMarkerEndRel;
  int leftFrameEndRel;
  int boxAStartRel;
  int boxAEndRel;
  int boxBStartRel;
  int boxBEndRel;
  int barStartRel;
  int barInnerStartRel;
  int barInnerEndRel;
  int barEndRel;
  int boxCStartRel;
  int boxCEndRel;
  int boxDStartRel;
  int boxDEndRel;
  int rightFrameStartRel;
  int rightMarkerStartRel;
  int rightMarkerEndRel;
  int rightEdgeRel;
  /**
   * Vertical stops, top to bottom: frame 0 to 30, upper slot run 30 to 400, box row 460 to 540,
   * lower slot run 600 to 970, frame 970 to 1000; the side pieces sit at 80 to 160 and 840 to 920.
   */
  int topEdgeRel;
  int topFrameEndRel;
  int upperSideStartRel;
  int upperSideEndRel;
  int upperSlotEndRel;
  int boxTopRel;
  int boxBottomRel;
  int lowerSlotEndRel;
  int lowerSideStartRel;
  int lowerSideEndRel;
  int bottomFrameStartRel;
  int bottomEdgeRel;

  /**
   * Pixel counterparts of the relative stops, each computed as rel * width / 1000 (or height for
   * the Y values) with integer truncation.
   */
  int leftEdgeX;
  int leftMarkerStartX;
  int leftMarkerEndX;
  int leftFrameEndX;
  int boxAStartX;
  int boxAEndX;
  int boxBStartX;
  int boxBEndX;
  int barStartX;
  int barInnerStartX;
  int barInnerEndX;
  int barEndX;
  int boxCStartX;
  int boxCEndX;
  int boxDStartX;
  int boxDEndX;
  int rightFrameStartX;
  int rightMarkerStartX;
  int rightMarkerEndX;
  int rightEdgeX;
  int topEdgeY;
  int topFrameEndY;
  int upperSideStartY;
  int upperSideEndY;
  int upperSlotEndY;
  int boxTopY;
  int boxBottomY;
  int lowerSlotEndY;
  int lowerSideStartY;
  int lowerSideEndY;
  int bottomFrameStartY;
  int bottomEdgeY;

  Polygon panelPolygon;

  Polygon topLeftPolygon;

  Polygon bottomLeftPolygon;

  Polygon leftPolygon;

  Polygon rightPolygon;

  Polygon rightEdgePolygon;

  /**
   * These four marker polygons are set only when layout runs with the flag at zero. In compact
   * mode the left-named ones take the right marker column and the right-named ones the left
   * column.
   */
  Polygon leftMarkerPolygonA;

  Polygon leftMarkerPolygonB;

  Polygon rightMarkerPolygonA;

  Polygon rightMarkerPolygonB;

  Polygon bottomPolygonA;

  Polygon bottomPolygonB;

  Polygon bottomPolygonC;

  Polygon bottomPolygonD;

  Polygon sidePolygonA;

  Polygon sidePolygonB;

  Polygon centerPolygon;

  Polygon centerRightPolygon;

  /**
   * Built from the same four points as centerRightPolygon, so both have equal bounds.
   */
  Polygon centerPolygon2;

  /**
   * Returns the array field itself, not a copy, so a caller's changes to entries show here, and
   * the next layout overwrites them.
   */
  public Polygon[] getPolygons() {
    return polygons;
  }

  Rectangle centerBounds;

  Rectangle sideBounds;

  Rectangle centerRightBounds;

  /**
   * Covers the gap between boxes A and B on the box row; null before the first layout.
   */
  public Rectangle getMiddleRect() {
    return middleRect;
  }

  Rectangle middleRect;

  Rectangle leftRect;

  Rectangle rightBandRect;

  Rectangle rightRect;

  Rectangle lowerRect;

  Rectangle upperRect;

  /**
   * The inner bar band placed on the box row.
   */
  public Rectangle getUpperRect() {
    return upperRect;
  }

  Rectangle markerBounds;

  /**
   * Spans boxes A and B together, from the start of A to the end of B.
   */
  public Rectangle getLeftRect() {
    return leftRect;
  }

  Rectangle titleRect;

  /**
   * Spans boxes C and D together; rightBandRect is built from the same values.
   */
  public Rectangle getRightRect() {
    return rightRect;
  }

  Rectangle markerRect;

  /**
   * The inner bar band across the upper slot run, from the top frame line down to the upper slot
   * end; bottomRect holds the same values.
   */
  public Rectangle getLowerRect() {
    return lowerRect;
  }

  Rectangle bottomRect;

  /**
   * Computes new bounds on each call, so it throws NullPointerException if layout has never run.
   */
  public Rectangle getCenterPolygonBounds() {
    return centerPolygon2.getBounds();
  }

  /**
   * Width of the center polygon divided by nine, kept as a float so the fraction is not lost.
   */
  float cellWidth;
  int reservedValue;
  int slotItemSize;
  int slotItemGap;
  int labelOffset;


  /**
   * The right marker column placed on the box row.
   */
  public Rectangle getTitleRect() {
    return titleRect;
  }

  /**
   * Set at construction and never changed. It decides which side gets the markers and whether the
   * slot order is mirrored.
   */
  boolean compact;

  /**
   * Only stores constants; no pixel values or shapes exist until layout is called.
   */
  public LayoutGeometry(boolean compact) {
    this.compact = compact;
    this.columnCount = 1000;
    this.markerSpacing = 60;
    this.slotItemSize = 40;
    this.slotItemGap = 3;
    this.labelOffset = 10;
    this.markerHeight = 8;
    this.markerGap = 16;
    this.markerWidth = 18;
    this.leftEdgeRel = 0;
    this.leftMarkerStartRel = 20;
    this.leftMarkerEndRel = 80;
    this.leftFrameEndRel = 100;
    this.boxAStartRel = 190;
    this.boxAEndRel = 250;
    this.boxBStartRel = 310;
    this.boxBEndRel = 370;
    this.barStartRel = 460;
    this.barInnerStartRel = 470;
    this.barInnerEndRel = 530;
    this.barEndRel = 540;
    this.boxCStartRel = 630;
    this.boxCEndRel = 690;
    this.boxDStartRel = 750;
    this.boxDEndRel = 810;
    this.rightFrameStartRel = 900;
    this.rightMarkerStartRel = 920;
    this.rightMarkerEndRel = 980;
    this.rightEdgeRel = 1000;
    this.topEdgeRel = 0;
    this.topFrameEndRel = 30;
    this.upperSideStartRel = 80;
    this.upperSideEndRel = 160;
    this.upperSlotEndRel = 400;
    this.boxTopRel = 460;
    this.boxBottomRel = 540;
    this.lowerSlotEndRel = 600;
    this.lowerSideStartRel = 840;
    this.lowerSideEndRel = 920;
    this.bottomFrameStartRel = 970;
    this.bottomEdgeRel = 1000;
  }

  /**
   * Every pixel field and shape is rebuilt from scratch, so this must run again whenever the size
   * changes. With a size of 800 by 600, boxAStartX is 190 * 800 / 1000 = 152 and topFrameEndY is
   * 30 * 600 / 1000 = 18.
   */
  public void layout(Dimension size) {
    // The flag is read once here, so the increment at the end does not change the branches taken
    // inside this call.
    int i = AppConfig.environmentFlag;
    this.width = size.width;
    this.height = size.height;
    this.leftEdgeX = this.leftEdgeRel * this.width / this.columnCount;
    this.leftMarkerStartX = this.leftMarkerStartRel * this.width / this.columnCount;
    this.leftMarkerEndX = this.leftMarkerEndRel * this.width / this.columnCount;
    this.leftFrameEndX = this.leftFrameEndRel * this.width / this.columnCount;
    this.boxAStartX = this.boxAStartRel * this.width / this.columnCount;
    this.boxAEndX = this.boxAEndRel * this.width / this.columnCount;
    this.boxBStartX = this.boxBStartRel * this.width / this.columnCount;
    this.boxBEndX = this.boxBEndRel * this.width / this.columnCount;
    this.barStartX = this.barStartRel * this.width / this.columnCount;
    this.barInnerStartX = this.barInnerStartRel * this.width / this.columnCount;
    this.barInnerEndX = this.barInnerEndRel * this.width / this.columnCount;
    this.barEndX = this.barEndRel * this.width / this.columnCount;
    this.boxCStartX = this.boxCStartRel * this.width / this.columnCount;
    this.boxCEndX = this.boxCEndRel * this.width / this.columnCount;
    this.boxDStartX = this.boxDStartRel * this.width / this.columnCount;
    this.boxDEndX = this.boxDEndRel * this.width / this.columnCount;
    this.rightFrameStartX = this.rightFrameStartRel * this.width / this.columnCount;
    this.rightMarkerStartX = this.rightMarkerStartRel * this.width / this.columnCount;
    this.rightMarkerEndX = this.rightMarkerEndRel * this.width / this.columnCount;
    this.rightEdgeX = this.rightEdgeRel * this.width / this.columnCount;
    this.topEdgeY = this.topEdgeRel * this.height / this.columnCount;
    this.topFrameEndY = this.topFrameEndRel * this.height / this.columnCount;
    this.upperSideStartY = this.upperSideStartRel * this.height / this.columnCount;
    this.upperSideEndY = this.upperSideEndRel * this.height / this.columnCount;
    this.upperSlotEndY = this.upperSlotEndRel * this.height / this.columnCount;
    this.boxTopY = this.boxTopRel * this.height / this.columnCount;
    this.boxBottomY = this.boxBottomRel * this.height / this.columnCount;
    this.lowerSlotEndY = this.lowerSlotEndRel * this.height / this.columnCount;
    this.lowerSideStartY = this.lowerSideStartRel * this.height / this.columnCount;
    this.lowerSideEndY = this.lowerSideEndRel * this.height / this.columnCount;
    this.bottomFrameStartY = this.bottomFrameStartRel * this.height / this.columnCount;
    this.bottomEdgeY = this.bottomEdgeRel * this.height / this.columnCount;
    // Frame pieces: the whole panel, full-width top and bottom strips, the left frame strip, the
    // central bar column and the right frame strip; the vertical pieces run the full height.
    this.panelPolygon = new Polygon();
    this.panelPolygon.addPoint(this.leftEdgeX, this.topEdgeY);
    this.panelPolygon.addPoint(this.rightEdgeX, this.topEdgeY);
    this.panelPolygon.addPoint(this.rightEdgeX, this.bottomEdgeY);
    this.panelPolygon.addPoint(this.leftEdgeX, this.bottomEdgeY);
    this.topLeftPolygon = new Polygon();
    this.topLeftPolygon.addPoint(this.leftEdgeX, this.topEdgeY);
    this.topLeftPolygon.addPoint(this.rightEdgeX, this.topEdgeY);
    this.topLeftPolygon.addPoint(this.rightEdgeX, this.topFrameEndY);
    this.topLeftPolygon.addPoint(this.leftEdgeX, this.topFrameEndY);
    this.bottomLeftPolygon = new Polygon();
    this.bottomLeftPolygon.addPoint(this.leftEdgeX, this.bottomFrameStartY);
    this.bottomLeftPolygon.addPoint(this.rightEdgeX, this.bottomFrameStartY);
    this.bottomLeftPolygon.addPoint(this.rightEdgeX, this.bottomEdgeY);
    this.bottomLeftPolygon.addPoint(this.leftEdgeX, this.bottomEdgeY);
    this.leftPolygon = new Polygon();
    this.leftPolygon.addPoint(this.leftEdgeX, this.topEdgeY);
    this.leftPolygon.addPoint(this.leftFrameEndX, this.topEdgeY);
    this.leftPolygon.addPoint(this.leftFrameEndX, this.bottomEdgeY);
    this.leftPolygon.addPoint(this.leftEdgeX, this.bottomEdgeY);
    this.rightPolygon = new Polygon();
    this.rightPolygon.addPoint(this.barStartX, this.topEdgeY);
    this.rightPolygon.addPoint(this.barEndX, this.topEdgeY);
    this.rightPolygon.addPoint(this.barEndX, this.bottomEdgeY);
    this.rightPolygon.addPoint(this.barStartX, this.bottomEdgeY);
    this.rightEdgePolygon = new Polygon();
    this.rightEdgePolygon.addPoint(this.rightFrameStartX, this.topEdgeY);
    this.rightEdgePolygon.addPoint(this.rightEdgeX, this.topEdgeY);
    this.rightEdgePolygon.addPoint(this.rightEdgeX, this.bottomEdgeY);
    this.rightEdgePolygon.addPoint(this.rightFrameStartX, this.bottomEdgeY);
    // With the flag non-zero, neither branch runs and the six marker and side polygons keep their
    // earlier values. The bounds taken below from sidePolygonB and rightMarkerPolygonB therefore
    // rely on an earlier flag-zero layout having set them.
    if (i == 0 && !this.compact) {
      this.leftMarkerPolygonA = new Polygon();
      this.leftMarkerPolygonA.addPoint(this.leftMarkerStartX, this.topFrameEndY);
      this.leftMarkerPolygonA.addPoint(this.leftMarkerEndX, this.topFrameEndY);
      this.leftMarkerPolygonA.addPoint(this.leftMarkerEndX, this.upperSlotEndY);
      this.leftMarkerPolygonA.addPoint(this.leftMarkerStartX, this.upperSlotEndY);
      this.leftMarkerPolygonB = new Polygon();
      this.leftMarkerPolygonB.addPoint(this.leftMarkerStartX, this.lowerSlotEndY);
      this.leftMarkerPolygonB.addPoint(this.leftMarkerEndX, this.lowerSlotEndY);
      this.leftMarkerPolygonB.addPoint(this.leftMarkerEndX, this.bottomFrameStartY);
      this.leftMarkerPolygonB.addPoint(this.leftMarkerStartX, this.bottomFrameStartY);
      this.rightMarkerPolygonA = new Polygon();
      this.rightMarkerPolygonA.addPoint(this.rightMarkerStartX, this.topFrameEndY);
      this.rightMarkerPolygonA.addPoint(this.rightMarkerEndX, this.topFrameEndY);
      this.rightMarkerPolygonA.addPoint(this.rightMarkerEndX, this.upperSlotEndY);
      this.rightMarkerPolygonA.addPoint(this.rightMarkerStartX, this.upperSlotEndY);
      this.rightMarkerPolygonB = new Polygon();
      this.rightMarkerPolygonB.addPoint(this.rightMarkerStartX, this.lowerSlotEndY);
      this.rightMarkerPolygonB.addPoint(this.rightMarkerEndX, this.lowerSlotEndY);
      this.rightMarkerPolygonB.addPoint(this.rightMarkerEndX, this.bottomFrameStartY);
      this.rightMarkerPolygonB.addPoint(this.rightMarkerStartX, this.bottomFrameStartY);
      this.sidePolygonA = new Polygon();
      this.sidePolygonA.addPoint(this.leftMarkerStartX, this.upperSideStartY);
      this.sidePolygonA.addPoint(this.leftMarkerEndX, this.upperSideStartY);
      this.sidePolygonA.addPoint(this.leftMarkerEndX, this.upperSideEndY);
      this.sidePolygonA.addPoint(this.leftMarkerStartX, this.upperSideEndY);
      this.sidePolygonB = new Polygon();
      this.sidePolygonB.addPoint(this.leftMarkerStartX, this.lowerSideStartY);
      this.sidePolygonB.addPoint(this.leftMarkerEndX, this.lowerSideStartY);
      this.sidePolygonB.addPoint(this.leftMarkerEndX, this.lowerSideEndY);
      this.sidePolygonB.addPoint(this.leftMarkerStartX, this.lowerSideEndY);
    } else {
      // The compact layout swaps sides: the left-named polygons go in the right marker column, and
      // the right-named ones and both side polygons go in the left column or right column as coded
      // below.
      if (i == 0) {
        this.leftMarkerPolygonA = new Polygon();
        this.leftMarkerPolygonA.addPoint(this.rightMarkerStartX, this.topFrameEndY);
        this.leftMarkerPolygonA.addPoint(this.rightMarkerEndX, this.topFrameEndY);
        this.leftMarkerPolygonA.addPoint(this.rightMarkerEndX, this.upperSlotEndY);
        this.leftMarkerPolygonA.addPoint(this.rightMarkerStartX, this.upperSlotEndY);
        this.leftMarkerPolygonB = new Polygon();
        this.leftMarkerPolygonB.addPoint(this.rightMarkerStartX, this.lowerSlotEndY);
        this.leftMarkerPolygonB.addPoint(this.rightMarkerEndX, this.lowerSlotEndY);
        this.leftMarkerPolygonB.addPoint(this.rightMarkerEndX, this.bottomFrameStartY);
        this.leftMarkerPolygonB.addPoint(this.rightMarkerStartX, this.bottomFrameStartY);
        this.rightMarkerPolygonA = new Polygon();
        this.rightMarkerPolygonA.addPoint(this.leftMarkerStartX, this.topFrameEndY);
        this.rightMarkerPolygonA.addPoint(this.leftMarkerEndX, this.topFrameEndY);
        this.rightMarkerPolygonA.addPoint(this.leftMarkerEndX, this.upperSlotEndY);
        this.rightMarkerPolygonA.addPoint(this.leftMarkerStartX, this.upperSlotEndY);
        this.rightMarkerPolygonB = new Polygon();
        this.rightMarkerPolygonB.addPoint(this.leftMarkerStartX, this.lowerSlotEndY);
        this.rightMarkerPolygonB.addPoint(this.leftMarkerEndX, this.lowerSlotEndY);
        this.rightMarkerPolygonB.addPoint(this.leftMarkerEndX, this.bottomFrameStartY);
        this.rightMarkerPolygonB.addPoint(this.leftMarkerStartX, this.bottomFrameStartY);
        this.sidePolygonA = new Polygon();
        this.sidePolygonA.addPoint(this.rightMarkerStartX, this.upperSideStartY);
        this.sidePolygonA.addPoint(this.rightMarkerEndX, this.upperSideStartY);
        this.sidePolygonA.addPoint(this.rightMarkerEndX, this.upperSideEndY);
        this.sidePolygonA.addPoint(this.rightMarkerStartX, this.upperSideEndY);
        this.sidePolygonB = new Polygon();
        this.sidePolygonB.addPoint(this.rightMarkerStartX, this.lowerSideStartY);
        this.sidePolygonB.addPoint(this.rightMarkerEndX, this.lowerSideStartY);
        this.sidePolygonB.addPoint(this.rightMarkerEndX, this.lowerSideEndY);
        this.sidePolygonB.addPoint(this.rightMarkerStartX, this.lowerSideEndY);
      }
    }
    // The four boxes share the box row's top and bottom, 460 to 540.
    this.bottomPolygonA = new Polygon();
    this.bottomPolygonA.addPoint(this.boxAStartX, this.boxTopY);
    this.bottomPolygonA.addPoint(this.boxAEndX, this.boxTopY);
    this.bottomPolygonA.addPoint(this.boxAEndX, this.boxBottomY);
    this.bottomPolygonA.addPoint(this.boxAStartX, this.boxBottomY);
    this.bottomPolygonB = new Polygon();
    this.bottomPolygonB.addPoint(this.boxBStartX, this.boxTopY);
    this.bottomPolygonB.addPoint(this.boxBEndX, this.boxTopY);
    this.bottomPolygonB.addPoint(this.boxBEndX, this.boxBottomY);
    this.bottomPolygonB.addPoint(this.boxBStartX, this.boxBottomY);
    this.bottomPolygonC = new Polygon();
    this.bottomPolygonC.addPoint(this.boxCStartX, this.boxTopY);
    this.bottomPolygonC.addPoint(this.boxCEndX, this.boxTopY);
    this.bottomPolygonC.addPoint(this.boxCEndX, this.boxBottomY);
    this.bottomPolygonC.addPoint(this.boxCStartX, this.boxBottomY);
    this.bottomPolygonD = new Polygon();
    this.bottomPolygonD.addPoint(this.boxDStartX, this.boxTopY);
    this.bottomPolygonD.addPoint(this.boxDEndX, this.boxTopY);
    this.bottomPolygonD.addPoint(this.boxDEndX, this.boxBottomY);
    this.bottomPolygonD.addPoint(this.boxDStartX, this.boxBottomY);
    // centerPolygon reuses the left marker column's X range on the box row, whatever the compact
    // setting.
    this.centerPolygon = new Polygon();
    this.centerPolygon.addPoint(this.leftMarkerStartX, this.boxTopY);
    this.centerPolygon.addPoint(this.leftMarkerEndX, this.boxTopY);
    this.centerPolygon.addPoint(this.leftMarkerEndX, this.boxBottomY);
    this.centerPolygon.addPoint(this.leftMarkerStartX, this.boxBottomY);
    this.centerRightPolygon = new Polygon();
    this.centerRightPolygon.addPoint(this.boxAEndX, this.boxTopY);
    this.centerRightPolygon.addPoint(this.boxBStartX, this.boxTopY);
    this.centerRightPolygon.addPoint(this.boxBStartX, this.boxBottomY);
    this.centerRightPolygon.addPoint(this.boxAEndX, this.boxBottomY);
    this.centerPolygon2 = new Polygon();
    this.centerPolygon2.addPoint(this.boxAEndX, this.boxTopY);
    this.centerPolygon2.addPoint(this.boxBStartX, this.boxTopY);
    this.centerPolygon2.addPoint(this.boxBStartX, this.boxBottomY);
    this.centerPolygon2.addPoint(this.boxAEndX, this.boxBottomY);
    this.centerBounds = new Rectangle(this.centerPolygon.getBounds());
    this.sideBounds = new Rectangle(this.sidePolygonB.getBounds());
    this.centerRightBounds = new Rectangle(this.centerRightPolygon.getBounds());
    // leftRect runs from 190 to 370 and middleRect covers only the gap from 250 to 310. With width
    // 800 these become 152 to 296 and 200 to 248 in pixels.
    this.leftRect = new Rectangle(this.boxAStartX, this.boxTopY, this.boxBEndX - this.boxAStartX, this.boxBottomY - this.boxTopY);
    this.middleRect = new Rectangle(this.boxAEndX, this.boxTopY, this.boxBStartX - this.boxAEndX, this.boxBottomY - this.boxTopY);
    // lowerRect and bottomRect use the same values: the inner bar band (470 to 530) over the upper
    // slot run (30 to 400). upperRect is the same band on the box row, and markerRect is the band
    // on the lower slot run.
    this.lowerRect = new Rectangle(this.barInnerStartX, this.topFrameEndY, this.barInnerEndX - this.barInnerStartX, this.upperSlotEndY - this.topFrameEndY);
    this.upperRect = new Rectangle(this.barInnerStartX, this.boxTopY, this.barInnerEndX - this.barInnerStartX, this.boxBottomY - this.boxTopY);
    // Follows rightMarkerPolygonB, so in compact mode it lies on the left.
    this.markerBounds = new Rectangle(this.rightMarkerPolygonB.getBounds());
    this.titleRect = new Rectangle(this.rightMarkerStartX, this.boxTopY, this.rightMarkerEndX - this.rightMarkerStartX, this.boxBottomY - this.boxTopY);
    this.rightRect = new Rectangle(this.boxCStartX, this.boxTopY, this.boxDEndX - this.boxCStartX, this.boxBottomY - this.boxTopY);
    this.rightBandRect = new Rectangle(this.boxCStartX, this.boxTopY, this.boxDEndX - this.boxCStartX, this.boxBottomY - this.boxTopY);
    this.bottomRect = new Rectangle(this.barInnerStartX, this.topFrameEndY, this.barInnerEndX - this.barInnerStartX, this.upperSlotEndY - this.topFrameEndY);
    this.markerRect = new Rectangle(this.barInnerStartX, this.lowerSlotEndY, this.barInnerEndX - this.barInnerStartX, this.bottomFrameStartY - this.lowerSlotEndY);
    // Index 0 is an empty polygon, so slot numbering starts at 1.
    this.polygons[0] = new Polygon();
    // six triangular slots in each of the four quarters
    for (int index = 0; index < 6; index++) {
      // Run one, slots 1 to 6: the bases sit on the top frame line and step left from 900, and the
      // apexes point down to 400. For index 0 the base runs from 900 to 840 and the apex is at
      // 870. Each point is computed from relative values before scaling, so it is rounded once.
      this.slotPolygon = new Polygon();
      this.slotPolygon.addPoint((this.rightFrameStartRel - index * this.markerSpacing) * this.width / this.columnCount, this.topFrameEndRel * this.height / this.columnCount);
      this.slotPolygon.addPoint((this.rightFrameStartRel - (index + 1) * this.markerSpacing) * this.width / this.columnCount, this.topFrameEndRel * this.height / this.columnCount);
      this.slotPolygon.addPoint((this.rightFrameStartRel - index * this.markerSpacing - this.markerSpacing / 2) * this.width / this.columnCount, this.upperSlotEndRel * this.height / this.columnCount);
      this.polygons[index + 1] = this.slotPolygon;
      // Run two, slots 7 to 12: the same shape stepping left from the bar start at 460 and ending
      // with a base from 160 to 100 at index 5.
      this.slotPolygon = new Polygon();
      this.slotPolygon.addPoint((this.barStartRel - index * this.markerSpacing) * this.width / this.columnCount, this.topFrameEndRel * this.height / this.columnCount);
      this.slotPolygon.addPoint((this.barStartRel - (index + 1) * this.markerSpacing) * this.width / this.columnCount, this.topFrameEndRel * this.height / this.columnCount);
      this.slotPolygon.addPoint((this.barStartRel - index * this.markerSpacing - this.markerSpacing / 2) * this.width / this.columnCount, this.upperSlotEndRel * this.height / this.columnCount);
      this.polygons[index + 7] = this.slotPolygon;
      // Run three, slots 13 to 18: the bases sit on the bottom frame line at 970 and step right
      // from 100, and the apexes point up to 600.
      this.slotPolygon = new Polygon();
      this.slotPolygon.addPoint((this.leftFrameEndRel + index * this.markerSpacing) * this.width / this.columnCount, this.bottomFrameStartRel * this.height / this.columnCount);
      this.slotPolygon.addPoint((this.leftFrameEndRel + (index + 1) * this.markerSpacing) * this.width / this.columnCount, this.bottomFrameStartRel * this.height / this.columnCount);
      this.slotPolygon.addPoint((this.leftFrameEndRel + index * this.markerSpacing + this.markerSpacing / 2) * this.width / this.columnCount, this.lowerSlotEndRel * this.height / this.columnCount);
      this.polygons[index + 13] = this.slotPolygon;
      // Run four, slots 19 to 24: the same as run three but starting at the bar end, 540, so the
      // last slot spans 840 to 900.
      this.slotPolygon = new Polygon();
      this.slotPolygon.addPoint((this.barEndRel + index * this.markerSpacing) * this.width / this.columnCount, this.bottomFrameStartRel * this.height / this.columnCount);
      this.slotPolygon.addPoint((this.barEndRel + (index + 1) * this.markerSpacing) * this.width / this.columnCount, this.bottomFrameStartRel * this.height / this.columnCount);
      this.slotPolygon.addPoint((this.barEndRel + index * this.markerSpacing + this.markerSpacing / 2) * this.width / this.columnCount, this.lowerSlotEndRel * this.height / this.columnCount);
      this.polygons[index + 19] = this.slotPolygon;
    }
    if (i == 0) {
      if (this.compact) {
        // mirror the slot order within each half
        Polygon[] original = (Polygon[]) this.polygons.clone();
        int slot = 1;
        do {
          // Reverses each block of twelve. For slot 1 this stores original 12 at index 1 and
          // original 24 at index 13; for slot 12 it stores original 1 at index 12 and original 13
          // at index 24.
          this.polygons[slot] = original[13 - slot];
          this.polygons[slot + 12] = original[25 - slot];
        } while (++slot < 13);
      }
      // Derived pixel sizes, each floored at 1 except labelOffset. With 800 by 600: markerHeight
      // is 18 - 0 - 2 = 16, markerWidth is (64 - 16) * 0.6 = 28, markerGap is (648 - 504) * 0.18 =
      // 25, slotItemSize is 370 * 600 / 5000 = 44, slotItemGap is 370 * 600 / 15000 = 14 and
      // labelOffset is 18 / 2 = 9.
      this.markerHeight = Math.max(this.topFrameEndY - this.topEdgeY - 2, 1);
      this.markerWidth = Math.max((int)((this.leftMarkerEndX - this.leftMarkerStartX) * 0.6D), 1);
      this.markerGap = Math.max((int)((this.boxDEndX - this.boxCStartX) * 0.18D), 1);
      this.slotItemSize = Math.max((this.upperSlotEndRel - this.topFrameEndRel) * this.height / (5 * this.columnCount), 1);
      this.slotItemGap = Math.max((this.upperSlotEndRel - this.topFrameEndRel) * this.height / (15 * this.columnCount), 1);
      this.labelOffset = (this.topFrameEndY - this.topEdgeY) / 2;
    }
    // With width 800 the center polygon is 48 pixels wide, which gives 48 / 9 = 5.33.
    this.cellWidth = this.centerBounds.width / 9.0F;
    // Writes back one more than the value read at entry. Starting from zero, the next layout and
    // other readers of the flag, such as the TrackInfo constructor, take the non-zero branches.
    if (LayoutUtil.enabled)
      AppConfig.environmentFlag = i + 1;
  }

  /**
   * Holds the same values as rightRect but is a separate object.
   */
  public Rectangle getRightBandRect() {
    return this.rightBandRect;
  }

  /**
   * Computes new bounds on each call and follows the compact side swap, like markerBounds.
   */
  public Rectangle getRightMarkerBounds() {
    return this.rightMarkerPolygonB.getBounds();
  }

  /**
   * Returns a new array on each call, but its three Rectangle objects are the stored fields, so
   * changes made through them last until the next layout.
   */
  public Rectangle[] getCenterSideBounds() {
    return new Rectangle[] { this.centerBounds, this.sideBounds, this.centerRightBounds };
  }
}
