package ca3d.ui;

import ca3d.engine.CAEngine;
import ca3d.lib.CALib;
import ca3d.model.CAControlModel;
import ca3d.render.CAColor;
import ca3d.render.Mesh;
import ca3d.util.GLColor;
import ca3d.util.Vector3f;

import com.sun.opengl.util.Animator;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

/**
 * 
 * CAGLEventListener extends GLCanvas class and performs OpenGL rendering
 * 
 */
public class CAGLEventListener extends GLCanvas implements GLEventListener, MouseListener, MouseMotionListener {

	// View
	private int levelView = 4;
	/**
	 * Stored inverted: setZoom maps the slider value v to 100 - v, and this field is the
	 * field-of-view angle in degrees in 3D (larger means wider and smaller-looking).
	 */
	private float zoom = CALib.CA_ZOOM_DEFAULT;
	private boolean threeD = true;
	private boolean sheetView = false;

	// OpenGL parameters
	static final float ASPECT = 4.0f / 3.0f;
	/**
	 * The cube spans -8 to 8 on each axis, 16 units in all. Cell size and layer coordinates depend
	 * on that span.
	 */
	static final float X_RADIUS = 8.0f;
	static final float Y_RADIUS = 8.0f;
	static final float Z_RADIUS = 8.0f;
	private String glVendor = "";
	private String glRenderer = "";
	private String glVersion = "";

	// Cellular Automata
	private int worldSize = 64;
	private float edge = 0.25f;
	/**
	 * Cells are drawn centred at their minimum corner plus radius.
	 */
	private float radius = edge / 2; // Half the edge of each cell
	private boolean sizeChange = false;
	private CAStatusPanel casp;
	private int frame;
	private long curTime;
	private long preTime;
	private int interval = 100;

	// View rotation control
	private boolean rotate = false;
	private int curX = 0;
	private int curY = 0;
	private int preX = 0;
	private int preY = 0;

	/**
	 * sqrt(192), about 13.86. This is the half-diagonal of the cube, so near and far planes this
	 * far either side of the eye distance hold the whole cube at any rotation.
	 */
	static final float BOX_RADIUS = (float) Math.sqrt(8.0 * 8.0 + 8.0 * 8.0 + 8.0 * 8.0); // Distance from box center to corner
	static final Vector3f eye = new Vector3f(0.0f, 0.0f, 37.2f);
	static final float EYE_ORIGIN = eye.magnitude();
	private float angleX = 30.7169f;
	private float angleY = -44.882107f;

	// Display list
	static int cubeDisplayList; // Display list of CA 3D box

	// Thread
	public Thread runner = null;
	public Animator loop = null;

	// CA engine
	public CAEngine caeng = null;
	public CAColor caColor = new CAColor(CALib.CA_BANDCOUNT_DEFAULT); // Load 10 pre-defined colors
	public CAColor[] colors;

	// View
	public float[] layerFilter;
	public int[] colorFilter;
	public int[] LAYER_FILTER;
	public int[] COLOR_FILTER = CAColor.COLOR_FILTER;
	private Mesh mesh;

	// Control model
	private CAControlModel controlModel = null;

	/**
	 * Constructor
	 * 
	 * @param caps
	 *            the GLCapabilities of the visual
	 */
	public CAGLEventListener(GLCapabilities caps) {
		super(caps);

		// Add as listener
		addMouseListener(this);
		addMouseMotionListener(this);
		addGLEventListener(this);

		// Initialize color filter
		colorFilter = new int[CAColor.COLOR_FILTER.length];
		for (int i = 0; i < colorFilter.length; i++)
			colorFilter[i] = CAColor.COLOR_FILTER[i];

		// Initialize layer filter
		// NOTE: Layer filter is based on coordinate while Color filter is based on
		// color array index
		// Coordinate: 8.0 to -8.0; -8.0, -7.75, -7.5 ~ 7.5, 7.75, 8.0
		// Index:      0 to 63
		layerFilter = new float[6];
		LAYER_FILTER = new int[6];
		float radius = 8.0f;
		// Negating before storing gives -8, 8, -8, 8, -8, 8. That is a min/max pair for x, y and
		// z, and it starts with the whole cube visible.
		for (int i = 0; i < layerFilter.length; i++) {
			radius = -radius;
			layerFilter[i] = radius;
			LAYER_FILTER[i] = (int) radius;
		}

		// Initialize CA
		runner = new Thread();
		mesh = new Mesh(worldSize, worldSize);
		caeng = new CAEngine(worldSize, worldSize, worldSize);

		// Initialize colors
		colors = caColor.getCAColor();
	}

	/**
	 * Set control model
	 * 
	 * @param controlModel
	 *            the control model
	 */
	public void setCAControlModel(CAControlModel controlModel) {
		this.controlModel = controlModel;
	}

	/**
	 * Set status panel
	 * 
	 * @param casp
	 *            the status panel
	 */
	public void setStatusPanel(CAStatusPanel casp) {
		this.casp = casp;
	}

	/**
	 * Set level view
	 * 
	 * @param levelView
	 *            depth value of view
	 */
	public void setLevelView(int levelView) {
		this.levelView = levelView;
	}

	/**
	 * Set zoom level
	 * 
	 * @param zoom
	 *            zoom level ranges from 0 to 100
	 */
	public void setZoom(float zoom) {
		// Example: slider 30 gives 70, a 70 degree field of view in 3D, or 70 / 50 = 1.4 times the
		// cube half-width in 2D.
		this.zoom = 100.0f - zoom;
	}

	/**
	 * Set 2D/3D view
	 * 
	 * @param threeD
	 *            trigger
	 */
	public void set3D(boolean threeD) {
		this.threeD = threeD;
	}

	/**
	 * Set sheet view
	 * 
	 * @param sheetView
	 *            trigger
	 */
	public void setSheetView(boolean sheetView) {
		this.sheetView = sheetView;
	}

	/**
	 * Set render speed interval
	 * 
	 * @param interval
	 *            speed value, subtracted from 200 to get the delay in milliseconds
	 */
	public void setSpeed(int interval) {
		int timeInterval = 200 - interval;
		// Example: speed 150 gives 50 ms. Speed 0 or below gives 1000 ms, so the slowest setting
		// still advances one generation per second.
		this.interval = (timeInterval >= 200) ? 1000 : timeInterval; // 1 sec to pause
	}

	/**
	 * Set world size
	 * 
	 * @param worldSize
	 *            size of the CA world
	 */
	public void setWorldSize(int worldSize) {
		try {
			this.worldSize = worldSize;
			// 16 units shared by worldSize cells, so 64 cells give 0.25 and 32 give 0.5.
			this.edge = 16.0f / worldSize;
			this.radius = edge / 2;
			caeng.setWorldSize(worldSize, worldSize, worldSize);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// Set even if the engine resize threw, so the mesh is still rebuilt on the next sheet-view
		// frame.
		sizeChange = true;
	}

	/**
	 * Get world size
	 * 
	 * @return the world size (N * N * N)
	 */
	public int getWorldSize() {
		return worldSize;
	}

	/**
	 * Get OpenGL Vendor String
	 * 
	 * @return the GL vendor
	 */
	public String getGLVendor() {
		return glVendor;
	}

	/**
	 * Get OpenGL Render String
	 * 
	 * @return the GL renderer
	 */
	public String getGLRenderer() {
		return glRenderer;
	}

	/**
	 * Get OpenGL Version String
	 * 
	 * @return the GL version
	 */
	public String getGLVersion() {
		return glVersion;
	}

	/**
	 * Create a display list which holds a 3D box
	 * 
	 * @param gl
	 *            the GL content
	 * @return the display list ID
	 */
	private int createDL(GL gl) {
		int cubeDL = gl.glGenLists(1);
		gl.glNewList(cubeDL, GL.GL_COMPILE);
		draw3DBox(gl);
		drawXYZ(gl);
		gl.glEndList();
		return cubeDL;
	}

	/**
	 * Draw the CA mesh
	 * 
	 * @param gl
	 *            the GL content
	 */
	private void drawCAMesh(GL gl) {
		// Check size change
		if (sizeChange)
			mesh.initMesh(worldSize, worldSize);

		// Update the whole mesh
		mesh.updateMesh(X_RADIUS, Y_RADIUS, worldSize, worldSize, caeng.getCAWorld(), colors);
		// The flag is cleared only after a frame has rebuilt and drawn the mesh at the new size.
		mesh.draw(gl);

		// Reset size change (if any)
		sizeChange = false;
	}

	/**
	 * Render a CA cell
	 * 
	 * @param gl
	 *            the GL content
	 * @param r
	 *            the color
	 * @param g
	 *            the color
	 * @param b
	 *            the color
	 * @param x
	 *            the coordinate
	 * @param y
	 *            the coordinate
	 * @param z
	 *            the coordinate
	 */
	private void renderCACell(GL gl, float r, float g, float b, float x, float y, float z) {
		// Translate to the cell centre so the quad corners can use plus or minus radius directly.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		gl.glColor3f(r, g, b);
		// Back faces are culled (see init), so each face must stay counter-clockwise as seen from
		// outside the cube or it disappears.
		gl.glBegin(GL.GL_QUADS);
		gl.glVertex3f(-radius, radius, radius); // Top left
		gl.glVertex3f(-radius, -radius, radius); // Bottom left
		gl.glVertex3f(radius, -radius, radius); // Bottom right
		gl.glVertex3f(radius, radius, radius); // Top right

		gl.glVertex3f(radius, radius, -radius); // Top right
		gl.glVertex3f(radius, -radius, -radius); // Bottom right
		gl.glVertex3f(-radius, -radius, -radius); // Bottom left
		gl.glVertex3f(-radius, radius, -radius); // Top left

		gl.glVertex3f(radius, radius, radius); // Top right
		gl.glVertex3f(radius, -radius, radius); // Bottom right
		gl.glVertex3f(radius, -radius, -radius); // Bottom left
		gl.glVertex3f(radius, radius, -radius); // Top left

		gl.glVertex3f(-radius, radius, radius); // Top right
		gl.glVertex3f(-radius, radius, -radius); // Top left
		gl.glVertex3f(-radius, -radius, -radius); // Bottom left
		gl.glVertex3f(-radius, -radius, radius); // Bottom right

		gl.glVertex3f(-radius, -radius, radius); // Top right
		gl.glVertex3f(-radius, -radius, -radius); // Top left
		gl.glVertex3f(radius, -radius, -radius); // Bottom left
		gl.glVertex3f(radius, -radius, radius); // Bottom right

		gl.glVertex3f(-radius, radius, radius); // Top right
		gl.glVertex3f(radius, radius, radius); // Top left
		gl.glVertex3f(radius, radius, -radius); // Bottom left
		gl.glVertex3f(-radius, radius, -radius); // Bottom right
		gl.glEnd();
		gl.glPopMatrix();
	}

	/**
	 * Draw CA cell
	 * 
	 * @param gl
	 *            the GL content
	 */
	private void drawCACell(GL gl) {
		int colorIndex = 0;
		int sizeX = worldSize, sizeY = worldSize, sizeZ = worldSize;
		float cellX = -8.0f, cellY = -8.0f, cellZ = -8.0f;

		// Calculate color ranges
		int colorIndexes = 2939;
		// Integer division. A cell value times this ramp gives the index into colors, so the
		// product must stay within the colors array.
		int rampPositive = colorIndexes / CAEngine.MAX_I; // Positive number (negative number means no render)

		// cellX, cellY and cellZ are the minimum corners, stepped by edge from -8. The == tests
		// below match only when repeated addition lands exactly on the bound, as with edge 0.25
		// for size 64.
		for (int i = 0; i < sizeX; i++) {
			cellY = -8.0f;
			for (int j = 0; j < sizeY; j++) {
				cellZ = -8.0f;
				for (int k = 0; k < sizeZ; k++) {
					// Get color index value
					colorIndex = (int) (caeng.getCAWorld()[i][j][k] * rampPositive);
					// Apply layer ranges and color filter
					if (cellX >= layerFilter[0] && cellX <= layerFilter[1] - edge && cellY >= layerFilter[2] && cellY <= layerFilter[3] - edge
							&& cellZ >= layerFilter[4] && cellZ <= layerFilter[5] - edge
							&& ((colorIndex >= colorFilter[0] && colorIndex < COLOR_FILTER[1]) || (colorIndex >= colorFilter[1] && colorIndex < COLOR_FILTER[2])
									|| (colorIndex >= colorFilter[2] && colorIndex < COLOR_FILTER[3]) || (colorIndex >= colorFilter[3] && colorIndex < COLOR_FILTER[4])
									|| (colorIndex >= colorFilter[4] && colorIndex < COLOR_FILTER[5]) || (colorIndex >= colorFilter[5] && colorIndex < COLOR_FILTER[6])
									|| (colorIndex >= colorFilter[6] && colorIndex < COLOR_FILTER[7]) || (colorIndex >= colorFilter[7] && colorIndex < COLOR_FILTER[8])
									|| (colorIndex >= colorFilter[8] && colorIndex < COLOR_FILTER[9]) || (colorIndex >= colorFilter[9] && colorIndex <= COLOR_FILTER[10]))) {
						// Upper faces of the layer range
						if (levelView == 1) {
							// The 3D view draws cells on any upper face. The flat view draws only
							// the top z slice of the range.
							if (threeD && (cellX == layerFilter[1] - edge || cellY == layerFilter[3] - edge || cellZ == layerFilter[5] - edge)) {
								renderCACell(gl, colors[colorIndex].r, colors[colorIndex].g, colors[colorIndex].b, cellX + radius, cellY + radius, cellZ + radius);
							} else {
								if (cellZ == layerFilter[5] - edge) {
									renderCACell(gl, colors[colorIndex].r, colors[colorIndex].g, colors[colorIndex].b, cellX + radius, cellY + radius, cellZ + radius);
								}
							}
						}
						// Planes through the origin
						else if (levelView == 2) {
							// Cell minimum corners equal 0.0 only for the cells starting at the
							// centre plane.
							if (threeD && (cellX == 0.0f || cellY == 0.0f || cellZ == 0.0f)) {
								renderCACell(gl, colors[colorIndex].r, colors[colorIndex].g, colors[colorIndex].b, cellX + radius, cellY + radius, cellZ + radius);
							} else {
								if (cellZ == 0.0f) {
									renderCACell(gl, colors[colorIndex].r, colors[colorIndex].g, colors[colorIndex].b, cellX + radius, cellY + radius, cellZ + radius);
								}
							}
						}
						// Lower faces of the layer range
						else if (levelView == 3) {
							if (threeD && (cellX == layerFilter[0] || cellY == layerFilter[2] || cellZ == layerFilter[4])) {
								renderCACell(gl, colors[colorIndex].r, colors[colorIndex].g, colors[colorIndex].b, cellX + radius, cellY + radius, cellZ + radius);
							} else {
								if (cellZ == layerFilter[4])
									renderCACell(gl, colors[colorIndex].r, colors[colorIndex].g, colors[colorIndex].b, cellX + radius, cellY + radius, cellZ + radius);
							}
						}
						// All faces of the layer range
						else if (levelView == 4) {
							if (threeD && (cellX == layerFilter[0] || cellX == layerFilter[1] - edge || cellY == layerFilter[2] || cellY == layerFilter[3] - edge
									|| cellZ == layerFilter[4] || cellZ == layerFilter[5] - edge)) {
								renderCACell(gl, colors[colorIndex].r, colors[colorIndex].g, colors[colorIndex].b, cellX + radius, cellY + radius, cellZ + radius);
							} else {
								if (cellZ == layerFilter[5] - edge)
									renderCACell(gl, colors[colorIndex].r, colors[colorIndex].g, colors[colorIndex].b, cellX + radius, cellY + radius, cellZ + radius);
							}
						}
						// Every cell in the layer range
						else if (levelView == 5) {
							if (threeD) {
								renderCACell(gl, colors[colorIndex].r, colors[colorIndex].g, colors[colorIndex].b, cellX + radius, cellY + radius, cellZ + radius);
							} else {
								if (cellZ == layerFilter[5] - edge)
									renderCACell(gl, colors[colorIndex].r, colors[colorIndex].g, colors[colorIndex].b, cellX + radius, cellY + radius, cellZ + radius);
							}
						}
					}
					cellZ += edge;
				}
				cellY += edge;
			}
			cellX += edge;
		}
	}

	/**
	 * Draw a 3D cube box as a wireframe
	 * 
	 * @param gl
	 *            the GL content
	 */
	private void draw3DBox(GL gl) {
		// Set wireframe color
		GLColor.setVertexColor(gl, 0.8f, 0.8f, 0.8f, 1.0f);
		gl.glLineWidth(2.0f);

		// Front quad
		gl.glBegin(GL.GL_LINE_LOOP);
		gl.glVertex3f(-X_RADIUS, -Y_RADIUS, -Z_RADIUS);
		gl.glVertex3f(X_RADIUS, -Y_RADIUS, -Z_RADIUS);
		gl.glVertex3f(X_RADIUS, Y_RADIUS, -Z_RADIUS);
		gl.glVertex3f(-X_RADIUS, Y_RADIUS, -Z_RADIUS);
		gl.glEnd();

		// Back quad
		gl.glBegin(GL.GL_LINE_LOOP);
		gl.glVertex3f(-X_RADIUS, -Y_RADIUS, Z_RADIUS);
		gl.glVertex3f(X_RADIUS, -Y_RADIUS, Z_RADIUS);
		gl.glVertex3f(X_RADIUS, Y_RADIUS, Z_RADIUS);
		gl.glVertex3f(-X_RADIUS, Y_RADIUS, Z_RADIUS);
		gl.glEnd();

		// Bottom quad
		gl.glBegin(GL.GL_LINE_LOOP);
		gl.glVertex3f(-X_RADIUS, -Y_RADIUS, Z_RADIUS);
		gl.glVertex3f(X_RADIUS, -Y_RADIUS, Z_RADIUS);
		gl.glVertex3f(X_RADIUS, -Y_RADIUS, -Z_RADIUS);
		gl.glVertex3f(-X_RADIUS, -Y_RADIUS, -Z_RADIUS);
		gl.glEnd();

		// Top quad
		gl.glBegin(GL.GL_LINE_LOOP);
		gl.glVertex3f(-X_RADIUS, Y_RADIUS, Z_RADIUS);
		gl.glVertex3f(X_RADIUS, Y_RADIUS, Z_RADIUS);
		gl.glVertex3f(X_RADIUS, Y_RADIUS, -Z_RADIUS);
		gl.glVertex3f(-X_RADIUS, Y_RADIUS, -Z_RADIUS);
		gl.glEnd();
	}

	/**
	 * Draw XYZ axes as lines with RGB colors
	 * 
	 * @param gl
	 *            the GL content
	 */
	private void drawXYZ(GL gl) {
		gl.glLineWidth(2.0f);
		gl.glBegin(GL.GL_LINES);
		GLColor.setVertexColor(gl, 1.0f, 0.0f, 0.0f, 1.0f);
		gl.glVertex3f(0, 0, 0);
		gl.glVertex3f(1.0f, 0, 0);
		GLColor.setVertexColor(gl, 0.0f, 0.0f, 1.0f, 1.0f);
		gl.glVertex3f(0, 0, 0);
		gl.glVertex3f(0, 1.0f, 0);
		GLColor.setVertexColor(gl, 0.0f, 1.0f, 0.0f, 1.0f);
		gl.glVertex3f(0, 0, 0);
		gl.glVertex3f(0, 0, 1.0f);
		gl.glEnd();
	}

	/**
	 * Set projection matrix
	 * 
	 * @param gl
	 *            the GL content
	 * @param glu
	 *            the GLU content
	 * @param zoom
	 *            the zoom value
	 */
	private void setProjectionMatrix(GL gl, GLU glu, float zoom) {
		// Change to projection matrix
		gl.glMatrixMode(GL.GL_PROJECTION);

		// Reset to identity
		gl.glLoadIdentity();

		if (!threeD) {
			zoom /= 50;
			// zoom 50 becomes 1, so the box is exactly the cube, plus or minus 8. Depth is fixed
			// at plus or minus 8 so nothing is clipped in z.
			gl.glOrtho(-X_RADIUS * zoom, X_RADIUS * zoom, -Y_RADIUS * zoom, Y_RADIUS * zoom, -Z_RADIUS, Z_RADIUS);
		} else {
			// Calculate perspective matrix
			glu.gluPerspective(zoom, ASPECT, EYE_ORIGIN - BOX_RADIUS, EYE_ORIGIN + BOX_RADIUS);

			// Position the eye from the world
			glu.gluLookAt(eye.x(), eye.y(), eye.z(), 0.0, 0.0, 0.0, 0.0, 1.0, 0.0);

			// Rotate the world as seen from the eye
			gl.glRotatef(angleX, 1.0f, 0.0f, 0.0f); // Rotate by X
			// The eye and rotations live in the projection matrix, and the modelview is reset to
			// identity below. Drawing code therefore works in raw cube coordinates.
			gl.glRotatef(angleY, 0.0f, 1.0f, 0.0f); // Rotate by Y
		}

		// Change back to model_view matrix
		gl.glMatrixMode(GL.GL_MODELVIEW);

		// Reset
		gl.glLoadIdentity();
	}

	/**
	 * Apply lighting
	 * 
	 * @param gl
	 *            the GL content
	 */
	private void lightingModel(GL gl) {
		// Set material properties
		float[] matSpecular = { 1.0f, 1.0f, 1.0f, 1.0f };
		float[] matShininess = { 64.0f };
		float[] matDiffuse = { 1.0f, 1.0f, 1.0f, 1.0f };

		// OpenGL material properties
		gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_SPECULAR, matSpecular, 0);
		gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_SHININESS, matShininess, 0);
		gl.glMaterialfv(GL.GL_FRONT_AND_BACK, GL.GL_AMBIENT_AND_DIFFUSE, matDiffuse, 0);

		// Set light properties
		float[] globalAmbient = { 0.0f, 0.0f, 0.0f, 1.0f };
		gl.glLightModelfv(GL.GL_LIGHT_MODEL_AMBIENT, globalAmbient, 0);

		float[] lightAmbient = { 0.6f, 0.6f, 0.6f, 1.0f };
		float[] lightDiffuse = { 0.8f, 0.8f, 0.8f, 1.0f };
		float[] lightSpecular = { 0.8f, 0.8f, 0.8f, 1.0f };
		float[] lightPosition = { 0.0f, 0.0f, 1.0f, 0.0f };

		gl.glLightfv(GL.GL_LIGHT2, GL.GL_AMBIENT, lightAmbient, 0);
		gl.glLightfv(GL.GL_LIGHT2, GL.GL_DIFFUSE, lightDiffuse, 0);
		gl.glLightfv(GL.GL_LIGHT2, GL.GL_SPECULAR, lightSpecular, 0);
		// w = 0 makes this a directional light along +z rather than a point light.
		gl.glLightfv(GL.GL_LIGHT2, GL.GL_POSITION, lightPosition, 0);

		// Turn the light on
		gl.glEnable(GL.GL_LIGHT2);
	}

	/**
	 * Mouse listener callbacks
	 * 
	 */

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1)
			rotate = true;
	}

	public void mouseReleased(MouseEvent e) {
		// Any button release stops rotation, even though only the left button starts it.
		rotate = false;
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Mouse motion listener callbacks
	 * 
	 */
	public void mouseDragged(MouseEvent e) {
		curX = e.getX();
		curY = e.getY();

		if (threeD) {
			if (rotate) {
				// Jumps over 25 px are ignored, yet the position is still stored. A drag that
				// resumes from a stale position only turns from the next small step. Each pixel
				// turns about 1.27 degrees (10 px gives about 12.7).
				if (Math.abs(curX - preX) <= 25)
					angleY += (float) ((curX - preX) / (Math.PI / 4));
				if (Math.abs(curY - preY) <= 25)
					angleX += (float) ((curY - preY) / (Math.PI / 4));
				preX = curX;
				preY = curY;
			}
		}
	}

	// Some callbacks that must implements
	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Initialize OpenGL
	 * 
	 * @param drawable
	 *            GLAutoDrawable instance
	 */
	public void init(GLAutoDrawable drawable) {
		GL gl = drawable.getGL();

		// Set the clear color to black
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

		// Enable alpha blending
		gl.glEnable(GL.GL_BLEND);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA); // Set blending function based on source alpha
																																// value

		// Use smooth shading which is also the default
		gl.glShadeModel(GL.GL_SMOOTH);

		// Enable multisample antialiasing
		gl.glEnable(GL.GL_MULTISAMPLE);
		gl.glHint(GL.GL_MULTISAMPLE_FILTER_HINT_NV, GL.GL_NICEST);

		// Enable the depth buffer
		gl.glClearDepth(1.0f);
		// LEQUAL, set below, lets a surface drawn again at the same depth still pass.
		gl.glEnable(GL.GL_DEPTH_TEST);

		// Enable culling
		gl.glEnable(GL.GL_CULL_FACE);
		gl.glCullFace(GL.GL_BACK);

		// Set depth test function to less or equal
		gl.glDepthFunc(GL.GL_LEQUAL);

		// Set the perspective to be the nicest
		gl.glHint(GL.GL_PERSPECTIVE_CORRECTION_HINT, GL.GL_NICEST);

		// Lighting
		lightingModel(gl);

		// Display list
		cubeDisplayList = createDL(gl);

		// Get GL vendor/renderer/version
		glVendor = gl.glGetString(GL.GL_VENDOR);
		glRenderer = gl.glGetString(GL.GL_RENDERER);
		glVersion = gl.glGetString(GL.GL_VERSION);

		// Get time start
		preTime = System.currentTimeMillis();

		// Animator loop
		loop = new Animator(drawable);
		// The Animator calls display continuously. The first call needs the status panel already
		// set, or setGenerationStatus fails on null.
		loop.start();

		// Start thread
		runner.start();
	}

	public void display(GLAutoDrawable drawable) {
		// Get the GL corresponding to the drawable we are animating
		GL gl = drawable.getGL();
		// The projection is rebuilt every frame from zoom, angles and threeD, so setters take
		// effect on the next frame.
		GLU glu = new GLU();

		// Clear color and depth buffer
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

		// Projection
		setProjectionMatrix(gl, glu, zoom);

		// Compute the next generation
		caeng.setNextGen();

		// Limit rendering speed: sleep
		try {
			// This sleep runs on the rendering thread, so it limits both the simulation step rate
			// and the frame rate.
			Thread.sleep(interval);
		} catch (InterruptedException e) {
			e.printStackTrace();
			runner = new Thread(); // Restart: a started thread can't be started again
			runner.start();
		}

		// Draw the mesh or cell (choose one only)
		if (sheetView)
			drawCAMesh(gl); // 2D Sheet View
		else
			drawCACell(gl); // 3D Array of Cubes View

		// Invoke fps/status methods
		computeFPS();
		// Requires setStatusPanel to have been called before rendering starts.
		casp.setGenerationStatus(caeng.generation + "");

		// Flush the OpenGL pipeline to "get things started"
		gl.glFlush();
	}

	/**
	 * Compute FPS in the status gui
	 */
	private void computeFPS() {
		frame++;
		curTime = System.currentTimeMillis();
		long timeElapse = curTime - preTime;
		if (timeElapse >= 1000) { // Refresh
			// Example: 45 frames in 1500 ms gives 30.00 fps.
			float fps = (float) frame / timeElapse * 1000.0f; // Frame per millisecond multiply 1000
			casp.setFpsStatus(floatFormatter.format(fps) + " fps");
			frame = 0;
			preTime = curTime;
		}
	}

	/**
	 * Only the viewport follows the window. The projection uses the fixed 4:3 ASPECT and is
	 * rebuilt in display.
	 */
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		// Get the GL corresponding to the drawable we are animating
		GL gl = drawable.getGL();

		// ModelView data is inside view matrix
		gl.glMatrixMode(GL.GL_MODELVIEW);

		// Reset to identity
		gl.glLoadIdentity();

		// Change height if 0 to avoid weird dimension
		if (height <= 0)
			height = 1;

		// Reset the viewport, x/y/width/height
		gl.glViewport(0, 0, width, height);
	}

	public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {
	}

	// Other definition
	// Decimal number formatter, 2 rounding decimal places
	DecimalFormat floatFormatter = new DecimalFormat("0.00");

}
