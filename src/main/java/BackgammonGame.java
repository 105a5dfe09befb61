/*
 * Replays a recorded backgammon match from a history file as a list of display snapshots.
 * loadGameHistory reads each non-empty line into a three-field record, up to the first empty line.
 * It takes the game value, player names and scores from those records, then walks them from the
 * game-start record onward. Each record type changes the checker arrays, the bar and off counters,
 * or the dice and marker slots in displayInfo. After each change, getFmtDisplayData joins all
 * slots into one string and appends it to moves.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class BackgammonGame {

  /**
   * Slots that getFmtDisplayData joins in order: 1-2 names, 3 game value, 4-5 scores, 7-30 the 24
   * board points, 32-40 per-turn markers and dice, 45-48 the off and bar counts.
   */
  private String displayInfo[] = new String[53];
  private JFrame parentWin;


  //Player score
  private int scoreOne = 0;
  private int scoreTwo = 0;

  private String playGameStr = "";

  //array for holding the white and black checkers position
  private int []whiteCheckers = new int [26];
  private int []blackCheckers = new int [26];

  //checker counter
  private int checkCounterWhiteOff = 0;
  private int checkCounterBlackOff = 0;
  private int checkCounterWhiteBar = 0;
  private int checkCounterBlackBar = 0;

  //Records
  private Vector records;

  //Moves
  private Vector moves;

  //file reader stuff
  private BufferedReader infile;
  /**
   * Kept as fields so the finally block can still close the reader after an exception.
   */
  private File file;

  private boolean notDoneYet = false;
  //tokenizer for getting tokens from historyfiles
  private StringTokenizer tokenizer;

  //index of the record where the game starts
  private int counter= 0;
  //type of the current record
  private int typeOfRecord = 0;
  //holding names
  private String playerOne = "";
  private String playerTwo = "";
  //holding value of game
  private String gameValue = "";
  //flag for indicating end of file
  private boolean endOfFile = false;
  //status, if needed
  private String status = "";



  /**
   * Joins all 53 slots with no separator; before initBoard has run every slot is null and would be
   * joined as the text "null".
   */
  private String getFmtDisplayData( ) {

      String fmt = displayInfo[0];
      for ( int n=1; n < displayInfo.length; n++ ) {
          fmt = fmt + "" + displayInfo[n];
      }
      return fmt;
  }

  //default constructor
  public BackgammonGame() {
    // records and moves are only ever added to, so a second load on the same instance appends to
    // what the first one left.
    records = new Vector();
    moves = new Vector();

  }

  public BackgammonGame( JFrame pWin) {
    // parentWin owns the error dialogs; the default constructor leaves it null.
    parentWin = pWin;
    records = new Vector();
    moves = new Vector();

  }
  //set the board to initial position
  private void initBoard() {
    // Both colours get the same layout because each array uses its own numbering: 2 on point 1, 5
    // on 12, 3 on 17 and 5 on 19, which is 15 checkers.
    whiteCheckers = new int[25];
    blackCheckers = new int[25];
    whiteCheckers[1] = 2;
    whiteCheckers[12] = 5;
    whiteCheckers[17] = 3;
    whiteCheckers[19] = 5;
    for (int i=0 ; i < 25 ; i++) {
      blackCheckers[i] = whiteCheckers[i];
    }
    // Bar and off counts are reset here, so case 6 in the replay can start a fresh game from any
    // earlier state.
    checkCounterWhiteOff = checkCounterBlackOff = 0;
    checkCounterBlackBar = checkCounterWhiteBar = 0;
    displayInfo[0] = decryptString("");
    displayInfo[1] = playerOne;
    displayInfo[2] = playerTwo;
    displayInfo[3] = gameValue;
    displayInfo[4] = String.valueOf(scoreOne);
    displayInfo[5] = String.valueOf(scoreTwo);
    for (int i = 6; i <31 ; i++) displayInfo[i] = "";
    for (int i = 31; i <44 ; i++) displayInfo[i] = "";
    displayInfo[44] = decryptString("");
    displayInfo[45] = "";
    displayInfo[46] = "";
    displayInfo[47] = "";
    displayInfo[48] = "";
    for (int i = 49; i <52 ; i++) displayInfo[i] = "";
    displayInfo[52] = "";

    updateDisplayMatrix();

  }

  //update display board
  private void updateDisplayMatrix() {
    // A slot shows the white count as a positive number, otherwise the black count on the mirrored
    // point as a negative one, otherwise "". At the start, i=1 gives "2" in slot 7, and i=24 reads
    // black point 1 and gives "-2" in slot 30.
    for (int i = 1 ; i < 25 ; i++) {
      displayInfo[6+i] =  (  whiteCheckers[i] > 0 ? String.valueOf(whiteCheckers[i])
                           : (  blackCheckers[25 - i] > 0 ? String.valueOf(-blackCheckers[25 - i]) : "") );
    }
    displayInfo[45] = String.valueOf(checkCounterWhiteOff);
    displayInfo[46] = String.valueOf(checkCounterBlackOff);

    displayInfo[47] = String.valueOf(checkCounterWhiteBar);
    displayInfo[48] = String.valueOf(checkCounterBlackBar);
  }


   private void applyMove(boolean isWhite, String line) {

    // Each space-separated token is one checker movement from a source point to a destination
    // point; 0 stands for the bar and 25 for borne off.
    tokenizer = new StringTokenizer(line , " " , false);
    while ( tokenizer.hasMoreTokens() ) {
        StringTokenizer moveTokens = new StringTokenizer(tokenizer.nextToken(), "", false);
        String fmt = moveTokens.nextToken();
        fmt = fmt.equals(decryptString("")) || fmt.equals("") ? "" : fmt;
        int moveFrom = Integer.parseInt(fmt);
        fmt = moveTokens.nextToken();
        fmt = fmt.equals(decryptString("")) || fmt.equals("") ? decryptString("") : fmt;
        int moveTo = Integer.parseInt(fmt);
        // A move that runs backwards or jumps more than six points is mirrored into the mover's
        // numbering with 25-p, keeping 0 and 25 as they are. For example, 13 to 8 becomes 12 to
        // 17.
        if ( moveFrom > moveTo || moveTo - moveFrom > 6 ) {
          moveFrom = moveFrom ==0 ? 0 : ( 25 - moveFrom );
          moveTo = moveTo ==25 ? 25 : ( 25 - moveTo );
        }

        if ( isWhite ) {
          //for the white player
          if ( moveFrom == 0 ) { //for checkerOnBar
              checkCounterWhiteBar--;
          }
          else {
              whiteCheckers[moveFrom]--;
          }

          if ( moveTo == 25 ) {//for checkerOff
              checkCounterWhiteOff++;
          }
          else {
              whiteCheckers[moveTo]++;
          }

          // The opposing checker is looked up through the mirrored index. Landing where the
          // opponent has checkers takes exactly one of them to the opponent's bar.
          if ( blackCheckers[25 -moveTo] > 0 ) { //for whiteHitBlack
              blackCheckers[25 -moveTo]--;
              checkCounterBlackBar++;
          }
        }
        else {
          //for the black player
          if ( moveFrom == 0 ) { //for checkerOnBar
              checkCounterBlackBar--;
          }
          else {
              blackCheckers[moveFrom]--;
          }

          if ( moveTo == 25 ) { //for checkerOff
              checkCounterBlackOff++;
          }
          else {
              blackCheckers[moveTo]++;
          }
          //for black hitting white
          if ( whiteCheckers[25 -moveTo] > 0 ) {
              whiteCheckers[25 -moveTo]--;
              checkCounterWhiteBar++;
          }
        }
    }
  }

  //extract the player names and score from line(S)
  private void exTractNamesnScore(String line1,String line2) {
    // Each line gives a name token and then a score. A non-numeric score stops reading at that
    // point and leaves the remaining names and scores as they were.
    try {
        tokenizer = new StringTokenizer(line1, "", false);
        playerOne = tokenizer.nextToken();
        scoreOne = Integer.parseInt(tokenizer.nextToken());
        tokenizer = new StringTokenizer(line2, "", false);
        playerTwo = tokenizer.nextToken();
        scoreTwo = Integer.parseInt(tokenizer.nextToken());
    }catch (NumberFormatException nfe) {
    }
  }

  //load history file game
  public Vector loadGameHistory(String fileName) {

    try {

        String tokenOne = "";
        String tokenTwo = "";
        String tokenThree = "";
        String fmt = "";
        // If the file does not exist, no records are read and the replay below produces no
        // snapshots.
        if ( (file = new File(fileName)).exists() ) {
            infile = new BufferedReader(new FileReader(file.getAbsolutePath()));
            fmt = infile.readLine();
            // An empty file, or one whose first line lacks the expected header, shows a dialog and
            // returns moves without reading any records.
            if ( fmt == null ) {
                JOptionPane.showMessageDialog(parentWin,
                                              decryptString(""),
                                              decryptString(""),
                                              JOptionPane.OK_OPTION);
                return moves;
            }
            if (!(fmt.startsWith(decryptString("")))) {
                JOptionPane.showMessageDialog(parentWin,
                                              decryptString(""),
                                              decryptString(""),
                                              JOptionPane.OK_OPTION);
                return moves;
            }
            //while we have not reached the end of file
            while ( infile.ready() && !endOfFile ) {
              //reading one line at a time
              fmt = infile.readLine();
              if ( fmt != null && fmt.length() > 0 ) {
                // A record is the type followed by two fields; a missing second or third field
                // becomes a single space.
                tokenizer = new StringTokenizer(fmt, "", false);
                tokenOne = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : decryptString("");
                tokenTwo = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : " " ;

                tokenThree = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : " " ;

                String[] infoType = new String[3];
                infoType[0] = tokenOne;
                infoType[1] = tokenTwo;
                infoType[2] = tokenThree;

                records.add(infoType);
              }
              else {
                //an empty line ends the history
                endOfFile = true;
              }
            }
            infile.close();
        }
    } catch (FileNotFoundException fnfe) {
    } catch (IOException ioe) {
    } finally {
        try {
            if (infile != null) infile.close();
        } catch (IOException ioe) {
        }
    }
    // Scanning from the end means the last type 9 record sets the game value. The first field of
    // every record must parse as an integer here and below.
    int index = records.size() - 1;
    //find the value of the game in the last record of type 9
    while ( index >= 0 ) {
      if ( Integer.parseInt(((String[])records.elementAt(index))[0]) == 9 ) {
          gameValue = ((String[])records.elementAt(index))[2];
          break;
      }
      index--;
    }
    index=0;
    // reading names and scores up to the start of the game
    search:
    while ( index < records.size() ) {
      // Type 14 records load names and scores. The first type 6 record marks the game start; if
      // its second name is the current player one, the scores are swapped so they follow the new
      // name order.
      switch (Integer.parseInt(((String[])records.elementAt(index))[0])) {
        case 14 : {
            exTractNamesnScore(((String[])records.elementAt(index))[1],((String[])records.elementAt(index))[2]);
            break;
        }
        case 6 : {
            if ( ((String[])records.elementAt(index))[2].equals(playerOne) ) {
                int temp=scoreOne;
                scoreOne = scoreTwo;
                scoreTwo = temp;
            }
            playerOne = ((String[])records.elementAt(index))[1];
            playerTwo = ((String[])records.elementAt(index))[2];
            counter = index;
            break search;
        }
      }
      index++;
    }
    // The replay starts at counter, so the start record runs case 6 again and adds the first
    // snapshot. Without any type 6 record, counter stays 0 and the replay starts at the first
    // record.
    initBoard(); //checker on initial positions
    index = counter;
    // playing record by record
    while ( index < records.size() )  {
      typeOfRecord = Integer.parseInt(((String[])records.elementAt(index))[0]);
        switch (typeOfRecord) {
          // Type 7 ends a game. The player named in field 1 has all 15 checkers put off and their
          // board cleared, and field 2 is added to their score.
          case 7 : {
              if ( ((String[])records.elementAt(index))[1].equals(playerOne) ) {
                  checkCounterWhiteBar = 0;
                  checkCounterWhiteOff = 15;
                  for ( int i = 0 ; i <25 ; i++) {
                    whiteCheckers[i] = 0;
                  }
                  scoreOne += Integer.parseInt(((String[])records.elementAt(index))[2]);
                  displayInfo[4] = String.valueOf(scoreOne);
              }
              else {
                  checkCounterBlackBar = 0;
                  checkCounterBlackOff = 15;
                  for ( int i = 0 ; i < 25 ; i++) {
                    blackCheckers[i] = 0;
                  }
                  scoreTwo += Integer.parseInt(((String[])records.elementAt(index))[2]);
                  displayInfo[5] = String.valueOf(scoreTwo);
              }

              displayInfo[32] = "";
              updateDisplayMatrix();
              moves.add( new Object[] { getFmtDisplayData(), ""} );
              break;
            }
            case 4 : {
              // Type 4 doubles the number held in slot 37 and takes no snapshot.
              displayInfo[37] = String.valueOf(2*Integer.parseInt(displayInfo[37]));
              if ( ((String[])records.elementAt(index))[1].equals(playerOne) ) {
                  displayInfo[38] = "";
                  displayInfo[39] = "";
              }
              else {
                  displayInfo[38] = "";
                  displayInfo[39] = "";
              }
              break;
            }
            case 6 : {
              initBoard();
              moves.add( new Object[] { getFmtDisplayData(), ""} );
              break;
            }
            case 15 : {
              // Type 15 toggles slot 32 between its two values. It clears player one's dice when
              // the slot was empty, otherwise player two's.
              if  ( displayInfo[32].equals("") ) {
                  displayInfo[32] = decryptString("");
                  displayInfo[33] = "";
                  displayInfo[34] = "";
              }
              else {
                  displayInfo[32] = "";
                  displayInfo[35] = "";
                  displayInfo[36] = "";
              }
              moves.add( new Object[] { getFmtDisplayData(), ""} );
              break;
            }
            case 2 : {
              // Type 2 sets slot 32 from the named player. Slots 38-40 are blanked both before and
              // after the snapshot, so it never shows them.
              if ( ((String[])records.elementAt(index))[1].equals(playerOne) ) {
                  displayInfo[32] = "";
              }
              else {
                  displayInfo[32] = decryptString("");
              }
              displayInfo[40] = "";
              displayInfo[38] = "";
              displayInfo[39] = "";
              moves.add( new Object[] { getFmtDisplayData(), ""} );
              displayInfo[40] = "";
              displayInfo[38] = "";
              displayInfo[39] = "";
              break;
            }
            case 0 :
            case 11 : {
              // Types 0 and 11 carry two dice in field 2, separated by a space: slots 33-34 hold
              // player one's dice and 35-36 the other player's. All four are cleared after the
              // snapshot so later snapshots do not repeat them.
              tokenizer = new StringTokenizer(((String[])records.elementAt(index))[2], " ", false);
              String[] temp = ((String[])records.elementAt(index));
              if ( temp[1].equals(playerOne) ) {
                  displayInfo[33] = tokenizer.nextToken();
                  displayInfo[34] = tokenizer.nextToken();
                  displayInfo[35] = "";
                  displayInfo[36] = "";
                  displayInfo[32] = "";
              }
              else {
                  displayInfo[35] = tokenizer.nextToken();
                  displayInfo[36] = tokenizer.nextToken();
                  displayInfo[33] = "";
                  displayInfo[34] = "";
                  displayInfo[32] = decryptString("");
              }
              moves.add( new Object[] { getFmtDisplayData(), ""} );
              displayInfo[33] = "";
              displayInfo[34] = "";
              displayInfo[35] = "";
              displayInfo[36] = "";
              break;
            }
            // Type 1 applies the named player's moves, as white for player one and black
            // otherwise, then sets slot 32 and stores the redrawn board.
            case 1 : {
              if (((String[])records.elementAt(index))[1].equals(playerOne) ) {
                  applyMove(true,((String[])records.elementAt(index))[2]);
                  displayInfo[32] = decryptString("");
              }
              else {
                  applyMove(false,((String[])records.elementAt(index))[2]);
                  displayInfo[32] = "";
              }
              updateDisplayMatrix();
              moves.add( new Object[] { getFmtDisplayData(), ""} );
              break;
            }
        }
        index++; //counts to next record
    }
    return moves;

  }

  /**
   * Each character is XORed on its own with a key picked by its position modulo 5; applying the
   * method twice returns the input, because XOR undoes itself.
   */
  private static String decryptString(String s){
		char[] ret = s.toCharArray();
		int len = ret.length;
		int i = 0;
		// xor every character with a key that repeats every five characters
		while (i < len) {
			int key;
			switch (i % 5) {
				case 0: key = 118; break;
				case 1: key = 63; break;
				case 2: key = 47; break;
				case 3: key = 83; break;
				default: key = 38; break;
			}
			ret[i] = (char)(ret[i] ^ key);
			i++;
		}
		return new String(ret);
  }
}
