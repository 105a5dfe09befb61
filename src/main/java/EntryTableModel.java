/*
 * Read-only table model whose row adding, removing and reading methods are synchronized on the
 * model, so calls to them from different threads run one at a time. Each column's type is taken
 * from whatever object sits in row 0.
 */
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class EntryTableModel extends DefaultTableModel
{
    public synchronized void removeRow(final int row)
    {
        super.removeRow(row);
    }

    public boolean isCellEditable(final int row, final int column)
    {
        return false;
    }

    public EntryTableModel(final Object[] columnNames)
    {
        super(columnNames, 0);
    }

    public synchronized void addRow(final Vector rowData)
    {
        super.addRow(rowData);
    }

    public synchronized Object getValueAt(final int row, final int column)
    {
        return super.getValueAt(row, column);
    }

    public synchronized Object getCellValue(final int row, final int column)
    {
        return super.getValueAt(row, column);
    }

    public Class getColumnClass(final int col)
    {
        // The answer follows the runtime class of row 0's cell, such as Integer or String, the
        // kind of value compareCells in SortedTableModel inspects to pick a comparison.
        return this.getValueAt(0, col).getClass();
    }
}
