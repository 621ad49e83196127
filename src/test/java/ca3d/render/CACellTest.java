package ca3d.render;

import static org.junit.Assert.assertEquals;

import ca3d.Harness;

import java.awt.image.BufferedImage;

import javax.media.opengl.GL;

import org.junit.Test;

/** Job 18: a cell draws as a cube (draw3D) or as its front square (draw2D). */
public class CACellTest {

    private static int rows(BufferedImage image, int x, int rgb) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++)
            if ((image.getRGB(x, y) & 0xffffff) == rgb)
                n++;
        return n;
    }

    @Test
    public void cubesShowTheirOuterFacesAndSquaresOnlyTheFront() {
        BufferedImage image = Harness.draw(gl -> {
            gl.glEnable(GL.GL_CULL_FACE);
            gl.glRotatef(45f, 1f, 0f, 0f);
            CACell cube = new CACell(gl);
            cube.setCellProperty(0.25f, 1f, 0f, 0f, 0.5f, 0f, 0f);
            cube.draw3D();
            CACell square = new CACell(gl);
            square.setCellProperty(0.25f, 0f, 1f, 0f, -0.5f, 0f, 0f);
            square.draw2D();
        });
        // Tilted by 45 degrees, the cube shows its front and top faces (0.71 high), the square
        // only its front (0.35 high), on a 2-unit, 200-pixel canvas.
        assertEquals(71, rows(image, 150, 0xff0000), 2);
        assertEquals(35, rows(image, 50, 0x00ff00), 2);
    }
}
