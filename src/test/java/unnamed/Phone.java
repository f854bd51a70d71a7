/*
 * Starts the MIDlet headless in MicroEmulator, sends key and pointer events to its display, and
 * waits for each to be handled before a test checks the result. Each event helper ends with sync.
 * until polls for results that arrive later, such as a canvas switch. Reflection reads and writes
 * private fields of the game objects.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sensiblemobiles.cityFighter.CityFighterMidlet;

/** Runs the MIDlet in MicroEmulator with no display, and sends it the phone's keys and touches. */
final class Phone {

	interface Condition {
		boolean holds() throws Exception;
	}

	static void start(String... device) throws Exception {
		// The array has three fixed options, then the device options, then the MIDlet class name
		// last.
		String[] args = new String[device.length + 4];
		args[0] = "--usesystemclassloader";
		args[1] = "--rms";
		// A file-based store keeps record stores on disk, so unlocked levels survive a restart.
		args[2] = "file";
		System.arraycopy(device, 0, args, 3, device.length);
		args[args.length - 1] = CityFighterMidlet.class.getName();
		Headless.main(args);
		// Returns only once the home canvas shows.
		until(() -> current() == CityFighterMidlet.midlet.mainCanvas);
	}

	static void startOnce() throws Exception {
		// Starts a MIDlet only if none was made or the last one ended, so all test classes share
		// one.
		if (CityFighterMidlet.midlet == null || !running()) {
			start();
		}
	}

	static boolean running() {
		// The context is gone once the MIDlet is destroyed.
		return MIDletBridge.getMIDletContext(CityFighterMidlet.midlet) != null;
	}

	static DartGameCanvas game() {
		return DartGameCanvas.instance;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(CityFighterMidlet.midlet).getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static void until(Condition condition) throws Exception {
		// Polls every 5 ms for up to 5 seconds, then asserts once more, so a timeout fails the
		// test.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.holds() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		assertTrue(condition.holds());
	}

	/** Waits until the events sent so far are handled. */
	static void sync() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The callback runs on the event thread after the events already queued, and counts the
		// latch down.
		Display.getDisplay(CityFighterMidlet.midlet).callSerially(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	static void press(int keyCode) throws Exception {
		display().keyPressed(keyCode);
		sync();
	}

	static void release(int keyCode) throws Exception {
		display().keyReleased(keyCode);
		sync();
	}

	static void key(int keyCode) throws Exception {
		press(keyCode);
		release(keyCode);
	}

	static void swipe(int x, int y, int toX, int toY) throws Exception {
		display().pointerPressed(x, y);
		// No drag events are sent between press and release, so the game sees only the start and
		// end points.
		display().pointerReleased(toX, toY);
		sync();
	}

	static void touch(int x, int y) throws Exception {
		swipe(x, y, x, y);
	}

	static Object get(Object target, String name) throws Exception {
		return field(target, name).get(target);
	}

	static int getInt(Object target, String name) throws Exception {
		return ((Number) get(target, name)).intValue();
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so inherited fields are not
		// found; setAccessible opens private ones.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Goes home, which resets the game, and opens its level menu with play. */
	static void levelMenu() throws Exception {
		if (current() == game()) {
			// Forces state 6 so that -7 behaves as in the level menu and goes home.
			game().state = 6;
			key(-7);
			until(() -> current() == CityFighterMidlet.midlet.mainCanvas);
		}
		// From home, -6 plays, passing through the transition to the game canvas.
		key(-6);
		until(() -> current() == game());
	}

	/** Plays the level at this index from its start. */
	static void play(int level) throws Exception {
		levelMenu();
		game().setLevel(level);
		// -6 leaves the how-to-play text and starts play.
		key(-6);
		until(() -> game().state == 0);
	}
}
