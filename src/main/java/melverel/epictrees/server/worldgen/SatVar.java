/*
 * Fourteen data-free constants listed alphabetically, giving ordinals 0 to 13.
 */
package melverel.epictrees.server.worldgen;

public enum SatVar {
    ARARGI,
    ASTA,
    BOUFKLO,
    DAGRIFF,
    DRAGON,
    GOLTAOR,
    LELUAK,
    MUSPIR,
    SHEMBOF,
    SVADIS,
    TANGO,
    WALNUT,
    WICASI,
    ZAGLAE
}
