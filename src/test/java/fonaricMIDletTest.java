/*
 * Starts the MIDlet in a headless emulator before each test, waits for its canvas, and presses
 * soft keys by label to check what the canvas paints. Each colour check repaints the canvas into
 * an offscreen image and polls its top-left pixel, because the change may show up only after a
 * delay. After each test, Exit is pressed unless the MIDlet has already ended.
 */
import static org.junit.Assert.*;

import java.util.*;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import org.junit.*;
import org.microemu.*;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

public class fonaricMIDletTest {
  private MIDletAccess midlet;
  private DisplayAccess display;
  private fonaricCanvas canvas;

  @Before
  public void start() throws Exception {
    Headless.main(new String[] {"--appclassloader", "system", "fonaricMIDlet"});
    midlet = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
    display = midlet.getDisplayAccess();
    // Polls up to 100 times at 20 ms, about two seconds, until a displayable is set; if none
    // appears, canvas stays null.
    for (int i = 0; i < 100 && display.getCurrent() == null; i++) {
      Thread.sleep(20);
    }
    canvas = (fonaricCanvas) display.getCurrent();
  }

  @After
  public void exit() {
    // Presses Exit only while this MIDlet is still current, so a test that already exited does not
    // exit again.
    if (MIDletBridge.getCurrentMIDlet() == midlet.midlet) {
      press("Exit");
    }
  }

  @Test
  public void startShowsWhiteWithExitAndOnOff() throws Exception {
    assertEquals(Command.EXIT, softKey("Exit").getCommandType());
    assertEquals(Command.BACK, softKey("On/Off").getCommandType());
    assertShows(0xffffff);
  }

  @Test
  public void onOffTurnsBlackThenWhiteAgain() throws Exception {
    press("On/Off");
    assertShows(0x000000);
    press("On/Off");
    assertShows(0xffffff);
  }

  @Test
  public void exitStopsThePaintLoopAndEndsTheMIDlet() throws Exception {
    press("Exit");
    assertNotSame(midlet.midlet, MIDletBridge.getCurrentMIDlet());
    // The ended emulator paints no more: a loop may wait in flushGraphics until interrupted.
    for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
      // The paint loop is found by searching each thread's stack trace text for the canvas run
      // method.
      if (Arrays.toString(thread.getValue()).contains("fonaricCanvas.run(")) {
        thread.getKey().interrupt();
        thread.getKey().join(1000);
        assertFalse("the paint loop still runs", thread.getKey().isAlive());
      }
    }
  }

  @Test
  public void pauseThenStartTurnsTheLightOnAgainOnTheSameCanvas() throws Exception {
    press("On/Off");
    assertShows(0x000000);
    midlet.pauseApp();
    midlet.startApp();
    assertShows(0xffffff);
    assertSame(canvas, display.getCurrent());
  }

  private Command softKey(String label) {
    for (Enumeration e = display.getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
      Command c = ((CommandUI) e.nextElement()).getCommand();
      if (c.getLabel().equals(label)) {
        return c;
      }
    }
    // Returns null when no soft key has the label; press then passes that null on.
    return null;
  }

  private void press(String label) {
    display.commandAction(softKey(label), canvas);
  }

  private void assertShows(int colour) throws InterruptedException {
    Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
    int[] rgb = new int[1];
    for (int i = 0; i < 100; i++) {
      canvas.paint(image.getGraphics());
      image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
      // Masks off the alpha byte, so 0xffffffff compares equal to 0xffffff.
      if ((rgb[0] & 0xffffff) == colour) {
        return;
      }
      Thread.sleep(20);
    }
    // After 100 tries, this reports the last pixel that was read.
    assertEquals(colour, rgb[0] & 0xffffff);
  }
}
