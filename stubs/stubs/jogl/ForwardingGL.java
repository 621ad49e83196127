/*
 * STAND-IN, not part of CA3D: a javax.media.opengl.GL (JOGL 1.1.1) that forwards each member CA3D
 * and GLU call to the same method of a JOGL 2 GL2. java.lang.reflect.Proxy cannot implement GL
 * (its static initialiser would be too large), so ByteBuddy makes the concrete subclass, whose
 * every other member throws UnsupportedOperationException.
 */
package stubs.jogl;

import java.nio.DoubleBuffer;

import javax.media.opengl.GL;

import com.jogamp.opengl.GL2;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.ExceptionMethod;
import net.bytebuddy.matcher.ElementMatchers;

public abstract class ForwardingGL implements GL {

    private static Class<? extends ForwardingGL> type;

    protected final GL2 gl;

    protected ForwardingGL(GL2 gl) {
        this.gl = gl;
    }

    /**
     * Generates the concrete subclass once and caches it in type; every GL method not forwarded
     * here throws UnsupportedOperationException, unlike a real JOGL 1.1.1 GL, which carries out
     * every GL call. Each GL2 passed in gets a new forwarding instance.
     */
    static synchronized GL wrap(GL2 gl) {
        try {
            if (type == null)
                type = new ByteBuddy().subclass(ForwardingGL.class)
                        .method(ElementMatchers.isAbstract())
                        .intercept(ExceptionMethod.throwing(UnsupportedOperationException.class))
                        .make().load(ForwardingGL.class.getClassLoader()).getLoaded();
            return type.getConstructor(GL2.class).newInstance(gl);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void glBegin(int mode) { gl.glBegin(mode); }
    public void glBlendFunc(int sfactor, int dfactor) { gl.glBlendFunc(sfactor, dfactor); }
    public void glClear(int mask) { gl.glClear(mask); }
    public void glClearColor(float r, float g, float b, float a) { gl.glClearColor(r, g, b, a); }
    public void glClearDepth(double depth) { gl.glClearDepth(depth); }
    public void glColor3f(float r, float g, float b) { gl.glColor3f(r, g, b); }
    public void glColor4f(float r, float g, float b, float a) { gl.glColor4f(r, g, b, a); }
    public void glColorMaterial(int face, int mode) { gl.glColorMaterial(face, mode); }
    public void glCullFace(int mode) { gl.glCullFace(mode); }
    public void glDepthFunc(int func) { gl.glDepthFunc(func); }
    public void glDisable(int cap) { gl.glDisable(cap); }
    public void glEnable(int cap) { gl.glEnable(cap); }
    public void glEnd() { gl.glEnd(); }
    public void glEndList() { gl.glEndList(); }
    public void glFlush() { gl.glFlush(); }
    public int glGenLists(int range) { return gl.glGenLists(range); }
    public String glGetString(int name) { return gl.glGetString(name); }
    public void glHint(int target, int mode) { gl.glHint(target, mode); }
    public void glLightModelfv(int pname, float[] params, int offset) { gl.glLightModelfv(pname, params, offset); }
    public void glLightfv(int light, int pname, float[] params, int offset) { gl.glLightfv(light, pname, params, offset); }
    public void glLineWidth(float width) { gl.glLineWidth(width); }
    public void glLoadIdentity() { gl.glLoadIdentity(); }
    public void glMaterialfv(int face, int pname, float[] params, int offset) { gl.glMaterialfv(face, pname, params, offset); }
    public void glMatrixMode(int mode) { gl.glMatrixMode(mode); }
    public void glMultMatrixd(DoubleBuffer m) { gl.glMultMatrixd(m); }
    public void glNewList(int list, int mode) { gl.glNewList(list, mode); }
    public void glNormal3f(float x, float y, float z) { gl.glNormal3f(x, y, z); }
    public void glOrtho(double l, double r, double b, double t, double n, double f) { gl.glOrtho(l, r, b, t, n, f); }
    public void glPolygonMode(int face, int mode) { gl.glPolygonMode(face, mode); }
    public void glPopMatrix() { gl.glPopMatrix(); }
    public void glPushMatrix() { gl.glPushMatrix(); }
    public void glRotatef(float angle, float x, float y, float z) { gl.glRotatef(angle, x, y, z); }
    public void glShadeModel(int mode) { gl.glShadeModel(mode); }
    public void glTranslated(double x, double y, double z) { gl.glTranslated(x, y, z); }
    public void glTranslatef(float x, float y, float z) { gl.glTranslatef(x, y, z); }
    public void glVertex3f(float x, float y, float z) { gl.glVertex3f(x, y, z); }
    public void glViewport(int x, int y, int width, int height) { gl.glViewport(x, y, width, height); }
}
