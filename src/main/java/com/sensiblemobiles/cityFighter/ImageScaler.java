/*
 * Resizes images, either by a percentage or to an exact size. For an exact size, each target pixel
 * is copied from its nearest source pixel, working on a full ARGB pixel array.
 */
package com.sensiblemobiles.cityFighter;

import javax.microedition.lcdui.Image;

public final class ImageScaler {

	/**
	 * Integer division rounds down: 8% of 400 is 32, and 8% of 397 is 31.
	 */
	public static int scaleSize(int size, int percent) {
		return size * percent / 100;
	}

	/** The image resized to width x height, nearest pixel, transparency kept. */
	public static Image scaleImage(Image image, int width, int height) {
		int sourceWidth = image.getWidth(), sourceHeight = image.getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		int[] scaled = new int[width * height];
		image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Each target coordinate maps back by the size ratio and rounds down, so it stays
				// inside the source: target x 73 of 74 from a 100-wide source reads source x 73 *
				// 100 / 74 = 98.
				scaled[y * width + x] = source[(y * sourceHeight / height) * sourceWidth
						+ x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(scaled, width, height, true);
	}
}
