package unnamed;

/**
 * The event script's effects: per event row, (type, arg) pairs queued in order.
 */
public interface Animated {
    int[] Z2 = {0, 0};
    int[][] effects = {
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
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
        Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2, Z2,
    };
}
