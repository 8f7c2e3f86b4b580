/*
 * Builds the level each test starts from: it loads the mod first so the mod's blocks exist, then
 * seeds the level's random source from the caller's seed.
 */
package melverel.epictrees;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModLoader;

/** A level of one biome after the mod has loaded: a floor 8 blocks deep under y = 0. */
final class FlatLevel {
    static final BlockPos SAPLING = new BlockPos(0, 0, 0);

    static ServerLevel of(ResourceKey<Biome> biome, Block floor, long seed) {
        ModLoader.loadMod(EpicTrees.class);
        ServerLevel level = new ServerLevel(biome, RandomSource.m_216335_(seed));
        // x and z run from -24 to 24 and y from -8 to -1, which gives 49 by 49 columns of 8
        // blocks, 19208 in all, and leaves y = 0 as the first empty layer.
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                for (int y = -8; y < 0; y++) {
                    level.m_46597_(new BlockPos(x, y, z), floor.m_49966_());
                }
            }
        }
        return level;
    }
}
