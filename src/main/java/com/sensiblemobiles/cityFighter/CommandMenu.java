package com.sensiblemobiles.cityFighter;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The dialog's text box: lines one under another (layout 0), clipped to the box and scrolled a
 * line at a time.
 */
public class CommandMenu {

	public int layout;
	private int left, top, right, bottom;
	private int firstLine;
	private String[] lines = new String[0];
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public void placeTopLeft(int x, int y) {
		left = x;
		top = y;
	}

	public void placeBottomRight(int x, int y) {
		right = x;
		bottom = y;
	}

	public void setItem(String[] items) {
		lines = items;
		// New text always starts at its first line.
		firstLine = 0;
	}

	public void draw(Graphics g) {
		g.setFont(font);
		// Lines below the box are still drawn but cut off by the clip.
		g.setClip(left, top, right - left, bottom - top);
		for (int i = firstLine; i < lines.length; i++) {
			g.drawString(lines[i], left, top + (i - firstLine) * font.getHeight(), Graphics.LEFT
					| Graphics.TOP);
		}
	}

	/** The text moves up a line, until its last line shows. */
	public void moveUp() {
		if (lines.length - firstLine > (bottom - top) / font.getHeight()) {
			firstLine++;
		}
	}

	public void moveDown() {
		if (firstLine > 0) {
			firstLine--;
		}
	}
}
