// Stand-in for Minecraft Forge 43, not Forge's code: the plain part of it that Epic Trees calls.
package net.minecraftforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

public interface IForgeBlock {
    /** Wood, leaves and plants burn unless the block says otherwise. */
    default boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return state.m_60767_().flammable;
    }

    /** A plains plant grows on dirt and farmland. */
    default boolean canSustainPlant(BlockState state, BlockGetter level, BlockPos pos, Direction facing, IPlantable plantable) {
        return state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_50093_);
    }
}
