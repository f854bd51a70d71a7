/*
 * Lays out level buttons in square cells a quarter of the screen wide, scrolled up and down inside
 * the band between the top bar and the bottom strip. Keys move the selection and scroll it into
 * view; taps choose a button, and drags scroll. Choosing calls setLevel on the game canvas, but
 * only for unlocked levels. The unlocked count is read from the record store when the menu is
 * made, and written back whenever unlock raises it.
 */
package com.sensiblemobiles.cityFighter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.DartGameCanvas;

/**
 * The level buttons, four a row, between the overlay's top bar and the back image. The highest
 * unlocked level is kept in a record store.
 */
public class LevelMenu {

	private static final String STORE_NAME = "dartLevels";
	private static final int COLUMNS = 4, GAP = 4;
	private int width, height, levels;
	private int top, bottom, cellSize;
	/**
	 * A count, not an index: 1 means only index 0 is playable, since draw and choose both test i <
	 * unlocked.
	 */
	private int unlocked = getUnlockedLevel();
	private int selected, scroll, lastY;

	public LevelMenu(int width, int height, int levels) {
		this.width = width;
		this.height = height;
		this.levels = levels;
		top = DartGameCanvas.instance.uiOverlay.getTopBarHeight();
		// the back image is 8% of the screen height
		bottom = height - ImageScaler.scaleSize(height, 8);
		cellSize = width / COLUMNS;
	}

	public void draw(Graphics g) {
		g.setClip(0, top, width, bottom - top);
		for (int i = 0; i < levels; i++) {
			int x = (i % COLUMNS) * cellSize + GAP;
			int y = top + (i / COLUMNS) * cellSize - scroll + GAP;
			// a locked level is grey
			g.setColor(i < unlocked ? 0x2e7d32 : 0x555555);
			g.fillRect(x, y, cellSize - 2 * GAP, cellSize - 2 * GAP);
			g.setColor(i == selected ? 0xffff00 : 0xffffff);
			g.drawRect(x, y, cellSize - 2 * GAP - 1, cellSize - 2 * GAP - 1);
			g.setColor(i < unlocked ? 0xffffff : 0x999999);
			// x already includes GAP, so x + cellSize / 2 - GAP is the horizontal centre of the
			// cell.
			g.drawString(String.valueOf(i + 1), x + cellSize / 2 - GAP, y + cellSize / 2 - GAP,
					Graphics.HCENTER | Graphics.BASELINE);
		}
		// Resets the clip to the full screen, so later drawing is not cut to the band.
		g.setClip(0, 0, width, height);
	}

	public void handleKey(int keyCode) {
		// -1 and -2 move a row back and on, -3 and -4 move one button, and -5 chooses; any other
		// code is ignored.
		if (keyCode == -1) {
			select(selected - COLUMNS);
		} else if (keyCode == -2) {
			select(selected + COLUMNS);
		} else if (keyCode == -3) {
			select(selected - 1);
		} else if (keyCode == -4) {
			select(selected + 1);
		} else if (keyCode == -5) {
			choose();
		}
	}

	/** A tap on a level button chooses it; a tap between the buttons may start a drag. */
	public void handlePointer(int x, int y) {
		lastY = y;
		// With width 240 the cells are 60 wide. A tap at (90, 60) with top 30 and scroll 0 gives
		// cellX 30, cellY 30 and index 0 * 4 + 1 = 1, the second level.
		int cellX = x % cellSize, cellY = (y - top + scroll) % cellSize;
		int index = (y - top + scroll) / cellSize * COLUMNS + x / cellSize;
		if (y >= top && y < bottom && cellX >= GAP && cellX < cellSize - GAP && cellY >= GAP
				&& cellY < cellSize - GAP && index < levels) {
			selected = index;
			choose();
		}
	}

	public void handleDrag(int y) {
		// A finger moving up from 100 to 90 adds 10 to the scroll, clamped to 0..maxScroll.
		scroll = Math.max(0, Math.min(scroll + lastY - y, maxScroll()));
		lastY = y;
	}

	private int maxScroll() {
		// Rows are rounded up: 24 levels in 60-pixel cells with a 338-pixel band give 6 * 60 - 338
		// = 22. The result is never negative, so a list that fits does not scroll.
		return Math.max(0, (levels + COLUMNS - 1) / COLUMNS * cellSize - (bottom - top));
	}

	private void select(int index) {
		// An index off the grid leaves the selection as it was, but the scroll below is still
		// brought to it.
		if (index >= 0 && index < levels) {
			selected = index;
		}
		// scroll so that the selected row shows
		int rowTop = selected / COLUMNS * cellSize;
		// Scrolls up to the row's top if it is above the band, or down just far enough to show its
		// bottom. With a 338 band, selecting row 5 (rowTop 300) from scroll 0 gives max(0, 300 +
		// 60 - 338) = 22.
		scroll = Math.max(Math.min(scroll, rowTop), rowTop + cellSize - (bottom - top));
	}

	private void choose() {
		if (selected < unlocked) {
			DartGameCanvas.instance.setLevel(selected);
		}
	}

	public static int getUnlockedLevel() {
		int level = 1;
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() > 0) {
				// The level is the first byte of record 1. An empty new store, or a failed read,
				// leaves 1.
				level = store.getRecord(1)[0];
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return level;
	}

	public void unlock(int level) {
		// The count only ever rises, so replaying an earlier level cannot lock later ones again.
		if (level <= unlocked) {
			return;
		}
		unlocked = level;
		byte[] data = { (byte) level };
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, 1);
			} else {
				store.addRecord(data, 0, 1);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
