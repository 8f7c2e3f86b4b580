/*
 * Builds a large weeping tree in a server level. m_213817_ roots and fills the ground under a 3x3
 * trunk, places the trunk logs, then runs twelve branch generators from the trunk top. Each branch
 * lays a drooping line of logs and passes those log positions to setBlockAndNotifyAdequately,
 * which surrounds them with leaves. Wood uses LOG and foliage uses LEAF, and the leaf style comes
 * from the first non-null of treeVar, palmVar and satVar plus a leafVar fixed when the instance is
 * built. The trunk, every branch and every leaf pass draw from one shared RandomSource in turn, so
 * the shape for a given seed depends on the order of those calls.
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
 * Tree grower that places its whole tree directly in m_213817_. Instances hold only final block
 * states and style choices, so one instance can grow many trees, each with a new random shape but
 * the same leafVar.
 */
@SuppressWarnings({"deprecation", "FieldCanBeLocal"})
public class WorldGenWeepTree extends AbstractTreeGrower {

    // LOG is the block state for roots, trunk and branches, and LEAF the one given to the leaf
    // helpers; neither is null-checked here.
    final BlockState LOG;
    final BlockState LEAF;
    // treeVar is checked before palmVar and satVar when choosing the leaf helper, so when several
    // are non-null only treeVar takes effect.
    final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;
    private final LeafVar leafVar;

    public WorldGenWeepTree(@Nullable TreeVar treeVar,
                            @Nullable PalmVar palmVar,
                            @Nullable SatVar satVar,
                            @NotNull BlockState log,
                            @Nonnull BlockState leaf) {
        super();
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
        // leafVar comes from a fresh java.util.Random rather than the generation RandomSource, so
        // it does not follow the world seed and stays the same for every tree this instance grows.
        leafVar = LeafVar.values()[new Random().nextInt(LeafVar.values().length)];
    }



    // Expands a set of wood positions into a leaf cloud by adding a fixed offset pattern around
    // each one, then hands the whole set to one WorldGenTools leaf helper in a single call.
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
        // Nothing is built unless level.f_46443_ is false, which matches the same guard at the
        // start of m_213817_.
        if(!level.f_46443_){
            // vectors for each position relative to the wood positions
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            //super duper dense
            leafVectors.add(new Vec3i(0, 3, 0));
            // The 32 offsets form layers: one block at +3, a plus of 5 at +2, a full 3x3 at +1, a
            // ring of 12 at 0 that leaves out the wood position itself, and a plus of 5 at -1.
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
            leafVectors.add(new Vec3i(1, 0, 0));
            leafVectors.add(new Vec3i(-1, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 1));
            leafVectors.add(new Vec3i(0, 0, -1));
            leafVectors.add(new Vec3i(2, 0, 0));
            leafVectors.add(new Vec3i(-2, 0, 0));
            leafVectors.add(new Vec3i(0, 0, 2));
            leafVectors.add(new Vec3i(0, 0, -2));

            leafVectors.add(new Vec3i(1, 0, -1));
            leafVectors.add(new Vec3i(-1, 0, -1));
            leafVectors.add(new Vec3i(1, 0, 1));
            leafVectors.add(new Vec3i(-1, 0, 1));

            leafVectors.add(new Vec3i(0, -1, 0));
            leafVectors.add(new Vec3i(1, -1, 0));
            leafVectors.add(new Vec3i(-1, -1, 0));
            leafVectors.add(new Vec3i(0, -1, 1));
            leafVectors.add(new Vec3i(0, -1, -1));
            // A set is used because neighbouring wood positions share many offsets; two logs one
            // block apart along z overlap in most of their 32 offsets, and each shared position is
            // kept once.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }

            // When treeVar, palmVar and satVar are all null, no leaves are placed and the method
            // returns quietly.
            if(treeVar != null){
                WorldGenTools.setSuperFancyTreeLeaves(level, leafPositions, treeVar, leafVar, LEAF, rand);
            }else if(palmVar != null){
                WorldGenTools.setSuperFancyPalmLeaves(level, leafPositions, palmVar, leafVar, LEAF, rand);
            }else if(satVar != null){
                WorldGenTools.setSuperFancySatLeaves(level, leafPositions, satVar, leafVar, LEAF, rand);
            }

        }
    }
    // Returns null whatever the inputs; all block placement in this class happens in m_213817_.
    @Override
    protected @Nullable Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }

    // Lays a branch running toward +z from pos, one log per z step from 0 to branchSpan inclusive,
    // so a span of 8 gives 9 logs, all with axis Z. After each log the height drops by 0, 1 or 2,
    // so the last log sits between 0 and 2*branchSpan blocks below pos; with a span of 8 that is
    // at most 16 blocks down.
    private void generateSouthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int x = 0;
        for(int z = 0 ; z <= branchSpan; z++){
            BlockPos np = pos.m_7918_(x,y,z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);
            // Case 0 lowers the next log by one, case 1 by two and case 2 keeps the height; the
            // first log is always placed at pos itself, because the drop is applied after placing.
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }
        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        // Leaves go in after the logs and are centred on the same positions that were just logged.
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }
    // Same drooping +z branch, except that after each log m_188499_ may move the branch one block
    // toward -x, so it can drift up to branchSpan blocks west.
    private void generateSouthVeerWestWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int x = 0;
        for(int z = 0 ; z <= branchSpan; z++){
            BlockPos np = pos.m_7918_(x,y,z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }
            // The sideways step is drawn after the height step, so every log consumes one height
            // draw and then one drift draw from rand.
            if(rand.m_188499_()){
                x--;
            }

        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }
    // Drooping +z branch that may drift one block toward +x after each log, up to branchSpan
    // blocks east.
    private void generateSouthVeerEastWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int x = 0;
        for(int z = 0 ; z <= branchSpan; z++){
            BlockPos np = pos.m_7918_(x,y,z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }
            if(rand.m_188499_()){
                x++;
            }
        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }
    // Mirror of the south branch: passing -z makes the logs run toward -z, while they still record
    // axis Z.
    private void generateNorthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int x = 0;
        for(int z = 0 ; z <= branchSpan; z++){
            BlockPos np = pos.m_7918_(x,y,-z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }

        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }
    // Drooping -z branch that may drift toward +x after each log.
    private void generateNorthVeerEastWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int x = 0;
        for(int z = 0 ; z <= branchSpan; z++){
            BlockPos np = pos.m_7918_(x,y,-z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }
            if(rand.m_188499_()){
                x++;
            }

        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    // Drooping -z branch that may drift toward -x after each log.
    private void generateNorthVeerWestWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int x = 0;
        for(int z = 0 ; z <= branchSpan; z++){
            BlockPos np = pos.m_7918_(x,y,-z);
            tLoc.put(np, Direction.Axis.Z);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }
            if(rand.m_188499_()){
                x--;
            }
        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    // Drooping branch along +x, with axis X recorded for each log; the height steps and the
    // inclusive span are the same as in the z-direction branches.
    private void generateEastWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int z = 0;
        for(int x = 0 ; x <= branchSpan; x++){
            BlockPos np = pos.m_7918_(x,y,z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }

        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }
    // Drooping +x branch that may drift toward +z after each log.
    private void generateEastVeerSouthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int z = 0;
        for(int x = 0 ; x <= branchSpan; x++){
            BlockPos np = pos.m_7918_(x,y,z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }
            if(rand.m_188499_()){
                z++;
            }
        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }
    // Drooping +x branch that may drift toward -z after each log.
    private void generateEastVeerNorthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int z = 0;
        for(int x = 0 ; x <= branchSpan; x++){
            BlockPos np = pos.m_7918_(x,y,z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }
            if(rand.m_188499_()){
                z--;
            }
        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }
    // Drooping branch along -x, made by passing -x; axis X is still recorded.
    private void generateWestWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int z = 0;
        for(int x = 0 ; x <= branchSpan; x++){
            BlockPos np = pos.m_7918_(-x,y,z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }

        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);

    }
    // Drooping -x branch that may drift toward +z after each log.
    private void generateWestVeerSouthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int z = 0;
        for(int x = 0 ; x <= branchSpan; x++){
            BlockPos np = pos.m_7918_(-x,y,z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }
            if(rand.m_188499_()){
                z++;
            }
        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }
    // Drooping -x branch that may drift toward -z after each log.
    private void generateWestVeerNorthWeepBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchSpan, @Nonnull RandomSource rand){
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // BRANCH
        int y = 0;
        int z = 0;
        for(int x = 0 ; x <= branchSpan; x++){
            BlockPos np = pos.m_7918_(-x,y,z);
            tLoc.put(np, Direction.Axis.X);
            leafLoc.add(np);
            switch(rand.m_188503_(3)){
                case 0 -> y--;
                case 1 -> {
                    y--;
                    y--;
                }
                case 2 ->{}
            }
            if(rand.m_188499_()){
                z--;
            }
        }
        // set the BRANCH
        WorldGenTools.setLogs(level, tLoc, LOG);
        setBlockAndNotifyAdequately(level, leafLoc, rand);
    }

    /*
    generate je tree
    */
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
        // Builds the tree in order: ground fill and root scan, trunk and top block, twelve
        // branches, then the leaf cap. Any exception in these steps is printed and turned into a
        // false return, but blocks placed before the failure stay in the level.
        try{
            // Returns false before touching any block when level.f_46443_ is set.
            if (level.f_46443_)
                return false;
            BlockPos cp;
            // used for leaves
            HashSet<BlockPos> leafLoc = new HashSet<>();
            // used for trunk
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // used for roots
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // trunkHeight is 8 plus m_188503_(8). It sets the trunk's top row, the start height of
            // every branch, and the span of every branch, so taller trees also get longer
            // branches.
            int trunkHeight = rand.m_188503_(8) + 8;

            // The 50 root offsets are diagonal or straight runs that leave the 3x3 trunk footprint
            // at x and z 0 to 2. Each run drops one block for every block it moves outward, down
            // to six blocks below pos.
            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            //OUTWARD +X -Z roots
            rootVecs.add(new Vec3i(7,-6,-5));
            rootVecs.add(new Vec3i(6,-5,-4));
            rootVecs.add(new Vec3i(5,-4,-3));
            rootVecs.add(new Vec3i(4,-3,-2));
            rootVecs.add(new Vec3i(3,-2,-1));
            rootVecs.add(new Vec3i(2,-1,0));
            //OUTWARD +X +Z roots
            rootVecs.add(new Vec3i(7,-6,7));
            rootVecs.add(new Vec3i(6,-5,6));
            rootVecs.add(new Vec3i(5,-4,5));
            rootVecs.add(new Vec3i(4,-3,4));
            rootVecs.add(new Vec3i(3,-2,3));
            rootVecs.add(new Vec3i(2,-1,2));
            //OUTWARD -X +Z roots
            rootVecs.add(new Vec3i(-5,-6,7));
            rootVecs.add(new Vec3i(-4,-5,6));
            rootVecs.add(new Vec3i(-3,-4,5));
            rootVecs.add(new Vec3i(-2,-3,4));
            rootVecs.add(new Vec3i(-1,-2,3));
            rootVecs.add(new Vec3i(0,-1,2));
            //OUTWARD -X -Z roots
            rootVecs.add(new Vec3i(-5,-6,-5));
            rootVecs.add(new Vec3i(-4,-5,-4));
            rootVecs.add(new Vec3i(-3,-4,-3));
            rootVecs.add(new Vec3i(-2,-3,-2));
            rootVecs.add(new Vec3i(-1,-2,-1));
            rootVecs.add(new Vec3i(0,-1,0));
            //center roots straight down
            rootVecs.add(new Vec3i(1,-6,1));
            rootVecs.add(new Vec3i(1,-5,1));
            rootVecs.add(new Vec3i(1,-4,1));
            rootVecs.add(new Vec3i(1,-3,1));
            rootVecs.add(new Vec3i(1,-2,1));
            rootVecs.add(new Vec3i(1,-1,1));
            //+Z roots
            rootVecs.add(new Vec3i(1,-6,7));
            rootVecs.add(new Vec3i(1,-5,6));
            rootVecs.add(new Vec3i(1,-4,5));
            rootVecs.add(new Vec3i(1,-3,4));
            rootVecs.add(new Vec3i(1,-2,3));
            //-Z roots
            rootVecs.add(new Vec3i(1,-6,-5));
            rootVecs.add(new Vec3i(1,-5,-4));
            rootVecs.add(new Vec3i(1,-4,-3));
            rootVecs.add(new Vec3i(1,-3,-2));
            rootVecs.add(new Vec3i(1,-2,-1));
            //X POS ZONE
            rootVecs.add(new Vec3i(7,-6,1));
            rootVecs.add(new Vec3i(6,-5,1));
            rootVecs.add(new Vec3i(5,-4,1));
            rootVecs.add(new Vec3i(4,-3,1));
            rootVecs.add(new Vec3i(3,-2,1));
            //X neg ZONE
            rootVecs.add(new Vec3i(-5,-6,1));
            rootVecs.add(new Vec3i(-4,-5,1));
            rootVecs.add(new Vec3i(-3,-4,1));
            rootVecs.add(new Vec3i(-2,-3,1));
            rootVecs.add(new Vec3i(-1,-2,1));
            // rotZone covers x and z from -1 to 3 and y from -6 to 0, which is 5*5*7 = 175
            // offsets, a one-block margin around the trunk footprint. The scan below stops at y =
            // -1, so its y = 0 layer is never used.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            for(int rzx = -1;rzx<=3;rzx++){
                for(int rzz = -1;rzz<=3;rzz++){
                    for(int rzy = -6;rzy<=0;rzy++){
                        rotZone.add(new Vec3i(rzx,rzy,rzz));
                    }
                }
            }
            // The scan visits 13*13*6 = 1014 offsets below pos. Root offsets are recorded only
            // when the block's material gives false for m_76332_. Other offsets inside rotZone
            // whose material gives true are set at once to Blocks.f_50493_, before any root or log
            // is placed.
            for(int rx = -5; rx < 8;rx++){
                for(int rz = -5; rz < 8;rz++){
                    for(int ry = -6; ry < 0;ry++){
                        Vec3i vec = new Vec3i(rx,ry,rz);
                        BlockPos np = pos.m_121955_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        //NICE ROOTS
                        if(rootVecs.contains(vec)){
                            if (!mat.m_76332_()){
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        }else{ // fill replaceable blocks under the trunk
                            if(mat.m_76332_() && rotZone.contains(vec)){
                                // An offset listed in rootVecs never reaches this branch, so a
                                // root spot is never given the fill block.
                                level.m_46597_(np, Blocks.f_50493_.m_49966_());
                            }
                        }
                    }
                }
            }
            // a BUNCH OF SOLID TRUNK
            for(int x = 0; x < 3; x++) {
                // The 3x3 trunk spans y from -1 to trunkHeight inclusive, giving 9*(trunkHeight+2)
                // positions; for trunkHeight 10 that is 108 logs, all with axis Y.
                for(int z = 0; z < 3; z++) {
                    for(int y = -1; y <= trunkHeight; y ++){
                        cp = pos.m_7918_(x,y,z);
                        tLoc.put(cp, Direction.Axis.Y);
                    }
                }
            }

            // cp is left pointing at this single top block above the trunk centre, and it is
            // reused at the end as the only centre of the top leaf cap.
            cp = pos.m_7918_(1,trunkHeight+1,1);
            tLoc.put(cp, Direction.Axis.Y);
            // Roots are placed before the trunk. Offsets such as (1,-1,1) and (0,-1,0) can sit in
            // both rLoc and tLoc, and for those the later setLogs call is the last to write the
            // block.
            WorldGenTools.setRoots(rLoc, LOG, level);
            // set the TRUNK
            WorldGenTools.setLogs(level, tLoc, LOG);

            // create this list each generation
            Set<TreeNode> nodes = new HashSet<>();
            // Twelve branch starts: a straight branch from the middle of each trunk face and two
            // veering branches from the corners beside it. Each corner column, for example
            // (2,0,0), starts two branches that head in different directions.
            nodes.add(new TreeNode("north", trunkHeight + 1, new Vec3i(1,0,0)));
            nodes.add(new TreeNode("north_veer_east", trunkHeight, new Vec3i(2,0,0)));
            nodes.add(new TreeNode("north_veer_west", trunkHeight, new Vec3i(0,0,0)));

            nodes.add(new TreeNode("south", trunkHeight + 1, new Vec3i(1,0,2)));
            nodes.add(new TreeNode("south_veer_east", trunkHeight, new Vec3i(2,0,2)));
            nodes.add(new TreeNode("south_veer_west", trunkHeight, new Vec3i(0,0,2)));

            nodes.add(new TreeNode("east", trunkHeight + 1, new Vec3i(2,0,1)));
            nodes.add(new TreeNode("east_veer_south", trunkHeight, new Vec3i(2,0,2)));
            nodes.add(new TreeNode("east_veer_north", trunkHeight, new Vec3i(2,0,0)));

            nodes.add(new TreeNode("west", trunkHeight + 1, new Vec3i(0,0,1)));
            nodes.add(new TreeNode("west_veer_south", trunkHeight, new Vec3i(0,0,2)));
            nodes.add(new TreeNode("west_veer_north", trunkHeight, new Vec3i(0,0,0)));

            // The set's iteration order is not its insertion order, and each branch draws from
            // rand, so the order in which branches consume random values follows the set's
            // iteration order.
            for(TreeNode node : nodes){
                // The branch start is pos plus the node offset after m_6630_(trunkHeight), and
                // every branch is given trunkHeight as its span.
                BlockPos offset = pos.m_121955_(node.offset().m_6630_(trunkHeight));
                switch (node.name()){
                    case "south" -> generateSouthWeepBranch(level, offset, trunkHeight, rand);
                    case "south_veer_east" -> generateSouthVeerEastWeepBranch(level, offset, trunkHeight, rand);
                    case "south_veer_west" -> generateSouthVeerWestWeepBranch(level, offset, trunkHeight, rand);
                    case "north" -> generateNorthWeepBranch(level, offset, trunkHeight, rand);
                    case "north_veer_east" -> generateNorthVeerEastWeepBranch(level, offset, trunkHeight, rand);
                    case "north_veer_west" -> generateNorthVeerWestWeepBranch(level, offset, trunkHeight, rand);
                    case "east" -> generateEastWeepBranch(level, offset, trunkHeight, rand);
                    case "east_veer_south" -> generateEastVeerSouthWeepBranch(level, offset, trunkHeight, rand);
                    case "east_veer_north" -> generateEastVeerNorthWeepBranch(level, offset, trunkHeight, rand);
                    case "west" -> generateWestWeepBranch(level, offset, trunkHeight, rand);
                    case "west_veer_south" -> generateWestVeerSouthWeepBranch(level, offset, trunkHeight, rand);
                    case "west_veer_north" -> generateWestVeerNorthWeepBranch(level, offset, trunkHeight, rand);
                    // No name built above reaches this case; if one did, the exception would fall
                    // to the catch below and the method would return false after part of the tree
                    // had been placed.
                    default -> throw new IllegalStateException("Unexpected value: " + node.name());
                }
            }



            // leafLoc holds only cp at this point, so this last leaf pass puts the 32-offset cap
            // around the top centre block, on top of the leaves each branch has already placed.
            leafLoc.add(cp);
            // create the canopy
            setBlockAndNotifyAdequately(level, leafLoc, rand);
            return true;
        }catch (Exception e){
            // Any failure while building, including one thrown from a WorldGenTools helper, ends
            // here and the method reports false.
            e.printStackTrace();
            return false;
        }
    }
}
