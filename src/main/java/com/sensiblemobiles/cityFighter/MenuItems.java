/*
 * Builds the two full how-to-play texts by joining each control scheme's lines to the shared
 * scoring rules.
 */
package com.sensiblemobiles.cityFighter;

/**
 * The how-to-play lines of the two control schemes.
 */
public final class MenuItems {

	/**
	 * The leading empty string leaves a blank line between the controls and the rules. This field
	 * must stay above both texts: static fields are set in order, and withRules reads it.
	 */
	private static final String[] RULES = { "", "Bull's eye: 100 points.",
			"Rings: 50, 20 and 10.", "Bonus targets: 500, 300,", "200 and 100.",
			"A miss costs 10.", "3 darts a round.", "Target: 50 at level 1,",
			"20 more each level." };

	public static final String[] ITEM_DEFAULT = withRules(new String[] { "HOW TO PLAY",
			"Fire: pick up a dart.", "Direction keys: move", "the arrow.",
			"Fire again: throw, with", "the arrow above where", "it started.",
			"Left soft key: pause", "and resume.", "Right soft key: back." });

	public static final String[] ITEM_ALT = withRules(new String[] { "HOW TO PLAY",
			"Touch the lower middle", "of the screen to pick", "up a dart, swipe up",
			"to throw.", "Tap bottom left: pause", "and resume.", "Tap bottom right: back." });

	private static String[] withRules(String[] controls) {
		// ITEM_DEFAULT gets 10 + 9 = 19 lines, and ITEM_ALT gets 8 + 9 = 17.
		String[] lines = new String[controls.length + RULES.length];
		System.arraycopy(controls, 0, lines, 0, controls.length);
		System.arraycopy(RULES, 0, lines, controls.length, RULES.length);
		return lines;
	}
}
