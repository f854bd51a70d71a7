/*
 * Stand-in for the M3G renderer (JSR 184): it draws no mesh and clears the target to black.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {

	private static Graphics3D instance;
	private Graphics target;

	public static Graphics3D getInstance() {
		if (instance == null) {
			instance = new Graphics3D();
		}
		return instance;
	}

	public void bindTarget(Object target) {
		// Unlike M3G, only a Graphics target is taken; an Image2D fails the cast.
		this.target = (Graphics) target;
	}

	public void render(World world) {
		target.setColor(0x000000);
		target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(),
				target.getClipHeight());
	}

	public void releaseTarget() {
		target = null;
	}
}
