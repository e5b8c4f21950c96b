/*
 * Keeps up to five Monster enemies: reset refills five, each update drops inactive ones and may
 * add one, and draw paints only those on screen.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ItemPool {
   public Vector sprites = new Vector();

   public void reset() {
      Monster.loadImages();
      this.sprites.removeAllElements();

      for(int i = 0; i < 5; ++i) {
         this.sprites.addElement(new Monster());
      }

   }

   public void update() {
      int i = 0;

      // After a removal, i stays put so the element shifted into slot i is not skipped.
      while(i < this.sprites.size()) {
         Monster enemy = (Monster)this.sprites.elementAt(i);
         if (enemy.active) {
            enemy.update();
            ++i;
         } else {
            this.sprites.removeElementAt(i);
         }
      }

      // Refills one enemy at a time, with a random chance on each update.
      if (this.sprites.size() < 5 && GameUtils.randomInt(0, 5) == 0) {
         this.sprites.addElement(new Monster());
      }

   }

   public void draw(Graphics g) {
      for(int i = 0; i < this.sprites.size(); ++i) {
         Monster enemy = (Monster)this.sprites.elementAt(i);
         if (enemy.isVisible()) {
            enemy.paintSelf(g);
         }
      }

   }
}
