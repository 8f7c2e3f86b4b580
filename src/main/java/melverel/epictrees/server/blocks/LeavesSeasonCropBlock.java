/*
 * Leaves block that keeps an AGE counter from 0 to MAX_AGE, raises it on random ticks, and drops
 * fruit or nuts for its CropVar when used at full age. m_213898_ raises AGE by one step only after
 * passing a chain of guards: pLevel.m_46461_(), two random.m_188503_ rolls, a light check on the
 * block above, and the Forge crop-growth hooks. m_6227_ drops a stack, plays a sound and sets AGE
 * back to 0. m_5573_ places the block with AGE 0, so a newly placed block has to grow before it
 * can be harvested.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeHooks;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.EpicTrees;

public class LeavesSeasonCropBlock extends LeavesBlock {
    /**
     * Highest AGE value. The tick, m_6724_ and m_6227_ all compare against it, so changing it
     * moves the growth length and the harvest point together.
     */
    public static final int MAX_AGE = 3;
    /**
     * Shared by every instance and built from the name "age" with the bounds 0 and MAX_AGE.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, MAX_AGE);
    /**
     * Set at construction and read only in m_6227_, where it picks the dropped item and how its
     * count is rolled.
     */
    final CropVar cropVar;

    public LeavesSeasonCropBlock(@NotNull CropVar cropVar, Properties properties) {
        super(properties);
        this.cropVar = cropVar;
    }

    /**
     * m_5573_ sets f_54419_, f_221367_ and AGE on the default state, so each of them has to be
     * declared to the builder here along with f_54418_.
     */
    protected void m_7926_(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE, f_54418_, f_54419_, f_221367_);
    }


    /**
     * Returns true while AGE is below MAX_AGE and otherwise defers to the superclass, so a block
     * that is still growing qualifies even when the parent check would refuse.
     */
    public boolean m_6724_(@NotNull BlockState pState) {
        return pState.m_61143_(AGE) < MAX_AGE || super.m_6724_(pState);
    }

    /**
     * Runs the inherited behaviour first and only then may advance AGE.
     */
    public void m_213898_(@NotNull BlockState pState, @NotNull ServerLevel pLevel, @NotNull BlockPos pPos, @NotNull RandomSource random) {
        super.m_213898_(pState, pLevel, pPos, random);
        // Stops if pLevel.m_46461_() is false or the block now at pPos is no longer this one,
        // which keeps the stale pState from being written over a different block.
        if (!pLevel.m_46461_() || !pLevel.m_8055_(pPos).m_60713_(this)) {
            return;
        }
        // Continues only when random.m_188503_(10) returns 0.
        if (random.m_188503_(10) == 0) {
            int i = pState.m_61143_(AGE);
            // The checks run in order: AGE below MAX_AGE, then pLevel.m_45524_ for the block above
            // at least 9, then ForgeHooks.onCropsGrowPre with random.m_188503_(5) == 0 as its
            // default. Because of short-circuiting, the hook is consulted only once the first two
            // checks hold.
            if (i < MAX_AGE && pLevel.m_45524_(pPos.m_7494_(), 0) >= 9 && ForgeHooks.onCropsGrowPre(pLevel, pPos, pState, random.m_188503_(5) == 0)) {
                // For example, AGE 2 becomes 3 here, which makes m_6227_ harvestable; at 3 the
                // first check above stops any further growth.
                BlockState blockstate = pState.m_61124_(AGE, i + 1);
                pLevel.m_7731_(pPos, blockstate, 2);
                pLevel.m_220407_(GameEvent.f_157792_, pPos, GameEvent.Context.m_223722_(blockstate));
                // onCropsGrowPost receives the old pState, not the grown one.
                ForgeHooks.onCropsGrowPost(pLevel, pPos, pState);
            }

        }
    }

    @NotNull
    public InteractionResult m_6227_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull Player pPlayer, @NotNull InteractionHand pHand, @NotNull BlockHitResult pHit) {
        // Only a block at MAX_AGE reacts; at any lower age the interaction is passed on and
        // nothing changes.
        if (pState.m_61143_(AGE) == MAX_AGE) {
            ItemStack stack;
            // Each CropVar maps to one EpicTrees item. CHERRY's count is
            // pLevel.f_46441_.m_188503_(3) + 1, and every other case uses m_188503_(2) + 1.
            switch (cropVar) {
                case CHERRY:
                    stack = new ItemStack(EpicTrees.CHERRY_FRUIT_ITEM.get(), pLevel.f_46441_.m_188503_(3) + 1);
                    break;
                case CHESTNUT:
                    stack = new ItemStack(EpicTrees.CHESTNUT_NUT_ITEM.get(), pLevel.f_46441_.m_188503_(2) + 1);
                    break;
                case LEMON:
                    stack = new ItemStack(EpicTrees.LEMON_FRUIT_ITEM.get(), pLevel.f_46441_.m_188503_(2) + 1);
                    break;
                case PLUM:
                    stack = new ItemStack(EpicTrees.PLUM_FRUIT_ITEM.get(), pLevel.f_46441_.m_188503_(2) + 1);
                    break;
                case WALNUT:
                    stack = new ItemStack(EpicTrees.WALNUT_NUT_ITEM.get(), pLevel.f_46441_.m_188503_(2) + 1);
                    break;
                // Reached only if CropVar gains a constant with no case here; it returns PASS and
                // leaves AGE at MAX_AGE with nothing dropped.
                default:
                    return InteractionResult.PASS;
            }
            // Drops the stack at pPos through the inherited m_49840_ before the state is reset.
            m_49840_(pLevel, pPos, stack);

            // Pitch is 0.8F plus 0.4F scaled by m_188501_(); for example, a value of 0.5 gives
            // 1.0F.
            pLevel.m_5594_(null, pPos, SoundEvents.f_12457_, SoundSource.BLOCKS, 1.0F, 0.8F + pLevel.f_46441_.m_188501_() * 0.4F);
            // Resetting AGE to 0 means m_213898_ must climb all MAX_AGE steps again before the
            // next harvest.
            BlockState blockstate = pState.m_61124_(AGE, 0);
            pLevel.m_7731_(pPos, blockstate, 2);
            pLevel.m_220407_(GameEvent.f_157792_, pPos, GameEvent.Context.m_223719_(pPlayer, blockstate));
            return InteractionResult.m_19078_(pLevel.f_46443_);
        } else {
            return InteractionResult.PASS;
        }
    }

    /**
     * The default state gets f_54419_ true, f_221367_ true only when the fluid at the placement
     * position is Fluids.f_76193_, and AGE forced to 0.
     */
    public BlockState m_5573_(@NotNull BlockPlaceContext pContext) {
        FluidState fluidstate = pContext.m_43725_().m_6425_(pContext.m_8083_());
        return this.m_49966_().m_61124_(f_54419_, true).m_61124_(f_221367_, fluidstate.m_76152_() == Fluids.f_76193_).m_61124_(AGE, 0);
    }
}
