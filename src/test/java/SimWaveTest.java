/*
 * Tests drive SimWave through its own controls. Each test opens it through the viewer with a pause
 * of "50" and finds buttons and checkboxes by label in the applet's control frame. It delivers
 * action or item events on the AWT event thread, then checks fields such as time, loopslot, shape,
 * ref and the wave arrays. Each check of the wave arrays comes after a draw into an offscreen
 * image. Checks on the running thread poll with waitFor instead of assuming timing.
 */
import static org.junit.Assert.*;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SimWaveTest {
  SimWave applet;

  @Before public void open() {
    applet = SimWaveViewer.open("50");
  }

  @After public void close() throws Exception {
    // The thread is captured first so it can still be joined, for at most two seconds, after stop
    // and destroy.
    Thread kicker = applet.kicker;
    applet.stop();
    applet.destroy();
    if (kicker != null) kicker.join(2000);
    ((Window) applet.getParent()).dispose();
  }

  /**
   * This is a depth-first search whose first match wins, returning null if nothing matches. Labels
   * must match exactly, spaces included, as in " Fixed End  ".
   */
  static Component find(Container box, String label) {
    for (Component c : box.getComponents()) {
      if (c instanceof Button && label.equals(((Button) c).getLabel())
          || c instanceof Checkbox && label.equals(((Checkbox) c).getLabel())) return c;
      Component inner = c instanceof Container ? find((Container) c, label) : null;
      if (inner != null) return inner;
    }
    return null;
  }

  static void dispatch(Component c, AWTEvent e) throws Exception {
    // invokeAndWait blocks until the handler has run on the event thread, so assertions after a
    // click see its effects. An exception in the handler is rethrown wrapped, which fails the
    // test.
    EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
  }

  void click(String label, int times) throws Exception {
    Component c = find(applet.frame, label);
    for (int i = 0; i < times; i++) {
      // A Button gets ACTION_PERFORMED. Anything else is treated as a Checkbox and gets a SELECTED
      // ITEM_STATE_CHANGED.
      dispatch(c, c instanceof Button ? new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label)
          : new ItemEvent((Checkbox) c, ItemEvent.ITEM_STATE_CHANGED, label, ItemEvent.SELECTED));
    }
  }

  void clickWave() throws Exception {
    // The press is at (200, 100), the middle of the 400 by 200 applet.
    dispatch(applet, new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, 0, 0, 200, 100, 1, false));
  }

  void draw() throws Exception {
    // update paints into a fresh 400 by 200 image on the event thread.
    EventQueue.invokeAndWait(() -> applet.update(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB).getGraphics()));
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    // This polls every 10 ms up to 300 times, about three seconds. The final assert makes a
    // timeout fail.
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) Thread.sleep(10);
    assertTrue(done.getAsBoolean());
  }

  void assertStill() throws InterruptedException {
    int time = applet.time;
    // Time unchanged over 200 ms shows the loop is not advancing.
    Thread.sleep(200);
    assertEquals(time, applet.time);
  }

  @Test public void startSizesTheStringAndShowsTheControlWindow() {
    assertEquals(39, applet.nthings);
    assertEquals(14, applet.cyanBall);
    // 50 is the pause given in open.
    assertEquals(50, applet.pause);
    assertTrue(applet.frame.isShowing());
  }

  @Test public void playStartsResumesAndRestartsTheWave() throws Exception {
    click("Play", 1);
    waitFor(() -> applet.time > 0);
    click("Pause", 1);
    int paused = applet.time;
    click("Play", 1);
    assertTrue(applet.time >= paused);
    // Waiting past paused + 64 lets the next Play show time dropping back, that is, a restart and
    // not a resume.
    waitFor(() -> applet.time > paused + 64);
    int running = applet.time;
    click("Play", 1);
    assertTrue(applet.time < running);
    waitFor(() -> applet.time > 0);
  }

  @Test public void pauseStopsTime() throws Exception {
    click("Play", 1);
    waitFor(() -> applet.time > 0);
    click("Pause", 1);
    assertTrue(applet.threadSuspended);
    assertStill();
  }

  @Test public void forwardStepsOnePhaseUpToTwiceTheBalls() throws Exception {
    click("Forward>>", 15);
    assertEquals(15, applet.time);
    // loopslot follows time for 15 steps and wraps to 0 on the 16th. Forward then stops at 78,
    // twice nthings of 39.
    assertEquals(15, applet.loopslot);
    click("Forward>>", 1);
    assertEquals(16, applet.time);
    assertEquals(0, applet.loopslot);
    click("Forward>>", 100);
    assertEquals(78, applet.time);
  }

  @Test public void backStepsOnePhaseBackAndStopsAtTheStart() throws Exception {
    click("<<   Back", 1);
    assertEquals(0, applet.time);
    assertEquals(0, applet.loopslot);
    click("Pulse  Crest", 1);
    click("Forward>>", 15);
    draw();
    // This snapshot is taken after 15 steps. Reset, 16 steps and one Back must reproduce it
    // exactly, so Back undoes exactly one phase.
    int[] things = applet.Things.clone(), iWave = applet.iWave.clone(), rWave = applet.rWave.clone();
    click("Reset", 1);
    click("Forward>>", 16);
    click("<<   Back", 1);
    draw();
    assertEquals(15, applet.time);
    assertEquals(15, applet.loopslot);
    assertArrayEquals(iWave, applet.iWave);
    assertArrayEquals(rWave, applet.rWave);
    assertArrayEquals(things, applet.Things);
  }

  @Test public void resetStopsAndClearsTheWave() throws Exception {
    click("Play", 1);
    waitFor(() -> applet.time > 40);
    click("Reset", 1);
    assertTrue(applet.threadSuspended);
    assertEquals(0, applet.time);
    assertEquals(0, applet.loopslot);
    draw();
    // After Reset, all three arrays are zero, with lengths 78, 39 and 39.
    assertArrayEquals(new int[78], applet.iWave);
    assertArrayEquals(new int[39], applet.rWave);
    assertArrayEquals(new int[39], applet.Things);
    assertStill();
  }

  @Test public void shapesSetTheWaveAndReset() throws Exception {
    String[] labels = {"Pulse  Crest", "Pulse Trough", "Continuous"};
    char[] shapes = {'C', 'T', 'W'};
    boolean[][] sides = {{true, false}, {false, true}, {true, true}};
    for (int k = 0; k < 3; k++) {
      // Stepping forward first shows that picking a shape sets time back to 0.
      click("Forward>>", 3);
      click(labels[k], 1);
      assertEquals(shapes[k], applet.shape);
      assertEquals(0, applet.time);
      click("Forward>>", 20);
      draw();
      int above = 0, below = 0;
      for (int y : applet.iWave) {
        if (y > 0) above++;
        if (y < 0) below++;
      }
      assertEquals(sides[k][0], above > 0);
      assertEquals(sides[k][1], below > 0);
      // Both pulses touch fewer than 9 points after 20 steps. The continuous wave (k == 2) is
      // exempt.
      assertTrue(k == 2 || above + below < 9);
    }
    Component trough = find(applet.frame, "Pulse Trough");
    // A focus event goes to a shape checkbox. The test only requires handling it without an
    // exception.
    dispatch(trough, new FocusEvent(trough, FocusEvent.FOCUS_GAINED));
  }

  @Test public void endsReflectTheWave() throws Exception {
    String[] labels = {" Fixed End  ", " End less   ", " Free  End  "};
    int[] refs = {-1, 0, 1};
    click("Forward>>", 60);
    for (int k = 0; k < 3; k++) {
      click(labels[k], 1);
      assertEquals(refs[k], applet.ref);
      draw();
      // The reflected wave at i must equal ref times the incident wave at 76 - i. For example,
      // rWave[0] is compared with iWave[76]: inverted for a fixed end, zero for an endless one,
      // copied for a free end.
      for (int i = 0; i < 39; i++) assertEquals(refs[k] * applet.iWave[76 - i], applet.rWave[i]);
    }
    // A nonzero rWave[30] under the last end tried, the free end, shows the loop did not only
    // compare zeros.
    assertTrue(applet.rWave[30] != 0);
  }

  @Test public void clickOnTheWavePausesAndResumes() throws Exception {
    clickWave();
    // A click before Play leaves the applet unsuspended.
    assertFalse(applet.threadSuspended);
    click("Play", 1);
    waitFor(() -> applet.time > 0);
    clickWave();
    assertTrue(applet.threadSuspended);
    assertStill();
    int paused = applet.time;
    clickWave();
    assertFalse(applet.threadSuspended);
    waitFor(() -> applet.time > paused);
  }

  @Test public void stopHidesControlsAndEndsTheLoopDestroyDisposes() throws Exception {
    click("Play", 1);
    waitFor(() -> applet.time > 0);
    Thread kicker = applet.kicker;
    RemoteFrame frame = applet.frame;
    // stop alone hides the control frame and ends the thread. destroy then clears the frame field
    // and disposes the frame.
    applet.stop();
    assertFalse(frame.isShowing());
    kicker.join(2000);
    assertFalse(kicker.isAlive());
    applet.destroy();
    assertNull(applet.frame);
    assertFalse(frame.isDisplayable());
  }
}
