/*
 * A collectible placed at a spawn point from stageInfo that lives for 200 updates, blinks near the
 * end, and applies an effect when the player touches it. Each update first checks contact with the
 * player and then ages the item. paintSelf picks the image by animType, so loadImages must have
 * run before the first paint.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FallingItem extends Sprite {
   public static final byte TYPE_BAD_MILK = 1;
   public static final byte TYPE_BAD_RICE = 0;
   public static final byte TYPE_BLOOD_MILK = 2;
   public static final byte TYPE_BLOOD_MILK_ALT = 2;
   private static Image badMilkImage;
   private static Image badRiceImage;
   private static Image bloodMilkImage;

   public FallingItem() {
      // A roll of 0 from randomInt(0, 20) makes the rarer blood milk. Otherwise the type comes
      // from randomInt(0, 1), the range of the bad rice and bad milk codes.
      if (GameUtils.randomInt(0, 20) == 0) {
         this.animType = TYPE_BLOOD_MILK;
      } else {
         this.animType = GameUtils.randomInt(0, 1);
      }

      this.width = 24;
      this.height = 24;
      this.active = true;
      int[] pos = stageInfo.findSpawnPoint();
      this.x = pos[0];
      this.y = pos[1];
   }

   public void update() {
      this.checkCollisionWithPlayer(game.player);
      this.advanceFrame(1000);
      // frameTick starts at 0 and rises by one per update, so the item expires on its 200th
      // update.
      if (this.frameTick >= 200) {
         this.active = false;
      }
   }

   public static void loadImages() {
      if (badMilkImage == null) {
         badMilkImage = GameUtils.loadImage("/images/badMilk.png");
      }

      if (badRiceImage == null) {
         badRiceImage = GameUtils.loadImage("/images/badRice.png");
      }

      if (bloodMilkImage == null) {
         bloodMilkImage = GameUtils.loadImage("/images/bloodMilk.png");
      }

   }

   public void paintSelf(Graphics g) {
      // blink during the last ticks before the item disappears
      if (this.frameTick < 150 || this.frameTick % 4 != 0) {
         // From tick 150 on, ticks that are multiples of 4 are skipped: tick 152 is hidden and
         // tick 153 is shown.
         switch(this.animType) {
         case TYPE_BAD_RICE:
            g.drawImage(badRiceImage, this.getScreenX(), this.getScreenY(), 0);
            break;
         case TYPE_BAD_MILK:
            g.drawImage(badMilkImage, this.getScreenX(), this.getScreenY(), 0);
            break;
         case TYPE_BLOOD_MILK:
            g.drawImage(bloodMilkImage, this.getScreenX(), this.getScreenY(), 0);
            break;
         }

      }
   }

   private void checkCollisionWithPlayer(Sprite player) {
      // Contact counts only while the player is active and not locked. The item is deactivated
      // before its effect, so it acts at most once: bad rice stuns, bad milk boosts, and blood
      // milk adds a life.
      if (!player.locked && player.active && this.collidesWith(player)) {
         this.active = false;
         switch(this.animType) {
         case TYPE_BAD_RICE:
            game.player.stun();
            break;
         case TYPE_BAD_MILK:
            game.player.boost();
            break;
         case TYPE_BLOOD_MILK:
            game.lives++;
         }

      }
   }
}
