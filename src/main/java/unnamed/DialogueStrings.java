package unnamed;

/**
 * The story's text: dialogue lines (from index 1), scripts of line ids and the speaker of each line.
 */
public interface DialogueStrings {
    String[] dialogueLines = {""};
    /** One script per row: line ids; the first value of 0 or below ends it. */
    int[][] firstTable = {{0}};
    /** The speaker of each line: title * 20 + emote (title 0 = the heroine). */
    int[][] secondTable = {{0}};
}
