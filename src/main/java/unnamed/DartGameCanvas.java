/*
 * Runs a three-dart throwing game on an M3G 3D world, plus the level-select, dialog, pause,
 * level-up, game-over and game-complete screens around it, all drawn by one paint method that
 * switches on state. A timer schedules a FrameTask with this canvas every 50 ms. Each paint in
 * play state (state 0) advances the flying dart and the camera that follows it, scores the landing
 * by ray picking, moves the power bar, and moves the crosshair. Keys and touches set aiming,
 * throwing and movement flags that paint reads. Screen changes that go through the overlay set
 * pendingState and enter stateTransition; onReturn applies the pending state when that transition
 * ends.
 */
package unnamed;

import com.sensiblemobiles.cityFighter.CityFighterMidlet;
import com.sensiblemobiles.cityFighter.CommandMenu;
import com.sensiblemobiles.cityFighter.FloatingText;
import com.sensiblemobiles.cityFighter.GameConfig;
import com.sensiblemobiles.cityFighter.ImageScaler;
import com.sensiblemobiles.cityFighter.LevelMenu;
import com.sensiblemobiles.cityFighter.MenuItems;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.World;

import smapps.Overlay;
import smapps.OverlayListener;

public final class DartGameCanvas extends Canvas implements CommandListener, OverlayListener {
	
	/**
	 * Darts per round. placeDarts fills this many slots, and endRound waits for dartIndex to reach
	 * it.
	 */
	private byte maxDarts = 3;
	
	
//------------ for screen width and height
	public static int screenWidth, screenHeight;

//--------------------------3d Principles obj --------------------------------------------
	private Graphics3D graphics3D = Graphics3D.getInstance();
//------ for  States on  Customcanvas
	public byte mode = 0;
	/**
	 * Screen codes for state. Play is state 0, which has no named constant.
	 */
	private byte stateLevelUp = 1;
	private byte stateTryAgain = 2;
	private byte stateTransition = 3;
	private byte stateDialog = 4;
	private byte statePause = 5;
	private byte stateGame = 6;
	private byte stateGameComplete = 7;
	private byte stateSpare = 8;
	/**
	 * Starts on the level-select screen. setLevel then moves to the dialog, and the left soft key
	 * moves from there into play.
	 */
	public byte state = stateGame;
	/**
	 * 1-based level, compared against levelScores[level - 1] in checkLevelUp.
	 */
	public byte level;
	/**
	 * Set to stateDialog when a left soft key or touch starts or resumes play, so that the
	 * following pointerReleased skips its keyReleased call. pointerReleased then clears it back to
	 * 0.
	 */
	private byte lastInput = 0;
	public Overlay uiOverlay;
	/**
	 * Created once in the constructor. It runs for the life of the canvas and is never cancelled
	 * here.
	 */
	private Timer frameTimer; //FrameTask
	public static DartGameCanvas instance;
	private Image gameOverImage, gameCompleteImage, levelUpImage, pauseImage,
			scoreImage, submitScoreImage;
	private Image arrowImage;
	private Image okImage, tryAgainImage, backImage, nextLevelImage;
	private Image pauseButtonImage, resumeImage;
//--------- for Pending state Handling
	private int pendingState = -1;
//---------- for Normal Font and Texxt
	private Font boldFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private Font smallFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
//---------------------------- for Level Menu-----
	private LevelMenu levelMenu;
	//------------------------------Back Command Handling
	private Command backCommand;
// ------------------------------CommandMenu Handling	
	private CommandMenu menu;
//---------- for selected index 
	public int selectedIndex = -1;
//----------------------------BackGround Scene
	private BackgroundScene background;
	/**
	 * One intersection object, reused by every pick call when a dart lands.
	 */
	private RayIntersection pickResult;
	private World world;
	/**
	 * Dart 0's position as loaded from the world. Rack positions and the aim pose are offsets from
	 * it.
	 */
	private float[] initialPos = { 0, 0, 0 };
	private float[] boardPos = { 0, 0, 0 };
	private float[] pos = { 0, 0, 0 };
	/**
	 * Ten slots, but only the first maxDarts are filled by placeDarts.
	 */
	private Group[] dartGroups = new Group[10];
	private Group boardGroup, outerRing, middleRing, innerRing, bullseyeGroup,
			backdropGroup;
	/**
	 * Only slots 0-3 are loaded and used.
	 */
	private Group[] bonusTargetGroups = new Group[5];
	/**
	 * Sine of the throw angle, set on release. Each flight frame moves the dart sideways by 10 *
	 * sinAngle.
	 */
	private float sinAngle = 0;
	private int canvasWidth, canvasHeight;
	private Camera camera = null;
	private int score;
	/**
	 * Index of the dart that is currently aimed or flying. It also counts the darts already thrown
	 * this round.
	 */
	private int dartIndex;
	private boolean throwing, aiming, moveLeft, moveRight, moveUp, moveDown;
	/**
	 * Crosshair for key aiming, moved 2 px per paint while a direction key is held.
	 */
	private int crossX, crossY;
	/**
	 * Crosshair rest point. Key throws only fly when released above it, and the angle is measured
	 * from it.
	 */
	private int baseX, baseY;
	/**
	 * One popup slot, so a new popup is dropped while the old one is still on screen.
	 */
	private byte maxPopup = 1;
	private FloatingText[] popups = new FloatingText[maxPopup];
	/**
	 * Camera start position, restored 15 paints after each landing and on every reset.
	 */
	private float[] cameraInitial = { 0, 0, 0 };
	/**
	 * Power bar width in pixels, which also sets the dart speed. It swings between 0 and
	 * screenWidth/4 while no dart flies, and is frozen during a flight.
	 */
	private int power;
	/**
	 * Counts paints while the camera waits to return to its start position.
	 */
	private int resetCounter;
	private boolean powerUp;
	/**
	 * True from a landing until the camera returns. A new dart can't be aimed while it is set.
	 */
	private boolean cameraStart;
	/**
	 * Score needed to clear level i+1 at index i. For example, level 3 needs 90. Level 21 has no
	 * entry, so checkLevelUp never matches it.
	 */
	private int[] levelScores = { 50, 70, 90, 110, 130, 150, 170, 190, 210,
			230, 250, 270, 290, 310, 330, 350, 370, 390, 410, 430 };
	private int angle = 0;
	/**
	 * Touch-down point. The swipe from here to the release point sets the throw angle and whether
	 * the dart flies.
	 */
	private int pressX, pressY;
	private int actualReleaseX, actualReleaseY;
	private byte count;

	/**
	 * Any exception while loading is printed and swallowed. The camera setup after the try still
	 * needs the world and its nodes to have loaded.
	 */
	public DartGameCanvas() {
		try {
			setFullScreenMode(true);
			instance = this;
//--------------------- for setting Screen Width and Height
			screenWidth = getWidth();
			screenHeight = getHeight();

//------------------------ for axis X,Y of touch Pad 
			crossX = screenWidth / 2;
			// Worked example on a 240x400 screen: the crosshair starts at (120, 250), the centre
			// raised by an eighth of the height.
			crossY = screenHeight / 2 + screenHeight / 8;
			baseX = crossX;
			baseY = crossY;

//---------------------------- Create Manu of Command 
			menu = new CommandMenu();
//--------------------------- Creating commands 
			if (CityFighterMidlet.isNokiaAsha501()) {
				// The hardware Back command is added only on this device. The other devices get a
				// drawn back button in the bottom-right corner instead, which paint and
				// pointerPressed handle.
				backCommand = new Command("BACK", Command.BACK, 1);
				addCommand(backCommand);
				setCommandListener(this);
			}
//-------------------------------ui for ------------------------------------------ 
			uiOverlay = Overlay.create(CityFighterMidlet.midlet, screenWidth,
					screenHeight, this, this, CityFighterMidlet.isRFWP);
			// Alpha ff followed by RGB 141808.
			uiOverlay.setBackgroundColor(0xff141808);
			pickResult = new RayIntersection();

//---------------------------------world load ------------
			world = (World) Loader.load("/res/game/Dart23.m3g")[0];
//------------------------------Load Images
			gameOverImage = Image.createImage("/res/game/gameOver.png");
			gameCompleteImage = Image.createImage("/res/game/gameCome.png");
			levelUpImage = Image.createImage("/res/game/levelUp.png");
			okImage = Image.createImage("/res/game/ok.png");
			pauseButtonImage = Image.createImage("/res/game/pause.png");
			resumeImage = Image.createImage("/res/game/resum.png");
			backImage = Image.createImage("/res/game/back.png");
			tryAgainImage = Image.createImage("/res/game/tryAgain.png");
			pauseImage = Image.createImage("/res/game/pauseImg.png");
			scoreImage = Image.createImage("/res/game/score.png");
			submitScoreImage = Image.createImage("/res/game/submit-score.png");
			nextLevelImage = Image.createImage("/res/game/nextLevel.png");
			arrowImage = Image.createImage("/res/game/arrow15.PNG");

//-----------------------------Scaled the images------------------------------
			if (screenWidth != 240 || screenHeight != 400) {
				// Full-screen banners keep the screen width. Buttons use scaled widths and
				// heights.
				gameOverImage = ImageScaler.scaleImage(gameOverImage,
						screenWidth, ImageScaler.scaleSize(screenHeight, 20));

				gameCompleteImage = ImageScaler
						.scaleImage(gameCompleteImage, screenWidth,
								ImageScaler.scaleSize(screenHeight, 20));

				levelUpImage = ImageScaler.scaleImage(levelUpImage,
						screenWidth, ImageScaler.scaleSize(screenHeight, 20));
				okImage = ImageScaler.scaleImage(okImage,
						ImageScaler.scaleSize(screenWidth, 31), ImageScaler
								.scaleSize(screenHeight, 8));

				pauseButtonImage = ImageScaler.scaleImage(pauseButtonImage,
						ImageScaler.scaleSize(screenWidth, 31), ImageScaler
								.scaleSize(screenHeight, 8));

				nextLevelImage = ImageScaler.scaleImage(nextLevelImage,
						ImageScaler.scaleSize(screenWidth, 31), ImageScaler
								.scaleSize(screenHeight, 8));

				resumeImage = ImageScaler.scaleImage(resumeImage,
						ImageScaler.scaleSize(screenWidth, 31), ImageScaler
								.scaleSize(screenHeight, 8));

				backImage = ImageScaler.scaleImage(backImage,
						ImageScaler.scaleSize(screenWidth, 31), ImageScaler
								.scaleSize(screenHeight, 8));

				tryAgainImage = ImageScaler.scaleImage(tryAgainImage,
						ImageScaler.scaleSize(screenWidth, 31), ImageScaler
								.scaleSize(screenHeight, 8));

				submitScoreImage = ImageScaler.scaleImage(submitScoreImage,
						ImageScaler.scaleSize(screenWidth, 31), ImageScaler
								.scaleSize(screenHeight, 8));

				pauseImage = ImageScaler.scaleImage(pauseImage, screenWidth,
						ImageScaler.scaleSize(screenHeight, 20));
				scoreImage = ImageScaler.scaleImage(scoreImage, screenWidth,
						ImageScaler.scaleSize(screenHeight, 8));
				arrowImage = ImageScaler.scaleImage(arrowImage, ImageScaler
						.scaleSize(screenWidth, 39), ImageScaler.scaleSize(
						screenHeight, 14));

			}
//---------------------------------Level Menu-----------------------------------------
			levelMenu = new LevelMenu(screenWidth, screenHeight, 21);
//*************************************Command Menu**********************************
			menu.placeBottomRight(ImageScaler.scaleSize(screenWidth, 96), screenHeight
					- uiOverlay.getTopBarHeight() - okImage.getHeight()
					- boldFont.getHeight());
			// The menu's placement uses the overlay top bar, the OK image height and the bold font
			// height, so it must run after those images are scaled.
			menu.placeTopLeft(ImageScaler.scaleSize(screenWidth, 5), uiOverlay
					.getTopBarHeight()
					+ boldFont.getHeight());
			menu.layout = 0;
			// The level menu and the background are built only if everything before them loaded
			// without an exception.
			background = new BackgroundScene(0, screenWidth, screenHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//--------------------------------------3D camera setup-----------------------------------
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		camera = world.getActiveCamera();
		camera.getTranslation(cameraInitial);
		float[] params = new float[4];
		int projectionType = camera.getProjection(params);
		// A GENERIC camera's params are a raw matrix. For the other projection types params[1]
		// holds the aspect ratio, and the canvas size is cut down to match it.
		if (projectionType != Camera.GENERIC) {
			// Worked example: a 240x400 canvas has an aspect ratio of 0.6. With params[1] = 1.0,
			// 0.6 < 1.0, so canvasHeight becomes 240/1.0 = 240.
			float aspectRatio = (float) canvasWidth / canvasHeight;
			if (aspectRatio < params[1]) {
				canvasHeight = (int) (canvasWidth / params[1]);
			} else {
				canvasWidth = (int) (canvasHeight * params[1]);
			}
		}

		// Nodes are fetched by their user IDs in the loaded world. Each result is cast to Group
		// without a null check.
		dartGroups[0] = (Group) world.find(SceneIds.DART_GROUP);
		boardGroup = (Group) world.find(SceneIds.BOARD_GROUP);
		bullseyeGroup = (Group) world.find(91);
		outerRing = (Group) world.find(121);
		middleRing = (Group) world.find(111);
		innerRing = (Group) world.find(101);
		// Hidden on every play-state paint.
		backdropGroup = (Group) world.find(178);// -------- for hide back panel
												// in
												// 3dAngle
		bonusTargetGroups[0] = (Group) world.find(29);
		bonusTargetGroups[1] = (Group) world.find(44);
		bonusTargetGroups[2] = (Group) world.find(59);
		bonusTargetGroups[3] = (Group) world.find(74);
		// All four bonus targets share one spot. That works because paint renders only the one at
		// selectedIndex. scale multiplies the loaded scale by 0.4.
		for (byte i = 0; i < 4; i++) {
			bonusTargetGroups[i].setTranslation(8, -2, 30);
			bonusTargetGroups[i].scale(0.4f, 0.4f, 0.4f);
		}
		// The board is shifted by -30 in x and +70 in z from its loaded position.
		boardGroup.getTranslation(boardPos);
		boardGroup.setTranslation(boardPos[0] - 30, boardPos[1], boardPos[2]
				+ 70);
		// Must be read before placeDarts moves dart 0, because every rack position and the aim
		// pose derive from it.
		dartGroups[0].getTranslation(initialPos);
		placeDarts();

		// Starts at once and repeats every 50 ms.
		if (frameTimer == null) {
			frameTimer = new Timer();
			frameTimer.schedule(new FrameTask(this), 0l, 50);
		}
	}
	/**
	 * Dart 0 is the node loaded from the world and is only repositioned. Darts 1..maxDarts-1 are
	 * duplicates of it, placed 50 apart in x (-150, -100, -50 from initialPos). resetGame removes
	 * those duplicates before calling this again, so copies do not pile up.
	 */
	private void placeDarts() {
		for (byte i = 0; i < maxDarts ; i++) {
			if (i == 0) {
				dartGroups[0].setTranslation(initialPos[0] - 150, initialPos[1],
						initialPos[2] - 40);
				dartGroups[0].setOrientation(180f, 1f, 0f, 0f);
			} else {
				dartGroups[i] = (Group) dartGroups[0].duplicate();
				dartGroups[i]
						.setTranslation(initialPos[0] - 150 + i * 50,
								initialPos[1], initialPos[2] - 40);
				world.addChild(dartGroups[i]);
			}

		}
	}
//***********************************In Case Need to Set Commands of Menu*********************	
	public final void updateMenu() {
		// Switches the dialog menu's item according to the control scheme in GameConfig.
		if (GameConfig.altControls) {
			menu.setItem(MenuItems.ITEM_ALT);
		} else {
			menu.setItem(MenuItems.ITEM_DEFAULT);
		}
	}
//-----============================= PAint Method =======================================

	protected final void paint(Graphics g) {
		// Exceptions during drawing are printed and the frame is abandoned, so one bad frame
		// doesn't stop the timer-driven repaints.
		try {
			// Marks this canvas as the current one. onReturn hands results to the main canvas only
			// when this value is 1.
			CityFighterMidlet.callbackCanvas = 2;
			g.setFont(smallFont);
			// The play state draws its own 3D scene, and the transition state lets the overlay
			// draw everything.
			if (state != 0 && state != stateTransition) {
				background.draw(g);
				uiOverlay.update(false);
				uiOverlay.render(g, 0, 0);
			}
//*************************************Start Screen***********************************************
			if (state == 0) {

//---------------------------------for 3d Dart------------------------------------				
				for (byte i = 0; i < 4; i++) {
					// With selectedIndex at -1, as set by resetGame, no bonus target is drawn. A
					// hidden group also can't be hit by pick.
					if (i != selectedIndex) {
						bonusTargetGroups[i].setRenderingEnable(false);
					} else {
						bonusTargetGroups[i].setRenderingEnable(true);
					}
				}
				backdropGroup.setRenderingEnable(false);
				// The 3D world must be rendered before the 2D HUD so that the HUD draws on top.
				graphics3D.bindTarget(g);
				graphics3D.render(world);
				graphics3D.releaseTarget();

//-----------------------------------------for floating text-------------
				for (int i = 0; i < maxPopup; i++) {
					// A popup is dropped once its y rises above one eighth of the screen height,
					// which frees the single slot for the next score.
					if (popups[i] != null) {
						popups[i].draw(g);
						if (popups[i].y < screenHeight / 8) {
							popups[i] = null;
						}
					}
				}
//---------------------------------------Darts Throw 	base Class 								

//--------------------------------------------------------------3d Camera 
				dartGroups[dartIndex].getTranslation(pos);
				// Flight runs only between a release above the start point and the dart leaving
				// its box. Each paint advances it one step.
				if (throwing) {
					// The flight box is x in [-150, 90], y up to 2 and z in [-50, 160]. Leaving it
					// in any direction counts as a landing.
					if (pos[1] > 2 || pos[0] > 90 || pos[0] < -150
							|| pos[2] < -50 || pos[2] > 160) {
						// dart has left the flight area: score whatever it hit
						throwing = false;
						cameraStart = true;
						// Clearing power here restarts the bar from 0 for the next aim.
						power = 0;
						g.setColor(0xffffff); 
						// The ray is cast through the point at half the width and 65% of the
						// height of the view of the camera that followed the dart. The first group
						// hit wins, so the bonus target shown (the one at selectedIndex; hidden ones
						// can't be hit) outranks the bullseye, which outranks the rings from inner
						// to outer.
						if (selectedIndex == 0 && bonusTargetGroups[0].pick(-1, 0.5f, 0.65f, camera,pickResult)){
								System.out.println("m colling 500+");						
							score = score + 500;
						}							
							else if (selectedIndex == 1 && bonusTargetGroups[1].pick(-1, 0.5f, 0.65f, camera,	pickResult)) 
							{
								System.out.println("m colling 300+");						
							score = score + 300;
						}
						else if (selectedIndex == 2 && bonusTargetGroups[2].pick(-1, 0.5f, 0.65f, camera,pickResult)) 
						{
								System.out.println("m colling 200+");						
							score = score + 200;
						} 
							else if (selectedIndex == 3 && bonusTargetGroups[3].pick(-1, 0.5f, 0.65f, camera, pickResult)) 
						{
								System.out.println("m colling 100+");						
							score = score + 100;
						}
						else if (bullseyeGroup.pick(-1, 0.5f, 0.65f, camera,pickResult)) 
						{				score = score + 100;
							showPopup(screenWidth / 2, screenHeight / 2,"+100 Bulls Eye", 0xffffff);
						} else if (innerRing.pick(-1, 0.5f, 0.65f, camera,pickResult)) 
						{
							score = score + 50;
							showPopup(screenWidth / 2, screenHeight / 2, "+50",0xffffff);
						
						} else if (middleRing.pick(-1, 0.5f, 0.65f, camera,pickResult)) 
						{
							score = score + 20;
							showPopup(screenWidth / 2, screenHeight / 2, "+20",0xffffff);

						} 
						else if (outerRing.pick(-1, 0.5f, 0.65f, camera,pickResult))
							
						{
							score = score + 10;
							showPopup(screenWidth / 2, screenHeight / 2, "+10",0xffffff);
						} 
						else 
						{
							score = score - 10;
							showPopup(screenWidth / 2, screenHeight / 2,
									"Wrong Target", 0xffffff);
						}
						// dartIndex counts thrown darts up to maxDarts; endRound waits for it to
						// equal maxDarts.
						if(dartIndex<maxDarts){
						dartIndex++;
						}
					} else {
						// Worked example: with power 20 each step moves y by +20 and z by -10.
						// With power 0 the dart moves 30 toward negative z and does not climb.
						dartGroups[dartIndex]
								.translate(10 * sinAngle, power,
										(-(30 - power)));
						// Spins the dart 10 degrees about z each frame.
						dartGroups[dartIndex].postRotate(10f, 0.0f, 0.0f, 1.0f);
						// The camera moves by the same step so that it stays behind the dart. That
						// is why the landing pick can use fixed view coordinates.
						camera.translate(10 * sinAngle, power,
								(-(30 - power)));
					}
				}

//----------------------	Back to Default position of camera 				
				if (cameraStart) {
					// The camera holds its final view for 15 paints, then snaps back. Aiming stays
					// blocked until then.
					resetCounter++;
					if (resetCounter == 15) {
						resetCounter = 0;
						cameraStart = false;
						camera.setTranslation(cameraInitial[0],
								cameraInitial[1], cameraInitial[2]);
					}
				}
				uiOverlay.update(false);
				uiOverlay.render(g, 0, 0);
//-----------Draw Plate&-----------------Score-----------------------------
				
				
				
				g.setColor(0x000000); // black
				g.setFont(boldFont);
				// The score and level numbers are drawn over this plate at scaled positions.
				g.drawImage(scoreImage,screenWidth / 2, uiOverlay.getTopBarHeight(), Graphics.HCENTER
						| Graphics.TOP);
				g.drawString(String.valueOf(score), ImageScaler
						.scaleSize(screenWidth, 39), ImageScaler.scaleSize(
						screenHeight, 11), Graphics.LEFT | Graphics.TOP);
				g.drawString(String.valueOf(level), ImageScaler
						.scaleSize(screenWidth, 92), ImageScaler.scaleSize(
						screenHeight, 11), Graphics.HCENTER | Graphics.TOP);
				g.setFont(smallFont);

				g.drawImage(pauseButtonImage, 0, screenHeight,
						Graphics.BOTTOM | Graphics.LEFT);
				if (!CityFighterMidlet.isNokiaAsha501()) {
					g.drawImage(backImage, screenWidth, screenHeight,
							Graphics.BOTTOM | Graphics.RIGHT);
				}
//-----------------------------------Power bar---------------------
				g.setColor(0x000000);
				// The frame is drawn 1 px larger than the fill on each side. The fill's width is
				// the current power.
				g.drawRect(screenWidth / 8 - 1, screenHeight - 10 -	1, screenWidth / 4 + 2, screenHeight + 2);
				g.setColor(0xcc0000);
				g.fillRect(screenWidth / 8, screenHeight - 10, power,
						screenHeight);
				
				// Worked example on a 240-px width: power climbs by 2 up to 60, then falls by 2 to
				// 1 or below, and repeats. Both branches stop while a dart flies.
				if (!powerUp && !throwing) {
					if (power < screenWidth / 4) {
						power = power + 2;
					} else {
						powerUp = true;
					}
				}
				if (powerUp && !throwing) {
					if (power > 1) {
						power = power - 2;
					} else {
						powerUp = false;
					}
				}
				// With the default controls the arrow is drawn only while aiming, at the
				// crosshair.
				if (!GameConfig.altControls && aiming) {
					g.drawImage(arrowImage, crossX, crossY,
							Graphics.HCENTER | Graphics.VCENTER);
				}

				// Only one direction applies per paint, checked in the order left, right, up,
				// down. At a screen edge the method returns without moving.
				if (moveLeft) {
					if (crossX <= 0) {
						return;
					}
					crossX = crossX - 2;

				} else if (moveRight) {
					if (crossX >= screenWidth) {
						return;
					}
					crossX = crossX + 2;

				} else if (moveUp) {
					if (crossY <= 0) {
						return;
					}
					crossY = crossY - 2;
				} else if (moveDown) {
					if (crossY >= screenHeight) {
						return;
					}
					crossY = crossY + 2;
				}
				// Play state ends here, so none of the other screen branches run.
				return; 
//*****************************END STart Screen************************************				
			} else if (state == stateLevelUp) {
				// The bottom-left image sits where pointerPressed maps a touch to the left soft
				// key (next level), and the bottom-right one where it maps to the right soft key.
				g.drawImage(levelUpImage, screenWidth / 2, screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(nextLevelImage, 0, screenHeight, Graphics.BOTTOM
						| Graphics.LEFT);
				if (!CityFighterMidlet.isNokiaAsha501()) {
					g.drawImage(backImage, screenWidth, screenHeight,
							Graphics.BOTTOM | Graphics.RIGHT);
				}
//*****************************Try Again Screen************************************
			} else if (state == stateTryAgain) {
				// On the game-over screen the left soft key resets and replays, and the right soft
				// key leaves through the transition.
				g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(tryAgainImage, 0, screenHeight, Graphics.BOTTOM
						| Graphics.LEFT);
				if (!CityFighterMidlet.isNokiaAsha501()) {
					g.drawImage(submitScoreImage, screenWidth, screenHeight,
							Graphics.BOTTOM | Graphics.RIGHT);
				}
//****************************	Game Complte Screen***************************************
			} else if (state == stateGameComplete) {
				g.drawImage(gameCompleteImage, screenWidth / 2,
						screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				if (!CityFighterMidlet.isNokiaAsha501()) {
					g.drawImage(backImage, screenWidth, screenHeight,
							Graphics.BOTTOM | Graphics.RIGHT);
				}
//******************************Start Of Level Screen**************************
			} else if (state == stateGame) {
				// The level-select list is drawn under the overlay. Keys, drags and touches on
				// this screen go to levelMenu.
				levelMenu.draw(g);
				uiOverlay.update(false);
				uiOverlay.render(g, 0, 0);
				if (!CityFighterMidlet.isNokiaAsha501()) {
					g.drawImage(backImage, screenWidth, screenHeight,
							Graphics.BOTTOM | Graphics.RIGHT);
				}
//***************************Dialog Screen**********************************************
			} else if (state == stateDialog) {
				g.setColor(0xffffff);
				menu.draw(g);
				// Restores a full-screen clip after the menu draws, so the OK button at the
				// bottom-left can always be seen.
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(okImage, 0, screenHeight, Graphics.BOTTOM
						| Graphics.LEFT);
				return;
//***********************************PAUSE Screen*****************************************				
			} else if (state == statePause) {
				g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(resumeImage, 0, screenHeight, Graphics.BOTTOM
						| Graphics.LEFT);
				return;
//**********************************Sparing*****************************
			} else if (state == stateSpare) {
//***********************************Transition********************************
			} else if (state == stateTransition) {
				// While the overlay's render returns true the transition is still running. A false
				// return finishes it through onReturn.
				uiOverlay.update(true);
				boolean result = uiOverlay.render(g);
				if (!result) {
					onReturn(Overlay.RESULT_CANCEL);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the first empty popup slot. If none is free the text is not shown.
	 */
	private void showPopup(int x, int y, String text, int color) {
		for (int idx = 0; idx < maxPopup; idx++) {
			if (popups[idx] == null) {
				popups[idx] = new FloatingText(x, y, text, 0xffffff);
				return;
			}
		}
	}
	/**
	 * Game over is raised only in play state and only after all maxDarts darts are thrown. It goes
	 * through the overlay transition, with stateTryAgain waiting in pendingState.
	 */
	public final void endRound() {
		if (dartIndex ==  maxDarts ) {
			if (state == 0) {
				pendingState = stateTryAgain;
				state = stateTransition;
			}
		}
	}
	
	/**
	 * Finds the threshold for the current level and starts the level-up transition once the score
	 * reaches it.
	 */
	public final void checkLevelUp() {
		for (byte i = 0; i < 20; i++) {
			if (i < 20) {
				// Worked example: at level 3 with score 95, i = 2 matches, and 90 <= 95, so
				// level-up is queued.
				if (level == i + 1 && levelScores[i] <= score) {
					pendingState = stateLevelUp;
					state = stateTransition;
					break;
				}

			} else {// means game complete

				pendingState = stateGameComplete;
				state = stateTransition;
			}
		}

	}
	/**
	 * Finishes a transition. pendingState -11 means leave to the main canvas, and any other value
	 * becomes the new state. pendingState is then cleared to -1.
	 */
	public final void onReturn(int result) {

		// While the main canvas is marked current, the result belongs to it and nothing here
		// changes.
		if (CityFighterMidlet.callbackCanvas == 1) {
			CityFighterMidlet.midlet.mainCanvas.onReturn(result);
			return;
		} else if (pendingState == -11) {
			// Returns to level select with a fresh round before the main canvas is shown, so the
			// next entry starts clean.
			state = stateGame;
			resetGame();
			CityFighterMidlet.midlet.callMainCanvas();
		} else {
			// The narrowing cast is lossless for the screen codes 1-8 used here.
			state = (byte) pendingState;
		}
		pendingState = -1;
	}
	/*-----------------------------------------------------------------------------------------------------------------------------
	                                         Key handling
	 -----------------------------------------------------------------------------------------------------------------------------
*/
	protected final void keyPressed(int keyCode) {
		// Maps device key codes: -1 up, -2 down, -3 left, -4 right, -5 fire, -6 left soft and -7
		// right soft. After the switch, keys reach levelMenu on the level-select screen and always
		// reach the overlay.
		switch (keyCode) {
		case -3: // left
			moveLeft = true;
			uiOverlay.setKeys(false, false);
			break;
		case -4: // right
			uiOverlay.setKeys(false, false);
			moveRight = true;
			break;
		case -5: // fire
			// In play, the first fire press loads the dart into the aim pose. The second fire
			// press releases it from the crosshair.
			if (state == 0) {
				if (!throwing && !cameraStart && !aiming) {
					// The aim pose is 110 left of and 20 below initialPos, pointing forward at 90
					// degrees.
					dartGroups[dartIndex].setTranslation(initialPos[0] - 110,
							initialPos[1] - 20, initialPos[2]);
					dartGroups[dartIndex].setOrientation(90f, 1f, 0f, 0f);
					count++;
					aiming = true;
					// This return skips the overlay handling and the repaint at the end of the
					// method.
					return;
				} else if (aiming) {
					// A release at or below baseY ends aiming without a flight, and the dart stays
					// in the aim pose.
					aiming = false;
					actualReleaseX = crossX;
					actualReleaseY = crossY;
					// Screen y grows downward, so a smaller y means the crosshair was moved up.
					if (actualReleaseY < baseY) {
						throwing = true;
					}
					// The angle is positive when the crosshair is right of base and negative when
					// it is left, converted from radians to degrees.
					int deltaY = baseY - actualReleaseY;
					int deltaX = baseX - actualReleaseX;
					if (deltaX < 0) {
						angle = (int) (MathUtil.angle(actualReleaseX - baseX, deltaY) * 180 / Math.PI);
					} else {
						angle = -(int) (MathUtil.angle(deltaX, deltaY) * 180 / Math.PI);
					}
					// Worked example: an angle of 30 degrees gives sinAngle 0.5, so the dart
					// drifts 5 units in x on each flight step.
					sinAngle = (float) Math.sin(Math.toRadians(angle));
				}
			}
			break;
		case -2: // down
			// In play, this key only starts crosshair movement. keyReleased stops it.
			if (state == stateDialog) {
				menu.moveUp();
				uiOverlay.setKeys(false, true);
			} else if (state == 0) {
				moveDown = true;
			}
			uiOverlay.setKeys(false, true);
			break;
		case -1: // up
			if (state == stateDialog) {
				menu.moveDown();
			} else if (state == 0) {
				moveUp = true;
			}
			uiOverlay.setKeys(true, false);

			break;
		case -7: { // right soft key
			// From these screens, leaving goes through the overlay transition. onReturn then sees
			// -11, resets the round and shows the main canvas.
			if ((state == stateGame) || (state == 0) || (state == stateLevelUp)
					|| (state == stateTryAgain)
					|| (state == stateGameComplete)) {
				state = stateTransition;
				pendingState = -11;
			}
			break;
		}
		case -6: { // left soft key
			// Left soft key: retry after game over, start play from the dialog, go to the next
			// level, pause during play, or resume from pause.
			if (state == stateTryAgain || state == stateDialog) {
				if (state == stateTryAgain) {
					resetGame();
				}
				state = 0;
				// Suppresses the keyReleased in the following pointerReleased.
				lastInput = stateDialog;
			} else if (state == stateLevelUp) {
				// The level is raised before resetGame. A level past 21 goes to the complete
				// screen instead of play.
				level++;
				resetGame();
				// Unlocks the new level in the level menu only if it is above the level already
				// unlocked.
				if (level <= 21) {
					int unlockedLevel = LevelMenu.getUnlockedLevel();
					if (level > unlockedLevel) {
						levelMenu.unlock(level);
					}
					state = 0;
				} else {
					state = stateGameComplete;
				}
			} else if (state == 0) {
				// Pausing only changes state. Flight and power flags keep their values until play
				// resumes.
				state = statePause;
			} else if (state == statePause) {
				lastInput = stateDialog;
				state = 0;
			}
			break;
		}
	}

	// Runs after the switch for every key except the fire press that starts aiming, which returned
	// early.
	if (state == stateGame){
				levelMenu.handleKey(keyCode);
			}
			uiOverlay.handleKey(keyCode);
			repaint(); 
	}
		/**
		 * Clears all four movement flags whichever key is released, so the crosshair stops.
		 */
		protected final void keyReleased(int keyCode) {
		moveUp = false;
		moveDown = false;
		moveLeft = false;
		moveRight = false;
	}
	/*-----------------------------------------------------------------------------------------------------------------------------
    Reset same game
    -----------------------------------------------------------------------------------------------------------------------------
*/
	private void resetGame() {
		// Removes the duplicated darts before placeDarts makes new ones, so copies don't pile up
		// in the world. Dart 0 stays in the world.
		for (byte i = 1; i < maxDarts; i++) {
			world.removeChild(dartGroups[i]);
		}
		crossX = baseX;
		crossY = baseY;
		cameraStart = false;
		camera.setTranslation(cameraInitial[0], cameraInitial[1],
				cameraInitial[2]);
		// Hides all bonus targets until selectedIndex is set again.
		selectedIndex = -1;
		dartIndex = 0;
		resetCounter = 0;
		score = 0;
		// Power, flight flags, popups and level are not reset here.
		placeDarts();
	}
// Touch released

	protected final void pointerReleased(int mx, int my) {
		// Touch release fires a dart aimed by a swipe. It flies only if the release is above the
		// press point, and the angle comes from the press-to-release vector.
		if (state == 0 && aiming) {
			aiming = false;
			actualReleaseX = mx;
			actualReleaseY = my;
			// Worked example: press (120, 300) and release (150, 200) gives deltaY 100 and deltaX
			// -30, so the dart flies and the angle is positive (to the right).
			if (actualReleaseY<pressY) 
			{
				throwing = true;
			}
			int deltaY = pressY - actualReleaseY;
			int deltaX = pressX - actualReleaseX;
			if (deltaX < 0) {
				angle = (int) (MathUtil.angle(actualReleaseX - pressX, deltaY) * 180 / Math.PI);
			} else {
				angle = -(int) (MathUtil.angle(deltaX, deltaY) * 180 / Math.PI);
			}
			sinAngle = (float) Math.sin(Math.toRadians(angle));
		}

		// Simulates a key release to stop any crosshair movement, unless this touch just started
		// or resumed play.
		if (state == 0 && lastInput != stateDialog) {

			keyReleased(Canvas.UP);
		}
		lastInput = 0;
	}

	/**
	 * Drags matter only on the level-select screen. The y is passed on to scroll the level list.
	 */
	protected final void pointerDragged(int mx, int my) {
		if (state == 0) {
			return;
		}
		if (state == stateGame) {
			levelMenu.handleDrag(my);
		}
	}
// *********************************touch Pressed
	protected final void pointerPressed(int mx, int my) {
		// The press point is recorded on every touch in play, even when it doesn't start aiming.
		if (state == 0) {
			pressX = mx;
			this.pressY = my;
			// Aiming starts only in the middle half horizontally and the lower half of the screen.
			// On 240x400 that is x in (60, 180) and y in (200, 400).
			if (!throwing && !cameraStart && mx > screenWidth / 4
					&& mx < (screenWidth - screenWidth / 4)
					&& this.pressY > screenHeight / 2
					&& this.pressY < screenHeight) {
				dartGroups[dartIndex].setTranslation(initialPos[0] - 110,
						initialPos[1] - 20, initialPos[2]);
				dartGroups[dartIndex].setOrientation(90f, 1f, 0f, 0f);
				count++;
				aiming = true;
			}
		} else if (state == stateGame) {
			// On level select, a touch in the back-image-sized bottom-right corner leaves before
			// the level menu sees it.
			if ((mx > (screenWidth - this.backImage.getWidth()))
					&& (my > (screenHeight - this.backImage
							.getHeight()))) {
				if (!CityFighterMidlet.isNokiaAsha501()) {
					keyPressed(-7);
					repaint();
					return;
				}
			}
			this.levelMenu.handlePointer(mx, my);
		}
		// In every state, a touch in the bottom-left corner, sized by the back image, acts as the
		// left soft key. In play that pauses the game.
		if ((mx < this.backImage.getWidth())
				&& (my > (screenHeight - this.backImage.getHeight()))) {
			keyPressed(-6);
			repaint();
			return;
		}
		// The bottom-right corner acts as the right soft key except on the device that has the
		// hardware Back command.
		if ((mx > (screenWidth - this.backImage.getWidth()))
				&& (my > (screenHeight - this.backImage.getHeight()))) {
			if (!CityFighterMidlet.isNokiaAsha501()) {
				keyPressed(-7);
				return;
			}
		}
		// Touches that hit no corner go to the overlay.
		this.uiOverlay.handlePointer(mx, my);
	}
	/**
	 * The hardware Back command leaves right away, with no transition: it resets the round,
	 * returns to level select and shows the main canvas.
	 */
	public final void commandAction(Command command, Displayable d) {
		if (command == backCommand) {
			resetGame();
			state = stateGame;
			CityFighterMidlet.midlet.callMainCanvas();
		}
	}
	public final void setLevel(int levelIndex) {
		// Stored as levelIndex+1, so level is 1-based, and play opens on the dialog screen first.
		this.level = (byte) (levelIndex + 1);
		state = stateDialog;
	}

	/**
	 * Public hook that only asks for a repaint.
	 */
	public final void refresh() {
		repaint();
	}

}
