/*
 * Stand-in for the M3G renderer (JSR 184): a node keeps its transform, but nothing draws it.
 */
package javax.microedition.m3g;

public abstract class Node extends Object3D {

	private float[] translation = { 0, 0, 0 };
	private float[] scale = { 1, 1, 1 };
	// orientation as a unit quaternion: x, y, z, w
	private float[] orientation = { 0, 0, 0, 1 };

	public void translate(float tx, float ty, float tz) {
		setTranslation(translation[0] + tx, translation[1] + ty, translation[2] + tz);
	}

	public void setTranslation(float tx, float ty, float tz) {
		translation = new float[] { tx, ty, tz };
	}

	public void getTranslation(float[] xyz) {
		System.arraycopy(translation, 0, xyz, 0, 3);
	}

	public void scale(float sx, float sy, float sz) {
		scale = new float[] { scale[0] * sx, scale[1] * sy, scale[2] * sz };
	}

	public void setOrientation(float angle, float ax, float ay, float az) {
		orientation = quaternion(angle, ax, ay, az);
	}

	public void postRotate(float angle, float ax, float ay, float az) {
		float[] q = orientation, r = quaternion(angle, ax, ay, az);
		orientation = new float[] {
				q[3] * r[0] + q[0] * r[3] + q[1] * r[2] - q[2] * r[1],
				q[3] * r[1] - q[0] * r[2] + q[1] * r[3] + q[2] * r[0],
				q[3] * r[2] + q[0] * r[1] - q[1] * r[0] + q[2] * r[3],
				q[3] * r[3] - q[0] * r[0] - q[1] * r[1] - q[2] * r[2] };
	}

	private static float[] quaternion(float angle, float ax, float ay, float az) {
		float length = (float) Math.sqrt(ax * ax + ay * ay + az * az);
		// A zero axis gives no rotation here; M3G throws IllegalArgumentException when the angle
		// is not zero.
		if (length == 0) {
			return new float[] { 0, 0, 0, 1 };
		}
		double half = Math.toRadians(angle) / 2;
		float s = (float) Math.sin(half) / length;
		return new float[] { ax * s, ay * s, az * s, (float) Math.cos(half) };
	}

	/** Nothing is drawn, so there is nothing to hide. */
	public void setRenderingEnable(boolean enable) {
	}

	/** Copies this node's user ID and transform to a copy of it. */
	protected Node copyTo(Node copy) {
		copy.userID = userID;
		copy.translation = translation;
		copy.scale = scale;
		copy.orientation = orientation;
		return copy;
	}
}
