/*
 * Static helpers that set the current OpenGL color, either as the front-face material or as the
 * vertex color. Each material overload packs red, green, blue and alpha into a fresh four-element
 * array and passes it with offset 0. Overloads without an alpha argument use 1.0, which is fully
 * opaque.
 */
package ca3d.util;

import javax.media.opengl.GL;

public class GLColor{
	public static void setMaterialColor(GL gl,
										float red, float green, float blue)
	{
		float [] mat_diffuse=new float[4];
		mat_diffuse[0]=red;
		mat_diffuse[1]=green;
		mat_diffuse[2]=blue;
		mat_diffuse[3]=1.0f;
		// GL_AMBIENT_AND_DIFFUSE sets both reflectances in one call. Only front faces change, so
		// back faces keep whatever material they had before.
		gl.glMaterialfv(GL.GL_FRONT,
				GL.GL_AMBIENT_AND_DIFFUSE,
				mat_diffuse,0
				);
	}
	public static void setMaterialColor(GL gl,
										float red, float green, float blue, float alpha)
	{
		float [] mat_diffuse=new float[4];
		mat_diffuse[0]=red;
		mat_diffuse[1]=green;
		mat_diffuse[2]=blue;
		mat_diffuse[3]=alpha;
		gl.glMaterialfv(GL.GL_FRONT,
				GL.GL_AMBIENT_AND_DIFFUSE,
				mat_diffuse,0
				);
	}
	public static void setMaterialColor(GL gl, Vector3f color, float alpha)
	{
		float [] mat_diffuse=new float[4];
		// The vector's x, y and z map to red, green and blue.
		mat_diffuse[0]=color.x();
		mat_diffuse[1]=color.y();
		mat_diffuse[2]=color.z();
		mat_diffuse[3]=alpha;
		gl.glMaterialfv(GL.GL_FRONT,
				GL.GL_AMBIENT_AND_DIFFUSE,
				mat_diffuse,0
				);
	}
	public static void setMaterialColor(GL gl, Vector3f color)
	{
		float [] mat_diffuse=new float[4];
		mat_diffuse[0]=color.x();
		mat_diffuse[1]=color.y();
		mat_diffuse[2]=color.z();
		mat_diffuse[3]=1.0f;
		gl.glMaterialfv(GL.GL_FRONT,
				GL.GL_AMBIENT_AND_DIFFUSE,
				mat_diffuse,0
				);
	}
	/**
	 * The vertex-color setters go through glColor4f, which sets the current color for later
	 * vertices instead of the material.
	 */
	public static void setVertexColor(GL gl, Vector3f color, float alpha)
	{
		gl.glColor4f(color.x(),color.y(),color.z(),alpha);
	}
	public static void setVertexColor(GL gl, float r, float g, float b, float alpha)
	{
		gl.glColor4f(r,g,b,alpha);
	}
}
