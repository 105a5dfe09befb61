/*
 * Computes a fixed gauge-style arrangement of bands, bars, tick blocks, boxes and triangular
 * arrows on a 1000-by-1000 design grid, and scales it to a pixel size. The constructor sets only
 * the design coordinates. layout(Dimension) turns them into pixels, then builds every Polygon and
 * Rectangle from those pixel values and fills the arrow table. Until layout has run, every shape
 * field is null. Each later call replaces the shapes with new objects, so a caller holding an
 * older shape keeps the old size. Most getters return the stored objects themselves.
 */
import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.Rectangle;

class GaugeLayout {
    /**
     * Pixel size from the last layout call. Every scaled coordinate is a design coordinate times
     * this value, divided by scale.
     */
    int width;

    int height;

    /**
     * Design coordinates run from 0 to this value on both axes, so x19 and y11 map to the full
     * width and height.
     */
    int scale; // units per dimension

    /**
     * In design units. Six arrows of 60 span 360, which is exactly x3 to x8 (100 to 460) and x11
     * to x16 (540 to 900).
     */
    int step; // width of one arrow

    /**
     * The constructor value holds only until the first layout, which overwrites it from the pixel
     * height of the top band.
     */
    int gap;

    /**
     * Slot 0 gets an empty Polygon. Slots 1-6, 7-12, 13-18 and 19-24 hold the four rows of six
     * triangles built in layout.
     */
    Polygon[] arrows = new Polygon[25];

    /**
     * Scratch reference reused while building triangles. After layout it points at the last one
     * made, arrows[24].
     */
    Polygon arrow;

    // x coordinates of major shapes

    int x0;

    /**
     * The x values rise strictly from x0 to x19, and the y values from y0 to y11. Every width and
     * height computed in layout relies on that order to stay non-negative.
     */
    int x1;

    int x2;

    int x3;

    int x4;

    int x5;

    int x6;

    int x7;

    int x8;

    int x9;

    int x10;

    int x11;

    int x12;

    int x13;

    int x14;

    int x15;

    int x16;

    int x17;

    int x18;

    int x19;

    // y coordinates of major shapes

    int y0;

    int y1;

    int y2;

    int y3;

    int y4;

    int y5;

    int y6;

    int y7;

    int y8;

    int y9;

    int y10;

    int y11;

    // scaled x coordinates

    int scaledX0;

    /**
     * Valid only after layout. Truncation can make neighbours equal at small sizes: at width 50,
     * x8 and x9 both become 23.
     */
    int scaledX1;

    int scaledX2;

    int scaledX3;

    int scaledX4;

    int scaledX5;

    int scaledX6;

    int scaledX7;

    int scaledX8;

    int scaledX9;

    int scaledX10;

    int scaledX11;

    int scaledX12;

    int scaledX13;

    int scaledX14;

    int scaledX15;

    int scaledX16;

    int scaledX17;

    int scaledX18;

    int scaledX19;

    // scaled y coordinates

    int scaledY0;

    int scaledY1;

    int scaledY2;

    int scaledY3;

    int scaledY4;

    int scaledY5;

    int scaledY6;

    int scaledY7;

    int scaledY8;

    int scaledY9;

    int scaledY10;

    int scaledY11;

    // major layout polygons

    Polygon frameShape;

    /**
     * Runs the full width along the top band. Its lower-left corner is at x1 rather than x0, so
     * the left end is slanted.
     */
    Polygon leftTopShape;

    Polygon leftBottomShape;

    Polygon leftShape;

    Polygon rightShape;

    Polygon rightOuterShape;

    // the bars

    Polygon leftUpperBar;

    Polygon leftLowerBar;

    Polygon rightUpperBar;

    Polygon rightLowerBar;

    // additional layout graphics

    Polygon lowerLeftTick;

    Polygon lowerMiddleTick;

    Polygon lowerRightTick;

    Polygon lowerFarRightTick;

    Polygon centerTop;

    Polygon centerBottom;

    Polygon centerMiddle;

    Polygon lowerCenterTick;

    Polygon lowerOuterShape;

    // layout rectangles

    Rectangle topBox;

    Rectangle bottomBox;

    /**
     * A copy of centerTop's bounds, so changing it does not move the polygon.
     */
    Rectangle topBoxBounds;

    Rectangle centerBox;

    Rectangle rightBox;

    Rectangle farRightBox;

    /**
     * Same numbers as rightBox and farRightBox, but a separate object.
     */
    Rectangle farRightBox2;

    Rectangle leftLowerBox;

    Rectangle leftBox;

    Rectangle rightLowerBox;

    Rectangle rightBox2;

    int unusedX;

    int unusedY;

    /**
     * Null before layout. Afterwards it covers x5 to x6 on the y5-y6 band, the same area as
     * lowerCenterTick.
     */
    public Rectangle getCenterBox() {
        return centerBox;
    }

    /**
     * Builds no shapes, so layout must be called with a size before any shape getter returns
     * non-null.
     */
    public GaugeLayout() {
        scale = 1000;

        step = 60;

        gap = 8;

        x0 = 0;

        x1 = 20;

        x2 = 80;

        x3 = 100;

        x4 = 190;

        x5 = 250;

        x6 = 310;

        x7 = 370;

        x8 = 460;

        x9 = 470;

        x10 = 530;

        x11 = 540;

        x12 = 630;

        x13 = 690;

        x14 = 750;

        x15 = 810;

        x16 = 900;

        x17 = 920;

        x18 = 980;

        x19 = 1000;

        y0 = 0;

        y1 = 40;

        y2 = 200;

        y3 = 280;

        y4 = 440;

        y5 = 460;

        y6 = 550;

        y7 = 570;

        y8 = 730;

        y9 = 810;

        y10 = 970;

        y11 = 1000;
    }

    /**
     * Returns the live array. Every entry is null until layout.
     */
    public Polygon[] getArrows() {
        return arrows;
    }

    public Rectangle getLeftBox() {
        return leftBox;
    }

    public Rectangle getRightBox() {
        return rightBox;
    }

    /**
     * Returns farRightBox2, the x12-x15 box on the y5-y6 band. The x9-x10 column comes from
     * getLeftLowerBox2.
     */
    public Rectangle getLeftLowerBox() {
        return farRightBox2;
    }

    public Rectangle getLeftLowerBox2() {
        return leftLowerBox;
    }

    /**
     * Throws NullPointerException before layout, because lowerOuterShape is assigned only there.
     * The result spans x4 to x7 on the y5-y6 band.
     */
    public Rectangle getLowerOuterBounds() {
        return lowerOuterShape.getBounds();
    }

    public Rectangle getRightBox2() {
        return rightBox2;
    }

    /**
     * Rebuilds every shape from scratch and keeps nothing from earlier calls. A zero width or
     * height gives zero-size shapes rather than an error. x19 * width must fit in an int, which
     * holds for widths up to about two million.
     */
    public void layout(Dimension dimension) {
        width = dimension.width;

        height = dimension.height;

        // Multiplies before dividing so integer division keeps precision. At width 500, x4 gives
        // 190 * 500 / 1000 = 95. At width 333, x1 gives 6660 / 1000 = 6, truncated.
        scaledX0 = x0 * width / scale;

        scaledX1 = x1 * width / scale;

        scaledX2 = x2 * width / scale;

        scaledX3 = x3 * width / scale;

        scaledX4 = x4 * width / scale;

        scaledX5 = x5 * width / scale;

        scaledX6 = x6 * width / scale;

        scaledX7 = x7 * width / scale;

        scaledX8 = x8 * width / scale;

        scaledX9 = x9 * width / scale;

        scaledX10 = x10 * width / scale;

        scaledX11 = x11 * width / scale;

        scaledX12 = x12 * width / scale;

        scaledX13 = x13 * width / scale;

        scaledX14 = x14 * width / scale;

        scaledX15 = x15 * width / scale;

        scaledX16 = x16 * width / scale;

        scaledX17 = x17 * width / scale;

        scaledX18 = x18 * width / scale;

        scaledX19 = x19 * width / scale;

        // At height 500, y1 gives 40 * 500 / 1000 = 20 and y11 gives the full 500.
        scaledY0 = y0 * height / scale;

        scaledY1 = y1 * height / scale;

        scaledY2 = y2 * height / scale;

        scaledY3 = y3 * height / scale;

        scaledY4 = y4 * height / scale;

        scaledY5 = y5 * height / scale;

        scaledY6 = y6 * height / scale;

        scaledY7 = y7 * height / scale;

        scaledY8 = y8 * height / scale;

        scaledY9 = y9 * height / scale;

        scaledY10 = y10 * height / scale;

        scaledY11 = y11 * height / scale;

        frameShape = new Polygon();

        frameShape.addPoint(scaledX0, scaledY0);

        frameShape.addPoint(scaledX19, scaledY0);

        frameShape.addPoint(scaledX19, scaledY11);

        frameShape.addPoint(scaledX0, scaledY11);

        leftTopShape = new Polygon();

        leftTopShape.addPoint(scaledX0, scaledY0);

        leftTopShape.addPoint(scaledX19, scaledY0);

        leftTopShape.addPoint(scaledX19, scaledY1);

        leftTopShape.addPoint(scaledX1, scaledY1);

        leftBottomShape = new Polygon();

        leftBottomShape.addPoint(scaledX0, scaledY10);

        leftBottomShape.addPoint(scaledX19, scaledY10);

        leftBottomShape.addPoint(scaledX19, scaledY11);

        leftBottomShape.addPoint(scaledX0, scaledY11);

        // Vertical strips at x0-x3, x8-x11 and x16-x19. The two arrow rows in each half fill the
        // spans between them, x3-x8 and x11-x16.
        leftShape = new Polygon();

        leftShape.addPoint(scaledX0, scaledY0);

        leftShape.addPoint(scaledX3, scaledY0);

        leftShape.addPoint(scaledX3, scaledY11);

        leftShape.addPoint(scaledX0, scaledY11);

        rightShape = new Polygon();

        rightShape.addPoint(scaledX8, scaledY0);

        rightShape.addPoint(scaledX11, scaledY0);

        rightShape.addPoint(scaledX11, scaledY11);

        rightShape.addPoint(scaledX8, scaledY11);

        rightOuterShape = new Polygon();

        rightOuterShape.addPoint(scaledX16, scaledY0);

        rightOuterShape.addPoint(scaledX19, scaledY0);

        rightOuterShape.addPoint(scaledX19, scaledY11);

        rightOuterShape.addPoint(scaledX16, scaledY11);

        // The bars sit at x1-x2 and x17-x18. Upper bars span y1-y4 and lower bars y7-y10, the same
        // bands the arrow rows use.
        leftUpperBar = new Polygon();

        leftUpperBar.addPoint(scaledX1, scaledY1);

        leftUpperBar.addPoint(scaledX2, scaledY1);

        leftUpperBar.addPoint(scaledX2, scaledY4);

        leftUpperBar.addPoint(scaledX1, scaledY4);

        leftLowerBar = new Polygon();

        leftLowerBar.addPoint(scaledX1, scaledY7);

        leftLowerBar.addPoint(scaledX2, scaledY7);

        leftLowerBar.addPoint(scaledX2, scaledY10);

        leftLowerBar.addPoint(scaledX1, scaledY10);

        rightUpperBar = new Polygon();

        rightUpperBar.addPoint(scaledX17, scaledY1);

        rightUpperBar.addPoint(scaledX18, scaledY1);

        rightUpperBar.addPoint(scaledX18, scaledY4);

        rightUpperBar.addPoint(scaledX17, scaledY4);

        rightLowerBar = new Polygon();

        rightLowerBar.addPoint(scaledX17, scaledY7);

        rightLowerBar.addPoint(scaledX18, scaledY7);

        rightLowerBar.addPoint(scaledX18, scaledY10);

        rightLowerBar.addPoint(scaledX17, scaledY10);

        // The four ticks occupy x4-x5, x6-x7, x12-x13 and x14-x15, all on the y5-y6 band.
        lowerLeftTick = new Polygon();

        lowerLeftTick.addPoint(scaledX4, scaledY5);

        lowerLeftTick.addPoint(scaledX5, scaledY5);

        lowerLeftTick.addPoint(scaledX5, scaledY6);

        lowerLeftTick.addPoint(scaledX4, scaledY6);

        lowerMiddleTick = new Polygon();

        lowerMiddleTick.addPoint(scaledX6, scaledY5);

        lowerMiddleTick.addPoint(scaledX7, scaledY5);

        lowerMiddleTick.addPoint(scaledX7, scaledY6);

        lowerMiddleTick.addPoint(scaledX6, scaledY6);

        lowerRightTick = new Polygon();

        lowerRightTick.addPoint(scaledX12, scaledY5);

        lowerRightTick.addPoint(scaledX13, scaledY5);

        lowerRightTick.addPoint(scaledX13, scaledY6);

        lowerRightTick.addPoint(scaledX12, scaledY6);

        lowerFarRightTick = new Polygon();

        lowerFarRightTick.addPoint(scaledX14, scaledY5);

        lowerFarRightTick.addPoint(scaledX15, scaledY5);

        lowerFarRightTick.addPoint(scaledX15, scaledY6);

        lowerFarRightTick.addPoint(scaledX14, scaledY6);

        // Three small blocks in the left bar column (x1-x2), at y2-y3, y5-y6 and y8-y9.
        centerTop = new Polygon();

        centerTop.addPoint(scaledX1, scaledY2);

        centerTop.addPoint(scaledX2, scaledY2);

        centerTop.addPoint(scaledX2, scaledY3);

        centerTop.addPoint(scaledX1, scaledY3);

        centerMiddle = new Polygon();

        centerMiddle.addPoint(scaledX1, scaledY5);

        centerMiddle.addPoint(scaledX2, scaledY5);

        centerMiddle.addPoint(scaledX2, scaledY6);

        centerMiddle.addPoint(scaledX1, scaledY6);

        centerBottom = new Polygon();

        centerBottom.addPoint(scaledX1, scaledY8);

        centerBottom.addPoint(scaledX2, scaledY8);

        centerBottom.addPoint(scaledX2, scaledY9);

        centerBottom.addPoint(scaledX1, scaledY9);

        // Fills x5-x6 between the left and middle ticks, so the three together form one run from
        // x4 to x7, which lowerOuterShape outlines.
        lowerCenterTick = new Polygon();

        lowerCenterTick.addPoint(scaledX5, scaledY5);

        lowerCenterTick.addPoint(scaledX6, scaledY5);

        lowerCenterTick.addPoint(scaledX6, scaledY6);

        lowerCenterTick.addPoint(scaledX5, scaledY6);

        lowerOuterShape = new Polygon();

        lowerOuterShape.addPoint(scaledX4, scaledY5);

        lowerOuterShape.addPoint(scaledX7, scaledY5);

        lowerOuterShape.addPoint(scaledX7, scaledY6);

        lowerOuterShape.addPoint(scaledX4, scaledY6);

        // Widths and heights are differences of already truncated pixel values, so box edges land
        // on the same pixels as the matching polygon edges. topBox covers centerMiddle's area and
        // bottomBox covers centerBottom's.
        topBox = new Rectangle(scaledX1, scaledY5, scaledX2 - scaledX1, scaledY6 - scaledY5);

        bottomBox = new Rectangle(scaledX1, scaledY8, scaledX2 - scaledX1, scaledY9 - scaledY8);

        topBoxBounds = new Rectangle(centerTop.getBounds());

        // rightBox, farRightBox and farRightBox2 get identical bounds spanning both right ticks,
        // x12 to x15.
        rightBox = new Rectangle(scaledX12, scaledY5, scaledX15 - scaledX12, scaledY6 - scaledY5);

        centerBox = new Rectangle(scaledX5, scaledY5, scaledX6 - scaledX5, scaledY6 - scaledY5);

        // A narrow column from x9 to x10 (470 to 530), inside the x8-x11 strip, running from y1 to
        // y4. leftBox is the same column on the y5-y6 band.
        leftLowerBox = new Rectangle(scaledX9, scaledY1, scaledX10 - scaledX9, scaledY4 - scaledY1);

        leftBox = new Rectangle(scaledX9, scaledY5, scaledX10 - scaledX9, scaledY6 - scaledY5);

        // Matches rightLowerBar's area. rightBox2 is the same column on the middle band.
        rightLowerBox = new Rectangle(scaledX17, scaledY7, scaledX18 - scaledX17, scaledY10 - scaledY7);

        rightBox2 = new Rectangle(scaledX17, scaledY5, scaledX18 - scaledX17, scaledY6 - scaledY5);

        farRightBox = new Rectangle(scaledX12, scaledY5, scaledX15 - scaledX12, scaledY6 - scaledY5);

        farRightBox2 = new Rectangle(scaledX12, scaledY5, scaledX15 - scaledX12, scaledY6 - scaledY5);

        // Keeps index 0 non-null, so the triangles start at index 1.
        arrows[0] = new Polygon();

        int i = 0;

        // Each pass builds one triangle in each of the four rows. The loop runs exactly six times,
        // with i from 0 to 5.
        do {
            arrow = new Polygon();

            // Vertices are scaled from design units, not from the scaledX values, so each is
            // truncated once. The top rows point down: base on y1, apex on y4, stepping left. At
            // width 1000 with i = 0, the base runs from 900 to 840 and the apex is at 870.
            arrow.addPoint((x16 - i * step) * width / scale, y1 * height / scale);

            arrow.addPoint((x16 - (i + 1) * step) * width / scale, y1 * height / scale);

            arrow.addPoint((x16 - i * step - step / 2) * width / scale, y4 * height / scale);

            arrows[i + 1] = arrow;

            arrow = new Polygon();

            // Starts at x8. At i = 5 the base reaches 460 - 360 = 100, which is x3.
            arrow.addPoint((x8 - i * step) * width / scale, y1 * height / scale);

            arrow.addPoint((x8 - (i + 1) * step) * width / scale, y1 * height / scale);

            arrow.addPoint((x8 - i * step - step / 2) * width / scale, y4 * height / scale);

            arrows[i + 7] = arrow;

            arrow = new Polygon();

            // The bottom rows point up: base on y10, apex on y7, stepping right. At i = 5 this row
            // covers 400 to 460, with the apex at 430.
            arrow.addPoint((x3 + i * step) * width / scale, y10 * height / scale);

            arrow.addPoint((x3 + (i + 1) * step) * width / scale, y10 * height / scale);

            arrow.addPoint((x3 + i * step + step / 2) * width / scale, y7 * height / scale);

            arrows[i + 13] = arrow;

            arrow = new Polygon();

            // The last triangle covers 840 to 900, ending at x16.
            arrow.addPoint((x11 + i * step) * width / scale, y10 * height / scale);

            arrow.addPoint((x11 + (i + 1) * step) * width / scale, y10 * height / scale);

            arrow.addPoint((x11 + i * step + step / 2) * width / scale, y7 * height / scale);

            arrows[i + 19] = arrow;

            i++;
        } while (i < 6);

        // Pixel height of the top band minus two, never below 1. Height 500 gives 20 - 0 - 2 = 18.
        // Height 50 gives scaledY1 = 2, so the result is 0, raised to 1.
        gap = Math.max(scaledY1 - scaledY0 - 2, 1);
    }

    /**
     * Same area as getRightBox and getLeftLowerBox, but a separate object.
     */
    public Rectangle getFarRightBox() {
        return farRightBox;
    }

    /**
     * Builds a new array on each call, but the elements are the stored rectangles. Editing them
     * changes this layout until the next layout call. Before layout the elements are null.
     */
    public Rectangle[] getBoxes() {
        return new Rectangle[] { topBox, bottomBox, topBoxBounds };
    }
}
