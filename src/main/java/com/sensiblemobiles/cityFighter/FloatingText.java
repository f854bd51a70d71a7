package com.sensiblemobiles.cityFighter;

import javax.microedition.lcdui.Graphics;

/**
 * A popup text that rises a few pixels each time it is drawn.
 */
public class FloatingText {

	public int y;
	private int x, colour;
	private String text;

	public FloatingText(int x, int y, String text, int colour) {
		this.x = x;
		this.y = y;
		this.text = text;
		this.colour = colour;
	}

	public void draw(Graphics g) {
		g.setColor(colour);
		g.drawString(text, x, y, Graphics.HCENTER | Graphics.BASELINE);
		// Rises 4 pixels per draw, so its speed follows how often it is painted.
		y = y - 4;
	}
}
