package unnamed;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Main game canvas: per-scene updates and key handling.
 */
public final class GameScreen extends SceneCanvas
        implements GameData, DialogueStrings, InputHandler, Animated {

    public int deckIndex;

    public int inventoryTimer;

    public int repeatTicks;

    public int scrollDirection;

    public int fruitCount;

    public boolean canScrollDown;

    public Font textFont;

    public Font titleFont;

    public int screenWidth;

    public int screenHeight;

    public int lineHeight;

    public int direction = 0;

    public boolean confirmShown;

    public boolean confirmYes;

    public int keyReleased;

    public int menuTop;

    public Image logoImage;

    public boolean isVibrating = true;

    public int[] items;

    public RecordStore recordStore;

    public String recordName;

    public Random random;

    public int started;

    public int killed;

    public int[] ingredientCounts;

    public int[] ingredientPrices;

    public int[] dishScores;

    public Image[] ingredientImages;

    public Image[] dishImages;

    public Image[] iconImages;

    public Image[] digitImages;

    public int[][] spriteFrames;

    public int cursorX;

    public int cursorY;

    public boolean keyPressed;

    public boolean eventHandled;

    public int[] petFrames;

    public boolean stageInputPending;

    public int cookProgress;

    public int cookStage;

    public int[][] inventory;

    public boolean eventRunning;

    public boolean moving;

    public int moveTarget;

    public int currentRow;

    public int dishQuality;

    public int cookingLevel;

    public int timeOfDay;

    public int friendshipPoints;

    public int elapsedTime;

    public int walkX;

    public int walkY;

    public int targetX;

    public int targetY;

    public boolean morningStarted;

    public int scrollY;

    public int elapsedFrames;

    public int friendship;

    public int month;

    public int day;

    public int hour;

    public int clockTicks;

    public int iconX;

    public int iconY;

    public int[][] eventQueue;

    public boolean holdRepeat;

    public boolean upHeld;

    public boolean downHeld;

    public int[][] itemGrid;

    public int resultPage;

    public boolean disabled;

    public boolean subMenuOpen;

    public int stageMode;

    public int sumRecipe;

    public boolean flagToggle;

    public Random eventRandom;

    public int effect;

    public int effectTimer;

    public boolean isStatusShown;

    public int blinkFrame;

    public int category;

    public boolean hasSave;

    public boolean cookActive;

    public boolean walkEnabled;

    public boolean newDay;

    public int moveDelay;

    public boolean clockRunning;

    public int choice;

    public boolean questionOpen;

    public int questionId;

    public int answer;

    public boolean fromEvent;

    public int dishIndex;

    public int nutritionValue;

    public String questionText;

    public int endingId;

    public boolean gameEnded;

    public int pickFirst;

    public int pickSecond;

    public boolean busy2;

    /**
     * repeatTicks 1..7 is the hold delay, counted one per frame. From 8 on, the text scrolls one
     * step every frame. The value 0 means no key is held, and scrolling stops there.
     */
    public final void enterMenu() {
        if (repeatTicks > 0 && repeatTicks < 8) {
            repeatTicks++;
            return;
        }
        if (repeatTicks >= 8) {
            scrollStep();
        }
    }

    public final void enterGame() {
        if (busy2) {
            startNewRound();
            busy2 = false;
            return;
        }
        elapsedFrames++;
        // 10000 is a multiple of 40, so the wrap keeps clock ticks exactly 40 frames apart.
        if (elapsedFrames >= 10000) {
            elapsedFrames = 0;
        }
        // gameEnded is expected to be set by finishGame. That stops this from firing every frame
        // once friendship reaches 5.
        if (friendship == 5 && !gameEnded) {
            finishGame();
            showEnding(endingId);
        }
        if (elapsedFrames % 40 == 0) {
            advanceClock(1);
        }
        // A queued event waits until walking and any running event finish. When it starts, the
        // rest of this frame, including the world update, is skipped.
        if (!moving && !eventRunning && eventQueue[0][0] > 0) {
            runEvent();
            return;
        }
        if (hour == 6 && newDay) {
            doBeatTick();
            newDay = false;
            doBeatLogic(2);
            morningStarted = true;
        }
        updateWorld();
        // These effects expire after 12 frames and fall back to 0. Any other effect value stays
        // until something else clears it.
        if (effect == 1 || effect == 2 || effect == 4 || effect == 5 || effect == 6) {
            effectTimer++;
            if (effectTimer >= 12) {
                effectTimer = 0;
                effect = 0;
            }
        }
        // walkTo is only called when no delay is counting. Once moveDelay is nonzero, it counts up
        // to 40 frames and then ends the move.
        if (moving && moveDelay == 0) {
            walkTo(moveTarget);
        }
        if (moveDelay != 0) {
            moveDelay++;
            if (moveDelay == 40) {
                moveDelay = 0;
                moving = false;
            }
        }
        // The walker moves 2 pixels per frame on each axis, so it only lands on the target when
        // both distances are even. From x 10 toward 15 it goes 12, 14, 16, 14 and never stops.
        if (walkEnabled && moving) {
            // Step the walker two pixels toward its target on each axis
            if (walkX > targetX) {
                walkX -= 2;
            } else if (walkX < targetX) {
                walkX += 2;
            }
            if (walkY > targetY) {
                walkY -= 2;
            } else if (walkY < targetY) {
                walkY += 2;
            }
            if (walkX == targetX && walkY == targetY) {
                moving = false;
            }
        }
        // This only runs while no event is handled and no question is open, so the ending waits
        // for any pending answer.
        if (gameEnded && !eventHandled && !questionOpen) {
            triggerEnding(1000, 0);
        }
    }

    /**
     * Frame 30 ends the vibrating phase, and frame 70 leaves for scene 1. pressShopKey jumps the
     * timer straight to 30.
     */
    public final void enterStage() {
        inventoryTimer++;
        if (inventoryTimer == 30) {
            isVibrating = false;
        }
        if (inventoryTimer >= 70) {
            inventoryTimer = 0;
            gotoScene(1);
        }
    }

    public final void enterMap() {
        refreshMenuItems();
        if (items[direction] == 0) {
            animateNewGameItem();
            return;
        }
        if (items[direction] == 1) {
            animateContinueItem();
        }
    }

    /**
     * Unlike enterMenu, this also scrolls when repeatTicks is 0. scrollStep does nothing only when
     * scrollDirection is -1.
     */
    public final void enterOptions() {
        if (repeatTicks > 0 && repeatTicks < 8) {
            repeatTicks++;
            return;
        }
        scrollStep();
    }

    public final void enterHelp() {
        blinkFrame++;
        if (blinkFrame > 5) {
            blinkFrame = 0;
        }
        if (keyPressed) {
            handleInventoryInput();
        }
    }

    public final void enterDialog() {
        if (disabled) {
            processBeat();
        }
    }

    /**
     * Up or down must be held for 10 frames before auto-repeat starts. After that, stage input is
     * raised every frame until a release clears holdRepeat.
     */
    public final void enterCredits() {
        if (repeatTicks > 0 && repeatTicks < 10 && (upHeld || downHeld)) {
            repeatTicks++;
        } else if (repeatTicks >= 10) {
            holdRepeat = true;
        }
        if (holdRepeat) {
            stageInputPending = true;
        }
        if (stageInputPending) {
            if (stageMode == 2) {
                spawnBlockAt(0, 2);
                return;
            }
            if (stageMode == 3) {
                spawnBlockAt(0, 3);
                return;
            }
            if (stageMode == 1) {
                spawnBlockAt(3, 1);
            }
        }
    }

    /**
     * friendshipPoints counts frames here. Every 3 frames cookingLevel rises, and every 6 of those
     * timeOfDay rises, so timeOfDay reaches 60 after 1080 frames.
     */
    public final void enterResult() {
        if (!isStatusShown) {
            friendshipPoints++;
        }
        if (friendshipPoints >= 3) {
            friendshipPoints = 0;
            cookingLevel++;
            if (cookingLevel >= 6) {
                cookingLevel = 0;
                timeOfDay++;
                // Time is up: evaluate the dish
                if (timeOfDay == 60) {
                    category = 2;
                    isStatusShown = true;
                    // For example, timeOfDay 2 and cookingLevel 3 give 150. At the timeout,
                    // cookingLevel has just wrapped to 0, so this gives 3600.
                    elapsedTime = timeOfDay * 60 + cookingLevel * 10;
                    currentRow = findMatchingRow();
                    dishQuality = evaluateScore();
                    for (int i = 0; i < 9; i++) {
                        inventory[1][i] = 0;
                        inventory[4][i] = 0;
                    }
                    dishIndex = currentRow;
                    // When no row matches, the dish falls back to the last INGREDIENTS entry.
                    if (dishIndex == -1) {
                        dishIndex = GameData.INGREDIENTS.length - 1;
                    }
                    nutritionValue = dishQuality;
                    inventory[0][0] = 251;
                }
            }
        }
        if (disabled) {
            pauseHandler();
        }
        started++;
        // started cycles 1..5 and then returns to 0. Only 1..4 read petFrames, so petFrames needs
        // at least four entries.
        if (started > 0 && started <= 4) {
            killed = petFrames[started - 1] + 109;
        }
        if (started == 5) {
            started = 0;
        }
    }

    /**
     * The timer stops at 100 so it cannot keep growing while this scene stays open.
     */
    public final void enterEnding() {
        if (inventoryTimer < 100) {
            inventoryTimer++;
        }
    }

    // ========== Menu key handling ==========

    /**
     * Handles key presses on the main menu.
     *
     * @param key raw key code
     */
    public final void handleIntroKey(final int key) {
        int action = getGameAction(key);
        // Key code -7 behaves like FIRE here.
        if (key == -7) {
            action = Canvas.FIRE;
        }
        switch (action) {
            case Canvas.LEFT:
                if (confirmShown) {
                    confirmYes = !confirmYes;
                    return;
                }
                if (direction >= 0) {
                    // direction wraps through 0..4 in both directions, so items needs at least
                    // five entries.
                    direction = direction == 0 ? 4 : direction - 1;
                    return;
                }
                break;
            case Canvas.RIGHT:
                if (confirmShown) {
                    confirmYes = !confirmYes;
                    return;
                }
                if (direction <= 5) {
                    direction = direction == 4 ? 0 : direction + 1;
                    return;
                }
                break;
            case Canvas.FIRE:
                // The timer is reset before leaving, so the next scene's timer starts from 0.
                inventoryTimer = 0;
                activateMenuItem();
                break;
            default:
                break;
        }
    }

    public final void pressEndingKey() {
        gotoScene(21);
    }

    /**
     * Returns to the previous scene.
     */
    public final void pressOverKey() {
        gotoScene(super.lastScene);
    }

    /**
     * Navigates to the scene corresponding to the currently highlighted
     * menu item.
     */
    private void activateMenuItem() {
        switch (items[direction]) {
            case 0:
                gotoScene(9);
                return;
            case 1:
                // This is the same scene as case 0. Setting hasSave is the only difference, and it
                // later makes the text screens return to scene 18 instead of 1.
                hasSave = true;
                gotoScene(9);
                return;
            case 2:
                keyReleased = 0;
                gotoScene(2);
                return;
            case 4:
                keyReleased = 0;
                gotoScene(10);
                return;
            case 5:
                gotoScene(7);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a key press during gameplay (in the main town/world view).
     *
     * @param key raw key code
     */
    public final void handleGameKey(final int key) {
        // All direction flags are cleared first, so only this press counts. While an event is
        // queued, the key is dropped entirely.
        super.leftPressed = false;
        super.rightPressed = false;
        super.upPressed = false;
        super.downPressed = false;
        super.firePressed = false;
        super.softKeyPressed = false;
        if (eventQueue[0][0] != 0) {
            return;
        }
        if (key == -6) {
            super.softKeyPressed = true;
        }
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = true;
                return;
            case Canvas.LEFT:
                super.leftPressed = true;
                if (questionOpen) {
                    choice = 0;
                    return;
                }
                break;
            case Canvas.RIGHT:
                super.rightPressed = true;
                if (questionOpen) {
                    choice = 1;
                    return;
                }
                break;
            case Canvas.DOWN:
                super.downPressed = true;
                return;
            case Canvas.FIRE:
                super.firePressed = true;
                if (questionOpen) {
                    // Confirm the answer: 2 means the first option was chosen
                    choice += 2;
                    if (choice == 2) {
                        if (questionId == 3) {
                            acceptOffer();
                        } else if (questionId == 4) {
                            answer = 1;
                        } else if (questionId == 11) {
                            gotoScene(7);
                        }
                    } else if (questionId == 2) {
                        busy2 = true;
                    } else if (questionId == 4) {
                        answer = 2;
                    } else if (questionId == 11) {
                        gotoScene(7);
                    }
                    // The question state is reset after every answer, so a later FIRE is not read
                    // as a second answer.
                    questionOpen = false;
                    questionId = 0;
                    choice = 0;
                    questionText = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles a key press on the splash screen: the first press skips
     * the logo, a later one goes on to the menu.
     */
    public final void pressShopKey() {
        if (isVibrating) {
            isVibrating = false;
            // 30 is the frame at which enterStage ends the vibrating phase, so skipping lands
            // exactly there.
            inventoryTimer = 30;
            return;
        }
        inventoryTimer = 0;
        gotoScene(1);
    }

    /**
     * Handles key presses on the three-page text screen.
     *
     * @param key raw key code
     */
    public final void handleMenuKey(final int key) {
        int act = getGameAction(key);
        // Any key other than the two soft keys and FIRE navigates within the screen. Those three
        // leave it.
        if (key != -7 && key != -6 && act != Canvas.FIRE) {
            switch (act) {
                case Canvas.UP:
                    scrollDirection = 1;
                    scrollStep();
                    break;
                case Canvas.LEFT:
                    keyReleased = 0;
                    // fruitCount cycles through the three pages 0..2 in both directions. Left from
                    // 0 goes to 2.
                    if (fruitCount == 0) {
                        fruitCount = 2;
                        break;
                    }
                    fruitCount--;
                    break;
                case Canvas.RIGHT:
                    keyReleased = 0;
                    fruitCount = (fruitCount + 1) % 3;
                    break;
                case Canvas.DOWN:
                    scrollDirection = 2;
                    scrollStep();
                    break;
                default:
                    break;
            }
            // This restarts the hold delay that enterMenu counts.
            repeatTicks = 1;
            return;
        }
        scrollDirection = -1;
        if (hasSave) {
            gotoScene(18);
            return;
        }
        gotoScene(1);
    }

    /**
     * Scrolls the text one line in the current scroll direction.
     */
    private void scrollStep() {
        // Scrolling up stops at 0. Scrolling down only advances while canScrollDown is set.
        if (scrollDirection == 1) {
            if (keyReleased > 0) {
                keyReleased--;
                return;
            }
        } else if (scrollDirection == 2 && canScrollDown) {
            keyReleased++;
        }
    }

    /**
     * Handles key presses on the two-page text screen.
     *
     * @param key raw key code
     */
    public final void handleShopKey(final int key) {
        int act = getGameAction(key);
        if (key == -7) {
            act = Canvas.FIRE;
        }
        if (key == -6) {
            scrollDirection = -1;
            if (hasSave) {
                gotoScene(18);
                return;
            }
            gotoScene(1);
            return;
        }
        switch (act) {
            case Canvas.UP:
                scrollDirection = 1;
                scrollStep();
                return;
            case Canvas.LEFT:
                keyReleased = 0;
                // deckIndex toggles between 0 and 1, so left and right both just flip the page.
                deckIndex = 1 - deckIndex;
                return;
            case Canvas.RIGHT:
                keyReleased = 0;
                deckIndex = 1 - deckIndex;
                return;
            case Canvas.DOWN:
                scrollDirection = 2;
                scrollStep();
                return;
            case Canvas.FIRE:
                scrollDirection = -1;
                if (hasSave) {
                    gotoScene(18);
                    return;
                }
                gotoScene(1);
                return;
            default:
                return;
        }
    }

    /**
     * Handles key presses that scroll the current view up or down.
     *
     * @param key raw key code
     */
    public final void handleMapKey(final int key) {
        int act;
        // Key code -6 scrolls the view down, the same as DOWN.
        if (key == -6) {
            act = Canvas.FIRE;
        } else {
            act = getGameAction(key);
        }
        switch (act) {
            case Canvas.UP:
                scrollY -= 2;
                return;
            case Canvas.DOWN:
            case Canvas.FIRE:
                scrollY += 2;
                break;
            default:
                break;
        }
    }

    /**
     * Handles key presses on the result screen.
     *
     * @param key raw key code
     */
    public final void handleStageKey(int key) {
        getGameAction(key);
        if (key == -6) {
            resultPage = 0;
            cookStage = 1;
            category = 0;
            cookProgress = 0;
            gotoScene(18);
            key = 0;
        }
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = true;
                keyPressed = true;
                return;
            case Canvas.LEFT:
                super.leftPressed = true;
                keyPressed = true;
                return;
            case Canvas.RIGHT:
                super.rightPressed = true;
                keyPressed = true;
                return;
            case Canvas.DOWN:
                super.downPressed = true;
                keyPressed = true;
                return;
            case Canvas.FIRE:
                super.firePressed = true;
                keyPressed = true;
                break;
            default:
                break;
        }
    }

    /**
     * Handles key presses while the pantry screen is open.
     *
     * @param key raw key code
     */
    public final void handleHelpKey(final int key) {
        // Key code -6 backs out one level. With the submenu closed, it leaves the screen for scene
        // 3, or for scene 17 when the screen was opened from an event.
        if (key == -6 && !questionOpen) {
            if (!subMenuOpen) {
                if (!fromEvent) {
                    gotoScene(3);
                } else {
                    gotoScene(17);
                }
            } else {
                subMenuOpen = false;
                // Below 8, the category steps back one. At 8 it stays. Above 8 it returns to 5
                // with the submenu still open.
                if (category < 8) {
                    category--;
                } else if (category == 8) {
                    category = 8;
                } else {
                    category = 5;
                    subMenuOpen = true;
                }
            }
            // Any back-out also resets the cooking progress.
            cookActive = false;
            cookProgress = 0;
            cookStage = 1;
        } else if (key == -7) {
            super.softKeyPressed = true;
            disabled = true;
        }
        getGameAction(key);
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = true;
                disabled = true;
                return;
            case Canvas.LEFT:
                super.leftPressed = true;
                disabled = true;
                return;
            case Canvas.RIGHT:
                super.rightPressed = true;
                disabled = true;
                return;
            case Canvas.DOWN:
                super.downPressed = true;
                disabled = true;
                return;
            case Canvas.FIRE:
                super.firePressed = true;
                disabled = true;
                break;
            default:
                break;
        }
    }

    /**
     * Handles key presses on the stage screen.
     *
     * @param key raw key code
     */
    public final void handleDialogKey(final int key) {
        if (key == -7) {
            super.softKeyPressed = true;
            stageInputPending = true;
        }
        if (key == -6) {
            // Leaving stage mode 1 puts its cooking state back to the start before going to scene
            // 21.
            if (stageMode == 1) {
                cookingLevel = 0;
                timeOfDay = 0;
                cookProgress = 0;
                itemGrid[3][2] = 9;
                iconX = -16;
                iconY = 40;
                category = 0;
                gotoScene(21);
            } else {
                gotoScene(3);
            }
        }
        getGameAction(key);
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = true;
                upHeld = true;
                stageInputPending = true;
                return;
            case Canvas.LEFT:
                super.leftPressed = true;
                stageInputPending = true;
                return;
            case Canvas.RIGHT:
                super.rightPressed = true;
                stageInputPending = true;
                return;
            case Canvas.DOWN:
                super.downPressed = true;
                downHeld = true;
                stageInputPending = true;
                return;
            case Canvas.FIRE:
                super.firePressed = true;
                stageInputPending = true;
                break;
            default:
                break;
        }
    }

    /**
     * Selects the cooking cell under a touch point.
     *
     * @param x touch X coordinate
     * @param y touch Y coordinate
     */
    public final void pressPointer(final int x, final int y) {
        // Touch points are offset by 32, 58 into the CELL_RECTS space. The bounds are strict, so a
        // touch exactly on a cell edge misses, and the first matching cell wins.
        int dx = x - 32;
        int dy = y - 58;
        for (int i = 0; i < 9; i++) {
            if (dx > GameData.CELL_RECTS[0][i][0]
                    && dx < GameData.CELL_RECTS[0][i][0] + GameData.CELL_RECTS[0][i][2]
                    && dy > GameData.CELL_RECTS[0][i][1]
                    && dy < GameData.CELL_RECTS[0][i][1] + GameData.CELL_RECTS[0][i][3]) {
                sumRecipe = i;
                disabled = true;
                return;
            }
        }
    }

    /**
     * Handles key presses on the cooking screen.
     *
     * @param key raw key code
     */
    public final void handleCreditsKey(final int key) {
        if (key == -6) {
            // The first press evaluates the dish. A second press, once results are shown, clears
            // cooking state and advances the clock one hour, which is four ticks.
            if (!isStatusShown) {
                category = 2;
                isStatusShown = true;
                elapsedTime = timeOfDay * 60 + cookingLevel * 10;
                currentRow = findMatchingRow();
                dishQuality = evaluateScore();
                for (int i = 0; i < 9; i++) {
                    inventory[1][i] = 0;
                    inventory[4][i] = 0;
                }
                dishIndex = currentRow;
                if (dishIndex == -1) {
                    dishIndex = GameData.INGREDIENTS.length - 1;
                }
                nutritionValue = dishQuality;
                inventory[0][0] = 251;
            } else {
                started = 0;
                killed = 0;
                isStatusShown = false;
                cookActive = false;
                flagToggle = false;
                advanceClock(4);
                gotoScene(3);
            }
        }
        // Each press toggles the category up or down by one, so it never drifts more than one from
        // its start.
        if (key == -7 && !isStatusShown) {
            if (!flagToggle) {
                flagToggle = true;
                category++;
            } else {
                flagToggle = false;
                category--;
            }
        }
        // Number keys 1-9 pick the matching cell
        switch (key) {
            case Canvas.KEY_NUM1:
                sumRecipe = 0;
                disabled = true;
                break;
            case Canvas.KEY_NUM2:
                sumRecipe = 1;
                disabled = true;
                break;
            case Canvas.KEY_NUM3:
                sumRecipe = 2;
                disabled = true;
                break;
            case Canvas.KEY_NUM4:
                sumRecipe = 3;
                disabled = true;
                break;
            case Canvas.KEY_NUM5:
                sumRecipe = 4;
                disabled = true;
                break;
            case Canvas.KEY_NUM6:
                sumRecipe = 5;
                disabled = true;
                break;
            case Canvas.KEY_NUM7:
                sumRecipe = 6;
                disabled = true;
                break;
            case Canvas.KEY_NUM8:
                sumRecipe = 7;
                disabled = true;
                break;
            case Canvas.KEY_NUM9:
                sumRecipe = 8;
                disabled = true;
                break;
            default:
                break;
        }
        getGameAction(key);
        // The directions pick the same cells as keys 2, 4, 6 and 8, which are the middle cell of
        // each edge of the 3 by 3 grid.
        switch (getGameAction(key)) {
            case Canvas.UP:
                sumRecipe = 1;
                disabled = true;
                return;
            case Canvas.LEFT:
                sumRecipe = 3;
                disabled = true;
                return;
            case Canvas.RIGHT:
                sumRecipe = 5;
                disabled = true;
                break;
            case Canvas.DOWN:
                sumRecipe = 7;
                disabled = true;
                return;
            default:
                break;
        }
    }

    /**
     * Handles key release during gameplay.
     *
     * @param key raw key code
     */
    public final void releaseGameKey(final int key) {
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = false;
                return;
            case Canvas.LEFT:
                super.leftPressed = false;
                return;
            case Canvas.RIGHT:
                super.rightPressed = false;
                return;
            case Canvas.DOWN:
                super.downPressed = false;
                return;
            case Canvas.FIRE:
                super.firePressed = false;
                break;
            default:
                break;
        }
    }

    /**
     * Stops key-repeat scrolling.
     */
    public final void releaseMenuKey() {
        // A scrollDirection of -1 makes scrollStep do nothing, and repeatTicks 0 stops the hold
        // delay.
        repeatTicks = 0;
        scrollDirection = -1;
    }

    /**
     * Stops key-repeat scrolling.
     */
    public final void releaseShopKey() {
        repeatTicks = 0;
        scrollDirection = -1;
    }

    public final void releaseStageKey(final int key) {
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = false;
                return;
            case Canvas.LEFT:
                super.leftPressed = false;
                return;
            case Canvas.RIGHT:
                super.rightPressed = false;
                return;
            case Canvas.DOWN:
                super.downPressed = false;
                return;
            case Canvas.FIRE:
                super.firePressed = false;
                break;
            default:
                break;
        }
    }

    public final void releaseHelpKey(final int key) {
        if (key == -7) {
            super.softKeyPressed = false;
        }
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = false;
                return;
            case Canvas.LEFT:
                super.leftPressed = false;
                return;
            case Canvas.RIGHT:
                super.rightPressed = false;
                return;
            case Canvas.DOWN:
                super.downPressed = false;
                return;
            case Canvas.FIRE:
                super.firePressed = false;
                break;
            default:
                break;
        }
    }

    public final void releaseDialogKey(final int key) {
        if (key == -7) {
            super.softKeyPressed = false;
        }
        int act = getGameAction(key);
        // This restarts the hold delay, so auto-repeat needs another full hold before it resumes.
        repeatTicks = 1;
        switch (act) {
            case Canvas.UP:
                super.upPressed = false;
                upHeld = false;
                holdRepeat = false;
                return;
            case Canvas.LEFT:
                super.leftPressed = false;
                return;
            case Canvas.RIGHT:
                super.rightPressed = false;
                return;
            case Canvas.DOWN:
                super.downPressed = false;
                downHeld = false;
                holdRepeat = false;
                return;
            case Canvas.FIRE:
                super.firePressed = false;
                break;
            default:
                break;
        }
    }

    /**
     * Advances the game clock by the given number of ticks: four ticks
     * make an hour, 24 hours a day, ten days a month, four months a
     * friendship level.
     *
     * @param ticks number of ticks to advance
     */
    private void advanceClock(final int ticks) {
        // Nothing moves while clockRunning is false. At one tick per 40 frames from enterGame, an
        // hour takes 160 frames and a day takes 3840.
        if (clockRunning) {
            for (int i = 0; i < ticks; i++) {
                clockTicks++;
                if (clockTicks == 4) {
                    clockTicks = 0;
                    hour++;
                    // newDay is raised here at midnight and only cleared by the 6 o'clock check in
                    // enterGame, so the morning step runs once per day.
                    if (hour == 24) {
                        hour = 0;
                        newDay = true;
                        day++;
                        if (day == 11) {
                            day = 1;
                            month++;
                            // Two different picks in 0..9
                            pickFirst = Math.abs(eventRandom.nextInt() % 10);
                            pickSecond = Math.abs(eventRandom.nextInt() % 10);
                            // On a clash the second pick moves up by one, or down when both are 9,
                            // so it stays in 0..9 and differs from the first. For example, 4 and 4
                            // become 4 and 5, and 9 and 9 become 9 and 8.
                            if (pickFirst == pickSecond) {
                                if (pickFirst != 9) {
                                    pickSecond++;
                                } else {
                                    pickSecond--;
                                }
                            }
                            // The month runs 1..4 and the day 1..10. Each wrap of the month adds
                            // one friendship level, and enterGame ends the game at level 5.
                            if (month == 5) {
                                month = 1;
                                friendship++;
                            }
                        }
                    }
                }
            }
            return;
        }
    }
}
