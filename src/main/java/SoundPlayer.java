/*
 * Loads eighteen audio files into eighteen Clip objects and plays one of them by index. play and
 * close do nothing until load has succeeded, because both return early while loaded is false.
 * close releases every clip and clears the flag, so load must run again before more sound can
 * play. The directory and file names come from decode, and the Clip class object is looked up by
 * name once and cached in clipClass.
 */
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

// --------------------------------------------------------------------------------------------------------------------
public class SoundPlayer {
// --------------------------------------------------------------------------------------------------------------------
	 public static final int	SOUND_0		=  0;
   /**
    * Each constant equals the case label in play that starts the matching clip, so SOUND_n plays
    * clipn.
    */
   public static final int	SOUND_1		=  1;
   public static final int	SOUND_2		=  2;
   public static final int	SOUND_3		=  3;
   public static final int	SOUND_4		=  4;
   public static final int	SOUND_5		=  5;
   public static final int	SOUND_6		=  6;
   public static final int	SOUND_7		=  7;
   public static final int	SOUND_8		=  8;
   public static final int	SOUND_9		=  9;
   public static final int  SOUND_10=  10;
   public static final int  SOUND_11=  11;
   public static final int  SOUND_12=  12;
   public static final int	SOUND_13	=  13;
   public static final int  SOUND_14=  14;
   public static final int  SOUND_15=  15;
   public static final int  SOUND_16=  16;
   public static final int	SOUND_17	=  17;

   /**
    * Parent directory for every File built in load.
    */
   private String directory = decode("");
   /**
    * These are scratch values reused by each block of load; after a full load they describe only
    * the last file.
    */
   private File file;
   private AudioInputStream audioStream;
   private DataLine.Info lineInfo;
   private AudioFormat format;
   /**
    * One clip per sound index, opened by load and kept open until close.
    */
   private Clip clip0, clip1, clip2, clip3, clip4, clip5, clip6, clip7, clip8, clip9, clip10, clip11;
   private Clip clip12, clip13, clip14, clip15, clip16, clip17;
   /**
    * True only after all eighteen clips have opened; it guards play and close.
    */
   private boolean loaded;

// --------------------------------------------------------------------------------------------------------------------
public boolean load() {
// --------------------------------------------------------------------------------------------------------------------
  loaded = false;
  try {
    // Each block of seven steps opens one file: stream the file, read its format, describe a Clip
    // line for that format, check support, get the line and open it with the stream. This first
    // block fills clip0.
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    // clipClass is resolved through loadClass only on the first use and then reused; a missing
    // class raises NoClassDefFoundError, which the catches below do not handle.
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    // An unsupported format ends loading with false; clips already opened in this call stay open
    // and loaded stays false.
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip0 = (Clip) AudioSystem.getLine(lineInfo);
    // Opening hands the stream's audio data to the clip, so the stream variable can be reassigned
    // for the next file.
    clip0.open(audioStream);
    // Second block, for clip1; the file variable is overwritten, so only the last File built
    // remains after the method.
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip1 = (Clip) AudioSystem.getLine(lineInfo);
    clip1.open(audioStream);
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip2 = (Clip) AudioSystem.getLine(lineInfo);
    clip2.open(audioStream);
    // clip3 block; reaching it means clips 0 to 2 are already open.
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip3 = (Clip) AudioSystem.getLine(lineInfo);
    clip3.open(audioStream);
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip4 = (Clip) AudioSystem.getLine(lineInfo);
    clip4.open(audioStream);
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip5 = (Clip) AudioSystem.getLine(lineInfo);
    clip5.open(audioStream);
    // clip6 block, started by play(SOUND_6).
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip6 = (Clip) AudioSystem.getLine(lineInfo);
    clip6.open(audioStream);
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip7 = (Clip) AudioSystem.getLine(lineInfo);
    clip7.open(audioStream);
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip8 = (Clip) AudioSystem.getLine(lineInfo);
    clip8.open(audioStream);
    // clip9 block; the same checks repeat through clip17, and each one can end the method with
    // false.
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip9 = (Clip) AudioSystem.getLine(lineInfo);
    clip9.open(audioStream);
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip10 = (Clip) AudioSystem.getLine(lineInfo);
    clip10.open(audioStream);
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip11 = (Clip) AudioSystem.getLine(lineInfo);
    clip11.open(audioStream);
    // clip12 block; an exception here skips the remaining clips, and loaded stays false.
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip12 = (Clip) AudioSystem.getLine(lineInfo);
    clip12.open(audioStream);
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip13 = (Clip) AudioSystem.getLine(lineInfo);
    clip13.open(audioStream);
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip14 = (Clip) AudioSystem.getLine(lineInfo);
    clip14.open(audioStream);
    // clip15 block; the support test uses this file's own format, which can differ from the
    // earlier files.
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip15 = (Clip) AudioSystem.getLine(lineInfo);
    clip15.open(audioStream);
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip16 = (Clip) AudioSystem.getLine(lineInfo);
    clip16.open(audioStream);
    // Last block, clip17, which is also the clip played for any out-of-range index.
    file = new File(directory, decode(""));
    audioStream = AudioSystem.getAudioInputStream(file);
    format = audioStream.getFormat();
    lineInfo = new DataLine.Info(clipClass != null ? clipClass : (clipClass = loadClass(decode(""))), format);
    if (!AudioSystem.isLineSupported(lineInfo)) return false;
    clip17 = (Clip) AudioSystem.getLine(lineInfo);
    clip17.open(audioStream);
    // Reached only if every block above completed without returning or throwing.
    loaded = true;

  } catch (IOException e) {
  } catch (LineUnavailableException e) {
  } catch (UnsupportedAudioFileException e) {}
	// Returns false when a file is missing, unreadable or unsupported, or a line is unavailable;
	// those three checked exceptions are caught without any message.
	return loaded;
}


// --------------------------------------------------------------------------------------------------------------------
public void close() {
// --------------------------------------------------------------------------------------------------------------------
  if (!loaded) return;
  // Cleared before the clips close, so play ignores requests from this point on.
  loaded = false;
  // Every clip is set here, because loaded became true only after all eighteen opened.
  clip0.close();
  clip1.close();
  clip2.close();
  clip3.close();
  clip4.close();
  clip5.close();
  clip6.close();
  clip7.close();
  clip8.close();
  clip9.close();
  clip10.close();
  clip11.close();
  clip12.close();
  clip13.close();
  clip14.close();
  clip15.close();
  clip16.close();
  clip17.close();

}


// --------------------------------------------------------------------------------------------------------------------
public void play ( int sound ) {
// --------------------------------------------------------------------------------------------------------------------
if (!loaded) return;
// The sound number picks the clip with the same index, 0 through 17.
switch (sound) {
	  case 0: clip0.start(); clip0.setFramePosition(0); break;
	  case 1: clip1.start(); clip1.setFramePosition(0); break;
	  case 2: clip2.start(); clip2.setFramePosition(0); break;
    case 3: clip3.start(); clip3.setFramePosition(0); break;
	  case 4: clip4.start(); clip4.setFramePosition(0); break;
	  case 5: clip5.start(); clip5.setFramePosition(0); break;
	  case 6: clip6.start(); clip6.setFramePosition(0); break;
	  case 7: clip7.start(); clip7.setFramePosition(0); break;
    case 8: clip8.start(); clip8.setFramePosition(0); break;
    case 9: clip9.start(); clip9.setFramePosition(0); break;
	  case 10: clip10.start(); clip10.setFramePosition(0); break;
	  case 11: clip11.start(); clip11.setFramePosition(0); break;
	  case 12: clip12.start(); clip12.setFramePosition(0); break;
    case 13: clip13.start(); clip13.setFramePosition(0); break;
	  case 14: clip14.start(); clip14.setFramePosition(0); break;
	  case 15: clip15.start(); clip15.setFramePosition(0); break;
	  case 16: clip16.start(); clip16.setFramePosition(0); break;
    case 17: clip17.start(); clip17.setFramePosition(0); break;
	  // Any index outside 0 to 17, such as -1 or 18, falls back to clip17.
	  default: clip17.start(); clip17.setFramePosition(0); break;
	}

}


 /**
  * This is the cached Class for the line type; because it is static, only the first lookup across
  * all instances calls loadClass.
  */
 private static Class clipClass;

 /**
  * Loads the named Java class
  * @param className name of Java class
  * @return loaded Class
  * @throws NoClassDefFoundError if error during loading Java Class
 */
 private static Class loadClass( String className ) {
   try {
     // The single-argument Class.forName also initialises the class.
     return Class.forName(className);
   }
   catch (ClassNotFoundException e) {
     // Converting to an Error means load's catch clauses, which handle only checked exceptions,
     // let it propagate to load's caller.
     throw new NoClassDefFoundError( e.getMessage() );
   }
 }

 // XOR-decodes an encoded string constant
 private static String decode( String s ) {
   char[] chars = s.toCharArray();
   for (int i = 0; i < chars.length; i++) {
     int key;
     // The XOR scheme matches the launcher's decode but uses five different keys. Index 3 uses key
     // 78 here, so a character with code 65 becomes 65^78 = 15.
     switch (i % 5) {
       case 0:  key = 70;  break;
       case 1:  key = 111; break;
       case 2:  key = 49;  break;
       case 3:  key = 78;  break;
       default: key = 35;  break;
     }
     // XOR is its own inverse, so applying decode twice returns the input; the result always has
     // the input's length.
     chars[i] = (char) (chars[i] ^ key);
   }
   return new String(chars);
 }

}
