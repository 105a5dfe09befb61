/**
 * Builds one record from a name and a positional array of string fields by parsing flags, numbers
 * and text, then derives a status string and an idle time. The shared AppConfig.environmentFlag,
 * read once on entry, decides whether the empty-string tests are inverted and which status choice
 * applies. A NumberFormatException stops parsing without error and leaves the fields after that
 * point at their defaults.
 */
public class TrackInfo {

  // XOR with a repeating five-value key
  private static String xorDecode(String encoded) {
    // Each character is XORed with one of five key values chosen by its position modulo 5, so
    // applying this twice returns the input.
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    int index = 0;
    while (index < length) {
      int key;
      switch (index % 5) {
        case 0:
          key = 16;
          break;
        case 1:
          key = 71;
          break;
        case 2:
          key = 24;
          break;
        case 3:
          key = 73;
          break;
        default:
          key = 48;
          break;
      }
      chars[index] = (char)(chars[index] ^ key);
      index++;
    }
    return new String(chars);
  }

  String name;
  String email;
  String client;
  Double rating;
  Integer experience;
  String hostname;
  String status;
  String country;
  String opponent;
  String watching;
  String idleText;
  boolean ready;
  boolean away;
  boolean watchingGame;
  boolean playing;
  int idleSeconds;
  long loginMillis;
  int minutes;
  int seconds;

  public TrackInfo(String name, String[] fields) {
    int i = AppConfig.environmentFlag;
    try {
      this.name = name;
      this.opponent = (fields[0].equals("") ? "" : fields[0]);
      boolean playingFlag = fields[0].equals("");
      // With the flag at zero the test is inverted, so playing is true when the first field is
      // non-empty; watchingGame, ready and away are set the same way.
      if (i == 0)
        playingFlag = !playingFlag;
      this.playing = playingFlag;
      this.watching = fields[1];
      boolean watchingFlag = this.watching.equals("");
      if (i == 0)
        watchingFlag = !watchingFlag;
      this.watchingGame = watchingFlag;
      boolean readyFlag = fields[2].equals("");
      if (i == 0)
        readyFlag = !readyFlag;
      this.ready = readyFlag;
      boolean awayFlag = fields[3].equals("");
      if (i == 0)
        awayFlag = !awayFlag;
      this.away = awayFlag;
      this.rating = new Double(fields[4]);
      this.experience = new Integer(fields[5]);
      this.idleSeconds = Integer.parseInt(fields[6]);
      // Field 7 holds seconds; multiplying by 1000L in long arithmetic gives milliseconds.
      this.loginMillis = Long.parseLong(fields[7]) * 1000L;
      this.hostname = fields[8];
      this.client = fields[9].equals("") ? "" : fields[9];
      this.email = fields[10];
      this.country = LayoutUtil.translateSimpleName(fields[8]);
      this.rating = new Double(this.rating.doubleValue());
      if (i == 0)
        this.status = this.playing ? xorDecode("") : (this.ready ? xorDecode("") : xorDecode(""));
      else
        this.status = this.playing ? xorDecode("") : xorDecode("");
      // For 125 idle seconds this gives 2 minutes and 5 seconds.
      this.minutes = this.idleSeconds / 60;
      this.seconds = this.idleSeconds % 60;
      this.idleText = String.valueOf(this.minutes) + "" + (
        (i == 0) ? 
        ((this.seconds < 10) ? ("" + String.valueOf(this.seconds)) : String.valueOf(this.seconds)) : (
        String.valueOf(this.seconds)));
    } catch (NumberFormatException ignored) {}
  }
}
