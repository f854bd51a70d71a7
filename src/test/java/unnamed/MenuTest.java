/*
 * Drives the home screen, the level menu and the how-to-play text with key and touch events in the
 * emulator. Checks the game canvas's state and level, and the text's scroll position. All tests
 * share one running MIDlet, so a test that exits it starts it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sensiblemobiles.cityFighter.CityFighterMidlet;
import com.sensiblemobiles.cityFighter.CommandMenu;
import com.sensiblemobiles.cityFighter.LevelMenu;
import com.sensiblemobiles.cityFighter.MenuItems;

public class MenuTest {

	@BeforeClass
	public static void startGame() throws Exception {
		startOnce();
	}

	@Test
	public void startShowsHomeWherePlayOpensTheLevelMenuAndExitEnds() throws Exception {
		start();
		key(-5);
		until(() -> current() == game());
		// State 6 is the level menu.
		assertEquals(6, game().state);
		key(-7);
		until(() -> current() == CityFighterMidlet.midlet.mainCanvas);
		display().keyPressed(-7);
		until(() -> !running());
		// Restarts the MIDlet so later tests find it running.
		start();
	}

	@Test
	public void unlockedLevelsAreChosenByKeysOrTouchAndKeptAcrossARestart() throws Exception {
		levelMenu();
		((LevelMenu) get(game(), "levelMenu")).unlock(2);
		// Read back from the record store, which the file-based store keeps across the restart
		// below.
		assertTrue(LevelMenu.getUnlockedLevel() >= 2);
		start();
		levelMenu();
		key(-5);
		// The selection starts on the first button, so choosing gives state 4 and level 1.
		assertEquals(4, game().state);
		assertEquals(1, game().level);

		game().state = 6;
		// Uses the same cell size and top as LevelMenu, so the touch lands in the centre of the
		// second button.
		int cell = DartGameCanvas.screenWidth / 4, top = game().uiOverlay.getTopBarHeight();
		touch(cell + cell / 2, top + cell / 2);
		assertEquals(4, game().state);
		assertEquals(2, game().level);

		// level 6 by keys and level 8 by touch are locked
		game().state = 6;
		// From the second button, -2 selects index 5 (level 6) and -5 does nothing, since only two
		// levels are unlocked. The touch then hits index 7 (level 8), which is also locked.
		key(-2);
		key(-5);
		touch(3 * cell + cell / 2, top + cell + cell / 2);
		assertEquals(6, game().state);
	}

	@Test
	public void howToPlayScrollsBetweenItsEndsAndOkStartsPlay() throws Exception {
		levelMenu();
		game().setLevel(0);
		CommandMenu menu = (CommandMenu) get(game(), "menu");
		assertSame(MenuItems.ITEM_DEFAULT, get(menu, "lines"));
		key(-1);
		// Already at the top, so -1 cannot scroll further.
		assertEquals(0, getInt(menu, "firstLine"));
		key(-2);
		assertEquals(1, getInt(menu, "firstLine"));
		for (int i = 0; i < MenuItems.ITEM_DEFAULT.length; i++) {
			key(-2);
		}
		int last = getInt(menu, "firstLine");
		// Scrolling stops once the last line shows, before the end of the array.
		assertTrue(last > 1 && last < MenuItems.ITEM_DEFAULT.length - 1);
		key(-6);
		assertEquals(0, game().state);
	}
}
