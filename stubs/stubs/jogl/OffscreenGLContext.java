/*
 * STAND-IN, not part of CA3D: the JOGL 1.1.1 context of the drawable made by
 * OffscreenGLDrawableFactory. It makes a JOGL 2 offscreen GL2 drawable current at the component's
 * size and hands the program a javax.media.opengl.GL that forwards to it (see ForwardingGL).
 */
package stubs.jogl;

import javax.media.opengl.GL;
import javax.media.opengl.GLContext;
import javax.media.opengl.GLDrawable;
import javax.media.opengl.GLException;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.GLProfile;

public class OffscreenGLContext extends GLContext {

    private final OffscreenGLDrawableFactory.ComponentDrawable drawable;
    private GLOffscreenAutoDrawable offscreen;
    private GL gl;
    private boolean synchronizedFlag;

    OffscreenGLContext(OffscreenGLDrawableFactory.ComponentDrawable drawable) {
        this.drawable = drawable;
    }

    public GLDrawable getGLDrawable() {
        return drawable;
    }

    /** Returns CONTEXT_CURRENT_NEW only the first time, when the offscreen drawable is made. */
    public int makeCurrent() throws GLException {
        int width = Math.max(1, drawable.getWidth()), height = Math.max(1, drawable.getHeight());
        boolean created = offscreen == null;
        if (created) {
            GLProfile profile = GLProfile.get(GLProfile.GL2);
            GLCapabilities caps = new GLCapabilities(profile);
            caps.setOnscreen(false);
            caps.setDoubleBuffered(false);
            caps.setDepthBits(24);
            offscreen = com.jogamp.opengl.GLDrawableFactory.getFactory(profile)
                    .createOffscreenAutoDrawable(null, caps, null, width, height);
            // Its own display() makes the JOGL 2 context, which makeCurrent below needs.
            offscreen.display();
        } else if (offscreen.getSurfaceWidth() != width || offscreen.getSurfaceHeight() != height) {
            offscreen.setSurfaceSize(width, height);
        }
        if (offscreen.getContext().makeCurrent() == com.jogamp.opengl.GLContext.CONTEXT_NOT_CURRENT)
            return CONTEXT_NOT_CURRENT;
        if (gl == null)
            gl = ForwardingGL.wrap(offscreen.getContext().getGL().getGL2());
        // JOGL 1.1.1's GLU finds its GL through the current context.
        setCurrent(this);
        return created ? CONTEXT_CURRENT_NEW : CONTEXT_CURRENT;
    }

    public void release() throws GLException {
        setCurrent(null);
        offscreen.getContext().release();
    }

    public void copy(GLContext source, int mask) throws GLException {
        throw new GLException("copy is not supported by this stand-in");
    }

    public void destroy() {
        if (offscreen != null)
            offscreen.destroy();
        offscreen = null;
        gl = null;
    }

    public boolean isSynchronized() {
        return synchronizedFlag;
    }

    public void setSynchronized(boolean isSynchronized) {
        synchronizedFlag = isSynchronized;
    }

    public GL getGL() {
        return gl;
    }

    public void setGL(GL gl) {
        this.gl = gl;
    }
}
