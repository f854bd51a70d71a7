/*
 * Stand-in for the smapps ad overlay library, with no ads and no network: it paints the top bar
 * in its background colour, and the full-screen ad between two screens ends at once.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Overlay {

	public static final int RESULT_CANCEL = 0;
	private static final int TOP_BAR_HEIGHT = 30;
	private int width;
	private int backgroundColor;

	private Overlay(int width) {
		this.width = width;
	}

	public static Overlay create(MIDlet midlet, int width, int height, Canvas canvas,
			OverlayListener listener, boolean rfwp) {
		return new Overlay(width);
	}

	public void setBackgroundColor(int argb) {
		backgroundColor = argb;
	}

	public void update(boolean fullScreen) {
	}

	public void render(Graphics g, int x, int y) {
		g.setColor(backgroundColor);
		g.fillRect(x, y, width, TOP_BAR_HEIGHT);
	}

	/** Paints the full-screen ad: there is none, so the overlay is already done. */
	public boolean render(Graphics g) {
		return false;
	}

	public int getTopBarHeight() {
		return TOP_BAR_HEIGHT;
	}

	public void setKeys(boolean up, boolean down) {
	}

	public void handleKey(int keyCode) {
	}

	public void handlePointer(int x, int y) {
	}
}
