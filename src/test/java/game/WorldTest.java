/*
 * Exercises the world scene of a new game: the tutorial question, tile walking, the place map
 * reached through doors (scene 17), each of the 12 places, the clock and the menu (scene 18).
 * Tests reach the world through tutorial() or the key sequence from the title. Then they write the
 * screen's public fields directly, such as timeOfDay, doorTarget, backHillDay1 or board cells, to
 * set up a state before pressing keys. The inherited helpers key, step, hold, waitFor and shot
 * drive input, wait and record screens; mapKey and lastQuarter wrap them for the map and the
 * clock.
 */
package game;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import unnamed.GameData;
import unnamed.GameScreen;

/** The world: new game, walking, doors, the place map, the 12 places, the clock and the HUD. */
public class WorldTest extends GameTest {
    /** The heroine's frames seen while waiting. */
    Set<Integer> frames = new HashSet<Integer>();

    /**
     * Records each sprite frame seen whenever this runs, so a test can check which walk frames
     * appeared.
     */
    void waiting() {
        frames.add(screen.spriteFrame);
    }

    /** A key on the place map, held until the map has read it. */
    void mapKey(int code) throws Exception {
        // mapKeyPending clears once the map has handled the key, so the next assertion sees the
        // map after the move.
        hold(code, () -> !screen.mapKeyPending);
    }

    /** A new game with the tutorial (确定): the bedroom, the clock stopped. */
    void tutorial() throws Exception {
        // FIRE on the question takes the first choice, the tutorial, and closes the choice box.
        tutorialQuestion();
        key(FIRE);
        assertFalse(screen.choiceActive);
    }

    /** Sets the clock to the last quarter of an hour, just before it ticks. */
    void lastQuarter(int hour) {
        // The clock is stopped while the fields change; 38 elapsed frames leave 2 of the 40 frames
        // a quarter takes, as theClockTurnsDaysMonthsAndYears measures, before the hour rolls
        // over.
        screen.clockRunning = false;
        screen.timeOfDay = hour;
        screen.quarterHour = 3;
        screen.elapsedFrames = 38;
        screen.clockRunning = true;
    }

    @Test
    public void newGameAsksForTheTutorialAndCancelStartsDayTwo() throws Exception {
        // Three FIREs skip both logos and choose new game; scene 9 is the loading screen, sampled
        // in a tight loop to collect the distinct progress values it shows.
        key(FIRE);
        key(FIRE);
        key(FIRE);
        Set<Integer> progress = new HashSet<Integer>();
        while (screen.scene == 9) progress.add(screen.loadProgress);
        waitFor("the question", () -> screen.scene == 3 && screen.choiceActive);
        assertTrue("the bar fills in steps: " + progress, progress.size() > 3);
        // The new game opens in stage 6, the bedroom, with the clock stopped until the question is
        // answered.
        assertEquals(6, screen.currentStage);
        assertEquals("是否开始教学模式", screen.dialogText);
        assertFalse(screen.clockRunning);
        shot("question");
        // RIGHT and LEFT move the choice between 0 and 1; choosing 1 skips the tutorial and starts
        // day 2 at six o'clock with the day's text, scene 16.
        key(RIGHT);
        assertEquals(1, screen.choiceIndex);
        key(LEFT);
        assertEquals(0, screen.choiceIndex);
        key(RIGHT);
        key(FIRE);
        waitFor("the day's text", () -> screen.scene == 16);
        assertEquals(2, screen.currentDay);
        assertEquals(6, screen.timeOfDay);
        shot("dayTwo");
        key(DOWN);
        assertEquals(2, screen.textRowOffset);
        // FIRE pages through the text, with a pause between presses, until the world returns with
        // the clock running.
        while (screen.scene == 16) {
            key(FIRE);
            Thread.sleep(100);
        }
        assertEquals(3, screen.scene);
        assertTrue(screen.clockRunning);
        // the morning's script may talk first; the clock runs on
        waitFor("a quarter hour", () -> {
            if (screen.scene == 16) key(FIRE);
            return screen.quarterHour > 0;
        });
    }

    @Test
    public void arrowsWalkTileByTileAndTurnAtWhatBlocks() throws Exception {
        tutorial();
        // The tutorial puts her at row 7, column 2 of the bedroom.
        assertEquals(7, screen.playerRow);
        assertEquals(2, screen.playerCol);
        int x = screen.playerX, y = screen.playerY;
        frames.clear();
        step(RIGHT);
        step(RIGHT);
        step(RIGHT);
        assertEquals(7, screen.playerRow);
        assertEquals(5, screen.playerCol);
        // Three steps right move her 48 pixels across and 24 down, 16 and 8 per tile, so each
        // column step also moves her down; frames 101 and 102 are the walk frames.
        assertEquals(x + 48, screen.playerX);
        assertEquals(y + 24, screen.playerY);
        assertTrue("walk frames: " + frames, frames.contains(101) && frames.contains(102));
        // the table above turns her up; she stays
        step(UP);
        // Facing code 1 and frame 109 show her turned up, with her position unchanged.
        assertEquals(1, screen.facingDirection);
        assertEquals(109, screen.spriteFrame);
        assertEquals(x + 48, screen.playerX);
        // so does the edge of the room
        step(DOWN);
        // Facing down is code 6 and shows frame 0.
        assertEquals(6, screen.facingDirection);
        assertEquals(0, screen.spriteFrame);
        assertEquals(7, screen.playerRow);
        step(LEFT);
        assertEquals(4, screen.playerCol);
        // the room fits the screen: the view stays
        assertEquals(-100, screen.scrollX);
        assertEquals(-58, screen.scrollY);
        // 确定: the clock waits for the tutorial
        waitFor("a quarter's frames", () -> screen.elapsedFrames > 45);
        assertFalse(screen.clockRunning);
        assertEquals(6, screen.timeOfDay);
        assertEquals(0, screen.quarterHour);
    }

    @Test
    public void aDoorOpensThePlaceMap() throws Exception {
        tutorial();
        // The tile below her start is the bedroom's door; stepping onto it opens the place map
        // with stage 6 selected.
        step(DOWN);
        assertEquals(17, screen.scene);
        assertTrue(screen.doorEntered);
        assertEquals(6, screen.doorTarget);
        shot("map");
        // 3 columns of 4 rows
        int[][] moves = {{UP, 5}, {UP, 4}, {UP, 4}, {RIGHT, 8}, {RIGHT, 8}, {DOWN, 9}, {DOWN, 10}, {DOWN, 11},
            {DOWN, 11}, {LEFT, 7}, {LEFT, 3}, {LEFT, 3}, {UP, 2}, {UP, 1}, {UP, 0}};
        // Each move pairs a key with the expected place, and the cursor must sit on that place's
        // x,y pair in placeMapPoints. Place p sits in column p/4 and row p%4, with row 0 at the
        // top, and moves stop at the edges: from 11, LEFT goes to 7 and then 3, and a further LEFT
        // stays on 3.
        for (int[] move : moves) {
            mapKey(move[0]);
            assertEquals(move[1], screen.doorTarget);
            assertEquals(screen.placeMapPoints[move[1] * 2], screen.cursorX);
            assertEquals(screen.placeMapPoints[move[1] * 2 + 1], screen.cursorY);
        }
        // 闵寝 is shut at six in the morning
        mapKey(FIRE);
        assertEquals(17, screen.scene);
        assertEquals("此刻禁入", screen.dialogText);
        shot("shut");
        // The left soft key opens the menu over the map, and a second press returns to the map.
        key(LEFT_SOFT);
        assertEquals(18, screen.scene);
        shot("menuOverMap");
        key(LEFT_SOFT);
        assertEquals(17, screen.scene);
        // RIGHT from place 0 selects 4, which is open at this hour, and FIRE loads it and ends the
        // door state.
        mapKey(RIGHT);
        hold(FIRE, () -> screen.scene == 3);
        assertEquals(4, screen.currentStage);
        assertFalse(screen.doorEntered);
    }

    @Test
    public void everyPlaceLoadsWalksAndLeavesByItsDoor() throws Exception {
        tutorial();
        step(DOWN);
        // The layouts, in place order, give the board size each stage must load with.
        int[][][] grids = {screen.stage0Layout, screen.stage1Layout, screen.stage2Layout, screen.stage3Layout, screen.stage4Layout,
            screen.stage5Layout, screen.stage6Layout, screen.stage7Layout, screen.stage8Layout, screen.stage9Layout,
            screen.stage10Layout, screen.stage11Layout};
        // an hour each place is open at, by day and by night
        int[] hours = {18, 19, 10, 22, 12, 14, 3, 16, 0, 21, 7, 23};
        // away is a step from each place's door into the room; keys maps the direction codes 1 up,
        // 2 left, 5 right and 6 down to the key that walks through the door.
        int[] away = {UP, UP, LEFT, UP, UP, LEFT, UP, UP, UP, UP, UP, DOWN};
        int[] keys = {0, UP, LEFT, 0, 0, RIGHT, DOWN};
        int scrolled = 0;
        // If the assumption on place 3 fails, the test stops there as skipped, so place 11 and the
        // final scroll check do not run.
        for (int p : new int[]{0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 3, 11}) {
            if (p == 3) assumeTrue("菜地 and 果园 plant from GameData.itemTable", GameData.itemTable.length > 73);
            screen.timeOfDay = hours[p];
            // Making yesterday one of the two 后山 nights opens place 8 after midnight, its hour
            // here being 0.
            screen.backHillDay1 = screen.currentDay - 1;
            screen.doorTarget = p;
            hold(FIRE, () -> screen.scene == 3);
            assertEquals(p, screen.currentStage);
            assertEquals(grids[p].length, screen.boardRows);
            assertEquals(grids[p][0].length, screen.boardCols);
            // Each place loads with her on its door, whose board code lies between 901 and 949.
            int door = screen.board[screen.playerRow][screen.playerCol];
            assertTrue(p + ": on the door, " + door, door > 900 && door < 950);
            // NPC tables differ for day, hours 6 to 17, and night; on the current stage, NPC j's
            // cell holds a code from 1001 to 1999 whose remainder by 20 is j+1, such as 1023 for
            // NPC 2.
            int[][] npcs = hours[p] >= 6 && hours[p] < 18 ? GameScreen.DAY_NPC_PLACES : GameScreen.NIGHT_NPC_PLACES;
            // row 0 is the tutorial's teacher in the bedroom
            for (int j = 1; j < npcs.length; j++) {
                assertArrayEquals(npcs[j], screen.npcPlaces[j]);
                int cell = screen.board[npcs[j][1]][npcs[j][2]];
                if (npcs[j][0] == screen.stageKey) assertTrue(p + ": NPC " + j, cell > 1000 && cell < 2000 && cell % 20 == j + 1);
            }
            // The sum of both scroll values serves to detect that the view moved; after the step
            // she must stay inside the 240 by 320 screen.
            int x = screen.playerX, view = screen.scrollX + screen.scrollY;
            step(away[p]);
            assertNotEquals(p + ": walked", x, screen.playerX);
            if (view != screen.scrollX + screen.scrollY) scrolled++;
            assertTrue(p + ": in view", screen.playerX - screen.scrollX > 0 && screen.playerX - screen.scrollX < 240
                && screen.playerY - screen.scrollY > 0 && screen.playerY - screen.scrollY < 320);
            // The opposite step puts her back on the door; if that alone leaves her in the world,
            // one more step in the door's own direction opens the map.
            step(away[p] == UP ? DOWN : away[p] == DOWN ? UP : away[p] == LEFT ? RIGHT : LEFT);
            assertEquals(door, screen.board[screen.playerRow][screen.playerCol]);
            if (screen.scene == 3) step(keys[screen.doorDirection]);
            assertEquals(17, screen.scene);
            assertEquals(p, screen.doorTarget);
        }
        // At least one place is larger than the screen, so its view scrolled.
        assertTrue(scrolled > 0);
    }

    @Test
    public void theClockTurnsDaysMonthsAndYears() throws Exception {
        tutorial();
        screen.clockRunning = true;
        waitFor("a quarter", () -> screen.quarterHour == 1);
        int frame = screen.elapsedFrames;
        waitFor("the next quarter", () -> screen.quarterHour == 2);
        // Two quarter boundaries fix a quarter at 40 frames.
        assertEquals(40, screen.elapsedFrames - frame);
        // midnight
        screen.currentDay = 4;
        lastQuarter(23);
        // From 23:45 of day 4, the next quarter brings day 5, hour 0, with a new day pending.
        waitFor("midnight", () -> screen.currentDay == 5);
        assertEquals(0, screen.timeOfDay);
        assertTrue(screen.newDayPending);
        // six o'clock: the day's tick (a day without a morning event)
        screen.inventory[2][0] = 999;
        // The tick at six changes inventory[2][0], so the 999 marker shows it ran.
        lastQuarter(5);
        waitFor("the morning", () -> !screen.newDayPending);
        assertEquals(6, screen.timeOfDay);
        assertNotEquals(999, screen.inventory[2][0]);
        shot("hudDay");
        // day 11 is the next month, with two new nights for 后山
        screen.currentDay = 10;
        screen.backHillDay1 = screen.backHillDay2 = -1;
        lastQuarter(23);
        // Day 10 is the month's last, so day 11 becomes day 1 of month 2, and both 后山 nights are
        // picked again, different and within 0 to 9.
        waitFor("a new month", () -> screen.currentMonth == 2);
        assertEquals(1, screen.currentDay);
        waitFor("two different picks", () -> screen.backHillDay1 >= 0 && screen.backHillDay2 >= 0 && screen.backHillDay1 != screen.backHillDay2);
        assertTrue(screen.backHillDay1 <= 9 && screen.backHillDay2 <= 9);
        // month 5 is the next year
        screen.currentDay = 10;
        screen.currentMonth = 4;
        lastQuarter(23);
        // Month 4, day 10 rolls into year 2, month 1, day 1: a year here is four months of ten
        // days.
        waitFor("a new year", () -> screen.currentYear == 2);
        assertEquals(1, screen.currentMonth);
        assertEquals(1, screen.currentDay);
        shot("hudNight");
    }

    @Test
    public void theLeftSoftKeyOpensTheMenuInTheWorld() throws Exception {
        tutorial();
        key(LEFT_SOFT);
        waitFor("menu", () -> screen.scene == 18);
        // The menu opens on tab 0, and the same key closes it.
        assertEquals(0, screen.menuTab);
        shot("menu");
        key(LEFT_SOFT);
        assertEquals(3, screen.scene);
    }

    @Test
    public void stepsPassFloorDoorsAndFarTilesButNotObjectsPeopleOrGaps() throws Exception {
        tutorial();
        // the tile right of the bedroom door, at row 7 column 3
        int[] free = {1, 9, 900, 951, 1000, 5000};
        int[] blocked = {0, 10, 64, 1001, 3016, 4999};
        // Each blocked code must leave her at column 2, and each free one must let her in and back
        // out.
        for (int code : blocked) {
            screen.board[7][3] = code;
            step(RIGHT);
            assertEquals(code + " blocks", 2, screen.playerCol);
        }
        for (int code : free) {
            screen.board[7][3] = code;
            step(RIGHT);
            assertEquals(code + " is free", 3, screen.playerCol);
            step(LEFT);
            assertEquals(2, screen.playerCol);
        }
    }

    @Test
    public void aDoorOpensOnlyInItsDirection() throws Exception {
        tutorial();
        // on the bedroom's door (down) with the other three sides closed
        screen.board[6][2] = screen.board[7][1] = screen.board[7][3] = 0;
        for (int code : new int[]{UP, LEFT, RIGHT}) {
            step(code);
            assertEquals(3, screen.scene);
        }
        // Opening the tile above lets her leave the door; walking back down onto it opens the map
        // as she arrives on row 7.
        screen.board[6][2] = 2;
        step(UP);
        assertEquals(6, screen.playerRow);
        // walking down onto it opens the map as she arrives
        hold(DOWN, () -> screen.scene == 17);
        assertEquals(7, screen.playerRow);
    }

    @Test
    public void placesOpenByTheHour() throws Exception {
        tutorial();
        step(DOWN);
        // 后山 stays shut on other nights
        screen.backHillDay1 = screen.backHillDay2 = screen.currentDay;
        screen.doorTarget = 8;
        // closed[i] lists the places shut at hours[i]; at 18:00, entry 4, places 2, 4, 5, 7 and 8
        // are shut, and every other place must be open.
        int[] closedByDay = {0, 1, 8}, closedAtDusk = {2, 4, 5, 7, 8}, closedAtNight = {0, 1, 2, 4, 5, 7, 8};
        int[][] closed = {closedAtNight, closedAtNight, closedByDay, closedByDay, closedAtDusk, closedAtDusk,
            closedAtNight, closedAtNight, closedAtNight};
        int[] hours = {0, 5, 6, 17, 18, 19, 20, 23, 2};
        for (int i = 0; i < hours.length; i++) {
            screen.timeOfDay = hours[i];
            // After each refused FIRE, placeOpen must match the table for all 12 places.
            mapKey(FIRE);
            assertEquals("此刻禁入", screen.dialogText);
            boolean[] open = new boolean[12];
            java.util.Arrays.fill(open, true);
            for (int p : closed[i]) open[p] = false;
            for (int p = 0; p < 12; p++) assertEquals(hours[i] + ":00 place " + p, open[p], screen.placeOpen[p]);
        }
        // 后山 opens before two on its two nights of the month
        screen.backHillDay2 = screen.currentDay - 1;
        screen.timeOfDay = 1;
        hold(FIRE, () -> screen.scene == 3);
        assertEquals(8, screen.currentStage);
    }
}
