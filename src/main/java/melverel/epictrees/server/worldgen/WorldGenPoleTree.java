/*
 * Grows a single straight trunk with a small cluster of leaves at its top, after preparing the
 * ground below the growth position. m_213817_ scans a 7 by 7 by 4 box under pPos, collects root
 * positions and converts some nearby blocks to Blocks.f_50493_'s m_49966_ state. It then records
 * trunk positions and writes roots and then logs through WorldGenTools. Finally it calls
 * setBlockAndNotifyAdequately to place leaves around the top log, and any exception along the way
 * ends the call with false.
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorldGenPoleTree extends AbstractTreeGrower {
    /**
     * Both states come from the caller and are placed unchanged, so any property such as a leaf
     * AGE is whatever the caller set.
     */
    private final BlockState LEAF;
    private final BlockState LOG;

    public WorldGenPoleTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
    }

    /**
     * Places only leaves. For each wood position it adds 23 offsets: one two above, five one
     * above, twelve on the same level and five one below. It gathers the results in a set, so
     * offsets that overlap between neighbouring wood positions are written once. A position
     * receives LEAF only when its current state's m_60795_ is true, so other blocks there are left
     * as they are.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel pLevel, @Nonnull Set<BlockPos> woodPositions) {
        if (!pLevel.m_5776_()) {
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

            Set<BlockPos> leafPositions = new HashSet<>();

            //Lets generate leaf positions
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }
            for (BlockPos leafPos : leafPositions) {
                if (pLevel.m_8055_(leafPos).m_60795_()) {
                    pLevel.m_46597_(leafPos, this.LEAF);
                }
            }
        }
    }

    @Override
    public boolean m_213817_(@NotNull ServerLevel pLevel, @NotNull ChunkGenerator pChunkGenerator, @NotNull BlockPos pPos, @NotNull BlockState pState, @NotNull RandomSource pRand) {
        try {
            if (pLevel.m_5776_()) { // Do not allow worldgen on client.
                return false;
            }

            //Initializing important variables of the following generation process
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
            // Trunk height is the m_188503_(10) draw plus 5, and it sets both the top log and the
            // single leaf anchor.
            final int trunkHeight = pRand.m_188503_(10) + 5;

            // The sixteen root offsets form four diagonal spokes that step outward one block per
            // level, from (±1,-2,±1) to (±3,-4,±3). They add a straight column from one to four
            // blocks below pPos.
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

            // rotZone is the 3 by 3 column under the trunk from y -4 to 0, 45 offsets. The scan
            // below stops at y -1, so its y 0 layer is never matched.
            ArrayList<Vec3i> rotZone = new ArrayList<>();

            for (int rzx = -1; rzx <= 1; rzx++) {
                for (int rzz = -1; rzz <= 1; rzz++) {
                    for (int rzy = -4; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            // Root offsets are tested first, so a root offset inside rotZone, such as (1,-2,1), is
            // never converted. For example, (2,-3,2) is a root offset and goes into rLoc only if
            // the material there fails m_76332_. (1,-3,0) is not a root offset but lies in
            // rotZone, so it is replaced if its material passes m_76332_.
            for (int rx = -3; rx < 4; rx++) {
                for (int rz = -3; rz < 4; rz++) {
                    for (int ry = -4; ry < 0; ry++) {
                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pPos.m_121955_(vec);
                        Material mat = pLevel.m_8055_(np).m_60767_();

                        if (rootVecs.contains(vec)) {
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            pLevel.m_46597_(np, Blocks.f_50493_.m_49966_());
                        }
                    }
                }
            }

            // Logs run from one below pPos up to trunkHeight inclusive, trunkHeight + 2 blocks:
            // for trunkHeight 5, y -1 through 5. The y -1 position can also be in rLoc from the
            // root column, and setLogs runs after setRoots.
            for (int y = -1; y <= trunkHeight; y++) {
                tLoc.put(pPos.m_6630_(y), Direction.Axis.Y);
            }

            HashSet<BlockPos> leafLoc = new HashSet<>();
            // Only the top log is a wood position for leaves, so the 23 leaf offsets surround that
            // one block.
            leafLoc.add(pPos.m_6630_(trunkHeight));

            //Generation tools
            WorldGenTools.setRoots(rLoc, LOG, pLevel);
            WorldGenTools.setLogs(pLevel, tLoc, LOG);

            this.setBlockAndNotifyAdequately(pLevel, leafLoc);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for every input and is not called by m_213817_ above.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
