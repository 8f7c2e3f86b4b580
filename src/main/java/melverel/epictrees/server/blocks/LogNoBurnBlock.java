/*
 * Rotated pillar block whose isFlammable override returns false for every state, level, position
 * and face, ignoring all four arguments, so Forge's fire checks treat it as not flammable.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

public class LogNoBurnBlock extends RotatedPillarBlock {
    public LogNoBurnBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isFlammable(BlockState pState, BlockGetter pLevel, BlockPos pPos, Direction pFace) {
        return false;
    }
}
