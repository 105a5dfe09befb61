public class BoardState
{
    int[] letterCounts;
    int rowIndex;
    int columnIndex;
    int length;
    int count;
    int[] bounds;
    int[] offsets;
    int multiplier;
    boolean horizontal;
    boolean found;
    boolean complete;
    boolean locked;
    boolean flipped;
    char separator;
    boolean active;

    public BoardState()
    {
        this.letterCounts = new int[26];
        this.rowIndex = 0;
        this.columnIndex = 0;
        this.length = 0;
        this.count = 0;
        this.bounds = new int[2];
        this.offsets = new int[2];
        this.multiplier = 1;
        this.separator = ' ';
    }

    public BoardState(final int[] letterCounts, final int rowIndex, final int columnIndex, final int length, final int count, final int[] bounds, final int[] offsets, final int multiplier, final boolean horizontal, final boolean found, final boolean complete, final boolean locked, final boolean flipped, final char separator, final boolean active)
    {
        this.letterCounts = new int[26];
        this.rowIndex = 0;
        this.columnIndex = 0;
        this.length = 0;
        this.count = 0;
        this.bounds = new int[2];
        this.offsets = new int[2];
        this.multiplier = 1;
        this.separator = ' ';
        this.letterCounts = letterCounts;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.length = length;
        this.count = count;
        this.bounds = bounds;
        this.offsets = offsets;
        this.multiplier = multiplier;
        this.horizontal = horizontal;
        this.found = found;
        this.complete = complete;
        this.locked = locked;
        this.flipped = flipped;
        this.separator = separator;
        this.active = active;
    }
}
