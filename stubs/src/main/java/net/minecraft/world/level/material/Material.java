// Stand-in for Minecraft 1.19.2, not Mojang's code: the plain part of it that Epic Trees calls.
package net.minecraft.world.level.material;

public class Material {
    public static final Material f_76296_ = new Material(false, true, false);
    public static final Material f_76305_ = new Material(true, true, false);
    public static final Material f_76307_ = new Material(true, true, false);
    public static final Material f_76300_ = new Material(false, false, true);
    public static final Material f_76314_ = new Material(false, false, false);
    public static final Material f_76315_ = new Material(false, false, false);
    public static final Material f_76317_ = new Material(false, false, false);
    public static final Material f_76278_ = new Material(false, false, false);
    public static final Material f_76320_ = new Material(false, false, true);
    public static final Material f_76274_ = new Material(false, false, true);

    private final boolean liquid;
    private final boolean replaceable;
    public final boolean flammable;

    /**
     * Only the liquid, replaceable and flammable flags are kept here, with flammable a public
     * field; the game's Material holds more properties and reads flammability through a method.
     */
    public Material(boolean liquid, boolean replaceable, boolean flammable) {
        this.liquid = liquid;
        this.replaceable = replaceable;
        this.flammable = flammable;
    }

    public boolean m_76332_() {
        return liquid;
    }

    public boolean m_76336_() {
        return replaceable;
    }
}
