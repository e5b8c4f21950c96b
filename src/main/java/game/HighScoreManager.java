package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * The ranking: the best scores with their names, best first, kept in one record of a RecordStore
 * so that the table outlives a run.
 */
public class HighScoreManager implements CommandListener {
   private static final String STORE_NAME = "ranking";
   private static final int MAX_ENTRIES = 5;
   private String[] names = new String[MAX_ENTRIES];
   private int[] scores = new int[MAX_ENTRIES];
   private int count;
   private GameScreen screen;
   private Display display;
   private TextBox nameBox;
   private int pendingScore;

   public HighScoreManager(GameScreen screen) {
      this.screen = screen;

      try {
         RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
         if (rs.getNumRecords() > 0) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
            this.count = in.readInt();
            for(int i = 0; i < this.count; ++i) {
               this.names[i] = in.readUTF();
               this.scores[i] = in.readInt();
            }
         }

         rs.closeRecordStore();
      } catch (Exception e) {
         GameUtils.log("ranking load: " + e);
      }

   }

   /**
    * A score ranks when it is above 0 and the table has room or a lower score to push out.
    */
   public boolean isHighScore(int score) {
      return score > 0 && (this.count < MAX_ENTRIES || score > this.scores[MAX_ENTRIES - 1]);
   }

   /**
    * Asks for the name in a TextBox; its OK command enters the score and opens the ranking page.
    */
   public void showNameInput(Display display, GameScreen screen, int score) {
      this.display = display;
      this.pendingScore = score;
      this.nameBox = new TextBox("Name", "", 10, TextField.ANY);
      this.nameBox.addCommand(new Command("OK", Command.OK, 1));
      this.nameBox.setCommandListener(this);
      display.setCurrent(this.nameBox);
   }

   public void commandAction(Command c, Displayable d) {
      this.insert(this.nameBox.getString(), this.pendingScore);
      this.save();
      this.display.setCurrent(this.screen);
      this.screen.onMenuCommand("排行榜");
   }

   /**
    * Puts the entry below every score that is at least as high; the lowest drops off a full table.
    */
   private void insert(String name, int score) {
      int place = 0;
      while(place < this.count && this.scores[place] >= score) {
         ++place;
      }

      if (this.count < MAX_ENTRIES) {
         ++this.count;
      }

      for(int i = this.count - 1; i > place; --i) {
         this.names[i] = this.names[i - 1];
         this.scores[i] = this.scores[i - 1];
      }

      this.names[place] = name;
      this.scores[place] = score;
   }

   private void save() {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeInt(this.count);
         for(int i = 0; i < this.count; ++i) {
            out.writeUTF(this.names[i]);
            out.writeInt(this.scores[i]);
         }

         byte[] data = bytes.toByteArray();
         RecordStore rs = RecordStore.openRecordStore(STORE_NAME, true);
         if (rs.getNumRecords() > 0) {
            rs.setRecord(1, data, 0, data.length);
         } else {
            rs.addRecord(data, 0, data.length);
         }

         rs.closeRecordStore();
      } catch (Exception e) {
         GameUtils.log("ranking save: " + e);
      }

   }

   public void paint(Graphics g) {
      String[] lines = new String[this.count + 1];
      lines[0] = "T《Ranking》";
      for(int i = 0; i < this.count; ++i) {
         lines[i + 1] = (i + 1) + ". " + this.names[i] + "  " + this.scores[i];
      }

      GameUtils.drawTextLines(g, lines, 0, lines.length, TextPager.reservedHeight);
   }
}

