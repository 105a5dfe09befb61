/*
 * Converts a binary training file found in each subdirectory of one base directory into a text
 * file in that same subdirectory. The base directory, both file names and the output separators
 * all come from decryptString. For each subdirectory, convertFiles opens the binary input and
 * walks its fixed field sequence while discarding values. It then collects twenty name strings and
 * twenty value strings and writes the first fifteen pairs as text. A failure in one subdirectory
 * is printed, the partial output is deleted, and the loop moves on to the next subdirectory.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class FileConverter {
    public FileConverter(){}

    /**
     * Walks the direct children of the base directory only, not deeper levels. A directory is
     * converted only when its input file exists and its output file does not yet exist.
     */
    public static void convertFiles()
    {
        File dir = new File(decryptString("")).getAbsoluteFile();
        // listFiles returns null when the path is not a directory or cannot be read, so the null
        // check below ends the method without doing anything.
        File[] subFiles = dir.listFiles();
        if(subFiles == null)
        {
            return;
        }
        for(int index = 0; index < subFiles.length; ++index)
        {
            File file = subFiles[index];
            // Plain files in the base directory are ignored; only subdirectories can hold an
            // input/output pair.
            if(!file.isDirectory())
            {
                continue;
            }
            // Both streams start as null so the catch block can tell which of them had been opened
            // before the failure.
            DataOutputStream cface = null;
            DataInputStream traindat = null;
            // The output File is built outside the try so the catch block can delete it.
            File cfaceFile = new File(subFiles[index].getAbsolutePath(), decryptString("")); 
            try
            {
                File trainFiles = new File(subFiles[index].getAbsolutePath(), decryptString("")); 
                // An existing output file means the directory was already converted, so running
                // the method again leaves that file untouched.
                if(trainFiles.exists() && !cfaceFile.exists())
                {
                    // The input is opened before the output. If opening the input fails, cface
                    // stays null and no empty output file is left behind.
                    traindat = new DataInputStream(new FileInputStream(trainFiles));
                    cface = new DataOutputStream(new FileOutputStream(cfaceFile));
                    // Skip the fields stored before the feature names
                    traindat.readFloat();
                    // Lists in the input are stored as an int count followed by that many items,
                    // and each item is skipped by reading it. A count of 3 here consumes 12 bytes
                    // of floats. A zero or negative count skips nothing.
                    int cellCount = traindat.readInt();
                    int cellIndex;
                    for(cellIndex = 0; cellIndex < cellCount; ++cellIndex)
                    {
                        traindat.readFloat();
                    }
                    // Strings are stored as an int length followed by that many two-byte chars. A
                    // length of 5 therefore consumes 10 bytes after the 4-byte length.
                    int layerCount = traindat.readInt();
                    int layerIndex;
                    for(layerIndex = 0; layerIndex < layerCount; ++layerIndex)
                    {
                        traindat.readChar();
                    }
                    // The block below reads fixed-width fields: an int is 4 bytes and a boolean is
                    // 1 byte. The number and order of these reads must match the input layout
                    // exactly, or every later read lands on the wrong bytes.
                    traindat.readInt();
                    traindat.readInt();
                    int neuronCount = traindat.readInt();
                    for(int neuronIndex = 0; neuronIndex < neuronCount; ++neuronIndex)
                    {
                        traindat.readChar();
                    }
                    traindat.readBoolean();
                    traindat.readInt();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    // nameIndex and nameCount are reused for each of the length-prefixed strings
                    // that follow. Each pair of lines skips one string.
                    int nameCount = traindat.readInt();
                    int nameIndex;
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    // Twenty one-byte booleans sit between the two runs of length-prefixed
                    // strings.
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readBoolean();
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    traindat.readBoolean();
                    traindat.readBoolean();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    traindat.readInt();
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    traindat.readInt();
                    // This is the only 8-byte long field in the sequence.
                    traindat.readLong();
                    traindat.readBoolean();
                    traindat.readInt();
                    nameCount = traindat.readInt();
                    for(nameIndex = 0; nameIndex < nameCount; ++nameIndex)
                    {
                        traindat.readChar();
                    }
                    // All twenty names come first in the input, followed by all twenty values. The
                    // value at position i belongs to the name at position i.
                    Vector<String> cfaceFeatureNames = new Vector<>(20);
                    for(int featureIndex = 0; featureIndex < 20; ++featureIndex)
                    {
                        int strLen = traindat.readInt();
                        String str = "";
                        for(int charIndex = 0; charIndex < strLen; ++charIndex)
                        {
                            // Each string is built one char at a time from the stream.
                            str = str + traindat.readChar();
                        }
                        cfaceFeatureNames.add(str);
                    }
                    // This loop has the same length-prefixed layout as the names loop and must
                    // consume exactly twenty strings, so the reads stay aligned.
                    Vector<String> cfaceFeatureData = new Vector<String>(20);
                    for(int featureIndex = 0; featureIndex < 20; ++featureIndex)
                    {
                        int strLen = traindat.readInt();
                        String str = "";
                        for(int charIndex = 0; charIndex < strLen; ++charIndex)
                        {
                            str = str + traindat.readChar();
                        }
                        cfaceFeatureData.add(str);
                    }
                    // Only pairs 0 to 14 are written. The last five names and values are read only
                    // to consume their bytes.
                    for(int featureIndex = 0; featureIndex < 15; ++featureIndex)
                    {
                        // writeBytes keeps only the low eight bits of each char, so each output
                        // character takes one byte.
                        cface.writeBytes((String)cfaceFeatureNames.elementAt(featureIndex));
                        // One separator sits between a name and its value. A second separator
                        // follows each value, giving fifteen name/value records in order.
                        cface.writeBytes(decryptString(""));
                        cface.writeBytes((String)cfaceFeatureData.elementAt(featureIndex));
                        cface.writeBytes(decryptString(""));
                    }
                    // These closes run only when every read succeeded. Any exception skips them
                    // and lands in the catch block.
                    cface.close();
                    traindat.close();
                }
            }
            catch(IOException e)
            {
                // drop the partial output, so that a later run converts the file again
                System.out.println(e.getMessage());
                // EOFException is an IOException, so a truncated input also ends up here. Because
                // the catch is inside the loop, the remaining subdirectories are still processed.
                try
                {
                    if(traindat != null)
                    {
                        traindat.close();
                    }
                    if(cface != null)
                    {
                        cface.close();
                        // The output is closed before it is deleted so its handle is released
                        // first. It is deleted only when it had been opened, so an output file
                        // that existed earlier is never removed here.
                        cfaceFile.delete();
                    }
                }
                catch(IOException closeError)
                {
                }
            }
        }
    }

    /**
     * Runs the conversion once; the command-line arguments are not used.
     */
    public static void main(String[] args)
    {
        convertFiles();
    }

    /**
     * Decodes a string hidden with a repeating five-character XOR key.
     */
    private static String decryptString(String s) { 
        // Each char is XORed with a value chosen by its position modulo 5. Positions 0 and 1 share
        // 97, position 2 uses 64, position 3 uses 65 and position 4 falls to the default 50. For
        // example, index 7 gives 7 % 5 = 2, so that char is XORed with 64.
        char c[] = s.toCharArray();
        for(int i = 0; i < c.length; i++) {
          switch(i % 5) {
          case 3:
            c[i] = (char)(c[i] ^ 65);
            break;
  
          case 2:
            c[i] = (char)(c[i] ^ 64);
            break;
  
          case 0:
          case 1:
            c[i] = (char)(c[i] ^ 97);
            break;
  
          default:
            c[i] = (char)(c[i] ^ 50);
            break;
          }
        }
  
        // XOR is its own inverse, so passing the result back through this method restores the
        // input.
        return new String(c);
      } 
}
