/*
 * Stand-in for the M3G renderer (JSR 184): the blank world that Loader answers, as no scene file is
 * in the project. Every user ID asked for is an empty group, made once and kept.
 */
package javax.microedition.m3g;

public class World extends Group {

	private Camera activeCamera = new Camera();

	public World() {
		addChild(activeCamera);
	}

	public Camera getActiveCamera() {
		return activeCamera;
	}

	public Object3D find(int userID) {
		Object3D found = super.find(userID);
		// M3G returns null here; this one adds a new group.
		if (found == null) {
			Group group = new Group();
			group.userID = userID;
			addChild(group);
			found = group;
		}
		return found;
	}
}
