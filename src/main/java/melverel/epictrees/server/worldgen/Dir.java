/*
 * Four compass constants with no data; ordinals follow south, north, east, west.
 */
package melverel.epictrees.server.worldgen;

public enum Dir {
    SOUTH,
    NORTH,
    EAST,
    WEST
}
