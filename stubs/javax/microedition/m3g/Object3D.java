/*
 * Stand-in for the M3G renderer (JSR 184), which no package serves: only what the game calls.
 */
package javax.microedition.m3g;

public abstract class Object3D {

	int userID;

	public Object3D find(int userID) {
		return this.userID == userID ? this : null;
	}
}
