/*
 * Grows a large tree into a ServerLevel from a base position: a 2x2 trunk, a ring of downward
 * roots, and many randomized branches each tipped with leaves. growTree is the entry point: it
 * scans and edits the ground below, collects root and trunk positions into axis maps, and calls
 * the branch generators, which write their own logs and leaves straight away. Each branch
 * generator walks a path of positions outward from a start point and hands them to
 * WorldGenTools.setLogs, then passes its last few positions to setBlockAndNotifyAdequately for
 * leaves. All randomness comes from the single RandomSource passed in, so the order of calls
 * decides the shape.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every branch generator draws from the caller's RandomSource, so adding or reordering a draw
 * changes every later branch of the same tree.
 */
public class WorldGenBaobabTree extends AbstractTreeGrower {

    /**
     * Block state used for trunk, branch and root logs alike.
     */
    final BlockState LOG;
    /**
     * Block state written only by setBlockAndNotifyAdequately.
     */
    final BlockState LEAF;

    public WorldGenBaobabTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
    }

    /**
     * Turns a set of log positions into leaf positions: the block above and the four horizontal
     * neighbours of each log, never the one below. Gathering them in a HashSet first means a spot
     * shared by two adjacent logs is checked and written once. Example: two logs side by side give
     * 10 candidates but only 8 distinct positions, since each log's side neighbour is the other
     * log. Nothing is written when level.m_5776_() is true.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
        if (!level.m_5776_()) {
            // Offsets in the order up, +X, -X, +Z, -Z; order does not matter because results go
            // into a set.
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));

            Set<BlockPos> leafPositions = new HashSet<>();

            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }

            // Callers write their logs before calling here, so a candidate that falls on an
            // already-placed log is tested against that log's state.
            for (BlockPos leafPos : leafPositions) {
                // A leaf is written only where this state check on the current block passes; other
                // candidates are left as they are.
                if (level.m_8055_(leafPos).m_60795_())
                    level.m_46597_(leafPos, this.LEAF);
            }
        }
    }

    /**
     * Straight branch toward +Z that places branchSpan + 1 logs, one per z step, drifting sideways
     * in x and only ever climbing in y. Unlike the north, east and west straight branches, the
     * drift is applied after placing and skipped at z = 0, so the first two logs always sit at x =
     * 0, y = 0.
     */
    private void generateSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan,
            @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        // l is the length of the leafy tip; since it is at least 1, the final log always gets
        // leaves.
        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int x = 0;

        // Branch positions always advance one step along the main axis, so no position repeats
        // within one branch and the map never loses an entry.
        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            // Leaves go on the last l positions. Example: branchSpan 6 and l 2 give leaves at z 5
            // and 6; if l exceeds branchSpan + 1, every position gets leaves.
            if (z > branchSpan - l)
                leafLoc.add(np);
            // Draw 0 moves x one way, 1 the other, 2 keeps it; the y draw raises the path on 0
            // only.
            if (z > 0) {
                switch (rand.m_188503_(3)) {
                    case 0 -> x++;
                    case 1 -> x--;
                }
                if (rand.m_188503_(3) == 0)
                    y++;
            }
        }

        // Logs are written before leaves so the leaf pass sees them.
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Branch toward +Z that drifts only toward -X and only upward. The shift happens before
     * placing, from the second step on, so the start stays exactly at pos while the next log may
     * already be offset.
     */
    private void generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
            @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int x = 0;

        for (int z = 0; z <= branchSpan; z++) {
            if (z > 0) {
                if (rand.m_188503_(3) == 0)
                    y++;
                if (rand.m_188499_())
                    x--;
            }
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);
        }

        // Same log-then-leaf order as every branch generator.
        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Mirror of the west-veering south branch: x can only grow, so the branch leans toward +X.
     */
    private void generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
            @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int x = 0;

        for (int z = 0; z <= branchSpan; z++) {
            if (z > 0) {
                if (rand.m_188503_(3) == 0)
                    y++;
                if (rand.m_188499_())
                    x++;
            }
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);
        }

        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Straight branch toward -Z. Drift is applied after each placement with no first-step guard,
     * so the second log may already be shifted, and y can move down as well as up.
     */
    private void generateNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan,
            @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int x = 0;

        for (int z = 0; z <= branchSpan; z++) {
            BlockPos np = pos.m_7918_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);
            // Side drift: 0 and 1 move x in opposite directions, 2 leaves it unchanged.
            switch (rand.m_188503_(3)) {
                case 0 -> x++;
                case 1 -> x--;
            }
            // Vertical change only on a draw of 0; a second draw then picks up or down.
            if (rand.m_188503_(3) == 0) {
                if (rand.m_188499_()) {
                    y++;
                } else {
                    y--;
                }
            }
        }

        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Branch toward -Z whose x can only grow and y only rise, with changes applied before placing
     * from the second step on.
     */
    private void generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
            @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int x = 0;

        for (int z = 0; z <= branchSpan; z++) {
            if (z > 0) {
                if (rand.m_188503_(3) == 0)
                    y++;
                if (rand.m_188499_())
                    x++;
            }
            BlockPos np = pos.m_7918_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);
        }

        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Branch toward -Z whose x can only shrink and y only rise; same before-placement rule as the
     * other veering branches.
     */
    private void generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
            @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int x = 0;

        for (int z = 0; z <= branchSpan; z++) {
            if (z > 0) {
                if (rand.m_188503_(3) == 0)
                    y++;
                if (rand.m_188499_())
                    x--;
            }
            BlockPos np = pos.m_7918_(x, y, -z);
            tLoc.put(np, Direction.Axis.Z);
            if (z > branchSpan - l)
                leafLoc.add(np);
        }

        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Straight branch toward +X with logs on the X axis; z drifts both ways and y can rise or
     * fall, applied after each placement.
     */
    private void generateEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan,
            @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int z = 0;

        // branchSpan + 1 logs, at x 0 through branchSpan relative to pos.
        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);
            // Side drift on z: 0 and 1 move it in opposite directions, 2 keeps it.
            switch (rand.m_188503_(3)) {
                case 0 -> z++;
                case 1 -> z--;
            }
            if (rand.m_188503_(3) == 0) {
                if (rand.m_188499_()) {
                    y++;
                } else {
                    y--;
                }
            }
        }

        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Branch toward +X whose z can only grow and y only rise, changes made before placing from the
     * second step on.
     */
    private void generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
            @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int z = 0;

        for (int x = 0; x <= branchSpan; x++) {
            if (x > 0) {
                if (rand.m_188503_(3) == 0)
                    y++;
                if (rand.m_188499_())
                    z++;
            }
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);
        }

        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Branch toward +X whose z can only shrink and y only rise.
     */
    private void generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
            @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int z = 0;

        for (int x = 0; x <= branchSpan; x++) {
            if (x > 0) {
                if (rand.m_188503_(3) == 0)
                    y++;
                if (rand.m_188499_())
                    z--;
            }
            BlockPos np = pos.m_7918_(x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);
        }

        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Straight branch toward -X: the loop counter stays positive and is negated when building the
     * position.
     */
    private void generateWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan,
            @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int z = 0;

        for (int x = 0; x <= branchSpan; x++) {
            BlockPos np = pos.m_7918_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);
            // Side drift on z, with the same three-way draw as the other straight branches.
            switch (rand.m_188503_(3)) {
                case 0 -> z--;
                case 1 -> z++;
            }
            if (rand.m_188503_(3) == 0) {
                if (rand.m_188499_()) {
                    y++;
                } else {
                    y--;
                }
            }
        }

        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Branch toward -X whose z can only grow and y only rise.
     */
    private void generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
            @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int z = 0;

        for (int x = 0; x <= branchSpan; x++) {
            if (x > 0) {
                if (rand.m_188503_(3) == 0)
                    y++;
                if (rand.m_188499_())
                    z++;
            }
            BlockPos np = pos.m_7918_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);
        }

        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Branch toward -X whose z can only shrink and y only rise.
     */
    private void generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos,
            @Nonnull Integer branchSpan, @NotNull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

        int l = rand.m_188503_(3) + 1;
        int y = 0;
        int z = 0;

        for (int x = 0; x <= branchSpan; x++) {
            if (x > 0) {
                if (rand.m_188503_(3) == 0)
                    y++;
                if (rand.m_188499_())
                    z--;
            }
            BlockPos np = pos.m_7918_(-x, y, z);
            tLoc.put(np, Direction.Axis.X);
            if (x > branchSpan - l)
                leafLoc.add(np);
        }

        WorldGenTools.setLogs(level, tLoc, this.LOG);
        setBlockAndNotifyAdequately(level, leafLoc);
    }

    /**
     * Builds the whole tree and returns true, or false when level.m_5776_() is true or any
     * exception is thrown. Branches write to the level as they are generated, while roots and
     * trunk are written at the end, so an exception part way through can leave some branches
     * placed without a trunk. Steps run in this order: ground scan, mid-trunk branch pairs, top
     * straight branches, optional corner branches, then roots, trunk and leaves.
     */
    public boolean growTree(@NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource rand) {
        try {
            if (level.m_5776_()) // do not generate on client side
                return false;

            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // Trunk height; every later offset and the branch length depend on it.
            int height = rand.m_188503_(8) + 10;

            // Branch length from height using integer division. Example: height 12 gives 12 / 3 +
            // 2 = 6, so each branch places 7 logs; height 17 gives 7.
            int span = height / 3 + 2;

            /*
             * Pre-load all of our roots. These roots are all offset from the center part
             * of the trunk, AKA ([0,0],[1,0],[0,1],[1,1])
             */

            ArrayList<Vec3i> rootVecs = new ArrayList<>();

            // NORTHEAST CORNER
            rootVecs.add(new Vec3i(5, -5, -4)); // far out roots
            rootVecs.add(new Vec3i(4, -4, -3));
            rootVecs.add(new Vec3i(3, -3, -2));
            rootVecs.add(new Vec3i(2, -2, -1));

            // NORTHWEST CORNER
            rootVecs.add(new Vec3i(-4, -5, -4));
            rootVecs.add(new Vec3i(-3, -4, -3));
            rootVecs.add(new Vec3i(-2, -3, -2));
            rootVecs.add(new Vec3i(-1, -2, -1));

            // SOUTHWEST CORNER
            rootVecs.add(new Vec3i(-4, -5, 5));
            rootVecs.add(new Vec3i(-3, -4, 4));
            rootVecs.add(new Vec3i(-2, -3, 3));
            rootVecs.add(new Vec3i(-1, -2, 2));

            // SOUTHEAST CORNER
            rootVecs.add(new Vec3i(5, -5, 5));
            rootVecs.add(new Vec3i(4, -4, 4));
            rootVecs.add(new Vec3i(3, -3, 3));
            rootVecs.add(new Vec3i(2, -2, 2));

            // VERTICAL - ITERATE UP
            rootVecs.add(new Vec3i(1, -5, 1));
            rootVecs.add(new Vec3i(1, -4, 1));
            rootVecs.add(new Vec3i(1, -3, 1));
            rootVecs.add(new Vec3i(1, -2, 1));

            rootVecs.add(new Vec3i(0, -5, 0));
            rootVecs.add(new Vec3i(0, -4, 0));
            rootVecs.add(new Vec3i(0, -3, 0));
            rootVecs.add(new Vec3i(0, -2, 0));

            // Pre-load rotten zone beneath the trunk.
            ArrayList<Vec3i> rotZone = new ArrayList<>();

            // Rot zone is a 4 x 4 column under the trunk footprint reaching from y -5 to 0: 96
            // offsets.
            for (int rzx = -1; rzx <= 2; rzx++) {
                for (int rzz = -1; rzz <= 2; rzz++) {
                    for (int rzy = -5; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            // replace unsuitable blocks in the rotten zone beneath the spawn with dirt or
            // sand, keeping both roughly balanced
            int countSand = 0;
            int countDirt = 0;
            // Scans a 10 x 10 area, x and z from -4 to 5, over y -5 to -1, which covers every root
            // offset above. Counts of the two ground blocks grow as the scan goes, so the balance
            // decision at each spot only knows what has been seen so far.
            for (int rx = -4; rx < 6; rx++) {// CODE TO SCAN FOR VIABLE ROOTS
                for (int rz = -4; rz < 6; rz++) {
                    for (int ry = -5; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_121955_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        Block block = level.m_8055_(np).m_60734_();
                        if (block == Blocks.f_50493_)
                            countDirt++;
                        else if (block == Blocks.f_49992_)
                            countSand++;
                        // Vec3i compares by coordinates, so contains matches a freshly built
                        // vector. Root offsets take precedence: a root position inside the rot
                        // zone is never replaced with ground blocks.
                        if (rootVecs.contains(vec)) {
                            if (mat.m_76332_() == false) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else {
                            // Outside the root set, only rot-zone positions that pass the material
                            // check are replaced.
                            if (mat.m_76332_() && rotZone.contains(vec)) {
                                // Places whichever of the two blocks is behind. Example: with
                                // countDirt 3 and countSand 1 so far, the block counted as sand is
                                // placed and countSand becomes 2; on a tie the other block is
                                // chosen.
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
            }

            Set<BlockPos> leafPositions = new HashSet<>();

            boolean dice = rand.m_188499_(); // TRUE > SE/NW, FALSE > SW/NE

            // Trunk is 2 x 2, x and z from 0 to 1, each column running from y -1 to height - 1, so
            // height + 1 logs per column.
            for (int x = 0; x < 2; x++) {
                for (int z = 0; z < 2; z++) {
                    for (int y = -1; y < height; y++) {
                        tLoc.put(pos.m_7918_(x, y, z), Direction.Axis.Y);
                        // Only column (0,0) triggers branches, so each pair is made once per
                        // level. Example: height 12 gives pairs at y 7 and y 9. dice flips after
                        // each pair, so the two levels always use opposite diagonals: SE/NW and
                        // SW/NE.
                        if (x == 0 && z == 0 && y == (height - 5)) {
                            if (dice) {
                                BlockPos seo = pos.m_7918_(2, y, 2);
                                BlockPos nwo = pos.m_7918_(0, y, 0);

                                generateSouthVeerEastBranch(level, seo, span, rand);
                                generateNorthVeerWestBranch(level, nwo, span, rand);
                                dice = false;
                            } else {
                                BlockPos swo = pos.m_7918_(0, y, 2);
                                BlockPos neo = pos.m_7918_(2, y, 0);
                                generateSouthVeerWestBranch(level, swo, span, rand);
                                generateNorthVeerEastBranch(level, neo, span, rand);
                                dice = true;
                            }
                        } else if (x == 0 && z == 0 && y == (height - 3)) {
                            if (dice) {
                                BlockPos seo = pos.m_7918_(2, y, 2);
                                BlockPos nwo = pos.m_7918_(0, y, 0);
                                generateSouthVeerEastBranch(level, seo, span, rand);
                                generateNorthVeerWestBranch(level, nwo, span, rand);
                                dice = false;
                            } else {
                                BlockPos swo = pos.m_7918_(0, y, 2);
                                BlockPos neo = pos.m_7918_(2, y, 0);
                                generateSouthVeerWestBranch(level, swo, span, rand);
                                generateNorthVeerEastBranch(level, neo, span, rand);
                                dice = true;
                            }
                        }
                    }
                }
            }

            // HashSet iteration order is unspecified, so the order of these four branches, and
            // therefore which random draws each gets, is not fixed by this code.
            Set<TreeNode> nodes = new HashSet<>();
            nodes.add(new TreeNode("south", height, new Vec3i(0, 0, 1)));
            nodes.add(new TreeNode("north", height, new Vec3i(1, 0, 0)));
            nodes.add(new TreeNode("east", height, new Vec3i(1, 0, 1)));
            nodes.add(new TreeNode("west", height, new Vec3i(0, 0, 0)));

            // Each straight branch starts at trunk top height from the trunk corner whose offset
            // the node carries, combined with node.height() via m_6630_.
            for (TreeNode node : nodes) {
                BlockPos offset = pos.m_121955_(node.offset().m_6630_(node.height()));
                switch (node.name()) {
                    case "south":
                        generateSouthBranch(level, offset, span, rand);
                        break;
                    case "north":
                        generateNorthBranch(level, offset, span, rand);
                        break;
                    case "east":
                        generateEastBranch(level, offset, span, rand);
                        break;
                    case "west":
                        generateWestBranch(level, offset, span, rand);
                        break;
                }
            }

            // Each corner gets an optional fourth-tier branch on its own coin flip, so a tree has
            // anywhere from none to all four.
            boolean isSW = rand.m_188499_();
            boolean isSE = rand.m_188499_();
            boolean isNW = rand.m_188499_();
            boolean isNE = rand.m_188499_();

            // Corner starts sit diagonally just outside the 2 x 2 trunk at trunk top height; a
            // second draw chooses which of the two veering shapes to use.
            if (isSE) {
                BlockPos offset = pos.m_7918_(2, height, 2);
                if (rand.m_188499_()) {// true, south veering east
                    generateSouthVeerEastBranch(level, offset, span, rand);
                } else {// false, east veering south
                    generateEastVeerSouthBranch(level, offset, span, rand);
                }
            }

            // Starts at x -1, one step west of the trunk, and z 2, one step south of it.
            if (isSW) {
                BlockPos offset = pos.m_7918_(-1, height, 2);
                if (rand.m_188499_()) {// true, south veering west
                    generateSouthVeerWestBranch(level, offset, span, rand);
                } else {// false, west veering south
                    generateWestVeerSouthBranch(level, offset, span, rand);
                }

            }

            // Starts one step east and one step north of the trunk.
            if (isNE) {
                BlockPos offset = pos.m_7918_(2, height, -1);
                if (rand.m_188499_()) {// true, north veering east
                    generateNorthVeerEastBranch(level, offset, span, rand);
                } else {// false, east veering north
                    generateEastVeerNorthBranch(level, offset, span, rand);
                }
            }

            // Starts one step west and one step north of the trunk.
            if (isNW) {
                BlockPos offset = pos.m_7918_(-1, height, -1);
                if (rand.m_188499_()) {// true, north veering west
                    generateNorthVeerWestBranch(level, offset, span, rand);
                } else {// false, west veering north
                    generateWestVeerNorthBranch(level, offset, span, rand);
                }
            }

            // Roots and trunk are written only after all branches, so where a branch begins inside
            // the trunk, the trunk's entry in tLoc is written later.
            WorldGenTools.setRoots(rLoc, this.LOG, level);
            WorldGenTools.setLogs(level, tLoc, this.LOG);
            setBlockAndNotifyAdequately(level, leafPositions);

            return true;
        } catch (Exception e) {
            // Any failure is logged and reported as false rather than propagated to the caller.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for any input; the tree's shape is built by growTree instead of through a
     * configured feature.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }

}
