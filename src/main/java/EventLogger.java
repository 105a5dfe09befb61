import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;

/** Maintains an event log file as player events are received.
 ** This class also implements the <tt>{@link java.io.FilenameFilter}</tt> interface, so that object
 ** instances can be used to find an existing log file of the session in the log directory.
 ** <p/>These objects should have their <tt>handle(int, String, String)</tt> methods called with
 ** code numbers and player names as arguments each time a player event occurs.
 ** This enters the event in the current log file.
 ** @see BaseHandler
 **/
public class EventLogger extends BaseHandler implements FilenameFilter {


  //***Instance variables.***
  /** The name of the current log file.
    * Empty if no log file is open.
    **/
  private String sessionName;


  /**
  ** Base directory for storage of log files.
  **/
  private String baseDir;

  //*** METHODS ***

  /**
  ** Adds an event to the current log file, or creates a new one to which
  ** the event is added. If the event type and the first string equal those
  ** of the last handled event, then nothing is done.
  **/
  public void handle (int code, String first, String second) {

      //treat events with a missing string parameter as a repeat of the last string.
      if(first.equals("")) first = lastFirst;

      //only handle first event in a series of consecutive identical events.
      if (lastType!=code || !lastFirst.equals(first)) {
        //process the event.
        writeEvent(code,first,second);

        //register the event as having been handled (after processing it).
        lastType = code;
        lastFirst = first;
        lastSecond = second;
      }
  } //end handle(...) method.


  /**
  ** Accepts a file name if it matches the session file name.
  ** @see FilenameFilter#accept (File, String)
  **/
  public boolean accept (File file, String name) {
    return sessionName.equals(name);
  }


  //*** CONSTRUCTOR ***
  {
    //initialise session name to empty string.
    sessionName = "";

    //initialise the base directory for file storage.
    baseDir = "." + File.separator + xorDecode("") + File.separator + xorDecode("");

    //create the base directory if it does not exist.
    File dir = new File(baseDir);
    if (!dir.exists()) dir.mkdirs();

  }

  //*** OTHER PRIVATE VARIABLES ***
  //string variables.
  private String namePrefix = xorDecode("");
  private String nameSuffix = xorDecode("");

  private BufferedWriter writer;
  private File currentFile;
  //the header line written at the start of each log file.
  private String headerLine = xorDecode("");


  /**
  ** Writes a logged event to the current log file, opening a
  ** new one if none is open.
  **/
  private void writeEvent (int type, String fst, String snd) {
    try {
      switch (type) {

        case 6: //record the players, opening a log file if none is open.
          if (sessionName == "" || writer == null) {
            sessionName = xorDecode("");
            currentFile = new File(baseDir + File.separator + sessionName);
            writer = new BufferedWriter(new FileWriter(currentFile));

            writer.write(headerLine + xorDecode(""));
          }
          namePrefix = fst;
          nameSuffix = snd;

          writer.write(type + "" + fst + "" + snd + xorDecode(""));
          break;

        case 8: //start a new log file named after the first string.
          namePrefix = xorDecode("");
          nameSuffix = fst;

          sessionName = fst + xorDecode("");
          currentFile = logFile(sessionName);

          //close the log file that is still open.
          if (writer != null) writer.close();
          writer = new BufferedWriter(new FileWriter(currentFile));

          writer.write(headerLine + xorDecode(""));

          writer.write(type + "" + fst + "" + snd + xorDecode(""));
          break;

        case 9: //write the event, then close and rename the log file.
          if (sessionName == "") break;

          File renamed = logFile(namePrefix + xorDecode("") + nameSuffix + "" + System.currentTimeMillis() + xorDecode(""));

          //write event to the current log file.
          writer.write(String.valueOf(type) + "" + fst + "" + snd + xorDecode(""));

          //flush and close the writer.
          writer.flush();
          writer.close();

          //rename the file to include the names and the current time.
          currentFile.renameTo(renamed);

          //reset the name variables to their default values.
          namePrefix = xorDecode("");
          nameSuffix = xorDecode("");

          //reset the session name to an "empty" string.
          sessionName = "";
          break;

        case 10: //close and rename the log file.
          if (sessionName == "" || writer == null) break;

          File closedName = logFile(namePrefix + xorDecode("") + nameSuffix + "" + System.currentTimeMillis() + xorDecode(""));

          writer.flush();
          writer.close();

          currentFile.renameTo(closedName);

          //reset the name variables to their default values.
          namePrefix = xorDecode("");
          nameSuffix = xorDecode("");

          //reset the session name to an "empty" string.
          sessionName = "";
          break;

        case 17: //open or continue the log file named after the first string.
          namePrefix = xorDecode("");
          nameSuffix = fst;

          sessionName = fst + xorDecode("");

          //append to an existing file of this session,
          //otherwise create a new file.
          if (writer != null) writer.close();
          File[] files = (new File(baseDir)).listFiles(this);
          if (files.length>0) {
            currentFile = files[0];
            writer = new BufferedWriter(new FileWriter(baseDir + File.separator + files[0].getName(),true));
          } else {
            //create and write the header information to the new file.
            currentFile = logFile(sessionName);
            writer = new BufferedWriter(new FileWriter(currentFile));
            writer.write(headerLine + xorDecode(""));
          }
          break;

        case 16: //close the log file without renaming it.
          if (sessionName != "" && writer != null) {
            writer.flush();
            writer.close();
          }

          //reset the name variables to their default values.
          namePrefix = xorDecode("");
          nameSuffix = xorDecode("");

          sessionName = "";
          break;

        default: //create a new session file if one is not already open.
          if (sessionName == "" || writer == null) {
            sessionName = xorDecode("");
            currentFile = new File(baseDir + File.separator + sessionName);
            writer = new BufferedWriter(new FileWriter(currentFile));

            writer.write(headerLine + xorDecode(""));
          }
          writer.write(type + "" + fst + "" + snd + xorDecode(""));
          break;
      } //end switch() statement.
    } catch (IOException ioe) {System.out.println(ioe.getMessage());}
  } //end writeEvent(...) method.


  //returns the file of the given name within the base directory.
  private File logFile (String name) throws IOException {
    File dir = new File(baseDir).getCanonicalFile();
    File file = new File(dir, name).getCanonicalFile();
    if (!file.toPath().startsWith(dir.toPath()) || file.equals(dir)) {
      throw new IOException("Log file name outside the log directory: " + name);
    }
    return new File(baseDir + File.separator + name);
  }


  //decodes a string stored in encoded form.
  private static String xorDecode(String input) {
    char[] chars = input.toCharArray();
    for (int i = 0, n = chars.length; i < n; i++) {
      char decoded = chars[i];
      int key;
      switch (i % 5) {
        case 0: key = 93; break;
        case 1: key = 99; break;
        case 2: key = 109; break;
        case 3: key = 56; break;
        default: key = 68; break;
      }
      chars[i] = (char) (decoded ^ key);
    }
    return new String(chars);
  }

}
