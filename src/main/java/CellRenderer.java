/*
 * Table cell renderer that shows null as blank, shows Double and Float values right-aligned with
 * exactly two decimals, and shows anything else at the leading edge as its toString text.
 */
import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class CellRenderer extends DefaultTableCellRenderer
{
    private NumberFormat formatter = NumberFormat.getInstance();

    public void setValue(final Object value)
    {
        // Alignment is reset on every call because one renderer draws many cells; without it a
        // cell drawn after a number would stay right-aligned.
        this.setHorizontalAlignment(LEADING);
        if (value == null)
        {
            this.setText("");
            return;
        }
        if (value instanceof Double || value instanceof Float)
        {
            this.setText(this.formatter.format(value));
            this.setHorizontalAlignment(RIGHT);
            return;
        }
        this.setText(value.toString());
    }

    public CellRenderer()
    {
        // With both limits at 2, a Double 1234.5 shows as 1,234.50 in an English locale, and
        // 3.14159 as 3.14.
        this.formatter.setMaximumFractionDigits(2);
        this.formatter.setMinimumFractionDigits(2);
    }
}
