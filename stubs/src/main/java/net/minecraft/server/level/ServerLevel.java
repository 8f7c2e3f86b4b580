// Stand-in for Minecraft 1.19.2, not Mojang's code: the plain part of it that Epic Trees calls.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(ResourceKey<Biome> biome, RandomSource random) {
        super(biome, random, false);
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }
}
