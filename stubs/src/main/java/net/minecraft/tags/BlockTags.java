// Stand-in for Minecraft 1.19.2, not Mojang's code: the plain part of it that Epic Trees calls.
package net.minecraft.tags;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_144274_ = tag("dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt", "moss_block", "mud", "muddy_mangrove_roots");
    public static final TagKey<Block> f_13029_ = tag("sand", "red_sand");
    public static final TagKey<Block> f_198158_ = tag("grass", "fern", "dead_bush", "vine", "glow_lichen", "sunflower", "lilac", "rose_bush", "peony", "tall_grass", "large_fern", "hanging_roots");

    /**
     * Fixed contents here; the game binds tag contents from data packs when they load.
     */
    private static TagKey<Block> tag(String... blocks) {
        return new TagKey<>(Stream.of(blocks).map(ResourceLocation::new).collect(Collectors.toSet()));
    }
}
