/*
 * Grows a tree from a sapling of one SatVar variant: it picks log and leaf block states from the
 * biome at the sapling and the variant, hands them to one of several shape generators, and returns
 * that generator's result. The biome is tested against four keys in a fixed order, and each branch
 * either returns or falls through to the final return false, so at most one generator is tried.
 * Within a branch, a switch on satVar picks the blocks and gives each leaf state a random AGE
 * value. If the branch does not list the variant, the call returns false. Block and shape choices
 * are drawn from a fresh java.util.Random, while the RandomSource passed in is forwarded to the
 * chosen generator.
 */
package melverel.epictrees.server.worldgen;

import java.util.Random;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

/**
 * Sapling grower whose variant is fixed at construction. The biome the sapling stands in decides
 * which of that variant's blocks and which shapes are used.
 */
public class WorldGenSatTrees extends AbstractTreeGrower {

    /**
     * Selects the wood variant in every biome branch. Some variants are listed in only one or two
     * branches, e.g. DRAGON only in the first, so the same sapling succeeds in some biomes and
     * returns false in others.
     */
    private final SatVar satVar;

    public WorldGenSatTrees(@Nonnull SatVar satVar) {
        this.satVar = satVar;
    }

    /**
     * Returns false without delegating when the biome matches none of the four keys or the variant
     * is not listed for the matched biome. Otherwise it returns whatever the chosen shape
     * generator returns.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource random) {
        // A new Random is made on every call, so the block, mutant and shape choices below are not
        // drawn from the random argument. That argument is only passed through to the delegated
        // generator.
        Random r = new Random();
        BlockState LOG;
        BlockState LEAF;
        // The biome is looked up once and reused for all four key tests below.
        Holder<Biome> biome = level.m_204166_(pos);

        // The tree shape and wood variant depend on the biome at the sapling position
        if (biome.m_203565_(Biomes.f_48217_)) {
            // This branch accepts ASTA, ZAGLAE, DRAGON and LELUAK. A TANGO sapling here, for
            // example, hits the default and returns false.
            switch (this.satVar) {
                case ASTA:
                    LOG = EpicTrees.ASTA_LOG_BLOCK.get().m_49966_();
                    // The AGE value is r.nextInt(size) of the collection AGE.m_6908_() returns, so
                    // it lies in 0 to size minus 1. With a size of 4, each value from 0 to 3 is
                    // equally likely. The same pattern is repeated for every leaf below.
                    LEAF = EpicTrees.ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case ZAGLAE:
                    LOG = EpicTrees.ZAGLAE_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.ZAGLAE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case DRAGON:
                    // DRAGON alone has two block sets in this biome; a coin flip picks the
                    // ordinary or the mutant log and leaves, half the time each.
                    if (r.nextBoolean()) {
                        LOG = EpicTrees.DRAGON_LOG_BLOCK.get().m_49966_();
                        LEAF = EpicTrees.DRAGON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    } else {
                        LOG = EpicTrees.MUTANT_DRAGON_LOG_BLOCK.get().m_49966_();
                        LEAF = EpicTrees.MUTANT_DRAGON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    }
                    break;
                case LELUAK:
                    LOG = EpicTrees.LELUAK_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.LELUAK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                default:
                    return false;
            }
            // Every accepted variant in this biome uses the same shape generator, which gets only
            // the two chosen block states.
            WorldGenDragonBloodTree dragonBloodTree = new WorldGenDragonBloodTree(LOG, LEAF);
            return dragonBloodTree.m_213817_(level, generator, pos, state, random);
        }

        // This branch uses mutant logs and mutant leaves for six variants. ASTA, ZAGLAE and LELUAK
        // overlap with the first branch, while TANGO, WALNUT and MUSPIR overlap with the third.
        if (biome.m_203565_(Biomes.f_48157_)) {
            switch (this.satVar) {
                case ASTA:
                    LOG = EpicTrees.MUTANT_ASTA_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case ZAGLAE:
                    LOG = EpicTrees.MUTANT_ZAGLAE_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_ZAGLAE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case LELUAK:
                    LOG = EpicTrees.MUTANT_LELUAK_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_LELUAK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case TANGO:
                    LOG = EpicTrees.MUTANT_TANGO_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case WALNUT:
                    LOG = EpicTrees.MUTANT_WALNUT_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case MUSPIR:
                    LOG = EpicTrees.MUTANT_MUSPIR_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUTANT_MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                default:
                    return false;
            }
            // A coin flip chooses between two shapes. The baobab generator is entered through
            // growTree with only the level, position and random source, not the generator or
            // state.
            if (r.nextBoolean()) {
                WorldGenBaobabTree baobabTree = new WorldGenBaobabTree(LOG, LEAF);
                return baobabTree.growTree(level, pos, random);
            } else {
                WorldGenDesertRoseTreeRand desertRoseTree = new WorldGenDesertRoseTreeRand(LOG, LEAF);
                return desertRoseTree.m_213817_(level, generator, pos, state, random);
            }
        }

        // This branch uses the non-mutant blocks of ten variants and, unlike the others, then
        // picks among twelve shapes.
        if (biome.m_203565_(Biomes.f_186754_)) {
            switch (this.satVar) {
                case TANGO:
                    LOG = EpicTrees.TANGO_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case WALNUT:
                    LOG = EpicTrees.WALNUT_LOG_BLOCK.get().m_49966_();
                    // Walnut leaves get LeavesSeasonCropBlock.AGE and its value count instead of
                    // LeavesVariantBlock.AGE. This is the only leaf in the method set through that
                    // property.
                    LEAF = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                    break;
                case MUSPIR:
                    LOG = EpicTrees.MUSPIR_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case SHEMBOF:
                    LOG = EpicTrees.SHEMBOF_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case ARARGI:
                    LOG = EpicTrees.ARARGI_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case WICASI:
                    LOG = EpicTrees.WICASI_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case BOUFKLO:
                    LOG = EpicTrees.BOUFKLO_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case DAGRIFF:
                    LOG = EpicTrees.DAGRIFF_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case GOLTAOR:
                    LOG = EpicTrees.GOLTAOR_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case SVADIS:
                    LOG = EpicTrees.SVADIS_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                default:
                    return false;
            }
            // Pick one of the twelve tree shapes at random
            switch (r.nextInt(12)) {
                // nextInt(12) yields 0 to 11, so each case has a 1 in 12 chance, e.g. 5 builds the
                // Norfolk pine shape. Every generator except the pole tree in case 1 also receives
                // two nulls and the variant.
                case 0:
                    WorldGenSapTree sapTree = new WorldGenSapTree(null, null, this.satVar, LOG, LEAF);
                    return sapTree.m_213817_(level, generator, pos, state, random);
                case 1:
                    WorldGenPoleTree poleTree = new WorldGenPoleTree(LOG, LEAF);
                    return poleTree.m_213817_(level, generator, pos, state, random);
                case 2:
                    WorldGenPoleTreeTriple poleTripleBranch = new WorldGenPoleTreeTriple(null, null, this.satVar, LOG, LEAF);
                    return poleTripleBranch.m_213817_(level, generator, pos, state, random);
                case 3:
                    WorldGenLayerTree layerTree = new WorldGenLayerTree(null, null, this.satVar, LOG, LEAF);
                    return layerTree.m_213817_(level, generator, pos, state, random);
                case 4:
                    WorldGenPrettyTree prettyTree = new WorldGenPrettyTree(null, null, this.satVar, LOG, LEAF);
                    return prettyTree.m_213817_(level, generator, pos, state, random);
                case 5:
                    WorldGenNorfolkPine norfolkPine = new WorldGenNorfolkPine(null, null, this.satVar, LOG, LEAF);
                    return norfolkPine.m_213817_(level, generator, pos, state, random);
                case 6:
                    WorldGenAncientTree ancientTree = new WorldGenAncientTree(null, null, this.satVar, LOG, LEAF);
                    return ancientTree.m_213817_(level, generator, pos, state, random);
                case 7:
                    WorldGenSawTreeRand porcupineRandom = new WorldGenSawTreeRand(null, null, this.satVar, LOG, LEAF);
                    return porcupineRandom.m_213817_(level, generator, pos, state, random);
                case 8:
                    WorldGenRoseTree roseAppleTree = new WorldGenRoseTree(null, null, this.satVar, LOG, LEAF);
                    return roseAppleTree.m_213817_(level, generator, pos, state, random);
                case 9:
                    WorldGenBigTree silkyOakTree = new WorldGenBigTree(null, null, this.satVar, LOG, LEAF);
                    return silkyOakTree.m_213817_(level, generator, pos, state, random);
                case 10:
                    WorldGenBigTreeRand silkyOakTreeRandom = new WorldGenBigTreeRand(null, null, this.satVar, LOG, LEAF);
                    return silkyOakTreeRandom.m_213817_(level, generator, pos, state, random);
                case 11:
                    WorldGenWeepTree weepTree = new WorldGenWeepTree(null, null, this.satVar, LOG, LEAF);
                    return weepTree.m_213817_(level, generator, pos, state, random);
                // Not reached, because nextInt(12) never returns 12 or more. If it were, the break
                // would lead to the final return false.
                default:
                    break;
            }
        } else if (biome.m_203565_(Biomes.f_48207_)) {
            switch (this.satVar) {
                case SHEMBOF:
                    // These seven variants get a mutant log paired with the ordinary leaves of the
                    // same variant.
                    LOG = EpicTrees.MUTANT_SHEMBOF_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.SHEMBOF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case ARARGI:
                    LOG = EpicTrees.MUTANT_ARARGI_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.ARARGI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case WICASI:
                    LOG = EpicTrees.MUTANT_WICASI_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.WICASI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case BOUFKLO:
                    LOG = EpicTrees.MUTANT_BOUFKLO_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.BOUFKLO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case DAGRIFF:
                    LOG = EpicTrees.MUTANT_DAGRIFF_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.DAGRIFF_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case GOLTAOR:
                    LOG = EpicTrees.MUTANT_GOLTAOR_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.GOLTAOR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case SVADIS:
                    LOG = EpicTrees.MUTANT_SVADIS_LOG_BLOCK.get().m_49966_();
                    LEAF = EpicTrees.SVADIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                default:
                    return false;
            }
            // Another coin flip, between the banyan and swamp shapes. Both receive the variant and
            // the mutant log with ordinary leaves.
            if (r.nextBoolean()) {
                WorldGenBanyanTreeRand banyanTree = new WorldGenBanyanTreeRand(null, null, this.satVar, LOG, LEAF);
                return banyanTree.m_213817_(level, generator, pos, state, random);
            } else {
                WorldGenSwampTree swampTree = new WorldGenSwampTree(null, null, this.satVar, LOG, LEAF);
                return swampTree.m_213817_(level, generator, pos, state, random);
            }
        }
        // Reached when the biome matches none of the four keys, so no tree is placed and the
        // sapling reports failure.
        return false;
    }

    /**
     * The configured-feature hook returns null. The overridden m_213817_ above builds trees
     * directly and never calls it.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
