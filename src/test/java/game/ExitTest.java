/*
 * Chooses the main menu's last row and checks that the MIDlet is destroyed and that no thread is
 * still inside gameLoop.
 */
package game;

import static org.junit.Assert.assertNotNull;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

   @Test
   public void exitRowEndsTheLoopAndDestroysTheMIDlet() throws Exception {
      GameScreen screen = Harness.start();
      MIDlet midlet = MIDletBridge.getCurrentMIDlet();
      assertNotNull(MIDletBridge.getMIDletContext(midlet));
      // Action 1 wraps the selection from row 0 up to row 4, and action 5 chooses that row.
      screen.handleAction(1);
      screen.handleAction(5);
      Harness.waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null);
      Harness.waitFor(() -> Thread.getAllStackTraces().values().stream()
            .noneMatch(stack -> stack.length > 0 && java.util.Arrays.toString(stack).contains("gameLoop")));
   }
}
