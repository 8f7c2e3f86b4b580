/*
 * Grows a tree straight into a ServerLevel, doing work only when level.f_46443_ is false.
 * m_213817_ first scans a box below the given position, where it records root positions and fills
 * a 3x3 column with Blocks.f_50493_. It then lays a vertical trunk with one branch per level from
 * 2 up and passes roots and logs to WorldGenTools. Branch blocks lying off both the trunk's x and
 * z lines become seeds for leaves. setBlockAndNotifyAdequately spreads those seeds into leaf
 * positions and hands them to one of three WorldGenTools leaf setters, chosen by which variant
 * field is non-null. m_213888_ supplies no configured feature.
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

public class WorldGenLayerTree extends AbstractTreeGrower {
	/**
	 * LOG is the one state used for roots, trunk and branches alike, while LEAF is only forwarded
	 * to the leaf setters.
	 */
	final BlockState LOG;
	final BlockState LEAF;

	/**
	 * Each variant field may be null. Leaf placement checks treeVar, then palmVar, then satVar and
	 * uses the first that is non-null, so when all three are null no leaves are placed.
	 */
	final TreeVar treeVar;
	private final PalmVar palmVar;
	private final SatVar satVar;

	/**
	 * Stores its arguments as given with no null checks, so a null log or leaf state reaches
	 * WorldGenTools unchanged.
	 */
	public WorldGenLayerTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar,
                             @NotNull BlockState log, @Nonnull BlockState leaf) {
		LOG = log;
		LEAF = leaf;
		this.treeVar = treeVar;
		this.satVar = satVar;
		this.palmVar = palmVar;
	}

	/**
	 * Places only leaves, whatever the name says. Each position in woodPositions is expanded by a
	 * set of offsets into a deduplicated set of leaf positions, which goes with a random LeafVar
	 * to the leaf setter for this tree's variant.
	 */
	private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @NotNull RandomSource rand) {
		if (!level.f_46443_) {
			ArrayList<Vec3i> leafVectors = new ArrayList<>();
			// One m_188499_ draw picks the shape for the whole call, not for each wood block. The
			// first list has eleven offsets: the six face neighbours, four around the block above
			// and one two above. The second list has only the six face neighbours.
			if (rand.m_188499_()) {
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
			}
			else {
				leafVectors.add(new Vec3i(0, 1, 0));
				leafVectors.add(new Vec3i(1, 0, 0));
				leafVectors.add(new Vec3i(-1, 0, 0));
				leafVectors.add(new Vec3i(0, 0, 1));
				leafVectors.add(new Vec3i(0, 0, -1));
				leafVectors.add(new Vec3i(0, -1, 0));
			}

			// The HashSet merges offsets from nearby wood blocks that land on the same position.
			// (0, 0, 0) is never an offset, but one wood block's neighbour may still be another
			// wood block.
			Set<BlockPos> leafPositions = new HashSet<>();
			for (BlockPos woodPos : woodPositions) {
				for (Vec3i vector : leafVectors) {
					BlockPos np = woodPos.m_121955_(vector);
					leafPositions.add(np);
				}
			}
			// Set the leaves
			LeafVar leafVar = LeafVar.values()[rand.m_188503_(LeafVar.values().length)];
			if (treeVar != null) {
				WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, rand);
			}
			else if (palmVar != null) {
				WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, palmVar, leafVar, LEAF, rand);
			}
			else if (satVar != null) {
				WorldGenTools.setSuperFancySatLeaves(level, leafPositions, satVar, leafVar, LEAF, rand);
			}
		}
	}

	/**
	 * Returns true once roots, logs and leaves are placed. It returns false when level.f_46443_ is
	 * true or when any exception is thrown partway, and blocks already set by then stay in the
	 * world.
	 */
	@Override
	public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator,
							 @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
		try {
			if (!level.f_46443_) {

				// tLoc holds trunk and branch logs and rLoc holds roots, each keyed by position
				// with the axis the log gets. A later put at the same position replaces the
				// earlier axis.
				Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
				Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

				// The trunk runs from one below pos up to height above it, and height also bounds
				// the branch levels.
				int height = rand.m_188503_(9) + 6;

				// Root Locations
				ArrayList<Vec3i> rootVecs = new ArrayList<>();

				// Four diagonal legs reach one step further out per step down, at depths 2 to 4
				// with offsets of 1 to 3. A straight column runs from 1 to 4 below pos.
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

				// Zone under the trunk where matching blocks are filled in with dirt
				ArrayList<Vec3i> rotZone = new ArrayList<>();
				// A 3x3 column running from 4 below pos up to pos's own level.
				for (int rzx = -1; rzx <= 1; rzx++) {
					for (int rzz = -1; rzz <= 1; rzz++) {
						for (int rzy = -4; rzy <= 0; rzy++) {
							rotZone.add(new Vec3i(rzx, rzy, rzz));
						}
					}
				}

				// Collect root positions and fill the zone under the trunk
				for (int rx = -3; rx < 4; rx++) {
					for (int rz = -3; rz < 4; rz++) {
						for (int ry = -4; ry < 0; ry++) {

							Vec3i vec = new Vec3i(rx, ry, rz);
							// Vec3i equality lets contains match each scanned offset against both
							// lists. A root offset is kept only where the material there fails
							// m_76332_(). A non-root offset inside the column whose material
							// passes m_76332_() is overwritten at once with the default state of
							// Blocks.f_50493_, which happens before any log is set.
							BlockPos np = pos.m_121955_(vec);

							Material mat = level.m_8055_(np).m_60767_();
							if (rootVecs.contains(vec)) {
								if (!mat.m_76332_()) {
									rLoc.put(np, Direction.Axis.Y);
								}
							}
							else if (mat.m_76332_() && rotZone.contains(vec)) {
								level.m_46597_(np, Blocks.f_50493_.m_49966_());
							}
						}
					}
				}

				// Trunk
				for (int ty = -1; ty <= height; ty++) {
					tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
				}

				// Branching
				int index = rand.m_188503_(4);
				for (int y = 2; y <= height; y++) {
					// branchSpan shrinks as y rises, so branches get shorter toward the top.
					// Example: height 8 gives span 6 at y = 2, which takes the default case. Spans
					// 5 and 4 at y = 3 and 4 share a case, and span 0 at y = 8 adds nothing.
					int branchSpan = height - y;

					Dir dir = Dir.values()[index];

					// Shapes grow with the span. Span 1 is one block beside the trunk, and span 2
					// adds a fork one level up and two out. Span 3 fans two to each side three
					// out. Spans 4 and 5 run straight for two, then fan out to four. North and
					// south branches get axis Z, east and west get axis X.
					switch(branchSpan) {
						case 0 -> {
						}
						case 1 -> {
							if (dir == Dir.SOUTH) {
								tLoc.put(pos.m_7918_(0, y, 1), Direction.Axis.Z);
							}
							else if (dir == Dir.NORTH) {
								tLoc.put(pos.m_7918_(0, y, -1), Direction.Axis.Z);
							}
							else if (dir == Dir.EAST) {
								tLoc.put(pos.m_7918_(1, y, 0), Direction.Axis.X);
							}
							else if (dir == Dir.WEST) {
								tLoc.put(pos.m_7918_(-1, y, 0), Direction.Axis.X);
							}
						}
						case 2 -> {
							if (dir == Dir.SOUTH) {
								tLoc.put(pos.m_7918_(0, y, 1), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(1, y + 1, 2), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-1, y + 1, 2), Direction.Axis.Z);
							}
							else if (dir == Dir.NORTH) {
								tLoc.put(pos.m_7918_(0, y, -1), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(1, y + 1, -2), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-1, y + 1, -2), Direction.Axis.Z);
							}
							else if (dir == Dir.EAST) {
								tLoc.put(pos.m_7918_(1, y, 0), Direction.Axis.X);

								tLoc.put(pos.m_7918_(2, y + 1, 1), Direction.Axis.X);
								tLoc.put(pos.m_7918_(2, y + 1, -1), Direction.Axis.X);
							}
							else if (dir == Dir.WEST) {
								tLoc.put(pos.m_7918_(-1, y, 0), Direction.Axis.X);

								tLoc.put(pos.m_7918_(-2, y + 1, 1), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-2, y + 1, -1), Direction.Axis.X);
							}
						}
						case 3 -> {
							if (dir == Dir.SOUTH) {
								tLoc.put(pos.m_7918_(0, y, 1), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(1, y, 2), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-1, y, 2), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(2, y, 3), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-2, y, 3), Direction.Axis.Z);
							}
							else if (dir == Dir.NORTH) {
								tLoc.put(pos.m_7918_(0, y, -1), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(1, y, -2), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-1, y, -2), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(2, y, -3), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-2, y, -3), Direction.Axis.Z);
							}
							else if (dir == Dir.EAST) {
								tLoc.put(pos.m_7918_(1, y, 0), Direction.Axis.X);

								tLoc.put(pos.m_7918_(2, y, 1), Direction.Axis.X);
								tLoc.put(pos.m_7918_(2, y, -1), Direction.Axis.X);

								tLoc.put(pos.m_7918_(3, y, 2), Direction.Axis.X);
								tLoc.put(pos.m_7918_(3, y, -2), Direction.Axis.X);
							}
							else if (dir == Dir.WEST) {
								tLoc.put(pos.m_7918_(-1, y, 0), Direction.Axis.X);

								tLoc.put(pos.m_7918_(-2, y, 1), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-2, y, -1), Direction.Axis.X);

								tLoc.put(pos.m_7918_(-3, y, 2), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-3, y, -2), Direction.Axis.X);
							}
						}
						case 4, 5 -> {
							if (dir == Dir.SOUTH) {

								tLoc.put(pos.m_7918_(0, y, 1), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(0, y, 2), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(1, y, 3), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-1, y, 3), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(2, y, 4), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-2, y, 4), Direction.Axis.Z);
							}
							else if (dir == Dir.NORTH) {
								tLoc.put(pos.m_7918_(0, y, -1), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(0, y, -2), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(1, y, -3), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-1, y, -3), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(2, y, -4), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-2, y, -4), Direction.Axis.Z);
							}
							else if (dir == Dir.EAST) {
								tLoc.put(pos.m_7918_(1, y, 0), Direction.Axis.X);
								tLoc.put(pos.m_7918_(2, y, 0), Direction.Axis.X);

								tLoc.put(pos.m_7918_(3, y, 1), Direction.Axis.X);
								tLoc.put(pos.m_7918_(3, y, -1), Direction.Axis.X);

								tLoc.put(pos.m_7918_(4, y, 2), Direction.Axis.X);
								tLoc.put(pos.m_7918_(4, y, -2), Direction.Axis.X);
							}
							else if (dir == Dir.WEST) {
								tLoc.put(pos.m_7918_(-1, y, 0), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-2, y, 0), Direction.Axis.X);

								tLoc.put(pos.m_7918_(-3, y, 1), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-3, y, -1), Direction.Axis.X);

								tLoc.put(pos.m_7918_(-4, y, 2), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-4, y, -2), Direction.Axis.X);
							}
						}
						// Covers any span of 6 or more, which only tall trees reach near their
						// base. It adds four blocks five out and one level higher, at sideways
						// offsets of 1 and 3 on each side.
						default -> {
							if (dir == Dir.SOUTH) {

								tLoc.put(pos.m_7918_(0, y, 1), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(0, y, 2), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(1, y, 3), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-1, y, 3), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(2, y, 4), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-2, y, 4), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(1, y + 1, 5), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-1, y + 1, 5), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(3, y + 1, 5), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-3, y + 1, 5), Direction.Axis.Z);
							}
							else if (dir == Dir.NORTH) {
								tLoc.put(pos.m_7918_(0, y, -1), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(0, y, -2), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(1, y, -3), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-1, y, -3), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(2, y, -4), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-2, y, -4), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(1, y + 1, -5), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-1, y + 1, -5), Direction.Axis.Z);

								tLoc.put(pos.m_7918_(3, y + 1, -5), Direction.Axis.Z);
								tLoc.put(pos.m_7918_(-3, y + 1, -5), Direction.Axis.Z);
							}
							else if (dir == Dir.EAST) {
								tLoc.put(pos.m_7918_(1, y, 0), Direction.Axis.X);
								tLoc.put(pos.m_7918_(2, y, 0), Direction.Axis.X);

								tLoc.put(pos.m_7918_(3, y, 1), Direction.Axis.X);
								tLoc.put(pos.m_7918_(3, y, -1), Direction.Axis.X);

								tLoc.put(pos.m_7918_(4, y, 2), Direction.Axis.X);
								tLoc.put(pos.m_7918_(4, y, -2), Direction.Axis.X);

								tLoc.put(pos.m_7918_(5, y + 1, 1), Direction.Axis.X);
								tLoc.put(pos.m_7918_(5, y + 1, -1), Direction.Axis.X);

								tLoc.put(pos.m_7918_(5, y + 1, 3), Direction.Axis.X);
								tLoc.put(pos.m_7918_(5, y + 1, -3), Direction.Axis.X);
							}
							else if (dir == Dir.WEST) {
								tLoc.put(pos.m_7918_(-1, y, 0), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-2, y, 0), Direction.Axis.X);

								tLoc.put(pos.m_7918_(-3, y, 1), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-3, y, -1), Direction.Axis.X);

								tLoc.put(pos.m_7918_(-4, y, 2), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-4, y, -2), Direction.Axis.X);

								tLoc.put(pos.m_7918_(-5, y + 1, 1), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-5, y + 1, -1), Direction.Axis.X);

								tLoc.put(pos.m_7918_(-5, y + 1, 3), Direction.Axis.X);
								tLoc.put(pos.m_7918_(-5, y + 1, -3), Direction.Axis.X);
							}
						}
					}
					// Wraps index after 3 so Dir.values()[index] never goes past the fourth
					// constant.
					if (index == 3) {
						index = 0;
					}
					else {
						index++;
					}
				}

				// Keeps only branch positions whose x and z both differ from pos, which leaves out
				// the trunk and every branch's straight run. Example: (1, y + 1, 2) becomes a leaf
				// seed, but (0, y, 2) does not.
				Set<BlockPos> leafLocs = new HashSet<>();
				for (Map.Entry<BlockPos, Direction.Axis> entry : tLoc.entrySet()) {
					BlockPos pos1 = entry.getKey();
					if (pos1.m_123341_() != pos.m_123341_() && pos1.m_123343_() != pos.m_123343_()) {
						leafLocs.add(pos1);
					}
				}

				// Roots and logs are placed first, and leaves are worked out around the branch
				// seeds afterwards.
				WorldGenTools.setRoots(rLoc, LOG, level);
				WorldGenTools.setLogs(level, tLoc, LOG);
				setBlockAndNotifyAdequately(level, leafLocs, rand);

				return true;
			}
		}
		catch(Exception e) {
			// The exception is printed and swallowed, and control falls through to return false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns null for any random source and flag, so this grower names no configured feature.
	 */
	@Nullable
	@Override
	protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
		return null;
	}
}
