/*
 * Draws one cell with immediate-mode OpenGL at its position and in its color. draw3D emits a cube
 * of six quads with half-width radius, and draw2D emits only the quad facing +z. Each draw pushes
 * the matrix, translates to the cell and pops again, so the translation does not carry into later
 * drawing. Only the GL constructor sets gl and allocates color and position, so the other setters
 * and both draw methods need an instance built that way.
 */
package ca3d.render;

import ca3d.util.Vector3f;

import javax.media.opengl.GL;

public class CACell {
    private float radius;
    private Vector3f color;
    private Vector3f position;
    private GL gl;

    public CACell()
    {
    }

    public CACell(GL gl)
    {
        this.gl = gl;
        // Half the edge length: 0.125 gives cubes 0.25 wide.
        radius = 0.125f;
        color = new Vector3f(0.0f, 0.0f, 0.0f);
        position = new Vector3f(0.0f, 0.0f, 0.0f);
    }

    public void setCellProperty(float rad, float r, float g, float b, float x, float y, float z)
    {
        radius = rad;
        color.set(r, g, b);
        position.set(x, y, z);
    }

    public void setRadius(float rad) { radius = rad; }
    
    /**
     * Keeps the passed vector itself, not a copy, so the cell and the caller share it.
     */
    public void setColor(Vector3f col) { color = col; }
    
    public void setColor(float r, float g, float b) { color.set(r, g, b); }

    public void setPosition(float px, float py, float pz) { position.set(px, py, pz); }
    
    public void draw3D()
    {
        gl.glPushMatrix();

        gl.glTranslatef(position.x(), position.y(), position.z());
        // One flat color covers all six faces. Each face lists its corners counterclockwise as
        // seen from outside, so its front side points outward under OpenGL's default winding.
        gl.glColor3f(color.x(), color.y(), color.z());

        // start to draw cubes
        gl.glBegin(GL.GL_QUADS);

        // 1
        gl.glVertex3f(-radius, radius, radius);
        gl.glVertex3f(-radius, -radius, radius);
        gl.glVertex3f(radius, -radius, radius);
        gl.glVertex3f(radius, radius, radius);

        // 2
        gl.glVertex3f(radius, radius, -radius);
        gl.glVertex3f(radius, -radius, -radius);
        gl.glVertex3f(-radius, -radius, -radius);
        gl.glVertex3f(-radius, radius, -radius);

        // 3
        gl.glVertex3f(radius, radius, radius);
        gl.glVertex3f(radius, -radius, radius);
        gl.glVertex3f(radius, -radius, -radius);
        gl.glVertex3f(radius, radius, -radius);

        // 4
        gl.glVertex3f(-radius, radius, radius);
        gl.glVertex3f(-radius, radius, -radius);
        gl.glVertex3f(-radius, -radius, -radius);
        gl.glVertex3f(-radius, -radius, radius);

        // 5
        gl.glVertex3f(-radius, -radius, radius);
        gl.glVertex3f(-radius, -radius, -radius);
        gl.glVertex3f(radius, -radius, -radius);
        gl.glVertex3f(radius, -radius, radius);

        // 6
        gl.glVertex3f(-radius, radius, radius);
        gl.glVertex3f(radius, radius, radius);
        gl.glVertex3f(radius, radius, -radius);
        gl.glVertex3f(-radius, radius, -radius);
        
        // end of drawing cubes
        gl.glEnd();
        
        gl.glPopMatrix();
    }

    public void draw2D()
    {
        gl.glPushMatrix();
        
        // glTranslated takes doubles; the float coordinates are widened, giving the same effect as
        // draw3D's glTranslatef.
        gl.glTranslated(position.x(), position.y(), position.z());
        gl.glColor3f(color.x(), color.y(), color.z());
    
        // start to draw cells
        gl.glBegin(GL.GL_QUADS);

        // 1
        gl.glVertex3f(-radius, radius, radius);
        gl.glVertex3f(-radius, -radius, radius);
        gl.glVertex3f(radius, -radius, radius);
        gl.glVertex3f(radius, radius, radius);
        
        // end of drawing cells
        gl.glEnd();

        gl.glPopMatrix();
    }    
}
