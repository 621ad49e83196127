/*
 * Holds a triangle mesh over an xGrid by yGrid vertex grid and draws it as a lit height surface.
 * initMesh lays out vertex and normal slots and two triangles per grid cell, each with its own
 * color entry. updateMesh then fills positions, normals and colors from one slice of a 3D value
 * array, and draw renders the triangles. updateMesh and draw assume the grid size last passed to
 * initMesh.
 */
package ca3d.render;

import ca3d.engine.CAEngine;
import ca3d.util.Vector3f;

import java.util.ArrayList;

import javax.media.opengl.GL;

public class Mesh {
    public Mesh(int xGrid, int yGrid)
    {
        vertex = new ArrayList<Vector3f>();
        normal = new ArrayList<Vector3f>();
        color = new ArrayList<Vector3f>();
        faces = new ArrayList<Face>();

        // Init 3D mesh
        initMesh(xGrid, yGrid);
    }

    public void initMesh(int xGrid, int yGrid)
    {
        int index=0;

        try
        {
            // Emptying the lists lets initMesh be called again with a new grid size instead of
            // appending to the old mesh.
            vertex.clear();
            normal.clear();
            color.clear();
            faces.clear();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for(int i=0;i<yGrid*xGrid;i++)
        {
            addVertex(new Vector3f());
            addNormal(new Vector3f());
        }
        // Vertices are numbered row by row, index = row * xGrid + column. Each cell gives
        // triangles (index, index+1, index+1+xGrid) and (index, index+1+xGrid, index+xGrid), with
        // two color entries per cell kept parallel to faces.
        for(int i=0;i<yGrid-1;i++)
        {
            for(int j=0;j<xGrid-1;j++)
            {
                Face f = new Face();
                f.addVertexID(index); f.addNormalID(index);
                f.addVertexID(index+1); f.addNormalID(index+1);
                f.addVertexID(index+1+xGrid); f.addNormalID(index+1+xGrid);
                addFace(f);

                // For Color Mapping
                addColor(new Vector3f());

                f = new Face();
                f.addVertexID(index); f.addNormalID(index);
                f.addVertexID(index+1+xGrid); f.addNormalID(index+1+xGrid);
                f.addVertexID(index+xGrid); f.addNormalID(index+xGrid);
                addFace(f);
                
                // For Color Mapping
                addColor(new Vector3f());
                
                index++;
            }
            // Skips the last column, which starts no cell. With xGrid 3, row 0's cells start at 0
            // and 1; index then reaches 2, and this step moves it to 3, the first vertex of row 1.
            index++;
        }
    }

    public void updateMesh(
        float xRadius,
        float yRadius,
        int xGrid,
        int yGrid,
        float[][][] dz,
        CAColor [] colors)
    {
        // The first and last vertex land exactly on -radius and +radius: xRadius 1 and xGrid 5
        // give dx 0.5 and x = -1, -0.5, 0, 0.5, 1.
        float dx = 2.0f * xRadius / (xGrid - 1);
        float dy = 2.0f * yRadius / (yGrid - 1);
        float x = -xRadius;
        float y = -yRadius;
        Vector3f newNormal;
        int index,i, j, layer;

        // For Color Mapping
        int n;
        int rampPositive = CAEngine.MAX_I;
        int range = rampPositive * 2;
        int colorIndexes = 2939;

        index = 0;
        // dz is read as dz[row][column][layer] with layer fixed at xGrid/2, so its third dimension
        // must be larger than xGrid/2.
        layer = xGrid/2;	// compute for the middle of xGrid to make flat layer

        for(i=0;i<yGrid;i++) {
            for(j=0;j<xGrid;j++) {
                vertex.get(index).set(x, y, dz[i][j][layer]);

                // The normal is (-2xz, -2yz, 1) normalized, taken from the vertex's own position
                // and height, not from its neighbours.
                newNormal = getNormal(x, y, dz[i][j][layer]);

                normal.get(index).set(newNormal.x(), newNormal.y(), newNormal.z());
                index++;
                x+=dx;
            }
            x=-xRadius;
            y+=dy;
        }

        // map the value range [-MAX_I, MAX_I] onto the color indexes
        index =0;
        // Values from -MAX_I to MAX_I map linearly onto indexes 0 to 2939: -MAX_I gives 0, 0 gives
        // (int)1469.5 = 1469, and MAX_I gives 2939. Both triangles of a cell take the color of its
        // first vertex's value.
        for (i=0; i<yGrid-1; i++)
        {
            for (j=0; j<xGrid-1;j++)
            {
                // Color Mapping
                n = (int)((dz[i][j][layer] + rampPositive)/range * colorIndexes);
                color.get(index).set(colors[n].r, colors[n].g, colors[n].b);
                color.get(index+1).set(colors[n].r, colors[n].g, colors[n].b);
                index+=2;
            }
        }
    }

    //------------------------------------------------------------------------------
    public void draw(GL gl)
    {
        // Color material makes glColor3f set the ambient and diffuse material under lighting. Both
        // are disabled afterwards, so later drawing is unaffected.
        gl.glEnable(GL.GL_LIGHTING);
        gl.glPolygonMode(GL.GL_FRONT_AND_BACK, GL.GL_FILL);
        gl.glEnable(GL.GL_COLOR_MATERIAL);
        gl.glColorMaterial(GL.GL_FRONT_AND_BACK, GL.GL_AMBIENT_AND_DIFFUSE);

        // Color is looked up by face index, which relies on initMesh adding one color per face in
        // the same order.
        for(int i=0;i<faceCount();i++) {
            gl.glBegin(GL.GL_TRIANGLES);
            for (int j = 0; j < vertCount(i); j++) {
                gl.glColor3f(color.get(i).x(), color.get(i).y(), color.get(i).z());
                gl.glNormal3f(normal(i, j).x(), normal(i, j).y(), normal(i, j).z());
                gl.glVertex3f(vertex(i, j).x(), vertex(i, j).y(), vertex(i, j).z());
            }
            gl.glEnd();
        }

        gl.glDisable(GL.GL_COLOR_MATERIAL);
        gl.glDisable(GL.GL_LIGHTING);
    }

    //------------------------------------------------------------------------------
    // Methods
    //------------------------------------------------------------------------------
    public void addVertex(Vector3f v) { vertex.add(v); }

    public void addNormal(Vector3f n) { normal.add(n); }

    public void addFace(Face f) { faces.add(f); }

    public void addColor(Vector3f color) { this.color.add(color); }

    public int faceCount() { return faces.size(); }

    public int vertCount(int faceindex) { return faces.get(faceindex).normalid.size(); }

    public Vector3f vertex(int faceindex, int i) { return vertex.get(faces.get(faceindex).vertexid.get(i).intValue()); }

    public Vector3f normal(int faceindex, int i) { return normal.get(faces.get(faceindex).normalid.get(i).intValue()); }

    public Vector3f getNormal(float x, float y, float z) {
        return (new Vector3f(-(2.0f * x * z), -(2.0f * y * z), 1.0f)).normalize();
    }

    //------------------------------------------------------------------------------
    // Attributes
    //------------------------------------------------------------------------------
    private ArrayList<Vector3f> vertex = null, normal = null;
    private ArrayList<Vector3f> color = null;
    private ArrayList<Face> faces = null;
}
