/*
 * Shows the home screen, with the backdrop and the overlay's top bar, and turns play into a switch
 * to the game canvas and exit into the end of the MIDlet. Play only sets a transition flag. The
 * next paint then lets the overlay draw its full-screen step, and once render reports that step
 * done, onReturn shows the game canvas.
 */
package com.sensiblemobiles.cityFighter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import smapps.Overlay;
import smapps.OverlayListener;
import unnamed.BackgroundScene;
import unnamed.DartGameCanvas;

/**
 * The home screen: play at the bottom left, exit at the bottom right.
 */
public class MainCanvas extends Canvas implements OverlayListener {

	private Overlay uiOverlay;
	private BackgroundScene background;
	private boolean transition;

	public MainCanvas() {
		setFullScreenMode(true);
		uiOverlay = Overlay.create(CityFighterMidlet.midlet, getWidth(), getHeight(), this,
				this, CityFighterMidlet.isRFWP);
		background = new BackgroundScene(0, getWidth(), getHeight());
	}

	protected void paint(Graphics g) {
		// Marks this canvas as the one that takes onReturn.
		CityFighterMidlet.callbackCanvas = 1;
		if (transition) {
			uiOverlay.update(true);
			// A false result means the full-screen step has ended, so the game canvas is shown at
			// once.
			if (!uiOverlay.render(g)) {
				onReturn(Overlay.RESULT_CANCEL);
			}
			return;
		}
		background.draw(g);
		uiOverlay.update(false);
		uiOverlay.render(g, 0, 0);
		g.setColor(0xffffff);
		g.drawString("Play", 2, getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString("Exit", getWidth() - 2, getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM);
	}

	protected void keyPressed(int keyCode) {
		// -5 and -6 both play; -7 ends the MIDlet straight away without calling destroyApp; any
		// other key goes to the overlay.
		if (keyCode == -5 || keyCode == -6) {
			// play passes through the overlay's transition
			transition = true;
			repaint();
		} else if (keyCode == -7) {
			CityFighterMidlet.midlet.notifyDestroyed();
		} else {
			uiOverlay.handleKey(keyCode);
		}
	}

	protected void pointerPressed(int x, int y) {
		// The bottom eighth acts as the soft-key strip. On a 400-high screen that is y above 350:
		// the left half plays and the right half exits.
		if (y > getHeight() - getHeight() / 8) {
			keyPressed(x < getWidth() / 2 ? -6 : -7);
		} else {
			uiOverlay.handlePointer(x, y);
		}
	}

	public void onReturn(int result) {
		// Cleared first, so a later paint of this canvas draws home rather than the transition
		// again.
		transition = false;
		Display.getDisplay(CityFighterMidlet.midlet).setCurrent(DartGameCanvas.instance);
	}
}
