package unnamed;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * One screen that holds the whole game's runtime state in public fields. The static tables are
 * filled once, in the static initializer at the end of the class.
 */
public final class GameScreen extends SceneCanvas implements GameData, DialogueStrings, InputHandler, Animated {
   /**
    * Each entry is one paragraph. The first entry is a single space, which gives a blank line
    * before the text.
    */
   private static final String[] ABOUT_TEXT = new String[]{
      " ",
      "《大长今》是改编自韩国同名热播电视剧的一款模拟养成类角色扮演游戏。玩家将扮演长今体验充满乐趣的宫女生活。游戏采用斜45度视角，玩家将体验逼真的韩国风土人情。当然，韩国美食将是游戏的重点，玩家为了做出让皇上称赞的料理不仅需要去各地收集食才，做菜时每个动作都得准确无误才行。",
      "每半年一次的料理大赛将是对玩家的重要考验，冠军不仅能获得皇后的称赞，获得官阶的提升，还能获得更多的俸禄去购买更高级的材料。而好感系统的加入使得玩家不仅需要枯燥的练习料理手艺，而且要和闵政浩之间发生奇妙的爱情故事哦。此外，游戏中的大量隐藏任务和美味食谱都将引导玩家去不断的发掘。"
   };
   /**
    * Same layout as ABOUT_TEXT: a one-space entry first, then one paragraph per entry.
    */
   private static final String[] GUIDE_TEXT = new String[]{
      " ",
      "玩家操纵长今在宫廷中活动。为了获得材料，需要去后山、果园和菜地去收集各种蔬果。采集作为玩家技能会不断提升，初始的时候像人参这种高级材料玩家是不能采到的。而很多材料还需要玩家去加工以后才可以下锅。玩家为了做菜就需要获得食谱，游戏中每隔一段时间韩尚宫就会教长今一种菜的做法。",
      "玩家要去完成一个菜就需要进入御膳房烹饪，烹饪作为《大长今》的一个子游戏需要玩家准备好各种材料，然后按照食谱一一将各种材料放进锅里面。烹饪得到的菜玩家会储存在包裹里，当遇到心仪的对象时就可以通过对话送给对方。随着好感度的提升，对方将会对你有不同的回应。各种结局都会依据主要NPC的好感度而决定。"
   };
   /**
    * Nine lines: a heading, a spacer of one space, then one line per key binding.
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
    * Seven entries, symmetric about the middle value 394755. A change on one side must be mirrored
    * on the other to keep the symmetry.
    */
   private static final int[] FRAME_COLORS = new int[]{23446, 164308, 3779059, 394755, 3779059, 164308, 23446};
   public int loadProgress;
   public int loadStep;
   public Image logoImage;
   public Image backgroundImage;
   /**
    * A page of nine, the same count as the entries in CONTROLS_TEXT.
    */
   public int pageSize = 9;
   public boolean firstRun = true;
   public int[] saveBuffer;
   public RecordStore recordStore;
   public String recordName;
   public Random random;
   public String[] textLines;
   public int textLine;
   public int textLineCount;
   public int[] inventoryIds;
   public int[] inventoryCounts;
   public int[] recipeIds;
   public int[] recipeFlags;
   public int[][] mapData;
   public int mapId;
   public int[][] objectData;
   public Image[] tileImages;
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
   public static final int[][] SLOT_TABLE;
   public int[][] slotData;
   public boolean slotChanged;
   public int slotIndex;
   public boolean dialogOpen;
   public int dialogIndex;
   public int[] dialogQueue;
   public int[] dialogParams;
   public static final String[] OBJECT_NAMES;
   public boolean messageShown;
   public String message;
   public int messageTimer;
   public int messageColor;
   public static final int[] LIMIT_VALUES;
   public int[] limits;
   public int day;
   public int month;
   public int year;
   public int[][] schedule;
   public int scheduleIndex;
   public Image[] iconImages;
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
   public static final int[][] CHARACTER_STATS;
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
   public static final int[] BASE_VALUES;
   public int[] baseValues;
   public String[] menuItems;
   public int[][] menuLayout;
   public int listIndex;
   public int listTop;
   public int listSize;
   public int listVisible;
   public boolean[] recipeLearned;
   public int[][] sequenceData;
   public static final int[][] PRIMARY_SEQUENCES;
   public static final int[][] SECONDARY_SEQUENCES;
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
   public int animFrame;
   public int animTimer;
   public Image[] animImages;
   public Image frameImage;
   public Image cursorImage;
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
   public int[] effectX;
   public int[] effectY;
   public int[] effectFrame;
   public int[] effectType;
   public int[] effectTimer;
   public String[][] dialogTexts;
   public Image[] cookImages;
   public Image[] potImages;
   public Image[] ingredientImages;
   public Image kitchenImage;
   public int cookState;
   public int cookStep;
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
   public Image menuCursor;
   public Image menuTitle;
   public Image menuArrowUp;
   public Image menuArrowDown;
   public Image softKeyLeft;
   public Image softKeyRight;
   public Image numberImage;
   public Image heartImage;
   public Image[] menuIcons;
   public String inputText;
   public int inputIndex;
   public boolean inputActive;
   public boolean inputConfirmed;
   public int loadingIndex;
   public int loadingTotal;
   public boolean loaded;

   // Static lookup tables; unset entries stay 0.
   static {
      // Rows differ in length (17, 9, 90, 33, 9, 90, 33), so callers must bound each index by that
      // row's own length. Rows 3 and 6 are both 33 long and set only their first 9 entries. The
      // other 24 entries in each, and every entry in the other five rows, stay 0.
      int[][] slots = new int[7][];
      slots[0] = new int[17];
      slots[1] = new int[9];
      slots[2] = new int[90];
      int[] slotsRow3 = new int[33];
      // Nine distinct values, each of which fits within the 17-entry row 0.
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
      // The nine entries set here line up one-for-one with the nine set in row 3. The rest of this
      // row stays 0.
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
      SLOT_TABLE = slots;
      // Fifty entries, indexed 0 to 49. The first ten are placeholders and names start at index
      // 10. Several names repeat, for example "柜子" and "凳子", so a name cannot be used to find its
      // index.
      OBJECT_NAMES = new String[]{"", "", "", "", "", "", "", "", "", "", "储物柜", "一面墙",
            "一面墙", "凳子", "牌子", "烛台", "床榻", "坐椅",
            "坐垫", "柜子", "大桌子", "菜台", "柜子", "灶台",
            "炊具", "炊具", "碗", "灯", "小箱子", "凳子",
            "凳子", "桌子", "凳子", "坛子", "大锅子", "柜子",
            "柜子", "缸", "冰块", "冰块", "大柜子", "大柜子",
            "坛子", "碗", "树", "石桌子", "米袋", "桌子",
            "石头", "树"};
      // The table has 29 entries. Indices 0 to 26 hold 100 and index 27 holds 29. Index 28 is
      // never set and stays 0, so a lookup there yields a zero limit.
      int[] limitValues = new int[29];
      limitValues[0] = 100;
      limitValues[1] = 100;
      limitValues[2] = 100;
      limitValues[3] = 100;
      limitValues[4] = 100;
      limitValues[5] = 100;
      limitValues[6] = 100;
      limitValues[7] = 100;
      limitValues[8] = 100;
      limitValues[9] = 100;
      limitValues[10] = 100;
      limitValues[11] = 100;
      limitValues[12] = 100;
      limitValues[13] = 100;
      limitValues[14] = 100;
      limitValues[15] = 100;
      limitValues[16] = 100;
      limitValues[17] = 100;
      limitValues[18] = 100;
      limitValues[19] = 100;
      limitValues[20] = 100;
      limitValues[21] = 100;
      limitValues[22] = 100;
      limitValues[23] = 100;
      limitValues[24] = 100;
      limitValues[25] = 100;
      limitValues[26] = 100;
      limitValues[27] = 29;
      LIMIT_VALUES = limitValues;
      // Four entries, so any index into this table must stay within 0 to 3.
      SEASON_NAMES = new String[]{"春季", "夏季", "秋季", "冬季"};
      // Eight rows, matching the eight entries of CHARACTER_NAMES by index. Row 0 is all zero, and
      // column 0 is never set in any row. Rows 5 and 6 are identical: 50, 20, 1500.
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
      // Eight entries, so valid indices are 0 to 7 and line up with the CHARACTER_STATS rows.
      // Index 0 is a placeholder, and named characters start at 1.
      CHARACTER_NAMES = new String[]{"", "韩尚宫", "崔今英", "崔尚宫", "闵政浩",
            "李连生", "姜德久", "中宗"};
      // Three entries, so any index into this table must stay within 0 to 2.
      AFFECTION_NAMES = new String[]{"冷漠", "友好", "亲密"};
      // Six entries. Index 0 is never set and stays 0, and indices 3 to 5 share the value 20.
      int[] base = new int[6];
      base[1] = 100;
      base[2] = 80;
      base[3] = 20;
      base[4] = 20;
      base[5] = 20;
      BASE_VALUES = base;
      // Thirteen rows of four entries each. Rows 5 and 10 are all zero. Row 8 is the only row with
      // a nonzero fourth column (11, 2, 3, 1). Every other row leaves column 3 at 0.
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
      PRIMARY_SEQUENCES = primary;
      // Same 13-by-4 shape as PRIMARY_SEQUENCES, so both can be read with one index. Rows 5, 7, 8,
      // 9 and 10 are all zero. Rows 6, 11 and 12 match the same rows of PRIMARY_SEQUENCES entry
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
      SECONDARY_SEQUENCES = secondary;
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
      // Twenty-five entries, all between 56 and 62. Most entries are 56, and 57 and 60 appear once
      // each.
      TILE_INDICES = new int[]{56, 62, 56, 59, 56, 58, 56, 61, 56, 56, 56, 61, 57, 61, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56,
            56};
   }
}
