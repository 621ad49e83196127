/*
 * Starts the program three ways and checks that it runs and exits. It is tried as the main window,
 * as an applet inside its host frame, and as an applet loaded through a class loader that cannot
 * reach JOGL. Closing must reach System.exit with status 0 and stop the animator. Each test that
 * builds a Harness keeps it in ca, so the @After method can stop the animation and dispose every
 * window even when an assertion has failed.
 */
package ca3d.app;

import static ca3d.Harness.button;
import static ca3d.Harness.coloured;
import static ca3d.Harness.edt;
import static ca3d.Harness.shown;
import static ca3d.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca3d.Harness;

import java.awt.Frame;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JApplet;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import stubs.applet.AppletHost;

/** Jobs 1, 2 and 17: the two starts and the exit. */
public class CA3DTest {

    private Harness ca;

    @After
    public void close() {
        // ca stays null in the test that builds its applet by hand, and JUnit makes a new instance
        // for each test, so nothing is closed then.
        if (ca != null)
            ca.close();
    }

    @Test
    public void mainWindowDrawsAndCounts() {
        ca = Harness.open();
        assertEquals("CA3D v1.2", ((Frame) ca.window).getTitle());
        assertEquals(5, ca.status.size());
        // Each toolbar label must be found, because button throws an AssertionError otherwise; the
        // loop therefore asserts without an assert call.
        for (String text : new String[] { "\u275a\u275a", "Control", "Color", "View" })
            button(ca.root, text);
        int g = ca.generation();
        // Asking for more than g + 1 means at least two more generations, which shows the
        // animation keeps running rather than having drawn one more frame.
        waitFor("the generation to count up", () -> ca.generation() > g + 1);
        // The fps field must read digits, a point, exactly two decimals and then fps, as in 59.94
        // fps.
        waitFor("the fps", () -> edt(() -> ca.status.get(3).getText()).matches("\\d+\\.\\d\\d fps"));
        // Harness.coloured counts every pixel that is not pure black, and 10000 of them is the
        // floor for visible cube faces.
        assertTrue("cube faces drawn", coloured(ca.shot()) > 10000);
    }

    @Test
    public void appletRunsInItsHostAndStopsOnClose() {
        edt(() -> AppletHost.main(new String[0]));
        Frame host = shown("CA3D v1.2");
        // The applet is the root used to find buttons and the listener, while the host frame is
        // the window that gets closed.
        ca = new Harness(host, Harness.all(host, CA3D.class).get(0));
        for (String text : new String[] { "\u275a\u275a", "Control", "Color", "View" })
            button(ca.root, text);
        int g = ca.generation();
        waitFor("the generation to count up", () -> ca.generation() > g + 1);
        assertTrue(coloured(ca.shot()) > 10000);
        assertEquals(0, ca.closeWindow());
        waitFor("the animator to stop", () -> !ca.listener.loop.isAnimating());
    }

    @Test
    public void appletWithoutJoglShowsTheNoticeAndStillExits() throws Exception {
        // The program's classes, loaded where no JOGL class can be found.
        URLClassLoader noJogl = new URLClassLoader(new URL[] { CA3D.class.getProtectionDomain().getCodeSource().getLocation() },
                ClassLoader.getPlatformClassLoader());
        // type is a different Class from CA3D.class, so the new instance can only be handled
        // through JApplet, which both loaders share.
        Class<?> type = noJogl.loadClass(CA3D.class.getName());
        JApplet applet = edt(() -> (JApplet) type.getConstructor().newInstance());
        edt(applet::init);
        assertEquals("JOGL is not installed!", Harness.all(applet.getContentPane(), JLabel.class).get(0).getText());
        // stop runs inside exitStatus because here it must reach System.exit with 0, even though
        // no JOGL animator could be made.
        assertEquals(0, Harness.exitStatus(applet::stop));
    }

    @Test
    public void closingTheMainWindowStopsTheAnimatorAndExits() {
        ca = Harness.open();
        assertEquals(0, ca.closeWindow());
        // The security manager blocks the exit, so the process keeps running and the animator can
        // still be checked afterwards.
        waitFor("the animator to stop", () -> !ca.listener.loop.isAnimating());
    }
}
