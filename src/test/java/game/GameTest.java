package game;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import unnamed.GameScreen;

/**
 * What the game's tests share: a new game.GameEnter started in headless MicroEmulator for every
 * test, keys as the device gives them, waits on the game's own state, and its private methods.
 */
public abstract class GameTest {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    GameEnter game;
    GameScreen screen;

    @Before
    public void start() {
        start("--rms", "memory");
    }

    void start(String... args) {
        game = MidletHarness.start(args);
        screen = (GameScreen) game.canvas;
    }

    @After
    public void quit() {
        game.quit();
    }

    /** Presses and releases a key at once: enough where the key handler itself acts. */
    void key(int code) {
        MidletHarness.key(game, code);
    }

    /** Called on every poll of waitFor. */
    void waiting() {
    }

    void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            waiting();
            Thread.sleep(5);
        }
    }

    /** Holds a key until the condition holds: the world, the map and scenes 18 and 20 read held keys on the timer. */
    void hold(int code, Callable<Boolean> until) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess(game).getDisplayAccess();
        display.keyPressed(code);
        MidletHarness.settle(game);
        try {
            waitFor("key " + code, until);
        } finally {
            display.keyReleased(code);
            MidletHarness.settle(game);
        }
    }

    /** One step of a tile (or a turn where she is blocked); waits until she stands. */
    void step(int code) throws Exception {
        final int frame = screen.elapsedFrames;
        hold(code, () -> screen.moveStep != 0 || screen.scene != 3 || screen.elapsedFrames > frame + 2);
        waitFor("step ends", () -> screen.moveStep == 0);
    }

    /** Title, 开始游戏, and the world with the tutorial question. */
    void tutorialQuestion() throws Exception {
        key(FIRE);
        key(FIRE);
        key(FIRE);
        waitFor("the question", () -> screen.scene == 3 && screen.choiceActive);
    }

    /** A new game with the tutorial (the clock waits), out of the bedroom door onto the place map. */
    void toMap() throws Exception {
        tutorialQuestion();
        key(FIRE);
        hold(DOWN, () -> screen.scene == 17);
    }

    /** FIRE on a place of the place map. */
    void go(int place) throws Exception {
        screen.doorTarget = place;
        hold(FIRE, () -> screen.scene == 3);
        assertEquals(place, screen.currentStage);
    }

    /**
     * Puts her on tile (row, col) facing 1 up, 2 left, 5 right or 6 down. The game is paused for
     * the move (hideNotify stops its timer), so no tick sees one coordinate moved without the other.
     */
    void stand(int row, int col, int facing) throws Exception {
        screen.hideNotify();
        Thread.sleep(100);
        screen.playerX = 16 * (col + 1 - row);
        screen.playerY = 8 * (row + col + 2);
        screen.facingDirection = facing;
        screen.showNotify();
        key(FIRE);
        waitFor("she stands there", () -> screen.playerRow == row && screen.playerCol == col);
    }

    /** Runs the clock from the last quarter of day 9 to the last quarter before 6:00 of day 10 (pay day). */
    void toDayTensMorning() throws Exception {
        screen.currentDay = 9;
        screen.timeOfDay = 23;
        screen.quarterHour = 3;
        screen.clockRunning = true;
        waitFor("day 10", () -> screen.currentDay == 10);
        screen.timeOfDay = 5;
        screen.quarterHour = 3;
    }

    Object call(String name, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, int.class);
        Method m = GameScreen.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(screen, args);
    }

    /** Saves the screen as target/shots/<test>-<name>.png, to look at. */
    void shot(String name) throws Exception {
        Thread.sleep(150);
        MidletHarness.settle(game);
        new File("target/shots").mkdirs();
        String test = getClass().getSimpleName().replace("Test", "").toLowerCase();
        ImageIO.write(MidletHarness.screen(), "png", new File("target/shots/" + test + "-" + name + ".png"));
    }
}
