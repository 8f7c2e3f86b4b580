// Stand-in for Minecraft 1.19.2, not Mojang's code: the plain part of it that Epic Trees calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", Material.f_76296_);
    public static final Block f_50069_ = register("stone", Material.f_76278_);
    public static final Block f_50440_ = register("grass_block", Material.f_76315_);
    public static final Block f_50493_ = register("dirt", Material.f_76314_);
    public static final Block f_49992_ = register("sand", Material.f_76317_);
    public static final Block f_50093_ = register("farmland", Material.f_76314_);
    public static final Block f_49990_ = register("water", Material.f_76305_);
    public static final Block f_49991_ = register("lava", Material.f_76307_);

    /**
     * Only the material is set, so every block here has zero destroy time, unlike Minecraft.
     */
    private static Block register(String name, Material material) {
        Block block = new Block(Properties.m_60939_(material));
        ForgeRegistries.BLOCKS.register(name, block);
        return block;
    }
}
