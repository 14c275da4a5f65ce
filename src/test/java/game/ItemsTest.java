/*
 * Tests gathering, storage, the shop and pay day. Some walk a started game to a place and hold
 * keys; others set GameScreen fields and call gatherItem, handleInventoryInput and
 * runMorningUpdate by reflection. rolls() swaps in a Random whose nextInt alternates two fixed
 * values. facing() writes the faced-tile fields gatherItem reads, always at spot (4, 1). Stats
 * used: playerStats[1] money, [2] stamina, and [3] to [5] the skills of spot kinds 1 to 3.
 */
package game;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import unnamed.GameData;

/** Items: gathering in 菜地, 果园 and at the third kind of spot, storage, the shop and pay day. */
public class ItemsTest extends GameTest {

    /** A key on the storage or shop screen: the press asks for a refresh, held until the timer has made it. */
    void tradeKey(int code) throws Exception {
        // Storage and shop screens read held keys on the timer; the key stays down until the
        // refresh is done.
        hold(code, () -> !screen.transferInputPending);
    }

    int bagCount() {
        int n = 0;
        // Only the bag's first five slots are counted. The full-bag case in the tier test shows it
        // takes five items.
        for (int i = 0; i < 5; i++) if (screen.inventory[0][i] != 0) n++;
        return n;
    }

    /** The two rolls gatherItem draws: the success roll, then the fallback roll. */
    void rolls(final int a, final int b) {
        // The counter lives in the stub: even calls return a and odd calls return b.
        screen.random = new Random() {
            int n;
            public int nextInt() {
                return n++ % 2 == 0 ? a : b;
            }
        };
    }

    /** What gatherItem reads of the spot faced: its tile, its kind, the stage key; the spot is (4,1). */
    void facing(int tile, int kind, int skill) {
        screen.facedTile = tile;
        screen.facedTileKind = kind;
        screen.stageKey = skill;
        screen.facedRow = 4;
        screen.facedCol = 1;
        // actionResult is cleared so the next assertion sees only this call's result.
        screen.actionResult = 0;
    }

    @Test
    public void gatheringPlaysTheGestureThenPaysStaminaForTheItemAndSkill() throws Exception {
        toMap();
        go(3);
        // Tile 201 is the ripe 萝卜 at (4, 1), next to where she enters.
        assertEquals(201, screen.board[4][1]);
        // the ripe 萝卜 on her right blocks the step: she turns to it
        step(RIGHT);
        assertEquals(5, screen.facingDirection);
        screen.playerStats[3] = 40;
        // FIRE is held until moveStep passes 100, the gathering gesture; the result follows when
        // it ends.
        hold(FIRE, () -> screen.moveStep > 100);
        waitFor("the result", () -> screen.actionResult != 0);
        // Result 5 is success. Skill 40 → 41, stamina 80 → 76, the tile becomes 6 and its regrow
        // counter starts at 1.
        assertEquals(5, screen.actionResult);
        assertEquals(1, screen.inventory[0][0]);
        assertEquals(41, screen.playerStats[3]);
        assertEquals(80 - 4, screen.playerStats[2]);
        assertEquals(6, screen.board[4][1]);
        assertEquals(1, screen.fieldRegrowCounters[4][1]);
        assertEquals(1, screen.skillGain);
        waitFor("the second line", () -> screen.actionTimer >= 5);
        shot("gathered");
        // tile 51, a spot of the third kind, with too little stamina
        waitFor("the text ends", () -> screen.actionResult == 0);
        stand(3, 6, 1);
        screen.playerStats[2] = 3;
        hold(FIRE, () -> screen.moveStep > 100);
        waitFor("the result", () -> screen.actionResult != 0);
        // Result 6 is too little stamina: 3 is below the cost, so stamina and the bag stay as they
        // were.
        assertEquals(6, screen.actionResult);
        assertEquals(3, screen.playerStats[2]);
        assertEquals(1, bagCount());
        waitFor("the second line", () -> screen.actionTimer >= 5);
        shot("exhausted");
    }

    @Test
    public void theFieldAndTheOrchardGrowTheCropsOfTheMonth() throws Exception {
        toMap();
        go(3);
        // spring: 萝卜 on level 1, 生姜 on level 2, 黄瓜 on level 3, nothing on level 4
        assertEquals(201, screen.board[1][1]);
        assertEquals(207, screen.board[6][6]);
        assertEquals(204, screen.board[7][1]);
        assertEquals(60, screen.board[10][7]);
        shot("field");
        // The last quarter of day 10's last hour rolls into month 2. The clock is stopped again so
        // nothing else moves.
        screen.currentDay = 10;
        screen.timeOfDay = 23;
        screen.quarterHour = 3;
        screen.clockRunning = true;
        waitFor("summer", () -> screen.currentMonth == 2);
        screen.clockRunning = false;
        // Stepping out and entering again reloads the field with summer crops.
        step(LEFT);
        go(3);
        assertEquals(213, screen.board[1][1]);
        assertEquals(225, screen.board[6][6]);
        assertEquals(60, screen.board[7][1]);
        step(LEFT);
        go(11);
        // summer: 梨子 on the orchard's level 2, bare trees elsewhere
        assertEquals(222, screen.board[1][8]);
        assertEquals(44, screen.board[5][1]);
        shot("orchard");
    }

    @Test
    public void everySeasonHasAFieldCropOnLevelOneAndTheOrchardItsThreeFruitsInTheirSeasons() throws Exception {
        toMap();
        // The timer is paused while loadStage is called directly, so no tick redraws a half-loaded
        // board.
        screen.hideNotify();
        for (int month = 1; month <= 4; month++) {
            screen.currentMonth = month;
            call("loadStage", 3);
            assertTrue("field, month " + month, screen.board[1][1] > 200);
            call("loadStage", 11);
            int fruit = 0;
            // The last tile id between 200 and 250 is taken as the orchard's fruit. 0 means none
            // in month 1.
            for (int[] row : screen.board) for (int tile : row) if (tile > 200 && tile < 250) fruit = tile;
            assertEquals("orchard, month " + month, new int[]{0, 222, 234, 240}[month - 1], fruit);
        }
        // 桔梗 is a field crop: winter's level 2
        call("loadStage", 3);
        assertEquals(237, screen.board[6][6]);
        screen.showNotify();
    }

    @Test
    public void storageDepositsTheBagAndTakesOutOne() throws Exception {
        toMap();
        go(10);
        screen.inventory[0][0] = 1;
        screen.inventory[0][1] = 22;
        screen.inventory[0][2] = 13;
        stand(3, 7, 1);
        hold(FIRE, () -> screen.scene == 20);
        waitFor("view built", () -> !screen.transferInputPending);
        assertEquals(3, screen.transferMode);
        // The bag items 1, 22, 13 show on the left.
        assertArrayEquals(new int[]{1, 22, 13, 0}, Arrays.copyOf(screen.leftSlots, 4));
        assertArrayEquals(new int[]{8, 58, 73, 97, 20, 20, 20, 20}, screen.rightSlots);
        shot("storage");
        tradeKey(RIGHT_SOFT);
        // Items 1 and 22 stack onto storage slots 6 and 8, each 20 → 21. Item 13 opens slot 9 with
        // count 1.
        assertEquals(0, bagCount());
        assertEquals(21, screen.inventory[6][6]);
        assertEquals(21, screen.inventory[6][8]);
        assertEquals(13, screen.inventory[3][9]);
        assertEquals(1, screen.inventory[6][9]);
        // the storage side scrolls past its fourth row
        tradeKey(RIGHT);
        // After RIGHT, cursor 5 is the first storage row. Four DOWNs reach cursor 8, past the
        // fourth row, so the list scrolls by 1.
        for (int i = 0; i < 4; i++) tradeKey(DOWN);
        assertEquals(8, screen.listCursor);
        assertEquals(1, screen.rightListScroll);
        assertArrayEquals(new int[]{58, 73, 97, 103}, Arrays.copyOf(screen.rightSlots, 4));
        shot("storage-scrolled");
        tradeKey(RIGHT_SOFT);
        // Taking out moves a single 103 into the bag, and its storage count drops from 20 to 19.
        assertEquals(103, screen.inventory[0][0]);
        assertEquals(19, screen.inventory[6][4]);
        assertEquals(19, screen.rightSlots[7]);
        key(LEFT_SOFT);
        assertEquals(3, screen.scene);
    }

    @Test
    public void theShopBuysAndSellsForMoney() throws Exception {
        toMap();
        go(7);
        screen.inventory[0][0] = 7;
        screen.inventory[0][1] = 260;
        // the 宫女 of 司饔院 stands at (1,1) by day
        stand(2, 1, 1);
        hold(FIRE, () -> screen.scene == 20);
        waitFor("view built", () -> !screen.transferInputPending);
        assertEquals(2, screen.transferMode);
        // spring: the goods of the other seasons and the staples
        assertArrayEquals(new int[]{10, 13, 16, 22}, Arrays.copyOf(screen.rightSlots, 4));
        assertEquals(10, screen.rightSlots[4]);
        tradeKey(RIGHT_SOFT);
        assertEquals(0, screen.inventory[0][0]);
        // Item 7 sells for 5, taking money from 100 to 105.
        assertEquals(100 + 5, screen.playerStats[1]);
        // on a dish the merchant says he does not need it
        tradeKey(DOWN);
        assertEquals(2, screen.listCursor);
        shot("shop-dish");
        tradeKey(RIGHT);
        // After RIGHT to the goods, the first row buys 13 for 10 money (105 → 95), and its stock
        // falls from 10 to 9.
        tradeKey(RIGHT_SOFT);
        assertEquals(13, screen.inventory[0][0]);
        assertEquals(9, screen.inventory[5][1]);
        assertEquals(95, screen.playerStats[1]);
        shot("shop");
    }

    @Test
    public void payDayAddsTheRanksSalary() throws Exception {
        toMap();
        go(3);
        screen.playerStats[0] = 2;
        int money = screen.playerStats[1];
        screen.inventory[2][0] = 0;
        toDayTensMorning();
        waitFor("the morning", () -> !screen.newDayPending);
        // Rank 2's salary of 1500 is added once on day 10. The shop's first good, emptied
        // beforehand, is restocked as 10.
        assertEquals(money + 1500, screen.playerStats[1]);
        assertEquals("the shop's list is rebuilt", 10, screen.inventory[2][0]);
    }

    @Test
    public void gatherItemPicksTheTierByTheSkillAndRollsItsChance() throws Exception {
        screen.playerStats[2] = 80;
        screen.playerStats[3] = 20;
        // tier 0 of 萝卜 (min 0, max 40): skill 20 succeeds on rolls up to 50
        facing(201, 1, 10);
        rolls(50, 0);
        call("gatherItem");
        assertEquals(5, screen.actionResult);
        assertEquals(1, screen.inventory[0][0]);
        // A tier-0 success costs 4 stamina and adds 1 skill.
        assertEquals(76, screen.playerStats[2]);
        assertEquals(21, screen.playerStats[3]);
        // skill 21 succeeds up to 52
        facing(201, 1, 10);
        rolls(53, 0);
        call("gatherItem");
        // Result 4 is a miss: it still costs 4 stamina and adds no skill.
        assertEquals(4, screen.actionResult);
        assertEquals(72, screen.playerStats[2]);
        assertEquals(21, screen.playerStats[3]);
        // above the min of tier 1 (100, max 300): skill 150 succeeds on rolls up to 25 with 上等
        screen.playerStats[4] = 150;
        facing(222, 2, 11);
        rolls(25, 0);
        call("gatherItem");
        assertEquals(23, screen.inventory[0][1]);
        assertEquals(152, screen.playerStats[4]);
        assertEquals(1, screen.orchardRegrowCounters[4][1]);
        assertEquals(44, screen.board[4][1]);
        assertEquals(66, screen.playerStats[2]);
        // a missed tier-1 roll: half the time nothing, half the time the tier below for 1 point
        facing(222, 2, 11);
        // The first roll misses tier 1. A second roll of 50 gives nothing, while 51 gives the
        // tier-0 22 for 1 skill; both cost 4.
        rolls(60, 50);
        call("gatherItem");
        assertEquals(4, screen.actionResult);
        assertEquals(62, screen.playerStats[2]);
        facing(222, 2, 11);
        rolls(60, 51);
        call("gatherItem");
        assertEquals(5, screen.actionResult);
        assertEquals(22, screen.inventory[0][2]);
        assertEquals(153, screen.playerStats[4]);
        assertEquals(58, screen.playerStats[2]);
        // tier 2 (above 300) of the hills' spot: 人参
        screen.playerStats[5] = 450;
        facing(54, 3, 9);
        rolls(50, 0);
        call("gatherItem");
        assertEquals(102, screen.inventory[0][3]);
        assertEquals(453, screen.playerStats[5]);
        assertEquals(50, screen.playerStats[2]);
        // the well's rows
        facing(51, 3, 10);
        screen.playerStats[5] = 40;
        rolls(99, 0);
        call("gatherItem");
        assertEquals(103, screen.inventory[0][4]);
        // a full bag: the item stays, nothing is paid
        screen.fieldRegrowCounters[4][1] = 0;
        facing(201, 1, 10);
        rolls(0, 0);
        call("gatherItem");
        assertEquals(2, screen.actionResult);
        assertEquals(46, screen.playerStats[2]);
        assertEquals(0, screen.fieldRegrowCounters[4][1]);
    }

    @Test
    public void staminaMustCoverTheTierAndSkillsStopAtTheirCaps() throws Exception {
        screen.playerStats[2] = 5;
        screen.playerStats[3] = 150;
        facing(201, 1, 10);
        rolls(0, 0);
        call("gatherItem");
        // Tier 1, reached by skill 150, costs 6; stamina 5 refuses it.
        assertEquals("tier 1 costs 6", 6, screen.actionResult);
        assertEquals(5, screen.playerStats[2]);
        assertEquals(0, bagCount());
        screen.playerStats[3] = 999;
        screen.playerStats[4] = 999;
        screen.playerStats[5] = 999;
        screen.playerStats[2] = 80;
        // At 999 each call takes the top tier and adds 3, which would give 1002; each skill stops
        // at 1000.
        call("gatherItem");
        facing(234, 2, 11);
        call("gatherItem");
        facing(755, 3, 9);
        call("gatherItem");
        assertEquals(3, bagCount());
        assertArrayEquals(new int[]{3, 36, 102}, Arrays.copyOf(screen.inventory[0], 3));
        assertEquals(1000, screen.playerStats[3]);
        assertEquals(1000, screen.playerStats[4]);
        assertEquals(1000, screen.playerStats[5]);
    }

    @Test
    public void aGatheredSpotRegrowsOnTheThirdMorningAndEachMonth() throws Exception {
        screen.fieldRegrowCounters[4][1] = 1;
        screen.orchardRegrowCounters[2][3] = 1;
        screen.currentDay = 5;
        // Counters grow by 1 each morning from 1 and return to 0 on the morning after 3.
        call("runMorningUpdate");
        call("runMorningUpdate");
        assertEquals(3, screen.fieldRegrowCounters[4][1]);
        assertEquals(3, screen.orchardRegrowCounters[2][3]);
        call("runMorningUpdate");
        assertEquals(0, screen.fieldRegrowCounters[4][1]);
        assertEquals(0, screen.orchardRegrowCounters[2][3]);
        screen.fieldRegrowCounters[4][1] = 1;
        screen.orchardRegrowCounters[2][3] = 1;
        // Day 1 of a month clears field counters but only advances orchard ones.
        screen.currentDay = 1;
        call("runMorningUpdate");
        assertEquals("the field is cleared each month", 0, screen.fieldRegrowCounters[4][1]);
        assertEquals(2, screen.orchardRegrowCounters[2][3]);
    }

    @Test
    public void depositStacksAndKeepsWhatAFullStorageCannotTake() throws Exception {
        for (int i = 0; i < 33; i++) {
            // Storage holds ids 1 to 32 at count 1 each, leaving only slot 32 free.
            screen.inventory[3][i] = i < 32 ? i + 1 : 0;
            screen.inventory[6][i] = i < 32 ? 1 : 0;
        }
        screen.inventory[0][0] = 7;
        screen.inventory[0][1] = 40;
        screen.inventory[0][2] = 7;
        screen.inventory[0][3] = 41;
        screen.listCursor = 1;
        screen.softKeyPressed = true;
        // Both 7s stack onto slot 6 (id 7), giving 3. 40 fills the last free slot. 41 finds no
        // room and stays in bag slot 3.
        call("handleInventoryInput", 0, 3);
        assertEquals(3, screen.inventory[6][6]);
        assertEquals(40, screen.inventory[3][32]);
        assertEquals(1, screen.inventory[6][32]);
        assertArrayEquals(new int[]{0, 0, 0, 41, 0}, Arrays.copyOf(screen.inventory[0], 5));
        assertEquals(1, screen.filledSlotCount);
    }

    @Test
    public void buyingNeedsTheFullPrice() throws Exception {
        call("runMorningUpdate");
        screen.playerStats[1] = 29;
        // Cursor 5 with scroll 11 picks shop index 11, item 58, priced at 30.
        screen.listCursor = 5;
        screen.rightListScroll = 11;
        assertEquals(58, screen.inventory[2][11]);
        screen.softKeyPressed = true;
        // 29 money is below the price, so nothing moves.
        call("handleInventoryInput", 0, 2);
        assertEquals(0, bagCount());
        assertEquals(20, screen.inventory[5][11]);
        assertEquals(29, screen.playerStats[1]);
        screen.playerStats[1] = 30;
        call("handleInventoryInput", 0, 2);
        assertEquals(58, screen.inventory[0][0]);
        assertEquals(19, screen.inventory[5][11]);
        assertEquals(0, screen.playerStats[1]);
    }

    @Test
    public void sellingPaysHalfThePriceAndRefusesDishes() throws Exception {
        screen.inventory[0][0] = 260;
        screen.inventory[0][1] = 97;
        screen.playerStats[1] = 0;
        screen.listCursor = 1;
        screen.softKeyPressed = true;
        // Dish 260 is refused. Item 97 sells for half of its 12.
        call("handleInventoryInput", 0, 2);
        assertEquals(260, screen.inventory[0][0]);
        assertEquals(0, screen.playerStats[1]);
        screen.listCursor = 2;
        call("handleInventoryInput", 0, 2);
        assertEquals(0, screen.inventory[0][1]);
        assertEquals(12 / 2, screen.playerStats[1]);
    }

    @Test
    public void theShopSellsWhatIsOutOfSeasonAndTheStaples() throws Exception {
        int[][] lists = {{10, 13, 16, 22, 25, 28, 31, 34, 37, 40}, {1, 4, 7, 10, 16, 28, 31, 34, 37, 40},
            {1, 4, 7, 10, 13, 22, 25, 37, 40}, {1, 4, 7, 13, 16, 22, 25, 28, 31, 34}};
        for (int month = 1; month <= 4; month++) {
            screen.currentMonth = month;
            call("runMorningUpdate");
            int[] goods = lists[month - 1];
            // Each month's list is the goods whose itemTable season (column 1) differs from the
            // month, then the staples 49, 58, 73, 97, then 0. Each stock is itemTable column 12.
            int[] expected = Arrays.copyOf(goods, goods.length + 4);
            System.arraycopy(new int[]{49, 58, 73, 97}, 0, expected, goods.length, 4);
            assertArrayEquals("month " + month, expected, Arrays.copyOf(screen.inventory[2], expected.length));
            assertEquals(0, screen.inventory[2][expected.length]);
            for (int i = 0; i < expected.length; i++) {
                assertEquals(GameData.itemTable[expected[i]][12], screen.inventory[5][i]);
                assertTrue(GameData.itemTable[expected[i]][1] != month);
            }
        }
    }
}
