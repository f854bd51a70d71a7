package com.sensiblemobiles.cityFighter;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.DartGameCanvas;

public class CityFighterMidlet extends MIDlet {

	public static CityFighterMidlet midlet;
	public static boolean isRFWP;
	/** 1 while the main canvas paints, 2 while the game canvas does: who takes onReturn. */
	public static int callbackCanvas;
	public MainCanvas mainCanvas;

	public CityFighterMidlet() {
		// Other classes reach the MIDlet through this static, as MainCanvas does for the display
		// and notifyDestroyed.
		midlet = this;
	}

	/** That phone has no soft keys, and no keypad: it takes the touch scheme and a BACK command. */
	public static boolean isNokiaAsha501() {
		String platform = System.getProperty("microedition.platform");
		return platform != null && platform.startsWith("Nokia501");
	}

	protected void startApp() {
		// startApp runs again after every resume, so the canvases are built only on the first
		// start.
		if (mainCanvas == null) {
			// Set before any canvas is made.
			GameConfig.altControls = isNokiaAsha501();
			mainCanvas = new MainCanvas();
			new DartGameCanvas().updateMenu();
			callMainCanvas();
		}
	}

	public void callMainCanvas() {
		Display.getDisplay(this).setCurrent(mainCanvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
