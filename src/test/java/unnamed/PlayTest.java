/*
 * Plays levels in the emulator and checks aiming, throws, scoring, level-ups, round ends, pausing
 * and going home. Group's pick returns false, so every dart misses unless a test swaps a Hit into
 * one of the canvas's target fields and puts the original back afterwards. Score, dart count and
 * flags are read from the canvas's private fields. Several tests set these fields directly to
 * reach a state without playing up to it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.RayIntersection;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sensiblemobiles.cityFighter.CityFighterMidlet;
import com.sensiblemobiles.cityFighter.LevelMenu;

public class PlayTest {

	/**
	 * Field names of the bull's eye and the three rings, in pick order.
	 */
	private static final String[] RINGS = { "bullseyeGroup", "innerRing", "middleRing",
			"outerRing" };

	/** A target that the dart always hits. */
	private static class Hit extends Group {
		/**
		 * Returns true for any ray, while Group's own pick returns false.
		 */
		public boolean pick(int scope, float x, float y, Camera camera, RayIntersection ri) {
			return true;
		}
	}

	@BeforeClass
	public static void startGame() throws Exception {
		startOnce();
	}

	private static int score() throws Exception {
		return getInt(game(), "score");
	}

	private static boolean flag(String name) throws Exception {
		return (Boolean) get(game(), name);
	}

	/** A touch throw from the lower middle, swiped up by dy and right by dx; waits for its score. */
	private static void throwDart(int dx, int dy) throws Exception {
		int darts = getInt(game(), "dartIndex");
		// Waits for cameraStart to clear before swiping, since a swipe sent earlier may not count
		// as a throw.
		until(() -> !flag("cameraStart"));
		// The lower middle of the screen, where a touch picks up a dart.
		int x = DartGameCanvas.screenWidth / 2, y = DartGameCanvas.screenHeight * 3 / 4;
		swipe(x, y, x + dx, y - dy);
		until(() -> getInt(game(), "dartIndex") == darts + 1);
	}

	private static String popup() throws Exception {
		// The first popup slot, or null when it is empty.
		Object popup = ((Object[]) get(game(), "popups"))[0];
		return popup == null ? null : (String) get(popup, "text");
	}

	/** The bonus targets, then the bull's eye and the rings: the canvas's pick order. */
	private static Group[] targets() throws Exception {
		Group[] bonus = (Group[]) get(game(), "bonusTargetGroups");
		Group[] targets = new Group[8];
		System.arraycopy(bonus, 0, targets, 0, 4);
		for (int i = 0; i < 4; i++) {
			targets[4 + i] = (Group) get(game(), RINGS[i]);
		}
		return targets;
	}

	private static void setTargets(Group[] targets) throws Exception {
		System.arraycopy(targets, 0, (Group[]) get(game(), "bonusTargetGroups"), 0, 4);
		for (int i = 0; i < 4; i++) {
			set(game(), RINGS[i], targets[4 + i]);
		}
	}

	@Test
	public void keysPickUpAimAndThrowADart() throws Exception {
		play(0);
		key(-5);
		assertTrue(flag("aiming"));
		press(-1);
		// Holding up moves the cross above its start, which a throw needs.
		until(() -> getInt(game(), "crossY") < getInt(game(), "baseY"));
		release(-1);
		key(-5);
		until(() -> getInt(game(), "dartIndex") == 1);
		assertEquals(-10, score());
	}

	@Test
	public void aKeyReleaseNotAboveTheStartThrowsNothing() throws Exception {
		play(0);
		key(-5);
		// A second fire with the arrow not moved above its start leaves it neither aiming nor
		// throwing.
		key(-5);
		assertFalse(flag("aiming"));
		assertFalse(flag("throwing"));
	}

	@Test
	public void aTouchSwipeUpThrowsAndAPressOutsideTheZonePicksNothingUp() throws Exception {
		play(0);
		int w = DartGameCanvas.screenWidth, h = DartGameCanvas.screenHeight;
		// A press at a quarter of the height is outside the pick-up zone, so nothing is picked up.
		swipe(w / 2, h / 4, w / 2, h / 8);
		assertFalse(flag("aiming"));
		assertFalse(flag("throwing"));
		throwDart(40, 40);
		// A swipe 40 right and 40 up has tangent 40 / 40 = 1, an angle of PI/4, so sinAngle is
		// about 0.707.
		assertEquals(Math.sin(Math.PI / 4), (Float) get(game(), "sinAngle"), 0.01);
		// The dart misses, which costs 10.
		assertEquals(-10, score());
		assertEquals("Wrong Target", popup());
	}

	@Test
	public void theFirstShownTargetHitInPickOrderScores() throws Exception {
		// Entry i is the score when every target from i on is hit: bonus targets 500 down to 100,
		// then the bull's eye 100 and the rings 50, 20 and 10.
		int[] points = { 500, 300, 200, 100, 100, 50, 20, 10 };
		String[] popups = { null, null, null, null, "+100 Bulls Eye", "+50", "+20", "+10" };
		for (int i = 0; i < points.length; i++) {
			play(20);
			Group[] plain = targets(), hit = targets();
			// every bonus target is in the dart's path, but only the one shown can be hit
			for (int j = 0; j < hit.length; j++) {
				// Bonus targets are always hits, but selectedIndex -1 rules them out from i = 4
				// on. For i = 5 the bull's eye keeps its plain group and misses, so the inner
				// ring, the next Hit, scores 50.
				hit[j] = j < 4 || j >= i ? new Hit() : hit[j];
			}
			setTargets(hit);
			set(game(), "selectedIndex", i < 4 ? i : -1);
			((Object[]) get(game(), "popups"))[0] = null;
			// With the popup slot cleared first, the popup checks show that a bonus hit adds no
			// popup while a ring hit does.
			throwDart(0, 40);
			setTargets(plain);
			assertEquals(points[i], score());
			assertEquals(popups[i], popup());
		}
	}

	@Test
	public void thePowerBarSwingsUntilAThrowAndHoldsThroughIt() throws Exception {
		play(0);
		Set<Integer> swing = new HashSet<>(), flight = new HashSet<>();
		for (int i = 0; i < 30; i++) {
			swing.add(getInt(game(), "power"));
			Thread.sleep(10);
		}
		// More than two distinct values over about 300 ms show the bar moving before a throw.
		assertTrue(swing.size() > 2);
		int x = DartGameCanvas.screenWidth / 2, y = DartGameCanvas.screenHeight * 3 / 4;
		display().pointerPressed(x, y);
		display().pointerReleased(x, y - 40);
		long end = System.currentTimeMillis() + 5000;
		// Polls without sleeping, so even a short flight is sampled.
		while (getInt(game(), "dartIndex") == 0 && System.currentTimeMillis() < end) {
			int power = getInt(game(), "power");
			if (flag("throwing")) {
				flight.add(power);
			}
		}
		// A single value while throwing means the power stays fixed through the flight.
		assertEquals(1, flight.size());
	}

	@Test
	public void reachingTheTargetWithTheLastDartLevelsUpAndNextLevelUnlocksIt() throws Exception {
		play(2);
		Group bullseye = (Group) get(game(), "bullseyeGroup");
		set(game(), "bullseyeGroup", new Hit());
		set(game(), "dartIndex", 2);
		// Level index 2 is level 3, whose target is 50 + 2 * 20 = 90. With dartIndex at 2 this is
		// the last of three darts, and the bull's eye's 100 reaches the target.
		throwDart(0, 40);
		set(game(), "bullseyeGroup", bullseye);
		// State 1 is the level-up screen; -6 goes on to the next level.
		until(() -> game().state == 1);
		key(-6);
		assertEquals(0, game().state);
		// The level field counts from 1, so the level after index 2 is 4, and the store now
		// unlocks it.
		assertEquals(4, game().level);
		assertEquals(0, score());
		assertEquals(4, LevelMenu.getUnlockedLevel());
	}

	@Test
	public void theLevelUpWaitsForTheCurrentLevelsTarget() throws Exception {
		play(1);
		set(game(), "score", 69);
		// Level 2's target is 70, so a score of 69 must not level up, even after the frame task
		// has had time to run.
		Thread.sleep(200);
		assertEquals(0, game().state);
		set(game(), "score", 70);
		// 70 meets the target, so a frame levels up even with darts left.
		until(() -> game().state == 1);
	}

	@Test
	public void allDartsShortOfTheTargetEndTheRoundToTryAgainOrSubmit() throws Exception {
		play(0);
		set(game(), "dartIndex", 2);
		// The third dart misses for -10, short of level 1's 50, so the round ends in state 2.
		throwDart(0, 40);
		until(() -> game().state == 2);
		// -6 retries the level with a zero score and no darts thrown.
		key(-6);
		assertEquals(0, game().state);
		assertEquals(0, score());
		assertEquals(0, getInt(game(), "dartIndex"));
		set(game(), "dartIndex", 3);
		// With all three darts used and a score of 0, a frame ends the round again; -7 then leaves
		// for home.
		until(() -> game().state == 2);
		key(-7);
		until(() -> current() == CityFighterMidlet.midlet.mainCanvas);
	}

	@Test
	public void theLeftSoftKeyOrABottomLeftTapPausesAndResumes() throws Exception {
		play(0);
		key(-6);
		assertEquals(5, game().state);
		key(-6);
		assertEquals(0, game().state);
		// A tap two pixels from the bottom-left corner acts as the left soft key.
		touch(2, DartGameCanvas.screenHeight - 2);
		assertEquals(5, game().state);
		touch(2, DartGameCanvas.screenHeight - 2);
		assertEquals(0, game().state);
	}

	@Test
	public void theRightSoftKeyOrABottomRightTapGoesHomeAndResetsTheGame() throws Exception {
		play(0);
		throwDart(0, 40);
		key(-7);
		until(() -> current() == CityFighterMidlet.midlet.mainCanvas);
		// Going home leaves the game in the level-menu state with the score cleared.
		assertEquals(6, game().state);
		assertEquals(0, score());
		play(0);
		touch(DartGameCanvas.screenWidth - 2, DartGameCanvas.screenHeight - 2);
		until(() -> current() == CityFighterMidlet.midlet.mainCanvas);
	}

	@Test
	public void theNextLevelAfterTheLastShowsTheGameComplete() throws Exception {
		play(20);
		// At index 20, forcing the level-up state makes -6 show the game-complete state 7 instead
		// of another level.
		game().state = 1;
		key(-6);
		assertEquals(7, game().state);
	}

	@Test
	public void imagesAreScaledOnAScreenThatIsNot240x400() throws Exception {
		// Restarts on a 240 x 320 device, where the OK image comes out at 74 x 25.
		start("--resizableDevice", "240", "320");
		Image ok = (Image) get(game(), "okImage");
		assertEquals(74, ok.getWidth());
		assertEquals(25, ok.getHeight());
	}
}
