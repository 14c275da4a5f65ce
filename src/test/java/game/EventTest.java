/*
 * Exercises the game's event script on a running game. Most tests start from the tutorial
 * question, stand the heroine on tiles, hold FIRE to talk or inspect and page scene 16 with DOWN.
 * Others set the day, time or year fields to fire morning events, visitors, walks, the exam and
 * the ending. line() reads the shown script line through scriptLineIds, and talk() returns a
 * script's first text and pages until the world (scene 3) returns. Two tests call private
 * GameScreen methods by reflection: the action queue and the ending choice.
 */
package game;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import org.junit.Test;
import unnamed.GameScreen;

/** The event script: talking, inspecting, sleeping, the tutorial, visitors, walks, mornings, the ending. */
public class EventTest extends GameTest {
    /**
     * Facing codes as stand() takes them.
     */
    static final int FACE_UP = 1, FACE_RIGHT = 5, FACE_DOWN = 6;

    /** A new game, answering the tutorial question with 确定 (in the heroine's room, clock stopped). */
    void newGameWithTutorial() throws Exception {
        tutorialQuestion();
        key(FIRE);
        waitFor("question closed", () -> !screen.choiceActive);
    }

    /** Stands the heroine on a tile of the board, facing a side, and waits until the world has seen it. */
    void face(int row, int col, int facing) throws Exception {
        // Moving her during a step or a queued action could let that step or action overwrite the
        // new tile.
        waitFor("idle world", () -> screen.scene == 3 && screen.moveStep == 0 && screen.actionQueue[0][0] == 0);
        stand(row, col, facing);
        // stand() taps FIRE; waiting for fireHeld to clear makes the next hold(FIRE) a fresh
        // press.
        waitFor("FIRE let go", () -> !screen.fireHeld);
    }

    /** Loads a place through the place map. */
    void goTo(int place) throws Exception {
        waitFor("idle world", () -> screen.scene == 3 && screen.actionQueue[0][0] == 0);
        // The place map (scene 17) opens with doorTarget chosen, and FIRE is held until that stage
        // is loaded and the world shows.
        screen.doorTarget = place;
        screen.gotoScene(17);
        hold(FIRE, () -> screen.scene == 3 && screen.currentStage == place);
    }

    String line() {
        return screen.dialogueLines[screen.scriptLineIds[screen.scriptLineIndex]];
    }

    /** Talks to what the heroine faces and returns the first line of the script that runs. */
    String talk() throws Exception {
        hold(FIRE, () -> screen.scene == 16);
        // Some scripts open on a shown text rather than a script line, so the first text comes
        // from whichever is active.
        String first = screen.showingCurrentText ? screen.currentText : line();
        pageThrough();
        return first;
    }

    /** Pages on until the world returns, one page for each of the game's paints. */
    void pageThrough() throws Exception {
        // One DOWN per page; the 150 ms sleep lets a paint pass between keys.
        while (screen.scene == 16) {
            key(DOWN);
            Thread.sleep(150);
        }
    }

    @Test
    public void talkingShowsTheScriptLineByLine() throws Exception {
        newGameWithTutorial();
        face(4, 2, FACE_UP);
        hold(FIRE, () -> screen.scene == 16);
        // scriptSpeakers / 20 gives the side: 1 is right, 0 is left.
        assertEquals("韩尚宫 speaks first, on the right", 1, screen.scriptSpeakers[0] / 20);
        assertEquals("长今，从今天起你就是御膳房的宫女了。", line());
        key(DOWN);
        waitFor("second line", () -> screen.scriptLineIndex == 1);
        // UP does not go back: the index stays at 1. FIRE, LEFT_SOFT and DOWN all advance.
        key(UP);
        Thread.sleep(100);
        assertEquals(1, screen.scriptLineIndex);
        key(FIRE);
        waitFor("third line", () -> screen.scriptLineIndex == 2);
        key(LEFT_SOFT);
        waitFor("fourth line", () -> screen.scriptLineIndex == 3);
        key(DOWN);
        waitFor("last line", () -> screen.scriptLineIndex == 4);
        assertEquals("长今 answers, on the left", 0, screen.scriptSpeakers[4] / 20);
        key(DOWN);
        waitFor("world", () -> screen.scene == 3);
    }

    @Test
    public void inspectingAnObjectNamesIt() throws Exception {
        newGameWithTutorial();
        face(4, 4, FACE_DOWN);
        assertEquals("桌子而已，没什么奇怪", talk());
    }

    @Test
    public void sleepingWakesAtSixRested() throws Exception {
        newGameWithTutorial();
        face(4, 2, FACE_UP);
        talk();
        waitFor("clock", () -> screen.clockRunning);
        face(4, 5, FACE_UP);
        hold(FIRE, () -> screen.choiceActive);
        assertEquals("是否要睡觉？", screen.dialogText);
        // RIGHT moves the choice to 取消, which closes the question with the day unchanged.
        key(RIGHT);
        key(FIRE);
        waitFor("取消 closes it", () -> !screen.choiceActive);
        assertEquals(1, screen.currentDay);
        // Stamina is lowered first, so the refill to maxStamina after sleeping is visible.
        screen.playerStats[2] = 10;
        face(4, 5, FACE_UP);
        hold(FIRE, () -> screen.choiceActive);
        key(FIRE);
        waitFor("next morning", () -> screen.currentDay == 2);
        assertEquals(6, screen.timeOfDay);
        assertEquals(screen.maxStamina, screen.playerStats[2]);
        waitFor("morning step", () -> !screen.newDayPending);
    }

    @Test
    public void theTutorialStartsTheClockAndSkippingItMarksItDone() throws Exception {
        newGameWithTutorial();
        assertFalse(screen.clockRunning);
        face(4, 2, FACE_UP);
        assertEquals("长今，从今天起你就是御膳房的宫女了。", talk());
        waitFor("clock", () -> screen.clockRunning);
        assertEquals("recipe 0 learned", 0, screen.dishIds[0]);
        face(4, 2, FACE_UP);
        assertEquals("once only: now the plain talk", "做菜要用心，火候和分量都不能马虎。", talk());
        // A fresh game answered with RIGHT skips the tutorial. It jumps to day 2 and marks event
        // row 5 done.
        quit();
        start();
        tutorialQuestion();
        key(RIGHT);
        key(FIRE);
        waitFor("day 2", () -> screen.scene == 16 && screen.currentDay == 2);
        waitFor("the tutorial's row marked done", () -> screen.eventDone[5]);
    }

    @Test
    public void aVisitorComesToTheDoorAndTheCameraReturns() throws Exception {
        newGameWithTutorial();
        waitFor("idle world", () -> screen.scene == 3);
        // The first NPC's place is set to 3 so the day 3 morning brings her to the door.
        screen.npcPlaces[0][0] = 3;
        // The camera must come back exactly to where it was before the visit.
        int cameraX = screen.scrollX, cameraY = screen.scrollY;
        screen.currentDay = 3;
        screen.newDayPending = true;
        waitFor("visitor at the door", () -> screen.visitorAtDoor);
        waitFor("her words", () -> screen.scene == 16);
        assertEquals("长今，早上好。这些食材拿去练习吧。", line());
        pageThrough();
        waitFor("camera back", () -> !screen.visitorAtDoor);
        assertEquals(cameraX, screen.scrollX);
        assertEquals(cameraY, screen.scrollY);
        waitFor("the gift", () -> screen.inventory[0][0] == 8);
    }

    @Test
    public void dayTwoWalksToHerTeachersRoomAndLearnsADish() throws Exception {
        tutorialQuestion();
        key(RIGHT);
        key(FIRE);
        waitFor("day 2", () -> screen.scene == 16);
        pageThrough();
        waitFor("walk to 韩寝", () -> screen.currentStage == 9 && screen.autoRun);
        // While autoRun walks her, FIRE is ignored and the scene stays the world.
        key(FIRE);
        assertEquals("input waits", 3, screen.scene);
        waitFor("lesson", () -> screen.scene == 16);
        assertEquals("长今来了。今天教你一道新菜，好好记住做法。", line());
        pageThrough();
        waitFor("dish 1 learned", () -> screen.dishIds[1] == 1);
    }

    @Test
    public void morningEventsMoveNpcsAndReloadTheStage() throws Exception {
        newGameWithTutorial();
        waitFor("idle world", () -> screen.scene == 3);
        // Day 4's morning event moves 闵政浩 (npc row 3) to place 9.
        screen.currentDay = 4;
        screen.newDayPending = true;
        waitFor("news", () -> screen.scene == 16);
        pageThrough();
        waitFor("闵政浩 in 后山", () -> screen.npcPlaces[3][0] == 9 && screen.npcPlaces[3][3] == 5);
    }

    @Test
    public void dayTenWithoutADishGivesTheExamAloneAndPlayGoesOn() throws Exception {
        newGameWithTutorial();
        face(4, 2, FACE_UP);
        talk();
        toDayTensMorning();
        waitFor("her words", () -> screen.scene == 16);
        assertEquals("今天是考核的日子，让我尝尝你做的菜。", line());
        key(DOWN);
        waitFor("the exam", () -> screen.scene == 16 && screen.showingCurrentText);
        assertEquals("长今没有做出韩尚宫要求的萝卜汤该好好反省一下了。", screen.currentText);
        pageThrough();
        // Without a dish no promotion step is queued. The clock keeps running and LEFT_SOFT
        // reaches the menu (scene 18), so play goes on.
        assertEquals("no promotion step", 0, screen.actionQueue[0][0]);
        int quarter = screen.quarterHour;
        waitFor("the clock runs", () -> screen.quarterHour != quarter);
        key(LEFT_SOFT);
        waitFor("keys work", () -> screen.scene == 18);
    }

    @Test
    public void daySevenPlacesKangDeokguInTheSupplyOfficeToTalkToAndGiveTo() throws Exception {
        newGameWithTutorial();
        face(4, 2, FACE_UP);
        talk();
        screen.currentDay = 7;
        screen.newDayPending = true;
        waitFor("news", () -> screen.scene == 16);
        assertEquals("听说闵大人从后山回来了，司饔院还来了一位姜德久大人。", line());
        pageThrough();
        waitFor("闵政浩 back from 后山", () -> screen.npcPlaces[3][0] != 9);
        goTo(7);
        face(2, 3, FACE_UP);
        assertEquals("我们家长今最能干了！", talk());
        screen.inventory[0][0] = 251;
        screen.dishIndex = 0;
        // A score of 5000 beats his mark, so his affection in giftTable row 6 rises from 0 to 5
        // and the dish is used up.
        screen.cookedDishScore = 5000;
        face(2, 3, FACE_UP);
        talk();
        assertEquals("the dish pleased him", 5, screen.giftTable[6][0]);
        assertEquals(0, screen.inventory[0][0]);
    }

    @Test
    public void theEndingPlaysAndQuits() throws Exception {
        newGameWithTutorial();
        waitFor("idle world", () -> screen.scene == 3);
        // Year 5 starts the ending walk. With the new game's stats the ending is 5, the same as
        // rank 0 with affection 0 in computeEndingPicksOneOfFive.
        screen.currentYear = 5;
        waitFor("ending walk", () -> screen.gameEnded && screen.autoRun);
        assertEquals(5, screen.endingId);
        waitFor("ending text", () -> screen.scene == 16);
        pageThrough();
        // Answering question 11 quits the game.
        waitFor("剧终", () -> screen.choiceActive && screen.questionId == 11);
        key(FIRE);
        // quit's second notifyDestroyed leaves no current MIDlet; quit() in @After must not run beside it.
        waitFor("destroyed", () -> org.microemu.MIDletBridge.getCurrentMIDlet() == null);
    }

    @Test
    public void eachKindOfConditionGatesItsRowAndTheFirstMatchWins() throws Exception {
        newGameWithTutorial();
        face(4, 2, FACE_UP);
        talk();
        goTo(4);
        face(1, 1, FACE_RIGHT);
        assertEquals("长今姑娘，今天也辛苦了。", talk());
        // Affection 30 passes the above-20 row, which is checked before the plain one.
        screen.giftTable[4][0] = 30;
        face(1, 1, FACE_RIGHT);
        assertEquals("affection above 20", "长今，有你在，宫里的日子好过多了。", talk());
        face(6, 2, FACE_DOWN);
        assertEquals("宫中重地，请勿乱走。", talk());
        // Hour 20 falls in the guard's night window.
        screen.timeOfDay = 20;
        face(6, 2, FACE_DOWN);
        assertEquals("night window", "夜深了，早些回去歇息吧。", talk());
        screen.timeOfDay = 10;
        goTo(5);
        face(5, 4, FACE_DOWN);
        assertEquals("长今，有什么好吃的吗？", talk());
        // Any item in the bag (here 8) gates the second line.
        screen.inventory[0][0] = 8;
        face(5, 4, FACE_DOWN);
        assertEquals("item in the bag", "你包裹里的东西闻起来真香！", talk());
    }

    @Test
    public void theQueueDropsWhenFullAndSkipsTypeZero() throws Exception {
        Method queue = GameScreen.class.getDeclaredMethod("queueAction", int.class, int.class);
        queue.setAccessible(true);
        // Eleven calls fill the slots with i = 0 onward. Slot 9 keeps 9, so the eleventh call (10)
        // is dropped.
        for (int i = 0; i < 11; i++) queue.invoke(screen, 99, i);
        assertEquals(9, screen.actionQueue[9][1]);
        screen.actionQueue[4][0] = 0;
        queue.invoke(screen, 98, 0);
        assertEquals("type 0 is a free slot", 98, screen.actionQueue[4][0]);
    }

    @Test
    public void computeEndingPicksOneOfFive() throws Exception {
        Method compute = GameScreen.class.getDeclaredMethod("computeEnding");
        compute.setAccessible(true);
        // Each case is {rank, affection given to every giftTable row from 1, expected ending}.
        int[][] cases = {{7, 80, 1}, {7, 60, 2}, {3, 40, 3}, {0, 20, 4}, {0, 0, 5}};
        for (int[] c : cases) {
            screen.playerStats[0] = c[0];
            for (int i = 1; i < screen.giftTable.length; i++) screen.giftTable[i][0] = c[1];
            compute.invoke(screen);
            assertEquals("rank " + c[0] + ", affection " + c[1], c[2], screen.endingId);
        }
    }
}
