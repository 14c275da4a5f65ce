/*
 * Runs the whole game as one canvas subclass whose state lives in public fields, with behaviour
 * split by scene into paint methods, per-call update methods named enter..., and key handlers
 * named handle..., press... and release.... Key handlers mostly set pressed flags and pending
 * markers, and the update methods consume them to move the player on an isometric board, advance
 * an in-game clock and drive an action queue. Events, gathering, cooking, trading and dialogue all
 * feed that queue. triggerEvent matches table rows and queues actions, performAction starts the
 * action at the head, and finishCurrentAction pops it and applies its after-effects. Stages are
 * rebuilt into board from fixed layouts, and saveGame and loadGame write and read one fixed field
 * sequence in a record store.
 */
package unnamed;
import java.util.Random;
import game.GameEnter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Names such as itemTable, recipeSteps, dialogueLines, panelRects and scriptLineTable are used
 * without a qualifier, so they reach this class through SceneCanvas or the four implemented
 * interfaces. GameData, InputHandler and Animated are also named explicitly in places. gotoScene,
 * the pressed flags written as super.upPressed and the like, and lastScene are not declared here,
 * so they come from the superclass chain; this class only sets and reads them.
 */
public final class GameScreen extends SceneCanvas implements GameData, DialogueStrings, InputHandler, Animated {
   /**
    * paintHelp page 0 draws only entries 1 and 2. Each is wrapped purely by character count at
    * helpCharsPerLine characters per row, so the paragraphs hold no line breaks of their own and a
    * row may split anywhere. Entry 0 is never drawn by that page, and entries past index 2 would
    * be ignored.
    */
   private static final String[] INTRO_TEXT = new String[]{
      " ",
      "《大长今》是改编自韩国同名热播电视剧的一款模拟养成类角色扮演游戏。玩家将扮演长今体验充满乐趣的宫女生活。游戏采用斜45度视角，玩家将体验逼真的韩国风土人情。当然，韩国美食将是游戏的重点，玩家为了做出让皇上称赞的料理不仅需要去各地收集食才，做菜时每个动作都得准确无误才行。",
      "每半年一次的料理大赛将是对玩家的重要考验，冠军不仅能获得皇后的称赞，获得官阶的提升，还能获得更多的俸禄去购买更高级的材料。而好感系统的加入使得玩家不仅需要枯燥的练习料理手艺，而且要和闵政浩之间发生奇妙的爱情故事哦。此外，游戏中的大量隐藏任务和美味食谱都将引导玩家去不断的发掘。"
   };
   /**
    * Same layout as INTRO_TEXT: a one-space entry first, then one paragraph per entry.
    */
   private static final String[] GUIDE_TEXT = new String[]{
      " ",
      "玩家操纵长今在宫廷中活动。为了获得材料，需要去后山、果园和菜地去收集各种蔬果。采集作为玩家技能会不断提升，初始的时候像人参这种高级材料玩家是不能采到的。而很多材料还需要玩家去加工以后才可以下锅。玩家为了做菜就需要获得食谱，游戏中每隔一段时间韩尚宫就会教长今一种菜的做法。",
      "玩家要去完成一个菜就需要进入御膳房烹饪，烹饪作为《大长今》的一个子游戏需要玩家准备好各种材料，然后按照食谱一一将各种材料放进锅里面。烹饪得到的菜玩家会储存在包裹里，当遇到心仪的对象时就可以通过对话送给对方。随着好感度的提升，对方将会对你有不同的回应。各种结局都会依据主要NPC的好感度而决定。"
   };
   /**
    * paintHelp page 2 draws these strings one per row, starting at index textPtr and with no
    * wrapping, so each entry has to fit across the panel by itself. The scroll marker appears only
    * while textPtr plus the rows already drawn is still below the array length.
    */
   private static final String[] CONTROLS_TEXT = new String[]{
      "基本操作",
      " ",
      "[4][左]:向左移动",
      "[6][右]:向右移动",
      "[2][上]:向上移动",
      "[8][下]:向下移动",
      "[5][确认]:行动",
      "[右软键]:确认",
      "[左软键]:菜单，返回"
   };
   public int state;
   private static final String[] COMPANY_INFO = new String[]{
      "示例游戏开发",
      "工作室",
      "网址",
      "www.studio.example",
      "客服电话",
      "000_00000000",
      "service@studio.example"
   };
   /**
    * paintAbout page 1 draws these strings centred at x 120, one per row starting at index
    * textPtr, and stops before the soft-key strip. The same textPtr that scrolls the page also
    * chooses the first visible entry, and switching pages resets it to 0.
    */
   private static final String[] CREDITS_TEXT = new String[]{
      "www.team.example",
      "制作群",
      "制作人：  甲某",
      "产品经理：甲某",
      "项目经理：乙某",
      "策划：丙某，丁某",
      "程序：戊某，己某",
      "美术：庚某，",
      "辛某，壬某",
      "测试：癸某，子某",
      "丑某"
   };
   public int nextState;
   public int previousState;
   public int frameCounter;
   public int tickCounter;
   public boolean paused;
   public Font smallFont;
   public Font largeFont;
   public int keyCode;
   public int keyState;
   public int menuIndex;
   public int menuOffset = 0;
   public boolean soundOn;
   public boolean vibrationOn;
   /**
    * paintLoading sets each value as a packed RGB colour and draws one full-width line per entry
    * at y 180 plus the index, so seven entries make a bar seven pixels tall. The list reads the
    * same forwards and backwards, so the bar is shaded identically at its top and bottom edges.
    */
   private static final int[] LOADING_BAR_COLORS = new int[]{23446, 164308, 3779059, 394755, 3779059, 164308, 23446};
   public int loadStep;
   public Image logoImage;
   public int pageSize = 9;
   public boolean firstRun = true;
   public int[] saveBuffer;
   public String recordName;
   public String[] textLines;
   public int textLine;
   public int textLineCount;
   public int[] inventoryIds;
   public int[] recipeIds;
   public int[] recipeFlags;
   public int[][] mapData;
   public int mapId;
   public int[][] objectData;
   public Image[] objectImages;
   public Image[] playerImages;
   public Image[] npcImages;
   public int[][] npcData;
   public int[] npcState;
   public int playerX;
   public int playerY;
   public int playerDirection;
   public boolean playerMoving;
   public boolean playerBusy;
   public int[] playerAnimation;
   public int[][] eventData;
   public int eventId;
   public boolean eventActive;
   public int[] collectibleX;
   public int[] collectibleY;
   public int[] collectibleType;
   public int[] collectibleTimer;
   public boolean collecting;
   public int cameraX;
   public int cameraY;
   public int cameraStep;
   public int[] cookSteps;
   public int[] cookIngredients;
   public int[] cookResults;
   public int cookIndex;
   public int cookTimer;
   public static final int[][] INITIAL_INVENTORY;
   public int[][] slotData;
   public boolean slotChanged;
   public int slotIndex;
   public int dialogIndex;
   public int[] dialogQueue;
   public int[] dialogParams;
   public static final String[] OBJECT_NAMES;
   public boolean messageShown;
   public String message;
   public int messageTimer;
   public int messageColor;
   public int[] limits;
   public int day;
   public int month;
   public int year;
   public int[][] schedule;
   public int scheduleIndex;
   public int money;
   public int rank;
   public int salary;
   public int skillLevel;
   public int skillExp;
   public int stamina;
   public boolean contestActive;
   public int[] contestScores;
   public int[] contestOrder;
   public int contestRound;
   public int contestTimer;
   public int contestResult;
   public int hour;
   public int minute;
   public int season;
   public int weather;
   public int weatherTimer;
   public int clockTimer;
   public int popupX;
   public int popupY;
   public int popupWidth;
   public int popupHeight;
   public int popupIndex;
   public int popupCount;
   public static final String[] SEASON_NAMES;
   public int characterIndex;
   public int characterCount;
   public int[][] characterStats;
   public int affectionLevel;
   public static final String[] CHARACTER_NAMES;
   public static final String[] AFFECTION_NAMES;
   public int giftIndex;
   public int giftItem;
   public int giftResult;
   public int talkIndex;
   public int talkStep;
   public int talkTarget;
   public int talkTimer;
   public int[] baseValues;
   public String[] menuItems;
   public int[][] menuLayout;
   public int listIndex;
   public int listTop;
   public int listSize;
   public int listVisible;
   public boolean[] recipeLearned;
   public int[][] sequenceData;
   public static final int[][] NIGHT_NPC_PLACES;
   public boolean sequenceActive;
   public int sequenceIndex;
   public int[][] taskData;
   public boolean[] taskDone;
   public String[] taskNames;
   public boolean taskActive;
   public boolean taskFailed;
   public boolean taskShown;
   public int taskIndex;
   public int taskTimer;
   public int taskReward;
   public int[][] layerGround;
   public int[][] layerObjects;
   public int[][] layerTop;
   public int[][] layerEvents;
   public int[][] layerNpc;
   public int[][] layerItems;
   public int[][] layerDoors;
   public int[][] layerBlock;
   public int[][] layerShadow;
   public int[][] layerLight;
   public int[][] layerWater;
   public int[][] layerDecor;
   public int[][] layerTrigger;
   public int[][] layerSpawn;
   public int[][] layerPath;
   public int layerCount;
   public boolean mapLoaded;
   public boolean mapDirty;
   public int viewX;
   public int viewY;
   public int viewWidth;
   public int viewHeight;
   public int viewStep;
   public boolean viewLocked;
   public Random eventRandom;
   public int scrollY;
   public int animTimer;
   public Image[] animImages;
   public Image hudDateImage;
   public Image arrowImage;
   public Image panelImage;
   public Image buttonImage;
   public Image titleImage;
   public Image shadowImage;
   public Image[] faceImages;
   public Image[] itemImages;
   public Image[] effectImages;
   public static final int[] TILE_INDICES;
   public int[] tileIndices;
   public int[] effectFrame;
   public int[] effectType;
   public String[][] dialogTexts;
   public Image[] cookImages;
   public Image[] potImages;
   public Image[] ingredientImages;
   public Image kitchenImage;
   public int listCursor;
   public int listScroll;
   public int cookScore;
   public int cookCombo;
   public int cookCursor;
   public int cookSpeed;
   public int cookHeat;
   public int cookTime;
   public int cookLimit;
   public int cookDish;
   public int cookResult;
   public boolean cookDone;
   public Image resultImage;
   public Image ratingImage;
   public Image[] ratingImages;
   public int endingIndex;
   public int endingStep;
   public int endingTimer;
   public int endingScroll;
   public int endingPage;
   public boolean endingShown;
   public boolean endingDone;
   public int fadeLevel;
   public int fadeStep;
   public boolean fading;
   public int shakeX;
   public int shakeY;
   public boolean shaking;
   public int shakeTimer;
   public boolean flashOn;
   public int flashTimer;
   public boolean hintOn;
   public int hintIndex;
   public int hintTimer;
   public boolean helpOn;
   public int helpPage;
   public String[] helpLines;
   public int helpLine;
   public int helpLineCount;
   public Image menuBackground;
   public Image menuFrame;
   public Image menuTitle;
   public Image menuArrowUp;
   public Image menuArrowDown;
   public Image softKeyLeft;
   public Image softKeyRight;
   public Image numberImage;
   public Image[] menuIcons;
   public String inputText;
   public int inputIndex;
   public boolean inputActive;
   public boolean inputConfirmed;
   public int loadingIndex;
   public int loadingTotal;
   public boolean loaded;
    public boolean needsRedraw;
    public Font font;
    public Image loadingImage;
    public Image progressKnobImage;
    public boolean splashFirst = true;
    /**
     * activateMenuItem and enterLoading both read titleActions[titleCursor], so these five entries
     * line up one for one with titleLabels. Actions 0 and 1 both go to scene 9, where enterLoading
     * then calls resetGame for 0 and loadGame for 1; action 2 opens scene 2, 4 opens scene 10 and
     * 5 opens scene 7. Value 3 has no case in activateMenuItem, so an entry holding it would do
     * nothing when chosen.
     */
    public int[] titleActions = {0, 1, 2, 4, 5};
    public RecordStore recordStore = null;
    public String recordStoreName = "record";
    public Random secondsDigitRandom = new Random();
    public String[] titleLabels = new String[]{"开始游戏", "继续游戏", "帮助手册", "关  于", "退出游戏"};
    public int moveStep = 0;
    /**
     * Holds 72 entries: seven rows of ten plus two. imageOffsetY has the same 72-entry length,
     * so edits to either array should keep the two aligned.
     */
    public int[] imageOffsetX = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            16, 40, 16, 16, 16, 16, 32, 48, 16, 32,
            64, 48, 16, 16, 16, 48, 16, 16, 16, 32,
            16, 48, 64, 16, 16, 16, 80, 16, 16, 16,
            16, 16, 16, 16, 16, 48, 16, 16, 16, 20,
            0, 16, 16, 15, 16, 16, 16, 16, 16, 16,
            16, 16, 16, 16, 16, 0, 0, 0, 0, 0,
            0, 0};
    public int[] imageOffsetY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            1, 1, 1, 1, 1, 1, -23, -31, 1, -8,
            -31, -15, 1, 1, 1, -15, 1, 1, 1, 1,
            1, -15, -23, 1, 1, -32, 1, 1, 1, 1,
            -7, 1, 1, 1, 1, -15, 1, 1, 1, 1,
            0, 1, -7, 8, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 0, 0, 0, 0, 0,
            0, 0};
    /**
     * mirroredOffsetX and mirroredOffsetY both hold ten entries.
     */
    public int[] mirroredOffsetX = {0, 48, 0, 0, 16, 16, 48, 0, 0, 16};
    public int[] mirroredOffsetY = {0, 1, 0, 0, 1, 1, -23, 0, 0, -8};
    public int[][] doorImageOffsets = {
        {-10, -10, 0, 0, -10, 0, -10, -10, -10, -10, -10, 0},
        new int[12]
    };
    public int[][] board = new int[16][13];
    public Image[] playerFrames = new Image[18];
    public Image[] tileImages = new Image[20];
    public Image[] floorEdgeImages = new Image[24];
    public Image[] doorImages = new Image[12];
    public int[][] cellOwners = new int[16][16];
    public int[] placeMapPoints = new int[]{30, 25, 30, 85, 30, 145, 30, 205, 110, 25, 110, 85, 110, 145, 110, 205, 190, 25, 190, 85, 190, 145, 190, 205};
    public int cursorX = 79;
    public int cursorY = 99;
    public int currentStage = 6;
    public boolean mapKeyPending = false;
    public boolean autoRun = false;
    public int[] walkTarget = {1, 0};
    public int[][] walkPath = new int[2][20];
    public boolean pathReady = false;
    public int[] walkFrames = {1, 0, 2, 0};
    public int[] longGestureFrames = {3, 3, 4, 4, 5, 5, 4, 4, 5, 5, 0};
    public int[] shortGestureFrames = {3, 4, 6, 0};
    public int[] mediumGestureFrames = {7, 8, 7, 8, 0};
    public boolean transferInputPending = false;
    public int[] itemTransfer = {-1, 0, 0};
    public int[] leftSlots = new int[8];
    public int[] rightSlots = new int[8];
    public int unusedTailSlots = 12;
    public int[][] inventory = {
        new int[17],
        new int[9],
        new int[90],
        {8, 58, 73, 97, 103, 28, 1, 49, 22, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        new int[9],
        new int[90],
        {20, 20, 20, 20, 20, 20, 20, 20, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
    };
    public boolean gatherActive = false;
    public int gatherKind = 0;
    public boolean moveEventActive = false;
    public int moveEventId = 0;
    public int[] iconSlotsBelow200 = {11, 5, 18, 20, 1, 8, 30, 10, 4, 13, 33, 32, 17, 30, 6, 6, 14, 29, 22, 31, 15, 25, 12, 34, 3};
    public int[] iconSlotsAbove200 = {7, 19, 2, 16, 28, 21, 26, 35, 35};
    public static final int[] INITIAL_DISH_IDS;
    /**
     * INITIAL_DISH_IDS is static final with no initializer here, so a static initializer assigns it
     * exactly once before any instance exists. This length is therefore fixed by the time this
     * field initializer runs, and dishIds starts as all zeros of that length.
     */
    public int[] dishIds = new int[INITIAL_DISH_IDS.length];
    public int[][] potAdditions = new int[9][3];
    public Image[] frameImages = new Image[20];
    public int[] scriptLineIds = new int[11];
    public int[] scriptSpeakers = new int[11];
    public int currentYear = 1;
    public int currentMonth = 1;
    public int currentDay = 1;
    public int timeOfDay = 6;
    public static final int[][] CHARACTER_STATS;
    /**
     * One row of four zeros per entry of CHARACTER_STATS. The row count follows that static array's
     * length, which is fixed at class initialization.
     */
    public int[][] giftTable = new int[CHARACTER_STATS.length][4];
    public int maxAffection = 100;
    public static final int[] INITIAL_PLAYER_STATS;
    /**
     * Has exactly as many entries as INITIAL_PLAYER_STATS, taken when the object is constructed.
     */
    public int[] playerStats = new int[INITIAL_PLAYER_STATS.length];
    /**
     * Eight ranks, the same count as the rows in rankTable.
     */
    public String[] rankTitles = new String[]{"普通宫女", "\u4e0a\u8d5e\u5185\u4eba", "监察尚宫", "训育尚宫", "偏殿尚宫", "东殿尚宫", "正殿尚宫", "最高尚宫"};
    /**
     * Every row has 80 in its third column, equal to the starting value of maxStamina.
     */
    public int[][] rankTable = {{250, 500, 80}, {400, 1000, 80}, {600, 1500, 80}, {900, 2000, 80}, {1300, 2500, 80}, {1800, 3000, 80}, {2500, 3500, 80}, {3200, 4000, 80}};
    public int maxStamina = 80;
    public int maxFieldSkill = 1000;
    public int maxOrchardSkill = 1000;
    public int maxHillSkill = 1000;
    public boolean[] eventDone = new boolean[270];
    public int[][] actionQueue = new int[10][2];
    public static final int[][] DAY_NPC_PLACES;
    /**
     * Has one four-wide row per entry of DAY_NPC_PLACES, so adding rows to DAY_NPC_PLACES grows this grid
     * too.
     */
    public int[][] npcPlaces = new int[DAY_NPC_PLACES.length][4];
    public boolean[] placeOpen = new boolean[12];
    public String[] placeNames = new String[]{"闵寝", "崔寝", "\u9000\u81b3\u95f4", "菜地", "宫廷", "\u5fa1\u81b3\u623f", "长今寝室", "\u53f8\u9954\u9662", "后山", "韩寝", "储藏间", "果园"};
    public int filledSlotCount = 0;
    /**
     * stage0Layout, stage1Layout, stage6Layout, stage10Layout and stage7Layout share this 8 by 8 shape.
     */
    public int[][] stage9Layout = {
        {19, 3019, 64, 64, 64, 19, 3019, 2},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {16, 3016, 2, 2, 2, 31, 3031, 3031},
        {3016, 3016, 2, 2, 2, 2, 18, 2},
        {3016, 3016, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 2, 906, 2, 2, 2}
    };
    public int[][] stage0Layout = {
        {764, 2, 2, 64, 64, 2, 2, 2},
        {764, 2, 2, 2, 2, 2, 2, 2},
        {719, 2, 2, 2, 2, 2, 2, 2},
        {3019, 2, 2, 2, 2, 2, 2, 2},
        {716, 3016, 3016, 2, 3031, 18, 2, 2},
        {3016, 3016, 3016, 2, 731, 2, 2, 2},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 906, 2, 2, 2, 2}
    };
    public int[][] stage1Layout = {
        {719, 2, 2, 2, 716, 3016, 3016, 2},
        {3019, 2, 2, 2, 3016, 3016, 3016, 2},
        {764, 2, 2, 2, 2, 2, 2, 2},
        {764, 2, 2, 2, 3031, 2, 2, 2},
        {764, 2, 2, 2, 3031, 18, 2, 2},
        {719, 2, 2, 2, 731, 2, 2, 2},
        {3019, 2, 2, 2, 2, 2, 2, 2},
        {2, 2, 2, 906, 2, 2, 2, 2}
    };
    public int[][] stage6Layout = {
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
     * Fifteen rows of twelve, the same shape as fieldRegrowCounters, orchardRegrowCounters and stage11Layout.
     */
    public int[][] stage3Layout = {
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
    public int[][] fieldRegrowCounters = new int[15][12];
    public int[][] orchardRegrowCounters = new int[15][12];
    public int[][] stage11Layout = {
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
    public int[][] stage10Layout = {
        {38, 39, 39, 15, 37, 4, 38, 39},
        {4, 4, 4, 4, 4, 4, 38, 39},
        {4, 4, 4, 4, 4, 4, 4, 10},
        {4, 4, 4, 4, 4, 4, 4, 4},
        {15, 4, 4, 4, 4, 4, 4, 4},
        {4, 4, 4, 4, 4, 4, 4, 26},
        {4, 4, 4, 4, 4, 4, 26, 22},
        {38, 39, 33, 910, 4, 4, 4, 4}
    };
    public int[][] stage7Layout = {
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
     * Eleven rows of seven, the same shape as stage2Layout. kitchenGrid is 7 by 7 and stage4Layout is 9 by 8.
     */
    public int[][] stage5Layout = {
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
    public int[][] stage4Layout = {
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
    public int[][] kitchenGrid = {
        {32, 3032, 3032, 3032, 8, 7, 27},
        {7, 8, 7, 8, 7, 23, 7},
        {8, 24, 34, 25, 3025, 3025, 8},
        {7, 8, 7, 8, 7, 8, 7},
        {8, 7, 8, 7, 8, 7, 8},
        {3029, 8, 7, 21, 3021, 3021, 7},
        {29, 52, 8, 7, 8, 7, 8}
    };

    public int[][] stage2Layout = {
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
    public int[][] stage8Layout = {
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

    public boolean keyInputPending;
    public boolean tabEntered;

    public int transferMode;
    public int cursorSlot;
    public int potAdditionCount;
    public boolean recipeViewOpen;
    public Random random;

    public int actionResult;
    public int actionTimer;
    public Image[] boardImages;
    public Image[] dayNightImages;
    public Image[] monthImages;
    public Image[] hourHandImages;

    public int[] tileKind1Codes;
    public int[] tileKind2Codes;

    public int[] tileKind3Codes;

    public int[] tileKind4Codes;

    public int[] tileKind5Codes;
    public int[] tileKind6Codes;
    public String[][] labelTexts;
    public Image[] digitImages;
    public Image[] kitchenAnimImages;
    public Image[] emoteImages;
    public int colIcon;
    public int colSeason;
    public int colLevel;
    public int colMinSkill;
    public int colMaxSkill;
    public int colStaminaCost;
    public int colRegrowDays;
    public int colSkillGain;
    public int colShop;
    public int colPrice;
    public int colStock;
    public boolean cookResultShown;
    public Image backgroundImage;
    public Image leftArrowImage;
    public Image[] itemIcons;
    public int blinkFrame;
    public boolean canContinue;
    public boolean recipeSecondPage;
    public int sleepFadeStep;
    public boolean visitorAtDoor;
    public int sleepTicks;
    public boolean newDayPending;
    public int moveEndDelay;
    public boolean clockRunning;
    public int choiceIndex;
    public boolean choiceActive;
    public int questionId;
    public boolean doorEntered;
    public int doorTarget;
    public String[] courtTitles;
    public int dishIndex;
    public int cookedDishScore;
    public Image firstSplashImage;
    public Image secondSplashImage;
    public Image progressCapImage;
    public Image cornerImage;
    public Image horizontalBorderImage;
    public Image borderJoinImage;
    public Image verticalBorderImage;
    public Image[] hillTileImages;
    public int endingId;
    public boolean gameEnded;
    public boolean walkRowsFirst;
    public boolean isErrorShown;

    public GameScreen(GameEnter gameEnter) {
        super(gameEnter);
        this.keyInputPending = false;
        this.tabEntered = false;
        this.transferMode = 0;
        this.cursorSlot = 0;
        this.potAdditionCount = 0;
        this.recipeViewOpen = false;
        this.random = new Random();
        this.actionResult = 0;
        this.actionTimer = 0;
        this.boardImages = new Image[100];
        this.dayNightImages = new Image[2];
        this.monthImages = new Image[4];
        this.hourHandImages = new Image[3];
        this.tileKind1Codes = new int[]{201, 204, 207, 213, 216, 225, 228, 231, 237, 210};
        this.tileKind2Codes = new int[]{222, 234, 240};
        this.tileKind3Codes = new int[]{755, 51, 52, 54, 55};
        this.tileKind4Codes = new int[]{10};
        this.tileKind5Codes = new int[]{21, 25};
        this.tileKind6Codes = new int[]{16};
        this.labelTexts = new String[][]{
            {"萝卜", "生姜", "黄瓜", "幼苗", "包菜", "辣椒", "幼苗", "幼苗", "芝麻", "\u849c", "幼苗", "蘑菇", "蕨菜", "桔梗", "幼苗", "幼苗"},
            {"幼苗", "幼苗", "幼苗", "幼苗", "幼苗", "梨", "幼苗", "幼苗", "幼苗", "幼苗", "红枣", "幼苗", "幼苗", "幼苗", "幼苗", "银杏"}
        };
        this.digitImages = new Image[10];
        this.kitchenAnimImages = new Image[5];
        this.emoteImages = new Image[9];
        this.colIcon = 0;
        this.colSeason = 1;
        this.colLevel = 2;
        this.colMinSkill = 4;
        this.colMaxSkill = 5;
        this.colStaminaCost = 7;
        this.colRegrowDays = 8;
        this.colSkillGain = 9;
        this.colShop = 10;
        this.colPrice = 11;
        this.colStock = 12;
        this.cookResultShown = false;
        this.itemIcons = new Image[36];
        this.blinkFrame = 0;
        this.canContinue = false;
        this.recipeSecondPage = false;
        this.sleepFadeStep = 0;
        this.visitorAtDoor = false;
        this.sleepTicks = 0;
        this.newDayPending = true;
        this.moveEndDelay = 0;
        this.clockRunning = false;
        this.choiceIndex = 0;
        this.choiceActive = false;
        this.questionId = 0;
        this.doorEntered = false;
        this.doorTarget = 6;
        this.courtTitles = new String[]{"", "韩尚宫", "今英", "崔尚宫", "\u95f5\u653f\u6d69", "李连生", "姜德久", "中宗", "宫女", "宫女", "宫女", "宫女", "侍卫", "侍卫"};
        // Starts at 100, which means that no dish is held, so the gift check is not made
        // until a cooked dish sets it lower.
        this.dishIndex = 100;
        this.cookedDishScore = 0;
        this.hillTileImages = new Image[2];
        this.endingId = 0;
        this.gameEnded = false;
        this.walkRowsFirst = false;
        this.isErrorShown = false;
        // The fonts are set before the resource is opened. Every loadImage call below
        // sits between openResource and closeResource, so a new load belongs inside that bracket.
        this.initFonts();
        this.openResource();
        this.cornerImage = this.loadImage(4, true);
        this.horizontalBorderImage = this.loadImage(5, true);
        this.borderJoinImage = this.loadImage(6, true);
        this.verticalBorderImage = this.loadImage(7, true);
        this.leftArrowImage = this.loadImage(8, true);
        this.loadingImage = this.loadImage(69, true);
        this.progressKnobImage = this.loadImage(70, true);
        this.backgroundImage = this.loadImage(71, true);
        this.firstSplashImage = this.loadImage(94, true);
        this.secondSplashImage = this.loadImage(95, true);
        this.progressCapImage = this.loadImage(142, true);
        this.closeResource();
    }
    public int subState;

    /** 文字未显示完，下方画出翻页箭头 */
    public boolean hasMoreText;

    /** 大号系统字体（用于标题） */
    public Font titleFont;

    /** 字符宽度（汉字） */
    public int charWidth;

    /** 文字行高 */
    public int lineHeight;

    /** 每行最大字符数（用于文本自动折行） */
    public int helpCharsPerLine;

    public int titleCursor = 0;

    /** 当前展示到第几行的指针 */
    public int textPtr;

    /** 本页已画出的行数 */
    public int linesShown;

    /** 载入进度 */
    public int loadProgress = 9;

    public int[] valueBuffer;

    public int charsPerLine;

    public Image hudPanelImage;

    public Image minuteHandImage;

    public Image sleepTransitionImage;

    public Image rightWallImage;

    public Image fenceImage;

    public Image daySuffixImage;

    public Image upArrowImage;

    public Image leftWallImage;

    public Image sleepingBedImage;

    public boolean overlayHidden;

    /**
     * Font and line metrics must be set before any text layout, since paintHelp divides by
     * helpCharsPerLine and spaces rows by lineHeight.
     */
    private void initFonts() {
        // MIDP Font constants: face SYSTEM (0), style PLAIN (0), size SMALL (8); titleFont uses
        // LARGE (16).
        font = Font.getFont(0, 0, 8);
        titleFont = Font.getFont(0, 0, 16);
        // 以'藏'字宽作为单个汉字宽度
        charWidth = font.stringWidth("\u85cf");
        if (charWidth == 0) {
            charWidth = font.stringWidth("w") * 2;
        }
        lineHeight = font.getHeight();
        helpCharsPerLine = 230 / charWidth;
        charsPerLine = 230 / charWidth;
    }

    /** 释放启动画面并依次载入游戏图片，期间推进进度条 */
    private void loadImages() {
        secondSplashImage = null;
        firstSplashImage = null;
        backgroundImage = null;
        System.gc();
        // Every loadImage call below must run between openResource and closeResource.
        openResource();
        // Each advanceLoading adds 3 to loadProgress. With 89 calls from a start of 9 it ends at
        // 276, but paintLoading stops drawing once the value passes 80, which happens after the
        // 24th call (9 + 24 * 3 = 81).
        advanceLoading(3);
        boardImages[13] = loadImage(0, true);
        boardImages[29] = loadImage(1, true);
        boardImages[30] = loadImage(2, true);
        boardImages[32] = loadImage(3, true);
        upArrowImage = loadImage(9, true);
        leftWallImage = loadImage(10, true);
        System.gc();
        emoteImages[1] = loadImage(11, true);
        emoteImages[2] = loadImage(12, true);
        emoteImages[3] = loadImage(13, true);
        emoteImages[4] = loadImage(14, true);
        emoteImages[5] = loadImage(15, true);
        emoteImages[6] = loadImage(16, true);
        emoteImages[7] = loadImage(17, true);
        emoteImages[8] = loadImage(18, true);
        boardImages[56] = loadImage(19, true);
        boardImages[21] = loadImage(20, true);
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
        kitchenAnimImages[0] = loadImage(39, true);
        kitchenAnimImages[1] = loadImage(40, true);
        kitchenAnimImages[2] = loadImage(41, true);
        kitchenAnimImages[3] = loadImage(42, true);
        kitchenAnimImages[4] = loadImage(43, true);
        boardImages[34] = loadImage(44, true);
        boardImages[40] = loadImage(45, true);
        System.gc();
        boardImages[41] = loadImage(46, true);
        boardImages[20] = loadImage(47, true);
        boardImages[27] = loadImage(48, true);
        frameImages[2] = loadImage(49, true);
        frameImages[4] = loadImage(50, true);
        floorEdgeImages[10] = loadImage(51, true);
        floorEdgeImages[22] = loadImage(52, true);
        frameImages[5] = loadImage(53, true);
        frameImages[6] = loadImage(54, true);
        floorEdgeImages[3] = loadImage(55, true);
        floorEdgeImages[2] = floorEdgeImages[5];
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        System.gc();
        floorEdgeImages[15] = loadImage(56, true);
        floorEdgeImages[11] = floorEdgeImages[3];
        floorEdgeImages[23] = floorEdgeImages[15];
        frameImages[9] = loadImage(57, true);
        frameImages[7] = loadImage(58, true);
        frameImages[8] = loadImage(59, true);
        floorEdgeImages[6] = loadImage(60, true);
        floorEdgeImages[18] = loadImage(61, true);
        // Alias lines copy whatever reference the source slot holds at that moment. The source
        // must be assigned first. For example, floorEdgeImages[2] is set again after floorEdgeImages[5] is
        // filled.
        floorEdgeImages[8] = floorEdgeImages[6];
        floorEdgeImages[20] = floorEdgeImages[18];
        frameImages[3] = loadImage(62, true);
        floorEdgeImages[7] = floorEdgeImages[10];
        floorEdgeImages[19] = floorEdgeImages[22];
        floorEdgeImages[5] = floorEdgeImages[6];
        floorEdgeImages[17] = floorEdgeImages[18];
        floorEdgeImages[1] = floorEdgeImages[6];
        floorEdgeImages[13] = floorEdgeImages[18];
        floorEdgeImages[0] = floorEdgeImages[6];
        floorEdgeImages[12] = floorEdgeImages[18];
        floorEdgeImages[9] = floorEdgeImages[6];
        System.gc();
        floorEdgeImages[21] = floorEdgeImages[18];
        floorEdgeImages[2] = floorEdgeImages[5];
        floorEdgeImages[14] = floorEdgeImages[17];
        doorImages[10] = loadImage(63, true);
        doorImages[4] = loadImage(64, true);
        doorImages[5] = loadImage(65, true);
        doorImages[6] = loadImage(66, true);
        doorImages[8] = loadImage(67, true);
        rightWallImage = loadImage(68, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        boardImages[37] = loadImage(72, true);
        boardImages[10] = loadImage(73, true);
        boardImages[22] = loadImage(74, true);
        boardImages[36] = loadImage(75, true);
        boardImages[35] = boardImages[36];
        boardImages[61] = loadImage(76, true);
        boardImages[24] = loadImage(77, true);
        boardImages[54] = loadImage(78, true);
        boardImages[55] = loadImage(79, true);
        boardImages[62] = loadImage(81, true);
        boardImages[63] = loadImage(82, true);
        boardImages[38] = loadImage(83, true);
        boardImages[39] = loadImage(84, true);
        boardImages[19] = loadImage(85, true);
        boardImages[18] = loadImage(86, true);
        boardImages[31] = loadImage(87, true);
        boardImages[16] = loadImage(88, true);
        boardImages[64] = loadImage(89, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        System.gc();
        boardImages[51] = loadImage(90, true);
        boardImages[58] = loadImage(91, true);
        boardImages[15] = loadImage(92, true);
        fenceImage = loadImage(93, true);
        monthImages[0] = loadImage(96, true);
        monthImages[1] = loadImage(97, true);
        monthImages[2] = monthImages[0];
        monthImages[3] = monthImages[1];
        boardImages[46] = loadImage(98, true);
        dayNightImages[1] = loadImage(99, true);
        boardImages[52] = loadImage(100, true);
        boardImages[96] = loadImage(101, true);
        boardImages[83] = loadImage(102, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        System.gc();
        boardImages[84] = loadImage(103, true);
        boardImages[82] = loadImage(104, true);
        boardImages[87] = loadImage(105, true);
        boardImages[86] = loadImage(106, true);
        boardImages[85] = loadImage(107, true);
        boardImages[89] = loadImage(108, true);
        boardImages[93] = loadImage(109, true);
        boardImages[94] = boardImages[93];
        boardImages[88] = loadImage(110, true);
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
        boardImages[14] = loadImage(121, true);
        hudPanelImage = loadImage(122, true);
        hudDateImage = loadImage(123, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        boardImages[57] = loadImage(124, true);
        daySuffixImage = loadImage(125, true);
        boardImages[95] = loadImage(126, true);
        hourHandImages[0] = loadImage(127, true);
        hourHandImages[1] = loadImage(128, true);
        hourHandImages[2] = loadImage(129, true);
        boardImages[45] = loadImage(130, true);
        boardImages[44] = loadImage(131, true);
        boardImages[49] = loadImage(132, true);
        playerFrames[0] = loadImage(133, true);
        playerFrames[1] = loadImage(134, true);
        playerFrames[2] = loadImage(135, true);
        playerFrames[3] = loadImage(136, true);
        boardImages[48] = loadImage(137, true);
        minuteHandImage = loadImage(138, true);
        sleepTransitionImage = loadImage(139, true);
        sleepingBedImage = loadImage(140, true);
        boardImages[59] = loadImage(141, true);
        dayNightImages[0] = loadImage(143, true);
        hillTileImages[0] = dayNightImages[0];
        hillTileImages[1] = dayNightImages[1];
        boardImages[25] = loadImage(144, true);
        boardImages[33] = loadImage(145, true);
        boardImages[42] = loadImage(146, true);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        // Slots 4 to 17 all share the one image in playerFrames[3].
        playerFrames[4] = playerFrames[3];
        playerFrames[5] = playerFrames[3];
        playerFrames[6] = playerFrames[3];
        playerFrames[7] = playerFrames[3];
        playerFrames[8] = playerFrames[3];
        playerFrames[9] = playerFrames[3];
        playerFrames[10] = playerFrames[3];
        playerFrames[11] = playerFrames[3];
        playerFrames[12] = playerFrames[3];
        playerFrames[13] = playerFrames[3];
        playerFrames[14] = playerFrames[3];
        playerFrames[15] = playerFrames[3];
        playerFrames[16] = playerFrames[3];
        playerFrames[17] = playerFrames[3];
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        boardImages[26] = loadImage(147, true);
        boardImages[43] = loadImage(148, true);
        boardImages[60] = loadImage(149, true);
        boardImages[28] = loadImage(150, true);
        boardImages[23] = loadImage(151, true);
        boardImages[17] = loadImage(152, true);
        boardImages[47] = loadImage(153, true);
        titleImage = loadImage(154, true);
        boardImages[90] = boardImages[89];
        boardImages[91] = boardImages[89];
        boardImages[92] = boardImages[89];
        // Copies a reference from frameImages, so frameImages[5] must already be loaded.
        doorImages[3] = frameImages[5];
        floorEdgeImages[4] = floorEdgeImages[6];
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        floorEdgeImages[16] = floorEdgeImages[18];
        advanceLoading(3);
        advanceLoading(3);
        advanceLoading(3);
        itemIcons[0] = loadImage(155, true);
        itemIcons[1] = loadImage(156, true);
        itemIcons[2] = loadImage(157, true);
        itemIcons[3] = loadImage(158, true);
        itemIcons[4] = loadImage(159, true);
        itemIcons[5] = loadImage(160, true);
        itemIcons[6] = loadImage(161, true);
        itemIcons[7] = loadImage(162, true);
        itemIcons[8] = loadImage(163, true);
        itemIcons[9] = loadImage(164, true);
        itemIcons[10] = loadImage(165, true);
        itemIcons[11] = loadImage(166, true);
        itemIcons[12] = loadImage(167, true);
        itemIcons[13] = loadImage(168, true);
        itemIcons[14] = loadImage(169, true);
        itemIcons[15] = loadImage(170, true);
        itemIcons[34] = loadImage(171, true);
        itemIcons[16] = loadImage(172, true);
        itemIcons[17] = loadImage(173, true);
        itemIcons[18] = loadImage(174, true);
        itemIcons[19] = loadImage(175, true);
        itemIcons[35] = loadImage(176, true);
        itemIcons[20] = loadImage(177, true);
        itemIcons[21] = loadImage(178, true);
        itemIcons[22] = loadImage(179, true);
        itemIcons[23] = loadImage(180, true);
        itemIcons[24] = loadImage(181, true);
        itemIcons[25] = loadImage(182, true);
        itemIcons[26] = loadImage(183, true);
        itemIcons[27] = loadImage(184, true);
        itemIcons[28] = loadImage(185, true);
        itemIcons[29] = loadImage(186, true);
        itemIcons[30] = loadImage(187, true);
        itemIcons[31] = loadImage(188, true);
        itemIcons[32] = loadImage(189, true);
        itemIcons[33] = loadImage(190, true);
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
        closeResource();
    }

    /** 推进载入进度条并重绘 */
    private void advanceLoading(int step) {
        loadProgress += step;
        repaint();
    }

    /** 背景图 + 底部标签按钮及两侧箭头 */
    public final void paintIntro(Graphics graphics) {
        // Needs backgroundImage to be non-null, because drawImage throws on null. loadImages
        // sets it to null.
        graphics.drawImage(backgroundImage, 0, 0, 20);
        graphics.setColor(255, 63, 63);
        graphics.drawRect(89, 279, 61, 21);
        graphics.setColor(164, 0, 0);
        graphics.fillRect(90, 280, 60, 20);
        graphics.setFont(font);
        graphics.setColor(255, 203, 3);
        graphics.drawString(titleLabels[titleCursor], 120, 280, 17);
        // The arrows sit symmetrically around the label box. Raising blinkFrame moves the left
        // one further left and the right one further right.
        graphics.drawImage(leftArrowImage, 68 - blinkFrame, 282, 20);
        graphics.drawRegion(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), 2, 164 + blinkFrame, 282, 20);
    }

    /** 帮助界面：按页显示介绍、规则或按键说明，文字按 helpCharsPerLine 折行 */
    public final void paintHelp(Graphics graphics) {
        // Same panel call as paintPause.
        drawPanel(120, 160, 220, 166, 125, graphics);
        graphics.setColor(160, 18, 18);
        // Two red soft-key boxes at the bottom. Their top sits at 320 - lineHeight - 8, the same y as
        // the soft-key text drawn at the end.
        graphics.fillRect(15, 320 - lineHeight - 8, 72, 20);
        graphics.fillRect(155, 320 - lineHeight - 8, 72, 20);
        graphics.drawRect(0, 0, 238, 318);
        hasMoreText = false;
        graphics.setColor(0);
        graphics.setFont(font);
        graphics.drawImage(leftArrowImage, 76, 7, 17);
        graphics.drawRegion(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), 2, 164, 7, 17);
        switch (helpPage) {
            case 0:
                {
                    graphics.setFont(titleFont);
                    graphics.setColor(0, 0, 0);
                    graphics.drawString("\u6e38\u620f\u4ecb\u7ecd", 120, 5, 17);
                    graphics.setFont(font);
                    // Body text starts two lines plus 4 pixels below the title. With lineHeight 14 that
                    // is y 37.
                    int y = 5 + (lineHeight * 2 + 4);
                    int length = INTRO_TEXT[1].length();
                    // The row count is the ceiling of length / helpCharsPerLine, e.g. length 50 and
                    // 19 per line gives 49 / 19 + 1 = 3 rows. textPtr is 1-based, so this
                    // paragraph is skipped once it has been scrolled past.
                    if (textPtr - 1 < (length - 1) / helpCharsPerLine + 1) {
                        int start;
                        for (start = (textPtr - 1) * helpCharsPerLine; start + helpCharsPerLine < length; start += helpCharsPerLine) {
                            if (start < 0) {
                                start = 0;
                            }
                            graphics.drawSubstring(INTRO_TEXT[1], start, helpCharsPerLine, 6, y, 20);
                            // After each row, y moves by lineHeight + 1. Drawing stops once the next
                            // row's bottom plus 6 would pass 320 - lineHeight - 6, which keeps it clear
                            // of the soft-key strip; with lineHeight 14 that limit is 300.
                            if ((y += lineHeight + 1) + lineHeight + 6 > 320 - lineHeight - 6) {
                                graphics.drawRegion(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), 7, 120, y + 2 + 4, 17);
                                hasMoreText = true;
                                break;
                            }
                        }
                        // The tail row holds the remaining length - start characters, at most
                        // helpCharsPerLine.
                        if (y + lineHeight + 6 < 320 - lineHeight - 6) {
                            if (start > length) {
                                start -= helpCharsPerLine;
                            }
                            graphics.drawSubstring(INTRO_TEXT[1], start, length - start, 6, y, 20);
                            y += lineHeight + 1;
                        }
                        if (y + lineHeight + 6 > 320 - lineHeight - 6) {
                            graphics.drawRegion(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), 7, 120, y + 2 + 4, 17);
                            hasMoreText = true;
                        }
                    }
                    if (y + lineHeight + 6 < 320 - lineHeight - 6) {
                        int length2 = INTRO_TEXT[2].length();
                        int start;
                        for (start = (textPtr - 2 - ((INTRO_TEXT[1].length() - 1) / helpCharsPerLine + 1)) * helpCharsPerLine; start + helpCharsPerLine < length2; start += helpCharsPerLine) {
                            if (start < 0) {
                                start = 0;
                            }
                            graphics.drawSubstring(INTRO_TEXT[2], start, helpCharsPerLine, 6, y, 20);
                            if ((y += lineHeight + 1) + lineHeight + 6 > 320 - lineHeight - 6) {
                                graphics.drawRegion(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), 6, 120, y + 2 + 4, 17);
                                hasMoreText = true;
                                break;
                            }
                        }
                        if (y + lineHeight + 6 < 320 - lineHeight - 6) {
                            if (start > length2) {
                                start -= helpCharsPerLine;
                            }
                            graphics.drawSubstring(INTRO_TEXT[2], start, length2 - start, 6, y, 20);
                            hasMoreText = false;
                        }
                    }
                    break;
                }
            case 1:
                {
                    graphics.setFont(titleFont);
                    graphics.setColor(0, 0, 0);
                    graphics.drawString("\u6e38\u620f\u89c4\u5219", 120, 5, 17);
                    graphics.setFont(font);
                    int y = 5 + (lineHeight * 2 + 4);
                    linesShown = 0;
                    int length = GUIDE_TEXT[1].length();
                    if (textPtr - 1 < (length - 1) / helpCharsPerLine + 1) {
                        int start;
                        for (start = (textPtr - 1) * helpCharsPerLine; start + helpCharsPerLine < length; start += helpCharsPerLine) {
                            if (start < 0) {
                                start = 0;
                            }
                            graphics.drawSubstring(GUIDE_TEXT[1], start, helpCharsPerLine, 6, y, 20);
                            if ((y += lineHeight + 1) + lineHeight + 6 > 320 - lineHeight - 6) {
                                graphics.drawRegion(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), 6, 120, y + 2 + 4, 17);
                                hasMoreText = true;
                                break;
                            }
                        }
                        if (y + lineHeight + 6 < 320 - lineHeight - 6) {
                            if (start > length) {
                                start -= helpCharsPerLine;
                            }
                            graphics.drawSubstring(GUIDE_TEXT[1], start, length - start, 6, y, 20);
                            y += lineHeight + 1;
                        }
                        if (y + lineHeight + 6 > 320 - lineHeight - 6) {
                            graphics.drawRegion(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), 6, 120, y + 2 + 4, 17);
                            hasMoreText = true;
                        }
                    }
                    if (y + lineHeight + 6 < 320 - lineHeight - 6) {
                        int length2 = GUIDE_TEXT[2].length();
                        int start;
                        for (start = (textPtr - 2 - ((GUIDE_TEXT[1].length() - 1) / helpCharsPerLine + 1)) * helpCharsPerLine; start + helpCharsPerLine < length2; start += helpCharsPerLine) {
                            if (start < 0) {
                                start = 0;
                            }
                            graphics.drawSubstring(GUIDE_TEXT[2], start, helpCharsPerLine, 6, y, 20);
                            if ((y += lineHeight + 1) + lineHeight + 6 > 320 - lineHeight - 6) {
                                graphics.drawRegion(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), 6, 120, y + 2 + 4, 17);
                                hasMoreText = true;
                                break;
                            }
                        }
                        if (y + lineHeight + 6 < 320 - lineHeight - 6) {
                            if (start > length2) {
                                start -= helpCharsPerLine;
                            }
                            graphics.drawSubstring(GUIDE_TEXT[2], start, length2 - start, 6, y, 20);
                            hasMoreText = false;
                        }
                    }
                    break;
                }
            case 2:
                {
                    graphics.setFont(titleFont);
                    graphics.setColor(0, 0, 0);
                    graphics.drawString("\u6309\u952e\u64cd\u4f5c", 120, 5, 17);
                    graphics.setFont(font);
                    int y = 5 + (lineHeight * 2 + 4);
                    linesShown = 0;
                    // On this page textPtr indexes CONTROLS_TEXT directly, one string per row with no
                    // wrapping.
                    for (int line = textPtr; line < CONTROLS_TEXT.length; line++) {
                        graphics.drawString(CONTROLS_TEXT[line], 11, y, 20);
                        y += lineHeight + 1;
                        linesShown++;
                        if (y + lineHeight + 6 > 320 - lineHeight - 6) {
                            if (textPtr + linesShown < CONTROLS_TEXT.length) {
                                graphics.drawRegion(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), 6, 120, y + 2 + 4, 17);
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
        graphics.drawString("\u8fd4\u56de", 35, 320 - lineHeight - 8, 20);
        graphics.drawString("\u786e\u5b9a", 205, 320 - lineHeight - 8, 24);
    }

    public final void paintGame(Graphics graphics) {
        drawBoard(graphics);
        if (!overlayHidden) {
            drawHud(graphics);
        }
        drawDialog(graphics);
    }

    /** 白底居中显示启动画面 */
    public final void paintSplash(Graphics graphics) {
        if (splashFirst) {
            graphics.setColor(16777215);
            graphics.fillRect(0, 0, 240, 320);
            graphics.drawImage(firstSplashImage, 120, 160, 3);
            return;
        }
        if (!splashFirst) {
            graphics.setColor(16777215);
            graphics.fillRect(0, 0, 240, 320);
            graphics.drawImage(secondSplashImage, 120, 160, 3);
        }
    }

    /** 载入画面：渐变进度条 */
    public final void paintLoading(Graphics graphics) {
        if (loadProgress > 80) {
            return;
        }
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        if (loadingImage != null) {
            graphics.drawImage(loadingImage, 120, 155, 33);
        }
        graphics.drawRegion(progressCapImage, 0, 0, progressCapImage.getWidth(), progressCapImage.getHeight(), 2, 4, 180, 20);
        graphics.drawImage(progressCapImage, 230, 180, 24);
        for (int i = 0; i < LOADING_BAR_COLORS.length; i++) {
            graphics.setColor(LOADING_BAR_COLORS[i]);
            graphics.drawLine(14, 180 + i, 222, 180 + i);
        }
        graphics.setColor(16777215);
        graphics.drawLine(14, 183, 14 + loadProgress, 183);
        graphics.drawImage(progressKnobImage, 16 + loadProgress, 184, 3);
    }

    /** 暂停提示 */
    public final void paintPause(Graphics graphics) {
        drawPanel(120, 160, 220, 166, 125, graphics);
        graphics.setColor(255, 203, 3);
        graphics.drawString("\u6e38\u620f\u6682\u505c", 120, 140, 17);
        graphics.drawString("\u6309\u4efb\u610f\u952e\u7ee7\u7eed", 120, 160, 17);
    }
  ////////////////////////////////////////////////////////////

  /******** 关于界面文字********/
  private static final String[] aboutLines = { "星河互动娱乐", "工作室", "网址", "www.game-studio.example", "客服电话",
      "000_12345678", "service@game-studio.example" };

  /******** 成员变量********/
  public int aboutPage;
  public int linesDrawn;
  public boolean showingCurrentText;
  public String currentText;
  public int scriptLineIndex;
  /**
   * Row offset into the current text. A page starts at textRowOffset * charsPerLine.
   */
  public int textRowOffset;
  public int menuTab;
  public int category;
  public int systemOptionIndex;
  public String dialogText;

  public final void paintAbout(Graphics g) {
    drawPanel(120, 160, 220, 166, 125, g);
    g.setColor(0xa01212);
    g.fillRect(15, 320 - this.lineHeight - 8, 72, 20);
    g.fillRect(155, 320 - this.lineHeight - 8, 72, 20);

    g.setColor(0);
    g.setFont(font);
    int i = 0;
    hasMoreText = false;
    g.drawImage(this.leftArrowImage, 76, 7, 17);
    g.drawRegion(this.leftArrowImage, 0, 0, this.leftArrowImage.getWidth(), this.leftArrowImage.getHeight(), 2, 164, 7, 17);
    g.setFont(this.titleFont);
    g.setColor(0, 0, 0);
    g.drawString("关于", 120, 5, 17);
    g.setFont(font);
    i = 5;
    i += this.lineHeight + 4;
    i += this.lineHeight + 4;
    this.linesDrawn = 0;
    if (this.aboutPage == 0) {
      for (int line = this.textPtr; line < aboutLines.length; line++) {
        g.drawString(aboutLines[line], 120, i, 17);
        i += this.lineHeight + 1;
        this.linesDrawn += 1;
        // Stop before the next line would reach the soft-key bar. textPtr + linesDrawn is then
        // the first undrawn line, and the down marker and redraw request appear only if lines
        // remain.
        if (i + this.lineHeight + 6 > 320 - this.lineHeight - 6) {
          if (this.textPtr + this.linesDrawn < aboutLines.length) {
            g.drawRegion(this.leftArrowImage, 0, 0, this.leftArrowImage.getWidth(), this.leftArrowImage.getHeight(), 6, 120, i + 2,
                17);
            this.hasMoreText = true;
          }
          break;
        }
      }
    } else if (this.aboutPage == 1) {
      for (int line = this.textPtr; line < CREDITS_TEXT.length; line++) {
        g.drawString(CREDITS_TEXT[line], 120, i, 17);
        i += this.lineHeight + 1;
        this.linesDrawn += 1;
        if (i + this.lineHeight + 6 > 320 - this.lineHeight - 6) {
          if (this.textPtr + this.linesDrawn < CREDITS_TEXT.length) {
            g.drawRegion(this.leftArrowImage, 0, 0, this.leftArrowImage.getWidth(), this.leftArrowImage.getHeight(), 6, 120, i + 2,
                17);
            this.hasMoreText = true;
          }
          break;
        }
      }
    }
    g.setColor(255, 255, 255);
    g.drawString("返回", 35, 320 - this.lineHeight - 8, 20);
    g.drawString("确定", 205, 320 - this.lineHeight - 8, 24);
  }

  ////////////////////////////////////////////////////////////

  public final void paintText(Graphics g) {
    drawBoard(g);
    drawDialog(g);

    g.setFont(font);
    if (textRowOffset < 0) {
      textRowOffset = 0;
    }
    // 当前文字显示完毕时切换到下一句，全部结束则离开
    if (!showingCurrentText) {
      // The start offset has passed the end of the current scripted line, so move to the next
      // entry in scriptLineIds. An entry of zero or less after it ends the script, so the array must
      // hold such a terminator within bounds.
      if (textRowOffset * charsPerLine >= dialogueLines[scriptLineIds[scriptLineIndex]].length()) {
        textRowOffset = 0;
        scriptLineIndex = scriptLineIndex + 1;
        if (scriptLineIds[scriptLineIndex] <= 0) {
          finishCurrentAction();
          gotoScene(3);
          return;
        }
      }
    } else if (textRowOffset * charsPerLine >= currentText.length()) {
      textRowOffset = 0;
      showingCurrentText = false;
      finishCurrentAction();
      gotoScene(3);
      return;
    }
    g.setColor(220, 166, 125);
    g.fillRect(0, 280, 240, 40);
    g.setColor(164, 0, 0);
    g.drawRect(0, 280, 239, 39);

    g.setColor(0xffffff);
    if (!showingCurrentText) {
      if (scriptSpeakers[scriptLineIndex] / 20 == 0) {
        g.drawString("长今", 10, 275, 36);
      } else if (scriptSpeakers[scriptLineIndex] / 20 < courtTitles.length) {
        g.drawString(String.valueOf(courtTitles[(scriptSpeakers[scriptLineIndex] / 20)]), 190, 275, 36);
      }
    }

    // 每页显示两行文字
    int i = textRowOffset * charsPerLine;
    g.setColor(0x774600);
    if (!showingCurrentText) {
      // Two rows per page, each starting charsPerLine characters later. With length 25, 12 per row
      // and textRowOffset 2, one character is drawn before the loop stops.
      for (int row = 1; row <= 2; row++) {
        if (dialogueLines[scriptLineIds[scriptLineIndex]].length() - i >= charsPerLine) {
          g.drawSubstring(dialogueLines[scriptLineIds[scriptLineIndex]], i, charsPerLine, 10, 282 + 16 * row, 36);
        } else if (dialogueLines[scriptLineIds[scriptLineIndex]].length() - i > 0) {
          g.drawSubstring(dialogueLines[scriptLineIds[scriptLineIndex]], i,
              dialogueLines[scriptLineIds[scriptLineIndex]].length() - i, 10, 282 + 16 * row, 36);
        }
        i += charsPerLine;
        if (i > dialogueLines[scriptLineIds[scriptLineIndex]].length()) {
          break;
        }
      }
    } else {
      for (int row = 1; row <= 2; row++) {
        if (currentText.length() - i >= charsPerLine) {
          g.drawSubstring(currentText, i, charsPerLine, 10, 282 + 16 * row, 36);
        } else if (currentText.length() - i > 0) {
          g.drawSubstring(currentText, i, currentText.length() - i, 10, 282 + 16 * row, 36);
        }
        i += charsPerLine;
        if (i > currentText.length()) {
          break;
        }
      }
    }
  }

  ////////////////////////////////////////////////////////////

  public final void paintMap(Graphics g) {
    drawPanel(120, 160, 220, 166, 125, g);

    g.setFont(font);
    g.setColor(0xff3f3f);
    g.drawLine(4, 280, 236, 280);
    g.setColor(0xa40000);
    g.drawLine(4, 279, 236, 279);
    g.drawLine(4, 281, 236, 281);
    g.setColor(0x5A0000);
    g.drawString("菜单", 8, 305, 36);
    g.drawString(this.dialogText
        + this.placeNames[this.doorTarget], 144, 305, 33);

    g.setColor(0x774600);
    // 每个地名三个字，按四行三列排列
    for (int i = 0; i < 12; i++) {
      g.drawSubstring("闵　寝崔　寝退膳间菜　地宫　廷御膳房长　寝司饔院后　山韩　寝储藏间果　园", i * 3, 3, 80 * (i / 4) + 20,
          20 + i % 4 * 60, 20);
    }

    g.drawImage(this.playerFrames[0], this.cursorX, this.cursorY, 3);
  }

  public final void paintMenu(Graphics g) {
    // 显示背景和对话框
    if (!this.doorEntered) {
      drawBoard(g);
    } else {
      paintMap(g);
    }

    // 将图形原点移到面板左上角
    g.translate(32, 58);

    // 设置背景颜色并填充面板
    g.setColor(0xdca67d);
    g.fillRect(0, 0, 176, 204);

    g.setFont(font);

    for (int m = 0; m < 24; m++) {
      if (m != 2) {
        g.drawImage(this.verticalBorderImage, 0, 8 + m * 8, 20);
        g.drawRegion(this.verticalBorderImage, 0, 0, this.verticalBorderImage.getWidth(), this.verticalBorderImage.getHeight(), 2, 170,
            8 + m * 8, 20);
      }

      if (m < 20) {
        g.drawImage(this.horizontalBorderImage, 8 + m * 8, 0, 20);
        g.drawImage(this.horizontalBorderImage, 8 + m * 8, 27, 20);
        g.drawRegion(this.horizontalBorderImage, 0, 0, this.horizontalBorderImage.getWidth(), this.horizontalBorderImage.getHeight(), 3, 8 + m * 8, 198,
            20);
      }
    }
    g.drawImage(this.cornerImage, 0, 0, 20);
    g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 6, 0, 196, 20);
    g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 5, 168, 0, 20);
    g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 3, 168, 196, 20);
    g.drawImage(this.borderJoinImage, 0, 24, 20);
    g.drawRegion(this.borderJoinImage, 0, 0, this.borderJoinImage.getWidth(), this.borderJoinImage.getHeight(), 2, 168, 24, 20);
    // 绘制菜单选项内容
    for (int index = 0; index < panelRects[this.category].length; index++) {
      // 绘制每个选项的边框
      g.setColor(panelColors[category][panelRects[this.category][index][4]]);
      g.drawRect(panelRects[this.category][index][0], panelRects[this.category][index][1],
          panelRects[this.category][index][2], panelRects[this.category][index][3]);
    }
    if (menuTab == 0) {
      g.setColor(0x774600);
      g.drawString(String.valueOf(this.rankTitles[this.playerStats[0]]), 120, 49, 33);
      g.drawString(this.playerStats[1] + "两", 120, 67, 33);
      g.drawString(this.playerStats[STAT_FIELD_SKILL] + "/" + this.maxFieldSkill, 72, 98, 33);
      g.drawString(this.playerStats[STAT_ORCHARD_SKILL] + "/" + this.maxOrchardSkill, 72, 129, 33);
      g.drawString(this.playerStats[STAT_HILL_SKILL] + "/" + this.maxHillSkill, 72, 160, 33);
      // 进度条
      g.setColor(0xFFCB03);
      g.fillRect(92, 69, this.playerStats[2] * 54 / this.maxStamina - 2, 9);
      g.fillRect(46, 101, this.playerStats[STAT_FIELD_SKILL] * 110 / this.maxFieldSkill - 2, 9);
      g.fillRect(46, 132, this.playerStats[STAT_ORCHARD_SKILL] * 110 / this.maxOrchardSkill - 2, 9);
      g.fillRect(46, 163, this.playerStats[STAT_HILL_SKILL] * 110 / this.maxHillSkill - 2, 9);

      g.setColor(0xa01212);
      g.fillRect(8, 175, 72, 23);
    }
    // 背包
    else if (menuTab == 1) {
      g.setColor(0x774600);
      for (int row = 0; row < 3; row++) {
        g.drawString((listScroll + row + 1) + ":", 50, 73 + row * 19, 33);
        // listScroll is the scroll offset and listCursor is the 1-based selected row among the three
        // visible ones. Values of 250 and above are dishes, shown only as a generic label.
        if (inventory[INV_ITEMS][listScroll + row] != 0) {
          if (inventory[INV_ITEMS][listScroll + row] < 250) {
            int itemId = inventory[INV_ITEMS][listScroll + row];
            g.drawString(String.valueOf(GameData.itemNames[itemId]), 90, 73 + row * 19, 33);
          } else {
            g.drawString("菜", 90, 73 + row * 19, 33);
          }
        }
      }
      g.drawString(String.valueOf(this.filledSlotCount), 95, 48, 33);
      if (inventory[INV_ITEMS][listScroll + listCursor - 1] != 0) {
        if (inventory[INV_ITEMS][listScroll + listCursor - 1] < 250) {
          int selectedId = inventory[INV_ITEMS][listScroll + listCursor - 1];
          g.drawString(String.valueOf(GameData.itemNames[selectedId]), 95, 142, 33);
          if (GameData.itemTable[selectedId][colSeason] > 0) {
            g.drawString(SEASON_NAMES[GameData.itemTable[selectedId][colSeason] - 1]
                + "生", 50, 160, 33);
          }
          if (GameData.itemTable[selectedId][colPrice] > 0) {
            g.drawString("值" + GameData.itemTable[selectedId][colPrice] / 2 + "两", 100, 160, 33);
          }
          // Three attribute values share one image. Values below 200 use iconSlotsBelow200[(v - 1) / 3],
          // so 7 maps to entry 2. Values of 200 and above use iconSlotsAbove200[(v - 201) / 3], so 204
          // maps to entry 1.
          if (GameData.itemTable[selectedId][colIcon] < 200) {
            g.drawImage(this.itemIcons[iconSlotsBelow200[(GameData.itemTable[selectedId][colIcon] - 1) / 3]], 50,
                130, 20);
          } else {
            g.drawImage(this.itemIcons[iconSlotsAbove200[(GameData.itemTable[selectedId][colIcon] - 1 - 200) / 3]],
                50, 130, 20);
          }
        } else {
          // The dish details come from dishIndex and cookedDishScore, not from the slot value
          // itself.
          g.drawString(String.valueOf(GameData.dishNames[dishIndex]), 88, 140, 33);
          g.drawString("营养价值:" + cookedDishScore, 88, 160, 33);
        }
      }
      if (this.category == 3) {
        g.setColor(0xff3f3f);
        g.drawRect(35, 58 + (listCursor - 1) * 19, 100, 18);
        g.setColor(0xa40000);
        g.drawRect(36, 59 + (listCursor - 1) * 19, 98, 16);
      }

      if (listScroll != 0) {
        g.drawImage(this.upArrowImage, 145, 54, 20);
      }
      // The down arrow shows until the window's last row reaches the end, excluding the unusedTailSlots
      // trailing slots. The test is !=, so listScroll must never pass that end.
      if (listScroll + 3 != this.inventory[INV_ITEMS].length - unusedTailSlots) {
        g.drawRegion(this.upArrowImage, 0, 0, this.upArrowImage.getWidth(), this.upArrowImage.getHeight(), 3, 145, 100,
            20);
      }
      g.setColor(0xa01212);
      g.fillRect(8, 175, 72, 23);
      g.fillRect(96, 175, 72, 23);
    }
    // 御膳房
    else if (menuTab == 2) {
      g.setColor(0x774600);
      if (this.category == 4 || this.category == 5) {
        g.drawString(String.valueOf(dishIds[(dishIds.length - 1)]), 108, 48, 33);
        if (dishIds[(dishIds.length - 1)] != 0) {
          for (int row = 0; row < 6; row++) {
            if (dishIds[listScroll + row] != 100) {
              g.drawString(String.valueOf(GameData.dishNames[dishIds[listScroll + row]]), 85, 65 + row * 18, 33);
            }
          }
          if (this.category == 5) {
            g.setColor(0xff3f3f);
            g.drawRect(40, 50 + (listCursor - 1) * 18, 100, 17);
            g.setColor(0xa40000);
            g.drawRect(41, 51 + (listCursor - 1) * 18, 98, 15);
          }
          if (listScroll != 0) {
            g.drawImage(this.upArrowImage, 145, 52, 20);
          }
          if (listScroll + 6 != dishIds[(dishIds.length - 1)]) {
            g.drawRegion(this.upArrowImage, 0, 0, this.upArrowImage.getWidth(), this.upArrowImage.getHeight(), 3, 145,
                160, 20);
          }
        }
        g.setColor(0xa01212);
        g.fillRect(8, 175, 72, 23);
        g.fillRect(96, 175, 72, 23);
      } else if (this.category == 10) {
        g.setColor(0x774600);
        if (dishIds[(dishIds.length - 1)] != 0) {
          g.drawString(String.valueOf(GameData.dishNames[dishIds[listScroll + listCursor - 1]]), 88, 52, 33);
          int stepStart = 0;
          int stepEnd = 0;
          // 菜谱步骤分两页显示：前六步与后三步
          if (!this.recipeSecondPage) {
            // recipeSecondPage selects the recipe page: steps 0 to 5, or steps 6 to 8.
            stepStart = 0;
            stepEnd = 6;
            if (GameData.recipeSteps[dishIds[listScroll + listCursor - 1]][5][2] != 0) {
              g.drawRegion(this.upArrowImage, 0, 0, this.upArrowImage.getWidth(), this.upArrowImage.getHeight(), 3, 145,
                  160, 20);
            }
          } else {
            stepStart = 6;
            stepEnd = 9;
            g.drawImage(this.upArrowImage, 145, 52, 20);
          }
          int timeOffsetY = 0;
          int showServeTime = 0;
          for (int step = stepStart; step < stepEnd; step++) {
            if (GameData.recipeSteps[dishIds[listScroll + listCursor - 1]][step][0] != 0) {
              if (GameData.recipeSteps[dishIds[listScroll + listCursor - 1]][step][1] > 200) {
                g.drawString("约" + (GameData.recipeSteps[dishIds[listScroll + listCursor - 1]][step][0] / 60)
                    + "分加入" + (GameData.recipeSteps[dishIds[listScroll + listCursor - 1]][step][2]) + "份"
                    + (GameData.itemNames[GameData.recipeSteps[dishIds[listScroll + listCursor - 1]][step][1] - 122]
                        .substring(2)), 88,
                    73 + step % 6 * 18, 33);
              } else {
                g.drawString("约" + (GameData.recipeSteps[dishIds[listScroll + listCursor - 1]][step][0] / 60)
                    + "分加入" + (GameData.recipeSteps[dishIds[listScroll + listCursor - 1]][step][2]) + "份"
                    + (GameData.itemNames[GameData.recipeSteps[dishIds[listScroll + listCursor - 1]][step][1]]
                        .substring(2)), 88,
                    73 + step % 6 * 18, 33);
              }
              if (step == 8) {
                showServeTime = 1;
              }
              timeOffsetY = 54;
            } else {
              showServeTime = 1;
            }
          }
          if (showServeTime != 0) {
            g.drawString(
                "约" + (GameData.cookTimes[dishIds[listScroll + listCursor - 1]] / 60) + "分出锅",
                88, 112 + timeOffsetY, 33);
          }
        }
      }
      g.setColor(0xa01212);
      g.fillRect(8, 175, 72, 23);
    }
    else if (menuTab == 3) {
      g.setColor(0xFFCB03);
      // The label index is affection / 40, so 95 picks AFFECTION_NAMES[2]. A page starting at 7
      // shows a single entry, and entry 1 is the first page, with no up arrow.
      g.fillRect(23, 57, this.giftTable[listCursor][0] * 110 / this.maxAffection - 2, 9);
      if (listCursor != 7) {
        g.fillRect(23, 102, this.giftTable[listCursor + 1][0] * 110 / this.maxAffection - 2, 9);
        g.fillRect(23, 148, this.giftTable[listCursor + 2][0] * 110 / this.maxAffection - 2, 9);
        // 向下
        g.drawRegion(this.upArrowImage, 0, 0, this.upArrowImage.getWidth(), this.upArrowImage.getHeight(), 3, 145, 150,
            20);
      }
      g.setColor(0x953f00);
      g.drawRect(22, 56, 110, 10);
      if (listCursor != 7) {
        g.drawRect(22, 101, 110, 10);
        g.drawRect(22, 147, 110, 10);
      }

      g.setColor(0x953f00);
      g.drawString(
          CHARACTER_NAMES[listCursor] + "   ("
              + AFFECTION_NAMES[this.giftTable[listCursor][0] / 40] + ")",
          72, 55, 33);
      if (listCursor != 7) {
        g.drawString(
            CHARACTER_NAMES[(listCursor + 1)] + "   ("
                + AFFECTION_NAMES[this.giftTable[(listCursor + 1)][0] / 40] + ")",
            72, 100, 33);
        g.drawString(
            CHARACTER_NAMES[(listCursor + 2)] + "   ("
                + AFFECTION_NAMES[this.giftTable[(listCursor + 2)][0] / 40] + ")",
            72, 146, 33);
      }
      // 箭头
      if (listCursor != 1) {
        g.drawImage(this.upArrowImage, 145, 52, 20);
      }
      if (this.category != 7) {
        g.setColor(0xa01212);
        g.fillRect(96, 175, 72, 23);
      }

      g.setColor(0xa01212);
      g.fillRect(8, 175, 72, 23);
    }

    // 离开
    else if (menuTab == 4) {
      g.setColor(0xa01212);
      g.fillRect(8, 175, 72, 23);
      g.fillRect(96, 175, 72, 23);
      if (this.tabEntered) {
        g.setColor(0xff3f3f);
        // Quit options are 20 pixels apart, selected by systemOptionIndex.
        g.drawRect(48, 44 + this.systemOptionIndex * 20, 83, 22);
        g.setColor(0xa40000);
        g.drawRect(49, 45 + this.systemOptionIndex * 20, 81, 20);
        g.setColor(0xffffff);
        g.drawString("返回目录", 23, 177, 20);
      } else {
        g.setColor(0xffffff);
        g.drawString("返回游戏", 23, 177, 20);
      }
    }

    // 绘制选项文字
    for (int index = 0; index < panelLabels[this.category].length; index++) {
      g.setColor(panelColors[category][labelLayouts[category][index][2]]);
      g.drawString(panelLabels[category][index], labelLayouts[category][index][0], labelLayouts[category][index][1],
          labelAnchors[category][index]);
    }

    // 当前标签页的高亮框
    if (!this.tabEntered) {
      g.setColor(0xff3f3f);
      g.drawRect(8 + this.menuTab * 32, 5, 33, 21);
      g.setColor(0xa40000);
      g.drawRect(9 + this.menuTab * 32, 6, 31, 19);
    }

    // 将图形原点复位
    g.translate(-32, -58);
    drawDialog(g);
  }
    public boolean active;
    public int phase;
    public int tickCount = 0;
    public boolean pending;
    public boolean waiting;
    public int spriteFrame;
    public int rightListScroll;
    public int matchedDish;
    public int dishScore;
    public int cookTenSeconds;
    public int cookMinutes;
    public int kitchenPlayerX;
    public int kitchenPlayerY;
    public int leftCount;
    public int rightCount;

    /** Storage, trade and dish list screen: two columns of four slots, chosen by transferMode. */
    public final void paintTransfer(Graphics graphics) {
        drawBoard(graphics);
        graphics.translate(32, 58);
        graphics.setFont(font);
        graphics.setColor(220, 166, 125);
        graphics.fillRect(0, 0, 176, 204);
        for (int k = 0; k < 24; k++) {
            graphics.drawImage(verticalBorderImage, 0, 8 + k * 8, 20);
            graphics.drawRegion(verticalBorderImage, 0, 0, verticalBorderImage.getWidth(), verticalBorderImage.getHeight(), 2, 170, 8 + k * 8, 20);
            if (k < 20) {
                graphics.drawImage(horizontalBorderImage, 8 + k * 8, 0, 20);
                graphics.drawRegion(horizontalBorderImage, 0, 0, horizontalBorderImage.getWidth(), horizontalBorderImage.getHeight(), 3, 8 + k * 8, 198, 20);
            }
        }
        graphics.drawImage(cornerImage, 0, 0, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 6, 0, 196, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 5, 168, 0, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 3, 168, 196, 20);
        graphics.setColor(160, 18, 18);
        graphics.fillRect(8, 175, 72, 23);
        graphics.fillRect(96, 175, 72, 23);
        for (int r = 0; r < GameData.tradeFrames[category].length; r++) {
            graphics.setColor(GameData.tradeColors[category][GameData.tradeFrames[category][r][4]]);
            graphics.drawRect(GameData.tradeFrames[category][r][0], GameData.tradeFrames[category][r][1], GameData.tradeFrames[category][r][2], GameData.tradeFrames[category][r][3]);
        }
        for (int r = 0; r < GameData.tradeLabels[category].length; r++) {
            graphics.setColor(GameData.tradeColors[category][GameData.tradeLabelLayout[category][r][2]]);
            graphics.drawString(GameData.tradeLabels[category][r], GameData.tradeLabelLayout[category][r][0], GameData.tradeLabelLayout[category][r][1], GameData.tradeLabelAnchors[category][r]);
        }
        // selection frame around the current slot
        graphics.setColor(255, 63, 63);
        // listCursor runs 1 to 8, with slots 1-4 in the left column and 5-8 in the right;
        // (listCursor - 1) / 4 picks the column and % 4 the row, so listCursor 6 puts the outer
        // frame at 94, 47.
        graphics.drawRect(5 + (listCursor - 1) / 4 * 89, 29 + (listCursor - 1) % 4 * 18, 76, 19);
        graphics.setColor(164, 0, 0);
        graphics.drawRect(6 + (listCursor - 1) / 4 * 89, 30 + (listCursor - 1) % 4 * 18, 74, 17);
        graphics.setColor(119, 70, 0);
        for (int row = 0; row < 4; row++) {
            if (leftSlots[row] != 0) {
                if (leftSlots[row] < 250) {
                    if (leftSlots[row] > 200) {
                        leftSlots[row] -= 122;
                    }
                    graphics.drawString(GameData.itemNames[leftSlots[row]].substring(2), 32, 46 + row * 18, 33);
                    if (leftSlots[row + 4] != 0) {
                        graphics.drawString("X" + leftSlots[row + 4], 67,
                                46 + row * 18, 33);
                    }
                } else {
                    graphics.drawString("菜", 32, 46 + row * 18, 33);
                }
            }
            if (rightSlots[row] != 0) {
                if (rightSlots[row] > 200) {
                    rightSlots[row] -= 122;
                }
                graphics.drawString(GameData.itemNames[rightSlots[row]].substring(2), 120, 46 + row * 18, 33);
                if (rightSlots[row + 4] != 0) {
                    graphics.drawString("X" + rightSlots[row + 4], 157,
                            46 + row * 18, 33);
                }
            }
        }
        // scroll arrows
        if (listScroll != 0) {
            graphics.drawImage(upArrowImage, 78, 18, 20);
        }
        // The down arrow shows whenever the window end listScroll + 4 differs from leftCount.
        if (listScroll + 4 != leftCount) {
            graphics.drawRegion(upArrowImage, 0, 0, upArrowImage.getWidth(), upArrowImage.getHeight(), 3, 78, 100, 20);
        }
        if (rightListScroll != 0) {
            graphics.drawImage(upArrowImage, 87, 18, 20);
        }
        // The right column's down arrow compares against rightCount in the same way.
        if (rightListScroll + 4 != rightCount) {
            graphics.drawRegion(upArrowImage, 0, 0, upArrowImage.getWidth(), upArrowImage.getHeight(), 3, 87, 100, 20);
        }
        if (transferMode == 3) {
            if (listCursor < 5) {
                // The left column's slot index into the inventory row is the scroll offset plus
                // the slot, so listScroll 3 and listCursor 2 read entry 4.
                if (inventory[INV_ITEMS][listScroll + listCursor - 1] != 0) {
                    if (inventory[INV_ITEMS][listScroll + listCursor - 1] < 250) {
                        int itemId = inventory[INV_ITEMS][listScroll + listCursor - 1];
                        graphics.drawString(String.valueOf(GameData.itemNames[itemId]), 95, 142, 33);
                        // Class values start at 1, and 0 means no attribute, hence the minus one
                        // into SEASON_NAMES.
                        if (GameData.itemTable[itemId][colSeason] > 0) {
                            graphics.drawString(new StringBuffer(SEASON_NAMES[GameData.itemTable[itemId][colSeason] - 1])
                                    .append("生").toString(), 50, 160, 33);
                        }
                        if (GameData.itemTable[itemId][colPrice] > 0) {
                            graphics.drawString(new StringBuffer("值").append(GameData.itemTable[itemId][colPrice] / 2)
                                    .append("两").toString(), 100, 160, 33);
                        }
                        // Image values below 200 map through iconSlotsBelow200 in groups of three, so 7
                        // gives iconSlotsBelow200[2]; from 200 on, 205 gives iconSlotsAbove200[1].
                        if (GameData.itemTable[itemId][colIcon] < 200) {
                            graphics.drawImage(itemIcons[iconSlotsBelow200[(GameData.itemTable[itemId][colIcon] - 1) / 3]], 45, 127, 20);
                        } else {
                            graphics.drawImage(itemIcons[iconSlotsAbove200[(GameData.itemTable[itemId][colIcon] - 1 - 200) / 3]], 45, 127, 20);
                        }
                    } else {
                        graphics.drawString(String.valueOf(GameData.dishNames[dishIndex]), 88, 140, 33);
                        graphics.drawString(new StringBuffer("营养价值：")
                                .append(cookedDishScore).toString(), 88, 160, 33);
                    }
                }
                // The position shown is 1-based (listScroll + listCursor), over the row length minus
                // unusedTailSlots.
                graphics.drawString(new StringBuffer(String.valueOf(listScroll + listCursor)).append("/")
                        .append(inventory[INV_ITEMS].length - unusedTailSlots).toString(), 10, 118, 36);
            } else {
                // The right column's slot index is rightListScroll + listCursor - 5, so listCursor 5
                // reads entry rightListScroll.
                if (inventory[INV_STORAGE][rightListScroll + listCursor - 5] != 0) {
                    int itemId = inventory[INV_STORAGE][rightListScroll + listCursor - 5];
                    graphics.drawString(String.valueOf(GameData.itemNames[itemId]), 95, 142, 33);
                    if (GameData.itemTable[itemId][colSeason] > 0) {
                        graphics.drawString(new StringBuffer(SEASON_NAMES[GameData.itemTable[itemId][colSeason] - 1])
                                .append("生").toString(), 50, 160, 33);
                    }
                    if (GameData.itemTable[itemId][colPrice] > 0) {
                        graphics.drawString(new StringBuffer("值").append(GameData.itemTable[itemId][colPrice] / 2)
                                .append("两").toString(), 100, 160, 33);
                    }
                    if (GameData.itemTable[itemId][colIcon] < 200) {
                        graphics.drawImage(itemIcons[iconSlotsBelow200[(GameData.itemTable[itemId][colIcon] - 1) / 3]], 45, 127, 20);
                    } else {
                        graphics.drawImage(itemIcons[iconSlotsAbove200[(GameData.itemTable[itemId][colIcon] - 1 - 200) / 3]], 45, 127, 20);
                    }
                }
                // listCursor 5 shows as rightListScroll + 1, matching the 1-based count on the left.
                graphics.drawString(new StringBuffer(String.valueOf(rightListScroll + listCursor - 4)).append("/")
                        .append(inventory[INV_STORAGE].length).toString(), 166, 118, 40);
            }
            graphics.setColor(255, 255, 255);
            if (listCursor < 5) {
                graphics.drawString("全部存入", 117, 175, 20);
            } else {
                graphics.drawString("取　　出", 117, 175, 20);
            }
        } else if (transferMode == 2) {
            graphics.setColor(119, 70, 0);
            graphics.drawString(new StringBuffer("金钱:").append(playerStats[1]).append("两")
                    .toString(), 166, 170, 40);
            if (listCursor < 5) {
                if (inventory[INV_ITEMS][listScroll + listCursor - 1] != 0) {
                    if (inventory[INV_ITEMS][listScroll + listCursor - 1] < 250) {
                        int itemId = inventory[INV_ITEMS][listScroll + listCursor - 1];
                        graphics.drawString(String.valueOf(GameData.itemNames[itemId]), 75, 139, 33);
                        if (GameData.itemTable[itemId][colSeason] > 0) {
                            graphics.drawString(new StringBuffer(SEASON_NAMES[GameData.itemTable[itemId][colSeason] - 1])
                                    .append("生").toString(), 50, 157, 33);
                        }
                        if (GameData.itemTable[itemId][colPrice] > 0) {
                            graphics.drawString(new StringBuffer("值").append(GameData.itemTable[itemId][colPrice] / 2)
                                    .append("两").toString(), 140, 139, 33);
                        }
                        if (GameData.itemTable[itemId][colIcon] < 200) {
                            graphics.drawImage(itemIcons[iconSlotsBelow200[(GameData.itemTable[itemId][colIcon] - 1) / 3]], 25, 124, 20);
                        } else {
                            graphics.drawImage(itemIcons[iconSlotsAbove200[(GameData.itemTable[itemId][colIcon] - 1 - 200) / 3]], 25, 124, 20);
                        }
                    } else {
                        graphics.setColor(119, 70, 0);
                        graphics.drawString("商人不需要这个物品。", 91, 145, 33);
                    }
                }
                graphics.drawString(new StringBuffer(String.valueOf(listScroll + listCursor)).append("/")
                        .append(inventory[INV_ITEMS].length - unusedTailSlots).toString(), 10, 118, 36);
            } else {
                if (inventory[INV_SHOP][rightListScroll + listCursor - 5] != 0) {
                    int itemId2 = inventory[INV_SHOP][rightListScroll + listCursor - 5];
                    graphics.drawString(String.valueOf(GameData.itemNames[itemId2]), 75, 139, 33);
                    if (GameData.itemTable[itemId2][colSeason] > 0) {
                        graphics.drawString(new StringBuffer(SEASON_NAMES[GameData.itemTable[itemId2][colSeason] - 1])
                                .append("生").toString(), 50, 157, 33);
                    }
                    // buying price is shown in full
                    if (GameData.itemTable[itemId2][colPrice] > 0) {
                        graphics.drawString(new StringBuffer("值").append(GameData.itemTable[itemId2][colPrice])
                                .append("两").toString(), 140, 139, 33);
                    }
                    if (GameData.itemTable[itemId2][colIcon] < 200) {
                        graphics.drawImage(itemIcons[iconSlotsBelow200[(GameData.itemTable[itemId2][colIcon] - 1) / 3]], 25, 124, 20);
                    } else {
                        graphics.drawImage(itemIcons[iconSlotsAbove200[(GameData.itemTable[itemId2][colIcon] - 1 - 200) / 3]], 25, 124, 20);
                    }
                }
                graphics.drawString(new StringBuffer(String.valueOf(rightListScroll + listCursor - 4)).append("/")
                        .append(inventory[INV_SHOP].length).toString(), 166, 118, 40);
            }
            graphics.setColor(255, 255, 255);
            if (listCursor < 5) {
                graphics.drawString("出　　售", 117, 175, 20);
            } else {
                graphics.drawString("购　　买", 117, 175, 20);
            }
        } else if (transferMode == 1) {
            if (listCursor < 5) {
                if (inventory[INV_STORAGE][listScroll + listCursor - 1] != 0) {
                    if (inventory[INV_STORAGE][listScroll + listCursor - 1] < 250) {
                        int itemId = inventory[INV_STORAGE][listScroll + listCursor - 1];
                        graphics.drawString(String.valueOf(GameData.itemNames[itemId]), 95, 142, 33);
                        if (GameData.itemTable[itemId][colSeason] > 0) {
                            graphics.drawString(new StringBuffer(SEASON_NAMES[GameData.itemTable[itemId][colSeason] - 1])
                                    .append("生").toString(), 50, 160, 33);
                        }
                        if (GameData.itemTable[itemId][colPrice] > 0) {
                            graphics.drawString(new StringBuffer("值").append(GameData.itemTable[itemId][colPrice] / 2)
                                    .append("两").toString(), 100, 160, 33);
                        }
                        if (GameData.itemTable[itemId][colIcon] < 200) {
                            graphics.drawImage(itemIcons[iconSlotsBelow200[(GameData.itemTable[itemId][colIcon] - 1) / 3]], 45, 127, 20);
                        } else {
                            graphics.drawImage(itemIcons[iconSlotsAbove200[(GameData.itemTable[itemId][colIcon] - 1 - 200) / 3]], 45, 127, 20);
                        }
                    } else {
                        graphics.drawString(String.valueOf(GameData.dishNames[dishIndex]), 120, 160, 33);
                    }
                }
                graphics.drawString(new StringBuffer(String.valueOf(listScroll + listCursor)).append("/")
                        .append(inventory[INV_STORAGE].length - unusedTailSlots).toString(), 10, 118, 36);
            } else {
                if (inventory[INV_POT][rightListScroll + listCursor - 5] != 0) {
                    int itemId = inventory[INV_POT][rightListScroll + listCursor - 5];
                    graphics.drawString(String.valueOf(GameData.itemNames[itemId]), 95, 142, 33);
                    if (GameData.itemTable[itemId][colSeason] > 0) {
                        graphics.drawString(new StringBuffer(SEASON_NAMES[GameData.itemTable[itemId][colSeason] - 1])
                                .append("生").toString(), 50, 160, 33);
                    }
                    if (GameData.itemTable[itemId][colPrice] > 0) {
                        graphics.drawString(new StringBuffer("值").append(GameData.itemTable[itemId][colPrice] / 2)
                                .append("两").toString(), 100, 160, 33);
                    }
                    if (GameData.itemTable[itemId][colIcon] < 200) {
                        graphics.drawImage(itemIcons[iconSlotsBelow200[(GameData.itemTable[itemId][colIcon] - 1) / 3]], 45, 127, 20);
                    } else {
                        graphics.drawImage(itemIcons[iconSlotsAbove200[(GameData.itemTable[itemId][colIcon] - 1 - 200) / 3]], 45, 127, 20);
                    }
                }
                graphics.drawString(new StringBuffer(String.valueOf(rightListScroll + listCursor - 4)).append("/")
                        .append(inventory[INV_POT].length).toString(), 166, 118, 40);
            }
        }
        graphics.translate(-32, -58);
    }

    /** Cooking screen: kitchen board on top, pot contents, recipe or result below. */
    public final void paintCooking(Graphics graphics) {
        drawBoard(graphics);
        graphics.translate(32, 58);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, 176, 80);
        graphics.setColor(220, 166, 125);
        for (int y = 0; y < kitchenGrid.length; y++) {
            for (int x = 0; x < kitchenGrid[0].length; x++) {
                // Cell values below 10 are floor tiles, with 7 and 9 using tileImages[7] and the
                // rest tileImages[8]; values 10 to 999 index boardImages, and 1000 and above draw
                // nothing.
                if (kitchenGrid[y][x] < 10) {
                    if (kitchenGrid[y][x] != 7 && kitchenGrid[y][x] != 9) {
                        graphics.drawImage(tileImages[8], y * -16 + x * 16 + 80, y * 8 + x * 8 + 20, 20);
                    } else {
                        graphics.drawImage(tileImages[7], y * -16 + x * 16 + 80, y * 8 + x * 8 + 20, 20);
                    }
                    if (kitchenGrid[y][x] == 9 || kitchenGrid[y][x] == 10) {
                        // frames from 100 on are drawn mirrored
                        if (spriteFrame < 100) {
                            graphics.drawImage(playerFrames[spriteFrame], kitchenPlayerX + 106, kitchenPlayerY + 30, 40);
                        } else {
                            graphics.drawRegion(playerFrames[spriteFrame - 100], 0, 0, playerFrames[spriteFrame - 100].getWidth(), playerFrames[spriteFrame - 100].getHeight(), 2,
                                    kitchenPlayerX + 106, kitchenPlayerY + 30, 40);
                        }
                    }
                    // Cell 4, 0 draws a mirrored boardImages[82] as well, which needs kitchenGrid to
                    // have at least five rows.
                    if (y == 4 && x == 0) {
                        graphics.drawRegion(boardImages[82], 0, 0, boardImages[82].getWidth(), boardImages[82].getHeight(), 2, 44, 60, 40);
                    }
                } else if (kitchenGrid[y][x] < 1000) {
                    // Objects are bottom-right anchored, shifted by imageOffsetX and raised by
                    // imageOffsetY for their own index.
                    graphics.drawImage(boardImages[kitchenGrid[y][x]], y * -16 + x * 16 + 32 - (16 - imageOffsetX[kitchenGrid[y][x]]) + 80,
                            y * 8 + x * 8 + 36 - imageOffsetY[kitchenGrid[y][x]], 40);
                }
            }
        }
        // kitchenAnimImages cycles through five frames, so moveStep must stay non-negative.
        graphics.drawImage(kitchenAnimImages[moveStep % 5], 110, 46, 40);
        graphics.fillRect(0, 80, 176, 124);
        graphics.setFont(font);
        for (int row = 0; row < 24; row++) {
            if (row != 8) {
                graphics.drawImage(verticalBorderImage, 0, 8 + row * 8, 20);
                graphics.drawRegion(verticalBorderImage, 0, 0, verticalBorderImage.getWidth(), verticalBorderImage.getHeight(), 2, 170, 8 + row * 8, 20);
            }
            if (row < 20) {
                graphics.drawImage(horizontalBorderImage, 8 + row * 8, 0, 20);
                graphics.drawRegion(horizontalBorderImage, 0, 0, horizontalBorderImage.getWidth(), horizontalBorderImage.getHeight(), 3, 8 + row * 8, 74, 20);
                graphics.drawRegion(horizontalBorderImage, 0, 0, horizontalBorderImage.getWidth(), horizontalBorderImage.getHeight(), 3, 8 + row * 8, 198, 20);
            }
        }
        graphics.drawImage(cornerImage, 0, 0, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 6, 0, 196, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 5, 168, 0, 20);
        graphics.drawRegion(cornerImage, 0, 0, cornerImage.getWidth(), cornerImage.getHeight(), 3, 168, 196, 20);
        graphics.drawImage(borderJoinImage, 0, 72, 20);
        graphics.drawRegion(borderJoinImage, 0, 0, borderJoinImage.getWidth(), borderJoinImage.getHeight(), 2, 168, 72, 20);
        for (int r = 0; r < GameData.cookFrames[category].length; r++) {
            graphics.setColor(GameData.cookColors[category][GameData.cookFrames[category][r][4]]);
            graphics.drawRect(GameData.cookFrames[category][r][0], GameData.cookFrames[category][r][1], GameData.cookFrames[category][r][2], GameData.cookFrames[category][r][3]);
        }
        graphics.setColor(119, 70, 0);
        if (!cookResultShown) {
            graphics.setColor(160, 18, 18);
            graphics.fillRect(8, 175, 72, 23);
            graphics.fillRect(96, 175, 72, 23);
            if (!recipeViewOpen) {
                // pot contents in a 3x3 grid
                for (int slot = 0; slot < 9; slot++) {
                    if (inventory[INV_POT][slot] != 0) {
                        int itemId = inventory[INV_POT][slot];
                        graphics.drawString(GameData.itemNames[itemId].substring(2), 44 + slot % 3 * 51, 108 + slot / 3 * 30, 33);
                        if (GameData.itemTable[itemId][colIcon] < 200) {
                            graphics.drawImage(itemIcons[iconSlotsBelow200[(GameData.itemTable[itemId][colIcon] - 1) / 3]], 17 + slot % 3 * 50, 92 + slot / 3 * 30, 20);
                        } else {
                            graphics.drawImage(itemIcons[iconSlotsAbove200[(GameData.itemTable[itemId][colIcon] - 1 - 200) / 3]], 17 + slot % 3 * 50, 96 + slot / 3 * 30,
                                    20);
                        }
                    }
                }
            } else if (dishIds[dishIds.length - 1] != 0) {
                // recipe view; the last entry of dishIds holds the number of known dishes
                graphics.drawString(String.valueOf(GameData.dishNames[dishIds[listScroll]]), 85, 97, 33);
                int slotStart;
                int slotEnd;
                // recipeSecondPage switches between recipe steps 0-3 and 4-7.
                if (!recipeSecondPage) {
                    slotStart = 0;
                    slotEnd = 4;
                    if (GameData.recipeSteps[dishIds[listScroll]][3][2] != 0) {
                        graphics.drawRegion(upArrowImage, 0, 0, upArrowImage.getWidth(), upArrowImage.getHeight(), 3, 150, 165, 20);
                    }
                } else {
                    slotStart = 4;
                    slotEnd = 8;
                    graphics.drawImage(upArrowImage, 150, 98, 20);
                }
                if (listScroll > 0) {
                    graphics.drawImage(leftArrowImage, 40, 86, 20);
                }
                // The right arrow shows until listScroll reaches the last known dish, count minus
                // one.
                if (listScroll < dishIds[dishIds.length - 1] - 1) {
                    graphics.drawRegion(leftArrowImage, 0, 0, leftArrowImage.getWidth(), leftArrowImage.getHeight(), 3, 130, 86, 20);
                }
                int moff = 0;
                int done = 0;
                for (int slot = slotStart; slot < slotEnd; slot++) {
                    if (GameData.recipeSteps[dishIds[listScroll]][slot][0] != 0) {
                        if (GameData.recipeSteps[dishIds[listScroll]][slot][1] > 200) {
                            graphics.drawString(new StringBuffer("约")
                                    .append(GameData.recipeSteps[dishIds[listScroll]][slot][0] / 60).append("分加入")
                                    .append(GameData.recipeSteps[dishIds[listScroll]][slot][2]).append("份")
                                    .append(GameData.itemNames[GameData.recipeSteps[dishIds[listScroll]][slot][1] - 122].substring(2)).toString(), 75,
                                    112 + slot % 4 * 18, 33);
                        } else {
                            graphics.drawString(new StringBuffer("约")
                                    .append(GameData.recipeSteps[dishIds[listScroll]][slot][0] / 60).append("分加入")
                                    .append(GameData.recipeSteps[dishIds[listScroll]][slot][2]).append("份")
                                    .append(GameData.itemNames[GameData.recipeSteps[dishIds[listScroll]][slot][1]].substring(2)).toString(), 75, 112 + slot % 4 * 18,
                                    33);
                        }
                        moff = (slot + 1) % 4 * 18;
                    } else {
                        done = 1;
                    }
                }
                if (done != 0) {
                    graphics.drawString(new StringBuffer("约").append(GameData.cookTimes[dishIds[listScroll]] / 60)
                            .append("分出锅").toString(), 75, 112 + moff, 33);
                }
            }
            graphics.setColor(255, 255, 255);
            // The cookTenSeconds field is followed by one random digit each frame, so 3, 4 and a drawn 7
            // read 3分47秒.
            graphics.drawString(new StringBuffer(String.valueOf(cookMinutes)).append("分").append(cookTenSeconds)
                    .append(Math.abs(secondsDigitRandom.nextInt()) % 10).append("秒").toString(), 10, 10, 20);
        } else {
            graphics.setColor(160, 18, 18);
            graphics.fillRect(8, 175, 72, 23);
            // matchedDish -1 means the pot matched no dish; otherwise it indexes dishNames, and
            // dishScore is the score shown.
            if (matchedDish == -1) {
                graphics.drawString("你的做法太后现代了", 15, 130, 0);
            } else {
                graphics.drawString(new StringBuffer("你做的菜是　")
                        .append(GameData.dishNames[matchedDish]).toString(), 15, 130, 0);
            }
            graphics.drawString(new StringBuffer("本次得分为　").append(dishScore).toString(), 15, 150,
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
        graphics.drawString("游戏暂停", 120, 140, 17);
        graphics.drawString("按任意键继续", 120, 160, 17);
    }

    /** Advances the blink frame, wrapping after 5. */
    public final void enterIntro() {
        blinkFrame++;
        if (blinkFrame > 5) {
            blinkFrame = 0;
        }
    }

    public int sceneTimer;

    public int repeatTicks;

    public int scrollDirection;

    public int screenWidth;

    public int screenHeight;

    public boolean confirmShown;

    public boolean confirmYes;

    public int menuTop;

    public int[] ingredientCounts;

    public int[] ingredientPrices;

    public int[][] spriteFrames;

    public int cookClockFrames;

    public int elapsedTime;

    public int scrollX;

    public int stageScrollX;

    public int stageScrollY;

    public boolean morningStarted;

    public int elapsedFrames;

    public int quarterHour;

    public boolean holdRepeat;

    public boolean upHeld;

    public boolean downHeld;

    public int sleepAnswer;

    public int backHillDay1;

    public int backHillDay2;

    public boolean newDayRequested;

    public final void enterHelp() {
        if (repeatTicks > 0 && repeatTicks < 8) {
            repeatTicks++;
            return;
        }
        if (repeatTicks >= 8) {
            scrollStep();
        }
    }

    public final void enterGame() {
        if (newDayRequested) {
            startNewDay();
            newDayRequested = false;
            return;
        }
        elapsedFrames++;
        if (elapsedFrames >= 10000) {
            elapsedFrames = 0;
        }
        // gameEnded is expected to be set by startEnding. That stops this from firing every frame
        // once currentYear reaches 5.
        if (currentYear == 5 && !gameEnded) {
            computeEnding();
            startEnding(endingId);
        }
        if (elapsedFrames % 40 == 0) {
            advanceClock(1);
        }
        if (!moveEventActive && !gatherActive && actionQueue[0][0] > 0) {
            performAction();
            return;
        }
        if (timeOfDay == 6 && newDayPending) {
            runMorningUpdate();
            newDayPending = false;
            triggerEvent(2);
            morningStarted = true;
        }
        updateMovement();
        // These effects expire after 12 frames and fall back to 0. Any other actionResult value stays
        // until something else clears it.
        if (actionResult == 1 || actionResult == 2 || actionResult == 4 || actionResult == 5 || actionResult == 6) {
            actionTimer++;
            if (actionTimer >= 12) {
                actionTimer = 0;
                actionResult = 0;
            }
        }
        // runMoveEvent is only called when no delay is counting. Once moveEndDelay is nonzero, it counts up
        // to 40 frames and then ends the move.
        if (moveEventActive && moveEndDelay == 0) {
            runMoveEvent(moveEventId);
        }
        if (moveEndDelay != 0) {
            moveEndDelay++;
            if (moveEndDelay == 40) {
                moveEndDelay = 0;
                moveEventActive = false;
            }
        }
        // The view scrolls 2 pixels per frame on each axis, so it only lands on the target when
        // both distances are even. From x 10 toward 15 it goes 12, 14, 16, 14 and never stops.
        if (visitorAtDoor && moveEventActive) {
            // Scroll the view two pixels toward its target on each axis
            if (scrollX > stageScrollX) {
                scrollX -= 2;
            } else if (scrollX < stageScrollX) {
                scrollX += 2;
            }
            if (scrollY > stageScrollY) {
                scrollY -= 2;
            } else if (scrollY < stageScrollY) {
                scrollY += 2;
            }
            if (scrollX == stageScrollX && scrollY == stageScrollY) {
                moveEventActive = false;
            }
        }
        // This only runs while no event is handled and no question is open, so the ending waits
        // for any pending action.
        if (gameEnded && !autoRun && !choiceActive) {
            queueAction(1000, 0);
        }
    }

    /**
     * Frame 30 ends the vibrating phase, and frame 70 leaves for scene 1. pressSplashKey jumps the
     * timer straight to 30.
     */
    public final void enterSplash() {
        sceneTimer++;
        if (sceneTimer == 30) {
            splashFirst = false;
        }
        if (sceneTimer >= 70) {
            sceneTimer = 0;
            gotoScene(1);
        }
    }

    public final void enterLoading() {
        loadImages();
        if (titleActions[titleCursor] == 0) {
            resetGame();
            return;
        }
        if (titleActions[titleCursor] == 1) {
            loadGame();
        }
    }

    /**
     * Unlike enterHelp, this also scrolls when repeatTicks is 0. scrollStep does nothing only when
     * scrollDirection is -1.
     */
    public final void enterAbout() {
        if (repeatTicks > 0 && repeatTicks < 8) {
            repeatTicks++;
            return;
        }
        scrollStep();
    }

    public final void enterMap() {
        blinkFrame++;
        if (blinkFrame > 5) {
            blinkFrame = 0;
        }
        if (mapKeyPending) {
            handlePlaceMapInput();
        }
    }

    public final void enterMenu() {
        if (keyInputPending) {
            handleMenuInput();
        }
    }

    /**
     * Up or down must be held for 10 frames before auto-repeat starts. After that, transfer input is
     * raised every frame until a release clears holdRepeat.
     */
    public final void enterTransfer() {
        if (repeatTicks > 0 && repeatTicks < 10 && (upHeld || downHeld)) {
            repeatTicks++;
        } else if (repeatTicks >= 10) {
            holdRepeat = true;
        }
        if (holdRepeat) {
            transferInputPending = true;
        }
        if (transferInputPending) {
            if (transferMode == 2) {
                handleInventoryInput(INV_ITEMS, INV_SHOP);
                return;
            }
            if (transferMode == 3) {
                handleInventoryInput(INV_ITEMS, INV_STORAGE);
                return;
            }
            if (transferMode == 1) {
                handleInventoryInput(INV_STORAGE, INV_POT);
            }
        }
    }

    /**
     * cookClockFrames counts frames here. Every 3 frames cookTenSeconds rises, and every 6 of those
     * cookMinutes rises, so cookMinutes reaches 60 after 1080 frames.
     */
    public final void enterCooking() {
        if (!cookResultShown) {
            cookClockFrames++;
        }
        if (cookClockFrames >= 3) {
            cookClockFrames = 0;
            cookTenSeconds++;
            if (cookTenSeconds >= 6) {
                cookTenSeconds = 0;
                cookMinutes++;
                // Time is up: evaluate the dish
                if (cookMinutes == 60) {
                    category = 2;
                    cookResultShown = true;
                    // For example, cookMinutes 2 and cookTenSeconds 3 give 150. At the timeout,
                    // cookTenSeconds has just wrapped to 0, so this gives 3600.
                    elapsedTime = cookMinutes * 60 + cookTenSeconds * 10;
                    matchedDish = findMatchingDish();
                    dishScore = evaluateScore();
                    for (int i = 0; i < 9; i++) {
                        inventory[INV_POT][i] = 0;
                        inventory[INV_POT_AMOUNTS][i] = 0;
                    }
                    dishIndex = matchedDish;
                    // When no row matches, the dish falls back to the last dishNames entry.
                    if (dishIndex == -1) {
                        dishIndex = GameData.dishNames.length - 1;
                    }
                    cookedDishScore = dishScore;
                    inventory[INV_ITEMS][0] = 251;
                }
            }
        }
        if (keyInputPending) {
            handleSlotInput();
        }
        moveStep++;
        // moveStep cycles 1..5 and then returns to 0. Only 1..4 read walkFrames, so walkFrames needs
        // at least four entries.
        if (moveStep > 0 && moveStep <= 4) {
            spriteFrame = walkFrames[moveStep - 1] + 109;
        }
        if (moveStep == 5) {
            moveStep = 0;
        }
    }

    public final void enterEnding() {
        if (sceneTimer < 100) {
            sceneTimer++;
        }
    }

    // ========== Menu key handling ==========

    /**
     * Handles key presses on the main menu.
     *
     * @param key raw key code
     */
    public final void handleIntroKey(final int key) {
        int gameAction = getGameAction(key);
        if (key == -7) {
            gameAction = Canvas.FIRE;
        }
        switch (gameAction) {
            case Canvas.LEFT:
                if (confirmShown) {
                    confirmYes = !confirmYes;
                    return;
                }
                if (titleCursor >= 0) {
                    // titleCursor wraps through 0..4 in both directions, so titleActions needs at least
                    // five entries.
                    titleCursor = titleCursor == 0 ? 4 : titleCursor - 1;
                    return;
                }
                break;
            case Canvas.RIGHT:
                if (confirmShown) {
                    confirmYes = !confirmYes;
                    return;
                }
                if (titleCursor <= 5) {
                    titleCursor = titleCursor == 4 ? 0 : titleCursor + 1;
                    return;
                }
                break;
            case Canvas.FIRE:
                sceneTimer = 0;
                activateMenuItem();
                break;
            default:
                break;
        }
    }

    public final void pressOverKey() {
        gotoScene(21);
    }

    /**
     * Returns to the previous scene.
     */
    public final void pressPauseKey() {
        gotoScene(super.lastScene);
    }

    /**
     * Navigates to the scene corresponding to the currently highlighted
     * menu item.
     */
    private void activateMenuItem() {
        switch (titleActions[titleCursor]) {
            case 0:
                gotoScene(9);
                return;
            case 1:
                // This is the same scene as case 0. Setting canContinue is the only difference, and it
                // later makes the text screens return to scene 18 instead of 1.
                canContinue = true;
                gotoScene(9);
                return;
            case 2:
                textPtr = 0;
                gotoScene(2);
                return;
            case 4:
                textPtr = 0;
                gotoScene(10);
                return;
            case 5:
                gotoScene(7);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a key press during gameplay (in the main town/world view).
     *
     * @param key raw key code
     */
    public final void handleGameKey(final int key) {
        super.leftPressed = false;
        super.rightPressed = false;
        super.upPressed = false;
        super.downPressed = false;
        super.firePressed = false;
        super.softKeyPressed = false;
        if (actionQueue[0][0] != 0) {
            return;
        }
        if (key == -6) {
            super.softKeyPressed = true;
        }
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = true;
                return;
            case Canvas.LEFT:
                super.leftPressed = true;
                if (choiceActive) {
                    choiceIndex = 0;
                    return;
                }
                break;
            case Canvas.RIGHT:
                super.rightPressed = true;
                if (choiceActive) {
                    choiceIndex = 1;
                    return;
                }
                break;
            case Canvas.DOWN:
                super.downPressed = true;
                return;
            case Canvas.FIRE:
                super.firePressed = true;
                if (choiceActive) {
                    // Confirm the action: 2 means the first option was chosen
                    choiceIndex += 2;
                    if (choiceIndex == 2) {
                        if (questionId == 3) {
                            startPotFilling();
                        } else if (questionId == 4) {
                            sleepAnswer = 1;
                        } else if (questionId == 11) {
                            gotoScene(7);
                        }
                    } else if (questionId == 2) {
                        newDayRequested = true;
                    } else if (questionId == 4) {
                        sleepAnswer = 2;
                    } else if (questionId == 11) {
                        gotoScene(7);
                    }
                    // The question state is reset after every action, so a later FIRE is not read
                    // as a second action.
                    choiceActive = false;
                    questionId = 0;
                    choiceIndex = 0;
                    dialogText = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles a key press on the splash screen: the first press skips
     * the logo, a later one goes on to the menu.
     */
    public final void pressSplashKey() {
        if (splashFirst) {
            splashFirst = false;
            // 30 is the frame at which enterSplash ends the vibrating phase, so skipping lands
            // exactly there.
            sceneTimer = 30;
            return;
        }
        sceneTimer = 0;
        gotoScene(1);
    }

    /**
     * Handles key presses on the three-page text screen.
     *
     * @param key raw key code
     */
    public final void handleHelpKey(final int key) {
        int act = getGameAction(key);
        if (key != -7 && key != -6 && act != Canvas.FIRE) {
            switch (act) {
                case Canvas.UP:
                    scrollDirection = 1;
                    scrollStep();
                    break;
                case Canvas.LEFT:
                    textPtr = 0;
                    // helpPage cycles through the three pages 0..2 in both directions. Left from
                    // 0 goes to 2.
                    if (helpPage == 0) {
                        helpPage = 2;
                        break;
                    }
                    helpPage--;
                    break;
                case Canvas.RIGHT:
                    textPtr = 0;
                    helpPage = (helpPage + 1) % 3;
                    break;
                case Canvas.DOWN:
                    scrollDirection = 2;
                    scrollStep();
                    break;
                default:
                    break;
            }
            // This restarts the hold delay that enterHelp counts.
            repeatTicks = 1;
            return;
        }
        scrollDirection = -1;
        if (canContinue) {
            gotoScene(18);
            return;
        }
        gotoScene(1);
    }

    /**
     * Scrolls the text one line in the current scroll direction.
     */
    private void scrollStep() {
        // Scrolling up stops at 0. Scrolling down only advances while hasMoreText is set.
        if (scrollDirection == 1) {
            if (textPtr > 0) {
                textPtr--;
                return;
            }
        } else if (scrollDirection == 2 && hasMoreText) {
            textPtr++;
        }
    }

    /**
     * Handles key presses on the two-page text screen.
     *
     * @param key raw key code
     */
    public final void handleAboutKey(final int key) {
        int act = getGameAction(key);
        if (key == -7) {
            act = Canvas.FIRE;
        }
        if (key == -6) {
            scrollDirection = -1;
            if (canContinue) {
                gotoScene(18);
                return;
            }
            gotoScene(1);
            return;
        }
        switch (act) {
            case Canvas.UP:
                scrollDirection = 1;
                scrollStep();
                return;
            case Canvas.LEFT:
                textPtr = 0;
                // aboutPage toggles between 0 and 1, so left and right both just flip the page.
                aboutPage = 1 - aboutPage;
                return;
            case Canvas.RIGHT:
                textPtr = 0;
                aboutPage = 1 - aboutPage;
                return;
            case Canvas.DOWN:
                scrollDirection = 2;
                scrollStep();
                return;
            case Canvas.FIRE:
                scrollDirection = -1;
                if (canContinue) {
                    gotoScene(18);
                    return;
                }
                gotoScene(1);
                return;
            default:
                return;
        }
    }

    /**
     * Handles key presses that scroll the current view up or down.
     *
     * @param key raw key code
     */
    public final void handleTextKey(final int key) {
        int act;
        if (key == -6) {
            act = Canvas.FIRE;
        } else {
            act = getGameAction(key);
        }
        switch (act) {
            case Canvas.UP:
                textRowOffset -= 2;
                return;
            case Canvas.DOWN:
            case Canvas.FIRE:
                textRowOffset += 2;
                break;
            default:
                break;
        }
    }

    /**
     * Handles key presses on the map screen.
     *
     * @param key raw key code
     */
    public final void handleMapKey(int key) {
        getGameAction(key);
        if (key == -6) {
            menuTab = 0;
            listCursor = 1;
            category = 0;
            listScroll = 0;
            gotoScene(18);
            key = 0;
        }
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = true;
                mapKeyPending = true;
                return;
            case Canvas.LEFT:
                super.leftPressed = true;
                mapKeyPending = true;
                return;
            case Canvas.RIGHT:
                super.rightPressed = true;
                mapKeyPending = true;
                return;
            case Canvas.DOWN:
                super.downPressed = true;
                mapKeyPending = true;
                return;
            case Canvas.FIRE:
                super.firePressed = true;
                mapKeyPending = true;
                break;
            default:
                break;
        }
    }

    /**
     * Handles key presses while the menu screen is open.
     *
     * @param key raw key code
     */
    public final void handleMenuKey(final int key) {
        if (key == -6 && !choiceActive) {
            if (!tabEntered) {
                if (!doorEntered) {
                    gotoScene(3);
                } else {
                    gotoScene(17);
                }
            } else {
                tabEntered = false;
                if (category < 8) {
                    category--;
                } else if (category == 8) {
                    category = 8;
                } else {
                    category = 5;
                    tabEntered = true;
                }
            }
            // Any back-out also resets the recipe page.
            recipeSecondPage = false;
            listScroll = 0;
            listCursor = 1;
        } else if (key == -7) {
            super.softKeyPressed = true;
            keyInputPending = true;
        }
        getGameAction(key);
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = true;
                keyInputPending = true;
                return;
            case Canvas.LEFT:
                super.leftPressed = true;
                keyInputPending = true;
                return;
            case Canvas.RIGHT:
                super.rightPressed = true;
                keyInputPending = true;
                return;
            case Canvas.DOWN:
                super.downPressed = true;
                keyInputPending = true;
                return;
            case Canvas.FIRE:
                super.firePressed = true;
                keyInputPending = true;
                break;
            default:
                break;
        }
    }

    /**
     * Handles key presses on the transfer screen.
     *
     * @param key raw key code
     */
    public final void handleTransferKey(final int key) {
        if (key == -7) {
            super.softKeyPressed = true;
            transferInputPending = true;
        }
        if (key == -6) {
            // Leaving pot mode 1 puts its cooking state back to the start before going to scene
            // 21.
            if (transferMode == 1) {
                cookTenSeconds = 0;
                cookMinutes = 0;
                listScroll = 0;
                kitchenGrid[3][2] = 9;
                kitchenPlayerX = -16;
                kitchenPlayerY = 40;
                category = 0;
                gotoScene(21);
            } else {
                gotoScene(3);
            }
        }
        getGameAction(key);
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = true;
                upHeld = true;
                transferInputPending = true;
                return;
            case Canvas.LEFT:
                super.leftPressed = true;
                transferInputPending = true;
                return;
            case Canvas.RIGHT:
                super.rightPressed = true;
                transferInputPending = true;
                return;
            case Canvas.DOWN:
                super.downPressed = true;
                downHeld = true;
                transferInputPending = true;
                return;
            case Canvas.FIRE:
                super.firePressed = true;
                transferInputPending = true;
                break;
            default:
                break;
        }
    }

    /**
     * Selects the cooking cell under a touch point.
     *
     * @param x touch X coordinate
     * @param y touch Y coordinate
     */
    public final void pressPointer(final int x, final int y) {
        int dx = x - 32;
        int dy = y - 58;
        for (int i = 0; i < 9; i++) {
            if (dx > GameData.CELL_RECTS[0][i][0]
                    && dx < GameData.CELL_RECTS[0][i][0] + GameData.CELL_RECTS[0][i][2]
                    && dy > GameData.CELL_RECTS[0][i][1]
                    && dy < GameData.CELL_RECTS[0][i][1] + GameData.CELL_RECTS[0][i][3]) {
                cursorSlot = i;
                keyInputPending = true;
                return;
            }
        }
    }

    /**
     * Handles key presses on the cooking screen.
     *
     * @param key raw key code
     */
    public final void handleCookingKey(final int key) {
        if (key == -6) {
            // The first press evaluates the dish. A second press, once results are shown, clears
            // cooking state and advances the clock one timeOfDay, which is four ticks.
            if (!cookResultShown) {
                category = 2;
                cookResultShown = true;
                elapsedTime = cookMinutes * 60 + cookTenSeconds * 10;
                matchedDish = findMatchingDish();
                dishScore = evaluateScore();
                for (int i = 0; i < 9; i++) {
                    inventory[INV_POT][i] = 0;
                    inventory[INV_POT_AMOUNTS][i] = 0;
                }
                dishIndex = matchedDish;
                if (dishIndex == -1) {
                    dishIndex = GameData.dishNames.length - 1;
                }
                cookedDishScore = dishScore;
                inventory[INV_ITEMS][0] = 251;
            } else {
                moveStep = 0;
                spriteFrame = 0;
                cookResultShown = false;
                recipeSecondPage = false;
                recipeViewOpen = false;
                advanceClock(4);
                gotoScene(3);
            }
        }
        if (key == -7 && !cookResultShown) {
            if (!recipeViewOpen) {
                recipeViewOpen = true;
                category++;
            } else {
                recipeViewOpen = false;
                category--;
            }
        }
        // Number keys 1-9 pick the matching cell
        switch (key) {
            case Canvas.KEY_NUM1:
                cursorSlot = 0;
                keyInputPending = true;
                break;
            case Canvas.KEY_NUM2:
                cursorSlot = 1;
                keyInputPending = true;
                break;
            case Canvas.KEY_NUM3:
                cursorSlot = 2;
                keyInputPending = true;
                break;
            case Canvas.KEY_NUM4:
                cursorSlot = 3;
                keyInputPending = true;
                break;
            case Canvas.KEY_NUM5:
                cursorSlot = 4;
                keyInputPending = true;
                break;
            case Canvas.KEY_NUM6:
                cursorSlot = 5;
                keyInputPending = true;
                break;
            case Canvas.KEY_NUM7:
                cursorSlot = 6;
                keyInputPending = true;
                break;
            case Canvas.KEY_NUM8:
                cursorSlot = 7;
                keyInputPending = true;
                break;
            case Canvas.KEY_NUM9:
                cursorSlot = 8;
                keyInputPending = true;
                break;
            default:
                break;
        }
        getGameAction(key);
        switch (getGameAction(key)) {
            case Canvas.UP:
                cursorSlot = 1;
                keyInputPending = true;
                return;
            case Canvas.LEFT:
                cursorSlot = 3;
                keyInputPending = true;
                return;
            case Canvas.RIGHT:
                cursorSlot = 5;
                keyInputPending = true;
                break;
            case Canvas.DOWN:
                cursorSlot = 7;
                keyInputPending = true;
                return;
            default:
                break;
        }
    }

    /**
     * Handles key release during gameplay.
     *
     * @param key raw key code
     */
    public final void releaseGameKey(final int key) {
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = false;
                return;
            case Canvas.LEFT:
                super.leftPressed = false;
                return;
            case Canvas.RIGHT:
                super.rightPressed = false;
                return;
            case Canvas.DOWN:
                super.downPressed = false;
                return;
            case Canvas.FIRE:
                super.firePressed = false;
                break;
            default:
                break;
        }
    }

    /**
     * Stops key-repeat scrolling.
     */
    public final void releaseHelpKey() {
        repeatTicks = 0;
        scrollDirection = -1;
    }

    /**
     * Stops key-repeat scrolling.
     */
    public final void releaseAboutKey() {
        repeatTicks = 0;
        scrollDirection = -1;
    }

    public final void releaseMapKey(final int key) {
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = false;
                return;
            case Canvas.LEFT:
                super.leftPressed = false;
                return;
            case Canvas.RIGHT:
                super.rightPressed = false;
                return;
            case Canvas.DOWN:
                super.downPressed = false;
                return;
            case Canvas.FIRE:
                super.firePressed = false;
                break;
            default:
                break;
        }
    }

    public final void releaseMenuKey(final int key) {
        if (key == -7) {
            super.softKeyPressed = false;
        }
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = false;
                return;
            case Canvas.LEFT:
                super.leftPressed = false;
                return;
            case Canvas.RIGHT:
                super.rightPressed = false;
                return;
            case Canvas.DOWN:
                super.downPressed = false;
                return;
            case Canvas.FIRE:
                super.firePressed = false;
                break;
            default:
                break;
        }
    }

    public final void releaseTransferKey(final int key) {
        if (key == -7) {
            super.softKeyPressed = false;
        }
        repeatTicks = 1;
        switch (getGameAction(key)) {
            case Canvas.UP:
                super.upPressed = false;
                upHeld = false;
                holdRepeat = false;
                return;
            case Canvas.LEFT:
                super.leftPressed = false;
                return;
            case Canvas.RIGHT:
                super.rightPressed = false;
                return;
            case Canvas.DOWN:
                super.downPressed = false;
                downHeld = false;
                holdRepeat = false;
                return;
            case Canvas.FIRE:
                super.firePressed = false;
                break;
            default:
                break;
        }
    }

    /**
     * Advances the game clock by the given number of ticks: four ticks
     * make an hour, 24 hours a day, ten days a month, four months a
     * new year.
     *
     * @param ticks number of ticks to advance
     */
    private void advanceClock(final int ticks) {
        if (clockRunning) {
            for (int i = 0; i < ticks; i++) {
                quarterHour++;
                if (quarterHour == 4) {
                    quarterHour = 0;
                    timeOfDay++;
                    // newDayPending is raised here at midnight and only cleared by the 6 o'clock check in
                    // enterGame, so the morning step runs once per day.
                    if (timeOfDay == 24) {
                        timeOfDay = 0;
                        newDayPending = true;
                        currentDay++;
                        if (currentDay == 11) {
                            currentDay = 1;
                            currentMonth++;
                            // Two different picks in 0..9
                            backHillDay1 = Math.abs(random.nextInt() % 10);
                            backHillDay2 = Math.abs(random.nextInt() % 10);
                            if (backHillDay1 == backHillDay2) {
                                if (backHillDay1 != 9) {
                                    backHillDay2++;
                                } else {
                                    backHillDay2--;
                                }
                            }
                            // The month runs 1..4 and the day 1..10. Each wrap of the month adds
                            // one year, and enterGame ends the game at year 5.
                            if (currentMonth == 5) {
                                currentMonth = 1;
                                currentYear++;
                            }
                        }
                    }
                }
            }
            return;
        }
    }
    public int frameIndex;
    public int cellSize = 9;
    public int stageKey;
    public int playerRow;
    public int playerCol;

    public int boardRows;
    public int boardCols;
    public int skillGain;

    public int doorDirection;
    public int visitorIndex;

    /**
     * Draws every board cell at screen position (col*16 - row*16 - scrollX, (row + col)*8 -
     * scrollY). For example, row 2 and col 5 with no scroll land at (48, 56). Loops run
     * row-major, so later cells paint over earlier ones and overlapping sprites stack in depth
     * order.
     */
    private void drawBoard(Graphics gfx) {
        int textOffset = 12;
        int labelIndex = 0;
        int edgeShift = 0;
        int frameOffset = 0;
        gfx.setFont(font);
        gfx.setColor(0, 0, 0);
        gfx.fillRect(0, 0, 240, 320);

        // Isometric edge tiles along the first row and column
        for (int row = 0; row < boardRows; ++row) {
            for (int col = 0; col < boardCols; ++col) {
                // Cells are culled to a band wider than the screen (-64..272 across, -16..320
                // down) so tall sprites near the edges still draw. Edge tiles are skipped entirely
                // when currentStage is 3, 11 or 8.
                if (row * -16 + col * 16 - scrollX > -64 && row * 8 + col * 8 - scrollY > -16 && row * -16 + col * 16 - scrollX < 272 && row * 8 + col * 8 - scrollY < 320 && currentStage != 3 && currentStage != 11 && currentStage != 8) {
                    if (col == 0) {
                        gfx.drawImage(leftWallImage, row * -16 + col * 16 - scrollX + 16, row * 8 + col * 8 - scrollY + 8, 40);
                    }

                    if (row == 0) {
                        gfx.drawImage(rightWallImage, row * -16 + col * 16 - scrollX + 32, row * 8 + col * 8 - scrollY + 8, 40);
                    }
                }
            }
        }
        for (int row = 0; row < boardRows; ++row) {
            for (int col = 0; col < boardCols; ++col) {
                if (row * -16 + col * 16 - scrollX > -64 && row * 8 + col * 8 - scrollY > -16 && row * -16 + col * 16 - scrollX < 272 && row * 8 + col * 8 - scrollY < 320) {
                    // With currentStage 3 or 11, frames are drawn on the first row and column except
                    // on cells holding 903.
                    if ((currentStage == 3 || currentStage == 11) && board[row][col] != 903) {
                        if (col == 0) {
                            if (currentStage == 11 && row < 4) {
                                edgeShift = 8;
                            }
                            gfx.drawImage(fenceImage, row * -16 + col * 16 - scrollX + 16 + edgeShift * 6, row * 8 + col * 8 - scrollY + 7 + edgeShift * 3, 40);
                            edgeShift = 0;
                        }

                        if (row == 0) {
                            if (currentStage == 11 && col < 3) {
                                edgeShift = 8;
                            }
                            gfx.drawRegion(fenceImage, 0, 0, fenceImage.getWidth(), fenceImage.getHeight(), 2, row * -16 + col * 16 - scrollX + 32 - edgeShift * 8, row * 8 + col * 8 - scrollY + 7 + edgeShift * 4, 40);
                            edgeShift = 0;
                        }
                    }

                    // Code ranges, tested in this order: 10..899 are boardImages, 1..9 and
                    // 5001..9999 are tiles, and 951..999 are hill tiles. Doors are 901..950, because
                    // 951..999 are caught first. Units are 1001..1999.
                    if (board[row][col] < 900 && board[row][col] >= 10) {
                        if (stageKey != 10 && stageKey != 11) {
                            // With stageKey 9, only codes below 700 are remapped. Codes of 700
                            // and up still fall through to the mirrored branch.
                            if (stageKey == 9 && board[row][col] < 700) {
                                int imageIndex;
                                // Codes above 200 come in groups of three that share one image.
                                // For example, 201..203 use TILE_INDICES[0] and 204..206 use
                                // TILE_INDICES[1].
                                if ((imageIndex = board[row][col]) > 200) {
                                    imageIndex = TILE_INDICES[(imageIndex - 201) / 3];
                                }

                                // Anchor 40 is bottom and horizontal centre. The x offset 32 - (16
                                // - imageOffsetX) equals 16 + imageOffsetX.
                                gfx.drawImage(boardImages[imageIndex], row * -16 + col * 16 - scrollX + 32 - (16 - imageOffsetX[imageIndex]), row * 8 + col * 8 - scrollY + 16 - imageOffsetY[imageIndex], 40);
                            } else if (board[row][col] < 700) {
                                gfx.drawImage(boardImages[board[row][col]], row * -16 + col * 16 - scrollX + 32 - (16 - imageOffsetX[board[row][col]]), row * 8 + col * 8 - scrollY + 16 - imageOffsetY[board[row][col]], 40);
                            } else {
                                // Values from 700 draw the mirrored image
                                gfx.drawRegion(boardImages[board[row][col] - 700], 0, 0, boardImages[board[row][col] - 700].getWidth(), boardImages[board[row][col] - 700].getHeight(), 2, row * -16 + col * 16 - scrollX + 32 - (16 - mirroredOffsetX[board[row][col] % 10]), row * 8 + col * 8 - scrollY + 16 - mirroredOffsetY[board[row][col] % 10], 40);
                            }
                        } else {
                            int imageIndex;
                            if ((imageIndex = board[row][col]) > 200) {
                                imageIndex = TILE_INDICES[(imageIndex - 201) / 3];
                            }

                            gfx.drawImage(boardImages[imageIndex], row * -16 + col * 16 - scrollX + 32 - (16 - imageOffsetX[imageIndex]), row * 8 + col * 8 - scrollY + 16 - imageOffsetY[imageIndex], 40);
                        }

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
                            if (stageKey == 10) {
                                // Labels are stored four per month. For example, month 2 with
                                // labelIndex 3 reads entry 6.
                                label = labelTexts[0][(currentMonth - 1) * 4 + (labelIndex - 1)];
                            } else {
                                label = labelTexts[1][(currentMonth - 1) * 4 + (labelIndex - 1)];
                            }

                            gfx.drawString(label, row * -16 + col * 16 - scrollX + 16, row * 8 + col * 8 - scrollY - 3, 33);
                        }
                    } else if (board[row][col] < 10 && board[row][col] > 0 || board[row][col] > 950 && board[row][col] < 1000 || board[row][col] > 5000 && board[row][col] < 100000) {
                        int tileValue;
                        if ((tileValue = board[row][col]) < 10) {
                            gfx.drawImage(tileImages[tileValue], row * -16 + col * 16 - scrollX, row * 8 + col * 8 - scrollY, 20);
                        } else if (tileValue > 5000 && tileValue < 10000) {
                            gfx.drawImage(tileImages[tileValue % 20], row * -16 + col * 16 - scrollX, row * 8 + col * 8 - scrollY, 20);
                        } else if (board[row][col] > 950 && board[row][col] < 1000) {
                            // 951 and 952 draw hill tiles 0 and 1. 953 and 954 draw the same two
                            // tiles mirrored.
                            tileValue -= 951;
                            if (tileValue < 2) {
                                gfx.drawImage(hillTileImages[tileValue], row * -16 + col * 16 - scrollX, row * 8 + col * 8 - scrollY, 20);
                            } else {
                                gfx.drawRegion(hillTileImages[tileValue - 2], 0, 0, hillTileImages[tileValue - 2].getWidth(), hillTileImages[tileValue - 2].getHeight(), 2, row * -16 + col * 16 - scrollX, row * 8 + col * 8 - scrollY, 20);
                            }
                        }
                    } else if (board[row][col] < 1000 && board[row][col] > 900) {
                        // The door image is the code minus 900, so 903 draws door 3. The offsets
                        // come from doorImageOffsets per stage.
                        gfx.drawImage(doorImages[board[row][col] % 900], row * -16 + col * 16 - scrollX + doorImageOffsets[0][currentStage], row * 8 + col * 8 - scrollY + doorImageOffsets[1][currentStage], 20);
                        if (visitorAtDoor) {
                            // frameOffset is only overwritten by a nonzero visitorIndex, so a zero visitorIndex
                            // reuses the last nonzero value.
                            if (visitorIndex != 0) {
                                frameOffset = visitorIndex;
                            }

                            // doorDirection 1, 2, 5 and 6 each place the visitor beside the door. Directions
                            // 2 and 6 draw it mirrored. Other directions draw nothing.
                            if (doorDirection == 6) {
                                gfx.drawRegion(boardImages[89 - frameOffset], 0, 0, boardImages[89 - frameOffset].getWidth(), boardImages[89 - frameOffset].getHeight(), 2, row * -16 + col * 16 - scrollX + 12, row * 8 + col * 8 - scrollY + 16, 40);
                            } else if (doorDirection == 5) {
                                gfx.drawImage(boardImages[89 - frameOffset], row * -16 + col * 16 - scrollX + 41, row * 8 + col * 8 - scrollY + 16, 40);
                            } else if (doorDirection == 2) {
                                gfx.drawRegion(boardImages[89 - frameOffset], 0, 0, boardImages[89 - frameOffset].getWidth(), boardImages[89 - frameOffset].getHeight(), 2, row * -16 + col * 16 - scrollX + 20, row * 8 + col * 8 - scrollY + 0, 40);
                            } else if (doorDirection == 1) {
                                gfx.drawImage(boardImages[89 - frameOffset], row * -16 + col * 16 - scrollX + 40, row * 8 + col * 8 - scrollY + 5, 40);
                            }
                        }
                    } else if (board[row][col] > 1000 && board[row][col] < 2000) {
                        // Unit codes pack a floor tile in the hundreds digit, where 0 means no
                        // tile, and a unit number in code % 20. For example, 1305 is tile 3 under
                        // unit 5. The unit number must be 1..19 to index npcPlaces.
                        if ((board[row][col] - 1000) / 100 != 0) {
                            gfx.drawImage(tileImages[(board[row][col] - 1000) / 100], row * -16 + col * 16 - scrollX, row * 8 + col * 8 - scrollY, 20);
                        }

                        // Column 3 of a unit's npcPlaces row selects its pose: 0 draws it plain,
                        // 5 draws image 96, and any other value draws it mirrored.
                        if (npcPlaces[board[row][col] % 20 - 1][3] == 0) {
                            gfx.drawImage(boardImages[board[row][col] % 20 + 81], row * -16 + col * 16 - scrollX + 28, row * 8 + col * 8 - scrollY + 8, 40);
                        } else if (npcPlaces[board[row][col] % 20 - 1][3] == 5) {
                            gfx.drawImage(boardImages[96], row * -16 + col * 16 - scrollX + 28, row * 8 + col * 8 - scrollY + 10, 40);
                        } else {
                            gfx.drawRegion(boardImages[board[row][col] % 20 + 81], 0, 0, boardImages[board[row][col] % 20 + 81].getWidth(), boardImages[board[row][col] % 20 + 81].getHeight(), 2, row * -16 + col * 16 - scrollX + 28, row * 8 + col * 8 - scrollY + 8, 40);
                        }

                        // Each scriptSpeakers entry packs a speaker in entry / 20 and an emote in entry %
                        // 20, where emote 0 means none. For example, 47 shows emote 7 over unit 2.
                        if (scriptSpeakers[scriptLineIndex] / 20 == board[row][col] % 20 && scriptSpeakers[scriptLineIndex] % 20 != 0) {
                            gfx.drawImage(emoteImages[scriptSpeakers[scriptLineIndex] % 20], row * -16 + col * 16 - scrollX + 28, row * 8 + col * 8 - scrollY - 15, 40);
                        }
                    }

                    // The player is drawn when the loop reaches the player's cell, so it sorts
                    // with the tiles. It is hidden while the sleepFadeStep transition runs.
                    if (row == playerRow && col == playerCol && sleepFadeStep == 0) {
                        // spriteFrame values of 100 and up show frame spriteFrame - 100 mirrored.
                        if (spriteFrame < 100) {
                            gfx.drawImage(playerFrames[spriteFrame], playerX - scrollX + 8, playerY - scrollY - 7, 40);
                        } else {
                            gfx.drawRegion(playerFrames[spriteFrame - 100], 0, 0, playerFrames[spriteFrame - 100].getWidth(), playerFrames[spriteFrame - 100].getHeight(), 2, playerX - scrollX + 8, playerY - scrollY - 7, 40);
                        }

                        // Speaker 0 puts the emote image above the player instead of a unit.
                        if (scriptSpeakers[scriptLineIndex] / 20 == 0 && scriptSpeakers[scriptLineIndex] % 20 != 0) {
                            gfx.drawImage(emoteImages[scriptSpeakers[scriptLineIndex] % 20], playerX - scrollX + 8, playerY - scrollY - 32, 40);
                        }
                    }

                    // Border pieces along the last row and last column
                    if (row == boardRows - 1 && (board[row][col] < 900 || board[row][col] > 3000)) {
                        gfx.drawImage(floorEdgeImages[currentStage], row * -16 + col * 16 - scrollX, row * 8 + col * 8 - scrollY + 8, 20);
                    }
                    if (col == boardCols - 1 && (board[row][col] < 900 || board[row][col] > 3000)) {
                        gfx.drawImage(floorEdgeImages[currentStage + 12], row * -16 + col * 16 - scrollX + 16, row * 8 + col * 8 - scrollY + 8, 20);
                    }
                }
            }
        }

        gfx.setColor(255, 255, 255);
        if (actionResult != 1 && actionResult != 2 && actionResult != 5) {
            if (actionResult == 4 || actionResult == 6) {
                if (actionTimer < 4) {
                    textOffset = actionTimer * 3;
                } else if (actionResult == 6) {
                    gfx.drawString("\u865a\u8131\u65e0\u529b\uff0c\u7761\u89c9\u7684\u524d\u5146", playerX - scrollX, playerY - scrollY - 32, 33);
                }

                gfx.drawString("\u5931\u8d25\u4e86", playerX - scrollX, playerY - scrollY - 36 - textOffset, 33);
            }
        } else {
            if (actionTimer < 4) {
                textOffset = actionTimer * 3;
            } else if (actionResult == 5) {
                gfx.drawString(new StringBuffer("\u6280\u80fd\u4e0a\u5347").append(skillGain).append("\u70b9").toString(), playerX - scrollX, playerY - scrollY - 32, 33);
            } else if (actionResult == 2) {
                gfx.drawString("\u5305\u88f9\u6ee1\u4e86\uff0c\u653e\u56de\u539f\u5730", playerX - scrollX, playerY - scrollY - 32, 33);
            }

            gfx.drawString("\u6210\u529f", playerX - scrollX, playerY - scrollY - 36 - textOffset, 33);
        }

        if (sleepFadeStep != 0) {
            gfx.drawImage(sleepingBedImage, 112 - scrollX, 87 - scrollY, 40);

            for (int x = 0; x < sleepFadeStep; ++x) {
                if (x < 6) {
                    gfx.drawImage(sleepTransitionImage, 0, x * 8, 20);
                    gfx.drawImage(sleepTransitionImage, 0, 48 + x * 8, 20);
                    gfx.drawImage(sleepTransitionImage, 0, 96 + x * 8, 20);
                    gfx.drawImage(sleepTransitionImage, 0, 144 + x * 8, 20);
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
        gfx.drawImage(hudDateImage, 38, 320, 36);
        gfx.drawImage(hudPanelImage, 0, 320, 36);
        // Hours 6..17 show the first daytime image and all other hours show the second.
        if (timeOfDay >= 6 && timeOfDay < 18) {
            gfx.drawImage(dayNightImages[0], 97, 312, 36);
        } else {
            gfx.drawImage(dayNightImages[1], 97, 312, 36);
        }
        // Two-digit values always draw a leading 1, so only 0..19 display correctly. This applies
        // to both currentYear + 5 and currentDay.
        if (currentYear + 5 < 10) {
            gfx.drawImage(digitImages[currentYear + 5], 72, 302, 36);
        } else {
            gfx.drawImage(digitImages[1], 70, 302, 36);
            gfx.drawImage(digitImages[(currentYear + 5) % 10], 76, 302, 36);
        }
        // currentMonth is 1-based.
        gfx.drawImage(monthImages[currentMonth - 1], 55, 316, 36);
        if (currentDay < 10) {
            gfx.drawImage(digitImages[currentDay], 72, 314, 36);
        } else {
            gfx.drawImage(digitImages[1], 70, 314, 36);
            gfx.drawImage(digitImages[currentDay % 10], 76, 314, 36);
        }
        gfx.drawImage(daySuffixImage, 83, 315, 36);
        // quarterHour 0..3 rotates one icon: 2 draws it upright, 3 at 90, 0 at 180 and 1 at 270
        // degrees.
        if (quarterHour == 2) {
            gfx.drawImage(minuteHandImage, 140, 310, 36);
        } else if (quarterHour == 3) {
            gfx.drawRegion(minuteHandImage, 0, 0, minuteHandImage.getWidth(), minuteHandImage.getHeight(), 5, 146, 296, 40);
        } else if (quarterHour == 0) {
            gfx.drawRegion(minuteHandImage, 0, 0, minuteHandImage.getWidth(), minuteHandImage.getHeight(), 3, 140, 294, 36);
        } else if (quarterHour == 1) {
            gfx.drawRegion(minuteHandImage, 0, 0, minuteHandImage.getWidth(), minuteHandImage.getHeight(), 6, 141, 296, 36);
        }

        if (timeOfDay / 3 == 0 || timeOfDay / 3 == 4) {
            gfx.drawRegion(hourHandImages[timeOfDay % 3], 0, 0, hourHandImages[timeOfDay % 3].getWidth(), hourHandImages[timeOfDay % 3].getHeight(), 6, 140, 295, 36);
        } else if (timeOfDay / 3 == 1 || timeOfDay / 3 == 5) {
            gfx.drawImage(hourHandImages[timeOfDay % 3], 141, 296 + timeOfDay % 3 * 2, 36);
        } else if (timeOfDay / 3 == 2 || timeOfDay / 3 == 6) {
            gfx.drawRegion(hourHandImages[timeOfDay % 3], 0, 0, hourHandImages[timeOfDay % 3].getWidth(), hourHandImages[timeOfDay % 3].getHeight(), 5, 146, 290, 24);
        } else if (timeOfDay / 3 == 3 || timeOfDay / 3 == 7) {
            gfx.drawRegion(hourHandImages[timeOfDay % 3], 0, 0, hourHandImages[timeOfDay % 3].getWidth(), hourHandImages[timeOfDay % 3].getHeight(), 3, 146, 296, 40);
        }

        gfx.translate(-32, 0);
    }

    private void drawDialog(Graphics gfx) {
        // Confirmation dialog: message text plus two options with a selection frame
        if (choiceActive) {
            drawPanel(70, 40, 220, 166, 125, gfx);
            gfx.setColor(119, 70, 0);
            gfx.drawString(dialogText, 120, 130, 17);
            gfx.drawString("\u786e\u5b9a", 100, 160, 17);
            gfx.drawString("\u53d6\u6d88", 140, 160, 17);
            if (choiceIndex < 2) {
                gfx.setColor(255, 63, 63);
                gfx.drawRect(80 + choiceIndex * 40, 159, 36, 25);
                gfx.setColor(164, 0, 0);
                gfx.drawRect(81 + choiceIndex * 40, 160, 34, 23);
            }
        }
    }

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
	public int tick;
	public boolean running;
	public int fontHeight;
	public Image bufferImage;
	public Image spriteImage;
	public int speedLevel = 9;
	public int[] frameTable;
	public int[] frameOffsets;
	public int facingDirection;
	public int pathIndex;
	public int savedScrollX;
	public int savedScrollY;
	public boolean fireHeld;
	public int facedTile;
	public int facedTileKind;
	public int facedRow;
	public int facedCol;
	public int facedNpcId;
	public int actionType;
	public int actionArg;
	public int inputDirection;
	public boolean npcOverrideActive;
	public int npcOverrideId;
	public int scrollBoundShift;
	public int busyTimer;

	private void updateMovement() {
		this.inputDirection = 0;
		// convert the screen position into the tile row and column
		this.playerRow = (this.playerY * 2 - this.playerX) / 16 / 2;
		this.playerCol = (this.playerY * 2 + this.playerX) / 16 / 2 - 1;
		if (!this.autoRun) {
			if (!this.gatherActive && !this.moveEventActive && !this.choiceActive && !this.gameEnded && this.busyTimer == 0 && !this.visitorAtDoor) {
				if (!this.firePressed) {
					this.fireHeld = false;
				}
				if (this.upPressed) {
					this.inputDirection = 1;
				}
				else if (this.downPressed) {
					this.inputDirection = 6;
				}
				else if (this.leftPressed) {
					this.inputDirection = 2;
				}
				else if (this.rightPressed) {
					this.inputDirection = 5;
				}
				else if (this.firePressed) {
					this.inputDirection = 8;
				}
				else if (this.softKeyPressed) {
					this.menuTab = 0;
					this.listCursor = 1;
					this.category = 0;
					this.listScroll = 0;
					this.softKeyPressed = false;
					this.gotoScene(18);
				}
			}
			else if (this.moveStep == 0) {
				// While a dialog, choice, animation or busy state blocks input, an idle player
				// plays the gesture chosen by gatherKind. Any other kind value leaves the
				// player still.
				if (this.gatherKind == 1) {
					this.moveStep = 100;
				}
				else if (this.gatherKind == 2) {
					this.moveStep = 120;
				}
				else if (this.gatherKind == 3) {
					this.moveStep = 130;
				}
			}
		}
		else if (!this.pathReady) {
			if (!this.walkRowsFirst) {
				this.buildWalkPath(0, 1);
			}
			else {
				this.buildWalkPath(1, 0);
			}
		}
		else if (this.walkPath[0][this.pathIndex] == 1000 && this.walkPath[1][this.pathIndex] == 1000) {
			// end marker of the path reached
			this.autoRun = false;
			this.pathReady = false;
			this.moveEventActive = false;
		}
		else if (this.playerCol > this.walkPath[1][this.pathIndex]) {
			this.inputDirection = 2;
		}
		else if (this.playerCol < this.walkPath[1][this.pathIndex]) {
			this.inputDirection = 5;
		}
		else if (this.playerCol == this.walkPath[1][this.pathIndex]) {
			if (this.playerRow > this.walkPath[0][this.pathIndex]) {
				this.inputDirection = 1;
			}
			else if (this.playerRow < this.walkPath[0][this.pathIndex]) {
				this.inputDirection = 6;
			}
			else if (this.playerRow == this.walkPath[0][this.pathIndex]) {
				this.pathIndex++;
			}
		}
		if (this.moveStep == 0) {
			switch (this.inputDirection) {
			case 1:
				// A blocked move still records the facing in facingDirection and turns the sprite, so
				// the later target lookups face the wall.
				if (!this.canMove(1)) {
					this.spriteFrame = 109;
					this.facingDirection = 1;
					break;
				}
				if (this.moveStep == 0) {
					this.moveStep = 1;
					this.facingDirection = 1;
				}
				break;
			case 2:
				if (!this.canMove(2)) {
					this.spriteFrame = 9;
					this.facingDirection = 2;
					break;
				}
				if (this.moveStep == 0) {
					this.moveStep = 11;
					this.facingDirection = 2;
				}
				break;
			case 5:
				if (!this.canMove(5)) {
					this.spriteFrame = 100;
					this.facingDirection = 5;
					break;
				}
				if (this.moveStep == 0) {
					this.moveStep = 16;
					this.facingDirection = 5;
				}
				break;
			case 6:
				if (!this.canMove(6)) {
					this.spriteFrame = 0;
					this.facingDirection = 6;
					break;
				}
				if (this.moveStep == 0) {
					this.moveStep = 6;
					this.facingDirection = 6;
				}
				break;
			case 8:
				if (!this.fireHeld) {
					this.triggerEvent(1);
					this.fireHeld = true;
				}
				break;
			default:
				break;
			}
		}
		// walking steps move the player and scroll the view, higher steps play gestures
		if (this.moveStep <= 4 && this.moveStep > 0) {
			this.playerX += 4;
			this.playerY -= 2;
			// The horizontal view shifts only while the player is past the centre line and the
			// view edge is still inside the map width, which depends on boardRows and scrollBoundShift.
			if (this.playerX - this.scrollX + 17 > 120 && this.scrollX + 240 < this.boardRows / 2 * 32 + 16 - this.scrollBoundShift) {
				this.scrollX += 4;
			}
			if (this.playerY - this.scrollY - 26 < 160 && this.scrollY > -58) {
				this.scrollY -= 2;
			}
			this.moveStep++;
			this.spriteFrame = this.walkFrames[this.moveStep - 2] + 109;
			if (this.moveStep == 5) {
				this.moveStep = 0;
			}
		}
		else if (this.moveStep > 5 && this.moveStep <= 10) {
			this.playerX -= 4;
			this.playerY += 2;
			if (this.playerX - this.scrollX < 120 && this.scrollX > -(this.boardRows / 2 * 32 - 32) - this.scrollBoundShift) {
				this.scrollX -= 4;
			}
			if (this.playerY - this.scrollY > 160 && this.scrollY + 320 < this.boardRows * 16) {
				this.scrollY += 2;
			}
			this.moveStep++;
			this.spriteFrame = this.walkFrames[this.moveStep - 7];
			if (this.moveStep == 10) {
				this.moveStep = 0;
			}
		}
		else if (this.moveStep > 10 && this.moveStep <= 15) {
			this.playerX -= 4;
			this.playerY -= 2;
			if (this.playerX - this.scrollX < 120 && this.scrollX > -(this.boardRows / 2 * 32 - 32) - this.scrollBoundShift) {
				this.scrollX -= 4;
			}
			if (this.playerY - this.scrollY - 26 < 160 && this.scrollY > -58) {
				this.scrollY -= 2;
			}
			this.moveStep++;
			this.spriteFrame = this.walkFrames[this.moveStep - 12] + 9;
			if (this.moveStep == 15) {
				this.moveStep = 0;
			}
		}
		else if (this.moveStep > 15 && this.moveStep <= 20) {
			this.playerX += 4;
			this.playerY += 2;
			if (this.playerY - this.scrollY > 160 && this.scrollY + 320 < this.boardRows * 16) {
				this.scrollY += 2;
			}
			if (this.playerX - this.scrollX + 17 > 120 && this.scrollX + 240 < this.boardRows / 2 * 32 + 16 - this.scrollBoundShift) {
				this.scrollX += 4;
			}
			this.moveStep++;
			this.spriteFrame = this.walkFrames[this.moveStep - 17] + 100;
			if (this.moveStep == 20) {
				this.moveStep = 0;
			}
		}
		else if (this.moveStep >= 100 && this.moveStep < 120) {
			this.moveStep++;
			if (this.facingDirection == 6) {
				this.spriteFrame = this.longGestureFrames[this.moveStep - 101];
			}
			else if (this.facingDirection == 5) {
				this.spriteFrame = this.longGestureFrames[this.moveStep - 101] + 100;
			}
			else if (this.facingDirection == 2) {
				this.spriteFrame = this.longGestureFrames[this.moveStep - 101] + 9;
			}
			else if (this.facingDirection == 1) {
				this.spriteFrame = this.longGestureFrames[this.moveStep - 101] + 109;
			}
			if (this.moveStep == 111) {
				this.moveStep = 0;
				this.finishCurrentAction();
			}
		}
		else if (this.moveStep >= 120 && this.moveStep < 130) {
			this.moveStep++;
			if (this.facingDirection == 6) {
				this.spriteFrame = this.shortGestureFrames[this.moveStep - 121];
			}
			else if (this.facingDirection == 5) {
				this.spriteFrame = this.shortGestureFrames[this.moveStep - 121] + 100;
			}
			else if (this.facingDirection == 2) {
				this.spriteFrame = this.shortGestureFrames[this.moveStep - 121] + 9;
			}
			else if (this.facingDirection == 1) {
				this.spriteFrame = this.shortGestureFrames[this.moveStep - 121] + 109;
			}
			if (this.moveStep == 124) {
				this.moveStep = 0;
				this.finishCurrentAction();
			}
		}
		else if (this.moveStep >= 130) {
			this.moveStep++;
			if (this.facingDirection == 6) {
				this.spriteFrame = this.mediumGestureFrames[this.moveStep - 131];
			}
			else if (this.facingDirection == 5) {
				this.spriteFrame = this.mediumGestureFrames[this.moveStep - 131] + 100;
			}
			else if (this.facingDirection == 2) {
				this.spriteFrame = this.mediumGestureFrames[this.moveStep - 131] + 9;
			}
			else if (this.facingDirection == 1) {
				this.spriteFrame = this.mediumGestureFrames[this.moveStep - 131] + 109;
			}
			if (this.moveStep == 135) {
				this.moveStep = 0;
				this.finishCurrentAction();
			}
		}
		// tiles 901..949 are doors, entered by walking in the required direction
		if (!this.visitorAtDoor && this.board[this.playerRow][this.playerCol] > 900 && this.board[this.playerRow][this.playerCol] < 950 && this.moveStep == 0 && this.inputDirection == this.doorDirection && !this.autoRun) {
			this.doorEntered = true;
			this.doorTarget = this.currentStage;
			this.gotoScene(17);
			// placeMapPoints stores x, y pairs, so target 3 reads slots 6 and 7.
			this.cursorX = this.placeMapPoints[this.doorTarget * 2];
			this.cursorY = this.placeMapPoints[this.doorTarget * 2 + 1];
			this.dialogText = "";
		}
	}

	private boolean canMove(int stepDirection) {
		// a tile is walkable unless it is empty or in 10..899 or 1001..4999
		switch (stepDirection) {
		case 1:
			return this.playerRow - 1 >= 0 && this.board[this.playerRow - 1][this.playerCol] != 0
					&& (this.board[this.playerRow - 1][this.playerCol] <= 9 || this.board[this.playerRow - 1][this.playerCol] >= 900)
					&& (this.board[this.playerRow - 1][this.playerCol] <= 1000 || this.board[this.playerRow - 1][this.playerCol] >= 5000);
		case 2:
			return this.playerCol - 1 >= 0 && this.board[this.playerRow][this.playerCol - 1] != 0
					&& (this.board[this.playerRow][this.playerCol - 1] <= 9 || this.board[this.playerRow][this.playerCol - 1] >= 900)
					&& (this.board[this.playerRow][this.playerCol - 1] <= 1000 || this.board[this.playerRow][this.playerCol - 1] >= 5000);
		case 5:
			return this.playerCol + 1 < this.boardCols && this.board[this.playerRow][this.playerCol + 1] != 0
					&& (this.board[this.playerRow][this.playerCol + 1] <= 9 || this.board[this.playerRow][this.playerCol + 1] >= 900)
					&& (this.board[this.playerRow][this.playerCol + 1] <= 1000 || this.board[this.playerRow][this.playerCol + 1] >= 5000);
		case 6:
			return this.playerRow + 1 < this.boardRows && this.board[this.playerRow + 1][this.playerCol] != 0
					&& (this.board[this.playerRow + 1][this.playerCol] <= 9 || this.board[this.playerRow + 1][this.playerCol] >= 900)
					&& (this.board[this.playerRow + 1][this.playerCol] <= 1000 || this.board[this.playerRow + 1][this.playerCol] >= 5000);
		default:
			return true;
		}
	}

	private void classifyTile() {
		// The kind stays 0 when the value is in no table. Kinds 1 to 6 are what the place
		// condition of event rows compares against.
		this.facedTileKind = 0;
		// the first table that holds the tile value decides its category
		for (int i = 0; i < this.tileKind1Codes.length; i++) {
			if (this.facedTile == this.tileKind1Codes[i]) {
				this.facedTileKind = 1;
				return;
			}
		}
		
		for (int i = 0; i < this.tileKind2Codes.length; i++) {
			if (this.facedTile == this.tileKind2Codes[i]) {
				this.facedTileKind = 2;
				return;
			}
		}
		
		for (int i = 0; i < this.tileKind3Codes.length; i++) {
			if (this.facedTile == this.tileKind3Codes[i]) {
				this.facedTileKind = 3;
				return;
			}
		}
		
		for (int i = 0; i < this.tileKind4Codes.length; i++) {
			if (this.facedTile == this.tileKind4Codes[i]) {
				this.facedTileKind = 4;
				return;
			}
		}
		
		for (int i = 0; i < this.tileKind5Codes.length; i++) {
			if (this.facedTile == this.tileKind5Codes[i]) {
				this.facedTileKind = 5;
				return;
			}
		}
		
		for (int i = 0; i < this.tileKind6Codes.length; i++) {
			if (this.facedTile == this.tileKind6Codes[i]) {
				this.facedTileKind = 6;
				return;
			}
		}
	}
	
	private void findTargetTile() {
		// Off the grid the value stays 0, and facedRow and facedCol keep their earlier values.
		this.facedTile = 0;
		switch (this.facingDirection) {
		case 5:
			if (this.playerCol + 1 < this.boardCols) {
				this.facedTile = this.board[this.playerRow][this.playerCol + 1];
				if (this.board[this.playerRow][this.playerCol + 1] > 3000) {
					this.facedTile = this.board[this.playerRow][this.playerCol + 1] - 3000;
				}
				if (this.facedTile > 1000 && this.facedTile < 2000) {
					this.facedTile = 1000 + this.facedTile % 20;
				}
				this.facedRow = this.playerRow;
				this.facedCol = this.playerCol + 1;
			}
			break;
		case 6:
			if (this.playerRow + 1 < this.boardRows) {
				this.facedTile = this.board[this.playerRow + 1][this.playerCol];
				if (this.board[this.playerRow + 1][this.playerCol] > 3000) {
					this.facedTile = this.board[this.playerRow + 1][this.playerCol] - 3000;
				}
				if (this.facedTile > 1000 && this.facedTile < 2000) {
					this.facedTile = 1000 + this.facedTile % 20;
				}
				this.facedRow = this.playerRow + 1;
				this.facedCol = this.playerCol;
			}
			break;
		case 2:
			if (this.playerCol - 1 >= 0) {
				this.facedTile = this.board[this.playerRow][this.playerCol - 1];
				if (this.board[this.playerRow][this.playerCol - 1] > 3000) {
					this.facedTile = this.board[this.playerRow][this.playerCol - 1] - 3000;
				}
				if (this.facedTile > 1000 && this.facedTile < 2000) {
					this.facedTile = 1000 + this.facedTile % 20;
				}
				this.facedRow = this.playerRow;
				this.facedCol = this.playerCol - 1;
			}
			break;
		case 1:
			if (this.playerRow - 1 >= 0) {
				this.facedTile = this.board[this.playerRow - 1][this.playerCol];
				if (this.board[this.playerRow - 1][this.playerCol] > 3000) {
					this.facedTile = this.board[this.playerRow - 1][this.playerCol] - 3000;
				}
				if (this.facedTile > 1000 && this.facedTile < 2000) {
					this.facedTile = 1000 + this.facedTile % 20;
				}
				this.facedRow = this.playerRow - 1;
				this.facedCol = this.playerCol;
			}
			break;
		}
	}
	
	private void findFacingNpc() {
		this.facedNpcId = -1;
		if (this.facingDirection == 5) {
			if (this.playerCol < this.boardCols - 1) {
				if (this.board[this.playerRow][this.playerCol + 1] < 1000 || this.board[this.playerRow][this.playerCol + 1] >= 2000) {
					this.facedNpcId = -1;
				}
				else {
					this.facedNpcId = this.board[this.playerRow][this.playerCol + 1] % 20 + 1000;
				}
			}
		}
		else if (this.facingDirection == 6) {
			if (this.playerRow < this.boardRows - 1) {
				if (this.board[this.playerRow + 1][this.playerCol] < 1000 || this.board[this.playerRow + 1][this.playerCol] >= 2000) {
					this.facedNpcId = -1;
				}
				else {
					this.facedNpcId = this.board[this.playerRow + 1][this.playerCol] % 20 + 1000;
				}
			}
		}
		else if (this.facingDirection == 2) {
			if (this.playerCol > 0) {
				if (this.board[this.playerRow][this.playerCol - 1] < 1000 || this.board[this.playerRow][this.playerCol - 1] >= 2000) {
					this.facedNpcId = -1;
				}
				else {
					this.facedNpcId = this.board[this.playerRow][this.playerCol - 1] % 20 + 1000;
				}
			}
		}
		else if (this.facingDirection == 1) {
			if (this.playerRow > 0) {
				if (this.board[this.playerRow - 1][this.playerCol] < 1000 || this.board[this.playerRow - 1][this.playerCol] >= 2000) {
					this.facedNpcId = -1;
				}
				else {
					this.facedNpcId = this.board[this.playerRow - 1][this.playerCol] % 20 + 1000;
				}
			}
		}
		if (this.dishIndex != 100 && this.facedNpcId != -1) {
			this.checkGift();
		}
	}
	
	private void triggerEvent(int i) {
		int j = 0;
		// The three lookups must run first, because the conditions read facedTile, facedTileKind
		// and facedNpcId.
		this.findTargetTile();
		this.classifyTile();
		this.findFacingNpc();

		// the first of the 270 event rows whose conditions all hold is fired
		for (int y = 0; y < 270; y++) {
			j = 0;
			if (i != 2 || InputHandler.dateConditions[y][3] == 6) {
				if (i != 1 || InputHandler.dateConditions[y][3] != 6) {
					if (InputHandler.placeConditions[y][0] == -1 || this.stageKey == InputHandler.placeConditions[y][0]) {
						if (InputHandler.placeConditions[y][1] == -1 || this.facedTileKind == InputHandler.placeConditions[y][1]) {
							if (InputHandler.flagConditions[y][0] == -1 || (InputHandler.flagConditions[y][0] <= 0 || this.eventDone[InputHandler.flagConditions[y][0]]) && (InputHandler.flagConditions[y][0] >= -1 || !this.eventDone[-InputHandler.flagConditions[y][0]])) {
								if (InputHandler.flagConditions[y][1] == -1 || (InputHandler.flagConditions[y][1] <= 0 || this.eventDone[InputHandler.flagConditions[y][1]]) && (InputHandler.flagConditions[y][1] >= -1 || !this.eventDone[-InputHandler.flagConditions[y][1]])) {
									if (InputHandler.flagConditions[y][2] == -1 || (InputHandler.flagConditions[y][2] <= 0 || this.eventDone[InputHandler.flagConditions[y][2]]) && (InputHandler.flagConditions[y][2] >= -1 || !this.eventDone[-InputHandler.flagConditions[y][2]])) {
										if (InputHandler.flagConditions[y][3] == -1 || (InputHandler.flagConditions[y][3] <= 0 || this.eventDone[InputHandler.flagConditions[y][3]]) && (InputHandler.flagConditions[y][3] >= -1 || !this.eventDone[-InputHandler.flagConditions[y][3]])) {
											if (InputHandler.flagConditions[y][4] == -1 || (InputHandler.flagConditions[y][4] <= 0 || this.eventDone[InputHandler.flagConditions[y][4]]) && (InputHandler.flagConditions[y][4] >= -1 || !this.eventDone[-InputHandler.flagConditions[y][4]])) {
												if (InputHandler.dateConditions[y][0] == -1 || InputHandler.dateConditions[y][0] == this.currentYear) {
													if (InputHandler.dateConditions[y][1] == -1 || InputHandler.dateConditions[y][1] == this.currentMonth) {
														if (InputHandler.dateConditions[y][2] == -1 || InputHandler.dateConditions[y][2] == this.currentDay) {
															if (InputHandler.dateConditions[y][3] == -1 || InputHandler.dateConditions[y][3] <= this.timeOfDay && InputHandler.dateConditions[y][3] + InputHandler.dateConditions[y][4] >= this.timeOfDay) {
																// The row needs the facing value from
																// findFacingNpc. If a limit is given, the first
																// giftTable column for that value must be above it,
																// with 1001 mapping to giftTable row 1.
																if (InputHandler.npcConditions[y][0] == -1 || InputHandler.npcConditions[y][0] == this.facedNpcId && (InputHandler.npcConditions[y][1] == -1 || InputHandler.npcConditions[y][1] < this.giftTable[this.facedNpcId - 1000][0])) {
																	if (InputHandler.inventoryConditions[y][0] == -1) {
																		j = 1;
																	}
																	else {
																		int k = 0;
																		for (int l = 0; l < this.inventory[INV_ITEMS].length; l++) {
																			if (this.inventory[INV_ITEMS][l] == InputHandler.inventoryConditions[y][0]) {
																				k++;
																			}
																		}
																		if (InputHandler.inventoryConditions[y][1] <= k) {
																			j = 1;
																		}
																	}

																	if (j == 1) {
																		for (int j2 = 0; j2 < Animated.effects[y].length / 2; j2++) {
																			if (Animated.effects[y][j2 * 2] > 0) {
																				this.queueAction(Animated.effects[y][j2 * 2], Animated.effects[y][j2 * 2 + 1]);
																			}
																		}
																		this.eventDone[1 + y] = true;
																		if (Animated.effects[y][0] == -1 && Animated.effects[y][1] == -1 && this.facedTile > 10 && this.facedTile < 50) {
																			this.queueAction(10, this.facedTile);
																		}
																		break;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
	}
	
	private void performAction() {
		boolean flag = false;
		
		// The action at the head of the queue is read. Cases that show text or switch scenes do
		// not call finishCurrentAction, so the rest of the queue is left waiting.
		this.actionType = this.actionQueue[0][0];
		this.actionArg = this.actionQueue[0][1];
		switch (this.actionType) {
		case 3:
			this.moveEventActive = true;
			this.moveEventId = this.actionArg;
			if (this.actionArg == 1) {
				this.choiceIndex = 0;
				this.choiceActive = true;
				this.questionId = 4;
				
				this.dialogText = "是否要睡觉？";
			}
			else if (this.actionArg > 3 && this.actionArg < 11) {
				// For arguments 4 to 10, the animation is cancelled when npcPlaces row arg - 4
				// already holds the current stageKey.
				if (this.npcPlaces[this.actionArg - 4][0] == this.stageKey) {
					this.moveEventActive = false;
				}
			}
			// The current scroll offsets are kept in savedScrollX and savedScrollY.
			this.savedScrollX = this.scrollX;
			this.savedScrollY = this.scrollY;
			this.finishCurrentAction();
			break;
		case 2:
			this.gatherActive = true;
			this.gatherKind = this.actionArg;
			
			break;
		case 1:
			this.loadDialogueScript(this.actionArg);
			
			this.gotoScene(16);
			break;
		case 4:
			switch (this.actionArg) {
			case 1:
				this.listCursor = 1;
				this.listScroll = 0;
				this.rightListScroll = 0;
				
				this.transferMode = 3;
				this.category = 0;
				
				this.transferInputPending = true;
				this.gotoScene(20);
				break;
			case 2:
				this.listCursor = 1;
				this.listScroll = 0;
				this.rightListScroll = 0;
				
				this.transferMode = 2;
				this.category = 2;
				
				this.transferInputPending = true;
				this.gotoScene(20);
				break;
			case 3:
				this.choiceActive = true;
				this.dialogText = "是否要开始烧菜？";
				this.questionId = 3;
				this.choiceIndex = 0;
				
				break;
			case 4:
				this.startPotFilling();
				break;
			}
			this.finishCurrentAction();
			break;
		case 5:
			switch (this.actionArg) {
			case 1:
				this.clockRunning = true;
				// This reset clears item rows 0, 3 and 6 and restores playerStats from INITIAL_PLAYER_STATS,
				// which must not be longer than playerStats.
				for (int i = 0; i < this.inventory[INV_STORAGE].length; i++) {
					if (i < this.inventory[INV_ITEMS].length) {
						this.inventory[INV_ITEMS][i] = 0;
					}
					this.inventory[INV_STORAGE][i] = 0;
					this.inventory[INV_STORAGE_COUNTS][i] = 0;
				}
				for (int i = 0; i < GameScreen.INITIAL_PLAYER_STATS.length; i++) {
					this.playerStats[i] = GameScreen.INITIAL_PLAYER_STATS[i];
				}
				this.finishCurrentAction();
				break;
			case 30:
				this.loadNpcPlacements();
				this.loadStage(this.currentStage);
				this.finishCurrentAction();
				break;
			default:
				if (this.actionArg >= 3 && this.actionArg <= 29) {
					if (this.dishIndex == this.actionArg - 3) {
						if (this.cookedDishScore >= GameData.dishQuality[this.actionArg - 3] * 3 / 4) {
							this.showingCurrentText = true;
							this.currentText = "韩尚宫品尝了长今的这道" + GameData.dishNames[this.actionArg - 3] + "后，给出的评价的是优秀。";
							this.gotoScene(16);
							break;
						}
						else if (this.cookedDishScore >= GameData.dishQuality[this.actionArg - 3] * 2 / 4) {
							this.showingCurrentText = true;
							this.currentText = "韩尚宫品尝了长今的这道" + GameData.dishNames[this.actionArg - 3] + "后，给出的评价的是中上。";
							this.gotoScene(16);
							break;
						}
						else if (this.cookedDishScore >= GameData.dishQuality[this.actionArg - 3] * 1 / 4) {
							this.showingCurrentText = true;
							this.currentText = "韩尚宫品尝了长今的这道" + GameData.dishNames[this.actionArg - 3] + "后，给出的评价的是勉强过得去。";
							this.gotoScene(16);
							break;
						}
						else {
							this.showingCurrentText = true;
							this.currentText = "看得出来，韩尚宫在品尝了长今的这道" + GameData.dishNames[this.actionArg - 3] + "后很不满意。";
							this.gotoScene(16);
							break;
						}
					}
					else {
						this.showingCurrentText = true;
						this.currentText = "长今没有做出韩尚宫要求的" + GameData.dishNames[this.actionArg - 3] + "该好好反省一下了。";
						this.gotoScene(16);
						break;
					}
				}
				else {
					break;
				}
			case 2:
				// Rank 7 is the highest. Promotion needs rankTable[rank + 1], so the table and
				// rankTitles need eight entries.
				if (this.playerStats[0] < 7) {
					if (this.cookedDishScore >= this.rankTable[this.playerStats[0] + 1][0]) {
						this.playerStats[0]++;
						this.showingCurrentText = true;
						this.currentText = "长今的这道" + GameData.dishNames[this.dishIndex] + "做的很不错，大家都很满意。长今现在已经被提升为" + this.rankTitles[this.playerStats[0]];
						this.gotoScene(16);
						break;
					}
					else {
						this.showingCurrentText = true;
						this.currentText = "长今的这道" + GameData.dishNames[this.dishIndex] + "做的离升级的分数还差一点，还要继续努力啊^_^";
						this.gotoScene(16);
						break;
					}
				}
				else {
					this.showingCurrentText = true;
					this.currentText = "最高尚宫亲自示范了做菜，大家都静静地看着";
					this.gotoScene(16);
					break;
				}
			}
			break;
		case 11:
			this.showingCurrentText = true;
			this.currentText = this.dialogText;
			this.gotoScene(16);
			break;
		case 1000:
			this.showingCurrentText = true;
			this.currentText = this.dialogText;
			this.gotoScene(16);
			break;
		case 10:
			this.showingCurrentText = true;
			this.currentText = GameScreen.OBJECT_NAMES[this.actionArg] + "而已，没什么奇怪";

			this.gotoScene(16);
			break;
		case 6:
			for (int i = 0; i < this.dishIds.length - 1; i++) {
				if (this.dishIds[i] == this.actionArg - 1) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				// the last slot holds the number of stored ids
				this.dishIds[this.dishIds[this.dishIds.length - 1]] = this.actionArg - 1;
				this.dishIds[this.dishIds.length - 1]++;
			}
			this.finishCurrentAction();
			break;
		case 8:
			// The last unusedTailSlots slots of inventory[0] are never filled here. When the row is
			// full, the item stacks in rows 3 and 6, and if no slot is free nothing is stored.
			for (int i = 0; i < this.inventory[INV_ITEMS].length - this.unusedTailSlots; i++) {
				if (this.inventory[INV_ITEMS][i] == 0) {
					this.inventory[INV_ITEMS][i] = this.actionArg;
					flag = true;
					break;
				}
			}
			
			if (!flag) {
				for (int i = 0; i < this.inventory[INV_STORAGE].length; i++) {
					if (this.inventory[INV_STORAGE][i] == this.actionArg) {
						this.inventory[INV_STORAGE_COUNTS][i]++;
						flag = true;
						break;
					}
				}
				if (!flag) {
					for (int i = 0; i < this.inventory[INV_STORAGE].length; i++) {
						if (this.inventory[INV_STORAGE][i] == 0) {
							this.inventory[INV_STORAGE][i] = this.actionArg;
							this.inventory[INV_STORAGE_COUNTS][i]++;
							break;
						}
					}
				}
			}
			this.finishCurrentAction();
			break;
		case 7:
			this.npcOverrideActive = true;
			this.npcOverrideId = this.actionArg;
			this.finishCurrentAction();
			break;
		}
	}
    public int cellWidth = 9;
    public int[] blockWidth;
    public int[] blockHeight;
    public int[][] timerTable;
    public int rightUnusedTailSlots;

 
    private void queueAction(int type, int arg) {
        for (int j = 0; j < actionQueue.length; j++) {
            if (actionQueue[j][0] == 0) {
                actionQueue[j][0] = type;
                actionQueue[j][1] = arg;
                break;
            }
        }
    }

    /**
     * Runs the head of the queue. An empty queue yields type 0, which matches no case and only
     * clears the visitorIndex and the visitorAtDoor flag.
     */
    private void finishCurrentAction() {
        int actionType = actionQueue[0][0];
        int actionParam = actionQueue[0][1];

        // Shift the queue forward by one.
        for (int j = 1; j < actionQueue.length; j++) {
            for (int k = 0; k < 2; k++) {
                actionQueue[j - 1][k] = actionQueue[j][k];
            }
        }
        actionQueue[actionQueue.length - 1][0] = 0;
        actionQueue[actionQueue.length - 1][1] = 0;

        switch (actionType) {
            case 1: {
                // The saved scroll is restored only while a visitor is waiting, so a type 1 entry
                // that runs later does nothing.
                if (visitorAtDoor) {
                    scrollX = savedScrollX;
                    scrollY = savedScrollY;
                }
            } break;
            
            case 10:
            case 11: {
                showingCurrentText = false;
            } break;
            
            case 2: {
                gatherActive = false;
                gatherKind = 0;
                // Every branch ends with the same reset as the shared cleanup below; only
                // parameters 1 to 3 also gather an item.
                switch (actionParam) {
                    case 1:
                        gatherItem();
                        visitorIndex = 0;
                        visitorAtDoor = false;
                        return;
                    case 2:
                        gatherItem();
                        visitorIndex = 0;
                        visitorAtDoor = false;
                        return;
                    case 3:
                        gatherItem();
                        visitorIndex = 0;
                        visitorAtDoor = false;
                        return;
                    default:
                        visitorIndex = 0;
                        visitorAtDoor = false;
                        return;
                }
            }

            case 1000: {
                showingCurrentText = false;
                choiceIndex = 0;
                choiceActive = true;
                // Opens a choice prompt with questionId 11, starting at the first option.
                questionId = 11;
                dialogText = "\u5267\u3000\u3000\u7ec8";
            } break;
        }

        // Shared cleanup.
        visitorIndex = 0;
        visitorAtDoor = false;
    }
    
    private void loadStage(int stage) {
        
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
                stageScrollX = -100;
                stageScrollY = -58;
                doorDirection = 6;
                stageKey = 2;
                
                break;
            case 1:
                boardRows = stage1Layout.length;
                boardCols = stage1Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage1Layout[r][c];
                    }
                }
                stageScrollX = -100;
                stageScrollY = -58;
                doorDirection = 6;
                stageKey = 4;
                break;
            case 2:
                boardRows = stage2Layout.length;
                boardCols = stage2Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage2Layout[r][c];
                    }
                }
                stageScrollX = -72;
                stageScrollY = -34;
                doorDirection = 5;
                stageKey = 6;
                break;
            case 3:
                boardRows = stage3Layout.length;
                boardCols = stage3Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        if (stage3Layout[r][c] > 5000) {
                            for (int j = 0; j < 25; j++) {
                                // Cells above 5000 name a level in their hundreds, so 5300 asks
                                // for level 3. The first of the 25 items (itemTable rows 1, 4, 7
                                // ... 73) whose level and class match, with fieldRegrowCounters zero, gives
                                // tile j * 3 + 201; j = 4 gives 213.
                                if (itemTable[j * 3 + 1][colLevel] == (stage3Layout[r][c] - 5000) / 100 && itemTable[j * 3 + 1][colSeason] == currentMonth && fieldRegrowCounters[r][c] == 0) {
                                    board[r][c] = j * 3 + 201;
                                    break;
                                } else if (fieldRegrowCounters[r][c] == 0) {
                                    board[r][c] = 60;
                                } else if ((stage3Layout[r][c] - 5000) / 100 == 3 && currentMonth == 1) {
                                    board[r][c] = 63;
                                } else {
                                    board[r][c] = 6;
                                }
                            }
                        } else {
                            board[r][c] = stage3Layout[r][c];
                        }
                    }
                }
                stageScrollX = -112;
                stageScrollY = -32;
                doorDirection = 2;
                stageKey = 10;
                break;
            case 4:
                boardRows = stage4Layout.length;
                boardCols = stage4Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage4Layout[r][c];
                    }
                }
                stageScrollX = -100;
                stageScrollY = -58;
                doorDirection = 6;
                stageKey = 8;
                break;
            case 5:
                boardRows = stage5Layout.length;
                boardCols = stage5Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage5Layout[r][c];
                    }
                }
                stageScrollX = -32;
                stageScrollY = -50;
                doorDirection = 5;
                stageKey = 5;
                break;
            case 6:
                boardRows = stage6Layout.length;
                boardCols = stage6Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage6Layout[r][c];
                    }
                }
                stageScrollX = -100;
                stageScrollY = -58;
                doorDirection = 6;
                stageKey = 1;
                break;
            case 7:
                boardRows = stage7Layout.length;
                boardCols = stage7Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage7Layout[r][c];
                    }
                }
                
                stageScrollX = -96;
                stageScrollY = -58;
                doorDirection = 6;
                stageKey = 12;
                break;
                
            case 8:
                boardRows = stage8Layout.length;
                boardCols = stage8Layout[0].length;
                int r2;
                
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage8Layout[r][c];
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
                
                stageScrollX = -164;
                stageScrollY = 16;
                board[9][2] = 3;
                doorDirection = 6;
                stageKey = 9;
                break;
            case 9:
                boardRows = stage9Layout.length;
                boardCols = stage9Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage9Layout[r][c];
                    }
                }
                stageScrollX = -100;
                stageScrollY = -58;
                doorDirection = 6;
                stageKey = 3;
                break;
            case 10:
                boardRows = stage10Layout.length;
                boardCols = stage10Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        board[r][c] = stage10Layout[r][c];
                    }
                }
                
                stageScrollX = -96;
                stageScrollY = -58;
                doorDirection = 6;
                stageKey = 7;
                break;
            case 11:
                boardRows = stage11Layout.length;
                boardCols = stage11Layout[0].length;
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        if (stage11Layout[r][c] > 5000) {
                            for (int j = 0; j < 25; j++) {
                                // This uses the same scheme as stage 3, but the item level is
                                // offset by 10, orchardRegrowCounters gates the match, and the fallback is
                                // always 44.
                                if (itemTable[j * 3 + 1][colLevel] - 10 == (stage11Layout[r][c] - 5000) / 100 && itemTable[j * 3 + 1][colSeason] == currentMonth && orchardRegrowCounters[r][c] == 0) {
                                    board[r][c] = j * 3 + 201;
                                    break;
                                } else {
                                    board[r][c] = 44;
                                }
                            }
                        } else {
                            board[r][c] = stage11Layout[r][c];
                        }
                    }
                }
                stageScrollX = 28;
                stageScrollY = -48;
                doorDirection = 1;
                stageKey = 11;
                break;
        }
        // A stage number outside 0 to 11 leaves the board cleared and keeps the previous
        // boardRows, boardCols and stageKey.
        doorEntered = false;
        // encode the entry index into cells listed for this stage
        for (int j = 0; j < npcPlaces.length; j++) {
            // npcPlaces rows are (stage key, row, column). stageKey acts as the key, and each
            // stage case sets a different value, so only this stage's rows match.
            if (npcPlaces[j][0] == stageKey) {
                for (int r = 0; r < boardRows; r++) {
                    for (int c = 0; c < boardCols; c++) {
                        if (r == npcPlaces[j][1] && c == npcPlaces[j][2]) {
                            // Packs the tile and the npcPlaces row index into one value: tile 5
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
        gotoScene(3);
    }
    
    private void loadDialogueScript(int index) {
        for (int j = 0; j < scriptLineIds.length; j++) {
            scriptLineIds[j] = 0;
        }
        // Copies the positive prefix of the scriptLineTable row; the first zero or negative value ends
        // it. scriptLineIds is cleared first, so a shorter row leaves zeros behind. scriptSpeakers is
        // written only for copied entries. Both target arrays must be at least as long as the
        // table row.
        for (int j = 0; j < scriptLineTable[index].length; j++) {
            if (scriptLineTable[index][j] > 0) {
                scriptLineIds[j] = scriptLineTable[index][j];
                scriptSpeakers[j] = scriptSpeakerTable[index][j];
            } else {
                break;
            }
        }
        scriptLineIndex = 0;
        textRowOffset = 0;
    }
    
    
    /**
     * The selection is a grid of 3 columns of 4 rows, 12 entries (0 to 11). upPressed steps up
     * except in the top row (0, 4, 8), downPressed steps down except in the bottom row (3, 7,
     * 11), leftPressed moves a column left and rightPressed moves one right.
     */
    private void handlePlaceMapInput() {
        
        
        dialogText = "";
        if (upPressed) {
            if (doorTarget != 0 && doorTarget != 8 && doorTarget != 4) {
                doorTarget--;
            }
            mapKeyPending = false;
        } else if (downPressed) {
            if (doorTarget != 3 && doorTarget != 7 && doorTarget != 11) {
                doorTarget++;
            }
            mapKeyPending = false;
        } else if (leftPressed) {
            if (doorTarget > 3) {
                doorTarget -= 4;
            }
            mapKeyPending = false;
        } else if (rightPressed) {
            if (doorTarget < 8) {
                doorTarget += 4;
            }
            mapKeyPending = false;
        } else if (firePressed) {
            mapKeyPending = false;
            
            currentStage = doorTarget;
            // The open flags are refreshed before the check so the lookup never uses flags from
            // an earlier call.
            updateOpenPlaces();
            if (placeOpen[currentStage]) {
                setStageStart(currentStage);
                loadNpcPlacements();
                loadStage(currentStage);
                triggerEvent(1);
            } else {
                dialogText = "\u6b64\u523b\u7981\u5165";
            }
        }
        // placeMapPoints holds an x, y pair per entry, so it needs 24 values; selection 5 reads
        // indices 10 and 11.
        cursorX = placeMapPoints[doorTarget * 2];
        cursorY = placeMapPoints[doorTarget * 2 + 1];
    }

    
    /**
     * Each call moves one coordinate (row 0, column 1) one step toward its target in walkTarget and
     * writes both into the next column, so walkPath keeps the history of each step. The firstAxis
     * coordinate is settled first; the laterAxis one moves only once the first has reached its
     * target. When both match,
     * pathIndex resets and pathReady is set. Rows must be longer than the number of steps taken
     * plus one.
     */
    private void buildWalkPath(int laterAxis, int firstAxis) {
        
        if (laterAxis == 0) {
            walkPath[laterAxis][0] = playerRow;
            walkPath[firstAxis][0] = playerCol;
        } else {
            walkPath[firstAxis][0] = playerRow;
            walkPath[laterAxis][0] = playerCol;
        }
        
        // For example, a firstAxis coordinate at 3 with target 5 gets 4 in the next column, and the
        // laterAxis value is carried over unchanged.
        if (walkPath[firstAxis][pathIndex] > walkTarget[firstAxis]) {
            walkPath[firstAxis][pathIndex + 1] = walkPath[firstAxis][pathIndex] - 1;
            walkPath[laterAxis][pathIndex + 1] = walkPath[laterAxis][pathIndex];
            pathIndex++;
            return;
        } else if (walkPath[firstAxis][pathIndex] < walkTarget[firstAxis]) {
            walkPath[firstAxis][pathIndex + 1] = walkPath[firstAxis][pathIndex] + 1;
            walkPath[laterAxis][pathIndex + 1] = walkPath[laterAxis][pathIndex];
            pathIndex++;
            return;
        } else if (walkPath[firstAxis][pathIndex] == walkTarget[firstAxis]) {
            if (walkPath[laterAxis][pathIndex] > walkTarget[laterAxis]) {
                walkPath[laterAxis][pathIndex + 1] = walkPath[laterAxis][pathIndex] - 1;
                walkPath[firstAxis][pathIndex + 1] = walkPath[firstAxis][pathIndex];
                pathIndex++;
                return;
            } else if (walkPath[laterAxis][pathIndex] < walkTarget[laterAxis]) {
                walkPath[laterAxis][pathIndex + 1] = walkPath[laterAxis][pathIndex] + 1;
                walkPath[firstAxis][pathIndex + 1] = walkPath[firstAxis][pathIndex];
                pathIndex++;
                return;
            } else if (walkPath[laterAxis][pathIndex] == walkTarget[laterAxis]) {
                pathIndex = 0;
                pathReady = true;
            }
        }
    }
    
    /**
     * There are two panels of four visible slots. listCursor 1 to 4 selects in the left panel
     * (inventory[leftRow]) and 5 to 8 in the right one (inventory[rightRow]). listScroll and
     * rightListScroll scroll them. The row at index + 3 holds the count for each slot.
     * itemTransfer[0] is -1 when idle and 1 while a move runs.
     */
    private void handleInventoryInput(int leftRow, int rightRow) {
        // The last unusedTailSlots and rightUnusedTailSlots slots of each row fall outside the usable range.
        leftCount = inventory[leftRow].length - unusedTailSlots;
        rightCount = inventory[rightRow].length - rightUnusedTailSlots;
        
        filledSlotCount = 0;
        if (upPressed) {
            if (listCursor <= 4) {
                if (listCursor == 1) {
                    if (listScroll != 0) {
                        listScroll--;
                    }
                } else {
                    listCursor--;
                }
            } else {
                if (listCursor == 5) {
                    if (rightListScroll != 0) {
                        rightListScroll--;
                    }
                } else {
                    listCursor--;
                }
            }
        } else if (downPressed) {
            if (listCursor <= 4) {
                // Forward moves stop at the last usable slot. With listScroll 2 and leftCount 6,
                // listCursor reaches 4 (slot 5) and goes no further.
                if (listScroll + listCursor < leftCount) {
                    if (listCursor == 4) {
                        listScroll++;
                    } else {
                        listCursor++;
                    }
                }
            } else {
                if (rightListScroll + (listCursor - 4) < rightCount) {
                    if (listCursor == 8) {
                        rightListScroll++;
                    } else {
                        listCursor++;
                    }
                }
            }
        } else if (leftPressed) {
            if (listCursor > 4) {
                listCursor -= 4;
            }
        } else if (rightPressed) {
            if (listCursor <= 4) {
                listCursor += 4;
            }
        } else if (softKeyPressed) {
            if (itemTransfer[0] == -1) {
                if (listCursor <= 4) {
                    itemTransfer[0] = 1;
                    // The left selection index is listScroll + listCursor - 1, so scroll 2 at column
                    // 3 gives slot 4.
                    itemTransfer[1] = listScroll + listCursor - 1;
                    itemTransfer[2] = leftRow;
                    if (rightRow == INV_SHOP) {
                        if (inventory[leftRow][itemTransfer[1]] != 0 && inventory[leftRow][itemTransfer[1]] < 250) {
                            int itemRow;
                            if ((itemRow = inventory[leftRow][itemTransfer[1]]) > 200) {
                                itemRow -= 122;
                            }
                            playerStats[1] += itemTable[itemRow][colPrice] / 2;
                            inventory[leftRow][itemTransfer[1]] = 0;
                        }
                        itemTransfer[0] = -1;
                    } else if (rightRow == INV_STORAGE) {
                        listCursor = 1;
                        listScroll = 0;
                        for (int j = 0; j < leftCount; j++) {
                            if (inventory[INV_ITEMS][j] != 0 && inventory[INV_ITEMS][j] <= 250) {
                                itemTransfer[0] = 1;
                                for (int k = 0; k < rightCount; k++) {
                                    if (inventory[rightRow][k] == inventory[leftRow][j]) {
                                        inventory[rightRow + 3][k]++;
                                        inventory[leftRow][j] = 0;
                                        itemTransfer[0] = -1;
                                        break;
                                    }
                                }
                                if (itemTransfer[0] != -1) {
                                    for (int k = 0; k < rightCount; k++) {
                                        if (inventory[rightRow][k] == 0) {
                                            inventory[rightRow][k] = inventory[leftRow][j];
                                            inventory[rightRow + 3][k]++;
                                            inventory[leftRow][j] = 0;
                                            itemTransfer[0] = -1;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else if (rightRow == INV_POT) {
                        if (inventory[leftRow][itemTransfer[1]] != 0) {
                            for (int j = 0; j < rightCount; j++) {
                                if (inventory[rightRow][j] == inventory[leftRow][itemTransfer[1]]) {
                                    inventory[rightRow + 3][j]++;
                                    inventory[leftRow + 3][itemTransfer[1]]--;
                                    if (inventory[leftRow + 3][itemTransfer[1]] == 0) {
                                        inventory[leftRow][itemTransfer[1]] = 0;
                                    }
                                    itemTransfer[0] = -1;
                                    break;
                                } else {
                                    if ((inventory[rightRow][j] + 2) / 3 == (inventory[leftRow][itemTransfer[1]] + 2) / 3) {
                                        itemTransfer[0] = -1;
                                        break;
                                    }
                                }
                            }
                            if (itemTransfer[0] != -1) {
                                for (int j = 0; j < rightCount; j++) {
                                    if (inventory[rightRow][j] == 0) {
                                        if (j > 3 && inventory[leftRow][itemTransfer[1]] != 0) {
                                            if (j + 5 < rightCount) {
                                                rightListScroll++;
                                            }
                                        }
                                        inventory[rightRow][j] = inventory[leftRow][itemTransfer[1]];
                                        inventory[rightRow + 3][j]++;
                                        inventory[leftRow + 3][itemTransfer[1]]--;
                                        if (inventory[leftRow + 3][itemTransfer[1]] == 0) {
                                            inventory[leftRow][itemTransfer[1]] = 0;
                                        }
                                        itemTransfer[0] = -1;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    itemTransfer[0] = 1;
                    // The right selection index is rightListScroll + listCursor - 5.
                    itemTransfer[1] = rightListScroll + listCursor - 4 - 1;
                    itemTransfer[2] = rightRow;
                    if (rightRow == INV_SHOP) {
                        if (inventory[rightRow][itemTransfer[1]] != 0) {
                            int itemRow;
                            if ((itemRow = inventory[rightRow][itemTransfer[1]]) > 200) {
                                itemRow -= 122;
                            }
                            for (int k = 0; k < leftCount; k++) {
                                if (inventory[leftRow][k] == 0) {
                                    if (playerStats[1] >= itemTable[itemRow][colPrice]) {
                                        inventory[leftRow][k] = itemRow;
                                        inventory[rightRow + 3][itemTransfer[1]]--;
                                        playerStats[1] -= itemTable[itemRow][colPrice];
                                        if (inventory[rightRow + 3][itemTransfer[1]] == 0) {
                                            inventory[rightRow][itemTransfer[1]] = 0;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        itemTransfer[0] = -1;
                    } else if (rightRow == INV_STORAGE) {
                        if (inventory[rightRow][itemTransfer[1]] != 0) {
                            if (filledSlotCount != inventory[INV_ITEMS].length - unusedTailSlots) {
                                for (int j = 0; j < leftCount; j++) {
                                    if (inventory[leftRow][j] == 0) {
                                        inventory[leftRow][j] = inventory[rightRow][itemTransfer[1]];
                                        inventory[rightRow + 3][itemTransfer[1]]--;
                                        if (inventory[rightRow + 3][itemTransfer[1]] == 0) {
                                            inventory[rightRow][itemTransfer[1]] = 0;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        itemTransfer[0] = -1;
                    } else if (rightRow == INV_POT) {
                        for (int j = 0; j < leftCount; j++) {
                            if (inventory[leftRow][j] == inventory[rightRow][itemTransfer[1]]) {
                                inventory[leftRow + 3][j] += inventory[rightRow + 3][itemTransfer[1]];
                                inventory[rightRow][itemTransfer[1]] = 0;
                                inventory[rightRow + 3][itemTransfer[1]] = 0;
                                
                                itemTransfer[0] = -1;
                                break;
                            }
                        }
                        if (itemTransfer[0] != -1) {
                            for (int k = 0; k < leftCount; k++) {
                                if (inventory[leftRow][k] == 0) {
                                    inventory[leftRow][k] = inventory[rightRow][itemTransfer[1]];
                                    inventory[leftRow + 3][k] = inventory[rightRow + 3][itemTransfer[1]];
                                    
                                    inventory[rightRow][itemTransfer[1]] = 0;
                                    inventory[rightRow + 3][itemTransfer[1]] = 0;
                                    itemTransfer[0] = -1;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        
        for (int j = 0; j < 8; j++) {
            if (j < 4) {
                leftSlots[j] = inventory[leftRow][listScroll + j];
                rightSlots[j] = inventory[rightRow][rightListScroll + j];
            } else {
                if (leftRow != INV_ITEMS) {
                    leftSlots[j] = inventory[leftRow + 3][listScroll + j - 4];
                } else {
                    leftSlots[j] = 0;
                }
                rightSlots[j] = inventory[rightRow + 3][rightListScroll + j - 4];
            }
        }
        // filledSlotCount counts the occupied usable left slots.
        for (int j = 0; j < leftCount; j++) {
            if (inventory[leftRow][j] != 0) {
                filledSlotCount++;
            }
        }
        itemTransfer[0] = -1;
        transferInputPending = false;
    }
    
    /**
     * menuTab runs from 0 to 4 and category moves by 2 with it. Confirming adds 1 and sets
     * tabEntered to enter the tab, so with category at twice menuTab, tab 2 gives 5 for its list
     * and 10 for that list's confirmation.
     */
    private void handleMenuInput() {
        
        if (upPressed && !choiceActive) {
            if (tabEntered) {
                if (menuTab == 1) {
                    if (listCursor != 1) {
                        listCursor--;
                    } else if (listScroll != 0) {
                        listScroll--;
                    }
                } else if (menuTab == 4) {
                    if (systemOptionIndex > 0) {
                        systemOptionIndex--;
                    }
                } else if (menuTab == 3) {
                    if (listCursor > 3) {
                        listCursor -= 3;
                    }
                } else if (menuTab == 2) {
                    if (category == 5) {
                        if (listCursor != 1) {
                            listCursor--;
                        } else if (listScroll != 0) {
                            listScroll--;
                        }
                    } else if (category == 10) {
                        if (recipeSecondPage) {
                            recipeSecondPage = false;
                        }
                    }
                }
            }
        } else if (downPressed && !choiceActive) {
            if (tabEntered) {
                if (menuTab == 1) {
                    if (listScroll + listCursor < inventory[INV_ITEMS].length - unusedTailSlots) {
                        if (listCursor == 3) {
                            listScroll++;
                        } else {
                            listCursor++;
                        }
                    }
                } else if (menuTab == 4) {
                    if (systemOptionIndex < 5) {
                        systemOptionIndex++;
                    }
                } else if (menuTab == 3) {
                    if (listCursor < 7) {
                        listCursor += 3;
                    }
                } else if (menuTab == 2) {
                    if (category == 5) {
                        if (listScroll + listCursor < dishIds[dishIds.length - 1]) {
                            if (listCursor == 6) {
                                listScroll++;
                            } else {
                                listCursor++;
                            }
                        }
                    } else if (category == 10) {
                        if (!recipeSecondPage) {
                            // Confirmation opens only for dishes whose recipeSteps entry [5][2] is
                            // non-zero.
                            if (recipeSteps[dishIds[listScroll + listCursor - 1]][5][2] != 0) {
                                recipeSecondPage = true;
                            }
                        }
                    }
                }
            }
        } else if (leftPressed) {
            if (!choiceActive) {
                if (!tabEntered) {
                    if (menuTab > 0) {
                        menuTab--;
                        category -= 2;
                    }
                }
            } else {
                // leftPressed picks option 0 in a prompt and rightPressed picks option 1.
                choiceIndex = 0;
            }
        } else if (rightPressed) {
            if (!choiceActive) {
                if (!tabEntered) {
                    if (menuTab < 4) {
                        menuTab++;
                        category += 2;
                    }
                }
            } else {
                choiceIndex = 1;
            }
        } else if (softKeyPressed || firePressed) {
            if (!choiceActive) {
                if (!tabEntered) {
                    if (category != 0) {
                        category++;
                        tabEntered = true;
                    }
                    if (category == 9) {
                        category = 8;
                        systemOptionIndex = 0;
                    }
                } else {
                    if (menuTab == 1) {
                        if (inventory[INV_ITEMS][listScroll + listCursor - 1] == 251) {
                            dishIndex = 100;
                        }
                        inventory[INV_ITEMS][listScroll + listCursor - 1] = 0;
                    } else if (menuTab == 4) {
                        if (systemOptionIndex == 0) {
                            tabEntered = false;
                            startNewDay();
                        } else if (systemOptionIndex == 1) {
                            choiceIndex = 0;
                            choiceActive = true;
                            questionId = 1;
                            dialogText = "\u662f\u5426\u8981\u4fdd\u5b58\u6e38\u620f\uff1f";
                        } else if (systemOptionIndex == 2) {
                            choiceIndex = 0;
                            choiceActive = true;
                            questionId = 5;
                            dialogText = "\u662f\u5426\u8981\u8bfb\u53d6\u8bb0\u5f55\uff1f";
                        } else if (systemOptionIndex == 3) {
                            tabEntered = false;
                            gotoScene(2);
                        } else if (systemOptionIndex == 4) {
                            
                            tabEntered = false;
                            gotoScene(10);
                            
                        } else if (systemOptionIndex == 5) {
                            gotoScene(7);
                        }
                    } else if (category == 5) {
                        if (dishIds[dishIds.length - 1] != 0) {
                            category = 10;
                        }
                    }
                }
            } else if (questionId == 1) {
                dialogText = "";
                if (choiceActive) {
                    choiceIndex += 2;
                    if (choiceIndex == 2) {
                        saveGame();
                    }
                    choiceActive = false;
                    choiceIndex = 0;
                }
            } else if (questionId == 5) {
                dialogText = "";
                if (choiceActive) {
                    choiceIndex += 2;
                    if (choiceIndex == 2) {
                        loadGame();
                        tabEntered = false;
                    }
                    choiceActive = false;
                    choiceIndex = 0;
                }
            }
            firePressed = false;
            softKeyPressed = false;
        }
        
        if (menuTab == 1) {
            filledSlotCount = 0;
            for (int j = 0; j < inventory[INV_ITEMS].length - unusedTailSlots; j++) {
                if (inventory[INV_ITEMS][j] != 0) {
                    filledSlotCount++;
                }
            }
        }
        keyInputPending = false;
    }

    private static final int CATEGORY_POT_FILLING = 1;

    /**
     * Row indices into inventory. Some rows are used in parallel by index: INV_POT with INV_POT_AMOUNTS
     * (id and amount), INV_STORAGE with INV_STORAGE_COUNTS (id and count), and INV_SHOP with INV_SHOP_STOCK (itemTable row
     * and its stock).
     */
    private static final int INV_ITEMS = 0;
    private static final int INV_POT = 1;
    private static final int INV_SHOP = 2;
    private static final int INV_STORAGE = 3;
    private static final int INV_POT_AMOUNTS  = 4;
    private static final int INV_SHOP_STOCK  = 5;
    private static final int INV_STORAGE_COUNTS  = 6;

    /**
     * Indices into playerStats raised by gatherItem modes 1, 2 and 3. Index 2 pays gathering costs,
     * index 0 selects the rankTable row, and index 1 receives the bonus.
     */
    static final int STAT_FIELD_SKILL  = 3;
    static final int STAT_ORCHARD_SKILL     = 4;
    static final int STAT_HILL_SKILL     = 5;
    public int screenState;

    /**
     * Attempts a gather for facedTileKind 1, 2 or 3, each driven by its own stat; other modes
     * change nothing. Afterwards actionResult is 5 when an item was put in the first empty active
     * item slot, 4 when the roll failed and a cost was charged, 6 when playerStats[2] cannot cover
     * the tier's cost, and 2 when no slot was free.
     */
    private void gatherItem() {
        int rA = Math.abs(random.nextInt() % 100);
        int rB = Math.abs(random.nextInt() % 100);
        int i = 0;
        int j = 0;
        int k = 0;
        int l = 0;
        if (facedTileKind == 1) {
            // Tier l (0..2) picks one of three consecutive itemTable rows starting at facedTile-200. Tier
            // 1 needs the stat above the min skill of both the first and second rows, and tier 2
            // also above the third. So facedTile must be at least 200, and rows up to
            // facedTile-198 must exist.
            if (playerStats[STAT_FIELD_SKILL] > GameData.itemTable[facedTile - 200][colMinSkill] && playerStats[STAT_FIELD_SKILL] > GameData.itemTable[facedTile - 200 + 1][colMinSkill]) {
                ++l;
                if (playerStats[STAT_FIELD_SKILL] > GameData.itemTable[facedTile - 200 + 2][colMinSkill]) {
                    ++l;
                }
            }
            k = GameData.itemTable[facedTile - 200 + l][colMinSkill];
            j = GameData.itemTable[facedTile - 200 + l][colMaxSkill];
            // This is the success chance in percent, from where the stat sits between the tier's
            // min and max skill. With min 10, max 30 and stat 20 it is 50, so rA in 0..99 succeeds
            // for rA <= 50, 51 rolls out of 100. The tier's max must differ from its min or this
            // divides by zero. A stat above max gives over 100 and always succeeds; a stat below
            // min gives a negative chance and never does.
            i = (playerStats[STAT_FIELD_SKILL] - k) * 100 / (j - k);
            if (playerStats[2] >= GameData.itemTable[facedTile - 200 + l][colStaminaCost]) {
                if (rA <= i) {
                    actionResult = 3;
                    // Only the first length-unusedTailSlots slots are searched.
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - unusedTailSlots; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = facedTile - 200 + l;
                            playerStats[2] -= GameData.itemTable[inventory[INV_ITEMS][x1]][colStaminaCost];
                            fieldRegrowCounters[facedRow][facedCol] = 1;
                            // Tile 63 is used for map 204. Otherwise it is 6 when stageKey is
                            // 10 (stage 3 in setStageStart), and 3 for the rest.
                            if (facedTile != 204) {
                                if (stageKey == 10) {
                                    board[facedRow][facedCol] = 6;
                                } else {
                                    board[facedRow][facedCol] = 3;
                                }
                            } else {
                                board[facedRow][facedCol] = 63;
                            }
                            skillGain = GameData.itemTable[inventory[INV_ITEMS][x1]][colSkillGain];
                            playerStats[STAT_FIELD_SKILL] += skillGain;
                            actionResult = 5;
                            break;
                        }
                    }
                    if (actionResult == 3) {
                        actionResult = 2;
                    }
                } else if (l == 0 || rB <= 50) {
                    actionResult = 4;
                    playerStats[2] -= GameData.itemTable[facedTile - 200][colStaminaCost];
                } else {
                    actionResult = 2;
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - unusedTailSlots; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = facedTile - 200 + l - 1;
                            fieldRegrowCounters[facedRow][facedCol] = 1;
                            skillGain = 1;
                            playerStats[STAT_FIELD_SKILL]++;
                            actionResult = 5;
                            if (facedTile != 204) {
                                if (stageKey == 10) {
                                    board[facedRow][facedCol] = 6;
                                } else {
                                    board[facedRow][facedCol] = 3;
                                }
                            } else {
                                board[facedRow][facedCol] = 63;
                            }
                            break;
                        }
                    }
                    playerStats[2] -= GameData.itemTable[facedTile - 200][colStaminaCost];
                }
            } else {
                actionResult = 6;
            }
            if (playerStats[STAT_FIELD_SKILL] > maxFieldSkill) {
                playerStats[STAT_FIELD_SKILL] = maxFieldSkill;
            }
        } else if (facedTileKind == 2) {
            if (playerStats[STAT_ORCHARD_SKILL] > GameData.itemTable[facedTile - 200][colMinSkill] && playerStats[STAT_ORCHARD_SKILL] > GameData.itemTable[facedTile - 200 + 1][colMinSkill]) {
                ++l;
                if (playerStats[STAT_ORCHARD_SKILL] > GameData.itemTable[facedTile - 200 + 2][colMinSkill]) {
                    ++l;
                }
            }
            k = GameData.itemTable[facedTile - 200 + l][colMinSkill];
            j = GameData.itemTable[facedTile - 200 + l][colMaxSkill];
            i = (playerStats[STAT_ORCHARD_SKILL] - k) * 100 / (j - k);
            if (playerStats[2] >= GameData.itemTable[facedTile - 200 + l][colStaminaCost]) {
                if (rA <= i) {
                    actionResult = 2;
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - unusedTailSlots; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = facedTile - 200 + l;
                            playerStats[2] -= GameData.itemTable[inventory[INV_ITEMS][x1]][colStaminaCost];
                            orchardRegrowCounters[facedRow][facedCol] = 1;
                            board[facedRow][facedCol] = 44;
                            skillGain = GameData.itemTable[inventory[INV_ITEMS][x1]][colSkillGain];
                            playerStats[STAT_ORCHARD_SKILL] += skillGain;
                            actionResult = 5;
                            break;
                        }
                    }
                } else if (l == 0 || rB <= 50) {
                    actionResult = 4;
                    playerStats[2] -= GameData.itemTable[facedTile - 200][colStaminaCost];
                } else {
                    actionResult = 2;
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - unusedTailSlots; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = facedTile - 200 + l - 1;
                            board[facedRow][facedCol] = 44;
                            orchardRegrowCounters[facedRow][facedCol] = 1;
                            skillGain = 1;
                            playerStats[STAT_ORCHARD_SKILL]++;
                            actionResult = 5;
                            break;
                        }
                    }
                    playerStats[2] -= GameData.itemTable[facedTile - 200][colStaminaCost];
                }
            } else {
                actionResult = 6;
            }
            if (playerStats[STAT_ORCHARD_SKILL] > maxOrchardSkill) {
                playerStats[STAT_ORCHARD_SKILL] = maxOrchardSkill;
            }
        } else if (facedTileKind == 3) {
            int base;
            // Mode 3 reads fixed rows, 103..105 on maps 51 and 52 and 100..102 otherwise, not rows
            // derived from facedTile.
            if (facedTile == 52 || facedTile == 51) {
                base = 103;
            } else {
                base = 100;
            }
            if (playerStats[STAT_HILL_SKILL] > GameData.itemTable[base][colMinSkill] && playerStats[STAT_HILL_SKILL] > GameData.itemTable[base + 1][colMinSkill]) {
                ++l;
                if (playerStats[STAT_HILL_SKILL] > GameData.itemTable[base + 2][colMinSkill]) {
                    ++l;
                }
            }
            k = GameData.itemTable[base + l][colMinSkill];
            j = GameData.itemTable[base + l][colMaxSkill];
            i = (playerStats[STAT_HILL_SKILL] - k) * 100 / (j - k);
            if (playerStats[2] >= GameData.itemTable[base + l][colStaminaCost]) {
                if (rA <= i) {
                    actionResult = 2;
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - unusedTailSlots; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = base + l;
                            playerStats[2] -= GameData.itemTable[base + l][colStaminaCost];
                            skillGain = GameData.itemTable[base + l][colSkillGain];
                            playerStats[STAT_HILL_SKILL] += skillGain;
                            actionResult = 5;
                            break;
                        }
                    }
                } else if (l == 0 || rB <= 50) {
                    actionResult = 4;
                    playerStats[2] -= GameData.itemTable[base + l][colStaminaCost];
                } else {
                    actionResult = 2;
                    for (int x1 = 0; x1 < inventory[INV_ITEMS].length - unusedTailSlots; x1++) {
                        if (inventory[INV_ITEMS][x1] == 0) {
                            inventory[INV_ITEMS][x1] = base + l - 1;
                            skillGain = 1;
                            playerStats[STAT_HILL_SKILL]++;
                            actionResult = 5;
                            break;
                        }
                    }
                    playerStats[2] -= GameData.itemTable[base + l][colStaminaCost];
                }
            } else {
                actionResult = 6;
            }
            if (playerStats[STAT_HILL_SKILL] > maxHillSkill) {
                playerStats[STAT_HILL_SKILL] = maxHillSkill;
            }
        }
    }

    /**
     * Rebuilds place availability from scratch on each call. Places 4, 5, 2 and 7 are open
     * only for hours 6..17, places 0 and 1 only in hours 18 and 19, and place 8 only before hour
     * 2 when currentDay-1 equals backHillDay1 or backHillDay2.
     */
    private void updateOpenPlaces() {
        for (int x1 = 0; x1 < placeOpen.length; x1++) {
            placeOpen[x1] = true;
        }
        if (timeOfDay < 6 || timeOfDay >= 18) {
            placeOpen[4] = false;
            placeOpen[5] = false;
            placeOpen[2] = false;
            placeOpen[7] = false;
        }
        if (timeOfDay < 18 || timeOfDay >= 20) {
            placeOpen[1] = false;
            placeOpen[0] = false;
        }
        placeOpen[8] = false;
        if ((currentDay - 1 == backHillDay1 || currentDay - 1 == backHillDay2) && timeOfDay < 2) {
            placeOpen[8] = true;
        }
    }

    /**
     * Copies the day layout for hours 6..17 and the night layout otherwise, then applies the row
     * overrides for npcOverrideId. The overrides must come after the copy, or the copy would erase
     * them.
     */
    private void loadNpcPlacements() {
        if (timeOfDay >= 6 && timeOfDay < 18) {
            // Both copies take their bounds from DAY_NPC_PLACES, so NIGHT_NPC_PLACES and npcPlaces
            // need at least its shape.
            for (int i = 0; i < DAY_NPC_PLACES.length; i++) {
                for (int j = 0; j < DAY_NPC_PLACES[i].length; j++) {
                    npcPlaces[i][j] = DAY_NPC_PLACES[i][j];
                }
            }
        } else {
            for (int i = 0; i < DAY_NPC_PLACES.length; i++) {
                for (int j = 0; j < DAY_NPC_PLACES[i].length; j++) {
                    npcPlaces[i][j] = NIGHT_NPC_PLACES[i][j];
                }
            }
        }
        if (npcOverrideActive) {
            switch (npcOverrideId) {
                // Override 1 ends overrides without changing the layout. Values outside 1..17 leave
                // both the flag and the copied layout as they are.
                case 1:
                    npcOverrideActive = false;
                    break;
                case 2:
                    npcPlaces[0][0] = 1;
                    npcPlaces[0][1] = 3;
                    npcPlaces[0][2] = 2;
                    npcPlaces[0][3] = 0;
                    break;
                case 3:
                    npcPlaces[3][0] = 9;
                    npcPlaces[3][1] = 9;
                    npcPlaces[3][2] = 2;
                    npcPlaces[3][3] = 5;
                    break;
                case 4:
                    npcPlaces[5][0] = 12;
                    npcPlaces[5][1] = 1;
                    npcPlaces[5][2] = 3;
                    npcPlaces[5][3] = 0;
                    break;
                case 5:
                    npcPlaces[0][0] = 1;
                    npcPlaces[0][1] = 4;
                    npcPlaces[0][2] = 2;
                    npcPlaces[0][3] = 1;
                    npcPlaces[2][0] = 1;
                    npcPlaces[2][1] = 3;
                    npcPlaces[2][2] = 3;
                    npcPlaces[2][3] = 0;
                    break;
                case 6:
                    npcPlaces[10][0] = 2;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 7:
                    npcPlaces[10][0] = 4;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 8:
                    npcPlaces[10][0] = 6;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 9:
                    npcPlaces[10][0] = 10;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 10:
                    npcPlaces[10][0] = 8;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 11:
                    npcPlaces[10][0] = 5;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 12:
                    npcPlaces[10][0] = 1;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 13:
                    npcPlaces[10][0] = 12;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 14:
                    npcPlaces[10][0] = 9;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 15:
                    npcPlaces[10][0] = 3;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 16:
                    npcPlaces[10][0] = 7;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                case 17:
                    npcPlaces[10][0] = 11;
                    npcPlaces[10][1] = 0;
                    npcPlaces[10][2] = 3;
                    npcPlaces[10][3] = 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Advances regrow counters on the 15 by 12 grids, rebuilds the shop list, and applies the bonus
     * on day 10.
     */
    private void runMorningUpdate() {
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 12; j++) {
                // On day 1, fieldRegrowCounters is cleared before the advance, so no regrow counter carries
                // into the new cycle. orchardRegrowCounters is not cleared here.
                if (currentDay == 1) {
                    fieldRegrowCounters[i][j] = 0;
                }
                if (fieldRegrowCounters[i][j] != 0) {
                    fieldRegrowCounters[i][j]++;
                    // A counter counts up from 1 and returns to 0 when it reaches
                    // itemTable[counter][colRegrowDays]+1. The counter itself selects the itemTable row, so it
                    // must stay below itemTable.length.
                    if (fieldRegrowCounters[i][j] == GameData.itemTable[fieldRegrowCounters[i][j]][colRegrowDays] + 1) {
                        fieldRegrowCounters[i][j] = 0;
                    }
                }
                if (orchardRegrowCounters[i][j] != 0) {
                    orchardRegrowCounters[i][j]++;
                    if (orchardRegrowCounters[i][j] == GameData.itemTable[orchardRegrowCounters[i][j]][colRegrowDays] + 1) {
                        orchardRegrowCounters[i][j] = 0;
                    }
                }
            }
        }
        // INV_SHOP_STOCK is cleared over the length of INV_SHOP, so it must be at least as long.
        for (int i = 0; i < inventory[INV_SHOP].length; i++) {
            inventory[INV_SHOP][i] = 0;
            inventory[INV_SHOP_STOCK][i] = 0;
        }
        int j = 0;
        // Row 0 of itemTable is skipped. Each row with a positive colShop other than currentMonth is listed in itemTable
        // order, with its stock at the same index in INV_SHOP_STOCK. INV_SHOP needs room for all of
        // them.
        for (int k = 1; k < GameData.itemTable.length; k++) {
            if (currentMonth != GameData.itemTable[k][colShop] && GameData.itemTable[k][colShop] > 0) {
                inventory[INV_SHOP][j] = k;
                inventory[INV_SHOP_STOCK][j] = GameData.itemTable[k][colStock];
                j++;
            }
        }
        // The bonus comes from the rankTable row chosen by playerStats[0] and is added only when
        // currentDay equals 10.
        if (currentDay == 10) {
            playerStats[1] += rankTable[playerStats[0]][1];
        }
    }

    /**
     * Resets the cooking round, moves carried items into the storage list, and enters scene 20.
     */
    private void startPotFilling() {
        potAdditionCount = 0;
        category = CATEGORY_POT_FILLING;
        listScroll = 0;
        rightListScroll = 0;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 3; j++) {
                potAdditions[i][j] = 0;
            }
        }
        // Each item id goes to the INV_STORAGE slot already holding it, or else to the first empty
        // one, and the count at the same index in INV_STORAGE_COUNTS goes up by 1. itemTransfer[0] marks
        // the search: 1 while open, -1 once stored. With no match and no empty storage slot, the item
        // stays where it is.
        for (int i = 0; i < inventory[INV_ITEMS].length - unusedTailSlots; i++) {
            if (inventory[INV_ITEMS][i] != 0) {
                if (inventory[INV_ITEMS][i] != 251) {
                    itemTransfer[0] = 1;
                    for (int j = 0; j < inventory[INV_STORAGE].length; j++) {
                        if (inventory[INV_STORAGE][j] == inventory[INV_ITEMS][i]) {
                            inventory[INV_STORAGE_COUNTS][j] += 1;
                            inventory[INV_ITEMS][i] = 0;
                            itemTransfer[0] = -1;
                            break;
                        }
                    }
                    if (itemTransfer[0] != -1) {
                        for (int j = 0; j < inventory[INV_STORAGE].length; j++) {
                            if (inventory[INV_STORAGE][j] == 0) {
                                inventory[INV_STORAGE][j] = inventory[INV_ITEMS][i];
                                inventory[INV_STORAGE_COUNTS][j] += 1;
                                inventory[INV_ITEMS][i] = 0;
                                itemTransfer[0] = -1;
                                break;
                            }
                        }
                    }
                } else {
                    inventory[INV_ITEMS][i] = 0;
                }
            }
        }
        listCursor = 1;
        transferMode = 1;
        transferInputPending = true;
        potAdditionCount = 0;
        category = CATEGORY_POT_FILLING;
        listScroll = 0;
        rightListScroll = 0;
        gotoScene(20);
    }

    /**
     * Without recipeViewOpen, moves the item at cursorSlot and its amount into the next potAdditions
     * row. With it, cursor slots 1, 3, 5 and 7 cancel, step back, step forward and confirm the
     * dish choice. keyInputPending is cleared either way.
     */
    private void handleSlotInput() {
        if (inventory[INV_POT][cursorSlot] != 0 && !recipeViewOpen) {
            int itemId;
            // ids above 78 are shifted into the 200+ range
            if ((itemId = inventory[INV_POT][cursorSlot]) > 78) {
                itemId += 122;
            }
            // potAdditionCount counts added items and is the next row to fill. The other methods read
            // 9 rows of potAdditions.
            potAdditions[potAdditionCount][1] = itemId;
            potAdditions[potAdditionCount][2] = inventory[INV_POT_AMOUNTS][cursorSlot];
            // cookMinutes weighs 60 and cookTenSeconds weighs 10, so cookMinutes 2 and cookTenSeconds 3 give 150.
            // evaluateScore compares this with each slot's target time.
            potAdditions[potAdditionCount][0] = cookMinutes * 60 + cookTenSeconds * 10;
            inventory[INV_POT][cursorSlot] = 0;
            inventory[INV_POT_AMOUNTS][cursorSlot] = 0;
            potAdditionCount++;
        } else if (recipeViewOpen) {
            if (cursorSlot == 1) {
                recipeSecondPage = false;
            } else if (cursorSlot == 3) {
                if (listScroll > 0) {
                    listScroll--;
                    recipeSecondPage = false;
                }
            } else if (cursorSlot == 5) {
                if (listScroll <= dishIds[dishIds.length - 1] && dishIds[listScroll + 1] != 100) {
                    listScroll++;
                    recipeSecondPage = false;
                }
            } else if (cursorSlot == 7 && GameData.recipeSteps[dishIds[listScroll]][3][2] != 0) {
                recipeSecondPage = true;
            }
        }
        keyInputPending = false;
    }

    private int findMatchingDish() {
        int[] playerKeys = new int[9];
        int[] rowKeys = new int[9];
        int playerCount = 0;
        int rowCount = 0;
        nextRow:
        for (int i = 0; i < GameData.recipeSteps.length; i++) {
            for (int i1 = 0; i1 < 9; i1++) {
                playerKeys[i1] = 0;
                rowKeys[i1] = 0;
            }
            playerCount = 0;
            rowCount = 0;
            for (int j1 = 0; j1 < 9; j1++) {
                if (potAdditions[j1][1] < 200) {
                    // The key (id+2)/3 groups ids in threes: 1..3 give 1 and 4..6 give 2. Empty
                    // additions (id 0) give key 0 and still take a position.
                    playerKeys[playerCount] = (potAdditions[j1][1] + 2) / 3;
                    playerCount++;
                }
                if (GameData.recipeSteps[i][j1][1] < 200) {
                    rowKeys[rowCount] = (GameData.recipeSteps[i][j1][1] + 2) / 3;
                    rowCount++;
                }
            }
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
        if (matchedDish < 0) {
            return 0;
        }
        for (int i = 0; i < 9; i++) {
            if (potAdditions[i][1] > 0) {
                if (potAdditions[i][1] <= 200) {
                    int j1 = 0;
                    // Ids up to 200 are matched by the group key (id+2)/3, the same key
                    // findMatchingDish uses. If no slot of the same group exists, the last slot, 8,
                    // is scored against instead.
                    for (j1 = 0; j1 < 9 && (GameData.recipeSteps[matchedDish][j1][1] + 2) / 3 != (potAdditions[i][1] + 2) / 3; j1++) {
                    }
                    if (j1 == 9) {
                        j1 = 8;
                    }
                    if (potAdditions[i][2] <= GameData.recipeSteps[matchedDish][j1][2]) {
                        score += GameData.itemTable[potAdditions[i][1]][3] * potAdditions[i][2] * potAdditions[i][2] / GameData.recipeSteps[matchedDish][j1][2];
                    } else if (potAdditions[i][2] <= GameData.recipeSteps[matchedDish][j1][2] * 2) {
                        score += GameData.itemTable[potAdditions[i][1]][3] * (GameData.recipeSteps[matchedDish][j1][2] * 2 - potAdditions[i][2]) * (GameData.recipeSteps[matchedDish][j1][2] * 2 - potAdditions[i][2])
                                / GameData.recipeSteps[matchedDish][j1][2];
                    }
                    // Each addition also loses the distance between its recorded time and the slot's
                    // target time.
                    score -= Math.abs(GameData.recipeSteps[matchedDish][j1][0] - potAdditions[i][0]);
                } else if (potAdditions[i][1] > 200) {
                    int j1 = 0;
                    // Ids above 200 are matched by id/3 against the row's raw ids and priced from
                    // itemTable row id-122, undoing the shift applied in handleSlotInput.
                    for (j1 = 0; j1 < 9 && GameData.recipeSteps[matchedDish][j1][1] / 3 != potAdditions[i][1] / 3; j1++) {
                    }
                    if (j1 < 9) {
                        if (potAdditions[i][2] <= GameData.recipeSteps[matchedDish][j1][2]) {
                            score += GameData.itemTable[potAdditions[i][1] - 122][3] * potAdditions[i][2] * potAdditions[i][2] / GameData.recipeSteps[matchedDish][j1][2];
                        } else if (potAdditions[i][2] <= GameData.recipeSteps[matchedDish][j1][2] * 2) {
                            score += GameData.itemTable[potAdditions[i][1] - 122][3] * (GameData.recipeSteps[matchedDish][j1][2] * 2 - potAdditions[i][2])
                                    * (GameData.recipeSteps[matchedDish][j1][2] * 2 - potAdditions[i][2]) / GameData.recipeSteps[matchedDish][j1][2];
                        }
                        score -= Math.abs(GameData.recipeSteps[matchedDish][j1][0] - potAdditions[i][0]);
                    } else {
                        score -= Math.abs(potAdditions[i][2]) * GameData.itemTable[potAdditions[i][1] - 122][3];
                    }
                }
            }
        }
        if ((score -= Math.abs(GameData.cookTimes[matchedDish] - elapsedTime)) < 0) {
            score = Math.abs(random.nextInt() % 10);
        }
        return score;
    }

    /**
     * Loads view and facing settings for stages 0..11. Any other value keeps the previous
     * settings but still resets the view to the stage view and recomputes the player's tile
     * position.
     */
    private void setStageStart(int stageNumber) {
        switch (stageNumber) {
            case 0:
                playerX = -48;
                playerY = 96;
                stageScrollX = -100;
                stageScrollY = -58;
                spriteFrame = 109;
                doorDirection = 6;
                facingDirection = 1;
                stageKey = 2;
                scrollBoundShift = 4;
                currentStage = 0;
                break;
            case 1:
                playerX = -48;
                playerY = 96;
                stageScrollX = -100;
                stageScrollY = -58;
                spriteFrame = 109;
                doorDirection = 6;
                facingDirection = 1;
                stageKey = 4;
                scrollBoundShift = 4;
                currentStage = 1;
                break;
            case 2:
                playerX = 16;
                playerY = 112;
                stageScrollX = -72;
                stageScrollY = -34;
                spriteFrame = 9;
                doorDirection = 5;
                facingDirection = 2;
                stageKey = 6;
                scrollBoundShift = 32;
                currentStage = 2;
                break;
            case 3:
                playerX = -48;
                playerY = 48;
                stageScrollX = -112;
                stageScrollY = -32;
                spriteFrame = 0;
                doorDirection = 2;
                facingDirection = 6;
                stageKey = 10;
                scrollBoundShift = 32;
                currentStage = 3;
                break;
            case 4:
                playerX = -64;
                playerY = 104;
                stageScrollX = -100;
                stageScrollY = -58;
                spriteFrame = 109;
                doorDirection = 6;
                facingDirection = 1;
                stageKey = 8;
                scrollBoundShift = 32;
                currentStage = 4;
                break;
            case 5:
                playerX = 80;
                playerY = 80;
                stageScrollX = -32;
                stageScrollY = -50;
                spriteFrame = 9;
                doorDirection = 5;
                facingDirection = 2;
                stageKey = 5;
                scrollBoundShift = 32;
                currentStage = 5;
                break;
            case 6:
                playerX = -64;
                playerY = 88;
                stageScrollX = -100;
                stageScrollY = -58;
                spriteFrame = 109;
                doorDirection = 6;
                facingDirection = 1;
                stageKey = 1;
                scrollBoundShift = 4;
                currentStage = 6;
                break;
            case 7:
                playerX = -48;
                playerY = 96;
                stageScrollX = -96;
                stageScrollY = -58;
                spriteFrame = 109;
                doorDirection = 6;
                facingDirection = 1;
                stageKey = 12;
                scrollBoundShift = 0;
                currentStage = 7;
                break;
            case 8:
                playerX = -96;
                playerY = 168;
                stageScrollX = -164;
                stageScrollY = 16;
                spriteFrame = 109;
                doorDirection = 6;
                facingDirection = 1;
                stageKey = 9;
                scrollBoundShift = 4;
                currentStage = 8;
                break;
            case 9:
                playerX = -32;
                playerY = 104;
                stageScrollX = -100;
                stageScrollY = -58;
                spriteFrame = 109;
                doorDirection = 6;
                facingDirection = 1;
                stageKey = 3;
                scrollBoundShift = 4;
                currentStage = 9;
                break;
            case 10:
                playerX = -48;
                playerY = 96;
                stageScrollX = -96;
                stageScrollY = -58;
                spriteFrame = 109;
                doorDirection = 6;
                facingDirection = 1;
                stageKey = 7;
                scrollBoundShift = 0;
                currentStage = 10;
                break;
            case 11:
                playerX = 96;
                playerY = 56;
                stageScrollX = 28;
                stageScrollY = -48;
                spriteFrame = 0;
                doorDirection = 1;
                facingDirection = 6;
                stageKey = 11;
                scrollBoundShift = 32;
                currentStage = 11;
                break;
            default:
                break;
        }
        scrollX = stageScrollX;
        scrollY = stageScrollY;
        // the 16-pixel grid row and column of her screen position
        playerRow = (playerY * 2 - playerX) / 16 / 2;
        playerCol = (playerY * 2 + playerX) / 16 / 2 - 1;
    }
    public boolean isLoaded;
    public int frameCount;

    /**
     * Runs the given move event. Events 11 to 15 and 3 each load a stage. Events 2 and 4 to 10
     * only put a visitor outside, with visitorIndex set from 0 to 7 (event 4 gives 7, event 10
     * gives 1).
     */
    private void runMoveEvent(int index) {
        switch(index) {
        case 1:
            // Each frame of event 1 with sleepAnswer 1 advances sleepFadeStep by one. Only the 26th frame
            // (sleepFadeStep > 25) finishes the sleep, but the choice closes after every frame.
            if(sleepAnswer == 1) {
                sleepFadeStep++;
                board[1][5] = 0;
                if(sleepFadeStep > 25) {
                    moveEventActive = false;
                    sleepAnswer = 0;
                    sleepFadeStep = 0;
                    playerX = 32;
                    playerY = 72;
                    facingDirection = 6;
                    spriteFrame = 0;
                    board[1][5] = 16;
                    if(timeOfDay < 6)
                        sleepTicks = (6 - timeOfDay) * 4;
                    else
                        sleepTicks = 24 + (24 - timeOfDay) * 4;
                    advanceClock(sleepTicks);
                    quarterHour = 0;
                    // The multiply comes before the divide so integer division does not round
                    // small amounts to zero. With maxStamina 100 and sleepTicks 16 this adds 50, and
                    // the result is then capped at maxStamina.
                    playerStats[2] += (sleepTicks * maxStamina) / 32;
                    if(playerStats[2] > maxStamina)
                        playerStats[2] = maxStamina;
                }
                choiceActive = false;
                choiceIndex = 0;
                questionId = 0;
            } else if(sleepAnswer == 2) {
                choiceActive = false;
                moveEventActive = false;
                choiceIndex = 0;
                questionId = 0;
                sleepAnswer = 0;
            }
            break;

        case 15:
            // Stage setup uses the same three calls in the same order as every other stage load in
            // this class. The setStageStart and loadStage arguments match, and currentStage is set to
            // the same number.
            setStageStart(5);
            loadNpcPlacements();
            loadStage(5);
            currentStage = 5;
            moveEndDelay = 1;
            walkTarget[0] = 2;
            walkTarget[1] = 4;
            // Both walkPath rows are refilled with 1000 in all 20 slots. pathIndex is only ever
            // zeroed here.
            for(int i = 0; i < 2; i++) {
                for(int j = 0; j < 20; j++)
                    walkPath[i][j] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = false;
            break;

        case 14:
            setStageStart(2);
            loadNpcPlacements();
            loadStage(2);
            currentStage = 2;
            moveEndDelay = 1;
            walkTarget[0] = 8;
            walkTarget[1] = 1;
            for(int i = 0; i < 2; i++) {
                for(int k = 0; k < 20; k++)
                    walkPath[i][k] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = true;
            break;

        case 13:
            setStageStart(7);
            loadNpcPlacements();
            loadStage(7);
            currentStage = 7;
            moveEndDelay = 1;
            walkTarget[0] = 2;
            walkTarget[1] = 3;
            for(int i = 0; i < 2; i++) {
                for(int l = 0; l < 20; l++)
                    walkPath[i][l] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = true;
            break;

        case 12:
            setStageStart(8);
            loadNpcPlacements();
            loadStage(8);
            currentStage = 8;
            moveEndDelay = 1;
            walkTarget[0] = 9;
            walkTarget[1] = 3;
            for(int i = 0; i < 2; i++) {
                for(int i1 = 0; i1 < 20; i1++)
                    walkPath[i][i1] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = true;
            break;

        case 11:
            setStageStart(9);
            loadNpcPlacements();
            loadStage(9);
            moveEndDelay = 1;
            currentStage = 9;
            walkTarget[0] = 2;
            walkTarget[1] = 4;
            for(int i = 0; i < 2; i++) {
                for(int j1 = 0; j1 < 20; j1++)
                    walkPath[i][j1] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = true;
            break;

        case 10:
            visitorAtDoor = true;
            visitorIndex = 1;
            break;

        case 9:
            visitorAtDoor = true;
            visitorIndex = 2;
            break;

        case 8:
            visitorAtDoor = true;
            visitorIndex = 3;
            break;

        case 7:
            visitorAtDoor = true;
            visitorIndex = 4;
            break;

        case 6:
            visitorAtDoor = true;
            visitorIndex = 5;
            break;

        case 5:
            visitorAtDoor = true;
            visitorIndex = 6;
            break;

        case 4:
            visitorAtDoor = true;
            visitorIndex = 7;
            break;

        case 3:
            setStageStart(5);
            loadNpcPlacements();
            loadStage(5);
            currentStage = 5;
            moveEndDelay = 1;
            walkTarget[0] = 3;
            walkTarget[1] = 4;
            for(int i2 = 0; i2 < 2; i2++) {
                for(int k1 = 0; k1 < 20; k1++)
                    walkPath[i2][k1] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = false;
            break;

        case 2:
            visitorAtDoor = true;
            visitorIndex = 0;
            break;
        }
    }

    private void checkGift() {
        for(int i = 0; i < inventory[INV_ITEMS].length; i++) {
            // 251 marks a gift dish waiting to be handed to one of the court ladies (ids 1001..1007)
            if(inventory[INV_ITEMS][i] != 0xfb || facedNpcId >= 1008 || facedNpcId <= 1000)
                continue;
            if(cookedDishScore > giftTable[facedNpcId - 1000][1]) {
                inventory[INV_ITEMS][i] = 0;
                giftTable[facedNpcId - 1000][0] += 5;
                giftTable[facedNpcId - 1000][1] = giftTable[facedNpcId - 1000][1] + giftTable[facedNpcId - 1000][2];
                if(giftTable[facedNpcId - 1000][1] > giftTable[facedNpcId - 1000][3])
                    giftTable[facedNpcId - 1000][1] = giftTable[facedNpcId - 1000][3];
                dialogText = (new StringBuffer(courtTitles[facedNpcId - 1000])).append("\u6536\u5230\u4e86\u957f\u4eca\u7528\u8bda\u610f\u4eb2\u624b\u505a\u7684").append(GameData.dishNames[dishIndex]).append("\uff0c\u611f\u5230\u5f88\u9ad8\u5174\uff01").toString();
                dishIndex = 100;
                queueAction(11, 0);
            } else {
                inventory[INV_ITEMS][i] = 0;
                dialogText = (new StringBuffer("\u957f\u4eca\u628a\u81ea\u5df1\u505a\u7684")).append(GameData.dishNames[dishIndex]).append("\u9001\u7ed9").append(courtTitles[facedNpcId - 1000]).append("\uff0c\u4e0d\u8fc7").append(courtTitles[facedNpcId - 1000]).append("\u770b\u8d77\u6765\u5bf9\u8fd9\u4efd\u793c\u7269\u4e0d\u662f\u5f88\u6ee1\u610f\u3002").toString();
                dishIndex = 100;
                queueAction(11, 0);
            }
            return;
        }

    }

    /**
     * Sets up the stage and text for chapter i, one of 1 to 5. Any other value changes nothing but
     * gameEnded and the column range. Cases 3 and 4 leave the bounds as they were.
     */
    private void startEnding(int i) {
        gameEnded = true;
        switch(i) {
        case 1:
            setStageStart(4);
            loadNpcPlacements();
            loadStage(4);
            scrollX = -132;
            scrollY = -33;
            walkTarget[0] = 3;
            walkTarget[1] = 3;
            for(int j = 0; j < 2; j++) {
                for(int l = 0; l < 20; l++)
                    walkPath[j][l] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = false;
            dialogText = "\u957f\u4eca\u56e0\u4e3a\u56db\u5e74\u5185\u5728\u5fa1\u81b3\u623f\u7684\u51fa\u8272\u8868\u73b0\u88ab\u7687\u5e1d\u53ec\u89c1\uff0c\u7531\u4e8e\u5c1a\u5bab\u5a18\u5a18\u4eec\u7684\u6781\u529b\u63a8\u8350\u548c\u957f\u4eca\u7684\u6210\u7ee9\uff0c\u4e2d\u5b97\u6388\u4e88\u957f\u4eca\u201c\u5927\u957f\u4eca\u201d\u7684\u79f0\u53f7\uff0c\u957f\u4eca\u6210\u4e86\u97e9\u56fd\u5386\u53f2\u4e0a\u6700\u5e74\u8f7b\u7684\u6700\u9ad8\u5c1a\u5bab\u3002";
            break;

        case 2:
            setStageStart(6);
            loadNpcPlacements();
            loadStage(6);
            scrollX = -100;
            scrollY = -68;
            spriteFrame = 0;
            playerX = 0;
            playerY = 24;
            walkTarget[0] = 4;
            walkTarget[1] = 4;
            for(int k = 0; k < 2; k++) {
                for(int i1 = 0; i1 < 20; i1++)
                    walkPath[k][i1] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = false;
            dialogText = "\u957f\u4eca\u56db\u5e74\u901a\u8fc7\u81ea\u5df1\u4e0d\u61c8\u7684\u52aa\u529b\u7ec8\u4e8e\u6210\u4e3a\u4e86\u5fa1\u81b3\u623f\u7684\u6700\u9ad8\u5c1a\u5bab\uff0c\u51ed\u501f\u81ea\u5df1\u60ca\u4eba\u7684\u5929\u8d4b\u638c\u7ba1\u4e86\u5fa1\u81b3\u623f\u7684\u5927\u5c0f\u4e8b\u5b9c\u3002\u4e3a\u4e86\u6bcd\u4eb2\u7684\u9057\u613f\uff0c\u957f\u4eca\u8bb0\u5f55\u4e0b\u4e86\u81ea\u5df1\u7684\u594b\u6597\u7684\u5168\u8fc7\u7a0b\u3002";
            break;

        case 3:
            setStageStart(5);
            loadNpcPlacements();
            loadStage(5);
            walkTarget[0] = 3;
            walkTarget[1] = 1;
            for(int l1 = 0; l1 < 2; l1++) {
                for(int i2 = 0; i2 < 20; i2++)
                    walkPath[l1][i2] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = false;
            dialogText = "\u957f\u4eca\u867d\u7136\u5728\u6599\u7406\u4e0a\u9887\u6709\u5929\u8d4b\uff0c\u4f46\u662f\u56e0\u4e3a\u758f\u4e8e\u7ec3\u4e60\uff0c\u7ecf\u8fc7\u4e86\u97e9\u5c1a\u5bab\u5a18\u5a18\u7684\u8c03\u6559\u4e5f\u6ca1\u6709\u591a\u5927\u7684\u957f\u8fdb\u3002\u53ea\u80fd\u7ee7\u7eed\u5446\u5728\u5bab\u91cc\u6559\u4e00\u6559\u65b0\u5165\u5bab\u7684\u5c0f\u5bab\u5973\u3002";
            break;

        case 4:
            setStageStart(5);
            loadNpcPlacements();
            loadStage(5);
            walkTarget[0] = 3;
            walkTarget[1] = 1;
            for(int j1 = 0; j1 < 2; j1++) {
                for(int j2 = 0; j2 < 20; j2++)
                    walkPath[j1][j2] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = false;
            dialogText = "\u957f\u4eca\u867d\u8bf4\u7ee7\u627f\u4e86\u6bcd\u4eb2\u5728\u6599\u7406\u4e0a\u7684\u5929\u8d4b\uff0c\u5374\u7531\u4e8e\u61d2\u60f0\u800c\u8352\u5e9f\u4e86\u81ea\u5df1\u7684\u524d\u7a0b\u3002\u53ea\u80fd\u9ed8\u9ed8\u65e0\u95fb\u7684\u5446\u5728\u5fa1\u81b3\u623f\u505a\u4e00\u8f88\u5b50\u7684\u6599\u7406\u3002";
            break;

        case 5:
            setStageStart(4);
            loadNpcPlacements();
            loadStage(4);
            playerX = 32;
            playerY = 72;
            scrollX = -62;
            scrollY = -86;
            walkTarget[0] = 8;
            walkTarget[1] = 3;
            autoRun = true;
            for(int k1 = 0; k1 < 2; k1++) {
                for(int k2 = 0; k2 < 20; k2++)
                    walkPath[k1][k2] = 1000;

                pathIndex = 0;
            }

            autoRun = true;
            walkRowsFirst = false;
            dialogText = "\u957f\u4eca\u56e0\u4e3a\u8fc7\u4e8e\u61d2\u60f0\u88ab\u5bab\u5185\u7684\u5c1a\u5bab\u4eec\u53d1\u73b0\uff0c\u800c\u6599\u7406\u7684\u624b\u827a\u66f4\u662f\u88ab\u4eba\u803b\u7b11\u3002\u6700\u7ec8\u5d14\u5c1a\u5bab\u5c06\u5979\u8d76\u51fa\u4e86\u7687\u5bab\uff0c\u957f\u4eca\u4ece\u6b64\u6d41\u843d\u5bab\u5916\u5b64\u96f6\u96f6\u7684\u8fc7\u4e86\u4e00\u8f88\u5b50\u3002";
            break;

        default:
            break;
        }
        // visible column range derived from the current bounds (16-pixel tiles)
        playerRow = (playerY * 2 - playerX) / 16 / 2;
        playerCol = (playerY * 2 + playerX) / 16 / 2 - 1;
    }

    private void saveGame() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            for(int i = 0; i < playerStats.length; i++)
                dos.writeInt(playerStats[i]);

            dos.writeInt(stageKey);
            dos.writeInt(currentStage);
            dos.writeInt(facedRow);
            dos.writeInt(facedCol);
            dos.writeInt(playerX);
            dos.writeInt(playerY);
            for(int i = 0; i < giftTable.length; i++)
                dos.writeInt(giftTable[i][0]);

            for(int i = 0; i < npcPlaces.length; i++) {
                for(int j = 0; j < npcPlaces[i].length; j++)
                    dos.writeInt(npcPlaces[i][j]);

            }

            dos.writeBoolean(npcOverrideActive);
            dos.writeInt(npcOverrideId);
            dos.writeInt(scrollX);
            dos.writeInt(scrollY);
            for(int i = 0; i < dishIds.length; i++)
                dos.writeInt(dishIds[i]);

            for(int i = 0; i < inventory.length; i++) {
                for(int j = 0; j < inventory[i].length; j++)
                    dos.writeInt(inventory[i][j]);

            }

            for(int i = 0; i < eventDone.length; i++)
                dos.writeBoolean(eventDone[i]);

            for(int i = 0; i < fieldRegrowCounters.length; i++) {
                for(int j = 0; j < fieldRegrowCounters[i].length; j++)
                    dos.writeInt(fieldRegrowCounters[i][j]);

            }

            for(int i = 0; i < orchardRegrowCounters.length; i++) {
                for(int j = 0; j < orchardRegrowCounters[i].length; j++)
                    dos.writeInt(orchardRegrowCounters[i][j]);

            }

            dos.writeInt(dishIndex);
            dos.writeBoolean(newDayPending);
            dos.writeInt(currentYear);
            dos.writeInt(currentMonth);
            dos.writeInt(currentDay);
            dos.writeInt(timeOfDay);
            dos.writeInt(quarterHour);
            dos.writeBoolean(clockRunning);
            dos.close();
            byte data[] = baos.toByteArray();
            // One store per recordStoreName. The first save adds the record and later saves overwrite
            // record 1.
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
            if(recordStore.getNumRecords() > 0)
                recordStore.setRecord(1, data, 0, data.length);
            else
                recordStore.addRecord(data, 0, data.length);
            recordStore.closeRecordStore();
        }
        catch(Exception exception) { }
    }

    private void loadGame() {
        try {
            recordStore = RecordStore.openRecordStore(recordStoreName, true);
            if(recordStore.getNumRecords() <= 0) {
                recordStore.closeRecordStore();
                resetGame();
                return;
            }
            if(recordStore.getNumRecords() > 0) {
                byte data[] = recordStore.getRecord(1);
                recordStore.closeRecordStore();
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
                for(int i = 0; i < playerStats.length; i++)
                    playerStats[i] = dis.readInt();

                stageKey = dis.readInt();
                currentStage = dis.readInt();
                facedRow = dis.readInt();
                facedCol = dis.readInt();
                playerX = dis.readInt();
                playerY = dis.readInt();
                for(int i = 0; i < giftTable.length; i++)
                    giftTable[i][0] = dis.readInt();

                for(int i = 0; i < npcPlaces.length; i++) {
                    for(int j = 0; j < npcPlaces[i].length; j++)
                        npcPlaces[i][j] = dis.readInt();

                }

                npcOverrideActive = dis.readBoolean();
                npcOverrideId = dis.readInt();
                scrollX = dis.readInt();
                scrollY = dis.readInt();
                for(int i = 0; i < dishIds.length; i++)
                    dishIds[i] = dis.readInt();

                for(int i = 0; i < inventory.length; i++) {
                    for(int j = 0; j < inventory[i].length; j++)
                        inventory[i][j] = dis.readInt();

                }

                for(int i = 0; i < eventDone.length; i++)
                    eventDone[i] = dis.readBoolean();

                for(int i = 0; i < fieldRegrowCounters.length; i++) {
                    for(int j = 0; j < fieldRegrowCounters[i].length; j++)
                        fieldRegrowCounters[i][j] = dis.readInt();

                }

                for(int i = 0; i < fieldRegrowCounters.length; i++) {
                    for(int j = 0; j < fieldRegrowCounters[i].length; j++)
                        orchardRegrowCounters[i][j] = dis.readInt();

                }

                dishIndex = dis.readInt();
                newDayPending = dis.readBoolean();
                currentYear = dis.readInt();
                currentMonth = dis.readInt();
                currentDay = dis.readInt();
                timeOfDay = dis.readInt();
                quarterHour = dis.readInt();
                clockRunning = dis.readBoolean();
            }
            // The stage is rebuilt from the restored currentStage value.
            loadStage(currentStage);
        }
        catch(Exception exception) { }
        gameEnded = false;
    }

    /**
     * Starts a new day at hour 6. It moves the dish slot pointer, closes finished events, clears
     * inventory rows 0, 3 and 6, and restores the leading playerStats from INITIAL_PLAYER_STATS.
     */
    private void startNewDay() {
        clockRunning = true;
        currentDay = 2;
        timeOfDay = 6;
        newDayPending = true;
        // the last slot of dishIds holds the next free index
        dishIds[dishIds[dishIds.length - 1]] = 0;
        dishIds[dishIds.length - 1]++;
        npcOverrideActive = true;
        npcOverrideId = 1;
        loadNpcPlacements();
        loadStage(currentStage);
        showingCurrentText = true;
        currentText = "\u65b0\u7684\u4e00\u5929\u53c8\u5f00\u59cb\u4e86\uff0c\u957f\u4eca\u7a81\u7136\u60f3\u5230\uff0c\u4eca\u5929\u662f\u5411\u97e9\u5c1a\u5bab\u5b66\u4e60\u65b0\u7684\u83dc\u80b4\u7684\u65e5\u5b50\u4e86\uff0c\u4e8e\u662f\u5306\u5306\u7684\u5411\u97e9\u5c1a\u5bab\u7684\u5bdd\u5ba4\u8d70\u53bb...";
        gotoScene(16);
        for(int i = 0; i < 270; i++)
            if(InputHandler.eventFlags[i][0] == 1 && InputHandler.eventFlags[i][1] == 1 && InputHandler.eventFlags[i][2] == 1)
                eventDone[i] = true;

        for(int i = 0; i < inventory[INV_STORAGE].length; i++) {
            if(i < inventory[INV_ITEMS].length)
                inventory[INV_ITEMS][i] = 0;
            inventory[INV_STORAGE][i] = 0;
            inventory[INV_STORAGE_COUNTS][i] = 0;
        }

        for(int i = 0; i < INITIAL_PLAYER_STATS.length; i++)
            playerStats[i] = INITIAL_PLAYER_STATS[i];

        choiceActive = false;
    }

    private void resetGame() {
        canContinue = true;
        gameEnded = false;
        for(int i = 0; i < 270; i++)
            eventDone[i] = false;

        currentYear = 1;
        currentMonth = 1;
        currentDay = 1;
        timeOfDay = 6;
        quarterHour = 0;
        for(int i = 0; i < playerStats.length; i++)
            playerStats[i] = INITIAL_PLAYER_STATS[i];

        for(int i = 0; i < giftTable.length; i++) {
            // Each giftTable row takes all four columns from CHARACTER_STATS, so both tables need at
            // least four columns.
            for(int j = 0; j < 4; j++)
                giftTable[i][j] = CHARACTER_STATS[i][j];

        }

        for(int i = 0; i < dishIds.length; i++)
            dishIds[i] = INITIAL_DISH_IDS[i];

        // Only the inventory rows covered by INITIAL_INVENTORY are reset. Any later rows keep their
        // values.
        for(int i = 0; i < INITIAL_INVENTORY.length; i++) {
            for(int j = 0; j < INITIAL_INVENTORY[i].length; j++)
                inventory[i][j] = INITIAL_INVENTORY[i][j];

        }

        for(int i = 0; i < fieldRegrowCounters.length; i++) {
            for(int j = 0; j < fieldRegrowCounters[i].length; j++)
                fieldRegrowCounters[i][j] = 0;

        }

        for(int i = 0; i < orchardRegrowCounters.length; i++) {
            for(int j = 0; j < orchardRegrowCounters[i].length; j++)
                orchardRegrowCounters[i][j] = 0;

        }

        for(int i = 0; i < actionQueue.length; i++) {
            actionQueue[i][0] = 0;
            actionQueue[i][1] = 0;
        }

        moveEventActive = false;
        gatherActive = false;
        newDayPending = true;
        npcOverrideActive = true;
        npcOverrideId = 2;
        runMorningUpdate();
        setStageStart(6);
        loadNpcPlacements();
        loadStage(6);
        dialogText = "\u662f\u5426\u5f00\u59cb\u6559\u5b66\u6a21\u5f0f";
        questionId = 2;
        choiceIndex = 0;
        choiceActive = true;
        tabEntered = false;
        clockRunning = false;
    }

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

   // Static lookup tables; unset entries stay 0.
   static {
      int[][] slots = new int[7][];
      slots[0] = new int[17];
      slots[1] = new int[9];
      slots[2] = new int[90];
      int[] slotsRow3 = new int[33];
      slotsRow3[0] = 8;
      slotsRow3[1] = 58;
      slotsRow3[2] = 73;
      slotsRow3[3] = 97;
      slotsRow3[4] = 103;
      slotsRow3[5] = 28;
      slotsRow3[6] = 1;
      slotsRow3[7] = 49;
      slotsRow3[8] = 22;
      slots[3] = slotsRow3;
      slots[4] = new int[9];
      slots[5] = new int[90];
      int[] slotsRow6 = new int[33];
      slotsRow6[0] = 20;
      slotsRow6[1] = 20;
      slotsRow6[2] = 20;
      slotsRow6[3] = 20;
      slotsRow6[4] = 20;
      slotsRow6[5] = 20;
      slotsRow6[6] = 20;
      slotsRow6[7] = 20;
      slotsRow6[8] = 20;
      slots[6] = slotsRow6;
      INITIAL_INVENTORY = slots;
      OBJECT_NAMES = new String[]{"", "", "", "", "", "", "", "", "", "", "储物柜", "一面墙",
            "一面墙", "凳子", "牌子", "烛台", "床榻", "坐椅",
            "坐垫", "柜子", "大桌子", "菜台", "柜子", "灶台",
            "炊具", "炊具", "碗", "灯", "小箱子", "凳子",
            "凳子", "桌子", "凳子", "坛子", "大锅子", "柜子",
            "柜子", "缸", "冰块", "冰块", "大柜子", "大柜子",
            "坛子", "碗", "树", "石桌子", "米袋", "桌子",
            "石头", "树"};
      int[] startDishIds = new int[29];
      startDishIds[0] = 100;
      startDishIds[1] = 100;
      startDishIds[2] = 100;
      startDishIds[3] = 100;
      startDishIds[4] = 100;
      startDishIds[5] = 100;
      startDishIds[6] = 100;
      startDishIds[7] = 100;
      startDishIds[8] = 100;
      startDishIds[9] = 100;
      startDishIds[10] = 100;
      startDishIds[11] = 100;
      startDishIds[12] = 100;
      startDishIds[13] = 100;
      startDishIds[14] = 100;
      startDishIds[15] = 100;
      startDishIds[16] = 100;
      startDishIds[17] = 100;
      startDishIds[18] = 100;
      startDishIds[19] = 100;
      startDishIds[20] = 100;
      startDishIds[21] = 100;
      startDishIds[22] = 100;
      startDishIds[23] = 100;
      startDishIds[24] = 100;
      startDishIds[25] = 100;
      startDishIds[26] = 100;
      startDishIds[27] = 29;
      INITIAL_DISH_IDS = startDishIds;
      SEASON_NAMES = new String[]{"春季", "夏季", "秋季", "冬季"};
      int[][] stats = new int[8][];
      stats[0] = new int[4];
      int[] statsRow1 = new int[4];
      statsRow1[1] = 200;
      statsRow1[2] = 50;
      statsRow1[3] = 3000;
      stats[1] = statsRow1;
      int[] statsRow2 = new int[4];
      statsRow2[1] = 300;
      statsRow2[2] = 40;
      statsRow2[3] = 4000;
      stats[2] = statsRow2;
      int[] statsRow3 = new int[4];
      statsRow3[1] = 500;
      statsRow3[2] = 80;
      statsRow3[3] = 5000;
      stats[3] = statsRow3;
      int[] statsRow4 = new int[4];
      statsRow4[1] = 100;
      statsRow4[2] = 30;
      statsRow4[3] = 2000;
      stats[4] = statsRow4;
      int[] statsRow5 = new int[4];
      statsRow5[1] = 50;
      statsRow5[2] = 20;
      statsRow5[3] = 1500;
      stats[5] = statsRow5;
      int[] statsRow6 = new int[4];
      statsRow6[1] = 50;
      statsRow6[2] = 20;
      statsRow6[3] = 1500;
      stats[6] = statsRow6;
      int[] statsRow7 = new int[4];
      statsRow7[1] = 200;
      statsRow7[2] = 50;
      statsRow7[3] = 3000;
      stats[7] = statsRow7;
      CHARACTER_STATS = stats;
      CHARACTER_NAMES = new String[]{"", "韩尚宫", "崔今英", "崔尚宫", "闵政浩",
            "李连生", "姜德久", "中宗"};
      AFFECTION_NAMES = new String[]{"冷漠", "友好", "亲密"};
      int[] base = new int[6];
      base[1] = 100;
      base[2] = 80;
      base[3] = 20;
      base[4] = 20;
      base[5] = 20;
      INITIAL_PLAYER_STATS = base;
      int[][] primary = new int[13][];
      int[] primaryRow0 = new int[4];
      primaryRow0[0] = 3;
      primaryRow0[1] = 1;
      primaryRow0[2] = 4;
      primary[0] = primaryRow0;
      int[] primaryRow1 = new int[4];
      primaryRow1[0] = 5;
      primaryRow1[1] = 3;
      primaryRow1[2] = 3;
      primary[1] = primaryRow1;
      int[] primaryRow2 = new int[4];
      primaryRow2[0] = 5;
      primaryRow2[1] = 1;
      primaryRow2[2] = 5;
      primary[2] = primaryRow2;
      int[] primaryRow3 = new int[4];
      primaryRow3[0] = 8;
      primaryRow3[1] = 1;
      primaryRow3[2] = 2;
      primary[3] = primaryRow3;
      int[] primaryRow4 = new int[4];
      primaryRow4[0] = 5;
      primaryRow4[1] = 6;
      primaryRow4[2] = 4;
      primary[4] = primaryRow4;
      primary[5] = new int[4];
      int[] primaryRow6 = new int[4];
      primaryRow6[0] = 8;
      primaryRow6[2] = 3;
      primary[6] = primaryRow6;
      int[] primaryRow7 = new int[4];
      primaryRow7[0] = 10;
      primaryRow7[1] = 5;
      primaryRow7[2] = 3;
      primary[7] = primaryRow7;
      primary[8] = new int[]{11, 2, 3, 1};
      int[] primaryRow9 = new int[4];
      primaryRow9[0] = 12;
      primaryRow9[1] = 1;
      primaryRow9[2] = 1;
      primary[9] = primaryRow9;
      primary[10] = new int[4];
      int[] primaryRow11 = new int[4];
      primaryRow11[0] = 8;
      primaryRow11[1] = 7;
      primaryRow11[2] = 2;
      primary[11] = primaryRow11;
      int[] primaryRow12 = new int[4];
      primaryRow12[0] = 8;
      primaryRow12[1] = 7;
      primaryRow12[2] = 5;
      primary[12] = primaryRow12;
      DAY_NPC_PLACES = primary;
      // Same 13-by-4 shape as DAY_NPC_PLACES, so both can be read with one index. Rows 5, 7, 8,
      // 9 and 10 are all zero. Rows 6, 11 and 12 match the same rows of DAY_NPC_PLACES entry
      // for entry, so editing one table does not update the other.
      int[][] secondary = new int[13][];
      int[] secondaryRow0 = new int[4];
      secondaryRow0[0] = 3;
      secondaryRow0[1] = 4;
      secondaryRow0[2] = 3;
      secondary[0] = secondaryRow0;
      int[] secondaryRow1 = new int[4];
      secondaryRow1[0] = 4;
      secondaryRow1[1] = 3;
      secondaryRow1[2] = 3;
      secondary[1] = secondaryRow1;
      int[] secondaryRow2 = new int[4];
      secondaryRow2[0] = 4;
      secondaryRow2[1] = 1;
      secondaryRow2[2] = 2;
      secondary[2] = secondaryRow2;
      int[] secondaryRow3 = new int[4];
      secondaryRow3[0] = 2;
      secondaryRow3[1] = 1;
      secondaryRow3[2] = 3;
      secondary[3] = secondaryRow3;
      int[] secondaryRow4 = new int[4];
      secondaryRow4[0] = 3;
      secondaryRow4[1] = 6;
      secondaryRow4[2] = 5;
      secondary[4] = secondaryRow4;
      secondary[5] = new int[4];
      int[] secondaryRow6 = new int[4];
      secondaryRow6[0] = 8;
      secondaryRow6[2] = 3;
      secondary[6] = secondaryRow6;
      secondary[7] = new int[4];
      secondary[8] = new int[4];
      secondary[9] = new int[4];
      secondary[10] = new int[4];
      int[] secondaryRow11 = new int[4];
      secondaryRow11[0] = 8;
      secondaryRow11[1] = 7;
      secondaryRow11[2] = 2;
      secondary[11] = secondaryRow11;
      int[] secondaryRow12 = new int[4];
      secondaryRow12[0] = 8;
      secondaryRow12[1] = 7;
      secondaryRow12[2] = 5;
      secondary[12] = secondaryRow12;
      NIGHT_NPC_PLACES = secondary;
      int[] offsets = new int[82];
      offsets[56] = 1;
      offsets[58] = 16;
      offsets[59] = 31;
      offsets[60] = 25;
      offsets[61] = 1;
      offsets[62] = 4;
      offsets[63] = 28;
      offsets[64] = 7;
      offsets[65] = 22;
      offsets[66] = 34;
      offsets[67] = 19;
      offsets[68] = 40;
      offsets[69] = 10;
      TILE_INDICES = new int[]{56, 62, 56, 59, 56, 58, 56, 61, 56, 56, 56, 61, 57, 61, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56,
            56};
   }
}
