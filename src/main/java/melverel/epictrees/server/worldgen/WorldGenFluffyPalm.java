/*
 * Builds a structure from LOG and LEAF states around a ServerLevel origin. The m_213817_ override
 * first scans a 7x7x4 block below the origin. In that scan it records fixed root offsets in rLoc
 * and passes the m_49966_ state of Blocks.f_49992_ to m_46597_ in part of the same block. It then
 * fills tLoc with a vertical column and collects leaf positions around the column's top from a
 * central spire and forty arms, five for each of eight directions in the x-z plane, each stepping
 * outward with a random climb or drop. Only at the end are the collected positions handed on, in a
 * fixed order: WorldGenTools.setRoots, WorldGenTools.setLogs, then the private leaf writer.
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
 * Extends AbstractTreeGrower and does its work through the m_213817_ override; LOG and LEAF are
 * fixed per instance, so one grower always yields the same block pairing.
 */
public class WorldGenFluffyPalm extends AbstractTreeGrower
{
    /**
     * State handed to WorldGenTools.setRoots and WorldGenTools.setLogs for every root and column
     * position collected in m_213817_.
     */
    final BlockState LOG;
    /**
     * State passed to m_46597_ for each leaf position that passes the m_60795_ check; it is never
     * used for roots or the column.
     */
    final BlockState LEAF;

    /**
     * Both states are stored as given, with no checks; the annotations only mark that null is not
     * expected.
     */
    public WorldGenFluffyPalm(@NotNull BlockState log, @Nonnull BlockState leaf)
    {
        LOG=log;
        LEAF=leaf;
    }

    /**
     * Unless level.m_5776_() is true, visits each position in the finished leaf set once and
     * passes LEAF to m_46597_ only where m_60795_ holds on the state from m_8055_; other positions
     * are left untouched. The set has no order, so nothing may depend on which leaf is handled
     * first.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> leafLoc)
    {
        if (!level.m_5776_())
        {
            for(BlockPos pos : leafLoc)
            {
                // Tested per position at call time, so the check sees blocks set earlier by
                // setRoots and setLogs; this is why the method is called last in m_213817_.
                if(level.m_8055_(pos).m_60795_())
                {
                    level.m_46597_(pos,LEAF);
                }
            }
        }
    }

    /**
     * Returns true once all three placement calls finish, and false on the f_46443_ early exit or
     * on any exception; state and chunkGenerator are not read. Random draws happen in a fixed
     * order (trunk height, spire shift, then each arm in turn), so reordering the arm loops
     * changes the shape produced from a given RandomSource.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand)
    {

        // Catches every Exception below; blocks already passed to m_46597_ during the scan phase
        // are not undone when a later step throws.
        try
        {
            // Checked before any draw or block change, so nothing is consumed or altered on this
            // path.
            if (level.f_46443_)
            {
                return false;
            }

            // Both maps go from position to axis, and only Axis.Y is ever stored; being maps, they
            // collapse repeated positions.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            Map<BlockPos, Direction.Axis> rLoc = new HashMap<>();

            // Worked example: a draw of 4 gives trunkHeight 14 and leafSpan 7 by integer division;
            // an odd height such as 15 also gives 7.
            int trunkHeight = rand.m_188503_(8)+10;
            int leafSpan = trunkHeight/2;
            // Fixed root offsets below the origin: a centre column at y -1 to -4, plus four
            // diagonal cells at each depth where |x| = |z| = d and y = -(d+1), for d = 1 to 3.
            ArrayList<Vec3i> rootVecs = new ArrayList<>();
            rootVecs.add(new Vec3i(3,-4,3));
            rootVecs.add(new Vec3i(-3,-4,3));
            rootVecs.add(new Vec3i(3,-4,-3));
            rootVecs.add(new Vec3i(-3,-4,-3));
            rootVecs.add(new Vec3i(2,-3,2));
            rootVecs.add(new Vec3i(-2,-3,2));
            rootVecs.add(new Vec3i(2,-3,-2));
            rootVecs.add(new Vec3i(-2,-3,-2));
            rootVecs.add(new Vec3i(1,-2,1));
            rootVecs.add(new Vec3i(-1,-2,1));
            rootVecs.add(new Vec3i(1,-2,-1));
            rootVecs.add(new Vec3i(-1,-2,-1));
            rootVecs.add(new Vec3i(0,-4,0));
            rootVecs.add(new Vec3i(0,-3,0));
            rootVecs.add(new Vec3i(0,-2,0));
            rootVecs.add(new Vec3i(0,-1,0));

            // A 3x3 footprint over y -4 to 0, giving 45 offsets; the scan below uses contains,
            // which compares Vec3i by value, so offsets must match exactly.
            ArrayList<Vec3i> rotZone = new ArrayList<>();
            for(int rzx = -1; rzx<=1; ++rzx) {
                for(int rzz = -1; rzz<=1; ++rzz) {
                    for(int rzy = -4; rzy<=0; ++rzy) {
                        rotZone.add(new Vec3i(rzx,rzy,rzz));
                    }
                }
            }

            // Scans x and z from -3 to 3 and y from -4 to -1 (196 offsets) and reads each offset
            // once; offsets found in rootVecs never fall through to the rotZone branch.
            for(int rx = -3; rx<4; ++rx)
            {
                for(int rz = -3; rz<4; ++rz)
                {
                    for(int ry = -4; ry<0; ++ry)
                    {
                        Vec3i vec = new Vec3i(rx,ry,rz);
                        BlockPos np = pos.m_121955_(vec);
                        Material mat = level.m_8055_(np).m_60767_();
                        // A root offset goes into rLoc only when m_76332_ on its material is
                        // false; nothing is placed here, because setRoots receives the whole map
                        // at the end.
                        if(rootVecs.contains(vec)){
                            if(!mat.m_76332_()) {
                                rLoc.put(np, Direction.Axis.Y);
                            }
                        }else{
                            // Non-root offsets inside rotZone whose material answers true to
                            // m_76332_ are changed immediately, before any column or leaf work,
                            // and stay changed even if generation later fails.
                            if(mat.m_76332_() && rotZone.contains(vec)){
                                level.m_46597_(np, Blocks.f_49992_.m_49966_());
                            }
                        }

                    }
                }
            }

            // Runs y from -1 through trunkHeight inclusive, so trunkHeight 14 gives 16 entries,
            // starting one level below the origin.
            for (int y = -1; y <= trunkHeight; y++){
                tLoc.put(pos.m_6630_(y), Direction.Axis.Y);
            }

            // Every leaf offset below is measured from lo, the pos.m_6630_(trunkHeight) value,
            // which is also the last column entry.
            BlockPos lo = pos.m_6630_(trunkHeight);
            // Arms that reach the same offset near lo collapse into a single entry here, so
            // overlapping paths are harmless.
            Set<BlockPos> leafPositions = new HashSet<>();

            // Added before the spire loop and independent of every random draw.
            leafPositions.add(lo.m_7494_());

            // cx and cz stay 0 for every spire step except the last, where the switch moves them
            // once.
            int cx = 0;
            int cz = 0;
            // The spire runs cy from 0 to leafSpan+3 inclusive; with leafSpan 7 that is 11 cells.
            for (int cy = 0; cy <= leafSpan+3; cy++){
                if (cy == leafSpan+3){
                    // Values 0 to 3 step along one axis and 4 to 6 step diagonally; default takes
                    // 7, or any other value, to the -x,+z diagonal.
                    switch (rand.m_188503_(8)){
                        case 0:
                            cx++;
                            break;
                        case 1:
                            cx--;
                            break;
                        case 2:
                            cz++;
                            break;
                        case 3:
                            cz--;
                            break;
                        case 4:
                            cx++;
                            cz++;
                            break;
                        case 5:
                            cx--;
                            cz--;
                            break;
                        case 6:
                            cx++;
                            cz--;
                            break;
                        default:
                            cx--;
                            cz++;
                            break;
                    }
                }

                // The shift happens before this add on the last pass, so only the top spire cell
                // is off the centre line.
                leafPositions.add(lo.m_7918_(cx, cy, cz));
            }

            // Each axis arm walks from 1 to leafSpan away from lo along one axis while keeping a
            // running height. The u2, u1 and u0 arms start at 2, 1 and 0 and only climb; the d1
            // and d2 arms start at -1 and -2 and only drop.
            int eu2y = 2;
            for (int eu2x = 1; eu2x <= leafSpan; eu2x++){
                // A step may move only once the distance exceeds floorDiv(leafSpan, 8), and it
                // always moves at the final distance; because && short-circuits, no random value
                // is drawn at or below the threshold. With leafSpan 7 the threshold is 0: if no
                // draw succeeds, this arm sits at y 2 for x 1 to 6 and y 3 at x 7; if every draw
                // succeeds, it ends at y 9.
                if((eu2x > Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || eu2x == leafSpan){
                    eu2y+=1;
                }
                leafPositions.add(lo.m_7918_(eu2x, eu2y, 0));
            }
            // Same walk one level lower, but a step moves only when m_188503_(3) returns 0 rather
            // than on m_188499_.
            int eu1y = 1;
            for (int eu1x = 1; eu1x <= leafSpan; eu1x++){

                if((eu1x > Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || eu1x == leafSpan){
                    eu1y+=1;
                }
                leafPositions.add(lo.m_7918_(eu1x, eu1y , 0));
            }

            // Starts level with lo and moves on m_188503_(4) == 0; the forced final step means
            // this arm ends at y 1 or higher.
            int eu0y = 0;
            for (int eu0x = 1; eu0x <= leafSpan; eu0x++){
                if((eu0x > Math.floorDiv(leafSpan, 8) && rand.m_188503_(4) == 0) || eu0x == leafSpan){
                    eu0y+=1;
                }
                leafPositions.add(lo.m_7918_(eu0x, eu0y , 0));
            }

            // First dropping arm: the same rules with -= so it only goes down; ed1z stays 0
            // throughout.
            int ed1y = -1;
            int ed1z = 0;
            for (int ed1x = 1; ed1x <= leafSpan; ed1x++){
                if((ed1x > Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || ed1x == leafSpan){
                    ed1y-=1;
                }
                leafPositions.add(lo.m_7918_(ed1x, ed1y, ed1z));
            }

            // Drops on m_188499_, mirroring the y 2 arm; with leafSpan 7 and no successful draws
            // it ends at y -3.
            int ed2y = -2;
            for (int ed2x = 1; ed2x <= leafSpan; ed2x++){
                if((ed2x > Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || ed2x == leafSpan){
                    ed2y-=1;
                }
                leafPositions.add(lo.m_7918_(ed2x, ed2y, 0));
            }

            // The -x arms mirror the +x ones: distances run from -1 down to -leafSpan, and the
            // threshold test flips to < -floorDiv(leafSpan, 8).
            int wu2y = 2;
            for (int wu2x = -1; wu2x >= -leafSpan; wu2x--){
                if((wu2x < -Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || wu2x == -leafSpan){
                    wu2y+=1;
                }
                leafPositions.add(lo.m_7918_(wu2x, wu2y, 0));
            }
            int wu1y = 1;
            for (int wu1x = -1; wu1x >= -leafSpan; wu1x--){
                if((wu1x < -Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || wu1x == -leafSpan){
                    wu1y+=1;
                }

                leafPositions.add(lo.m_7918_(wu1x, wu1y , 0));
            }

            int wu0y = 0;
            for (int wu0x = -1; wu0x >= -leafSpan; wu0x--){
                if((wu0x < -Math.floorDiv(leafSpan, 8) && rand.m_188503_(4) == 0) || wu0x == -leafSpan){
                    wu0y+=1;
                }
                leafPositions.add(lo.m_7918_(wu0x, wu0y , 0));
            }

            int wd1y = -1;

            for (int wd1x = -1; wd1x >= -leafSpan; wd1x--){
                if((wd1x < -Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || wd1x == -leafSpan){
                    wd1y-=1;
                }
                leafPositions.add(lo.m_7918_(wd1x, wd1y , 0));
            }

            int wd2y = -2;
            for (int wd2x = -1; wd2x >= -leafSpan; wd2x--){
                if((wd2x < -Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || wd2x == -leafSpan){
                    wd2y-=1;
                }
                leafPositions.add(lo.m_7918_(wd2x, wd2y, 0));
            }


            // The +z arms repeat the +x pattern with x held at 0, each drawing from rand in turn
            // after the -x arms.
            int su2y = 2;
            for (int su2z = 1; su2z <= leafSpan; su2z++){
                if((su2z > Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || su2z == leafSpan){
                    su2y+=1;
                }
                leafPositions.add(lo.m_7918_(0, su2y, su2z));
            }
            int su1y = 1;
            for (int su1z = 1; su1z <= leafSpan; su1z++){
                if((su1z > Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || su1z == leafSpan){
                    su1y+=1;
                }
                leafPositions.add(lo.m_7918_(0, su1y, su1z));
            }

            int su0y = 0;
            for (int su0z = 1; su0z <= leafSpan; su0z++){
                if((su0z > Math.floorDiv(leafSpan, 8) && rand.m_188503_(4) == 0) || su0z == leafSpan){
                    su0y+=1;
                }
                leafPositions.add(lo.m_7918_(0, su0y, su0z));
            }

            int sd1y = -1;
            for (int sd1z = 1; sd1z <= leafSpan; sd1z++){
                if((sd1z > Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || sd1z == leafSpan){
                    sd1y-=1;
                }
                leafPositions.add(lo.m_7918_(0, sd1y, sd1z));
            }

            int sd2y = -2;
            for (int sd2z = 1; sd2z <= leafSpan; sd2z++){
                if((sd2z > Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || sd2z == leafSpan){
                    sd2y-=1;
                }
                leafPositions.add(lo.m_7918_(0, sd2y, sd2z));
            }

            // The -z arms mirror the +z ones, using negative distances and the flipped threshold
            // test.
            int nu2y = 2;
            for (int nu2z = -1; nu2z >= -leafSpan; nu2z--){
                if((nu2z < -Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || nu2z == -leafSpan){
                    nu2y+=1;
                }

                leafPositions.add(lo.m_7918_(0, nu2y, nu2z));
            }
            int nu1y = 1;
            for (int nu1z = -1; nu1z >= -leafSpan; nu1z--){
                if((nu1z < -Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || nu1z == -leafSpan){
                    nu1y+=1;
                }
                leafPositions.add(lo.m_7918_(0, nu1y, nu1z));
            }

            int nu0y = 0;
            for (int nu0z = -1; nu0z >= -leafSpan; nu0z--){
                if((nu0z < -Math.floorDiv(leafSpan, 8) && rand.m_188503_(4) == 0) || nu0z == -leafSpan){
                    nu0y+=1;
                }
                leafPositions.add(lo.m_7918_(0, nu0y, nu0z));
            }

            int nd1y = -1;
            for (int nd1z = -1; nd1z >= -leafSpan; nd1z--){
                if((nd1z < -Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || nd1z == -leafSpan){
                    nd1y-=1;
                }
                leafPositions.add(lo.m_7918_(0, nd1y, nd1z));
            }

            int nd2y = -2;
            for (int nd2z = -1; nd2z >= -leafSpan; nd2z--){
                if((nd2z < -Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || nd2z == -leafSpan){
                    nd2y-=1;
                }
                leafPositions.add(lo.m_7918_(0, nd2y, nd2z));
            }


            // Diagonal arms: the nested loops act only where x equals z, so each arm yields one
            // position per distance from 1 to leafSpan-1. That is one step shorter than the axis
            // arms, and the forced move happens at leafSpan-1. With leafSpan 7 this gives cells
            // (1,y,1) through (6,y,6).
            int seu2y = 2;
            for (int seu2x = 1; seu2x < leafSpan; seu2x++){
                for (int seu2z = 1; seu2z < leafSpan; seu2z++){
                    if (seu2x == seu2z){
                        if((seu2x > Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || seu2x == leafSpan - 1){
                            seu2y+=1;
                        }
                        leafPositions.add(lo.m_7918_(seu2x, seu2y , seu2z ));
                    }
                }
            }
            int seu1y = 1;
            for (int seu1x = 1; seu1x < leafSpan; seu1x++){
                for (int seu1z = 1; seu1z < leafSpan; seu1z++) {
                    if (seu1x == seu1z) {
                        if ((seu1x > Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || seu1x == leafSpan - 1) {
                            seu1y += 1;
                        }
                        leafPositions.add(lo.m_7918_(seu1x, seu1y, seu1z));

                    }
                }
            }

            int seu0y = 0;
            for (int seu0x = 1; seu0x < leafSpan; seu0x++){
                for (int seu0z = 1; seu0z < leafSpan; seu0z++) {
                    if (seu0x == seu0z) {
                        if ((seu0x > Math.floorDiv(leafSpan, 8) && rand.m_188503_(4) == 0) || seu0x == leafSpan - 1) {
                            seu0y += 1;
                        }
                        leafPositions.add(lo.m_7918_(seu0x, seu0y, seu0z));

                    }
                }
            }

            int sed1y = -1;
            for (int sed1x = 1; sed1x < leafSpan; sed1x++){
                for (int sed1z = 1; sed1z < leafSpan; sed1z++) {
                    if (sed1x == sed1z) {
                        if ((sed1x > Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || sed1x == leafSpan - 1) {
                            sed1y -= 1;
                        }
                        leafPositions.add(lo.m_7918_(sed1x, sed1y, sed1z));

                    }
                }
            }

            int sed2y = -2;
            for (int sed2x = 1; sed2x < leafSpan; sed2x++){
                for (int sed2z = 1; sed2z < leafSpan; sed2z++) {
                    if (sed2x == sed2z) {
                        if ((sed2x > Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || sed2x == leafSpan - 1) {
                            sed2y -= 1;
                        }
                        leafPositions.add(lo.m_7918_(sed2x, sed2y, sed2z));

                    }
                }
            }


            // Mirror along -x,-z; the forced move sits at -leafSpan+1, which equals -(leafSpan-1).
            int nwu2y = 2;
            for (int nwu2x = -1; nwu2x > -leafSpan; nwu2x--){
                for (int nwu2z = -1; nwu2z > -leafSpan; nwu2z--) {
                    if (nwu2x == nwu2z) {
                        if ((nwu2x < -Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || nwu2x == (-leafSpan + 1)) {
                            nwu2y += 1;
                        }

                        leafPositions.add(lo.m_7918_(nwu2x, nwu2y, nwu2z));

                    }
                }
            }

            int nwu1y = 1;
            for (int nwu1x = -1; nwu1x > -leafSpan; nwu1x--){
                for (int nwu1z = -1; nwu1z > -leafSpan; nwu1z--) {
                    if (nwu1x == nwu1z) {
                        if ((nwu1x < -Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || nwu1x == (-leafSpan + 1)) {
                            nwu1y += 1;
                        }
                        leafPositions.add(lo.m_7918_(nwu1x, nwu1y, nwu1z));

                    }
                }
            }


            int nwu0y = 0;
            for (int nwu0x = -1; nwu0x > -leafSpan; nwu0x--){
                for (int nwu0z = -1; nwu0z > -leafSpan; nwu0z--) {
                    if (nwu0x == nwu0z) {
                        if ((nwu0x < -Math.floorDiv(leafSpan, 8) && rand.m_188503_(4) == 0) || nwu0x == (-leafSpan + 1)) {
                            nwu0y += 1;
                        }

                        leafPositions.add(lo.m_7918_(nwu0x, nwu0y, nwu0z));

                    }
                }
            }


            int nwd1y = -1;
            for (int nwd1x = -1; nwd1x > -leafSpan; nwd1x--){
                for (int nwd1z = -1; nwd1z > -leafSpan; nwd1z--) {
                    if (nwd1x == nwd1z) {
                        if ((nwd1x < -Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || nwd1x == (-leafSpan + 1)) {
                            nwd1y -= 1;
                        }

                        leafPositions.add(lo.m_7918_(nwd1x, nwd1y, nwd1z ));

                    }
                }
            }

            int nwd2y = -2;
            for (int nwd2x = -1; nwd2x > -leafSpan; nwd2x--){
                for (int nwd2z = -1; nwd2z > -leafSpan; nwd2z--) {
                    if (nwd2x == nwd2z) {

                        if ((nwd2x < -Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || nwd2x == (-leafSpan + 1)) {
                            nwd2y -= 1;
                        }
                        leafPositions.add(lo.m_7918_(nwd2x, nwd2y , nwd2z ));

                    }
                }
            }

            // Here x runs negative and z positive, matched by -x == z, and both the threshold and
            // forced-move tests are taken on z.
            int swu2y = 2;
            for (int swu2x = -1; swu2x > -leafSpan; swu2x--){
                for (int swu2z = 1; swu2z < leafSpan; swu2z++) {
                    if (-swu2x == swu2z) {

                        if ((swu2z > Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || swu2z == (leafSpan - 1)) {
                            swu2y += 1;
                        }

                        leafPositions.add(lo.m_7918_(swu2x, swu2y , swu2z ));
                    }
                }
            }

            int swu1y = 1;
            for (int swu1x = -1; swu1x > -leafSpan; swu1x--){
                for (int swu1z = 1; swu1z < leafSpan; swu1z++) {
                    if (-swu1x == swu1z) {

                        if ((swu1z > Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || swu1z == (leafSpan - 1)) {
                            swu1y += 1;
                        }
                        leafPositions.add(lo.m_7918_(swu1x, swu1y , swu1z ));
                    }
                }
            }


            int swu0y = 0;
            for (int swu0x = -1; swu0x > -leafSpan; swu0x--){
                for (int swu0z = 1; swu0z < leafSpan; swu0z++) {
                    if (-swu0x == swu0z) {

                        if ((swu0z > Math.floorDiv(leafSpan, 8) && rand.m_188503_(4) == 0) || swu0z == (leafSpan - 1)) {
                            swu0y += 1;
                        }
                        leafPositions.add(lo.m_7918_(swu0x, swu0y , swu0z ));
                    }
                }
            }

            int swd1y = -1;
            for (int swd1x = -1; swd1x > -leafSpan; swd1x--){
                for (int swd1z = 1; swd1z < leafSpan; swd1z++) {
                    if (-swd1x == swd1z) {

                        if ((swd1z > Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || swd1z == (leafSpan - 1)) {
                            swd1y -= 1;
                        }
                        leafPositions.add(lo.m_7918_(swd1x, swd1y , swd1z ));
                    }
                }
            }

            int swd2y = -2;
            for (int swd2x = -1; swd2x > -leafSpan; swd2x--){
                for (int swd2z = 1; swd2z < leafSpan; swd2z++) {
                    if (-swd2x == swd2z) {
                        if ((swd2z > Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || swd2z == (leafSpan - 1)) {
                            swd2y -= 1;
                        }
                        leafPositions.add(lo.m_7918_(swd2x, swd2y , swd2z ));
                    }
                }
            }

            // The +x,-z diagonals match x == -z and test x, completing the four diagonal
            // directions.
            int neu2y = 2;
            for (int neu2x = 1; neu2x < leafSpan; neu2x++){
                for (int neu2z = -1; neu2z > -leafSpan; neu2z--) {
                    if (neu2x == -neu2z) {
                        if ((neu2x > Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || neu2x == (leafSpan - 1)) {
                            neu2y += 1;
                        }
                        leafPositions.add(lo.m_7918_(neu2x, neu2y , neu2z ));
                    }
                }
            }

            int neu1y = 1;
            for (int neu1x = 1; neu1x < leafSpan; neu1x++){
                for (int neu1z = -1; neu1z > -leafSpan; neu1z--) {
                    if (neu1x == -neu1z) {
                        if ((neu1x > Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || neu1x == (leafSpan - 1)) {
                            neu1y += 1;
                        }

                        leafPositions.add(lo.m_7918_(neu1x, neu1y , neu1z ));
                    }
                }
            }

            int neu0y = 0;
            for (int neu0x = 1; neu0x < leafSpan; neu0x++){
                for (int neu0z = -1; neu0z > -leafSpan; neu0z--) {
                    if (neu0x == -neu0z) {
                        if ((neu0x > Math.floorDiv(leafSpan, 8) && rand.m_188503_(4) == 0) || neu0x == (leafSpan - 1)) {
                            neu0y += 1;
                        }

                        leafPositions.add(lo.m_7918_(neu0x, neu0y , neu0z ));
                    }
                }
            }
            int ned1y = -1;

            for (int ned1x = 1; ned1x < leafSpan; ned1x++){
                for (int ned1z = -1; ned1z > -leafSpan; ned1z--) {
                    if (ned1x == -ned1z) {



                        if ((ned1x > Math.floorDiv(leafSpan, 8) && rand.m_188503_(3) == 0) || ned1x == (leafSpan - 1)) {
                            ned1y -= 1;
                        }
                        leafPositions.add(lo.m_7918_(ned1x, ned1y , ned1z ));
                    }
                }
            }

            int ned2y = -2;
            for (int ned2x = 1; ned2x < leafSpan; ned2x++){
                for (int ned2z = -1; ned2z > -leafSpan; ned2z--) {
                    if (ned2x == -ned2z) {


                        if ((ned2x > Math.floorDiv(leafSpan, 8) && rand.m_188499_()) || ned2x == (leafSpan - 1)) {
                            ned2y -= 1;
                        }

                        leafPositions.add(lo.m_7918_(ned2x, ned2y , ned2z ));
                    }
                }
            }

            // Roots, then column, then leaves: the leaf writer checks each position at write time,
            // so it must run after these two calls to see what they set.
            WorldGenTools.setRoots(rLoc, LOG, level);
            WorldGenTools.setLogs(level, tLoc, LOG);
            setBlockAndNotifyAdequately(level, leafPositions);
            return true;
        }
        catch (Exception e)
        {
            // The stack trace is printed and false returned; blocks set before the failure remain
            // in the level.
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Always returns null, whatever random and hasFlowers are; the placement work of this class
     * lives in m_213817_ instead.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
