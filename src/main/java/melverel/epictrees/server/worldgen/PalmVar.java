/*
 * Twenty-two data-free constants declared alphabetically, so ordinals 0 to 21 follow the sorted
 * names.
 */
package melverel.epictrees.server.worldgen;

public enum PalmVar {
    ACORN,
    AQUA,
    CAMEL,
    ECRU,
    EMERALD,
    FLAX,
    JADE,
    MANTIS,
    MAUVE,
    MECCA,
    MINT,
    MOJAVE,
    MULBERRY,
    NYANZA,
    OLIVE,
    RUSSET,
    SHREK,
    SIENNA,
    STEEL,
    TUMBLE,
    UFO,
    VIOLET
}
