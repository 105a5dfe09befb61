/*
 * Starts the program: shows a borderless window holding an image, sets the platform look and feel,
 * builds MainFrame, and only then disposes of the window. The image therefore stays visible while
 * MainFrame's constructor runs. Every string constant passes through decode first.
 */
import java.awt.Toolkit;
import java.io.File;

// ----------------------------------------------------------------------
public class JavaFIBS2001 {
// ----------------------------------------------------------------------

  //--------------------------------------------------------------------
  public static void main(String args[]) {
  //--------------------------------------------------------------------

     // show splash screen
     javax.swing.JWindow w = new javax.swing.JWindow();
     w.getContentPane().add( new javax.swing.JLabel(new javax.swing.ImageIcon(decode("") + File.separator + decode(""))));
     w.pack();
     w.setBackground(java.awt.Color.black);
     // Subtracting 50 from each half dimension puts the window's top-left corner just up and left
     // of the screen centre; on a 1920x1080 screen it lands at (910, 490).
     w.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-50, java.awt.Toolkit.getDefaultToolkit().getScreenSize().height/2-50);
     w.setVisible(true);

     // set look and feel of Java to system's L&F
     try {
       // This runs before MainFrame is built so its components use the platform look; any of the
       // four failures prints a message and keeps the default look.
       javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
     }
     catch (java.lang.ClassNotFoundException e) {
       System.out.println(decode(""));
     }
     catch (java.lang.InstantiationException  e) {
       System.out.println(decode(""));
     }
     catch (java.lang.IllegalAccessException  e) {
       System.out.println(decode(""));
     }
     catch (javax.swing.UnsupportedLookAndFeelException e) {
       System.out.println(decode(""));
     }

     MainFrame mainFrame = new MainFrame();

     w.dispose();
     w = null;
     java.lang.System.runFinalization();
  }

  // XOR-decodes an encoded string constant
  //--------------------------------------------------------------------
  private static String decode(String s) {
  //--------------------------------------------------------------------
     char[] chars = s.toCharArray();
     for (int i = 0; i < chars.length; i++) {
       int key;
       // The key cycles by position modulo 5, so index 7 uses key 95; XOR with the same key
       // reverses itself, so one routine both encodes and decodes.
       switch (i % 5) {
         case 0:  key = 111; break;
         case 1:  key = 57;  break;
         case 2:  key = 95;  break;
         case 3:  key = 20;  break;
         default: key = 54;  break;
       }
       chars[i] = (char) (chars[i] ^ key);
     }
     return new String(chars);
  }
}
