package unnamed;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameScreen extends SceneCanvas
        implements GameData, DialogueStrings, InputHandler, Animated {

    private static final int CATEGORY_FOOD = 1;

    /**
     * Row indices into inventory. Some rows are used in parallel by index: INV_TOOLS with INV_FOOD
     * (id and amount), INV_SEEDS with INV_FILM (id and count), and INV_PACKS with INV_HELD (ec row
     * and its speed).
     */
    private static final int INV_ITEMS = 0;
    private static final int INV_TOOLS = 1;
    private static final int INV_PACKS = 2;
    private static final int INV_SEEDS = 3;
    private static final int INV_FOOD  = 4;
    private static final int INV_HELD  = 5;
    private static final int INV_FILM  = 6;

    /**
     * Indices into playerStats raised by placeUnit modes 1, 2 and 3. Index 2 pays placement costs,
     * index 0 selects the bonusTable row, and index 1 receives the bonus.
     */
    static final int STAT_STRENGTH  = 3;
    static final int STAT_MAGIC     = 4;
    static final int STAT_POWER     = 5;

    public boolean needsRedraw;
    public Font font;
    public int screenState;
    public int[] itemIds;
    public int animOffset;
    public int[][] boardData;
    public int difficulty;
    public int[][] board;
    public Image[] tileImages;
    public Image[] buttonImages;
    public Image[] iconImages;
    public Image[] arrowImages;
    public int[][] cellOwners;
    public int levelIndex;
    public boolean cooking;
    public int cookStep;
    public int cookSubStep;
    public int cookState;
    public int[] pendingAction;
    public int eventIndex;
    public int[][] inventory;
    public int currentRow;
    public int[] dishIds;
    public int seconds;
    public int lightLevel;
    public int[][] activeUnits;
    public int elapsedTime;
    public int currentBowlX;
    public int currentAnimFrame;
    public int bowlX;
    public int animFrame;
    public int cookingSkill;
    public int mapHeight;
    public int placementMode;
    public int gold;
    public int gridCol;
    public int bar;
    public int beat;
    public int timeOfDay;
    public int viewShift;
    public int viewHalfWidth;
    public int attackerId;
    public int columnsRight;
    public int[] playerStats;
    public int[][] bonusTable;
    public int fertilizerLevel;
    public int maxMoney;
    public int maxHealth;
    public static final int[][] gatherTable;
    public static final int[][] gridLayoutNight;
    public boolean isFishing;
    public int fishingTimer;
    public int[][] activeGrid;
    public boolean[] buttonEnabled;
    public int[][] bondTable;
    public int[][] altCooldown;
    public boolean busy2;
    public int mode;
    public int cursorSlot;
    public int questReward;
    public boolean flagToggle;
    public Random random;
    public int actionResult;
    public int colMinPower;
    public int colMaxPower;
    public int colCost;
    public int colCooldown;
    public int colReward;
    public int colKind;
    public int colSpeed;
    public int dayOfMonth;
    public int monthIndex;
    public int category;
    public boolean confirm;
    public int cardCount;
    public int errorCode;
    public int errorCount;

    /**
     * Attempts a placement for placementMode 1, 2 or 3, each driven by its own stat; other modes
     * change nothing. Afterwards actionResult is 5 when an item was put in the first empty active
     * item slot, 4 when the roll failed and a cost was charged, 6 when playerStats[2] cannot cover
     * the tier's cost, and 2 when no slot was free.
     */
    private void placeUnit() {
        // Both rolls fall in 0..99, since the remainder lies in -99..99 before abs.
        int rA = Math.abs(random.nextInt() % 100);
        int rB = Math.abs(random.nextInt() % 100);
        int i = 0;
        int j = 0;
        int k = 0;
        int l = 0;
        if (placementMode == 1) {
            // Tier l (0..2) picks one of three consecutive ec rows starting at mapHeight-200. Tier
            // 1 needs the stat above the min power of both the first and second rows, and tier 2
            // also above the third. So mapHeight must be at least 200, and rows up to
            // mapHeight-198 must exist.
            if (playerStats[STAT_STRENGTH] > GameData.ec[mapHeight - 200][colMinPower] && playerStats[STAT_STRENGTH] > GameData.ec[mapHeight - 200 + 1][colMinPower]) {
                ++l;
                if (playerStats[STAT_STRENGTH] > GameData.ec[mapHeight - 200 + 2][colMinPower]) {
                    ++l;
                }
            }
            k = GameData.ec[mapHeight - 200 + l][colMinPower];
            j = GameData.ec[mapHeight - 200 + l][colMaxPower];
            // This is the success chance in percent, from where the stat sits between the tier's
            // min and max power. With min 10, max 30 and stat 20 it is 50, so rA in 0..99 succeeds
            // for rA <= 50, 51 rolls out of 100. The tier's max must differ from its min or this
            // divides by zero. A stat above max gives over 100 and always succeeds; a stat below
            // min gives a negative chance and never does.
            i = (playerStats[STAT_STRENGTH] - k) * 100 / (j - k);
            if (playerStats[2] >= GameData.ec[mapHeight - 200 + l][colCost]) {
                if (rA <= i) {
                    actionResult = 3;
                    // Only the first length-eventIndex slots are searched.
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - eventIndex; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = mapHeight - 200 + l;
                            playerStats[2] -= GameData.ec[inventory[INV_ITEMS][x1]][colCost];
                            bondTable[gold][gridCol] = 1;
                            // Tile 63 is used for map 204. Otherwise it is 6 when cookingSkill is
                            // 10 (level 3 in setLevelParams), and 3 for the rest.
                            if (mapHeight != 204) {
                                if (cookingSkill == 10) {
                                    board[gold][gridCol] = 6;
                                } else {
                                    board[gold][gridCol] = 3;
                                }
                            } else {
                                board[gold][gridCol] = 63;
                            }
                            dayOfMonth = GameData.ec[inventory[INV_ITEMS][x1]][colReward];
                            playerStats[STAT_STRENGTH] += dayOfMonth;
                            actionResult = 5;
                            break;
                        }
                    }
                    // With no empty slot, the placeholder 3 is reported as 2.
                    if (actionResult == 3) {
                        actionResult = 2;
                    }
                } else if (l == 0 || rB <= 50) {
                    actionResult = 4;
                    playerStats[2] -= GameData.ec[mapHeight - 200][colCost];
                } else {
                    actionResult = 2;
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - eventIndex; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = mapHeight - 200 + l - 1;
                            bondTable[gold][gridCol] = 1;
                            dayOfMonth = 1;
                            playerStats[STAT_STRENGTH]++;
                            actionResult = 5;
                            if (mapHeight != 204) {
                                if (cookingSkill == 10) {
                                    board[gold][gridCol] = 6;
                                } else {
                                    board[gold][gridCol] = 3;
                                }
                            } else {
                                board[gold][gridCol] = 63;
                            }
                            break;
                        }
                    }
                    // The fallback charges the base row's cost whether or not a slot was found.
                    playerStats[2] -= GameData.ec[mapHeight - 200][colCost];
                }
            } else {
                actionResult = 6;
            }
            // The cap is applied on every path of this mode, including when nothing was placed.
            if (playerStats[STAT_STRENGTH] > fertilizerLevel) {
                playerStats[STAT_STRENGTH] = fertilizerLevel;
            }
        } else if (placementMode == 2) {
            if (playerStats[STAT_MAGIC] > GameData.ec[mapHeight - 200][colMinPower] && playerStats[STAT_MAGIC] > GameData.ec[mapHeight - 200 + 1][colMinPower]) {
                ++l;
                if (playerStats[STAT_MAGIC] > GameData.ec[mapHeight - 200 + 2][colMinPower]) {
                    ++l;
                }
            }
            k = GameData.ec[mapHeight - 200 + l][colMinPower];
            j = GameData.ec[mapHeight - 200 + l][colMaxPower];
            i = (playerStats[STAT_MAGIC] - k) * 100 / (j - k);
            if (playerStats[2] >= GameData.ec[mapHeight - 200 + l][colCost]) {
                if (rA <= i) {
                    actionResult = 2;
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - eventIndex; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = mapHeight - 200 + l;
                            playerStats[2] -= GameData.ec[inventory[INV_ITEMS][x1]][colCost];
                            altCooldown[gold][gridCol] = 1;
                            board[gold][gridCol] = 44;
                            dayOfMonth = GameData.ec[inventory[INV_ITEMS][x1]][colReward];
                            playerStats[STAT_MAGIC] += dayOfMonth;
                            actionResult = 5;
                            break;
                        }
                    }
                } else if (l == 0 || rB <= 50) {
                    actionResult = 4;
                    playerStats[2] -= GameData.ec[mapHeight - 200][colCost];
                } else {
                    actionResult = 2;
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - eventIndex; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = mapHeight - 200 + l - 1;
                            board[gold][gridCol] = 44;
                            altCooldown[gold][gridCol] = 1;
                            dayOfMonth = 1;
                            playerStats[STAT_MAGIC]++;
                            actionResult = 5;
                            break;
                        }
                    }
                    playerStats[2] -= GameData.ec[mapHeight - 200][colCost];
                }
            } else {
                actionResult = 6;
            }
            if (playerStats[STAT_MAGIC] > maxMoney) {
                playerStats[STAT_MAGIC] = maxMoney;
            }
        } else if (placementMode == 3) {
            int base;
            // Mode 3 reads fixed rows, 103..105 on maps 51 and 52 and 100..102 otherwise, not rows
            // derived from mapHeight.
            if (mapHeight == 52 || mapHeight == 51) {
                base = 103;
            } else {
                base = 100;
            }
            if (playerStats[STAT_POWER] > GameData.ec[base][colMinPower] && playerStats[STAT_POWER] > GameData.ec[base + 1][colMinPower]) {
                ++l;
                if (playerStats[STAT_POWER] > GameData.ec[base + 2][colMinPower]) {
                    ++l;
                }
            }
            k = GameData.ec[base + l][colMinPower];
            j = GameData.ec[base + l][colMaxPower];
            i = (playerStats[STAT_POWER] - k) * 100 / (j - k);
            if (playerStats[2] >= GameData.ec[base + l][colCost]) {
                if (rA <= i) {
                    actionResult = 2;
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - eventIndex; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = base + l;
                            playerStats[2] -= GameData.ec[base + l][colCost];
                            dayOfMonth = GameData.ec[base + l][colReward];
                            playerStats[STAT_POWER] += dayOfMonth;
                            actionResult = 5;
                            break;
                        }
                    }
                } else if (l == 0 || rB <= 50) {
                    actionResult = 4;
                    // Here a failed roll charges the chosen tier's cost, not the base row's.
                    playerStats[2] -= GameData.ec[base + l][colCost];
                } else {
                    actionResult = 2;
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - eventIndex; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = base + l - 1;
                            dayOfMonth = 1;
                            playerStats[STAT_POWER]++;
                            actionResult = 5;
                            break;
                        }
                    }
                    playerStats[2] -= GameData.ec[base + l][colCost];
                }
            } else {
                actionResult = 6;
            }
            if (playerStats[STAT_POWER] > maxHealth) {
                playerStats[STAT_POWER] = maxHealth;
            }
        }
    }

    /**
     * Rebuilds button availability from scratch on each call. Buttons 4, 5, 2 and 7 are enabled
     * only for hours 6..17, buttons 0 and 1 only in hours 18 and 19, and button 8 only before hour
     * 2 when beat-1 equals errorCode or errorCount.
     */
    private void updateEnabledButtons() {
        for (int x1 = 0; x1 < buttonEnabled.length; x1++) {
            buttonEnabled[x1] = true;
        }
        if (timeOfDay < 6 || timeOfDay >= 18) {
            buttonEnabled[4] = false;
            buttonEnabled[5] = false;
            buttonEnabled[2] = false;
            buttonEnabled[7] = false;
        }
        if (timeOfDay < 18 || timeOfDay >= 20) {
            buttonEnabled[1] = false;
            buttonEnabled[0] = false;
        }
        buttonEnabled[8] = false;
        if ((beat - 1 == errorCode || beat - 1 == errorCount) && timeOfDay < 2) {
            buttonEnabled[8] = true;
        }
    }

    /**
     * Copies the day layout for hours 6..17 and the night layout otherwise, then applies the row
     * overrides for fishingTimer. The overrides must come after the copy, or the copy would erase
     * them.
     */
    private void loadGridLayout() {
        if (timeOfDay >= 6 && timeOfDay < 18) {
            // Both copies take their bounds from gatherTable, so gridLayoutNight and activeGrid
            // need at least its shape.
            for (int i = 0; i < gatherTable.length; i++) {
                for (int j = 0; j < gatherTable[i].length; j++) {
                    activeGrid[i][j] = gatherTable[i][j];
                }
            }
        } else {
            for (int i = 0; i < gatherTable.length; i++) {
                for (int j = 0; j < gatherTable[i].length; j++) {
                    activeGrid[i][j] = gridLayoutNight[i][j];
                }
            }
        }
        if (isFishing) {
            switch (fishingTimer) {
                // Timer 1 ends fishing without changing the layout. Values outside 1..17 leave
                // both the flag and the copied layout as they are.
                case 1:
                    isFishing = false;
                    break;
                case 2:
                    activeGrid[0][0] = 1;
                    activeGrid[0][1] = 3;
                    activeGrid[0][2] = 2;
                    activeGrid[0][3] = 0;
                    break;
                case 3:
                    activeGrid[3][0] = 9;
                    activeGrid[3][1] = 9;
                    activeGrid[3][2] = 2;
                    activeGrid[3][3] = 5;
                    break;
                case 4:
                    activeGrid[5][0] = 12;
                    activeGrid[5][1] = 1;
                    activeGrid[5][2] = 3;
                    activeGrid[5][3] = 0;
                    break;
                case 5:
                    activeGrid[0][0] = 1;
                    activeGrid[0][1] = 4;
                    activeGrid[0][2] = 2;
                    activeGrid[0][3] = 1;
                    activeGrid[2][0] = 1;
                    activeGrid[2][1] = 3;
                    activeGrid[2][2] = 3;
                    activeGrid[2][3] = 0;
                    break;
                // Cases 6 to 17 differ only in the first value of row 10.
                case 6:
                    activeGrid[10][0] = 2;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 7:
                    activeGrid[10][0] = 4;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 8:
                    activeGrid[10][0] = 6;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 9:
                    activeGrid[10][0] = 10;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 10:
                    activeGrid[10][0] = 8;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 11:
                    activeGrid[10][0] = 5;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 12:
                    activeGrid[10][0] = 1;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 13:
                    activeGrid[10][0] = 12;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 14:
                    activeGrid[10][0] = 9;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 15:
                    activeGrid[10][0] = 3;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 16:
                    activeGrid[10][0] = 7;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                case 17:
                    activeGrid[10][0] = 11;
                    activeGrid[10][1] = 0;
                    activeGrid[10][2] = 3;
                    activeGrid[10][3] = 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Advances cell cooldowns on the 15 by 12 grid, rebuilds the pack list, and applies the bonus
     * on beat 10.
     */
    private void tickCooldowns() {
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 12; j++) {
                // On beat 1, bondTable is cleared before the advance, so no bond counter carries
                // into the new cycle. altCooldown is not cleared here.
                if (beat == 1) {
                    bondTable[i][j] = 0;
                }
                if (bondTable[i][j] != 0) {
                    bondTable[i][j]++;
                    // A counter counts up from 1 and returns to 0 when it reaches
                    // ec[counter][colCooldown]+1. The counter itself selects the ec row, so it
                    // must stay below ec.length.
                    if (bondTable[i][j] == GameData.ec[bondTable[i][j]][colCooldown] + 1) {
                        bondTable[i][j] = 0;
                    }
                }
                if (altCooldown[i][j] != 0) {
                    altCooldown[i][j]++;
                    if (altCooldown[i][j] == GameData.ec[altCooldown[i][j]][colCooldown] + 1) {
                        altCooldown[i][j] = 0;
                    }
                }
            }
        }
        // INV_HELD is cleared over the length of INV_PACKS, so it must be at least as long.
        for (int i = 0; i < inventory[INV_PACKS].length; i++) {
            inventory[INV_PACKS][i] = 0;
            inventory[INV_HELD][i] = 0;
        }
        int j = 0;
        // Row 0 of ec is skipped. Each row with a positive kind other than bar is listed in ec
        // order, with its speed at the same index in INV_HELD. INV_PACKS needs room for all of
        // them.
        for (int k = 1; k < GameData.ec.length; k++) {
            if (bar != GameData.ec[k][colKind] && GameData.ec[k][colKind] > 0) {
                inventory[INV_PACKS][j] = k;
                inventory[INV_HELD][j] = GameData.ec[k][colSpeed];
                j++;
            }
        }
        // The bonus comes from the bonusTable row chosen by playerStats[0] and is added only when
        // beat equals 10.
        if (beat == 10) {
            playerStats[1] += bonusTable[playerStats[0]][1];
        }
    }

    /**
     * Resets the cooking round, moves active items into the seed list, and enters scene 20.
     */
    private void restartRound() {
        questReward = 0;
        category = CATEGORY_FOOD;
        cookStep = 0;
        cookSubStep = 0;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 3; j++) {
                activeUnits[i][j] = 0;
            }
        }
        // Each item id goes to the INV_SEEDS slot already holding it, or else to the first empty
        // one, and the count at the same index in INV_FILM goes up by 1. pendingAction[0] marks
        // the search: 1 while open, -1 once stored. With no match and no empty seed slot, the item
        // stays where it is.
        for (int i = 0; i < inventory[INV_ITEMS].length - eventIndex; i++) {
            if (inventory[INV_ITEMS][i] != 0) {
                // Id 251 is discarded instead of stored.
                if (inventory[INV_ITEMS][i] != 251) {
                    pendingAction[0] = 1;
                    for (int j = 0; j < inventory[INV_SEEDS].length; j++) {
                        if (inventory[INV_SEEDS][j] == inventory[INV_ITEMS][i]) {
                            inventory[INV_FILM][j] += 1;
                            inventory[INV_ITEMS][i] = 0;
                            pendingAction[0] = -1;
                            break;
                        }
                    }
                    if (pendingAction[0] != -1) {
                        for (int j = 0; j < inventory[INV_SEEDS].length; j++) {
                            if (inventory[INV_SEEDS][j] == 0) {
                                inventory[INV_SEEDS][j] = inventory[INV_ITEMS][i];
                                inventory[INV_FILM][j] += 1;
                                inventory[INV_ITEMS][i] = 0;
                                pendingAction[0] = -1;
                                break;
                            }
                        }
                    }
                } else {
                    inventory[INV_ITEMS][i] = 0;
                }
            }
        }
        cookState = 1;
        mode = 1;
        cooking = true;
        questReward = 0;
        category = CATEGORY_FOOD;
        cookStep = 0;
        cookSubStep = 0;
        ((SceneCanvas) this).gotoScene(20);
    }

    /**
     * Without flagToggle, moves the tool at cursorSlot and its amount into the next activeUnits
     * row. With it, cursor slots 1, 3, 5 and 7 cancel, step back, step forward and confirm the
     * dish choice. busy2 is cleared either way.
     */
    private void handleSlotInput() {
        if (inventory[INV_TOOLS][cursorSlot] != 0 && !flagToggle) {
            int itemId;
            // ids above 78 are shifted into the 200+ range
            if ((itemId = inventory[INV_TOOLS][cursorSlot]) > 78) {
                // For example, 79 becomes 201, so shifted ids are never exactly 200 and always
                // take the above-200 branch of evaluateScore, which subtracts 122 again.
                itemId += 122;
            }
            // questReward counts placed units and is the next row to fill. The other methods read
            // 9 rows of activeUnits.
            activeUnits[questReward][1] = itemId;
            activeUnits[questReward][2] = inventory[INV_FOOD][cursorSlot];
            // lightLevel weighs 60 and seconds weighs 10, so lightLevel 2 and seconds 3 give 150.
            // evaluateScore compares this with each slot's target time.
            activeUnits[questReward][0] = lightLevel * 60 + seconds * 10;
            inventory[INV_TOOLS][cursorSlot] = 0;
            inventory[INV_FOOD][cursorSlot] = 0;
            questReward++;
        } else if (flagToggle) {
            if (cursorSlot == 1) {
                confirm = false;
            } else if (cursorSlot == 3) {
                if (cookStep > 0) {
                    cookStep--;
                    confirm = false;
                }
            } else if (cursorSlot == 5) {
                // A 100 in the next dishIds entry stops the step forward.
                if (cookStep <= dishIds[dishIds.length - 1] && dishIds[cookStep + 1] != 100) {
                    cookStep++;
                    confirm = false;
                }
            } else if (cursorSlot == 7 && GameData.eh[dishIds[cookStep]][3][2] != 0) {
                confirm = true;
            }
        }
        busy2 = false;
    }

    private int findMatchingRow() {
        int[] playerKeys = new int[9];
        int[] rowKeys = new int[9];
        int playerCount = 0;
        int rowCount = 0;
        nextRow:
        for (int i = 0; i < GameData.eh.length; i++) {
            for (int i1 = 0; i1 < 9; i1++) {
                playerKeys[i1] = 0;
                rowKeys[i1] = 0;
            }
            playerCount = 0;
            rowCount = 0;
            for (int j1 = 0; j1 < 9; j1++) {
                if (activeUnits[j1][1] < 200) {
                    // The key (id+2)/3 groups ids in threes: 1..3 give 1 and 4..6 give 2. Empty
                    // units (id 0) give key 0 and still take a position.
                    playerKeys[playerCount] = (activeUnits[j1][1] + 2) / 3;
                    playerCount++;
                }
                if (GameData.eh[i][j1][1] < 200) {
                    rowKeys[rowCount] = (GameData.eh[i][j1][1] + 2) / 3;
                    rowCount++;
                }
            }
            // Keys are compared position by position after compaction, so order matters and unused
            // tail entries are 0 on both sides. Ids of 200 and above take no part.
            for (int k1 = 0; k1 < 9; k1++) {
                if (playerKeys[k1] != rowKeys[k1]) {
                    continue nextRow;
                }
            }
            return i;
        }
        return -1;
    }

    private int evaluateScore() {
        int score = 0;
        if (currentRow < 0) {
            return 0;
        }
        for (int i = 0; i < 9; i++) {
            if (activeUnits[i][1] > 0) {
                if (activeUnits[i][1] <= 200) {
                    int j1 = 0;
                    // Ids up to 200 are matched by the group key (id+2)/3, the same key
                    // findMatchingRow uses. If no slot of the same group exists, the last slot, 8,
                    // is scored against instead.
                    for (j1 = 0; j1 < 9 && (GameData.eh[currentRow][j1][1] + 2) / 3 != (activeUnits[i][1] + 2) / 3; j1++) {
                    }
                    if (j1 == 9) {
                        j1 = 8;
                    }
                    // Quantity scoring peaks at the target t and falls back to zero at 2t. Up to t
                    // it adds value*a*a/t, up to 2t it adds value*(2t-a)^2/t, and beyond that
                    // nothing. With value 10 and t 4: a=2 gives 10, a=4 gives 40, a=6 gives 10,
                    // a=8 gives 0. Division truncates, and t must be non-zero for any matched
                    // slot.
                    if (activeUnits[i][2] <= GameData.eh[currentRow][j1][2]) {
                        score += GameData.ec[activeUnits[i][1]][3] * activeUnits[i][2] * activeUnits[i][2] / GameData.eh[currentRow][j1][2];
                    } else if (activeUnits[i][2] <= GameData.eh[currentRow][j1][2] * 2) {
                        score += GameData.ec[activeUnits[i][1]][3] * (GameData.eh[currentRow][j1][2] * 2 - activeUnits[i][2]) * (GameData.eh[currentRow][j1][2] * 2 - activeUnits[i][2])
                                / GameData.eh[currentRow][j1][2];
                    }
                    // Each unit also loses the distance between its recorded time and the slot's
                    // target time.
                    score -= Math.abs(GameData.eh[currentRow][j1][0] - activeUnits[i][0]);
                } else if (activeUnits[i][1] > 200) {
                    int j1 = 0;
                    // Ids above 200 are matched by id/3 against the row's raw ids and priced from
                    // ec row id-122, undoing the shift applied in handleSlotInput.
                    for (j1 = 0; j1 < 9 && GameData.eh[currentRow][j1][1] / 3 != activeUnits[i][1] / 3; j1++) {
                    }
                    if (j1 < 9) {
                        if (activeUnits[i][2] <= GameData.eh[currentRow][j1][2]) {
                            score += GameData.ec[activeUnits[i][1] - 122][3] * activeUnits[i][2] * activeUnits[i][2] / GameData.eh[currentRow][j1][2];
                        } else if (activeUnits[i][2] <= GameData.eh[currentRow][j1][2] * 2) {
                            score += GameData.ec[activeUnits[i][1] - 122][3] * (GameData.eh[currentRow][j1][2] * 2 - activeUnits[i][2])
                                    * (GameData.eh[currentRow][j1][2] * 2 - activeUnits[i][2]) / GameData.eh[currentRow][j1][2];
                        }
                        score -= Math.abs(GameData.eh[currentRow][j1][0] - activeUnits[i][0]);
                    } else {
                        // An unmatched shifted id costs its full amount times its value.
                        score -= Math.abs(activeUnits[i][2]) * GameData.ec[activeUnits[i][1] - 122][3];
                    }
                }
            }
        }
        // The round's time error is subtracted last. Any negative total becomes a random 0..9, so
        // the result is never below zero.
        if ((score -= Math.abs(GameData.ef[currentRow] - elapsedTime)) < 0) {
            score = Math.abs(random.nextInt() % 10);
        }
        return score;
    }

    /**
     * Loads view and difficulty settings for levels 0..11. Any other value keeps the previous
     * settings but still resets the current bowl position and frame and recomputes the column
     * counts.
     */
    private void setLevelParams(int level) {
        switch (level) {
            case 0:
                viewShift = -48;
                viewHalfWidth = 96;
                bowlX = -100;
                animFrame = -58;
                animOffset = 109;
                cardCount = 6;
                difficulty = 1;
                cookingSkill = 2;
                monthIndex = 4;
                levelIndex = 0;
                break;
            case 1:
                viewShift = -48;
                viewHalfWidth = 96;
                bowlX = -100;
                animFrame = -58;
                animOffset = 109;
                cardCount = 6;
                difficulty = 1;
                cookingSkill = 4;
                monthIndex = 4;
                levelIndex = 1;
                break;
            case 2:
                viewShift = 16;
                viewHalfWidth = 112;
                bowlX = -72;
                animFrame = -34;
                animOffset = 9;
                cardCount = 5;
                difficulty = 2;
                cookingSkill = 6;
                monthIndex = 32;
                levelIndex = 2;
                break;
            case 3:
                viewShift = -48;
                viewHalfWidth = 48;
                bowlX = -112;
                animFrame = -32;
                animOffset = 0;
                cardCount = 2;
                difficulty = 6;
                cookingSkill = 10;
                monthIndex = 32;
                levelIndex = 3;
                break;
            case 4:
                viewShift = -64;
                viewHalfWidth = 104;
                bowlX = -100;
                animFrame = -58;
                animOffset = 109;
                cardCount = 6;
                difficulty = 1;
                cookingSkill = 8;
                monthIndex = 32;
                levelIndex = 4;
                break;
            case 5:
                viewShift = 80;
                viewHalfWidth = 80;
                bowlX = -32;
                animFrame = -50;
                animOffset = 9;
                cardCount = 5;
                difficulty = 2;
                cookingSkill = 5;
                monthIndex = 32;
                levelIndex = 5;
                break;
            case 6:
                viewShift = -64;
                viewHalfWidth = 88;
                bowlX = -100;
                animFrame = -58;
                animOffset = 109;
                cardCount = 6;
                difficulty = 1;
                cookingSkill = 1;
                monthIndex = 4;
                levelIndex = 6;
                break;
            case 7:
                viewShift = -48;
                viewHalfWidth = 96;
                bowlX = -96;
                animFrame = -58;
                animOffset = 109;
                cardCount = 6;
                difficulty = 1;
                cookingSkill = 12;
                monthIndex = 0;
                levelIndex = 7;
                break;
            case 8:
                viewShift = -96;
                viewHalfWidth = 168;
                bowlX = -164;
                animFrame = 16;
                animOffset = 109;
                cardCount = 6;
                difficulty = 1;
                cookingSkill = 9;
                monthIndex = 4;
                levelIndex = 8;
                break;
            case 9:
                viewShift = -32;
                viewHalfWidth = 104;
                bowlX = -100;
                animFrame = -58;
                animOffset = 109;
                cardCount = 6;
                difficulty = 1;
                cookingSkill = 3;
                monthIndex = 4;
                levelIndex = 9;
                break;
            case 10:
                viewShift = -48;
                viewHalfWidth = 96;
                bowlX = -96;
                animFrame = -58;
                animOffset = 109;
                cardCount = 6;
                difficulty = 1;
                cookingSkill = 7;
                monthIndex = 0;
                levelIndex = 10;
                break;
            case 11:
                viewShift = 96;
                viewHalfWidth = 56;
                bowlX = 28;
                animFrame = -48;
                animOffset = 0;
                cardCount = 1;
                difficulty = 6;
                cookingSkill = 11;
                monthIndex = 32;
                levelIndex = 11;
                break;
            default:
                break;
        }
        currentBowlX = bowlX;
        currentAnimFrame = animFrame;
        // visible 16-pixel columns left and right of the shifted centre
        attackerId = (viewHalfWidth * 2 - viewShift) / 16 / 2;
        columnsRight = (viewHalfWidth * 2 + viewShift) / 16 / 2 - 1;
    }

}
