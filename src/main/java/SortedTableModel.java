/*
 * Sorting view over a wrapped table model: viewToModel maps each displayed row to a row of the
 * wrapped model, and reads and writes go through that map. A sort stores the column and direction,
 * rebuilds the map with a stable merge sort driven by compareRows and compareCells, then announces
 * the change to listeners. When the wrapped data changes, tableChanged first rebuilds an identity
 * map sized to the new row count and re-sorts by the remembered column. installHeaderListener
 * attaches a SortHeaderListener to a table's header.
 */
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class SortedTableModel extends WrappedTableModel
{
    /**
     * Index is the view row and value the wrapped model row; resetIndexes sizes it to the wrapped
     * model's row count.
     */
    int[] viewToModel;
    /**
     * Integer column indexes in priority order; compareRows consults them in turn, though
     * sortByColumn only ever stores one.
     */
    Vector sortKeys;
    boolean ascending = true;
    /**
     * Counts compareRows calls; sortRows zeroes it before each sort.
     */
    int comparisons;
    int sortColumn;
    /**
     * Lazily filled caches of the class objects that compareCells tests column types against.
     */
    private static Class numberClass;
    private static Class dateClass;
    private static Class stringClass;
    private static Class booleanClass;

    public void installHeaderListener(JTable table)
    {
        table.setColumnSelectionAllowed(false);
        final JTable sortTable = table;
        final SortedTableModel sortedTableModel = this;
        final SortHeaderListener headerListener = new SortHeaderListener(this, sortedTableModel, sortTable);
        // The listener goes on the header component, not the table body, so it only receives mouse
        // events from column headers.
        sortTable.getTableHeader().addMouseListener(headerListener);
    }

    public void tableChanged(final TableModelEvent e)
    {
        // Rebuilding the map first matters because rows may have been added or removed; sorting
        // the old map could point past the new row count or leave new rows out.
        this.resetIndexes();
        this.sortByColumn(sortColumn, ascending);
        // Forwarded after sorting so listeners read rows already in their new order.
        super.tableChanged(e);
    }

    public SortedTableModel()
    {
        this.sortKeys = new Vector();
        // No wrapped model yet, so the map starts empty.
        this.viewToModel = new int[0];
    }

    public SortedTableModel(final TableModel model)
    {
        this.sortKeys = new Vector();
        this.setWrappedModel(model);
    }

    public void sortRows(final Object o)
    {
        // A size mismatch only prints a message to standard error; the sort still runs.
        this.checkRowCount();
        this.comparisons = 0;
        // The clone is the merge source and viewToModel the destination, so the sorted order ends
        // up in viewToModel itself.
        this.mergeSort(this.viewToModel.clone(), this.viewToModel, 0, this.viewToModel.length);
    }

    /**
     * Sorts positions l (inclusive) to h (exclusive) into dest; the recursive calls swap src and
     * dest so each half lands sorted in src, ready to merge back. Both arrays must hold the same
     * values over the range on entry, which the clone in sortRows provides.
     */
    public void mergeSort(final int[] src, final int[] dest, final int l, final int h)
    {
        // Ranges of zero or one entry are already sorted, and src and dest agree there, so nothing
        // is copied.
        if (h - l < 2)
        {
            return;
        }
        // For l=0 and h=5, m=2, so the halves are positions 0-1 and 2-4.
        final int m = (l + h) / 2;
        this.mergeSort(dest, src, l, m);
        this.mergeSort(dest, src, m, h);
        int p = l;
        int q = m;
        // both halves are already in order: copy them straight across
        if (h - l >= 4 && this.compareRows(src[m - 1], src[m]) <= 0)
        {
            for (int i = l; i < h; ++i)
            {
                dest[i] = src[i];
            }
        }
        else
        {
            for (int i = l; i < h; ++i)
            {
                // Takes from the left half when the right is used up, or when the left still has
                // entries and its head is not greater; preferring the left on ties keeps equal
                // rows in their earlier order, making the sort stable.
                if (q >= h || (p < m && this.compareRows(src[p], src[q]) <= 0))
                {
                    dest[i] = src[p++];
                }
                else
                {
                    dest[i] = src[q++];
                }
            }
        }
    }

    public int getSortColumn()
    {
        return this.sortColumn;
    }

    public Object getValueAt(final int row, final int col)
    {
        try
        {
            // Translates the view row to its model row before reading.
            return this.wrappedModel.getValueAt(this.viewToModel[row], col);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return this.wrappedModel.getValueAt(0, col);
        }
    }

    public void setValueAt(final Object aValue, final int row, final int col)
    {
        this.wrappedModel.setValueAt(aValue, this.viewToModel[row], col);
    }

    public void checkRowCount()
    {
        if (this.viewToModel.length != this.wrappedModel.getRowCount())
        {
            System.err.println(xorText(""));
        }
    }

    public void swapRows(final int a, final int b)
    {
        final int tmp = this.viewToModel[a];
        this.viewToModel[a] = this.viewToModel[b];
        this.viewToModel[b] = tmp;
    }

    public int compareRows(final int row1, final int row2)
    {
        ++this.comparisons;
        // Keys are tried in order and the first column that tells the rows apart decides; with
        // ascending false that answer is negated, so 1 becomes -1.
        for (int level = 0; level < this.sortKeys.size(); ++level)
        {
            final int column = (int)this.sortKeys.elementAt(level);
            final int result = this.compareCells(row1, row2, column);
            if (result != 0)
            {
                return (this.ascending ? result : (-result));
            }
        }
        return 0;
    }

    /**
     * Identity map where view row i shows model row i; three rows give {0, 1, 2}.
     */
    public void resetIndexes()
    {
        final int n = this.wrappedModel.getRowCount();
        this.viewToModel = new int[n];
        for (int i = 0; i < n; ++i)
        {
            this.viewToModel[i] = i;
        }
    }

    public void setSortColumn(final int column)
    {
        this.sortColumn = column;
        // Always sorts ascending, whatever direction was in effect before.
        this.sortByColumn(column, true);
    }

    public void sortByColumn(final int column, final boolean ascending)
    {
        this.ascending = ascending;
        // Only one key is kept, so a previously sorted column no longer breaks ties.
        this.sortKeys.removeAllElements();
        this.sortKeys.addElement(new Integer(column));
        this.sortRows(this);
        // Calls the superclass version directly, because this class's tableChanged resets and
        // calls sortByColumn again, which would repeat without end.
        super.tableChanged(new TableModelEvent(this));
    }

    public void setWrappedModel(final TableModel model)
    {
        super.setWrappedModel(model);
        // The map is rebuilt for the new model's row count before any read goes through it.
        this.resetIndexes();
    }

    public void exchangeSort()
    {
        for (int i = 0; i < this.getRowCount(); ++i)
        {
            for (int j = i + 1; j < this.getRowCount(); ++j)
            {
                // compareCells yields only -1, 0 or 1, so after the sign flip this test catches
                // every case where row i compares lower than row j.
                if (this.compareRows(this.viewToModel[i], this.viewToModel[j]) == -1)
                {
                    this.swapRows(i, j);
                }
            }
        }
    }

    public int compareCells(final int row1, final int row2, final int col)
    {
        // The branch is chosen from the column's declared class, and the cell values are then cast
        // to match it.
        final Class type = this.wrappedModel.getColumnClass(col);
        final TableModel data = this.wrappedModel;
        final Object cell1 = data.getValueAt(row1, col);
        final Object cell2 = data.getValueAt(row2, col);
        // Nulls order before any value and equal to each other, before compareRows applies the
        // direction.
        if (cell1 == null)
        {
            if (cell2 == null)
            {
                return 0;
            }
            return -1;
        }
        else
        {
            if (cell2 == null)
            {
                return 1;
            }
            // Matches classes whose direct superclass is Number, such as Integer or Double; for
            // cells 7 and 3 this returns -1, so with ascending set 7 is placed first.
            if (type.getSuperclass() == ((SortedTableModel.numberClass != null) ? SortedTableModel.numberClass : (SortedTableModel.numberClass = Number.class)))
            {
                final double d1 = ((Number)data.getValueAt(row1, col)).doubleValue();
                final double d2 = ((Number)data.getValueAt(row2, col)).doubleValue();
                // numbers order from largest to smallest
                return (d1 < d2) ? 1 : ((d1 > d2) ? -1 : 0);
            }
            if (type == ((SortedTableModel.dateClass != null) ? SortedTableModel.dateClass : (SortedTableModel.dateClass = Date.class)))
            {
                final long n1 = ((Date)data.getValueAt(row1, col)).getTime();
                final long n2 = ((Date)data.getValueAt(row2, col)).getTime();
                return (n1 < n2) ? -1 : ((n1 == n2) ? 0 : 1);
            }
            if (type == ((SortedTableModel.stringClass != null) ? SortedTableModel.stringClass : (SortedTableModel.stringClass = String.class)))
            {
                final String string1 = (String)data.getValueAt(row1, col);
                final String s1 = (String)data.getValueAt(row2, col);
                // Upper-casing both sides makes "apple" and "Apple" compare equal.
                final int result = string1.toUpperCase().compareTo(s1.toUpperCase());
                return (result < 0) ? -1 : ((result > 0) ? 1 : 0);
            }
            if (type == ((SortedTableModel.booleanClass != null) ? SortedTableModel.booleanClass : (SortedTableModel.booleanClass = Boolean.class)))
            {
                final boolean bool1 = (boolean)data.getValueAt(row1, col);
                final boolean bool2 = (boolean)data.getValueAt(row2, col);
                // false orders before true.
                return (bool1 == bool2) ? 0 : (bool1 ? 1 : -1);
            }
            // Other types fall back to comparing their toString text, with case counting.
            final int result = data.getValueAt(row1, col).toString().compareTo(data.getValueAt(row2, col).toString());
            return (result < 0) ? -1 : ((result > 0) ? 1 : 0);
        }
    }

    // XORs each character with a repeating five-value key
    private static String xorText(String text)
    {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length)
        {
            int key;
            // The key position is index % 5, so character 7 uses the key for position 2; a second
            // pass with the same keys restores the input.
            switch (index % 5)
            {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        return new String(chars);
    }
}
