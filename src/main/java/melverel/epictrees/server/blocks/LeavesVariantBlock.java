/*
 * Leaves block whose AGE value is chosen at random when it is placed and is never changed
 * afterwards by this class, so it serves as a fixed variant number rather than a growth stage.
 * m_7926_ declares AGE together with the inherited fields, and m_5573_ fills all of them in for
 * the placed state.
 */
package melverel.epictrees.server.blocks;

import java.util.Random;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.jetbrains.annotations.NotNull;

public class LeavesVariantBlock extends LeavesBlock {
    /**
     * Built with bounds 0 and 3; unlike LeavesSeasonCropBlock, nothing here advances it.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);

    public LeavesVariantBlock(Properties properties) {
        super(properties);
    }

    protected void m_7926_(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE, f_54418_, f_54419_, f_221367_);
    }
    public BlockState m_5573_(@NotNull BlockPlaceContext context) {
        FluidState fluidstate = context.m_43725_().m_6425_(context.m_8083_());
        // A new java.util.Random is created for each placement instead of using the level's random
        // source.
        Random r = new Random();
        // The nextInt bound is the size of AGE.m_6908_(), so the pick runs from 0 up to that size
        // minus one.
        return this.m_49966_()
                .m_61124_(f_54419_, true)
                .m_61124_(f_221367_, fluidstate.m_76152_() == Fluids.f_76193_)
                .m_61124_(AGE, r.nextInt(AGE.m_6908_().size()));
    }
}
