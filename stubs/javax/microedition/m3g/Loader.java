/*
 * Stand-in for the M3G renderer (JSR 184): the scene file is not in the project, so any name
 * loads a blank world.
 */
package javax.microedition.m3g;

public class Loader {

	public static Object3D[] load(String name) {
		return new Object3D[] { new World() };
	}
}
