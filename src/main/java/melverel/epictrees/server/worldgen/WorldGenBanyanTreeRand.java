/*
 * Grows a large banyan-style tree in a server level from one base position: m_213817_ reworks the
 * ground below, builds a four-layer trunk with trimmed corners and buttresses, stacks short log
 * columns at fixed node offsets above it, then starts randomly chosen branches from each column
 * top and from the centre stem. Each branch is drawn by one of sixteen pattern walkers. A walker
 * reads a list of integer step codes, collects log cells with their axis in a map and leaf anchors
 * in a set, and hands them first to WorldGenTools.setLogs and then to setBlockAndNotifyAdequately.
 * That leaf helper spreads a fixed 32-offset cluster around each anchor and uses the tree, palm or
 * sat leaf setter, whichever variant field is non-null first. The five static pattern pickers each
 * draw one entry from a small hard-coded list with the caller's RandomSource.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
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
 * Extends the tree grower but overrides m_213817_ to build the whole tree itself, while the
 * configured-feature hook returns null. LOG and LEAF are fixed per instance, and the first
 * non-null of treeVar, palmVar and satVar, checked in that order, decides which leaf setter runs.
 */
@SuppressWarnings("deprecation")
public class WorldGenBanyanTreeRand extends AbstractTreeGrower {
    /**
     * Block state passed to each of the three WorldGenTools leaf calls, together with the active
     * variant and leafVar.
     */
    private final BlockState LEAF;
    /**
     * Block state used for every trunk cell, node column, root and branch log; setLogs and
     * setRoots receive it together with each cell's axis.
     */
    private final BlockState LOG;
    /**
     * Sets both the trunk height and where node columns begin: trunk loops run ty from -1 up to
     * baseHeight - 1, and node offsets are raised by baseHeight. With 3, the trunk fills layers
     * -1, 0, 1 and 2, and the columns start at 3, the first layer past the trunk.
     */
    private static final int baseHeight = 3;
    /**
     * Leaf selector with top priority: when it is non-null, palmVar and satVar are ignored.
     */
    final TreeVar treeVar;
    /**
     * Consulted only when treeVar is null.
     */
    private final PalmVar palmVar;
    /**
     * Consulted only when both treeVar and palmVar are null; if it is null too, the leaf helper
     * places nothing.
     */
    private final SatVar satVar;
    /**
     * Chosen once in the constructor, so every leaf cluster of every tree grown through this
     * instance shares it.
     */
    private final LeafVar leafVar;

    /**
     * Any of the three variants may be null; log and leaf are marked non-null. Passing more than
     * one variant is accepted, but only the first non-null in the order tree, palm, sat ever
     * reaches the leaf setters.
     */
    public WorldGenBanyanTreeRand(@Nullable final TreeVar treeVar, @Nullable final PalmVar palmVar, @Nullable final SatVar satVar, @NotNull final BlockState log, @Nonnull final BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // Picks a uniform index into LeafVar.values() with a fresh java.util.Random rather than
        // the world's RandomSource. The choice therefore does not follow the world seed and takes
        // nothing from the random sequence used while growing.
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Turns a set of anchor cells into leaves: each anchor is expanded by the same 32 offsets into
     * one deduplicated set, which is written in a single call to the active variant's leaf setter.
     * Every walker calls this after setLogs, so its logs are already in the level. The offsets do
     * not include (0, 0, 0), so an anchor's own cell is only in the set when another anchor's
     * cluster reaches it.
     */
    private void setBlockAndNotifyAdequately(@Nonnull final ServerLevel level, @Nonnull final Set<BlockPos> woodPositions, @Nonnull final RandomSource rand) {
        // Nothing is placed when level.m_5776_() returns true; m_213817_ makes the same check
        // before building anything.
        if (!level.m_5776_()) {
            // Leaf offsets placed around every wood position
            final ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // The cluster is a small dome over the anchor: 1 cell at +3, a plus of 5 at +2, a full
            // 3x3 square of 9 at +1, 12 cells at the anchor's own height and a plus of 5 at -1, 32
            // offsets in all.
            leafVectors.add(new Vec3i(0, 3, 0));
            leafVectors.add(new Vec3i(0, 2, 0));
            leafVectors.add(new Vec3i(1, 2, 0)); //x+1
            leafVectors.add(new Vec3i(-1, 2, 0)); //x-1
            leafVectors.add(new Vec3i(0, 2, 1)); //z+1
            leafVectors.add(new Vec3i(0, 2, -1)); //z-1
            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 1, 0));
            leafVectors.add(new Vec3i(-1, 1, 0));
            leafVectors.add(new Vec3i(0, 1, 1));
            leafVectors.add(new Vec3i(0, 1, -1));
            leafVectors.add(new Vec3i(1, 1, -1)); //x+1,z-1
            leafVectors.add(new Vec3i(-1, 1, -1)); //x-1,z-1
            leafVectors.add(new Vec3i(1, 1, 1)); //x+1,z+1
            leafVectors.add(new Vec3i(-1, 1, 1)); //x-1,z+1
            // The anchor's own layer: the 3x3 ring without its centre, plus four cells two away
            // along the axes, 12 offsets.
            leafVectors.add(new Vec3i(2, 0, 0)); // y0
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
            // Lowest layer, a plus of 5 that includes the cell straight below the anchor.
            leafVectors.add(new Vec3i(0, -1, 0)); // y-1
            leafVectors.add(new Vec3i(1, -1, 0));
            leafVectors.add(new Vec3i(-1, -1, 0));
            leafVectors.add(new Vec3i(0, -1, 1));
            leafVectors.add(new Vec3i(0, -1, -1));
            // Set positions
            final Set<BlockPos> leafPositions = new HashSet<>();
            for (final BlockPos woodPos : woodPositions) {
                for (final Vec3i vector : leafVectors) {
                    // For the two logs of a 99 step, the lower anchor's (0, 1, 0) offset lands on
                    // the upper log and the upper anchor's (0, -1, 0) lands on the lower one, so
                    // log cells can end up in this set and go to the leaf setter with the rest.
                    final BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }
            // Set blocks
            if (treeVar != null) {
                // Priority order tree, palm, sat; with all three null the computed set is
                // discarded and the branch keeps bare logs.
                WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, this.treeVar, leafVar, LEAF, rand);
            } else if (palmVar != null) {
                WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, this.palmVar, leafVar, LEAF, rand);
            } else if (satVar != null) {
                WorldGenTools.setSuperFancySatLeaves(level, leafPositions, this.satVar, leafVar, LEAF, rand);
            }
        }
    }

    // Pattern codes: 99 = two logs upward, -99 = two logs downward, 88 = four logs upward without leaves,
    // any other value = one horizontal log, then the height changes by that value
    private void generatePatternSouthBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @Nonnull final RandomSource rand) {
        // Walks the pattern one list index per cell along +z from pos, with x fixed at 0. A
        // running height y starts at 0 and carries over between steps, so each code's vertical
        // change moves every later cell. Example [99, 1, 1, -99]: z 0 gets logs at y 0 and 1 (y
        // becomes 2), z 1 gets a z-axis log at y 2 (y 3), z 2 one at y 3 (y 4), and z 3 gets logs
        // at y 4 and 3 (y 2). All six cells become leaf anchors.
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        // The loop index is both the list index and the distance along +z, so every code puts its
        // cells in its own z column, and vertical codes stack cells inside that column. An empty
        // pattern writes no logs and passes empty collections on.
        for (int z = 0; z < pattern.size(); z++) {
            // Unboxes each entry; every pattern given here comes from List.of, which cannot hold
            // nulls.
            final int i = pattern.get(z);
            switch (i) {
                // Downward pair: logs at the current y and at y - 1, both anchors, leaving y two
                // lower. A run of -99 codes at the end of a pattern makes the tip drop two cells
                // per step.
                case -99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                // Four-log riser with no leaf anchors, leaving y four higher; among the pickers,
                // only the centre diagonal one uses it, as the first code.
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                // leaves
                case 99 -> {
                    // Upward pair in the same column, the mirror of -99, leaving y two higher;
                    // each picked pattern uses it once, as the first code or right after 88.
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                // Any other value, including 0 and negatives, lays one horizontal log aligned with
                // the walk and then changes y by that value for the next step: 1 climbs, 0 stays
                // level, -1 drops. The pickers only use -1, 0 and 1 here.
                default -> {
                    final BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    leafLoc.add(np);
                    // y changes after the log is placed, so a value shapes the next step, not this
                    // one: [1, 1] puts logs at y 0 and then y 1.
                    y += i;
                }
            }
        }
        // Logs are written before leaves, so the leaf pass runs against a level that already holds
        // this branch's wood.
        WorldGenTools.setLogs(level, tLoc, LOG);
        // leafLoc holds every placed cell except those of 88 risers, so each log of the branch
        // outside a riser is a leaf anchor.
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Uses the same step codes and height rules as the straight south walk. After each step, when
     * rand.m_188499_() returns true, x moves one cell toward +x, which affects only the steps that
     * follow. With n steps the tip ends between 0 and n - 1 cells to the side.
     */
    private void generatePatternSouthVeerEastBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull final List<Integer> pattern, @NotNull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            final int i = pattern.get(z);
            switch (i) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                // leaves
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    leafLoc.add(np);
                    y += i;
                }
            }
            // One draw per step, so the pattern length decides how many values this walk takes
            // from rand, and that shifts the draws of every branch built after it.
            if (rand.m_188499_())
                x++;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Mirror of the east-veering south walk: the same +z walk, with x stepping toward -x on each
     * true draw.
     */
    private void generatePatternSouthVeerWestBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @NotNull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            final int i = pattern.get(z);
            switch (i) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                // leaves
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    leafLoc.add(np);
                    y += i;
                }
            }
            // As in the east-veering walk, the shift only moves later steps, so a four-step
            // pattern drifts at most three cells.
            if (rand.m_188499_())
                x--;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Walks the pattern along +x instead of +z: the step index is x, z stays 0 and horizontal logs
     * take Axis.X. Step codes, height bookkeeping and the order of logs before leaves match the
     * south walk.
     */
    private void generatePatternEastBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @Nonnull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            final int i = pattern.get(x);
            switch (i) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                // leaves
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(x, y, z);
                    // Axis.X here follows the walk direction, where the z-direction walks use
                    // Axis.Z.
                    tLoc.put(np, Direction.Axis.X);
                    leafLoc.add(np);
                    y += i;
                }
            }

        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * East walk with a sideways drift: after each step, a true rand.m_188499_() adds one to z for
     * the steps that follow.
     */
    private void generatePatternEastVeerSouthBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @NotNull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            final int i = pattern.get(x);
            switch (i) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    leafLoc.add(np);
                    y += i;
                }
            }
            // One draw per step, taken after the step's cells are collected.
            if (rand.m_188499_())
                z++;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * East walk drifting toward -z, one cell on each true draw.
     */
    private void generatePatternEastVeerNorthBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @NotNull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            final int i = pattern.get(x);
            switch (i) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    leafLoc.add(np);
                    y += i;
                }
            }
            // The decrement applies only to later steps, so the first step always sits at z 0.
            if (rand.m_188499_())
                z--;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Walks the pattern along the diagonal x = z, so step k lands at (k, y, k) and consecutive
     * cells meet only at an edge or corner. The inner x loop acts only when x equals z, which
     * gives one active step per z: pattern.size() squared iterations for pattern.size() steps.
     * Horizontal logs keep Axis.Z even though the walk is diagonal.
     */
    private void generatePatternSouthEastDiagonalBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @Nonnull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                // Only the diagonal cell is used; diagonal walks make no drift draws, so rand is
                // consumed only by the leaf call.
                if (z == x) {
                    final int i = pattern.get(z);
                    switch (i) {
                        case -99 -> {
                            final BlockPos pos1 = pos.m_7918_(x, y, z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                            y--;
                            final BlockPos pos2 = pos.m_7918_(x, y, z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            leafLoc.add(pos2);
                            y--;
                        }
                        case 88 -> {
                            final BlockPos pos1 = pos.m_7918_(x, y, z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            y++;
                            final BlockPos pos2 = pos.m_7918_(x, y, z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            y++;
                            final BlockPos pos3 = pos.m_7918_(x, y, z);
                            tLoc.put(pos3, Direction.Axis.Y);
                            y++;
                            final BlockPos pos4 = pos.m_7918_(x, y, z);
                            tLoc.put(pos4, Direction.Axis.Y);
                            y++;
                        }
                        case 99 -> {
                            final BlockPos pos1 = pos.m_7918_(x, y, z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                            y++;
                            final BlockPos pos2 = pos.m_7918_(x, y, z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            leafLoc.add(pos2);
                            y++;
                        }
                        default -> {
                            final BlockPos np = pos.m_7918_(x, y, z);
                            tLoc.put(np, Direction.Axis.Z);
                            leafLoc.add(np);
                            y += i;
                        }
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Diagonal walk with x negated, so step k lands at (-k, y, k); the codes are handled as in the
     * south-east diagonal.
     */
    private void generatePatternSouthWestDiagonalBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @Nonnull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    final int i = pattern.get(z);
                    switch (i) {
                        case -99 -> {
                            // Every placement in this walk uses -x, keeping the whole branch on
                            // the negative-x side of pos.
                            final BlockPos pos1 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                            y--;
                            final BlockPos pos2 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            leafLoc.add(pos2);
                            y--;
                        }
                        case 88 -> {
                            final BlockPos pos1 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            y++;
                            final BlockPos pos2 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            y++;
                            final BlockPos pos3 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos3, Direction.Axis.Y);
                            y++;
                            final BlockPos pos4 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos4, Direction.Axis.Y);
                            y++;
                        }
                        case 99 -> {
                            final BlockPos pos1 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                            y++;
                            final BlockPos pos2 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            leafLoc.add(pos2);
                            y++;
                        }
                        default -> {
                            final BlockPos np = pos.m_7918_(-x, y, z);
                            tLoc.put(np, Direction.Axis.Z);
                            leafLoc.add(np);
                            y += i;
                        }
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Mirror of the east walk with the step index negated on x, so step k lands at (-k, y, 0) and
     * horizontal logs take Axis.X.
     */
    private void generatePatternWestBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @Nonnull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            final int i = pattern.get(x);
            switch (i) {
                case -99 -> {
                    // -x here and in every case below keeps all cells on the negative-x side.
                    final BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    leafLoc.add(np);
                    y += i;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * West walk in which z grows by one after each step whose draw is true.
     */
    private void generatePatternWestVeerSouthBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @NotNull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            final int i = pattern.get(x);
            switch (i) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    leafLoc.add(np);
                    y += i;
                }
            }
            // The shift only affects later steps, as in the other veering walks.
            if (rand.m_188499_())
                z++;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * West walk in which z shrinks by one after each step whose draw is true.
     */
    private void generatePatternWestVeerNorthBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @NotNull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            final int i = pattern.get(x);
            switch (i) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    leafLoc.add(np);
                    y += i;
                }
            }
            // One draw per step, including the last.
            if (rand.m_188499_())
                z--;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Mirror of the south walk with z negated, so step k lands at (0, y, -k); horizontal logs
     * still take Axis.Z.
     */
    private void generatePatternNorthBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @Nonnull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            final int i = pattern.get(z);
            switch (i) {
                case -99 -> {
                    // -z in every placement of this walk keeps all cells on the negative-z side of
                    // pos.
                    final BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    leafLoc.add(np);
                    y += i;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * North walk; a true draw after a step moves the following steps one cell toward +x.
     */
    private void generatePatternNorthVeerEastBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @NotNull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            final int i = pattern.get(z);
            switch (i) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    leafLoc.add(np);
                    y += i;
                }
            }
            // The drift starts at x 0, so the first step is always straight above the start
            // column's line.
            if (rand.m_188499_())
                x++;
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * North walk drifting toward -x on each true draw, the mirror of the east-veering north walk.
     */
    private void generatePatternNorthVeerWestBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @NotNull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            final int i = pattern.get(z);
            switch (i) {
                case -99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y--;
                    final BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y--;
                }
                case 88 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    y++;
                    final BlockPos pos3 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos3, Direction.Axis.Y);
                    y++;
                    final BlockPos pos4 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos4, Direction.Axis.Y);
                    y++;
                }
                case 99 -> {
                    final BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    leafLoc.add(pos1);
                    y++;
                    final BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    leafLoc.add(pos2);
                    y++;
                }
                default -> {
                    final BlockPos np = pos.m_7918_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    leafLoc.add(np);
                    y += i;
                }
            }
            // Braces aside, this is the same one-cell shift per true draw as in the sibling walks.
            if (rand.m_188499_()) {
                x--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Diagonal walk with z negated: step k lands at (k, y, -k).
     */
    private void generatePatternNorthEastDiagonalBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @Nonnull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    final int i = pattern.get(z);
                    switch (i) {
                        case -99 -> {
                            // x stays positive and z negative in every case, keeping the branch on
                            // that diagonal.
                            final BlockPos pos1 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                            y--;
                            final BlockPos pos2 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            leafLoc.add(pos2);
                            y--;
                        }
                        case 88 -> {
                            final BlockPos pos1 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            y++;
                            final BlockPos pos2 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            y++;
                            final BlockPos pos3 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos3, Direction.Axis.Y);
                            y++;
                            final BlockPos pos4 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos4, Direction.Axis.Y);
                            y++;
                        }
                        case 99 -> {
                            final BlockPos pos1 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                            y++;
                            final BlockPos pos2 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            leafLoc.add(pos2);
                            y++;
                        }
                        default -> {
                            final BlockPos np = pos.m_7918_(x, y, -z);
                            tLoc.put(np, Direction.Axis.Z);
                            leafLoc.add(np);
                            y += i;
                        }
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Diagonal walk with both x and z negated, so step k lands at (-k, y, -k). Together with the
     * south-east, south-west and north-east walks it covers the four diagonals.
     */
    private void generatePatternNorthWestDiagonalBranch(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull @Unmodifiable final List<Integer> pattern, @Nonnull final RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int y = 0;
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    final int i = pattern.get(z);
                    switch (i) {
                        case -99 -> {
                            // Both offsets negated in every case below.
                            final BlockPos pos1 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                            y--;
                            final BlockPos pos2 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            leafLoc.add(pos2);
                            y--;
                        }
                        case 88 -> {
                            final BlockPos pos1 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            y++;
                            final BlockPos pos2 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            y++;
                            final BlockPos pos3 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos3, Direction.Axis.Y);
                            y++;
                            final BlockPos pos4 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos4, Direction.Axis.Y);
                            y++;
                        }
                        case 99 -> {
                            final BlockPos pos1 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            leafLoc.add(pos1);
                            y++;
                            final BlockPos pos2 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            leafLoc.add(pos2);
                            y++;
                        }
                        default -> {
                            final BlockPos np = pos.m_7918_(-x, y, -z);
                            tLoc.put(np, Direction.Axis.Z);
                            leafLoc.add(np);
                            y += i;
                        }
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        this.setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Nine fringe shapes of 4 or 5 steps: each starts 99, 1, ends -99, and has one or two codes
     * from -1, 0 and 1 in between. The list is rebuilt on each call, so the pickers keep no state.
     */
    private static @Unmodifiable List<Integer> getRandomFringePattern(@Nonnull final RandomSource rand) {
        final List<List<Integer>> pot = new ArrayList<>();
        // Shortest climbing shape: it rises to a log at y 3 on the third cell and ends with logs
        // at y 4 and 3 on the fourth.
        pot.add(List.of(99, 1, 1, -99));
        pot.add(List.of(99, 1, 1, 0, -99));
        pot.add(List.of(99, 1, 1, -1, -99));
        pot.add(List.of(99, 1, 1, 1, -99));

        pot.add(List.of(99, 1, 0, -99));
        pot.add(List.of(99, 1, 0, -1, -99));
        pot.add(List.of(99, 1, 0, 1, -99));

        pot.add(List.of(99, 1, -1, -99));
        // Traced from y 0: logs at 0 and 1, then 2, 3, 2, and finally 1 and 0, so this shape
        // returns to its starting height on its fifth cell.
        pot.add(List.of(99, 1, -1, -1, -99));
        // rand.m_188503_ gets the list size as its bound, and its result indexes pot directly; one
        // draw per pick.
        return pot.get(rand.m_188503_(pot.size()));
    }

    /**
     * Eighteen entries of 4 to 7 steps for the diagonal fringe walks. Half of them end with two
     * -99 codes, so those tips drop four cells over their last two steps.
     */
    private static @Unmodifiable List<Integer> getRandomFringeDiagonalPattern(@Nonnull final RandomSource rand) {
        final List<List<Integer>> pot = new ArrayList<>();
        pot.add(List.of(99, 1, 1, 1, -99));
        pot.add(List.of(99, 1, 1, 1, -99, -99));

        pot.add(List.of(99, 1, 1, 0, -99));
        pot.add(List.of(99, 1, 1, 0, -99, -99));

        pot.add(List.of(99, 1, 1, -1, -99));
        pot.add(List.of(99, 1, 1, -1, -99, -99));

        pot.add(List.of(99, 1, 1, -1, -1, -99));
        pot.add(List.of(99, 1, 1, -1, -1, -99, -99));

        pot.add(List.of(99, 1, 0, -99));
        pot.add(List.of(99, 1, 0, -99, -99));
        pot.add(List.of(99, 1, 0, 1, -99));
        pot.add(List.of(99, 1, 0, 1, -99, -99));

        pot.add(List.of(99, 1, 0, -1, -99));
        pot.add(List.of(99, 1, 0, -1, -99, -99));
        pot.add(List.of(99, 1, 0, -1, -1, -99));
        pot.add(List.of(99, 1, 0, -1, -1, -99, -99));
        // These two repeat the first two entries of the group above, so each of those shapes has 2
        // chances in 18 while every other shape has 1.
        pot.add(List.of(99, 1, 0, -99));
        pot.add(List.of(99, 1, 0, -99, -99));
        return pot.get(rand.m_188503_(pot.size()));
    }

    /**
     * Six inner shapes of 9 to 11 steps, each ending with two or three -99 codes; they are used
     * for all eight inner nodes.
     */
    private static @Unmodifiable List<Integer> getRandomInnerPattern(@Nonnull final RandomSource rand) {
        final List<List<Integer>> pot = new ArrayList<>();
        // Traced from y 0: logs at 0 and 1, then climbs to y 5, two logs at y 6 on the sixth and
        // seventh cells, then -99 pairs at 5 and 4 and at 3 and 2, ending two above the start.
        pot.add(List.of(99, 1, 1, 1, 1, 0, -1, -99, -99));

        pot.add(List.of(99, 1, 1, 1, 0, 1, 0, -1, -99, -99));

        pot.add(List.of(99, 1, 1, 1, 0, 1, -1, -99, -99));

        pot.add(List.of(99, 1, 1, 1, 1, 0, -1, -99, -99, -99));

        pot.add(List.of(99, 1, 1, 1, 0, 1, 0, -1, -99, -99, -99));

        pot.add(List.of(99, 1, 1, 1, 0, 1, -1, -99, -99, -99));
        return pot.get(rand.m_188503_(pot.size()));
    }

    /**
     * Four long shapes of 14 or 15 steps, each ending with three -99 codes; they are used only for
     * the twelve straight and veering walks from the centre stem.
     */
    private static @Unmodifiable List<Integer> getRandomCentreStraightPattern(@Nonnull final RandomSource rand) {
        final List<List<Integer>> pot = new ArrayList<>();
        // Traced from y 0: climbs to a log at y 7 on the sixth and seventh cells, steps down to 4,
        // then the three -99 pairs end with a log at y -1, one below the start.
        pot.add(List.of(99, 1, 1, 1, 1, 1, 0, -1, 0, -1, -1, -99, -99, -99));
        pot.add(List.of(99, 1, 1, 1, 1, 0, 1, 0, -1, -1, -1, -99, -99, -99));

        pot.add(List.of(99, 1, 1, 1, 1, 1, 0, -1, 0, -1, -1, -1, -99, -99, -99));
        pot.add(List.of(99, 1, 1, 1, 1, 0, 1, 0, -1, -1, -1, -1, -99, -99, -99));
        return pot.get(rand.m_188503_(pot.size()));
    }

    /**
     * Three shapes of 11 to 13 steps that open with the 88 riser, so each diagonal centre walk
     * first stacks four bare logs before any leaf anchor; each ends with three -99 codes.
     */
    private static @Unmodifiable List<Integer> getRandomCentreDiagonalPattern(@Nonnull final RandomSource rand) {
        final List<List<Integer>> pot = new ArrayList<>();

        // Traced from its start: bare logs at y 0 to 3, an anchored pair at 4 and 5, a climb to a
        // log at y 10 on the seventh cell, and logs at 4 and 3 on the eleventh.
        pot.add(List.of(88, 99, 1, 1, 1, 1, -1, -1, -99, -99, -99));
        pot.add(List.of(88, 99, 1, 1, 1, 1, -1, -1, -1, -99, -99, -99));
        pot.add(List.of(88, 99, 1, 1, 1, 1, -1, -1, -1, -1, -99, -99, -99));

        return pot.get(rand.m_188503_(pot.size()));
    }

    /**
     * Builds the whole tree around pos and returns true, or false when level.m_5776_() is true or
     * an exception is thrown. The steps run in a fixed order: the ground scan, which records roots
     * and writes dirt at once; trunk and node columns collected in tLoc; roots, then logs,
     * written; one leaf cluster over the stem; then fringe, inner and centre branches, each
     * written as soon as it is walked.
     */
    @Override
    public boolean m_213817_(@NotNull final ServerLevel level, @NotNull final ChunkGenerator generator, @NotNull final BlockPos pos, @NotNull final BlockState state, @NotNull final RandomSource rand) {
        try {
            // Same guard as the leaf helper; when it returns true, nothing is read or written.
            if (level.m_5776_()) {
                return false;
            }
            // Collects the trunk and all node columns, all with Axis.Y, for one setLogs call made
            // after the roots are written.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // Roots
            final Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
            // 50 root offsets radiating from the column under the core centre (1, 1): four
            // diagonal arms that go one cell deeper per cell outward, from depth 1 to 6; a
            // straight taproot; and four axis arms along x = 1 or z = 1 that run from depth 2 to
            // 6.
            final ArrayList<Vec3i> rootVecs = new ArrayList<>();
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

            // Taproot straight under the middle of the 3x3 trunk core, depths 1 to 6.
            rootVecs.add(new Vec3i(1, -6, 1));
            rootVecs.add(new Vec3i(1, -5, 1));
            rootVecs.add(new Vec3i(1, -4, 1));
            rootVecs.add(new Vec3i(1, -3, 1));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(1, -1, 1));

            rootVecs.add(new Vec3i(1, -6, 7));
            rootVecs.add(new Vec3i(1, -5, 6));
            rootVecs.add(new Vec3i(1, -4, 5));
            rootVecs.add(new Vec3i(1, -3, 4));
            rootVecs.add(new Vec3i(1, -2, 3));
            rootVecs.add(new Vec3i(1, -6, -5));
            rootVecs.add(new Vec3i(1, -5, -4));
            rootVecs.add(new Vec3i(1, -4, -3));
            rootVecs.add(new Vec3i(1, -3, -2));
            rootVecs.add(new Vec3i(1, -2, -1));

            rootVecs.add(new Vec3i(7, -6, 1));
            rootVecs.add(new Vec3i(6, -5, 1));
            rootVecs.add(new Vec3i(5, -4, 1));
            rootVecs.add(new Vec3i(4, -3, 1));
            rootVecs.add(new Vec3i(3, -2, 1));
            rootVecs.add(new Vec3i(-5, -6, 1));
            rootVecs.add(new Vec3i(-4, -5, 1));
            rootVecs.add(new Vec3i(-3, -4, 1));
            rootVecs.add(new Vec3i(-2, -3, 1));
            rootVecs.add(new Vec3i(-1, -2, 1));

            // Zone under the trunk where matching material is replaced with dirt
            final ArrayList<Vec3i> rotZone = new ArrayList<>();
            // x and z from -2 to 4 and y from -6 to 0, 343 offsets, covering the full trunk
            // footprint including the buttresses at -2 and 4.
            for (int rzx = -2; rzx <= 4; rzx++) {
                for (int rzz = -2; rzz <= 4; rzz++) {
                    for (int rzy = -6; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }
            // Scans a 13 x 13 x 6 box (x and z from -5 to 7, y from -6 to -1), 1014 cells, which
            // holds every root offset. Each cell's material is read once and checked against both
            // lists with ArrayList.contains, which matches Vec3i values by their coordinates.
            for (int rx = -5; rx < 8; rx++) {
                for (int rz = -5; rz < 8; rz++) {
                    for (int ry = -6; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_121955_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        // Root offsets are settled first and then skipped, so a root offset is
                        // never turned to dirt, even inside the zone.
                        if (rootVecs.contains(vec)) {
                            // A root is recorded only where the material fails m_76332_(); cells
                            // that pass keep their block and get no root.
                            if (!mat.m_76332_()) rLoc.put(np, Direction.Axis.Y);
                            continue;
                        }
                        // Unlike roots and logs, which wait for the batched calls below, this
                        // block is written during the scan; cells that fail the test are left as
                        // they are.
                        if (mat.m_76332_() && rotZone.contains(vec))
                            level.m_46597_(np, Blocks.f_50493_.m_49966_());
                    }
                }
            }
            // Trunk core
            for (int tz = 0; tz < 3; tz++) {
                // 3x3 core from (0, 0) to (2, 2) over four layers, ty -1 to baseHeight - 1, so the
                // trunk starts one layer below pos.
                for (int tx = 0; tx < 3; tx++) {
                    for (int ty = -1; ty < baseHeight; ty++) {
                        final BlockPos np = pos.m_7918_(tx,ty,tz);
                        tLoc.put(np, Direction.Axis.Y);
                    }
                }
            }
            // Adds 3-wide strips on all four sides (x = -1 and 3 for z 0 to 2, z = -1 and 3 for x
            // 0 to 2), making a 5x5 square without its corners, 21 cells per layer.
            for (int ti = 0; ti < 3; ti++) { //Trimmed corners
                for (int ty = -1; ty < baseHeight; ty++) {
                    tLoc.put(pos.m_7918_(-1,ty,ti), Direction.Axis.Y);
                    tLoc.put(pos.m_7918_(3,ty,ti), Direction.Axis.Y);
                    tLoc.put(pos.m_7918_(ti,ty,3), Direction.Axis.Y);
                    tLoc.put(pos.m_7918_(ti,ty,-1), Direction.Axis.Y);
                }
            }
            // One more cell past the middle of each side, three from the core centre (1, 1): 25
            // trunk cells per layer, 100 over the four layers.
            for (int ty = -1; ty < baseHeight; ty++) { // Outer trunk buttresses
                    tLoc.put(pos.m_7918_(1,ty,4), Direction.Axis.Y);
                    tLoc.put(pos.m_7918_(1,ty,-2), Direction.Axis.Y);
                    tLoc.put(pos.m_7918_(4,ty,1), Direction.Axis.Y);
                    tLoc.put(pos.m_7918_(-2,ty,1), Direction.Axis.Y);
            }
            // Branch nodes above the trunk
            final Set<TreeNode> fringeNodes = new HashSet<>();
            // HashSets, so the branch loops below visit nodes in hash order, not insertion order,
            // and that order decides which node gets which random draws.
            final Set<TreeNode> innerNodes = new HashSet<>();

            // Centre
            final TreeNode centre = new TreeNode("c", 2, new Vec3i(1, 0, 1));

            // East x++
            innerNodes.add(new TreeNode("e2", 2, new Vec3i(3, 0, 1)));
            // Inner nodes sit two cells from the centre (1, 0, 1) along each axis or one cell
            // diagonally; fringe nodes sit four away along each axis, plus three around each
            // diagonal.
            fringeNodes.add(new TreeNode("e4", 2, new Vec3i(5, 0, 1)));
            // West x--
            innerNodes.add(new TreeNode("w2", 2, new Vec3i(-1, 0, 1)));
            fringeNodes.add(new TreeNode("w4", 2, new Vec3i(-3, 0, 1)));
            // South z++
            innerNodes.add(new TreeNode("s2", 2, new Vec3i(1, 0, 3)));
            fringeNodes.add(new TreeNode("s4", 2, new Vec3i(1, 0, 5)));
            // North z--
            innerNodes.add(new TreeNode("n2", 2, new Vec3i(1, 0, -1)));
            fringeNodes.add(new TreeNode("n4", 2, new Vec3i(1, 0, -3)));

            // NorthEast x++z--
            innerNodes.add(new TreeNode("ne1", 2, new Vec3i(2, 0, 0))); // diag
            fringeNodes.add(new TreeNode("ne2e", 2, new Vec3i(4, 0, 0))); //ne diag +4x
            fringeNodes.add(new TreeNode("ne2c", 2, new Vec3i(3, 0, -1))); //diag offset from centre
            fringeNodes.add(new TreeNode("ne2n", 2, new Vec3i(2, 0, -2))); //diag offset from North node
            // NorthWest x--z--
            innerNodes.add(new TreeNode("nw1", 2, new Vec3i(0, 0, 0))); // diag
            fringeNodes.add(new TreeNode("nw2w", 2, new Vec3i(-2, 0, 0))); //nw diag -2x
            fringeNodes.add(new TreeNode("nw2c", 2, new Vec3i(-1, 0, -1))); //diag offset from centre
            fringeNodes.add(new TreeNode("nw2n", 2, new Vec3i(0, 0, -2))); //diag offset from North node

            // SouthEast x++z++
            innerNodes.add(new TreeNode("se1", 2, new Vec3i(2, 0, 2))); // diag
            fringeNodes.add(new TreeNode("se2e", 2, new Vec3i(4, 0, 2))); //se diag +4x
            fringeNodes.add(new TreeNode("se2c", 2, new Vec3i(3, 0, 3))); //diag offset from centre
            fringeNodes.add(new TreeNode("se2s", 2, new Vec3i(2, 0, 4))); //diag offset from South node
            // SouthWest x--z++
            innerNodes.add(new TreeNode("sw1", 2, new Vec3i(0, 0, 2)));
            fringeNodes.add(new TreeNode("sw2w", 2, new Vec3i(-2, 0, 2))); //sw diag -2x
            fringeNodes.add(new TreeNode("sw2c", 2, new Vec3i(-1, 0, 3))); //diag offset from centre
            fringeNodes.add(new TreeNode("sw2s", 2, new Vec3i(0, 0, 4))); //diag offset from South node

            // Create logs
            for (final TreeNode node : fringeNodes) {
                // Fringe columns are one log tall, at height baseHeight, one above the trunk's top
                // layer.
                final BlockPos offset = pos.m_121955_(node.offset().m_6630_(baseHeight));
                for (int ty = 0; ty < 1; ty++) {
                    tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
                }
            }
            for (final TreeNode node : innerNodes) {
                final BlockPos offset = pos.m_121955_(node.offset().m_6630_(baseHeight));
                // Inner columns are two logs tall, at baseHeight and baseHeight + 1.
                for (int ty = 0; ty < 2; ty++) {
                    tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
                }
            }
            // Centre stem
            final BlockPos offset = pos.m_121955_(centre.offset().m_6630_(baseHeight));
            for (int ty = 0; ty < 3; ty++) {
                tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
            }

            // PLACE THEM
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);
            final Set<BlockPos> leafLoc = new HashSet<>();
            // A single anchor four above the stem base, one above height +3 where the centre
            // branches start, gives the crown its 32-cell cap.
            leafLoc.add(offset.m_6630_(4));
            this.setBlockAndNotifyAdequately(level, leafLoc, rand);

            // Add branches
            for (final TreeNode node : fringeNodes) {
                // Fringe branches start at baseHeight + 1, one above their one-log column.
                final BlockPos np = pos.m_121955_(node.offset().m_6630_(baseHeight).m_7494_());
                // Axis nodes get three walks each, one straight and two veering, each with its own
                // fringe pattern; diagonal nodes get one diagonal walk with a diagonal fringe
                // pattern. The fringe nodes thus draw 4 x 3 + 12 = 24 patterns.
                switch (node.name()) {
                    case "s4" -> {
                        generatePatternSouthBranch(level, np, getRandomFringePattern(rand), rand);
                        generatePatternSouthVeerEastBranch(level, np, getRandomFringePattern(rand), rand);
                        generatePatternSouthVeerWestBranch(level, np, getRandomFringePattern(rand), rand);
                    }
                    case "n4" -> {
                        generatePatternNorthBranch(level, np, getRandomFringePattern(rand), rand);
                        generatePatternNorthVeerEastBranch(level, np, getRandomFringePattern(rand), rand);
                        generatePatternNorthVeerWestBranch(level, np, getRandomFringePattern(rand), rand);
                    }
                    case "e4" -> {
                        generatePatternEastBranch(level, np, getRandomFringePattern(rand), rand);
                        generatePatternEastVeerSouthBranch(level, np, getRandomFringePattern(rand), rand);
                        generatePatternEastVeerNorthBranch(level, np, getRandomFringePattern(rand), rand);
                    }
                    case "w4" -> {
                        generatePatternWestBranch(level, np, getRandomFringePattern(rand), rand);
                        generatePatternWestVeerSouthBranch(level, np, getRandomFringePattern(rand), rand);
                        generatePatternWestVeerNorthBranch(level, np, getRandomFringePattern(rand), rand);
                    }
                    // Diagonals
                    case "ne2e", "ne2c", "ne2n" ->
                            generatePatternNorthEastDiagonalBranch(level, np, getRandomFringeDiagonalPattern(rand), rand);
                    case "nw2w", "nw2c", "nw2n" ->
                            generatePatternNorthWestDiagonalBranch(level, np, getRandomFringeDiagonalPattern(rand), rand);
                    case "se2e", "se2c", "se2s" ->
                            generatePatternSouthEastDiagonalBranch(level, np, getRandomFringeDiagonalPattern(rand), rand);
                    case "sw2w", "sw2c", "sw2s" ->
                            generatePatternSouthWestDiagonalBranch(level, np, getRandomFringeDiagonalPattern(rand), rand);
                    // None of the names added above reaches this, but a node added to either set
                    // without a matching case throws here; the catch then returns false, with the
                    // roots, trunk and earlier branches already in the level.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }
            for (final TreeNode node : innerNodes) {
                // Inner branches start at baseHeight + 2, one above their two-log column.
                final BlockPos np = pos.m_121955_(node.offset().m_6630_(baseHeight).m_6630_(2));
                switch (node.name()) {
                    case "s2" -> {
                        generatePatternSouthBranch(level, np, getRandomInnerPattern(rand), rand);
                        generatePatternSouthVeerEastBranch(level, np, getRandomInnerPattern(rand), rand);
                        generatePatternSouthVeerWestBranch(level, np, getRandomInnerPattern(rand), rand);
                    }
                    case "n2" -> {
                        generatePatternNorthBranch(level, np, getRandomInnerPattern(rand), rand);
                        generatePatternNorthVeerEastBranch(level, np, getRandomInnerPattern(rand), rand);
                        generatePatternNorthVeerWestBranch(level, np, getRandomInnerPattern(rand), rand);
                    }
                    case "e2" -> {
                        generatePatternEastBranch(level, np, getRandomInnerPattern(rand), rand);
                        generatePatternEastVeerSouthBranch(level, np, getRandomInnerPattern(rand), rand);
                        generatePatternEastVeerNorthBranch(level, np, getRandomInnerPattern(rand), rand);
                    }
                    case "w2" -> {
                        generatePatternWestBranch(level, np, getRandomInnerPattern(rand), rand);
                        generatePatternWestVeerSouthBranch(level, np, getRandomInnerPattern(rand), rand);
                        generatePatternWestVeerNorthBranch(level, np, getRandomInnerPattern(rand), rand);
                    }
                    // Diagonal inner nodes use the inner patterns, so their diagonal walks run 9
                    // to 11 steps.
                    case "se1" -> generatePatternSouthEastDiagonalBranch(level, np, getRandomInnerPattern(rand), rand);
                    case "sw1" -> generatePatternSouthWestDiagonalBranch(level, np, getRandomInnerPattern(rand), rand);
                    case "ne1" -> generatePatternNorthEastDiagonalBranch(level, np, getRandomInnerPattern(rand), rand);
                    case "nw1" -> generatePatternNorthWestDiagonalBranch(level, np, getRandomInnerPattern(rand), rand);
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }
            // Start height for the centre branches, baseHeight + 3, one above the three-log stem.
            final BlockPos cp = pos.m_121955_(centre.offset().m_6630_(baseHeight).m_6630_(3));
            // The twelve straight and veering centre walks start from cp moved by m_122019_,
            // m_122012_, m_122029_ or m_122024_, three walks per start, each drawing its own
            // centre straight pattern.
            generatePatternSouthBranch(level, cp.m_122019_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternSouthVeerEastBranch(level, cp.m_122019_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternSouthVeerWestBranch(level, cp.m_122019_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternNorthBranch(level, cp.m_122012_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternNorthVeerEastBranch(level, cp.m_122012_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternNorthVeerWestBranch(level, cp.m_122012_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternEastBranch(level, cp.m_122029_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternEastVeerSouthBranch(level, cp.m_122029_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternEastVeerNorthBranch(level, cp.m_122029_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternWestBranch(level, cp.m_122024_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternWestVeerSouthBranch(level, cp.m_122024_(), getRandomCentreStraightPattern(rand), rand);
            generatePatternWestVeerNorthBranch(level, cp.m_122024_(), getRandomCentreStraightPattern(rand), rand);
            // The four diagonal centre walks share one start, cp.m_6625_(3), and each opens with
            // the 88 riser from the centre diagonal picker.
            generatePatternSouthWestDiagonalBranch(level, cp.m_6625_(3), getRandomCentreDiagonalPattern(rand), rand);
            generatePatternSouthEastDiagonalBranch(level, cp.m_6625_(3), getRandomCentreDiagonalPattern(rand), rand);
            generatePatternNorthEastDiagonalBranch(level, cp.m_6625_(3), getRandomCentreDiagonalPattern(rand), rand);
            generatePatternNorthWestDiagonalBranch(level, cp.m_6625_(3), getRandomCentreDiagonalPattern(rand), rand);

        } catch (Exception e) {
            // The exception is printed and reported as false; blocks already written stay, so a
            // failure can leave a partial tree.
            e.printStackTrace();
            return false;
        }
        // Reached only when every step above finished without throwing.
        return true;

    }

    /**
     * Returns null for every call; m_213817_ above builds the tree itself and never calls this.
     */
    @Override
    protected @Nullable Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull final RandomSource random, final boolean hasFlowers) {
        return null;
    }
}
