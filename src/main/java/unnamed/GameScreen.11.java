package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Main game screen. It holds all play state as public fields, runs the story choices, the gift and
 * ending rules, and the save and load of one record per player name.
 */
public final class GameScreen extends SceneCanvas implements GameData, DialogueStrings, InputHandler, Animated {

    public Font font;
    public boolean needsRedraw;
    public boolean actionPending;
    public boolean autoRun;
    public int boundsMin;
    public int boundsMax;
    public int gridCol;
    public int columnsLeft;
    public int columnsRight;
    public int bar;
    public int dishCount;
    public String playerName;
    public boolean choiceActive;
    public boolean confirmQuit;
    public boolean canContinue;
    public int friendship;
    public int[] choiceIds;
    public int choiceCount;
    public int choiceIndex;
    public int action;
    public int endingId;
    public int beat;
    public int[] dishIds;
    public boolean beatPending;
    public boolean animating;
    public int cookingSkill;
    public int gold;
    public int difficulty;
    public boolean isLoaded;
    public int timeOfDay;
    public int selected;
    public boolean isFishing;
    public int fishingTimer;
    public int actionTimer2;
    public int[][] bondTable;
    public int attackerId;
    public int dishIndex;
    public boolean isDialogActive;
    public int animFrame;
    public int[] itemIds;
    public int frameCount2;
    public boolean isVibrating;
    public int bowlX;
    public int healAmount;
    public int hungerLevel;
    public int nutritionValue;
    public int[] cookLevels;
    public int[][] activeGrid;
    public int cursorX;
    public int cursorY;
    public int animOffset;
    public boolean inMenu;
    public int[][] actionQueue;
    public int[][] board;
    public boolean facingLeft;
    public int clockSpeed;
    public static final int[][] initialMap;
    public int[][] inventory;
    public int cellSize = 9;
    public int[] playerStats;
    public int maxStat;
    public int dishScores[][];
    public String courtTitles[];
    public static final int initialStats[];
    public static final int cropGrowth[];
    public boolean animActive;
    public static final int initialGuests[][];
    public boolean eventDone[];
    public String dialogText;
    public int animTimer2;
    public String currentText;
    public int altCooldown[][];
    public int giftTable[][];
    public Image iconImages[];
    public RecordStore recordStore;
    public int frameCount;

    /**
     * Acts on a chosen option. Options 11 to 15 and 3 each load a stage. Options 2 and 4 to 10
     * only arm a pending action, with actionTimer2 set from 0 to 7 (option 4 gives 7, option 10
     * gives 1).
     */
    private void onChoice(int index) {
        switch(index) {
        case 1:
            // Each pick of option 1 during action 1 advances clockSpeed by one. Only the 26th pick
            // (clockSpeed > 25) finishes the action, but the choice closes after every pick.
            if(action == 1) {
                clockSpeed++;
                board[1][5] = 0;
                if(clockSpeed > 25) {
                    animActive = false;
                    action = 0;
                    clockSpeed = 0;
                    boundsMin = 32;
                    boundsMax = 72;
                    difficulty = 6;
                    animOffset = 0;
                    board[1][5] = 16;
                    // Time until the next morning at 6, four units per hour. For example,
                    // timeOfDay 2 gives (6 - 2) * 4 = 16, and timeOfDay 20 gives 24 + 4 * 4 = 40.
                    if(timeOfDay < 6)
                        healAmount = (6 - timeOfDay) * 4;
                    else
                        healAmount = 24 + (24 - timeOfDay) * 4;
                    advanceBeat(healAmount);
                    hungerLevel = 0;
                    // The multiply comes before the divide so integer division does not round
                    // small amounts to zero. With maxStat 100 and healAmount 16 this adds 50, and
                    // the result is then capped at maxStat.
                    playerStats[2] += (healAmount * maxStat) / 32;
                    if(playerStats[2] > maxStat)
                        playerStats[2] = maxStat;
                }
                choiceActive = false;
                choiceIndex = 0;
                choiceCount = 0;
            } else if(action == 2) {
                choiceActive = false;
                animActive = false;
                choiceIndex = 0;
                choiceCount = 0;
                action = 0;
            }
            break;

        case 15:
            // Stage setup uses the same three calls in the same order as every other stage load in
            // this class. The setLevelParams and loadStage arguments match, and selected is set to
            // the same number.
            setLevelParams(5);
            loadGridLayout();
            loadStage(5);
            selected = 5;
            animTimer2 = 1;
            choiceIds[0] = 2;
            choiceIds[1] = 4;
            // Both score rows are refilled with 1000 in all 20 slots. dishCount is only ever
            // zeroed here.
            for(int i = 0; i < 2; i++) {
                for(int j = 0; j < 20; j++)
                    dishScores[i][j] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = false;
            break;

        case 14:
            setLevelParams(2);
            loadGridLayout();
            loadStage(2);
            selected = 2;
            animTimer2 = 1;
            choiceIds[0] = 8;
            choiceIds[1] = 1;
            for(int i = 0; i < 2; i++) {
                for(int k = 0; k < 20; k++)
                    dishScores[i][k] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = true;
            break;

        case 13:
            setLevelParams(7);
            loadGridLayout();
            loadStage(7);
            selected = 7;
            animTimer2 = 1;
            choiceIds[0] = 2;
            choiceIds[1] = 3;
            for(int i = 0; i < 2; i++) {
                for(int l = 0; l < 20; l++)
                    dishScores[i][l] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = true;
            break;

        case 12:
            setLevelParams(8);
            loadGridLayout();
            loadStage(8);
            selected = 8;
            animTimer2 = 1;
            choiceIds[0] = 9;
            choiceIds[1] = 3;
            for(int i = 0; i < 2; i++) {
                for(int i1 = 0; i1 < 20; i1++)
                    dishScores[i][i1] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = true;
            break;

        case 11:
            setLevelParams(9);
            loadGridLayout();
            loadStage(9);
            animTimer2 = 1;
            selected = 9;
            choiceIds[0] = 2;
            choiceIds[1] = 4;
            for(int i = 0; i < 2; i++) {
                for(int j1 = 0; j1 < 20; j1++)
                    dishScores[i][j1] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = true;
            break;

        case 10:
            actionPending = true;
            actionTimer2 = 1;
            break;

        case 9:
            actionPending = true;
            actionTimer2 = 2;
            break;

        case 8:
            actionPending = true;
            actionTimer2 = 3;
            break;

        case 7:
            actionPending = true;
            actionTimer2 = 4;
            break;

        case 6:
            actionPending = true;
            actionTimer2 = 5;
            break;

        case 5:
            actionPending = true;
            actionTimer2 = 6;
            break;

        case 4:
            actionPending = true;
            actionTimer2 = 7;
            break;

        case 3:
            setLevelParams(5);
            loadGridLayout();
            loadStage(5);
            selected = 5;
            animTimer2 = 1;
            choiceIds[0] = 3;
            choiceIds[1] = 4;
            for(int i2 = 0; i2 < 2; i2++) {
                for(int k1 = 0; k1 < 20; k1++)
                    dishScores[i2][k1] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = false;
            break;

        case 2:
            actionPending = true;
            actionTimer2 = 0;
            break;
        }
    }

    /**
     * Handles at most the first inventory row-0 entry equal to 251, then returns. Nothing happens
     * unless the target id is between 1001 and 1007.
     */
    private void checkGift() {
        for(int i = 0; i < inventory[0].length; i++) {
            // 251 marks a gift dish waiting to be handed to one of the court ladies (ids 1001..1007)
            if(inventory[0][i] != 0xfb || attackerId >= 1008 || attackerId <= 1000)
                continue;
            // The dish must score strictly above the lady's current threshold in giftTable column
            // 1. Either way the dish is used up, dishIndex is set to 100 and action 11 is queued.
            if(nutritionValue > giftTable[attackerId - 1000][1]) {
                inventory[0][i] = 0;
                // On success column 0 gains 5, and the threshold rises by column 2 but never above
                // column 3. For example, threshold 30, step 10 and cap 35 gives 35.
                giftTable[attackerId - 1000][0] += 5;
                giftTable[attackerId - 1000][1] = giftTable[attackerId - 1000][1] + giftTable[attackerId - 1000][2];
                if(giftTable[attackerId - 1000][1] > giftTable[attackerId - 1000][3])
                    giftTable[attackerId - 1000][1] = giftTable[attackerId - 1000][3];
                // The text reads dishNames[dishIndex], so it must be built before dishIndex is
                // overwritten.
                dialogText = (new StringBuffer(String.valueOf(courtTitles[attackerId - 1000]))).append("\u6536\u5230\u4e86\u957f\u4eca\u7528\u8bda\u610f\u4eb2\u624b\u505a\u7684").append(GameData.dishNames[dishIndex]).append("\uff0c\u611f\u5230\u5f88\u9ad8\u5174\uff01").toString();
                dishIndex = 100;
                queueAction(11, 0);
            } else {
                inventory[0][i] = 0;
                dialogText = (new StringBuffer("\u957f\u4eca\u628a\u81ea\u5df1\u505a\u7684")).append(GameData.dishNames[dishIndex]).append("\u9001\u7ed9").append(courtTitles[attackerId - 1000]).append("\uff0c\u4e0d\u8fc7").append(courtTitles[attackerId - 1000]).append("\u770b\u8d77\u6765\u5bf9\u8fd9\u4efd\u793c\u7269\u4e0d\u662f\u5f88\u6ee1\u610f\u3002").toString();
                dishIndex = 100;
                queueAction(11, 0);
            }
            return;
        }

    }

    /**
     * Sets up the stage and text for chapter i, one of 1 to 5. Any other value changes nothing but
     * autoRun and the column range. Cases 3 and 4 leave the bounds as they were.
     */
    private void loadChapter(int i) {
        autoRun = true;
        switch(i) {
        case 1:
            setLevelParams(4);
            loadGridLayout();
            loadStage(4);
            bowlX = -132;
            animFrame = -33;
            choiceIds[0] = 3;
            choiceIds[1] = 3;
            for(int j = 0; j < 2; j++) {
                for(int l = 0; l < 20; l++)
                    dishScores[j][l] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = false;
            dialogText = "\u957f\u4eca\u56e0\u4e3a\u56db\u5e74\u5185\u5728\u5fa1\u81b3\u623f\u7684\u51fa\u8272\u8868\u73b0\u88ab\u7687\u5e1d\u53ec\u89c1\uff0c\u7531\u4e8e\u5c1a\u5bab\u5a18\u5a18\u4eec\u7684\u6781\u529b\u63a8\u8350\u548c\u957f\u4eca\u7684\u6210\u7ee9\uff0c\u4e2d\u5b97\u6388\u4e88\u957f\u4eca\u201c\u5927\u957f\u4eca\u201d\u7684\u79f0\u53f7\uff0c\u957f\u4eca\u6210\u4e86\u97e9\u56fd\u5386\u53f2\u4e0a\u6700\u5e74\u8f7b\u7684\u6700\u9ad8\u5c1a\u5bab\u3002";
            break;

        case 2:
            setLevelParams(6);
            loadGridLayout();
            loadStage(6);
            bowlX = -100;
            animFrame = -68;
            animOffset = 0;
            boundsMin = 0;
            boundsMax = 24;
            choiceIds[0] = 4;
            choiceIds[1] = 4;
            for(int k = 0; k < 2; k++) {
                for(int i1 = 0; i1 < 20; i1++)
                    dishScores[k][i1] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = false;
            dialogText = "\u957f\u4eca\u56db\u5e74\u901a\u8fc7\u81ea\u5df1\u4e0d\u61c8\u7684\u52aa\u529b\u7ec8\u4e8e\u6210\u4e3a\u4e86\u5fa1\u81b3\u623f\u7684\u6700\u9ad8\u5c1a\u5bab\uff0c\u51ed\u501f\u81ea\u5df1\u60ca\u4eba\u7684\u5929\u8d4b\u638c\u7ba1\u4e86\u5fa1\u81b3\u623f\u7684\u5927\u5c0f\u4e8b\u5b9c\u3002\u4e3a\u4e86\u6bcd\u4eb2\u7684\u9057\u613f\uff0c\u957f\u4eca\u8bb0\u5f55\u4e0b\u4e86\u81ea\u5df1\u7684\u594b\u6597\u7684\u5168\u8fc7\u7a0b\u3002";
            break;

        case 3:
            setLevelParams(5);
            loadGridLayout();
            loadStage(5);
            choiceIds[0] = 3;
            choiceIds[1] = 1;
            for(int l1 = 0; l1 < 2; l1++) {
                for(int i2 = 0; i2 < 20; i2++)
                    dishScores[l1][i2] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = false;
            dialogText = "\u957f\u4eca\u867d\u7136\u5728\u6599\u7406\u4e0a\u9887\u6709\u5929\u8d4b\uff0c\u4f46\u662f\u56e0\u4e3a\u758f\u4e8e\u7ec3\u4e60\uff0c\u7ecf\u8fc7\u4e86\u97e9\u5c1a\u5bab\u5a18\u5a18\u7684\u8c03\u6559\u4e5f\u6ca1\u6709\u591a\u5927\u7684\u957f\u8fdb\u3002\u53ea\u80fd\u7ee7\u7eed\u5446\u5728\u5bab\u91cc\u6559\u4e00\u6559\u65b0\u5165\u5bab\u7684\u5c0f\u5bab\u5973\u3002";
            break;

        case 4:
            setLevelParams(5);
            loadGridLayout();
            loadStage(5);
            choiceIds[0] = 3;
            choiceIds[1] = 1;
            for(int j1 = 0; j1 < 2; j1++) {
                for(int j2 = 0; j2 < 20; j2++)
                    dishScores[j1][j2] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = false;
            dialogText = "\u957f\u4eca\u867d\u8bf4\u7ee7\u627f\u4e86\u6bcd\u4eb2\u5728\u6599\u7406\u4e0a\u7684\u5929\u8d4b\uff0c\u5374\u7531\u4e8e\u61d2\u60f0\u800c\u8352\u5e9f\u4e86\u81ea\u5df1\u7684\u524d\u7a0b\u3002\u53ea\u80fd\u9ed8\u9ed8\u65e0\u95fb\u7684\u5446\u5728\u5fa1\u81b3\u623f\u505a\u4e00\u8f88\u5b50\u7684\u6599\u7406\u3002";
            break;

        case 5:
            setLevelParams(4);
            loadGridLayout();
            loadStage(4);
            boundsMin = 32;
            boundsMax = 72;
            bowlX = -62;
            animFrame = -86;
            choiceIds[0] = 8;
            choiceIds[1] = 3;
            inMenu = true;
            for(int k1 = 0; k1 < 2; k1++) {
                for(int k2 = 0; k2 < 20; k2++)
                    dishScores[k1][k2] = 1000;

                dishCount = 0;
            }

            inMenu = true;
            facingLeft = false;
            dialogText = "\u957f\u4eca\u56e0\u4e3a\u8fc7\u4e8e\u61d2\u60f0\u88ab\u5bab\u5185\u7684\u5c1a\u5bab\u4eec\u53d1\u73b0\uff0c\u800c\u6599\u7406\u7684\u624b\u827a\u66f4\u662f\u88ab\u4eba\u803b\u7b11\u3002\u6700\u7ec8\u5d14\u5c1a\u5bab\u5c06\u5979\u8d76\u51fa\u4e86\u7687\u5bab\uff0c\u957f\u4eca\u4ece\u6b64\u6d41\u843d\u5bab\u5916\u5b64\u96f6\u96f6\u7684\u8fc7\u4e86\u4e00\u8f88\u5b50\u3002";
            break;

        default:
            break;
        }
        // visible column range derived from the current bounds (16-pixel tiles)
        columnsLeft = (boundsMax * 2 - boundsMin) / 16 / 2;
        // With bounds 32 to 72 this gives (144 - 32) / 16 / 2 = 3 on the left and (144 + 32) / 16
        // / 2 - 1 = 4 on the right. With bounds 0 to 24 it gives 1 and 0.
        columnsRight = (boundsMax * 2 + boundsMin) / 16 / 2 - 1;
    }

    /**
     * The write order is the record layout. loadGame must read the same fields in the same order
     * with the same array sizes. Only column 0 of giftTable is stored.
     */
    private void saveGame() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            for(int i = 0; i < playerStats.length; i++)
                dos.writeInt(playerStats[i]);

            dos.writeInt(cookingSkill);
            dos.writeInt(selected);
            dos.writeInt(gold);
            dos.writeInt(gridCol);
            dos.writeInt(boundsMin);
            dos.writeInt(boundsMax);
            for(int i = 0; i < giftTable.length; i++)
                dos.writeInt(giftTable[i][0]);

            for(int i = 0; i < activeGrid.length; i++) {
                for(int j = 0; j < activeGrid[i].length; j++)
                    dos.writeInt(activeGrid[i][j]);

            }

            dos.writeBoolean(isFishing);
            dos.writeInt(fishingTimer);
            dos.writeInt(bowlX);
            dos.writeInt(animFrame);
            for(int i = 0; i < dishIds.length; i++)
                dos.writeInt(dishIds[i]);

            for(int i = 0; i < inventory.length; i++) {
                for(int j = 0; j < inventory[i].length; j++)
                    dos.writeInt(inventory[i][j]);

            }

            for(int i = 0; i < eventDone.length; i++)
                dos.writeBoolean(eventDone[i]);

            for(int i = 0; i < bondTable.length; i++) {
                for(int j = 0; j < bondTable[i].length; j++)
                    dos.writeInt(bondTable[i][j]);

            }

            for(int i = 0; i < altCooldown.length; i++) {
                for(int j = 0; j < altCooldown[i].length; j++)
                    dos.writeInt(altCooldown[i][j]);

            }

            dos.writeInt(dishIndex);
            dos.writeBoolean(beatPending);
            dos.writeInt(friendship);
            dos.writeInt(bar);
            dos.writeInt(beat);
            dos.writeInt(timeOfDay);
            dos.writeInt(hungerLevel);
            dos.writeBoolean(isVibrating);
            // Closing the stream flushes it before the bytes are taken.
            dos.close();
            byte data[] = baos.toByteArray();
            // One store per playerName. The first save adds the record and later saves overwrite
            // record 1.
            recordStore = RecordStore.openRecordStore(playerName, true);
            if(recordStore.getNumRecords() > 0)
                recordStore.setRecord(1, data, 0, data.length);
            else
                recordStore.addRecord(data, 0, data.length);
        }
        catch(Exception exception) { }
    }

    /**
     * An empty store starts a fresh game through resetGame instead. Any read failure ends the load
     * with the fields read so far kept, and loadStage is skipped.
     */
    private void loadGame() {
        try {
            recordStore = RecordStore.openRecordStore(playerName, true);
            if(recordStore.getNumRecords() <= 0) {
                resetGame();
                return;
            }
            if(recordStore.getNumRecords() > 0) {
                // Values are read back in exactly the order saveGame writes them.
                byte data[] = recordStore.getRecord(1);
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
                for(int i = 0; i < playerStats.length; i++)
                    playerStats[i] = dis.readInt();

                cookingSkill = dis.readInt();
                selected = dis.readInt();
                gold = dis.readInt();
                gridCol = dis.readInt();
                boundsMin = dis.readInt();
                boundsMax = dis.readInt();
                for(int i = 0; i < giftTable.length; i++)
                    giftTable[i][0] = dis.readInt();

                for(int i = 0; i < activeGrid.length; i++) {
                    for(int j = 0; j < activeGrid[i].length; j++)
                        activeGrid[i][j] = dis.readInt();

                }

                isFishing = dis.readBoolean();
                fishingTimer = dis.readInt();
                bowlX = dis.readInt();
                animFrame = dis.readInt();
                for(int i = 0; i < dishIds.length; i++)
                    dishIds[i] = dis.readInt();

                for(int i = 0; i < inventory.length; i++) {
                    for(int j = 0; j < inventory[i].length; j++)
                        inventory[i][j] = dis.readInt();

                }

                for(int i = 0; i < eventDone.length; i++)
                    eventDone[i] = dis.readBoolean();

                for(int i = 0; i < bondTable.length; i++) {
                    for(int j = 0; j < bondTable[i].length; j++)
                        bondTable[i][j] = dis.readInt();

                }

                for(int i = 0; i < bondTable.length; i++) {
                    for(int j = 0; j < bondTable[i].length; j++)
                        altCooldown[i][j] = dis.readInt();

                }

                dishIndex = dis.readInt();
                beatPending = dis.readBoolean();
                friendship = dis.readInt();
                bar = dis.readInt();
                beat = dis.readInt();
                timeOfDay = dis.readInt();
                hungerLevel = dis.readInt();
                isVibrating = dis.readBoolean();
            }
            // The stage is rebuilt from the restored selected value.
            loadStage(selected);
        }
        catch(Exception exception) { }
        autoRun = false;
    }

    /**
     * Starts a new day at hour 6. It moves the dish slot pointer, closes finished events, clears
     * inventory rows 0, 3 and 6, and restores the leading playerStats from cropGrowth.
     */
    private void startNewDay() {
        isVibrating = true;
        beat = 2;
        timeOfDay = 6;
        beatPending = true;
        // the last slot of dishIds holds the next free index
        dishIds[dishIds[dishIds.length - 1]] = 0;
        dishIds[dishIds.length - 1]++;
        isFishing = true;
        fishingTimer = 1;
        loadGridLayout();
        loadStage(selected);
        animating = true;
        currentText = "\u65b0\u7684\u4e00\u5929\u53c8\u5f00\u59cb\u4e86\uff0c\u957f\u4eca\u7a81\u7136\u60f3\u5230\uff0c\u4eca\u5929\u662f\u5411\u97e9\u5c1a\u5bab\u5b66\u4e60\u65b0\u7684\u83dc\u80b4\u7684\u65e5\u5b50\u4e86\uff0c\u4e8e\u662f\u5306\u5306\u7684\u5411\u97e9\u5c1a\u5bab\u7684\u5bdd\u5ba4\u8d70\u53bb...";
        gotoScene(16);
        // An event counts as done only when all three of its flags equal 1. Nothing here clears a
        // done mark.
        for(int i = 0; i < 270; i++)
            if(InputHandler.eventFlags[i][0] == 1 && InputHandler.eventFlags[i][1] == 1 && InputHandler.eventFlags[i][2] == 1)
                eventDone[i] = true;

        // The loop runs over the length of row 3, so row 6 must be at least that long. Row 0 is
        // cleared only up to its own length.
        for(int i = 0; i < inventory[3].length; i++) {
            if(i < inventory[0].length)
                inventory[0][i] = 0;
            inventory[3][i] = 0;
            inventory[6][i] = 0;
        }

        for(int i = 0; i < cropGrowth.length; i++)
            playerStats[i] = cropGrowth[i];

        choiceActive = false;
    }

    /**
     * Puts every state table back to its initial values and then asks the two-option question held
     * in dialogText. It also runs on first load when no save exists.
     */
    private void resetGame() {
        canContinue = true;
        autoRun = false;
        for(int i = 0; i < 270; i++)
            eventDone[i] = false;

        friendship = 1;
        bar = 1;
        beat = 1;
        timeOfDay = 6;
        hungerLevel = 0;
        for(int i = 0; i < playerStats.length; i++)
            playerStats[i] = cropGrowth[i];

        for(int i = 0; i < giftTable.length; i++) {
            // Each giftTable row takes all four columns from initialGuests, so both tables need at
            // least four columns.
            for(int j = 0; j < 4; j++)
                giftTable[i][j] = initialGuests[i][j];

        }

        for(int i = 0; i < dishIds.length; i++)
            dishIds[i] = initialStats[i];

        // Only the inventory rows covered by initialMap are reset. Any later rows keep their
        // values.
        for(int i = 0; i < initialMap.length; i++) {
            for(int j = 0; j < initialMap[i].length; j++)
                inventory[i][j] = initialMap[i][j];

        }

        for(int i = 0; i < bondTable.length; i++) {
            for(int j = 0; j < bondTable[i].length; j++)
                bondTable[i][j] = 0;

        }

        for(int i = 0; i < altCooldown.length; i++) {
            for(int j = 0; j < altCooldown[i].length; j++)
                altCooldown[i][j] = 0;

        }

        for(int i = 0; i < actionQueue.length; i++) {
            actionQueue[i][0] = 0;
            actionQueue[i][1] = 0;
        }

        animActive = false;
        isDialogActive = false;
        beatPending = true;
        isFishing = true;
        fishingTimer = 2;
        tickCooldowns();
        setLevelParams(6);
        loadGridLayout();
        loadStage(6);
        dialogText = "\u662f\u5426\u5f00\u59cb\u6559\u5b66\u6a21\u5f0f";
        choiceCount = 2;
        choiceIndex = 0;
        choiceActive = true;
        confirmQuit = false;
        isVibrating = false;
    }

    /**
     * Returns the first ending whose rule matches, so the order of the checks matters. Endings 1
     * and 2 need playerStats[0] equal to 7 and every giftTable row from 1 on at 80 or more (ending
     * 1) or 60 or more (ending 2). Row 0 is never checked. If no rule matches, endingId stays 5.
     */
    private void computeEnding() {
        endingId = 5;
        if(playerStats[0] == 7) {
            int i;
            for(i = 1; i < giftTable.length; i++)
                if(giftTable[i][0] < 80)
                    break;

            if(i >= giftTable.length) {
                endingId = 1;
                return;
            }
        }

        if(playerStats[0] == 7) {
            int i;
            for(i = 1; i < giftTable.length; i++)
                if(giftTable[i][0] < 60)
                    break;

            if(i >= giftTable.length) {
                endingId = 2;
                return;
            }
        }

        // Ending 3 needs playerStats[0] of 3 or more and every lady at 40 or more. When
        // playerStats[0] is 7, ending 3 is given even without those scores.
        if(playerStats[0] >= 3) {
            int i;
            for(i = 1; i < giftTable.length; i++)
                if(giftTable[i][0] < 40)
                    break;

            if(i >= giftTable.length) {
                endingId = 3;
                return;
            }
        }

        if(playerStats[0] == 7) {
            endingId = 3;
            return;
        }

        // Ending 4 needs all ladies at 20 or more, or playerStats[0] of 3 or more whatever the
        // scores. A negative playerStats[0] always ends at 5.
        if(playerStats[0] >= 0) {
            int i;
            for(i = 1; i < giftTable.length; i++)
                if(giftTable[i][0] < 20)
                    break;

            if(i >= giftTable.length) {
                endingId = 4;
                return;
            }
        }

        if(playerStats[0] >= 3) {
            endingId = 4;
            return;
        }
    }
}
