package unnamed;

public final class MathUtil {

	/**
	 * The angle in radians of (x, y) from the vertical, the one whose tangent is x / y: 0 straight
	 * up, growing with x. CLDC has no atan, so it is found by halving [-PI/2, PI/2] against tan.
	 */
	public static double angle(int x, int y) {
		// x of 0 gives 0 whether y points up or down, and avoids 0 / 0.
		if (x == 0) {
			return 0;
		}
		// y of 0 gives an infinite tangent, which converges to PI/2 or -PI/2.
		double tangent = (double) x / y, low = -Math.PI / 2, high = Math.PI / 2;
		// 50 halvings shrink the range PI to about 3e-15, near double precision.
		for (int i = 0; i < 50; i++) {
			double middle = (low + high) / 2;
			if (Math.tan(middle) < tangent) {
				low = middle;
			} else {
				high = middle;
			}
		}
		return (low + high) / 2;
	}
}
