/*
 * Builds a branching tree as an AbstractTreeGrower. m_213817_ scans the ground under pos for root
 * offsets and Blocks.f_49992_ writes, then adds a short trunk. Above the trunk it lays out branch
 * offsets layer by layer in woodVectors and marks the branch tips in leafLoc. All wood goes to
 * WorldGenTools.setRoots and setLogs, and only after that does the private helper surround each
 * marked tip with leaves.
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

public class WorldGenDragonBloodTree extends AbstractTreeGrower {
	/**
	 * State handed to WorldGenTools for roots, trunk and every branch block.
	 */
	final BlockState LOG;
	final BlockState LEAF;

	public WorldGenDragonBloodTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
		this.LOG = log;
		this.LEAF = leaf;
	}

	/**
	 * Expands each seed by five offsets, up plus the four sideways neighbours and never down, into
	 * a set, so a position reached from two seeds is handled once. Each position gets LEAF through
	 * m_46597_ only if its current state passes m_60795_. Because no zero offset is used, the seed
	 * itself is targeted only when another seed's offset reaches it. Nothing is written when
	 * m_5776_ is true.
	 */
	private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions) {
		if (!level.m_5776_()) {
			ArrayList<Vec3i> leafVectors = new ArrayList<>();
			leafVectors.add(new Vec3i(0, 1, 0)); // Up
			leafVectors.add(new Vec3i(1, 0, 0)); // East
			leafVectors.add(new Vec3i(-1, 0, 0)); // West
			leafVectors.add(new Vec3i(0, 0, 1)); // South
			leafVectors.add(new Vec3i(0, 0, -1)); // North

			Set<BlockPos> leafPositions = new HashSet<>();
			for (BlockPos woodPos : woodPositions) {
				for (Vec3i vector : leafVectors) {
					BlockPos np = woodPos.m_121955_(vector);
					leafPositions.add(np);
				}
			}
			for (BlockPos leafPos : leafPositions) {
				if (level.m_8055_(leafPos).m_60795_()) {
					level.m_46597_(leafPos, LEAF);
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
			ArrayList<Vec3i> woodVectors = new ArrayList<>();
			Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
			Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
			// Example: if m_188503_(4) gives 2, height is 5, the trunk covers y -1 to 4, and the
			// first branch layer sits at y 5.
			int height = rand.m_188503_(4) + 3;
			// Root offsets, matched by Vec3i value equality: four diagonal legs stepping out to
			// (±3, -4, ±3), plus the centre column from -1 to -4.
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

			// The root list is checked first, so an offset in both lists, such as (1, -2, 1),
			// never gets Blocks.f_49992_. Such an offset goes into rLoc only when m_76332_ of its
			// material is false.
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

			// Main trunk
			for (int y = -1; y < height; ++y) {
				// Covers height + 1 entries. The branch layers start at height, so they never
				// share a key with the trunk.
				tLoc.put(pos.m_6630_(y), Direction.Axis.Y);
			}

			HashSet<BlockPos> leafLoc = new HashSet<>();
			// Secondary branches
			for (int y = 0; y < 8; ++y) {
				// Layer y sits at height + y. For y 0 to 2, four arms reach out one block per
				// layer along the axes. At y 3 and y 4 each arm splits into a pair, such as (±1,
				// 4) and then (±2, 5).
				switch (y) {
					case 0 -> {
						woodVectors.add(new Vec3i(0, height + y, 1));
						woodVectors.add(new Vec3i(0, height + y, -1));
						woodVectors.add(new Vec3i(1, height + y, 0));
						woodVectors.add(new Vec3i(-1, height + y, 0));
					}
					case 1 -> {
						woodVectors.add(new Vec3i(0, height + y, 2));
						woodVectors.add(new Vec3i(0, height + y, -2));
						woodVectors.add(new Vec3i(2, height + y, 0));
						woodVectors.add(new Vec3i(-2, height + y, 0));
					}
					case 2 -> {
						woodVectors.add(new Vec3i(0, height + y, 3));
						woodVectors.add(new Vec3i(0, height + y, -3));
						woodVectors.add(new Vec3i(3, height + y, 0));
						woodVectors.add(new Vec3i(-3, height + y, 0));
					}
					case 3 -> {
						woodVectors.add(new Vec3i(1, height + y, 4));
						woodVectors.add(new Vec3i(-1, height + y, 4));
						woodVectors.add(new Vec3i(1, height + y, -4));
						woodVectors.add(new Vec3i(-1, height + y, -4));
						woodVectors.add(new Vec3i(4, height + y, 1));
						woodVectors.add(new Vec3i(4, height + y, -1));
						woodVectors.add(new Vec3i(-4, height + y, 1));
						woodVectors.add(new Vec3i(-4, height + y, -1));
					}
					case 4 -> {
						woodVectors.add(new Vec3i(2, height + y, 5));
						woodVectors.add(new Vec3i(-2, height + y, 5));
						woodVectors.add(new Vec3i(2, height + y, -5));
						woodVectors.add(new Vec3i(-2, height + y, -5));
						woodVectors.add(new Vec3i(5, height + y, 2));
						woodVectors.add(new Vec3i(5, height + y, -2));
						woodVectors.add(new Vec3i(-5, height + y, 2));
						woodVectors.add(new Vec3i(-5, height + y, -2));
					}
					// On the +z side, four blocks surround (-2, 5) without the centre itself. The
					// other sides are rotations of this.
					case 5 -> {
						woodVectors.add(new Vec3i(-2, height + y, 6));
						woodVectors.add(new Vec3i(-3, height + y, 5));
						woodVectors.add(new Vec3i(-1, height + y, 5));
						woodVectors.add(new Vec3i(-2, height + y, 4));
						Vec3i l1 = new Vec3i(3, height + y, 6);
						woodVectors.add(l1);
						// l1 to l4 are both wood and leaf seeds. They are offset diagonally from
						// the paired block (2, 5) and its rotations.
						leafLoc.add(pos.m_121955_(l1));
						woodVectors.add(new Vec3i(2, height + y, -6));
						woodVectors.add(new Vec3i(3, height + y, -5));
						woodVectors.add(new Vec3i(1, height + y, -5));
						woodVectors.add(new Vec3i(2, height + y, -4));
						Vec3i l2 = new Vec3i(-3, height + y, -6);
						woodVectors.add(l2);
						leafLoc.add(pos.m_121955_(l2));
						woodVectors.add(new Vec3i(6, height + y, 2));
						woodVectors.add(new Vec3i(5, height + y, 3));
						woodVectors.add(new Vec3i(5, height + y, 1));
						woodVectors.add(new Vec3i(4, height + y, 2));
						Vec3i l3 = new Vec3i(6, height + y, -3);
						woodVectors.add(l3);
						leafLoc.add(pos.m_121955_(l3));
						woodVectors.add(new Vec3i(-6, height + y, -2));
						woodVectors.add(new Vec3i(-5, height + y, -3));
						woodVectors.add(new Vec3i(-5, height + y, -1));
						woodVectors.add(new Vec3i(-4, height + y, -2));
						Vec3i l4 = new Vec3i(-6, height + y, 3);
						woodVectors.add(l4);
						leafLoc.add(pos.m_121955_(l4));
					}
					case 6 -> {
						// Every block of this layer lies two steps from a y 5 centre, such as (-2,
						// 7) around (-2, 5), and all 16 are leaf seeds.
						Vec3i l5 = new Vec3i(-2, height + y, 7);
						woodVectors.add(l5);
						leafLoc.add(pos.m_121955_(l5));
						Vec3i l6 = new Vec3i(-4, height + y, 5);
						woodVectors.add(l6);
						leafLoc.add(pos.m_121955_(l6));
						Vec3i l7 = new Vec3i(0, height + y, 5);
						woodVectors.add(l7);
						leafLoc.add(pos.m_121955_(l7));
						Vec3i l8 = new Vec3i(-2, height + y, 3);
						woodVectors.add(l8);
						leafLoc.add(pos.m_121955_(l8));
						Vec3i l9 = new Vec3i(2, height + y, -7);
						woodVectors.add(l9);
						leafLoc.add(pos.m_121955_(l9));
						Vec3i l10 = new Vec3i(4, height + y, -5);
						woodVectors.add(l10);
						leafLoc.add(pos.m_121955_(l10));
						Vec3i l11 = new Vec3i(0, height + y, -5);
						woodVectors.add(l11);
						leafLoc.add(pos.m_121955_(l11));
						Vec3i l12 = new Vec3i(2, height + y, -3);
						woodVectors.add(l12);
						leafLoc.add(pos.m_121955_(l12));
						Vec3i l13 = new Vec3i(7, height + y, 2);
						woodVectors.add(l13);
						leafLoc.add(pos.m_121955_(l13));
						Vec3i l14 = new Vec3i(5, height + y, 4);
						woodVectors.add(l14);
						leafLoc.add(pos.m_121955_(l14));
						Vec3i l15 = new Vec3i(5, height + y, 0);
						woodVectors.add(l15);
						leafLoc.add(pos.m_121955_(l15));
						Vec3i l16 = new Vec3i(3, height + y, 2);
						woodVectors.add(l16);
						leafLoc.add(pos.m_121955_(l16));
						Vec3i l17 = new Vec3i(-7, height + y, -2);
						woodVectors.add(l17);
						leafLoc.add(pos.m_121955_(l17));
						Vec3i l18 = new Vec3i(-5, height + y, -4);
						woodVectors.add(l18);
						leafLoc.add(pos.m_121955_(l18));
						Vec3i l19 = new Vec3i(-5, height + y, 0);
						woodVectors.add(l19);
						leafLoc.add(pos.m_121955_(l19));
						Vec3i l20 = new Vec3i(-3, height + y, -2);
						woodVectors.add(l20);
						leafLoc.add(pos.m_121955_(l20));
					}
				}
			}

			// Every branch block, leaf seeds included, joins the trunk map with axis Y.
			for (Vec3i vec : woodVectors) {
				tLoc.put(pos.m_121955_(vec), Direction.Axis.Y);
			}

			// Roots, then logs, then leaves. The leaf helper checks each position's current state,
			// so it sees what the two WorldGenTools calls left.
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
