package unnamed;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameScreen extends SceneCanvas implements GameData, DialogueStrings, InputHandler, Animated {

    public int cellSize;
    public boolean needsRedraw;
    public Font font;
    public int charWidth;
    public Image background;
    public int cellWidth = 9;
    public boolean introShown = true;
    public int[] blockX;
    public int[] blockY;
    public int[] blockWidth;
    public int[] blockHeight;
    public int[][] timerTable;
    public int difficulty;
    public int[][] board;
    public int[][] cellOwners;
    public int[] cookLevels;
    public int cursorX;
    public int cursorY;
    public int stageIndex;
    public boolean inputConsumed;
    public int[] choiceIds;
    public int[][] dishScores;
    public int dishCount;
    public boolean battleOver;
    public boolean cooking;
    public int cookStep;
    public int cookSubStep;
    public int cookState;
    public int[] pendingAction;
    public int[] leftSlots;
    public int[] rightSlots;
    public int eventIndex;
    public int eventCount;
    public int[][] inventory;
    public boolean isDialogActive;
    public int dialogSpeaker;
    public boolean animating;
    public int[] dishIds;
    public int bowlX;
    public int animFrame;
    public int gridDirection;
    public int altDirection;
    public int hitY;
    public int hitWidth;
    public int[] dragStartX;
    public int[] cooldownTable;
    public int cooldownIndex;
    public int entryIndex;
    public int cookingSkill;
    public int bar;
    public int attackerId;
    public int columnsRight;
    public int[] playerStats;
    public int[][] layout2;
    public int[][] activeGrid;
    public boolean[] buttonEnabled;
    public int boardRows;
    public int boardCols;
    public int headerValue;
    public int[][] layout9;
    public int[][] stage0Layout;
    public int[][] dialogTable;
    public int[][] giftLikeTable;
    public int[][] giftHateTable;
    public int[][] bondTable;
    public int[][] altCooldown;
    public int[][] childTable;
    public int[][] cookTable;
    public int[][] craftTable;
    public int[][] layout5;
    public int[][] buyTable;
    public int[][] stage2Layout;
    public int[][] achieveTable;
    public int menuTab;
    public boolean busy2;
    public boolean confirmQuit;
    public int leftCount;
    public int questCount;
    public Random random;
    public int actionResult;
    public int classColumn;
    public int expTotal;
    public int costColumn;
    public int category;
    public int festivalIndex;
    public boolean confirm;
    public int cardCount;
    public boolean actionPending;
    public int actionTimer2;
    public int choiceIndex;
    public boolean choiceActive;
    public int choiceCount;
    public boolean hasSave;
    public int selected;
    public int dishIndex;
    public String dialogText;

 
    /**
     * Stores into the first free slot. A type of 0 marks a slot as free, so type 0 cannot be
     * queued. When every slot is taken, the action is dropped.
     */
    private void queueAction(int type, int arg) {
        for (int j = 0; j < layout2.length; j++) {
            if (layout2[j][0] == 0) {
                layout2[j][0] = type;
                layout2[j][1] = arg;
                break;
            }
        }
    }

    /**
     * Runs the head of the queue. An empty queue yields type 0, which matches no case and only
     * clears the timer and the pending flag.
     */
    private void processNextAction() {
        int actionType = layout2[0][0]; // क्यू का पहला एक्शन निकालें
        int actionParam = layout2[0][1];

        // क्यू को आगे की तरफ खिसकाएं (Shift the queue)
        for (int j = 1; j < layout2.length; j++) {
            for (int k = 0; k < 2; k++) {
                layout2[j - 1][k] = layout2[j][k];
            }
        }
        // The tail slot is zeroed after the shift so the last entry is not left in the queue
        // twice.
        layout2[layout2.length - 1][0] = 0;
        layout2[layout2.length - 1][1] = 0;

        switch (actionType) {
            case 1: {
                // The hit position is copied only while an action is pending, so a type 1 entry
                // that runs later does nothing.
                if (actionPending) {
                    bowlX = hitY;
                    animFrame = hitWidth;
                }
            } break;
            
            case 10:
            case 11: {
                animating = false;
            } break;
            
            case 2: {
                isDialogActive = false;
                dialogSpeaker = 0;
                // Every branch ends with the same reset as the shared cleanup below; only
                // parameters 1 to 3 also place a unit.
                switch (actionParam) {
                    case 1:
                        placeUnit();
                        actionTimer2 = 0;
                        actionPending = false;
                        return;
                    case 2:
                        placeUnit();
                        actionTimer2 = 0;
                        actionPending = false;
                        return;
                    case 3:
                        placeUnit();
                        actionTimer2 = 0;
                        actionPending = false;
                        return;
                    default:
                        actionTimer2 = 0;
                        actionPending = false;
                        return;
                }
            }

            case 1000: {
                animating = false;
                choiceIndex = 0;
                choiceActive = true;
                // Opens a choice prompt with choiceCount 11, starting at the first option.
                choiceCount = 11;
                dialogText = "\u5267\u3000\u3000\u7ec8";
            } break;
        }

        // सामान्य सफाई (जहाँ उपयुक्त हो)
        actionTimer2 = 0;
        actionPending = false;
    }
    
    private void loadStage(int stage) {
        
        // The clear covers a fixed 16 by 13 area, so every stage layout must fit inside it.
        // boardCols is read from row 0, so all layout rows are taken to have the same length.
        for (int r = 0; r < 16; r++) {
            for (int c = 0; c < 13; c++) {
                cellOwners[r][c] = 0;
                board[r][c] = 0;
            }
        }
        
        switch (stage) {
            case 0:
                boardRows = stage0Layout.length;
                boardCols = stage0Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage0Layout[r][c];
                        
                    }
                }
                gridDirection = -100;
                altDirection = -58;
                cardCount = 6;
                cookingSkill = 2;
                
                break;
            case 1:
                boardRows = dialogTable.length;
                boardCols = dialogTable[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = dialogTable[r][c];
                    }
                }
                gridDirection = -100;
                altDirection = -58;
                cardCount = 6;
                cookingSkill = 4;
                break;
            case 2:
                boardRows = stage2Layout.length;
                boardCols = stage2Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage2Layout[r][c];
                    }
                }
                gridDirection = -72;
                altDirection = -34;
                cardCount = 5;
                cookingSkill = 6;
                break;
            case 3:
                boardRows = giftHateTable.length;
                boardCols = giftHateTable[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        if (giftHateTable[r][c] > 5000) {
                            for (int j = 0; j < 25; j++) {
                                // Cells above 5000 name a level in their hundreds, so 5300 asks
                                // for level 3. The first of the 25 items (itemTable rows 1, 4, 7
                                // ... 73) whose level and class match, with bondTable zero, gives
                                // tile j * 3 + 201; j = 4 gives 213.
                                if (itemTable[j * 3 + 1][expTotal] == (giftHateTable[r][c] - 5000) / 100 && itemTable[j * 3 + 1][classColumn] == bar && bondTable[r][c] == 0) {
                                    board[r][c] = j * 3 + 201;
                                    break;
                                } else if (bondTable[r][c] == 0) {
                                    board[r][c] = 60;
                                } else if ((giftHateTable[r][c] - 5000) / 100 == 3 && bar == 1) {
                                    board[r][c] = 63;
                                } else {
                                    board[r][c] = 6;
                                }
                            }
                        } else {
                            board[r][c] = giftHateTable[r][c];
                        }
                    }
                }
                gridDirection = -112;
                altDirection = -32;
                cardCount = 2;
                cookingSkill = 10;
                break;
            case 4:
                boardRows = buyTable.length;
                boardCols = buyTable[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = buyTable[r][c];
                    }
                }
                gridDirection = -100;
                altDirection = -58;
                cardCount = 6;
                cookingSkill = 8;
                break;
            case 5:
                boardRows = layout5.length;
                boardCols = layout5[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = layout5[r][c];
                    }
                }
                gridDirection = -32;
                altDirection = -50;
                cardCount = 5;
                cookingSkill = 5;
                break;
            case 6:
                boardRows = giftLikeTable.length;
                boardCols = giftLikeTable[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = giftLikeTable[r][c];
                    }
                }
                gridDirection = -100;
                altDirection = -58;
                cardCount = 6;
                cookingSkill = 1;
                break;
            case 7:
                boardRows = craftTable.length;
                boardCols = craftTable[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = craftTable[r][c];
                    }
                }
                
                gridDirection = -96;
                altDirection = -58;
                cardCount = 6;
                cookingSkill = 12;
                break;
                
            case 8:
                boardRows = achieveTable.length;
                boardCols = achieveTable[0].length;
                int r2;
                
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = achieveTable[r][c];
                        // Math.abs of the remainder gives 0 to 9, so each swap below has a one in
                        // ten chance. A draw is taken for every cell, whether or not it can be
                        // swapped.
                        r2 = Math.abs(random.nextInt() % 10);
                        if (board[r][c] == 3) {
                            if (r2 == 1) {
                                board[r][c] = 210;
                            } else if (r2 == 2) {
                                board[r][c] = 237;
                            }
                        } else if (board[r][c] == 49 && r2 == 3) {
                            board[r][c] = 240;
                        }
                    }
                }
                
                gridDirection = -164;
                altDirection = 16;
                // This is set after the random pass, so this cell is always tile 3 whatever the
                // draw did.
                board[9][2] = 3;
                cardCount = 6;
                cookingSkill = 9;
                break;
            case 9:
                boardRows = layout9.length;
                boardCols = layout9[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = layout9[r][c];
                    }
                }
                gridDirection = -100;
                altDirection = -58;
                cardCount = 6;
                cookingSkill = 3;
                break;
            case 10:
                boardRows = cookTable.length;
                boardCols = cookTable[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = cookTable[r][c];
                    }
                }
                
                gridDirection = -96;
                altDirection = -58;
                cardCount = 6;
                cookingSkill = 7;
                break;
            case 11:
                boardRows = childTable.length;
                boardCols = childTable[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        if (childTable[r][c] > 5000) {
                            for (int j = 0; j < 25; j++) {
                                // This uses the same scheme as stage 3, but the item level is
                                // offset by 10, altCooldown gates the match, and the fallback is
                                // always 44.
                                if (itemTable[j * 3 + 1][expTotal] - 10 == (childTable[r][c] - 5000) / 100 && itemTable[j * 3 + 1][classColumn] == bar && altCooldown[r][c] == 0) {
                                    board[r][c] = j * 3 + 201;
                                    break;
                                } else {
                                    board[r][c] = 44;
                                }
                            }
                        } else {
                            board[r][c] = childTable[r][c];
                        }
                    }
                }
                gridDirection = 28;
                altDirection = -48;
                cardCount = 1;
                cookingSkill = 11;
                break;
        }
        // A stage number outside 0 to 11 leaves the board cleared and keeps the previous
        // boardRows, boardCols and cookingSkill.
        hasSave = false;
        // encode the entry index into cells listed for this stage
        for (int j = 0; j < activeGrid.length; j++) {
            // activeGrid rows are (stage key, row, column). cookingSkill acts as the key, and each
            // stage case sets a different value, so only this stage's rows match.
            if (activeGrid[j][0] == cookingSkill) {
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        // The break only leaves the column loop; the row loop goes on. This is
                        // harmless because each row has at most one matching column.
                        if (r == activeGrid[j][1] && c == activeGrid[j][2]) {
                            // Packs the tile and the activeGrid row index into one value: tile 5
                            // at entry 7 gives 1001 + 500 + 7 = 1508. The two stay separable only
                            // while the entry index is below 100.
                            board[r][c] = 1001 + board[r][c] * 100 + j;
                            break;
                        }
                    }
                }
            }
        }
        actionResult = 0;
        // The scene switch comes last, after the board and the stage counters are set.
        gotoScene(3);
    }
    
    private void loadEntries(int index) {
        for (int j = 0; j < dragStartX.length; j++) {
            dragStartX[j] = 0;
        }
        // Copies the positive prefix of the firstTable row; the first zero or negative value ends
        // it. dragStartX is cleared first, so a shorter row leaves zeros behind. cooldownTable is
        // written only for copied entries. Both target arrays must be at least as long as the
        // table row.
        for (int j = 0; j < firstTable[index].length; j++) {
            if (firstTable[index][j] > 0) {
                dragStartX[j] = firstTable[index][j];
                cooldownTable[j] = secondTable[index][j];
            } else {
                break;
            }
        }
        cooldownIndex = 0;
        entryIndex = 0;
    }
    
    
    /**
     * The selection is a 4 column by 3 row grid of 12 entries (0 to 11). shopOpen steps left
     * except in the left column (0, 4, 8), helpOpen steps right except in the right column (3, 7,
     * 11), pauseRequested moves up a row and menuOpen moves down one.
     */
    private void handleMenuInput() {
        
        
        // Cleared on every input, so the refusal text below lasts only until the next key.
        dialogText = "";
        if (shopOpen) {
            if (selected != 0 && selected != 8 && selected != 4) {
                selected--;
            }
            inputConsumed = false;
        } else if (helpOpen) {
            if (selected != 3 && selected != 7 && selected != 11) {
                selected++;
            }
            inputConsumed = false;
        } else if (pauseRequested) {
            if (selected > 3) {
                selected -= 4;
            }
            inputConsumed = false;
        } else if (menuOpen) {
            if (selected < 8) {
                selected += 4;
            }
            inputConsumed = false;
        } else if (dialogOpen) {
            inputConsumed = false;
            
            stageIndex = selected;
            // The enabled flags are refreshed before the check so the lookup never uses flags from
            // an earlier call.
            updateEnabledButtons();
            if (buttonEnabled[stageIndex]) {
                // Order matters here. Level parameters and the grid layout are set before
                // loadStage copies the layout and switches scene, and the event fires only once
                // the stage is loaded.
                setLevelParams(stageIndex);
                loadGridLayout();
                loadStage(stageIndex);
                triggerEvent(1);
            } else {
                dialogText = "\u6b64\u523b\u7981\u5165";
            }
        }
        // cookLevels holds an x, y pair per entry, so it needs 24 values; selection 5 reads
        // indices 10 and 11.
        cursorX = cookLevels[selected * 2];
        cursorY = cookLevels[selected * 2 + 1];
    }

    
    /**
     * Each call moves one score one step toward its target in choiceIds and writes both sides into
     * the next column, so dishScores keeps the history of each step. The defender is settled
     * first; the attacker moves only once the defender has reached its target. When both match,
     * dishCount resets and battleOver is set. Rows must be longer than the number of steps taken
     * plus one.
     */
    private void resolveDuel(int attackId, int defenseId) {
        
        if (attackId == 0) {
            dishScores[attackId][0] = attackerId;
            dishScores[defenseId][0] = columnsRight;
        } else {
            dishScores[defenseId][0] = attackerId;
            dishScores[attackId][0] = columnsRight;
        }
        
        // For example, a defender at 3 with target 5 gets 4 in the next column, and the attacker's
        // value is carried over unchanged.
        if (dishScores[defenseId][dishCount] > choiceIds[defenseId]) {
            dishScores[defenseId][dishCount + 1] = dishScores[defenseId][dishCount] - 1;
            dishScores[attackId][dishCount + 1] = dishScores[attackId][dishCount];
            dishCount++;
            return;
        } else if (dishScores[defenseId][dishCount] < choiceIds[defenseId]) {
            dishScores[defenseId][dishCount + 1] = dishScores[defenseId][dishCount] + 1;
            dishScores[attackId][dishCount + 1] = dishScores[attackId][dishCount];
            dishCount++;
            return;
        } else if (dishScores[defenseId][dishCount] == choiceIds[defenseId]) {
            if (dishScores[attackId][dishCount] > choiceIds[attackId]) {
                dishScores[attackId][dishCount + 1] = dishScores[attackId][dishCount] - 1;
                dishScores[defenseId][dishCount + 1] = dishScores[defenseId][dishCount];
                dishCount++;
                return;
            } else if (dishScores[attackId][dishCount] < choiceIds[attackId]) {
                dishScores[attackId][dishCount + 1] = dishScores[attackId][dishCount] + 1;
                dishScores[defenseId][dishCount + 1] = dishScores[defenseId][dishCount];
                dishCount++;
                return;
            } else if (dishScores[attackId][dishCount] == choiceIds[attackId]) {
                dishCount = 0;
                battleOver = true;
            }
        }
    }
    
    /**
     * There are two panels of four visible slots. cookState 1 to 4 selects in the left panel
     * (inventory[sourceIndex]) and 5 to 8 in the right one (inventory[destIndex]). cookStep and
     * cookSubStep scroll them. The row at index + 3 holds the count for each slot.
     * pendingAction[0] is -1 when idle and 1 while a move runs.
     */
    private void handleInventoryInput(int sourceIndex, int destIndex) {
        // The last eventIndex and eventCount slots of each row fall outside the usable range.
        leftCount = inventory[sourceIndex].length - eventIndex;
        questCount = inventory[destIndex].length - eventCount;
        
        headerValue = 0;
        if (shopOpen) {
            if (cookState <= 4) {
                if (cookState == 1) {
                    // At the first column, stepping back scrolls instead and stops at offset 0;
                    // column 5 does the same for the right panel.
                    if (cookStep != 0) {
                        cookStep--;
                    }
                } else {
                    cookState--;
                }
            } else {
                if (cookState == 5) {
                    if (cookSubStep != 0) {
                        cookSubStep--;
                    }
                } else {
                    cookState--;
                }
            }
        } else if (helpOpen) {
            if (cookState <= 4) {
                // Forward moves stop at the last usable slot. With cookStep 2 and leftCount 6,
                // cookState reaches 4 (slot 5) and goes no further.
                if (cookStep + cookState < leftCount) {
                    if (cookState == 4) {
                        cookStep++;
                    } else {
                        cookState++;
                    }
                }
            } else {
                if (cookSubStep + (cookState - 4) < questCount) {
                    if (cookState == 8) {
                        cookSubStep++;
                    } else {
                        cookState++;
                    }
                }
            }
        } else if (pauseRequested) {
            if (cookState > 4) {
                cookState -= 4;
            }
        } else if (menuOpen) {
            if (cookState <= 4) {
                cookState += 4;
            }
        } else if (mapOpen) {
            if (pendingAction[0] == -1) {
                if (cookState <= 4) {
                    pendingAction[0] = 1;
                    // The left selection index is cookStep + cookState - 1, so scroll 2 at column
                    // 3 gives slot 4.
                    pendingAction[1] = cookStep + cookState - 1;
                    pendingAction[2] = sourceIndex;
                    if (destIndex == 2) {
                        if (inventory[sourceIndex][pendingAction[1]] != 0 && inventory[sourceIndex][pendingAction[1]] < 250) {
                            int ymin;
                            // Ids above 200 map to itemTable row id - 122, so 213 reads row 91.
                            // Selling pays half the cost rounded down (cost 15 pays 7) and empties
                            // the whole slot.
                            if ((ymin = inventory[sourceIndex][pendingAction[1]]) > 200) {
                                ymin -= 122;
                            }
                            playerStats[1] += itemTable[ymin][costColumn] / 2;
                            inventory[sourceIndex][pendingAction[1]] = 0;
                        }
                        pendingAction[0] = -1;
                    } else if (destIndex == 3) {
                        // Deposits every left item with id 1 to 250 in one press. Each stacks onto
                        // a matching id or else goes to the first empty slot; items with no room
                        // stay where they are. The cursor returns to the first column.
                        cookState = 1;
                        cookStep = 0;
                        for (int j = 0; j < leftCount; j++) {
                            if (inventory[0][j] != 0 && inventory[0][j] <= 250) {
                                pendingAction[0] = 1;
                                for (int k = 0; k < questCount; k++) {
                                    if (inventory[destIndex][k] == inventory[sourceIndex][j]) {
                                        inventory[destIndex + 3][k]++;
                                        inventory[sourceIndex][j] = 0;
                                        pendingAction[0] = -1;
                                        break;
                                    }
                                }
                                if (pendingAction[0] != -1) {
                                    for (int k = 0; k < questCount; k++) {
                                        if (inventory[destIndex][k] == 0) {
                                            inventory[destIndex][k] = inventory[sourceIndex][j];
                                            inventory[destIndex + 3][k]++;
                                            inventory[sourceIndex][j] = 0;
                                            pendingAction[0] = -1;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (destIndex == 1) {
                        if (inventory[sourceIndex][pendingAction[1]] != 0) {
                            for (int j = 0; j < questCount; j++) {
                                if (inventory[destIndex][j] == inventory[sourceIndex][pendingAction[1]]) {
                                    inventory[destIndex + 3][j]++;
                                    inventory[sourceIndex + 3][pendingAction[1]]--;
                                    if (inventory[sourceIndex + 3][pendingAction[1]] == 0) {
                                        inventory[sourceIndex][pendingAction[1]] = 0;
                                    }
                                    pendingAction[0] = -1;
                                    break;
                                } else {
                                    // Ids in the same group of three, (id + 2) / 3, cannot share
                                    // the panel. Ids 4, 5 and 6 all give 2, so a different id from
                                    // that group refuses the move.
                                    if ((inventory[destIndex][j] + 2) / 3 == (inventory[sourceIndex][pendingAction[1]] + 2) / 3) {
                                        pendingAction[0] = -1;
                                        break;
                                    }
                                }
                            }
                            if (pendingAction[0] != -1) {
                                for (int j = 0; j < questCount; j++) {
                                    if (inventory[destIndex][j] == 0) {
                                        // Placing past the fourth slot scrolls the right panel one
                                        // step while more than five slots remain beyond it, so the
                                        // new item stays in view.
                                        if (j > 3 && inventory[sourceIndex][pendingAction[1]] != 0) {
                                            if (j + 5 < questCount) {
                                                cookSubStep++;
                                            }
                                        }
                                        inventory[destIndex][j] = inventory[sourceIndex][pendingAction[1]];
                                        inventory[destIndex + 3][j]++;
                                        inventory[sourceIndex + 3][pendingAction[1]]--;
                                        if (inventory[sourceIndex + 3][pendingAction[1]] == 0) {
                                            inventory[sourceIndex][pendingAction[1]] = 0;
                                        }
                                        pendingAction[0] = -1;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    pendingAction[0] = 1;
                    // The right selection index is cookSubStep + cookState - 5.
                    pendingAction[1] = cookSubStep + cookState - 4 - 1;
                    pendingAction[2] = destIndex;
                    if (destIndex == 2) {
                        if (inventory[destIndex][pendingAction[1]] != 0) {
                            int ymin;
                            if ((ymin = inventory[destIndex][pendingAction[1]]) > 200) {
                                ymin -= 122;
                            }
                            // A purchase puts one unit in the first empty left slot, only if funds
                            // cover the full cost. The shop slot is cleared once its count reaches
                            // zero.
                            for (int k = 0; k < leftCount; k++) {
                                if (inventory[sourceIndex][k] == 0) {
                                    if (playerStats[1] >= itemTable[ymin][costColumn]) {
                                        inventory[sourceIndex][k] = ymin;
                                        inventory[destIndex + 3][pendingAction[1]]--;
                                        playerStats[1] -= itemTable[ymin][costColumn];
                                        if (inventory[destIndex + 3][pendingAction[1]] == 0) {
                                            inventory[destIndex][pendingAction[1]] = 0;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        pendingAction[0] = -1;
                    } else if (destIndex == 3) {
                        if (inventory[destIndex][pendingAction[1]] != 0) {
                            if (headerValue != inventory[0].length - eventIndex) {
                                for (int j = 0; j < leftCount; j++) {
                                    if (inventory[sourceIndex][j] == 0) {
                                        inventory[sourceIndex][j] = inventory[destIndex][pendingAction[1]];
                                        inventory[destIndex + 3][pendingAction[1]]--;
                                        if (inventory[destIndex + 3][pendingAction[1]] == 0) {
                                            inventory[destIndex][pendingAction[1]] = 0;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        pendingAction[0] = -1;
                    } else if (destIndex == 1) {
                        // The whole stack moves back: it merges into a left slot with the same id,
                        // or otherwise goes to the first empty one.
                        for (int j = 0; j < leftCount; j++) {
                            if (inventory[sourceIndex][j] == inventory[destIndex][pendingAction[1]]) {
                                inventory[sourceIndex + 3][j] += inventory[destIndex + 3][pendingAction[1]];
                                inventory[destIndex][pendingAction[1]] = 0;
                                inventory[destIndex + 3][pendingAction[1]] = 0;
                                
                                pendingAction[0] = -1;
                                break;
                            }
                        }
                        if (pendingAction[0] != -1) {
                            for (int k = 0; k < leftCount; k++) {
                                if (inventory[sourceIndex][k] == 0) {
                                    inventory[sourceIndex][k] = inventory[destIndex][pendingAction[1]];
                                    inventory[sourceIndex + 3][k] = inventory[destIndex + 3][pendingAction[1]];
                                    
                                    inventory[destIndex][pendingAction[1]] = 0;
                                    inventory[destIndex + 3][pendingAction[1]] = 0;
                                    pendingAction[0] = -1;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        
        // Rebuilds the view. Entries 0 to 3 are ids and 4 to 7 are the counts of the visible
        // slots. Rows must reach the scroll offset + 3. The left panel shows no counts when it is
        // row 0.
        for (int j = 0; j < 8; j++) {
            if (j < 4) {
                leftSlots[j] = inventory[sourceIndex][cookStep + j];
                rightSlots[j] = inventory[destIndex][cookSubStep + j];
            } else {
                if (sourceIndex != 0) {
                    leftSlots[j] = inventory[sourceIndex + 3][cookStep + j - 4];
                } else {
                    leftSlots[j] = 0;
                }
                rightSlots[j] = inventory[destIndex + 3][cookSubStep + j - 4];
            }
        }
        // headerValue counts the occupied usable left slots.
        for (int j = 0; j < leftCount; j++) {
            if (inventory[sourceIndex][j] != 0) {
                headerValue++;
            }
        }
        pendingAction[0] = -1;
        cooking = false;
    }
    
    /**
     * menuTab runs from 0 to 4 and category moves by 2 with it. Confirming adds 1 and sets
     * confirmQuit to enter the tab, so with category at twice menuTab, tab 2 gives 5 for its list
     * and 10 for that list's confirmation.
     */
    private void handleGameInput() {
        
        if (shopOpen && !choiceActive) {
            if (confirmQuit) {
                if (menuTab == 1) {
                    if (cookState != 1) {
                        cookState--;
                    } else if (cookStep != 0) {
                        cookStep--;
                    }
                } else if (menuTab == 4) {
                    if (festivalIndex > 0) {
                        festivalIndex--;
                    }
                } else if (menuTab == 3) {
                    if (cookState > 3) {
                        cookState -= 3;
                    }
                } else if (menuTab == 2) {
                    if (category == 5) {
                        if (cookState != 1) {
                            cookState--;
                        } else if (cookStep != 0) {
                            cookStep--;
                        }
                    } else if (category == 10) {
                        if (confirm) {
                            confirm = false;
                        }
                    }
                }
            }
        } else if (helpOpen && !choiceActive) {
            if (confirmQuit) {
                if (menuTab == 1) {
                    // Tab 1 uses a 3 column page over inventory[0] and scrolls once column 3 is
                    // reached.
                    if (cookStep + cookState < inventory[0].length - eventIndex) {
                        if (cookState == 3) {
                            cookStep++;
                        } else {
                            cookState++;
                        }
                    }
                } else if (menuTab == 4) {
                    if (festivalIndex < 5) {
                        festivalIndex++;
                    }
                } else if (menuTab == 3) {
                    // Tab 3 moves by rows of 3 within positions 1 to 9.
                    if (cookState < 7) {
                        cookState += 3;
                    }
                } else if (menuTab == 2) {
                    if (category == 5) {
                        // The last element of dishIds holds the number of listed dishes and bounds
                        // the 6 column list.
                        if (cookStep + cookState < dishIds[dishIds.length - 1]) {
                            if (cookState == 6) {
                                cookStep++;
                            } else {
                                cookState++;
                            }
                        }
                    } else if (category == 10) {
                        if (!confirm) {
                            // Confirmation opens only for dishes whose dishTable entry [5][2] is
                            // non-zero.
                            if (dishTable[dishIds[cookStep + cookState - 1]][5][2] != 0) {
                                confirm = true;
                            }
                        }
                    }
                }
            }
        } else if (pauseRequested) {
            if (!choiceActive) {
                if (!confirmQuit) {
                    if (menuTab > 0) {
                        menuTab--;
                        category -= 2;
                    }
                }
            } else {
                // pauseRequested picks option 0 in a prompt and menuOpen picks option 1.
                choiceIndex = 0;
            }
        } else if (menuOpen) {
            if (!choiceActive) {
                if (!confirmQuit) {
                    if (menuTab < 4) {
                        menuTab++;
                        category += 2;
                    }
                }
            } else {
                choiceIndex = 1;
            }
        } else if (mapOpen || dialogOpen) {
            if (!choiceActive) {
                if (!confirmQuit) {
                    if (category != 0) {
                        category++;
                        confirmQuit = true;
                    }
                    // Entering tab 4 gives 9, which is pulled back to 8 with the option cursor at
                    // the top.
                    if (category == 9) {
                        category = 8;
                        festivalIndex = 0;
                    }
                } else {
                    if (menuTab == 1) {
                        // Discarding id 251 also sets dishIndex to 100.
                        if (inventory[0][cookStep + cookState - 1] == 251) {
                            dishIndex = 100;
                        }
                        inventory[0][cookStep + cookState - 1] = 0;
                    } else if (menuTab == 4) {
                        if (festivalIndex == 0) {
                            confirmQuit = false;
                            startNewDay();
                        } else if (festivalIndex == 1) {
                            choiceIndex = 0;
                            choiceActive = true;
                            choiceCount = 1;
                            dialogText = "\u662f\u5426\u8981\u4fdd\u5b58\u6e38\u620f\uff1f";
                        } else if (festivalIndex == 2) {
                            choiceIndex = 0;
                            choiceActive = true;
                            choiceCount = 5;
                            dialogText = "\u662f\u5426\u8981\u8bfb\u53d6\u8bb0\u5f55\uff1f";
                        } else if (festivalIndex == 3) {
                            confirmQuit = false;
                            gotoScene(2);
                        } else if (festivalIndex == 4) {
                            
                            confirmQuit = false;
                            gotoScene(10);
                            
                        } else if (festivalIndex == 5) {
                            gotoScene(7);
                        }
                    } else if (category == 5) {
                        if (dishIds[dishIds.length - 1] != 0) {
                            category = 10;
                        }
                    }
                }
            } else if (choiceCount == 1) {
                dialogText = "";
                if (choiceActive) {
                    // Adding 2 turns option 0 into 2, so only option 0 saves (or loads, below);
                    // option 1 just closes the prompt.
                    choiceIndex += 2;
                    if (choiceIndex == 2) {
                        saveGame();
                    }
                    choiceActive = false;
                    choiceIndex = 0;
                }
            } else if (choiceCount == 5) {
                dialogText = "";
                if (choiceActive) {
                    choiceIndex += 2;
                    if (choiceIndex == 2) {
                        loadGame();
                        confirmQuit = false;
                    }
                    choiceActive = false;
                    choiceIndex = 0;
                }
            }
            // Both flags are cleared here so one press is handled only once.
            dialogOpen = false;
            mapOpen = false;
        }
        
        // Recounted after every input so the tab 1 header reflects discards straight away.
        if (menuTab == 1) {
            headerValue = 0;
            for (int j = 0; j < inventory[0].length - eventIndex; j++) {
                if (inventory[0][j] != 0) {
                    headerValue++;
                }
            }
        }
        busy2 = false;
    }
    
}
