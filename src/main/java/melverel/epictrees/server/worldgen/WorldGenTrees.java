/*
 * Grows a tree for one TreeVar by choosing log and leaf block states from the biome at the target
 * position, then handing them to one of several shape generators. m_213817_ reads the biome holder
 * at pos. One biome key leads to an even choice between banyan and swamp shapes built from MUTANT
 * log blocks. A second key leads to a twelve-way choice among shapes built from ordinary log
 * blocks, and any other biome yields false. Leaf ages and shape picks come from a fresh
 * java.util.Random, while the caller's RandomSource is passed through to the chosen generator.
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
import net.minecraft.world.level.block.Block;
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
 * A tree grower bound to a single TreeVar; m_213817_ places the tree itself by delegating to a
 * shape generator, and m_213888_ returns null.
 */
@SuppressWarnings("deprecation")
public class WorldGenTrees extends AbstractTreeGrower {

    /**
     * Set once at construction; it selects the log and leaf blocks in both biome switches and is
     * passed to every shape generator except the pole tree.
     */
    private final TreeVar treeVar;

    /**
     * Stores the variant only; nothing is read from the world until m_213817_ runs.
     */
    public WorldGenTrees(@Nonnull TreeVar treeVar) {
        this.treeVar = treeVar;
    }

    /**
     * Returns whatever the chosen shape generator returns, or false when the biome matches neither
     * key or the variant has no case in that biome's switch. Example: CHERRY in the first biome
     * falls to default and returns false, but in the second biome it takes CHERRY_LOG_BLOCK and
     * then one of twelve shapes.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel world, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState blockStateIn, @NotNull RandomSource rand) {
        // Fresh, unseeded source used for the leaf ages and the shape picks, so these choices do
        // not follow rand; rand itself still reaches the generator.
        Random r = new Random();
        // The biome holder at the sapling position decides both the block set and the shape family
        // below.
        Holder<Biome> biome = world.m_204166_(pos);
        // First biome key: MUTANT log blocks and a banyan or swamp shape.
        if (biome.m_203565_(Biomes.f_48207_)) {
            BlockState log;
            BlockState leaf;
            // Eleven variants have a case here; CHERRY has none and reaches default.
            switch (this.treeVar) {
                case LEMON:
                    log = EpicTrees.MUTANT_LEMON_LOG_BLOCK.get().m_49966_();
                    // nextInt(size) gives an index from 0 to size-1, where size is the count of
                    // LeavesSeasonCropBlock.AGE's m_6908_ collection, and that index is set as
                    // AGE. With three values, for instance, AGE becomes 0, 1 or 2. Lemon, plum and
                    // chestnut use this property.
                    leaf = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                    break;
                case PLUM:
                    log = EpicTrees.MUTANT_PLUM_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                    break;
                case CHESTNUT:
                    log = EpicTrees.MUTANT_CHESTNUT_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                    break;
                case SCOOYBE:
                    log = EpicTrees.MUTANT_SCOOYBE_LOG_BLOCK.get().m_49966_();
                    // From here on the leaves take LeavesVariantBlock.AGE, with the index range
                    // sized by that property's own m_6908_ collection.
                    leaf = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case FOKLIOPE:
                    log = EpicTrees.MUTANT_FOKLIOPE_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case MOIANTA:
                    log = EpicTrees.MUTANT_MOIANTA_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case KRAVA:
                    log = EpicTrees.MUTANT_KRAVA_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case ZARRAIX:
                    log = EpicTrees.MUTANT_ZARRAIX_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case EOKEI:
                    log = EpicTrees.MUTANT_EOKEI_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case TAFFY:
                    log = EpicTrees.MUTANT_TAFFY_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case LAVENDER:
                    log = EpicTrees.MUTANT_LAVENDER_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                // Variants without a case here place nothing.
                default:
                    return false;
            }
            // Even split: true builds WorldGenBanyanTreeRand and false builds WorldGenSwampTree,
            // both from the same log and leaf states.
            if (r.nextBoolean()) {
                // The two null arguments are passed as they stand; only treeVar, log and leaf
                // carry data into the generator.
                WorldGenBanyanTreeRand banyanTree = new WorldGenBanyanTreeRand(this.treeVar, null, null, log, leaf);
                return banyanTree.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
            } else {
                WorldGenSwampTree swampTree = new WorldGenSwampTree(this.treeVar, null, null, log, leaf);
                return swampTree.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
            }
        } else if (biome.m_203565_(Biomes.f_48202_)) {
            BlockState log;
            BlockState leaf;
            switch (this.treeVar) {
                case LEMON:
                    log = EpicTrees.LEMON_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                    break;
                case PLUM:
                    log = EpicTrees.PLUM_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                    break;
                case CHESTNUT:
                    log = EpicTrees.CHESTNUT_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                    break;
                case SCOOYBE:
                    log = EpicTrees.SCOOYBE_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case FOKLIOPE:
                    log = EpicTrees.FOKLIOPE_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case MOIANTA:
                    log = EpicTrees.MOIANTA_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case KRAVA:
                    log = EpicTrees.KRAVA_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case ZARRAIX:
                    log = EpicTrees.ZARRAIX_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case EOKEI:
                    log = EpicTrees.EOKEI_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case TAFFY:
                    log = EpicTrees.TAFFY_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                case LAVENDER:
                    log = EpicTrees.LAVENDER_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                    break;
                // CHERRY has a case only in this biome and takes its leaf age from
                // LeavesSeasonCropBlock.AGE, as lemon, plum and chestnut do.
                case CHERRY:
                    log = EpicTrees.CHERRY_LOG_BLOCK.get().m_49966_();
                    leaf = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                    break;
                default:
                    return false;
            }
            // Each value from 0 to 11 has its own case, each with a one in twelve chance; for
            // example, a roll of 6 builds WorldGenAncientTree and a roll of 11 builds
            // WorldGenWeepTree.
            switch (r.nextInt(12)) {
                default:
                    return false;
                case 0: {
                    WorldGenSapTree sapTree = new WorldGenSapTree(this.treeVar, null, null, log, leaf);
                    return sapTree.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 1: {
                    // The pole tree's constructor takes only the log and leaf states, with no
                    // variant and no null arguments.
                    WorldGenPoleTree poleTree = new WorldGenPoleTree(log, leaf);
                    return poleTree.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 2: {
                    WorldGenPoleTreeTriple poleTriple = new WorldGenPoleTreeTriple(this.treeVar, null, null, log, leaf);
                    return poleTriple.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 3: {
                    WorldGenLayerTree layerTree = new WorldGenLayerTree(this.treeVar, null, null, log, leaf);
                    return layerTree.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 4: {
                    WorldGenPrettyTree prettyTree = new WorldGenPrettyTree(this.treeVar, null, null, log, leaf);
                    return prettyTree.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 5: {
                    WorldGenNorfolkPine norfolkPine = new WorldGenNorfolkPine(this.treeVar, null, null, log, leaf);
                    return norfolkPine.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 6: {
                    WorldGenAncientTree ancientTree = new WorldGenAncientTree(this.treeVar, null, null, log, leaf);
                    return ancientTree.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 7: {
                    WorldGenRoseTree roseTree = new WorldGenRoseTree(this.treeVar, null, null, log, leaf);
                    return roseTree.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 8: {
                    WorldGenSawTreeRand sawTreeRand = new WorldGenSawTreeRand(this.treeVar, null, null, log, leaf);
                    return sawTreeRand.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 9: {
                    WorldGenBigTree bigTree = new WorldGenBigTree(this.treeVar, null, null, log, leaf);
                    return bigTree.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 10: {
                    WorldGenBigTreeRand bigTreeRand = new WorldGenBigTreeRand(this.treeVar, null, null, log, leaf);
                    return bigTreeRand.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
                case 11: {
                    WorldGenWeepTree weepTree = new WorldGenWeepTree(this.treeVar, null, null, log, leaf);
                    return weepTree.m_213817_(world, chunkGenerator, pos, blockStateIn, rand);
                }
            }
        }
        // Reached when the biome holder matches neither key; nothing is placed.
        return false;
    }

    /**
     * Returns null for every input; tree placement in this class runs through m_213817_, which
     * never calls this method.
     */
    @Nullable
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource random, boolean hasFlowers) {
        return null;
    }
}
