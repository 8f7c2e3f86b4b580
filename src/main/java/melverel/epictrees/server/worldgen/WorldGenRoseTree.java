/*
 * Grows a large branching tree straight into a server level: a five-column trunk in a plus shape,
 * roots and ground fixes under the base, and tiers of branches every three blocks up. m_213817_
 * drives the build. It picks the height, places roots and trunk through WorldGenTools, then calls
 * the branch methods tier by tier. Each branch method random-walks away from the trunk, records
 * log positions with their axis, writes them, and passes the outer positions to
 * setBlockAndNotifyAdequately. That method grows leaf clusters around them. Every step draws from
 * the same RandomSource, so the order of calls shapes the tree.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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
 * The m_213888_ override supplies no configured feature; all blocks are written directly by the
 * m_213817_ override.
 */
public class WorldGenRoseTree extends AbstractTreeGrower {
    
    /**
     * Block state written for the roots, the trunk and every branch log.
     */
    final BlockState LOG;
    /**
     * Passed unchanged to whichever WorldGenTools leaf routine setBlockAndNotifyAdequately picks.
     */
    final BlockState LEAF;
    /**
     * Checked first when leaves are placed, so it takes priority over palmVar and satVar when more
     * than one is set.
     */
    final TreeVar treeVar;
    
    private final PalmVar palmVar;
    private final SatVar satVar;
    /**
     * Fixed once per instance, so every tree grown by one instance shares the same leaf variant.
     */
    private final LeafVar leafVar;

    public WorldGenRoseTree(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // Drawn from a new java.util.Random rather than from the RandomSource passed to m_213817_,
        // so this choice does not follow the growth randomness.
        this.leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }

    /**
     * Despite its name, places no logs: it treats each position in woodPositions as an anchor,
     * stamps a leaf-cluster shape around it, and hands the union to a leaf routine. The small
     * shape has 11 offsets, reaching two up and one down. The large shape has 32 offsets, reaching
     * three up, one down and two sideways at the anchor's level. Neither shape contains (0, 0, 0),
     * so the anchor position itself is never listed.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
        // When level.f_46443_ is set, the method returns without listing or placing any leaves.
        if (!level.f_46443_) {

            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // One coin per call, so all anchors of a single branch share the same cluster shape.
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
            } else {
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
            }

            // A set, so positions shared by clusters on neighbouring anchors are listed once. For
            // example, 9 anchors with the 11-offset shape give 99 pairs, but far fewer distinct
            // positions.
            Set<BlockPos> leafPositions = new HashSet<>();

            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    // One candidate per anchor and offset pair, combined through m_121955_.
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }

            // If treeVar, palmVar and satVar are all null, no leaf routine runs, and the branch is
            // left with bare logs.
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
     * Straight branch along +z. It starts at the (0, branchHeight, 2) offset from pos and has
     * branchSpan + 1 logs because the loop bound is inclusive. It wanders sideways along x and
     * occasionally up or down one block.
     */
    private void generateSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Steps up to isl stay bare and only later steps become leaf anchors, keeping the part
        // near the trunk clear. Spans below 3 use 0, so every step after the first gets leaves.
        // Otherwise the threshold comes from WorldGenTools.getRandomInt(branchSpan - 1).
        int isl = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        BlockPos iso = pos.m_7918_(0, branchHeight, 2);
        int isy = 0;
        int isx = 0;
        // Worked example: height 15 and branchHeight 3 give branchSpan (15 - 3) / 2 + 2 = 8, so
        // this loop writes 9 logs.
        for (int isz = 0; isz <= branchSpan; isz++) {
            BlockPos np = iso.m_7918_(isx, isy, isz);
            // Tagged with the Z axis for every step, because the walk always advances along z; the
            // sideways x drift does not change the axis.
            tLoc.put(np, Direction.Axis.Z);
            if (isz > isl) leafLoc.add(np);
            // Drift is applied after the position is recorded, so the first log always sits
            // exactly at the start offset. A 0 moves x up, a 1 moves it down, and any other result
            // keeps it.
            switch (rand.m_188503_(3)) {
                case 0 -> isx++;
                case 1 -> isx--;
            }
            // A vertical step happens only on a 0 from m_188503_(4); a coin then chooses between
            // up and down.
            if (rand.m_188503_(4) == 0) {
                if (rand.m_188499_()) {
                    isy++;
                } else {
                    isy--;
                }
            }
        }
        // Logs for this branch are written before its leaf anchors are handed on.
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Mirror of generateSouthBranch along -z. It starts at the (0, branchHeight, -2) offset and
     * negates the step count in z, with the same bare-stretch rule and the same sideways and
     * vertical wobble.
     */
    private void generateNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int inl = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        BlockPos ino = pos.m_7918_(0, branchHeight, -2);
        int iny = 0;
        int inx = 0;
        for (int inz = 0; inz <= branchSpan; inz++) {
            BlockPos np = ino.m_7918_(inx, iny, -inz);
            tLoc.put(np, Direction.Axis.Z);
            if (inz > inl) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> inx++;
                case 1 -> inx--;
            }
            if (rand.m_188503_(4) == 0) {
                if (rand.m_188499_()) {
                    iny++;
                } else {
                    iny--;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Same walk turned to run along +x from the (2, branchHeight, 0) offset. Its sideways drift is
     * in z and every log carries the X axis.
     */
    private void generateEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int iel = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        BlockPos ieo = pos.m_7918_(2, branchHeight, 0);
        int iey = 0;
        int iez = 0;
        for (int iex = 0; iex <= branchSpan; iex++) {
            BlockPos np = ieo.m_7918_(iex, iey, iez);
            tLoc.put(np, Direction.Axis.X);
            if (iex > iel) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> iez++;
                case 1 -> iez--;
            }
            if (rand.m_188503_(4) == 0) {
                if (rand.m_188499_()) {
                    iey++;
                } else {
                    iey--;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Runs along -x from the (-2, branchHeight, 0) offset. Compared with the east branch, the
     * signs of the sideways z drift are swapped (0 lowers z, 1 raises it), which keeps the pair
     * mirrored.
     */
    private void generateWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int iwl = branchSpan < 3 ? 0 : WorldGenTools.getRandomInt(branchSpan - 1);
        BlockPos iwo = pos.m_7918_(-2, branchHeight, 0);
        int iwy = 0;
        int iwz = 0;
        for (int iwx = 0; iwx <= branchSpan; iwx++) {
            BlockPos np = iwo.m_7918_(-iwx, iwy, iwz);
            tLoc.put(np, Direction.Axis.X);
            if (iwx > iwl) {
                leafLoc.add(np);
            }
            switch (rand.m_188503_(3)) {
                case 0 -> iwz--;
                case 1 -> iwz++;
            }
            if (rand.m_188503_(4) == 0) {
                if (rand.m_188499_()) {
                    iwy++;
                } else {
                    iwy--;
                }
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Diagonal-start branch: it begins at the (-1, branchHeight, 1) offset and runs along +z for
     * exactly branchSpan logs, since the bound is exclusive. On each step a coin may shift x down
     * by one, so it drifts steadily toward -x. It also moves up or down on a 0 or 1 from
     * m_188503_(3), making it far more vertical than the straight branches.
     */
    private void generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Bare-stretch threshold for the veer branches. It is 0 below a span of 4 and otherwise
        // comes from WorldGenTools.getRandomInt(branchSpan - 2).
        int vwsl = branchSpan < 4 ? 0 : WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vwso = pos.m_7918_(-1, branchHeight, 1);
        int vwsy = 0;
        int vwsx = 0;
        // Exclusive bound, so with branchSpan 8 this branch gets 8 logs, one fewer than a straight
        // branch of the same span.
        for (int vwsz = 0; vwsz < branchSpan; vwsz++) {
            BlockPos np = vwso.m_7918_(vwsx, vwsy, vwsz);
            tLoc.put(np, Direction.Axis.Z);
            if (vwsz > vwsl) leafLoc.add(np);
            switch (rand.m_188503_(3)) {
                case 0 -> vwsy++;
                case 1 -> vwsy--;
            }
            if (rand.m_188499_()) {
                vwsx--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Same as generateSouthVeerWestBranch, but it starts at the (1, branchHeight, 1) offset and
     * its coin flips push x upward instead.
     */
    private void generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vesl = branchSpan < 4 ? 0 : WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos veso = pos.m_7918_(1, branchHeight, 1);
        int vesy = 0;
        int vesx = 0;
        for (int vesz = 0; vesz < branchSpan; vesz++) {
            BlockPos np = veso.m_7918_(vesx, vesy, vesz);
            tLoc.put(np, Direction.Axis.Z);
            if (vesz > vesl) leafLoc.add(np);
            switch (rand.m_188503_(3)) {
                case 0 -> vesy++;
                case 1 -> vesy--;
            }
            if (rand.m_188499_()) {
                vesx++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Runs along -z from the (1, branchHeight, -1) offset, with x drifting upward on coin flips.
     */
    private void generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int venl = branchSpan < 4 ? 0 : WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos veno = pos.m_7918_(1, branchHeight, -1);
        int veny = 0;
        int venx = 0;
        for (int venz = 0; venz < branchSpan; venz++) {
            BlockPos np = veno.m_7918_(venx, veny, -venz);
            tLoc.put(np, Direction.Axis.Z);
            if (venz > venl) leafLoc.add(np);
            switch (rand.m_188503_(3)) {
                case 0 -> veny++;
                case 1 -> veny--;
            }
            if (rand.m_188499_()) {
                venx++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Runs along -z from the (-1, branchHeight, -1) offset, with x drifting downward on coin
     * flips.
     */
    private void generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vwnl = branchSpan < 4 ? 0 : WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vwno = pos.m_7918_(-1, branchHeight, -1);
        int vwny = 0;
        int vwnx = 0;
        for (int vwnz = 0; vwnz < branchSpan; vwnz++) {
            BlockPos np = vwno.m_7918_(vwnx, vwny, -vwnz);
            tLoc.put(np, Direction.Axis.Z);
            if (vwnz > vwnl) leafLoc.add(np);
            switch (rand.m_188503_(3)) {
                case 0 -> vwny++;
                case 1 -> vwny--;
            }
            if (rand.m_188499_()) {
                vwnx--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Runs along +x from the (1, branchHeight, 1) offset; the coin flips raise z, and every log
     * carries the X axis.
     */
    private void generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vsel = branchSpan < 4 ? 0 : WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vseo = pos.m_7918_(1, branchHeight, 1);
        int vsey = 0;
        int vsez = 0;
        for (int vsex = 0; vsex < branchSpan; vsex++) {
            BlockPos np = vseo.m_7918_(vsex, vsey, vsez);
            tLoc.put(np, Direction.Axis.X);
            if (vsex > vsel) leafLoc.add(np);
            switch (rand.m_188503_(3)) {
                case 0 -> vsey++;
                case 1 -> vsey--;
            }
            if (rand.m_188499_()) {
                vsez++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Runs along +x from the (1, branchHeight, -1) offset, with z drifting downward on coin flips.
     */
    private void generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vnel = branchSpan < 4 ? 0 : WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vneo = pos.m_7918_(1, branchHeight, -1);
        int vney = 0;
        int vnez = 0;
        for (int vnex = 0; vnex < branchSpan; vnex++) {
            BlockPos np = vneo.m_7918_(vnex, vney, vnez);
            tLoc.put(np, Direction.Axis.X);
            if (vnex > vnel) leafLoc.add(np);
            switch (rand.m_188503_(3)) {
                case 0 -> vney++;
                case 1 -> vney--;
            }
            if (rand.m_188499_()) {
                vnez--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Runs along -x from the (-1, branchHeight, 1) offset, with z drifting upward on coin flips.
     */
    private void generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vswl = branchSpan < 4 ? 0 : WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vswo = pos.m_7918_(-1, branchHeight, 1);
        int vswy = 0;
        int vswz = 0;
        for (int vswx = 0; vswx < branchSpan; vswx++) {
            BlockPos np = vswo.m_7918_(-vswx, vswy, vswz);
            tLoc.put(np, Direction.Axis.X);
            if (vswx > vswl) leafLoc.add(np);
            switch (rand.m_188503_(3)) {
                case 0 -> vswy++;
                case 1 -> vswy--;
            }
            if (rand.m_188499_()) {
                vswz++;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Runs along -x from the (-1, branchHeight, -1) offset, with z drifting downward on coin
     * flips.
     */
    private void generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vnwl = branchSpan < 4 ? 0 : WorldGenTools.getRandomInt(branchSpan - 2);
        BlockPos vnwo = pos.m_7918_(-1, branchHeight, -1);
        int vnwy = 0;
        int vnwz = 0;
        for (int vnwx = 0; vnwx < branchSpan; vnwx++) {
            BlockPos np = vnwo.m_7918_(-vnwx, vnwy, vnwz);
            tLoc.put(np, Direction.Axis.X);
            if (vnwx > vnwl) leafLoc.add(np);
            switch (rand.m_188503_(3)) {
                case 0 -> vnwy++;
                case 1 -> vnwy--;
            }
            if (rand.m_188499_()) {
                vnwz--;
            }
        }
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /**
     * Builds the whole tree at pos and returns true when it finishes. It returns false at once
     * when level.f_46443_ is set, and also after printing any exception thrown along the way.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState blockState, @NotNull RandomSource rand) {

        // Blocks written before an exception stay in the level; only the return value reports the
        // failure.
        try {

            if (level.f_46443_) return false;

            // tLoc collects trunk log positions with their axis, and rLoc collects root positions;
            // both are written later in one call each.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();
            // round the random height up to the next multiple of 3
            int approxHeight = rand.m_188503_(10) + 11;
            while (approxHeight % 3 != 0) approxHeight++;
            // Always a multiple of 3, so the last entry in branchHeights equals height. For
            // example, a draw that gives 13 becomes 15, and one that gives 16 becomes 18.
            final int height = approxHeight;

            // turn alternates between the two branch sets from tier to tier, and dice alternates
            // which veer set the upper tiers use.
            boolean turn = rand.m_188499_();
            boolean dice = rand.m_188499_();

            // Sixteen root offsets: four diagonal spokes, two to four blocks down and one to three
            // out, plus a central column one to four blocks down.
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

            // A 3 by 3 column from y -4 to 0 (45 offsets) plus four arms two blocks out in x and z
            // over the same depth (20 offsets). Non-root positions in this zone get their block
            // replaced.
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

            // Scans a 7 by 7 by 4 box under pos (x and z from -3 to 3, y from -4 to -1), which is
            // 196 positions, each checked against both lists.
            for (int rx = -3; rx < 4; rx++) {
                for (int rz = -3; rz < 4; rz++) {
                    for (int ry = -4; ry < 0; ry++) {

                        Vec3i vec = new Vec3i(rx, ry, rz);
                        BlockPos np = pos.m_121955_(vec);

                        Material mat = level.m_8055_(np).m_60767_();

                        // Root offsets are queued only where the material's m_76332_ check is
                        // false. Other positions inside rotZone where the check is true are
                        // replaced at once with Blocks.f_50493_.m_49966_(), before any roots or
                        // logs are written.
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

            // Five Y-axis columns in a plus shape, from one block below pos up to height
            // inclusive, so with height 15 each column holds 17 logs.
            for (int ty = -1; ty <= height; ty++) {
                tLoc.put(pos.m_7918_(0, ty, 0), Direction.Axis.Y);
                tLoc.put(pos.m_7918_(0, ty, 1), Direction.Axis.Y);
                tLoc.put(pos.m_7918_(0, ty, -1), Direction.Axis.Y);
                tLoc.put(pos.m_7918_(1, ty, 0), Direction.Axis.Y);
                tLoc.put(pos.m_7918_(-1, ty, 0), Direction.Axis.Y);
            }

            // Every multiple of 3 from 3 to height. For height 15 that is 3, 6, 9, 12 and 15.
            List<Integer> branchHeights = new ArrayList<>();
            for (int y = 1; y <= height; y++) {
                if (y % 3 == 0) {
                    branchHeights.add(y);
                }
            }

            // One extra Y-axis log on the centre column, at the position given by
            // pos.m_6630_(height).m_7494_().
            tLoc.put(pos.m_6630_(height).m_7494_(), Direction.Axis.Y);

            // Roots and trunk are written before any branch, so branch logs and leaves are placed
            // after them.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);

            for (int branchHeight : branchHeights) {
                // Spans shrink toward the top. For height 15 the tiers 3, 6, 9, 12 and 15 get
                // spans 8, 6, 5, 3 and 2.
                int branchSpan = (height - branchHeight) / 2 + 2;
                // Tiers below (height / 3) * 2, which is 10 for height 15, get eight branches:
                // four straight plus four veering. Higher tiers get four, alternating between
                // straight and veering through turn. Since turn also flips on every lower tier,
                // the number of lower tiers decides which kind the first upper tier gets.
                if (branchHeight < (height / 3) * 2) {
                    generateSouthBranch(level, pos, branchHeight, branchSpan, rand);
                    generateNorthBranch(level, pos, branchHeight, branchSpan, rand);
                    generateEastBranch(level, pos, branchHeight, branchSpan, rand);
                    generateWestBranch(level, pos, branchHeight, branchSpan, rand);
                    // In the first set every branch drifts a quarter turn the same way (+z bends
                    // to +x, +x to -z, -z to -x, -x to +z), giving a pinwheel. The else set bends
                    // the opposite way, and flipping turn alternates them tier by tier.
                    if (turn) {
                        generateSouthVeerEastBranch(level, pos, branchHeight, branchSpan, rand);
                        generateNorthVeerWestBranch(level, pos, branchHeight, branchSpan, rand);
                        generateEastVeerNorthBranch(level, pos, branchHeight, branchSpan, rand);
                        generateWestVeerSouthBranch(level, pos, branchHeight, branchSpan, rand);
                        turn = false;
                    } else {
                        generateSouthVeerWestBranch(level, pos, branchHeight, branchSpan, rand);
                        generateNorthVeerEastBranch(level, pos, branchHeight, branchSpan, rand);
                        generateEastVeerSouthBranch(level, pos, branchHeight, branchSpan, rand);
                        generateWestVeerNorthBranch(level, pos, branchHeight, branchSpan, rand);
                        turn = true;
                    }
                } else {
                    // Worked example with height 15 and turn starting true: tiers 3, 6 and 9 use
                    // the veer sets in the order first, second, first, leaving turn false. Tier 12
                    // then takes a veer set chosen by dice, and tier 15 gets the four straight
                    // branches.
                    if (turn) {
                        generateSouthBranch(level, pos, branchHeight, branchSpan, rand);
                        generateNorthBranch(level, pos, branchHeight, branchSpan, rand);
                        generateEastBranch(level, pos, branchHeight, branchSpan, rand);
                        generateWestBranch(level, pos, branchHeight, branchSpan, rand);
                        turn = false;
                    } else {
                        if (dice) {
                            generateSouthVeerEastBranch(level, pos, branchHeight, branchSpan, rand);
                            generateNorthVeerWestBranch(level, pos, branchHeight, branchSpan, rand);
                            generateEastVeerNorthBranch(level, pos, branchHeight, branchSpan, rand);
                            generateWestVeerSouthBranch(level, pos, branchHeight, branchSpan, rand);
                            dice = false;
                        } else {
                            generateSouthVeerWestBranch(level, pos, branchHeight, branchSpan, rand);
                            generateNorthVeerEastBranch(level, pos, branchHeight, branchSpan, rand);
                            generateEastVeerSouthBranch(level, pos, branchHeight, branchSpan, rand);
                            generateWestVeerNorthBranch(level, pos, branchHeight, branchSpan, rand);
                            dice = true;
                        }
                        turn = true;
                    }
                }
            }
            // Reached only when every step above completed without throwing.
            return true;
        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller sees only the false returned
            // below.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Supplies no configured feature for any RandomSource or flower flag.
     */
    @Override
    protected @Nullable Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
