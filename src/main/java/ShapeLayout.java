/*
 * Reads a layout description from a text file into point and size fields, then turns those values
 * into rectangles and 24 small polygons that callers fetch through getters. The constructor gives
 * every point and size field a 10x10 default, calls loadLayout to overwrite them from the file,
 * and then calls buildShapes, so shapes are always derived from whatever loading managed to set.
 * The boolean flag is passed to both steps: it picks which of two file names is read and whether
 * the 24 positions are reordered before polygons are built. Every string the code uses is first
 * passed through decode.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Holds both the raw values read from the file and the shapes derived from them; shape fields stay
 * null until buildShapes reaches them.
 */
class ShapeLayout {
    Dimension upperBarCell;
    Dimension tallBarCell;
    Dimension baseZoneSize;
    Dimension boundsSize;
    Dimension leftZoneSize;
    Dimension rightZoneSize;
    Dimension hitSize;
    Dimension topZoneSize;
    Dimension slotSize;
    Dimension pointSize;
    Point hitStart;
    Point hitEnd;
    Point hitAltEnd;
    Point hitAltStart;
    Point secondSlotPos;
    Point secondSlotAltPos;
    Point frameRectPos;
    Point firstSlotPos;
    Point baseZonePos;
    Point boundsPos;
    Point leftZonePos;
    Point topZonePos;
    Point upperBarPos;
    Point upperBarAltPos;
    Point tallBarPos;
    Point tallBarAltPos;
    Point rightZonePos;
    Point auxEnd;
    Point auxStart;
    /**
     * Filled from 24 consecutive file lines; entries stay null if loading stops before that part
     * of the file.
     */
    Point[] pointPositions = new Point[24];
    Point hitAnchor;
    Rectangle bounds;
    Rectangle leftZone;
    Rectangle rightZone;
    Rectangle hitArea;
    Rectangle topZone;
    Rectangle upperBar;
    Rectangle tallBar;
    Rectangle firstSlot;
    Rectangle secondSlot;
    Rectangle baseZone;
    Rectangle frameRect;
    /**
     * Index 0 holds an empty polygon and indexes 1 to 24 correspond to pointPositions 0 to 23, so
     * the array is one longer than the positions.
     */
    Polygon[] polygons = new Polygon[25];

    public Rectangle getFrameRect() { return frameRect; }

    public ShapeLayout(String name, boolean flag){
        // These defaults mean a missing or short file still leaves non-null points and sizes for
        // buildShapes to use, though pointPositions gets no defaults.
        hitStart = new Point(10,10);
        hitEnd = new Point(10,10);
        hitAltEnd = new Point(10,10);
        hitAltStart = new Point(10,10);
        secondSlotPos = new Point(10,10);
        secondSlotAltPos = new Point(10,10);
        frameRectPos = new Point(10,10);
        firstSlotPos = new Point(10,10);
        baseZonePos = new Point(10,10);
        boundsPos = new Point(10,10);
        leftZonePos = new Point(10,10);
        topZonePos = new Point(10,10);
        upperBarPos = new Point(10,10);
        upperBarAltPos = new Point(10,10);
        tallBarPos = new Point(10,10);
        tallBarAltPos = new Point(10,10);
        rightZonePos = new Point(10,10);
        auxEnd = new Point(10,10);
        auxStart = new Point(10,10);
        pointSize = new Dimension(10,10);
        upperBarCell = new Dimension(10,10);
        tallBarCell = new Dimension(10,10);
        baseZoneSize = new Dimension(10,10);
        boundsSize = new Dimension(10,10);
        leftZoneSize = new Dimension(10,10);
        rightZoneSize = new Dimension(10,10);
        hitSize = new Dimension(10,10);
        topZoneSize = new Dimension(10,10);
        slotSize = new Dimension(10,10);

        // Loading must come first because buildShapes reads every field that loadLayout assigns.
        loadLayout(name, flag);
        buildShapes(flag);
    }

    public Polygon[] getPolygons(){ return polygons; }
    public Rectangle getTopZone(){ return topZone; }
    public Rectangle getHitArea(){ return hitArea; }
    public Rectangle getLeftZone(){ return leftZone; }
    public Rectangle getUpperBar(){ return upperBar; }
    public Rectangle getBaseZone(){ return baseZone; }
    public Rectangle getRightZone(){ return rightZone; }

    /**
     * If pointPositions still has null entries, the first dereference throws a
     * NullPointerException that the catch swallows, so every shape field after that point stays
     * unassigned and the matching getters return null.
     */
    public void buildShapes(boolean flag){
        try{
            if(flag){
                Point[] buffer = new Point[24];
                // The clone keeps the pre-swap order, because the loops below overwrite
                // pointPositions while still reading from it.
                Point[] original = (Point[]) pointPositions.clone();
                // reverse each half of the positions
                for(int i=0;i<12;i++){ pointPositions[i] = new Point(original[11-i]); }
                // For example, i=12 takes original[23] and i=23 takes original[12], so positions
                // 12 to 23 come out in reverse without mixing with the first half.
                for(int i=12;i<24;i++){ pointPositions[i] = new Point(original[35-i]); }
            }
            // Copies the point, so later changes to hitAnchor do not move hitStart.
            hitAnchor = new Point(hitStart);
            bounds = new Rectangle(boundsPos, boundsSize);
            leftZone = new Rectangle(leftZonePos, leftZoneSize);
            rightZone = new Rectangle(rightZonePos, rightZoneSize);
            // The area starts half a hit size above and to the left of hitStart and spans to
            // hitEnd plus two hit widths; with hitStart (100,50), hitEnd (300,50) and hitSize
            // 20x10 it becomes x=90, y=45, width 240, height 20.
            hitArea = new Rectangle(new Point(hitStart.x - hitSize.width/2, hitStart.y - hitSize.height/2), new Dimension(hitEnd.x - hitStart.x + hitSize.width*2, hitSize.height*2));
            topZone = new Rectangle(topZonePos, topZoneSize);
            // upperBarPos is treated as the bottom-left corner of a five-cell column; with pos
            // (50,200) and cell 10x12 the rectangle is at (50,140) and is 10 by 60.
            upperBar = new Rectangle(new Point(upperBarPos.x, upperBarPos.y - 5*upperBarCell.height), new Dimension(upperBarCell.width, upperBarCell.height*5));
            // Same bottom-anchored rule as upperBar but fifteen cells tall; with pos (20,400) and
            // cell 8x10 the rectangle is at (20,250) and is 8 by 150.
            tallBar = new Rectangle(new Point(tallBarPos.x, tallBarPos.y - 15*tallBarCell.height), new Dimension(tallBarCell.width, tallBarCell.height*15));
            firstSlot = new Rectangle(firstSlotPos, slotSize);
            secondSlot = new Rectangle(secondSlotPos, slotSize);
            baseZone = new Rectangle(baseZonePos, baseZoneSize);
            // frameRect uses slotSize, so it always has the same size as both slots.
            frameRect = new Rectangle(frameRectPos, slotSize);
            // An empty placeholder at index 0 keeps polygon indexes one-based relative to the
            // positions.
            polygons[0] = new Polygon();

            // first half extends downward from each position
            for(int i = 1; i< 13; i++){
                
                // Each corner list runs top-left, top-right, bottom-right, bottom-left; with
                // position (40,100) and pointSize 20x30 the square covers x 40 to 60 and y 100 to
                // 130.
                polygons[i]=new Polygon(new int[] {pointPositions[i-1].x,	pointPositions[i-1].x+pointSize.width,
                                pointPositions[i-1].x+pointSize.width,	pointPositions[i-1].x},
                            new int[] {	pointPositions[i-1].y, pointPositions[i-1].y,
                                    pointPositions[i-1].y+pointSize.height, pointPositions[i-1].y+pointSize.height}, 4);
            }
        
            // second half extends upward from each position
            for(int i = 13; i< 25; i++){
                
                // The y values subtract the height, so position (40,100) with pointSize 20x30
                // gives a shape covering y 70 to 100 with the position on its lower edge.
                polygons[i]=new Polygon(new int[] {pointPositions[i-1].x,	pointPositions[i-1].x+pointSize.width,
                                pointPositions[i-1].x+pointSize.width,	pointPositions[i-1].x},
                            new int[] {	pointPositions[i-1].y, pointPositions[i-1].y,
                                pointPositions[i-1].y-pointSize.height, pointPositions[i-1].y-pointSize.height}, 4);
            }

        }catch (NullPointerException exc){
        }

        }
    /**
     * Expects 53 lines in a fixed order, each holding two integers: 19 points, 24 positions and
     * then 10 sizes. If a line is missing, readLine returns null, the tokenizer throws a
     * NullPointerException, and the catch keeps the values read so far while the rest keep their
     * earlier values. A line with fewer than two tokens or a non-integer token throws an exception
     * that no clause here catches. Tokens beyond the second on a line, and any lines after the
     * 53rd, are ignored.
     */
    public void loadLayout(String name, boolean flag){

        // The directory is a decoded prefix joined with the caller's name through the platform
        // separator.
        String path = decode("") + File.separator + name;

        // The flag selects between two decoded base names, and a decoded suffix is appended to
        // whichever one is chosen.
        String file = flag ? decode("") : decode("");
        file += decode("");

        BufferedReader reader = null;
        try{
            File layoutFile = new File(path, file);

            // A missing file throws FileNotFoundException here, before any field is changed, so
            // all defaults survive.
            FileReader fileReader = new FileReader(layoutFile.getPath());

            reader = new BufferedReader(fileReader);
            String line = reader.readLine();
            // The decoded string is the delimiter set, and false means delimiters are not returned
            // as tokens.
            StringTokenizer tokens = new StringTokenizer(line, decode(""), false);

            // Each value is built as a new object rather than mutating the default, so a failure
            // mid-read leaves earlier fields replaced and later ones untouched.
            hitStart = new Point(	Integer.parseInt(tokens.nextToken()),
                            Integer.parseInt(tokens.nextToken())
                        );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            hitEnd = new Point(	Integer.parseInt(tokens.nextToken()),
                            Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            hitAltStart = new Point(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
                            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            hitAltEnd = new Point(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
                            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            secondSlotPos = new Point(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            secondSlotAltPos = new Point(	Integer.parseInt(tokens.nextToken()),
                            Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            firstSlotPos = new Point(	Integer.parseInt(tokens.nextToken()),
                                    Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            frameRectPos = new Point(	Integer.parseInt(tokens.nextToken()),
                                        Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            upperBarPos = new Point(	Integer.parseInt(tokens.nextToken()),
                                            Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            upperBarAltPos = new Point(	Integer.parseInt(tokens.nextToken()),
                                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            tallBarPos = new Point(	Integer.parseInt(tokens.nextToken()),
                                            Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            tallBarAltPos = new Point(	Integer.parseInt(tokens.nextToken()),
                                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            boundsPos = new Point(	Integer.parseInt(tokens.nextToken()),
                                                    Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            baseZonePos = new Point(	Integer.parseInt(tokens.nextToken()),
                                                        Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            rightZonePos = new Point(	Integer.parseInt(tokens.nextToken()),
                                                        Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            leftZonePos = new Point(	Integer.parseInt(tokens.nextToken()),
                                                        Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            topZonePos = new Point(	Integer.parseInt(tokens.nextToken()),
                                                        Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            auxStart = new Point(	Integer.parseInt(tokens.nextToken()),
                                                        Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            auxEnd = new Point(	Integer.parseInt(tokens.nextToken()),
                                                        Integer.parseInt(tokens.nextToken())
            );

            // Positions are read in file order, and buildShapes may later reorder them when the
            // flag is set.
            for(int i = 0; i < 24; i++){
                line = reader.readLine();
                tokens = new StringTokenizer(line, decode(""), false);

                pointPositions[i] = new Point(	Integer.parseInt(tokens.nextToken()),
                                                            Integer.parseInt(tokens.nextToken())
                );
            }

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            // pointSize gives the width and height of every polygon built from the positions.
            pointSize = new Dimension(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            upperBarCell = new Dimension(	Integer.parseInt(tokens.nextToken()),
                            Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            tallBarCell = new Dimension(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            boundsSize = new Dimension(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            leftZoneSize = new Dimension(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            rightZoneSize = new Dimension(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            hitSize = new Dimension(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            topZoneSize = new Dimension(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            slotSize = new Dimension(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
            );

            line = reader.readLine();
            tokens = new StringTokenizer(line, decode(""), false);

            baseZoneSize = new Dimension(	Integer.parseInt(tokens.nextToken()),
                                Integer.parseInt(tokens.nextToken())
            );

        } catch (EOFException eofe) {
        } catch (FileNotFoundException fnfe) {
                // Only a missing file is reported to the user; the other caught exceptions end
                // loading silently.
                JOptionPane.showMessageDialog( null, decode("") +
                fnfe.getMessage(), decode(""), JOptionPane.ERROR_MESSAGE);
        } catch (IOException ioe) {
        } catch (NullPointerException npe){
        } finally {
            // Runs on every path, including a missing file, where reader is still null and is
            // skipped.
            try {
                if (reader != null) reader.close();
            } catch (IOException ioe) {
            }
        }
    }

    public Rectangle getBounds(){ return bounds; }
    public Rectangle getTallBar(){ return tallBar; }

    /**
     * Each call returns a new array, but its two elements are the same Rectangle objects held in
     * the fields.
     */
    public Rectangle[] getSlots(){ return new Rectangle[]{ firstSlot, secondSlot }; }

    /**
     * XOR is its own inverse, so running the result through this method again gives back the
     * input.
     */
    private static String decode(String text){
        char[] chars = text.toCharArray();
        int index = 0;
        // xor each character with a repeating five-value key
        while (index < chars.length) {
            int mask;
            // The key cycles by position: index 7 gives 7 % 5 = 2 and uses the case-2 mask, and
            // index 9 falls to the default branch.
            switch (index % 5) {
                case 0:
                    mask = 100;
                    break;
                case 1:
                    mask = 112;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 113;
                    break;
                default:
                    mask = 26;
                    break;
            }
            // XOR with a mask below 128 changes only the low seven bits of each character, so the
            // result has the same length as the input.
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars);
    }
}
