/*
 * Picks a log and leaf block state for the configured PalmVar based on the biome at the growth
 * position, then hands growth to another tree generator built from those states. Three biome keys
 * are tested in turn. Each has its own switch over palmVar and its own random choice among
 * generators. An unlisted palmVar or an unmatched biome makes m_213817_ return false without
 * placing anything. The same pRand is drawn from for the leaf AGE value and for the generator
 * choice before it is passed to the chosen generator, so changing the order or number of draws
 * here shifts everything that generator produces from a seeded source.
 */
package melverel.epictrees.server.worldgen;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

/**
 * Holds no world state beyond the variant. Each growth call builds a fresh delegate generator, so
 * nothing carries over between calls.
 */
public class WorldGenPalms extends AbstractTreeGrower {
    private final PalmVar palmVar;

    public WorldGenPalms(@Nonnull PalmVar palmVar) {
        this.palmVar = palmVar;
    }

    @Override
    public boolean m_213817_(@NotNull ServerLevel pLevel, @NotNull ChunkGenerator pChunkGenerator, @NotNull BlockPos pPos, @NotNull BlockState pState, @NotNull RandomSource pRand) {
        // The biome is read once at pPos. The three checks below compare this holder against fixed
        // Biomes keys with m_203565_, so a position in any other biome falls through to the final
        // return false.
        Holder<Biome> biome = pLevel.m_204166_(pPos);

        // Both are left unassigned here. Every switch case that does not return assigns both,
        // which lets the compiler accept their use after each switch.
        BlockState LOG;
        BlockState LEAF;

        // Only OLIVE, UFO and MANTIS have states in this branch. Any other palmVar returns false
        // at once, even variants that the beach branch handles.
        if (biome.m_203565_(Biomes.f_48202_)) { //Mutant Palm
            switch (palmVar) {
                case OLIVE -> {
                    LOG = EpicTrees.MUTANT_OLIVE_LOG_BLOCK.get().m_49966_();
                    // The leaf state takes one AGE value drawn from pRand, bounded by the count of
                    // AGE's m_6908_ values. The delegate receives this single state, so the AGE is
                    // fixed once per call rather than chosen per leaf block.
                    LEAF = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, pRand.m_188503_(LeavesVariantBlock.AGE.m_6908_().size()));
                }
                case UFO -> {
                    LOG = EpicTrees.MUTANT_UFO_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, pRand.m_188503_(LeavesVariantBlock.AGE.m_6908_().size()));
                }
                case MANTIS -> {
                    LOG = EpicTrees.MUTANT_MANTIS_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, pRand.m_188503_(LeavesVariantBlock.AGE.m_6908_().size()));
                }
                default -> {
                    return false;
                }
            }

            // Twelve cases, 0 through 11, each build one generator and return its result. For
            // example, a draw of 1 builds WorldGenPoleTree from only LOG and LEAF, while the other
            // cases also receive palmVar between two null arguments. A value outside 0 to 11 would
            // skip the switch and reach the final return false.
            switch (pRand.m_188503_(12)) {
                case 0 -> {
                    WorldGenSapTree sapTree = new WorldGenSapTree(null, palmVar, null, LOG, LEAF);
                    return sapTree.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 1 -> {
                    WorldGenPoleTree poleTree = new WorldGenPoleTree(LOG, LEAF);
                    return poleTree.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 2 -> {
                    WorldGenPoleTreeTriple poleTriple = new WorldGenPoleTreeTriple(null, palmVar, null, LOG, LEAF);
                    return poleTriple.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 3 -> {
                    WorldGenLayerTree layerTree = new WorldGenLayerTree(null, palmVar, null, LOG, LEAF);
                    return layerTree.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 4 -> {
                    WorldGenPrettyTree prettyTree = new WorldGenPrettyTree(null, palmVar, null, LOG, LEAF);
                    return prettyTree.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 5 -> {
                    WorldGenNorfolkPine norfolkPine = new WorldGenNorfolkPine(null, palmVar, null, LOG, LEAF);
                    return norfolkPine.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 6 -> {
                    WorldGenAncientTree ancientTree = new WorldGenAncientTree(null, palmVar, null, LOG, LEAF);
                    return ancientTree.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 7 -> {
                    WorldGenRoseTree roseTree = new WorldGenRoseTree(null, palmVar, null, LOG, LEAF);
                    return roseTree.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 8 -> {
                    WorldGenSawTreeRand sawTreeRand = new WorldGenSawTreeRand(null, palmVar, null, LOG, LEAF);
                    return sawTreeRand.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 9 -> {
                    WorldGenBigTree bigTree = new WorldGenBigTree(null, palmVar, null, LOG, LEAF);
                    return bigTree.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 10 -> {
                    WorldGenBigTreeRand bigTreeRand = new WorldGenBigTreeRand(null, palmVar, null, LOG, LEAF);
                    return bigTreeRand.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
                case 11 -> {
                    WorldGenWeepTree weepTree = new WorldGenWeepTree(null, palmVar, null, LOG, LEAF);
                    return weepTree.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
                }
            }
        } else if (biome.m_203565_(Biomes.f_48217_)) { //Beach Palm
            // Beach generators use the plain log and frond blocks in their m_49966_ states. Unlike
            // the other two branches, no AGE value is drawn here, so pRand is first consumed by
            // the generator choice below.
            switch (palmVar) {
                case OLIVE -> {
                    LOG = EpicTrees.OLIVE_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.OLIVE_FROND_BLOCK.get().m_49966_();
                }
                case UFO -> {
                    LOG = EpicTrees.UFO_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.UFO_FROND_BLOCK.get().m_49966_();
                }
                case MANTIS -> {
                    LOG = EpicTrees.MANTIS_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MANTIS_FROND_BLOCK.get().m_49966_();
                }
                case ACORN -> {
                    LOG = EpicTrees.ACORN_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.ACORN_FROND_BLOCK.get().m_49966_();
                }
                case AQUA -> {
                    LOG = EpicTrees.AQUA_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.AQUA_FROND_BLOCK.get().m_49966_();
                }
                case ECRU -> {
                    LOG = EpicTrees.ECRU_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.ECRU_FROND_BLOCK.get().m_49966_();
                }
                case EMERALD -> {
                    LOG = EpicTrees.EMERALD_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.EMERALD_FROND_BLOCK.get().m_49966_();
                }
                case MULBERRY -> {
                    LOG = EpicTrees.MULBERRY_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MULBERRY_FROND_BLOCK.get().m_49966_();
                }
                case FLAX -> {
                    LOG = EpicTrees.FLAX_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.FLAX_FROND_BLOCK.get().m_49966_();
                }
                case JADE -> {
                    LOG = EpicTrees.JADE_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.JADE_FROND_BLOCK.get().m_49966_();
                }
                case MAUVE -> {
                    LOG = EpicTrees.MAUVE_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MAUVE_FROND_BLOCK.get().m_49966_();
                }
                case MINT -> {
                    LOG = EpicTrees.MINT_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MINT_FROND_BLOCK.get().m_49966_();
                }
                case CAMEL -> {
                    LOG = EpicTrees.CAMEL_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.CAMEL_FROND_BLOCK.get().m_49966_();
                }
                case MOJAVE -> {
                    LOG = EpicTrees.MOJAVE_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MOJAVE_FROND_BLOCK.get().m_49966_();
                }
                case NYANZA -> {
                    LOG = EpicTrees.NYANZA_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.NYANZA_FROND_BLOCK.get().m_49966_();
                }
                case RUSSET -> {
                    LOG = EpicTrees.RUSSET_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.RUSSET_FROND_BLOCK.get().m_49966_();
                }
                case SHREK -> {
                    LOG = EpicTrees.SHREK_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.SHREK_FROND_BLOCK.get().m_49966_();
                }
                case SIENNA -> {
                    LOG = EpicTrees.SIENNA_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.SIENNA_FROND_BLOCK.get().m_49966_();
                }
                case STEEL -> {
                    LOG = EpicTrees.STEEL_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.STEEL_FROND_BLOCK.get().m_49966_();
                }
                case MECCA -> {
                    LOG = EpicTrees.MECCA_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MECCA_FROND_BLOCK.get().m_49966_();
                }
                case TUMBLE -> {
                    LOG = EpicTrees.TUMBLE_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.TUMBLE_FROND_BLOCK.get().m_49966_();
                }
                case VIOLET -> {
                    LOG = EpicTrees.VIOLET_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.VIOLET_FROND_BLOCK.get().m_49966_();
                }
                // A palmVar not among the twenty-two cases above returns false before any random
                // draw.
                default -> {
                    return false;
                }
            }
            // Only a draw of 0 from m_188503_(7) picks WorldGenFluffyPalm; every other value picks
            // WorldGenBeachPalm. Either way, this branch returns whatever the chosen generator
            // reports.
            if (pRand.m_188503_(7) == 0) {
                WorldGenFluffyPalm fluffyPalm = new WorldGenFluffyPalm(LOG, LEAF);
                return fluffyPalm.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
            } else {
                WorldGenBeachPalm palm = new WorldGenBeachPalm(LOG, LEAF);
                return palm.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
            }
        } else if (biome.m_203565_(Biomes.f_48157_)) { //Desert Palm
            // The desert branch reuses the mutant log and leaf blocks. It has seven variants: the
            // three of the first branch plus ECRU, CAMEL, SHREK and SIENNA. Any other variant
            // returns false.
            switch (palmVar) {
                case OLIVE -> {
                    LOG = EpicTrees.MUTANT_OLIVE_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, pRand.m_188503_(LeavesVariantBlock.AGE.m_6908_().size()));
                }
                case UFO -> {
                    LOG = EpicTrees.MUTANT_UFO_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, pRand.m_188503_(LeavesVariantBlock.AGE.m_6908_().size()));
                }
                case MANTIS -> {
                    LOG = EpicTrees.MUTANT_MANTIS_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, pRand.m_188503_(LeavesVariantBlock.AGE.m_6908_().size()));
                }
                case ECRU -> {
                    LOG = EpicTrees.MUTANT_ECRU_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, pRand.m_188503_(LeavesVariantBlock.AGE.m_6908_().size()));
                }
                case CAMEL -> {
                    LOG = EpicTrees.MUTANT_CAMEL_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, pRand.m_188503_(LeavesVariantBlock.AGE.m_6908_().size()));
                }
                case SHREK -> {
                    LOG = EpicTrees.MUTANT_SHREK_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, pRand.m_188503_(LeavesVariantBlock.AGE.m_6908_().size()));
                }
                case SIENNA -> {
                    LOG = EpicTrees.MUTANT_SIENNA_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, pRand.m_188503_(LeavesVariantBlock.AGE.m_6908_().size()));
                }
                default -> {
                    return false;
                }
            }
            // A single m_188499_ draw chooses between the two desert generators. Both are built
            // from only LOG and LEAF.
            if (pRand.m_188499_()) {
                WorldGenDragonTree dragonTree = new WorldGenDragonTree(LOG, LEAF);
                return dragonTree.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
            } else {
                WorldGenDesertRoseTreeRand desertRoseTree = new WorldGenDesertRoseTreeRand(LOG, LEAF);
                return desertRoseTree.m_213817_(pLevel, pChunkGenerator, pPos, pState, pRand);
            }
        }
        // Reached only when the biome matches none of the three keys, or when the mutant selection
        // value falls outside its twelve cases.
        return false;
    }

    /**
     * Returns null for every input. The m_213817_ override above never calls this, so growth in
     * this class does not depend on a configured feature.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
