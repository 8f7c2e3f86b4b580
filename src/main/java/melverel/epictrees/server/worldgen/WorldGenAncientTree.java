/*
 * Grows a large tree at a given position: a widened trunk base, root spokes dug into the ground, a
 * tall central column and eight branches radiating from the trunk. The placement override near the
 * end drives everything: it collects root and trunk log positions into maps keyed by block with an
 * axis and hands them to WorldGenTools, then calls one branch method per TreeNode. Each branch
 * method walks outward on a random path, lays its logs, and passes its outer blocks as leaf seeds
 * to the leaf method. The leaf method grows each seed into a random offset pattern and picks a
 * leaf style from whichever variant field is set. During growth all randomness comes from the one
 * RandomSource passed in, except the leaf variant, which the constructor fixes.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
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
 * Supplies its own placement instead of a configured feature. Of the three variants, the leaf step
 * uses the first that is non-null, checking tree, then palm, then sat, so the later ones matter
 * only when the earlier ones are null.
 */
public class WorldGenAncientTree extends AbstractTreeGrower {

    /**
     * Block state used for every trunk, root and branch log; passed unchanged to WorldGenTools.
     */
    final BlockState LOG;
    final BlockState LEAF;
    final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;
    /**
     * Chosen once per instance, so every tree grown by this object shares one leaf variant.
     */
    private final LeafVar leafVar;

    public WorldGenAncientTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        LOG = log;
        LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // Uses a fresh java.util.Random instead of the growth RandomSource, so this choice does
        // not depend on the world's random draws; values() must be non-empty or nextInt throws.
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Turns leaf seed positions into leaf placements. It picks one of three offset patterns, adds
     * every seed plus every offset to a set, and hands the set to the WorldGenTools leaf routine
     * for the first non-null variant. It places no logs itself; callers pass the positions around
     * which leaves should cluster.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
        // The whole leaf step hangs on this level check; when it is true nothing is collected or
        // placed.
        if (!level.m_5776_()) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // Three patterns, one third each: 0 is the largest, 32 offsets reaching 3 above and 2
            // sideways at seed height; 1 is a small cap of 11 offsets; 2 is just the 6 face
            // neighbours.
            int dice = rand.m_188503_(3);
            if (dice == 0) {
                // Offsets are relative to each seed, and none is (0,0,0), so a seed becomes a leaf
                // position only when it is also an offset of another seed.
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
            } else if (dice == 1) {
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
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));
                leafVectors.add(new Vec3i(0, -1, 0));
            }
            // The set merges overlaps between nearby seeds. Example with pattern 2: seeds (0,5,0)
            // and (1,5,1) make 12 additions, but both reach (1,5,0) and (0,5,1), leaving 10
            // distinct positions.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }
            // If all three variants are null, no leaves are placed for these seeds.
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
     * Grows a branch toward +z for branchSpan + 1 blocks starting at pos, wandering up and down
     * and sideways in x. It lays logs on the Z axis and turns the outer part into leaf seeds.
     */
    private void generateSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // l is the last step that stays bare, and later steps seed leaves. Spans below 3 leave
        // only step 0 bare, but the shown caller always passes 6 to 11. Example: span 8 with l = 3
        // seeds leaves at steps 4 through 8, five positions.
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        // Each step places at the current offset before moving, so step 0 is pos itself and the
        // branch always starts at its node.
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            // Outcome 0 steps down, 1 steps up and 2 keeps the height, each a third of the time;
            // the drift builds up along the branch.
            switch (rand.m_188503_(3)) {
                case 0 -> y--;
                case 1 -> y++;
            }
            // Half the steps also shift one block east or west on a coin flip, so the branch
            // wobbles with no net lean.
            if (rand.m_188503_(2) == 0) {
                if (rand.m_188499_()) {
                    x++;
                } else {
                    x--;
                }
            }
        }
        // Logs are set before leaves, so they already exist in the level when the leaf step runs.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Like the south branch, but the sideways shift only goes toward -x. The tip's x offset is the
     * number of heads in the first branchSpan flips: 0 to 8 blocks west for span 8.
     */
    private void generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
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
     * Mirror of the west-veering south branch: the same walk, leaning toward +x.
     */
    private void generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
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
            // Up and down swap outcomes compared with the straight branches, but each is still one
            // third, so the vertical spread is the same.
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
     * Same walk as the south branch but heading toward -z from pos.
     */
    private void generateNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int x = 0;
        for (int z = 0; z <= branchSpan; z++) {
            // The offset negates z, while the loop counter stays non-negative for the leaf test
            // against l.
            BlockPos np = pos.m_7918_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > l) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> y--;
                case 1 -> y++;
            }
            if (rand.m_188503_(2) == 0) {
                if (rand.m_188499_()) {
                    x++;
                } else {
                    x--;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * North branch that leans toward +x on half the steps.
     */
    private void generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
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
     * North branch that leans toward -x on half the steps.
     */
    private void generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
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
     * Grows toward +x with the roles swapped: the loop counts along x, logs face the X axis, and
     * the sideways wobble is in z.
     */
    private void generateEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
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
                case 0 -> y--;
                case 1 -> y++;
            }
            if (rand.m_188503_(2) == 0) {
                if (rand.m_188499_()) {
                    z++;
                } else {
                    z--;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * East branch that leans toward +z. Its loop stops before branchSpan, so it lays branchSpan
     * blocks, one fewer than the straight branches; for span 6 that is x = 0 to 5.
     */
    private void generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            // With the last step at branchSpan - 1, a given l yields one fewer leaf seed than on a
            // straight branch.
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
     * East branch that leans toward -z on half the steps, also running branchSpan blocks.
     */
    private void generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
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
     * Same walk as the east branch but heading toward -x, with the wobble in z.
     */
    private void generateWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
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
                case 0 -> y--;
                case 1 -> y++;
            }
            if (rand.m_188503_(2) == 0) {
                if (rand.m_188499_()) {
                    z++;
                } else {
                    z--;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * West branch that leans toward +z, running branchSpan blocks.
     */
    private void generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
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
     * West branch that leans toward -z, running branchSpan blocks.
     */
    private void generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int l = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        int y = 0;
        int z = 0;
        for (int x = 0; x < branchSpan; x++) {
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
     * Builds the whole tree at pos and reports whether it did. It returns false on the level flag,
     * above height 128, or when any exception escapes, and true once every branch has run. Blocks
     * already set stay set if a later step throws.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
        try {
            if (level.f_46443_) {
                return false;
            }
            // Positions above height 128 are refused before anything is placed.
            if (pos.m_123342_() > 128) {
                return false;
            }
            // tLoc collects trunk logs and rLoc root logs, each keyed by position with the axis
            // the log faces; a map keeps one entry per block.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
            // spanWidth is 6 to 11 and gives every branch's length; baseHeight is 3 to 8.
            int spanWidth = rand.m_188503_(6) + 6;
            int baseHeight = rand.m_188503_(6) + 3;
            // Example: baseHeight 4 and spanWidth 8 give topLayerHeight 12, so the central column
            // is 13 blocks tall.
            int topLayerHeight = baseHeight + spanWidth;
            // Five root spokes of five blocks, one block per level from y -1 down to -5. Four run
            // diagonally outward from the corners of the 3x3 base, ending 4 blocks beyond it, and
            // one runs straight down under the centre at (1, y, 1).
            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            rootVecs.add(new Vec3i(6, -5, -4));
            rootVecs.add(new Vec3i(5, -4, -3));
            rootVecs.add(new Vec3i(4, -3, -2));
            rootVecs.add(new Vec3i(3, -2, -1));
            rootVecs.add(new Vec3i(2, -1, 0));
            rootVecs.add(new Vec3i(6, -5, 6));
            rootVecs.add(new Vec3i(5, -4, 5));
            rootVecs.add(new Vec3i(4, -3, 4));
            rootVecs.add(new Vec3i(3, -2, 3));
            rootVecs.add(new Vec3i(2, -1, 2));
            rootVecs.add(new Vec3i(-4, -5, 6));
            rootVecs.add(new Vec3i(-3, -4, 5));
            rootVecs.add(new Vec3i(-2, -3, 4));
            rootVecs.add(new Vec3i(-1, -2, 3));
            rootVecs.add(new Vec3i(0, -1, 2));
            rootVecs.add(new Vec3i(-4, -5, -4));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(-1, -2, -1));
            rootVecs.add(new Vec3i(0, -1, 0));
            rootVecs.add(new Vec3i(1, -5, 1));
            rootVecs.add(new Vec3i(1, -4, 1));
            rootVecs.add(new Vec3i(1, -3, 1));
            rootVecs.add(new Vec3i(1, -2, 1));
            rootVecs.add(new Vec3i(1, -1, 1));
            // A box of 150 offsets, x and z from -1 to 3 and y from -5 to 0, one block wider than
            // the base on each side.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            for (int rzx = -1; rzx <= 3; rzx++) {
                for (int rzz = -1; rzz <= 3; rzz++) {
                    for (int rzy = -5; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }
            // Scans an 11x11 area, -4 to 6 in x and z, across the five layers below pos, which
            // covers every root offset. A root offset becomes a Y-axis root log when the material
            // test is false. Any other offset inside rotZone whose material test is true is
            // replaced at once with a fixed block's default state.
            for (int rx = -4; rx < 7; rx++) {
                for (int rz = -4; rz < 7; rz++) {
                    for (int ry = -5; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_121955_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        // Vec3i equality compares coordinates, which is what lets a newly built
                        // vector match the list; the lookup is linear, repeated for each of the
                        // 605 scanned offsets.
                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()){
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if (mat.m_76332_() && rotZone.contains(vec)){
                            // This write happens during the scan itself, while roots and trunk
                            // logs are only collected here and set afterwards.
                            level.m_46597_(np, Blocks.f_50493_.m_49966_());
                        }
                    }
                }
            }
            // Solid 3x3 base from one block below pos up to baseHeight; for baseHeight 4 that is 6
            // layers and 54 logs.
            for (int x = 0; x < 3; x++) {
                for (int z = 0; z < 3; z++) {
                    for (int y = -1; y <= baseHeight; y++) {
                        tLoc.put(pos.m_7918_(x, y, z), Direction.Axis.Y);
                    }
                }
            }
            // The central column starts just above the base at its middle and runs topLayerHeight
            // + 1 blocks, relative y 5 to 17 in the example.
            BlockPos to = pos.m_7918_(1,baseHeight+1,1);
            for (int ty = 0; ty <= topLayerHeight; ty++) {
                tLoc.put(to.m_6630_(ty), Direction.Axis.Y);
            }
            // Trunk leaf seeds: the four blocks beside the column's first block, plus the block at
            // baseHeight + topLayerHeight + 1, which is the column's top log (y 17 in the
            // example).
            Set<BlockPos> leafLoc = new HashSet<>();
            leafLoc.add(pos.m_7918_(1,baseHeight+1,2));
            leafLoc.add(pos.m_7918_(1,baseHeight+1,0));
            leafLoc.add(pos.m_7918_(0,baseHeight+1,1));
            leafLoc.add(pos.m_7918_(2,baseHeight+1,1));
            leafLoc.add(pos.m_7918_(1,baseHeight + topLayerHeight+1,1));
            // Placement order is roots, trunk logs, trunk leaves, then branches, so each branch is
            // built with the trunk already in the level.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);
            setBlockAndNotifyAdequately(level, leafLoc, rand);
            // Eight branches. The four straight ones start one level above the base, from the
            // middles of its faces, the same four blocks used as trunk leaf seeds. The four
            // veering ones start from the corners of the base's top layer. A coin flip picks one
            // of two rotations for the corner branches; either way each corner gets exactly one.
            Set<TreeNode> nodes = new HashSet<>();
            nodes.add(new TreeNode("south", baseHeight+1, new Vec3i(1,0,2)));
            nodes.add(new TreeNode("north", baseHeight+1, new Vec3i(1,0,0)));
            nodes.add(new TreeNode("east", baseHeight+1, new Vec3i(2,0,1)));
            nodes.add(new TreeNode("west", baseHeight+1, new Vec3i(0,0,1)));
            if (rand.m_188499_()) {
                nodes.add(new TreeNode("south_veer_east", baseHeight, new Vec3i(2,0,2)));
                nodes.add(new TreeNode("north_veer_west", baseHeight, new Vec3i(0,0,0)));
                nodes.add(new TreeNode("east_veer_north", baseHeight, new Vec3i(2,0,0)));
                nodes.add(new TreeNode("west_veer_south", baseHeight, new Vec3i(0,0,2)));
            } else {
                nodes.add(new TreeNode("south_veer_west", baseHeight, new Vec3i(0,0,2)));
                nodes.add(new TreeNode("north_veer_east", baseHeight, new Vec3i(2,0,0)));
                nodes.add(new TreeNode("east_veer_south", baseHeight, new Vec3i(2,0,2)));
                nodes.add(new TreeNode("west_veer_north", baseHeight, new Vec3i(0,0,0)));
            }
            // A HashSet has no defined order, so the order the branches are built in follows the
            // nodes' hashing, and so does how the shared RandomSource's draws are split among
            // them.
            for (TreeNode node : nodes) {
                // The node offset is raised by its height and added to pos; for example, the south
                // node with baseHeight 4 starts at pos + (1, 5, 2).
                BlockPos offset = pos.m_121955_(node.offset().m_6630_(node.height()));
                switch (node.name()) {
                    case "south" -> generateSouthBranch(level, offset, spanWidth, rand);
                    case "north" -> generateNorthBranch(level, offset, spanWidth, rand);
                    case "east" -> generateEastBranch(level, offset, spanWidth, rand);
                    case "west" -> generateWestBranch(level, offset, spanWidth, rand);
                    case "south_veer_east" -> generateSouthVeerEastBranch(level, offset, spanWidth, rand);
                    case "south_veer_west" -> generateSouthVeerWestBranch(level, offset, spanWidth, rand);
                    case "north_veer_east" -> generateNorthVeerEastBranch(level, offset, spanWidth, rand);
                    case "north_veer_west" -> generateNorthVeerWestBranch(level, offset, spanWidth, rand);
                    case "east_veer_south" -> generateEastVeerSouthBranch(level, offset, spanWidth, rand);
                    case "east_veer_north" -> generateEastVeerNorthBranch(level, offset, spanWidth, rand);
                    case "west_veer_south" -> generateWestVeerSouthBranch(level, offset, spanWidth, rand);
                    case "west_veer_north" -> generateWestVeerNorthBranch(level, offset, spanWidth, rand);
                    // Reached only by a name this switch lacks; the catch below turns the
                    // exception into a false result.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Always returns null; the placement method above never asks for a configured feature.
     */
    @Nullable
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
