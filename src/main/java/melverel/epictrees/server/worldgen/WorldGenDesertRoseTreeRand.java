/*
 * Grows a many-trunk tree into a ServerLevel in one call to m_213817_. It first scans a box below
 * and around pos, recording root positions from a fixed vector list and rewriting matching blocks
 * inside a smaller zone. It then lays out thirteen vertical log columns whose heights step up from
 * the outer points toward the centre. Branches start from the tops of the four inner side columns
 * and from a stack above the centre column; each of the twelve generatePattern methods walks an
 * integer pattern along one axis, writes its logs through WorldGenTools.setLogs at once, and
 * returns the tail positions that should bear leaves. Roots, trunk logs and leaves around those
 * tails are applied at the end, in that order, and LOG and LEAF are the only state kept between
 * calls.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * Keeps no mutable state: the two final block states are fixed at construction and every list, set
 * and map is built inside m_213817_, so repeated calls on one instance only affect each other
 * through what they already placed in the level.
 */
public class WorldGenDesertRoseTreeRand extends AbstractTreeGrower {

    /**
     * Block state written for trunks, roots and every branch segment; the axis for each position
     * travels separately in the maps handed to WorldGenTools.
     */
    final BlockState LOG;
    /**
     * Placed only by setBlockAndNotifyAdequately, around the tail positions the branch generators
     * return.
     */
    final BlockState LEAF;

    /**
     * Stores both states as given; every tree grown by this instance uses the same pair.
     */
    public WorldGenDesertRoseTreeRand(@NotNull BlockState log, @Nonnull BlockState leaf) {
        LOG = log;
        LEAF = leaf;
    }

    /**
     * Despite its name this places leaves. Each wood position contributes its upward neighbour and
     * its four horizontal neighbours, never the one below, and each distinct candidate gets LEAF
     * only if the block there passes m_60795_(). An empty input places nothing. Example: tails at
     * (0,0,0) and (1,0,0) yield ten candidates, two of which are the tails themselves, so those
     * two get leaves only if they pass the same test.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        // Nothing at all is placed when level.m_5776_() returns true.
        if (!level.m_5776_()) {
            // Five offsets: one up plus the four horizontal ones, so leaves grow above and beside
            // each tail but never beneath it.
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));
            // A set rather than a list, so the overlapping neighbourhoods of adjacent tails
            // collapse to one candidate each and every spot is tested and written once.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }
            for (BlockPos leafPos : leafPositions) {
                // Each candidate is tested against the level's current state at write time;
                // because m_213817_ writes branches, roots and trunk before calling this method,
                // those blocks are what this test sees.
                if (level.m_8055_(leafPos).m_60795_()) {
                    // LEAF is written exactly as stored; no property of the state is adjusted per
                    // position.
                    level.m_46597_(leafPos, LEAF);
                }
            }
        }
    }

    /**
     * Walks the pattern from pos toward +z, one element per z step with x held at 0, and returns
     * the positions that should receive leaves. Element 88 writes four Y-axis positions climbing
     * one each, 99 writes two climbing, -99 writes two descending starting at the current y, and
     * any other value writes one Z-axis position and then adds that value to y for the next step.
     * Every position goes into tLoc and is written as LOG in one setLogs call after the loop; a
     * later write to the same key replaces the stored axis.
     */
    @NotNull
    private Set<BlockPos> generatePatternSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // l is m_188503_(3) + 2; only steps with z > pattern.size() - l count as the tail, which
        // is the last l - 1 steps. Example: size 8 and l = 3 give z = 6 and 7.
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                // Four-block climb; unlike the other cases it never adds to leafLoc, even inside
                // the tail window.
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    // The tail test uses the step index, so both blocks of a two-block step join
                    // leafLoc together or not at all.
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                // Descends: the first block sits at the current y and the second one lower, after
                // which y has dropped by two for the next step.
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                // Ordinary step: the block is placed before y changes, so a value of 1 puts the
                // next step one block higher, 0 keeps it level and a negative value lowers it.
                // Example: pattern [0, 1, 0] yields z 0 at y 0, z 1 at y 0 and z 2 at y 1.
                default -> {
                    BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
        }
        // All logs for this branch are written here, while m_213817_ is still looping over nodes,
        // so branch blocks reach the level before the trunk map and roots.
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Same step rules as generatePatternSouthBranch plus a sideways drift: after each step, when
     * rand.m_188499_() is true, x grows by one for all following steps. The first step is
     * therefore always at x = 0, and the offset after n steps lies between 0 and n. The method
     * consumes one draw for l and one per element, which shifts every later random choice made in
     * m_213817_.
     */
    @NotNull
    private Set<BlockPos> generatePatternSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Drawn before any drift draw, so the tail length and the drift sequence come from
        // consecutive values of the shared rand.
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    BlockPos np = pos.m_7918_(x, y, z);
                    // Ordinary steps keep Axis.Z even after drifting, because the walk still
                    // advances along z.
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
            // Drift is applied after the step is written, so a shift shows only from the next
            // element on; the last element's draw moves nothing.
            if (rand.m_188499_()) {
                x++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Mirror of the east-veering south walk: each true m_188499_() draw lowers x by one, so the
     * branch drifts toward negative x by at most one block per step.
     */
    @NotNull
    private Set<BlockPos> generatePatternSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
            // Example: draws true, false, true over three elements put the steps at x 0, -1 and
            // -1.
            if (rand.m_188499_()) {
                x--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Runs the shared step rules along +x instead of z: the loop index is x, z stays 0, and
     * ordinary steps are written with Axis.X. The tail test compares x with pattern.size() - l, so
     * the position in the pattern, not any world coordinate, decides which blocks bear leaves.
     */
    @NotNull
    private Set<BlockPos> generatePatternEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Tail length is drawn per branch, so branches of one tree can carry different numbers of
        // leafy steps.
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int z = 0;
        // x doubles as the pattern index and the horizontal offset, so each element advances
        // exactly one block along +x from the previous one.
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    BlockPos np = pos.m_7918_(x, y, z);
                    // Axis.X follows the walking direction; the vertical cases still record
                    // Axis.Y.
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * East walk with a drift in +z: z starts at 0 and grows by one after any step whose
     * m_188499_() draw is true, so the branch fans sideways while x advances one per element.
     */
    @NotNull
    private Set<BlockPos> generatePatternEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
            // Example with size 4: draws true, true, false, true give z values 0, 1, 2 and 2 for
            // the four steps.
            if (rand.m_188499_()) {
                z++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Same as the +z drift walk except that z is decremented, so the branch bends toward negative
     * z; both drift variants take one more draw per element than generatePatternEastBranch.
     */
    @NotNull
    private Set<BlockPos> generatePatternEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
            if (rand.m_188499_()) {
                z--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Walks toward negative x by negating the index in every offset while keeping x itself
     * non-negative for the tail test; ordinary steps still use Axis.X. A pattern of size n covers
     * offsets 0 down to -(n-1).
     */
    @NotNull
    private Set<BlockPos> generatePatternWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    BlockPos np = pos.m_7918_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Negative-x walk whose z grows by one on each true m_188499_() draw; x is negated in every
     * offset while z is used as it is.
     */
    @NotNull
    private Set<BlockPos> generatePatternWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    BlockPos np = pos.m_7918_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
            if (rand.m_188499_()) {
                z++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Negative-x walk drifting toward negative z, so both horizontal offsets stay at zero or
     * below. Example: size 3 with draws true, true, false reaches offsets (0, y, 0), (-1, y, -1)
     * and (-2, y, -2).
     */
    @NotNull
    private Set<BlockPos> generatePatternWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    BlockPos np = pos.m_7918_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
            if (rand.m_188499_()) {
                z--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Walks toward negative z by passing -z in every offset, with x fixed at 0 and ordinary steps
     * on Axis.Z; the tail window still uses the non-negative index z, so leaves go to the far end.
     */
    @NotNull
    private Set<BlockPos> generatePatternNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    // A size-n pattern spans z offsets 0 down to -(n-1), the mirror of the +z
                    // walk.
                    BlockPos np = pos.m_7918_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Negative-z walk whose x grows by one after each true m_188499_() draw, so the branch leans
     * toward +x while advancing toward -z.
     */
    @NotNull
    private Set<BlockPos> generatePatternNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    BlockPos np = pos.m_7918_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
            if (rand.m_188499_()) {
                x++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Negative-z walk that lowers x on each true draw; if every draw is false it produces the same
     * positions as generatePatternNorthBranch with the same l, but it still consumes one draw per
     * element.
     */
    @NotNull
    private Set<BlockPos> generatePatternNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = rand.m_188503_(3) + 2;
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case 88 -> {
                    //rise by four
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    BlockPos pos3 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    BlockPos pos4 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    //rise by two
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y++;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y++;
                }
                case -99 -> {
                    //drop by two
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos1);
                    }
                    y--;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > pattern.size() - l) {
                        leafLoc.add(pos2);
                    }
                    y--;
                }
                default -> {
                    BlockPos np = pos.m_7918_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > pattern.size() - l) {
                        leafLoc.add(np);
                    }
                    y += i;
                }
            }
            if (rand.m_188499_()) {
                x--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        return leafLoc;
    }

    /**
     * Builds the whole tree at pos and returns true, or returns false without building when
     * level.f_46443_ is true or when any exception is thrown; the generator and state arguments
     * are not read. Steps run in a fixed order: ground scan and rewriting, column layout, branch
     * generation (which writes branch logs at once), then roots, trunk logs and finally leaves. An
     * exception part way through leaves everything already written in place, since nothing is
     * rolled back.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level,
                             @NotNull ChunkGenerator generator,
                             @NotNull BlockPos pos,
                             @NotNull BlockState state,
                             @NotNull RandomSource rand) {
        try {
            // Returns before anything is read or written.
            if (level.f_46443_) return false;
            // Trunk positions with their axis; the centre stack is added to it during branch
            // generation, so it must stay open until the final setLogs call.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // Root positions; filled only during the ground scan.
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
            // Tree height is m_188503_(6) + 6; it sets the centre column height and, through sh,
            // every other column height.
            int height = rand.m_188503_(6) + 6;
            // Nine lines of six offsets each, one offset per layer from y -1 to -6. Four diagonal
            // lines start under the corner columns and move one block outward on both x and z per
            // layer, one line runs straight down under the centre column at (1, y, 1), and four
            // run outward along x or z from beside the centre. All 54 offsets lie inside the scan
            // box below, so each is visited exactly once.
            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            rootVecs.add(new Vec3i(7, -6, -5));
            rootVecs.add(new Vec3i(6, -5, -4));
            rootVecs.add(new Vec3i(5, -4, -3));
            rootVecs.add(new Vec3i(4, -3, -2));
            rootVecs.add(new Vec3i(3, -2, -1));
            rootVecs.add(new Vec3i(2, -1, 0));
            rootVecs.add(new Vec3i(7, -6, 7));
            rootVecs.add(new Vec3i(6, -5, 6));
            rootVecs.add(new Vec3i(5, -4, 5));
            rootVecs.add(new Vec3i(4, -3, 4));
            rootVecs.add(new Vec3i(3, -2, 3));
            rootVecs.add(new Vec3i(2, -1, 2));
            rootVecs.add(new Vec3i(-5, -6, 7));
            rootVecs.add(new Vec3i(-4, -5, 6));
            rootVecs.add(new Vec3i(-3, -4, 5));
            rootVecs.add(new Vec3i(-2, -3, 4));
            rootVecs.add(new Vec3i(-1, -2, 3));
            rootVecs.add(new Vec3i(0, -1, 2));
            rootVecs.add(new Vec3i(-5, -6, -5));
            rootVecs.add(new Vec3i(-4, -5, -4));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(-1, -2, -1));
            rootVecs.add(new Vec3i(0, -1, 0));
            rootVecs.add(new Vec3i(1, -6, 1));
            rootVecs.add(new Vec3i(1, -5, 1));
            rootVecs.add(new Vec3i(1, -4, 1));
            rootVecs.add(new Vec3i(1, -3, 1));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(1, -1, 1));
            rootVecs.add(new Vec3i(1, -6, 8));
            rootVecs.add(new Vec3i(1, -5, 7));
            rootVecs.add(new Vec3i(1, -4, 6));
            rootVecs.add(new Vec3i(1, -3, 5));
            rootVecs.add(new Vec3i(1, -2, 4));
            rootVecs.add(new Vec3i(1, -1, 3));
            rootVecs.add(new Vec3i(1, -6, -6));
            rootVecs.add(new Vec3i(1, -5, -5));
            rootVecs.add(new Vec3i(1, -4, -4));
            rootVecs.add(new Vec3i(1, -3, -3));
            rootVecs.add(new Vec3i(1, -2, -2));
            rootVecs.add(new Vec3i(1, -1, -1));
            rootVecs.add(new Vec3i(8, -6, 1));
            rootVecs.add(new Vec3i(7, -5, 1));
            rootVecs.add(new Vec3i(6, -4, 1));
            rootVecs.add(new Vec3i(5, -3, 1));
            rootVecs.add(new Vec3i(4, -2, 1));
            rootVecs.add(new Vec3i(3, -1, 1));
            rootVecs.add(new Vec3i(-6, -6, 1));
            rootVecs.add(new Vec3i(-5, -5, 1));
            rootVecs.add(new Vec3i(-4, -4, 1));
            rootVecs.add(new Vec3i(-3, -3, 1));
            rootVecs.add(new Vec3i(-2, -2, 1));
            rootVecs.add(new Vec3i(-1, -1, 1));

            // A 7 x 7 x 7 box of 343 offsets around and below the footprint, x and z from -2 to 4
            // and y from -6 to 0; the scan below stops at y -1, so the y 0 layer is never matched.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            for (int rzx = -2; rzx <= 4; rzx++) {
                for (int rzz = -2; rzz <= 4; rzz++) {
                    for (int rzy = -6; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            // Running tallies of the two block types seen so far in scan order (x outer, then z,
            // then y); both original blocks and the replacements placed by this loop add to them.
            int countSand = 0;
            int countDirt = 0;
            for (int rx = -6; rx < 9; rx++) {
                for (int rz = -6; rz < 9; rz++) {
                    for (int ry = -6; ry < 0; ry++) {
                        // Vec3i equality makes contains match by coordinates; both lists are
                        // searched linearly, up to 54 + 343 comparisons for each of the 15 x 15 x
                        // 6 = 1,350 scanned spots.
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_121955_(vec);
                        // The state at np is fetched twice, once for its Material and once for its
                        // Block; both reflect the level before this spot is rewritten.
                        Material mat = level.m_8055_(np).m_60767_();
                        Block block = level.m_8055_(np).m_60734_();
                        // Counting happens before the replacement decision, so the block
                        // originally at this spot already affects which block replaces it.
                        if (block == Blocks.f_50493_) {
                            countDirt++;
                        } else if (block == Blocks.f_49992_) {
                            countSand++;
                        }
                        // Root offsets take priority: a root spot is recorded only when m_76332_()
                        // is false for its material, and it is never rewritten even if it also
                        // lies in rotZone.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            if (countSand < countDirt) {
                                level.m_46597_(np, Blocks.f_49992_.m_49966_());
                                countSand++;
                            } else {
                                level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                countDirt++;
                            }
                        }
                    }
                }
            }

            // Five consecutive heights counting down from height - 1; the do-while always stops at
            // exactly five entries. Example: height 8 gives [7, 6, 5, 4, 3].
            ArrayList<Integer> possible = new ArrayList<>();
            int index = height - 1;
            do {
                possible.add(index);
                index--;
            } while (possible.size() < 5);
            // The values are already distinct, so the set and sort only put the list into
            // ascending order: sh = [3, 4, 5, 6, 7] for height 8, with sh.get(0) the shortest
            // column.
            Set<Integer> numSet = new HashSet<>(possible);
            List<Integer> sh = new ArrayList<>(numSet);
            Collections.sort(sh);

            // set vector positions (centre near-middle, far far-edge, etc)
            Set<TreeNode> straightNodes = new HashSet<>();
            // Corner columns; kept apart from straightNodes because only straight nodes are
            // visited when branches are grown.
            Set<TreeNode> diagNodes = new HashSet<>();
            // Offsets relative to pos: the nine inner columns fill x and z 0 to 2 with the centre
            // at (1, 0, 1), and the four far points sit one block beyond the middle of each side.
            Vec3i farWest = new Vec3i(-1, 0, 1);
            Vec3i farEast = new Vec3i(3, 0, 1);
            Vec3i farNorth = new Vec3i(1, 0, -1);
            Vec3i farSouth = new Vec3i(1, 0, 3);
            Vec3i northWest = new Vec3i(0, 0, 0);
            Vec3i northEast = new Vec3i(2, 0, 0);
            Vec3i southWest = new Vec3i(0, 0, 2);
            Vec3i southEast = new Vec3i(2, 0, 2);
            Vec3i west = new Vec3i(0, 0, 1);
            Vec3i east = new Vec3i(2, 0, 1);
            Vec3i north = new Vec3i(1, 0, 0);
            Vec3i south = new Vec3i(1, 0, 2);
            Vec3i centre = new Vec3i(1, 0, 1);
            // One draw decides whether the z-axis pair or the x-axis pair of side columns is
            // shorter, in both the far ring and the inner ring; a second draw does the same for
            // the two diagonal pairs.
            boolean southFirst = rand.m_188499_();
            boolean southEastFirst = rand.m_188499_();
            // Example, height 8 and southFirst true: far_south and far_north get 3, far_east and
            // far_west get 4.
            if (southFirst) {
                straightNodes.add(new TreeNode("far_south", sh.get(0), farSouth));
                straightNodes.add(new TreeNode("far_north", sh.get(0), farNorth));
                straightNodes.add(new TreeNode("far_east", sh.get(1), farEast));
                straightNodes.add(new TreeNode("far_west", sh.get(1), farWest));
            } else {
                straightNodes.add(new TreeNode("far_east", sh.get(0), farEast));
                straightNodes.add(new TreeNode("far_west", sh.get(0), farWest));
                straightNodes.add(new TreeNode("far_north", sh.get(1), farNorth));
                straightNodes.add(new TreeNode("far_south", sh.get(1), farSouth));
            }
            // Diagonal pairs take the middle heights sh.get(2) and sh.get(3), 5 and 6 for height
            // 8, so the corners stand between the far ring and the inner sides.
            if (southEastFirst) {
                diagNodes.add(new TreeNode("south_east", sh.get(2), southEast));
                diagNodes.add(new TreeNode("north_west", sh.get(2), northWest));
                diagNodes.add(new TreeNode("south_west", sh.get(3), southWest));
                diagNodes.add(new TreeNode("north_east", sh.get(3), northEast));
            } else {
                diagNodes.add(new TreeNode("south_west", sh.get(2), southWest));
                diagNodes.add(new TreeNode("north_east", sh.get(2), northEast));
                diagNodes.add(new TreeNode("north_west", sh.get(3), northWest));
                diagNodes.add(new TreeNode("south_east", sh.get(3), southEast));
            }
            // The inner sides get the two tallest values: the pair on the same axis as the shorter
            // far pair takes sh.get(4), which is height - 1, and the other pair reaches the full
            // height.
            if (southFirst) {
                straightNodes.add(new TreeNode("south", sh.get(4), south));
                straightNodes.add(new TreeNode("north", sh.get(4), north));
                straightNodes.add(new TreeNode("east", height, east));
                straightNodes.add(new TreeNode("west", height, west));
            } else {
                straightNodes.add(new TreeNode("east", sh.get(4), east));
                straightNodes.add(new TreeNode("west", sh.get(4), west));
                straightNodes.add(new TreeNode("south", height, south));
                straightNodes.add(new TreeNode("north", height, north));
            }
            // The centre is always at full height; its name is the one that triggers the central
            // branch stack below.
            straightNodes.add(new TreeNode("centre", height, centre));

            // ny runs from -1 to the node height inclusive, giving height + 2 entries per column;
            // a node at height 3 puts five positions into tLoc, each with Axis.Y.
            for (TreeNode node : straightNodes) {
                BlockPos no = pos.m_121955_(node.offset());
                for (int ny = -1; ny <= node.height(); ny++) {
                    tLoc.put(no.m_6630_(ny), Direction.Axis.Y);
                }
            }

            // Corner columns go into the same tLoc by the same rule; no branch is grown from them.
            for (TreeNode node : diagNodes) {
                BlockPos no = pos.m_121955_(node.offset());
                for (int ny = -1; ny <= node.height(); ny++) {
                    tLoc.put(no.m_6630_(ny), Direction.Axis.Y);
                }
            }

            // Drawn once per tree and passed to every getRandomPattern call, so all branches of
            // one tree share the same two flags.
            boolean isWeep = rand.m_188499_();
            boolean isSteep = rand.m_188499_();
            @Unmodifiable List<Integer> pattern;
            // Union of the tail positions returned by every branch; used only for leaf placement
            // at the end.
            HashSet<BlockPos> leafLoc = new HashSet<>();
            // HashSet iteration order is not insertion order, and each branch consumes draws from
            // rand, so the order in which nodes come up decides which random values each branch
            // receives.
            for (TreeNode node : straightNodes) {
                // Base point for this node's branches, computed from pos, the node offset and its
                // height through m_6630_; every case below starts from it.
                BlockPos offset = pos.m_121955_(node.offset().m_6630_(node.height()));
                switch (node.name()) {
                    case "west" -> {
                        // The branch start is this base moved by m_122024_ and then m_7494_;
                        // m_188503_(3) then picks among the three west walks through cases 0, 1
                        // and 2, and any other result would add no branch.
                        BlockPos mwo = offset.m_122024_().m_7494_();
                        pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                        switch (rand.m_188503_(3)) {
                            case 0 -> leafLoc.addAll(generatePatternWestBranch(level, mwo, pattern, rand));
                            case 1 -> leafLoc.addAll(generatePatternWestVeerSouthBranch(level, mwo, pattern, rand));
                            case 2 -> leafLoc.addAll(generatePatternWestVeerNorthBranch(level, mwo, pattern, rand));
                        }
                    }
                    case "east" -> {
                        // Same scheme for the east side, with the start moved by m_122029_ before
                        // m_7494_ and the three +x walks as choices.
                        BlockPos meo = offset.m_122029_().m_7494_();
                        pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                        switch (rand.m_188503_(3)) {
                            case 0 -> leafLoc.addAll(generatePatternEastBranch(level, meo, pattern, rand));
                            case 1 -> leafLoc.addAll(generatePatternEastVeerSouthBranch(level, meo, pattern, rand));
                            case 2 -> leafLoc.addAll(generatePatternEastVeerNorthBranch(level, meo, pattern, rand));
                        }
                    }
                    case "north" -> {
                        // North start uses m_122012_; the three choices are the negative-z walks.
                        BlockPos mno = offset.m_122012_().m_7494_();
                        pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                        switch (rand.m_188503_(3)) {
                            case 0 -> leafLoc.addAll(generatePatternNorthBranch(level, mno, pattern, rand));
                            case 1 -> leafLoc.addAll(generatePatternNorthVeerEastBranch(level, mno, pattern, rand));
                            case 2 -> leafLoc.addAll(generatePatternNorthVeerWestBranch(level, mno, pattern, rand));
                        }
                    }
                    case "south" -> {
                        // South start uses m_122019_; the three choices are the +z walks.
                        BlockPos mso = offset.m_122019_().m_7494_();
                        pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                        switch (rand.m_188503_(3)) {
                            case 0 -> leafLoc.addAll(generatePatternSouthBranch(level, mso, pattern, rand));
                            case 1 -> leafLoc.addAll(generatePatternSouthVeerEastBranch(level, mso, pattern, rand));
                            case 2 -> leafLoc.addAll(generatePatternSouthVeerWestBranch(level, mso, pattern, rand));
                        }
                    }
                    case "centre" -> {
                        // The centre grows mch = m_188503_(3) + 4 extra trunk positions starting
                        // at the column top (scy 0, already in tLoc), and every stack position
                        // sprouts one branch.
                        ArrayList<BlockPos> centrePositions = new ArrayList<>();
                        int mch = rand.m_188503_(3) + 4;
                        for (int scy = 0; scy < mch; scy++) {
                            BlockPos np = offset.m_6630_(scy);
                            centrePositions.add(np);
                            tLoc.put(np, Direction.Axis.Y);
                        }
                        // ci is the starting index into Dir.values(); it advances by one per stack
                        // position and wraps from 3 to 0, so directions rotate in Dir declaration
                        // order. Example: ci = 2 with five positions uses indices 2, 3, 0, 1, 2.
                        int ci = rand.m_188503_(4);
                        for (BlockPos centrePosition : centrePositions) {
                            // The switch below has cases only for WEST, EAST, NORTH and SOUTH.
                            Dir dir = Dir.values()[ci];
                            switch (dir) {
                                case WEST -> {
                                    // Centre branches start from the stack position moved only by
                                    // m_122024_; the side-column branches also apply m_7494_.
                                    BlockPos cwo = centrePosition.m_122024_();
                                    pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                                    switch (rand.m_188503_(3)) {
                                        case 0 -> leafLoc.addAll(generatePatternWestBranch(level, cwo, pattern, rand));
                                        case 1 -> leafLoc.addAll(generatePatternWestVeerSouthBranch(level, cwo, pattern, rand));
                                        case 2 -> leafLoc.addAll(generatePatternWestVeerNorthBranch(level, cwo, pattern, rand));
                                    }
                                }
                                case EAST -> {
                                    BlockPos ceo = centrePosition.m_122029_();
                                    pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                                    switch (rand.m_188503_(3)) {
                                        case 0 -> leafLoc.addAll(generatePatternEastBranch(level, ceo, pattern, rand));
                                        case 1 -> leafLoc.addAll(generatePatternEastVeerSouthBranch(level, ceo, pattern, rand));
                                        case 2 -> leafLoc.addAll(generatePatternEastVeerNorthBranch(level, ceo, pattern, rand));
                                    }
                                }
                                case NORTH -> {
                                    BlockPos cno = centrePosition.m_122012_();
                                    pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                                    switch (rand.m_188503_(3)) {
                                        case 0 -> leafLoc.addAll(generatePatternNorthBranch(level, cno, pattern, rand));
                                        case 1 -> leafLoc.addAll(generatePatternNorthVeerEastBranch(level, cno, pattern, rand));
                                        case 2 -> leafLoc.addAll(generatePatternNorthVeerWestBranch(level, cno, pattern, rand));
                                    }
                                }
                                case SOUTH -> {
                                    BlockPos cso = centrePosition.m_122019_();
                                    pattern = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);
                                    switch (rand.m_188503_(3)) {
                                        case 0 -> leafLoc.addAll(generatePatternSouthBranch(level, cso, pattern, rand));
                                        case 1 -> leafLoc.addAll(generatePatternSouthVeerEastBranch(level, cso, pattern, rand));
                                        case 2 -> leafLoc.addAll(generatePatternSouthVeerWestBranch(level, cso, pattern, rand));
                                    }
                                }
                            }
                            if (ci == 3) {
                                ci = 0;
                            } else {
                                ci++;
                            }
                        }
                    }
                    // Far nodes only provide their trunk columns; no branch is grown from them.
                    case "far_south", "far_north", "far_east", "far_west" -> {
                    }
                    // Any other name throws, which the outer catch turns into a false return after
                    // branch logs from earlier nodes have already been written.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }

            // Roots go in first, then the trunk map, and leaves last, so the leaf test in
            // setBlockAndNotifyAdequately sees all wood already in place.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);
            setBlockAndNotifyAdequately(level, leafLoc);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null for every input, so this grower supplies no configured feature, and all of its
     * placement goes through m_213817_.
     */
    @Override
    protected @Nullable
    Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
