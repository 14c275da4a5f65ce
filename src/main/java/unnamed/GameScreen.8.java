package unnamed;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameScreen extends SceneCanvas implements GameData, DialogueStrings, InputHandler, Animated {
	public int tick;
	public boolean running;
	public Font font;
	public int fontHeight;
	public Image bufferImage;
	public Image spriteImage;
	public int speedLevel = 9;
	public boolean introShown = true;
	public Random random;
	public String[] textLines;
	public int moveStep;
	public int spriteFrame;
	public int[] frameTable;
	public int[] frameOffsets;
	public int difficulty;
	public int[][] board;
	public Image[] tileImages;
	public int[] spawnPoints;
	public int spawnX;
	public int spawnY;
	public int selected;
	public boolean autoRun;
	public int[][] pathPoints;
	public int pathIndex;
	public boolean pathReady;
	public int[] walkFrames;
	public int[] longGestureFrames;
	public int[] shortGestureFrames;
	public int[] mediumGestureFrames;
	public boolean cooking;
	public int cookStep;
	public int cookSubStep;
	public int cookState;
	public int eventIndex;
	public int[][] inventory;
	public boolean isDialogActive;
	public int dialogSpeaker;
	public boolean animActive;
	public int animIndex;
	public static final String[] dishNames;
	public boolean animating;
	public String currentText;
	public int[] dishIds;
	public int bowlX;
	public int animFrame;
	public int hitY;
	public int hitWidth;
	public boolean fireHeld;
	public int cookingSkill;
	public int mapHeight;
	public int placementMode;
	public int targetRow;
	public int gridCol;
	public int friendship;
	public int bar;
	public int beat;
	public int timeOfDay;
	public int energyLevel;
	public int actionType;
	public int actionArg;
	public int[][] giftTable;
	public int playerX;
	public int playerY;
	public int attackerId;
	public int columnsRight;
	public int inputDirection;
	public static final int[] cropGrowth;
	public int[] playerStats;
	public String[] concubineRanks;
	public int[][] bonusTable;
	public boolean[] eventDone;
	public int[][] actionQueue;
	public boolean isFishing;
	public int fishingTimer;
	public int[][] activeGrid;
	public int boardRows;
	public int boardCols;
	public int menuCursor;
	public int mode;
	public int[] buildingCosts2;
	public int[] itemWeight;
	public int[] itemValue;
	public int[] itemCategory;
	public int[] itemRarity;
	public int[] itemLevel;
	public int mapOffset;
	public int category;
	public int doorDirection;
	public boolean inputLocked;
	public int busyTimer;
	public boolean isVibrating;
	public int choiceIndex;
	public boolean choiceActive;
	public int choiceCount;
	public boolean doorEntered;
	public int doorTarget;
	public int dishIndex;
	public int nutritionValue;
	public String dialogText;
	public boolean overlayOpen;
	public boolean pathReversed;

	private void updateMovement() {
		this.inputDirection = 0;
		// convert the screen position into the tile row and column
		this.attackerId = (this.playerY * 2 - this.playerX) / 16 / 2;
		// Both indices use integer division after doubling y. For playerX 64 and playerY 80, the
		// row is (160 - 64) / 32 = 3 and the column is (160 + 64) / 32 - 1 = 6.
		this.columnsRight = (this.playerY * 2 + this.playerX) / 16 / 2 - 1;
		if (!this.autoRun) {
			if (!this.isDialogActive && !this.animActive && !this.choiceActive && !this.overlayOpen && this.busyTimer == 0 && !this.inputLocked) {
				// fireHeld is cleared only on release, so holding fire triggers the event once.
				if (!this.firePressed) {
					this.fireHeld = false;
				}
				// Only one direction is taken per tick, with up winning over down, left, right,
				// fire and menu.
				if (this.upPressed) {
					this.inputDirection = 1;
				}
				else if (this.downPressed) {
					this.inputDirection = 6;
				}
				else if (this.leftPressed) {
					this.inputDirection = 2;
				}
				else if (this.rightPressed) {
					this.inputDirection = 5;
				}
				else if (this.firePressed) {
					this.inputDirection = 8;
				}
				else if (this.menuPressed) {
					this.menuCursor = 0;
					this.cookState = 1;
					this.category = 0;
					this.cookStep = 0;
					// The flag is cleared here so one press opens the menu once.
					this.menuPressed = false;
					this.gotoScene(18);
				}
			}
			else if (this.moveStep == 0) {
				// While a dialog, choice, animation or busy state blocks input, an idle player
				// plays the gesture chosen by dialogSpeaker. Any other speaker value leaves the
				// player still.
				if (this.dialogSpeaker == 1) {
					this.moveStep = 100;
				}
				else if (this.dialogSpeaker == 2) {
					this.moveStep = 120;
				}
				else if (this.dialogSpeaker == 3) {
					this.moveStep = 130;
				}
			}
		}
		else if (!this.pathReady) {
			if (!this.pathReversed) {
				this.buildPath(0, 1);
			}
			else {
				this.buildPath(1, 0);
			}
		}
		else if (this.pathPoints[0][this.pathIndex] == 1000 && this.pathPoints[1][this.pathIndex] == 1000) {
			// end marker of the path reached
			this.autoRun = false;
			this.pathReady = false;
			this.animActive = false;
		}
		else if (this.columnsRight > this.pathPoints[1][this.pathIndex]) {
			// The path is followed column first, then row. A point is passed only when both match,
			// and the next point is taken on the following tick.
			this.inputDirection = 2;
		}
		else if (this.columnsRight < this.pathPoints[1][this.pathIndex]) {
			this.inputDirection = 5;
		}
		else if (this.columnsRight == this.pathPoints[1][this.pathIndex]) {
			if (this.attackerId > this.pathPoints[0][this.pathIndex]) {
				this.inputDirection = 1;
			}
			else if (this.attackerId < this.pathPoints[0][this.pathIndex]) {
				this.inputDirection = 6;
			}
			else if (this.attackerId == this.pathPoints[0][this.pathIndex]) {
				this.pathIndex++;
			}
		}
		if (this.moveStep == 0) {
			switch (this.inputDirection) {
			case 1:
				// A blocked move still records the facing in difficulty and turns the sprite, so
				// the later target lookups face the wall.
				if (!this.canMove(1)) {
					this.spriteFrame = 109;
					this.difficulty = 1;
					break;
				}
				if (this.moveStep == 0) {
					this.moveStep = 1;
					this.difficulty = 1;
				}
				break;
			case 2:
				if (!this.canMove(2)) {
					this.spriteFrame = 9;
					this.difficulty = 2;
					break;
				}
				if (this.moveStep == 0) {
					this.moveStep = 11;
					this.difficulty = 2;
				}
				break;
			case 5:
				if (!this.canMove(5)) {
					this.spriteFrame = 100;
					this.difficulty = 5;
					break;
				}
				if (this.moveStep == 0) {
					this.moveStep = 16;
					this.difficulty = 5;
				}
				break;
			case 6:
				if (!this.canMove(6)) {
					this.spriteFrame = 0;
					this.difficulty = 6;
					break;
				}
				if (this.moveStep == 0) {
					this.moveStep = 6;
					this.difficulty = 6;
				}
				break;
			case 8:
				if (!this.fireHeld) {
					this.triggerEvent(1);
					this.fireHeld = true;
				}
				break;
			default:
				break;
			}
		}
		// walking steps move the player and scroll the view, higher steps play gestures
		if (this.moveStep <= 4 && this.moveStep > 0) {
			this.playerX += 4;
			this.playerY -= 2;
			// The horizontal view shifts only while the player is past the centre line and the
			// view edge is still inside the map width, which depends on boardRows and mapOffset.
			if (this.playerX - this.bowlX + 17 > 120 && this.bowlX + 240 < this.boardRows / 2 * 32 + 16 - this.mapOffset) {
				this.bowlX += 4;
			}
			if (this.playerY - this.animFrame - 26 < 160 && this.animFrame > -58) {
				this.animFrame -= 2;
			}
			this.moveStep++;
			// moveStep is already advanced, so steps 2 to 5 read walkFrames[0..3]. Each direction
			// adds its own base (109, 0, 9, 100), the same base used for the frame shown when a
			// move is blocked.
			this.spriteFrame = this.walkFrames[this.moveStep - 2] + 109;
			if (this.moveStep == 5) {
				this.moveStep = 0;
			}
		}
		else if (this.moveStep > 5 && this.moveStep <= 10) {
			this.playerX -= 4;
			this.playerY += 2;
			if (this.playerX - this.bowlX < 120 && this.bowlX > -(this.boardRows / 2 * 32 - 32) - this.mapOffset) {
				this.bowlX -= 4;
			}
			if (this.playerY - this.animFrame > 160 && this.animFrame + 320 < this.boardRows * 16) {
				this.animFrame += 2;
			}
			this.moveStep++;
			this.spriteFrame = this.walkFrames[this.moveStep - 7];
			if (this.moveStep == 10) {
				this.moveStep = 0;
			}
		}
		else if (this.moveStep > 10 && this.moveStep <= 15) {
			this.playerX -= 4;
			this.playerY -= 2;
			if (this.playerX - this.bowlX < 120 && this.bowlX > -(this.boardRows / 2 * 32 - 32) - this.mapOffset) {
				this.bowlX -= 4;
			}
			if (this.playerY - this.animFrame - 26 < 160 && this.animFrame > -58) {
				this.animFrame -= 2;
			}
			this.moveStep++;
			this.spriteFrame = this.walkFrames[this.moveStep - 12] + 9;
			if (this.moveStep == 15) {
				this.moveStep = 0;
			}
		}
		else if (this.moveStep > 15 && this.moveStep <= 20) {
			this.playerX += 4;
			this.playerY += 2;
			if (this.playerY - this.animFrame > 160 && this.animFrame + 320 < this.boardCols * 16) {
				this.animFrame += 2;
			}
			if (this.playerX - this.bowlX + 17 > 120 && this.bowlX + 240 < this.boardRows / 2 * 32 + 16 - this.mapOffset) {
				this.bowlX += 4;
			}
			this.moveStep++;
			this.spriteFrame = this.walkFrames[this.moveStep - 17] + 100;
			if (this.moveStep == 20) {
				this.moveStep = 0;
			}
		}
		else if (this.moveStep >= 100 && this.moveStep < 120) {
			this.moveStep++;
			if (this.difficulty == 6) {
				// Step 101 reads index 0 and the gesture ends at 111, so longGestureFrames needs
				// 11 entries. The short and medium gestures below need 4 and 5.
				this.spriteFrame = this.longGestureFrames[this.moveStep - 101];
			}
			else if (this.difficulty == 5) {
				this.spriteFrame = this.longGestureFrames[this.moveStep - 101] + 100;
			}
			else if (this.difficulty == 2) {
				this.spriteFrame = this.longGestureFrames[this.moveStep - 101] + 9;
			}
			else if (this.difficulty == 1) {
				this.spriteFrame = this.longGestureFrames[this.moveStep - 101] + 109;
			}
			// The next queued action runs only after the gesture finishes.
			if (this.moveStep == 111) {
				this.moveStep = 0;
				this.processNextAction();
			}
		}
		else if (this.moveStep >= 120 && this.moveStep < 130) {
			this.moveStep++;
			if (this.difficulty == 6) {
				this.spriteFrame = this.shortGestureFrames[this.moveStep - 121];
			}
			else if (this.difficulty == 5) {
				this.spriteFrame = this.shortGestureFrames[this.moveStep - 121] + 100;
			}
			else if (this.difficulty == 2) {
				this.spriteFrame = this.shortGestureFrames[this.moveStep - 121] + 9;
			}
			else if (this.difficulty == 1) {
				this.spriteFrame = this.shortGestureFrames[this.moveStep - 121] + 109;
			}
			if (this.moveStep == 124) {
				this.moveStep = 0;
				this.processNextAction();
			}
		}
		else if (this.moveStep >= 130) {
			this.moveStep++;
			if (this.difficulty == 6) {
				this.spriteFrame = this.mediumGestureFrames[this.moveStep - 131];
			}
			else if (this.difficulty == 5) {
				this.spriteFrame = this.mediumGestureFrames[this.moveStep - 131] + 100;
			}
			else if (this.difficulty == 2) {
				this.spriteFrame = this.mediumGestureFrames[this.moveStep - 131] + 9;
			}
			else if (this.difficulty == 1) {
				this.spriteFrame = this.mediumGestureFrames[this.moveStep - 131] + 109;
			}
			if (this.moveStep == 135) {
				this.moveStep = 0;
				this.processNextAction();
			}
		}
		// tiles 901..949 are doors, entered by walking in the required direction
		if (!this.inputLocked && this.board[this.attackerId][this.columnsRight] > 900 && this.board[this.attackerId][this.columnsRight] < 950 && this.moveStep == 0 && this.inputDirection == this.doorDirection && !this.autoRun) {
			this.doorEntered = true;
			this.doorTarget = this.selected;
			this.gotoScene(17);
			// spawnPoints stores x, y pairs, so target 3 reads slots 6 and 7.
			this.spawnX = this.spawnPoints[this.doorTarget * 2];
			this.spawnY = this.spawnPoints[this.doorTarget * 2 + 1];
			this.dialogText = "";
		}
	}

	private boolean canMove(int direction) {
		// a tile is walkable unless it is empty or in 10..899 or 1001..4999
		switch (direction) {
		case 1:
			// Each index is checked against the grid before the tile is read. Directions other
			// than the four walking ones, such as fire, always return true.
			return this.attackerId - 1 >= 0 && this.board[this.attackerId - 1][this.columnsRight] != 0
					&& (this.board[this.attackerId - 1][this.columnsRight] <= 9 || this.board[this.attackerId - 1][this.columnsRight] >= 900)
					&& (this.board[this.attackerId - 1][this.columnsRight] <= 1000 || this.board[this.attackerId - 1][this.columnsRight] >= 5000);
		case 2:
			return this.columnsRight - 1 >= 0 && this.board[this.attackerId][this.columnsRight - 1] != 0
					&& (this.board[this.attackerId][this.columnsRight - 1] <= 9 || this.board[this.attackerId][this.columnsRight - 1] >= 900)
					&& (this.board[this.attackerId][this.columnsRight - 1] <= 1000 || this.board[this.attackerId][this.columnsRight - 1] >= 5000);
		case 5:
			return this.columnsRight + 1 < this.boardCols && this.board[this.attackerId][this.columnsRight + 1] != 0
					&& (this.board[this.attackerId][this.columnsRight + 1] <= 9 || this.board[this.attackerId][this.columnsRight + 1] >= 900)
					&& (this.board[this.attackerId][this.columnsRight + 1] <= 1000 || this.board[this.attackerId][this.columnsRight + 1] >= 5000);
		case 6:
			return this.attackerId + 1 < this.boardRows && this.board[this.attackerId + 1][this.columnsRight] != 0
					&& (this.board[this.attackerId + 1][this.columnsRight] <= 9 || this.board[this.attackerId + 1][this.columnsRight] >= 900)
					&& (this.board[this.attackerId + 1][this.columnsRight] <= 1000 || this.board[this.attackerId + 1][this.columnsRight] >= 5000);
		default:
			return true;
		}
	}

	private void classifyTile() {
		// The mode stays 0 when the value is in no table. Modes 1 to 6 are what the skill
		// condition of event rows compares against.
		this.placementMode = 0;
		// the first table that holds the tile value decides its category
		for (int i = 0; i < this.buildingCosts2.length; i++) {
			if (this.mapHeight == this.buildingCosts2[i]) {
				this.placementMode = 1;
				return;
			}
		}
		
		for (int i = 0; i < this.itemWeight.length; i++) {
			if (this.mapHeight == this.itemWeight[i]) {
				this.placementMode = 2;
				return;
			}
		}
		
		for (int i = 0; i < this.itemValue.length; i++) {
			if (this.mapHeight == this.itemValue[i]) {
				this.placementMode = 3;
				return;
			}
		}
		
		for (int i = 0; i < this.itemCategory.length; i++) {
			if (this.mapHeight == this.itemCategory[i]) {
				this.placementMode = 4;
				return;
			}
		}
		
		for (int i = 0; i < this.itemRarity.length; i++) {
			if (this.mapHeight == this.itemRarity[i]) {
				this.placementMode = 5;
				return;
			}
		}
		
		for (int i = 0; i < this.itemLevel.length; i++) {
			if (this.mapHeight == this.itemLevel[i]) {
				this.placementMode = 6;
				return;
			}
		}
	}
	
	private void findTargetTile() {
		// Off the grid the value stays 0, and targetRow and gridCol keep their earlier values.
		this.mapHeight = 0;
		switch (this.difficulty) {
		case 5:
			if (this.columnsRight + 1 < this.boardCols) {
				this.mapHeight = this.board[this.attackerId][this.columnsRight + 1];
				// Values above 3000 lose 3000, then 1001 to 1999 fold to 1000 plus the remainder
				// mod 20, so 4347 gives 1347 and then 1007.
				if (this.board[this.attackerId][this.columnsRight + 1] > 3000) {
					this.mapHeight = this.board[this.attackerId][this.columnsRight + 1] - 3000;
				}
				if (this.mapHeight > 1000 && this.mapHeight < 2000) {
					this.mapHeight = 1000 + this.mapHeight % 20;
				}
				this.targetRow = this.attackerId;
				this.gridCol = this.columnsRight + 1;
			}
			break;
		case 6:
			if (this.attackerId + 1 < this.boardRows) {
				this.mapHeight = this.board[this.attackerId + 1][this.columnsRight];
				if (this.board[this.attackerId + 1][this.columnsRight] > 3000) {
					this.mapHeight = this.board[this.attackerId + 1][this.columnsRight] - 3000;
				}
				if (this.mapHeight > 1000 && this.mapHeight < 2000) {
					this.mapHeight = 1000 + this.mapHeight % 20;
				}
				this.targetRow = this.attackerId + 1;
				this.gridCol = this.columnsRight;
			}
			break;
		case 2:
			if (this.columnsRight - 1 >= 0) {
				this.mapHeight = this.board[this.attackerId][this.columnsRight - 1];
				if (this.board[this.attackerId][this.columnsRight - 1] > 3000) {
					this.mapHeight = this.board[this.attackerId][this.columnsRight - 1] - 3000;
				}
				if (this.mapHeight > 1000 && this.mapHeight < 2000) {
					this.mapHeight = 1000 + this.mapHeight % 20;
				}
				this.targetRow = this.attackerId;
				this.gridCol = this.columnsRight - 1;
			}
			break;
		case 1:
			if (this.attackerId - 1 >= 0) {
				this.mapHeight = this.board[this.attackerId - 1][this.columnsRight];
				if (this.board[this.attackerId - 1][this.columnsRight] > 3000) {
					this.mapHeight = this.board[this.attackerId - 1][this.columnsRight] - 3000;
				}
				if (this.mapHeight > 1000 && this.mapHeight < 2000) {
					this.mapHeight = 1000 + this.mapHeight % 20;
				}
				this.targetRow = this.attackerId - 1;
				this.gridCol = this.columnsRight;
			}
			break;
		}
	}
	
	private void findFacingTile() {
		this.energyLevel = -1;
		if (this.difficulty == 5) {
			if (this.columnsRight < this.boardCols - 1) {
				// Only tiles 1000 to 1999 count here, folded to 1000 + value % 20. Values above
				// 3000 are not reduced as in findTargetTile, so they give -1.
				if (this.board[this.attackerId][this.columnsRight + 1] < 1000 || this.board[this.attackerId][this.columnsRight + 1] >= 2000) {
					this.energyLevel = -1;
				}
				else {
					this.energyLevel = this.board[this.attackerId][this.columnsRight + 1] % 20 + 1000;
				}
			}
		}
		else if (this.difficulty == 6) {
			if (this.attackerId < this.boardRows - 1) {
				if (this.board[this.attackerId + 1][this.columnsRight] < 1000 || this.board[this.attackerId + 1][this.columnsRight] >= 2000) {
					this.energyLevel = -1;
				}
				else {
					this.energyLevel = this.board[this.attackerId + 1][this.columnsRight] % 20 + 1000;
				}
			}
		}
		else if (this.difficulty == 2) {
			if (this.columnsRight > 0) {
				if (this.board[this.attackerId][this.columnsRight - 1] < 1000 || this.board[this.attackerId][this.columnsRight - 1] >= 2000) {
					this.energyLevel = -1;
				}
				else {
					this.energyLevel = this.board[this.attackerId][this.columnsRight - 1] % 20 + 1000;
				}
			}
		}
		else if (this.difficulty == 1) {
			if (this.attackerId > 0) {
				if (this.board[this.attackerId - 1][this.columnsRight] < 1000 || this.board[this.attackerId - 1][this.columnsRight] >= 2000) {
					this.energyLevel = -1;
				}
				else {
					this.energyLevel = this.board[this.attackerId - 1][this.columnsRight] % 20 + 1000;
				}
			}
		}
		// A dishIndex of 100 suppresses the gift check.
		if (this.dishIndex != 100 && this.energyLevel != -1) {
			this.checkGift();
		}
	}
	
	private void triggerEvent(int i) {
		int j = 0;
		// The three lookups must run first, because the conditions read mapHeight, placementMode
		// and energyLevel.
		this.findTargetTile();
		this.classifyTile();
		this.findFacingTile();

		// the first of the 270 event rows whose conditions all hold is fired
		for (int y = 0; y < 270; y++) {
			j = 0;
			// Trigger 1 skips every row whose time-window start is 6, and trigger 2 uses only
			// those rows, so a start of 6 also selects the trigger kind.
			if (i != 2 || InputHandler.stateConditions[y][3] == 6) {
				if (i != 1 || InputHandler.stateConditions[y][3] != 6) {
					if (InputHandler.skillConditions[y][0] == -1 || this.cookingSkill == InputHandler.skillConditions[y][0]) {
						if (InputHandler.skillConditions[y][1] == -1 || this.placementMode == InputHandler.skillConditions[y][1]) {
							// A flag value of -1 or 0 always passes, a positive n needs
							// eventDone[n] set, and -n (n of 2 or more) needs it clear. Since row
							// y sets eventDone[1 + y], no row can require the first row to be
							// still undone.
							if (InputHandler.flagConditions[y][0] == -1 || (InputHandler.flagConditions[y][0] <= 0 || this.eventDone[InputHandler.flagConditions[y][0]]) && (InputHandler.flagConditions[y][0] >= -1 || !this.eventDone[-InputHandler.flagConditions[y][0]])) {
								if (InputHandler.flagConditions[y][1] == -1 || (InputHandler.flagConditions[y][1] <= 0 || this.eventDone[InputHandler.flagConditions[y][1]]) && (InputHandler.flagConditions[y][1] >= -1 || !this.eventDone[-InputHandler.flagConditions[y][1]])) {
									if (InputHandler.flagConditions[y][2] == -1 || (InputHandler.flagConditions[y][2] <= 0 || this.eventDone[InputHandler.flagConditions[y][2]]) && (InputHandler.flagConditions[y][2] >= -1 || !this.eventDone[-InputHandler.flagConditions[y][2]])) {
										if (InputHandler.flagConditions[y][3] == -1 || (InputHandler.flagConditions[y][3] <= 0 || this.eventDone[InputHandler.flagConditions[y][3]]) && (InputHandler.flagConditions[y][3] >= -1 || !this.eventDone[-InputHandler.flagConditions[y][3]])) {
											if (InputHandler.flagConditions[y][4] == -1 || (InputHandler.flagConditions[y][4] <= 0 || this.eventDone[InputHandler.flagConditions[y][4]]) && (InputHandler.flagConditions[y][4] >= -1 || !this.eventDone[-InputHandler.flagConditions[y][4]])) {
												if (InputHandler.stateConditions[y][0] == -1 || InputHandler.stateConditions[y][0] == this.friendship) {
													if (InputHandler.stateConditions[y][1] == -1 || InputHandler.stateConditions[y][1] == this.bar) {
														if (InputHandler.stateConditions[y][2] == -1 || InputHandler.stateConditions[y][2] == this.beat) {
															// The window runs from the start to start + length
															// inclusive, so a start of 6 with length 3 matches
															// timeOfDay 6 to 9.
															if (InputHandler.stateConditions[y][3] == -1 || InputHandler.stateConditions[y][3] <= this.timeOfDay && InputHandler.stateConditions[y][3] + InputHandler.stateConditions[y][4] >= this.timeOfDay) {
																// The row needs the facing value from
																// findFacingTile. If a limit is given, the first
																// giftTable column for that value must be above it,
																// with 1001 mapping to giftTable row 0.
																if (InputHandler.tileConditions[y][0] == -1 || InputHandler.tileConditions[y][0] == this.energyLevel && (InputHandler.tileConditions[y][1] == -1 || InputHandler.tileConditions[y][1] < this.giftTable[this.energyLevel - 1001][0])) {
																	if (InputHandler.inventoryConditions[y][0] == -1) {
																		j = 1;
																	}
																	else {
																		// The row passes when at least the required number
																		// of inventory[0] slots hold the wanted item.
																		int k = 0;
																		for (int l = 0; l < this.inventory[0].length; l++) {
																			if (this.inventory[0][l] == InputHandler.inventoryConditions[y][0]) {
																				k++;
																			}
																		}
																		if (InputHandler.inventoryConditions[y][1] <= k) {
																			j = 1;
																		}
																	}

																	if (j == 1) {
																		// Effects are (type, arg) pairs queued in order. A
																		// pair whose type is 0 or below is skipped.
																		for (int j2 = 0; j2 < Animated.effects[y].length / 2; j2++) {
																			if (Animated.effects[y][j2 * 2] > 0) {
																				this.queueAction(Animated.effects[y][j2 * 2], Animated.effects[y][j2 * 2 + 1]);
																			}
																		}
																		this.eventDone[1 + y] = true;
																		// A row whose first effect pair is -1, -1 falls back
																		// to a type 10 message when the target tile value is
																		// 11 to 49. The break after it makes only the first
																		// matching row fire.
																		if (Animated.effects[y][0] == -1 && Animated.effects[y][1] == -1 && this.mapHeight > 10 && this.mapHeight < 50) {
																			this.queueAction(10, this.mapHeight);
																		}
																		break;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
	}
	
	private void performAction() {
		boolean flag = false;
		
		// The action at the head of the queue is read. Cases that show text or switch scenes do
		// not call processNextAction, so the rest of the queue is left waiting.
		this.actionType = this.actionQueue[0][0];
		this.actionArg = this.actionQueue[0][1];
		switch (this.actionType) {
		case 3:
			this.animActive = true;
			this.animIndex = this.actionArg;
			if (this.actionArg == 1) {
				this.choiceIndex = 0;
				this.choiceActive = true;
				this.choiceCount = 4;
				
				this.dialogText = "是否要睡觉？";
			}
			else if (this.actionArg > 3 && this.actionArg < 11) {
				// For arguments 4 to 10, the animation is cancelled when activeGrid row arg - 4
				// already holds the current skill.
				if (this.activeGrid[this.actionArg - 4][0] == this.cookingSkill) {
					this.animActive = false;
				}
			}
			// The current scroll offsets are kept in hitY and hitWidth.
			this.hitY = this.bowlX;
			this.hitWidth = this.animFrame;
			this.processNextAction();
			break;
		case 2:
			this.isDialogActive = true;
			this.dialogSpeaker = this.actionArg;
			
			break;
		case 1:
			this.loadEntries(this.actionArg);
			
			this.gotoScene(16);
			break;
		case 4:
			switch (this.actionArg) {
			case 1:
				this.cookState = 1;
				this.cookStep = 0;
				this.cookSubStep = 0;
				
				this.mode = 3;
				this.category = 0;
				
				this.cooking = true;
				this.gotoScene(20);
				break;
			case 2:
				this.cookState = 1;
				this.cookStep = 0;
				this.cookSubStep = 0;
				
				this.mode = 2;
				this.category = 2;
				
				this.cooking = true;
				this.gotoScene(20);
				break;
			case 3:
				this.choiceActive = true;
				this.dialogText = "是否要开始烧菜？";
				this.choiceCount = 3;
				this.choiceIndex = 0;
				
				break;
			case 4:
				this.restartRound();
				break;
			}
			this.processNextAction();
			break;
		case 5:
			switch (this.actionArg) {
			case 1:
				this.isVibrating = true;
				// This reset clears item rows 0, 3 and 6 and restores playerStats from cropGrowth,
				// which must not be longer than playerStats.
				for (int i = 0; i < this.inventory[3].length; i++) {
					if (i < this.inventory[0].length) {
						this.inventory[0][i] = 0;
					}
					this.inventory[3][i] = 0;
					this.inventory[6][i] = 0;
				}
				for (int i = 0; i < GameScreen.cropGrowth.length; i++) {
					this.playerStats[i] = GameScreen.cropGrowth[i];
				}
				this.processNextAction();
				break;
			case 30:
				this.loadGridLayout();
				this.loadStage(this.selected);
				this.processNextAction();
				break;
			default:
				// Arguments 3 to 29 name dish 0 to 26. Any other argument besides 1, 2 and 30 does
				// nothing and does not advance the queue.
				if (this.actionArg >= 3 && this.actionArg <= 29) {
					if (this.dishIndex == this.actionArg - 3) {
						// Grades use integer quarters of the dish quality. With quality 10, 7 or
						// more is the best grade, 5 or more the second, and 2 or more the third.
						if (this.nutritionValue >= GameData.dishQuality[this.actionArg - 3] * 3 / 4) {
							this.animating = true;
							this.currentText = "韩尚宫品尝了长今的这道" + GameData.dishTitles[this.actionArg - 3] + "后，给出的评价的是优秀。";
							this.gotoScene(16);
							break;
						}
						else if (this.nutritionValue >= GameData.dishQuality[this.actionArg - 3] * 2 / 4) {
							this.animating = true;
							this.currentText = "韩尚宫品尝了长今的这道" + GameData.dishTitles[this.actionArg - 3] + "后，给出的评价的是中上。";
							this.gotoScene(16);
							break;
						}
						else if (this.nutritionValue >= GameData.dishQuality[this.actionArg - 3] * 1 / 4) {
							this.animating = true;
							this.currentText = "韩尚宫品尝了长今的这道" + GameData.dishTitles[this.actionArg - 3] + "后，给出的评价的是勉强过得去。";
							this.gotoScene(16);
							break;
						}
						else {
							this.animating = true;
							this.currentText = "看得出来，韩尚宫在品尝了长今的这道" + GameData.dishTitles[this.actionArg - 3] + "后很不满意。";
							this.gotoScene(16);
							break;
						}
					}
					else {
						this.animating = true;
						this.currentText = "长今没有做出韩尚宫要求的" + GameData.dishTitles[this.actionArg - 3] + "该好好反省一下了。";
						this.gotoScene(16);
						break;
					}
				}
				else {
					break;
				}
			case 2:
				// Rank 7 is the highest. Promotion needs bonusTable[rank + 1], so the table and
				// concubineRanks need eight entries.
				if (this.playerStats[0] < 7) {
					if (this.nutritionValue >= this.bonusTable[this.playerStats[0] + 1][0]) {
						this.playerStats[0]++;
						this.animating = true;
						this.currentText = "长今的这道" + GameData.dishTitles[this.dishIndex] + "做的很不错，大家都很满意。长今现在已经被提升为" + this.concubineRanks[this.playerStats[0]];
						this.gotoScene(16);
						break;
					}
					else {
						this.animating = true;
						this.currentText = "长今的这道" + GameData.dishTitles[this.dishIndex] + "做的离升级的分数还差一点，还要继续努力啊^_^";
						this.gotoScene(16);
						break;
					}
				}
				else {
					this.animating = true;
					this.currentText = "最高尚宫亲自示范了做菜，大家都静静地看着";
					this.gotoScene(16);
					break;
				}
			}
			break;
		case 11:
			this.animating = true;
			this.currentText = this.dialogText;
			this.gotoScene(16);
			break;
		case 1000:
			this.animating = true;
			this.currentText = this.dialogText;
			this.gotoScene(16);
			break;
		case 10:
			this.animating = true;
			this.currentText = new StringBuffer(String.valueOf(GameScreen.dishNames[this.actionArg])).append("而已，没什么奇怪").toString();

			this.gotoScene(16);
			break;
		case 6:
			for (int i = 0; i < this.dishIds.length - 1; i++) {
				if (this.dishIds[i] == this.actionArg - 1) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				// the last slot holds the number of stored ids
				this.dishIds[this.dishIds[this.dishIds.length - 1]] = this.actionArg - 1;
				this.dishIds[this.dishIds.length - 1]++;
			}
			this.processNextAction();
			break;
		case 8:
			// The last eventIndex slots of inventory[0] are never filled here. When the row is
			// full, the item stacks in rows 3 and 6, and if no slot is free nothing is stored.
			for (int i = 0; i < this.inventory[0].length - this.eventIndex; i++) {
				if (this.inventory[0][i] == 0) {
					this.inventory[0][i] = this.actionArg;
					flag = true;
					break;
				}
			}
			
			if (!flag) {
				for (int i = 0; i < this.inventory[3].length; i++) {
					if (this.inventory[3][i] == this.actionArg) {
						this.inventory[6][i]++;
						flag = true;
						break;
					}
				}
				if (!flag) {
					for (int i = 0; i < this.inventory[3].length; i++) {
						if (this.inventory[3][i] == 0) {
							this.inventory[3][i] = this.actionArg;
							this.inventory[6][i]++;
							break;
						}
					}
				}
			}
			this.processNextAction();
			break;
		case 7:
			this.isFishing = true;
			this.fishingTimer = this.actionArg;
			this.processNextAction();
			break;
		}
	}
}
