/*
 * Builds a layered tree straight into a ServerLevel with block writes. m_213817_ picks a trunk
 * height that is a multiple of three and lays roots and a dirt fill under the base. It then
 * collects the trunk and branch positions with their log axes in a map, and the leaf spots in a
 * set. Branch layers sit every third block and shorten going up. Roots, logs and then leaves are
 * written in that order, using the log and leaf states given to the constructor. The first
 * non-null of the three variant enums decides which of three leaf painters runs, and each painter
 * either uses the default leaf or splits the spots into four AGE groups at random.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Material;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

/**
 * A tree shape built in code: the whole structure comes from m_213817_ rather than from a
 * configured feature, and m_213888_ returns nothing.
 */
public class WorldGenNorfolkPine extends AbstractTreeGrower {
    /**
     * The state written for every root and every trunk and branch position, through WorldGenTools.
     */
    final BlockState LOG;
    /**
     * The default leaf state. It is used only when a leaf painter's coin flip comes up true, with
     * LeavesBlock.f_54419_ set on it before placing.
     */
    final BlockState LEAF;
    /**
     * At the end of generation the three variants are checked in the order treeVar, palmVar,
     * satVar, and only the first non-null one is used. If all three are null, the tree gets roots
     * and logs but no leaves.
     */
    final TreeVar treeVar;
    private final PalmVar palmVar;
    private final SatVar satVar;

    /**
     * No checks are made here. Any or all of the variants may be null, and the states are stored
     * as given.
     */
    public WorldGenNorfolkPine(@Nullable TreeVar treeVar, @Nullable PalmVar palmVar, @Nullable SatVar satVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.treeVar = treeVar;
        this.satVar = satVar;
        this.palmVar = palmVar;
    }

    /**
     * Paints the collected leaf spots for a PalmVar tree. One coin flip decides between filling
     * every spot with defaultLeaf and splitting the spots among four AGE states of the variant's
     * own leaf block. The AGE 0 to 3 states are placed in that order.
     */
    private void setFancyPalmLeaves(@Nonnull ServerLevel world, @Nonnull Set<BlockPos> leaves, @Nonnull PalmVar palmVar, @Nonnull BlockState defaultLeaf, @Nonnull RandomSource random) {
        // Returns before any write when m_5776_ is true, so a call on that side leaves the level
        // untouched.
        if (world.m_5776_()) return;
        // With no spots there is nothing to place, and the random source is not drawn from at all.
        if (leaves.isEmpty()) return;
        // The value written into LeavesBlock.f_54419_ on every leaf state this method places, in
        // both branches.
        Boolean persistent = true;
        // True means one uniform default-leaf fill. False means the variant's block with a random
        // AGE per spot.
        if (random.m_188499_()) {
            for (BlockPos leaf : leaves) {
                // Spots failing m_60795_ keep their current block. Logs have already been written
                // before this runs, so the check sees the trunk and branches.
                if (world.m_8055_(leaf).m_60795_()) {
                    world.m_46597_(leaf, defaultLeaf.m_61124_(LeavesBlock.f_54419_, persistent));
                }
            }
        } else {
            // One bin per AGE value. Because leaves is a set, each spot is binned at most once and
            // never gets two states.
            Set<BlockPos> potLeaf1, potLeaf2, potLeaf3, potLeaf0;
            potLeaf1 = new HashSet<>();
            potLeaf2 = new HashSet<>();
            potLeaf3 = new HashSet<>();
            potLeaf0 = new HashSet<>();

            BlockState leaf0, leaf1, leaf2, leaf3;

            // Builds four states of one block that differ only in AGE 0 to 3. Any PalmVar value
            // not listed hits default and returns, so in this branch such a variant places no
            // leaves at all, while the other coin-flip branch still places defaultLeaf.
            switch (palmVar) {
                case OLIVE:
                    leaf0 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case UFO:
                    leaf0 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case MANTIS:
                    leaf0 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                default:
                    return;
            }
            // Each spot gets its own m_188503_(4) draw. A draw of 2, for example, puts the spot in
            // potLeaf2, and it later receives the AGE 2 state. A result with no case leaves that
            // spot out of every bin, so it is never placed.
            for (BlockPos position : leaves) {
                switch (random.m_188503_(4)) {
                    case 0:
                        potLeaf0.add(position);
                        break;
                    case 1:
                        potLeaf1.add(position);
                        break;
                    case 2:
                        potLeaf2.add(position);
                        break;
                    case 3:
                        potLeaf3.add(position);
                        break;
                }
            }

            // The bins are written one after another. Since no spot is in two bins, the order does
            // not change the result.
            if (!potLeaf0.isEmpty()) {
                for (BlockPos leaf : potLeaf0) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf0);
                    }
                }
            }
            if (!potLeaf1.isEmpty()) {
                for (BlockPos leaf : potLeaf1) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf1);
                    }
                }
            }
            if (!potLeaf2.isEmpty()) {
                for (BlockPos leaf : potLeaf2) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf2);
                    }
                }
            }
            if (!potLeaf3.isEmpty()) {
                for (BlockPos leaf : potLeaf3) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf3);
                    }
                }
            }
        }
    }
    /**
     * The SatVar counterpart of the palm painter. It uses the same early returns, the same coin
     * flip between defaultLeaf and four AGE states, the same per-spot four-way draw and the same
     * m_60795_ check before each write.
     */
    private void setFancySatLeaves(@Nonnull ServerLevel world, @Nonnull Set<BlockPos> leaves, @Nonnull SatVar satVar, @Nonnull BlockState defaultLeaf, @Nonnull RandomSource random) {
        if (world.m_5776_()) return;
        if (leaves.isEmpty()) return;
        // Set on every placed state except in the WALNUT case, which passes a literal true.
        Boolean persistent = true;
        // True fills every open spot with defaultLeaf. False uses the variant's block with a
        // random AGE per spot.
        if (random.m_188499_()) {
            for (BlockPos leaf : leaves) {
                if (world.m_8055_(leaf).m_60795_()) {
                    world.m_46597_(leaf, defaultLeaf.m_61124_(LeavesBlock.f_54419_, persistent));
                }
            }
        } else {
            Set<BlockPos> potLeaf1, potLeaf2, potLeaf3, potLeaf0;
            potLeaf1 = new HashSet<>();
            potLeaf2 = new HashSet<>();
            potLeaf3 = new HashSet<>();
            potLeaf0 = new HashSet<>();

            BlockState leaf0, leaf1, leaf2, leaf3;

            // Every listed case except WALNUT builds its states from LeavesVariantBlock.AGE.
            // Unlisted values return with nothing placed in this branch.
            switch (satVar) {
                case ARARGI:
                    leaf0 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case BOUFKLO:
                    leaf0 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case DAGRIFF:
                    leaf0 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case GOLTAOR:
                    leaf0 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case MUSPIR:
                    leaf0 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case SHEMBOF:
                    leaf0 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case SVADIS:
                    leaf0 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case TANGO:
                    leaf0 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                // WALNUT takes its AGE property from LeavesSeasonCropBlock rather than
                // LeavesVariantBlock. The values 0 to 3 set here must be valid for that property.
                case WALNUT:
                    leaf0 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, true);
                    leaf1 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, true);
                    leaf2 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, true);
                    leaf3 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, true);
                    break;
                case WICASI:
                    leaf0 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                default:
                    return;
            }
            // Same binning as the palm painter: one draw per spot, and the draw value picks the
            // bin and so the AGE.
            for (BlockPos position : leaves) {
                switch (random.m_188503_(4)) {
                    case 0:
                        potLeaf0.add(position);
                        break;
                    case 1:
                        potLeaf1.add(position);
                        break;
                    case 2:
                        potLeaf2.add(position);
                        break;
                    case 3:
                        potLeaf3.add(position);
                        break;
                }
            }

            // Each bin's state is written only where m_60795_ holds at write time.
            if (!potLeaf0.isEmpty()) {
                for (BlockPos leaf : potLeaf0) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf0);
                    }
                }
            }
            if (!potLeaf1.isEmpty()) {
                for (BlockPos leaf : potLeaf1) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf1);
                    }
                }
            }
            if (!potLeaf2.isEmpty()) {
                for (BlockPos leaf : potLeaf2) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf2);
                    }
                }
            }
            if (!potLeaf3.isEmpty()) {
                for (BlockPos leaf : potLeaf3) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf3);
                    }
                }
            }
        }
    }

    /**
     * The TreeVar counterpart of the other two painters. The only difference is the mapping from
     * variant to leaf block and AGE property, and a null treeVar never reaches here because the
     * caller checks it first.
     */
    private void setFancyTreeLeaves(@Nonnull ServerLevel world, @Nonnull Set<BlockPos> leaves, @Nonnull TreeVar treeVar, @Nonnull BlockState defaultLeaf, @Nonnull RandomSource random) {
        if (world.m_5776_()) return;
        if (leaves.isEmpty()) return;
        // Written into LeavesBlock.f_54419_ on the default path and on the LeavesVariantBlock
        // cases. The LeavesSeasonCropBlock cases pass a literal true instead.
        Boolean persistent = true;
        // A true flip gives a single-state canopy of defaultLeaf. A false flip gives a mixed-AGE
        // canopy.
        if (random.m_188499_()) {
            for (BlockPos leaf : leaves) {
                if (world.m_8055_(leaf).m_60795_()) {
                    world.m_46597_(leaf, defaultLeaf.m_61124_(LeavesBlock.f_54419_, persistent));
                }
            }
        } else {
            Set<BlockPos> potLeaf1, potLeaf2, potLeaf3, potLeaf0;
            potLeaf1 = new HashSet<BlockPos>();
            potLeaf2 = new HashSet<BlockPos>();
            potLeaf3 = new HashSet<BlockPos>();
            potLeaf0 = new HashSet<BlockPos>();

            BlockState leaf0, leaf1, leaf2, leaf3;

            // CHESTNUT, PLUM, LEMON and CHERRY build their four states from
            // LeavesSeasonCropBlock.AGE. The rest build theirs from LeavesVariantBlock.AGE. Any
            // other value returns with no leaves in this branch.
            switch (treeVar) {
                case CHESTNUT:
                    leaf0 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, true);
                    leaf1 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, true);
                    leaf2 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, true);
                    leaf3 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, true);
                    break;
                case PLUM:
                    leaf0 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, true);
                    leaf1 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, true);
                    leaf2 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, true);
                    leaf3 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, true);
                    break;
                case LEMON:
                    leaf0 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, true);
                    leaf1 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, true);
                    leaf2 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, true);
                    leaf3 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, true);
                    break;
                case CHERRY:
                    leaf0 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, true);
                    leaf1 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, true);
                    leaf2 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, true);
                    leaf3 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, true);
                    break;
                // From here on the cases use LeavesVariantBlock.AGE together with the shared
                // persistent flag.
                case ZARRAIX:
                    leaf0 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case TAFFY:
                    leaf0 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case EOKEI:
                    leaf0 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case KRAVA:
                    leaf0 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case SCOOYBE:
                    leaf0 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case LAVENDER:
                    leaf0 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case FOKLIOPE:
                    leaf0 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                case MOIANTA:
                    leaf0 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf1 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf2 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2).m_61124_(LeavesBlock.f_54419_, persistent);
                    leaf3 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3).m_61124_(LeavesBlock.f_54419_, persistent);
                    break;
                default:
                    return;
            }
            // One m_188503_(4) draw per spot picks its bin. With 100 spots the bin sizes vary from
            // tree to tree, because the draws are independent.
            for (BlockPos position : leaves) {
                switch (random.m_188503_(4)) {
                    case 0:
                        potLeaf0.add(position);
                        break;
                    case 1:
                        potLeaf1.add(position);
                        break;
                    case 2:
                        potLeaf2.add(position);
                        break;
                    case 3:
                        potLeaf3.add(position);
                        break;
                }
            }

            // Bins are written in AGE order 0 to 3, each spot only if m_60795_ holds there.
            if (!potLeaf0.isEmpty()) {
                for (BlockPos leaf : potLeaf0) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf0);
                    }
                }
            }
            if (!potLeaf1.isEmpty()) {
                for (BlockPos leaf : potLeaf1) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf1);
                    }
                }
            }
            if (!potLeaf2.isEmpty()) {
                for (BlockPos leaf : potLeaf2) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf2);
                    }
                }
            }
            if (!potLeaf3.isEmpty()) {
                for (BlockPos leaf : potLeaf3) {
                    if (world.m_8055_(leaf).m_60795_()) {
                        world.m_46597_(leaf, leaf3);
                    }
                }
            }
        }
    }

    /**
     * Generates the whole tree at pos. Roots and dirt fill are scanned and placed first, then
     * trunk and branch positions and leaf spots are gathered into tLoc, rLoc and leafPos. Finally
     * roots, logs and leaves are written in that order. It returns true on completion and false
     * when f_46443_ is set or any exception is thrown.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos,
                             @NotNull BlockState state, @NotNull RandomSource rand) {
        // An exception anywhere below is printed and turns into false. Blocks already written,
        // such as the dirt fill or roots, are not undone.
        try {
            // Returns false before any read or write of the level.
            if (level.f_46443_) {
                return false;
            } else {
                // Each map goes from a position to the axis its log should have. A later put for
                // the same position replaces the earlier axis, so one position never gets two
                // logs.
                Map<BlockPos, Direction.Axis> tLoc, rLoc;

                tLoc = new HashMap<>();
                rLoc = new HashMap<>();

                // If m_188503_(10) returns 3, approxHeight starts at 14 and the loop below lifts
                // it to 15.
                int approxHeight = rand.m_188503_(10) + 11;

                // Round up so every third block of trunk carries a branch layer
                while (approxHeight % 3 != 0) {
                    approxHeight++;
                }

                // Fixed from here on. It sets the trunk length, the number of branch layers
                // (height / 3) and, through that, every branch span.
                final int height = approxHeight;

                // Root offsets below the base: for each depth from -2 to -5 there are four
                // diagonal points with |x| = |z| = -y - 1, so the roots spread outward as they go
                // down.
                ArrayList<Vec3i> rootVecs = new ArrayList<>();

                rootVecs.add(new Vec3i(4, -5, 4));
                rootVecs.add(new Vec3i(-4, -5, 4));
                rootVecs.add(new Vec3i(4, -5, -4));
                rootVecs.add(new Vec3i(-4, -5, -4));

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

                // A straight column under the trunk from depth -1 to -5, giving 21 root offsets in
                // all.
                rootVecs.add(new Vec3i(0, -5, 0));
                rootVecs.add(new Vec3i(0, -4, 0));
                rootVecs.add(new Vec3i(0, -3, 0));
                rootVecs.add(new Vec3i(0, -2, 0));
                rootVecs.add(new Vec3i(0, -1, 0));

                // A 3 by 3 set of columns from depth -5 to 0 around the trunk axis, 54 offsets.
                // Only offsets in this zone are eligible for the dirt fill.
                ArrayList<Vec3i> rotZone = new ArrayList<>();

                for (int rzx = -1; rzx <= 1; rzx++) {
                    for (int rzz = -1; rzz <= 1; rzz++) {
                        for (int rzy = -5; rzy <= 0; rzy++) {
                            rotZone.add(new Vec3i(rzx, rzy, rzz));
                        }
                    }
                }

                // Roots go into non-replaceable ground; replaceable blocks near the trunk are filled with dirt
                for (int rx = -4; rx < 5; rx++) {
                    for (int rz = -4; rz < 5; rz++) {
                        for (int ry = -5; ry < 0; ry++) {
                            // The box covers x and z from -4 to 4 and y from -5 to -1, which is
                            // 405 offsets, each visited once. It contains every root offset. The
                            // contains checks compare Vec3i coordinates, so a fresh vector matches
                            // a stored one with the same numbers.
                            Vec3i vec = new Vec3i(rx, ry, rz);
                            BlockPos np = pos.m_121955_(vec);
                            // The material is read before anything at np is written, and each np
                            // is visited once. A fill placed here therefore never affects the
                            // check at another offset.
                            Material mat = level.m_8055_(np).m_60767_();

                            // A root offset never gets the dirt fill. When its material passes
                            // m_76332_ it is simply skipped, neither rooted nor filled.
                            if (rootVecs.contains(vec)) {
                                if (!mat.m_76332_()) {
                                    rLoc.put(np, Direction.Axis.Y);
                                }
                            } else {
                                // Example: offset (1, -3, 0) is in rotZone and is not a root, so
                                // it gets Blocks.f_50493_ when its material passes m_76332_.
                                // Offset (2, -3, 0) lies outside rotZone and is left alone.
                                if (mat.m_76332_() && rotZone.contains(vec)) {
                                    level.m_46597_(np, Blocks.f_50493_.m_49966_());
                                }
                            }
                        }
                    }
                }

                // The trunk runs from one below pos up to height. For height 15 that is 17
                // entries.
                for (int ty = -1; ty <= height; ty++) {
                    tLoc.put(pos.m_6630_(ty), Direction.Axis.Y);
                }

                // One more entry above the top branch layer, which sits at y = height, so the
                // trunk pokes past its highest branches. For height 15 the trunk has 18 entries.
                tLoc.put(pos.m_7918_(0, height + 1, 0), Direction.Axis.Y);

                List<Integer> branchHeights = new ArrayList<>();

                // Since height is a multiple of three, the layers are y = 3, 6, … up to height
                // itself. Height 15 gives the five layers 3, 6, 9, 12, 15.
                for (int y = 1; y <= height; y++) {
                    if (y % 3 == 0) {
                        branchHeights.add(y);
                    }
                }

                // Keeps the layers in rising order. The span list below relies on this, pairing
                // index 0, the lowest layer, with the widest span.
                Collections.sort(branchHeights);

                List<Integer> branchSpans = new ArrayList<>();

                // Spans start at layers + 2 and drop by one per layer. Five layers give 7, 6, 5,
                // 4, 3, and with at least one layer the last span is always 3.
                int width = branchHeights.size() + 2;

                for (int i = 0; i < branchHeights.size(); i++) {
                    branchSpans.add(width);

                    width--;
                }

                // Layers alternate between straight and diagonal branches
                boolean straight = rand.m_188499_();

                // A set, so spots shared by neighbouring arms or layers are counted and placed
                // once.
                HashSet<BlockPos> leafPos = new HashSet<>();

                for (int layer = 0; layer < branchHeights.size(); layer++) {
                    int branchHeight = branchHeights.get(layer);
                    int branchSpan = branchSpans.get(layer);
                    // Diagonal arms are one block shorter than straight ones. A span of 7 gives
                    // straight arms of 8 blocks and diagonal arms of 6.
                    int diagSpan = branchSpan - 1;

                    // A straight layer always gets the four straight arms and gets the diagonals
                    // only when branchSpan > 3. The other kind always gets diagonals and gets
                    // straight arms only when branchSpan > 3. So every layer but the top has all
                    // eight arms. With five layers and straight starting true, layers 0, 2 and 4
                    // are straight and the top has only straight arms.
                    if (straight) {
                        // The south arm starts one block off the trunk and covers sz from 0 to
                        // branchSpan, which is branchSpan + 1 logs along axis Z. Each log adds two
                        // leaf spots, found with m_121945_ for EAST and WEST followed by m_7494_.
                        BlockPos so = pos.m_7918_(0, branchHeight, 1);
                        for (int sz = 0; sz <= branchSpan; sz++) {
                            BlockPos np = so.m_7918_(0, 0, sz);
                            tLoc.put(np, Direction.Axis.Z);
                            leafPos.add(np.m_121945_(Direction.EAST).m_7494_());
                            leafPos.add(np.m_121945_(Direction.WEST).m_7494_());
                        }

                        BlockPos no = pos.m_7918_(0, branchHeight, -1);
                        for (int nz = 0; nz <= branchSpan; nz++) {
                            BlockPos np = no.m_7918_(0, 0, -nz);
                            tLoc.put(np, Direction.Axis.Z);
                            leafPos.add(np.m_121945_(Direction.EAST).m_7494_());
                            leafPos.add(np.m_121945_(Direction.WEST).m_7494_());
                        }

                        // East and west arms lie along axis X, so their leaf spots come from the
                        // SOUTH and NORTH neighbours instead.
                        BlockPos eo = pos.m_7918_(1, branchHeight, 0);
                        for (int ex = 0; ex <= branchSpan; ex++) {
                            BlockPos np = eo.m_7918_(ex, 0, 0);
                            tLoc.put(np, Direction.Axis.X);
                            leafPos.add(np.m_121945_(Direction.SOUTH).m_7494_());
                            leafPos.add(np.m_121945_(Direction.NORTH).m_7494_());
                        }

                        BlockPos wo = pos.m_7918_(-1, branchHeight, 0);
                        for (int wx = 0; wx <= branchSpan; wx++) {
                            BlockPos np = wo.m_7918_(-wx, 0, 0);
                            tLoc.put(np, Direction.Axis.X);
                            leafPos.add(np.m_121945_(Direction.SOUTH).m_7494_());
                            leafPos.add(np.m_121945_(Direction.NORTH).m_7494_());
                        }

                        // Diagonal arms are added to a straight layer only while the span exceeds
                        // 3. For five layers that covers every layer except the top one, whose
                        // span is 3.
                        if (branchSpan > 3) {
                            BlockPos seo = pos.m_7918_(1, branchHeight, 1);
                            // Of the diagSpan × diagSpan counter pairs, only the equal ones place
                            // a log, giving diagSpan logs on a diagonal line. With diagSpan 3 the
                            // offsets from seo are (0,0), (1,1) and (2,2). All diagonal logs are
                            // recorded with axis Z.
                            for (int sez = 0; sez < diagSpan; sez++) {
                                for (int sex = 0; sex < diagSpan; sex++) {
                                    if (sez == sex) {
                                        BlockPos np = seo.m_7918_(sex, 0, sez);
                                        tLoc.put(np, Direction.Axis.Z);
                                        leafPos.add(np.m_121945_(Direction.SOUTH).m_7494_());
                                        leafPos.add(np.m_121945_(Direction.EAST).m_7494_());
                                    }
                                }
                            }

                            // The signs in the m_7918_ offsets and the two leaf directions are
                            // mirrored for each quadrant, so the four diagonals fan out
                            // symmetrically.
                            BlockPos swo = pos.m_7918_(-1, branchHeight, 1);
                            for (int swz = 0; swz < diagSpan; swz++) {
                                for (int swx = 0; swx < diagSpan; swx++) {
                                    if (swz == swx) {
                                        BlockPos np = swo.m_7918_(-swx, 0, swz);
                                        tLoc.put(np, Direction.Axis.Z);
                                        leafPos.add(np.m_121945_(Direction.WEST).m_7494_());
                                        leafPos.add(np.m_121945_(Direction.SOUTH).m_7494_());
                                    }
                                }
                            }

                            BlockPos neo = pos.m_7918_(1, branchHeight, -1);
                            for (int nez = 0; nez < diagSpan; nez++) {
                                for (int nex = 0; nex < diagSpan; nex++) {
                                    if (nez == nex) {
                                        BlockPos np = neo.m_7918_(nex, 0, -nez);
                                        tLoc.put(np, Direction.Axis.Z);
                                        leafPos.add(np.m_121945_(Direction.EAST).m_7494_());
                                        leafPos.add(np.m_121945_(Direction.NORTH).m_7494_());
                                    }
                                }
                            }

                            BlockPos nwo = pos.m_7918_(-1, branchHeight, -1);
                            for (int nwz = 0; nwz < diagSpan; nwz++) {
                                for (int nwx = 0; nwx < diagSpan; nwx++) {
                                    if (nwz == nwx) {
                                        BlockPos np = nwo.m_7918_(-nwx, 0, -nwz);
                                        tLoc.put(np, Direction.Axis.Z);
                                        leafPos.add(np.m_121945_(Direction.WEST).m_7494_());
                                        leafPos.add(np.m_121945_(Direction.NORTH).m_7494_());
                                    }
                                }
                            }
                        }

                        // Flips the style so the next layer up uses the other arrangement.
                        straight = false;
                    } else {
                        // In a diagonal layer the straight arms appear only while the span exceeds
                        // 3. At the top span of 3 they are left out.
                        if (branchSpan > 3) {
                            BlockPos so = pos.m_7918_(0, branchHeight, 1);
                            for (int sz = 0; sz <= branchSpan; sz++) {
                                BlockPos np = so.m_7918_(0, 0, sz);
                                tLoc.put(np, Direction.Axis.Z);
                                leafPos.add(np.m_121945_(Direction.EAST).m_7494_());
                                leafPos.add(np.m_121945_(Direction.WEST).m_7494_());
                            }

                            BlockPos no = pos.m_7918_(0, branchHeight, -1);
                            for (int nz = 0; nz <= branchSpan; nz++) {
                                BlockPos np = no.m_7918_(0, 0, -nz);
                                tLoc.put(np, Direction.Axis.Z);
                                leafPos.add(np.m_121945_(Direction.EAST).m_7494_());
                                leafPos.add(np.m_121945_(Direction.WEST).m_7494_());
                            }

                            BlockPos eo = pos.m_7918_(1, branchHeight, 0);
                            for (int ex = 0; ex <= branchSpan; ex++) {
                                BlockPos np = eo.m_7918_(ex, 0, 0);
                                tLoc.put(np, Direction.Axis.X);
                                leafPos.add(np.m_121945_(Direction.SOUTH).m_7494_());
                                leafPos.add(np.m_121945_(Direction.NORTH).m_7494_());
                            }

                            BlockPos wo = pos.m_7918_(-1, branchHeight, 0);
                            for (int wx = 0; wx <= branchSpan; wx++) {
                                BlockPos np = wo.m_7918_(-wx, 0, 0);
                                tLoc.put(np, Direction.Axis.X);
                                leafPos.add(np.m_121945_(Direction.SOUTH).m_7494_());
                                leafPos.add(np.m_121945_(Direction.NORTH).m_7494_());
                            }
                        }

                        // Diagonal arms are always drawn in this kind of layer. At the top span of
                        // 3, diagSpan is 2, so each diagonal is two logs long.
                        BlockPos seo = pos.m_7918_(1, branchHeight, 1);
                        for (int sez = 0; sez < diagSpan; sez++) {
                            for (int sex = 0; sex < diagSpan; sex++) {
                                if (sez == sex) {
                                    BlockPos np = seo.m_7918_(sex, 0, sez);
                                    tLoc.put(np, Direction.Axis.Z);
                                    leafPos.add(np.m_121945_(Direction.SOUTH).m_7494_());
                                    leafPos.add(np.m_121945_(Direction.EAST).m_7494_());
                                }
                            }
                        }

                        BlockPos swo = pos.m_7918_(-1, branchHeight, 1);
                        for (int swz = 0; swz < diagSpan; swz++) {
                            for (int swx = 0; swx < diagSpan; swx++) {
                                if (swz == swx) {
                                    BlockPos np = swo.m_7918_(-swx, 0, swz);
                                    tLoc.put(np, Direction.Axis.Z);
                                    leafPos.add(np.m_121945_(Direction.WEST).m_7494_());
                                    leafPos.add(np.m_121945_(Direction.SOUTH).m_7494_());
                                }
                            }
                        }

                        BlockPos neo = pos.m_7918_(1, branchHeight, -1);
                        for (int nez = 0; nez < diagSpan; nez++) {
                            for (int nex = 0; nex < diagSpan; nex++) {
                                if (nez == nex) {
                                    BlockPos np = neo.m_7918_(nex, 0, -nez);
                                    tLoc.put(np, Direction.Axis.Z);
                                    leafPos.add(np.m_121945_(Direction.EAST).m_7494_());
                                    leafPos.add(np.m_121945_(Direction.NORTH).m_7494_());
                                }
                            }
                        }

                        BlockPos nwo = pos.m_7918_(-1, branchHeight, -1);
                        for (int nwz = 0; nwz < diagSpan; nwz++) {
                            for (int nwx = 0; nwx < diagSpan; nwx++) {
                                if (nwz == nwx) {
                                    BlockPos np = nwo.m_7918_(-nwx, 0, -nwz);
                                    tLoc.put(np, Direction.Axis.Z);
                                    leafPos.add(np.m_121945_(Direction.WEST).m_7494_());
                                    leafPos.add(np.m_121945_(Direction.NORTH).m_7494_());
                                }
                            }
                        }

                        // Flips back, so the straight and diagonal styles keep alternating from
                        // the random starting choice.
                        straight = true;
                    }
                }

                // Roots are written before logs, and both before leaves. The leaf painters'
                // m_60795_ check therefore runs against a level that already holds the trunk and
                // branches.
                WorldGenTools.setRoots(rLoc, LOG, level);
                WorldGenTools.setLogs(level, tLoc, LOG);
                // Only one painter runs, chosen by the first non-null variant. Each painter
                // receives the same leafPos set and the same random source.
                if (treeVar != null)
                    setFancyTreeLeaves(level, leafPos, treeVar, LEAF, rand);
                else if (palmVar != null)
                    setFancyPalmLeaves(level, leafPos, palmVar, LEAF, rand);
                else if (satVar != null)
                    setFancySatLeaves(level, leafPos, satVar, LEAF, rand);

                // Reached even when all variants are null and no leaves were placed.
                return true;
            }
        } catch (Exception e) {
            // The trace goes to standard error, and generation reports failure without rethrowing.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for any random source and flag. The tree is built only through the m_213817_
     * override above.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
