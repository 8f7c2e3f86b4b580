/*
 * Package-private static helpers for growing trees in a ServerLevel. getRandomPattern builds a
 * list of step codes: 99 for up, -99 for down, and 1, -1 or 0 for horizontal moves. Callers can
 * walk that list to trace a trunk or branch. setLogs and setRoots write an axis-turned log state
 * at mapped positions. The three setSuperFancy leaf methods fill a set of leaf positions in the
 * mode LeafVar selects. Every writer does nothing when level.f_46443_ is true. The class keeps no
 * state: randomness comes from the RandomSource argument, except in getRandomInt, which makes a
 * fresh java.util.Random.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Unmodifiable;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

/**
 * Has no fields, so every method's result depends only on its arguments, its random draws and the
 * level it reads and writes.
 */
public class WorldGenTools {

    /**
     * Shifts nextInt's 0..max-1 range up by one. For max 6, nextInt(6) yields 0..5 and the result
     * is 1..6. max must be positive, because java.util.Random.nextInt throws
     * IllegalArgumentException for a bound of zero or less, and a null max fails when it is
     * unboxed. A new Random is made on each call, so the value does not follow any RandomSource
     * seed.
     */
    static Integer getRandomInt(@Nonnull Integer max) {
        // a value from 1 to max
        return new Random().nextInt(max) + 1;
    }

    /**
     * Returns a value in min..max inclusive. The bound max - min + 1 counts the values in the
     * range, and adding min moves nextInt's zero-based result onto it. For min 3 and max 7 the
     * bound is 5, nextInt gives 0..4 and the result is 3..7. Equal min and max always return min.
     * A max below min makes the bound zero or negative, and nextInt then throws
     * IllegalArgumentException.
     */
    static Integer getRandomInt(@Nonnull Integer min, @Nonnull Integer max) {
        return min + new Random().nextInt(max - min + 1);
    }

    /**
     * Come up with a random growth pattern
     *
     * @param rand       the random source to use
     * @param isSteep    whether the pattern starts with upward steps
     * @param isWeep     whether the pattern ends with downward steps
     * @param isDiagonal whether to leave out the stop step between forward and back
     * @return the pattern as a List of Integers (ie contributions to x and z, 99 for up and -99 for down)
     */
    static @Nonnull @Unmodifiable List<Integer> getRandomPattern(@Nonnull RandomSource rand,
                                                                 @Nonnull Boolean isSteep,
                                                                 @Nonnull Boolean isWeep,
                                                                 @Nonnull Boolean isDiagonal) {
        // Plain means neither steep nor weep. Only plain patterns get the forward, back, optional
        // forward-again middle; all others get forward, optional stop, back. isSteep and isWeep
        // may both be true, which gives a rise, a horizontal run and then a fall in one pattern.
        boolean isPlain = !isSteep && !isWeep;
        // Each horizontal run makes bound coin flips and adds one step per true flip. A run
        // therefore holds 0..bound steps: up to 5 in plain patterns and up to 4 otherwise.
        int bound = isPlain ? 5 : 4; // this dictates how much bend there will be
        List<Integer> p;
        // Builds a whole candidate and discards it if it has fewer than five entries. Each retry
        // draws fresh flips, so the loop ends at the first attempt that reaches five. Worked
        // example with isSteep true, isWeep false and isDiagonal false: bound is 4. Two true flips
        // in the rise give [99, 99], three in the forward run add 1, 1, 1, the stop adds 0 and one
        // back flip adds -1. The result is [99, 99, 1, 1, 1, 0, -1], seven entries, which is
        // returned.
        do {
            // A new list on every attempt, so entries from a rejected candidate never carry into
            // the next one.
            p = new ArrayList<>();
            //only do steep if steep
            if (isSteep) {
                // Up to four 99 entries, one per true flip, added before anything else so that any
                // rise comes ahead of every horizontal step.
                for (int i = 0; i < 4; i++) {
                    if (rand.m_188499_()) {
                        p.add(99); // up
                    }
                }
            } // only do plain if plain
            if (isPlain) {
                int op1, op2;
                // The sign is picked once per attempt. op1 is the forward value and op2 its
                // opposite, so a plain pattern can bend toward positive or negative values, while
                // the non-plain branch always starts with 1.
                if (rand.m_188499_()) {
                    op1 = 1;
                    op2 = -1;
                } else {
                    op1 = -1;
                    op2 = 1;
                }
                // First plain run: 0..5 op1 steps, because plain patterns use a bound of 5.
                for (int i = 0; i < bound; i++) {
                    if (rand.m_188499_()) {
                        p.add(op1); //forward
                    }
                }
                //turning point
                for (int i = 0; i < bound; i++) {
                    // Return run of 0..5 op2 steps. Its count is drawn independently of the first
                    // run. When the two counts match, the horizontal steps cancel: three op1 and
                    // three op2 sum to zero, so the path ends back where it started.
                    if (rand.m_188499_()) {
                        p.add(op2); // back
                    }
                }
                //possible jump forward again
                if (rand.m_188499_()) {
                    // Entered only when the single flip just above is true, so the second forward
                    // run is optional. When taken it adds another 0..5 op1 steps, which caps a
                    // plain pattern at 15 horizontal entries.
                    for (int i = 0; i < bound; i++) {
                        if (rand.m_188499_()) {
                            p.add(op1); //forward
                        }
                    }
                }
            } else {
                // The non-plain forward run always uses 1, so steep and weeping patterns always
                // head toward positive values first.
                for (int i = 0; i < bound; i++) {
                    if (rand.m_188499_()) {
                        p.add(1); //forward
                    }
                }
                // Only non-plain patterns can hold a 0 entry. isDiagonal is read only here, so it
                // has no effect on a plain pattern.
                if (!isDiagonal) {
                    p.add(0); //stop to make the trunk more solid
                }
                // Back run of 0..4 -1 steps after the optional stop. The forward and back counts
                // are independent, so the net horizontal sum of this branch ranges from -4 to 4.
                for (int i = 0; i < bound; i++) {
                    if (rand.m_188499_()) {
                        p.add(-1); //back
                    }
                }
            } // only do weep if weep
            // Up to four -99 entries, always appended after every horizontal step, so any fall
            // closes the pattern.
            if (isWeep) {
                for (int i = 0; i < 4; i++) {
                    if (rand.m_188499_()) {
                        p.add(-99); // down
                    }
                }
            }
            //try again if this one's too short
        } while (p.size() < 5);
        // Every returned list has at least five entries. The largest possible size is 4 + 4 + 1 +
        // 4 + 4 = 17, reached by a steep, weeping, non-diagonal pattern with every flip true.
        return p;
    }

    /**
     * Places the given log state at each map key, turned to that key's axis. A key is written only
     * if the state already there passes m_60795_ or carries one of the three BlockTags tested
     * below; otherwise that entry is skipped and the existing block stays. The state passed in
     * needs the RotatedPillarBlock.f_55923_ property, since every case sets it.
     */
    static void setLogs(@Nonnull ServerLevel level,
                        @Nonnull Map<BlockPos, Direction.Axis> logPositions,
                        @Nonnull BlockState state) {
        // When level.f_46443_ is true the whole loop is skipped and the call has no effect.
        if (!level.f_46443_) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logPositions.entrySet()) {
                // Reads the existing state just before the write. Map keys are distinct, so one
                // entry's write never changes what another entry reads, and iteration order does
                // not affect the result.
                BlockState soil = level.m_8055_(entry.getKey());
                // Any one of the four tests qualifies the position. They are checked left to
                // right, and evaluation stops at the first that holds.
                if (soil.m_60795_() ||
                        soil.m_204336_(BlockTags.f_144274_) ||
                        soil.m_204336_(BlockTags.f_13029_) ||
                        soil.m_204336_(BlockTags.f_198158_)) {
                    // Each case sets the axis property to the same axis as the entry's value, so
                    // the log lies along X, Y or Z exactly as the caller mapped it. Direction.Axis
                    // has only these three constants, so every entry reaches a write.
                    switch (entry.getValue()) {
                        case X -> level.m_46597_(entry.getKey(), state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
                        case Z -> level.m_46597_(entry.getKey(), state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
                        case Y -> level.m_46597_(entry.getKey(), state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
                    }
                }
            }
        }
    }

    /**
     * Writes the same axis-turned log state as setLogs but without reading the target first, so it
     * replaces whatever occupies each position. Its parameters come in a different order from
     * setLogs: the map first and the level last.
     */
    static void setRoots(@Nonnull Map<BlockPos, Direction.Axis> logPositions,
                         @Nonnull BlockState state,
                         @Nonnull ServerLevel level) {
        // Same f_46443_ gate as setLogs: nothing is written when it is true.
        if (!level.f_46443_) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logPositions.entrySet()) {
                // Same three-way axis mapping as in setLogs, one write per map entry.
                switch (entry.getValue()) {
                    case X -> level.m_46597_(entry.getKey(),
                            state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
                    case Z -> level.m_46597_(entry.getKey(),
                            state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
                    case Y -> level.m_46597_(entry.getKey(),
                            state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
                }
            }
        }
    }

    /**
     * Fills leafPositions for a TreeVar variant in the mode given by LeafVar. The state's block
     * must be a LeavesSeasonCropBlock or a LeavesVariantBlock, or the call places nothing. Each
     * write first checks the current state at that position with m_60795_, and positions failing
     * that check keep their block. Modes other than PLAIN, ALT, ALT_LOSS and VARIED fall through
     * every branch and place nothing.
     */
    static void setSuperFancyTreeLeaves(@Nonnull ServerLevel level,
                                        @Nonnull Set<BlockPos> leafPositions,
                                        @Nonnull TreeVar treeVar,
                                        @Nonnull LeafVar leafVar,
                                        @Nonnull BlockState state,
                                        @Nonnull RandomSource rand) {
        // Only when level.f_46443_ is false; otherwise the call returns without reading the level.
        if (!level.f_46443_) {
            // break early if there's nothing to do
            if (leafPositions.isEmpty()) {
                return;
            }
            // Checks only the block class; the age held by the state is not checked here.
            if (!(state.m_60734_() instanceof LeavesSeasonCropBlock) && !(state.m_60734_() instanceof LeavesVariantBlock)) {
                return; //this tree was passed the wrong block
            }
            // leaf: plain means place the state and no more.
            if (leafVar == LeafVar.PLAIN) {
                // PLAIN never reads treeVar, so any tree variant works in this mode, including
                // ones the other modes turn away.
                for (BlockPos leafPos : leafPositions) {
                    if (level.m_8055_(leafPos).m_60795_()) {
                        level.m_46597_(leafPos, state);
                    }
                }
                return;
            }
            // ALT and ALT_LOSS share the choice of alternate state and differ only in how
            // positions are split between the given state and that alternate.
            if (leafVar == LeafVar.ALT || leafVar == LeafVar.ALT_LOSS) {
                int i;
                // Reads the age i through the property of the block class expected for the
                // variant. CHERRY, PLUM, LEMON and CHESTNUT use LeavesSeasonCropBlock.AGE; every
                // other variant uses LeavesVariantBlock.AGE. This read comes before the variant is
                // checked, so an unrecognised variant still reads LeavesVariantBlock.AGE.
                switch (treeVar) {
                    case CHERRY, PLUM, LEMON, CHESTNUT ->
                            i = state.m_61143_(LeavesSeasonCropBlock.AGE);
                    default -> i = state.m_61143_(LeavesVariantBlock.AGE);
                }
                // Chosen once per call. Every alternate position in this call gets the same state,
                // even where that state came from a coin flip.
                BlockState altLeaf;
                switch (treeVar) {
                    // For CHERRY, PLUM, LEMON and CHESTNUT the alternate is one fixed state, and
                    // the age i is not used.
                    case CHERRY -> altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get()
                            .m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    case PLUM -> altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get()
                            .m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    case LEMON -> altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get()
                            .m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    case CHESTNUT -> altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get()
                            .m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                    // For KRAVA the alternate follows the given state's age. Ages 0, 1 and 3 each
                    // pick between two states with one flip, and age 2 has a single outcome. For
                    // example, a KRAVA state at age 2 sends every alternate position to
                    // MUTANT_MUSPIR at age 1.
                    case KRAVA -> altLeaf = switch (i) {
                        case 0 -> rand.m_188499_() ? EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get()
                                .m_49966_().m_61124_(LeavesVariantBlock.AGE, 1) :
                                EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get()
                                        .m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        case 1 -> rand.m_188499_() ? EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get()
                                .m_49966_().m_61124_(LeavesVariantBlock.AGE, 0) :
                                EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get()
                                        .m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        case 2 -> EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get()
                                .m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        case 3 -> rand.m_188499_() ? EpicTrees.KRAVA_LEAVES_BLOCK.get()
                                .m_49966_().m_61124_(LeavesVariantBlock.AGE, 0) :
                                EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get()
                                        .m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        // An age outside 0..3 stops generation with an IllegalStateException
                        // naming the value instead of placing any alternate.
                        default -> throw new IllegalStateException("Unexpected value: " + i);
                    };
                    // These seven variants share one table. Ages 0 and 3 both pick MUTANT_CAMEL at
                    // age 0 or 3, age 1 picks between two different blocks, and age 2 picks
                    // MUTANT_SIENNA at age 0 or 3. The flip is made once, so all alternates share
                    // the pick.
                    case FOKLIOPE, SCOOYBE, ZARRAIX, MOIANTA, LAVENDER, TAFFY, EOKEI -> altLeaf = switch (i) {
                        case 0, 3 -> rand.m_188499_() ? EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get()
                                .m_49966_().m_61124_(LeavesVariantBlock.AGE, 0) :
                                EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get()
                                        .m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        case 1 -> rand.m_188499_() ? EpicTrees.MUTANT_TANGO_LEAVES_BLOCK.get()
                                .m_49966_().m_61124_(LeavesVariantBlock.AGE, 1) :
                                EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get()
                                        .m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        case 2 -> rand.m_188499_() ? EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get()
                                .m_49966_().m_61124_(LeavesVariantBlock.AGE, 0) :
                                EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get()
                                        .m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        // Same guard as for KRAVA: an age beyond 0..3 throws before any leaf is
                        // placed.
                        default -> throw new IllegalStateException("Unexpected value: " + i);
                    };
                    // if we have a tree var we don't recognise, just yeet it.
                    default -> {
                        // Returning here means an unrecognised variant in ALT or ALT_LOSS mode
                        // places nothing at all, not even the given state.
                        return;
                    }
                }
                // Each position goes into at most one of these two sets, and leafPositions is a
                // Set, so no position is seen twice. The order in which the two sets are written
                // therefore cannot change which state a position gets.
                Set<BlockPos> potLeaf = new HashSet<>();
                Set<BlockPos> potAlt = new HashSet<>();
                if (leafVar == LeafVar.ALT) {
                    // add all blocks to a Set
                    for (BlockPos leafPos : leafPositions) {
                        // One flip per position: true keeps the given state and false takes the
                        // alternate, so every position is assigned. With ten positions the split
                        // might be six and four, and a uniform split is as possible as any other.
                        if (rand.m_188499_()) {
                            potLeaf.add(leafPos);
                        } else {
                            potAlt.add(leafPos);
                        }
                    }
                    // place actual leaves in their positions
                    if (!potLeaf.isEmpty()) {
                        // The isEmpty guard only skips an empty loop; the per-position check
                        // inside still decides each write.
                        for (BlockPos leafPos : potLeaf) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, state);
                            }
                        }
                    }
                    // place alts after checking the position is free
                    if (!potAlt.isEmpty()) {
                        // Alternates go through the same per-position check as the main leaves, so
                        // a position that fails it keeps its block.
                        for (BlockPos leafPos : potAlt) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, altLeaf);
                            }
                        }
                    }
                } else {
                    // add all blocks to a Set, a third of them get nothing
                    for (BlockPos leafPos : leafPositions) {
                        // For each position, a draw of 0 from m_188503_(3) sends it to the main
                        // set and 1 to the alternate set. Any other result leaves it out, so
                        // unlike ALT, some listed positions stay as they were.
                        switch (rand.m_188503_(3)) {
                            case 0 -> potLeaf.add(leafPos);
                            case 1 -> potAlt.add(leafPos);
                            default -> {
                                //nothing here
                            }
                        }
                    }
                    // place actual leaves in their positions
                    if (!potLeaf.isEmpty()) {
                        // Same write rule as in ALT mode: the given state, only where the current
                        // state passes m_60795_.
                        for (BlockPos leafPos : potLeaf) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, state);
                            }
                        }
                    }
                    // place alts after checking the position is free
                    if (!potAlt.isEmpty()) {
                        for (BlockPos leafPos : potAlt) {
                            // Alternate placement for ALT_LOSS, again gated by the same check.
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, altLeaf);
                            }
                        }
                    }
                }
                // now to the really fucking difficult one, varied
            } else if (leafVar == LeafVar.VARIED) {
                // VARIED uses the given state only for the class check above. The four states
                // placed come from the variant's own leaf block at ages 0, 1, 2 and 3.
                Set<BlockPos> potLeaf1 = new HashSet<>();
                Set<BlockPos> potLeaf2 = new HashSet<>();
                Set<BlockPos> potLeaf3 = new HashSet<>();
                Set<BlockPos> potLeaf0 = new HashSet<>();
                BlockState leaf0, leaf1, leaf2, leaf3;
                // The CHERRY, PLUM, LEMON and CHESTNUT cases set LeavesSeasonCropBlock.AGE and the
                // other variants set LeavesVariantBlock.AGE. This matches the property the ALT
                // branch reads for the same variants.
                switch (treeVar) {
                    case CHERRY -> {
                        leaf0 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 0);
                        leaf1 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 1);
                        leaf2 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 2);
                        leaf3 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 3);
                    }
                    case PLUM -> {
                        leaf0 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 0);
                        leaf1 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 1);
                        leaf2 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 2);
                        leaf3 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 3);
                    }
                    case LEMON -> {
                        leaf0 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 0);
                        leaf1 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 1);
                        leaf2 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 2);
                        leaf3 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 3);
                    }
                    case CHESTNUT -> {
                        leaf0 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 0);
                        leaf1 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 1);
                        leaf2 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 2);
                        leaf3 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesSeasonCropBlock.AGE, 3);
                    }
                    case KRAVA -> {
                        leaf0 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case FOKLIOPE -> {
                        leaf0 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case SCOOYBE -> {
                        leaf0 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case ZARRAIX -> {
                        leaf0 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case MOIANTA -> {
                        leaf0 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case LAVENDER -> {
                        leaf0 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case TAFFY -> {
                        leaf0 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case EOKEI -> {
                        leaf0 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    // if we have a tree var we don't recognise, just yeet it.
                    default -> {
                        // As in ALT mode, an unknown variant places nothing here.
                        return;
                    }
                }
                // One draw per position. Cases 0 to 3 of m_188503_(4) map straight to the ages 0
                // to 3, and the default branch drops the position for any other result.
                for (BlockPos leafPos : leafPositions) {
                    switch (rand.m_188503_(4)) {
                        case 0 -> potLeaf0.add(leafPos);
                        case 1 -> potLeaf1.add(leafPos);
                        case 2 -> potLeaf2.add(leafPos);
                        case 3 -> potLeaf3.add(leafPos);
                        default -> {
                            //nothing here
                        }
                    }
                }
                // The four sets are written in age order 0 to 3. They are disjoint, so the order
                // does not decide which age a position gets; the per-position check decides only
                // whether it is written.
                if (!potLeaf0.isEmpty()) {
                    for (BlockPos leafPos : potLeaf0) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf0);
                        }
                    }
                }
                if (!potLeaf1.isEmpty()) {
                    for (BlockPos leafPos : potLeaf1) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf1);
                        }
                    }
                }
                if (!potLeaf2.isEmpty()) {
                    for (BlockPos leafPos : potLeaf2) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf2);
                        }
                    }
                }
                if (!potLeaf3.isEmpty()) {
                    for (BlockPos leafPos : potLeaf3) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Palm counterpart of the tree leaf method, keyed by PalmVar. It accepts only a state whose
     * block is a LeavesVariantBlock and always reads the age through LeavesVariantBlock.AGE. The
     * four modes split and gate positions exactly as the tree method does; only the alternate
     * tables and the VARIED blocks differ.
     */
    static void setSuperFancyPalmLeaves(@Nonnull ServerLevel level,
                                        @Nonnull Set<BlockPos> leafPositions,
                                        @Nonnull PalmVar palmVar,
                                        @Nonnull LeafVar leafVar,
                                        @Nonnull BlockState state,
                                        @Nonnull RandomSource rand) {
        // Nothing is read or written when level.f_46443_ is true.
        if (!level.f_46443_) {
            // break early if there's nothing to do
            if (leafPositions.isEmpty()) {
                return;
            }
            // Unlike the tree and sat methods, a LeavesSeasonCropBlock state is turned away here.
            if (!(state.m_60734_() instanceof LeavesVariantBlock)) {
                return; //this tree was passed the wrong block
            }
            // leaf: plain means place the state and no more.
            if (leafVar == LeafVar.PLAIN) {
                // PLAIN never reads palmVar, so it places the given state for any palm variant.
                for (BlockPos leafPos : leafPositions) {
                    if (level.m_8055_(leafPos).m_60795_()) {
                        level.m_46597_(leafPos, state);
                    }
                }
                return;
            }
            if (leafVar == LeafVar.ALT || leafVar == LeafVar.ALT_LOSS) {
                // Safe to read with LeavesVariantBlock.AGE because the class check above already
                // limits the block to LeavesVariantBlock.
                int i = state.m_61143_(LeavesVariantBlock.AGE);
                // Fixed once per call, so all alternate positions share one state.
                BlockState altLeaf;
                switch (palmVar) {
                    // For OLIVE, ages 0, 1 and 2 each map to one fixed state and only age 3 flips.
                    // For example, an OLIVE state at age 1 sends every alternate to MUTANT_ECRU at
                    // age 0, and age 3 picks MUTANT_CAMEL at age 0 or 3.
                    case OLIVE -> altLeaf = switch (i) {
                        case 0 -> EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get()
                                .m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        case 1 -> EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get()
                                .m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        case 2 -> EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get()
                                .m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0);
                        case 3 -> rand.m_188499_() ? EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get()
                                .m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0) :
                                EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get()
                                        .m_49966_()
                                        .m_61124_(LeavesVariantBlock.AGE, 3);
                        // Ages outside 0..3 throw IllegalStateException with the value.
                        default -> throw new IllegalStateException("Unexpected value: " + i);
                    };
                    // MANTIS and UFO share this table. Each age flips between ages 0 and 3 of a
                    // single block, with ages 0 and 3 both using MUTANT_CAMEL.
                    case MANTIS, UFO -> altLeaf = switch (i) {
                        case 0, 3 -> rand.m_188499_() ? EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get()
                                .m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0) :
                                EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get()
                                        .m_49966_()
                                        .m_61124_(LeavesVariantBlock.AGE, 3);
                        case 1 -> rand.m_188499_() ? EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get()
                                .m_49966_().m_61124_(LeavesVariantBlock.AGE, 0) :
                                EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get()
                                        .m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        case 2 -> rand.m_188499_() ? EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get()
                                .m_49966_()
                                .m_61124_(LeavesVariantBlock.AGE, 0) :
                                EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get()
                                        .m_49966_()
                                        .m_61124_(LeavesVariantBlock.AGE, 3);
                        // Same out-of-range guard as for OLIVE.
                        default -> throw new IllegalStateException("Unexpected value: " + i);
                    };
                    // if we have a tree var we don't recognise, just yeet it.
                    default -> {
                        // An unrecognised palm variant in ALT or ALT_LOSS mode places nothing.
                        return;
                    }
                }
                Set<BlockPos> potLeaf = new HashSet<>();
                Set<BlockPos> potAlt = new HashSet<>();
                // ALT assigns every position to either the given state or the alternate.
                if (leafVar == LeafVar.ALT) {
                    // add all blocks to a Set
                    for (BlockPos leafPos : leafPositions) {
                        // One flip per position: true keeps the given state and false takes the
                        // alternate.
                        if (rand.m_188499_()) {
                            potLeaf.add(leafPos);
                        } else {
                            potAlt.add(leafPos);
                        }
                    }
                    // place actual leaves in their positions
                    if (!potLeaf.isEmpty()) {
                        for (BlockPos leafPos : potLeaf) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, state);
                            }
                        }
                    }
                    // place alts after checking the position is free
                    if (!potAlt.isEmpty()) {
                        for (BlockPos leafPos : potAlt) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, altLeaf);
                            }
                        }
                    }
                } else {
                    // add all blocks to a Set, a third of them get nothing
                    for (BlockPos leafPos : leafPositions) {
                        // ALT_LOSS: 0 keeps the given state, 1 takes the alternate, and any other
                        // draw from m_188503_(3) leaves the position unwritten.
                        switch (rand.m_188503_(3)) {
                            case 0 -> potLeaf.add(leafPos);
                            case 1 -> potAlt.add(leafPos);
                            default -> {
                                //nothing here
                            }
                        }
                    }
                    // place actual leaves in their positions
                    if (!potLeaf.isEmpty()) {
                        for (BlockPos leafPos : potLeaf) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, state);
                            }
                        }
                    }
                    // place alts after checking the position is free
                    if (!potAlt.isEmpty()) {
                        for (BlockPos leafPos : potAlt) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, altLeaf);
                            }
                        }
                    }
                }
                // now to the really fucking difficult one, varied
            } else if (leafVar == LeafVar.VARIED) {
                // For palm variants the VARIED blocks are the MUTANT_ leaf blocks matching the
                // variant, at ages 0 to 3; the given state only passed the class check.
                Set<BlockPos> potLeaf1 = new HashSet<>();
                Set<BlockPos> potLeaf2 = new HashSet<>();
                Set<BlockPos> potLeaf3 = new HashSet<>();
                Set<BlockPos> potLeaf0 = new HashSet<>();
                BlockState leaf0, leaf1, leaf2, leaf3;
                switch (palmVar) {
                    case OLIVE -> {
                        leaf0 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case MANTIS -> {
                        leaf0 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case UFO -> {
                        leaf0 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    // if we have a tree var we don't recognise, just yeet it.
                    default -> {
                        // Unknown palm variants place nothing in VARIED mode either.
                        return;
                    }
                }
                // One m_188503_(4) draw per position picks the age set; any result other than 0 to
                // 3 drops the position.
                for (BlockPos leafPos : leafPositions) {
                    switch (rand.m_188503_(4)) {
                        case 0 -> potLeaf0.add(leafPos);
                        case 1 -> potLeaf1.add(leafPos);
                        case 2 -> potLeaf2.add(leafPos);
                        case 3 -> potLeaf3.add(leafPos);
                        default -> {
                            //nothing here
                        }
                    }
                }
                // Sets are written in age order, and because they are disjoint the order does not
                // change which age lands where.
                if (!potLeaf0.isEmpty()) {
                    for (BlockPos leafPos : potLeaf0) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf0);
                        }
                    }
                }
                if (!potLeaf1.isEmpty()) {
                    for (BlockPos leafPos : potLeaf1) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf1);
                        }
                    }
                }
                if (!potLeaf2.isEmpty()) {
                    for (BlockPos leafPos : potLeaf2) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf2);
                        }
                    }
                }
                if (!potLeaf3.isEmpty()) {
                    for (BlockPos leafPos : potLeaf3) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counterpart of the tree leaf method for SatVar variants. Like the tree method, it accepts
     * LeavesSeasonCropBlock or LeavesVariantBlock states. WALNUT is the only variant whose age is
     * read and set through LeavesSeasonCropBlock.AGE. Mode handling, the per-position check and
     * the set splits match the other two leaf methods.
     */
    static void setSuperFancySatLeaves(@Nonnull ServerLevel level,
                                       @Nonnull Set<BlockPos> leafPositions,
                                       @Nonnull SatVar satVar,
                                       @Nonnull LeafVar leafVar,
                                       @Nonnull BlockState state,
                                       @Nonnull RandomSource rand) {
        // Skipped entirely when level.f_46443_ is true.
        if (!level.f_46443_) {
            // break early if there's nothing to do
            if (leafPositions.isEmpty()) {
                return;
            }
            // Both leaf block classes pass this check, so the later age read must match the
            // variant rather than the class check alone.
            if (!(state.m_60734_() instanceof LeavesSeasonCropBlock) && !(state.m_60734_() instanceof LeavesVariantBlock)) {
                return; //this tree was passed the wrong block
            }
            // leaf: plain means place the state and no more.
            if (leafVar == LeafVar.PLAIN) {
                // PLAIN ignores satVar and places the given state wherever the check passes.
                for (BlockPos leafPos : leafPositions) {
                    if (level.m_8055_(leafPos).m_60795_()) {
                        level.m_46597_(leafPos, state);
                    }
                }
                return;
            }
            if (leafVar == LeafVar.ALT || leafVar == LeafVar.ALT_LOSS) {
                int i;
                // Only WALNUT reads LeavesSeasonCropBlock.AGE. Any other variant, including one
                // not listed below, reads LeavesVariantBlock.AGE before the variant switch runs.
                if (satVar == SatVar.WALNUT) {
                    i = state.m_61143_(LeavesSeasonCropBlock.AGE);
                } else {
                    i = state.m_61143_(LeavesVariantBlock.AGE);
                }
                BlockState altLeaf;
                switch (satVar) {
                    // WALNUT's alternate is one fixed state, and the age i is not used.
                    case WALNUT -> altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get()
                            .m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                    // For MUSPIR, ages 0, 1 and 2 map to fixed states and age 3 flips. For
                    // example, a MUSPIR state at age 2 sends every alternate to MUTANT_ASTA at age
                    // 1.
                    case MUSPIR -> altLeaf = switch (i) {
                        case 0 -> EpicTrees.MUTANT_ZAGLAE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        case 1 -> EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        case 2 -> EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        case 3 -> rand.m_188499_() ? EpicTrees.MUTANT_ZAGLAE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3) :
                                EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        // An age beyond 0..3 throws IllegalStateException and nothing is placed.
                        default -> throw new IllegalStateException("Unexpected value: " + i);
                    };
                    // For TANGO it is the reverse of MUSPIR: ages 0 and 1 flip between two states,
                    // while ages 2 and 3 map to fixed MUTANT_MUSPIR ages.
                    case TANGO -> altLeaf = switch (i) {
                        case 0 -> rand.m_188499_() ? EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0) :
                                EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        case 1 -> rand.m_188499_() ? EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1) :
                                EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        case 2 -> EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        case 3 -> EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        default -> throw new IllegalStateException("Unexpected value: " + i);
                    };
                    // These seven variants share one table. Ages 0 and 3 flip between the same
                    // pair, while ages 1 and 2 flip between MUTANT_ASTA and MUTANT_MUSPIR at
                    // successive ages.
                    case SVADIS, BOUFKLO, SHEMBOF, ARARGI, DAGRIFF, GOLTAOR, WICASI -> altLeaf = switch (i) {
                        case 0, 3 -> rand.m_188499_() ? EpicTrees.MUTANT_ZAGLAE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3) :
                                EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        case 1 -> rand.m_188499_() ? EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0) :
                                EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        case 2 -> rand.m_188499_() ? EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1) :
                                EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        default -> throw new IllegalStateException("Unexpected value: " + i);
                    };
                    // if we have a tree var we don't recognise, just yeet it.
                    default -> {
                        // An unrecognised sat variant in ALT or ALT_LOSS mode places nothing.
                        return;
                    }
                }
                Set<BlockPos> potLeaf = new HashSet<>();
                Set<BlockPos> potAlt = new HashSet<>();
                // ALT mode: every position is assigned to either the given state or the alternate.
                if (leafVar == LeafVar.ALT) {
                    // add all blocks to a Set
                    for (BlockPos leafPos : leafPositions) {
                        // One flip per position decides between the given state and the alternate.
                        if (rand.m_188499_()) {
                            potLeaf.add(leafPos);
                        } else {
                            potAlt.add(leafPos);
                        }
                    }
                    // place actual leaves in their positions
                    if (!potLeaf.isEmpty()) {
                        for (BlockPos leafPos : potLeaf) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, state);
                            }
                        }
                    }
                    // place alts after checking the position is free
                    if (!potAlt.isEmpty()) {
                        for (BlockPos leafPos : potAlt) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, altLeaf);
                            }
                        }
                    }
                } else {
                    // add all blocks to a Set, a third of them get nothing
                    for (BlockPos leafPos : leafPositions) {
                        // ALT_LOSS mode: 0 keeps the given state, 1 takes the alternate, and any
                        // other draw leaves the position unwritten.
                        switch (rand.m_188503_(3)) {
                            case 0 -> potLeaf.add(leafPos);
                            case 1 -> potAlt.add(leafPos);
                            default -> {
                                //nothing here
                            }
                        }
                    }
                    // place actual leaves in their positions
                    if (!potLeaf.isEmpty()) {
                        for (BlockPos leafPos : potLeaf) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, state);
                            }
                        }
                    }
                    // place alts after checking the position is free
                    if (!potAlt.isEmpty()) {
                        for (BlockPos leafPos : potAlt) {
                            if (level.m_8055_(leafPos).m_60795_()) {
                                level.m_46597_(leafPos, altLeaf);
                            }
                        }
                    }
                }
                // now to the really fucking difficult one, varied
            } else if (leafVar == LeafVar.VARIED) {
                // VARIED ignores the given state apart from its class and places the variant's own
                // leaf block at four ages.
                Set<BlockPos> potLeaf1 = new HashSet<>();
                Set<BlockPos> potLeaf2 = new HashSet<>();
                Set<BlockPos> potLeaf3 = new HashSet<>();
                Set<BlockPos> potLeaf0 = new HashSet<>();
                BlockState leaf0, leaf1, leaf2, leaf3;
                // WALNUT sets LeavesSeasonCropBlock.AGE and every other case sets
                // LeavesVariantBlock.AGE, matching the property read in the ALT branch.
                switch (satVar) {
                    case WALNUT -> {
                        leaf0 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                        leaf1 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                        leaf2 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                        leaf3 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                    }
                    case MUSPIR -> {
                        leaf0 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case TANGO -> {
                        leaf0 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case SVADIS -> {
                        leaf0 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case BOUFKLO -> {
                        leaf0 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case SHEMBOF -> {
                        leaf0 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case ARARGI -> {
                        leaf0 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case DAGRIFF -> {
                        leaf0 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case GOLTAOR -> {
                        leaf0 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    case WICASI -> {
                        leaf0 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                    }
                    // if we have a tree var we don't recognise, just yeet it.
                    default -> {
                        // Unknown sat variants place nothing in VARIED mode.
                        return;
                    }
                }
                // Cases 0 to 3 of m_188503_(4) map to ages 0 to 3; any other result drops the
                // position.
                for (BlockPos leafPos : leafPositions) {
                    switch (rand.m_188503_(4)) {
                        case 0 -> potLeaf0.add(leafPos);
                        case 1 -> potLeaf1.add(leafPos);
                        case 2 -> potLeaf2.add(leafPos);
                        case 3 -> potLeaf3.add(leafPos);
                        default -> {
                            //nothing here
                        }
                    }
                }
                // The sets are disjoint and written in age order; the per-position check alone
                // decides whether each write happens.
                if (!potLeaf0.isEmpty()) {
                    for (BlockPos leafPos : potLeaf0) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf0);
                        }
                    }
                }
                if (!potLeaf1.isEmpty()) {
                    for (BlockPos leafPos : potLeaf1) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf1);
                        }
                    }
                }
                if (!potLeaf2.isEmpty()) {
                    for (BlockPos leafPos : potLeaf2) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf2);
                        }
                    }
                }
                if (!potLeaf3.isEmpty()) {
                    for (BlockPos leafPos : potLeaf3) {
                        if (level.m_8055_(leafPos).m_60795_()) {
                            level.m_46597_(leafPos, leaf3);
                        }
                    }
                }
            }
        }
    }
}
