/*
 * Drives the running game through one GameScreen that Harness starts once and all tests share,
 * along with the static GameScreen.soundOn. The tests check that a ranking score asks for a name
 * in a TextBox, that the table orders names and a fresh HighScoreManager still reads them, that a
 * score of zero asks nothing, and that action 35 toggles music. Each test first calls
 * Harness.newGame or toMainMenu to reset the shared state.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

public class RankingTest {
   /**
    * Tests change its fields directly to force the game into the case they check.
    */
   private static GameScreen screen;

   @BeforeClass
   public static void startGame() throws Exception {
      screen = Harness.start();
   }

   /** types the name into the TextBox that asks for it, taking 2 s as a person does, and chooses its OK command */
   private static void enterName(String name) throws Exception {
      Harness.waitFor(() -> GameMIDlet.getDisplay().getCurrent() instanceof TextBox);
      TextBox box = (TextBox) GameMIDlet.getDisplay().getCurrent();
      Thread.sleep(2000);
      box.setString(name);
      // Both methods are reached by reflection with setAccessible, so the test can press OK
      // without a key event.
      Method commands = Displayable.class.getDeclaredMethod("getCommands");
      Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
      commands.setAccessible(true);
      listener.setAccessible(true);
      Command ok = (Command) ((Vector) commands.invoke(box)).elementAt(0);
      // Fails here if the first command is not OK, rather than quietly invoking a different
      // command.
      assertEquals(Command.OK, ok.getCommandType());
      ((CommandListener) listener.invoke(box)).commandAction(ok, box);
      // Waiting for the game screen to return before reading the menu state keeps the assertion
      // from racing the command handler.
      Harness.waitFor(() -> GameMIDlet.getDisplay().getCurrent() == screen);
      assertEquals(6, Harness.get(Harness.menu, "state"));
   }

   @Test
   public void rankingScoresAskForANameAndTheTableKeepsThemInOrder() throws Exception {
      Harness.newGame();
      // Any time left is wiped out, with a score expected to rank, so the name prompt must follow.
      screen.score = 300;
      screen.lives = 1;
      screen.timeLeft = 0;
      enterName("ANN");
      // back from the ranking: the main menu, and a new game from there plays
      screen.handleAction(7);
      assertEquals(2, Harness.get(Harness.menu, "state"));
      Harness.waitFor(Harness::menuRevealed);
      screen.handleAction(5);
      screen.handleAction(5);
      Harness.waitFor(() -> screen.state == GameScreen.STATE_PLAYING);
      int time = screen.timeLeft;
      // A falling clock proves the new game really plays.
      Harness.waitFor(() -> screen.timeLeft < time);

      // the ending: any key goes on to name entry
      screen.round = 8;
      screen.hitCount = 8;
      Harness.waitFor(() -> screen.state == 8 && Harness.get(screen, "passImage") != null);
      assertEquals(GameUtils.endingSmith, Harness.get(screen, "hintText"));
      screen.handleAction(1);
      enterName("BOB");
      List<String> drawn = Harness.drawn(screen::paint);
      // BOB's score beats 300, so BOB is first and ANN moves to second.
      assertTrue(drawn.contains("1. BOB  " + screen.score));
      assertTrue(drawn.contains("2. ANN  300"));
      screen.handleAction(7);

      // A new manager has to load the table again, so ANN's row shows the entries outlast the
      // screen's own manager.
      List<String> read = Harness.drawn(new HighScoreManager(screen)::paint);
      assertTrue(read.contains("2. ANN  300"));
   }

   @Test
   public void aScoreThatDoesNotRankAsksNothing() {
      Harness.newGame();
      screen.lives = 1;
      screen.timeLeft = 0;
      Harness.waitFor(() -> screen.state == 9);
      Harness.waitFor(() -> screen.state == GameScreen.STATE_TITLE);
      // The display never changed to a TextBox.
      assertSame(screen, GameMIDlet.getDisplay().getCurrent());
      assertFalse(screen.getScoreRecord().isHighScore(0));
   }

   @Test
   public void soundKeyTogglesMusicWithAToast() {
      Harness.toMainMenu();
      screen.handleAction(2);
      screen.handleAction(5);
      SoundPlayer sound = screen.getSoundPlayer();
      assertNotNull(Harness.get(sound, "player"));
      screen.handleAction(35);
      assertFalse(GameScreen.soundOn);
      assertNull(Harness.get(sound, "player"));
      assertTrue(Harness.drawn(screen::paint).contains("Sound-OFF"));
      // Letting the first toast expire makes sure the next paint shows the new one.
      Harness.waitFor(() -> screen.soundToastTicks == 0);
      screen.handleAction(35);
      assertTrue(GameScreen.soundOn);
      assertNotNull(Harness.get(sound, "player"));
      assertTrue(Harness.drawn(screen::paint).contains("Sound-ON"));
   }
}
