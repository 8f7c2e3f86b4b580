/*
 * Sapling that accepts only blocks in BlockTags.f_13029_ as ground and, once its f_55973_ stage is
 * past 0, tries to turn into a palm built by WorldGenPalms for its PalmVar. m_7898_ calls either
 * canSustainPlant or m_6266_ depending on whether the state passed in is already this block, and
 * both apply the same tag test. m_222000_ first advances the stage; on a later call it runs
 * m_46961_ on the position, runs the generator, and writes the sapling back if generation reports
 * failure.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.server.worldgen.PalmVar;
import melverel.epictrees.server.worldgen.WorldGenPalms;

public class PalmSaplingBlock extends SaplingBlock {
    /**
     * Selects which palm WorldGenPalms builds; it is fixed at construction.
     */
    private final PalmVar palmVar;

    public PalmSaplingBlock(@NotNull PalmVar palmVar, AbstractTreeGrower treeGrower, Properties properties) {
        super(treeGrower, properties);
        this.palmVar = palmVar;
    }

    /**
     * Uses the same test as canSustainPlant. Both must change together, or the two branches of
     * m_7898_ would accept different ground.
     */
    protected boolean m_6266_(@NotNull BlockState state, @NotNull BlockGetter getter, @NotNull BlockPos pos) {
        return state.m_204336_(BlockTags.f_13029_);
    }

    @Override
    public boolean canSustainPlant(@NotNull BlockState state, @NotNull BlockGetter world, @NotNull BlockPos pos, @NotNull Direction facing, @NotNull IPlantable plantable) {
        return state.m_204336_(BlockTags.f_13029_);
    }

    @Override
    public boolean m_7898_(@NotNull BlockState state, @NotNull LevelReader level, @NotNull BlockPos pos) {
        // Only the block directly below pos is examined.
        BlockPos below = pos.m_7495_();
        if (state.m_60734_() == this) //Forge: This function is called during world gen and placement, before this block is set, so if we are not 'here' then assume it's the pre-check.
            return this.canSustainPlant(level.m_8055_(below), level, below, Direction.UP, this);
        return this.m_6266_(level.m_8055_(below), level, below);
    }

    @Override
    public void m_222000_(@NotNull ServerLevel level, @NotNull BlockPos pPos, @NotNull BlockState pState, @NotNull RandomSource randomSource) {
        // While the stage is 0, the call only advances it with m_61122_ and writes the result with
        // flag 4, so at least two calls are needed before a palm can appear.
        if (pState.m_61143_(f_55973_) == 0) {
            level.m_7731_(pPos, pState.m_61122_(f_55973_), 4);
        } else {
            level.m_46961_(pPos, false);
            // A fresh WorldGenPalms, configured only by palmVar, is created for every attempt.
            WorldGenPalms genPalms = new WorldGenPalms(palmVar);
            boolean success = genPalms.m_213817_(level, level.m_7726_().m_8481_(), pPos, pState, randomSource);
            // On failure, m_46597_ writes the original pState back with its stage intact, so the
            // next call goes straight to another generation attempt.
            if (!success) {
                level.m_46597_(pPos, pState);
            }
        }
    }
}
