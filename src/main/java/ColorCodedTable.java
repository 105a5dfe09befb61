import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The player list's table. A buddy's row is drawn in the buddy's colour and
 * the user's own row in bold.
 */
public class ColorCodedTable extends JTable
{
    private EntryPanel panel;

    public ColorCodedTable(final EntryPanel panel, final TableModel model)
    {
        super(model);
        this.panel = panel;
    }

    // Returns the view index of the column of the given name
    public int indexOfColumn(final String name)
    {
        // findColumn gives -1 for an unknown name. The view index differs from the model index
        // once columns are moved.
        return this.convertColumnIndexToView(((AbstractTableModel)this.getModel()).findColumn(name));
    }

    public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column)
    {
        final Component cell = super.prepareRenderer(renderer, row, column);
        // The name is read from model column 0 at the view's row index, which is right only while
        // view rows and model rows line up.
        final String name = (String)this.getModel().getValueAt(row, 0);
        if (!this.isRowSelected(row))
        {
            // Selected rows keep the selection colour. A buddy who is not available gets the
            // table's normal colour.
            cell.setForeground(this.panel.isAvailable(name) ? this.panel.getColor(name) : this.getForeground());
        }
        // The font is set on every call because renderers are reused and would otherwise keep the
        // last row's bold font.
        cell.setFont(name.equals(this.panel.getCurrentName()) ? this.getFont().deriveFont(Font.BOLD) : this.getFont());
        return cell;
    }
}
