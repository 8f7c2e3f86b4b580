/*
 * Three data-free constants: SINGLE, DOUBLE and TRIPLE have ordinals 0, 1 and 2.
 */
package melverel.epictrees.server.worldgen;

public enum PoleType {
    SINGLE,
    DOUBLE,
    TRIPLE
}
