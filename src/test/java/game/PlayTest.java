/*
 * Plays the game through the real GameScreen: round setup, walking and what blocks it, sliding,
 * shots against cells and enemies, fire cooldown, enemy turns and spawns, items, round pass, extra
 * lives, time-out and the in-game menu. Tests that step sprites themselves park the round and call
 * tickTimers, update and the shot list by hand; the others set fields such as hitCount, score or
 * timeLeft and wait for the running loop to react.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
   private static GameScreen screen;
   private static Monster player;

   @BeforeClass
   public static void startGame() throws Exception {
      screen = Harness.start();
   }

   /**
    * Each parked test starts a new game for a fresh player and works on the map that park opened
    * inside its border of cells 4.
    */
   private static byte[][] park() throws Exception {
      Harness.newGame();
      player = screen.player;
      return Harness.park();
   }

   /** one shot from a standing start, stepped until it ends */
   private static void shoot() {
      // Zeroing the cooldown and releasing key 5 let handleKey(5) start a new shot, which
      // tickTimers then adds.
      player.fireCooldown = 0;
      player.releaseKey(5);
      player.handleKey(5);
      player.tickTimers();
      // Twelve steps of 8 pixels cover 96, more than a shot from column 2 needs to reach column 5,
      // so each shot has ended.
      for (int i = 0; i < 12; i++) {
         screen.shots.update();
      }
   }

   private static Vector shots() {
      return (Vector) Harness.get(screen.shots, "elements");
   }

   @Test
   public void roundStartsWithBannerMapPlayerOnOpenCellAndFiveEnemies() {
      Harness.toMainMenu();
      screen.handleAction(5);
      screen.handleAction(5);
      Harness.waitFor(() -> screen.state == 2);
      Harness.waitFor(() -> screen.state == GameScreen.STATE_PLAYING);
      byte[][] map = (byte[][]) Harness.get(screen.world, "map");
      assertEquals(24, map.length);
      // y is the bottom edge, so (y - 1) / 24 is the row the player stands in, and that cell must
      // be open.
      assertEquals(0, map[(screen.player.y - 1) / 24][screen.player.x / 24]);
      assertEquals(5, screen.enemies.sprites.size());
      for (int i = 0; i < 5; i++) {
         // The default character is 5, Smith, so no enemy may be Smith.
         assertNotEquals(5, ((Monster) screen.enemies.sprites.elementAt(i)).animType);
      }
      assertEquals(5, screen.playerKind);
      assertEquals(3, screen.lives);
      assertTrue(screen.timeLeft > 170);
   }

   @Test
   public void walkIsBlockedByTilesEnemiesAndTheMapEdgeAndClearsCells2() throws Exception {
      byte[][] map = park();
      Harness.place(player, 5, 5);
      map[5][8] = 4;
      player.handleKey(4);
      player.tickTimers();
      // One tick walks 4 pixels, from 120 to 124; the cell 4 in column 8 then stops Smith flush at
      // 8 * 24 - 22 = 170.
      assertEquals(124, player.x);
      for (int i = 0; i < 20; i++) {
         player.tickTimers();
      }
      assertEquals(8 * 24 - player.width, player.x);
      player.releaseKey(4);

      Monster enemy = new Monster();
      Harness.place(enemy, 5, 2);
      screen.enemies.sprites.addElement(enemy);
      player.handleKey(3);
      for (int i = 0; i < 40; i++) {
         player.tickTimers();
      }
      // From 170 in steps of 4 the player stops before a step would overlap the enemy: a Shane 20
      // wide at 48 leaves it at 70.
      assertEquals(enemy.x + enemy.width + 2, player.x);

      int left = (player.x + 4) / 24;
      int right = (player.x + player.width - 3) / 24;
      // Cells 2 in row 4 do not stop the walk up; four ticks must clear both of them to 0.
      map[4][left] = 2;
      map[4][right] = 2;
      player.handleKey(1);
      for (int i = 0; i < 4; i++) {
         player.tickTimers();
      }
      assertEquals(0, map[4][left] + map[4][right]);
      for (int i = 0; i < 60; i++) {
         player.tickTimers();
      }
      // Against the solid row 0 the bottom edge stops at height + 20; once the row-0 cells above
      // are opened, the walk goes on to height - 4, where the map's edge stops it.
      assertEquals(player.height + 20, player.y);
      map[0][player.x / 24] = 0;
      map[0][(player.x + player.width) / 24] = 0;
      for (int i = 0; i < 20; i++) {
         player.tickTimers();
      }
      assertEquals(player.height - 4, player.y);
   }

   @Test
   public void steppingOntoCells5SlidesLockedToTheFarEdge() throws Exception {
      byte[][] map = park();
      Harness.place(player, 5, 2);
      for (int c = 4; c < 8; c++) {
         map[5][c] = 5;
      }
      player.handleKey(4);
      for (int i = 0; i < 6; i++) {
         player.tickTimers();
      }
      // Six ticks right bring the player onto the cells 5 in columns 4 to 7, and hitsSlide locks
      // it.
      assertTrue(player.locked);
      // Key 3 walked left earlier, but a locked player keeps facing right.
      player.handleKey(3);
      assertEquals(Sprite.DIR_RIGHT, player.direction);
      // slideTo ends the slide exactly at the far edge of column 7 and unlocks the player there.
      for (int i = 0; i < 20 && player.locked; i++) {
         player.tickTimers();
      }
      assertEquals(8 * 24 - player.width, player.x);
      assertFalse(player.sliding);
   }

   @Test
   public void shotsBreakCellsByTheirPowerAndStopAtSolidCells() throws Exception {
      byte[][] map = park();
      Harness.place(player, 5, 2);
      player.handleKey(4);
      player.releaseKey(4);
      map[5][5] = 1;
      shoot();
      // Smith's power 2 turns cell 1 into 11, and a second shot clears it; cells 3 and 2 clear at
      // once, while cell 4 stays and still ends the shot.
      assertEquals(11, map[5][5]);
      assertEquals(0, shots().size());
      shoot();
      assertEquals(0, map[5][5]);
      map[5][5] = 3;
      shoot();
      assertEquals(0, map[5][5]);
      map[5][5] = 2;
      shoot();
      assertEquals(0, map[5][5]);
      map[5][5] = 4;
      shoot();
      assertEquals(4, map[5][5]);
      assertEquals(0, shots().size());

      player.power = 1;
      map[5][5] = 3;
      shoot();
      // Power 1 only turns cell 3 into 13, and power 3 clears cell 1 in one shot.
      assertEquals(13, map[5][5]);
      player.power = 3;
      map[5][5] = 1;
      shoot();
      assertEquals(0, map[5][5]);
   }

   @Test
   public void fireHasACooldown() throws Exception {
      park();
      player.handleKey(5);
      player.tickTimers();
      player.releaseKey(5);
      player.handleKey(5);
      player.tickTimers();
      assertEquals(1, shots().size());
      // The first press fires and sets the cooldown to fireDelay; the second press falls inside it
      // and adds no shot, and each of the two ticks takes off 1.
      assertEquals(player.fireDelay - 2, player.fireCooldown);
   }

   @Test
   public void shotsDamageEnemiesAndAKillScores() throws Exception {
      park();
      Harness.place(player, 5, 2);
      player.handleKey(4);
      player.releaseKey(4);
      Monster enemy = new Monster();
      enemy.applyTypeStats(4);
      Harness.place(enemy, 5, 6);
      screen.enemies.sprites.addElement(enemy);
      shoot();
      // Long's 40 hit points lose 20 * 75 / 100 = 15 to Smith's attack 20 against armour 25; the
      // third shot kills it, for 100 points.
      assertEquals(40 - 20 * 75 / 100, enemy.hitPoints);
      assertTrue(enemy.active);
      assertEquals(0, screen.hitCount);
      shoot();
      shoot();
      assertFalse(enemy.active);
      assertEquals(1, screen.hitCount);
      assertEquals(100, screen.score);
   }

   @Test
   public void enemiesTurnWhenBlockedAndNewOnesAppearAwayFromThePlayer() throws Exception {
      byte[][] map = park();
      Harness.place(player, 10, 10);
      Monster enemy = new Monster();
      screen.enemies.sprites.addElement(enemy);
      Harness.place(enemy, 5, 5);
      int flush = 6 * 24 - enemy.width;
      enemy.x = flush;
      enemy.direction = Sprite.DIR_RIGHT;
      enemy.update();
      assertEquals(flush + 2, enemy.x);
      for (int blocker = 0; blocker < 3; blocker++) {
         map[5][6] = (byte) (blocker == 0 ? 5 : blocker == 1 ? 4 : 0);
         if (blocker == 2) {
            Harness.place(player, 5, 6);
         }
         enemy.x = flush;
         enemy.direction = Sprite.DIR_RIGHT;
         // Cell 5, cell 4 and then the player in column 6 must each turn the enemy in place;
         // starting at 9, ticksSinceTurn stays under 30, so only the block can zero it.
         enemy.ticksSinceTurn = 9;
         enemy.update();
         assertEquals(0, enemy.ticksSinceTurn);
         assertEquals(flush, enemy.x);
      }

      Harness.place(player, 10, 10);
      int count = 1;
      for (int i = 0; i < 1000 && count < 5; i++) {
         screen.enemies.update();
         if (screen.enemies.sprites.size() > count) {
            count++;
            Monster m = (Monster) screen.enemies.sprites.lastElement();
            // y / 24 - 1 gives back the row that place used; each spawn must be more than 3 rows
            // and 3 columns from the player's cell.
            assertTrue(Math.abs(m.y / 24 - 1 - 10) > 3 && Math.abs(m.x / 24 - 10) > 3);
            assertNotEquals(screen.playerKind, m.animType);
         }
      }
      assertEquals(5, count);
   }

   @Test
   public void itemsStunBoostAddALifeAndVanish() throws Exception {
      park();
      Harness.place(player, 5, 5);
      FallingItem item = new FallingItem();
      item.animType = 0; // bad rice
      Harness.place(item, 5, 5);
      item.update();
      // Bad rice is used up and stuns the player; while stunned, key 5 sets no cooldown, and 200
      // ticks end the stun.
      assertFalse(item.active);
      assertTrue(player.stunned);
      player.handleKey(5);
      assertEquals(0, player.fireCooldown);
      for (int i = 0; i < 200; i++) {
         player.tickTimers();
      }
      assertFalse(player.stunned);

      item = new FallingItem();
      item.animType = 1; // bad milk
      Harness.place(item, 5, 5);
      item.update();
      assertTrue(player.boosted);
      player.handleKey(5);
      assertEquals(player.fireDelay / 2, player.fireCooldown);

      item = new FallingItem();
      item.animType = 2; // blood milk
      Harness.place(item, 5, 5);
      int lives = screen.lives;
      item.update();
      assertEquals(lives + 1, screen.lives);

      item = new FallingItem();
      // An item that no one touches lasts 199 updates and ends on the 200th.
      for (int i = 0; i < 199; i++) {
         item.update();
      }
      assertTrue(item.active);
      item.update();
      assertFalse(item.active);
   }

   @Test
   public void eightKillsPassTheRoundWithTheTimeBonus() {
      Harness.newGame();
      screen.hitCount = 8;
      Harness.waitFor(() -> screen.state == 5);
      String message = (String) Harness.get(screen, "message");
      int time = Integer.parseInt(message.substring(0, message.indexOf(' ')));
      // Time t left adds t * 5 to a new game's score and shows as "t X 5 = 5t".
      assertEquals(time + " X 5 = " + time * 5, message);
      assertEquals(time * 5, screen.score);
      Harness.waitFor(() -> screen.round == 2 && screen.state == GameScreen.STATE_PLAYING);
      assertEquals(0, screen.hitCount);
   }

   @Test
   public void anExtraLifeComesEach2500Points() {
      Harness.newGame();
      screen.score = 2500;
      Harness.waitFor(() -> screen.lives == 4);
      screen.score = 4999;
      int time = screen.timeLeft;
      Harness.waitFor(() -> screen.timeLeft < time - 1);
      // At 2500 one life is added; 4999 must bring no second one, checked after two timer steps.
      assertEquals(4, screen.lives);
   }

   @Test
   public void theTimerRunningOutCostsALifeAndWithNoneLeftTheGameIsOver() {
      Harness.newGame();
      screen.timeLeft = 0;
      Harness.waitFor(() -> screen.lives == 2);
      Harness.waitFor(() -> screen.state == GameScreen.STATE_PLAYING);
      assertTrue(screen.timeLeft >= 59);
      assertTrue(screen.player.active);
      screen.lives = 1;
      screen.timeLeft = 0;
      Harness.waitFor(() -> screen.state == 9);
      Harness.waitFor(() -> screen.state == GameScreen.STATE_TITLE);
      assertEquals(2, Harness.get(Harness.menu, "state"));
      // With one life left, a time-out goes through state 9 back to the main menu; the screen
      // stays current, with no name TextBox opened.
      assertSame(screen, GameMIDlet.getDisplay().getCurrent());
   }

   @Test
   public void theInGameMenuContinuesTheRoundAndHidingTheScreenPausesIt() throws Exception {
      Harness.newGame();
      Object map = Harness.get(screen.world, "map");
      // Key -7 opens the in-game menu; a row opened with 2 and 5 is left with 7, back to state 5,
      // and row 0 continues the same map.
      screen.KEYPRESSED(-7);
      assertEquals(GameScreen.STATE_TITLE, screen.state);
      Harness.waitFor(() -> Harness.get(Harness.menu, "frameStep").equals(4));
      screen.handleAction(2);
      screen.handleAction(5);
      screen.handleAction(7);
      assertEquals(5, Harness.get(Harness.menu, "state"));
      screen.handleAction(1);
      screen.handleAction(5);
      assertEquals(GameScreen.STATE_PLAYING, screen.state);
      assertSame(map, Harness.get(screen.world, "map"));

      // another screen (an incoming call) covers the game for 2 s
      GameMIDlet.getDisplay().setCurrent(new Form("call"));
      // Hiding the screen stops the loop; once the screen is shown again, its continue row
      // restarts the countdown.
      Harness.waitFor(() -> Harness.get(screen, "running").equals(false));
      assertEquals(GameScreen.STATE_TITLE, screen.state);
      Thread.sleep(2000);
      GameMIDlet.getDisplay().setCurrent(screen);
      Harness.waitFor(() -> Harness.get(Harness.menu, "frameStep").equals(4));
      assertEquals(5, Harness.get(Harness.menu, "state"));
      screen.handleAction(5);
      assertEquals(GameScreen.STATE_PLAYING, screen.state);
      int time = screen.timeLeft;
      Harness.waitFor(() -> screen.timeLeft < time);
   }
}
