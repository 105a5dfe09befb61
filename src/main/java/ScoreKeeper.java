import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/** Replays the events of a log file and builds a formatted score listing from them.
 ** <p/>The events are passed to <tt>handle(int, String, String)</tt>. Only the
 ** first of a set of identical consecutive events is processed.
 ** <p/>Output lines are built up in the variable <i>currentLine</i> and added to the
 ** <i>pending</i> lines, which are written to the output file once the input
 ** file has been read.
 ** @see BaseHandler
 **/
public class ScoreKeeper extends BaseHandler {


  //***Instance variables.***
  /**
  ** Used to tokenize input lines and score groups.
  **/
  private StringTokenizer tokenizer;

  //reader and writer objects.
  private BufferedReader reader;
  private BufferedWriter writer;


  //***OTHER PRIVATE VARIABLES***
  //values read from the current input line.
  private int eventType = 0;
  private String eventFirst = "";
  private String eventSecond = "";

  //string variables.
  private String outName = "";
  private String suffix = xorDecode("");
  private String outDir = xorDecode("") + File.separator + xorDecode("");
  private String inDir;
  //create the output directory if it does not exist.
  {
    File dir = new File(outDir);
    if (!dir.exists()) dir.mkdirs();
  }

  {
    inDir = "." + File.separator + xorDecode("") + File.separator + xorDecode("");
  }

  //***CONSTRUCTOR***
  public ScoreKeeper () {
    pending = new Vector<String>();
  }

  //***METHODS***

  /**
  ** Reads an event log file from the input directory, handles each of its
  ** events and writes the resulting lines to the output directory.
  ** @param nm The name of the file within the input directory.
  **/
  public void loadFile (String nm) {
    boolean eof = false;
    String line;

    //use the leading part of the input file name in generating the output name.
    outName = nm.substring(0, nm.indexOf("")) + suffix;

    //read from the file.
    try {
      reader = new BufferedReader(new FileReader(inDir + File.separator+ nm));

      //absorb header information.
      line = reader.readLine();

      //read from the file body.
      while(reader.ready() && !eof) {
        line = reader.readLine();
        if (line != null && line.length() > 0) {
          tokenizer = new StringTokenizer(line,"",false);
          eventType = (tokenizer.hasMoreTokens()) ? Integer.parseInt(tokenizer.nextToken()):10;
          eventFirst = (tokenizer.hasMoreTokens()) ? tokenizer.nextToken():" ";
          eventSecond = (tokenizer.hasMoreTokens()) ? tokenizer.nextToken():" ";
          handle(eventType,eventFirst,eventSecond);
        } else {eof = true;}
      }

      //write the collected lines to the output file.
      saveFile();

      //clear the buffer contents.
      pending.removeAllElements();

      //close the reader.
      reader.close();
    } catch (FileNotFoundException fnfe) {System.out.println(fnfe.getMessage());}
    catch (IOException ioe) {System.out.println(ioe.getMessage());}
    catch (NumberFormatException nfe) {System.out.println(nfe.getMessage());}
    finally {
      try {
        if (reader != null) reader.close();
      } catch (IOException ioe) {System.out.println(ioe.getMessage());}
    }
  } //end loadFile(...) method.


  /**
  ** Writes the accumulated file content to the output file.
  **/
  private void saveFile () {
    //open the file writer.
    try {
      writer = new BufferedWriter(new FileWriter(outDir + File.separator+ outName));

      //write the content to the file.
      for (int i=0;i<pending.size();i++) {
        writer.write(pending.elementAt(i) + xorDecode(""));
      }

      //flush the buffer and close the writer.
      writer.flush();
      writer.close();
    } catch (FileNotFoundException fnfe) {System.out.println(fnfe.getMessage());}
    catch (IOException ioe) {System.out.println(ioe.getMessage());}
  }


  /**
  ** Handles a player log event. If the event type and the first string
  ** equal those of the last handled event, then nothing is done.
  ** An empty first string stands for the last one handled.
  ** @param type The type of event coded as an integer.
  ** @param first The associated player.
  ** @param second The event's further data.
  **/
  public void handle (int type, String first, String second) {

      //treat events with a missing string parameter as a repeat of the last string.
      if(first.equals("")) first = lastFirst;


      //only handle first event in a series of consecutive identical events.
      if (lastType!=type || !lastFirst.equals(first)) {
        //process the event.
        applyEvent(type,first,second);

        //register the event as having been handled (after processing it).
        lastType = type;
        lastFirst = first;
        lastSecond = second;
      }
  } //end handle(...) method.


  /**
  ** Updates the current line and the pending lines for a single event.
  **/
  private void applyEvent (int type, String first, String second) {
    switch (type) {

      case 0:
        if (!gameOpen) return;

        //a new numbered line is started for the left player.
        if (first.equals(leftPlayer)) {
          currentLine = nextNumber();
          currentLine += " ";
          currentLine += joinFirstTwo(second);
          currentLine += " ";
          return;
        }
        currentLine += joinFirstTwo(second);
        currentLine += " ";
        return;

      case 1:
      case 15:
        if (!gameOpen) return;

        if (first.equals(leftPlayer)) {
          currentLine += normalizePairs(second);
          currentLine += padding(currentLine.length());
          return;
        }
        currentLine += normalizePairs(second);
        pending.add(currentLine);
        currentLine = "";
        return;

      case 2:
        if (!gameOpen) return;

        //double the cube value.
        cubeValue *= 2;

        if (first.equals(leftPlayer)) {
          currentLine = nextNumber();
          currentLine += " ";
          currentLine += xorDecode("") + cubeValue;
          currentLine += padding(currentLine.length());
          return;
        }
        currentLine += xorDecode("") + cubeValue;
        pending.add(currentLine);
        currentLine = "";
        return;

      case 4:
        if (!gameOpen) return;

        if (first.equals(leftPlayer)) {
          currentLine = nextNumber();
          currentLine += " ";
          currentLine += xorDecode("");
          currentLine += padding(currentLine.length());
          return;
        }
        currentLine += xorDecode("");
        pending.add(currentLine);
        currentLine = "";
        return;

      case 5:
        if (!gameOpen) return;

        if (first.equals(leftPlayer)) {
          currentLine = nextNumber();
          currentLine += " ";
          currentLine += xorDecode("");
          return;
        }
        currentLine += xorDecode("");
        pending.add(currentLine);
        currentLine = "";
        return;

      case 6:
        //start a new block of lines.
        gameOpen = true;

        moveNumber = 0;++gameNumber;

        cubeValue = 1;

        //order the two names using the own name.
        leftPlayer = (first.equals(ownName)) ? first:second;
        rightPlayer = (first.equals(ownName)) ? second:first;

        //blank line separating the blocks.
        pending.add("");

        //add the block number line.
        currentLine = xorDecode("")+ gameNumber;
        pending.add(currentLine);

        currentLine = " " + leftPlayer + xorDecode("") + leftScore;
        currentLine += padding(currentLine.length()+1);
        currentLine += rightPlayer + xorDecode("") + rightScore;
        pending.add(currentLine);

        return;

      case 7:
        if (!gameOpen) return;

        //add the preceding line if one is pending.
        if (lastFirst.equals(rightPlayer) || first.equals(leftPlayer)) {
          if (currentLine.length()>0) {
            pending.add(currentLine);
            currentLine = "";
          }
        }

        //pad the line for the second player.
        if (first.equals(rightPlayer)) currentLine += padding(currentLine.length());

        currentLine = currentLine + xorDecode("") + second + ((second.equals("")) ? xorDecode(""):xorDecode(""));

        pending.add(currentLine);

        return;

      case 8:
        pending.removeAllElements();
        gameOpen = false;
        gameNumber = 0;
        leftScore = 0;
        rightScore = 0;
        return;

      case 9:
        if (!gameOpen) return;

        //complete the last line and insert a leading line.
        currentLine += xorDecode("");
        pending.setElementAt(currentLine, (pending.size() > 0) ? pending.size()-1 : 0);
        pending.insertElementAt(" " + second + xorDecode(""), 0);
        gameOpen = false;
        leftScore = 0;
        rightScore = 0;
        currentLine = "";
        gameNumber = 0;
        return;

      case 10:
        if (!gameOpen) return;

        //discard everything collected so far.
        currentLine = "";
        gameNumber = 0;
        moveNumber = 0;
        leftScore = 0;
        rightScore = 0;
        pending.removeAllElements();
        gameOpen = false;
        return;

      case 11:
        if (!gameOpen) return;

        if (first.equals(leftPlayer)) {
          currentLine = nextNumber();
          currentLine += " ";
          currentLine += joinFirstTwo(second);
          currentLine += " ";
          return;
        }
        currentLine = nextNumber();
        currentLine += padding(currentLine.length());
        currentLine += joinFirstTwo(second);
        currentLine += " ";
        return;

      case 13:
        ownName = first;
        return;

      case 14:
        //parse the cumulative scores.
        setScoresFromTokens(first,second);
        return;

      default:
        return;
    } //end switch() statement.
  } //end applyEvent(...) method.


  /**
  ** Parses the left and right score values from the given strings
  ** and stores them.
  **/
  private void parseScores (String leftValue, String rightValue) {

    try {
      leftScore = Integer.parseInt(leftValue);
      rightScore = Integer.parseInt(rightValue);
    } catch (NumberFormatException nfe) {System.out.println(xorDecode("") + nfe.getMessage());}
  }


  /**
  ** Builds the padding required to bring a line of the given length
  ** up to the column width.
  **/
  private String padding (int i) {//i is the starting length of the representation.
    String padding = "";
    for (;i<columnWidth;i++) padding += " ";
    return padding;
  }


  /**
  ** Extracts a name and a score value from each of the supplied token
  ** representations and sets the left or right score accordingly.
  **/
  private void setScoresFromTokens (String t1, String t2) {
    try {
      tokenizer = new StringTokenizer(t1,"",false);

      //extract score information.
      if (tokenizer.nextToken().equals(ownName)) leftScore = Integer.parseInt(tokenizer.nextToken());
      else rightScore = Integer.parseInt(tokenizer.nextToken());

      //extract score information from second token set.
      tokenizer = new StringTokenizer(t2,"",false);
      if (tokenizer.nextToken().equals(ownName)) leftScore = Integer.parseInt(tokenizer.nextToken());
      else rightScore = Integer.parseInt(tokenizer.nextToken());
    } catch (NumberFormatException nfe) {System.out.println(xorDecode("") + nfe.getMessage());}
  }


  /**
  ** Extracts the first two tokens of the string passed to the method and
  ** joins them into one string.
  **/
  private String joinFirstTwo (String t) {
    tokenizer = new StringTokenizer(t," ",false);
    return tokenizer.nextToken() + tokenizer.nextToken() +"";
  }


  /**
  ** Increments the move number, returning it in formatted numeric
  ** representation (justified by leading characters).
  **/
  private String nextNumber () {
    ++moveNumber;
    return ((moveNumber > 99) ? "" + moveNumber : (moveNumber > 9) ? " " + moveNumber : xorDecode("") + moveNumber) +"";
  }


  /**
  ** Rewrites a space separated list of number pairs. A pair whose first
  ** value is lower than its second, or exceeds it by more than 6, has both
  ** values mirrored on 25 (25 and 0 are kept as they are).
  ** @param events The string which is to be rewritten.
  ** @return The rewritten string representation.
  **/
  private String normalizePairs (String events) {
    String aligned = "";
    try {
      String player= "";
      int x;
      String opponent = "";
      int y;
      tokenizer = new StringTokenizer(events," ",false);
      //use a pair of tokenizers to work through the input string.
      while (tokenizer.hasMoreTokens()) {
        player = tokenizer.nextToken();

        StringTokenizer twinTokenizer = new StringTokenizer(player,"",false);

        //get the two values of the pair.
        player = twinTokenizer.nextToken();
        x = Integer.parseInt((!player.equals(xorDecode("")) && !player.equals("")) ? player:xorDecode(""));

        opponent = twinTokenizer.nextToken();
        y = Integer.parseInt((!opponent.equals(xorDecode("")) && !opponent.equals("")) ? opponent:"");

        //mirror the pair if its values are out of order.
        if ((x<y) || (x-y>6)) {
          x = (x == 25) ? 25:25-x;
          y = (y == 0) ? 0:25-y;
        }


        //append the pair to the constructed representation.
        aligned += " " + x + "" + y;
      } //end while(...) loop over tokenized input string.
      //return the aligned string representation.
      return aligned.trim();
    } catch (NumberFormatException nfe) {System.out.println(nfe.getMessage() + xorDecode("") + events);
    } catch (NoSuchElementException nsee) {System.out.println(xorDecode("") + events + nsee.getMessage());}
    return aligned;
  } //end normalizePairs(...) method.


  //decodes a string stored in encoded form.
  private static String xorDecode(String input) {
    char[] chars = input.toCharArray();
    for (int i = 0, n = chars.length; i < n; i++) {
      char decoded = chars[i];
      int key;
      switch (i % 5) {
        case 0: key = 8; break;
        case 1: key = 'G'; break;
        case 2: key = 0x9; break;
        case 3: key = '.'; break;
        default: key = '\u005f'; break;
      }
      chars[i] = (char) (decoded ^ key);
    }
    return new String(chars);
  }

} //end ScoreKeeper class.
