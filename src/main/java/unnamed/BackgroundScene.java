package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The full-screen backdrop behind every screen but play. Backdrop 0, the only one, is a plain fill.
 */
public class BackgroundScene {

	private int width, height;

	/**
	 * scene is not kept: any value draws the same fill.
	 */
	public BackgroundScene(int scene, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void draw(Graphics g) {
		g.setColor(0x1e3a14);
		g.fillRect(0, 0, width, height);
	}
}
