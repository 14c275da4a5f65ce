package unnamed;

import game.GameEnter;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Final canvas that holds the game's lookup tables and running state, and loads its shared images
 * once, in the constructor. Most tables are plain int grids that are indexed by position, so their
 * row and column counts must match the code that reads them.
 */
public final class GameScreen extends SceneCanvas implements Paintable, DialogueStrings, InputHandler, Animated {
    public boolean needsRedraw;
    public Font font;
    public Image backgroundImage2;
    public Image background;
    public boolean introShown = true;
    /**
     * The sequence skips 3.
     */
    public int[] itemIds = {0, 1, 2, 4, 5};
    /**
     * Stays null until a store is opened.
     */
    public RecordStore recordStore = null;
    public String playerName = "record";
    /**
     * This Random and the one in random are separate default-seeded instances, so the two do not
     * produce the same sequence.
     */
    public Random random2 = new Random();
    public String[] dialogLines = new String[]{"开始游戏", "继续游戏", "帮助手册", "关  于", "退出游戏"};
    public int animFrame2 = 0;
    /**
     * Holds 72 entries: seven rows of ten plus two. buildingCosts2 has the same 72-entry length,
     * so edits to either array should keep the two aligned.
     */
    public int[] blockX = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            16, 40, 16, 16, 16, 16, 32, 48, 16, 32,
            64, 48, 16, 16, 16, 48, 16, 16, 16, 32,
            16, 48, 64, 16, 16, 16, 80, 16, 16, 16,
            16, 16, 16, 16, 16, 48, 16, 16, 16, 20,
            0, 16, 16, 15, 16, 16, 16, 16, 16, 16,
            16, 16, 16, 16, 16, 0, 0, 0, 0, 0,
            0, 0};
    public int[] buildingCosts2 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            1, 1, 1, 1, 1, 1, -23, -31, 1, -8,
            -31, -15, 1, 1, 1, -15, 1, 1, 1, 1,
            1, -15, -23, 1, 1, -32, 1, 1, 1, 1,
            -7, 1, 1, 1, 1, -15, 1, 1, 1, 1,
            0, 1, -7, 8, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 0, 0, 0, 0, 0,
            0, 0};
    /**
     * blockY and blockSizes both hold ten entries.
     */
    public int[] blockY = {0, 48, 0, 0, 16, 16, 48, 0, 0, 16};
    public int[] blockSizes = {0, 1, 0, 0, 1, 1, -23, 0, 0, -8};
    /**
     * Both rows are twelve wide. The second row starts as all zeros.
     */
    public int[][] boardData = {
        {-10, -10, 0, 0, -10, 0, -10, -10, -10, -10, -10, 0},
        new int[12]
    };
    public int[][] board = new int[16][13];
    public Image[] iconImages = new Image[18];
    public Image[] tileImages = new Image[20];
    public Image[] buttonImages = new Image[24];
    public Image[] arrowImages = new Image[12];
    public int[][] cellOwners = new int[16][16];
    public int[] cookLevels = new int[]{30, 25, 30, 85, 30, 145, 30, 205, 110, 25, 110, 85, 110, 145, 110, 205, 190, 25, 190, 85, 190, 145, 190, 205};
    public int cursorX = 79;
    public int cursorY = 99;
    public int selected = 6;
    public boolean isReady = false;
    public boolean inMenu = false;
    public int[] choiceIds = {1, 0};
    public int[][] dishScores = new int[2][20];
    public boolean battleOver = false;
    public int[] inventoryCounts = {1, 0, 2, 0};
    public int[] leftOffsets = {3, 3, 4, 4, 5, 5, 4, 4, 5, 5, 0};
    public int[] rightOffsets = {3, 4, 6, 0};
    public int[] animTable = {7, 8, 7, 8, 0};
    public boolean cooking = false;
    public int[] pendingAction = {-1, 0, 0};
    public int[] leftSlots = new int[8];
    public int[] rightSlots = new int[8];
    public int eventIndex = 12;
    /**
     * Rows 1 and 4 are both nine long, and rows 2 and 5 are both ninety long. Rows 3 and 6 are
     * written out with nine leading values followed by zero padding.
     */
    public int[][] inventory = {
        new int[17],
        new int[9],
        new int[90],
        {8, 58, 73, 97, 103, 28, 1, 49, 22, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        new int[9],
        new int[90],
        {20, 20, 20, 20, 20, 20, 20, 20, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
    };
    public boolean isDialogActive = false;
    public int dialogSpeaker = 0;
    public boolean animActive = false;
    public int animIndex = 0;
    public int[] imageIndexA = {11, 5, 18, 20, 1, 8, 30, 10, 4, 13, 33, 32, 17, 30, 6, 6, 14, 29, 22, 31, 15, 25, 12, 34, 3};
    public int[] imageIndexB = {7, 19, 2, 16, 28, 21, 26, 35, 35};
    public static final int[] initialStats;
    /**
     * initialStats is static final with no initializer here, so a static initializer assigns it
     * exactly once before any instance exists. This length is therefore fixed by the time this
     * field initializer runs, and dishIds starts as all zeros of that length.
     */
    public int[] dishIds = new int[this.initialStats.length];
    public int[][] activeUnits = new int[9][3];
    public Image[] frameImages = new Image[20];
    public int[] dragStartX = new int[11];
    public int[] cooldownTable = new int[11];
    public int friendship = 1;
    public int bar = 1;
    public int beat = 1;
    public int timeOfDay = 6;
    public static final int[][] initialGuests;
    /**
     * One row of four zeros per entry of initialGuests. The row count follows that static array's
     * length, which is fixed at class initialization.
     */
    public int[][] giftTable = new int[this.initialGuests.length][4];
    public int giftCount = 100;
    public static final int[] cropGrowth;
    /**
     * Has exactly as many entries as cropGrowth, taken when the object is constructed.
     */
    public int[] playerStats = new int[this.cropGrowth.length];
    /**
     * Eight ranks, the same count as the rows in bonusTable.
     */
    public String[] concubineRanks = new String[]{"普通宫女", "\u4e0a\u8d5e\u5185\u4eba", "监察尚宫", "训育尚宫", "偏殿尚宫", "东殿尚宫", "正殿尚宫", "最高尚宫"};
    /**
     * Every row has 80 in its third column, equal to the starting value of maxStat.
     */
    public int[][] bonusTable = {{250, 500, 80}, {400, 1000, 80}, {600, 1500, 80}, {900, 2000, 80}, {1300, 2500, 80}, {1800, 3000, 80}, {2500, 3500, 80}, {3200, 4000, 80}};
    public int maxStat = 80;
    public int fertilizerLevel = 1000;
    public int maxMoney = 1000;
    public int maxHealth = 1000;
    /**
     * All 270 flags start false.
     */
    public boolean[] isUnlocked = new boolean[270];
    public int[][] pairCounts = new int[10][2];
    public static final int[][] slotTable;
    /**
     * Has one four-wide row per entry of slotTable, so adding rows to slotTable grows this grid
     * too.
     */
    public int[][] activeGrid = new int[this.slotTable.length][4];
    public boolean[] buttonEnabled = new boolean[12];
    public String[] caughtNames = new String[]{"闵寝", "崔寝", "\u9000\u81b3\u95f4", "菜地", "宫廷", "\u5fa1\u81b3\u623f", "长今寝室", "\u53f8\u9954\u9662", "后山", "韩寝", "储藏间", "果园"};
    public int headerValue = 0;
    /**
     * eventTable, dialogTable, giftLikeTable, cookTable and craftTable share this 8 by 8 shape.
     */
    public int[][] layout9 = {
        {19, 3019, 64, 64, 64, 19, 3019, 2},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {16, 3016, 2, 2, 2, 31, 3031, 3031},
        {3016, 3016, 2, 2, 2, 2, 18, 2},
        {3016, 3016, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 2, 906, 2, 2, 2}
    };
    public int[][] eventTable = {
        {764, 2, 2, 64, 64, 2, 2, 2},
        {764, 2, 2, 2, 2, 2, 2, 2},
        {719, 2, 2, 2, 2, 2, 2, 2},
        {3019, 2, 2, 2, 2, 2, 2, 2},
        {716, 3016, 3016, 2, 3031, 18, 2, 2},
        {3016, 3016, 3016, 2, 731, 2, 2, 2},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 906, 2, 2, 2, 2}
    };
    public int[][] dialogTable = {
        {719, 2, 2, 2, 716, 3016, 3016, 2},
        {3019, 2, 2, 2, 3016, 3016, 3016, 2},
        {764, 2, 2, 2, 2, 2, 2, 2},
        {764, 2, 2, 2, 3031, 2, 2, 2},
        {764, 2, 2, 2, 3031, 18, 2, 2},
        {719, 2, 2, 2, 731, 2, 2, 2},
        {3019, 2, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 906, 2, 2, 2, 2}
    };
    public int[][] giftLikeTable = {
        {19, 3019, 64, 2, 2, 2, 2, 2},
        {2, 2, 2, 2, 2, 16, 3016, 2},
        {2, 2, 2, 2, 2, 3016, 3016, 2},
        {2, 2, 2, 2, 2, 3016, 3016, 2},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 2, 31, 3031, 3031, 2},
        {2, 2, 2, 2, 2, 18, 2, 2},
        {2, 2, 906, 2, 2, 2, 2, 2}
    };
    /**
     * Fifteen rows of twelve, the same shape as bondTable, altCooldown and childTable.
     */
    public int[][] giftHateTable = {
        {5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5},
        {5, 5106, 5106, 5106, 5106, 5, 44, 5, 60, 60, 60, 5},
        {5, 5106, 5106, 14, 5106, 5, 51, 5, 60, 60, 60, 5},
        {5, 5106, 5106, 5106, 5106, 5, 5, 60, 60, 60, 60, 5},
        {903, 5106, 5106, 5106, 5106, 5, 5, 60, 60, 60, 60, 5},
        {5, 5106, 5106, 5, 5, 5, 5, 5, 5, 5, 5, 5},
        {5, 5, 5, 5, 5, 5, 5206, 5206, 5206, 5206, 14, 5},
        {5, 5306, 5306, 5306, 5306, 5, 5206, 5206, 5206, 5206, 5206, 5},
        {5, 6, 6, 6, 6, 5, 5, 5206, 5206, 5206, 5206, 5},
        {5, 5306, 5306, 5306, 14, 5, 5, 5, 5, 5, 5, 5},
        {5, 5306, 5306, 5306, 5306, 5, 5, 5406, 14, 5406, 5406, 5},
        {5, 5, 5, 5, 5, 5, 5, 5406, 5406, 5406, 5406, 5},
        {5, 5, 60, 60, 60, 60, 5, 5406, 5406, 5406, 5406, 5},
        {5, 44, 60, 60, 60, 60, 5, 5406, 5406, 5406, 5406, 5},
        {5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5}
    };
    public int[][] bondTable = new int[15][12];
    public int[][] altCooldown = new int[15][12];
    public int[][] childTable = {
        {0, 0, 0, 51, 5, 903, 5, 44, 5, 5, 5, 5},
        {0, 0, 0, 5, 5, 5, 5, 5, 5206, 5206, 5206, 5},
        {0, 0, 0, 5, 5, 5, 5, 5, 5, 5, 5, 5},
        {0, 0, 0, 44, 5, 5, 5, 5206, 5206, 5206, 14, 5},
        {5, 5, 5, 5, 5, 5, 5, 5206, 5206, 5206, 5206, 5},
        {5, 5106, 5106, 5106, 5, 5, 5, 5, 5, 5, 5, 5},
        {5, 5, 5, 5, 5, 5, 5406, 5406, 5406, 5406, 5406, 5},
        {5, 5106, 5106, 14, 5, 5, 5, 5, 5, 5, 5, 5},
        {5, 5, 5, 5, 5, 5, 5406, 5406, 5406, 5406, 5406, 5},
        {5, 5306, 5306, 5306, 5306, 5, 5, 5, 5, 5, 5, 5},
        {5, 5, 5, 5, 5, 5, 5, 5406, 5406, 5406, 5406, 5},
        {5, 5306, 5306, 5306, 5306, 5, 5, 5, 5, 5, 5, 5},
        {5, 5, 5, 5, 5, 5, 5, 5406, 5406, 5406, 14, 5},
        {5, 5306, 5306, 5306, 14, 5, 5, 5, 5, 5, 5, 5},
        {5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5}
    };
    public int[][] cookTable = {
        {38, 39, 39, 15, 37, 4, 38, 39},
        {4, 4, 4, 4, 4, 4, 38, 39},
        {4, 4, 4, 4, 4, 4, 4, 10},
        {4, 4, 4, 4, 4, 4, 4, 4},
        {15, 4, 4, 4, 4, 4, 4, 4},
        {4, 4, 4, 4, 4, 4, 4, 26},
        {4, 4, 4, 4, 4, 4, 26, 22},
        {38, 39, 33, 910, 4, 4, 4, 4}
    };
    public int[][] craftTable = {
        {15, 4, 4, 15, 4, 33, 33, 4},
        {4, 4, 47, 4, 4, 4, 4, 4},
        {46, 4, 4, 4, 4, 4, 4, 46},
        {46, 4, 4, 4, 4, 4, 4, 4},
        {46, 4, 4, 4, 4, 4, 4, 4},
        {4, 4, 4, 4, 4, 4, 4, 46},
        {4, 4, 4, 4, 4, 4, 46, 46},
        {4, 33, 33, 910, 4, 46, 46, 46}
    };

    /**
     * Eleven rows of seven, the same shape as layout2. boardGrid is 7 by 7 and buyTable is 9 by 8.
     */
    public int[][] layout5 = {
        {27, 30, 32, 3032, 3032, 3032, 3029},
        {7, 8, 7, 8, 7, 8, 29},
        {8, 7, 8, 7, 8, 7, 905},
        {7, 8, 7, 8, 7, 23, 7},
        {8, 24, 34, 25, 3025, 3025, 8},
        {7, 8, 7, 8, 7, 8, 7},
        {27, 7, 8, 7, 8, 7, 8},
        {52, 8, 24, 21, 3021, 3021, 7},
        {3052, 7, 8, 7, 8, 7, 8},
        {7, 8, 7, 8, 7, 8, 7},
        {27, 30, 23, 25, 3025, 3025, 13}
    };
    public int[][] buyTable = {
        {764, 28, 17, 0, 3017, 28, 9, 3036},
        {764, 9, 0, 10000, 10000, 9, 9, 3036},
        {719, 9, 3017, 3017, 3017, 9, 9, 3036},
        {3019, 9, 9, 9, 9, 9, 9, 3036},
        {9, 9, 9, 9, 9, 9, 9, 36},
        {9, 9, 9, 9, 9, 9, 9, 9},
        {9, 9, 9, 9, 9, 9, 9, 9},
        {9, 9, 9, 9, 9, 9, 9, 9},
        {9, 9, 9, 904, 9, 9, 9, 9}
    };
    public int[][] boardGrid = {
        {32, 3032, 3032, 3032, 8, 7, 27},
        {7, 8, 7, 8, 7, 23, 7},
        {8, 24, 34, 25, 3025, 3025, 8},
        {7, 8, 7, 8, 7, 8, 7},
        {8, 7, 8, 7, 8, 7, 8},
        {3029, 8, 7, 21, 3021, 3021, 7},
        {29, 52, 8, 7, 8, 7, 8}
    };

    public int[][] layout2 = {
        {41, 45, 3045, 3045, 42, 7, 3029},
        {7, 8, 7, 8, 7, 8, 29},
        {8, 7, 8, 7, 8, 7, 43},
        {7, 8, 7, 8, 7, 8, 7},
        {8, 7, 20, 3020, 3020, 3020, 8},
        {7, 8, 3020, 3020, 3020, 3020, 7},
        {27, 7, 8, 7, 8, 7, 905},
        {40, 8, 7, 8, 7, 8, 7},
        {3040, 7, 8, 7, 8, 7, 8},
        {7, 8, 7, 8, 7, 8, 7},
        {27, 30, 8, 45, 3045, 3045, 13}
    };
    /**
     * Fourteen rows of twelve.
     */
    public int[][] achieveTable = {
        {49, 49, 3, 49, 49, 3, 49, 49, 49, 49, 54, 49},
        {49, 49, 3, 49, 49, 3, 3, 49, 49, 49, 54, 49},
        {49, 49, 951, 49, 3, 3, 49, 49, 49, 48, 54, 49},
        {49, 49, 954, 952, 3, 49, 49, 49, 48, 49, 54, 49},
        {49, 49, 3, 954, 952, 3, 48, 49, 48, 48, 54, 48},
        {49, 49, 49, 49, 951, 3, 49, 3, 49, 3, 755, 55},
        {49, 48, 49, 49, 954, 953, 952, 3, 3, 49, 3, 54},
        {49, 49, 3, 3, 3, 3, 951, 3, 3, 3, 3, 54},
        {48, 953, 953, 952, 3, 3, 951, 3, 49, 3, 3, 54},
        {3, 49, 3, 954, 953, 953, 952, 3, 3, 3, 3, 54},
        {3, 3, 3, 3, 3, 3, 951, 3, 49, 3, 48, 54},
        {48, 3, 3, 3, 3, 3, 951, 3, 49, 49, 3, 54},
        {3, 3, 3, 3, 3, 3, 951, 3, 3, 49, 3, 54},
        {49, 3, 49, 3, 48, 3, 908, 3, 3, 3, 3, 54}
    };

    public boolean busy2;
    public boolean confirmQuit;

    public int mode;
    public int cursorSlot;
    public int questReward;
    public boolean flagToggle;
    public Random random;

    public int actionResult;
    public int actionTimer;
    public Image[] dishImages;
    public Image[] characterImages;
    public Image[] cursorImages;
    public Image[] actionImages;

    public int[] itemStock;
    public int[] itemWeight;

    public int[] itemValue;

    public int[] itemCategory;

    public int[] itemRarity;
    public int[] itemLevel;
    public String[][] labelTexts;
    public Image[] digitImages;
    public Image[] fishImages;
    public Image[] cooldownImages;
    public int coinCount;
    public int classColumn;
    public int expTotal;
    public int colMinPower;
    public int colMaxPower;
    public int colCost;
    public int colCooldown;
    public int colReward;
    public int colKind;
    public int costColumn;
    public int colSpeed;
    public boolean isStatusShown;
    public Image backgroundImage;
    public Image frameImage;
    public Image[] dishImages2;
    public int blinkFrame;
    public boolean canContinue;
    public boolean confirm;
    public int clockSpeed;
    public boolean actionPending;
    public int healAmount;
    public boolean beatPending;
    public int animTimer2;
    public boolean isVibrating;
    public int choiceIndex;
    public boolean choiceActive;
    public int choiceCount;
    public boolean hasSave;
    public int cursorSlot2;
    public String[] courtTitles;
    public int dishIndex;
    public int nutritionValue;
    public Image backgroundDark;
    public Image backgroundLight;
    public Image borderImage;
    public Image cornerImage;
    public Image checkImage;
    public Image crossImage;
    public Image heartImage;
    public Image[] emoteImages;
    public int endingId;
    public boolean autoRun;
    public boolean facingLeft;
    public boolean isErrorShown;

    /**
     * super(gameEnter) runs first, then every field initializer above, then this body. Any value
     * the superclass constructor reads from these fields is still the Java default at that point.
     */
    public GameScreen(GameEnter gameEnter) {
        super(gameEnter);
        this.busy2 = false;
        this.confirmQuit = false;
        this.mode = 0;
        this.cursorSlot = 0;
        this.questReward = 0;
        this.flagToggle = false;
        this.random = new Random();
        this.actionResult = 0;
        this.actionTimer = 0;
        this.dishImages = new Image[100];
        this.characterImages = new Image[2];
        this.cursorImages = new Image[4];
        this.actionImages = new Image[3];
        this.itemStock = new int[]{201, 204, 207, 213, 216, 225, 228, 231, 237, 210};
        this.itemWeight = new int[]{222, 234, 240};
        this.itemValue = new int[]{755, 51, 52, 54, 55};
        this.itemCategory = new int[]{10};
        this.itemRarity = new int[]{21, 25};
        this.itemLevel = new int[]{16};
        // Two rows of sixteen labels each.
        this.labelTexts = new String[][]{
            {"萝卜", "生姜", "黄瓜", "幼苗", "包菜", "辣椒", "幼苗", "幼苗", "芝麻", "\u849c", "幼苗", "蘑菇", "幼苗", "幼苗", "幼苗", "幼苗"},
            {"幼苗", "幼苗", "幼苗", "幼苗", "幼苗", "梨", "幼苗", "幼苗", "幼苗", "幼苗", "红枣", "幼苗", "幼苗", "幼苗", "幼苗", "银杏"}
        };
        this.digitImages = new Image[10];
        this.fishImages = new Image[5];
        this.cooldownImages = new Image[9];
        this.coinCount = 0;
        // These hold column numbers 1, 2, 4, 5 and 7 through 12. Changing one changes which column
        // is read wherever that name is used.
        this.classColumn = 1;
        this.expTotal = 2;
        this.colMinPower = 4;
        this.colMaxPower = 5;
        this.colCost = 7;
        this.colCooldown = 8;
        this.colReward = 9;
        this.colKind = 10;
        this.costColumn = 11;
        this.colSpeed = 12;
        this.isStatusShown = false;
        this.dishImages2 = new Image[36];
        this.blinkFrame = 0;
        this.canContinue = false;
        this.confirm = false;
        this.clockSpeed = 0;
        this.actionPending = false;
        this.healAmount = 0;
        this.beatPending = true;
        this.animTimer2 = 0;
        this.isVibrating = false;
        this.choiceIndex = 0;
        this.choiceActive = false;
        this.choiceCount = 0;
        this.hasSave = false;
        this.cursorSlot2 = 6;
        // Fourteen titles. Index 0 comes before the first named entry.
        this.courtTitles = new String[]{"", "韩尚宫", "今英", "崔尚宫", "\u95f5\u653f\u6d69", "李连生", "姜德久", "中宗", "宫女", "宫女", "宫女", "宫女", "侍卫", "侍卫"};
        // Starts at 100, which equals the length of dishImages, so it is one past the last valid
        // index (0..99) until it is set lower.
        this.dishIndex = 100;
        this.nutritionValue = 0;
        this.emoteImages = new Image[2];
        this.endingId = 0;
        this.autoRun = false;
        this.facingLeft = false;
        this.isErrorShown = false;
        // The PNG header is prepared before the resource is opened. Every loadImage call below
        // sits between openResource and closeResource, so a new load belongs inside that bracket.
        this.initPngHeader();
        this.openResource();
        // The integer passed to loadImage selects the resource entry. Moving or renumbering
        // entries changes which image lands in each field.
        this.cornerImage = this.loadImage(4, true);
        this.checkImage = this.loadImage(5, true);
        this.crossImage = this.loadImage(6, true);
        this.heartImage = this.loadImage(7, true);
        this.frameImage = this.loadImage(8, true);
        this.backgroundImage2 = this.loadImage(69, true);
        this.background = this.loadImage(70, true);
        this.backgroundImage = this.loadImage(71, true);
        this.backgroundDark = this.loadImage(94, true);
        this.backgroundLight = this.loadImage(95, true);
        this.borderImage = this.loadImage(142, true);
        this.closeResource();
    }

}
