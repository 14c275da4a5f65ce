/*
 * Abstract full-screen canvas that runs the game as a state machine keyed by the int scene. A
 * timer started in showNotify queues updateScene on the event thread every 60 ms. updateScene,
 * keyPressed, keyReleased, pointerPressed and paint each switch on scene and call the matching
 * abstract method a subclass supplies; gotoScene changes scene and hideNotify switches to the
 * pause scene. The busy flag is set around each dispatch, so a tick that runs while it is set
 * skips its update. Images come from one packed resource file: loadImage finds an entry through
 * dataOffsets and dataSizes and rebuilds a complete PNG in a shared buffer before decoding it.
 */
package unnamed;

import game.GameEnter;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class SceneCanvas extends Canvas {
    /**
     * Key-state flags; this class only clears them, in gotoScene, so a key held while leaving one
     * scene does not act in the next.
     */
    public boolean leftPressed;
    public boolean rightPressed, firePressed, upPressed, downPressed, softKeyPressed;
    /**
     * Byte offset of each packed image within the resource file, indexed like dataSizes; the
     * images lie back to back, so an offset plus its size gives the next offset, e.g. 371 + 749 =
     * 1120 and 30548 + 29532 = 60080.
     */
    public static final int[] dataOffsets = new int[]{0,
        371, 1120, 1537, 3135, 3220, 3293, 3375, 3441, 3557,
        3642, 3732, 3980, 4202, 4437, 4695, 4954, 5196, 5330,
        5453, 5903, 6795, 7235, 7671, 8034, 8395, 8763, 9112,
        9466, 9836, 10944, 12134, 12579, 13782, 14981, 16195, 16630,
        17858, 19083, 19456, 19710, 20004, 20337, 20679, 20987, 21578,
        22703, 23363, 25041, 25301, 25415, 25929, 26052, 26212, 26581,
        26790, 26913, 27077, 27205, 27348, 27462, 27585, 27728, 27993,
        28640, 28905, 29211, 29423, 29975, 30111, 30425, 30548, 60080,
        60633, 61358, 62047, 63472, 64546, 64929, 65273, 65651, 66261,
        66891, 67423, 68174, 69035, 69935, 70222, 71082, 71688, 72173,
        73605, 73964, 74558, 74773, 76894, 78089, 78469, 78844, 79387,
        79681, 80238, 81507, 82009, 82516, 83028, 83497, 83976, 84463,
        84970, 85606, 86195, 86292, 86385, 86489, 86588, 86697, 86800,
        86905, 87003, 87097, 87201, 87685, 87833, 87983, 88586, 88681,
        89769, 89900, 90037, 90177, 91279, 92163, 93229, 93369, 93505,
        93647, 93787, 94192, 95340, 96788, 98632, 99313, 99542, 99785,
        100713, 101129, 101454, 102036, 102426, 102732, 103162, 103448, 105564,
        105894, 106055, 106261, 106472, 106668, 106875, 107080, 107267, 107458,
        107656, 107814, 108123, 108300, 108500, 108708, 108907, 109112, 109322, 
        109527, 109707, 109841, 110044, 110253, 111263, 111442, 111637, 111813,
        111996, 112131, 112329, 112531,112626,112824,113029,113224,113425,113595};
    /**
     * Length of each packed image body without the 16-byte header and 12-byte trailer that
     * loadImage adds; the largest entry, 29532, plus those 28 bytes fits the 40000-byte buffer.
     */
    public static final int[] dataSizes   = new int[]{
        371, 749, 417, 1598, 85, 73, 82, 66, 116,
        85, 90, 248, 222, 235, 258, 259, 242, 134,
        123, 450, 892, 440, 436, 363, 361, 368, 349
        , 354, 370, 1108, 1190, 445, 1203, 1199, 1214, 435,
        1228, 1225, 373, 254, 294, 333, 342, 308, 591,
        1125, 660, 1678, 260, 114, 514, 123, 160, 369,
        209, 123, 164, 128, 143, 114, 123, 143, 265,
        647, 265, 306, 212, 552, 136, 314, 123, 29532,
        553, 725, 689, 1425, 1074, 383, 344, 378, 610,
        630, 532, 751, 861, 900, 287, 860, 606, 485,
        1432, 359, 594, 215, 2121, 1195, 380, 375, 543,
        294, 557, 1269, 502, 507, 512, 469, 479, 487,
        507, 636, 589, 97, 93, 104, 99, 109, 103,
        105, 98, 94, 104, 484, 148, 150, 603, 95,
        1088, 131, 137, 140, 1102, 884, 1066, 140, 136,
        142, 140, 405, 1148, 1448, 1844, 681, 229, 243,
        928, 416, 325, 582, 390, 306, 430, 286, 2116,
        330, 161, 206, 211, 196, 207, 205, 187, 191,
        198, 158, 309, 177, 200, 208, 199, 205, 210, 205, 
        180, 134, 203, 209, 1010, 179, 195, 176, 183, 135, 
        198, 202,95, 198, 205, 195, 201, 170,142};
    
    /**
     * Null while the canvas is hidden; hideNotify cancels and clears it, and showNotify makes a
     * new one.
     */
    private Timer           timer;
    /**
     * Stream over the packed resource that stays open during a batch of loads; its read position
     * is tracked through currentImageIndex.
     */
    private DataInputStream resourceStream;
    /**
     * Shared decode buffer holding 16 header bytes, then the image body, then 12 trailer bytes;
     * allocated lazily by initPngHeader and dropped by releaseBuffer.
     */
    private byte[]            imageBuffer;
    /**
     * Index of the last image read from the still-open stream, or -1 when the stream is at its
     * start, so loadImage knows how far to skip.
     */
    private int               currentImageIndex;
    /**
     * True while a dispatch or scene change runs; updateScene returns at once while it is set.
     */
    private boolean           busy;
    private GameEnter         midlet;
    
    /**
     * Full-screen mode gives paint the whole display, matching the fixed 240 by 320 area this
     * class repaints.
     */
    public SceneCanvas(GameEnter midlet) {
        this.midlet = midlet;
        busy  = false;
        setFullScreenMode(true);
    }

    /**
     * Switches scene with busy held so no tick updates mid-switch, clears the key flags, and
     * paints at once only when the scene actually changes; calling it with the current scene just
     * clears the keys.
     */
    public final void gotoScene(int scene) {
        busy = true;
        System.out.println("gotoScenario method gc now");
        System.gc();
        leftPressed = false;
        rightPressed   = false;
        firePressed = false;
        upPressed   = false;
        downPressed   = false;
        softKeyPressed    = false;
        if(scene != this.scene){
        	this.scene = scene;
        	repaint(0, 0, 240, 320);
        	serviceRepaints();
        }
        busy = false;
    }

    // The packed images lack the PNG signature and the start of the IHDR chunk; they are prepended here.
    private void initPngHeader(){
        // Allocation and header writing happen once until releaseBuffer; later loads overwrite
        // only the bytes from 16 on, so the first 16 bytes stay valid.
        imageBuffer = new byte[40000];
        imageBuffer[0] = (byte) 0x89;
        imageBuffer[1] = (byte) 0x50;
        imageBuffer[2] = (byte) 0x4E;
        imageBuffer[3] = (byte) 0x47;
        imageBuffer[4] = (byte) 0x0D;
        imageBuffer[5] = (byte) 0x0A;
        imageBuffer[6] = (byte) 0x1A;
        imageBuffer[7] = (byte) 0x0A;
        imageBuffer[8] = (byte) 0x00;
        imageBuffer[9] = (byte) 0x00;
        imageBuffer[10] = (byte) 0x00;
        imageBuffer[11] = (byte) 0x0d;
        imageBuffer[12] = (byte) 0x49;
        imageBuffer[13] = (byte) 0x48;
        imageBuffer[14] = (byte) 0x44;
        imageBuffer[15] = (byte) 0x52;
        // A fresh buffer also resets the skip position, so the next read counts its offset from
        // the start of the stream.
        currentImageIndex = -1;
    }
    /**
     * Reopens the packed file from its start, closing any stream still open, and resets
     * currentImageIndex so the next loadImage skips the absolute offset; call it before a series
     * of loadImage(index, true) calls and closeResource afterwards.
     */
    public final void openResource() {
        try {
            if ( resourceStream != null ) {
                resourceStream.close();  resourceStream = null;
            }
            currentImageIndex = -1;
            resourceStream = new DataInputStream( getClass().getResourceAsStream( "/changjin.boq" ) );
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }
    /**
     * Ends a batch of loads, freeing the image buffer as well as closing the stream.
     */
    public final void closeResource() {
        releaseBuffer();
        try 
        {
            if ( resourceStream != null )
            {
                resourceStream.close();  resourceStream = null;
            }
        } catch ( IOException e ) { }
    }

    /**
     * Decodes image index from the packed file. With isOpen false it opens, reads and closes the
     * stream itself, leaving currentImageIndex at -1; with isOpen true it continues on the stream
     * left by openResource and earlier calls, so indices must come in increasing order because the
     * stream only moves forward. Returns null if any step throws.
     */
    public final Image loadImage(int index, boolean isOpen) {
        Image     img        = null;
        try 
        {
            if ( !isOpen ){
                openResource();
            }
            if(imageBuffer ==null){
                  initPngHeader(); 
            }
            // With an open stream, skip only from the end of the last image read.
            int   skipSize;
            if (currentImageIndex < 0){
                 skipSize = dataOffsets[index];
            }else{
                 // Example: after index 1 (offset 371, size 749, ending at 1120), loading index 3
                 // at offset 1537 skips 1537 - 1120 = 417 bytes.
                 skipSize = dataOffsets[index] - (dataOffsets[currentImageIndex] + dataSizes[currentImageIndex]);
            }
             int alreadySkipped = 0;
             while ( alreadySkipped != skipSize) alreadySkipped += resourceStream.skipBytes( skipSize - alreadySkipped );
            int imageSize = dataSizes[index];
            // readFully places exactly imageSize bytes right after the 16-byte header, or throws
            // at end of stream.
            resourceStream.readFully( imageBuffer,16, imageSize );
            // Append the IEND chunk.
            int iendOffset = 16 + imageSize;
            imageBuffer[iendOffset] = 0x00;
            imageBuffer[iendOffset + 1] = 0x00;
            imageBuffer[iendOffset + 2] = 0x00;
            imageBuffer[iendOffset + 3] = 0x00;
            imageBuffer[iendOffset + 4] = 0x49;  
            imageBuffer[iendOffset + 5] = 0x45;
            imageBuffer[iendOffset + 6] = 0x4e;
            imageBuffer[iendOffset + 7] = 0x44;
            imageBuffer[iendOffset + 8] = (byte)0xae;
            imageBuffer[iendOffset + 9] = 0x42;
            imageBuffer[iendOffset + 10] = 0x60;
            imageBuffer[iendOffset + 11] = (byte)0x82; 
            // Length is 16 header bytes plus the body plus 12 trailer bytes, e.g. 371 + 28 = 399
            // for index 0.
            img = Image.createImage(imageBuffer,0,imageSize + 28);
            // Only an open-stream call records the index, since that stream stays positioned just
            // past this image.
            if (!isOpen) {
                resourceStream.close();  resourceStream = null;
            } else currentImageIndex = index;
        } catch ( Exception e ) { e.printStackTrace(); 
        }
        return img;
    }
    
    /**
     * The next loadImage allocates a fresh buffer and resets currentImageIndex to -1.
     */
    public final void releaseBuffer() {
        imageBuffer = null;
    }
    /**
     * Stops ticks while hidden, remembers the showing scene in lastScene and switches to pause
     * scene 5, which has no updateScene case and so only paints and takes keys.
     */
    public final void hideNotify(){
        timer.cancel();
        timer = null;
        lastScene = scene;
        // 5 is the pause scene
        gotoScene(5);
    }
    /**
     * Does not change scene, so after hideNotify the pause scene stays until scene is changed.
     */
    public final void showNotify(){
       if ( timer == null) { 
           timer = new Timer();
           // 100 ms first delay, then a tick every 60 ms. showNotify creates the timer only when
           // none exists, because hideNotify cancels it and sets it to null. Each tick runs on the
           // event thread, serialized with key, pointer and paint events; at most one waits there.
           timer.schedule( new TimerTask() { volatile boolean queued; public final void run() { if ( !queued ) { queued = true; midlet.display.callSerially( new Runnable() { public final void run() { queued = false; updateScene(); } } ); } }   }, 100, 60 );
       }
    }

    /**
     * One timer tick: runs the current scene's enter method, then forces a full repaint before
     * clearing busy. Scene 7 quits the MIDlet; scenes without a case here, such as 5 and 16, only
     * get the repaint.
     */
    private void updateScene() {
        // Skips the tick while a key, pointer, paint or scene change holds busy.
        if ( busy  )    return;
        busy = true;
        switch ( scene) {
            case 1: enterIntro(); break;
            case 2: enterHelp(); break;
            case 3: enterGame(); break;
            case 7: midlet.quit(); break;
            case 8: enterSplash(); break;
            case 9: enterLoading(); break;
            case 10: enterAbout(); break;
            case 11: enterEnding(); break;
            case 17: enterMap(); break;
            case 18: enterMenu(); break;
            case 20: enterTransfer(); break;
            case 21: enterCooking(); break;
            default:
                break;
        }
        repaint( 0, 0, 240, 320 );
        serviceRepaints();
        busy = false;
    }
    public abstract void enterIntro();
    public abstract void enterHelp();
    public abstract void enterGame();
    public abstract void enterSplash();
    public abstract void enterLoading();
    public abstract void enterAbout();
    public abstract void enterEnding();
    public abstract void enterMap();
    public abstract void enterMenu();
    public abstract void enterTransfer();
    public abstract void enterCooking();

    /**
     * Routes a pressed key to the current scene's handler; scenes without a case, including 7 and
     * 9, ignore keys.
     */
    public final void keyPressed(int keyCode) {
        busy = true;
        switch ( scene) {
            case 1: handleIntroKey(keyCode); break;
            case 2: handleHelpKey(keyCode); break;
            case 3: handleGameKey(keyCode); break;
            case 5: pressPauseKey(); break;
            case 8: pressSplashKey(); break;
            case 10: handleAboutKey(keyCode); break;
            case 11: pressOverKey(); break;
            case 16: handleTextKey(keyCode); break;
            case 17: handleMapKey(keyCode); break;
            case 18: handleMenuKey(keyCode); break;
            case 20: handleTransferKey(keyCode); break;
            case 21: handleCookingKey(keyCode); break;
            default:
                break;
        }
        busy = false;
    }
    
    /**
     * Only scenes 2, 3, 10, 17, 18 and 20 react to key releases; all other scenes ignore them.
     */
    public final void keyReleased(int keyCode) {
        busy = true;
        switch ( scene) {
            case 2: releaseHelpKey();break;
            case 3: releaseGameKey(keyCode);break;
            case 10: releaseAboutKey(); break;
            case 17: releaseMapKey(keyCode); break;
            case 18: releaseMenuKey(keyCode); break;
            case 20: releaseTransferKey(keyCode); break;
        default:
                break;
        }
        busy = false;
    }
    public abstract void handleIntroKey(int keycode);
    public abstract void pressPauseKey();
    public abstract void pressOverKey();
    public abstract void handleGameKey(int keycode);
    public abstract void handleAboutKey(int keycode);
    public abstract void handleTextKey(int keycode);
    public abstract void handleHelpKey(int keycode);
    public abstract void pressSplashKey();
    public abstract void handleMapKey(int keycode);
    public abstract void handleMenuKey(int keycode);
    public abstract void handleTransferKey(int keycode);
    public abstract void handleCookingKey(int keycode);
    public abstract void releaseGameKey(int keycode);
    public abstract void releaseHelpKey();
    public abstract void releaseAboutKey();
    public abstract void releaseMapKey(int keycode);
    public abstract void releaseMenuKey(int keycode);
    public abstract void releaseTransferKey(int keycode);

    /**
     * Only scene 21 takes touch input; presses in any other scene are ignored.
     */
    public final void pointerPressed(int x, int y) {
        busy = true;
        switch ( scene) {
            case 21: pressPointer(x, y); break;
            default:
                break;
        }
        busy = false;
    }
    
    public abstract void pressPointer(int x, int y);
    
    /**
     * Draws the current scene through its paint method; scenes without a case, such as 7, paint
     * nothing.
     */
    public final void paint(Graphics g) {
        busy = true;
        switch ( scene) {
            case 1:   paintIntro(g);   break;   
            case 2:   paintHelp(g);  break;
            case 3: paintGame(g); break;
            case 5: paintPause(g); break;
            case 8: paintSplash(g); break;
            case 9: paintLoading(g); break;
            case 10: paintAbout(g); break;
            case 11 :  paintOver(g); break;
            case 16: paintText(g); break;
            case 17: paintMap(g); break;
            case 18: paintMenu(g); break;
            case 20: paintTransfer(g); break;
            case 21: paintCooking(g); break;
            default:
                break;
        }
        busy = false;
    }
    public abstract void paintIntro(Graphics g);
    public abstract void paintHelp(Graphics g);
    public abstract void paintGame(Graphics g);
    public abstract void paintPause(Graphics g);
    public abstract void paintAbout(Graphics g);
    public abstract void paintText(Graphics g);
    public abstract void paintOver(Graphics g);
    public abstract void paintSplash(Graphics g);
    public abstract void paintLoading(Graphics g);
    public abstract void paintMap(Graphics g);
    public abstract void paintMenu(Graphics g);
    public abstract void paintTransfer(Graphics g);
    public abstract void paintCooking(Graphics g);
    
   /**
    * Current scene id that every dispatch switches on; GameEnter sets it directly before the first
    * show, and gotoScene sets it afterwards.
    */
   public int scene;
   /**
    * Scene that was showing when hideNotify switched to pause.
    */
   public int lastScene; 
}
