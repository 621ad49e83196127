/*
 * Wraps java.util.Random with integer, boolean and float helpers. pinst is a shared instance with
 * a default seed. The seeded constructor gives a repeatable sequence.
 */
package ca3d.util;

import java.util.Random;

public class Randomizer{

	public static Randomizer pinst=new Randomizer();

	public Randomizer(){
		rand=new Random();
	}

	public Randomizer(long seed){
		rand=new Random(seed);
	}

	/**
	 * Math.abs leaves Integer.MIN_VALUE negative; the mask turns it into 0.
	 */
	public int random(){
		return Math.abs(rand.nextInt()) & Integer.MAX_VALUE;
	}

	/**
	 * A non-positive n returns 0 rather than letting nextInt throw.
	 */
	public int random(int n){
		if (n<=0) return 0;
		return rand.nextInt(n);
	}

	/**
	 * Yields only 0 or 1.
	 */
	public short randomShort(){
		return randomBool()?(short)1:(short)0;
	}

	public byte randomByte(){
		return randomBool()?(byte)1:(byte)0;
	}

	/**
	 * Both bounds are inclusive, and reversed bounds are swapped. For lo=3 and hi=5, the remainder
	 * is taken mod 3, so the result is 3, 4 or 5.
	 */
	public int random(int lo, int hi){
        if (lo==hi) return lo;
        if (lo>hi){
            int temp=lo;
            lo= hi;
            hi= temp;
        }
		return lo+random()%(hi-lo+1);
	}

	public boolean randomBool(){
		return rand.nextBoolean();
	}

	public float randomReal(){
		return rand.nextFloat();
	}

	/**
	 * Because nextFloat lies in [0,1), the result lies in [lo,hi).
	 */
	public float randomReal(float lo, float hi){
		return lo+(hi-lo)*randomReal();
	}

	private Random rand;

} /*end of class Randomizer*/
