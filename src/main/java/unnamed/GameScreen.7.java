package unnamed;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main play screen. It draws the board in isometric projection, the player sprite, the result
 * text, the HUD and a confirm dialog onto a 240x320 canvas. Board cells hold codes whose numeric
 * range picks the kind of image drawn.
 */
public final class GameScreen extends SceneCanvas
        implements GameData, DialogueStrings, InputHandler, Animated {

    public boolean needsRedraw;
    public Font font;
    public boolean paused;
    public int frameIndex;
    public int frameCount2;
    public int cellSize = 9;
    public int animOffset;

    public int[] blockX;
    public int[] buildingCosts2;
    public int[] blockY;
    public int[] blockSizes;
    public int[][] boardData;
    public int[][] board;

    public Image[] iconImages;
    public Image[] tileImages;
    public Image[] buttonImages;
    public Image[] arrowImages;

    public int selected;
    public int bowlX;
    public int animFrame;
    public int[] cooldownTable;
    public int cooldownIndex;
    public int cookingSkill;
    public int friendship;
    public int bar;
    public int beat;
    public int timeOfDay;
    public int hungerLevel;
    public int boundsMin;
    public int boundsMax;
    public int attackerId;
    public int columnsRight;

    public int[][] activeGrid;

    public int boardRows;
    public int boardCols;
    public int actionResult;
    public int actionTimer;

    public Image[] dishImages;
    public Image gridImageA;
    public Image gridImageB;
    public Image backIcon;
    public Image cursorImage;
    public Image cancelIcon;
    public Image iconFrameImage;
    public Image exitIcon;
    public Image[] characterImages;

    public Image[] cursorImages;
    public Image[] actionImages;
    public static final int[] itemPrices;
    public String[][] labelTexts;

    public Image[] digitImages;
    public Image[] cooldownImages;
    public Image coinImage;
    public int dayOfMonth;

    public int cardCount;
    public int clockSpeed;
    public boolean actionPending;
    public int actionTimer2;
    public int choiceIndex;
    public boolean choiceActive;

    public Image bannerImage;
    public Image[] emoteImages;

    public String dialogText;

    /**
     * Draws every board cell at screen position (col*16 - row*16 - bowlX, (row + col)*8 -
     * animFrame). For example, row 2 and col 5 with no scroll land at (48, 56). Loops run
     * row-major, so later cells paint over earlier ones and overlapping sprites stack in depth
     * order.
     */
    private void drawBoard(Graphics gfx) {
        int textOffset = 12;
        int reservedCounter = 0;
        int labelIndex = 0;
        int reservedIndex = 0;
        int edgeShift = 0;
        int frameOffset = 0;
        gfx.setFont(font);
        gfx.setColor(0, 0, 0);
        // Clears the whole screen first, since every later draw only adds to the frame.
        gfx.fillRect(0, 0, 240, 320);

        Object reservedObject = null;
        // Isometric edge tiles along the first row and column
        for (int row = 0; row < boardRows; ++row) {
            for (int col = 0; col < boardCols; ++col) {
                // Cells are culled to a band wider than the screen (-64..272 across, -16..320
                // down) so tall sprites near the edges still draw. Edge tiles are skipped entirely
                // when selected is 3, 11 or 8.
                if (row * -16 + col * 16 - bowlX > -64 && row * 8 + col * 8 - animFrame > -16 && row * -16 + col * 16 - bowlX < 272 && row * 8 + col * 8 - animFrame < 320 && selected != 3 && selected != 11 && selected != 8) {
                    if (col == 0) {
                        gfx.drawImage(gridImageA, row * -16 + col * 16 - bowlX + 16, row * 8 + col * 8 - animFrame + 8, 40);
                    }

                    if (row == 0) {
                        gfx.drawImage(gridImageB, row * -16 + col * 16 - bowlX + 32, row * 8 + col * 8 - animFrame + 8, 40);
                    }
                }
            }
        }
        // Second pass, run after the edge pass so cell content is painted on top of the edge
        // tiles.
        for (int row = 0; row < boardRows; ++row) {
            for (int col = 0; col < boardCols; ++col) {
                if (row * -16 + col * 16 - bowlX > -64 && row * 8 + col * 8 - animFrame > -16 && row * -16 + col * 16 - bowlX < 272 && row * 8 + col * 8 - animFrame < 320) {
                    // With selected 3 or 11, frames are drawn on the first row and column except
                    // on cells holding 903.
                    if ((selected == 3 || selected == 11) && board[row][col] != 903) {
                        if (col == 0) {
                            // A shift of 8 moves the frame by 48 px across and 24 px down. It is
                            // reset right after each use so no other cell inherits it.
                            if (selected == 11 && row < 4) {
                                edgeShift = 8;
                            }
                            gfx.drawImage(iconFrameImage, row * -16 + col * 16 - bowlX + 16 + edgeShift * 6, row * 8 + col * 8 - animFrame + 7 + edgeShift * 3, 40);
                            edgeShift = 0;
                        }

                        if (row == 0) {
                            if (selected == 11 && col < 3) {
                                edgeShift = 8;
                            }
                            gfx.drawRegion(iconFrameImage, 0, 0, iconFrameImage.getWidth(), iconFrameImage.getHeight(), 2, row * -16 + col * 16 - bowlX + 32 - edgeShift * 8, row * 8 + col * 8 - animFrame + 7 + edgeShift * 4, 40);
                            edgeShift = 0;
                        }
                    }

                    // Code ranges, tested in this order: 10..899 are dish images, 1..9 and
                    // 5001..9999 are tiles, and 951..999 are emotes. Arrows are 901..950, because
                    // 951..999 are caught first. Units are 1001..1999.
                    if (board[row][col] < 900 && board[row][col] >= 10) {
                        if (cookingSkill != 10 && cookingSkill != 11) {
                            // With cookingSkill 9, only codes below 700 are remapped. Codes of 700
                            // and up still fall through to the mirrored branch.
                            if (cookingSkill == 9 && board[row][col] < 700) {
                                int imageIndex;
                                // Codes above 200 come in groups of three that share one image.
                                // For example, 201..203 use itemPrices[0] and 204..206 use
                                // itemPrices[1].
                                if ((imageIndex = board[row][col]) > 200) {
                                    imageIndex = itemPrices[(imageIndex - 201) / 3];
                                }

                                // Anchor 40 is bottom and horizontal centre. The x offset 32 - (16
                                // - blockX) equals 16 + blockX.
                                gfx.drawImage(dishImages[imageIndex], row * -16 + col * 16 - bowlX + 32 - (16 - blockX[imageIndex]), row * 8 + col * 8 - animFrame + 16 - buildingCosts2[imageIndex], 40);
                            } else if (board[row][col] < 700) {
                                gfx.drawImage(dishImages[board[row][col]], row * -16 + col * 16 - bowlX + 32 - (16 - blockX[board[row][col]]), row * 8 + col * 8 - animFrame + 16 - buildingCosts2[board[row][col]], 40);
                            } else {
                                // Values from 700 draw the mirrored image
                                gfx.drawRegion(dishImages[board[row][col] - 700], 0, 0, dishImages[board[row][col] - 700].getWidth(), dishImages[board[row][col] - 700].getHeight(), 2, row * -16 + col * 16 - bowlX + 32 - (16 - blockY[board[row][col] % 10]), row * 8 + col * 8 - animFrame + 16 - blockSizes[board[row][col] % 10], 40);
                            }
                        } else {
                            int imageIndex;
                            if ((imageIndex = board[row][col]) > 200) {
                                imageIndex = itemPrices[(imageIndex - 201) / 3];
                            }

                            gfx.drawImage(dishImages[imageIndex], row * -16 + col * 16 - bowlX + 32 - (16 - blockX[imageIndex]), row * 8 + col * 8 - animFrame + 16 - buildingCosts2[imageIndex], 40);
                        }

                        // Code 14 carries a text label picked by row: rows 2 and 7 give 1, 3 and 6
                        // give 2, 9 and 13 give 3, 10 and 12 give 4. Any other row keeps
                        // labelIndex from the last labelled cell.
                        if (board[row][col] == 14) {
                            gfx.setColor(255, 255, 255);
                            if (row != 2 && row != 7) {
                                if (row != 6 && row != 3) {
                                    if (row != 9 && row != 13) {
                                        if (row == 10 || row == 12) {
                                            labelIndex = 4;
                                        }
                                    } else {
                                        labelIndex = 3;
                                    }
                                } else {
                                    labelIndex = 2;
                                }
                            } else {
                                labelIndex = 1;
                            }

                            String label;
                            if (cookingSkill == 10) {
                                // Labels are stored four per bar. For example, bar 2 with
                                // labelIndex 3 reads entry 6.
                                label = labelTexts[0][(bar - 1) * 4 + (labelIndex - 1)];
                            } else {
                                label = labelTexts[1][(bar - 1) * 4 + (labelIndex - 1)];
                            }

                            gfx.drawString(label, row * -16 + col * 16 - bowlX + 16, row * 8 + col * 8 - animFrame - 3, 33);
                        }
                    } else if (board[row][col] < 10 && board[row][col] > 0 || board[row][col] > 950 && board[row][col] < 1000 || board[row][col] > 5000 && board[row][col] < 100000) {
                        int tileValue;
                        if ((tileValue = board[row][col]) < 10) {
                            gfx.drawImage(tileImages[tileValue], row * -16 + col * 16 - bowlX, row * 8 + col * 8 - animFrame, 20);
                        } else if (tileValue > 5000 && tileValue < 10000) {
                            // For example, code 5023 draws tile 3.
                            int tileIndex = tileValue % 20;
                            gfx.drawImage(tileImages[tileIndex], row * -16 + col * 16 - bowlX, row * 8 + col * 8 - animFrame, 20);
                        } else if (board[row][col] > 950 && board[row][col] < 1000) {
                            // 951 and 952 draw emotes 0 and 1. 953 and 954 draw the same two
                            // emotes mirrored.
                            tileValue -= 951;
                            if (tileValue < 2) {
                                gfx.drawImage(emoteImages[tileValue], row * -16 + col * 16 - bowlX, row * 8 + col * 8 - animFrame, 20);
                            } else {
                                gfx.drawRegion(emoteImages[tileValue - 2], 0, 0, emoteImages[tileValue - 2].getWidth(), emoteImages[tileValue - 2].getHeight(), 2, row * -16 + col * 16 - bowlX, row * 8 + col * 8 - animFrame, 20);
                            }
                        }
                    } else if (board[row][col] < 1000 && board[row][col] > 900) {
                        // The arrow image is the code minus 900, so 903 draws arrow 3. The offsets
                        // come from boardData per selected mode.
                        gfx.drawImage(arrowImages[board[row][col] % 900], row * -16 + col * 16 - bowlX + boardData[0][selected], row * 8 + col * 8 - animFrame + boardData[1][selected], 20);
                        if (actionPending) {
                            // frameOffset is only overwritten by a nonzero timer, so a zero timer
                            // reuses the last nonzero value.
                            if (actionTimer2 != 0) {
                                frameOffset = actionTimer2;
                            }

                            // cardCount 1, 2, 5 and 6 each place the dish beside the arrow. Counts
                            // 2 and 6 draw it mirrored. Other counts draw nothing.
                            if (cardCount == 6) {
                                gfx.drawRegion(dishImages[89 - frameOffset], 0, 0, dishImages[89 - frameOffset].getWidth(), dishImages[89 - frameOffset].getHeight(), 2, row * -16 + col * 16 - bowlX + 12, row * 8 + col * 8 - animFrame + 16, 40);
                            } else if (cardCount == 5) {
                                gfx.drawImage(dishImages[89 - frameOffset], row * -16 + col * 16 - bowlX + 41, row * 8 + col * 8 - animFrame + 16, 40);
                            } else if (cardCount == 2) {
                                gfx.drawRegion(dishImages[89 - frameOffset], 0, 0, dishImages[89 - frameOffset].getWidth(), dishImages[89 - frameOffset].getHeight(), 2, row * -16 + col * 16 - bowlX + 20, row * 8 + col * 8 - animFrame + 0, 40);
                            } else if (cardCount == 1) {
                                gfx.drawImage(dishImages[89 - frameOffset], row * -16 + col * 16 - bowlX + 40, row * 8 + col * 8 - animFrame + 5, 40);
                            }
                        }
                    } else if (board[row][col] > 1000 && board[row][col] < 2000) {
                        // Unit codes pack a floor tile in the hundreds digit, where 0 means no
                        // tile, and a unit number in code % 20. For example, 1305 is tile 3 under
                        // unit 5. The unit number must be 1..19 to index activeGrid.
                        if ((board[row][col] - 1000) / 100 != 0) {
                            gfx.drawImage(tileImages[(board[row][col] - 1000) / 100], row * -16 + col * 16 - bowlX, row * 8 + col * 8 - animFrame, 20);
                        }

                        // Column 3 of a unit's activeGrid row selects its pose: 0 draws it plain,
                        // 5 draws dish 96, and any other value draws it mirrored.
                        if (activeGrid[board[row][col] % 20 - 1][3] == 0) {
                            gfx.drawImage(dishImages[board[row][col] % 20 + 81], row * -16 + col * 16 - bowlX + 28, row * 8 + col * 8 - animFrame + 8, 40);
                        } else if (activeGrid[board[row][col] % 20 - 1][3] == 5) {
                            gfx.drawImage(dishImages[96], row * -16 + col * 16 - bowlX + 28, row * 8 + col * 8 - animFrame + 10, 40);
                        } else {
                            gfx.drawRegion(dishImages[board[row][col] % 20 + 81], 0, 0, dishImages[board[row][col] % 20 + 81].getWidth(), dishImages[board[row][col] % 20 + 81].getHeight(), 2, row * -16 + col * 16 - bowlX + 28, row * 8 + col * 8 - animFrame + 8, 40);
                        }

                        // Each cooldown entry packs a target in entry / 20 and an image in entry %
                        // 20, where image 0 means none. For example, 47 shows image 7 over unit 2.
                        if (cooldownTable[cooldownIndex] / 20 == board[row][col] % 20 && cooldownTable[cooldownIndex] % 20 != 0) {
                            gfx.drawImage(cooldownImages[cooldownTable[cooldownIndex] % 20], row * -16 + col * 16 - bowlX + 28, row * 8 + col * 8 - animFrame - 15, 40);
                        }
                    }

                    // The player is drawn when the loop reaches the player's cell, so it sorts
                    // with the tiles. It is hidden while the clockSpeed transition runs.
                    if (row == attackerId && col == columnsRight && clockSpeed == 0) {
                        // animOffset values of 100 and up show frame animOffset - 100 mirrored.
                        if (animOffset < 100) {
                            gfx.drawImage(iconImages[animOffset], boundsMin - bowlX + 8, boundsMax - animFrame - 7, 40);
                        } else {
                            gfx.drawRegion(iconImages[animOffset - 100], 0, 0, iconImages[animOffset - 100].getWidth(), iconImages[animOffset - 100].getHeight(), 2, boundsMin - bowlX + 8, boundsMax - animFrame - 7, 40);
                        }

                        // Target 0 puts the cooldown image above the player instead of a unit.
                        if (cooldownTable[cooldownIndex] / 20 == 0 && cooldownTable[cooldownIndex] % 20 != 0) {
                            gfx.drawImage(cooldownImages[cooldownTable[cooldownIndex] % 20], boundsMin - bowlX + 8, boundsMax - animFrame - 32, 40);
                        }
                    }

                    // Border pieces along the last row and last column
                    if (row == boardRows - 1 && (board[row][col] < 900 || board[row][col] > 3000)) {
                        gfx.drawImage(buttonImages[selected], row * -16 + col * 16 - bowlX, row * 8 + col * 8 - animFrame + 8, 20);
                    }
                    if (col == boardCols - 1 && (board[row][col] < 900 || board[row][col] > 3000)) {
                        gfx.drawImage(buttonImages[selected + 12], row * -16 + col * 16 - bowlX + 16, row * 8 + col * 8 - animFrame + 8, 20);
                    }
                }
            }
        }

        gfx.setColor(255, 255, 255);
        // actionResult 1, 2 and 5 show success text and 4 and 6 show failure text. Any other value
        // shows none.
        if (actionResult != 1 && actionResult != 2 && actionResult != 5) {
            if (actionResult == 4 || actionResult == 6) {
                // For timer ticks 0..3 the headline rises 3 px per tick (offset 0, 3, 6, 9). From
                // tick 4 it rests at 12, and only then does the second line appear.
                if (actionTimer < 4) {
                    textOffset = actionTimer * 3;
                } else if (actionResult == 6) {
                    gfx.drawString("\u865a\u8131\u65e0\u529b\uff0c\u7761\u89c9\u7684\u524d\u5146", boundsMin - bowlX, boundsMax - animFrame - 32, 33);
                }

                gfx.drawString("\u5931\u8d25\u4e86", boundsMin - bowlX, boundsMax - animFrame - 36 - textOffset, 33);
            }
        } else {
            if (actionTimer < 4) {
                textOffset = actionTimer * 3;
            } else if (actionResult == 5) {
                gfx.drawString(new StringBuffer("\u6280\u80fd\u4e0a\u5347").append(String.valueOf(dayOfMonth)).append("\u70b9").toString(), boundsMin - bowlX, boundsMax - animFrame - 32, 33);
            } else if (actionResult == 2) {
                gfx.drawString("\u5305\u88f9\u6ee1\u4e86\uff0c\u653e\u56de\u539f\u5730", boundsMin - bowlX, boundsMax - animFrame - 32, 33);
            }

            gfx.drawString("\u6210\u529f", boundsMin - bowlX, boundsMax - animFrame - 36 - textOffset, 33);
        }

        // Screen transition. Steps 0..5 stack coins in four columns 48 px apart at x = 0. Steps
        // 6..34 grow 30 black stripes 8 px apart, each x - 8 px tall, so from step 16 on the
        // stripes close up into solid black.
        if (clockSpeed != 0) {
            gfx.drawImage(bannerImage, 112 - bowlX, 87 - animFrame, 40);

            for (int x = 0; x < clockSpeed; ++x) {
                if (x < 6) {
                    gfx.drawImage(coinImage, 0, x * 8, 20);
                    gfx.drawImage(coinImage, 0, 48 + x * 8, 20);
                    gfx.drawImage(coinImage, 0, 96 + x * 8, 20);
                    gfx.drawImage(coinImage, 0, 144 + x * 8, 20);
                } else if (x < 35) {
                    gfx.setColor(0, 0, 0);

                    for (int stripe = 0; stripe < 30; ++stripe) {
                        gfx.fillRect(0, stripe * 8, 240, x - 8);
                    }
                }
            }

        }
    }

    private void drawHud(Graphics gfx) {
        // The HUD is drawn shifted 32px to the right
        gfx.translate(32, 0);
        gfx.drawImage(cursorImage, 38, 320, 36);
        gfx.drawImage(backIcon, 0, 320, 36);
        // Hours 6..17 show the first character image and all other hours show the second.
        if (timeOfDay >= 6 && timeOfDay < 18) {
            gfx.drawImage(characterImages[0], 97, 312, 36);
        } else {
            gfx.drawImage(characterImages[1], 97, 312, 36);
        }
        // Two-digit values always draw a leading 1, so only 0..19 display correctly. This applies
        // to both friendship + 5 and beat.
        if (friendship + 5 < 10) {
            gfx.drawImage(digitImages[friendship + 5], 72, 302, 36);
        } else {
            gfx.drawImage(digitImages[1], 70, 302, 36);
            gfx.drawImage(digitImages[(friendship + 5) % 10], 76, 302, 36);
        }
        // bar is 1-based.
        gfx.drawImage(cursorImages[bar - 1], 55, 316, 36);
        if (beat < 10) {
            gfx.drawImage(digitImages[beat], 72, 314, 36);
        } else {
            gfx.drawImage(digitImages[1], 70, 314, 36);
            gfx.drawImage(digitImages[beat % 10], 76, 314, 36);
        }
        gfx.drawImage(exitIcon, 83, 315, 36);
        // hungerLevel 0..3 rotates one icon: 2 draws it upright, 3 at 90, 0 at 180 and 1 at 270
        // degrees.
        if (hungerLevel == 2) {
            gfx.drawImage(cancelIcon, 140, 310, 36);
        } else if (hungerLevel == 3) {
            gfx.drawRegion(cancelIcon, 0, 0, cancelIcon.getWidth(), cancelIcon.getHeight(), 5, 146, 296, 40);
        } else if (hungerLevel == 0) {
            gfx.drawRegion(cancelIcon, 0, 0, cancelIcon.getWidth(), cancelIcon.getHeight(), 3, 140, 294, 36);
        } else if (hungerLevel == 1) {
            gfx.drawRegion(cancelIcon, 0, 0, cancelIcon.getWidth(), cancelIcon.getHeight(), 6, 141, 296, 36);
        }

        // timeOfDay / 3 picks one of four rotations, and the cycle repeats every 12 hours.
        // timeOfDay % 3 picks the frame. For example, 14 gives group 4 (rotated 270) with frame 2.
        if (timeOfDay / 3 == 0 || timeOfDay / 3 == 4) {
            gfx.drawRegion(actionImages[timeOfDay % 3], 0, 0, actionImages[timeOfDay % 3].getWidth(), actionImages[timeOfDay % 3].getHeight(), 6, 140, 295, 36);
        } else if (timeOfDay / 3 == 1 || timeOfDay / 3 == 5) {
            gfx.drawImage(actionImages[timeOfDay % 3], 141, 296 + timeOfDay % 3 * 2, 36);
        } else if (timeOfDay / 3 == 2 || timeOfDay / 3 == 6) {
            gfx.drawRegion(actionImages[timeOfDay % 3], 0, 0, actionImages[timeOfDay % 3].getWidth(), actionImages[timeOfDay % 3].getHeight(), 5, 146, 290, 24);
        } else if (timeOfDay / 3 == 3 || timeOfDay / 3 == 7) {
            gfx.drawRegion(actionImages[timeOfDay % 3], 0, 0, actionImages[timeOfDay % 3].getWidth(), actionImages[timeOfDay % 3].getHeight(), 3, 146, 296, 40);
        }

        gfx.translate(-32, 0);
    }

    private void drawDialog(Graphics gfx) {
        // Confirmation dialog: message text plus two options with a selection frame
        if (choiceActive) {
            // The panel is centred on the screen. Here it spans 140x80 px.
            drawPanel(70, 40, 220, 166, 125, gfx);
            gfx.setColor(119, 70, 0);
            gfx.drawString(dialogText, 120, 130, 17);
            gfx.drawString("\u786e\u5b9a", 100, 160, 17);
            gfx.drawString("\u53d6\u6d88", 140, 160, 17);
            // Index 0 frames the first option and 1 the second. Values of 2 or more show no frame.
            if (choiceIndex < 2) {
                gfx.setColor(255, 63, 63);
                gfx.drawRect(80 + choiceIndex * 40, 159, 36, 25);
                gfx.setColor(164, 0, 0);
                gfx.drawRect(81 + choiceIndex * 40, 160, 34, 23);
            }
        }
    }

    /**
     * The border is six 1 px bands on each side, alternating red and dark red, then two brown
     * shades inward. The right and bottom lines sit 1 px in because the fill ends at 120 + halfW -
     * 1.
     */
    private static void drawPanel(int halfW, int halfH, int bgR, int bgG, int bgB, Graphics gfx) {
        // Filled panel centred on (120, 160) with a layered coloured border
        gfx.setColor(bgR, bgG, bgB);
        gfx.fillRect(120 - halfW, 160 - halfH, 2 * halfW, 2 * halfH);
        gfx.setColor(255, 63, 63);
        gfx.drawLine(120 - halfW, 160 - halfH, 120 + halfW, 160 - halfH);
        gfx.drawLine(120 - halfW, 160 - halfH + 2, 120 + halfW, 160 - halfH + 2);
        gfx.drawLine(120 - halfW, 160 + halfH - 1, 120 + halfW, 160 + halfH - 1);
        gfx.drawLine(120 - halfW, 160 + halfH - 3, 120 + halfW, 160 + halfH - 3);
        gfx.drawLine(120 - halfW, 160 - halfH, 120 - halfW, 160 + halfH);
        gfx.drawLine(120 - halfW + 2, 160 - halfH, 120 - halfW + 2, 160 + halfH);
        gfx.drawLine(120 + halfW - 1, 160 - halfH, 120 + halfW - 1, 160 + halfH);
        gfx.drawLine(120 + halfW - 3, 160 - halfH, 120 + halfW - 3, 160 + halfH);
        gfx.setColor(164, 0, 0);
        gfx.drawLine(120 - halfW, 160 - halfH + 1, 120 + halfW, 160 - halfH + 1);
        gfx.drawLine(120 - halfW, 160 - halfH + 3, 120 + halfW, 160 - halfH + 3);
        gfx.drawLine(120 - halfW, 160 + halfH - 2, 120 + halfW, 160 + halfH - 2);
        gfx.drawLine(120 - halfW, 160 + halfH - 4, 120 + halfW, 160 + halfH - 4);
        gfx.drawLine(120 - halfW + 1, 160 - halfH, 120 - halfW + 1, 160 + halfH);
        gfx.drawLine(120 - halfW + 3, 160 - halfH, 120 - halfW + 3, 160 + halfH);
        gfx.drawLine(120 + halfW - 2, 160 - halfH, 120 + halfW - 2, 160 + halfH);
        gfx.drawLine(120 + halfW - 4, 160 - halfH, 120 + halfW - 4, 160 + halfH);
        gfx.setColor(145, 76, 23);
        gfx.drawLine(120 - halfW, 160 - halfH + 4, 120 + halfW, 160 - halfH + 4);
        gfx.drawLine(120 - halfW, 160 + halfH - 5, 120 + halfW, 160 + halfH - 5);
        gfx.drawLine(120 - halfW + 4, 160 - halfH, 120 - halfW + 4, 160 + halfH);
        gfx.drawLine(120 + halfW - 5, 160 - halfH, 120 + halfW - 5, 160 + halfH);
        gfx.setColor(197, 120, 62);
        gfx.drawLine(120 - halfW, 160 - halfH + 5, 120 + halfW, 160 - halfH + 5);
        gfx.drawLine(120 - halfW, 160 + halfH - 6, 120 + halfW, 160 + halfH - 6);
        gfx.drawLine(120 - halfW + 5, 160 - halfH, 120 - halfW + 5, 160 + halfH);
        gfx.drawLine(120 + halfW - 6, 160 - halfH, 120 + halfW - 6, 160 + halfH);
    }

}
