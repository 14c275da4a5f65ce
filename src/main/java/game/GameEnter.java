/*
 * MIDlet entry point that builds the GameScreen canvas; the first startApp sets its scene to 8,
 * which SceneCanvas dispatches to its splash methods, and shows it, while the started flag keeps
 * later resumes from restarting the splash.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;
import unnamed.SceneCanvas;

public class GameEnter extends MIDlet {
    public SceneCanvas   canvas;
    public boolean    started = false;
    public Display display;

    public GameEnter() {
        canvas  = new GameScreen(this);
        display = Display.getDisplay(this);
    }
    public final void startApp() {
        if (!started) {
            canvas.scene = 8;
            display.setCurrent(canvas);
            started = true;
        }
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
            notifyDestroyed();
            System.gc();
    }
    public final void quit(){
    	destroyApp(true);
    	notifyDestroyed();
    }
}
