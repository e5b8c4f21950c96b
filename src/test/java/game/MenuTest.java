/*
 * Drives the title screen through Harness: the start-up sequence, the main menu's wrapping
 * selection, character select, the help pager and the about page. All tests share one GameScreen,
 * and every test but the first calls toMainMenu first, so each starts from the revealed main menu
 * whatever ran before.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
   private static GameScreen screen;

   @BeforeClass
   public static void startGame() throws Exception {
      screen = Harness.start();
   }

   @Test
   public void startShowsLogoThenSplashThenMainMenu() {
      // Harness.start logged each change of the menu's state during start-up; 2 is the state that
      // menuRevealed waits for.
      assertEquals(Arrays.asList((Object) 11, 14, 2), Harness.startStates);
      assertEquals(GameScreen.STATE_TITLE, screen.state);
   }

   @Test
   public void mainMenuFlagWrapsAround() throws Exception {
      Harness.toMainMenu();
      // Up from row 0 wraps to row 4 and down from row 4 wraps back to 0, so the menu has five
      // rows; action 56 then moves down one.
      screen.KEYPRESSED(-1);
      assertEquals(4, Harness.get(Harness.menu, "selectedIndex"));
      Thread.sleep(200);
      screen.KEYPRESSED(-2);
      assertEquals(0, Harness.get(Harness.menu, "selectedIndex"));
      screen.handleAction(56);
      assertEquals(1, Harness.get(Harness.menu, "selectedIndex"));
   }

   @Test
   public void characterSelectCyclesPortraitsGoesBackAndStartsAGame() {
      Harness.toMainMenu();
      screen.handleAction(5);
      assertEquals(10, Harness.get(Harness.menu, "state"));
      screen.handleAction(7);
      assertEquals(2, Harness.get(Harness.menu, "state"));
      screen.handleAction(5);
      // Action 3 from portrait 0 goes back to index 2, so the three portraits wrap; index 2 puts
      // kind 4, Long, in stage, and the player then plays as Long.
      screen.handleAction(3);
      assertEquals(2, Harness.get(Harness.menu, "selectedIndex"));
      screen.handleAction(5);
      assertEquals(4, screen.stage);
      Harness.waitFor(() -> screen.state == GameScreen.STATE_PLAYING);
      assertEquals(4, screen.playerKind);
      assertEquals(4, screen.player.animType);
   }

   @Test
   public void helpPagesWithUpDownAndShowsMarkedLinesCentredWithoutTheMarker() {
      Harness.toMainMenu();
      screen.handleAction(2);
      screen.handleAction(5);
      assertEquals(4, Harness.get(Harness.menu, "state"));
      Object pager = Harness.get(Harness.menu, "textMenu");
      // Action 1 on page 0 leaves it there; the moves that follow end on page 3, which is drawn as
      // (4/7).
      screen.handleAction(1);
      assertEquals(0, Harness.get(pager, "currentPage"));
      for (int i = 0; i < 3; i++) {
         screen.handleAction(2);
      }
      screen.handleAction(56);
      screen.handleAction(50);
      assertEquals(3, Harness.get(pager, "currentPage"));
      // Harness.drawn gathers every string that paint draws; the heading comes out without its
      // leading T, and long lines come out as pieces.
      List<String> drawn = Harness.drawn(screen::paint);
      assertTrue(drawn.toString(), drawn.contains("The player must defeat a "));
      assertTrue(drawn.contains("《Rules》"));
      assertTrue(drawn.contains("(4/7)"));
      screen.handleAction(7);
      assertEquals(2, Harness.get(Harness.menu, "state"));
   }

   @Test
   public void aboutPageShowsItsLinesAndGoesBack() {
      Harness.toMainMenu();
      // Two moves up from row 0 reach row 3, the about page, state 7.
      screen.handleAction(1);
      screen.handleAction(1);
      screen.handleAction(5);
      assertEquals(7, Harness.get(Harness.menu, "state"));
      screen.handleAction(2);
      List<String> drawn = Harness.drawn(screen::paint);
      assertTrue(drawn.contains("Shit War v1.0"));
      assertTrue(drawn.contains("Produced and published "));
      assertTrue(drawn.contains("(1/1)"));
      assertFalse(drawn.contains("T《About》"));
      screen.handleAction(7);
      assertEquals(2, Harness.get(Harness.menu, "state"));
   }
}
