package ca3d.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca3d.Harness;
import ca3d.engine.CAEngine;
import ca3d.util.Vector3f;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.media.opengl.GL;

import org.junit.Test;

/** Job 18: the height sheet. */
public class MeshTest {

    @Test
    public void sheetTakesHeightsNormalsAndAColourPerCell() {
        int m = CAEngine.MAX_I;
        float[][][] dz = new float[3][3][3];
        dz[0][0][1] = -m;
        dz[0][1][1] = 0.5f;
        dz[1][0][1] = m;
        CAColor[] colors = new CAColor[2940];
        for (int i = 0; i < colors.length; i++)
            colors[i] = new CAColor();
        colors[0].r = colors[1469].g = colors[2939].b = 1f;
        Mesh mesh = new Mesh(3, 3);
        mesh.updateMesh(1f, 1f, 3, 3, dz, colors);

        assertEquals(8, mesh.faceCount());
        // Face 2 is the first triangle of the second cell of the first row: vertices 1, 2 and 5.
        Vector3f v = mesh.vertex(2, 0);
        assertEquals("0.0 -1.0 0.5", v.x() + " " + v.y() + " " + v.z());
        Vector3f n = mesh.normal(2, 0), expected = new Vector3f(0f, 1f, 1f).normalize();
        assertEquals(expected.y(), n.y(), 1e-6f);
        assertEquals(expected.z(), n.z(), 1e-6f);

        BufferedImage image = Harness.draw(gl -> {
            gl.glEnable(GL.GL_LIGHT0);
            mesh.draw(gl);
        });
        // Rows run up the canvas: the cell at -MAX_I is red, the one at 0 green, at MAX_I blue.
        Color low = new Color(image.getRGB(50, 150)), high = new Color(image.getRGB(50, 50)), zero = new Color(image.getRGB(150, 50));
        assertTrue(low.getRed() > 0 && low.getGreen() + low.getBlue() == 0);
        assertTrue(high.getBlue() > 0 && high.getRed() + high.getGreen() == 0);
        assertTrue(zero.getGreen() > 0 && zero.getRed() + zero.getBlue() == 0);
    }
}
