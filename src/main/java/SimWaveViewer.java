// Stands in for the applet's host (a browser or appletviewer): shows SimWave in a window as the page
// <applet code="SimWave" width="400" height="200"><param name="pause" value="..."></applet> would.
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.net.URL;

/**
 * No overview: the file's first line of code is an unnumbered import.
 */
public class SimWaveViewer {
  public static void main(String[] args) {
    // The pause argument is optional. Without it, the stub answers null for "pause".
    open(args.length > 0 ? args[0] : null);
  }

  static SimWave open(final String pause) {
    final SimWave applet = new SimWave();
    // The stub answers only the "pause" parameter. Every other parameter, both base URLs and the
    // applet context come back null.
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public String getParameter(String name) { return "pause".equals(name) ? pause : null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    Frame frame = new Frame("SimWave") {
      public boolean handleEvent(Event evt) {
        // Closing the window stops and then destroys the applet before the JVM exits.
        if (evt.id == Event.WINDOW_DESTROY) {
          applet.stop();
          applet.destroy();
          System.exit(0);
        }
        return super.handleEvent(evt);
      }
    };
    // The preferred size is set before pack, so the frame packs around a 400 by 200 applet.
    applet.setPreferredSize(new Dimension(400, 200));
    frame.add(applet);
    frame.pack();
    // init runs once the applet sits in a packed frame, and start runs only after the frame is
    // shown, in the init-then-start order a host uses.
    applet.init();
    frame.show();
    applet.start();
    // The applet is returned so tests can read its fields directly.
    return applet;
  }
}
