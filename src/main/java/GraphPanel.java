import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This class draws a graph from the data provided in the <em>setData()</em> method.<br> On this panel can be selected which
 * data range is used (x-axis), via the constants <code>(SCALE_WEEK, ...)</code>.<br><br>
 *
 * You can also set the minimum and maximum values for the y-axis.<br>
 * The scale constants also determine the date labels of the x-axis.
 */
public class GraphPanel extends JPanel implements ComponentListener {

    // The scale-constants used by the <em>scale</em> variable
    /**
     * Shows 7 days.
     */
    public static final int SCALE_WEEK = 0;
    /**
     * Shows the 31 days of the month.
     */
    public static final int SCALE_DAY = 1;
    /**
     * Shows the 12 months of the year.
     */
    public static final int SCALE_MONTH = 2;
    /**
     * Shows 14 days labelled with the day of the week.
     */
    public static final int SCALE_WEEKDAY = 3;
    /**
     * Initial end time of the graph
     */
    private static final long DEFAULT_START =Long.parseLong("0" + decodeString(""));
    private static final long DEFAULT_END =Long.parseLong("0" + decodeString(""));
    private static final long NO_DATA_START =Long.parseLong("0" + decodeString(""));
    private static final long NO_DATA_END =Long.parseLong("0" + decodeString(""));

    // The type of the scale
    private int scale;
    // The maximum and minimum value of the y-axis
    private float maxValue, minValue;
    // Begin and end time of the graph
    private long startTime, endTime;
    // The samples
    private Vector samples;
    // The pixels for the axes
    private float plotHeight, plotWidth;
    // The margin to the edges
    private static final int MARGIN = 20;
    // A calendar for working with dates (time)
    private Calendar calendar;
    // The points of the graph
    private Polygon curve;
    // The color of the curve
    private Color curveColor;

    /**
     * Constructs a new <code>GraphPanel<code>.
     */
    public GraphPanel() {
        scale = SCALE_WEEK;     // Default scaling
        maxValue = 1600;          // Default maximum value
        minValue = 1400;          // Default minimum value

        plotHeight = 300;       // Default plot height
        plotWidth = 400;        // Default plot width

        samples =new Vector();  // Samples

        curve = new Polygon();
        addComponentListener(this);
        startTime=0;
        endTime = DEFAULT_START;
        curveColor = new Color(250,0,100);
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
        plotHeight = getSize().height-2*MARGIN;
        plotWidth = getSize().width-2*MARGIN;
        updateCurve();
    }

    public void componentShown(ComponentEvent e) {
    }

    /**
     * Updates the graph on the screen.
     */
    private void updateCurve() {
        int i;
        // Create a new empty polygon
        curve = new Polygon();

        // Determine the scaling
        int minY = ((int)(minValue/100))*100;
        int maxY = ((int)(maxValue/100))*100+100;

        float yFactor = (float)(plotHeight)/(maxY - minY);
        float xFactor = (float)(plotWidth)/(float)(endTime - startTime);

        // Loop through all the samples, from the last to the first
        Point p = new Point();
        for (i=samples.size()-1; i>=0; i--) {
            // The value of the point
            p = new Point(
                    (int)(xFactor*(((Long)((Object[])samples.elementAt(i))[0]).longValue()-startTime)),
                    (((Float)((Object[])samples.elementAt(i))[1]).intValue()));

            // Scale and add point to the polygon
            curve.addPoint(p.x, (int)(plotHeight - (p.y-minY) * yFactor));
        }

        // Move the curve inside the margin
        curve.translate(MARGIN, MARGIN);
    }

    public void paintComponent(java.awt.Graphics g) {
        try {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

            super.paintComponent(g);

            // Draw axes
            drawAxes(g);

            // Draw the curve
            drawCurve(g);
        } catch(NullPointerException ex) {
            return;
        }
    }


    /**
     * Draws the axes on the graphical area
     * @param g The graphical area
     */
    private void drawAxes(Graphics g) {
        int i;

        // The minimum and maximum value for the scale
        int minY = ((int)(minValue/100))*100;
        int maxY = ((int)(maxValue/100))*100+100;

        float yAmount = plotHeight / (maxY-minY);

        // Distance between the horizontal grid lines, finer when there is more room
        double sum = 100;
        if (yAmount > 1.2)
            sum = 10;
        else if (yAmount > 0.8)
            sum = 25;
        else if (yAmount > 0.4)
            sum = 50;

        for (i = minY; i <= maxY; i = (int)(i + sum)) {
            g.setColor(Color.gray);
            g.drawLine(MARGIN, (int)(MARGIN + plotHeight - yAmount*(i-minY)), (int)plotWidth+MARGIN, (int)(MARGIN + plotHeight - yAmount*(i-minY)));
        }

         // how often the scale lines and labels are drawn
        double xAmount;
        switch (scale) {
         case GraphPanel.SCALE_WEEK: xAmount = plotWidth/7.0;
                 break;
         case GraphPanel.SCALE_WEEKDAY: xAmount = plotWidth/14.0;
                 break;
         case GraphPanel.SCALE_DAY: xAmount = plotWidth/31.0;
                 break;
         case GraphPanel.SCALE_MONTH: xAmount = plotWidth/12.0;
                break;
         default: xAmount = sum;
        }

        int label = 0;
        for (double pX=0; xAmount > 0 && pX+xAmount <= plotWidth+1; pX+=xAmount) {

            // Draw the vertical grid line and the date label below it
            g.setColor(Color.gray);
            g.drawLine((int)(pX+MARGIN),MARGIN,(int)(pX+MARGIN),(int)(plotHeight+MARGIN));

            g.setColor(Color.blue);
            g.drawString(formatLabel(label), (int) (pX + MARGIN + 1), (int) (plotHeight + MARGIN + getFont().getSize() + 1));
            label++;
        }


        // Draw the vertical frame line at the right edge
        g.setColor(Color.gray);
        g.drawLine((int)plotWidth+MARGIN, MARGIN,(int)plotWidth+MARGIN,(int)plotHeight+MARGIN);

        // Draw y-axis labels
        for (i = minY; i <= maxY; i += 100) {
            g.setColor(Color.black);
            g.drawLine(MARGIN, (int)(MARGIN + plotHeight - yAmount*(i-minY)), (int)plotWidth+MARGIN, (int)(MARGIN + plotHeight - yAmount*(i-minY)));

            g.setColor(Color.white);
            g.drawString(String.valueOf(i), MARGIN, (int)(MARGIN + plotHeight - yAmount*(i-minY)));
        }
    }


    /**
     * Draws the curve on the graphical area.
     * @param g the graphical area.
     */
    private void drawCurve(Graphics g) {
        if (curve.npoints > 0) {
            g.setColor(curveColor);
            g.drawPolyline(curve.xpoints, curve.ypoints, curve.npoints);

            ((Graphics2D)g).setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1, new float[] {6,4}, 0));
            g.drawLine(MARGIN, curve.ypoints[0], curve.xpoints[0], curve.ypoints[0]);
        }
    }

    /**
     * Returns the text of one label of the x-axis, the type of the label is determined by scale.
     * @param lable The index of the label on the x-axis.
     */
    private String formatLabel(int lable) {
        String s = "";
        calendar.setTime(new Date(startTime));
        switch (scale) {
            case SCALE_MONTH:
                calendar.add(Calendar.MONTH, lable);
                switch (calendar.get(Calendar.MONTH)) {
                    case Calendar.JANUARY:
                        s =decodeString("");
                        break;
                    case Calendar.FEBRUARY:
                        s =decodeString("");
                        break;
                    case Calendar.MARCH:
                        s =decodeString("");
                        break;
                    case Calendar.APRIL:
                        s =decodeString("");
                        break;
                    case Calendar.MAY:
                        s =decodeString("");
                        break;
                    case Calendar.JUNE:
                        s =decodeString("");
                        break;
                    case Calendar.JULY:
                        s =decodeString("");
                        break;
                    case Calendar.AUGUST:
                        s =decodeString("");
                        break;
                    case Calendar.SEPTEMBER:
                        s =decodeString("");
                        break;
                    case Calendar.OCTOBER:
                        s =decodeString("");
                        break;
                    case Calendar.NOVEMBER:
                        s =decodeString("");
                        break;
                    case Calendar.DECEMBER:
                        s =decodeString("");
                        break;
                }
            break;
            case SCALE_DAY:
                calendar.add(Calendar.DAY_OF_MONTH, lable);
                s = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            break;
            case SCALE_WEEKDAY:
                calendar.add(Calendar.DAY_OF_WEEK, lable);
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        s =decodeString("");
                        break;
                    case Calendar.MONDAY:
                        s =decodeString("");
                        break;
                    case Calendar.TUESDAY:
                        s =decodeString("");
                        break;
                    case Calendar.WEDNESDAY:
                        s =decodeString("");
                        break;
                    case Calendar.THURSDAY:
                        s =decodeString("");
                        break;
                    case Calendar.FRIDAY:
                        s =decodeString("");
                        break;
                    case Calendar.SATURDAY:
                        s =decodeString("");
                        break;
                }
            break;
            case SCALE_WEEK:
                calendar.add(Calendar.DAY_OF_WEEK, lable);
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        s =decodeString("");
                        break;
                    case Calendar.MONDAY:
                        s =decodeString("");
                        break;
                    case Calendar.TUESDAY:
                        s =decodeString("");
                        break;
                    case Calendar.WEDNESDAY:
                        s =decodeString("");
                        break;
                    case Calendar.THURSDAY:
                        s =decodeString("");
                        break;
                    case Calendar.FRIDAY:
                        s =decodeString("");
                        break;
                    case Calendar.SATURDAY:
                        s =decodeString("");
                        break;
                }
            break;
        }

        return s;
    }

    /**
     * Sets the data (samples) used for the graph, then the graphical area is updated and repainted.
     * Each sample is an array holding the time (Long) and the value (Float).
     * @param values The values to be draw.
     * @param minV The minimum value to be shown, 10000 selects the default.
     * @param maxV The maximum value to be shown, -10000 selects the default.
     * @param sc One of the scale-constants.
     */
    public void setData(Vector values, long startTime, long endTime, float minV, float maxV, int sc) {
        this.samples = values;
        this.startTime = startTime;
        this.endTime = endTime;

        this.minValue = (minV==10000) ? 1400 : minV;
        this.maxValue = (maxV==-10000) ? 1500 : maxV;

        this.scale = sc;

        calendar = Calendar.getInstance();
        calendar.setTime(new Date(this.startTime));

        updateCurve();

        // Repaint graphical area to draw new data
        repaint();
    }

    // Decodes an obfuscated string constant
    private static String decodeString(String originalString) {
        char[] ca = originalString.toCharArray();
        int l = ca.length;
        int i = 0;
        while (i < l) {
            switch (i % 5)
            {
                case 0: ca[i] = (char)(ca[i] ^ '/');
                    break;
                case 1: ca[i] = (char)(ca[i] ^ 'd');
                    break;
                case 2: ca[i] = (char)(ca[i] ^ 0x1d);
                    break;
                case 3: ca[i] = (char)(ca[i] ^ 'V');
                    break;
                default: ca[i] = (char)(ca[i] ^ 'h');
                    break;
            }
            i++;
        }
        return new String(ca);
    }
}
