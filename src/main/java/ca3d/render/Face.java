package ca3d.render;

import java.util.ArrayList;

public class Face implements Cloneable{
    /**
     * vertexid and normalid are kept the same length; Mesh.vertCount counts normalid alone.
     */
    public ArrayList<Integer> vertexid = null, normalid = null;

    //Constructor
    public Face()
    {
        vertexid = new ArrayList<Integer>();
        normalid = new ArrayList<Integer>();
    }

    //Methods
    public void addVertexID(int vid) { vertexid.add(vid); }

    public void addNormalID(int nid) { normalid.add(nid); }

    public int vertCount() { return vertexid.size(); }

    @Override
    public Object clone()
    {
        // The copy shares both lists with this face, so adding ids to either one changes the
        // other.
        Face f = new Face();
        f.vertexid = this.vertexid;	// don't make new object since referencing from Mesh Vertex list
        f.normalid = this.normalid;	// don't make new object since referencing from Mesh Vertex list

        return f;
    }
}
