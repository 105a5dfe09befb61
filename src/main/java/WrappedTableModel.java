/*
 * Answers cell reads and writes, counts, column names and column classes from a wrapped
 * TableModel, and re-fires the wrapped model's change events as its own. Views attached to this
 * model therefore follow the wrapped one. setWrappedModel must be called before use: only the row
 * and column counts handle a missing model, reporting zero.
 */
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that wraps another one: it answers from the wrapped model
 * and passes the wrapped model's events on to its own listeners.
 */
public class WrappedTableModel extends AbstractTableModel implements TableModelListener
{
    protected TableModel wrappedModel;

    public void setWrappedModel(final TableModel model)
    {
        this.wrappedModel = model;
        // From here on, every change event of the model is re-fired through tableChanged.
        model.addTableModelListener(this);
    }

    public Object getValueAt(final int row, final int col)
    {
        return this.wrappedModel.getValueAt(row, col);
    }

    public void setValueAt(final Object aValue, final int row, final int col)
    {
        this.wrappedModel.setValueAt(aValue, row, col);
    }

    public int getRowCount()
    {
        // With no model yet, a table using this model shows zero rows rather than querying a null
        // model.
        return (this.wrappedModel == null) ? 0 : this.wrappedModel.getRowCount();
    }

    public int getColumnCount()
    {
        return (this.wrappedModel == null) ? 0 : this.wrappedModel.getColumnCount();
    }

    public String getColumnName(final int col)
    {
        return this.wrappedModel.getColumnName(col);
    }

    public Class getColumnClass(final int col)
    {
        return this.wrappedModel.getColumnClass(col);
    }

    public void tableChanged(final TableModelEvent e)
    {
        // The event object is passed on unchanged, so its source is still the wrapped model.
        this.fireTableChanged(e);
    }
}
