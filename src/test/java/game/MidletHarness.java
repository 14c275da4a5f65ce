package game;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.*;

/**
 * Runs a MIDlet in a headless MicroEmulator (240x320 resizable device) inside the test JVM, as
 * org.microemu.app.Headless does, but keeps the screen for the tests. The record store is in
 * memory unless the extra arguments say "--rms", "file".
 */
public final class MidletHarness {
    private static NoUiDisplayComponent screen;

    /** Starts game.GameEnter and returns it once startApp, showNotify and a first paint are done. */
    public static GameEnter start(String... extraArgs) {
        return start(GameEnter.class, extraArgs);
    }

    public static <T extends MIDlet> T start(Class<T> midletClass, String... extraArgs) {
        System.setProperty("java.awt.headless", "true");
        final NoUiDisplayComponent display = new NoUiDisplayComponent();
        EmulatorContext context = new EmulatorContext() {
            final InputMethod inputMethod = new J2SEInputMethod();
            final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            final FontManager fontManager = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return display; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            public InputStream getResourceAsStream(String name) {
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }
            public boolean platformRequest(String url) { return false; }
        };
        Common emulator = new Common(context);
        // "system" loads the MIDlet with the test's class loader, so the cast below works.
        List<String> args = new ArrayList<String>(Arrays.asList("--rms", "memory",
                "--appclassloader", "system", "--resizableDevice", "240", "320"));
        args.addAll(Arrays.asList(extraArgs));
        args.add(midletClass.getName());
        emulator.initParams(args, new DeviceEntry("Default device", null,
                "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        emulator.initMIDlet(true);
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        if (!midletClass.isInstance(midlet)) throw new IllegalStateException("not started: " + midlet);
        screen = display;
        settle(midlet);
        return midletClass.cast(midlet);
    }

    /** Waits until the emulator's event thread has handled what is queued and painted what is due. */
    public static void settle(MIDlet midlet) {
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() { done.countDown(); }
        });
        try {
            if (!done.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("event thread stuck");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().serviceRepaints();
    }

    /** Presses and releases a key the way the device does it: on the emulator's event thread. */
    public static void key(MIDlet midlet, int keyCode) {
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        settle(midlet);
    }

    /** The emulator's screen (240x320) as last painted, or null before the first paint. */
    public static BufferedImage screen() {
        J2SEMutableImage image = (J2SEMutableImage) screen.getDisplayImage();
        return image == null ? null : (BufferedImage) image.getImage();
    }
}
