/*
 * Grows one large tree into a ServerLevel from a base position. The growing method first rewrites
 * some ground cells under the base and queues root positions. It then queues a 2×2 trunk with a
 * ring and posts on top, and draws twelve branches from fixed nodes. Each branch method turns a
 * list of integer step codes into log positions, plus leaf anchors beyond a random index, and
 * writes the logs. It then hands the anchors to setBlockAndNotifyAdequately, which expands them
 * into leaf positions for a WorldGenTools leaf routine. Root and trunk logs are written only after
 * every branch.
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
 * Each instance keeps its block states, its variant objects and the leafVar picked at construction
 * for its whole life, so every tree it grows shares them.
 */
public class WorldGenSawTreeRand extends AbstractTreeGrower {
    /**
     * Block state written for every root, trunk and branch log through WorldGenTools.
     */
    final BlockState LOG;
    /**
     * Block state handed to whichever WorldGenTools leaf routine setBlockAndNotifyAdequately
     * picks; nothing here writes it directly.
     */
    final BlockState LEAF;

    /**
     * Of treeVar, palmVar and satVar, the first non-null one in that order decides the leaf
     * routine and any later ones are ignored; if all three are null, no leaf routine is called.
     */
    final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;
    /**
     * Leaf variant passed to every leaf routine call; chosen once in the constructor.
     */
    private final LeafVar leafVar;

    /**
     * The three variant arguments may each be null; logs and roots are placed whether or not any
     * of them is set, but leaves need at least one.
     */
    public WorldGenSawTreeRand(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        super();
        LOG = log;
        LEAF = leaf;

        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;

        // Drawn from a new java.util.Random rather than the RandomSource passed at growth time, so
        // the pick is uniform over the LeafVar constants but not tied to the world's random
        // stream.
        leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Places no blocks itself: turns anchor positions into a set of leaf positions and passes them
     * on, and does nothing while level.f_46443_ is true. One RandomSource boolean picks a small
     * shape of 11 offsets or a large one of 32. Every anchor is shifted by every offset and the
     * HashSet merges overlaps. Neither shape has a zero offset, so an anchor becomes a leaf
     * position only when a neighbouring anchor's offset reaches it. Anchors (0,0,0) and (0,0,1)
     * with the small shape give 22 candidates, of which (0,1,0) and (0,1,1) repeat, leaving 20
     * that include both anchors.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
        if (!level.f_46443_) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // Small shape: a cap two above, a plus with its centre one above, the four side cells
            // at the anchor's level and one cell below; it reaches at most one block sideways.
            if (rand.m_188499_()) {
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
            } else {
                // Large shape: a cap three above, a plus at +2, a full 3×3 at +1, a 3×3 ring
                // without its centre plus four cells two out along the axes at the anchor's level,
                // and a plus with its centre below.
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
            // A set, so a position reached from several anchors or offsets is passed on once.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    // Candidates number anchors times offsets before merging; 10 anchors with the
                    // large shape give up to 320.
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }
            // The chosen routine receives the whole position set at once, together with leafVar,
            // LEAF and the same RandomSource.
            if (treeVar != null) {
                WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, rand);
            } else if (palmVar != null) {
                WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, palmVar, leafVar, LEAF, rand);
            } else if (satVar != null) {
                WorldGenTools.setSuperFancySatLeaves(level, leafPositions, satVar, leafVar, LEAF, rand);
            }
        }
    }

    /**
     * Lays a branch running toward +z from pos, one pattern entry per block of distance; flat
     * steps are tagged axis Z and vertical ones axis Y. Tracing [0, 99, 1, 0]: a log at (0,0,0),
     * then (0,0,1) and (0,1,1) with y now 2, then (0,2,2) with y now 3, then (0,3,3), so the
     * branch ends three blocks up.
     */
    private void generatePatternSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        // Cut index: only steps whose index is strictly greater than l add leaf anchors, so leaves
        // gather toward the outer end. For example, with 6 entries and l = 2, entries 3, 4 and 5
        // carry anchors.
        int l = WorldGenTools.getRandomInt(pattern.size() - 2);

        // Height relative to pos, carried from each step into the next, so a rise or drop lifts or
        // lowers the rest of the branch too.
        int y = 0;

        // pattern codes: -99 drops two blocks, 88 rises four, 99 rises two, anything else is a horizontal step shifted by that amount
        int x = 0;
        // x stays 0, so the loop index alone sets the distance along +z.
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                // When past the cut, both logs of this step become anchors; y ends two lower, so
                // the next step starts two blocks down.
                case (-99):
                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > l) {
                        leafLoc.add(pos1);
                    }
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > l) {
                        leafLoc.add(pos2);
                    }
                    y -= 1;
                    break;
                // Unlike the other codes, a four-block rise never adds leaf anchors, whatever l
                // is.
                case (88):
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
                // When past the cut, both logs of a two-block rise become anchors; the next step
                // starts two higher.
                case (99):
                    BlockPos pos7 = pos.m_7918_(x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (z > l) {
                        leafLoc.add(pos7);
                    }
                    y += 1;
                    BlockPos pos8 = pos.m_7918_(x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (z > l) {
                        leafLoc.add(pos8);
                    }
                    y += 1;
                    break;
                // y changes only after the log is placed, so the value shifts the next step's
                // height, not this one's.
                default:
                    BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > l) {
                        leafLoc.add(np);
                    }
                    y += i;
                    break;
            }
        }
        // All collected logs go out in one WorldGenTools call before the anchors go to the leaf
        // step; tLoc is a map, so a position recorded twice keeps the axis from its last put.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Same step codes and cut rule as the south branch, but the index runs along +x with z fixed
     * at 0, and flat steps are tagged axis X.
     */
    private void generatePatternEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = WorldGenTools.getRandomInt(pattern.size() - 2);

        int y = 0;

        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case (-99):

                    BlockPos pos1 = pos.m_7918_(x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > l) {
                        leafLoc.add(pos1);
                    }
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > l) {
                        leafLoc.add(pos2);
                    }
                    y -= 1;
                    break;
                case (88):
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
                case (99):
                    BlockPos pos7 = pos.m_7918_(x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (x > l) {
                        leafLoc.add(pos7);
                    }
                    y += 1;
                    BlockPos pos8 = pos.m_7918_(x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (x > l) {
                        leafLoc.add(pos8);
                    }
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > l) {
                        leafLoc.add(np);
                    }
                    y += i;
                    break;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Same codes and cut rule, stepping diagonally: entry i is placed at (i, y, i). Flat steps are
     * tagged axis Z even though the branch moves along both x and z.
     */
    private void generatePatternSouthEastDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = WorldGenTools.getRandomInt(pattern.size() - 2);

        int y = 0;

        // The nested loops visit size × size pairs but act only where z equals x, so each entry is
        // used exactly once and in order; a 5-entry pattern runs 25 iterations to do 5 steps.
        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    int i = pattern.get(z);
                    switch (i) {
                        case (-99):
                            BlockPos pos1 = pos.m_7918_(x, y, z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos1);
                            }
                            y -= 1;
                            BlockPos pos2 = pos.m_7918_(x, y, z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos2);
                            }
                            y -= 1;
                            break;
                        case (88):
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
                        case (99):
                            BlockPos pos7 = pos.m_7918_(x, y, z);
                            tLoc.put(pos7, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos7);
                            }
                            y += 1;
                            BlockPos pos8 = pos.m_7918_(x, y, z);
                            tLoc.put(pos8, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos8);
                            }
                            y += 1;
                            break;
                        default:
                            BlockPos np = pos.m_7918_(x, y, z);
                            tLoc.put(np, Direction.Axis.Z);
                            if (z > l) {
                                leafLoc.add(np);
                            }
                            y += i;
                            break;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Mirror of the south-east branch across x: entry i goes to (-i, y, i), with the same
     * nested-loop diagonal walk.
     */
    private void generatePatternSouthWestDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = WorldGenTools.getRandomInt(pattern.size() - 2);

        int y = 0;

        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    int i = pattern.get(z);
                    switch (i) {
                        case (-99):
                            BlockPos pos1 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos1);
                            }
                            y -= 1;
                            BlockPos pos2 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos2);
                            }
                            y -= 1;
                            break;
                        case (88):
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
                        case (99):
                            BlockPos pos7 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos7, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos7);
                            }
                            y += 1;
                            BlockPos pos8 = pos.m_7918_(-x, y, z);
                            tLoc.put(pos8, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos8);
                            }
                            y += 1;
                            break;
                        default:
                            BlockPos np = pos.m_7918_(-x, y, z);
                            tLoc.put(np, Direction.Axis.Z);
                            if (z > l) {
                                leafLoc.add(np);
                            }
                            y += i;
                            break;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Like the east branch with x negated: entry i goes to (-i, y, 0), and flat steps are tagged
     * axis X.
     */
    private void generatePatternWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = WorldGenTools.getRandomInt(pattern.size() - 2);

        int y = 0;

        int z = 0;
        for (int x = 0; x < pattern.size(); x++) {
            int i = pattern.get(x);
            switch (i) {
                case (-99):
                    BlockPos pos1 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (x > l) {
                        leafLoc.add(pos1);
                    }
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (x > l) {
                        leafLoc.add(pos2);
                    }
                    y -= 1;
                    break;
                case (88):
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
                case (99):
                    BlockPos pos7 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (x > l) {
                        leafLoc.add(pos7);
                    }
                    y += 1;
                    BlockPos pos8 = pos.m_7918_(-x, y, z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (x > l) {
                        leafLoc.add(pos8);
                    }
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(-x, y, z);
                    tLoc.put(np, Direction.Axis.X);
                    if (x > l) {
                        leafLoc.add(np);
                    }
                    y += i;
                    break;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Like the south branch with z negated: entry i goes to (0, y, -i), and flat steps are tagged
     * axis Z.
     */
    private void generatePatternNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = WorldGenTools.getRandomInt(pattern.size() - 2);

        int y = 0;

        int x = 0;
        for (int z = 0; z < pattern.size(); z++) {
            int i = pattern.get(z);
            switch (i) {
                case (-99):
                    BlockPos pos1 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos1, Direction.Axis.Y);
                    if (z > l) {
                        leafLoc.add(pos1);
                    }
                    y -= 1;
                    BlockPos pos2 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos2, Direction.Axis.Y);
                    if (z > l) {
                        leafLoc.add(pos2);
                    }
                    y -= 1;
                    break;
                case (88):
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
                case (99):
                    BlockPos pos7 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos7, Direction.Axis.Y);
                    if (z > l) {
                        leafLoc.add(pos7);
                    }
                    y += 1;
                    BlockPos pos8 = pos.m_7918_(x, y, -z);
                    tLoc.put(pos8, Direction.Axis.Y);
                    if (z > l) {
                        leafLoc.add(pos8);
                    }
                    y += 1;
                    break;
                default:
                    BlockPos np = pos.m_7918_(x, y, -z);
                    tLoc.put(np, Direction.Axis.Z);
                    if (z > l) {
                        leafLoc.add(np);
                    }
                    y += i;
                    break;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Diagonal toward +x and -z: entry i goes to (i, y, -i), with the same codes, cut rule and
     * axis Z on flat steps as the other diagonals.
     */
    private void generatePatternNorthEastDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = WorldGenTools.getRandomInt(pattern.size() - 2);

        int y = 0;

        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    int i = pattern.get(z);
                    switch (i) {
                        case (-99):
                            BlockPos pos1 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos1);
                            }
                            y -= 1;
                            BlockPos pos2 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos2);
                            }
                            y -= 1;
                            break;
                        case (88):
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
                        case (99):
                            BlockPos pos7 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos7, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos7);
                            }
                            y += 1;
                            BlockPos pos8 = pos.m_7918_(x, y, -z);
                            tLoc.put(pos8, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos8);
                            }
                            y += 1;
                            break;
                        default:
                            BlockPos np = pos.m_7918_(x, y, -z);
                            tLoc.put(np, Direction.Axis.Z);
                            if (z > l) {
                                leafLoc.add(np);
                            }
                            y += i;
                            break;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Diagonal toward -x and -z: entry i goes to (-i, y, -i).
     */
    private void generatePatternNorthWestDiagonalBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull @Unmodifiable List<Integer> pattern, @Nonnull RandomSource rand) {
        Set<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = WorldGenTools.getRandomInt(pattern.size() - 2);

        int y = 0;

        for (int z = 0; z < pattern.size(); z++) {
            for (int x = 0; x < pattern.size(); x++) {
                if (z == x) {
                    int i = pattern.get(z);
                    switch (i) {
                        case (-99):
                            BlockPos pos1 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos1, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos1);
                            }
                            y -= 1;
                            BlockPos pos2 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos2, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos2);
                            }
                            y -= 1;
                            break;
                        case (88):
                            BlockPos pos3 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos3, Direction.Axis.Y);
                            y += 1;
                            BlockPos pos4 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos4, Direction.Axis.Y);
                            y += 1;
                            BlockPos pos5 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos5, Direction.Axis.Y);
                            y += 1;
                            BlockPos pos6 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos6, Direction.Axis.Y);
                            y += 1;
                            break;
                        case (99):
                            BlockPos pos7 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos7, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos7);
                            }
                            y += 1;
                            BlockPos pos8 = pos.m_7918_(-x, y, -z);
                            tLoc.put(pos8, Direction.Axis.Y);
                            if (z > l) {
                                leafLoc.add(pos8);
                            }
                            y += 1;
                            break;
                        default:
                            BlockPos np = pos.m_7918_(-x, y, -z);
                            tLoc.put(np, Direction.Axis.Z);
                            if (z > l) {
                                leafLoc.add(np);
                            }
                            y += i;
                            break;
                    }
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }


    /**
     * Grows the whole tree at pos. It returns true once roots and trunk are written, and false
     * straight away while level.f_46443_ is true or when any exception escapes. Ground cells
     * change during the root scan, and branches with their leaves are written inside the node
     * loop. Roots and trunk logs come last, so a failure part-way leaves whatever was already
     * placed.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
        try {
            if (level.f_46443_) return false;

            ArrayList<Vec3i> woodVectors = new ArrayList<>();
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // Trunk height above pos. For example, a draw of 2 gives 5: the trunk columns then run
            // from y -1 to 5, the ring sits at 5, low nodes get height 6 and high ones 9.
            int baseHeight = rand.m_188503_(5) + 3;

            // lets make some roots

            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            // Twenty-four root offsets, all below pos. Four runs go diagonally outward and down
            // from the trunk's corners, from depth 2 to 5, and two straight columns run under (1,
            // 1) and (0, 0).
            rootVecs.add(new Vec3i(5, -5, -4));
            rootVecs.add(new Vec3i(4, -4, -3));
            rootVecs.add(new Vec3i(3, -3, -2));
            rootVecs.add(new Vec3i(2, -2, -1));

            rootVecs.add(new Vec3i(-4, -5, -4));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(-1, -2, -1));

            rootVecs.add(new Vec3i(-4, -5, 5));
            rootVecs.add(new Vec3i(-3, -4, 4));
            rootVecs.add(new Vec3i(-2, -3, 3));
            rootVecs.add(new Vec3i(-1, -2, 2));

            rootVecs.add(new Vec3i(5, -5, 5));
            rootVecs.add(new Vec3i(4, -4, 4));
            rootVecs.add(new Vec3i(3, -3, 3));
            rootVecs.add(new Vec3i(2, -2, 2));

            rootVecs.add(new Vec3i(1, -5, 1));
            rootVecs.add(new Vec3i(1, -4, 1));
            rootVecs.add(new Vec3i(1, -3, 1));
            rootVecs.add(new Vec3i(1, -2, 1));

            rootVecs.add(new Vec3i(0, -5, 0));
            rootVecs.add(new Vec3i(0, -4, 0));
            rootVecs.add(new Vec3i(0, -3, 0));
            rootVecs.add(new Vec3i(0, -2, 0));

            // Box of 96 offsets, with x and z from -1 to 2 and y from -5 to 0, around and under
            // the 2×2 trunk; non-root cells inside it may be rewritten in the scan below.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            for (int rzx = -1; rzx <= 2; rzx++) {
                for (int rzz = -1; rzz <= 2; rzz++) {
                    for (int rzy = -5; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            // Scans a 10×10×5 box, with x and z from -4 to 5 and y from -5 to -1, which holds
            // every root offset; ry never reaches 0, so the top layer of rotZone is never matched.
            for (int rx = -4; rx < 6; rx++) {
                for (int rz = -4; rz < 6; rz++) {
                    for (int ry = -5; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        // Offsets are relative to pos, so the box is centred on the trunk's 2×2
                        // base.
                        BlockPos np = pos.m_121955_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        // Both lists are searched linearly by Vec3i equality for each of the 500
                        // cells. A root offset whose material fails the m_76332_ test is queued as
                        // a vertical root. Any other cell inside rotZone whose material passes the
                        // test is replaced.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else {
                            if (mat.m_76332_()) {
                                if (rotZone.contains(vec)) {
                                    // This write to the default state of Blocks.f_50493_ happens
                                    // at once, before any log is placed, unlike roots, which are
                                    // only queued here.
                                    level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                }
                            }
                        }
                    }
                }
            }
            // Queues the 2×2 trunk, x and z 0 to 1, from one block below pos up to baseHeight
            // inclusive; with baseHeight 5 that is 7 layers, 28 logs.
            for (int tz = 0; tz < 2; tz++) {
                for (int tx = 0; tx < 2; tx++) {
                    for (int ty = -1; ty <= baseHeight; ty++) {
                        tLoc.put(pos.m_7918_(tx, ty, tz), Direction.Axis.Y);
                    }
                }
            }

            // One block out from each face of the trunk at baseHeight, two cells per side, forming
            // an eight-block ring.
            woodVectors.add(new Vec3i(1, baseHeight, 2));
            woodVectors.add(new Vec3i(0, baseHeight, 2));
            woodVectors.add(new Vec3i(1, baseHeight, -1));
            woodVectors.add(new Vec3i(0, baseHeight, -1));

            woodVectors.add(new Vec3i(2, baseHeight, 0));
            woodVectors.add(new Vec3i(2, baseHeight, 1));
            woodVectors.add(new Vec3i(-1, baseHeight, 1));
            woodVectors.add(new Vec3i(-1, baseHeight, 0));

            // Two diagonal trunk cells, (0, 0) and (1, 1), one layer above the ring.
            woodVectors.add(new Vec3i(0, baseHeight + 1, 0));
            woodVectors.add(new Vec3i(1, baseHeight + 1, 1));

            // Four two-block posts at baseHeight + 2 and + 3, one per side, each over a ring cell:
            // (0, 2) south, (2, 1) east, (1, -1) north and (-1, 0) west.
            woodVectors.add(new Vec3i(0, baseHeight + 2, 2));
            woodVectors.add(new Vec3i(0, baseHeight + 3, 2));

            woodVectors.add(new Vec3i(2, baseHeight + 2, 1));
            woodVectors.add(new Vec3i(2, baseHeight + 3, 1));

            woodVectors.add(new Vec3i(1, baseHeight + 2, -1));
            woodVectors.add(new Vec3i(1, baseHeight + 3, -1));

            woodVectors.add(new Vec3i(-1, baseHeight + 2, 0));
            woodVectors.add(new Vec3i(-1, baseHeight + 3, 0));

            // All these extras are vertical logs; they join tLoc, which is written only after the
            // branches.
            for (Vec3i vec : woodVectors) {
                tLoc.put(pos.m_121955_(vec), Direction.Axis.Y);
            }

            // A HashSet has no defined iteration order, so the branches are drawn, and take their
            // random values, in whatever order the set yields rather than the order of the add
            // calls.
            Set<TreeNode> nodes = new HashSet<>();

            // Low straight nodes at baseHeight + 1, each just outside a ring cell; low_south at
            // (1, 0, 3) lies one past ring cell (1, 2).
            nodes.add(new TreeNode("low_south", baseHeight + 1, new Vec3i(1, 0, 3)));
            nodes.add(new TreeNode("low_north", baseHeight + 1, new Vec3i(0, 0, -2)));
            nodes.add(new TreeNode("low_east", baseHeight + 1, new Vec3i(3, 0, 0)));
            nodes.add(new TreeNode("low_west", baseHeight + 1, new Vec3i(-2, 0, 1)));

            // High nodes at baseHeight + 4; each shares its offset with a diagonal low node
            // (high_south with low_south_west, high_north with low_north_east, high_east with
            // low_south_east, high_west with low_north_west), so each pair starts from the same
            // column at heights three apart.
            nodes.add(new TreeNode("high_south", baseHeight + 4, new Vec3i(-1, 0, 3)));
            nodes.add(new TreeNode("high_north", baseHeight + 4, new Vec3i(2, 0, -2)));
            nodes.add(new TreeNode("high_east", baseHeight + 4, new Vec3i(3, 0, 2)));
            nodes.add(new TreeNode("high_west", baseHeight + 4, new Vec3i(-2, 0, -1)));

            // Diagonal nodes exist only at the low height, and they pass true as the last argument
            // of getRandomPattern where the straight ones pass false.
            nodes.add(new TreeNode("low_south_east", baseHeight + 1, new Vec3i(3, 0, 2)));
            nodes.add(new TreeNode("low_south_west", baseHeight + 1, new Vec3i(-1, 0, 3)));
            nodes.add(new TreeNode("low_north_east", baseHeight + 1, new Vec3i(2, 0, -2)));
            nodes.add(new TreeNode("low_north_west", baseHeight + 1, new Vec3i(-2, 0, -1)));

            // Drawn once per tree, so all twelve branches share the same steep and weep flags and
            // differ only through their own pattern draws.
            final boolean isWeep = rand.m_188499_();
            final boolean isSteep = rand.m_188499_();
            for (TreeNode node : nodes) {
                // Branch start: node.offset() passed through m_6630_ with node.height(), then
                // added to pos.
                BlockPos offset = pos.m_121955_(node.offset().m_6630_(node.height()));

                // Each straight branch method serves two node names, low and high; each diagonal
                // name has its own method.
                switch (node.name()) {
                    case "low_south":
                    case "high_south":
                        generatePatternSouthBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false), rand);
                    break;
                    case "low_north":
                    case "high_north":
                        generatePatternNorthBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false), rand);
                    break;
                    case "low_east":
                    case "high_east":
                        generatePatternEastBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false), rand);
                    break;
                    case "low_west":
                    case "high_west":
                        generatePatternWestBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, false), rand);
                    break;
                    case "low_south_east":
                        generatePatternSouthEastDiagonalBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true), rand);
                    break;
                    case "low_south_west":
                        generatePatternSouthWestDiagonalBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true), rand);
                    break;
                    case "low_north_east":
                        generatePatternNorthEastDiagonalBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true), rand);
                    break;
                    case "low_north_west":
                        generatePatternNorthWestDiagonalBranch(level, offset, WorldGenTools.getRandomPattern(rand, isSteep, isWeep, true), rand);
                    break;
                    // Reached only for a name missing from the cases; the throw is caught below,
                    // so growth stops with false after whatever branches were already drawn.
                    default:
                        throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }

            // Queued roots, then the trunk, ring and posts, are written after every branch and its
            // leaves.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null for every input, so no configured feature is supplied here.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
