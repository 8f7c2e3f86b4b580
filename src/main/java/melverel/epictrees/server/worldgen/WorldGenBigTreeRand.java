/*
 * Grows one large tree around a given origin. It scans a box under the origin to collect root
 * positions and rewrite some blocks, then gives trunk nodes heights taken from the twelve levels
 * just below a random base height and queues a log column for each node. Each node is sent to one
 * of twelve branch walkers, chosen by the node's name. A walker turns an integer pattern from
 * WorldGenTools.getRandomPattern into log positions along one horizontal direction, sometimes
 * drifting sideways. It places those logs, adds leaves through setBlockAndNotifyAdequately for the
 * positions past a random cut-off, and returns the highest m_123342_ value it used, which
 * m_213817_ uses to size the central stem so it reaches the tallest branch.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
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
 * Overrides m_213888_ and m_213817_ of AbstractTreeGrower. One instance holds its block states,
 * its variant objects and its leaf variant for its whole lifetime, so every tree it grows shares
 * them.
 */
public class WorldGenBigTreeRand extends AbstractTreeGrower {

    /**
     * Block state for every log this class produces: node columns, the central stem, branch logs
     * and roots are all passed to WorldGenTools with it.
     */
    final BlockState LOG;
    /**
     * Only ever handed on to the leaf routine chosen in setBlockAndNotifyAdequately; nothing in
     * this class places it directly.
     */
    final BlockState LEAF;

    /**
     * First choice for leaves: when non-null, WorldGenTools.setSuperFancyTreeLeaves is used and
     * palmVar and satVar are ignored.
     */
    final TreeVar treeVar;
    /**
     * Second choice for leaves, consulted only when treeVar is null.
     */
    private final PalmVar palmVar;
    /**
     * Third choice, used only when treeVar and palmVar are both null; if all three are null,
     * setBlockAndNotifyAdequately places no leaves at all.
     */
    private final SatVar satVar;
    /**
     * Fixed once per instance in the constructor, so every branch and every tree grown by one
     * instance uses the same leaf variant.
     */
    private final LeafVar leafVar;

    /**
     * The three variant arguments are stored as given and may be null; only the first non-null
     * one, in tree, palm, sat order, affects leaf placement. log and leaf are stored without any
     * checks.
     */
    public WorldGenBigTreeRand(@Nullable TreeVar treeVar,
                               @Nullable PalmVar palmVar,
                               @Nullable SatVar satVar,
                               @NotNull BlockState log,
                               @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // java.util.Random.nextInt over the length of LeafVar.values() makes each constant equally
        // likely. This draw comes from a new Random, not from the RandomSource passed in at growth
        // time, so it is not tied to that generator's sequence.
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Expands a set of wood positions into a cloud of leaf positions and hands the cloud to one
     * leaf routine. Neither vector set contains (0,0,0), so a wood position only joins the cloud
     * when it equals another wood position plus one of the vectors. An empty woodPositions set
     * still reaches the WorldGenTools call, with an empty cloud.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level,
                                             @Nonnull Set<BlockPos> woodPositions,
                                             @Nonnull RandomSource rand) {
        // The whole expansion runs only when level.m_5776_() returns false; otherwise the call
        // does nothing and draws nothing from rand.
        if (!level.m_5776_()) {
            //set common vectors i.e. vectors used by both sat and traditional leaves
            ArrayList<Vec3i> leafVectors = new ArrayList<>();

            // One rand.m_188499_() draw per call picks the shape: true gives the compact set of 11
            // offsets and false the larger set of 32. Because every branch makes its own call,
            // neighbouring branches of one tree can get different leaf shapes.
            if (rand.m_188499_()) {//normal
                // Compact set: a column from 2 above down to 1 below (skipping 0), plus the four
                // side neighbours at the same level and at one above.
                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(0, 1, 0));

                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));

                leafVectors.add(new Vec3i(0, 1, 1));
                leafVectors.add(new Vec3i(0, 1, -1));

                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));

                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));

                leafVectors.add(new Vec3i(0, -1, 0));
            } else {//big
                // Large set: column offsets at 3, 2, 1 and -1; the four side neighbours at 2 and
                // at -1; the full ring of eight at 1 and at 0; and the four offsets two steps away
                // at 0.
                leafVectors.add(new Vec3i(0, 3, 0));
                leafVectors.add(new Vec3i(0, 2, 0));

                leafVectors.add(new Vec3i(1, 2, 0));
                leafVectors.add(new Vec3i(-1, 2, 0));

                leafVectors.add(new Vec3i(0, 2, 1));
                leafVectors.add(new Vec3i(0, 2, -1));

                leafVectors.add(new Vec3i(0, 1, 0));

                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));

                leafVectors.add(new Vec3i(0, 1, 1));
                leafVectors.add(new Vec3i(0, 1, -1));

                leafVectors.add(new Vec3i(1, 1, -1));
                leafVectors.add(new Vec3i(-1, 1, -1));

                leafVectors.add(new Vec3i(1, 1, 1));
                leafVectors.add(new Vec3i(-1, 1, 1));

                leafVectors.add(new Vec3i(2, 0, 0));
                leafVectors.add(new Vec3i(-2, 0, 0));

                leafVectors.add(new Vec3i(0, 0, 2));
                leafVectors.add(new Vec3i(0, 0, -2));

                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));

                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));

                leafVectors.add(new Vec3i(1, 0, -1));
                leafVectors.add(new Vec3i(-1, 0, -1));

                leafVectors.add(new Vec3i(1, 0, 1));
                leafVectors.add(new Vec3i(-1, 0, 1));

                leafVectors.add(new Vec3i(0, -1, 0));

                leafVectors.add(new Vec3i(1, -1, 0));
                leafVectors.add(new Vec3i(-1, -1, 0));

                leafVectors.add(new Vec3i(0, -1, 1));
                leafVectors.add(new Vec3i(0, -1, -1));
            }

            // A HashSet, so a position reached from several wood blocks is kept only once.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    // m_121955_ combines the wood position with each vector. Five wood positions
                    // with the large set give 160 candidates before duplicates collapse.
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }

            // Only the first non-null variant is used. The chosen routine receives the same rand,
            // so its draws continue the sequence that the caller's draws follow.
            if (treeVar != null)
                WorldGenTools.setSuperFancyTreeLeaves(level,
                        leafPositions,
                        this.treeVar,
                        this.leafVar,
                        this.LEAF,
                        rand);
            else if (palmVar != null)
                WorldGenTools.setSuperFancyPalmLeaves(level,
                        leafPositions,
                        this.palmVar,
                        this.leafVar,
                        this.LEAF,
                        rand);
            else if (satVar != null)
                WorldGenTools.setSuperFancySatLeaves(level,
                        leafPositions,
                        this.satVar,
                        this.leafVar,
                        this.LEAF,
                        rand);
        }
    }

    /**
     * Walks pattern as a branch whose step index z feeds the third argument of m_7918_, while y is
     * carried from step to step and the first argument stays 0. Values are step codes: -99 and 99
     * each place two Y-axis logs and move y by -2 or +2, and 88 places four Y-axis logs and raises
     * y by 4. Any other value places one Z-axis log at the current y and then adds the value
     * itself to y. The method returns the largest m_123342_ among the logs it placed.
     */
    private Integer generatePatternSouthBranch(@Nonnull ServerLevel level,
                                               @Nonnull BlockPos pos,
                                               @Nonnull @Unmodifiable List<Integer> pattern,
                                               @Nonnull RandomSource rand) {

        // Collects the logs whose step index is past the cut-off l; these become the wood
        // positions handed to setBlockAndNotifyAdequately.
        final Set<BlockPos> leafLoc = new HashSet<>();
        // Maps each position to its log axis; when a later step lands on a position already
        // present, its axis overwrites the earlier one.
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Cut-off: only steps with z greater than l get leaves, so the stretch next to the start
        // stays bare. l comes from WorldGenTools.getRandomInt with two less than the pattern
        // length.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        // Running vertical offset from pos; it starts level with the start position and every step
        // changes it.
        int y = 0;
        // Never changes in this walker, so the branch stays in one line.
        int x = 0;
        // An empty pattern skips the loop, leaves tLoc empty and makes the method return
        // Integer.MIN_VALUE, which can never raise the caller's maxHeight.
        for (int z = 0; z < pattern.size(); z++) {

            // Trace for pattern [0, 99, -1] with l = 0, giving m_7918_ arguments. Step 0 places a
            // Z-axis log at (0,0,0) with no leaf. Step 1 places Y-axis logs at (0,0,1) and
            // (0,1,1), both leafy, leaving y at 2. Step 2 places a leafy Z-axis log at (0,2,2),
            // and y drops to 1.
            int i = pattern.get(z);
            switch (i) {
                // Two logs stacked downward: with y at 3 they land at y 3 and 2, and y ends at 1.
                case -99:
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos1);
                    y -= 1;

                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                // Four logs upward that never get leaves, even past the cut-off: with y at 0 they
                // sit at 0, 1, 2 and 3, and y ends at 4.
                case 88:
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(x, y, z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(x, y, z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                // Two logs upward, both eligible for leaves past the cut-off; with y at 0 they sit
                // at 0 and 1, and y ends at 2.
                case 99:
                    BlockPos pos7 = pos.m_7918_(x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos7);
                    y += 1;

                    BlockPos pos8 = pos.m_7918_(x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                // Plain step: one log lying along the branch, then y moves by the value. Pattern
                // [0, 1, -1] puts logs at y 0, 0 and 1 and ends with y at 0.
                default:
                    BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > l) leafLoc.add(np);
                    y += i;
                    break;
            }
        }

        // Logs are written before the leaf cloud is built and written; tLoc includes the bare
        // positions before the cut-off, which leafLoc leaves out.
        WorldGenTools.setLogs(level, tLoc, LOG);
        // The leaf cloud extends from the leafy logs by up to 3 in the second component (the large
        // set's (0,3,0)), so leaves can rise above the branch's highest log.
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        // Integer.MIN_VALUE seeds the search so that any placed position wins.
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // This maximum covers every log, including the vertical runs from codes 88 and 99, so a
        // rising branch reports its highest block.
        return yMax;
    }

    /**
     * Same step codes, leaf cut-off and return value as generatePatternSouthBranch, with the step
     * index on the third argument of m_7918_. After each step, a true rand.m_188499_() adds 1 to
     * the first argument, so the branch drifts sideways one column per true draw. All blocks
     * placed by one code share the same first argument, because the drift comes after the step.
     */
    private Integer generatePatternSouthVeerEastBranch(@Nonnull ServerLevel level,
                                                       @Nonnull BlockPos pos,
                                                       @Nonnull List<Integer> pattern,
                                                       @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Drawn before any drift draw, so for each branch the cut-off comes first in the sequence
        // of random draws.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        // Starts at 0 and only grows; after n steps it lies between 0 and n.
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {

            int i = pattern.get(z);
            switch (i) {
                case -99:
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos1);
                    y -= 1;

                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(x, y, z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(x, y, z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    BlockPos pos7 = pos.m_7918_(x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos7);
                    y += 1;

                    BlockPos pos8 = pos.m_7918_(x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(x, y, z);
                    // Plain steps keep the Z axis even after drifting, since the step index still
                    // advances along the third argument.
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > l) leafLoc.add(np);
                    y += i;
                    break;
            }
            // One draw per step, after that step's blocks. Draws true, false, true over three
            // steps put the steps at first argument 0, 1 and 1 and leave x at 2.
            if (rand.m_188499_()) x += 1;
        }

        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // The drift does not change the second argument, so yMax depends only on the pattern
        // codes.
        return yMax;
    }

    /**
     * Mirror of generatePatternSouthVeerEastBranch: the step index still feeds the third argument
     * of m_7918_, but each true rand.m_188499_() after a step subtracts 1 from the first argument.
     * Codes, cut-off and return value are the same as in generatePatternSouthBranch.
     */
    private Integer generatePatternSouthVeerWestBranch(@Nonnull ServerLevel level,
                                                       @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern,
                                                       @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Same cut-off rule: steps with z greater than l get leaves, and the rest stay bare.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        // Starts at 0 and only shrinks, ending between minus the pattern length and 0.
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {

            int i = pattern.get(z);
            switch (i) {
                case -99:
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos1);
                    y -= 1;

                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(x, y, z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(x, y, z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    BlockPos pos7 = pos.m_7918_(x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos7);
                    y += 1;

                    BlockPos pos8 = pos.m_7918_(x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(x, y, z);
                    // A plain step still lies along the Z axis whatever the drift.
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > l) leafLoc.add(np);
                    y += i;
                    break;
            }
            // With draws false, true, true over three steps, the steps sit at first argument 0, 0
            // and -1, and x ends at -2.
            if (rand.m_188499_()) x -= 1;
        }

        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // An empty pattern returns Integer.MIN_VALUE here as well.
        return yMax;
    }

    /**
     * East-running counterpart of generatePatternSouthBranch: the step index x feeds the first
     * argument of m_7918_, the third stays 0, and plain steps place X-axis logs instead of Z-axis
     * ones. Step codes, leaf cut-off and the returned maximum work the same way.
     */
    private Integer generatePatternEastBranch(@Nonnull ServerLevel level,
                                              @Nonnull BlockPos pos,
                                              @Nonnull @Unmodifiable List<Integer> pattern,
                                              @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Leaves are added only where the step index x is greater than l.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        // Held at 0 for the whole walk; only the veering variants move it.
        int z = 0;
        // The step index doubles as the first m_7918_ argument, so step k lands k columns from the
        // start along that axis.
        for (int x = 0; x < pattern.size(); x++) {

            int i = pattern.get(x);
            switch (i) {
                case -99:
                    // Code -99: two logs stepping down, leafy past the cut-off.
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos1);
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    // Code 88: four logs stepping up, never leafy.
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(x, y, z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(x, y, z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    // Code 99: two logs stepping up, leafy past the cut-off.
                    BlockPos pos7 = pos.m_7918_(x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos7);
                    y += 1;
                    BlockPos pos8 = pos.m_7918_(x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(x, y, z);
                    // Plain steps lie along the X axis, matching the direction the step index
                    // advances.
                    tLoc.put(np, Direction.Axis.X);
                    if (x > l) leafLoc.add(np);
                    y += i;
                    break;
            }
        }

        // Written before the leaf cloud, as in every walker.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // Largest second coordinate among the logs, or Integer.MIN_VALUE for an empty pattern.
        return yMax;
    }

    /**
     * generatePatternEastBranch with a sideways drift: after each step, a true rand.m_188499_()
     * adds 1 to the third argument of m_7918_. The step index stays on the first argument, and
     * plain steps keep the X axis.
     */
    private Integer generatePatternEastVeerSouthBranch(@Nonnull ServerLevel level,
                                                       @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern,
                                                       @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Cut-off draw first, then one drift draw per step, then the leaf routine's draws.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        // Starts at 0 and only grows, by at most one per step.
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {

            int i = pattern.get(x);
            switch (i) {
                case -99:
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos1);
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(x, y, z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(x, y, z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    BlockPos pos7 = pos.m_7918_(x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos7);
                    y += 1;
                    BlockPos pos8 = pos.m_7918_(x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(x, y, z);
                    // X axis even after drifting, since the branch still advances along the first
                    // argument.
                    tLoc.put(np, Direction.Axis.X);
                    if (x > l) leafLoc.add(np);
                    y += i;
                    break;
            }
            // After three steps with draws true, true, false, the steps sit at third argument 0, 1
            // and 2, and z ends at 2.
            if (rand.m_188499_()) z += 1;
        }

        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // The drift never changes the returned height.
        return yMax;
    }

    /**
     * generatePatternEastBranch with the drift reversed: a true rand.m_188499_() after a step
     * subtracts 1 from the third argument of m_7918_. Codes, cut-off and return value are
     * unchanged.
     */
    private Integer generatePatternEastVeerNorthBranch(@Nonnull ServerLevel level,
                                                       @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern,
                                                       @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Steps with x greater than l get leaves.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        // Starts at 0 and only shrinks.
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {

            int i = pattern.get(x);
            switch (i) {
                case -99:
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos1);
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(x, y, z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(x, y, z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    BlockPos pos7 = pos.m_7918_(x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos7);
                    y += 1;
                    BlockPos pos8 = pos.m_7918_(x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(x, y, z);
                    // X-axis log for plain steps.
                    tLoc.put(np, Direction.Axis.X);
                    if (x > l) leafLoc.add(np);
                    y += i;
                    break;
            }
            // With draws true, false, true, the steps sit at third argument 0, -1 and -1, and z
            // ends at -2.
            if (rand.m_188499_()) z -= 1;
        }

        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // Integer.MIN_VALUE only for an empty pattern.
        return yMax;
    }

    /**
     * Mirror of generatePatternEastBranch: the step index is negated into the first argument, so
     * step 3 lands at m_7918_(-3, y, 0). The cut-off test still uses the positive index, and the
     * codes and return value are unchanged.
     */
    private Integer generatePatternWestBranch(@Nonnull ServerLevel level,
                                              @Nonnull BlockPos pos,
                                              @Nonnull @Unmodifiable List<Integer> pattern,
                                              @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // l counts steps from the start, so the bare stretch is the part nearest the trunk,
        // whatever the direction.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        int z = 0;
        // x stays non-negative; only its use in m_7918_ is negated.
        for (int x = 0; x < pattern.size(); x++) {

            int i = pattern.get(x);
            switch (i) {
                case -99:
                    // -x flips the direction, while the leaf test on the next line uses x itself.
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos1);
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    // Code 88: four upward logs at the same negated column, without leaves.
                    BlockPos pos3 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    // Code 99: two upward logs, leafy past the cut-off.
                    BlockPos pos7 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos7);
                    y += 1;

                    BlockPos pos8 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(-x, y, z);
                    // Plain steps still use the X axis, since the branch runs along the first
                    // argument, only negatively.
                    tLoc.put(np, Direction.Axis.X);
                    if (x > l) leafLoc.add(np);
                    y += i;
                    break;
            }
        }

        // Logs first, then the leaf cloud around the leafy positions.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // Same maximum as the other walkers; the direction does not affect it.
        return yMax;
    }

    /**
     * generatePatternWestBranch with a drift: after each step, a true rand.m_188499_() adds 1 to
     * the third argument of m_7918_, while the first argument keeps using -x.
     */
    private Integer generatePatternWestVeerSouthBranch(@Nonnull ServerLevel level,
                                                       @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern,
                                                       @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Cut-off drawn before any drift draw.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        // Starts at 0 and only grows.
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {

            int i = pattern.get(x);
            switch (i) {
                case -99:
                    // Code -99: positions at -x, two logs stepping down.
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos1);
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    BlockPos pos3 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    BlockPos pos7 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos7);
                    y += 1;

                    BlockPos pos8 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(-x, y, z);
                    // A plain step is an X-axis log.
                    tLoc.put(np, Direction.Axis.X);
                    if (x > l) leafLoc.add(np);
                    y += i;
                    break;
            }
            // Draws false, true, false over three steps give third arguments 0, 0 and 1, and z
            // ends at 1.
            if (rand.m_188499_()) z += 1;
        }

        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // The highest log, or Integer.MIN_VALUE for an empty pattern.
        return yMax;
    }

    /**
     * generatePatternWestBranch with the drift reversed: a true rand.m_188499_() after a step
     * subtracts 1 from the third argument of m_7918_. Codes, cut-off and return value are
     * unchanged.
     */
    private Integer generatePatternWestVeerNorthBranch(@Nonnull ServerLevel level,
                                                       @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern,
                                                       @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Leaves only for x greater than l.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        // Starts at 0 and only shrinks.
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {

            int i = pattern.get(x);
            switch (i) {
                case -99:
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos1);
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    BlockPos pos3 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    BlockPos pos7 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos7);
                    y += 1;

                    BlockPos pos8 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (x > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(-x, y, z);
                    // X-axis log for plain steps.
                    tLoc.put(np, Direction.Axis.X);
                    if (x > l) leafLoc.add(np);
                    y += i;
                    break;
            }
            // Draws true, true, true give third arguments 0, -1 and -2, and z ends at -3.
            if (rand.m_188499_()) z -= 1;
        }

        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // Returned to m_213817_, which compares it with maxHeight.
        return yMax;
    }

    /**
     * Mirror of generatePatternSouthBranch: the step index is negated into the third argument, so
     * step 2 lands at m_7918_(0, y, -2). Plain steps place Z-axis logs, and the codes, cut-off and
     * return value are unchanged.
     */
    private Integer generatePatternNorthBranch(@Nonnull ServerLevel level,
                                               @Nonnull BlockPos pos,
                                               @Nonnull @Unmodifiable List<Integer> pattern,
                                               @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // The cut-off compares the positive index z, so the bare stretch is nearest the start.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        // Fixed at 0, because this walker has no drift.
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {

            int i = pattern.get(z);
            switch (i) {
                case -99:
                    // Third argument -z: the branch runs the opposite way to the south walker.
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos1);
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    // Code 88: four upward logs without leaves.
                    BlockPos pos3 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    // Code 99: two upward logs, leafy past the cut-off.
                    BlockPos pos7 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos7);
                    y += 1;

                    BlockPos pos8 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(x, y, -z);
                    // Z axis for plain steps, since the branch advances along the third argument.
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > l) leafLoc.add(np);
                    y += i;
                    break;
            }
        }

        // Logs are placed, then leaves for the positions past the cut-off.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // The highest log's second coordinate.
        return yMax;
    }

    /**
     * generatePatternNorthBranch with a drift: after each step, a true rand.m_188499_() adds 1 to
     * the first argument of m_7918_, while the third argument keeps using -z.
     */
    private Integer generatePatternNorthVeerEastBranch(@Nonnull ServerLevel level,
                                                       @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern,
                                                       @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Cut-off drawn before the per-step drift draws.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        // Starts at 0 and only grows.
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {

            int i = pattern.get(z);
            switch (i) {
                case -99:
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos1);
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    BlockPos pos3 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    BlockPos pos7 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos7);
                    y += 1;

                    BlockPos pos8 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(x, y, -z);
                    // Z-axis log for plain steps, whatever the drift.
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > l) leafLoc.add(np);
                    y += i;
                    break;
            }
            // Draws true, false, false give first arguments 0, 1 and 1, and x ends at 1.
            if (rand.m_188499_()) x += 1;
        }

        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // The maximum is independent of the drift.
        return yMax;
    }

    /**
     * generatePatternNorthBranch with the drift reversed: a true rand.m_188499_() after a step
     * subtracts 1 from the first argument of m_7918_. Codes, cut-off and return value are
     * unchanged.
     */
    private Integer generatePatternNorthVeerWestBranch(@Nonnull ServerLevel level,
                                                       @Nonnull BlockPos pos,
                                                       @Nonnull @Unmodifiable List<Integer> pattern,
                                                       @Nonnull RandomSource rand) {

        final Set<BlockPos> leafLoc = new HashSet<>();
        final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Leaves only for z greater than l.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);
        int y = 0;
        // Starts at 0 and only shrinks.
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {

            int i = pattern.get(z);
            switch (i) {
                case -99:
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos1);
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos2);
                    y -= 1;
                    break;
                case 88:
                    BlockPos pos3 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos4 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos5 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos5, Direction.Axis.Y);
                    y += 1;

                    BlockPos pos6 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos6, Direction.Axis.Y);
                    y += 1;
                    break;
                case 99:
                    BlockPos pos7 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos7);
                    y += 1;

                    BlockPos pos8 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (z > l) leafLoc.add(pos8);
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(x, y, -z);
                    // Z-axis log for plain steps.
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > l) leafLoc.add(np);
                    y += i;
                    break;
            }
            // Draws false, false, true give first arguments 0, 0 and 0, and x ends at -1.
            if (rand.m_188499_()) x -= 1;
        }

        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if (entry.getKey().m_123342_() > yMax)
                yMax = entry.getKey().m_123342_();
        }
        // Integer.MIN_VALUE only when the pattern is empty.
        return yMax;
    }

    /**
     * Builds the whole tree in one pass and returns true once roots, logs and leaves have been
     * handed to WorldGenTools; state and chunkGenerator are not read. When level.f_46443_ is true,
     * nothing is placed and the result is false. Any Exception thrown while building, including
     * the IllegalStateException for an unknown node name, is printed and also gives false.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level,
                             @NotNull ChunkGenerator chunkGenerator,
                             @NotNull BlockPos pos,
                             @NotNull BlockState state,
                             @NotNull RandomSource rand) {
        // The catch covers every step below, and nothing here undoes calls made before a failure,
        // such as m_46597_ rewrites or branches already built.
        try {
            //ROOTS
            if (!level.f_46443_) {
                // Node columns and the central stem collect here and are written together near the
                // end; branch logs never enter this map, because each branch method writes its
                // own.
                Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
                // Root positions found by the box scan below, later passed to
                // WorldGenTools.setRoots.
                Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
                // Base height: nine plus the rand.m_188503_(8) result. It is the first draw, and
                // the draws below follow in a fixed order (dice, three switches, isWeep, isSteep,
                // then the per-node draws), so reordering them changes the shape a given rand
                // state produces.
                int height = rand.m_188503_(8) + 9;
                // Fifty offsets forming the root strands; all of them lie inside the scanned box,
                // whose first and third components run from -5 to 7 and second from -6 to -1.
                ArrayList<Vec3i> rootVecs = new ArrayList<>();

                //front 'x'
                rootVecs.add(new Vec3i(7, -6, -5));
                // Diagonal strand: each level down adds 1 to the first component and subtracts 1
                // from the third, from (2,-1,0) to (7,-6,-5).
                rootVecs.add(new Vec3i(6, -5, -4));
                rootVecs.add(new Vec3i(5, -4, -3));
                rootVecs.add(new Vec3i(4, -3, -2));
                rootVecs.add(new Vec3i(3, -2, -1));
                rootVecs.add(new Vec3i(2, -1, 0));

                //back 'x'
                rootVecs.add(new Vec3i(7, -6, 7));
                // Diagonal strand growing in both the first and third components, from (2,-1,2) to
                // (7,-6,7).
                rootVecs.add(new Vec3i(6, -5, 6));
                rootVecs.add(new Vec3i(5, -4, 5));
                rootVecs.add(new Vec3i(4, -3, 4));
                rootVecs.add(new Vec3i(3, -2, 3));
                rootVecs.add(new Vec3i(2, -1, 2));

                //front reverse 'x'
                rootVecs.add(new Vec3i(-5, -6, 7));// / backward
                // Strand from (0,-1,2) to (-5,-6,7): the first component falls as the third rises.
                rootVecs.add(new Vec3i(-4, -5, 6));
                rootVecs.add(new Vec3i(-3, -4, 5));
                rootVecs.add(new Vec3i(-2, -3, 4));
                rootVecs.add(new Vec3i(-1, -2, 3));
                rootVecs.add(new Vec3i(0, -1, 2));

                //side reverse 'x'
                rootVecs.add(new Vec3i(-5, -6, -5));// \ forward
                // Strand from (0,-1,0) to (-5,-6,-5), falling in both components.
                rootVecs.add(new Vec3i(-4, -5, -4));
                rootVecs.add(new Vec3i(-3, -4, -3));
                rootVecs.add(new Vec3i(-2, -3, -2));
                rootVecs.add(new Vec3i(-1, -2, -1));
                rootVecs.add(new Vec3i(0, -1, 0));

                //spaghetti up - 'x' face
                rootVecs.add(new Vec3i(1, -6, 1));
                // Straight strand at first and third components 1, from -1 down to -6, directly
                // under the (1,0,1) stem column.
                rootVecs.add(new Vec3i(1, -5, 1));
                rootVecs.add(new Vec3i(1, -4, 1));
                rootVecs.add(new Vec3i(1, -3, 1));
                rootVecs.add(new Vec3i(1, -2, 1));
                rootVecs.add(new Vec3i(1, -1, 1));

                //down reverse 'x'
                rootVecs.add(new Vec3i(1, -6, 7));// / backward
                // This strand and the three after it start at -2 in the second component, with no
                // -1 entry.
                rootVecs.add(new Vec3i(1, -5, 6));
                rootVecs.add(new Vec3i(1, -4, 5));
                rootVecs.add(new Vec3i(1, -3, 4));
                rootVecs.add(new Vec3i(1, -2, 3));

                //down 'x'
                rootVecs.add(new Vec3i(1, -6, -5));// \ forward
                // Strand at first component 1, with the third component falling from -1 to -5.
                rootVecs.add(new Vec3i(1, -5, -4));
                rootVecs.add(new Vec3i(1, -4, -3));
                rootVecs.add(new Vec3i(1, -3, -2));
                rootVecs.add(new Vec3i(1, -2, -1));

                //right
                rootVecs.add(new Vec3i(7, -6, 1));
                // Strand at third component 1, with the first component rising from 3 to 7.
                rootVecs.add(new Vec3i(6, -5, 1));
                rootVecs.add(new Vec3i(5, -4, 1));
                rootVecs.add(new Vec3i(4, -3, 1));
                rootVecs.add(new Vec3i(3, -2, 1));

                //left
                rootVecs.add(new Vec3i(-5, -6, 1));
                // Strand at third component 1, with the first component falling from -1 to -5.
                rootVecs.add(new Vec3i(-4, -5, 1));
                rootVecs.add(new Vec3i(-3, -4, 1));
                rootVecs.add(new Vec3i(-2, -3, 1));
                rootVecs.add(new Vec3i(-1, -2, 1));

                // A 7 × 7 × 7 cube of 343 offsets: first and third components from -2 to 4, second
                // from -6 to 0. The scan below never visits second component 0, so that top layer
                // of the cube is never matched.
                ArrayList<Vec3i> rotZone = new ArrayList<>();
                for (int rzx = -2; rzx <= 4; rzx++) {
                    for (int rzz = -2; rzz <= 4; rzz++) {
                        for (int rzy = -6; rzy <= 0; rzy++) {
                            rotZone.add(new Vec3i(rzx, rzy, rzz));
                        }
                    }
                }

                /*
                 * for all blocks in the root zone:
                 * if vec in rootVecs and the block isn't liquid, add to rLoc.
                 * if vec not in rootVecs but in the rot zone and the block is liquid, replace it.
                 */
                for (int rx = -5; rx < 8; rx++) {
                    // 13 × 13 × 6 = 1014 cells. Both lists are ArrayLists, so each contains() call
                    // searches up to 50 or 343 entries one by one.
                    for (int rz = -5; rz < 8; rz++) {
                        for (int ry = -6; ry < 0; ry++) {
                            // A new Vec3i per cell lets contains() match by value against the
                            // listed offsets.
                            Vec3i vec = new Vec3i(rx, ry, rz);
                            BlockPos np = pos.m_121955_(vec);

                            // Material of the block currently in the cell, read before this scan
                            // makes any change to it.
                            Material mat = level.m_8055_(np).m_60767_();
                            // A root cell goes to rLoc only when m_76332_ is false; when it is
                            // true, the cell gets no root and is not rewritten either.
                            if (rootVecs.contains(vec)) {
                                if (!mat.m_76332_())
                                    rLoc.put(np, Direction.Axis.Y);
                            } else {
                                // A non-root cell is rewritten only when m_76332_ is true and the
                                // cell lies inside rotZone; cells outside rotZone are never
                                // changed here.
                                if (mat.m_76332_() && rotZone.contains(vec)) {
                                    // Written at once, before any log or leaf placement, while the
                                    // roots wait for setRoots at the end.
                                    level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                }
                            }
                        }
                    }
                }

                //create nodes
                ArrayList<Integer> possible = new ArrayList<>();
                // Collects the twelve levels height-1 down to height-12; for height 10 that is 9
                // down to -2.
                int index = height - 1;
                // The do-while checks after adding, so exactly twelve values go in whatever height
                // is.
                do {
                    possible.add(index);
                    index--;
                } while (possible.size() < 12);
                // The twelve values are already distinct, so the set keeps all of them; the set
                // and the copy only serve to produce a sortable list.
                Set<Integer> numSet = new HashSet<>(possible);
                // sh is indexed 0 to 11 by the switches below, and every index is present because
                // twelve values were added.
                List<Integer> sh = new ArrayList<>(numSet);
                // Ascending order, so sh[i] equals height-12+i; for height 10, sh is [-2, -1, 0,
                // 1, …, 9].
                Collections.sort(sh);
                // Filled by the three switches below: up to four outer nodes, four or eight
                // diagonal nodes, and four adjacent nodes.
                Set<TreeNode> nodes = new HashSet<>();

                //lets do the diagonal branch dice roll right about now eh?
                int dice = rand.m_188503_(3);

                // Node column offsets around the origin. The adjacent four touch the (1,0,1) stem
                // column, the diagonal four are the corners of the 3 × 3 square around it, and the
                // far four sit one step outside that square.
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

                //outer branches
                switch (rand.m_188503_(8)) {
                    // Outer nodes take the four lowest levels, sh[0] to sh[3]; the eight cases
                    // only change which far node gets which level. A level of 0 or below drops its
                    // node: with height 10 only the node given sh[3] = 1 survives, while a height
                    // of 13 or more keeps all four.
                    case 0:
                        if (sh.get(0) > 0) nodes.add(new TreeNode("far_north", sh.get(0), farNorth));
                        if (sh.get(1) > 0) nodes.add(new TreeNode("far_south", sh.get(1), farSouth));
                        if (sh.get(2) > 0) nodes.add(new TreeNode("far_east", sh.get(2), farEast));
                        if (sh.get(3) > 0) nodes.add(new TreeNode("far_west", sh.get(3), farWest));
                        break;
                    case 1:
                        if (sh.get(0) > 0) nodes.add(new TreeNode("far_north", sh.get(0), farNorth));
                        if (sh.get(1) > 0) nodes.add(new TreeNode("far_south", sh.get(1), farSouth));
                        if (sh.get(2) > 0) nodes.add(new TreeNode("far_west", sh.get(2), farWest));
                        if (sh.get(3) > 0) nodes.add(new TreeNode("far_east", sh.get(3), farEast));
                        break;
                    case 2:
                        if (sh.get(0) > 0) nodes.add(new TreeNode("far_south", sh.get(0), farSouth));
                        if (sh.get(1) > 0) nodes.add(new TreeNode("far_north", sh.get(1), farNorth));
                        if (sh.get(2) > 0) nodes.add(new TreeNode("far_east", sh.get(2), farEast));
                        if (sh.get(3) > 0) nodes.add(new TreeNode("far_west", sh.get(3), farWest));
                        break;
                    case 3:
                        if (sh.get(0) > 0) nodes.add(new TreeNode("far_south", sh.get(0), farSouth));
                        if (sh.get(1) > 0) nodes.add(new TreeNode("far_north", sh.get(1), farNorth));
                        if (sh.get(2) > 0) nodes.add(new TreeNode("far_west", sh.get(2), farWest));
                        if (sh.get(3) > 0) nodes.add(new TreeNode("far_east", sh.get(3), farEast));
                        break;
                    case 4:
                        if (sh.get(0) > 0) nodes.add(new TreeNode("far_east", sh.get(0), farEast));
                        if (sh.get(1) > 0) nodes.add(new TreeNode("far_west", sh.get(1), farWest));
                        if (sh.get(2) > 0) nodes.add(new TreeNode("far_north", sh.get(2), farNorth));
                        if (sh.get(3) > 0) nodes.add(new TreeNode("far_south", sh.get(3), farSouth));
                        break;
                    case 5:
                        if (sh.get(0) > 0) nodes.add(new TreeNode("far_east", sh.get(0), farEast));
                        if (sh.get(1) > 0) nodes.add(new TreeNode("far_west", sh.get(1), farWest));
                        if (sh.get(2) > 0) nodes.add(new TreeNode("far_south", sh.get(2), farSouth));
                        if (sh.get(3) > 0) nodes.add(new TreeNode("far_north", sh.get(3), farNorth));
                        break;
                    case 6:
                        if (sh.get(0) > 0) nodes.add(new TreeNode("far_west", sh.get(0), farWest));
                        if (sh.get(1) > 0) nodes.add(new TreeNode("far_east", sh.get(1), farEast));
                        if (sh.get(2) > 0) nodes.add(new TreeNode("far_north", sh.get(2), farNorth));
                        if (sh.get(3) > 0) nodes.add(new TreeNode("far_south", sh.get(3), farSouth));
                        break;
                    default:
                        if (sh.get(0) > 0) nodes.add(new TreeNode("far_west", sh.get(0), farWest));
                        if (sh.get(1) > 0) nodes.add(new TreeNode("far_east", sh.get(1), farEast));
                        if (sh.get(2) > 0) nodes.add(new TreeNode("far_south", sh.get(2), farSouth));
                        if (sh.get(3) > 0) nodes.add(new TreeNode("far_north", sh.get(3), farNorth));
                }

                //inner diagonal branches
                switch (rand.m_188503_(8)) {
                    // Diagonal nodes take sh[4] to sh[7] with no positivity check (2 to 5 for
                    // height 10). dice, drawn before the outer switch, picks the layout: 0 and 1
                    // give four nodes with opposite veer senses, and any other value gives eight
                    // nodes, two per level from different corners.
                    case 0:
                        if (dice == 0) {
                            nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                            nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                            nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                            nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));
                            nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));
                            nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                        } else {
                            // Eight-node layout. A node's name, not its offset, later decides
                            // where its branch starts, so the two nodes sharing a level here start
                            // from the fixed coordinates tied to their names.
                            nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(4), northEast));

                            nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(5), southWest));

                            nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(6), northWest));

                            nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(7), southEast));
                        }
                        break;
                    // Like case 0, except that the east and west corner nodes swap sh[6] and
                    // sh[7].
                    case 1:
                        if (dice == 0) {
                            nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                            nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                            nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                            nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(6), southWest));
                            nodes.add(new TreeNode("east_veer_south", sh.get(7), northEast));
                        } else {
                            nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(4), northEast));

                            nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(5), southWest));

                            nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(6), southEast));

                            nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(7), northWest));
                        }
                        break;
                    // Cases 2 and 3 match cases 0 and 1, with the north-west and south-east nodes
                    // swapping sh[4] and sh[5].
                    case 2:
                        if (dice == 0) {
                            nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                            nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                            nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                            nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("north_veer_east", sh.get(4), northWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(5), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));
                            nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                        } else {
                            nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(4), southWest));

                            nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(5), northEast));

                            nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(6), northWest));

                            nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(7), southEast));
                        }
                        break;
                    case 3:
                        if (dice == 0) {
                            nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                            nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                            nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                            nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("north_veer_east", sh.get(4), northWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(5), southEast));
                            nodes.add(new TreeNode("west_veer_north", sh.get(6), southWest));
                            nodes.add(new TreeNode("east_veer_south", sh.get(7), northEast));
                        } else {
                            nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(4), southWest));

                            nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(5), northEast));

                            nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(6), southEast));

                            nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(7), northWest));
                        }
                        break;
                    // Cases 4 to 7 put the east and west corner nodes on sh[4] and sh[5] and the
                    // north and south corner nodes on sh[6] and sh[7], reversing the pairing of
                    // cases 0 to 3.
                    case 4:
                        if (dice == 0) {
                            nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                            nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                            nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                            nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("east_veer_south", sh.get(4), northEast));
                            nodes.add(new TreeNode("west_veer_north", sh.get(5), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(6), southEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(7), northWest));
                        } else {
                            nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(4), northWest));

                            nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(5), southEast));

                            nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));

                            nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                        }
                        break;
                    case 5:
                        if (dice == 0) {
                            nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                            nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                            nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                            nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("east_veer_south", sh.get(4), northEast));
                            nodes.add(new TreeNode("west_veer_north", sh.get(5), southWest));
                            nodes.add(new TreeNode("north_veer_east", sh.get(6), northWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(7), southEast));
                        } else {
                            nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(4), northWest));

                            nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(5), southEast));

                            nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(6), southWest));

                            nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(7), northEast));
                        }
                        break;
                    case 6:
                        if (dice == 0) {
                            nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                            nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                            nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                            nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("west_veer_north", sh.get(4), southWest));
                            nodes.add(new TreeNode("east_veer_south", sh.get(5), northEast));
                            nodes.add(new TreeNode("south_veer_west", sh.get(6), southEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(7), northWest));
                        } else {
                            nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));

                            nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));

                            nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));

                            nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                        }
                        break;
                    default:
                        if (dice == 0) {
                            nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                            nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                            nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                            nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                        } else if (dice == 1) {
                            nodes.add(new TreeNode("west_veer_north", sh.get(4), southWest));
                            nodes.add(new TreeNode("east_veer_south", sh.get(5), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(6), northWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(7), southEast));
                        } else {
                            nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                            nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));

                            nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                            nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));

                            nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                            nodes.add(new TreeNode("west_veer_north", sh.get(6), southWest));

                            nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                            nodes.add(new TreeNode("east_veer_south", sh.get(7), northEast));
                        }
                }

                //inner adjacent branches
                switch (rand.m_188503_(8)) {
                    // Adjacent nodes take the four highest levels, sh[8] to sh[11], which are
                    // height-4 to height-1, again with no positivity check; the eight cases only
                    // reorder them among north, south, east and west.
                    case 0:
                        nodes.add(new TreeNode("north", sh.get(8), north));
                        nodes.add(new TreeNode("south", sh.get(9), south));
                        nodes.add(new TreeNode("east", sh.get(10), east));
                        nodes.add(new TreeNode("west", sh.get(11), west));
                        break;
                    case 1:
                        nodes.add(new TreeNode("north", sh.get(8), north));
                        nodes.add(new TreeNode("south", sh.get(9), south));
                        nodes.add(new TreeNode("west", sh.get(10), west));
                        nodes.add(new TreeNode("east", sh.get(11), east));
                        break;
                    case 2:
                        nodes.add(new TreeNode("south", sh.get(8), south));
                        nodes.add(new TreeNode("north", sh.get(9), north));
                        nodes.add(new TreeNode("east", sh.get(10), east));
                        nodes.add(new TreeNode("west", sh.get(11), west));
                        break;
                    case 3:
                        nodes.add(new TreeNode("south", sh.get(8), south));
                        nodes.add(new TreeNode("north", sh.get(9), north));
                        nodes.add(new TreeNode("west", sh.get(10), west));
                        nodes.add(new TreeNode("east", sh.get(11), east));
                        break;
                    case 4:
                        nodes.add(new TreeNode("east", sh.get(8), east));
                        nodes.add(new TreeNode("west", sh.get(9), west));
                        nodes.add(new TreeNode("north", sh.get(10), north));
                        nodes.add(new TreeNode("south", sh.get(11), south));
                        break;
                    case 5:
                        nodes.add(new TreeNode("east", sh.get(8), east));
                        nodes.add(new TreeNode("west", sh.get(9), west));
                        nodes.add(new TreeNode("south", sh.get(10), south));
                        nodes.add(new TreeNode("north", sh.get(11), north));
                        break;
                    case 6:
                        nodes.add(new TreeNode("west", sh.get(8), west));
                        nodes.add(new TreeNode("east", sh.get(9), east));
                        nodes.add(new TreeNode("north", sh.get(10), north));
                        nodes.add(new TreeNode("south", sh.get(11), south));
                        break;
                    default:
                        nodes.add(new TreeNode("west", sh.get(8), west));
                        nodes.add(new TreeNode("east", sh.get(9), east));
                        nodes.add(new TreeNode("south", sh.get(10), south));
                        nodes.add(new TreeNode("north", sh.get(11), north));
                }

                //log columns for nodes
                for (TreeNode node : nodes) {
                    // Each column starts at pos combined with the node's offset through m_121955_.
                    BlockPos no = pos.m_121955_(node.offset());
                    // Indices run from -1 to node.height() inclusive, which is node.height()+2
                    // entries, so a node at height 3 gets 5 logs.
                    for (int ny = -1; ny <= node.height(); ny++) {
                        // Stored in tLoc rather than placed now; the map is written only after
                        // every branch has been built.
                        tLoc.put(no.m_6630_(ny), Direction.Axis.Y);
                    }
                }

                //set trunk branch pattern info
                boolean isWeep = rand.m_188499_();//weep YES or weep NO
                // isWeep and isSteep are drawn once per tree and passed to every getRandomPattern
                // call, so all branches of one tree share these two choices.
                boolean isSteep = rand.m_188499_();//steep or not

                // Stays empty until the stem top is added after the loop; branch leaves are placed
                // inside each branch method.
                final HashSet<BlockPos> leafLoc = new HashSet<>();
                // Starts at the origin's own m_123342_, so a tree whose branches all report lower
                // values still gets a stemHeight of 1.
                int maxHeight = pos.m_123342_();
                // Branches are built in the set's iteration order. Each call places its own logs
                // and leaves before the next begins, and the order also decides which rand draws
                // each branch receives.
                for (TreeNode node : nodes) {

                    // Far and adjacent nodes on one side share a walker; each diagonal name has
                    // its own walker and start rule.
                    switch (node.name()) {
                        case "south":
                        case "far_south":
                            // The branch starts from the node offset passed through m_6630_ with
                            // node.height(). When a rand.m_188499_() draw is true it also goes
                            // through m_7494_, then through m_122019_, and the result is combined
                            // with pos.
                            BlockPos sso;
                            //segment start position
                            if (rand.m_188499_())
                                sso = pos.m_121955_(node.offset().m_6630_(node.height()).m_7494_().m_122019_());
                            else
                                sso = pos.m_121955_(node.offset().m_6630_(node.height()).m_122019_());

                            // Straight branches pass false as the last argument, while every
                            // veering branch below passes true.
                            @Unmodifiable List<Integer> ssp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);

                            Integer southHeight = this.generatePatternSouthBranch(level, sso, ssp, rand);
                            // Keeps the tallest branch top seen so far; the stem is sized from it
                            // after the loop.
                            if (southHeight > maxHeight)
                                maxHeight = southHeight;
                            break;
                        case "north":
                        case "far_north":
                            // Same start rule as the south case, with m_122012_ as the last step
                            // before combining with pos.
                            BlockPos sno;
                            //segment start position
                            if (rand.m_188499_())
                                sno = pos.m_121955_(node.offset().m_6630_(node.height()).m_7494_().m_122012_());
                            else
                                sno = pos.m_121955_(node.offset().m_6630_(node.height()).m_122012_());

                            @Unmodifiable List<Integer> snp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);

                            Integer northHeight = this.generatePatternNorthBranch(level, sno, snp, rand);
                            if (northHeight > maxHeight)
                                maxHeight = northHeight;
                            break;
                        case "east":
                        case "far_east":
                            // Same start rule, finishing with m_122029_.
                            BlockPos seo;
                            //segment start position
                            if (rand.m_188499_())
                                seo = pos.m_121955_(node.offset().m_6630_(node.height()).m_7494_().m_122029_());
                            else
                                seo = pos.m_121955_(node.offset().m_6630_(node.height()).m_122029_());

                            @Unmodifiable List<Integer> sep = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);

                            Integer eastHeight = this.generatePatternEastBranch(level, seo, sep, rand);
                            if (eastHeight > maxHeight)
                                maxHeight = eastHeight;
                            break;
                        case "west":
                        case "far_west":
                            // Same start rule, finishing with m_122024_.
                            BlockPos swo;
                            //segment start position
                            if (rand.m_188499_())
                                swo = pos.m_121955_(node.offset().m_6630_(node.height()).m_7494_().m_122024_());
                            else
                                swo = pos.m_121955_(node.offset().m_6630_(node.height()).m_122024_());

                            @Unmodifiable List<Integer> swp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false);

                            Integer westHeight = this.generatePatternWestBranch(level, swo, swp, rand);
                            if (westHeight > maxHeight)
                                maxHeight = westHeight;
                            break;
                        // Diagonal branches ignore node.offset(): the start uses fixed coordinates
                        // for this name, raised by node.height() and by one more when
                        // rand.m_188499_() is true. For west_veer_north at height 5 that is
                        // m_7918_(-1, 5, 0) or m_7918_(-1, 6, 0).
                        case "west_veer_north":
                            BlockPos wvno;
                            //segment start position
                            if (rand.m_188499_())
                                wvno = pos.m_7918_(-1, node.height() + 1, 0);
                            else
                                wvno = pos.m_7918_(-1, node.height(), 0);

                            // true as the last argument marks this as a veering request to
                            // getRandomPattern.
                            @Unmodifiable List<Integer> wvnp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);

                            Integer westVeerNorthHeight = this.generatePatternWestVeerNorthBranch(level, wvno, wvnp, rand);
                            if (westVeerNorthHeight > maxHeight)
                                maxHeight = westVeerNorthHeight;
                            break;
                        // East-side diagonal starts use first coordinate 3, one beyond the east
                        // corner columns at 2.
                        case "east_veer_south":
                            BlockPos evso;
                            //segment start position
                            if (rand.m_188499_()) {
                                evso = pos.m_7918_(3, node.height() + 1, 2);
                            } else {
                                evso = pos.m_7918_(3, node.height(), 2);
                            }

                            @Unmodifiable List<Integer> evsp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);

                            Integer eastVeerSouthHeight = this.generatePatternEastVeerSouthBranch(level, evso, evsp, rand);
                            if (eastVeerSouthHeight > maxHeight)
                                maxHeight = eastVeerSouthHeight;
                            break;
                        // The start sits at third coordinate 3, one beyond the south corner
                        // columns at 2.
                        case "south_veer_west":
                            BlockPos svwo;
                            //segment start position
                            if (rand.m_188499_())
                                svwo = pos.m_7918_(0, node.height() + 1, 3);
                            else
                                svwo = pos.m_7918_(0, node.height(), 3);

                            @Unmodifiable List<Integer> svwp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);

                            Integer southVeerWestHeight = this.generatePatternSouthVeerWestBranch(level, svwo, svwp, rand);
                            if (southVeerWestHeight > maxHeight)
                                maxHeight = southVeerWestHeight;
                            break;
                        // The start sits at third coordinate -1, one beyond the north corner
                        // columns at 0.
                        case "north_veer_east":
                            BlockPos nveo;
                            //segment start position
                            if (rand.m_188499_())
                                nveo = pos.m_7918_(2, node.height() + 1, -1);
                            else
                                nveo = pos.m_7918_(2, node.height(), -1);

                            @Unmodifiable List<Integer> nvep = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);

                            Integer northVeerEastHeight = this.generatePatternNorthVeerEastBranch(level, nveo, nvep, rand);
                            if (northVeerEastHeight > maxHeight)
                                maxHeight = northVeerEastHeight;
                            break;
                        // The start sits at first coordinate -1, one beyond the west corner
                        // columns at 0.
                        case "west_veer_south":
                            BlockPos wvso;
                            //segment start position
                            if (rand.m_188499_())
                                wvso = pos.m_7918_(-1, node.height() + 1, 2);
                            else
                                wvso = pos.m_7918_(-1, node.height(), 2);

                            @Unmodifiable List<Integer> wvsp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);

                            Integer westVeerSouthHeight = this.generatePatternWestVeerSouthBranch(level, wvso, wvsp, rand);
                            if (westVeerSouthHeight > maxHeight)
                                maxHeight = westVeerSouthHeight;
                            break;
                        // Same first coordinate 3 as east_veer_south, but on the north row at
                        // third coordinate 0.
                        case "east_veer_north":
                            BlockPos evno;
                            //segment start position
                            if (rand.m_188499_())
                                evno = pos.m_7918_(3, node.height() + 1, 0);
                            else
                                evno = pos.m_7918_(3, node.height(), 0);

                            @Unmodifiable List<Integer> evnp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);

                            Integer eastVeerNorthHeight = this.generatePatternEastVeerNorthBranch(level, evno, evnp, rand);
                            if (eastVeerNorthHeight > maxHeight)
                                maxHeight = eastVeerNorthHeight;
                            break;
                        // The start sits at (2, height, 3), past the south-east corner along the
                        // third coordinate.
                        case "south_veer_east":
                            BlockPos sveo;
                            //segment start position
                            if (rand.m_188499_())
                                sveo = pos.m_7918_(2, node.height() + 1, 3);
                            else
                                sveo = pos.m_7918_(2, node.height(), 3);

                            @Unmodifiable List<Integer> svep = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);

                            Integer southVeerEastHeight = this.generatePatternSouthVeerEastBranch(level, sveo, svep, rand);
                            if (southVeerEastHeight > maxHeight)
                                maxHeight = southVeerEastHeight;
                            break;
                        // The start sits at (0, height, -1), past the north-west corner along the
                        // third coordinate.
                        case "north_veer_west":
                            BlockPos nvwo;
                            //segment start position
                            if (rand.m_188499_())
                                nvwo = pos.m_7918_(0, node.height() + 1, -1);
                            else
                                nvwo = pos.m_7918_(0, node.height(), -1);

                            @Unmodifiable List<Integer> nvwp = WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true);

                            Integer northVeerWestHeight = this.generatePatternNorthVeerWestBranch(level, nvwo, nvwp, rand);
                            if (northVeerWestHeight > maxHeight)
                                maxHeight = northVeerWestHeight;
                            break;
                        // Any other name throws; the surrounding catch turns that into a printed
                        // stack trace and a false result.
                        default:
                            throw new IllegalStateException("Unexpected value: " + node.name());
                    }
                }

                //central stem
                BlockPos co = pos.m_7918_(1, 0, 1);
                // The stem runs from -1 up to one above the tallest branch top. With the origin's
                // m_123342_ at 64 and maxHeight at 80, stemHeight is 17 and the loop adds 19
                // entries.
                int stemHeight = (maxHeight - pos.m_123342_()) + 1;
                // Goes into the same tLoc as the node columns, so the stem is written by the same
                // setLogs call.
                for (int cy = -1; cy <= stemHeight; cy++) {
                    tLoc.put(co.m_6630_(cy), Direction.Axis.Y);
                }
                // The stem's top entry is the only leaf seed added here, and it gets one of the
                // two leaf clouds like any branch.
                leafLoc.add(co.m_6630_(stemHeight));

                // Final writes happen in this order: roots, then node and stem logs, then the
                // stem-top leaves; every branch was already placed inside the loop above.
                WorldGenTools.setRoots(rLoc, LOG, level);
                WorldGenTools.setLogs(level, tLoc, LOG);
                setBlockAndNotifyAdequately(level, leafLoc, rand);
                // Returned whenever building finishes without an exception; the result does not
                // depend on what the WorldGenTools calls did.
                return true;
            }
            // Reached only when level.f_46443_ is true.
            return false;
        } catch (Exception e) {
            // The exception is printed to standard error and swallowed here.
            e.printStackTrace();
            // Callers cannot tell a thrown failure from the f_46443_ case, since both return
            // false.
            return false;
        }
    }

    /**
     * Returns null for every input; within this class, blocks are placed only from m_213817_ and
     * the methods it calls.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
