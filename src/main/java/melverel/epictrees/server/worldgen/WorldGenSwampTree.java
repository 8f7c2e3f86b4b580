/*
 * Grows a large tree with many trunks directly into a ServerLevel, block by block, rather than
 * through a ConfiguredFeature. m_213817_ marks root rays below pos and, within a cube under the
 * trunk, replaces certain existing blocks with Blocks.f_50493_. It then lays out a broad base, a
 * grid of upper columns and several dozen wandering branches. Each branch helper walks outward one
 * block per step with random drift, writes its logs through WorldGenTools.setLogs, then hands the
 * same positions to setBlockAndNotifyAdequately, which expands them into a leaf cloud. Branches
 * are written as they are generated, while trunk and root positions are gathered in maps and
 * written only at the end.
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
 * Extends AbstractTreeGrower but supplies no feature and builds the whole tree itself in
 * m_213817_, using the log and leaf states given to the constructor for every block it writes.
 */
public class WorldGenSwampTree extends AbstractTreeGrower {

	/**
	 * Block state handed to the WorldGenTools leaf setters for every leaf cloud.
	 */
	private final BlockState LEAF;
	/**
	 * Block state shared by trunks, roots and branches; every setLogs and setRoots call gets it.
	 */
	private final BlockState LOG;
	/**
	 * Leaf style precedence: treeVar is checked first, palmVar only when treeVar is null, satVar
	 * only when both are null; with all three null no leaves are placed.
	 */
	final TreeVar treeVar;
	private final PalmVar palmVar;
	private final SatVar satVar;
	/**
	 * Fixed once per instance, so every tree grown by the same grower shares it.
	 */
	private final LeafVar leafVar;


	/**
	 * Any of the three variants may be null; whichever is first non-null decides the leaf setter.
	 * log and leaf are stored as given.
	 */
	public WorldGenSwampTree(@Nullable final TreeVar treeVar, @Nullable final PalmVar palmVar, @Nullable final SatVar satVar,
							 @NotNull final BlockState log, @Nonnull final BlockState leaf
							 ) {
		LOG = log;
		LEAF = leaf;
		this.treeVar = treeVar;
		this.satVar = satVar;
		this.palmVar = palmVar;
		// Picked uniformly from all LeafVar constants by a fresh, unseeded java.util.Random, not
		// by the RandomSource used during growth, so the choice is not reproduced by that
		// RandomSource.
		leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
	}

	/**
	 * Expands each wood position into a fixed 32-offset cloud and passes the combined set to one
	 * leaf setter. Does nothing when level.f_46443_ is set. It places no wood itself; callers
	 * write their logs first, then call this with the same positions.
	 */
	private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand ) {
		if (level.f_46443_)
			return;

		// The offsets form a rounded blob: one at +3, a five-block plus at +2, the full 3x3 at +1,
		// a twelve-block ring at 0 and a plus at -1. The zero offset is absent, so a wood position
		// is a leaf candidate only if another wood position's cloud reaches it.
		final ArrayList<Vec3i> leafVectors = new ArrayList<>();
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

		// A set, so where clouds of neighbouring wood positions overlap, each leaf position is
		// passed once; a three-log straight branch yields far fewer than 96 entries.
		final Set<BlockPos> leafPositions = new HashSet<>();
		for (BlockPos woodPos : woodPositions) {
			for (Vec3i vector : leafVectors) {
				BlockPos np = woodPos.m_121955_(vector);
				leafPositions.add(np);
			}
		}

		// Only one setter runs; with all three variants null the computed positions are dropped.
		if (treeVar != null)
			WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF,rand);
		else if (palmVar != null)
			WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions,palmVar, leafVar, LEAF,rand);
		else if (satVar != null) {
			WorldGenTools.setSuperFancySatLeaves(level, leafPositions,satVar, leafVar, LEAF,rand);
		}
	}

	/**
	 * Grows one branch from pos with z rising from 0 to branchSpan inclusive, so branchSpan + 1
	 * logs, all with axis Z. Drift is applied after each log is recorded, so the first log always
	 * sits exactly at pos.
	 */
	private void generateSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int x = 0;
		for (int z = 0; z <= branchSpan; z++) {
			BlockPos np = pos.m_7918_(x, y, z);
			tLoc.put(np, Direction.Axis.Z);
			leafLoc.add(np);

			// Three-way roll: result 0 adds one to x, result 1 subtracts one, any other result
			// keeps x. Example with span 2 and rolls 0, 2, 1 and no vertical step: logs at
			// (0,0,0), (1,0,1), (1,0,2).
			switch (rand.m_188503_(3)) {
				case 0:
					x++;
					break;
				case 1:
					x--;
			}
			// Vertical drift is rarer than sideways drift: y moves only when m_188503_(4) returns
			// 0, and m_188499_ then picks the sign.
			if (rand.m_188503_(4) == 0) {
				if (rand.m_188499_()) {
					y++;
				} else {
					y--;
				}
			}
		}

		// Logs are written before the leaf cloud is built around the same positions.
		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * Same walk and log count as generateSouthBranch, but y takes the three-way drift and x only
	 * ever decreases, by one whenever m_188499_ is true, so the branch bends steadily toward
	 * negative x.
	 */
	private void generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int x = 0;
		for (int z = 0; z <= branchSpan; z++) {
			BlockPos np = pos.m_7918_(x, y, z);
			tLoc.put(np, Direction.Axis.Z);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					y++;
					break;
				case 1:
					y--;
			}
			if (rand.m_188499_())
				x--;
		}
		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * Mirror of generateSouthVeerWestBranch: x only ever increases.
	 */
	private void generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int x = 0;
		for (int z = 0; z <= branchSpan; z++) {
			BlockPos np = pos.m_7918_(x, y, z);
			tLoc.put(np, Direction.Axis.Z);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					y++;
					break;
				case 1:
					y--;
			}
			if (rand.m_188499_())
				x++;
		}
		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * Same walk as generateSouthBranch with z negated in the offset, so the branch runs toward
	 * negative z; x and y drift exactly as there.
	 */
	private void generateNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int x = 0;
		for (int z = 0; z <= branchSpan; z++) {
			BlockPos np = pos.m_7918_(x, y, -z);
			tLoc.put(np, Direction.Axis.Z);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					x++;
					break;
				case 1:
					x--;
			}
			if (rand.m_188503_(4) == 0) {
				if (rand.m_188499_()) {
					y++;
				} else {
					y--;
				}
			}
		}

		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}


	/**
	 * Runs toward negative z for branchSpan + 1 logs, with three-way y drift and x increasing
	 * whenever m_188499_ is true.
	 */
	private void generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int x = 0;
		for (int z = 0; z <= branchSpan; z++) {
			BlockPos np = pos.m_7918_(x, y, -z);
			tLoc.put(np, Direction.Axis.Z);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					y++;
					break;
				case 1:
					y--;
			}
			if (rand.m_188499_())
				x++;
		}
		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * Runs toward negative z like generateNorthVeerEastBranch, but x decreases on m_188499_.
	 */
	private void generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int x = 0;
		for (int z = 0; z <= branchSpan; z++) {
			BlockPos np = pos.m_7918_(x, y, -z);
			tLoc.put(np, Direction.Axis.Z);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					y++;
					break;
				case 1:
					y--;
			}
			if (rand.m_188499_())
				x--;
		}
		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * X-axis counterpart of generateSouthBranch: x from 0 to branchSpan inclusive (branchSpan + 1
	 * logs, axis X), z drifts by the three-way roll and y by the rare up or down step.
	 */
	private void generateEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int z = 0;
		for (int x = 0; x <= branchSpan; x++) {
			BlockPos np = pos.m_7918_(x, y, z);
			tLoc.put(np, Direction.Axis.X);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					z++;
					break;
				case 1:
					z--;
			}
			if (rand.m_188503_(4) == 0) {
				if (rand.m_188499_()) {
					y++;
				} else {
					y--;
				}
			}
		}

		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * Runs along positive x with three-way y drift and z increasing on m_188499_. The bound is x <
	 * branchSpan, so it lays branchSpan logs, one fewer than generateEastBranch: a span of 5 gives
	 * 5 logs here against 6 there.
	 */
	private void generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int z = 0;
		for (int x = 0; x < branchSpan; x++) {
			BlockPos np = pos.m_7918_(x, y, z);
			tLoc.put(np, Direction.Axis.X);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					y++;
					break;
				case 1:
					y--;
			}
			if (rand.m_188499_())
				z++;
		}

		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * As generateEastVeerSouthBranch, also branchSpan logs, but z decreases on m_188499_.
	 */
	private void generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int z = 0;
		for (int x = 0; x < branchSpan; x++) {
			BlockPos np = pos.m_7918_(x, y, z);
			tLoc.put(np, Direction.Axis.X);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					y++;
					break;
				case 1:
					y--;
			}
			if (rand.m_188499_())
				z--;
		}

		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * Runs along negative x for branchSpan + 1 logs; the three-way roll maps 0 to a z decrement
	 * and 1 to an increment, the reverse of generateEastBranch, with the same odds either way.
	 */
	private void generateWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int z = 0;
		for (int x = 0; x <= branchSpan; x++) {
			BlockPos np = pos.m_7918_(-x, y, z);
			tLoc.put(np, Direction.Axis.X);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					z--;
					break;
				case 1:
					z++;
			}
			if (rand.m_188503_(4) == 0) {
				if (rand.m_188499_()) {
					y++;
				} else {
					y--;
				}
			}
		}

		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * Runs along negative x for branchSpan logs (x < branchSpan), with three-way y drift and z
	 * increasing on m_188499_.
	 */
	private void generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int z = 0;
		for (int x = 0; x < branchSpan; x++) {
			BlockPos np = pos.m_7918_(-x, y, z);
			tLoc.put(np, Direction.Axis.X);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					y++;
					break;
				case 1:
					y--;
			}
			if (rand.m_188499_())
				z++;
		}

		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * As generateWestVeerSouthBranch, but z decreases on m_188499_.
	 */
	private void generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
		final HashSet<BlockPos> leafLoc = new HashSet<>();
		final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
		int y = 0;
		int z = 0;
		for (int x = 0; x < branchSpan; x++) {
			BlockPos np = pos.m_7918_(-x, y, z);
			tLoc.put(np, Direction.Axis.X);
			leafLoc.add(np);

			switch (rand.m_188503_(3)) {
				case 0:
					y++;
					break;
				case 1:
					y--;
			}
			if (rand.m_188499_())
				z--;
		}
		WorldGenTools.setLogs(level, tLoc, LOG);
		setBlockAndNotifyAdequately(level, leafLoc, rand);
	}

	/**
	 * Always returns null; this grower supplies no ConfiguredFeature and builds its tree in
	 * m_213817_ instead.
	 */
	@Nullable
	protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
		return null;
	}

	/**
	 * Places the whole tree around pos and returns true. Returns false with no changes when
	 * level.f_46443_ is set, and false after printing the stack trace if anything throws.
	 * chunkGenerator and blockState are not read.
	 */
	@Override
	public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState blockState, @NotNull RandomSource rand) {
		try {
			if (level.f_46443_)
				return false;

			// As maps, a position added twice keeps a single entry holding the last axis put.
			final Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
			final Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

			// Fifty root offsets around the trunk centre at x 1, z 1. Four diagonal rays of six
			// and a central column of six span depths 1 to 6; four straight rays of five span
			// depths 2 to 6. Each ray steps one block outward per block down; (7,-6,-5) is +6 in x
			// and -6 in z from centre at depth 6.
			ArrayList<Vec3i> rootVecs = new ArrayList<>();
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

			// A 7x7x7 cube of offsets around the trunk column, x and z -2 to 4, y -6 to 0; the
			// scan below reaches its layers from -6 to -1.
			ArrayList<Vec3i> rotZone = new ArrayList<>();
			for (int rzx = -2; rzx <= 4; rzx++){
				for (int rzz = -2; rzz <=4; rzz++){
					for (int rzy = -6; rzy <= 0; rzy++){
						rotZone.add(new Vec3i(rzx, rzy, rzz));
					}
				}
			}

			// Scans a 13x13x6 box (x and z -5 to 7, y -6 to -1), 1014 positions, which holds every
			// root offset, so each is checked exactly once.
			for (int rx = -5; rx < 8; rx++) {
				for (int rz = -5; rz < 8; rz++) {
					for (int ry = -6; ry < 0; ry++) {
						final Vec3i vec = new Vec3i(rx, ry, rz);
						final BlockPos np = pos.m_121955_(vec);

						final Material mat = level.m_8055_(np).m_60767_();

						// A root offset becomes a root only if its material fails m_76332_; this
						// is judged on the level as it stands, since no root or trunk block exists
						// yet. A root offset whose material passes is left untouched.
						if (rootVecs.contains(vec)) {
							if (!mat.m_76332_()) {
								rLoc.put(np, Direction.Axis.Y);
							}
						}
						else {
							// Replacement happens immediately through level.m_46597_, unlike
							// roots, which wait for setRoots at the end.
							if (mat.m_76332_() && rotZone.contains(vec))
								level.m_46597_(np, Blocks.f_50493_.m_49966_());
						}
					}
				}
			}

			// Both heights are drawn once and shared by every column and span below; later
			// comments use baseHeight 3 and upperHeight 4 as example values.
			int baseHeight = 2 + rand.m_188503_(2);
			int upperHeight = 3 + rand.m_188503_(2);

			// Base core: a 3x3 block at x and z 0 to 2, starting at ty -1 and running baseHeight +
			// 1 blocks, so 4 with baseHeight 3.
			for (int tz = 0; tz < 3; tz++) {
				for (int tx = 0; tx < 3; tx++) {
					for (int ty = -1; ty < baseHeight; ty++) {
						BlockPos np = pos.m_7918_(tx, ty, tz);
						tLoc.put(np, Direction.Axis.Y);
					}
				}
			}
			// A three-wide slab on each side of the core, at x -1 and 3 and at z -1 and 3, giving
			// a 5x5 footprint without its corners.
			for (int ti = 0; ti < 3; ti++) {
				for (int ty = -1; ty < baseHeight; ty++) {
					tLoc.put(pos.m_7918_(-1, ty, ti), Direction.Axis.Y);
					tLoc.put(pos.m_7918_(3, ty, ti), Direction.Axis.Y);
					tLoc.put(pos.m_7918_(ti, ty, 3), Direction.Axis.Y);
					tLoc.put(pos.m_7918_(ti, ty, -1), Direction.Axis.Y);
				}
			}
			// Single buttress columns at (1,4), (1,-2), (4,1) and (-2,1), bringing the base to 25
			// columns.
			for (int ty = -1; ty < baseHeight; ty++) {
				tLoc.put(pos.m_7918_(1, ty, 4), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(1, ty, -2), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(4, ty, 1), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(-2, ty, 1), Direction.Axis.Y);
			}


			// Upper trunks sit on a grid around the centre at (1,1): eight inner nodes one
			// diagonal or two straight from it, sixteen fringe nodes further out. Branches draw
			// from rand in HashSet iteration order, which follows TreeNode hashing.
			final Set<TreeNode> fringeNodes = new HashSet<>();
			final Set<TreeNode> innerNodes = new HashSet<>();

			// The switches below match nodes by name; a node added or renamed without a matching
			// case hits the default and aborts growth part-way.
			TreeNode centre = new TreeNode("c", 2, new Vec3i(1, 0, 1));

			innerNodes.add(new TreeNode("e2", 2, new Vec3i(3, 0, 1)));
			fringeNodes.add(new TreeNode("e4", 2, new Vec3i(5, 0, 1)));

			innerNodes.add(new TreeNode("w2", 2, new Vec3i(-1, 0, 1)));
			fringeNodes.add(new TreeNode("w4", 2, new Vec3i(-3, 0, 1)));

			innerNodes.add(new TreeNode("s2", 2, new Vec3i(1, 0, 3)));
			fringeNodes.add(new TreeNode("s4", 2, new Vec3i(1, 0, 5)));

			innerNodes.add(new TreeNode("n2", 2, new Vec3i(1, 0, -1)));
			fringeNodes.add(new TreeNode("n4", 2, new Vec3i(1, 0, -3)));

			innerNodes.add(new TreeNode("ne1", 2, new Vec3i(2, 0, 0)));
			fringeNodes.add(new TreeNode("ne2e", 2, new Vec3i(4, 0, 0)));
			fringeNodes.add(new TreeNode("ne2c", 2, new Vec3i(3, 0, -1)));
			fringeNodes.add(new TreeNode("ne2n", 2, new Vec3i(2, 0, -2)));

			innerNodes.add(new TreeNode("nw1", 2, new Vec3i(0, 0, 0)));
			fringeNodes.add(new TreeNode("nw2w", 2, new Vec3i(-2, 0, 0)));
			fringeNodes.add(new TreeNode("nw2c", 2, new Vec3i(-1, 0, -1)));
			fringeNodes.add(new TreeNode("nw2n", 2, new Vec3i(0, 0, -2)));

			innerNodes.add(new TreeNode("se1", 2, new Vec3i(2, 0, 2)));
			fringeNodes.add(new TreeNode("se2e", 2, new Vec3i(4, 0, 2)));
			fringeNodes.add(new TreeNode("se2c", 2, new Vec3i(3, 0, 3)));
			fringeNodes.add(new TreeNode("se2s", 2, new Vec3i(2, 0, 4)));

			innerNodes.add(new TreeNode("sw1", 2, new Vec3i(0, 0, 2)));
			fringeNodes.add(new TreeNode("sw2w", 2, new Vec3i(-2, 0, 2)));
			fringeNodes.add(new TreeNode("sw2c", 2, new Vec3i(-1, 0, 3)));
			fringeNodes.add(new TreeNode("sw2s", 2, new Vec3i(0, 0, 4)));

			// Fringe columns start at the node offset after m_6630_(baseHeight) and take
			// upperHeight blocks, ty 0 to upperHeight - 1.
			for (TreeNode node : fringeNodes) {
				final BlockPos offset = pos.m_121955_(node.offset().m_6630_(baseHeight));
				for (int ty = 0; ty < upperHeight; ty++) {
					tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
				}
			}


			// Inner columns take one block more than fringe columns, ty 0 to upperHeight
			// inclusive.
			for (TreeNode node : innerNodes) {
				final BlockPos offset = pos.m_121955_(node.offset().m_6630_(baseHeight));
				for (int ty = 0; ty <= upperHeight; ty++) {
					tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
				}
			}

			// The centre column matches the inner ones at upperHeight + 1 blocks; offset is reused
			// next for the single crown leaf position.
			BlockPos offset = pos.m_121955_(centre.offset().m_6630_(baseHeight));
			for (int ty = 0; ty < upperHeight + 1; ty++) {
				tLoc.put(offset.m_6630_(ty), Direction.Axis.Y);
			}

			// Holds one position, offset.m_6630_(7); setBlockAndNotifyAdequately still expands it
			// into the full 32-offset cloud at the end.
			Set<BlockPos> leafLoc = new HashSet<>();
			leafLoc.add(offset.m_6630_(7));


			// Fringe branches start at step upperHeight on their column, one past its last log,
			// with span baseHeight + upperHeight - 2, 5 in the example. Straight nodes n4, s4, e4
			// and w4 get a straight branch plus both veers; each diagonal group gets the two veers
			// leaning between its directions.
			for (TreeNode node : fringeNodes) {
				final BlockPos np = pos.m_121955_(node.offset().m_6630_(baseHeight).m_6630_(upperHeight));
				final int span = baseHeight + upperHeight - 2;
				switch (node.name()) {
					case "s4" -> {
						generateSouthBranch(level, np, span, rand);
						generateSouthVeerEastBranch(level, np, span, rand);
						generateSouthVeerWestBranch(level, np, span, rand);
					}
					case "n4" -> {
						generateNorthBranch(level, np, span, rand);
						generateNorthVeerEastBranch(level, np, span, rand);
						generateNorthVeerWestBranch(level, np, span, rand);
					}
					case "e4" -> {
						generateEastBranch(level, np, span, rand);
						generateEastVeerSouthBranch(level, np, span, rand);
						generateEastVeerNorthBranch(level, np, span, rand);
					}
					case "w4" -> {
						generateWestBranch(level, np, span, rand);
						generateWestVeerSouthBranch(level, np, span, rand);
						generateWestVeerNorthBranch(level, np, span, rand);
					}
					case "ne2e", "ne2c", "ne2n" -> {
						generateNorthVeerEastBranch(level, np, span, rand);
						generateEastVeerNorthBranch(level, np, span, rand);
					}
					case "nw2w", "nw2c", "nw2n" -> {
						generateNorthVeerWestBranch(level, np, span, rand);
						generateWestVeerNorthBranch(level, np, span, rand);
					}
					case "se2e", "se2c", "se2s" -> {
						generateEastVeerSouthBranch(level, np, span, rand);
						generateSouthVeerEastBranch(level, np, span, rand);
					}
					case "sw2w", "sw2c", "sw2s" -> {
						generateSouthVeerWestBranch(level, np, span, rand);
						generateWestVeerSouthBranch(level, np, span, rand);
					}
					// Caught by the method's own catch, so an unmatched name shows only as a
					// printed trace and a false result.
					default -> throw new IllegalStateException("Unexpected value: " + node.name());
				}
			}
			// Inner branches start from the column position at upperHeight with m_7494_ applied,
			// and use a span one longer than fringe branches, 6 in the example; cases follow the
			// fringe layout.
			for (TreeNode node : innerNodes) {
				final BlockPos np = pos.m_121955_(node.offset().m_6630_(baseHeight).m_6630_(upperHeight).m_7494_());
				final int span = baseHeight + upperHeight - 1;
				switch (node.name()) {
					case "s2" -> {
						generateSouthBranch(level, np, span, rand);
						generateSouthVeerEastBranch(level, np, span, rand);
						generateSouthVeerWestBranch(level, np, span, rand);
					}
					case "n2" -> {
						generateNorthBranch(level, np, span, rand);
						generateNorthVeerEastBranch(level, np, span, rand);
						generateNorthVeerWestBranch(level, np, span, rand);
					}
					case "e2" -> {
						generateEastBranch(level, np, span, rand);
						generateEastVeerSouthBranch(level, np, span, rand);
						generateEastVeerNorthBranch(level, np, span, rand);
					}
					case "w2" -> {
						generateWestBranch(level, np, span, rand);
						generateWestVeerSouthBranch(level, np, span, rand);
						generateWestVeerNorthBranch(level, np, span, rand);
					}
					case "se1" -> {
						generateEastVeerSouthBranch(level, np, span, rand);
						generateSouthVeerEastBranch(level, np, span, rand);
					}
					case "sw1" -> {
						generateSouthVeerWestBranch(level, np, span, rand);
						generateWestVeerSouthBranch(level, np, span, rand);
					}
					case "ne1" -> {
						generateNorthVeerEastBranch(level, np, span, rand);
						generateEastVeerNorthBranch(level, np, span, rand);
					}
					case "nw1" -> {
						generateNorthVeerWestBranch(level, np, span, rand);
						generateWestVeerNorthBranch(level, np, span, rand);
					}
					default -> throw new IllegalStateException("Unexpected value: " + node.name());
				}
			}

			// Crown: twelve branches, three each from cp.m_122019_(), m_122012_(), m_122029_() and
			// m_122024_(), where cp is five m_6630_ steps past the centre column top offset, with
			// the longest span, baseHeight + upperHeight (7 in the example).
			final BlockPos cp = pos.m_121955_(centre.offset().m_6630_(baseHeight).m_6630_(upperHeight).m_6630_(5));
			final int span = baseHeight + upperHeight;

			generateSouthBranch(level, cp.m_122019_(), span, rand);
			generateSouthVeerEastBranch(level, cp.m_122019_(), span, rand);
			generateSouthVeerWestBranch(level, cp.m_122019_(), span, rand);

			generateNorthBranch(level, cp.m_122012_(), span, rand);
			generateNorthVeerEastBranch(level, cp.m_122012_(), span, rand);
			generateNorthVeerWestBranch(level, cp.m_122012_(), span, rand);


			generateEastBranch(level, cp.m_122029_(), span, rand);
			generateEastVeerSouthBranch(level, cp.m_122029_(), span, rand);
			generateEastVeerNorthBranch(level, cp.m_122029_(), span, rand);

			generateWestBranch(level, cp.m_122024_(), span, rand);
			generateWestVeerSouthBranch(level, cp.m_122024_(), span, rand);
			generateWestVeerNorthBranch(level, cp.m_122024_(), span, rand);

			// Roots and trunk are written only now, after every branch has been placed; the crown
			// leaf cloud comes last.
			WorldGenTools.setRoots(rLoc, LOG, level);
			WorldGenTools.setLogs(level, tLoc, LOG);
			setBlockAndNotifyAdequately(level, leafLoc, rand);


			return true;

		} catch (Exception e) {
			// Any exception, the unmatched-node IllegalStateException included, is printed and
			// turned into false; blocks already placed, such as rot replacements and finished
			// branches, stay in the level.
			e.printStackTrace();
		}
		return false;
	}


}
