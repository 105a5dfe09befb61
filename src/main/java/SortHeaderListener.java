/*
 * Sorts a JTable's model when its header is clicked. The click's x position gives a view column,
 * which is mapped to a model column and passed to the sorter, ascending unless Shift is held. The
 * model column is also written into the shared state object.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

// -----------------------------------------------------------------------
class SortHeaderListener extends MouseAdapter {
//-----------------------------------------------------------------------
  private final JTable          table;
  private final SortedTableModel  sorter;
  final SortedTableModel state;


  // Action when clicked on a header
  //--------------------------------------------------------------------
  public void mouseClicked(MouseEvent e) {
  //--------------------------------------------------------------------

      boolean ascending = true;

      TableColumnModel columnModel = table.getColumnModel();
      int viewColumn       = columnModel.getColumnIndexAtX(e.getX());
      int modelColumn      = table.convertColumnIndexToModel(viewColumn);
      // This is written before the click-count and -1 checks, so state.sortColumn changes even
      // when no sort follows.
      state.sortColumn = modelColumn;
      int clickCount       = e.getClickCount();
      // Only single clicks sort; a double click reports a count of 2 and returns here.
      if (clickCount != 1) return;
      if (modelColumn == -1) return;
      else {
        int shiftPressed    = e.getModifiers()&InputEvent.SHIFT_MASK;
        if (shiftPressed != 0) ascending = false;
      }
      sorter.sortByColumn(modelColumn, ascending);
  }

  //--------------------------------------------------------------------
  SortHeaderListener(SortedTableModel state, SortedTableModel sorter, JTable table) {
  //--------------------------------------------------------------------
    this.table = table;
    this.sorter = sorter;
    this.state = state;
  }
}
