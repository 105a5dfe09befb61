/**
 * Plain holder for one board snapshot: checker counts per point, bar and borne-off totals for each
 * side, each side's two dice, the cube's value and placement, and display flags plus a player
 * character. It has no behaviour beyond its two constructors.
 */
public class BoardState
{
    int[] pointCounts;
    int whiteOnBar;
    int blackOnBar;
    int whiteOff;
    int blackOff;
    int[] whiteDice;
    int[] blackDice;
    int cubeValue;
    boolean cubeRightSide;
    boolean cubeAtBottom;
    boolean showCursor;
    boolean showCube;
    boolean showBearOff;
    char playerChar;
    boolean numbersReversed;

    /**
     * Starts empty: 26 zeroed point counts, zeroed dice, cube value 1, every flag false and a
     * space as the player character.
     */
    public BoardState()
    {
        this.pointCounts = new int[26];
        this.whiteOnBar = 0;
        this.blackOnBar = 0;
        this.whiteOff = 0;
        this.blackOff = 0;
        this.whiteDice = new int[2];
        this.blackDice = new int[2];
        this.cubeValue = 1;
        this.playerChar = ' ';
    }

    /**
     * Keeps the given arrays themselves rather than copies, so later writes by the caller to
     * pointCounts or either dice array show up here.
     */
    public BoardState(final int[] pointCounts, final int whiteOnBar, final int blackOnBar, final int whiteOff, final int blackOff, final int[] whiteDice, final int[] blackDice, final int cubeValue, final boolean cubeRightSide, final boolean cubeAtBottom, final boolean showCursor, final boolean showCube, final boolean showBearOff, final char playerChar, final boolean numbersReversed)
    {
        this.pointCounts = pointCounts;
        this.whiteOnBar = whiteOnBar;
        this.blackOnBar = blackOnBar;
        this.whiteOff = whiteOff;
        this.blackOff = blackOff;
        this.whiteDice = whiteDice;
        this.blackDice = blackDice;
        this.cubeValue = cubeValue;
        this.cubeRightSide = cubeRightSide;
        this.cubeAtBottom = cubeAtBottom;
        this.showCursor = showCursor;
        this.showCube = showCube;
        this.showBearOff = showBearOff;
        this.playerChar = playerChar;
        this.numbersReversed = numbersReversed;
    }
}
