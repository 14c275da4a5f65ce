package unnamed;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends SceneCanvas implements GameData, DialogueStrings, InputHandler, Animated {
    public boolean active;
    public Font font;
    public int phase;
    public int tickCount = 0;
    public boolean pending;
    public boolean waiting;
    public Random random2;
    public int animFrame2;
    public int animOffset;
    public int[] blockX;
    public int[] buildingCosts2;
    public Image[] iconImages;
    public Image[] tileImages;
    public int cookStep;
    public int cookSubStep;
    public int cookState;
    public int[] leftSlots;
    public int[] rightSlots;
    public int eventIndex;
    public int[][] inventory;
    public int[] imageIndexA;
    public int[] imageIndexB;
    public int currentRow;
    public int loadSlot;
    public int[] dishIds;
    public int seconds;
    public int lightLevel;
    public static final String[] attributeNames;
    public int effectX;
    public int effectY;
    public int[] playerStats;
    public int[][] boardGrid;
    public int leftCount;
    public int questCount;
    public int mode;
    public boolean flagToggle;
    public Image[] dishImages;
    public Image[] fishImages;
    public int imageColumn;
    public int classColumn;
    public int costColumn;
    public boolean isStatusShown;
    public Image[] dishImages2;
    public int blinkFrame;
    public int category;
    public boolean confirm;
    public int dishIndex;
    public int nutritionValue;
    public Image cornerImage;
    public Image checkImage;
    public Image crossImage;
    public Image heartImage;
    public Image arrowImage;
    public Image arrowImage2;

    /** Storage, trade and dish list screen: two columns of four slots, chosen by mode. */
    public final void paintEnding(Graphics graphics) {
        drawBoard(graphics);
        // All drawing below is relative to 32, 58 until the matching translate at the end, which
        // must stay paired with this one.
        graphics.translate(32, 58);
        int index = 0;
        graphics.setFont(font);
        graphics.setColor(220, 166, 125);
        graphics.fillRect(0, 0, 176, 204);
        for (int k = 0; k < 24; k++) {
            graphics.drawImage(heartImage, 0, 8 + k * 8, 20);
            // Transform 2 mirrors the heart for the right border, and 3 rotates the top edge 180
            // degrees for the bottom.
            graphics.drawRegion(heartImage, 0, 0, heartImage.getWidth(), heartImage.getHeight(), 2, 170, 8 + k * 8, 20);
            if (k < 20) {
                graphics.drawImage(checkImage, 8 + k * 8, 0, 20);
                graphics.drawRegion(checkImage, 0, 0, checkImage.getWidth(), checkImage.getHeight(), 3, 8 + k * 8, 198, 20);
            }
        }
        graphics.drawImage(cornerImage, 0, 0, 20);
        // Transforms 6, 5 and 3 turn the one corner image to fill the other three corners.
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 6, 0, 196, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 5, 168, 0, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 3, 168, 196, 20);
        graphics.setColor(160, 18, 18);
        graphics.fillRect(8, 175, 72, 23);
        graphics.fillRect(96, 175, 72, 23);
        for (int r = 0; r < GameData.tradeFrames[category].length; r++) {
            // Column 4 of each frame row indexes the category's color list; columns 0-3 are the
            // rectangle.
            graphics.setColor(GameData.tradeColors[category][GameData.tradeFrames[category][r][4]]);
            graphics.drawRect(GameData.tradeFrames[category][r][0], GameData.tradeFrames[category][r][1], GameData.tradeFrames[category][r][2], GameData.tradeFrames[category][r][3]);
        }
        for (int r = 0; r < GameData.tradeLabels[category].length; r++) {
            graphics.setColor(GameData.tradeColors[category][GameData.tradeLabelLayout[category][r][2]]);
            graphics.drawString(GameData.tradeLabels[category][r], GameData.tradeLabelLayout[category][r][0], GameData.tradeLabelLayout[category][r][1], GameData.tradeLabelAnchors[category][r]);
        }
        // selection frame around the current slot
        graphics.setColor(255, 63, 63);
        // cookState runs 1 to 8, with slots 1-4 in the left column and 5-8 in the right;
        // (cookState - 1) / 4 picks the column and % 4 the row, so cookState 6 puts the outer
        // frame at 94, 47.
        graphics.drawRect(5 + (cookState - 1) / 4 * 89, 29 + (cookState - 1) % 4 * 18, 76, 19);
        graphics.setColor(164, 0, 0);
        graphics.drawRect(6 + (cookState - 1) / 4 * 89, 30 + (cookState - 1) % 4 * 18, 74, 17);
        graphics.setColor(119, 70, 0);
        for (int row = 0; row < 4; row++) {
            if (leftSlots[row] != 0) {
                // Ids of 250 and up are listed only as the 菜 placeholder; the detail area then
                // shows the dish from dishIndex, not from the id.
                if (leftSlots[row] < 250) {
                    if (leftSlots[row] > 200) {
                        // Item ids above 200 are rewritten in place to id minus 122 before they
                        // index itemNames, so 205 is stored back as 83 and later frames see the
                        // lowered id.
                        leftSlots[row] -= 122;
                    }
                    graphics.drawString(GameData.itemNames[leftSlots[row]].substring(2), 32, 46 + row * 18, 33);
                    // leftSlots[row + 4] holds the count for slot row; a count of 0 hides the "X
                    // n" text.
                    if (leftSlots[row + 4] != 0) {
                        graphics.drawString(new StringBuffer("X").append(String.valueOf(leftSlots[row + 4])).toString(), 67,
                                46 + row * 18, 33);
                    }
                } else {
                    graphics.drawString("菜", 32, 46 + row * 18, 33);
                }
            }
            if (rightSlots[row] != 0) {
                if (rightSlots[row] > 200) {
                    // Same shift as the left column: ids above 200 are stored back as id minus 122
                    // before the itemNames lookup.
                    rightSlots[row] -= 122;
                }
                graphics.drawString(GameData.itemNames[rightSlots[row]].substring(2), 120, 46 + row * 18, 33);
                if (rightSlots[row + 4] != 0) {
                    graphics.drawString(new StringBuffer("X").append(String.valueOf(rightSlots[row + 4])).toString(), 157,
                            46 + row * 18, 33);
                }
            }
        }
        // scroll arrows
        if (cookStep != 0) {
            graphics.drawImage(arrowImage2, 78, 18, 20);
        }
        // The down arrow shows whenever the window end cookStep + 4 differs from leftCount.
        if (cookStep + 4 != leftCount) {
            graphics.drawRegion(arrowImage2, 0, 0, arrowImage2.getWidth(), arrowImage2.getHeight(), 3, 78, 100, 20);
        }
        if (cookSubStep != 0) {
            graphics.drawImage(arrowImage2, 87, 18, 20);
        }
        // The right column's down arrow compares against questCount in the same way.
        if (cookSubStep + 4 != questCount) {
            graphics.drawRegion(arrowImage2, 0, 0, arrowImage2.getWidth(), arrowImage2.getHeight(), 3, 87, 100, 20);
        }
        // Mode 3 pairs inventory row 0 on the left with row 3 on the right.
        if (mode == 3) {
            if (cookState < 5) {
                // The left column's slot index into the inventory row is the scroll offset plus
                // the slot, so cookStep 3 and cookState 2 read entry 4.
                if (inventory[0][cookStep + cookState - 1] != 0) {
                    if (inventory[0][cookStep + cookState - 1] < 250) {
                        int itemId = inventory[0][cookStep + cookState - 1];
                        graphics.drawString(String.valueOf(GameData.itemNames[itemId]), 95, 142, 33);
                        // Class values start at 1, and 0 means no attribute, hence the minus one
                        // into attributeNames.
                        if (GameData.itemTable[itemId][classColumn] > 0) {
                            graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(attributeNames[GameData.itemTable[itemId][classColumn] - 1])))
                                    .append("生").toString(), 50, 160, 33);
                        }
                        // The sale value is half the cost column in integer division, so a cost of
                        // 7 shows as 3.
                        if (GameData.itemTable[itemId][costColumn] > 0) {
                            graphics.drawString(new StringBuffer("值").append(String.valueOf(GameData.itemTable[itemId][costColumn] / 2))
                                    .append("两").toString(), 100, 160, 33);
                        }
                        // Image values below 200 map through imageIndexA in groups of three, so 7
                        // gives imageIndexA[2]; from 200 on, 205 gives imageIndexB[1].
                        if (GameData.itemTable[itemId][imageColumn] < 200) {
                            graphics.drawImage(dishImages2[imageIndexA[(GameData.itemTable[itemId][imageColumn] - 1) / 3]], 45, 127, 20);
                        } else {
                            graphics.drawImage(dishImages2[imageIndexB[(GameData.itemTable[itemId][imageColumn] - 1 - 200) / 3]], 45, 127, 20);
                        }
                    } else {
                        graphics.drawString(String.valueOf(GameData.dishNames[dishIndex]), 88, 140, 33);
                        graphics.drawString(new StringBuffer("营养价值：")
                                .append(String.valueOf(nutritionValue)).toString(), 88, 160, 33);
                    }
                }
                // The position shown is 1-based (cookStep + cookState), over the row length minus
                // eventIndex.
                graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(cookStep + cookState))).append("/")
                        .append(String.valueOf(inventory[0].length - eventIndex)).toString(), 10, 118, 36);
            } else {
                // The right column's slot index is cookSubStep + cookState - 5, so cookState 5
                // reads entry cookSubStep.
                if (inventory[3][cookSubStep + cookState - 5] != 0) {
                    int itemId = inventory[3][cookSubStep + cookState - 5];
                    graphics.drawString(String.valueOf(GameData.itemNames[itemId]), 95, 142, 33);
                    if (GameData.itemTable[itemId][classColumn] > 0) {
                        graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(attributeNames[GameData.itemTable[itemId][classColumn] - 1])))
                                .append("生").toString(), 50, 160, 33);
                    }
                    if (GameData.itemTable[itemId][costColumn] > 0) {
                        graphics.drawString(new StringBuffer("值").append(String.valueOf(GameData.itemTable[itemId][costColumn] / 2))
                                .append("两").toString(), 100, 160, 33);
                    }
                    if (GameData.itemTable[itemId][imageColumn] < 200) {
                        graphics.drawImage(dishImages2[imageIndexA[(GameData.itemTable[itemId][imageColumn] - 1) / 3]], 45, 127, 20);
                    } else {
                        graphics.drawImage(dishImages2[imageIndexB[(GameData.itemTable[itemId][imageColumn] - 1 - 200) / 3]], 45, 127, 20);
                    }
                }
                // cookState 5 shows as cookSubStep + 1, matching the 1-based count on the left.
                graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(cookSubStep + cookState - 4))).append("/")
                        .append(String.valueOf(inventory[3].length)).toString(), 166, 118, 40);
            }
            graphics.setColor(255, 255, 255);
            if (cookState < 5) {
                graphics.drawString("全部存入", 117, 175, 20);
            } else {
                graphics.drawString("取　　出", 117, 175, 20);
            }
        } else if (mode == 2) {
            graphics.setColor(119, 70, 0);
            graphics.drawString(new StringBuffer("金钱:").append(String.valueOf(playerStats[1])).append("两")
                    .toString(), 166, 170, 40);
            if (cookState < 5) {
                if (inventory[0][cookStep + cookState - 1] != 0) {
                    if (inventory[0][cookStep + cookState - 1] < 250) {
                        int itemId = inventory[0][cookStep + cookState - 1];
                        graphics.drawString(String.valueOf(GameData.itemNames[itemId]), 75, 139, 33);
                        if (GameData.itemTable[itemId][classColumn] > 0) {
                            graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(attributeNames[GameData.itemTable[itemId][classColumn] - 1])))
                                    .append("生").toString(), 50, 157, 33);
                        }
                        if (GameData.itemTable[itemId][costColumn] > 0) {
                            graphics.drawString(new StringBuffer("值").append(String.valueOf(GameData.itemTable[itemId][costColumn] / 2))
                                    .append("两").toString(), 140, 139, 33);
                        }
                        if (GameData.itemTable[itemId][imageColumn] < 200) {
                            graphics.drawImage(dishImages2[imageIndexA[(GameData.itemTable[itemId][imageColumn] - 1) / 3]], 25, 124, 20);
                        } else {
                            graphics.drawImage(dishImages2[imageIndexB[(GameData.itemTable[itemId][imageColumn] - 1 - 200) / 3]], 25, 124, 20);
                        }
                    } else {
                        // In trade mode, an entry of 250 or more gets a refusal line instead of
                        // details.
                        graphics.setColor(119, 70, 0);
                        graphics.drawString("商人不需要这个物品。", 91, 145, 33);
                    }
                }
                graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(cookStep + cookState))).append("/")
                        .append(String.valueOf(inventory[0].length - eventIndex)).toString(), 10, 118, 36);
            } else {
                if (inventory[2][cookSubStep + cookState - 5] != 0) {
                    int itemId2 = inventory[2][cookSubStep + cookState - 5];
                    graphics.drawString(String.valueOf(GameData.itemNames[itemId2]), 75, 139, 33);
                    if (GameData.itemTable[itemId2][classColumn] > 0) {
                        graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(attributeNames[GameData.itemTable[itemId2][classColumn] - 1])))
                                .append("生").toString(), 50, 157, 33);
                    }
                    // buying price is shown in full
                    if (GameData.itemTable[itemId2][costColumn] > 0) {
                        graphics.drawString(new StringBuffer("值").append(String.valueOf(GameData.itemTable[itemId2][costColumn]))
                                .append("两").toString(), 140, 139, 33);
                    }
                    if (GameData.itemTable[itemId2][imageColumn] < 200) {
                        graphics.drawImage(dishImages2[imageIndexA[(GameData.itemTable[itemId2][imageColumn] - 1) / 3]], 25, 124, 20);
                    } else {
                        graphics.drawImage(dishImages2[imageIndexB[(GameData.itemTable[itemId2][imageColumn] - 1 - 200) / 3]], 25, 124, 20);
                    }
                }
                graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(cookSubStep + cookState - 4))).append("/")
                        .append(String.valueOf(inventory[2].length)).toString(), 166, 118, 40);
            }
            graphics.setColor(255, 255, 255);
            if (cookState < 5) {
                graphics.drawString("出　　售", 117, 175, 20);
            } else {
                graphics.drawString("购　　买", 117, 175, 20);
            }
        } else if (mode == 1) {
            if (cookState < 5) {
                if (inventory[3][cookStep + cookState - 1] != 0) {
                    if (inventory[3][cookStep + cookState - 1] < 250) {
                        int itemId = inventory[3][cookStep + cookState - 1];
                        graphics.drawString(String.valueOf(GameData.itemNames[itemId]), 95, 142, 33);
                        if (GameData.itemTable[itemId][classColumn] > 0) {
                            graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(attributeNames[GameData.itemTable[itemId][classColumn] - 1])))
                                    .append("生").toString(), 50, 160, 33);
                        }
                        if (GameData.itemTable[itemId][costColumn] > 0) {
                            graphics.drawString(new StringBuffer("值").append(String.valueOf(GameData.itemTable[itemId][costColumn] / 2))
                                    .append("两").toString(), 100, 160, 33);
                        }
                        if (GameData.itemTable[itemId][imageColumn] < 200) {
                            graphics.drawImage(dishImages2[imageIndexA[(GameData.itemTable[itemId][imageColumn] - 1) / 3]], 45, 127, 20);
                        } else {
                            graphics.drawImage(dishImages2[imageIndexB[(GameData.itemTable[itemId][imageColumn] - 1 - 200) / 3]], 45, 127, 20);
                        }
                    } else {
                        graphics.drawString(String.valueOf(GameData.dishNames[dishIndex]), 120, 160, 33);
                    }
                }
                graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(cookStep + cookState))).append("/")
                        .append(String.valueOf(inventory[3].length - eventIndex)).toString(), 10, 118, 36);
            } else {
                if (inventory[1][cookSubStep + cookState - 5] != 0) {
                    int itemId = inventory[1][cookSubStep + cookState - 5];
                    graphics.drawString(String.valueOf(GameData.itemNames[itemId]), 95, 142, 33);
                    if (GameData.itemTable[itemId][classColumn] > 0) {
                        graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(attributeNames[GameData.itemTable[itemId][classColumn] - 1])))
                                .append("生").toString(), 50, 160, 33);
                    }
                    if (GameData.itemTable[itemId][costColumn] > 0) {
                        graphics.drawString(new StringBuffer("值").append(String.valueOf(GameData.itemTable[itemId][costColumn] / 2))
                                .append("两").toString(), 100, 160, 33);
                    }
                    if (GameData.itemTable[itemId][imageColumn] < 200) {
                        graphics.drawImage(dishImages2[imageIndexA[(GameData.itemTable[itemId][imageColumn] - 1) / 3]], 45, 127, 20);
                    } else {
                        graphics.drawImage(dishImages2[imageIndexB[(GameData.itemTable[itemId][imageColumn] - 1 - 200) / 3]], 45, 127, 20);
                    }
                }
                graphics.drawString(new StringBuffer(String.valueOf(String.valueOf(cookSubStep + cookState - 4))).append("/")
                        .append(String.valueOf(inventory[1].length)).toString(), 166, 118, 40);
            }
        }
        graphics.translate(-32, -58);
    }

    /** Cooking screen: kitchen board on top, pot contents, recipe or result below. */
    public final void paintCredits(Graphics graphics) {
        drawBoard(graphics);
        graphics.translate(32, 58);
        int index = 0;
        int index1 = 0;
        int index2 = 0;
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, 176, 80);
        graphics.setColor(220, 166, 125);
        for (int y = 0; y < boardGrid.length; y++) {
            for (int x = 0; x < boardGrid[0].length; x++) {
                // Cell values below 10 are floor tiles, with 7 and 9 using tileImages[7] and the
                // rest tileImages[8]; values 10 to 999 index dishImages, and 1000 and above draw
                // nothing.
                if (boardGrid[y][x] < 10) {
                    if (boardGrid[y][x] != 7 && boardGrid[y][x] != 9) {
                        // Isometric placement: screen x is (x - y) * 16 + 80 and y is (x + y) * 8
                        // + 20, so cell y 1, x 2 lands at 96, 44.
                        graphics.drawImage(tileImages[8], y * -16 + x * 16 + 80, y * 8 + x * 8 + 20, 20);
                    } else {
                        graphics.drawImage(tileImages[7], y * -16 + x * 16 + 80, y * 8 + x * 8 + 20, 20);
                    }
                    if (boardGrid[y][x] == 9 || boardGrid[y][x] == 10) {
                        // frames from 100 on are drawn mirrored
                        if (animOffset < 100) {
                            graphics.drawImage(iconImages[animOffset], effectX + 106, effectY + 30, 40);
                        } else {
                            graphics.drawRegion(iconImages[animOffset - 100], 0, 0, iconImages[animOffset - 100].getWidth(), iconImages[animOffset - 100].getHeight(), 2,
                                    effectX + 106, effectY + 30, 40);
                        }
                    }
                    // Cell 4, 0 draws a mirrored dishImages[82] as well, which needs boardGrid to
                    // have at least five rows.
                    if (y == 4 && x == 0) {
                        graphics.drawRegion(dishImages[82], 0, 0, dishImages[82].getWidth(), dishImages[82].getHeight(), 2, 44, 60, 40);
                    }
                } else if (boardGrid[y][x] < 1000) {
                    // Objects are bottom-right anchored, shifted by blockX and raised by
                    // buildingCosts2 for their own index.
                    graphics.drawImage(dishImages[boardGrid[y][x]], y * -16 + x * 16 + 32 - (16 - blockX[boardGrid[y][x]]) + 80,
                            y * 8 + x * 8 + 36 - buildingCosts2[boardGrid[y][x]], 40);
                }
            }
        }
        // fishImages cycles through five frames, so animFrame2 must stay non-negative.
        graphics.drawImage(fishImages[animFrame2 % 5], 110, 46, 40);
        graphics.fillRect(0, 80, 176, 124);
        graphics.setFont(font);
        for (int row = 0; row < 24; row++) {
            // Row 8 of the side border is skipped because the cross piece sits at y 72 (8 + 8 * 8)
            // to join the divider.
            if (row != 8) {
                graphics.drawImage(heartImage, 0, 8 + row * 8, 20);
                graphics.drawRegion(heartImage, 0, 0, heartImage.getWidth(), heartImage.getHeight(), 2, 170, 8 + row * 8, 20);
            }
            if (row < 20) {
                graphics.drawImage(checkImage, 8 + row * 8, 0, 20);
                // A second rotated strip at y 74 divides the kitchen view from the lower panel.
                graphics.drawRegion(checkImage, 0, 0, checkImage.getWidth(), checkImage.getHeight(), 3, 8 + row * 8, 74, 20);
                graphics.drawRegion(checkImage, 0, 0, checkImage.getWidth(), checkImage.getHeight(), 3, 8 + row * 8, 198, 20);
            }
        }
        graphics.drawImage(cornerImage, 0, 0, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 6, 0, 196, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 5, 168, 0, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 3, 168, 196, 20);
        graphics.drawImage(crossImage, 0, 72, 20);
        graphics.drawRegion(crossImage, 0, 0, crossImage.getWidth(), crossImage.getHeight(), 2, 168, 72, 20);
        for (int r = 0; r < GameData.cookFrames[category].length; r++) {
            graphics.setColor(GameData.cookColors[category][GameData.cookFrames[category][r][4]]);
            graphics.drawRect(GameData.cookFrames[category][r][0], GameData.cookFrames[category][r][1], GameData.cookFrames[category][r][2], GameData.cookFrames[category][r][3]);
        }
        graphics.setColor(119, 70, 0);
        if (!isStatusShown) {
            graphics.setColor(160, 18, 18);
            graphics.fillRect(8, 175, 72, 23);
            graphics.fillRect(96, 175, 72, 23);
            if (!flagToggle) {
                // pot contents in a 3x3 grid
                for (int slot = 0; slot < 9; slot++) {
                    // The pot is inventory[1]'s first nine entries in a 3x3 grid, with slot % 3 as
                    // the column and slot / 3 as the row; the row needs at least nine entries.
                    if (inventory[1][slot] != 0) {
                        int itemId = inventory[1][slot];
                        graphics.drawString(GameData.itemNames[itemId].substring(2), 44 + slot % 3 * 51, 108 + slot / 3 * 30, 33);
                        if (GameData.itemTable[itemId][imageColumn] < 200) {
                            graphics.drawImage(dishImages2[imageIndexA[(GameData.itemTable[itemId][imageColumn] - 1) / 3]], 17 + slot % 3 * 50, 92 + slot / 3 * 30, 20);
                        } else {
                            // Images from the B table sit 4 pixels lower than those from A.
                            graphics.drawImage(dishImages2[imageIndexB[(GameData.itemTable[itemId][imageColumn] - 1 - 200) / 3]], 17 + slot % 3 * 50, 96 + slot / 3 * 30,
                                    20);
                        }
                    }
                }
            } else if (dishIds[dishIds.length - 1] != 0) {
                // recipe view; the last entry of dishIds holds the number of known dishes
                graphics.drawString(String.valueOf(GameData.dishNames[dishIds[cookStep]]), 85, 97, 33);
                int slotStart;
                int slotEnd;
                // confirm switches between recipe steps 0-3 and 4-7.
                if (!confirm) {
                    slotStart = 0;
                    slotEnd = 4;
                    // On the first page, the down arrow shows only when the fourth step has a
                    // nonzero quantity.
                    if (GameData.recipeSteps[dishIds[cookStep]][3][2] != 0) {
                        graphics.drawRegion(arrowImage2, 0, 0, arrowImage2.getWidth(), arrowImage2.getHeight(), 3, 150, 165, 20);
                    }
                } else {
                    slotStart = 4;
                    slotEnd = 8;
                    graphics.drawImage(arrowImage2, 150, 98, 20);
                }
                if (cookStep > 0) {
                    graphics.drawImage(arrowImage, 40, 86, 20);
                }
                // The right arrow shows until cookStep reaches the last known dish, count minus
                // one.
                if (cookStep < dishIds[dishIds.length - 1] - 1) {
                    graphics.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 3, 130, 86, 20);
                }
                int moff = 0;
                int done = 0;
                for (int slot = slotStart; slot < slotEnd; slot++) {
                    // A recipe step is time in seconds, item id and portions; time 0 marks no
                    // step, and the time is shown in whole minutes, so 150 reads 2.
                    if (GameData.recipeSteps[dishIds[cookStep]][slot][0] != 0) {
                        // Item ids above 200 are looked up at id minus 122, the same shift as the
                        // slot lists, without changing the table.
                        if (GameData.recipeSteps[dishIds[cookStep]][slot][1] > 200) {
                            graphics.drawString(new StringBuffer("约")
                                    .append(String.valueOf(GameData.recipeSteps[dishIds[cookStep]][slot][0] / 60)).append("分加入")
                                    .append(String.valueOf(GameData.recipeSteps[dishIds[cookStep]][slot][2])).append("份")
                                    .append(GameData.itemNames[GameData.recipeSteps[dishIds[cookStep]][slot][1] - 122].substring(2)).toString(), 75,
                                    112 + slot % 4 * 18, 33);
                        } else {
                            graphics.drawString(new StringBuffer("约")
                                    .append(String.valueOf(GameData.recipeSteps[dishIds[cookStep]][slot][0] / 60)).append("分加入")
                                    .append(String.valueOf(GameData.recipeSteps[dishIds[cookStep]][slot][2])).append("份")
                                    .append(GameData.itemNames[GameData.recipeSteps[dishIds[cookStep]][slot][1]].substring(2)).toString(), 75, 112 + slot % 4 * 18,
                                    33);
                        }
                        // moff places the finishing line one row below the last step drawn.
                        moff = (slot + 1) % 4 * 18;
                    } else {
                        done = 1;
                    }
                }
                // The finishing time line appears only if the page has an empty step, so a page
                // with four steps shows none.
                if (done != 0) {
                    graphics.drawString(new StringBuffer("约").append(String.valueOf(GameData.dishCookTimes[dishIds[cookStep]] / 60))
                            .append("分出锅").toString(), 75, 112 + moff, 33);
                }
            }
            graphics.setColor(255, 255, 255);
            // The seconds field is followed by one random digit each frame, so 3, 4 and a drawn 7
            // read 3分47秒.
            graphics.drawString(new StringBuffer(String.valueOf(lightLevel)).append("分").append(seconds)
                    .append(Math.abs(random2.nextInt()) % 10).append("秒").toString(), 10, 10, 20);
        } else {
            graphics.setColor(160, 18, 18);
            graphics.fillRect(8, 175, 72, 23);
            // currentRow -1 means the pot matched no dish; otherwise it indexes dishNames, and
            // loadSlot is the score shown.
            if (currentRow == -1) {
                graphics.drawString("你的做法太后现代了", 15, 130, 0);
            } else {
                graphics.drawString(new StringBuffer("你做的菜是　")
                        .append(String.valueOf(GameData.dishNames[currentRow])).toString(), 15, 130, 0);
            }
            // Anchor 0 in drawString is treated as top-left.
            graphics.drawString(new StringBuffer("本次得分为　").append(loadSlot).toString(), 15, 150,
                    0);
        }
        for (int r = 0; r < GameData.cookLabels[category].length; r++) {
            graphics.setColor(GameData.cookColors[category][GameData.cookLabelLayout[category][r][2]]);
            graphics.drawString(GameData.cookLabels[category][r], GameData.cookLabelLayout[category][r][0], GameData.cookLabelLayout[category][r][1], GameData.cookLabelAnchors[category][r]);
        }
        graphics.translate(-32, -58);
    }

    /** Pause overlay. */
    public final void paintOver(Graphics graphics) {
        drawPanel(120, 160, 220, 166, 125, graphics);
        graphics.setColor(255, 203, 3);
        // Anchor 17 centers the text horizontally on x 120, hanging from its top.
        graphics.drawString("游戏暂停", 120, 140, 17);
        graphics.drawString("按任意键继续", 120, 160, 17);
    }

    /** Advances the blink frame, wrapping after 5. */
    public final void enterIntro() {
        // blinkFrame cycles through six values, 0 to 5.
        blinkFrame++;
        if (blinkFrame > 5) {
            blinkFrame = 0;
        }
    }
}
