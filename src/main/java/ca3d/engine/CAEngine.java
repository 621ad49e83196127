/*
 * Runs a three-dimensional cellular automaton over float grids, with a rule number selecting a
 * neighbour-average rule that counts upward modulo MAX_I (1), a Hodge-style threshold rule (2), or
 * a two-channel activator–inhibitor reaction-diffusion rule (3). Callers set parameters and the
 * rule type, seed the grid with setRandSeed, setOneSeed or setRandDing, then call setNextGen once
 * per generation and read world0 through getCAWorld. Each step first copies the live grids into
 * padded grids one cell larger on every side, filling that border by wrapping or with zeros, then
 * computes every new cell only from those copies, so all cells update together.
 */
package ca3d.engine;

import ca3d.lib.CALib;
import ca3d.util.Randomizer;

public class CAEngine {
	/**
	 * Sizes above MAXWORLDSIZE are cut to 128 on each axis; there is no lower bound here.
	 */
	public CAEngine(int x, int y, int z) {
		x = x > MAXWORLDSIZE ? MAXWORLDSIZE : x;
		y = y > MAXWORLDSIZE ? MAXWORLDSIZE : y;
		z = z > MAXWORLDSIZE ? MAXWORLDSIZE : z;

		// make worlds
		this.world0 = new float[x][y][z];
		this.world1 = new float[x][y][z];
		this.oldWorld0 = new float[x + 2][y + 2][z + 2];
		this.oldWorld1 = new float[x + 2][y + 2][z + 2];

		setWorldSize(x, y, z);

		wrapWorld = true;
		ruleType = CALib.CA_RULE_DEFAULT;

		// Must follow the ruleType assignment: the seeding inside setWorldSize ran while ruleType
		// was still 0 and wrote nothing, so this call is what fills the world for rules 1 to 3.
		setRandSeed();
	}

	/**
	 * Step added to the neighbour average in rule 1; like all these setters it takes effect on the
	 * next setNextGen.
	 */
	public void setInc(float inc) {
		INCREMENT = inc;
	}

	public void setHodgeTop(float hodgeTop) {
		HODGE_TOP = hodgeTop;
	}

	public void setHodgeBottom(float hodgeBottom) {
		HODGE_BOTTOM = hodgeBottom;
	}

	public void setHodgeStim1(float hodgeStim1) {
		HODGE_STIM1 = hodgeStim1;
	}

	public void setHodgeStim2(float hodgeStim2) {
		HODGE_STIM2 = hodgeStim2;
	}

	/**
	 * Used only in rule 2's middle band, in place of the rule 1 INCREMENT.
	 */
	public void setHodgeInc(float inc) {
		HODGE_INC = inc;
	}

	/**
	 * Diffusion rates are blend weights: 0 keeps a cell's own value, 1 replaces it with the
	 * weighted neighbour average.
	 */
	public void setActivatorDiffusion(float actd) {
		ACTIVATOR_DIFFUSIONRATE = actd;
	}

	public void setInhibitorDiffusion(float inhd) {
		INHIBITOR_DIFFUSIONRATE = inhd;
	}

	public void setActivatorGrowth(float actg) {
		ACTIVATOR_GROWTH = actg;
	}

	public void setInhibitorGrowth(float inhg) {
		INHIBITOR_GROWTH = inhg;
	}

	public void setActivatorThreshold(float actt) {
		ACTIVATOR_THRESHOLD = actt;
	}

	/**
	 * Unlike the constructor, applies no MAXWORLDSIZE cap.
	 */
	public void setWorldSize(int x, int y, int z) {
		// New arrays replace the old ones, so any array reference from getCAWorld taken before this
		// call no longer shows the live world.
		this.sizeX = x;
		this.sizeY = y;
		this.sizeZ = z;

		// make worlds
		this.world0 = new float[sizeX][sizeY][sizeZ];
		this.world1 = new float[sizeX][sizeY][sizeZ];
		// The padded grids are two larger per axis so indices 0 and size + 1 can hold the border
		// layer setNextGen reads.
		this.oldWorld0 = new float[sizeX + 2][sizeY + 2][sizeZ + 2];
		this.oldWorld1 = new float[sizeX + 2][sizeY + 2][sizeZ + 2];

		// zero worlds
		for (int i = 0; i < sizeX; i++) {
			for (int j = 0; j < sizeY; j++) {
				for (int k = 0; k < sizeZ; k++) {
					if (ruleType == 1 || ruleType == 2 || ruleType == 3) {
						this.world0[i][j][k] = 0f;
					}
					if (ruleType == 3) {
						this.world1[i][j][k] = 0f;
					}
				}
			}
		}

		// Reseeding also resets generation, so a resize restarts the run with random cells for
		// rules 1 to 3 and an all-zero world otherwise.
		setRandSeed();
	}

	/**
	 * Returns the live array, not a copy: it changes in place with each step and seed call, and is
	 * replaced by setWorldSize.
	 */
	public float[][][] getCAWorld() {
		return this.world0;
	}

	public int getRuleType() {
		return this.ruleType;
	}

	public void setWrap(boolean wrapWorld) {
		this.wrapWorld = wrapWorld;
	}

	/**
	 * Only stores the number; the grids keep their values, so switching rules without setRandSeed
	 * or setClearWorld carries the old state into the new rule.
	 */
	public void setRuleType(int ruleType) {
		this.ruleType = ruleType;
	}

	/**
	 * Rules 1 and 2 draw world0 between 0.01 and 3.0; rule 3 draws both channels between -1 and 1.
	 * Other rule types leave cells as they are, but generation is still reset.
	 */
	public void setRandSeed() {
		for (int i = 0; i < sizeX; i++) {
			for (int j = 0; j < sizeY; j++) {
				for (int k = 0; k < sizeZ; k++) {
					if (ruleType == 1 || ruleType == 2) {
						this.world0[i][j][k] = Randomizer.pinst.randomReal(0.01f, 3.0f);
					}
					if (ruleType == 3) {
						this.world0[i][j][k] = Randomizer.pinst.randomReal(-1.0f, 1.0f);
						this.world1[i][j][k] = Randomizer.pinst.randomReal(-1.0f, 1.0f);
					}
				}
			}
		}
		generation = 0;
	}

	/**
	 * For a 64-cube the center is (32, 32, 32). The seed cube spans five cells each way, so each
	 * axis must be at least 11 long or indexing throws ArrayIndexOutOfBoundsException.
	 */
	public void setOneSeed() {
		int xCenter = sizeX / 2, yCenter = sizeY / 2, zCenter = sizeZ / 2;
		if (ruleType == 5) {
			glider(xCenter, yCenter, zCenter);
		} else {
			seed(xCenter, yCenter, zCenter);
		}
	}

	public void setRandDing() {
		// The 5-cell margin keeps seed's radius-5 cube inside along each axis. For sizeX 64 the
		// bounds passed for x are 5 and 58.
		int min = 5, max = sizeX - 1 - min;

		int xCenter = Randomizer.pinst.random(min, max), yCenter = Randomizer.pinst.random(min, sizeY - 1 - min),
				zCenter = Randomizer.pinst.random(min, sizeZ - 1 - min);

		if (ruleType == 5) {
			glider(xCenter, yCenter, zCenter);
		} else {
			seed(xCenter, yCenter, zCenter);
		}
	}

	/**
	 * MAX_I is static, so this changes the modulus for every engine; the cast truncates, e.g. 3.7
	 * gives 3, and a value below 1 gives 0, making the float remainder in rules 1 and 2 NaN. Until
	 * this is called MAX_I stays 3 whatever maxIntensity starts as.
	 */
	public void setMaxIntensity(float maxIntensity) {
		this.maxIntensity = maxIntensity;
		MAX_I = (int) maxIntensity;
	}

	public void setMinIntensity(float minIntensity) {
		this.minIntensity = minIntensity;

	}

	/**
	 * Sets ten cells to 1.0 in layers zCenter and zCenter + 1, spanning x from xCenter - 1 to
	 * xCenter + 1 and y from yCenter - 1 to yCenter + 2; all other cells are left as they are.
	 */
	private void glider(int xCenter, int yCenter, int zCenter) {
		// glider
		this.world0[xCenter][yCenter][zCenter] = 1.0f;
		this.world0[xCenter - 1][yCenter][zCenter] = 1.0f;
		this.world0[xCenter][yCenter + 1][zCenter] = 1.0f;
		this.world0[xCenter - 1][yCenter + 1][zCenter] = 1.0f;
		this.world0[xCenter][yCenter + 2][zCenter + 1] = 1.0f;
		this.world0[xCenter - 1][yCenter + 2][zCenter + 1] = 1.0f;
		// inside stub
		this.world0[xCenter][yCenter - 1][zCenter + 1] = 1.0f;
		this.world0[xCenter - 1][yCenter - 1][zCenter + 1] = 1.0f;
		// middle
		this.world0[xCenter + 1][yCenter][zCenter + 1] = 1.0f;
		this.world0[xCenter + 1][yCenter + 1][zCenter + 1] = 1.0f;
	}

	/**
	 * Fills an 11-cell cube in shells by Chebyshev distance: each range test means |offset| <= n
	 * on all three axes, and the else-if order makes the first match the exact distance. With
	 * maxIntensity 3.0, cell (xCenter + 2, yCenter - 1, zCenter) is at distance 2 and gets 2.8.
	 * The last branch catches every remaining cell, since each has some coordinate at ±5.
	 */
	private void seed(int xCenter, int yCenter, int zCenter) {
		for (int i = xCenter - 5; i <= xCenter + 5; i++) {
			for (int j = yCenter - 5; j <= yCenter + 5; j++) {
				for (int k = zCenter - 5; k <= zCenter + 5; k++) {
					if (i == xCenter && j == yCenter && k == zCenter) { // 0
						this.world0[i][j][k] = maxIntensity;
					} else if (((i >= xCenter && i <= xCenter + 1) || (i <= xCenter && i >= xCenter - 1))
							&& ((j >= yCenter && j <= yCenter + 1) || (j <= yCenter && j >= yCenter - 1))
							&& ((k >= zCenter && k <= zCenter + 1) || (k <= zCenter && k >= zCenter - 1))) { // 1
						this.world0[i][j][k] = maxIntensity - 0.1f;
					} else if (((i >= xCenter && i <= xCenter + 2) || (i <= xCenter && i >= xCenter - 2))
							&& ((j >= yCenter && j <= yCenter + 2) || (j <= yCenter && j >= yCenter - 2))
							&& ((k >= zCenter && k <= zCenter + 2) || (k <= zCenter && k >= zCenter - 2))) { // 2
						this.world0[i][j][k] = maxIntensity - 0.2f;
					} else if (((i >= xCenter && i <= xCenter + 3) || (i <= xCenter && i >= xCenter - 3))
							&& ((j >= yCenter && j <= yCenter + 3) || (j <= yCenter && j >= yCenter - 3))
							&& ((k >= zCenter && k <= zCenter + 3) || (k <= zCenter && k >= zCenter - 3))) { // 3
						this.world0[i][j][k] = maxIntensity - 0.3f;
					} else if (((i >= xCenter && i <= xCenter + 4) || (i <= xCenter && i >= xCenter - 4))
							&& ((j >= yCenter && j <= yCenter + 4) || (j <= yCenter && j >= yCenter - 4))
							&& ((k >= zCenter && k <= zCenter + 4) || (k <= zCenter && k >= zCenter - 4))) { // 4
						this.world0[i][j][k] = maxIntensity - 0.4f;
					} else if (i == (xCenter - 5) || i == (xCenter + 5) || j == (yCenter - 5) || j == (yCenter + 5)
							|| k == (zCenter - 5) || k == (zCenter + 5)) { // 5
						this.world0[i][j][k] = maxIntensity - 0.5f;
					}
				}
			}
		}
	}

	/**
	 * Clears only indices below each size in the padded grids, so their far border layer keeps old
	 * values; for rules 1 to 3 setNextGen rewrites that layer before reading it. Other rule
	 * numbers leave cells untouched but still reset generation.
	 */
	public void setClearWorld() {
		for (int i = 0; i < sizeX; i++) {
			for (int j = 0; j < sizeY; j++) {
				for (int k = 0; k < sizeZ; k++) {
					if (ruleType == 1 || ruleType == 2 || ruleType == 3
							|| ruleType == 4 || ruleType == 5) {
						this.world0[i][j][k] = 0f;
						this.oldWorld0[i][j][k] = 0f;
					}
					if (ruleType == 3) {
						this.world1[i][j][k] = 0f;
						this.oldWorld1[i][j][k] = 0f;
					}
				}
			}
		}
		generation = 0;
	}

	public void setNextGen() {
		int x = 0, y = 0, z = 0;
		float newC0 = 0f, oldC0 = 0f, newC1 = 0f, oldC1 = 0f;
		// sizeW* span the padded grid, sizeI* is the far border index, and sizeD* offsets the wrap
		// so padded index 0 maps to the last real cell.
		int sizeWX = sizeX + 2;
		int sizeWY = sizeY + 2;
		int sizeWZ = sizeZ + 2;
		int sizeIX = sizeX + 1;
		int sizeIY = sizeY + 1;
		int sizeIZ = sizeZ + 1;
		int sizeDX = sizeX - 1;
		int sizeDY = sizeY - 1;
		int sizeDZ = sizeZ - 1;
		int wx = 0, wy = 0, wz = 0;

		// copy data to oldWorld and add boundary walls
		if (wrapWorld) {
			for (x = 0; x < sizeWX; x++) {
				// Padded index x reads real cell x - 1 modulo sizeX; adding sizeX - 1 instead of
				// subtracting 1 keeps the operand non-negative. For sizeX 4, padded indices 0 to 5
				// read real cells 3, 0, 1, 2, 3, 0.
				wx = (x + sizeDX) % sizeX;
				for (y = 0; y < sizeWY; y++) {
					wy = (y + sizeDY) % sizeY;
					for (z = 0; z < sizeWZ; z++) {
						wz = (z + sizeDZ) % sizeZ;
						// Only rules 1 to 3 fill the padded grids; for any other rule this whole
						// step writes no cell and only generation advances.
						if (ruleType == 1 || ruleType == 2 || ruleType == 3) {
							this.oldWorld0[x][y][z] = this.world0[wx][wy][wz];
						}
						if (ruleType == 3) {
							this.oldWorld1[x][y][z] = this.world1[wx][wy][wz];
						}
					} // for z
				} // for y
			} // for x
		} else {
			for (x = 0; x < sizeX; x++) {
				for (y = 0; y < sizeY; y++) {
					for (z = 0; z < sizeZ; z++) {
						if (ruleType == 1 || ruleType == 2 || ruleType == 3) {
							this.oldWorld0[x + 1][y + 1][z + 1] = this.world0[x][y][z];
						}
						if (ruleType == 3) {
							this.oldWorld1[x + 1][y + 1][z + 1] = this.world1[x][y][z];
						}
					} // for z
				} // for y
			} // for x

			// add walls of 0 to prevent boundary wrap
			for (x = 0; x < sizeWX; x++) {
				for (y = 0; y < sizeWY; y++) {
					if (ruleType == 1 || ruleType == 2 || ruleType == 3) {
						this.oldWorld0[x][y][0] = 0f;
						this.oldWorld0[x][y][sizeIZ] = 0f;
					}
					if (ruleType == 3) {
						this.oldWorld1[x][y][0] = 0f;
						this.oldWorld1[x][y][sizeIZ] = 0f;
					}
				}
			}
			for (y = 0; y < sizeWY; y++) {
				for (z = 0; z < sizeWZ; z++) {
					if (ruleType == 1 || ruleType == 2 || ruleType == 3) {
						this.oldWorld0[0][y][z] = 0f;
						this.oldWorld0[sizeIX][y][z] = 0f;
					}
					if (ruleType == 3) {
						this.oldWorld1[0][y][z] = 0f;
						this.oldWorld1[sizeIX][y][z] = 0f;
					}
				}
			}
			for (x = 0; x < sizeWX; x++) {
				for (z = 0; z < sizeWZ; z++) {
					if (ruleType == 1 || ruleType == 2 || ruleType == 3) {
						this.oldWorld0[x][0][z] = 0f;
						this.oldWorld0[x][sizeIY][z] = 0f;
					}
					if (ruleType == 3) {
						this.oldWorld1[x][0][z] = 0f;
						this.oldWorld1[x][sizeIY][z] = 0f;
					}
				}
			}
		}

		// apply the selected rule
		for (x = 0; x < sizeX; x++) {
			for (y = 0; y < sizeY; y++) {
				for (z = 0; z < sizeZ; z++) {
					if (ruleType == 1) {
						// Sum of the 26 surrounding cells, the cell itself excluded.
						CUBE_TWENTYSIX_SUM_I0 = this.oldWorld0[x + 1][y][z + 1] + this.oldWorld0[x + 2][y + 1][z + 1]
								+ this.oldWorld0[x][y + 1][z + 1] + this.oldWorld0[x + 1][y + 2][z + 1]
								+ this.oldWorld0[x + 1][y + 1][z + 2] + this.oldWorld0[x + 1][y + 1][z]
								+ this.oldWorld0[x][y][z + 1] + this.oldWorld0[x + 2][y][z + 1]
								+ this.oldWorld0[x][y + 2][z + 1] + this.oldWorld0[x + 2][y + 2][z + 1]
								+ this.oldWorld0[x + 1][y][z + 2] + this.oldWorld0[x + 2][y + 1][z + 2]
								+ this.oldWorld0[x][y + 1][z + 2] + this.oldWorld0[x + 1][y + 2][z + 2]
								+ this.oldWorld0[x + 1][y][z] + this.oldWorld0[x + 2][y + 1][z]
								+ this.oldWorld0[x][y + 1][z] + this.oldWorld0[x + 1][y + 2][z]
								+ this.oldWorld0[x][y][z + 2] + this.oldWorld0[x + 2][y][z + 2]
								+ this.oldWorld0[x][y + 2][z + 2] + this.oldWorld0[x + 2][y + 2][z + 2]
								+ this.oldWorld0[x][y][z] + this.oldWorld0[x + 2][y][z] + this.oldWorld0[x][y + 2][z]
								+ this.oldWorld0[x + 2][y + 2][z];
						newC0 = (CUBE_TWENTYSIX_SUM_I0 / 26.0f) + INCREMENT;
						// Example: 26 neighbours of 1.0 average 1.0; with INCREMENT 2.5 that is
						// 3.5, and modulo MAX_I 3 the stored value is 0.5.
						newC0 = newC0 % MAX_I;
						this.world0[x][y][z] = newC0;
					} else if (ruleType == 2) {
						CUBE_TWENTYSIX_SUM_I0 = this.oldWorld0[x + 1][y][z + 1] + this.oldWorld0[x + 2][y + 1][z + 1]
								+ this.oldWorld0[x][y + 1][z + 1] + this.oldWorld0[x + 1][y + 2][z + 1]
								+ this.oldWorld0[x + 1][y + 1][z + 2] + this.oldWorld0[x + 1][y + 1][z]
								+ this.oldWorld0[x][y][z + 1] + this.oldWorld0[x + 2][y][z + 1]
								+ this.oldWorld0[x][y + 2][z + 1] + this.oldWorld0[x + 2][y + 2][z + 1]
								+ this.oldWorld0[x + 1][y][z + 2] + this.oldWorld0[x + 2][y + 1][z + 2]
								+ this.oldWorld0[x][y + 1][z + 2] + this.oldWorld0[x + 1][y + 2][z + 2]
								+ this.oldWorld0[x + 1][y][z] + this.oldWorld0[x + 2][y + 1][z]
								+ this.oldWorld0[x][y + 1][z] + this.oldWorld0[x + 1][y + 2][z]
								+ this.oldWorld0[x][y][z + 2] + this.oldWorld0[x + 2][y][z + 2]
								+ this.oldWorld0[x][y + 2][z + 2] + this.oldWorld0[x + 2][y + 2][z + 2]
								+ this.oldWorld0[x][y][z] + this.oldWorld0[x + 2][y][z] + this.oldWorld0[x][y + 2][z]
								+ this.oldWorld0[x + 2][y + 2][z];
						// A cell at or below HODGE_BOTTOM restarts at 0, 2 or 3 by comparing the
						// raw 26-cell sum, not the average, with the stimulus thresholds; a cell
						// between the bounds climbs by its neighbour average plus HODGE_INC modulo
						// MAX_I; a cell at or above HODGE_TOP drops to 0.
						oldC0 = this.oldWorld0[x + 1][y + 1][z + 1];
						if (oldC0 <= HODGE_BOTTOM) {
							if (CUBE_TWENTYSIX_SUM_I0 < HODGE_STIM1) {
								newC0 = 0f;
							} else if (CUBE_TWENTYSIX_SUM_I0 < HODGE_STIM2) {
								newC0 = 2.0f;
							} else {
								newC0 = 3.0f;
							}
						} else if (oldC0 < HODGE_TOP) {
							// Example: sum 39 gives average 1.5; with HODGE_INC 1.0 that is 2.5,
							// unchanged modulo 3.
							newC0 = CUBE_TWENTYSIX_SUM_I0 / 26.0f + HODGE_INC;
							newC0 = newC0 % MAX_I;
						} else {
							newC0 = 0f;
						}
						this.world0[x][y][z] = newC0;
					} else if (ruleType == 3) {
						oldC0 = this.oldWorld0[x + 1][y + 1][z + 1];
						oldC1 = this.oldWorld1[x + 1][y + 1][z + 1];
						// Face and edge-or-corner neighbours are summed apart so the twenty outer
						// ones can be weighted by 0.95 below.
						CUBE_SIX_SUM_I0 = this.oldWorld0[x + 1][y][z + 1] + this.oldWorld0[x + 2][y + 1][z + 1]
								+ this.oldWorld0[x][y + 1][z + 1] + this.oldWorld0[x + 1][y + 2][z + 1]
								+ this.oldWorld0[x + 1][y + 1][z + 2] + this.oldWorld0[x + 1][y + 1][z];
						CUBE_SIX_SUM_I1 = this.oldWorld1[x + 1][y][z + 1] + this.oldWorld1[x + 2][y + 1][z + 1]
								+ this.oldWorld1[x][y + 1][z + 1] + this.oldWorld1[x + 1][y + 2][z + 1]
								+ this.oldWorld1[x + 1][y + 1][z + 2] + this.oldWorld1[x + 1][y + 1][z];
						CUBE_TWENTY_SUM_I0 = this.oldWorld0[x][y][z + 1] + this.oldWorld0[x + 2][y][z + 1]
								+ this.oldWorld0[x][y + 2][z + 1] + this.oldWorld0[x + 2][y + 2][z + 1]
								+ this.oldWorld0[x + 1][y][z + 2] + this.oldWorld0[x + 2][y + 1][z + 2]
								+ this.oldWorld0[x][y + 1][z + 2] + this.oldWorld0[x + 1][y + 2][z + 2]
								+ this.oldWorld0[x + 1][y][z] + this.oldWorld0[x + 2][y + 1][z]
								+ this.oldWorld0[x][y + 1][z] + this.oldWorld0[x + 1][y + 2][z]
								+ this.oldWorld0[x][y][z + 2] + this.oldWorld0[x + 2][y][z + 2]
								+ this.oldWorld0[x][y + 2][z + 2] + this.oldWorld0[x + 2][y + 2][z + 2]
								+ this.oldWorld0[x][y][z] + this.oldWorld0[x + 2][y][z] + this.oldWorld0[x][y + 2][z]
								+ this.oldWorld0[x + 2][y + 2][z];
						CUBE_TWENTY_SUM_I1 = this.oldWorld1[x][y][z + 1] + this.oldWorld1[x + 2][y][z + 1]
								+ this.oldWorld1[x][y + 2][z + 1] + this.oldWorld1[x + 2][y + 2][z + 1]
								+ this.oldWorld1[x + 1][y][z + 2] + this.oldWorld1[x + 2][y + 1][z + 2]
								+ this.oldWorld1[x][y + 1][z + 2] + this.oldWorld1[x + 1][y + 2][z + 2]
								+ this.oldWorld1[x + 1][y][z] + this.oldWorld1[x + 2][y + 1][z]
								+ this.oldWorld1[x][y + 1][z] + this.oldWorld1[x + 1][y + 2][z]
								+ this.oldWorld1[x][y][z + 2] + this.oldWorld1[x + 2][y][z + 2]
								+ this.oldWorld1[x][y + 2][z + 2] + this.oldWorld1[x + 2][y + 2][z + 2]
								+ this.oldWorld1[x][y][z] + this.oldWorld1[x + 2][y][z] + this.oldWorld1[x][y + 2][z]
								+ this.oldWorld1[x + 2][y + 2][z];
						// weighted neighbour average, scaled by 1/26
						float activatorAverage = 0.03846154f * (CUBE_SIX_SUM_I0 + 0.95f * CUBE_TWENTY_SUM_I0),
								inhibitorAverage = 0.03846154f * (CUBE_SIX_SUM_I1 + 0.95f * CUBE_TWENTY_SUM_I1);
						// Example: activator neighbours all 0.5 give 0.03846154 * (3.0 + 0.95 *
						// 10.0), about 0.481; with rate 0.5 and an old value of 0 the blend is
						// about 0.240.
						activatorAverage = (1 - ACTIVATOR_DIFFUSIONRATE) * oldC0 + ACTIVATOR_DIFFUSIONRATE
								* activatorAverage;
						inhibitorAverage = (1 - INHIBITOR_DIFFUSIONRATE) * oldC1 + INHIBITOR_DIFFUSIONRATE
								* inhibitorAverage;

						// Uses the blended activator; newC0 below uses the blended inhibitor, not
						// newC1.
						newC1 = inhibitorAverage + INHIBITOR_GROWTH * activatorAverage;

						// Below the threshold the activator is pulled toward minus the inhibitor;
						// at or above it, toward 1 minus the inhibitor.
						if (activatorAverage < ACTIVATOR_THRESHOLD) {
							newC0 = activatorAverage + ACTIVATOR_GROWTH * (-activatorAverage - inhibitorAverage);
						} else {
							newC0 = activatorAverage
									+ ACTIVATOR_GROWTH * (1 - activatorAverage - inhibitorAverage);
						}

						// Both channels are clamped to [-MAX_II, MAX_II], which is [-1, 1] while
						// the static MAX_II keeps its initial value.
						newC0 = newC0 > MAX_II ? MAX_II : newC0 < -MAX_II ? -MAX_II : newC0;
						newC1 = newC1 > MAX_II ? MAX_II : newC1 < -MAX_II ? -MAX_II : newC1;

						this.world0[x][y][z] = newC0;
						this.world1[x][y][z] = newC1;
					}
				}
			}
		}
		// Counts completed steps; setRandSeed, setClearWorld and setWorldSize reset it to 0.
		generation++;
	}

	/**
	 * Public and static, so shared by every engine and writable from outside; MAX_I is the modulus
	 * for rules 1 and 2, MAX_II the clamp bound for rule 3.
	 */
	public static int MAX_I = 3;
	public static int MAX_II = 1;

	public int generation = 0;

	/**
	 * world0 is the displayed grid and the rule 3 activator; world1 is the rule 3 inhibitor; the
	 * old grids are the padded copies rebuilt at the start of each setNextGen.
	 */
	private float[][][] world0, world1, oldWorld0, oldWorld1;
	private int sizeX, sizeY, sizeZ;
	private boolean wrapWorld;
	private int ruleType;

	/**
	 * Scratch sums overwritten for every cell in setNextGen; they hold no meaning between calls.
	 */
	private float CUBE_SIX_SUM_I0 = 0;
	private float CUBE_SIX_SUM_I1 = 0;
	private float CUBE_TWENTYSIX_SUM_I0 = 0;
	private float CUBE_TWENTY_SUM_I0 = 0;
	private float CUBE_TWENTY_SUM_I1 = 0;

	/**
	 * Peak value of the seed cube; each shell below it is 0.1 lower.
	 */
	private float maxIntensity = CARule.HEAT_MAX_INTENSITY;
	private float minIntensity = CARule.HEAT_MIN_INTENSITY;

	// Hodge variables
	private float INCREMENT = CARule.INCREMENT;
	private float HODGE_BOTTOM = CARule.HODGE_BOTTOM;
	private float HODGE_TOP = CARule.HODGE_TOP;
	private float HODGE_STIM1 = CARule.HODGE_STIM1;
	private float HODGE_STIM2 = CARule.HODGE_STIM2;
	private float HODGE_INC = CARule.HODGE_INC;

	// Reaction-Diffusion variables
	private float ACTIVATOR_DIFFUSIONRATE = CARule.ACTIVATOR_DIFFUSION;
	private float INHIBITOR_DIFFUSIONRATE = CARule.INHIBITOR_DIFFUSION;
	private float ACTIVATOR_THRESHOLD = CARule.ACTIVATOR_THRESHOLD;
	private float ACTIVATOR_GROWTH = CARule.ACTIVATOR_GROWTH;
	private float INHIBITOR_GROWTH = CARule.INHIBITOR_GROWTH;

	private static final int MINWORLDSIZE = 3;
	/**
	 * Applied only by the constructor; setWorldSize takes sizes as given.
	 */
	private static final int MAXWORLDSIZE = 128;

}
