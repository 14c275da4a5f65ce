/*
 * Drives the cooking feature in two ways. Some tests walk a started game with held and tapped keys
 * from the place map to the stove, the pot screen, the timed cooking scene, the result, gifts and
 * the tenth-day exam. Others set GameScreen fields directly and call its private methods by
 * reflection through call(). The key helpers wait on the screen's own pending-input flags, so each
 * assertion runs only after the game's timer has handled the key. at(), pot() and units() write
 * the clock, the pot's inventory rows and potAdditions, so matching, scoring, gifts and grading
 * can be checked against fixed numbers.
 */
package game;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import unnamed.GameData;

/** Cooking: the pot, the timed cooking game, the dish, gifts, 韩尚宫's grading and promotion. */
public class CookingTest extends GameTest {

    /** A key on the pot filling screen, held until the timer has handled it. */
    void potKey(int code) throws Exception {
        // The pot screen reads held keys on the timer, so the key stays down until
        // transferInputPending clears. A bare tap could be released before any tick sees it.
        hold(code, () -> !screen.transferInputPending);
    }

    /** A key of the cooking game that picks a cell: pressed, then the timer puts the cell in. */
    void cellKey(int code) throws Exception {
        // key() presses and releases at once. Waiting for keyInputPending to clear means the next
        // call or assertion already sees the cell placed.
        key(code);
        waitFor("the cell is handled", () -> !screen.keyInputPending);
    }

    /** At the kitchen's stove (御膳房, place 5), 确定 to the question: the pot filling screen. */
    void cookAtTheStove() throws Exception {
        // Row 5, column 3, facing up (1) is the stove tile in place 5.
        stand(5, 3, 1);
        // FIRE is held only until the yes/no question opens; the single tap that follows answers
        // it with the first choice.
        hold(FIRE, () -> screen.choiceActive);
        assertEquals("是否要开始烧菜？", screen.dialogText);
        key(FIRE);
        // The wait also needs transferInputPending cleared, so leftSlots and rightSlots are built
        // before a test reads them.
        waitFor("the pot filling screen", () -> screen.scene == 20 && !screen.transferInputPending);
    }

    /** From a new game to the pot filling screen. */
    void toPot() throws Exception {
        toMap();
        go(5);
        cookAtTheStove();
    }

    /** Puts the pot's cells: ids and amounts from slot 0. */
    void pot(int... idsAndAmounts) {
        // Values are read in pairs; an odd trailing value is dropped because length / 2 rounds
        // down. For example, pot(103, 4, 1, 4, 7, 2) fills cells 0 to 2 with ids 103, 1, 7 in row
        // 1 and amounts 4, 4, 2 in row 4.
        for (int i = 0; i < idsAndAmounts.length / 2; i++) {
            screen.inventory[1][i] = idsAndAmounts[2 * i];
            screen.inventory[4][i] = idsAndAmounts[2 * i + 1];
        }
    }

    /** Stops the cooking clock at a minute (the timer counts frames up to 3 before each ten seconds). */
    void at(int minute) {
        // A frame count this far below zero keeps the timer from reaching the 3 frames it needs
        // before the next ten-second step during a test. The clock therefore reads minute × 60
        // seconds: at(1) makes the next cell record 60.
        screen.cookClockFrames = -1000000;
        screen.cookMinutes = minute;
        screen.cookTenSeconds = 0;
    }

    /** A unit of the cooking game: {seconds, id, amount}. */
    void units(int[]... units) {
        // All nine slots are written, and those past the given units become {0, 0, 0}. So units()
        // with no arguments is an empty pot.
        for (int i = 0; i < 9; i++) screen.potAdditions[i] = i < units.length ? units[i] : new int[3];
    }

    /**
     * Entering the stove empties the bag into storage. Item 7 lands in storage slot 9 with count
     * 1, and the old dish 251 is dropped. The storage side then shows ids 8, 58, 73, 97 with
     * counts 20 each.
     */
    @Test
    public void theStoveAsksThenTheBagGoesToStorageAndTheRightSoftKeyFillsThePot() throws Exception {
        toMap();
        go(5);
        screen.inventory[0][0] = 7;
        screen.inventory[0][1] = 251;
        cookAtTheStove();
        assertEquals(1, screen.transferMode);
        assertArrayEquals("the bag is empty, the old dish thrown away", new int[17], screen.inventory[0]);
        assertEquals(7, screen.inventory[3][9]);
        assertEquals(1, screen.inventory[6][9]);
        assertArrayEquals(new int[]{8, 58, 73, 97, 20, 20, 20, 20}, screen.leftSlots);
        // Two presses on the first storage row move two of item 8 into the pot, cutting storage
        // slot 0 from 20 to 18. DOWN and one press then move one of item 58, giving rightSlots ids
        // {8, 58} and amounts {2, 1}.
        potKey(RIGHT_SOFT);
        potKey(RIGHT_SOFT);
        potKey(DOWN);
        potKey(RIGHT_SOFT);
        assertArrayEquals(new int[]{8, 58, 0, 0, 2, 1, 0, 0}, screen.rightSlots);
        assertEquals(18, screen.inventory[6][0]);
        shot("pot");
        // LEFT_SOFT leaves the pot for the cooking scene (21) on category 0. The clock must have
        // ticked past one step before the screenshot.
        key(LEFT_SOFT);
        assertEquals(21, screen.scene);
        assertEquals(0, screen.category);
        waitFor("the clock runs", () -> screen.cookTenSeconds > 1);
        shot("cooking");
    }

    @Test
    public void cellsGoInAtTheClocksTimeAndTheDishComesOutAnHourLater() throws Exception {
        toPot();
        // The clock must run so the hour passes when cooking ends. dishIds entries 0, 1 and the
        // last one are set, so the recipe pages have dishes 0, 1 and 2 to page through.
        screen.clockRunning = true;
        screen.dishIds[0] = 0;
        screen.dishIds[1] = 1;
        screen.dishIds[screen.dishIds.length - 1] = 2;
        pot(103, 4, 1, 4, 7, 2);
        int hour = screen.timeOfDay;
        int[] place = {screen.playerX, screen.playerY};
        key(LEFT_SOFT);
        waitFor("the clock runs", () -> screen.cookTenSeconds > 0);
        // Each cell is added with the clock frozen at a known minute, so its recorded time is
        // exact: minutes 1, 3 and 5 give 60, 180 and 300 seconds.
        at(1);
        cellKey(49);
        at(3);
        cellKey(UP);
        at(5);
        DisplayAccess display = MIDletBridge.getMIDletAccess(game).getDisplayAccess();
        // The touch point uses the same 32, 58 offset as the pixel checks in the gift test.
        // Pressing there picks the third cell like a key would.
        display.pointerPressed(32 + 140, 58 + 100);
        display.pointerReleased(32 + 140, 58 + 100);
        MidletHarness.settle(game);
        waitFor("the touched cell", () -> !screen.keyInputPending);
        // Each unit is {seconds, id, amount}. The first cell's 103 is recorded as 225, and adding
        // a cell empties it from row 1.
        assertArrayEquals(new int[][]{{60, 225, 4}, {180, 1, 4}, {300, 7, 2}}, Arrays.copyOf(screen.potAdditions, 3));
        assertArrayEquals(new int[9], screen.inventory[1]);
        // the recipes: LEFT and RIGHT between the dishes, DOWN and UP between the pages
        key(RIGHT_SOFT);
        assertEquals(1, screen.category);
        cellKey(RIGHT);
        assertEquals(1, screen.listScroll);
        cellKey(DOWN);
        assertTrue(screen.recipeSecondPage);
        shot("recipe");
        cellKey(UP);
        assertFalse(screen.recipeSecondPage);
        cellKey(LEFT);
        assertEquals(0, screen.listScroll);
        key(RIGHT_SOFT);
        assertEquals(0, screen.category);
        // Ending at 480 seconds, with every unit on its step's time and at its amount, matches
        // recipe 0 with the full dishQuality[0]. The scoring test reaches 800 from the same units
        // and time, the value cookedDishScore keeps afterwards.
        at(8);
        key(LEFT_SOFT);
        assertEquals(2, screen.category);
        assertEquals(0, screen.matchedDish);
        assertEquals("萝卜汤 to the letter", GameData.dishQuality[0], screen.dishScore);
        shot("result");
        // Leaving the result returns to the world (scene 3) an hour later. The dish goes in as
        // item 251 in bag slot 0, and she stays on her tile.
        key(LEFT_SOFT);
        assertEquals(3, screen.scene);
        assertEquals(hour + 1, screen.timeOfDay);
        assertEquals(251, screen.inventory[0][0]);
        assertEquals(0, screen.dishIndex);
        assertEquals(800, screen.cookedDishScore);
        assertArrayEquals("she stands where she cooked", place, new int[]{screen.playerX, screen.playerY});
    }

    @Test
    public void sixtyMinutesEndTheCookingAndAPotOfNoRecipeFails() throws Exception {
        toPot();
        pot(7, 1, 1, 1);
        key(LEFT_SOFT);
        // Keys 49 and 50 each add one pot cell, the first and the second.
        cellKey(49);
        cellKey(50);
        // Minute 59 and five ten-second steps leave one step to the hour, so the clock ends
        // cooking by itself at elapsedTime 3600.
        screen.cookMinutes = 59;
        screen.cookTenSeconds = 5;
        waitFor("the hour is up", () -> screen.cookResultShown);
        assertEquals(3600, screen.elapsedTime);
        // Items 7 and 1 in this order form no recipe. The result is matchedDish -1 and score 0,
        // and dishIndex becomes the last dishNames entry while the bag still gets 251.
        assertEquals(-1, screen.matchedDish);
        assertEquals(0, screen.dishScore);
        assertEquals(GameData.dishNames.length - 1, screen.dishIndex);
        assertEquals(251, screen.inventory[0][0]);
        shot("failed");
    }

    @Test
    public void aDishGivenToACourtPersonRaisesAffectionWhenItBeatsTheirMark() throws Exception {
        toMap();
        go(4);
        // Bag slot 0 holds dish 251 as recipe 0 with score 120. giftTable row 4 is 闵政浩's
        // (facedNpcId 1004 in the gift test), and column 0 is his affection.
        screen.inventory[0][0] = 251;
        screen.dishIndex = 0;
        screen.cookedDishScore = 120;
        screen.giftTable[4][0] = 20;
        // 闵政浩 (1004) stands on her right
        stand(1, 1, 5);
        hold(FIRE, () -> screen.scene == 16);
        assertEquals("闵政浩收到了长今用诚意亲手做的萝卜汤，感到很高兴！", screen.currentText);
        shot("gift");
        // 120 beats his mark, so affection rises by 5, from 20 to 25, and the mark becomes 130.
        // The dish leaves the bag and dishIndex is reset to 100.
        assertEquals(25, screen.giftTable[4][0]);
        assertEquals(130, screen.giftTable[4][1]);
        assertEquals(0, screen.inventory[0][0]);
        assertEquals(100, screen.dishIndex);
        // DOWN pages the shown text until showingCurrentText clears; his script then begins.
        while (screen.showingCurrentText) {
            key(DOWN);
            Thread.sleep(150);
        }
        waitFor("his words", () -> screen.scene == 16 && !screen.showingCurrentText);
        assertEquals("affection above 20", "长今，有你在，宫里的日子好过多了。", screen.dialogueLines[screen.scriptLineIds[screen.scriptLineIndex]]);
        while (screen.scene == 16) {
            key(DOWN);
            Thread.sleep(150);
        }
        key(LEFT_SOFT);
        waitFor("the menu", () -> screen.scene == 18);
        // Three RIGHTs and FIRE open the affection list from the menu, and DOWN moves listCursor
        // to 4, the first row of the next page.
        for (int i = 0; i < 3; i++) hold(RIGHT, () -> !screen.keyInputPending);
        hold(FIRE, () -> !screen.keyInputPending);
        hold(DOWN, () -> !screen.keyInputPending);
        assertEquals("the second page of three", 4, screen.listCursor);
        shot("affection");
        // the first bar of the page is 闵政浩's: 25 of 100 over 110 pixels
        assertEquals(0xffcb03, MidletHarness.screen().getRGB(32 + 23 + 20, 58 + 60) & 0xffffff);
        assertNotEquals(0xffcb03, MidletHarness.screen().getRGB(32 + 23 + 30, 58 + 60) & 0xffffff);
    }

    @Test
    public void onTheTenthHanSanggungGradesTheDishAndTheRankRises() throws Exception {
        toMap();
        go(3);
        screen.inventory[0][0] = 251;
        screen.dishIndex = 0;
        // above 3/4 of 萝卜汤's quality and the 400 of 上赞内人
        screen.cookedDishScore = 620;
        // The morning of day 10 runs her exam script, as a morning event.
        toDayTensMorning();
        waitFor("her words", () -> screen.scene == 16);
        assertEquals("今天是考核的日子，让我尝尝你做的菜。", screen.dialogueLines[screen.scriptLineIds[screen.scriptLineIndex]]);
        key(DOWN);
        waitFor("the grade", () -> screen.scene == 16 && screen.showingCurrentText);
        assertEquals("韩尚宫品尝了长今的这道萝卜汤后，给出的评价的是优秀。", screen.currentText);
        shot("grade");
        key(DOWN);
        waitFor("the promotion", () -> screen.currentText.startsWith("长今的这道"));
        // playerStats[0] is the rank: 0 before, 1 after promotion.
        assertEquals(1, screen.playerStats[0]);
        assertTrue(screen.currentText.endsWith("上赞内人"));
        shot("promotion");
    }

    @Test
    public void aRecipeMatchesItsGroupsInOrderAndTheOthersAnywhere() throws Exception {
        // Seconds play no part in matching: later cases use 0 and still match.
        units(new int[]{60, 225, 4}, new int[]{180, 1, 4}, new int[]{300, 7, 2});
        assertEquals(0, call("findMatchingDish"));
        units(new int[]{0, 3, 1}, new int[]{0, 9, 1}, new int[]{0, 227, 9});
        assertEquals("other tiers, water last", 0, call("findMatchingDish"));
        // The recipe's groups must come in order. With the 生姜 unit first, the same three kinds
        // fail.
        units(new int[]{0, 7, 2}, new int[]{0, 1, 4}, new int[]{0, 225, 4});
        assertEquals("生姜 before 萝卜", -1, call("findMatchingDish"));
        units(new int[]{0, 1, 4}, new int[]{0, 7, 2}, new int[]{0, 22, 1});
        assertEquals("one more kind", -1, call("findMatchingDish"));
        units(new int[]{0, 1, 4});
        assertEquals("one kind short", -1, call("findMatchingDish"));
        // Seven units in this order match recipe 1.
        units(new int[]{0, 219, 1}, new int[]{0, 49, 3}, new int[]{0, 10, 2}, new int[]{0, 4, 2}, new int[]{0, 73, 2},
                new int[]{0, 225, 4}, new int[]{0, 28, 2});
        assertEquals(1, call("findMatchingDish"));
        units();
        assertEquals("an empty pot", -1, call("findMatchingDish"));
    }

    @Test
    public void theScoreWeighsAmountsByTasteLessEveryTimingErrorAndIsNeverNegative() throws Exception {
        screen.matchedDish = 0;
        screen.elapsedTime = 480;
        units(new int[]{60, 225, 4}, new int[]{180, 1, 4}, new int[]{300, 7, 2});
        // With every amount and time as the recipe asks, each unit scores 80 per piece: 4 × 80 + 4
        // × 80 + 2 × 80 = 800.
        assertEquals(320 + 320 + 160, call("evaluateScore"));
        screen.potAdditions[1][1] = 3;
        assertEquals("极品萝卜 tastes 320", 320 + 1280 + 160, call("evaluateScore"));
        screen.potAdditions[1][1] = 1;
        // The amount term is symmetric around the recipe's 4. Amounts 2 and 6 both give 80 × 4 / 4
        // = 80, and 8 gives 80 × 0 / 4 = 0.
        screen.potAdditions[1][2] = 2;
        assertEquals("half: 80 * 2 * 2 / 4", 320 + 80 + 160, call("evaluateScore"));
        screen.potAdditions[1][2] = 6;
        assertEquals("too much: 80 * (8 - 6)^2 / 4", 320 + 80 + 160, call("evaluateScore"));
        screen.potAdditions[1][2] = 8;
        assertEquals(320 + 0 + 160, call("evaluateScore"));
        screen.potAdditions[1][2] = 4;
        // Moving the second unit from 180 to 200 seconds costs 1 per second late. Ending at 450
        // instead of 480 costs 1 per second early.
        screen.potAdditions[1][0] = 200;
        screen.elapsedTime = 450;
        assertEquals("20 s late, served 30 s early", 800 - 20 - 30, call("evaluateScore"));
        screen.potAdditions[3] = new int[]{0, 219, 2};
        assertEquals("酱油 is in no step: 2 * 80", 800 - 20 - 30 - 160, call("evaluateScore"));
        screen.elapsedTime = 3600;
        // A fixed nextInt makes the roll that replaces a negative total repeatable: -17 yields 7.
        screen.random = new java.util.Random() {
            public int nextInt() {
                return -17;
            }
        };
        assertEquals("below zero: a roll of 0..9", 7, call("evaluateScore"));
        screen.matchedDish = -1;
        assertEquals(0, call("evaluateScore"));
    }

    @Test
    public void thePotTakesOneKindOfEachGroupOneAtATimeAndGivesTheStackBack() throws Exception {
        // Storage ids {7, 8, 1} with counts {2, 1, 1}. Cursor 1 is the first storage row, and mode
        // 3 with a pressed soft key moves one piece per call.
        int[] storage = {7, 8, 1};
        int[] counts = {2, 1, 1};
        for (int i = 0; i < 33; i++) {
            screen.inventory[3][i] = i < 3 ? storage[i] : 0;
            screen.inventory[6][i] = i < 3 ? counts[i] : 0;
        }
        screen.softKeyPressed = true;
        screen.listCursor = 1;
        call("handleInventoryInput", 3, 1);
        call("handleInventoryInput", 3, 1);
        assertArrayEquals(new int[]{7, 0}, Arrays.copyOf(screen.inventory[1], 2));
        assertEquals(2, screen.inventory[4][0]);
        // The emptied slot is zeroed in place, not shifted. Cursor 2 therefore still points at
        // item 8 and cursor 3 at item 1.
        assertEquals("the empty stack leaves storage", 0, screen.inventory[3][0]);
        screen.listCursor = 2;
        call("handleInventoryInput", 3, 1);
        // Item 8 is refused because the pot already holds item 7 of the same group; storage keeps
        // its 1.
        assertEquals("上等生姜 is of 生姜's group", 0, screen.inventory[1][1]);
        assertEquals(1, screen.inventory[6][1]);
        screen.listCursor = 3;
        call("handleInventoryInput", 3, 1);
        assertArrayEquals(new int[]{7, 1, 0}, Arrays.copyOf(screen.inventory[1], 3));
        // Cursor 5 picks pot cell 0. Its 7 × 2 goes back as a whole stack to storage slot 0, and
        // cell 1 keeps its 1 without shifting.
        screen.listCursor = 5;
        call("handleInventoryInput", 3, 1);
        assertArrayEquals(new int[]{0, 1}, Arrays.copyOf(screen.inventory[1], 2));
        assertEquals(7, screen.inventory[3][0]);
        assertEquals(2, screen.inventory[6][0]);
    }

    @Test
    public void aGiftMustBeatTheMarkWhichRisesByItsStepUpToItsCap() throws Exception {
        screen.facedNpcId = 1004;
        // Columns: affection, mark, step, cap. Each call consumes the dish whether or not it beats
        // the mark.
        screen.giftTable[4] = new int[]{0, 100, 30, 150};
        int[] scores = {100, 101, 131, 200};
        // 100 does not beat 100, so nothing changes. 101 adds 5 affection and lifts the mark to
        // 100 + 30 = 130. 131 adds 5 more and lifts the mark to 160, capped at 150. 200 adds 5 and
        // leaves the mark at the cap.
        int[][] after = {{0, 100}, {5, 130}, {10, 150}, {15, 150}};
        for (int i = 0; i < scores.length; i++) {
            screen.inventory[0][2] = 251;
            screen.dishIndex = 0;
            screen.cookedDishScore = scores[i];
            call("checkGift");
            assertEquals("score " + scores[i], 0, screen.inventory[0][2]);
            assertArrayEquals("score " + scores[i], after[i], Arrays.copyOf(screen.giftTable[4], 2));
            assertEquals(100, screen.dishIndex);
        }
    }

    @Test
    public void gradesFallOnQuartersOfTheDishsQualityAndPromotionOnTheNextRanksMark() throws Exception {
        int quality = GameData.dishQuality[0];
        // Each pair is a quarter boundary and the score one below it. The exact boundary earns the
        // higher grade, and one below drops a grade.
        int[] scores = {quality * 3 / 4, quality * 3 / 4 - 1, quality / 2, quality / 2 - 1, quality / 4, quality / 4 - 1};
        String[] grades = {"优秀", "中上", "中上", "勉强过得去", "勉强过得去", "很不满意"};
        screen.dishIndex = 0;
        for (int i = 0; i < scores.length; i++) {
            screen.cookedDishScore = scores[i];
            // Action type 5 with argument 3 runs the exam grading on the dish in cookedDishScore.
            screen.actionQueue[0] = new int[]{5, 3};
            call("performAction");
            assertTrue(scores[i] + ": " + screen.currentText, screen.currentText.contains(grades[i]));
        }
        // Dish index 1 is not the 萝卜汤 the exam asks for, so the reproach replaces any grade.
        screen.dishIndex = 1;
        screen.actionQueue[0] = new int[]{5, 3};
        call("performAction");
        assertEquals("长今没有做出韩尚宫要求的萝卜汤该好好反省一下了。", screen.currentText);
        screen.playerStats[0] = 0;
        // Argument 2 is the promotion step. One below rankTable[1][0] keeps rank 0 with 还差一点, and
        // exactly the mark raises it to 1.
        screen.cookedDishScore = screen.rankTable[1][0] - 1;
        screen.actionQueue[0] = new int[]{5, 2};
        call("performAction");
        assertEquals(0, screen.playerStats[0]);
        assertTrue(screen.currentText.contains("还差一点"));
        screen.cookedDishScore++;
        call("performAction");
        assertEquals(1, screen.playerStats[0]);
    }
}
