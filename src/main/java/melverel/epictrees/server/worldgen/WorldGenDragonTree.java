/*
 * Grows a dragon-style tree at a given base position by first collecting every target position and
 * only then writing blocks. Root positions go into rLoc, trunk, arm and crown-ring logs into tLoc,
 * and leaves into leafLoc, while the space under the trunk is cleared along the way. The writes
 * then happen in a fixed order: roots, then logs through WorldGenTools, then leaves. A random
 * height from 4 to 8 sets every vertical offset above the base.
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

public class WorldGenDragonTree extends AbstractTreeGrower {

	/**
	 * Block state written for every root, trunk, arm and crown-ring position.
	 */
	final BlockState LOG;
	final BlockState LEAF;

	public WorldGenDragonTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
		LOG = log;
		LEAF = leaf;
	}

	/**
	 * Writes LEAF only where the current state passes the m_60795_ test, so a leaf never replaces
	 * a block that fails it, such as the logs already placed. Nothing is written when the level's
	 * m_5776_ check is true.
	 */
	private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> leafPositions) {
		if (!level.m_5776_())
			for (BlockPos pos : leafPositions)
				if (level.m_8055_(pos).m_60795_())
					level.m_46597_(pos, LEAF);
	}

	@Override
	public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos,
							 @NotNull BlockState state, @NotNull RandomSource rand) {
		try {

			// Returns false before doing anything when the level's f_46443_ flag is set.
			if (level.f_46443_)
				return false;

			ArrayList<Vec3i> woodVectors = new ArrayList <>();

			Map<BlockPos, Direction.Axis> tLoc = new HashMap <>();
			Map<BlockPos, Direction.Axis> rLoc = new HashMap <>();

			// Worked example: a draw of 2 gives height 6, so the trunk runs from y-1 to y+6, the
			// arms sit at y+5, the crown ring is at y+6, and the leaf layers are at y+7 and y+8.
			int height = rand.m_188503_(5) + 4;

			// Four diagonal root strands lead out from the trunk, each going deeper as it moves
			// further out, plus two straight vertical columns under the trunk. All offsets are
			// relative to the base position.
			ArrayList<Vec3i> rootVecs = new ArrayList <>();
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

			// A 4x4 footprint around the 2x2 trunk, covering the depths from -5 to 0 below the
			// base.
			ArrayList<Vec3i> rotZone = new ArrayList <>();
			for (int rzx = -1; rzx <= 2; rzx++) {
				for (int rzz = -1; rzz <= 2; rzz++) {
					for (int rzy = -5; rzy <= 0; rzy++) {
						rotZone.add(new Vec3i(rzx, rzy, rzz));
					}
				}
			}

			// Below the trunk: record root positions, and replace blocks inside the zone under the trunk
			for (int rx = -4; rx < 6; rx++) {
				for (int rz = -4; rz < 6; rz++) {
					for (int ry = -5; ry < 0; ry++) {
						Vec3i vec = new Vec3i(rx, ry, rz);
						BlockPos np = pos.m_121955_(vec);
						Material mat = level.m_8055_(np).m_60767_();

						if (rootVecs.contains(vec)) {
							if (!mat.m_76332_())
								rLoc.put(np, Direction.Axis.Y);
						} else {
							if (mat.m_76332_() && rotZone.contains(vec)) {
								level.m_46597_(np, Blocks.f_49992_.m_49966_());
							}
						}
					}
				}
			}

			// Fills four trunk columns, each holding height+2 logs from y-1 up to y+height.
			for (int tx = 0; tx < 2; tx++) {
				for (int tz = 0; tz < 2; tz++) {
					for (int ty = -1; ty <= height; ty++) {
						tLoc.put(pos.m_7918_(tx, ty, tz), Direction.Axis.Y);
					}
				}
			}

			// Adds eight arm logs one layer below the crown ring, two on each face of the trunk.
			tLoc.put(pos.m_7918_(0, height - 1, 2), Direction.Axis.Y);
			tLoc.put(pos.m_7918_(1, height - 1, 2), Direction.Axis.Y);
			tLoc.put(pos.m_7918_(0, height - 1, -1), Direction.Axis.Y);
			tLoc.put(pos.m_7918_(1, height - 1, -1), Direction.Axis.Y);
			tLoc.put(pos.m_7918_(2, height - 1, 0), Direction.Axis.Y);
			tLoc.put(pos.m_7918_(2, height - 1, 1), Direction.Axis.Y);
			tLoc.put(pos.m_7918_(-1, height - 1, 0), Direction.Axis.Y);
			tLoc.put(pos.m_7918_(-1, height - 1, 1), Direction.Axis.Y);

			ArrayList<Vec3i> potSouth = new ArrayList <>();
			potSouth.add(new Vec3i(-1, height, 3));
			potSouth.add(new Vec3i(0, height, 3));
			potSouth.add(new Vec3i(1, height, 3));
			potSouth.add(new Vec3i(2, height, 3));
			ArrayList<Vec3i> potNorth = new ArrayList <>();
			potNorth.add(new Vec3i(-1, height, -2));
			potNorth.add(new Vec3i(0, height, -2));
			potNorth.add(new Vec3i(1, height, -2));
			potNorth.add(new Vec3i(2, height, -2));
			ArrayList<Vec3i> potEast = new ArrayList <>();
			potEast.add(new Vec3i(3, height, -1));
			potEast.add(new Vec3i(3, height, 0));
			potEast.add(new Vec3i(3, height, 1));
			potEast.add(new Vec3i(3, height, 2));
			ArrayList<Vec3i> potWest = new ArrayList <>();
			potWest.add(new Vec3i(-2, height, -1));
			potWest.add(new Vec3i(-2, height, 0));
			potWest.add(new Vec3i(-2, height, 1));
			potWest.add(new Vec3i(-2, height, 2));
			// Leave out one random log on each side of the crown ring
			potSouth.remove(rand.m_188503_(potSouth.size()));
			potNorth.remove(rand.m_188503_(potNorth.size()));
			potEast.remove(rand.m_188503_(potEast.size()));
			potWest.remove(rand.m_188503_(potWest.size()));

			woodVectors.addAll(potSouth);
			woodVectors.addAll(potNorth);
			woodVectors.addAll(potEast);
			woodVectors.addAll(potWest);

			for (Vec3i vec : woodVectors)
				tLoc.put(pos.m_121955_(vec), Direction.Axis.Y);

			Set<BlockPos> leafLoc = new HashSet <>();

			// The first leaf layer is a 6x6 square; removing its four corners leaves 32 leaves.
			for (int x = -2; x < 4; x++) {
				for (int z = -2; z < 4; z++) {
					leafLoc.add(pos.m_7918_(x, height + 1, z));
				}
			}

			leafLoc.remove(pos.m_7918_(-2, height + 1, -2));
			leafLoc.remove(pos.m_7918_(3, height + 1, 3));
			leafLoc.remove(pos.m_7918_(-2, height + 1, 3));
			leafLoc.remove(pos.m_7918_(3, height + 1, -2));

			// The second leaf layer is a 4x4 square; removing its four corners leaves 12 leaves.
			for (int x = -1; x < 3; x++) {
				for (int z = -1; z < 3; z++) {
					leafLoc.add(pos.m_7918_(x, height + 2, z));
				}
			}

			leafLoc.remove(pos.m_7918_(-1, height + 2, -1));
			leafLoc.remove(pos.m_7918_(2, height + 2, 2));
			leafLoc.remove(pos.m_7918_(-1, height + 2, 2));
			leafLoc.remove(pos.m_7918_(2, height + 2, -1));

			// Each of the eight arm positions gets its own 50% chance of a leaf one layer above
			// it, at the crown-ring height.
			if (rand.m_188499_()) {
				leafLoc.add(pos.m_7918_(0, height, 2));
			}
			if (rand.m_188499_()) {
				leafLoc.add(pos.m_7918_(1, height, 2));
			}
			if (rand.m_188499_()) {
				leafLoc.add(pos.m_7918_(0, height, -1));
			}
			if (rand.m_188499_()) {
				leafLoc.add(pos.m_7918_(1, height, -1));
			}
			if (rand.m_188499_()) {
				leafLoc.add(pos.m_7918_(2, height, 0));
			}
			if (rand.m_188499_()) {
				leafLoc.add(pos.m_7918_(2, height, 1));
			}
			if (rand.m_188499_()) {
				leafLoc.add(pos.m_7918_(-1, height, 0));
			}
			if (rand.m_188499_()) {
				leafLoc.add(pos.m_7918_(-1, height, 1));
			}

			// Corner log of the crown ring -> inner leaf position to drop when that corner log is missing
			Map<Vec3i, Vec3i> cnrTest = new HashMap <>();
			cnrTest.put(new Vec3i(-1, height, 3), new Vec3i(0, height + 2, 2));
			cnrTest.put(new Vec3i(2, height, 3), new Vec3i(1, height + 2, 2));
			cnrTest.put(new Vec3i(-1, height, -2), new Vec3i(0, height + 2, -1));
			cnrTest.put(new Vec3i(2, height, -2), new Vec3i(1, height + 2, -1));
			cnrTest.put(new Vec3i(3, height, -1), new Vec3i(2, height + 2, 0));
			cnrTest.put(new Vec3i(3, height, 2), new Vec3i(2, height + 2, 1));
			cnrTest.put(new Vec3i(-2, height, -1), new Vec3i(-1, height + 2, 0));
			cnrTest.put(new Vec3i(-2, height, 2), new Vec3i(-1, height + 2, 1));

			// When a corner candidate was the one removed from its side, two leaves go with it:
			// the one at the key offset moved by m_7494_, and the inner leaf at height+2. The
			// lookup works because Vec3i compares by its coordinates.
			for (Map.Entry<Vec3i, Vec3i> entry : cnrTest.entrySet()) {
				if (!woodVectors.contains(entry.getKey())) {
					leafLoc.remove(pos.m_121955_(entry.getKey().m_7494_()));
					leafLoc.remove(pos.m_121955_(entry.getValue()));
				}
			}

			// Roots and logs are written before the leaves, so the leaf placement sees them and
			// keeps them.
			WorldGenTools.setRoots(rLoc, LOG, level);
			WorldGenTools.setLogs(level, tLoc, LOG);
			setBlockAndNotifyAdequately(level, leafLoc);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Nullable
	@Override
	protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
		return null;
	}
}
