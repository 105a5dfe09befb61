import java.util.Vector;

/**
 * The base of the classes that handle a match's player events, each given as
 * an event code and two strings (the player and the event's data). It holds
 * the state that the handlers share.
 */
public abstract class BaseHandler {
  //code, first and second string of the last handled event.
  int lastType = -1;
  /**
   * Before any event is handled, the last code is -1 and both strings are empty.
   */
  String lastFirst = "";
  String lastSecond = "";

  //whether a game is open, the game number, the move number and the cube value.
  boolean gameOpen;
  int gameNumber;
  int moveNumber;
  /**
   * The cube value starts at 1.
   */
  int cubeValue = 1;

  //the own name, the left and the right column's player and their scores.
  String ownName = "";
  String leftPlayer = "";
  String rightPlayer = "";
  int leftScore;
  int rightScore;

  //the line being built, the lines built so far and the column width.
  String currentLine = "";
  /**
   * Finished lines wait here in order while the current one is built.
   */
  Vector<String> pending = new Vector<String>();
  int columnWidth = 30;

  /**
  ** Handles one player event.
  ** @param code The type of event coded as an integer.
  ** @param first The associated player.
  ** @param second The event's further data.
  **/
  public abstract void handle (int code, String first, String second);
}
