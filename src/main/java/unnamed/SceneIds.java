package unnamed;

//------------ user IDs of the scene's groups that the canvas looks up by name
public final class SceneIds {

	/**
	 * These must match the user IDs set in the loaded scene.
	 */
	public static final int DART_GROUP = 14;
	public static final int BOARD_GROUP = 84;
}
