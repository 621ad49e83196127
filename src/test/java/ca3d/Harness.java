package ca3d;

import static org.junit.Assert.fail;

import ca3d.ui.CAContentFrame;
import ca3d.ui.CAGLEventListener;
import ca3d.ui.CAStatusPanel;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/**
 * A running CA3D window for the tests, reached through its own components as a user would.
 */
public class Harness {

    public final Window window;
    public final Container root;
    public final CAGLEventListener listener;
    /** Run state, view, rule, fps and generation, left to right. */
    public final List<JTextField> status;

    public Harness(Window window, Container root) {
        this.window = window;
        this.root = root;
        listener = all(root, CAGLEventListener.class).get(0);
        status = all(all(root, CAStatusPanel.class).get(0), JTextField.class);
        waitFor("the first generations", () -> generation() > 1);
    }

    /** The main window, as CA3D.main builds it. */
    public static Harness open() {
        CAContentFrame frame = edt(() -> {
            CAContentFrame f = new CAContentFrame();
            f.setVisible(true);
            return f;
        });
        return new Harness(frame, frame.getContentPane());
    }

    public int generation() {
        String text = edt(() -> status.get(4).getText()).trim();
        return text.isEmpty() ? -1 : Integer.parseInt(text);
    }

    /** Waits until the canvas has drawn two more frames. */
    public void frames() {
        int g = generation();
        waitFor("two more frames", () -> generation() >= g + 2);
    }

    public static AbstractButton button(Container c, String text) {
        return button(c, AbstractButton.class, text);
    }

    public static <T extends AbstractButton> T button(Container c, Class<T> type, String text) {
        for (T b : all(c, type))
            if (text.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + text);
    }

    public static void press(Container c, String text) {
        AbstractButton b = button(c, text);
        edt(() -> b.doClick());
    }

    /** Presses a toolbar button and returns the window it shows. */
    public Frame tool(String buttonText, String title) {
        press(root, buttonText);
        return shown(title);
    }

    public static Frame shown(String title) {
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && title.equals(f.getTitle()))
                return f;
        throw new AssertionError("no window " + title);
    }

    /** The canvas as it is on screen. */
    public BufferedImage shot() {
        Rectangle r = edt(() -> new Rectangle(listener.getLocationOnScreen(), listener.getSize()));
        try {
            return new Robot().createScreenCapture(r);
        } catch (AWTException e) {
            throw new AssertionError(e);
        }
    }

    /** A deep copy of the engine's world. */
    public float[][][] copyWorld() {
        return edt(() -> copy(listener.caeng.getCAWorld()));
    }

    public static float[][][] copy(float[][][] w) {
        float[][][] copy = new float[w.length][w[0].length][];
        for (int i = 0; i < w.length; i++)
            for (int j = 0; j < w[0].length; j++)
                copy[i][j] = w[i][j].clone();
        return copy;
    }

    /**
     * With the animation paused: puts world back into the engine, draws one frame (one step from
     * that world) and returns the canvas, so that the same world always gives the same picture.
     */
    public BufferedImage still(float[][][] world) {
        edt(() -> {
            float[][][] w = listener.caeng.getCAWorld();
            for (int i = 0; i < w.length; i++)
                for (int j = 0; j < w[0].length; j++)
                    System.arraycopy(world[i][j], 0, w[i][j], 0, world[i][j].length);
            listener.display();
            Toolkit.getDefaultToolkit().sync();
        });
        return shot();
    }

    /** Pixels of the picture that are not the black clear colour. */
    public static int coloured(BufferedImage image) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xffffff) != 0)
                    n++;
        return n;
    }

    /** Closes the window as its close box does, and returns the status System.exit was called with. */
    public int closeWindow() {
        AtomicReference<Integer> exit = new AtomicReference<>();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkPermission(Permission p, Object context) { }
            @Override public void checkExit(int code) {
                exit.compareAndSet(null, code);
                throw new SecurityException("exit " + code);
            }
        });
        try {
            EventQueue.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
            waitFor("System.exit", () -> exit.get() != null);
        } finally {
            System.setSecurityManager(null);
        }
        return exit.get();
    }

    /** Stops the animation and disposes every window. */
    public void close() {
        if (listener.loop != null)
            listener.loop.stop();
        edt(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T> T edt(Callable<T> task) {
        AtomicReference<T> result = new AtomicReference<>();
        edt(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get();
    }

    public static void edt(Runnable task) {
        try {
            EventQueue.invokeAndWait(task);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static <T> List<T> all(Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                found.addAll(all(child, type));
        return found;
    }
}
