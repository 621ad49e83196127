/*
 * STAND-IN, not part of CA3D: an applet host, since no applet viewer is served. It puts a new CA3D
 * applet in a JFrame, calls init() and start(), and calls the applet's stop() when the window
 * closes. It sits on the test and run class paths only.
 */
package stubs.applet;

import ca3d.app.CA3D;
import ca3d.lib.CALib;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class AppletHost {

    public static void main(String[] args) {
        final CA3D applet = new CA3D();
        JFrame frame = new JFrame(CALib.CA3D_VERSION);
        frame.add(applet);
        applet.init();
        applet.start();
        frame.setSize(CALib.CA3D_WIDTH, CALib.CA3D_HEIGHT);
        frame.addWindowListener(new WindowAdapter() {
            @Override public void windowClosing(WindowEvent e) {
                applet.stop();
            }
        });
        frame.setVisible(true);
    }
}
