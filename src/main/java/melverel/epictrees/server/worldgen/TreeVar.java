/*
 * Twelve data-free constants in alphabetical order, with ordinals 0 to 11.
 */
package melverel.epictrees.server.worldgen;

public enum TreeVar {
    CHERRY,
    CHESTNUT,
    EOKEI,
    FOKLIOPE,
    KRAVA,
    LAVENDER,
    LEMON,
    MOIANTA,
    PLUM,
    SCOOYBE,
    TAFFY,
    ZARRAIX
}
