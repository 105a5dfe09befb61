/*
 * Reads and builds fixed-length text records. isValidRecord checks length and header bits.
 * parseRecord splits a 20-character record into a Vector of five elements: the header type bits, a
 * two-character field, a name, a key and a decoded text chosen by the final character. buildCode
 * packs a name and key into a 16-character code, lowering the key's first character by 30, which
 * is what shiftUp in parseRecord undoes. Code building also depends on AppConfig.environmentFlag.
 */
import java.util.Vector;

public class RecordCodec {

    /**
     * A record is 20 characters: a header at 0, a two-character field at 1 and 2, name and key
     * from 3 up to 18, and the type character at TERMINATOR_INDEX 19.
     */
    public static final int PREFIX_LENGTH = 3;
    public static final int MASK_BITS = 0x7C;
    public static final int START_MARKER = '<';
    public static final int SHIFT_DOWN = 30;
    public static final int MAX_CODE_LENGTH = 16;
    public static final int RECORD_LENGTH = 20;
    public static final int TYPE_MASK = 3;
    public static final int CHECK_INDEX = 18;
    public static final int TERMINATOR_INDEX = 19;
    public static final int TYPE_BANG = '!';
    public static final int TYPE_QUOTE = '"';
    public static final int TYPE_HASH = '#';
    public static final int TYPE_DOLLAR = '$';
    public static final int TYPE_PERCENT = '%';
    public static final int TYPE_AMP = '&';

    // Checks the length and the header bits of a record
    public static boolean isValidRecord(String record) {
        if (record == null || record.length() != RECORD_LENGTH) {
            return false;
        }

        int headerByte = record.charAt(0);
        // Only the low two bits may vary: '<' (0x3C), '=', '>' and '?' (0x3F) all give 0x3C and
        // pass, while '@' (0x40) gives 0x40 and fails.
        if ((headerByte & MASK_BITS) != START_MARKER) {
            return false;
        }

        return true;
    }

    /**
     * Performs no validation itself; a string shorter than 20 characters makes charAt or substring
     * throw StringIndexOutOfBoundsException, so callers check isValidRecord first.
     */
    public static Vector parseRecord(String record) {
        Vector result = new Vector();
        StringBuffer buffer = new StringBuffer(record);

        // First char: type bits
        int headerByte = buffer.charAt(0);
        // These are the two bits isValidRecord leaves free, so a header '?' yields 3 and '<'
        // yields 0.
        result.addElement(new Integer(headerByte & TYPE_MASK));

        // Next 2 chars, taken as they are
        result.addElement(buffer.substring(1, 3));

        // The name ends at the first char below 'A' or at index 18
        int nameEndIndex = 3;
        // Lowercase letters are above 'A', so they extend the name. For "ab1" starting at index 3,
        // the scan stops at index 5 on '1', giving name "ab". If no character below 'A' appears
        // before index 18, the name runs from 3 to 17 and the key is empty.
        while (!(buffer.charAt(nameEndIndex) < 'A' || nameEndIndex == CHECK_INDEX)) {
            if (++nameEndIndex > 18)
                break;
        }

        // Extract name
        String name = buffer.substring(3, nameEndIndex);
        result.addElement(name);

        // Extract key, its first char shifted up by 30
        if (nameEndIndex != CHECK_INDEX) {
            // The key is everything from the name's end through index 18. A leading '1' (49)
            // becomes 'O' (79).
            String key = buffer.substring(nameEndIndex, 19);
            result.addElement(shiftUp(key));
        } else {
            result.addElement("");
        }

        // Decode type text from last char
        int typeChar = buffer.charAt(TERMINATOR_INDEX);
        // '!', '"', '#' and '&' each have their own branch; '$', '%' and any other character fall
        // to the final branch.
        if (typeChar == TYPE_BANG) {
            result.addElement(decodeText(""));
        } else if (typeChar == TYPE_QUOTE) {
            result.addElement(decodeText(""));
        } else if (typeChar == TYPE_HASH) {
            result.addElement(decodeText(""));
        } else if (typeChar == TYPE_AMP) {
            result.addElement(decodeText(""));
        } else {
            result.addElement(decodeText(""));
        }

        return result;
    }

    public static String shiftDown(String input) {
        if (input == null || input.length() <= 0)
            return "";
        StringBuffer sb = new StringBuffer(input);
        // Only the first character changes. Values below 30 wrap around within the 16-bit char
        // range because of the cast.
        sb.replace(0, 1, String.valueOf((char) (sb.charAt(0) - SHIFT_DOWN)));
        return sb.toString();
    }

    public static String shiftUp(String input) {
        if (input == null || input.length() <= 0)
            return "";
        StringBuffer sb = new StringBuffer(input);
        sb.replace(0, 1, String.valueOf((char) (sb.charAt(0) + SHIFT_DOWN)));
        return sb.toString();
    }

    /*
     * Builds a 16-character code from a name and a key, cutting the key, then the name,
     * then both down to their first character when they do not fit.
     */
    public static String buildCode(String name, String keyStr) {
        // Requires non-empty name and key when the shorter forms are reached, since charAt(0) is
        // called on them.
        int env = AppConfig.environmentFlag;
        String suffix = decodeText("");
        StringBuffer code = new StringBuffer();

        // Try: full name + full key up to 16 chars total
        int totalLen = name.length() + keyStr.length();
        int maxLen = MAX_CODE_LENGTH;
        if (env == AppConfig.OPTION_NONE) {
            if (totalLen <= maxLen) {
                code.append(name + shiftDown(keyStr) + suffix);
                if (env == AppConfig.OPTION_NONE) {
                    code.setLength(MAX_CODE_LENGTH);
                    return code.toString();
                }
            }
            totalLen = keyStr.length() + 1;
            maxLen = MAX_CODE_LENGTH;
        }
        if (env == AppConfig.OPTION_NONE) {
            if (totalLen <= maxLen) {
                // Second try: for a ten-character name and seven-character key, the total of 17 is
                // too long, but 7 + 1 fits, giving the name's first letter plus the lowered key.
                code.append(name.charAt(0) + shiftDown(keyStr) + suffix);
                if (env == AppConfig.OPTION_NONE) {
                    code.setLength(MAX_CODE_LENGTH);
                    return code.toString();
                }
            }
            totalLen = name.length() + 1;
            maxLen = MAX_CODE_LENGTH;
        }
        // With a nonzero flag, the first two tries are skipped and this test still uses the
        // combined name and key length. Without a return, its text is followed by the
        // single-character form before truncation.
        if (totalLen <= maxLen) {
            code.append(name + shiftDown("" + keyStr.charAt(0)) + suffix);
            if (env == AppConfig.OPTION_NONE) {
                code.setLength(MAX_CODE_LENGTH);
                return code.toString();
            }
        }
        code.append(name.charAt(0) + shiftDown("" + keyStr.charAt(0)) + suffix);
        code.setLength(MAX_CODE_LENGTH);
        return code.toString();
    }

    // XORs each character with a repeating five-value key
    private static String decodeText(String input) {
        // Uses the same position-modulo-5 XOR scheme as AppConfig.unscramble but with a different
        // key, so the two methods cannot decode each other's text.
        char[] data = input.toCharArray();
        int len = data.length;
        int i = 0;
        while (i < len) {
            int mask = switch (i % 5) {
                case 0 ->
                        0x44;
                case 1 ->
                        0x70;
                case 2 ->
                        0x09;
                case 3 ->
                        0x6b;
                default ->
                        0x43;
            };
            data[i] = (char) (data[i] ^ mask);
            i++;
        }
        return new String(data);
    }
}
