/*
 * Grows one pole-shaped tree into a ServerLevel: a vertical log trunk on a splayed root base, one
 * leaf cluster at the crown, and one, two or three rings of four wandering side branches with leaf
 * clusters. m_213817_ picks a height and a PoleType, turns them into ring heights and branch
 * spans, and places roots, dirt, trunk and crown. It then builds a set of named TreeNodes and
 * sends each one, by name, to one of twelve branch walkers. Each walker records log positions and
 * leaf seed points, passes the logs to WorldGenTools.setLogs, then passes the seeds to
 * setBlockAndNotifyAdequately, which expands them into clusters. The only shared state is the
 * final fields set in the constructor, which all calls read but never change.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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
 * Tree grower whose m_213817_ does all placement itself. Every branch walker and the leaf helper
 * depend on the fields fixed at construction, so one instance always uses the same log, leaf and
 * variant choices.
 */
public class WorldGenPoleTreeTriple extends AbstractTreeGrower {
    /**
     * Base leaf state, passed unchanged to whichever WorldGenTools leaf setter is chosen.
     */
    private final BlockState LEAF;
    /**
     * Log state used for the trunk, for every branch and, through setRoots, for the roots.
     */
    private final BlockState LOG;
    /**
     * Leaf style selectors, tested in the order treeVar, palmVar, satVar: the first non-null one
     * decides which WorldGenTools leaf setter runs. If all three are null, no leaves are placed
     * anywhere.
     */
    private final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;
    /**
     * Leaf variant drawn once per instance in the constructor and reused for every tree this
     * grower places.
     */
    private final LeafVar leafVar;

    /**
     * Stores the log and leaf states and the three nullable style selectors. The nullability
     * annotations are not enforced here, so passing all three selectors as null gives leafless
     * trees rather than an error.
     */
    public WorldGenPoleTreeTriple(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // Drawn from a fresh java.util.Random rather than from the RandomSource given to
        // m_213817_. The leaf variant therefore does not depend on that source, and it is fixed
        // for every tree grown by this instance.
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    // Places leaves in a small cluster around each of the given wood positions.
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
        // When f_46443_ is set the method returns without placing anything. m_213817_ checks the
        // same flag before any work.
        if (!level.f_46443_) {
            // Cluster template of 23 offsets in four layers: one block two above, a plus of five
            // one above, a ring of twelve at the same level reaching two blocks out along the
            // axes, and a plus of five one below. The seed's own offset (0,0,0) is absent, so a
            // seed never lists itself. A neighbouring seed's offset can still land on a log of the
            // same branch, and such positions are passed on as they are.
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            leafVectors.add(new Vec3i(0, 2, 0));
            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 1, 0));
            leafVectors.add(new Vec3i(-1, 1, 0));
            leafVectors.add(new Vec3i(0, 1, 1));
            leafVectors.add(new Vec3i(0, 1, -1));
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
            // A set, so clusters from adjacent seeds merge without duplicates. For example, seeds
            // one block apart along z share many cells, such as (1,0,0) from one and (1,0,-1) from
            // the other.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    // Every seed is combined with every template offset, giving at most 23
                    // positions per seed before overlaps merge.
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }
            // Only one leaf setter runs per call, chosen by the first non-null selector in this
            // order.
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
     * Walks a branch in +z from pos, one step per z, with x and y drifting randomly. It collects a
     * log position for each step and a leaf seed for each step past the bare stretch. For
     * branchSpan 4 with l drawn as 1, five logs are recorded at z 0 to 4 and seeds at z 2, 3 and
     * 4.
     */
    private void generateSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // l sets how much of the branch stays bare. Spans below 3 use l = 0, so only the first log
        // lacks leaves. For span 2, logs sit at z 0, 1 and 2 and seeds at 1 and 2; for span 0
        // there is one log and no seed.
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        // Inclusive bound, so a branch has branchSpan + 1 logs before overlaps. If the walk
        // revisits a position, the map keeps one entry.
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_7918_(x, y, z);
            // Axis Z marks these logs as running along the branch, unlike the trunk's Y.
            tLoc.put(np, Direction.Axis.Z);
            // Strict comparison, so position l itself stays leafless.
            if (z > l) {
                leafLoc.add(np);
            }
            // Drift is applied after the position is recorded, so the first log always sits
            // exactly at pos. Cases 0 to 3 move one block up, down, +x or −x; any other result
            // keeps the next step straight.
            switch (rand.m_188503_(5)) {
                case 0 -> y++;
                case 1 -> y--;
                case 2 -> x++;
                case 3 -> x--;
            }
        }
        // Logs are handed over before the leaves are built. Leaf seeds are log positions, so
        // clusters form around blocks that setLogs has just been given.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Like generateSouthBranch, except the sideways drift only goes toward −x. y changes on cases
     * 0 and 1 of rand.m_188503_(3), and x drops by one whenever rand.m_188499_() is true, so the
     * log at step z is 0 to z blocks toward −x.
     */
    private void generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> y--;
                case 1 -> y++;
            }
            if (rand.m_188499_()) {
                x--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Mirror of generateSouthVeerWestBranch: the walk advances in +z, y drifts on two of three
     * cases, and x only grows, by one whenever rand.m_188499_() is true.
     */
    private void generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> y++;
                case 1 -> y--;
            }
            if (rand.m_188499_()) {
                x++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Same random walk as generateSouthBranch but advancing toward −z. The loop counter stays
     * positive and is negated only when building the position, so the l comparison works
     * unchanged.
     */
    private void generateNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            // −z here is the only difference from the south walker.
            BlockPos np = pos.m_7918_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(5)) {
                case 0 -> y++;
                case 1 -> y--;
                case 2 -> x++;
                case 3 -> x--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Advances in −z with monotone drift toward +x, using the same bare-stretch and leaf-seed
     * rules as the other walkers.
     */
    private void generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_7918_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> y++;
                case 1 -> y--;
            }
            if (rand.m_188499_()) {
                x++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Advances in −z with monotone drift toward −x. Only the sign of the lateral step differs from
     * generateNorthVeerEastBranch.
     */
    private void generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_7918_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> y++;
                case 1 -> y--;
            }
            if (rand.m_188499_()) {
                x--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Walks in +x; z now takes the sideways drift and y the vertical drift, on cases 0 to 3 of
     * rand.m_188503_(5).
     */
    private void generateEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_7918_(x, y, z);
            // Axis X matches the direction of travel for east and west branches.
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(5)) {
                case 0 -> y++;
                case 1 -> y--;
                case 2 -> z++;
                case 3 -> z--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Advances in +x with z only growing, by one whenever rand.m_188499_() is true, plus the usual
     * vertical drift on two of three cases.
     */
    private void generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> y++;
                case 1 -> y--;
            }
            if (rand.m_188499_()) {
                z++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Advances in +x with z only falling, by one whenever rand.m_188499_() is true.
     */
    private void generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> y++;
                case 1 -> y--;
            }
            if (rand.m_188499_()) {
                z--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Walks toward −x with free drift in y and z, using the same five-way draw as
     * generateEastBranch.
     */
    private void generateWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            // The positive x counter is negated only when building the position, like z in the
            // north walkers.
            BlockPos np = pos.m_7918_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(5)) {
                case 0 -> y++;
                case 1 -> y--;
                case 2 -> z++;
                case 3 -> z--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Advances toward −x with z only growing.
     */
    private void generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_7918_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> y++;
                case 1 -> y--;
            }
            if (rand.m_188499_()) {
                z++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Advances toward −x with z only falling, the last of the twelve walkers that m_213817_
     * dispatches to.
     */
    private void generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_7918_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> y++;
                case 1 -> y--;
            }
            if (rand.m_188499_()) {
                z--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Builds the whole tree at pos and returns true on completion. It returns false when f_46443_
     * is set or when any exception is thrown; in that case the blocks placed before the failure
     * are left in the level.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState blockState, @NotNull RandomSource rand) {
        try {
            if (level.f_46443_) return false;
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            int lowH, midH, highH, lowSpan, midSpan, highSpan;
            // Trunk height from the given RandomSource; a draw of 3 gives height 11. All ring
            // heights and spans below are derived from this value.
            int height = rand.m_188503_(8) + 8;

            // The pole type decides how many branch rings are built: TRIPLE builds three, DOUBLE
            // two, and any other value one.
            PoleType poleType = PoleType.values()[rand.m_188503_(PoleType.values().length)];
            if (poleType == PoleType.TRIPLE) {
                // Two ways to pick the three ring heights: a draw of distinct values from the
                // whole trunk, or one value inside each third of the trunk.
                if (rand.m_188499_()) {
                    // Candidate heights 1 to height − 2; for height 11 that is 1 to 9. The loop
                    // appends in order, so the index argument always equals the current size.
                    ArrayList<Integer> pot = new ArrayList<>();
                    int index = 1;
                    for (int i = 0; i < height - 2; i++) {
                        pot.add(i, index);
                        index++;
                    }
                    ArrayList<Integer> nums = new ArrayList<>();
                    // Each pick removes its value, so the three ring heights are distinct.
                    while (nums.size() < 3) {
                        int dice = rand.m_188503_(pot.size());
                        nums.add(pot.get(dice));
                        pot.remove(dice);
                    }
                    // Sorting makes low, mid and high rise up the trunk whatever order they were
                    // drawn in.
                    Collections.sort(nums);
                    lowH = nums.get(0);
                    midH = nums.get(1);
                    highH = nums.get(2);
                } else {
                    // Bounds for height 11 are (1,3), (3,6) and (6,10); the result also depends on
                    // WorldGenTools.getRandomInt.
                    lowH = WorldGenTools.getRandomInt(1, height / 3);
                    midH = WorldGenTools.getRandomInt(height / 3, (height / 3) * 2);
                    highH = WorldGenTools.getRandomInt((height / 3) * 2, height - 1);
                }
                // Higher rings get shorter branches. With height 11 and rings at 2, 5 and 7, the
                // spans are 3, 2 and 1 under integer division.
                lowSpan = (height - lowH) / 3;
                midSpan = (height - midH) / 3;
                highSpan = (height - highH) / 3;
            } else if (poleType == PoleType.DOUBLE) {
                // Same two methods as the triple case, with two picks. The else path uses halves;
                // for height 11 the bounds are (1,5) and (5,10).
                if (rand.m_188499_()) {
                    ArrayList<Integer> pot = new ArrayList<>();
                    int index = 1;
                    for (int i = 0; i < height - 2; i++) {
                        pot.add(i, index);
                        index++;
                    }
                    ArrayList<Integer> nums = new ArrayList<>();
                    while (nums.size() < 2) {
                        int dice = rand.m_188503_(pot.size());
                        nums.add(pot.get(dice));
                        pot.remove(dice);
                    }
                    Collections.sort(nums);
                    lowH = nums.get(0);
                    highH = nums.get(1);
                } else {
                    lowH = WorldGenTools.getRandomInt(1, height / 2);
                    highH = WorldGenTools.getRandomInt(height / 2, height - 1);
                }
                // mid values are zeroed because no mid nodes are built for DOUBLE, so nothing
                // reads them.
                midH = 0;
                lowSpan = (height - lowH) / 3;
                midSpan = 0;
                highSpan = (height - highH) / 3;
            } else {
                // The single ring sits at one third or two thirds of the trunk. For height 11,
                // lowH is 7 or 3.
                lowH = rand.m_188499_() ? (height / 3) * 2 : (height / 3);
                midH = 0;
                highH = 0;
                // Halving instead of dividing by three gives the lone ring longer branches. Height
                // 11 with lowH 7 gives 2, plus rand.m_188503_(2); with lowH 3 it gives 4 plus the
                // same draw.
                lowSpan = ((height - lowH) / 2) + (rand.m_188503_(2));
                midSpan = 0;
                highSpan = 0;
            }

            // Sixteen root offsets: four diagonal spokes that step one out and one down from
            // (1,-2,1) to (3,-4,3) in each quadrant, plus a straight column from one to four
            // blocks below pos.
            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            rootVecs.add(new Vec3i(3, -4, 3));
            rootVecs.add(new Vec3i(-3, -4, 3));
            rootVecs.add(new Vec3i(3, -4, -3));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(2, -3, 2));
            rootVecs.add(new Vec3i(-2, -3, 2));
            rootVecs.add(new Vec3i(2, -3, -2));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(-1, -2, 1));
            rootVecs.add(new Vec3i(1, -2, -1));
            rootVecs.add(new Vec3i(-1, -2, -1));
            rootVecs.add(new Vec3i(0, -4, 0));
            rootVecs.add(new Vec3i(0, -3, 0));
            rootVecs.add(new Vec3i(0, -2, 0));
            rootVecs.add(new Vec3i(0, -1, 0));
            // Non-root spots right under the trunk that get filled with dirt if replaceable
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            // 45 offsets covering the 3×3 columns beneath the trunk from y −4 to 0.
            for (int rzx = -1; rzx <= 1; rzx++) {
                for (int rzz = -1; rzz <= 1; rzz++) {
                    for (int rzy = -4; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }
            // Scans a 7×7 footprint, 4 layers deep below pos: 196 positions in all, each tested
            // against the root list before the dirt zone.
            for (int rx = -3; rx < 4; rx++) {
                for (int rz = -3; rz < 4; rz++) {
                    for (int ry = -4; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_121955_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        // Root offsets take precedence. A root offset never gets dirt, even inside
                        // the 3×3 zone, and only positions where m_76332_ is false become roots.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            // Blocks.f_50493_ is set immediately during the scan, so it lands
                            // before setRoots and setLogs run.
                            level.m_46597_(np, Blocks.f_50493_.m_49966_());
                        }
                    }
                }
            }

            // The trunk starts one block below pos and ends at height, giving height + 2 logs; for
            // height 11 that is y −1 to 11.
            for (int ty = -1; ty <= height; ty++) {
                tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
            }

            // Roots are passed before the trunk logs; both receive the same LOG state.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);

            HashSet<BlockPos> leafLoc = new HashSet<>();
            // One seed position near the trunk top, derived from height, produces the crown's
            // single leaf cluster.
            leafLoc.add(pos.m_6630_(height).m_7494_());
            setBlockAndNotifyAdequately(level, leafLoc, rand);

            // The nodes' iteration order, not the order they are added, decides the order in which
            // branches are placed and draw from rand.
            Set<TreeNode> nodes = new HashSet<>();

            // The low ring is always built. Its four branches leave in the four directions and are
            // either straight or all veer the same way round: case 1 turns south to east, east to
            // north, north to west and west to south, and case 2 turns the opposite way.
            switch (rand.m_188503_(3)) {
                case 0 -> {
                    nodes.add(new TreeNode("low_south", lowH, new Vec3i(0, 0, 1)));
                    nodes.add(new TreeNode("low_north", lowH, new Vec3i(0, 0, -1)));
                    nodes.add(new TreeNode("low_east", lowH, new Vec3i(1, 0, 0)));
                    nodes.add(new TreeNode("low_west", lowH, new Vec3i(-1, 0, 0)));
                }
                case 1 -> {
                    nodes.add(new TreeNode("low_south_veer_east", lowH, new Vec3i(0, 0, 1)));
                    nodes.add(new TreeNode("low_north_veer_west", lowH, new Vec3i(0, 0, -1)));
                    nodes.add(new TreeNode("low_east_veer_north", lowH, new Vec3i(1, 0, 0)));
                    nodes.add(new TreeNode("low_west_veer_south", lowH, new Vec3i(-1, 0, 0)));
                }
                case 2 -> {
                    nodes.add(new TreeNode("low_south_veer_west", lowH, new Vec3i(0, 0, 1)));
                    nodes.add(new TreeNode("low_north_veer_east", lowH, new Vec3i(0, 0, -1)));
                    nodes.add(new TreeNode("low_east_veer_south", lowH, new Vec3i(1, 0, 0)));
                    nodes.add(new TreeNode("low_west_veer_north", lowH, new Vec3i(-1, 0, 0)));
                }
            }

            // The mid ring exists only for TRIPLE, so midH and midSpan are read only on that path.
            if (poleType == PoleType.TRIPLE) {
                switch (rand.m_188503_(3)) {
                    case 0 -> {
                        nodes.add(new TreeNode("mid_south", midH, new Vec3i(0, 0, 1)));
                        nodes.add(new TreeNode("mid_north", midH, new Vec3i(0, 0, -1)));
                        nodes.add(new TreeNode("mid_east", midH, new Vec3i(1, 0, 0)));
                        nodes.add(new TreeNode("mid_west", midH, new Vec3i(-1, 0, 0)));
                    }
                    case 1 -> {
                        nodes.add(new TreeNode("mid_south_veer_east", midH, new Vec3i(0, 0, 1)));
                        nodes.add(new TreeNode("mid_north_veer_west", midH, new Vec3i(0, 0, -1)));
                        nodes.add(new TreeNode("mid_east_veer_north", midH, new Vec3i(1, 0, 0)));
                        nodes.add(new TreeNode("mid_west_veer_south", midH, new Vec3i(-1, 0, 0)));
                    }
                    case 2 -> {
                        nodes.add(new TreeNode("mid_south_veer_west", midH, new Vec3i(0, 0, 1)));
                        nodes.add(new TreeNode("mid_north_veer_east", midH, new Vec3i(0, 0, -1)));
                        nodes.add(new TreeNode("mid_east_veer_south", midH, new Vec3i(1, 0, 0)));
                        nodes.add(new TreeNode("mid_west_veer_north", midH, new Vec3i(-1, 0, 0)));
                    }
                }
            }

            // The high ring is built for DOUBLE and TRIPLE; single poles keep only the low ring.
            if (poleType == PoleType.DOUBLE || poleType == PoleType.TRIPLE) {
                switch (rand.m_188503_(3)) {
                    case 0 -> {
                        nodes.add(new TreeNode("high_south", highH, new Vec3i(0, 0, 1)));
                        nodes.add(new TreeNode("high_north", highH, new Vec3i(0, 0, -1)));
                        nodes.add(new TreeNode("high_east", highH, new Vec3i(1, 0, 0)));
                        nodes.add(new TreeNode("high_west", highH, new Vec3i(-1, 0, 0)));
                    }
                    case 1 -> {
                        nodes.add(new TreeNode("high_south_veer_east", highH, new Vec3i(0, 0, 1)));
                        nodes.add(new TreeNode("high_north_veer_west", highH, new Vec3i(0, 0, -1)));
                        nodes.add(new TreeNode("high_east_veer_north", highH, new Vec3i(1, 0, 0)));
                        nodes.add(new TreeNode("high_west_veer_south", highH, new Vec3i(-1, 0, 0)));
                    }
                    case 2 -> {
                        nodes.add(new TreeNode("high_south_veer_west", highH, new Vec3i(0, 0, 1)));
                        nodes.add(new TreeNode("high_north_veer_east", highH, new Vec3i(0, 0, -1)));
                        nodes.add(new TreeNode("high_east_veer_south", highH, new Vec3i(1, 0, 0)));
                        nodes.add(new TreeNode("high_west_veer_north", highH, new Vec3i(-1, 0, 0)));
                    }
                }
            }

            for (TreeNode node : nodes) {
                // Each branch starts from pos moved by the node's unit direction and its ring
                // height, so the ring value chosen above sets where along the trunk the branch
                // attaches.
                BlockPos offset = pos.m_121955_(node.offset().m_6630_(node.height()));

                // Names must match these cases exactly. Each name picks both the walker and which
                // ring's span it gets.
                switch (node.name()) {
                    case "low_south" ->
                        generateSouthBranch(level, offset, lowSpan, rand);
                    case "mid_south" ->
                        generateSouthBranch(level, offset, midSpan, rand);
                    case "high_south" ->
                        generateSouthBranch(level, offset, highSpan, rand);
                    case "low_north" ->
                        generateNorthBranch(level, offset, lowSpan, rand);
                    case "mid_north" ->
                        generateNorthBranch(level, offset, midSpan, rand);
                    case "high_north" ->
                        generateNorthBranch(level, offset, highSpan, rand);
                    case "low_east" ->
                        generateEastBranch(level, offset, lowSpan, rand);
                    case "mid_east" ->
                        generateEastBranch(level, offset, midSpan, rand);
                    case "high_east" ->
                        generateEastBranch(level, offset, highSpan, rand);
                    case "low_west" ->
                        generateWestBranch(level, offset, lowSpan, rand);
                    case "mid_west" ->
                        generateWestBranch(level, offset, midSpan, rand);
                    case "high_west" ->
                        generateWestBranch(level, offset, highSpan, rand);

                    case "low_south_veer_east" ->
                        generateSouthVeerEastBranch(level, offset, lowSpan, rand);
                    case "mid_south_veer_east" ->
                        generateSouthVeerEastBranch(level, offset, midSpan, rand);
                    case "high_south_veer_east" ->
                        generateSouthVeerEastBranch(level, offset, highSpan, rand);

                    case "low_south_veer_west" ->
                        generateSouthVeerWestBranch(level, offset, lowSpan, rand);
                    case "mid_south_veer_west" ->
                        generateSouthVeerWestBranch(level, offset, midSpan, rand);
                    case "high_south_veer_west" ->
                        generateSouthVeerWestBranch(level, offset, highSpan, rand);

                    case "low_north_veer_east" ->
                        generateNorthVeerEastBranch(level, offset, lowSpan, rand);
                    case "mid_north_veer_east" ->
                        generateNorthVeerEastBranch(level, offset, midSpan, rand);
                    case "high_north_veer_east" ->
                        generateNorthVeerEastBranch(level, offset, highSpan, rand);

                    case "low_north_veer_west" ->
                        generateNorthVeerWestBranch(level, offset, lowSpan, rand);
                    case "mid_north_veer_west" ->
                        generateNorthVeerWestBranch(level, offset, midSpan, rand);
                    case "high_north_veer_west" ->
                        generateNorthVeerWestBranch(level, offset, highSpan, rand);

                    case "low_east_veer_south" ->
                        generateEastVeerSouthBranch(level, offset, lowSpan, rand);
                    case "mid_east_veer_south" ->
                        generateEastVeerSouthBranch(level, offset, midSpan, rand);
                    case "high_east_veer_south" ->
                        generateEastVeerSouthBranch(level, offset, highSpan, rand);

                    case "low_east_veer_north" ->
                        generateEastVeerNorthBranch(level, offset, lowSpan, rand);
                    case "mid_east_veer_north" ->
                        generateEastVeerNorthBranch(level, offset, midSpan, rand);
                    case "high_east_veer_north" ->
                        generateEastVeerNorthBranch(level, offset, highSpan, rand);

                    case "low_west_veer_south" ->
                        generateWestVeerSouthBranch(level, offset, lowSpan, rand);
                    case "mid_west_veer_south" ->
                        generateWestVeerSouthBranch(level, offset, midSpan, rand);
                    case "high_west_veer_south" ->
                        generateWestVeerSouthBranch(level, offset, highSpan, rand);

                    case "low_west_veer_north" ->
                        generateWestVeerNorthBranch(level, offset, lowSpan, rand);
                    case "mid_west_veer_north" ->
                        generateWestVeerNorthBranch(level, offset, midSpan, rand);
                    case "high_west_veer_north" ->
                        generateWestVeerNorthBranch(level, offset, highSpan, rand);

                    // An unmatched name throws. The outer catch turns this into a false return,
                    // with every branch handled before it already placed.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }

            return true;
        } catch (Exception e) {
            // The failure is printed and generation reports false; nothing is rolled back.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns no configured feature; this class places every block itself in m_213817_.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
