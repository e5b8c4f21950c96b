package game;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real GameMIDlet headless in this JVM, once (each test class runs in a JVM of its own),
 * and drives its GameScreen through the game's own entry points.
 */
class Harness {
   static GameScreen screen;
   static MainMenuScreen menu;
   /** the title screen's states seen while the game started */
   static List<Object> startStates = new ArrayList<>();

   static GameScreen start() throws Exception {
      if (screen == null) {
         Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory", "game.GameMIDlet"});
         Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
         waitFor(() -> display.getCurrent() instanceof GameScreen);
         screen = (GameScreen) display.getCurrent();
         menu = (MainMenuScreen) get(screen, "titleScreen");
         long end = System.currentTimeMillis() + 10000;
         while (!menuRevealed() && System.currentTimeMillis() < end) {
            Object state = get(menu, "state");
            if (startStates.isEmpty() || !startStates.get(startStates.size() - 1).equals(state)) {
               startStates.add(state);
            }
            Thread.sleep(5);
         }
      }
      return screen;
   }

   static boolean menuRevealed() {
      return get(menu, "state").equals(2) && get(menu, "frameStep").equals(4);
   }

   /** the main menu, revealed and ready for keys */
   static void toMainMenu() {
      screen.onMenuCommand("主菜单");
      waitFor(Harness::menuRevealed);
   }

   /** Starts a new game from the main menu with the character at index 0 and waits for play. */
   static void newGame() {
      toMainMenu();
      screen.handleAction(5);
      screen.handleAction(5);
      waitFor(() -> screen.state == GameScreen.STATE_PLAYING);
   }

   /**
    * Stops the round's work by opening the in-game menu, so that a test steps the sprites itself,
    * on a map of open cells inside a solid border, with no enemies or shots.
    */
   static byte[][] park() throws Exception {
      screen.handleAction(7);
      Thread.sleep(300);
      screen.enemies.sprites.removeAllElements();
      screen.shots.clear();
      byte[][] map = (byte[][]) get(screen.world, "map");
      for (int r = 0; r < map.length; r++) {
         for (int c = 0; c < map[0].length; c++) {
            map[r][c] = (byte) (r == 0 || c == 0 || r == map.length - 1 || c == map[0].length - 1 ? 4 : 0);
         }
      }
      screen.player.onReset();
      return map;
   }

   /** puts a sprite on a cell: x is its left edge and y its bottom edge */
   static void place(Sprite s, int row, int col) {
      s.x = col * TileMap.TILE_SIZE;
      s.y = row * TileMap.TILE_SIZE + TileMap.TILE_SIZE;
   }

   /** the strings that a painter draws */
   static List<String> drawn(Consumer<Graphics> painter) {
      List<String> drawn = new ArrayList<>();
      painter.accept(new Graphics() {
         public void drawString(String str, int x, int y, int anchor) {
            drawn.add(str);
         }

         public Font getFont() {
            return GameUtils.defaultFont;
         }

         public void setFont(Font font) {
         }

         public void setColor(int rgb) {
         }

         public void fillRect(int x, int y, int width, int height) {
         }

         public void drawImage(Image img, int x, int y, int anchor) {
         }
      });
      return drawn;
   }

   static void waitFor(BooleanSupplier condition) {
      long end = System.currentTimeMillis() + 15000;
      while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
         try {
            Thread.sleep(10);
         } catch (InterruptedException e) {
            throw new RuntimeException(e);
         }
      }
      assertTrue("timed out", condition.getAsBoolean());
   }

   static Object get(Object target, String name) {
      try {
         Field f = target.getClass().getDeclaredField(name);
         f.setAccessible(true);
         return f.get(target);
      } catch (ReflectiveOperationException e) {
         throw new RuntimeException(e);
      }
   }

   static void set(Object target, String name, Object value) {
      try {
         Field f = target.getClass().getDeclaredField(name);
         f.setAccessible(true);
         f.set(target, value);
      } catch (ReflectiveOperationException e) {
         throw new RuntimeException(e);
      }
   }
}
