/*
 * Base for game objects with a box whose x is the left edge and y the bottom, so the top is y -
 * height. It provides movement by direction, overlap and blocking tests, visibility, damage, frame
 * animation and player key handling. Subclasses override the empty paintSelf, update, onReset and
 * enterRound. The static game and stageInfo are shared by all sprites and must be set before
 * screen positions are used.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
   public static final byte STATE_ACTIVE = 1;
   public static final byte STATE_HIT = 2;
   public static final byte STATE_FALLING = 3;
   public static final byte STATE_GONE = 4;
   public static final byte STATE_FROZEN = 5;
   public static final byte DIR_LEFT = 1;
   public static final byte DIR_RIGHT = 2;
   public static final byte DIR_UP = 3;
   public static final byte DIR_DOWN = 4;
   public int direction;
   public int x;
   public int y;
   public int width;
   public int frameWidth;
   public int height;
   public int frameHeight;
   public boolean active;
   /**
    * Animation and age counter, raised by tick and advanceFrame and cleared by resetFrame.
    */
   public int frameTick;
   public int animType;
   public int hitPoints;
   /**
    * Percent of an incoming attack blocked in takeDamage.
    */
   public int armor;
   public int attack;
   /**
    * Cooldown given to each shot; fireCooldown must be 0 before handleKey fires again.
    */
   public int fireDelay;
   public int fireCooldown;
   public int hitCounter;
   public int ticksSinceTurn;
   public boolean firing;
   public boolean locked;
   public static GameScreen game;
   public static TileMap stageInfo;
   public boolean boosted;
   public boolean stunned;
   public boolean walking;
   public int boostTimer;
   public int stunTimer;
   public boolean sliding;
   public int slideEndX;
   public int slideEndY;
   public boolean flagged = false;
   public int hitCount;

   /**
    * Counts from 0 to maxTick inclusive and wraps back to 0 on the following call.
    */
   public void advanceFrame(int maxTick) {
      if (this.frameTick >= maxTick) {
         this.resetFrame();
      } else {
         ++this.frameTick;
      }

   }

   public void boost() {
      this.boosted = true;
      // Lasts 200 ticks. While boosted, handleKey halves the fire cooldown.
      this.boostTimer = 200;
   }

   /**
    * Lasts 200 ticks; while stunned, handleKey refuses to fire.
    */
   public void stun() {
      this.stunned = true;
      this.stunTimer = 200;
   }

   public int getScreenX() {
      return stageInfo.toScreenX(this.x);
   }

   public int getScreenY() {
      // Screen y uses the top edge, y - height.
      return stageInfo.toScreenY(this.y - this.height);
   }

   public boolean isOffScreen() {
      // True when the box lies wholly off screen, or when x or y is beyond the map's pixel size.
      return stageInfo.toScreenX(this.x + this.width) < 0 || stageInfo.toScreenX(this.x) > GameUtils.screenWidth || this.x > TileMap.mapPixelWidth || stageInfo.toScreenY(this.y) < 0 || stageInfo.toScreenY(this.y - this.height) > GameUtils.screenHeight || this.y > TileMap.mapPixelHeight;
   }

   public void resetFrame() {
      this.frameTick = 0;
   }

   public void tick() {
      ++this.frameTick;
   }

   public void moveX(int dx) {
      this.x += dx;
   }

   public void moveY(int dy) {
      this.y += dy;
   }

   /**
    * Tests strict overlap, so touching edges do not collide: boxes at x 0 with width 24 and at x
    * 24 do not. Self, null and inactive sprites never collide.
    */
   public boolean collidesWith(Sprite other) {
      if (other != this && other != null && other.active) {
         return this.x + this.width > other.x && this.x < other.x + other.width && this.y > other.y - other.height && this.y - this.height < other.y;
      }
      return false;
   }

   public void moveBy(int step) {
      switch(this.direction) {
      case DIR_LEFT:
         this.moveX(-step);
         break;
      case DIR_RIGHT:
         this.moveX(step);
         break;
      case DIR_UP:
         this.moveY(-step);
         break;
      case DIR_DOWN:
         this.moveY(step);
      }

   }

   /**
    * Returns false when a step of this size in the current direction would carry this box across
    * the facing edge of the obstacle while the boxes overlap on the other axis. The 2-pixel margin
    * blocks only a sprite at or near that edge, so one already overlapping more deeply can move
    * out. Moving left toward an obstacle whose right edge is 100, x 102 with step 4 is blocked and
    * x 90 is not.
    */
   public boolean canMoveAway(Sprite obstacle, int step) {
      if (obstacle != this && obstacle != null && obstacle.active) {
         switch(this.direction) {
         case DIR_LEFT:
            if (this.x - step < obstacle.x + obstacle.width && this.x + 2 > obstacle.x + obstacle.width && this.y > obstacle.y - obstacle.height && this.y - this.height < obstacle.y) {
               return false;
            }
            break;
         case DIR_RIGHT:
            if (this.x + this.width + step > obstacle.x && this.x + this.width - 2 < obstacle.x && this.y > obstacle.y - obstacle.height && this.y - this.height < obstacle.y) {
               return false;
            }
            break;
         case DIR_UP:
            if (this.x + this.width > obstacle.x && this.x < obstacle.x + obstacle.width && this.y - this.height - step < obstacle.y && this.y - this.height + 2 > obstacle.y) {
               return false;
            }
            break;
         case DIR_DOWN:
            if (this.x + this.width > obstacle.x && this.x < obstacle.x + obstacle.width && this.y + step > obstacle.y - obstacle.height && this.y - 2 < obstacle.y - obstacle.height) {
               return false;
            }
            break;
         default:
            break;
         }

         return true;
      } else {
         return true;
      }
   }

   /**
    * Returns true for an empty list and stops at the first obstacle that blocks.
    */
   public boolean canMoveFreely(Vector obstacles, int step) {
      for(int i = 0; i < obstacles.size(); ++i) {
         if (!this.canMoveAway((Sprite)obstacles.elementAt(i), step)) {
            return false;
         }
      }

      return true;
   }

   public boolean isVisible() {
      // Uses the raw scroll offsets rather than stageInfo; the bottom edge must be strictly below
      // the top of the screen.
      return this.x + this.width - TileMap.scrollX > 0 && this.x - TileMap.scrollX < GameUtils.screenWidth && this.y - TileMap.scrollY > 0 && this.y - this.height - TileMap.scrollY < GameUtils.screenHeight;
   }

   public void takeDamage(Sprite attacker) {
      // Armor is the percentage taken off the attack, truncated after the multiply: attack 30
      // against armor 20 removes 24 points.
      this.hitPoints -= attacker.attack * (100 - this.armor) / 100;
   }

   public void drawFrame(Graphics g, Image img) {
      // Each frame shows for two ticks, with frameTick / 2 picking the column. Left and right use
      // row 2, up uses row 1 and down uses row 0; right is drawn through drawImageRegion.
      switch(this.direction) {
      case DIR_LEFT:
         GameUtils.drawClippedImage(g, img, this.getScreenX(), this.getScreenY(), this.frameWidth * (this.frameTick / 2), this.frameHeight * 2, this.frameWidth, this.frameHeight);
         break;
      case DIR_RIGHT:
         GameUtils.drawImageRegion(g, img, this.getScreenX(), this.getScreenY(), this.frameWidth * (this.frameTick / 2), this.frameHeight * 2, this.frameWidth, this.frameHeight);
         break;
      case DIR_UP:
         GameUtils.drawClippedImage(g, img, this.getScreenX(), this.getScreenY(), this.frameWidth * (this.frameTick / 2), this.frameHeight * 1, this.frameWidth, this.frameHeight);
         break;
      case DIR_DOWN:
         GameUtils.drawClippedImage(g, img, this.getScreenX(), this.getScreenY(), this.frameWidth * (this.frameTick / 2), 0, this.frameWidth, this.frameHeight);
      }

   }

   public void handleKey(int code) {
      // A locked sprite ignores all keys. Codes 50, 56, 52 and 54 are the MIDP number keys 2, 8, 4
      // and 6; they and codes 1 to 4 set the direction and start walking.
      if (!this.locked) {
         switch(code) {
         case 1:
         case 50:
            this.direction = DIR_UP;
            this.walking = true;
            break;
         case 2:
         case 56:
            this.direction = DIR_DOWN;
            this.walking = true;
            break;
         case 3:
         case 52:
            this.direction = DIR_LEFT;
            this.walking = true;
            break;
         case 4:
         case 54:
            this.direction = DIR_RIGHT;
            this.walking = true;
            break;
         case 5:
         case 53:
            // A shot starts only when the cooldown is 0, the sprite is not already firing and not
            // stunned; firing stays true until releaseKey.
            if (this.fireCooldown == 0 && !this.firing && !this.stunned) {
               this.firing = true;
               if (this.boosted) {
                  // Boost halves the cooldown with truncation: fireDelay 7 becomes 3.
                  this.fireCooldown = this.fireDelay / 2;
               } else {
                  this.fireCooldown = this.fireDelay;
               }

               // ticksSinceTurn restarts with each shot.
               this.ticksSinceTurn = 0;
            }
            break;
         default:
            break;
         }

      }
   }

   public void releaseKey(int code) {
      // The code is ignored; any release stops both walking and firing.
      this.walking = false;
      this.firing = false;
   }

   public void paintSelf(Graphics g) {
   }

   public void update() {
   }

   public void onReset() {
   }

   public void enterRound() {
   }
}
