/*
 * Builds a tree with roots, a trunk, branches and leaves in a ServerLevel, in two passes.
 * m_213817_ picks one of four hand-laid shapes from level.f_46441_ and calls the matching
 * genTreeSize method. That method scans the ground for roots, records log positions with an axis
 * in a map, hands both maps to WorldGenTools, and returns the branch-tip positions.
 * setBlockAndNotifyAdequately turns those tips into a cloud of leaf candidates. It passes the
 * cloud, with a LeafVar chosen with rand, to the WorldGenTools leaf method of the first non-null
 * variant descriptor. The rand argument sets every tip's layer and the leaf variety; f_46441_ sets
 * only the shape.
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

/**
 * Holds one log state, one leaf state and up to three variant descriptors, all fixed at
 * construction. The shape code never reads the descriptors; they only select and parameterise the
 * leaf pass.
 */
public class WorldGenPrettyTree extends AbstractTreeGrower {

	/**
	 * Passed unchanged to whichever WorldGenTools leaf method runs; no method here places it
	 * directly.
	 */
	private final BlockState LEAF;
	/**
	 * Every genTreeSize method gives this same state to both setRoots and setLogs, so roots and
	 * trunk use one block state.
	 */
	private final BlockState LOG;
	/**
	 * Checked first in setBlockAndNotifyAdequately; when non-null, palmVar and satVar are ignored
	 * even if they are set too.
	 */
	private final TreeVar treeVar;
	/**
	 * Consulted only when treeVar is null.
	 */
	private final PalmVar palmVar;
	/**
	 * Consulted only when treeVar and palmVar are both null. With all three null, logs and roots
	 * are still placed but the leaf step does nothing.
	 */
	private final SatVar satVar;

	/**
	 * Nothing here requires exactly one variant to be non-null; precedence treeVar, then palmVar,
	 * then satVar is applied later in the leaf step.
	 */
	public WorldGenPrettyTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
		super();
		LOG = log;
		LEAF = leaf;
		this.treeVar = treeVar;
		this.satVar = satVar;
		this.palmVar = palmVar;
	}

	/**
	 * Returns no configured feature. No code in this class reads the result, because m_213817_ is
	 * overridden and builds the tree directly.
	 */
	@Nullable
	@Override
	protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
		return null;
	}

	/**
	 * Despite the name, places no blocks itself. It expands every wood position into up to 23
	 * neighbouring candidates and delegates leaf placement to WorldGenTools. woodPositions is the
	 * tip set returned by a genTreeSize method, not the full log map.
	 */
	private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
		// Same f_46443_ guard as in m_213817_; when true, nothing is computed or delegated.
		if (!level.f_46443_) {
			// The 23 vectors form a small crown around each tip: one at y 2, a plus of five at y
			// 1, twelve at y 0 and a plus of five at y -1. The twelve at y 0 are four at distance
			// two on the axes, four adjacent and four diagonal. (0, 0, 0) is not among them, so a
			// tip itself becomes a candidate only if another tip's vector lands on it.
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

			// A HashSet merges overlaps between neighbouring tips. For example, 13 tips from
			// genTreeSize4 yield at most 13 × 23 = 299 candidates, and fewer when crowns touch.
			Set<BlockPos> leafPositions = new HashSet<>();
			// Each wood position is combined with each vector via m_121955_; an empty
			// woodPositions gives an empty candidate set, which is still passed on.
			for (BlockPos woodPos : woodPositions) {
				for (Vec3i vector : leafVectors) {
					BlockPos np = woodPos.m_121955_(vector);
					leafPositions.add(np);
				}
			}
			// A single LeafVar is chosen per tree, using rand.m_188503_ with the enum's length, so
			// all leaves of one tree share that variety.
			final LeafVar leafVar = LeafVar.values()[rand.m_188503_(LeafVar.values().length)];
			// Only the first non-null descriptor is used. Each WorldGenTools method gets the same
			// candidates, leaf state and rand, so which one runs changes how leaves are set, not
			// where candidates lie.
			if (treeVar != null) {
				WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, rand);
			}
			else if(palmVar != null){
				WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, palmVar, leafVar, LEAF, rand);
			}
			else if(satVar != null){
				WorldGenTools.setSuperFancySatLeaves(level, leafPositions, satVar, leafVar, LEAF, rand);
			}
		}
	}

	/**
	 * Entry point that grows the tree at pos. Returns true once shape and leaf steps finish
	 * without throwing, and false on the f_46443_ guard or on any exception.
	 */
	@Override
	public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
		try {
			// When level.f_46443_ is true, no world reads or writes happen and the call reports
			// false.
			if (level.f_46443_) {
				return false;
			} else {
				Set<BlockPos> lLoc;
				// The shape comes from level.f_46441_, not from rand. Value 0 selects
				// genTreeSize4, 1 selects genTreeSize5, 2 selects genTreeSize6, and any other
				// value selects genTreeSize7. Only tip layers and leaf variety depend on rand.
				switch (level.f_46441_.m_188503_(4)) {
					case 0 -> {
						lLoc = new HashSet<>(genTreeSize4(level, pos, rand));
					}
					case 1 -> {
						lLoc = new HashSet<>(genTreeSize5(level, pos, rand));
					}
					case 2 -> {
						lLoc = new HashSet<>(genTreeSize6(level, pos, rand));
					}
					default -> {
						lLoc = new HashSet<>(genTreeSize7(level, pos, rand));
					}
				}
				// Runs after the chosen genTreeSize method has already handed its logs and roots
				// to WorldGenTools, so leaves are requested only once wood placement has been
				// done.
				setBlockAndNotifyAdequately(level, new HashSet<>(lLoc), rand);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds the smallest crown: 5 layers above a 4-layer plus-shaped trunk, with 8 branch tips
	 * and 5 fixed leaf seeds. Returns 13 tip positions for leaves. Logs and roots are written
	 * through WorldGenTools before returning; only leaves are left to the caller.
	 */
	@Nonnull
	private HashSet<BlockPos> genTreeSize4(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull RandomSource rand) {
		HashSet<BlockPos> leafLoc = new HashSet<>();
		// When f_46443_ is true, the empty set is returned and no blocks are touched.
		if (!level.f_46443_) {
			// tLoc maps each log position to its axis and rLoc each root position. Later puts on
			// the same position replace the earlier axis.
			Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
			Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
			// Layers with y from -1 to trunkHeight - 1 form the trunk, and loc for the crown is
			// built from pos with this value, so changing it moves the whole crown.
			int trunkHeight = 3;

			// Sixteen root offsets: in each of four diagonal directions, a step at (±1, -2, ±1),
			// (±2, -3, ±2) and (±3, -4, ±3), plus a central column at y -1 to -4.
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
			// The rot zone holds 65 offsets: a 3 × 3 column with y from -4 to 0 (45 entries) plus
			// four axis columns at distance 2 over the same y range (20 entries).
			ArrayList<Vec3i> rotZone = new ArrayList<>();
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
			// Scans a 7 × 7 × 4 box of 196 offsets, with x and z from -3 to 3 and y from -4 to -1.
			// ArrayList.contains relies on Vec3i equality, so each position does a linear check
			// against 16 root and 65 zone entries.
			for (int rx = -3; rx < 4; rx++) {
				for (int rz = -3; rz < 4; rz++) {
					for (int ry = -4; ry < 0; ry++) {
						Vec3i vec = new Vec3i(rx, ry, rz);
						BlockPos np = pos.m_121955_(vec);
						Material mat = level.m_8055_(np).m_60767_();
						// Root offsets take the first branch whatever their material, so they
						// never receive the m_46597_ call even when they also lie in rotZone. A
						// root is recorded only where the material fails m_76332_.
						if (rootVecs.contains(vec)) {
							if (!mat.m_76332_()) {
								rLoc.put(np, Direction.Axis.Y);
							}
						} else {
							// Only zone offsets with y from -4 to -1 can match, because the scan's
							// y stops at -1. A matching position whose material passes m_76332_ is
							// overwritten at once, before any log or root is placed.
							if (mat.m_76332_() && rotZone.contains(vec)) {
								level.m_46597_(np, Blocks.f_50493_.m_49966_());
							}
						}
					}
				}
			}

			// Trunk layers run from -1 to 2. Each layer adds the centre and four axis neighbours,
			// which is 20 vertical entries in a plus shape.
			for (int ty = -1; ty < trunkHeight; ty++) {
				tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(0, ty, -1), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(0, ty, 1), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(1, ty, 0), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(-1, ty, 0), Direction.Axis.Y);
			}
			// One flag per branch tip. A false flag puts that tip on the lower layer with a
			// horizontal axis; a true flag puts it one layer higher with axis Y. Either way the
			// tip joins leafLoc exactly once.
			boolean l1ne = rand.m_188499_();
			boolean l1nw = rand.m_188499_();
			boolean l1se = rand.m_188499_();
			boolean l1sw = rand.m_188499_();
			boolean l1en = rand.m_188499_();
			boolean l1es = rand.m_188499_();
			boolean l1wn = rand.m_188499_();
			boolean l1ws = rand.m_188499_();

			BlockPos pos1;
			// Crown layers are counted from loc, which is built from pos with trunkHeight 3, so
			// crown layer 0 sits right after the last trunk layer (2).
			BlockPos loc = pos.m_6630_(trunkHeight);
			for (int y = 0; y < 5; ++y) {
				switch (y) {
				// Layer 0 widens the trunk into a ring: centre plus four vertical logs at distance
				// 2 on the axes.
				case 0:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(2, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-2, y, 0), Direction.Axis.Y);
					break;
				// Layer 1 places eight fixed vertical logs at (±1, ±3) and (±3, ±1), then the
				// lower-layer tips for every false flag.
				case 1:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, -3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, -3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, 3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, 3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(3, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(3, y, -1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-3, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-3, y, -1), Direction.Axis.Y);
					// Tips keyed by z ±4 (the ne/nw/se/sw flags) get axis Z; tips keyed by x ±4
					// (en/es/wn/ws) get axis X. The axis follows the coordinate of larger size.
					if (!l1ne) {
						pos1 = loc.m_7918_(2, y, -4);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1nw) {
						pos1 = loc.m_7918_(-2, y, -4);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1se) {
						pos1 = loc.m_7918_(2, y, 4);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1sw) {
						pos1 = loc.m_7918_(-2, y, 4);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1en) {
						pos1 = loc.m_7918_(4, y, -2);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l1es) {
						pos1 = loc.m_7918_(4, y, 2);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l1wn) {
						pos1 = loc.m_7918_(-4, y, -2);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l1ws) {
						pos1 = loc.m_7918_(-4, y, 2);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					break;
				// Example: l1ne false places (2, 1, -4) from loc with axis Z at layer 1, while
				// l1ne true places (2, 2, -4) with axis Y here instead, never both.
				case 2:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, 0), Direction.Axis.Y);
					if (l1ne) {
						pos1 = loc.m_7918_(2, y, -4);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1nw) {
						pos1 = loc.m_7918_(-2, y, -4);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1se) {
						pos1 = loc.m_7918_(2, y, 4);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1sw) {
						pos1 = loc.m_7918_(-2, y, 4);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1en) {
						pos1 = loc.m_7918_(4, y, -2);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1es) {
						pos1 = loc.m_7918_(4, y, 2);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1wn) {
						pos1 = loc.m_7918_(-4, y, -2);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1ws) {
						pos1 = loc.m_7918_(-4, y, 2);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					break;
				// Layer 3 adds four vertical logs at distance 2 on the axes, and each of them is
				// also a leaf seed, independent of any flag.
				case 3:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					// Despite the name, this list holds positions already built from loc, not
					// vectors.
					ArrayList<BlockPos> branchVec = new ArrayList<BlockPos>();
					branchVec.add(loc.m_7918_(0, y, -2));
					branchVec.add(loc.m_7918_(0, y, 2));
					branchVec.add(loc.m_7918_(2, y, 0));
					branchVec.add(loc.m_7918_(-2, y, 0));
					for (BlockPos pos2 : branchVec) {
						tLoc.put(pos2, Direction.Axis.Y);
						leafLoc.add(pos2);
					}
					break;
				// The single top log is a leaf seed, giving 8 flag tips + 4 + 1 = 13 seeds for
				// this shape.
				case 4:
					pos1 = loc.m_6630_(y);
					tLoc.put(pos1, Direction.Axis.Y);
					leafLoc.add(pos1);
					break;
				}
			}

			// Roots are handed over before logs. Both maps may be empty: rLoc is empty when every
			// root offset passes m_76332_.
			WorldGenTools.setRoots(rLoc, LOG, level);
			WorldGenTools.setLogs(level, tLoc, LOG);
		}
		// The returned set holds only the chosen tips and fixed seeds; the rest of tLoc is not
		// passed to the leaf step.
		return leafLoc;
	}

	/**
	 * Six crown layers with two tiers of flagged tips, l2 at distance (3, 5) and l3 at distance
	 * (1, 3), giving 8 + 8 + 1 = 17 leaf seeds. Root handling and trunk match genTreeSize4.
	 */
	@Nonnull
	private HashSet<BlockPos> genTreeSize5(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull RandomSource rand) {
		HashSet<BlockPos> leafLoc = new HashSet<>();
		// Returns an empty set without touching the level when f_46443_ is true.
		if (!level.f_46443_) {
			Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
			Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
			int trunkHeight = 3;

			// Same 16 root offsets as genTreeSize4; keep the copies identical if root shape should
			// match across sizes.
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
			// Same 65-entry zone as in genTreeSize4; only entries with y -4 to -1 are ever matched
			// by the scan below.
			ArrayList<Vec3i> rotZone = new ArrayList<>();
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
			// Identical scan rules: root offsets become roots where m_76332_ fails, and other zone
			// offsets get the m_46597_ call where it passes.
			for (int rx = -3; rx < 4; rx++) {
				for (int rz = -3; rz < 4; rz++) {
					for (int ry = -4; ry < 0; ry++) {
						Vec3i vec = new Vec3i(rx, ry, rz);
						BlockPos np = pos.m_121955_(vec);
						Material mat = level.m_8055_(np).m_60767_();
						if (rootVecs.contains(vec)) {
							if (!mat.m_76332_()) {
								rLoc.put(np, Direction.Axis.Y);
							}
						} else {
							if (mat.m_76332_() && rotZone.contains(vec)) {
								level.m_46597_(np, Blocks.f_50493_.m_49966_());
							}
						}
					}
				}
			}
			// Same 20-entry plus-shaped trunk over layers -1 to 2.
			for (int ty = -1; ty < trunkHeight; ty++) {
				tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(0, ty, -1), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(0, ty, 1), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(1, ty, 0), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(-1, ty, 0), Direction.Axis.Y);
			}

			// Sixteen flags are drawn from rand in a fixed order, l2 then l3. Reordering these
			// lines changes which tree a given rand sequence produces.
			boolean l2ne = rand.m_188499_();
			boolean l2nw = rand.m_188499_();
			boolean l2se = rand.m_188499_();
			boolean l2sw = rand.m_188499_();
			boolean l2en = rand.m_188499_();
			boolean l2es = rand.m_188499_();
			boolean l2wn = rand.m_188499_();
			boolean l2ws = rand.m_188499_();
			boolean l3ne = rand.m_188499_();
			boolean l3nw = rand.m_188499_();
			boolean l3se = rand.m_188499_();
			boolean l3sw = rand.m_188499_();
			boolean l3en = rand.m_188499_();
			boolean l3es = rand.m_188499_();
			boolean l3wn = rand.m_188499_();
			boolean l3ws = rand.m_188499_();

			BlockPos pos1;
			BlockPos loc = pos.m_6630_(trunkHeight);
			// Layers 0 to 5; cases 0 and 1 copy genTreeSize4's ring and its eight fixed logs.
			for (int y = 0; y < 6; ++y) {
				switch (y) {
				case 0:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(2, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-2, y, 0), Direction.Axis.Y);
					break;
				case 1:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, -3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, -3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, 3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, 3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(3, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(3, y, -1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-3, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-3, y, -1), Direction.Axis.Y);
					break;
				// The eight positions that were flagged tips in genTreeSize4 become fixed vertical
				// logs here and are not leaf seeds. The l2 tips sit one step further out, at (±3,
				// ±5) and (±5, ±3).
				case 2:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, 0), Direction.Axis.Y);
					ArrayList<Vec3i> l1v = new ArrayList<Vec3i>();
					l1v.add(new Vec3i(2, y, -4));
					l1v.add(new Vec3i(-2, y, -4));
					l1v.add(new Vec3i(2, y, 4));
					l1v.add(new Vec3i(-2, y, 4));
					l1v.add(new Vec3i(4, y, 2));
					l1v.add(new Vec3i(4, y, -2));
					l1v.add(new Vec3i(-4, y, 2));
					l1v.add(new Vec3i(-4, y, -2));
					for (Vec3i vec : l1v) {
						tLoc.put(loc.m_121955_(vec), Direction.Axis.Y);
					}
					// A false l2 flag puts its tip on layer 2, with axis Z for z ±5 and axis X for
					// x ±5.
					if (!l2ne) {
						pos1 = loc.m_7918_(3, y, -5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2nw) {
						pos1 = loc.m_7918_(-3, y, -5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2se) {
						pos1 = loc.m_7918_(3, y, 5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2sw) {
						pos1 = loc.m_7918_(-3, y, 5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2en) {
						pos1 = loc.m_7918_(5, y, -3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l2es) {
						pos1 = loc.m_7918_(5, y, 3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l2wn) {
						pos1 = loc.m_7918_(-5, y, -3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l2ws) {
						pos1 = loc.m_7918_(-5, y, 3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					break;
				// Layer 3 re-forms the distance-2 ring, and then places both the raised l2 tips
				// and the lowered l3 tips, so two tiers meet on this layer.
				case 3:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(2, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-2, y, 0), Direction.Axis.Y);
					if (l2ne) {
						pos1 = loc.m_7918_(3, y, -5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2nw) {
						pos1 = loc.m_7918_(-3, y, -5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2se) {
						pos1 = loc.m_7918_(3, y, 5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2sw) {
						pos1 = loc.m_7918_(-3, y, 5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2en) {
						pos1 = loc.m_7918_(5, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2es) {
						pos1 = loc.m_7918_(5, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2wn) {
						pos1 = loc.m_7918_(-5, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2ws) {
						pos1 = loc.m_7918_(-5, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					// The l3 tips at (±1, ±3) and (±3, ±1) reuse the fixed positions of layer 1,
					// two layers higher.
					if (!l3ne) {
						pos1 = loc.m_7918_(1, y, -3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3nw) {
						pos1 = loc.m_7918_(-1, y, -3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3se) {
						pos1 = loc.m_7918_(1, y, 3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3sw) {
						pos1 = loc.m_7918_(-1, y, 3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3en) {
						pos1 = loc.m_7918_(3, y, -1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l3es) {
						pos1 = loc.m_7918_(3, y, 1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l3wn) {
						pos1 = loc.m_7918_(-3, y, -1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l3ws) {
						pos1 = loc.m_7918_(-3, y, 1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					break;
				// For each true l3 flag, the tip moves to layer 4 with axis Y. For example, l3en
				// true places (3, 4, -1) from loc instead of (3, 3, -1) with axis X.
				case 4:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					if (l3ne) {
						pos1 = loc.m_7918_(1, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3nw) {
						pos1 = loc.m_7918_(-1, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3se) {
						pos1 = loc.m_7918_(1, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3sw) {
						pos1 = loc.m_7918_(-1, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3en) {
						pos1 = loc.m_7918_(3, y, -1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3es) {
						pos1 = loc.m_7918_(3, y, 1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3wn) {
						pos1 = loc.m_7918_(-3, y, -1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3ws) {
						pos1 = loc.m_7918_(-3, y, 1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					break;
				// Single top seed on layer 5.
				case 5:
					pos1 = loc.m_6630_(y);
					tLoc.put(pos1, Direction.Axis.Y);
					leafLoc.add(pos1);
					break;
				}
			}

			// Same hand-over order as the other sizes: roots, then logs, then the caller spreads
			// leaves.
			WorldGenTools.setRoots(rLoc, LOG, level);
			WorldGenTools.setLogs(level, tLoc, LOG);
		}
		return leafLoc;
	}

	/**
	 * Eight crown layers with three tiers of flagged tips (l1, l2, l3) and horizontal cross arms
	 * on layers 2 and 3. Yields 8 + 8 + 8 + 1 = 25 leaf seeds.
	 */
	@Nonnull
	private HashSet<BlockPos> genTreeSize6(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull RandomSource rand) {
		HashSet<BlockPos> leafLoc = new HashSet<>();
		// Returns an empty set without touching the level when f_46443_ is true.
		if (!level.f_46443_) {
			Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
			Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
			int trunkHeight = 3;

			// Same root offsets as the smaller sizes.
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
			// Same zone layout; offsets with y 0 are listed but never reached by the scan.
			ArrayList<Vec3i> rotZone = new ArrayList<>();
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
			// Same root-and-ground scan over 196 offsets.
			for (int rx = -3; rx < 4; rx++) {
				for (int rz = -3; rz < 4; rz++) {
					for (int ry = -4; ry < 0; ry++) {
						Vec3i vec = new Vec3i(rx, ry, rz);
						BlockPos np = pos.m_121955_(vec);
						Material mat = level.m_8055_(np).m_60767_();
						if (rootVecs.contains(vec)) {
							if (!mat.m_76332_()) {
								rLoc.put(np, Direction.Axis.Y);
							}
						} else {
							if (mat.m_76332_() && rotZone.contains(vec)) {
								level.m_46597_(np, Blocks.f_50493_.m_49966_());
							}
						}
					}
				}
			}
			// Same plus-shaped trunk.
			for (int ty = -1; ty < trunkHeight; ty++) {
				tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(0, ty, -1), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(0, ty, 1), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(1, ty, 0), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(-1, ty, 0), Direction.Axis.Y);
			}

			BlockPos pos1;
			BlockPos loc = pos.m_6630_(trunkHeight);
			// Twenty-four flags, drawn as l1, then l2, then l3; the draw order fixes which branch
			// each rand value controls.
			boolean l1ne = rand.m_188499_();
			boolean l1nw = rand.m_188499_();
			boolean l1se = rand.m_188499_();
			boolean l1sw = rand.m_188499_();
			boolean l1en = rand.m_188499_();
			boolean l1es = rand.m_188499_();
			boolean l1wn = rand.m_188499_();
			boolean l1ws = rand.m_188499_();
			boolean l2ne = rand.m_188499_();
			boolean l2nw = rand.m_188499_();
			boolean l2se = rand.m_188499_();
			boolean l2sw = rand.m_188499_();
			boolean l2en = rand.m_188499_();
			boolean l2es = rand.m_188499_();
			boolean l2wn = rand.m_188499_();
			boolean l2ws = rand.m_188499_();
			boolean l3ne = rand.m_188499_();
			boolean l3nw = rand.m_188499_();
			boolean l3se = rand.m_188499_();
			boolean l3sw = rand.m_188499_();
			boolean l3en = rand.m_188499_();
			boolean l3es = rand.m_188499_();
			boolean l3wn = rand.m_188499_();
			boolean l3ws = rand.m_188499_();

			// Layers 0 to 7. Layers 0 and 1 repeat the ring and the eight fixed logs of the
			// smaller shapes.
			for (int y = 0; y < 8; ++y) {
				switch (y) {
				case 0:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(2, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-2, y, 0), Direction.Axis.Y);
					break;
				case 1:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, -3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, -3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, 3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, 3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(3, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(3, y, -1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-3, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-3, y, -1), Direction.Axis.Y);
					break;
				// Unlike genTreeSize5, the centre column on layer 2 has no axis neighbours with
				// axis Y; those positions are filled later in this case as horizontal arms.
				case 2:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					ArrayList<Vec3i> l0v = new ArrayList<Vec3i>();
					l0v.add(new Vec3i(2, y, -4));
					l0v.add(new Vec3i(-2, y, -4));
					l0v.add(new Vec3i(2, y, 4));
					l0v.add(new Vec3i(-2, y, 4));
					l0v.add(new Vec3i(4, y, 2));
					l0v.add(new Vec3i(4, y, -2));
					l0v.add(new Vec3i(-4, y, 2));
					l0v.add(new Vec3i(-4, y, -2));
					for (Vec3i vec : l0v) {
						tLoc.put(loc.m_121955_(vec), Direction.Axis.Y);
					}
					// The l1 tips here use the same (±3, ±5) and (±5, ±3) positions and low/high
					// rule as l2 in genTreeSize5.
					if (!l1ne) {
						pos1 = loc.m_7918_(3, y, -5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1nw) {
						pos1 = loc.m_7918_(-3, y, -5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1se) {
						pos1 = loc.m_7918_(3, y, 5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1sw) {
						pos1 = loc.m_7918_(-3, y, 5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1en) {
						pos1 = loc.m_7918_(5, y, -3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l1es) {
						pos1 = loc.m_7918_(5, y, 3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l1wn) {
						pos1 = loc.m_7918_(-5, y, -3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l1ws) {
						pos1 = loc.m_7918_(-5, y, 3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					// Horizontal arms from the centre to distance 2: axis Z along z and axis X
					// along x. These four-way arms continue outward on layer 3.
					tLoc.put(loc.m_7918_(0, y, -1), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(0, y, -2), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(0, y, 1), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(0, y, 2), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(1, y, 0), Direction.Axis.X);
					tLoc.put(loc.m_7918_(2, y, 0), Direction.Axis.X);
					tLoc.put(loc.m_7918_(-1, y, 0), Direction.Axis.X);
					tLoc.put(loc.m_7918_(-2, y, 0), Direction.Axis.X);
					break;
				// Layer 3 has no axis neighbours near the centre. It holds the raised l1 tips, the
				// arm continuation and the lowered l2 tips.
				case 3:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					if (l1ne) {
						pos1 = loc.m_7918_(3, y, -5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1nw) {
						pos1 = loc.m_7918_(-3, y, -5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1se) {
						pos1 = loc.m_7918_(3, y, 5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1sw) {
						pos1 = loc.m_7918_(-3, y, 5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1en) {
						pos1 = loc.m_7918_(5, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1es) {
						pos1 = loc.m_7918_(5, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1wn) {
						pos1 = loc.m_7918_(-5, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1ws) {
						pos1 = loc.m_7918_(-5, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					// Arm continuation from distance 3 to 4, still horizontal, so with layer 2
					// each arm covers distance 1 to 4 across two layers.
					tLoc.put(loc.m_7918_(0, y, -3), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(0, y, -4), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(0, y, 3), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(0, y, 4), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(3, y, 0), Direction.Axis.X);
					tLoc.put(loc.m_7918_(4, y, 0), Direction.Axis.X);
					tLoc.put(loc.m_7918_(-3, y, 0), Direction.Axis.X);
					tLoc.put(loc.m_7918_(-4, y, 0), Direction.Axis.X);
					// The l2 tips sit at (±1, ±5) and (±5, ±1), axis Z for z ±5 and X for x ±5.
					if (!l2ne) {
						pos1 = loc.m_7918_(1, y, -5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2nw) {
						pos1 = loc.m_7918_(-1, y, -5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2se) {
						pos1 = loc.m_7918_(1, y, 5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2sw) {
						pos1 = loc.m_7918_(-1, y, 5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2en) {
						pos1 = loc.m_7918_(5, y, -1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l2es) {
						pos1 = loc.m_7918_(5, y, 1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l2wn) {
						pos1 = loc.m_7918_(-5, y, -1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l2ws) {
						pos1 = loc.m_7918_(-5, y, 1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					break;
				// Layer 4 takes the raised l2 tips; the plus around the centre at the end of this
				// case is fixed and is not a leaf seed.
				case 4:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					if (l2ne) {
						pos1 = loc.m_7918_(1, y, -5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2nw) {
						pos1 = loc.m_7918_(-1, y, -5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2se) {
						pos1 = loc.m_7918_(1, y, 5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2sw) {
						pos1 = loc.m_7918_(-1, y, 5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2en) {
						pos1 = loc.m_7918_(5, y, -1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2es) {
						pos1 = loc.m_7918_(5, y, 1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2wn) {
						pos1 = loc.m_7918_(-5, y, -1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2ws) {
						pos1 = loc.m_7918_(-5, y, 1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					tLoc.put(loc.m_7918_(0, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, 0), Direction.Axis.Y);
					break;
				// Layer 5 re-forms the distance-2 ring before the lowered l3 tips.
				case 5:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(2, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-2, y, 0), Direction.Axis.Y);
					// The l3 tips at (±1, ±3) and (±3, ±1) follow the same low/high rule as in
					// genTreeSize5, just two layers higher.
					if (!l3ne) {
						pos1 = loc.m_7918_(1, y, -3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3nw) {
						pos1 = loc.m_7918_(-1, y, -3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3se) {
						pos1 = loc.m_7918_(1, y, 3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3sw) {
						pos1 = loc.m_7918_(-1, y, 3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3en) {
						pos1 = loc.m_7918_(3, y, -1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l3es) {
						pos1 = loc.m_7918_(3, y, 1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l3wn) {
						pos1 = loc.m_7918_(-3, y, -1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l3ws) {
						pos1 = loc.m_7918_(-3, y, 1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					break;
				// Raised l3 tips with axis Y on layer 6; with every l3 flag false this layer holds
				// only the centre log.
				case 6:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					if (l3ne) {
						pos1 = loc.m_7918_(1, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3nw) {
						pos1 = loc.m_7918_(-1, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3se) {
						pos1 = loc.m_7918_(1, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3sw) {
						pos1 = loc.m_7918_(-1, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3en) {
						pos1 = loc.m_7918_(3, y, -1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3es) {
						pos1 = loc.m_7918_(3, y, 1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3wn) {
						pos1 = loc.m_7918_(-3, y, -1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3ws) {
						pos1 = loc.m_7918_(-3, y, 1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					break;
				// Single top seed on layer 7, the last of 25.
				case 7:
					pos1 = loc.m_6630_(y);
					tLoc.put(pos1, Direction.Axis.Y);
					leafLoc.add(pos1);
					break;
				}
			}

			// Roots first, then logs, as in every size.
			WorldGenTools.setRoots(rLoc, LOG, level);
			WorldGenTools.setLogs(level, tLoc, LOG);
		}
		return leafLoc;
	}

	/**
	 * Nine crown layers with the same three flag tiers as genTreeSize6, but the arms span distance
	 * 2 to 3 on one layer and the l2 and l3 tiers sit two layers higher. Returns 25 leaf seeds.
	 */
	@Nonnull
	private HashSet<BlockPos> genTreeSize7(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull RandomSource rand) {
		HashSet<BlockPos> leafLoc = new HashSet<>();
		// Returns an empty set without touching the level when f_46443_ is true.
		if (!level.f_46443_) {
			Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
			Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
			int trunkHeight = 3;

			// Same 16 root offsets as the other sizes.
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
			// Same 65-entry zone.
			ArrayList<Vec3i> rotZone = new ArrayList<>();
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
			// Same scan of 196 offsets below the trunk.
			for (int rx = -3; rx < 4; rx++) {
				for (int rz = -3; rz < 4; rz++) {
					for (int ry = -4; ry < 0; ry++) {
						Vec3i vec = new Vec3i(rx, ry, rz);
						BlockPos np = pos.m_121955_(vec);
						Material mat = level.m_8055_(np).m_60767_();
						if (rootVecs.contains(vec)) {
							if (!mat.m_76332_()) {
								rLoc.put(np, Direction.Axis.Y);
							}
						} else {
							if (mat.m_76332_() && rotZone.contains(vec)) {
								level.m_46597_(np, Blocks.f_50493_.m_49966_());
							}
						}
					}
				}
			}
			// Same 20-entry trunk.
			for (int ty = -1; ty < trunkHeight; ty++) {
				tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(0, ty, -1), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(0, ty, 1), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(1, ty, 0), Direction.Axis.Y);
				tLoc.put(pos.m_7918_(-1, ty, 0), Direction.Axis.Y);
			}

			BlockPos pos1;
			BlockPos loc = pos.m_6630_(trunkHeight);
			// Same 24 flags drawn in the same order as genTreeSize6, so one rand state sets
			// matching tip choices in both shapes, though on different layers.
			boolean l1ne = rand.m_188499_();
			boolean l1nw = rand.m_188499_();
			boolean l1se = rand.m_188499_();
			boolean l1sw = rand.m_188499_();
			boolean l1en = rand.m_188499_();
			boolean l1es = rand.m_188499_();
			boolean l1wn = rand.m_188499_();
			boolean l1ws = rand.m_188499_();
			boolean l2ne = rand.m_188499_();
			boolean l2nw = rand.m_188499_();
			boolean l2se = rand.m_188499_();
			boolean l2sw = rand.m_188499_();
			boolean l2en = rand.m_188499_();
			boolean l2es = rand.m_188499_();
			boolean l2wn = rand.m_188499_();
			boolean l2ws = rand.m_188499_();
			boolean l3ne = rand.m_188499_();
			boolean l3nw = rand.m_188499_();
			boolean l3se = rand.m_188499_();
			boolean l3sw = rand.m_188499_();
			boolean l3en = rand.m_188499_();
			boolean l3es = rand.m_188499_();
			boolean l3wn = rand.m_188499_();
			boolean l3ws = rand.m_188499_();
			// Layers 0 to 8. Cases 0 to 2 build the centre column with m_7918_ and zero side
			// offsets rather than m_6630_ with y alone.
			for (int y = 0; y < 9; ++y) {
				switch (y) {
				case 0:
					tLoc.put(loc.m_7918_(0, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(2, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-2, y, 0), Direction.Axis.Y);
					break;
				case 1:
					tLoc.put(loc.m_7918_(0, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, -3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, -3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, 3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, 3), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(3, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(3, y, -1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-3, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-3, y, -1), Direction.Axis.Y);
					break;
				// Layer 2 keeps the axis neighbours as vertical logs, adds the fixed eight at (±2,
				// ±4) and (±4, ±2), and then the lowered l1 tips.
				case 2:
					tLoc.put(loc.m_7918_(0, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, 0), Direction.Axis.Y);
					ArrayList<Vec3i> l0v = new ArrayList<Vec3i>();
					l0v.add(new Vec3i(2, y, -4));
					l0v.add(new Vec3i(-2, y, -4));
					l0v.add(new Vec3i(2, y, 4));
					l0v.add(new Vec3i(-2, y, 4));
					l0v.add(new Vec3i(4, y, 2));
					l0v.add(new Vec3i(4, y, -2));
					l0v.add(new Vec3i(-4, y, 2));
					l0v.add(new Vec3i(-4, y, -2));
					for (Vec3i vec : l0v) {
						tLoc.put(loc.m_121955_(vec), Direction.Axis.Y);
					}
					if (!l1ne) {
						pos1 = loc.m_7918_(3, y, -5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1nw) {
						pos1 = loc.m_7918_(-3, y, -5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1se) {
						pos1 = loc.m_7918_(3, y, 5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1sw) {
						pos1 = loc.m_7918_(-3, y, 5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l1en) {
						pos1 = loc.m_7918_(5, y, -3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l1es) {
						pos1 = loc.m_7918_(5, y, 3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l1wn) {
						pos1 = loc.m_7918_(-5, y, -3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l1ws) {
						pos1 = loc.m_7918_(-5, y, 3);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					break;
				// Horizontal arms at distance 2 and 3 on this single layer, axis Z along z and X
				// along x, plus the raised l1 tips.
				case 3:
					tLoc.put(loc.m_7918_(0, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -2), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(0, y, -3), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(0, y, 2), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(0, y, 3), Direction.Axis.Z);
					tLoc.put(loc.m_7918_(2, y, 0), Direction.Axis.X);
					tLoc.put(loc.m_7918_(3, y, 0), Direction.Axis.X);
					tLoc.put(loc.m_7918_(-2, y, 0), Direction.Axis.X);
					tLoc.put(loc.m_7918_(-3, y, 0), Direction.Axis.X);
					if (l1ne) {
						pos1 = loc.m_7918_(3, y, -5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1nw) {
						pos1 = loc.m_7918_(-3, y, -5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1se) {
						pos1 = loc.m_7918_(3, y, 5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1sw) {
						pos1 = loc.m_7918_(-3, y, 5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1en) {
						pos1 = loc.m_7918_(5, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1es) {
						pos1 = loc.m_7918_(5, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1wn) {
						pos1 = loc.m_7918_(-5, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l1ws) {
						pos1 = loc.m_7918_(-5, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					break;
				// Vertical logs at distance 4 on the axes, one layer after the arm ends at
				// distance 3, then the lowered l2 tips.
				case 4:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 4), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -4), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(4, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-4, y, 0), Direction.Axis.Y);
					// A false l2 flag lowers its tip to layer 4, two layers higher than in
					// genTreeSize6, with axis Z for z ±5 and X for x ±5.
					if (!l2ne) {
						pos1 = loc.m_7918_(1, y, -5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2nw) {
						pos1 = loc.m_7918_(-1, y, -5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2se) {
						pos1 = loc.m_7918_(1, y, 5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2sw) {
						pos1 = loc.m_7918_(-1, y, 5);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l2en) {
						pos1 = loc.m_7918_(5, y, -1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l2es) {
						pos1 = loc.m_7918_(5, y, 1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l2wn) {
						pos1 = loc.m_7918_(-5, y, -1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l2ws) {
						pos1 = loc.m_7918_(-5, y, 1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					break;
				// Raised l2 tips on layer 5, then a fixed plus of four vertical logs around the
				// centre that are not leaf seeds.
				case 5:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					if (l2ne) {
						pos1 = loc.m_7918_(1, y, -5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2nw) {
						pos1 = loc.m_7918_(-1, y, -5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2se) {
						pos1 = loc.m_7918_(1, y, 5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2sw) {
						pos1 = loc.m_7918_(-1, y, 5);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2en) {
						pos1 = loc.m_7918_(5, y, -1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2es) {
						pos1 = loc.m_7918_(5, y, 1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2wn) {
						pos1 = loc.m_7918_(-5, y, -1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l2ws) {
						pos1 = loc.m_7918_(-5, y, 1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					tLoc.put(loc.m_7918_(0, y, 1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -1), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(1, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-1, y, 0), Direction.Axis.Y);
					break;
				// Layer 6 re-forms the distance-2 ring before the lowered l3 tips.
				case 6:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, 2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(0, y, -2), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(2, y, 0), Direction.Axis.Y);
					tLoc.put(loc.m_7918_(-2, y, 0), Direction.Axis.Y);
					if (!l3ne) {
						pos1 = loc.m_7918_(1, y, -3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3nw) {
						pos1 = loc.m_7918_(-1, y, -3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3se) {
						pos1 = loc.m_7918_(1, y, 3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3sw) {
						pos1 = loc.m_7918_(-1, y, 3);
						tLoc.put(pos1, Direction.Axis.Z);
						leafLoc.add(pos1);
					}
					if (!l3en) {
						pos1 = loc.m_7918_(3, y, -1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l3es) {
						pos1 = loc.m_7918_(3, y, 1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l3wn) {
						pos1 = loc.m_7918_(-3, y, -1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					if (!l3ws) {
						pos1 = loc.m_7918_(-3, y, 1);
						tLoc.put(pos1, Direction.Axis.X);
						leafLoc.add(pos1);
					}
					break;
				// Raised l3 tips with axis Y on layer 7; for example, l3ws true places (-3, 7, 1)
				// from loc.
				case 7:
					tLoc.put(loc.m_6630_(y), Direction.Axis.Y);
					if (l3ne) {
						pos1 = loc.m_7918_(1, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3nw) {
						pos1 = loc.m_7918_(-1, y, -3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3se) {
						pos1 = loc.m_7918_(1, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3sw) {
						pos1 = loc.m_7918_(-1, y, 3);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3en) {
						pos1 = loc.m_7918_(3, y, -1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3es) {
						pos1 = loc.m_7918_(3, y, 1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3wn) {
						pos1 = loc.m_7918_(-3, y, -1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					if (l3ws) {
						pos1 = loc.m_7918_(-3, y, 1);
						tLoc.put(pos1, Direction.Axis.Y);
						leafLoc.add(pos1);
					}
					break;
				// Single top seed on layer 8, which makes this the tallest of the four shapes.
				case 8:
					pos1 = loc.m_6630_(y);
					tLoc.put(pos1, Direction.Axis.Y);
					leafLoc.add(pos1);
					break;
				}
			}
			// Same hand-over order as the other sizes: roots, then logs, with leaves left to
			// setBlockAndNotifyAdequately.
			WorldGenTools.setRoots(rLoc, LOG, level);
			WorldGenTools.setLogs(level, tLoc, LOG);
		}
		return leafLoc;
	}
}
