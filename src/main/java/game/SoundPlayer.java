package game;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays one tune at a time from /<name>.mid. Sound failures (no audio device, say) are logged and
 * never reach the game.
 */
public class SoundPlayer {
   private Player player;

   /**
    * Stops what plays, then plays the tune loopCount times (-1 forever).
    */
   public void play(String name, int loopCount) {
      this.stop();

      try {
         this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/" + name + ".mid"), "audio/midi");
         this.player.setLoopCount(loopCount);
         this.player.start();
      } catch (Exception e) {
         GameUtils.log("sound " + name + ": " + e);
      }

   }

   public void stop() {
      if (this.player != null) {
         try {
            this.player.stop();
         } catch (Exception e) {
            GameUtils.log("sound stop: " + e);
         }

         this.player.close();
         this.player = null;
      }

   }
}
