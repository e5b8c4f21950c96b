package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The player and the enemies. The kind is the character's number as character select puts it in
 * GameScreen.stage: 5 Smith, 2 Shane, 4 Long. The player's kind is game.playerKind; enemies are
 * the other kinds.
 */
public class Monster extends Sprite {
   private static final int[] KINDS = new int[]{5, 2, 4};
   /**
    * Pixels per tick of the player's walk, an enemy's walk and the player's slide over cells 5.
    */
   private static final int PLAYER_STEP = 4;
   private static final int ENEMY_STEP = 2;
   private static final int SLIDE_STEP = 8;
   private static Image smithImage;
   private static Image shaneImage;
   private static Image longImage;
   /**
    * Shot power, 1 to 3, that this monster's shots carry.
    */
   public int power;

   /**
    * The player.
    */
   public Monster(int kind) {
      this.applyTypeStats(kind);
   }

   /**
    * An enemy of a kind other than the player's, on an open cell away from the player.
    */
   public Monster() {
      int kind;
      do {
         kind = KINDS[GameUtils.randomInt(0, 2)];
      } while(kind == game.playerKind);

      this.applyTypeStats(kind);
      int[] pos = stageInfo.findSpawnPoint();
      this.x = pos[0];
      this.y = pos[1];
      this.turn();
      this.active = true;
   }

   public void applyTypeStats(int kind) {
      this.animType = kind;
      switch(kind) {
      case 2:
         // Shane: small and quick to fire, with the weakest shots.
         this.setStats(20, 22, 20, 0, 15, 4, 1);
         break;
      case 4:
         // Long: big and armoured, slow to fire, with the strongest shots.
         this.setStats(24, 24, 40, 25, 25, 8, 3);
         break;
      default:
         // Smith
         this.setStats(22, 24, 30, 10, 20, 6, 2);
      }

   }

   private void setStats(int size, int tall, int hitPoints, int armor, int attack, int cooldown, int power) {
      this.width = size;
      this.frameWidth = size;
      this.height = tall;
      this.frameHeight = tall;
      this.hitPoints = hitPoints;
      this.armor = armor;
      this.attack = attack;
      this.fireDelay = cooldown;
      this.power = power;
   }

   /**
    * Each sheet holds three frames a row: down, up and left; right mirrors the left row.
    */
   public static void loadImages() {
      if (smithImage == null) {
         smithImage = GameUtils.loadImage("/images/smith.png");
      }

      if (shaneImage == null) {
         shaneImage = GameUtils.loadImage("/images/shane.png");
      }

      if (longImage == null) {
         longImage = GameUtils.loadImage("/images/long.png");
      }

   }

   public void paintSelf(Graphics g) {
      switch(this.animType) {
      case 2:
         this.drawFrame(g, shaneImage);
         break;
      case 4:
         this.drawFrame(g, longImage);
         break;
      default:
         this.drawFrame(g, smithImage);
      }

   }

   /**
    * Puts the player into a new round on an open cell.
    */
   public void enterRound() {
      int[] pos = stageInfo.openRandomCell();
      this.x = pos[0];
      this.y = pos[1];
      this.direction = DIR_DOWN;
      this.onReset();
   }

   /**
    * Brings the player back with statuses, held keys and cooldown cleared.
    */
   public void onReset() {
      this.active = true;
      this.boosted = false;
      this.boostTimer = 0;
      this.stunned = false;
      this.stunTimer = 0;
      this.sliding = false;
      this.locked = false;
      this.releaseKey(0);
      this.fireCooldown = 0;
      this.ticksSinceTurn = 1;
      stageInfo.centerCamera(this, true);
   }

   public void showOneUp() {
      game.bonusPool.spawnFlash(this);
   }

   /**
    * The player's step.
    */
   public void tickTimers() {
      if (this.boostTimer > 0 && --this.boostTimer == 0) {
         this.boosted = false;
      }

      if (this.stunTimer > 0 && --this.stunTimer == 0) {
         this.stunned = false;
      }

      if (this.fireCooldown > 0) {
         --this.fireCooldown;
      }

      // handleKey(5) zeroes ticksSinceTurn when it starts a shot; the player counts the ticks
      // since its last shot there.
      if (this.ticksSinceTurn++ == 0) {
         game.shots.add(new Projectile(this));
      }

      if (this.sliding) {
         this.slide();
      } else if (this.walking && !this.stunned) {
         if (stageInfo.hitsSlide(this)) {
            // hitsSlide has set the player sliding and findSlideEnd has set where the slide ends.
            this.locked = true;
         } else if (stageInfo.canMove(this, PLAYER_STEP) && this.canMoveFreely(game.enemies.sprites, PLAYER_STEP)) {
            this.moveBy(PLAYER_STEP);
         }

         this.advanceFrame(5);
      }

   }

   /**
    * Moves toward the end of the run of cells 5 that findSlideEnd left in slideEndX or slideEndY;
    * at the end the player is free again.
    */
   private void slide() {
      if (this.direction != DIR_LEFT && this.direction != DIR_RIGHT) {
         this.y = this.slideTo(this.y, this.slideEndY);
      } else {
         this.x = this.slideTo(this.x, this.slideEndX);
      }

   }

   private int slideTo(int from, int to) {
      if (Math.abs(to - from) <= SLIDE_STEP) {
         this.sliding = false;
         this.locked = false;
         return to;
      }

      return from < to ? from + SLIDE_STEP : from - SLIDE_STEP;
   }

   /**
    * An enemy's step: it walks on, and turns when the way is blocked and now and then by itself.
    */
   public void update() {
      ++this.ticksSinceTurn;
      if (this.ticksSinceTurn > 30 && GameUtils.randomInt(0, 20) == 0) {
         this.turn();
      }

      if (!stageInfo.hitsSlide(this) && stageInfo.canMove(this, ENEMY_STEP) && this.canMoveFreely(game.enemies.sprites, ENEMY_STEP) && this.canMoveAway(game.player, ENEMY_STEP)) {
         this.moveBy(ENEMY_STEP);
      } else {
         this.turn();
      }

      this.advanceFrame(5);
   }

   private void turn() {
      this.direction = GameUtils.randomInt(DIR_LEFT, DIR_DOWN);
      this.ticksSinceTurn = 0;
   }
}
