/*
 * Holds the lines of a centred white box that is drawn on every paint until clear sets them to
 * null. Lines come from setLines or from a preset chosen by setMessageType.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MessageBox {
   public static final byte MSG_WAITING = 1;
   public static final byte MSG_OPENED = 2;
   private String[] lines;

   public void setMessageType(byte type) {
      switch(type) {
      case MSG_WAITING:
         this.lines = new String[]{"waiting..."};
         break;
      case MSG_OPENED:
         this.lines = new String[]{"Hide stage", "Opend！"};
      }

   }

   public void setLines(String[] lines) {
      this.lines = lines;
   }

   public boolean hasLines() {
      return this.lines != null;
   }

   public void paint(Graphics g) {
      if (this.lines != null) {
         Font font = g.getFont();
         int lineCount = this.lines.length;
         // The box is one line taller than the text and 20 pixels wider than the widest line.
         int boxHeight = font.getHeight() * lineCount + font.getHeight();
         int boxWidth = GameUtils.maxWidth(this.lines, font) + 20;
         int boxX = (GameUtils.screenWidth - boxWidth) / 2;
         int boxY = (GameUtils.screenHeight - font.getHeight() * lineCount) / 2;
         this.drawBox(g, boxX, boxY, boxWidth, boxHeight);
         // Since lineCount equals lines.length, this is half a row below the top. With 2 lines and
         // a 16-pixel font, the box is 48 high and the text starts 8 down.
         int textY = boxY + font.getHeight() * (lineCount - this.lines.length + 1) / 2;
         this.drawLines(g, this.lines, textY);
      }

   }

   private void drawBox(Graphics g, int x, int y, int width, int height) {
      g.setColor(16777215);
      g.fillRect(x, y, width, height);
      g.setColor(0);
      g.drawRect(x, y, width, height);
   }

   public void clear() {
      this.lines = null;
   }

   private void drawLines(Graphics g, String[] lines, int startY) {
      // Unmarked lines share one left edge, aligned so the widest line is centred.
      int startX = (GameUtils.screenWidth - GameUtils.maxWidth(lines, GameUtils.defaultFont)) / 2;
      int rowHeight = GameUtils.defaultFont.getHeight();
      g.setColor(0);

      for(int i = 0; i < lines.length; ++i) {
         // lines starting with the marker "T" are drawn centered without it
         if (GameUtils.isMarked(lines[i])) {
            // A marked line loses its first character and is centred on its own width.
            String subStr = lines[i].substring(1, lines[i].length());
            g.drawString(subStr, (GameUtils.screenWidth - GameUtils.defaultFont.stringWidth(subStr)) / 2, startY + i * rowHeight, 0);
         } else {
            g.drawString(lines[i], startX, startY + i * rowHeight, 0);
         }
      }

   }
}
