import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * The player list's row filter: a row is shown unless the toggle of its
 * client type (the type icon in the icon column) is off. Rows without a
 * client type are always shown.
 */
public class FilteredTableModel extends WrappedTableModel
{
    // The icon column and the type icons of the four toggles
    private static final int ICON_COLUMN = 10;
    /**
     * Toggle i hides rows whose icon has the same description as icon TYPE_ICONS[i].
     */
    private static final int[] TYPE_ICONS = { 51, 54, 52, 53 };
    /**
     * All toggles start on, so every row is shown at first.
     */
    private boolean[] filter = { true, true, true, true };
    // The rows of the wrapped model that are shown
    private int[] rows = new int[0];

    public FilteredTableModel(final TableModel model)
    {
        this.setWrappedModel(model);
        this.filterRows();
    }

    public void applyFilter(final boolean[] flags)
    {
        // The array is kept as given and needs at least four entries.
        this.filter = flags;
        this.filterRows();
    }

    private void filterRows()
    {
        // The row list is rebuilt in full: sized for all rows, then cut to the rows shown.
        int[] shown = new int[this.wrappedModel.getRowCount()];
        int count = 0;
        for (int row = 0; row < shown.length; ++row)
        {
            if (this.accepts(row))
            {
                shown[count++] = row;
            }
        }
        this.rows = new int[count];
        System.arraycopy(shown, 0, this.rows, 0, count);
    }

    private boolean accepts(final int row)
    {
        final Object icon = this.wrappedModel.getValueAt(row, ICON_COLUMN);
        for (int type = 0; type < TYPE_ICONS.length; ++type)
        {
            // Icons are matched by description, their file path, because each getIcon call makes a
            // new object.
            if (!this.filter[type] && icon instanceof ImageIcon && ((ImageIcon)icon).getDescription().equals(IconLoader.getIcon(TYPE_ICONS[type]).getDescription()))
            {
                return false;
            }
        }
        return true;
    }

    public int getRowCount()
    {
        return this.rows.length;
    }

    public Object getValueAt(final int row, final int col)
    {
        // The row is a shown row, mapped to its row in the wrapped model.
        return this.wrappedModel.getValueAt(this.rows[row], col);
    }

    public void setValueAt(final Object aValue, final int row, final int col)
    {
        this.wrappedModel.setValueAt(aValue, this.rows[row], col);
    }

    public void tableChanged(final TableModelEvent e)
    {
        // Any change refilters and reports the whole table changed, since shown rows may shift.
        this.filterRows();
        this.fireTableChanged(new TableModelEvent(this));
    }
}
