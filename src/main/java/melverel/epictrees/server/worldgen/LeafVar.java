/*
 * Four data-free constants whose ordinals run 0 to 3 in declared order.
 */
package melverel.epictrees.server.worldgen;

public enum LeafVar {
    ALT,
    ALT_LOSS,
    VARIED,
    PLAIN
}
