/*
 * STAND-IN, not part of CA3D: replaces the native layer of JOGL 1.1.1, which no package registry
 * serves. JOGL 1.1.1 builds the factory named by the system property "opengl.factory.class.name";
 * this one draws each GLCanvas through a JOGL 2 offscreen context (Mesa under Xvfb) and copies the
 * picture onto the canvas. It sits on the test and run class paths only.
 */
package stubs.jogl;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.media.opengl.AbstractGraphicsConfiguration;
import javax.media.opengl.AbstractGraphicsDevice;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLCapabilitiesChooser;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLDrawable;
import javax.media.opengl.GLDrawableFactory;
import javax.media.opengl.GLException;
import javax.media.opengl.GLPbuffer;

import com.jogamp.opengl.GL2;

public class OffscreenGLDrawableFactory extends GLDrawableFactory {

    /** GLCanvas then keeps AWT's default configuration. */
    public AbstractGraphicsConfiguration chooseGraphicsConfiguration(GLCapabilities caps,
            GLCapabilitiesChooser chooser, AbstractGraphicsDevice device) {
        return null;
    }

    public GLDrawable getGLDrawable(Object target, GLCapabilities caps, GLCapabilitiesChooser chooser) {
        return new ComponentDrawable((Component) target, caps);
    }

    public boolean canCreateGLPbuffer() {
        return false;
    }

    public GLPbuffer createGLPbuffer(GLCapabilities caps, GLCapabilitiesChooser chooser, int width,
            int height, GLContext share) {
        throw new GLException("pbuffers are not supported by this stand-in");
    }

    public GLContext createExternalGLContext() {
        throw new GLException("external contexts are not supported by this stand-in");
    }

    public boolean canCreateExternalGLDrawable() {
        return false;
    }

    public GLDrawable createExternalGLDrawable() {
        throw new GLException("external drawables are not supported by this stand-in");
    }

    /** The drawable of one AWT component: its swapBuffers shows the offscreen picture on it. */
    static class ComponentDrawable implements GLDrawable {
        final Component component;
        private final GLCapabilities caps;
        private BufferedImage image;
        private IntBuffer pixels;

        ComponentDrawable(Component component, GLCapabilities caps) {
            this.component = component;
            this.caps = caps;
        }

        public GLContext createContext(GLContext shareWith) {
            return new OffscreenGLContext(this);
        }

        public void setRealized(boolean realized) {
        }

        public void setSize(int width, int height) {
        }

        public int getWidth() {
            return component.getWidth();
        }

        public int getHeight() {
            return component.getHeight();
        }

        public GLCapabilities getChosenGLCapabilities() {
            return caps;
        }

        /** Reads the current offscreen colour buffer and draws it, top row first, on the component. */
        public void swapBuffers() {
            GL2 gl = com.jogamp.opengl.GLContext.getCurrentGL().getGL2();
            com.jogamp.opengl.GLDrawable offscreen = com.jogamp.opengl.GLContext.getCurrent().getGLDrawable();
            int w = offscreen.getSurfaceWidth(), h = offscreen.getSurfaceHeight();
            if (image == null || image.getWidth() != w || image.getHeight() != h) {
                image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
            }
            pixels.clear();
            // BGRA as 8_8_8_8_REV packs each pixel as 0xAARRGGBB, the layout of TYPE_INT_RGB.
            gl.glReadPixels(0, 0, w, h, GL2.GL_BGRA, GL2.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);
            int[] rgb = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
            for (int row = 0; row < h; row++) {
                pixels.position(row * w);
                pixels.get(rgb, (h - 1 - row) * w, w);
            }
            Graphics g = component.getGraphics();
            if (g != null) {
                g.drawImage(image, 0, 0, null);
                g.dispose();
            }
        }
    }
}
