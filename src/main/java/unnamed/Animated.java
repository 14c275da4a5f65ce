package unnamed;

/**
 * The effects of the event script: for each row of InputHandler, (type, argument) pairs queued in
 * order. {-1, -1} names the object faced.
 */
public interface Animated {
    int[] Z2 = {0, 0};
    /** type 1 script, 2 gather, 3 sleep/visitor/walk, 4 storage/shop/cooking, 5 clock/grade/reload, 6 learn recipe, 7 NPC places, 8 give item */
    int[][] effects = {
        {3, 11, 1, 1, 6, 2}, // 0 第二天早上：走去韩寝学新菜
        {3, 4, 1, 2, 8, 8}, // 1 第三天早上：韩尚宫来访送食材
        {1, 3, 7, 3, 5, 30}, // 2 第四天早上：闵政浩去后山
        {1, 4, 5, 3, 5, 2}, // 3 每月第十天早上：考核与升级
        {1, 0, 6, 1, 7, 1, 5, 1}, // 4 教学：第一天在长今寝室和韩尚宫说话
        {3, 1}, // 5 床榻：睡觉
        {4, 1}, // 6 储物柜
        {4, 3}, // 7 御膳房：烧菜
        {4, 2}, // 8 司饔院的宫女：商店
        {2, 1}, // 9 采集：菜
        {2, 2}, // 10 采集：果
        {2, 3}, // 11 采集：后山
        {1, 5}, // 12 闵政浩，好感二十以上
        {1, 6}, // 13 李连生，包裹里有食材
        {1, 7}, // 14 侍卫，夜里
        {1, 7}, // 15 侍卫，夜里
        {1, 8}, // 16 韩尚宫
        {1, 9}, // 17 今英
        {1, 10}, // 18 崔尚宫
        {1, 11}, // 19 闵政浩
        {1, 12}, // 20 李连生
        {1, 13}, // 21 姜德久
        {1, 14}, // 22 中宗
        {1, 15}, // 23 宫女
        {1, 15}, // 24 宫女
        {1, 15}, // 25 宫女
        {1, 15}, // 26 宫女
        {1, 16}, // 27 侍卫
        {1, 16}, // 28 侍卫
        {-1, -1}, // 29 查看：面前的物品
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
    };
}
