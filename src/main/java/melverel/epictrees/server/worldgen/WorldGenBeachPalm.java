/*
 * Builds a palm as an AbstractTreeGrower. m_213817_ draws a trunk height, scans the ground under
 * pos, and gathers root, trunk and leaf positions into two maps and a set. It then passes them, in
 * that order, to WorldGenTools.setRoots, WorldGenTools.setLogs and the private leaf helper. The
 * leaves form eight arms from the trunk top, four straight and four diagonal, each sinking in
 * random steps.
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

public class WorldGenBeachPalm extends AbstractTreeGrower {
	/**
	 * State handed to WorldGenTools for both the roots and the trunk.
	 */
	final BlockState LOG;
	final BlockState LEAF;

	public WorldGenBeachPalm(@NotNull BlockState log, @Nonnull BlockState leaf) {
		this.LOG = log;
		this.LEAF = leaf;
	}

	/**
	 * Passes LEAF to m_46597_ for each position whose current state passes m_60795_, and writes
	 * nothing when m_5776_ is true or the set is empty. It runs last, so any position failing that
	 * check keeps whatever the earlier calls left.
	 */
	private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> leafLoc) {
		if (!level.m_5776_()) {
			for (BlockPos pos : leafLoc) {
				if (level.m_8055_(pos).m_60795_()) {
					level.m_46597_(pos, LEAF);
				}
			}
		}
	}

	@Override
	public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
		try {
			// When f_46443_ is set, returns false before any write.
			if (level.f_46443_) {
				return false;
			}
			Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
			Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
			// Example: if m_188503_(8) gives 5, trunkHeight is 13, inc is 1 and leafSpan is 13 / 2
			// + 1 = 7. A trunkHeight of 14 gives inc 2 and leafSpan 9.
			int trunkHeight = rand.m_188503_(8) + 8;
			int inc = trunkHeight > 13 ? 2 : 1;
			int leafSpan = trunkHeight / 2 + inc;
			// bound is passed to m_188503_ in every drop test below, and a drop is taken only when
			// that call returns 0.
			int bound = rand.m_188499_() ? 2 : 3;

			// Root offsets below pos, matched by Vec3i value equality: four diagonal legs stepping
			// out to (±3, -4, ±3), plus the centre column from -1 to -4.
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

			ArrayList<Vec3i> rotZone = new ArrayList<>();

			for (int rzx = -1; rzx <= 1; ++rzx) {
				for (int rzz = -1; rzz <= 1; ++rzz) {
					for (int rzy = -4; rzy <= 0; ++rzy) {
						rotZone.add(new Vec3i(rzx, rzy, rzz));
					}
				}
			}

			// Scans offsets with x and z from -3 to 3 and y from -4 to -1. The root list is
			// checked first, so an offset in both lists, such as (1, -2, 1), never gets
			// Blocks.f_49992_. Such an offset is put in rLoc only when m_76332_ of its material is
			// false.
			for (int rx = -3; rx < 4; ++rx) {
				for (int rz = -3; rz < 4; ++rz) {
					for (int ry = -4; ry < 0; ++ry) {
						Vec3i vec = new Vec3i(rx, ry, rz);
						BlockPos np = pos.m_121955_(vec);
						Material mat = level.m_8055_(np).m_60767_();
						if (rootVecs.contains(vec)) {
							if (!mat.m_76332_()) {
								rLoc.put(np, Direction.Axis.Y);
							}
						} else if (mat.m_76332_() && rotZone.contains(vec)) {
							level.m_46597_(np, Blocks.f_49992_.m_49966_());
						}
					}
				}
			}

			// Trunk keys run from pos.m_6630_(-1) to pos.m_6630_(trunkHeight), which is
			// trunkHeight + 2 entries.
			for (int y = -1; y <= trunkHeight; ++y) {
				tLoc.put(pos.m_6630_(y), Direction.Axis.Y);
			}

			BlockPos lo = pos.m_6630_(trunkHeight);

			HashSet<BlockPos> leafLoc = new HashSet<>();
			leafLoc.add(lo.m_7494_());

			// && binds tighter than ||, so step grows either when dist passes floorDiv(leafSpan,
			// 3) and m_188503_(bound) returns 0, or at dist == leafSpan regardless of that call.
			// With leafSpan 7, the first two blocks stay at step 0 and the tip ends 1 to 5 below
			// lo.
			int step = 0;
			for (int dist = 1; dist <= leafSpan; ++dist) {
				if (dist > Math.floorDiv(leafSpan, 3) && rand.m_188503_(bound) == 0 || dist == leafSpan) {
					step++;
				}
				leafLoc.add(lo.m_7918_(dist, -step, 0));
			}

			// Each arm resets step, so the arms drop independently of one another.
			step = 0;
			for (int dist = 1; dist <= leafSpan; ++dist) {
				if (dist > Math.floorDiv(leafSpan, 3) && rand.m_188503_(bound) == 0 || dist == leafSpan) {
					step++;
				}
				leafLoc.add(lo.m_7918_(-dist, -step, 0));
			}

			step = 0;
			for (int dist = 1; dist <= leafSpan; ++dist) {
				if (dist > Math.floorDiv(leafSpan, 3) && rand.m_188503_(bound) == 0 || dist == leafSpan) {
					step++;
				}
				leafLoc.add(lo.m_7918_(0, -step, dist));
			}

			step = 0;
			for (int dist = 1; dist <= leafSpan; ++dist) {
				if (dist > Math.floorDiv(leafSpan, 3) && rand.m_188503_(bound) == 0 || dist == leafSpan) {
					step++;
				}
				leafLoc.add(lo.m_7918_(0, -step, -dist));
			}

			// The inner loop acts only when dz equals dist, so each diagonal runs dist from 1 to
			// leafSpan - 1 with equal offsets, and its forced drop comes at leafSpan - 1.
			step = 0;
			for (int dist = 1; dist <= leafSpan - 1; ++dist) {
				for (int dz = 1; dz < leafSpan; ++dz) {
					if (dist == dz) {
						if (dist > Math.floorDiv(leafSpan, 3) && rand.m_188503_(bound) == 0 || dist == leafSpan - 1) {
							step++;
						}
						leafLoc.add(lo.m_7918_(dist, -step, dz));
					}
				}
			}

			step = 0;
			for (int dist = 1; dist <= leafSpan - 1; ++dist) {
				for (int dz = 1; dz < leafSpan; ++dz) {
					if (dist == dz) {
						if (dist > Math.floorDiv(leafSpan, 3) && rand.m_188503_(bound) == 0 || dist == leafSpan - 1) {
							step++;
						}
						leafLoc.add(lo.m_7918_(-dist, -step, -dz));
					}
				}
			}

			step = 0;
			for (int dist = 1; dist <= leafSpan - 1; ++dist) {
				for (int dz = 1; dz < leafSpan; ++dz) {
					if (dist == dz) {
						if (dist > Math.floorDiv(leafSpan, 3) && rand.m_188503_(bound) == 0 || dist == leafSpan - 1) {
							step++;
						}
						leafLoc.add(lo.m_7918_(-dist, -step, dz));
					}
				}
			}

			step = 0;
			for (int dist = 1; dist <= leafSpan - 1; ++dist) {
				for (int dz = 1; dz < leafSpan; ++dz) {
					if (dist == dz) {
						if (dist > Math.floorDiv(leafSpan, 3) && rand.m_188503_(bound) == 0 || dist == leafSpan - 1) {
							step++;
						}
						leafLoc.add(lo.m_7918_(dist, -step, -dz));
					}
				}
			}

			WorldGenTools.setRoots(rLoc, LOG, level);
			WorldGenTools.setLogs(level, tLoc, LOG);
			setBlockAndNotifyAdequately(level, leafLoc);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Nullable
	@Override
	protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
		// Returns null for any random source and flower flag.
		return null;
	}
}
