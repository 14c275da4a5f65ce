package unnamed;

/**
 * Item, dish and layout tables.
 */
public interface GameData {
    String[] itemNames = {""};
    int[][] itemTable = {{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    String[] dishNames = {""};
    int[] dishQuality = {0};
    int[][][] recipeSteps = {{{0, 0, 0}}};
    int[] cookTimes = {0};
    int[][][] CELL_RECTS = {{{0, 0, 0, 0}}};
    int[][][] tradeFrames = {{}, {}, {}};
    int[][] tradeColors = {{}, {}, {}};
    String[][] tradeLabels = {{}, {}, {}};
    int[][][] tradeLabelLayout = {{}, {}, {}};
    int[][] tradeLabelAnchors = {{}, {}, {}};
    int[][][] cookFrames = {{}, {}, {}};
    int[][] cookColors = {{}, {}, {}};
    String[][] cookLabels = {{}, {}, {}};
    int[][][] cookLabelLayout = {{}, {}, {}};
    int[][] cookLabelAnchors = {{}, {}, {}};
    int[][][] panelRects = {{}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}};
    int[][] panelColors = {{}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}};
    String[][] panelLabels = {{}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}};
    int[][][] labelLayouts = {{}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}};
    int[][] labelAnchors = {{}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}};
}
