// Stand-in for the handset maker's full-screen canvas, which can't be had: a plain Canvas that
// hands each key press and release to KEYPRESSED / KEYRELEASED.
package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

public abstract class FullCn extends Canvas {

   public abstract void KEYPRESSED(int keyCode);

   public abstract void KEYRELEASED(int keyCode);

   protected void keyPressed(int keyCode) {
      this.KEYPRESSED(keyCode);
   }

   protected void keyReleased(int keyCode) {
      this.KEYRELEASED(keyCode);
   }
}
