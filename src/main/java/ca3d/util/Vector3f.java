package ca3d.util;

/**
 * A three-component float vector, used for positions, normals and colours.
 */
public class Vector3f{

	public Vector3f(){
		set(0.0f,0.0f,0.0f);
	}

	public Vector3f(float x, float y, float z){
		set(x,y,z);
	}

	public void set(float x, float y, float z){
		this.x=x;
		this.y=y;
		this.z=z;
	}

	public float x(){ return x; }

	public float y(){ return y; }

	public float z(){ return z; }

	public float magnitude(){
		return (float)Math.sqrt(x*x+y*y+z*z);
	}

	/**
	 * Scales this vector to length 1 and returns it, so calls can be chained.
	 */
	public Vector3f normalize(){
		float m=magnitude();
		set(x/m,y/m,z/m);
		return this;
	}

	private float x, y, z;

} /*end of class Vector3f*/
