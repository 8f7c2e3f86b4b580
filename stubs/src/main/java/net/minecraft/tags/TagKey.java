// Stand-in for Minecraft 1.19.2, not Mojang's code: the plain part of it that Epic Trees calls.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** A block tag with the contents the game's data pack gives it, by block id. */
public class TagKey<T> {
    private final Set<ResourceLocation> contents;

    TagKey(Set<ResourceLocation> contents) {
        this.contents = contents;
    }

    public boolean contains(Block block) {
        return contents.contains(ForgeRegistries.BLOCKS.getKey(block));
    }
}
