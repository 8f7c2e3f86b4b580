/*
 * Lists the five crop kinds that LeavesSeasonCropBlock switches on when it is harvested.
 */
package melverel.epictrees.server.blocks;

public enum CropVar {
    CHERRY,
    CHESTNUT,
    LEMON,
    PLUM,
    WALNUT,
}
