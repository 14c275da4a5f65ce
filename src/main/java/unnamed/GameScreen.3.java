package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws the splash, loading bar, menu label, help pages, pause box and game layers on
 * a fixed 240x320 layout.
 */
public final class GameScreen extends SceneCanvas
        implements GameData, DialogueStrings, InputHandler, Animated {
    public int subState;

    /** 帮助界面当前页：0=游戏介绍 1=游戏规则 2=按键操作 */
    public int helpPage;

    /** 文字未显示完，下方画出翻页箭头 */
    public boolean hasMoreText;

    /** 系统默认小字体 */
    public Font sysFont;

    /** 大号系统字体（用于标题） */
    public Font bigFont;

    /** 字符宽度（汉字） */
    public int charWidth;

    /** 文字行高 */
    public int lineH;

    /** 每行最大字符数（用于文本自动折行） */
    public int charsPerLine2;

    public int labelIndex = 0;

    public boolean paused;

    /** 进度条的七阶渐变色 */
    private static final int[] gradientColors = {23446, 164308, 3779059, 394755, 3779059, 164308, 23446};

    /** 当前展示到第几行的指针 */
    public int textPtr;

    /** 本页已画出的行数 */
    public int linesShown;

    public Image progressKnob;

    public Image progressCap;

    /** 载入进度 */
    public int loadProgress = 9;

    public boolean splashFirst = true;

    public int[] valueBuffer;

    public String[] labels;

    public Image[] tileImages;

    public Image[] partImages;

    public Image[] poseImages;

    public Image[] extraImages;

    public Image[] effectImages;

    public int charsPerLine;

    /** 图片资源 */
    public Image[] images;

    public Image topBar;

    public Image bottomBar;

    public Image leftFrame;

    public Image rightFrame;

    public Image boardImage;

    public Image selectImage;

    public Image menuImage;

    public Image[] markerImages;

    public Image[] iconImages;

    public Image[] badgeImages;

    public Image[] digitImages;

    public Image[] barImages;

    public Image[] slotImages;

    public Image titleImage;

    public Image loadingBackground;

    /** 箭头图 */
    public Image arrowImage;

    public Image[] itemImages;

    /** 箭头的横向偏移 */
    public int arrowOffset;

    public Image secondSplash;

    public Image firstSplash;

    public Image loadingLogo;

    public Image dialogTop;

    public Image dialogBottom;

    public Image hintImage;

    public Image[] cursorImages;

    public boolean overlayHidden;

    /**
     * Font and line metrics must be set before any text layout, since drawHelp divides by
     * charsPerLine2 and spaces rows by lineH.
     */
    private void initPngHeader() {
        // MIDP Font constants: face SYSTEM (0), style PLAIN (0), size SMALL (8); bigFont uses
        // LARGE (16).
        sysFont = Font.getFont(0, 0, 8);
        bigFont = Font.getFont(0, 0, 16);
        // 以'藏'字宽作为单个汉字宽度
        charWidth = sysFont.stringWidth("\u85cf");
        // If the font reports zero width for the wide glyph, two 'w' widths stand in for one wide
        // character.
        if (charWidth == 0) {
            charWidth = sysFont.stringWidth("w") * 2;
        }
        lineH = sysFont.getHeight();
        // Both per-line counts use a 230-pixel text width, e.g. charWidth 12 gives 19 characters
        // per line.
        charsPerLine2 = 230 / charWidth;
        charsPerLine = 230 / charWidth;
    }

    /** 释放启动画面并依次载入游戏图片，期间推进进度条 */
    private void loadImages() {
        // The splash and loading-background references are dropped before System.gc() so those
        // images can be reclaimed before the game images load.
        secondSplash = null;
        firstSplash = null;
        loadingBackground = null;
        System.gc();
        // Every loadImage call below must run between openImagePack and closeImagePack.
        openImagePack();
        // Each advanceLoading adds 3 to loadProgress. With 89 calls from a start of 9 it ends at
        // 276, but drawLoading stops drawing once the value passes 80, which happens after the
        // 24th call (9 + 24 * 3 = 81).
        advanceLoading(3);
        images[13] = loadImage(0, true);
        images[29] = loadImage(1, true);
        images[30] = loadImage(2, true);
        images[32] = loadImage(3, true);
        dialogTop = loadImage(9, true);
        dialogBottom = loadImage(10, true);
        System.gc();
        slotImages[1] = loadImage(11, true);
        slotImages[2] = loadImage(12, true);
        slotImages[3] = loadImage(13, true);
        slotImages[4] = loadImage(14, true);
        slotImages[5] = loadImage(15, true);
        slotImages[6] = loadImage(16, true);
        slotImages[7] = loadImage(17, true);
        slotImages[8] = loadImage(18, true);
        images[56] = loadImage(19, true);
        images[21] = loadImage(20, true);
        tileImages[0] = loadImage(21, true);
        tileImages[1] = loadImage(22, true);
        tileImages[10] = loadImage(23, true);
        tileImages[11] = loadImage(24, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        System.gc();
        advanceLoading(3);
        tileImages[12] = loadImage(25, true);
        tileImages[13] = loadImage(26, true);
        tileImages[14] = loadImage(27, true);
        tileImages[15] = loadImage(28, true);
        tileImages[16] = loadImage(29, true);
        tileImages[17] = loadImage(30, true);
        tileImages[2] = loadImage(31, true);
        tileImages[3] = loadImage(32, true);
        tileImages[4] = loadImage(33, true);
        tileImages[5] = loadImage(34, true);
        tileImages[6] = loadImage(35, true);
        tileImages[7] = loadImage(36, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        System.gc();
        advanceLoading(3);
        tileImages[8] = loadImage(37, true);
        tileImages[9] = loadImage(38, true);
        barImages[0] = loadImage(39, true);
        barImages[1] = loadImage(40, true);
        barImages[2] = loadImage(41, true);
        barImages[3] = loadImage(42, true);
        barImages[4] = loadImage(43, true);
        images[34] = loadImage(44, true);
        images[40] = loadImage(45, true);
        System.gc();
        images[41] = loadImage(46, true);
        images[20] = loadImage(47, true);
        images[27] = loadImage(48, true);
        partImages[2] = loadImage(49, true);
        partImages[4] = loadImage(50, true);
        poseImages[10] = loadImage(51, true);
        poseImages[22] = loadImage(52, true);
        partImages[5] = loadImage(53, true);
        partImages[6] = loadImage(54, true);
        poseImages[3] = loadImage(55, true);
        poseImages[2] = poseImages[5];
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        System.gc();
        poseImages[15] = loadImage(56, true);
        poseImages[11] = poseImages[3];
        poseImages[23] = poseImages[15];
        partImages[9] = loadImage(57, true);
        partImages[7] = loadImage(58, true);
        partImages[8] = loadImage(59, true);
        poseImages[6] = loadImage(60, true);
        poseImages[18] = loadImage(61, true);
        // Alias lines copy whatever reference the source slot holds at that moment. The source
        // must be assigned first. For example, poseImages[2] is set again after poseImages[5] is
        // filled.
        poseImages[8] = poseImages[6];
        poseImages[20] = poseImages[18];
        partImages[3] = loadImage(62, true);
        poseImages[7] = poseImages[10];
        poseImages[19] = poseImages[22];
        poseImages[5] = poseImages[6];
        poseImages[17] = poseImages[18];
        poseImages[1] = poseImages[6];
        poseImages[13] = poseImages[18];
        poseImages[0] = poseImages[6];
        poseImages[12] = poseImages[18];
        poseImages[9] = poseImages[6];
        System.gc();
        poseImages[21] = poseImages[18];
        poseImages[2] = poseImages[5];
        poseImages[14] = poseImages[17];
        extraImages[10] = loadImage(63, true);
        extraImages[4] = loadImage(64, true);
        extraImages[5] = loadImage(65, true);
        extraImages[6] = loadImage(66, true);
        extraImages[8] = loadImage(67, true);
        boardImage = loadImage(68, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        images[37] = loadImage(72, true);
        images[10] = loadImage(73, true);
        images[22] = loadImage(74, true);
        images[36] = loadImage(75, true);
        // Both slots share one image object.
        images[35] = images[36];
        images[61] = loadImage(76, true);
        images[24] = loadImage(77, true);
        images[54] = loadImage(78, true);
        images[55] = loadImage(79, true);
        images[62] = loadImage(81, true);
        images[63] = loadImage(82, true);
        images[38] = loadImage(83, true);
        images[39] = loadImage(84, true);
        images[19] = loadImage(85, true);
        images[18] = loadImage(86, true);
        images[31] = loadImage(87, true);
        images[16] = loadImage(88, true);
        images[64] = loadImage(89, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        System.gc();
        images[51] = loadImage(90, true);
        images[58] = loadImage(91, true);
        images[15] = loadImage(92, true);
        selectImage = loadImage(93, true);
        cursorImages[0] = loadImage(96, true);
        cursorImages[1] = loadImage(97, true);
        images[46] = loadImage(98, true);
        markerImages[1] = loadImage(99, true);
        images[52] = loadImage(100, true);
        images[96] = loadImage(101, true);
        images[83] = loadImage(102, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        System.gc();
        images[84] = loadImage(103, true);
        images[82] = loadImage(104, true);
        images[87] = loadImage(105, true);
        images[86] = loadImage(106, true);
        images[85] = loadImage(107, true);
        images[89] = loadImage(108, true);
        images[93] = loadImage(109, true);
        images[94] = images[93];
        images[88] = loadImage(110, true);
        digitImages[0] = loadImage(111, true);
        digitImages[1] = loadImage(112, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        System.gc();
        advanceLoading(3);
        advanceLoading(3);
        digitImages[2] = loadImage(113, true);
        digitImages[3] = loadImage(114, true);
        digitImages[4] = loadImage(115, true);
        digitImages[5] = loadImage(116, true);
        digitImages[6] = loadImage(117, true);
        digitImages[7] = loadImage(118, true);
        digitImages[8] = loadImage(119, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        System.gc();
        advanceLoading(3);
        digitImages[9] = loadImage(120, true);
        images[14] = loadImage(121, true);
        topBar = loadImage(122, true);
        bottomBar = loadImage(123, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        images[57] = loadImage(124, true);
        menuImage = loadImage(125, true);
        images[95] = loadImage(126, true);
        badgeImages[0] = loadImage(127, true);
        badgeImages[1] = loadImage(128, true);
        badgeImages[2] = loadImage(129, true);
        images[45] = loadImage(130, true);
        images[44] = loadImage(131, true);
        images[49] = loadImage(132, true);
        iconImages[0] = loadImage(133, true);
        iconImages[1] = loadImage(134, true);
        iconImages[2] = loadImage(135, true);
        iconImages[3] = loadImage(136, true);
        images[48] = loadImage(137, true);
        leftFrame = loadImage(138, true);
        rightFrame = loadImage(139, true);
        hintImage = loadImage(140, true);
        images[59] = loadImage(141, true);
        markerImages[0] = loadImage(143, true);
        images[25] = loadImage(144, true);
        images[33] = loadImage(145, true);
        images[42] = loadImage(146, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        // Slots 4 to 12 all share the one image in effectImages[3].
        effectImages[4] = effectImages[3];
        effectImages[5] = effectImages[3];
        effectImages[6] = effectImages[3];
        effectImages[7] = effectImages[3];
        effectImages[8] = effectImages[3];
        effectImages[9] = effectImages[3];
        effectImages[10] = effectImages[3];
        effectImages[11] = effectImages[3];
        effectImages[12] = effectImages[3];
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        images[26] = loadImage(147, true);
        images[43] = loadImage(148, true);
        images[60] = loadImage(149, true);
        images[28] = loadImage(150, true);
        images[23] = loadImage(151, true);
        images[17] = loadImage(152, true);
        images[47] = loadImage(153, true);
        titleImage = loadImage(154, true);
        // Slots 90 to 92 reuse the image loaded into slot 89.
        images[90] = images[89];
        images[91] = images[89];
        images[92] = images[89];
        // Copies a reference from partImages, so partImages[5] must already be loaded.
        extraImages[3] = partImages[5];
        poseImages[4] = poseImages[6];
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        poseImages[16] = poseImages[18];
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        itemImages[0] = loadImage(155, true);
        itemImages[1] = loadImage(156, true);
        itemImages[2] = loadImage(157, true);
        itemImages[3] = loadImage(158, true);
        itemImages[4] = loadImage(159, true);
        itemImages[5] = loadImage(160, true);
        itemImages[6] = loadImage(161, true);
        itemImages[7] = loadImage(162, true);
        itemImages[8] = loadImage(163, true);
        itemImages[9] = loadImage(164, true);
        itemImages[10] = loadImage(165, true);
        itemImages[11] = loadImage(166, true);
        itemImages[12] = loadImage(167, true);
        itemImages[13] = loadImage(168, true);
        itemImages[14] = loadImage(169, true);
        itemImages[15] = loadImage(170, true);
        itemImages[34] = loadImage(171, true);
        itemImages[16] = loadImage(172, true);
        itemImages[17] = loadImage(173, true);
        itemImages[18] = loadImage(174, true);
        itemImages[19] = loadImage(175, true);
        itemImages[35] = loadImage(176, true);
        itemImages[20] = loadImage(177, true);
        itemImages[21] = loadImage(178, true);
        itemImages[22] = loadImage(179, true);
        itemImages[23] = loadImage(180, true);
        itemImages[24] = loadImage(181, true);
        itemImages[25] = loadImage(182, true);
        itemImages[26] = loadImage(183, true);
        itemImages[27] = loadImage(184, true);
        itemImages[28] = loadImage(185, true);
        itemImages[29] = loadImage(186, true);
        itemImages[30] = loadImage(187, true);
        itemImages[31] = loadImage(188, true);
        itemImages[32] = loadImage(189, true);
        itemImages[33] = loadImage(190, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        // No loadImage call may follow this line.
        closeImagePack();
    }

    /** 推进载入进度条并重绘 */
    private void advanceLoading(int step) {
        // repaint only queues a redraw, so the bar updates when the canvas next paints.
        loadProgress += step;
        repaint();
    }

    /** 背景图 + 底部标签按钮及两侧箭头 */
    public final void drawMenuLabel(Graphics graphics) {
        // Needs loadingBackground to be non-null, because drawImage throws on null. loadImages
        // sets it to null.
        graphics.drawImage(loadingBackground, 0, 0, 20);
        graphics.setColor(255, 63, 63);
        // drawRect covers w+1 by h+1 pixels, so this outline encloses the 60x20 fill drawn at
        // 90,280. The label is centred at x 120, the middle of that fill.
        graphics.drawRect(89, 279, 61, 21);
        graphics.setColor(164, 0, 0);
        graphics.fillRect(90, 280, 60, 20);
        graphics.setFont(sysFont);
        graphics.setColor(255, 203, 3);
        graphics.drawString(labels[labelIndex], 120, 280, 17);
        // The arrows sit symmetrically around the label box. Raising arrowOffset moves the left
        // one further left and the right one further right.
        graphics.drawImage(arrowImage, 68 - arrowOffset, 282, 20);
        // Transform 2 is TRANS_MIRROR, so the right arrow faces the other way.
        graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 164 + arrowOffset, 282, 20);
    }

    /** 帮助界面：按页显示介绍、规则或按键说明，文字按 charsPerLine2 折行 */
    public final void drawHelp(Graphics graphics) {
        // Same panel call as drawPause.
        drawPanel(120, 160, 220, 166, 125, graphics);
        graphics.setColor(160, 18, 18);
        // Two red soft-key boxes at the bottom. Their top sits at 320 - lineH - 8, the same y as
        // the soft-key text drawn at the end.
        graphics.fillRect(15, 320 - lineH - 8, 72, 20);
        graphics.fillRect(155, 320 - lineH - 8, 72, 20);
        // The 238x318 outline spans pixels 0 to 238 and 0 to 318, one inside the screen edge.
        graphics.drawRect(0, 0, 238, 318);
        // Cleared on every paint and set again only when a "more" arrow is drawn.
        hasMoreText = false;
        graphics.setColor(0);
        graphics.setFont(sysFont);
        int x = 0;
        int row = 0;
        int column = 0;
        graphics.drawImage(arrowImage, 76, 7, 17);
        graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 164, 7, 17);
        switch (helpPage) {
            case 0:
                {
                    graphics.setFont(bigFont);
                    graphics.setColor(0, 0, 0);
                    graphics.drawString("\u6e38\u620f\u4ecb\u7ecd", 120, 5, 17);
                    graphics.setFont(sysFont);
                    // Body text starts two lines plus 4 pixels below the title. With lineH 14 that
                    // is y 37.
                    int y = 5 + (lineH * 2 + 4);
                    int length = introText[1].length();
                    // The row count is the ceiling of length / charsPerLine2, e.g. length 50 and
                    // 19 per line gives 49 / 19 + 1 = 3 rows. textPtr is 1-based, so this
                    // paragraph is skipped once it has been scrolled past.
                    if (textPtr - 1 < (length - 1) / charsPerLine2 + 1) {
                        int start;
                        // Full rows are drawn while another full row remains. The shorter tail row
                        // is drawn after the loop.
                        for (start = (textPtr - 1) * charsPerLine2; start + charsPerLine2 < length; start += charsPerLine2) {
                            // On the first page textPtr 1 gives start 0. The clamp keeps
                            // scrolled-back values from going negative.
                            if (start < 0) {
                                start = 0;
                            }
                            graphics.drawSubstring(introText[1], start, charsPerLine2, 6, y, 20);
                            // After each row, y moves by lineH + 1. Drawing stops once the next
                            // row's bottom plus 6 would pass 320 - lineH - 6, which keeps it clear
                            // of the soft-key strip; with lineH 14 that limit is 300.
                            if ((y += lineH + 1) + lineH + 6 > 320 - lineH - 6) {
                                // The arrow is drawn 6 pixels below the last row, centred at x
                                // 120, and marks that more text follows. Transform 7 is
                                // TRANS_MIRROR_ROT90, while the other arrows use 6, TRANS_ROT270.
                                graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 7, 120, y + 2 + 4, 17);
                                hasMoreText = true;
                                break;
                            }
                        }
                        // The tail row holds the remaining length - start characters, at most
                        // charsPerLine2.
                        if (y + lineH + 6 < 320 - lineH - 6) {
                            // Steps back one row so the substring offset is not past the end of
                            // the string.
                            if (start > length) {
                                start -= charsPerLine2;
                            }
                            graphics.drawSubstring(introText[1], start, length - start, 6, y, 20);
                            y += lineH + 1;
                        }
                        if (y + lineH + 6 > 320 - lineH - 6) {
                            graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 7, 120, y + 2 + 4, 17);
                            hasMoreText = true;
                        }
                    }
                    // The second paragraph is drawn only if space remains under the first.
                    if (y + lineH + 6 < 320 - lineH - 6) {
                        int length2 = introText[2].length();
                        int start;
                        // The offset into the second paragraph subtracts the first paragraph's row
                        // count plus one more row from textPtr. Any negative result is clamped to
                        // 0 inside the loop.
                        for (start = (textPtr - 2 - ((introText[1].length() - 1) / charsPerLine2 + 1)) * charsPerLine2; start + charsPerLine2 < length2; start += charsPerLine2) {
                            if (start < 0) {
                                start = 0;
                            }
                            graphics.drawSubstring(introText[2], start, charsPerLine2, 6, y, 20);
                            if ((y += lineH + 1) + lineH + 6 > 320 - lineH - 6) {
                                graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 6, 120, y + 2 + 4, 17);
                                hasMoreText = true;
                                break;
                            }
                        }
                        if (y + lineH + 6 < 320 - lineH - 6) {
                            if (start > length2) {
                                start -= charsPerLine2;
                            }
                            graphics.drawSubstring(introText[2], start, length2 - start, 6, y, 20);
                            // Once the last row of the second paragraph fits, the page has nothing
                            // further to scroll.
                            hasMoreText = false;
                        }
                    }
                    break;
                }
            case 1:
                {
                    graphics.setFont(bigFont);
                    graphics.setColor(0, 0, 0);
                    graphics.drawString("\u6e38\u620f\u89c4\u5219", 120, 5, 17);
                    graphics.setFont(sysFont);
                    int y = 5 + (lineH * 2 + 4);
                    // linesShown is reset here but counted only on the key-hint page.
                    linesShown = 0;
                    int length = guideText[1].length();
                    if (textPtr - 1 < (length - 1) / charsPerLine2 + 1) {
                        int start;
                        for (start = (textPtr - 1) * charsPerLine2; start + charsPerLine2 < length; start += charsPerLine2) {
                            if (start < 0) {
                                start = 0;
                            }
                            graphics.drawSubstring(guideText[1], start, charsPerLine2, 6, y, 20);
                            if ((y += lineH + 1) + lineH + 6 > 320 - lineH - 6) {
                                graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 6, 120, y + 2 + 4, 17);
                                hasMoreText = true;
                                break;
                            }
                        }
                        if (y + lineH + 6 < 320 - lineH - 6) {
                            if (start > length) {
                                start -= charsPerLine2;
                            }
                            graphics.drawSubstring(guideText[1], start, length - start, 6, y, 20);
                            y += lineH + 1;
                        }
                        if (y + lineH + 6 > 320 - lineH - 6) {
                            graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 6, 120, y + 2 + 4, 17);
                            hasMoreText = true;
                        }
                    }
                    if (y + lineH + 6 < 320 - lineH - 6) {
                        int length2 = guideText[2].length();
                        int start;
                        for (start = (textPtr - 2 - ((guideText[1].length() - 1) / charsPerLine2 + 1)) * charsPerLine2; start + charsPerLine2 < length2; start += charsPerLine2) {
                            if (start < 0) {
                                start = 0;
                            }
                            graphics.drawSubstring(guideText[2], start, charsPerLine2, 6, y, 20);
                            if ((y += lineH + 1) + lineH + 6 > 320 - lineH - 6) {
                                graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 6, 120, y + 2 + 4, 17);
                                hasMoreText = true;
                                break;
                            }
                        }
                        if (y + lineH + 6 < 320 - lineH - 6) {
                            if (start > length2) {
                                start -= charsPerLine2;
                            }
                            graphics.drawSubstring(guideText[2], start, length2 - start, 6, y, 20);
                            hasMoreText = false;
                        }
                    }
                    break;
                }
            case 2:
                {
                    graphics.setFont(bigFont);
                    graphics.setColor(0, 0, 0);
                    graphics.drawString("\u6309\u952e\u64cd\u4f5c", 120, 5, 17);
                    graphics.setFont(sysFont);
                    int y = 5 + (lineH * 2 + 4);
                    linesShown = 0;
                    // On this page textPtr indexes keyHint directly, one string per row with no
                    // wrapping.
                    for (int line = textPtr; line < keyHint.length; line++) {
                        graphics.drawString(keyHint[line], 11, y, 20);
                        y += lineH + 1;
                        linesShown++;
                        if (y + lineH + 6 > 320 - lineH - 6) {
                            // The arrow shows only if hint lines remain beyond those drawn.
                            if (textPtr + linesShown < keyHint.length) {
                                graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 6, 120, y + 2 + 4, 17);
                                hasMoreText = true;
                            }
                            break;
                        }
                    }
                    break;
                }
            default:
                break;
        }
        graphics.setColor(255, 255, 255);
        graphics.drawString("\u8fd4\u56de", 35, 320 - lineH - 8, 20);
        graphics.drawString("\u786e\u5b9a", 205, 320 - lineH - 8, 24);
    }

    /**
     * Paint order is background, middle, then top, so later layers draw over earlier ones.
     */
    public final void drawGame(Graphics graphics) {
        drawBackgroundLayer(graphics);
        // overlayHidden skips only the middle layer.
        if (!overlayHidden) {
            drawMiddleLayer(graphics);
        }
        drawTopLayer(graphics);
    }

    /** 白底居中显示启动画面 */
    public final void drawSplash(Graphics graphics) {
        // splashFirst chooses which of the two splash images is centred on a white screen. Anchor
        // 3 is HCENTER|VCENTER at the screen centre, 120,160.
        if (splashFirst) {
            graphics.setColor(16777215);
            graphics.fillRect(0, 0, 240, 320);
            graphics.drawImage(firstSplash, 120, 160, 3);
            return;
        }
        if (!splashFirst) {
            graphics.setColor(16777215);
            graphics.fillRect(0, 0, 240, 320);
            graphics.drawImage(secondSplash, 120, 160, 3);
        }
    }

    /** 载入画面：渐变进度条 */
    public final void drawLoading(Graphics graphics) {
        // Nothing is drawn once loadProgress exceeds 80.
        if (loadProgress > 80) {
            return;
        }
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        if (loadingLogo != null) {
            graphics.drawImage(loadingLogo, 120, 155, 33);
        }
        // The left cap is the right cap mirrored (transform 2). The right cap is anchored
        // TOP|RIGHT at x 230.
        graphics.drawRegion(progressCap, 0, 0, progressCap.getWidth(), progressCap.getHeight(), 2, 4, 180, 20);
        graphics.drawImage(progressCap, 230, 180, 24);
        // Seven 1-pixel lines at y 180 to 186 form the bar. The colour table is symmetric around
        // its middle entry, so the bar shades toward its centre row.
        for (int i = 0; i < gradientColors.length; i++) {
            graphics.setColor(gradientColors[i]);
            graphics.drawLine(14, 180 + i, 222, 180 + i);
        }
        graphics.setColor(16777215);
        // The white fill runs along the middle row, 183, from x 14 to 14 + loadProgress. At 80 it
        // reaches x 94 of the 222 available.
        graphics.drawLine(14, 183, 14 + loadProgress, 183);
        // The knob is centred 2 pixels past the end of the fill.
        graphics.drawImage(progressKnob, 16 + loadProgress, 184, 3);
    }

    /** 暂停提示 */
    public final void drawPause(Graphics graphics) {
        drawPanel(120, 160, 220, 166, 125, graphics);
        graphics.setColor(255, 203, 3);
        graphics.drawString("\u6e38\u620f\u6682\u505c", 120, 140, 17);
        graphics.drawString("\u6309\u4efb\u610f\u952e\u7ee7\u7eed", 120, 160, 17);
    }
}
