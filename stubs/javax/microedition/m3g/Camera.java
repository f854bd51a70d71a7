/*
 * Stand-in for the M3G renderer (JSR 184): a camera with the projection a new one has.
 */
package javax.microedition.m3g;

public class Camera extends Node {

	public static final int GENERIC = 48;

	/** A GENERIC projection is a matrix, so params are left as they are. */
	public int getProjection(float[] params) {
		return GENERIC;
	}
}
