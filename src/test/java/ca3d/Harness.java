package ca3d;

import static org.junit.Assert.fail;

import ca3d.engine.CAEngine;
import ca3d.ui.CAContentFrame;
import ca3d.ui.CAGLEventListener;
import ca3d.ui.CAStatusPanel;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLEventListener;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSlider;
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

    /** Moves a slider as a key does: "minScroll" is Home, "maxScroll" End. */
    public static void key(JSlider slider, String action) {
        edt(() -> slider.getActionMap().get(action).actionPerformed(new ActionEvent(slider, ActionEvent.ACTION_PERFORMED, action)));
    }

    /** Moves a slider as a drag does. */
    public static void drag(JSlider slider, int value) {
        edt(() -> {
            slider.setValueIsAdjusting(true);
            slider.setValue(value);
            slider.setValueIsAdjusting(false);
        });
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
        return capture(listener);
    }

    private static BufferedImage capture(Component c) {
        Rectangle r = edt(() -> new Rectangle(c.getLocationOnScreen(), c.getSize()));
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

    /** What scene draws on a 200 x 200 canvas of its own, looking down z over [-1, 1] x [-1, 1]. */
    public static BufferedImage draw(Consumer<GL> scene) {
        GLCanvas canvas = new GLCanvas();
        canvas.addGLEventListener(new GLEventListener() {
            public void init(GLAutoDrawable d) { }
            public void reshape(GLAutoDrawable d, int x, int y, int w, int h) { }
            public void displayChanged(GLAutoDrawable d, boolean mode, boolean device) { }
            public void display(GLAutoDrawable d) {
                GL gl = d.getGL();
                gl.glViewport(0, 0, 200, 200);
                gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
                gl.glMatrixMode(GL.GL_PROJECTION);
                gl.glLoadIdentity();
                gl.glOrtho(-1, 1, -1, 1, -4, 4);
                gl.glMatrixMode(GL.GL_MODELVIEW);
                gl.glLoadIdentity();
                scene.accept(gl);
            }
        });
        JFrame frame = edt(() -> {
            JFrame f = new JFrame();
            f.setUndecorated(true);
            f.add(canvas);
            f.setSize(200, 200);
            f.setVisible(true);
            return f;
        });
        try {
            waitFor("the canvas", canvas::isShowing);
            edt(() -> {
                canvas.display();
                Toolkit.getDefaultToolkit().sync();
            });
            return capture(canvas);
        } finally {
            edt(frame::dispose);
        }
    }

    public static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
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
        return exitStatus(() -> EventQueue.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING))));
    }

    /** Runs action and returns the status System.exit was then called with, on any thread. */
    public static int exitStatus(Runnable action) {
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
            try {
                action.run();
            } catch (SecurityException e) {
                // System.exit, called on this thread
            }
            waitFor("System.exit", () -> exit.get() != null);
        } finally {
            System.setSecurityManager(null);
        }
        return exit.get();
    }

    /** Stops the animation, disposes every window and leaves the engine's shared max as a new program has it. */
    public void close() {
        if (listener.loop != null)
            listener.loop.stop();
        CAEngine.MAX_I = 3;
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
