package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A shot of the player's. It flies on until a cell or the map's edge ends it (TileMap.canMove
 * breaks the cell) or it hits an enemy.
 */
public class Projectile extends Sprite {
   private static final int SIZE = 8;
   private static final int STEP = 8;
   private static final int KILL_SCORE = 100;
   private static Image image;
   /**
    * Shot power, 1 to 3, which TileMap.hitBreakable reads.
    */
   public int power;

   public Projectile(Monster shooter) {
      this.width = SIZE;
      this.height = SIZE;
      this.x = shooter.x + (shooter.width - SIZE) / 2;
      this.y = shooter.y - (shooter.height - SIZE) / 2;
      this.direction = shooter.direction;
      this.attack = shooter.attack;
      this.power = shooter.power;
      this.active = true;
   }

   public static void loadImages() {
      if (image == null) {
         image = GameUtils.loadImage("/images/shot.png");
      }

   }

   public void update() {
      // canMove ends the shot at a cell or past the map's edge.
      if (stageInfo.canMove(this, STEP) && this.active) {
         this.moveBy(STEP);

         for(int i = 0; i < game.enemies.sprites.size(); ++i) {
            Monster enemy = (Monster)game.enemies.sprites.elementAt(i);
            if (this.collidesWith(enemy)) {
               this.hit(enemy);
               break;
            }
         }
      }

   }

   private void hit(Monster enemy) {
      this.active = false;
      enemy.takeDamage(this);
      if (enemy.hitPoints > 0) {
         game.bonusPool.spawnHit(enemy);
      } else {
         enemy.active = false;
         ++game.hitCount;
         game.score += KILL_SCORE;
         game.bonusPool.spawnDigits(enemy, KILL_SCORE);
         game.bonusPool.spawnKill(enemy);
      }

   }

   public void paintSelf(Graphics g) {
      g.drawImage(image, this.getScreenX(), this.getScreenY(), 0);
   }
}
