/*
 * Read-only table model with two columns whose header names come from xorText, starting with no
 * rows; each column reports the runtime class of its row 0 value.
 */
import javax.swing.table.DefaultTableModel;

public class TwoColumnTableModel extends DefaultTableModel
{
    public TwoColumnTableModel()
    {
        super(new Object[] { xorText(""), xorText("") }, 0);
    }
    
    public boolean isCellEditable(final int nRow, final int nCol)
    {
        return false;
    }
    
    public Class getColumnClass(final int col)
    {
        // The reported class is that of the value stored in row 0, so a String there makes the
        // whole column report String.
        return this.getValueAt(0, col).getClass();
    }

    // XORs each character with a repeating five-value key
    private static String xorText(String text)
    {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length)
        {
            int key;
            // The key position is index % 5, so characters 0 and 5 share a key; since XOR undoes
            // itself, applying this twice gives back the original text.
            switch (index % 5)
            {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 14;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        return new String(chars);
    }
}
