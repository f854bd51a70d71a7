package unnamed;

import java.util.TimerTask;

/**
 * The frame loop of DartGameCanvas. In play the level-up is checked before the round's end, so a
 * last dart that reaches the target levels up.
 */
public class FrameTask extends TimerTask {

	private DartGameCanvas canvas;

	public FrameTask(DartGameCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		// Scoring is checked only in state 0. refresh runs in every state.
		if (canvas.state == 0) {
			canvas.checkLevelUp();
			canvas.endRound();
		}
		canvas.refresh();
	}
}
