/*
 * Stand-in for the M3G renderer (JSR 184): a group of nodes with no meshes, so a pick hits nothing.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {

	private Vector children = new Vector();

	public void addChild(Node child) {
		children.addElement(child);
	}

	public void removeChild(Node child) {
		children.removeElement(child);
	}

	public Object3D find(int userID) {
		Object3D found = super.find(userID);
		for (int i = 0; found == null && i < children.size(); i++) {
			found = ((Object3D) children.elementAt(i)).find(userID);
		}
		return found;
	}

	public Object3D duplicate() {
		// Children are not copied, unlike M3G, which duplicates the subtree.
		return copyTo(new Group());
	}

	public boolean pick(int scope, float x, float y, Camera camera, RayIntersection ri) {
		return false;
	}
}
