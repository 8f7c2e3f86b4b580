/*
 * Builds a tree structure in a server level around a base position: a buried root cluster, a small
 * log crown, one Blocks.f_49991_ block enclosed by those logs, and a leaf canopy above. m_213817_
 * first scans a 7×7×4 box below the base, recording root cells and replacing some cells in a
 * narrower zone. It then places roots and logs through WorldGenTools, then the enclosed block,
 * then leaves through setBlockAndNotifyAdequately. The leaf routine that runs depends on which
 * variant field the constructor received. LOG and LEAF are shared by every placement step.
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

public class WorldGenSapTree extends AbstractTreeGrower {

    /**
     * Leaf state handed to whichever WorldGenTools leaf routine runs. LOG is used for both roots
     * and logs.
     */
    private final BlockState LEAF;
    private final BlockState LOG;
    /**
     * Variant selectors checked in the order treeVar, palmVar, satVar, and only the first non-null
     * one is used. If all three are null, no leaves are placed but roots and logs still are.
     */
    private final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;

    /**
     * No argument is checked here, so the null rules above are the caller's to keep.
     */
    public WorldGenSapTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
    }

    /**
     * Builds the canopy around the given origin, which m_213817_ sets at offset (0, 2, 0) from its
     * base.
     */
    private void setBlockAndNotifyAdequately(@Nonnull final ServerLevel level, @Nonnull final BlockPos pos, @Nonnull final RandomSource rand) {
        // When the level's f_46443_ flag is set, nothing is placed.
        if (!level.f_46443_) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            
            // This table holds 129 offsets in layers from y = 5 down to y = 0. The canopy is
            // widest at y = 1, reaching 4 along each axis. Layer y = 0 holds only the eight cells
            // around the centre, so the centre cell there, which is a log from the crown, is not
            // listed.
            leafVectors.add(new Vec3i(0, 5, 0));
            leafVectors.add(new Vec3i(0, 4, 0));
            leafVectors.add(new Vec3i(1, 4, 0));
            leafVectors.add(new Vec3i(-1, 4, 0));
            leafVectors.add(new Vec3i(0, 4, 1));
            leafVectors.add(new Vec3i(0, 4, -1));
            leafVectors.add(new Vec3i(0, 3, 0));
            leafVectors.add(new Vec3i(1, 3, 0));
            leafVectors.add(new Vec3i(-1, 3, 0));
            leafVectors.add(new Vec3i(0, 3, 1));
            leafVectors.add(new Vec3i(0, 3, -1));
            leafVectors.add(new Vec3i(1, 3, -1));
            leafVectors.add(new Vec3i(-1, 3, -1));
            leafVectors.add(new Vec3i(1, 3, 1));
            leafVectors.add(new Vec3i(-1, 3, 1));
            leafVectors.add(new Vec3i(2, 3, 0));
            leafVectors.add(new Vec3i(-2, 3, 0));
            leafVectors.add(new Vec3i(0, 3, 2));
            leafVectors.add(new Vec3i(0, 3, -2));
            leafVectors.add(new Vec3i(2, 3, 1));
            leafVectors.add(new Vec3i(-2, 3, 1));
            leafVectors.add(new Vec3i(1, 3, 2));
            leafVectors.add(new Vec3i(1, 3, -2));
            leafVectors.add(new Vec3i(2, 3, -1));
            leafVectors.add(new Vec3i(-2, 3, -1));
            leafVectors.add(new Vec3i(-1, 3, 2));
            leafVectors.add(new Vec3i(-1, 3, -2));
            leafVectors.add(new Vec3i(0, 2, 0));
            leafVectors.add(new Vec3i(1, 2, 0));
            leafVectors.add(new Vec3i(-1, 2, 0));
            leafVectors.add(new Vec3i(0, 2, 1));
            leafVectors.add(new Vec3i(0, 2, -1));
            leafVectors.add(new Vec3i(1, 2, -1));
            leafVectors.add(new Vec3i(-1, 2, -1));
            leafVectors.add(new Vec3i(1, 2, 1));
            leafVectors.add(new Vec3i(-1, 2, 1));
            leafVectors.add(new Vec3i(2, 2, 0));
            leafVectors.add(new Vec3i(-2, 2, 0));
            leafVectors.add(new Vec3i(0, 2, 2));
            leafVectors.add(new Vec3i(0, 2, -2));
            leafVectors.add(new Vec3i(2, 2, 1));
            leafVectors.add(new Vec3i(-2, 2, 1));
            leafVectors.add(new Vec3i(1, 2, 2));
            leafVectors.add(new Vec3i(1, 2, -2));
            leafVectors.add(new Vec3i(2, 2, -1));
            leafVectors.add(new Vec3i(-2, 2, -1));
            leafVectors.add(new Vec3i(-1, 2, 2));
            leafVectors.add(new Vec3i(-1, 2, -2));
            leafVectors.add(new Vec3i(3, 2, 0));
            leafVectors.add(new Vec3i(-3, 2, 0));
            leafVectors.add(new Vec3i(0, 2, 3));
            leafVectors.add(new Vec3i(0, 2, -3));
            leafVectors.add(new Vec3i(3, 2, 1));
            leafVectors.add(new Vec3i(-3, 2, 1));
            leafVectors.add(new Vec3i(1, 2, 3));
            leafVectors.add(new Vec3i(1, 2, -3));
            leafVectors.add(new Vec3i(3, 2, -1));
            leafVectors.add(new Vec3i(-3, 2, -1));
            leafVectors.add(new Vec3i(-1, 2, 3));
            leafVectors.add(new Vec3i(-1, 2, -3));
            leafVectors.add(new Vec3i(2, 2, 2));
            leafVectors.add(new Vec3i(-2, 2, 2));
            leafVectors.add(new Vec3i(-2, 2, -2));
            leafVectors.add(new Vec3i(2, 2, -2));
            leafVectors.add(new Vec3i(0, 1, 0));
            leafVectors.add(new Vec3i(1, 1, 0));
            leafVectors.add(new Vec3i(-1, 1, 0));
            leafVectors.add(new Vec3i(0, 1, 1));
            leafVectors.add(new Vec3i(0, 1, -1));
            leafVectors.add(new Vec3i(1, 1, -1));
            leafVectors.add(new Vec3i(-1, 1, -1));
            leafVectors.add(new Vec3i(1, 1, 1));
            leafVectors.add(new Vec3i(-1, 1, 1));
            leafVectors.add(new Vec3i(2, 1, 0));
            leafVectors.add(new Vec3i(-2, 1, 0));
            leafVectors.add(new Vec3i(0, 1, 2));
            leafVectors.add(new Vec3i(0, 1, -2));
            leafVectors.add(new Vec3i(2, 1, 1));
            leafVectors.add(new Vec3i(-2, 1, 1));
            leafVectors.add(new Vec3i(1, 1, 2));
            leafVectors.add(new Vec3i(1, 1, -2));
            leafVectors.add(new Vec3i(2, 1, -1));
            leafVectors.add(new Vec3i(-2, 1, -1));
            leafVectors.add(new Vec3i(-1, 1, 2));
            leafVectors.add(new Vec3i(-1, 1, -2));
            leafVectors.add(new Vec3i(3, 1, 0));
            leafVectors.add(new Vec3i(-3, 1, 0));
            leafVectors.add(new Vec3i(0, 1, 3));
            leafVectors.add(new Vec3i(0, 1, -3));
            leafVectors.add(new Vec3i(3, 1, 1));
            leafVectors.add(new Vec3i(-3, 1, 1));
            leafVectors.add(new Vec3i(1, 1, 3));
            leafVectors.add(new Vec3i(1, 1, -3));
            leafVectors.add(new Vec3i(3, 1, -1));
            leafVectors.add(new Vec3i(-3, 1, -1));
            leafVectors.add(new Vec3i(-1, 1, 3));
            leafVectors.add(new Vec3i(-1, 1, -3));
            leafVectors.add(new Vec3i(2, 1, 2));
            leafVectors.add(new Vec3i(-2, 1, 2));
            leafVectors.add(new Vec3i(-2, 1, -2));
            leafVectors.add(new Vec3i(2, 1, -2));
            leafVectors.add(new Vec3i(4, 1, 0));
            leafVectors.add(new Vec3i(-4, 1, 0));
            leafVectors.add(new Vec3i(0, 1, 4));
            leafVectors.add(new Vec3i(0, 1, -4));
            leafVectors.add(new Vec3i(4, 1, 1));
            leafVectors.add(new Vec3i(-4, 1, 1));
            leafVectors.add(new Vec3i(1, 1, 4));
            leafVectors.add(new Vec3i(1, 1, -4));
            leafVectors.add(new Vec3i(4, 1, -1));
            leafVectors.add(new Vec3i(-4, 1, -1));
            leafVectors.add(new Vec3i(-1, 1, 4));
            leafVectors.add(new Vec3i(-1, 1, -4));
            leafVectors.add(new Vec3i(3, 1, 2));
            leafVectors.add(new Vec3i(3, 1, -2));
            leafVectors.add(new Vec3i(-3, 1, 2));
            leafVectors.add(new Vec3i(-3, 1, -2));
            leafVectors.add(new Vec3i(2, 1, -3));
            leafVectors.add(new Vec3i(-2, 1, -3));
            leafVectors.add(new Vec3i(2, 1, 3));
            leafVectors.add(new Vec3i(-2, 1, 3));
            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));
            leafVectors.add(new Vec3i(1, 0, -1));
            leafVectors.add(new Vec3i(-1, 0, -1));
            leafVectors.add(new Vec3i(1, 0, 1));
            leafVectors.add(new Vec3i(-1, 0, 1));
            
            // set locations:
            Set<BlockPos> leafPositions = new HashSet<>();
            // Collecting into a HashSet drops repeated positions, and the leaf routine gets them
            // in no set order.
            for (Vec3i vector :
                    leafVectors) {
                final BlockPos np = pos.m_121955_(vector);
                leafPositions.add(np);
            }
            // A fresh LeafVar is drawn on each call, so one grower instance can produce different
            // leaf styles.
            LeafVar leafVar = LeafVar.values()[rand.m_188503_(LeafVar.values().length)];
            if(treeVar != null){
                WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, rand);
            } else if(palmVar != null) {
            	WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, palmVar, leafVar, LEAF, rand);
            } else if(satVar != null) {
            	WorldGenTools.setSuperFancySatLeaves(level, leafPositions, satVar, leafVar, LEAF, rand);
            }
        }
    }

    /**
     * Returns true only after every placement step has run. It returns false when f_46443_ is set
     * or when any exception is thrown. Blocks placed before an exception stay in the level.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
        try {
            if (level.f_46443_) return false;
            // tree (logs):
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // roots:
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // There are 16 root offsets: four diagonal spurs that step one cell outward per level,
            // from (±1,-2,±1) to (±3,-4,±3), plus a central column from y = -1 to -4.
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

            // set locations:
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            // rotZone is a 3×3 column over y = -4..0 (45 offsets) plus four arms at distance 2 (20
            // offsets), 65 in all.
            for (int rzx = -1; rzx <= 1; rzx++) {
                for (int rzz = -1; rzz <= 1; rzz++) {
                    for (int rzy = -4; rzy <= 0; rzy++) {
                        rotZone.add(new Vec3i(rzx, rzy, rzz));
                    }
                }
            }

            for (int rzy = -4; rzy <= 0; rzy++) {
                rotZone.add(new Vec3i(2, rzy, 0));
                rotZone.add(new Vec3i(-2, rzy, 0));
                rotZone.add(new Vec3i(0, rzy, 2));
                rotZone.add(new Vec3i(0, rzy, -2));
            }

            // The scan covers 7·7·4 = 196 cells with y from -4 to -1 only, so the y = 0 entries of
            // rotZone are never visited.
            for (int rx = -3; rx < 4; rx++) {
                for (int rz = -3; rz < 4; rz++) {
                    for (int ry = -4; ry < 0; ry++) {
                        final Vec3i vec = new Vec3i(rx, ry, rz);
                        final BlockPos np = pos.m_121955_(vec);
                        final Material mat = level.m_8055_(np).m_60767_();
                        // Root offsets take the first branch and so are never replaced, even where
                        // they also lie in rotZone. For example, (1,-2,1) is a root, while
                        // (1,-2,0) is not a root but is in rotZone. List membership compares
                        // coordinates.
                        if (rootVecs.contains(vec)) {
                            // A root cell is recorded only when the m_76332_ test on its current
                            // material is false.
                            if (!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        } else if (mat.m_76332_() && rotZone.contains(vec)) {
                            // This is reached for a non-root rotZone cell whose material passes
                            // m_76332_. That cell gets the default state of Blocks.f_50493_.
                            level.m_46597_(np, Blocks.f_50493_.m_49966_());
                        }
                    }
                }
            }

            // tree:
            ArrayList<Vec3i> woodVectors = new ArrayList<>();
            // There are 27 log offsets: a plus of 5 at y = -1, another plus of 5 at y = 0, a ring
            // of 8 at y = 1 (four adjacent cells and four at distance 2, with no centre), and 9 at
            // y = 2 (the centre plus arms at distances 2 and 3).
            woodVectors.add(new Vec3i(0, -1, 0));
            woodVectors.add(new Vec3i(0, -1, 1));
            woodVectors.add(new Vec3i(0, -1, -1));
            woodVectors.add(new Vec3i(1, -1, 0));
            woodVectors.add(new Vec3i(-1, -1, 0));
            woodVectors.add(new Vec3i(0, 0, 0));
            woodVectors.add(new Vec3i(0, 0, 1));
            woodVectors.add(new Vec3i(0, 0, -1));
            woodVectors.add(new Vec3i(1, 0, 0));
            woodVectors.add(new Vec3i(-1, 0, 0));
            woodVectors.add(new Vec3i(0, 1, 1));
            woodVectors.add(new Vec3i(0, 1, -1));
            woodVectors.add(new Vec3i(1, 1, 0));
            woodVectors.add(new Vec3i(-1, 1, 0));
            woodVectors.add(new Vec3i(0, 1, 2));
            woodVectors.add(new Vec3i(0, 1, -2));
            woodVectors.add(new Vec3i(2, 1, 0));
            woodVectors.add(new Vec3i(-2, 1, 0));
            woodVectors.add(new Vec3i(0, 2, 0));
            woodVectors.add(new Vec3i(0, 2, 2));
            woodVectors.add(new Vec3i(0, 2, -2));
            woodVectors.add(new Vec3i(2, 2, 0));
            woodVectors.add(new Vec3i(-2, 2, 0));
            woodVectors.add(new Vec3i(0, 2, 3));
            woodVectors.add(new Vec3i(0, 2, -3));
            woodVectors.add(new Vec3i(3, 2, 0));
            woodVectors.add(new Vec3i(-3, 2, 0));

            // Every log gets axis Y. Keying by position means each cell appears once.
            for (Vec3i vec : woodVectors) {
                tLoc.put(pos.m_121955_(vec), Direction.Axis.Y);
            }

            // Roots are placed before the log crown.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);

            // lava block
            final BlockPos lavaPos = pos.m_7918_(0, 1, 0);
            // Offset (0,1,0) is absent from the log list, so this block is surrounded by logs on
            // its four sides, with (0,0,0) below it and (0,2,0) above it. It is placed after the
            // logs, so they do not overwrite it.
            level.m_46597_(lavaPos, Blocks.f_49991_.m_49966_());
            // leaves
            setBlockAndNotifyAdequately(level, pos.m_7918_(0, 2, 0), rand);
            // Before this return, the canopy is placed with its origin at offset (0,2,0). Leaf
            // offset (0,1,0) therefore lands at (0,3,0) from the base.
            return true;
        } catch (Exception e) {
            // The failure is printed rather than rethrown, and the method reports false.
            e.printStackTrace();
            return false;
        }

    }

	/**
	 * Supplies no configured feature. All placement in this class happens in m_213817_.
	 */
	@Nullable
	@Override
	protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
		return null;
	}

}
