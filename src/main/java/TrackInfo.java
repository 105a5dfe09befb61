public class TrackInfo {

  // XOR with a repeating five-value key
  private static String xorDecode(String encoded) {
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

  String title;
  String subtitle;
  String caption;
  Double rating;
  Integer year;
  String code;
  String label;
  String decodedCode;
  String primaryName;
  String secondaryName;
  String durationText;
  boolean flagTwo;
  boolean flagThree;
  boolean flagOne;
  boolean flagZero;
  int totalSeconds;
  long durationMillis;
  int minutes;
  int seconds;

  public TrackInfo(String title, String[] fields) {
    int i = AppConfig.environmentFlag;
    try {
      this.title = title;
      this.primaryName = (fields[0].equals("") ? "" : fields[0]);
      boolean primaryFlag = fields[0].equals("");
      if (i == 0)
        primaryFlag = !primaryFlag;
      this.flagZero = primaryFlag;
      this.secondaryName = fields[1];
      boolean secondaryFlag = this.secondaryName.equals("");
      if (i == 0)
        secondaryFlag = !secondaryFlag;
      this.flagOne = secondaryFlag;
      boolean thirdFlag = fields[2].equals("");
      if (i == 0)
        thirdFlag = !thirdFlag;
      this.flagTwo = thirdFlag;
      boolean fourthFlag = fields[3].equals("");
      if (i == 0)
        fourthFlag = !fourthFlag;
      this.flagThree = fourthFlag;
      this.rating = new Double(fields[4]);
      this.year = new Integer(fields[5]);
      this.totalSeconds = Integer.parseInt(fields[6]);
      this.durationMillis = Long.parseLong(fields[7]) * 1000L;
      this.code = fields[8];
      this.caption = fields[9].equals("") ? "" : fields[9];
      this.subtitle = fields[10];
      this.decodedCode = LayoutUtil.translateSimpleName(fields[8]);
      this.rating = new Double(this.rating.doubleValue());
      if (i == 0)
        this.label = this.flagZero ? xorDecode("") : (this.flagTwo ? xorDecode("") : xorDecode(""));
      else
        this.label = this.flagZero ? xorDecode("") : xorDecode("");
      this.minutes = this.totalSeconds / 60;
      this.seconds = this.totalSeconds % 60;
      this.durationText = String.valueOf(this.minutes) + "" + (
        (i == 0) ? 
        ((this.seconds < 10) ? ("" + String.valueOf(this.seconds)) : String.valueOf(this.seconds)) : (
        String.valueOf(this.seconds)));
    } catch (NumberFormatException ignored) {}
  }
}
