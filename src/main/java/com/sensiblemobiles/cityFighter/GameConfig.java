package com.sensiblemobiles.cityFighter;

/**
 * startApp sets altControls before building the canvases.
 */
public final class GameConfig {

	/** The touch scheme: the dialog shows ITEM_ALT and the aiming arrow is not drawn. */
	public static boolean altControls;
}
