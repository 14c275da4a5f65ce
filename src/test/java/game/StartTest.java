/*
 * Drives the game's start screens through the harness inherited from GameTest: key presses move
 * the screen between scene codes, and each test then asserts the scene number and the screen's
 * public fields. The assertions show the splash as scene 8, the title menu as 1, help as 2, about
 * as 10, the pause screen as 5 and the world as 3. Tests begin on the splash, so most of them
 * first call toTitle. Two tests post work to the display's event queue to check how the timer
 * behaves while the event thread is busy.
 */
package game;

import static org.junit.Assert.*;

import org.junit.Test;

/** The start: splash, title menu, help, about, quit, pause, and the way into the world. */
public class StartTest extends GameTest {

    /**
     * Two FIRE presses skip both logos, as keysSkipTheSplash shows, and reach the title menu.
     */
    void toTitle() {
        key(FIRE);
        key(FIRE);
        assertEquals(1, screen.scene);
    }

    @Test
    public void splashShowsTwoLogosThenTheTitle() throws Exception {
        // With no key pressed, the splash starts on its first logo and moves on by itself, first
        // to the second logo and then to the title.
        assertEquals(8, screen.scene);
        assertTrue(screen.splashFirst);
        waitFor("second logo", () -> !screen.splashFirst);
        assertEquals(8, screen.scene);
        waitFor("title menu", () -> screen.scene == 1);
    }

    @Test
    public void keysSkipTheSplash() {
        key(FIRE);
        assertFalse(screen.splashFirst);
        assertEquals(8, screen.scene);
        key(FIRE);
        assertEquals(1, screen.scene);
    }

    @Test
    public void titleMenuCyclesWithWrapAround() throws Exception {
        toTitle();
        // The cursor wraps both ways: LEFT from label 0 goes to the last label, and three RIGHT
        // presses go last, 0, 1, 2, landing on the help entry.
        assertEquals("开始游戏", screen.titleLabels[screen.titleCursor]);
        key(LEFT);
        assertEquals("退出游戏", screen.titleLabels[screen.titleCursor]);
        key(RIGHT);
        key(RIGHT);
        key(RIGHT);
        assertEquals("帮助手册", screen.titleLabels[screen.titleCursor]);
        // A changing blinkFrame shows the timer animating the title arrows; the right soft key
        // then selects the entry just as FIRE does.
        int first = screen.blinkFrame;
        waitFor("arrows move", () -> screen.blinkFrame != first);
        key(RIGHT_SOFT);
        assertEquals(2, screen.scene);
    }

    @Test
    public void helpHasThreePagesThatScrollAndReturn() throws Exception {
        toTitle();
        key(RIGHT);
        key(RIGHT);
        key(FIRE);
        assertEquals(2, screen.scene);
        // The three help pages wrap too: LEFT from page 0 gives page 2, and RIGHT twice from 2
        // goes through 0 to 1.
        assertEquals(0, screen.helpPage);
        key(LEFT);
        assertEquals(2, screen.helpPage);
        key(RIGHT);
        key(RIGHT);
        assertEquals(1, screen.helpPage);
        // at this screen's font every page fits: no arrow, and DOWN does not scroll
        MidletHarness.settle(game);
        assertFalse(screen.hasMoreText);
        key(DOWN);
        assertEquals(0, screen.textPtr);
        // a held key starts repeating after the hold delay, and the release stops it
        screen.keyPressed(DOWN);
        // repeatTicks keeps counting with no further key events while DOWN stays held.
        waitFor("repeat", () -> screen.repeatTicks >= 8);
        screen.keyReleased(DOWN);
        assertEquals(0, screen.repeatTicks);
        key(LEFT_SOFT);
        assertEquals(1, screen.scene);
    }

    @Test
    public void aboutHasTwoPagesAndReturns() {
        toTitle();
        key(LEFT);
        key(LEFT);
        key(FIRE);
        // Two LEFT presses from the first entry wrap to the second-to-last label, the about
        // screen.
        assertEquals(10, screen.scene);
        assertEquals(0, screen.aboutPage);
        key(RIGHT);
        assertEquals(1, screen.aboutPage);
        key(LEFT);
        assertEquals(0, screen.aboutPage);
        // FIRE leaves the about pages for the title, while help returns with the left soft key.
        key(FIRE);
        assertEquals(1, screen.scene);
    }

    @Test
    public void quitDestroysTheMidlet() throws Exception {
        toTitle();
        // LEFT from the first entry wraps to the last one, quit; the game is gone once the
        // emulator's current MIDlet is no longer it.
        key(LEFT);
        key(FIRE);
        waitFor("destroyed", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != game);
    }

    @Test
    public void hidingPausesAndAnyKeyResumes() throws Exception {
        toTitle();
        // hideNotify switches to the pause scene, which stays after showNotify until a key returns
        // to the title with the timer ticking again.
        screen.hideNotify();
        assertEquals(5, screen.scene);
        MidletHarness.settle(game);
        screen.showNotify();
        key(DOWN);
        assertEquals(1, screen.scene);
        int first = screen.blinkFrame;
        waitFor("timer runs again", () -> screen.blinkFrame != first);
    }

    @Test
    public void noTickRunsWhileTheEventThreadHandlesAKey() {
        toTitle();
        final int[] frames = new int[2];
        // The runnable holds the display's event thread for 300 ms between a press and its
        // release; equal blinkFrame values before and after show that no tick ran while that
        // thread was busy.
        game.display.callSerially(() -> {
            frames[0] = screen.blinkFrame;
            screen.keyPressed(DOWN);
            try { Thread.sleep(300); } catch (InterruptedException e) { }
            screen.keyReleased(DOWN);
            frames[1] = screen.blinkFrame;
        });
        MidletHarness.settle(game);
        assertEquals(frames[0], frames[1]);
    }

    @Test
    public void ticksMissedDuringALongEventDoNotRunAfterItInABurst() throws Exception {
        toTitle();
        key(FIRE);
        waitFor("world", () -> screen.scene == 3);
        final int[] frames = new int[1];
        // A 600 ms block on the event thread spans many ticks, yet across the two settles at most
        // 3 frames are counted after it, so the missed ticks are dropped, not replayed.
        game.display.callSerially(() -> {
            try { Thread.sleep(600); } catch (InterruptedException e) { }
            frames[0] = screen.elapsedFrames;
        });
        MidletHarness.settle(game);
        MidletHarness.settle(game);
        assertTrue("ticks after the event: " + (screen.elapsedFrames - frames[0]), screen.elapsedFrames - frames[0] <= 3);
    }

    @Test
    public void newGameAndContinueReachTheWorld() throws Exception {
        toTitle();
        key(FIRE);
        waitFor("world", () -> screen.scene == 3);
        assertTrue(screen.loadProgress > 80);
        // After a restart, RIGHT picks the second entry, continue; with no saved record it still
        // reaches the world, but with the new game's tutorial question.
        game.quit();
        start();
        toTitle();
        key(RIGHT);
        key(FIRE);
        waitFor("world", () -> screen.scene == 3);
        waitFor("no record: a new game's question", () -> screen.choiceActive);
    }
}
