/*
 * Tests the in-game menu by pressing keys in the emulator and then checking the screen's state
 * fields and sampled pixels of the menu panel. Each test first plays into the world with newGame
 * and opens the menu with the left soft key. It then moves through tabs and system options with
 * press, which keeps a key down until screen.keyInputPending clears. Pixel checks use at and
 * drawn, which shift panel coordinates to screen coordinates. Save and load tests turn the SAVED
 * fields into text with saved, change them with changeSavedFields and compare the texts.
 */
package game;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import javax.microedition.rms.RecordStore;

import org.junit.Assume;
import org.junit.Test;
import org.microemu.MIDletBridge;
import unnamed.GameData;
import unnamed.GameScreen;

/** The in-game menu (scene 18): its five tabs, the system options, saving, loading and 继续游戏. */
public class MenuTest extends GameTest {
    /**
     * Colours are compared after the alpha byte is masked off. drawn counts any pixel other than
     * PANEL as content, so a box over plain panel reads false.
     */
    static final int PANEL = 0xdca67d, HIGHLIGHT = 0xff3f3f, BAR = 0xffcb03, FRAME = 0x953f00;
    /** Every field saveGame writes (of giftTable only column 0 is written). */
    static final String[] SAVED = {"playerStats", "stageKey", "currentStage", "facedRow", "facedCol", "playerX",
        "playerY", "giftTable", "npcPlaces", "npcOverrideActive", "npcOverrideId", "scrollX", "scrollY", "dishIds",
        "inventory", "eventDone", "fieldRegrowCounters", "orchardRegrowCounters", "dishIndex", "newDayPending", "currentYear", "currentMonth",
        "currentDay", "timeOfDay", "quarterHour", "clockRunning"};

    /** A menu key: held until the menu's tick has handled it. */
    void press(int code) throws Exception {
        // A plain key call could return before the menu's tick has read the key. Waiting for
        // keyInputPending to clear means the next step sees the key's effect.
        hold(code, () -> !screen.keyInputPending);
    }

    /** Title, 开始游戏, 取消 to the tutorial question, and through the day's text into the world. */
    void newGame() throws Exception {
        tutorialQuestion();
        // RIGHT then FIRE picks 取消 at the tutorial question.
        key(RIGHT);
        key(FIRE);
        waitFor("the day's text", () -> screen.scene == 16);
        while (screen.scene == 16) key(DOWN);
        // the day-2 morning: the walk to 韩寝 and the lesson
        waitFor("the walk", () -> screen.currentStage == 9);
        waitFor("the lesson", () -> screen.scene == 16);
        while (screen.scene == 16) key(DOWN);
        // Keys only reach the menu once no queued action, auto-run or move event is still driving
        // the player.
        waitFor("a quiet world", () -> screen.actionQueue[0][0] == 0 && !screen.autoRun && !screen.moveEventActive);
    }

    void openMenu() throws Exception {
        key(LEFT_SOFT);
        waitFor("the menu", () -> screen.scene == 18);
        // Settling after the scene switch gets the menu's first paint onto the screen before any
        // pixel check.
        MidletHarness.settle(game);
    }

    void tab(int t) throws Exception {
        while (screen.menuTab < t) press(RIGHT);
    }

    /** Picks system option i (systemOptionIndex order) and presses FIRE on it. */
    void option(int i) throws Exception {
        tab(4);
        // The tab is entered only when it isn't already, so a second call to option moves from the
        // current option cursor instead of pressing FIRE on the tab again.
        if (!screen.tabEntered) press(FIRE);
        while (screen.systemOptionIndex < i) press(DOWN);
        while (screen.systemOptionIndex > i) press(UP);
        press(FIRE);
    }

    /** The colour at a point of the panel (panel space: the panel's top left is 32,58 on the screen). */
    int at(int x, int y) {
        // For example, panel point 8,15 is screen pixel 40,73.
        return MidletHarness.screen().getRGB(32 + x, 58 + y) & 0xffffff;
    }

    /** Whether anything is drawn over the panel's colour in a box of the panel (text, mostly). */
    boolean drawn(int x, int y, int w, int h) {
        // Scans column by column and returns at the first pixel that isn't PANEL; a width or
        // height of 0 gives false.
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                if (at(i, j) != PANEL) return true;
            }
        }
        return false;
    }

    /** Every saved field's value, as text. */
    String saved() throws Exception {
        StringBuilder text = new StringBuilder();
        for (String name : SAVED) {
            Object value = GameScreen.class.getField(name).get(screen);
            if (name.equals("giftTable")) {
                // Only column 0 of each giftTable row is written by the save, so only that column
                // takes part in the comparison.
                for (int[] row : screen.giftTable) text.append(row[0]).append(',');
            } else {
                // Wrapping the value in an Object[] lets deepToString print arrays, nested ones
                // too, by their contents, and print scalars plainly; 3 becomes "[3]".
                text.append(Arrays.deepToString(new Object[] {value}));
            }
            // Writing the name after each value keeps neighbouring values apart in the text and
            // shows which field differs when the texts don't match.
            text.append(name).append(' ');
        }
        return text.toString();
    }

    /** Changes every saved field. */
    void changeSavedFields() throws Exception {
        for (String name : SAVED) {
            Field field = GameScreen.class.getField(name);
            Object value = field.get(screen);
            if (value instanceof Integer) field.setInt(screen, (Integer) value + 1);
            if (value instanceof Boolean) field.setBoolean(screen, !(Boolean) value);
            // A one-dimensional int[] is wrapped as a single row, so the int[][] branch on the
            // next line increments it in place through the same array reference.
            if (value instanceof int[]) value = new int[][] {(int[]) value};
            // Arrays are changed in place because the field still refers to the same array object.
            if (value instanceof int[][]) for (int[] row : (int[][]) value) for (int i = 0; i < row.length; i++) row[i]++;
            if (value instanceof boolean[]) for (int i = 0; i < ((boolean[]) value).length; i++) ((boolean[]) value)[i] ^= true;
        }
    }

    @Test
    public void leftSoftOpensTheMenuOverTheWorldOrTheMapAndBacksOut() throws Exception {
        newGame();
        openMenu();
        assertFalse(screen.doorEntered);
        // Outside the panel over the world, the screen is black at 10,10.
        assertEquals(0, MidletHarness.screen().getRGB(10, 10) & 0xffffff);
        assertEquals(HIGHLIGHT, at(8, 15));
        press(RIGHT);
        press(RIGHT);
        // Two RIGHT presses go to tab 2, category 4, and move the highlight from x 8 to x 72.
        assertEquals(4, screen.category);
        assertEquals(HIGHLIGHT, at(72, 15));
        assertNotEquals(HIGHLIGHT, at(8, 15));
        press(LEFT);
        assertEquals(2, screen.category);
        // RIGHT_SOFT enters the tab (category 2 to 3), LEFT_SOFT leaves it, and FIRE enters it
        // too.
        press(RIGHT_SOFT);
        assertEquals(3, screen.category);
        shot("bag");
        press(LEFT_SOFT);
        assertEquals(2, screen.category);
        press(FIRE);
        assertEquals(3, screen.category);
        press(LEFT_SOFT);
        // The first LEFT_SOFT leaves the tab and the second closes the menu back to the world,
        // scene 3.
        press(LEFT_SOFT);
        assertEquals(3, screen.scene);
        // a new game's first step (确定 to the tutorial) goes through the bedroom's door to the map
        game.quit();
        start();
        tutorialQuestion();
        key(FIRE);
        // After 确定, DOWN is held until the player walks through the bedroom door onto the map,
        // scene 17.
        hold(DOWN, () -> screen.scene == 17);
        openMenu();
        assertTrue(screen.doorEntered);
        // Over the map, the panel's colour reaches screen pixel 10,250.
        assertEquals(PANEL, MidletHarness.screen().getRGB(10, 250) & 0xffffff);
        shot("overMap");
        press(LEFT_SOFT);
        assertEquals(17, screen.scene);
    }

    @Test
    public void statusShowsRankMoneyStaminaAndSkillsAgainstTheirCaps() throws Exception {
        newGame();
        screen.playerStats[3] = 500;
        openMenu();
        shot("status");
        assertTrue("rank", drawn(90, 36, 60, 13));
        assertTrue("money", drawn(100, 54, 40, 13));
        // stamina 80 of 80 fills its bar; skill one at 500 of 1000 fills half of its bar
        assertEquals(BAR, at(143, 73));
        assertEquals(FRAME, at(91, 73));
        // The skill bar is filled at x 97 but not at x 102: 500 of 1000 is half of it.
        assertEquals(BAR, at(97, 105));
        assertEquals(PANEL, at(102, 105));
        assertTrue("skill value", drawn(50, 85, 45, 13));
    }

    @Test
    public void bagListsFiveSlotsScrollsAndDiscards() throws Exception {
        newGame();
        screen.inventory[0][4] = 251;
        // The last dish index is used so the dish's name and details come from the end of
        // GameData.dishNames.
        screen.dishIndex = GameData.dishNames.length - 1;
        screen.cookedDishScore = 42;
        openMenu();
        press(RIGHT);
        assertEquals(1, screen.filledSlotCount);
        // The filled slot is index 4, below the first page, so nothing shows there yet.
        assertFalse("no dish on the first page", drawn(60, 60, 60, 13));
        press(FIRE);
        // Five DOWN presses scroll the list: listScroll reaches 2 with listCursor at 3.
        for (int i = 0; i < 5; i++) press(DOWN);
        assertEquals(2, screen.listScroll);
        assertEquals(3, screen.listCursor);
        shot("bagDish");
        assertTrue("菜", drawn(80, 98, 20, 13));
        assertTrue("营养价值", drawn(40, 147, 90, 13));
        press(UP);
        press(UP);
        press(UP);
        assertEquals(1, screen.listScroll);
        assertEquals(1, screen.listCursor);
        press(DOWN);
        press(DOWN);
        press(DOWN);
        // FIRE on the dish slot discards it, leaving the slot and filledSlotCount at 0.
        press(FIRE);
        assertEquals(0, screen.inventory[0][4]);
        assertEquals(0, screen.filledSlotCount);
        // an item shows its name, the season it grows in and its value
        int item = 1;
        while (item < GameData.itemNames.length && GameData.itemTable[item][1] * GameData.itemTable[item][11] == 0) item++;
        Assume.assumeTrue("GameData has no item of a season and a price yet", item < GameData.itemNames.length);
        screen.inventory[0][4] = item;
        // The slot is filled outside the key path, so the details only appear on a later paint.
        waitFor("the item's details", () -> drawn(30, 147, 120, 13));
        assertTrue("name", drawn(60, 129, 70, 13));
        shot("bagItem");
    }

    @Test
    public void recipesListTheLearnedDishesAndShowTheirSteps() throws Exception {
        newGame();
        openMenu();
        tab(2);
        // The last element of dishIds holds the number of learned dishes.
        int count = screen.dishIds[screen.dishIds.length - 1];
        assertTrue("a dish is learned on day 2", count > 0);
        press(FIRE);
        assertEquals(5, screen.category);
        assertTrue("the count", drawn(100, 35, 20, 13));
        // the steps need the recipe data: a dish of more than six steps shows a second page
        int dish = 0;
        // The search stops at the first dish that either has nine step rows with row 5's third
        // value set, or doesn't have nine rows; in the second case the Assume below skips the
        // test.
        while (dish < GameData.recipeSteps.length && GameData.recipeSteps[dish].length == 9
                && GameData.recipeSteps[dish][5][2] == 0) dish++;
        Assume.assumeTrue("GameData.recipeSteps has no dish of two pages yet",
                dish < GameData.recipeSteps.length && GameData.recipeSteps[dish].length == 9);
        // That dish goes into the first list entry, so FIRE opens its steps.
        screen.dishIds[0] = dish;
        press(FIRE);
        assertEquals(10, screen.category);
        shot("recipe");
        assertTrue("the first step", drawn(30, 60, 116, 13));
        press(DOWN);
        assertTrue(screen.recipeSecondPage);
        shot("recipePage2");
        press(UP);
        assertFalse(screen.recipeSecondPage);
        press(LEFT_SOFT);
        assertEquals(5, screen.category);
    }

    @Test
    public void affectionPagesThroughTheSevenCourtPeopleByThree() throws Exception {
        newGame();
        screen.giftTable[1][0] = 95;
        openMenu();
        tab(3);
        press(FIRE);
        assertEquals(7, screen.category);
        shot("affection");
        assertEquals(BAR, at(120, 60));
        assertEquals(FRAME, at(22, 106));
        // DOWN pages by three: the cursor goes 1, 4, 7.
        press(DOWN);
        assertEquals(4, screen.listCursor);
        press(DOWN);
        press(DOWN);
        assertEquals(7, screen.listCursor);
        assertTrue("中宗", drawn(30, 42, 80, 13));
        // Seven people make the last page a single row, so the frame of a second row is missing at
        // 22,106.
        assertNotEquals("one row on the last page", FRAME, at(22, 106));
        press(UP);
        press(UP);
        press(UP);
        assertEquals(1, screen.listCursor);
    }

    @Test
    public void systemOptionsActInTheirOrder() throws Exception {
        newGame();
        openMenu();
        tab(4);
        shot("system");
        // Options 3 and 4 leave the menu (scenes 2 and 10), and one key brings each back to scene
        // 18.
        option(3);
        assertEquals(2, screen.scene);
        key(LEFT_SOFT);
        assertEquals(18, screen.scene);
        option(4);
        assertEquals(10, screen.scene);
        key(FIRE);
        assertEquals(18, screen.scene);
        option(1);
        assertEquals("是否要保存游戏？", screen.dialogText);
        shot("savePrompt");
        press(FIRE);
        // Confirming the save leaves exactly one record in the store.
        assertEquals(1, RecordStore.openRecordStore(screen.recordStoreName, false).getNumRecords());
        option(2);
        assertEquals("是否要读取记录？", screen.dialogText);
        // RIGHT moves to 取消 before FIRE.
        press(RIGHT);
        press(FIRE);
        assertEquals("取消 keeps the menu", 18, screen.scene);
        screen.timeOfDay = 15;
        // Option 0 with the time at 15 starts the new day's text and resets timeOfDay to 6.
        option(0);
        assertEquals("the new day's text", 16, screen.scene);
        assertEquals(6, screen.timeOfDay);
    }

    @Test
    public void continueRestoresTheSavedGameAfterARestart() throws Exception {
        game.quit();
        String home = System.getProperty("user.home");
        // createTempFile then delete gives an unused path for the emulator's home directory.
        File dir = File.createTempFile("menutest", "");
        dir.delete();
        Field meHome = org.microemu.app.Config.class.getDeclaredField("meHome");
        meHome.setAccessible(true);
        try {
            System.setProperty("user.home", dir.getPath());
            // Clearing the static meHome makes the emulator work out its home again from the
            // changed user.home.
            meHome.set(null, null);
            // A file-backed record store lets the save survive the quit and restart.
            start("--rms", "file");
            newGame();
            openMenu();
            String before = saved();
            option(1);
            press(FIRE);
            assertTrue(new File(dir, ".microemulator").isDirectory());
            // Option 5 quits the MIDlet; the wait ends once the bridge no longer reports this
            // game.
            option(5);
            waitFor("quit", () -> MIDletBridge.getCurrentMIDlet() != game);
            start("--rms", "file");
            // These title keys choose 继续游戏, which loads the record saved before the quit.
            key(FIRE);
            key(FIRE);
            key(RIGHT);
            key(FIRE);
            waitFor("the world", () -> screen.scene == 3);
            assertEquals(before, saved());
            assertFalse(screen.choiceActive);
        } finally {
            // The old home and meHome are restored and the temporary directory is removed, even
            // when an assertion fails.
            System.setProperty("user.home", home);
            meHome.set(null, null);
            deleteAll(dir);
        }
    }

    static void deleteAll(File file) {
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or a missing path, so recursion stops there.
        if (files != null) for (File f : files) deleteAll(f);
        file.delete();
    }

    @Test
    public void tabsMoveOnlyWhileNoneIsEnteredAndBackOutStepByStep() throws Exception {
        newGame();
        openMenu();
        press(LEFT);
        press(FIRE);
        // FIRE on the status tab enters nothing, and LEFT at tab 0 stays there.
        assertEquals("the status tab has nothing to enter", 0, screen.category);
        assertFalse(screen.tabEntered);
        // RIGHT stops at the last tab, 4, however many times it is pressed.
        for (int i = 0; i < 5; i++) press(RIGHT);
        assertEquals(4, screen.menuTab);
        assertEquals(8, screen.category);
        press(FIRE);
        assertEquals("the system tab is entered at 8", 8, screen.category);
        assertTrue(screen.tabEntered);
        // While a tab is entered, LEFT doesn't change menuTab.
        press(LEFT);
        assertEquals(4, screen.menuTab);
        press(LEFT_SOFT);
        assertFalse(screen.tabEntered);
        assertEquals(8, screen.category);
        press(LEFT);
        press(LEFT);
        press(FIRE);
        press(FIRE);
        assertEquals(10, screen.category);
        // LEFT_SOFT backs out one level at a time: 10, 5, 4, then the world.
        press(LEFT_SOFT);
        assertEquals(5, screen.category);
        assertTrue(screen.tabEntered);
        press(LEFT_SOFT);
        assertEquals(4, screen.category);
        press(LEFT_SOFT);
        assertEquals(3, screen.scene);
    }

    @Test
    public void discardingADishResetsTheCarriedDish() throws Exception {
        newGame();
        screen.inventory[0][0] = 251;
        screen.dishIndex = 0;
        openMenu();
        tab(1);
        press(FIRE);
        press(FIRE);
        assertEquals(0, screen.inventory[0][0]);
        // Discarding the carried dish sets dishIndex to 100.
        assertEquals(100, screen.dishIndex);
    }

    @Test
    public void saveThenLoadGivesBackEverySavedField() throws Exception {
        newGame();
        openMenu();
        // The clock is stopped before the snapshot; clockRunning is saved too, so loading gives
        // back false.
        screen.clockRunning = false;
        String before = saved();
        option(1);
        press(FIRE);
        changeSavedFields();
        // This checks that changeSavedFields changed at least one saved field, so the load has
        // something to restore.
        assertNotEquals(before, saved());
        option(2);
        press(FIRE);
        assertEquals(before, saved());
        assertEquals(3, screen.scene);
    }

    @Test
    public void loadWithNoRecordStartsANewGame() throws Exception {
        newGame();
        openMenu();
        option(2);
        press(FIRE);
        assertEquals(3, screen.scene);
        // With no record, loading starts afresh: day 1, time 6, the clock stopped and all 270
        // events undone.
        assertEquals(1, screen.currentDay);
        assertEquals(6, screen.timeOfDay);
        assertFalse(screen.clockRunning);
        assertArrayEquals(new boolean[270], screen.eventDone);
    }
}
