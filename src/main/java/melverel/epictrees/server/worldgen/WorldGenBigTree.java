/*
 * Grows one large tree directly into a ServerLevel. It lays roots and reshapes the ground under
 * the base, then picks a set of branch nodes at heights just below the tree's height and grows a
 * winding branch from each node. Last it raises a trunk tall enough to reach the highest branch.
 * m_213817_ drives the whole sequence and draws its random choices from the RandomSource it is
 * given; the leaf style is the exception, fixed once per instance by the constructor. Each branch
 * generator walks a bounded random path, writes its logs through WorldGenTools.setLogs, hands the
 * outer part of the path to setBlockAndNotifyAdequately for leaves, and returns the highest level
 * it reached so the trunk can be sized to it. The leaf helper picks one of three WorldGenTools
 * leaf routines by which variant field is non-null, so the constructor arguments decide the leaf
 * shape.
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

/**
 * Tree grower whose instance holds the block states and leaf variants for one tree species. All
 * placement logic lives in m_213817_ and the private branch and leaf helpers below.
 */
public class WorldGenBigTree extends AbstractTreeGrower {
    /**
     * Block state written for every trunk, branch, node-column and root cell. It is handed to
     * WorldGenTools.setLogs and WorldGenTools.setRoots.
     */
    final BlockState LOG;
    /**
     * Leaf block state passed through to whichever WorldGenTools leaf routine
     * setBlockAndNotifyAdequately selects.
     */
    final BlockState LEAF;
    /**
     * Checked first when choosing the leaf routine. When it is non-null, palmVar and satVar are
     * ignored for leaves.
     */
    final TreeVar treeVar;
    /**
     * Used for leaves only when treeVar is null.
     */
    private final PalmVar palmVar;
    /**
     * Used for leaves only when both treeVar and palmVar are null.
     */
    private final SatVar satVar;
    /**
     * Chosen once at construction and shared by every leaf cluster this instance places, so every
     * tree grown by the same grower uses one leaf variant.
     */
    private final LeafVar leafVar;

    /**
     * Any of the three variants may be null. If all three are null, the tree still gets roots,
     * logs and trunk but no leaves, because the leaf dispatch has no branch for that case. log and
     * leaf are stored as given and used for every block placed.
     */
    public WorldGenBigTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar,
                           @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // Picks a LeafVar uniformly from all enum constants with a fresh java.util.Random. The
        // choice therefore does not follow the world's RandomSource and is not reproduced by the
        // seed passed to m_213817_.
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Places leaves around a set of wood cells. It picks one neighbour stencil, adds every stencil
     * offset to every wood cell, and passes the combined set of candidate cells to the
     * WorldGenTools leaf routine for the active variant. Callers pass either the outer cells of a
     * branch path or the single top cell of the trunk. An empty woodPositions set gives an empty
     * candidate set, which is still handed to the leaf routine.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
        ArrayList<Vec3i> positions = new ArrayList<>();

        // One m_188499_ call per invocation chooses between the compact stencil and the wider one.
        // Each branch and the trunk top therefore get their own independently chosen cluster size.
        if (rand.m_188499_()) {
            // Compact stencil of 11 offsets: two cells straight up, a plus shape of five at one
            // above, the four side neighbours at the same level, and one cell below. The wood cell
            // itself (0,0,0) is not among them.
            positions.add(new Vec3i(0, 2, 0));
            positions.add(new Vec3i(0, 1, 0));
            positions.add(new Vec3i(1, 1, 0));
            positions.add(new Vec3i(-1, 1, 0));
            positions.add(new Vec3i(0, 1, 1));
            positions.add(new Vec3i(0, 1, -1));
            positions.add(new Vec3i(1, 0, 0));
            positions.add(new Vec3i(-1, 0, 0));
            positions.add(new Vec3i(0, 0, 1));
            positions.add(new Vec3i(0, 0, -1));
            positions.add(new Vec3i(0, -1, 0));
        } else {
            // Wider stencil of 32 offsets: three cells up, a plus at two above, a full 3x3 at one
            // above, a plus of reach two plus the 3x3 ring at the same level, and a plus of five
            // at one below. As in the compact stencil, the wood cell's own offset is left out.
            positions.add(new Vec3i(0, 3, 0));
            positions.add(new Vec3i(0, 2, 0));
            positions.add(new Vec3i(1, 2, 0));
            positions.add(new Vec3i(-1, 2, 0));
            positions.add(new Vec3i(0, 2, 1));
            positions.add(new Vec3i(0, 2, -1));
            positions.add(new Vec3i(0, 1, 0));
            positions.add(new Vec3i(1, 1, 0));
            positions.add(new Vec3i(-1, 1, 0));
            positions.add(new Vec3i(0, 1, 1));
            positions.add(new Vec3i(0, 1, -1));
            positions.add(new Vec3i(1, 1, -1));
            positions.add(new Vec3i(-1, 1, -1));
            positions.add(new Vec3i(1, 1, 1));
            positions.add(new Vec3i(-1, 1, 1));
            positions.add(new Vec3i(2, 0, 0));
            positions.add(new Vec3i(-2, 0, 0));
            positions.add(new Vec3i(0, 0, 2));
            positions.add(new Vec3i(0, 0, -2));
            positions.add(new Vec3i(1, 0, 0));
            positions.add(new Vec3i(-1, 0, 0));
            positions.add(new Vec3i(0, 0, 1));
            positions.add(new Vec3i(0, 0, -1));
            positions.add(new Vec3i(1, 0, -1));
            positions.add(new Vec3i(-1, 0, -1));
            positions.add(new Vec3i(1, 0, 1));
            positions.add(new Vec3i(-1, 0, 1));
            positions.add(new Vec3i(0, -1, 0));
            positions.add(new Vec3i(1, -1, 0));
            positions.add(new Vec3i(-1, -1, 0));
            positions.add(new Vec3i(0, -1, 1));
            positions.add(new Vec3i(0, -1, -1));
        }
        // A HashSet, so offsets from neighbouring wood cells that land on the same block collapse
        // into one entry. For example, wood at z and z+1 with the compact stencil both produce the
        // cell one above z+1 only once.
        Set<BlockPos> leafPositions = new HashSet<>();

        // Every wood cell is combined with every stencil offset. The candidate count is at most
        // wood cells times 11 or 32 before duplicates are removed.
        for (BlockPos position : woodPositions) {
            for (Vec3i vector : positions) {
                BlockPos np = position.m_121955_(vector);
                leafPositions.add(np);
            }
        }

        // Variant priority is treeVar, then palmVar, then satVar. Only the first non-null one is
        // used, and each routine receives the same candidate set, leafVar, LEAF and rand.
        if (this.treeVar != null)
            WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, rand);
        else if (this.palmVar != null)
            WorldGenTools.setSuperFancyPalmLeaves(level,leafPositions, palmVar, leafVar, LEAF, rand);
        else if (this.satVar != null)
            WorldGenTools.setSuperFancySatLeaves(level, leafPositions,satVar, leafVar, LEAF, rand);
    }

    /**
     * Grows a branch toward increasing z from pos for rad+1 steps. y wanders up or down and x
     * drifts sideways now and then, so the branch bends but never turns back along z. Logs go down
     * first, then leaves around the cells past step l. It returns the largest m_123342_ value
     * among the branch's logs, which m_213817_ uses to size the trunk.
     */
    private Integer generateSouthBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // l is the bare stretch nearest the trunk that gets no leaves. For rad under 3 it is 0, so
        // leaves start at step 1; otherwise WorldGenTools.getRandomInt picks it from rad-1. In the
        // caller rad is a span of at least 4, so the random path applies.
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int x = 0;

        //generates a branch south
        for(int z = 0; z <= rad; z++) {
            // x and y hold the drift built up over earlier steps, so each cell follows on from the
            // previous one instead of jumping back to the line.
            BlockPos np  = pos.m_7918_(x,y,z);

            // Keyed by position, so if drift puts two steps on the same cell it is stored once.
            // Axis Z tells setLogs how to orient the log.
            tLoc.put(np,  Direction.Axis.Z);
            // Only steps strictly after l get leaves. With l = 2 and rad = 6, steps 3 through 6
            // carry leaves and steps 0 through 2 stay bare.
            if(z > l) {
                leafLoc.add(np);
            }
            // One roll per step: case 0 moves the next cell down, case 1 moves it up, and any
            // other result keeps it level.
            switch(rand.m_188503_(3)) {
                case 0:
                    y--;
                    break;
                case 1:
                    y++;
                    break;
                default:
                    break;
            }
            // A sideways shift happens only when this second roll is 0. A coin flip then picks +x
            // or -x, so the branch wobbles without a steady sideways lean.
            if(rand.m_188503_(3) == 0) {
                if(rand.m_188499_()) {
                    x++;
                } else {
                    x--;
                }
            }
        }

        // Logs are written before leaves, so the leaf routine runs against a world that already
        // holds this branch's wood.
        WorldGenTools.setLogs(world, tLoc, LOG);
        setBlockAndNotifyAdequately(world, leafLoc, rand);

        // The start value is only returned if tLoc were empty. Since the loop runs at least once
        // for any non-negative rad, the result is always a real log level.
        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Same walk toward increasing z as generateSouthBranch, but with a steady lean toward -x. For
     * rad = 4, five cells are placed, and with three true coin flips the last cell sits up to 3
     * blocks toward -x from the start.
     */
    private Integer generateSouthVeerWestBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int x = 0;

        //generates a branch south
        for(int z = 0; z <= rad; z++) {
            BlockPos np  = pos.m_7918_(x,y,z);
            // Each cell is recorded with axis Z even when the sideways lean moves it across x.
            tLoc.put(np,  Direction.Axis.Z);

            if(z > l) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(3)) {
                case 0:
                    y--;
                    break;
                case 1:
                    y++;
                    break;
                default:
                    break;
            }
            // The lean is not gated by an extra roll as in the straight branch: every m_188499_
            // true result moves the next cell one block toward -x, so x only decreases.
            if(rand.m_188499_()) {
                x--;
            }
        }
        WorldGenTools.setLogs(world, tLoc, LOG);
        setBlockAndNotifyAdequately(world, leafLoc, rand);

        // Highest log level on this branch, returned to m_213817_ for trunk sizing.
        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Walks toward increasing z like generateSouthBranch, but every m_188499_ true result moves
     * the next cell toward +x, giving a steady lean in that direction.
     */
    private Integer generateSouthVeerEastBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int x = 0;

        //generates a branch south
        for(int z = 0; z <= rad; z++) {
            BlockPos np  = pos.m_7918_(x,y,z);
            tLoc.put(np,  Direction.Axis.Z);

            if(z > l) {
                leafLoc.add(np);
            }
            // The cases are swapped compared with the straight branch (case 0 raises y, case 1
            // lowers it). The same rolls therefore bend this branch the opposite vertical way.
            switch(rand.m_188503_(3)) {
                case 0:
                    y++;
                    break;
                case 1:
                    y--;
                    break;
                default:
                    break;
            }
            // Every true result steps +x, so x never decreases along this branch.
            if(rand.m_188499_()) {
                x++;
            }
        }
        WorldGenTools.setLogs(world, tLoc, LOG);
        setBlockAndNotifyAdequately(world, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Mirror of generateSouthBranch along z: the step counter is negated, so the branch grows
     * toward decreasing z from pos with the same vertical wander and occasional sideways wobble.
     */
    private Integer generateNorthBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int x = 0;

        //generates a branch north
        for(int z = 0; z <= rad; z++) {
            // -z turns the rising step counter into a walk toward decreasing z while x and y keep
            // their drift.
            BlockPos np  = pos.m_7918_(x,y,-z);

            tLoc.put(np,  Direction.Axis.Z);
            if(z > l) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(3)) {
                case 0:
                    y--;
                    break;
                case 1:
                    y++;
                    break;
                default:
                    break;
            }
            // Sideways wobble in either x direction, taken only when the extra roll is 0.
            if(rand.m_188503_(3) == 0) {
                if(rand.m_188499_()) {
                    x++;
                } else {
                    x--;
                }
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);
        setBlockAndNotifyAdequately(world, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Walks toward decreasing z and leans toward +x on each m_188499_ true result, so x only grows
     * along the branch.
     */
    private Integer generateNorthVeerEastBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int x = 0;

        //generates a branch north
        for(int z = 0; z <= rad; z++) {
            BlockPos np  = pos.m_7918_(x,y,-z);

            tLoc.put(np,  Direction.Axis.Z);
            if(z > l) {
                leafLoc.add(np);
            }
            // Case 0 raises and case 1 lowers the next cell, the swapped mapping used by the
            // veering branches.
            switch(rand.m_188503_(3)) {
                case 0:
                    y++;
                    break;
                case 1:
                    y--;
                    break;
                default:
                    break;
            }
            // Unconditional lean check: every true result moves one block toward +x.
            if(rand.m_188499_()) {
                x++;
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);
        setBlockAndNotifyAdequately(world, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Walks toward decreasing z and leans toward -x on each m_188499_ true result, so x only
     * shrinks along the branch.
     */
    private Integer generateNorthVeerWestBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int x = 0;

        //generates a branch north
        for(int z = 0; z <= rad; z++) {
            BlockPos np  = pos.m_7918_(x,y,-z);

            tLoc.put(np,  Direction.Axis.Z);
            if(z > l) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(3)) {
                case 0:
                    y++;
                    break;
                case 1:
                    y--;
                    break;
                default:
                    break;
            }
            // Every true result moves the next cell one block toward -x.
            if(rand.m_188499_()) {
                x--;
            }
        }

        WorldGenTools.setLogs(world, tLoc, LOG);
        setBlockAndNotifyAdequately(world, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Branch grown along increasing x with the roles of x and z swapped compared with the south
     * branch. The step counter is x, z carries the occasional sideways wobble, and logs are
     * oriented on axis X.
     */
    private Integer generateEastBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        // z takes the sideways drift here and y the vertical wander; x is the loop counter.
        int y = 0; int z = 0;

        //generates a branch east
        for(int x = 0; x <= rad; x++) {
            BlockPos np  = pos.m_7918_(x,y,z);

            tLoc.put(np,  Direction.Axis.X);
            // Leaves only past step l, counted along x.
            if(x > l) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(3)) {
                case 0:
                    y--;
                    break;
                case 1:
                    y++;
                    break;
                default:
                    break;
            }
            // z shifts only when this roll is 0, then to either side by coin flip, so the branch
            // does not lean steadily north or south.
            if(rand.m_188503_(3) == 0) {
                if(rand.m_188499_()) {
                    z++;
                } else {
                    z--;
                }
            }
        }
        // Logs before leaves, as in every branch generator.
        WorldGenTools.setLogs(world, tLoc, LOG);

        setBlockAndNotifyAdequately(world, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Walks along increasing x and leans toward +z on every m_188499_ true result. The loop stops
     * before rad, so this branch places rad cells, one fewer than the straight east branch given
     * the same span.
     */
    private Integer generateEastVeerSouthBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int z = 0;

        //generates a branch east
        for(int x = 0; x < rad; x++) {
            BlockPos np  = pos.m_7918_(x,y,z);

            tLoc.put(np,  Direction.Axis.X);
            if(x > l) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(3)) {
                case 0:
                    y++;
                    break;
                case 1:
                    y--;
                    break;
                default:
                    break;
            }
            // Every true result moves the next cell one block toward +z.
            if(rand.m_188499_()) {
                z++;
            }
        }
        WorldGenTools.setLogs(world, tLoc, LOG);

        setBlockAndNotifyAdequately(world, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Walks along increasing x and leans toward -z on every m_188499_ true result. Like the other
     * veering east branch, it places rad cells rather than rad+1.
     */
    private Integer generateEastVeerNorthBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int z = 0;

        //generates a branch east
        for(int x = 0; x < rad; x++) {
            BlockPos np  = pos.m_7918_(x,y,z);

            tLoc.put(np,  Direction.Axis.X);

            if(x > l) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(3)) {
                case 0:
                    y++;
                    break;
                case 1:
                    y--;
                    break;
                default:
                    break;
            }
            // Every true result moves the next cell one block toward -z, so z never increases.
            if(rand.m_188499_()) {
                z--;
            }
        }
        WorldGenTools.setLogs(world, tLoc, LOG);
        setBlockAndNotifyAdequately(world, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Branch grown along decreasing x: the counter is negated in the offset. It has the same
     * vertical wander and occasional two-sided z wobble as the east branch and places rad+1 cells.
     */
    private Integer generateWestBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int z = 0;

        //generates a branch west
        for(int x = 0; x <= rad; x++) {
            // -x turns the rising counter into a walk toward decreasing x.
            BlockPos np  = pos.m_7918_(-x,y,z);

            tLoc.put(np,  Direction.Axis.X);
            if(x > l) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(3)) {
                case 0:
                    y--;
                    break;
                case 1:
                    y++;
                    break;
                default:
                    break;
            }
            // Sideways wobble in z only when this roll is 0.
            if(rand.m_188503_(3) == 0) {
                if(rand.m_188499_()) {
                    z++;
                } else {
                    z--;
                }
            }
        }
        WorldGenTools.setLogs(world, tLoc, LOG);
        setBlockAndNotifyAdequately(world, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Walks along decreasing x and leans toward +z on each m_188499_ true result, placing rad
     * cells because the loop stops before rad.
     */
    private Integer generateWestVeerSouthBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int z = 0;

        //generates a branch west
        for(int x = 0; x < rad; x++) {
            BlockPos np  = pos.m_7918_(-x,y,z);

            tLoc.put(np,  Direction.Axis.X);
            if(x > l) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(3)) {
                case 0:
                    y++;
                    break;
                case 1:
                    y--;
                    break;
                default:
                    break;
            }
            // Every true result shifts one block toward +z.
            if(rand.m_188499_()) {
                z++;
            }
        }
        WorldGenTools.setLogs(world, tLoc, LOG);
        setBlockAndNotifyAdequately(world, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    /**
     * Walks along decreasing x and leans toward -z on each m_188499_ true result, placing rad
     * cells.
     */
    private Integer generateWestVeerNorthBranch(@Nonnull ServerLevel world, @Nonnull BlockPos pos, @Nonnull Integer rad, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = (rad < 3 ? 0 : WorldGenTools.getRandomInt(rad-1));
        int y = 0; int z = 0;

        //generates a branch west
        for(int x = 0; x < rad; x++) {
            BlockPos np  = pos.m_7918_(-x,y,z);

            tLoc.put(np,  Direction.Axis.X);
            if(x > l) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(3)) {
                case 0:
                    y++;
                    break;
                case 1:
                    y--;
                    break;
                default:
                    break;
            }
            // Every true result shifts one block toward -z.
            if(rand.m_188499_()) {
                z--;
            }
        }
        WorldGenTools.setLogs(world, tLoc, LOG);
        setBlockAndNotifyAdequately(world, leafLoc, rand);

        int yMax = Integer.MIN_VALUE;
        for(Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
            if(entry.getKey().m_123342_() > yMax) {
                yMax = entry.getKey().m_123342_();
            }
        }
        return yMax;
    }

    // generate bigTree
    public boolean m_213817_(@NotNull ServerLevel worldServer, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos blockPos, @NotNull BlockState state, @NotNull RandomSource rand) {
        // Grows the whole tree at blockPos, taken as the minimum-x, minimum-z corner of a 3x3
        // footprint whose middle column (1,*,1) is the trunk. The order is roots and ground first,
        // then branch nodes and their branches, then node columns and trunk logs together, and
        // finally the crown leaves. Everything runs inside this try, so any exception ends growth
        // with false, while blocks already placed stay in the world.
        try {
            // When the level's f_46443_ flag is set, nothing is placed and the method reports
            // failure before any random value is drawn.
            if(worldServer.f_46443_) {
                return false;
            }
            // tLoc gathers the node columns and trunk so they are written in one setLogs call at
            // the end. rLoc gathers root cells for setRoots.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // Rolled once up front and reused by the diagonal branch switch to decide between four
            // single veering branches and eight paired ones.
            int dice = rand.m_188503_(3);

            // The tree height: nine plus the m_188503_(8) roll. It sets the range of node heights
            // below and, through span, the length of every branch.
            int height = ((rand.m_188503_(8)) + 9);

            //first we generate the roots, then solid ground around the base is turned into dirt
            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            // Nine root strands around the trunk. Four run diagonally outward from the footprint
            // corners and four run straight outward from the edge middles, each dropping one block
            // per step, plus one vertical strand under the trunk centre at (1,*,1). The diagonal
            // strands reach six blocks down at their far ends, for example (7,-6,7).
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

            // A 7x7 block of offsets, x and z from -2 to 4 and y from -6 to 0, centred under the
            // trunk. Only cells inside it are rewritten with the f_50493_ block below.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            for(int rzx = -2; rzx <= 4; rzx++) {
                for(int rzz = -2; rzz <= 4; rzz++) {
                    for(int rzy = -6; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy,rzz));
                    }
                }
            }

            // Scans a 13x13 area, x and z from -5 to 7, down six layers, y -6 to -1, under the
            // base. That is 1014 cells, each checked against both offset lists.
            for(int rx = -5; rx < 8; rx++) {
                for(int rz = -5; rz < 8; rz++) {
                    for(int ry = -6; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = blockPos.m_121955_(vec);
                        Material mat = worldServer.m_8055_(np).m_60767_();
                        // A root strand cell is recorded only when its current material answers
                        // m_76332_ false; strand cells where it answers true are left as they are.
                        if (rootVecs.contains(vec)) {
                            if(!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if(mat.m_76332_() && rotZone.contains(vec)) {
                            worldServer.m_46597_(np, Blocks.f_50493_.m_49966_());
                        }
                    }
                }
            }
            // Roots are written before any branch, so branch logs and leaves are placed afterwards
            // and the roots do not come after them.
            WorldGenTools.setRoots(rLoc, LOG, worldServer);

            //this determines the location of the branches on the tree trunk
            ArrayList<Integer> possible = new ArrayList<>();
            // Collects twelve consecutive heights counting down from height-1. With height 16 that
            // is 15 down to 4; with height 9 it is 8 down to -3, so low nodes can fall at or below
            // the base.
            int index = height-1;
            do {
                possible.add(index);
                index--;
            } while(possible.size() < 12);
            // The values are already distinct, so the set drops nothing. The sort then orders them
            // lowest first: index 0 is height-12 and index 11 is height-1.
            Set<Integer> numSet = new HashSet<>(possible);
            List<Integer> sh = new ArrayList<>(numSet);
            Collections.sort(sh);

            //assign options for branch placement
            //all far out options
            Vec3i farWest = new Vec3i(-1, 0, 1);
            Vec3i farEast = new Vec3i(3, 0, 1);
            Vec3i farNorth = new Vec3i(1, 0, -1);
            Vec3i farSouth = new Vec3i(1, 0, 3);

            // diagonal options
            Vec3i northWest = new Vec3i(0, 0, 0);
            Vec3i northEast = new Vec3i(2, 0, 0);
            Vec3i southWest = new Vec3i(0, 0, 2);
            Vec3i southEast = new Vec3i(2, 0, 2);

            //main branches
            Vec3i west = new Vec3i(0, 0, 1);
            Vec3i east = new Vec3i(2, 0, 1);
            Vec3i north = new Vec3i(1, 0, 0);
            Vec3i south = new Vec3i(1, 0, 2);

            //branch placement
            Set<TreeNode> nodes = new HashSet<>();

            // First 4, far out branches
            switch(rand.m_188503_(8)) {
                case 0:
                    if(sh.get(0) > 0) {
                        nodes.add(new TreeNode("far_north", sh.get(0), farNorth));
                    }
                    if(sh.get(1) > 0) {
                        nodes.add(new TreeNode("far_south", sh.get(1), farSouth));
                    }
                    if(sh.get(2) > 0) {
                        nodes.add(new TreeNode("far_east", sh.get(2), farEast));
                    }
                    if(sh.get(3) > 0) {
                        nodes.add(new TreeNode("far_west", sh.get(3), farWest));
                    }
                    break;
                case 1:
                    if(sh.get(0) > 0) {
                        nodes.add(new TreeNode("far_north", sh.get(0), farNorth));
                    }
                    if(sh.get(1) > 0) {
                        nodes.add(new TreeNode("far_south", sh.get(1), farSouth));
                    }
                    if(sh.get(2) > 0) {
                        nodes.add(new TreeNode("far_west", sh.get(2), farWest));
                    }
                    if(sh.get(3) > 0) {
                        nodes.add(new TreeNode("far_east", sh.get(3), farEast));
                    }
                    break;
                case 2:
                    if(sh.get(0) > 0) {
                        nodes.add(new TreeNode("far_south", sh.get(0), farSouth));
                    }
                    if(sh.get(1) > 0) {
                        nodes.add(new TreeNode("far_north", sh.get(1), farNorth));
                    }
                    if(sh.get(2) > 0) {
                        nodes.add(new TreeNode("far_east", sh.get(2), farEast));
                    }
                    if(sh.get(3) > 0) {
                        nodes.add(new TreeNode("far_west", sh.get(3), farWest));
                    }
                    break;
                case 3:
                    if(sh.get(0) > 0) {
                        nodes.add(new TreeNode("far_south", sh.get(0), farSouth));
                    }
                    if(sh.get(1) > 0) {
                        nodes.add(new TreeNode("far_north", sh.get(1), farNorth));
                    }
                    if(sh.get(2) > 0) {
                        nodes.add(new TreeNode("far_west", sh.get(2), farWest));
                    }
                    if(sh.get(3) > 0) {
                        nodes.add(new TreeNode("far_east", sh.get(3), farEast));
                    }
                    break;
                case 4:
                    if(sh.get(0) > 0) {
                        nodes.add(new TreeNode("far_east", sh.get(0), farEast));
                    }
                    if(sh.get(1) > 0) {
                        nodes.add(new TreeNode("far_west", sh.get(1), farWest));
                    }
                    if(sh.get(2) > 0) {
                        nodes.add(new TreeNode("far_north", sh.get(2), farNorth));
                    }
                    if(sh.get(3) > 0) {
                        nodes.add(new TreeNode("far_south", sh.get(3), farSouth));
                    }
                    break;
                case 5:
                    if(sh.get(0) > 0) {
                        nodes.add(new TreeNode("far_east", sh.get(0), farEast));
                    }
                    if(sh.get(1) > 0) {
                        nodes.add(new TreeNode("far_west", sh.get(1), farWest));
                    }
                    if(sh.get(2) > 0) {
                        nodes.add(new TreeNode("far_south", sh.get(2), farSouth));
                    }
                    if(sh.get(3) > 0) {
                        nodes.add(new TreeNode("far_north", sh.get(3), farNorth));
                    }
                    break;
                case 6:
                    if(sh.get(0) > 0) {
                        nodes.add(new TreeNode("far_west", sh.get(0), farWest));
                    }
                    if(sh.get(1) > 0) {
                        nodes.add(new TreeNode("far_east", sh.get(1), farEast));
                    }
                    if(sh.get(2) > 0) {
                        nodes.add(new TreeNode("far_north", sh.get(2), farNorth));
                    }
                    if(sh.get(3) > 0) {
                        nodes.add(new TreeNode("far_south", sh.get(3), farSouth));
                    }
                    break;
                case 7:
                    if(sh.get(0) > 0) {
                        nodes.add(new TreeNode("far_west", sh.get(0), farWest));
                    }
                    if(sh.get(1) > 0) {
                        nodes.add(new TreeNode("far_east", sh.get(1), farEast));
                    }
                    if(sh.get(2) > 0) {
                        nodes.add(new TreeNode("far_south", sh.get(2), farSouth));
                    }
                    if(sh.get(3) > 0) {
                        nodes.add(new TreeNode("far_north", sh.get(3), farNorth));
                    }
                    break;
            }

            // next, diagonals
            switch(rand.m_188503_(8)) {
                case 0:
                    if(dice == 0) {
                        nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                        nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                        nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                        nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                    } else if(dice == 1) {
                        nodes.add(new TreeNode("south_veer_west", sh.get(4), southEast));
                        nodes.add(new TreeNode("north_veer_east", sh.get(5), northWest));
                        nodes.add(new TreeNode("east_veer_south", sh.get(6), northEast));
                        nodes.add(new TreeNode("west_veer_north", sh.get(7), southWest));
                    } else {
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
                case 1:
                    if(dice == 0) {
                        nodes.add(new TreeNode("south_veer_east", sh.get(4), southEast));
                        nodes.add(new TreeNode("north_veer_west", sh.get(5), northWest));
                        nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                        nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                    } else if(dice == 1) {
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
                case 2:
                    if(dice == 0) {
                        nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                        nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                        nodes.add(new TreeNode("east_veer_north", sh.get(6), northEast));
                        nodes.add(new TreeNode("west_veer_south", sh.get(7), southWest));
                    } else if(dice == 1) {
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
                    if(dice == 0) {
                        nodes.add(new TreeNode("north_veer_west", sh.get(4), northWest));
                        nodes.add(new TreeNode("south_veer_east", sh.get(5), southEast));
                        nodes.add(new TreeNode("west_veer_south", sh.get(6), southWest));
                        nodes.add(new TreeNode("east_veer_north", sh.get(7), northEast));
                    } else if(dice == 1) {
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
                case 4:
                    if(dice == 0) {
                        nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                        nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                        nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                        nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                    } else if(dice == 1) {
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
                    if(dice == 0) {
                        nodes.add(new TreeNode("east_veer_north", sh.get(4), northEast));
                        nodes.add(new TreeNode("west_veer_south", sh.get(5), southWest));
                        nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                        nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                    } else if(dice == 1) {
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
                    if(dice == 0) {
                        nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                        nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                        nodes.add(new TreeNode("south_veer_east", sh.get(6), southEast));
                        nodes.add(new TreeNode("north_veer_west", sh.get(7), northWest));
                    } else if(dice == 1) {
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
                    if(dice == 0) {
                        nodes.add(new TreeNode("west_veer_south", sh.get(4), southWest));
                        nodes.add(new TreeNode("east_veer_north", sh.get(5), northEast));
                        nodes.add(new TreeNode("north_veer_west", sh.get(6), northWest));
                        nodes.add(new TreeNode("south_veer_east", sh.get(7), southEast));
                    } else if(dice == 1) {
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
                    break;
            }

            // last 4, cardinals
            switch(rand.m_188503_(8)) {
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
                    break;
            }

            //place a vertical log column under each branch node
            for(TreeNode node : nodes) {
                BlockPos no = blockPos.m_121955_(node.offset());
                for(int ny = -1; ny < node.height(); ny++) {
                    tLoc.put(no.m_6630_(ny), Direction.Axis.Y);
                }
            }
            // Starts at the base level so a trunk is still sized correctly if every branch ended
            // lower. Each branch result can only raise it.
            int maxHeight = blockPos.m_123342_();
            for(TreeNode node : nodes) {
                // Lower nodes get longer branches. With height 16, a node at 4 gets span 15 and a
                // node at 15 gets span 4. Since a node's height is at most height-1, span is never
                // below 4.
                int span = height - node.height() + 3;
                // Dispatch is by node name. Near and far variants of a direction share one
                // generator, and only their offset differs.
                switch(node.name()) {
                    case "south":
                    case "far_south":
                        // Starts the branch from the node offset raised by the node height and
                        // then moved once with m_122019_, so it begins beside the top of the
                        // column.
                        BlockPos sso = blockPos.m_121955_(node.offset().m_6630_(node.height()).m_122019_());
                        int result = generateSouthBranch(worldServer, sso, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "north":
                    case "far_north":
                        // Same pattern for north, using m_122012_ for the final step.
                        BlockPos sno = blockPos.m_121955_(node.offset().m_6630_(node.height()).m_122012_());
                        result = generateNorthBranch(worldServer, sno, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "east":
                    case "far_east":
                        // Same pattern for east, using m_122029_ for the final step.
                        BlockPos seo = blockPos.m_121955_(node.offset().m_6630_(node.height()).m_122029_());
                        result = generateEastBranch(worldServer, seo, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "west":
                    case "far_west":
                        // Same pattern for west, using m_122024_ for the final step.
                        BlockPos swo = blockPos.m_121955_(node.offset().m_6630_(node.height()).m_122024_());
                        result = generateWestBranch(worldServer, swo, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "west_veer_north":
                        // The veering branches ignore node.offset() and start from fixed
                        // coordinates one block outside the footprint, at the node height, then
                        // apply m_7494_. Only the node's log column uses its corner offset.
                        BlockPos wvno = blockPos.m_7918_(-1, node.height(), 0).m_7494_();
                        result = generateWestVeerNorthBranch(worldServer, wvno, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "east_veer_south":
                        // Fixed start at x 3, z 2, beside the footprint's east edge.
                        BlockPos evso = blockPos.m_7918_(3, node.height(), 2).m_7494_();
                        result = generateEastVeerSouthBranch(worldServer, evso, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "south_veer_west":
                        // Fixed start at x 0, z 3, beside the footprint's south edge.
                        BlockPos svwo = blockPos.m_7918_(0, node.height(), 3).m_7494_();
                        result = generateSouthVeerWestBranch(worldServer, svwo, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "north_veer_east":
                        // Fixed start at x 2, z -1, beside the footprint's north edge.
                        BlockPos nveo = blockPos.m_7918_(2, node.height(), -1).m_7494_();
                        result = generateNorthVeerEastBranch(worldServer, nveo, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "west_veer_south":
                        // Fixed start at x -1, z 2, beside the footprint's west edge.
                        BlockPos wvso = blockPos.m_7918_(-1, node.height(), 2).m_7494_();
                        result = generateWestVeerSouthBranch(worldServer, wvso, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "east_veer_north":
                        // Fixed start at x 3, z 0, beside the east edge at the north side.
                        BlockPos evno = blockPos.m_7918_(3, node.height(), 0).m_7494_();
                        result = generateEastVeerNorthBranch(worldServer, evno, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "south_veer_east":
                        // Fixed start at x 2, z 3, beside the south edge at the east side.
                        BlockPos sveo = blockPos.m_7918_(2, node.height(), 3).m_7494_();
                        result = generateSouthVeerEastBranch(worldServer, sveo, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    case "north_veer_west":
                        // Fixed start at x 0, z -1, beside the north edge at the west side.
                        BlockPos nvwo = blockPos.m_7918_(0, node.height(), -1). m_7494_();
                        result = generateNorthVeerWestBranch(worldServer, nvwo, span, rand);
                        if (result > maxHeight)
                            maxHeight = result;
                        break;
                    // Any name outside the fourteen handled here throws, and the surrounding catch
                    // turns that into a false result after the earlier branches have already been
                    // placed.
                    default:
                        throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }

            //generate trunk
            BlockPos co = blockPos.m_7918_(1, 0, 1);
            // The trunk reaches two blocks above the highest branch log. With the base at 64 and
            // the highest branch log at 80, stemHeight is 18 and the trunk runs from 63 up to 82.
            int stemHeight = maxHeight - blockPos.m_123342_() + 2;
            // Starts at -1 so the trunk reaches one block below the base, matching the node
            // columns.
            for(int cy = -1; cy <= stemHeight; cy++) {
                tLoc.put(co.m_6630_(cy), Direction.Axis.Y);
            }
            // Node columns and trunk are written only now, after every branch has placed its own
            // logs and leaves.
            WorldGenTools.setLogs(worldServer, tLoc, LOG);
            // The crown is a single leaf cluster around the top trunk cell, sized by whichever
            // stencil setBlockAndNotifyAdequately picks.
            HashSet<BlockPos> leafLoc = new HashSet<>();
            leafLoc.add(co.m_6630_(stemHeight));
            setBlockAndNotifyAdequately(worldServer, leafLoc, rand);
            // Reaching here means every stage ran without throwing.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null, so this grower supplies no configured feature, and the tree placed by this
     * class comes only from m_213817_.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
