package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows the GameScreen full screen and runs its gameLoop on a thread of its own. When
 * the loop returns (exit chosen) the MIDlet destroys itself.
 */
public class GameMIDlet extends MIDlet implements Runnable {
   private static Display display;
   private GameScreen screen;

   public static Display getDisplay() {
      return display;
   }

   protected void startApp() {
      // startApp also runs again after a pause; the screen and its loop are built once.
      if (this.screen == null) {
         display = Display.getDisplay(this);
         this.screen = new GameScreen();
         display.setCurrent(this.screen);
         new Thread(this).start();
      }

   }

   public void run() {
      this.screen.gameLoop();
      this.destroyApp(true);
      this.notifyDestroyed();
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) {
   }
}
