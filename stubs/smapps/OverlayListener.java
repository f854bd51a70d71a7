/*
 * Stand-in for the smapps ad overlay library: told when the overlay hands the screen back.
 */
package smapps;

public interface OverlayListener {

	void onReturn(int result);
}
